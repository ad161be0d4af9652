/*
 * Reads and writes rows of the MONITOR_DYNAMIC_FIELDS table as MonitorDynamicField objects, one
 * query per method. Each method gets a connection from the injected DBManager, binds its values to
 * a prepared statement, and passes what it opened back to DBManager.close in a finally block, so
 * resources are released whether the query succeeds or throws. The reading methods copy each row
 * into a new MonitorDynamicField. The two batch writers turn off auto-commit so their statements
 * commit together. updateDynamicFieldById is the only method that works on a connection supplied
 * and kept by its caller.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.SessionDynamicField;
import com.dornerel.backbox.commons.Key;
import com.dornerel.backbox.core.backup.commons.BackupException;
import com.dornerel.backbox.data.access.db.DBManager;
import com.dornerel.backbox.monitorDynamicFields.MonitorDynamicField;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DBMonitorDynamicFields 
{
	private static final Logger logger = Logger.getLogger(DBMonitorDynamicFields.class.getName());
	//Provides all methods for DB operations
	
	@Autowired
	private DBManager dbManager;
	
	/**
	 * No-argument constructor for Spring; dbManager is injected after construction, so no method
	 * may be called on an instance built by hand without it.
	 */
	public DBMonitorDynamicFields () { }
	
	/**
	 * Used to select all monitor dynamic fields that have the same session ID
	 * @param sessionID the ID of the session for which we need monitor dynamic fields
	 * @return the list of monitor dynamic fields
	 * @throws SQLException
	 */
	public List<MonitorDynamicField> SelectAllbySessionID(int sessionID) throws SQLException
	{
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		// Returned as is when no row matches, so callers get an empty list, never null.
		List<MonitorDynamicField> resultList = new ArrayList<MonitorDynamicField>();
		
		try
		{
			String strQUERY = "SELECT ID, deviceMonitorID, sessionID,  environmentVariableName, customValue, customEnabled, uiName  FROM MONITOR_DYNAMIC_FIELDS WHERE sessionID=?";
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, sessionID);
			resultSet = preparedStatement.executeQuery();
			// Each row becomes a new MonitorDynamicField with all seven selected columns copied,
			// in the order the database returns them.
			while (resultSet.next())
			{
				MonitorDynamicField mdf = new MonitorDynamicField();
				mdf.setID(resultSet.getInt("ID"));
				mdf.setDeviceMonitorID(resultSet.getInt("deviceMonitorID"));
				mdf.setSessionID(resultSet.getInt("sessionID"));
				mdf.setEnviromentVariable(resultSet.getString("environmentVariableName"));
				mdf.setCustomValue(resultSet.getString("customValue"));
				mdf.setCustomEnabled(resultSet.getInt("customEnabled"));
				mdf.setUiName(resultSet.getString("uiName"));
				resultList.add(mdf);
			}
		}
		finally
		{
			dbManager.close(connection, preparedStatement, resultSet);
		}
		
		return resultList;
		
	}
	
	/**
	 * Runs the same session query as SelectAllbySessionID but indexes each field by a Key built
	 * from its deviceMonitorID and environment variable name, so callers can look a field up per
	 * monitor and variable.
	 */
	public HashMap<Key, MonitorDynamicField> SelectAllbySessionIDAsHashMap(int sessionID) throws SQLException
	{	
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		HashMap<Key, MonitorDynamicField> resultMap = new HashMap<Key, MonitorDynamicField>();
		
		try
		{
			String strQUERY = "SELECT ID, deviceMonitorID, sessionID,  environmentVariableName, customValue, customEnabled, uiName  FROM MONITOR_DYNAMIC_FIELDS WHERE sessionID=?";
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, sessionID);
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next())
			{
				MonitorDynamicField mdf = new MonitorDynamicField();
				mdf.setID(resultSet.getInt("ID"));
				mdf.setDeviceMonitorID(resultSet.getInt("deviceMonitorID"));
				mdf.setSessionID(resultSet.getInt("sessionID"));
				mdf.setEnviromentVariable(resultSet.getString("environmentVariableName"));
				mdf.setCustomValue(resultSet.getString("customValue"));
				mdf.setCustomEnabled(resultSet.getInt("customEnabled"));
				mdf.setUiName(resultSet.getString("uiName"));
				// A later row whose Key equals an earlier one replaces it; for example two rows
				// for monitor 4 and variable X leave only the one read last in the map.
				Key key = new Key(mdf.getDeviceMonitorID(), mdf.getEnviromentVariable());
				resultMap.put(key, mdf);
			}
		}
		finally
		{
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return resultMap;
	}
	
	
	/**
	 * Used to select all monitor dynamic fields that share the same monitorID
	 * @param monitorID the ID of the monitor that we need fields from
	 * @return the list of related monitor dynamic fields
	 * @throws SQLException
	 */
	public List<MonitorDynamicField> SelectAllbyMonitorID(int monitorID) throws SQLException
	{

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<MonitorDynamicField> resultList = new ArrayList<MonitorDynamicField>();

		try
		{
			// Same column mapping as the session query, filtered by deviceMonitorID instead.
			String strQUERY = "SELECT ID, deviceMonitorID, sessionID, environmentVariableName, customValue, customEnabled, uiName  FROM MONITOR_DYNAMIC_FIELDS WHERE deviceMonitorID=?";
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, monitorID);
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next())
			{
				MonitorDynamicField mdf = new MonitorDynamicField();
				mdf.setID(resultSet.getInt("ID"));
				mdf.setDeviceMonitorID(resultSet.getInt("deviceMonitorID"));
				mdf.setSessionID(resultSet.getInt("sessionID"));
				mdf.setEnviromentVariable(resultSet.getString("environmentVariableName"));
				mdf.setCustomValue(resultSet.getString("customValue"));
				mdf.setCustomEnabled(resultSet.getInt("customEnabled"));
				mdf.setUiName(resultSet.getString("uiName"));
				resultList.add(mdf);
			}
		}
		finally
		{
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return resultList;
	}
	
	/**
	 * Returns only the fields of the given monitor whose customEnabled is 0. Only ID, uiName and
	 * customValue come from the row; the device monitor ID is copied from the argument, and the
	 * other fields keep whatever a new MonitorDynamicField holds.
	 */
	public List<MonitorDynamicField> selectChangeableMonitorDynamicFieldsByDeviceMonitorId(final int deviceMonitorId) throws SQLException
	{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<MonitorDynamicField> resultList = new ArrayList<MonitorDynamicField>();
		
		try
		{
			String strQUERY = "SELECT ID, uiName, customValue FROM MONITOR_DYNAMIC_FIELDS WHERE deviceMonitorID=? AND customEnabled=0";
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, deviceMonitorId);
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next())
			{
				MonitorDynamicField mdf = new MonitorDynamicField();
				mdf.setID(resultSet.getInt("ID"));
				mdf.setDeviceMonitorID(deviceMonitorId);
				mdf.setCustomValue(resultSet.getString("customValue"));
				mdf.setUiName(resultSet.getString("uiName"));
				resultList.add(mdf);
			}
		}
		finally
		{
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return resultList;
	}
	
	/**
	 * Used to insert a new record inside table MONITOR_DYNAMIC_FIELDS
	 * @param monitorDynamicField new record that needs to be inserted
	 * @return the new inserted record complete with newly generated ID
	 * @throws Exception
	 */
	
	public MonitorDynamicField insert(MonitorDynamicField monitorDynamicField) throws Exception
	{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;
		// Stays null unless both the insert and the key lookup succeed; on either failure an
		// exception leaves the method instead.
		MonitorDynamicField result = null;
		
		try { 
			connection = dbManager.getConnection();
			preparedStatement = connection
					.prepareStatement(
							"INSERT INTO MONITOR_DYNAMIC_FIELDS (deviceMonitorID, sessionID, environmentVariableName, customValue, customEnabled, uiName) VALUES (?, ?, ?, ?, ?, ?)",
							Statement.RETURN_GENERATED_KEYS);
			preparedStatement.setInt(1, monitorDynamicField.getDeviceMonitorID());
			preparedStatement.setInt(2, monitorDynamicField.getSessionID());
			preparedStatement.setString(3, monitorDynamicField.getEnviromentVariable());
			preparedStatement.setString(4, monitorDynamicField.getCustomValue());
			preparedStatement.setInt(5, monitorDynamicField.getCustomEnabled());
			preparedStatement.setString(6, monitorDynamicField.getUiName());
			int affectedRows = preparedStatement.executeUpdate();

			// Zero affected rows means nothing was stored, so the method throws a BackupException
			// instead of reading keys.
			if (affectedRows == 0) {
				throw new BackupException("Insert new monitor dynamic field failed, no rows affected.");
			}

			generatedKeys = preparedStatement.getGeneratedKeys();

			if (generatedKeys.next()) {
				// The generated ID is written into the caller's object, and that same object is
				// returned, not a copy.
				monitorDynamicField.setID(generatedKeys.getInt(1));
			} else {
				throw new BackupException("Insert new monitor dynamic field failed, no generated key obtained.");
			}
			result = monitorDynamicField;
		}
		finally
		{
			dbManager.close(connection, preparedStatement, generatedKeys);
		}
		
		return result;
	}
	
	/**
	 * Used to delete all records that share the same session ID
	 * @param sessionId the ID of the session that we want to delete
	 */
	public void deleteBySessionId(int sessionId) throws SQLException
	{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		// Never assigned; it is only passed to close so the same three-argument form can be used.
		ResultSet resultSet = null;
		
		try
		{
			String strQUERY = "DELETE FROM MONITOR_DYNAMIC_FIELDS WHERE sessionID = ?";
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, sessionId);
			preparedStatement.executeUpdate();

		} 
		catch (Exception e)
		{
			// Any failure, including one from getConnection, is logged and not rethrown, so the
			// caller cannot tell from this method whether any rows were deleted.
			logger.error("Failed to delete monitor dynamic fields", e);
		}
		finally
		{
			dbManager.close(connection, preparedStatement, resultSet);
		}
	}
	
	
	/**
	 * Used to update a MONITOR_DYNAMIC_FIELDS record. Every record is identified by its ID
	 * @param monitorDynamicField the record holding the new values and the ID to update
	 */
	public void  updateMonitor(MonitorDynamicField monitorDynamicField) throws SQLException
	{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;
		
		try
		{
			// Overwrites every column of the row whose ID equals monitorDynamicField.getID(); when
			// no row matches, nothing changes and no error is raised.
			String strQUERY = "UPDATE MONITOR_DYNAMIC_FIELDS SET  deviceMonitorID=?, sessionID=?, environmentVariableName=?, customValue=?, customEnabled=?, uiName=?  WHERE ID=?";
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, monitorDynamicField.getDeviceMonitorID());
			preparedStatement.setInt(2, monitorDynamicField.getSessionID());
			preparedStatement.setString(3, monitorDynamicField.getEnviromentVariable());
			preparedStatement.setString(4, monitorDynamicField.getCustomValue());
			preparedStatement.setInt(5, monitorDynamicField.getCustomEnabled());
			preparedStatement.setString(6, monitorDynamicField.getUiName());
			preparedStatement.setInt(7, monitorDynamicField.getID());
			preparedStatement.executeUpdate();
		}
		catch (Exception e)
		{
			// Errors are logged with an empty message and not rethrown, although the signature
			// declares SQLException.
			logger.error("", e);
		}
		finally
		{
			dbManager.close(connection, preparedStatement, generatedKeys);
		}
	}

	/**
	 * Works on the caller's connection without committing or closing it, so the caller owns the
	 * transaction. It throws BackupException when no row has the given ID and returns the constant
	 * "save" on success.
	 */
	public String updateDynamicFieldById(int id, String dynamicFieldValue, Connection connection)
			throws Exception {
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;

		try {
			String strQUERY = "UPDATE MONITOR_DYNAMIC_FIELDS SET customValue=? WHERE ID=?";
			logger.debug(strQUERY);
			preparedStatement = connection
					.prepareStatement(strQUERY);
			preparedStatement.setString(1, dynamicFieldValue);
			preparedStatement.setInt(2, id);
			int affectedRows = preparedStatement.executeUpdate();
			if (affectedRows == 0) {
				throw new BackupException("Error updating monitor dynamic field by id.");
			}

		} finally {
			// Only the statement and the result set are closed here; the connection stays open for
			// the caller.
			dbManager.close(preparedStatement);
			dbManager.close(generatedKeys);
		}
		return "save";
	}

	public void deleteBySessionAndEnvironmentVariables(List<SessionDynamicField> listOfDynamicFieldsToDelete, int sessionId) throws SQLException
	{
		// An empty list would build "IN ()", which is not valid SQL, so the method returns before
		// touching the database.
		if (listOfDynamicFieldsToDelete == null || listOfDynamicFieldsToDelete.size() == 0)
			return;
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try
		{
			connection = dbManager.getConnection();
			// Auto-commit is off so both deletes are committed together at the end; if either
			// statement throws, commit is never reached.
			connection.setAutoCommit(false);
			String strQUERY = "DELETE FROM MONITOR_DYNAMIC_FIELDS WHERE sessionID = ?";
			
			int size = listOfDynamicFieldsToDelete.size();
			strQUERY += " AND environmentVariableName IN (";
			
			// Builds one placeholder per field; for three fields the clause becomes "IN (?,?,?)",
			// and the names are bound from index 2 because index 1 holds the session ID.
			for (int j = 0; j<size; j++)
			{
				strQUERY += "?";
				if(j+1 < size)
					strQUERY += ",";
			}
			strQUERY += ") ";
			
			logger.debug(strQUERY);
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, sessionId);
			// environment variable names are bound after the session ID
			for (int j = 0; j<size; j++)
				preparedStatement.setString(j + 2, listOfDynamicFieldsToDelete.get(j).getEnvironmentVariableName());
			preparedStatement.executeUpdate();
			
			// The second delete removes the SESSION_DYNAMIC_FIELDS rows by their own IDs, which
			// are written into the SQL text rather than bound; for IDs 10 and 11 the clause
			// becomes "IN (10,11)".
			strQUERY = " DELETE FROM SESSION_DYNAMIC_FIELDS WHERE ID IN (";
			
			for (int j = 0; j<size; j++)
			{
				strQUERY += listOfDynamicFieldsToDelete.get(j).getID();
				if(j+1 < size)
					strQUERY += ",";
			}
			strQUERY += ") ";
			
			logger.debug(strQUERY);
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.executeUpdate();
			connection.commit();
		}
		finally
		{
			dbManager.close(connection, preparedStatement, resultSet);
		}
	}

	public void updateDynamicFieldValue(int sessionId, String uiName, String value,
			List<Integer> deviceMonitorIdsList) throws SQLException {
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		
		// Starting the list with -1 keeps the IN clause non-empty. For monitor IDs [5, 7] the list
		// is "-1, 5, 7", and for an empty list it is just "-1".
		String ids = "-1";
		for (int id : deviceMonitorIdsList)
		{
			ids += ", " + id;
		}
		
		try
		{
			// Sets the value only on rows matching the session, the UI name and one of the listed
			// device monitors; the monitor IDs are written into the SQL text, while the other
			// three values are bound.
			String strQUERY = "UPDATE MONITOR_DYNAMIC_FIELDS SET customValue = ? WHERE sessionId = ? AND uiName = ? AND deviceMonitorID IN (" + ids + ")" ;
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setString(1, value);
			preparedStatement.setInt(2, sessionId);
			preparedStatement.setString(3, uiName);
			preparedStatement.executeUpdate();
			
		}
		finally
		{
			// No result set is opened here, so the two-argument close is used.
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Sets customValue by ID for each non-null entry in one transaction, skipping null entries.
	 * The first entry whose ID matches no row throws BackupException before commit, so this method
	 * commits none of that call's updates. It returns "save" when all updates succeed.
	 */
	public String updateMonitorDynamicFields(
			MonitorDynamicField[] monitorDynamicFields) throws Exception {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;

		try {
			connection = dbManager.getConnection();
			connection.setAutoCommit(false);
			for (MonitorDynamicField field : monitorDynamicFields) {

				if (field != null) {
					String strQUERY = "UPDATE MONITOR_DYNAMIC_FIELDS SET customValue=? WHERE ID=?";
					logger.debug(strQUERY);
					preparedStatement = connection
							.prepareStatement(strQUERY);
					preparedStatement.setString(1, field.getCustomValue());
					preparedStatement.setInt(2, field.getID());
					int affectedRows = preparedStatement.executeUpdate();
					if (affectedRows == 0) {
						throw new BackupException("Error updating monitor dynamic field by id.");
					}
				}

			}
			connection.commit();

		} finally {
			dbManager.close(connection, preparedStatement, generatedKeys);
		}

		return "save";
	}

}
