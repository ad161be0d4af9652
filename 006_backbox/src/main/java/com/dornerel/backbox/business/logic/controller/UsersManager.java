/*
 * Manages application users and OS accounts. Application users, with their roles and site
 * assignments, go through the users DAO. OS users are created, changed and removed by running
 * shell commands through OperatingSystem, then recorded through the Unix users DAO. A userSite or
 * site ID of 0 acts as access to all sites, in getAllUsersBySiteId and in the editor check of
 * updateBackboxUser. Add and update methods report a name conflict by returning an object with ID
 * -100 and a message in its name. After most OS account changes, /etc/passwd is copied into the
 * jail so the jailed environment sees the same accounts.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.objects.UnixCrypt;
import com.dornerel.backbox.business.objects.UnixUser;
import com.dornerel.backbox.business.objects.User;
import com.dornerel.backbox.business.system.runtime.OperatingSystem;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.IdAndName;
import com.dornerel.backbox.commons.UserDbTableColumns;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.data.access.DBMonitorManager;
import com.dornerel.backbox.data.access.DBSiteManager;
import com.dornerel.backbox.data.access.IDBUnixUsersManager;
import com.dornerel.backbox.data.access.IDBUsersManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * DB management for Users
 */
@Service
public class UsersManager {

    private final Logger logger = Logger.getLogger(ScheduleManager.class.getName());

    @Autowired
    private IDBUnixUsersManager dbUnixUsersManager;
    @Autowired
    private NotificationManager notificationManager;
    @Autowired
    private AgentManager agentManager;
    @Autowired
    private OSUsersOnAgentsManager osUsersOnAgentManager;
    @Autowired
    private DBMonitorManager dbMonitorManager;
    @Autowired
    private DBSiteManager dbSiteManager;

    /**
     * This is taken from the static application context when the bean is instantiated, so
     * BackBoxSpringController.appContext must already be set by then.
     */
    private IDBUsersManager dbUsersManager = (IDBUsersManager) BackBoxSpringController.appContext.getBean("dbUsersManager");

    /**
     * When an update carries this value as the password, updateBackboxUser keeps the stored
     * password instead.
     */
    public static String NOT_REAL_PASSWORD = "~~~~~~";


    public List<User> getAllUsers(int userSite, String username) throws Exception {
        return dbUsersManager.selectAll(userSite, username);
    }

    public int countAllUsers(int userSite, String username) throws Exception {
        // Loads the full user list and counts it.
        return dbUsersManager.selectAll(userSite, username).size();
    }

    public List<User> getAllUsersBySiteId(int userSite, int siteId, String username) throws Exception {
        // With userSite 0, any siteId is allowed. With userSite 3, only siteId 3 is allowed;
        // siteId 4 gives an empty list, and so does any negative userSite or a null username.
        if ((username == null) || (userSite != 0 && (!(userSite > 0 && userSite == siteId)))) {
            return new ArrayList<User>();
        }

        return dbUsersManager.selectAll(siteId, username);
    }

    public List<UnixUser> getOsUsers(int userSite) throws Exception {
        return dbUnixUsersManager.SelectAllOSUsers(userSite);
    }

    public List<UnixUser> getAllUnixUsers(int userSite, int agentID) throws Exception {

        // A positive agentID makes the lookup run on the agent by its IP. Otherwise the local
        // table is read, and an SQLException gives null.
        if (agentID > 0) {
            String agentIP = agentManager.getAgentByIdFromDB(agentID, 0).getIP();
            logger.info("====== public List<UnixUser> getAllUnixUsers    " + agentIP);
            return osUsersOnAgentManager.getAllUnixUsers(agentIP);
        } else {
            try {
                return dbUnixUsersManager.SelectAll(userSite);
            } catch (SQLException e) {
                logger.error("", e);
                return null;
            }
        }
    }

    /**
     * FileWriter without append truncates, so each call rewrites the whole list from the current
     * e-mail addresses.
     */
    public void exportAddressToFile() throws Exception {
        List<String> emailAddress = dbUsersManager.selectEmailAdressOnly();
        String fileName = "/backbox/default/conf/watchDogEmailList.log";
        FileWriter outFile = new FileWriter(fileName);
        PrintWriter out = null;
        try {

            out = new PrintWriter(outFile);
            for (String email : emailAddress) {
                out.println(email);
            }
        } finally {
            if (out != null) {
                out.close();
            }
        }

    }

