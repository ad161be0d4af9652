/*
 * Builds a small C source tree and a two-line gcc build log in a temporary folder, creates a
 * project from them with ProjectCreatorByBuildLog, and checks the files it writes. One test gives
 * an explicit name and project folder and reads configurations.xml for paths relative to the
 * project. It then runs ReconfigureProject's discovery on the loaded project and compares what
 * that prints to standard output. The other test leaves the name out and expects the project in
 * the chosen projects folder, named after the log, with a numbered suffix once that name is taken.
 */
package com.sun.tools.discovery.binary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.modules.cnd.utils.FSPath;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.netbeans.spi.project.ui.support.ProjectChooser;
import org.openide.filesystems.FileUtil;

/** Make projects made from a build log as a caller makes them, and their discovery run again. */
public class ProjectCreatorByBuildLogTest {

    @TempDir
    Path dir;

    /**
     * Each call writes the same files again, so one test can call it twice. The map holds only the
     * log and the source folder; tests add a name or a folder when they need one.
     * src/nbproject/old.xml exists so the first test can check that files in an existing nbproject
     * folder don't become project items.
     */
    private Map<String, Object> map() throws Exception {
        Files.createDirectories(dir.resolve("src/inc"));
        Files.createDirectories(dir.resolve("src/nbproject"));
        Files.write(dir.resolve("src/main.c"), "int main() { return 0; }\n".getBytes());
        Files.write(dir.resolve("src/inc/a.h"), "#define A 1\n".getBytes());
        Files.write(dir.resolve("src/nbproject/old.xml"), "<x/>\n".getBytes());
        Files.write(dir.resolve("build.log"), "gcc -c -Iinc main.c -o main.o\ngcc main.o -o app\n".getBytes());
        Map<String, Object> map = new HashMap<>();
        map.put("buildLog", dir.resolve("build.log").toString());
        map.put("sourceFolderPath", dir.resolve("src").toString());
        return map;
    }

    @Test
    void aNamedProjectBuildsInTheSourcesAndItsDiscoveryRunsAgain() throws Exception {
        Map<String, Object> map = map();
        map.put("name", "app");
        // The folder is given as proj/x/../app, while the files are read below from proj/app, so
        // the test expects the creator to resolve the dot-dot part before writing.
        map.put("projdir", new FSPath(FileSystemProvider.getFileSystem(null), dir.resolve("proj/x/../app").toString()));
        new ProjectCreatorByBuildLog(map, "model", null);

        String xml = new String(Files.readAllBytes(dir.resolve("proj/app/nbproject/configurations.xml")));
        assertTrue(xml.contains("<conf name=\"Default\" type=\"0\">"), xml);
        // Paths are written relative to the project folder: from proj/app, ../../src reaches the
        // temporary folder's src, the working directory of the logged gcc commands.
        assertTrue(xml.contains("<buildWorkingDir>../../src</buildWorkingDir>"), xml);
        assertTrue(xml.contains("<itemPath>../../src/main.c</itemPath>") && xml.contains("<itemPath>../../src/inc/a.h</itemPath>"), xml);
        // The log itself is expected among the project items, at ../../build.log.
        assertTrue(xml.contains("<itemPath>../../build.log</itemPath>"), xml);
        assertFalse(xml.contains("old.xml"), xml);

        // Loaded through ProjectManager, so discovery works on the project as the IDE would open
        // it.
        Project project = ProjectManager.getDefault().findProject(FileUtil.toFileObject(dir.resolve("proj/app").toFile()));
        PrintStream out = System.out;
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        // Standard output goes to a buffer so the discovery's trace can be compared; the finally
        // restores the real stream even if discovery throws, so later tests print normally.
        System.setOut(new PrintStream(trace, true));
        try {
            new ReconfigureProject(project, dir.resolve("build.log").toFile(), true).discovery();
        } finally {
            System.setOut(out);
        }
        // The trace must be exactly this one line once trimmed.
        assertEquals("#enable model for app", trace.toString().trim());
    }

    @Test
    void anUnnamedProjectIsNamedAfterTheLogInTheProjectsFolder() throws Exception {
        // With no name or projdir in the map, the creator is expected to place the project under
        // ProjectChooser's projects folder.
        ProjectChooser.setProjectsFolder(Files.createDirectories(dir.resolve("projects")).toFile());
        new ProjectCreatorByBuildLog(map(), "model", null);
        // A second project from the same log: the folder build.log is taken, so the test expects
        // build.log_1, with the same name inside its project.xml.
        new ProjectCreatorByBuildLog(map(), "model", null);
        assertTrue(new String(Files.readAllBytes(dir.resolve("projects/build.log/nbproject/project.xml"))).contains("<name>build.log</name>"));
        assertTrue(new String(Files.readAllBytes(dir.resolve("projects/build.log_1/nbproject/project.xml"))).contains("<name>build.log_1</name>"));
    }
}
