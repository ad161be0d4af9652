/*
 * Starts debugging the program behind the selected node. enable accepts exactly one node that
 * offers a DebuggerCookie and whose data object is not a core file. performAction either debugs
 * that node's data object directly or, for a CCFSrcObject, shows a file chooser on the Swing event
 * queue and debugs the chosen file. debug takes the DebuggerType from getDebuggerType. A non-dbx
 * type starts its own debugger. A DbxDebuggerType builds DbxDebuggerInfo, switches workspace and
 * starts the Debugger from the default Lookup, with optional usage timing around it.
 */
package com.sun.tools.debugger.dbxgui.debugger.actions;

import com.sun.tools.debugger.dbxgui.debugger.DbxDebugger;
import com.sun.tools.debugger.dbxgui.debugger.DbxDebuggerInfo;
import com.sun.tools.debugger.dbxgui.debugger.DbxDebuggerType;
import com.sun.tools.debugger.dbxgui.utils.ExecutableFileFilter;
import com.sun.tools.debugger.dbxgui.utils.IpeUtils;
import com.sun.tools.debugger.dbxgui.utils.UnixFileSystemView;
import com.sun.tools.debugger.dbxgui.utils.UsageTracking;

import java.awt.Toolkit;
import java.io.File;
import java.util.Iterator;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicFileChooserUI;

import org.netbeans.modules.cpp.loaders.CCFSrcObject;
import org.netbeans.modules.cpp.loaders.CoreElfObject;
import org.netbeans.modules.debugger.AbstractDebuggerType;
import org.openide.debugger.Debugger;
import org.openide.debugger.DebuggerException;
import org.openide.debugger.DebuggerType;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.actions.NodeAction;

public class LoadProgramAction extends NodeAction  {
    /**
     * Lazily filled Class caches, resolved by loadClass on first use and shared by all instances.
     */
    static Class dataObjectClass;

    static Class debuggerCookieClass;

    static Class debuggerClass;

    static Class abstractDebuggerTypeClass;

    static Class debuggerTypeClass;

    
    public LoadProgramAction() {
    }
    
    
    public String getName() {
        return DbxDebugger.getText("LBL_LoadProgram");
    }

    public HelpCtx getHelpCtx() {
	return new HelpCtx("Debugging_load");
    }
    
    protected String iconResource () {
        return "com/sun/tools/debugger/dbxgui/icons/loadProgram.gif";
    }

    /**
     * Exactly one node is required; it must expose a DebuggerCookie and must not wrap a
     * CoreElfObject. Any other count, including zero, disables the action.
     */
    protected boolean enable(org.openide.nodes.Node[] activatedNodes) {
        DataObject dataObject = null;
        if (activatedNodes.length == 1) {
            dataObject = (DataObject)activatedNodes[0].getCookie
		((dataObjectClass == null ? (dataObjectClass = loadClass("org.openide.loaders.DataObject")) : dataObjectClass));
            if (activatedNodes[0].getCookie
		((debuggerCookieClass == null ? (debuggerCookieClass = loadClass("org.openide.cookies.DebuggerCookie")) : debuggerCookieClass)) == null
		|| dataObject instanceof CoreElfObject)
                return false;
            return true;
        }
        return false;
    }
    
