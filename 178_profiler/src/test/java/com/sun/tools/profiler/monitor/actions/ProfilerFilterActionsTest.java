package com.sun.tools.profiler.monitor.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.Action;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.web.context.WebContextObject;
import org.netbeans.modules.web.context.WebModuleCookie;
import org.netbeans.modules.web.dd.DDDataObject;
import org.netbeans.modules.web.dd.model.Filter;
import org.netbeans.modules.web.dd.model.FilterMapping;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.ContextAwareAction;
import org.openide.util.actions.SystemAction;
import org.openide.util.lookup.Lookups;

/** The monitor filter added to and removed from a web module's web.xml through its node. */
class ProfilerFilterActionsTest {

    private static Action on(Class<? extends SystemAction> action, Node node) {
        return ((ContextAwareAction) SystemAction.get(action)).createContextAwareInstance(Lookups.singleton(node));
    }

    @Test
    void theMonitorFilterIsPutFirstOnceAndRemovedAgain(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("WEB-INF"));
        Files.writeString(dir.resolve("WEB-INF/web.xml"), "<web-app><filter><filter-name>Auth</filter-name>"
            + "<filter-class>shop.AuthFilter</filter-class></filter><filter-mapping><filter-name>Auth</filter-name>"
            + "<url-pattern>/admin/*</url-pattern></filter-mapping></web-app>");
        FileObject root = FileUtil.toFileObject(dir.toFile());
        DDDataObject dd = new DDDataObject(root.getFileObject("WEB-INF/web.xml"), null);
        WebContextObject context = new WebContextObject(root, null);
        Node module = new AbstractNode(Children.LEAF) {
            {
                getCookieSet().add((WebModuleCookie) () -> context);
            }
        };

        Action enable = on(ProfilerFilterEnableAction.class, module);
        assertTrue(enable.isEnabled());
        enable.actionPerformed(null);
        Filter[] filters = dd.getFilters();
        assertEquals(2, filters.length);
        assertEquals("HTTPMonitorFilter", filters[0].getFilterName());
        assertEquals("com.sun.tools.profiler.monitor.server.MonitorFilter", filters[0].getFilterClass());
        assertEquals("Auth", filters[1].getFilterName());
        FilterMapping[] mappings = dd.getFilterMappings();
        assertEquals("HTTPMonitorFilter", mappings[0].getFilterName());
        assertEquals("/*", mappings[0].getUrlPattern());
        assertTrue(dd.isModified());
        assertFalse(on(ProfilerFilterEnableAction.class, module).isEnabled());

        Action disable = on(ProfilerFilterDisableAction.class, module);
        assertTrue(disable.isEnabled());
        disable.actionPerformed(null);
        assertEquals(1, dd.getFilters().length);
        assertEquals("Auth", dd.getFilters()[0].getFilterName());
        assertEquals(1, dd.getFilterMappings().length);
        assertEquals("/admin/*", dd.getFilterMappings()[0].getUrlPattern());
        assertFalse(on(ProfilerFilterDisableAction.class, module).isEnabled());
    }
}
