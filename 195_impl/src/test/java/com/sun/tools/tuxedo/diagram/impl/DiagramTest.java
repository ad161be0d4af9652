/*
 * Copies a sample Tuxedo SCA application into a temporary folder and opens it as a project. It
 * then checks two things: the ModelImpl built for the whole application and for one server, and
 * the DiagramTCTopComponent that the Show Diagram action fills. The window's scene is painted off
 * screen so that widgets have positions. The test then walks the widget tree and counts widgets by
 * type, and drives a double click and a second Show Diagram to switch the window to a single
 * server.
 */
package com.sun.tools.tuxedo.diagram.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.tuxedo.diagram.api.SCANode;
import com.sun.tools.tuxedo.diagram.api.SCAPin;
import com.sun.tools.tuxedo.diagram.api.SCAPromotedReference;
import com.sun.tools.tuxedo.diagram.api.SCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.api.visual.widget.ConnectionWidget;
import org.netbeans.api.visual.widget.Widget;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.netbeans.spi.project.ui.LogicalViewProvider;
import org.openide.filesystems.FileObject;
import org.openide.modules.Main;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.ContextAwareAction;
import org.openide.util.lookup.Lookups;

/** The diagram of a sample application of two servers, the front one calling the bank's promoted service. */
public class DiagramTest {

    /**
     * Runs once before all tests of the class, which is why JUnit requires the method to be static
     * here.
     */
    @BeforeAll
    static void startIde() throws Exception {
        Main.start();
    }

    static FileObject copySample(File dir) throws Exception {
        // The sample is the "sca" resource folder next to this class, and it must be reachable as
        // a URI.
        Path sample = Paths.get(DiagramTest.class.getResource("sca").toURI());
        try (Stream<Path> files = Files.walk(sample)) {
            // Files.walk visits the folder itself and every file and directory under it.
            for (Path p : (Iterable<Path>) files::iterator) {
                // Resolving the relative path as a string rather than as a Path lets the source
                // and target come from different file system providers.
                Path target = dir.toPath().resolve(sample.relativize(p).toString());
                // Directories are not copied themselves; a directory is created only as the parent
                // of a file, so empty directories are dropped.
                if (!Files.isDirectory(p)) {
                    Files.createDirectories(target.getParent());
                    Files.copy(p, target);
                }
            }
        }
        // Returns the copy as a FileObject of the local execution environment, which is what
        // ProjectManager needs to find the project.
        return FileSystemProvider.getFileObject(ExecutionEnvironmentFactory.getLocal(), dir.getPath());
    }

    /**
     * Sorted by name so that the assertions do not depend on the order in which the model's
     * collections iterate.
     */
    private static List<String> names(Collection<? extends SCANode> nodes) {
        List<String> r = new ArrayList<>();
        for (SCANode n : nodes) {
            r.add(n.getName());
        }
        r.sort(null);
        return r;
    }

