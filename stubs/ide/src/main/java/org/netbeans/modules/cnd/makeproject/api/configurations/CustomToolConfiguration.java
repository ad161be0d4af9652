// Stand-in of the IDE host's API (native tools): CustomToolConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class CustomToolConfiguration {
    public Object getAdditionalDependencies() { return null; }
    public Object getCommandLine() { return null; }
    public Object getDescription() { return null; }
    public boolean getModified() { return false; }
    public Object getOutputs() { return null; }
}
