package com.dornerel.backbox.data.access;

import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.Retention;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Writes device rows and their retention, policy, agent and authentication template links through
 * connections from DBManager.
 */
@Repository("dbDeviceManager")
public class DBDeviceManager implements IDBDeviceManager {

    private final Logger logger = Logger.getLogger(DBDeviceManager.class);

    @Autowired
    private DBManager dbManager;

    /**
     * Saves a device's retention, retention policy, settings, agent assignment and authentication
     * templates in one transaction. When siteId > 0, only a device in that site is updated.
     */
    @Override
    public void update(int siteId, Device device, boolean optionChanged) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        // One encryptor and one result variable serve all four encrypted fields.
        Encryptor ec = new Encryptor();
        String aes256Password = null;
        try {
            connection = dbManager.getConnection();
            // Every statement up to the commit belongs to one transaction, and an exception
            // anywhere skips the commit.
            connection.setAutoCommit(false);//start transaction

            // This is a session variable on the connection, so it is not part of the transaction.
            // It stays set until the matching reset just before commit.
            String killTrigger = " SET @TRIGGER_KILL = 1 ";
            preparedStatement = connection.prepareStatement(killTrigger);
            preparedStatement.executeUpdate();

            // Stays 0 unless a policy row is inserted below, and the retention insert and update
            // read 0 as no new policy. A policy id of 0 with a policy inserts one. A positive id
            // without a policy removes it, and a positive id with a policy updates it. An id of 0
            // without a policy, or a negative id, changes nothing.
            int newlyAddedRetentionPolicyId = 0;

            //CHECK RETENTION POLICY AVAILABILITY
            if(device.getRetention() != null) {

                //Insert into retention_policies if not retention policy version
                if(device.getRetention().getPolicyId() == 0 && device.getRetention().getRetentionPolicy() != null) {

                    String query = " INSERT INTO RETENTION_POLICIES "
                                    + " (DAILY_BACKUPS, WEEKLY_BACKUPS, MONTHLY_BACKUPS, OTHER_BACKUPS, FAILED_BACKUPS, RESTORE, COMPLIANCE, TERMINAL, TASKS) "
                                    + " VALUES (?,?,?,?,?,?,?,?,?) ";

                    preparedStatement = connection.prepareStatement(query, PreparedStatement.RETURN_GENERATED_KEYS);
                    int statmentIndex = 1;
                    Retention.RetentionPolicy policy = device.getRetention().getRetentionPolicy();
                    preparedStatement.setInt(statmentIndex++, policy.getDailyBackups());
                    preparedStatement.setInt(statmentIndex++, policy.getWeeklyBackups());
                    preparedStatement.setInt(statmentIndex++, policy.getMonthlyBackups());
                    preparedStatement.setInt(statmentIndex++, policy.getOtherBackups());
                    preparedStatement.setInt(statmentIndex++, policy.getFailedBackups());
                    preparedStatement.setInt(statmentIndex++, policy.getRestore());
                    preparedStatement.setInt(statmentIndex++, policy.getCompliance());
                    preparedStatement.setInt(statmentIndex++, policy.getTerminal());
                    preparedStatement.setInt(statmentIndex++, policy.getTasks());
                    preparedStatement.executeUpdate();
                    generatedKeys = preparedStatement.getGeneratedKeys();
                    if (generatedKeys.next())
                        newlyAddedRetentionPolicyId = generatedKeys.getInt(1);

                }

                //Make Null and Delete from retention_policies if required
                if(device.getRetention().getPolicyId() > 0 && device.getRetention().getRetentionPolicy() == null) {

                    // Retentions that point at the policy are detached before its row is deleted,
                    // so no retention keeps the removed policy id.
                    String query = " UPDATE RETENTIONS SET POLICY_ID = NULL WHERE POLICY_ID = ? ";

                    preparedStatement = connection.prepareStatement(query);
                    preparedStatement.setInt(1, device.getRetention().getPolicyId());
                    preparedStatement.executeUpdate();

                    query = " DELETE FROM RETENTION_POLICIES WHERE ID = ? ";

                    preparedStatement = connection.prepareStatement(query);
                    preparedStatement.setInt(1, device.getRetention().getPolicyId());
                    preparedStatement.executeUpdate();

                }

                //Updating retention policy if required
                if(device.getRetention().getPolicyId() > 0 && device.getRetention().getRetentionPolicy() != null) {

                    String query = " UPDATE RETENTION_POLICIES "
                                    + " SET DAILY_BACKUPS = ?, WEEKLY_BACKUPS = ?, MONTHLY_BACKUPS = ?, OTHER_BACKUPS = ?, FAILED_BACKUPS = ?, RESTORE = ?, COMPLIANCE = ?, TERMINAL = ?, TASKS = ? "
                                    + " WHERE ID = ? ";
                    preparedStatement = connection.prepareStatement(query);
                    int statmentIndex = 1;
                    Retention.RetentionPolicy policy = device.getRetention().getRetentionPolicy();
                    preparedStatement.setInt(statmentIndex++, policy.getDailyBackups());
                    preparedStatement.setInt(statmentIndex++, policy.getWeeklyBackups());
                    preparedStatement.setInt(statmentIndex++, policy.getMonthlyBackups());
                    preparedStatement.setInt(statmentIndex++, policy.getOtherBackups());
                    preparedStatement.setInt(statmentIndex++, policy.getFailedBackups());
                    preparedStatement.setInt(statmentIndex++, policy.getRestore());
                    preparedStatement.setInt(statmentIndex++, policy.getCompliance());
                    preparedStatement.setInt(statmentIndex++, policy.getTerminal());
                    preparedStatement.setInt(statmentIndex++, policy.getTasks());
                    preparedStatement.setInt(statmentIndex++, device.getRetention().getPolicyId());
                    preparedStatement.executeUpdate();

                }

            }

            //CHECK RETENTION AVAILABILITY
            //Insert into retentions if no retention version
            if(device.getRetentionId() == 0 && device.getRetention() != null) {

                // The new retention links to the policy created above if there is one. The device
                // is then pointed at it, but only if the driver returned a key.
                String query = " INSERT INTO RETENTIONS (TYPE, VALUE, POLICY_ID) VALUES (?,?,?) ";

                preparedStatement = connection.prepareStatement(query, PreparedStatement.RETURN_GENERATED_KEYS);
                preparedStatement.setString(1, device.getRetention().getType());
                preparedStatement.setInt(2, device.getRetention().getValue());
                if(newlyAddedRetentionPolicyId > 0) {
                    preparedStatement.setInt(3, newlyAddedRetentionPolicyId);
                } else {
                    preparedStatement.setNull(3, Types.INTEGER);
                }
                preparedStatement.executeUpdate();
                generatedKeys = preparedStatement.getGeneratedKeys();

                if (generatedKeys.next()) {
                    query = " UPDATE DEVICES SET RETENTION_ID = ? WHERE DEVICE_ID = ? ";
                    preparedStatement = connection.prepareStatement(query);
                    preparedStatement.setInt(1, generatedKeys.getInt(1));
                    preparedStatement.setInt(2, device.getDEVICE_ID());
                    preparedStatement.executeUpdate();
                }

            }

            //Set null into device if required and delete device retention details
            if(device.getRetentionId() > 0 && device.getRetention() == null) {

                //Empty retention id in DEVICES
                String query = " UPDATE DEVICES SET RETENTION_ID = NULL WHERE RETENTION_ID = ? ";
                // Every device that shares this retention id is unlinked, not only this one.
                preparedStatement = connection.prepareStatement(query);
                preparedStatement.setInt(1, device.getRetentionId());
                preparedStatement.executeUpdate();

                //Delete from RETENTIONS
                query = " DELETE FROM RETENTIONS WHERE ID = ? ";
                // The row is deleted only after no device refers to it any more.
                preparedStatement = connection.prepareStatement(query);
                preparedStatement.setInt(1, device.getRetentionId());
                preparedStatement.executeUpdate();

                //Delete unusable retention policies
                query = " DELETE FROM RETENTION_POLICIES WHERE ID NOT IN (SELECT POLICY_ID FROM RETENTIONS WHERE POLICY_ID IS NOT NULL) ";
                // The subquery drops NULL policy ids because NOT IN against a list that holds a
                // NULL is never true, and then this delete would remove nothing. It removes every
                // policy that no retention points to, not only this device's policy.
                preparedStatement = connection.prepareStatement(query);
                preparedStatement.executeUpdate();

            }

            //Update device retention details
            if(device.getRetentionId() > 0 && device.getRetention() != null) {

                String query = " UPDATE RETENTIONS SET TYPE = ?, VALUE = ?, POLICY_ID = ? WHERE ID = ? ";
                preparedStatement = connection.prepareStatement(query);
                preparedStatement.setString(1, device.getRetention().getType());
                preparedStatement.setInt(2, device.getRetention().getValue());
                // Reached when the policy was removed above or never existed. A null policy cannot
                // come with a new id, because the insert needs a non-null policy.
                if(device.getRetention().getRetentionPolicy() == null && newlyAddedRetentionPolicyId == 0) {         //Have to set policy id as null
                    preparedStatement.setNull(3, Types.INTEGER);
                } else {
                    // The policy inserted in this call wins. With an existing policy id of 7 and a
                    // new id of 12, 12 is stored; with no new policy, 7 is stored.
                    preparedStatement.setInt(3, (newlyAddedRetentionPolicyId == 0 ? device.getRetention().getPolicyId() : newlyAddedRetentionPolicyId) );  //Either new added policy id or existing policy id
                }
                preparedStatement.setInt(4, device.getRetentionId());
                preparedStatement.executeUpdate();

            }

            //UPDATE DEVICE DETAILS

            String strQUERY = "UPDATE DEVICES SET "
                    + "DEVICE_NAME=?, SITE_ID=?, HOST=?, PORT=?, USER_NAME=?, PASSWORD=?, "
                    + "PROMPT=?, SU=?, SU_PASSWORD=?, SU_PROMPT=?, COMMAND_USER_NAME=?, COMMAND_PASSWORD=?, "
                    + "GROUP_ID=?, VENDOR_ID=?, PRODUCT_ID=?, PRODUCT_VERSION_ID=?, PRODUCT_OPTION_ID=?, "
                    + "LAST_BACKUP_ID=?, AUTHENTICATION_TYPE=?, SNMP_COMMUNITY=?, SNMP_VERSION=?, DEBUG_MODE=?, SERVER_IP=? , NAT_HOST=?, "
                    + "BACKUP_SIZE_DEVIATION=?, "
                    + "ENABLE_MONITOR=?, "
                    + "BACKUP_CUSTOM_FIELD_1=?, BACKUP_CUSTOM_FIELD_2=?, "
                    + "ENABLE_COMPLIANCE=?, ENABLE_ACCESS=?, ";

            boolean isGroupOfAgents = false;
            boolean isSingleAgent = false;

            // A positive agent id whose agent has a positive group id stores the group and clears
            // AGENT_ID. An agent id of 0 clears both. Any other agent id, including a negative
            // one, is stored as is and the group is cleared. The group lookup is repeated when
            // binding, so both calls must return the same group.
            if ((device.getAGENT_ID() > 0) && (AgentPoolExecutor.getInstance().getAgentById(device.getAGENT_ID()).getAgentGroupId() > 0)) {
                isGroupOfAgents = true;
                strQUERY = strQUERY + " AGENT_ID=NULL, AGENT_GROUP_ID=? WHERE DEVICE_ID=? ";
            } else if (device.getAGENT_ID() == 0) {
                strQUERY = strQUERY + " AGENT_ID=NULL, AGENT_GROUP_ID=NULL WHERE DEVICE_ID=? ";
            } else {
                isSingleAgent = true;
                strQUERY = strQUERY + " AGENT_GROUP_ID=NULL ,AGENT_ID=? WHERE DEVICE_ID=? ";
            }

            //Update must be modified for the consideration of site
            if (siteId > 0) {
                // A siteId <= 0 means no site restriction. The condition comes last, so its
                // parameter is bound after DEVICE_ID.
                strQUERY = strQUERY + " AND SITE_ID=? ";
            }

            preparedStatement = connection.prepareStatement(strQUERY);

            // Placeholders are bound in the order of the SQL text. First come the 30 fixed
            // columns, then the agent or agent group id if the query has one, then DEVICE_ID, then
            // SITE_ID when siteId > 0. That makes 31 to 33 parameters.
            int statementIndex = 1;

            preparedStatement.setString(statementIndex++, device.getDEVICE_NAME());
            if (device.getSITE_ID() > 0) {
                preparedStatement.setInt(statementIndex++, device.getSITE_ID());
            } else {
                preparedStatement.setNull(statementIndex++, Types.INTEGER);
            }
            preparedStatement.setString(statementIndex++, device.getHOST());
            preparedStatement.setInt(statementIndex++, device.getPORT());
            preparedStatement.setString(statementIndex++, device.getUSER_NAME());
            // A null secret is replaced with an empty string on the passed device itself, so a
            // value is always encrypted and written.
            if (device.getPASSWORD() == null) {
                device.setPASSWORD("");
            }
            try {
                // getBytes() uses the platform default charset, so decoding must use the same
                // charset. The ciphertext is Base64 encoded to fit a string column. Cipher errors
                // are rethrown as SQLException, which also skips the commit.
                aes256Password = Base64.encodeBase64String(ec.encryptAES256(device.getPASSWORD().getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
            } catch (InvalidCipherTextException e1) {
                throw new SQLException(e1);
            }
            preparedStatement.setString(statementIndex++, aes256Password);

            preparedStatement.setString(statementIndex++, device.getPROMPT());
            preparedStatement.setString(statementIndex++, device.getSU());

            if (device.getSU_PASSWORD() == null) {
                device.setSU_PASSWORD("");
            }
            try {
                aes256Password = Base64.encodeBase64String(ec.encryptAES256(device.getSU_PASSWORD().getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
            } catch (InvalidCipherTextException e1) {
                throw new SQLException(e1);
            }
            preparedStatement.setString(statementIndex++, aes256Password);

            preparedStatement.setString(statementIndex++, device.getSU_PROMPT());
            preparedStatement.setString(statementIndex++, device.getCOMMAND_USER_NAME());

            if (device.getCOMMAND_PASSWORD() == null) {
                device.setCOMMAND_PASSWORD("");
            }
            try {
                aes256Password = Base64.encodeBase64String(ec.encryptAES256(device.getCOMMAND_PASSWORD().getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
            } catch (InvalidCipherTextException e1) {
                throw new SQLException(e1);
            }
            preparedStatement.setString(statementIndex++, aes256Password);

            if (device.getGROUP_ID() > 0) {
                preparedStatement.setInt(statementIndex++, device.getGROUP_ID());
            } else {
                preparedStatement.setNull(statementIndex++, Types.INTEGER);
            }

            // Unlike the ids above, which need > 0, these four store any non-zero value, negatives
            // included. Only 0 becomes NULL.
            if (device.getVENDOR_ID() != 0) {
                preparedStatement.setInt(statementIndex++, device.getVENDOR_ID());
            } else {
                preparedStatement.setNull(statementIndex++, Types.INTEGER);
            }

            if (device.getPRODUCT_ID() != 0) {
                preparedStatement.setInt(statementIndex++, device.getPRODUCT_ID());
            } else {
                preparedStatement.setNull(statementIndex++, Types.INTEGER);
            }

            if (device.getPRODUCT_VERSION_ID() != 0) {
                preparedStatement.setInt(statementIndex++, device.getPRODUCT_VERSION_ID());
            } else {
                preparedStatement.setNull(statementIndex++, Types.INTEGER);
            }

            if (device.getPRODUCT_OPTION_ID() != 0) {
                preparedStatement.setInt(statementIndex++, device.getPRODUCT_OPTION_ID());
            } else {
                preparedStatement.setNull(statementIndex++, Types.INTEGER);
            }

            if (device.getLAST_BACKUP_ID() > 0) {
                preparedStatement.setInt(statementIndex++, device.getLAST_BACKUP_ID());
            } else {
                preparedStatement.setNull(statementIndex++, Types.INTEGER);
            }

            preparedStatement.setString(statementIndex++, device.getAUTHENTICATION_TYPE());

            if (device.getSNMP_COMMUNITY() == null) {
                device.setSNMP_COMMUNITY("");
            }
            try {
                aes256Password = Base64.encodeBase64String(ec.encryptAES256(device.getSNMP_COMMUNITY().getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
            } catch (InvalidCipherTextException e1) {
                throw new SQLException(e1);
            }
            preparedStatement.setString(statementIndex++, aes256Password);
            preparedStatement.setString(statementIndex++, device.getSNMP_VERSION());
            preparedStatement.setInt(statementIndex++, device.getDEBUG_MODE());
            preparedStatement.setString(statementIndex++, device.getSERVER_IP());
            preparedStatement.setString(statementIndex++, device.getNAT_HOST());
            preparedStatement.setBoolean(statementIndex++, device.isBACKUP_SIZE_DEVIATION());
            preparedStatement.setBoolean(statementIndex++, device.getENABLE_MONITOR());
            // Custom fields are stored as empty strings, never as NULL.
            preparedStatement.setString(statementIndex++, (device.getBACKUP_CUSTOM_FIELD_1() == null) ? "" : device.getBACKUP_CUSTOM_FIELD_1());
            preparedStatement.setString(statementIndex++, (device.getBACKUP_CUSTOM_FIELD_2() == null) ? "" : device.getBACKUP_CUSTOM_FIELD_2());
            preparedStatement.setBoolean(statementIndex++, device.getENABLE_COMPLIANCE());
            preparedStatement.setBoolean(statementIndex++, device.getENABLE_ACCESS());

            if (isGroupOfAgents) {
                preparedStatement.setInt(statementIndex++, AgentPoolExecutor.getInstance().getAgentById(device.getAGENT_ID()).getAgentGroupId());
            } else if (isSingleAgent) {
                preparedStatement.setInt(statementIndex++, device.getAGENT_ID());
            }

            preparedStatement.setInt(statementIndex++, device.getDEVICE_ID());

            //Update must be modified for the consideration of site
            if (siteId > 0) {
                // This is the last parameter, so the index is not advanced.
                preparedStatement.setInt(statementIndex, siteId);
            }

            logger.debug(preparedStatement.toString());
            // If no row matches, because the device id is wrong or the device lies outside siteId,
            // the method throws before any change is committed.
            int affectedRows = preparedStatement.executeUpdate();           
            if(affectedRows == 0) {
                throw new SQLException("Updating device failed, no rows affected.");
            }

            strQUERY = " DELETE FROM AUTHENTICATION_TEMPLATES_IN_DEVICE WHERE DEVICE_ID = " + device.getDEVICE_ID();
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.executeUpdate();

            // The template links are replaced as a whole, and priority is the 1-based list
            // position. Ids [5, 9] become priorities 1 and 2, and an empty list leaves the device
            // with no templates.
            for(int i=0; i<device.getAUTHENTICATION_TEMPLATE_IDS().size(); i++) {

                strQUERY = " INSERT INTO AUTHENTICATION_TEMPLATES_IN_DEVICE (DEVICE_ID, AUTHENTICATION_TEMPLATE_ID, PRIORITY) VALUES (?,?,?) ";
                preparedStatement = connection.prepareStatement(strQUERY);
                preparedStatement.setInt(1, device.getDEVICE_ID());
                // Each element must be an Integer, and a null element fails on unboxing.
                preparedStatement.setInt(2, (Integer) device.getAUTHENTICATION_TEMPLATE_IDS().get(i));
                preparedStatement.setInt(3, (i+1));
                preparedStatement.executeUpdate();

            }

            // Runs only when compliance is off and the device has a group. The group id is matched
            // as ITEM_ID with ITEM_TYPE 1.
            if(!device.getENABLE_COMPLIANCE() && device.getGROUP_ID() > 0) {

                strQUERY = " DELETE FROM ITEMS_IN_COMPLIANCE_JOBS WHERE ITEM_TYPE = 1 AND ITEM_ID = ? ";
                preparedStatement = connection.prepareStatement(strQUERY);
                preparedStatement.setInt(1, device.getGROUP_ID());
                preparedStatement.executeUpdate();

            }

            // Clears the session variable set at the start, before commit, so later statements on
            // this connection no longer see it.
            killTrigger = " SET @TRIGGER_KILL = NULL ";
            preparedStatement = connection.prepareStatement(killTrigger);
            preparedStatement.executeUpdate();

            connection.commit();//commit transaction
        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }
    }

    /**
     * Sets or clears one device's group in a single statement, without the explicit transaction
     * that update uses. A groupId <= 0 stores NULL, and a siteId <= 0 drops the site filter.
     * Returns false when no row matched.
     */
    @Override
    public boolean updateGroup(int siteId, int deviceId, int groupId) throws SQLException {
        logger.debug("siteId: " + siteId + " , deviceId: " + deviceId + " , groupId: " + groupId);
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try {

            String query = " UPDATE DEVICES SET GROUP_ID=? WHERE DEVICE_ID=? ";
            if (siteId > 0) {
                query = query + " AND SITE_ID=? ";
            }

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            if (groupId > 0) {
                preparedStatement.setInt(1, groupId);
            } else {
                preparedStatement.setNull(1, Types.INTEGER);
            }
            preparedStatement.setInt(2, deviceId);
            if (siteId > 0) {
                preparedStatement.setInt(3, siteId);
            }
            int affectedRows = preparedStatement.executeUpdate();
            if(affectedRows == 0) {
                logger.info("did not update device id: " + deviceId + " to group id: " + groupId);
                return false;
            }
        } finally {
            dbManager.close(connection, preparedStatement);
        }
        logger.info("updated device id: " + deviceId + " to group id: " + groupId);
        return true;
    }

    /**
     * Clears GROUP_ID on every device of the group, limited to siteId when it is positive. Returns
     * true only if at least one row changed.
     */
    @Override
    public boolean unlinkDevicesFromGroup(int siteId, int groupId) throws SQLException {
        logger.debug("siteId: " + siteId + " , groupId: " + groupId);
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        int affectedRows = 0;

        try {
            String query = "UPDATE DEVICES SET GROUP_ID = NULL WHERE GROUP_ID = ?";
            if (siteId > 0) {
                query = query + " AND SITE_ID=? ";
            }
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, groupId);

            if (siteId > 0) {
                preparedStatement.setInt(2, siteId);
            }

            affectedRows = preparedStatement.executeUpdate();
            if (affectedRows > 0) {
                logger.info("unlinked " + affectedRows + " devices from group id: " + groupId);
            }
        } finally {
            dbManager.close(connection, preparedStatement);
        }
        logger.debug("affectedRows: " + affectedRows);
        return affectedRows > 0 ? true : false;
    }

    /**
     * Sets the device's last backup id and date from one history row. This happens only if the row
     * belongs to the device and its execution type is not one of the excluded kinds. Otherwise the
     * derived table is empty and nothing changes. A null BEGINTIMESTAMP falls back to the current
     * time.
     */
    @Override
    public void updateDeviceLastBackupId(int deviceId, int historyId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;

        String query = " UPDATE DEVICES AS D, "
                + " (SELECT ID, BEGINTIMESTAMP FROM DEVICE_BACKUP_HISTORY WHERE DEVICE_ID=? AND ID=? AND EXECUTIONTYPE<>'Terminal' AND EXECUTIONTYPE NOT LIKE 'Terminal%' "
                + " AND EXECUTIONTYPE<>'Task' AND EXECUTIONTYPE<>'Restore' AND EXECUTIONTYPE<>'Monitor' AND EXECUTIONTYPE<>'Compliance' ORDER BY ID DESC LIMIT 1) AS DBH "
                + " SET D.LAST_BACKUP_ID = DBH.ID, D.LAST_BACKUPDATE = (CASE WHEN DBH.BEGINTIMESTAMP IS NULL THEN NOW() ELSE DBH.BEGINTIMESTAMP END) "
                + " WHERE D.DEVICE_ID=? ";

        try {
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            // deviceId is bound twice, once for the history filter and once for the device row.
            preparedStatement.setInt(1, deviceId);
            preparedStatement.setInt(2, historyId);
            preparedStatement.setInt(3, deviceId);
            preparedStatement.executeUpdate();
            preparedStatement.close();
        } finally {
            dbManager.close(connection, preparedStatement);
        }
    }

}
