package com.sun.tools.ide.tuxedo.java.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import javax.swing.Action;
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

/** Adding a Java ATMI server to an ATMI application, as the add-server wizard runs the generator. */
public class TuxedoProjectGeneratorImplTest {

    @BeforeAll
    static void startIde() throws Exception {
        Main.start();
    }

    @Test
    void serverIsRemovedAgainWhenNoGeneratorMakesTheProject(@TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve("tuxconfig.ide"), "<configuration><tuxedoInstance>default</tuxedoInstance>"
                + "<compilerSet>default</compilerSet></configuration>");
        Files.writeString(dir.resolve("ubbconfig"), "*RESOURCES\nIPCKEY 123456\nMASTER simple\nMAXSERVERS 5\nMODEL SHM\n\n"
                + "*MACHINES\nmymachine LMID=simple\n\n*GROUPS\nGROUP1 LMID=simple GRPNO=1\n\n*SERVERS\n\n*SERVICES\n");
        FileObject folder = FileSystemProvider.getFileObject(ExecutionEnvironmentFactory.getLocal(), dir.toString());
        // the application project's servers node offers this module's action, found by 197 in the default lookup
        Project project = ProjectManager.getDefault().findProject(folder);
        List<Object> actionNames = new ArrayList<>();
        for (Node n : project.getLookup().lookup(LogicalViewProvider.class).createLogicalView().getChildren().getNodes(true)) {
            if ("servers".equals(n.getName())) {
                for (Action a : n.getActions(false)) {
                    actionNames.add(a.getValue(Action.NAME));
                }
            }
        }
        assertTrue(actionNames.contains("Add Java Server..."), actionNames.toString());

        TuxedoATMIApplication app = TuxedoApplicationFactory.findFactoryFor(TuxedoATMIApplication.class).openApplication(folder);
        List<Collection<?>> removedFrom = new ArrayList<>();
        app.addPropertyChangeListener(e -> removedFrom.add((Collection<?>) e.getOldValue()));
        IOException e = assertThrows(IOException.class, () -> new TuxedoProjectGeneratorImpl()
                .create(folder.getFileSystem(), dir.resolve("JavaServer1").toString(), " JavaServer1 "));
        assertEquals("Cannot create Java ATMI Server project", e.getMessage());
        // the server was added under the trimmed name, then removed: the application keeps no entry
        assertEquals(1, removedFrom.size());
        assertEquals("JavaServer1", ((TuxedoATMIServer) removedFrom.get(0).iterator().next()).getServerName());
        assertNull(app.getServerByName("JavaServer1"));
        assertFalse(folder.getFileObject("ubbconfig").asText().contains("JavaServer1"));
    }
}
