// Stand-in of the IDE host's API (native tools): hears the state changes of a shared session.
package org.netbeans.modules.dlight.management.api;

public interface SharedSessionStateListener {
    void sessionStateChanged(SharedStorageDLightSession session, DLightSession.SessionState oldState, DLightSession.SessionState newState);
}
