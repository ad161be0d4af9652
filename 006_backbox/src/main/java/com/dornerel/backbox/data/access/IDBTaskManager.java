package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.Task;
import com.dornerel.backbox.business.objects.TaskDynamicField;
import com.dornerel.backbox.business.objects.TaskToShow;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * 
 * <code>IDBTaskManager</code> interface for Task CRUD Operations
 * 
 */
public interface IDBTaskManager {

	
	/**
	 * Adds the task to database.
	 *
	 * @param task the task
	 * @return the task that have new id from db
	 * @throws SQLException the SQL exception
	 */
	public Task addTask(Task task) throws SQLException;
	
	/**
	 * Gets the task by id.
	 *
	 * @param taskId the task id
	 * @return the task
	 * @throws SQLException the SQL exception
	 */
	public Task getTask(int taskId) throws SQLException;
	
	/**
	 * Gets the task by name in a specific site.
	 *
	 * @param siteId the site id
	 * @param taskName the task name
	 * @return the task
	 * @throws SQLException the SQL exception
	 */
	public Task getTaskByName(int siteId, String taskName) throws SQLException;
	
	/**
	 * Update the task in db.
	 *
	 * @param task the task
	 * @return the task
	 * @throws SQLException the SQL exception
	 */
	public TaskToShow updateTask(TaskToShow task) throws SQLException;
	
	/**
	 * Delete the tasks from db by id.
	 *
	 * @param siteId the site id
	 * @param taskIds the task ids
	 * @throws SQLException the SQL exception
	 */
	public void deleteTasks(int siteId, int[] taskIds) throws SQLException;
	
	/**
	 * Count tasks that used in a specific site with filter option.
	 *
	 * @param siteId the site id
	 * @param filter the filter
	 * @return the int
	 * @throws SQLException the SQL exception
	 */
	public int countTasks(int siteId, String filter)throws SQLException;
	
	/**
	 * Select all the tasks from DB that used in a specific site.
	 *
	 * @param siteId the site id
	 * @return the all tasks
	 * @throws SQLException the SQL exception
	 */
	public List<Task> getAllTasks(int siteId) throws SQLException;
	
	/**
	 * Gets the all tasks with commands for specified ids
	 * @param siteId
	 * @param ids
	 * @return
	 * @throws SQLException
	 */
	List<Task> getAllTasksWithCommandsForSpecifiedIds(int siteId, int[] ids) throws SQLException;
	
	/**
	 * Clones the tasks.
	 *
	 * @param oldIds the old ids
	 * @param name the name
	 * @param siteId the site id
	 * @throws SQLException
	 */
	public void cloneTasks (int[] oldIds, String name, int siteId) throws SQLException;
	
	/**
	 * Gets all dynamic fields for a specific task .
	 *
	 * @param taskId the task id
	 * @return the dynamic fields by task id
	 * @throws SQLException the SQL exception
	 */
	List<TaskDynamicField> getDynamicFieldsByTaskId(int taskId) throws SQLException;
	
	/**
	 * Gets the dynamic field by id .
	 *
	 * @param fieldId the field id
	 * @return the dynamic field by id
	 * @throws SQLException the SQL exception
	 */
	TaskDynamicField getDynamicFieldById(int fieldId) throws SQLException;
	
	/**
	     * This function permits to get tasks usage.
     *
     * @param siteId the site id
     * @param tasks the tasks
     * @return tasks to boolean
     * @throws SQLException the SQL exception
     */
    Map<Integer, Boolean> getTaskUsage(int siteId, List<Task> tasks) throws SQLException;
}
