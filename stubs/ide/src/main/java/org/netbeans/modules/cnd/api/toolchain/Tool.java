// Stand-in of the IDE host's API (native tools): Tool as its callers use it.
package org.netbeans.modules.cnd.api.toolchain;

public class Tool {
    public String getPath() { return null; }
}