    public User AddBackboxUser(int userSite, User user, String role) throws Exception {
        // Returns null when input is missing or the user has no sites. Returns an ID -100 object
        // when the name already exists.
        if ((user == null) || (role == null) || (role.equals("")) || (user.getSitesIds() == null || user.getSitesIds().size() == 0)) {
            return null;
        }

        // The new user must include the caller's site: userSite 2 with sites [1,3] gives null,
        // while userSite 0 accepts any site list.
        if (userSite > 0 && !user.getSitesIds().contains(userSite)) {
            return null;
        }

        User tmp = null;
        User result = null;
        if ("external".equals(user.getUSER_TYPE())) {
            user.setPASSWORD("external");
        }
        try {

            // For notification users, the username is copied from the display name, and the
            // duplicate check runs on the NAME column instead of USER_NAME.
            if ("notification".equals(user.getUSER_TYPE())) {

                user.setUSER_NAME(user.getNAME());
                tmp = getByName(userSite, user.getNAME());

            } else {
                tmp = getUserByName(userSite, user.getUSER_NAME());
            }

            if (tmp != null) {
                User ret = new User();
                ret.setID(-100);

                if ("ldap".equals(user.getUSER_TYPE())) {
                    ret.setNAME("LDAP Group is already exists");
                    return ret;
                }

                ret.setNAME("Username exists");
                return ret;
            }

            // Roles are written only when the insert returns a row. A role outside the built-in
            // set also gets a second "custom" role entry.
            tmp = dbUsersManager.insert(user);
            if (tmp != null) {
                dbUsersManager.insertRole(user.getUSER_NAME(), role);
                if (!systemRole(role)) {
                    dbUsersManager.insertRole(user.getUSER_NAME(), "custom");
                }
            }

            result = tmp;
        } finally {
            // The finally block runs even on the early duplicate returns above and on exceptions,
            // so the e-mail list file is refreshed on every call that passes the input checks.
            exportAddressToFile();
        }
        return result;
    }

    /**
     * Checks the name in the table, creates the OS account, sets the FTP and SCP paths, and then
     * inserts the row. If the insert throws SQLException, the OS account is deleted and passwd is
     * recopied. The rethrow is caught by the outer catch, so the method returns null.
     */
    public UnixUser AddOSUser(UnixUser unixUser) throws Exception {
        UnixUser tmp;
        UnixUser result = null;
        try {
            tmp = GetOSUserByName(unixUser.getNAME());

            if (tmp != null) {
                UnixUser ret = new UnixUser();
                ret.setID(-100);
                ret.setNAME("User exists");
                return ret;
            }
            if (CreateOSUser(unixUser.getNAME(), unixUser.getPASSWORD())) {
                unixUser.setFTP_PATH("/" + unixUser.getNAME() + "/");
                unixUser.setSCP_PATH("/data/External_Backup/" + unixUser.getNAME() + "/");

                try {
                    result = dbUnixUsersManager.Insert(unixUser);
                } catch (SQLException e) {
                    OperatingSystem os = new OperatingSystem();
                    os.runCommand("userdel -r " + shellQuote(unixUser.getNAME()));
                    os.runCommand("\\cp -f /etc/passwd /data/jail/etc/passwd");
                    throw e;
                }
            } else {
                UnixUser ret = new UnixUser();
                ret.setID(-100);
                ret.setNAME("Failed to create OS user");
                return ret;
            }

        } catch (SQLException e) {
            logger.error("", e);
            return result;
        }
        return result;
    }

