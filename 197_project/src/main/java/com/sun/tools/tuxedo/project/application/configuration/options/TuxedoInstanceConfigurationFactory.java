package com.sun.tools.tuxedo.project.application.configuration.options;

import com.sun.tools.devplatform.management.spi.ui.DevPlatformCustomizerUIFactory;
import com.sun.tools.devplatform.management.spi.ui.DevPlatformPropertiesPanel;
import com.sun.tools.devplatform.management.spi.ui.DevPlatformWizardPanel;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;

import org.openide.util.Lookup;

/**
 * This is the factory class for preparing devplatform configurations to be used
 * on both the devplatform configuration customizer and the new configuration
 * wizard. It provides both the wizard panels and the customizer panels for
 * Tuxedo instances.
 *
 * @see DevPlatformCustomizerUIFactory
 * @see DevPlatformWizardPanel
 * @see DevPlatformPropertiesPanel
 *
 */
public final class TuxedoInstanceConfigurationFactory extends
    DevPlatformCustomizerUIFactory<TuxedoInstance> {

  /**
   * Returns the wizard panels to be shown in the new configuration wizard.
   *
   */
  @Override
  public DevPlatformWizardPanel<TuxedoInstance>[] getNewConfigurationWizardPanels() {
    // A single wizard page. The array's runtime type is TuxedoInstanceWizardPanel[], so storing
    // any other DevPlatformWizardPanel in it throws ArrayStoreException.
    return new TuxedoInstanceWizardPanel[]{new TuxedoInstanceWizardPanel()};
  }

  /**
   * Returns a panel representing the options of the configured Tuxedo
   * instance.
   *
   */
  @Override
  public DevPlatformPropertiesPanel<TuxedoInstance> getPropertiesPanel(Lookup lookup) {
    // Returns a new panel on every call; the lookup is not used.
    return new TuxedoInstancePropertiesPanel();
  }
}
