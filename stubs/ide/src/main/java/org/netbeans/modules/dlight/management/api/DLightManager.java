// Stand-in of the IDE host's API (native tools): DLightManager as its callers use it.
package org.netbeans.modules.dlight.management.api;

public class DLightManager {
    private static final org.netbeans.modules.dlight.management.api.DLightManager INSTANCE_ = new org.netbeans.modules.dlight.management.api.DLightManager();
    public Object createDataProvider(String a0, Object a1, Object a2) { return null; }
    public org.netbeans.modules.dlight.management.api.DLightSession createNewSession(Object a0) { return null; }
    public org.netbeans.modules.dlight.management.api.DLightSession getActiveSession() { return null; }
    public static org.netbeans.modules.dlight.management.api.DLightManager getDefault() { return INSTANCE_; }
    public org.netbeans.modules.dlight.management.api.SharedStorageDLightSession getSharedSession(String a0) { return null; }
    public void removeDLightSessionListener(Object a0) {  }
    public void revalidateSessions() {  }
}
