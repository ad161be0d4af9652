// Stand-in of the IDE host's API (native tools): StringConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class StringConfiguration {
    public StringConfiguration() { }
    public StringConfiguration(Object a0, String a1) { }
    public boolean getModified() { return false; }
    public String getValue() { return null; }
    public void reset() {  }
    public Object setValue(String a0) { return null; }
}
