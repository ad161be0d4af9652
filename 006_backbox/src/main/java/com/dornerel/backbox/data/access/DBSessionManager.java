/*
 * Reads and writes rows of the SESSIONS table through JDBC and turns each row into a Session
 * object. Writes go the other way, from a Session object back to a row. Every method borrows a
 * connection from the injected DBManager and runs one or more prepared statements. In a finally
 * block it then hands the connection, statement and result set to dbManager.close, so they are
 * handed back whether the work succeeds or throws. Lookups return lists filtered by option id,
 * type or id set, single sessions found by id, exact name or name suffix, or scalar values such as
 * a session id or a maximum. The two delete methods turn auto-commit off and commit once at the
 * end, removing dependent rows in other tables before the session rows they point to.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.Session;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Registered under the bean name dbSessionManager as a singleton, so one instance serves every
 * caller. It keeps no per-call state in fields, and each method works only with the JDBC objects
 * it opens itself.
 */
@Component("dbSessionManager")
@Scope("singleton")
public class DBSessionManager {

    /**
     * Logs each SQL text at debug level before it is prepared. Only the placeholders appear in the
     * log, not the bound values.
     */
    private final Logger logger = Logger.getLogger(DBSessionManager.class.getName());

    /**
     * Supplies connections and takes JDBC objects back for closing. It must be injected before any
     * method runs, because every method calls it without a null check.
     */
    @Autowired
    DBManager dbManager;

