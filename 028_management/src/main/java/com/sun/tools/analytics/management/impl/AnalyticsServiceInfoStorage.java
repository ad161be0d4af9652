/*
 * Keeps analytics sessions, registered tools with their state in each session, the service info of
 * each session, and the hidden and visited marks of issues in the SQL tables that init creates. It
 * also holds a name-to-value map in memory for its own service info. Most public methods go
 * through two private helpers: update binds the values as parameters and returns either a row
 * count or a generated id, and query returns one value. The factory connects and then calls init
 * before handing out an instance. Session ends and tool state changes go to the registered
 * notifiers, and SQL failures are logged and returned as -1, null, false or an empty list.
 */
package com.sun.tools.analytics.management.impl;

import com.sun.tools.analytics.management.AnalyticTool;
import com.sun.tools.analytics.management.AnalyticsNotifier;
import com.sun.tools.analytics.management.AnalyticsSupport;
import com.sun.tools.analytics.management.db.AnalyticsDataStorage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.modules.dlight.spi.storage.DataStorageType;
import org.netbeans.modules.dlight.spi.storage.ServiceInfoDataStorage;
import org.netbeans.modules.dlight.spi.support.DataStorageTypeFactory;
import org.netbeans.modules.dlight.util.DLightLogger;

/**
 * The analytics sessions, the tools and their states per session, the service info of each
 * session and the hidden and visited marks of the issues, kept from one run to the next.
 */
public class AnalyticsServiceInfoStorage extends AnalyticsDataStorage implements ServiceInfoDataStorage {

    /**
     * getStorageTypes puts this type ahead of the types the base class reports.
     */
    public static final DataStorageType DATA_STORAGE_TYPE = DataStorageTypeFactory.getInstance().getDataStorageType("analytics:serviceinfo:storage"); // NOI18N
    private static final Logger log = DLightLogger.getLogger(AnalyticsServiceInfoStorage.class);
    /**
     * A copy-on-write list lets sessionFinished and updateSessionTool iterate over the notifiers
     * while others are being added or removed.
     */
    private final List<AnalyticsNotifier> notifiers = new CopyOnWriteArrayList<AnalyticsNotifier>();
    /**
     * A ConcurrentHashMap rejects null keys and values, so calling put with a null name or value
     * throws NullPointerException.
     */
    private final Map<String, String> info = new ConcurrentHashMap<String, String>();

    static {
        // This runs once at class load, before any instance's init creates the tables; addSession
        // and addTool use the ids these columns produce through the generated keys that update
        // returns.
        AnalyticsSupport.SESSIONS_TABLE.setAutoIncrement(AnalyticsSupport.SESSION_ID_COLUMN);
        AnalyticsSupport.SESSION_STORAGE_TABLE.setAutoIncrement(AnalyticsSupport.SESSION_STORAGE_ID_COLUMN);
        AnalyticsSupport.SERVICE_INFO_TABLE.setAutoIncrement(AnalyticsSupport.ID_COLUMN);
        AnalyticsSupport.SESSION_EXECUTION_CONTEXT.setAutoIncrement(AnalyticsSupport.SESSION_CONTEXT_ID_COLUMN);
        AnalyticsSupport.TOOL_TYPES_TABLE.setAutoIncrement(AnalyticsSupport.TOOL_TYPE_ID_COLUMN);
        AnalyticsSupport.TOOLS_TABLE.setAutoIncrement(AnalyticsSupport.TOOL_ID_COLUMN);
        AnalyticsSupport.SESSION_TOOLS_TABLE.setAutoIncrement(AnalyticsSupport.SESSION_TOOL_ID_COLUMN);
    }

    /**
     * Package-private: instances come from AnalyticsServiceInfoStorageFactory, which passes
     * persistent = true and the key "ServiceInfo".
     */
    AnalyticsServiceInfoStorage(boolean persistent, String key) {
        super(persistent, key);
    }

    /**
     * The static block gives HiddenIssues and VisitedIssues no auto-increment column; mark finds
     * their rows by file, marker and category.
     */
    void init() {
        createTables(Arrays.asList(AnalyticsSupport.SESSIONS_TABLE, AnalyticsSupport.SESSION_STORAGE_TABLE,
                AnalyticsSupport.SERVICE_INFO_TABLE, AnalyticsSupport.SESSION_EXECUTION_CONTEXT, AnalyticsSupport.TOOL_TYPES_TABLE,
                AnalyticsSupport.TOOLS_TABLE, AnalyticsSupport.SESSION_TOOLS_TABLE, AnalyticsSupport.HIDDEN_ISSUES,
                AnalyticsSupport.VISITED_ISSUES));
    }

