/*
 * Plugs AnalyticsBugStorage into the persistent storage factory framework for its single bug
 * storage type. Each create and open call builds a new AnalyticsBugStorage from the given key, and
 * the no-argument create passes null. The open mode is not consulted, so opening and creating with
 * the same key construct the storage the same way.
 */
package com.sun.tools.analytics.management;

import java.util.Arrays;
import java.util.Collection;

import org.netbeans.modules.dlight.spi.storage.DataStorageType;
import org.netbeans.modules.dlight.spi.storage.PersistentDataStorageFactory;

/**
 * Creates and opens Analytics bug storages.
 */
public class AnalyticsBugStorageFactory implements PersistentDataStorageFactory<AnalyticsBugStorage> {

    @Override
    public Collection<DataStorageType> getStorageTypes() {
        return Arrays.asList(new DataStorageType[]{AnalyticsBugStorage.BUG_STORAGE_TYPE});
    }

    @Override
    public AnalyticsBugStorage createStorage() {
        return new AnalyticsBugStorage(null);
    }

    @Override
    public AnalyticsBugStorage createStorage(final String uniqueKey) {
        return new AnalyticsBugStorage(uniqueKey);
    }

    @Override
    public AnalyticsBugStorage openStorage(final String uniqueKey) {
        return new AnalyticsBugStorage(uniqueKey);
    }

    @Override
    public AnalyticsBugStorage openStorage(final String uniqueKey, final PersistentDataStorageFactory.Mode mode) {
        return new AnalyticsBugStorage(uniqueKey);
    }

    @Override
    public String getUniqueKey(final AnalyticsBugStorage storage) {
        // Reads the key back from the storage itself.
        return storage.getUniqueKey();
    }
}
