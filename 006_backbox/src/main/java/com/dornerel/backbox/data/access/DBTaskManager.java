/*
 * Reads and writes tasks and their related rows in a relational database through plain JDBC. A
 * task is stored as a TASKS row tied to a SESSIONS row of type 'TASK'. Its commands are
 * SESSIONCOMMANDS rows keyed by that session id, and its dynamic fields are TASK_DYNAMIC_FIELDS
 * rows keyed by the task id. Each method gets its own connection from the injected DBManager and
 * hands its JDBC objects to dbManager.close in a finally block. The write methods turn auto-commit
 * off so that their several statements are committed together at the end. A site id of zero means
 * no site filter when reading or deleting, and a NULL SITEID when inserting.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.SessionCommand;
import com.dornerel.backbox.business.objects.Task;
import com.dornerel.backbox.business.objects.TaskDynamicField;
import com.dornerel.backbox.business.objects.TaskToShow;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <b>File Name :</b> DBTaskManager.java
 * <p>
 * <b>File Type :</b> Java
 * </p>
 * <p>
 * <b>Description :</b>
 * </p>
 * <p>
 * This class has methods with JDBC for manipulating data from the DB
 * associated with {@link Task} and {@link TaskToShow} objects
 * </p>
 */
@Repository("dbTaskManager")
public class DBTaskManager implements IDBTaskManager {
    /**
     * Most methods send each SQL string here at debug level before preparing it. updateTask also
     * logs its SQLExceptions here at error level.
     */
    private final Logger logger = Logger.getLogger(DBTaskManager.class);

    /**
     * Injected by Spring. Each method takes exactly one connection from it and passes its JDBC
     * objects back to its close method in a finally block.
     */
    @Autowired
    private DBManager dbManager;

    /**
     * This method creates a {@link com.dornerel.backbox.business.objects.Task}
     * object in DB
     *
     * @param task - task to create
     * @return the created task, or null if an insert affected no rows
     * @throws SQLException
     */

