// Stand-in of the IDE host's API (native tools): BooleanConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class BooleanConfiguration {
    private boolean value;
    public boolean getValue() { return value; }
    public void setValue(boolean value) { this.value = value; }
}
