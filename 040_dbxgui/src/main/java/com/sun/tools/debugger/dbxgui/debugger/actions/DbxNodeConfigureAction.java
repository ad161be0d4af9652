/*
 * Node action that edits the run configuration of a selected file outside a session. The file's
 * DataObject is taken from the first node, its RunConfig is looked up, and the same dialog as the
 * session action is shown. If the current debugger is running a configuration with the same name,
 * its session is passed to the dialog; otherwise the dialog gets null. OK saves the configuration
 * and the debugging options. Cookie classes are loaded by name once and cached in static fields.
 */
package com.sun.tools.debugger.dbxgui.debugger.actions;

import com.sun.tools.debugger.dbxgui.debugger.DbxDebugSession;
import com.sun.tools.debugger.dbxgui.debugger.DbxDebugger;
import com.sun.tools.debugger.dbxgui.debugger.DbxDebuggerImpl;
import com.sun.tools.debugger.dbxgui.debugger.RunConfig;
import com.sun.tools.debugger.dbxgui.debugger.RunConfigDialog;
import com.sun.tools.debugger.dbxgui.debugger.options.DebuggingOption;
import com.sun.tools.debugger.dbxgui.utils.UsageTracking;

import org.openide.loaders.DataNode;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

/** DbxNodeConfigure action to bring up the debugging properties for
* this file after out of session.  */
public final class DbxNodeConfigureAction extends NodeAction {
    
    static final long serialVersionUID = -6372732723758445516L;
    
    public DbxNodeConfigureAction () {
    }
    
    protected boolean enable (Node[] activatedNodes) {
        // Enabled only for a single selected node that offers a DebuggerCookie.
        return activatedNodes != null
        && activatedNodes.length == 1
        && null != activatedNodes[0].getCookie
	(debuggerCookieClass == null ? (debuggerCookieClass = 
	    classForName("org.openide.cookies.DebuggerCookie")) : debuggerCookieClass);
    }
    
    protected void performAction(Node[] activatedNodes) {
        // usage tracking
        if (UsageTracking.enabled) {
            UsageTracking.startTiming("DbxNodeConfigure");
        }
        DataObject d;
        // Only the first node is used even if more are selected; the assignment to d inside the
        // condition runs only when the array is non-empty.
        if (activatedNodes == null || activatedNodes.length == 0 ||
	    (d = (DataObject) activatedNodes[0].getCookie (dataObjectClass ==
		null ? (dataObjectClass =
		    classForName("org.openide.loaders.DataObject")): dataObjectClass)) == null)
            return;

	// findConfig takes a DataNode, so a node delegate of any other type ends the action.
	if (!(d.getNodeDelegate() instanceof DataNode))
	    return;

        DataNode dataNode = (DataNode) d.getNodeDelegate();
        
        RunConfig config = RunConfig.findConfig(dataNode, null);
        if (config == null) {
            return;
        }
        
        DbxDebugger debugger = DbxDebuggerImpl.getCurrentDebugger();
        DbxDebugSession session = null;
        
        // Names are compared, so a different config object with the same name still attaches the
        // running session.
        if (debugger != null && debugger.getConfig() != null &&
	    debugger.getConfig().getName().equals(config.getName())) {
            session = debugger.getSession();
        }
        
        int retValue = RunConfigDialog.showWindow(session, config);
        if (retValue == RunConfigDialog.OK_OPTION) {
            config.save();
            DebuggingOption.save();
        }
    }
    
    public String getName () {
        return DbxDebugger.getText("CTL_DbxConfigure");
    }
    
    public HelpCtx getHelpCtx () {
        return new HelpCtx("Welcome_fdide_home");
    }
    
    protected String iconResource () {
        return "com/sun/tools/debugger/dbxgui/icons/config.gif"; // NOI18N
    }

    static Class classForName (String className) {
	try {
	    return Class.forName (className);
	} catch (java.lang.ClassNotFoundException e) {
	    throw new NoClassDefFoundError (e.getMessage ());
	}
    }
    static Class debuggerCookieClass;
    static Class dataObjectClass;
}
