/*
 * A build action named by the CTL_Build bundle message; performing it only prints that message to
 * standard output.
 */
package com.sun.tools.swdev.advtools.actions.control;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;

public final class BuildAction extends CallableSystemAction {

    /**
     * The printed text is the same message that getName returns.
     */
    public void performAction() {
        // TODO implement action body
        System.out.println(NbBundle.getMessage(BuildAction.class, "CTL_Build"));
    }

    public String getName() {
        return NbBundle.getMessage(BuildAction.class, "CTL_Build");
    }

    protected String iconResource() {
        return "com/sun/tools/swdev/advtools/actions/control/buildProject24.gif";
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Returning false makes the action run synchronously on the calling thread rather than in the
     * background.
     */
    protected boolean asynchronous() {
        return false;
    }
}
