/*
 * Drives the assembler's actions in a started IDE on .appasm files in a temporary directory. The
 * tests add and update test modules, follow descriptor views in read-only editors, create
 * assemblies from web modules through the Tools menu item, and run the client on a default server
 * instance. Each action is used as a context-aware instance bound to a single node. Editor text
 * refreshes asynchronously, so those tests poll for up to five seconds, 50 times 100 ms, before
 * asserting.
 */
package com.sun.forte4j.j2ee.appasm.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.forte4j.j2ee.appasm.AsmComponent;
import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.lib.appasm.ExecFromAppCookie;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;
import com.sun.forte4j.j2ee.lib.dd.web.WebApp;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Action;
import javax.swing.JEditorPane;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.ServerInstanceNode;
import org.netbeans.modules.j2ee.server.app.AppServerInstance;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.awt.StatusDisplayer;
import org.openide.cookies.ViewCookie;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.InstanceDataObject;
import org.openide.modules.Main;
import org.openide.nodes.Node;
import org.openide.text.CloneableEditor;
import org.openide.util.actions.SystemAction;
import org.openide.util.lookup.Lookups;
import org.openide.windows.TopComponent;

/** The assembler's actions on an assembly that the loader of the IDE start makes from an .appasm file. */
class AssemblyActionsTest {

    /**
     * Starting the IDE once per class provides the loaders, the configuration files that hold the
     * menu items, and the window system.
     */
    @BeforeAll
    static void start() {
        Main.start();
    }

    /**
     * An empty file makes AsmDataObject start a fresh application descriptor named after the file,
     * here shop.
     */
    private static AsmDataObject assembly(Path dir) throws Exception {
        Files.writeString(dir.resolve("shop.appasm"), "");
        return (AsmDataObject) DataObject.find(FileUtil.toFileObject(dir.resolve("shop.appasm").toFile()));
    }

    /**
     * The cast assumes the action is context-aware; the returned instance sees only the given node
     * in its lookup.
     */
    private static Action on(Class<? extends SystemAction> action, Node node) {
        return ((org.openide.util.ContextAwareAction) SystemAction.get(action))
            .createContextAwareInstance(Lookups.singleton(node));
    }

    /**
     * Reads the descriptor's display-name through its schema2beans property name.
     */
    private static String displayName(AsmComponent c) {
        return (String) c.getDeploymentDescriptor().getValue("DisplayName");
    }

    /** Each run adds the next test descriptor as a module; the application descriptor in the file lists them. */
    @Test
    void addTestModuleCyclesThroughTheDescriptors(@TempDir Path dir) throws Exception {
        AsmDataObject asm = assembly(dir);
        Node node = asm.getNodeDelegate();
        // Four runs; the assertions expect TestModule1 as an EJB jar, then a web module, then Test
        // EJB module 2, and then Test EJB module 1 again.
        for (int i = 0; i < 4; i++) {
            on(AddTestModuleAction.class, node).actionPerformed(null);
        }

        AsmComponent[] c = asm.getComponents();
        assertEquals(4, c.length);
        // The children follow the components because addModules fires PROP_COMPONENTS and the
        // Components children reset their keys.
        assertEquals(4, node.getChildren().getNodesCount());
        assertEquals("TestModule1", c[0].getName());
        assertTrue(c[0].getDeploymentDescriptor() instanceof EjbJar);
        assertEquals("Test EJB module 1", displayName(c[0]));
        assertTrue(c[1].getDeploymentDescriptor() instanceof WebApp);
        assertEquals("Test EJB module 2", displayName(c[2]));
        assertEquals("Test EJB module 1", displayName(c[3]));
        // addModules rewrote the file with one module element per component: a .jar for each EJB
        // module and a .war for the web module.
        String file = Files.readString(dir.resolve("shop.appasm"));
        assertTrue(file.contains("<ejb>TestModule1.jar</ejb>"), file);
        assertTrue(file.contains("<web-uri>TestModule2.war</web-uri>"), file);
        assertTrue(file.contains("<ejb>TestModule0.jar</ejb>"), file);
    }

