/*
 * Runs a fresh ATAction from whichever provider ATActionSelectorAction currently has active. It
 * does nothing while no provider is active, for example before the selector has activated one.
 * Because asynchronous returns false, the action runs synchronously.
 */
package com.sun.tools.swdev.advtools.actions.control;

import com.sun.tools.swdev.advtools.actions.api.ATAction;
import com.sun.tools.swdev.advtools.actions.api.ATActionProvider;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;

public final class RunAction extends CallableSystemAction {

    public void performAction() {

        // get active provider
        ATActionProvider provider = ATActionSelectorAction.getActiveProvider();
        if (provider != null) {
            // A new action is requested from the provider on every invocation.
            ATAction action = provider.createAction();
            // Checked only when assertions are enabled; otherwise a null action fails at the run
            // call.
            assert action != null;
            action.run();
        }
    }

    public String getName() {
        return NbBundle.getMessage(RunAction.class, "CTL_RunAction");
    }

    protected String iconResource() {
        return "com/sun/tools/swdev/advtools/actions/control/debugProject24.gif";
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    protected boolean asynchronous() {
        return false;
    }
}
