/*
 * Exercises the shared service info storage from AnalyticsServiceInfoStorageFactory. It checks
 * session recording and storage keys, tool state updates, the order in which notifiers hear
 * events, the provider's view of sessions, and the manager reopening a binary's latest session.
 * Names carry a nanoTime suffix because the storage is persistent and outlives a run.
 */
package com.sun.tools.analytics.management;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.management.impl.AnalyticsServiceInfoStorage;
import com.sun.tools.analytics.management.impl.AnalyticsServiceInfoStorageFactory;
import com.sun.tools.analytics.management.impl.Installer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class AnalyticsServiceInfoStorageTest {

    @Test
    void recordsSessionsAndToolStates() {
        String run = String.valueOf(System.nanoTime());
        String binary = "/bin/app" + run; // NOI18N
        final List<String> heard = new ArrayList<String>();
        AnalyticsServiceInfoStorage storage = AnalyticsServiceInfoStorageFactory.getStorageInstance();
        storage.addAnalyticsNotifier(new AnalyticsNotifier() {
            public void analyticsSessionStateChanged(int id, State state) {
                heard.add(id + " " + state);
            }

            public void analyticsToolStateChanged(int id, int tid, String status) {
                heard.add(id + " " + status);
            }
        });
        // A binary with no sessions yet gives -1.
        assertEquals(-1, storage.getLatestSessionID(binary));
        storage.addTool("discover" + run, "Discover", "dynamic"); // NOI18N
        int first = storage.addSession("Analytics first", binary, new Date(), null);
        int id = storage.addSession("Analytics second", binary, new Date(), "shared"); // NOI18N
        // The first session passed a null key, so its key is its own id.
        assertEquals(String.valueOf(first), storage.getStorageUniqueKey(first));
        assertEquals("shared", storage.getStorageUniqueKey(id));
        // The later of the two sessions is the latest.
        assertEquals(id, storage.getLatestSessionID(binary));

        storage.updateSessionTool(id, "discover" + run, "RUNNING"); // NOI18N
        storage.updateSessionTool(id, "discover" + run, "DONE"); // NOI18N
        // An unregistered tool is ignored and produces no notification.
        storage.updateSessionTool(id, "unknown" + run, "DONE"); // NOI18N
        List<AnalyticTool> tools = storage.getSessionTools(id);
        assertEquals(1, tools.size());
        assertEquals(AnalyticTool.Type.DYNAMIC, tools.get(0).getType());
        // The stored status DONE is read back from the tool as Done.
        assertEquals("Done", storage.getSessionTool(id, tools.get(0).getId()).getState());
        assertNull(storage.getEndDate(id));
        storage.sessionFinished(id);
        assertNotNull(storage.getEndDate(id));
        // The notifier hears both tool states and then the session end, in that order.
        assertEquals(List.of(id + " RUNNING", id + " DONE", id + " FINISHED"), heard);

        AnalyticsServiceInfoProvider provider = AnalyticsServiceInfoProviderSupport.create();
        assertEquals("Analytics second", provider.getSessionInfo(id).getProjectName());
        assertFalse(provider.isSessionRunning(id));
        // The first session was never finished, so it still counts as running.
        assertTrue(provider.isSessionRunning(first));

        // The manager reopens the latest session of a binary for its notifiers; the module's close shuts it down.
        heard.clear();
        AnalyticsManager.getDefault().addAnalyticsNotifier(new AnalyticsNotifier() {
            public void analyticsSessionStateChanged(int sessionID, State state) {
                heard.add(sessionID + " " + state);
            }

            public void analyticsToolStateChanged(int sessionID, int tid, String status) {
            }
        });
        AnalyticsManager.getDefault().openLatestSessionFor(binary);
        // Reopening the latest session tells the manager's notifiers that it STARTED.
        assertEquals(List.of(id + " STARTED"), heard);
        new Installer().close();
    }
}
