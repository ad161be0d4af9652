/*
 * Checks that sample application folders open through the IDE's project manager as the monitor's
 * project types, and that their models and views point at each other. copySample copies a sample
 * tree from the test resources into a given folder and returns that folder as a file object;
 * ProjectOperationsTest uses it too. The SCA sample gives an application project and a Bank server
 * project, whose model, project and application map onto one another. The ATMI sample gives its
 * own project type, and a plain folder gives no project. The last test writes an environment file
 * and checks how side files are listed and which count as 32-bit.
 */
package com.sun.tools.tuxedo.project;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.project.application.TuxedoApplicationProject;
import com.sun.tools.tuxedo.project.application.atmi.TuxedoATMIApplicationProject;
import com.sun.tools.tuxedo.project.server.TuxedoServerProject;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;
import com.sun.tools.tuxedo.sf.common.TuxedoSideFilesList;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.netbeans.spi.project.ui.LogicalViewProvider;
import org.openide.filesystems.FileObject;
import org.openide.modules.Main;
import org.openide.nodes.Node;

/** Application folders open as the monitor's project types through the IDE's project manager. */
public class ProjectTypesTest {

    @BeforeAll
    static void startIde() throws Exception {
        // the modules start as the IDE starts them: the side files' loaders, the project factories
        Main.start();
    }

    /**
     * Copies only regular files, creating each parent folder on the way, so empty sample folders
     * are not reproduced. Files.copy throws if a file already exists in dir.
     */
    static FileObject copySample(String name, File dir) throws Exception {
        // The sample is a class-path resource under samples/ next to this class, and must lie on
        // the default file system for Paths.get to accept its URI.
        Path sample = Paths.get(ProjectTypesTest.class.getResource("samples/" + name).toURI());
        try (Stream<Path> files = Files.walk(sample)) {
            // The cast to Iterable lets a plain for loop propagate copy's checked IOException. The
            // try block closes the walk's stream.
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = dir.toPath().resolve(sample.relativize(p).toString());
                if (!Files.isDirectory(p)) {
                    Files.createDirectories(target.getParent());
                    Files.copy(p, target);
                }
            }
        }
        // Returns dir, not the sample, as a file object of the local execution environment.
        return FileSystemProvider.getFileObject(ExecutionEnvironmentFactory.getLocal(), dir.getPath());
    }

    @Test
    void scaApplicationAndItsServerFolderOpenAsProjectsOfTheModel(@TempDir Path dir) throws Exception {
        FileObject folder = copySample("sca", dir.toFile());
        Project app = ProjectManager.getDefault().findProject(folder);
        assertTrue(app instanceof TuxedoApplicationProject);
        assertTrue(TuxedoProjectsUtils.isTuxedoSCAApplicationProject(app));
        Project server = ProjectManager.getDefault().findProject(folder.getFileObject("Bank"));
        assertTrue(server instanceof TuxedoServerProject);
        TuxedoSCAServer bank = TuxedoProjectsUtils.getServer(server);
        assertEquals("Bank", bank.getName());
        // Model and project map both ways: findServerProject on the server model gives back the
        // same project.
        assertEquals(server, TuxedoProjectsUtils.findServerProject(bank));
        assertEquals(TuxedoProjectsUtils.getTuxedoSCAApplication(app.getLookup()), bank.tuxedoApplication());
        // the module's node factories give the application's view its servers, the server's its parts
        assertEquals("Bank", app.getLookup().lookup(LogicalViewProvider.class).createLogicalView().getChildren().getNodes(true)[0].getName());
        // The server view lists its groups as five child nodes in a fixed order, compared by
        // display name.
        Node root = server.getLookup().lookup(LogicalViewProvider.class).createLogicalView();
        List<String> nodes = new ArrayList<>();
        for (Node n : root.getChildren().getNodes(true)) {
            nodes.add(n.getDisplayName());
        }
        assertEquals(Arrays.asList("Components", "Services", "References", "Service Metadata Files", "Tests"), nodes);
    }

    @Test
    void atmiApplicationFolderOpensAsItsProject(@TempDir Path dir) throws Exception {
        FileObject folder = copySample("atmi", dir.toFile());
        Project app = ProjectManager.getDefault().findProject(folder);
        assertTrue(app instanceof TuxedoATMIApplicationProject);
        // The ATMI model finds the server simpserv by name, and its folder has the same name.
        assertEquals("simpserv", TuxedoProjectsUtils.getTuxedoATMIApplication(app.getLookup()).getServerByName("simpserv").getFolderName());
    }

    @Test
    void plainFolderIsNoProject(@TempDir Path dir) throws Exception {
        FileObject folder = FileSystemProvider.getFileObject(ExecutionEnvironmentFactory.getLocal(), dir.toString());
        // A folder without sample files is claimed by no project type, so findProject returns
        // null.
        assertNull(ProjectManager.getDefault().findProject(folder));
    }

    @Test
    void sideFilesOfTheApplicationAreListedFromItsEnvironmentAndToldApartAs32Bit(@TempDir Path dir) throws Exception {
        FileObject folder = copySample("atmi", dir.toFile());
        // tuxconfig.ide names the instance and compiler set and lists environment variables.
        // FIELDTBLS and VIEWFILES name the plain side files, and their 32-suffixed forms the
        // 32-bit ones.
        Files.writeString(dir.resolve("tuxconfig.ide"), "<configuration><tuxedoInstance>default</tuxedoInstance><compilerSet>default</compilerSet><environment>"
                + "<var>FIELDTBLS=bank.fml</var><var>FIELDTBLS32=bank.fml32</var><var>VIEWFILES=emp.v</var><var>VIEWFILES32=emp32.v</var></environment></configuration>");
        // Empty side files are created so that getFileObject finds them when building the expected
        // arrays.
        for (String name : new String[]{"bank.fml", "bank.fml32", "emp.v", "emp32.v"}) {
            Files.writeString(dir.resolve(name), "");
        }
        // The lists are asked for from a source file in a server subfolder, yet each holds the one
        // matching file from the application folder.
        FileObject c = folder.getFileObject("simpserv/simpserv.c");
        assertArrayEquals(new FileObject[]{folder.getFileObject("bank.fml")}, TuxedoSideFilesList.getFieldTables(c));
        assertArrayEquals(new FileObject[]{folder.getFileObject("bank.fml32")}, TuxedoSideFilesList.getFieldTables32(c));
        assertArrayEquals(new FileObject[]{folder.getFileObject("emp.v")}, TuxedoSideFilesList.getViews(c));
        assertArrayEquals(new FileObject[]{folder.getFileObject("emp32.v")}, TuxedoSideFilesList.getViews32(c));
        // The two kinds are told apart per file: for example bank.fml32 counts as FML32 and
        // bank.fml does not, and likewise emp32.v against emp.v for views.
        assertTrue(TuxedoSideFilesList.isFML32(folder.getFileObject("bank.fml32")));
        assertFalse(TuxedoSideFilesList.isFML32(folder.getFileObject("bank.fml")));
        assertTrue(TuxedoSideFilesList.isView32(folder.getFileObject("emp32.v")));
        assertFalse(TuxedoSideFilesList.isView32(folder.getFileObject("emp.v")));
    }
}
