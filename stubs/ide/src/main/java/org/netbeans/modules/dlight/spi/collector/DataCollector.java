// Stand-in of the IDE host's API (native tools): DataCollector as its callers use it.
package org.netbeans.modules.dlight.spi.collector;

/**
 * The defaults here do nothing or give null, and DLightSession treats that null as no required
 * storage types; the host's interface has no such defaults.
 */
public interface DataCollector<T> {
    default java.util.Collection<org.netbeans.modules.dlight.spi.storage.DataStorageType> getRequiredDataStorageTypes() { return null; }
    default void init(java.util.Map<org.netbeans.modules.dlight.spi.storage.DataStorageType, org.netbeans.modules.dlight.spi.storage.DataStorage> storages, org.netbeans.modules.dlight.api.execution.DLightTarget target) { }
    default void dataFiltersChanged(java.util.List<org.netbeans.modules.dlight.api.datafilter.DataFilter> newSet, boolean isAdjusting) { }
    default void addDataCollectorListener(DataCollectorListener listener) { }
    default void removeDataCollectorListener(DataCollectorListener listener) { }
    default String getName() { return null; }
    public static enum CollectorState {
        DONE, RUNNING, STARTING
    }
}
