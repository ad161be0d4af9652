// Stand-in of the IDE host's API (native tools): DLightConfiguration as its callers use it.
package org.netbeans.modules.dlight.api.tool;

public class DLightConfiguration {
    public org.netbeans.modules.dlight.api.tool.DLightConfiguration getConfigurationByName(String a0) { return null; }
    public org.netbeans.modules.dlight.api.tool.DLightConfigurationOptions getConfigurationOptions(boolean a0) { return null; }
}
