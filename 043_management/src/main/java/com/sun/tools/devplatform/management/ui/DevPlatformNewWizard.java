/*
 * Runs a wizard dialog that fills one new configuration object by walking the caller's panels and
 * then a final naming panel. startNewWizard keeps the configuration and builds a PanelsIterator
 * that hands the execution environment to every panel. It wraps the iterator in a WizardDescriptor
 * and attaches a validation listener to each panel before showing the dialog. Each listener writes
 * its panel's settings into the shared configuration, toggles that panel's Next and Finish
 * permissions, and reports errors through the descriptor's error-message property. The boolean
 * result tells whether the user finished the wizard.
 */
package com.sun.tools.devplatform.management.ui;

import com.sun.tools.devplatform.management.access.DevPlatformWizardPanelAccessor;
import com.sun.tools.devplatform.management.spi.DevPlatformConfiguration;
import com.sun.tools.devplatform.management.spi.ui.DevPlatformWizardPanel;
import com.sun.tools.validation.api.Problem;
import com.sun.tools.validation.api.ValidationListener;
import com.sun.tools.validation.api.ValidationSupport;

import java.awt.Dialog;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.util.ChangeSupport;
import org.openide.util.NbBundle;

/**
 * A wizard which walks through the process of creating new configuration for a
 * platform. The configuration is created by iterating through the given wizard
 * panels, followed by a panel for naming the configuration.
 */
public class DevPlatformNewWizard<T extends DevPlatformConfiguration> {

    private static final DevPlatformWizardPanelAccessor panelAccess =
            DevPlatformWizardPanelAccessor.getDefault();
    /**
     * Read-only view of the configurations that already exist; it is consulted only to reject a
     * duplicate name.
     */
    private final List<T> existentConfigurations;
    private final DevPlatformRenameWizardPanel<T> renamePanel;
    /**
     * Set by startNewWizard before any listener is attached, because setError writes into it.
     */
    private WizardDescriptor wd;
    /**
     * The configuration being built. Every panel stores into this same object, so a later panel
     * sees the settings of earlier ones.
     */
    private T cfg;

    public DevPlatformNewWizard(final List<T> existentConfigurations) {
        this.existentConfigurations = Collections.unmodifiableList(existentConfigurations);
        renamePanel = new DevPlatformRenameWizardPanel<T>();
    }

