/*
 * Tests the results window end to end over a data provider with its own storage. Three bugs are
 * stored with different ranks, and a ResultsManager is built whose issues, hidden marks and viewed
 * marks are all read from and written to that provider. The test checks the ranked listing, the
 * code snippet of the top row, the details button and viewed mark, the hide button and refresh,
 * the view-mode switch, the details window, and re-installing the manager. Helpers walk the
 * component tree (find, table), poll the listed ids (listed), open a row's live panel (select) and
 * press its private buttons by reflection (click).
 */
package com.sun.tools.analytics.ui.results.view;

import static com.sun.tools.analytics.ui.SourceBrowserTest.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProvider;
import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProviderFactory;
import com.sun.tools.analytics.management.AnalyticsBugStorage;
import com.sun.tools.analytics.management.AnalyticsIssue;
import com.sun.tools.analytics.management.AnalyticsSupport;
import com.sun.tools.analytics.model.context.AnalyticsViewMode;
import com.sun.tools.analytics.model.results.CodeSnippet;
import com.sun.tools.analytics.model.results.Description;
import com.sun.tools.analytics.model.results.Issue;
import com.sun.tools.analytics.model.results.ResultElement;
import com.sun.tools.analytics.model.results.ResultsManager;
import com.sun.tools.analytics.model.results.RootCause;
import com.sun.tools.analytics.model.results.sql.SQLIssue;
import com.sun.tools.analytics.ui.lib.context.AnalyticsGlobalContextImpl;
import com.sun.tools.analytics.ui.results.ResultsManagerController;
import com.sun.tools.analytics.ui.results.details.AnalyticsDetailsTopComponent;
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

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.management.api.DLightManager;

public class ResultsViewTest {

