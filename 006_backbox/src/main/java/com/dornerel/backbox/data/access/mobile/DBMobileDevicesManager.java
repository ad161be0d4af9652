package com.dornerel.backbox.data.access.mobile;

import com.dornerel.backbox.business.logic.controller.TimeAndDateManager;
import com.dornerel.backbox.business.objects.mobile.BasicDevice;
import com.dornerel.backbox.business.objects.mobile.DetailedDevice;
import com.dornerel.backbox.business.objects.mobile.DetailedGroup;
import com.dornerel.backbox.business.objects.mobile.MobileDevice;
import com.dornerel.backbox.business.objects.mobile.MobileGroup;
import com.dornerel.backbox.business.objects.mobile.MobileHistory;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Class that performs the data source operations for the mobile devices,
 * histories and groups views
 */
@Repository("dbMobileDevicesManager")
public class DBMobileDevicesManager {

	private final Logger logger = Logger.getLogger(DBMobileDevicesManager.class);
	
	@Autowired
	private DBManager dbManager;
	
	/**
	 * This method retrieves all devices from the application's dataSource,
	 * limited to the user's site when one is given.
	 *
	 * @param userSite              site id, or 0 or less for all sites.
	 * @return                      the list of device data objects.
	 * @throws SQLException         Issues while retrieving data from the application's data source
	 */
	public List<MobileDevice> getAllDevices(int userSite) throws SQLException {
		
		List<MobileDevice> devices = new ArrayList<MobileDevice>();

		// Create new connection object
		Connection connection 		= null;

		// Create new prepared statement object
		PreparedStatement preparedStatement = null;

		// Create new resultsets object to get the resultsets
		ResultSet resultSet 		= null;

		try {
			// Query to find the device data
			
			String sql = " SELECT D.DEVICE_ID, D.DEVICE_NAME, D.HOST, V.NAME, S.NAME, DG.GROUP_NAME, DBH.STATUS, D.MONITOR_STATUS, D.COMPLIANCE_STATUS, D.ENABLE_MONITOR, D.ENABLE_COMPLIANCE, D.ENABLE_ACCESS, P.LICENSE_TYPE ";
			// The outer joins keep devices that lack a vendor, site, group, last backup or
			// product. Those columns come back as SQL NULL, and getBoolean maps NULL flags to
			// false.
			sql += " FROM DEVICES AS D LEFT JOIN VENDORS AS V ON D.VENDOR_ID=V.ID LEFT JOIN SITES AS S ON D.SITE_ID=S.ID LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID=DG.ID LEFT JOIN DEVICE_BACKUP_HISTORY AS DBH ON D.LAST_BACKUP_ID=DBH.ID LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID=P.ID ";
			
			// A site id of 0 or less adds no filter, so devices from every site are returned.
			if(userSite > 0) {
				sql += " WHERE D.SITE_ID=? ";
			}
			
			// Only the SQL text with its placeholders is logged, never the bound ids.
			logger.debug(sql);

			// Create connection object to execute database queries
			connection				= dbManager.getConnection();

			// Create Prepared Statement object to execute the query
			preparedStatement 		= connection.prepareStatement(sql);
			
			// This test must match the one that appended the WHERE clause, so that the single
			// placeholder is bound only when it exists.
			if(userSite > 0) {
				preparedStatement.setInt(1, userSite);
			}

			// Execute the query
			resultSet 				= preparedStatement.executeQuery();
			
			while (resultSet.next()) {
				
				// Several selected columns are all called NAME, so each value is read by its table
				// alias. Renaming an alias in the query means changing these labels too.
				devices.add(new MobileDevice(
											resultSet.getInt("D.DEVICE_ID"), 
											resultSet.getString("D.DEVICE_NAME"), 
											resultSet.getString("D.HOST"), 
											resultSet.getString("V.NAME"), 
											resultSet.getString("S.NAME"), 
											resultSet.getString("DG.GROUP_NAME"), 
											resultSet.getString("DBH.STATUS"), 
											resultSet.getString("D.MONITOR_STATUS"), 
											resultSet.getString("D.COMPLIANCE_STATUS"), 
											resultSet.getBoolean("D.ENABLE_MONITOR"), 
											resultSet.getBoolean("D.ENABLE_COMPLIANCE"), 
											resultSet.getBoolean("D.ENABLE_ACCESS"), 
											resultSet.getString("P.LICENSE_TYPE")
				));
			}
		} finally {
			// Clean up the resources in finally block
			dbManager.close(connection, preparedStatement, resultSet);
		}

		// Return the devices data
		return devices;
	
	}
	

