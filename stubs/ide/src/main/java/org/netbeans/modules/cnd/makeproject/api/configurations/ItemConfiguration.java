// Stand-in of the IDE host's API (native tools): ItemConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class ItemConfiguration {
    public void getCCCompilerConfiguration() {  }
    public void getCCompilerConfiguration() {  }
    public org.netbeans.modules.cnd.makeproject.api.configurations.BasicCompilerConfiguration getCompilerConfiguration() { return null; }
    public org.netbeans.modules.cnd.makeproject.api.configurations.CustomToolConfiguration getCustomToolConfiguration() { return null; }
    public boolean getExcluded() { return false; }
    public boolean getTool() { return false; }
    public boolean isCompilerToolConfiguration() { return false; }
}