    @Override
    public Task addTask(Task task) throws SQLException {
        // Declared outside the try so the finally block can see them even when an exception stops
        // the method part way through.
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;

        try {

            connection = dbManager.getConnection();
            // Auto-commit is off, so the session, task, command and field inserts become visible
            // together at the commit near the end. An early return of null skips that commit.
            connection.setAutoCommit(false);

            // The SESSIONS row is inserted first because the TASKS row and every SESSIONCOMMANDS
            // row store the id it generates.
            String query = " INSERT INTO SESSIONS (SESSION_TYPE) VALUES ('TASK') ";

            logger.debug(query);
            // RETURN_GENERATED_KEYS lets getGeneratedKeys read back the id the database assigned
            // to the new row.
            preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
            int affectedRows = preparedStatement.executeUpdate();

            // Keeps the value 0 when no generated key row comes back, and the TASKS insert then
            // stores that 0.
            int sessionId = 0;

            // When no session row was inserted, the method returns null without committing, so
            // callers must check for null.
            if (affectedRows == 0) {
                return null;
            }

            generatedKeys = preparedStatement.getGeneratedKeys();
            if (generatedKeys.next()) {
                sessionId = generatedKeys.getInt(1);
            }

            query = " INSERT INTO TASKS (NAME, DESCRIPTION, SITEID, SESSION_ID) VALUES (?, ?, ?, ?) ";

            logger.debug(query);
            preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
            // Counts the ? placeholders in order, and each set call uses it and then increments
            // it. For this insert that gives NAME=1, DESCRIPTION=2, SITEID=3 and SESSION_ID=4.
            int statementIndex = 1;

            preparedStatement.setString(statementIndex++, task.getName());
            preparedStatement.setString(statementIndex++, task.getDescription());

            // A site id of 0 or less is stored as SQL NULL instead of a number. For example, 0 or
            // -1 writes NULL and 5 writes 5. getAllTasks returns NULL-site tasks together with any
            // one site's own tasks.
            if (task.getSiteId() > 0) {
                preparedStatement.setInt(statementIndex++, task.getSiteId());
            } else {
                preparedStatement.setNull(statementIndex++, Types.INTEGER);
            }

            // This is the last placeholder, so the index is not incremented.
            preparedStatement.setInt(statementIndex, sessionId);

            affectedRows = preparedStatement.executeUpdate();

            if (affectedRows == 0) {
                return null;
            }

            // Set before the command loop, which reads the session id back through getSessionId
            // for every command row.
            task.setSessionId(sessionId);

            // The generated TASKS id is stored on the task here because the dynamic-field inserts
            // below use task.getId() as TASK_ID.
            generatedKeys = preparedStatement.getGeneratedKeys();
            if (generatedKeys.next()) {
                task.setId(generatedKeys.getInt(1));
            }

            // A null command list is skipped, and an empty list inserts nothing.
            if (task.getListOfCommands() != null) {
                for (SessionCommand sessionCommand : task.getListOfCommands()) {
                    // The 17 columns listed here must line up one for one with the 17 set calls
                    // below. Any column added here needs a matching placeholder and set call in
                    // the same position.
                    query = " INSERT INTO SESSIONCOMMANDS " + " (SESSION_ID, QUEUE, DESCRIPTION, COMMAND_TYPE, COMMAND, " + "_CONDITION, WAIT_FOR, SAVE_OUTPUT, TIMEOUT, " + " ERROR_MESSAGE, OUTPUT_TYPE, STATUS, HIDE_OUTPUT, SLEEP, " + "statusFlag, saveFlag, OUTPUT_APPEND_TO_FILE) " + " VALUES "
                        + "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

                    logger.debug(query);
                    preparedStatement = connection.prepareStatement(query);

                    // Reset to 1 because placeholder numbering starts again for each new prepared
                    // statement.
                    statementIndex = 1;

                    // Every command row is keyed by the task's session id, not by the task id.
                    preparedStatement.setInt(statementIndex++, task.getSessionId());
                    preparedStatement.setInt(statementIndex++, sessionCommand.getQUEUE());
                    preparedStatement.setString(statementIndex++, sessionCommand.getDESCRIPTION());
                    preparedStatement.setString(statementIndex++, sessionCommand.getCOMMAND_TYPE());
                    preparedStatement.setString(statementIndex++, sessionCommand.getCOMMAND());
                    // getCONDITION fills the column named _CONDITION.
                    preparedStatement.setString(statementIndex++, sessionCommand.getCONDITION());
                    preparedStatement.setString(statementIndex++, sessionCommand.getWAIT_FOR());
                    preparedStatement.setString(statementIndex++, sessionCommand.getSAVE_OUTPUT());
                    preparedStatement.setInt(statementIndex++, sessionCommand.getTIMEOUT());
                    preparedStatement.setString(statementIndex++, sessionCommand.getERROR_MESSAGE());
                    preparedStatement.setString(statementIndex++, sessionCommand.getOUTPUT_TYPE());
                    preparedStatement.setString(statementIndex++, sessionCommand.getSTATUS());
                    preparedStatement.setBoolean(statementIndex++, sessionCommand.isHIDE_OUTPUT());
                    preparedStatement.setInt(statementIndex++, sessionCommand.getSLEEP());
                    preparedStatement.setBoolean(statementIndex++, sessionCommand.isStatusFlag());
                    preparedStatement.setBoolean(statementIndex++, sessionCommand.isSaveFlag());
                    preparedStatement.setBoolean(statementIndex++, sessionCommand.isOutputAppendToFile());

                    // The affected-row count of this insert is not checked, unlike the session and
                    // task inserts above.
                    preparedStatement.executeUpdate();
                }
            }

            // Save TaskDynamicFields
            if (task.getListOfTaskDynamicFields() != null) {
                // A null field list is skipped. Each field row is keyed by the new task id taken
                // from the generated key.
                for (TaskDynamicField dynamicField : task.getListOfTaskDynamicFields()) {
                    // This column order puts DEFAULT_VALUE before NEEDS_ENCRYPTION, which is the
                    // reverse of updateTask's insert, so the set calls below follow this order.
                    query = "INSERT INTO TASK_DYNAMIC_FIELDS " + "(TASK_ID, ENVIRONMENT_VARIABLE_NAME, UI_FIELD_NAME, " + "DEFAULT_VALUE, NEEDS_ENCRYPTION, FIELD_TYPE) " + "VALUES(?, ?, ?, ?, ?, ?)";

                    logger.debug(query);
                    preparedStatement = connection.prepareStatement(query);

                    statementIndex = 1;
                    preparedStatement.setInt(statementIndex++, task.getId());
                    preparedStatement.setString(statementIndex++, dynamicField.getEnvironmentVariableName());
                    preparedStatement.setString(statementIndex++, dynamicField.getUiFieldName());
                    preparedStatement.setString(statementIndex++, dynamicField.getDefaultValue());
                    preparedStatement.setBoolean(statementIndex++, dynamicField.getNeedsEncryption());
                    preparedStatement.setString(statementIndex++, dynamicField.getFieldType());

                    preparedStatement.executeUpdate();
                }
            }

            // End
            connection.commit();

        } finally {
            // Runs on a normal finish, on both early null returns and when an exception is thrown.
            dbManager.close(connection, preparedStatement, generatedKeys);
        }

        // Returns the same object that was passed in, now carrying the generated task id and
        // session id.
        return task;
    }

    /**
     * This method updates a {@link TaskToShow} object in DB
     *
     * @param task - task to update
     * @return the given task
     * @throws SQLException
     */
    @Override
    public TaskToShow updateTask(TaskToShow task) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;

