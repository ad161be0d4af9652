// Stand-in of the IDE host's API (native tools): CompilerSet as its callers use it.
package org.netbeans.modules.cnd.api.toolchain;

public class CompilerSet {
    public Tool findTool(Object kind) { return null; }
    public CompilerFlavor getCompilerFlavor() { return null; }
    public String getDirectory() { return null; }
    public java.nio.charset.Charset getEncoding() { return null; }
    public String getName() { return null; }
    public AbstractCompiler getTool(Object kind) { return null; }
}
