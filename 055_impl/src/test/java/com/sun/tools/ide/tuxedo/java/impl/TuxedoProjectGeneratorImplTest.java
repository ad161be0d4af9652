/*
 * Builds an ATMI application folder with an IDE configuration and a ubbconfig without servers,
 * opens it as the main project through the command line, finds the Add Java Server action of the
 * servers node and runs it. The wizard is driven through components found in the showing windows.
 * Finish fails to create the server project, and the test checks that the server added meanwhile
 * is removed from both the model and the ubbconfig, using the old value of each property change
 * the application fires.
 */
package com.sun.tools.ide.tuxedo.java.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.api.sendopts.CommandLine;
import org.netbeans.spi.project.ui.LogicalViewProvider;
import org.openide.modules.Main;
import org.openide.nodes.Node;

/** Adding a Java ATMI server to an ATMI application that the IDE opened, through this module's add-server wizard. */
public class TuxedoProjectGeneratorImplTest {

    @BeforeAll
    static void startIde() throws Exception {
        Main.start();
    }

    /**
     * Depth-first: c itself first, then each child subtree in order; null when nothing matches.
     */
    static <T extends Component> T find(Component c, Class<T> type, Predicate<T> which) {
        if (type.isInstance(c) && which.test(type.cast(c))) {
            return type.cast(c);
        }
        // A component that is not a Container has no children to search.
        for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            T found = find(child, type, which);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The component of a shown window, once it is there. */
    static <T extends Component> T shown(Class<T> type, Predicate<T> which) throws InterruptedException {
        // Checks every showing window up to 100 times, 100 ms apart, so components of a wizard
        // that opens later are still found; hidden windows are skipped, and after about ten
        // seconds the test fails.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                T found = w.isShowing() ? find(w, type, which) : null;
                if (found != null) {
                    return found;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("not shown: " + type.getSimpleName());
    }

    @Test
    void addJavaServerReachesTheGeneratorsAndTheServerIsRemovedAgainWhenNoneMakesTheProject(@TempDir Path dir) throws Exception {
        // The project configuration names the default Tuxedo instance and compiler set.
        Files.writeString(dir.resolve("tuxconfig.ide"), "<configuration><tuxedoInstance>default</tuxedoInstance>"
                + "<compilerSet>default</compilerSet></configuration>");
        // A minimal ubbconfig with an empty SERVERS section, which the last check reads again.
        Files.writeString(dir.resolve("ubbconfig"), "*RESOURCES\nIPCKEY 123456\nMASTER simple\nMAXSERVERS 5\nMODEL SHM\n\n"
                + "*MACHINES\nmymachine LMID=simple\n\n*GROUPS\nGROUP1 LMID=simple GRPNO=1\n\n*SERVERS\n\n*SERVICES\n");
        // The test relies on the opened folder becoming the main project.
        CommandLine.process("--open", dir.toString());
        Project project = OpenProjects.getDefault().getMainProject();
        TuxedoATMIApplication app = TuxedoApplicationFactory.findFactoryFor(TuxedoATMIApplication.class).openApplication(project.getProjectDirectory());
        List<Collection<?>> removedFrom = new ArrayList<>();
        // Each change event's old value is kept; the checks below expect exactly one, a collection
        // whose first element is the removed server.
        app.addPropertyChangeListener(e -> removedFrom.add((Collection<?>) e.getOldValue()));
        // the application project's servers node offers this module's action, found by 197 in the default lookup
        Action add = null;
        // The last action named Add Java Server... on the node named servers is kept; if there is
        // none, add stays null and the call below fails.
        for (Node n : project.getLookup().lookup(LogicalViewProvider.class).createLogicalView().getChildren().getNodes(true)) {
            for (Action a : "servers".equals(n.getName()) ? n.getActions(false) : new Action[0]) {
                add = "Add Java Server...".equals(a.getValue(Action.NAME)) ? a : add;
            }
        }
        final Action addJavaServer = add;
        // Runs on the event thread and waits until the action returns; the wizard itself is then
        // waited for with shown.
        EventQueue.invokeAndWait(() -> addJavaServer.actionPerformed(null));

        // its wizard: on the application's folder, with the first free name; Finish runs the generators
        shown(JTextField.class, f -> dir.toString().equals(f.getText()));
        shown(JTextField.class, f -> "JavaServer1".equals(f.getText()));
        JButton finish = shown(JButton.class, b -> "Finish".equals(b.getText()));
        // Finish must already be enabled with the proposed folder and name.
        assertTrue(finish.isEnabled());
        EventQueue.invokeAndWait(finish::doClick);
        // The error label shows that generation failed in this setup; the Cancel button is found
        // on this thread, and only its click goes to the event thread.
        shown(JLabel.class, l -> "Cannot create Java ATMI Server project".equals(l.getText()));
        EventQueue.invokeAndWait(shown(JButton.class, b -> "Cancel".equals(b.getText()))::doClick);
        // the server was added, then removed: the application keeps no entry
        assertEquals(1, removedFrom.size());
        assertEquals("JavaServer1", ((TuxedoATMIServer) removedFrom.get(0).iterator().next()).getServerName());
        assertNull(app.getServerByName("JavaServer1"));
        // The file on disk no longer mentions the server either.
        assertFalse(Files.readString(dir.resolve("ubbconfig")).contains("JavaServer1"));
    }
}
