// Stand-in of the IDE host's API (native tools): Configuration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class Configuration {
    public CompilerSet2Configuration getCompilerSet() { return null; }
    public DevelopmentHostConfiguration getDevelopmentHost() { return null; }
    public org.netbeans.modules.cnd.makeproject.api.runprofiles.RunProfile getProfile() { return null; }
    public ConfigurationAuxObject getAuxObject(String a0) { return null; }
}
