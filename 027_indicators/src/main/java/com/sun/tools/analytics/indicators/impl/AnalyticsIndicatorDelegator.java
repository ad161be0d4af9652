/*
 * Singleton that reacts to D-Light session changes and to analytics run notifications. When the
 * active session changes, it moves its state listener from the old session to the new one, unless
 * the new one is already closed. When a listened session reaches STARTING and has an analytics.run
 * service value, it opens and shows the source top component on the UI thread. Separately,
 * analytics state callbacks keep one progress handle per session id in a concurrent map: STARTED
 * starts it, and FINISHED finishes and removes it.
 */
package com.sun.tools.analytics.indicators.impl;

import com.sun.tools.analytics.management.AnalyticsManager;
import com.sun.tools.analytics.management.AnalyticsNotifier;
import com.sun.tools.analytics.ui.support.SourceUtilities;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.netbeans.modules.dlight.management.api.DLightSession;
import org.netbeans.modules.dlight.management.ui.spi.IndicatorComponentDelegator;
import org.netbeans.modules.dlight.spi.storage.ServiceInfoDataStorage;
import org.netbeans.modules.dlight.util.UIThread;
import org.openide.util.NbBundle;

public final class AnalyticsIndicatorDelegator implements IndicatorComponentDelegator, AnalyticsNotifier {

    /**
     * Progress handles keyed by analytics session id; an entry exists from the first non-FINISHED
     * notification until FINISHED.
     */
    private final ConcurrentMap<Integer, ProgressHandle> sessionProgress = new ConcurrentHashMap<Integer, ProgressHandle>();
    private static final AnalyticsIndicatorDelegator instance;

    static {
        // Built and subscribed to AnalyticsManager during class initialization, so touching
        // getInstance also registers it for analytics notifications.
        instance = new AnalyticsIndicatorDelegator();
        AnalyticsManager.getDefault().addAnalyticsNotifier(instance);
    }

    public static AnalyticsIndicatorDelegator getInstance() {
        return instance;
    }

    @Override
    public void activeSessionChanged(DLightSession oldSession, DLightSession newSession) {
        // Same session, or both null: the listener registration is already right.
        if (oldSession == newSession) {
            return;
        }
        
        if (oldSession != null) {
            oldSession.removeSessionStateListener(this);
        }
        // A session that is already CLOSED is not listened to.
        if (newSession != null && newSession.getState() != DLightSession.SessionState.CLOSED) {
            newSession.addSessionStateListener(this);
        }
        
        if (newSession != null && newSession.getState() == DLightSession.SessionState.CLOSED) {
            return;
        }
    }

    @Override
    public void sessionStateChanged(final DLightSession session, DLightSession.SessionState oldState, DLightSession.SessionState newState) {

        // Only the STARTING transition is handled; a session that is not an analytics run drops
        // this listener, so its later transitions are not delivered here.
        if (newState == DLightSession.SessionState.STARTING) {
            if (!needToHandle(session)) {
                session.removeSessionStateListener(this);
                return;
            }
            // Opening the top component touches Swing, so it is passed to the UI thread.
            UIThread.invoke(new Runnable() {

                @Override
                public void run() {
                    SourceUtilities.getTopComponent().open();
                    SourceUtilities.getTopComponent().requestVisible();
                }
            });
        }
    }    

    private static String loc(String key, String... params) {
        return NbBundle.getMessage(AnalyticsIndicatorDelegator.class, key, params);
    }

    @Override
    public void sessionAdded(DLightSession newSession) {
    }

    @Override
    public void sessionRemoved(DLightSession removedSession) {
    }

    private boolean needToHandle(DLightSession session) {
        ServiceInfoDataStorage serviceInfoStorage = session.getServiceInfoDataStorage();
        // A session counts as an analytics run only when its service info storage has a non-null
        // value for this key.
        return serviceInfoStorage.getValue("analytics.run") != null; // NOI18N
    }

    @Override
    public void analyticsSessionStateChanged(int session_id, State state) {
        ProgressHandle progress = sessionProgress.get(session_id);

        // A FINISHED event for an unknown id creates nothing, so a handle is never made only to be
        // finished. For example, STARTED for id 5 creates and starts a handle, FINISHED for 5
        // removes and finishes it, and a second FINISHED for 5 is ignored.
        if (progress == null && state != State.FINISHED) {
            progress = ProgressHandleFactory.createHandle(NbBundle.getMessage(AnalyticsIndicatorDelegator.class, "SessionProgress"));// NOI18N
            // If another thread stored a handle for the same id first, that one is used and the
            // new one is dropped unstarted.
            ProgressHandle prev = sessionProgress.putIfAbsent(session_id, progress);
            if( prev != null ) { progress = prev; }
        }

        if( progress != null ) {
            switch (state) {
                case STARTED:
                    progress.start();
                    break;
                case FINISHED:
                    // The two-argument remove deletes the entry only while it still maps to this
                    // handle.
                    sessionProgress.remove(session_id, progress);
                    progress.finish();
                    break;
            }
        }
    }

    @Override
    public void analyticsToolStateChanged(int sessionID, int tool_id, String state) {
    }
}
