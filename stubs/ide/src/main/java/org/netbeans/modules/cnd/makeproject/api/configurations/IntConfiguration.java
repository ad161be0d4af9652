// Stand-in of the IDE host's API (native tools): IntConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class IntConfiguration {
    private int value;
    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }
}
