// Stand-in of the IDE host's API (native tools): CompilerFlavor as its callers use it.
package org.netbeans.modules.cnd.api.toolchain;

public class CompilerFlavor {
    public ToolchainDescriptor getToolchainDescriptor() { return null; }
    public boolean isGnuCompiler() { return false; }
    public boolean isSunStudioCompiler() { return false; }
}
