package com.sun.tools.analytics.management.impl;

import java.sql.SQLException;
import java.util.logging.Level;

import org.netbeans.modules.dlight.util.DLightLogger;

/**
 * Opens the analytics service info storage, kept in the user directory.
 */
public class AnalyticsServiceInfoStorageFactory {

    private static final String STORAGE_KEY = "ServiceInfo"; // NOI18N
    private static AnalyticsServiceInfoStorage instance;

    /** The storage shared by the analytics manager and the bug storages, or null if it can't be opened. */
    public static synchronized AnalyticsServiceInfoStorage getStorageInstance() {
        if (instance == null) {
            instance = new AnalyticsServiceInfoStorageFactory().createStorage();
        }
        return instance;
    }

    /** A new connection to the service info storage, or null if it can't be opened. */
    public AnalyticsServiceInfoStorage createStorage() {
        AnalyticsServiceInfoStorage storage = new AnalyticsServiceInfoStorage(true, STORAGE_KEY);
        try {
            storage.connect();
            storage.init();
            return storage;
        } catch (SQLException ex) {
            DLightLogger.getLogger(AnalyticsServiceInfoStorageFactory.class).log(Level.WARNING, STORAGE_KEY, ex);
            return null;
        }
    }
}