    /**
     * Returns true only when the dialog closed with the Finish option; any other close, such as
     * Cancel, gives false. Calling it again replaces the descriptor and configuration held by this
     * wizard.
     */
    public boolean startNewWizard(
            DevPlatformWizardPanel<T>[] wizardPanels,
            ExecutionEnvironment env,
            T cfg) {

        this.cfg = cfg;
        PanelsIterator it = new PanelsIterator(wizardPanels, env);

        wd = new WizardDescriptor(it, cfg);
        // The format "{0}" makes the step title just the current panel's name, which the iterator
        // takes from the panel's description.
        wd.setTitleFormat(new MessageFormat ("{0}"));
        Dialog dialog = DialogDisplayer.getDefault().createDialog(wd);
        dialog.setTitle(NbBundle.getMessage(
                DevPlatformNewWizard.class, "DevPlatformNewWizard.dialogTitle.text"));

        // Listeners are attached only after wd exists, since a validation event calls setError on
        // it.
        initPanelListeners(wizardPanels);

        dialog.setVisible(true);
        dialog.toFront();

        if (wd.getValue() == WizardDescriptor.FINISH_OPTION) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Passing null clears the message shown in the wizard.
     */
    private void setError(String problem) {
        wd.putProperty("WizardPanel_errorMessage", problem); // NOI18N
    }

    private void initPanelListeners(DevPlatformWizardPanel<T>[] wizardPanels) {
        for (DevPlatformWizardPanel<T> panel : wizardPanels) {
            panelAccess.addValidationListener(
                    panel, new PanelValidationListener(panel));
        }
        // The rename panel is not in the caller's array, so it gets its own listener here.
        panelAccess.addValidationListener(
                renamePanel, new PanelValidationListener(renamePanel));
    }

    /**
     * Holds the logic shared by all panels: the validation outcome decides whether the user may
     * move on from the panel that fired the event.
     */
    private final class PanelValidationListener implements ValidationListener {
        private final DevPlatformWizardPanel<T> panel;

        PanelValidationListener(DevPlatformWizardPanel<T> panel) {
            this.panel = panel;
        }

        public void stateChanged(ChangeEvent e) {
            // The event source is expected to be the panel's ValidationSupport; any other source
            // would fail this cast.
            ValidationSupport support  = (ValidationSupport) e.getSource();
            Problem problem = support.getProblem();
            // A validation problem blocks both Next and Finish and skips storing, so input that
            // fails validation never reaches cfg.
            if (problem != null) {
                setError(problem.getDescription());
                panelAccess.setOKToFinish(panel, false);
                panelAccess.setOKToNext(panel, false);
                return;
            }

            // Settings are stored before the name check, because sameNameExists reads the name
            // from cfg.
            panel.storeSettings(cfg);

            if (sameConfigExists()) {
                setError(NbBundle.getMessage(DevPlatformNewWizard.class,
                        "DevPlatformNewWizard.platformExistsError.text"));
                panelAccess.setOKToFinish(panel, false);
                panelAccess.setOKToNext(panel, false);
            } else if (sameNameExists()) {
                setError(NbBundle.getMessage(DevPlatformNewWizard.class,
                        "DevPlatformNewWizard.nameExistsError.text"));
                panelAccess.setOKToFinish(panel, false);
                panelAccess.setOKToNext(panel, panel != renamePanel);
            } else {
                setError(null);
                panelAccess.setOKToFinish(panel, true);
                panelAccess.setOKToNext(panel, true);
            }
        }

        private boolean sameConfigExists() {
            return false;
        }

        /**
         * Compares cfg's name exactly and case-sensitively against every existing configuration;
         * an empty list gives false.
         */
        private boolean sameNameExists() {
            for (T c : existentConfigurations) {
                if (c.getName().equals(cfg.getName())) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Steps through the caller's panels by index and treats one past the last index as the rename
     * panel. With two panels, indices 0 and 1 give those panels and index 2 gives the rename
     * panel, where hasNext turns false.
     */
    private final class PanelsIterator implements WizardDescriptor.Iterator<T> {
        private final DevPlatformWizardPanel<T>[] panels;
        private final ChangeSupport cs = new ChangeSupport(this);
        private int curr_idx;

        public PanelsIterator(
                DevPlatformWizardPanel<T>[] wizardPanels,
                ExecutionEnvironment env) {

            this.panels = wizardPanels;
            curr_idx = 0;
            // Every panel, the rename panel included, receives the environment here, before the
            // descriptor is built around this iterator.
            for (DevPlatformWizardPanel<T> panel : wizardPanels) {
                panelAccess.setExecEnv(panel, env);
            }
            panelAccess.setExecEnv(renamePanel, env);
        }

        public DevPlatformWizardPanel<T> current() {
            // With an empty array the index starts at 0, which equals the length, so only the
            // rename panel is shown.
            if (curr_idx == panels.length) {
                return renamePanel;
            } else {
                return panels[curr_idx];
            }
        }

        public String name() {
            return current().getDescription();
        }

        public boolean hasNext() {return curr_idx < panels.length;}
        public boolean hasPrevious() {return curr_idx > 0;}
        public void nextPanel() {curr_idx++;}
        public void previousPanel() {curr_idx--;}
        public void addChangeListener(ChangeListener l) {cs.addChangeListener(l);}
        public void removeChangeListener(ChangeListener l) {cs.removeChangeListener(l);}
    }
}
