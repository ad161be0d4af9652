// Stand-in of the IDE host's API (native tools): SharedStorageDLightSession as its callers use it.
package org.netbeans.modules.dlight.management.api;

public class SharedStorageDLightSession {
    public void addDLightSession(Object a0) {  }
    public Object addSessionStateListener(Object a0) { return null; }
    public void closeSession() {  }
    public org.netbeans.modules.dlight.spi.storage.ServiceInfoDataStorage getServiceInfoStorage() { return null; }
    public String getSorageUniqueKey() { return null; }
    public void removeSessionStateListener(Object a0) {  }
    public void run() {  }
}
