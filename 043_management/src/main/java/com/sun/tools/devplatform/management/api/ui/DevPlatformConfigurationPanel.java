/*
 * Supplies the editing panel for a configuration type. getConfigurationPanel returns a working
 * implementation when both a configuration factory and a customizer UI factory are registered for
 * that exact class, and a placeholder panel otherwise. Subclasses commit edits through
 * applyChanges and report the chosen instance.
 */
package com.sun.tools.devplatform.management.api.ui;

import com.sun.tools.devplatform.management.access.Factories;
import com.sun.tools.devplatform.management.spi.DevPlatformConfiguration;
import com.sun.tools.devplatform.management.spi.DevPlatformConfigurationFactory;
import com.sun.tools.devplatform.management.spi.ui.DevPlatformCustomizerUIFactory;
import com.sun.tools.devplatform.management.ui.DevPlatfromConfigurationPanelImpl;
import com.sun.tools.devplatform.management.ui.NoFactoryPanel;

import javax.swing.JPanel;

import org.openide.util.Lookup;

/** A panel that provides means to create and edit configuration for given platform 
 * instance.
 */
public abstract class DevPlatformConfigurationPanel<T extends DevPlatformConfiguration> extends JPanel {

    /** <code>ValidationStatus</code> property name */
    public static final String PROP_VALIDATION_STATUS = "validationStatus";

    /**
     * The lookup is passed to the implementation unchanged. A missing factory of either kind
     * yields the placeholder panel, never null.
     */
    public static <T extends DevPlatformConfiguration> DevPlatformConfigurationPanel<T> getConfigurationPanel(Class<T> clazz, Lookup lookup) {
        DevPlatformConfigurationFactory<T> cfgFactory = Factories.findConfigurationFactoryFor(clazz);
        DevPlatformCustomizerUIFactory<T> uiFactory = Factories.findCustomizerUIFactoryFor(clazz);
        return (cfgFactory != null && uiFactory != null) ?
            new DevPlatfromConfigurationPanelImpl<>(cfgFactory, uiFactory, lookup) : new NoFactoryPanel<>();
    }
    
    /**
     * Writes the panel's edits back; each subclass defines how.
     */
    public abstract void applyChanges();

    /** 
     * Returns selected instance.
     * @return selected instance
     */
    public abstract T getSelectedInstance();
    
    
}
