/*
 * Reads and writes rows of the SESSION_DYNAMIC_FIELDS table as SessionDynamicField objects. There
 * is one method per statement: select all, select by session, select by IDs within a session,
 * insert, update by ID, and delete by ID or by session. Every method takes its own connection from
 * the injected DBManager and passes the connection, statement and any result set to
 * DBManager.close in a finally block. Calls therefore share nothing but the logger and the
 * DBManager. The three select methods map each row the same way, column by column into the
 * SessionDynamicField constructor.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.SessionDynamicField;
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
 * Registered under the bean name dbSessionDynamicFieldsManager with singleton scope, so all
 * callers use one instance. The methods keep all their state in local variables, so concurrent
 * calls only share the injected DBManager.
 */
@Component(value = "dbSessionDynamicFieldsManager")
@Scope(value = "singleton")
public class DBSessionDynamicFieldsManager {

	private final Logger logger = Logger.getLogger(DBSessionDynamicFieldsManager.class.getName());

	@Autowired
	private DBManager dbManager;

	/**
	 * Returns every row of the table in whatever order the database yields, since the query has no
	 * ORDER BY. An empty table gives an empty list, not null. An SQLException propagates after the
	 * finally block has run.
	 */
	public List<SessionDynamicField> selectAll() throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<SessionDynamicField> result = new ArrayList<SessionDynamicField>();

