/*
 * Opens the run-configuration dialog for a single selected node that carries a debugger cookie.
 * performAction goes from the node to its data object and node delegate, then finds the run
 * configuration for that delegate. If the current debugger is running a configuration with the
 * same name, its session goes to the dialog; otherwise the dialog gets null. The configuration and
 * the debugging options are saved only when the dialog returns OK.
 */
package com.sun.tools.debugger.dbxgui.debugger.actions;

import com.sun.tools.debugger.dbxgui.debugger.DbxDebugSession;
import com.sun.tools.debugger.dbxgui.debugger.DbxDebugger;
import com.sun.tools.debugger.dbxgui.debugger.DbxDebuggerImpl;
import com.sun.tools.debugger.dbxgui.debugger.RunConfig;
import com.sun.tools.debugger.dbxgui.debugger.RunConfigDialog;
import com.sun.tools.debugger.dbxgui.debugger.options.DebuggingOption;

import org.openide.loaders.DataNode;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

/**
 * This class is meant to configure the debugging session
 * associated with a main function or subprogram.
 */
public final class DbxNodeConfigureAction extends NodeAction {
    static final long serialVersionUID = -6372732723758445516L;

    /**
     * Enabled for exactly one node with a debugger cookie; null, empty and multi-node selections
     * disable it. The cookie class is resolved once and cached in debuggerCookieClass.
     */
    protected boolean enable(Node[] activatedNodes) {
        if ((activatedNodes == null) || (activatedNodes.length != 1) ||
        null == ((org.openide.nodes.Node)activatedNodes[0]).getCookie(debuggerCookieClass == null ? (debuggerCookieClass = classForName("org.openide.cookies.DebuggerCookie")) : debuggerCookieClass)) {
            return false;
        }
        return true;
    }  

    protected void performAction(Node[] activatedNodes) {
	RunConfig config;
        
        // Guards again against empty input and uses only the first node, since enable is not
        // rechecked here.
        if (activatedNodes == null || activatedNodes.length == 0)
            return;
        DataObject d = (DataObject)((Node)activatedNodes[0]).getCookie(dataObjectClass == null ? (dataObjectClass = classForName("org.openide.loaders.DataObject")) : dataObjectClass);
        if (d == null)
            return;
        // findConfig is given a DataNode, so any other kind of node delegate ends the action
        // silently.
        if (!(d.getNodeDelegate() instanceof DataNode))
            return;
       
        DataNode dataNode = (DataNode)d.getNodeDelegate();
        
            // find the main value
        config = RunConfig.findConfig(dataNode, null);
        if (config == null)
            return; // not a main

        // Configure the run configuration prior to potentially
        // running it.
        DbxDebugger debugger = DbxDebuggerImpl.getCurrentDebugger();
        DbxDebugSession session = null;
        // Matches by name only. For example, if the current debugger's configuration and the
        // selected one are both named "a.out", the running session goes to the dialog.
        if (debugger != null && debugger.getConfig() != null &&
                debugger.getConfig().getName().equals(config.getName()))
            session = debugger.getSession();

        // If there is an active debugging session for this configuration,
        // associate the "session" option with that; else do not associate
        // it with any session.
        int retValue = RunConfigDialog.showWindow(session,config);
        // Any other dialog result leaves both the configuration and the options unsaved.
        if (retValue == RunConfigDialog.OK_OPTION) {
            config.save();
            DebuggingOption.save();
        }

    }

    public String getName() {
        return DbxDebugger.getText("CTL_DbxConfigure");
    }
    
    public HelpCtx getHelpCtx() {
        return new HelpCtx("Welcome_fdide_home");
    }
    
     /** icon resource name */
    protected String iconResource () {
        return "com/sun/tools/debugger/dbxgui/icons/config.gif";
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, keeping only its message, so the lazy
     * class lookups can sit inside expressions.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class debuggerCookieClass;
    static Class dataObjectClass;
}
