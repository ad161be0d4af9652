// Stand-in of the IDE host's API (native tools): Configuration as its callers use it; it is built on this machine
// (the development host) with the host's default compiler set unless another is named.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class Configuration {
    private final DevelopmentHostConfiguration developmentHost = new DevelopmentHostConfiguration();
    private final CompilerSet2Configuration compilerSet = new CompilerSet2Configuration(developmentHost);
    public CompilerSet2Configuration getCompilerSet() { return compilerSet; }
    public DevelopmentHostConfiguration getDevelopmentHost() { return developmentHost; }
    public org.netbeans.modules.cnd.makeproject.api.runprofiles.RunProfile getProfile() { return null; }
    public ConfigurationAuxObject getAuxObject(String a0) { return null; }
}
