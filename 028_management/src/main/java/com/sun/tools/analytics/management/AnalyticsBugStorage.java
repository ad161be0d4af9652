/*
 * Keeps analysis issues, called bugs here, in an attached SQL storage. It merges reports of the
 * same issue from different sources and mirrors each issue's hidden and visited marks into a
 * separate analytics store. attachTo(DataStorage) has to run before anything else: it creates the
 * error tables, prepares the shared statements, runs a bundled SQL script and obtains the
 * analytics store. Rows then arrive through addData, which sends error rows to the merge-or-insert
 * path and summary rows to the count update. Queries return issues either from the error view or
 * by parent ID. An in-memory list also collects source files for each executable and execution
 * environment.
 */
package com.sun.tools.analytics.management;

import com.sun.tools.analytics.management.impl.AnalyticsServiceInfoStorage;
import com.sun.tools.analytics.management.impl.AnalyticsServiceInfoStorageFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.modules.cnd.dwarfdump.source.SourceFile;
import org.netbeans.modules.dlight.api.datafilter.support.NumericDataFilter;
import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata.Column;
import org.netbeans.modules.dlight.api.storage.DataTableMetadataFilter;
import org.netbeans.modules.dlight.api.storage.DataUtil;
import org.netbeans.modules.dlight.api.support.DataModelSchemeProvider;
import org.netbeans.modules.dlight.core.stack.api.FunctionCall;
import org.netbeans.modules.dlight.core.stack.api.FunctionContext;
import org.netbeans.modules.dlight.core.stack.dataprovider.StackDataProvider;
import org.netbeans.modules.dlight.core.stack.storage.FunctionContextStorage;
import org.netbeans.modules.dlight.management.api.DLightManager;
import org.netbeans.modules.dlight.spi.storage.DataStorage;
import org.netbeans.modules.dlight.spi.storage.DataStorageType;
import org.netbeans.modules.dlight.spi.storage.PersistentDataStorage;
import org.netbeans.modules.dlight.spi.storage.ProxyDataStorage;
import org.netbeans.modules.dlight.spi.storage.ServiceInfoDataStorage;
import org.netbeans.modules.dlight.spi.support.DataStorageTypeFactory;
import org.netbeans.modules.dlight.spi.support.SQLDataStorage;
import org.netbeans.modules.dlight.util.DLightLogger;
import org.netbeans.modules.dlight.util.Range;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.util.Exceptions;

/**
 * Acts as a proxy in front of a "db:sql" backend, so most storage calls are delegated to
 * sqlStorage. Its own logic covers the error and summary tables and the hidden and visited marks.
 * The hidden and visited columns use 0 for marked and 1 for unmarked, and every method here keeps
 * that encoding.
 */
public class AnalyticsBugStorage implements ProxyDataStorage, PersistentDataStorage, FunctionContextStorage {

    private static final java.util.logging.Logger logger = DLightLogger.getLogger(AnalyticsBugStorage.class);
    /**
     * The only type that getStorageTypes and supportsType report, so this storage is matched only
     * when a caller asks for this type.
     */
    public final static DataStorageType BUG_STORAGE_TYPE = DataStorageTypeFactory.getInstance().getDataStorageType("BugStorage"); // NOI18N
    /**
     * Reported by getBackendDataStorageType, which is how an SQLDataStorage ends up being passed
     * to attachTo(DataStorage).
     */
    private final static DataStorageType SQL_STORAGE_TYPE = DataStorageTypeFactory.getInstance().getDataStorageType("db:sql"); // NOI18N
    private final String uniqueKey;
    /**
     * The two tables this proxy claims as its own. hasData answers true for any metadata provided
     * by them without asking the backend.
     */
    private final List<DataTableMetadata> tables;
    /**
     * Set only by attachTo(DataStorage). Every SQL path dereferences it, so any call made before
     * attaching fails.
     */
    private SQLDataStorage sqlStorage;
    /**
     * Merges a new report into an existing error row that has the same file, line and category but
     * a different source string. It binds source, confidence, message, file, line, category and
     * source again.
     */
    private PreparedStatement bugUpdate;
    /**
     * Same merge as bugUpdate, but it also overwrites the stack ID, which adds a parameter after
     * message.
     */
    private PreparedStatement bugUpdateWithStack;
    /**
     * Shared insert of one error row with 16 parameters in column order. Both addBug and _addBug
     * fill it, so they are synchronized on this object.
     */
    private PreparedStatement bugInsert;
    private PreparedStatement bugSelect;
    private PreparedStatement bugsCountUpdate;
    private PreparedStatement bugsCountInsert;
    /**
     * Declared here but never used or set anywhere in the code shown.
     */
    private AtomicInteger bugIdSeq;
    /**
     * Persistent store of hidden and visited marks. A row's key is its file URI with its line, or
     * its binary with its program counter when the file URI is null, together with its category.
     */
    private AnalyticsServiceInfoStorage analyticsStorage;
    /**
     * Supplies named settings such as the execution environment ID. It is set by the second
     * attachTo overload, and getInfo and getExecutionEnviroment need it.
     */
    private ServiceInfoDataStorage serviceInfoStorage;

    /**
     * Package-private, so instances are created from inside this package. The table list is fixed
     * here and never changes afterwards.
     */
    AnalyticsBugStorage(String uniqueKey) {
        this.uniqueKey = uniqueKey;
        tables = Arrays.asList(AnalyticsSupport.ERROR_TABLE, AnalyticsSupport.ERROR_TO_RAWDATA_TABLE);
    }

    /**
     * Runs the bundled source-files script after the statements are prepared. SQL and I/O errors
     * are swallowed on purpose, so attaching still succeeds when the script's statements fail, for
     * example because its objects already exist.
     */
    private void postInit() {
        try {
            // Errors are ignored...
            runSQLScript("source_files_info"); // NOI18N
        } catch (SQLException ex) {
        } catch (IOException ex) {
        }
    }

