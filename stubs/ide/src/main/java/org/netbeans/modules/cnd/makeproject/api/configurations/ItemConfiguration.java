// Stand-in of the IDE host's API (native tools): ItemConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class ItemConfiguration {
    public Object getCCCompilerConfiguration() { return null; }
    public Object getCCompilerConfiguration() { return null; }
    public BasicCompilerConfiguration getCompilerConfiguration() { return null; }
    public CustomToolConfiguration getCustomToolConfiguration() { return null; }
    public Object getExcluded() { return null; }
    public org.netbeans.modules.cnd.api.toolchain.PredefinedToolKind getTool() { return null; }
    public boolean isCompilerToolConfiguration() { return false; }
}
