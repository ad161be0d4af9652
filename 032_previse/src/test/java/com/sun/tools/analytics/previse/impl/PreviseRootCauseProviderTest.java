/*
 * Checks that the Previse root cause provider and issue info provider, both found through the
 * default Lookup, read back a bug kept in a fresh analytics storage together with its raw Previse
 * row. Each test makes a new data provider under a unique name and adds a bug row. It then creates
 * the raw table, adds a raw row and links the bug to it through the error-to-rawdata table. Only
 * then are the providers created over that storage. The first test covers a diagnostic with a path
 * and a stack, the second a leak.
 */
package com.sun.tools.analytics.previse.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProvider;
import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProviderFactory;
import com.sun.tools.analytics.dataproviders.RootCause;
import com.sun.tools.analytics.dataproviders.spi.AnalyticsIssueInfoProviderFactory;
import com.sun.tools.analytics.dataproviders.spi.RootCauseDataProviderFactory;
import com.sun.tools.analytics.management.AnalyticsBugStorage;
import com.sun.tools.analytics.management.AnalyticsIssue;
import com.sun.tools.analytics.management.AnalyticsSupport;
import com.sun.tools.analytics.management.StackDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.management.api.DLightManager;
import org.netbeans.modules.dlight.previse.api.PreviseDataDescription;
import org.openide.util.Lookup;

/** The static checker's raw rows in a stored session give their root causes and stacks. */
class PreviseRootCauseProviderTest {

    /**
     * Returns the first registered instance of service that is also of the given implementation
     * type, or null when there is none; the tests dereference the result directly, so a missing
     * registration shows as a NullPointerException.
     */
    private static <T> T registered(Class<? super T> service, Class<T> type) {
        for (Object o : Lookup.getDefault().lookupAll(service)) {
            if (type.isInstance(o)) {
                return type.cast(o);
            }
        }
        return null;
    }

    @Test
    void aStoredDiagnosticGivesItsRootCauseWithThePathAndItsStacks() {
        // The name is "p" plus the current nanoTime, so each run gets a data provider and storage
        // of its own.
        AnalyticsResultDataProvider provider = (AnalyticsResultDataProvider) DLightManager.getDefault().createDataProvider(
                "p" + System.nanoTime(), AnalyticsResultDataProviderFactory.DATA_SCHEME, AnalyticsSupport.ERROR_TABLE); // NOI18N
        AnalyticsBugStorage storage = provider.getFunctionContextStorage();
        List<String> names = Arrays.asList("source", "confidence", "severity", "category", "message", "file", "file_uri", // NOI18N
                "line", "stack_id", "executable", "rank"); // NOI18N
        // addBug returns the new issue ID, which the link row and every later lookup use; the
        // category "ABW" is what the root cause type must report.
        int issue = storage.addBug(new DataRow(names, Arrays.asList("previse", 3.0, "error", "ABW", "ABW in f", "/src/a.c", // NOI18N
                "file:/src/a.c", 12, -1L, "/bin/app", 0.5))); // NOI18N
        // The raw table has to exist before rows can be added to it.
        storage.createTables(Arrays.asList(PreviseDataDescription.DIAGNOSTIC_ERRORS));
        storage.add(PreviseDataDescription.DIAGNOSTIC_ERRORS, Arrays.asList(new DataRow(
                Arrays.asList("id", "stack_id", "free_stack_id", "error_path"), Arrays.<Object>asList(7, 3, -1, "12:40")))); // NOI18N
        // The link row maps the issue to the raw table's name and to raw id "7" as a string; this
        // is how the provider gets from the issue to its raw row.
        storage.add(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE, Arrays.asList(new DataRow(
                Arrays.asList("error_id", "raw_data_table_name", "raw_data_unique_id"), // NOI18N
                Arrays.<Object>asList(issue, PreviseDataDescription.DIAGNOSTIC_ERRORS.getName(), "7")))); // NOI18N

        PreviseRootCauseProvider causes = registered(RootCauseDataProviderFactory.class, PreviseRootCauseProviderFactory.class).create(storage);
        assertTrue(causes.knowsIssue(issue));
        Collection<RootCause> found = causes.getRootCauseForIssue(issue);
        assertEquals(1, found.size());
        RootCause cause = found.iterator().next();
        assertEquals(issue, cause.getIssues().get(0).getID());
        assertEquals("ABW", cause.getRootCauseType()); // NOI18N
        List<Integer> lines = new ArrayList<Integer>();
        // Collects the line of each file info in the order the root cause gives them; "12:40" must
        // yield 12 and then 40.
        for (RootCause.FileInfo info : cause.getFileInfo()) {
            lines.add(info.getLineNumber());
        }
        assertEquals(Arrays.asList(12, 40), lines);

        AnalyticsIssue stored = storage.getIssue(issue);
        AnalyticsIssueInfoProviderFactory infos = registered(AnalyticsIssueInfoProviderFactory.class, PreviseAnalyticsIssueInfoProviderFactory.class);
        assertTrue(infos.canServe(stored));
        // The issue info provider answers with stack descriptors for the stored issue.
        Collection<Object> stacks = infos.create(storage).getInfoFor(stored);
        assertEquals(1, stacks.size());
        // The stack ID 3 comes from the raw row's stack_id, not from the bug row's -1.
        assertEquals(3, ((StackDescriptor) stacks.iterator().next()).getStackID());
    }

    @Test
    void aStoredLeakGivesItsRootCauseAsAMemoryLeak() {
        AnalyticsResultDataProvider provider = (AnalyticsResultDataProvider) DLightManager.getDefault().createDataProvider(
                "l" + System.nanoTime(), AnalyticsResultDataProviderFactory.DATA_SCHEME, AnalyticsSupport.ERROR_TABLE); // NOI18N
        AnalyticsBugStorage storage = provider.getFunctionContextStorage();
        int issue = storage.addBug(new DataRow(Arrays.asList("source", "category", "message", "file", "file_uri", "line", "rank"), // NOI18N
                Arrays.<Object>asList("previse", "MLK", "MLK in f", "/src/a.c", "file:/src/a.c", 5, 0.5))); // NOI18N
        storage.createTables(Arrays.asList(PreviseDataDescription.LEAKS_ERRORS));
        storage.add(PreviseDataDescription.LEAKS_ERRORS, Arrays.asList(new DataRow(
                Arrays.asList("id", "stack_id", "error_path"), Arrays.<Object>asList(8, 4, "5")))); // NOI18N
        storage.add(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE, Arrays.asList(new DataRow(
                Arrays.asList("error_id", "raw_data_table_name", "raw_data_unique_id"), // NOI18N
                Arrays.<Object>asList(issue, PreviseDataDescription.LEAKS_ERRORS.getName(), "8")))); // NOI18N

        PreviseRootCauseProvider causes = registered(RootCauseDataProviderFactory.class, PreviseRootCauseProviderFactory.class).create(storage);
        assertTrue(causes.knowsIssue(issue));
        Collection<RootCause> found = causes.getRootCauseForIssue(issue);
        assertEquals(1, found.size());
        // For a leak the type is the fixed text "Memory leak", not the bug's category "MLK".
        assertEquals("Memory leak", found.iterator().next().getRootCauseType()); // NOI18N
    }
}
