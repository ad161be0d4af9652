// Stand-in of the IDE host's API (native tools): MakefileConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class MakefileConfiguration {
    private final StringConfiguration buildCommandWorkingDir = new StringConfiguration();
    private final StringConfiguration output = new StringConfiguration();
    public StringConfiguration getBuildCommandWorkingDir() { return buildCommandWorkingDir; }
    public StringConfiguration getOutput() { return output; }
}
