/*
 * Base for one step of the new-configuration wizard. The Swing panel is built lazily from the
 * environment and configuration held at the first getComponent call, and its validators are
 * registered at that point. readSettings hands in the configuration and invalidates all
 * validators, and storeSettings lets the subclass write its fields. The Next and Finish states
 * change only through the accessor installed by the static block, and each change notifies the
 * wizard's listeners.
 */
package com.sun.tools.devplatform.management.spi.ui;

import com.sun.tools.devplatform.management.access.DevPlatformConfigurationAccessor;
import com.sun.tools.devplatform.management.access.DevPlatformWizardPanelAccessor;
import com.sun.tools.devplatform.management.spi.DevPlatformConfiguration;
import com.sun.tools.validation.api.ValidationListener;
import com.sun.tools.validation.api.ValidationSupport;
import com.sun.tools.validation.api.Validator;

import java.awt.Component;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.WizardDescriptor;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

public abstract class DevPlatformWizardPanel<T extends DevPlatformConfiguration> implements WizardDescriptor.FinishablePanel<T> {

    private final ValidationSupport panelValidationSupport;
    private JPanel panel;
    private ExecutionEnvironment env;
    private T cfg;
    /**
     * Both flags start false, so the step can neither advance nor finish until the accessor
     * enables it.
     */
    private boolean okToFinish = false;
    private boolean okToGoNext = false;
    private final ChangeSupport cs = new ChangeSupport(this);

    static {
        DevPlatformWizardPanelAccessor.setDefault(new Accessor());
    }

    public DevPlatformWizardPanel() {
        panelValidationSupport = new ValidationSupport();
    }

    @Override
    public final Component getComponent() {
        if (panel == null) {
            // env and cfg are whatever was set before the first call; later changes do not rebuild
            // the panel.
            panel = createPanel(env, cfg);
            panel.putClientProperty(WizardDescriptor.PROP_AUTO_WIZARD_STYLE, Boolean.TRUE);
            List<Validator> validators = getValidators();
            // Validators are added once, together with the panel; a null or empty list adds none.
            if (validators != null && !validators.isEmpty()) {
                panelValidationSupport.addValidators(validators);
            }
        }

        return panel;
    }

    @Override
    public HelpCtx getHelp() {
        return null;
    }

    @Override
    public final void readSettings(T cfg) {
        this.cfg = cfg;
        revalidate();
    }

    @Override
    public final void storeSettings(T cfg) {
        // The argument is not used; only updateDevPlatformProperties is called.
        updateDevPlatformProperties();
    }

    @Override
    public final boolean isFinishPanel() {
        return okToFinish;
    }

    @Override
    public final boolean isValid() {
        return okToGoNext;
    }

    protected void revalidate() {
        panelValidationSupport.invalidateAll();
    }

    @Override
    public final void addChangeListener(ChangeListener l) {
        cs.addChangeListener(l);
    }

    @Override
    public final void removeChangeListener(ChangeListener l) {
        cs.removeChangeListener(l);
    }

    //--------------------------------------------------------------------------
    // Abstract methods
    protected abstract void updateDevPlatformProperties();

    protected abstract JPanel createPanel(ExecutionEnvironment env, T cfg);

    protected abstract List<Validator> getValidators();

    public final void updateConfigurationName(String name) {
        // Works on the configuration from the last readSettings call. A different name marks it
        // modified and fires a change, while an equal one does nothing.
        DevPlatformConfigurationAccessor.getDefault().setName(cfg, name);
    }

    public abstract String getDescription();

    private static class Accessor extends DevPlatformWizardPanelAccessor {

        @Override
        public void setExecEnv(DevPlatformWizardPanel panel, ExecutionEnvironment env) {
            panel.env = env;
        }

        @Override
        public void setOKToFinish(DevPlatformWizardPanel panel, boolean ok) {
            panel.okToFinish = ok;
            // Fires even when the value is unchanged.
            panel.cs.fireChange();
        }

        @Override
        public void setOKToNext(DevPlatformWizardPanel panel, boolean ok) {
            panel.okToGoNext = ok;
            panel.cs.fireChange();
        }

        @Override
        public void addValidationListener(DevPlatformWizardPanel panel, ValidationListener vl) {
            // Listeners attach to the same support that holds the panel's validators.
            panel.panelValidationSupport.addValidationListener(vl);
        }
    }
}
