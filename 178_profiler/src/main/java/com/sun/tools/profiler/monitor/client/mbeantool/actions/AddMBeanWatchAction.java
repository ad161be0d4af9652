/*
 * Defines a node action that finds the AddMBeanWatchCookie on the selected node and calls
 * _addMBeanWatch on it. The cookie class is loaded by name on first use and cached in a static
 * field that cookieClasses, performAction and getName all share. Because both isEnabled and enable
 * return true, the action counts as enabled whatever is selected.
 */
package com.sun.tools.profiler.monitor.client.mbeantool.actions;

import com.sun.tools.profiler.monitor.client.MonitorAction;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class AddMBeanWatchAction extends CookieAction {
    /**
     * Cached Class for AddMBeanWatchCookie; it is null until the first of the three lazy lookups
     * loads it, and later lookups reuse it.
     */
    static Class addMBeanWatchCookieClass;

    protected Class[] cookieClasses() {
        return new Class[] { 
            addMBeanWatchCookieClass == null 
                ? (addMBeanWatchCookieClass = loadClass ("com.sun.tools.profiler.monitor.client.mbeantool.actions.AddMBeanWatchCookie")) 
                : addMBeanWatchCookieClass };
    }

    protected int mode() {
        return  CookieAction.MODE_EXACTLY_ONE;
        }

    protected void performAction (Node[] nodes) {
        // Only nodes[0] is read; this matches the single-node selection that mode declares.
        AddMBeanWatchCookie cookie = (AddMBeanWatchCookie) nodes[0].getCookie (
            addMBeanWatchCookieClass == null 
                ? (addMBeanWatchCookieClass = loadClass ("com.sun.tools.profiler.monitor.client.mbeantool.actions.AddMBeanWatchCookie")) 
                : addMBeanWatchCookieClass );

        cookie._addMBeanWatch();   
    }
    
    public String getName() {
        // The key is looked up in the resource bundle of the cookie class's package, which is this
        // package.
        return NbBundle.getMessage (addMBeanWatchCookieClass == null 
                ? (addMBeanWatchCookieClass = loadClass ("com.sun.tools.profiler.monitor.client.mbeantool.actions.AddMBeanWatchCookie")) 
                : addMBeanWatchCookieClass, "ADD_WATCH_ACTION"); // NOI18N
    }

    protected String iconResource () {
        return "/com/sun/tools/profiler/nonsource/ShowEjbViewActionIcon.gif"; // NOI18N
        }

    public HelpCtx getHelpCtx () {
        return MonitorAction.getTransactionView ().getHelpCtx ();
        }

    /**
     * Returning false means the framework runs performAction on the calling thread rather than
     * handing it to a background task.
     */
    public boolean asynchronous () {
        return false;
    }

    public boolean isEnabled () {
        return true;
    }

    /**
     * This replaces CookieAction's cookie and mode test, so any node array counts as enabled,
     * including an empty one.
     */
    protected boolean enable (Node[] nodes) {
        return true;
    }

    protected void initialize () {
        super.initialize ();
    }

    static Class loadClass (String s) {
        try {
            return Class.forName (s);
        } catch (ClassNotFoundException e) {
            // Converts the checked exception into an Error so the lazy lookups inside expressions
            // need no throws clause. The original message is kept.
            throw new NoClassDefFoundError (e.getMessage ());
        }
    }
}
