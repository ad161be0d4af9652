package com.sun.tools.analytics.management.db;

import java.io.File;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.spi.storage.DataStorageType;
import org.netbeans.modules.dlight.spi.storage.PersistentDataStorage;
import org.netbeans.modules.dlight.spi.support.DataStorageTypeFactory;
import org.netbeans.modules.dlight.spi.support.SQLDataStorage;
import org.netbeans.modules.dlight.util.DLightLogger;
import org.openide.modules.Places;

/**
 * The analytics storage: an H2 database, in memory or, when persistent, in a file of the user
 * directory named by its key.
 */
public class AnalyticsDataStorage extends SQLDataStorage implements PersistentDataStorage {

    /**
     * The folder of the persistent databases: key "42" is the database persistentURL + "/analytics42".
     */
    public static final String persistentURL = "jdbc:h2:" + new File(Places.getUserDirectory(), "var" + File.separator + "analytics").getAbsolutePath(); // NOI18N
    private static final AtomicInteger memoryCount = new AtomicInteger();
    final String dbURL;
    private final String uniqueKey;
    volatile boolean closed = true;
    boolean isPersistent;
    private final Set<String> loadedTables = new HashSet<String>();

    /** A new database in memory. */
    public AnalyticsDataStorage() {
        this("jdbc:h2:mem:analytics" + memoryCount.incrementAndGet()); // NOI18N
    }

    public AnalyticsDataStorage(String dbURL) {
        this(dbURL, null);
    }

    /** The database of the key: in the user directory when persistent, else in memory. */
    public AnalyticsDataStorage(boolean persistent, String key) {
        this(persistent ? persistentURL + "/analytics" + key : "jdbc:h2:mem:analytics" + key, key); // NOI18N
        isPersistent = persistent;
    }

    private AnalyticsDataStorage(String dbURL, String uniqueKey) {
        this.dbURL = dbURL;
        this.uniqueKey = uniqueKey;
    }

    public void connect() throws SQLException {
        connection = DriverManager.getConnection(dbURL);
        closed = false;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    @Override
    public Collection<DataStorageType> getStorageTypes() {
        List<DataStorageType> types = new ArrayList<DataStorageType>(super.getStorageTypes());
        types.add(0, DataStorageTypeFactory.getInstance().getDataStorageType(AnalyticsDataStorageFactory.ANALYTICS_DATA_STORAGE_TYPE));
        return types;
    }

    /** Takes in the tables an opened database already holds. */
    public void loadSchema() {
        try {
            ResultSet rs = connection.getMetaData().getTables(null, "PUBLIC", null, null); // NOI18N
            while (rs.next()) {
                loadedTables.add(rs.getString("TABLE_NAME").toUpperCase()); // NOI18N
            }
            rs.close();
        } catch (SQLException ex) {
            DLightLogger.getLogger(AnalyticsDataStorage.class).log(Level.WARNING, dbURL, ex);
        }
    }

    @Override
    public boolean hasData(DataTableMetadata data) {
        return loadedTables.contains(data.getName().toUpperCase()) || super.hasData(data);
    }

    @Override
    public boolean shutdown() {
        closed = super.shutdown();
        return closed;
    }
}
