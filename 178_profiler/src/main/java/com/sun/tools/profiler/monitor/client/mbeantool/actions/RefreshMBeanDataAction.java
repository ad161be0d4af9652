/*
 * Defines a node action that calls _refreshMBeanData on the RefreshMBeanDataCookie of the selected
 * node. The cookie class is loaded by name on first use and cached in a static field that
 * cookieClasses, performAction and getName share. Enablement is left to CookieAction, which
 * combines cookieClasses with mode, so the action is enabled only when exactly one selected node
 * carries the cookie.
 */
package com.sun.tools.profiler.monitor.client.mbeantool.actions;

import com.sun.tools.profiler.monitor.client.MonitorAction;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class RefreshMBeanDataAction extends CookieAction {
    /**
     * Lazily loaded cookie Class; it is null until the first lookup and then reused.
     */
    static Class refreshMBeanDataCookieClass;

    protected Class[] cookieClasses() {
        return new Class[] { 
            refreshMBeanDataCookieClass == null 
                ? (refreshMBeanDataCookieClass = loadClass ("com.sun.tools.profiler.monitor.client.mbeantool.actions.RefreshMBeanDataCookie")) 
                : refreshMBeanDataCookieClass };
    }

    protected int mode() {
        // Because enable defers to CookieAction, selecting two nodes, or one node without the
        // cookie, disables the action.
        return CookieAction.MODE_EXACTLY_ONE;
    }

    protected void performAction (Node[] nodes) {
        // nodes[0] is the one node that mode requires.
        RefreshMBeanDataCookie cookie = (RefreshMBeanDataCookie) nodes[0].getCookie (
            refreshMBeanDataCookieClass == null 
                ? (refreshMBeanDataCookieClass = loadClass ("com.sun.tools.profiler.monitor.client.mbeantool.actions.RefreshMBeanDataCookie")) 
                : refreshMBeanDataCookieClass);

        cookie._refreshMBeanData();    
    }
    
    public String getName() {
        return NbBundle.getMessage (refreshMBeanDataCookieClass == null 
                ? (refreshMBeanDataCookieClass = loadClass ("com.sun.tools.profiler.monitor.client.mbeantool.actions.RefreshMBeanDataCookie")) 
                : refreshMBeanDataCookieClass, "REFRESH_MBEAN_DATA_ACTION"); // NOI18N
    }

    protected String iconResource () {
        return "/com/sun/tools/profiler/nonsource/ShowEjbViewActionIcon.gif"; // NOI18N
    }

    public HelpCtx getHelpCtx () {
        return MonitorAction.getTransactionView ().getHelpCtx ();
    }

    public boolean asynchronous () {
        // Returning false means performAction runs on the calling thread instead of a background
        // task.
        return false;
    }

    public boolean isEnabled () {
        // Returns the state CookieAction keeps, which it derives from the current selection
        // through enable.
        return super.isEnabled ();
    }

    /**
     * Defers to CookieAction's own check of cookie and mode.
     */
    protected boolean enable (Node[] nodes) {
        return super.enable (nodes);
    }

    protected void initialize () {
        super.initialize ();
    }

    static Class loadClass (String s) {
        try {
            return Class.forName (s);
        } catch (ClassNotFoundException e) {
            // Wraps the checked exception in an Error so the inline lazy lookups need no throws
            // clause.
            throw new NoClassDefFoundError (e.getMessage ());
        }
    }
}
