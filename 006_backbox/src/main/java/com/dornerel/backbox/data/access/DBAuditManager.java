/*
 * Reads and writes audit records in the AUDITING and AUDIT_ITEMS tables, using connections from
 * the injected DBManager. getArchive builds a SELECT whose WHERE clause and parameter bindings
 * both follow the same fixed order of the four params. getArchiveWithItems loads every audit row
 * first, then attaches AUDIT_ITEMS rows to their parents by AUDIT_ID. insertRecord writes one
 * audit row, reads back its generated key, and hands that key to DBAuditItemsManager.Insert so the
 * detail items are stored. Each method closes its connection and statements, whether it returns
 * normally or throws.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.Audit;
import com.dornerel.backbox.business.objects.AuditItem;
import com.dornerel.backbox.business.objects.AuditWithItems;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * DataBase methods for the Audit data object
 * 
 * @see com.dornerel.backbox.data.access.DBAuditManager DBAuditManager
 * @see com.dornerel.backbox.data.access.db.DBManager DBManager
 *
 */

@Repository(value = "dbAuditManager")
public class DBAuditManager {

    /**
     * Used only by insertRecord, which passes it the new audit ID so it can store the per-item
     * detail rows.
     */
    @Autowired
    private DBAuditItemsManager dbAuditItemsManager;
    private final Logger logger = Logger.getLogger(DBAuditManager.class);

    /**
     * Supplies connections and the close helper for every method here.
     */
    @Autowired
    private DBManager dbManager = null;

  

    /**
     * gets the auditing records from database, filtered by the non-empty
     * params
     *
     * @return List<Audit> - List of the matching audit records
     * @throws SQLException
     *             - error from DB
     *
     */
    public List<Audit> getArchive(String[] params) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<Audit> auditList = new ArrayList<Audit>();
        // Holds how many params are non-empty; it decides whether WHERE is added and, as it counts
        // down, whether an " AND " follows a condition.
        int params_filters = 0;

        // A null element throws NullPointerException here, and indices 0 to 3 are read below, so
        // params needs at least four elements.
        for (String param : params) {
            if (!param.equals("")) {
                params_filters++;
            }
        }

        String strQUERY = "SELECT AUDITING.ID, AUDITING._ACTION, AUDITING.API, AUDITING.ACTION_DATE, AUDITING.USER_NAME, AUDITING.SCREEN, AUDITING.OBJECT_TYPE, AUDITING.OBJECT_NAME, AUDITING.OLD_VALUE, AUDITING.NEW_VALUE FROM AUDITING ";
        String QUARY_CODITION = "";
        if (params_filters > 0) {
            QUARY_CODITION += "WHERE ";
        }

        // After each decrement the counter holds the number of conditions still to come. Example:
        // {"bob", "", "T", ""} starts at 2 and goes to 1, so " AND " is added; it then drops to 0
        // at index 2, giving "WHERE AUDITING.USER_NAME=? AND AUDITING.OBJECT_TYPE=?".
        if (!"".equals(params[0])) {
            QUARY_CODITION = QUARY_CODITION + "AUDITING.USER_NAME=?";
            if (--params_filters > 0) {
                QUARY_CODITION += " AND ";
            }
        }
        if (!"".equals(params[1])) {
            QUARY_CODITION = QUARY_CODITION + "AUDITING._ACTION=?";
            if (--params_filters > 0) {
                QUARY_CODITION += " AND ";
            }
        }
        if (!"".equals(params[2])) {
            QUARY_CODITION = QUARY_CODITION + "AUDITING.OBJECT_TYPE=?";
            if (--params_filters > 0) {
                QUARY_CODITION += " AND ";
            }
        }
        // params[3] filters by an audit item's old or new field value
        if (!"".equals(params[3])) {
            // This condition is always appended last, so it never needs a trailing " AND ", and it
            // adds two placeholders.
            QUARY_CODITION = QUARY_CODITION + " AUDITING.ID=AUDIT_ITEMS.AUDIT_ID AND (AUDIT_ITEMS.OLD_FIELD_VALUE=? OR AUDIT_ITEMS.NEW_FIELD_VALUE=?)";
            // The base query is replaced by a LEFT JOIN on AUDIT_ITEMS with DISTINCT, because one
            // audit row can match several items and would otherwise repeat.
            strQUERY =    "SELECT DISTINCT AUDITING.ID, AUDITING._ACTION, AUDITING.API, AUDITING.ACTION_DATE, AUDITING.USER_NAME, AUDITING.SCREEN, AUDITING.OBJECT_TYPE, AUDITING.OBJECT_NAME, AUDITING.OLD_VALUE, AUDITING.NEW_VALUE FROM AUDITING LEFT JOIN AUDIT_ITEMS ON AUDITING.ID=AUDIT_ITEMS.AUDIT_ID ";
            params_filters--;

        }
        // JDBC parameters are 1-based, and this index must advance in the same order in which the
        // conditions were appended above.
        int statement_counter = 1;



