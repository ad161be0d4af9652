/*
 * Maps rows of the SESSIONCOMMANDS table to SessionCommand objects and back using plain JDBC. Each
 * public method borrows its own connection from the injected DBManager, runs one prepared
 * statement and hands the connection, statement and result set back to DBManager.close in a
 * finally block, so no connection or transaction spans two calls. Reads build a SessionCommand
 * through an 18-argument constructor whose argument order matches the selected columns, and writes
 * bind getters in the same order as the column list. QUEUE holds a command's position inside its
 * session: one query sorts by it, one reports its maximum, and others look up or change a command
 * by it.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.SessionCommand;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * DAO to access data in the SESSIONCOMMANDS table in the database.
 */
@Component("dbSessionCommandManager")
@Scope("singleton")
public class DBSessionCommandManager {
	
	/**
	 * Only the SQL text is logged at debug level; the bound parameter values never appear in the
	 * log because they go through placeholders.
	 */
	private final Logger logger = Logger.getLogger(DBSessionCommandManager.class.getName());
	
	/**
	 * Injected by Spring; every method depends on it both to open connections and to release them,
	 * so it must be set before any call.
	 */
	@Autowired
	private DBManager dbManager;
	
	/**
	 * Retrieve a list of all SESSIONCOMMANDS belonging to a specific session from the database.
	 * @return List of SessionCommands objects
	 * @throws SQLException
	 */
	public List<SessionCommand> selectAllCommands(int sessionID) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		// Starts empty and is returned empty when the session has no commands, so callers get an
		// empty list rather than null.
		List<SessionCommand> result = new ArrayList<SessionCommand>();

		try {
			// Column order here must line up with the constructor arguments below. ORDER BY QUEUE
			// returns the session's commands in position order, e.g. rows stored with queues 3, 1,
			// 2 come back as 1, 2, 3.
			String query = " SELECT ID, SESSION_ID, QUEUE, DESCRIPTION, COMMAND_TYPE, COMMAND, _CONDITION, " +
					"WAIT_FOR, SAVE_OUTPUT, TIMEOUT,  ERROR_MESSAGE, OUTPUT_TYPE, STATUS, HIDE_OUTPUT, SLEEP, statusFlag, saveFlag, " +
					"OUTPUT_APPEND_TO_FILE  FROM SESSIONCOMMANDS WHERE SESSION_ID = ? ORDER BY QUEUE";
			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, sessionID);
			resultSet = preparedStatement.executeQuery();

