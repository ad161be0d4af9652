// Stand-in of the IDE host's API (native tools): one tool session over its configuration's target. Its service info
// is the key of the storage it shares (storage.unique.key) and the target's info; started, it becomes the manager's
// active session, makes the collectors and indicators of its configuration's tools (those of the registered tool
// configuration providers whose tool ID the configuration names, or is the configuration's name where the session
// is given a name alone), each by the registered factory of its configuration's ID, and starts its target. A collector gets the storages of the types it requires (of the shared
// key), the service info, the session's collector listeners and the target's state changes; its tool's indicators
// get the rows it notifies.
package org.netbeans.modules.dlight.management.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.netbeans.modules.dlight.api.collector.DataCollectorConfiguration;
import org.netbeans.modules.dlight.api.execution.DLightSessionConfiguration;
import org.netbeans.modules.dlight.api.execution.DLightTarget;
import org.netbeans.modules.dlight.api.execution.DLightTargetListener;
import org.netbeans.modules.dlight.api.indicator.IndicatorConfiguration;
import org.netbeans.modules.dlight.api.tool.DLightToolConfiguration;
import org.netbeans.modules.dlight.spi.collector.DataCollector;
import org.netbeans.modules.dlight.spi.collector.DataCollectorFactory;
import org.netbeans.modules.dlight.spi.collector.DataCollectorListener;
import org.netbeans.modules.dlight.spi.indicator.Indicator;
import org.netbeans.modules.dlight.spi.indicator.IndicatorDataProvider;
import org.netbeans.modules.dlight.spi.indicator.IndicatorFactory;
import org.netbeans.modules.dlight.spi.storage.DataStorage;
import org.netbeans.modules.dlight.spi.storage.DataStorageType;
import org.netbeans.modules.dlight.spi.storage.ServiceInfoDataStorage;
import org.netbeans.modules.dlight.spi.tool.DLightToolConfigurationProvider;
import org.openide.util.Lookup;

public class DLightSession extends org.netbeans.modules.dlight.api.datafilter.DataFilterManager {

    private final DLightSessionConfiguration configuration;
    private final List<DataCollectorListener> collectorListeners = new CopyOnWriteArrayList<DataCollectorListener>();
    private final Map<String, String> info = new ConcurrentHashMap<String, String>();
    private final ServiceInfoDataStorage serviceInfo = new Info(info);
    private volatile SessionState state;

    DLightSession(DLightSessionConfiguration configuration) {
        this.configuration = configuration;
        if (configuration.getSharedStorageKey() != null) {
            info.put("storage.unique.key", configuration.getSharedStorageKey()); // NOI18N
        }
        for (Map.Entry<String, String> entry : configuration.getDLightTarget().getInfo().entrySet()) {
            if (entry.getValue() != null) {
                info.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public void addDataCollectorListener(DataCollectorListener listener) {
        collectorListeners.add(listener);
    }

    /**
     * The listener is dropped here, so no state change of this session is ever reported, though
     * the host's session keeps its state listeners and tells them of each change.
     */
    public void addSessionStateListener(Object listener) {  }
    /**
     * Always null here, with both arguments ignored, where the host's session makes a data
     * provider for the scheme over its own storages.
     */
    public Object createDataProvider(Object scheme, Object a1) { return null; }

    public ServiceInfoDataStorage getServiceInfoDataStorage() {
        return serviceInfo;
    }

    public SessionState getState() {
        return state;
    }

    /**
     * Does nothing here, matching the dropped listeners of addSessionStateListener.
     */
    public void removeSessionStateListener(Object listener) {  }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void start() {
        state = SessionState.STARTING;
        DLightManager.getDefault().setActiveSession(this);
        DLightTarget target = configuration.getDLightTarget();
        Collection<String> toolIDs = configuration.getDLightConfiguration() == null ? Collections.singleton(configuration.getDLightConfigurationName())
                : configuration.getDLightConfiguration().getToolIDs();
        for (DLightToolConfigurationProvider toolProvider : Lookup.getDefault().lookupAll(DLightToolConfigurationProvider.class)) {
            DLightToolConfiguration tool = toolProvider.create();
            if (tool == null || tool.getID() == null || !toolIDs.contains(tool.getID())) {
                continue;
            }
            List<IndicatorDataProvider<?>> providers = new ArrayList<IndicatorDataProvider<?>>();
            for (Object collectorConfiguration : tool.getDataCollectorConfigurations()) {
                String id = collectorConfiguration instanceof DataCollectorConfiguration ? ((DataCollectorConfiguration) collectorConfiguration).getID() : null;
                DataCollector collector = null;
                for (DataCollectorFactory factory : Lookup.getDefault().lookupAll(DataCollectorFactory.class)) {
                    if (id != null && id.equals(factory.getID())) {
                        collector = factory.create(collectorConfiguration);
                    }
                }
                if (collector == null) {
                    continue;
                }
                if (collector instanceof IndicatorDataProvider) {
                    ((IndicatorDataProvider<?>) collector).attachTo(serviceInfo);
                    providers.add((IndicatorDataProvider<?>) collector);
                }
                Map<DataStorageType, DataStorage> storages = new HashMap<DataStorageType, DataStorage>();
                Collection<DataStorageType> types = collector.getRequiredDataStorageTypes();
                for (DataStorageType type : types == null ? new ArrayList<DataStorageType>() : types) {
                    DataStorage storage = DLightManager.openStorage(type, configuration.getSharedStorageKey());
                    if (storage != null) {
                        storages.put(type, storage);
                    }
                }
                collector.init(storages, target);
                for (DataCollectorListener listener : collectorListeners) {
                    collector.addDataCollectorListener(listener);
                }
                if (collector instanceof DLightTargetListener) {
                    target.addTargetListener((DLightTargetListener) collector);
                }
            }
            for (Object indicatorConfiguration : tool.getIndicatorConfigurations()) {
                for (IndicatorFactory factory : Lookup.getDefault().lookupAll(IndicatorFactory.class)) {
                    if (factory.getID().equals(((IndicatorConfiguration) indicatorConfiguration).getID())) {
                        Indicator<?> indicator = factory.create(indicatorConfiguration);
                        for (IndicatorDataProvider<?> provider : providers) {
                            provider.subscribe(indicator);
                        }
                    }
                }
            }
        }
        DLightTarget.start(target, null);
    }

    void close() {
        state = SessionState.CLOSED;
    }

    /** Service info kept in a map. */
    static final class Info implements ServiceInfoDataStorage {
        private final Map<String, String> info;

        Info(Map<String, String> info) {
            this.info = info;
        }

        public Map<String, String> getInfo() {
            return info;
        }

        public String getValue(String name) {
            return info.get(name);
        }

        public String put(String name, String value) {
            return info.put(name, value);
        }
    }

    public static enum SessionState {
        ANALYZE, CLOSED, STARTING
    }
}
