/*
 * Reads, counts, inserts, updates and deletes rows of the SCHEDULES table and lists the backup
 * jobs that point at a schedule. Each method gets its own connection from the injected DBManager
 * and hands it back through dbManager.close in a finally block, so no connection or statement is
 * kept between calls. A positive site id narrows most queries to one site, and a zero or negative
 * id returns schedules of every site. A schedule with no site is stored with a NULL SITE_ID and
 * shown with the site name "Global". Update and RemoveSchedule turn off auto-commit and clear the
 * schedule id from the tables that refer to it. They do this before changing SCHEDULES itself, and
 * commit everything once at the end.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.BackupJob;
import com.dornerel.backbox.business.objects.Schedule;
import com.dornerel.backbox.business.objects.json.FilterSortQuery;
import com.dornerel.backbox.data.access.db.DBManager;
import com.dornerel.backbox.schedule.ScheduleCreator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this bean as "dbScheduleManager" and fills dbManager by field injection, so an
 * instance made with new outside the container has a null dbManager and fails on its first query.
 */
@Repository("dbScheduleManager")
public class DBScheduleManager implements IDBScheduleManager {

    private final Logger logger = Logger.getLogger(DBScheduleManager.class);
    /**
     * Source of every connection used here and the helper that closes connections, statements and
     * result sets after each call.
     */
    @Autowired
    private DBManager dbManager;

