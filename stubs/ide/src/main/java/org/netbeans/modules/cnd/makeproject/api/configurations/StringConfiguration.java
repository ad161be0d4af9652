// Stand-in of the IDE host's API (native tools): StringConfiguration as its callers use it; a string setting with its default.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class StringConfiguration {
    private String def;
    private String value;
    public StringConfiguration() { this(null, null); }
    public StringConfiguration(Object master, String def) {
        this.def = def;
        this.value = def;
    }
    @Override
    public StringConfiguration clone() {
        StringConfiguration c = new StringConfiguration(null, def);
        c.value = value;
        return c;
    }
    public boolean getModified() { return value == null ? def != null : !value.equals(def); }
    public String getValue() { return value; }
    public void reset() { value = def; }
    public void setDefault(String def) { this.def = def; }
    public void setValue(String value) { this.value = value; }
}
