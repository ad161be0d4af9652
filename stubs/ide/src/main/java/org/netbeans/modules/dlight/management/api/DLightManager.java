// Stand-in of the IDE host's API (native tools): DLightManager as its callers use it.
package org.netbeans.modules.dlight.management.api;

public class DLightManager {
    public org.netbeans.modules.dlight.management.api.DLightSession getActiveSession() { return null; }
    public static org.netbeans.modules.dlight.core.stack.dataprovider.StackDataProvider getDefault() { return null; }
}
