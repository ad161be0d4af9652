// Stand-in of the IDE host's API (native tools): DLightConfiguration as its callers use it.
package org.netbeans.modules.dlight.api.tool;

public class DLightConfiguration {
    public DLightConfiguration getConfigurationByName(String a0) { return null; }
    public DLightConfigurationOptions getConfigurationOptions(boolean a0) { return null; }
}
