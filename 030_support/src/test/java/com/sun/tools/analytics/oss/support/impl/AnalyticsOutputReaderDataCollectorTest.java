/*
 * Exercises the output reader data collector from end to end. The run helper finds the collector
 * among the registered collector factories and gives it a bug storage and a stack storage. It then
 * starts an output reader target and waits for the collector to report done. A parser factory of
 * the test's own turns "category|file|line" lines of the tool lines into rows of the error table.
 * The tests cover a result file found beside the binary, a file opened for an unknown binary, a
 * tool with no parser, and validation on a local and an unreachable host.
 */
package com.sun.tools.analytics.oss.support.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.management.AnalyticsBugStorage;
import com.sun.tools.analytics.management.AnalyticsBugStorageFactory;
import com.sun.tools.analytics.management.AnalyticsIssue;
import com.sun.tools.analytics.management.AnalyticsSupport;
import com.sun.tools.analytics.management.db.AnalyticsDataStorage;
import com.sun.tools.analytics.management.db.AnalyticsDataStorageFactory;
import com.sun.tools.analytics.oss.support.api.AnalyticsOutputData;
import com.sun.tools.analytics.oss.support.api.AnalyticsOutputReaderCollectorConfiguration;
import com.sun.tools.analytics.oss.support.api.AnalyticsOutputReaderDLightTarget;
import com.sun.tools.analytics.oss.support.api.AnalyticsOutputReaderDLightTargetConfiguration;
import com.sun.tools.analytics.oss.support.spi.AnalyticsOutputParser;
import com.sun.tools.analytics.oss.support.spi.AnalyticsOutputParserFactory;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.dlight.api.execution.DLightSessionConfiguration;
import org.netbeans.modules.dlight.api.execution.DLightTarget;
import org.netbeans.modules.dlight.api.execution.ValidationStatus;
import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.core.stack.storage.StackDataStorage;
import org.netbeans.modules.dlight.management.api.DLightManager;
import org.netbeans.modules.dlight.spi.collector.DataCollector;
import org.netbeans.modules.dlight.spi.collector.DataCollectorFactory;
import org.netbeans.modules.dlight.spi.storage.DataStorage;
import org.netbeans.modules.dlight.spi.storage.DataStorageType;
import org.netbeans.modules.dlight.spi.support.DataStorageTypeFactory;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.util.Lookup;

class AnalyticsOutputReaderDataCollectorTest {

    /** A line parser of the tests' own: "category|file|line" lines of the tool "lines" become bugs. */
    public static final class LineParserFactory extends AnalyticsOutputParserFactory {

        /**
         * Claims only the source "lines". The OTHER file of the no-parser test therefore finds no
         * factory.
         */
        public boolean handleSource(String source) {
            return "lines".equals(source); // NOI18N
        }

        public AnalyticsOutputParser createParser(final String source, ExecutionEnvironment env) {
            return new AnalyticsOutputParser() {
                public AnalyticsOutputData process(String input) {
                    // A null line becomes an empty array, so the length check rejects it instead
                    // of split throwing.
                    String[] fields = input == null ? new String[0] : input.split("\\|"); // NOI18N
                    // Any line without exactly three fields yields no data. Examples are the
                    // header "LINES|results of app" with two fields and "no bug here" with one.
                    if (fields.length != 3) {
                        return null;
                    }
                    // Column names in the order the values below follow. The last one, parent_id,
                    // is given null.
                    List<String> names = Arrays.asList("source", "confidence", "severity", "category", "message", "file", // NOI18N
                            "file_uri", "line", "stack_id", "executable", "rank", "parent_id"); // NOI18N
                    return new AnalyticsOutputData(new DataRow(names, Arrays.asList("lines", 1.0, "error", fields[0], // NOI18N
                            fields[0] + " here", fields[1], "file:" + fields[1], Integer.parseInt(fields[2]), -1L, source, 1.0, null)), null); // NOI18N
                }

                // Rows go to the error table only.
                public List<DataTableMetadata> getDataTablesMetadata() {
                    return Arrays.asList(AnalyticsSupport.ERROR_TABLE);
                }
            };
        }
    }