    /**
     * Fails the test with the missing name rather than returning null.
     */
    private static <T extends SCANode> T named(Collection<T> nodes, String name) {
        for (T n : nodes) {
            if (n.getName().equals(name)) {
                return n;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    void modelListsTheApplicationsOrOneServersNodesAndLinksPromotedEndsToTheirPins(@TempDir Path dir) throws Exception {
        // Each test works on its own fresh copy in the JUnit temporary directory.
        Project project = ProjectManager.getDefault().findProject(copySample(dir.toFile()));
        TuxedoSCAApplication application = TuxedoProjectsUtils.getTuxedoSCAApplication(project.getLookup());
        ModelImpl model = new ModelImpl(application);
        model.initModel(application);
        assertTrue(model.isApplicationMode());
        assertEquals(List.of("Bank", "Front"), names(model.getServers()));
        // In application mode the middle column is made of servers, so no components are listed.
        assertTrue(model.getComponents().isEmpty());
        assertEquals(List.of("Deposit", "Teller"), names(model.getPromotedServices()));
        assertEquals(List.of("Audit", "Deposit"), names(model.getPromotedReferences()));
        // the bank's promoted service links to the bank's pin, the front's promoted reference to the front's pin
        Collection<SCAPin> pins = model.getLinks(named(model.getPromotedServices(), "Deposit"));
        assertEquals(1, pins.size());
        assertSame(named(model.getServers(), "Bank"), pins.iterator().next().getOwner());
        SCAPromotedReference call = named(model.getPromotedReferences(), "Deposit");
        pins = model.getLinks(call);
        assertEquals(1, pins.size());
        assertSame(named(model.getServers(), "Front"), pins.iterator().next().getOwner());

        // The same ModelImpl is initialised again for one server. Its contents are replaced and it
        // switches to server mode.
        model.initModel(application.getServerByName("Bank"));
        assertFalse(model.isApplicationMode());
        assertEquals(List.of("Account"), names(model.getComponents()));
        SCAPromotedService deposit = named(model.getPromotedServices(), "Deposit");
        pins = model.getLinks(deposit);
        assertEquals(1, pins.size());
        SCAPin pin = pins.iterator().next();
        assertEquals("Deposit", pin.getName());
        assertSame(named(model.getComponents(), "Account"), pin.getOwner());
    }

    /**
     * Depth-first, each widget before its children. The root passed in is not itself added.
     */
    private static void collect(Widget w, List<Widget> all) {
        for (Widget c : w.getChildren()) {
            all.add(c);
            collect(c, all);
        }
    }

    /**
     * The action is looked up on the project's logical root node. It is then run, and the window
     * it opens is inspected.
     */
    @Test
    void showDiagramOnTheApplicationNodeOpensTheWindowWithAWidgetPerServerAndALinePerLink(@TempDir Path dir) throws Exception {
        FileObject folder = copySample(dir.toFile());
        Project project = ProjectManager.getDefault().findProject(folder);
        Node root = project.getLookup().lookup(LogicalViewProvider.class).createLogicalView();
        ContextAwareAction showDiagram = null;
        // Keeps the last ShowDiagram among the node's actions. If there were none, the call that
        // follows would fail with a NullPointerException.
        for (Action a : root.getActions(false)) {
            if (a instanceof ShowDiagram) {
                showDiagram = (ContextAwareAction) a;
            }
        }
        Action show = showDiagram.createContextAwareInstance(Lookups.singleton(root));
        assertEquals("Show Diagram", show.getValue(Action.NAME));
        assertTrue(show.isEnabled());
        // A null event is enough, since the test does not depend on the event.
        show.actionPerformed(null);
        // Waits until the work that actionPerformed queued on the event thread has run, so the
        // window is opened and named before it is checked.
        SwingUtilities.invokeAndWait(() -> { });
        DiagramTCTopComponent diagram = DiagramTCTopComponent.findInstance();
        assertTrue(diagram.isOpened());
        assertEquals("Diagram of " + folder.getName(), diagram.getName());

        // painted as the window paints it; the widgets are laid out then
        JComponent view = diagram.getScene().createView();
        // The image takes the view's preferred size, and the view is resized to match before
        // painting, so the whole scene is drawn once.
        BufferedImage image = new BufferedImage(view.getPreferredSize().width, view.getPreferredSize().height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        view.setSize(view.getPreferredSize());
        view.paint(g);
        g.dispose();
        List<Widget> all = new ArrayList<>();
        collect(diagram.getScene(), all);
        // One box for each of the sample's two servers, Bank and Front.
        assertEquals(2, all.stream().filter(w -> w instanceof SCAServerWidget).count());
        // the promoted services and references (the pins' connectors have no tool tip)
        assertEquals(4, all.stream().filter(w -> w instanceof WidgetFactory.PromotedNodeWidget && w.getToolTipText() != null).count());
        // One line per pin returned by getLinks for the two promoted services and two promoted
        // references.
        assertEquals(4, all.stream().filter(w -> w instanceof ConnectionWidget).count());

        // a double click on a server's box shows the server: its component, its promoted service linked to the component's pin
        Widget bank = all.stream().filter(w -> w instanceof SCAServerWidget && "Bank".equals(w.getToolTipText())).findFirst().get();
        // A point 5 pixels inside the box's top-left corner, in scene coordinates. It can be used
        // as the event's position because the scene was painted at its preferred size.
        Point p = bank.convertLocalToScene(new Point(5, 5));
        // The click count of 2 makes this a double click. It reaches the edit action that
        // DiagramScene.addColumn put on the box, and that action opens the server.
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 0, 0, p.x, p.y, 2, false));
        assertEquals("Diagram of Bank (" + folder.getName() + ")", diagram.getName());
        all.clear();
        collect(diagram.getScene(), all);
        // The middle column now holds components instead of servers.
        assertEquals(1, all.stream().filter(w -> w instanceof SCAComonentWidget).count());
        assertEquals(0, all.stream().filter(w -> w instanceof SCAServerWidget).count());
        assertEquals(1, all.stream().filter(w -> w instanceof ConnectionWidget).count());

        // Show Diagram on a server's node: its component links to the promoted service and to the promoted reference it calls
        Node front = ProjectManager.getDefault().findProject(folder.getFileObject("Front")).getLookup().lookup(LogicalViewProvider.class).createLogicalView();
        showDiagram.createContextAwareInstance(Lookups.singleton(front)).actionPerformed(null);
        // As before, waits for the queued work on the event thread to finish.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("Diagram of Front (" + folder.getName() + ")", diagram.getName());
        all.clear();
        collect(diagram.getScene(), all);
        // One line to the promoted service and one to the promoted reference.
        assertEquals(2, all.stream().filter(w -> w instanceof ConnectionWidget).count());

        // (mistake) a node that is no monitor project: no diagram
        Action none = showDiagram.createContextAwareInstance(Lookups.singleton(new AbstractNode(Children.LEAF)));
        // A plain node has no project in its lookup, so the action is disabled.
        assertFalse(none.isEnabled());
    }
}
