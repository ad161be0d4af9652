/*
 * Starts a dbx session on a core file. The node action takes the path of a selected core-file
 * object and delegates to the public performAction(executable, core), which checks both paths,
 * builds a DbxDebuggerInfo with pid -1 and the core path, switches workspace and starts the
 * Debugger found through Lookup. A failed path check sets a status message and shows an error
 * dialog, and a DebuggerException from the start is shown in a dialog too. When usage tracking is
 * on, timing starts on entry and is read only after a successful start.
 */
package com.sun.tools.debugger.dbxgui.debugger.actions;

import com.sun.tools.debugger.dbxgui.debugger.DbxDebugger;
import com.sun.tools.debugger.dbxgui.debugger.DbxDebuggerInfo;
import com.sun.tools.debugger.dbxgui.utils.UsageTracking;

import java.io.File;

import org.netbeans.modules.cpp.loaders.CoreElfObject;
import org.netbeans.modules.cpp.utils.CppUtils;
import org.netbeans.modules.debugger.support.DebuggerModule;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.StatusDisplayer;
import org.openide.debugger.Debugger;
import org.openide.debugger.DebuggerException;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.actions.NodeAction;

/** Debug corefile action to bring up a corefile for debugging.
 */
public final class DebugCorefileAction extends NodeAction {
    
    static final long serialVersionUID = -6814567172958445516L;
    
    public DebugCorefileAction () {
    }
    
    protected boolean enable (Node[] activatedNodes) {
        // Enabled only for exactly one selected node whose DataObject is a core ELF object.
        if (activatedNodes == null || activatedNodes.length != 1)
            return false;
        
        DataObject dao;
        
        dao = (DataObject) activatedNodes[0].getCookie(dataObjectClass == null ?
	    (dataObjectClass = classForName("org.openide.loaders.DataObject")) : dataObjectClass);
        if (dao != null && (dao instanceof CoreElfObject)) {
            return true;
        }
        
        return false;
    }
    
    protected void performAction(Node[] activatedNodes) {
        
        String	    corefile = null;
	
        if (activatedNodes != null && activatedNodes.length > 0) {
            // Every node is scanned and the last core file found wins; for example, with cores a
            // and b selected, b is debugged.
            for (int i = 0; i < activatedNodes.length; i++) {
                DataObject dao;
                
                dao = (DataObject) activatedNodes[i].getCookie(dataObjectClass ==
		    null ? (dataObjectClass =
		    classForName("org.openide.loaders.DataObject")) : dataObjectClass);
                if (dao != null && (dao instanceof CoreElfObject)) {
                    FileObject fo = dao.getPrimaryFile();
                    corefile = CppUtils.getPath(fo);
                }
            }
        }
        
        if (corefile == null)
            return;
        
        
        // A null executable is normalised to "-" in the method below.
        performAction(null, corefile);
    }

    public void performAction(String executable, String core) {

        // usage tracking
        if (UsageTracking.enabled) {
            UsageTracking.startTiming("debugcore");
        }
        
        // null, the localized auto-core label, an empty string or "-" all become "-"; any other
        // value must name an existing file that is not a directory, or the action stops with an
        // error.
        if (executable == null ||
	    executable.equals(DbxDebugger.getText("AutoCoreExe"))
	    || executable.equals("")
	    || executable.equals("-")) {
            
            executable = "-";
        }
        else {
            File exeFile = new File(executable);
            
            if (!exeFile.exists() || exeFile.isDirectory()) {
                
                StatusDisplayer.getDefault().setStatusText
		    (DbxDebugger.getText("MSG_BadExecutable"));
                errorDialog (DbxDebugger.getText("MSG_BadExecutable"));
                return;
            }
        }
        
        File coreFile = new File(core);
        
        if (!coreFile.exists() || coreFile.isDirectory()) {
            StatusDisplayer.getDefault().setStatusText
		(DbxDebugger.getText("MSG_BadCoreFile"));
            errorDialog(DbxDebugger.getText("MSG_BadCoreFile"));
            return;
        }
        
        // The session name is "executable: core", for example "-: /tmp/core" when no executable
        // was given.
        DbxDebuggerInfo info = new DbxDebuggerInfo(0, 
            null,
            executable, // executable
            -1, // pid
            core, // core file
            null,
            null,
            null,
            null,
            null,
            null,
            executable +": " + core); // name

        // The workspace change happens before the lookup and start, and it stays in place even if
        // startDebugger fails.
        DebuggerModule.changeWorkspace();
	Debugger d;
	// Both branches do the same lazy load-and-cache of the Debugger class, followed by the same
	// lookup.
	if (debuggerClass != null) 
	    d = (Debugger) Lookup.getDefault().lookup
		(debuggerClass == null ? 
		(debuggerClass = classForName("org.openide.debugger.Debugger")) :
		debuggerClass);
	else
	    d = (Debugger) Lookup.getDefault().lookup
		(debuggerClass == null ? 
		(debuggerClass = classForName("org.openide.debugger.Debugger")) :
		debuggerClass);
        try {
            d.startDebugger (info);
        } 
        catch (DebuggerException e) {
            // Falls back to toString when the exception has no message, so the dialog never gets
            // null text.
            errorDialog(e.getMessage() != null ? e.getMessage() : e.toString());
            return;
        }
        
        // usage tracking
        if (UsageTracking.enabled) {	    
            UsageTracking.readTime
		("debugcore", "Debug Corefile",true,null,true);
        }            
    }
    
    public String getName () {
        return DbxDebugger.getText("CTL_DebugCorefile");
    }
    
    public HelpCtx getHelpCtx () {
        return new HelpCtx("Debugging_corefile");
    }
    
    protected String iconResource () {
        return "org/netbeans/modules/cpp/loaders/CoreElfIcon.gif";
    }
    
    private void errorDialog(String txt) {
        DialogDisplayer.getDefault().notify(new
	    NotifyDescriptor.Message (txt, NotifyDescriptor.ERROR_MESSAGE));
    }

    static Class dataObjectClass;
    static Class debuggerClass;
    static Class classForName (String className) {
	try {
	    return Class.forName (className);
	} catch (java.lang.ClassNotFoundException e) {
	    throw new NoClassDefFoundError (e.getMessage ());
	}
    }
}
