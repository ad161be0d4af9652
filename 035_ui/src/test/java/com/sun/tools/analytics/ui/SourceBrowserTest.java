/*
 * Tests the analytics windows through their Swing components: a source tree that shows files with
 * error counts, sorted and filtered; the Window menu actions that open the three analytics
 * windows; the groups view inside the grouping window; and an open action that finds no source and
 * only sets the status text. Components are reached through SourceUtilities and the window
 * registry, and every read of a live component goes through onEdt. The names helper polls a node's
 * children, because they can change after the calls that feed the tree return.
 */
package com.sun.tools.analytics.ui;

import static com.sun.tools.analytics.ui.results.view.ResultsViewTest.find;
import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.model.source.SourceFileInfo;
import com.sun.tools.analytics.ui.browser.ElementNode;
import com.sun.tools.analytics.ui.browser.SourceBrowserPanelUI;
import com.sun.tools.analytics.ui.browser.actions.OpenAction;
import com.sun.tools.analytics.ui.grouping.view.GroupingTopComponent;
import com.sun.tools.analytics.ui.lib.GroupsManagerController;
import com.sun.tools.analytics.ui.lib.grouping.GroupsManagerControllerAccessor;
import com.sun.tools.analytics.ui.source.SourceTreeController;
import com.sun.tools.analytics.ui.support.SourceUtilities;
import com.sun.tools.analytics.ui.support.UITarget;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.openide.awt.StatusDisplayer;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.InstanceDataObject;
import org.openide.nodes.Node;
import org.openide.windows.TopComponent;

public class SourceBrowserTest {

    /**
     * Runs c on the event dispatch thread and blocks the caller until it finishes. A lambda cannot
     * assign a local variable, so the result is passed out through a one-element list. A checked
     * exception is wrapped in IllegalStateException, which invokeAndWait reports to the caller as
     * an InvocationTargetException. Since invokeAndWait throws an Error when called from the event
     * thread itself, this helper must be called from another thread.
     */
    public static <T> T onEdt(final Callable<T> c) throws Exception {
        final List<T> out = new ArrayList<T>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                out.add(c.call());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The list always holds exactly one element here, even when c returned null, because null
        // is added too.
        return out.get(0);
    }

    /** The names the node's children show, once they are as expected or after ten seconds. */
    static List<String> names(Node node, List<String> expected) throws Exception {
        List<String> names = null;
        // names starts as null, so the first pass always runs. The limit is 100 passes of 100 ms
        // each, about ten seconds. On a timeout the last list read is returned rather than an
        // exception thrown, so the caller's assertEquals shows what the tree actually held.
        for (int i = 0; i < 100 && !expected.equals(names); i++) {
            Thread.sleep(100);
            names = onEdt(() -> {
                List<String> r = new ArrayList<String>();
                // Passing true asks for the complete child list rather than only what has been
                // computed so far.
                for (Node n : node.getChildren().getNodes(true)) {
                    r.add(n.getDisplayName());
                }
                return r;
            });
        }
        return names;
    }

