package com.sun.tools.ide.tuxedo.java.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;
import com.sun.tools.tuxedo.project.support.NewTuxedoWizardIterator;
import com.sun.tools.tuxedo.project.support.TuxedoProjectWizardSupport;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import javax.swing.Action;
import javax.swing.JButton;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.api.sendopts.CommandLine;
import org.netbeans.spi.project.ui.LogicalViewProvider;
import org.openide.WizardDescriptor;
import org.openide.modules.Main;
import org.openide.nodes.Node;

/** Adding a Java ATMI server to an ATMI application that the IDE opened, through the add-server wizard of this module. */
public class TuxedoProjectGeneratorImplTest {

    @BeforeAll
    static void startIde() throws Exception {
        Main.start();
    }

    @Test
    void addJavaServerReachesTheGeneratorsAndTheServerIsRemovedAgainWhenNoneMakesTheProject(@TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve("tuxconfig.ide"), "<configuration><tuxedoInstance>default</tuxedoInstance>"
                + "<compilerSet>default</compilerSet></configuration>");
        Files.writeString(dir.resolve("ubbconfig"), "*RESOURCES\nIPCKEY 123456\nMASTER simple\nMAXSERVERS 5\nMODEL SHM\n\n"
                + "*MACHINES\nmymachine LMID=simple\n\n*GROUPS\nGROUP1 LMID=simple GRPNO=1\n\n*SERVERS\n\n*SERVICES\n");
        CommandLine.process("--open", dir.toString());
        Project project = OpenProjects.getDefault().getMainProject();
        // the application project's servers node offers this module's action, found by 197 in the default lookup
        List<Object> actionNames = new ArrayList<>();
        for (Node n : project.getLookup().lookup(LogicalViewProvider.class).createLogicalView().getChildren().getNodes(true)) {
            if ("servers".equals(n.getName())) {
                for (Action a : n.getActions(false)) {
                    actionNames.add(a.getValue(Action.NAME));
                }
            }
        }
        assertTrue(actionNames.contains("Add Java Server..."), actionNames.toString());

        TuxedoATMIApplication app = TuxedoApplicationFactory.findFactoryFor(TuxedoATMIApplication.class).openApplication(project.getProjectDirectory());
        List<Collection<?>> removedFrom = new ArrayList<>();
        app.addPropertyChangeListener(e -> removedFrom.add((Collection<?>) e.getOldValue()));
        // the wizard the action opens: on the application's folder, with the first free name; Finish runs the generator
        NewTuxedoWizardIterator iterator = TuxedoProjectWizardSupport.createAddIterator(TuxedoProjectWizardSupport.Type.ATMI_SERVER,
                "JavaServer{0}", new TuxedoProjectGeneratorImpl(), project);
        WizardDescriptor wizard = new WizardDescriptor(iterator);
        assertNull(wizard.getProperty(WizardDescriptor.PROP_ERROR_MESSAGE));
        assertTrue(((JButton) wizard.getOptions()[2]).isEnabled(), "Finish");
        iterator.current().storeSettings(wizard);
        IOException e = assertThrows(IOException.class, iterator::instantiate);
        assertEquals("Cannot create Java ATMI Server project", e.getMessage());
        // the server was added, then removed: the application keeps no entry
        assertEquals(1, removedFrom.size());
        assertEquals("JavaServer1", ((TuxedoATMIServer) removedFrom.get(0).iterator().next()).getServerName());
        assertNull(app.getServerByName("JavaServer1"));
        assertFalse(Files.readString(dir.resolve("ubbconfig")).contains("JavaServer1"));
    }
}
