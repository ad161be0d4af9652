/*
 * Reads compliance jobs and compliance execution history from the database for the mobile service.
 * Each public method takes a connection from the injected DBManager, runs one or two prepared
 * queries, maps the rows to mobile business objects and closes its JDBC resources in a finally
 * block. Job queries join each job with its site, compliance, section and the status of its newest
 * history row, then fill in a next-execution string from the schedule engine or from a stored
 * run-once date. History queries read DEVICE_BACKUP_HISTORY rows of execution type COMPLIANCE,
 * split by status into running and finished sets. A userSite above zero limits every query to that
 * site; zero or less returns rows for all sites.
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

/**
 * Database read methods for the mobile application Compliance service.
 */
@Repository("dbMobileComplianceManager")
public class DBMobileComplianceManager {
    /**
     * Every query string is written here at debug level before it is prepared.
     */
    private final Logger logger = Logger.getLogger(DBMobileComplianceManager.class);

    /**
     * Injected by Spring; supplies each method's connection and closes the connection, statement
     * and result set afterwards.
     */
    @Autowired
    private DBManager dbManager;

    /**
     * Gets short info for all compliance jobs for the role from the database.
     *
     * @param userSite the role site_id
     * @return short info of compliance jobs
     * @throws SQLException if a database access error occurs
     */
    public List<MobileJob> getAllComplianceJobs(int userSite) throws SQLException {
        List<MobileJob> result = new ArrayList<>();
        // Resources start as null so the finally block can close whatever was opened before a
        // failure.
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // The inner subquery keeps, for each JOB_ID, only the history row with the highest ID,
            // so CJH.STATUS is the status of the latest run. For example, a job with history IDs 3
            // (SUCCESS) and 9 (RUNNING) reports RUNNING. Because of the LEFT JOIN, a job with no
            // history still appears, with a null status.
            String query = " SELECT CJ.ID, CJ.NAME, S.NAME, CJ.DESCRIPTION, CJH.STATUS, CJ.SCHEDULE_ID, CJ.RUN_ONCE_DATE_TIME, C.NAME, CSEC.NAME " +
                    " FROM COMPLIANCE_JOBS AS CJ" +
                    " LEFT JOIN SITES AS S ON CJ.SITE_ID=S.ID " +
                    " LEFT JOIN COMPLIANCES AS C ON CJ.COMPLIANCE_ID=C.ID " +
                    " LEFT JOIN COMPLIANCE_SECTIONS AS CSEC ON CJ.SECTION_ID=CSEC.ID " +
                    " LEFT JOIN (SELECT CJH1.JOB_ID, CJH1.STATUS FROM COMPLIANCE_JOB_HISTORY AS CJH1 INNER JOIN (SELECT JOB_ID, MAX(ID) AS MAX_ID FROM COMPLIANCE_JOB_HISTORY GROUP BY JOB_ID) AS CJH2 ON CJH1.JOB_ID=CJH2.JOB_ID AND CJH1.ID=CJH2.MAX_ID) AS CJH ON CJ.ID=CJH.JOB_ID ";
            // The site condition and its parameter at index 1 are both added only when userSite is
            // positive, so the two checks must stay in step.
            if (userSite > 0)
                query += " WHERE CJ.SITE_ID=? ";

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            if (userSite > 0)
                preparedStatement.setInt(1, userSite);

            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                // The next execution and the field after it are passed as null; the next execution
                // is filled in below.
                MobileJob mobileJob = new MobileJob(resultSet.getInt("CJ.ID"), resultSet.getString("CJ.NAME"), resultSet.getString("S.NAME"),
                        resultSet.getString("CJ.DESCRIPTION"), resultSet.getString("CJH.STATUS"), null,
                        null, resultSet.getString("C.NAME"), resultSet.getString("CSEC.NAME"));

                // A positive schedule ID means a recurring job, so the next date comes from the
                // schedule engine. Any exception is swallowed and leaves the next execution unset.
                if (resultSet.getInt("CJ.SCHEDULE_ID") > 0) {
                    try {
                        mobileJob.setNextExecution(StringUtils.formatDate(ScheduleCreator.getInstance()
                                .getNextExecutionDate(resultSet.getInt("CJ.ID"), resultSet.getInt("CJ.SCHEDULE_ID"), ScheduleType.complianceJobSchedule)));
                    } catch (Exception e) {
                    }
                } else {
                    // A job without a schedule uses its run-once time, parsed as yyyy-MM-dd
                    // HH:mm:ss. A null or unparseable value throws inside the try and leaves the
                    // next execution unset.
                    try {
                        mobileJob.setNextExecution(StringUtils.formatDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                .parse(resultSet.getString("CJ.RUN_ONCE_DATE_TIME"))));
                    } catch (Exception e) {
                    }
                }

