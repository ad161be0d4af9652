// Stand-in of the IDE host's API (native tools): DLightManager as its callers use it.
package org.netbeans.modules.dlight.management.api;

public class DLightManager {
    private static final DLightManager INSTANCE_ = new DLightManager();
    public Object createDataProvider(String a0, Object a1, Object a2) { return null; }
    public DLightSession createNewSession(Object a0) { return null; }
    public DLightSession getActiveSession() { return null; }
    public static DLightManager getDefault() { return INSTANCE_; }
    public SharedStorageDLightSession getSharedSession(String a0) { return null; }
    public void removeDLightSessionListener(Object a0) {  }
    public void revalidateSessions() {  }
}
