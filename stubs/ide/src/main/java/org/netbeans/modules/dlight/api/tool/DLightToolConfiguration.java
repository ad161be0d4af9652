// Stand-in of the IDE host's API (native tools): a tool: its ID (the name of the configuration a session runs it by)
// and the configurations of its data collectors and indicators.
package org.netbeans.modules.dlight.api.tool;

import java.util.ArrayList;
import java.util.List;

public class DLightToolConfiguration {
    private String id;
    private final List<Object> collectorConfigurations = new ArrayList<Object>();
    private final List<Object> indicatorConfigurations = new ArrayList<Object>();
    public DLightToolConfiguration() { }
    public DLightToolConfiguration(String id, String name) { this.id = id; }
    public String getID() { return id; }
    public void addDataCollectorConfiguration(Object configuration) { collectorConfigurations.add(configuration); }
    public List<Object> getDataCollectorConfigurations() { return collectorConfigurations; }
    public void addIndicatorConfiguration(Object configuration) { indicatorConfigurations.add(configuration); }
    public List<Object> getIndicatorConfigurations() { return indicatorConfigurations; }
    public void addIndicatorDataProviderConfiguration(Object configuration) {  }
    public void setDescription(String description) {  }
    public void setVisible(boolean visible) {  }
}