    /**
     * Searches depth first: c itself comes before its children, and children are visited in
     * container order. A non-container is only tested itself. Every Swing JComponent is a
     * Container, so nested panels are searched too.
     */
    public static <T> List<T> find(Component c, Class<T> type) {
        List<T> out = new ArrayList<T>();
        if (type.isInstance(c)) {
            out.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                out.addAll(find(child, type));
            }
        }
        return out;
    }

    static JTable table() {
        // The first table in the results window. get(0) throws IndexOutOfBoundsException when the
        // window has no table yet.
        return find(AnalyticsResultsTopComponent.findInstance(), JTable.class).get(0);
    }

    /** The ids the results window lists, once they are as expected or after ten seconds. */
    static List<Integer> listed(List<Integer> expected) throws Exception {
        List<Integer> ids = null;
        // Polls up to 100 times, every 100 ms, like the source tree's names helper. When the
        // window has no table the read gives an empty list, which also matches an expected empty
        // list.
        for (int i = 0; i < 100 && !expected.equals(ids); i++) {
            Thread.sleep(100);
            ids = onEdt(() -> {
                List<Integer> r = new ArrayList<Integer>();
                List<JTable> tables = find(AnalyticsResultsTopComponent.findInstance(), JTable.class);
                for (int row = 0; !tables.isEmpty() && row < tables.get(0).getRowCount(); row++) {
                    // Column 0 holds the ResultElement of each row, and its id is the storage id
                    // returned by bug.
                    r.add(((ResultElement) tables.get(0).getValueAt(row, 0)).id());
                }
                return r;
            });
        }
        return ids;
    }

    /** The panel of the row, as a click on it shows it to work with. */
    static AnalyticsResultElementDescriptionPanel select(int row) throws Exception {
        return onEdt(() -> {
            // Selecting the row and then starting an edit on it makes the row's panel the table's
            // editor component. That panel is live, so its buttons can be clicked, unlike a
            // renderer. If the edit does not start, the cast result is null.
            table().setRowSelectionInterval(row, row);
            table().editCellAt(row, 0);
            return (AnalyticsResultElementDescriptionPanel) table().getEditorComponent();
        });
    }

    static void click(AnalyticsResultElementDescriptionPanel panel, String button) throws Exception {
        // The buttons are private fields of the panel, looked up by exact name. A wrong name
        // throws NoSuchFieldException.
        java.lang.reflect.Field f = AnalyticsResultElementDescriptionPanel.class.getDeclaredField(button);
        f.setAccessible(true);
        AbstractButton b = (AbstractButton) f.get(panel);
        onEdt(() -> { b.doClick(); return null; });
    }

    // Hidden and viewed marks are kept from one run to the next: each run stores new files.
    static final String SRC = "/src" + System.nanoTime() + "/a.c"; // NOI18N

    static int bug(AnalyticsBugStorage storage, String category, double rank) {
        return storage.addBug(new DataRow(Arrays.asList("source", "confidence", "severity", "category", "message", "file", // NOI18N
                "file_uri", "line", "stack_id", "executable", "rank"), Arrays.<Object>asList("discover", 3.0, "error", category, // NOI18N
                category + " here", SRC, "file:" + SRC, 3, -1L, "/bin/app", rank))); // NOI18N
    }

    @Test
    void resultsListRankedIssuesWithDetailsAndMarks(@TempDir Path dir) throws Exception {
        final File source = Files.write(dir.resolve("a.c"), "int a;\nint b;\nfree(p);\nint c;\n".getBytes()).toFile(); // NOI18N
        // The name includes nanoTime, so every run gets a data provider with its own storage.
        final AnalyticsResultDataProvider data = (AnalyticsResultDataProvider) DLightManager.getDefault().createDataProvider(
                "ui" + System.nanoTime(), AnalyticsResultDataProviderFactory.DATA_SCHEME, AnalyticsSupport.ERROR_TABLE); // NOI18N
        final AnalyticsBugStorage storage = data.getFunctionContextStorage();
        // The bugs are stored in the order low, high, mid, so the expected listing high, mid, low
        // can only come from the ranks 0.9, 0.5 and 0.2.
        int low = bug(storage, "UMR", 0.2); // NOI18N
        int high = bug(storage, "ABR", 0.9); // NOI18N
        int mid = bug(storage, "FMR", 0.5); // NOI18N
        // The issues the storage has, hidden ones left out as the "visible only" filter does.
        ResultsManager mgr = new ResultsManager.Builder().setIssuesProvider(() -> {
            final List<Issue> issues = new ArrayList<Issue>();
            for (AnalyticsIssue issue : data.getIssues()) {
                if (!data.isHidden(issue)) {
                    issues.add(new SQLIssue(new Description(issue.getCategory()), new Description(issue.getMessage()), issue.getID()) {
                        public Collection<CodeSnippet> getCodeSnippets() {
                            return Collections.singletonList(new CodeSnippet(source.toURI().toString(), source.getPath(), 3, 0, new Description("freed"))); // NOI18N
                        }
                    });
                }
            }
            // The response serves a snapshot taken when the provider is called. get returns a
            // subList view of it, so a change in storage shows only after the next refresh calls
            // the provider again.
            return new ResultsManager.ResultsProvider.Response<Issue>() {
                public Collection<Issue> get(int start, int end) { return issues.subList(start, end); }
                public int size() { return issues.size(); }
                public Issue getByRanking(int index) { return issues.get(index); }
            };
        }).setRootCauseProvider(() -> new ResultsManager.ResultsProvider.Response<RootCause>() {
        }).setStatusProvider(new ResultsManager.ResultsStatusProvider() {
            // Every mark is kept in the data provider and not in the element: the element's id is
            // mapped back to its stored issue, so the manager and the storage always agree.
            public void markAsHidden(ResultElement element, boolean hide) { data.markAsHidden(hide, storage.getIssue(element.id()), true); }
            public boolean isHidden(ResultElement element) { return data.isHidden(storage.getIssue(element.id())); }
            public void markAsViewed(ResultElement element, boolean viewed) { data.markAsViewed(storage.getIssue(element.id()), viewed); }
            public boolean isViewed(ResultElement element) { return data.isVisited(storage.getIssue(element.id())); }
            // Every element reports the same tool.
            public ResultsManager.OriginalTool getTool(ResultElement element) { return ResultsManager.OriginalTool.DYNAMIC; }
        }).create();

        // The manager is installed first and the window opened on the event thread; refresh then
        // loads the issues into the table.
        ResultsManagerController controller = SourceUtilities.setResultsManager(mgr);
        onEdt(() -> { AnalyticsResultsTopComponent.findInstance().open(); return null; });
        controller.refresh();
        assertEquals(Arrays.asList(high, mid, low), listed(Arrays.asList(high, mid, low)));

        // The top issue's code around its line, and its details when asked.
        AnalyticsResultElementDescriptionPanel top = select(0);
        // The snippet text is polled from every editor pane in the panel, since it may arrive
        // after the row is opened.
        String code = "";
        for (int i = 0; i < 100 && !code.contains("free(p);"); i++) { // NOI18N
            Thread.sleep(100);
            code = onEdt(() -> {
                StringBuilder sb = new StringBuilder();
                for (JEditorPane pane : find(top, JEditorPane.class)) {
                    sb.append(pane.getDocument().getText(0, pane.getDocument().getLength()));
                }
                return sb.toString();
            });
        }
        // Both the source line and the snippet's description must show.
        assertTrue(code.contains("free(p);") && code.contains("freed"), code); // NOI18N
        assertTrue(find(top, AnalyticsIssueDetailsPanel.class).isEmpty());
        // One click on the info button must add exactly one details panel and mark the element
        // viewed, both in the manager and in the storage's visited mark for the high issue.
        click(top, "btnPopupInfo");
        assertEquals(1, onEdt(() -> find(top, AnalyticsIssueDetailsPanel.class).size()));
        assertTrue(mgr.isViewed(top.getElement()));
        assertTrue(data.isVisited(storage.getIssue(high)));

        // Hidden through the view: the storage keeps it, the visible issues leave it out.
        AnalyticsResultElementDescriptionPanel second = select(1);
        // Hiding goes through the panel's button, which reaches the storage through the status
        // provider's markAsHidden.
        click(second, "btnHide");
        assertTrue(mgr.isHidden(second.getElement()));
        assertTrue(data.isHidden(storage.getIssue(mid)));
        // Of the three stored bugs, two pass the visible-only filter: the hidden one stays in
        // storage.
        assertEquals(2, data.countBugs("", Arrays.asList(AnalyticsResultDataProvider.VISIBLE_ISSUES_ONLY_FILTER))); // NOI18N
        // The listing drops the hidden issue only after refresh, because the issues provider
        // filters when it is called.
        controller.refresh();
        assertEquals(Arrays.asList(high, low), listed(Arrays.asList(high, low)));
        // The global view mode switches the list to the root causes, of which there are none, and back.
        AnalyticsGlobalContextImpl.setViewMode(AnalyticsViewMode.ROOT_CAUSES);
        assertEquals(Collections.emptyList(), listed(Collections.<Integer>emptyList()));
        // Back in issues mode the list again excludes the hidden issue, so the hidden mark
        // outlives the mode switch.
        AnalyticsGlobalContextImpl.setViewMode(AnalyticsViewMode.ISSUES);
        assertEquals(Arrays.asList(high, low), listed(Arrays.asList(high, low)));

        // Details of an element in their window, which the results window hides when it shows.
        SourceUtilities.showDetails(top.getElement());
        // The details window is fetched on the event thread, and its title must contain ABR, the
        // category of the top issue.
        AnalyticsDetailsTopComponent details = onEdt(() -> AnalyticsDetailsTopComponent.getDetailsComponent());
        assertTrue(details.isOpened());
        assertTrue(details.getDisplayName().contains("ABR"), details.getDisplayName()); // NOI18N
        onEdt(() -> { AnalyticsResultsTopComponent.findInstance().requestVisible(); return null; });
        assertFalse(details.isOpened());

        // A new manager while the window is shown: its panel is laid out in the window at once.
        SourceUtilities.setResultsManager(mgr);
        // Installing the same manager again while the window is shown must leave its first child
        // with a width above zero, without a wait for layout.
        assertTrue(onEdt(() -> AnalyticsResultsTopComponent.findInstance().getComponent(0).getWidth()) > 0);
    }
}
