/*
 * Hands out AnalyticsDataStorage instances and keeps the keyed ones in one static map that every
 * factory instance shares. All three storage-returning methods run under the same static lock, so
 * map lookups, connects and inserts never interleave. createStorage() builds an unkeyed storage
 * that is never cached. createStorage(key) and openStorage(key) first reuse a cached storage that
 * is not closed, drop a closed one, and otherwise build, connect and cache a new persistent
 * storage. An SQLException is logged at FINE and turned into a null result, and nothing is cached
 * in that case.
 */
package com.sun.tools.analytics.management.db;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.netbeans.modules.dlight.spi.storage.DataStorageType;
import org.netbeans.modules.dlight.spi.storage.PersistentDataStorageFactory;
import org.netbeans.modules.dlight.spi.support.DataStorageTypeFactory;
import org.netbeans.modules.dlight.spi.support.SQLDataStorageFactory;
import org.netbeans.modules.dlight.util.DLightLogger;

public class AnalyticsDataStorageFactory extends SQLDataStorageFactory<AnalyticsDataStorage> {

    /**
     * Keyed by the unique key given to createStorage or openStorage; a closed storage stays here
     * until the next lookup under its key removes it.
     */
    private static final Map<String, AnalyticsDataStorage> storagesMap = new HashMap<>();
    static final String ANALYTICS_DATA_STORAGE_TYPE = "db:sql:analytics:h2"; // NOI18N
    /**
     * The lock is static, so it covers all factory instances, just as storagesMap does.
     */
    private static final Lock lock = new Lock();

    private static class Lock {
        public Lock() {}
    }

    private final Collection<DataStorageType> supportedStorageTypes = new ArrayList<>();

    public AnalyticsDataStorageFactory() {
        // The analytics type is added first, followed by whatever types the SQL superclass
        // reports.
        supportedStorageTypes.add(DataStorageTypeFactory.getInstance().getDataStorageType(ANALYTICS_DATA_STORAGE_TYPE));
        supportedStorageTypes.addAll(super.getStorageTypes());
    }

    @Override
    public Collection<DataStorageType> getStorageTypes() {
        return supportedStorageTypes;
    }

    @Override
    public AnalyticsDataStorage createStorage() {
        synchronized (lock) {
            AnalyticsDataStorage result;
            try {
                result = new AnalyticsDataStorage();
                // If connect throws, the catch below logs the exception and the method returns
                // null. A successful storage is returned without being cached, so each call yields
                // a new one.
                result.connect();
                DLightLogger.getLogger(AnalyticsDataStorageFactory.class).log(Level.FINE, "AnalyticsStorage created with the dbURL={0}", result.dbURL); //NOI18N
                return result;
            } catch (SQLException ex) {
                DLightLogger.getLogger(AnalyticsDataStorageFactory.class).log(Level.FINE, null, ex);
            }
            return null;
        }
    }

    @Override
    public AnalyticsDataStorage createStorage(String uniqueKey) {
        synchronized (lock) {
            AnalyticsDataStorage result;
            try {
                result = storagesMap.get(uniqueKey);
                if (result != null && !result.closed) {
                    return result;
                } else if (result != null && result.closed) {
                    storagesMap.remove(uniqueKey);
                }
                DLightLogger.getLogger(AnalyticsDataStorageFactory.class).log(Level.FINE, "Create AnalyticsStorage with unique id={0}", uniqueKey); //NOI18N
                result = new AnalyticsDataStorage(true, uniqueKey);
                result.connect();
                // The storage is marked persistent and put into the map only after connect
                // succeeds, so a failed connect leaves no entry for this key.
                result.isPersistent = true;
                storagesMap.put(uniqueKey, result);
                return result;
            } catch (SQLException ex) {
                DLightLogger.getLogger(AnalyticsDataStorageFactory.class).log(Level.FINE, "Exception has been occured while trying to connect using storageUniqueID=" + uniqueKey, ex); //NOI18N
                return null;
            }
        }
    }

    @Override
    public AnalyticsDataStorage openStorage(String uniqueKey) {
        synchronized (lock) {
            AnalyticsDataStorage result;
            try {
                result = storagesMap.get(uniqueKey);
                if (result != null && !result.closed) {
                    return result;
                } else if (result != null && result.closed) {
                    storagesMap.remove(uniqueKey);
                }
                // The key is appended directly, so key "42" gives persistentURL + "/analytics42".
                String dbURL = AnalyticsDataStorage.persistentURL + "/analytics" + uniqueKey;
                DLightLogger.getLogger(AnalyticsDataStorageFactory.class).log(Level.FINE, "Trying to open AnalyticsStorage with the uniqueID={0} and dbURL={1}", new String[]{uniqueKey, dbURL}); //NOI18N
                DLightLogger.getLogger(AnalyticsDataStorageFactory.class).log(Level.FINE, "Stack Trace is {0}", Arrays.toString(Thread.currentThread().getStackTrace())); //NOI18N
                if (dbURL != null) {
                    result = new AnalyticsDataStorage(dbURL);
                    result.connect();
                    // Unlike createStorage(key), an opened storage loads its existing schema right
                    // after connecting.
                    result.loadSchema();
                    result.isPersistent = true;
                    DLightLogger.getLogger(AnalyticsDataStorageFactory.class).log(Level.FINE, "AnalyticsStorage with the uniqueID={0} and dbURL={1} successfully OPENED", new String[]{uniqueKey, dbURL}); //NOI18N
                    storagesMap.put(uniqueKey, result);
                    return result;
                } else {
                    return createStorage(uniqueKey);
                }
            } catch (SQLException ex) {
                DLightLogger.getLogger(AnalyticsDataStorageFactory.class).log(Level.FINE, null, ex);
            }
            return null;
        }
    }

    /**
     * Returns the storage's database URL, which is not the key under which storagesMap holds it.
     */
    public String getUniqueKey(AnalyticsDataStorage storage) {
        return storage.dbURL;
    }

    @Override
    public AnalyticsDataStorage openStorage(String uniqueKey, PersistentDataStorageFactory.Mode mode) {
        // The mode is ignored; this behaves exactly like openStorage(uniqueKey).
        return openStorage(uniqueKey);
    }
}
