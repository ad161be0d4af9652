/*
 * Drives a results manager over a real bug storage. Three bugs are stored with different ranks. An
 * issues provider turns the data provider's issues into SQL issues, and a status provider forwards
 * hidden and viewed marks to the data provider. The test checks three things: issues come back
 * highest rank first, marks made through the manager show in the storage's count of visible bugs,
 * and the manager reuses its results until refresh is called.
 */
package com.sun.tools.analytics.model;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProvider;
import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProviderFactory;
import com.sun.tools.analytics.management.AnalyticsBugStorage;
import com.sun.tools.analytics.management.AnalyticsIssue;
import com.sun.tools.analytics.management.AnalyticsSupport;
import com.sun.tools.analytics.model.results.Description;
import com.sun.tools.analytics.model.results.Issue;
import com.sun.tools.analytics.model.results.ResultElement;
import com.sun.tools.analytics.model.results.ResultsManager;
import com.sun.tools.analytics.model.results.sql.SQLIssue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.management.api.DLightManager;

class ResultsManagerTest {

    // Hidden and viewed marks are kept from one run to the next: each run stores new files.
    static final String SRC = "/src" + System.nanoTime() + "/a.c"; // NOI18N

    /**
     * Stores one bug with the given category and rank, always in the same source file, and returns
     * the id the storage assigns. Names and values pair up by position, so both lists must keep
     * the same length and order.
     */
    static int bug(AnalyticsBugStorage storage, String category, double rank) {
        return storage.addBug(new DataRow(Arrays.asList("source", "confidence", "severity", "category", "message", "file", // NOI18N
                "file_uri", "line", "stack_id", "executable", "rank"), Arrays.<Object>asList("discover", 3.0, "error", category, // NOI18N
                category, SRC, "file:" + SRC, 1, -1L, "/bin/app", rank))); // NOI18N
    }

    @Test
    void issuesComeInRankOrderAndMarksReachTheStorage() {
        // Each run gets a fresh data provider name, made unique by the nano time, over the error
        // table.
        final AnalyticsResultDataProvider data = (AnalyticsResultDataProvider) DLightManager.getDefault().createDataProvider(
                "m" + System.nanoTime(), AnalyticsResultDataProviderFactory.DATA_SCHEME, AnalyticsSupport.ERROR_TABLE); // NOI18N
        final AnalyticsBugStorage storage = data.getFunctionContextStorage();
        // The bugs are inserted out of rank order (0.2, 0.9, 0.5), so the expected order high,
        // mid, low cannot come from insertion order.
        int low = bug(storage, "UMR", 0.2); // NOI18N
        int high = bug(storage, "ABR", 0.9); // NOI18N
        int mid = bug(storage, "UMR", 0.5); // NOI18N
        // Counts calls to the issues provider. It is an array so the lambda can change it.
        final int[] fetches = {0};
        ResultsManager mgr = new ResultsManager.Builder().setIssuesProvider(() -> {
            fetches[0]++;
            final List<Issue> issues = new ArrayList<Issue>();
            for (AnalyticsIssue issue : data.getIssues()) {
                issues.add(new SQLIssue(new Description(issue.getCategory()), new Description(issue.getMessage()), issue.getID()));
            }
            return new ResultsManager.ResultsProvider.Response<Issue>() {
                public Collection<Issue> get(int start, int end) { return issues.subList(start, end); }
                public int size() { return issues.size(); }
                public Issue getByRanking(int index) { return issues.get(index); }
            };
        }).setStatusProvider(new ResultsManager.ResultsStatusProvider() {
            // Each mark looks up the storage's issue by the element's id, so element ids must be
            // the storage's bug ids.
            public void markAsHidden(ResultElement element, boolean hide) { data.markAsHidden(hide, storage.getIssue(element.id()), true); }
            public boolean isHidden(ResultElement element) { return data.isHidden(storage.getIssue(element.id())); }
            public void markAsViewed(ResultElement element, boolean viewed) { data.markAsViewed(storage.getIssue(element.id()), viewed); }
            public boolean isViewed(ResultElement element) { return data.isVisited(storage.getIssue(element.id())); }
            public ResultsManager.OriginalTool getTool(ResultElement element) { return ResultsManager.OriginalTool.DYNAMIC; }
        }).create();

        ResultsManager.RankingResults results = mgr.getResults(ResultsManager.ResultKind.ISSUE);
        assertEquals(3, results.size());
        List<Integer> ids = new ArrayList<Integer>();
        for (ResultElement e : results.get(0, 3)) {
            ids.add(e.id());
        }
        assertEquals(Arrays.asList(high, mid, low), ids);
        assertEquals("ABR", results.getByRanking(0).getTitle().getText()); // NOI18N

        ResultElement top = results.getByRanking(0);
        assertFalse(mgr.isHidden(top));
        mgr.markAsHidden(top, true);
        mgr.markAsViewed(top, true);
        assertTrue(mgr.isHidden(top));
        assertTrue(mgr.isViewed(top));
        // Hiding the top bug leaves two of the three counted under the visible-issues-only filter.
        assertEquals(2, data.countBugs("", Arrays.asList(AnalyticsResultDataProvider.VISIBLE_ISSUES_ONLY_FILTER))); // NOI18N

        // Results are kept until a refresh; one without waiting fetches again on the next read.
        mgr.getResults(ResultsManager.ResultKind.ISSUE);
        assertEquals(1, fetches[0]);
        // After the refresh the size is still three, so the refetched list still holds the hidden
        // bug.
        mgr.refresh(false);
        assertEquals(3, mgr.getResults(ResultsManager.ResultKind.ISSUE).size());
        assertEquals(2, fetches[0]);
    }
}
