package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.TaskJobDynamicField;

import java.sql.SQLException;
import java.util.List;

/**
 * 
 * <code>IDBTaskJobDynamicFieldsManager</code> interface for Task Job Dynamic Fields CRUD Operations
 * 
 */
public interface IDBTaskJobDynamicFieldsManager {

	/**
	 * Get the  task job dynamic fields by task job id from database table.
	 *
	 * @param taskJobId the task job id
	 * @return the task job dynamic fields by id
	 * @throws SQLException the SQL exception
	 */
	public List<TaskJobDynamicField> getTaskJobDynamicFieldsByTaskJobId(int taskJobId) throws SQLException;

	/**
	 * Get the  default task dynamic fields (value_for_select, value_for_edit) by device id and by task id from database table.
	 *
	 * @param taskId the task id
	 * @param devicesId the devices id
	 * @return the task default dynamic fields
	 * @throws Exception the Exception
	 */
	public List<TaskJobDynamicField> getTaskDefaultDynamicFields(int taskId, int[] devicesId) throws Exception;

	/**
	 * Adds the task job dynamic field with select and edit default values to db.
	 *
	 * @param dynamic the dynamic
	 * @return true, if successful
	 * @throws SQLException the SQL exception
	 */
	public boolean addTaskJobDynamicField(TaskJobDynamicField dynamic) throws SQLException;

	/**
	 * Update task job dynamic field.
	 *
	 * @param dynamic the dynamic
	 * @return true, if successful
	 * @throws SQLException the SQL exception
	 */
	public boolean updateTaskJobDynamicField(TaskJobDynamicField dynamic) throws SQLException;

	/**
	 * Batch form of updateTaskJobDynamicField, applying the array of fields to the job whose id is
	 * given. Success comes back through the boolean and database failure through SQLException, so
	 * a caller must check the return value as well as catch the exception.
	 */
	public boolean updateTaskJobDynamicFields(int jobId, TaskJobDynamicField[] taskFieldJobDynamic) throws SQLException;

	/**
	 * Delete task job dynamic fields by task job id from DB.
	 *
	 * @param taskJobId the task job id
	 * @throws SQLException the SQL exception
	 */
	public void deleteTaskJobDynamicFieldsByJobId(int taskJobId) throws SQLException;
	
	/**
	 * Gets the task id of related dynamic fields by task job id.
	 *
	 * @param taskJobId the task job id
	 * @return the task id of related dynamic fields by task job id
	 * @throws SQLException the SQL exception
	 */
	public int getTaskIdOfRelatedDynamicFieldsByTaskJobId(int taskJobId) throws SQLException;


}
