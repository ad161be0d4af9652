/*
 * Reads backup jobs and device backup history for mobile clients through JDBC connections from the
 * injected DBManager. Each method builds its SQL, adds a site filter only when userSite is
 * positive, and binds that parameter under the same condition. It then maps rows into mobile
 * objects and closes its resources in a finally block, so a SQLException still reaches the caller.
 * The job methods ask ScheduleCreator for a next execution date, and the history methods format
 * start times with the date pattern held by TimeAndDateManager.
 */
package com.dornerel.backbox.data.access.mobile;

import com.dornerel.backbox.business.logic.controller.TimeAndDateManager;
import com.dornerel.backbox.business.objects.mobile.BasicDevice;
import com.dornerel.backbox.business.objects.mobile.BasicGroup;
import com.dornerel.backbox.business.objects.mobile.DetailedJob;
import com.dornerel.backbox.business.objects.mobile.MobileHistory;
import com.dornerel.backbox.business.objects.mobile.MobileJob;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.data.access.db.DBManager;
import com.dornerel.backbox.schedule.ScheduleCreator;
import com.dornerel.backbox.schedule.ScheduleType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("dbMobileBackupsManager")
public class DBMobileBackupsManager
{
	/**
	 * Each method logs its final SQL text at debug level through this logger.
	 */
	private final Logger logger = Logger.getLogger(DBMobileBackupsManager.class);
    @Autowired
    private DBManager dbManager;
	

