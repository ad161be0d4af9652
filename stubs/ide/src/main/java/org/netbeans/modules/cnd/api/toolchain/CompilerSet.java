// Stand-in of the IDE host's API (native tools): CompilerSet as its callers use it.
package org.netbeans.modules.cnd.api.toolchain;

public class CompilerSet {
    public org.netbeans.modules.cnd.api.toolchain.Tool findTool(Object a0) { return null; }
    public org.netbeans.modules.cnd.api.toolchain.CompilerFlavor getCompilerFlavor() { return null; }
    public String getDirectory() { return null; }
    public Object getEncoding() { return null; }
    public String getName() { return null; }
    public org.netbeans.modules.cnd.api.toolchain.AbstractCompiler getTool(Object a0) { return null; }
}
