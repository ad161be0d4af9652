/*
 * Reads TASK-type backup jobs and their device backup histories from the database and turns the
 * rows into mobile business objects. There are four queries: a job list, one job's details with
 * its groups and devices, running histories and finished histories. Each method builds its SQL and
 * adds a site filter only when userSite is positive. It then gets a connection from the injected
 * DBManager, binds the parameters in the order the placeholders were added, maps the rows and
 * closes its resources in a finally block. The two list methods and the detail method take
 * next-execution text from ScheduleCreator for regularly scheduled jobs, or from the stored
 * run-once date otherwise.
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

@Repository(value = "dbMobileTasksManager")
public class DBMobileTasksManager {
    private final Logger logger = Logger.getLogger(DBMobileTasksManager.class);
    
    /**
     * Spring fills this field, so the methods work only on a container-managed instance; it
     * supplies every connection and does all the closing.
     */
    @Autowired
    private DBManager dbManager;

    /**
     * Get all TASK type jobs for current user site
     */
    public List<MobileJob> getAllTaskJobs(int userSite) throws SQLException {
        List<MobileJob> result = new ArrayList<>();
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            // The subquery keeps the highest history ID per job, and the join back to
            // BACKUP_JOB_HISTORY picks up that row's status. The latest run's status is therefore
            // shown, and a job with no history still appears with a null status because both joins
            // are LEFT JOINs.
            String query = " SELECT BJ.BACKUP_JOB_ID, BJ.NAME, S.NAME, BJ.DESCRIPTION, BJH.STATUS, BJ.SCHEDULE_ID, BJ.REG_SCHEDULE_FLAG, "
                    + "BJ.RUN_ONCE_DATE "
                    + " FROM BACKUP_JOBS AS BJ "
                    + " LEFT JOIN SITES AS S "
                    + "ON BJ.SITE_ID = S.ID "
                    + " LEFT JOIN (SELECT MAX(ID) AS MAX_ID, BACKUP_JOB_ID FROM BACKUP_JOB_HISTORY GROUP BY BACKUP_JOB_ID) AS MAX_BJH "
                    + "ON MAX_BJH.BACKUP_JOB_ID = BJ.BACKUP_JOB_ID "
                    + " LEFT JOIN BACKUP_JOB_HISTORY AS BJH "
                    + "ON MAX_BJH.MAX_ID = BJH.ID "
                    + " WHERE TYPE='TASK' ";
            
            // A userSite of zero or less means no site filter, so jobs from every site are
            // returned. This test must match the one before setInt below, or placeholder 1 would
            // be missing or left unbound.
            if (userSite > 0) {
                query += " AND BJ.SITE_ID=? ";
            }

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            if (userSite > 0) {
                preparedStatement.setInt(1, userSite);
            }
            
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                MobileJob mobileJob = new MobileJob(
                    resultSet.getInt("BJ.BACKUP_JOB_ID"),
                    resultSet.getString("BJ.NAME"),
                    resultSet.getString("S.NAME"),
                    resultSet.getString("BJ.DESCRIPTION"),
                    resultSet.getString("BJH.STATUS"),
                    null,
                    "",
                    null,
                    null);

                // A set REG_SCHEDULE_FLAG means the next run is computed from the job's schedule
                // ID. Otherwise RUN_ONCE_DATE is parsed with the yyyy-MM-dd HH:mm:ss pattern. A
                // null column or text in another shape makes parse throw, and the empty catch
                // keeps the job in the list without that value.
                if (resultSet.getBoolean("BJ.REG_SCHEDULE_FLAG")) {
                    try {
                        mobileJob.setNextExecution(StringUtils.formatDate(ScheduleCreator.getInstance().getNextExecutionDate(resultSet.getInt("BJ.BACKUP_JOB_ID"), resultSet.getInt("BJ.SCHEDULE_ID"), ScheduleType.backupJobSchedule)));
                    } catch (Exception e) {}
                } else {
                    try {
                        mobileJob.setNextExecution(StringUtils.formatDate((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse(resultSet.getString("BJ.RUN_ONCE_DATE"))));
                    } catch (Exception e) {}
                }

                result.add(mobileJob);
            }
        } finally {
            // Runs on both success and exception, so the connection, statement and result set are
            // released even when a query fails.
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return result;
    }
    
    /**
     * Get TASK type job details
     */
    public DetailedJob getTaskJobDetails(int userSite, int jobId) throws SQLException {
        // Stays null and is returned as null when no row matches, for example an unknown ID, a
        // non-TASK job or a job at another site.
        DetailedJob result = null;
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        PreparedStatement preparedStatementItems = null;
        ResultSet resultSetItems = null;

        try {
            // Uses the same latest-history join as the job list, plus LEFT JOINs that add the
            // schedule name and notification name, which may be null.
            String query = " SELECT BJ.BACKUP_JOB_ID, BJ.NAME, S.NAME, BJ.DESCRIPTION, "
                    + "BJH.STATUS, BJ.SCHEDULE_ID, BJ.REG_SCHEDULE_FLAG, BJ.RUN_ONCE_DATE, "
                    + "SC.NAME, N.NAME "
                    + " FROM BACKUP_JOBS AS BJ "
                    + " LEFT JOIN SITES AS S ON BJ.SITE_ID = S.ID "
                    + " LEFT JOIN SCHEDULES AS SC ON BJ.SCHEDULE_ID = SC.ID "
                    + " LEFT JOIN NOTIFICATIONS AS N ON BJ.NOTIFICATION_ID = N.ID "
                    + " LEFT JOIN (SELECT MAX(ID) AS MAX_ID, BACKUP_JOB_ID FROM BACKUP_JOB_HISTORY GROUP BY BACKUP_JOB_ID) AS MAX_BJH "
                    + "ON MAX_BJH.BACKUP_JOB_ID = BJ.BACKUP_JOB_ID "
                    + " LEFT JOIN BACKUP_JOB_HISTORY AS BJH ON MAX_BJH.MAX_ID = BJH.ID "
                    + " WHERE TYPE='TASK' AND BJ.BACKUP_JOB_ID=? ";
            
            if (userSite > 0) {
                query += " AND BJ.SITE_ID=? ";
            }

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            // The job ID is always parameter 1, and the site ID becomes parameter 2 only when the
            // site clause was appended above.
            preparedStatement.setInt(1, jobId);
            
            if (userSite > 0) {
                preparedStatement.setInt(2, userSite);
            }
            
            resultSet = preparedStatement.executeQuery();

            // Only the first row is read. The job ID is fixed in the WHERE clause, so more rows
            // would come only from duplicate joins.
            if (resultSet.next()) {
                // The boolean built from REG_SCHEDULE_FLAG is negated, so it is true for run-once
                // jobs and false for regularly scheduled ones.
                result = new DetailedJob(
                        resultSet.getInt("BJ.BACKUP_JOB_ID"),
                        resultSet.getString("BJ.NAME"),
                        resultSet.getString("S.NAME"),
                        resultSet.getString("BJ.DESCRIPTION"),
                        resultSet.getString("BJH.STATUS"),
                        null,
                        "",
                        null,
                        null,
                        resultSet.getString("SC.NAME"),
                        (!resultSet.getBoolean("BJ.REG_SCHEDULE_FLAG")),
                        resultSet.getString("N.NAME"),
                        false,
                        null,
                        null);

                if (resultSet.getBoolean("BJ.REG_SCHEDULE_FLAG")) {
                    try {
                        result.setNextExecution(StringUtils.formatDate(ScheduleCreator.getInstance().getNextExecutionDate(resultSet.getInt("BJ.BACKUP_JOB_ID"), resultSet.getInt("BJ.SCHEDULE_ID"), ScheduleType.backupJobSchedule)));
                    } catch (Exception e) {}
                } else {
                    try {
                        result.setNextExecution(StringUtils.formatDate((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse(resultSet.getString("BJ.RUN_ONCE_DATE"))));
                    } catch (Exception e) {}
                }
            }
            
            // Items are queried only once a job row exists, and they reuse the connection that is
            // still open from the first query.
            if (result != null) {
                List<BasicGroup> jobGroups = new ArrayList<>();
                List<BasicDevice> jobDevices = new ArrayList<>();

                // ITEM_ID is joined against both DEVICES and DEVICE_GROUPS. Only the join that
                // matches ITEM_TYPE is read per row, so the other side's columns are ignored.
                query = " SELECT IIBJ.ITEM_TYPE, IIBJ.ITEM_ID, D.DEVICE_NAME, D.HOST, V.NAME, DG.GROUP_NAME "
                        + " FROM ITEMS_IN_BACKUP_JOBS AS IIBJ "
                        + "LEFT JOIN DEVICES AS D ON IIBJ.ITEM_ID=D.DEVICE_ID "
                        + "LEFT JOIN VENDORS AS V ON D.VENDOR_ID=V.ID "
                        + "LEFT JOIN DEVICE_GROUPS AS DG ON IIBJ.ITEM_ID=DG.ID "
                        + " WHERE IIBJ.BACKUP_JOB_ID=? ";

                if (userSite > 0) {
                    query += " AND IIBJ.SITE_ID=? ";
                }

                logger.debug(query);

                preparedStatementItems = connection.prepareStatement(query);
                preparedStatementItems.setInt(1, jobId);

                if (userSite > 0) {
                    preparedStatementItems.setInt(2, userSite);
                }

                resultSetItems = preparedStatementItems.executeQuery();

                while (resultSetItems.next()) {
                    // An ITEM_TYPE of 1 means a group, and any other value, including 0 from a
                    // null column, is treated as a device.
                    if (resultSetItems.getInt("IIBJ.ITEM_TYPE") == 1) { // Group
                        jobGroups.add(
                            new BasicGroup(
                                resultSetItems.getInt("IIBJ.ITEM_ID"),
                                resultSetItems.getString("DG.GROUP_NAME")));
                    } else { // Device
                        jobDevices.add(
                            new BasicDevice(
                                resultSetItems.getInt("IIBJ.ITEM_ID"), 
                                resultSetItems.getString("D.DEVICE_NAME"),        
                                resultSetItems.getString("D.HOST"),
                                resultSetItems.getString("V.NAME")));
                    }
                }

                // The setters run only for non-empty lists, so a job without groups or devices
                // keeps whatever the DetailedJob constructor stored for them.
                if (jobGroups.size() > 0) result.setGroups(jobGroups);
                if (jobDevices.size() > 0) result.setDevices(jobDevices);
            }
        } finally {
            // Closes the main query's resources first and then the item query's. The item
            // statement and result set are still null when no job row was found.
            dbManager.close(connection, preparedStatement, resultSet);
            dbManager.close(connection, preparedStatementItems, resultSetItems);
        }
        return result;
    }
    
    /**
     * Get histories for executing TASK jobs
     */
    public List<MobileHistory> getRunningHistories(int userSite) throws SQLException {
        List<MobileHistory> result = new ArrayList<>();
        // Stays null when the configured format cannot be read, and timestamps then fall back to
        // Date.toString().
        String dateFormat = null;
        
        try {
            dateFormat = TimeAndDateManager.getDateEntry().getDATE_FORMAT();
        
            if (dateFormat != null) {
                // Converts the stored format into a SimpleDateFormat pattern. For example,
                // MM/DD/yyyy becomes MM-DD-yyyy, then MM-dd-yyyy, and finally "MM-dd-yyyy HH:mm:ss
                // " with a trailing space. Without the DD-to-dd step, SimpleDateFormat would print
                // the day of the year.
                dateFormat = dateFormat.replaceAll("/", "-").replaceAll(" ", "").replace("DD", "dd") + " HH:mm:ss ";
            }
        } catch (Exception e) {}
        
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            // These five statuses count as still in progress, and only device histories started as
            // TASK executions are included.
            String query = " SELECT DBH.ID, D.DEVICE_NAME, D.HOST, DBH.BEGINTIMESTAMP, DBH.STATUS "
                    + " FROM DEVICE_BACKUP_HISTORY AS DBH "
                    + "LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID=D.DEVICE_ID "
                    + " WHERE DBH.EXECUTIONTYPE='TASK' "
                    + " AND DBH.STATUS IN ('STARTED', 'PENDING', 'ENQUEUED', 'RUNNING', 'TERMINATING') ";

            if (userSite > 0) {
                // The site filter is on the device's site rather than the job's, so histories for
                // devices outside userSite are left out.
                query += " AND D.SITE_ID=? ";
            }

            // Newest history entries come first, on the assumption that IDs grow with insertion
            // order.
            query += " ORDER BY DBH.ID DESC ";

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            if (userSite > 0) {
                preparedStatement.setInt(1, userSite);
            }
            
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                // Every entry carries the fixed type label "Task", because the query already
                // restricts EXECUTIONTYPE to TASK.
                result.add(new MobileHistory(
                    resultSet.getInt("DBH.ID"),
                    "Task",
                    resultSet.getString("D.DEVICE_NAME"),
                    resultSet.getString("D.HOST"),
                    (dateFormat != null)
                            ? new SimpleDateFormat(dateFormat).format(new Date(resultSet.getTimestamp("DBH.BEGINTIMESTAMP").getTime()))
                            : (new Date(resultSet.getTimestamp("DBH.BEGINTIMESTAMP").getTime())).toString(),
                    resultSet.getString("DBH.STATUS"),
                    null));
            }
        } finally {
            // Releases the connection, statement and result set whether the loop finishes or a
            // column read throws.
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return result;
    }
    
    /**
     * Get histories for finished TASK jobs
     */
    public List<MobileHistory> getFinishedHistories(int userSite) throws SQLException {
        List<MobileHistory> result = new ArrayList<>();
        // Filled the same way as in getRunningHistories. A failure there is swallowed and leaves
        // the value null, which selects the Date.toString() output.
        String dateFormat = null;
        
        try {
            dateFormat = TimeAndDateManager.getDateEntry().getDATE_FORMAT();
        
            if (dateFormat != null) {
                // Applies the same pattern conversion, so running and finished lists show begin
                // times in the same form.
                dateFormat = dateFormat.replaceAll("/", "-").replaceAll(" ", "").replace("DD", "dd") + " HH:mm:ss ";
            }
        } catch (Exception e) {}
        
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            // Selects only the three final outcomes, SUCCESS, SUSPECT and FAILURE, which do not
            // overlap the in-progress statuses used by getRunningHistories.
            String query = " SELECT DBH.ID, D.DEVICE_NAME, D.HOST, DBH.BEGINTIMESTAMP, DBH.STATUS "
                    + " FROM DEVICE_BACKUP_HISTORY AS DBH "
                    + "LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID=D.DEVICE_ID "
                    + " WHERE DBH.EXECUTIONTYPE='TASK' AND DBH.STATUS IN ('SUCCESS', 'SUSPECT', 'FAILURE') ";
            
            if (userSite > 0) {
                // As with running histories, this filters on the device's site, and the site ID is
                // bound as parameter 1 only when this clause is present.
                query += " AND D.SITE_ID=? ";
            }

            // Orders by history ID descending so the most recently created records come first.
            query += " ORDER BY DBH.ID DESC ";

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            if (userSite > 0) {
                preparedStatement.setInt(1, userSite);
            }
            
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                // Builds each entry exactly as the running list does. Only the status values in
                // the query differ, so a change to one mapping usually belongs in both.
                result.add(new MobileHistory(
                    resultSet.getInt("DBH.ID"),
                    "Task",
                    resultSet.getString("D.DEVICE_NAME"),
                    resultSet.getString("D.HOST"),
                    (dateFormat != null)
                            ? new SimpleDateFormat(dateFormat).format(new Date(resultSet.getTimestamp("DBH.BEGINTIMESTAMP").getTime()))
                            : (new Date(resultSet.getTimestamp("DBH.BEGINTIMESTAMP").getTime())).toString(),
                    resultSet.getString("DBH.STATUS"),
                    null));
            }
        } finally {
            // Closing in finally keeps a failed query or mapping from leaving the connection open.
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return result;
    }
}
