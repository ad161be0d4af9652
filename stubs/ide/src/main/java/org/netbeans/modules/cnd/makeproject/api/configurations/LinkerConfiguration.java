// Stand-in of the IDE host's API (native tools): LinkerConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class LinkerConfiguration {
    public VectorConfiguration<String> getAdditionalLibs() { return null; }
    public Object getBasicOptions() { return null; }
    public LibrariesConfiguration getLibrariesConfiguration() { return null; }
    public Object getOutput() { return null; }
    public String getOutputValue() { return null; }
    public Object getPICOption() { return null; }
    public Object getPICOption(Object a0) { return null; }
    public void setLibrariesConfiguration(Object a0) {  }
}
