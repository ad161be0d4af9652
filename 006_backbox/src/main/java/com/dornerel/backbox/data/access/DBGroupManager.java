/*
 * Reads and writes device groups in the DEVICE_GROUPS table through plain JDBC, and answers
 * questions about the devices and jobs linked to them. Each method gets a connection from the
 * injected DBManager and builds its SQL, adding optional filters as text. It binds parameters in
 * the same order the placeholders were appended, maps rows into Group or device objects, and hands
 * the connection, statement and result set back to dbManager.close in a finally block. Most site
 * filters apply only when the site id is above zero, and zero or less means all sites. In the
 * backup-job, compliance-job, monitor-notification and report item tables, a group is an item with
 * ITEM_TYPE 1. Update and Delete turn off auto-commit so their several statements commit together.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.DeviceInGroupForJson;
import com.dornerel.backbox.business.objects.DeviceToShow;
import com.dornerel.backbox.business.objects.Group;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this repository under the bean name dbGroupManager, and callers reach it
 * through IDBGroupManager. It keeps no state between calls apart from the two fields below.
 */
@Repository("dbGroupManager")
public class DBGroupManager implements IDBGroupManager {
	/**
	 * Logs the generated SQL at debug level, and logs the error swallowed by Select.
	 */
	private final Logger logger = Logger
			.getLogger(DBDeviceManager.class.getName());
	/**
	 * Supplies every connection and closes resources; every method uses it for both.
	 */
	@Autowired
	private DBManager dbManager;

