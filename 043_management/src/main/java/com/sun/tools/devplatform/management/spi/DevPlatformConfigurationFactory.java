/*
 * Creates empty configurations and supplies their discoverer; copyTransientData does nothing
 * unless a subclass overrides it.
 */
package com.sun.tools.devplatform.management.spi;

public abstract class DevPlatformConfigurationFactory<T extends DevPlatformConfiguration> {

    public abstract T createNewConfiguration();

    public void copyTransientData(T from, T to) {
    }

    public abstract DevPlatformDiscoverer<T> getInstancesDiscoverer();
}
