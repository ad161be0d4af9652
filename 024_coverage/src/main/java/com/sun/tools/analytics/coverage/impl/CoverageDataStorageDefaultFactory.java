/*
 * Creates coverage storages and readies their tables. Each create or open call builds a new
 * storage, connects it, creates its tables, and gives null if the database fails. A keyed call
 * makes a persistent storage for that key, and openStorage, with or without a mode, does exactly
 * what createStorage does for the key.
 */
package com.sun.tools.analytics.coverage.impl;

import com.sun.tools.analytics.coverage.spi.CoverageDataStorage;
import com.sun.tools.analytics.coverage.spi.CoverageDataStorageFactory;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.modules.dlight.spi.storage.DataStorageType;

/**
 * Makes the coverage storages: in memory, or persistent in the analytics database of a key.
 */
public class CoverageDataStorageDefaultFactory implements CoverageDataStorageFactory<CoverageDataStorageDefault> {

    /**
     * Reports only the coverage storage type.
     */
    public Collection<DataStorageType> getStorageTypes() {
        return Collections.singletonList(CoverageDataStorage.storageType);
    }

    public CoverageDataStorageDefault createStorage() {
        return connect(new CoverageDataStorageDefault());
    }

    public CoverageDataStorageDefault createStorage(String uniqueKey) {
        return connect(new CoverageDataStorageDefault(true, uniqueKey));
    }

    /**
     * Opening a key delegates to createStorage, so it too builds a new storage and runs connect
     * and init.
     */
    public CoverageDataStorageDefault openStorage(String uniqueKey) {
        return createStorage(uniqueKey);
    }

    /**
     * The mode argument plays no part in the result.
     */
    public CoverageDataStorageDefault openStorage(String uniqueKey, Mode mode) {
        return createStorage(uniqueKey);
    }

    public String getUniqueKey(CoverageDataStorageDefault storage) {
        return storage.getUniqueKey();
    }

    /** The storage with its tables, or null when its database can't be opened. */
    private static CoverageDataStorageDefault connect(CoverageDataStorageDefault storage) {
        try {
            // connect comes before init because init creates the tables through the open
            // connection.
            storage.connect();
            storage.init();
            return storage;
        } catch (SQLException ex) {
            // The failure is logged with the storage's key as its message.
            Logger.getLogger(CoverageDataStorageDefaultFactory.class.getName()).log(Level.WARNING, storage.getUniqueKey(), ex);
            return null;
        }
    }
}
