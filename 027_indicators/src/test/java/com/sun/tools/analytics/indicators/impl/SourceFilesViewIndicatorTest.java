/*
 * Drives one analytics session end to end, from stored results to the views that show them. It
 * stores issues, source-file info and coverage under a unique key, then builds the source-files
 * indicator through the IndicatorFactory lookup. Appending a session makes that key the
 * indicator's current storage. From there it checks the source browser, the code-model project,
 * the issue and root-cause responses, the results table with its review, hide and refresh actions,
 * and the coverage and error providers. The record types and the find, names and rows helpers are
 * also used by EditorAnnotationsTest.
 */
package com.sun.tools.analytics.indicators.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.codemodel.bridge.api.AnalyticsNativeProjectProvider;
import com.sun.tools.analytics.coverage.api.FileCoverage;
import com.sun.tools.analytics.coverage.impl.CoverageDataStorageDefaultFactory;
import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProvider;
import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProviderFactory;
import com.sun.tools.analytics.dataproviders.RootCause;
import com.sun.tools.analytics.dataproviders.spi.RootCauseDataProvider;
import com.sun.tools.analytics.dataproviders.spi.RootCauseDataProviderFactory;
import com.sun.tools.analytics.indicators.SourceFilesViewIndicatorConfiguration;
import com.sun.tools.analytics.indicators.impl.providers.ResultsIssuesResponseImpl;
import com.sun.tools.analytics.indicators.impl.providers.ResultsRootCausesResponseImpl;
import com.sun.tools.analytics.management.AnalyticsBugStorage;
import com.sun.tools.analytics.management.AnalyticsIssue;
import com.sun.tools.analytics.management.AnalyticsManager;
import com.sun.tools.analytics.management.AnalyticsServiceInfoProviderSupport;
import com.sun.tools.analytics.management.AnalyticsSupport;
import com.sun.tools.analytics.management.impl.AnalyticsServiceInfoStorage;
import com.sun.tools.analytics.management.impl.AnalyticsServiceInfoStorageFactory;
import com.sun.tools.analytics.model.annotations.FunctionCoverage;
import com.sun.tools.analytics.model.annotations.IssuesAnnotation;
import com.sun.tools.analytics.model.provider.FileCoverageProvider;
import com.sun.tools.analytics.model.provider.FileErrorsProvider;
import com.sun.tools.analytics.model.source.SourceTreeBuilder;

import com.sun.tools.analytics.ui.browser.ElementNode;
import com.sun.tools.analytics.ui.browser.SourceBrowserPanelUI;
import com.sun.tools.analytics.ui.results.view.AnalyticsResultsTopComponent;
import com.sun.tools.analytics.ui.support.SourceUtilities;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.cnd.dwarfdump.source.SourceFile;
import org.netbeans.modules.dlight.api.execution.DLightSessionConfiguration;
import org.netbeans.modules.dlight.api.execution.DLightTarget;
import org.netbeans.modules.dlight.api.indicator.IndicatorMetadata;
import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.management.api.DLightManager;
import org.netbeans.modules.dlight.spi.indicator.IndicatorFactory;
import org.netbeans.modules.dlight.util.Range;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.windows.InputOutput;

public class SourceFilesViewIndicatorTest {

    /**
     * Each component is named like the interface's getter, so the record's accessors implement
     * FileCoverage.CoverageBlock with no extra code.
     */
    record Block(Range getCoverageBlock, boolean isCovered, int getExecutionTimes) implements FileCoverage.CoverageBlock {
    }

    /**
     * Routine's accessors implement FileCoverage.RoutineCoverage the same way: its component names
     * are the interface's getter names.
     */
    record Routine(String getRoutineName, List<FileCoverage.CoverageBlock> getCoverageBlocks, double getPotentialCoverage)
            implements FileCoverage.RoutineCoverage {
    }

    /**
     * The routines are declared as Collection<Routine>; the getter's return type is what must
     * match FileCoverage.
     */
    record Coverage(String getFileName, Collection<Routine> getRoutines) implements FileCoverage {
    }

