// Stand-in of the IDE host's API: the setup wizard action; the host's setup wizard is not in the stand-in, so the
// action tells the user so.
package org.netbeans.core.actions;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

public class SetupWizardAction extends CallableSystemAction {

    @Override
    public void performAction() {
        DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message("The setup wizard is not available."));
    }

    @Override
    public String getName() {
        return "Setup Wizard";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}
