/*
 * Gives the platform framework a placeholder TuxedoInstance for manual setup and a fresh
 * TuxedoDiscoverer for each discovery request.
 */
package com.sun.tools.tuxedo.model.instances.impl;

import com.sun.tools.devplatform.management.spi.DevPlatformConfigurationFactory;
import com.sun.tools.devplatform.management.spi.DevPlatformDiscoverer;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;

public final class TuxedoInstanceConfigurationFactory  extends DevPlatformConfigurationFactory<TuxedoInstance>{

    @Override
    public TuxedoInstance createNewConfiguration() {
        return new TuxedoInstance("Unconfigured Instance");
    }

    /**
     * Returns a new discoverer on every call, so no state carries over between discoveries.
     */
    public DevPlatformDiscoverer<TuxedoInstance> getInstancesDiscoverer() {
        return new TuxedoDiscoverer();
    }

}
