// Stand-in of the IDE host's API (native tools): LinkerConfiguration as its callers use it; its basic options name the
// output, shared for a dynamic library.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class LinkerConfiguration {
    private final StringConfiguration output = new StringConfiguration();
    private final BooleanConfiguration picOption = new BooleanConfiguration();
    private final VectorConfiguration<String> additionalLibs = new VectorConfiguration<>();
    private LibrariesConfiguration libraries = new LibrariesConfiguration();
    public VectorConfiguration<String> getAdditionalLibs() { return additionalLibs; }
    boolean sharedLibrary;
    public Object getBasicOptions() { return (sharedLibrary ? "-shared " : "") + "-o " + getOutputValue(); }
    public LibrariesConfiguration getLibrariesConfiguration() { return libraries; }
    public StringConfiguration getOutput() { return output; }
    public String getOutputValue() { return output.getValue(); }
    public BooleanConfiguration getPICOption() { return picOption; }
    public String getPICOption(org.netbeans.modules.cnd.api.toolchain.CompilerSet compilerSet) { return ""; }
    public void setLibrariesConfiguration(Object libraries) { this.libraries = (LibrariesConfiguration) libraries; }
}
