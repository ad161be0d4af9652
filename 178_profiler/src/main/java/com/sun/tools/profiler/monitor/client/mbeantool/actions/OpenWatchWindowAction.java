/*
 * Defines a node action that gets the OpenWatchWindowCookie of the selected node and calls
 * _openWatchWindow on it. cookieClasses, performAction and getName share one static field that
 * caches the cookie class, which is loaded by name the first time any of them needs it. isEnabled
 * and enable both return true, so the framework treats the action as enabled for any selection.
 */
package com.sun.tools.profiler.monitor.client.mbeantool.actions;

import com.sun.tools.profiler.monitor.client.MonitorAction;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class OpenWatchWindowAction extends CookieAction {
    /**
     * Cached Class for OpenWatchWindowCookie; it stays null until a lookup first loads it.
     */
    static Class openWatchWindowCookieClass;

    protected Class[] cookieClasses() {
        return new Class[] { 
            openWatchWindowCookieClass == null 
                ? (openWatchWindowCookieClass = loadClass ("com.sun.tools.profiler.monitor.client.mbeantool.actions.OpenWatchWindowCookie")) 
                : openWatchWindowCookieClass };
    }

    protected int mode() {
        return CookieAction.MODE_EXACTLY_ONE;
    }

    protected void performAction (Node[] nodes) {
        // Reads only the first selected node; this matches the single-node selection that mode
        // declares.
        OpenWatchWindowCookie cookie = (OpenWatchWindowCookie) nodes[0].getCookie (
            openWatchWindowCookieClass == null 
                ? (openWatchWindowCookieClass = loadClass ("com.sun.tools.profiler.monitor.client.mbeantool.actions.OpenWatchWindowCookie")) 
                : openWatchWindowCookieClass);

        cookie._openWatchWindow();    
    }
    
    public String getName() {
        // The message key is resolved in the bundle of the cookie's package, which is also this
        // action's package.
        return NbBundle.getMessage (openWatchWindowCookieClass == null 
                ? (openWatchWindowCookieClass = loadClass ("com.sun.tools.profiler.monitor.client.mbeantool.actions.OpenWatchWindowCookie")) 
                : openWatchWindowCookieClass, "SHOW_WATCH_ACTION"); // NOI18N
    }

    protected String iconResource () {
        return "/com/sun/tools/profiler/nonsource/ShowEjbViewActionIcon.gif"; // NOI18N
    }

    public HelpCtx getHelpCtx () {
        return MonitorAction.getTransactionView ().getHelpCtx ();
    }

    public boolean asynchronous () {
        return false;
    }

    public boolean isEnabled () {
        return true;
    }

    protected boolean enable (Node[] nodes) {
        // This skips CookieAction's cookie and mode test, so any node array, even an empty one,
        // counts as enabled.
        return true;
    }

    protected void initialize () {
        super.initialize ();
    }

    static Class loadClass (String s) {
        try {
            return Class.forName (s);
        } catch (ClassNotFoundException e) {
            // Rethrows as an Error so the lazy lookups inside expressions need not handle a
            // checked exception.
            throw new NoClassDefFoundError (e.getMessage ());
        }
    }
}
