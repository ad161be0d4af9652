// Stand-in of the IDE host's API (native tools): ItemConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

import org.netbeans.modules.cnd.api.toolchain.PredefinedToolKind;

public class ItemConfiguration {
    private final CCompilerConfiguration cCompiler = new CCompilerConfiguration();
    private final CCCompilerConfiguration ccCompiler = new CCCompilerConfiguration();
    private final BooleanConfiguration excluded = new BooleanConfiguration();
    private final CustomToolConfiguration customTool = new CustomToolConfiguration();
    private PredefinedToolKind tool;
    public ItemConfiguration(PredefinedToolKind tool) { this.tool = tool; }
    public CCCompilerConfiguration getCCCompilerConfiguration() { return ccCompiler; }
    public CCompilerConfiguration getCCompilerConfiguration() { return cCompiler; }
    /**
     * Null in this stub; the IDE returns the compiler configuration that matches the item's tool.
     */
    public BasicCompilerConfiguration getCompilerConfiguration() { return null; }
    public CustomToolConfiguration getCustomToolConfiguration() { return customTool; }
    public BooleanConfiguration getExcluded() { return excluded; }
    public PredefinedToolKind getTool() { return tool; }
    /** The tool chosen for the item in its properties. */
    public void setTool(PredefinedToolKind tool) { this.tool = tool; }
    public boolean isCompilerToolConfiguration() { return tool == PredefinedToolKind.CCompiler || tool == PredefinedToolKind.CCCompiler; }
}
