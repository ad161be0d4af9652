/*
 * Stores cloud vault settings (provider, login, AES-encrypted password, target, region, schedule,
 * archive options, remote method and path) in the CLOUD_VAULT table over JDBC, links devices to
 * vaults through DEVICES.CLOUD_VAULT_ID, and lists backup folders still awaiting upload. Passwords
 * are encrypted with the database key from KeyStoreManager and Base64-encoded before they are
 * written, then decoded and decrypted on every read. Each public method takes its own connection
 * from the injected DBManager and releases it in a finally block. Errors are caught and logged
 * rather than rethrown, so callers get null, an empty or partial list, false or the unchanged
 * input. Several methods first call selectVaultById, which opens a separate connection of its own.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.Schedule;
import com.dornerel.backbox.cloudVaults.VaultCredentials;
import com.dornerel.backbox.cloudVaults.VaultProviders;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Registered as a Spring repository bean under the name "dbCloudVaultManager", so other beans can
 * have it injected by that name.
 */
@Repository("dbCloudVaultManager")
public class DBCloudVaultManager implements IDBCloudVaultManager {

    private static final Logger logger = Logger.getLogger(DBCloudVaultManager.class);

    /**
     * Injected by Spring and shared by every method, which each obtain a fresh connection from it
     * and hand it back through one of its close overloads.
     */
    @Autowired
    private DBManager dbManager;

