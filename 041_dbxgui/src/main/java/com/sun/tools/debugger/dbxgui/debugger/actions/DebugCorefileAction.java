/*
 * Starts a debugger session on a core file, either from a selected core-file node or from a direct
 * call with an executable and a core path. The node path takes the core ELF object among the
 * selected nodes and converts its primary file to a path. It then calls the two-argument form with
 * no executable. That form maps placeholder executables to "-" and checks that the executable and
 * the core exist and are not directories, reporting any failure in the status bar and a dialog. It
 * then builds the debugger info, switches workspace and starts the debugger found through the
 * default lookup.
 */
package com.sun.tools.debugger.dbxgui.debugger.actions;

import com.sun.tools.debugger.dbxgui.debugger.DbxDebugger;
import com.sun.tools.debugger.dbxgui.debugger.DbxDebuggerInfo;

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

/**
 * Action to debug a Corefile.
 */

public final class DebugCorefileAction extends NodeAction {

    static final long serialVersionUID = -6814567172958445516L;


    /**
     * Enabled only for a single node whose data object is a CoreElfObject; the DataObject class is
     * cached after the first lookup.
     */
    protected boolean enable(Node[] activatedNodes) {
        if ((activatedNodes == null) || (activatedNodes.length != 1)) {
            return false;
        }
        DataObject dao = (DataObject)activatedNodes[0].getCookie(dataObjectClass == null ? (dataObjectClass = classForName("org.openide.loaders.DataObject")) : dataObjectClass);
        if (dao != null &&
		dao instanceof CoreElfObject) {
            return true;
	}
	return false;
    }  
    
    

    protected void performAction(Node[] activatedNodes) {
        String corefile = null;
	
        if (activatedNodes != null && activatedNodes.length > 0) {
        	// Every node is scanned and each match overwrites corefile, so with several core nodes
        	// the last one wins. Nodes without a core object are skipped.
        	for (int i=0; i < activatedNodes.length; i++) {
                    DataObject dao = (DataObject)activatedNodes[i].
			getCookie(dataObjectClass == null ? (dataObjectClass = classForName("org.openide.loaders.DataObject")) : dataObjectClass);
		    if (dao != null &&
			dao instanceof CoreElfObject) {
                        FileObject fo = dao.getPrimaryFile();
                        corefile = CppUtils.getPath(fo);
                    }
	        }
        } 
	// Nothing happens when no selected node held a core object.
	if (corefile != null) {
            performAction(null, corefile);
        }
    }
    /**
     * A null, empty or "-" executable, or one equal to the localized AutoCoreExe text, becomes
     * "-". Any other value must be an existing file that is not a directory, or the call stops
     * with an error. For example, an executable of "" with core /tmp/core gives the title "-:
     * /tmp/core".
     */
    public void performAction(String executable, String core) {
	if (executable == null || 
	    executable.equals(DbxDebugger.getText("AutoCoreExe")) ||
	    executable.equals("") ||
	    executable.equals("-")) {
		executable = "-";
	} else {
	    File exeFile = new File(executable);
	    if (!exeFile.exists() || exeFile.isDirectory()) {
		StatusDisplayer.getDefault().setStatusText(DbxDebugger.getText("MSG_BadExecutable"));
		errorDialog(DbxDebugger.getText("MSG_BadExecutable"));
		return;
	    }
	}
	// The core is checked only after the executable, so a bad executable is reported first and the
	// core is never looked at.
	File coreFile = new File(core);
	if (!coreFile.exists() || coreFile.isDirectory()) {
	    StatusDisplayer.getDefault().setStatusText(DbxDebugger.getText("MSG_BadCoreFile"));
	    errorDialog(DbxDebugger.getText("MSG_BadCoreFile"));
	    return;
	}

	// The debug title joins the executable and the core with ": ", after the executable may have
	// become "-".
	DbxDebuggerInfo info = new DbxDebuggerInfo(0,
					    null,
					    executable,
	       -1L,			    // no process id
					    core,    // the core
					    null,    // the arguments
					    null,    // command file
					    null,    // the run dir
					    null,    // new in
					    null,    // new out
					    null,    // new err
	executable + ": " + core); // debug title

	// The workspace is switched before the debugger is looked up and started, and stays switched
	// even if starting fails.
	DebuggerModule.changeWorkspace();
	
    // The Debugger class is resolved once and cached in debuggerClass; the debugger instance comes
    // from the default lookup.
    Debugger d = (Debugger)
                        Lookup.getDefault().lookup(debuggerClass == null ? (debuggerClass = classForName("org.openide.debugger.Debugger")) : debuggerClass);
	try {
	    // start debugging session
	    d.startDebugger(info);
	} catch ( DebuggerException de ) {
	    // an exception while trying to debug -> report and leave
	    String msg = de.getLocalizedMessage();
	    // Prefers the localized message and falls back to toString when it is null.
	    errorDialog(msg != null ? msg : de.toString());
	}
    }


    public String getName() {
        return DbxDebugger.getText("CTL_DebugCorefile");
    }
    
    public HelpCtx getHelpCtx() {
        return new HelpCtx("Debugging_corefile");
    }
    
     /** icon resource name */
    protected String iconResource () {
        return "org/netbeans/modules/cpp/loaders/CoreElfIcon.gif";
    }

    /**
     * Shows txt as an error-type message through the default dialog displayer.
     */
    private void errorDialog (String txt) {
        DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message (txt, NotifyDescriptor.ERROR_MESSAGE));
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, keeping only the message, so cached
     * class lookups can be written inline.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }    

    static Class dataObjectClass;
    static Class debuggerClass;
}
