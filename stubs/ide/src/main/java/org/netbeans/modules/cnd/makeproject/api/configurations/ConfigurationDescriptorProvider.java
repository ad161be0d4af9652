// Stand-in of the IDE host's API (native tools): ConfigurationDescriptorProvider as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class ConfigurationDescriptorProvider {
    private MakeConfigurationDescriptor descriptor;
    public ConfigurationDescriptorProvider() { }
    public ConfigurationDescriptorProvider(MakeConfigurationDescriptor descriptor) { this.descriptor = descriptor; }
    public ConfigurationDescriptorProvider(Object a0, Object a1) { }
    protected void fireConfigurationDescriptorLoaded() { }
    public MakeConfigurationDescriptor getConfigurationDescriptor() { return descriptor; }
    public boolean gotDescriptor() { return false; }
}
