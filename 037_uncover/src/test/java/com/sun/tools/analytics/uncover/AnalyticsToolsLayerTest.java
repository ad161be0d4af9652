/*
 * Checks that a session file system built from a macro map shows the Discover, Previse and Uncover
 * tool entries, and that each entry's target attribute names a file in that same file system. It
 * also checks that target attributes carry the macro values expanded, including values that refer
 * to other macros. The second test runs a session through the default manager with a blank tool
 * name and Discover. It expects one STARTED notification and an active dlight session, and it
 * expects storage to record that session's id as the latest one for the executable. Both tests
 * take their values from macros.
 */
package com.sun.tools.analytics.uncover;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.management.AnalyticsFileSystem;
import com.sun.tools.analytics.management.AnalyticsManager;
import com.sun.tools.analytics.management.AnalyticsNotifier;
import com.sun.tools.analytics.management.impl.AnalyticsServiceInfoStorageFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.dlight.management.api.DLightManager;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

/** The three tools' registered layer templates, as a session's file system and a run see them. */
class AnalyticsToolsLayerTest {

    /**
     * Keys are macro names with a leading "$", and a value may refer to another macro in braces.
     * With app "/tmp/app", "{$discover.executable.toDiscover}.disc" is expected to read
     * "/tmp/app.disc" in the discover target, and "$previse.binary" is expected to read
     * "/tmp/app". The user is left empty.
     */
    private static Map<String, String> macros(String app) {
        Map<String, String> m = new HashMap<String, String>();
        m.put("$discover.host", "localhost"); // NOI18N
        m.put("$discover.user", ""); // NOI18N
        m.put("$discover.executable.toDiscover", app); // NOI18N
        m.put("$discover.executable.discoverResult", "{$discover.executable.toDiscover}.disc"); // NOI18N
        m.put("$previse.binary", "{$discover.executable.toDiscover}"); // NOI18N
        m.put("$uncover.executable.toUncover", app); // NOI18N
        return m;
    }

    @Test
    void theSessionFileSystemHoldsEachToolWithTheSessionsValues() throws Exception {
        AnalyticsFileSystem fs = new AnalyticsFileSystem("s1", macros("/tmp/app")); // NOI18N
        fs.init();
        FileObject tools = fs.getRoot().getFileObject("DLightAnalytics/tools"); // NOI18N
        for (String tool : new String[]{"Discover", "Previse", "Uncover"}) { // NOI18N
            FileObject t = tools.getFileObject(tool);
            assertNotNull(t, tool);
            // The target attribute is a path relative to the root, and the file it names must
            // exist in the session's file system.
            assertNotNull(fs.getRoot().getFileObject((String) t.getAttribute("target")), tool); // NOI18N
        }
        assertEquals("Discover", tools.getFileObject("Discover").getAttribute("dlight.configuration")); // NOI18N
        FileObject target = fs.getRoot().getFileObject("DLightAnalytics/targets/discover.instance"); // NOI18N
        assertEquals("/tmp/app", target.getAttribute("executable.toDiscover")); // NOI18N
        assertEquals("/tmp/app.disc", target.getAttribute("executable.discover.result")); // NOI18N
        // Previse's target gets the executable through "$previse.binary", which refers to the
        // discover macro instead of holding the path itself.
        assertEquals("/tmp/app", fs.getRoot().getFileObject("DLightAnalytics/targets/previse.instance").getAttribute("executable.toDiscover")); // NOI18N
    }

    @Test
    void aRunIsRecordedForTheExecutableAndABlankToolIsSkipped() throws Exception {
        // the host's process builder for this machine, which the memory tool's target names
        FileUtil.createData(FileUtil.getConfigRoot(), "Targets/local.instance").setAttribute("instanceCreate", // NOI18N
                NativeProcessBuilder.newProcessBuilder(ExecutionEnvironmentFactory.getLocal()));
        // Collects the id of each session reported as STARTED, so the one id can be compared with
        // storage at the end.
        final List<Integer> started = new ArrayList<Integer>();
        AnalyticsManager.getDefault().addAnalyticsNotifier(new AnalyticsNotifier() {
            public void analyticsSessionStateChanged(int id, State state) {
                if (state == State.STARTED) {
                    started.add(id);
                }
            }
            public void analyticsToolStateChanged(int id, int tid, String status) {
            }
        });
        // The tool list holds a blank name and Discover, and the executable path differs from the
        // first test's, so the latest session id looked up for it belongs to this run.
        AnalyticsManager.getDefault().run("s1", macros("/tmp/app-76"), new String[]{" ", "Discover"}); // NOI18N
        assertEquals(1, started.size());
        assertNotNull(DLightManager.getDefault().getActiveSession(), "the memory tool's dlight session"); // NOI18N
        // The id from the STARTED notification must be the one storage holds as latest for
        // "/tmp/app-76".
        assertEquals((int) started.get(0), AnalyticsServiceInfoStorageFactory.getStorageInstance().getLatestSessionID("/tmp/app-76")); // NOI18N
    }
}
