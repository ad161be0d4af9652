/*
 * Stores and reads solution text in MONITOR_SOLUTIONS, either by solution ID or through the
 * SOLUTION_ID column of SESSIONS, as the implementation of IDBMonitorSolutionManager. Every method
 * gets a connection from the injected DBManager and returns it, with its statement and result set,
 * through DBManager.close in a finally block. Both delete methods first set to NULL the OPTIONS or
 * SESSIONS columns that hold the solution's ID and then delete the solution. They run with
 * auto-commit off, so the clearing and the delete are committed together.
 */
package com.dornerel.backbox.data.access;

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
import org.springframework.stereotype.Repository;

/**
 * DBMonitorSolutionManager class executes the RDBMS calls that read and
 * maintain monitor solutions.
 *
 */
@Repository("dbMonitorSolutionManager")
public class DBMonitorSolutionManager implements IDBMonitorSolutionManager {

    private final Logger logger = Logger.getLogger(DBMonitorSolutionManager.class);

    @Autowired
    private DBManager dbManager;

    public DBMonitorSolutionManager() {
    }

    @Override
    public String getSolution(int solutionId) throws SQLException {

        // Stays "" when no solution has this ID, so callers get an empty string rather than null.
        String result = "";
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            String query = " SELECT SOLUTION FROM MONITOR_SOLUTIONS WHERE ID=? ";

            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, solutionId);
            resultSet = preparedStatement.executeQuery();
            if (resultSet.next()) {
                result = resultSet.getString("SOLUTION");
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;

    }

    @Override
    public String getSolutionBySession(int sessionId) throws SQLException {

        String result = "";
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            // The WHERE on S.ID keeps only the given session. If that session does not exist, or
            // its SOLUTION_ID matches no solution, no row comes back and the method returns "".
            String query = " SELECT SOLUTION FROM MONITOR_SOLUTIONS AS MS "
                    + "LEFT JOIN SESSIONS AS S ON MS.ID=S.SOLUTION_ID WHERE S.ID=? ";

            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, sessionId);
            resultSet = preparedStatement.executeQuery();
            if (resultSet.next()) {
                result = resultSet.getString("SOLUTION");
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;

    }

    @Override
    public int saveSolution(String solution) throws SQLException {

        // Stays 0 when no row was inserted or the driver returned no generated key; otherwise it
        // holds the new solution's ID.
        int result = 0;
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            String query = " INSERT INTO MONITOR_SOLUTIONS (SOLUTION) VALUES (?) ";

            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
            preparedStatement.setString(1, solution);

            int affectedRows = preparedStatement.executeUpdate();
            if (affectedRows > 0) {
                resultSet = preparedStatement.getGeneratedKeys();
                if (resultSet.next()) {
                    result = resultSet.getInt(1);
                }
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;

    }

    @Override
    public int updateSolution(int solutionId, String solution) throws SQLException {

        int result = 0;
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            String query = " UPDATE MONITOR_SOLUTIONS SET SOLUTION=? WHERE ID=? ";

            logger.debug(query);
            connection = dbManager.getConnection();
            // Double quotes are replaced by single quotes before storing, so {"a":"b"} is saved as
            // {'a':'b'}. saveSolution does not do this, and a null solution throws
            // NullPointerException here.
            solution = solution.replaceAll("\"", "'");
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setString(1, solution);
            preparedStatement.setInt(2, solutionId);

            int affectedRows = preparedStatement.executeUpdate();
            if (affectedRows > 0) {
                // Returns the same ID when a row was updated and 0 when no solution has that ID.
                result = solutionId;
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;

    }

    @Override
    public boolean deleteSolution(int solutionId) throws SQLException {

        boolean result = false;
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            connection = dbManager.getConnection();
            connection.setAutoCommit(false);

            // OPTIONS references are cleared before the delete so that no OPTIONS row still holds
            // the removed ID; the ID is written into the SQL text as a number.
            String query = " UPDATE OPTIONS SET CONFIG_DOC_ID = NULL WHERE CONFIG_DOC_ID = " + solutionId;
            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.executeUpdate();

            preparedStatement.close();
            query = " UPDATE OPTIONS SET RESTORE_DOC_ID = NULL WHERE RESTORE_DOC_ID = " + solutionId;
            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.executeUpdate();

            preparedStatement.close();
            query = " DELETE FROM MONITOR_SOLUTIONS WHERE ID=? ";
            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, solutionId);

            int affectedRows = preparedStatement.executeUpdate();
            // True only when a solution row with this ID existed and was removed; the OPTIONS
            // updates do not affect the result.
            if (affectedRows > 0) {
                result = true;
            }
            
            connection.commit();
            
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;

    }

    @Override
    public boolean deleteSolutionBySession(int sessionId) throws SQLException {

        boolean result = false;
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
        	List<Integer> solutionIdsForRemoval = new ArrayList<Integer>();
        	
        	connection = dbManager.getConnection();
        	// Collects the IDs of the solutions linked to this session. This read runs before
        	// auto-commit is turned off, so it is not part of the later transaction.
        	String query = " SELECT MS.ID FROM MONITOR_SOLUTIONS AS MS "
                    + "INNER JOIN SESSIONS AS S ON (MS.ID = S.SOLUTION_ID AND S.ID=?) ";

            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, sessionId);            
            
            resultSet = preparedStatement.executeQuery();            
            while(resultSet.next()) {
            	solutionIdsForRemoval.add(resultSet.getInt("MS.ID"));
            }
            
            // With no linked solution the method returns false without running any update or
            // delete.
            if(!solutionIdsForRemoval.isEmpty()) {
            	// Builds a literal ID list for the IN clauses; for IDs [3, 8] the text is "(3,8)".
            	String solutionIdsForRemovalStr = "(";
            	int size = solutionIdsForRemoval.size();
            	
            	for (int i=0; i<size; i++) {
            		solutionIdsForRemovalStr += solutionIdsForRemoval.get(i);
					if(i + 1 < size) {
						solutionIdsForRemovalStr += ",";
					}
            	}
            	solutionIdsForRemovalStr += ")";
            	
            	connection.setAutoCommit(false);
            	
            	preparedStatement.close();
            	// Detaches every session that points at these solutions, not just the given
            	// session, before the solutions are deleted.
            	query = " UPDATE SESSIONS SET SOLUTION_ID = NULL WHERE SOLUTION_ID IN "
            			+ solutionIdsForRemovalStr;
            	logger.debug(query);
	            preparedStatement = connection.prepareStatement(query);

	            int affectedRows = preparedStatement.executeUpdate();
	            if (affectedRows > 0) {
	                result = true;
	            }
            	
	            preparedStatement.close();
	            query = " DELETE FROM MONITOR_SOLUTIONS WHERE ID IN "
	        			+ solutionIdsForRemovalStr;	            
	            logger.debug(query);
	            preparedStatement = connection.prepareStatement(query);
	            
	            affectedRows = preparedStatement.executeUpdate();
	            if (affectedRows > 0) {
	                // AND-ing with true leaves result unchanged, so the return value is set by the
	                // SESSIONS update alone.
	                result &= true;
	            }
	           
	            // Both statements are committed here together; an exception before this line
	            // leaves them uncommitted by this method.
	            connection.commit();
            }  
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;

    }

}
