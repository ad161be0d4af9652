// Stand-in of the IDE host's API (native tools): ItemConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class ItemConfiguration {
    private final CCompilerConfiguration cCompiler = new CCompilerConfiguration();
    private final CCCompilerConfiguration ccCompiler = new CCCompilerConfiguration();
    private final BooleanConfiguration excluded = new BooleanConfiguration();
    public CCCompilerConfiguration getCCCompilerConfiguration() { return ccCompiler; }
    public CCompilerConfiguration getCCompilerConfiguration() { return cCompiler; }
    public BasicCompilerConfiguration getCompilerConfiguration() { return null; }
    public CustomToolConfiguration getCustomToolConfiguration() { return null; }
    public BooleanConfiguration getExcluded() { return excluded; }
    public org.netbeans.modules.cnd.api.toolchain.PredefinedToolKind getTool() { return null; }
    public boolean isCompilerToolConfiguration() { return false; }
}
