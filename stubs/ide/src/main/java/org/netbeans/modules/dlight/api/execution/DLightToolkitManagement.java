// Stand-in of the IDE host's API (native tools): DLightToolkitManagement makes a tool session of a session
// configuration (the manager's, with the storage key it shares), starts it and closes it.
package org.netbeans.modules.dlight.api.execution;

import java.util.concurrent.CompletableFuture;
import org.netbeans.modules.dlight.management.api.DLightManager;
import org.netbeans.modules.dlight.management.api.SharedStorageDLightSession;

public class DLightToolkitManagement {
    private static final DLightToolkitManagement INSTANCE = new DLightToolkitManagement();
    public java.util.concurrent.Future<DLightToolkitManagement.DLightSessionHandler> createSession(DLightSessionConfiguration configuration) {
        SharedStorageDLightSession session = DLightManager.getDefault().getSharedSession(configuration.getSharedStorageKey());
        session.addDLightSession(DLightManager.getDefault().createNewSession(configuration));
        return CompletableFuture.completedFuture(new DLightSessionHandler(session));
    }
    public static DLightToolkitManagement getInstance() { return INSTANCE; }
    public void startSession(DLightSessionHandler handler) { handler.session.run(); }
    public void stopSession(DLightSessionHandler handler) { handler.session.closeSession(); }
    public static class DLightSessionHandler {
        private final SharedStorageDLightSession session;
        DLightSessionHandler(SharedStorageDLightSession session) {
            this.session = session;
        }
    }
}
