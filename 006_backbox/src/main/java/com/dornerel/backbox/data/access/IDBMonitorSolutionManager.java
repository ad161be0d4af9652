package com.dornerel.backbox.data.access;

import java.sql.SQLException;

/**
 * Manages the solution for monitors for report.
 */
public interface IDBMonitorSolutionManager {

	/**
	 * Gets the solution by id.
	 *
	 * @param solutionFolderId the solution folder id
	 * @return solution as string
	 * @throws SQLException the SQL exception
	 */
	public String getSolution(int solutionFolderId) throws SQLException;
	
	/**
	 * Gets the solution by session id.
	 *
	 * @param sessionId the session id
	 * @return solution as string
	 * @throws SQLException the SQL exception
	 */
	public String getSolutionBySession(int sessionId) throws SQLException;
	
	/**
	 * Save solution to DB.
	 *
	 * @param solution the solution
	 * @return the solution id
	 * @throws SQLException the SQL exception
	 */
	public int saveSolution(String solution) throws SQLException;
	
	/**
	 * Update a solution in DB for specific solution id.
	 *
	 * @param id the id
	 * @param solution the solution
	 * @return the int solution id
	 * @throws SQLException the SQL exception
	 */
	public int updateSolution(int id, String solution) throws SQLException;
	
	/**
	 * Delete a solution from DB for a specific id.
	 *
	 * @param solutionFolderId the solution folder id
	 * @return the boolean
	 * @throws SQLException the SQL exception
	 */
	public boolean deleteSolution(int solutionFolderId) throws SQLException;
	
	/**
	 * Delete all solution folder belong to specific session id.
	 *
	 * @param sessionId the session id
	 * @return the boolean
	 * @throws SQLException the SQL exception
	 */
	public boolean deleteSolutionBySession(int sessionId) throws SQLException;
}
