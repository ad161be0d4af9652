package com.sun.tools.tuxedo.project.application.configuration.options;

import com.sun.tools.devplatform.management.spi.ui.DevPlatformOptionsPanelController;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;

/**
 * Options panel controller for Tuxedo instances, built on the
 * {@link DevPlatformOptionsPanelController} base class.
 *
 */
public final class TuxedoOptionsPanelController extends DevPlatformOptionsPanelController<TuxedoInstance> {

  /**
   * Binds the shared options controller to TuxedoInstance configurations.
   */
  public TuxedoOptionsPanelController() {
    super(TuxedoInstance.class);
  }
}
