/*
 * Defines a node action that calls _openMBeanView on the ViewMBeanCookie of the selected node. It
 * keeps two lazily loaded static Class fields: one for the cookie, shared by cookieClasses and
 * performAction, and one for this action's own class, used only by getName to find its bundle.
 * Enablement is left to CookieAction, which requires exactly one selected node that carries the
 * cookie.
 */
package com.sun.tools.profiler.monitor.client.mbeantool.actions;

import com.sun.tools.profiler.monitor.client.MonitorAction;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class ViewMBeanAction extends CookieAction {
    /**
     * Cached cookie Class; it is null until cookieClasses or performAction first loads it.
     */
    static Class viewMBeanCookieClass;
    /**
     * Cached Class of this action; only getName reads or fills it.
     */
    static Class viewMBeanActionClass;

    protected Class[] cookieClasses() {
        return new Class[] { 
            viewMBeanCookieClass == null 
                ? (viewMBeanCookieClass = loadClass ("com.sun.tools.profiler.monitor.client.mbeantool.actions.ViewMBeanCookie")) 
                : viewMBeanCookieClass };
    }

    protected int mode() {
        return CookieAction.MODE_EXACTLY_ONE;
    }

    protected void performAction (Node[] nodes) {
        // Reads nodes[0], the single node that mode requires.
        ViewMBeanCookie cookie = (ViewMBeanCookie) nodes[0].getCookie (
            viewMBeanCookieClass == null 
                ? (viewMBeanCookieClass = loadClass ("com.sun.tools.profiler.monitor.client.mbeantool.actions.ViewMBeanCookie")) 
                : viewMBeanCookieClass);

        cookie._openMBeanView();   
    }
    
    public String getName() {
        // This action is in the same package as the cookie, so the key resolves in the same bundle
        // the sibling actions use.
        return NbBundle.getMessage (viewMBeanActionClass == null 
                ? (viewMBeanActionClass = loadClass ("com.sun.tools.profiler.monitor.client.mbeantool.actions.ViewMBeanAction")) 
                : viewMBeanActionClass, "SHOW_VIEW_ACTION"); // NOI18N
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

    /**
     * Enabled only when the selection carries a ViewMBeanCookie.
     */
    public boolean isEnabled () {
        return super.isEnabled ();
    }

    protected boolean enable (Node[] nodes) {
        // CookieAction checks the nodes against mode and cookieClasses.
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