	/**
	 * This method retrieves the details and inventory of one device from the
	 * application's dataSource.
	 *
	 * @param userSite              site id, or 0 or less for all sites.
	 * @param deviceId              device id.
	 * @return                      the device data object, or null if not found.
	 * @throws SQLException         Issues while retrieving data from the application's data source
	 */
	public DetailedDevice getDeviceDetails(int userSite, int deviceId) throws SQLException {
		
		DetailedDevice device = null;

		// Create new connection object
		Connection connection 		= null;

		// Create new prepared statement object
		PreparedStatement preparedStatement = null;

		// Create new resultsets object to get the resultsets
		ResultSet resultSet 		= null;

		// Create new prepared statement object
		PreparedStatement preparedStatementInventory = null;

		// Create new resultsets object to get the resultsets
		ResultSet resultSetInventory = null;
		
		try {
			// Query to find the device data
			
			String sql = " SELECT D.DEVICE_ID, D.DEVICE_NAME, D.HOST, V.NAME, S.NAME, DG.GROUP_NAME, DBH.STATUS, D.MONITOR_STATUS, D.COMPLIANCE_STATUS, D.ENABLE_MONITOR, D.ENABLE_COMPLIANCE, D.ENABLE_ACCESS, P.LICENSE_TYPE, P.NAME, VER.NAME, O.NAME, DBH.STATUSREASON, DBH.BEGINTIMESTAMP ";
			sql += " FROM DEVICES AS D LEFT JOIN VENDORS AS V ON D.VENDOR_ID=V.ID LEFT JOIN SITES AS S ON D.SITE_ID=S.ID LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID=DG.ID LEFT JOIN DEVICE_BACKUP_HISTORY AS DBH ON D.LAST_BACKUP_ID=DBH.ID LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID=P.ID LEFT JOIN VERSIONS AS VER ON D.PRODUCT_VERSION_ID=VER.ID LEFT JOIN OPTIONS AS O ON D.PRODUCT_OPTION_ID=O.ID ";
			// The device id is always the first placeholder and the optional site id the second,
			// matching the bind order below.
			sql += " WHERE D.DEVICE_ID=? ";
			
			// A device outside the user's site yields no row, so the caller gets null just as for
			// an unknown id.
			if(userSite > 0) {
				sql += " AND D.SITE_ID=? ";
			}
			
			logger.debug(sql);

			// Create connection object to execute database queries
			connection				= dbManager.getConnection();

			// Create Prepared Statement object to execute the query
			preparedStatement 		= connection.prepareStatement(sql);
			
			preparedStatement.setInt(1, deviceId);

			// This test must match the one that appended the site clause. Otherwise the number of
			// bound values differs from the number of placeholders and execution fails.
			if(userSite > 0) {
				preparedStatement.setInt(2, userSite);
			}

			// Execute the query
			resultSet 				= preparedStatement.executeQuery();
			
			// Only the first row is read; any further rows are ignored.
			if (resultSet.next()) {
				
				device = new DetailedDevice(
						resultSet.getInt("D.DEVICE_ID"), 
						resultSet.getString("D.DEVICE_NAME"), 
						resultSet.getString("D.HOST"), 
						resultSet.getString("V.NAME"), 
						resultSet.getString("S.NAME"), 
						resultSet.getString("DG.GROUP_NAME"), 
						resultSet.getString("DBH.STATUS"), 
						resultSet.getString("D.MONITOR_STATUS"), 
						resultSet.getString("D.COMPLIANCE_STATUS"), 
						resultSet.getBoolean("D.ENABLE_MONITOR"), 
						resultSet.getBoolean("D.ENABLE_COMPLIANCE"), 
						resultSet.getBoolean("D.ENABLE_ACCESS"), 
						resultSet.getString("P.LICENSE_TYPE"),
						resultSet.getString("P.NAME"), 
						resultSet.getString("VER.NAME"), 
						resultSet.getString("O.NAME"), 
						resultSet.getString("DBH.STATUSREASON"),
						(resultSet.getTimestamp("DBH.BEGINTIMESTAMP") != null ? StringUtils.formatDate(new Date(resultSet.getTimestamp("DBH.BEGINTIMESTAMP").getTime())) : null)
						, null
				);
			
			}
			
			// The inventory is loaded only for a device that was found and passed the site filter.
			if(device != null) {
				
				// Create new properties object to store inventory data
				Properties inventory = new Properties();
				
				sql = " SELECT FL.USER_FIELD_NAME, DCF.VALUE ";
				// The join keeps only fields with a non-empty user name, so every key put into the
				// Properties below is non-null. ORDER BY ORDINAL means that when two rows share a
				// field name, the later ordinal overwrites the earlier one.
				sql += " FROM DEVICE_CUSTOM_FIELDS AS DCF INNER JOIN FIELD_LOCATION AS FL ON DCF.FIELD_LOCATION_ID = FL.ID AND DCF.DEVICE_ID = ? AND FL.USER_FIELD_NAME IS NOT NULL AND FL.USER_FIELD_NAME <> '' ORDER BY ORDINAL";

				logger.debug(sql);

				// Create Prepared Statement object to execute the query
				preparedStatementInventory 		= connection.prepareStatement(sql);
				preparedStatementInventory.setInt(1, deviceId);

				// Execute the query
				resultSetInventory 				= preparedStatementInventory.executeQuery();

				// Construct the inventory data object
				while (resultSetInventory.next()) {
					inventory.setProperty(resultSetInventory.getString("USER_FIELD_NAME"), resultSetInventory.getString("VALUE"));
				}
				
				// Add the inventory properties for the device data object
				if(inventory.size() > 0) {
					// With no fields the inventory stays null rather than becoming an empty
					// Properties object.
					device.setInventory(inventory);
				}
			}
		} finally {
			// Clean up the resources in finally block
			dbManager.close(connection, preparedStatement, resultSet);
			// The second close releases the inventory statement and result set; both are still
			// null when no device was found.
			dbManager.close(connection, preparedStatementInventory, resultSetInventory);
		}

		// Return the device data
		return device;
	
	}

