// Stand-in of the IDE host's API (native tools): CustomToolConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class CustomToolConfiguration {
    private final StringConfiguration additionalDependencies = new StringConfiguration();
    private final StringConfiguration commandLine = new StringConfiguration();
    private final StringConfiguration description = new StringConfiguration();
    private final StringConfiguration outputs = new StringConfiguration();
    public StringConfiguration getAdditionalDependencies() { return additionalDependencies; }
    public StringConfiguration getCommandLine() { return commandLine; }
    public StringConfiguration getDescription() { return description; }
    /** Whether the user changed any of its settings. */
    public boolean getModified() {
        return additionalDependencies.getModified() || commandLine.getModified() || description.getModified() || outputs.getModified();
    }
    public StringConfiguration getOutputs() { return outputs; }
}
