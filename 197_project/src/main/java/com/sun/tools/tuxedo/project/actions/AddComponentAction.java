/*
 * Opens the add-component wizard for a Tuxedo server project off the event thread. A click
 * disables the action and posts it to the default request processor. The wizard is shown only if
 * the project is connected, and the action is re-enabled on the event thread in every case.
 */
package com.sun.tools.tuxedo.project.actions;

import com.sun.tools.tuxedo.project.server.TuxedoServerProject;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;
import com.sun.tools.tuxedo.project.ui.wizard.NewTuxedoWizardIteratorImpl;
import com.sun.tools.tuxedo.project.ui.wizard.TuxedoWizardUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;

public final class AddComponentAction extends AbstractAction implements Runnable {

    private final TuxedoServerProject project;

    public AddComponentAction(TuxedoServerProject project) {
        super(NbBundle.getMessage(AddComponentAction.class, "CTL_AddComponent"));
        this.project = project;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // use setEnabled for multiple clicked executions
        this.setEnabled(false);
        // Disabling before posting keeps a second click from starting another run while one is
        // pending.
        RequestProcessor.getDefault().post(this);
    }

    @Override
    public void run() {
        try {
            // If not connected no wizard opens, but the finally block still re-enables the action.
            if (TuxedoWizardUtils.ensureConnected(project)) {
                NewTuxedoWizardIteratorImpl iterator =
                        NewTuxedoWizardIteratorImpl.createAddComponentIterator(project);
                String title = org.openide.util.NbBundle.getMessage(NewTuxedoWizardIteratorImpl.class, "CTL_NewComponentProject");
                NewTuxedoWizardIteratorImpl.runProjectWizardImpl(iterator, title, true);
            }
        } finally {
            // re-enable the action in the event dispatch thread
            TuxedoProjectsUtils.enableActionInEDT(this, true);
        }
    }
}
