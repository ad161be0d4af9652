// Stand-in of the IDE host's API (native tools): DLightSessionConfiguration as its callers use it.
package org.netbeans.modules.dlight.api.execution;

public class DLightSessionConfiguration {
    private String sessionName;
    public String getSessionName() { return sessionName; }
    public void setDLightConfiguration(Object a0) {  }
    public void setDLightConfigurationName(String a0) {  }
    public void setDLightTarget(Object a0) {  }
    public void setSessionName(String a0) { sessionName = a0; }
    public void setSharedStorageKey(String a0) {  }
}