    protected void performAction(org.openide.nodes.Node[] activatedNodes) {
        // The usage report is sent before the enable check, so it is recorded even when the action
        // then returns without doing anything.
        if (UsageTracking.enabled)
            UsageTracking.sendAction("Load Program",null);	// NOI18N

        // Re-checked here because performAction(Node) lets callers bypass the framework's
        // enablement.
        if (! enable(activatedNodes))
            return;
        DataObject dao = null;
	Node node = null;
        
        boolean okName = true;
	if (activatedNodes == null || activatedNodes.length == 0) {
	    okName = false;
	} else {
	    org.openide.cookies.DebuggerCookie cookie = 
		(org.openide.cookies.DebuggerCookie) activatedNodes[0].
		getCookie((debuggerCookieClass == null ? (debuggerCookieClass = loadClass("org.openide.cookies.DebuggerCookie")) : debuggerCookieClass));
	    if (cookie == null) {
		okName = false;
	    } else {
		node = activatedNodes[0];
	    }
	}
	
        if (activatedNodes != null && activatedNodes.length > 0) {
            dao = (DataObject)activatedNodes[0].getCookie
		((dataObjectClass == null ? (dataObjectClass = loadClass("org.openide.loaders.DataObject")) : dataObjectClass));
            // Source objects are not debugged directly: clearing node and okName routes them to
            // the file chooser. Since enable has already passed, this is the case in which the
            // chooser is shown.
            if (dao != null && dao instanceof CCFSrcObject) {
                node = null;
                okName = false;
            }
        }
        
        
        if (!okName) {
            // if no usable node is selected, show file chooser
            final JFileChooser chooser = new JFileChooser();

            chooser.setDialogTitle(DbxDebugger.getText("CoreExeChooser"));
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            chooser.setMultiSelectionEnabled(false);
            chooser.setFileFilter(new ExecutableFileFilter());
	    chooser.setFileSystemView(new UnixFileSystemView(chooser.getFileSystemView()));
	    chooser.setFileHidingEnabled(false);
            
            // try to set current working directory to this of selected node
            if (activatedNodes != null && activatedNodes.length > 0) {
                dao = (DataObject)activatedNodes[0].getCookie
                    ((dataObjectClass == null ? (dataObjectClass = loadClass("org.openide.loaders.DataObject")) : dataObjectClass));
                if (dao != null) {
                    if (!(dao instanceof org.openide.loaders.DataFolder))
                        dao = dao.getFolder();
                    if (dao != null) {
                        FileObject fo = dao.getPrimaryFile();
                        File f = org.openide.execution.NbClassPath.toFile(fo);
                        if (f != null) {
                            chooser.setCurrentDirectory(f);
                        }
                    }
                }
            }
	    // A final copy is needed for capture by the anonymous Runnable; in this branch node is
	    // null, so getDebuggerType works from the chosen file's data object alone.
	    final Node finalNode = node;
            // The modal dialog is deferred to a later event-queue turn, so performAction returns
            // before the user chooses.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    int returnVal = chooser.showDialog(null, DbxDebugger.getText("SelectExecutable"));
                    if (returnVal == JFileChooser.APPROVE_OPTION) {
                        File f = chooser.getSelectedFile();
                        String executable = null;
                        if (f != null)
                            executable = f.getAbsolutePath();
                        else {
                            // fall back to the file name typed into the chooser
                            if (chooser.getUI() instanceof javax.swing.plaf.basic.BasicFileChooserUI) {
                                BasicFileChooserUI ui = (BasicFileChooserUI)chooser.getUI();
                                executable = ui.getFileName();
                            }
                        }
                        if (executable != null) {
                            FileObject fo = IpeUtils.findFileObject(executable, true);
                            // A path with no matching FileObject only beeps and aborts.
                            if (fo == null) {
                                Toolkit.getDefaultToolkit().beep();
                                return;
                            }
                            
                            DataObject dao = null;
                            try {
                                // If no DataObject exists for the file, the action ends silently.
                                dao = DataObject.find(fo);
                            } catch (DataObjectNotFoundException ex) {
                                    return;
                            }
                            debug(dao, finalNode);
                            return;
                        }
                        Thread.dumpStack();
                        Toolkit.getDefaultToolkit().beep();
                    }
                }
            });
        }
        else {
            dao = (DataObject)activatedNodes[0].getCookie
                ((dataObjectClass == null ? (dataObjectClass = loadClass("org.openide.loaders.DataObject")) : dataObjectClass));
            if (dao == null) {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            
            // Direct path: the node passed enable and is not a source object, so its own data
            // object is debugged.
            debug(dao, node);
        }
    }
    
    /**
     * Wraps a single node into the array form, so the same enable check and routing apply.
     */
    public void performAction(Node node) {
        performAction(new Node[] { node });
    }


    /**
     * Only DbxDebuggerType receives the dbx-specific DbxDebuggerInfo; any other type is handed the
     * data object through its own startDebugger.
     */
    private void debug(DataObject dao, org.openide.nodes.Node node) {
        
        
        DebuggerType dt = getDebuggerType(node, dao);
        
        // pokud neni dt nas -> debugovat special
        if (!(dt instanceof DbxDebuggerType)) {
            // Shadows are unwrapped so the foreign debugger type receives the original object; the
            // dbx branch below passes dao unchanged.
            if (dao instanceof org.openide.loaders.DataShadow)
                dao = ((org.openide.loaders.DataShadow)dao).getOriginal();
            try {
                dt.startDebugger(dao, true);
            }
            catch (DebuggerException dex) {
                org.openide.ErrorManager.getDefault().notify(dex);
            }
            return;
        }
        
        // a nyni neco konkretniho -> vyrobit debuggerInfo
        DbxDebuggerType idt = (DbxDebuggerType) dt;
        DbxDebuggerInfo info =
            idt.getDbxDebuggerInfo(dao, 0);
        // Without debugger info the user hears a beep, and no workspace change or timing happens.
        if (info == null) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }

        // measuring Load Program
        if (UsageTracking.enabled)
            UsageTracking.startTiming("loadprogram"/*NOI18N*/);
        
        // The workspace switches before the start attempt, so it has already changed even if
        // startDebugger then fails.
        org.netbeans.modules.debugger.support.DebuggerModule.changeWorkspace();
        
        Debugger d = (Debugger)Lookup.getDefault().lookup(debuggerClass == null ? (debuggerClass = loadClass("org.openide.debugger.Debugger")) : debuggerClass);
        try {
            d.startDebugger(info);
        } catch (DebuggerException ex) {
            org.openide.ErrorManager.getDefault().notify(ex);
        } 
        // The timing read runs whether or not startDebugger threw, since the exception is caught
        // and reported above.
        if (UsageTracking.enabled)
            UsageTracking.readTime("loadprogram"/*NOI18N*/,"Load Program"/*NOI18N*/,true,null,true);

    }
    
    /**
     * Resolution order: a ServiceType handle stored in the primary file's NetBeansAttrDebuggerType
     * attribute, then the first DbxDebuggerType in the default Lookup that supports the object,
     * then the Lookup's DebuggerType, then DebuggerType.getDefault(). The node is consulted only
     * when d is null, and null is returned if neither yields a data object.
     */
    static DebuggerType getDebuggerType(org.openide.nodes.Node node, DataObject d)
    {
        if (d == null) {
            d = (DataObject) node.getCookie
                    ((dataObjectClass == null ? (dataObjectClass = loadClass("org.openide.loaders.DataObject")) : dataObjectClass));
        }
        if (d == null) return null;
        
        // enable su skutecnosti i pokud je shadow objektem
        if (d instanceof org.openide.loaders.DataShadow)
            d = ((org.openide.loaders.DataShadow)d).getOriginal();
        
        
        // pull default
        Object handle =
            d.getPrimaryFile()
            .getAttribute("NetBeansAttrDebuggerType"); // NOI18N
        // Only a handle whose service is a DebuggerType wins; anything else falls through to the
        // Lookup search.
        if ((handle != null) && (handle instanceof org.openide.ServiceType.Handle)) {
            org.openide.ServiceType bean = ((org.openide.ServiceType.Handle)handle).getServiceType();
            if (bean instanceof DebuggerType)
                return (DebuggerType)bean;
        }
        
        // vyhledat nejaky adekvatni
        Lookup l = Lookup.getDefault();
        Iterator it = l.lookup(new Lookup.Template(abstractDebuggerTypeClass == null ? (abstractDebuggerTypeClass = loadClass("org.netbeans.modules.debugger.AbstractDebuggerType")) : abstractDebuggerTypeClass)).allInstances().iterator();
        while (it.hasNext()) {
            AbstractDebuggerType dt = (AbstractDebuggerType) it.next();
            // Only dbx types are considered in this scan, so other AbstractDebuggerType instances
            // are skipped even when they support d; the first match in allInstances order is
            // returned.
            if ((dt instanceof DbxDebuggerType) && dt.supportsDebuggingOf(d))
                return dt;
        }
        
        // ziskat systemovou default
        DebuggerType dt = (DebuggerType)
        l.lookup(debuggerTypeClass == null ? (debuggerTypeClass = loadClass("org.openide.debugger.DebuggerType")) : debuggerTypeClass);
        if (dt == null)
            dt = DebuggerType.getDefault();
        
        return dt;
    }
   
    /**
     * Same conversion as in LoadMostRecentAction: a missing class becomes a NoClassDefFoundError
     * carrying only the message.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
