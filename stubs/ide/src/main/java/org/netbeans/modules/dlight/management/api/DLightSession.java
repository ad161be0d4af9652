// Stand-in of the IDE host's API (native tools): DLightSession as its callers use it.
package org.netbeans.modules.dlight.management.api;

public class DLightSession extends org.netbeans.modules.dlight.api.datafilter.DataFilterManager {
    public void addDataCollectorListener(Object a0) {  }
    public void addSessionStateListener(Object a0) {  }
    public Object createDataProvider(Object a0, Object a1) { return null; }
    public org.netbeans.modules.dlight.spi.storage.ServiceInfoDataStorage getServiceInfoDataStorage() { return null; }
    public Object getState() { return null; }
    public void removeSessionStateListener(Object a0) {  }
    public static enum SessionState {
        ANALYZE, CLOSED, STARTING
    }
}
