/*
 * Collects a target's analyzer results and stores them as bugs, linked to the raw data behind each
 * one. When the target reaches STARTING, it reads the executable name from service info and lists
 * that binary plus the libraries reported for it. It then discovers each listed binary's source
 * files in the background, saves them to the bug storage and sends their paths to indicators. When
 * the target reaches RUNNING, a parser for the target's tool reads either the target's output file
 * or one found output per listed binary. Each parsed line is written to the storages that init
 * supplied and is passed on to indicators. Listeners are told STARTING, RUNNING and DONE as these
 * phases occur.
 */
package com.sun.tools.analytics.oss.support.impl;

import com.sun.tools.analytics.management.AnalyticsBugStorage;
import com.sun.tools.analytics.management.AnalyticsSupport;
import com.sun.tools.analytics.oss.support.api.AnalyticsOutputData;
import com.sun.tools.analytics.oss.support.api.AnalyticsOutputParserProvider;
import com.sun.tools.analytics.oss.support.api.AnalyticsOutputReaderCollectorConfiguration;
import com.sun.tools.analytics.oss.support.api.AnalyticsOutputReaderDLightTarget;
import com.sun.tools.analytics.oss.support.api.DataTable;
import com.sun.tools.analytics.oss.support.spi.AnalyticsOutputParser;
import com.sun.tools.analytics.oss.support.spi.AnalyticsOutputParserFactory;
import com.sun.tools.analytics.utils.AnalyticsDirectoryStructure;
import com.sun.tools.analytics.utils.AnalyticsDirectoryStructureSupport;
import com.sun.tools.analytics.utils.BinaryLddProvider;
import com.sun.tools.analytics.utils.CndFileUtilBridge;
import com.sun.tools.analytics.utils.SourceFilesDiscoveryService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.ConnectException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.modules.cnd.dwarfdump.source.SourceFile;
import org.netbeans.modules.dlight.api.datafilter.DataFilter;
import org.netbeans.modules.dlight.api.execution.DLightTarget;
import org.netbeans.modules.dlight.api.execution.DLightTargetChangeEvent;
import org.netbeans.modules.dlight.api.execution.ValidationStatus;
import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.core.stack.storage.StackDataStorage;
import org.netbeans.modules.dlight.management.api.DLightManager;
import org.netbeans.modules.dlight.spi.collector.DataCollector;
import org.netbeans.modules.dlight.spi.collector.DataCollectorListener;
import org.netbeans.modules.dlight.spi.collector.DataCollectorListenersSupport;
import org.netbeans.modules.dlight.spi.indicator.IndicatorDataProvider;
import org.netbeans.modules.dlight.spi.storage.DataStorage;
import org.netbeans.modules.dlight.spi.storage.DataStorageType;
import org.netbeans.modules.dlight.spi.support.DataStorageTypeFactory;
import org.netbeans.modules.dlight.util.DLightExecutorService;
import org.netbeans.modules.dlight.util.DLightLogger;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;
import org.netbeans.modules.nativeexecution.api.util.AsynchronousAction;
import org.netbeans.modules.nativeexecution.api.util.CommonTasksSupport;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.netbeans.modules.nativeexecution.api.util.ProcessUtils;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

/**
 * Data collector that works on top of an external binary analyzer.
 */
public class AnalyticsOutputReaderDataCollector extends IndicatorDataProvider<AnalyticsOutputReaderCollectorConfiguration> implements DataCollector<AnalyticsOutputReaderCollectorConfiguration> {

    private final static Logger log = DLightLogger.getLogger(AnalyticsOutputReaderDataCollector.class);
    private final List<DataTableMetadata> dataTablesMetadata;
    private final DataCollectorListenersSupport dclsupport = new DataCollectorListenersSupport(this);
    private StackDataStorage stackStorage;
    private AnalyticsBugStorage storage;
    private String analyticsOutputFile;
    /**
     * Rows wait here until indicatorFiringFactor of them have built up, then all are sent to
     * indicators at once; access is synchronized because the background parsing tasks append to
     * it.
     */
    private final List<DataRow> indicatorDataBuffer = new ArrayList<DataRow>();
    /**
     * With a factor of 1, every buffered row reaches the limit at once, so each error row goes to
     * indicators as soon as it is parsed.
     */
    private final int indicatorFiringFactor = 1;
    /**
     * Set both during validation and when the target starts; the file checks, downloads, cat
     * processes, parsers and source discovery all run against this environment.
     */
    private ExecutionEnvironment env;
    private String sourceBinary;
    /**
     * When this is null, targetStarted reads the single output file named by the target; otherwise
     * it looks up one output file per listed binary.
     */
    private List<String> binariesToAnalyze;