    /** The host's stack storage; none is read or written by the reader itself. */
    static final class StackStorage extends AnalyticsDataStorage implements StackDataStorage {
    }

    /**
     * What the session does: the collector of the configuration's ID from the registered factories, the storages it
     * requires, the session's service info, the collector listening to the target, which is started and, once the
     * collector is done, terminated. Gives the bug storage.
     */
    static AnalyticsBugStorage run(final AnalyticsOutputReaderDLightTarget target, AnalyticsOutputReaderDataCollector[] made) throws Exception {
        AnalyticsOutputReaderDataCollector collector = null;
        // When several registered factories carry the reader's ID, the last one found is used. The
        // cast expects it to be the reader's own factory.
        for (DataCollectorFactory<?> factory : Lookup.getDefault().lookupAll(DataCollectorFactory.class)) {
            if (AnalyticsOutputReaderCollectorConfiguration.ID.equals(factory.getID())) {
                collector = ((AnalyticsOuputReaderCollectorFactory) factory).create(new AnalyticsOutputReaderCollectorConfiguration());
            }
        }
        // Hands the collector back through the one-element array, so the caller can use it after
        // the run.
        made[0] = collector;
        // A fresh bug storage attached to a new data storage, so each run counts only the bugs it
        // stores itself.
        AnalyticsBugStorage bugs = new AnalyticsBugStorageFactory().createStorage();
        bugs.attachTo(new AnalyticsDataStorageFactory().createStorage());
        Map<DataStorageType, DataStorage> storages = new HashMap<DataStorageType, DataStorage>();
        storages.put(AnalyticsBugStorage.BUG_STORAGE_TYPE, bugs);
        // The stack storage type is looked up by name, and the empty StackStorage fills it.
        storages.put(DataStorageTypeFactory.getInstance().getDataStorageType("stack"), new StackStorage()); // NOI18N
        // The collector must ask for exactly these two storage types, bug and stack.
        assertEquals(storages.keySet(), new HashSet<DataStorageType>(collector.getRequiredDataStorageTypes()));
        DLightSessionConfiguration configuration = new DLightSessionConfiguration();
        configuration.setDLightTarget(target);
        // Attaches the collector to the service info of a new session over the same target, before
        // init.
        collector.attachTo(DLightManager.getDefault().createNewSession(configuration).getServiceInfoDataStorage());
        // init receives the storages and the target before the collector is registered for any
        // target event.
        collector.init(storages, target);
        final CountDownLatch done = new CountDownLatch(1);
        // On DONE the target is terminated and the latch released, so the target is never
        // terminated before the collector finishes.
        collector.addDataCollectorListener((source, state) -> {
            if (state == DataCollector.CollectorState.DONE) {
                DLightTarget.terminate(target);
                done.countDown();
            }
        });
        // The collector is registered as a target listener before start, so it is told of the
        // start.
        target.addTargetListener(collector);
        DLightTarget.start(target, null);
        // Fails if the collector is not done within 60 seconds.
        assertTrue(done.await(60, TimeUnit.SECONDS));
        assertEquals(DLightTarget.State.TERMINATED, target.getState());
        return bugs;
    }

    /**
     * A reader target for the given host, binary and result file. It passes "LINES|results of
     * app", the text the LINES result files here start with.
     */
    static AnalyticsOutputReaderDLightTarget target(ExecutionEnvironment env, String executable, Path result) {
        return new AnalyticsOutputReaderDLightTarget(new AnalyticsOutputReaderDLightTargetConfiguration(
                env, executable, result.toString(), "LINES|results of app", null)); // NOI18N
    }

