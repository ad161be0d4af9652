package com.dornerel.backbox.data.access;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.Retention;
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

@Repository("dbDeviceManager")
public class DBDeviceManager implements IDBDeviceManager {

	private final Logger logger = Logger.getLogger(DBDeviceManager.class);
	
	@Autowired
    private DBManager dbManager;
	
	/**
	 * Saves the device's retention and its optional policy, then points the device at that
	 * retention. When retention is null, it clears the device's link and deletes the retention it
	 * used to have. Steps run in dependency order: policy, then retention (which holds POLICY_ID),
	 * then device (which holds RETENTION_ID), then the deletes once nothing points at the old
	 * rows. Returns true only when a device row was updated.
	 */
	@Override
	public boolean updateDevicesRetention(
			final int siteId, 
			final int deviceId,
			final Retention retention) 
			throws SQLException
	{		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;		
		boolean success = false;
	
    	try {
    		connection = dbManager.getConnection();
			// Every statement below shares one transaction, so nothing is committed unless all of
			// them reach the commit.
			connection.setAutoCommit(false);
			String query = "";			
			if(retention != null && retention.getRetentionPolicy() != null)
			{
				Retention.RetentionPolicy policy = retention.getRetentionPolicy();
				int statementIndex = 1;
				
				// A positive policy id updates that row. Otherwise a new row is inserted and its
				// generated key is requested.
				if(retention.getPolicyId() > 0)
				{
					query = " UPDATE RETENTION_POLICIES SET DAILY_BACKUPS = ?, WEEKLY_BACKUPS = ?, MONTHLY_BACKUPS = ?, OTHER_BACKUPS = ?, FAILED_BACKUPS = ?, RESTORE = ?, COMPLIANCE = ?, TERMINAL = ?, TASKS = ?  WHERE ID = ? ";		
					preparedStatement = connection.prepareStatement(query);					
					
				}
				else
				{
					query = " INSERT INTO RETENTION_POLICIES (DAILY_BACKUPS, WEEKLY_BACKUPS, MONTHLY_BACKUPS, OTHER_BACKUPS, FAILED_BACKUPS, RESTORE, COMPLIANCE, TERMINAL, TASKS)  VALUE (?,?,?,?,?,?,?,?,?)";
					preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
				}

				preparedStatement.setInt(statementIndex++, policy.getDailyBackups());
				preparedStatement.setInt(statementIndex++, policy.getWeeklyBackups());
				preparedStatement.setInt(statementIndex++, policy.getMonthlyBackups());
				preparedStatement.setInt(statementIndex++, policy.getOtherBackups());
				preparedStatement.setInt(statementIndex++, policy.getFailedBackups());
				preparedStatement.setInt(statementIndex++, policy.getRestore());
				preparedStatement.setInt(statementIndex++, policy.getCompliance());
				preparedStatement.setInt(statementIndex++, policy.getTerminal());
				preparedStatement.setInt(statementIndex++, policy.getTasks());
				
				// Only the UPDATE has a tenth placeholder for ID. The INSERT has nine.
				if(retention.getPolicyId() > 0)
				{
					preparedStatement.setInt(statementIndex, retention.getPolicyId());
				}
	
				preparedStatement.executeUpdate();	
				
				// The new policy key is written back into the retention so the RETENTIONS row
				// below links to it.
				if(retention.getPolicyId() == 0)
				{
					generatedKeys = preparedStatement.getGeneratedKeys();
			            
		            if (generatedKeys.next()) {
		            	retention.setPolicyId(generatedKeys.getInt(1));
		            }
				}
				
			}
			
			// Stays 0 when the device has no retention, when RETENTION_ID is NULL (JDBC getInt
			// gives 0), or when no device row matches.
			int retentionId = 0;
			
			query = " SELECT RETENTION_ID FROM DEVICES WHERE DEVICE_ID = ? ";
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, deviceId);
			ResultSet resultSet = preparedStatement.executeQuery();
			if (resultSet.next()) 
			{
				retentionId =  resultSet.getInt("RETENTION_ID");
			}
		
			if(retention != null)
			{
				if(retentionId > 0)
				{
					query = " UPDATE RETENTIONS SET TYPE = ?, VALUE = ?, POLICY_ID = ? WHERE ID = ?";
					preparedStatement = connection.prepareStatement(query);
				}
				else
				{
					query = " INSERT INTO RETENTIONS (TYPE,VALUE,POLICY_ID) VALUES (?,?,?) ";
					preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);	
				}
				
				preparedStatement.setString(1, retention.getType());
				preparedStatement.setInt(2, retention.getValue());
				
				// Without a stored policy, POLICY_ID is written as NULL.
				if(retention.getPolicyId() > 0)
				{
					preparedStatement.setInt(3, retention.getPolicyId());
				}
				else
				{
					preparedStatement.setNull(3, java.sql.Types.INTEGER);
				}								
				
				// The row id is a fourth parameter only in the UPDATE.
				if(retentionId > 0)
				{
					preparedStatement.setInt(4, retentionId);
				}
					
				preparedStatement.executeUpdate();	
				
				if(retentionId == 0)
				{
					generatedKeys = preparedStatement.getGeneratedKeys();
			            
			            if (generatedKeys.next()) {
			            	retentionId = generatedKeys.getInt(1) ;
			            }
				}			
			}
			
