/*
 * Stores three issues in two files in an analytics error store and builds the visualizer from the
 * shared configuration. It then waits about ten seconds at most, flushing the Swing queue, for
 * file nodes to appear. It checks two file nodes, with two issues under a.c. It also checks that
 * exactly one issue node is selected and that the first JTree in the component has one child
 * labelled with the bundle's "stack" text. The selected issue's stack id must be one of those
 * stored.
 */
package com.sun.tools.ide.analysis.discover.details;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProvider;
import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProviderFactory;
import com.sun.tools.analytics.management.AnalyticsBugStorage;
import com.sun.tools.analytics.management.AnalyticsIssue;
import com.sun.tools.analytics.management.AnalyticsSupport;
import com.sun.tools.ide.analysis.discover.AnalyticsVisualizerConfigurationProvider;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.management.api.DLightManager;
import org.netbeans.modules.dlight.spi.storage.ServiceInfoDataStorage;
import org.netbeans.modules.dlight.spi.visualizer.Visualizer;
import org.netbeans.modules.dlight.visualizers.api.DataRowNode;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

class AnalyticsVisualizerTest {

    /**
     * Names and values pair by position, so both lists must keep the same eleven-column order. The
     * message becomes "<category> at <line>" and file_uri becomes "file:" plus the path.
     */
    static void bug(AnalyticsBugStorage storage, String category, String file, int line, long stack) {
        storage.addBug(new DataRow(Arrays.asList("source", "confidence", "severity", "category", "message", "file", // NOI18N
                "file_uri", "line", "stack_id", "executable", "rank"), Arrays.<Object>asList("discover", 3.0, "error", category, // NOI18N
                category + " at " + line, file, "file:" + file, line, stack, "/bin/app", 0.5))); // NOI18N
    }

    @Test
    void theStoredIssuesAreGroupedByFileWithTheStackOfTheSelectedOne() throws Exception {
        // nanoTime makes the provider key differ on each run.
        AnalyticsResultDataProvider data = (AnalyticsResultDataProvider) DLightManager.getDefault().createDataProvider(
                "v" + System.nanoTime(), AnalyticsResultDataProviderFactory.DATA_SCHEME, AnalyticsSupport.ERROR_TABLE); // NOI18N
        AnalyticsBugStorage storage = data.getFunctionContextStorage();
        // The session's service info, as the session hands it to its providers.
        final Map<String, String> info = new HashMap<String, String>();
        // The service info is a plain map; put returns the previous value, as Map.put does.
        data.attachTo(new ServiceInfoDataStorage() {
            public Map<String, String> getInfo() { return info; }
            public String getValue(String name) { return info.get(name); }
            public String put(String name, String value) { return info.put(name, value); }
        });
        // Each issue gets its own stack id, 11 to 13, which the final assertion checks by range.
        bug(storage, "UMR", "/p/a.c", 3, 11); // NOI18N
        bug(storage, "ABR", "/p/a.c", 7, 12); // NOI18N
        bug(storage, "FMR", "/p/b.c", 5, 13); // NOI18N

        Visualizer<AnalyticsVisualizerConfiguration> visualizer = new AnalyticsVisualizerFactory().create(
                AnalyticsVisualizerConfigurationProvider.getConfiguration(), data);
        final AnalyticsVisualizer panel = (AnalyticsVisualizer) visualizer;
        Node[] files = new Node[0];
        // Up to 100 rounds of 100 ms. The empty invokeAndWait lets queued Swing work finish before
        // the nodes are read, and the loop ends as soon as any file node appears.
        for (int i = 0; i < 100 && files.length == 0; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> { });
            files = panel.getExplorerManager().getRootContext().getChildren().getNodes(true);
        }
        assertEquals(2, files.length);
        // The file nodes' order is not assumed.
        Node a = files[0].getDisplayName().endsWith("a.c") ? files[0] : files[1]; // NOI18N
        Node[] issues = a.getChildren().getNodes(true);
        assertEquals(2, issues.length);
        // Issue order under a file is not assumed either.
        assertTrue(issues[0].getDisplayName().contains("UMR") || issues[1].getDisplayName().contains("UMR")); // NOI18N

        // Flushes the Swing queue again so any queued selection is applied before it is read.
        SwingUtilities.invokeAndWait(() -> { });
        Node[] selected = panel.getExplorerManager().getSelectedNodes();
        assertEquals(1, selected.length);
        AnalyticsIssue issue = AnalyticsIssue.createFrom(((DataRowNode) selected[0]).getDataRow());
        JTree stacks = find(visualizer.getComponent(), JTree.class);
        assertNotNull(stacks);
        TreeModel model = stacks.getModel();
        assertEquals(1, model.getChildCount(model.getRoot()));
        assertEquals(NbBundle.getMessage(AnalyticsIssue.class, "stack"), model.getChild(model.getRoot(), 0).toString()); // NOI18N
        // Which issue gets selected is not fixed, so only the stored range is checked.
        assertTrue(issue.getStackID() >= 11 && issue.getStackID() <= 13);
    }

    /**
     * Depth-first search that returns c itself when it matches, otherwise the first match among
     * its descendants in order, or null.
     */
    private static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