    /**
     * Create a new cloud vault
     * 
     * @param newVault
     *            to be created
     * @throws SQLException
     */
    @Override
    public VaultCredentials createCloudVault(VaultCredentials newVault) throws SQLException {
        // Inserts one CLOUD_VAULT row from the given object and writes the database-assigned key
        // back into that same object, which is then returned.
        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            connection = this.dbManager.getConnection();
            String query = "INSERT INTO CLOUD_VAULT (PROVIDER, USERNAME, PASSWORD, VAULT_NAME, REGION, SCHEDULE_ID, NOTIFICATION_ID, GZIP_ARCHIVE, ARCHIVE_ALL_BACKUPS, NUMBER_OF_BACKUPS, REMOTE_METHOD, REMOTE_PATH, ROLE, ALIAS) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

            // RETURN_GENERATED_KEYS lets the new row's ID be read back after the insert.
            stmt = connection.prepareStatement(query, PreparedStatement.RETURN_GENERATED_KEYS);
            // The index advances after every bind, so the bind order must match the
            // fourteen-column list above; a new column needs its bind added at the matching
            // position.
            int statementIndex = 1;
            stmt.setString(statementIndex++, newVault.getProvider().name());
            stmt.setString(statementIndex++, newVault.getUsername());
            // Only the encrypted, Base64-encoded form reaches the database; if encryption fails
            // the helper returns null and that null is bound.
            stmt.setString(statementIndex++, encryptPassword(newVault.getPassword()));
            stmt.setString(statementIndex++, newVault.getVaultName());
            stmt.setString(statementIndex++, newVault.getRegion());

            // A missing schedule and a schedule with ID 0 are both stored as SQL NULL rather than
            // 0; notification is treated the same way just below.
            if (newVault.getSchedule() != null && newVault.getSchedule().getID() != 0) {
                stmt.setInt(statementIndex++, newVault.getSchedule().getID());
            } else {
                stmt.setNull(statementIndex++, Types.INTEGER);
            }
            if (newVault.getNotification() != null && newVault.getNotification().getID() != 0) {
                stmt.setInt(statementIndex++, newVault.getNotification().getID());
            } else {
                stmt.setNull(statementIndex++, Types.INTEGER);
            }
            stmt.setBoolean(statementIndex++, newVault.isGzipArchives());
            stmt.setBoolean(statementIndex++, newVault.isArchiveAllBackups());
            stmt.setInt(statementIndex++, newVault.getNumberOfBackups());
            // The enum name is stored, and the readers upper-case it before RequestMethod.valueOf,
            // so it must stay a valid constant name.
            stmt.setString(statementIndex++, newVault.getRequestMethod().name());
            stmt.setString(statementIndex++, newVault.getRemotePath());
            stmt.setString(statementIndex++, newVault.getRole());
            stmt.setString(statementIndex++, newVault.getAlias());
            stmt.executeUpdate();
            // When the driver reports a key, it becomes the vault's ID; otherwise the object keeps
            // whatever ID it had.
            rs = stmt.getGeneratedKeys();
            if (rs.next()) {
                newVault.setId(rs.getInt(1));
            }
        } catch (Exception e) {
            logger.error("Failed to select all cloud vaults from database: ", e);
        } finally {
            // Runs on success and failure alike, so the connection, statement and key result set
            // are released in every case.
            this.dbManager.close(connection, stmt, rs);
        }
        // On any failure the same object comes back with its ID unassigned, which is the only sign
        // to the caller that the insert did not happen.
        return newVault;
    }

    /**
     *
     * @param vaultId
     *            vault id to be used on lookup
     * @return VaultCredentials
     * @throws SQLException
     */
    @Override
    public VaultCredentials selectVaultById(int vaultId) throws SQLException {
        // Returns the vault with its schedule attached, or null when no row has that ID or when
        // reading fails.
        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        VaultCredentials vault = null;
        try {
            connection = this.dbManager.getConnection();
            // The LEFT JOIN keeps vaults that have no schedule; for those the S columns come back
            // as SQL NULL.
            String query = "SELECT * FROM CLOUD_VAULT AS C LEFT JOIN SCHEDULES AS S ON C.SCHEDULE_ID = S.ID WHERE C.ID = ?";

            stmt = connection.prepareStatement(query);
            stmt.setInt(1, vaultId);
            rs = stmt.executeQuery();
            if (rs.next()) {
                // Provider and method names are upper-cased before valueOf, so lower-case stored
                // values still map; an unknown name throws, which the catch below logs and turns
                // into a null result.
                vault = new VaultCredentials(rs.getInt("C.ID"), VaultProviders.valueOf(rs.getString("C.PROVIDER").toUpperCase()), rs.getString("C.USERNAME"), decryptPassword(rs.getString("C.PASSWORD")), rs.getString("C.VAULT_NAME"), rs.getString("C.REGION"), rs.getBoolean("C.GZIP_ARCHIVE"), rs.getBoolean("C.ARCHIVE_ALL_BACKUPS"), rs.getInt("C.NUMBER_OF_BACKUPS"), rs.getString("C.REMOTE_PATH"),
                        RequestMethod.valueOf(rs.getString("C.REMOTE_METHOD").toUpperCase()), rs.getString("C.ROLE"), rs.getString("C.ALIAS"));
                // JDBC getInt yields 0 for SQL NULL, so a vault with no schedule keeps a null
                // schedule instead of an empty Schedule object.
                if (rs.getInt("C.SCHEDULE_ID") != 0) {
                    vault.setSchedule(new Schedule(rs.getInt("S.ID"), rs.getString("S.NAME"), rs.getString("S.DESCRIPTION"), rs.getInt("S.SITE_ID"), rs.getString("S.SCHEDULE"), rs.getDate("S.CREATE_DATE"), rs.getDate("S.MODIFY_DATE")));
                }
            }
        } catch (Exception e) {
            logger.error("Failed to select cloud vault with id " + vaultId + " from database: ", e);
        } finally {
            this.dbManager.close(connection, stmt, rs);
        }
        return vault;
    }

    /**
     * Retrieve all cloud vaults from the system
     * 
     * @return cloudVaultsResult - list containing all Cloud vaults
     * @throws SQLException
     */
    @Override
    public List<VaultCredentials> selectAllVaults() throws SQLException {
        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Starts empty, so a failure before the first row gives an empty list and a failure
        // partway through gives the vaults read so far.
        List<VaultCredentials> cloudVaultsResult = new ArrayList<VaultCredentials>();
        try {
            connection = this.dbManager.getConnection();
            String query = "SELECT * FROM CLOUD_VAULT AS C LEFT JOIN SCHEDULES AS S ON C.SCHEDULE_ID = S.ID";

            stmt = connection.prepareStatement(query);
            rs = stmt.executeQuery();
            // Each joined row is mapped exactly as in selectVaultById, including the decrypted
            // password and the optional schedule.
            while (rs.next()) {
                VaultCredentials vault = new VaultCredentials(rs.getInt("C.ID"), VaultProviders.valueOf(rs.getString("C.PROVIDER").toUpperCase()), rs.getString("C.USERNAME"), decryptPassword(rs.getString("C.PASSWORD")), rs.getString("C.VAULT_NAME"), rs.getString("C.REGION"), rs.getBoolean("C.GZIP_ARCHIVE"), rs.getBoolean("C.ARCHIVE_ALL_BACKUPS"), rs.getInt("C.NUMBER_OF_BACKUPS"), rs.getString("C.REMOTE_PATH"),
                        RequestMethod.valueOf(rs.getString("C.REMOTE_METHOD").toUpperCase()), rs.getString("C.ROLE"), rs.getString("C.ALIAS"));
                if (rs.getInt("C.SCHEDULE_ID") != 0) {
                    vault.setSchedule(new Schedule(rs.getInt("S.ID"), rs.getString("S.NAME"), rs.getString("S.DESCRIPTION"), rs.getInt("S.SITE_ID"), rs.getString("S.SCHEDULE"), rs.getDate("S.CREATE_DATE"), rs.getDate("S.MODIFY_DATE")));
                }
                cloudVaultsResult.add(vault);
            }
        } catch (Exception e) {
            logger.error("Failed to select all cloud vaults from database: ", e);
        } finally {
            this.dbManager.close(connection, stmt, rs);
        }
        return cloudVaultsResult;
    }

    /**
     * Update an existing vault
     *
     * @param vault object to update
     * @return true on successfully updating the cloud vault
     * @throws SQLException
     */
    @Override
    public boolean updateVault(VaultCredentials vault) throws SQLException {
        // Builds the UPDATE text and its binds under the same password condition, and returns true
        // once executeUpdate completes, whether or not a row with that ID existed.
        Connection connection = null;
        PreparedStatement stmt = null;

        try {
            connection = dbManager.getConnection();
            String query = "UPDATE CLOUD_VAULT SET PROVIDER = ?, USERNAME = ?, ";
            // A password containing the placeholder marker leaves the PASSWORD column out of the
            // statement, so the stored ciphertext is kept unchanged.
            if (!vault.getPassword().contains("safeway_blank")) {
                query += "PASSWORD = ?, ";
            }
            // NOTIFICATION_ID is not part of this statement, so a vault's stored notification is
            // not touched by an update.
            query += "VAULT_NAME = ?, REGION = ?, SCHEDULE_ID = ?, GZIP_ARCHIVE = ?, ARCHIVE_ALL_BACKUPS = ?, NUMBER_OF_BACKUPS = ?, REMOTE_METHOD = ?, REMOTE_PATH = ?, ROLE = ?, ALIAS = ?  WHERE ID = ?";

            stmt = connection.prepareStatement(query);

            int statementIndex = 1;
            stmt.setString(statementIndex++, vault.getProvider().name());
            stmt.setString(statementIndex++, vault.getUsername());
            // Repeats the check made while building the query so placeholders and binds stay
            // aligned: with the marker there are 13 placeholders, without it 14, and ID is always
            // last.
            if (!vault.getPassword().contains("safeway_blank")) {
                stmt.setString(statementIndex++, encryptPassword(vault.getPassword()));
            }
            stmt.setString(statementIndex++, vault.getVaultName());
            stmt.setString(statementIndex++, vault.getRegion());
            // Same rule as on insert: a null schedule or schedule ID 0 clears SCHEDULE_ID to NULL.
            if (vault.getSchedule() != null && vault.getSchedule().getID() != 0) {
                stmt.setInt(statementIndex++, vault.getSchedule().getID());
            } else {
                stmt.setNull(statementIndex++, Types.INTEGER);
            }
            stmt.setBoolean(statementIndex++, vault.isGzipArchives());
            stmt.setBoolean(statementIndex++, vault.isArchiveAllBackups());
            stmt.setInt(statementIndex++, vault.getNumberOfBackups());
            stmt.setString(statementIndex++, vault.getRequestMethod().name());
            stmt.setString(statementIndex++, vault.getRemotePath());
            stmt.setString(statementIndex++, vault.getRole());
            stmt.setString(statementIndex++, vault.getAlias());
            // Bound last because ID is the final placeholder, in the WHERE clause.
            stmt.setInt(statementIndex++, vault.getId());
            stmt.executeUpdate();
            return true;
        } catch (Exception e) {
            logger.error("Failed to update cloud vault with id " + vault.getId() + " from database: ", e);
        } finally {
            // No result set is opened here, so the two-argument close is enough.
            dbManager.close(connection, stmt);
        }
        return false;
    }

    /**
     * Delete a vault
     *
     * @param vaultId vault id to delete the cloud vault
     * @return true on successfully deleting the cloud vault
     * @throws SQLException
     */
    @Override
    public boolean deleteVault(int vaultId) throws SQLException {
        // Detaches every device from the vault and then deletes the vault row, committing both
        // changes together; returns false if either step fails.
        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            connection = this.dbManager.getConnection();
            // Auto-commit is switched off so the detach and the delete are committed as one unit
            // at the commit below.
            connection.setAutoCommit(false);
            // Devices are detached first so no DEVICES row is left holding the ID of a vault that
            // no longer exists.
            String query = "UPDATE DEVICES SET CLOUD_VAULT_ID = NULL WHERE CLOUD_VAULT_ID = ?";
            stmt = connection.prepareStatement(query);
            stmt.setInt(1, vaultId);
            stmt.executeUpdate();
            // The first statement is closed before the variable is reused, since the finally block
            // only closes the second one.
            stmt.close();
            query = "DELETE FROM CLOUD_VAULT WHERE ID = ?";
            stmt = connection.prepareStatement(query);
            stmt.setInt(1, vaultId);
            stmt.executeUpdate();
            connection.commit();
            return true;
        } catch (Exception e) {
            logger.error("Failed to delete cloud vault with id " + vaultId + " from database: ", e);
        } finally {
            this.dbManager.close(connection, stmt, rs);
        }
        return false;
    }

    /**
     * Retrieve a list of devices from the system
     * 
     * @param vaultId vault id to search for devices assigned to this cloud
     *            vault
     *
     * @param complement toggle to determine if we want to retrieve devices
     *            assigned to the given vault id or to all the other vaults
     * @return devicesResult - list containing devices assigned to a given cloud
     *         vault
     * @throws SQLException
     */
    @Override
    public List<Device> getDevicesByCloudVault(int vaultId, boolean complement) throws SQLException {
        // Lists devices linked to the vault, or with complement set, devices linked elsewhere or
        // to nothing.
        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        List<Device> devicesResult = new ArrayList<Device>();
        try {
            // Loaded first, on its own connection, and attached to every device in the result in
            // either mode; it is null if no vault has this ID.
            VaultCredentials cloudVault = this.selectVaultById(vaultId);
            connection = this.dbManager.getConnection();
            String query;
            if (!complement) {
                query = "SELECT D.DEVICE_ID, D.DEVICE_NAME, D.HOST, DG.GROUP_NAME, S.NAME, V.NAME FROM DEVICES AS D LEFT JOIN VENDORS AS V ON D.VENDOR_ID = V.ID LEFT JOIN DEVICE_GROUPS AS DG ON DG.ID = D.GROUP_ID LEFT JOIN SITES AS S ON S.ID = D.SITE_ID WHERE CLOUD_VAULT_ID = ?";
            } else {
                // The IS NULL test is needed because SQL's != never matches NULL, so unassigned
                // devices would otherwise be dropped from the complement.
                query = "SELECT D.DEVICE_ID, D.DEVICE_NAME, D.HOST, DG.GROUP_NAME, S.NAME, V.NAME FROM DEVICES AS D LEFT JOIN VENDORS AS V ON D.VENDOR_ID = V.ID LEFT JOIN DEVICE_GROUPS AS DG ON DG.ID = D.GROUP_ID LEFT JOIN SITES AS S ON S.ID = D.SITE_ID WHERE CLOUD_VAULT_ID IS NULL OR CLOUD_VAULT_ID != ?";
            }

            stmt = connection.prepareStatement(query);
            stmt.setInt(1, vaultId);
            rs = stmt.executeQuery();
            while (rs.next()) {
                // Device arguments go in the order ID, name, host, group name, site name, vendor
                // name, which the joined columns must follow.
                Device device = new Device(rs.getInt("D.DEVICE_ID"), rs.getString("D.DEVICE_NAME"), rs.getString("D.HOST"), rs.getString("DG.GROUP_NAME"), rs.getString("S.NAME"), rs.getString("V.NAME"));
                device.setCloudVault(cloudVault);
                devicesResult.add(device);
            }
        } catch (Exception e) {
            logger.error("Failed to select devices assigned to vault with id " + vaultId + " from database: ", e);
        } finally {
            this.dbManager.close(connection, stmt, rs);
        }
        return devicesResult;
    }

    /**
     * Retrieve a list of all devices from the system
     *
     * @param siteId site ID to search for devices
     *
     * @return devicesResult - list containing all devices
     * @throws SQLException
     */
    @Override
    public List<Device> getAllDevicesForCloudVault(int siteId) throws SQLException {
        // A positive siteId limits the listing to that site's devices; zero or a negative value
        // lists every device with its vendor, site and group names.
        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        List<Device> devicesResult = new ArrayList<Device>();
        try {
            connection = this.dbManager.getConnection();
            String query;
            if (siteId > 0) {
                query = "SELECT D.DEVICE_ID, D.DEVICE_NAME, D.HOST, V.NAME, S.NAME, DG.GROUP_NAME  FROM DEVICES AS D LEFT JOIN VENDORS AS V ON D.VENDOR_ID = V.ID  LEFT JOIN SITES AS S ON D.SITE_ID = S.ID LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID WHERE SITE_ID = ? ";
            } else {
                query = "SELECT D.DEVICE_ID, D.DEVICE_NAME, D.HOST, V.NAME, S.NAME, DG.GROUP_NAME  FROM DEVICES AS D LEFT JOIN VENDORS AS V ON D.VENDOR_ID = V.ID LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID LEFT JOIN SITES AS S ON D.SITE_ID = S.ID ";
            }
            stmt = connection.prepareStatement(query);
            // The site ID is bound only in the filtered case, because the unfiltered query has no
            // placeholder.
            if (siteId > 0) {
                stmt.setInt(1, siteId);
            }
            rs = stmt.executeQuery();
            while (rs.next()) {
                Device device;
                // Both branches build the Device the same way, with group before site and vendor.
                if (siteId > 0) {
                    device = new Device(rs.getInt("D.DEVICE_ID"), rs.getString("D.DEVICE_NAME"), rs.getString("D.HOST"), rs.getString("DG.GROUP_NAME"),rs.getString("S.NAME"), rs.getString("V.NAME"));
                    devicesResult.add(device);
                } else {
                    device = new Device(rs.getInt("D.DEVICE_ID"), rs.getString("D.DEVICE_NAME"), rs.getString("D.HOST"), rs.getString("DG.GROUP_NAME"),rs.getString("S.NAME"), rs.getString("V.NAME"));
                    devicesResult.add(device);
                }
            }
        } catch (Exception e) {
            logger.error("Failed to select devices assigned to vault with id " + siteId + " from database: ", e);
        } finally {
            this.dbManager.close(connection, stmt, rs);
        }
        return devicesResult;
    }

    /**
     * Assign multiple devices to a given cloud vault
     *
     * @param devices list of devices to be assigned to the cloud vault
     * @param vaultId the vault id to be set for the given devices
     * @return the devices assigned to the given vault id
     * @throws SQLException
     */
    @Override
    public List<Device> assignDevicesToCloudVault(List<Device> devices, int vaultId) throws SQLException {
        // Points all listed devices at the vault in one UPDATE and, on success, sets that vault on
        // each Device object before returning the same list.
        Connection connection = null;
        PreparedStatement stmt = null;
        // One placeholder per device; for three devices the clause reads " (?,?,?) ", with the
        // vault ID taking parameter 1 and the device IDs taking 2 to 4.
        StringJoiner joiner = new StringJoiner(",", " (", ") ");
        for (Device d : devices) {
            joiner.add("?");
        }
        try {
            // The vault is looked up only so it can be set on the Device objects after the update
            // succeeds.
            VaultCredentials cloudVault = this.selectVaultById(vaultId);
            connection = this.dbManager.getConnection();
            String query = "UPDATE DEVICES SET CLOUD_VAULT_ID = ? WHERE DEVICE_ID IN " + joiner.toString();

            stmt = connection.prepareStatement(query);
            int statementIndex = 1;
            stmt.setInt(statementIndex++, vaultId);

            for (Device d : devices) {
                stmt.setInt(statementIndex++, d.getDEVICE_ID());
            }

            int affectedRows = stmt.executeUpdate();

            // Zero affected rows is raised as an exception, which the catch logs; the devices are
            // then returned without the vault being set on them.
            if (affectedRows == 0) {
                throw new SQLException("Failed to assign devices to cloud vault.");
            }
            for (Device device : devices) {
                device.setCloudVault(cloudVault);
            }
        } catch (Exception e) {
            logger.error("Failed to assign devices to cloud vault with id " + vaultId + " from database: ", e);
        } finally {
            this.dbManager.close(connection, stmt);
        }
        return devices;
    }

    /**
     * Replaces the vault's device set: devices not in deviceIds lose this vault and the given IDs
     * are pointed at it. Failures are only logged, since nothing is returned.
     */
    @Override
    public void assignDevicesToCloudVault(Set<Integer> deviceIds, int vaultId) throws SQLException {
        Connection connection = null;
        PreparedStatement stmt = null;
        StringJoiner joiner = new StringJoiner(",", " (", ") ");
        for (int deviceId : deviceIds) {
            joiner.add("?");
        }
        try {
            this.selectVaultById(vaultId);
            connection = this.dbManager.getConnection();
            // Clears this vault from its devices first, so the given set becomes the complete
            // assignment rather than an addition.
            String query = "UPDATE DEVICES SET CLOUD_VAULT_ID = NULL WHERE CLOUD_VAULT_ID = ?";

            stmt = connection.prepareStatement(query);
            stmt.setInt(1, vaultId);
            stmt.executeUpdate();
            // The clearing statement is closed before the variable is reused for the assignment.
            stmt.close();

            // Placeholders were counted from the set above; for IDs {4, 9} this reads " (?,?) ",
            // with the vault ID bound first.
            query = "UPDATE DEVICES SET CLOUD_VAULT_ID = ? WHERE DEVICE_ID IN " + joiner.toString();

            stmt = connection.prepareStatement(query);
            int statementIndex = 1;
            stmt.setInt(statementIndex++, vaultId);

            for (int deviceId : deviceIds) {
                stmt.setInt(statementIndex++, deviceId);
            }

            // If none of the given IDs exist, the clearing step has already run, so the vault is
            // left with no devices and only the log records the failure.
            int affectedRows = stmt.executeUpdate();

            if (affectedRows == 0) {
                throw new SQLException("Failed to assign devices to cloud vault.");
            }

        } catch (Exception e) {
            logger.error("Failed to assign devices to cloud vault with id " + vaultId + " from database: ", e);
        } finally {
            this.dbManager.close(connection, stmt);
        }
    }

    /**
     * Remove multiple devices to a given cloud vault
     *
     * @param devices list of devices to be removed
     * @param vaultId the vault id to remove the device from
     *
     * @return the devices that were unassigned from the given vault id
     * @throws SQLException
     */
    @Override
    public List<Device> removeDevicesFromCloudVault(List<Device> devices, int vaultId) throws SQLException {
        // Unlinks the listed devices, but only rows still pointing at this vault are changed; a
        // device linked to another vault stays as it is.
        Connection connection = null;
        PreparedStatement stmt = null;
        StringJoiner joiner = new StringJoiner(",", " (", ") ");
        for (Device d : devices) {
            joiner.add("?");
        }
        try {
            connection = this.dbManager.getConnection();
            String query = "UPDATE DEVICES SET CLOUD_VAULT_ID = NULL WHERE CLOUD_VAULT_ID = ? AND DEVICE_ID IN " + joiner.toString();

            stmt = connection.prepareStatement(query);
            int statementIndex = 1;
            stmt.setInt(statementIndex++, vaultId);

            for (Device d : devices) {
                stmt.setInt(statementIndex++, d.getDEVICE_ID());
            }

            // Zero affected rows, for instance when none of the devices were on this vault, is
            // logged as a failure and the Device objects keep their vault.
            int affectedRows = stmt.executeUpdate();

            if (affectedRows == 0) {
                throw new SQLException("Failed to remove devices from cloud vault.");
            }
            // Runs only after at least one row changed, clearing the vault on every Device in the
            // list, including any whose row was not linked.
            for (Device device : devices) {
                device.setCloudVault(null);
            }
        } catch (Exception e) {
            logger.error("Failed to remove devices from cloud vault with id " + vaultId + " from database: ", e);
        } finally {
            this.dbManager.close(connection, stmt);
        }
        return devices;
    }

    /**
     * Collect the backup folders of the given devices that are still to be uploaded
     * @param devices        list of devices whose backups are collected
     * @param archiveAll     whether all pending backups are returned
     * @param maxBackups     maxBackups value specified by user for upload
     * @return List of folder paths that haven't been uploaded yet
     * @throws SQLException
     */
    @Override
    public List<String> getFolderListForUpload(List<Device> devices, boolean archiveAll, int maxBackups) throws SQLException {
        // Builds folder paths for successful, not yet uploaded backups of the given devices, then
        // either returns them all or keeps the newest maxBackups per device.
        Connection connection = null;
        PreparedStatement stmt = null;
        List<String> results = new ArrayList<>();
        List<String> deviceList = new ArrayList<>();
        List<String> finalResults = new ArrayList<>();
        String query;
        // The literal 0 opens the IN list so it is never empty: two devices give " (0,?,?) " and
        // no devices give " (0) ". The device binds still start at parameter 1 because 0 is
        // inline.
        StringJoiner joiner = new StringJoiner(",", " (", ") ").add("0");
        for (Device d : devices) {
            joiner.add("?");
            // IDs are kept as strings so they serve both as bind values and as parts of the path
            // prefix matched further down.
            deviceList.add(String.valueOf(d.getDEVICE_ID()));
        }
        try {
            connection = this.dbManager.getConnection();
            // Only rows not yet uploaded, with status SUCCESS and one of the four execution types
            // listed, are picked.
            query = "SELECT ID, DEVICE_ID from DEVICE_BACKUP_HISTORY WHERE UPLOADED_TO_REMOTE = FALSE AND STATUS = 'SUCCESS'  AND EXECUTIONTYPE IN ('BACKUP','Manual','SNMP','Syslog') AND DEVICE_ID IN " + joiner.toString();
            stmt = connection.prepareStatement(query);
            int statementIndex = 1;
            for (String d : deviceList) {
                stmt.setInt(statementIndex++, Integer.parseInt(d));
            }
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                // Each folder path is built from the device ID and backup ID, e.g. device 7 and
                // backup 42 give "/data/backups/7/backup_42".
                results.add("/data/backups/" + rs.getInt("DEVICE_ID") + "/backup_" + rs.getInt("ID"));
            }

            if (archiveAll) {
                // With archiveAll the paths come back unsorted and uncapped, in the order the
                // query returned them.
                finalResults = results;
            } else {
                // Sorts newest first. extractInt reads the digits after the last "_", so
                // "/data/backups/7/backup_42" becomes 42, and order follows the backup ID.
                Collections.sort(results, new Comparator<String>() {
                    public int compare(String o1, String o2) {
                        return extractInt(o2) - extractInt(o1);
                    }
                    int extractInt(String s) {
                        String num = s.substring(s.lastIndexOf('_') + 1).replaceAll("\\D", "");
                        return num.isEmpty() ? 0 : Integer.parseInt(num);
                    }
                });
                // Each device walks the whole sorted list and takes up to maxBackups of its own
                // paths, newest first. With maxBackups 2 and sorted paths backup_50 (device 7),
                // backup_48 (device 9), backup_42 (device 7), backup_40 (device 7), device 7 gets
                // 50 and 42 and device 9 gets 48.
                for (int i = 0; i < deviceList.size(); i++) {
                    int backupsCounter = 0;
                    for (int j = 0; j < results.size(); j++) {
                        // The trailing slash in the prefix keeps device 7 from matching the paths
                        // of device 70.
                        if (results.get(j).contains("/data/backups/" + deviceList.get(i) + "/")) {
                            finalResults.add(results.get(j));
                            backupsCounter++;
                        }
                        // Checked after every entry examined, so with maxBackups of zero or less
                        // the walk stops after the first entry, adding it only if it belongs to
                        // that device.
                        if (backupsCounter >= maxBackups) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("Failed to remove devices from cloud vault with id from database: ", e);
        } finally {
            this.dbManager.close(connection, stmt);
        }
        return finalResults;
    }

    /**
     * Set-based counterpart of the list version: clears the vault only from listed devices still
     * linked to it, and reports failure only through the log.
     */
    @Override
    public void removeDevicesFromCloudVault(Set<Integer> deviceIds, int vaultId) throws SQLException {
        Connection connection = null;
        PreparedStatement stmt = null;
        StringJoiner joiner = new StringJoiner(",", " (", ") ");
        for (int deviceId : deviceIds) {
            joiner.add("?");
        }
        try {
            connection = this.dbManager.getConnection();
            String query = "UPDATE DEVICES SET CLOUD_VAULT_ID = NULL WHERE CLOUD_VAULT_ID = ? AND DEVICE_ID IN " + joiner.toString();

            stmt = connection.prepareStatement(query);
            int statementIndex = 1;
            stmt.setInt(statementIndex++, vaultId);

            for (int deviceId : deviceIds) {
                stmt.setInt(statementIndex++, deviceId);
            }

            // Zero affected rows, for example when none of the given IDs is linked to this vault,
            // is thrown and then logged by the catch below.
            int affectedRows = stmt.executeUpdate();

            if (affectedRows == 0) {
                throw new SQLException("Failed to remove devices from cloud vault.");
            }

        } catch (Exception e) {
            logger.error("Failed to remove devices from cloud vault with id " + vaultId + " from database: ", e);
        } finally {
            this.dbManager.close(connection, stmt);
        }
    }

    /**
     * Helper method to decrypt cloud vaults passwords
     *
     * @param encryptedPassword to be decrypted
     * @return a decrypted password
     */
    private String decryptPassword(String encryptedPassword) {
        // Base64-decodes the stored value and decrypts it with the keystore's database key,
        // returning null when decryption raises InvalidCipherTextException. The bytes become a
        // String in the platform default charset, the same one encryptPassword uses.
        Encryptor ec = new Encryptor();
        String aes256DecryptedPassword = null;
        try {
            aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(encryptedPassword), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
        } catch (InvalidCipherTextException e) {
            logger.error("Failed to decrypt cloud vault password: ", e);
        }
        return aes256DecryptedPassword;
    }

    /**
     * Helper method to encrypt cloud vaults passwords
     *
     * @param plainPassword to AES encrypted
     * @return a encrypted password
     */
    private String encryptPassword(String plainPassword) {
        // Encrypts the password bytes (platform default charset) with the database key and
        // Base64-encodes the result for a text column, returning null when
        // InvalidCipherTextException is raised.
        Encryptor ec = new Encryptor();
        String aes256Password = null;
        try {
            aes256Password = Base64.encodeBase64String(ec.encryptAES256(plainPassword.getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
        } catch (InvalidCipherTextException e) {
            logger.error("Failed to encrtpy cloud vault password: ", e);
        }
        return aes256Password;
    }
}