    @Override
    public Collection<DataStorageType> getStorageTypes() {
        // The base class's collection is copied so that inserting at index 0 does not change it.
        List<DataStorageType> types = new ArrayList<DataStorageType>(super.getStorageTypes());
        types.add(0, DATA_STORAGE_TYPE);
        return types;
    }

    /** Runs the statement with the values as parameters; an INSERT gives its generated id. */
    private int update(String sql, Object... values) throws SQLException {
        PreparedStatement st = prepareStatement(sql);
        try {
            for (int i = 0; i < values.length; i++) {
                // JDBC parameter indexes start at 1, so values[0] fills the first "?".
                st.setObject(i + 1, values[i]);
            }
            int count = st.executeUpdate();
            // The check is on the literal prefix: only SQL text that starts exactly with "INSERT"
            // returns a generated id, and any other statement returns the number of rows affected.
            if (!sql.startsWith("INSERT")) { // NOI18N
                return count;
            }
            ResultSet keys = st.getGeneratedKeys();
            // Returns -1 when the driver reports no generated key.
            return keys.next() ? keys.getInt(1) : -1;
        } finally {
            st.close();
        }
    }

    /** The first column of the first row, or null. */
    private Object query(String sql, Object... values) throws SQLException {
        PreparedStatement st = prepareStatement(sql);
        try {
            for (int i = 0; i < values.length; i++) {
                st.setObject(i + 1, values[i]);
            }
            ResultSet rs = st.executeQuery();
            // Only the first row is read. A matching row whose column is SQL NULL also gives null,
            // so callers cannot tell it apart from having no row.
            return rs.next() ? rs.getObject(1) : null;
        } finally {
            st.close();
        }
    }

    /** Records a session; with no storage key its storage is keyed by the session's id. */
    public synchronized int addSession(String sessionName, String executable, Date startTime, String storageUniqueKey) {
        try {
            // The id generated for the SessionsInfo row becomes the session_id of the two rows
            // that follow.
            int id = update("INSERT INTO SessionsInfo (start_time, session_name) VALUES (?, ?)", new Timestamp(startTime.getTime()), sessionName); // NOI18N
            update("INSERT INTO SessionsExecutionContext (session_id, executable) VALUES (?, ?)", id, executable); // NOI18N
            update("INSERT INTO SessionStorage (session_id, storage_unique_key) VALUES (?, ?)", id, // NOI18N
                    storageUniqueKey == null ? String.valueOf(id) : storageUniqueKey);
            return id;
        } catch (SQLException ex) {
            // The session name is logged as the message; any SQL failure returns -1.
            log.log(Level.WARNING, sessionName, ex);
            return -1;
        }
    }

    public String getStorageUniqueKey(int sessionID) {
        try {
            return (String) query("SELECT storage_unique_key FROM SessionStorage WHERE session_id = ?", sessionID); // NOI18N
        } catch (SQLException ex) {
            log.log(Level.WARNING, null, ex);
            return null;
        }
    }

    /** The latest session run on the executable, or -1 when there is none. */
    public int getLatestSessionID(String executable) {
        try {
            // MAX returns a single row holding NULL when the executable has no sessions, so query
            // returns null and this returns -1. "Latest" means the highest id.
            Object id = query("SELECT MAX(session_id) FROM SessionsExecutionContext WHERE executable = ?", executable); // NOI18N
            return id == null ? -1 : ((Number) id).intValue();
        } catch (SQLException ex) {
            log.log(Level.WARNING, executable, ex);
            return -1;
        }
    }

    public void sessionFinished(int sessionID) {
        try {
            // The end time is the moment of this call, not a time passed in.
            update("UPDATE SessionsInfo SET end_time = ? WHERE id = ?", new Timestamp(System.currentTimeMillis()), sessionID); // NOI18N
        } catch (SQLException ex) {
            log.log(Level.WARNING, null, ex);
        }
        // Notifiers hear FINISHED even when the update above failed and was only logged.
        for (AnalyticsNotifier notifier : notifiers) {
            notifier.analyticsSessionStateChanged(sessionID, AnalyticsNotifier.State.FINISHED);
        }
    }

