/*
 * Checks the memory checker's root-cause provider. Two diagnostics that share allocation stack 4
 * yield one root cause that lists both issues and sits at the stack's innermost frame, while a
 * stored leak is its own root cause at its own line. The test stores three bugs, their raw
 * diagnostic and leak rows, the links from issues to raw rows, and two frames of stack 4, then
 * finds the provider's factory through the global lookup.
 */
package com.sun.tools.analytics.discover.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.dataproviders.RootCause;
import com.sun.tools.analytics.dataproviders.spi.RootCauseDataProviderFactory;
import com.sun.tools.analytics.management.AnalyticsBugStorage;
import com.sun.tools.analytics.management.AnalyticsIssue;
import com.sun.tools.analytics.management.AnalyticsSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.core.stack.storage.SQLStackDataProviderFactory;
import org.netbeans.modules.dlight.discover.api.DiscoverDataDescription;
import org.openide.util.Lookup;

/** The memory checker's diagnostics stored with their allocation stack give one root cause at the stack's innermost frame. */
class DiscoverRootCauseDataProviderTest {

    @Test
    void diagnosticsOfOneAllocationStackShareTheirRootCause() {
        // Reuses the helpers of the issue-info test for a fresh storage and for bug rows with
        // assigned ids.
        AnalyticsBugStorage storage = DiscoverAnalyticsIssueInfoProviderTest.newStorage();
        int write = DiscoverAnalyticsIssueInfoProviderTest.addBug(storage, "FMW", "/src/b.c", 30); // NOI18N
        int read = DiscoverAnalyticsIssueInfoProviderTest.addBug(storage, "FMR", "/src/a.c", 12); // NOI18N
        int leak = DiscoverAnalyticsIssueInfoProviderTest.addBug(storage, "MLK", "/src/c.c", 5); // NOI18N
        // The raw tables and the stack frame table are created in the same storage the provider
        // will read.
        storage.createTables(Arrays.asList(DiscoverDataDescription.DIAGNOSTIC_ERRORS, DiscoverDataDescription.LEAKS_ERRORS,
                SQLStackDataProviderFactory.STACK_FRAMES));
        List<String> raw = Arrays.asList("id", "allocation_stack_id", "allocation_size", "allocation_thread_id", // NOI18N
                "free_stack_id", "free_size", "free_thread_id"); // NOI18N
        List<String> links = Arrays.asList("error_id", "raw_data_table_name", "raw_data_unique_id"); // NOI18N
        List<String> frames = Arrays.asList("stack_id", "depth", "function_name", "source_file", "line"); // NOI18N
        // Row 5 has no free stack (-1), while row 6 was freed on stack 9; both allocated 16 bytes
        // on stack 4.
        storage.add(DiscoverDataDescription.DIAGNOSTIC_ERRORS, Arrays.asList(
                new DataRow(raw, Arrays.<Object>asList(5, 4, 16L, 2, -1, 0L, 0)),
                new DataRow(raw, Arrays.<Object>asList(6, 4, 16L, 2, 9, 16L, 3))));
        // Leak row 7 fills only the first four columns, the allocation fields: 32 bytes on stack
        // 4.
        storage.add(DiscoverDataDescription.LEAKS_ERRORS, Arrays.asList(new DataRow(raw.subList(0, 4), Arrays.<Object>asList(7, 4, 32L, 2))));
        // write links to raw row 5, read to row 6, and leak to row 7, each id given as a string.
        storage.add(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE, Arrays.asList(
                new DataRow(links, Arrays.<Object>asList(write, DiscoverDataDescription.DIAGNOSTIC_ERRORS.getName(), "5")), // NOI18N
                new DataRow(links, Arrays.<Object>asList(read, DiscoverDataDescription.DIAGNOSTIC_ERRORS.getName(), "6")), // NOI18N
                new DataRow(links, Arrays.<Object>asList(leak, DiscoverDataDescription.LEAKS_ERRORS.getName(), "7")))); // NOI18N
        storage.add(SQLStackDataProviderFactory.STACK_FRAMES, Arrays.asList(
                new DataRow(frames, Arrays.<Object>asList(4, 1, "main", "/src/main.c", 7)), // NOI18N
                new DataRow(frames, Arrays.<Object>asList(4, 0, "make_buffer", "/src/buf.c", 21)))); // NOI18N

        DiscoverRootCauseDataProvider causes = null;
        for (RootCauseDataProviderFactory<?> factory : Lookup.getDefault().lookupAll(RootCauseDataProviderFactory.class)) {
            if (factory instanceof DiscoverRootCauseDataProviderFactory) {
                // create is given the storage that holds all the rows above.
                causes = ((DiscoverRootCauseDataProviderFactory) factory).create(storage);
            }
        }
        // Asking for write's root cause also brings in read, because raw rows 5 and 6 share
        // allocation stack 4.
        Collection<RootCause> found = causes.getRootCauseForIssue(write);
        assertEquals(1, found.size());
        RootCause cause = found.iterator().next();
        List<Integer> issues = new ArrayList<Integer>();
        for (AnalyticsIssue issue : cause.getIssues()) {
            issues.add(issue.getID());
        }
        // write comes before read, which is both the order of their ids and the order of their raw
        // rows.
        assertEquals(Arrays.asList(write, read), issues);
        RootCause.FileInfo at = cause.getFileInfo().iterator().next();
        // a local session's root cause lies at the allocation stack's innermost frame, by its plain path
        assertEquals(Arrays.asList("/src/buf.c", "/src/buf.c", 21), Arrays.<Object>asList(at.getFileURI(), at.getFilePath(), at.getLineNumber())); // NOI18N
        // a stored leak is its own root cause, at the leak's line
        cause = causes.getRootCauseForIssue(leak).iterator().next();
        assertEquals("Memory Leaked Allocation", cause.getRootCauseType()); // NOI18N
        assertEquals(5, cause.getFileInfo().iterator().next().getLineNumber());
    }
}
