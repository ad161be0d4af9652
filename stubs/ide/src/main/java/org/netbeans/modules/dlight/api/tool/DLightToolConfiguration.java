// Stand-in of the IDE host's API (native tools): DLightToolConfiguration as its callers use it.
package org.netbeans.modules.dlight.api.tool;

public class DLightToolConfiguration {
    public DLightToolConfiguration() { }
    public DLightToolConfiguration(String a0, String a1) { }
    public void addDataCollectorConfiguration(Object a0) {  }
    public void addIndicatorConfiguration(Object a0) {  }
    public void addIndicatorDataProviderConfiguration(Object a0) {  }
    public void setDescription(String a0) {  }
    public void setVisible(boolean a0) {  }
}