                result.add(mobileJob);
            }
        } finally {
            // Runs even when the query throws, so the connection is handed back on every path.
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return result;
    }

    /**
     * Gets full info for the specified compliance job by ID for the role from the database.
     *
     * @param userSite the role site_id
     * @param jobId    the compliance job_id
     * @return full info of the compliance job
     * @throws SQLException if a database access error occurs
     */
    public DetailedJob getComplianceJobDetails(int userSite, int jobId) throws SQLException {
        // Stays null when no job has this ID or the job belongs to another site, and null is then
        // returned to the caller.
        DetailedJob result = null;
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        // The item query gets its own statement and result set but reuses the same connection.
        PreparedStatement preparedStatementItems = null;
        ResultSet resultSetItems = null;
        try {
            String query = " SELECT CJ.ID, CJ.NAME, S.NAME, CJ.DESCRIPTION, CJH.STATUS, CJ.SCHEDULE_ID, CJ.RUN_ONCE_DATE_TIME, " +
                    "C.NAME, CSEC.NAME, SCH.NAME, N.NAME, CJ.REMEDIATION_REQUIRED " +
                    " FROM COMPLIANCE_JOBS AS CJ" +
                    " LEFT JOIN SITES AS S ON CJ.SITE_ID=S.ID" +
                    " LEFT JOIN SCHEDULES AS SCH ON CJ.SCHEDULE_ID=SCH.ID" +
                    " LEFT JOIN NOTIFICATIONS AS N ON CJ.NOTIFICATION_ID=N.ID " +
                    " LEFT JOIN COMPLIANCES AS C ON CJ.COMPLIANCE_ID=C.ID " +
                    " LEFT JOIN COMPLIANCE_SECTIONS AS CSEC ON CJ.SECTION_ID=CSEC.ID " +
                    " LEFT JOIN (SELECT CJH1.JOB_ID, CJH1.STATUS FROM COMPLIANCE_JOB_HISTORY AS CJH1 INNER JOIN (SELECT JOB_ID, MAX(ID) AS MAX_ID FROM COMPLIANCE_JOB_HISTORY GROUP BY JOB_ID) AS CJH2 ON CJH1.JOB_ID=CJH2.JOB_ID AND CJH1.ID=CJH2.MAX_ID) AS CJH ON CJ.ID=CJH.JOB_ID " +
                    " WHERE CJ.ID=? ";
            // The job ID is always parameter 1; the site, when filtered, is parameter 2.
            if (userSite > 0)
                query += " AND CJ.SITE_ID=? ";

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            preparedStatement.setInt(1, jobId);
            if (userSite > 0)
                preparedStatement.setInt(2, userSite);

            resultSet = preparedStatement.executeQuery();
            // Only the first row is read.
            if (resultSet.next()) {
                // The boolean argument is true when SCHEDULE_ID is 0, which JDBC getInt also
                // returns for SQL NULL, marking a job that has no schedule. Groups and devices are
                // passed as null and set after the item query.
                result = new DetailedJob(resultSet.getInt("CJ.ID"), resultSet.getString("CJ.NAME"), resultSet.getString("S.NAME"),
                        resultSet.getString("CJ.DESCRIPTION"), resultSet.getString("CJH.STATUS"), null, null,
                        resultSet.getString("C.NAME"), resultSet.getString("CSEC.NAME"), resultSet.getString("SCH.NAME"), resultSet.getInt("CJ.SCHEDULE_ID") == 0, resultSet.getString("N.NAME"),
                        resultSet.getBoolean("CJ.REMEDIATION_REQUIRED"), null, null);

                // Same next-execution rule as in the list method: schedule engine when scheduled,
                // otherwise the parsed run-once time, with failures leaving it unset.
                if (resultSet.getInt("CJ.SCHEDULE_ID") > 0) {
                    try {
                        result.setNextExecution(StringUtils.formatDate(ScheduleCreator.getInstance()
                                .getNextExecutionDate(resultSet.getInt("CJ.ID"), resultSet.getInt("CJ.SCHEDULE_ID"), ScheduleType.complianceJobSchedule)));
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        result.setNextExecution(StringUtils.formatDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                .parse(resultSet.getString("CJ.RUN_ONCE_DATE_TIME"))));
                    } catch (Exception e) {
                    }
                }
            }

            // Items are loaded only for a job that was found, so a missing job costs a single
            // query.
            if (result != null) {
                List<BasicGroup> jobGroups = new ArrayList<>();
                List<BasicDevice> jobDevices = new ArrayList<>();

                // Every item row is joined both to DEVICES and to DEVICE_GROUPS on the same
                // ITEM_ID. ITEM_TYPE decides which of the two joins holds the real data.
                query = " SELECT IICJ.ITEM_TYPE, IICJ.ITEM_ID, D.DEVICE_NAME, D.HOST, V.NAME, DG.GROUP_NAME " +
                        " FROM ITEMS_IN_COMPLIANCE_JOBS AS IICJ" +
                        " LEFT JOIN DEVICES AS D ON IICJ.ITEM_ID=D.DEVICE_ID" +
                        " LEFT JOIN VENDORS AS V ON D.VENDOR_ID=V.ID" +
                        " LEFT JOIN DEVICE_GROUPS AS DG ON IICJ.ITEM_ID=DG.ID " +
                        " WHERE IICJ.JOB_ID=? ";
                if (userSite > 0)
                    query += " AND IICJ.SITE_ID=? ";

                logger.debug(query);

                preparedStatementItems = connection.prepareStatement(query);
                preparedStatementItems.setInt(1, jobId);
                if (userSite > 0)
                    preparedStatementItems.setInt(2, userSite);

                resultSetItems = preparedStatementItems.executeQuery();
                while (resultSetItems.next()) {
                    // Type 1 is read as a group; any other type is read as a device. For example,
                    // row (1, 12) becomes group 12 named from DG.GROUP_NAME, while row (2, 12)
                    // becomes device 12 with name, host and vendor.
                    if (resultSetItems.getInt("IICJ.ITEM_TYPE") == 1) {
                        jobGroups.add(new BasicGroup(resultSetItems.getInt("IICJ.ITEM_ID"), resultSetItems.getString("DG.GROUP_NAME")));
                    } else {
                        jobDevices.add(new BasicDevice(resultSetItems.getInt("IICJ.ITEM_ID"), resultSetItems.getString("D.DEVICE_NAME"),
                                resultSetItems.getString("D.HOST"), resultSetItems.getString("V.NAME")));
                    }
                }

                // The group and device lists are set only when non-empty, so a job with no groups
                // or devices keeps null there rather than an empty list.
                if (jobGroups.size() > 0) {
                    result.setGroups(jobGroups);
                }

                if (jobDevices.size() > 0) {
                    result.setDevices(jobDevices);
                }
            }
        } finally {
            // Closes the job query's statement and result set, then the item query's pair, which
            // were opened on the same connection.
            dbManager.close(connection, preparedStatement, resultSet);
            dbManager.close(connection, preparedStatementItems, resultSetItems);
        }
        return result;
    }

    /**
     * Gets short info for the running compliance jobs for the role from the database.
     *
     * @param userSite the role site_id
     * @return short info of running histories for compliance jobs
     * @throws SQLException if a database access error occurs
     */
    public List<MobileHistory> getRunningHistories(int userSite) throws SQLException {
        List<MobileHistory> result = new ArrayList<>();
        // Remains null if the date settings cannot be read; rows then fall back to Date.toString.
        String dateFormat = null;
        try {
            dateFormat = TimeAndDateManager.getDateEntry().getDATE_FORMAT();

            if (dateFormat != null) {
                // Turns the configured date pattern into a SimpleDateFormat pattern: slashes
                // become dashes, spaces are removed, DD becomes dd, and a time part with a
                // trailing space is appended. For example, DD/MM/yyyy becomes "dd-MM-yyyy HH:mm:ss
                // ".
                dateFormat = dateFormat.replaceAll("/", "-").replaceAll(" ", "").replace("DD", "dd") + " HH:mm:ss ";
            }
        } catch (Exception ignored) {
        }
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // Running means any of the five in-progress statuses; only history rows whose
            // execution type is COMPLIANCE are read.
            String query = " SELECT DBH.ID, D.DEVICE_NAME, D.HOST, DBH.BEGINTIMESTAMP, DBH.STATUS " +
                    " FROM DEVICE_BACKUP_HISTORY AS DBH" +
                    " LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID=D.DEVICE_ID " +
                    " WHERE DBH.EXECUTIONTYPE='COMPLIANCE' " +
                    " AND DBH.STATUS IN ('STARTED', 'PENDING', 'ENQUEUED', 'RUNNING', 'TERMINATING') ";
            // The filter is on the device's site, so when filtering, history rows with no matching
            // device are dropped, because D.SITE_ID is null for them.
            if (userSite > 0)
                query += " AND D.SITE_ID=? ";
            // The highest history IDs come first, giving newest-first order.
            query += " ORDER BY DBH.ID DESC ";

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            if (userSite > 0)
                preparedStatement.setInt(1, userSite);

            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                // Every row is labelled with the fixed type Backup. The start time is formatted
                // with the derived pattern when one exists, using a new formatter for each row.
                result.add(new MobileHistory(resultSet.getInt("DBH.ID"), "Backup", resultSet.getString("D.DEVICE_NAME"),
                        resultSet.getString("D.HOST"), dateFormat != null ?
                        new SimpleDateFormat(dateFormat).format(new java.util.Date(resultSet.getTimestamp("DBH.BEGINTIMESTAMP").getTime())) :
                        new java.util.Date(resultSet.getTimestamp("DBH.BEGINTIMESTAMP").getTime()).toString(), resultSet.getString("DBH.STATUS"),
                        null));
            }
        } finally {
            // Releases the connection, statement and result set whether or not the query
            // succeeded.
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return result;
    }

    /**
     * Gets short info for the ended compliance jobs for the role from the database.
     *
     * @param userSite the role site_id
     * @return short info of histories of ended compliance jobs
     * @throws SQLException if a database access error occurs
     */
    public List<MobileHistory> getFinishedHistories(int userSite) throws SQLException {
        List<MobileHistory> result = new ArrayList<>();
        String dateFormat = null;
        try {
            // Same pattern derivation as for running histories; any failure leaves the pattern
            // null.
            dateFormat = TimeAndDateManager.getDateEntry().getDATE_FORMAT();

            if (dateFormat != null) {
                dateFormat = dateFormat.replaceAll("/", "-").replaceAll(" ", "").replace("DD", "dd") + " HH:mm:ss ";
            }
        } catch (Exception ignored) {
        }
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {

            // Finished means SUCCESS, SUSPECT or FAILURE, so each compliance history row falls
            // into at most one of the two history lists.
            String query = " SELECT DBH.ID, D.DEVICE_NAME, D.HOST, DBH.BEGINTIMESTAMP, DBH.STATUS " +
                    " FROM DEVICE_BACKUP_HISTORY AS DBH" +
                    " LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID=D.DEVICE_ID " +
                    " WHERE DBH.EXECUTIONTYPE='COMPLIANCE' AND DBH.STATUS IN ('SUCCESS', 'SUSPECT', 'FAILURE') ";
            // As with running histories, filtering by site goes through the joined device row.
            if (userSite > 0)
                query += " AND D.SITE_ID=? ";
            query += " ORDER BY DBH.ID DESC ";

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            if (userSite > 0)
                preparedStatement.setInt(1, userSite);

            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                // Rows are mapped exactly as for running histories, so both lists share one format
                // for the start time.
                result.add(new MobileHistory(resultSet.getInt("DBH.ID"), "Backup", resultSet.getString("D.DEVICE_NAME"),
                        resultSet.getString("D.HOST"), dateFormat != null ?
                        new SimpleDateFormat(dateFormat).format(new java.util.Date(resultSet.getTimestamp("DBH.BEGINTIMESTAMP").getTime())) :
                        new java.util.Date(resultSet.getTimestamp("DBH.BEGINTIMESTAMP").getTime()).toString(), resultSet.getString("DBH.STATUS"),
                        null));
            }
        } finally {
            // Closes this method's resources on both the normal and the exception path.
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return result;
    }
}
