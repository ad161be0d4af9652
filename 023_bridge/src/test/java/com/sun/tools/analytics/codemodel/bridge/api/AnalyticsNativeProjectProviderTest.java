/*
 * Checks the native-project provider end to end: two compile lines recorded in a bug storage
 * become a project whose file items carry the macros and include folders parsed from those lines.
 * Disposing a project removes it from the open set and empties its file list, and the host's stop
 * removes every project still open. The test polls the file list before reading it because the
 * list may still be filling after create returns. A project disposed before it fills is expected
 * to stay empty.
 */
package com.sun.tools.analytics.codemodel.bridge.api;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.management.AnalyticsBugStorage;
import com.sun.tools.analytics.management.AnalyticsBugStorageFactory;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.cnd.api.project.IncludePath;
import org.netbeans.modules.cnd.api.project.NativeFileItem;
import org.netbeans.modules.cnd.api.project.NativeProject;
import org.netbeans.modules.cnd.dwarfdump.source.SourceFile;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;

public class AnalyticsNativeProjectProviderTest {

    @Test
    void projectListsTheRecordedSourcesWithTheirCompileLineOptions(@TempDir Path dir) throws Exception {
        // Both sources are written into the temp folder, which is the compile folder given to both
        // recorded lines.
        Files.write(dir.resolve("a.c"), "int a;\n".getBytes()); // NOI18N
        Files.write(dir.resolve("b.f90"), "end\n".getBytes()); // NOI18N
        String d = dir.toString();
        AnalyticsBugStorage storage = new AnalyticsBugStorageFactory().createStorage();
        storage.addSourceFileInfo("/bin/app", ExecutionEnvironmentFactory.getLocal(), Collections.singletonList( // NOI18N
                new SourceFile(d, "a.c", "/opt/studio/bin/cc -DDEBUG -DLEVEL=2 -Iinc -I /usr/include/x -c a.c"))); // NOI18N
        // A language neither C nor C++: the shared empty compiler info, no system info asked.
        storage.addSourceFileInfo("/bin/tool", ExecutionEnvironmentFactory.getLocal(), Collections.singletonList( // NOI18N
                new SourceFile(d, "b.f90", "/opt/studio/bin/f90 -DF=1 -c b.f90"))); // NOI18N

        NativeProject project = AnalyticsNativeProjectProvider.getDefault().create(storage.getExecutablesInfo());
        assertTrue(AnalyticsNativeProjectProvider.getDefault().getOpenProjects().contains(project));
        // Polls up to 100 times at 50 ms each, about five seconds in all, and stops early once
        // both files are listed.
        for (int i = 0; i < 100 && project.getAllFiles().size() < 2; i++) {
            Thread.sleep(50);
        }
        // Items are keyed by bare file name, so lookups don't depend on how the absolute path is
        // spelled; a duplicate name would overwrite an entry, which the size check of 2 would
        // catch.
        Map<String, NativeFileItem> items = new HashMap<String, NativeFileItem>();
        for (NativeFileItem item : project.getAllFiles()) {
            items.put(new File(item.getAbsolutePath()).getName(), item);
        }
        assertEquals(2, items.size(), items.toString());
        NativeFileItem c = items.get("a.c"); // NOI18N
        assertEquals(NativeFileItem.Language.C, c.getLanguage());
        // A bare -DDEBUG is expected as DEBUG=1, while -DLEVEL=2 keeps its given value.
        assertEquals(Arrays.asList("DEBUG=1", "LEVEL=2"), c.getUserMacroDefinitions()); // NOI18N
        List<String> paths = new ArrayList<String>();
        for (IncludePath p : c.getUserIncludePaths()) {
            paths.add(p.getFSPath().getPath());
        }
        // The relative -Iinc resolves against the compile folder d, and the separated form -I
        // /usr/include/x takes the next token; the order follows the command line.
        assertEquals(Arrays.asList(d + "/inc", "/usr/include/x"), paths); // NOI18N
        // The studio C compiler's system info is always a new empty SysInfo, so there are no
        // system macros.
        assertTrue(c.getSystemMacroDefinitions().isEmpty());
        NativeFileItem other = items.get("b.f90"); // NOI18N
        assertEquals(Arrays.asList("F=1"), other.getUserMacroDefinitions()); // NOI18N
        // The f90 line still yields its user macro F=1, but both of its system lists are empty.
        assertTrue(other.getSystemMacroDefinitions().isEmpty() && other.getSystemIncludePaths().isEmpty());

        AnalyticsNativeProjectProvider.getDefault().dispose(project);
        assertFalse(AnalyticsNativeProjectProvider.getDefault().getOpenProjects().contains(project));
        assertTrue(project.getAllFiles().isEmpty());

        // Disposed before its first update has run, a project stays empty.
        NativeProject early = AnalyticsNativeProjectProvider.getDefault().create(storage.getExecutablesInfo());
        AnalyticsNativeProjectProvider.getDefault().dispose(early);
        // Gives any pending update half a second to run; the disposed project must still list
        // nothing.
        Thread.sleep(500);
        assertTrue(early.getAllFiles().isEmpty());

        // The host's stop unregisters the projects still open.
        AnalyticsNativeProjectProvider.getDefault().create(storage.getExecutablesInfo());
        // Runs the host's stop hook directly; the project created just above is the only one still
        // open, and afterwards none is.
        new AnalyticsNativeProjectProvider.Stop().run();
        assertTrue(AnalyticsNativeProjectProvider.getDefault().getOpenProjects().isEmpty());
    }
}