    /** When the session ended, or null while it runs. */
    public Date getEndDate(int sessionID) {
        try {
            // Returns null both while end_time is still NULL and when no session has this id.
            return (Date) query("SELECT end_time FROM SessionsInfo WHERE id = ?", sessionID); // NOI18N
        } catch (SQLException ex) {
            log.log(Level.WARNING, null, ex);
            return null;
        }
    }

    public void addServiceInfo(int sessionID, ServiceInfoDataStorage serviceInfo) {
        // A null storage or a null map stores nothing.
        if (serviceInfo == null || serviceInfo.getInfo() == null) {
            return;
        }
        try {
            // Each entry becomes one row. An SQLException stops the loop, and rows inserted before
            // it stay.
            for (Map.Entry<String, String> entry : serviceInfo.getInfo().entrySet()) {
                update("INSERT INTO ServiceInfo (session_id, name, value) VALUES (?, ?, ?)", sessionID, entry.getKey(), entry.getValue()); // NOI18N
            }
        } catch (SQLException ex) {
            log.log(Level.WARNING, null, ex);
        }
    }

    /** Registers a tool once, under its name, with its alias and type (dynamic, static, coverage). */
    public synchronized void addTool(String toolName, String toolAlias, String toolType) {
        try {
            // A name that is already registered keeps its first alias and type; later calls with
            // other values change nothing.
            if (query("SELECT id FROM Tools WHERE tool_name = ?", toolName) != null) { // NOI18N
                return;
            }
            Object typeID = query("SELECT id FROM ToolTypes WHERE type = ?", toolType); // NOI18N
            // A type row is created the first time the type is used, and its generated id becomes
            // the tool's type_id.
            if (typeID == null) {
                typeID = update("INSERT INTO ToolTypes (type) VALUES (?)", toolType); // NOI18N
            }
            update("INSERT INTO Tools (tool_name, tool_alias, type_id) VALUES (?, ?, ?)", toolName, toolAlias, typeID); // NOI18N
        } catch (SQLException ex) {
            log.log(Level.WARNING, toolName, ex);
        }
    }

    /** Sets the state of the registered tool in the session and tells the notifiers. */
    public synchronized void updateSessionTool(int sessionID, String toolName, String state) {
        try {
            Object toolID = query("SELECT id FROM Tools WHERE tool_name = ?", toolName); // NOI18N
            // An unregistered tool is logged at FINE only: no row is written and no notifier is
            // told.
            if (toolID == null) {
                log.log(Level.FINE, "Unknown tool {0}", toolName); // NOI18N
                return;
            }
            // A count of 0 means this session has no row for this tool yet, so one is inserted.
            // For example, RUNNING inserts the row and a later DONE updates it. The method is
            // synchronized so that two calls cannot both insert.
            if (update("UPDATE SessionTools SET tool_status = ? WHERE session_id = ? AND tool_id = ?", state, sessionID, toolID) == 0) { // NOI18N
                update("INSERT INTO SessionTools (session_id, tool_id, tool_status) VALUES (?, ?, ?)", sessionID, toolID, state); // NOI18N
            }
            for (AnalyticsNotifier notifier : notifiers) {
                // The id column is read back as a Number, and notifiers receive it as an int.
                notifier.analyticsToolStateChanged(sessionID, ((Number) toolID).intValue(), state);
            }
        } catch (SQLException ex) {
            log.log(Level.WARNING, toolName, ex);
        }
    }

    public List<AnalyticTool> getSessionTools(int sessionID) {
        // No extra condition, so the only parameter is the session id.
        return getSessionTools(sessionID, "", new Object[]{sessionID}); // NOI18N
    }

    public AnalyticTool getSessionTool(int sessionID, int toolID) {
        // The values follow the order of the placeholders: the session id and then the tool id.
        List<AnalyticTool> tools = getSessionTools(sessionID, " AND Tools.id = ?", new Object[]{sessionID, toolID}); // NOI18N
        return tools.isEmpty() ? null : tools.get(0);
    }

