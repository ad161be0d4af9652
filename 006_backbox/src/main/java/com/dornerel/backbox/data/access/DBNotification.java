/*
 * Reads and writes notification records, and their links to users, jobs and reports, through plain
 * JDBC. Each public method takes its own connection from the injected DBManager and hands the
 * connection, statement and result set back to DBManager.close in a finally block. A site id above
 * zero narrows most queries to that site: a SITE_ID condition is appended and bound as the last
 * parameter, while zero or less leaves the query spanning all sites. Site id 0 is written to the
 * database as NULL. On reading, a null SITE_ID comes back as 0 and gets the site name "Global".
 * Deleting notifications runs as one transaction that detaches every reference to them before
 * removing the rows themselves.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.BackupJob;
import com.dornerel.backbox.business.objects.Notification;
import com.dornerel.backbox.business.objects.NotificationUser;
import com.dornerel.backbox.business.objects.NotificationUserDetails;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Performs database interaction with notification table.
 */
@Repository("dbNotificationManager")
public class DBNotification implements IDBNotification {

    /** Logger used for logging. */
    private final Logger logger = Logger.getLogger(DBDeviceManager.class.getName());

    /**
     * Spring injects this manager. Every method gets its connection from it and relies on its
     * close overloads to release resources, even when a statement throws.
     */
    @Autowired
    private DBManager dbManager;

    /**
     * Writes a new row, copies the key the database generated into the ID of the passed object,
     * and returns that same object. A site id of 0 is stored as NULL rather than 0, so a
     * notification saved with SITE_ID 0 is read back with site 0 and the name "Global". No
     * affected row, or no generated key, throws SQLException, so a normal return always carries an
     * ID.
     */
    @Override
    public Notification insert(Notification notification) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        Notification result = null;

        try {
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement("INSERT INTO NOTIFICATIONS (NAME, SITE_ID,  DESCRIPTION, EMAIL, SYSLOG, CREATION_DATE, MODIFICATION_DATE, SNMP, HTTP, "
                    + "ALERTS) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    Statement.RETURN_GENERATED_KEYS);

            preparedStatement.setString(1, notification.getNAME());

            if (notification.getSITE_ID() != 0)
                preparedStatement.setInt(2, notification.getSITE_ID());
            else
                preparedStatement.setNull(2, java.sql.Types.INTEGER);

            preparedStatement.setString(3, notification.getDESCRIPTION());
            preparedStatement.setBoolean(4, notification.getEMAIL());
            preparedStatement.setBoolean(5, notification.getSYSLOG());
            // Creation and modification dates both take the current time on insert; update later
            // refreshes only the modification date.
            preparedStatement.setTimestamp(6, new Timestamp(new Date().getTime()));
            preparedStatement.setTimestamp(7, new Timestamp(new Date().getTime()));

            preparedStatement.setBoolean(8, notification.getSNMP());
            preparedStatement.setBoolean(9, notification.getHTTP());
            preparedStatement.setBoolean(10, notification.getALERTS());

            int affectedRows = preparedStatement.executeUpdate();

            if (affectedRows == 0) {
                throw new SQLException("Creating notification failed, no rows affected.");
            }

            // getGeneratedKeys yields the key because the statement was prepared with
            // RETURN_GENERATED_KEYS. The first column of the first row is taken as the new ID.
            generatedKeys = preparedStatement.getGeneratedKeys();
            if (generatedKeys.next()) {
                notification.setID(generatedKeys.getInt(1));
            } else {
                throw new SQLException("Creating notification failed, no generated key obtained.");
            }

            result = notification;
        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }

        return result;
    }

