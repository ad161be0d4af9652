// Stand-in of the IDE host's API (native tools): DLightConfigurationManager as its callers use it.
package org.netbeans.modules.dlight.api.tool;

public class DLightConfigurationManager {
    private static final DLightConfigurationManager INSTANCE_ = new DLightConfigurationManager();
    public DLightConfiguration getConfigurationByName(String a0) { return null; }
    public static DLightConfigurationManager getInstance() { return INSTANCE_; }
}