    /** The root cause of the first two issues, as a tool's root-cause provider would find it. */
    public static final class FirstTwoIssues implements RootCauseDataProviderFactory<RootCauseDataProvider> {
        /**
         * Builds one root cause, "double free", tied to the issues the storage holds as 1 and 2;
         * the test below expects it at rank 0 with two related issues.
         */
        public RootCauseDataProvider create(final AnalyticsBugStorage storage) {
            final RootCause cause = new RootCause() {
                public int getID() { return 1; }
                public String getRootCauseType() { return "free"; } // NOI18N
                public String getShortName() { return "double free"; } // NOI18N
                public String getDescription() { return null; }
                public int getRank() { return 0; }
                public Collection<FileInfo> getFileInfo() { return Collections.emptyList(); }
                // The issues are looked up in the storage on each call, not when the cause is
                // created.
                public List<AnalyticsIssue> getIssues() { return Arrays.asList(storage.getIssue(1), storage.getIssue(2)); }
            };
            return new RootCauseDataProvider() {
                public Collection<RootCause> getRootCauses() { return Collections.singletonList(cause); }
                // Any id up to 2 maps to the single cause; any larger id maps to no cause.
                public Collection<RootCause> getRootCauseForIssue(int id) { return id <= 2 ? getRootCauses() : Collections.<RootCause>emptyList(); }
                // Any issue the storage can return counts as known, whether or not it has a root
                // cause.
                public boolean knowsIssue(int id) { return storage.getIssue(id) != null; }
            };
        }
    }

    static int bug(AnalyticsBugStorage storage, String file, String category) {
        return storage.addBug(new DataRow(Arrays.asList("source", "confidence", "severity", "category", "message", "file", // NOI18N
                "file_uri", "line", "stack_id", "executable", "rank"), Arrays.<Object>asList("discover", 3.0, "error", category, // NOI18N
                category + " here", file, "file:" + file, 2, -1L, "/bin/app", 0.5))); // NOI18N
    }

    /**
     * Searches depth first, parent before children, and returns the first component of the type,
     * or null if there is none.
     */
    static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        // A component that is not a Container has no children, so its loop runs over an empty
        // array.
        for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            T found = find(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The names the node's children show, once they are as expected or after ten seconds. */
    static List<String> names(Node node, List<String> expected) throws Exception {
        List<String> names = null;
        // names starts as null, so the loop always runs at least once.
        for (int i = 0; i < 30 && !expected.equals(names); i++) {
            Thread.sleep(100);
            final List<String> r = new ArrayList<String>();
            SwingUtilities.invokeAndWait(() -> {
                // getNodes(true) asks for the full child list rather than a partial one.
                for (Node n : node.getChildren().getNodes(true)) {
                    r.add(n.getDisplayName());
                }
            });
            names = r;
        }
        return names;
    }

    /** The rows the table lists, once they are as expected or after three seconds. */
    static int rows(final javax.swing.JTable table, int expected) throws Exception {
        // Polls the row count on the event thread up to 30 times. The count starts at 0, so if 0
        // rows are expected the loop does not run and 0 is returned at once.
        final int[] rows = new int[1];
        for (int i = 0; i < 30 && rows[0] != expected; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> rows[0] = table.getRowCount());
        }
        return rows[0];
    }