    @Override
    public List<Schedule> SelectAll(int siteId) throws SQLException {
        logger.debug("Starting getting all schedules by site id: " + siteId);

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        List<Schedule> scheduleList = new ArrayList<>();

        try {
            String strQUERY = " SELECT SC.ID, SC.SITE_ID, SC.NAME, SC.DESCRIPTION, SC.CREATE_DATE, SC.MODIFY_DATE, SC.SCHEDULE, SI.NAME AS SITE_NAME  FROM SCHEDULES AS SC LEFT JOIN SITES AS SI ON SC.SITE_ID = SI.ID ";
            if (siteId > 0) {
                strQUERY += " WHERE SC.SITE_ID = ? ";
            }
            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            // This test must match the one that built the query, or the number of bound parameters
            // would not match the placeholders.
            if (siteId > 0) {
                preparedStatement.setInt(1, siteId);
            }
            resultSet = preparedStatement.executeQuery();
            // Any exception is logged and rethrown as an SQLException.
            while ((resultSet.next())) {
                String site_name = resultSet.getString("SITE_NAME");
                // A schedule with no site has no joined SITES row, so SITE_NAME is null and is
                // replaced by "Global".
                if (site_name == null) {
                    site_name = "Global";
                }

                // check if this schedule is in use
                int in_use = ScheduleCreator.getInstance().isInUse(resultSet.getInt("ID")) ? 1 : 0;
                // The dates are read with getTimestamp, as in the other selects.
                Timestamp creationDate = resultSet.getTimestamp("CREATE_DATE");
                Timestamp modifyDate = resultSet.getTimestamp("MODIFY_DATE");
                // The in-use flag given here comes from ScheduleCreator, asked once per row, and
                // is turned from a boolean into 1 or 0. selectAllBySiteId and SelectByID instead
                // compute it in SQL from BACKUP_JOBS.
                Schedule schedule = new Schedule(resultSet.getInt("ID"), resultSet.getInt("SITE_ID"),
                        resultSet.getString("SC.NAME"), resultSet.getString("DESCRIPTION"), creationDate, modifyDate,
                        resultSet.getString("SCHEDULE"), site_name, in_use);
                scheduleList.add(schedule);
            }
        } catch (Exception e) {
            logger.error("Exception while getting all schedules", e);
            // An SQLException is passed on unchanged and any other exception is wrapped, so
            // callers only ever see SQLException. The finally block still closes the resources.
            throw e instanceof SQLException ? (SQLException) e : new SQLException(e);
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        logger.debug("Ending getting all schedules by site id: " + siteId);
        return scheduleList;
    }

    @Override
    public int count(int site_id, FilterSortQuery scheduleQuery) throws SQLException {
        logger.debug("Starting counting all schedules by site id: " + site_id);
        Connection connection = null;
        PreparedStatement preparedStatement = null;

        ResultSet resultSet = null;
        int size = 0;
        try {
            String strQUERY = "SELECT  COUNT(*) AS SCHEDULE_COUNT FROM SCHEDULES";
            if (site_id != 0) {
                strQUERY += " WHERE SITE_ID=? ";
            }

            logger.debug(strQUERY);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);


            if (site_id != 0) {
                preparedStatement.setInt(1, site_id);
            }


            resultSet = preparedStatement.executeQuery();
            // Errors are logged and rethrown as an SQLException.
            if (resultSet.next()) {
                size = resultSet.getInt("SCHEDULE_COUNT");
            }
        } catch (Exception e) {
            logger.error("", e);
            throw e instanceof SQLException ? (SQLException) e : new SQLException(e);
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        logger.debug("Ending counting all schedules by site id: " + site_id);
        return size;
    }

    @Override
    public HashMap<Integer, Schedule> SelectAll() throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        HashMap<Integer, Schedule> scheduleList = new HashMap<>();

        try {
            String strQUERY = "SELECT ID, SITE_ID, NAME, DESCRIPTION, CREATE_DATE, MODIFY_DATE, SCHEDULE FROM SCHEDULES";

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            resultSet = preparedStatement.executeQuery();
            while ((resultSet.next())) {
                Timestamp creationDate = resultSet.getTimestamp("CREATE_DATE");
                Timestamp modifyDate = resultSet.getTimestamp("MODIFY_DATE");

                String site_name = "Global";

                Schedule schedule = new Schedule(resultSet.getInt("ID"), resultSet.getInt("SITE_ID"),
                        resultSet.getString("NAME"), resultSet.getString("DESCRIPTION"), creationDate,
                        modifyDate, resultSet.getString("SCHEDULE"), site_name, 1);

                // The map is keyed by schedule ID, so it holds one entry per ID.
                scheduleList.put(schedule.getID(), schedule);
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return scheduleList;
    }

    @Override
    public List<Schedule> selectAllBySiteId(int siteId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        List<Schedule> scheduleList = new ArrayList<>();

        try {
            String query = " SELECT SC.ID, SITE_ID, SC.NAME, SI.NAME, DESCRIPTION, CREATE_DATE, MODIFY_DATE, SCHEDULE, " +
                    " IF((SELECT COUNT(*) FROM BACKUP_JOBS WHERE SCHEDULE_ID = SC.ID) > 0, 1, 0) AS IN_USE " +
                    " FROM SCHEDULES AS SC LEFT JOIN SITES AS SI ON SC.SITE_ID = SI.ID ";
            if (siteId > 0)
                query += " WHERE SITE_ID=? ";
            query += " ORDER BY SC.NAME ";
            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            // Must agree with the test above that appended the WHERE clause, so that parameter 1
            // exists only when the clause does.
            if (siteId > 0)
                preparedStatement.setInt(1, siteId);

            resultSet = preparedStatement.executeQuery();
            // getInt returns 0 for an SQL NULL, so a schedule saved without a site reads back with
            // SITE_ID 0.
            while ((resultSet.next())) {
                // A row with no site is labelled "Global".
                scheduleList.add(new Schedule(resultSet.getInt("SC.ID"), resultSet.getInt("SITE_ID"),
                        resultSet.getString("SC.NAME"), resultSet.getString("DESCRIPTION"),
                        resultSet.getTimestamp("CREATE_DATE"), resultSet.getTimestamp("MODIFY_DATE"),
                        resultSet.getString("SCHEDULE"), resultSet.getInt("SITE_ID") > 0 ? resultSet.getString("SI.NAME") : "Global",
                        resultSet.getInt("IN_USE")));
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return scheduleList;
    }


    @Override
    public Schedule SelectByID(int siteId, int scheduleId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        Schedule res = null;
        try {
            String query = " SELECT SC.ID, SITE_ID, SC.NAME, SI.NAME, DESCRIPTION, CREATE_DATE, MODIFY_DATE, SCHEDULE, " +
                    " IF((SELECT COUNT(*) FROM BACKUP_JOBS WHERE SCHEDULE_ID = SC.ID) > 0, 1, 0) AS IN_USE " +
                    " FROM SCHEDULES AS SC LEFT JOIN SITES AS SI ON SC.SITE_ID = SI.ID " +
                    " WHERE SC.ID = ? ";

            if (siteId > 0)
                query += " AND SITE_ID=? ";

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, scheduleId);

            if (siteId > 0)
                preparedStatement.setInt(2, siteId);

            resultSet = preparedStatement.executeQuery();
            // The ID filter gives at most one row, so only the first row is read.
            if (resultSet.next()) {
                res = new Schedule(resultSet.getInt("SC.ID"), resultSet.getInt("SITE_ID"), resultSet.getString("SC.NAME"),
                        resultSet.getString("DESCRIPTION"), resultSet.getTimestamp("CREATE_DATE"),
                        resultSet.getTimestamp("MODIFY_DATE"), resultSet.getString("SCHEDULE"),
                        resultSet.getInt("SITE_ID") > 0 ? resultSet.getString("SI.NAME") : "Global", resultSet.getInt("IN_USE"));
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return res;
    }


    @Override
    public Schedule Insert(Schedule schedule) throws SQLException {
        java.util.Date currDate = new java.util.Date();
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        Schedule result = null;

        try {
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement("INSERT INTO SCHEDULES ( " + "SITE_ID, "
                    + "NAME, " + "DESCRIPTION, " + "CREATE_DATE, " + "MODIFY_DATE, " + "SCHEDULE) VALUES(?, ?, ?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS);

            // A site id of 0 is stored as NULL, the reverse of getInt turning NULL into 0 on read.
            // That is how a "Global" schedule makes the round trip.
            if (schedule.getSITE_ID() != 0)
                preparedStatement.setInt(1, schedule.getSITE_ID());
            else
                preparedStatement.setNull(1, Types.INTEGER);


            preparedStatement.setString(2, schedule.getNAME());

            preparedStatement.setString(3, schedule.getDESCRIPTION());


            preparedStatement.setTimestamp(4, new Timestamp(currDate.getTime()));
            preparedStatement.setTimestamp(5, new Timestamp(currDate.getTime()));
            preparedStatement.setString(6, schedule.getSCHEDULE());
            int affectedRows = preparedStatement.executeUpdate();
            // A zero row count means nothing was stored, so the method fails before asking for a
            // key.
            if (affectedRows == 0) {
                throw new SQLException("Creating schedule failed, no rows affected.");
            }
            // The database-generated ID is read from the key result set and written into the
            // caller's object. No key is treated as a failure even though the row count was
            // positive.
            generatedKeys = preparedStatement.getGeneratedKeys();
            if (generatedKeys.next()) {
                schedule.setID(generatedKeys.getInt(1));
                schedule.setCREATE_DATE(currDate);
                schedule.setMODIFY_DATE(currDate);
                result = schedule;
            } else {
                throw new SQLException("Creating schedule failed, no generated key obtained.");
            }
        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }
        return result;
    }

    @Override
    public Schedule Update(Schedule schedule, boolean removeScheduleFromJobs) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        Schedule result = null;
        try {
            connection = dbManager.getConnection();
            // With auto-commit off, the reference clearing and the SCHEDULES update become visible
            // together at the commit below. An exception thrown earlier skips that commit.
            connection.setAutoCommit(false);

            if (removeScheduleFromJobs) {
                String removeScheduleQuery = " UPDATE REPORTS SET SCHEDULE_ID = NULL WHERE SCHEDULE_ID = ? ";
                preparedStatement = connection.prepareStatement(removeScheduleQuery);
                logger.debug(removeScheduleQuery);
                preparedStatement.setInt(1, schedule.getID());
                preparedStatement.executeUpdate();
                // Each statement is closed before the variable is reused, because the finally
                // block only closes the last statement held in preparedStatement.
                preparedStatement.close();

                removeScheduleQuery = " UPDATE BACKUP_JOBS SET SCHEDULE_ID = NULL WHERE SCHEDULE_ID = ? ";
                preparedStatement = connection.prepareStatement(removeScheduleQuery);
                logger.debug(removeScheduleQuery);
                preparedStatement.setInt(1, schedule.getID());
                preparedStatement.executeUpdate();
                preparedStatement.close();

                removeScheduleQuery = " UPDATE COMPLIANCE_JOBS SET SCHEDULE_ID = NULL WHERE SCHEDULE_ID = ? ";
                preparedStatement = connection.prepareStatement(removeScheduleQuery);
                logger.debug(removeScheduleQuery);
                preparedStatement.setInt(1, schedule.getID());
                preparedStatement.executeUpdate();
                preparedStatement.close();

                // LDAP_SERVERS names its reference column IMPORT_SCHEDULE_ID rather than
                // SCHEDULE_ID.
                removeScheduleQuery = " UPDATE LDAP_SERVERS SET IMPORT_SCHEDULE_ID = NULL WHERE IMPORT_SCHEDULE_ID = ? ";
                preparedStatement = connection.prepareStatement(removeScheduleQuery);
                logger.debug(removeScheduleQuery);
                preparedStatement.setInt(1, schedule.getID());
                preparedStatement.executeUpdate();
                preparedStatement.close();
            }

            String strQUERY = "UPDATE SCHEDULES SET " + "SITE_ID=?, " + "NAME=?,"
                    + "DESCRIPTION=?, " + "MODIFY_DATE=?, " + "SCHEDULE=? WHERE ID=?";
            logger.debug(strQUERY);
            preparedStatement = connection.prepareStatement(strQUERY);
            if (schedule.getSITE_ID() != 0)
                preparedStatement.setInt(1, schedule.getSITE_ID());
            else
                preparedStatement.setNull(1, Types.INTEGER);


            preparedStatement.setString(2, schedule.getNAME());

            preparedStatement.setString(3, schedule.getDESCRIPTION());
            preparedStatement.setTimestamp(4, new Timestamp((new java.util.Date()).getTime()));
            preparedStatement.setString(5, schedule.getSCHEDULE());
            preparedStatement.setInt(6, schedule.getID());

            int affectedRows = preparedStatement.executeUpdate();
            // Zero rows means no schedule has this ID. The exception is thrown before the commit,
            // so the reference clearing above is not committed.
            if (affectedRows == 0) {
                throw new SQLException("Updating device failed, no rows affected.");
            }
            result = schedule;
            connection.commit();
        } finally {
            dbManager.close(connection, preparedStatement);
        }
        return result;
    }

    @Override
    public void RemoveSchedule(int ID) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try {
            connection = dbManager.getConnection();
            connection.setAutoCommit(false);
            //Remove schedule from backup jobs
            String strQUERY = "UPDATE BACKUP_JOBS SET SCHEDULE_ID = NULL WHERE SCHEDULE_ID = ?";
            logger.debug(strQUERY);
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, ID);
            preparedStatement.executeUpdate();
            preparedStatement.close();

            strQUERY = "UPDATE COMPLIANCE_JOBS SET SCHEDULE_ID = NULL WHERE SCHEDULE_ID = ?";
            logger.debug(strQUERY);
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, ID);
            preparedStatement.executeUpdate();
            preparedStatement.close();

            // DISCOVERY_SCAN_DETAILS and SNMP_DETAILS call the column scheduleId rather than
            // SCHEDULE_ID.
            strQUERY = "UPDATE DISCOVERY_SCAN_DETAILS SET scheduleId = NULL WHERE scheduleId = ?";
            logger.debug(strQUERY);
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, ID);
            preparedStatement.executeUpdate();
            preparedStatement.close();

            strQUERY = "UPDATE REPORTS SET SCHEDULE_ID = NULL WHERE SCHEDULE_ID = ?";
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, ID);
            preparedStatement.executeUpdate();
            preparedStatement.close();

            strQUERY = "UPDATE SNMP_DETAILS SET scheduleId = NULL WHERE scheduleId = ?";
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, ID);
            preparedStatement.executeUpdate();
            preparedStatement.close();

            //Remove schedule from schedules
            strQUERY = "DELETE FROM SCHEDULES WHERE ID=?";
            logger.debug(strQUERY);
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, ID);
            // The row count is not checked, so removing an ID that does not exist finishes without
            // an error.
            preparedStatement.executeUpdate();

            connection.commit();

        } finally {
            dbManager.close(connection, preparedStatement);
        }
    }

    @Override
    public List<BackupJob> getJobsAssignedToScheduler(int siteId, int schedulerId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        List<BackupJob> listOfJobs = new ArrayList<>();
        try {
            String query = " SELECT * FROM BACKUP_JOBS WHERE SCHEDULE_ID=? ";

            if (siteId > 0)
                query += " AND SITE_ID=? ";

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            // The schedule ID is always parameter 1, and the site ID is bound as parameter 2 only
            // when the AND clause was appended above.
            preparedStatement.setInt(1, schedulerId);
            if (siteId > 0)
                preparedStatement.setInt(2, siteId);
            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                BackupJob job = new BackupJob();
                job.setNAME(resultSet.getString("NAME"));
                job.setBACKUP_JOB_ID(resultSet.getInt("BACKUP_JOB_ID"));
                listOfJobs.add(job);
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return listOfJobs;
    }
}
