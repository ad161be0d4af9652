/*
 * Defines a node action that calls _openMBeanInfo on the MBeanTextDisplayCookie of the first
 * selected node. The cookie class is loaded by name on first use and cached in a static field.
 * cookieClasses, performAction and getName share that field, and enable reaches it through
 * cookieClasses. MODE_ANY lets CookieAction accept a selection where some node has the cookie, and
 * enable narrows that to selections whose first node has it, because performAction reads only the
 * first node.
 */
package com.sun.tools.profiler.monitor.client.mbeantool.actions;

import com.sun.tools.profiler.monitor.client.MonitorAction;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class MBeanTextDisplayAction extends CookieAction {
    /**
     * Lazily filled cache of the cookie Class; it is null only until the first lookup.
     */
    static Class mBeanTextDisplayCookieClass;

    protected Class[] cookieClasses() {
        return new Class[] { 
            mBeanTextDisplayCookieClass == null 
                ? (mBeanTextDisplayCookieClass = loadClass ("com.sun.tools.profiler.monitor.client.mbeantool.actions.MBeanTextDisplayCookie")) 
                : mBeanTextDisplayCookieClass };
    }

    public int mode() {
        return CookieAction.MODE_ANY;
    }

    protected void performAction (Node[] nodes) {
        MBeanTextDisplayCookie cookie = (MBeanTextDisplayCookie) nodes[0].getCookie (
            mBeanTextDisplayCookieClass == null 
                ? (mBeanTextDisplayCookieClass = loadClass ("com.sun.tools.profiler.monitor.client.mbeantool.actions.MBeanTextDisplayCookie")) 
                : mBeanTextDisplayCookieClass);

        cookie._openMBeanInfo();    
    }
    
    public String getName() {
        return NbBundle.getMessage (mBeanTextDisplayCookieClass == null 
                ? (mBeanTextDisplayCookieClass = loadClass ("com.sun.tools.profiler.monitor.client.mbeantool.actions.MBeanTextDisplayCookie")) 
                : mBeanTextDisplayCookieClass, "SHOW_TEXT_VIEW_ACTION"); // NOI18N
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
        return super.isEnabled ();
    }

    protected boolean enable (Node[] nodes) {
        // Example: with nodes [A, B] where only B has the cookie, super.enable passes under
        // MODE_ANY, but nodes[0] is A, so getCookie returns null and the action stays disabled.
        // The null and length tests run first, so nodes[0] is never read from an empty array.
        return nodes != null && nodes.length > 0 && super.enable (nodes)
            && nodes[0].getCookie (cookieClasses ()[0]) != null;
    }

    protected void initialize () {
        super.initialize ();
    }

    static Class loadClass (String s) {
        try {
            return Class.forName (s);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error so the inline lazy lookups need no throws
            // clause.
            throw new NoClassDefFoundError (e.getMessage ());
        }
    }
}