	/**
	 * This method retrieves the details of all devices from the application's
	 * dataSource, optionally with their inventory.
	 *
	 * @param userSite              site id, or 0 or less for all sites.
	 * @param withInventory         whether to load the inventory of each device.
	 * @return                      the list of device data objects.
	 * @throws SQLException         Issues while retrieving data from the application's data source
	 */
	public List<DetailedDevice> getAllDeviceDetails(int userSite, boolean withInventory) throws SQLException {
		
		List<DetailedDevice> devices = new ArrayList<DetailedDevice>();

		// Create new connection object
		Connection connection 		= null;

		// Create new prepared statement object
		PreparedStatement preparedStatement = null;

		// Create new resultsets object to get the resultsets
		ResultSet resultSet 		= null;

		// Create new prepared statement object
		PreparedStatement preparedStatementInventory = null;

		// Create new resultsets object to get the resultsets
		ResultSet resultSetInventory = null;
		
		try {
			// Query to find the device data
			
			String sql = " SELECT D.DEVICE_ID, D.DEVICE_NAME, D.HOST, V.NAME, S.NAME, DG.GROUP_NAME, DBH.STATUS, D.MONITOR_STATUS, D.COMPLIANCE_STATUS, D.ENABLE_MONITOR, D.ENABLE_COMPLIANCE, D.ENABLE_ACCESS, P.LICENSE_TYPE, P.NAME, VER.NAME, O.NAME, DBH.STATUSREASON, DBH.BEGINTIMESTAMP ";
			sql += " FROM DEVICES AS D LEFT JOIN VENDORS AS V ON D.VENDOR_ID=V.ID LEFT JOIN SITES AS S ON D.SITE_ID=S.ID LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID=DG.ID LEFT JOIN DEVICE_BACKUP_HISTORY AS DBH ON D.LAST_BACKUP_ID=DBH.ID LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID=P.ID LEFT JOIN VERSIONS AS VER ON D.PRODUCT_VERSION_ID=VER.ID LEFT JOIN OPTIONS AS O ON D.PRODUCT_OPTION_ID=O.ID ";
			
			if(userSite > 0) {
				sql += " WHERE D.SITE_ID=? ";
			}
			
			logger.debug(sql);

			// Create connection object to execute database queries
			connection				= dbManager.getConnection();

			// Create Prepared Statement object to execute the query
			preparedStatement 		= connection.prepareStatement(sql);
			
			// Bind positions start at 1; the counter lets further placeholders follow the optional
			// site id.
			int position = 1;

			if(userSite > 0) {
				preparedStatement.setInt(position++, userSite);
			}

			// Execute the query
			resultSet 				= preparedStatement.executeQuery();
			
			while (resultSet.next()) {
				
				devices.add(new DetailedDevice(
						resultSet.getInt("D.DEVICE_ID"), 
						resultSet.getString("D.DEVICE_NAME"), 
						resultSet.getString("D.HOST"), 
						resultSet.getString("V.NAME"), 
						resultSet.getString("S.NAME"), 
						resultSet.getString("DG.GROUP_NAME"), 
						resultSet.getString("DBH.STATUS"), 
						resultSet.getString("D.MONITOR_STATUS"), 
						resultSet.getString("D.COMPLIANCE_STATUS"), 
						resultSet.getBoolean("D.ENABLE_MONITOR"), 
						resultSet.getBoolean("D.ENABLE_COMPLIANCE"), 
						resultSet.getBoolean("D.ENABLE_ACCESS"), 
						resultSet.getString("P.LICENSE_TYPE"),
						resultSet.getString("P.NAME"), 
						resultSet.getString("VER.NAME"), 
						resultSet.getString("O.NAME"), 
						resultSet.getString("DBH.STATUSREASON"),
						(resultSet.getTimestamp("DBH.BEGINTIMESTAMP") != null ? StringUtils.formatDate(new Date(resultSet.getTimestamp("DBH.BEGINTIMESTAMP").getTime())) : null)
						, null
				));
			
			}
			
			// This runs one inventory query per device on the same connection, so the cost grows
			// with the number of devices returned.
			if (devices.size() > 0 && withInventory) {
				
				for (DetailedDevice resultDevice : devices) {

					// Create new properties object to store inventory data
					Properties inventory = new Properties();
					
					sql = " SELECT FL.USER_FIELD_NAME, DCF.VALUE ";
					sql += " FROM DEVICE_CUSTOM_FIELDS AS DCF INNER JOIN FIELD_LOCATION AS FL ON DCF.FIELD_LOCATION_ID = FL.ID AND DCF.DEVICE_ID = ? AND FL.USER_FIELD_NAME IS NOT NULL AND FL.USER_FIELD_NAME <> '' ORDER BY ORDINAL";

					logger.debug(sql);

					// Create Prepared Statement object to execute the query
					preparedStatementInventory 		= connection.prepareStatement(sql);
					// Each device is looked up by the id read in the main query, so inventories
					// are never mixed between devices.
					preparedStatementInventory.setInt(1, resultDevice.getId());

					// Execute the query
					resultSetInventory 				= preparedStatementInventory.executeQuery();

					// Construct the inventory data object
					while (resultSetInventory.next()) {
						inventory.setProperty(resultSetInventory.getString("USER_FIELD_NAME"), resultSetInventory.getString("VALUE"));
					}
					
					// Add the inventory properties for the device data object
					if(inventory.size() > 0) {
						resultDevice.setInventory(inventory);
					}

					// Release this pass's statement and result set before the next device
					resultSetInventory.close();
					resultSetInventory = null;
					preparedStatementInventory.close();
					preparedStatementInventory = null;
				}
			}
		} finally {
			// Clean up the resources in finally block
			dbManager.close(connection, preparedStatement, resultSet);
			// Only the statement and result set of a loop pass that did not complete are still referenced here.
			dbManager.close(connection, preparedStatementInventory, resultSetInventory);
		}

		// Return the devices data
		return devices;
	
	}
	

