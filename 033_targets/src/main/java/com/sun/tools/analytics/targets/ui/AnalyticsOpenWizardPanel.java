/*
 * Wizard step that lazily builds AnalyticsOpenVisualPanel with itself as controller and turns the
 * panel's messages into WizardDescriptor properties and a validity flag. setWarning, setError and
 * setInfo each write a message to the descriptor saved by readSettings, then set the flag and
 * refire a change to the wizard's listeners, so readSettings must run before any of them. The
 * validation hooks and storeSettings only print.
 */
package com.sun.tools.analytics.targets.ui;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

public class AnalyticsOpenWizardPanel implements WizardDescriptor.AsynchronousValidatingPanel<WizardDescriptor>, ChangeListener {

    private WizardDescriptor settings;
    /**
     * Volatile because CheckFileTask sets it off the event thread.
     */
    private volatile boolean isValid;
    private final String compName;
    private Component component;

    public AnalyticsOpenWizardPanel(String compName) {
        this.compName = compName;
    }

    @Override
    public Component getComponent() {
        if (component == null) {
            // The step starts invalid before its panel exists.
            setValidImpl(false);
            component = new AnalyticsOpenVisualPanel(this, true);
            component.setName(compName);
        }
        return component;
    }

    @Override
    public HelpCtx getHelp() {
        return new HelpCtx("AnalyticsOpenVisualPanel_SelectTarget");
    }

    @Override
    public boolean isValid() {
        return isValid;
     }
    private final ChangeSupport changeSupport = new ChangeSupport(this);

    public final void addChangeListener(ChangeListener l) {
        changeSupport.addChangeListener(l);
    }

    public final void removeChangeListener(ChangeListener l) {
        changeSupport.removeChangeListener(l);
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        System.err.println("stateChanged");
        changeSupport.fireChange();
    }

    @Override
    public void prepareValidation() {
        System.err.println("prepareValidation");
    }

    @Override
    public void validate() throws WizardValidationException {
        System.err.println("validate");
    }


    @Override
    public void readSettings(WizardDescriptor settings) {
        System.err.println("readSettings");
        this.settings = settings;
    }

    @Override
    public void storeSettings(WizardDescriptor settings) {
        System.err.println("storeSettings");
    }

    /**
     * The valid argument can let a warning keep the step usable; the visual panel always passes
     * false.
     */
    void setWarning(String msg, boolean valid) {
        settings.putProperty(WizardDescriptor.PROP_WARNING_MESSAGE, msg);
        setValidImpl(valid);
    }

    /**
     * Every message setter ends here, so each one fires a change even when validity is unchanged.
     */
    private void setValidImpl(boolean valid) {
        isValid = valid;
        stateChanged(new ChangeEvent(this));
    }

    void setError(String msg) {
        // The message goes to the warning property, and the step becomes invalid.
        settings.putProperty(WizardDescriptor.PROP_WARNING_MESSAGE, msg);
        setValidImpl(false);
    }

    void setInfo(String msg) {
        settings.putProperty(WizardDescriptor.PROP_INFO_MESSAGE, msg);
        setValidImpl(true);
    }

}