			// A siteId of 0 or less matches the device in any site. Parameter order is
			// RETENTION_ID, DEVICE_ID, then SITE_ID.
			query = " UPDATE DEVICES SET RETENTION_ID=? WHERE DEVICE_ID=? ";
		
			if (siteId > 0)
				query += " AND SITE_ID=? ";
		
			preparedStatement = connection.prepareStatement(query);		
			
			// A null retention clears the device's link even if an old retention id was read
			// above.
			if(retentionId > 0 && retention != null)
			{
				preparedStatement.setInt(1, retentionId);
			}
			else
			{
				preparedStatement.setNull(1, java.sql.Types.INTEGER);
			}
				
			preparedStatement.setInt(2, deviceId);
		
			if (siteId > 0)
				preparedStatement.setInt(3, siteId);
			
			int affectedRows = preparedStatement.executeUpdate();
		
			// False when the device id is not found in the given site. The retention rows written
			// above are still committed.
			success = (affectedRows == 0) ? false : true;
			
			// The device no longer points to its retention, so remove it by its former id
			if(retention == null && retentionId > 0)
			{
				query = " DELETE FROM RETENTIONS WHERE ID = ? ";
				preparedStatement = connection.prepareStatement(query);		
				preparedStatement.setInt(1, retentionId);		
				preparedStatement.executeUpdate();
				
				// Removes every policy that no retention references any more, not just the one
				// this device used.
				query = " DELETE FROM RETENTION_POLICIES WHERE ID NOT IN (SELECT POLICY_ID FROM RETENTIONS) ";
				preparedStatement = connection.prepareStatement(query);	
				preparedStatement.executeUpdate();
			}
			
