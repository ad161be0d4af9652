/*
 * Supplies the add-server action for Java ATMI servers, but only when at least one Java server
 * generator is registered in the default lookup. The action does its work off the event thread. It
 * disables itself, checks the project's connection, and opens the add-server wizard backed by
 * TuxedoProjectGeneratorImpl. It then re-enables itself on the Swing thread.
 */
package com.sun.tools.ide.tuxedo.java.impl;

import com.sun.tools.ide.tuxedo.java.impl.spi.TuxedoATMIJavaServerGenerator;
import com.sun.tools.tuxedo.project.spi.AddServerActionProvider;
import com.sun.tools.tuxedo.project.support.NewTuxedoWizardIterator;
import com.sun.tools.tuxedo.project.support.TuxedoProjectWizardSupport;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;

public class AddServerActionProviderImpl implements AddServerActionProvider {
    
    /**
     * True when the default lookup holds any TuxedoATMIJavaServerGenerator; the lookup is repeated
     * on each call, so generators registered later are seen.
     */
    private static boolean isJavaEnabled() {
        return !Lookup.getDefault().lookupAll(TuxedoATMIJavaServerGenerator.class).isEmpty();
    }
    
    public Action getAddServerAction(Project tuxedoATMIProject) {
        // With no generator, TuxedoProjectGeneratorImpl.create would end in an IOException, so no
        // action is offered and null is returned.
        if (!isJavaEnabled()) {
            return null;
        }
        return new AddJavaServerComponentAction(tuxedoATMIProject);
    }
    
    private static final class AddJavaServerComponentAction extends AbstractAction implements Runnable {
        
        private final Project project;
        
        public AddJavaServerComponentAction(Project project) {
            super(NbBundle.getMessage(AddJavaServerComponentAction.class, "CTL_AddJavaServer"));
            this.project = project;
        }
        
        public void actionPerformed(ActionEvent evt) {
            // Disabling first stops a second click from starting another wizard while this one is
            // open; run re-enables it when done.
            setEnabled(false);
            // The connection check and the wizard run on a RequestProcessor thread rather than the
            // event thread.
            RequestProcessor.getDefault().post(this);
        }
        
        public void run() {
            try {
                // When ensureConnected returns false, no wizard is shown, but the finally block
                // still re-enables the action.
                if (TuxedoProjectWizardSupport.ensureConnected(project)) {
                    TuxedoProjectGeneratorImpl g = new TuxedoProjectGeneratorImpl();
                    NewTuxedoWizardIterator iterator = TuxedoProjectWizardSupport.createAddIterator(TuxedoProjectWizardSupport.Type.ATMI_SERVER, "JavaServer{0}",g, project);
                    TuxedoProjectWizardSupport.runProjectWizard(iterator, NbBundle.getMessage(AddServerActionProviderImpl.class, "CTL_NewJavaATMIServerProject"), false);
                }
            } finally {

                // The enabled state is changed back on the Swing event thread, and the finally
                // block makes this happen even if the wizard throws.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {

                        AddJavaServerComponentAction.this.setEnabled(true);
                        
                    }

                });
            }
        }
        
    }
    
}
