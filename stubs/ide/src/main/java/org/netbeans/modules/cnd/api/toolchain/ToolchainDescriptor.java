// Stand-in of the IDE host's API (native tools): ToolchainDescriptor as its callers use it.
package org.netbeans.modules.cnd.api.toolchain;

public class ToolchainDescriptor {
    public String getName() { return null; }
    public String getDriveLetterPrefix() { return null; }
}