	/**
	 * This method retrieves the backup histories of a device from the
	 * application's dataSource, newest first.
	 *
	 * @param userSite              site id, or 0 or less for all sites.
	 * @param deviceId              device id.
	 * @return                      the list of history data objects.
	 * @throws SQLException         Issues while retrieving data from the application's data source
	 */
	public List<MobileHistory> getBackupsHistories(int userSite, int deviceId) throws SQLException {
		
		List<MobileHistory> histories = new ArrayList<MobileHistory>();

		String dateFormat = null;

		// Any failure while reading the configured format leaves dateFormat null. The histories
		// are then still returned, with dates rendered by Date.toString().
		try {
			
			// Read the configured date format
			dateFormat = TimeAndDateManager.getDateEntry().getDATE_FORMAT();

			
			if(dateFormat != null) {
				// The configured pattern is rewritten for SimpleDateFormat. For example
				// "DD/MM/yyyy" becomes "dd-MM-yyyy", and the next line makes it "dd-MM-yyyy
				// HH:mm:ss ", trailing space included. The "/" and " " arguments act as literal
				// characters in replaceAll.
				dateFormat = dateFormat.replaceAll("/", "-").replaceAll(" ", "").replace("DD", "dd");
				dateFormat += " HH:mm:ss ";
			}
			
		} catch (Exception ex) {
		
			// Nothing to do here
			
		}
		
		
		// Create new connection object
		Connection connection 		= null;

		// Create new prepared statement object
		PreparedStatement preparedStatement = null;

		// Create new resultsets object to get the resultsets
		ResultSet resultSet 		= null;

		try {
			// Query to find the history data
			
			String sql = " SELECT DBH.ID, DBH.EXECUTIONTYPE, D.DEVICE_NAME, D.HOST, DBH.BEGINTIMESTAMP, DBH.STATUS ";
			sql += " FROM DEVICE_BACKUP_HISTORY AS DBH LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID=D.DEVICE_ID ";
			// Every execution type other than MONITOR and COMPLIANCE counts as a backup here. A
			// row whose type is NULL is excluded too, because NULL NOT IN (...) is never true in
			// SQL.
			sql += " WHERE DBH.EXECUTIONTYPE NOT IN ('MONITOR', 'COMPLIANCE') AND DBH.DEVICE_ID=? ";
			
			if(userSite > 0) {
				// The site test reads the LEFT JOINed device row. With a site given, histories
				// whose device row is missing are dropped; without one they are returned with a
				// null name and host.
				sql += " AND D.SITE_ID=? ";
			}
			
			// Sorting by descending id puts the highest history id first.
			sql += " ORDER BY DBH.ID DESC ";
			
			logger.debug(sql);

			// Create connection object to execute database queries
			connection				= dbManager.getConnection();

			// Create Prepared Statement object to execute the query
			preparedStatement 		= connection.prepareStatement(sql);
			
			preparedStatement.setInt(1, deviceId);

			if(userSite > 0) {
				preparedStatement.setInt(2, userSite);
			}

			// Execute the query
			resultSet 				= preparedStatement.executeQuery();
			
			while (resultSet.next()) {
				
				histories.add(new MobileHistory(
						resultSet.getInt("DBH.ID"), 
						resultSet.getString("DBH.EXECUTIONTYPE"), 
						resultSet.getString("D.DEVICE_NAME"), 
						resultSet.getString("D.HOST"), 
						(dateFormat != null ? new SimpleDateFormat(dateFormat).format(new Date(resultSet.getTimestamp("DBH.BEGINTIMESTAMP").getTime())) : new Date(resultSet.getTimestamp("DBH.BEGINTIMESTAMP").getTime()).toString()), 
						resultSet.getString("DBH.STATUS"),
						null
				));
			
			}
		} finally {
			// Clean up the resources in finally block
			dbManager.close(connection, preparedStatement, resultSet);
		}

		// Return the histories data
		return histories;
	
	}

