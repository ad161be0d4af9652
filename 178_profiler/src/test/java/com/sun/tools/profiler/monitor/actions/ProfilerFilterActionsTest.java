/*
 * Starts the IDE once with a temporary user folder, selects a WEB-INF folder in a test
 * TopComponent as the explorer would, and drives the Profiling Filter enable and disable actions
 * through their menu items. After each click the test reads the module's deployment descriptor
 * object to see which filters and mappings were added or taken out. It then checks the enabled
 * state of both items. The menu bar is shared by all tests. Each test gets its own component,
 * which is closed afterwards so its selection does not carry over.
 */
package com.sun.tools.profiler.monitor.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.web.context.WebModuleCookie;
import org.netbeans.modules.web.dd.DDDataObject;
import org.netbeans.modules.web.dd.model.Filter;
import org.netbeans.modules.web.dd.model.FilterMapping;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.modules.Main;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;
import org.openide.windows.TopComponent;

/** Tools > Profiler > Profiling Filter on the WEB-INF of a web module, selected as the explorer selects it. */
class ProfilerFilterActionsTest {

    private static JMenuBar bar;
    private final TopComponent explorer = new TopComponent();

    @BeforeAll
    static void start() throws Exception {
        // The user folder must be set before Main.start so the IDE keeps its settings and state in
        // a fresh temporary folder.
        System.setProperty("netbeans.user", Files.createTempDirectory("profiler-user").toString());
        Main.start();
        bar = Main.menuBar();
    }

    @AfterEach
    void close() {
        explorer.close();
    }

    /**
     * Searches submenus depth first. A submenu is never matched by its own text, and null entries,
     * as getItem gives for separators, are skipped by the null check.
     */
    private static JMenuItem item(JMenu menu, String text) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            JMenuItem item = menu.getItem(i);
            JMenuItem found = item instanceof JMenu ? item((JMenu) item, text) : item;
            if (found != null && found.getText().equals(text)) {
                return found;
            }
        }
        return null;
    }

    /** Opens the menu that holds the action's item, as the user does before clicking it. */
    private static JMenuItem open(Class<? extends SystemAction> action) {
        // Ampersands are dropped from the action's name so it compares with the text shown on the
        // menu item.
        String text = SystemAction.get(action).getName().replace("&", "");
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenuItem found = item(bar.getMenu(i), text);
            if (found != null) {
                // Selecting and then deselecting the top menu runs its open and close events
                // without leaving it open for the next lookup.
                bar.getMenu(i).setSelected(true);
                bar.getMenu(i).setSelected(false);
                return found;
            }
        }
        throw new AssertionError(text + " is not in the menus");
    }

    private Node select(File file) throws Exception {
        Node node = DataObject.find(FileUtil.toFileObject(file)).getNodeDelegate();
        // Setting the activated nodes and then activating the component makes this node the
        // selection the actions look at.
        explorer.setActivatedNodes(new Node[] {node});
        explorer.requestActive();
        return node;
    }

    @Test
    void enableAddsTheMonitorFilterFirstAndDisableTakesItOutAgain(@TempDir Path dir) throws Exception {
        Path webInf = Files.createDirectories(dir.resolve("store/WEB-INF"));
        Files.writeString(webInf.resolve("web.xml"), "<web-app><filter><filter-name>Auth</filter-name>"
            + "<filter-class>store.AuthFilter</filter-class></filter><filter-mapping><filter-name>Auth</filter-name>"
            + "<url-pattern>/admin/*</url-pattern></filter-mapping><servlet><servlet-name>Cart</servlet-name>"
            + "<servlet-class>store.Cart</servlet-class></servlet><servlet><servlet-name>Pay</servlet-name>"
            + "<servlet-class>store.Pay</servlet-class></servlet></web-app>");
        Node node = select(webInf.toFile());
        DDDataObject dd = (DDDataObject) node.getCookie(WebModuleCookie.class).getContext().getDeploymentDescriptor();

        assertTrue(open(ProfilerFilterEnableAction.class).isEnabled());
        assertFalse(open(ProfilerFilterDisableAction.class).isEnabled());
        // doClick(0) presses the item with no pressed-state delay, so the action fires at once.
        open(ProfilerFilterEnableAction.class).doClick(0);
        Filter[] filters = dd.getFilters();
        assertEquals(2, filters.length);
        assertEquals("HTTPMonitorFilter", filters[0].getFilterName());
        assertEquals("com.sun.tools.profiler.monitor.server.MonitorFilter", filters[0].getFilterClass());
        assertEquals("Auth", filters[1].getFilterName());
        FilterMapping[] mappings = dd.getFilterMappings();
        assertEquals("HTTPMonitorFilter", mappings[0].getFilterName());
        assertEquals("/*", mappings[0].getUrlPattern());
        assertTrue(dd.isModified());
        assertFalse(open(ProfilerFilterEnableAction.class).isEnabled());

        open(ProfilerFilterDisableAction.class).doClick(0);
        assertEquals(1, dd.getFilters().length);
        assertEquals("Auth", dd.getFilters()[0].getFilterName());
        assertEquals(1, dd.getFilterMappings().length);
        assertEquals("/admin/*", dd.getFilterMappings()[0].getUrlPattern());
        assertFalse(open(ProfilerFilterDisableAction.class).isEnabled());
        assertTrue(open(ProfilerFilterEnableAction.class).isEnabled());
    }

    /**
     * Here the monitor filter is declared with no filter-mapping. Disabling must still remove it,
     * leave Auth's single mapping alone and mark the descriptor modified.
     */
    @Test
    void disableTakesOutAMonitorFilterThatHasNoMapping(@TempDir Path dir) throws Exception {
        Path webInf = Files.createDirectories(dir.resolve("shop/WEB-INF"));
        Files.writeString(webInf.resolve("web.xml"), "<web-app><filter><filter-name>HTTPMonitorFilter</filter-name>"
            + "<filter-class>com.sun.tools.profiler.monitor.server.MonitorFilter</filter-class></filter>"
            + "<filter><filter-name>Auth</filter-name><filter-class>store.AuthFilter</filter-class></filter>"
            + "<filter-mapping><filter-name>Auth</filter-name><url-pattern>/admin/*</url-pattern></filter-mapping></web-app>");
        Node node = select(webInf.toFile());
        DDDataObject dd = (DDDataObject) node.getCookie(WebModuleCookie.class).getContext().getDeploymentDescriptor();

        open(ProfilerFilterDisableAction.class).doClick(0);
        assertEquals(1, dd.getFilters().length);
        assertEquals("Auth", dd.getFilters()[0].getFilterName());
        assertEquals(1, dd.getFilterMappings().length);
        assertTrue(dd.isModified());
    }

    /**
     * With no web.xml in the folder there is no descriptor to change, and the test expects both
     * items to stay disabled.
     */
    @Test
    void bothAreDisabledOnAPlainFolder(@TempDir Path dir) throws Exception {
        select(Files.createDirectories(dir.resolve("docs/WEB-INF")).toFile());
        assertFalse(open(ProfilerFilterEnableAction.class).isEnabled());
        assertFalse(open(ProfilerFilterDisableAction.class).isEnabled());
    }
}