    /**
     * Returns every session of one option in the order the database returns the rows, since the
     * query has no ORDER BY. An option with no sessions yields an empty list, not null.
     */
    public List<Session> SelectAllSessions(int OPTION_ID) throws SQLException {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // Created before the try, so an empty list rather than null is returned when no row
        // matches.
        List<Session> result = new ArrayList<Session>();
        try {
            // These 30 column names must match the names read in the loop below. Renaming a table
            // column means changing both the SELECT list and the getter calls.
            final String QUERY = " SELECT ID, OPTION_ID, QUEUE, NAME, PROMPT, EXTRACOMMAND, WAITFORAFTEREXTRA, WAITFORAFTEREXTRAPASSWORD, "
                    + " USE_USERNAME, USE_PASSWORD, USE_EXTRA_COMMAND, USE_EXTRA_PASSWORD, CONNECTION_TIMEOUT, DEFAULT_COMMAND_TIMEOUT, LOCAL_BACKUP_LOCATION, LOCAL_BACKUP_FILE, "
                    + " LOCAL_WORKING_LOCATION, REMOTE_BACKUP_LOCATION, REMOTE_BACKUP_FILE, REMOTE_WORKING_LOCATION, SNMP_BACKUP, UPLOAD_SUPPORTED, PORT, SESSION_TYPE, "
                    + " FAIL_BARRIER, MONITOR_INTERVAL_TYPE, MONITOR_RUN_INTERVAL, DESCRIPTION, SEVERITY_ALERTS, SOLUTION_ID "
                    + " FROM SESSIONS "
                    + " WHERE OPTION_ID = ? ";
            logger.debug(QUERY);
            con = dbManager.getConnection();
            pstmt = con.prepareStatement(QUERY);
            // The option id is bound as a parameter, so the SQL text stays fixed and the value
            // never becomes part of the string.
            pstmt.setInt(1, OPTION_ID);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                // The constructor takes the first 23 columns by position, so their order must
                // match the Session constructor's parameters. For a numeric column holding SQL
                // NULL, ResultSet.getInt yields 0, while getString yields null.
                Session session = new Session(rs.getInt("ID"), rs.getInt("OPTION_ID"), rs.getInt("QUEUE"), rs.getString("NAME"),
                        rs.getString("PROMPT"), rs.getString("EXTRACOMMAND"), rs.getString("WAITFORAFTEREXTRA"),
                        rs.getString("WAITFORAFTEREXTRAPASSWORD"), rs.getInt("USE_USERNAME"), rs.getInt("USE_PASSWORD"),
                        rs.getInt("USE_EXTRA_COMMAND"), rs.getInt("USE_EXTRA_PASSWORD"), rs.getInt("CONNECTION_TIMEOUT"),
                        rs.getInt("DEFAULT_COMMAND_TIMEOUT"), rs.getString("LOCAL_BACKUP_LOCATION"),
                        rs.getString("LOCAL_BACKUP_FILE"), rs.getString("LOCAL_WORKING_LOCATION"),
                        rs.getString("REMOTE_BACKUP_LOCATION"), rs.getString("REMOTE_BACKUP_FILE"),
                        rs.getString("REMOTE_WORKING_LOCATION"), rs.getString("SNMP_BACKUP"),
                        rs.getInt("UPLOAD_SUPPORTED"), rs.getInt("PORT"));
                // The last seven columns are not constructor arguments and are applied through
                // setters. A NULL SOLUTION_ID or OPTION_ID reads as 0, and Insert and Update turn
                // 0 back into NULL when writing.
                session.setSESSION_TYPE(rs.getString("SESSION_TYPE"));
                session.setFAIL_BARRIER(rs.getInt("FAIL_BARRIER"));
                session.setMonitorIntervalType(rs.getString("MONITOR_INTERVAL_TYPE"));
                session.setMonitorRunInterval(rs.getInt("MONITOR_RUN_INTERVAL"));
                session.setDescription(rs.getString("DESCRIPTION"));
                session.setSeverityAlert(rs.getInt("SEVERITY_ALERTS"));
                session.setSolutionId(rs.getInt("SOLUTION_ID"));
                result.add(session);
            }
        } finally {
            // Runs on both the normal and the exception path, so the connection is handed back
            // even when the query or the row mapping throws.
            dbManager.close(con, pstmt, rs);
        }
        return result;
    }

    /**
     * Uses the same mapping as SelectAllSessions but keeps only rows whose SESSION_TYPE is NULL.
     * Typed sessions, such as those returned by SelectSessionsByType, are left out.
     */
    public List<Session> SelectAllBackupSessions(int OPTION_ID) throws SQLException {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<Session> result = new ArrayList<Session>();
        try {
            // IS NULL is needed here: a comparison written as SESSION_TYPE = NULL is never true in
            // SQL, so it would return no rows.
            final String QUERY = " SELECT ID, OPTION_ID, QUEUE, NAME, PROMPT, EXTRACOMMAND, WAITFORAFTEREXTRA, WAITFORAFTEREXTRAPASSWORD, "
                    + " USE_USERNAME, USE_PASSWORD, USE_EXTRA_COMMAND, USE_EXTRA_PASSWORD, CONNECTION_TIMEOUT, DEFAULT_COMMAND_TIMEOUT, LOCAL_BACKUP_LOCATION, LOCAL_BACKUP_FILE, "
                    + " LOCAL_WORKING_LOCATION, REMOTE_BACKUP_LOCATION, REMOTE_BACKUP_FILE, REMOTE_WORKING_LOCATION, SNMP_BACKUP, UPLOAD_SUPPORTED, PORT, SESSION_TYPE, "
                    + " FAIL_BARRIER, MONITOR_INTERVAL_TYPE, MONITOR_RUN_INTERVAL, DESCRIPTION, SEVERITY_ALERTS, SOLUTION_ID "
                    + " FROM SESSIONS "
                    + " WHERE OPTION_ID = ? AND SESSION_TYPE IS NULL";
            logger.debug(QUERY);
            con = dbManager.getConnection();
            pstmt = con.prepareStatement(QUERY);
            pstmt.setInt(1, OPTION_ID);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                Session session = new Session(rs.getInt("ID"), rs.getInt("OPTION_ID"), rs.getInt("QUEUE"), rs.getString("NAME"),
                        rs.getString("PROMPT"), rs.getString("EXTRACOMMAND"), rs.getString("WAITFORAFTEREXTRA"),
                        rs.getString("WAITFORAFTEREXTRAPASSWORD"), rs.getInt("USE_USERNAME"), rs.getInt("USE_PASSWORD"),
                        rs.getInt("USE_EXTRA_COMMAND"), rs.getInt("USE_EXTRA_PASSWORD"), rs.getInt("CONNECTION_TIMEOUT"),
                        rs.getInt("DEFAULT_COMMAND_TIMEOUT"), rs.getString("LOCAL_BACKUP_LOCATION"),
                        rs.getString("LOCAL_BACKUP_FILE"), rs.getString("LOCAL_WORKING_LOCATION"),
                        rs.getString("REMOTE_BACKUP_LOCATION"), rs.getString("REMOTE_BACKUP_FILE"),
                        rs.getString("REMOTE_WORKING_LOCATION"), rs.getString("SNMP_BACKUP"),
                        rs.getInt("UPLOAD_SUPPORTED"), rs.getInt("PORT"));
                session.setSESSION_TYPE(rs.getString("SESSION_TYPE"));
                session.setFAIL_BARRIER(rs.getInt("FAIL_BARRIER"));
                session.setMonitorIntervalType(rs.getString("MONITOR_INTERVAL_TYPE"));
                session.setMonitorRunInterval(rs.getInt("MONITOR_RUN_INTERVAL"));
                session.setDescription(rs.getString("DESCRIPTION"));
                session.setSeverityAlert(rs.getInt("SEVERITY_ALERTS"));
                session.setSolutionId(rs.getInt("SOLUTION_ID"));
                result.add(session);
            }
        } finally {
            dbManager.close(con, pstmt, rs);
        }
        return result;
    }

    /**
     * Returns one session of the option whose name matches the connect pattern, or null when none
     * does. With several matches only the first row read is used, and no ORDER BY fixes which one
     * that is.
     */
    public Session SelectConnectSessionOnly(int OPTION_ID) throws SQLException {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // Stays null unless a row matches, so callers get null for an option without a matching
        // session.
        Session result = null;
        try {
            final String QUERY_SELECT = " SELECT ID, OPTION_ID, QUEUE, NAME, PROMPT, EXTRACOMMAND, WAITFORAFTEREXTRA, WAITFORAFTEREXTRAPASSWORD, "
                    + " USE_USERNAME, USE_PASSWORD, USE_EXTRA_COMMAND, USE_EXTRA_PASSWORD, CONNECTION_TIMEOUT, DEFAULT_COMMAND_TIMEOUT, LOCAL_BACKUP_LOCATION, LOCAL_BACKUP_FILE, "
                    + " LOCAL_WORKING_LOCATION, REMOTE_BACKUP_LOCATION, REMOTE_BACKUP_FILE, REMOTE_WORKING_LOCATION, SNMP_BACKUP, UPLOAD_SUPPORTED, PORT, SESSION_TYPE, "
                    + " FAIL_BARRIER, MONITOR_INTERVAL_TYPE, MONITOR_RUN_INTERVAL, DESCRIPTION, SEVERITY_ALERTS, SOLUTION_ID ";
            String SQL_FROM = " FROM SESSIONS ";
            // In LIKE, % matches any run of characters and _ matches exactly one. The pattern
            // therefore accepts any name ending in 'connect' with at least one character before
            // it. For example, 'r1_connect' and 'xconnect' both match, while 'connect' alone does
            // not.
            String SQL_WHERE = " WHERE OPTION_ID = ? AND NAME LIKE '%_connect'";
            final String QUERY = QUERY_SELECT + SQL_FROM + SQL_WHERE;

            logger.debug(QUERY);
            con = dbManager.getConnection();
            pstmt = con.prepareStatement(QUERY);
            pstmt.setInt(1, OPTION_ID);
            rs = pstmt.executeQuery();
            // An if rather than a while: at most one row is mapped, and any further matches are
            // ignored.
            if (rs.next()) {
                Session session = new Session(rs.getInt("ID"), rs.getInt("OPTION_ID"), rs.getInt("QUEUE"), rs.getString("NAME"),
                        rs.getString("PROMPT"), rs.getString("EXTRACOMMAND"), rs.getString("WAITFORAFTEREXTRA"),
                        rs.getString("WAITFORAFTEREXTRAPASSWORD"), rs.getInt("USE_USERNAME"), rs.getInt("USE_PASSWORD"),
                        rs.getInt("USE_EXTRA_COMMAND"), rs.getInt("USE_EXTRA_PASSWORD"), rs.getInt("CONNECTION_TIMEOUT"),
                        rs.getInt("DEFAULT_COMMAND_TIMEOUT"), rs.getString("LOCAL_BACKUP_LOCATION"),
                        rs.getString("LOCAL_BACKUP_FILE"), rs.getString("LOCAL_WORKING_LOCATION"),
                        rs.getString("REMOTE_BACKUP_LOCATION"), rs.getString("REMOTE_BACKUP_FILE"),
                        rs.getString("REMOTE_WORKING_LOCATION"), rs.getString("SNMP_BACKUP"),
                        rs.getInt("UPLOAD_SUPPORTED"), rs.getInt("PORT"));
                session.setSESSION_TYPE(rs.getString("SESSION_TYPE"));
                session.setFAIL_BARRIER(rs.getInt("FAIL_BARRIER"));
                session.setMonitorIntervalType(rs.getString("MONITOR_INTERVAL_TYPE"));
                session.setMonitorRunInterval(rs.getInt("MONITOR_RUN_INTERVAL"));
                session.setDescription(rs.getString("DESCRIPTION"));
                session.setSeverityAlert(rs.getInt("SEVERITY_ALERTS"));
                session.setSolutionId(rs.getInt("SOLUTION_ID"));
                result = session;
            }
        } finally {
            dbManager.close(con, pstmt, rs);
        }
        return result;
    }

    /**
     * Returns the id of a session of the option whose name ends in 'restore' with at least one
     * character before it, under the same LIKE rules as the connect lookup. Returns -1 when there
     * is none, so callers must test for -1 rather than 0.
     */
    public int Get_restoreSessionID(int OPTION_ID) throws SQLException {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // -1 is the not-found marker. It is kept only when the query returns no row at all.
        int result = -1;
        try {
            // Only ID is selected, because the caller receives the key alone. With several
            // matching names, the first row read decides the result.
            String QUERY = " SELECT ID FROM SESSIONS"
                    + " WHERE OPTION_ID = ?"
                    + " AND NAME LIKE '%_restore'";
            logger.debug(QUERY);
            con = dbManager.getConnection();
            pstmt = con.prepareStatement(QUERY);
            pstmt.setInt(1, OPTION_ID);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                result = rs.getInt("ID");
            }
        } finally {
            dbManager.close(con, pstmt, rs);
        }
        return result;
    }

    /**
     * Works like the restore lookup but for names ending in 'upload'. A result of -1 means the
     * option has no such session.
     */
    public int Get_uploadSessionID(int OPTION_ID) throws SQLException {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // -1 stays as the result when no session name matches the pattern.
        int result = -1;
        try {
            String QUERY = " SELECT ID FROM SESSIONS"
                    + " WHERE OPTION_ID = ?"
                    + " AND NAME LIKE '%_upload'";
            logger.debug(QUERY);
            con = dbManager.getConnection();
            pstmt = con.prepareStatement(QUERY);
            pstmt.setInt(1, OPTION_ID);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                result = rs.getInt("ID");
            }
        } finally {
            dbManager.close(con, pstmt, rs);
        }
        return result;
    }

    /**
     * Reads every session of every option with no filter, so the list grows with the whole table.
     * No parameter is bound because the query has no placeholders.
     */
    public List<Session> SelectAll() throws SQLException {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<Session> result = new ArrayList<Session>();
        try {
            String QUERY = " SELECT ID, OPTION_ID, QUEUE, NAME, PROMPT, EXTRACOMMAND, WAITFORAFTEREXTRA, WAITFORAFTEREXTRAPASSWORD, "
                    + " USE_USERNAME, USE_PASSWORD, USE_EXTRA_COMMAND, USE_EXTRA_PASSWORD, CONNECTION_TIMEOUT, DEFAULT_COMMAND_TIMEOUT, LOCAL_BACKUP_LOCATION, LOCAL_BACKUP_FILE, "
                    + " LOCAL_WORKING_LOCATION, REMOTE_BACKUP_LOCATION, REMOTE_BACKUP_FILE, REMOTE_WORKING_LOCATION, SNMP_BACKUP, UPLOAD_SUPPORTED, PORT, SESSION_TYPE, "
                    + " FAIL_BARRIER, MONITOR_INTERVAL_TYPE, MONITOR_RUN_INTERVAL, DESCRIPTION, SEVERITY_ALERTS, SOLUTION_ID "
                    + " FROM SESSIONS ";
            logger.debug(QUERY);
            con = dbManager.getConnection();
            pstmt = con.prepareStatement(QUERY);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                Session session = new Session(rs.getInt("ID"), rs.getInt("OPTION_ID"), rs.getInt("QUEUE"), rs.getString("NAME"),
                        rs.getString("PROMPT"), rs.getString("EXTRACOMMAND"), rs.getString("WAITFORAFTEREXTRA"),
                        rs.getString("WAITFORAFTEREXTRAPASSWORD"), rs.getInt("USE_USERNAME"), rs.getInt("USE_PASSWORD"),
                        rs.getInt("USE_EXTRA_COMMAND"), rs.getInt("USE_EXTRA_PASSWORD"), rs.getInt("CONNECTION_TIMEOUT"),
                        rs.getInt("DEFAULT_COMMAND_TIMEOUT"), rs.getString("LOCAL_BACKUP_LOCATION"),
                        rs.getString("LOCAL_BACKUP_FILE"), rs.getString("LOCAL_WORKING_LOCATION"),
                        rs.getString("REMOTE_BACKUP_LOCATION"), rs.getString("REMOTE_BACKUP_FILE"),
                        rs.getString("REMOTE_WORKING_LOCATION"), rs.getString("SNMP_BACKUP"),
                        rs.getInt("UPLOAD_SUPPORTED"), rs.getInt("PORT"));
                session.setSESSION_TYPE(rs.getString("SESSION_TYPE"));
                session.setFAIL_BARRIER(rs.getInt("FAIL_BARRIER"));
                session.setMonitorIntervalType(rs.getString("MONITOR_INTERVAL_TYPE"));
                session.setMonitorRunInterval(rs.getInt("MONITOR_RUN_INTERVAL"));
                session.setDescription(rs.getString("DESCRIPTION"));
                session.setSeverityAlert(rs.getInt("SEVERITY_ALERTS"));
                session.setSolutionId(rs.getInt("SOLUTION_ID"));
                result.add(session);
            }
        } finally {
            dbManager.close(con, pstmt, rs);
        }
        return result;
    }

    /**
     * Writes a new session row and returns the same Session object with its ID set from the
     * database's generated key. Returns null when the insert affects no rows. If the driver
     * returns no key row, the object comes back with the ID it already held.
     */
    public Session Insert(Session session) throws SQLException {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet generatedKeys = null;
        try {
            String QUERY = " INSERT INTO SESSIONS "
                    + " (OPTION_ID, QUEUE, NAME, PROMPT, EXTRACOMMAND, WAITFORAFTEREXTRA, WAITFORAFTEREXTRAPASSWORD, "
                    + " USE_USERNAME, USE_PASSWORD, USE_EXTRA_COMMAND, USE_EXTRA_PASSWORD, CONNECTION_TIMEOUT, DEFAULT_COMMAND_TIMEOUT, LOCAL_BACKUP_LOCATION, LOCAL_BACKUP_FILE, "
                    + " LOCAL_WORKING_LOCATION, REMOTE_BACKUP_LOCATION, REMOTE_BACKUP_FILE, REMOTE_WORKING_LOCATION, SNMP_BACKUP, UPLOAD_SUPPORTED, PORT, SESSION_TYPE, "
                    + " FAIL_BARRIER, MONITOR_INTERVAL_TYPE, MONITOR_RUN_INTERVAL, DESCRIPTION, SEVERITY_ALERTS, SOLUTION_ID) "
                    + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            logger.debug(QUERY);
            con = dbManager.getConnection();
            // RETURN_GENERATED_KEYS asks the driver to expose the new ID, which is read after
            // executeUpdate. ID is left out of the column list, so the database assigns it.
            pstmt = con.prepareStatement(QUERY, Statement.RETURN_GENERATED_KEYS);
            // Positions run from 1 in column-list order, and each setter advances the index.
            // Adding or removing a column means changing the SQL list and the setter sequence
            // together, or every later value shifts into the wrong column.
            int statementIndex = 1;
            // An OPTION_ID of 0 is stored as NULL rather than 0. Readers get 0 back through
            // getInt, so the value comes back as 0 in the object.
            if (session.getOPTION_ID() != 0) {
                pstmt.setInt(statementIndex++, session.getOPTION_ID());
            } else {
                pstmt.setNull(statementIndex++, java.sql.Types.INTEGER);
            }
            pstmt.setInt(statementIndex++, session.getQUEUE());
            pstmt.setString(statementIndex++, session.getNAME());
            pstmt.setString(statementIndex++, session.getPROMPT());
            pstmt.setString(statementIndex++, session.getEXTRACOMMAND());
            pstmt.setString(statementIndex++, session.getWAITFORAFTEREXTRA());
            pstmt.setString(statementIndex++, session.getWAITFORAFTEREXTRAPASSWORD());
            pstmt.setInt(statementIndex++, session.getUSE_USERNAME());
            pstmt.setInt(statementIndex++, session.getUSE_PASSWORD());
            pstmt.setInt(statementIndex++, session.getUSE_EXTRA_COMMAND());
            pstmt.setInt(statementIndex++, session.getUSE_EXTRA_PASSWORD());
            pstmt.setInt(statementIndex++, session.getCONNECTION_TIMEOUT());
            pstmt.setInt(statementIndex++, session.getDEFAULT_COMMAND_TIMEOUT());
            pstmt.setString(statementIndex++, session.getLOCAL_BACKUP_LOCATION());
            pstmt.setString(statementIndex++, session.getLOCAL_BACKUP_FILE());
            pstmt.setString(statementIndex++, session.getLOCAL_WORKING_LOCATION());
            pstmt.setString(statementIndex++, session.getREMOTE_BACKUP_LOCATION());
            pstmt.setString(statementIndex++, session.getREMOTE_BACKUP_FILE());
            pstmt.setString(statementIndex++, session.getREMOTE_WORKING_LOCATION());
            pstmt.setString(statementIndex++, session.getSNMP_BACKUP());
            pstmt.setInt(statementIndex++, session.getUPLOAD_SUPPORTED());
            pstmt.setInt(statementIndex++, session.getPORT());
            pstmt.setString(statementIndex++, session.getSESSION_TYPE());
            pstmt.setInt(statementIndex++, session.getFAIL_BARRIER());
            pstmt.setString(statementIndex++, session.getMonitorIntervalType());
            pstmt.setInt(statementIndex++, session.getMonitorRunInterval());
            pstmt.setString(statementIndex++, session.getDescription());
            pstmt.setInt(statementIndex++, session.getSeverityAlert());
            // SOLUTION_ID follows the same 0-to-NULL rule as OPTION_ID. This is the 29th and last
            // placeholder, so the index is not advanced.
            if (session.getSolutionId() != 0) {
                pstmt.setInt(statementIndex, session.getSolutionId());
            } else {
                pstmt.setNull(statementIndex, java.sql.Types.INTEGER);
            }
            // executeUpdate returns the number of rows written. A single-row INSERT gives 1 when
            // it succeeds.
            int affectedRows = pstmt.executeUpdate();
            // With zero rows the session gets no ID. The finally block still hands the statement
            // back before null is returned.
            if (affectedRows == 0) {
                return null;
            }
            generatedKeys = pstmt.getGeneratedKeys();
            // Only the first column of the first generated-key row is read, and it is stored as
            // the session's ID.
            if (generatedKeys.next()) {
                session.setID(generatedKeys.getInt(1));
            }
        } finally {
            dbManager.close(con, pstmt, generatedKeys);
        }
        return session;
    }

    /**
     * Queries the OPTIONS table, not SESSIONS, and returns the highest option id strictly between
     * 0 and the border. For example, with option ids 1, 5 and 9 and a border of 9, the result is
     * 5.
     */
    public int getBeLowBorderMAX_ID(int BORDER_OPTION_ID) throws SQLException {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        int result = -1;
        try {
            // MAX without GROUP BY always yields one row, even when nothing matches. That NULL
            // maximum is read by getInt as 0, so with no option below the border the method
            // returns 0, not -1.
            final String QUERY = " SELECT MAX(ID) FROM OPTIONS WHERE ID > 0 AND ID < ? ";
            logger.debug(QUERY);
            con = dbManager.getConnection();
            pstmt = con.prepareStatement(QUERY);
            pstmt.setInt(1, BORDER_OPTION_ID);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                result = rs.getInt("MAX(ID)");
            }
        } finally {
            dbManager.close(con, pstmt, rs);
        }
        return result;
    }

    /**
     * Returns the highest option id in the half-open range from low (included) to high (excluded).
     * With ids 1, 5, 9 and 12, low 9 and high 12 give 9. Low 10 and high 12 give 0, because the
     * empty range's NULL maximum reads as 0.
     */
    public int getAboveBorderMAX_ID(int BORDER_OPTION_LOW_ID, int BORDER_OPTION_HIGH_ID) throws SQLException {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        int result = -1;
        try {
            final String QUERY = " SELECT MAX(ID) FROM OPTIONS WHERE ID >= ? AND ID < ? ";
            logger.debug(QUERY);
            con = dbManager.getConnection();
            pstmt = con.prepareStatement(QUERY);
            pstmt.setInt(1, BORDER_OPTION_LOW_ID);
            // Parameter order matters: position 1 is the inclusive lower bound and position 2 the
            // exclusive upper bound. Swapped arguments with low below high describe an empty
            // range.
            pstmt.setInt(2, BORDER_OPTION_HIGH_ID);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                result = rs.getInt("MAX(ID)");
            }
        } finally {
            dbManager.close(con, pstmt, rs);
        }
        return result;
    }

    /**
     * Removes one session together with the rows in other tables that point to it, and its monitor
     * solution if it has one. All of this runs on a single connection with auto-commit off and one
     * commit at the end.
     */
    public void Delete(int ID) throws SQLException {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        int sessionSolutionId=0;
        try {
            con = dbManager.getConnection();
            // With auto-commit off, none of the deletes below become visible to other connections
            // until the commit after the last step.
            con.setAutoCommit(false);
            // The solution id must be read before the session row is deleted, because afterwards
            // the row holding it is gone.
            String QUERY = " SELECT SOLUTION_ID FROM SESSIONS"
                    + " WHERE ID = ? ";
            logger.debug(QUERY);
            pstmt = con.prepareStatement(QUERY);
            pstmt.setInt(1, ID);
            rs = pstmt.executeQuery();
            // A missing session leaves the solution id at 0, which skips the solution delete at
            // the end. A NULL SOLUTION_ID also reads as 0 through getInt.
            if(rs.next()) sessionSolutionId=rs.getInt("SOLUTION_ID");
            // The first result set and statement are closed here because pstmt is reassigned next.
            // Only the last statement reaches the finally block.
            rs.close();
            pstmt.close();

            // This must run before DEVICE_MONITOR is cleared. Its subquery finds monitor fields
            // through this session's DEVICE_MONITOR rows, and once those rows are gone, fields
            // linked only by deviceMonitorID would no longer be found. Both placeholders take the
            // same session id.
            QUERY = " DELETE FROM MONITOR_DYNAMIC_FIELDS WHERE sessionID = ? OR deviceMonitorID IN"
                    + " (SELECT ID FROM DEVICE_MONITOR WHERE SESSION_ID = ?) ";
            logger.debug(QUERY);
            pstmt = con.prepareStatement(QUERY);
            pstmt.setInt(1, ID);
            pstmt.setInt(2, ID);
            pstmt.executeUpdate();

            pstmt.close();
            // Child tables keyed by this session are cleared before SESSIONS itself, so no
            // remaining row refers to the removed session.
            QUERY = " DELETE FROM DEVICE_MONITOR WHERE SESSION_ID = ? ";
            logger.debug(QUERY);
            pstmt = con.prepareStatement(QUERY);
            pstmt.setInt(1, ID);
            pstmt.executeUpdate();

            pstmt.close();
            QUERY = " DELETE FROM COMPLIANCE_SIGNATURES WHERE SESSION_ID = ? ";
            logger.debug(QUERY);
            pstmt = con.prepareStatement(QUERY);
            pstmt.setInt(1, ID);
            pstmt.executeUpdate();

            pstmt.close();
            QUERY = " DELETE FROM TASKS WHERE SESSION_ID = ? ";
            logger.debug(QUERY);
            pstmt = con.prepareStatement(QUERY);
            pstmt.setInt(1, ID);
            pstmt.executeUpdate();

            pstmt.close();
            QUERY = " DELETE FROM SESSIONCOMMANDS WHERE SESSION_ID = ? ";
            logger.debug(QUERY);
            pstmt = con.prepareStatement(QUERY);
            pstmt.setInt(1, ID);
            pstmt.executeUpdate();

            pstmt.close();
            // This table's key column is named sessionID, not SESSION_ID as in the tables above.
            QUERY = " DELETE FROM SESSION_DYNAMIC_FIELDS WHERE sessionID = ? ";
            logger.debug(QUERY);
            pstmt = con.prepareStatement(QUERY);
            pstmt.setInt(1, ID);
            pstmt.executeUpdate();

            pstmt.close();
            // The session row goes last among the session-keyed deletes, after every table that
            // refers to it.
            QUERY = " DELETE FROM SESSIONS WHERE ID = ? ";
            logger.debug(QUERY);
            pstmt = con.prepareStatement(QUERY);
            pstmt.setInt(1, ID);
            pstmt.executeUpdate();


            // The solution is removed only when the session had a non-zero one. Its id was
            // captured in the first step, because the session row that held it is already deleted
            // here.
            if(sessionSolutionId != 0) {
                pstmt.close();
                QUERY = " DELETE FROM MONITOR_SOLUTIONS WHERE ID = ? ";
                logger.debug(QUERY);
                pstmt = con.prepareStatement(QUERY);
                pstmt.setInt(1, sessionSolutionId);
                pstmt.executeUpdate();

            }

            // A single commit: on success, every delete above takes effect together.
            con.commit();
        } finally {
            // Only the last prepared statement is passed here. The earlier statements were closed
            // along the way, and the result set was closed after the first query.
            dbManager.close(con, pstmt);
        }
    }

    /**
     * Deletes every session of one option and their DEVICE_MONITOR rows in one transaction. Unlike
     * Delete, it touches only these two tables.
     */
    public void DeleteByOptionID(int OPTION_ID) throws SQLException {
        Connection con = null;
        PreparedStatement pstmt = null;
        try {
            con = dbManager.getConnection();

            con.setAutoCommit(false);
            // DEVICE_MONITOR rows must go first. The subquery finds them through SESSIONS, which
            // still holds the option's sessions only until the next statement deletes them.
            String QUERY = " DELETE FROM DEVICE_MONITOR WHERE SESSION_ID IN"
                    + " (SELECT ID FROM SESSIONS WHERE OPTION_ID = ?) ";
            logger.debug(QUERY);
            pstmt = con.prepareStatement(QUERY);
            pstmt.setInt(1, OPTION_ID);
            pstmt.executeUpdate();

            pstmt.close();
            QUERY = " DELETE FROM SESSIONS WHERE OPTION_ID = ? ";
            logger.debug(QUERY);
            pstmt = con.prepareStatement(QUERY);
            pstmt.setInt(1, OPTION_ID);
            pstmt.executeUpdate();
            // The commit makes both deletes visible together once each has run.
            con.commit();
        } finally {
            dbManager.close(con, pstmt);
        }
    }

    /**
     * Overwrites every column of the session row whose ID equals session.getID(). It uses the same
     * value order and the same 0-to-NULL rules for OPTION_ID and SOLUTION_ID as Insert. When the
     * ID is not in the table, no row changes and no error is raised.
     */
    public void Update(Session session) throws SQLException {
        Connection con = null;
        PreparedStatement pstmt = null;
        try {
            String QUERY = " UPDATE SESSIONS SET"
                    + " OPTION_ID=?, QUEUE=?, NAME=?, PROMPT=?, EXTRACOMMAND=?, WAITFORAFTEREXTRA=?, WAITFORAFTEREXTRAPASSWORD=?, "
                    + " USE_USERNAME=?, USE_PASSWORD=?, USE_EXTRA_COMMAND=?, USE_EXTRA_PASSWORD=?, CONNECTION_TIMEOUT=?, DEFAULT_COMMAND_TIMEOUT=?, LOCAL_BACKUP_LOCATION=?, LOCAL_BACKUP_FILE=?, "
                    + " LOCAL_WORKING_LOCATION=?, REMOTE_BACKUP_LOCATION=?, REMOTE_BACKUP_FILE=?, REMOTE_WORKING_LOCATION=?, SNMP_BACKUP=?, UPLOAD_SUPPORTED=?, PORT=?, SESSION_TYPE=?, "
                    + " FAIL_BARRIER=?, MONITOR_INTERVAL_TYPE=?, MONITOR_RUN_INTERVAL=?, DESCRIPTION=?, SEVERITY_ALERTS=?, SOLUTION_ID=? "
                    + " WHERE ID = ? ";
            con = dbManager.getConnection();
            pstmt = con.prepareStatement(QUERY, Statement.RETURN_GENERATED_KEYS);
            int statementIndex = 1;
            // As in Insert, an option id of 0 is written as NULL.
            if (session.getOPTION_ID() != 0) {
                pstmt.setInt(statementIndex++, session.getOPTION_ID());
            } else {
                pstmt.setNull(statementIndex++, java.sql.Types.INTEGER);
            }
            pstmt.setInt(statementIndex++, session.getQUEUE());
            pstmt.setString(statementIndex++, session.getNAME());
            pstmt.setString(statementIndex++, session.getPROMPT());
            pstmt.setString(statementIndex++, session.getEXTRACOMMAND());
            pstmt.setString(statementIndex++, session.getWAITFORAFTEREXTRA());
            pstmt.setString(statementIndex++, session.getWAITFORAFTEREXTRAPASSWORD());
            pstmt.setInt(statementIndex++, session.getUSE_USERNAME());
            pstmt.setInt(statementIndex++, session.getUSE_PASSWORD());
            pstmt.setInt(statementIndex++, session.getUSE_EXTRA_COMMAND());
            pstmt.setInt(statementIndex++, session.getUSE_EXTRA_PASSWORD());
            pstmt.setInt(statementIndex++, session.getCONNECTION_TIMEOUT());
            pstmt.setInt(statementIndex++, session.getDEFAULT_COMMAND_TIMEOUT());
            pstmt.setString(statementIndex++, session.getLOCAL_BACKUP_LOCATION());
            pstmt.setString(statementIndex++, session.getLOCAL_BACKUP_FILE());
            pstmt.setString(statementIndex++, session.getLOCAL_WORKING_LOCATION());
            pstmt.setString(statementIndex++, session.getREMOTE_BACKUP_LOCATION());
            pstmt.setString(statementIndex++, session.getREMOTE_BACKUP_FILE());
            pstmt.setString(statementIndex++, session.getREMOTE_WORKING_LOCATION());
            pstmt.setString(statementIndex++, session.getSNMP_BACKUP());
            pstmt.setInt(statementIndex++, session.getUPLOAD_SUPPORTED());
            pstmt.setInt(statementIndex++, session.getPORT());
            pstmt.setString(statementIndex++, session.getSESSION_TYPE());
            pstmt.setInt(statementIndex++, session.getFAIL_BARRIER());
            pstmt.setString(statementIndex++, session.getMonitorIntervalType());
            pstmt.setInt(statementIndex++, session.getMonitorRunInterval());
            pstmt.setString(statementIndex++, session.getDescription());
            pstmt.setInt(statementIndex++, session.getSeverityAlert());
            // Unlike in Insert, the index advances past SOLUTION_ID here, because one more
            // placeholder follows for the WHERE clause.
            if (session.getSolutionId() != 0) {
                pstmt.setInt(statementIndex++, session.getSolutionId());
            } else {
                pstmt.setNull(statementIndex++, java.sql.Types.INTEGER);
            }
            // Position 30 is the ID in the WHERE clause. It selects the row to change but is not
            // itself overwritten.
            pstmt.setInt(statementIndex, session.getID());
            pstmt.executeUpdate();
        } finally {
            dbManager.close(con, pstmt);
        }
    }

    /**
     * Returns the session of the option whose NAME equals the given text exactly, or null when
     * none does. Unlike the LIKE lookups, no wildcards apply. If names repeat within an option,
     * the first row read is returned.
     */
    public Session GetSessionByName(int OPTION_ID, String SESSION_NAME) throws Exception {
        Session result = null;
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            final String QUERY = " SELECT ID, OPTION_ID, QUEUE, NAME, PROMPT, EXTRACOMMAND, WAITFORAFTEREXTRA, WAITFORAFTEREXTRAPASSWORD, "
                    + " USE_USERNAME, USE_PASSWORD, USE_EXTRA_COMMAND, USE_EXTRA_PASSWORD, CONNECTION_TIMEOUT, DEFAULT_COMMAND_TIMEOUT, LOCAL_BACKUP_LOCATION, LOCAL_BACKUP_FILE, "
                    + " LOCAL_WORKING_LOCATION, REMOTE_BACKUP_LOCATION, REMOTE_BACKUP_FILE, REMOTE_WORKING_LOCATION, SNMP_BACKUP, UPLOAD_SUPPORTED, PORT, SESSION_TYPE, "
                    + " FAIL_BARRIER, MONITOR_INTERVAL_TYPE, MONITOR_RUN_INTERVAL, DESCRIPTION, SEVERITY_ALERTS, SOLUTION_ID "
                    + " FROM SESSIONS "
                    + " WHERE OPTION_ID = ? AND NAME = ?";
            logger.debug(QUERY);
            con = dbManager.getConnection();
            pstmt = con.prepareStatement(QUERY);
            pstmt.setInt(1, OPTION_ID);
            // The name is bound as a parameter, so characters such as % or _ in it are compared
            // literally by the = operator.
            pstmt.setString(2, SESSION_NAME);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                Session session = new Session(rs.getInt("ID"), rs.getInt("OPTION_ID"), rs.getInt("QUEUE"),
                        rs.getString("NAME"), rs.getString("PROMPT"), rs.getString("EXTRACOMMAND"), rs.getString("WAITFORAFTEREXTRA"),
                        rs.getString("WAITFORAFTEREXTRAPASSWORD"), rs.getInt("USE_USERNAME"), rs.getInt("USE_PASSWORD"),
                        rs.getInt("USE_EXTRA_COMMAND"), rs.getInt("USE_EXTRA_PASSWORD"), rs.getInt("CONNECTION_TIMEOUT"),
                        rs.getInt("DEFAULT_COMMAND_TIMEOUT"), rs.getString("LOCAL_BACKUP_LOCATION"),
                        rs.getString("LOCAL_BACKUP_FILE"), rs.getString("LOCAL_WORKING_LOCATION"),
                        rs.getString("REMOTE_BACKUP_LOCATION"), rs.getString("REMOTE_BACKUP_FILE"),
                        rs.getString("REMOTE_WORKING_LOCATION"), rs.getString("SNMP_BACKUP"),
                        rs.getInt("UPLOAD_SUPPORTED"), rs.getInt("PORT"));
                session.setSESSION_TYPE(rs.getString("SESSION_TYPE"));
                session.setFAIL_BARRIER(rs.getInt("FAIL_BARRIER"));
                session.setMonitorIntervalType(rs.getString("MONITOR_INTERVAL_TYPE"));
                session.setMonitorRunInterval(rs.getInt("MONITOR_RUN_INTERVAL"));
                session.setDescription(rs.getString("DESCRIPTION"));
                session.setSeverityAlert(rs.getInt("SEVERITY_ALERTS"));
                session.setSolutionId(rs.getInt("SOLUTION_ID"));
                result = session;
            }
        } finally {
            dbManager.close(con, pstmt, rs);
        }
        return result;
    }

    /**
     * Returns the highest QUEUE value among the option's sessions. For example, queues 1, 2 and 3
     * give 3. An option with no sessions still yields one aggregate row, whose NULL reads as 0.
     */
    public int GetLastSessionQueue(int OPTION_ID) throws SQLException {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // -1 is kept only if the driver returns no row, which the aggregate query does not do in
        // standard SQL.
        int result = -1;
        try {
            final String QUERY = " SELECT MAX(QUEUE) FROM SESSIONS WHERE OPTION_ID = ? ";
            logger.debug(QUERY);
            con = dbManager.getConnection();
            pstmt = con.prepareStatement(QUERY);
            pstmt.setInt(1, OPTION_ID);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                result = rs.getInt("MAX(QUEUE)");
            }
        } finally {
            dbManager.close(con, pstmt, rs);
        }
        return result;
    }

    /**
     * Looks up one session by primary key. Returns null when the id does not exist, so callers
     * must check the result before using it.
     */
    public Session GetSessionByID(int ID) throws SQLException {
        Session result = null;
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            final String QUERY = " SELECT ID, OPTION_ID, QUEUE, NAME, PROMPT, EXTRACOMMAND, WAITFORAFTEREXTRA, WAITFORAFTEREXTRAPASSWORD, "
                    + " USE_USERNAME, USE_PASSWORD, USE_EXTRA_COMMAND, USE_EXTRA_PASSWORD, CONNECTION_TIMEOUT, DEFAULT_COMMAND_TIMEOUT, LOCAL_BACKUP_LOCATION, LOCAL_BACKUP_FILE, "
                    + " LOCAL_WORKING_LOCATION, REMOTE_BACKUP_LOCATION, REMOTE_BACKUP_FILE, REMOTE_WORKING_LOCATION, SNMP_BACKUP, UPLOAD_SUPPORTED, PORT, SESSION_TYPE, "
                    + " FAIL_BARRIER, MONITOR_INTERVAL_TYPE, MONITOR_RUN_INTERVAL, DESCRIPTION, SEVERITY_ALERTS, SOLUTION_ID "
                    + " FROM SESSIONS "
                    + " WHERE ID = ?";
            logger.debug(QUERY);
            con = dbManager.getConnection();
            pstmt = con.prepareStatement(QUERY);
            pstmt.setInt(1, ID);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                Session session = new Session(rs.getInt("ID"), rs.getInt("OPTION_ID"), rs.getInt("QUEUE"),
                        rs.getString("NAME"), rs.getString("PROMPT"), rs.getString("EXTRACOMMAND"),
                        rs.getString("WAITFORAFTEREXTRA"), rs.getString("WAITFORAFTEREXTRAPASSWORD"),
                        rs.getInt("USE_USERNAME"), rs.getInt("USE_PASSWORD"),
                        rs.getInt("USE_EXTRA_COMMAND"), rs.getInt("USE_EXTRA_PASSWORD"),
                        rs.getInt("CONNECTION_TIMEOUT"), rs.getInt("DEFAULT_COMMAND_TIMEOUT"),
                        rs.getString("LOCAL_BACKUP_LOCATION"), rs.getString("LOCAL_BACKUP_FILE"),
                        rs.getString("LOCAL_WORKING_LOCATION"), rs.getString("REMOTE_BACKUP_LOCATION"),
                        rs.getString("REMOTE_BACKUP_FILE"), rs.getString("REMOTE_WORKING_LOCATION"),
                        rs.getString("SNMP_BACKUP"), rs.getInt("UPLOAD_SUPPORTED"),
                        rs.getInt("PORT")
                );
                session.setSESSION_TYPE(rs.getString("SESSION_TYPE"));
                session.setFAIL_BARRIER(rs.getInt("FAIL_BARRIER"));
                session.setMonitorIntervalType(rs.getString("MONITOR_INTERVAL_TYPE"));
                session.setMonitorRunInterval(rs.getInt("MONITOR_RUN_INTERVAL"));
                session.setDescription(rs.getString("DESCRIPTION"));
                session.setSeverityAlert(rs.getInt("SEVERITY_ALERTS"));
                session.setSolutionId(rs.getInt("SOLUTION_ID"));
                result = session;
            }
        } finally {
            dbManager.close(con, pstmt, rs);
        }
        return result;
    }

    /**
     * Reads the NAME of a compliance signature linked to the session, not the session's own name.
     * Returns an empty string when no signature row exists. With several signatures, the first row
     * read wins.
     */
    public String GetComplianceSessionNameByID(int ID) throws SQLException {
        String result = "";
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            final String QUERY = " SELECT CS.NAME AS NAME "
                    + " FROM COMPLIANCE_SIGNATURES AS CS "
                    + " WHERE SESSION_ID = ?";
            logger.debug(QUERY);
            con = dbManager.getConnection();
            pstmt = con.prepareStatement(QUERY);
            pstmt.setInt(1, ID);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                result = rs.getString("NAME");
            }
        } finally {
            dbManager.close(con, pstmt, rs);
        }
        return result;
    }

    /**
     * Returns the option's sessions whose SESSION_TYPE equals the given text. Passing null matches
     * nothing, because = never holds against NULL in SQL. Sessions with no type are fetched by
     * SelectAllBackupSessions instead.
     */
    public List<Session> SelectSessionsByType(int OPTION_ID , String SESSION_TYPE) throws SQLException {
        List <Session> result = new ArrayList<Session>();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            final String QUERY = " SELECT ID, OPTION_ID, QUEUE, NAME, PROMPT, EXTRACOMMAND, WAITFORAFTEREXTRA, WAITFORAFTEREXTRAPASSWORD, "
                    + " USE_USERNAME, USE_PASSWORD, USE_EXTRA_COMMAND, USE_EXTRA_PASSWORD, CONNECTION_TIMEOUT, DEFAULT_COMMAND_TIMEOUT, LOCAL_BACKUP_LOCATION, LOCAL_BACKUP_FILE, "
                    + " LOCAL_WORKING_LOCATION, REMOTE_BACKUP_LOCATION, REMOTE_BACKUP_FILE, REMOTE_WORKING_LOCATION, SNMP_BACKUP, UPLOAD_SUPPORTED, PORT, SESSION_TYPE, "
                    + " FAIL_BARRIER, MONITOR_INTERVAL_TYPE, MONITOR_RUN_INTERVAL, DESCRIPTION, SEVERITY_ALERTS, SOLUTION_ID "
                    + " FROM SESSIONS "
                    + " WHERE OPTION_ID = ? AND SESSION_TYPE = ?";
            logger.debug(QUERY);
            con = dbManager.getConnection();
            pstmt = con.prepareStatement(QUERY);
            pstmt.setInt(1, OPTION_ID);
            pstmt.setString(2, SESSION_TYPE);
            rs = pstmt.executeQuery();
            // Every matching row is mapped, so an option with no sessions of this type gives an
            // empty list.
            while (rs.next()) {
                Session session = new Session(rs.getInt("ID"), rs.getInt("OPTION_ID"), rs.getInt("QUEUE"),
                        rs.getString("NAME"), rs.getString("PROMPT"), rs.getString("EXTRACOMMAND"), rs.getString("WAITFORAFTEREXTRA"), rs.getString("WAITFORAFTEREXTRAPASSWORD"),
                        rs.getInt("USE_USERNAME"), rs.getInt("USE_PASSWORD"), rs.getInt("USE_EXTRA_COMMAND"), rs.getInt("USE_EXTRA_PASSWORD"), rs.getInt("CONNECTION_TIMEOUT"), rs.getInt("DEFAULT_COMMAND_TIMEOUT"),
                        rs.getString("LOCAL_BACKUP_LOCATION"), rs.getString("LOCAL_BACKUP_FILE"), rs.getString("LOCAL_WORKING_LOCATION"),
                        rs.getString("REMOTE_BACKUP_LOCATION"), rs.getString("REMOTE_BACKUP_FILE"), rs.getString("REMOTE_WORKING_LOCATION"), rs.getString("SNMP_BACKUP"),
                        rs.getInt("UPLOAD_SUPPORTED"), rs.getInt("PORT"));
                session.setSESSION_TYPE(rs.getString("SESSION_TYPE"));
                session.setFAIL_BARRIER(rs.getInt("FAIL_BARRIER"));
                session.setMonitorIntervalType(rs.getString("MONITOR_INTERVAL_TYPE"));
                session.setMonitorRunInterval(rs.getInt("MONITOR_RUN_INTERVAL"));
                session.setDescription(rs.getString("DESCRIPTION"));
                session.setSeverityAlert(rs.getInt("SEVERITY_ALERTS"));
                session.setSolutionId(rs.getInt("SOLUTION_ID"));
                result.add(session);
            }
        } finally {
            dbManager.close(con, pstmt, rs);
        }
        return result;
    }

    /**
     * Works like SelectSessionsByType but is also restricted to the given session ids. Ids that do
     * not exist, or that belong to another option or type, are simply absent from the list. IDs
     * must not be null, since the loops over it would throw NullPointerException.
     */
    public List<Session> SelectSessionsByTypeAndIds(int OPTION_ID, String SESSION_TYPE, String[] IDs) throws SQLException {
        List <Session> result = new ArrayList<Session>();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // The leading 0 in the IN list keeps the SQL valid when IDs is empty: 'ID IN (0 )'
            // parses, whereas 'ID IN ( )' would not. It also admits a row whose ID is 0 if such a
            // row meets the other conditions.
            String strQUERY = "SELECT * FROM SESSIONS WHERE OPTION_ID = ? AND SESSION_TYPE= ? AND ID IN (0";
            // one bind placeholder per requested session id
            for(String sessionId : IDs) strQUERY += ", ?";
            // Example: IDs {"4", "7"} builds '... ID IN (0, ?, ? ) ', with four placeholders in
            // all.
            strQUERY += " ) ";
            logger.debug(strQUERY);
            con = dbManager.getConnection();
            pstmt = con.prepareStatement(strQUERY);
            pstmt.setInt(1, OPTION_ID);
            pstmt.setString(2, SESSION_TYPE);
            // The id placeholders start at 3 because positions 1 and 2 hold the option id and the
            // type. Each id is bound in array order.
            int statementIndex = 3;
            for(String sessionId : IDs) pstmt.setString(statementIndex++, sessionId);
            rs = pstmt.executeQuery();
            // The columns come from SELECT * but are read by name, so the table's column order
            // does not affect the mapping.
            while (rs.next()) {
                Session session = new Session(rs.getInt("ID"), rs.getInt("OPTION_ID"), rs.getInt("QUEUE"),
                        rs.getString("NAME"), rs.getString("PROMPT"), rs.getString("EXTRACOMMAND"), rs.getString("WAITFORAFTEREXTRA"), rs.getString("WAITFORAFTEREXTRAPASSWORD"),
                        rs.getInt("USE_USERNAME"), rs.getInt("USE_PASSWORD"), rs.getInt("USE_EXTRA_COMMAND"), rs.getInt("USE_EXTRA_PASSWORD"), rs.getInt("CONNECTION_TIMEOUT"), rs.getInt("DEFAULT_COMMAND_TIMEOUT"),
                        rs.getString("LOCAL_BACKUP_LOCATION"), rs.getString("LOCAL_BACKUP_FILE"), rs.getString("LOCAL_WORKING_LOCATION"),
                        rs.getString("REMOTE_BACKUP_LOCATION"), rs.getString("REMOTE_BACKUP_FILE"), rs.getString("REMOTE_WORKING_LOCATION"), rs.getString("SNMP_BACKUP"),
                        rs.getInt("UPLOAD_SUPPORTED"), rs.getInt("PORT"));
                session.setSESSION_TYPE(rs.getString("SESSION_TYPE"));
                session.setFAIL_BARRIER(rs.getInt("FAIL_BARRIER"));
                session.setMonitorIntervalType(rs.getString("MONITOR_INTERVAL_TYPE"));
                session.setMonitorRunInterval(rs.getInt("MONITOR_RUN_INTERVAL"));
                session.setDescription(rs.getString("DESCRIPTION"));
                session.setSeverityAlert(rs.getInt("SEVERITY_ALERTS"));
                session.setSolutionId(rs.getInt("SOLUTION_ID"));
                result.add(session);
            }
        } finally {
            dbManager.close(con, pstmt, rs);
        }
        return result;
    }

}