        try {
            strQUERY += QUARY_CODITION;
            // Rows come back with the highest ID first.
            strQUERY += " ORDER BY ID DESC ";
            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            if (!"".equals(params[0])) {
                preparedStatement.setString(statement_counter, params[0]);
                statement_counter++;
            }
            if (!"".equals(params[1])) {
                preparedStatement.setString(statement_counter, params[1]);
                statement_counter++;
            }
            if (!"".equals(params[2])) {
                preparedStatement.setString(statement_counter, params[2]);
                statement_counter++;
            }
            // The same value fills both placeholders, one for OLD_FIELD_VALUE and one for
            // NEW_FIELD_VALUE.
            if (!"".equals(params[3])) {
                preparedStatement.setString(statement_counter, params[3]);
                statement_counter++;
                preparedStatement.setString(statement_counter, params[3]);
            }
            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {

                Audit audit = new Audit(resultSet.getInt("ID"), resultSet.getString("_ACTION"),
                        resultSet.getString("API"), resultSet.getTimestamp("ACTION_DATE"),
                        resultSet.getString("USER_NAME"), resultSet.getString("SCREEN"),
                        resultSet.getString("OBJECT_TYPE"), resultSet.getString("OBJECT_NAME"),
                        resultSet.getString("OLD_VALUE"), resultSet.getString("NEW_VALUE"));
                auditList.add(audit);
            }
        } finally {
            // Runs on success and on exception; any of the three may still be null if an earlier
            // step failed.
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return auditList;
    }

    /**
     * gets all auditing records with it's change items from database
     *
     * @return List<AuditWithItems> - List of all audit records and items
     * @throws SQLException
     *             - error from DB
     *
     */
    public List<AuditWithItems> getArchiveWithItems() throws SQLException {
        // Takes no filters and reads the whole table, highest ID first.
        String query = " SELECT ID, _ACTION, API, ACTION_DATE, USER_NAME, SCREEN, OBJECT_TYPE, OBJECT_NAME, OLD_VALUE, NEW_VALUE FROM AUDITING ORDER BY ID DESC ";

        String itemsQuery = " SELECT ID, AUDIT_ID, ITEM_TYPE, ITEM_ID, CHANGED_FIELD_NAME, OLD_FIELD_VALUE, NEW_FIELD_VALUE FROM AUDIT_ITEMS ";

        // try-with-resources closes both statements and the connection on exit; under JDBC,
        // closing a statement also closes its result set.
        try (Connection connection = dbManager.getConnection();
             PreparedStatement preparedStatement = connection.prepareStatement(query);
             PreparedStatement itemsPreparedStatement = connection.prepareStatement(itemsQuery)) {

            ResultSet resultSet = dbManager.executeQuery(preparedStatement);
            List<AuditWithItems> result = new ArrayList<AuditWithItems>();
            // The list keeps the query order, and the map lets each item row find its parent audit
            // by ID without a search.
            Map<Integer, AuditWithItems> resultAsMap = new HashMap<Integer, AuditWithItems>();
            while (resultSet.next()) {
                AuditWithItems auditWithItems = new AuditWithItems(resultSet.getInt("ID"),
                        resultSet.getString("_ACTION"), resultSet.getString("API"),
                        resultSet.getTimestamp("ACTION_DATE"), resultSet.getString("USER_NAME"),
                        resultSet.getString("SCREEN"), resultSet.getString("OBJECT_TYPE"),
                        resultSet.getString("OBJECT_NAME"), resultSet.getString("OLD_VALUE"),
                        resultSet.getString("NEW_VALUE"), new ArrayList<AuditItem>());

                result.add(auditWithItems);
                resultAsMap.put(auditWithItems.getID(), auditWithItems);
            }

            // The audit result set has been fully read by this point, so the variable is reused
            // for the second query on the same connection.
            resultSet = dbManager.executeQuery(itemsPreparedStatement);
            while (resultSet.next()) {
                AuditWithItems auditWithItems = resultAsMap.get(resultSet.getInt("AUDIT_ID"));
                // Items whose AUDIT_ID matches no loaded audit row are skipped.
                if (auditWithItems == null) {
                    continue;
                }

                List<AuditItem> auditItemDetails = auditWithItems.getDETAILS();
                // Guards against a null details list, although every audit object above is
                // constructed with an empty list.
                if (auditItemDetails == null) {
                    auditItemDetails = new ArrayList<AuditItem>();
                    auditWithItems.setDETAILS(auditItemDetails);
                }

                auditItemDetails.add(new AuditItem(resultSet.getInt("ID"), resultSet.getInt("AUDIT_ID"),
                        resultSet.getString("ITEM_TYPE"), resultSet.getInt("ITEM_ID"),
                        resultSet.getString("CHANGED_FIELD_NAME"), resultSet.getString("OLD_FIELD_VALUE"),
                        resultSet.getString("NEW_FIELD_VALUE")));
            }

            // Items within each audit keep the AUDIT_ITEMS query order, which has no ORDER BY.
            return result;
        }
    }