		try {
			String query = " SELECT ID, sessionID, optionID, environmentVariableName, uiFieldName, defaultValue, isLocked "
					+ " FROM SESSION_DYNAMIC_FIELDS ";
			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				// The constructor arguments follow the selected column order: ID, sessionID,
				// optionID, environmentVariableName, uiFieldName, defaultValue, isLocked. isLocked
				// is read and passed as an int.
				SessionDynamicField sdf = new SessionDynamicField(resultSet.getInt("ID"),
						resultSet.getInt("sessionID"), resultSet.getInt("optionID"),
						resultSet.getString("environmentVariableName"), resultSet.getString("uiFieldName"),
						resultSet.getString("defaultValue"), resultSet.getInt("isLocked"));
				result.add(sdf);
			}
		} finally {
			// The variables start as null because getConnection, prepareStatement or executeQuery
			// may throw before the later ones are assigned, and this call still runs on that path.
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;

	}

	/**
	 * Uses the same mapping as selectAll but binds sessionId as the single parameter. A session
	 * with no fields gives an empty list.
	 */
	public List<SessionDynamicField> selectBySessionID(int sessionId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<SessionDynamicField> result = new ArrayList<SessionDynamicField>();

		try {
			String query = " SELECT ID, sessionID, optionID, environmentVariableName, uiFieldName, defaultValue, isLocked "
					+ " FROM SESSION_DYNAMIC_FIELDS WHERE sessionID = ? ";
			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, sessionId);
			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				SessionDynamicField sdf = new SessionDynamicField(resultSet.getInt("ID"),
						resultSet.getInt("sessionID"), resultSet.getInt("optionID"),
						resultSet.getString("environmentVariableName"), resultSet.getString("uiFieldName"),
						resultSet.getString("defaultValue"), resultSet.getInt("isLocked"));
				result.add(sdf);
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;

	}

	/**
	 * Inserts the six value columns and leaves the ID to the database. The generated key is then
	 * written back into the same object, which is returned. It returns null when the insert
	 * affected no rows. If no key comes back, the object is returned with its ID unchanged.
	 */
	public SessionDynamicField addSessionDynamicField(final SessionDynamicField sessionDynamicFields)
			throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;

		try {
			String query = " INSERT SESSION_DYNAMIC_FIELDS  (sessionID, optionID, environmentVariableName, uiFieldName, defaultValue, isLocked) "
					+ " VALUES (?, ?, ?, ?, ?, ?)";
			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);

			// statementIndex advances after each bind, so the setter order must match the INSERT
			// column list: sessionID is 1 and isLocked is 6.
			int statementIndex = 1;
			preparedStatement.setInt(statementIndex++, sessionDynamicFields.getSessionID());
			preparedStatement.setInt(statementIndex++, sessionDynamicFields.getOptionID());
			preparedStatement.setString(statementIndex++, sessionDynamicFields.getEnvironmentVariableName());
			preparedStatement.setString(statementIndex++, sessionDynamicFields.getUiFieldName());
			preparedStatement.setString(statementIndex++, sessionDynamicFields.getDefaultValue());
			preparedStatement.setInt(statementIndex++, sessionDynamicFields.getIsLocked());

			int affectedRows = preparedStatement.executeUpdate();

			if (affectedRows == 0) {
				return null;
			}

			// set the generated ID

			generatedKeys = preparedStatement.getGeneratedKeys();
			if (generatedKeys.next()) {
				sessionDynamicFields.setID(generatedKeys.getInt(1));
			}
		} catch (SQLException e) {
			// Logs the exception and rethrows it unchanged, so callers still see the failure. The
			// finally block still closes the resources.
			logger.error(e);
			throw e;
		} finally {
			dbManager.close(connection, preparedStatement, generatedKeys);
		}

		return sessionDynamicFields;

	}

	/**
	 * Overwrites all six value columns of the row whose ID equals the object's ID and returns the
	 * same object. The affected-row count is not checked, so an ID that matches no row is returned
	 * as if updated.
	 */
	public SessionDynamicField updateSessionDynamicField(final SessionDynamicField sessionDynamicFields)
			throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {
			String query = " UPDATE SESSION_DYNAMIC_FIELDS SET sessionID = ?, optionID = ?, environmentVariableName = ?, uiFieldName = ?, defaultValue = ?, isLocked = ? "
					+ " WHERE ID = ? ";

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);

			int statementIndex = 1;
			preparedStatement.setInt(statementIndex++, sessionDynamicFields.getSessionID());
			preparedStatement.setInt(statementIndex++, sessionDynamicFields.getOptionID());
			preparedStatement.setString(statementIndex++, sessionDynamicFields.getEnvironmentVariableName());
			preparedStatement.setString(statementIndex++, sessionDynamicFields.getUiFieldName());
			preparedStatement.setString(statementIndex++, sessionDynamicFields.getDefaultValue());
			preparedStatement.setInt(statementIndex++, sessionDynamicFields.getIsLocked());
			// The ID is bound last, as parameter 7, to match the WHERE clause. No further
			// parameters follow, so the index is not advanced.
			preparedStatement.setInt(statementIndex, sessionDynamicFields.getID());

			preparedStatement.executeUpdate();
		} finally {
			dbManager.close(connection, preparedStatement);
		}

		return sessionDynamicFields;
	}

	/**
	 * Removes the row with this ID. An ID that matches nothing affects no rows and raises no
	 * error.
	 */
	public void deleteSessionDynamicField(int id) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {
			String query = " DELETE FROM SESSION_DYNAMIC_FIELDS WHERE ID = ? ";
			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, id);

			preparedStatement.executeUpdate();
		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Removes every field row belonging to the session. Zero matching rows is not an error.
	 */
	public void deleteBySessionID(int sessionID) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {
			String query = " DELETE FROM SESSION_DYNAMIC_FIELDS WHERE sessionID = ? ";
			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, sessionID);

			preparedStatement.executeUpdate();
		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Returns the rows of the given session whose IDs appear in the array. The IDs are written
	 * into the SQL text as an IN list, while sessionID stays a bound parameter, so the statement's
	 * only placeholder is index 1.
	 */
	public List<SessionDynamicField> select(int[] sessionDynamicFieldIDsArray, int sessionID) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<SessionDynamicField> result = new ArrayList<SessionDynamicField>();
		// An empty array returns an empty list without touching the database, so an empty IN ()
		// list is never built.
		if (sessionDynamicFieldIDsArray.length == 0) {
			return result;
		}

		try {
			String query = " SELECT ID, sessionID, optionID, environmentVariableName, uiFieldName, defaultValue, isLocked "
					+ " FROM SESSION_DYNAMIC_FIELDS WHERE sessionID = ? AND ID IN (";
			int size = sessionDynamicFieldIDsArray.length;
			// Example: {4, 9, 12} appends 4, then ",9", then ",12", giving ID IN (4,9,12). The
			// comma is skipped after the last element.
			for (int i = 0; i < size; i++) {
				query += (sessionDynamicFieldIDsArray[i]);
				if (i + 1 < size) {
					query += ",";
				}
			}
			query += ") ";
			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, sessionID);
			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				SessionDynamicField sdf = new SessionDynamicField(resultSet.getInt("ID"),
						resultSet.getInt("sessionID"), resultSet.getInt("optionID"),
						resultSet.getString("environmentVariableName"), resultSet.getString("uiFieldName"),
						resultSet.getString("defaultValue"), resultSet.getInt("isLocked"));
				result.add(sdf);
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return result;
	}

}
