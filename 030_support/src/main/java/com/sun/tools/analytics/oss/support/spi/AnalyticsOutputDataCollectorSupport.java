package com.sun.tools.analytics.oss.support.spi;

import com.sun.tools.analytics.management.AnalyticsBugStorage;
import com.sun.tools.analytics.management.AnalyticsSupport;
import com.sun.tools.analytics.oss.support.api.AnalyticsOutputData;
import com.sun.tools.analytics.oss.support.api.DataTable;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.netbeans.modules.dlight.api.datafilter.DataFilter;
import org.netbeans.modules.dlight.api.execution.DLightTarget;
import org.netbeans.modules.dlight.api.execution.ValidationStatus;
import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.core.stack.storage.StackDataStorage;
import org.netbeans.modules.dlight.spi.collector.DataCollector;
import org.netbeans.modules.dlight.spi.collector.DataCollectorListener;
import org.netbeans.modules.dlight.spi.collector.DataCollectorListenersSupport;
import org.netbeans.modules.dlight.spi.storage.DataStorage;
import org.netbeans.modules.dlight.spi.storage.DataStorageType;
import org.netbeans.modules.dlight.spi.support.DataStorageTypeFactory;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.util.Exceptions;

/**
 * Holds the per-collector state for AnalyticsOutputDataCollector. Turns each parsed output line
 * into raw data rows, a bug row, link rows and indicator updates.
 */
public final class AnalyticsOutputDataCollectorSupport {

    private ExecutionEnvironment execEnv;
    private AnalyticsBugStorage storage;
    private StackDataStorage stackStorage;
    private final List<DataRow> indicatorDataBuffer = new ArrayList<DataRow>();
    /**
     * With a factor of 1 the buffer is sent after every added row, so indicators see each error
     * row as soon as its line is parsed. With a factor of 3, rows would wait until the third
     * arrives or a null line flushes them.
     */
    private final int indicatorFiringFactor = 1;
    private Map<DataStorageType, DataStorage> storages;
    private DLightTarget target;
    private final DataCollectorListenersSupport dclsupport;
    private final AnalyticsOutputDataCollector dc;

    public AnalyticsOutputDataCollectorSupport(AnalyticsOutputDataCollector<?, ?> dc) {
        dclsupport = new DataCollectorListenersSupport(dc);
        this.dc = dc;
    }

    /**
     * Returns the set of storage types this collector attaches to
     */
    public Collection<DataStorageType> getRequiredDataStorageTypes() {
        DataStorageTypeFactory dstf = DataStorageTypeFactory.getInstance();
        DataStorageType analyticsDataStorageType = AnalyticsBugStorage.BUG_STORAGE_TYPE;
        DataStorageType stackStorageType = dstf.getDataStorageType("stack");
        // init must receive a map keyed by these same types, because it casts the entries to
        // AnalyticsBugStorage and StackDataStorage.
        return Arrays.asList(analyticsDataStorageType, stackStorageType);
    }

    /**
     * returns current execution environment
     * @return ExecutionEnvironment current execution environment
     */
    protected final ExecutionEnvironment getExecEnv() {
        return execEnv;
    }

    /**
     * set the execution environment. Can be called in the prepareForRun(target)
     * @param env execution environment to set
     */
    protected final void setExecEnv(ExecutionEnvironment env) {
        this.execEnv = env;
    }

    /**
     * sets the DLightTarget
     * @param target DLightTarget to set.
     */
    protected final void setTarget(DLightTarget target) {
        this.target = target;
    }

    /**
     * returns current target for a session
     * @return DLightTarget current target
     */
    protected final DLightTarget getTarget() {
        return target;
    }

    /**
     * returns current storages
     * @return Map current storages
     */
    protected final Map<DataStorageType, DataStorage> getStorages() {
        return storages;
    }

    protected final StackDataStorage getStackDataStorage() {
        return stackStorage;
    }

    /**
     * called by the container right after creation. Initializes the collector and storages
     * @param storages storages available
     * @param target target to initialize for
     */
    public void init(Map<DataStorageType, DataStorage> storages, DLightTarget target) {
        this.storages = storages;
        DataStorageTypeFactory dstf = DataStorageTypeFactory.getInstance();
        // processLine writes through this storage, so the map must contain the bug storage type.
        this.storage = (AnalyticsBugStorage) storages.get(AnalyticsBugStorage.BUG_STORAGE_TYPE);
        this.stackStorage = (StackDataStorage) storages.get(dstf.getDataStorageType("stack"));
        this.target = target;
    }

