// Stand-in of the IDE host's API (native tools): what a tool session is made of: its target, the name of its tool
// configuration, its name and the key of the storage it shares with others.
package org.netbeans.modules.dlight.api.execution;

public class DLightSessionConfiguration {
    private String sessionName;
    private String configurationName;
    private DLightTarget target;
    private String sharedStorageKey;
    public String getSessionName() { return sessionName; }
    public void setDLightConfiguration(Object a0) {  }
    public String getDLightConfigurationName() { return configurationName; }
    public void setDLightConfigurationName(String name) { configurationName = name; }
    public DLightTarget getDLightTarget() { return target; }
    public void setDLightTarget(DLightTarget target) { this.target = target; }
    public void setSessionName(String a0) { sessionName = a0; }
    public String getSharedStorageKey() { return sharedStorageKey; }
    public void setSharedStorageKey(String key) { sharedStorageKey = key; }
}
