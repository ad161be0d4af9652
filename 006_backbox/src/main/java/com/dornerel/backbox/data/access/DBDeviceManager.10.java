package com.dornerel.backbox.data.access;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceToShow;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.json.JSONArray;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Data access for DEVICES and related rows, registered as the bean "dbDeviceManager". Each method
 * takes its own connection from dbManager and hands it back through dbManager.close in a finally
 * block, so no connection outlives a call.
 */
@Repository("dbDeviceManager")
public class DBDeviceManager implements IDBDeviceManager{
	
	private final Logger logger = Logger.getLogger(DBDeviceManager.class); 

    @Autowired
    private DBManager dbManager;

    /**
     * Reverses the storage format written by insertFromImport: each of the four secret fields
     * holds Base64 text of AES-256 ciphertext under the database encryption key. The given object
     * is changed in place and returned. A decoding or decryption failure propagates, and any
     * fields already handled stay replaced with plaintext.
     */
    protected DeviceToShow decryptDeviceToShow(DeviceToShow device) throws Exception{
    	Encryptor ec = new Encryptor();
    	String aes256DecryptedPassword = null;
    	// Plaintext bytes become a String in the platform default charset, matching the getBytes()
    	// used on encryption. Both sides must use the same charset or non-ASCII secrets will not
    	// round-trip.
    	aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(device.getPASSWORD()), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
    	device.setPASSWORD(aes256DecryptedPassword);
    	aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(device.getSU_PASSWORD()), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
    	device.setSU_PASSWORD(aes256DecryptedPassword);
    	aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(device.getCOMMAND_PASSWORD()), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
    	device.setCOMMAND_PASSWORD(aes256DecryptedPassword);
    	aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(device.getSNMP_COMMUNITY()), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
    	device.setSNMP_COMMUNITY(aes256DecryptedPassword);
    	return device;
    }

    @Override
    public Device insertFromImport (Device device) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        Device result = null;
    	Encryptor ec = new Encryptor();
    	String aes256Password = null;
        try {
            connection = dbManager.getConnection();
            connection.setAutoCommit(false);

            // A positive retention id is used as a template: its policy and retention rows are
            // copied so the device gets its own copy. The policy is copied first because the
            // retention copy must point at the new policy id.
            if (device.getRetentionId() > 0) {
            	int policyId = 0;
				// NULL in the id position lets the database assign the key. If the source
				// retention has no policy, the SELECT yields no row, nothing is inserted and no
				// key comes back.
				String query = " INSERT INTO RETENTION_POLICIES " +
				                " (SELECT NULL, DAILY_BACKUPS, " +
				                " WEEKLY_BACKUPS, MONTHLY_BACKUPS, OTHER_BACKUPS, FAILED_BACKUPS, " +
				                " RESTORE, COMPLIANCE, TERMINAL ,TASKS " +
				                " FROM RETENTION_POLICIES " +
				                " WHERE ID = (SELECT POLICY_ID FROM RETENTIONS WHERE ID = ?)) ";
				preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
				preparedStatement.setInt(1, device.getRetentionId());
				preparedStatement.executeUpdate();
				generatedKeys = preparedStatement.getGeneratedKeys();
				if (generatedKeys.next()) {
					policyId = generatedKeys.getInt(1);
				}

				query = " INSERT INTO RETENTIONS (SELECT NULL, TYPE, VALUE, ? FROM RETENTIONS WHERE ID = ?) ";
				preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);

				// policyId stays 0 when no policy was copied, so the new retention gets a NULL
				// POLICY_ID.
				if (policyId > 0) {
					preparedStatement.setInt(1, policyId);
				} else {
					preparedStatement.setNull(1, java.sql.Types.INTEGER);
				}

				preparedStatement.setInt(2, device.getRetentionId());
				preparedStatement.executeUpdate();
				generatedKeys = preparedStatement.getGeneratedKeys();
				// If the source retention id matches no row, no key is returned and the device
				// keeps the original retention id.
				if (generatedKeys.next()) {
					device.setRetentionId(generatedKeys.getInt(1));
				}
			}