	/**
	 * Stores a new group row and writes the database-generated id back into the same Group object,
	 * which is then returned. A row that is not written or a missing generated key raises
	 * SQLException instead of returning null.
	 */
	@Override
	public Group Insert(Group group) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;
		Group result = null;
		try {
			connection = dbManager.getConnection();
			preparedStatement = connection
					.prepareStatement(
							"INSERT INTO DEVICE_GROUPS "
									+ "( SITE_ID, GROUP_NAME, DESCRIPTION, CREATION_DATE, MODIFICATION_DATE )"
									+ "VALUES " + "(?, ?, ?, ?, ?)",
							Statement.RETURN_GENERATED_KEYS);
			// The counter advances on each bind, so each value goes to the next placeholder in the
			// column-list order.
			int statementIndex = 1;
			// A site id of zero or less is stored as SQL NULL, which the reads below show as the
			// site "Global" or as site id 0.
			if (group.getSITE_ID() > 0)
				preparedStatement.setInt(statementIndex++, group.getSITE_ID());
			else
				preparedStatement.setNull(statementIndex++, Types.INTEGER);
			preparedStatement.setString(statementIndex++, group.getGROUP_NAME());
			preparedStatement
					.setString(statementIndex++, group.getDESCRIPTION());
			// The creation and modification dates are each read from the current clock at insert
			// time, so a new row starts with both dates set.
			preparedStatement.setTimestamp(statementIndex++, new Timestamp(
					new Date().getTime()));
			preparedStatement.setTimestamp(statementIndex++, new Timestamp(
					new Date().getTime()));

			int affectedRows = preparedStatement.executeUpdate();
			if (affectedRows == 0)
				throw new SQLException(
						"Creating group failed, no rows affected.");
			// Only the first generated key is read; column 1 holds the new ID.
			generatedKeys = preparedStatement.getGeneratedKeys();
			if (generatedKeys.next())
				group.setID(generatedKeys.getInt(1));
			else
				throw new SQLException(
						"Creating group failed, no generated key obtained.");
			result = group;
		} finally {
			dbManager.close(connection, preparedStatement, generatedKeys);
		}
		return result;
	}

	/**
	 * Lists groups with their site name and device count, optionally for one site. Unlike the
	 * other readers, this one catches any exception, logs it and returns the rows collected before
	 * the failure, so a query error yields a short or empty list rather than an exception.
	 */
	@Override
	public List<Group> Select(int siteId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<Group> groupsList = new ArrayList<Group>();
		try {
			// The correlated subquery counts the devices whose GROUP_ID points at each group. The
			// LEFT JOIN keeps groups with no site, and for them SITE_NAME comes back NULL.
			String query = " SELECT DG.ID, SITE_ID, S.NAME AS SITE_NAME, GROUP_NAME, DESCRIPTION, CREATION_DATE, MODIFICATION_DATE, " +
						   "(SELECT COUNT(*) from DEVICES where DEVICES.GROUP_ID = DG.ID) AS DEVICE_COUNT " +
						   " FROM DEVICE_GROUPS AS DG LEFT JOIN SITES AS S ON DG.SITE_ID = S.ID ";
			// The WHERE clause and its bind are both guarded by the same siteId > 0 test, so the
			// placeholder count always matches the parameters set.
			if(siteId > 0) {
				query += " WHERE SITE_ID=?";
			}
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			int parameterLocation = 1;
			if(siteId > 0) {
				preparedStatement.setInt(parameterLocation++, siteId);
			}
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				String siteName = resultSet.getString("SITE_NAME");
				// A group without a site, where the left join found no row, is labelled "Global"
				// here.
				if (siteName == null) {
                    siteName = "Global";
                }
				Group newGroup = new Group(
						resultSet.getInt("ID"),
						resultSet.getInt("SITE_ID"),
						siteName,
						resultSet.getString("GROUP_NAME"),
						resultSet.getString("DESCRIPTION"),
						resultSet.getTimestamp("CREATION_DATE"),
						resultSet.getTimestamp("MODIFICATION_DATE"),
						resultSet.getInt("DEVICE_COUNT")
						,""
						);
				groupsList.add(newGroup);
			}
		} catch (Exception e){
			logger.error("Failed to select group", e);
		} finally 
		{
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return groupsList;
	}

	/**
	 * Runs the same query as Select but leaves SITE_NAME as the database returns it, which is null
	 * for groups with no site. Any SQLException reaches the caller.
	 */
	@Override
	public List<Group> selectAllBySite(int site_id) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<Group> groupsList = new ArrayList<Group>();		
		try{
			String strQUERY = "SELECT DG.ID, SITE_ID, GROUP_NAME, DESCRIPTION, CREATION_DATE, MODIFICATION_DATE, S.NAME AS SITE_NAME , " +
							  "(SELECT COUNT(*) from DEVICES where DEVICES.GROUP_ID = DG.ID) AS DEVICE_COUNT " + 
							  " FROM DEVICE_GROUPS AS DG LEFT JOIN SITES AS S ON DG.SITE_ID = S.ID " ;
			
				// The base string ends with a space, so appending "WHERE" without a leading space
				// still forms valid SQL.
				if(site_id > 0)
				{
					strQUERY += "WHERE SITE_ID=?";
				}
			logger.debug(strQUERY);	
			connection = dbManager.getConnection();
			preparedStatement = connection
					.prepareStatement(strQUERY);
			if(site_id > 0)
			{
				preparedStatement.setInt(1, site_id);
			}
				resultSet = preparedStatement.executeQuery();
				while (resultSet.next()) 
				{
					Group newGroup = new Group( resultSet.getInt("ID"), 
													   resultSet.getInt("SITE_ID"),
													   resultSet.getString("SITE_NAME"),
													   resultSet.getString("GROUP_NAME"),
													   resultSet.getString("DESCRIPTION"),
													   resultSet.getTimestamp("CREATION_DATE"),
													   resultSet.getTimestamp("MODIFICATION_DATE"), 
													   resultSet.getInt("DEVICE_COUNT")
													   ,""
													   );
					groupsList.add(newGroup);
				}
		}finally {
			dbManager.close(connection, preparedStatement,
					resultSet);
		}
		return groupsList;
	}

	/**
	 * Returns every group across all sites with its site name, which is null when the group has no
	 * site, and its device count.
	 */
	@Override
	public List<Group> selectAll() throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<Group> groupsList = new ArrayList<Group>();		
		try{
			String strQUERY = "";
			
			strQUERY = "SELECT DG.ID, SITE_ID, GROUP_NAME, DESCRIPTION, CREATION_DATE, MODIFICATION_DATE, S.NAME AS SITE_NAME , " +
					  "(SELECT COUNT(*) FROM DEVICES WHERE DEVICES.GROUP_ID = DG.ID) AS DEVICE_COUNT " + 
					  " FROM DEVICE_GROUPS AS DG LEFT JOIN SITES AS S ON DG.SITE_ID = S.ID";

			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);

			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				Group newGroup = new Group(
						resultSet.getInt("ID"), 
						resultSet.getInt("SITE_ID"),
						resultSet.getString("SITE_NAME"),
						resultSet.getString("GROUP_NAME"),
						resultSet.getString("DESCRIPTION"),
						resultSet.getTimestamp("CREATION_DATE"), 
						resultSet.getTimestamp("MODIFICATION_DATE"), 
						resultSet.getInt("DEVICE_COUNT")
						,""
						);
				groupsList.add(newGroup);
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return groupsList;
	}
	
	/**
	 * Lists the groups attached to one backup job as items of type 1, optionally limited to one
	 * site. The site name is not queried and is set to an empty string.
	 */
	@Override
	public List<Group> SelectAllGroups_IN_BackupJob(int siteId, int backupJobID) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<Group> groupsList = new ArrayList<Group>();		
		try{
			// The derived table a picks the job's group item ids, and the join condition g.ID =
			// a.ITEM_ID keeps only those groups. backupJobID is an int written straight into the
			// SQL text, while siteId is bound as the only parameter.
			String strQUERY = "SELECT g.ID, SITE_ID, GROUP_NAME, DESCRIPTION, CREATION_DATE, MODIFICATION_DATE, (SELECT COUNT(*) from DEVICES where DEVICES.GROUP_ID = g.ID) AS DEVICE_COUNT " +
			"  FROM (SELECT ITEM_ID FROM ITEMS_IN_BACKUP_JOBS WHERE BACKUP_JOB_ID="+backupJobID+" AND ITEM_TYPE='1') a, " +
			" DEVICE_GROUPS g " +
			" WHERE g.ID = a.ITEM_ID";
			
			if(siteId > 0) {
				strQUERY += " AND SITE_ID=? ";
			}
			
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			
			if(siteId > 0) {
				preparedStatement.setInt(1, siteId);
			}
			
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				Group newGroup = new Group( resultSet.getInt("ID"), 
						resultSet.getInt("SITE_ID"),
						"", 
						resultSet.getString("GROUP_NAME"), 
						resultSet.getString("DESCRIPTION"), 
						resultSet.getTimestamp("CREATION_DATE"), 
						resultSet.getTimestamp("MODIFICATION_DATE"),
						resultSet.getInt("DEVICE_COUNT"),
						"");
				groupsList.add(newGroup);
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return groupsList;
	}
	
	/**
	 * Lists the groups that are items of type 1 in one monitor notification, optionally limited to
	 * one site, with an empty site name.
	 */
	@Override
	public List<Group> SelectAllGroupsInMonitorNotification(int siteId, int monitorNotificationID) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<Group> groupsList = new ArrayList<Group>();		
		try{
			// The ITEM_TYPE test sits in the join condition, so rows of other item types never
			// pair with a group. SITE_ID is qualified as DG.SITE_ID throughout this query.
			String query = " SELECT DG.ID, DG.SITE_ID, GROUP_NAME, DESCRIPTION, CREATION_DATE, MODIFICATION_DATE, " +
						   "(SELECT COUNT(*) from DEVICES where DEVICES.GROUP_ID = DG.ID) AS DEVICE_COUNT " +
						   " FROM ITEMS_IN_MONITOR_NOTIFICATION AS IIMN INNER JOIN DEVICE_GROUPS AS DG ON (IIMN.ITEM_ID = DG.ID AND IIMN.ITEM_TYPE = '1') " +
						   " WHERE MONITOR_NOTIFICATION_ID = ? ";
			if(siteId > 0) {
				query += " AND DG.SITE_ID=? ";
			}
			logger.debug(query);			
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			// The notification id is always parameter 1, and the site id is parameter 2 only when
			// the site clause was appended.
			preparedStatement.setInt(1, monitorNotificationID);
			if(siteId > 0)
			{
				preparedStatement.setInt(2, siteId);
			}
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				groupsList.add(new Group(resultSet.getInt("ID"), 
										 resultSet.getInt("SITE_ID"),
										 "",
										 resultSet.getString("GROUP_NAME"), 
										 resultSet.getString("DESCRIPTION"), 
										 resultSet.getTimestamp("CREATION_DATE"), 
										 resultSet.getTimestamp("MODIFICATION_DATE"),
										 resultSet.getInt("DEVICE_COUNT")
										 ,""));
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return groupsList;
	}
	
	/**
	 * Returns the complement of SelectAllGroupsInMonitorNotification, that is, groups not yet
	 * attached to the notification, sorted by name for display. The parameter order here is the
	 * notification first and then the site.
	 */
	@Override
	public List<Group> SelectAllGroupsNotInMonitorNotification(int monitorNotificationID, int siteId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<Group> groupsList = new ArrayList<Group>();		
		// Both ids are ints concatenated into the SQL text, so this query has no placeholders. For
		// example, siteId 3 yields "AND SITE_ID = 3", and siteId 0 yields no site clause.
		String siteWhere = siteId > 0 ? "AND SITE_ID = " + siteId : "";
		try{
			String strQUERY = "";
			strQUERY = "SELECT ID, SITE_ID, GROUP_NAME, DESCRIPTION, CREATION_DATE, MODIFICATION_DATE, " +
					   "(SELECT COUNT(*) from DEVICES where DEVICES.GROUP_ID = DEVICE_GROUPS.ID) AS DEVICE_COUNT " +
					   " FROM DEVICE_GROUPS WHERE ID NOT IN (SELECT ITEM_ID FROM ITEMS_IN_MONITOR_NOTIFICATION " + 
					   "WHERE MONITOR_NOTIFICATION_ID="+monitorNotificationID+" AND ITEM_TYPE='1') " + siteWhere 
					   + " ORDER BY GROUP_NAME ASC";			
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);			
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				Group newGroup = new Group( resultSet.getInt("ID"), 
						resultSet.getInt("SITE_ID"),
						"",
						resultSet.getString("GROUP_NAME"), 
						resultSet.getString("DESCRIPTION"), 
						resultSet.getTimestamp("CREATION_DATE"), 
						resultSet.getTimestamp("MODIFICATION_DATE"),
						resultSet.getInt("DEVICE_COUNT")
						,"");
				groupsList.add(newGroup);
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return groupsList;
	}
	
	
	/**
	 * Loads one group by id, also checking its site when siteId is above zero. It returns null
	 * when no row matches, including a group that belongs to another site.
	 */
	@Override
	public Group selectGroupDetails(int siteId, int groupID) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Group groupsResult = null;
		try{
			String query = " SELECT DG.ID, SITE_ID, S.NAME AS SITE_NAME, GROUP_NAME, DESCRIPTION, CREATION_DATE, MODIFICATION_DATE, " +
					       "(SELECT COUNT(*) from DEVICES where DEVICES.GROUP_ID = DG.ID) AS DEVICE_COUNT " +
					       " FROM DEVICE_GROUPS AS DG LEFT JOIN SITES AS S ON DG.SITE_ID=S.ID WHERE DG.ID=? ";
			if(siteId > 0){
				query += " AND SITE_ID=? ";
			}
			logger.debug(query);			
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			
			preparedStatement.setInt(1, groupID);
			if(siteId > 0) {
				preparedStatement.setInt(2, siteId);
			}
			
			resultSet = preparedStatement.executeQuery();
			if (resultSet.next()) {
				// The id is read by the qualified label "DG.ID", which matches the aliased column
				// in this query.
				groupsResult = new Group(resultSet.getInt("DG.ID"), 
										 resultSet.getInt("SITE_ID"), 
										 resultSet.getString("SITE_NAME"), 
										 resultSet.getString("GROUP_NAME"), 
										 resultSet.getString("DESCRIPTION"), 
										 resultSet.getTimestamp("CREATION_DATE"), 
										 resultSet.getTimestamp("MODIFICATION_DATE"),
										 resultSet.getInt("DEVICE_COUNT")
										 ,""
										 );
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return groupsResult;
	}

	/**
	 * Finds a group by exact name and returns the first row the database gives, or null if there
	 * is none. The site name comes from a second query on the same connection.
	 */
	@Override
	public Group SelectByName(String group_name) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		PreparedStatement preparedStatement2 = null;
		ResultSet resultSet = null;
		ResultSet resultSet2 = null;
		Group groupsResult = null;
		try{
			String strQUERY = "";
			strQUERY = "SELECT ID, SITE_ID, GROUP_NAME, DESCRIPTION, CREATION_DATE, MODIFICATION_DATE, " +
					   "(SELECT COUNT(*) FROM DEVICES WHERE DEVICES.GROUP_ID = DEVICE_GROUPS.ID) AS DEVICE_COUNT " +
					   "FROM DEVICE_GROUPS WHERE GROUP_NAME=?";

			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);

			preparedStatement.setString(1, group_name);

			resultSet = preparedStatement.executeQuery();
			if (resultSet.next()) {
				String siteQUERY = "SELECT NAME FROM SITES WHERE ID=?";
				preparedStatement2 = connection
						.prepareStatement(siteQUERY);
				// A NULL SITE_ID is read by getInt as 0, so the lookup finds no site and the name
				// stays "Global".
				preparedStatement2.setInt(1, resultSet.getInt("SITE_ID"));
				resultSet2 = preparedStatement2.executeQuery();
				String site_name = "Global";
				if (resultSet2.next()) {
					site_name = resultSet2.getString("NAME");
				}

				groupsResult = new Group(resultSet.getInt("ID"), 
										 resultSet.getInt("SITE_ID"), 
										 site_name, 
										 resultSet.getString("GROUP_NAME"),
										 resultSet.getString("DESCRIPTION"), 
										 resultSet.getTimestamp("CREATION_DATE"), 
										 resultSet.getTimestamp("MODIFICATION_DATE"),
										 resultSet.getInt("DEVICE_COUNT")
										 ,""
										 );
			}
		} finally {
			// Both statement and result-set pairs are passed to close, because the second query is
			// opened only when the first query found a row.
			dbManager.close(connection, preparedStatement, resultSet);
			dbManager.close(connection, preparedStatement2, resultSet2);
		}

		return groupsResult;
	}

	/**
	 * Saves a group's site, name and description and stamps the modification date. If the group
	 * belongs to any compliance job and now contains a device with compliance disabled, the group
	 * is removed from every compliance job. All of this runs in one transaction that is committed
	 * at the end.
	 */
	@Override
	public void Update(Group group) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;
		try{
			connection = dbManager.getConnection();
			// With auto-commit off, the update and the optional delete below take effect together
			// at commit, and nothing is committed if a statement throws first.
			connection.setAutoCommit(false);			
			String strQUERY = "UPDATE DEVICE_GROUPS SET SITE_ID=?, GROUP_NAME=?, DESCRIPTION=?, MODIFICATION_DATE=? WHERE ID=?";

			logger.debug(strQUERY);
			preparedStatement = connection
					.prepareStatement(strQUERY);
			int statementIndex = 1;
			// As in Insert, a site id of zero or less is written as NULL.
			if(group.getSITE_ID() > 0)
				preparedStatement.setInt(statementIndex++, group.getSITE_ID());
			else
				preparedStatement.setNull(statementIndex++, Types.INTEGER);
			preparedStatement.setString(statementIndex++, group.getGROUP_NAME());
			preparedStatement
			.setString(statementIndex++, group.getDESCRIPTION());
			preparedStatement.setTimestamp(statementIndex++, new Timestamp(
					new Date().getTime()));
			preparedStatement.setInt(statementIndex++, group.getID());
			preparedStatement.executeUpdate();
			
			// The first check counts how many compliance jobs list this group as an item of type
			// 1.
			strQUERY = " SELECT COUNT(*) AS COUNT_ITEMS FROM ITEMS_IN_COMPLIANCE_JOBS WHERE ITEM_TYPE = 1 AND ITEM_ID = ? ";
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, group.getID());
			ResultSet resultSet = preparedStatement.executeQuery();
			if(resultSet.next()){
				int complianceJobCount = resultSet.getInt("COUNT_ITEMS");
				if(complianceJobCount > 0){
					// SUM over the boolean expression counts the devices whose ENABLE_COMPLIANCE
					// is 0. For example, a group in 2 compliance jobs with one such device gives
					// DEVICES_ADDED 1, and both job rows are deleted. A group with no devices
					// gives a NULL sum, which getInt reads as 0, so nothing is deleted.
					strQUERY = " SELECT SUM(ENABLE_COMPLIANCE = 0) AS DEVICES_ADDED FROM DEVICES WHERE GROUP_ID = ? ";
					preparedStatement = connection.prepareStatement(strQUERY);
					preparedStatement.setInt(1, group.getID());
					resultSet = preparedStatement.executeQuery();
					if(resultSet.next()){
						int complianceDisabledDevicesAdded = resultSet.getInt("DEVICES_ADDED");
						if(complianceDisabledDevicesAdded > 0){
							strQUERY = " DELETE FROM ITEMS_IN_COMPLIANCE_JOBS WHERE ITEM_TYPE = 1 AND ITEM_ID = ? ";
							preparedStatement = connection.prepareStatement(strQUERY);
							preparedStatement.setInt(1, group.getID());
							preparedStatement.executeUpdate();
						}
					}
				}
			}
			connection.commit();
		}finally {
			dbManager.close(connection, preparedStatement,
					generatedKeys);
		}
	}
	
	/**
	 * Removes a group inside one transaction. It first clears the group from its devices, then
	 * from backup jobs, and only then deletes the group row, so no device or backup-job row is
	 * left pointing at the removed id.
	 */
	@Override
	public void Delete(int groupId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		try{
			connection = dbManager.getConnection();
			connection.setAutoCommit(false);
			// Devices are kept and become ungrouped, not deleted.
			String strQUERY = "UPDATE DEVICES SET GROUP_ID = NULL WHERE GROUP_ID = ?";
			logger.debug(strQUERY);
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, groupId);
			preparedStatement.executeUpdate();
			strQUERY = "DELETE FROM ITEMS_IN_BACKUP_JOBS WHERE ITEM_ID = ? AND ITEM_TYPE = 1";
			logger.debug(strQUERY);
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, groupId);
			preparedStatement.executeUpdate();
			strQUERY = "DELETE FROM DEVICE_GROUPS WHERE ID = ?";
			logger.debug(strQUERY);
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, groupId);
			preparedStatement.executeUpdate();
			connection.commit();
		}finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Lists devices with vendor, site and group names for JSON output. The list holds either the
	 * devices in currentGroupID, or with notInGroup set, the devices outside it, including
	 * ungrouped ones. The value -111 drops the group filter, and a site_id above zero adds a
	 * device-site filter.
	 */
	@Override
	public List<DeviceInGroupForJson> selectDevicesInORNotInGroups(
			int currentGroupID, int site_id, boolean notInGroup)
					throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<DeviceInGroupForJson> devicesList = new ArrayList<DeviceInGroupForJson>();
		
		try{
			connection = dbManager.getConnection();
			
			String query = " SELECT D.DEVICE_ID, D.DEVICE_NAME, D.HOST ,V.NAME, S.NAME as SITE_NAME, DG.GROUP_NAME " + 
						   " FROM DEVICES AS D LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID " + 
						   " LEFT JOIN VENDORS AS V ON D.VENDOR_ID = V.ID " + 
						   " LEFT JOIN SITES AS S ON D.SITE_ID = S.ID ";
			
			// -111 means no group filter
			if(currentGroupID != -111) {
				// For example, currentGroupID 5 with notInGroup true and site_id 3 gives "WHERE
				// (GROUP_ID IS NULL OR GROUP_ID <> ?) AND D.SITE_ID = ?", bound as 5 and then 3.
				// The IS NULL branch is needed because "<> 5" alone is never true for a NULL
				// GROUP_ID.
				query += " WHERE (GROUP_ID " + (notInGroup ? "IS NULL OR GROUP_ID <> " : " = ") + "?) ";
			}
			if(site_id > 0) {
				// The keyword depends on whether a group clause was already added, so the site
				// filter starts the WHERE clause only when the group filter is off.
				query += (currentGroupID == -111 ? " WHERE " : " AND ") + " D.SITE_ID = ? ";
			}
			
			preparedStatement = connection.prepareStatement(query);
			
			// statementIndex is still 1 when the group filter was skipped, so the site id then
			// binds to the first placeholder.
			int statementIndex = 1;
			if(currentGroupID != -111) {
				preparedStatement.setInt(statementIndex++, currentGroupID);
			}
			if(site_id > 0) {
				preparedStatement.setInt(statementIndex, site_id);
			}
			
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()){
				String vName = "";
				// The vendor name is read by the qualified label first and then by the bare NAME
				// column. The site's NAME is aliased to SITE_NAME, so the bare label can only
				// refer to the vendor. A device with no vendor gets an empty string.
				if(resultSet.getString("V.NAME") != null){
					vName = resultSet.getString("V.NAME").trim();
				}else if(resultSet.getString("NAME") != null){
					vName = resultSet.getString("NAME").trim();
				}
				DeviceInGroupForJson deviceInGroupForJson = new DeviceInGroupForJson(resultSet.getInt("D.DEVICE_ID"),
																					 resultSet.getString("D.DEVICE_NAME").trim(),
																					 resultSet.getString("D.HOST"),	vName,
							  														 resultSet.getString("SITE_NAME"), resultSet.getString("GROUP_NAME"));
				devicesList.add(deviceInGroupForJson);
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return devicesList;
	}
	
	/**
	 * Returns only the ids of the devices whose GROUP_ID equals the given group. No join is made
	 * and no site filter is applied.
	 */
	@Override
	public List<Integer> SelectInGroupDevicesThinAndFast(int currentGroupID)
					throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<Integer> devicesList = new ArrayList<Integer>();		
		try{
			String strQUERY = "SELECT DEVICE_ID FROM DEVICES WHERE GROUP_ID = ? ";
			
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection
					.prepareStatement(strQUERY);
			preparedStatement
							.setInt(1, currentGroupID);
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				devicesList.add(resultSet.getInt("DEVICE_ID"));
				
			}
		} finally {
			dbManager.close(connection, preparedStatement,
					resultSet);
		}

		return devicesList;
	}
	
	/**
	 * Loads the full device records of one group, with the agent name from a left join, optionally
	 * limited to one site. This includes the stored login and su credentials exactly as the
	 * DEVICES columns hold them.
	 */
	@Override
	public List<DeviceToShow> SelectInGroupDevices(int siteId, int currentGroupID)
					throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<DeviceToShow> devicesList = new ArrayList<DeviceToShow>();
		
		try{
			String strQUERY = "SELECT DEVICE_ID, DEVICE_NAME, D.SITE_ID, HOST, PORT, USER_NAME, PASSWORD, PROMPT, SU, SU_PASSWORD, SU_PROMPT, COMMAND_USER_NAME, COMMAND_PASSWORD," +
							  "GROUP_ID, VENDOR_ID, PRODUCT_ID, PRODUCT_VERSION_ID, PRODUCT_OPTION_ID, LAST_BACKUPDATE, LAST_BACKUP_ID,AUTHENTICATION_TYPE, SNMP_COMMUNITY, SNMP_VERSION, DEBUG_MODE, SERVER_IP, AGENT_ID, NAT_HOST, BACKUP_SIZE_DEVIATION, A.NAME AS AGENT_NAME " + 
							  " FROM DEVICES AS D LEFT JOIN AGENTS AS A ON D.AGENT_ID = A.ID " + 
							  " WHERE GROUP_ID = ? ";
			if(siteId > 0){
				strQUERY += " AND SITE_ID=? ";
			}
			logger.debug(strQUERY);		
			connection = dbManager.getConnection();
			preparedStatement = connection
					.prepareStatement(strQUERY);
			preparedStatement
							.setInt(1, currentGroupID);
			if(siteId > 0)
			{
				preparedStatement.setInt(2, siteId);
			}
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				// The empty strings fill DeviceToShow fields that this query does not load, such
				// as the site name. Their positions must match the constructor's parameter order.
				DeviceToShow device = new DeviceToShow(resultSet.getInt("DEVICE_ID"), 
												       resultSet.getString("DEVICE_NAME"), 
												       resultSet.getInt("D.SITE_ID"), 
												       "", 
												       resultSet.getString("HOST"), 
												       resultSet.getInt("PORT"), 
												       resultSet.getString("USER_NAME"), 
												       resultSet.getString("PASSWORD"),
												       resultSet.getString("PROMPT"), 
												       resultSet.getString("SU"), 
												       resultSet.getString("SU_PASSWORD"),
												       resultSet.getString("SU_PROMPT"), 
												       resultSet.getString("COMMAND_USER_NAME"), 
												       resultSet.getString("COMMAND_PASSWORD"),
												       resultSet.getInt("GROUP_ID"), 
												       resultSet.getInt("VENDOR_ID"), 
												       resultSet.getInt("PRODUCT_ID"),
												       resultSet.getInt("PRODUCT_VERSION_ID"),
												       resultSet.getInt("PRODUCT_OPTION_ID"), 
												       resultSet.getTimestamp("LAST_BACKUPDATE"), 
												       resultSet.getInt("LAST_BACKUP_ID"),
												       resultSet.getString("AUTHENTICATION_TYPE"), 
												       resultSet.getString("SNMP_COMMUNITY"),
												       resultSet.getString("SNMP_VERSION"),
												       resultSet.getInt("DEBUG_MODE"),
												       resultSet.getString("SERVER_IP"),
												       "",
												       "",
												       "",	
												       resultSet.getInt("AGENT_ID"),
												       resultSet.getString("NAT_HOST"),
												       resultSet.getBoolean("BACKUP_SIZE_DEVIATION"),
												       "",
												       resultSet.getString("AGENT_NAME"));
				devicesList.add(device);
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return devicesList;
	}

	/**
	 * Reports whether a group id exists, and when siteId is above zero, whether it exists in that
	 * site. A group in another site counts as missing.
	 */
	@Override
	public boolean isGroupExist(int groupId, int siteId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		boolean result = false;
		try{
			String query = " SELECT ID FROM DEVICE_GROUPS WHERE ID = ? ";
			if(siteId > 0){
				query += " AND SITE_ID = ? ";
			}
			logger.debug(query);		
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, groupId);
			if(siteId > 0){
				preparedStatement.setInt(2, siteId);
			}
			resultSet = preparedStatement.executeQuery();
			if(resultSet.next()){
				result = true;
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}
	
	/**
	 * Returns the group's name, or an empty string when the id is not found.
	 */
	@Override
	public String getGroupName(int groupId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		String result = "";
		try{
			String query = " SELECT GROUP_NAME FROM DEVICE_GROUPS WHERE ID = ? ";
			logger.debug(query);		
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, groupId);
			resultSet = preparedStatement.executeQuery();
			if(resultSet.next()){
				result = resultSet.getString("GROUP_NAME");
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}
	
	/**
	 * Reports, for each requested group, whether anything uses it: devices, backup jobs,
	 * compliance jobs, monitor notifications or reports. A null or empty list returns an empty map
	 * without touching the database. Groups that are missing, or that belong to another site when
	 * userSite is non-zero, get no entry in the map.
	 */
	@Override
	public Map<Integer, Boolean> getGroupUsage(int userSite, List<Group> groups) throws SQLException {
		if(groups != null && groups.size() != 0) {
			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			try{
				connection = dbManager.getConnection();
				// Each derived table yields one row per referenced group id with a constant 1, so
				// each LEFT JOIN adds at most one match per group and leaves NULL where there is
				// no use.
				String query = " SELECT DG.ID, DG.SITE_ID, D.DEVICE_USAGE, IIBJ.BACKUP_TASK_JOB_USAGE, IICJ.COMPLIANCE_JOB_USAGE, IIMN.MONITOR_NOTIFICATION_USAGE, IIR.REPORT_USAGE " + 
							   " FROM DEVICE_GROUPS AS DG " + 
							   " LEFT JOIN " + 
							   " ( " + 
							   " SELECT GROUP_ID, 1 AS DEVICE_USAGE FROM DEVICES GROUP BY GROUP_ID  " + 
							   " ) AS D ON DG.ID = D.GROUP_ID " + 
							   " LEFT JOIN " + 
							   " ( " + 
							   " SELECT ITEM_ID, 1 AS BACKUP_TASK_JOB_USAGE FROM ITEMS_IN_BACKUP_JOBS  " +
							   " WHERE ITEM_TYPE = 1 GROUP BY ITEM_ID " +  
							   " ) AS IIBJ ON DG.ID = IIBJ.ITEM_ID " +
							   " LEFT JOIN " + 
							   " ( " +
							   " SELECT ITEM_ID, 1 AS COMPLIANCE_JOB_USAGE FROM ITEMS_IN_COMPLIANCE_JOBS  " +
							   " WHERE ITEM_TYPE = 1 GROUP BY ITEM_ID " +  
							   " ) AS IICJ ON DG.ID = IICJ.ITEM_ID " +
							   " LEFT JOIN " + 
							   " ( " +
							   " SELECT ITEM_ID, 1 AS MONITOR_NOTIFICATION_USAGE FROM ITEMS_IN_MONITOR_NOTIFICATION  " +
							   " WHERE ITEM_TYPE = 1 GROUP BY ITEM_ID " +  
							   " ) AS IIMN ON DG.ID = IIMN.ITEM_ID " +
							   " LEFT JOIN " +
							   " ( " +
							   " SELECT ITEM_ID, 1 AS REPORT_USAGE FROM ITEMS_IN_REPORT  " +
							   " WHERE ITEM_TYPE = 1 GROUP BY ITEM_ID " +  
							   " ) AS IIR ON DG.ID = IIR.ITEM_ID" +
							   " WHERE DG.ID IN ( 0 ";
				// The list starts with a literal 0 and adds one placeholder per non-null group, so
				// IN stays valid even when every element is null. For example, the groups [id 4,
				// null, id 9] with userSite 2 give "IN ( 0 , ? , ? ) AND DG.SITE_ID = ?", bound as
				// 4, 9 and then 2.
				for (Group group : groups){
					if(group != null){
						query += " , ? ";
					}
				}
				query += " ) ";
				// This test is != 0 rather than > 0, so a negative userSite also adds the site
				// filter. The same test guards the bind below, which keeps the placeholder count
				// in step.
				if(userSite != 0) {
					query += " AND DG.SITE_ID = ? ";
				}
				preparedStatement = connection.prepareStatement(query);
				int parameterIndex = 1;
				for (Group group : groups){
					if(group != null){
						preparedStatement.setInt(parameterIndex++, group.getID());
					}
				}
				if(userSite != 0) {
					preparedStatement.setInt(parameterIndex, userSite);
				}
				resultSet = preparedStatement.executeQuery();
	
				Map<Integer, Boolean> agentUsage = new HashMap<>();
				while(resultSet.next()){
					// getBoolean reads a NULL usage column as false and the constant 1 as true, so
					// the value is true when at least one kind of use exists.
					agentUsage.put(resultSet.getInt("DG.ID"), resultSet.getBoolean("D.DEVICE_USAGE") || resultSet.getBoolean("IIBJ.BACKUP_TASK_JOB_USAGE") || resultSet.getBoolean("IICJ.COMPLIANCE_JOB_USAGE") || resultSet.getBoolean("IIMN.MONITOR_NOTIFICATION_USAGE") || resultSet.getBoolean("IIR.REPORT_USAGE"));
				}
				return agentUsage;
			} finally {
				dbManager.close(connection, preparedStatement, resultSet);
			}
		} else {
			return new HashMap<>();
		}
	}
	
	/**
	 * Groups every grouped device under its group's name for JSON output. Devices with no group
	 * are excluded by the inner join. Within each list, devices follow the ORDER BY on device
	 * name, but the HashMap itself keeps no order of groups.
	 */
	@Override
	public Map<String, List<DeviceInGroupForJson>> getAllGroupItems(int userSite) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Map<String, List<DeviceInGroupForJson>> result = new HashMap<>();
		try{
			String query = " SELECT DG.GROUP_NAME, D.DEVICE_ID, D.DEVICE_NAME, D.HOST, V.NAME, S.NAME  " +
						   " FROM DEVICE_GROUPS AS DG  " +
						   " INNER JOIN DEVICES AS D ON DG.ID = D.GROUP_ID  " +
						   " LEFT JOIN VENDORS AS V ON D.VENDOR_ID = V.ID " +
						   " LEFT JOIN SITES AS S ON D.SITE_ID = S.ID ";
			if(userSite > 0) {
				// Both the group and the device must be in the user's site, so the same id is
				// bound twice.
				query += " WHERE DG.SITE_ID = ? AND D.SITE_ID = ? ";
			}
			query += " ORDER BY DG.GROUP_NAME, D.DEVICE_NAME ";
			logger.debug(query);		
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			if(userSite > 0){
				preparedStatement.setInt(1, userSite);
				preparedStatement.setInt(2, userSite);
			}
			resultSet = preparedStatement.executeQuery();
	
			while(resultSet.next()){
				String name = resultSet.getString("DG.GROUP_NAME");
				// Rows with a null or empty group name are skipped. Groups that share a name are
				// merged into one list, because the map key is the name.
				if(name != null && !name.equals("")){
					List<DeviceInGroupForJson> authenticationTemplateItems = result.get(name);
					if(authenticationTemplateItems == null){
						authenticationTemplateItems = new ArrayList<>();
						result.put(name, authenticationTemplateItems);
					}
		
					authenticationTemplateItems.add(
							new DeviceInGroupForJson(resultSet.getInt("D.DEVICE_ID"),
					 				 			   resultSet.getString("D.DEVICE_NAME"),
					 				 			   resultSet.getString("D.HOST"),
					 				 			   resultSet.getString("V.NAME"),
					 				 			   resultSet.getString("S.NAME") != null ? resultSet.getString("S.NAME") : "Global",
					 				 			   ""
					 			)
					);
				}
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}
}