    private boolean CreateOSUser(String name, String password) {
        OperatingSystem os = new OperatingSystem();
        // useradd -p expects an already-encrypted password, so the plain password is passed
        // through UnixCrypt first.
        String encrypted_password = UnixCrypt.crypt(password, null);
        try {
            String quotedName = shellQuote(name);
            // Only useradd's result decides success; the results of the permission, vsftpd list
            // and shell commands after it are not checked.
            if (!os.runCommand("useradd -g ssh_users -G ftp-users -d /data/jail/data/External_Backup/" + quotedName + " -m -p " + shellQuote(encrypted_password) + " " + quotedName)) {
                return false;
            }
            os.runCommand("chown -R root:ftp-users /data/jail/data/External_Backup/" + quotedName);
            os.runCommand("chmod -R ug=rwx,o= /data/jail/data/External_Backup/" + quotedName);
            os.runCommand("echo " + quotedName + " >>/etc/vsftpd/user_list");
            os.runCommand("chsh -s /bin/bash " + quotedName);
            os.runCommand("chown -R " + quotedName + " /data/jail/data/External_Backup/" + quotedName);
            os.runCommand("\\cp -f /etc/passwd /data/jail/etc/passwd");

        } catch (Exception e) {
            logger.error(e);
            return false;

        }
        return true;
    }

