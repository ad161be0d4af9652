// Stand-in of the IDE host's API (native tools): what a tool session is made of: its target, its tool configuration
// (one of the configuration manager's, or the name of the one tool it runs), its name and the key of the storage it
// shares with others.
package org.netbeans.modules.dlight.api.execution;

import org.netbeans.modules.dlight.api.tool.DLightConfiguration;

public class DLightSessionConfiguration {
    private String sessionName;
    private String configurationName;
    private DLightConfiguration configuration;
    private DLightTarget target;
    private String sharedStorageKey;
    public String getSessionName() { return sessionName; }
    public DLightConfiguration getDLightConfiguration() { return configuration; }
    public void setDLightConfiguration(DLightConfiguration configuration) { this.configuration = configuration; }
    public String getDLightConfigurationName() { return configurationName; }
    public void setDLightConfigurationName(String name) { configurationName = name; }
    public DLightTarget getDLightTarget() { return target; }
    public void setDLightTarget(DLightTarget target) { this.target = target; }
    public void setSessionName(String name) { sessionName = name; }
    public String getSharedStorageKey() { return sharedStorageKey; }
    public void setSharedStorageKey(String key) { sharedStorageKey = key; }
}