			connection.commit();
		} finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }
	    
		return success;
	}

	 /**
	  * Takes a comma-separated list of device ids and deletes each device together with its
	  * dependent rows, in one transaction. Null or empty input returns without opening a
	  * connection.
	  */
	 @Override
	public void deleteDevicesById(final String deviceIds) throws SQLException 
	 {		
		 Connection connection = null;
		 PreparedStatement preparedStatement = null;		 
		 
		 if (deviceIds == null || deviceIds.isEmpty())
		 {
			 return;
		 }
		 
		 // The ids are placed into the statements as text, so only a plain list of numbers is accepted
		 if (!deviceIds.matches("[0-9,\\s-]+"))
		 {
			 throw new SQLException("Invalid device id list");
		 }
	    
	     try {
	    	 connection = dbManager.getConnection();
	    	 connection.setAutoCommit(false);
	    	 
	    	 // The device's reference to a backup history row is cleared first so the history rows
	    	 // can be deleted next.
	    	 String query = " UPDATE DEVICES SET LAST_BACKUP_ID = NULL WHERE DEVICE_ID IN (" + deviceIds + ")";
	    	 preparedStatement = connection.prepareStatement(query);		    
		     preparedStatement.executeUpdate();
	    	 
		     // Checksums reference history rows, so they must go before DEVICE_BACKUP_HISTORY.
		     query = " DELETE FROM FILE_SHA256_CHECKSUM WHERE HISTORY_ID IN (SELECT ID FROM DEVICE_BACKUP_HISTORY "
		    		+ "WHERE DEVICE_ID IN (" + deviceIds + ")) ";
		     preparedStatement = connection.prepareStatement(query);
		     preparedStatement.executeUpdate();	    
		    
		     query = " DELETE FROM DEVICE_BACKUP_HISTORY WHERE DEVICE_ID IN (" + deviceIds + ") ";
		     preparedStatement = connection.prepareStatement(query);
		     preparedStatement.executeUpdate();
		
		     // Dynamic fields reference monitor rows, so they are deleted before DEVICE_MONITOR.
		     query = " DELETE FROM MONITOR_DYNAMIC_FIELDS WHERE deviceMonitorID IN (SELECT ID FROM DEVICE_MONITOR "
		    		+ "WHERE DEVICE_ID IN (" + deviceIds + ")) ";		    
		    preparedStatement = connection.prepareStatement(query);
			preparedStatement.executeUpdate();
			
			query = " DELETE FROM DEVICE_MONITOR WHERE DEVICE_ID IN (" + deviceIds + ") ";		
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.executeUpdate();
		
			query = " DELETE FROM SEGMENTS WHERE DEVICE_ID IN (" + deviceIds + ") ";			
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.executeUpdate();
			
			query = " DELETE FROM AUTHENTICATION_TEMPLATES_IN_DEVICE WHERE DEVICE_ID IN (" + deviceIds + ") ";
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.executeUpdate();
			
			query = " DELETE FROM IP_SEGMENT_ADDRESSES WHERE DEVICE_ID IN ( " + deviceIds + ") ";
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.executeUpdate();
			
			query = " DELETE FROM DEVICE_CUSTOM_FIELDS WHERE DEVICE_ID IN ( " + deviceIds + ") ";
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.executeUpdate();
			
			query = " DELETE FROM DEVICES_NETWORK_DETAILS WHERE DEVICE_ID IN ( " + deviceIds + ") ";	
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.executeUpdate();
		    
		    // The devices themselves are deleted last, after every table that refers to them.
		    query = "DELETE FROM DEVICES WHERE DEVICE_ID IN (" + deviceIds + ") ";
		    preparedStatement = connection.prepareStatement(query);
		    preparedStatement.executeUpdate();
		     
		    connection.commit();
	     } finally {
	        dbManager.close(connection, preparedStatement);
	     }
	 }

	/**
	 * Counts devices in one site, or in all sites when siteId is 0 or less. Returns -1 only if the
	 * count query yields no row.
	 */
	@Override
	public int countDevicesBySite(int siteId) throws SQLException {
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		 try{
			 String query = "SELECT COUNT(*) AS RES FROM DEVICES";						 
			 
			 if (siteId>0)
			 {
				 query += " WHERE SITE_ID=?";
			 }
			 
			 connection = dbManager.getConnection();
			 preparedStatement = connection.prepareStatement(query);
			 
			 if (siteId>0)
			 {
				 preparedStatement.setInt(1, siteId);
			 }
			 
			 resultSet = preparedStatement.executeQuery();
	        	         
			 if (!resultSet.next()) 
				 return -1;
			 
			 return resultSet.getInt("RES");
		 } finally {
	        dbManager.close(connection, preparedStatement, resultSet);
	     }
	}

	/**
	 * Counts devices whose chosen column contains filterValue, ignoring case, optionally limited
	 * to one site. Any failure is logged and the method returns 0, so an error looks the same as
	 * no match.
	 */
	@Override
	public int countDevices(String filterBy, String filterValue, int siteId) throws SQLException {
    	 
    	Connection connection = null;
    	PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		int size=0;

    	try
    	{
			String query = " SELECT COUNT(*) AS SIZE  FROM DEVICES AS D LEFT JOIN VENDORS AS V ON D.VENDOR_ID=V.ID " + 
			" LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID " +
			" LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID = P.ID AND V.ID = P.VENDOR_ID " +
			" LEFT JOIN PRODUCT_TYPES AS PT ON P.PRODUCT_TYPE_ID = PT.ID " +			
    		" LEFT JOIN SITES AS S ON D.SITE_ID=S.ID ";
		
			if (filterBy != null && !filterBy.equals(""))
			{
				query += " WHERE LOWER(";
			
				if (filterBy.equalsIgnoreCase("device_name"))
					query += "D.DEVICE_NAME";
				else if (filterBy.equalsIgnoreCase("host"))
					query += "D.HOST";
				else if(filterBy.equalsIgnoreCase("vendorname"))
					query += "D.NAME";
				else if(filterBy.equalsIgnoreCase("producttypename"))
					query += "PT.NAME";
				else if (filterBy.equalsIgnoreCase("site_name"))
					query += "S.NAME";
					
				// Both sides are lowered, so the match ignores case.
				query += ") LIKE LOWER(?) "; 
				
				if(siteId > 0)
					query += " AND D.SITE_ID=? ";
			}
			else
			{
				if(siteId > 0)
					query = query + " WHERE D.SITE_ID=? ";
			}
    	    
			logger.debug(query);
			
    		connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			
			if (filterBy != null && !filterBy.equals(""))
			{
				// The value is wrapped for a substring match: "ab" becomes "%ab%". A null
				// filterValue becomes the text "null". The filter value is the first parameter and
				// the site id the second.
				preparedStatement.setString(1, "%"+filterValue+"%");
			
    		    if(siteId > 0)
    		    	preparedStatement.setInt(2, siteId);	
			}
			else
			{
				if(siteId > 0)
    		    	preparedStatement.setInt(1, siteId);	
			}
		
			resultSet = preparedStatement.executeQuery();
		
			while (resultSet.next()) 
			{ 
				size = resultSet.getInt("SIZE"); 
			}  
    	}	
    	catch (Exception e)
    	{
    			logger.error("",e);
    	}
    	finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

		return size;
    }

	/**
	 * Exact match on DEVICE_NAME. A siteId of 0 or less searches every site.
	 */
	@Override
	public boolean isDeviceExists(int siteId, String name) throws SQLException {
	    
	    logger.debug("siteId: " + siteId + " , name: " + name);
	    
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try{

			String query = "SELECT DEVICE_ID FROM DEVICES WHERE DEVICE_NAME=?";
			
			if (siteId>0)
			{
				query += " AND SITE_ID=? ";
			}

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setString(1,name);
			
			if(siteId>0)
			{
				preparedStatement.setInt(2,siteId);
			}
			
			resultSet = preparedStatement.executeQuery();

			return resultSet.next();
		} finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
	}

	/**
	 * True when the device's product option has a session whose name ends in "_connect" and that
	 * session has at least one command. Unlike the other lookups, the site id is always bound, so
	 * 0 does not mean every site. A failure on one session is logged and the loop goes on.
	 */
	@Override
	public boolean isDeviceHasConnectScript(int siteId, int deviceId) throws SQLException {
	    
	    logger.debug("deviceId: " + deviceId + " , siteId: " + siteId);
	    
		boolean returnedValue = false;
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {
			String query = " SELECT SESSIONS.ID, SESSIONS.NAME, DEVICE_ID, PRODUCT_OPTION_ID" +
    		" FROM DEVICES AS D" +
    		" INNER JOIN SESSIONS AS S" +
    		" ON D.PRODUCT_OPTION_ID=S.OPTION_ID" +
    		" WHERE DEVICE_ID=? AND SITE_ID=? ";
			
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1,deviceId);
			preparedStatement.setInt(2,siteId);
			
			resultSet = preparedStatement.executeQuery();
			
			while(resultSet.next()) 
			{
				try 
				{
					String command = resultSet.getString("NAME");
					
					if (command != null && command.endsWith("_connect"))
					{
							query = "SELECT * FROM SESSIONCOMMANDS WHERE SESSION_ID=?";
							preparedStatement = connection.prepareStatement(query);
							preparedStatement.setInt(1,resultSet.getInt("ID"));
							resultSet = preparedStatement.executeQuery();
							
							if(resultSet.next())
							{
								returnedValue = true;
							}
					}
				} 
				catch (Exception ex) 
				{
				   logger.error("",ex);
				}
			}	
		} finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
		
		return returnedValue;
	}	

	/**
	 * True when at least one FIELD_LOCATION row for the device's product option has a DB field
	 * name containing CUSTOM_FIELD. The condition on D.DEVICE_ID drops unmatched rows, so the LEFT
	 * JOIN behaves like an inner join.
	 */
	@Override
	public boolean isInventoryConfigured(int siteId, int deviceId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		boolean displayInventory = false;		
		
		try {			
			String query = "SELECT COUNT(*) AS NUMBER_OF_ACTIVE_FIELDS FROM FIELD_LOCATION " +
				"LEFT JOIN DEVICES AS D ON FIELD_LOCATION.BACKUPTYPEID = D.PRODUCT_OPTION_ID  " +
				"WHERE FIELD_LOCATION.DB_FIELD_NAME LIKE '%CUSTOM_FIELD%' " +
				"AND D.DEVICE_ID = ? ";
		
			if(siteId>0)
			{
				query+=" AND D.SITE_ID=? ";		
			}
					
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, deviceId);
			if(siteId>0)
			{
				preparedStatement.setInt(2, siteId);	
			}
			
			resultSet = preparedStatement.executeQuery();
			
			if (resultSet.next())
			{
				if(resultSet.getInt("NUMBER_OF_ACTIVE_FIELDS") > 0 )
				{
					displayInventory = true;
				}
			}
		} finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
		return displayInventory;
	}

	/**
	 * Counts only fields whose DB name starts with CUSTOM_FIELD and that carry a user-facing name.
	 * A NULL USER_FIELD_NAME fails the <> comparison, so it is not counted.
	 */
	@Override
	public boolean isInventoryConfiguredByOption(int optionId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;		
		ResultSet resultSet = null;
		boolean displayInventory = false;
		
		try 
		{
			String query = " SELECT COUNT(*) AS NUMBER_OF_ACTIVE_FIELDS FROM FIELD_LOCATION " +
				" WHERE BACKUPTYPEID = ? AND DB_FIELD_NAME LIKE 'CUSTOM_FIELD%' AND USER_FIELD_NAME <> ''";
					
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, optionId);
			
			resultSet = preparedStatement.executeQuery();
			
			if (resultSet.next())
			{
				if(resultSet.getInt("NUMBER_OF_ACTIVE_FIELDS") > 0)
				{
					displayInventory = true;
				}
			}
		} finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
		return displayInventory;
	}

	/**
	 * userSite of 0 or less means the user may see all sites. A positive userSite must equal
	 * siteID or the lookup is refused with false.
	 */
	@Override
	public boolean isDeviceHostExistInTheSite(
			final int userSite, 
			final String deviceHost, 
			final int siteID) throws SQLException {
		
		if(userSite > 0 && userSite != siteID)
		{
			// A user bound to one site may not look into another site
			logger.warn("denied access to different site (user site is not global)");
			return false;
		}

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;		
		boolean result = false;
		
		try
		{
			// LIKE is used, so % or _ inside deviceHost act as wildcards. A database error is
			// logged and reported as false.
			String query = " SELECT HOST, DEVICE_NAME FROM DEVICES WHERE HOST LIKE ? ";
			if(siteID > 0)
				query += " AND SITE_ID=? ";			
			
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setString(1, deviceHost);
			if(siteID > 0)
				preparedStatement.setInt(2, siteID);	
			
			resultSet = preparedStatement.executeQuery();
		
			if (resultSet.next())
			{
				result = true;				
			}	
		}
		catch (SQLException e) 
		{
			logger.error("",e);
		} finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }		
		
		return result;
	}

	/**
	 * The map serves as a set of hosts: every value is 1 and NULL hosts are skipped. On error it
	 * returns whatever was collected before the failure.
	 */
	@Override
	public Map<String, Integer> selectAllExistingIPs(int siteId) throws SQLException 
	{
	    logger.debug("siteId: " + siteId);
	    
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Map<String, Integer> result = new HashMap<String, Integer>();
		
		try
		{
			String query = " SELECT DISTINCT HOST FROM DEVICES ";
			
			if (siteId > 0)
			{
				query += " WHERE SITE_ID=? ";
			}
			
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			
			if (siteId > 0)
			{
				preparedStatement.setInt(1, siteId);
			}
		
			resultSet = preparedStatement.executeQuery();
		
			while (resultSet.next()) {
				String host = resultSet.getString("HOST");
				if (host != null)
					result.put(host,1);
			}
		} 
		catch (Exception ex) 
		{
			logger.error("",ex);
		} finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }		
		
		return result;
	}

	/**
	 * Returns an empty string when no device with a product matches. Returns null when
	 * LICENSE_TYPE is NULL. A siteId of 0 or less ignores the site.
	 */
	@Override
	public String getLicenseType(final int siteId, final int deviceId) throws SQLException {
    
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;	
		
		try {
			String result = "";
			
			String query = "SELECT D.DEVICE_NAME,P.LICENSE_TYPE FROM DEVICES AS D JOIN PRODUCTS AS P ON P.ID=D.PRODUCT_ID " +
	    		" WHERE D.DEVICE_ID=?";
			
			if (siteId>0)
			{
				query += " AND D.SITE_ID=?";
			}
			
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, deviceId);

			if (siteId>0)
			{
				preparedStatement.setInt(2, siteId);
			}
			
			resultSet = preparedStatement.executeQuery();
		
			if (resultSet.next()) {
				result = resultSet.getString("LICENSE_TYPE");
			}
		
			return result;
		} finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
	}
	
	
	/**
	 * Only DEVICE_ID and SITE_ID are filled in on the returned devices. A siteId of 0 or less
	 * covers all sites.
	 */
	@Override
	public List<Device> getSimpleDevicesWhichUseComplexLicense(int siteId) throws SQLException
	{
	    Connection connection = null;
	    PreparedStatement preparedStatement = null;
	    ResultSet resultSet = null;
	    List<Device> deviceList = new ArrayList<Device>();
	    
        try {
            String strQUERY = " SELECT DEVICE_ID, SITE_ID FROM DEVICES WHERE TAKE_COMPLEX = 1 ";
            if(siteId > 0) {
                strQUERY += " AND SITE_ID = ? ";
            }
    
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
    
            if(siteId > 0)
                preparedStatement.setInt(1, siteId);
    
            resultSet = preparedStatement.executeQuery();
    
            while (resultSet.next()) {
                Device deviceFromDb = new Device();
                deviceFromDb.setDEVICE_ID(resultSet.getInt("DEVICE_ID"));
                deviceFromDb.setSITE_ID(resultSet.getInt("SITE_ID"));
                
                deviceList.add(deviceFromDb);
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return deviceList;
	}
	
	
}
