/*
 * A rebuild action whose name and performAction both use the CTL_Clean bundle message; performing
 * it only prints that message to standard output.
 */
package com.sun.tools.swdev.advtools.actions.control;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;

public final class RebuildAction extends CallableSystemAction {

    /**
     * Prints the same text that getName returns.
     */
    public void performAction() {
        // TODO implement action body
        System.out.println(NbBundle.getMessage(RebuildAction.class, "CTL_Clean"));
    }

    public String getName() {
        return NbBundle.getMessage(RebuildAction.class, "CTL_Clean");
    }

    protected String iconResource() {
        return "com/sun/tools/swdev/advtools/actions/control/rebuildProject24.gif";
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Returning false makes the action run synchronously on the calling thread.
     */
    protected boolean asynchronous() {
        return false;
    }
}
