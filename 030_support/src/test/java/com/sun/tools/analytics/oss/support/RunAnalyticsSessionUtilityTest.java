/*
 * Checks that showing the latest results starts a new session for the tool recorded on the most
 * recent session. The test first runs a session over an output reader target for a copied binary
 * and records the tool lines as DONE on it. It then calls showLatest and waits for the active
 * session to change. The new session must read the tool's latest file under the binary's .analyze
 * folder and carry the binary as its executable.
 */
package com.sun.tools.analytics.oss.support;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.management.AnalyticsManager;
import com.sun.tools.analytics.management.AnalyticsServiceInfoProvider;
import com.sun.tools.analytics.management.AnalyticsServiceInfoProviderSupport;
import com.sun.tools.analytics.management.impl.AnalyticsServiceInfoStorage;
import com.sun.tools.analytics.management.impl.AnalyticsServiceInfoStorageFactory;
import com.sun.tools.analytics.oss.support.api.AnalyticsOutputReaderDLightTarget;
import com.sun.tools.analytics.oss.support.api.AnalyticsOutputReaderDLightTargetConfiguration;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.dlight.api.execution.DLightSessionConfiguration;
import org.netbeans.modules.dlight.management.api.DLightManager;
import org.netbeans.modules.dlight.management.api.DLightSession;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;

class RunAnalyticsSessionUtilityTest {

    @Test
    void showLatestRunsTheOutputReaderOfTheLatestSessionsTool(@TempDir Path dir) throws Exception {
        // A real executable is copied under a temp name, so the app.analyze folder beside it
        // belongs to this test alone.
        Path app = Files.copy(Paths.get("/bin/true"), dir.resolve("app")); // NOI18N
        // The tool's results sit at app.analyze/lines/latest, beside the binary.
        Path latest = dir.resolve("app.analyze/lines/latest"); // NOI18N
        Files.createDirectories(latest.getParent());
        // The first line gives the tool and a title. The second is one bug line.
        Files.write(latest, Arrays.asList("LINES|results of app", "UMR|/src/a.c|10")); // NOI18N
        ExecutionEnvironment local = ExecutionEnvironmentFactory.getLocal();

        // A session of the binary was run (the active one) and its tool "lines" recorded, as its collector would.
        AnalyticsServiceInfoStorage storage = AnalyticsServiceInfoStorageFactory.getStorageInstance();
        storage.addTool("lines", "Lines", "static"); // NOI18N
        DLightSessionConfiguration earlier = new DLightSessionConfiguration();
        earlier.setDLightTarget(new AnalyticsOutputReaderDLightTarget(new AnalyticsOutputReaderDLightTargetConfiguration(
                local, app.toString(), latest.toString(), "LINES|results of app", null))); // NOI18N
        earlier.setSessionName("earlier"); // NOI18N
        AnalyticsManager.getDefault().run(Arrays.asList(earlier));
        AnalyticsServiceInfoProvider sessions = AnalyticsServiceInfoProviderSupport.create();
        // Marks the tool lines as DONE on the session just run, so the latest session has a
        // finished tool.
        storage.updateSessionTool(sessions.getLatestSessionInfo().getSessionNumber(), "lines", "DONE"); // NOI18N
        DLightSession active = DLightManager.getDefault().getActiveSession();

        RunAnalyticsSessionUtility.showLatest();
        // Waits up to 600 times 100 ms, one minute, for another session to become active.
        for (int i = 0; i < 600 && DLightManager.getDefault().getActiveSession() == active; i++) {
            Thread.sleep(100);
        }
        assertNotSame(active, DLightManager.getDefault().getActiveSession());
        // One session: of the output reader over the tool's latest result, named by its first line's tool.
        assertEquals("Analytics LINES", sessions.getLatestSessionInfo().getProjectName()); // NOI18N
        Map<String, String> info = DLightManager.getDefault().getActiveSession().getServiceInfoDataStorage().getInfo();
        // The new session's service info holds the result file under the tool name's key, and the
        // binary path.
        assertEquals(latest.toString(), info.get("LINES_OUTPUT_TEXT_FILE")); // NOI18N
        assertEquals(app.toString(), info.get("analytics_executable")); // NOI18N
    }
}
