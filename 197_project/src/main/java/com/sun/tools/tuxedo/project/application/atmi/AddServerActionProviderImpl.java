/*
 * Registers a service that gives an ATMI project its add-server action. Each call returns a new
 * action bound to that project. The action disables itself and posts itself to the request
 * processor, where it checks the connection off the event thread. It then reschedules itself onto
 * the event thread. There it opens the add-server wizard only if the check succeeded, and it
 * re-enables itself in every case. The single run method serves both phases and tells them apart
 * by the current thread.
 */
package com.sun.tools.tuxedo.project.application.atmi;

import com.sun.tools.tuxedo.project.spi.AddServerActionProvider;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;
import com.sun.tools.tuxedo.project.ui.wizard.NewTuxedoWizardIteratorImpl;
import com.sun.tools.tuxedo.project.ui.wizard.TuxedoWizardUtils;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service=AddServerActionProvider.class)
public class AddServerActionProviderImpl implements AddServerActionProvider {

    public AddServerActionProviderImpl() {
    }

    @Override
    public Action getAddServerAction(Project tuxedoATMIProject) {
        return new AddServerComponentAction(tuxedoATMIProject);
    }
    
    // Checks the connection off the EDT, then opens the wizard on the EDT
    private static final class AddServerComponentAction extends AbstractAction implements Runnable {

        private final Project project;
        /**
         * Carries the connection result from the worker phase to the event-thread phase;
         * AtomicBoolean makes the worker's write visible to the event thread.
         */
        private final AtomicBoolean isConnected = new AtomicBoolean(false);
        
        public AddServerComponentAction(Project project) {
            super(NbBundle.getMessage(TuxedoATMIApplicationProjectLogicalView.class, "CTL_AddServer"));
            this.project = project;
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            // Disabling stops repeated clicks from starting another check while one is pending.
            setEnabled(false);
            RequestProcessor.getDefault().post(this);
        }

        @Override
        public void run() {
            if(EventQueue.isDispatchThread()) {
                try {
                    if(isConnected.get()) {
                        NewTuxedoWizardIteratorImpl iterator = NewTuxedoWizardIteratorImpl.createAddATMIServerIterator(project);
                        String title = NbBundle.getMessage(NewTuxedoWizardIteratorImpl.class, "CTL_NewATMIServerProject"); // NOI18N
                        NewTuxedoWizardIteratorImpl.runProjectWizardImpl(iterator, title, false);
                    }
                } finally {
                    // In a finally block, so the action is re-enabled even if creating or running
                    // the wizard throws.
                    TuxedoProjectsUtils.enableActionInEDT(this, true);
                }
            } else {
                try {
                    if(TuxedoWizardUtils.ensureConnected(project)) {
                        isConnected.set(true);
                    } else {
                        isConnected.set(false);
                    }
                } finally {
                    // In a finally block, so the event-thread phase runs, and re-enables the
                    // action, even when the connection check throws.
                    SwingUtilities.invokeLater(this);
                }
            }
        }
    }
}
