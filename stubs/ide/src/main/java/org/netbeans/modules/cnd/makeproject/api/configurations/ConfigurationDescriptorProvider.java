// Stand-in of the IDE host's API (native tools): ConfigurationDescriptorProvider as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class ConfigurationDescriptorProvider {
    public ConfigurationDescriptorProvider() { }
    public ConfigurationDescriptorProvider(Object a0, Object a1) { }
    protected void fireConfigurationDescriptorLoaded() { }
    public MakeConfigurationDescriptor getConfigurationDescriptor() { return null; }
    public boolean gotDescriptor() { return false; }
}
