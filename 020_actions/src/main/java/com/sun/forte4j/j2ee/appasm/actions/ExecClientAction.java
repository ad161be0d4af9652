package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmBundle;

import org.openide.cookies.ExecCookie;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

/**
 * Runs the client of a selected node through its ExecClientCookie.
 */
public class ExecClientAction extends CookieAction {

    /**
     * Extending ExecCookie lets an implementation also be started through the generic execute
     * cookie.
     */
    public interface ExecClientCookie extends ExecCookie{
        public void executeClient();
    }

    // Innerclass cache:
    static Class execClientCookieClass;

    /** An interface to the cookie with this class.
    * The list of cookie classes that cause the action to be enabled.
    *
    * @return list of <code>Node.Cookie.class</code>
    */
    protected Class[] cookieClasses () {
        // The nested interface is named with '$', its binary name; the Class is resolved once and
        // cached.
        return new Class[] {
           (execClientCookieClass == null ? (execClientCookieClass = classForName("com.sun.forte4j.j2ee.appasm.actions.ExecClientAction$ExecClientCookie")) : execClientCookieClass)
        };
    }

    /** Executes the client of the first activated node.
    */
    protected void performAction(final Node[] activatedNodes) {
        // Only the first node is used; enable lets exactly one through.
        if (activatedNodes.length > 0) {
            ExecClientCookie cookie = (ExecClientCookie)activatedNodes[0].getCookie(execClientCookieClass == null ? (execClientCookieClass = classForName("com.sun.forte4j.j2ee.appasm.actions.ExecClientAction$ExecClientCookie")) : execClientCookieClass);
            if (cookie != null) {
                cookie.executeClient();
            }
        }
    }

    /** The performer mode for this action.
    * @return {@link CookieAction#MODE_ANY}
    */
    public int mode () {
        return CookieAction.MODE_ANY;
    }

    /** The action does not survive a focus change.
    *
    * @return always <code>false</code>
    */
    protected boolean surviveFocusChange () {
        return false;
    }

    /** Returns the localized name of this action. */
    public String getName () {
        return AsmBundle.getString("LBL_ExecuteClient");
    }

    /** No help is available for this action. */
    public HelpCtx getHelpCtx () {
        return null; // no help
    }

    /*
    * The action is enabled only when there is one node selected.
    */
    protected boolean enable (Node[] activatedNodes) {
        // Exactly one node is required first, then CookieAction checks that it carries the cookie.
        if (activatedNodes.length != 1)
            return false;

        return super.enable (activatedNodes);
    }

    static Class classForName(
        String className)
    {
        try
        {
            return (Class.forName(className));
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
