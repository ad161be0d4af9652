// Stand-in of the IDE host's API (native tools): MakefileConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class MakefileConfiguration {
    private final StringConfiguration buildCommandWorkingDir = new StringConfiguration();
    private final StringConfiguration output = new StringConfiguration();
    /**
     * Build and clean commands default to empty here, unlike NetBeans, whose defaults run make.
     */
    private final StringConfiguration buildCommand = new StringConfiguration(null, "");
    private final StringConfiguration cleanCommand = new StringConfiguration(null, "");
    public StringConfiguration getBuildCommand() { return buildCommand; }
    public StringConfiguration getCleanCommand() { return cleanCommand; }
    public StringConfiguration getBuildCommandWorkingDir() { return buildCommandWorkingDir; }
    public StringConfiguration getOutput() { return output; }
}
