// Stand-in of the IDE host's API (native tools): Configurations, a project's configurations and the active one.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class Configurations {
    private Configuration[] confs = new Configuration[0];
    private int active;
    public void init(Configuration[] confs, int active) {
        this.confs = confs;
        this.active = active;
    }
    public void addPropertyChangeListener(Object listener) {  }
    public MakeConfiguration getActive() { return confs.length == 0 ? null : (MakeConfiguration) confs[active]; }
    public java.util.List<Configuration> getConfigurations() { return java.util.Arrays.asList(confs); }
    public void setActive(int index) { active = index; }
    public void removePropertyChangeListener(Object listener) {  }
}
