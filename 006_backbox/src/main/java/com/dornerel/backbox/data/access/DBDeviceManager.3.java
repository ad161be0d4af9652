package com.dornerel.backbox.data.access;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceToShow;
import com.dornerel.backbox.business.objects.Retention;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * JDBC access to the DEVICES table and its related tables. Every method takes a connection from
 * dbManager and hands it back to dbManager.close in a finally block, even on failure.
 */
@Repository("dbDeviceManager")
public class DBDeviceManager implements IDBDeviceManager {
	
	private final Logger logger = Logger.getLogger(DBDeviceManager.class);
	
	
	@Autowired
	private  DBManager dbManager;
	

	@Override
	public Device selectByID(int DEVICE_ID, int siteID) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null; 
		ResultSet rs = null;
		Device device = null; 
		
		try {
			connection = dbManager.getConnection();
			
			// get template IDs
			String strQuery = " SELECT AUTHENTICATION_TEMPLATE_ID, PRIORITY FROM AUTHENTICATION_TEMPLATES_IN_DEVICE WHERE DEVICE_ID = ? ORDER BY PRIORITY";
			preparedStatement = connection.prepareStatement(strQuery);
			preparedStatement.setInt(1, DEVICE_ID);
		
			rs = preparedStatement.executeQuery();
			// Template IDs are kept in PRIORITY order. The list is empty, not null, when the
			// device has none.
			List<Integer> templateIDs = new ArrayList<>();
			while (rs.next()) {
				templateIDs.add(rs.getInt("AUTHENTICATION_TEMPLATE_ID"));
			}
				
			
			strQuery = "SELECT AGENT_GROUP_ID,DEVICE_ID,DEVICE_NAME,SITE_ID,HOST,PORT,USER_NAME,PASSWORD,PROMPT,SU,SU_PASSWORD,SU_PROMPT,COMMAND_USER_NAME,COMMAND_PASSWORD,GROUP_ID,VENDOR_ID,PRODUCT_ID,PRODUCT_VERSION_ID,PRODUCT_OPTION_ID,LAST_BACKUPDATE,LAST_BACKUP_ID,RETENTION_ID,AUTHENTICATION_TYPE,SNMP_COMMUNITY,SNMP_VERSION,DEBUG_MODE, SERVER_IP, AGENT_ID, NAT_HOST, BACKUP_SIZE_DEVIATION, " 
							+ "ENABLE_MONITOR, MONITOR_STATUS, BACKUP_CUSTOM_FIELD_1, BACKUP_CUSTOM_FIELD_2, "
							+ "ENABLE_COMPLIANCE, ENABLE_ACCESS"
							+ ", TYPE, VALUE, POLICY_ID"
							+ ", DAILY_BACKUPS, WEEKLY_BACKUPS"
							+ ", MONTHLY_BACKUPS, OTHER_BACKUPS"
							+ ", FAILED_BACKUPS, RESTORE"
							+ ", COMPLIANCE, " 
							+ "TERMINAL, TASKS"
							+ " FROM DEVICES AS D "
							+ "LEFT JOIN RETENTIONS AS R ON D.RETENTION_ID = R.ID "
							+ " LEFT JOIN RETENTION_POLICIES AS RP ON R.POLICY_ID = RP.ID "
							+ " WHERE DEVICE_ID=?";
			// The query text and the parameter bindings must change together: index 2 is bound
			// only when this clause is appended.
			if (siteID > 0)  
				strQuery += " AND SITE_ID=? ";
			preparedStatement = connection.prepareStatement(strQuery);
			preparedStatement.setInt(1, DEVICE_ID);
			if (siteID > 0) preparedStatement.setInt(2, siteID);
		
			rs = preparedStatement.executeQuery();
			
			if (rs.next()) {
				device = new Device(rs.getInt("DEVICE_ID"),
									rs.getString("DEVICE_NAME"), 
									rs.getInt("SITE_ID"),
									rs.getString("HOST"), 
									rs.getInt("PORT"), 
									rs.getString("USER_NAME"), 
									rs.getString("PASSWORD"),
									rs.getString("PROMPT"),
									rs.getString("SU"),
									rs.getString("SU_PASSWORD"), 
									rs.getString("SU_PROMPT"),
									rs.getString("COMMAND_USER_NAME"), 
									rs.getString("COMMAND_PASSWORD"),
									rs.getInt("GROUP_ID"),
									rs.getInt("VENDOR_ID"), 
									rs.getInt("PRODUCT_ID"), 
									rs.getInt("PRODUCT_VERSION_ID"),
									rs.getInt("PRODUCT_OPTION_ID"), 
									rs.getTimestamp("LAST_BACKUPDATE"), 
									rs.getInt("LAST_BACKUP_ID"), 
									rs.getString("AUTHENTICATION_TYPE"),
									templateIDs,
									rs.getString("SNMP_COMMUNITY"), 
									rs.getString("SNMP_VERSION"),
									rs.getInt("DEBUG_MODE"),
									rs.getString("SERVER_IP"),
									rs.getInt("AGENT_ID"),
									rs.getString("NAT_HOST"),
									rs.getBoolean("BACKUP_SIZE_DEVIATION"),
									rs.getBoolean("ENABLE_MONITOR"),
									rs.getBoolean("ENABLE_COMPLIANCE"),
									rs.getBoolean("ENABLE_ACCESS"),
									rs.getString("MONITOR_STATUS"));
				
				device.setBACKUP_CUSTOM_FIELD_1(rs.getString("BACKUP_CUSTOM_FIELD_1"));
				device.setBACKUP_CUSTOM_FIELD_2(rs.getString("BACKUP_CUSTOM_FIELD_2"));
				device.setRetentionId(rs.getInt("RETENTION_ID"));
				device.setAgentGroupId(rs.getInt("AGENT_GROUP_ID"));
				
				// A missing retention row comes back from the LEFT JOIN as SQL NULL, which getInt
				// reads as 0, so a retention is built only for a positive RETENTION_ID. A policy
				// is likewise attached only for a positive POLICY_ID.
				if (device.getRetentionId() > 0) {
					// RETENTIONS.ID = DEVICES.RETENTION_ID
					Retention retention = new Retention(rs.getString("TYPE"),
							rs.getInt("VALUE"),
							rs.getInt("POLICY_ID"));
					// RETENTION_POLICIES.ID = RETENTIONS.POLICY_ID
					if (retention.getPolicyId() > 0) {
						// RetentionPolicy is an inner class, so each policy is created through and
						// bound to its retention instance.
						Retention.RetentionPolicy policy = retention.new RetentionPolicy( 
								rs.getInt("DAILY_BACKUPS"), 
								rs.getInt("WEEKLY_BACKUPS"), 
								rs.getInt("MONTHLY_BACKUPS"), 
								rs.getInt("OTHER_BACKUPS"), 
								rs.getInt("FAILED_BACKUPS"), 
								rs.getInt("RESTORE"), 
								rs.getInt("COMPLIANCE"), 
								rs.getInt("TERMINAL"), 
								rs.getInt("TASKS"));
						retention.setRetentionPolicy(policy );
					}
					
					device.setRetention(retention);
				}
			}
			
			// retrieve custom fields from DEVICE_CUSTOM_FIELDS
			strQuery = " SELECT ORDINAL, VALUE FROM DEVICE_CUSTOM_FIELDS WHERE DEVICE_ID = ? ORDER BY ORDINAL ";
			logger.debug(strQuery);
			preparedStatement = connection.prepareStatement(strQuery);
			preparedStatement.setInt(1, DEVICE_ID);
		
			rs = preparedStatement.executeQuery();
			Map<Integer, String> deviceCustomFields = new HashMap<>();
			while (rs.next()) {
				deviceCustomFields.put(
						rs.getInt("ORDINAL"), 
						rs.getString("VALUE"));
			}
			
			// Custom fields are attached only when the device row was found.
			if (device != null) {
				device.setDeviceCustomFields(deviceCustomFields);
			}
			
			if (device != null) {
				 // SUBSTR from position 13 skips the 12 characters of 'CUSTOM_FIELD', so
				 // 'CUSTOM_FIELD7' gives ORDINAL 7; only the numeric suffix may follow that prefix
				 // for the conversion to yield the field number.
				 strQuery = " SELECT CONVERT(SUBSTR(DB_FIELD_NAME, 13, 30), SIGNED) AS ORDINAL, VALUE  FROM FIELD_LOCATION  LEFT JOIN DEVICE_CUSTOM_FIELDS ON DEVICE_CUSTOM_FIELDS.FIELD_LOCATION_ID = FIELD_LOCATION.ID  WHERE BACKUPTYPEID = ? AND DB_FIELD_NAME LIKE 'CUSTOM_FIELD%' AND USER_FIELD_NAME != '' AND USER_FIELD_NAME IS NOT NULL ORDER BY ORDINAL ";
				 logger.debug(strQuery);
				preparedStatement = connection.prepareStatement(strQuery);
				// Option-level custom fields are keyed by the device's product option ID, which is
				// matched against BACKUPTYPEID.
				preparedStatement.setInt(1, device.getPRODUCT_OPTION_ID() );
			
				rs = preparedStatement.executeQuery();
				Map<Integer, String> optionCustomFields = new HashMap<>();
				// The ORDER BY is lost in the HashMap; values are looked up by ordinal, and a
				// repeated ordinal keeps the last row's value.
				while (rs.next()) {
					optionCustomFields.put(
							rs.getInt("ORDINAL"), 
							rs.getString("VALUE"));
				}
				device.setOptionCustomFields(optionCustomFields);
				
				if (device.getPASSWORD() != null) { // no stored password: nothing is decrypted
					Encryptor ec = new Encryptor();
					String aes256DecryptedPassword = null;
					// Each stored secret is Base64-decoded, then decrypted with the database key
					// and replaced in place, so the returned device holds plaintext. Any decoding
					// or decryption failure surfaces to callers as a SQLException.
					try {
						aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(device.getPASSWORD()),
								KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
						device.setPASSWORD(aes256DecryptedPassword);
						aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(device.getSU_PASSWORD()),
								KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
						device.setSU_PASSWORD(aes256DecryptedPassword);
						aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(device.getCOMMAND_PASSWORD()),
								KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
						device.setCOMMAND_PASSWORD(aes256DecryptedPassword);
						aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(device.getSNMP_COMMUNITY()),
								KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
						device.setSNMP_COMMUNITY(aes256DecryptedPassword);
					} catch (Exception e) {
						throw new SQLException(e);
					}
				}
			}
			
			
		} finally {
			dbManager.close(connection, preparedStatement, rs);
		}
		return device;
	}

	@Override
	public DeviceToShow selectDeviceToShowByID(int DEVICE_ID, int siteID) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet rs = null;
		DeviceToShow device = null; 
		
		try {
			String strQuery = "SELECT AGENT_GROUP_ID,DEVICE_ID,DEVICE_NAME,D.SITE_ID,HOST,PORT,USER_NAME,PASSWORD,PROMPT,SU,SU_PASSWORD,SU_PROMPT,"
					+ "COMMAND_USER_NAME,COMMAND_PASSWORD,GROUP_ID,D.VENDOR_ID,PRODUCT_ID,PRODUCT_VERSION_ID,PRODUCT_OPTION_ID,LAST_BACKUPDATE,LAST_BACKUP_ID,"
					+ "AUTHENTICATION_TYPE,SNMP_COMMUNITY,SNMP_VERSION,DEBUG_MODE, SERVER_IP, AGENT_ID, NAT_HOST, BACKUP_SIZE_DEVIATION, "
					
					+ "V.NAME AS VENDOR_NAME, PT.NAME AS PRODUCT_TYPE_NAME, GROUP_NAME, S.NAME AS SITE_NAME "
					+ " FROM DEVICES AS D "
					+ "LEFT JOIN VENDORS AS V ON D.VENDOR_ID = V.ID "
					+ " LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID = P.ID "
					+ " LEFT JOIN PRODUCT_TYPES AS PT ON P.PRODUCT_TYPE_ID = PT.ID "
					+ " LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID "
					+ " LEFT JOIN SITES AS S ON D.SITE_ID = S.ID "
					+ " WHERE DEVICE_ID=?";
			if (siteID > 0) 
				strQuery += " AND SITE_ID=? ";
			
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQuery);
			
			preparedStatement.setInt(1, DEVICE_ID);
			if (siteID > 0) preparedStatement.setInt(2, siteID);
		
			rs = preparedStatement.executeQuery();
			
			if (rs.next()) {
				device = new DeviceToShow(rs.getInt("DEVICE_ID"),
						rs.getString("DEVICE_NAME"), 
						rs.getInt("SITE_ID"),
						rs.getString("SITE_NAME"),
						rs.getString("HOST"), 
						rs.getInt("PORT"), 
						rs.getString("USER_NAME"), 
						rs.getString("PASSWORD"),
						rs.getString("PROMPT"),
						rs.getString("SU"),
						rs.getString("SU_PASSWORD"), 
						rs.getString("SU_PROMPT"),
						rs.getString("COMMAND_USER_NAME"), 
						rs.getString("COMMAND_PASSWORD"),
						rs.getInt("GROUP_ID"),
						rs.getInt("VENDOR_ID"), 
						rs.getInt("PRODUCT_ID"), 
						rs.getInt("PRODUCT_VERSION_ID"),
						rs.getInt("PRODUCT_OPTION_ID"), 
						rs.getTimestamp("LAST_BACKUPDATE"), 
						rs.getInt("LAST_BACKUP_ID"), 
						rs.getString("AUTHENTICATION_TYPE"),
						rs.getString("SNMP_COMMUNITY"), 
						rs.getString("SNMP_VERSION"),
						rs.getInt("DEBUG_MODE"),
						rs.getString("SERVER_IP"),
						rs.getString("VENDOR_NAME"),
						rs.getString("GROUP_NAME"),
						rs.getString("PRODUCT_TYPE_NAME"),
						rs.getString("AGENT_NAME"),
						rs.getInt("AGENT_ID"),
						rs.getString("NAT_HOST"),
						rs.getBoolean("BACKUP_SIZE_DEVIATION"));
				device.setAgentGroupId(rs.getInt("AGENT_GROUP_ID"));
			}
			
			if (device != null) {
				// Device custom fields are keyed by ORDINAL; a repeated ordinal keeps the last
				// row's value.
				strQuery = " SELECT ORDINAL, VALUE FROM DEVICE_CUSTOM_FIELDS WHERE DEVICE_ID = ? ORDER BY ORDINAL ";
				logger.debug(strQuery);
				preparedStatement = connection.prepareStatement(strQuery);
				preparedStatement.setInt(1, DEVICE_ID);
			
				rs = preparedStatement.executeQuery();
				Map<Integer, String> customFields = new HashMap<>();
				while (rs.next()) {
					customFields.put(
							rs.getInt("ORDINAL"), 
							rs.getString("VALUE"));
				}
				device.setDeviceCustomFields(customFields);
			
			
			// This is still inside the device != null block, so nothing is decrypted when no row
			// matched.
			Encryptor ec = new Encryptor();
			String aes256DecryptedPassword = null;
			try {
				aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(device.getPASSWORD()),
						KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
				device.setPASSWORD(aes256DecryptedPassword);
				aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(device.getSU_PASSWORD()),
						KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
				device.setSU_PASSWORD(aes256DecryptedPassword);
				aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(device.getCOMMAND_PASSWORD()),
						KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
				device.setCOMMAND_PASSWORD(aes256DecryptedPassword);
				aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(device.getSNMP_COMMUNITY()),
						KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
				device.setSNMP_COMMUNITY(aes256DecryptedPassword);
			} catch (Exception e) {
				throw new SQLException(e);
			}
			
			}
			
		} finally {
			dbManager.close(connection, preparedStatement, rs);
		}
		return device;
	}
	
	@Override
	public HashSet<String>  selectAllDeviceNames() throws SQLException {
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet rs = null;
		HashSet<String> result = new HashSet<>();
		try {
			String strQUERY = " SELECT DEVICE_NAME FROM DEVICES ";
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			rs = preparedStatement.executeQuery();
			while (rs.next()) {
				result.add(rs.getString("DEVICE_NAME"));
			}
			
		} finally {
			dbManager.close(connection, preparedStatement, rs);
		}
		return result;
	}
	
	
	@Override
	public List<Device> selectAllWithAuthenticationTemplates(int siteID)  throws SQLException {
		List<Device> result = new ArrayList<>();
		
		Connection connection = null;
		PreparedStatement preparedStatement = null; 
		ResultSet rs = null;
		try {
			connection = dbManager.getConnection();
			// With auto-commit off, the device read and every per-device template read run in one
			// transaction, which the commit below ends.
			connection.setAutoCommit(false);
			
			String strQuery = "SELECT AGENT_GROUP_ID,DEVICE_ID,DEVICE_NAME,SITE_ID,HOST,PORT,USER_NAME,PASSWORD,PROMPT,SU,SU_PASSWORD,SU_PROMPT,COMMAND_USER_NAME,COMMAND_PASSWORD,GROUP_ID," + 
							"DEVICES.VENDOR_ID,PRODUCT_ID,PRODUCT_VERSION_ID,PRODUCT_OPTION_ID,LAST_BACKUPDATE,LAST_BACKUP_ID,RETENTION_ID,AUTHENTICATION_TYPE,SNMP_COMMUNITY,"
									+ "SNMP_VERSION,DEBUG_MODE, SERVER_IP, AGENT_ID, NAT_HOST, BACKUP_SIZE_DEVIATION " + 
									" FROM DEVICES ";
			if (siteID > 0) 
				strQuery += " WHERE SITE_ID = ? ";
			
			preparedStatement = connection.prepareStatement(strQuery);
			if (siteID > 0) preparedStatement.setInt(1, siteID);
			
			rs = preparedStatement.executeQuery();
			while (rs.next()) {
					Device device = new Device(rs.getInt("DEVICE_ID"),
							rs.getString("DEVICE_NAME"), 
							rs.getInt("SITE_ID"),
							rs.getString("HOST"), 
							rs.getInt("PORT"), 
							rs.getString("USER_NAME"), 
							rs.getString("PASSWORD"),
							rs.getString("PROMPT"),
							rs.getString("SU"),
							rs.getString("SU_PASSWORD"), 
							rs.getString("SU_PROMPT"),
							rs.getString("COMMAND_USER_NAME"), 
							rs.getString("COMMAND_PASSWORD"),
							rs.getInt("GROUP_ID"),
							rs.getInt("VENDOR_ID"), 
							rs.getInt("PRODUCT_ID"), 
							rs.getInt("PRODUCT_VERSION_ID"),
							rs.getInt("PRODUCT_OPTION_ID"), 
							rs.getTimestamp("LAST_BACKUPDATE"), 
							rs.getInt("LAST_BACKUP_ID"), 
							rs.getString("AUTHENTICATION_TYPE"),
							rs.getString("SNMP_COMMUNITY"), 
							rs.getString("SNMP_VERSION"),
							rs.getInt("DEBUG_MODE"),
							rs.getString("SERVER_IP"),
							rs.getInt("AGENT_ID"),
							rs.getString("NAT_HOST"),
							rs.getBoolean("BACKUP_SIZE_DEVIATION"));
					
					device.setRetentionId(rs.getInt("RETENTION_ID"));
					device.setAgentGroupId(rs.getInt("AGENT_GROUP_ID"));
					
					result.add(device);
			}
			
			// add templates to devices
			for (Device device : result) {
				List<Integer> authTemplatesIds = new ArrayList<>();
				strQuery = " SELECT AUTHENTICATION_TEMPLATE_ID FROM AUTHENTICATION_TEMPLATES_IN_DEVICE WHERE DEVICE_ID = ? ORDER BY PRIORITY ";
				preparedStatement = connection.prepareStatement(strQuery);
				preparedStatement.setInt(1, device.getDEVICE_ID());
				rs = preparedStatement.executeQuery();
				while (rs.next()) {
					authTemplatesIds.add(rs.getInt("AUTHENTICATION_TEMPLATE_ID"));
				}
				device.setAUTHENTICATION_TEMPLATE_IDS(authTemplatesIds);
			}
			connection.commit();

		} finally {
			dbManager.close(connection, preparedStatement, rs);
		}
			
		return result;
	}

}