    /**
     * Returns every notification with its site name, or only those of one site when siteId is
     * above zero; zero or a negative id returns all sites. The LEFT JOIN keeps notifications whose
     * SITE_ID is NULL. getInt turns that NULL into 0, so such rows get the name "Global" instead
     * of the null S.NAME. An empty table yields an empty list, never null.
     */
    @Override
    public List<Notification> selectAll(int siteId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<Notification> notificationList = new ArrayList<Notification>();
        try {
            String query = " SELECT N.ID, N.NAME, SITE_ID, S.NAME, DESCRIPTION, EMAIL, SYSLOG, CREATION_DATE, MODIFICATION_DATE, SNMP, HTTP, ALERTS "
                    + " FROM NOTIFICATIONS AS N "
                    + "LEFT JOIN SITES AS S ON N.SITE_ID = S.ID ";

            if (siteId > 0) {
                query += " WHERE SITE_ID=? ";
            }
            logger.debug(query);

            connection = dbManager.getConnection();

            preparedStatement = connection.prepareStatement(query);

            if (siteId > 0)
                preparedStatement.setInt(1, siteId);

            resultSet = preparedStatement.executeQuery();

            // The site id is read once and used both as the stored id and to choose between the
            // joined site name and "Global".
            while (resultSet.next()) {
                int notiSiteId = resultSet.getInt("SITE_ID");
                Notification notification = new Notification(resultSet.getInt("N.ID"), resultSet.getString("N.NAME"), notiSiteId,
                        notiSiteId > 0 ? resultSet.getString("S.NAME") : "Global", resultSet.getString("DESCRIPTION"), resultSet.getBoolean("EMAIL")
                        , resultSet.getBoolean("SYSLOG"), resultSet.getBoolean("SNMP"), resultSet.getBoolean("HTTP"), resultSet.getBoolean("ALERTS")
                        , resultSet.getTimestamp("CREATION_DATE"), resultSet.getTimestamp("MODIFICATION_DATE"), "");

                notificationList.add(notification);
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return notificationList;
    }


    /**
     * Same lookup as selectAll, but the rows are sorted by notification name. An empty result is
     * an empty list.
     */
    @Override
    public List<Notification> selectAllBySite(int siteId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<Notification> notificationList = new ArrayList<Notification>();
        try {
            String query = " SELECT N.ID, N.NAME, SITE_ID, S.NAME, DESCRIPTION, EMAIL, SYSLOG, CREATION_DATE, MODIFICATION_DATE, SNMP, HTTP, ALERTS "
                    + " FROM NOTIFICATIONS AS N "
                    + "LEFT JOIN SITES AS S ON N.SITE_ID = S.ID ";

            if (siteId > 0) {
                query += " WHERE SITE_ID=? ";
            }
            // ORDER BY is appended only after the optional WHERE clause, because SQL requires it
            // to come last; swapping the two appends would produce an invalid query.
            query += " ORDER BY N.NAME ";
            logger.debug(query);

            connection = dbManager.getConnection();

            preparedStatement = connection.prepareStatement(query);

            if (siteId > 0)
                preparedStatement.setInt(1, siteId);

            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                Notification notification = new Notification(resultSet.getInt("N.ID"), resultSet.getString("N.NAME"),
                        resultSet.getInt("SITE_ID"), (resultSet.getInt("SITE_ID") > 0) ? resultSet.getString("S.NAME") : "Global",
                        resultSet.getString("DESCRIPTION"), resultSet.getBoolean("EMAIL"), resultSet.getBoolean("SYSLOG"),
                        resultSet.getBoolean("SNMP"), resultSet.getBoolean("HTTP"), resultSet.getBoolean("ALERTS"),
                        resultSet.getTimestamp("CREATION_DATE"), resultSet.getTimestamp("MODIFICATION_DATE"), "");
                notificationList.add(notification);
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return notificationList;
    }

    /**
     * Fetches one notification by id and returns null when no row matches. With siteId above zero
     * the row must also belong to that site, so an id from another site also yields null.
     */
    @Override
    public Notification selectNotification(int siteId, int notificationId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Notification notification = null;
        try {
            String query = "SELECT N.ID, N.NAME, SITE_ID, S.NAME, DESCRIPTION, EMAIL, SYSLOG, CREATION_DATE, MODIFICATION_DATE, SNMP"
                    + ", HTTP, ALERTS "
                    + " FROM NOTIFICATIONS AS N "
                    + "LEFT JOIN SITES AS S ON N.SITE_ID = S.ID "
                    + " WHERE N.ID = ? ";
            if (siteId > 0) {
                query += " AND SITE_ID=? ";
            }
            logger.debug(query);

            connection = dbManager.getConnection();

            preparedStatement = connection.prepareStatement(query);

            // The id is bound at position 1 and the site at 2, matching the order in which the two
            // conditions appear in the query.
            preparedStatement.setInt(1, notificationId);

            if (siteId > 0)
                preparedStatement.setInt(2, siteId);

            resultSet = preparedStatement.executeQuery();

            if (resultSet.next()) {
                notification = new Notification(resultSet.getInt("N.ID"), resultSet.getString("N.NAME"),
                        resultSet.getInt("SITE_ID"), (resultSet.getInt("SITE_ID") > 0) ? resultSet.getString("S.NAME") : "Global",
                        resultSet.getString("DESCRIPTION"), resultSet.getBoolean("EMAIL"),
                        resultSet.getBoolean("SYSLOG"), resultSet.getBoolean("SNMP"), resultSet.getBoolean("HTTP"),
                        resultSet.getBoolean("ALERTS"), resultSet.getTimestamp("CREATION_DATE"),
                        resultSet.getTimestamp("MODIFICATION_DATE"), "");
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return notification;
    }

    /**
     * Looks up a notification by exact name, optionally within one site, and returns the first
     * matching row or null. If several rows share the name, such as the same name in two sites
     * when siteId is 0, only the row the database returns first is used.
     */
    @Override
    public Notification selectByName(int siteId, String name) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Notification notification = null;
        try {
            String strQUERY = " SELECT N.ID, N.NAME, SITE_ID, S.NAME, DESCRIPTION, EMAIL, SYSLOG, CREATION_DATE, MODIFICATION_DATE, SNMP, HTTP, ALERTS "
                    + " FROM NOTIFICATIONS AS N "
                    + "LEFT JOIN SITES AS S ON N.SITE_ID = S.ID "
                    + " WHERE N.NAME = ? ";

            if (siteId > 0) {
                strQUERY += " AND SITE_ID=? ";
            }
            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setString(1, name);
            if (siteId > 0) preparedStatement.setInt(2, siteId);
            resultSet = preparedStatement.executeQuery();
            if (resultSet.next()) {
                notification = new Notification(resultSet.getInt("N.ID"), resultSet.getString("N.NAME"),
                        resultSet.getInt("SITE_ID"), resultSet.getInt("SITE_ID") > 0 ? resultSet.getString("S.NAME") : "Global",
                        resultSet.getString("DESCRIPTION"), resultSet.getBoolean("EMAIL"),
                        resultSet.getBoolean("SYSLOG"), resultSet.getBoolean("SNMP"), resultSet.getBoolean("HTTP"),
                        resultSet.getBoolean("ALERTS"), resultSet.getTimestamp("CREATION_DATE"),
                        resultSet.getTimestamp("MODIFICATION_DATE"), "");
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return notification;
    }

    /**
     * Removes the given notifications in one transaction. User links are deleted first, then
     * references from reports, backup jobs and compliance jobs are set to NULL, and only then are
     * the notification rows deleted. With siteId above zero each step is limited to that site;
     * with zero or less every listed id is affected.
     */
    @Override
    public void delete(int siteId, int[] notificationsId) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;

        try {
            connection = dbManager.getConnection();
            connection.setAutoCommit(false);

            // Each query puts a literal 0 before this string, and each id is appended with a
            // leading comma. For ids {3, 7} the clause becomes IN (0 , 3, 7 ). An empty array
            // gives IN (0 ), which is still valid SQL.
            String idsToDelete = "";
            for (int id : notificationsId)
                idsToDelete += ", " + id;

            //delete notification from users_in_notifications
            String strQUERY = " DELETE FROM USERS_IN_NOTIFICATION WHERE NOTIFICATION_ID IN (0 " + idsToDelete + " ) ";
            // The link table is filtered by site through a subquery on NOTIFICATIONS, so only
            // links of notifications in that site are removed.
            if (siteId > 0)
                strQUERY += " AND NOTIFICATION_ID IN (SELECT ID FROM NOTIFICATIONS WHERE SITE_ID=?) ";
            logger.debug(strQUERY);
            preparedStatement = connection.prepareStatement(strQUERY);
            if (siteId > 0)
                preparedStatement.setInt(1, siteId);
            preparedStatement.executeUpdate();
            // Each statement is closed before the variable is reassigned, which leaves only the
            // last one for the finally block to close.
            preparedStatement.close();

            //delete notifications from reports
            strQUERY =  " UPDATE REPORTS SET NOTIFICATION_ID = NULL WHERE NOTIFICATION_ID IN (0 " + idsToDelete + " ) ";
            // For reports and both job tables, the site filter tests the referencing row's own
            // SITE_ID, so references held by rows of other sites are left as they are.
            if (siteId > 0)
                strQUERY += " AND SITE_ID=? ";
            logger.debug(strQUERY);
            preparedStatement = connection.prepareStatement(strQUERY);
            if (siteId > 0)
                preparedStatement.setInt(1, siteId);
            preparedStatement.executeUpdate();
            preparedStatement.close();

            //delete notifications from backup jobs
            strQUERY =  " UPDATE BACKUP_JOBS SET NOTIFICATION_ID = NULL WHERE NOTIFICATION_ID IN (0 " + idsToDelete + " ) ";
            if (siteId > 0)
                strQUERY += " AND SITE_ID=? ";
            logger.debug(strQUERY);
            preparedStatement = connection.prepareStatement(strQUERY);
            if (siteId > 0)
                preparedStatement.setInt(1, siteId);
            preparedStatement.executeUpdate();
            preparedStatement.close();

            //delete notifications from compliance jobs
            strQUERY = " UPDATE COMPLIANCE_JOBS SET NOTIFICATION_ID = NULL WHERE NOTIFICATION_ID IN (0 " + idsToDelete + " ) ";
            if (siteId > 0)
                strQUERY += " AND SITE_ID=? ";
            logger.debug(strQUERY);
            preparedStatement = connection.prepareStatement(strQUERY);
            if (siteId > 0)
                preparedStatement.setInt(1, siteId);
            preparedStatement.executeUpdate();
            preparedStatement.close();

            //finally delete notifications
            strQUERY = "DELETE FROM NOTIFICATIONS WHERE ID IN (0 " + idsToDelete + " ) ";
            if (siteId > 0)
                strQUERY += " AND SITE_ID=? ";
            logger.debug(strQUERY);
            preparedStatement = connection.prepareStatement(strQUERY);
            if (siteId > 0)
                preparedStatement.setInt(1, siteId);
            preparedStatement.executeUpdate();

            // Autocommit was turned off before the first statement, so none of the five statements
            // takes effect until this commit; an exception in any step skips it.
            connection.commit();

        } finally {
            dbManager.close(connection, preparedStatement);
        }
    }

    /**
     * Overwrites the editable fields of the row whose ID matches the notification, sets
     * MODIFICATION_DATE to now and leaves CREATION_DATE untouched. As in insert, site 0 is written
     * as NULL. The affected row count is not checked, so an unknown ID returns normally with
     * nothing changed. Any exception is logged and then rethrown to the caller.
     */
    @Override
    public void update(Notification notification) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;

        try {
            String strQUERY = "UPDATE NOTIFICATIONS SET NAME=?, SITE_ID=? ,DESCRIPTION=?, EMAIL=?, SYSLOG=?, MODIFICATION_DATE=? "
                    + ",SNMP=?, HTTP=?, ALERTS=? WHERE ID=?";
            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setString(1, notification.getNAME());

            if (notification.getSITE_ID() != 0)
                preparedStatement.setInt(2, notification.getSITE_ID());
            else
                preparedStatement.setNull(2, java.sql.Types.INTEGER);

            preparedStatement.setString(3, notification.getDESCRIPTION());
            preparedStatement.setBoolean(4, notification.getEMAIL());
            preparedStatement.setBoolean(5, notification.getSYSLOG());
            preparedStatement.setTimestamp(6, new Timestamp(new Date().getTime()));

            preparedStatement.setBoolean(7, notification.getSNMP());
            preparedStatement.setBoolean(8, notification.getHTTP());
            preparedStatement.setBoolean(9, notification.getALERTS());

            // The ID is bound last because the WHERE clause follows all nine SET placeholders.
            preparedStatement.setInt(10, notification.getID());

            preparedStatement.executeUpdate();
        } catch (Exception ex) {
            logger.error("", ex);
            throw ex;
        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }
    }

    /**
     * Removes all user links of one notification on its own connection. Matching no rows is not an
     * error.
     */
    @Override
    public void deleteInNotificationUsers(int notification_id) throws
            SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;

        try {
            String strQUERY = "DELETE FROM USERS_IN_NOTIFICATION WHERE NOTIFICATION_ID=?";
            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, notification_id);
            preparedStatement.executeUpdate();
        } finally {
            dbManager.close(connection, preparedStatement);
        }

    }

    /**
     * Removes one user from every notification the user is linked to. Matching no rows is not an
     * error.
     */
    @Override
    public void deleteUserFromNotification(int user_id) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;

        try {
            String strQUERY = "DELETE FROM USERS_IN_NOTIFICATION WHERE USER_ID=?";
            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, user_id);

            preparedStatement.executeUpdate();
        } finally {
            dbManager.close(connection, preparedStatement);
        }
    }