	/**
	 * This method retrieves the monitoring histories of a device from the
	 * application's dataSource, newest first.
	 *
	 * @param userSite              site id, or 0 or less for all sites.
	 * @param deviceId              device id.
	 * @return                      the list of history data objects.
	 * @throws SQLException         Issues while retrieving data from the application's data source
	 */
	public List<MobileHistory> getMonitoringHistories(int userSite, int deviceId) throws SQLException {
		
		List<MobileHistory> histories = new ArrayList<MobileHistory>();
	
		String dateFormat = null;

		try {
			
			// Read the configured date format
			dateFormat = TimeAndDateManager.getDateEntry().getDATE_FORMAT();

			
			if(dateFormat != null) {
				dateFormat = dateFormat.replaceAll("/", "-").replaceAll(" ", "").replace("DD", "dd");
				dateFormat += " HH:mm:ss ";
			}
			
		} catch (Exception ex) {
		
			// Nothing to do here
			
		}
		
		// Create new connection object
		Connection connection 		= null;

		// Create new prepared statement object
		PreparedStatement preparedStatement = null;

		// Create new resultsets object to get the resultsets
		ResultSet resultSet 		= null;

		try {
			// Query to find the history data

			
			String sql = " SELECT DBH.ID, DBH.EXECUTIONTYPE, D.DEVICE_NAME, D.HOST, DBH.BEGINTIMESTAMP, DBH.STATUS, S.NAME ";
			// The monitor and session joins are outer joins, so a monitoring history with no
			// linked monitor or session is still returned with a null session name.
			sql += " FROM DEVICE_BACKUP_HISTORY AS DBH LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID=D.DEVICE_ID LEFT JOIN DEVICE_MONITOR AS DM ON DBH.DEVICE_MONITOR_ID=DM.ID LEFT JOIN SESSIONS AS S ON DM.SESSION_ID=S.ID ";
			// Only MONITOR rows are returned; backups and compliance runs are read by the sibling
			// methods.
			sql += " WHERE DBH.EXECUTIONTYPE='MONITOR' AND DBH.DEVICE_ID=? ";
			
			if(userSite > 0) {
				sql += " AND D.SITE_ID=? ";
			}
			
			sql += " ORDER BY DBH.ID DESC ";
			
			logger.debug(sql);

			// Create connection object to execute database queries
			connection				= dbManager.getConnection();

			// Create Prepared Statement object to execute the query
			preparedStatement 		= connection.prepareStatement(sql);
			
			preparedStatement.setInt(1, deviceId);
			
			if(userSite > 0) {
				// The site id is bound second because its placeholder follows the device id in the
				// WHERE clause.
				preparedStatement.setInt(2, userSite);
			}

			// Execute the query
			resultSet 				= preparedStatement.executeQuery();
			
			while (resultSet.next()) {
				
				histories.add(new MobileHistory(
						resultSet.getInt("DBH.ID"), 
						resultSet.getString("DBH.EXECUTIONTYPE"), 
						resultSet.getString("D.DEVICE_NAME"), 
						resultSet.getString("D.HOST"), 
						(dateFormat != null ? new SimpleDateFormat(dateFormat).format(new Date(resultSet.getTimestamp("DBH.BEGINTIMESTAMP").getTime())) : new Date(resultSet.getTimestamp("DBH.BEGINTIMESTAMP").getTime()).toString()), 
						resultSet.getString("DBH.STATUS"),
						resultSet.getString("S.NAME")
				));
			
			}
		} finally {
			// Clean up the resources in finally block
			dbManager.close(connection, preparedStatement, resultSet);
		}

		// Return the histories data
		return histories;
	
	}
	