    @Test
    void resultFileLinesOfTheBinaryLandAsBugs(@TempDir Path dir) throws Exception {
        // A real binary is copied into the temp folder, so ldd has something to read and
        // app.analyze sits beside it.
        Path app = Files.copy(Paths.get("/bin/true"), dir.resolve("app")); // NOI18N
        Path result = dir.resolve("app.analyze/lines/latest"); // NOI18N
        Files.createDirectories(result.getParent());
        // The header line plus two bug lines give two bugs, one UMR and one ABR.
        Files.write(result, Arrays.asList("LINES|results of app", "UMR|/src/a.c|10", "ABR|/src/b.c|20")); // NOI18N
        ExecutionEnvironment local = ExecutionEnvironmentFactory.getLocal();
        AnalyticsOutputReaderDataCollector[] collector = new AnalyticsOutputReaderDataCollector[1];
        AnalyticsBugStorage bugs = run(target(local, app.toString(), result), collector);

        assertEquals(2, bugs.countBugs(AnalyticsSupport.ERROR_TABLE, null));
        assertEquals(1, bugs.countBugs(AnalyticsSupport.ERROR_TABLE, "category = 'ABR'")); // NOI18N
        AnalyticsIssue umr = bugs.getIssue(1); // the first line's bug
        assertEquals("/src/a.c", umr.getFilePath()); // NOI18N
        assertEquals(10, umr.getFileLineNumber());
        // The binary comes first, then the libraries ldd finds for it, each looked up for results of its own.
        List<String> binaries = collector[0].calculateBinariesToAnalyze(app.toString(), local);
        assertEquals(app.toString(), binaries.get(0));
        // Expects ldd to report libc.so among the copied binary's libraries.
        assertTrue(binaries.stream().anyMatch(b -> b.contains("libc.so"))); // NOI18N
    }

    @Test
    void anOpenedFileOfAnUnknownBinaryIsReadWhereItIs(@TempDir Path dir) throws Exception {
        // A result file outside any .analyze folder, for a binary named "unknown". Its third line
        // has one field, so the parser skips it.
        Path result = Files.write(dir.resolve("saved.txt"), Arrays.asList("LINES|results", "UMR|/src/c.c|7", "no bug here")); // NOI18N
        AnalyticsBugStorage bugs = run(target(ExecutionEnvironmentFactory.getLocal(), "unknown", result), // NOI18N
                new AnalyticsOutputReaderDataCollector[1]);
        assertEquals(1, bugs.countBugs(AnalyticsSupport.ERROR_TABLE, "file = '/src/c.c'")); // NOI18N
        // Only the UMR line counts, since the header and "no bug here" give no data.
        assertEquals(1, bugs.countBugs(AnalyticsSupport.ERROR_TABLE, null));
    }

    @Test
    void aToolWithNoParserStoresNothingAndIsDone(@TempDir Path dir) throws Exception {
        // The header names the tool OTHER, and no registered parser factory handles it.
        Path result = Files.write(dir.resolve("other.txt"), Arrays.asList("OTHER|results", "UMR|/src/c.c|7")); // NOI18N
        AnalyticsBugStorage bugs = run(new AnalyticsOutputReaderDLightTarget(new AnalyticsOutputReaderDLightTargetConfiguration(
                ExecutionEnvironmentFactory.getLocal(), "unknown", result.toString(), "OTHER|results", null)), // NOI18N
                new AnalyticsOutputReaderDataCollector[1]);
        // Nothing is stored, yet run returned, so the collector still reached DONE.
        assertEquals(0, bugs.countBugs(AnalyticsSupport.ERROR_TABLE, null));
    }

    @Test
    void aHostNotConnectedIsNotKnownValidUntilConnected() {
        // Made straight from the factory with a null configuration, since only validation is used
        // here.
        AnalyticsOutputReaderDataCollector collector = new AnalyticsOuputReaderCollectorFactory().create(null);
        Path none = Paths.get("/nonexistent/latest"); // NOI18N
        // On the local host a missing result file still validates.
        assertTrue(collector.doValidation(target(ExecutionEnvironmentFactory.getLocal(), "unknown", none)).isValid()); // NOI18N
        // On a host that cannot be reached, the status is not known and asks for exactly one
        // action.
        ValidationStatus remote = collector.doValidation(target(ExecutionEnvironmentFactory.createNew("u", "unreachable.invalid"), "unknown", none)); // NOI18N
        assertFalse(remote.isKnown());
        assertEquals(1, remote.getRequiredActions().size());
    }
}
