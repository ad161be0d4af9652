package com.sun.tools.tuxedo.model.spi;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;

/**
 * Supplies the new APPDIR value for a given TUXEDO application configuration.
 */
public interface TuxedoAppdirProvider {

    /**
     * Gets the value of new APPDIR for the given TUXEDO application.
     * 
     * @param configuration
     * @return new APPDIR for the given application
     */
    String getAppdir(TuxedoApplicationConfiguration configuration);
}