    /**
     * inserting a new record into auditing table
     *
     * @param ACTION
     * @param API
     * @param USER_NAME
     * @param SCREEN
     * @param OBJECT_TYPE
     * @param OBJECT_NAME
     * @param OLD_VALUE
     * @param old_backup_jobs_names
     * @param old_schedules_names
     * @param NEW_VALUE
     * @throws SQLException -
     *             error from DB
     *
     */
    public void insertRecord(String ACTION, String API, String USER_NAME, String SCREEN, Object OBJECT_TYPE,
                             String OBJECT_NAME, Object OLD_VALUE, String old_backup_jobs_names,
                             String old_schedules_names, Object NEW_VALUE) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;

        try {
            String query = "INSERT INTO AUDITING (_ACTION, API, ACTION_DATE, USER_NAME, SCREEN, OBJECT_TYPE, OBJECT_NAME, OLD_VALUE, NEW_VALUE) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)";

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query, PreparedStatement.RETURN_GENERATED_KEYS);
            preparedStatement.setString(1, ACTION);
            preparedStatement.setString(2, API);
            // The action date comes from the JVM clock, not from the database.
            preparedStatement.setTimestamp(3, new Timestamp(Calendar.getInstance().getTime().getTime()));
            preparedStatement.setString(4, USER_NAME);
            preparedStatement.setString(5, SCREEN);
            // Only the simple class name of OBJECT_TYPE is stored; a null OBJECT_TYPE throws
            // NullPointerException, which the catch below wraps in an SQLException.
            preparedStatement.setString(6, OBJECT_TYPE.getClass().getSimpleName());
            preparedStatement.setString(7, OBJECT_NAME);
            // A null value is stored as an empty string and a String as itself; any other object
            // is stored as its simple class name, so an ArrayList value becomes "ArrayList".
            if (OLD_VALUE == null) {
                preparedStatement.setString(8, "");
            } else if (OLD_VALUE instanceof String) {
                preparedStatement.setString(8, String.valueOf(OLD_VALUE));
            } else {
                preparedStatement.setString(8, OLD_VALUE.getClass().getSimpleName());
            }

            // NEW_VALUE follows the same three-way rule as OLD_VALUE.
            if (NEW_VALUE == null) {
                preparedStatement.setString(9, "");
            } else if (NEW_VALUE instanceof String) {
                preparedStatement.setString(9, String.valueOf(NEW_VALUE));
            } else {
                preparedStatement.setString(9, NEW_VALUE.getClass().getSimpleName());
            }

            int affectedRows = preparedStatement.executeUpdate();

            // If the insert reports zero rows, the call is treated as a failure rather than
            // returning silently.
            if (affectedRows == 0) {
                throw new SQLException("Creating auditing record failed, no rows affected");
            }

            generatedKeys = preparedStatement.getGeneratedKeys();
            // The first generated key is the ID of the new AUDITING row. Items are written only
            // when that key exists and OBJECT_NAME is not "Failure"; a null OBJECT_NAME throws
            // here and is wrapped below.
            if (generatedKeys.next()) {
                if (!OBJECT_NAME.equals("Failure")) {
                    // The raw old and new objects are passed on, not the strings stored above,
                    // together with the two old-name strings.
                    dbAuditItemsManager.Insert(generatedKeys.getInt(1), OBJECT_TYPE, ACTION, OLD_VALUE,
                            old_backup_jobs_names, old_schedules_names, NEW_VALUE);
                }
            } else {
                throw new SQLException("Creating auditing record failed - no generated key obtained");
            }
        }

        catch (Exception e) {
            logger.error("Failed to insert auditing record", e);
            // Every failure is logged, including the SQLExceptions thrown inside the try. An
            // SQLException is rethrown unchanged and any other exception is wrapped, so callers
            // only ever see SQLException.
            if (e instanceof SQLException) {
                throw (SQLException) e;
            }
            throw new SQLException("Failed to insert auditing record", e);
        } finally {
            // Also closes the generated-keys result set, which is still null if the insert failed
            // before it was read.
            dbManager.close(connection, preparedStatement, generatedKeys);
        }
    }
}