	/**
	 * This method retrieves the compliance histories of a device from the
	 * application's dataSource, newest first.
	 *
	 * @param userSite              site id, or 0 or less for all sites.
	 * @param deviceId              device id.
	 * @return                      the list of history data objects.
	 * @throws SQLException         Issues while retrieving data from the application's data source
	 */
	public List<MobileHistory> getComplianceHistories(int userSite, int deviceId) throws SQLException {
		
		List<MobileHistory> histories = new ArrayList<MobileHistory>();
		
		String dateFormat = null;

		try {
			
			// Read the configured date format
			dateFormat = TimeAndDateManager.getDateEntry().getDATE_FORMAT();

			
			if(dateFormat != null) {
				dateFormat = dateFormat.replaceAll("/", "-").replaceAll(" ", "").replace("DD", "dd");
				dateFormat += " HH:mm:ss ";
			}
			
		} catch (Exception ex) {
		
			// Nothing to do here
			
		}
		
		
		// Create new connection object
		Connection connection 		= null;

		// Create new prepared statement object
		PreparedStatement preparedStatement = null;

		// Create new resultsets object to get the resultsets
		ResultSet resultSet 		= null;

		try {
			// Query to find the history data

			String sql = " SELECT DBH.ID, DBH.EXECUTIONTYPE, D.DEVICE_NAME, D.HOST, DBH.BEGINTIMESTAMP, DBH.STATUS ";
			sql += " FROM DEVICE_BACKUP_HISTORY AS DBH LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID=D.DEVICE_ID ";
			// Only COMPLIANCE rows are returned, in the same shape as the backup histories, with
			// no session name.
			sql += " WHERE DBH.EXECUTIONTYPE='COMPLIANCE' AND DBH.DEVICE_ID=? ";
			
			if(userSite > 0) {
				sql += " AND D.SITE_ID=? ";
			}
			
			sql += " ORDER BY DBH.ID DESC ";
			
			logger.debug(sql);

			// Create connection object to execute database queries
			connection				= dbManager.getConnection();

			// Create Prepared Statement object to execute the query
			preparedStatement 		= connection.prepareStatement(sql);
			
			preparedStatement.setInt(1, deviceId);
			
			if(userSite > 0) {
				preparedStatement.setInt(2, userSite);
			}

			// Execute the query
			resultSet 				= preparedStatement.executeQuery();
			
			while (resultSet.next()) {
				
				histories.add(new MobileHistory(
						resultSet.getInt("DBH.ID"), 
						resultSet.getString("DBH.EXECUTIONTYPE"), 
						resultSet.getString("D.DEVICE_NAME"), 
						resultSet.getString("D.HOST"), 
						(dateFormat != null ? new SimpleDateFormat(dateFormat).format(new Date(resultSet.getTimestamp("DBH.BEGINTIMESTAMP").getTime())) : new Date(resultSet.getTimestamp("DBH.BEGINTIMESTAMP").getTime()).toString()), 
						resultSet.getString("DBH.STATUS"),
						null
				));
			
			}
		} finally {
			// Clean up the resources in finally block
			dbManager.close(connection, preparedStatement, resultSet);
		}

		// Return the histories data
		return histories;
	
	}
	