            // The column list and the set calls below are positional, 34 in all. statementIndex
            // must advance exactly once per column and in this order, so a new column needs its
            // setter at the matching place.
            String query = "INSERT INTO DEVICES( DEVICE_NAME,SITE_ID,HOST,PORT,USER_NAME,PASSWORD,PROMPT,SU,SU_PASSWORD,SU_PROMPT,COMMAND_USER_NAME,COMMAND_PASSWORD,GROUP_ID,VENDOR_ID,PRODUCT_ID,PRODUCT_VERSION_ID,PRODUCT_OPTION_ID,LAST_BACKUPDATE,LAST_BACKUP_ID,RETENTION_ID,AUTHENTICATION_TYPE,SNMP_COMMUNITY,SNMP_VERSION,DEBUG_MODE, SERVER_IP, AGENT_ID,AGENT_GROUP_ID, NAT_HOST, BACKUP_SIZE_DEVIATION, ENABLE_MONITOR , BACKUP_CUSTOM_FIELD_1, BACKUP_CUSTOM_FIELD_2, ENABLE_COMPLIANCE, ENABLE_ACCESS ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?)";
            preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
            
            int statementIndex = 1;
            preparedStatement.setString(statementIndex++, device.getDEVICE_NAME());
            // Site, group, last backup, retention, agent and agent group ids of zero or less are
            // stored as NULL. Vendor and product ids become NULL only when exactly zero.
            if( device.getSITE_ID() > 0 )
        	preparedStatement.setInt(statementIndex++, device.getSITE_ID());
            else
        	preparedStatement.setNull(statementIndex++, Types.INTEGER);
            preparedStatement.setString(statementIndex++, device.getHOST());
            preparedStatement.setInt(statementIndex++, device.getPORT());
            preparedStatement.setString(statementIndex++, device.getUSER_NAME()); 

