/*
 * Reads and writes backup jobs and task jobs, their item and task rows, and the execution history
 * that links job runs to per-device results. Each public method borrows a connection from the
 * injected DBManager, runs SQL, maps rows onto business objects and hands the connection,
 * statement and result set to dbManager.close in a finally block. Writes that touch several tables
 * turn auto-commit off and commit once at the end, so a job row and its child ITEMS_IN_BACKUP_JOBS
 * and TASKS_IN_TASK_JOBS rows change together. In most methods a positive site id narrows the
 * query to that site, while zero leaves it unscoped. A task-job session hash groups the history
 * rows of one task-job run, and several methods query by that hash.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.agents.HandleBackupFinish;
import com.dornerel.backbox.business.enums.JobTypeEnum;
import com.dornerel.backbox.business.enums.ScheduleIntervalType;
import com.dornerel.backbox.business.objects.BackupJob;
import com.dornerel.backbox.business.objects.BackupJobHistory;
import com.dornerel.backbox.business.objects.BackupJobToShow;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.DeviceHistoryForJason;
import com.dornerel.backbox.business.objects.Items_IN_BackupJob;
import com.dornerel.backbox.business.objects.TaskInTaskJob;
import com.dornerel.backbox.commons.BackBoxUtils;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.data.access.db.DBManager;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this repository under the bean name "dbBackupJobsManager", so it can be
 * injected by that name.
 */
@Repository("dbBackupJobsManager")
public class DBBackupJobsManager {
	/**
	 * The logger category is DBDeviceManager, so messages from this class appear under that class
	 * name in the log configuration.
	 */
	private final Logger logger = Logger.getLogger(DBDeviceManager.class);
	
	/**
	 * The source of every connection used here and the helper that releases statements, result
	 * sets and connections after each call.
	 */
	@Autowired
	private DBManager dbManager;
	
