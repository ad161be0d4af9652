/*
 * Checks that the memory checker's issue-info provider, found through the global lookup, turns a
 * stored FMR issue into its allocation and free stack descriptors. The issue is tied to a raw
 * diagnostic row through the error-to-raw-data table, and the expected stack ids, sizes and
 * threads appear only in that linked row. The two static helpers are shared with the root-cause
 * test in the same package.
 */
package com.sun.tools.analytics.discover.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProvider;
import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProviderFactory;
import com.sun.tools.analytics.dataproviders.spi.AnalyticsIssueInfoProviderFactory;
import com.sun.tools.analytics.management.AnalyticsBugStorage;
import com.sun.tools.analytics.management.AnalyticsIssue;
import com.sun.tools.analytics.management.AnalyticsSupport;
import com.sun.tools.analytics.management.StackDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.discover.api.DiscoverDataDescription;
import org.netbeans.modules.dlight.management.api.DLightManager;
import org.openide.util.Lookup;

/** The memory checker's raw diagnostic row of a stored issue gives its allocation and free stacks. */
class DiscoverAnalyticsIssueInfoProviderTest {

    /** The bug storage of a new session key, as the results provider gets it. */
    static AnalyticsBugStorage newStorage() {
        // The provider is created only to reach the bug storage behind its fresh key.
        AnalyticsResultDataProvider provider = (AnalyticsResultDataProvider) DLightManager.getDefault().createDataProvider(
                "d" + System.nanoTime(), AnalyticsResultDataProviderFactory.DATA_SCHEME, AnalyticsSupport.ERROR_TABLE); // NOI18N
        return provider.getFunctionContextStorage();
    }

    /** A memory checker's issue of the category in the file, stored; gives its id. */
    static int addBug(AnalyticsBugStorage storage, String category, String file, int line) {
        // The row carries no parent_id column; the line and file vary per call, the rest is fixed.
        List<String> names = Arrays.asList("source", "confidence", "severity", "category", "message", "file", "file_uri", // NOI18N
                "line", "stack_id", "executable", "rank"); // NOI18N
        return storage.addBug(new DataRow(names, Arrays.asList("discover", 3.0, "error", category, category + " here", file, // NOI18N
                "file:" + file, line, -1L, "/bin/app", 0.5))); // NOI18N
    }

    @Test
    void aStoredDiagnosticGivesItsAllocationAndFreeStacks() {
        AnalyticsBugStorage storage = newStorage();
        int issue = addBug(storage, "FMR", "/src/a.c", 12); // NOI18N
        // Creates the raw diagnostic table in the same storage the provider will read from.
        storage.createTables(Arrays.asList(DiscoverDataDescription.DIAGNOSTIC_ERRORS));
        // Raw row 5 records allocation stack 4 of 16 bytes on thread 2 and free stack 9 of 0 bytes
        // on thread 3.
        storage.add(DiscoverDataDescription.DIAGNOSTIC_ERRORS, Arrays.asList(new DataRow(
                Arrays.asList("id", "allocation_stack_id", "allocation_size", "allocation_thread_id", "free_stack_id", "free_size", "free_thread_id"), // NOI18N
                Arrays.<Object>asList(5, 4, 16L, 2, 9, 0L, 3))));
        // Ties the issue to raw row 5 by table name, with the row id given as a string.
        storage.add(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE, Arrays.asList(new DataRow(
                Arrays.asList("error_id", "raw_data_table_name", "raw_data_unique_id"), // NOI18N
                Arrays.<Object>asList(issue, DiscoverDataDescription.DIAGNOSTIC_ERRORS.getName(), "5")))); // NOI18N

        AnalyticsIssue stored = storage.getIssue(issue);
        AnalyticsIssueInfoProviderFactory factory = null;
        // Picks the memory checker's factory among all registered ones; if several matched, the
        // last would win.
        for (AnalyticsIssueInfoProviderFactory f : Lookup.getDefault().lookupAll(AnalyticsIssueInfoProviderFactory.class)) {
            if (f instanceof DiscoverAnalyticsIssueInfoProviderFactory) {
                factory = f;
            }
        }
        // canServe must accept the stored FMR issue before create and getInfoFor are used.
        assertTrue(factory.canServe(stored));
        List<String> stacks = new ArrayList<String>();
        // getInfoFor yields plain objects, each cast to StackDescriptor to read its stack id and
        // text.
        for (Object o : factory.create(storage).getInfoFor(stored)) {
            stacks.add(((StackDescriptor) o).getStackID() + " " + ((StackDescriptor) o).getDescription()); // NOI18N
        }
        // a free size of 0 with a thread names the thread alone
        assertEquals(Arrays.asList("4 Allocation stack (16 bytes, thread 2)", "9 Free stack (thread 3)"), stacks); // NOI18N
    }
}
