// Stand-in of the IDE host's API (native tools): one tool session over its configuration's target. Its service info
// is the key of the storage it shares (storage.unique.key) and the target's info; started, it becomes the manager's
// active session and starts its target. No collector of the configuration's tools is made here yet: those come with
// the tool configurations.
package org.netbeans.modules.dlight.management.api;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.netbeans.modules.dlight.api.execution.DLightSessionConfiguration;
import org.netbeans.modules.dlight.api.execution.DLightTarget;
import org.netbeans.modules.dlight.spi.collector.DataCollectorListener;
import org.netbeans.modules.dlight.spi.storage.ServiceInfoDataStorage;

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

    public void addSessionStateListener(Object a0) {  }
    public Object createDataProvider(Object a0, Object a1) { return null; }

    public ServiceInfoDataStorage getServiceInfoDataStorage() {
        return serviceInfo;
    }

    public SessionState getState() {
        return state;
    }

    public void removeSessionStateListener(Object a0) {  }

    void start() {
        state = SessionState.STARTING;
        DLightManager.getDefault().setActiveSession(this);
        DLightTarget.start(configuration.getDLightTarget(), null);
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
