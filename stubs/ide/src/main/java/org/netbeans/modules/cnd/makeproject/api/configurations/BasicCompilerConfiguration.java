// Stand-in of the IDE host's API (native tools): BasicCompilerConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class BasicCompilerConfiguration {
    private final IntConfiguration developmentMode = new IntConfiguration();
    private final VectorConfiguration<String> preprocessorConfiguration = new VectorConfiguration<>();
    private final VectorConfiguration<String> includeDirectories = new VectorConfiguration<>();
    private final StringConfiguration commandLineConfiguration = new StringConfiguration();
    private final StringConfiguration tool = new StringConfiguration();
    private final IntConfiguration sixtyfourBits = new IntConfiguration();
    /**
     * Always returns an empty string in this stub, whereas the IDE's own class builds the
     * compiler's options from this configuration's settings.
     */
    public String getAllOptions(org.netbeans.modules.cnd.api.toolchain.AbstractCompiler compiler) { return ""; }
    public IntConfiguration getDevelopmentMode() { return developmentMode; }
    public VectorConfiguration<String> getPreprocessorConfiguration() { return preprocessorConfiguration; }
    public VectorConfiguration<String> getIncludeDirectories() { return includeDirectories; }
    public StringConfiguration getCommandLineConfiguration() { return commandLineConfiguration; }
    public StringConfiguration getTool() { return tool; }
    public IntConfiguration getSixtyfourBits() { return sixtyfourBits; }
}
