// Stand-in of the IDE host's API (native tools): LinkerConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class LinkerConfiguration {
    public Object getAdditionalLibs() { return null; }
    public Object getBasicOptions() { return null; }
    public org.netbeans.modules.cnd.makeproject.api.configurations.LibrariesConfiguration getLibrariesConfiguration() { return null; }
    public void getOutput() {  }
    public String getOutputValue() { return null; }
    public boolean getPICOption() { return false; }
    public Object getPICOption(Object a0) { return null; }
    public void setLibrariesConfiguration(Object a0) {  }
}
