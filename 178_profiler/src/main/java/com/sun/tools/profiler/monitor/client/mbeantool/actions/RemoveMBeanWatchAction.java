/*
 * Defines a node action that calls _removeMBeanWatch on the RemoveMBeanWatchCookie of the selected
 * node. cookieClasses, performAction and getName share a static field that caches the cookie
 * class, which is loaded by name when first needed. Because enable and isEnabled defer to
 * CookieAction, mode and cookieClasses decide enablement: the action is enabled only when exactly
 * one selected node carries the cookie.
 */
package com.sun.tools.profiler.monitor.client.mbeantool.actions;

import com.sun.tools.profiler.monitor.client.MonitorAction;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class RemoveMBeanWatchAction extends CookieAction {
    /**
     * Cached cookie Class; it is null until the first lazy lookup fills it.
     */
    static Class removeMBeanWatchCookieClass;

    protected Class[] cookieClasses() {
        return new Class[] { 
            removeMBeanWatchCookieClass == null 
                ? (removeMBeanWatchCookieClass = loadClass ("com.sun.tools.profiler.monitor.client.mbeantool.actions.RemoveMBeanWatchCookie")) 
                : removeMBeanWatchCookieClass };
    }

    protected int mode() {
        // Selecting two nodes, or one node without the cookie, leaves the action disabled.
        return CookieAction.MODE_EXACTLY_ONE;
    }

    protected void performAction (Node[] nodes) {
        // Only nodes[0] is read, the single node that mode requires.
        RemoveMBeanWatchCookie cookie = (RemoveMBeanWatchCookie) nodes[0].getCookie (
            removeMBeanWatchCookieClass == null 
                ? (removeMBeanWatchCookieClass = loadClass ("com.sun.tools.profiler.monitor.client.mbeantool.actions.RemoveMBeanWatchCookie")) 
                : removeMBeanWatchCookieClass);

        cookie._removeMBeanWatch();    
    }
    
    public String getName() {
        // The key is resolved in the bundle of the cookie's package, which is also this package.
        return NbBundle.getMessage (removeMBeanWatchCookieClass == null 
                ? (removeMBeanWatchCookieClass = loadClass ("com.sun.tools.profiler.monitor.client.mbeantool.actions.RemoveMBeanWatchCookie")) 
                : removeMBeanWatchCookieClass, "REMOVE_WATCH_ACTION"); // NOI18N
    }

    protected String iconResource () {
        return "/com/sun/tools/profiler/nonsource/yellowBall.gif"; // NOI18N
    }

    public HelpCtx getHelpCtx () {
        return MonitorAction.getTransactionView ().getHelpCtx ();
    }

    public boolean asynchronous () {
        return false;
    }

    public boolean isEnabled () {
        return super.isEnabled ();
    }

    protected boolean enable (Node[] nodes) {
        // Uses CookieAction's test, which checks the selection against mode and cookieClasses.
        return super.enable (nodes);
    }

    protected void initialize () {
        super.initialize ();
    }

    static Class loadClass (String s) {
        try {
            return Class.forName (s);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error so callers inside expressions need no
            // throws clause.
            throw new NoClassDefFoundError (e.getMessage ());
        }
    }
}