    /**
     * Returns every BACKUP-type job with its site name and latest run status. A userSite of zero
     * or less returns jobs from all sites.
     */
    public List<MobileJob> getAllBackupJobs(int userSite) throws SQLException
    {
		List<MobileJob> result = new ArrayList<>();
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try
		{
			// The inner subquery keeps, for each job, only the history row with the highest ID, so
			// BJH.STATUS is the latest run's status. Jobs with no history still appear with a null
			// status because of the LEFT JOIN.
			String query = " SELECT BJ.BACKUP_JOB_ID, BJ.NAME, S.NAME, BJ.DESCRIPTION, BJH.STATUS, BJ.SCHEDULE_ID "
					+ " FROM BACKUP_JOBS AS BJ "
					+ " LEFT JOIN SITES AS S ON BJ.SITE_ID=S.ID "
					+ " LEFT JOIN (SELECT BJH1.BACKUP_JOB_ID, BJH1.STATUS FROM BACKUP_JOB_HISTORY AS BJH1 "
					+ " INNER JOIN (SELECT BACKUP_JOB_ID, MAX(ID) AS MAX_ID FROM BACKUP_JOB_HISTORY GROUP BY BACKUP_JOB_ID) AS BJH2 "
					+ " ON BJH1.BACKUP_JOB_ID=BJH2.BACKUP_JOB_ID AND BJH1.ID=BJH2.MAX_ID) AS BJH ON BJ.BACKUP_JOB_ID=BJH.BACKUP_JOB_ID "
					+ " WHERE BJ.TYPE='BACKUP' ";
			
			if (userSite > 0)
				query += " AND BJ.SITE_ID=? ";

			logger.debug(query);
			
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			
			if (userSite > 0)
			{
				// The site is the only placeholder in this query, so it always takes index 1.
				preparedStatement.setInt(1, userSite);
			}
			
			resultSet = preparedStatement.executeQuery();
			
			while (resultSet.next())
			{
				MobileJob mobileJob = new MobileJob(resultSet.getInt("BJ.BACKUP_JOB_ID"),
						resultSet.getString("BJ.NAME"),
						resultSet.getString("S.NAME"),
						resultSet.getString("BJ.DESCRIPTION"),
						resultSet.getString("BJH.STATUS"), null, 
						null, null, null);
				
				// getInt returns 0 for SQL NULL, so a job with no schedule, or with schedule ID 0,
				// skips this block and keeps a null next execution.
				if (resultSet.getInt("BJ.SCHEDULE_ID") > 0)
				{
		            try
		            {
		            	mobileJob.setNextExecution(StringUtils.formatDate(
								ScheduleCreator.getInstance().getNextExecutionDate(
								resultSet.getInt("BJ.BACKUP_JOB_ID"),
								resultSet.getInt("BJ.SCHEDULE_ID"), 
								ScheduleType.backupJobSchedule)));
		            }
		            catch (Exception e){ }
				}
				
				result.add(mobileJob);
			}
		}
		finally
		{
			dbManager.close(connection, preparedStatement, resultSet);
		}
		
		return result;
	}
    
    
    /**
     * Returns one BACKUP job with its schedule and notification names plus its groups and devices.
     * Returns null if no job with that ID matches, including when the job belongs to another site.
     */
    public DetailedJob getBackupJobDetails(int userSite, int jobId) throws SQLException
    {
		DetailedJob result = null;
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		PreparedStatement preparedStatementItems = null;
		ResultSet resultSetItems = null;
		
		try
		{
			String query = " SELECT BJ.BACKUP_JOB_ID, BJ.NAME, S.NAME, BJ.DESCRIPTION, BJH.STATUS, BJ.SCHEDULE_ID, SCH.NAME, N.NAME "
					+ " FROM BACKUP_JOBS AS BJ "
					+ " LEFT JOIN SITES AS S ON BJ.SITE_ID=S.ID "
					+ " LEFT JOIN SCHEDULES AS SCH ON BJ.SCHEDULE_ID=SCH.ID "
					+ " LEFT JOIN NOTIFICATIONS AS N ON BJ.NOTIFICATION_ID=N.ID "
					+ " LEFT JOIN (SELECT BJH1.BACKUP_JOB_ID, BJH1.STATUS FROM BACKUP_JOB_HISTORY AS BJH1 "
					+ " INNER JOIN (SELECT BACKUP_JOB_ID, MAX(ID) AS MAX_ID FROM BACKUP_JOB_HISTORY GROUP BY BACKUP_JOB_ID) AS BJH2 "
					+ " ON BJH1.BACKUP_JOB_ID=BJH2.BACKUP_JOB_ID AND BJH1.ID=BJH2.MAX_ID) AS BJH ON BJ.BACKUP_JOB_ID=BJH.BACKUP_JOB_ID "
					+ " WHERE BJ.TYPE='BACKUP' AND BJ.BACKUP_JOB_ID=? ";
			
			if (userSite > 0)
				query += " AND BJ.SITE_ID=? ";

			logger.debug(query);
			
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			
			// jobId is always placeholder 1 and the site is placeholder 2, matching the order of
			// the WHERE clauses.
			preparedStatement.setInt(1, jobId);
			
			if (userSite > 0)
			{
				preparedStatement.setInt(2, userSite);
			}
			
			resultSet = preparedStatement.executeQuery();
			
			// Only the first row is read. Because the joins use IDs, one job ID is expected to
			// produce at most one row.
			if (resultSet.next())
			{
				result = new DetailedJob(resultSet.getInt("BJ.BACKUP_JOB_ID"),
						resultSet.getString("BJ.NAME"),
						resultSet.getString("S.NAME"),
						resultSet.getString("BJ.DESCRIPTION"),
						resultSet.getString("BJH.STATUS"),
						null, null, null, null, 
						resultSet.getString("SCH.NAME"), 
						false, 
						resultSet.getString("N.NAME"),
						false, 
						null, null);

				
				if (resultSet.getInt("BJ.SCHEDULE_ID") > 0)
				{
		            try
		            {
		            	result.setNextExecution(StringUtils.formatDate(
								ScheduleCreator.getInstance().getNextExecutionDate(
								resultSet.getInt("BJ.BACKUP_JOB_ID"),
								resultSet.getInt("BJ.SCHEDULE_ID"), 
								ScheduleType.backupJobSchedule)));
		            }
		            catch (Exception e){ }
				}
			}
			
			// The items query runs only when the job was found, and it reuses the same connection.
			if (result != null)
			{
				List<BasicGroup> jobGroups = new ArrayList<>();
				List<BasicDevice> jobDevices = new ArrayList<>();
				
				// ITEM_ID is joined against both DEVICES and DEVICE_GROUPS. ITEM_TYPE decides
				// which of the joined columns the loop below reads.
				query = " SELECT IIBJ.ITEM_TYPE, IIBJ.ITEM_ID, D.DEVICE_NAME, D.HOST, V.NAME, DG.GROUP_NAME "
						+ " FROM ITEMS_IN_BACKUP_JOBS AS IIBJ "
						+ " LEFT JOIN DEVICES AS D ON IIBJ.ITEM_ID=D.DEVICE_ID "
						+ " LEFT JOIN VENDORS AS V ON D.VENDOR_ID=V.ID "
						+ " LEFT JOIN DEVICE_GROUPS AS DG ON IIBJ.ITEM_ID=DG.ID "
						+ " WHERE IIBJ.BACKUP_JOB_ID=? ";
				
				// This site filter applies to the item rows' own SITE_ID column, not to the job's.
				if (userSite > 0)
					query += " AND IIBJ.SITE_ID=? ";

				logger.debug(query);
				
				preparedStatementItems = connection.prepareStatement(query);
				
				preparedStatementItems.setInt(1, jobId);
				if (userSite > 0)
					preparedStatementItems.setInt(2, userSite);
				
				resultSetItems = preparedStatementItems.executeQuery();	
				
				while (resultSetItems.next())
				{
					// item type 1 is a device group, anything else a single device
					if (resultSetItems.getInt("IIBJ.ITEM_TYPE") == 1)
						jobGroups.add(new BasicGroup(resultSetItems.getInt("IIBJ.ITEM_ID"),
								resultSetItems.getString("DG.GROUP_NAME")));
					else
						jobDevices.add(new BasicDevice(resultSetItems.getInt("IIBJ.ITEM_ID"),
								resultSetItems.getString("D.DEVICE_NAME"),
								resultSetItems.getString("D.HOST"),
								resultSetItems.getString("V.NAME")));
				}

				// The setters are called only for non-empty lists. A job with no items leaves
				// groups and devices as DetailedJob holds them by default.
				if (jobGroups.size() > 0)
					result.setGroups(jobGroups);
				if (jobDevices.size() > 0)
					result.setDevices(jobDevices);
			}
		}
		finally
		{
			dbManager.close(connection, preparedStatement, resultSet);
			// This second call releases the items statement and result set. Both stay null when no
			// job was found.
			dbManager.close(connection, preparedStatementItems, resultSetItems);
		}
		
		return result;
	}
    
    
    /**
     * Returns device backup runs that are still active, newest first. A userSite of zero or less
     * returns runs from all sites.
     */
    public List<MobileHistory> getRunningHistories(int userSite) throws SQLException
    {
		List<MobileHistory> result = new ArrayList<>();
		
		String dateFormat = null;
		
		try
		{
			// The stored format is turned into a SimpleDateFormat pattern with a time part added.
			// For example, "DD/MM/yyyy" becomes "DD-MM-yyyy", stays unchanged when spaces are
			// removed, then becomes "dd-MM-yyyy", and finally "dd-MM-yyyy HH:mm:ss ".
			dateFormat = TimeAndDateManager.getDateEntry().getDATE_FORMAT();
			
			// If any step above throws, dateFormat stays null, and the rows fall back to
			// Date.toString() below.
			if (dateFormat != null)
				dateFormat = dateFormat.replaceAll("/", "-").replaceAll(" ", "").replace("DD", "dd") + " HH:mm:ss ";
		}
		catch (Exception e)
		{
			
		}
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try
		{
			// The EXECUTIONTYPE filters drop task, monitor, compliance and terminal runs. The NOT
			// LIKE also drops any type that starts with "Terminal".
			String query = " SELECT DBH.ID, D.DEVICE_NAME, D.HOST, DBH.BEGINTIMESTAMP, DBH.STATUS "
					+ " FROM DEVICE_BACKUP_HISTORY AS DBH "
					+ " LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID=D.DEVICE_ID "
					+ " WHERE DBH.EXECUTIONTYPE NOT IN ('TASK', 'MONITOR', 'COMPLIANCE', 'Terminal') AND DBH.EXECUTIONTYPE NOT LIKE 'Terminal%' "
					+ " AND DBH.STATUS IN ('STARTED', 'PENDING', 'ENQUEUED', 'RUNNING', 'TERMINATING') ";
			
			if (userSite > 0)
				query += " AND D.SITE_ID=? ";

			// Ordering by descending ID puts the most recently created history rows first.
			query += " ORDER BY DBH.ID DESC ";
			
			logger.debug(query);
			
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			
			if (userSite > 0)
			{
				preparedStatement.setInt(1, userSite);
			}
			
			resultSet = preparedStatement.executeQuery();
			
			while (resultSet.next())
			{
				// Every row is labelled "Backup", and a new SimpleDateFormat is built for each
				// row.
				result.add(new MobileHistory(resultSet.getInt("DBH.ID"), "Backup",
						resultSet.getString("D.DEVICE_NAME"),
						resultSet.getString("D.HOST"),
						(dateFormat != null ? new SimpleDateFormat(dateFormat).
								format(new Date(resultSet.getTimestamp("DBH.BEGINTIMESTAMP").getTime()))
								: new Date(resultSet.getTimestamp("DBH.BEGINTIMESTAMP").getTime()).toString()),
						resultSet.getString("DBH.STATUS"), null));
			}
		}
		finally
		{
			dbManager.close(connection, preparedStatement, resultSet);
		}
		
		return result;
	}
    
    
    /**
     * Works like getRunningHistories, except it returns runs that have ended with SUCCESS, SUSPECT
     * or FAILURE, newest first.
     */
    public List<MobileHistory> getFinishedHistories(int userSite) throws SQLException
    {
		List<MobileHistory> result = new ArrayList<>();
		
		String dateFormat = null;
		
		try
		{
			// The same pattern conversion as in getRunningHistories. On any failure, dateFormat
			// stays null and Date.toString() is used instead.
			dateFormat = TimeAndDateManager.getDateEntry().getDATE_FORMAT();
			
			if (dateFormat != null)
				dateFormat = dateFormat.replaceAll("/", "-").replaceAll(" ", "").replace("DD", "dd") + " HH:mm:ss ";
		}
		catch (Exception e)
		{
			
		}
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try
		{
			String query = " SELECT DBH.ID, D.DEVICE_NAME, D.HOST, DBH.BEGINTIMESTAMP, DBH.STATUS "
					+ " FROM DEVICE_BACKUP_HISTORY AS DBH "
					+ " LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID=D.DEVICE_ID "
					+ " WHERE DBH.EXECUTIONTYPE NOT IN ('TASK', 'MONITOR', 'COMPLIANCE', 'Terminal') AND DBH.EXECUTIONTYPE NOT LIKE 'Terminal%' "
					+ " AND DBH.STATUS IN ('SUCCESS', 'SUSPECT', 'FAILURE') ";
			
			// The site filter is on the device's SITE_ID, so history rows whose device has no
			// match are excluded when a site is given.
			if (userSite > 0)
				query += " AND D.SITE_ID=? ";

			query += " ORDER BY DBH.ID DESC ";
			
			logger.debug(query);
			
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			
			if (userSite > 0)
			{
				preparedStatement.setInt(1, userSite);
			}
			
			resultSet = preparedStatement.executeQuery();
			
			while (resultSet.next())
			{
				// The mapping is the same as in getRunningHistories. Only the status set in the
				// query differs.
				result.add(new MobileHistory(resultSet.getInt("DBH.ID"), "Backup",
						resultSet.getString("D.DEVICE_NAME"),
						resultSet.getString("D.HOST"),
						(dateFormat != null ? new SimpleDateFormat(dateFormat).
								format(new Date(resultSet.getTimestamp("DBH.BEGINTIMESTAMP").getTime()))
								: new Date(resultSet.getTimestamp("DBH.BEGINTIMESTAMP").getTime()).toString()),
						resultSet.getString("DBH.STATUS"), null));
			}
		}
		finally
		{
			dbManager.close(connection, preparedStatement, resultSet);
		}
		
		return result;
	}
    
    
}