    @Test
    void indicatorShowsTheLatestSessionsResults(@TempDir Path dir) throws Exception {
        // The run suffix makes the tool name, storage key and binary path unique in this JVM.
        String run = String.valueOf(System.nanoTime());
        String key = "ind" + run; // NOI18N
        String binary = "/bin/app" + run; // NOI18N
        File a = Files.write(dir.resolve("a.c"), "int a;\nfree(p);\nint b;\n".getBytes()).toFile(); // NOI18N
        File b = Files.write(dir.resolve("b.c"), "int c;\nint d;\n".getBytes()).toFile(); // NOI18N
        AnalyticsServiceInfoStorage info = AnalyticsServiceInfoStorageFactory.getStorageInstance();
        // The tool name matches the session name given to run1 below.
        info.addTool("discover" + run, "Discover", "dynamic"); // NOI18N
        AnalyticsResultDataProvider data = (AnalyticsResultDataProvider) DLightManager.getDefault().createDataProvider(
                key, AnalyticsResultDataProviderFactory.DATA_SCHEME, AnalyticsSupport.ERROR_TABLE);
        AnalyticsBugStorage storage = data.getFunctionContextStorage();
        // Two issues in a.c and one in b.c give the "Sources (3)", "a.c (2)" and "b.c (1)" names
        // checked below.
        bug(storage, a.getPath(), "FMR"); // NOI18N
        bug(storage, a.getPath(), "ABR"); // NOI18N
        bug(storage, b.getPath(), "UMR"); // NOI18N
        // Each file is given as built into a different binary, with its own compile command; the
        // test later expects one open code-model project.
        storage.addSourceFileInfo(binary, ExecutionEnvironmentFactory.getLocal(), Collections.singletonList(
                new SourceFile(dir.toString(), "a.c", "cc -DA=1 -c a.c"))); // NOI18N
        storage.addSourceFileInfo("/lib/lib" + run, ExecutionEnvironmentFactory.getLocal(), Collections.singletonList( // NOI18N
                new SourceFile(dir.toString(), "b.c", "CC -c b.c"))); // NOI18N
        new CoverageDataStorageDefaultFactory().createStorage(key).add(Arrays.<FileCoverage>asList(
                new Coverage(a.getPath(), Arrays.asList(new Routine("main", Arrays.<FileCoverage.CoverageBlock>asList( // NOI18N
                        new Block(new Range(1, 2), true, 3), new Block(new Range(3, 3), false, 0)), 0.5)))));

        // The host builds the indicator of the configuration through the registered factory of its ID.
        SourceFilesViewIndicatorConfiguration configuration = new SourceFilesViewIndicatorConfiguration(
                new IndicatorMetadata(Arrays.asList(AnalyticsSupport.FILE_COLUMN)));
        // Each factory whose ID equals the configuration's builds an indicator; if several match,
        // the last one wins.
        SourceFilesViewIndicator indicator = null;
        for (IndicatorFactory<?> factory : Lookup.getDefault().lookupAll(IndicatorFactory.class)) {
            if (factory.getID().equals(configuration.getID())) {
                indicator = (SourceFilesViewIndicator) ((IndicatorFactory<SourceFilesViewIndicatorConfiguration>) factory).create(configuration);
            }
        }
        assertNotNull(indicator);
        // An analysis of the stored results starts: its tool session becomes the active one.
        DLightSessionConfiguration run1 = new DLightSessionConfiguration();
        run1.setSessionName("discover" + run); // NOI18N
        run1.setDLightTarget(new DLightTarget(new DLightTarget.DLightTargetExecutionService<DLightTarget>() {
            public InputOutput start(DLightTarget target, DLightTarget.ExecutionEnvVariablesProvider env) { return null; }
            public void terminate(DLightTarget target) { }
        }));
        AnalyticsManager.getDefault().appendToStorage(key, Arrays.asList(run1));
        // Its tool runs, as its collector tells.
        info.updateSessionTool(AnalyticsServiceInfoProviderSupport.create().getLatestSessionInfo().getSessionNumber(), "discover" + run, "RUNNING"); // NOI18N
        // The indicator now follows the key of the session appended above.
        assertEquals(key, indicator.getCurrentStorageID());
        // Each row gives one file path in the file column, so the indicator gets both files.
        indicator.updated(Arrays.asList(
                new DataRow(Arrays.asList(AnalyticsSupport.FILE_COLUMN.getColumnName()), Arrays.<Object>asList(a.getPath())),
                new DataRow(Arrays.asList(AnalyticsSupport.FILE_COLUMN.getColumnName()), Arrays.<Object>asList(b.getPath()))));

        // The browser shows the files with their issue counts, and the session's tools by type.
        SourceBrowserPanelUI panel = find(SourceUtilities.getTopComponent(), SourceBrowserPanelUI.class);
        Node root = panel.getExplorerManager().getRootContext();
        // "Tools" comes first and "Sources (3)" second, which is why the sources use index 1 and
        // the tools index 0 below.
        assertEquals(Arrays.asList("Tools", "Sources (3)"), names(root, Arrays.asList("Tools", "Sources (3)"))); // NOI18N
        // The node reached here is expected, by the next assertion, to list the two files.
        ElementNode files = ((ElementNode) root.getChildren().getNodes(true)[1]).getFirstNotEmptyNode();
        assertEquals(Arrays.asList("a.c (2)", "b.c (1)"), names(files, Arrays.asList("a.c (2)", "b.c (1)"))); // NOI18N
        assertEquals(Arrays.asList("Memory Errors"), names(root.getChildren().getNodes(true)[0], Arrays.asList("Memory Errors"))); // NOI18N

        // The code-model project of the session's binaries.
        assertEquals(1, AnalyticsNativeProjectProvider.getDefault().getOpenProjects().size());

        // The results: the issues, and their root causes.
        assertEquals(3, new ResultsIssuesResponseImpl(data).size());
        // Rank 0 is expected to be the "double free" cause built by FirstTwoIssues, with its two
        // issues.
        com.sun.tools.analytics.model.results.RootCause cause = new ResultsRootCausesResponseImpl(data).getByRanking(0);
        assertEquals("double free", cause.getTitle().getText()); // NOI18N
        assertEquals(2, cause.getRelatedIssues().size());

        // Mark all unreviewed after two issues were viewed.
        List<AnalyticsIssue> issues = data.getIssues();
        // Two issues are marked as viewed so that the action has something to reset; afterwards no
        // issue may be visited.
        data.markAsViewed(issues.get(0), true);
        data.markAsViewed(issues.get(1), true);
        new MarkAllIssuesUnreviewedAction().actionPerformed(null);
        for (AnalyticsIssue issue : issues) {
            assertFalse(data.isVisited(issue), issue.toString());
        }
        // A hidden issue leaves the results, reopen all closed brings it back.
        javax.swing.JTable table = find(AnalyticsResultsTopComponent.findInstance(), javax.swing.JTable.class);
        // The third issue is hidden, so after a refresh the table lists 2 rows; reopening brings
        // the count back to 3.
        data.markAsHidden(true, issues.get(2), true);
        new RefreshIndicatorAction().actionPerformed(null);
        assertEquals(2, rows(table, 2));
        new ReopenAllClosedIssuesAction().actionPerformed(null);
        assertFalse(data.isHidden(issues.get(2)));
        assertEquals(3, rows(table, 3));
        // Refresh all reloads the results: an issue stored meanwhile is listed.
        Thread.sleep(1500); // the refreshes asked for before run 500 ms later
        // A fourth issue is stored after the results were loaded, so only a reload can show it.
        bug(storage, b.getPath(), "MLK"); // NOI18N
        new RefreshIndicatorAction().actionPerformed(null);
        assertEquals(4, rows(table, 4));

        // Job: coverage and errors of the covered file.
        FileCoverageProvider coverage = Lookup.getDefault().lookup(FileCoverageProvider.class);
        // The tree holds only a.c, and its element for that path is what both providers get.
        com.sun.tools.analytics.model.source.SourceFile source = SourceTreeBuilder.insert(SourceTreeBuilder.createRoot(),
                Arrays.asList(a.getPath())).get(a.getPath());
        // The coverage is expected as one function, main, whose blocks give 1-2 covered 3 times
        // and 3-3 not covered.
        Collection<FunctionCoverage> functions = coverage.computeCoverage(FileUtil.toFileObject(a), source);
        assertEquals(1, functions.size());
        List<String> messages = new ArrayList<String>();
        for (FunctionCoverage.CoverageBlock block : functions.iterator().next().getCoverageBlocks()) {
            messages.add(block.getStartLine() + "-" + block.getEndLine() + " " + block.getMessage()); // NOI18N
        }
        assertEquals(Arrays.asList("1-2 Covered: executed 3 times", "3-3 Not covered"), messages); // NOI18N
        // Both issues stored for a.c come back as annotations; b.c's issues are not in this file.
        Collection<IssuesAnnotation> errors = Lookup.getDefault().lookup(FileErrorsProvider.class).computeErrors(FileUtil.toFileObject(a), source);
        assertEquals(2, errors.size());
    }
}
