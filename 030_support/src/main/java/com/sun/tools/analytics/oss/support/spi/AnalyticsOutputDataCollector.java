package com.sun.tools.analytics.oss.support.spi;

import com.sun.tools.analytics.management.AnalyticsBugStorage;
import com.sun.tools.analytics.oss.support.api.AnalyticsOutputDataCollectorConfiguration;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.netbeans.modules.dlight.api.collector.DataCollectorConfiguration;
import org.netbeans.modules.dlight.api.datafilter.DataFilter;
import org.netbeans.modules.dlight.api.execution.DLightTarget;
import org.netbeans.modules.dlight.api.execution.ValidationStatus;
import org.netbeans.modules.dlight.api.indicator.IndicatorDataProviderConfiguration;
import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.core.stack.storage.StackDataStorage;
import org.netbeans.modules.dlight.spi.collector.DataCollector;
import org.netbeans.modules.dlight.spi.collector.DataCollectorListener;
import org.netbeans.modules.dlight.spi.indicator.IndicatorDataProvider;
import org.netbeans.modules.dlight.spi.storage.DataStorage;
import org.netbeans.modules.dlight.spi.storage.DataStorageType;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

    /**
     * The collector to extend if wish to implement a collector, which is triggered
     * by running executable and working with it's output.
      * @param <T>
     * @param <G>
     */
    public abstract class AnalyticsOutputDataCollector<
            T extends DataCollectorConfiguration,
            G extends IndicatorDataProviderConfiguration>
            extends IndicatorDataProvider<G> implements DataCollector<T> {

        /**
         * Each collector gets its own support object holding all state. The support gets this
         * collector so it can push indicator rows back through notifyAllIndicators.
         */
        private final AnalyticsOutputDataCollectorSupport deligator = new AnalyticsOutputDataCollectorSupport(this);
        private String executable;

        /**
         * Only the configuration's ID is passed on; nothing else from the configuration is kept.
         */
        public AnalyticsOutputDataCollector(AnalyticsOutputDataCollectorConfiguration configuration) {
            super(configuration.getID());
        }

        /** 
         * Returns the set of storage types this collector attaches to
         */
        @Override
        @SuppressWarnings("unchecked")
        public Collection<DataStorageType> getRequiredDataStorageTypes() {
            // Exactly two types are required: the bug storage type and the "stack" storage type.
            // init looks up the same two entries in the map it receives.
            return deligator.getRequiredDataStorageTypes();
        }

        /**
         * returns current execution environment
         * @return ExecutionEnvironment current execution environment
         */
        protected final ExecutionEnvironment getExecEnv() {
            return deligator.getExecEnv();
        }

        /**
         * set the execution environment. Can be called in the prepareForRun(target)
         * @param env execution environment to set
         */
        protected final void setExecEnv(ExecutionEnvironment env) {
            deligator.setExecEnv(env);
        }

        /**
         * sets the DLightTarget
         * @param target DLightTarget to set.
         */
        protected final void setTarget(DLightTarget target) {
            deligator.setTarget(target);
        }

        /**
         * returns current target for a session
         * @return DLightTarget current target
         */
        protected final DLightTarget getTarget() {
            return deligator.getTarget();
        }

        /**
         * returns current storages
         * @return Map current storages
         */
        protected final Map<DataStorageType, DataStorage> getStorages() {
            return deligator.getStorages();
        }

        /**
         * returns current collector's storage
         * @return AnalyticsBugStorage current collector's storage
         */
        protected final AnalyticsBugStorage getStorage() {
            return deligator.getStorage();
        }

        /**
         * Resolved in init from the "stack" storage type. It is null before init, or if the
         * storages map has no such entry.
         */
        protected final StackDataStorage getStackDataStorage() {
            return deligator.getStackDataStorage();
        }

        /**
         * called by the container right after creation. Initializes the collector and storages
         * @param storages storages available
         * @param target target to initialize for
         */
        @Override
        public void init(Map<DataStorageType, DataStorage> storages, DLightTarget target) {
            deligator.init(storages, target);
            // The executable comes from the service info storage under the key
            // analytics_executable. getExecutable returns null until init has run.
            executable = getServiceInfoDataStorage().getValue("analytics_executable");
        }

        protected final String getExecutable() {
            return executable;
        }

        /**
         * Parses a line of the streamed output with the given parser and
         * writes the resulting data to the bug storage.
         * A null line flushes the buffered indicator data.
         * @param parser parser for the output
         * @param line input original string, or null to flush
         */
        protected void processLine(AnalyticsOutputParser parser, String line) {
            // Parsing, storing and indicator notification all happen in the support object, in the
            // order described there.
            deligator.processLine(parser, line);
        }

        /**
         * Package-private bridge so the support object can reach the inherited notifyIndicators.
         */
        void notifyAllIndicators(List<DataRow> data) {
            notifyIndicators(data);
        }

        /**
         * filters changed method. do nothing
         */
        @Override
        public void dataFiltersChanged(List<DataFilter> newSet, boolean isAdjusting) {
            //do nothing
        }

        /**
         * adds listener to the collector
         * @param listener listener to add
         */
        @Override
        public final void addDataCollectorListener(DataCollectorListener listener) {
            deligator.addDataCollectorListener(listener);
        }

        /**
         * removes listener from the collector
         * @param listener listener to remove
         */
        @Override
        public final void removeDataCollectorListener(DataCollectorListener listener) {
            deligator.removeDataCollectorListener(listener);
        }

        protected final void notifyListeners(DataCollector.CollectorState state) {
            deligator.notifyListeners(state);
        }

        /**
         * Every target is accepted here; subclasses may override this to reject targets.
         */
        protected ValidationStatus doValidation(DLightTarget target) {
            return ValidationStatus.validStatus();
        }
        
    }