            // The secret is stored as Base64 text of AES-256 ciphertext, which decryptDeviceToShow
            // reverses. Only InvalidCipherTextException is rewrapped as SQLException. A null
            // secret fails here with a NullPointerException before the device row is written.
            try {
				aes256Password = Base64.encodeBase64String(ec.encryptAES256(device.getPASSWORD().getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
			} catch (InvalidCipherTextException e) {
				throw new SQLException(e);
			}	
            
            preparedStatement.setString(statementIndex++, aes256Password);
            preparedStatement.setString(statementIndex++, device.getPROMPT());
            preparedStatement.setString(statementIndex++, device.getSU());

			try {
				aes256Password = Base64.encodeBase64String(ec.encryptAES256(device.getSU_PASSWORD().getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
			} catch (InvalidCipherTextException e) {
				throw new SQLException(e);
			}	
            
            preparedStatement.setString(statementIndex++, aes256Password);
            preparedStatement.setString(statementIndex++, device.getSU_PROMPT());
            preparedStatement.setString(statementIndex++, device.getCOMMAND_USER_NAME());

			try {
				aes256Password = Base64.encodeBase64String(ec.encryptAES256(device.getCOMMAND_PASSWORD().getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
			} catch (InvalidCipherTextException e) {
				throw new SQLException(e);
			}	
            
            preparedStatement.setString(statementIndex++,aes256Password);
            if( device.getGROUP_ID() > 0 )
            	preparedStatement.setInt(statementIndex++, device.getGROUP_ID());
                else
                preparedStatement.setNull(statementIndex++, Types.INTEGER);
            if( device.getVENDOR_ID() != 0 )
                preparedStatement.setInt(statementIndex++, device.getVENDOR_ID());
            else
                preparedStatement.setNull(statementIndex++, Types.INTEGER);
            if( device.getPRODUCT_ID() != 0 )
                preparedStatement.setInt(statementIndex++, device.getPRODUCT_ID());
            else
                preparedStatement.setNull(statementIndex++, Types.INTEGER);
            if( device.getPRODUCT_VERSION_ID() != 0 )
                preparedStatement.setInt(statementIndex++, device.getPRODUCT_VERSION_ID());
            else
                preparedStatement.setNull(statementIndex++, Types.INTEGER);

            if( device.getPRODUCT_OPTION_ID() != 0 )
                preparedStatement.setInt(statementIndex++, device.getPRODUCT_OPTION_ID());
            else
                preparedStatement.setNull(statementIndex++, Types.INTEGER);
            // Every imported device gets the same fixed LAST_BACKUPDATE, not the import time.
            preparedStatement.setTimestamp(statementIndex++, new Timestamp(63090000000l));

            if( device.getLAST_BACKUP_ID() > 0 )
                preparedStatement.setInt(statementIndex++, device.getLAST_BACKUP_ID());
            else
                preparedStatement.setNull(statementIndex++, Types.INTEGER);

	        if ( device.getRetentionId() > 0 )
	            preparedStatement.setInt(statementIndex++, device.getRetentionId());
	        else
	            preparedStatement.setNull(statementIndex++, Types.INTEGER);

            preparedStatement.setString(statementIndex++, device.getAUTHENTICATION_TYPE());

            try {
				aes256Password = Base64.encodeBase64String(ec.encryptAES256(device.getSNMP_COMMUNITY().getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
			} catch (InvalidCipherTextException e) {
				throw new SQLException(e);
			}	
            
            preparedStatement.setString(statementIndex++, aes256Password);
            preparedStatement.setString(statementIndex++, device.getSNMP_VERSION());
            preparedStatement.setInt(statementIndex++, device.getDEBUG_MODE());
            preparedStatement.setString(statementIndex++, device.getSERVER_IP());
            
	          if( device.getAGENT_ID() > 0 )
	                preparedStatement.setInt(statementIndex++, device.getAGENT_ID());
	            else
	                preparedStatement.setNull(statementIndex++, Types.INTEGER);
              if( device.getAgentGroupId() > 0 )
                  preparedStatement.setInt(statementIndex++, device.getAgentGroupId());
              else
                  preparedStatement.setNull(statementIndex++, Types.INTEGER);
	            preparedStatement.setString(statementIndex++, device.getNAT_HOST());
	            preparedStatement.setBoolean(statementIndex++, device.isBACKUP_SIZE_DEVIATION());
	            preparedStatement.setBoolean(statementIndex++, device.getENABLE_MONITOR());
	            // Null custom fields are written as empty strings, and the caller's Device is
	            // updated to match.
	            if (device.getBACKUP_CUSTOM_FIELD_1() == null) {
	            	device.setBACKUP_CUSTOM_FIELD_1("");
	            }
	            if (device.getBACKUP_CUSTOM_FIELD_2() == null) {
	            	device.setBACKUP_CUSTOM_FIELD_2("");
	            }
	            preparedStatement.setString(statementIndex++, device.getBACKUP_CUSTOM_FIELD_1());
	            preparedStatement.setString(statementIndex++, device.getBACKUP_CUSTOM_FIELD_2());
	            preparedStatement.setBoolean(statementIndex++, device.getENABLE_COMPLIANCE());
	            preparedStatement.setBoolean(statementIndex++, device.getENABLE_ACCESS());

	        int affectedRows = preparedStatement.executeUpdate();

            if (affectedRows == 0) {
                throw new SQLException("Creating device failed, no rows affected.");
            }

            generatedKeys = preparedStatement.getGeneratedKeys();

            // The template links below need the new DEVICE_ID, so a missing key aborts before
            // commit.
            if (generatedKeys.next()) {
                device.setDEVICE_ID(generatedKeys.getInt(1)) ;
            }
            else {
                throw new SQLException("Creating device failed, no generated key obtained.");
            }
            
            if (device.getAUTHENTICATION_TEMPLATE_IDS() != null && device.getAUTHENTICATION_TEMPLATE_IDS().size() > 0)
            {
                  // Templates keep list order as a 1-based PRIORITY. For example, ids [7, 3]
                  // become (device, 7, 1) and (device, 3, 2). A null or empty list adds no links.
                  for (int i = 0; i < device.getAUTHENTICATION_TEMPLATE_IDS().size(); i++)
				    {
	                  String query2 = " INSERT INTO AUTHENTICATION_TEMPLATES_IN_DEVICE " +
	                      " (DEVICE_ID, AUTHENTICATION_TEMPLATE_ID, PRIORITY) VALUES " +
	                      " (?,?,?) ";
	                    preparedStatement  = connection.prepareStatement(query2);
	                    preparedStatement.setInt(1,  device.getDEVICE_ID());
	                    preparedStatement.setInt(2,  device.getAUTHENTICATION_TEMPLATE_IDS().get(i));
	                    preparedStatement.setInt(3,  (i+1));

	                    preparedStatement.executeUpdate();
	
				    }
            }
            
            result = device;
            connection.commit();


        }  finally {
        	  dbManager.close(connection, preparedStatement, generatedKeys);
        }
      return result;
    }
    
    @Override
    public List<Device> getAllDevicesForLicenseCheck(int userSite) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        String query;
        List<Device> devicesList = new ArrayList<Device>();
        

        try {
             query = " SELECT D.DEVICE_ID, D.DEVICE_NAME, D.HOST, D.SITE_ID, D.VENDOR_ID, P.LICENSE_TYPE, D.ENABLE_MONITOR, D.ENABLE_COMPLIANCE, D.ENABLE_ACCESS "
            		+ " FROM DEVICES AS D "
            		+ " LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID=P.ID ";

            if( userSite > 0 )
                query += " WHERE D.SITE_ID=? ";

            query += " ORDER BY P.LICENSE_TYPE ";

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            if( userSite > 0 )
                preparedStatement.setInt(1, userSite);

            resultSet = preparedStatement.executeQuery();

            while (resultSet.next())
            {
                Device device = new Device();
                device.setDEVICE_ID(resultSet.getInt("D.DEVICE_ID"));
                device.setDEVICE_NAME(resultSet.getString("D.DEVICE_NAME"));
                device.setHOST(resultSet.getString("D.HOST"));
                device.setSITE_ID(resultSet.getInt("D.SITE_ID"));
                device.setVENDOR_ID(resultSet.getInt("D.VENDOR_ID"));
                // The license type is returned in the USER_NAME field of the Device.
                device.setUSER_NAME(resultSet.getString("P.LICENSE_TYPE"));
                device.setENABLE_MONITOR(resultSet.getBoolean("D.ENABLE_MONITOR"));
                device.setENABLE_COMPLIANCE(resultSet.getBoolean("D.ENABLE_COMPLIANCE"));
                device.setENABLE_ACCESS(resultSet.getBoolean("D.ENABLE_ACCESS"));

                devicesList.add(device);
            }
        } finally {
        	  dbManager.close(connection, preparedStatement, resultSet);
        }

        return devicesList;
    }
    
    @Override
    public String updateDeviceName(int deviceId, String deviceName)
    {
        String errorMsg = "";
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        String query = " UPDATE DEVICES SET DEVICE_NAME = ? WHERE DEVICE_ID = ? ";
		logger.debug(query);
        try {
          
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setString(1, deviceName);
            preparedStatement.setInt(2, deviceId);
            preparedStatement.executeUpdate();
        } 
        catch (SQLException e)
        {
        	if(e.getMessage().contains("ILLEGAL_DEVICE_NAME")){
        		errorMsg = "Device name for update by segment address already exists.";
        		return errorMsg;
        	}
        	errorMsg = "Error in change Backbox name.";
        	return errorMsg;
        }
        finally
        {
        	dbManager.close(connection, preparedStatement);
        }
        
        return errorMsg;
    }
    
    @Override
    public List<Device> selectDevicesForDeletion(String devicesIdArray, int userSite) throws SQLException	{

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        String query;
        List<Device> devicesList = new ArrayList<Device>();
        
        // the id list is placed into the query text, so it may hold only ids and separators
        if (devicesIdArray != null && !devicesIdArray.matches("[0-9,\\s']*")) {
            throw new SQLException("Invalid device id list.");
        }

        try {
             query = " SELECT DEVICE_ID, DEVICE_NAME, HOST, SITE_ID,  AGENT_ID, AGENT_GROUP_ID FROM DEVICES WHERE DEVICE_ID IN ( " + devicesIdArray + ") ";
            if(userSite !=0)
    		    query +=  " AND SITE_ID = ? ";
            
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            
            if(userSite !=0)
                preparedStatement.setInt(1, userSite);
            
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next())
            {
                Device device = new Device();
                device.setDEVICE_ID(resultSet.getInt("DEVICE_ID"));
                device.setAGENT_ID(resultSet.getInt("AGENT_ID"));
                device.setAgentGroupId(resultSet.getInt("AGENT_GROUP_ID"));
                device.setDEVICE_NAME(resultSet.getString("DEVICE_NAME"));
                device.setHOST(resultSet.getString("HOST"));
                devicesList.add(device);
            }

        }
        finally
        {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return devicesList;
    }
    
    @Override
	public List<Device> selectForBackupCompare(int siteId) throws SQLException {
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		String query;
		List<Device> result = new ArrayList<>();
		
		try {
			
			query = " SELECT D.DEVICE_ID, D.DEVICE_NAME, D.HOST  FROM DEVICES AS D "
					+ " INNER JOIN DEVICE_BACKUP_HISTORY AS DBH ON D.DEVICE_ID = DBH.DEVICE_ID "
					+ " WHERE D.LAST_BACKUP_ID IS NOT NULL AND DBH.IS_COMPARABLE = 1 AND DBH.STATUS = 'SUCCESS' "
					+ " AND DBH.EXECUTIONTYPE IN ('BACKUP','Manual','SNMP','Syslog') ";
			
			if (siteId > 0) {
				
				query += " AND D.SITE_ID = ? ";
			}
			
			query += " GROUP BY D.DEVICE_ID ";
			
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            
            if (siteId > 0) {
            	
            	preparedStatement.setInt(1, siteId);
            }
            
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
            	
                Device device = new Device();
                device.setDEVICE_ID(resultSet.getInt("DEVICE_ID"));
                device.setDEVICE_NAME(resultSet.getString("DEVICE_NAME"));
                device.setHOST(resultSet.getString("HOST"));
                result.add(device);
            }
		}
		finally {
			
            dbManager.close(connection, preparedStatement, resultSet);
        }
		
		return result;
	}

    @Override
	public void updateDeviceExceptions(int deviceId, String[] deviceExceptions, int userSite) throws SQLException {	
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		
		if (deviceExceptions != null) {
		
			try {
				
				String query = " UPDATE DEVICES SET COMPARE_EXCEPTIONS = ? WHERE DEVICE_ID = ?  ";
				
				if (userSite > 0) {
					
					query += " AND SITE_ID = ?";
				}
				
				connection = dbManager.getConnection();
				preparedStatement = connection.prepareStatement(query);
				
				if (deviceExceptions.length == 0) {
					
					preparedStatement.setNull(1, Types.VARCHAR);
				}
				else {
					
					preparedStatement.setString(1, new JSONArray(deviceExceptions).toString());
				}
				
				preparedStatement.setInt(2, deviceId);
				
	            if (userSite > 0) {
	            	
	            	preparedStatement.setInt(3, userSite);
	            }
				
				preparedStatement.executeUpdate();
			}
			finally {
				
				dbManager.close(connection, preparedStatement);
			}
		}
	}
    
    @Override
	public String[] getDeviceExceptions(int deviceId, int userSite) throws SQLException {
    	
    	Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		String[] compareExceptions = new String[0];
		
		try {
			
			String query = " SELECT COMPARE_EXCEPTIONS FROM DEVICES  WHERE DEVICE_ID = ? ";
				
			if (userSite > 0) {
					
					query += " AND SITE_ID = ? ";
			}
				
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, deviceId);
			
			if (userSite > 0) {
				
				preparedStatement.setInt(2, userSite);
			}
				
			resultSet = preparedStatement.executeQuery();
				
			if (resultSet.next()) {
				
				String deviceExceptionsStr = resultSet.getString("COMPARE_EXCEPTIONS");
				
				if (deviceExceptionsStr != null) {
					
					JSONArray deviceExceptionsJsonArr = null;
					
					try {
						
						// Stored text that cannot be parsed is treated as no exceptions rather
						// than as an error.
						deviceExceptionsJsonArr = new JSONArray(deviceExceptionsStr);
					}
					catch (Exception e) {
						
						// do nothing
					}
					
					if (deviceExceptionsJsonArr != null) {

						List<String> deviceExceptionsList = new ArrayList<>();
						
						for (int i = 0; i < deviceExceptionsJsonArr.length(); i++) {
							
							deviceExceptionsList.add(deviceExceptionsJsonArr.getString(i));
						}
						
						if (deviceExceptionsList.size() > 0) {
							
							compareExceptions = deviceExceptionsList.toArray(new String[deviceExceptionsList.size()]);
						}
					}
				}		
			}					
		}
		finally {
			
			dbManager.close(connection, preparedStatement, resultSet);
		}
		
		return compareExceptions;		
	}
    
    @Override
	public void addComment(int historyId, String comment, int userSite) throws SQLException {
		
		if (comment != null) {

			Connection connection = null;
			PreparedStatement preparedStatement = null;
			
			try {
				
				String query = " UPDATE DEVICE_BACKUP_HISTORY AS DBH JOIN DEVICES AS D ON DBH.DEVICE_ID = D.DEVICE_ID "
						+ " SET COMMENT = ?, UPLOADED_TO_REMOTE = TRUE "
						+ " WHERE ID = ?";
				
				if (userSite > 0) {
					
					query += " AND D.SITE_ID = ? ";
				}
				
				connection = dbManager.getConnection();
				preparedStatement = connection.prepareStatement(query);
				preparedStatement.setString(1, comment);
				preparedStatement.setInt(2, historyId);
				
				if (userSite > 0) {
					
					preparedStatement.setInt(3, userSite);
				}
				
				preparedStatement.executeUpdate();
			}
			finally {
				
				dbManager.close(connection, preparedStatement);
			}
		}
	}
	
}