	/**
	 * Returns one entry per device result of a single job execution, ordered by
	 * DEVICE_BACKUP_HISTORY.ID, leaving out rows whose EXECUTIONTYPE is Compliance. Returns an
	 * empty list when the execution has no matching rows.
	 */
	public  List<DeviceHistoryForJason> getAllDevicesStatusPerBackupJobHistoryId(int siteId, int backupHistoryID) throws SQLException{
		List<DeviceHistoryForJason> devicesHistoryToShow = new ArrayList<>();
		Connection connection = null;
	    PreparedStatement preparedStatement = null;
	    ResultSet resultSet = null;
		try {
			// The site clause is appended only for a positive site id, and parameter 2 is bound
			// under the same test. The two conditions must stay in step, or the statement gets an
			// unbound or extra parameter.
			String siteString  =  siteId > 0  ?  " AND D.SITE_ID=? " : "";
			String sql =  " SELECT DBH.DEVICE_ID, D.DEVICE_NAME, DBH.STATUS, D.HOST, DBH.STATUSREASON, DBH.IS_DIFFER, DBH.IS_BASELINE, DBH.ID "+ 
							" FROM DEVICE_BACKUP_HISTORY AS DBH " + 
							" INNER JOIN DEVICES AS D ON DBH.DEVICE_ID = D.DEVICE_ID " +
							" WHERE DBH.BACKUP_JOB_HISTORY_ID=? " + "AND EXECUTIONTYPE<>'Compliance' " + siteString +
							" ORDER BY DBH.ID";
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setInt(1, backupHistoryID);
			if(siteId > 0){
				preparedStatement.setInt(2, siteId);
			}
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()) {
				DeviceHistoryForJason devicesHistory = null ;
				// IS_DIFFER and IS_BASELINE are folded into a single value by
				// BackBoxUtils.analyseIsDifferStatus before being stored on the result object.
				devicesHistory = new DeviceHistoryForJason(resultSet.getInt("DEVICE_ID"),
						resultSet.getString("HOST"), resultSet.getString("DEVICE_NAME"),
						resultSet.getString("STATUSREASON"), resultSet.getString("STATUS"), resultSet.getInt("ID"),
						BackBoxUtils.analyseIsDifferStatus(resultSet.getInt("IS_DIFFER"), resultSet.getBoolean("IS_BASELINE")));
				if(devicesHistory != null){
					devicesHistoryToShow.add(devicesHistory);
				}
			} 
		}finally {
			// Runs on both success and failure, so the connection goes back to DBManager even when
			// the query throws.
			dbManager.close(connection, preparedStatement, resultSet);
		}	
		return devicesHistoryToShow;
	}
	
	/**
	 * Creates a job with its item rows and, for TASK jobs, its task rows in one transaction.
	 * Returns the same object with BACKUP_JOB_ID filled in from the generated key. Any failure
	 * surfaces as an SQLException.
	 */
	public BackupJob Insert(BackupJob backupjob)throws SQLException{
		Connection connection = null;
	    PreparedStatement preparedStatement = null;
	    ResultSet resultSet = null;
	    ResultSet generatedKeys = null;
	    BackupJob result = null;
	    // A run-once value that is null, empty or contains "undefined" is replaced with midnight
	    // of the previous day. For example, a call at 15:30 produces the previous day's date with
	    // time 00:00:00, formatted as yyyy-MM-dd HH:mm:ss. The passed object is changed as well.
	    if(backupjob.getRunOnceDateAndHour() == null || backupjob.getRunOnceDateAndHour().length()==0 || backupjob.getRunOnceDateAndHour().contains("undefined")){
	    	 GregorianCalendar cal = new GregorianCalendar();
	         cal.add(Calendar.DATE , -1);
	         cal.set(Calendar.HOUR_OF_DAY , 0);
	         cal.set(Calendar.MINUTE , 0);
	         cal.set(Calendar.SECOND , 0);
	         DateFormat dateFormator = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	         String yesterdayDateInString = dateFormator.format(cal.getTime());
	    	backupjob.setRunOnceDateAndHour(String.valueOf(yesterdayDateInString));
	    }
		try{
			connection = dbManager.getConnection();
		    // With auto-commit off, the job row and its children become visible only at the commit
		    // after the last child insert.
		    connection.setAutoCommit(false);
		    // Insert into BACKUP_JOBS
		    String strQuery = " INSERT INTO BACKUP_JOBS (SITE_ID, NAME, DESCRIPTION, SCHEDULE_ID, RUN_ONCE_DATE, NOTIFICATION_ID, TYPE, REG_SCHEDULE_FLAG, SEND_DIFF_FILES_IN_NOTIFICATION) " + 
		    		" VALUES (?,?,?,?,?,?,?,?,?)";
		    preparedStatement = connection.prepareStatement(strQuery, Statement.RETURN_GENERATED_KEYS);
			// The post-incremented index keeps each value on its column's placeholder whichever
			// branch, setInt or setNull, is taken. A new column must be added in the same position
			// in both the SQL and this sequence.
			int statementIndex = 1;
			// A site id of 0 is stored as NULL. Listing queries show such jobs with the site name
			// "Global".
			if (backupjob.getSITE_ID() == 0){
			    preparedStatement.setNull(statementIndex++, Types.INTEGER);
			}else{
			    preparedStatement.setInt(statementIndex++, backupjob.getSITE_ID());
			}
			preparedStatement.setString(statementIndex++, backupjob.getNAME());
			preparedStatement.setString(statementIndex++, backupjob.getDESCRIPTION());
			// Schedule and notification ids of zero or below are stored as NULL. When read back
			// with getInt, NULL becomes 0 again.
			if (backupjob.getSCHEDULE_ID() <= 0){
			    preparedStatement.setNull(statementIndex++, Types.INTEGER);
			}else{
			    preparedStatement.setInt(statementIndex++, backupjob.getSCHEDULE_ID());
			}
			preparedStatement.setString(statementIndex++, backupjob.getRunOnceDateAndHour());
			if (backupjob.getNOTIFICATION_ID() <= 0){
			    preparedStatement.setNull(statementIndex++, Types.INTEGER);
			}else{
			    preparedStatement.setInt(statementIndex++, backupjob.getNOTIFICATION_ID());
			}
			// TYPE holds the enum's toString text. The select methods map the text "TASK" back to
			// JobTypeEnum.TASK and any other text to BACKUP.
			preparedStatement.setString(statementIndex++, backupjob.getType().toString());
			preparedStatement.setInt(statementIndex++, backupjob.getRegularScheduleSelected());
			preparedStatement.setBoolean(statementIndex++, backupjob.isSendDiffFilesInNotification());
			// An insert that reports zero rows is treated as a failure instead of returning an
			// object without an id.
			int affectedRows = preparedStatement.executeUpdate();
		    if (affectedRows == 0) {
		        throw new SQLException("Creating backup job failed, no rows affected.");
		    }
		    generatedKeys = preparedStatement.getGeneratedKeys();
		    // The generated id is set on the object before the loops below, because every item and
		    // task row references it.
		    if (generatedKeys.next()) {
		    	backupjob.setBACKUP_JOB_ID(generatedKeys.getInt(1));
		    }
		    else {
		        throw new SQLException("Creating backup job failed, no generated key obtained.");
		    }
			// One item row is written per element, with ITEM_TYPE and ITEM_ID copied as given. An
			// empty item list writes no rows.
			for(Items_IN_BackupJob item : backupjob.getItemsIN_BackupJob()) {
				strQuery = " INSERT INTO ITEMS_IN_BACKUP_JOBS (BACKUP_JOB_ID, ITEM_TYPE, ITEM_ID) " + 
					   	" VALUES (?,?,?) ";
				preparedStatement = connection.prepareStatement(strQuery);
				preparedStatement.setInt(1, backupjob.getBACKUP_JOB_ID());
				preparedStatement.setInt(2, item.getITEM_TYPE());
				preparedStatement.setInt(3, item.getITEM_ID());
				preparedStatement.executeUpdate();				
			}
			
			// Insert tasks if it's a TaskJob
			if(backupjob.getType() == JobTypeEnum.TASK){
				// Task rows with id 0 are skipped. A dependency id of 0 is written as NULL, and
				// selectWithTasks reads that NULL back as 0.
				for(TaskInTaskJob task : backupjob.getTasksInTaskJob()){
					// don't insert empty tasks ( 0 )
					if(task.getTaskId() != 0){
						strQuery = " INSERT INTO TASKS_IN_TASK_JOBS (TASK_JOB_ID, TASK_ID, ORDINAL, DEPENDENCY_TASK_ID) " + 
							   	" VALUES (?,?,?,?) ";
						preparedStatement = connection.prepareStatement(strQuery); 
						preparedStatement.setInt(1, backupjob.getBACKUP_JOB_ID());
						preparedStatement.setInt(2, task.getTaskId());
						preparedStatement.setInt(3, task.getOrdinal());
						if(task.getDependencyTaskId() != 0){
							preparedStatement.setInt(4, task.getDependencyTaskId());
						}else{
							preparedStatement.setNull(4, Types.INTEGER);
						}
						preparedStatement.executeUpdate();
					}
				}
			}			
			// The result is assigned only after the commit succeeds. Any earlier exception
			// propagates to the caller instead of producing a return value.
			connection.commit();
			result = backupjob;
		}finally {
			dbManager.close(connection, preparedStatement, generatedKeys);
		}	
		return result;
	}
	
	/**
	 * Loads one job header by id. With a positive site id, it also requires the job to belong to
	 * that site. Returns null when no row matches, including when the job exists under another
	 * site. Items, tasks and REG_SCHEDULE_FLAG are not loaded.
	 */
	public BackupJob select(int siteId, int backupJobId) throws SQLException{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		BackupJob backupjob = null;
		try{
			String query = " SELECT BACKUP_JOB_ID, SITE_ID, NAME, DESCRIPTION, SCHEDULE_ID, NOTIFICATION_ID, RUN_ONCE_DATE, TYPE, " +
						" SEND_DIFF_FILES_IN_NOTIFICATION " +
						" FROM BACKUP_JOBS WHERE BACKUP_JOB_ID=? ";
			// The extra site condition and its second parameter are both gated by the same siteId
			// > 0 test.
			if(siteId > 0){
				query += " AND SITE_ID=? ";
			}
			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, backupJobId);
			if(siteId > 0){
				preparedStatement.setInt(2, siteId);;
			}
			resultSet = preparedStatement.executeQuery();
			if(resultSet.next()) {
				backupjob = new BackupJob();
				backupjob.setBACKUP_JOB_ID(resultSet.getInt("BACKUP_JOB_ID"));
				backupjob.setSITE_ID(resultSet.getInt("SITE_ID"));
				backupjob.setNAME(resultSet.getString("NAME"));
				backupjob.setDESCRIPTION(resultSet.getString("DESCRIPTION"));
				// JDBC getInt returns 0 for SQL NULL, so NULL schedule, notification and site
				// columns come back as 0, matching how Insert turns 0 into NULL.
				backupjob.setSCHEDULE_ID(resultSet.getInt("SCHEDULE_ID"));
				backupjob.setNOTIFICATION_ID(resultSet.getInt("NOTIFICATION_ID"));
				// Any TYPE text other than "TASK", including NULL, maps to BACKUP.
				backupjob.setType("TASK".equals(resultSet.getString("TYPE")) ? JobTypeEnum.TASK : JobTypeEnum.BACKUP);
				backupjob.setRunOnceDateAndHour(resultSet.getString("RUN_ONCE_DATE"));
				backupjob.setSendDiffFilesInNotification(resultSet.getBoolean("SEND_DIFF_FILES_IN_NOTIFICATION"));
			}
		}finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}	
		return backupjob;
	}
	
	/**
	 * Loads the same header fields as select, plus REG_SCHEDULE_FLAG, and then the job's task rows
	 * in ORDINAL order. Returns null when the header is not found.
	 */
	public BackupJob selectWithTasks(int siteId, int backupJobId) throws SQLException{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		BackupJob backupjob = null;
		try{
			String query = " SELECT BACKUP_JOB_ID, SITE_ID, NAME, DESCRIPTION, SCHEDULE_ID, RUN_ONCE_DATE, NOTIFICATION_ID, TYPE, REG_SCHEDULE_FLAG, "
						+" SEND_DIFF_FILES_IN_NOTIFICATION " +
						" FROM BACKUP_JOBS WHERE BACKUP_JOB_ID=? ";
			if(siteId > 0){
				query += " AND SITE_ID=? ";
			}
			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, backupJobId);
			if(siteId > 0){
				preparedStatement.setInt(2, siteId);;
			}
			resultSet = preparedStatement.executeQuery();
			// Only the first matching row is used. BACKUP_JOB_ID identifies a single job, so at
			// most one row is expected.
			if(resultSet.next()) {
				backupjob = new BackupJob();
				backupjob.setBACKUP_JOB_ID(resultSet.getInt("BACKUP_JOB_ID"));
				backupjob.setSITE_ID(resultSet.getInt("SITE_ID"));
				backupjob.setNAME(resultSet.getString("NAME"));
				backupjob.setDESCRIPTION(resultSet.getString("DESCRIPTION"));
				backupjob.setSCHEDULE_ID(resultSet.getInt("SCHEDULE_ID"));
				backupjob.setNOTIFICATION_ID(resultSet.getInt("NOTIFICATION_ID"));
				backupjob.setType("TASK".equals(resultSet.getString("TYPE")) ? JobTypeEnum.TASK : JobTypeEnum.BACKUP);
				backupjob.setRunOnceDateAndHour(resultSet.getString("RUN_ONCE_DATE"));
				backupjob.setRegularScheduleSelected(resultSet.getInt("REG_SCHEDULE_FLAG"));
				backupjob.setSendDiffFilesInNotification(resultSet.getBoolean("SEND_DIFF_FILES_IN_NOTIFICATION"));
			}
			
			// set tasks for task
			query = " SELECT TASK_ID, ORDINAL, DEPENDENCY_TASK_ID " +
					 " FROM  TASKS_IN_TASK_JOBS " +
					 " WHERE TASK_JOB_ID = ? " +
					 " ORDER BY ORDINAL ";
			logger.debug(query);
			// The task query runs whether or not the header was found, and it filters by job id
			// alone. The site restriction applies only to the header query.
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, backupJobId);
			resultSet = preparedStatement.executeQuery();
			ArrayList<TaskInTaskJob> tasksInTaskJobs = new ArrayList<TaskInTaskJob>();
			while(resultSet.next()){
				TaskInTaskJob task = new TaskInTaskJob();
				task.setTaskId(resultSet.getInt("TASK_ID"));
				task.setOrdinal(resultSet.getInt("ORDINAL"));
				// A NULL DEPENDENCY_TASK_ID is read as 0, the same value Insert and update turn
				// into NULL.
				task.setDependencyTaskId(resultSet.getInt("DEPENDENCY_TASK_ID"));
				tasksInTaskJobs.add(task);
			}
			// Tasks are attached only when a header row was found. Otherwise the task list is
			// discarded and null is returned.
			if(backupjob != null){
				backupjob.setTasksInTaskJob(tasksInTaskJobs);
			}
			
		}finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}	
		return backupjob;
	}
	
	/**
	 * Replaces a job's stored state with the object's state in one transaction: it deletes all
	 * item and task rows, updates the header, then reinserts children from the object's lists.
	 * TYPE is not in the SET list, so a job's type cannot change through this method.
	 */
	public BackupJob update(BackupJob backupjob) throws SQLException{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		BackupJob result = null;
		// For any job that is not a TASK, RUN_ONCE_DATE is overwritten with a fixed constant
		// timestamp, both on the passed object and in the database.
		if (JobTypeEnum.TASK != backupjob.getType()) {
			backupjob.setRunOnceDateAndHour("1980-01-01 00:00:01");
		}
		try{
			connection = dbManager.getConnection();
			connection.setAutoCommit(false);
			
			// Delete old Items
			String query = " DELETE FROM ITEMS_IN_BACKUP_JOBS WHERE BACKUP_JOB_ID = ? ";
			// Child rows are deleted before the reinsert so the stored children end up exactly
			// equal to the object's lists. Duplicate elements in a list produce duplicate rows.
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, backupjob.getBACKUP_JOB_ID());
			preparedStatement.executeUpdate();
			
			// Delete old tasks
			query = " DELETE FROM TASKS_IN_TASK_JOBS WHERE TASK_JOB_ID = ? ";
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, backupjob.getBACKUP_JOB_ID());
			preparedStatement.executeUpdate();
			
			//Update BACKUP_JOBS
			query = " UPDATE BACKUP_JOBS SET SITE_ID=?, NAME=?, DESCRIPTION=?, SCHEDULE_ID=?, "
					+ " RUN_ONCE_DATE=?, NOTIFICATION_ID=?, REG_SCHEDULE_FLAG=?, SEND_DIFF_FILES_IN_NOTIFICATION = ? " +
					" WHERE BACKUP_JOB_ID=? ";
			preparedStatement = connection.prepareStatement(query);
			// The parameter order must follow the SET list, and the job id comes last for the
			// WHERE clause.
			int statementIndex = 1;
			if (backupjob.getSITE_ID() == 0){
			    preparedStatement.setNull(statementIndex++, Types.INTEGER);
			}else{
			    preparedStatement.setInt(statementIndex++, backupjob.getSITE_ID());
			}
			preparedStatement.setString(statementIndex++, backupjob.getNAME());
			preparedStatement.setString(statementIndex++, backupjob.getDESCRIPTION());
			if (backupjob.getSCHEDULE_ID() <= 0){
			    preparedStatement.setNull(statementIndex++, Types.INTEGER);
			}else{
			    preparedStatement.setInt(statementIndex++, backupjob.getSCHEDULE_ID());
			}
			preparedStatement.setString(statementIndex++, backupjob.getRunOnceDateAndHour());
			// As in Insert, a notification id of zero or below is stored as NULL.
			int notificationId = backupjob.getNOTIFICATION_ID();
			if(notificationId > 0) {
				preparedStatement.setInt(statementIndex++, notificationId);
			} else {
				preparedStatement.setNull(statementIndex++, Types.INTEGER);
			}
			preparedStatement.setInt(statementIndex++, backupjob.getRegularScheduleSelected());
			preparedStatement.setBoolean(statementIndex++, backupjob.isSendDiffFilesInNotification());
			preparedStatement.setInt(statementIndex++, backupjob.getBACKUP_JOB_ID());
			preparedStatement.executeUpdate();
			
			// Insert new Items for BACKUP_JOB
			for(Items_IN_BackupJob item : backupjob.getItemsIN_BackupJob()) {
				// Item rows are rebuilt from the object alone. Items present before the update but
				// missing from the list are gone after the commit.
				query = " INSERT INTO ITEMS_IN_BACKUP_JOBS (BACKUP_JOB_ID, ITEM_TYPE, ITEM_ID) " + 
					   	" VALUES (?,?,?) ";
				preparedStatement = connection.prepareStatement(query);
				preparedStatement.setInt(1, backupjob.getBACKUP_JOB_ID());
				preparedStatement.setInt(2, item.getITEM_TYPE());
				preparedStatement.setInt(3, item.getITEM_ID());
				preparedStatement.executeUpdate();
			}
			
			// Insert new tasks if it's a TaskJob
			if(backupjob.getType() == JobTypeEnum.TASK){
				// As in Insert, task rows are written only for TASK jobs, tasks with id 0 are
				// skipped, and a zero dependency becomes NULL.
				for(TaskInTaskJob task : backupjob.getTasksInTaskJob()){
					// don't insert empty tasks ( 0 )
					if(task.getTaskId() != 0){
						query = " INSERT INTO TASKS_IN_TASK_JOBS (TASK_JOB_ID, TASK_ID, ORDINAL, DEPENDENCY_TASK_ID) " + 
							" VALUES (?,?,?,?) ";
						preparedStatement = connection.prepareStatement(query);
						preparedStatement.setInt(1, backupjob.getBACKUP_JOB_ID());
						preparedStatement.setInt(2, task.getTaskId());
						preparedStatement.setInt(3, task.getOrdinal());
						if(task.getDependencyTaskId() != 0){
							preparedStatement.setInt(4, task.getDependencyTaskId());
						}else{
							preparedStatement.setNull(4, Types.INTEGER);
						}
						preparedStatement.executeUpdate();
					}
				}
			}		
			connection.commit();
			result = backupjob;
		}finally {
			dbManager.close(connection, preparedStatement);
		}	
		return result;
	}

	/**
	 * Removes one job and everything hanging off it inside one transaction. Child tables are
	 * cleared by job id alone. The site condition, when the site id is positive, applies only to
	 * the final BACKUP_JOBS delete.
	 */
	public void delete(int siteId, int backupJobId) throws SQLException{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		try{
			connection = dbManager.getConnection();
			connection.setAutoCommit(false);
			// Clear histories of Backup Jobs
			String query = " UPDATE DEVICE_BACKUP_HISTORY SET BACKUP_JOB_HISTORY_ID = NULL "  + 
					" WHERE BACKUP_JOB_HISTORY_ID IN (SELECT ID FROM BACKUP_JOB_HISTORY WHERE BACKUP_JOB_ID = ?) ";
			// Device results are detached from the job's history rows, not deleted. This must run
			// before the history rows are removed, while the subquery can still find their ids.
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, backupJobId);
			preparedStatement.executeUpdate();
			// Clear Backup Job History 
			query = " DELETE FROM BACKUP_JOB_HISTORY WHERE BACKUP_JOB_ID = ? ";
			// With the device links cleared, the job's execution history rows are removed.
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, backupJobId);
			preparedStatement.executeUpdate();

			//Delete tasks
			query = " DELETE FROM TASKS_IN_TASK_JOBS WHERE TASK_JOB_ID = ? ";
			// Task membership rows, dynamic fields and item rows are removed before the job row
			// itself.
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, backupJobId);
			preparedStatement.executeUpdate();
			
			// Delete dynamic fields
			query = " DELETE FROM TASK_JOB_DYNAMIC_FIELDS WHERE TASK_JOB_ID = ? ";
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, backupJobId);
			preparedStatement.executeUpdate();
			
			//Delete Items from ITEMS_IN_BACKUP_JOBS
			query = " DELETE FROM ITEMS_IN_BACKUP_JOBS WHERE BACKUP_JOB_ID = ? ";
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, backupJobId);
			preparedStatement.executeUpdate();
			
			//Delete Backup Job
			query = " DELETE FROM BACKUP_JOBS WHERE BACKUP_JOB_ID=? ";
			// The site clause and its second bound parameter use the same siteId > 0 test.
			if(siteId > 0){
				query += " AND SITE_ID=? ";
			}
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, backupJobId);
			if(siteId > 0){
				preparedStatement.setInt(2, siteId);;
			}
			preparedStatement.executeUpdate();
			connection.commit();
		}finally {
			dbManager.close(connection, preparedStatement);
		}	
	}
	
	/**
	 * For each job id, finds the job's active history rows (PENDING, ENQUEUED, STARTED, RUNNING)
	 * within the given site, marks them FAILURE, and calls finishBackupJob once for each active
	 * row found. SITE_ID is compared with equality, so jobs whose SITE_ID is NULL never match.
	 * Returns the total number of history rows the updates changed.
	 */
	public int TerminateJobs(int[] jobId, int userSiteID) throws Exception{
		Connection connection = dbManager.getConnection();
		PreparedStatement preparedStatement = null;
		int successCounter = 0;
		try{
		for(Integer id : jobId){
			// Column 1 is the history row's ID, not the job id, even though the variable that
			// receives it is named backupjobid.
			preparedStatement = connection.prepareStatement("SELECT BJH.ID FROM BACKUP_JOB_HISTORY AS BJH INNER JOIN BACKUP_JOBS AS BJ ON BJH.BACKUP_JOB_ID=BJ.BACKUP_JOB_ID WHERE BJH.BACKUP_JOB_ID=? AND BJ.SITE_ID=? AND BJH.STATUS IN ('PENDING','ENQUEUED','STARTED','RUNNING')");
			preparedStatement.setInt(1, id);
			preparedStatement.setInt(2, userSiteID);
			ResultSet rs = preparedStatement.executeQuery();
			while (rs.next()) {
				int backupjobid = rs.getInt(1);
				// The update covers every active row of the job, not only the row being iterated.
				// For example, with two active runs, the first iteration updates both rows and
				// adds 2, the second updates none and adds 0, and finishBackupJob is still called
				// for both history ids.
				preparedStatement = connection.prepareStatement("UPDATE BACKUP_JOB_HISTORY SET STATUS='FAILURE'  WHERE BACKUP_JOB_ID=? AND STATUS IN ('PENDING','ENQUEUED','STARTED','RUNNING')");
				preparedStatement.setInt(1, id);
				successCounter += preparedStatement.executeUpdate();
				// The finishing agent is looked up from the Spring context held statically by
				// BackBoxSpringController, once for each active history row found.
				HandleBackupFinish handleBackupFinish = (HandleBackupFinish) BackBoxSpringController.appContext
						.getBean("handleBackupFinish");
				// Passes the history row id with an empty string and true. The handling of these
				// arguments is defined by HandleBackupFinish.
				handleBackupFinish.finishBackupJob(backupjobid, "", true);
			}
		}
		}finally {
			dbManager.close(connection, preparedStatement);
		}
	    return successCounter;
	}

	/**
	 * Exact, case-sensitive lookup by type and name according to the database collation. Returns
	 * the first matching row, or null when there is none. Only the id, site, name, description,
	 * schedule and notification columns are loaded, and the type is copied from the argument.
	 */
	public BackupJob SelectByName(String BACKUPJOB_NAME, JobTypeEnum type)throws SQLException{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		BackupJob backupjob = null;
		try{
			String strQUERY = "SELECT BACKUP_JOB_ID, SITE_ID, NAME, DESCRIPTION, SCHEDULE_ID ,NOTIFICATION_ID " +
					"FROM BACKUP_JOBS WHERE TYPE=? AND NAME=?";
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setString(1, type.toString());
			preparedStatement.setString(2, BACKUPJOB_NAME);
			resultSet = preparedStatement.executeQuery();
			// When several jobs share the name, the first row returned is used. The query has no
			// ORDER BY, so that row is not pinned.
			if(resultSet.next()){
				backupjob = new BackupJob();
				backupjob.setBACKUP_JOB_ID(resultSet.getInt("BACKUP_JOB_ID"));
				backupjob.setSITE_ID(resultSet.getInt("SITE_ID"));
				backupjob.setNAME(resultSet.getString("NAME"));
				backupjob.setDESCRIPTION(resultSet.getString("DESCRIPTION"));
				backupjob.setSCHEDULE_ID(resultSet.getInt("SCHEDULE_ID"));
				backupjob.setNOTIFICATION_ID(resultSet.getInt("NOTIFICATION_ID"));
				backupjob.setType(type);
			}
		}finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}	
		return backupjob;
	}

	/**
	 * Finds the clones of a job from a clone-style name by taking the text after its first dash
	 * and matching other names that start with CLONE and end with that text, ignoring case.
	 * Returns null when the name has no dash, and a list, possibly empty, otherwise.
	 */
	public List<BackupJob> SelectByNameAllClonedJobs(String backupJobName, JobTypeEnum type)throws SQLException{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		BackupJob backupjob;
		List<BackupJob> allClonedBackupJobs = new ArrayList<>();
		/*
		 * Take the part of the name after the first dash and the space that follows it,
		 * e.g. "Clone 1 - NTP Server Update" gives "NTP Server Update".
		 */
		int indexWhereToStartTakingString = backupJobName.indexOf('-');
		// Without a dash there is no base name to search for, so the method returns null rather
		// than an empty list. Callers must handle both results.
		if(indexWhereToStartTakingString == -1){
			return null;
		}
		// Skips the dash and the single character after it. A name whose only dash is its last
		// character makes substring start past the end and throws StringIndexOutOfBoundsException.
		String jobName = backupJobName.substring(indexWhereToStartTakingString + 2);
		try{
			// Both conditions compare upper-cased names. For example, "Clone 1 - NTP Server
			// Update" gives the pattern "%NTP SERVER UPDATE", which matches "CLONE 2 - ntp server
			// update" as well as the given job itself.
			String strQUERY = " SELECT BACKUP_JOB_ID, SITE_ID, NAME, DESCRIPTION, SCHEDULE_ID, NOTIFICATION_ID  FROM BACKUP_JOBS" +
					" WHERE TYPE=? AND UPPER(NAME) LIKE 'CLONE%' AND UPPER(NAME) LIKE ? ";
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setString(1, type.toString());
			// The leading % only, so the base name must be at the end of the stored name.
			preparedStatement.setString(2, "%" + jobName.toUpperCase());
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()){
				backupjob = new BackupJob();
				backupjob.setBACKUP_JOB_ID(resultSet.getInt("BACKUP_JOB_ID"));
				backupjob.setSITE_ID(resultSet.getInt("SITE_ID"));
				backupjob.setNAME(resultSet.getString("NAME"));
				backupjob.setDESCRIPTION(resultSet.getString("DESCRIPTION"));
				backupjob.setSCHEDULE_ID(resultSet.getInt("SCHEDULE_ID"));
				backupjob.setNOTIFICATION_ID(resultSet.getInt("NOTIFICATION_ID"));
				backupjob.setType(type);
				// skip the job whose name equals the given name without its clone prefix
				if(!backupjob.getNAME().equals(jobName)){
					allClonedBackupJobs.add(backupjob);
				}
			}
		}finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}	
		return allClonedBackupJobs;
	}	

	/**
	 * Lists jobs filtered by type, site and an optional case-insensitive substring match on a
	 * single BACKUP_JOBS column. For example, type BACKUP, site 3 and filterBy "name" give WHERE
	 * TYPE='BACKUP' AND SITE_ID=3 AND LOWER(NAME) LIKE LOWER(?), bound to "%value%".
	 */
	public List<BackupJob> selectAllwithFilter(int siteId, String filterBy, String filterValue, JobTypeEnum type) throws SQLException{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		ArrayList<BackupJob> resList = new ArrayList<BackupJob>();
		try{
			// The column name becomes part of the SQL text, so it is first passed through
			// InputSanitizationUtils and then mapped by toBackupJobsColumn. That mapping throws
			// for anything outside the fixed column list.
			filterBy = InputSanitizationUtils.stripSQLIAndSpaces(filterBy);
			if(filterBy != null && !filterBy.isEmpty()){
				filterBy = toBackupJobsColumn(filterBy);
			}
			
			String whereClause = "";
			// JobTypeEnum.ALL omits the TYPE condition entirely. Other types are compared with
			// their toString text.
			if(type != JobTypeEnum.ALL){
				whereClause = " WHERE TYPE='"+type.toString()+"'";
			}
			if(siteId > 0){
				// Each condition opens the clause with WHERE when it is still empty, and otherwise
				// joins with AND. The following fragment supplies the leading space that AND
				// needs.
				whereClause += ("".equals(whereClause) ? " WHERE " : " AND");
				whereClause +=  " SITE_ID="+siteId;
			}
			if(filterBy != null && !filterBy.isEmpty()){
				whereClause += ("".equals(whereClause) ? " WHERE " : " AND");
				// LOWER on both sides makes the match case-insensitive without depending on the
				// column's collation.
				whereClause +=  " LOWER("+filterBy+") LIKE LOWER(?)";
			}
			String query = "SELECT BACKUP_JOB_ID, SITE_ID, NAME, DESCRIPTION, SCHEDULE_ID, NOTIFICATION_ID " +
					"FROM BACKUP_JOBS "+whereClause;

			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			if(filterBy != null && !filterBy.isEmpty()){
				// Only the filter value is a bound parameter, so it is always parameter 1. Type
				// and site are already in the SQL text.
				preparedStatement.setString(1, "%" + filterValue + "%");
			}
			resultSet = preparedStatement.executeQuery();;
			while(resultSet.next()) {
				BackupJob backupjob = new BackupJob();
				backupjob.setBACKUP_JOB_ID(resultSet.getInt("BACKUP_JOB_ID"));
				backupjob.setSITE_ID(resultSet.getInt("SITE_ID"));
				backupjob.setNAME(resultSet.getString("NAME"));
				backupjob.setDESCRIPTION(resultSet.getString("DESCRIPTION"));
				backupjob.setSCHEDULE_ID(resultSet.getInt("SCHEDULE_ID"));
				backupjob.setNOTIFICATION_ID(resultSet.getInt("NOTIFICATION_ID"));
				// Each result carries the requested type, so with ALL every job holds ALL rather
				// than its stored TYPE.
				backupjob.setType(type);
				resList.add(backupjob);
			}
		}finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}	
		return resList;
	}

	/**
	 * Maps a requested column name, ignoring case, to its canonical spelling in BACKUP_JOBS. For
	 * example, "name" returns "NAME" and "Schedule_Id" returns "SCHEDULE_ID". Any other string
	 * throws SQLException, so the caller builds no query.
	 */
	private String toBackupJobsColumn(String name) throws SQLException {
		String[] columns = {"BACKUP_JOB_ID", "SITE_ID", "NAME", "DESCRIPTION", "SCHEDULE_ID", "RUN_ONCE_DATE",
				"NOTIFICATION_ID", "TYPE", "REG_SCHEDULE_FLAG", "SEND_DIFF_FILES_IN_NOTIFICATION"};
		for (String column : columns) {
			// equalsIgnoreCase returns false for null, so a null name reaches the throw.
			if (column.equalsIgnoreCase(name)) {
				return column;
			}
		}
		throw new SQLException("Unknown column in BACKUP_JOBS: " + name);
	}

	/**
	 * Lists jobs of one type, optionally only those with a schedule, and optionally within one
	 * site. Only the header columns used by list views are loaded.
	 */
	public List<BackupJob> selectAllJobs(int siteId, boolean filterBySchedule, JobTypeEnum type) throws SQLException{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		ArrayList<BackupJob> resList = new ArrayList<BackupJob>();
		try{
			String query = " SELECT BACKUP_JOB_ID, SITE_ID, NAME, DESCRIPTION, SCHEDULE_ID, NOTIFICATION_ID "
							+" FROM BACKUP_JOBS WHERE TYPE='"+type+"' ";
			// IS NOT NULL works because Insert and update store non-positive schedule ids as NULL.
			if (filterBySchedule)
			{
				query += " AND SCHEDULE_ID IS NOT NULL ";
			}
			if(siteId > 0){
				query += " AND SITE_ID=? ";
			}
			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			// The site id is the only bound parameter, so it sits at index 1 whenever it is
			// present.
			if(siteId > 0){
				preparedStatement.setInt(1, siteId);
			}
			resultSet = preparedStatement.executeQuery();;
			while(resultSet.next()) {
				BackupJob backupjob = new BackupJob();
				backupjob.setBACKUP_JOB_ID(resultSet.getInt("BACKUP_JOB_ID"));
				backupjob.setSITE_ID(resultSet.getInt("SITE_ID"));
				backupjob.setNAME(resultSet.getString("NAME"));
				backupjob.setDESCRIPTION(resultSet.getString("DESCRIPTION"));
				backupjob.setSCHEDULE_ID(resultSet.getInt("SCHEDULE_ID"));
				backupjob.setNOTIFICATION_ID(resultSet.getInt("NOTIFICATION_ID"));
				backupjob.setType(type);
				resList.add(backupjob);
			}
		}finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}	
		return resList;
	}	
	
	/**
	 * Loads the jobs whose ids are in the array, optionally restricted to one site. A null or
	 * empty array returns an empty list without opening a connection.
	 */
	public List<BackupJob> selectJobsToUnschedule(int[] backupJobIdArr, int siteId) throws SQLException{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		ArrayList<BackupJob> resList = new ArrayList<BackupJob>();
		// An empty array would otherwise produce "IN ( )" after the trim below, which is not valid
		// SQL.
		if(backupJobIdArr == null || backupJobIdArr.length <= 0){
			return resList;
		}
		try{
			StringBuilder query = new StringBuilder();
			query.append(" SELECT * FROM BACKUP_JOBS WHERE BACKUP_JOB_ID IN ( ");
			// One placeholder is appended per id. For ids [4, 7] the text becomes "IN ( ?, ?, "
			// and is then trimmed.
			for (int i : backupJobIdArr){
				query.append("?, ");
			}
			// Removes the final ", " so the list closes as "IN ( ?, ? )".
			query.setLength(query.length() - 2);
			query.append(" ) ");
			if(siteId > 0){
				query.append(" AND SITE_ID=? ");
			}
			logger.debug(query.toString());
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query.toString());
			int idx = 1;
			// The ids fill placeholders 1 to n in array order, and the site id, when present,
			// takes position n+1.
			for (int id : backupJobIdArr) {
				preparedStatement.setInt(idx++, id);
			}
			if(siteId > 0){
				preparedStatement.setInt(idx++, siteId);
			}
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()) {
				BackupJob backupjob = new BackupJob();
				backupjob.setBACKUP_JOB_ID(resultSet.getInt("BACKUP_JOB_ID"));
				backupjob.setSITE_ID(resultSet.getInt("SITE_ID"));
				backupjob.setNAME(resultSet.getString("NAME"));
				backupjob.setDESCRIPTION(resultSet.getString("DESCRIPTION"));
				backupjob.setSCHEDULE_ID(resultSet.getInt("SCHEDULE_ID"));
				backupjob.setNOTIFICATION_ID(resultSet.getInt("NOTIFICATION_ID"));
				// Unlike the other readers, TYPE goes through JobTypeEnum.valueOf, which throws
				// IllegalArgumentException when the stored text matches no constant.
				backupjob.setType(JobTypeEnum.valueOf(resultSet.getString("TYPE")));
				resList.add(backupjob);
			}
		}finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}	
		return resList;
	}	
	
	/**
	 * Returns true when at least one task job lists the task. If no row is returned, the result
	 * stays false.
	 */
	public boolean isTaskAssignedToTaskJob(int taskId) throws SQLException{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		boolean result = false;
		try{
			// The comparison is evaluated by the database and read back as a boolean column named
			// RES.
			String query = " SELECT COUNT(*) > 0 AS RES FROM TASKS_IN_TASK_JOBS WHERE TASK_ID = ?";
						
			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, taskId);
			resultSet = preparedStatement.executeQuery();
			if (resultSet.next()){
				result = resultSet.getBoolean("RES");
			}
		}finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}	
		return result;
	}	

	/**
	 * Lists TASK jobs across all sites, optionally only those with a positive schedule id. Rows
	 * with a NULL SCHEDULE_ID fail the > 0 test and are excluded.
	 */
	public List<BackupJob> selectAllTaskJobsByScheduleType(boolean filterBySchedule) throws SQLException{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		ArrayList<BackupJob> resList = new ArrayList<BackupJob>();
		String scheduleFilter = "";
		if(filterBySchedule){
			scheduleFilter = " AND SCHEDULE_ID > 0";
		}
		try{
			String strQUERY = "SELECT BACKUP_JOB_ID, SITE_ID, NAME, DESCRIPTION, SCHEDULE_ID, NOTIFICATION_ID " +
					" FROM BACKUP_JOBS WHERE TYPE='TASK' " + scheduleFilter;
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()){
				BackupJob backupjob = new BackupJob();
				backupjob.setBACKUP_JOB_ID(resultSet.getInt("BACKUP_JOB_ID"));
				backupjob.setSITE_ID(resultSet.getInt("SITE_ID"));
				backupjob.setNAME(resultSet.getString("NAME"));
				backupjob.setDESCRIPTION(resultSet.getString("DESCRIPTION"));
				backupjob.setSCHEDULE_ID(resultSet.getInt("SCHEDULE_ID"));
				backupjob.setNOTIFICATION_ID(resultSet.getInt("NOTIFICATION_ID"));
				backupjob.setType(JobTypeEnum.TASK);
				resList.add(backupjob);
			} 
		}finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}	
		return resList;
	}

	/**
	 * Builds the task or backup job list for display, joining site, schedule and notification
	 * names, then fetches each job's latest finished status with a second query per row. The
	 * filterBy keys name, scheduleName, notificationName, site_NAME and all add LIKE conditions.
	 * Other keys add nothing to the SQL.
	 */
	public List<BackupJobToShow> select(int offset, int limit, String filterBy, String filterValue, String orderBy,
			 boolean reverse, int site_id, JobTypeEnum type) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<BackupJobToShow> resList = new ArrayList<BackupJobToShow>();
		try {
			// The type is always parameter 1, and the site id is parameter 2 when positive. Filter
			// parameters follow in the order the conditions are appended.
			String conditions = " WHERE TYPE=? ";
			if (site_id > 0) {
				conditions += " AND BJ.SITE_ID=? ";
			}
			// This switch and the binding switch below must list the same keys with the same
			// placeholder counts, or parameters shift. The key "all" needs four values, and the
			// others need one.
			if (filterBy != null && !filterBy.isEmpty()) {
				switch (filterBy) {
					case "name":
						conditions += " AND BJ.NAME LIKE ? ";
						break;
					case "scheduleName":
						conditions += " AND SC.NAME LIKE ? ";
						break;
					case "notificationName":
						conditions += " AND N.NAME LIKE ? ";
						break;
					case "site_NAME":
						conditions += " AND S.NAME LIKE ? ";
						break;
					// "all" matches the value against the job, schedule, notification or site
					// name, with the ORs bracketed so they stay within the AND chain.
					case "all":
						conditions += " AND (BJ.NAME LIKE ? ";
						conditions += " OR SC.NAME LIKE ? ";
						conditions += " OR N.NAME LIKE ? ";
						conditions += " OR S.NAME LIKE ?) ";
						break;
				}
			}
			// nextExecutionDateStr and lastStatus are not database columns here, so sorting by
			// them adds no ORDER BY. Null or empty also leaves the order unset.
			if (orderBy != null && !"".equals(orderBy)
					&& !"nextExecutionDateStr".equalsIgnoreCase(orderBy)
						&& !"lastStatus".equalsIgnoreCase(orderBy)) {
				switch (orderBy) {
					case "name":
						orderBy = "NAME";
						break;
					case "scheduleName":
						orderBy = "SCHEDULE_NAME";
						break;
					case "notificationName":
						orderBy = "NOTIFICATION_NAME";
						break;
					case "site_NAME":
						orderBy = "SITE_NAME";
						break;
					default:
						orderBy = "NAME";
						break;
				}
				// orderBy has been reduced to one of four fixed names, so only those can reach the
				// SQL text. An unknown key falls back to NAME.
				conditions +=  " ORDER BY " + orderBy;
				// DESC is added when reverse is false. For example, orderBy "name" with reverse
				// false gives ORDER BY NAME DESC.
				if(!reverse){
					conditions += " DESC";
				}
			}
			String query = 
					" SELECT BJ.BACKUP_JOB_ID, BJ.SITE_ID, BJ.NAME, BJ.DESCRIPTION, REG_SCHEDULE_FLAG, BJ.SCHEDULE_ID, " + 
					" BJ.RUN_ONCE_DATE, BJ.NOTIFICATION_ID, BJ.TYPE, SEND_DIFF_FILES_IN_NOTIFICATION, S.NAME AS SITE_NAME, SC.NAME AS SCHEDULE_NAME, N.NAME AS NOTIFICATION_NAME " +
					" FROM BACKUP_JOBS AS BJ " +
					" LEFT JOIN SITES AS S ON S.ID=BJ.SITE_ID  " +
					" LEFT JOIN SCHEDULES SC ON BJ.SCHEDULE_ID=SC.ID " +
					" LEFT JOIN NOTIFICATIONS AS N ON BJ.NOTIFICATION_ID=N.ID " + conditions;

			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			int parameterIndex = 1;
			// The binding order mirrors how the conditions were appended: type, optional site,
			// then the filter value or values wrapped in % for a substring match.
			preparedStatement.setString(parameterIndex++, type.toString());
			if (site_id > 0) {
				preparedStatement.setInt(parameterIndex++, site_id);
			}
			// Keys not handled by either switch bind nothing, matching the absence of a
			// placeholder in the SQL.
			if (filterBy != null && !filterBy.isEmpty()) {
				switch (filterBy) {
					case "all":
						preparedStatement.setString(parameterIndex++, "%" + filterValue + "%");
						preparedStatement.setString(parameterIndex++, "%" + filterValue + "%");
						preparedStatement.setString(parameterIndex++, "%" + filterValue + "%");
						preparedStatement.setString(parameterIndex++, "%" + filterValue + "%");
						break;
					case "name":
					case "scheduleName":
					case "notificationName":
					case "site_NAME":
						preparedStatement.setString(parameterIndex++, "%" + filterValue + "%");
						break;
				}
			}
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				// A job with no site row, such as one whose SITE_ID is NULL, is shown under the
				// name "Global".
				String site_name = resultSet.getString("SITE_NAME") != null 
						? resultSet.getString("SITE_NAME") : "Global";
				BackupJobToShow backupJob = new BackupJobToShow();
				backupJob.setBACKUP_JOB_ID(resultSet.getInt("BACKUP_JOB_ID"));
				backupJob.setNAME(resultSet.getString("NAME"));
				backupJob.setDESCRIPTION(resultSet.getString("DESCRIPTION"));
				backupJob.setRegularScheduleSelected(resultSet.getBoolean("REG_SCHEDULE_FLAG"));
				backupJob.setSCHEDULE_ID(resultSet.getInt("SCHEDULE_ID"));
				backupJob.setNOTIFICATION_ID(resultSet.getInt("NOTIFICATION_ID"));				
				backupJob.setScheduleName(resultSet.getString("SCHEDULE_NAME"));
				// The next execution date is set to the time of the listing. It is not computed
				// from the schedule.
				Date date = new Date();
				backupJob.setNextExecutionDate(date);
				backupJob.setNextExecutionDateStr(StringUtils.formatDate(date));
				backupJob.setSITE_NAME(site_name);
				backupJob.setNotificationName(resultSet.getString("NOTIFICATION_NAME"));
				backupJob.setType(type);
				backupJob.setSendDiffFilesInNotification(resultSet.getBoolean("SEND_DIFF_FILES_IN_NOTIFICATION"));
				// get the latest status that is not PENDING, ENQUEUED, STARTED or RUNNING
				String query2 = "SELECT STATUS AS LAST_STATUS FROM BACKUP_JOB_HISTORY " +
						"WHERE BACKUP_JOB_ID=? AND (STATUS <> 'PENDING' AND STATUS <> 'ENQUEUED' AND STATUS <> 'STARTED' AND STATUS <> 'RUNNING') "+
						"ORDER BY ENDTIMESTAMP DESC LIMIT 1";
				// A separate query runs for each listed job, taking the most recent non-active
				// status by ENDTIMESTAMP.
				PreparedStatement preparedStatement2 = connection.prepareStatement(query2);
				preparedStatement2.setInt(1, backupJob.getBACKUP_JOB_ID());
				ResultSet resultSet2 = preparedStatement2.executeQuery();
				// When the job has no finished history there is no row, and lastStatus is left
				// unset. A NULL status in the latest row is shown as SUCCESS.
				if(resultSet2.next()){
					String statusToReturn = resultSet2.getString("LAST_STATUS");
					if( statusToReturn == null){
						statusToReturn = "SUCCESS";							
					}
					backupJob.setLastStatus(statusToReturn);
				}
				// lastStatus filtering runs here in Java because that key adds no SQL condition.
				// The value is matched in its lower- and upper-case forms, so "fail" keeps a job
				// whose status is "FAILURE".
				if(filterBy == null || filterBy.isEmpty() || !"lastStatus".equals(filterBy)){
					resList.add(backupJob);
				} else if(backupJob.getLastStatus().contains(filterValue.toLowerCase()) || backupJob.getLastStatus().contains(filterValue.toUpperCase())){
					resList.add(backupJob);
				}

						
			}
		}finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}	
		return resList;
	}
	
	/**
	 * Returns every execution of a job, newest end time first, with the task name taken from TASKS
	 * when TASK_ID links to one. Failures are logged and rethrown.
	 */
	public List<BackupJobHistory> selectJobHistory(int siteId, int backupJobId) throws SQLException{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		ArrayList<BackupJobHistory> resList = new ArrayList<BackupJobHistory>();
		try{
			// The LEFT JOIN keeps executions that have no task, and for those the NAME column
			// reads as null.
			String strQUERY = " SELECT BJH.ID, BACKUP_JOB_ID, BEGINTIMESTAMP, ENDTIMESTAMP, STATUS, STATUSREASON, TASK_ID, T.NAME "
					+ " FROM BACKUP_JOB_HISTORY AS BJH "
					+ " LEFT JOIN TASKS AS T ON T.ID = BJH.TASK_ID "
					+ " WHERE BACKUP_JOB_ID = ? "
					+ " ORDER BY ENDTIMESTAMP DESC ";
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, backupJobId);
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()){
				BackupJobHistory backupjobHistory = new BackupJobHistory();
				backupjobHistory.setID(resultSet.getInt("ID"));
				backupjobHistory.setBACKUP_JOB_ID(resultSet.getInt("BACKUP_JOB_ID"));
				backupjobHistory.setBEGINTIMESTAMP(resultSet.getTimestamp("BEGINTIMESTAMP"));
				backupjobHistory.setENDTIMESTAMP(resultSet.getTimestamp("ENDTIMESTAMP"));
				backupjobHistory.setSTATUS(resultSet.getString("STATUS"));
				backupjobHistory.setSTATUSREASON(resultSet.getString("STATUSREASON"));
				backupjobHistory.setTaskId(resultSet.getInt("TASK_ID"));
				backupjobHistory.setTaskName(resultSet.getString("NAME"));
				resList.add(backupjobHistory);
			} 
		}
		catch (Exception e) {
			// The error is logged here and still rethrown, so callers see the same exception.
			logger.error("", e);
			throw e;
		}
		finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}	
		return resList;
	}
	
	/**
	 * Loads one execution row by id, including the task-job fields and a duration computed by the
	 * database. Returns null when no row has that id.
	 */
	public BackupJobHistory selectJobHistoryById(int id) throws SQLException{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		BackupJobHistory backupjobHistory = null;
		try{
			// TIMEDIFF is computed in SQL from the end and begin timestamps and read back below as
			// a Timestamp into the duration field.
			String strQUERY = "SELECT ID, BACKUP_JOB_ID, BEGINTIMESTAMP, ENDTIMESTAMP, STATUS, STATUSREASON, "
					+ " SCHEDULE_INTERVAL_TYPE, TASK_ID, ROOT_TASK_ID, TASK_JOB_SESSION_HASH, "
					+ " timediff( ENDTIMESTAMP , BEGINTIMESTAMP ) AS final_diff " +
					"FROM BACKUP_JOB_HISTORY WHERE ID=?";
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, id);
			resultSet = preparedStatement.executeQuery();
			if(resultSet.next()){
				backupjobHistory = new BackupJobHistory();
				backupjobHistory.setID(resultSet.getInt("ID"));
				backupjobHistory.setBACKUP_JOB_ID(resultSet.getInt("BACKUP_JOB_ID"));
				backupjobHistory.setBEGINTIMESTAMP(resultSet.getTimestamp("BEGINTIMESTAMP"));
				backupjobHistory.setENDTIMESTAMP(resultSet.getTimestamp("ENDTIMESTAMP"));
				backupjobHistory.setSTATUS(resultSet.getString("STATUS"));
				backupjobHistory.setSTATUSREASON(resultSet.getString("STATUSREASON"));
				// A NULL interval type stays null. Any other text goes through
				// ScheduleIntervalType.valueOf, which throws if it matches no constant.
				String scheduleIntervalStr = resultSet.getString("SCHEDULE_INTERVAL_TYPE");
				if(scheduleIntervalStr != null){
					backupjobHistory.setScheduleIntervalType(ScheduleIntervalType.valueOf(scheduleIntervalStr));
				}else{
					backupjobHistory.setScheduleIntervalType(null);
				}
				backupjobHistory.setTaskId(resultSet.getInt("TASK_ID"));
				backupjobHistory.setRootTaskId(resultSet.getInt("ROOT_TASK_ID"));
				backupjobHistory.setTaskJobSessionHash(resultSet.getLong("TASK_JOB_SESSION_HASH"));
				// getTimestamp is applied to the TIMEDIFF result, so the duration arrives as a
				// Timestamp value rather than a count of milliseconds.
				backupjobHistory.setDuration(resultSet.getTimestamp("final_diff"));
			}
		}finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}	
		return backupjobHistory;
	}

	/**
	 * Inserts one execution row and returns the same object with its generated ID. Both begin and
	 * end timestamps must be set, because getTime is called on each. Auto-commit is left as the
	 * connection provides it.
	 */
	public BackupJobHistory InsertToBackupJobHistory(BackupJobHistory backupjobHistory) throws SQLException {
		Connection connection = null;
	    PreparedStatement preparedStatement = null;
	    ResultSet generatedKeys = null;
	    BackupJobHistory result = null;
		try{
			
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement("INSERT INTO BACKUP_JOB_HISTORY ( BACKUP_JOB_ID, BEGINTIMESTAMP, ENDTIMESTAMP, "
					+ "STATUS, STATUSREASON, SCHEDULE_INTERVAL_TYPE, TASK_ID, ROOT_TASK_ID, TASK_JOB_SESSION_HASH) " +
							"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
							Statement.RETURN_GENERATED_KEYS);
			int statementIndex = 1;
			preparedStatement.setInt(statementIndex++, backupjobHistory.getBACKUP_JOB_ID());
			// The java.util dates are converted to java.sql.Timestamp through their millisecond
			// values.
			preparedStatement.setTimestamp(statementIndex++, new Timestamp(backupjobHistory.getBEGINTIMESTAMP().getTime()));
			preparedStatement.setTimestamp(statementIndex++, new Timestamp(backupjobHistory.getENDTIMESTAMP().getTime()));
			preparedStatement.setString(statementIndex++, backupjobHistory.getSTATUS());
			preparedStatement.setString(statementIndex++, backupjobHistory.getSTATUSREASON());
			if(backupjobHistory.getScheduleIntervalType() != null){
				preparedStatement.setString(statementIndex++, backupjobHistory.getScheduleIntervalType().name());
			}else{
				preparedStatement.setNull(statementIndex++, Types.VARCHAR);
			}
			// A task id of 0 is written as NULL, and selectJobHistory reads that back as 0.
			if(backupjobHistory.getTaskId() != 0){
				preparedStatement.setInt(statementIndex++, backupjobHistory.getTaskId());	
			}else{
				preparedStatement.setNull(statementIndex++, Types.INTEGER);
			}
			// A root task id of 0 is written as NULL.
			if(backupjobHistory.getRootTaskId() != 0){
				preparedStatement.setInt(statementIndex++, backupjobHistory.getRootTaskId());
			}else{
				// TaskJob initiated tasks have no root task ID
				preparedStatement.setNull(statementIndex++, Types.INTEGER);
			}
			// The session hash is always written as given, including 0. Queries by hash then treat
			// all rows with the same value as one task-job run.
			preparedStatement.setLong(statementIndex++, backupjobHistory.getTaskJobSessionHash());
			int affectedRows = preparedStatement.executeUpdate();
		    if (affectedRows == 0) {
		        throw new SQLException("Creating backup job history failed, no rows affected.");
		    }
		    generatedKeys = preparedStatement.getGeneratedKeys();
		    if (generatedKeys.next()) {
		    	// The generated key becomes the object's ID, which later updates by ID depend on.
		    	backupjobHistory.setID(generatedKeys.getInt(1));
		    }
		    else {
		        throw new SQLException("Creating backup job history failed, no generated key obtained.");
		    }
		    result = backupjobHistory;
		}finally {
			dbManager.close(connection, preparedStatement, generatedKeys);
		}	
		return result;
	}

	/**
	 * Marks an execution as finished by setting its status, its reason and ENDTIMESTAMP to the
	 * current JVM time. Errors are logged and rethrown.
	 */
	public void updateBackupHistoryOnFinish(int backupHistoryId, String status, String reason) throws SQLException{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;
		Calendar currentDate = Calendar.getInstance();
		try{	
			String strQUERY = "UPDATE BACKUP_JOB_HISTORY SET STATUS=?, ENDTIMESTAMP=?, STATUSREASON=? WHERE ID=?";
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setString(1, status);
			// The end time comes from the application clock, not from the database server.
			preparedStatement.setTimestamp(2, new Timestamp(currentDate.getTimeInMillis()));
			preparedStatement.setString(3, reason);
			preparedStatement.setInt(4, backupHistoryId);
			preparedStatement.executeUpdate();
		}
		catch (SQLException e) {
			logger.error("", e);
			throw e;
		}
		finally {
			dbManager.close(connection, preparedStatement, generatedKeys);
		}
	}


	/**
	 * Closes out every execution still in an active or TERMINATING state as FAILURE, with a fixed
	 * shutdown reason and the current time as its end.
	 */
	public void updateAfterSystemShutdown() {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;
		Calendar currentDate = Calendar.getInstance();
		try{	
			// TERMINATING is included here but not in the active-status lists used by
			// TerminateJobs and select.
			String strQUERY = "UPDATE BACKUP_JOB_HISTORY " +
					" SET  STATUS='FAILURE', STATUSREASON='Terminated By Server ShutDown',  ENDTIMESTAMP=?"+
					" WHERE STATUS = 'PENDING' OR STATUS = 'ENQUEUED' OR STATUS = 'STARTED' OR STATUS = 'RUNNING' OR STATUS = 'TERMINATING' ";
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setTimestamp(1, new Timestamp(currentDate.getTimeInMillis()));

			preparedStatement.executeUpdate();
		}
		catch (SQLException e) {
			// The SQLException is logged and not rethrown, so the caller cannot tell whether the
			// update ran.
			logger.error("Exception", e);
		}
		finally {
			dbManager.close(connection, preparedStatement, generatedKeys);
		}		
	}
	
	
	/**
	 * Changes only STATUS for the row with the object's ID. Timestamps and reason are left as they
	 * are.
	 */
	public void updateBackupJobHistoryStatus(BackupJobHistory backupjobHistory) throws SQLException{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		try{
			String strQUERY = "UPDATE BACKUP_JOB_HISTORY SET STATUS=? WHERE ID=?";
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setString(1, backupjobHistory.getSTATUS());
			preparedStatement.setInt(2, backupjobHistory.getID());
			preparedStatement.executeUpdate();
		}
		catch (SQLException e) {
			logger.error("Failed to update backup job status", e);
			throw e;
		}
		finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Returns the most recent device backups of one device with a given status, newest ID first,
	 * at most maxNumOfBackups entries, each as {id, execution type, begin time}. The status is
	 * matched case-insensitively against SUCCESS, SUSPECT and FAILURE, so "suspect" becomes
	 * SUSPECT. Any other value, including null, becomes SUCCESS. When nothing matches, the result
	 * is an empty array, not null.
	 */
	public String[][] getInfoLastBackupsByStatusWithLimit(int siteId, int deviceId, String status, int maxNumOfBackups) throws SQLException{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		String[][] info = null;
		
		// normalise the status, defaulting to SUCCESS
		if("SUCCESS".equalsIgnoreCase(status)){
			status = "SUCCESS";
		}else if("SUSPECT".equalsIgnoreCase(status)){
			status = "SUSPECT";
		}else if("FAILURE".equalsIgnoreCase(status)){
			status = "FAILURE";
		} else {
			// Because of this default, an unrecognised status queries successful backups instead
			// of failing.
			status = "SUCCESS";
		}
		
		try{
			// DEVICES is joined only when a site filter is needed, because SITE_ID comes from that
			// table. Terminal, Task, Restore, Monitor and Compliance executions are excluded.
			String query = " SELECT DBH.ID, EXECUTIONTYPE, BEGINTIMESTAMP  "+
							" FROM DEVICE_BACKUP_HISTORY AS DBH "
		                    + (siteId > 0  ?  "LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID=D.DEVICE_ID " : "")
		                    + " WHERE EXECUTIONTYPE<>'Terminal' AND EXECUTIONTYPE NOT LIKE 'Terminal%' "+
							" AND EXECUTIONTYPE<>'Task' AND EXECUTIONTYPE<>'Restore' "+
							"AND EXECUTIONTYPE<>'Monitor'  AND EXECUTIONTYPE<>'Compliance'  " +
							" AND DBH.DEVICE_ID=? AND DBH.STATUS=? "
							+ (siteId > 0 ? "AND SITE_ID=?" : "");
			// ORDER BY ID DESC with LIMIT picks the newest rows by insertion id rather than by
			// timestamp.
			query += " ORDER BY DBH.ID DESC LIMIT ? ";   
			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			// The index tracks the optional site parameter so the limit always lands on the last
			// placeholder.
			int index = 1;
			preparedStatement.setInt(index++, deviceId);
			preparedStatement.setString(index++, status);
			if(siteId > 0){
				preparedStatement.setInt(index++, siteId);
			}
			preparedStatement.setInt(index, maxNumOfBackups);
			resultSet = preparedStatement.executeQuery();
			List<String[]> resultAsList = new ArrayList<String[]>();
			while(resultSet.next()) {
				resultAsList.add(
						new String[] {
								String.valueOf(resultSet.getInt("DBH.ID")),
								resultSet.getString("EXECUTIONTYPE"),								
								resultSet.getTimestamp("BEGINTIMESTAMP").toString()
						}
				);
			}
			// Each element is a three-string array in the column order of the query: id, execution
			// type, begin time.
			info = resultAsList.toArray(new String[resultAsList.size()][]);
		}finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}	
		return info;
	}
	
	/**
	 * Writes a new job row for each passed job and copies the source job's item rows and, for TASK
	 * jobs, its task rows to the new id, all in one transaction. The new row takes name,
	 * description and the other header fields from the passed object, and BACKUP_JOB_ID identifies
	 * the source whose children are copied.
	 */
	public void Clone(List<BackupJob> backupJobs) throws SQLException{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;
		// A null or empty list returns before a connection is opened.
		if(backupJobs == null || backupJobs.size() == 0){
			return;
		}
		try{
			connection = dbManager.getConnection();
			// The commit comes only after every job in the list has been copied, so the whole
			// batch is written together.
			connection.setAutoCommit(false);
			for(BackupJob backupJob : backupJobs){
				String strQUERY = "INSERT INTO BACKUP_JOBS (SITE_ID, NAME, DESCRIPTION, SCHEDULE_ID, RUN_ONCE_DATE, NOTIFICATION_ID, TYPE) " +
						" VALUES (?,?,?,?,?,?,?)";
				preparedStatement = connection.prepareStatement(strQUERY,Statement.RETURN_GENERATED_KEYS);
				logger.debug(strQUERY);
				int statementIndex = 1;
				// A site, schedule or notification id of zero or below becomes NULL, matching
				// Insert.
				if(backupJob.getSITE_ID() > 0){
					 preparedStatement.setInt(statementIndex++,backupJob.getSITE_ID());
				}else{
					preparedStatement.setNull(statementIndex++, Types.INTEGER);
				}
				preparedStatement.setString(statementIndex++,backupJob.getNAME());
				preparedStatement.setString(statementIndex++,backupJob.getDESCRIPTION());
				if(backupJob.getSCHEDULE_ID() > 0){
					preparedStatement.setInt(statementIndex++,backupJob.getSCHEDULE_ID());
				}else{
					preparedStatement.setNull(statementIndex++,Types.INTEGER);
				}
				preparedStatement.setString(statementIndex++,backupJob.getRunOnceDateAndHour());
				if(backupJob.getNOTIFICATION_ID() > 0){
					preparedStatement.setInt(statementIndex++, backupJob.getNOTIFICATION_ID());
				}else{
					preparedStatement.setNull(statementIndex++, Types.INTEGER);
				}
				// The type is written with name() here, while Insert uses toString().
				preparedStatement.setString(statementIndex++,backupJob.getType().name());		
				preparedStatement.executeUpdate();
				generatedKeys = preparedStatement.getGeneratedKeys();
				// If no key comes back, this job's children are not copied, and the loop continues
				// with the next job.
				if (generatedKeys.next()) {
					int newBackupJobId = generatedKeys.getInt(1);
					// The new id is placed into the SQL as an integer literal, and the source id
					// is bound. Each source item row is copied with the same ITEM_TYPE and
					// ITEM_ID.
					strQUERY = " INSERT INTO ITEMS_IN_BACKUP_JOBS (BACKUP_JOB_ID, ITEM_TYPE, ITEM_ID) " 
						+" SELECT "+newBackupJobId+", ITEM_TYPE, ITEM_ID" 
						+" FROM ITEMS_IN_BACKUP_JOBS " 
						+" WHERE BACKUP_JOB_ID = ? ";
					preparedStatement = connection.prepareStatement(strQUERY);
					logger.debug(strQUERY);
					preparedStatement.setInt(1, backupJob.getBACKUP_JOB_ID());
					preparedStatement.executeUpdate();
					
					// Task rows, with their ordinals and dependencies, are copied only for TASK
					// jobs.
					if (backupJob.getType() == JobTypeEnum.TASK){
						strQUERY = " INSERT INTO TASKS_IN_TASK_JOBS (TASK_JOB_ID, TASK_ID, ORDINAL, DEPENDENCY_TASK_ID) " 
							+" SELECT "+newBackupJobId+", TASK_ID, ORDINAL, DEPENDENCY_TASK_ID" 
							+" FROM TASKS_IN_TASK_JOBS " 
							+" WHERE TASK_JOB_ID = ? ";
						preparedStatement = connection.prepareStatement(strQUERY);
						logger.debug(strQUERY);
						preparedStatement.setInt(1, backupJob.getBACKUP_JOB_ID());
						preparedStatement.executeUpdate();
					}
				}
			}
			// A single commit covers every job in the list.
			connection.commit();
		}finally {
			dbManager.close(connection, preparedStatement);
		}			
	}

	/**
	 * Lists BACKUP jobs that have no item row for the given device (ITEM_TYPE 0) or the given
	 * group (ITEM_TYPE 1). Unlike most methods here, a non-positive site id does not mean all
	 * sites: it limits the result to jobs whose SITE_ID is NULL.
	 */
	public List<BackupJob> getJobsNotInDevice(int deviceId, int groupId, int siteId) throws SQLException{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<BackupJob> backupJobs = new ArrayList<>();
		try{
			// ITEM_TYPE 0 entries are matched against the device id and ITEM_TYPE 1 entries
			// against the group id.
			String strQUERY = "SELECT BACKUP_JOB_ID, SITE_ID, NAME, DESCRIPTION, SCHEDULE_ID, NOTIFICATION_ID " +
					" FROM BACKUP_JOBS  WHERE TYPE = 'BACKUP' AND BACKUP_JOB_ID NOT IN " +
						" (SELECT BACKUP_JOB_ID " +
						" FROM ITEMS_IN_BACKUP_JOBS " +
						" WHERE (ITEM_ID = ? AND ITEM_TYPE = 0) OR (ITEM_ID = ? AND ITEM_TYPE = 1))";
			// The site condition sits after the subquery, in the outer WHERE clause.
			if(siteId > 0){
				strQUERY += " AND SITE_ID = ? ";
			}else{
				strQUERY += " AND SITE_ID IS NULL ";
			}
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			// Device and group ids are parameters 1 and 2, and the site id, when positive, is
			// parameter 3.
			preparedStatement.setInt(1, deviceId);
			preparedStatement.setInt(2, groupId);
			if(siteId > 0){
				preparedStatement.setInt(3, siteId);
			}
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()){
				BackupJob backupjob = new BackupJob();
				backupjob.setBACKUP_JOB_ID(resultSet.getInt("BACKUP_JOB_ID"));
				backupjob.setSITE_ID(resultSet.getInt("SITE_ID"));
				backupjob.setNAME(resultSet.getString("NAME"));
				backupjob.setDESCRIPTION(resultSet.getString("DESCRIPTION"));
				backupjob.setSCHEDULE_ID(resultSet.getInt("SCHEDULE_ID"));
				backupjob.setNOTIFICATION_ID(resultSet.getInt("NOTIFICATION_ID"));
				backupJobs.add(backupjob);
			}
		}finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}	
		return backupJobs;
	}
	
	/**
	 * Counts the devices covered by the given items, directly or through their groups.
	 * 
	 * @param connection
	 * @param itemsInBackupJob
	 * @return
	 * @throws java.sql.SQLException
	 */
	private int calculateAmountOfDevices(Connection connection, List<Items_IN_BackupJob> itemsInBackupJob) throws SQLException {
		// Items with ITEM_TYPE 0 are treated as devices, and every other type as a group.
		int amountOfDevices = 0;
		String deviceIdInStr = "";
		String groupIdInStr = "";
		// Each id is prefixed with a comma, and the SQL adds a leading literal 0. For example,
		// items (0,5), (1,2) and (0,9) give device IN (0,5,9) and group IN (0,2), while an empty
		// list gives IN (0).
		for(Items_IN_BackupJob item : itemsInBackupJob){
			if(item.getITEM_TYPE() == 0) {
				deviceIdInStr= deviceIdInStr + "," + item.getITEM_ID();
			} else {
				groupIdInStr = groupIdInStr + "," + item.getITEM_ID();
			}
		}
		
		// UNION removes duplicates, so a device listed directly and also through its group is
		// counted once.
		String strQuery = " SELECT COUNT(DEVICE_ID) AS AMOUNT_OF_DEVICES  "
				+ " FROM ( "
				+ " SELECT DEVICE_ID FROM DEVICES AS D WHERE DEVICE_ID IN (0"+deviceIdInStr+") "
				+ " UNION  "
				+ " SELECT DEVICE_ID "
				+ " FROM DEVICES AS D "
				+ " INNER JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID "
				+ " WHERE GROUP_ID IN (0"+groupIdInStr+") "
				+ " ) AS FART ";
		PreparedStatement preparedStatement = connection.prepareStatement(strQuery);
		ResultSet resultSet = preparedStatement.executeQuery();
		if(resultSet.next()){
			amountOfDevices = resultSet.getInt("AMOUNT_OF_DEVICES");
		}
		return amountOfDevices;
	}

	/**
	 * Deletes several jobs and their history, items and tasks in one transaction, only after
	 * confirming that every id exists and, for a positive site id, belongs to that site. Returns
	 * true only after the commit. An SQLException is logged with its message and false is
	 * returned.
	 */
	public boolean deleteMultiple(int siteId,int[] backupJobIdArr){
		boolean res = false;
		// A null or empty array returns false before a connection is opened.
		if(backupJobIdArr == null || backupJobIdArr.length <=0){
			return res;
		}
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		try{
			connection = dbManager.getConnection();
			connection.setAutoCommit(false);
			
			//Check if such Backup Job with BACKUP_JOB_ID belongs to Site that user owns
			String intgrsWithCommas = "";
			// Builds ",id1,id2,..." for the IN lists, and every list is then written as "(0" plus
			// that text.
			for(int backupjobId : backupJobIdArr) {
				intgrsWithCommas += ","+backupjobId;
			}
			// The count must equal the array length. A repeated id matches only one row, so [3, 3]
			// counts 1 against a length of 2 and nothing is deleted.
			String query = " SELECT COUNT(BACKUP_JOB_ID) AS JOB_COUNT " +
						" FROM BACKUP_JOBS " +
						" WHERE BACKUP_JOB_ID IN " +
						" (0"+intgrsWithCommas+") ";
			if(siteId > 0){
				query += " AND SITE_ID=? ";
			}
			logger.debug(query);
			preparedStatement = connection.prepareStatement(query);
			if(siteId > 0){
				preparedStatement.setInt(1, siteId);;
			}
			ResultSet resultSet = preparedStatement.executeQuery();
			if(resultSet.next()){
				int result = resultSet.getInt("JOB_COUNT");
				// Any mismatch skips the whole block without committing, and the method returns
				// false.
				if(result == backupJobIdArr.length){
					/* 
					 Update Devices that has parent Backup Job, in order to clear LAST_BACKUP_ID of Device
					 which corresponds to the ID of Device Backup History of one of the Backup Job to be deleted
					*/ 
					query = " UPDATE DEVICES " +
							" SET LAST_BACKUP_ID = NULL, LAST_BACKUPDATE = NOW() " +
							" WHERE LAST_BACKUP_ID IN " +
							" (SELECT ID FROM DEVICE_BACKUP_HISTORY " +
							" WHERE BACKUP_JOB_HISTORY_ID IN " +
							" (SELECT ID FROM BACKUP_JOB_HISTORY WHERE BACKUP_JOB_ID IN "+
									" (0"+intgrsWithCommas+"))) ";
					// Besides clearing LAST_BACKUP_ID, this update sets LAST_BACKUPDATE to the
					// database's NOW() on each affected device.
					logger.debug(query);
					preparedStatement = connection.prepareStatement(query);
					preparedStatement.executeUpdate();
					
					// Clear histories of Backup Jobs to be deleted
					query = " UPDATE DEVICE_BACKUP_HISTORY SET BACKUP_JOB_HISTORY_ID = NULL " +
							" WHERE BACKUP_JOB_HISTORY_ID IN " +
							" (SELECT ID FROM BACKUP_JOB_HISTORY WHERE BACKUP_JOB_ID IN "+
								" (0"+intgrsWithCommas+")) ";
					logger.debug(query);
					preparedStatement = connection.prepareStatement(query);
					preparedStatement.executeUpdate();
					
					// Clear History of Backup Jobs that should be deleted
					query = " DELETE FROM BACKUP_JOB_HISTORY WHERE BACKUP_JOB_ID IN (0"+intgrsWithCommas+") ";
					logger.debug(query);
					preparedStatement = connection.prepareStatement(query);
					preparedStatement.executeUpdate();
					
					//Delete Items from ITEMS_IN_BACKUP_JOBS
					query = " DELETE FROM ITEMS_IN_BACKUP_JOBS WHERE BACKUP_JOB_ID IN (0"+intgrsWithCommas+") ";
					logger.debug(query);
					preparedStatement = connection.prepareStatement(query);
					preparedStatement.executeUpdate();
					
					//Delete tasks from TASKS_IN_TASK_JOBS
					query = " DELETE FROM TASKS_IN_TASK_JOBS WHERE TASK_JOB_ID IN (0"+intgrsWithCommas+") ";
					logger.debug(query);
					preparedStatement = connection.prepareStatement(query);
					preparedStatement.executeUpdate();
				// A non-zero site id scopes the final job delete to that site. With 0, the jobs
				// are deleted by id alone.
				if(siteId != 0)
				{
					query = " DELETE FROM BACKUP_JOBS "
							+ " WHERE SITE_ID = ? AND BACKUP_JOB_ID IN (0"+intgrsWithCommas+") ";
					logger.debug(query);
					preparedStatement = connection.prepareStatement(query);
					preparedStatement.setInt(1, siteId);
				}
				else{
					query = " DELETE FROM BACKUP_JOBS " +
							" WHERE BACKUP_JOB_ID in(0"+intgrsWithCommas+") ";
					logger.debug(query);
					preparedStatement = connection.prepareStatement(query);
				}
					preparedStatement.executeUpdate();				
					connection.commit();
					// True is reached only after the commit, and every failure path leaves res
					// false.
					res = true;
				}
			}	
		}catch(SQLException exp){
			// Only the message is logged, without the stack trace, and the exception is not
			// rethrown.
			logger.error(exp.getMessage());
		}
		finally {
			dbManager.close(connection, preparedStatement);
		}	
		//Return false in other case
		return res;
	}

	/**
	 * Reports whether every execution row of a task-job session is finished, meaning it is
	 * SUCCESS, SUSPECT or FAILURE. A hash with no rows also counts as done. A database error
	 * returns false.
	 */
	public boolean isWholeTaskJobDone(long taskJobSessionHash){
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try{
			// The method looks for any row still outside the three final statuses, and one such
			// row is enough to answer false.
			String query = " SELECT ID FROM BACKUP_JOB_HISTORY "
					+ " WHERE TASK_JOB_SESSION_HASH = ? AND STATUS NOT IN ('SUCCESS','SUSPECT','FAILURE') " ;
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setLong(1, taskJobSessionHash);
			resultSet = preparedStatement.executeQuery();
			if(resultSet.next()){
				return false;
			}
			return true;
		}
		catch (SQLException e) {
			logger.error("error in isWholeTaskJobDone ",e);
			return false;
		}
		finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
	}
	/**
	 * @param taskJobSessionHash can be 0, in which case an empty map is returned
	 * @return
	 * @throws SQLException
	 */
	public Map<Integer, Map<Integer, DeviceHistory>> getDeviceHistoriesByTaskHash(long taskJobSessionHash) throws SQLException{
		// Groups the device results of a task-job session by task id, then by device id. A hash of
		// 0 short-circuits before any connection is opened.
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Map<Integer, Map<Integer, DeviceHistory>> result	= new HashMap<Integer, Map<Integer, DeviceHistory>>();
		if(taskJobSessionHash == 0L){
			return result;
		}
		try{
			// The hash filter applies to BACKUP_JOB_HISTORY through the join. Device rows not
			// linked to an execution are not returned.
			String query = "SELECT DBH.ID, DBH.DEVICE_ID, DBH.DEVICE_MONITOR_ID, DBH.BACKUP_JOB_HISTORY_ID, " +
					" DBH.BEGINTIMESTAMP, DBH.ENDTIMESTAMP, DBH.EXECUTIONTYPE, DBH.STATUS, DBH.STATUSREASON, " +
					" DBH.OPTION_ID, DBH.FILENAME, DBH.FILESIZE, DBH.ISENCRYPTED, DBH.INVENTORY, DBH.IS_DIFFER, " +
					" DBH.IS_ARCHIVE, BJH.TASK_ID "+
					" FROM DEVICE_BACKUP_HISTORY AS DBH "+
					" INNER JOIN BACKUP_JOB_HISTORY AS BJH ON DBH.BACKUP_JOB_HISTORY_ID = BJH.ID "+
					" WHERE TASK_JOB_SESSION_HASH = ? ";
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setLong(1, taskJobSessionHash);
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()){
				
				// A NULL TASK_ID is read as 0, so such rows are grouped under key 0.
				int taskId = resultSet.getInt("TASK_ID");
				// The inner map is created on the first row for each task. A later row for the
				// same task and device replaces the earlier one, and the query has no ORDER BY to
				// decide which row wins.
				if (!result.containsKey(taskId)){
					// create new hash
					result.put(taskId, new HashMap<Integer, DeviceHistory>());
				}
				// append device history to existing hash by task_id
				result.get(taskId).put(resultSet.getInt("DEVICE_ID"), 
						new DeviceHistory(resultSet.getInt("ID"),
								resultSet.getInt("DEVICE_ID"), 
								resultSet.getInt("DEVICE_MONITOR_ID"), 
								resultSet.getInt("BACKUP_JOB_HISTORY_ID"), 
								resultSet.getTimestamp("BEGINTIMESTAMP"), 
								resultSet.getTimestamp("ENDTIMESTAMP"), 
								resultSet.getString("EXECUTIONTYPE"),
								resultSet.getString("STATUS"), 
								StringUtils.filter(resultSet.getString("STATUSREASON")).replaceAll("[^a-zA-Z0-9 .,-\\=+)(_!]+", ""),
								resultSet.getInt("OPTION_ID"), 
								resultSet.getString("FILENAME"), 
								resultSet.getLong("FILESIZE"), 
								resultSet.getBoolean("ISENCRYPTED"), 
								resultSet.getString("INVENTORY"), 
								resultSet.getInt("IS_DIFFER"), 
								resultSet.getInt("IS_ARCHIVE"))
						);
			}
		}
		finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}
	
	/**
	 * Aggregates all execution rows of one task within a session: the earliest begin time, the
	 * latest end time and the TIMEDIFF between them. The returned object always carries the
	 * session hash. If the query fails, only the hash is set.
	 */
	public BackupJobHistory getTaskStartEndTimeInTaskJob(int taskId, long taskJobSessionHash){
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		// The result exists before the query runs, so the method never returns null.
		BackupJobHistory result = new BackupJobHistory();
		result.setTaskJobSessionHash(taskJobSessionHash);
		try{
			// An aggregate without GROUP BY returns one row even when nothing matches, and in that
			// case all three values are NULL.
			String query = " SELECT MIN(BEGINTIMESTAMP) AS MIN_BEGINTIME, MAX(ENDTIMESTAMP) AS MAX_ENDTIME, TIMEDIFF(MAX(ENDTIMESTAMP), MIN(BEGINTIMESTAMP)) AS DURATION "
					+ " FROM BACKUP_JOB_HISTORY "
					+ " WHERE TASK_ID = ? AND TASK_JOB_SESSION_HASH = ? " ;
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, taskId);
			preparedStatement.setLong(2, taskJobSessionHash);
			resultSet = preparedStatement.executeQuery();
			if(resultSet.next()){
				result.setBEGINTIMESTAMP(resultSet.getTimestamp("MIN_BEGINTIME"));
				result.setENDTIMESTAMP(resultSet.getTimestamp("MAX_ENDTIME"));
				result.setDuration(resultSet.getTime("DURATION"));
			}
		}
		catch (SQLException e) {
			// The error is logged and the partly filled result is returned, so callers cannot tell
			// a failure from an empty match.
			logger.error("error in getTaskStartEndTimeInTaskJob ",e);
			return result;
		}
		finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}
	
	/**
	 * Returns the devices whose result was SUCCESS for one task in one session, shaped as
	 * ITEM_TYPE 0 entries, the type used for devices in ITEMS_IN_BACKUP_JOBS, together with the
	 * device name and job id. A device with several successful rows appears several times.
	 */
	public List<Items_IN_BackupJob> getSuccessfulDevicesFromLastExecutedTask(long taskJobSessionHash, int taskId) throws SQLException{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<Items_IN_BackupJob> result	= new ArrayList<Items_IN_BackupJob>(); 
		try{
			// The literal 0 AS ITEM_TYPE marks every returned entry as a device.
			String query = " SELECT DBH.DEVICE_ID AS ITEM_ID, 0 AS ITEM_TYPE, BJH.BACKUP_JOB_ID, D.DEVICE_NAME AS ITEM_NAME "
					+ " FROM DEVICE_BACKUP_HISTORY AS DBH "
					+ " INNER JOIN BACKUP_JOB_HISTORY AS BJH ON DBH.BACKUP_JOB_HISTORY_ID = BJH.ID "
					+ " INNER JOIN DEVICES AS D ON DBH.DEVICE_ID = D.DEVICE_ID "
					+ " WHERE BJH.TASK_JOB_SESSION_HASH = ? AND TASK_ID = ? AND DBH.STATUS = 'SUCCESS' " ;
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setLong(1, taskJobSessionHash);
			preparedStatement.setInt(2, taskId);
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()){
				Items_IN_BackupJob item = new Items_IN_BackupJob(resultSet.getInt("BACKUP_JOB_ID"),
						resultSet.getInt("ITEM_TYPE"), resultSet.getInt("ITEM_ID"), resultSet.getString("ITEM_NAME"));
				result.add(item);
			}
		}
		finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}
	
	
	/**
	 * Lists task jobs with their schedule, notification and site names and a count of distinct
	 * devices covered, either directly (ITEM_TYPE 0) or through a group (ITEM_TYPE 1). Unlike
	 * select, the site name is left null when the job has no site.
	 */
	public List<BackupJobToShow> getAllTaskJobs(int siteId) throws SQLException{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<BackupJobToShow> result = new ArrayList<BackupJobToShow>();
		try{
			// The LEFT JOINs keep jobs without items, and COUNT(DISTINCT) gives those 0 while
			// counting a device reached both directly and through its group once.
			String query = 
				" SELECT BJ.BACKUP_JOB_ID, BJ.NAME, BJ.DESCRIPTION, BJ.SCHEDULE_ID, BJ.NOTIFICATION_ID, BJ.REG_SCHEDULE_FLAG, " +
				" SC.NAME AS SCHEDULE_NAME, N.NAME AS NOTIFICATION_NAME, SI.NAME AS SITE_NAME, "
				+ " COUNT(DISTINCT(D.DEVICE_ID)) AS AMOUNT_OF_DEVICES "
				+ " FROM BACKUP_JOBS AS BJ "
				+ " LEFT JOIN SITES AS SI ON BJ.SITE_ID = SI.ID  "
				+ " LEFT JOIN NOTIFICATIONS AS N ON BJ.NOTIFICATION_ID = N.ID  "
				+ " LEFT JOIN SCHEDULES AS SC ON BJ.SCHEDULE_ID = SC.ID  "
				+ " LEFT JOIN ITEMS_IN_BACKUP_JOBS AS ITEMS ON BJ.BACKUP_JOB_ID = ITEMS.BACKUP_JOB_ID  "
				+ " LEFT JOIN DEVICES AS D ON (ITEMS.ITEM_ID = D.DEVICE_ID AND ITEMS.ITEM_TYPE = 0) OR (ITEMS.ITEM_ID = D.GROUP_ID AND ITEMS.ITEM_TYPE = 1) "
				+" WHERE BJ.TYPE = 'TASK' " ;
			// A non-zero site id restricts the list, and 0 lists task jobs of all sites.
			if(siteId != 0)
				query += " AND BJ.SITE_ID = ?";
			query += " GROUP BY BJ.BACKUP_JOB_ID ";
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			if(siteId != 0)
				preparedStatement.setInt(1, siteId);
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()){
				BackupJobToShow taskJob = new BackupJobToShow();
				taskJob.setBACKUP_JOB_ID(resultSet.getInt("BACKUP_JOB_ID"));
				taskJob.setNAME(resultSet.getString("NAME"));
				taskJob.setDESCRIPTION(resultSet.getString("DESCRIPTION"));
				taskJob.setSCHEDULE_ID(resultSet.getInt("SCHEDULE_ID"));
				taskJob.setNOTIFICATION_ID(resultSet.getInt("NOTIFICATION_ID"));
				// The regular-schedule flag is reported only when the flag is set and the joined
				// schedule row exists.
				taskJob.setRegularScheduleSelected(resultSet.getBoolean("REG_SCHEDULE_FLAG") && resultSet.getString("SCHEDULE_NAME") != null);
				taskJob.setScheduleName(resultSet.getString("SCHEDULE_NAME"));
				taskJob.setNotificationName(resultSet.getString("NOTIFICATION_NAME"));
				taskJob.setSITE_NAME(resultSet.getString("SITE_NAME"));
				taskJob.setAmountOfDevices(resultSet.getInt("AMOUNT_OF_DEVICES"));
				taskJob.setType(JobTypeEnum.TASK);
				result.add(taskJob);
			} 
		}finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}	
		return result;
	}
	
	
	/**
	 * Takes a DEVICE_BACKUP_HISTORY id and follows its execution row to the owning job to read
	 * that job's diff-file setting. Returns false when the chain has no match or the query fails.
	 */
	public boolean isSendDiffFilesInNotification(int backupId){
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		boolean result = false;
		try{
			// Both joins are inner, so a device result that is detached from its execution, for
			// example after a job delete, yields no row and the result false.
			String query = " SELECT SEND_DIFF_FILES_IN_NOTIFICATION  FROM DEVICE_BACKUP_HISTORY AS DBH  " +
							"INNER JOIN BACKUP_JOB_HISTORY AS BJH ON DBH.BACKUP_JOB_HISTORY_ID = BJH.ID  "+
							"INNER JOIN BACKUP_JOBS AS BJ ON BJH.BACKUP_JOB_ID = BJ.BACKUP_JOB_ID  "+
							"WHERE DBH.ID = ? ";
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, backupId);
			resultSet = preparedStatement.executeQuery();
			if(resultSet.next()){
				result = resultSet.getBoolean("SEND_DIFF_FILES_IN_NOTIFICATION");
			}
		}
		catch (SQLException e) {
			// The exception is neither logged nor rethrown. A failure therefore looks the same as
			// the setting being off.
			result = false;
		}
		finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}
	
}