			while(resultSet.next()) {
				// For SQL NULL values getInt returns 0, getBoolean returns false and getString
				// returns null, so a missing TIMEOUT becomes 0 rather than an error.
				SessionCommand sessionCommand= new SessionCommand(resultSet.getInt("ID"), resultSet.getInt("SESSION_ID"), resultSet.getInt("QUEUE"),
						resultSet.getString("DESCRIPTION"),	resultSet.getString("COMMAND_TYPE"), resultSet.getString("COMMAND"), resultSet.getString("_CONDITION"),
						resultSet.getString("WAIT_FOR"), resultSet.getString("SAVE_OUTPUT"), resultSet.getInt("TIMEOUT"), resultSet.getString("ERROR_MESSAGE"),
						resultSet.getString("OUTPUT_TYPE"), resultSet.getString("STATUS"), resultSet.getBoolean("HIDE_OUTPUT"), resultSet.getInt("SLEEP"),
						resultSet.getBoolean("statusFlag"), resultSet.getBoolean("saveFlag"), resultSet.getBoolean("OUTPUT_APPEND_TO_FILE"));
				result.add(sessionCommand);
			}
		} finally {
			// Runs on success and on a thrown SQLException alike; if getConnection or
			// prepareStatement fails, the later variables are still null when passed here.
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}
	
	/**
	 * Retrieve a list of all SESSIONCOMMANDS from the database.
	 * @return List of SessionCommands objects
	 * @throws SQLException
	 */
	public List<SessionCommand>selectAll() throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<SessionCommand> result = new ArrayList<SessionCommand>();

		try {
			// Has no WHERE clause and no ORDER BY, so it returns commands of every session in
			// whatever order the database yields them.
			String query = " SELECT ID, SESSION_ID, QUEUE, DESCRIPTION, COMMAND_TYPE, COMMAND, _CONDITION, " +
					"WAIT_FOR, SAVE_OUTPUT, TIMEOUT,  ERROR_MESSAGE, OUTPUT_TYPE, STATUS, HIDE_OUTPUT, SLEEP, statusFlag, saveFlag, " +
					"OUTPUT_APPEND_TO_FILE  FROM SESSIONCOMMANDS ";
			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			resultSet = preparedStatement.executeQuery();

			while(resultSet.next()) {
				SessionCommand sessionCommand= new SessionCommand(resultSet.getInt("ID"), resultSet.getInt("SESSION_ID"), resultSet.getInt("QUEUE"),
						resultSet.getString("DESCRIPTION"),	resultSet.getString("COMMAND_TYPE"), resultSet.getString("COMMAND"), resultSet.getString("_CONDITION"),
						resultSet.getString("WAIT_FOR"), resultSet.getString("SAVE_OUTPUT"), resultSet.getInt("TIMEOUT"), resultSet.getString("ERROR_MESSAGE"),
						resultSet.getString("OUTPUT_TYPE"), resultSet.getString("STATUS"), resultSet.getBoolean("HIDE_OUTPUT"), resultSet.getInt("SLEEP"),
						resultSet.getBoolean("statusFlag"), resultSet.getBoolean("saveFlag"), resultSet.getBoolean("OUTPUT_APPEND_TO_FILE"));
				result.add(sessionCommand);
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}
	
	/**
	 * Returns only the IDs of the session's commands, in no guaranteed order since the query has
	 * no ORDER BY; the list is empty when the session has none.
	 */
	public List<Integer> getAllCommandsIDs(int sessionId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<Integer> result = new ArrayList<Integer>();

		try {
			String query = " SELECT ID FROM SESSIONCOMMANDS WHERE SESSION_ID = ? ";
			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, sessionId);
			resultSet = preparedStatement.executeQuery();

			while(resultSet.next()) {
				result.add(resultSet.getInt("ID"));
			}

	} finally {
		dbManager.close(connection, preparedStatement, resultSet);
	}
	return result;
	}
	
	/**
	 * Insert/create a new SESSIONCOMMANDS into the database.
	 * @param command SessionCommand object to insert.
	 * @return SessionCommand object with updated and auto incremented ID
	 * @throws SQLException
	 */
	public SessionCommand insert(SessionCommand command) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;
		try {
			// Lists 17 columns and 17 placeholders; ID is left out because the database generates
			// it and it is read back afterwards.
			String query = " INSERT INTO SESSIONCOMMANDS  (SESSION_ID, QUEUE, DESCRIPTION, COMMAND_TYPE, COMMAND, _CONDITION, " +
					"WAIT_FOR, SAVE_OUTPUT, TIMEOUT,  ERROR_MESSAGE, OUTPUT_TYPE, STATUS, HIDE_OUTPUT, SLEEP, statusFlag, saveFlag, " +
					"OUTPUT_APPEND_TO_FILE) " + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			logger.debug(query);
			connection = dbManager.getConnection();
			// The RETURN_GENERATED_KEYS flag is what makes getGeneratedKeys below return the new
			// ID.
			preparedStatement = connection.prepareStatement(query, PreparedStatement.RETURN_GENERATED_KEYS);
			// statementIndex is incremented after each bind, so the setter calls must follow the
			// column list exactly; adding a column means adding it to the SQL and inserting a
			// setter at the matching place.
			int statementIndex = 1;
			preparedStatement.setInt(statementIndex++, command.getSESSION_ID());
			preparedStatement.setInt(statementIndex++, command.getQUEUE());
			preparedStatement.setString(statementIndex++, command.getDESCRIPTION());
			preparedStatement.setString(statementIndex++, command.getCOMMAND_TYPE());
			preparedStatement.setString(statementIndex++, command.getCOMMAND());
			preparedStatement.setString(statementIndex++, command.getCONDITION());
			preparedStatement.setString(statementIndex++, command.getWAIT_FOR());
			preparedStatement.setString(statementIndex++, command.getSAVE_OUTPUT());
			preparedStatement.setInt(statementIndex++, command.getTIMEOUT());
			preparedStatement.setString(statementIndex++, command.getERROR_MESSAGE());
			preparedStatement.setString(statementIndex++, command.getOUTPUT_TYPE());
			preparedStatement.setString(statementIndex++, command.getSTATUS());
			preparedStatement.setBoolean(statementIndex++, command.isHIDE_OUTPUT());
			preparedStatement.setInt(statementIndex++, command.getSLEEP());
			preparedStatement.setBoolean(statementIndex++, command.isStatusFlag());
			preparedStatement.setBoolean(statementIndex++, command.isSaveFlag());
			preparedStatement.setBoolean(statementIndex++, command.isOutputAppendToFile());
			int affectedRows = preparedStatement.executeUpdate();
			// When no row was inserted the method returns null, and callers must check for it; the
			// finally block still releases the connection and statement.
			if (affectedRows == 0) {
				return null;
			}
			generatedKeys = preparedStatement.getGeneratedKeys();
			// The generated ID is written onto the same object that was passed in, which is then
			// returned; if no key row comes back, the object's ID is left unchanged.
			if (generatedKeys.next()) {
				command.setID(generatedKeys.getInt(1));
			}
		} finally {
			dbManager.close(connection, preparedStatement, generatedKeys);
		}
		return command;
	}

	/**
	 * Update a SESSIONCOMMANDS in the database.
	 * @param command SessionCommand object to update.
	 * @throws SQLException
	 */
	public void update(SessionCommand command) throws SQLException {
		int sleep = command.getSLEEP();
		command.setSLEEP(sleep);
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		try {
			// Overwrites every column except ID with the object's current values, so a partly
			// filled SessionCommand would blank or zero the fields it lacks.
			String query = " UPDATE SESSIONCOMMANDS SET SESSION_ID = ?, QUEUE = ?, DESCRIPTION = ?, COMMAND_TYPE = ?, " +
					"COMMAND = ?, _CONDITION = ?, WAIT_FOR = ?, SAVE_OUTPUT = ?,   TIMEOUT = ?, ERROR_MESSAGE = ?, " +
					"OUTPUT_TYPE = ?, STATUS = ?, HIDE_OUTPUT = ?, SLEEP = ?, statusFlag = ?, saveFlag = ?, OUTPUT_APPEND_TO_FILE = ? " +
					" WHERE ID = ? ";
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query, PreparedStatement.RETURN_GENERATED_KEYS);
			int statementIndex = 1;
			preparedStatement.setInt(statementIndex++, command.getSESSION_ID());
			preparedStatement.setInt(statementIndex++, command.getQUEUE());
			preparedStatement.setString(statementIndex++, command.getDESCRIPTION());
			preparedStatement.setString(statementIndex++, command.getCOMMAND_TYPE());
			preparedStatement.setString(statementIndex++, command.getCOMMAND());
			preparedStatement.setString(statementIndex++, command.getCONDITION());
			preparedStatement.setString(statementIndex++, command.getWAIT_FOR());
			preparedStatement.setString(statementIndex++, command.getSAVE_OUTPUT());
			preparedStatement.setInt(statementIndex++, command.getTIMEOUT());
			preparedStatement.setString(statementIndex++, command.getERROR_MESSAGE());
			preparedStatement.setString(statementIndex++, command.getOUTPUT_TYPE());
			preparedStatement.setString(statementIndex++, command.getSTATUS());
			preparedStatement.setBoolean(statementIndex++, command.isHIDE_OUTPUT());
			preparedStatement.setInt(statementIndex++, command.getSLEEP());
			preparedStatement.setBoolean(statementIndex++, command.isStatusFlag());
			preparedStatement.setBoolean(statementIndex++, command.isSaveFlag());
			preparedStatement.setBoolean(statementIndex++, command.isOutputAppendToFile());
			// After 17 post-increments statementIndex is 18, the placeholder of WHERE ID; no
			// increment is needed because it is the last parameter.
			preparedStatement.setInt(statementIndex, command.getID());
			// The affected row count is ignored, so an ID with no matching row changes nothing and
			// raises no error here.
			preparedStatement.executeUpdate();
		} finally {
			// The two-argument close is used because an UPDATE produces no result set.
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Delete a SESSIONCOMMANDS from the database.
	 * @param id ID of the SessionCommand to delete.
	 * @throws SQLException
	 */
	public void delete(int id) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		try {
			// Deleting an ID that does not exist affects zero rows and is not reported to the
			// caller.
			String query = " DELETE FROM SESSIONCOMMANDS WHERE ID = ? ";
			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, id);
			preparedStatement.executeUpdate();
		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}
	
	public void deleteBySession(int sessionId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		try {
			// Removes every command of the session in a single statement, unlike delete, which
			// removes one row by its ID.
			String query = " DELETE FROM SESSIONCOMMANDS WHERE SESSION_ID = ? ";
			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, sessionId);
			preparedStatement.executeUpdate();
		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}
	
	/**
	 * Retrieve the highest QUEUE value of the commands that belong to a specific session from the database.
	 * @param sessionID ID of session that we want to get the highest queue position for.
	 * @return int highest queue position of the commands that belong to a given session, -1 if no row was returned
	 * @throws SQLException
	 */
	public int getCommandsSize(int sessionID) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		int result = -1;

		try {
			// MAX is an aggregate, so the query yields one row even when the session has no
			// commands; that row holds SQL NULL, which getInt reads as 0, so such a session gives
			// 0 and -1 remains only if no row comes back at all. Example: queues 1, 2 and 5 give
			// 5, the highest position rather than the count of 3.
			String query = " SELECT MAX(QUEUE)  FROM SESSIONCOMMANDS WHERE SESSION_ID = ? ";
			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, sessionID);
			resultSet = preparedStatement.executeQuery();

			if (resultSet.next()) {
			    result = resultSet.getInt("MAX(QUEUE)");
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}
	
	/**
	 * Returns null when no row has the given ID, otherwise a fully populated SessionCommand.
	 */
	public SessionCommand getSessionCommandByID(int id) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		SessionCommand result = null;
		try {
			String query = " SELECT ID, SESSION_ID, QUEUE, DESCRIPTION, COMMAND_TYPE, COMMAND, _CONDITION, " +
					"WAIT_FOR, SAVE_OUTPUT, TIMEOUT,  ERROR_MESSAGE, OUTPUT_TYPE, STATUS, HIDE_OUTPUT, SLEEP, statusFlag, saveFlag, " +
					"OUTPUT_APPEND_TO_FILE  FROM SESSIONCOMMANDS WHERE ID = ? ";
			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, id);
			resultSet = preparedStatement.executeQuery();

			// Only the first row is read; any further rows with the same ID would be ignored.
			if (resultSet.next()) {
				SessionCommand sessionCommand= new SessionCommand(resultSet.getInt("ID"), resultSet.getInt("SESSION_ID"), resultSet.getInt("QUEUE"),
						resultSet.getString("DESCRIPTION"),	resultSet.getString("COMMAND_TYPE"), resultSet.getString("COMMAND"), resultSet.getString("_CONDITION"),
						resultSet.getString("WAIT_FOR"), resultSet.getString("SAVE_OUTPUT"), resultSet.getInt("TIMEOUT"), resultSet.getString("ERROR_MESSAGE"),
						resultSet.getString("OUTPUT_TYPE"), resultSet.getString("STATUS"), resultSet.getBoolean("HIDE_OUTPUT"), resultSet.getInt("SLEEP"),
						resultSet.getBoolean("statusFlag"), resultSet.getBoolean("saveFlag"), resultSet.getBoolean("OUTPUT_APPEND_TO_FILE"));
				result = sessionCommand;
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}

	/**
	 * Finds the command at a given position within one session, returning null when that position
	 * is empty. If several commands share the position, only the first row the database returns is
	 * used.
	 */
	public SessionCommand getSessionCommandByQueue(int queue, int sessionId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		SessionCommand result = null;
		try {
			String query = " SELECT ID, SESSION_ID, QUEUE, DESCRIPTION, COMMAND_TYPE, COMMAND, _CONDITION, " +
					"WAIT_FOR, SAVE_OUTPUT, TIMEOUT,  ERROR_MESSAGE, OUTPUT_TYPE, STATUS, HIDE_OUTPUT, SLEEP, statusFlag, saveFlag, " +
					"OUTPUT_APPEND_TO_FILE  FROM SESSIONCOMMANDS WHERE QUEUE = ? " +
					" AND SESSION_ID = ?";
			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			// Parameter order follows the WHERE clause: QUEUE first, then SESSION_ID.
			preparedStatement.setInt(1, queue);
			preparedStatement.setInt(2, sessionId);
			resultSet = preparedStatement.executeQuery();

			if (resultSet.next()) {
				SessionCommand sessionCommand= new SessionCommand(resultSet.getInt("ID"), resultSet.getInt("SESSION_ID"), resultSet.getInt("QUEUE"),
						resultSet.getString("DESCRIPTION"),	resultSet.getString("COMMAND_TYPE"), resultSet.getString("COMMAND"), resultSet.getString("_CONDITION"),
						resultSet.getString("WAIT_FOR"), resultSet.getString("SAVE_OUTPUT"), resultSet.getInt("TIMEOUT"), resultSet.getString("ERROR_MESSAGE"),
						resultSet.getString("OUTPUT_TYPE"), resultSet.getString("STATUS"), resultSet.getBoolean("HIDE_OUTPUT"), resultSet.getInt("SLEEP"),
						resultSet.getBoolean("statusFlag"), resultSet.getBoolean("saveFlag"), resultSet.getBoolean("OUTPUT_APPEND_TO_FILE"));
				result = sessionCommand;
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}

	public void updateSessionCommandQueue(int id, int queue) throws SQLException {
		SessionCommand command = getSessionCommandByID(id);
		int sleep = command.getSLEEP();
		command.setSLEEP(sleep);
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		try {
			// Changes only the QUEUE column and leaves all other fields as they are. Each call
			// runs on its own connection, so moving command 7 to queue 2 leaves any other command
			// already at queue 2 in place unless the caller moves that one in a separate call.
			String query = " UPDATE SESSIONCOMMANDS SET QUEUE = ? WHERE ID = ? ";
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query, PreparedStatement.RETURN_GENERATED_KEYS);
			int statementIndex = 1;
			preparedStatement.setInt(statementIndex++, queue);
			preparedStatement.setInt(statementIndex, id);
			preparedStatement.executeUpdate();
		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}
	
}
