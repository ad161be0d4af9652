// Stand-in of the IDE host's API (native tools): Configurations as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class Configurations {
    public void addPropertyChangeListener(Object a0) {  }
    public MakeConfiguration getActive() { return null; }
    public void removePropertyChangeListener(Object a0) {  }
}