    /**
     * Wraps the value in single quotes and turns each embedded quote into '\''. For example,
     * O'Neil becomes 'O'\''Neil'. A null becomes 'null' through String.valueOf.
     */
    private static String shellQuote(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    public User updateBackboxUser(int userSite, String editorName, User user, String role) throws Exception {
        // Returns null on missing input, and ID -100 when another non-LDAP user already has the
        // username.
        if (user == null || user.getUSER_NAME() == null || user.getUSER_NAME().equals("") || role == null || role.equals("") || user.getSitesIds() == null || editorName == null) {
            return null;
        }

        // A null site list, for an empty or unknown editor name, refuses the edit.
        List<Integer> editorSitesIds = getUserSites(editorName);

        if (editorSitesIds == null) {
            return null;
        }

        /*check if editor is administrator and all site are belong to him, means that he can edit all users
          if not administrator check if user belong to him before editing*/

        if (!editorSitesIds.contains(0)) {
            // Counts matching site pairs, and every user site must match. User sites [1,2] with
            // editor sites [1,3] give 1, not 2, so the edit is refused.
            int countIdentities = 0;
            for (int userSiteId : user.getSitesIds()) {
                for (int editorSiteId : editorSitesIds) {
                    if (userSiteId == editorSiteId) {
                        countIdentities++;
                    }
                }
            }
            if (countIdentities != user.getSitesIds().size()) {
                return null;
            }
        }

        User tmp = getUserByName(userSite, user.getUSER_NAME());

        // A match is not a conflict when the existing record is of LDAP type or is the same user
        // by ID.
        if (tmp != null && !tmp.getUSER_TYPE().equalsIgnoreCase("ldap") && tmp.getID() != user.getID()) {
            User ret = new User();
            ret.setID(-100);
            ret.setNAME("Username exists");
            return ret;
        }

        User oldUser = getUserByID(userSite, user.getID());
        if (NOT_REAL_PASSWORD.equals(user.getPASSWORD()) && oldUser != null) {
            user.setPASSWORD(oldUser.getPASSWORD());
        }

        // The old name's roles are removed before the update when the username changes.
        if (oldUser != null && !user.getUSER_NAME().equalsIgnoreCase(oldUser.getUSER_NAME())) {
            dbUsersManager.removeRole(oldUser.getUSER_NAME());
        }

        tmp = dbUsersManager.update(user);

        // On success, the old name's roles are removed and the new role is written, plus "custom"
        // for a non-built-in role. If the update fails after a rename, the old role is written
        // back, since it was already removed.
        if (tmp != null) {

            if (oldUser != null && oldUser.getUSER_NAME() != null && !oldUser.getUSER_NAME().equals("")) {
                dbUsersManager.removeRole(oldUser.getUSER_NAME());
            }

            dbUsersManager.insertRole(user.getUSER_NAME(), role);
            if (!systemRole(role)) {
                dbUsersManager.insertRole(user.getUSER_NAME(), "custom");
            }
        } else if (oldUser != null && !user.getUSER_NAME().equalsIgnoreCase(oldUser.getUSER_NAME()) && oldUser.getUSER_ROLE() != null) {
            dbUsersManager.insertRole(oldUser.getUSER_NAME(), oldUser.getUSER_ROLE());
            if (!systemRole(oldUser.getUSER_ROLE())) {
                dbUsersManager.insertRole(oldUser.getUSER_NAME(), "custom");
            }
        }
        return tmp;
    }

    public UnixUser UpdateOSUser(UnixUser unixUser) throws Exception {
        // A negative ID with this password matches the built-in entries that GetOSUserByID builds,
        // so they come back unchanged.
        if ((unixUser.getID() < 0) && ("haha".equals(unixUser.getPASSWORD()))) {
            return unixUser;
        }

        UnixUser result = null;

        try {

            OperatingSystem os = new OperatingSystem();

            String encrypted_password = UnixCrypt.crypt(unixUser.getPASSWORD(), null);

            if (!os.runCommand("usermod -p " + shellQuote(encrypted_password) + " " + shellQuote(unixUser.getNAME()))) {
                // A failed usermod returns null without touching the table.
                return result;
            }

            // Built-in accounts -3, -2 and -1 have no table row, so only their OS password changes
            // and passwd is not recopied.
            if (unixUser.getID() == -3 || unixUser.getID() == -2 || unixUser.getID() == -1) {
                return unixUser;
            }

            os.runCommand("\\cp -f /etc/passwd /data/jail/etc/passwd");

            result = dbUnixUsersManager.Update(unixUser);
        } catch (SQLException e) {
            logger.error("", e);
        }
        return result;
    }

    public User getUserByName(int userSite, String username) {
        return dbUsersManager.selectByNameOrByUserName(userSite, username, UserDbTableColumns.USER_NAME);
    }

    public User getByName(int userSite, String username) throws Exception {

        return dbUsersManager.selectByNameOrByUserName(userSite, username, UserDbTableColumns.NAME);
    }

    public UnixUser GetOSUserByName(String name) throws Exception {
        try {
            return dbUnixUsersManager.SelectByName(name);
        } catch (SQLException e) {
            logger.error("", e);
            throw e;
        }
    }

    public List<User> getUsersByGroupUser(String domain) throws Exception {
        return dbUsersManager.selectUsersByGroupUser(domain);
    }

    public User getUserByID(int userSite, int ID) throws Exception {
        User user = dbUsersManager.selectByUserID(userSite, ID);
        // For the admin user, the stored password is replaced by the value from the properties
        // file. That value is Base64-decoded and AES-256-decrypted with the key store's user
        // authentication key.
        if ((user != null) && ("admin".equals(user.getUSER_NAME()))) {
            Encryptor enc = new Encryptor();

            String fileName = "/backbox/default/conf/backup.authentication.properties";

            Properties configurationProperties = FileUtils.LoadPropertiesFile(fileName);

            user.setPASSWORD(new String(enc.decryptAES256(Base64.decodeBase64(
                            configurationProperties.getProperty("backup.authentication.password")),
                    KeyStoreManager.getKeyStore().getUserAuthenticationKey())));

        }
        return user;
    }

    public UnixUser GetOSUserByID(int ID, int agentID) throws Exception {

        if (agentID > 0) {
            String agentIP = agentManager.getAgentByIdFromDB(agentID, 0).getIP();
            return osUsersOnAgentManager.GetOSUserByID(ID, agentIP);
        } else {
            try {
                UnixUser unixUser = new UnixUser();

                // IDs -3, -2 and -1 map to the built-in root, admin and support accounts without a
                // table lookup.
                if (ID == -3) {
                    unixUser.setID(-3);
                    unixUser.setNAME("root");
                    unixUser.setPASSWORD("haha");
                } else if (ID == -2) {
                    unixUser.setID(-2);
                    unixUser.setNAME("admin");
                    unixUser.setPASSWORD("haha");
                } else if (ID == -1) {
                    unixUser.setID(-1);
                    unixUser.setNAME("support");
                    unixUser.setPASSWORD("haha");
                } else {
                    unixUser = dbUnixUsersManager.SelectByID(ID);
                }
                return unixUser;
            } catch (SQLException e) {
                logger.error("", e);
                return null;
            }
        }
    }

    public String deleteBackboxUser(int userSite, int ID) throws Exception {
        User user = getUserByID(userSite, ID);
        if (user != null) {

            // Deletion is refused only when all of these hold: site 0, name Administrator,
            // username admin and role administrator.
            if (user.getSitesIds() != null && user.getSitesIds().contains(0)) {
                if (user.getNAME().equals("Administrator") && user.getUSER_NAME().equals("admin")
                        && user.getUSER_ROLE().equals("administrator")) {
                    return "Can not delete Administrator";
                }
            }

            // Deleting an LDAP group record also deletes every user in that group's domain. Each
            // is removed from notifications, monitor notifications and roles, then from the table.
            if ("ldap".equals(user.getUSER_TYPE())) {
                List<User> ldapUsers = dbUsersManager.selectUsersByGroupUser(user.getDOMAIN());
                for (User ldapUser : ldapUsers) {
                    notificationManager.deleteUserFromNotification(ldapUser.getID());
                    dbMonitorManager.deleteUsersFromMonitorNotificationByUserId(ldapUser.getID());
                    dbUsersManager.removeRole(ldapUser.getUSER_NAME());
                    dbUsersManager.remove(ldapUser.getID());
                }
            }

            notificationManager.deleteUserFromNotification(ID);

            dbMonitorManager.deleteUsersFromMonitorNotificationByUserId(ID);

            dbUsersManager.removeRole(user.getUSER_NAME());
            dbUsersManager.remove(ID);
        }
        // An empty string is returned both on success and when no user has that ID.
        return "";
    }

    public String DeleteOSUser(int id) throws Exception {
        String result = "";
        try {
            OperatingSystem os = new OperatingSystem();
            // Passing -1 as the agent ID forces the local lookup.
            UnixUser unixUser = GetOSUserByID(id, -1);
            if (unixUser != null) {
                boolean deleteSuccessful = os.runCommand("userdel -r " + shellQuote(unixUser.getNAME()) + "");

                // If the first stderr line mentions "not removing", userdel is run once more.
                if ((os.getListErr().size() > 0) && (os.getListErr().get(0).contains("not removing"))) {
                    deleteSuccessful = os.runCommand("userdel -r " + shellQuote(unixUser.getNAME()) + "");
                }

                // A "does not exist" error counts as already removed, so the table row is still
                // deleted and passwd recopied.
                if (deleteSuccessful || os.getListErr().get(0).contains("does not exist")) {
                    os.runCommand("\\cp -f /etc/passwd /data/jail/etc/passwd");
                    dbUsersManager.removeOSUser(id);
                } else {
                    result = "Unable to delete OSUser";
                }
            }
        } catch (Exception e) {
            logger.error("", e);
            result = "Unable to delete OSUser";
        }
        return result;
    }

    /**
     * Check if special system role
     *
     * @param roleName The Role
     * @return TRUE if role is one of the built-in roles. else FALSE
     */
    protected boolean systemRole(String roleName) {
        // A role not in this set gets an extra "custom" role entry when added or updated.
        return "administrator".equals(roleName)
                || "backup_monitor".equals(roleName)
                || "backup_operator".equals(roleName)
                || internalRole(roleName);
    }

    /**
     * Check if internal role
     *
     * @param roleName The Role
     * @return TRUE if role is an internal role. else FALSE
     */
    protected boolean internalRole(String roleName) {
        return "global".equals(roleName)
                || "integrator".equals(roleName)
                || "safeway".equals(roleName);
    }

    /**
     * Method that receives username and returns list of sites assigned to user
     *
     * @param username String username
     * @return array list of site id's
     */
    public List<Integer> getUserSites(String username) {

        // Returns null rather than an empty list for a null or empty name; updateBackboxUser
        // treats that null as refusal.
        if (username == null || username.isEmpty()) {
            return null;
        } else {
            return dbUsersManager.getUserSites(username);
        }
    }

    /**
     * Method that receives username and returns list of sites IdAndName assigned to user
     *
     * @param username String username
     * @return array list of IdAndName
     */
    public List<IdAndName> getUserSitesIdAndNameOnly(String username) {

        // Returns null for a null or empty name, otherwise the DAO's list.
        if (username == null || username.isEmpty()) {
            return null;
        } else {
            return dbUsersManager.getUsersSitesIdAndNameOnly(username);
        }
    }

    public void setSitesForUser(int id, List<Integer> sitesIds) {
        // Sets the user's site assignments to the given list through the DAO.
        dbUsersManager.updateSitesId(id, sitesIds);
    }

    /**
     * Permission of user type
     */
    public enum Permission {
        READ, WRITE;
    }
}
