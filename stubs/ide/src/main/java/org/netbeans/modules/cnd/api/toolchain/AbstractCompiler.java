// Stand-in of the IDE host's API (native tools): AbstractCompiler as its callers use it.
package org.netbeans.modules.cnd.api.toolchain;

public class AbstractCompiler extends Tool {
    public CompilerFlavor getCompilerFlavor() { return null; }
    public CompilerSet getCompilerSet() { return null; }
    public String getDirectory() { return null; }
    public String getName() { return null; }
    public java.util.List<String> getSystemIncludeDirectories() { return null; }
    public java.util.List<String> getSystemIncludeHeaders() { return null; }
    public java.util.Collection<? extends String> getSystemPreprocessorSymbols() { return null; }
    public PredefinedToolKind getTool(boolean a0) { return null; }
}
