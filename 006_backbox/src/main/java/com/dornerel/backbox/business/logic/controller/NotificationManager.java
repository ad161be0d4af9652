/*
 * Manages notification definitions and the users linked to each one, checking the caller's site
 * before delegating storage to the notification, user and backup-job data managers. The userSite
 * argument acts as a scope: several checks treat zero or below as unrestricted, while a positive
 * value must match the site of the notification or of the request. Add and update follow one flow.
 * They reject a site mismatch, and they reject a name clash by returning an object with ID -100
 * and a marker name. They then write the notification and rebuild its user links from a
 * "___"-separated string of user IDs.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.enums.JobTypeEnum;
import com.dornerel.backbox.business.objects.BackupJob;
import com.dornerel.backbox.business.objects.BackupJobToShow;
import com.dornerel.backbox.business.objects.Notification;
import com.dornerel.backbox.business.objects.NotificationUser;
import com.dornerel.backbox.business.objects.NotificationUserDetails;
import com.dornerel.backbox.business.objects.NotificationUsersData;
import com.dornerel.backbox.business.objects.Report;
import com.dornerel.backbox.business.objects.User;
import com.dornerel.backbox.data.access.DBBackupJobsManager;
import com.dornerel.backbox.data.access.IDBNotification;
import com.dornerel.backbox.data.access.IDBUsersManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NotificationManager {
    private final Logger logger = Logger.getLogger(NotificationManager.class);
    @Autowired
    protected AuditManager auditManager;
    @Autowired
    private IDBUsersManager dbUsersManager;
    @Autowired
    private IDBNotification dbNotificationManager;
    @Autowired
    private DBBackupJobsManager dbBackupJobsManager;

    public NotificationManager() {
        super();
    }

    /**
     * Returns null for missing input or an out-of-scope site, the -100 sentinel when the name is
     * taken, and otherwise the inserted notification. User links need the ID that insert returns,
     * so they must be written after it.
     */
    public Notification addNotification(int userSite, String username, Notification notification) throws Exception {
        // return if any of the parameters is null or empty
        if (notification == null || username == null || username.equals("")) {
            return null;
        }

        // if logged-in user has no access to site of notification then return null
        if (userSite > 0 && userSite != notification.getSITE_ID()) {
            return null;
        }

        // On a name clash the caller's own object comes back with its ID set to -100 and its name
        // replaced, so callers detect the clash by ID rather than by null.
        if (checkIfNotificationExist(userSite, notification)) {
            notification.setID(-100);
            notification.setNAME("Name Already Exists");
            return notification;
        }

        Notification newNotification = dbNotificationManager.insert(notification);

        String users = notification.getUsersIDS();
        if (users != null && !users.equals("")) {
            // For example, "4___7" splits into "4" and "7"; empty pieces, such as one produced by
            // a leading separator, are skipped, and a non-numeric piece throws
            // NumberFormatException.
            String[] usersIDs = users.split("___");
            for (String s : usersIDs) {
                if (s != null && !s.isEmpty()) {
                    int userID = Integer.valueOf(s);
                    // Each link gets ID 0 and the user's name, looked up within the caller's site.
                    dbNotificationManager.insertInNotificationUsers(new NotificationUser(0, userID, newNotification.getID(), dbUsersManager.selectByUserID(userSite, userID).getNAME()));
                }
            }
        }
        // The audit marks success only for a positive ID; otherwise the returned name is logged as
        // the reason.
        if (newNotification.getID() > 0) {
            auditManager.addNotification(username, "AddNotification", newNotification, "Success", "");
        } else {
            auditManager.addNotification(username, "AddNotification", newNotification, "Failure", newNotification.getNAME());
        }
        return newNotification;
    }

    public Notification getNotificationById(int userSite, int notification_id) throws Exception {
        return dbNotificationManager.selectNotification(userSite, notification_id);
    }

    public void deleteNotifications(int userSite, int[] notificationsId) throws SQLException {
        // if notification IDs is null or No ID is supplied return.
        if (notificationsId == null || notificationsId.length == 0) {
            return;
        }

        dbNotificationManager.delete(userSite, notificationsId);
    }

    public void deleteUserFromNotification(int userId) throws SQLException {
        dbNotificationManager.deleteUserFromNotification(userId);
    }

    public List<Notification> getNotificationBySite(int userSite, int siteId) throws Exception {
        // Only a userSite of 0, or a positive userSite equal to siteId, reaches the database; any
        // other combination, including a negative userSite, gets an empty list.
        if (userSite == 0 || (userSite > 0 && userSite == siteId)) {
            return dbNotificationManager.selectAllBySite(siteId);
        } else {
            return new ArrayList<Notification>();
        }
    }

    public List<Notification> selectAllNotifications(int userSite) throws Exception {
        return dbNotificationManager.selectAll(userSite);
    }

    /**
     * Reuses the usersIDS field as a flag: a notification referenced by a backup, task or
     * compliance job, or by a report, gets usersIDS set to "inUse", and the others keep the value
     * selectAll returned. The three job lists and the report list are loaded once, before the
     * loop. The cost grows as notifications times (jobs plus reports).
     */
    public List<Notification> selectAllNotificationsWithUsage(int userSite) throws Exception {
        List<Notification> allNotifications = dbNotificationManager.selectAll(userSite);
        if (allNotifications != null && allNotifications.size() > 0) {
            List<BackupJobToShow> backupJobs = dbBackupJobsManager.select(0, 1000000000, "", "", "", false, userSite, JobTypeEnum.BACKUP);
            List<BackupJobToShow> taskJobs = dbBackupJobsManager.select(0, 1000000000, "", "", "", false, userSite, JobTypeEnum.TASK);
            List<BackupJobToShow> complianceJobs = dbBackupJobsManager.select(0, 1000000000, "", "", "", false, userSite, JobTypeEnum.COMPLIANCE);

            // ReportManager is fetched from the Spring application context at call time rather
            // than injected, so a bean named "reportManager" must exist.
            ReportManager reportManager = (ReportManager) BackBoxSpringController.appContext.getBean("reportManager");
            List<Report> allReports = reportManager.getAllReports(userSite);

            for (Notification n : allNotifications) {
                for (BackupJobToShow bj : backupJobs) {
                    // The break leaves only the current inner loop; the later loops still run and
                    // may set the same flag again, which changes nothing.
                    if (n.getID() == bj.getNOTIFICATION_ID()) {
                        n.setUsersIDS("inUse");
                        break;
                    }
                }
                for (BackupJobToShow tj : taskJobs) {
                    if (n.getID() == tj.getNOTIFICATION_ID()) {
                        n.setUsersIDS("inUse");
                        break;
                    }
                }
                for (BackupJobToShow cj : complianceJobs) {
                    if (n.getID() == cj.getNOTIFICATION_ID()) {
                        n.setUsersIDS("inUse");
                        break;
                    }
                }
                for (Report report : allReports) {
                    if (n.getID() == report.getNOTIFICATION_ID()) {
                        n.setUsersIDS("inUse");
                        break;
                    }
                }
            }

        }
        return allNotifications;
    }

    public List<BackupJob> getJobsAssignedToNotification(int siteId, int notificationId) throws SQLException {
        return dbNotificationManager.getJobsAssignedToNotification(siteId, notificationId);
    }

    /**
     * Uses the same scope and name checks as addNotification, returning null or the -100 sentinel.
     */
    public Notification updateNotification(int userSite, Notification notification) throws Exception {
        if (notification == null) {
            return null;
        }

        if (userSite > 0 && userSite != notification.getSITE_ID()) {
            return null;
        }

        // For a positive userSite the stored row must also exist and belong to that site, so a
        // matching SITE_ID on the incoming object is not enough by itself.
        if (userSite > 0) {
            Notification stored = dbNotificationManager.selectNotification(userSite, notification.getID());
            if (stored == null || stored.getSITE_ID() != userSite) {
                return null;
            }
        }

        Notification duplicated = dbNotificationManager.selectByName(userSite, notification.getNAME());
        // Excluding the same ID lets a notification keep its own name; on a clash the stored
        // duplicate, not the argument, is returned with ID -100.
        if (duplicated != null && duplicated.getID() != notification.getID()) {
            duplicated.setID(-100);
            duplicated.setNAME("Name Already Exists");
            return duplicated;
        }

        dbNotificationManager.update(notification);
        // Links are replaced as a whole: every existing link for this ID is deleted and then
        // rebuilt from usersIDS, so a null or empty string leaves the notification with no users.
        dbNotificationManager.deleteInNotificationUsers(notification.getID());
        String users = notification.getUsersIDS();
        if (users != null && !users.equals("")) {
            String[] usersIDs = users.split("___");
            for (String s : usersIDs) {
                if (s != null && !s.isEmpty()) {
                    int userID = Integer.valueOf(s);
                    dbNotificationManager.insertInNotificationUsers(new NotificationUser(0, userID, notification.getID(), dbUsersManager.selectByUserID(userSite, userID).getNAME()));
                }
            }
        }
        return notification;
    }

    /**
     * Returns the site's users who are not yet linked to the notification, each wrapped with link
     * ID 0 and the user's name. A null username or an out-of-scope site gives an empty list, while
     * a null user lookup gives null.
     */
    public List<NotificationUser> get_Not_InNotificationUsers(int userSite, int notificationId, int siteID, String username) throws Exception {
        List<User> allUsersList;
        List<NotificationUser> inUsers;
        ArrayList<NotificationUser> notInUsers = new ArrayList<>();

        if (!(username != null && (userSite <= 0 || userSite == siteID))) {
            return new ArrayList<>();
        }

        allUsersList = this.dbUsersManager.selectAll(siteID, username);
        inUsers = this.dbNotificationManager.selectAll_inNotification_Users(userSite, notificationId);
        boolean flag;
        if (allUsersList == null) {
            return null;
        }
        // With no linked users, every site user is returned and the nested scan is skipped.
        if (inUsers == null || inUsers.size() == 0) {
            for (User user : allUsersList) {
                notInUsers.add(new NotificationUser(0, user.getID(), notificationId, user.getNAME()));
            }
            return notInUsers;
        }

        // Each user is compared with every linked user; for example, site users 1, 2 and 3 with
        // user 2 linked yield 1 and 3.
        for (User user : allUsersList) {
            flag = false;

            for (NotificationUser notificationUser : inUsers) {
                if (user.getID() == notificationUser.getUSER_ID()) {
                    flag = true;
                    break;
                }
            }

            if (!flag) {
                notInUsers.add(new NotificationUser(0, user.getID(), notificationId, user.getNAME()));
            }
        }

        return notInUsers;
    }

    public List<NotificationUser> get_In_NotificationUsers(int userSite, int notification_id) throws Exception {
        return this.dbNotificationManager.selectAll_inNotification_Users(userSite, notification_id);
    }

    /**
     * True only when another notification already has the name; a match on the notification's own
     * ID is not a clash.
     */
    protected boolean checkIfNotificationExist(int userSite, Notification notification) throws Exception {
        Notification duplicated = dbNotificationManager.selectByName(userSite, notification.getNAME());
        return duplicated != null && duplicated.getID() != notification.getID();
    }

    /**
     * returns a map of all notifications of the current user
     *
     * @param userSite site of user's permissions
     * @return a map that contains all current notifications
     * @throws Exception occurs when the service fails to fetch data from database
     */
    public Map<Integer, Notification> getAllNotificationAsMap(int userSite) throws Exception {
        List<Notification> notifications = selectAllNotifications(userSite);
        if (notifications == null || notifications.size() == 0) {
            return new HashMap<>();
        }
        Map<Integer, Notification> notificationMap = new HashMap<>();
        // Null entries are skipped, and if two entries share an ID the later one overwrites the
        // earlier.
        for (Notification notification : notifications) {
            if (notification != null) {
                notificationMap.put(notification.getID(), notification);
            }
        }
        return notificationMap;
    }

    public Map<Integer, Boolean> getNotificationUsage(int userSite, List<Notification> notifications) throws Exception {
        // Null or empty input returns an empty map without a database call.
        if (notifications == null || notifications.size() == 0) {
            return new HashMap<>();
        }
        return dbNotificationManager.getNotificationUsage(userSite, notifications);
    }

    /**
     * returns map of notification items used in notification tables
     *
     * @return map of notification items used in notification tables
     * @throws Exception if errors occur in fetching data from database
     */
    public Map<String, List<NotificationUserDetails>> getAllNotificationItems(int userSite) throws Exception {
        return dbNotificationManager.getAllNotificationItems(userSite);
    }

    /**
     * Keeps the users of the caller's site whose IDs appear in recipientsIds, passing each user's
     * email where the other methods pass the name. Only selectAll can throw here, so a
     * SQLException is logged and an empty list returned.
     */
    public List<NotificationUser> getUsers(int userSite, int[] recipientsIds, String username, int notificationId) {
        List<NotificationUser> notiUsers = new ArrayList<>(5);
        if (recipientsIds.length <= 0 || username == null || username.isEmpty()) {
            return notiUsers;
        }
        // Duplicate IDs collapse, for example {4, 4, 9} becomes {4, 9}; the inner break also stops
        // a user from being added twice.
        Set<Integer> rcpIdsSet = new HashSet<>(recipientsIds.length);
        for (int id : recipientsIds) {
            rcpIdsSet.add(id);
        }
        try {
            List<User> users = dbUsersManager.selectAll(userSite, username);
            if (users != null) {
                for (User user : users) {
                    for (int recipId : rcpIdsSet) {
                        if (recipId == user.getID()) {
                            notiUsers.add(new NotificationUser(0, user.getID(), notificationId, user.getEMAIL()));
                            break;
                        }
                    }
                }
            }
        } catch (SQLException e) {
            logger.error("", e);
        }
        return notiUsers;
    }

    /**
     * Returns null when out of scope. Linked users are read with siteId rather than userSite. On
     * SQLException the object is returned after logging, possibly without allUsers set.
     */
    public NotificationUsersData getNotificationUsersData(int userSite, int siteId, int notificationId, String username) {
        if (username != null && (userSite <= 0 || userSite == siteId)) {
            NotificationUsersData res = new NotificationUsersData();
            try {
                res.setNotificationUsers(this.dbNotificationManager.selectAll_inNotification_Users(siteId, notificationId));
                List<User> allUsers = this.dbUsersManager.selectAll(siteId, username);
                if (allUsers != null) {
                    res.setAllUsers(new ArrayList<>(allUsers.size()));
                    for (User user : allUsers) {
                        if (user != null) {
                            res.getAllUsers().add(new NotificationUser(0, user.getID(), notificationId, user.getNAME()));
                        }
                    }
                } else {
                    res.setAllUsers(new ArrayList<>(0));
                }
            } catch (SQLException e) {
                logger.error("", e);
            }
            return res;
        } else {
            return null;
        }
    }

    /**
     * Uses the same scope rule; link and notification IDs are 0 because no notification is
     * involved, and a SQLException gives an empty list.
     */
    public List<NotificationUser> getNotificationUsersBySite(int userSite, int siteId, String username) {
        if (username != null && (userSite <= 0 || userSite == siteId)) {
            List<NotificationUser> res;
            try {
                List<User> users = this.dbUsersManager.selectAll(siteId, username);
                res = new ArrayList<>(users != null ? users.size() : 0);
                if (users != null) {
                    for (User user : users) {
                        if (user != null) {
                            res.add(new NotificationUser(0, user.getID(), 0, user.getNAME()));
                        }
                    }
                }
            } catch (SQLException e) {
                logger.error("", e);
                res = new ArrayList<>();
            }
            return res;
        } else {
            return new ArrayList<>();
        }
    }
}
