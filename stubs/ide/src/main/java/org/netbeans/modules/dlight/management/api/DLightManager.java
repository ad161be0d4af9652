// Stand-in of the IDE host's API (native tools): DLightManager as its callers use it; a data provider is made by
// the registered provider factory that provides the scheme, over the first registered storage of the key it accepts.
package org.netbeans.modules.dlight.management.api;

import org.netbeans.modules.dlight.api.dataprovider.DataModelScheme;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.spi.dataprovider.DataProvider;
import org.netbeans.modules.dlight.spi.dataprovider.DataProviderFactory;
import org.netbeans.modules.dlight.spi.storage.DataStorage;
import org.netbeans.modules.dlight.spi.storage.PersistentDataStorageFactory;
import org.netbeans.modules.dlight.spi.storage.ProxyDataStorage;
import org.openide.util.Lookup;

public class DLightManager {
    private static final DLightManager INSTANCE_ = new DLightManager();

    /** The provider over the storage of the key, a proxy storage attached to its backend of the same key; or null. */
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
                if (storage instanceof ProxyDataStorage) {
                    ProxyDataStorage proxy = (ProxyDataStorage) storage;
                    for (PersistentDataStorageFactory<?> backendFactory : Lookup.getDefault().lookupAll(PersistentDataStorageFactory.class)) {
                        if (backendFactory.getStorageTypes().contains(proxy.getBackendDataStorageType())) {
                            proxy.attachTo(backendFactory.openStorage(storageUniqueKey));
                            break;
                        }
                    }
                }
                DataProvider provider = factory.create();
                provider.attachTo(storage);
                return provider;
            }
        }
        return null;
    }

    public DLightSession createNewSession(Object a0) { return null; }
    public DLightSession getActiveSession() { return null; }
    public static DLightManager getDefault() { return INSTANCE_; }
    public SharedStorageDLightSession getSharedSession(String a0) { return null; }
    public void removeDLightSessionListener(Object a0) {  }
    public void revalidateSessions() {  }
}
