// Stand-in of the IDE host's API (native tools): ConfigurationSupport as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class ConfigurationSupport {
    public static MakeConfiguration getProjectActiveConfiguration(Object a0) { return null; }
    public static MakeConfigurationDescriptor getProjectDescriptor(Object a0) { return null; }
}
