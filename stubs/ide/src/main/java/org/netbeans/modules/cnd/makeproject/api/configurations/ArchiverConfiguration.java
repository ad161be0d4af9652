// Stand-in of the IDE host's API (native tools): ArchiverConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class ArchiverConfiguration {
    private final StringConfiguration output = new StringConfiguration();
    public StringConfiguration getOutput() { return output; }
    public String getOutputValue() { return output.getValue(); }
}
