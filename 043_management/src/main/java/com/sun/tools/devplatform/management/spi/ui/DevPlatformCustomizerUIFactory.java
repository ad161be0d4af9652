/*
 * Supplies the UI for one configuration type: the wizard panels for creating a new configuration
 * and a properties panel built from a Lookup context.
 */
package com.sun.tools.devplatform.management.spi.ui;

import com.sun.tools.devplatform.management.spi.DevPlatformConfiguration;

import org.openide.util.Lookup;

public abstract class DevPlatformCustomizerUIFactory<T extends DevPlatformConfiguration> {

    public abstract DevPlatformWizardPanel<T>[] getNewConfigurationWizardPanels();

    public abstract DevPlatformPropertiesPanel<T> getPropertiesPanel(Lookup context);
}
