/*
 * Reads and writes rows of the OPTIONS table, mapping each row to an Option whose restore and
 * config documents are fetched as text through the monitor solution manager bean, which is looked
 * up from the Spring application context. Each public method takes a connection from the injected
 * DBManager and hands it back in a finally block, so statements are released even when a query
 * throws. Creating an option by name also seeds its session rows in one transaction. Deletion
 * detaches other tables, removes the option's documents, then deletes the option and its dependent
 * rows while foreign key checks are off.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.Option;
import com.dornerel.backbox.data.access.db.DBManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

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

@Repository("dbOptionManager")
public class DBOptionManager implements IDBOptionManager {

	/**
	 * The logger is created under the DBDeviceManager class name, so the queries logged here
	 * appear under that category rather than under this class.
	 */
	private final Logger logger = Logger.getLogger(DBDeviceManager.class
			.getName());

	/**
	 * Injected by Spring; the source of every connection used here and of the close helpers called
	 * in each finally block.
	 */
	@Autowired
	private DBManager dbManager;

	/**
	 * Looks up one option by its ID and returns null when no row matches; document texts are
	 * resolved by createOptionFromResult.
	 */
	public Option Select(int ID) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Option res = null;
        
		try {
			
			String strQUERY = "SELECT ID, VERSION_ID, NAME, IS_DEFAULT, UPLOAD_OPTION, ENABLE_COMPARE, IP_TABLE_RULE, " + 
					"RESTORE_DOC_ID, CONFIG_DOC_ID, ROLE FROM OPTIONS WHERE ID=? ";
						 	
			logger.debug(strQUERY);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, ID);

			resultSet = preparedStatement.executeQuery();
		    // Only the first row is read, and the Option is built before the finally block closes
		    // the result set, since a closed result set can no longer be read.
		    if (resultSet.next()) 
		    	res = createOptionFromResult(resultSet);
		}
		finally {
		   
			dbManager.close(connection, preparedStatement, resultSet);
		}
    	
		
		return res;
	}
   
    /**
     * Select all option based on version id
     * @param VERSION_ID
     * @return
     * @throws SQLException
     */
	public List<Option> SelectAllOptions(int VERSION_ID) throws SQLException {
		
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<Option> optList = new ArrayList<Option>();
        
		try {
			
			// A VERSION_ID of 0 means no filter: 0 yields "FROM OPTIONS  ORDER BY NAME" over every
			// version, while 5 yields "FROM OPTIONS WHERE VERSION_ID = ? ORDER BY NAME".
			String filter = (VERSION_ID != 0) ? "WHERE VERSION_ID = ?" : "";			
			String strQUERY = "SELECT ID, VERSION_ID, NAME, IS_DEFAULT, UPLOAD_OPTION, ENABLE_COMPARE, IP_TABLE_RULE, " + 
					"RESTORE_DOC_ID, CONFIG_DOC_ID, ROLE FROM OPTIONS " + filter + " ORDER BY NAME";
						 	
			logger.debug(strQUERY);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			
			// Must test the same condition as the filter above; binding parameter 1 when the query
			// has no placeholder would throw.
			if (VERSION_ID != 0)
				preparedStatement.setInt(1, VERSION_ID);

			resultSet = preparedStatement.executeQuery();
			// Fetched once per call from the static application context, so that context must
			// already be set up before any option is read.
			DBMonitorSolutionManager dbMonitorSolutionManager = ((DBMonitorSolutionManager)BackBoxSpringController.appContext.getBean("dbMonitorSolutionManager"));	

		    while (resultSet.next()) {

		    	// getInt returns 0 for a SQL NULL, so an option without a document passes 0 to
		    	// getSolution.
		    	int restoreDocId = resultSet.getInt("RESTORE_DOC_ID");
		    	int configDocId = resultSet.getInt("CONFIG_DOC_ID");
		    	
		    	String restoreDoc = dbMonitorSolutionManager.getSolution(restoreDocId);
		    	String configDoc = dbMonitorSolutionManager.getSolution(configDocId);
			    	
			    // Argument order matters: restore text comes before config text, and restoreDocId
			    // before configDocId, matching createOptionFromResult.
			    Option opt = new Option(resultSet.getInt("ID"), resultSet.getInt("VERSION_ID"), 
			    				   resultSet.getString("NAME"), resultSet.getInt("IS_DEFAULT"), 
			    				   resultSet.getInt("UPLOAD_OPTION"), resultSet.getInt("ENABLE_COMPARE"), 
			    				   resultSet.getString("IP_TABLE_RULE"), restoreDoc, configDoc, 
			    				   restoreDocId, configDocId,resultSet.getString("ROLE"));
			    optList.add(opt);
		    }
		}
		finally {
		   
			dbManager.close(connection, preparedStatement, resultSet);
		}
    	
		
		return optList;
	}
   
	/**
	 * Builds the same Option objects as SelectAllOptions with VERSION_ID 0, but the query has no
	 * ORDER BY, so row order is left to the database.
	 */
	public List<Option> getOptionsList() throws Exception{
		
		   Connection connection = null;
	        PreparedStatement preparedStatement = null;
	        ResultSet resultSet = null;
	        List<Option> res = new ArrayList<Option>();
	        
			try {
				String QUERY = " SELECT ID, VERSION_ID, NAME, IS_DEFAULT, UPLOAD_OPTION, ENABLE_COMPARE, "
						+ "IP_TABLE_RULE, RESTORE_DOC_ID, CONFIG_DOC_ID, ROLE FROM OPTIONS ";
							 	
				logger.debug(QUERY);

				connection = dbManager.getConnection();
				preparedStatement = connection.prepareStatement(QUERY);

				resultSet = preparedStatement.executeQuery();
				DBMonitorSolutionManager dbMonitorSolutionManager = ((DBMonitorSolutionManager)BackBoxSpringController.appContext.getBean("dbMonitorSolutionManager"));	

			    while (resultSet.next()) {

			    	int restoreDocId = resultSet.getInt("RESTORE_DOC_ID");
			    	int configDocId = resultSet.getInt("CONFIG_DOC_ID");
			    	
			    	String restoreDoc = dbMonitorSolutionManager.getSolution(restoreDocId);
			    	String configDoc = dbMonitorSolutionManager.getSolution(configDocId);
				    
				    Option opt = new Option(resultSet.getInt("ID"), resultSet.getInt("VERSION_ID"), 
				    		   resultSet.getString("NAME"), resultSet.getInt("IS_DEFAULT"), 
				    		   resultSet.getInt("UPLOAD_OPTION"), resultSet.getInt("ENABLE_COMPARE"), 
				    		   resultSet.getString("IP_TABLE_RULE"), restoreDoc, configDoc, 
				    		   restoreDocId, configDocId,resultSet.getString("ROLE"));
					    
			    	res.add(opt);
			    }
			}finally {
			   
				dbManager.close(connection, preparedStatement, resultSet);
			}
	    	
			
			return res;
		
	}
	/**
	 * Creates an option holding only version, name and IP_TABLE_RULE "none", then gives it seven
	 * session rows. The returned Option has just those four fields plus the generated ID set;
	 * other columns keep the database defaults.
	 */
	public Option InsertOnlyWithName(int versionId, String name) throws SQLException {
		
		PreparedStatement preparedStatement = null;
        Connection connection = null;
        Option result = null;
        String QUERY = "";
        int optionID = -1;
		try {
			
			connection = dbManager.getConnection();
			// With auto-commit off, the option row and its sessions become visible together at the
			// final commit; if any statement throws, that commit is never reached.
			connection.setAutoCommit(false);
			QUERY = "INSERT INTO OPTIONS (VERSION_ID, NAME, IP_TABLE_RULE) VALUES(?, ?, ?)";
			
			logger.debug(QUERY);
			preparedStatement = connection.prepareStatement(QUERY, Statement.RETURN_GENERATED_KEYS);
			preparedStatement.setInt(1, versionId);
			preparedStatement.setString(2, name);
			preparedStatement.setString(3, "none");
			
			preparedStatement.executeUpdate();
			ResultSet rs = preparedStatement.getGeneratedKeys();
			// The result of next() is not checked, so this relies on the driver returning the
			// generated key for the insert.
			rs.next();
			
			optionID = rs.getInt(1);
			rs.close();
			Option opt = new Option();
			opt.setID(optionID);
			opt.setVERSION_ID(versionId);
			opt.setNAME(name);
			opt.setIP_TABLE_RULE("none");
			
			result = opt;
			
			preparedStatement.close();
			// Clears any session rows already carrying the new option ID before the fresh set is
			// added.
			QUERY = " DELETE FROM SESSIONS WHERE OPTION_ID = ? ";
			logger.debug(QUERY);
			preparedStatement = connection.prepareStatement(QUERY);
			preparedStatement.setInt(1, optionID);
			preparedStatement.executeUpdate();
			
			preparedStatement.close();
			// One statement is reused and only the name parameter changes: for name "daily" it
			// inserts daily_session, daily_inventory, daily_restore, daily_connect, daily_clean,
			// daily_networkInfo and daily_upload.
			QUERY = " INSERT INTO SESSIONS (OPTION_ID, NAME) VALUES (?, ?) ";
			logger.debug(QUERY);
			preparedStatement = connection.prepareStatement(QUERY);
			preparedStatement.setInt(1, optionID);
			preparedStatement.setString(2, name + "_session");
			preparedStatement.executeUpdate();			
			preparedStatement.setString(2, name + "_inventory");
			preparedStatement.executeUpdate();
			preparedStatement.setString(2, name + "_restore");
			preparedStatement.executeUpdate();
			preparedStatement.setString(2, name + "_connect");
			preparedStatement.executeUpdate();
			preparedStatement.setString(2, name + "_clean");
			preparedStatement.executeUpdate();
			preparedStatement.setString(2, name + "_networkInfo");
			preparedStatement.executeUpdate();
			preparedStatement.setString(2, name + "_upload");
			preparedStatement.executeUpdate();
			
			
			connection.commit();
			
		}
		finally {
			
			// No result set is passed here because the generated-key result set was closed right
			// after reading the ID.
			dbManager.close(connection, preparedStatement);
		}
		
		return result;
		
	}
	
	/**
	 * Stores every field of the given option except ID, writes the generated key back into that
	 * same object and returns it.
	 */
	public Option Insert(Option option) throws SQLException {
		
		PreparedStatement preparedStatement = null;
        Connection connection = null;
        ResultSet rs          = null;
        Option result = null;
        
		try {
			
			connection = dbManager.getConnection();
			
			preparedStatement = connection.prepareStatement(
					"INSERT INTO OPTIONS (VERSION_ID, NAME, IS_DEFAULT, UPLOAD_OPTION, ENABLE_COMPARE, IP_TABLE_RULE, ROLE, " +
					"CONFIG_DOC_ID, RESTORE_DOC_ID) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
			preparedStatement.setInt(1, option.getVERSION_ID());
			preparedStatement.setString(2, option.getNAME());
			preparedStatement.setInt(3, option.getIS_DEFAULT());
			preparedStatement.setInt(4, option.getUPLOAD_OPTION());
			preparedStatement.setInt(5, option.getENABLE_COMPARE());
			preparedStatement.setString(6, option.getIP_TABLE_RULE());
			preparedStatement.setString(7, option.getROLE());
			preparedStatement.setInt(8, option.getCONFIG_DOC_ID());
			preparedStatement.setInt(9, option.getRESTORE_DOC_ID());
			
			int affectedRows = preparedStatement.executeUpdate();

			// An insert that reports zero rows is turned into an SQLException, so callers never
			// receive an option that was not stored.
			if (affectedRows == 0) {
				throw new SQLException("Creating option failed, no rows affected.");
			}

			rs = preparedStatement.getGeneratedKeys();
			// If the driver returns no key, the option keeps whatever ID it already had.
			if (rs.next()) {
				
				option.setID(rs.getInt(1));
				
			}
			
			result = option;
		}
		finally {
			
			dbManager.close(connection, preparedStatement, rs);
		}
		
		return result;
		
	}
   
	
	/**
	 * Removes an option together with its dependent rows in one transaction; nothing happens when
	 * Select finds no option with this ID.
	 */
	public void Delete(int ID) throws SQLException {

        Connection connection = null;
        PreparedStatement pstmtDelete = null;
        String QUERY = "";
        
		try {
		
			// Select runs on its own connection before this one is opened; the document IDs it
			// captures are still needed after the row's references are nulled.
			Option option = Select(ID);
			
			if (option != null) {
				
				connection = dbManager.getConnection();
				connection.setAutoCommit(false);
				
				/**
				 * *Remove Configuration File, Restore File
				 */
				QUERY = " UPDATE OPTIONS SET CONFIG_DOC_ID = NULL,RESTORE_DOC_ID = NULL WHERE ID = (?) ";
				logger.debug(QUERY);
				pstmtDelete = connection.prepareStatement(QUERY);
				pstmtDelete.setInt(1, option.getID());
				pstmtDelete.executeUpdate();
				
				pstmtDelete.close();
				// Runs after the option row stops pointing at these documents, using the IDs read
				// earlier by Select.
				QUERY = " DELETE FROM MONITOR_SOLUTIONS WHERE ID IN (?,?) ";
				logger.debug(QUERY);
				pstmtDelete = connection.prepareStatement(QUERY);
				pstmtDelete.setInt(1, option.getCONFIG_DOC_ID());
				pstmtDelete.setInt(2, option.getRESTORE_DOC_ID());
				pstmtDelete.executeUpdate();
				
				pstmtDelete.close();
				// Backup history rows and devices are detached rather than deleted, so they
				// survive the option's removal.
				QUERY = " UPDATE DEVICE_BACKUP_HISTORY SET OPTION_ID = NULL WHERE OPTION_ID = ? ";
				logger.debug(QUERY);
				pstmtDelete = connection.prepareStatement(QUERY);
				pstmtDelete.setInt(1, ID);
				pstmtDelete.executeUpdate();
				
				pstmtDelete.close();
				QUERY = " UPDATE DEVICES SET PRODUCT_OPTION_ID = NULL WHERE PRODUCT_OPTION_ID = ? ";
				logger.debug(QUERY);
				pstmtDelete = connection.prepareStatement(QUERY);
				pstmtDelete.setInt(1, ID);
				pstmtDelete.executeUpdate();
				
				pstmtDelete.close();
				// Uses MySQL session variables to save the current foreign key check setting and
				// turn checks off, so the multi-table delete can remove related rows in any order.
				QUERY = " SET @OLD_FOREIGN_KEY_CHECKS = @@FOREIGN_KEY_CHECKS, FOREIGN_KEY_CHECKS = 0 ";
				logger.debug(QUERY);
				pstmtDelete = connection.prepareStatement(QUERY);
				pstmtDelete.execute();
				
				pstmtDelete.close();
				// LEFT JOINs let the option row be deleted even when it has no sessions, commands,
				// exceptions or field locations; field locations are matched on BACKUPTYPEID equal
				// to the option ID.
				QUERY = " DELETE O,S,SC,OE,FL  FROM OPTIONS AS O LEFT JOIN SESSIONS AS S ON O.ID = S.OPTION_ID " + 
						" LEFT JOIN SESSIONCOMMANDS AS SC ON S.ID = SC.SESSION_ID " + 
						" LEFT JOIN OPTIONEXEPTIONS AS OE ON O.ID = OE.OPTION_ID " + 
						" LEFT JOIN FIELD_LOCATION AS FL ON O.ID = FL.BACKUPTYPEID " +
						" WHERE O.ID = ? ";
	
				logger.debug(QUERY);
				pstmtDelete = connection.prepareStatement(QUERY);
				pstmtDelete.setInt(1, ID);
				pstmtDelete.executeUpdate();
				
				pstmtDelete.close();
				// Restores the saved setting; this must run on the same connection, because the
				// saved session variable exists only there.
				QUERY = " SET FOREIGN_KEY_CHECKS = @OLD_FOREIGN_KEY_CHECKS ";
				logger.debug(QUERY);
				pstmtDelete = connection.prepareStatement(QUERY);
				pstmtDelete.execute();
				
				connection.commit();

			}

		} finally {

			// Only the last statement is passed in, because each earlier one was closed before the
			// next was prepared.
			dbManager.close(connection,pstmtDelete);
			
		}
		
		
	}

   /*
    * Updating any data of option except VERSION_ID
	*/
	public String Update(int ID, String name, int is_default, int upload_option,
			int enable_compare, String ip_table_rule, String html_link, String html_config,String role) throws SQLException {
		
		Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet rs          = null;
        String result = "";
        
		try {
		      
			String strQUERY = "UPDATE OPTIONS SET NAME=?, IS_DEFAULT=?, UPLOAD_OPTION=?, ENABLE_COMPARE=?, " + 
					"IP_TABLE_RULE=?, CONFIG_DOC_ID=?,  RESTORE_DOC_ID=?, ROLE=? WHERE ID=?";
							
			logger.debug(strQUERY);
			
			connection = dbManager.getConnection();
			
			// Select opens a second connection while this one is still held.
			DBMonitorSolutionManager dbMonitorSolutionManager = ((DBMonitorSolutionManager)BackBoxSpringController.appContext.getBean("dbMonitorSolutionManager"));
			Option theOption = Select(ID);
			// Both IDs default to 0; when no option exists, the later UPDATE normally matches no
			// row and throws.
			int config = 0;
			int restore = 0;
			if(theOption != null){
				config = theOption.getCONFIG_DOC_ID();
				restore = theOption.getRESTORE_DOC_ID();
				int res = dbMonitorSolutionManager.updateSolution(theOption.getCONFIG_DOC_ID(), html_config);
				// An update count of 0 is taken to mean no document row exists yet, so a new one
				// is saved and its returned ID is stored. For example, an option with
				// CONFIG_DOC_ID 0 gets a new document, and that document's ID is written into the
				// row.
				if(res == 0){
					config = dbMonitorSolutionManager.saveSolution(html_config);
				}
				res = dbMonitorSolutionManager.updateSolution(theOption.getRESTORE_DOC_ID(), html_link);
				if(res == 0){
					restore = dbMonitorSolutionManager.saveSolution(html_link);
				}
			}
			
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setString(1, name);
			preparedStatement.setInt(2, is_default);
			preparedStatement.setInt(3, upload_option);
			preparedStatement.setInt(4, enable_compare);
			preparedStatement.setString(5, ip_table_rule);
			preparedStatement.setInt(6, config);
			preparedStatement.setInt(7, restore);
			preparedStatement.setString(8, role);
			preparedStatement.setInt(9, ID);
			
			int affectedRows = preparedStatement.executeUpdate();
			
			if (affectedRows == 0) {
				throw new SQLException("Updating option failed, no rows affected.");
			}

			// Returns the new name only after at least one row was changed; otherwise the
			// exception above propagates instead.
			result = name;
		}
		finally {
			
			dbManager.close(connection, preparedStatement, rs);
		}
		
		return result;
	}

	/**
	 * Returns the first option matching both version and name, or null when there is none.
	 */
	public Option GetOptionByName(int version_id, String name) throws SQLException {
		
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Option res = null;
		
		try {
			
			String strQUERY = "SELECT ID, VERSION_ID, NAME, IS_DEFAULT, UPLOAD_OPTION, ENABLE_COMPARE, IP_TABLE_RULE, " + 
					"RESTORE_DOC_ID, CONFIG_DOC_ID, ROLE FROM OPTIONS WHERE VERSION_ID=? AND NAME=?";
							 	
			logger.debug(strQUERY);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, version_id);
			preparedStatement.setString(2, name);

			resultSet = preparedStatement.executeQuery();
		    if (resultSet.next()) {
		    	res = createOptionFromResult(resultSet);
		    }

		    // Returning inside the try still runs the finally block, so the connection is closed
		    // after the Option is built.
		    return res;
		}
		finally {
		   
			dbManager.close(connection, preparedStatement, resultSet);
		}
		
	}
	
	/**
	 * Maps the current row only; the caller must already have advanced the result set with next()
	 * and remains responsible for closing it.
	 */
	private Option createOptionFromResult(ResultSet resultSet) throws SQLException{
		DBMonitorSolutionManager dbMonitorSolutionManager = ((DBMonitorSolutionManager)BackBoxSpringController.appContext.getBean("dbMonitorSolutionManager"));	
    	int restoreDocId = resultSet.getInt("RESTORE_DOC_ID");
    	int configDocId = resultSet.getInt("CONFIG_DOC_ID");
    	
    	String restoreDoc = dbMonitorSolutionManager.getSolution(restoreDocId);
    	String configDoc = dbMonitorSolutionManager.getSolution(configDocId);
    	Option opt = new Option(resultSet.getInt("ID"), resultSet.getInt("VERSION_ID"), 
    			   resultSet.getString("NAME"), resultSet.getInt("IS_DEFAULT"), 
    			   resultSet.getInt("UPLOAD_OPTION"), resultSet.getInt("ENABLE_COMPARE"), 
    			   resultSet.getString("IP_TABLE_RULE"), restoreDoc, configDoc, 
    			   restoreDocId, configDocId, resultSet.getString("ROLE"));
    	
    	return opt;
	}
	
}
