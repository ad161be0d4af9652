/*
 * Tests AnalyticsBugStorage attached to SQL storages from AnalyticsDataStorageFactory. The tests
 * cover adding and counting bugs, reading issues and their children, hidden and visited marks that
 * carry over to a freshly created storage, and reopening a persistent storage by key. bug builds
 * one errors-table row, and attach connects a new bug storage to a SQL storage.
 */
package com.sun.tools.analytics.management;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.management.db.AnalyticsDataStorage;
import com.sun.tools.analytics.management.db.AnalyticsDataStorageFactory;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.dlight.api.storage.DataRow;

class AnalyticsBugStorageTest {

    /** The hidden and visited marks outlive a run, so each run stores its own files. */
    static final String SRC = "/src" + System.nanoTime();

    /**
     * The names and values lists are positional and must stay the same length and in the same
     * order. A null parent marks a top-level bug.
     */
    static DataRow bug(String category, String file, int line, double rank, Integer parent) {
        List<String> names = Arrays.asList("source", "confidence", "severity", "category", "message", "file", "file_uri", // NOI18N
                "line", "stack_id", "executable", "rank", "parent_id"); // NOI18N
        // The file and its URI share the run-specific SRC prefix, so marks left by earlier runs
        // cannot match.
        return new DataRow(names, Arrays.asList("discover", 3.0, "error", category, category + " here", SRC + file, // NOI18N
                "file:" + SRC + file, line, -1L, "/bin/app", rank, parent)); // NOI18N
    }

    static AnalyticsBugStorage attach(AnalyticsDataStorage sql) {
        AnalyticsBugStorage storage = new AnalyticsBugStorageFactory().createStorage();
        storage.attachTo(sql);
        return storage;
    }

    @Test
    void storesCountsAndMarksBugs() {
        AnalyticsBugStorage storage = attach(new AnalyticsDataStorageFactory().createStorage());
        // An empty storage counts 0 bugs and has no issue with id 42.
        assertEquals(0, storage.countBugs(AnalyticsSupport.ERROR_TABLE, null));
        assertNull(storage.getIssue(42));

        // Each addBug returns the new issue's id. The third bug uses umr as its parent_id, so it
        // becomes umr's child.
        int umr = storage.addBug(bug("UMR", "/a.c", 10, 0.9, null));
        int abr = storage.addBug(bug("ABR", "/a.c", 20, 0.5, null));
        int child = storage.addBug(bug("UMR", "/b.c", 5, 0.1, umr));
        assertEquals(3, storage.countBugs(AnalyticsSupport.ERROR_TABLE, null));
        // The condition is SQL text; two of the three bugs are in category UMR.
        assertEquals(2, storage.countBugs(AnalyticsSupport.ERROR_TABLE, "category = 'UMR'"));

        AnalyticsIssue issue = storage.getIssue(abr);
        assertEquals("ABR", issue.getCategory());
        assertEquals(SRC + "/a.c", issue.getFilePath());
        assertEquals(20, issue.getFileLineNumber());
        List<AnalyticsIssue> children = storage.getIssues(umr);
        assertEquals(1, children.size());
        assertEquals(child, children.get(0).getID());

        // Hiding recurses to the issues whose parent it is; the mark outlives the storage.
        assertTrue(storage.markAsHidden(storage.getIssue(umr), true, true));
        assertTrue(storage.getIssue(umr).isHidden());
        assertTrue(storage.getIssue(child).isHidden());
        assertFalse(storage.getIssue(abr).isHidden());
        assertTrue(storage.markAsVisited(storage.getIssue(abr), true, false));
        assertTrue(storage.getIssue(abr).isVisited());
        AnalyticsBugStorage rerun = attach(new AnalyticsDataStorageFactory().createStorage());
        // A bug with the same category, file and line, added to a fresh storage, comes back
        // already hidden.
        assertTrue(rerun.getIssue(rerun.addBug(bug("UMR", "/a.c", 10, 0.9, null))).isHidden());
        assertTrue(rerun.isVisited(storage.getIssue(abr)));

        // Clearing all hidden marks is checked both on the issue and through isHidden.
        storage.markAllAsUnhidden();
        assertFalse(storage.getIssue(umr).isHidden());
        assertFalse(storage.isHidden(storage.getIssue(umr)));
    }

    @Test
    void hiddenMarkOfAReportedBugWithNoFileUriOutlivesTheRun() {
        // This row has no file_uri or parent_id but does have a program_counter, unlike rows built
        // by bug.
        List<String> names = Arrays.asList("source", "confidence", "severity", "category", "message", "file", // NOI18N
                "line", "stack_id", "executable", "rank", "program_counter"); // NOI18N
        DataRow row = new DataRow(names, Arrays.asList("discover", 3.0, "error", "MLK", "MLK here", SRC + "/d.c", // NOI18N
                3, -1L, SRC + "/app", 1.0, 4096L)); // NOI18N
        AnalyticsBugStorage storage = attach(new AnalyticsDataStorageFactory().createStorage());
        // The first row added to a new storage is read back as issue 1.
        storage.addData(AnalyticsSupport.ERROR_TABLE.getName(), Arrays.asList(row));
        assertTrue(storage.markAsHidden(storage.getIssue(1), true, false));
        AnalyticsBugStorage rerun = attach(new AnalyticsDataStorageFactory().createStorage());
        rerun.addData(AnalyticsSupport.ERROR_TABLE.getName(), Arrays.asList(row));
        // The hidden mark is found again even though the row carries no file URI.
        assertTrue(rerun.getIssue(1).isHidden());
    }

    @Test
    void persistentStorageReopensByKey() {
        // A fresh key for each run keeps the database file from mixing with files from earlier
        // runs.
        String key = "t" + System.nanoTime();
        AnalyticsDataStorageFactory factory = new AnalyticsDataStorageFactory();
        AnalyticsDataStorage sql = factory.createStorage(key);
        // Asking for the same key again returns the same open instance.
        assertSame(sql, factory.createStorage(key));
        attach(sql).addBug(bug("UMR", "/c.c", 1, 0.5, null));
        assertTrue(sql.shutdown());
        // After shutdown, the data is a file under the ide.userdir directory named after the key.
        assertTrue(new File(System.getProperty("ide.userdir"), "var/analytics/analytics" + key + ".mv.db").isFile());

        // openStorage gives a new instance that reads the file back with the bug stored before.
        AnalyticsDataStorage reopened = factory.openStorage(key);
        assertNotSame(sql, reopened);
        assertTrue(reopened.hasData(AnalyticsSupport.ERROR_TABLE));
        AnalyticsBugStorage storage = attach(reopened);
        assertEquals(1, storage.countBugs(AnalyticsSupport.ERROR_TABLE, null));
        assertEquals("UMR", storage.getIssue(1).getCategory());
    }
}
