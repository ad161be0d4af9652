/*
 * Records administrative changes and login attempts as audit entries, and sends each entry to
 * syslog, SNMP traps and HTTP alerts before storing it in the database. Every public add, update
 * or delete method maps its own arguments onto the ten arguments of handleAuditRecord. Each picks
 * an action word, a screen label and an object name; for most of them the object name becomes
 * "Failure" when the caller's status is not a success. handleAuditRecord runs the syslog, SNMP and
 * HTTP steps in that order and inserts the database row last, so an exception from the syslog or
 * SNMP step means no row is written. Collaborators are normally autowired, but when a field is
 * still null they are fetched by bean name from BackBoxSpringController.appContext, so the class
 * also works on an instance built outside Spring. The read methods return stored records through
 * DBAuditManager and DBAuditItemsManager.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.business.objects.Administration;
import com.dornerel.backbox.business.objects.Audit;
import com.dornerel.backbox.business.objects.AuditItem;
import com.dornerel.backbox.business.objects.AuditWithItems;
import com.dornerel.backbox.business.objects.AuthenticationTemplate;
import com.dornerel.backbox.business.objects.BackupJob;
import com.dornerel.backbox.business.objects.DateEntry;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.Group;
import com.dornerel.backbox.business.objects.MonitorNotification;
import com.dornerel.backbox.business.objects.Notification;
import com.dornerel.backbox.business.objects.Schedule;
import com.dornerel.backbox.business.objects.Site;
import com.dornerel.backbox.business.objects.UnixUser;
import com.dornerel.backbox.business.objects.User;
import com.dornerel.backbox.business.objects.roles.BackBoxRole;
import com.dornerel.backbox.business.system.alerts.AlertEntry;
import com.dornerel.backbox.business.system.dns.DNSEntry;
import com.dornerel.backbox.business.system.iface.IFaceEntry;
import com.dornerel.backbox.business.system.iptables.IpTablesEntry;
import com.dornerel.backbox.business.system.route.RoutingEntry;
import com.dornerel.backbox.data.access.DBAuditItemsManager;
import com.dornerel.backbox.data.access.DBAuditManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("auditManager")
public class AuditManager {

    /**
     * Used only for SQLExceptions that the mutation methods catch and for HTTP alert failures; it
     * is separate from the syslog logger used in sendMessageToSysLog.
     */
    private final Logger logger = Logger.getLogger(AuditManager.class);
    /**
     * May still be null when the instance was not built by Spring; initOutOfSpring then looks it
     * up under the bean name "SNMPSender".
     */
    @Autowired
    private SNMPSender snmpSender;
    @Autowired
    private AlertsManager alertsManager;
    /**
     * Looked up lazily in handleAuditRecord if injection did not set it; the read methods use it
     * directly and have no such fallback.
     */
    @Autowired
    private DBAuditManager dbAuditManager;
    @Autowired
    private DBAuditItemsManager dbAuditItemsManager;

    /**
     * Uses screen "login" and object name "userLogin". The empty string passed as objectType makes
     * the message show its class name "String", oldValue is null, and the new value is the literal
     * "Success" or "Failure" taken from the flag. There is no SQLException catch here, so a
     * database failure reaches the login caller.
     */
    public void addUserLoginAttemp(String USER_NAME, boolean authenticated) throws
            Exception {
        handleAuditRecord("Login", "AddUserLoginAttemp", USER_NAME, "login",
                "", "userLogin", null, "", "", authenticated ? "Success" : "Failure");

    }

    /**
     * Returns the detail items stored for one audit record, looked up by its id through the items
     * manager.
     */
    public List<AuditItem> getAuditDetails(int audit_id) throws Exception {
        return dbAuditItemsManager.SelectRecord(audit_id);
    }

    /**
     * Filters the archive by up to four criteria and returns null, not an empty list, when nothing
     * matches; callers must check for null before iterating.
     */
    public List<Audit> getAuditRecords(String AUDIT_USER, String AUDIT_ACTION,
                                       String AUDIT_OBJECT, String AUDIT_PARAMETER) throws Exception {

        // The array is positional, so the slot order user, action, object, parameter is the
        // contract with DBAuditManager.getArchive; reordering these assignments changes which
        // column each filter applies to.
        String[] queryConditions = new String[4];
        queryConditions[0] = AUDIT_USER;
        queryConditions[1] = AUDIT_ACTION;
        queryConditions[2] = AUDIT_OBJECT;
        queryConditions[3] = AUDIT_PARAMETER;

        List<Audit> auditList = dbAuditManager.getArchive(queryConditions);

        // An empty result is turned into null here; getAuditRecordsPages runs the same query but
        // reports 0 in that case instead.
        if (auditList.size() == 0) {
            return null;
        }

        return (auditList);

    }

    public List<AuditWithItems> getAllAuditRecordsWithItems() throws Exception {
        return dbAuditManager.getArchiveWithItems();
    }

    /**
     * Runs the same filtered archive query as getAuditRecords and returns the number of matching
     * records; no division into pages is done in this method.
     */
    public int getAuditRecordsPages(String AUDIT_USER, String AUDIT_ACTION,
                                    String AUDIT_OBJECT, String AUDIT_PARAMETER) throws
            Exception {
        int ret = 0;

        String[] quary_condition = new String[4];
        quary_condition[0] = AUDIT_USER;
        quary_condition[1] = AUDIT_ACTION;
        quary_condition[2] = AUDIT_OBJECT;
        quary_condition[3] = AUDIT_PARAMETER;

        List<Audit> auditList = dbAuditManager.getArchive(quary_condition);

        // Requires getArchive to return a non-null list, otherwise this throws a
        // NullPointerException.
        return auditList.size();

    }

    /**
     * Success is recognised only by the exact string "Success". In that case the entry is logged
     * as an IpTablesEntry with the entry itself as the new value. Any other status, such as
     * "Error", gives object name "Failure" with the reason text as the new value. The status must
     * not be null, or equals throws before anything is audited.
     */
    public void addAccessRule(String USER_NAME, String API, IpTablesEntry new_access, String status, String reason) throws Exception {

        try {
            if (status.equals("Success")) {
                handleAuditRecord("Add", API, USER_NAME, "Settings", new_access, "IpTablesEntry", null, "", "", new_access);
            } else {
                handleAuditRecord("Add", API, USER_NAME, "Settings", new_access, "Failure", null, "", "", reason);
            }
        } catch (SQLException e) {
            // A SQLException from the database insert is logged and swallowed, so the caller's
            // operation does not fail because of auditing; other exceptions, including ones from
            // the SNMP step, still propagate.
            logger.error("", e);
        }
    }

    /**
     * On success both the old and the new entry are recorded. On failure the old value is null and
     * only the reason is kept as the new value.
     */
    public void updateAccess(String USER_NAME, String API, IpTablesEntry old_access, IpTablesEntry new_access, String status, String reason) throws Exception {
        try {
            if (status.equals("Success")) {
                handleAuditRecord("Update", API, USER_NAME, "Settings", new_access, "IpTablesEntry", old_access, "", "", new_access);
            } else {
                handleAuditRecord("Update", API, USER_NAME, "Settings", new_access, "Failure", null, "", "", reason);
            }
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * Deletions have no status: the removed entry is both objectType and old value, and the new
     * value is null, which appears as the text "null" in the outgoing messages.
     */
    public void deleteAccess(String USER_NAME, String API, IpTablesEntry old_access) throws Exception {
        try {
            handleAuditRecord("Delete", API, USER_NAME, "Settings", old_access, "IpTablesEntry", old_access, "", "", null);
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * Has no status parameter, so every call is recorded under the object name "Administration",
     * never as "Failure".
     */
    public void updateAdministration(String USER_NAME, String API,
                                     Administration old_administration, Administration new_administration) throws Exception {
        try {
            handleAuditRecord("Update", API, USER_NAME, "Settings", new_administration, "Administration", old_administration, "", "", new_administration);
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * Like updateAdministration, always records a successful change, with the old and new alert
     * settings as old and new values.
     */
    public void updateAlerts(String USER_NAME, String API, AlertEntry old_alert, AlertEntry new_alert) throws Exception {
        try {
            handleAuditRecord("Update", API, USER_NAME, "Settings", new_alert, "AlertEntry", old_alert, "", "", new_alert);
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    public void addAuthenticationTemplate(String USER_NAME, String API, AuthenticationTemplate new_authenticationTemplate, String status, String reason) throws Exception {
        try {

            if (status.equals("Success")) {
                handleAuditRecord("Add", API, USER_NAME, "Authentication", new_authenticationTemplate, "AuthenticationTemplate", null, "", "", new_authenticationTemplate);
            } else {
                handleAuditRecord("Add", API, USER_NAME, "Authentication", new_authenticationTemplate, "Failure", null, "", "", reason);
            }
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * The names of devices tied to the old template go into the slot handleAuditRecord calls
     * oldBackupJobsNames; that slot carries whichever list of related names the caller has. A
     * failed update drops both this list and the old template.
     */
    public void updateAuthenticationTemplate(String USER_NAME, String API, AuthenticationTemplate old_authentiction, String old_all_devices_in, AuthenticationTemplate new_authentiction, String status, String reason) throws Exception {
        try {

            if (status.equals("Success")) {
                handleAuditRecord("Update", API, USER_NAME, "Authentication", new_authentiction, "AuthenticationTemplate", old_authentiction, old_all_devices_in, "", new_authentiction);
            } else {
                handleAuditRecord("Update", API, USER_NAME, "Authentication", new_authentiction, "Failure", null, "", "", reason);
            }
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * The related device names go into the same reused names slot, so the stored row keeps which
     * devices used the deleted template.
     */
    public void deleteAuthenticationTemplate(String USER_NAME, String API, AuthenticationTemplate old_authentication, String old_all_devices_in) throws Exception {

        try {
            handleAuditRecord("Delete", API, USER_NAME, "Authentication", old_authentication, "AuthenticationTemplate", old_authentication, old_all_devices_in, "", null);
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * Follows the same success or failure split as the other add methods, under the screen label
     * "Settings" and object name "Agent".
     */
    public void addAgent(String USER_NAME, String API, Agent agent, String status, String reason) throws Exception {
        try {
            if (status.equals("Success")) {
                handleAuditRecord("Add", API, USER_NAME, "Settings", agent, "Agent", null, "", "", agent);
            } else {
                handleAuditRecord("Add", API, USER_NAME, "Settings", agent, "Failure", null, "", "", reason);
            }
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * A failed update keeps the new agent as objectType but records no old value, only the reason.
     */
    public void updateAgent(String USER_NAME, String API, Agent old_agent, Agent new_agent, String status, String reason) throws Exception {

        try {
            if (status.equals("Success")) {
                handleAuditRecord("Update", API, USER_NAME, "Settings", new_agent, "Agent", old_agent, "", "", new_agent);
            } else {
                handleAuditRecord("Update", API, USER_NAME, "Settings", new_agent, "Failure", null, "", "", reason);
            }
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * Records the removed agent as both objectType and old value, with a null new value.
     */
    public void deleteAgent(String USER_NAME, String API, Agent old_agent) throws Exception {

        try {
            handleAuditRecord("Delete", API, USER_NAME, "Settings", old_agent, "Agent", old_agent, "", "", null);
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * New users are filed under the "Authentication" screen, the same label used for
     * authentication templates and Unix users.
     */
    public void addBackboxUser(String USER_NAME, String API, User new_user, String status, String reason) throws Exception {
        try {
            if (status.equals("Success")) {
                handleAuditRecord("Add", API, USER_NAME, "Authentication", new_user, "User", null, "", "", new_user);
            } else {
                handleAuditRecord("Add", API, USER_NAME, "Authentication", new_user, "Failure", null, "", "", reason);
            }
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * When the update fails, the recorded new value is the name returned by new_user.getNAME()
     * instead of the reason argument, so new_user must not be null on this path.
     */
    public void updateBackboxUser(String USER_NAME, String API, User old_user, User new_user, String status, String reason) throws Exception {
        try {
            if (status.equals("Success")) {
                handleAuditRecord("Update", API, USER_NAME, "Authentication", new_user, "User", old_user, "", "", new_user);
            } else {
                handleAuditRecord("Update", API, USER_NAME, "Authentication", new_user, "Failure", null, "", "", new_user.getNAME());
            }
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * Deletion record with the removed user as old value and no new value.
     */
    public void deleteBackboxUser(String USER_NAME, String API, User old_user) throws Exception {
        try {
            handleAuditRecord("Delete", API, USER_NAME, "Authentication", old_user, "User", old_user, "", "", null);
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * Takes no reason. A failed add still stores the job itself as the new value, so only the
     * object name "Failure" tells the two outcomes apart.
     */
    public void addBackupJob(String USER_NAME, String API, BackupJob backupJob, String status) throws Exception {
        try {
            if (status.equals("Success")) {
                handleAuditRecord("Add", API, USER_NAME, "Backup Jobs", backupJob, "backupJob", null, "", "", backupJob);
            } else {
                handleAuditRecord("Add", API, USER_NAME, "Backup Jobs", backupJob, "Failure", null, "", "", backupJob);
            }
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * The old job's item names fill the reused names slot only on success. On failure the old job
     * is still recorded as the old value, but its item names are replaced by an empty string.
     */
    public void updateBackupJob(String USER_NAME, String API, BackupJob old_backupJob, String old_items_in_job_names, BackupJob new_backupJob, String status) throws Exception {
        try {
            if (status.equals("Success")) {
                handleAuditRecord("Update", API, USER_NAME, "Backup Jobs", new_backupJob, "backupJob", old_backupJob, old_items_in_job_names, "", new_backupJob);
            } else {
                handleAuditRecord("Update", API, USER_NAME, "Backup Jobs", new_backupJob, "Failure", old_backupJob, "", "", new_backupJob);
            }
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * Unlike most delete methods this has no try block, so a SQLException from the insert
     * propagates to the caller.
     */
    public void deleteBackupJob(String USER_NAME, String API, BackupJob old_backupJob, String old_items_in_job_names) throws Exception {
        handleAuditRecord("Delete", API, USER_NAME, "Backup Jobs", old_backupJob, "backupJob", old_backupJob, old_items_in_job_names, "", null);
    }

    /**
     * No status parameter, so the date change is always recorded as a success with old and new
     * DateEntry values.
     */
    public void updateTimeSettings(String USER_NAME, String API, DateEntry old_date, DateEntry new_date) throws Exception {
        try {
            handleAuditRecord("Update", API, USER_NAME, "Settings", new_date, "DateEntry", old_date, "", "", new_date);
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * Success is matched against "Successful", not "Success" as in most other methods, so a caller
     * passing "Success" here gets a Failure record. The API label is fixed to "AddDevice" because
     * no API argument is taken.
     */
    public void addDevice(Device device, String USER_NAME, String STATUS, String Details) throws Exception {

        try {
            if (STATUS.equals("Successful")) {
                handleAuditRecord("Add", "AddDevice", USER_NAME, "Devices", device, "device", null, "", "", device);
            } else {
                handleAuditRecord("Add", "AddDevice", USER_NAME, "Devices", device, "Failure", null, "", "", Details);
            }
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * Also compares against "Successful". The objectType is the old device, so the type name in
     * the message comes from it. On failure the backup-job and schedule names are still recorded,
     * but the old device is not.
     */
    public void updateDevice(Device old_device, String old_backup_jobs_names, String old_schedules_names, Device new_device, String USER_NAME, String STATUS, String reason) throws Exception {

        try {
            if (STATUS.equals("Successful")) {
                handleAuditRecord("Update", "SaveDevice", USER_NAME, "Device Info", old_device, "device", old_device, old_backup_jobs_names, old_schedules_names, new_device);
            } else {
                handleAuditRecord("Update", "SaveDevice", USER_NAME, "Device Info", old_device, "Failure", null, old_backup_jobs_names, old_schedules_names, reason);
            }
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * Argument order differs from the other deletes, with the device first and API last. Both name
     * slots are filled, so the row keeps the jobs and schedules the device belonged to.
     */
    public void deleteDevice(Device device, String old_backup_jobs_names, String old_schedules_names, String USER_NAME, String API) throws Exception {
        try {
            handleAuditRecord("Delete", API, USER_NAME, "Devices", device, "device", device, old_backup_jobs_names, old_schedules_names, null);
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * Chooses the object name inline. A non-"Success" status still records the history as the old
     * value, and with no try block a SQLException reaches the caller.
     */
    public void deleteDeviceHistory(String userName, String API, String status, DeviceHistory oldDeviceHistory) throws Exception {

        handleAuditRecord("Delete", API, userName, "Device Info", oldDeviceHistory,
                status.equals("Success") ? "DeviceHistory" : "Failure",
                oldDeviceHistory, "", "", null);

    }

    /**
     * No status parameter; every call records a successful DNS change.
     */
    public void updateDNS(String USER_NAME, String API, DNSEntry old_dns, DNSEntry new_dns) throws Exception {
        try {
            handleAuditRecord("Update", API, USER_NAME, "Settings", new_dns, "DNSEntry", old_dns, "", "", new_dns);
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * Device groups get their own screen label, "Device Groups", while group updates below use
     * "Group Info".
     */
    public void addGroup(String USER_NAME, String API, Group group, String status, String reason) throws Exception {
        try {

            if (status.equals("Success")) {
                handleAuditRecord("Add", API, USER_NAME, "Device Groups", group, "Group", null, "", "", group);
            } else {
                handleAuditRecord("Add", API, USER_NAME, "Device Groups", group, "Failure", null, "", "", reason);
            }
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * The names of devices in the old group go into the reused names slot on success; a failure
     * keeps only the reason.
     */
    public void updateGroup(String USER_NAME, String API, Group old_group, String old_devices_in_group_names, Group new_group, String status, String reason) throws Exception {
        try {

            if (status.equals("Success")) {
                handleAuditRecord("Update", API, USER_NAME, "Group Info", new_group, "Group", old_group, old_devices_in_group_names, "", new_group);
            } else {
                handleAuditRecord("Update", API, USER_NAME, "Group Info", new_group, "Failure", null, "", "", reason);
            }
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * Records the removed group and the names of the devices it contained.
     */
    public void deleteGroup(String USER_NAME, String API, Group old_group, String old_devices_in_group_names) throws Exception {
        try {
            handleAuditRecord("Delete", API, USER_NAME, "Device Groups", old_group, "Group", old_group, old_devices_in_group_names, "", null);
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * Same success or failure split as the other update methods, for a network interface entry
     * under "Settings".
     */
    public void updateInterface(String USER_NAME, String API, IFaceEntry old_interface, IFaceEntry new_interface, String status, String reason) throws Exception {
        try {
            if (status.equals("Success")) {
                handleAuditRecord("Update", API, USER_NAME, "Settings", new_interface, "IFaceEntry", old_interface, "", "", new_interface);
            } else {
                handleAuditRecord("Update", API, USER_NAME, "Settings", new_interface, "Failure", null, "", "", reason);
            }
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * Uses "MonitorNotification" as both the screen label and the success object name.
     */
    public void addMonitorNotification(String USER_NAME, String API, MonitorNotification monitorNotification, String status, String reason) throws Exception {
        try {
            if (status.equals("Success")) {
                handleAuditRecord("Add", API, USER_NAME, "MonitorNotification", monitorNotification, "MonitorNotification", null, "", "", monitorNotification);
            } else {
                handleAuditRecord("Add", API, USER_NAME, "MonitorNotification", monitorNotification, "Failure", null, "", "", reason);
            }
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * The names of users attached to the old monitor notification fill the names slot on success
     * only.
     */
    public void updateMonitorNotification(String USER_NAME, String API, MonitorNotification oldMonitorNotification,
                                          String oldUsersInMonitorNotificationNames, MonitorNotification newMonitorNotification,
                                          String status, String reason) throws Exception {
        try {
            if (status.equals("Success")) {
                handleAuditRecord("Update", API, USER_NAME, "MonitorNotification", newMonitorNotification, "MonitorNotification", oldMonitorNotification, oldUsersInMonitorNotificationNames, "", newMonitorNotification);
            } else {
                handleAuditRecord("Update", API, USER_NAME, "MonitorNotification", newMonitorNotification, "Failure", null, "", "", reason);
            }
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * Notifications are filed under the "Notifications" screen with the usual Success or Failure
     * split.
     */
    public void addNotification(String USER_NAME, String API, Notification new_notification, String status, String reason) throws Exception {
        try {

            if (status.equals("Success")) {
                handleAuditRecord("Add", API, USER_NAME, "Notifications", new_notification, "Notification", null, "", "", new_notification);
            } else {
                handleAuditRecord("Add", API, USER_NAME, "Notifications", new_notification, "Failure", null, "", "", reason);
            }
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * The old notification's user names fill the names slot on success; a failed update keeps only
     * the reason.
     */
    public void updateNotification(String USER_NAME, String API, Notification old_notification, String old_users_in_notification_names, Notification new_notification, String status, String reason) throws Exception {
        try {

            if (status.equals("Success")) {
                handleAuditRecord("Update", API, USER_NAME, "Notifications", new_notification, "Notification", old_notification, old_users_in_notification_names, "", new_notification);
            } else {
                handleAuditRecord("Update", API, USER_NAME, "Notifications", new_notification, "Failure", null, "", "", reason);
            }
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * Records the deleted notification together with the names of the users it went to.
     */
    public void deleteNotification(String USER_NAME, String API, Notification old_notification, String old_users_in_notification_names) throws Exception {
        try {
            handleAuditRecord("Delete", API, USER_NAME, "Notifications", old_notification, "Notification", old_notification, old_users_in_notification_names, "", null);
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * Unix users share the "Authentication" screen with application users but are recorded under
     * the object name "UnixUser".
     */
    public void addUnixUser(String USER_NAME, String API, UnixUser new_unixUser, String status, String reason) throws Exception {
        try {
            if (status.equals("Success")) {
                handleAuditRecord("Add", API, USER_NAME, "Authentication", new_unixUser, "UnixUser", null, "", "", new_unixUser);
            } else {
                handleAuditRecord("Add", API, USER_NAME, "Authentication", new_unixUser, "Failure", null, "", "", reason);
            }
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * On failure the recorded new value is new_user.getNAME() instead of the reason, as in
     * updateBackboxUser.
     */
    public void updateUnixUser(String USER_NAME, String API, UnixUser old_user, UnixUser new_user, String status, String reason) throws Exception {
        try {

            if (status.equals("Success")) {
                handleAuditRecord("Update", API, USER_NAME, "Authentication", new_user, "UnixUser", old_user, "", "", new_user);
            } else {
                handleAuditRecord("Update", API, USER_NAME, "Authentication", new_user, "Failure", null, "", "", new_user.getNAME());

            }
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * Deletion of a Unix user, recorded under object name "UnixUser" with no new value.
     */
    public void deleteOSUser(String USER_NAME, String API, UnixUser old_user) throws Exception {
        try {
            handleAuditRecord("Delete", API, USER_NAME, "Authentication", old_user, "UnixUser", old_user, "", "", null);
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * Chooses the object name inline and keeps the new role as the new value on both outcomes;
     * there is no reason argument and no try block.
     */
    public void addRole(String userName, String API, String status, BackBoxRole newRole) throws Exception {

        handleAuditRecord("Add", API, userName, "User Roles", newRole,
                status.equals("Success") ? "BackBoxRole" : "Failure",
                null, "", "", newRole);
    }

    /**
     * Records both the old and the new role whatever the status, with only the object name marking
     * a failure.
     */
    public void updateRole(String userName, String API, String status, BackBoxRole oldRole, BackBoxRole newRole) throws Exception {

        handleAuditRecord("Update", API, userName, "User Roles", newRole,
                status.equals("Success") ? "BackBoxRole" : "Failure",
                oldRole, "", "", newRole);

    }

    /**
     * A failed delete is still recorded with the role as the old value and a null new value.
     */
    public void deleteRole(String userName, String API, String status, BackBoxRole oldRole) throws Exception {

        handleAuditRecord("Delete", API, userName, "User Roles", oldRole,
                status.equals("Success") ? "BackBoxRole" : "Failure",
                oldRole, "", "", null);
    }

    /**
     * Routing entries follow the usual add pattern under the "Settings" screen.
     */
    public void addRoute(String USER_NAME, String API, RoutingEntry new_route, String status, String reason) throws Exception {
        try {

            if (status.equals("Success")) {
                handleAuditRecord("Add", API, USER_NAME, "Settings", new_route, "RoutingEntry", null, "", "", new_route);
            } else {
                handleAuditRecord("Add", API, USER_NAME, "Settings", new_route, "Failure", null, "", "", reason);
            }
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * No status parameter, so every call records a successful route change.
     */
    public void updateRoute(String USER_NAME, String API, RoutingEntry old_route, RoutingEntry new_route) throws Exception {

        try {
            handleAuditRecord("Update", API, USER_NAME, "Settings", new_route, "RoutingEntry", old_route, "", "", new_route);
        } catch (SQLException e) {
            logger.error("", e);
        }
    }

    /**
     * Records the removed route as old value with no new value.
     */
    public void deleteRoute(String USER_NAME, String API, RoutingEntry old_route) throws Exception {
        try {
            handleAuditRecord("Delete", API, USER_NAME, "Settings", old_route, "RoutingEntry", old_route, "", "", null);
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * Schedules have their own screen label, "Schedules".
     */
    public void addSchedule(String USER_NAME, String API, Schedule new_schedule, String status, String reason) throws Exception {

        try {
            if (status.equals("Success")) {
                handleAuditRecord("Add", API, USER_NAME, "Schedules", new_schedule, "Schedule", null, "", "", new_schedule);
            } else {
                handleAuditRecord("Add", API, USER_NAME, "Schedules", new_schedule, "Failure", null, "", "", reason);
            }
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * On failure, unlike most update methods, the old schedule is both objectType and old value,
     * and the reason becomes the new value.
     */
    public void updateSchedule(String USER_NAME, String API, Schedule old_schedule, Schedule new_schedule, String status, String reason) throws Exception {
        try {

            if (status.equals("Success")) {
                handleAuditRecord("Update", API, USER_NAME, "Schedules", new_schedule, "Schedule", old_schedule, "", "", new_schedule);
            } else {
                handleAuditRecord("Update", API, USER_NAME, "Schedules", old_schedule, "Failure", old_schedule, "", "", reason);
            }
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * Records the deleted schedule as old value with no new value.
     */
    public void deleteSchedule(String USER_NAME, String API, Schedule old_schedule) throws Exception {
        try {
            handleAuditRecord("Delete", API, USER_NAME, "Schedules", old_schedule, "Schedule", old_schedule, "", "", null);
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * Sites are recorded under "Settings" with object name "Site" on success.
     */
    public void addSite(String USER_NAME, String API, Site new_site, String status, String reason) throws Exception {
        try {

            if (status.equals("Success")) {
                handleAuditRecord("Add", API, USER_NAME, "Settings", new_site, "Site", null, "", "", new_site);
            } else {
                handleAuditRecord("Add", API, USER_NAME, "Settings", new_site, "Failure", null, "", "", reason);
            }
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * A failed site update records no old value, only the reason as the new value.
     */
    public void updateSite(String USER_NAME, String API, Site old_site, Site new_site, String status, String reason) throws Exception {
        try {

            if (status.equals("Success")) {
                handleAuditRecord("Update", API, USER_NAME, "Settings", new_site, "Site", old_site, "", "", new_site);
            } else {
                handleAuditRecord("Update", API, USER_NAME, "Settings", new_site, "Failure", null, "", "", reason);

            }
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * The parameter is a Site despite its name; it is recorded as both objectType and old value.
     */
    public void deleteSite(String USER_NAME, String API, Site old_authentication) throws Exception {
        try {
            handleAuditRecord("Delete", API, USER_NAME, "Settings", old_authentication, "Site", old_authentication, "", "", null);
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * Same as addBackupJob except for the screen label "Task Job", so task jobs and backup jobs
     * are told apart only by screen.
     */
    public void addTaskJob(String USER_NAME, String API, BackupJob backupJob, String status) throws Exception {
        try {
            if (status.equals("Success")) {
                handleAuditRecord("Add", API, USER_NAME, "Task Job", backupJob, "backupJob", null, "", "", backupJob);
            } else {
                handleAuditRecord("Add", API, USER_NAME, "Task Job", backupJob, "Failure", null, "", "", backupJob);
            }
        } catch (SQLException e) {
            logger.error("", e);
        }

    }

    /**
     * Central audit step used by every method above and callable directly. objectType is reported
     * by its runtime class name, objectName is the label or "Failure", and the two name strings
     * are written as given. For example, updateDNS produces
     * "Update,<api>,<user>,Settings,DNSEntry,DNSEntry,<old>,,,<new>", where the two empty name
     * slots show as adjacent commas. The same text is built separately by each channel.
     */
    public void handleAuditRecord(final String action, final String api, final String userName, final String screen, final Object objectType, final String objectName, final Object oldValue, final String oldBackupJobsNames, final String oldSchedulesNames, final Object newValue) throws Exception {
        sendMessageToSysLog(action, api, userName, screen, objectType, objectName, oldValue, oldBackupJobsNames, oldSchedulesNames, newValue);

        sendMessageToSnmp(action, api, userName, screen, objectType, objectName, oldValue, oldBackupJobsNames, oldSchedulesNames, newValue);

        sendHttpAlerts(action, api, userName, screen, objectType, objectName, oldValue, oldBackupJobsNames, oldSchedulesNames, newValue);

        // Covers instances created outside Spring, where the autowired field stays null; the bean
        // is fetched once and cached in the field.
        if (dbAuditManager == null) {
            dbAuditManager = (DBAuditManager) BackBoxSpringController.appContext.getBean("dbAuditManager");
        }
        // The insert runs last, so it is reached only if the syslog and SNMP steps did not throw;
        // HTTP failures are already swallowed inside sendHttpAlerts.
        dbAuditManager.insertRecord(action, api, userName, screen, objectType, objectName, oldValue, oldBackupJobsNames, oldSchedulesNames, newValue);
    }

    /**
     * Sends one trap only when SNMP auditing is enabled in the current alert settings, which are
     * read again on every call. Fields are joined with plain commas and not escaped, so a toString
     * that contains commas adds extra separators for anyone splitting the text. Exceptions from
     * sendSnmp propagate and prevent the database insert.
     */
    private void sendMessageToSnmp(String action, String api, String userName, String screen, Object objectType, String objectName, Object oldValue, String oldBackupJobsNames, String oldSchedulesNames, Object newValue) throws Exception {
        initOutOfSpring();
        if (alertsManager.getAlerts().getSnmpTrapsEnableAuditing()) {
            // Nulls are written as the text "null" so every message keeps ten comma-separated
            // slots.
            String objectTypeString = objectType == null ? "null" : objectType.getClass().getSimpleName();
            String oldValueString = oldValue == null ? "null" : oldValue.toString();
            String newValueString = newValue == null ? "null" : newValue.toString();
            snmpSender.sendSnmp(action + "," + api + "," + userName + "," + screen + "," + objectTypeString + "," + objectName + "," + oldValueString + "," + oldBackupJobsNames + "," + oldSchedulesNames + "," + newValueString);
        }
    }

    /**
     * Each channel method calls this first, so whichever runs first fills alertsManager and
     * snmpSender from the application context when injection left them null. This requires
     * BackBoxSpringController.appContext to be set before any auditing happens outside Spring.
     */
    private void initOutOfSpring() {
        if (alertsManager == null) {
            alertsManager = (AlertsManager) BackBoxSpringController.appContext.getBean("alertsManager");
        }
        if (snmpSender == null) {
            snmpSender = (SNMPSender) BackBoxSpringController.appContext.getBean("SNMPSender");
        }
    }

    /**
     * Logs nothing unless syslog auditing is enabled in the alert settings.
     */
    private void sendMessageToSysLog(String action, String api, String userName, String screen, Object objectType, String objectName, Object oldValue, String oldBackupJobsNames, String oldSchedulesNames, Object newValue) {
        initOutOfSpring();
        if (alertsManager.getAlerts().getSyslogEnableAuditing()) {
            // Output goes to whatever log4j appenders are configured for this logger name; the
            // class only writes an info-level line to it.
            Logger sysLogger = Logger.getLogger("com.dornerel.backbox.core.logger.SysLogger");
            String objectTypeString = objectType == null ? "null" : objectType.getClass().getSimpleName();
            String oldValueString = oldValue == null ? "null" : oldValue.toString();
            String newValueString = newValue == null ? "null" : newValue.toString();
            sysLogger.info(action + "," + api + "," + userName + "," + screen + "," + objectTypeString + "," + objectName + "," + oldValueString + "," + oldBackupJobsNames + "," + oldSchedulesNames + "," + newValueString);
        }
    }

    /**
     * Unlike the other channels there is no enable flag checked here, so whether anything is sent
     * is left to AlertsManager.sendHttp.
     */
    private void sendHttpAlerts(String action, String api, String userName, String screen, Object objectType, String objectName, Object oldValue, String oldBackupJobsNames, String oldSchedulesNames, Object newValue) {
        initOutOfSpring();
        String objectTypeString = objectType == null ? "null" : objectType.getClass().getSimpleName();
        String oldValueString = oldValue == null ? "null" : oldValue.toString();
        String newValueString = newValue == null ? "null" : newValue.toString();
        String message = action + "," + api + "," + userName + "," + screen + "," + objectTypeString + "," + objectName + "," + oldValueString + "," + oldBackupJobsNames + "," + oldSchedulesNames + "," + newValueString;
        // Any exception is caught and only a fixed message is logged, without the exception
        // itself, so an HTTP alert failure never blocks the database insert.
        try {
            alertsManager.sendHttp(message, 0);
        } catch (Exception e) {
            logger.error("Failed sending HTTP alerts.");
        }
    }
}
