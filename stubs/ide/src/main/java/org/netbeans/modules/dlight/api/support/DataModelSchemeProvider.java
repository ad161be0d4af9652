// Stand-in of the IDE host's API (native tools): DataModelSchemeProvider as its callers use it.
package org.netbeans.modules.dlight.api.support;

public class DataModelSchemeProvider {
    private static final DataModelSchemeProvider INSTANCE_ = new DataModelSchemeProvider();
    public static DataModelSchemeProvider getInstance() { return INSTANCE_; }
    public org.netbeans.modules.dlight.api.dataprovider.DataModelScheme getScheme(String a0) { return null; }
}
