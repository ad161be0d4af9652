/*
 * Wizard panel that shows a name field and copies each change of its "DevPlatformName" property
 * into the configuration through updateConfigurationName. It has no validators of its own;
 * duplicate names are rejected by the wizard's listener.
 */
package com.sun.tools.devplatform.management.ui;

import com.sun.tools.devplatform.management.spi.DevPlatformConfiguration;
import com.sun.tools.devplatform.management.spi.ui.DevPlatformWizardPanel;
import com.sun.tools.validation.api.Validator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JPanel;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.util.NbBundle;

/**
 * A panel in a platform configuration wizard for entering the configuration's
 * name. This panel sets only the name property of the configuration objects.
 */
public final class DevPlatformRenameWizardPanel
        <T extends DevPlatformConfiguration>
            extends DevPlatformWizardPanel<T>
                implements PropertyChangeListener {

    private DevPlatformRenameWizardVisualPanel<T> panel;

    @Override
    protected JPanel createPanel(ExecutionEnvironment env, T cfg) {
        panel = new DevPlatformRenameWizardVisualPanel<T>(cfg);
        // Only changes of this one property reach propertyChange.
        panel.addPropertyChangeListener("DevPlatformName", this);
        return panel;
    }

    @Override
    protected void updateDevPlatformProperties() { }

    @Override
    protected List<Validator> getValidators() {
        return null;
    }

    @Override
    public String getDescription() {
        return NbBundle.getMessage(
                DevPlatformRenameWizardPanel.class,
                "DevPlatformRenameWizardPanel.description");
    }

    public void propertyChange(PropertyChangeEvent evt) {
        updateConfigurationName((String) evt.getNewValue());
        // The name is updated first, so revalidate works on the new value.
        revalidate();
    }
}
