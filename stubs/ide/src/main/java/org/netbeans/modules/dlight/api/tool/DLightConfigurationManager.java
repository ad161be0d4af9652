// Stand-in of the IDE host's API (native tools): DLightConfigurationManager as its callers use it.
package org.netbeans.modules.dlight.api.tool;

public class DLightConfigurationManager {
    private static final org.netbeans.modules.dlight.api.tool.DLightConfigurationManager INSTANCE_ = new org.netbeans.modules.dlight.api.tool.DLightConfigurationManager();
    public org.netbeans.modules.dlight.api.tool.DLightConfiguration getConfigurationByName(String a0) { return null; }
    public static org.netbeans.modules.dlight.api.tool.DLightConfigurationManager getInstance() { return INSTANCE_; }
}
