/*
 * Answers queries about analytics sessions and their tools from an AnalyticsServiceInfoStorage,
 * which must be attached through attachTo(DataStorage) before any query. Session rows are read
 * through SQL selects and cached by session ID. getSessionInfo consults the cache first, while
 * getSessionsList reloads the whole sessions table into the cache and returns a read-only view of
 * it. Whether a session is running comes from the absence of an end date. Each ResultSet is closed
 * in a finally block, and SQL errors are printed or logged and turned into a null result.
 */
package com.sun.tools.analytics.management;

import com.sun.tools.analytics.management.impl.AnalyticsServiceInfoStorage;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.modules.dlight.api.datafilter.DataFilter;
import org.netbeans.modules.dlight.api.dataprovider.DataModelScheme;
import org.netbeans.modules.dlight.api.support.DataModelSchemeProvider;
import org.netbeans.modules.dlight.spi.dataprovider.DataProvider;
import org.netbeans.modules.dlight.spi.storage.DataStorage;
import org.netbeans.modules.dlight.spi.storage.ServiceInfoDataStorage;
import org.openide.util.Exceptions;

public final class AnalyticsServiceInfoProvider implements DataProvider {

    /**
     * Resolved once, by the scheme id "analytics:serviceinfo", when the class is initialized.
     */
    public static final DataModelScheme DATA_SCHEME = DataModelSchemeProvider.getInstance().getScheme("analytics:serviceinfo");
    /**
     * Set by attachTo through a cast, so a storage of any other type fails there with a
     * ClassCastException.
     */
    private AnalyticsServiceInfoStorage analyticsServiceInfoStorage;
    private ServiceInfoDataStorage serviceInfoDataStorage;

    /**
     * Entries are only ever added, so a cached session keeps the values it had when it was first
     * read.
     */
    private final HashMap<Integer,AnalyticSessionInfo> sessionsCache = new HashMap<Integer,AnalyticSessionInfo>();

    public void attachTo(DataStorage storage) {
        this.analyticsServiceInfoStorage = (AnalyticsServiceInfoStorage) storage;
    }

    public void attachTo(ServiceInfoDataStorage serviceInfoDataStorage) {
        this.serviceInfoDataStorage = serviceInfoDataStorage;
    }    

    public void dataFiltersChanged(List<DataFilter> newSet, boolean isAdjusting) {
    }

    public final String getUniqueStorageKey(final int sessionID){
        return analyticsServiceInfoStorage.getStorageUniqueKey(sessionID);
    }

    /**
     * Selects the highest session ID and resolves it through getSessionInfo, so a cached entry is
     * returned without a second query. With no row, or on an SQL error, the result is null.
     */
    public AnalyticSessionInfo getLatestSessionInfo(){
        ResultSet rs = null;
        try {
            rs = analyticsServiceInfoStorage.select(AnalyticsSupport.SESSIONS_TABLE.getName(), AnalyticsSupport.SESSIONS_TABLE.getColumns(), "SELECT MAX(" + AnalyticsSupport.SESSION_ID_COLUMN.getColumnName() + ") AS " + AnalyticsSupport.SESSION_ID_COLUMN.getColumnName() + " FROM " + AnalyticsSupport.SESSIONS_TABLE.getName());
            if (!rs.next()){
                return null;
            }
            return getSessionInfo(rs.getInt(AnalyticsSupport.SESSION_ID_COLUMN.getColumnName()));
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            closeResultSet(rs);
        }
        return null;
    }

    /**
     * Every row read is put into the cache. The returned map is a read-only view of that cache, so
     * sessions cached later also appear in it. On an SQL error the result is null, but rows
     * already read stay cached.
     */
    public Map<Integer,AnalyticSessionInfo> getSessionsList(){
        ResultSet rs = null;
        try {
            rs = analyticsServiceInfoStorage.select(AnalyticsSupport.SESSIONS_TABLE, null);
            while(rs.next()){
                AnalyticSessionInfo sessionInfo = new AnalyticSessionInfo(rs.getString(AnalyticsSupport.SESSION_PROJECT_NAME_COLUMN.getColumnName()),
                          rs.getInt(AnalyticsSupport.SESSION_ID_COLUMN.getColumnName()),
                          rs.getTimestamp(AnalyticsSupport.SESSION_START_TIME_COLUMN.getColumnName()));
                sessionsCache.put(rs.getInt(AnalyticsSupport.SESSION_ID_COLUMN.getColumnName()), sessionInfo);
            }
        } catch (SQLException ex) {
            Logger.getLogger(AnalyticsServiceInfoProvider.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            closeResultSet(rs);
        }
      return Collections.unmodifiableMap(sessionsCache);
    }

    /**
     * A session with no end date is treated as still running.
     */
    public boolean isSessionRunning(int sessionID){
        return (getSessionEndDate(sessionID)== null);
    }
    public Date getSessionEndDate(int sessionID){
        return analyticsServiceInfoStorage.getEndDate(sessionID);
    }

    /**
     * A cache hit returns without reading the storage. Otherwise the row is selected by the ID,
     * cached and returned; with no matching row, or on an SQL error, the result is null.
     */
    public AnalyticSessionInfo getSessionInfo(int id){
        ResultSet rs = null;
        if (sessionsCache.containsKey(id)){
            return sessionsCache.get(id);
        }
        try {
            rs = analyticsServiceInfoStorage.select(AnalyticsSupport.SESSIONS_TABLE.getName(), AnalyticsSupport.SESSIONS_TABLE.getColumns(), "SELECT * FROM " + AnalyticsSupport.SESSIONS_TABLE.getName() + " WHERE " + AnalyticsSupport.SESSION_ID_COLUMN.getColumnName() + "=" + id);
            if (!rs.next()){
                return null;
            }

            AnalyticSessionInfo sessionInfo = new AnalyticSessionInfo(
                        rs.getString(AnalyticsSupport.SESSION_PROJECT_NAME_COLUMN.getColumnName()), 
                        rs.getInt(AnalyticsSupport.SESSION_ID_COLUMN.getColumnName()), 
                        rs.getTimestamp(AnalyticsSupport.SESSION_START_TIME_COLUMN.getColumnName())
                    );

            sessionsCache.put(rs.getInt(AnalyticsSupport.SESSION_ID_COLUMN.getColumnName()), sessionInfo);

            return sessionInfo;
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            closeResultSet(rs);
        }
        return null;
    }
    public List<AnalyticTool> getAnalyticTools(final int sessionID){
        return analyticsServiceInfoStorage.getSessionTools(sessionID);
    }
    public AnalyticTool getAnalyticsTool(final int sessionID, final int tool_id){
        return analyticsServiceInfoStorage.getSessionTool(sessionID, tool_id);
    }

    /**
     * Errors while closing are printed, not thrown, so they never replace the caller's result.
     */
    private static void closeResultSet(ResultSet rs) {
        if (rs != null) {
            try {
                rs.close();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }
}
