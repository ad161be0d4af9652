package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.ImportStatus;
import com.dornerel.backbox.business.objects.Retention;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.net.util.SubnetUtils;
import org.apache.log4j.Logger;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Database access for devices: inserting imported devices together with their retention,
 * authentication and IP segment records, and cloning an existing device.
 */
@Repository("dbDeviceManager")
public class DBDeviceManager implements IDBDeviceManager {

    private final Logger logger = Logger.getLogger(DBDeviceManager.class);

    @Autowired
    private DBManager dbManager;

    @Autowired
    DBIpSegmentsManager dbIpSegmentsManager;

    /**
     * Imports multiple devices, each one committed on its own
     * @param deviceList the device list
     * @param status an object that keeps imports status
     * @return the device list; devices that failed to insert get the id -3
     * @throws SQLException exception
     */
    @Override
    public List<Device> insert(List<Device> deviceList, ImportStatus status) throws SQLException {

        Connection conn = null;
        Encryptor encryptor = new Encryptor();

        // Queries are built once and prepared again for each device, because each device's
        // statements are closed in its own finally block.
        StringBuilder deviceQuery = new StringBuilder();
        deviceQuery.append(" INSERT INTO DEVICES ( ");
        deviceQuery.append(" DEVICE_NAME, SITE_ID, HOST,PORT, ");
        deviceQuery.append(" USER_NAME, PASSWORD, PROMPT, SU, ");
        deviceQuery.append(" SU_PASSWORD, SU_PROMPT, COMMAND_USER_NAME, COMMAND_PASSWORD, ");
        deviceQuery.append(" GROUP_ID, VENDOR_ID, PRODUCT_ID, PRODUCT_VERSION_ID, ");
        deviceQuery.append(" PRODUCT_OPTION_ID, LAST_BACKUPDATE, LAST_BACKUP_ID, RETENTION_ID, ");
        deviceQuery.append(" AUTHENTICATION_TYPE, SNMP_COMMUNITY, SNMP_VERSION, ");
        deviceQuery.append(" DEBUG_MODE, SERVER_IP, AGENT_ID,AGENT_GROUP_ID, NAT_HOST, BACKUP_SIZE_DEVIATION, ");
        deviceQuery.append(" ENABLE_MONITOR , BACKUP_CUSTOM_FIELD_1, BACKUP_CUSTOM_FIELD_2, ENABLE_COMPLIANCE, ENABLE_ACCESS ) ");
        deviceQuery.append(" VALUES (?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,  ?, ?, ?, ?, ?, ?, ?, ?, ? , ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ");

        StringBuilder policyQuery = new StringBuilder(" INSERT INTO RETENTION_POLICIES " +
                "(DAILY_BACKUPS, WEEKLY_BACKUPS, MONTHLY_BACKUPS, OTHER_BACKUPS, FAILED_BACKUPS, RESTORE, COMPLIANCE, TERMINAL, TASKS) " +
                "VALUES (?,?,?,?,?,?,?,?,?) ");

        StringBuilder retentionQuery = new StringBuilder(" INSERT INTO RETENTIONS (TYPE, VALUE, POLICY_ID) VALUES (?,?,?) ");

        StringBuilder authQuery = new StringBuilder(" INSERT INTO AUTHENTICATION_TEMPLATES_IN_DEVICE (DEVICE_ID, AUTHENTICATION_TEMPLATE_ID, PRIORITY) VALUES (?,?,?) ");
 
        try {
            conn = dbManager.getConnection();
            conn.setAutoCommit(false);
            for (Device device : deviceList ) {

                ResultSet retentionKeys = null;
                ResultSet policyKeys = null;
                ResultSet keys = null;

                PreparedStatement retentionStatement = null;
                PreparedStatement policyStatement = null;
                PreparedStatement deviceStatement = null;
                PreparedStatement authStatement = null;

                Savepoint savepoint = null;
                try {
                    // The counter goes up before any work, so it counts devices that fail as well
                    // as those that succeed.
                    status.setNumOfCurrentDevices(status.getNumOfCurrentDevices()+1);
                    // Everything this device writes (policy, retention, device row, template
                    // links, segment rows) comes after this savepoint, so a failure rolls back
                    // only this device.
                    savepoint = conn.setSavepoint("savepoint"+device.getDEVICE_NAME());

                    if (device.getRetention() != null ) {
                        if (device.getRetention().getRetentionPolicy() != null) {
                            Retention.RetentionPolicy policy = device.getRetention().getRetentionPolicy();
                            // The policy row must exist before the retention row so that the
                            // retention can reference its generated id.
                            policyStatement = conn.prepareStatement(policyQuery.toString(), Statement.RETURN_GENERATED_KEYS);
                            int x = 1;
                            policyStatement.setInt(x++, policy.getDailyBackups());
                            policyStatement.setInt(x++, policy.getWeeklyBackups());
                            policyStatement.setInt(x++, policy.getMonthlyBackups());
                            policyStatement.setInt(x++, policy.getOtherBackups());
                            policyStatement.setInt(x++, policy.getFailedBackups());
                            policyStatement.setInt(x++, policy.getRestore());
                            policyStatement.setInt(x++, policy.getCompliance());
                            policyStatement.setInt(x++, policy.getTerminal());
                            policyStatement.setInt(x++, policy.getTasks());
                            policyStatement.executeUpdate();
                            policyKeys = policyStatement.getGeneratedKeys();
                            if (policyKeys.next()) {
                                // The generated id is stored on the device's Retention object, and
                                // the retention insert below reads it from there.
                                device.getRetention().setPolicyId(policyKeys.getInt(1));
                            }
                        }

                        retentionStatement = conn.prepareStatement(retentionQuery.toString(), Statement.RETURN_GENERATED_KEYS);
                        retentionStatement.setString(1, device.getRetention().getType());
                        retentionStatement.setInt(2, device.getRetention().getValue());
                        // Without a positive policy id, POLICY_ID is written as NULL.
                        if (device.getRetention().getPolicyId() > 0) {
                            retentionStatement.setInt(3, device.getRetention().getPolicyId());
                        } else {
                            retentionStatement.setNull(3, Types.INTEGER);
                        }
                        retentionStatement.executeUpdate();
                        retentionKeys = retentionStatement.getGeneratedKeys();
                        if(retentionKeys.next()){
                            // The retention id is only known after this insert, which is why
                            // retentions are written before the device row.
                            device.setRetentionId(retentionKeys.getInt(1));
                        }
                    }

                    deviceStatement = conn.prepareStatement(deviceQuery.toString(), Statement.RETURN_GENERATED_KEYS);
                    int i = 1;
                    deviceStatement.setString(i++, device.getDEVICE_NAME());

                    // A site id of zero or less is stored as NULL.
                    if (device.getSITE_ID() > 0) {
                        deviceStatement.setInt(i++, device.getSITE_ID());
                    } else {
                        deviceStatement.setNull(i++, Types.INTEGER);
                    }

                    deviceStatement.setString(i++, device.getHOST());
                    deviceStatement.setInt(i++, device.getPORT());
                    deviceStatement.setString(i++, device.getUSER_NAME());

                    String aes256Password;
                    // The password, SU password, command password and SNMP community are all
                    // stored AES-256 encrypted under the database key and Base64 encoded. A null
                    // value throws a NullPointerException here, which marks the device as failed.
                    try {
                        aes256Password = Base64.encodeBase64String(encryptor.encryptAES256(
                                device.getPASSWORD().getBytes(),
                                KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                    } catch (InvalidCipherTextException e) {
                        // Wrapping the cipher error in an SQLException sends it to the per-device
                        // catch like any other insert error.
                        throw new SQLException(e);
                    }
                    deviceStatement.setString(i++, aes256Password);
                    deviceStatement.setString(i++, device.getPROMPT());
                    deviceStatement.setString(i++, device.getSU());

                    try {
                        aes256Password = Base64.encodeBase64String(encryptor.encryptAES256(
                                device.getSU_PASSWORD().getBytes(),
                                KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                    } catch (InvalidCipherTextException e) {
                        throw new SQLException(e);
                    }
                    deviceStatement.setString(i++, aes256Password);
                    deviceStatement.setString(i++, device.getSU_PROMPT());
                    deviceStatement.setString(i++, device.getCOMMAND_USER_NAME());

                    try {
                        aes256Password = Base64.encodeBase64String(encryptor.encryptAES256(
                                device.getCOMMAND_PASSWORD().getBytes(),
                                KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                    } catch (InvalidCipherTextException e) {
                        throw new SQLException(e);
                    }
                    deviceStatement.setString(i++, aes256Password);

                    if(device.getGROUP_ID() > 0){
                        deviceStatement.setInt(i++, device.getGROUP_ID());
                    } else {
                        deviceStatement.setNull(i++, Types.INTEGER);
                    }

                    // Vendor and product ids are stored as NULL only when exactly zero. Group,
                    // site, agent, last-backup and retention ids become NULL for any value of zero
                    // or less.
                    if(device.getVENDOR_ID() != 0){
                        deviceStatement.setInt(i++, device.getVENDOR_ID());
                    } else {
                        deviceStatement.setNull(i++, Types.INTEGER);
                    }

                    if(device.getPRODUCT_ID() != 0){
                        deviceStatement.setInt(i++, device.getPRODUCT_ID());
                    } else {
                        deviceStatement.setNull(i++, Types.INTEGER);
                    }

                    if(device.getPRODUCT_VERSION_ID() != 0){
                        deviceStatement.setInt(i++, device.getPRODUCT_VERSION_ID());
                    } else {
                        deviceStatement.setNull(i++, Types.INTEGER);
                    }

                    if(device.getPRODUCT_OPTION_ID() != 0){
                        deviceStatement.setInt(i++, device.getPRODUCT_OPTION_ID());
                    } else {
                        deviceStatement.setNull(i++, Types.INTEGER);
                    }

                    // Every new device starts with the same fixed past backup date instead of
                    // NULL.
                    long factoryDate = 63090000000L; // January 1, 1972 05:00:00 UTC
                    deviceStatement.setTimestamp(i++, new Timestamp(factoryDate));
                    if(device.getLAST_BACKUP_ID() > 0){
                        deviceStatement.setInt(i++, device.getLAST_BACKUP_ID());
                    } else {
                        deviceStatement.setNull(i++, Types.INTEGER);
                    }

                    if(device.getRetentionId() > 0){
                        deviceStatement.setInt(i++, device.getRetentionId());
                    } else {
                        deviceStatement.setNull(i++, Types.INTEGER);
                    }
                    deviceStatement.setString(i++, device.getAUTHENTICATION_TYPE());
                    try {
                        aes256Password = Base64.encodeBase64String(encryptor.encryptAES256(
                                device.getSNMP_COMMUNITY().getBytes(),
                                KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                    } catch (InvalidCipherTextException e) {
                        throw new SQLException(e);
                    }
                    deviceStatement.setString(i++, aes256Password);
                    deviceStatement.setString(i++, device.getSNMP_VERSION());
                    deviceStatement.setInt(i++, device.getDEBUG_MODE());
                    deviceStatement.setString(i++, device.getSERVER_IP());
                    if(device.getAGENT_ID() > 0) {
                        deviceStatement.setInt(i++, device.getAGENT_ID());
                    } else {
                        deviceStatement.setNull(i++, Types.INTEGER);
                    }

                    if(device.getAgentGroupId() > 0) {
                        deviceStatement.setInt(i++, device.getAgentGroupId());
                    } else {
                        deviceStatement.setNull(i++, Types.INTEGER);
                    }

                    deviceStatement.setString(i++, device.getNAT_HOST());
                    deviceStatement.setBoolean(i++, device.isBACKUP_SIZE_DEVIATION());

                    deviceStatement.setBoolean(i++, device.getENABLE_MONITOR());
                    // A null custom field is replaced with an empty string on the caller's Device
                    // object itself, not just in the row.
                    if (device.getBACKUP_CUSTOM_FIELD_1() == null) {
                        device.setBACKUP_CUSTOM_FIELD_1("");
                    }

                    if (device.getBACKUP_CUSTOM_FIELD_2() == null) {
                        device.setBACKUP_CUSTOM_FIELD_2("");
                    }

                    deviceStatement.setString(i++, device.getBACKUP_CUSTOM_FIELD_1());
                    deviceStatement.setString(i++, device.getBACKUP_CUSTOM_FIELD_2());
                    deviceStatement.setBoolean(i++, device.getENABLE_COMPLIANCE());
                    deviceStatement.setBoolean(i++, device.getENABLE_ACCESS());

                    int affectedRows = deviceStatement.executeUpdate();

                    // An insert that writes no row is treated as a failure of this device.
                    if (affectedRows == 0) {
                        throw new SQLException("Creating device failed, no rows affected.");
                    }

                    keys = deviceStatement.getGeneratedKeys();
                    if (keys.next()) {
                        device.setDEVICE_ID(keys.getInt(1));
                    } else {
                        // The device id is needed for the template and segment rows, so the device
                        // fails without it.
                        throw new SQLException("Creating device failed, no generated key obtained.");
                    }

                    if (device.getAUTHENTICATION_TEMPLATE_IDS() != null && device.getAUTHENTICATION_TEMPLATE_IDS().size() > 0) {
                        for (int y = 0; y < device.getAUTHENTICATION_TEMPLATE_IDS().size(); y++) {
                            authStatement = conn.prepareStatement(authQuery.toString());
                            authStatement.setInt(1, device.getDEVICE_ID());
                            authStatement.setInt(2, device.getAUTHENTICATION_TEMPLATE_IDS().get(y));
                            // Template priority is the 1-based position in the list, so list order
                            // decides priority.
                            authStatement.setInt(3, y + 1);
                            authStatement.executeUpdate();
                        }
                    }

                    // Register the device in the /24 segment of its IPv4 host, skipping network and broadcast addresses
                    try {
                        // A four-label host name also passes the octet check. SubnetUtils then
                        // throws IllegalArgumentException, which is only logged, so the device is
                        // still committed without a segment. An SQLException from the segment
                        // manager, by contrast, fails the whole device.
                        String[] octets = device.getHOST().split("\\.");
                        if (octets.length == 4 && !"0".equals(octets[3]) && !"255".equals(octets[3])) {
                            SubnetUtils.SubnetInfo subnetUtilsInfo = new SubnetUtils(device.getHOST() + "/24").getInfo();
                            long address = subnetUtilsInfo.asInteger(subnetUtilsInfo.getAddress()) & 0xffffffffL;
                            long rangeStart = subnetUtilsInfo.asInteger(subnetUtilsInfo.getLowAddress()) & 0xffffffffL;
                            long rangeEnd = subnetUtilsInfo.asInteger(subnetUtilsInfo.getHighAddress()) & 0xffffffffL;
                            int segmentId = dbIpSegmentsManager.createSegmentForDeviceIfNotExist(device, address, rangeStart, rangeEnd, conn);
                            if (segmentId > 0) {
                                long deviceAddress = subnetUtilsInfo.asInteger(subnetUtilsInfo.getAddress()) & 0xffffffffL;
                                dbIpSegmentsManager.addDeviceAsSegmentAddress(segmentId, device, deviceAddress, conn);
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        logger.error("Device was not added to ip segments: ", e);
                    }

                    // Each device is committed as soon as it succeeds. Devices earlier in the list
                    // stay stored even if a later one fails.
                    conn.commit();
                } catch (Exception e) {
                    // The exception is not rethrown. The caller learns of the failure only through
                    // the id -3 on the device.
                    conn.rollback(savepoint);
                    device.setDEVICE_ID(-3);     
                } finally {
                    dbManager.close(keys);
                    dbManager.close(policyKeys);
                    dbManager.close(retentionStatement);
                    dbManager.close(policyStatement);
                    dbManager.close(deviceStatement);
                    dbManager.close(authStatement);
                }
            }
        } catch (Throwable sqlEx) {
            dbManager.close(conn);
            return deviceList;
        }
        dbManager.close(conn);

        return deviceList;

    }

    /**
     * Copies a device under a new name, together with its authentication templates and retention
     * @param deviceId the id of the device to copy
     * @param newDeviceName the name of the copy
     * @param siteId the site the device must belong to, or 0 for any site
     * @return the new device
     * @throws SQLException exception
     */
    @Override
    public Device cloneDevice(int deviceId, String newDeviceName, int siteId) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet rs = null;
        int newDeviceId = 0;

        try {

            connection = dbManager.getConnection();
            connection.setAutoCommit(false);

            // Copied columns, including the already encrypted passwords, are taken over as stored,
            // so nothing is re-encrypted. The last backup date is reset, and LAST_BACKUP_ID and
            // MONITOR_STATUS are cleared. RETENTION_ID is not copied; it is set below to a copy of
            // the source's retention.
            String query = " INSERT INTO DEVICES " +
            "(DEVICE_NAME,SITE_ID,HOST,PORT,USER_NAME,PASSWORD,PROMPT,SU,SU_PASSWORD,SU_PROMPT,COMMAND_USER_NAME,COMMAND_PASSWORD, " +
            "GROUP_ID,VENDOR_ID,PRODUCT_ID,PRODUCT_VERSION_ID,PRODUCT_OPTION_ID,LAST_BACKUPDATE,LAST_BACKUP_ID, " +
            "AUTHENTICATION_TYPE,SNMP_COMMUNITY,SNMP_VERSION,DEBUG_MODE, SERVER_IP, AGENT_ID, NAT_HOST, BACKUP_SIZE_DEVIATION, " +
            "ENABLE_MONITOR, MONITOR_STATUS, BACKUP_CUSTOM_FIELD_1, BACKUP_CUSTOM_FIELD_2, ENABLE_COMPLIANCE, ENABLE_ACCESS, AGENT_GROUP_ID) " +
            "SELECT ? AS DEVICE_NAME,SITE_ID,HOST,PORT,USER_NAME,PASSWORD,PROMPT,SU,SU_PASSWORD,SU_PROMPT,COMMAND_USER_NAME,COMMAND_PASSWORD, " +
            "GROUP_ID,VENDOR_ID,PRODUCT_ID,PRODUCT_VERSION_ID,PRODUCT_OPTION_ID,'1972-01-01 07:00:00' AS LAST_BACKUPDATE,NULL AS LAST_BACKUP_ID, " +
            "AUTHENTICATION_TYPE,SNMP_COMMUNITY,SNMP_VERSION,DEBUG_MODE, SERVER_IP, AGENT_ID, NAT_HOST, BACKUP_SIZE_DEVIATION, " +
            "ENABLE_MONITOR, NULL AS MONITOR_STATUS, BACKUP_CUSTOM_FIELD_1, BACKUP_CUSTOM_FIELD_2, ENABLE_COMPLIANCE, ENABLE_ACCESS, AGENT_GROUP_ID " +
            " FROM DEVICES WHERE DEVICE_ID=?";

            // With a site id, a device outside that site matches no row. The insert then affects
            // nothing and the exception below is thrown before anything is committed.
            if (siteId > 0) {
                query += " AND SITE_ID = ? ";
            }

            preparedStatement = connection.prepareStatement(query,Statement.RETURN_GENERATED_KEYS);

            preparedStatement.setString(1, newDeviceName);
            preparedStatement.setInt(2,deviceId);

            if (siteId > 0) {
                preparedStatement.setInt(3, siteId);
            }

            int affectedRows = preparedStatement.executeUpdate();

            if (affectedRows == 0) {
                throw new SQLException("Clone device failed, no rows affected.");
            }

            rs = preparedStatement.getGeneratedKeys();
            if (rs.next()) {
                newDeviceId = rs.getInt(1);
            }

            // The clone gets the same templates with the same priorities as the source.
            query = " INSERT INTO AUTHENTICATION_TEMPLATES_IN_DEVICE (DEVICE_ID, AUTHENTICATION_TEMPLATE_ID, PRIORITY) " +
                    " SELECT ? AS DEVICE_ID, AUTHENTICATION_TEMPLATE_ID, PRIORITY " +
                    " FROM AUTHENTICATION_TEMPLATES_IN_DEVICE WHERE DEVICE_ID = ? ";

            preparedStatement = connection.prepareStatement(query);

            preparedStatement.setInt(1, newDeviceId);
            preparedStatement.setInt(2, deviceId);

            preparedStatement.executeUpdate();

            // The source's retention is copied, not shared, so changing one device's retention
            // later does not affect the other.
            query = " SELECT RETENTION_ID FROM DEVICES WHERE DEVICE_ID = ? ";
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, deviceId);
            ResultSet resultSet = preparedStatement.executeQuery();

            if (resultSet.next()) {

                int retentionId = resultSet.getInt("RETENTION_ID");
                int newRetentionId = 0;

                if (retentionId > 0) {

                    int policyId = 0;

                    // Selecting NULL as the first column lets the database assign the id. The
                    // selected columns must follow the table's column order. If the retention has
                    // no policy, no row is inserted and policyId stays 0.
                    query =  " INSERT INTO RETENTION_POLICIES " +
                    " (SELECT NULL, DAILY_BACKUPS, WEEKLY_BACKUPS, MONTHLY_BACKUPS, OTHER_BACKUPS, FAILED_BACKUPS, RESTORE, COMPLIANCE, TERMINAL ,TASKS " +
                    "   FROM RETENTION_POLICIES    WHERE ID = (SELECT POLICY_ID FROM RETENTIONS WHERE ID = ?)) ";

                    preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
                    preparedStatement.setInt(1, retentionId);
                    preparedStatement.executeUpdate();

                    rs = preparedStatement.getGeneratedKeys();

                    if (rs.next()) {
                        policyId = rs.getInt(1);
                    }

                    // The copied retention points to the new policy, or to NULL when no policy was
                    // copied.
                    query = " INSERT INTO RETENTIONS (SELECT NULL, TYPE, VALUE, ? FROM RETENTIONS WHERE ID = ?) ";

                    preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);

                    if (policyId > 0) {
                        preparedStatement.setInt(1, policyId);
                    } else {
                        preparedStatement.setNull(1, Types.INTEGER);
                    }

                    preparedStatement.setInt(2, retentionId);
                    preparedStatement.executeUpdate();

                    rs = preparedStatement.getGeneratedKeys();

                    if (rs.next()) {
                        newRetentionId = rs.getInt(1);
                    }

                    query= "UPDATE DEVICES SET RETENTION_ID = ? WHERE DEVICE_ID = ?";
                    preparedStatement = connection.prepareStatement(query);
                    preparedStatement.setInt(1, newRetentionId);
                    preparedStatement.setInt(2, newDeviceId);
                    preparedStatement.executeUpdate();
                }
            }

            // The device, its template links and its retention copy are committed together in one
            // transaction.
            connection.commit();

        } finally {
            dbManager.close(connection, preparedStatement, rs);
        }

        // The clone is read back with the same site id, so the returned device reflects what was
        // stored.
        return selectByID(newDeviceId, siteId);
    }
}