    /**
     * Lists the user links of one notification, with the e-mail stored on each link row. The join
     * to NOTIFICATIONS lets a siteId above zero require the notification's SITE_ID to match; with
     * siteId 0 all links of the notification are returned. No match gives an empty list.
     */
    @Override
    public List<NotificationUser> selectAll_inNotification_Users(int siteId, int notification_id) throws
            SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<NotificationUser> notificationInUsersList = new ArrayList<NotificationUser>();
        try {
            String query = " SELECT UIN.ID, USER_ID, NOTIFICATION_ID, USER_EMAIL "
                    + " FROM USERS_IN_NOTIFICATION AS UIN "
                    + " LEFT JOIN USERS AS U ON UIN.USER_ID = U.ID "
                    + " LEFT JOIN NOTIFICATIONS AS N ON N.ID = UIN.NOTIFICATION_ID "
                    + " WHERE UIN.NOTIFICATION_ID = ? ";

            if (siteId > 0)
                query += " AND N.SITE_ID = ? ";

            logger.debug(query);

            connection = dbManager.getConnection();

            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, notification_id);
            if (siteId > 0)
                preparedStatement.setInt(2, siteId);

            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                NotificationUser notificationInUsers = new NotificationUser(resultSet.getInt("UIN.ID"), resultSet.getInt("USER_ID")
                        , resultSet.getInt("NOTIFICATION_ID"), resultSet.getString("USER_EMAIL"));
                notificationInUsersList.add(notificationInUsers);
            }

        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return notificationInUsersList;
    }

    /**
     * Returns the backup jobs that reference the notification, optionally only those of one site.
     * Only NAME and BACKUP_JOB_ID are copied into each BackupJob, so callers get no other job
     * fields from this method.
     */
    @Override
    public List<BackupJob> getJobsAssignedToNotification(int siteId, int notificationId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<BackupJob> listOfJobs = new ArrayList<BackupJob>();

        try {
            String query = " SELECT * "
                    + " FROM BACKUP_JOBS "
                    + " WHERE NOTIFICATION_ID=? ";

            if (siteId > 0)
                query += " AND SITE_ID=? ";
            logger.debug(query);

            connection = dbManager.getConnection();

            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, notificationId);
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

    /**
     * Links a user to a notification and returns the same object with the generated key set as its
     * ID. The e-mail is stored on the link row itself, and selectAll_inNotification_Users reads it
     * back as USER_EMAIL. No affected row, or no key, throws SQLException.
     */
    @Override
    public NotificationUser insertInNotificationUsers(NotificationUser notificationInUsers) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        NotificationUser result = null;

        try {
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement("INSERT INTO USERS_IN_NOTIFICATION (USER_ID, NOTIFICATION_ID, USER_EMAIL) "
                            + "VALUES (?, ?, ?)",
                    Statement.RETURN_GENERATED_KEYS);

            preparedStatement.setInt(1, notificationInUsers.getUSER_ID());
            preparedStatement.setInt(2, notificationInUsers.getNOTIFICATION_ID());
            preparedStatement.setString(3, notificationInUsers.getUSER_EMAIL());

            int affectedRows = preparedStatement.executeUpdate();

            if (affectedRows == 0) {
                throw new SQLException("Creating notification failed, no rows affected.");
            }

            generatedKeys = preparedStatement.getGeneratedKeys();
            if (generatedKeys.next()) {
                notificationInUsers.setID(generatedKeys.getInt(1));
            } else {
                throw new SQLException("Creating notification failed, no generated key obtained.");
            }

            result = notificationInUsers;
        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }

        return result;
    }

    /**
     * Reports, for each notification id, whether any backup job, compliance job or report refers
     * to it. A null or empty list returns an empty map before any connection is taken.
     */
    @Override
    public Map<Integer, Boolean> getNotificationUsage(int userSite, List<Notification> notifications) throws SQLException {
        if (notifications == null || notifications.size() == 0)
            return new HashMap<>();

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Map<Integer, Boolean> agentUsage;

        try {
            // Each derived table groups one referencing table by NOTIFICATION_ID and emits the
            // constant 1. The LEFT JOIN therefore gives 1 when at least one row references the
            // notification and NULL otherwise, and it never multiplies the notification rows.
            connection = dbManager.getConnection();

            // @formatter:off
            String query = " SELECT N.ID, N.SITE_ID, BTJ.BACKUP_TASK_JOB_USAGE, CJ.COMPLIANCE_JOB_USAGE, R.REPORT_USAGE "
                    + " FROM NOTIFICATIONS AS N "
                    + " LEFT JOIN ( SELECT NOTIFICATION_ID, 1 AS BACKUP_TASK_JOB_USAGE FROM BACKUP_JOBS GROUP BY NOTIFICATION_ID ) AS BTJ ON N.ID = BTJ.NOTIFICATION_ID "
                    + " LEFT JOIN ( SELECT NOTIFICATION_ID, 1 AS COMPLIANCE_JOB_USAGE FROM COMPLIANCE_JOBS GROUP BY NOTIFICATION_ID ) AS CJ ON N.ID = CJ.NOTIFICATION_ID "
                    + " LEFT JOIN ( SELECT NOTIFICATION_ID, 1 AS REPORT_USAGE FROM REPORTS GROUP BY NOTIFICATION_ID ) AS R ON N.ID = R.NOTIFICATION_ID "
                    + " WHERE N.ID IN ( 0 ";
            // @formatter:on

            for (Notification notification : notifications)
                if (notification != null)
                    query += " , ? ";
            // One placeholder is added per non-null notification, and the bind loop below skips
            // nulls with the same test, which keeps placeholders and parameters aligned. For two
            // notifications and userSite 5 the clause reads IN ( 0 , ? , ? ) AND N.SITE_ID = ?,
            // with the ids bound at 1 and 2 and the site at 3.
            query += " ) ";

            // Any non-zero userSite, including a negative one, adds the site condition here.
            if (userSite != 0)
                query += " AND N.SITE_ID = ? ";

            preparedStatement = connection.prepareStatement(query);

            int parameterIndex = 1;

            for (Notification notification : notifications)
                if (notification != null)
                    preparedStatement.setInt(parameterIndex++, notification.getID());

            // After the loop, parameterIndex already points one past the last id, which is exactly
            // the site parameter's position.
            if (userSite != 0)
                preparedStatement.setInt(parameterIndex, userSite);

            resultSet = preparedStatement.executeQuery();
            agentUsage = new HashMap<>();

            // getBoolean returns false for a NULL column, so a notification counts as used when
            // any of the three joins produced 1. An id that is not found, or is excluded by the
            // site condition, gets no entry in the map rather than false.
            while (resultSet.next())
                agentUsage.put(resultSet.getInt("N.ID"), resultSet.getBoolean("BTJ.BACKUP_TASK_JOB_USAGE") || resultSet.getBoolean("CJ.COMPLIANCE_JOB_USAGE") || resultSet.getBoolean("R.REPORT_USAGE"));
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return agentUsage;
    }


    /**
     * Builds a map from notification name to the users linked to that notification. Each user
     * carries a display string of the sites the user belongs to. A user in several sites shows up
     * in several joined rows, and those rows are merged into one NotificationUserDetails.
     * Notifications that share a name share one list.
     */
    @Override
    public Map<String, List<NotificationUserDetails>> getAllNotificationItems(int userSite) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        Map<String, List<NotificationUserDetails>> mapResult = new HashMap<String, List<NotificationUserDetails>>();
        String query;
        try {
            query = " SELECT N.NAME AS NOTI_NAME, U.ID AS USER_ID, U.NAME AS USER_NAME, S.NAME AS SITE_NAME, U.EMAIL,"
                    + "UTS.SITE_ID AS SITE_ID,N.ID AS NOTI_ID "
                    + " FROM NOTIFICATIONS AS N "
                    + " LEFT JOIN USERS_IN_NOTIFICATION AS UIN ON N.ID = UIN.NOTIFICATION_ID "
                    + " INNER JOIN USERS AS U ON UIN.USER_ID = U.ID "
                    + " INNER JOIN USERS_TO_SITES AS UTS ON UTS.USER_ID = U.ID "
                    + " LEFT JOIN SITES AS S ON S.ID = UTS.SITE_ID ";

            // The filter here tests the notification's site, while the site names in the result
            // come from each user's own site memberships.
            if (userSite > 0)
                query += " WHERE N.SITE_ID = ?  ";

            query += " ORDER BY N.NAME, N.ID, U.NAME,S.NAME ";

            logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            if (userSite > 0)
                preparedStatement.setInt(1, userSite);

            resultSet = preparedStatement.executeQuery();

            List<NotificationUserDetails> notiUserDetailsList;
            // Grouping relies on rows of one notification arriving together, which the ORDER BY on
            // notification name and id provides. A change of id starts a new list, or adds to the
            // list already held under the same name.
            int prevNotiId = Integer.MIN_VALUE;
            while (resultSet.next()) {
                int currNotiId = resultSet.getInt("NOTI_ID");
                String currSiteName = resultSet.getString("SITE_NAME");
                // new notification
                if (mapResult.size() == 0 || currNotiId != prevNotiId) {
                    // On the first row the empty map makes the test true, whatever prevNotiId
                    // holds. After that, only a change of notification id leads here.
                    notiUserDetailsList = mapResult.get(resultSet.getString("NOTI_NAME"));
                    if (notiUserDetailsList == null) {
                        notiUserDetailsList = new ArrayList<>(5);
                        mapResult.put(resultSet.getString("NOTI_NAME"), notiUserDetailsList);
                    }

                    prevNotiId = currNotiId;
                } else {
                    // current notification
                    notiUserDetailsList = mapResult.get(resultSet.getString("NOTI_NAME"));

                    // if we have user with multiple sites, they all appear comma delimited and appended to the end of the
                    // site name string
                    if (resultSet.getInt("USER_ID") == notiUserDetailsList.get(notiUserDetailsList.size() - 1).getId()) {
                        // The row belongs to the same user as the last entry in the list, so only
                        // its site name is passed on to be appended. For a user in sites A then B,
                        // ", B" is appended after "A", and a null site name is written as
                        // "Global". continue skips creating a second entry for the user.
                        notiUserDetailsList.get(notiUserDetailsList.size() - 1).appendToSitesNamesStr(", " + (currSiteName == null ? "Global" : currSiteName));
                        continue;
                    }
                }

                // Reached for the first row of each notification and for each new user within it.
                // The first site name, or "Global" when it is null, starts that user's site
                // string.
                notiUserDetailsList.add(new NotificationUserDetails(resultSet.getInt("USER_ID"), resultSet.getString("USER_NAME"),
                        currSiteName == null ? "Global" : currSiteName, resultSet.getString("EMAIL")));
            }
        } catch (Exception ex) {
            // The exception is logged here and rethrown unchanged, so callers still receive the
            // original SQLException or runtime exception.
            logger.error("", ex);
            throw ex;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return mapResult;
    }
}