    /** The update goes to the first EJB module; the view of its descriptor, open read-only, shows the new text. */
    @Test
    void updateTestModuleReplacesTheFirstEjbDescriptorInItsOpenView(@TempDir Path dir) throws Exception {
        AsmDataObject asm = assembly(dir);
        Node node = asm.getNodeDelegate();
        for (int i = 0; i < 3; i++) {
            on(AddTestModuleAction.class, node).actionPerformed(null);
        }
        // The first child is c[0]'s node, the EJB module TestModule1.
        Node first = node.getChildren().getNodes()[0];
        first.getCookie(ViewCookie.class).view();
        CloneableEditor editor = null;
        // The view is found by its read-only title among the opened windows; if no window matches,
        // editor stays null and the next line fails.
        for (TopComponent tc : TopComponent.getRegistry().getOpened()) {
            if (tc instanceof CloneableEditor && tc.getName().equals("TestModule1 [read-only]")) {
                editor = (CloneableEditor) tc;
            }
        }
        assertTrue(editor.getEditorPane().getText().contains("<display-name>Test EJB module 1</display-name>"));
        assertFalse(editor.getEditorPane().isEditable());

        // The update runs on the application node, not on the component.
        on(UpdateTestModuleAction.class, node).actionPerformed(null);

        AsmComponent[] c = asm.getComponents();
        // Only c[0] changes: updateDD gives the descriptor to the first component of its kind, so
        // c[2], also an EJB module, keeps its name.
        assertEquals("Test EJB module 1, updated", displayName(c[0]));
        assertEquals("Test EJB module 2", displayName(c[2]));
        // The loop waits for the refreshed text, and then the new session-type is checked.
        for (int i = 0; i < 50 && !editor.getEditorPane().getText().contains("updated"); i++) {
            Thread.sleep(100);
        }
        assertTrue(editor.getEditorPane().getText().contains("<session-type>Stateful</session-type>"));
    }

    /** A view of a descriptor closed and opened again still shows the descriptor's updates. */
    @Test
    void aReopenedViewStillFollowsItsDescriptor(@TempDir Path dir) throws Exception {
        AsmDataObject asm = assembly(dir);
        Node node = asm.getNodeDelegate();
        on(AddTestModuleAction.class, node).actionPerformed(null);
        ViewCookie view = node.getChildren().getNodes()[0].getCookie(ViewCookie.class);
        view.view();
        // The view is closed through the assembly's cookie and opened again, so the update below
        // reaches a new pane.
        asm.getCookie(ViewDDActionCookie.ViewDeploymentDescriptor.class).close();
        view.view();

        on(UpdateTestModuleAction.class, node).actionPerformed(null);
        // The reopened pane is taken from the cookie's list of open panes.
        JEditorPane pane = asm.getCookie(ViewDDActionCookie.ViewDeploymentDescriptor.class).getOpenedPanes()[0];
        for (int i = 0; i < 50 && !pane.getText().contains("updated"); i++) {
            Thread.sleep(100);
        }
        assertTrue(pane.getText().contains("<display-name>Test EJB module 1, updated</display-name>"), pane.getText());
    }

    /**
     * The Tools menu item is an instance file among the configuration files; instanceCreate gives
     * the action itself.
     */
    private static Action newApplicationMenuItem() throws Exception {
        return (Action) ((InstanceDataObject) DataObject.find(FileUtil.getConfigFile(
            "Menu/Tools/J2EE/com-sun-forte4j-j2ee-appasm-actions-NewAppFromWebMod.instance"))).instanceCreate();
    }