        try {
            connection = dbManager.getConnection();
            // Auto-commit is off so that the task update, the field deletes and the field saves
            // are committed together, or rolled back together in the catch below.
            connection.setAutoCommit(false);

            // All four data columns are overwritten, SESSION_ID included, so the caller's object
            // must already carry the task's current session id.
            String query = " UPDATE TASKS SET NAME = ?, DESCRIPTION = ?, SITEID = ?, SESSION_ID = ?  WHERE ID = ? ";

            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            int statementIndex = 1;

            preparedStatement.setString(statementIndex++, task.getName());
            preparedStatement.setString(statementIndex++, task.getDescription());

            // Same rule as addTask: a site id of 0 or less is written as SQL NULL.
            if (task.getSite_ID() > 0) {
                preparedStatement.setInt(statementIndex++, task.getSite_ID());
            } else {
                preparedStatement.setNull(statementIndex++, Types.INTEGER);
            }

            preparedStatement.setInt(statementIndex++, task.getSessionId());
            // The task id fills the final WHERE ID = ? placeholder, so the index is not
            // incremented.
            preparedStatement.setInt(statementIndex, task.getId());

            // The update count is not checked. An id that matches no row still goes on to the
            // field deletes and saves.
            preparedStatement.executeUpdate();

            // Delete TaskDynamicFields
            if (task.getIdsOfDynamicFieldsToDelete() != null && task.getIdsOfDynamicFieldsToDelete().length > 0) {
                // Builds a literal id list by concatenation. For example, ids {4, 9} give ' (4,9)
                // '. The length check above ensures the list is never empty.
                String idIn = " (";

                int size = task.getIdsOfDynamicFieldsToDelete().length;
                for (int i = 0; i < size; i++) {
                    idIn += task.getIdsOfDynamicFieldsToDelete()[i];
                    // if we still have some to go
                    if (i + 1 < size) {
                        idIn += ",";
                    }
                }
                idIn += ") ";
                // Rows in TASK_JOB_DYNAMIC_FIELDS that carry these field ids are deleted before
                // the TASK_DYNAMIC_FIELDS rows themselves. Both deletes reuse the same idIn list.
                query = " DELETE FROM TASK_JOB_DYNAMIC_FIELDS WHERE TASK_DYNAMIC_FIELD_ID IN " + idIn;
                preparedStatement = connection.prepareStatement(query);
                logger.debug(query);
                preparedStatement.executeUpdate();

                query = " DELETE FROM TASK_DYNAMIC_FIELDS WHERE ID IN " + idIn;
                preparedStatement = connection.prepareStatement(query);
                logger.debug(query);
                preparedStatement.executeUpdate();
            }

            // Save TaskDynamicFields
            if (task.getDynamicFieldList() != null && task.getDynamicFieldList().size() > 0) {
                // This inner catch only logs and rethrows. The outer catch then logs the same
                // exception again and rolls back the transaction.
                try {
                    for (TaskDynamicField dynamicField : task.getDynamicFieldList()) {
                        // if trying to add a new field
                        if (dynamicField.getID() == 0) {
                            // Both branches list the same six columns in the same order, so one
                            // sequence of set calls serves both. Only the UPDATE adds a seventh
                            // placeholder, for WHERE ID.
                            query = " INSERT INTO TASK_DYNAMIC_FIELDS " + " (TASK_ID, ENVIRONMENT_VARIABLE_NAME, UI_FIELD_NAME, NEEDS_ENCRYPTION, DEFAULT_VALUE, FIELD_TYPE) " + " VALUES ";
                            query += "(?, ?, ?, ?, ?, ?) ";
                        } else {
                            query = " UPDATE TASK_DYNAMIC_FIELDS " + " SET TASK_ID = ?, ENVIRONMENT_VARIABLE_NAME = ?, UI_FIELD_NAME = ?, " + " NEEDS_ENCRYPTION = ?, DEFAULT_VALUE = ?, FIELD_TYPE = ? " + " WHERE ID = ? ";
                        }

                        preparedStatement = connection.prepareStatement(query);
                        logger.debug(query);
                        statementIndex = 1;
                        // TASK_ID is taken from each field object, not from task.getId(), so every
                        // field in the list must already carry its task id.
                        preparedStatement.setInt(statementIndex++, dynamicField.getTaskId());
                        preparedStatement.setString(statementIndex++, dynamicField.getEnvironmentVariableName());
                        preparedStatement.setString(statementIndex++, dynamicField.getUiFieldName());

                        preparedStatement.setBoolean(statementIndex++, dynamicField.getNeedsEncryption());
                        preparedStatement.setString(statementIndex++, dynamicField.getDefaultValue());
                        preparedStatement.setString(statementIndex++, dynamicField.getFieldType());

                        // The seventh placeholder exists only in the UPDATE, so it is bound only
                        // when the ID is not 0.
                        if (dynamicField.getID() != 0) {
                            preparedStatement.setInt(statementIndex, dynamicField.getID());
                        }

                        preparedStatement.executeUpdate();
                    }
                } catch (SQLException e) {
                    logger.error(e);
                    throw e;
                }
            }

            // End
            connection.commit();
        } catch (SQLException e) {
            // Any SQLException thrown in this method, including ones rethrown from the inner
            // catch, is logged, rolled back and then rethrown to the caller.
            logger.error(e);
            // The connection is still null if getConnection itself threw, and then there is
            // nothing to roll back.
            if (connection != null) {
                connection.rollback();
            }
            throw e;
        } finally {
            dbManager.close(connection, preparedStatement);
        }