    private List<AnalyticTool> getSessionTools(int sessionID, String condition, Object[] values) {
        List<AnalyticTool> result = new ArrayList<AnalyticTool>();
        try {
            // The condition is pasted into the SQL text, and its placeholders must match the
            // values that come after the session id. ORDER BY Tools.id fixes the order of the
            // returned list.
            PreparedStatement st = prepareStatement("SELECT Tools.id, tool_name, type, tool_status FROM SessionTools" // NOI18N
                    + " JOIN Tools ON Tools.id = SessionTools.tool_id JOIN ToolTypes ON ToolTypes.id = Tools.type_id" // NOI18N
                    + " WHERE session_id = ?" + condition + " ORDER BY Tools.id"); // NOI18N
            try {
            for (int i = 0; i < values.length; i++) {
                st.setObject(i + 1, values[i]);
            }
            ResultSet rs = st.executeQuery();
            while (rs.next()) {
                // Columns 1 to 3 build the tool, and its state is set separately from column 4.
                AnalyticTool tool = AnalyticToolAccessor.getDefault().create(rs.getInt(1), rs.getString(2), rs.getString(3));
                AnalyticToolAccessor.getDefault().setState(tool, rs.getString(4));
                result.add(tool);
            }
            } finally {
                st.close();
            }
        } catch (SQLException ex) {
            // After a failure, the tools already read are still returned.
            log.log(Level.WARNING, null, ex);
        }
        return result;
    }

    public void addAnalyticsNotifier(AnalyticsNotifier notifier) {
        // A notifier equal to one already registered is not added again, so it is not told twice.
        if (!notifiers.contains(notifier)) {
            notifiers.add(notifier);
        }
    }

    public void removeAnalyticsNotifier(AnalyticsNotifier notifier) {
        notifiers.remove(notifier);
    }

    public boolean isHidden(String file, long marker, String category) {
        // The table name is concatenated into the SQL, so isMarked, mark and clearMarks work the
        // same way for both mark tables.
        return isMarked("HiddenIssues", file, marker, category); // NOI18N
    }

    public boolean isVisited(String file, long marker, String category) {
        return isMarked("VisitedIssues", file, marker, category); // NOI18N
    }

    public boolean markAsHidden(boolean hidden, String file, long marker, String category) {
        return mark("HiddenIssues", hidden, file, marker, category); // NOI18N
    }

    public boolean markAsVisited(boolean visited, String file, long marker, String category) {
        return mark("VisitedIssues", visited, file, marker, category); // NOI18N
    }

    /** Clears the hidden marks of the rows (_FILE, _MARKER, _CATEGORY). */
    public void markAllAsUnhidden(ResultSet marks) {
        clearMarks("HiddenIssues", marks); // NOI18N
    }

    /** Clears the visited marks of the rows (_FILE, _MARKER, _CATEGORY). */
    public void markAllAsViewed(ResultSet marks) {
        clearMarks("VisitedIssues", marks); // NOI18N
    }

    private boolean isMarked(String table, String file, long marker, String category) {
        try {
            // An issue is marked exactly when its table has a row with the same file, marker and
            // category.
            return query("SELECT marker FROM " + table + " WHERE file = ? AND marker = ? AND category = ?", file, marker, category) != null; // NOI18N
        } catch (SQLException ex) {
            log.log(Level.WARNING, table, ex);
            return false;
        }
    }

    private synchronized boolean mark(String table, boolean mark, String file, long marker, String category) {
        try {
            // Deleting first makes the operation idempotent. Marking twice leaves one row, and
            // marking with false removes the row without inserting.
            update("DELETE FROM " + table + " WHERE file = ? AND marker = ? AND category = ?", file, marker, category); // NOI18N
            if (mark) {
                update("INSERT INTO " + table + " (file, marker, category) VALUES (?, ?, ?)", file, marker, category); // NOI18N
            }
            // Returns true even when nothing was deleted or inserted; false means an SQLException
            // occurred.
            return true;
        } catch (SQLException ex) {
            log.log(Level.WARNING, table, ex);
            return false;
        }
    }

    private void clearMarks(String table, ResultSet marks) {
        try {
            // Columns are read by the labels _FILE, _MARKER and _CATEGORY. A failure inside mark
            // is logged there, and the loop continues with the next row.
            while (marks.next()) {
                mark(table, false, marks.getString("_FILE"), marks.getLong("_MARKER"), marks.getString("_CATEGORY")); // NOI18N
            }
            // Closes the caller's result set once every row has been handled.
            marks.close();
        } catch (SQLException ex) {
            log.log(Level.WARNING, table, ex);
        }
    }

    public Map<String, String> getInfo() {
        // Returns the live map: values put later are visible to whoever holds it, such as
        // addServiceInfo of another storage.
        return info;
    }

    public String getValue(String name) {
        return info.get(name);
    }

    public String put(String name, String value) {
        // Returns the previous value for the name, or null if there was none.
        return info.put(name, value);
    }
}