	/**
	 * This method retrieves all device groups from the application's dataSource,
	 * limited to the user's site when one is given.
	 *
	 * @param userSite              site id, or 0 or less for all sites.
	 * @return                      the list of group data objects.
	 * @throws SQLException         Issues while retrieving data from the application's data source
	 */
	public List<MobileGroup> getAllGroups(int userSite) throws SQLException {
		
		List<MobileGroup> groups = new ArrayList<MobileGroup>();

		// Create new connection object
		Connection connection 		= null;

		// Create new prepared statement object
		PreparedStatement preparedStatement = null;

		// Create new resultsets object to get the resultsets
		ResultSet resultSet 		= null;

		try {
			// Query to find the group data
			
			String sql = " SELECT DG.ID, DG.GROUP_NAME, S.NAME, DG.DESCRIPTION ";
			// A group whose site row is missing is still listed, with a null site name.
			sql += " FROM DEVICE_GROUPS AS DG LEFT JOIN SITES AS S ON DG.SITE_ID=S.ID ";
			
			if(userSite > 0) {
				// The filter is on the group's own SITE_ID column, not on the joined site row.
				sql += " WHERE DG.SITE_ID=? ";
			}
			
			logger.debug(sql);

			// Create connection object to execute database queries
			connection				= dbManager.getConnection();

			// Create Prepared Statement object to execute the query
			preparedStatement 		= connection.prepareStatement(sql);
			
			if(userSite > 0) {
				preparedStatement.setInt(1, userSite);
			}

			// Execute the query
			resultSet 				= preparedStatement.executeQuery();
			
			while (resultSet.next()) {	
				groups.add(new MobileGroup(
						resultSet.getInt("DG.ID"), 
						resultSet.getString("DG.GROUP_NAME"), 
						resultSet.getString("S.NAME"), 
						resultSet.getString("DG.DESCRIPTION")));
			}
		} finally {
			// Clean up the resources in finally block
			dbManager.close(connection, preparedStatement, resultSet);
		}

		// Return the groups data
		return groups;
	
	}
	
