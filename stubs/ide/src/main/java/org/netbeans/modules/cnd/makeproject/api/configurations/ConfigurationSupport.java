// Stand-in of the IDE host's API (native tools): ConfigurationSupport as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class ConfigurationSupport {
    public static MakeConfiguration getProjectActiveConfiguration(Object project) { return null; }
    /** The descriptor of the project's ConfigurationDescriptorProvider, or null. */
    public static MakeConfigurationDescriptor getProjectDescriptor(Object project) {
        ConfigurationDescriptorProvider p = ((org.netbeans.api.project.Project) project).getLookup().lookup(ConfigurationDescriptorProvider.class);
        return p == null ? null : p.getConfigurationDescriptor();
    }
}
