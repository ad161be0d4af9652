/*
 * Persists task files and their assignment to agents in two tables. TASK_FILES holds each file's
 * name, description and size, and AGENTS_IN_TASK_FILE links a file ID to an agent ID with a synced
 * flag. The methods that write both tables (add, delete, update) turn off auto-commit and commit
 * once at the end, so a successful call writes the file row and its links in one transaction. The
 * read methods either join both tables into TaskFile objects with agent lists or return agent IDs
 * linked to one file. Each method takes its own connection from DBManager and passes it to
 * DBManager.close in a finally block.
 */
package com.dornerel.backbox.data.access;

import com.google.common.primitives.Ints;
import com.dornerel.backbox.business.objects.TaskFile;
import com.dornerel.backbox.business.objects.TaskFileOnAgent;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class DBTaskFileRepositoryManager implements IDBTaskFileRepositoryManager {
	private final Logger logger = Logger.getLogger(DBTaskManager.class);
	
	@Autowired
	private DBManager dbManager;
	
	
	/**
	 * Inserts the file row and copies the generated ID into file before the link loop, because
	 * every link row needs that ID. It then inserts one AGENTS_IN_TASK_FILE row per agent and
	 * returns the same object.
	 */
	@Override
	public TaskFile addFile(TaskFile file) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;
				
		try{
			connection = dbManager.getConnection();
			// turn off auto commit
			connection.setAutoCommit(false);
			
			String query = " INSERT INTO TASK_FILES (NAME, DESCRIPTION, SIZE)"
					+ " VALUES (?,?,?) ";
			logger.debug(query);
			
			preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
			
			preparedStatement.setString(1, file.getName());
			preparedStatement.setString(2, file.getDescription());
			preparedStatement.setLong(3, file.getSize());
		
			preparedStatement.executeUpdate();
			
			// set the file ID
			generatedKeys = preparedStatement.getGeneratedKeys();
			if (generatedKeys.next()) {
				file.setId(generatedKeys.getInt(1));
			}
			
			//Add Agent Ids
			ArrayList<TaskFileOnAgent> agentsList = file.getAgentsList();
			// A null or empty agent list adds only the file row. Each pass closes the previous
			// statement, the first time the TASK_FILES insert, and prepares a fresh one.
			if(agentsList != null && agentsList.size() > 0){
				for(int i = 0; i < agentsList.size(); ++i) {
				query = " INSERT INTO AGENTS_IN_TASK_FILE (FILE_ID, AGENT_ID, IS_FILE_SYNCED) VALUES (?,?,?) ";
				logger.debug(query);
				preparedStatement.close();
				preparedStatement = connection.prepareStatement(query);
				preparedStatement.setInt(1, file.getId());
				preparedStatement.setInt(2, agentsList.get(i).getAgentId());
				preparedStatement.setBoolean(3, agentsList.get(i).isSynced());
			
				preparedStatement.executeUpdate();
				}
			}
			connection.commit();

		} finally {
			dbManager.close(connection, preparedStatement, generatedKeys);
		}
		return file;
	}

	
	/**
	 * Before deleting, maps each existing file's name to the agents on which it is synced, and
	 * returns that map. A file with no synced agents maps to an empty list. IDs that match no file
	 * are absent. If two files share a name, the later row replaces the earlier entry.
	 */
	@Override
	public Map<String, ArrayList<Integer>> deleteFiles(int[] fileIds) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		
		Map<String, ArrayList<Integer>> fileNameToAgents = new HashMap<>();
		// create IN string of IDs
		String idsIn = "(";
		// Example: {3, 7} gives "(3,7)", which is reused in the SELECT and in both DELETE
		// statements.
		for (int i = 0; i < fileIds.length; ++i) {
			idsIn += fileIds[i];
			if(i + 1 < fileIds.length) {
				idsIn += ",";
			}
		}
		idsIn += ")";
		
		try{
			connection = dbManager.getConnection();
			// turn off auto commit
			connection.setAutoCommit(false);
			
			String query = " SELECT ID, NAME FROM TASK_FILES WHERE ID IN " + idsIn;
			logger.debug(query);
			
			preparedStatement = connection.prepareStatement(query);			
			ResultSet resultSet = preparedStatement.executeQuery();
			
			while (resultSet.next()) {
				ArrayList<Integer> fileAssociatedAgentIds = new ArrayList<Integer>();
				String innerQuery = " SELECT AGENT_ID FROM AGENTS_IN_TASK_FILE WHERE IS_FILE_SYNCED = 1 AND FILE_ID = ? ";
				// Runs one query per file on the same connection while the outer result set is
				// still open, and closes each inner result set and statement before the next file.
				PreparedStatement innerPreparedStatement = connection.prepareStatement(innerQuery);
				innerPreparedStatement.setInt(1, resultSet.getInt("ID"));
				
				ResultSet innerResultSet = innerPreparedStatement.executeQuery();			
				while (innerResultSet.next()) {
					fileAssociatedAgentIds.add(innerResultSet.getInt("AGENT_ID"));
				}
				innerResultSet.close();
				innerPreparedStatement.close();
			fileNameToAgents.put(resultSet.getString("NAME"), fileAssociatedAgentIds);
			}
			
			resultSet.close();
			preparedStatement.close();
			// Link rows are deleted before the file rows, inside the same transaction, so no link
			// is left referring to a deleted file.
			query = " DELETE FROM AGENTS_IN_TASK_FILE WHERE FILE_ID IN " + idsIn;
			logger.debug(query);
			
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.executeUpdate();
			
			preparedStatement.close();
			query = " DELETE FROM TASK_FILES WHERE ID IN " + idsIn;
			logger.debug(query);
			
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.executeUpdate();
				
			connection.commit();
		}  finally {
			dbManager.close(connection, preparedStatement);
		}	
		
		return fileNameToAgents;	
	}


	/**
	 * Changes only the description; the name and size stay as stored. The agent links are replaced
	 * whole: all existing links of the file are deleted and the object's list is inserted in the
	 * same transaction, so afterwards the links equal exactly taskFile's agent list.
	 */
	@Override
	public void updateTaskFile(TaskFile taskFile) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		
		try{
			connection = dbManager.getConnection();
			// turn off auto commit
			connection.setAutoCommit(false);
			
			String query = " UPDATE TASK_FILES SET DESCRIPTION = ? WHERE ID = ? ";
			logger.debug(query);
			
		    preparedStatement = connection.prepareStatement(query);
			preparedStatement.setString(1, taskFile.getDescription());
			preparedStatement.setInt(2, taskFile.getId());		

			preparedStatement.executeUpdate();
			
			preparedStatement.close();
			query = " DELETE FROM AGENTS_IN_TASK_FILE WHERE FILE_ID = ? ";
			logger.debug(query);
			
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, taskFile.getId());
			preparedStatement.executeUpdate();
			
	          //Add Agent Ids
			
			if(taskFile.getAgentsList().size() > 0 ){
				for(int i = 0; i < taskFile.getAgentsList().size(); i++) {

					preparedStatement.close();
					query = " INSERT INTO AGENTS_IN_TASK_FILE (FILE_ID, AGENT_ID, IS_FILE_SYNCED) VALUES (?,?,?) ";
					logger.debug(query);
					preparedStatement = connection.prepareStatement(query);
					preparedStatement.setInt(1, taskFile.getId());
					preparedStatement.setInt(2, taskFile.getAgentsList().get(i).getAgentId());
					preparedStatement.setBoolean(3, taskFile.getAgentsList().get(i).isSynced());
				
					preparedStatement.executeUpdate();
				}
			}
		
			
			connection.commit();
		}  finally {
			dbManager.close(connection, preparedStatement);
		}	
	}
	
	/**
	 * Builds one TaskFile per file, with its agents, from a single LEFT JOIN query. A file without
	 * agents still appears once, on a row whose AGENT_ID is NULL.
	 */
	@Override
	public List<TaskFile>  getAllFiles() throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<TaskFile> result = new ArrayList<TaskFile>();
		
		try{
			  String query = " SELECT TF.ID, TF.NAME, DESCRIPTION, SIZE, AGENT_ID, IS_FILE_SYNCED, A.NAME AS AGENT_NAME" + 
		                " FROM TASK_FILES AS TF "   
			            + " LEFT JOIN AGENTS_IN_TASK_FILE AS AITF ON TF.ID = AITF.FILE_ID " 
			            + " LEFT JOIN AGENTS AS A ON AITF.AGENT_ID = A.ID "
			            + " ORDER BY TF.ID ";
			logger.debug(query);
			 
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			resultSet = preparedStatement.executeQuery();
			
			TaskFile latestAddedTaskFile = null;
			ArrayList<TaskFileOnAgent> latestAddedAgentsList = null;
			while(resultSet.next()) {	
				// Grouping needs the rows of one file next to each other, which the ORDER BY gives.
				if(result.size() == 0 || result.get(result.size() - 1).getId() != resultSet.getInt("ID")) {
					// first or new file
					
					// add previous file's agents
					if(latestAddedAgentsList != null) {
						// Attaches the finished list to the previous file before
						// latestAddedTaskFile moves on to the new one.
						latestAddedTaskFile.setAgentsList(latestAddedAgentsList);
						latestAddedAgentsList = null;
					}
					
					latestAddedTaskFile = new TaskFile(resultSet.getInt("ID"), resultSet.getString("NAME"), 
							resultSet.getString("DESCRIPTION"), resultSet.getLong("SIZE"));
					result.add(latestAddedTaskFile);
					
					// A list is created only when the file's first row carries an agent. Rows
					// (1,a1), (1,a2), (2,NULL) give file 1 the list [a1,a2], and setAgentsList is
					// never called for file 2.
					if(resultSet.getInt("AGENT_ID") > 0){
						latestAddedAgentsList = new ArrayList<TaskFileOnAgent>();
					}
				}
				
				// AGENT_ID > 0 separates a real link from the 0 that getInt returns for the NULL
				// of an unmatched LEFT JOIN row.
				if(resultSet.getInt("AGENT_ID") > 0) {
					latestAddedAgentsList.add(new TaskFileOnAgent(resultSet.getInt("AGENT_ID"), resultSet.getBoolean("IS_FILE_SYNCED"),
							resultSet.getString("AGENT_NAME")));
				}
			}
			
			// add agents list for the last file
			if(latestAddedAgentsList != null){
				// Inside the loop a list is attached only when a new file starts, so the last
				// file's list is attached here.
				latestAddedTaskFile.setAgentsList(latestAddedAgentsList);
			}
			
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);		
		}	

		return result; 	
	}

	@Override
	public int[] getAgentIdsForFile(int fileId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<Integer> agentIds = new ArrayList<Integer>();
		
		try{
			  String query = " SELECT AGENT_ID FROM AGENTS_IN_TASK_FILE WHERE FILE_ID = ? ";
			logger.debug(query);
			 
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, fileId);
			
			resultSet = preparedStatement.executeQuery();
			
			while(resultSet.next()) {
				agentIds.add(resultSet.getInt("AGENT_ID"));
			}
			
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}	
		
		return Ints.toArray(agentIds);
	}

	
	// returns the synced agent IDs of the file that are not in the given list
	@Override
	public List<Integer>  getAgentIdsForFileDeletion(int taskFileId, List<Integer> agentIds) throws SQLException {
		
		List<Integer> result = new ArrayList<Integer>();
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		String AgentIdsIn = "";
		
		// With an empty list no NOT IN clause is added, so every synced agent of the file is
		// returned. The list {2, 5} appends " AND AGENT_ID NOT IN (2,5) ".
		if(agentIds.size() > 0){
			AgentIdsIn = " AND AGENT_ID NOT IN (";
	    
		for(int i = 0; i < agentIds.size(); i++){
			AgentIdsIn += agentIds.get(i);
			 if(i+1 < agentIds.size()) {
				 AgentIdsIn += ",";
			 }
		}
		AgentIdsIn += ") ";
		}
		try{
			  // The file ID is the only bound parameter; the excluded agent IDs are part of the
			  // SQL text.
			  String query = " SELECT AGENT_ID FROM AGENTS_IN_TASK_FILE WHERE FILE_ID = ? AND IS_FILE_SYNCED = 1 " + AgentIdsIn;
			logger.debug(query);
			 
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, taskFileId);
			resultSet = preparedStatement.executeQuery();
			
			while(resultSet.next()) {
				result.add(resultSet.getInt("AGENT_ID"));
			}
			
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}	

		return result;
		
	}
}
