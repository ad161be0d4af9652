package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.TaskFile;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * <code>IDBTaskFileRepositoryManager</code> interface for Task File Repository CRUD Operations
 * 
 */
public interface IDBTaskFileRepositoryManager {
	
	/**
	 * Adds the file and return the same file object with new id to insert in repository after that.
	 *
	 * @param file the file
	 * @return the task file
	 * @throws SQLException the SQL exception
	 */
	TaskFile addFile(TaskFile file) throws SQLException;
	
	/**
	 * Delete files.
	 *
	 * @param fileIds the file ids
	 * @return the map<String, ArrayList<Integer>>
	 *  (principal_id, agentIds[]) the agentId list for no server disks 
	 *   value is an array list in keys not ending with "_server"
	 *   and null for server disks keys ending with "_server"
	 * @throws SQLException the SQL exception
	 */
	public Map<String, ArrayList<Integer>> deleteFiles(int[] fileIds) throws SQLException;
	
	/**
	 * Update task file in DB.
	 *
	 * @param file the file need to update
	 * @throws SQLException the SQL exception
	 */
	void updateTaskFile(TaskFile file) throws SQLException;
	
	/**
	 * Return all files from DB.
	 *
	 * @return the all files
	 * @throws SQLException the SQL exception
	 */
	List<TaskFile> getAllFiles() throws SQLException;
	
	/**
	 * get id Only of Agent that belong to file by file id.
	 *
	 * @param file_id the file id
	 * @return the integer array
	 * @throws SQLException the SQL exception
	 */
	public int[] getAgentIdsForFile(int file_id) throws SQLException;
	
	/**
	 * Gets the agent ids for file to delete from agent's disk.
	 *
	 * @param file_id the file id
	 * @param deviceIds the device ids
	 * @return the agent ids for file deletion
	 * @throws SQLException the SQL exception
	 */
	public List<Integer> getAgentIdsForFileDeletion(int file_id, List<Integer> deviceIds) throws SQLException;
}
