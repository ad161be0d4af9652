/*
 * Reads and writes the per-job values of task dynamic fields, joining a job's stored rows in
 * TASK_JOB_DYNAMIC_FIELDS with the field definitions in TASK_DYNAMIC_FIELDS and their TASKS. Every
 * method takes a connection from the injected DBManager and hands it, with the statement and
 * result set, to dbManager.close in a finally block. A stored custom value wins over the
 * definition's default, and the default is reported when none is stored.
 * getTaskDefaultDynamicFields sets a field's job id to the job when a stored row exists and to 0
 * otherwise, and updateTaskJobDynamicFields reads that same mark to choose between insert and
 * update.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.TaskJobDynamicField;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class DBTaskJobDynamicFieldsManager implements IDBTaskJobDynamicFieldsManager {

	private final Logger logger = Logger.getLogger(DBTaskJobDynamicFieldsManager.class.getName());
	
	/**
	 * Filled in by Spring field injection, so it stays null if this class is created with new
	 * outside the container.
	 */
	@Autowired
	private DBManager dbManager;

	/**
	 * Returns one entry per stored row of the job, ordered by task and then row id; an unknown job
	 * gives an empty list, and the inner joins drop rows whose definition or task is missing.
	 */
	@Override
	public List<TaskJobDynamicField> getTaskJobDynamicFieldsByTaskJobId(int taskJobId) throws SQLException {
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		String strQUERY = null;
		List<TaskJobDynamicField> result = new ArrayList<TaskJobDynamicField>();
		
		try {
			
			strQUERY = " SELECT TJDF.ID, TDF.ID AS TASK_DYNAMIC_FIELD_ID, TDF.ENVIRONMENT_VARIABLE_NAME, TDF.UI_FIELD_NAME, TDF.DEFAULT_VALUE," +
			           " TJDF.CUSTOM_VALUE, TDF.NEEDS_ENCRYPTION, TDF.FIELD_TYPE, T.ID AS TASK_ID " +
			           " FROM TASK_JOB_DYNAMIC_FIELDS AS TJDF " +
			           " INNER JOIN TASK_DYNAMIC_FIELDS TDF ON TJDF.TASK_DYNAMIC_FIELD_ID = TDF.ID " +
					   " INNER JOIN TASKS AS T ON TDF.TASK_ID = T.ID " +
			           " WHERE TASK_JOB_ID = ? " +
					   " ORDER BY TASK_ID, TJDF.ID ";
			
			// Only the query text is logged; the bound job id is not.
			logger.debug(strQUERY);
			
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, taskJobId);

			resultSet = preparedStatement.executeQuery();

            String customValue; 
			while (resultSet.next()) {
			
				TaskJobDynamicField dynamicField = new TaskJobDynamicField();
				dynamicField.setId(resultSet.getInt("ID"));
				// Taken from the argument rather than the row, since the WHERE clause already
				// limits the rows to this job.
				dynamicField.setTaskJobId(taskJobId);
				dynamicField.setTaskDynamicFieldId(resultSet.getInt("TASK_DYNAMIC_FIELD_ID"));
				dynamicField.setEnvironmentVariable(resultSet.getString("ENVIRONMENT_VARIABLE_NAME"));
				dynamicField.setUiName(resultSet.getString("UI_FIELD_NAME"));
				dynamicField.setFieldType(resultSet.getString("FIELD_TYPE"));

				// fall back to the default value when no custom value is stored
				customValue = resultSet.getString("CUSTOM_VALUE");
				// Example: a row with CUSTOM_VALUE null and DEFAULT_VALUE "8080" yields a field
				// whose custom value is "8080".
				if (StringUtils.isNullOrEmpty(customValue)) {
					dynamicField.setCustomValue(resultSet.getString("DEFAULT_VALUE"));
					
				} else {
					dynamicField.setCustomValue(customValue);
				}
				
				dynamicField.setNeedsEncryption(resultSet.getBoolean("NEEDS_ENCRYPTION"));
				dynamicField.setTaskId(resultSet.getInt("TASK_ID"));
				
				result.add(dynamicField);
			}

		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return result;
	}

	/**
	 * Returns every field definition of the given tasks, filled with this job's stored values
	 * where they exist; a taskJobId of 0 or less skips the lookup, so every field gets its default
	 * and job id 0, as for a job with no rows yet.
	 */
	@Override
	public List<TaskJobDynamicField> getTaskDefaultDynamicFields(int taskJobId, int[] taskIds) throws Exception {

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		String strQUERY = null;
		// Maps definition id to stored value; a stored null still counts as a present key, so that
		// field keeps the job id and a null value instead of the default.
		Map<Integer, String> existingFieldsTaskDynamicFieldIdToCustomValueMap = new HashMap<Integer, String>();
		List<TaskJobDynamicField> result = new ArrayList<TaskJobDynamicField>();

		// Returns before opening a connection, since an empty array would leave an empty IN list.
		if (taskIds.length == 0) {
			return result;
		}

		String taskIdsStr = Arrays.toString(taskIds);
		// Arrays.toString gives "[3, 7]", so the brackets are swapped to form the SQL list "(3,
		// 7)".
		taskIdsStr = taskIdsStr.replace('[', '(').replace(']', ')');

		try {

			connection = dbManager.getConnection();

			if (taskJobId > 0) {
			
				strQUERY = " SELECT TASK_DYNAMIC_FIELD_ID, CUSTOM_VALUE" + 
					       " FROM TASK_JOB_DYNAMIC_FIELDS WHERE TASK_JOB_ID = ? ";

				logger.debug(strQUERY);
				preparedStatement = connection.prepareStatement(strQUERY);
				preparedStatement.setInt(1, taskJobId);
				resultSet = preparedStatement.executeQuery();

				while (resultSet.next()) {					
					existingFieldsTaskDynamicFieldIdToCustomValueMap.put(resultSet.getInt("TASK_DYNAMIC_FIELD_ID"), resultSet.getString("CUSTOM_VALUE"));
				}
				// Closed here because both variables are reassigned for the second query and the
				// finally block only closes the last ones.
				resultSet.close();
				preparedStatement.close();
			}
			
			strQUERY = " SELECT TDF.ID AS TASK_DYNAMIC_FIELD_ID, TDF.ENVIRONMENT_VARIABLE_NAME, TDF.UI_FIELD_NAME, TDF.DEFAULT_VALUE," +
					   " TDF.NEEDS_ENCRYPTION, TDF.FIELD_TYPE, T.ID AS TASK_ID " +
					   " FROM TASK_DYNAMIC_FIELDS AS TDF " +
					   " INNER JOIN TASKS AS T ON TDF.TASK_ID = T.ID " +
					   " WHERE TASK_ID IN " + taskIdsStr +
					   " GROUP BY TASK_DYNAMIC_FIELD_ID ";
			
			logger.debug(strQUERY);

			preparedStatement = connection.prepareStatement(strQUERY);
			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				// A SQLException while reading one row is logged and only that row is skipped; the
				// loop goes on with the next.
				try {
					TaskJobDynamicField dynamicField = new TaskJobDynamicField();
					dynamicField.setTaskDynamicFieldId(resultSet.getInt("TASK_DYNAMIC_FIELD_ID"));
					
					// Example: with the map {5 -> "abc"}, definition 5 gets the job id and "abc",
					// while definition 6 gets job id 0 and its DEFAULT_VALUE.
					if (existingFieldsTaskDynamicFieldIdToCustomValueMap.containsKey(dynamicField.getTaskDynamicFieldId())) {
						dynamicField.setTaskJobId(taskJobId);
					} else {
						dynamicField.setTaskJobId(0);
					}
					
					dynamicField.setEnvironmentVariable(resultSet.getString("ENVIRONMENT_VARIABLE_NAME"));
					dynamicField.setUiName(resultSet.getString("UI_FIELD_NAME"));
					dynamicField.setNeedsEncryption(resultSet.getBoolean("NEEDS_ENCRYPTION"));
					
					if (existingFieldsTaskDynamicFieldIdToCustomValueMap.containsKey(dynamicField.getTaskDynamicFieldId())) {
						dynamicField.setCustomValue(existingFieldsTaskDynamicFieldIdToCustomValueMap.get(dynamicField.getTaskDynamicFieldId()));
					} else {
						dynamicField.setCustomValue(resultSet.getString("DEFAULT_VALUE"));
					}
					
					dynamicField.setFieldType(resultSet.getString("FIELD_TYPE"));
					dynamicField.setTaskId(resultSet.getInt("TASK_ID"));
					
					result.add(dynamicField);
				} catch (SQLException e) {
					logger.error(e);
				}

			}

		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return result;
	}

	/**
	 * Inserts one row from the field's job id, definition id and custom value; returns true when a
	 * row was affected, logs and returns false otherwise, and lets SQL errors propagate. The
	 * generated row id is not read back.
	 */
	@Override
	public boolean addTaskJobDynamicField(TaskJobDynamicField dynamicField) throws SQLException {
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		String strQUERY = null;
		
		try {
		
			strQUERY = "INSERT INTO TASK_JOB_DYNAMIC_FIELDS " + 
			           "(TASK_JOB_ID, TASK_DYNAMIC_FIELD_ID, CUSTOM_VALUE) VALUES(?, ?, ?)";

			logger.debug(strQUERY);
			
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			
			preparedStatement.setInt(1, dynamicField.getTaskJobId());
			preparedStatement.setInt(2, dynamicField.getTaskDynamicFieldId());
			preparedStatement.setString(3, dynamicField.getCustomValue());
			
			int affectedRows = preparedStatement.executeUpdate();

			if (affectedRows != 0) {
				
				return true;
			}

			logger.error("Failed to add task job dynamic field: " + dynamicField.getUiName());

		} finally {
			dbManager.close(connection, preparedStatement);
		}

		return false;
	}

	/**
	 * Matches the row by its own ID, so the field must carry the id read by
	 * getTaskJobDynamicFieldsByTaskJobId; returns false after logging when no row is affected.
	 */
	@Override
	public boolean updateTaskJobDynamicField(TaskJobDynamicField dynamicField) throws SQLException {
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		String strQUERY = null;
		
		try {
		
			strQUERY = "UPDATE TASK_JOB_DYNAMIC_FIELDS SET CUSTOM_VALUE = ? WHERE ID = ?";

			logger.debug(strQUERY);
			
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			
			preparedStatement.setString(1, dynamicField.getCustomValue());
			preparedStatement.setInt(2, dynamicField.getId());
			
			int affectedRows = preparedStatement.executeUpdate();
			
			if (affectedRows != 0) {
				
				return true;
			}

			logger.error("Failed to update task job dynamic field: " + dynamicField.getUiName());

		} finally {
			dbManager.close(connection, preparedStatement);
		}

		return false;
	}
	
	/**
	 * Brings the job's stored rows in line with the array in one transaction: rows whose
	 * definition is absent are deleted, then each field is inserted or updated. SQL errors are
	 * logged and reported as false rather than thrown.
	 */
	@Override
	public boolean updateTaskJobDynamicFields(int taskJobId, TaskJobDynamicField[] dynamicFields) {

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		boolean success = true;
		
		// Example: definition ids 3 and 7 give " (3,7) "; an empty array gives " () ", which is
		// then never used.
		String existingTaskDynamicFieldIds = " ("; 
		
		for (int i = 0; i < dynamicFields.length; i++) {
			existingTaskDynamicFieldIds += dynamicFields[i].getTaskDynamicFieldId();
			
			if (i + 1 < dynamicFields.length) {
				existingTaskDynamicFieldIds += ",";
			}
		}
		
		existingTaskDynamicFieldIds += ") ";	
		
		try {

			connection = dbManager.getConnection();	
			// With auto-commit off, the delete and every insert and update become visible together
			// at the commit; a SQLException skips the commit.
			connection.setAutoCommit(false);
		
			// delete removed dynamic fields
			String query = " DELETE FROM TASK_JOB_DYNAMIC_FIELDS WHERE TASK_JOB_ID = ? ";
			
			// With an empty array the condition is left off, so every row of the job is deleted.
			if (dynamicFields.length > 0) {
				query += "  AND TASK_DYNAMIC_FIELD_ID NOT IN " + existingTaskDynamicFieldIds;
			}

			preparedStatement = connection.prepareStatement(query);			
			preparedStatement.setInt(1, taskJobId);
			preparedStatement.executeUpdate();

			// insert or update existing dynamic fields
			for(TaskJobDynamicField field: dynamicFields) {
				
				// if taskJobDynamicField.TaskJobId == 0, insert, else update
				if (field.getTaskJobId() == 0) {
					
					query = " INSERT INTO TASK_JOB_DYNAMIC_FIELDS (TASK_JOB_ID, TASK_DYNAMIC_FIELD_ID, CUSTOM_VALUE)" +
							" VALUES (?,?,?) ";
					
					// The previous statement is closed before reassignment, since finally closes
					// only the last one.
					preparedStatement.close();
					preparedStatement = connection.prepareStatement(query);
					preparedStatement.setInt(1, taskJobId);
					preparedStatement.setInt(2, field.getTaskDynamicFieldId());
                    // the placeholder of an untouched default stores no value, so the default is used
                    preparedStatement.setString(3, "safeway_blank".equals(field.getCustomValue()) ? null : field.getCustomValue());
					
					preparedStatement.executeUpdate();
					
				} else {
                    // the placeholder value leaves the stored value unchanged
                    if (! "safeway_blank".equals(field.getCustomValue())) {

                        // Matches by definition id and job id instead of row id, so the incoming
                        // field needs no row id.
                        query = " UPDATE TASK_JOB_DYNAMIC_FIELDS SET CUSTOM_VALUE = ?" +
                                " WHERE TASK_DYNAMIC_FIELD_ID = ? AND TASK_JOB_ID = ? ";

                        preparedStatement.close();
                        preparedStatement = connection.prepareStatement(query);
                        preparedStatement.setString(1, field.getCustomValue());
                        preparedStatement.setInt(2, field.getTaskDynamicFieldId());
                        preparedStatement.setInt(3, taskJobId);

                        preparedStatement.executeUpdate();
                    }
				}
			}
		
			// Reached only if the delete and every write succeeded.
			connection.commit();
			
		} catch (SQLException e) {
			
			logger.error(e);
			success = false;
			
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return success;
	}

	/**
	 * Removes every stored field row of the job; a job with no rows is not an error.
	 */
	@Override
	public void deleteTaskJobDynamicFieldsByJobId (int taskJobId) throws SQLException {
	
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		String strQUERY = null;
		
		try {
		
			strQUERY = "DELETE FROM TASK_JOB_DYNAMIC_FIELDS WHERE TASK_JOB_ID = ?";

			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, taskJobId);
			
			preparedStatement.executeUpdate();
			
		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}
	
	/**
	 * Returns the task id of one stored field of the job, or 0 when the job has none. With LIMIT 1
	 * and no ORDER BY, which task is returned is not fixed by the query when the job's fields span
	 * several tasks.
	 */
	@Override
	public int getTaskIdOfRelatedDynamicFieldsByTaskJobId(int taskJobId) throws SQLException {
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		String strQUERY = null;
		int taskId = 0;
		
		try {
			
			strQUERY = " SELECT TASK_ID " +
			           " FROM TASK_JOB_DYNAMIC_FIELDS AS TJDF " +  
			           "  INNER JOIN TASK_DYNAMIC_FIELDS AS TDF ON TJDF.TASK_DYNAMIC_FIELD_ID = TDF.ID " +
			           " WHERE TASK_JOB_ID = ? LIMIT 1 ";
			
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, taskJobId);
			
			resultSet = preparedStatement.executeQuery();

			if (resultSet.next()) {
				taskId = resultSet.getInt("TASK_ID");
			}

		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return taskId;
	}
}