	/**
	 * This method retrieves the details and member devices of one group from
	 * the application's dataSource.
	 *
	 * @param userSite              site id, or 0 or less for all sites.
	 * @param groupId               group id.
	 * @return                      the group data object, or null if not found.
	 * @throws SQLException         Issues while retrieving data from the application's data source
	 */
	public DetailedGroup getGroupDetails(int userSite, int groupId) throws SQLException {
		
		DetailedGroup group  = null;

		// Create new connection object
		Connection connection 		= null;

		// Create new prepared statement object
		PreparedStatement preparedStatement = null;

		// Create new resultsets object to get the resultsets
		ResultSet resultSet 		= null;
		
		// Create new prepared statement object
		PreparedStatement preparedStatementDevices = null;

		// Create new resultsets object to get the resultsets
		ResultSet resultSetDevices = null;

		try {
			// Query to find the group data
			
			String sql = " SELECT DG.ID, DG.GROUP_NAME, S.NAME, DG.DESCRIPTION ";
			sql += " FROM DEVICE_GROUPS AS DG LEFT JOIN SITES AS S ON DG.SITE_ID=S.ID ";
			// The group id is the first placeholder and the optional site id the second; the binds
			// below follow this order.
			sql += " WHERE DG.ID=? ";
			
			if(userSite > 0) {
				sql += " AND DG.SITE_ID=? ";
			}
			
			logger.debug(sql);

			// Create connection object to execute database queries
			connection				= dbManager.getConnection();

			// Create Prepared Statement object to execute the query
			preparedStatement 		= connection.prepareStatement(sql);
			preparedStatement.setInt(1, groupId);
			
			if(userSite > 0) {
				preparedStatement.setInt(2, userSite);
			}

			// Execute the query
			resultSet 				= preparedStatement.executeQuery();
			
			// A group outside the user's site is returned as null, the same as an unknown id.
			if (resultSet.next()) {	
				group = new DetailedGroup(
						resultSet.getInt("DG.ID"), 
						resultSet.getString("DG.GROUP_NAME"), 
						resultSet.getString("S.NAME"), 
						resultSet.getString("DG.DESCRIPTION"), null);
			}
			
			if(group != null) {
				
				List<BasicDevice> devices = new ArrayList<BasicDevice>();
				
				sql = " SELECT D.DEVICE_ID, D.DEVICE_NAME, D.HOST, V.NAME ";
				sql += " FROM DEVICES AS D LEFT JOIN VENDORS AS V ON D.VENDOR_ID=V.ID ";
				// Member devices are limited to the user's site as well, so a group may show fewer
				// devices than it has.
				sql += " WHERE D.GROUP_ID=? ";
				
				if(userSite > 0) {
					sql += " AND D.SITE_ID=? ";
				}
				
				logger.debug(sql);

				// Create Prepared Statement object to execute the query
				preparedStatementDevices 		= connection.prepareStatement(sql);
				preparedStatementDevices.setInt(1, groupId);
				
				if(userSite > 0) {
					preparedStatementDevices.setInt(2, userSite);
				}
				
				// Execute the query
				resultSetDevices 				= preparedStatementDevices.executeQuery();

				// Construct the group's device list
				while (resultSetDevices.next()) {
					devices.add(new BasicDevice(
							resultSetDevices.getInt("D.DEVICE_ID"), 
							resultSetDevices.getString("D.DEVICE_NAME"), 
							resultSetDevices.getString("D.HOST"), 
							resultSetDevices.getString("V.NAME")));
				}
				
				// Add the devices to the group data object
				if(devices.size() > 0) {
					// A group with no matching devices keeps a null device list rather than an
					// empty one.
					group.setDevices(devices);
				}
			}
		
		} finally {
			// Clean up the resources in finally block
			dbManager.close(connection, preparedStatement, resultSet);
			// The second close releases the member-device statement and result set; both are still
			// null when no group was found.
			dbManager.close(connection, preparedStatementDevices, resultSetDevices);
		}

		// Return the group data
		return group;
	
	}
	
}
