// Stand-in of the IDE host's API (native tools): a tool configuration: the IDs of the tools it runs and its options.
package org.netbeans.modules.dlight.api.tool;

import java.util.List;

public class DLightConfiguration {
    private final List<String> toolIDs;
    private final DLightConfigurationOptions options;
    DLightConfiguration(List<String> toolIDs, DLightConfigurationOptions options) {
        this.toolIDs = toolIDs;
        this.options = options;
    }
    public DLightConfiguration getConfigurationByName(String name) { return null; }
    public DLightConfigurationOptions getConfigurationOptions(boolean a0) { return options; }
    public List<String> getToolIDs() { return toolIDs; }
}