    /**
     * returns current collector's storage
     * @return AnalyticsBugStorage current collector's storage
     */
    public AnalyticsBugStorage getStorage() {
        return storage;
    }

    /**
     * Parses a line of the streamed output with the given parser and
     * writes the resulting data to the bug storage.
     * A null line flushes the buffered indicator data.
     * @param parser parser for the output
     * @param line input original string, or null to flush
     */
    protected void processLine(AnalyticsOutputParser parser, String line) {
        // A null line is a flush request. Pending indicator rows are sent and the buffer is
        // emptied, even when nothing is pending.
        if (line == null) {
            // Locking on the buffer keeps a flush from interleaving with the add-and-fire step
            // below.
            synchronized (indicatorDataBuffer) {
                dc.notifyAllIndicators(indicatorDataBuffer);
                indicatorDataBuffer.clear();
            }
            return;
        }


        AnalyticsOutputData discoverData = parser.process(line);
        // Lines the parser does not recognise yield null and are dropped without storing anything.
        if (discoverData == null) {
            return;
        }

        // These two lists stay index-aligned, because each key is added together with its table
        // name. The link loop below relies on both having the same size.
        List<String> rawDataTableName = new ArrayList<String>();
        List<String> rawDataTableIDs = new ArrayList<String>();

        List<DataTable> dataRowsTable = discoverData.getRawData();
        if (dataRowsTable != null) {
            for (DataTable t : dataRowsTable) {
                String tableName = t.getTableDescription().getName();
                // Each table's row is stored on its own, and the returned result sets carry the
                // keys generated for it.
                List<ResultSet> generatedKeys = storage.add(
                        t.getTableDescription(),
                        Arrays.asList(t.getRow()));

                for (ResultSet rs : generatedKeys) {
                    if (rs != null) {
                        try {
                            // A key is linked only if its result set has a row with at least one
                            // column; the first column is read as text. An SQLException is printed
                            // and that key skipped, and the rest of the line is still processed.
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
        DataRow errorsData = discoverData.getErrorsDataRow();
        synchronized (indicatorDataBuffer) {
            indicatorDataBuffer.add(errorsData);
            if (indicatorDataBuffer.size() >= indicatorFiringFactor) {
                dc.notifyAllIndicators(indicatorDataBuffer);
                indicatorDataBuffer.clear();
            }
        }
        // The bug is stored after the raw rows and before the link rows, since every link row
        // needs this id.
        int error_id = storage.addBug(errorsData);
        // link the bug to each raw data row stored above
        for (int i = 0; i < rawDataTableName.size(); i++) {

            // Each link row holds the bug id, the raw table name and that row's generated key,
            // e.g. bug 7, table "t", key "12".
            storage.add(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE, Arrays.asList(
                    new DataRow(
                    Arrays.asList(AnalyticsSupport.ERROR_FK_ID.getColumnName(), AnalyticsSupport.RAW_DATA_TABLE_NAME.getColumnName(), AnalyticsSupport.RAW_DATA_UNIQUE_ID.getColumnName()),
                    Arrays.<Serializable>asList(error_id, rawDataTableName.get(i), rawDataTableIDs.get(i)))));
        }
    }

    /**
     * filters changed method. do nothing
     */
    public void dataFiltersChanged(List<DataFilter> newSet, boolean isAdjusting) {
        //do nothing
    }

    /**
     * adds listener to the collector
     * @param listener listener to add
     */
    public final void addDataCollectorListener(DataCollectorListener listener) {
        dclsupport.addListener(listener);
    }

    /**
     * removes listener from the collector
     * @param listener listener to remove
     */
    public final void removeDataCollectorListener(DataCollectorListener listener) {
        dclsupport.removeListener(listener);
    }

    protected final void notifyListeners(DataCollector.CollectorState state) {
        dclsupport.notifyListeners(state);
    }

    protected ValidationStatus doValidation(DLightTarget target) {
        return ValidationStatus.validStatus();
    }
}
