/*
 * Wizard step that lets the user pick files from a fixed list and saves the choice under one
 * wizard property. The file chooser component is built lazily, and its change events are passed on
 * to the wizard's listeners. Validity is a flag set by the message helpers, which write a warning
 * or info message into the wizard settings and fire a change. The asynchronous validation hooks do
 * nothing, so they never reject the step.
 */
package com.sun.tools.tuxedo.model.impl.actions;

import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;

import java.awt.Component;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.filesystems.FileObject;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

public class SelectFMLPanel implements WizardDescriptor.AsynchronousValidatingPanel<WizardDescriptor>, ChangeListener {

    private WizardDescriptor settings;
    /**
     * Volatile so that a flag set on one thread is seen by the wizard when it reads isValid on
     * another thread.
     */
    private volatile boolean isValid; 
    private final String compName;
    private final TuxedoATMIServer server;
    private final FileObject[] filesList;
    private final String propertyName;
    private SelectFilesPanel component;

    public SelectFMLPanel(TuxedoATMIServer server, String compName, String propName,FileObject[] filesList) {
        this.compName = compName;
        this.server = server;
        this.filesList = filesList;
        this.propertyName = propName;
    }

    @Override
    public Component getComponent() {
        if (component == null) {
            // Mark the step valid before the component exists; this fires a change to the current
            // listeners.
            setValidImpl(true);
            // Every given file is offered, and none starts out selected.
            component = new SelectFilesPanel(Arrays.asList(filesList), Collections.<FileObject>emptyList());
            // Component changes are passed on to this panel's listeners through stateChanged.
            component.addChangeListener(this);
            component.setName(compName);

        }
        return component;
    }

    @Override
    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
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

    /**
     * Fires the change again as this panel's own change, so the wizard reads isValid again.
     */
    public void stateChanged(ChangeEvent e) {
        changeSupport.fireChange();
    }

    @Override
    public void prepareValidation() {
    }

    @Override
    public void validate() throws WizardValidationException {
    }

    @Override
    public void readSettings(WizardDescriptor settings) {
        // Kept for the message helpers, which write into it, so they need readSettings to have run
        // first.
        this.settings = settings;
        if (component != null) {
            // Before the component exists there is nothing to load into, and getComponent does not
            // read these settings later.
            component.read(settings, propertyName);
        }
    }

    @Override
    public void storeSettings(WizardDescriptor settings) {
        if (component != null) {
            // Stores the current selection under propertyName.
            component.store(settings, propertyName);
        }
    }

    /**
     * Shows msg as a warning and sets validity to the given value.
     */
    void setWarning(final String msg, final boolean valid) {
        settings.putProperty(WizardDescriptor.PROP_WARNING_MESSAGE, msg);
        setValidImpl(valid);
    }

    private void setValidImpl(final boolean valid) {
        isValid = valid;
        stateChanged(new ChangeEvent(this));
    }

    /**
     * Shows msg through the warning property and always marks the step invalid.
     */
    void setError(final String msg) {
        settings.putProperty(WizardDescriptor.PROP_WARNING_MESSAGE, msg);
        setValidImpl(false);
    }

    /**
     * Shows msg as information and marks the step valid.
     */
    void setInfo(final String msg) {
        settings.putProperty(WizardDescriptor.PROP_INFO_MESSAGE, msg);
        setValidImpl(true);
    }
}