        // Returns the object that was passed in. Ids generated for newly inserted fields are not
        // written back to it.
        return task;
    }

    /**
     * This method gets a {@link Task} object from DB
     *
     * @param taskId - id of task
     * @return the task, or null if not found
     * @throws SQLException
     */

    @Override
    public Task getTask(int taskId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        Task task = null;

        try {
            // The LEFT JOIN keeps tasks whose SITEID is NULL or has no matching site. For those
            // tasks S.NAME comes back as null.
            String query = " SELECT T.ID, T.NAME, T.DESCRIPTION, T.SITEID, S.NAME, T.SESSION_ID " + " FROM TASKS AS T " + " LEFT JOIN SITES AS S ON T.SITEID = S.ID "
                    + " WHERE T.ID = ? ";

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            preparedStatement.setInt(1, taskId);
            resultSet = preparedStatement.executeQuery();

            // Reads at most one row. When nothing matches, task stays null.
            if (resultSet.next()) {
                // The qualified labels T.NAME and S.NAME tell apart the two selected columns that
                // are both named NAME. getInt returns 0 for a NULL SITEID.
                task = new Task(resultSet.getInt("T.ID"), resultSet.getString("T.NAME"), resultSet.getString("DESCRIPTION"), resultSet.getInt("SITEID"), resultSet.getString("S.NAME"),
                    resultSet.getInt("SESSION_ID"));
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return task;
    }

    /**
     * This method gets specified {@link Task} object from DB
     *
     * @param siteId   - site id where task belongs
     * @param taskName - name of task
     * @throws SQLException
     */
    @Override
    public Task getTaskByName(int siteId, String taskName) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        Task task = null;

        try {
            // Only the first matching row is read. If several tasks share the name, which one is
            // returned depends on the row order the database gives.
            String query = " SELECT T.ID, T.NAME, T.DESCRIPTION, T.SITEID, S.NAME, T.SESSION_ID " + " FROM TASKS AS T " + " LEFT JOIN SITES AS S ON T.SITEID = S.ID "
                    + " WHERE T.NAME = ? ";

            // With a site id of 0 or less, the name is matched across all sites, including tasks
            // whose site is NULL.
            if (siteId > 0) {
                query += " AND SITEID = ? ";
            }

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            // The name is always parameter 1. The site id, when its clause was added, is parameter
            // 2.
            preparedStatement.setString(1, taskName);

            if (siteId > 0) {
                preparedStatement.setInt(2, siteId);
            }

            resultSet = preparedStatement.executeQuery();

            if (resultSet.next()) {
                task = new Task(resultSet.getInt("T.ID"), resultSet.getString("T.NAME"), resultSet.getString("DESCRIPTION"), resultSet.getInt("SITEID"), resultSet.getString("S.NAME"),
                    resultSet.getInt("SESSION_ID"));
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return task;
    }

    /**
     * This method deletes selected {@link Task} objects from DB
     *
     * @param siteId  - site id to which task belongs
     * @param taskIds - ids of tasks to delete
     * @throws SQLException
     */
    @Override
    public void deleteTasks(int siteId, int[] taskIds) throws SQLException {
        // An empty array returns at once without opening a connection. A null array throws
        // NullPointerException here, because .length is read first.
        if (taskIds.length == 0) {
            return;
        }

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        String query;

        // Builds the literal list of requested ids. For example, {3, 7} gives ' (3, 7) '.
        String idIn = " (";

        for (int i = 0; i < taskIds.length; i++) {
            idIn += taskIds[i];
            if (i + 1 < taskIds.length) {
                idIn += ", ";
            }
        }

        idIn += ") ";

        try {
            connection = dbManager.getConnection();
            connection.setAutoCommit(false);

            // select task ids but delete only those which are not in job
            query = " SELECT ID, SESSION_ID FROM TASKS WHERE ID IN " + idIn + " AND ID NOT IN " + "(SELECT TASK_ID FROM TASKS_IN_TASK_JOBS) ";

            // A site id of 0 applies no site filter. Any other value, negative ones included, is
            // appended as a literal SITEID condition.
            if (siteId != 0) {
                query += " AND SITEID = " + siteId;
            }

            preparedStatement = connection.prepareStatement(query);
            resultSet = preparedStatement.executeQuery();

            // idIn is rebuilt from the rows actually selected, so every later step acts only on
            // tasks that passed the job and site filters, not on all the ids passed in.
            idIn = " (";
            // session ids are collected before the tasks referencing them are deleted
            String sessionIdIn = " (";

            // Each row appends its id and its session id, each followed by a comma. For example,
            // two rows give ' (3,7,' and ' (11,12,'.
            while (resultSet.next()) {
                idIn += resultSet.getString("ID") + ",";
                sessionIdIn += resultSet.getString("SESSION_ID") + ",";
            }

            // If no row was read, idIn still ends in '(' rather than ','. The method then returns
            // without running any delete or commit.
            if (idIn.charAt(idIn.length() - 1) != ',') {
                return;
            }

            // Drops the trailing comma and closes the list, so ' (3,7,' becomes ' (3,7) '.
            // sessionIdIn is trimmed the same way.
            idIn = idIn.substring(0, idIn.length() - 1) + ") ";
            sessionIdIn = sessionIdIn.substring(0, sessionIdIn.length() - 1) + ") ";

            // STEP 1 Delete BACKUP_JOB_HISTORY
            query = " DELETE FROM BACKUP_JOB_HISTORY WHERE TASK_ID IN " + idIn + " OR ROOT_TASK_ID IN " + idIn;

            // Removes history rows that name a deleted task as either TASK_ID or ROOT_TASK_ID.
            // This runs before the tasks themselves are deleted.
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.executeUpdate();

            // STEP 2 DELETE TASK_DYNAMIC_FIELDS
            query = " DELETE FROM TASK_DYNAMIC_FIELDS " + " WHERE TASK_ID IN " + idIn;

            preparedStatement = connection.prepareStatement(query);
            preparedStatement.executeUpdate();

            // STEP 3 DELETE TASKS
            query = " DELETE FROM TASKS " + " WHERE ID IN " + idIn;

            // Tasks are deleted after the history and field rows that carry their ids. Their
            // session ids were already saved in sessionIdIn, so the session steps below still know
            // which sessions to remove.
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.executeUpdate();

            // STEP 4 Delete ALL SESSIONCOMMANDS
            query = " DELETE FROM SESSIONCOMMANDS " + " WHERE SESSION_ID IN " + sessionIdIn;

            // Commands are deleted before sessions because they are keyed by SESSION_ID.
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.executeUpdate();

            //STEP 5 DELETE ALL SESSIONS
            query = " DELETE FROM SESSIONS " + " WHERE ID IN " + sessionIdIn;

            preparedStatement = connection.prepareStatement(query);
            preparedStatement.executeUpdate();

            // END
            connection.commit();
        } finally {
            dbManager.close(connection, preparedStatement);
        }
    }

    /**
     * This method gets numbers of {@link Task} objects from DB
     *
     * @param siteId - id of site to which task belongs. If set to zero,
     *               then all tasks will be counted
     * @param filter - possible task name to filter by
     * @return number of tasks
     * @throws SQLException
     */
    @Override
    public int countTasks(int siteId, String filter) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        int result = 0;

        try {
            String query = " SELECT COUNT(*) AS COUNT FROM TASKS ";

            // A site id of 0 or less counts every task, including tasks whose site is NULL.
            if (siteId > 0) {
                query += " WHERE SITEID = ? ";
            }

            // in case it is needed to filter tasks by name
            if (filter != null && !filter.equals("")) {

                // The joining word depends on whether the site clause was added. Site 5 with
                // filter 'x' gives 'WHERE SITEID = ? AND NAME = ?', and site 0 gives 'WHERE NAME =
                // ?'. The filter is an exact name match, not a pattern.
                query += (siteId > 0 ? " AND " : " WHERE ") + " NAME = ? ";
            }

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            // Placeholders are bound in the same order their clauses were appended: the site
            // first, then the name.
            int statementIndex = 1;

            if (siteId > 0) {
                preparedStatement.setInt(statementIndex++, siteId);
            }

            if (filter != null && !filter.equals("")) {
                preparedStatement.setString(statementIndex, filter);
            }

            resultSet = preparedStatement.executeQuery();

            // COUNT(*) without GROUP BY returns exactly one row, so result is set even when the
            // count is zero.
            if (resultSet.next()) {
                result = resultSet.getInt("COUNT");
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

    /**
     * This method gets all {@link Task} objects from DB
     *
     * @param siteId - id of site to which task belongs. If set to zero,
     *               then all tasks will be fetched
     * @return collection of tasks
     * @throws SQLException
     */
    @Override
    public List<Task> getAllTasks(int siteId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        List<Task> result = new ArrayList<Task>();

        try {
            // The alias SITE_NAME lets the loop read the site name separately from the task's NAME
            // column.
            String query = " SELECT T.ID, T.NAME, T.DESCRIPTION, T.SITEID, S.NAME AS SITE_NAME, T.SESSION_ID " + " FROM TASKS AS T " + " LEFT JOIN SITES AS S ON T.SITEID = S.ID ";

            if (siteId > 0) {
                // With a site id, the result is the tasks with no site plus that site's own tasks,
                // combined with UNION ALL. With a site id of 0 or less, every task is returned.
                query += " WHERE SITEID IS NULL " + " UNION ALL " + " SELECT T.ID, T.NAME, T.DESCRIPTION, T.SITEID, S.NAME AS SITE_NAME, T.SESSION_ID " + " FROM TASKS AS T "
                        + " LEFT JOIN SITES AS S ON T.SITEID = S.ID " + " WHERE SITEID = ? ";
            }

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            if (siteId > 0) {
                // The only placeholder is the SITEID = ? in the second SELECT.
                preparedStatement.setInt(1, siteId);
            }

            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                // getInt returns 0 for tasks whose SITEID is NULL.
                Task taskToAdd = new Task(resultSet.getInt("ID"), resultSet.getString("NAME"), resultSet.getString("DESCRIPTION"), resultSet.getInt("SITEID"), resultSet.getString("SITE_NAME"),
                    resultSet.getInt("SESSION_ID"));

                result.add(taskToAdd);
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

    /**
     * This method gets the {@link Task} objects with the specified ids from DB
     *
     * @param siteId - id of site to which task belongs. If set to zero,
     *               tasks of all sites will be fetched
     * @param ids    - ids of tasks to fetch
     * @return collection of tasks
     * @throws SQLException
     */
    @Override
    public List<Task> getAllTasksWithCommandsForSpecifiedIds(int siteId, int[] ids) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        List<Task> result = new ArrayList<Task>();

        try {
            // The IN list starts with a literal 0 so it is never empty. For example, ids {4, 9}
            // give 'IN (0 , 4 , 9 )'. A null or empty array leaves 'IN (0 )', which matches only a
            // task whose id is 0.
            String query = " SELECT T.ID, T.NAME, T.DESCRIPTION, T.SITEID, S.NAME, T.SESSION_ID " + " FROM TASKS AS T " + " LEFT JOIN SITES AS S ON T.SITEID = S.ID "
                    + "WHERE T.ID IN (0 ";

            if (ids != null) {
                for (int id : ids) {
                    query += " , " + id + " ";
                }
            }

            query += " ) ";

            // A site id of 0 or less leaves the ids unfiltered by site. Otherwise the site id is
            // bound as the single placeholder.
            if (siteId > 0) {
                query += " AND T.SITEID = ? ";
            }

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            if (siteId > 0) {
                preparedStatement.setInt(1, siteId);
            }

            resultSet = preparedStatement.executeQuery();

            // Only the TASKS and SITES columns in the select are read into each Task.
            while (resultSet.next()) {
                Task taskToAdd = new Task(resultSet.getInt("T.ID"), resultSet.getString("T.NAME"), resultSet.getString("DESCRIPTION"), resultSet.getInt("SITEID"), resultSet.getString("S.NAME"),
                    resultSet.getInt("SESSION_ID"));
                result.add(taskToAdd);
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

    /**
     * This method clones the specified tasks together with their dynamic fields
     * and session commands. The given name is used only when a single task is
     * cloned.
     */
    @Override
    public void cloneTasks(int[] taskIds, String newTaskName, int siteId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;

        // A null or empty array returns before any connection is opened.
        if (taskIds == null || taskIds.length == 0) {
            return;
        }

        // The caller's name is used only when exactly one id is given. With several ids, each
        // clone gets a generated 'Cloned NN - ' name instead.
        boolean shouldUseTaskName = taskIds.length == 1;

        try {
            connection = dbManager.getConnection();

            // Every clone is made in one transaction, committed after the loop. An exception in
            // any iteration skips that commit.
            connection.setAutoCommit(false);   // BEGIN

            // create a clone of each task
            for (Integer taskId : taskIds) {
                // Reset for each task, so a missing generated key gives 0 rather than the previous
                // clone's id.
                int newSessionId = 0, newTaskId = 0;

                // 1 create new session
                String query = " INSERT INTO SESSIONS (SESSION_TYPE) VALUES ('TASK') ";
                logger.debug(query);
                // Each clone gets a new SESSIONS row of its own, as in addTask.
                preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
                preparedStatement.executeUpdate();
                generatedKeys = preparedStatement.getGeneratedKeys();

                if (generatedKeys.next()) {
                    newSessionId = generatedKeys.getInt(1);
                }

                // 2 insert new task
                query = " INSERT INTO TASKS (NAME, DESCRIPTION, SITEID, SESSION_ID) " + " SELECT " + (shouldUseTaskName ? "?, " : " CONCAT('Cloned ', "
                    + "LPAD(IF(T2.NAME IS NULL, 1, " + "CONVERT(SUBSTR(T2.NAME, 8, 2), SIGNED INTEGER) + 1), 2, '0'), ' - '," + "T1.NAME) AS NAME, ")
                        + " T1.DESCRIPTION, ?, ? " + " FROM TASKS AS T1 " + " LEFT JOIN TASKS AS T2 ON T2.NAME LIKE CONCAT('Cloned%',T1.NAME) " + " WHERE T1.ID = ? "
                        + " ORDER BY T2.ID DESC LIMIT 1 ";

                // The INSERT ... SELECT copies DESCRIPTION from source row T1. In the
                // generated-name branch, T2 is the highest-ID task whose name matches 'Cloned%'
                // followed by the source name. Characters 8 and 9 of T2's name are read as a
                // number, incremented and padded to two digits; with no match the number is 1. For
                // example, source 'Backup' with latest clone 'Cloned 03 - Backup' gives 'Cloned 04
                // - Backup', and with no earlier clone it gives 'Cloned 01 - Backup'.
                logger.debug(query);
                preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);

                // Placeholder numbers shift with shouldUseTaskName. With a name, the site is 2,
                // the session 3 and the source id 4. Without one, they are 1, 2 and 3.
                int statementIndex = 1;

                if (shouldUseTaskName) {
                    preparedStatement.setString(statementIndex++, newTaskName);
                }

                // A site id of 0 stores NULL, and any other value is stored as given. The clone
                // takes this site id, not the source task's site.
                if (siteId != 0) {
                    preparedStatement.setInt(statementIndex++, siteId);
                } else {
                    preparedStatement.setNull(statementIndex++, Types.INTEGER);
                }

                preparedStatement.setInt(statementIndex++, newSessionId);
                // The Integer loop variable is unboxed here. It also binds the WHERE T1.ID = ? in
                // the SELECT.
                preparedStatement.setInt(statementIndex++, taskId);

                preparedStatement.executeUpdate();
                generatedKeys = preparedStatement.getGeneratedKeys();

                // newTaskId keeps the value 0 if no key comes back. It becomes TASK_ID for the
                // copied dynamic fields.
                if (generatedKeys.next()){
                    newTaskId = generatedKeys.getInt(1);
                }

                // insert dynamic fields associated with new task
                query = " INSERT INTO TASK_DYNAMIC_FIELDS " + "(TASK_ID, ENVIRONMENT_VARIABLE_NAME, UI_FIELD_NAME, NEEDS_ENCRYPTION, DEFAULT_VALUE, FIELD_TYPE) " + " SELECT ?, "
                    + "ENVIRONMENT_VARIABLE_NAME, UI_FIELD_NAME, NEEDS_ENCRYPTION, DEFAULT_VALUE, FIELD_TYPE " + " FROM TASK_DYNAMIC_FIELDS " + " WHERE TASK_ID = ? ";

                // Copies every field row of the source task and gives each the new task id. The ID
                // column is not in the copied column list.
                logger.debug(query);
                preparedStatement = connection.prepareStatement(query);

                statementIndex = 1;

                preparedStatement.setInt(statementIndex++, newTaskId);
                preparedStatement.setInt(statementIndex++, taskId);

                preparedStatement.executeUpdate();

                // 3 insert commands for new session
                query = " INSERT INTO SESSIONCOMMANDS " + " (SESSION_ID, QUEUE, DESCRIPTION, COMMAND_TYPE, COMMAND, " + "_CONDITION, WAIT_FOR, SAVE_OUTPUT, TIMEOUT, "
                    + "ERROR_MESSAGE, OUTPUT_TYPE, STATUS, HIDE_OUTPUT, SLEEP, statusFlag, saveFlag, OUTPUT_APPEND_TO_FILE) " + " SELECT ?, QUEUE, DESCRIPTION, COMMAND_TYPE, "
                    + "COMMAND, _CONDITION, WAIT_FOR, SAVE_OUTPUT, " + " TIMEOUT, ERROR_MESSAGE, OUTPUT_TYPE, STATUS, HIDE_OUTPUT, " + " SLEEP, statusFlag, saveFlag, OUTPUT_APPEND_TO_FILE "
                    + " FROM SESSIONCOMMANDS " + " WHERE SESSION_ID = (SELECT SESSION_ID FROM TASKS WHERE ID = ? LIMIT 1) ";

                // The source task's commands are found through its session id, looked up by a
                // subquery on TASKS, and are inserted under the new session id.
                logger.debug(query);
                preparedStatement = connection.prepareStatement(query);

                statementIndex = 1;

                preparedStatement.setInt(statementIndex++, newSessionId);
                preparedStatement.setInt(statementIndex, taskId);

                preparedStatement.executeUpdate();
            }

            // Commits only after every requested task has been cloned.
            connection.commit();
        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }
    }

    /**
     * This method gets information about all dynamic fields associated with
     * specified task
     *
     * @param id - task id for which dynamic fields are required
     * @return TaskDynamicFields
     * @throws SQLException
     */
    @Override
    public List<TaskDynamicField> getDynamicFieldsByTaskId(int id) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        List<TaskDynamicField> result = new ArrayList<TaskDynamicField>();

        try {
            String query = "SELECT ID, ENVIRONMENT_VARIABLE_NAME, UI_FIELD_NAME, DEFAULT_VALUE, NEEDS_ENCRYPTION, FIELD_TYPE FROM TASK_DYNAMIC_FIELDS WHERE TASK_ID = ?";
            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, id);

            resultSet = preparedStatement.executeQuery();

            // Each row becomes one field. TaskId is set from the argument because TASK_ID is not
            // selected. No matching rows give an empty list, not null.
            while (resultSet.next()) {
                TaskDynamicField dynamicField = new TaskDynamicField();
                dynamicField.setID(resultSet.getInt("ID"));
                dynamicField.setTaskId(id);
                dynamicField.setEnvironmentVariableName(resultSet.getString("ENVIRONMENT_VARIABLE_NAME"));
                dynamicField.setUiFieldName(resultSet.getString("UI_FIELD_NAME"));
                dynamicField.setDefaultValue(resultSet.getString("DEFAULT_VALUE"));
                dynamicField.setNeedsEncryption(resultSet.getBoolean("NEEDS_ENCRYPTION"));
                dynamicField.setFieldType(resultSet.getString("FIELD_TYPE"));

                result.add(dynamicField);
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

    /**
     * This method gets the TaskDynamicField object with the specified id
     *
     * @param taskDynamicFieldId - TaskDynamicField id
     * @return the dynamic field, or null if not found
     * @throws java.sql.SQLException
     */
    @Override
    public TaskDynamicField getDynamicFieldById(int taskDynamicFieldId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        TaskDynamicField dynamicField = null;

        try {
            String query = "SELECT ID, ENVIRONMENT_VARIABLE_NAME, UI_FIELD_NAME, DEFAULT_VALUE, NEEDS_ENCRYPTION, FIELD_TYPE FROM TASK_DYNAMIC_FIELDS WHERE ID = ?";
            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, taskDynamicFieldId);

            resultSet = preparedStatement.executeQuery();

            // When no row matches, the method returns null. TaskId is not set on the returned
            // field, unlike in getDynamicFieldsByTaskId.
            if (resultSet.next()) {
                dynamicField = new TaskDynamicField();
                // The ID is taken from the argument, which equals the row's ID because of the
                // WHERE clause.
                dynamicField.setID(taskDynamicFieldId);
                dynamicField.setEnvironmentVariableName(resultSet.getString("ENVIRONMENT_VARIABLE_NAME"));
                dynamicField.setUiFieldName(resultSet.getString("UI_FIELD_NAME"));
                dynamicField.setDefaultValue(resultSet.getString("DEFAULT_VALUE"));
                dynamicField.setNeedsEncryption(resultSet.getBoolean("NEEDS_ENCRYPTION"));
                dynamicField.setFieldType(resultSet.getString("FIELD_TYPE"));
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return dynamicField;
    }

    /**
     * This method gets a map of tasks with info if selected task in site is
     * used
     *
     * @param userSite id of site to which task belongs. if userSite is set to
     *                 zero, all sites will be included
     * @param tasks    tasks for which usage is required
     * @return map with info if task is used
     * @throws SQLException
     */
    @Override
    public Map<Integer, Boolean> getTaskUsage(int userSite, List<Task> tasks) throws SQLException {
        // Null or empty input returns a new empty map without opening a connection.
        if (tasks == null || tasks.size() == 0) {
            return new HashMap<Integer, Boolean>();
        }

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            connection = dbManager.getConnection();

            // The subquery gives one row per task id found in TASKS_IN_TASK_JOBS, with TASK_USAGE
            // 1. The LEFT JOIN leaves TASK_USAGE NULL for tasks in no job. The IN list starts with
            // 0 so it is never empty.
            String query = " SELECT T.ID, T.SITEID, TITJ.TASK_USAGE " + " FROM TASKS AS T " + " LEFT JOIN " + " ( " + " SELECT TASK_ID, 1 AS TASK_USAGE "
                    + "FROM TASKS_IN_TASK_JOBS " + "GROUP BY TASK_ID " + ") AS TITJ ON T.ID = TITJ.TASK_ID " + " WHERE T.ID IN ( 0 ";

            // Adds one placeholder per non-null task. Null entries are skipped here and in the
            // binding loop below, so the counts match. For example, [t4, null, t9] gives 'IN ( 0 ,
            // ? , ? )'.
            for (Task task : tasks) {
                if (task != null) {
                    query += " , ? ";
                }
            }

            query += " ) ";

            // A userSite of 0 includes every site. Any other value adds a site condition, bound
            // after all the task ids.
            if (userSite != 0) {
                query += " AND T.SITEID = ? ";
            }

            preparedStatement = connection.prepareStatement(query);

            int parameterIndex = 1;

            for (Task task : tasks) {
                if (task != null) {
                    preparedStatement.setInt(parameterIndex++, task.getId());
                }
            }

            if (userSite != 0) {
                // parameterIndex already points one past the last task id, so the site id takes
                // the final placeholder.
                preparedStatement.setInt(parameterIndex, userSite);
            }

            resultSet = preparedStatement.executeQuery();

            Map<Integer, Boolean> agentUsage = new HashMap<Integer, Boolean>();

            while (resultSet.next()) {
                // getBoolean turns a NULL TASK_USAGE into false and 1 into true. Ids that are not
                // in TASKS, or that fall outside the site filter, get no entry, and duplicate ids
                // collapse to one key.
                agentUsage.put(resultSet.getInt("T.ID"), resultSet.getBoolean("TITJ.TASK_USAGE"));
            }

            // The map is returned from inside the try, so the finally block still runs after it is
            // built.
            return agentUsage;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
    }

}