    /**
     * Executes a classpath SQL script one statement at a time. Lines that start with "-- " are
     * dropped. The other lines are appended with nothing between them until a line ends in ";".
     * For example, "CREATE TABLE t (" followed by "a INT);" runs as "CREATE TABLE t (a INT)". Text
     * after the last semicolon is never executed.
     */
    private void runSQLScript(String scriptName) throws SQLException, IOException {
        InputStream is = AnalyticsBugStorage.class.getClassLoader().getResourceAsStream(
                "com/sun/tools/analytics/management/resources/" + scriptName + ".sql");
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        try {
            String line;
            StringBuilder buf = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("-- ")) { // NOI18N
                    // skip comment
                    continue;
                }
                buf.append(line);
                if (line.endsWith(";")) { // NOI18N
                    String sql = buf.toString();
                    buf.setLength(0);
                    // The trailing semicolon is removed before executing, because the statement
                    // goes through executeUpdate as a single command.
                    String sqlToExecute = sql.substring(0, sql.length() - 1);
                    sqlStorage.executeUpdate(sqlToExecute);
                }
            }
        } finally {
            // Closing the reader in finally also closes the resource stream, even when a statement
            // fails partway through the script.
            reader.close();
        }
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public DataStorageType getBackendDataStorageType() {
        return SQL_STORAGE_TYPE;
    }

    public List<DataTableMetadata> getBackendTablesMetadata() {
        return tables;
    }

    public Collection<DataStorageType> getStorageTypes() {
        return Collections.singleton(BUG_STORAGE_TYPE);
    }

    public boolean supportsType(DataStorageType storageType) {
        return getStorageTypes().contains(storageType);
    }

    /**
     * Creates only what the caller passes in. The error and summary tables are already created in
     * attachTo.
     */
    public void createTables(List<DataTableMetadata> tableMetadatas) {
        sqlStorage.createTables(tableMetadatas);
    }

    /**
     * Has no effect because the schema is created in attachTo.
     */
    public void loadSchema() {
    // do nothing
    }

    /**
     * Must be called with an SQLDataStorage, because the cast fails for any other kind of storage.
     * The order matters: tables first, then statements, then the script, then the analytics store.
     */
    public void attachTo(DataStorage storage) {
        this.sqlStorage = (SQLDataStorage) storage;
        // The error and summary tables are created before any statement is prepared, so every
        // statement below refers to tables that exist.
        sqlStorage.createTables(Arrays.asList(AnalyticsSupport.ERROR_TABLE));
        sqlStorage.createTables(Arrays.asList(AnalyticsSupport.ERRORS_SUMMARY_TABLE));
        try {
            // Confidence combines as c + (1 − c) × p. An existing 0.5 merged with a new 0.4
            // becomes 0.5 + 0.5 × 0.4 = 0.7, so the value rises toward 1 and never goes above it
            // while both inputs lie in [0, 1]. Source and message grow as comma-separated lists.
            bugUpdate = sqlStorage.prepareStatement("UPDATE " + AnalyticsSupport.ERROR_TABLE.getName()
                    // source
                    + " SET " + AnalyticsSupport.SOURCE_COLUMN.getColumnName() + "  = CONCAT(" + AnalyticsSupport.SOURCE_COLUMN.getColumnName() + ", ',', ?), "
                    // confidence
                    + AnalyticsSupport.CONFIDENCE_COLUMN.getColumnName() + " = " + AnalyticsSupport.CONFIDENCE_COLUMN.getColumnName() + " + (1 - " + AnalyticsSupport.CONFIDENCE_COLUMN.getColumnName() + ") * ?, "
                    // message
                    + AnalyticsSupport.MESSAGE_COLUMN.getColumnName() + " = CONCAT(" + AnalyticsSupport.MESSAGE_COLUMN.getColumnName() + ", ',', ?) "
                    //where condition
                    + " WHERE " + AnalyticsSupport.FILE_COLUMN.getColumnName() + " = ? AND " + AnalyticsSupport.LINE_COLUMN.getColumnName() + " = ? AND " + AnalyticsSupport.CATEGORY_COLUMN.getColumnName() + " = ? AND " + AnalyticsSupport.SOURCE_COLUMN.getColumnName() + " != ?"); // NOI18N

            bugUpdateWithStack = sqlStorage.prepareStatement("UPDATE " + AnalyticsSupport.ERROR_TABLE.getName()
                    // source
                    + " SET " + AnalyticsSupport.SOURCE_COLUMN.getColumnName() + "  = CONCAT(" + AnalyticsSupport.SOURCE_COLUMN.getColumnName() + ", ',', ?), "
                    // confidence
                    + AnalyticsSupport.CONFIDENCE_COLUMN.getColumnName() + " = " + AnalyticsSupport.CONFIDENCE_COLUMN.getColumnName() + " + (1 - " + AnalyticsSupport.CONFIDENCE_COLUMN.getColumnName() + ") * ?, "
                    // message
                    + AnalyticsSupport.MESSAGE_COLUMN.getColumnName() + " = CONCAT(" + AnalyticsSupport.MESSAGE_COLUMN.getColumnName() + ", ',', ?), " // NO18N
                    // stack_id
                    + AnalyticsSupport.STACK_ID.getColumnName() + "=? "
                    + " WHERE " + AnalyticsSupport.FILE_COLUMN.getColumnName() + " = ? AND " + AnalyticsSupport.LINE_COLUMN.getColumnName() + " = ? AND " + AnalyticsSupport.CATEGORY_COLUMN.getColumnName() + " = ? AND " + AnalyticsSupport.SOURCE_COLUMN.getColumnName() + " != ?"); // NO18N
            bugInsert = sqlStorage.prepareStatement("INSERT INTO " + AnalyticsSupport.ERROR_TABLE.getName() // NO18N
                    + "( " // NO18N
                    + AnalyticsSupport.SOURCE_COLUMN.getColumnName() + ", " // NO18N
                    + AnalyticsSupport.CONFIDENCE_COLUMN.getColumnName() + ", " // NO18N
                    + AnalyticsSupport.SEVERITY_COLUMN.getColumnName() + ", " // NO18N
                    + AnalyticsSupport.CATEGORY_COLUMN.getColumnName() + ",  " // NO18N 
                    + AnalyticsSupport.MESSAGE_COLUMN.getColumnName() + ", " // NO18N
                    + AnalyticsSupport.FILE_COLUMN.getColumnName() + ", " // NO18N
                    + AnalyticsSupport.LINE_COLUMN.getColumnName() + ", "// NO18N
                    + AnalyticsSupport.STACK_ID.getColumnName() + ", " // NO18N
                    + AnalyticsSupport.BINARY_SOURCE.getColumnName() + ", "// NO18N
                    + AnalyticsSupport.FILE_URI_COLUMN.getColumnName() + "," // NO18N
                    + AnalyticsSupport.RANK_COLUMN.getColumnName() + "," // NO18N
                    + AnalyticsSupport.PARENT_ID.getColumnName() + "," // NO18N
                    + AnalyticsSupport.HIDDEN_COLUMN.getColumnName() + "," // NO18N
                    + AnalyticsSupport.VISITED_COLUMN.getColumnName() + "," // NO18N
                    + AnalyticsSupport.MANGLED_FUNCTION_NAME.getColumnName() + "," // NO18N
                    + AnalyticsSupport.PRORAM_COUNTER.getColumnName() // NO18N
                    + ") " // NO18N
                    + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ? , ?, ?, ?, ?, ?, ?, ?)" // NO18N
                    );
            // Sets the count of the summary row whose id matches. If no such row exists, it
            // changes nothing.
            bugsCountUpdate = sqlStorage.prepareStatement("UPDATE " + AnalyticsSupport.ERRORS_SUMMARY_TABLE.getName() + " SET bugs_count= ? WHERE id = ?"); // NO18N
            bugsCountInsert = sqlStorage.prepareStatement("INSERT INTO " + AnalyticsSupport.ERRORS_SUMMARY_TABLE.getName() + " VALUES (?, ?)");

            // Looks up the file of an error row by id. addBugCount uses it after updating a count.
            bugSelect = sqlStorage.prepareStatement("SELECT file FROM " + AnalyticsSupport.ERROR_TABLE.getName() + " WHERE id=?"); // NO18N
        } catch (SQLException ex) {
            // A preparation failure is only printed, so the statement fields that were not reached
            // stay null and their first later use throws.
            Exceptions.printStackTrace(ex);
        }
        postInit();
        // Obtained last, after the statements exist. The mark lookups in addBug, _addBug and the
        // mark methods depend on it.
        analyticsStorage = AnalyticsServiceInfoStorageFactory.getStorageInstance();
        
    }

    public void attachTo(ServiceInfoDataStorage serviceInfoStorage) {
        this.serviceInfoStorage = serviceInfoStorage;
    }

    /**
     * Reads a named value from the service-info storage, which must be attached first.
     */
    public String getInfo(String name) {
        return serviceInfoStorage.getValue(name);
    }

    /**
     * Counts rows of the given table. The where clause is inserted verbatim. A null or blank
     * clause counts every row, and a missing result, an empty result or an SQL error all give 0.
     */
    public int countBugs(DataTableMetadata tableMetadata, String whereClause) {
        StringBuilder buf = new StringBuilder("SELECT COUNT(*)"); // NOI18N      
        buf.append(" FROM ").append(tableMetadata.getName()); // NOI18N
        if (whereClause != null && !whereClause.trim().isEmpty()) {
            buf.append(" WHERE ").append(whereClause); // NOI18N
        }
        // Goes through the three-argument select with no table name or columns, so the whole query
        // comes from the string built above.
        ResultSet resultSet = select(null, null, buf.toString());
        if (resultSet != null) {
            try {
                try {
                    if (!resultSet.next()) {
                        return 0;
                    }
                    // COUNT(*) yields exactly one row, and its first column is the count.
                    return resultSet.getInt(1);
                } finally {
                    resultSet.close();
                }
            } catch (SQLException ex) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Builds "SET c1= ?, c2= ?" from the row's column names and binds the row's values by
     * position. Names and values therefore have to line up one to one. A failure is printed, not
     * thrown.
     */
    public void updateBugContent(int id, DataRow dataToUpdate) {
        try {
            StringBuilder sqlUpdate = new StringBuilder("UPDATE " + AnalyticsSupport.ERROR_TABLE.getName() + " SET "); // NOI18N
            List<String> columnNames = dataToUpdate.getColumnNames();

            for (int i = 0; i < columnNames.size(); i++) {
                sqlUpdate.append((i == 0) ? " " : ", ").append(columnNames.get(i)).append("= ? "); // NOI18N
            }
            // The id is appended as a literal, so this statement is prepared fresh on each call
            // rather than reused.
            sqlUpdate.append(" WHERE ").append(AnalyticsSupport.ID_COLUMN.getColumnName()).append("= ").append(id); // NOI18N
            PreparedStatement st = sqlStorage.prepareStatement(sqlUpdate.toString());
            try {
                List<? extends Object> values = dataToUpdate.getData();
                for (int i = 0; i < values.size(); i++) {
                    st.setObject(i + 1, values.get(i));
                }
                st.executeUpdate();
            } finally {
                st.close();
            }
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }

    }

    /**
     * Marks one issue and, when asked, its direct children. It returns false if no row has the
     * issue's id, in which case the analytics store and the issue object are left untouched.
     * Otherwise it returns whatever the analytics store reports.
     */
    public synchronized boolean markAsHidden(AnalyticsIssue issue, boolean hidden, boolean reqursive) {
        try {
            // hidden=true writes 0 and hidden=false writes 1, the same encoding that addBug
            // derives from the analytics store.
            PreparedStatement st =
                    sqlStorage.prepareStatement("UPDATE " + AnalyticsSupport.ERROR_TABLE.getName() + " SET " + AnalyticsSupport.HIDDEN_COLUMN.getColumnName() + "=" + (hidden ? 0 : 1) + " WHERE " + AnalyticsSupport.ID_COLUMN.getColumnName() + "=" + issue.getID()); // NOI18N

            int result = st.executeUpdate();
            st.close();

            // If no row matched, the method stops before the persistent store can record a mark
            // for an issue that is not in the table.
            if (result == 0) {
                return false;
            }
            String file = issue.getFileURI();
            // The key follows the same file-or-binary rule used at insert time. With a null file
            // URI, the executable and program counter stand in for the file and line.
            boolean updated = analyticsStorage.markAsHidden(hidden,
                    (file == null) ? issue.getExecutable() : file,
                    (file == null) ? issue.getPC() : issue.getFileLineNumber(),
                    issue.getCategory());
            issue.hide(hidden);
            if (!reqursive) {
                return updated;
            }

            // Only rows whose parent ID equals this issue's id are updated. Grandchildren are not
            // reached, and the child update count does not affect the result.
            st = sqlStorage.prepareStatement("UPDATE " + AnalyticsSupport.ERROR_TABLE.getName() + " SET " + AnalyticsSupport.HIDDEN_COLUMN.getColumnName() + "=" + (hidden ? 0 : 1) + " WHERE " + AnalyticsSupport.PARENT_ID.getColumnName() + "=" + issue.getID()); // NOI18N

            result = st.executeUpdate();
            st.close();

            return updated;
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        }
    }

    /**
     * Answers from the analytics store rather than the table. The choice depends on getFilePath,
     * but the lookup key uses getFileURI.
     */
    public synchronized boolean isVisited(AnalyticsIssue issue) {
        if (issue.getFilePath() != null) {
            return analyticsStorage.isVisited(
                    issue.getFileURI(),
                    issue.getFileLineNumber(),
                    issue.getCategory());
        }

        return analyticsStorage.isVisited(
                issue.getExecutable(),
                issue.getPC(),
                issue.getCategory());
    }

    /**
     * Mirrors markAsHidden for the visited column, with the same 0-means-marked encoding, the same
     * early return on no match and the same one-level child update.
     */
    public synchronized boolean markAsVisited(AnalyticsIssue issue, boolean visited, boolean reqursive) {
        try {
            PreparedStatement st =
                    sqlStorage.prepareStatement("UPDATE " + AnalyticsSupport.ERROR_TABLE.getName() + " SET " + AnalyticsSupport.VISITED_COLUMN.getColumnName() + "=" + (visited ? 0 : 1) + " WHERE " + AnalyticsSupport.ID_COLUMN.getColumnName() + "=" + issue.getID()); // NOI18N

            int result = st.executeUpdate();
            st.close();

            if (result == 0) {
                return false;
            }
            String file = issue.getFileURI();
            boolean updated = analyticsStorage.markAsVisited(visited,
                    (file == null) ? issue.getExecutable() : file,
                    (file == null) ? issue.getPC() : issue.getFileLineNumber(),
                    issue.getCategory());
            issue.markAsVisited(visited);
            if (!reqursive) {
                return updated;
            }

            st = sqlStorage.prepareStatement("UPDATE " + AnalyticsSupport.ERROR_TABLE.getName() + " SET " + AnalyticsSupport.VISITED_COLUMN.getColumnName() + "=" + (visited ? 0 : 1) + " WHERE " + AnalyticsSupport.PARENT_ID.getColumnName() + "=" + issue.getID()); // NOI18N

            result = st.executeUpdate();
            st.close();

            return updated;
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        }
    }

    /**
     * Like isVisited, this answers from the persistent marks, so the result holds even for rows
     * whose column has not been refreshed.
     */
    public synchronized boolean isHidden(AnalyticsIssue issue) {
        if (issue.getFilePath() != null) {
            return analyticsStorage.isHidden(
                    issue.getFileURI(),
                    issue.getFileLineNumber(),
                    issue.getCategory());
        }

        return analyticsStorage.isHidden(
                issue.getExecutable(),
                issue.getPC(),
                issue.getCategory());
    }

    /**
     * True for the two tables this proxy owns; any other table is answered by the backend.
     */
    public boolean hasData(DataTableMetadata data) {
        return data.isProvidedBy(tables) || sqlStorage.hasData(data);
    }
    /**
     * Built in memory by addSourceFileInfo and guarded by its synchronization. getExecutablesInfo
     * hands out this same list.
     */
    private final List<AnalyticsExecutableInfo> executableInfo = new ArrayList<AnalyticsExecutableInfo>();
    
    /**
     * An entry matches when its environment's unique ID equals that of execEnv and its executable
     * equals the given one. An entry whose executable is null never matches.
     */
    private AnalyticsExecutableInfo findBy(String executable, ExecutionEnvironment execEnv) {
        for (AnalyticsExecutableInfo info : executableInfo) {
            if (ExecutionEnvironmentFactory.toUniqueID(info.getExecEnv()).equals(ExecutionEnvironmentFactory.toUniqueID(execEnv))) {
                if (info.getExecutable() != null && info.getExecutable().equals(executable)) {
                    return info;
                }
            }
        }

        return null;

    }

    /**
     * Falls back to the local environment when no environment ID was stored. Otherwise it rebuilds
     * the environment from its unique ID.
     */
    public ExecutionEnvironment getExecutionEnviroment() {
        String execEnvID = serviceInfoStorage.getValue("service.storage.execution.env.key");
        ExecutionEnvironment execEnv = (execEnvID == null) ? ExecutionEnvironmentFactory.getLocal() : ExecutionEnvironmentFactory.fromUniqueID(execEnvID);

        return execEnv;
    }

    /**
     * Adds the files to the entry for this executable and environment, creating the entry with ID
     * -1 on first use. Repeated calls therefore accumulate files on one entry.
     */
    public synchronized void addSourceFileInfo(String executable, ExecutionEnvironment execEnv, List<SourceFile> sourceFiles) {
        AnalyticsExecutableInfo info = findBy(executable, execEnv);
        if (info == null) {
            info = new AnalyticsExecutableInfo(-1L, executable, execEnv);
            executableInfo.add(info);
        }
        info.addSourceFiles(sourceFiles);
    }

    /**
     * Returns the live list, so callers see later additions and are not protected from concurrent
     * changes.
     */
    public Collection<AnalyticsExecutableInfo> getExecutablesInfo() {
        return executableInfo;
    }

    /**
     * No function contexts are kept, so every ID yields null.
     */
    public FunctionContext getFunctionContext(long contextID) {
        return null;
    }

    public PreparedStatement prepareStatement(String sql) throws SQLException {
        return sqlStorage.prepareStatement(sql);
    }

    /**
     * Inserts each row separately and returns one entry per input row, in input order. The entry
     * is the generated-keys result set, or null when no row was written or the insert threw.
     */
    public synchronized List<ResultSet> add(DataTableMetadata table, List<DataRow> data) {
        List<ResultSet> rs = new ArrayList<ResultSet>();
        for (DataRow row : data) {
            try {
                PreparedStatement st = sqlStorage.getPreparedInsertStatement(table, row);
                int res = st.executeUpdate();
                if (res > 0) {
                    rs.add(st.getGeneratedKeys());
                } else {
                    rs.add(null);
                }

            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);

                rs.add(null);
            }
        }

        return rs;
    }

    /**
     * Routes by table name: error rows go through merge-or-insert, summary rows through the count
     * update, and everything else goes straight to the backend.
     */
    public void addData(String tableName, List<DataRow> data) {
        if (AnalyticsSupport.ERROR_TABLE.getName().equals(tableName)) {
            for (DataRow row : data) {
                _addBug(row);
            }
        } else if (AnalyticsSupport.ERRORS_SUMMARY_TABLE.getName().equals(tableName)) {
            for (DataRow row : data) {
                addBugCount(row);
            }
        } else {
            sqlStorage.addData(tableName, data);
        }
    }

    /**
     * Has the same effect as addData, because all of the work already runs in the calling thread.
     */
    public void syncAddData(String tableName, List<DataRow> data) {
        addData(tableName, data);
    }

    /**
     * Closes the prepared statements in order. An exception stops the remaining closes and is only
     * printed, and the result is always true.
     */
    public boolean shutdown() {
        try {
            bugUpdate.close();
            bugUpdateWithStack.close();
            bugInsert.close();
            bugsCountUpdate.close();
            bugsCountInsert.close();
            bugSelect.close();

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }

        return true;
    }

    public synchronized void setBugCounts(String event_id, long count) {
    }

    /**
     * Inserts a row with no merge step and returns its generated ID, or -1 when no key comes back
     * or anything fails. Hidden and visited are taken from the persistent marks, so a previously
     * hidden issue stays hidden when it is reported again.
     */
    public synchronized int addBug(DataRow row) {
        logger.log(Level.FINE, "Add BUG:{0}", row.toString());
        try {
            bugInsert.setString(1, row.getStringValue(AnalyticsSupport.SOURCE_COLUMN.getColumnName()));
            bugInsert.setFloat(2, DataUtil.toFloat(row.getData(AnalyticsSupport.CONFIDENCE_COLUMN.getColumnName())));
            bugInsert.setString(3, row.getStringValue(AnalyticsSupport.SEVERITY_COLUMN.getColumnName()));
            String category = row.getStringValue(AnalyticsSupport.CATEGORY_COLUMN.getColumnName());
            bugInsert.setString(4, category);
            bugInsert.setString(5, row.getStringValue(AnalyticsSupport.MESSAGE_COLUMN.getColumnName()));
            Object fileObj = row.getData(AnalyticsSupport.FILE_COLUMN.getColumnName());
            if (fileObj == null) {
                bugInsert.setNull(6, Types.VARCHAR);
            } else {
                bugInsert.setString(6, row.getStringValue(AnalyticsSupport.FILE_COLUMN.getColumnName()));
            }

            int line = DataUtil.toInt(row.getData(AnalyticsSupport.LINE_COLUMN.getColumnName()));
            
            // The program counter's string form is parsed with Long.decode, so "0x1F" gives 31 and
            // "010" gives 8. A missing value becomes -1 for the mark lookup and SQL NULL in the
            // inserted row.
            long pc = (row.getData(AnalyticsSupport.PRORAM_COUNTER.getColumnName()) == null) ? -1
                    : Long.decode("" + row.getData(AnalyticsSupport.PRORAM_COUNTER.getColumnName()));
            bugInsert.setInt(7, line);
            bugInsert.setInt(8, DataUtil.toInt(row.getData(AnalyticsSupport.STACK_ID.getColumnName())));
            bugInsert.setString(9, row.getStringValue(AnalyticsSupport.BINARY_SOURCE.getColumnName()));
            Object fileURI = row.getData(AnalyticsSupport.FILE_URI_COLUMN.getColumnName());
            String file = (fileURI == null) ? null : row.getStringValue(AnalyticsSupport.FILE_URI_COLUMN.getColumnName());
            if (fileURI == null) {
                bugInsert.setNull(10, Types.VARCHAR);
            } else {
                bugInsert.setString(10, row.getStringValue(AnalyticsSupport.FILE_URI_COLUMN.getColumnName()));
            }
            bugInsert.setFloat(11, DataUtil.toFloat(row.getData(AnalyticsSupport.RANK_COLUMN.getColumnName())));
            if (row.getData(AnalyticsSupport.PARENT_ID.getColumnName()) == null) {
                bugInsert.setNull(12, java.sql.Types.INTEGER);
            } else {
                bugInsert.setInt(12, DataUtil.toInt(row.getData(AnalyticsSupport.PARENT_ID.getColumnName())));
            }

            // The persistent store answers true when the issue is hidden, and that maps to 0. Rows
            // without a file URI are looked up by binary and program counter instead.
            int isHidden = 1;
            if (file == null) {
                isHidden = analyticsStorage.isHidden(
                    row.getStringValue(AnalyticsSupport.BINARY_SOURCE.getColumnName()),
                    pc,
                    category)  ? 0 : 1;
            } else {
                isHidden = analyticsStorage.isHidden(
                        file,
                        line,
                        category) ? 0 : 1;
            }

            bugInsert.setInt(13, isHidden);
            int isVisited = 1;
            if (file == null) {
                isVisited = analyticsStorage.isVisited(
                        row.getStringValue(AnalyticsSupport.BINARY_SOURCE.getColumnName()),
                        pc,
                        category) ? 0 : 1;
            } else {
                isVisited = analyticsStorage.isVisited(file, line, category)  ? 0 : 1;
            }

            bugInsert.setInt(14, isVisited);
            bugInsert.setString(15, row.getStringValue(AnalyticsSupport.MANGLED_FUNCTION_NAME.getColumnName()));

            if (row.getData(AnalyticsSupport.PRORAM_COUNTER.getColumnName()) == null) {
                bugInsert.setNull(16, java.sql.Types.BIGINT);
            } else {
                bugInsert.setLong(16, Long.decode("" + row.getData(AnalyticsSupport.PRORAM_COUNTER.getColumnName())));
            }

            // The caller takes the new row's ID from the generated keys. If the driver returns no
            // key, the method returns -1.
            bugInsert.executeUpdate();
            ResultSet set = bugInsert.getGeneratedKeys();
            if (!set.next()) {
                return -1;
            }

            return set.getInt(1);
        } catch (Throwable ex) {
            logger.log(Level.FINE, "insert={0}", row.toString());
            Exceptions.printStackTrace(ex);
        }

        return -1;
    }

    /**
     * Used for error rows that arrive through addData. It first tries to merge into a matching
     * row. It returns -1 when a merge happened, and otherwise inserts exactly as addBug does and
     * returns the new ID, or -1 on failure.
     */
    private synchronized int _addBug(DataRow row) {
        try {
            int updatedBugCount = 0;
            // A stack ID other than -1 selects the merge that also records the stack. -1 keeps the
            // existing row's stack.
            if (DataUtil.toLong(row.getData(AnalyticsSupport.STACK_ID.getColumnName())) != -1L) {
                bugUpdateWithStack.setString(1, row.getStringValue(AnalyticsSupport.SOURCE_COLUMN.getColumnName()));
                bugUpdateWithStack.setFloat(2, DataUtil.toFloat(row.getData(AnalyticsSupport.CONFIDENCE_COLUMN.getColumnName())));
                bugUpdateWithStack.setString(3, row.getStringValue(AnalyticsSupport.MESSAGE_COLUMN.getColumnName()));
                bugUpdateWithStack.setLong(4, DataUtil.toLong(row.getData(AnalyticsSupport.STACK_ID.getColumnName())));
                bugUpdateWithStack.setString(5, row.getStringValue(AnalyticsSupport.FILE_COLUMN.getColumnName()));
                bugUpdateWithStack.setInt(6, DataUtil.toInt(row.getData(AnalyticsSupport.LINE_COLUMN.getColumnName())));
                bugUpdateWithStack.setString(7, row.getStringValue(AnalyticsSupport.CATEGORY_COLUMN.getColumnName()));
                // The new source is bound twice: once to append, and once so that rows whose whole
                // source string equals it are skipped. The same source reported twice is therefore
                // inserted again instead of being merged.
                bugUpdateWithStack.setString(8, row.getStringValue(AnalyticsSupport.SOURCE_COLUMN.getColumnName()));
                updatedBugCount = bugUpdateWithStack.executeUpdate();


            } else {
                bugUpdate.setString(1, row.getStringValue(AnalyticsSupport.SOURCE_COLUMN.getColumnName()));
                bugUpdate.setFloat(2, DataUtil.toFloat(row.getData(AnalyticsSupport.CONFIDENCE_COLUMN.getColumnName())));
                bugUpdate.setString(3, row.getStringValue(AnalyticsSupport.MESSAGE_COLUMN.getColumnName()));
                bugUpdate.setString(4, row.getStringValue(AnalyticsSupport.FILE_COLUMN.getColumnName()));
                bugUpdate.setInt(5, DataUtil.toInt(row.getData(AnalyticsSupport.LINE_COLUMN.getColumnName())));
                bugUpdate.setString(6, row.getStringValue(AnalyticsSupport.CATEGORY_COLUMN.getColumnName()));
                bugUpdate.setString(7, row.getStringValue(AnalyticsSupport.SOURCE_COLUMN.getColumnName()));
                updatedBugCount = bugUpdate.executeUpdate();
            }
            // Any merged row means the report is already represented, so nothing is inserted and
            // no ID is returned.
            if (updatedBugCount != 0) {
                return -1;
            }

            // From here the insert follows addBug's binding order exactly, 16 parameters in column
            // order.
            bugInsert.setString(1, row.getStringValue(AnalyticsSupport.SOURCE_COLUMN.getColumnName()));
            bugInsert.setFloat(2, DataUtil.toFloat(row.getData(AnalyticsSupport.CONFIDENCE_COLUMN.getColumnName())));
            bugInsert.setString(3, row.getStringValue(AnalyticsSupport.SEVERITY_COLUMN.getColumnName()));
            String category = row.getStringValue(AnalyticsSupport.CATEGORY_COLUMN.getColumnName());            
            bugInsert.setString(4, category);
            bugInsert.setString(5, row.getStringValue(AnalyticsSupport.MESSAGE_COLUMN.getColumnName()));
            Object fileObj = row.getData(AnalyticsSupport.FILE_COLUMN.getColumnName());
            if (fileObj == null) {
                bugInsert.setNull(6, Types.VARCHAR);
            } else {
                bugInsert.setString(6, row.getStringValue(AnalyticsSupport.FILE_COLUMN.getColumnName()));
            }
            int line = DataUtil.toInt(row.getData(AnalyticsSupport.LINE_COLUMN.getColumnName()));
            long pc = (row.getData(AnalyticsSupport.PRORAM_COUNTER.getColumnName()) == null) ? -1
                    : Long.decode("" + row.getData(AnalyticsSupport.PRORAM_COUNTER.getColumnName()));
            bugInsert.setInt(7, line);
            bugInsert.setInt(8, DataUtil.toInt(row.getData(AnalyticsSupport.STACK_ID.getColumnName())));
            bugInsert.setString(9, row.getStringValue(AnalyticsSupport.BINARY_SOURCE.getColumnName()));
            Object fileURI = row.getData(AnalyticsSupport.FILE_URI_COLUMN.getColumnName());
            if (fileURI == null) {
                bugInsert.setNull(10, Types.VARCHAR);
            } else {
                bugInsert.setString(10, row.getStringValue(AnalyticsSupport.FILE_URI_COLUMN.getColumnName()));
            }
            String file = fileURI == null ? null : row.getStringValue(AnalyticsSupport.FILE_URI_COLUMN.getColumnName());
            bugInsert.setFloat(11, DataUtil.toFloat(row.getData(AnalyticsSupport.RANK_COLUMN.getColumnName())));
            if (row.getData(AnalyticsSupport.PARENT_ID.getColumnName()) == null) {
                bugInsert.setNull(12, java.sql.Types.INTEGER);
            } else {
                bugInsert.setInt(12, DataUtil.toInt(row.getData(AnalyticsSupport.PARENT_ID.getColumnName())));
            }

            int isHidden = 1;
            if (file == null) {
                isHidden = analyticsStorage.isHidden(
                    row.getStringValue(AnalyticsSupport.BINARY_SOURCE.getColumnName()),
                    pc,
                    category) ? 0 : 1; 
            } else {
                isHidden = analyticsStorage.isHidden(
                        file,
                        line,
                        category) ? 0 : 1;
            }
            bugInsert.setInt(13, isHidden);

            int isVisited = 1;
            if (file == null) {
                isVisited = analyticsStorage.isVisited(
                        row.getStringValue(AnalyticsSupport.BINARY_SOURCE.getColumnName()),
                        pc,
                        category) ? 0 : 1;               
            } else {
                isVisited = analyticsStorage.isVisited(file, line, category) ? 0 : 1;
            }
            bugInsert.setInt(14, isVisited);

            bugInsert.setString(15, row.getStringValue(AnalyticsSupport.MANGLED_FUNCTION_NAME.getColumnName()));

            if (row.getData(AnalyticsSupport.PRORAM_COUNTER.getColumnName()) == null) {
                bugInsert.setNull(16, java.sql.Types.BIGINT);
            } else {
                bugInsert.setLong(16, Long.decode("" + row.getData(AnalyticsSupport.PRORAM_COUNTER.getColumnName())));
            }

            bugInsert.executeUpdate();
            ResultSet id_value = bugInsert.getGeneratedKeys();
            if (!id_value.next()) {
                return -1;
            }

            return id_value.getInt(1);

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }

        return -1;
    }

    /**
     * Updates the summary count for the row's id, then returns the file of the error row with that
     * same id. It returns null when that row is missing or an SQL error occurs.
     */
    public synchronized String addBugCount(DataRow row) {
        try {
            bugsCountUpdate.setInt(1, DataUtil.toInt(row.getData(AnalyticsSupport.BUGS_COUNT_COLUMN.getColumnName())));
            bugsCountUpdate.setInt(2, DataUtil.toInt(row.getData(AnalyticsSupport.ID_COLUMN.getColumnName())));
            bugsCountUpdate.execute();

            bugSelect.setInt(1, DataUtil.toInt(row.getData(AnalyticsSupport.ID_COLUMN.getColumnName())));
            ResultSet rs = bugSelect.executeQuery();
            if (rs == null) {
                return null;
            }
            if (!rs.next()) {
                return null;
            }

            // Reads by the column label "file", which matches the single column bugSelect asks
            // for.
            return rs.getString("file");

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        return null;
    }

    /**
     * Passes the raw query through to the backend, which countBugs relies on.
     */
    public final ResultSet select(String tableName, List<Column> columns, String sqlQuery) {
        return sqlStorage.select(tableName, columns, sqlQuery);
    }

    public ResultSet select(String tableName, List<Column> columns) {
        return sqlStorage.select(tableName, columns);
    }

    /**
     * Synchronized, unlike the other select overloads, so a filtered select does not interleave
     * with writes that hold this object's lock.
     */
    public final synchronized ResultSet select(DataTableMetadata metadata, Collection<DataTableMetadataFilter> filters) {
        return sqlStorage.select(metadata, filters);
    }

    /**
     * Reads the metadata's columns by name, in metadata order, into a DataRow. The result set must
     * expose every listed column under that name.
     */
    public static DataRow getRow(ResultSet resultSet, DataTableMetadata metadata) throws SQLException {
        List<Object> data = new ArrayList<Object>();
        for (Column c : metadata.getColumns()) {
            data.add(resultSet.getObject(c.getColumnName()));
        }
        DataRow row = new DataRow(metadata.getColumnNames(), data);

        return row;
    }

    /**
     * Returns every issue in the error view whose parent ID equals parentID. An SQL failure is
     * printed, and whatever rows were collected so far are returned.
     */
    public List<AnalyticsIssue> getIssues(int parentID) {
        ResultSet resultSet = sqlStorage.select(AnalyticsSupport.ERROR_TABLE_VIEW.getName(),
                AnalyticsSupport.ERROR_TABLE_VIEW.getColumns(),
                Arrays.asList(new DataTableMetadataFilter(AnalyticsSupport.PARENT_ID, new NumericDataFilter() {

            // A range with equal bounds turns the numeric filter into an equality test on the
            // parent ID.
            public Range getInterval() {
                return new Range(parentID, parentID);
            }
        })));

        List<AnalyticsIssue> result = new ArrayList<AnalyticsIssue>();
        try {
            try {
                while (resultSet.next()) {
                    result.add(AnalyticsIssue.createFrom(getRow(resultSet, AnalyticsSupport.ERROR_TABLE_VIEW)));
                }
            } finally {
                resultSet.close();
            }
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }

        return result;
    }

    /**
     * Selects through the error view with an equality filter on the ID, and returns the first
     * matching issue, or null when there is none or the read fails.
     */
    public AnalyticsIssue getIssue(int issueID) {
        ResultSet resultSet = sqlStorage.select(AnalyticsSupport.ERROR_TABLE_VIEW.getName(),
                AnalyticsSupport.ERROR_TABLE_VIEW.getColumns(),
                Arrays.asList(new DataTableMetadataFilter(AnalyticsSupport.ID_COLUMN, new NumericDataFilter() {

            public Range getInterval() {
                return new Range(issueID, issueID);
            }
        })));

        AnalyticsIssue result = null;
        try {
            try {
                if (resultSet.next()) {
                    result = AnalyticsIssue.createFrom(getRow(resultSet, AnalyticsSupport.ERROR_TABLE_VIEW));
                }
            } finally {
                resultSet.close();
            }
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        return result;
    }

    /**
     * Asks the manager for a stack data provider bound to this storage's unique key. It returns
     * null when no provider is available for the "model:stack" scheme.
     */
    public List<FunctionCall> getCallStackFor(int stackId) {
        StackDataProvider stackDataProvider = (StackDataProvider) DLightManager.getDefault().createDataProvider(
                uniqueKey, DataModelSchemeProvider.getInstance().getScheme("model:stack"), null);
        if (stackDataProvider == null) {
            return null;
        }
        return stackDataProvider.getCallStack(stackId);

    }

    /**
     * Returns the same set as getIssues, children whose parent ID equals issue_id, but builds the
     * view query by hand. A failure yields the rows read so far.
     */
    public List<AnalyticsIssue> getConsequantialIssues(int issue_id) {
        StringBuilder query = new StringBuilder("select "); // NOI18N
        query.append(new SQLDataStorage.EnumStringConstructor().constructEnumString(
                AnalyticsSupport.ERROR_TABLE_VIEW.getColumns(),
                new SQLDataStorage.Convertor<DataTableMetadata.Column>() {

            public String toString(Column item) {
                // Computed view columns are written as "expression AS name", so getRow can still
                // read them by column name.
                return (item.getExpression() == null) ? item.getColumnName() : item.getExpression() + " AS " + item.getColumnName();
            }
        }));
        query.append(" from ").append(AnalyticsSupport.ERROR_TABLE_VIEW.getName()); // NO18N
        query.append(" WHERE ");
        query.append(AnalyticsSupport.PARENT_ID.getColumnName()).append("=").append(issue_id);
        List<AnalyticsIssue> result = new ArrayList<AnalyticsIssue>();
        try {
            PreparedStatement ps = sqlStorage.prepareStatement(query.toString());
            try {
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    DataRow row = getRow(rs, AnalyticsSupport.ERROR_TABLE_VIEW);
                    result.add(AnalyticsIssue.createFrom(row));
                }
            } finally {
                // Closing the statement also closes the result set it produced, under the JDBC
                // rules.
                ps.close();
            }
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        return result;
    }

    /**
     * Clears every hidden mark. It first hands the distinct keys of the rows currently hidden
     * (column 0) to the persistent store, then sets every row to 1. The select has to run before
     * the update, or it would find no hidden rows.
     */
    public void markAllAsUnhidden() {
        try {
            StringBuilder sqlSelect = getSQLSelectForFileMarker();
            sqlSelect.append(" WHERE ").append(AnalyticsSupport.HIDDEN_COLUMN.getColumnName()).append("=").append(0);
            PreparedStatement selectSt = sqlStorage.prepareStatement(sqlSelect.toString());
            try {
                ResultSet resultSet = selectSt.executeQuery();
                analyticsStorage.markAllAsUnhidden(resultSet);
            } finally {
                selectSt.close();
            }
            StringBuilder updateSQL = new StringBuilder();
            updateSQL.append("UPDATE ").append(AnalyticsSupport.ERROR_TABLE.getName()).append(" SET "); // NO18N
            updateSQL.append(AnalyticsSupport.HIDDEN_COLUMN.getColumnName()).append("=").append(1);

            PreparedStatement updateSt = sqlStorage.prepareStatement(updateSQL.toString());
            try {
                updateSt.executeUpdate();
            } finally {
                updateSt.close();
            }
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Clears every visited mark. It first passes the keys of the visited rows (column 0) to the
     * persistent store, then sets every row's visited column to 1.
     */
    public void markAllAsUnviewed() {
        try {
            StringBuilder sqlSelect = getSQLSelectForFileMarker();
            sqlSelect.append(" WHERE ").append(AnalyticsSupport.VISITED_COLUMN.getColumnName()).append("=").append(0);
            PreparedStatement selectSt = sqlStorage.prepareStatement(sqlSelect.toString());
            try {
                ResultSet resultSet = selectSt.executeQuery();
                analyticsStorage.markAllAsViewed(resultSet);
            } finally {
                selectSt.close();
            }
            StringBuilder updateSQL = new StringBuilder();
            updateSQL.append("UPDATE ").append(AnalyticsSupport.ERROR_TABLE.getName()).append(" SET "); // NO18N
            updateSQL.append(AnalyticsSupport.VISITED_COLUMN.getColumnName()).append("=").append(1);

            PreparedStatement updateSt = sqlStorage.prepareStatement(updateSQL.toString());
            try {
                updateSt.executeUpdate();
            } finally {
                updateSt.close();
            }
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        
    }

    /**
     * Builds a select of distinct keys as _FILE, _MARKER and _CATEGORY. CASEWHEN(fileURI IS NULL,
     * a, b) yields a when the URI is null. A row with no file URI therefore gives its binary and
     * program counter, and any other row gives its file URI and line, which is the same key the
     * mark methods use.
     */
    private StringBuilder getSQLSelectForFileMarker() {
        StringBuilder sqlSelect = new StringBuilder();
        sqlSelect.append("SELECT DISTINCT ").append("CASEWHEN(").append(AnalyticsSupport.FILE_URI_COLUMN.getColumnName()).append(" IS NULL,");
        sqlSelect.append(AnalyticsSupport.BINARY_SOURCE.getColumnName()).append(","); // NO18N
        sqlSelect.append(AnalyticsSupport.FILE_URI_COLUMN.getColumnName()).append(") AS _FILE "); // NO18N
        sqlSelect.append(", ").append("CASEWHEN(").append(AnalyticsSupport.FILE_URI_COLUMN.getColumnName()).append(" IS NULL,");
        sqlSelect.append(AnalyticsSupport.PRORAM_COUNTER.getColumnName()).append(","); // NO18N
        sqlSelect.append(AnalyticsSupport.LINE_COLUMN.getColumnName()).append(") AS _MARKER "); // NO18N        
        sqlSelect.append(", ").append(AnalyticsSupport.CATEGORY_COLUMN.getColumnName()).append(" AS _CATEGORY "); // NO18N
        sqlSelect.append(" FROM ").append(AnalyticsSupport.ERROR_TABLE.getName());

        return sqlSelect;
    }
}
