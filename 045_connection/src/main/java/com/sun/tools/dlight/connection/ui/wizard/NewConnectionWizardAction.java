package com.sun.tools.dlight.connection.ui.wizard;

import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;

/**
 * Opens the new-connection wizard: host and port first, then the login. The second step registers
 * the new host and makes it active once it is connected.
 */
public final class NewConnectionWizardAction extends CallableSystemAction {

    @SuppressWarnings("unchecked")
    public void performAction() {
        HostData data = new HostData();
        WizardDescriptor wizard = new WizardDescriptor(new WizardDescriptor.Panel[]{
                    new NewConnectionWizardPanel1(data),
                    new NewConnectionWizardPanel2(data)});
        wizard.setTitle(getName());
        DialogDisplayer.getDefault().createDialog(wizard).setVisible(true);
    }

    public String getName() {
        return NbBundle.getMessage(NewConnectionWizardAction.class, "NewConnectionWizardAction.Name"); // NOI18N
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx(NewConnectionWizardAction.class);
    }

    /**
     * The wizard is a modal dialog, opened on the event thread.
     */
    @Override
    protected boolean asynchronous() {
        return false;
    }
}
