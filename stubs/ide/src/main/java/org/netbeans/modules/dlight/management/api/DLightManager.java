// Stand-in of the IDE host's API (native tools): DLightManager as its callers use it; a data provider is made by
// the registered provider factory that provides the scheme, over the first registered storage of the key it accepts.
// The active session's data filters are handed to it. Sessions are made for their configurations and shared per
// storage key; the last started one is the active one.
package org.netbeans.modules.dlight.management.api;

import java.util.HashMap;
import java.util.Map;
import org.netbeans.modules.dlight.api.execution.DLightSessionConfiguration;

import org.netbeans.modules.dlight.api.dataprovider.DataModelScheme;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.spi.dataprovider.DataProvider;
import org.netbeans.modules.dlight.spi.dataprovider.DataProviderFactory;
import org.netbeans.modules.dlight.spi.storage.DataStorage;
import org.netbeans.modules.dlight.spi.storage.DataStorageType;
import org.netbeans.modules.dlight.spi.storage.PersistentDataStorageFactory;
import org.netbeans.modules.dlight.spi.storage.ProxyDataStorage;
import org.openide.util.Lookup;

public class DLightManager {
    private static final DLightManager INSTANCE = new DLightManager();
    private final Map<String, SharedStorageDLightSession> sharedSessions = new HashMap<String, SharedStorageDLightSession>();
    private volatile DLightSession activeSession;

    /**
     * The provider over the storage of the key, a proxy storage attached to its backend of the same key, with the active
     * session's data filters; or null.
     */
    public DataProvider createDataProvider(String storageUniqueKey, DataModelScheme scheme, DataTableMetadata table) {
        for (DataProviderFactory<?> factory : Lookup.getDefault().lookupAll(DataProviderFactory.class)) {
            if (!factory.provides(scheme)) {
                continue;
            }
            for (PersistentDataStorageFactory<?> storageFactory : Lookup.getDefault().lookupAll(PersistentDataStorageFactory.class)) {
                DataStorage storage = storageFactory.openStorage(storageUniqueKey);
                if (storage == null || !factory.validate(storage)) {
                    continue;
                }
                attachToBackend(storage, storageUniqueKey);
                DataProvider provider = factory.create();
                provider.attachTo(storage);
                DLightSession active = activeSession;
                if (active != null) {
                    active.addDataProvider(provider);
                }
                return provider;
            }
        }
        return null;
    }

    /** A new storage of the type from the registered factory that makes it (opened by the key where there is one), or null. */
    static DataStorage openStorage(DataStorageType type, String storageUniqueKey) {
        for (PersistentDataStorageFactory<?> factory : Lookup.getDefault().lookupAll(PersistentDataStorageFactory.class)) {
            if (factory.getStorageTypes().contains(type)) {
                DataStorage storage = storageUniqueKey == null ? factory.createStorage() : factory.openStorage(storageUniqueKey);
                attachToBackend(storage, storageUniqueKey);
                return storage;
            }
        }
        return null;
    }

    /** A proxy storage is attached to its backend of the same key. */
    private static void attachToBackend(DataStorage storage, String storageUniqueKey) {
        if (storage instanceof ProxyDataStorage) {
            ProxyDataStorage proxy = (ProxyDataStorage) storage;
            for (PersistentDataStorageFactory<?> backendFactory : Lookup.getDefault().lookupAll(PersistentDataStorageFactory.class)) {
                if (backendFactory.getStorageTypes().contains(proxy.getBackendDataStorageType())) {
                    proxy.attachTo(storageUniqueKey == null ? backendFactory.createStorage() : backendFactory.openStorage(storageUniqueKey));
                    break;
                }
            }
        }
    }

    public DLightSession createNewSession(DLightSessionConfiguration configuration) {
        return new DLightSession(configuration);
    }

    public DLightSession getActiveSession() {
        return activeSession;
    }

    void setActiveSession(DLightSession session) {
        activeSession = session;
    }

    public static DLightManager getDefault() { return INSTANCE; }

    /** The shared session of the storage key, made at the first call and kept until it is closed. */
    public synchronized SharedStorageDLightSession getSharedSession(String storageUniqueKey) {
        SharedStorageDLightSession session = sharedSessions.get(storageUniqueKey);
        if (session == null) {
            session = new SharedStorageDLightSession(storageUniqueKey);
            sharedSessions.put(storageUniqueKey, session);
        }
        return session;
    }

    synchronized void forget(SharedStorageDLightSession session) {
        sharedSessions.values().remove(session);
    }
    public void removeDLightSessionListener(Object listener) {  }
    public void revalidateSessions() {  }
}
