// Stand-in of the IDE host's API (native tools): DLightToolConfigurationProvider as its callers use it.
package org.netbeans.modules.dlight.spi.tool;

public interface DLightToolConfigurationProvider {
    default org.netbeans.modules.dlight.api.tool.DLightToolConfiguration create() { return null; }
}
