// Stand-in of the IDE host's API (native tools): IndicatorComponentDelegator as its callers use it.
package org.netbeans.modules.dlight.management.ui.spi;

/**
 * Each method here is a default with an empty body, where the host's interface leaves them
 * abstract for the implementor to supply.
 */
public interface IndicatorComponentDelegator {
    default void activeSessionChanged(org.netbeans.modules.dlight.management.api.DLightSession oldSession, org.netbeans.modules.dlight.management.api.DLightSession newSession) {  }
    default void sessionAdded(org.netbeans.modules.dlight.management.api.DLightSession newSession) {  }
    default void sessionRemoved(org.netbeans.modules.dlight.management.api.DLightSession removedSession) {  }
    default void sessionStateChanged(org.netbeans.modules.dlight.management.api.DLightSession session, org.netbeans.modules.dlight.management.api.DLightSession.SessionState oldState, org.netbeans.modules.dlight.management.api.DLightSession.SessionState newState) {  }
}
