// Stand-in of the IDE host's API (native tools): the tool sessions that share the storage of one key; run, it starts
// each of them; closed, it closes them. Its service info is that of its sessions together.
package org.netbeans.modules.dlight.management.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.netbeans.modules.dlight.spi.storage.ServiceInfoDataStorage;

public class SharedStorageDLightSession {

    private final String storageUniqueKey;
    private final List<DLightSession> sessions = new CopyOnWriteArrayList<DLightSession>();
    private final List<SharedSessionStateListener> listeners = new CopyOnWriteArrayList<SharedSessionStateListener>();

    SharedStorageDLightSession(String storageUniqueKey) {
        this.storageUniqueKey = storageUniqueKey;
    }

    public void addDLightSession(DLightSession session) {
        sessions.add(session);
    }

    public void addSessionStateListener(SharedSessionStateListener listener) {
        listeners.add(listener);
    }

    public void removeSessionStateListener(SharedSessionStateListener listener) {
        listeners.remove(listener);
    }

    public void run() {
        for (DLightSession session : sessions) {
            session.start();
        }
    }

    public void closeSession() {
        for (DLightSession session : sessions) {
            session.close();
        }
        DLightManager.getDefault().forget(this);
    }

    public ServiceInfoDataStorage getServiceInfoStorage() {
        final Map<String, String> info = new HashMap<String, String>();
        for (DLightSession session : sessions) {
            info.putAll(session.getServiceInfoDataStorage().getInfo());
        }
        return new DLightSession.Info(info);
    }

    public String getSorageUniqueKey() {
        return storageUniqueKey;
    }
}