    @Test
    void browserShowsFilesWithCountsSortedAndFiltered() throws Exception {
        // A target stub that is always valid and displays as "app".
        UITarget target = new UITarget() {
            public String getDisplayName() { return "app"; } // NOI18N
            public boolean isValid() { return true; }
        };
        SourceTreeController controller = SourceUtilities.setSourceTree(target);
        // The component is fetched on the event thread because it is Swing state.
        SourceBrowserPanelUI panel = onEdt(() -> (SourceBrowserPanelUI) controller.getComponent());
        // Files without errors are shown at first, so c.c, which has no error entry, appears in
        // the first listing.
        panel.getFilters().getInstance().setSelected("show_sources_without_errors", true); // NOI18N
        // With natural sort off, the expected order below is by name: a.c, b.c, c.c.
        onEdt(() -> { panel.getFilters().setNaturalSort(false); return null; });

        // The files are added out of order (b, a, c), so the listing's order must come from
        // sorting and not from insertion.
        controller.addSources("/work/src", Arrays.asList("/work/src/b.c", "/work/src/a.c", "/work/src/c.c")); // NOI18N
        Map<String, SourceFileInfo> errors = new HashMap<String, SourceFileInfo>();
        // One key is a bare file name and the other a full path; both are expected to match,
        // giving a.c (1) and b.c (3). The totals 1 + 3 = 4 appear as "Sources (4)" and "src (4)".
        errors.put("a.c", SourceFileInfo.create(1)); // NOI18N
        errors.put("/work/src/b.c", SourceFileInfo.create(3)); // NOI18N
        controller.updateErrorsInfo(errors);

        Node root = panel.getExplorerManager().getRootContext();
        List<String> sources = names(root, Collections.singletonList("Sources (4)")); // NOI18N
        assertEquals(Collections.singletonList("Sources (4)"), sources); // NOI18N
        ElementNode src = onEdt(() -> ((ElementNode) root.getChildren().getNodes(true)[0]).getFirstNotEmptyNode());
        assertEquals("src (4)", src.getDisplayName()); // NOI18N
        assertEquals(Arrays.asList("a.c (1)", "b.c (3)", "c.c"), names(src, Arrays.asList("a.c (1)", "b.c (3)", "c.c"))); // NOI18N
        // A file node must have no children, unlike its folder.
        assertTrue(onEdt(() -> src.getChildren().getNodes(true)[0].isLeaf()), "a file is a leaf"); // NOI18N

        onEdt(() -> { panel.getFilters().setNaturalSort(true); return null; });
        // With natural sort on, files are expected by count, highest first (b.c 3, then a.c 1),
        // and c.c, which has no count, comes last.
        assertEquals(Arrays.asList("b.c (3)", "a.c (1)", "c.c"), names(src, Arrays.asList("b.c (3)", "a.c (1)", "c.c"))); // NOI18N

        panel.getFilters().getInstance().setSelected("show_sources_without_errors", false); // NOI18N
        // Turning the filter off drops c.c, the only file without errors, and keeps the order by
        // count.
        assertEquals(Arrays.asList("b.c (3)", "a.c (1)"), names(src, Arrays.asList("b.c (3)", "a.c (1)"))); // NOI18N
    }

    @Test
    void theWindowMenuOpensTheAnalyticsWindows() throws Exception {
        List<String> opened = new ArrayList<String>();
        // Each menu entry is a .instance file in the configuration filesystem. instanceCreate
        // builds its Action, which is then performed with a null event.
        for (String name : Arrays.asList("SourceBrowserAction", "AnalyticsResultsAction", "GroupingAction")) { // NOI18N
            FileObject fo = FileUtil.getConfigFile("Menu/Window/Analytics/" + name + ".instance"); // NOI18N
            Action a = (Action) ((InstanceDataObject) DataObject.find(fo)).instanceCreate();
            onEdt(() -> { a.actionPerformed(null); return null; });
            // Each entry records the action's name paired with the name of the window that became
            // active. The expected list shows that every action's name equals the name of the
            // window it opens.
            opened.add(a.getValue(Action.NAME) + ":" + TopComponent.getRegistry().getActivated().getName()); // NOI18N
        }
        assertEquals(Arrays.asList("Analytics Sources:Analytics Sources", "Analytics Results:Analytics Results", // NOI18N
                "Analytics Groups:Analytics Groups"), opened); // NOI18N
    }

    @Test
    void theGroupsShowInTheGroupingWindow() throws Exception {
        // Installs the dummy groups manager. The grouping window is then expected to show, as the
        // view of its first scroll pane, the very component the accessor gives for that
        // controller.
        GroupsManagerController controller = SourceUtilities.setGroupsManager(GroupsManagerControllerAccessor.getDummyManager());
        JComponent groups = GroupsManagerControllerAccessor.getDefault().getComponent(controller);
        assertSame(groups, onEdt(() -> find(GroupingTopComponent.findInstance(), JScrollPane.class).get(0).getViewport().getView()));
    }

    @Test
    void openingANodeWithoutSourceOnlyTellsSo() {
        // The status text is cleared first, so a later match on "main" can only come from the
        // action.
        StatusDisplayer.getDefault().setStatusText("");
        List<Object> opened = new ArrayList<Object>();
        // The opener records any file it is given. With null as the second argument, the test
        // expects the opener never to run and the status text to name "main". actionPerformed is
        // called directly on the test thread.
        new OpenAction(Collections.singletonList((file, e) -> opened.add(file)), null, "main") // NOI18N
                .actionPerformed(new ActionEvent(this, 0, null));
        assertTrue(opened.isEmpty());
        assertTrue(StatusDisplayer.getDefault().getStatusText().contains("main"), StatusDisplayer.getDefault().getStatusText()); // NOI18N
    }
}
