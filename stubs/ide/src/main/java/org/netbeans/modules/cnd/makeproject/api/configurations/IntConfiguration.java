// Stand-in of the IDE host's API (native tools): IntConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class IntConfiguration {
    public int getValue() { return 0; }
    public void setValue(int a0) {  }
}