    AnalyticsOutputReaderDataCollector(String name) {
        super(name);
        // The collector declares only the error table as its output metadata.
        dataTablesMetadata = Arrays.asList(AnalyticsSupport.ERROR_TABLE);
    }

    @Override
    protected ValidationStatus doValidation(DLightTarget target) {
        // Checking the connection may block, so this must not run on the UI thread.
        DLightLogger.assertNonUiThread();
        ValidationStatus result = null;
        ExecutionEnvironment execEnv = target.getExecEnv();
        env = execEnv;
        String error = "";

        ConnectionManager mgr = ConnectionManager.getInstance();

        // A disconnected host gives an unknown status rather than an invalid one; the attached
        // action connects and, once connected, asks the manager to revalidate every session so
        // this check runs again.
        if (!mgr.isConnectedTo(execEnv)) {
            Runnable doOnConnect = new Runnable() {

                public void run() {
                    DLightManager.getDefault().revalidateSessions();
                }
            };

            AsynchronousAction connectAction = mgr.getConnectToAction(execEnv, doOnConnect);

            result = ValidationStatus.unknownStatus(loc("ValidationStatus.ErrorWhileValidation", error), connectAction);
        } else {

            result = ValidationStatus.validStatus();
        }
        return result;
    }

    /**
     * Runs on the caller's thread up to the submit call, so STARTING reaches listeners and the
     * binary list is built before targetStateChanged returns.
     */
    private void _start() {
        dclsupport.notifyListeners(DataCollector.CollectorState.STARTING);
        sourceBinary = getServiceInfoDataStorage().getValue("analytics_executable");
        // An executable name of "unknown" skips library resolution, so binariesToAnalyze keeps its
        // current value and the collector may later read only the target's single output file.
        if (!"unknown".equals(sourceBinary)) {
            binariesToAnalyze = calculateBinariesToAnalyze(sourceBinary, env);
        }
        // With no binary list there is nothing to discover, so no background task is submitted.
        if (binariesToAnalyze == null) {
            return;
        }

        DLightExecutorService.submit(new Runnable() {
            public void run() {
                for (String binary : binariesToAnalyze) {
                    try {
                        log.log(Level.FINE, "Will start run service to get sources for {0}", binary);

                        SourceFilesDiscoveryService service = SourceFilesDiscoveryService.get(binary, env);
                        // get() blocks this background task until discovery for the binary
                        // finishes; interruption, failure or cancellation is logged and the loop
                        // moves on to the next binary.
                        List<SourceFile> list = service.getSourceFilesList().get();
                        if (list == null || list.isEmpty()) {
                            log.log(Level.FINE, "DiscoverDataCollector. NO ITEMS FOUND using DWARF for executable {0}", binary);
                            // This binary is skipped, and discovery goes on with the next one in
                            // the list.
                            continue;
                        }
                        if (storage != null) {
                            storage.addSourceFileInfo(binary, env, list);
                        }
                        List<DataRow> rows = new ArrayList<DataRow>();
                        for (SourceFile item : list) {
                            // Joins the compilation directory and source name with a slash before
                            // normalizing, so directory "/src" and name "a.c" become the path
                            // "/src/a.c" as normalized for env.
                            String path = CndFileUtilBridge.normalizeAbsolutePath(item.getCompilationDir() + "/" + item.getSourceFileName(), env);
                            DataRow row = new DataRow(Arrays.asList("path"), Arrays.asList(path));
                            rows.add(row);
                        }
                        // All of one binary's source paths go to indicators as a single batch,
                        // each as a one-column row named "path".
                        notifyIndicators(rows);

                    } catch (ExecutionException ex) {
                        Exceptions.printStackTrace(ex);
                    } catch (InterruptedException ex) {
                        Exceptions.printStackTrace(ex);
                    } catch (CancellationException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
            }
        }, "AnalyticsOutputDataCollector: sources list from the binaries");
    }

    /**
     * Every finishing state, successful or not, is routed to targetFinished; any other state is
     * ignored.
     */
    public void targetStateChanged(DLightTargetChangeEvent event) {
        switch (event.state) {
            case STARTING:
                env = event.target.getExecEnv();
                _start();
                break;
            case RUNNING:
                targetStarted(event.target);
                break;
            case DONE:
            case FAILED:
            case STOPPED:
            case TERMINATED:
                targetFinished(event.target);
                break;
        }
    }

    /**
     * Tries each known directory layout in order and returns the first candidate output path that
     * exists on env. A failed existence check counts as a miss, and null means no layout held an
     * output for this tool and binary.
     */
    private String findResult(String tool, String binary) {
        List<AnalyticsDirectoryStructure> directoryStructures = AnalyticsDirectoryStructureSupport.getDirectoryStructureVariants();
        for (AnalyticsDirectoryStructure structure : directoryStructures) {
            String analyticsOutput = structure.getOutput(tool, binary);
            try {
                if (HostInfoUtils.fileExists(env, analyticsOutput)) {
                    return analyticsOutput;
                }
            } catch (ConnectException ex) {
            } catch (IOException ex) {
            } catch (InterruptedException ex) {
            }
        }
        return null;
    }

    protected void targetStarted(DLightTarget target) {
        // Only this target type carries an output file name and a tool, so any other target is
        // ignored and listeners never see RUNNING from it.
        if (!(target instanceof AnalyticsOutputReaderDLightTarget)) {
            return;
        }
        analyticsOutputFile = AnalyticsOutputReaderDLightTargetAccessor.getDefault().getOutputFileName((AnalyticsOutputReaderDLightTarget) target);
        dclsupport.notifyListeners(DataCollector.CollectorState.RUNNING);
        final String tool = AnalyticsOutputReaderDLightTargetAccessor.getDefault().getTool((AnalyticsOutputReaderDLightTarget) target);
        
        // Parsing and storing run on the executor; DONE is sent from the task, so listeners learn
        // of completion only after the last line has been handled.
        DLightExecutorService.submit(new Runnable() {

            @Override
            public void run() {
                if (AnalyticsOutputReaderDataCollector.this.binariesToAnalyze == null) {
                    // Single-file mode: the parser is created for the executable name taken from
                    // service info and reads the file that the target named.
                    AnalyticsOutputParserFactory parserFactory = AnalyticsOutputParserProvider.getParserFactory(tool);
                    // Without a parser factory for the tool, the task notifies DONE and ends.
                    if (parserFactory == null) {
                        AnalyticsOutputReaderDataCollector.this.dclsupport.notifyListeners(DataCollector.CollectorState.DONE);
                        return;
                    }
                    AnalyticsOutputParser parser = parserFactory.createParser(sourceBinary, AnalyticsOutputReaderDataCollector.this.env);
                    parser.initStorages(AnalyticsOutputReaderDataCollector.this.getStackDataStorage(), AnalyticsOutputReaderDataCollector.this.getStorage());
                    parser.initServiceInfoStorage(getServiceInfoDataStorage());
                    AnalyticsOutputReaderDataCollector.this.readFile(parser, analyticsOutputFile);
                    AnalyticsOutputReaderDataCollector.this.dclsupport.notifyListeners(DataCollector.CollectorState.DONE);
                } else {
                    // Per-binary mode: a binary with no output under any directory layout is
                    // skipped, and every other one gets its own parser, created for that binary's
                    // name.
                    for (String binary : AnalyticsOutputReaderDataCollector.this.binariesToAnalyze) {
                        String analyticsOutput = findResult(tool, binary);
                        if (analyticsOutput == null) {
                            continue;
                        }
                        // The factory is looked up again on each pass, so a missing factory stops
                        // the loop at the first binary that has output, and any later binaries are
                        // not read.
                        AnalyticsOutputParserFactory parserFactory = AnalyticsOutputParserProvider.getParserFactory(tool);
                        // Without a parser factory for the tool, the task notifies DONE and
                        // ends.
                        if (parserFactory == null) {
                            AnalyticsOutputReaderDataCollector.this.dclsupport.notifyListeners(DataCollector.CollectorState.DONE);
                            return;
                        }
                        AnalyticsOutputParser parser = parserFactory.createParser(binary, AnalyticsOutputReaderDataCollector.this.env);
                        parser.initStorages(AnalyticsOutputReaderDataCollector.this.getStackDataStorage(), AnalyticsOutputReaderDataCollector.this.getStorage());
                        parser.initServiceInfoStorage(AnalyticsOutputReaderDataCollector.this.getServiceInfoDataStorage());
                        AnalyticsOutputReaderDataCollector.this.readFile(parser, analyticsOutput);
                    }
                    // DONE is sent once, after every listed binary has been tried, even if no
                    // output was found for any of them.
                    AnalyticsOutputReaderDataCollector.this.dclsupport.notifyListeners(DataCollector.CollectorState.DONE);
                }
            }
        }, "Analyze binary " + sourceBinary);
    }

    /**
     * Streams the file through cat on env, so this works where a direct read or download did not.
     * Errors the process writes are ignored and only its standard output is parsed.
     */
    private void readUsingCat(AnalyticsOutputParser parser, String analyticsOutputFile) {
        BufferedReader reader = null;

        NativeProcessBuilder npb = NativeProcessBuilder.newProcessBuilder(env);
        npb.setExecutable("/bin/cat"); //NOI18N
        npb.setArguments(analyticsOutputFile);

        try {
            Process p = npb.call();
            ProcessUtils.ignoreProcessError(p);
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String s;

            while ((s = reader.readLine()) != null) {
                processLine(parser, s);
            }

            // After the loop s is null, so the parser is next handed null and then an empty line,
            // the empty line being marked as the flush of the last results.
            processLine(parser, s);
            processLine(parser, ""); // 'flush' last results//NO18N

        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
    }

    /**
     * On a local host the file is opened in place. On a remote host it is downloaded to a
     * temporary file first, and cat is the fallback whenever that path cannot be used.
     */
    private void readFile(AnalyticsOutputParser parser, String analyticsOutputFile) {
        BufferedReader reader = null;
        File f = null;

        try {
            StringWriter errorWriter = new StringWriter();
            try {
                if (env.isLocal()) {
                    f = new File(analyticsOutputFile);
                } else {
                    // The temporary name takes the nanosecond clock as its suffix and the file is
                    // deleted when the JVM exits, so one file per read builds up until shutdown.
                    f = File.createTempFile("codeanalyzer_", System.nanoTime() + "");  //NOI18N
                    f.deleteOnExit();

                    // Blocks until the download finishes; errors the download reports go to
                    // errorWriter, whose contents are not used afterwards.
                    Future<Integer> result = CommonTasksSupport.downloadFile(analyticsOutputFile, env, f, errorWriter);

                    // A nonzero download result streams the remote file through cat instead.
                    // The temp file is then not read.
                    if (result.get() != 0) {
                        readUsingCat(parser, analyticsOutputFile);
                        return;
                    }
                }

                reader = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
                String s;

                while ((s = reader.readLine()) != null) {
                    processLine(parser, s);
                }

                processLine(parser, s);
                processLine(parser, ""); // 'flush' last results//NO18N
            } catch (InterruptedException ex) {
                readUsingCat(parser, analyticsOutputFile);
            } catch (ExecutionException ex) {
                readUsingCat(parser, analyticsOutputFile);
            } catch (IOException e) {
                if (reader == null) {
                    readUsingCat(parser, analyticsOutputFile);
                } else {
                    // Once the reader exists, part of the file may already have been parsed, so
                    // the error is only logged rather than reading everything again through cat.
                    Exceptions.printStackTrace(e);
                }
            }


        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
    }

    /**
     * The list is built once in the constructor and always holds only the error table.
     */
    public List<DataTableMetadata> getDataTablesMetadata() {
        return dataTablesMetadata;
    }

    /**
     * Filters have no effect on this collector.
     */
    public void dataFiltersChanged(List<DataFilter> newSet, boolean isAdjusting) {
    }

    public void addDataCollectorListener(DataCollectorListener listener) {
        dclsupport.addListener(listener);
    }

    public void removeDataCollectorListener(DataCollectorListener listener) {
        dclsupport.removeListener(listener);
    }

    /**
     * These two storage types are the ones init looks up in the map it receives; each is found by
     * the same key used here.
     */
    public Collection<DataStorageType> getRequiredDataStorageTypes() {
        DataStorageTypeFactory dstf = DataStorageTypeFactory.getInstance();
        DataStorageType analyticsDataStorageType = AnalyticsBugStorage.BUG_STORAGE_TYPE;
        DataStorageType stackStorageType = dstf.getDataStorageType("stack"); // NOI18N
        return Arrays.asList(analyticsDataStorageType, stackStorageType);
    }

    /**
     * The given binary always comes first, followed by the libraries the ldd provider reports in
     * their order, so "app" with libraries "x" and "y" gives [app, x, y].
     */
    List<String> calculateBinariesToAnalyze(String binary, ExecutionEnvironment execEnv) {
        List<String> result = new ArrayList<String>();
        result.add(binary);
        BinaryLddProvider provider = BinaryLddProvider.createInstance(binary, execEnv);
        List<String> libraries = provider.getLibraries();
        for (String library : libraries){
            result.add(library);
        }
        return result;
    }

    /**
     * A storage missing from the map leaves its field null; processLine then skips all database
     * writes, and source discovery skips saving source files when the bug storage is missing.
     */
    public void init(Map<DataStorageType, DataStorage> storages, DLightTarget target) {
        DataStorageTypeFactory dstf = DataStorageTypeFactory.getInstance();
        storage = (AnalyticsBugStorage) storages.get(AnalyticsBugStorage.BUG_STORAGE_TYPE);
        stackStorage = (StackDataStorage) storages.get(dstf.getDataStorageType("stack")); // NOI18N
    }

    private AnalyticsBugStorage getStorage() {
        return storage;
    }

    private final StackDataStorage getStackDataStorage() {
        return stackStorage;
    }

    /**
     * Cannot attach to a running process; the collector only reads output that has already been
     * written.
     */
    public boolean isAttachable() {
        return false;
    }

    public String getCmd() {
        return null;
    }

    public String[] getArgs() {
        return null;
    }

    /**
     * processes input line.
     * @param line
     */
    protected void processLine(AnalyticsOutputParser parser, String line) {
        // A null result means the parser has nothing complete to store for this line, so neither
        // the storages nor the indicators are touched.
        AnalyticsOutputData discoverData = parser.process(line);
        if (discoverData == null) {
            return;
        }
        DataRow errorsData = discoverData.getErrorsDataRow();
        // Writes go to the database only when both storages are present; the error row still
        // reaches indicators below either way.
        if (stackStorage != null && storage != null) {
            List<String> rawDataTableName = new ArrayList<String>();
            List<String> rawDataTableIDs = new ArrayList<String>();
            List<DataTable> dataRowsTable = discoverData.getRawData();
            if (dataRowsTable != null) {
                for (DataTable t : dataRowsTable) {
                    String tableName = t.getTableDescription().getName();
                    // Each raw data row is stored first so that the key generated for it can be
                    // captured and later linked to the error.
                    List<ResultSet> generatedKeys = storage.add(t.getTableDescription(), Arrays.asList(t.getRow()));
                    for (ResultSet rs : generatedKeys) {
                        if (rs != null) {
                            try {
                                // Only the first column of the first generated-key row is kept. A
                                // table and its key are added to the two lists together, so
                                // matching indexes in both lists always describe the same raw row.
                                if (rs.next() && rs.getMetaData().getColumnCount() > 0) {
                                    rawDataTableIDs.add(rs.getString(1));
                                    rawDataTableName.add(tableName);

                                }
                            } catch (SQLException ex) {
                                Exceptions.printStackTrace(ex);
                            }
                        }
                    }
                }
            }
            // The error is stored after its raw rows, and the id it returns is the foreign key of
            // every link row written below.
            int error_id = storage.addBug(errorsData);
            for (int i = 0; i < rawDataTableName.size(); i++) {
                // Writes one link row per captured raw row, holding the error id, the raw table's
                // name and the key generated for that raw row.
                storage.add(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE, Arrays.asList(
                        
                        new DataRow(Arrays.asList(AnalyticsSupport.ERROR_FK_ID.getColumnName(),
                        AnalyticsSupport.RAW_DATA_TABLE_NAME.getColumnName(),
                        AnalyticsSupport.RAW_DATA_UNIQUE_ID.getColumnName()),
                        Arrays.asList(error_id, rawDataTableName.get(i), rawDataTableIDs.get(i)))));
                        
            }

        }
        // Parsing tasks for different targets can call this at the same time, so adding, firing
        // and clearing the buffer happen under one lock.
        synchronized (indicatorDataBuffer) {
            indicatorDataBuffer.add(errorsData);
            if (indicatorDataBuffer.size() >= indicatorFiringFactor) {
                notifyIndicators(indicatorDataBuffer);
                indicatorDataBuffer.clear();
            }
        }
    }

    /**
     * Joins two rows column by column, head first: a row with column a and value 1 followed by a
     * row with column b and value 2 gives columns (a, b) with values (1, 2).
     */
    private DataRow append(DataRow head, DataRow tail) {
        List<String> names = new ArrayList<String>();
        names.addAll(head.getColumnNames());
        names.addAll(tail.getColumnNames());
        List<Object> data = new ArrayList<Object>();
        data.addAll(head.getData());
        data.addAll(tail.getData());
        return new DataRow(names, data);
    }

    private static String loc(String key, String... params) {
        // Looks up the key in this class's resource bundle and fills in the given parameters.
        return NbBundle.getMessage(AnalyticsOutputReaderDataCollector.class, key, params);
    }
}
