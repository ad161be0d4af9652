// Stand-in of the IDE host's API (native tools): DataModelSchemeProvider as its callers use it.
package org.netbeans.modules.dlight.api.support;

public class DataModelSchemeProvider {
    private static final org.netbeans.modules.dlight.api.support.DataModelSchemeProvider INSTANCE_ = new org.netbeans.modules.dlight.api.support.DataModelSchemeProvider();
    public static org.netbeans.modules.dlight.api.support.DataModelSchemeProvider getInstance() { return INSTANCE_; }
    public org.netbeans.modules.dlight.api.dataprovider.DataModelScheme getScheme(String a0) { return null; }
}
