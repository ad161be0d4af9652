/*
 * Exercises the results data provider over a fresh bug storage: paging of issues, bug counts per
 * file under a source folder, file and primary-issue filters, and root causes. Three bugs are
 * added: leak and abr are primary, and umr has leak as its parent. A root-cause factory defined
 * here turns each issue that has consequential issues into one root cause listing them. The
 * expected counts follow from those three rows.
 */
package com.sun.tools.analytics.dataproviders;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.dataproviders.spi.RootCauseDataProvider;
import com.sun.tools.analytics.dataproviders.spi.RootCauseDataProviderFactory;
import com.sun.tools.analytics.management.AnalyticsBugStorage;
import com.sun.tools.analytics.management.AnalyticsIssue;
import com.sun.tools.analytics.management.AnalyticsSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.dlight.api.datafilter.DataFilter;
import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.management.api.DLightManager;

class AnalyticsResultDataProviderTest {

    /**
     * A nanosecond suffix makes the source folder unique, so counts under it see only this run's
     * bugs.
     */
    static final String SRC = "/src" + System.nanoTime();

    /**
     * Builds a bug row with a fixed source, confidence, severity, line and executable; the
     * category doubles as the message. parent is null for a primary issue, or else the id of the
     * issue it follows from.
     */
    static DataRow bug(String category, String file, double rank, Integer parent) {
        List<String> names = Arrays.asList("source", "confidence", "severity", "category", "message", "file", "file_uri", // NOI18N
                "line", "stack_id", "executable", "rank", "parent_id"); // NOI18N
        return new DataRow(names, Arrays.asList("discover", 3.0, "error", category, category, SRC + file, // NOI18N
                "file:" + SRC + file, 1, -1L, "/bin/app", rank, parent)); // NOI18N
    }

    /** A root cause for each primary issue that has consequential issues. */
    public static final class ParentRootCauses implements RootCauseDataProviderFactory<RootCauseDataProvider> {

        /**
         * Each provider reads the storage it was created for and computes root causes anew on
         * every call.
         */
        public RootCauseDataProvider create(final AnalyticsBugStorage storage) {
            return new RootCauseDataProvider() {
                // Gathers the root cause of every primary issue; a primary issue without
                // consequential issues adds nothing.
                public Collection<RootCause> getRootCauses() {
                    Collection<RootCause> result = new ArrayList<RootCause>();
                    for (AnalyticsIssue issue : allPrimary(storage)) {
                        result.addAll(getRootCauseForIssue(issue.getID()));
                    }
                    return result;
                }

                public Collection<RootCause> getRootCauseForIssue(final int issueID) {
                    // Gives an empty list when the issue has no consequential issues; otherwise
                    // one root cause of type parent, named after the issue's category and listing
                    // those issues.
                    final List<AnalyticsIssue> issues = storage.getConsequantialIssues(issueID);
                    return issues.isEmpty() ? Collections.<RootCause>emptyList() : Collections.<RootCause>singletonList(new RootCause() {
                        public int getID() { return issueID; }
                        public String getRootCauseType() { return "parent"; } // NOI18N
                        public String getShortName() { return storage.getIssue(issueID).getCategory(); }
                        public String getDescription() { return null; }
                        public int getRank() { return 0; }
                        public Collection<FileInfo> getFileInfo() { return Collections.emptyList(); }
                        public List<AnalyticsIssue> getIssues() { return issues; }
                    });
                }

                // An issue counts as known whenever it is stored, whether or not it has a root
                // cause.
                public boolean knowsIssue(int issueID) {
                    return storage.getIssue(issueID) != null;
                }
            };
        }

        /**
         * Scans ids upward from 1 and stops at the first missing id, so only issues with
         * consecutive ids from 1 are seen; an issue is primary when its parent id is null.
         */
        private static List<AnalyticsIssue> allPrimary(AnalyticsBugStorage storage) {
            List<AnalyticsIssue> result = new ArrayList<AnalyticsIssue>();
            for (int id = 1; storage.getIssue(id) != null; id++) {
                if (storage.getIssue(id).getParentID() == null) {
                    result.add(storage.getIssue(id));
                }
            }
            return result;
        }
    }

    @Test
    void pagesCountsFiltersAndLinksRootCauses() {
        // A nanosecond-based key gives the provider a fresh storage.
        String key = "r" + System.nanoTime(); // NOI18N
        AnalyticsResultDataProvider provider = (AnalyticsResultDataProvider) DLightManager.getDefault().createDataProvider(
                key, AnalyticsResultDataProviderFactory.DATA_SCHEME, AnalyticsSupport.ERROR_TABLE);
        assertEquals(key, provider.getStorageUniqueKey());
        AnalyticsBugStorage storage = provider.getFunctionContextStorage();
        // leak is primary in a.c with rank 0.2, umr is its child in a.c with rank 0.9, and abr is
        // primary in b.c with rank 0.5.
        int leak = storage.addBug(bug("MemoryLeak", "/a.c", 0.2, null)); // NOI18N
        int umr = storage.addBug(bug("UMR", "/a.c", 0.9, leak)); // NOI18N
        int abr = storage.addBug(bug("ABR", "/b.c", 0.5, null)); // NOI18N

        // The page of two is expected to hold umr then abr, leaving out leak.
        List<AnalyticsIssue> page = provider.getIssues(1, 2);
        assertEquals(Arrays.asList(umr, abr), Arrays.asList(page.get(0).getID(), page.get(1).getID()));

        final List<String> counts = new ArrayList<String>();
        // Counts are grouped by file relative to SRC: a.c holds leak and umr, and b.c holds abr.
        provider.visitBugCountsByFile(row -> counts.add(row.getStringValue("group") + "=" + row.getIntValue("count")), SRC, // NOI18N
                Collections.<String>emptyList());
        assertEquals(Arrays.asList("a.c=2", "b.c=1"), counts);

        // Filtering to b.c leaves only abr.
        provider.dataFiltersChanged(Arrays.<DataFilter>asList(new FileNameDataFilter(SRC + "/b.c")), false); // NOI18N
        assertEquals(1, provider.getIssues().size());
        // The primary filter keeps issues without a parent, which here are leak and abr.
        List<DataFilter> primary = Arrays.<DataFilter>asList(new SQLWhereFilter("errors", AnalyticsResultDataProvider.PRIMARY_ISSUES_FILTER)); // NOI18N
        provider.dataFiltersChanged(primary, true);
        assertEquals(1, provider.getIssues().size());
        provider.dataFiltersChanged(primary, false);
        assertEquals(2, provider.getIssues().size());
        // Counting the error table under the primary filter gives leak and abr, so 2.
        assertEquals(2, provider.countBugs(AnalyticsSupport.ERROR_TABLE, primary));
        // A folder and a filter together: both conditions hold.
        assertEquals(2, provider.countBugs(SRC, Collections.singleton(AnalyticsResultDataProvider.PRIMARY_ISSUES_FILTER)));

        // leak has umr as its only consequential issue, so exactly one root cause is expected, and
        // it lists umr.
        Collection<RootCause> causes = provider.getRootCauseForIssue(leak);
        assertEquals(1, causes.size());
        assertEquals(umr, causes.iterator().next().getIssues().get(0).getID());
        // abr has no consequential issues, so it has no root cause.
        assertTrue(provider.getRootCauseForIssue(abr).isEmpty());
        // Of the two primary issues, only leak yields a root cause.
        assertEquals(1, provider.getRootCauses().size());
    }
}