    /**
     * Tools > J2EE > New Application from Web Module on the WEB-INF of the web module my-store/ makes
     * my-store/App_my_store.appasm (a name of letters, digits and _), which holds the module as my-store.war.
     */
    @Test
    void newApplicationFromTheWebInfOfAWebModule(@TempDir Path dir) throws Exception {
        // The module is the my-store directory; its web.xml has display-name Store and two
        // servlets.
        Path module = Files.createDirectories(dir.resolve("my-store").resolve("WEB-INF")).getParent();
        Files.writeString(module.resolve("WEB-INF/web.xml"), "<web-app><display-name>Store</display-name>"
            + "<servlet><servlet-name>Cart</servlet-name><servlet-class>store.Cart</servlet-class></servlet>"
            + "<servlet><servlet-name>Pay</servlet-name><servlet-class>store.Pay</servlet-class></servlet></web-app>");
        // A new window with the WEB-INF node activated, and made active, provides the selection
        // that the menu action acts on.
        TopComponent explorer = new TopComponent();
        explorer.setActivatedNodes(new Node[] {
            DataObject.find(FileUtil.toFileObject(module.resolve("WEB-INF").toFile())).getNodeDelegate()});
        explorer.requestActive();
        Action a = newApplicationMenuItem();
        try {
            assertTrue(a.isEnabled());
            a.actionPerformed(null);
            // The client action is disabled on the WEB-INF node, which is not an assembly.
            assertFalse(on(ExecClientAction.class, explorer.getActivatedNodes()[0]).isEnabled());
        } finally {
            // Closing in finally keeps this window from staying active for later tests if an
            // assertion fails.
            explorer.close();
        }

        // The assembly is created beside WEB-INF, in the module directory.
        AsmDataObject asm = (AsmDataObject) DataObject.find(FileUtil.toFileObject(module.resolve("App_my_store.appasm").toFile()));
        assertEquals(1, asm.getComponents().length);
        // The component's descriptor is the parsed web.xml, so its display-name is Store.
        assertEquals("Store", asm.getComponents()[0].getDeploymentDescriptor().getValue("DisplayName"));
        String file = Files.readString(module.resolve("App_my_store.appasm"));
        // The war is named after the module directory, my-store.
        assertTrue(file.contains("<web-uri>my-store.war</web-uri>"), file);
        assertEquals("J2EE application created.", StatusDisplayer.getDefault().getStatusText());
    }

    /** On the module's own folder, the root of its file system, the assembly goes into that folder, empty. */
    @Test
    void newApplicationFromTheFolderOfAWebModule(@TempDir Path dir) throws Exception {
        Path module = Files.createDirectories(dir.resolve("shop").resolve("WEB-INF")).getParent();
        Files.writeString(module.resolve("WEB-INF/web.xml"), "<web-app><display-name>Shop</display-name></web-app>");
        TopComponent explorer = new TopComponent();
        explorer.setActivatedNodes(new Node[] {
            DataObject.find(FileUtil.toFileObject(module.toFile())).getNodeDelegate()});
        explorer.requestActive();
        try {
            newApplicationMenuItem().actionPerformed(null);
        } finally {
            explorer.close();
        }
        // The name is not asserted, so the test counts .appasm files in the folder; there must be
        // exactly one.
        String[] made = module.toFile().list((d, n) -> n.endsWith(".appasm"));
        assertEquals(1, made.length);
        AsmDataObject asm = (AsmDataObject) DataObject.find(FileUtil.toFileObject(module.resolve(made[0]).toFile()));
        // Nothing is assembled: the folder node offers neither cookie that the factory looks for,
        // yet the empty assembly is still created.
        assertEquals(0, asm.getComponents().length);
    }

    /** The client runs on the default app server instance, through the execution cookie of its node. */
    @Test
    void executeClientRunsTheAssemblyOnTheDefaultInstance(@TempDir Path dir) throws Exception {
        AsmDataObject asm = assembly(dir);
        // Records the data object passed to each execution.
        List<DataObject> executed = new ArrayList<>();
        // A minimal server instance: its node carries an execution cookie, and it reports no
        // server.
        AppServerInstance instance = new AppServerInstance() {
            final ServerInstanceNode node = new ServerInstanceNode(this, org.openide.nodes.Children.LEAF) {
                {
                    // executeClient passes the assembly as the second argument, so that argument
                    // is the one recorded.
                    getCookieSet().add((ExecFromAppCookie) (asi, object, tuple) -> executed.add(object));
                }
            };

            public String getID() {
                return "test";
            }

            public Server getServer() {
                return null;
            }

            public ServerInstanceNode getInstanceNode() {
                return node;
            }
        };
        // The instance is set as the registry's default and reset to null in finally, so later
        // tests do not see it.
        ServerRegistryImpl.getRegistry().setDefaultAppInstance(instance);
        try {
            Action a = on(ExecClientAction.class, asm.getNodeDelegate());
            assertTrue(a.isEnabled());
            a.actionPerformed(null);
        } finally {
            ServerRegistryImpl.getRegistry().setDefaultAppInstance(null);
        }
        // The client ran exactly once, with this assembly.
        assertEquals(List.of(asm), executed);
    }
}
