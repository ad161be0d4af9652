package com.dornerel.backbox.data.access;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.Retention;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.data.access.db.DBManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

// Stores device records, with their retention settings and authentication template links, in the database.
@Repository("dbDeviceManager")
public class DBDeviceManager implements IDBDeviceManager{

	private final Logger logger = Logger.getLogger(DBDeviceManager.class);

	@Autowired
	protected IDBMonitorManager dbMonitorManager;
	@Autowired
	DBIpSegmentsManager dbIpSegmentsManager;
	@Autowired
	private DBManager dbManager; 

	/**
	 * In a Spring context dbManager stays null here and is only set by field injection after
	 * construction.
	 */
	public DBDeviceManager() {

		// Outside a Spring context nothing injects the DB manager, so create one here
		if(BackBoxSpringController.appContext == null){
			dbManager = new DBManager();
		}

	}
 
   
	/**
	 * Inserts the device with its optional retention, retention policy and authentication template
	 * links in one transaction. Returns the same Device with DEVICE_ID, RETENTION_ID and policy ID
	 * filled in.
	 */
	@Override
	public Device insert( Device device ) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;
		Device result = null;
		Encryptor ec = new Encryptor();
		String aes256Password = null;
		
		try {
			connection = dbManager.getConnection();
			// Auto-commit is off so the policy, retention, device and template-link rows only
			// become visible together at the commit below.
			connection.setAutoCommit( false ); 
			
			// The retention is inserted first because the device row stores its generated
			// RETENTION_ID.
			if( device.getRetention() != null ){ 

				if(device.getRetention().getRetentionPolicy() != null){
					
					Retention.RetentionPolicy retentionP =  device.getRetention().getRetentionPolicy();
					String query = " INSERT INTO RETENTION_POLICIES (DAILY_BACKUPS, WEEKLY_BACKUPS, MONTHLY_BACKUPS, OTHER_BACKUPS, FAILED_BACKUPS, RESTORE, COMPLIANCE, TERMINAL, TASKS) " + 
							 " VALUES (?,?,?,?,?,?,?,?,?) ";
					preparedStatement = connection.prepareStatement( query, Statement.RETURN_GENERATED_KEYS );
					
					int statementIndex = 1;
					preparedStatement.setInt( statementIndex++, retentionP.getDailyBackups() );
					
					preparedStatement.setInt( statementIndex++, retentionP.getWeeklyBackups() );
					
					preparedStatement.setInt( statementIndex++, retentionP.getMonthlyBackups() );
					
					preparedStatement.setInt( statementIndex++, retentionP.getOtherBackups() );
					
					preparedStatement.setInt( statementIndex++, retentionP.getFailedBackups() );
					
					preparedStatement.setInt( statementIndex++, retentionP.getRestore());
					
					preparedStatement.setInt( statementIndex++, retentionP.getCompliance() );

					preparedStatement.setInt( statementIndex++, retentionP.getTerminal() );

					preparedStatement.setInt( statementIndex++, retentionP.getTasks() );

					
					preparedStatement.executeUpdate();
					generatedKeys = preparedStatement.getGeneratedKeys();
					if (generatedKeys.next()) {
						device.getRetention().setPolicyId( generatedKeys.getInt( 1 ) );
					}					
				}

				
				
				String query = " INSERT INTO RETENTIONS (TYPE, VALUE, POLICY_ID) VALUES (?,?,?) ";

				preparedStatement = connection.prepareStatement( query, Statement.RETURN_GENERATED_KEYS );		

				preparedStatement.setString( 1, device.getRetention().getType() );
				preparedStatement.setInt( 2, device.getRetention().getValue() );
				// Stays NULL when no policy was inserted or no key came back, since the policy ID
				// is then not positive.
				if( device.getRetention().getPolicyId() > 0 ){
					preparedStatement.setInt( 3, device.getRetention().getPolicyId() );
				}else{
					preparedStatement.setNull( 3, Types.INTEGER );
				}
				
				preparedStatement.executeUpdate();
				generatedKeys = preparedStatement.getGeneratedKeys();
			   	if(generatedKeys.next())
			   	  device.setRetentionId( generatedKeys.getInt( 1 ) );
			}
			
			
			

			// The column list and the setter calls below must stay in the same order: 34 columns,
			// 34 placeholders, and one statementIndex++ per column.
			String query = "INSERT INTO DEVICES( DEVICE_NAME,SITE_ID,HOST,PORT,USER_NAME," +
					"PASSWORD,PROMPT,SU,SU_PASSWORD,SU_PROMPT,COMMAND_USER_NAME,COMMAND_PASSWORD," +
					"GROUP_ID,VENDOR_ID,PRODUCT_ID,PRODUCT_VERSION_ID,PRODUCT_OPTION_ID," +
					"LAST_BACKUPDATE,LAST_BACKUP_ID,RETENTION_ID,AUTHENTICATION_TYPE," +
					"SNMP_COMMUNITY,SNMP_VERSION,DEBUG_MODE, SERVER_IP, AGENT_ID,AGENT_GROUP_ID,"
					+ " NAT_HOST, BACKUP_SIZE_DEVIATION, ENABLE_MONITOR , BACKUP_CUSTOM_FIELD_1, BACKUP_CUSTOM_FIELD_2, ENABLE_COMPLIANCE, ENABLE_ACCESS " +
					") " +
					"VALUES (?, ?, ?, ?, ?, " +
					"?, ?, ?, ?, ?, " +
					"?, ?, ?, ?, ?, " +
					"?, ?, ?, ? , ?, " +
					"?, ?, ?, ?, ?, " +
					"?, ?, ?, ?, ?, " +
					"?, ?, ?, ?)";

			preparedStatement = connection.prepareStatement( query, Statement.RETURN_GENERATED_KEYS );
			
			int statementIndex = 1;
			preparedStatement.setString( statementIndex++, device.getDEVICE_NAME() );

			// For site, group, last backup, retention and agent IDs, zero or negative is stored as
			// NULL.
			if( device.getSITE_ID() > 0 ){
				preparedStatement.setInt( statementIndex++, device.getSITE_ID() );
			}else{
				preparedStatement.setNull( statementIndex++, Types.INTEGER );
			}

			preparedStatement.setString( statementIndex++, device.getHOST() );
			preparedStatement.setInt( statementIndex++, device.getPORT() );
			preparedStatement.setString( statementIndex++, device.getUSER_NAME() );

			try {
				// A null PASSWORD throws NullPointerException here, before the device row is
				// written. getBytes() uses the platform default charset, so decryption must use
				// the same one.
				aes256Password = Base64.encodeBase64String( ec.encryptAES256(device.getPASSWORD().getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
			} catch (InvalidCipherTextException e) {
				// Cipher failures are rethrown as SQLException to fit the method's throws clause.
				throw new SQLException(e);
			}

			preparedStatement.setString( statementIndex++, aes256Password );

			preparedStatement.setString( statementIndex++, device.getPROMPT() );
			preparedStatement.setString( statementIndex++, device.getSU() );

			try {
				// SU_PASSWORD, COMMAND_PASSWORD and SNMP_COMMUNITY are encrypted the same way and
				// must also be non-null.
				aes256Password = Base64.encodeBase64String( ec.encryptAES256(device.getSU_PASSWORD().getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
			} catch (InvalidCipherTextException e) {
				throw new SQLException(e);
			}

			preparedStatement.setString( statementIndex++, aes256Password );
			preparedStatement.setString( statementIndex++, device.getSU_PROMPT() );
			preparedStatement.setString( statementIndex++, device.getCOMMAND_USER_NAME() );

			try {
				aes256Password = Base64.encodeBase64String( ec.encryptAES256(device.getCOMMAND_PASSWORD().getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
			} catch (InvalidCipherTextException e) {
				throw new SQLException(e);
			}

			preparedStatement.setString( statementIndex++, aes256Password );

			if( device.getGROUP_ID() > 0 ){
				preparedStatement.setInt( statementIndex++, device.getGROUP_ID() );
			}else{
				preparedStatement.setNull( statementIndex++, Types.INTEGER );
			}

			// Vendor and product IDs use != 0, so a negative value is stored as given and only
			// zero becomes NULL.
			if( device.getVENDOR_ID() != 0 ){
				preparedStatement.setInt( statementIndex++, device.getVENDOR_ID() );
			}else{
				preparedStatement.setNull( statementIndex++, Types.INTEGER );
			}

			if( device.getPRODUCT_ID() != 0 ){
				preparedStatement.setInt( statementIndex++, device.getPRODUCT_ID() );
			}else{
				preparedStatement.setNull( statementIndex++, Types.INTEGER );
			}

			if( device.getPRODUCT_VERSION_ID() != 0 ){
				preparedStatement.setInt( statementIndex++, device.getPRODUCT_VERSION_ID() );
			}else{
				preparedStatement.setNull( statementIndex++, Types.INTEGER );
			}

			if( device.getPRODUCT_OPTION_ID() != 0 ){
				preparedStatement.setInt( statementIndex++, device.getPRODUCT_OPTION_ID() );
			}else{
				preparedStatement.setNull( statementIndex++, Types.INTEGER );
			}

			// Every new device gets this same fixed LAST_BACKUPDATE, whatever the device object
			// holds.
			preparedStatement.setTimestamp( statementIndex++, new Timestamp( 63090000000L ) );

			if( device.getLAST_BACKUP_ID() > 0 ){
				preparedStatement.setInt( statementIndex++, device.getLAST_BACKUP_ID() );
			}else{
				preparedStatement.setNull( statementIndex++, Types.INTEGER );
			}

			if( device.getRetentionId() > 0 ){
				preparedStatement.setInt( statementIndex++, device.getRetentionId() );
			}else{
				preparedStatement.setNull( statementIndex++, Types.INTEGER );
			}

			preparedStatement.setString( statementIndex++, device.getAUTHENTICATION_TYPE() );

			try {
				aes256Password = Base64.encodeBase64String( ec.encryptAES256(device.getSNMP_COMMUNITY().getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
			} catch (InvalidCipherTextException e) {
				throw new SQLException(e);
			}

			preparedStatement.setString( statementIndex++, aes256Password );

			preparedStatement.setString( statementIndex++, device.getSNMP_VERSION() );
			preparedStatement.setInt( statementIndex++, device.getDEBUG_MODE() );
			preparedStatement.setString( statementIndex++, device.getSERVER_IP() );

			if(device.getAGENT_ID() > 0){
				preparedStatement.setInt( statementIndex++, device.getAGENT_ID() );
			}else{
				preparedStatement.setNull( statementIndex++, Types.INTEGER );
			}

			if(device.getAgentGroupId() > 0){
				preparedStatement.setInt( statementIndex++, device.getAgentGroupId() );
			}else{
				preparedStatement.setNull( statementIndex++, Types.INTEGER );
			}
			
			preparedStatement.setString( statementIndex++, device.getNAT_HOST() );
			
			preparedStatement.setBoolean(statementIndex++, device.isBACKUP_SIZE_DEVIATION() );
			
			preparedStatement.setBoolean(statementIndex++, device.getENABLE_MONITOR() );

			// Nulls are replaced with empty strings on the caller's Device object too, not just in
			// the stored row.
			if( device.getBACKUP_CUSTOM_FIELD_1() == null ){
				device.setBACKUP_CUSTOM_FIELD_1("");
			}
			if( device.getBACKUP_CUSTOM_FIELD_2() == null ){
				device.setBACKUP_CUSTOM_FIELD_2("");
			}
			
			preparedStatement.setString( statementIndex++, device.getBACKUP_CUSTOM_FIELD_1() );
			preparedStatement.setString( statementIndex++, device.getBACKUP_CUSTOM_FIELD_2() );
			preparedStatement.setBoolean( statementIndex++, device.getENABLE_COMPLIANCE() );
			preparedStatement.setBoolean( statementIndex++, device.getENABLE_ACCESS() );
			
			int affectedRows = preparedStatement.executeUpdate();

			// Throwing here skips the commit, so none of this method's inserts are committed.
			if( affectedRows == 0 ){
				throw new SQLException( "Creating device failed, no rows affected." );
			}

			generatedKeys = preparedStatement.getGeneratedKeys();

			// DEVICE_ID must be set before the loop below, because every template link row
			// references it.
			if( generatedKeys.next() ){
				device.setDEVICE_ID( generatedKeys.getInt( 1 ) );
			}else{
				throw new SQLException( "Creating device failed, no generated key obtained." );
			}
						
			if(device.getAUTHENTICATION_TEMPLATE_IDS() != null && device.getAUTHENTICATION_TEMPLATE_IDS().size()>0) {
				// PRIORITY is the list position plus one, so template IDs [7, 3] are stored as (7,
				// 1) and (3, 2). Elements must be Integers: anything else fails the cast, and a
				// null element fails on unboxing.
				for (int i = 0; i < device.getAUTHENTICATION_TEMPLATE_IDS().size(); i++) {

					query = " INSERT INTO AUTHENTICATION_TEMPLATES_IN_DEVICE " +
							" (DEVICE_ID, AUTHENTICATION_TEMPLATE_ID, PRIORITY) " +
							" VALUES (?,?,?) ";

					preparedStatement = connection.prepareStatement(query);

					preparedStatement.setInt(1, device.getDEVICE_ID());

					preparedStatement.setInt(2, (Integer) device.getAUTHENTICATION_TEMPLATE_IDS().get(i));

					preparedStatement.setInt(3, i+1);

					preparedStatement.executeUpdate();
				}
			}



			connection.commit();                                                            
			result = device;

		}finally{
			// Runs on success and on any exception; the commit above is only reached when every
			// insert succeeded.
			dbManager.close( connection, preparedStatement, generatedKeys );
		}

		return result;
	}

 
   
	

}
