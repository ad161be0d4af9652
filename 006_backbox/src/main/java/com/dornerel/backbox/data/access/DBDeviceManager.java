/*
 * Reads and writes device rows over JDBC, along with the data attached to them: retention settings
 * in RETENTIONS with an optional RETENTION_POLICIES row, authentication template links ordered by
 * PRIORITY, custom fields, monitor records, backup markers, license flags and IP segment entries.
 * Each public method takes its own connection from DBManager and hands it back through
 * dbManager.close in a finally block. Methods that run several dependent writes switch off
 * auto-commit and commit once at the end. Every path that writes the four credential columns from
 * a Device stores them as Base64 text of AES-256 ciphertext made with the key store's database
 * key, and only some readers decrypt them. Most methods take a site id, where a value above 0
 * narrows the statement to that site and 0 leaves it unfiltered.
 */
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
import com.dornerel.backbox.business.objects.ImportStatus;
import java.sql.Savepoint;
import java.util.List;
import org.apache.commons.net.util.SubnetUtils;
import com.dornerel.backbox.business.objects.DeviceToShow;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import com.dornerel.backbox.business.enums.EntityType;
import com.dornerel.backbox.business.objects.DeviceInGroupForJson;
import com.dornerel.backbox.business.objects.NotificationConfiguration;
import com.dornerel.backbox.business.objects.json.ComplexFilter;
import com.dornerel.backbox.business.objects.json.Devices;
import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.business.objects.DeviceMonitorHealthCheck;
import com.dornerel.backbox.core.backup.commons.InventoryObject;
import java.util.Date;
import java.util.Set;
import org.json.JSONArray;
import com.dornerel.backbox.business.objects.ItemInJob;

// Stores device records, with their retention settings and authentication template links, in the database.
@Repository("dbDeviceManager")
public class DBDeviceManager implements IDBDeviceManager{

	/** Logger */
	private final Logger logger = Logger.getLogger(DBDeviceManager.class);

	@Autowired
	protected IDBMonitorManager dbMonitorManager;
	/**
	 * Creates or finds the /24 IP segment of a newly imported device and records the device's
	 * address in it. The list insert passes its own connection, so these rows belong to the same
	 * per-device transaction.
	 */
	@Autowired
	DBIpSegmentsManager dbIpSegmentsManager;
	/**
	 * Source of every connection used here, and the helper that closes connections, statements and
	 * result sets. Spring assigns it through field injection, or the constructor creates it when
	 * no application context exists.
	 */
	@Autowired
	private DBManager dbManager; 

	/**
	 * Field injection happens after this constructor returns, so inside a Spring context dbManager
	 * is still null here and is filled in later. Outside one, the DBManager created below is the
	 * only one the object ever gets.
	 */
	public DBDeviceManager() {

		// Outside a Spring context nothing injects the DB manager, so create one here
		if(BackBoxSpringController.appContext == null){
			dbManager = new DBManager();
		}

	}
 
   
	/**
	 * Inserts one device in one transaction: an optional policy row, then its retention row, then
	 * the device row, then the template links. It commits only after all of them succeed. The
	 * caller's Device and its Retention receive the generated ids and the same object is returned;
	 * on any exception the method leaves before the commit and rethrows.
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
			// The connection belongs to this call alone; every statement below shares it, so the
			// single commit covers every row written.
			connection = dbManager.getConnection();
			// With auto-commit off the inserts form one unit; with it on, a failed device insert
			// would leave the retention and policy rows already written behind.
			connection.setAutoCommit( false ); 
			
			// Without a Retention object no retention rows are written, and RETENTION_ID later
			// takes whatever device.getRetentionId() already holds.
			if( device.getRetention() != null ){ 

				// The policy goes in first because the retention row stores the policy's generated
				// id in POLICY_ID.
				if(device.getRetention().getRetentionPolicy() != null){
					
					Retention.RetentionPolicy retentionP =  device.getRetention().getRetentionPolicy();
					String query = " INSERT INTO RETENTION_POLICIES (DAILY_BACKUPS, WEEKLY_BACKUPS, MONTHLY_BACKUPS, OTHER_BACKUPS, FAILED_BACKUPS, RESTORE, COMPLIANCE, TERMINAL, TASKS) " + 
							 " VALUES (?,?,?,?,?,?,?,?,?) ";
					preparedStatement = connection.prepareStatement( query, Statement.RETURN_GENERATED_KEYS );
					
					// Placeholders are bound in the column order of the query, daily through
					// tasks; changing the order on only one side silently swaps the counters
					// between columns.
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
					// The generated policy id is written back into the caller's Retention so the
					// next statement can read it from there; if no key comes back, the id keeps
					// its earlier value.
					if (generatedKeys.next()) {
						device.getRetention().setPolicyId( generatedKeys.getInt( 1 ) );
					}					
				}

				
				
				// The retention row is written whether or not a policy exists.
				String query = " INSERT INTO RETENTIONS (TYPE, VALUE, POLICY_ID) VALUES (?,?,?) ";

				preparedStatement = connection.prepareStatement( query, Statement.RETURN_GENERATED_KEYS );		

				preparedStatement.setString( 1, device.getRetention().getType() );
				preparedStatement.setInt( 2, device.getRetention().getValue() );
				// A policy id of 0 or less is stored as NULL, which is how a retention without a
				// policy is represented and how selectByID later recognises that case.
				if( device.getRetention().getPolicyId() > 0 ){
					preparedStatement.setInt( 3, device.getRetention().getPolicyId() );
				}else{
					preparedStatement.setNull( 3, Types.INTEGER );
				}
				
				preparedStatement.executeUpdate();
				// The new retention id is kept on the device and bound into RETENTION_ID further
				// down.
				generatedKeys = preparedStatement.getGeneratedKeys();
			   	if(generatedKeys.next())
			   	  device.setRetentionId( generatedKeys.getInt( 1 ) );
			}
			
			
			

			// 34 columns and 34 placeholders; statementIndex below walks them strictly in this
			// order, so a new column needs a placeholder and a bind at the same position.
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

			// Ids tested with > 0 treat 0 and negatives as absent and bind NULL. SITE_ID 0 is
			// stored as NULL, so such a device can match only queries run with siteId 0, which add
			// no SITE_ID condition at all.
			if( device.getSITE_ID() > 0 ){
				preparedStatement.setInt( statementIndex++, device.getSITE_ID() );
			}else{
				preparedStatement.setNull( statementIndex++, Types.INTEGER );
			}

			preparedStatement.setString( statementIndex++, device.getHOST() );
			preparedStatement.setInt( statementIndex++, device.getPORT() );
			preparedStatement.setString( statementIndex++, device.getUSER_NAME() );

			// Each credential is turned into bytes with the platform default charset, encrypted
			// with the key store's database key and stored as Base64 text. Readers reverse this
			// with decryptAES256 and new String, so both sides need the same charset and key. The
			// value must not be null on this path, unlike in update, which substitutes an empty
			// string.
			try {
				aes256Password = Base64.encodeBase64String( ec.encryptAES256(device.getPASSWORD().getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
			} catch (InvalidCipherTextException e) {
				// Cipher errors are rethrown as SQLException so callers handle a single checked
				// exception type.
				throw new SQLException(e);
			}

			preparedStatement.setString( statementIndex++, aes256Password );

			preparedStatement.setString( statementIndex++, device.getPROMPT() );
			preparedStatement.setString( statementIndex++, device.getSU() );

			try {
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

			// Vendor and product ids are tested with != 0, so negative ids are stored as they are
			// and only 0 becomes NULL; site, group, backup, retention and agent ids are tested
			// with > 0 instead.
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

			// LAST_BACKUPDATE gets the same fixed timestamp constant as in the list insert and
			// insertFromImport, not the current time. updateLastBackupDate and the history-based
			// updates overwrite it later.
			preparedStatement.setTimestamp( statementIndex++, new Timestamp( 63090000000L ) );

			// A new device normally has a last-backup id of 0, which is stored as NULL.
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

			// Insert stores the agent and the agent group independently as given; only update
			// enforces that at most one of the two is set.
			if(device.getAgentGroupId() > 0){
				preparedStatement.setInt( statementIndex++, device.getAgentGroupId() );
			}else{
				preparedStatement.setNull( statementIndex++, Types.INTEGER );
			}
			
			preparedStatement.setString( statementIndex++, device.getNAT_HOST() );
			
			preparedStatement.setBoolean(statementIndex++, device.isBACKUP_SIZE_DEVIATION() );
			
			preparedStatement.setBoolean(statementIndex++, device.getENABLE_MONITOR() );

			// Null custom fields are replaced by empty strings on the caller's object itself, so
			// after insert the Device holds "" rather than null.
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
			
			// executeUpdate returns the number of inserted rows; zero means nothing was written,
			// and the exception abandons the transaction before the commit.
			int affectedRows = preparedStatement.executeUpdate();

			if( affectedRows == 0 ){
				throw new SQLException( "Creating device failed, no rows affected." );
			}

			generatedKeys = preparedStatement.getGeneratedKeys();

			// The generated DEVICE_ID is needed for the template links, so a missing key aborts
			// the insert before any link is written.
			if( generatedKeys.next() ){
				device.setDEVICE_ID( generatedKeys.getInt( 1 ) );
			}else{
				throw new SQLException( "Creating device failed, no generated key obtained." );
			}
						
			// Links are written in list order with PRIORITY equal to position plus one. Ids [7, 3]
			// produce (device, 7, 1) and (device, 3, 2), and selectByID returns them in that order
			// again because it sorts by PRIORITY.
			if(device.getAUTHENTICATION_TEMPLATE_IDS() != null && device.getAUTHENTICATION_TEMPLATE_IDS().size()>0) {
				for (int i = 0; i < device.getAUTHENTICATION_TEMPLATE_IDS().size(); i++) {

					query = " INSERT INTO AUTHENTICATION_TEMPLATES_IN_DEVICE " +
							" (DEVICE_ID, AUTHENTICATION_TEMPLATE_ID, PRIORITY) " +
							" VALUES (?,?,?) ";

					preparedStatement = connection.prepareStatement(query);

					preparedStatement.setInt(1, device.getDEVICE_ID());

					preparedStatement.setInt(2, device.getAUTHENTICATION_TEMPLATE_IDS().get(i));

					preparedStatement.setInt(3, i+1);

					preparedStatement.executeUpdate();
				}
			}



			// The commit is the last step, so every row written above becomes visible at the same
			// time.
			connection.commit();                                                            
			result = device;

		}finally{
			dbManager.close( connection, preparedStatement, generatedKeys );
		}

		// Always the Device that was passed in, now carrying its generated ids; an exception means
		// this line is never reached.
		return result;
	}

 
   
	


	/**
	 * Database access for devices: inserting imported devices together with their retention,
	 * authentication and IP segment records, and cloning an existing device.
	 */
    /**
     * Imports multiple devices, each one committed on its own
     * @param deviceList the device list
     * @param status an object that keeps imports status
     * @return the device list; devices that failed to insert get the id -3
     * @throws SQLException exception
     */
    @Override
    public List<Device> insert(List<Device> deviceList, ImportStatus status) throws SQLException {

        // One connection serves the whole list; each device gets its own commit on it.
        Connection conn = null;
        Encryptor encryptor = new Encryptor();

        // The statement texts are built once and reused for every device in the loop.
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
        // 34 placeholders, bound below in the same column order as in the single-device insert.
        deviceQuery.append(" VALUES (?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,  ?, ?, ?, ?, ?, ?, ?, ?, ? , ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ");

        StringBuilder policyQuery = new StringBuilder(" INSERT INTO RETENTION_POLICIES " +
                "(DAILY_BACKUPS, WEEKLY_BACKUPS, MONTHLY_BACKUPS, OTHER_BACKUPS, FAILED_BACKUPS, RESTORE, COMPLIANCE, TERMINAL, TASKS) " +
                "VALUES (?,?,?,?,?,?,?,?,?) ");

        StringBuilder retentionQuery = new StringBuilder(" INSERT INTO RETENTIONS (TYPE, VALUE, POLICY_ID) VALUES (?,?,?) ");

        StringBuilder authQuery = new StringBuilder(" INSERT INTO AUTHENTICATION_TEMPLATES_IN_DEVICE (DEVICE_ID, AUTHENTICATION_TEMPLATE_ID, PRIORITY) VALUES (?,?,?) ");
 
        try {
            conn = dbManager.getConnection();
            // With auto-commit off, each device's rows stay pending until the commit at the end of
            // its iteration. Devices committed before a later failure remain stored.
            conn.setAutoCommit(false);
            // Devices are processed in list order and the same list is returned, so a caller can
            // pair each input with its outcome by position.
            for (Device device : deviceList ) {

                ResultSet retentionKeys = null;
                ResultSet policyKeys = null;
                ResultSet keys = null;

                PreparedStatement retentionStatement = null;
                PreparedStatement policyStatement = null;
                PreparedStatement deviceStatement = null;
                PreparedStatement authStatement = null;

                // Statements and result sets are declared per device so that each iteration's
                // finally block closes that device's own resources.
                Savepoint savepoint = null;
                try {
                    // The ImportStatus counter is raised before any work, so it counts attempted
                    // devices: a list of three ends three higher even if one of them fails.
                    status.setNumOfCurrentDevices(status.getNumOfCurrentDevices()+1);
                    // A savepoint named after the device marks where this device's work starts, so
                    // a failure can undo only its own rows.
                    savepoint = conn.setSavepoint("savepoint"+device.getDEVICE_NAME());

                    // Retention handling mirrors the single-device insert: the policy row first,
                    // then the retention row that points to it.
                    if (device.getRetention() != null ) {
                        if (device.getRetention().getRetentionPolicy() != null) {
                            Retention.RetentionPolicy policy = device.getRetention().getRetentionPolicy();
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
                                // Generated ids are written into the caller's Retention and Device
                                // objects, as in the single-device insert.
                                device.getRetention().setPolicyId(policyKeys.getInt(1));
                            }
                        }

                        retentionStatement = conn.prepareStatement(retentionQuery.toString(), Statement.RETURN_GENERATED_KEYS);
                        retentionStatement.setString(1, device.getRetention().getType());
                        retentionStatement.setInt(2, device.getRetention().getValue());
                        if (device.getRetention().getPolicyId() > 0) {
                            retentionStatement.setInt(3, device.getRetention().getPolicyId());
                        } else {
                            retentionStatement.setNull(3, Types.INTEGER);
                        }
                        retentionStatement.executeUpdate();
                        retentionKeys = retentionStatement.getGeneratedKeys();
                        if(retentionKeys.next()){
                            device.setRetentionId(retentionKeys.getInt(1));
                        }
                    }

                    // A fresh device statement is prepared from the shared text for each device.
                    deviceStatement = conn.prepareStatement(deviceQuery.toString(), Statement.RETURN_GENERATED_KEYS);
                    int i = 1;
                    deviceStatement.setString(i++, device.getDEVICE_NAME());

                    if (device.getSITE_ID() > 0) {
                        deviceStatement.setInt(i++, device.getSITE_ID());
                    } else {
                        deviceStatement.setNull(i++, Types.INTEGER);
                    }

                    deviceStatement.setString(i++, device.getHOST());
                    deviceStatement.setInt(i++, device.getPORT());
                    deviceStatement.setString(i++, device.getUSER_NAME());

                    // Credentials go through the same charset, AES-256 and Base64 steps as in the
                    // single-device insert. A null credential throws here, and the handler below
                    // rolls back and marks the device.
                    String aes256Password;
                    try {
                        aes256Password = Base64.encodeBase64String(encryptor.encryptAES256(
                                device.getPASSWORD().getBytes(),
                                KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                    } catch (InvalidCipherTextException e) {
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

                    // Zero affected rows or a missing key becomes an exception, so the catch below
                    // marks the device as failed instead of leaving it half written.
                    int affectedRows = deviceStatement.executeUpdate();

                    if (affectedRows == 0) {
                        throw new SQLException("Creating device failed, no rows affected.");
                    }

                    keys = deviceStatement.getGeneratedKeys();
                    if (keys.next()) {
                        device.setDEVICE_ID(keys.getInt(1));
                    } else {
                        throw new SQLException("Creating device failed, no generated key obtained.");
                    }

                    // Template links use PRIORITY equal to position plus one, as in the
                    // single-device insert.
                    if (device.getAUTHENTICATION_TEMPLATE_IDS() != null && device.getAUTHENTICATION_TEMPLATE_IDS().size() > 0) {
                        for (int y = 0; y < device.getAUTHENTICATION_TEMPLATE_IDS().size(); y++) {
                            authStatement = conn.prepareStatement(authQuery.toString());
                            authStatement.setInt(1, device.getDEVICE_ID());
                            authStatement.setInt(2, device.getAUTHENTICATION_TEMPLATE_IDS().get(y));
                            authStatement.setInt(3, y + 1);
                            authStatement.executeUpdate();
                        }
                    }

                    // Register the device in the /24 segment of its IPv4 host, skipping network and broadcast addresses
                    try {
                        String[] octets = device.getHOST().split("\\.");
                        if (octets.length == 4 && !"0".equals(octets[3]) && !"255".equals(octets[3])) {
                            SubnetUtils.SubnetInfo subnetUtilsInfo = new SubnetUtils(device.getHOST() + "/24").getInfo();
                            long address = subnetUtilsInfo.asInteger(subnetUtilsInfo.getAddress()) & 0xffffffffL;
                            long rangeStart = subnetUtilsInfo.asInteger(subnetUtilsInfo.getLowAddress()) & 0xffffffffL;
                            long rangeEnd = subnetUtilsInfo.asInteger(subnetUtilsInfo.getHighAddress()) & 0xffffffffL;
                            // The segment manager works on this same connection, so its rows are
                            // committed or rolled back with the device. A returned id of 0 or less
                            // means there is no segment to attach to, and the address row is
                            // skipped.
                            int segmentId = dbIpSegmentsManager.createSegmentForDeviceIfNotExist(device, address, rangeStart, rangeEnd, conn);
                            if (segmentId > 0) {
                                // This is the same value as address above: the device's own host
                                // address as an unsigned number.
                                long deviceAddress = subnetUtilsInfo.asInteger(subnetUtilsInfo.getAddress()) & 0xffffffffL;
                                dbIpSegmentsManager.addDeviceAsSegmentAddress(segmentId, device, deviceAddress, conn);
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        logger.error("Device was not added to ip segments: ", e);
                    }

                    // The per-device commit makes each successful device permanent before the next
                    // one starts.
                    conn.commit();
                } catch (Exception e) {
                    conn.rollback(savepoint);
                    device.setDEVICE_ID(-3);     
                } finally {
                    // Runs for every device, successful or not, and releases the resources opened
                    // for it before the next iteration.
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
            throw new SQLException(sqlEx);
        }
        // Normal path: the connection is closed once, after the whole list.
        dbManager.close(conn);

        // The input list itself; each device now carries either its generated id or the failure
        // marker.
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
        // Stays 0 if the database returns no generated key for the copied row.
        int newDeviceId = 0;

        try {

            connection = dbManager.getConnection();
            // The copy steps below commit together or not at all.
            connection.setAutoCommit(false);

            // INSERT ... SELECT copies the source row inside the database. The new name comes from
            // the first parameter, LAST_BACKUPDATE is reset to a fixed literal, and LAST_BACKUP_ID
            // and MONITOR_STATUS become NULL. Credentials are copied as stored ciphertext, which
            // stays readable because every row is encrypted with the same database key.
            // RETENTION_ID is not copied, so the clone never shares a retention row with its
            // source.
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

            // With a site given, the source must belong to it; otherwise the SELECT finds no row,
            // nothing is inserted and the check below throws.
            if (siteId > 0) {
                query += " AND SITE_ID = ? ";
            }

            preparedStatement = connection.prepareStatement(query,Statement.RETURN_GENERATED_KEYS);

            // Parameter 1 is the new name in the SELECT list and parameter 2 the source id in the
            // WHERE clause; the site, when present, is parameter 3.
            preparedStatement.setString(1, newDeviceName);
            preparedStatement.setInt(2,deviceId);

            if (siteId > 0) {
                preparedStatement.setInt(3, siteId);
            }

            int affectedRows = preparedStatement.executeUpdate();

            // Zero rows means the source id does not exist or lies in another site. Nothing has
            // been written yet, so the transaction holds no changes.
            if (affectedRows == 0) {
                throw new SQLException("Clone device failed, no rows affected.");
            }

            rs = preparedStatement.getGeneratedKeys();
            if (rs.next()) {
                newDeviceId = rs.getInt(1);
            }

            // Copies every template link of the source with its PRIORITY unchanged, so the clone
            // tries the templates in the same order.
            query = " INSERT INTO AUTHENTICATION_TEMPLATES_IN_DEVICE (DEVICE_ID, AUTHENTICATION_TEMPLATE_ID, PRIORITY) " +
                    " SELECT ? AS DEVICE_ID, AUTHENTICATION_TEMPLATE_ID, PRIORITY " +
                    " FROM AUTHENTICATION_TEMPLATES_IN_DEVICE WHERE DEVICE_ID = ? ";

            preparedStatement = connection.prepareStatement(query);

            preparedStatement.setInt(1, newDeviceId);
            preparedStatement.setInt(2, deviceId);

            preparedStatement.executeUpdate();

            // The source's retention id is read again; getInt returns 0 for a NULL RETENTION_ID,
            // and the copy below is then skipped.
            query = " SELECT RETENTION_ID FROM DEVICES WHERE DEVICE_ID = ? ";
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, deviceId);
            ResultSet resultSet = preparedStatement.executeQuery();

            if (resultSet.next()) {

                int retentionId = resultSet.getInt("RETENTION_ID");
                int newRetentionId = 0;

                // Retention rows are copied rather than shared, so later edits to the clone's
                // retention leave the source untouched.
                if (retentionId > 0) {

                    int policyId = 0;

                    // With no column list, the copy relies on RETENTION_POLICIES having ID as its
                    // first column, followed by the nine counters in this order. NULL in the ID
                    // slot lets the database assign a new id. If the retention has no policy, the
                    // inner SELECT returns no row, nothing is inserted and policyId stays 0.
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

                    // The same column-order rule applies to RETENTIONS: ID, TYPE, VALUE,
                    // POLICY_ID. The copy points at the new policy, or at NULL when no policy was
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

                    // Only here is the clone linked to its own retention row.
                    query= "UPDATE DEVICES SET RETENTION_ID = ? WHERE DEVICE_ID = ?";
                    preparedStatement = connection.prepareStatement(query);
                    preparedStatement.setInt(1, newRetentionId);
                    preparedStatement.setInt(2, newDeviceId);
                    preparedStatement.executeUpdate();
                }
            }

            // Commits the device copy, the template links and the retention copy together.
            connection.commit();

        } finally {
            dbManager.close(connection, preparedStatement, rs);
        }

        // The clone is read back through selectByID after this connection is closed. The returned
        // object therefore has decrypted credentials, template ids and custom fields like any
        // other read, and is null when that read finds no row.
        return selectByID(newDeviceId, siteId);
    }

	/**
	 * Builds a full Device for an id in four steps on one connection: template ids, the device row
	 * with its retention and policy, the device's own custom fields, and the custom field slots of
	 * its product option. It then decrypts the credentials. Returns null when no device matches
	 * the id and site.
	 */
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
			List<Integer> templateIDs = new ArrayList<>();
			while (rs.next()) {
				templateIDs.add(rs.getInt("AUTHENTICATION_TEMPLATE_ID"));
			}
				
			
			// LEFT JOINs keep a device without retention or policy; the missing side comes back as
			// NULL columns, which getInt turns into 0.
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
			// With siteID 0 any site matches; with a value above 0 the device must belong to that
			// site.
			if (siteID > 0)  
				strQuery += " AND SITE_ID=? ";
			preparedStatement = connection.prepareStatement(strQuery);
			preparedStatement.setInt(1, DEVICE_ID);
			if (siteID > 0) preparedStatement.setInt(2, siteID);
		
			rs = preparedStatement.executeQuery();
			
			// DEVICE_ID identifies one row, so only the first row is read.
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
				// A value of 0 here means the device has no retention row, which decides below
				// whether a Retention is built at all.
				device.setRetentionId(rs.getInt("RETENTION_ID"));
				device.setAgentGroupId(rs.getInt("AGENT_GROUP_ID"));
				
				// A Retention is attached only when RETENTION_ID is set, and its policy only when
				// POLICY_ID is above 0; otherwise no Retention is set on the device.
				if (device.getRetentionId() > 0) {
					// RETENTIONS.ID = DEVICES.RETENTION_ID
					Retention retention = new Retention(rs.getString("TYPE"),
							rs.getInt("VALUE"),
							rs.getInt("POLICY_ID"));
					// RETENTION_POLICIES.ID = RETENTIONS.POLICY_ID
					if (retention.getPolicyId() > 0) {
						// RetentionPolicy is an inner class, so it is created through the owning
						// retention instance.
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
			
			// The custom-field query runs even when no device was found, but its result is
			// attached only to an existing device.
			if (device != null) {
				device.setDeviceCustomFields(deviceCustomFields);
			}
			
			if (device != null) {
				 // SUBSTR from position 13 drops the 12-character prefix CUSTOM_FIELD, and CONVERT
				 // turns the rest into a number, so CUSTOM_FIELD3 becomes ordinal 3. Only fields
				 // of the device's product option whose USER_FIELD_NAME is set and not empty are
				 // listed.
				 strQuery = " SELECT CONVERT(SUBSTR(DB_FIELD_NAME, 13, 30), SIGNED) AS ORDINAL, VALUE  FROM FIELD_LOCATION  LEFT JOIN DEVICE_CUSTOM_FIELDS ON DEVICE_CUSTOM_FIELDS.FIELD_LOCATION_ID = FIELD_LOCATION.ID  WHERE BACKUPTYPEID = ? AND DB_FIELD_NAME LIKE 'CUSTOM_FIELD%' AND USER_FIELD_NAME != '' AND USER_FIELD_NAME IS NOT NULL ORDER BY ORDINAL ";
				 logger.debug(strQuery);
				preparedStatement = connection.prepareStatement(strQuery);
				// A NULL PRODUCT_OPTION_ID was read as 0 and is bound as 0 here.
				preparedStatement.setInt(1, device.getPRODUCT_OPTION_ID() );
			
				rs = preparedStatement.executeQuery();
				Map<Integer, String> optionCustomFields = new HashMap<>();
				while (rs.next()) {
					optionCustomFields.put(
							rs.getInt("ORDINAL"), 
							rs.getString("VALUE"));
				}
				device.setOptionCustomFields(optionCustomFields);
				
				if (device.getPASSWORD() != null) { // no stored password: nothing is decrypted
					Encryptor ec = new Encryptor();
					String aes256DecryptedPassword = null;
					try {
						// Each stored value is Base64-decoded, decrypted with the database key and
						// turned back into text with the platform charset. Only PASSWORD is
						// checked for null, so the other three must hold valid ciphertext whenever
						// PASSWORD is set.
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

	/**
	 * Returns a DeviceToShow for display: the device row plus vendor, product type, group, site
	 * and agent names from joined tables, its own custom fields, and decrypted credentials.
	 * Retention, template ids and option custom fields are not read. Returns null when no device
	 * matches.
	 */
	@Override
	public DeviceToShow selectDeviceToShowByID(int DEVICE_ID, int siteID) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet rs = null;
		DeviceToShow device = null; 
		
		try {
			// The agent name comes from a correlated subquery on AGENTS. LEFT JOINs keep devices
			// whose vendor, product, group or site is missing, with NULL names.
			String strQuery = "SELECT AGENT_GROUP_ID,DEVICE_ID,DEVICE_NAME,D.SITE_ID,HOST,PORT,USER_NAME,PASSWORD,PROMPT,SU,SU_PASSWORD,SU_PROMPT,"
					+ "COMMAND_USER_NAME,COMMAND_PASSWORD,GROUP_ID,D.VENDOR_ID,PRODUCT_ID,PRODUCT_VERSION_ID,PRODUCT_OPTION_ID,LAST_BACKUPDATE,LAST_BACKUP_ID,"
					+ "AUTHENTICATION_TYPE,SNMP_COMMUNITY,SNMP_VERSION,DEBUG_MODE, SERVER_IP, AGENT_ID, NAT_HOST, BACKUP_SIZE_DEVIATION, "
					
					+ "V.NAME AS VENDOR_NAME, PT.NAME AS PRODUCT_TYPE_NAME, GROUP_NAME, S.NAME AS SITE_NAME, (SELECT NAME FROM AGENTS WHERE ID = D.AGENT_ID) AS AGENT_NAME "
					+ " FROM DEVICES AS D "
					+ "LEFT JOIN VENDORS AS V ON D.VENDOR_ID = V.ID "
					+ " LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID = P.ID "
					+ " LEFT JOIN PRODUCT_TYPES AS PT ON P.PRODUCT_TYPE_ID = PT.ID "
					+ " LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID "
					+ " LEFT JOIN SITES AS S ON D.SITE_ID = S.ID "
					+ " WHERE DEVICE_ID=?";
			// A site above 0 adds a second condition, and its parameter takes index 2.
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
			
			// Custom fields and decryption sit inside this check, so an unknown id returns null
			// without running further queries.
			if (device != null) {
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
			
			
			Encryptor ec = new Encryptor();
			String aes256DecryptedPassword = null;
			// All four credentials are decrypted without null checks; a failure on any of them
			// aborts the read as an SQLException.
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
	
	/**
	 * Returns every device name in the table, across all sites; a name shared by several devices
	 * appears once.
	 */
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
	
	
	/**
	 * Returns all devices, or those of one site, each with its template ids in PRIORITY order.
	 * Credentials stay as stored ciphertext, and only RETENTION_ID is set, with no Retention
	 * object. One extra query runs per device, so the cost grows with the device count.
	 */
	@Override
	public List<Device> selectAllWithAuthenticationTemplates(int siteID)  throws SQLException {
		List<Device> result = new ArrayList<>();
		
		Connection connection = null;
		PreparedStatement preparedStatement = null; 
		ResultSet rs = null;
		try {
			connection = dbManager.getConnection();
			// Auto-commit is switched off and committed at the end, so the device list and the
			// template queries run inside one transaction.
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
					
					// RETENTION_ID and AGENT_GROUP_ID are not constructor arguments and are set
					// separately; a NULL column gives 0.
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
			// Only reads happen in this method; the commit ends the transaction opened above.
			connection.commit();

		} finally {
			dbManager.close(connection, preparedStatement, rs);
		}
			
		return result;
	}

	/**
	 * Returns devices filtered by one related entity chosen through EntityType, optionally within
	 * a site. Credentials stay encrypted and template ids are not loaded.
	 */
	@Override
	public List<Device> selectAllByEntityId(EntityType entityType, int entityId, int siteId) throws SQLException{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<Device> devicesList = new ArrayList<>();
		try {
			// DEVICES.VENDOR_ID is qualified because PRODUCTS, joined for product types, also has
			// a VENDOR_ID column.
			String query = "SELECT AGENT_GROUP_ID,DEVICE_ID,DEVICE_NAME,SITE_ID,HOST,PORT,USER_NAME,PASSWORD,PROMPT,SU,SU_PASSWORD,SU_PROMPT,COMMAND_USER_NAME,COMMAND_PASSWORD,GROUP_ID,DEVICES.VENDOR_ID,PRODUCT_ID,PRODUCT_VERSION_ID,PRODUCT_OPTION_ID,LAST_BACKUPDATE,LAST_BACKUP_ID,RETENTION_ID,AUTHENTICATION_TYPE,SNMP_COMMUNITY,SNMP_VERSION,DEBUG_MODE, SERVER_IP, AGENT_ID, NAT_HOST, BACKUP_SIZE_DEVIATION  FROM DEVICES ";

			// EntityType.NONE means no entity filter. Any other value names the column as its
			// toString() text plus _ID; a toString() of GROUP gives GROUP_ID = ?.
			if(entityType != EntityType.NONE){
				// For product types the column lives on PRODUCTS, so PRODUCTS is joined first and
				// PRODUCT_TYPE_ID resolves there.
				if(entityType ==  EntityType.PRODUCT_TYPE) {
					query += " INNER JOIN PRODUCTS ON DEVICES.PRODUCT_ID = PRODUCTS.ID ";
				}
				query += " WHERE " + entityType.toString() + "_ID = ? ";
			}

			if(siteId > 0){
				// The site condition starts the WHERE clause when there is no entity filter, and
				// extends it with AND otherwise.
				query	= query + ((entityType==EntityType.NONE)?" WHERE ":" AND ") + " SITE_ID = ?";
			}

			conn = dbManager.getConnection();
			stmt = conn.prepareStatement(query);

			// Parameters follow the clause order: the entity id first when present, then the site.
			if(entityType !=  EntityType.NONE){
				stmt.setInt(1, entityId);
				if(siteId > 0){
					stmt.setInt(2, siteId );
				}
			}else{
				if(siteId > 0){
					stmt.setInt(1, siteId );
				}
			}
			rs = stmt.executeQuery();

			while (rs.next()) {
				Device device = new Device(rs.getInt("DEVICE_ID"),
						rs.getString("DEVICE_NAME"), rs.getInt("SITE_ID"),
						rs.getString("HOST"), rs.getInt("PORT"),
						rs.getString("USER_NAME"), rs.getString("PASSWORD"),
						rs.getString("PROMPT"), rs.getString("SU"),
						rs.getString("SU_PASSWORD"), rs.getString("SU_PROMPT"),
						rs.getString("COMMAND_USER_NAME"),
						rs.getString("COMMAND_PASSWORD"), rs.getInt("GROUP_ID"),
						rs.getInt("VENDOR_ID"), rs.getInt("PRODUCT_ID"), rs.getInt("PRODUCT_VERSION_ID"),
						rs.getInt("PRODUCT_OPTION_ID"), rs.getTimestamp("LAST_BACKUPDATE"),
						rs.getInt("LAST_BACKUP_ID"), rs.getString("AUTHENTICATION_TYPE"), rs.getString("SNMP_COMMUNITY"),
						rs.getString("SNMP_VERSION"), rs.getInt("DEBUG_MODE"),
						rs.getString("SERVER_IP"), rs.getInt("AGENT_ID"), rs.getString("NAT_HOST"), rs.getBoolean("BACKUP_SIZE_DEVIATION")
				);
				device.setRetentionId(rs.getInt("RETENTION_ID"));
				device.setAgentGroupId(rs.getInt("AGENT_GROUP_ID"));
				devicesList.add(device);
			}

		} catch (Exception ex) {
			logger.error(ex);
			throw new SQLException(ex);
		} finally {
			dbManager.close(conn, stmt, rs);
		}
		return devicesList;
	}

	/**
	 * Returns the devices whose ids are in the list, optionally within a site, each with its
	 * template ids. A null or empty list returns an empty list without touching the database.
	 */
	@Override
	public List<Device> selectAllByEntityIds(List<Integer> deviceIds, int siteId)  throws SQLException {
		if(deviceIds == null || deviceIds.size() == 0){
			return new ArrayList<>();
		}
		List<Device> result = new ArrayList<>();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			conn = dbManager.getConnection();

			// the leading 0 lets each id be appended as " , ?"
			String query = " SELECT  "
					+ "AGENT_GROUP_ID, "
					+ " DEVICE_ID, "
					+ " DEVICE_NAME, "
					+ " SITE_ID, "
					+ " HOST, "
					+ " PORT, "
					+ " USER_NAME, "
					+ " PASSWORD, "
					+ " PROMPT, "
					+ " SU, "
					+ " SU_PASSWORD, "
					+ " SU_PROMPT, "
					+ " COMMAND_USER_NAME, "
					+ " COMMAND_PASSWORD, "
					+ " GROUP_ID, "
					+ " DEVICES.VENDOR_ID, "
					+ " PRODUCT_ID, "
					+ " PRODUCT_VERSION_ID, "
					+ " PRODUCT_OPTION_ID, "
					+ " LAST_BACKUPDATE, "
					+ " LAST_BACKUP_ID, "
					+ " RETENTION_ID, "
					+ " AUTHENTICATION_TYPE, "
					+ " SNMP_COMMUNITY, "
					+ " SNMP_VERSION, "
					+ " DEBUG_MODE,"
					+ " SERVER_IP,"
					+ " AGENT_ID,"
					+ " NAT_HOST,"
					+ " BACKUP_SIZE_DEVIATION "
					+ " FROM DEVICES WHERE DEVICE_ID IN ( 0 ";
			// One placeholder per non-null id: [5, null, 9] gives IN ( 0 , ? , ? ) and binds 5 and
			// 9. The binding loop below skips nulls the same way, so positions stay aligned.
			for (Integer id : deviceIds) {
				if(id!=null)
					query +=" , ? ";
			}
			query += " ) " ;

			if(siteId > 0){
				query += " AND SITE_ID = ? ";
			}

			stmt = conn.prepareStatement(query);
			int i = 1;
			for (Integer id : deviceIds) {
				if(id!=null)
					stmt.setInt(i ++, id);
			}

			if(siteId > 0){
				// i already points past the last id, so the site takes the next position, which is
				// 3 in the example above.
				stmt.setInt(i, siteId);
			}

			rs = stmt.executeQuery();

			while (rs.next()) {
				Device device = new Device(rs.getInt("DEVICE_ID"),
						rs.getString("DEVICE_NAME"), rs.getInt("SITE_ID"),
						rs.getString("HOST"), rs.getInt("PORT"),
						rs.getString("USER_NAME"), rs.getString("PASSWORD"),
						rs.getString("PROMPT"), rs.getString("SU"),
						rs.getString("SU_PASSWORD"), rs.getString("SU_PROMPT"),
						rs.getString("COMMAND_USER_NAME"),
						rs.getString("COMMAND_PASSWORD"), rs.getInt("GROUP_ID"),
						rs.getInt("VENDOR_ID"), rs.getInt("PRODUCT_ID"), rs.getInt("PRODUCT_VERSION_ID"),
						rs.getInt("PRODUCT_OPTION_ID"), rs.getTimestamp("LAST_BACKUPDATE"),
						rs.getInt("LAST_BACKUP_ID"), rs.getString("AUTHENTICATION_TYPE"), rs.getString("SNMP_COMMUNITY"),
						rs.getString("SNMP_VERSION"), rs.getInt("DEBUG_MODE"),
						rs.getString("SERVER_IP"), rs.getInt("AGENT_ID"), rs.getString("NAT_HOST"), rs.getBoolean("BACKUP_SIZE_DEVIATION"));
				device.setRetentionId(rs.getInt("RETENTION_ID"));
				device.setAgentGroupId(rs.getInt("AGENT_GROUP_ID"));

				result.add(device);
			}

			// Template ids are added per device, ordered by PRIORITY, after the main result has
			// been read; credentials remain encrypted.
			for(Device d : result){
				List<Integer> authTemplatesIds = new ArrayList<>();

				query = " SELECT AUTHENTICATION_TEMPLATE_ID FROM AUTHENTICATION_TEMPLATES_IN_DEVICE WHERE DEVICE_ID = ? ORDER BY PRIORITY ";
				stmt = conn.prepareStatement(query);
				stmt.setInt(1, d.getDEVICE_ID());
				rs = stmt.executeQuery();
				while(rs.next()){
					authTemplatesIds.add(rs.getInt("AUTHENTICATION_TEMPLATE_ID"));
				}
				d.setAUTHENTICATION_TEMPLATE_IDS(authTemplatesIds);

			}

		}finally {
			dbManager.close(conn, stmt, rs);
		}

		return result;
	}

	/**
	 * Returns the devices whose HOST equals the given text exactly, optionally within a site.
	 * RETENTION_ID is not selected, so retentionId keeps its default, and credentials stay
	 * encrypted.
	 */
	@Override
	public List<Device> selectAllByIp(String ip,int siteId) throws SQLException{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<Device> devicesList = new ArrayList<>();
		try {
			String query = "SELECT AGENT_GROUP_ID,DEVICE_ID,DEVICE_NAME,SITE_ID,HOST,PORT,USER_NAME,PASSWORD,PROMPT,SU,SU_PASSWORD,SU_PROMPT,COMMAND_USER_NAME,COMMAND_PASSWORD,GROUP_ID,VENDOR_ID,PRODUCT_ID,PRODUCT_VERSION_ID,PRODUCT_OPTION_ID,LAST_BACKUPDATE,LAST_BACKUP_ID,AUTHENTICATION_TYPE,SNMP_COMMUNITY,SNMP_VERSION,DEBUG_MODE, SERVER_IP, AGENT_ID, NAT_HOST, BACKUP_SIZE_DEVIATION  FROM DEVICES WHERE HOST=? ";

			if(siteId > 0){
				query=query + " AND SITE_ID=? ";
			}

			conn = dbManager.getConnection();
			stmt = conn.prepareStatement(query);
			stmt.setString(1, ip);

			if(siteId > 0){
				stmt.setInt(2, siteId);
			}
			rs = stmt.executeQuery();

			while (rs.next()) {
				Device device = new Device(rs.getInt("DEVICE_ID"),
						rs.getString("DEVICE_NAME"), rs.getInt("SITE_ID"),
						rs.getString("HOST"), rs.getInt("PORT"),
						rs.getString("USER_NAME"), rs.getString("PASSWORD"),
						rs.getString("PROMPT"), rs.getString("SU"),
						rs.getString("SU_PASSWORD"), rs.getString("SU_PROMPT"),
						rs.getString("COMMAND_USER_NAME"),
						rs.getString("COMMAND_PASSWORD"), rs.getInt("GROUP_ID"),
						rs.getInt("VENDOR_ID"), rs.getInt("PRODUCT_ID"), rs.getInt("PRODUCT_VERSION_ID"),
						rs.getInt("PRODUCT_OPTION_ID"), rs.getTimestamp("LAST_BACKUPDATE"),
						rs.getInt("LAST_BACKUP_ID"), rs.getString("AUTHENTICATION_TYPE"), rs.getString("SNMP_COMMUNITY"),
						rs.getString("SNMP_VERSION"), rs.getInt("DEBUG_MODE"),
						rs.getString("SERVER_IP"), rs.getInt("AGENT_ID"), rs.getString("NAT_HOST"), rs.getBoolean("BACKUP_SIZE_DEVIATION")
				);
				device.setAgentGroupId(rs.getInt("AGENT_GROUP_ID"));
				devicesList.add(device);
			}

		} finally {
			dbManager.close(conn, stmt, rs);
		}
		return devicesList;
	}

	/**
	 * Returns the subset of the given ids whose ENABLE_MONITOR equals monitorEnable, in the order
	 * the database returns them.
	 */
	@Override
	public List<Integer> selectDevicesByDeviceIdListAndEnable(List<Integer> deviceIds,boolean monitorEnable) throws SQLException{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<Integer> deviceIdsToChangeStatus = new ArrayList<>();
		String devices="";
		int size = deviceIds.size();
		// The ids are joined into a comma list written into the statement text, so [4, 7, 9] gives
		// "4,7,9"; only the flag is bound as a parameter.
		for(int i=0; i<size; i++){
			devices+=deviceIds.get(i);
			if(i+1<size){
				devices+=",";
			}
		}
		try {

			String strQUERY = "SELECT DEVICE_ID FROM DEVICES WHERE DEVICE_ID IN ("+devices+") AND ENABLE_MONITOR = ?";
			logger.debug(strQUERY);
			conn = dbManager.getConnection();
			stmt = conn.prepareStatement(strQUERY);
			stmt.setBoolean(1, monitorEnable);

			rs = stmt.executeQuery();
			while (rs.next()) {
				deviceIdsToChangeStatus.add(rs.getInt("DEVICE_ID"));
			}
		} finally {
			dbManager.close(conn, stmt, rs);
		}

		return deviceIdsToChangeStatus;
	}

	/**
	 * Returns display rows for the given ids, each with names from joined tables, the end time of
	 * a successful backup, and decrypted credentials. A null or empty list returns an empty list.
	 */
	@Override
	public List<DeviceToShow> selectAllToShow(final List<Integer> deviceIds,final int siteId) throws SQLException{

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<DeviceToShow> devicesList = new ArrayList<>();

		if(deviceIds == null || deviceIds.size() == 0){
			return devicesList;
		}

		try {
			// The ids are written into the text as a literal list that is used twice: [3, 8] gives
			// IN ( 3 , 8 ), once in the history subquery and once in the main filter.
			String ids = " IN ( ";
			int i = 0;
			for (Integer id : deviceIds) {
				if(id!=null){
					if(i < deviceIds.size() -1){
						ids += id + " , ";
					}else{
						ids += id;
					}
				}
				i++;
			}
			ids += " )" ;

			String select = "SELECT ";

			String fields = " DBH.ENDTIMESTAMP ,D.DEVICE_ID,D.DEVICE_NAME,D.SITE_ID,D.HOST,D.PORT,D.USER_NAME,D.PASSWORD,D.PROMPT,D.SU,D.SU_PASSWORD,D.SU_PROMPT, "
					+ "D.COMMAND_USER_NAME,D.COMMAND_PASSWORD,D.GROUP_ID,D.VENDOR_ID,D.PRODUCT_ID,D.PRODUCT_VERSION_ID, "
					+ "D.PRODUCT_OPTION_ID,D.LAST_BACKUPDATE,D.LAST_BACKUP_ID,AUTHENTICATION_TYPE, "
					+ "D.SNMP_COMMUNITY,D.SNMP_VERSION,D.DEBUG_MODE, D.SERVER_IP, D.AGENT_ID,"
					+ "D.AGENT_GROUP_ID ,A.NAME, D.NAT_HOST , D.BACKUP_SIZE_DEVIATION, "
					+ " S.NAME AS SITE_NAME ,V.NAME AS VENDOR_NAME ,DG.GROUP_NAME ,PT.NAME AS PRODUCT_TYPE_NAME ";

			// The derived table DBH holds the successful history rows of the same ids, so the join
			// can produce several rows per device. GROUP BY D.DEVICE_ID reduces them to one row,
			// whose ENDTIMESTAMP comes from one of those history rows, or is NULL when the device
			// has none.
			String from = " FROM DEVICES AS D LEFT JOIN VENDORS AS V ON D.VENDOR_ID = V.ID "
					+ " LEFT JOIN SITES AS S ON D.SITE_ID = S.ID "
					+ " LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID "
					+ " LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID = P.ID "
					+ " LEFT JOIN PRODUCT_TYPES AS PT ON P.PRODUCT_TYPE_ID = PT.ID "
					+ " LEFT JOIN AGENTS AS A ON D.AGENT_ID = A.ID "
					+ " LEFT JOIN "
					+ "(SELECT ENDTIMESTAMP, DEVICE_ID "
					+ "FROM DEVICE_BACKUP_HISTORY "
					+ "WHERE STATUS='SUCCESS' AND DEVICE_ID "+ids+" ORDER BY ENDTIMESTAMP DESC) "
					+ "AS DBH ON D.DEVICE_ID = DBH.DEVICE_ID ";

			// The main rows are restricted by the same literal list; the site, when given, is the
			// only placeholder.
			String where = " WHERE D.DEVICE_ID "+ids;

			if(siteId > 0){
				where=where + " AND D.SITE_ID=? ";
			}
			where = where + " GROUP BY D.DEVICE_ID ";

			String query = select + fields + from + where;

			conn = dbManager.getConnection();
			stmt = conn.prepareStatement(query);

			// The site is the only bound parameter, because the ids are already in the text.
			if(siteId > 0){
				stmt.setInt(1, siteId);
			}

			rs = stmt.executeQuery();
			while (rs.next()) {
				// Columns are read by table-qualified labels such as D.DEVICE_ID and by aliases
				// such as SITE_NAME, which must match the select list above.
				DeviceToShow device = new DeviceToShow(rs.getInt("D.DEVICE_ID"),
						rs.getString("D.DEVICE_NAME"), rs.getInt("D.SITE_ID"),
						rs.getString("SITE_NAME"), rs.getString("D.HOST"), rs.getInt("D.PORT"),
						rs.getString("D.USER_NAME"), rs.getString("D.PASSWORD"),
						rs.getString("D.PROMPT"), rs.getString("D.SU"),
						rs.getString("D.SU_PASSWORD"), rs.getString("D.SU_PROMPT"),
						rs.getString("D.COMMAND_USER_NAME"),
						rs.getString("D.COMMAND_PASSWORD"), rs.getInt("D.GROUP_ID"),
						rs.getInt("D.VENDOR_ID"), rs.getInt("D.PRODUCT_ID"), rs.getInt("D.PRODUCT_VERSION_ID"),
						rs.getInt("D.PRODUCT_OPTION_ID"), rs.getTimestamp("D.LAST_BACKUPDATE"),
						rs.getInt("D.LAST_BACKUP_ID"), rs.getString("D.AUTHENTICATION_TYPE"), rs.getString("D.SNMP_COMMUNITY"),
						rs.getString("D.SNMP_VERSION"), rs.getInt("D.DEBUG_MODE"),
						rs.getString("D.SERVER_IP"), rs.getString("VENDOR_NAME"), rs.getString("GROUP_NAME"),
						rs.getString("PRODUCT_TYPE_NAME"), rs.getString("A.NAME"), rs.getInt("D.AGENT_ID"), rs.getString("D.NAT_HOST"),
						rs.getBoolean("D.BACKUP_SIZE_DEVIATION"),
						rs.getTimestamp("ENDTIMESTAMP")
						);
				device.setGroupName(rs.getString("GROUP_NAME"));

				device.setAgentGroupId(rs.getInt("D.AGENT_GROUP_ID"));
				// stored credentials are Base64-encoded AES-256 ciphertext
				try{
					Encryptor ec = new Encryptor();
					String aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(device.getPASSWORD()), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
					device.setPASSWORD(aes256DecryptedPassword);

					aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(device.getSU_PASSWORD()), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
					device.setSU_PASSWORD(aes256DecryptedPassword);

					aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(device.getCOMMAND_PASSWORD()), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
					device.setCOMMAND_PASSWORD(aes256DecryptedPassword);


					aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(device.getSNMP_COMMUNITY()), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
					device.setSNMP_COMMUNITY(aes256DecryptedPassword);

				}catch(Exception e){
					logger.error("", e);
				}
				devicesList.add(device);
			}

		} finally {
			dbManager.close(conn, stmt, rs);
		}
		return devicesList;
	}

	/**
	 * Returns display rows for all devices or for one site, with joined names and decrypted
	 * credentials. One device whose credentials cannot be decrypted makes the whole call fail.
	 */
	@Override
	public List<DeviceToShow> selectAllToShowBySite(int siteId)
			throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		DeviceToShow device;
		List<DeviceToShow> devicesList = new ArrayList<DeviceToShow>();
		try {
			String strQUERY = "SELECT AGENT_GROUP_ID,DEVICE_ID,DEVICE_NAME,D.SITE_ID,HOST,PORT,USER_NAME,PASSWORD,PROMPT,SU,"
					+ "SU_PASSWORD,SU_PROMPT,COMMAND_USER_NAME,COMMAND_PASSWORD,GROUP_ID,D.VENDOR_ID,PRODUCT_ID,PRODUCT_VERSION_ID,"
					+ "PRODUCT_OPTION_ID,LAST_BACKUPDATE,LAST_BACKUP_ID,AUTHENTICATION_TYPE,SNMP_COMMUNITY,SNMP_VERSION,DEBUG_MODE, "
					+ "SERVER_IP, AGENT_ID, NAT_HOST, BACKUP_SIZE_DEVIATION, "
					+ "V.NAME AS VENDOR_NAME, PT.NAME AS PRODUCT_TYPE_NAME, GROUP_NAME, S.NAME AS SITE_NAME, (SELECT NAME FROM AGENTS WHERE ID = D.AGENT_ID) AS AGENT_NAME "
					+ " FROM DEVICES AS D"
					+ " LEFT JOIN VENDORS AS V ON D.VENDOR_ID = V.ID "
					+ " LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID = P.ID "
					+ " LEFT JOIN PRODUCT_TYPES AS PT ON P.PRODUCT_TYPE_ID = PT.ID "
					+ " LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID "
					+ " LEFT JOIN SITES AS S ON D.SITE_ID = S.ID ";
			if (siteId > 0) {
				strQUERY += " WHERE SITE_ID = ?";
			}
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			if (siteId > 0) {
				preparedStatement.setInt(1, siteId);
			}
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				device = new DeviceToShow(resultSet.getInt("DEVICE_ID"),
						resultSet.getString("DEVICE_NAME"),
						resultSet.getInt("SITE_ID"),
						resultSet.getString("SITE_NAME"),
						resultSet.getString("HOST"),
						resultSet.getInt("PORT"),
						resultSet.getString("USER_NAME"),
						resultSet.getString("PASSWORD"),
						resultSet.getString("PROMPT"),
						resultSet.getString("SU"),
						resultSet.getString("SU_PASSWORD"),
						resultSet.getString("SU_PROMPT"),
						resultSet.getString("COMMAND_USER_NAME"),
						resultSet.getString("COMMAND_PASSWORD"),
						resultSet.getInt("GROUP_ID"),
						resultSet.getInt("VENDOR_ID"),
						resultSet.getInt("PRODUCT_ID"),
						resultSet.getInt("PRODUCT_VERSION_ID"),
						resultSet.getInt("PRODUCT_OPTION_ID"),
						resultSet.getTimestamp("LAST_BACKUPDATE"),
						resultSet.getInt("LAST_BACKUP_ID"),
						resultSet.getString("AUTHENTICATION_TYPE"),
						resultSet.getString("SNMP_COMMUNITY"),
						resultSet.getString("SNMP_VERSION"),
						resultSet.getInt("DEBUG_MODE"),
						resultSet.getString("SERVER_IP"),
						resultSet.getString("VENDOR_NAME"),
						resultSet.getString("GROUP_NAME"),
						resultSet.getString("PRODUCT_TYPE_NAME"),
						resultSet.getString("AGENT_NAME"),
						resultSet.getInt("AGENT_ID"),
						resultSet.getString("NAT_HOST"),
						resultSet.getBoolean("BACKUP_SIZE_DEVIATION"));
				device.setAgentGroupId(resultSet.getInt("AGENT_GROUP_ID"));
				if (device != null) {
					try {
						// decryptDeviceToShow replaces the four credentials in place. Its
						// exception is logged and rethrown as SQLException, which drops the rows
						// read so far.
						decryptDeviceToShow(device);
					} catch (Exception e) {
						logger.error("", e);
						throw new SQLException(e);
					}
				}
				devicesList.add(device);
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return devicesList;
	}

	/**
	 * Runs the filter query built by createDeviceQuery and returns the rows wrapped with a total
	 * count in a Devices object.
	 */
	@Override
	public Devices selectAllByComplexFilter(List<ComplexFilter> filter,
			int siteId, String sortBy, boolean isDESC) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		DeviceToShow device;
		long count = 0;
		List<DeviceToShow> devicesList = new ArrayList<DeviceToShow>();
		try {
			// The query text already holds every filter value as a literal, so no parameters are
			// bound.
			String query = createDeviceQuery(siteId, filter);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				// Resetting device for each row means a row that fails to map is logged and left
				// out, instead of repeating the previous device.
				device = null;
				try {
					// SELECT * across the joins is read through table-qualified labels such as
					// SITES.NAME and VENDORS.NAME, which keep same-named columns of different
					// tables apart. Credentials are not decrypted here.
					device = new DeviceToShow(resultSet.getInt("D.DEVICE_ID"),
							resultSet.getString("D.DEVICE_NAME"),
							resultSet.getInt("D.SITE_ID"), resultSet
									.getString("SITES.NAME"), resultSet
									.getString("D.HOST"), resultSet
									.getInt("D.PORT"), resultSet
									.getString("D.USER_NAME"), resultSet
									.getString("D.PASSWORD"), resultSet
									.getString("D.PROMPT"), resultSet
									.getString("D.SU"), resultSet
									.getString("D.SU_PASSWORD"), resultSet
									.getString("D.SU_PROMPT"), resultSet
									.getString("D.COMMAND_USER_NAME"),
							resultSet.getString("D.COMMAND_PASSWORD"),
							resultSet.getInt("D.GROUP_ID"), resultSet
									.getInt("D.VENDOR_ID"), resultSet
									.getInt("D.PRODUCT_ID"), resultSet
									.getInt("D.PRODUCT_VERSION_ID"), resultSet
									.getInt("D.PRODUCT_OPTION_ID"), resultSet
									.getTimestamp("D.LAST_BACKUPDATE"),
							resultSet.getInt("D.LAST_BACKUP_ID"), resultSet
									.getString("D.AUTHENTICATION_TYPE"),
							resultSet.getString("D.SNMP_COMMUNITY"), resultSet
									.getString("D.SNMP_VERSION"), resultSet
									.getInt("D.DEBUG_MODE"), resultSet
									.getString("D.SERVER_IP"), resultSet
									.getString("VENDORS.NAME"), resultSet
									.getString("DG.GROUP_NAME"), resultSet
									.getString("PRODUCT_TYPES.NAME"),
							resultSet.getInt("D.AGENT_ID"), resultSet
									.getString("D.NAT_HOST"), resultSet
									.getBoolean("D.BACKUP_SIZE_DEVIATION"),
							resultSet.getString("PRODUCTS.NAME"), resultSet
									.getString("AGENTS.NAME"));
					// The product's LICENSE_TYPE is stored as the product type of the display
					// object.
					device.setProductType(resultSet
							.getString("PRODUCTS.LICENSE_TYPE"));
					String compareExceptionsStr = resultSet
							.getString("COMPARE_EXCEPTIONS");
					// COMPARE_EXCEPTIONS is split on commas only when it is not NULL; otherwise
					// the object keeps its default exceptions.
					if (compareExceptionsStr != null) {
						device.setCompareExceptions(compareExceptionsStr
								.split(","));
					}
					device.setAgentGroupId(resultSet.getInt("D.AGENT_GROUP_ID"));
				} catch (Exception e) {
					logger.error("", e);
				}
				if (device != null) {
					devicesList.add(device);
				}
			}
			// FOUND_ROWS() is a MySQL function that reports how many rows the previous SELECT on
			// the same connection returned, so it must run here on this connection before any
			// other query. The filter query has no LIMIT, so the count equals the rows read,
			// including rows left out above after a mapping error.
			Statement countStatement = connection.createStatement();
			try {
				ResultSet rs = countStatement.executeQuery(
						"SELECT FOUND_ROWS()");
				rs.next(); // position result set to first result
				count = rs.getLong(1);
			} finally {
				countStatement.close();
			}
			logger.debug("Found " + count + " rows");

		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		// The Devices object is built after the connection is closed; totalCount can exceed the
		// list size when rows were skipped.
		Devices devices = new Devices();
		devices.setDevices(devicesList);
		devices.setTotalCount(count);

		return devices;
	}

	/**
	 * Returns short device entries that are either linked to the given authentication template or
	 * not linked to it, depending on inAuthenticationTemplate, optionally within a site.
	 */
	@Override
	public List<DeviceInGroupForJson> selectAllBySiteShortVersion(int siteId,
			int authenticationTemplateId, boolean inAuthenticationTemplate)
			throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<DeviceInGroupForJson> devicesList = new ArrayList<DeviceInGroupForJson>();
		try {
			String select = " SELECT D.DEVICE_ID, D.DEVICE_NAME, D.HOST, V.NAME, "
					+ "S.NAME AS SITE_NAME, DG.GROUP_NAME AS GROUP_NAME ";
			String from = "";
			// Linked mode starts from the link table and inner-joins devices, so only devices with
			// a link row for the template appear.
			if (inAuthenticationTemplate) {
				from += " FROM AUTHENTICATION_TEMPLATES_IN_DEVICE AS ATIN "
						+ " INNER JOIN DEVICES AS D ON D.DEVICE_ID = ATIN.DEVICE_ID "
						+ "LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID ";
			} else {
				from += " FROM DEVICES AS D"
						+ " LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID ";
			}
			from += " LEFT JOIN VENDORS AS V ON D.VENDOR_ID = V.ID "
					+ " LEFT JOIN SITES AS S ON D.SITE_ID = S.ID ";

			String where = "";
			// Both modes bind the template id as parameter 1: once as the link condition, once
			// inside the NOT IN subquery.
			if (inAuthenticationTemplate) {
				where += " WHERE ATIN.AUTHENTICATION_TEMPLATE_ID = ? ";
			} else {
				where += " WHERE DEVICE_ID NOT IN (SELECT DEVICE_ID FROM"
						+ " AUTHENTICATION_TEMPLATES_IN_DEVICE WHERE AUTHENTICATION_TEMPLATE_ID = ?) ";
			}

			String query = select + from + where;
			if (siteId > 0) {
				// siteId is an int and is appended as digits, so it needs no parameter; a value of
				// 0 adds no condition.
				query += " AND D.SITE_ID = " + siteId;
			}

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, authenticationTemplateId);

			resultSet = preparedStatement.executeQuery();
			String vName;
			while (resultSet.next()) {
				// The vendor name is trimmed; a NULL vendor, as for a device without a vendor,
				// becomes an empty string.
				if (resultSet.getString("V.NAME") != null) {
					vName = resultSet.getString("V.NAME").trim();
				} else if (resultSet.getString("NAME") != null) {
					vName = resultSet.getString("NAME").trim();
				} else {
					vName = "";
				}
				// Device names are trimmed before they are returned; host, site and group names
				// are passed on as read.
				devicesList.add(new DeviceInGroupForJson(resultSet
						.getInt("D.DEVICE_ID"), resultSet.getString(
						"D.DEVICE_NAME").trim(), resultSet
						.getString("D.HOST"), vName, resultSet
						.getString("SITE_NAME"), resultSet
						.getString("GROUP_NAME")));
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return devicesList;
	}

	/**
	 * Counts the devices of one site, or of all sites, that take part in a scheduled backup job,
	 * and returns that count with the unscheduled count and the total.
	 */
	@Override
	public NotificationConfiguration getNotificationConfigurationForSite(
			int siteID) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		NotificationConfiguration notificationCofiguration = new NotificationConfiguration();
		// A device counts as scheduled if a job item names it directly (ITEM_TYPE 0 matched to
		// DEVICE_ID) or names its group (ITEM_TYPE 1 matched to GROUP_ID), and the job joins to an
		// existing SCHEDULES row. COUNT(DISTINCT) counts a device once, however many jobs match.
		String strQUERY = " SELECT COUNT(DISTINCT(D.DEVICE_ID)) AS RES "
				+ " FROM"
				+ " DEVICES AS D INNER JOIN ITEMS_IN_BACKUP_JOBS AS IIBJ"
				+ " ON (D.DEVICE_ID = IIBJ.ITEM_ID AND IIBJ.ITEM_TYPE = 0) OR (D.GROUP_ID = IIBJ.ITEM_ID AND IIBJ.ITEM_TYPE = 1) "
				+ " INNER JOIN BACKUP_JOBS AS BJ ON IIBJ.BACKUP_JOB_ID = BJ.BACKUP_JOB_ID "
				+ " INNER JOIN SCHEDULES AS S ON BJ.SCHEDULE_ID = S.ID ";
		// The site condition is appended to the last ON clause; with inner joins this filters the
		// same as a WHERE would.
		if (siteID > 0) {
			strQUERY += " AND D.SITE_ID=? ";
		}

		try {
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			if (siteID > 0) {
				preparedStatement.setInt(1, siteID);
			}
			resultSet = preparedStatement.executeQuery();
			// Both counts stay 0 if a query returns no row or its value cannot be read.
			int scheduled = 0;
			int total = 0;
			while (resultSet.next()) {
				try {
					scheduled = resultSet.getInt("RES");
				} catch (Exception e) {
					logger.error("", e);
				}
			}
			// Counts the devices of the given site, or of every site when no site is given.
			strQUERY = "SELECT COUNT(*) AS TOTAL FROM DEVICES";
			if (siteID > 0) {
				strQUERY += " WHERE SITE_ID=? ";
			}
			// The same connection runs the second count; the earlier statement variable is simply
			// replaced.
			preparedStatement = connection.prepareStatement(strQUERY);
			if (siteID > 0) {
				preparedStatement.setInt(1, siteID);
			}

			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				try {
					total = resultSet.getInt("TOTAL");
				} catch (Exception e) {
					logger.error("", e);
				}
			}
			notificationCofiguration.setScheduled(scheduled);
			// Unscheduled is the difference: 10 devices with 4 scheduled gives 6.
			notificationCofiguration.setUnscheduled(total - scheduled);
			notificationCofiguration.setTotalSize(total);
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return notificationCofiguration;
	}

    /**
     * Writes a changed device and its related rows in one transaction: policy and retention rows
     * according to the case, the device row, a fresh set of template links and, when compliance is
     * off, the group's compliance job entries. A siteId above 0 restricts the device update to
     * that site; if the device row does not match, the method throws before anything is committed.
     */
    @Override
    public void update(int siteId, Device device, boolean optionChanged) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        Encryptor ec = new Encryptor();
        String aes256Password = null;
        try {
            connection = dbManager.getConnection();
            connection.setAutoCommit(false);//start transaction

            // @TRIGGER_KILL is a MySQL session variable of this connection. It is set to 1 before
            // the writes and back to NULL just before the commit, on the success path only.
            String killTrigger = " SET @TRIGGER_KILL = 1 ";
            preparedStatement = connection.prepareStatement(killTrigger);
            preparedStatement.executeUpdate();

            // Id of a policy inserted during this call, or 0 when none was; the retention
            // statements below use it to link the new policy.
            int newlyAddedRetentionPolicyId = 0;

            //CHECK RETENTION POLICY AVAILABILITY
            if(device.getRetention() != null) {

                //Insert into retention_policies if not retention policy version
                if(device.getRetention().getPolicyId() == 0 && device.getRetention().getRetentionPolicy() != null) {

                    // Case of no stored policy but a policy in the object: a new row is inserted,
                    // and its id is kept only in newlyAddedRetentionPolicyId, not written back
                    // into the Retention. With neither a stored id nor a policy, none of the three
                    // policy blocks runs.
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

                    // Case of a stored policy that the object no longer carries. Every retention
                    // pointing at the policy is detached first and the policy is deleted
                    // afterwards, so no RETENTIONS row is left pointing at a removed id.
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

                    // Case of a stored policy that is still present: its counters are updated in
                    // place under the same id, which is bound as the tenth parameter.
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

                // Case of a retention without a stored row: a new row is inserted and linked to a
                // policy only if one was inserted above. An existing policy id is not used on this
                // path.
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

                // The device is pointed at the new retention directly, without the site condition
                // that the later device update uses.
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
                // Case of a stored retention that the object no longer carries: every device using
                // that retention id is detached, not only this one, before the row is deleted.
                preparedStatement = connection.prepareStatement(query);
                preparedStatement.setInt(1, device.getRetentionId());
                preparedStatement.executeUpdate();

                //Delete from RETENTIONS
                query = " DELETE FROM RETENTIONS WHERE ID = ? ";
                preparedStatement = connection.prepareStatement(query);
                preparedStatement.setInt(1, device.getRetentionId());
                preparedStatement.executeUpdate();

                //Delete unusable retention policies
                query = " DELETE FROM RETENTION_POLICIES WHERE ID NOT IN (SELECT POLICY_ID FROM RETENTIONS WHERE POLICY_ID IS NOT NULL) ";
                // Afterwards every policy that no retention references is deleted across the whole
                // table, not only the one this device used.
                preparedStatement = connection.prepareStatement(query);
                preparedStatement.executeUpdate();

            }

            //Update device retention details
            if(device.getRetentionId() > 0 && device.getRetention() != null) {

                // Case of a stored retention that is still present: TYPE, VALUE and the policy
                // link are rewritten. The policy id is NULL when the policy was removed above, the
                // new id when one was inserted, and otherwise the existing id, so 12 stays 12.
                String query = " UPDATE RETENTIONS SET TYPE = ?, VALUE = ?, POLICY_ID = ? WHERE ID = ? ";
                preparedStatement = connection.prepareStatement(query);
                preparedStatement.setString(1, device.getRetention().getType());
                preparedStatement.setInt(2, device.getRetention().getValue());
                if(device.getRetention().getRetentionPolicy() == null && newlyAddedRetentionPolicyId == 0) {         //Have to set policy id as null
                    preparedStatement.setNull(3, Types.INTEGER);
                } else {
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

            // An agent id above 0 is looked up in the AgentPoolExecutor. If that agent belongs to
            // a group, the device is bound to the group: AGENT_ID becomes NULL and AGENT_GROUP_ID
            // is set, so agent 5 in group 2 stores NULL and 2. The && skips the lookup for ids of
            // 0 or less.
            if ((device.getAGENT_ID() > 0) && (AgentPoolExecutor.getInstance().getAgentById(device.getAGENT_ID()).getAgentGroupId() > 0)) {
                isGroupOfAgents = true;
                strQUERY = strQUERY + " AGENT_ID=NULL, AGENT_GROUP_ID=? WHERE DEVICE_ID=? ";
            } else if (device.getAGENT_ID() == 0) {
                strQUERY = strQUERY + " AGENT_ID=NULL, AGENT_GROUP_ID=NULL WHERE DEVICE_ID=? ";
            } else {
                // Any other agent id, whether an agent without a group or a negative id, is stored
                // in AGENT_ID with the group cleared.
                isSingleAgent = true;
                strQUERY = strQUERY + " AGENT_GROUP_ID=NULL ,AGENT_ID=? WHERE DEVICE_ID=? ";
            }

            //Update must be modified for the consideration of site
            if (siteId > 0) {
                strQUERY = strQUERY + " AND SITE_ID=? ";
            }

            preparedStatement = connection.prepareStatement(strQUERY);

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
            // Null credentials are replaced by empty strings on the caller's object before
            // encryption, so an empty credential is stored as the ciphertext of "" rather than as
            // NULL.
            if (device.getPASSWORD() == null) {
                device.setPASSWORD("");
            }
            try {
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
            // Null custom fields are bound as empty strings without changing the caller's object,
            // unlike the inserts.
            preparedStatement.setString(statementIndex++, (device.getBACKUP_CUSTOM_FIELD_1() == null) ? "" : device.getBACKUP_CUSTOM_FIELD_1());
            preparedStatement.setString(statementIndex++, (device.getBACKUP_CUSTOM_FIELD_2() == null) ? "" : device.getBACKUP_CUSTOM_FIELD_2());
            preparedStatement.setBoolean(statementIndex++, device.getENABLE_COMPLIANCE());
            preparedStatement.setBoolean(statementIndex++, device.getENABLE_ACCESS());

            // Only the group and single-agent cases have an agent placeholder; in the agent-0 case
            // the next placeholder is already DEVICE_ID.
            if (isGroupOfAgents) {
                preparedStatement.setInt(statementIndex++, AgentPoolExecutor.getInstance().getAgentById(device.getAGENT_ID()).getAgentGroupId());
            } else if (isSingleAgent) {
                preparedStatement.setInt(statementIndex++, device.getAGENT_ID());
            }

            // DEVICE_ID and then the site close the parameter list, matching the WHERE clause
            // built above.
            preparedStatement.setInt(statementIndex++, device.getDEVICE_ID());

            //Update must be modified for the consideration of site
            if (siteId > 0) {
                preparedStatement.setInt(statementIndex, siteId);
            }

            logger.debug(preparedStatement.toString());
            int affectedRows = preparedStatement.executeUpdate();           
            // Zero rows means the id does not exist or belongs to another site, and the retention
            // changes above are then not committed either.
            if(affectedRows == 0) {
                throw new SQLException("Updating device failed, no rows affected.");
            }

            // Template links are replaced, not merged: all are deleted and the list is written
            // again with PRIORITY equal to position plus one. The list must not be null, because
            // its size is read.
            strQUERY = " DELETE FROM AUTHENTICATION_TEMPLATES_IN_DEVICE WHERE DEVICE_ID = " + device.getDEVICE_ID();
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.executeUpdate();

            for(int i=0; i<device.getAUTHENTICATION_TEMPLATE_IDS().size(); i++) {

                strQUERY = " INSERT INTO AUTHENTICATION_TEMPLATES_IN_DEVICE (DEVICE_ID, AUTHENTICATION_TEMPLATE_ID, PRIORITY) VALUES (?,?,?) ";
                preparedStatement = connection.prepareStatement(strQUERY);
                preparedStatement.setInt(1, device.getDEVICE_ID());
                preparedStatement.setInt(2, device.getAUTHENTICATION_TEMPLATE_IDS().get(i));
                preparedStatement.setInt(3, (i+1));
                preparedStatement.executeUpdate();

            }

            // When compliance is switched off for a device in a group, the group's entries in
            // every compliance job are removed, which affects all devices of that group.
            if(!device.getENABLE_COMPLIANCE() && device.getGROUP_ID() > 0) {

                strQUERY = " DELETE FROM ITEMS_IN_COMPLIANCE_JOBS WHERE ITEM_TYPE = 1 AND ITEM_ID = ? ";
                preparedStatement = connection.prepareStatement(strQUERY);
                preparedStatement.setInt(1, device.getGROUP_ID());
                preparedStatement.executeUpdate();

            }

            // Clearing the variable before the commit returns the session to the state it had
            // before this method.
            killTrigger = " SET @TRIGGER_KILL = NULL ";
            preparedStatement = connection.prepareStatement(killTrigger);
            preparedStatement.executeUpdate();

            connection.commit();//commit transaction
        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }
    }

    /**
     * Moves one device into a group, or out of any group when groupId is 0 or less. Returns false
     * instead of throwing when no row matches the id and site.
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
     * Detaches every device of the group, within the site when one is given; returns true when at
     * least one device was detached.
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
     * Points a device's last backup at one history row, but only if that row belongs to the device
     * and its EXECUTIONTYPE is none of Terminal, Task, Restore, Monitor or Compliance.
     */
    @Override
    public void updateDeviceLastBackupId(int deviceId, int historyId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;

        // The derived table DBH holds at most that one history row. If the row does not qualify,
        // DBH is empty, the multi-table UPDATE finds nothing to join and the device stays
        // unchanged. A NULL BEGINTIMESTAMP makes the stored date the current time.
        String query = " UPDATE DEVICES AS D, "
                + " (SELECT ID, BEGINTIMESTAMP FROM DEVICE_BACKUP_HISTORY WHERE DEVICE_ID=? AND ID=? AND EXECUTIONTYPE<>'Terminal' AND EXECUTIONTYPE NOT LIKE 'Terminal%' "
                + " AND EXECUTIONTYPE<>'Task' AND EXECUTIONTYPE<>'Restore' AND EXECUTIONTYPE<>'Monitor' AND EXECUTIONTYPE<>'Compliance' ORDER BY ID DESC LIMIT 1) AS DBH "
                + " SET D.LAST_BACKUP_ID = DBH.ID, D.LAST_BACKUPDATE = (CASE WHEN DBH.BEGINTIMESTAMP IS NULL THEN NOW() ELSE DBH.BEGINTIMESTAMP END) "
                + " WHERE D.DEVICE_ID=? ";

        try {
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            // The parameters are the device id, the history id, then the device id again for the
            // outer WHERE.
            preparedStatement.setInt(1, deviceId);
            preparedStatement.setInt(2, historyId);
            preparedStatement.setInt(3, deviceId);
            preparedStatement.executeUpdate();
            preparedStatement.close();
        } finally {
            dbManager.close(connection, preparedStatement);
        }
    }

    /**
     * Recomputes a device's last backup from its history, choosing the qualifying row with the
     * highest ID.
     */
    @Override
    public void updateDeviceLastBackupIdFromDeviceHistory(int userSite, int deviceId) throws SQLException {
        Connection con = null;
        PreparedStatement ps = null;
        // The LEFT JOIN keeps the device even without qualifying history; LAST_BACKUP_ID then
        // becomes NULL and LAST_BACKUPDATE the current time. If history rows 40 and 52 both
        // qualify, 52 is chosen and its BEGINTIMESTAMP copied.
        String query = " UPDATE DEVICES AS D LEFT JOIN " +
                " (SELECT ID, DEVICE_ID, BEGINTIMESTAMP FROM DEVICE_BACKUP_HISTORY WHERE DEVICE_ID=? AND " +
                "EXECUTIONTYPE<>'Terminal' AND EXECUTIONTYPE NOT LIKE 'Terminal%' " +
                "AND EXECUTIONTYPE<>'Task' AND EXECUTIONTYPE<>'Restore' AND EXECUTIONTYPE<>'Monitor' AND EXECUTIONTYPE<>'Compliance' " +
                "ORDER BY ID DESC LIMIT 1) " +
                "AS DBH ON D.DEVICE_ID = DBH.DEVICE_ID " +
                " SET D.LAST_BACKUP_ID=DBH.ID, D.LAST_BACKUPDATE=(CASE WHEN DBH.BEGINTIMESTAMP IS NULL THEN NOW() ELSE DBH.BEGINTIMESTAMP END) " +
                "WHERE D.DEVICE_ID=? ";
        if (userSite > 0)
            query += " AND D.SITE_ID=? ";

        try {
            con = dbManager.getConnection();
            ps = con.prepareStatement(query);

            // Both placeholders are the device id: one selects its history, the other selects the
            // device.
            ps.setInt(1, deviceId);
            ps.setInt(2, deviceId);

            if (userSite > 0)
                ps.setInt(3, userSite);

            ps.executeUpdate();
        } finally {
            dbManager.close(con, ps);

        }
    }

    /**
     * Sets a device's last backup date and, after a backup with inventory data, replaces its
     * custom field values, all in one transaction.
     */
    @Override
    public void updateLastBackupDate(int siteId, Date lastBackupDate, int deviceId, boolean isAfterBackup, InventoryObject inventory) throws SQLException {
        Connection con = null;
        PreparedStatement ps = null;

        try {
            con = dbManager.getConnection();
            con.setAutoCommit(false);
            String query = "UPDATE DEVICES SET LAST_BACKUPDATE=? WHERE DEVICE_ID=?";
            if (siteId > 0)
                query += " AND SITE_ID=? ";

            ps = con.prepareStatement(query);
            // lastBackupDate must not be null; its milliseconds become the stored timestamp.
            ps.setTimestamp(1, new Timestamp(lastBackupDate.getTime()));
            ps.setInt(2, deviceId);
            if (siteId > 0)
                ps.setInt(3, siteId);

            int affectedRows = ps.executeUpdate();

            // No matching device, for example one in another site, aborts the method before the
            // custom fields are touched.
            if (affectedRows == 0) {
                throw new SQLException("Updating device on backup finish  failed, no rows affected.");
            }

            // save custom fields - only after backup
            if (isAfterBackup && inventory != null) {
                // remove old custom fields
                query = " DELETE FROM DEVICE_CUSTOM_FIELDS WHERE DEVICE_ID = ? ";
                ps = con.prepareStatement(query);
                ps.setInt(1, deviceId);
                ps.executeUpdate();

                // insert new custom fields
                final String insertQuery = " INSERT INTO DEVICE_CUSTOM_FIELDS (FIELD_LOCATION_ID, DEVICE_ID, ORDINAL, VALUE) " +
                        " SELECT FL.ID, D.DEVICE_ID, ?, ? " +
                        " FROM FIELD_LOCATION AS FL INNER JOIN DEVICES AS D ON FL.BACKUPTYPEID = D.PRODUCT_OPTION_ID " +
                        " WHERE D.DEVICE_ID = ? AND FL.DB_FIELD_NAME = ? ";

                // The key set is cast through a raw Set to Set<Integer>; keys that are not
                // Integers would fail with ClassCastException when unboxed in this loop.
                for (int fieldOrdinal : (Set<Integer>) (Set) inventory.getCustomFields().keySet()) {
                    // Each ordinal is inserted through a SELECT that finds the FIELD_LOCATION row
                    // named CUSTOM_FIELD plus the ordinal for the device's product option. Ordinal
                    // 3 looks for CUSTOM_FIELD3, and if no such row exists nothing is inserted for
                    // it. selectByID reads these rows back by ORDINAL.
                    ps = con.prepareStatement(insertQuery);
                    ps.setInt(1, fieldOrdinal);
                    ps.setString(2, inventory.GetFieldValue(fieldOrdinal));
                    ps.setInt(3, deviceId);
                    ps.setString(4, "CUSTOM_FIELD" + fieldOrdinal);

                    ps.executeUpdate();
                }
            }

            // The delete and the new inserts commit together, so a failure keeps the old custom
            // fields.
            con.commit();
        } finally {
            dbManager.close(con, ps);
        }
    }

    // Sets the debug mode of the device and returns the number of updated rows
    @Override
    public int setDeviceDebugMode(int siteId, int deviceId, int iMode) throws SQLException {
        int iRes = 0;
        Connection con = null;
        PreparedStatement ps = null;
        String strQUERY = "";
        try {
            strQUERY = "UPDATE DEVICES SET DEBUG_MODE=? WHERE DEVICE_ID=?";
            if (siteId > 0)
                strQUERY += " AND SITE_ID=? ";
            con = dbManager.getConnection();
            ps = con.prepareStatement(strQUERY);
            ps.setInt(1, iMode);
            ps.setInt(2, deviceId);
            if (siteId > 0)
                ps.setInt(3, siteId);
            // 0 when no device matches the id and site.
            iRes = ps.executeUpdate();

        } finally {
            dbManager.close(con, ps);
        }
        return iRes;
    }

    /**
     * Creates enabled monitor rows for a device from the monitor sessions of its product option,
     * returns them, and copies the session dynamic fields into monitor fields, all in one
     * transaction.
     */
    @Override
    public List<DeviceMonitorHealthCheck> insertNewMonitorRecordsForDevice(int siteId, int deviceId, int optionId) throws SQLException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        List<DeviceMonitorHealthCheck> insertedMonitors = new ArrayList<DeviceMonitorHealthCheck>();
        String strQUERY = "";
        try {
            con = dbManager.getConnection();
            con.setAutoCommit(false);

            // The session check uses the optionId argument, while the rows below come from the
            // option stored on the device. Nothing is inserted when the argument's option has no
            // monitor session.
            strQUERY = " SELECT ID FROM SESSIONS WHERE SESSION_TYPE = 'monitor' AND OPTION_ID = ? ";
            ps = con.prepareStatement(strQUERY);
            ps.setInt(1, optionId);
            rs = ps.executeQuery();
            if (rs.next()) {
                // Yields one row per monitor session of the device's product option, with the
                // interval, run value and severity to copy.
                String strFirstQUERY = " SELECT D.DEVICE_ID, S.ID, S.MONITOR_INTERVAL_TYPE, S.MONITOR_RUN_INTERVAL, S.SEVERITY_ALERTS, D.PRODUCT_OPTION_ID " +
                        "FROM DEVICES AS D LEFT JOIN SESSIONS AS S ON D.PRODUCT_OPTION_ID = S.OPTION_ID " +
                        "WHERE DEVICE_ID = ? AND SESSION_TYPE = 'monitor' ";
                ps = con.prepareStatement(strFirstQUERY);
                ps.setInt(1, deviceId);
                rs = ps.executeQuery();
                while (rs.next()) {

                    //Inserting all the records sequentially and row by row. Should be made batch insertion.
                    String strFirstSubQUERY = "INSERT INTO DEVICE_MONITOR (DEVICE_ID, SESSION_ID, INTERVAL_TYPE, INTERVAL_VALUE, SEVERITY, ENABLE) "
                            + " VALUES (?, ?, ?, ?, ?, 1)";

                    // Each insert uses a new statement while the session result set is still being
                    // read; ENABLE is fixed to 1.
                    ps = con.prepareStatement(strFirstSubQUERY, Statement.RETURN_GENERATED_KEYS);
                    ps.setInt(1, rs.getInt("DEVICE_ID"));
                    ps.setInt(2, rs.getInt("ID"));
                    ps.setString(3, rs.getString("MONITOR_INTERVAL_TYPE"));
                    ps.setInt(4, rs.getInt("MONITOR_RUN_INTERVAL"));
                    ps.setInt(5, rs.getInt("SEVERITY_ALERTS"));
                    ps.executeUpdate();

                    ResultSet generatedKeys = ps.getGeneratedKeys();
                    if (generatedKeys.next()) {
                        // The returned object mirrors the inserted row: its generated id, the
                        // enabled flag set to true and the session severity.
                        DeviceMonitorHealthCheck monitor = new DeviceMonitorHealthCheck(generatedKeys.getInt(1), rs.getInt("DEVICE_ID"),
                                rs.getInt("ID"), rs.getInt("MONITOR_RUN_INTERVAL"), rs.getString("MONITOR_INTERVAL_TYPE"), true, null);
                        monitor.setSEVERITY(rs.getInt("SEVERITY_ALERTS"));
                        insertedMonitors.add(monitor);
                    }
                }


                //Copy the session dynamic fields to the device monitors
                String strSecondQuery = " SELECT DM.ID, DM.SESSION_ID, SDF.environmentVariableName, SDF.defaultValue, SDF.uiFieldName, SDF.isLocked  " +
                        " FROM DEVICE_MONITOR AS DM INNER JOIN SESSION_DYNAMIC_FIELDS SDF ON DM.SESSION_ID=SDF.sessionID " +
                        " WHERE DEVICE_ID = ? ";

                // The dynamic-field copy selects every DEVICE_MONITOR row of the device joined to
                // its session's fields, so monitors that existed before this call are included as
                // well.
                ps = con.prepareStatement(strSecondQuery);
                ps.setInt(1, deviceId);
                rs = ps.executeQuery();

                while (rs.next()) {

                    String strSecondSubQUERY = "INSERT INTO MONITOR_DYNAMIC_FIELDS (deviceMonitorID, sessionID, environmentVariableName, customValue, customEnabled, uiName)\n" +
                            "VALUES (?, ?, ?, ?, ?, ?)";

                    ps = con.prepareStatement(strSecondSubQUERY);

                    ps.setInt(1, rs.getInt("ID"));
                    ps.setInt(2, rs.getInt("SESSION_ID"));
                    ps.setString(3, rs.getString("environmentVariableName"));
                    ps.setString(4, rs.getString("defaultValue"));
                    // The session's isLocked value is stored as customEnabled, and its default
                    // value as customValue.
                    ps.setInt(5, rs.getInt("isLocked"));
                    ps.setString(6, rs.getString("uiFieldName"));

                    ps.executeUpdate();
                }

            }
            // Commits only after all monitors and fields are written; an exception skips the
            // commit.
            con.commit();
        } finally {
            dbManager.close(con, ps, rs);
        }
        return insertedMonitors;
    }

    /**
     * Does the same as the single-device version for a list of devices on one connection, and
     * rolls back on any failure.
     */
    @Override
    public List<DeviceMonitorHealthCheck> insertNewMonitorRecordsForDevices(List<Device> deviceList) throws SQLException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        List<DeviceMonitorHealthCheck> insertedMonitors = new ArrayList<DeviceMonitorHealthCheck>();
        String strQUERY = "";
        // The option of the first device decides whether monitor sessions exist, and that check
        // then covers every device in the list. The list must not be empty.
        int optionId = deviceList.get(0).getPRODUCT_OPTION_ID();
        try {
            con = dbManager.getConnection();
            con.setAutoCommit(false);

            strQUERY = " SELECT ID FROM SESSIONS WHERE SESSION_TYPE = 'monitor' AND OPTION_ID = ? ";
            ps = con.prepareStatement(strQUERY);
            ps.setInt(1, optionId);
            // Without a monitor session for that option the loop is skipped and an empty list is
            // committed.
            if (ps.executeQuery().next()) { //Checking session is available
                for (Device device : deviceList) {
                    String strFirstQUERY = "SELECT D.DEVICE_ID, S.ID, S.MONITOR_INTERVAL_TYPE, S.MONITOR_RUN_INTERVAL, S.SEVERITY_ALERTS, D.PRODUCT_OPTION_ID " +
                            "FROM DEVICES AS D LEFT JOIN SESSIONS AS S ON D.PRODUCT_OPTION_ID = S.OPTION_ID " +
                            "WHERE DEVICE_ID = ? AND SESSION_TYPE = 'monitor' ";
                    ps = con.prepareStatement(strFirstQUERY);
                    ps.setInt(1, device.getDEVICE_ID());
                    rs = ps.executeQuery();
                    while (rs.next()) {

                        //Inserting all the records sequentially and row by row. Should be made batch insertion.
                        String strFirstSubQUERY = "INSERT INTO DEVICE_MONITOR (DEVICE_ID, SESSION_ID, INTERVAL_TYPE, INTERVAL_VALUE, SEVERITY, ENABLE) "
                                + "VALUES (?, ?, ?, ?, ?, 1)";

                        ps = con.prepareStatement(strFirstSubQUERY, Statement.RETURN_GENERATED_KEYS);
                        // Columns are read here by table-qualified labels such as D.DEVICE_ID and
                        // S.ID, where the single-device version uses plain names.
                        ps.setInt(1, rs.getInt("D.DEVICE_ID"));
                        ps.setInt(2, rs.getInt("S.ID"));
                        ps.setString(3, rs.getString("S.MONITOR_INTERVAL_TYPE"));
                        ps.setInt(4, rs.getInt("S.MONITOR_RUN_INTERVAL"));
                        ps.setInt(5, rs.getInt("S.SEVERITY_ALERTS"));
                        ps.executeUpdate();

                        ResultSet generatedKeys = ps.getGeneratedKeys();
                        if (generatedKeys.next()) {
                            DeviceMonitorHealthCheck monitor = new DeviceMonitorHealthCheck(generatedKeys.getInt(1), rs.getInt("D.DEVICE_ID"),
                                    rs.getInt("S.ID"), rs.getInt("S.MONITOR_RUN_INTERVAL"), rs.getString("S.MONITOR_INTERVAL_TYPE"), true, null);
                            monitor.setSEVERITY(rs.getInt("S.SEVERITY_ALERTS"));
                            insertedMonitors.add(monitor);
                        }
                    }

                    String strSecondQuery = "SELECT DM.ID, DM.SESSION_ID, SDF.environmentVariableName, SDF.defaultValue, SDF.uiFieldName, SDF.isLocked  " +
                            "FROM DEVICE_MONITOR AS DM INNER JOIN SESSION_DYNAMIC_FIELDS SDF ON DM.SESSION_ID=SDF.sessionID " +
                            " WHERE DEVICE_ID = ?";

                    ps = con.prepareStatement(strSecondQuery);
                    ps.setInt(1, device.getDEVICE_ID());
                    rs = ps.executeQuery();

                    while (rs.next()) {

                        String strSecondSubQUERY = "INSERT INTO MONITOR_DYNAMIC_FIELDS (deviceMonitorID, sessionID, environmentVariableName, customValue, customEnabled, uiName) VALUES (?, ?, ?, ?, ?, ?)";

                        ps = con.prepareStatement(strSecondSubQUERY);

                        ps.setInt(1, rs.getInt("DM.ID"));
                        ps.setInt(2, rs.getInt("DM.SESSION_ID"));
                        ps.setString(3, rs.getString("SDF.environmentVariableName"));
                        ps.setString(4, rs.getString("SDF.defaultValue"));
                        ps.setInt(5, rs.getInt("SDF.isLocked"));
                        ps.setString(6, rs.getString("SDF.uiFieldName"));

                        ps.executeUpdate();
                    }
                }
            }
            con.commit();
        } catch (Exception ex) {
            // Any failure rolls back the monitors of every device and rethrows the original
            // exception unchanged.
            if (con != null)
                con.rollback();
            throw ex;
        } finally {
            dbManager.close(con, ps, rs);
        }
        return insertedMonitors;
    }

    /**
     * Sets TAKE_COMPLEX for one device; the affected-row count is ignored, so an unknown id goes
     * unnoticed.
     */
    @Override
    public void updateTakeComplexFlag(int siteId, int deviceId, boolean valueToUpdate) throws SQLException {
        Connection con = null;
        PreparedStatement ps = null;

        try {
            String strQUERY = "UPDATE DEVICES SET TAKE_COMPLEX=? WHERE DEVICE_ID=?";
            if (siteId > 0)
                strQUERY += " AND SITE_ID=? ";
            con = dbManager.getConnection();
            ps = con.prepareStatement(strQUERY);
            ps.setBoolean(1, valueToUpdate);
            ps.setInt(2, deviceId);
            if (siteId > 0)
                ps.setInt(3, siteId);
            ps.executeUpdate();
        } finally {
            dbManager.close(con, ps);
        }
    }

    /**
     * Returns false both when monitoring is off and when no device matches the id and site.
     */
    @Override
    public boolean getEnableMonitors(int siteId, int deviceId) throws SQLException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet res = null;
        boolean bReturn = false;

        try {
            String query = " SELECT ENABLE_MONITOR FROM DEVICES WHERE DEVICE_ID=? ";
            if (siteId > 0) {
                query += " AND SITE_ID=? ";
            }
            con = dbManager.getConnection();
            ps = con.prepareStatement(query);
            ps.setInt(1, deviceId);
            if (siteId > 0) {
                ps.setInt(2, siteId);
            }
            res = ps.executeQuery();
            if (res.next()) {
                bReturn = res.getBoolean("ENABLE_MONITOR");
            }
        } finally {
            dbManager.close(con, ps);
        }
        return bReturn;
    }

    /**
     * Stores the flag as 1 or 0 and returns whether a device row matched.
     */
    @Override
    public boolean updateEnableMonitors(int siteId, int deviceId, boolean newEnableStatus) throws SQLException {
        Connection con = null;
        PreparedStatement ps = null;
        boolean isSuccessful = false;

        try {
            String query = " UPDATE DEVICES SET ENABLE_MONITOR=? WHERE DEVICE_ID=? ";
            if (siteId > 0) {
                query += " AND SITE_ID=? ";
            }
            con = dbManager.getConnection();
            ps = con.prepareStatement(query);
            ps.setInt(1, newEnableStatus ? 1 : 0);
            ps.setInt(2, deviceId);
            if (siteId > 0) {
                ps.setInt(3, siteId);
            }
            int affectedRows = ps.executeUpdate();
            isSuccessful = (affectedRows != 0);
        } finally {
            dbManager.close(con, ps);
        }
        return isSuccessful;
    }

	/**
	 * Sets, replaces or removes a device's retention in one transaction. The policy row is updated
	 * or inserted first, then the retention row, then the device's RETENTION_ID, and a removal
	 * deletes the old rows. Returns true when the device row matched; a newly inserted policy id
	 * is written into the Retention object.
	 */
	@Override
	public boolean updateDevicesRetention(
			final int siteId, 
			final int deviceId,
			final Retention retention) 
			throws SQLException
	{		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;		
		boolean success = false;
	
    	try {
    		connection = dbManager.getConnection();
			connection.setAutoCommit(false);
			String query = "";			
			// A policy is written only when one is given: a positive policy id updates that row in
			// place, otherwise a new row is inserted.
			if(retention != null && retention.getRetentionPolicy() != null)
			{
				Retention.RetentionPolicy policy = retention.getRetentionPolicy();
				int statementIndex = 1;
				
				if(retention.getPolicyId() > 0)
				{
					query = " UPDATE RETENTION_POLICIES SET DAILY_BACKUPS = ?, WEEKLY_BACKUPS = ?, MONTHLY_BACKUPS = ?, OTHER_BACKUPS = ?, FAILED_BACKUPS = ?, RESTORE = ?, COMPLIANCE = ?, TERMINAL = ?, TASKS = ?  WHERE ID = ? ";		
					preparedStatement = connection.prepareStatement(query);					
					
				}
				else
				{
					// MySQL accepts VALUE as a synonym of VALUES.
					query = " INSERT INTO RETENTION_POLICIES (DAILY_BACKUPS, WEEKLY_BACKUPS, MONTHLY_BACKUPS, OTHER_BACKUPS, FAILED_BACKUPS, RESTORE, COMPLIANCE, TERMINAL, TASKS)  VALUE (?,?,?,?,?,?,?,?,?)";
					preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
				}

				preparedStatement.setInt(statementIndex++, policy.getDailyBackups());
				preparedStatement.setInt(statementIndex++, policy.getWeeklyBackups());
				preparedStatement.setInt(statementIndex++, policy.getMonthlyBackups());
				preparedStatement.setInt(statementIndex++, policy.getOtherBackups());
				preparedStatement.setInt(statementIndex++, policy.getFailedBackups());
				preparedStatement.setInt(statementIndex++, policy.getRestore());
				preparedStatement.setInt(statementIndex++, policy.getCompliance());
				preparedStatement.setInt(statementIndex++, policy.getTerminal());
				preparedStatement.setInt(statementIndex++, policy.getTasks());
				
				if(retention.getPolicyId() > 0)
				{
					// The tenth parameter, the policy id, exists only in the UPDATE form.
					preparedStatement.setInt(statementIndex, retention.getPolicyId());
				}
	
				preparedStatement.executeUpdate();	
				
				// After an insert, the generated policy id is stored in the Retention so that the
				// retention row below links to it.
				if(retention.getPolicyId() == 0)
				{
					generatedKeys = preparedStatement.getGeneratedKeys();
			            
		            if (generatedKeys.next()) {
		            	retention.setPolicyId(generatedKeys.getInt(1));
		            }
				}
				
			}
			
			int retentionId = 0;
			
			// The current RETENTION_ID is read within the site; 0 means there is no retention row
			// yet, which is also the result when the device is not found.
			query = " SELECT RETENTION_ID FROM DEVICES WHERE DEVICE_ID = ? ";
			if (siteId > 0)
				query += " AND SITE_ID=? ";
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, deviceId);
			if (siteId > 0)
				preparedStatement.setInt(2, siteId);
			ResultSet resultSet = preparedStatement.executeQuery();
			if (resultSet.next()) 
			{
				retentionId =  resultSet.getInt("RETENTION_ID");
			}
		
			if(retention != null)
			{
				// An existing retention row is rewritten under its id; otherwise a new row is
				// inserted and its id is used for the device.
				if(retentionId > 0)
				{
					query = " UPDATE RETENTIONS SET TYPE = ?, VALUE = ?, POLICY_ID = ? WHERE ID = ?";
					preparedStatement = connection.prepareStatement(query);
				}
				else
				{
					query = " INSERT INTO RETENTIONS (TYPE,VALUE,POLICY_ID) VALUES (?,?,?) ";
					preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);	
				}
				
				preparedStatement.setString(1, retention.getType());
				preparedStatement.setInt(2, retention.getValue());
				
				// A policy id of 0 or less links no policy.
				if(retention.getPolicyId() > 0)
				{
					preparedStatement.setInt(3, retention.getPolicyId());
				}
				else
				{
					preparedStatement.setNull(3, java.sql.Types.INTEGER);
				}								
				
				if(retentionId > 0)
				{
					preparedStatement.setInt(4, retentionId);
				}
					
				preparedStatement.executeUpdate();	
				
				if(retentionId == 0)
				{
					generatedKeys = preparedStatement.getGeneratedKeys();
			            
			            if (generatedKeys.next()) {
			            	retentionId = generatedKeys.getInt(1) ;
			            }
				}			
			}
			
			// The device row is always written: with the retention id when a retention is given,
			// and with NULL when it is null.
			query = " UPDATE DEVICES SET RETENTION_ID=? WHERE DEVICE_ID=? ";
		
			if (siteId > 0)
				query += " AND SITE_ID=? ";
		
			preparedStatement = connection.prepareStatement(query);		
			
			if(retentionId > 0 && retention != null)
			{
				preparedStatement.setInt(1, retentionId);
			}
			else
			{
				preparedStatement.setNull(1, java.sql.Types.INTEGER);
			}
				
			preparedStatement.setInt(2, deviceId);
		
			if (siteId > 0)
				preparedStatement.setInt(3, siteId);
			
			int affectedRows = preparedStatement.executeUpdate();
		
			// success only reports whether the device row matched; policy and retention rows
			// written above are committed either way.
			success = (affectedRows == 0) ? false : true;
			
			// The device no longer points to its retention, so remove it by its former id
			if(retention == null && retentionId > 0)
			{
				query = " DELETE FROM RETENTIONS WHERE ID = ? ";
				preparedStatement = connection.prepareStatement(query);		
				preparedStatement.setInt(1, retentionId);		
				preparedStatement.executeUpdate();
				
				// Then every policy no longer referenced by any retention is deleted, across the
				// whole table.
				query = " DELETE FROM RETENTION_POLICIES WHERE ID NOT IN (SELECT POLICY_ID FROM RETENTIONS WHERE POLICY_ID IS NOT NULL) ";
				preparedStatement = connection.prepareStatement(query);	
				preparedStatement.executeUpdate();
			}
			
			// One commit covers the policy, retention, device and delete statements.
			connection.commit();
		} finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }
	    
		return success;
	}

	 /**
	  * Deletes the devices in a comma-separated id list together with their history, checksums,
	  * monitors, segments, template links, IP segment addresses, custom fields and network
	  * details, all in one transaction.
	  */
	 @Override
	public void deleteDevicesById(final String deviceIds) throws SQLException 
	 {		
		 Connection connection = null;
		 PreparedStatement preparedStatement = null;		 
		 
		 // A null or empty list deletes nothing.
		 if (deviceIds == null || deviceIds.isEmpty())
		 {
			 return;
		 }
		 
		 // The ids are placed into the statements as text, so only a plain list of numbers is accepted
		 if (!deviceIds.matches("[0-9,\\s-]+"))
		 {
			 // Only digits, commas, spaces and minus signs pass: "12, 15" is accepted, while
			 // "12,a" is rejected before any connection is opened.
			 throw new SQLException("Invalid device id list");
		 }
	    
	     try {
	    	 connection = dbManager.getConnection();
	    	 connection.setAutoCommit(false);
	    	 
	    	 // LAST_BACKUP_ID is cleared first, so the device rows no longer point at the history
	    	 // rows deleted next.
	    	 String query = " UPDATE DEVICES SET LAST_BACKUP_ID = NULL WHERE DEVICE_ID IN (" + deviceIds + ")";
	    	 preparedStatement = connection.prepareStatement(query);		    
		     preparedStatement.executeUpdate();
	    	 
		     // Rows that refer to other rows go first: checksums before their history rows,
		     // monitor fields before their monitors, and every child table before DEVICES itself.
		     query = " DELETE FROM FILE_SHA256_CHECKSUM WHERE HISTORY_ID IN (SELECT ID FROM DEVICE_BACKUP_HISTORY "
		    		+ "WHERE DEVICE_ID IN (" + deviceIds + ")) ";
		     preparedStatement = connection.prepareStatement(query);
		     preparedStatement.executeUpdate();	    
		    
		     query = " DELETE FROM DEVICE_BACKUP_HISTORY WHERE DEVICE_ID IN (" + deviceIds + ") ";
		     preparedStatement = connection.prepareStatement(query);
		     preparedStatement.executeUpdate();
		
		     query = " DELETE FROM MONITOR_DYNAMIC_FIELDS WHERE deviceMonitorID IN (SELECT ID FROM DEVICE_MONITOR "
		    		+ "WHERE DEVICE_ID IN (" + deviceIds + ")) ";		    
		    preparedStatement = connection.prepareStatement(query);
			preparedStatement.executeUpdate();
			
			query = " DELETE FROM DEVICE_MONITOR WHERE DEVICE_ID IN (" + deviceIds + ") ";		
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.executeUpdate();
		
			query = " DELETE FROM SEGMENTS WHERE DEVICE_ID IN (" + deviceIds + ") ";			
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.executeUpdate();
			
			query = " DELETE FROM AUTHENTICATION_TEMPLATES_IN_DEVICE WHERE DEVICE_ID IN (" + deviceIds + ") ";
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.executeUpdate();
			
			query = " DELETE FROM IP_SEGMENT_ADDRESSES WHERE DEVICE_ID IN ( " + deviceIds + ") ";
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.executeUpdate();
			
			query = " DELETE FROM DEVICE_CUSTOM_FIELDS WHERE DEVICE_ID IN ( " + deviceIds + ") ";
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.executeUpdate();
			
			query = " DELETE FROM DEVICES_NETWORK_DETAILS WHERE DEVICE_ID IN ( " + deviceIds + ") ";	
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.executeUpdate();
		    
		    query = "DELETE FROM DEVICES WHERE DEVICE_ID IN (" + deviceIds + ") ";
		    preparedStatement = connection.prepareStatement(query);
		    preparedStatement.executeUpdate();
		     
		    // All deletes commit together; a failure in any of them leaves every device in place.
		    connection.commit();
	     } finally {
	        dbManager.close(connection, preparedStatement);
	     }
	 }

	/**
	 * Counts all devices or those of one site; returns -1 if the count query returns no row.
	 */
	@Override
	public int countDevicesBySite(int siteId) throws SQLException {
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		 try{
			 String query = "SELECT COUNT(*) AS RES FROM DEVICES";						 
			 
			 if (siteId>0)
			 {
				 query += " WHERE SITE_ID=?";
			 }
			 
			 connection = dbManager.getConnection();
			 preparedStatement = connection.prepareStatement(query);
			 
			 if (siteId>0)
			 {
				 preparedStatement.setInt(1, siteId);
			 }
			 
			 resultSet = preparedStatement.executeQuery();
	        	         
			 if (!resultSet.next()) 
				 return -1;
			 
			 return resultSet.getInt("RES");
		 } finally {
	        dbManager.close(connection, preparedStatement, resultSet);
	     }
	}

	/**
	 * Counts devices whose chosen column contains filterValue, ignoring case, optionally within a
	 * site; without filterBy only the site applies. Errors are logged and the method returns 0
	 * instead of throwing.
	 */
	@Override
	public int countDevices(String filterBy, String filterValue, int siteId) throws SQLException {
    	 
    	Connection connection = null;
    	PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		int size=0;

    	try
    	{
			// PRODUCTS is joined on both its id and its vendor, so a product whose vendor differs
			// from the device's vendor counts as missing.
			String query = " SELECT COUNT(*) AS SIZE  FROM DEVICES AS D LEFT JOIN VENDORS AS V ON D.VENDOR_ID=V.ID " + 
			" LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID " +
			" LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID = P.ID AND V.ID = P.VENDOR_ID " +
			" LEFT JOIN PRODUCT_TYPES AS PT ON P.PRODUCT_TYPE_ID = PT.ID " +			
    		" LEFT JOIN SITES AS S ON D.SITE_ID=S.ID ";
		
			if (filterBy != null && !filterBy.equals(""))
			{
				query += " WHERE LOWER(";
			
				// filterBy selects the column from a fixed list of names compared ignoring case;
				// the caller's text itself never reaches the SQL.
				if (filterBy.equalsIgnoreCase("device_name"))
					query += "D.DEVICE_NAME";
				else if (filterBy.equalsIgnoreCase("host"))
					query += "D.HOST";
				else if(filterBy.equalsIgnoreCase("vendorname"))
					query += "V.NAME";
				else if(filterBy.equalsIgnoreCase("producttypename"))
					query += "PT.NAME";
				else if (filterBy.equalsIgnoreCase("site_name"))
					query += "S.NAME";
					
				query += ") LIKE LOWER(?) "; 
				
				if(siteId > 0)
					query += " AND D.SITE_ID=? ";
			}
			else
			{
				if(siteId > 0)
					query = query + " WHERE D.SITE_ID=? ";
			}
    	    
			logger.debug(query);
			
    		connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			
			if (filterBy != null && !filterBy.equals(""))
			{
				// The value is wrapped in % on both sides: "core" becomes %core% and, because
				// LOWER is applied to both sides, also matches CORE-SW1.
				preparedStatement.setString(1, "%"+filterValue+"%");
			
    		    if(siteId > 0)
    		    	preparedStatement.setInt(2, siteId);	
			}
			else
			{
				if(siteId > 0)
    		    	preparedStatement.setInt(1, siteId);	
			}
		
			resultSet = preparedStatement.executeQuery();
		
			while (resultSet.next()) 
			{ 
				size = resultSet.getInt("SIZE"); 
			}  
    	}	
    	catch (Exception e)
    	{
    			logger.error("",e);
    	}
    	finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

		return size;
    }

	/**
	 * True when some device has exactly this name, within the site when one is given.
	 */
	@Override
	public boolean isDeviceExists(int siteId, String name) throws SQLException {
	    
	    logger.debug("siteId: " + siteId + " , name: " + name);
	    
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try{

			String query = "SELECT DEVICE_ID FROM DEVICES WHERE DEVICE_NAME=?";
			
			if (siteId>0)
			{
				query += " AND SITE_ID=? ";
			}

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setString(1,name);
			
			if(siteId>0)
			{
				preparedStatement.setInt(2,siteId);
			}
			
			resultSet = preparedStatement.executeQuery();

			return resultSet.next();
		} finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
	}

	/**
	 * True when a session of the device's product option whose name ends with _connect has at
	 * least one command.
	 */
	@Override
	public boolean isDeviceHasConnectScript(int siteId, int deviceId) throws SQLException {
	    
	    logger.debug("deviceId: " + deviceId + " , siteId: " + siteId);
	    
		boolean returnedValue = false;
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {
			// The site is bound unconditionally, unlike in most methods here, so a siteId of 0 is
			// compared literally with SITE_ID.
			String query = " SELECT S.ID, S.NAME, DEVICE_ID, PRODUCT_OPTION_ID" +
    		" FROM DEVICES AS D" +
    		" INNER JOIN SESSIONS AS S" +
    		" ON D.PRODUCT_OPTION_ID=S.OPTION_ID" +
    		" WHERE DEVICE_ID=? AND SITE_ID=? ";
			
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1,deviceId);
			preparedStatement.setInt(2,siteId);
			
			resultSet = preparedStatement.executeQuery();
			
			while(resultSet.next()) 
			{
				try 
				{
					String command = resultSet.getString("NAME");
					
					// Only sessions with the _connect suffix are checked, with one command query
					// each; per-row errors are logged and the loop continues.
					if (command != null && command.endsWith("_connect"))
					{
							query = "SELECT * FROM SESSIONCOMMANDS WHERE SESSION_ID=?";
							PreparedStatement commandStatement = connection.prepareStatement(query);
							commandStatement.setInt(1,resultSet.getInt("ID"));
							ResultSet commandResult = commandStatement.executeQuery();
							
							if(commandResult.next())
							{
								returnedValue = true;
							}
							dbManager.close(commandResult);
							dbManager.close(commandStatement);
					}
				} 
				catch (Exception ex) 
				{
				   logger.error("",ex);
				}
			}	
		} finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
		
		return returnedValue;
	}	

	/**
	 * True when the device's product option has at least one FIELD_LOCATION row whose
	 * DB_FIELD_NAME contains CUSTOM_FIELD anywhere. Unlike the by-option variant, user field names
	 * are not checked, and the WHERE condition on D makes the LEFT JOIN act as an inner join.
	 */
	@Override
	public boolean isInventoryConfigured(int siteId, int deviceId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		boolean displayInventory = false;		
		
		try {			
			String query = "SELECT COUNT(*) AS NUMBER_OF_ACTIVE_FIELDS FROM FIELD_LOCATION " +
				"LEFT JOIN DEVICES AS D ON FIELD_LOCATION.BACKUPTYPEID = D.PRODUCT_OPTION_ID  " +
				"WHERE FIELD_LOCATION.DB_FIELD_NAME LIKE '%CUSTOM_FIELD%' " +
				"AND D.DEVICE_ID = ? ";
		
			if(siteId>0)
			{
				query+=" AND D.SITE_ID=? ";		
			}
					
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, deviceId);
			if(siteId>0)
			{
				preparedStatement.setInt(2, siteId);	
			}
			
			resultSet = preparedStatement.executeQuery();
			
			if (resultSet.next())
			{
				if(resultSet.getInt("NUMBER_OF_ACTIVE_FIELDS") > 0 )
				{
					displayInventory = true;
				}
			}
		} finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
		return displayInventory;
	}

	/**
	 * True when the option has a CUSTOM_FIELD slot with a user field name; <> '' also excludes
	 * NULL names, since a comparison with NULL is never true.
	 */
	@Override
	public boolean isInventoryConfiguredByOption(int optionId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;		
		ResultSet resultSet = null;
		boolean displayInventory = false;
		
		try 
		{
			String query = " SELECT COUNT(*) AS NUMBER_OF_ACTIVE_FIELDS FROM FIELD_LOCATION " +
				" WHERE BACKUPTYPEID = ? AND DB_FIELD_NAME LIKE 'CUSTOM_FIELD%' AND USER_FIELD_NAME <> ''";
					
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, optionId);
			
			resultSet = preparedStatement.executeQuery();
			
			if (resultSet.next())
			{
				if(resultSet.getInt("NUMBER_OF_ACTIVE_FIELDS") > 0)
				{
					displayInventory = true;
				}
			}
		} finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
		return displayInventory;
	}

	/**
	 * True when a device in the given site, or in any site when siteID is 0, has this host.
	 */
	@Override
	public boolean isDeviceHostExistInTheSite(
			final int userSite, 
			final String deviceHost, 
			final int siteID) throws SQLException {
		
		if(userSite > 0 && userSite != siteID)
		{
			// A user bound to one site may not look into another site
			logger.warn("denied access to different site (user site is not global)");
			return false;
		}

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;		
		boolean result = false;
		
		try
		{
			// The host is used as a LIKE pattern without escaping, so % and _ in it act as
			// wildcards: 10.0.0._ matches 10.0.0.5.
			String query = " SELECT HOST, DEVICE_NAME FROM DEVICES WHERE HOST LIKE ? ";
			if(siteID > 0)
				query += " AND SITE_ID=? ";			
			
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setString(1, deviceHost);
			if(siteID > 0)
				preparedStatement.setInt(2, siteID);	
			
			resultSet = preparedStatement.executeQuery();
		
			if (resultSet.next())
			{
				result = true;				
			}	
		}
		catch (SQLException e) 
		{
			// Database errors are logged and reported as false, so callers cannot tell an error
			// from a missing host.
			logger.error("",e);
		} finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }		
		
		return result;
	}

	/**
	 * Returns the distinct hosts as map keys, each with the value 1; on an error it logs and
	 * returns whatever was read so far.
	 */
	@Override
	public Map<String, Integer> selectAllExistingIPs(int siteId) throws SQLException 
	{
	    logger.debug("siteId: " + siteId);
	    
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Map<String, Integer> result = new HashMap<String, Integer>();
		
		try
		{
			String query = " SELECT DISTINCT HOST FROM DEVICES ";
			
			if (siteId > 0)
			{
				query += " WHERE SITE_ID=? ";
			}
			
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			
			if (siteId > 0)
			{
				preparedStatement.setInt(1, siteId);
			}
		
			resultSet = preparedStatement.executeQuery();
		
			while (resultSet.next()) {
				String host = resultSet.getString("HOST");
				if (host != null)
					result.put(host,1);
			}
		} 
		catch (Exception ex) 
		{
			logger.error("",ex);
		} finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }		
		
		return result;
	}

	/**
	 * Because of the inner join to PRODUCTS, a device without a product yields the empty string,
	 * as does an unknown device; a product with a NULL LICENSE_TYPE yields null.
	 */
	@Override
	public String getLicenseType(final int siteId, final int deviceId) throws SQLException {
    
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;	
		
		try {
			String result = "";
			
			String query = "SELECT D.DEVICE_NAME,P.LICENSE_TYPE FROM DEVICES AS D JOIN PRODUCTS AS P ON P.ID=D.PRODUCT_ID " +
	    		" WHERE D.DEVICE_ID=?";
			
			if (siteId>0)
			{
				query += " AND D.SITE_ID=?";
			}
			
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, deviceId);

			if (siteId>0)
			{
				preparedStatement.setInt(2, siteId);
			}
			
			resultSet = preparedStatement.executeQuery();
		
			if (resultSet.next()) {
				result = resultSet.getString("LICENSE_TYPE");
			}
		
			return result;
		} finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
	}
	
	
	/**
	 * Returns bare Device objects, with only id and site set, for devices marked TAKE_COMPLEX.
	 */
	@Override
	public List<Device> getSimpleDevicesWhichUseComplexLicense(int siteId) throws SQLException
	{
	    Connection connection = null;
	    PreparedStatement preparedStatement = null;
	    ResultSet resultSet = null;
	    List<Device> deviceList = new ArrayList<Device>();
	    
        try {
            String strQUERY = " SELECT DEVICE_ID, SITE_ID FROM DEVICES WHERE TAKE_COMPLEX = 1 ";
            if(siteId > 0) {
                strQUERY += " AND SITE_ID = ? ";
            }
    
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
    
            if(siteId > 0)
                preparedStatement.setInt(1, siteId);
    
            resultSet = preparedStatement.executeQuery();
    
            while (resultSet.next()) {
                Device deviceFromDb = new Device();
                deviceFromDb.setDEVICE_ID(resultSet.getInt("DEVICE_ID"));
                deviceFromDb.setSITE_ID(resultSet.getInt("SITE_ID"));
                
                deviceList.add(deviceFromDb);
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return deviceList;
	}

    /**
     * Check for devices that are not belong to the provided group ID but belongs to the same site
     */
    @Override
    public List<Device> checkForDevicesInDifferentGroups(int siteId, String[] deviceIDs, int groupID) throws SQLException
    {
        List<Device> devicesList = new ArrayList<>();
        if(deviceIDs == null || deviceIDs.length ==0){
            return devicesList;
        }

        // Ids are parsed before any query. A single non-numeric entry makes the whole result
        // empty, while null and empty entries are just skipped.
        List<Integer> cleanedDeviceIds = new ArrayList<>();
        try{
            for(String deviceId: deviceIDs){
                if(deviceId != null && deviceId.equals("")==false){
                    cleanedDeviceIds.add(Integer.valueOf(deviceId));

                }
            }
        }
        catch(NumberFormatException nfe){
            logger.error("incorrect format of device id (not a number)",nfe);
            return devicesList;
        }

        if(cleanedDeviceIds.size()==0){
            return devicesList;
        }

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet r = null;

        try
        {
           // The parsed Integers are written into the text, so only digits and signs reach it.
           // GROUP_ID <> ? never matches a NULL group, so devices without a group are not
           // returned. With groupID 4, a device in group 7 is returned and one in group 4 is not.
           String query = " SELECT DEVICE_ID, GROUP_ID, DEVICE_NAME FROM DEVICES WHERE GROUP_ID <> ? AND DEVICE_ID IN ( ";
           boolean first=true;
           for (Integer deviceId : cleanedDeviceIds){
               if(first==true){
                   first=false;
               }
               else{
                   query = query + " , " ;
               }
               query = query + deviceId;
           }
           query = query +  " ) ";

           if(siteId>0){
               query = query + " AND SITE_ID=? ";
           }

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement( query );
            preparedStatement.setInt(1,groupID);
            if(siteId>0) {
                preparedStatement.setInt(2, siteId);
            }
            r = preparedStatement.executeQuery();

            // Only id, group and name are filled; a row that fails to map is logged and skipped.
            while(r.next()) {
                try {
                    Device device = new Device();
                    device.setDEVICE_ID(r.getInt("DEVICE_ID"));
                    device.setGROUP_ID(r.getInt("GROUP_ID"));
                    device.setDEVICE_NAME(r.getString("DEVICE_NAME"));

                    devicesList.add(device);
                }catch (Exception e){
                    logger.error("",e);
                }
            }

        } finally
        {
            dbManager.close(connection, preparedStatement, r);
        }

        return devicesList;
    }


    /**
     * Returns the empty string when no product has the id.
     */
    @Override
    public String getLicebseTypeByProduct(int productId) throws SQLException
    {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet r = null;
        String result = "";
        try
        {
            String query = " SELECT LICENSE_TYPE FROM PRODUCTS WHERE ID=? " ;
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement( query );
            preparedStatement.setInt(1,productId);
            r = preparedStatement.executeQuery();

            if(r.next()) {
                result = r.getString("LICENSE_TYPE");
            }
        } finally
        {
            dbManager.close(connection, preparedStatement, r);
        }
        return result;
    }

    /**
     * Takes a retention id, not a device id. Returns null when no such retention exists, and adds
     * the policy only when POLICY_ID is above 0.
     */
    @Override
    public Retention getRetentionForDevice(int retentionId) throws SQLException
    {
        Retention result = null;

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet r = null;
        try
        {
            String query = " SELECT TYPE ,VALUE, POLICY_ID, DAILY_BACKUPS, WEEKLY_BACKUPS, MONTHLY_BACKUPS, OTHER_BACKUPS, FAILED_BACKUPS, RESTORE, COMPLIANCE, TERMINAL, TASKS  FROM RETENTIONS AS R " +
                    " LEFT JOIN RETENTION_POLICIES AS RP ON R.POLICY_ID = RP.ID " +
                    " WHERE R.ID = ? ";

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement( query );
            preparedStatement.setInt(1,retentionId);
            r = preparedStatement.executeQuery();


            if(r.next() ) {
                result = new Retention(r.getString("TYPE"), r.getInt("VALUE"), r.getInt("POLICY_ID"));

                if(result.getPolicyId()>0){
                    result.setRetentionPolicy(result.new RetentionPolicy(r.getInt("DAILY_BACKUPS"), r.getInt("WEEKLY_BACKUPS"), r.getInt("MONTHLY_BACKUPS"), r.getInt("OTHER_BACKUPS"), r.getInt("FAILED_BACKUPS"), r.getInt("RESTORE"), r.getInt("COMPLIANCE"), r.getInt("TERMINAL"), r.getInt("TASKS")));
                }


            }


        } finally
        {
           dbManager.close(connection, preparedStatement, r);
        }
        return result;
    }
	
	/**
	 * Maps each device that has a retention, across all sites, to its Retention; the INNER JOIN
	 * leaves out devices without one.
	 */
	@Override
	public Map<Integer,Retention> getDevicesRetention() throws SQLException
	{
		Map<Integer,Retention> result = new HashMap<>();

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet r = null;
		try
		{
			String query = "SELECT D.DEVICE_ID, TYPE ,VALUE, POLICY_ID, DAILY_BACKUPS, WEEKLY_BACKUPS, MONTHLY_BACKUPS, OTHER_BACKUPS, FAILED_BACKUPS, RESTORE, COMPLIANCE, TERMINAL, TASKS" +
                    " FROM DEVICES AS D" +
					" INNER JOIN RETENTIONS AS R ON D.RETENTION_ID = R.ID" +
                    " LEFT JOIN RETENTION_POLICIES AS RP ON R.POLICY_ID = RP.ID";

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement( query );

			r = preparedStatement.executeQuery();

			while (r.next())
			{
                Retention retention = new Retention(r.getString("TYPE"), r.getInt("VALUE"), r.getInt("POLICY_ID"));
                if(retention.getPolicyId()>0){
                    retention.setRetentionPolicy(retention.new RetentionPolicy(r.getInt("DAILY_BACKUPS"), r.getInt("WEEKLY_BACKUPS"), r.getInt("MONTHLY_BACKUPS"), r.getInt("OTHER_BACKUPS"), r.getInt("FAILED_BACKUPS"), r.getInt("RESTORE"), r.getInt("COMPLIANCE"), r.getInt("TERMINAL"), r.getInt("TASKS")));
                }
				int deviceId = r.getInt("D.DEVICE_ID");
				result.put(deviceId,retention);
			}
		} finally
		{
			dbManager.close(connection, preparedStatement, r);
		}

		return result;
	}

	/**
	 * Returns only devices bound to the agent directly through AGENT_ID. Devices bound to the
	 * agent's group have AGENT_ID NULL after update and are not included.
	 */
	@Override
	public int[] getDevicesIdsByAgentId( int id ) throws SQLException
	{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet deviceResultSet = null;
		List<Integer> deviceList = new ArrayList<>();
		try
		{
			String strQUERY = "SELECT DEVICE_ID FROM DEVICES WHERE AGENT_ID=?";

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement( strQUERY );
			preparedStatement.setInt( 1, id );
			deviceResultSet = preparedStatement.executeQuery();

			while(deviceResultSet.next())
			{
				deviceList.add( deviceResultSet.getInt("DEVICE_ID") );

			}
		} finally
		{
			dbManager.close(connection, preparedStatement, deviceResultSet);
		}

		// The list is copied into a primitive array of the same length, which is empty when no
		// device matches.
		int[] array = new int[deviceList.size()];
		for(int i=0; i<deviceList.size(); i++){
			array[i] = deviceList.get(i).intValue();
		}

		return array;
	}


    /**
     * Sets TAKE_COMPLEX to 1 on devices whose product has the simple license and that are not
     * marked yet. The LIMIT parameter comes after the site parameter.
     */
    public void updateSimpleDevicesAsComplex(int siteId, int numberOfSimpleDevicesToTakeComplexLicense) throws SQLException
    {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet r = null;
        try
        {
            String query = " UPDATE DEVICES AS D " +
                            " LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID = P.ID " +
                            " SET TAKE_COMPLEX = 1 " +
                            " WHERE LICENSE_TYPE = 'simple' AND TAKE_COMPLEX = 0 ";

            if(siteId>0){
                query = query + " AND D.SITE_ID=? ";
            }
            query = query +  " LIMIT ? ";

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            if(siteId>0) {
                preparedStatement.setInt(1, siteId);
                preparedStatement.setInt(2, numberOfSimpleDevicesToTakeComplexLicense);
            }
            else{
                preparedStatement.setInt(1, numberOfSimpleDevicesToTakeComplexLicense);
            }
            preparedStatement.executeUpdate();

        } finally
        {
            dbManager.close(connection, preparedStatement, r);
        }
    }

	/**
	 * The WHERE condition on LICENSE_TYPE removes devices without a product, so only devices with
	 * a simple-license product are counted.
	 */
	public int countSimpleDevicesOfSite(int siteId) throws SQLException
	{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet r = null;
		int numberOfSimple=0;
		try
		{
			String strQUERY = " SELECT COUNT(D.DEVICE_ID) AS SIMPLE_COUNTED FROM DEVICES D LEFT JOIN PRODUCTS P ON D.PRODUCT_ID = P.ID WHERE LICENSE_TYPE='simple' ";

			if(siteId>0){
				strQUERY = strQUERY + "  AND SITE_ID = ? ";
			}

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement( strQUERY );
			if(siteId>0) {
				preparedStatement.setInt(1, siteId);
			}
			r = preparedStatement.executeQuery();

			if(r.next()) {
				numberOfSimple = r.getInt("SIMPLE_COUNTED");
			}


		} finally
		{
			dbManager.close(connection, preparedStatement, r);
		}
		return numberOfSimple;
	}


    /**
     * Builds the text of the filter query: all columns of devices and their group, site, last
     * backup history, vendor, product, product type and agent, followed by the AND of one clause
     * per usable filter. Values are placed into the text as literals, so nothing is bound later.
     * Filters that are null, empty or inactive add nothing, and neither do unknown predicates.
     */
    protected String createDeviceQuery(int siteId, List<ComplexFilter> filter)
    {
        StringBuilder strQUERY = new StringBuilder();
        strQUERY.append( " SELECT * FROM " )
                .append( " DEVICES AS D " )
                .append( " LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID " )
                .append( " LEFT JOIN SITES ON D.SITE_ID = SITES.ID " )
                .append( " LEFT JOIN DEVICE_BACKUP_HISTORY AS DBH ON D.LAST_BACKUP_ID = DBH.ID " )
                .append( " LEFT JOIN VENDORS ON D.VENDOR_ID = VENDORS.ID " )
            	.append( " LEFT JOIN PRODUCTS ON D.PRODUCT_ID = PRODUCTS.ID " )
                .append( " LEFT JOIN PRODUCT_TYPES ON PRODUCT_TYPES.ID = PRODUCTS.PRODUCT_TYPE_ID " )
                .append( " LEFT JOIN AGENTS ON D.AGENT_ID = AGENTS.ID" );

        List<String> where = new ArrayList<>();
        // siteId is an int, so only its digits enter the text.
        if( siteId > 0 )
        {
            where.add( " D.SITE_ID=" + siteId + " " );
        }

        for( ComplexFilter arg : filter )
        {
            // A filter counts only if it exists, has a non-empty value and is active.
            if( arg != null && arg.getValue() != null && !arg.getValue().isEmpty() && arg.getActive() )
            {
                // value with backslashes and quotes escaped for use inside SQL string literals
                String escapedValue = arg.getValue().replace( "\\", "\\\\" ).replace( "'", "''" );

                // Predicate names are compared ignoring case; the site value Global selects
                // devices without a site.
                if( "site_NAME".equalsIgnoreCase( arg.getPredicate() ) )
                {
                    if( "Global".equalsIgnoreCase( arg.getValue() ) )
                    {
                        where.add( " SITES.NAME IS NULL " );
                    }
                    else
                    {
                        where.add( " SITES.NAME LIKE '%" + escapedValue + "%' " );
                    }
                }
                else if( "groupName".equalsIgnoreCase( arg.getPredicate() ) )
                {
                    // The value None selects devices without a group; any other value is matched
                    // as a substring.
                    if( "None".equalsIgnoreCase( arg.getValue() ) )
                    {
                        where.add( " DG.GROUP_NAME IS NULL " );
                    }
                    else
                    {
                        where.add( " DG.GROUP_NAME LIKE '%" + escapedValue + "%' " );
                    }
                }
                else if( "productTypeName".equalsIgnoreCase( arg.getPredicate() ) )
                {
                    if( "None".equalsIgnoreCase( arg.getValue() ) )
                    {
                        where.add( " PRODUCT_TYPES.NAME IS NULL " );
                    }
                    else
                    {
                        where.add( " PRODUCT_TYPES.NAME LIKE '%" + escapedValue + "%' " );
                    }
                }
                else if( "vendorName".equalsIgnoreCase( arg.getPredicate() ) )
                {
                    if( "None".equalsIgnoreCase( arg.getValue() ) )
                    {
                        where.add( " VENDORS.NAME IS NULL " );
                    }
                    else
                    {
                        where.add( " VENDORS.NAME LIKE '%" + escapedValue + "%' " );
                    }
                }
                else if( "STATUS".equalsIgnoreCase( arg.getPredicate() ) )
                {
                    // STATUS takes a comma list. CHANGED means the last history differs, any other
                    // entry is compared with DBH.STATUS, and devices with no last history always
                    // match. SUCCESS,CHANGED gives ( DBH.STATUS='SUCCESS' OR DBH.IS_DIFFER <> 0 OR
                    // DBH.STATUS IS NULL ).
                    String[] statuses = escapedValue.split( "," );
                    if( statuses.length > 0 )
                    {
                        String statusFilter = " ( ";
                        for( String status : statuses )
                        {
                            if( status.equals( "CHANGED" ) )
                            {
                                statusFilter = statusFilter + " DBH.IS_DIFFER <> 0 OR ";
                            }
                            else
                            {
                                statusFilter = statusFilter + " DBH.STATUS='" + status + "' OR ";
                            }
                        }
                        statusFilter = statusFilter + " DBH.STATUS IS NULL ) ";
                        where.add( statusFilter );
                    }
                }
                else if( "MONITORSTATUS".equalsIgnoreCase( arg.getPredicate() ) )
                {
                    // MONITORSTATUS reads the raw value, but only the four known words produce SQL
                    // text, so unknown entries add nothing. The trailing 1=0 closes the OR chain,
                    // so NONE,FAILURE gives ( D.MONITOR_STATUS IS NULL OR (... < 65) OR 1=0 ).
                    String[] statuses = arg.getValue().split( "," );
                    if( statuses.length > 0 )
                    {
                        String statusFilter = " ( ";
                        for( String status : statuses )
                        {
                            if( "NONE".equalsIgnoreCase( status ) )
                            {
                                statusFilter = statusFilter + " D.MONITOR_STATUS IS NULL OR ";
                            }
                            else if( "SUCCESS".equalsIgnoreCase( status ) )
                            {
                                // MONITOR_STATUS is text: SUCCESS requires exactly '100', SUSPECT
                                // a number above 65 and below 100, and FAILURE a number below 65,
                                // so a status of exactly 65 falls into none of them.
                                statusFilter = statusFilter + " (D.MONITOR_STATUS IS NOT NULL AND D.MONITOR_STATUS='100') OR ";
                            }
                            else if( "SUSPECT".equalsIgnoreCase( status ) )
                            {
                                statusFilter = statusFilter + " (D.MONITOR_STATUS IS NOT NULL AND CAST(D.MONITOR_STATUS AS DECIMAL(10)) > 65 AND CAST(D.MONITOR_STATUS AS DECIMAL(10)) < 100) OR ";
                            }
                            else if( "FAILURE".equalsIgnoreCase( status ) )
                            {
                                statusFilter = statusFilter + " (D.MONITOR_STATUS IS NOT NULL AND CAST(D.MONITOR_STATUS AS DECIMAL(10)) < 65) OR ";
                            }
                        }
                        statusFilter = statusFilter + " 1=0 ) ";
                        where.add( statusFilter );
                    }
                }
                else if( "COMPLIANCESTATUS".equalsIgnoreCase( arg.getPredicate() ) )
                {
                    // COMPLIANCESTATUS: NONE selects a NULL status, and any other entry is
                    // compared with COMPLIANCE_STATUS as escaped text.
                    String[] statuses = escapedValue.split( "," );
                    if( statuses.length > 0 )
                    {
                        String statusFilter = " ( ";
                        for( String status : statuses )
                        {
                            if( "NONE".equalsIgnoreCase( status ) )
                            {
                                statusFilter = statusFilter + " D.COMPLIANCE_STATUS IS NULL OR ";
                            }
                            else
                            {
                                statusFilter = statusFilter + " D.COMPLIANCE_STATUS='" + status + "' OR ";
                            }
                        }
                        statusFilter = statusFilter + " 1=0 ) ";
                        where.add( statusFilter );
                    }
                }
                else if( "host".equalsIgnoreCase( arg.getPredicate() ) )
                {
                    where.add( " D.HOST LIKE '%" + escapedValue + "%' " );
                }
                else if( "device_NAME".equalsIgnoreCase( arg.getPredicate() ) )
                {
                    where.add( " D.DEVICE_NAME LIKE '%" + escapedValue + "%' " );
                }
                else if( "license".equalsIgnoreCase( arg.getPredicate() ) )
                {
                    // Each license value adds its own condition together with VENDORS.ID<>-17; an
                    // unknown value adds nothing.
                    if( "simple".equalsIgnoreCase( arg.getValue() ) )
                    {
                        where.add( " PRODUCTS.LICENSE_TYPE='simple' AND VENDORS.ID<>-17 " );
                    }
                    else if( "complex".equalsIgnoreCase( arg.getValue() ) )
                    {
                        where.add( " PRODUCTS.LICENSE_TYPE='complex' AND VENDORS.ID<>-17 " );
                    }
                    else if( "monitor".equalsIgnoreCase( arg.getValue() ) )
                    {
                        where.add( " D.ENABLE_MONITOR=1 AND VENDORS.ID<>-17 " );
                    }
                    else if( "compliance".equalsIgnoreCase( arg.getValue() ) )
                    {
                        where.add( " D.ENABLE_COMPLIANCE=1 AND VENDORS.ID<>-17 " );
                    }
                    else if( "access".equalsIgnoreCase( arg.getValue() ) )
                    {
                        where.add( " D.ENABLE_ACCESS=1 AND VENDORS.ID<>-17 " );
                    }

                }
                else if( "configuration".equals( arg.getPredicate() ) )
                {
                    // The configuration predicate is matched case-sensitively, and its value has
                    // the form base_RESULT; for example, startup_DIFFERENT gives DBH.IS_DIFFER IN
                    // ( 4,5,6,7 ).
                    String[] selections = arg.getValue().split( "_" );
                    if( selections.length == 2 )
                    {
                        // Each list holds the values from 0 to 7 that have one particular bit set:
                        // 1 for previous, 4 for startup, 2 for baseline. An unknown base keeps 0,
                        // and a second part other than IDENTICAL or DIFFERENT adds nothing.
                        String differOptions = "0";
                        if( "previous".equalsIgnoreCase( selections[0] ) )
                        {
                            differOptions = " 1,3,5,7 ";
                        }
                        else if( "startup".equalsIgnoreCase( selections[0] ) )
                        {
                            differOptions = " 4,5,6,7 ";
                        }
                        else if( "baseline".equalsIgnoreCase( selections[0] ) )
                        {
                            differOptions = " 2,3,6,7 ";
                        }

                        // IDENTICAL also requires a history value, so devices without a last
                        // history are excluded.
                        if( "IDENTICAL".equals( selections[1] ) )
                        {
                            where.add( " (DBH.IS_DIFFER IS NOT NULL AND NOT DBH.IS_DIFFER IN (" + differOptions + ")) " );
                        }
                        else if( "DIFFERENT".equals( selections[1] ) )
                        {
                            where.add( " DBH.IS_DIFFER IN (" + differOptions + ") " );
                        }
                    }
                }
                else if( "schedule".equals( arg.getPredicate() ) )
                {
                    // NOTE1: ITEM_TYPE=0 is for device, 1 is for group
                    String searchQuery = " D.DEVICE_ID ";
                    // SCHEDULED keeps the devices found by the subquery; any other value keeps the
                    // rest.
                    if( "SCHEDULED".equalsIgnoreCase( arg.getValue() ) )
                    {
                        searchQuery = searchQuery + " IN ";
                    }
                    else
                    {
                        searchQuery = searchQuery + " NOT IN ";
                    }

                    // Count scheduled backup jobs per device, set on the device itself and on its group
                    String queryDirectly = " SELECT D_TEMP.DEVICE_ID,"
                            + " D_TEMP.GROUP_ID,"
                            + " D_TEMP.SITE_ID,"
                            + " IFNULL(DEVICE_SCHEDULE_COUNT.SCHEDULED_BACKUP_JOBS_FOR_DEVICE,0) AS DEVICE_SCHEDULES,"
                            + " IFNULL(GROUP_SCHEDULE_COUNT.SCHEDULED_BACKUP_JOBS_FOR_GROUP,0) AS GROUP_SCHEDULES "
                            + " FROM (SELECT DEVICE_ID, GROUP_ID, SITE_ID FROM DEVICES) AS D_TEMP "
                            + " LEFT JOIN "
                            + " (SELECT DEVICE_RESULT.ITEM_ID AS DEVICE_ID, COUNT(*) AS SCHEDULED_BACKUP_JOBS_FOR_DEVICE FROM"
                            + " (SELECT IIBJ.ITEM_ID, BJ.SCHEDULE_ID FROM"
                            + " (SELECT BACKUP_JOB_ID, ITEM_ID FROM ITEMS_IN_BACKUP_JOBS WHERE ITEM_TYPE=0) AS IIBJ"
                            + " LEFT JOIN (SELECT BACKUP_JOB_ID, TYPE, SCHEDULE_ID FROM BACKUP_JOBS"
                            + " WHERE SCHEDULE_ID>0) AS BJ ON IIBJ.BACKUP_JOB_ID=BJ.BACKUP_JOB_ID WHERE BJ.TYPE='BACKUP') AS DEVICE_RESULT"
                            + " GROUP BY DEVICE_RESULT.ITEM_ID) AS DEVICE_SCHEDULE_COUNT "
                            + " ON D_TEMP.DEVICE_ID=DEVICE_SCHEDULE_COUNT.DEVICE_ID "
                            + " LEFT JOIN "
                            + " (SELECT GROUP_RESULT.ITEM_ID AS GROUP_ID, COUNT(*) AS SCHEDULED_BACKUP_JOBS_FOR_GROUP FROM"
                            + " (SELECT IIBJ.ITEM_ID, BJ.SCHEDULE_ID FROM"
                            + " (SELECT BACKUP_JOB_ID, ITEM_ID FROM ITEMS_IN_BACKUP_JOBS WHERE ITEM_TYPE=1) AS IIBJ"
                            + " LEFT JOIN (SELECT BACKUP_JOB_ID, TYPE, SCHEDULE_ID FROM BACKUP_JOBS"
                            + " WHERE SCHEDULE_ID>0) AS BJ ON IIBJ.BACKUP_JOB_ID=BJ.BACKUP_JOB_ID WHERE BJ.TYPE='BACKUP') AS GROUP_RESULT"
                            + " GROUP BY GROUP_RESULT.ITEM_ID) AS GROUP_SCHEDULE_COUNT "
                            + " ON D_TEMP.GROUP_ID=GROUP_SCHEDULE_COUNT.GROUP_ID ";
                    
                    // keep the devices that have at least one scheduled backup job
                    searchQuery = searchQuery + " (SELECT DEVICE_ID FROM ( " + queryDirectly + " ) AS RESULT WHERE RESULT.DEVICE_SCHEDULES > 0 OR RESULT.GROUP_SCHEDULES > 0) ";

                    where.add( searchQuery );
                }
            }
        }

        // Clauses are joined with AND after a single WHERE; with no clause the query returns every
        // device.
        if( where.size() > 0 )
        {
            strQUERY.append( " WHERE " );
            for( int i = 0; i < where.size(); i++ )
            {
                strQUERY.append( where.get( i ) );
                if( i < where.size() - 1 )
                {
                    strQUERY.append( " AND " );
                }
            }
        }

        return strQUERY.toString();
    }

    /**
     * Replaces the four credentials of the given object with their decrypted text and returns the
     * same object. On failure, the fields already processed stay replaced and the exception
     * propagates.
     */
    protected DeviceToShow decryptDeviceToShow(DeviceToShow device) throws Exception{
    	Encryptor ec = new Encryptor();
    	String aes256DecryptedPassword = null;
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

    /**
     * Inserts one imported device in one transaction. A positive retentionId on the device names
     * an existing retention to copy: its policy and retention rows are duplicated and the device
     * points at the copy, while the Retention object is not read. The rest matches insert(Device),
     * without IP segment registration.
     */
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

            if (device.getRetentionId() > 0) {
            	int policyId = 0;
				String query = " INSERT INTO RETENTION_POLICIES " +
				                " (SELECT NULL, DAILY_BACKUPS, " +
				                " WEEKLY_BACKUPS, MONTHLY_BACKUPS, OTHER_BACKUPS, FAILED_BACKUPS, " +
				                " RESTORE, COMPLIANCE, TERMINAL ,TASKS " +
				                " FROM RETENTION_POLICIES " +
				                " WHERE ID = (SELECT POLICY_ID FROM RETENTIONS WHERE ID = ?)) ";
				// Uses the same column-order copy as cloneDevice; a retention without a policy
				// copies nothing and leaves policyId at 0.
				preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
				preparedStatement.setInt(1, device.getRetentionId());
				preparedStatement.executeUpdate();
				generatedKeys = preparedStatement.getGeneratedKeys();
				if (generatedKeys.next()) {
					policyId = generatedKeys.getInt(1);
				}

				query = " INSERT INTO RETENTIONS (SELECT NULL, TYPE, VALUE, ? FROM RETENTIONS WHERE ID = ?) ";
				preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);

				if (policyId > 0) {
					preparedStatement.setInt(1, policyId);
				} else {
					preparedStatement.setNull(1, java.sql.Types.INTEGER);
				}

				preparedStatement.setInt(2, device.getRetentionId());
				preparedStatement.executeUpdate();
				generatedKeys = preparedStatement.getGeneratedKeys();
				if (generatedKeys.next()) {
					// From here on, retentionId is the copy's id, which is bound into RETENTION_ID
					// below.
					device.setRetentionId(generatedKeys.getInt(1));
				}
			}

            // Same 34 columns and binding order as in insert(Device).
            String query = "INSERT INTO DEVICES( DEVICE_NAME,SITE_ID,HOST,PORT,USER_NAME,PASSWORD,PROMPT,SU,SU_PASSWORD,SU_PROMPT,COMMAND_USER_NAME,COMMAND_PASSWORD,GROUP_ID,VENDOR_ID,PRODUCT_ID,PRODUCT_VERSION_ID,PRODUCT_OPTION_ID,LAST_BACKUPDATE,LAST_BACKUP_ID,RETENTION_ID,AUTHENTICATION_TYPE,SNMP_COMMUNITY,SNMP_VERSION,DEBUG_MODE, SERVER_IP, AGENT_ID,AGENT_GROUP_ID, NAT_HOST, BACKUP_SIZE_DEVIATION, ENABLE_MONITOR , BACKUP_CUSTOM_FIELD_1, BACKUP_CUSTOM_FIELD_2, ENABLE_COMPLIANCE, ENABLE_ACCESS ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?)";
            preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
            
            int statementIndex = 1;
            preparedStatement.setString(statementIndex++, device.getDEVICE_NAME());
            if( device.getSITE_ID() > 0 )
        	preparedStatement.setInt(statementIndex++, device.getSITE_ID());
            else
        	preparedStatement.setNull(statementIndex++, Types.INTEGER);
            preparedStatement.setString(statementIndex++, device.getHOST());
            preparedStatement.setInt(statementIndex++, device.getPORT());
            preparedStatement.setString(statementIndex++, device.getUSER_NAME()); 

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
            // Same fixed LAST_BACKUPDATE constant as the other insert paths.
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

            if (generatedKeys.next()) {
                device.setDEVICE_ID(generatedKeys.getInt(1)) ;
            }
            else {
                throw new SQLException("Creating device failed, no generated key obtained.");
            }
            
            // Template links again take PRIORITY from the list position plus one.
            if (device.getAUTHENTICATION_TEMPLATE_IDS() != null && device.getAUTHENTICATION_TEMPLATE_IDS().size() > 0)
            {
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
            
            // result is set before the commit; if the commit throws, nothing is returned.
            result = device;
            connection.commit();


        }  finally {
        	  dbManager.close(connection, preparedStatement, generatedKeys);
        }
      return result;
    }
    
    /**
     * Returns light Device objects for license counting, ordered by license type, for all devices
     * or for one site.
     */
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
                // In these objects the USER_NAME field carries the product's LICENSE_TYPE, not a
                // user name.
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
    
    /**
     * Renames a device without a site check and reports errors as text. It returns an empty string
     * on success, a message about an existing name when the database error text contains
     * ILLEGAL_DEVICE_NAME, and a generic message otherwise. No exception leaves the method, and an
     * unknown id also returns the empty string.
     */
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
    
    /**
     * Returns the id, name, host, agent and agent group of the listed devices, within the user's
     * site when it is not 0.
     */
    @Override
    public List<Device> selectDevicesForDeletion(String devicesIdArray, int userSite) throws SQLException	{

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        String query;
        List<Device> devicesList = new ArrayList<Device>();
        
        // the id list is placed into the query text, so it may hold only ids and separators
        if (devicesIdArray != null && !devicesIdArray.matches("[0-9,\\s']*")) {
            // Digits, commas, whitespace and single quotes are allowed, so both 3,5 and '3','5'
            // pass.
            throw new SQLException("Invalid device id list.");
        }

        try {
             query = " SELECT DEVICE_ID, DEVICE_NAME, HOST, SITE_ID,  AGENT_ID, AGENT_GROUP_ID FROM DEVICES WHERE DEVICE_ID IN ( " + devicesIdArray + ") ";
            // Any non-zero site, not only a positive one, adds the site condition.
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
    
    /**
     * Returns devices that have a last backup and at least one successful, comparable history row
     * of the listed execution types; GROUP BY collapses the join to one row per device.
     */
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

    /**
     * A null array leaves the column unchanged, an empty array stores NULL, and any other array is
     * stored as JSON text, so ["a", "b"] becomes ["a","b"].
     */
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
    
    /**
     * Parses the JSON text written by updateDeviceExceptions back into an array. A NULL column,
     * text that is not a JSON array, and an empty array all give an empty array, never null.
     */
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
    
    /**
     * Sets the comment of one backup history row and marks it UPLOADED_TO_REMOTE; the join to
     * DEVICES lets the site restrict which rows can change. A null comment does nothing.
     */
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

    /**
     * Add archive information to the AWS_ARCHIVES table.
     *
     * @param deviceId        Device ID
     * @param historyId       History ID
     * @param archiveId       Archive ID
     * @param archiveFileName Archive file name
     * @param backupDate      The time the backup was taken
     * @throws SQLException SQLException
     */
    @Override
    public void addAWSArchive(int deviceId, int historyId, String archiveId, String archiveFileName, Date backupDate)
            throws SQLException {
        // Without an archive id, nothing is written.
        if (archiveId != null) {
            Connection connection = null;
            PreparedStatement preparedStatement = null;
            try {
                // Delete archive reference for the history ID if there is any
                String query = "DELETE FROM AWS_ARCHIVES WHERE HISTORY_ID = ? ";
                logger.debug(query);

                connection = dbManager.getConnection();
                preparedStatement = connection.prepareStatement(query);
                preparedStatement.setInt(1, historyId);
                // Deleting first keeps at most one archive row per history id when the same
                // history is archived again.
                preparedStatement.executeUpdate();

                // Insert new entry
                query = "INSERT INTO AWS_ARCHIVES (DEVICE_ID, HISTORY_ID, ARCHIVE_ID, DATE, ARCHIVE_FILE_NAME, BACKUP_DATE) VALUES (?, ?, ?, ?, ?, ?)  ";
                preparedStatement = connection.prepareStatement(query);
                preparedStatement.setInt(1, deviceId);
                preparedStatement.setInt(2, historyId);
                preparedStatement.setString(3, archiveId);
                // DATE records when this row is written; BACKUP_DATE comes from the caller and
                // must not be null.
                preparedStatement.setTimestamp(4, new Timestamp(new java.util.Date().getTime()));
                preparedStatement.setString(5, archiveFileName);
                preparedStatement.setTimestamp(6, new Timestamp(backupDate.getTime()));
                preparedStatement.executeUpdate();
            } finally {
                dbManager.close(connection, preparedStatement);
            }
        }
    }

    /**
     * Get a list of devices to manage enablement for each feature
     *
     * @param site       Site ID
     * @param enableType Feature to filter by: monitor, compliance or access
     * @param enabled    true - fetch enabled devices, false - fetch disabled devices
     * @return List of Items In Job
     * @throws SQLException SQLException
     */
    @Override
    public List<ItemInJob> getAllDevicesByEnable(int site, String enableType, boolean enabled) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<ItemInJob> result = new ArrayList<>();

        // A null or empty type returns an empty list without running a query.
        if (enableType != null && !enableType.equals("")) {
            try {
                // Retrieve a list of devices from Devices table
                String query = " SELECT D.DEVICE_ID, D.DEVICE_NAME, D.HOST, V.NAME, S.NAME AS SITE_NAME, P.LICENSE_TYPE AS PRODUCT_TYPE, DG.GROUP_NAME AS GROUP_NAME " +
                        " FROM DEVICES AS D " +
                        " LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID " +
                        " LEFT JOIN VENDORS AS V ON D.VENDOR_ID = V.ID " +
                        " LEFT JOIN SITES AS S ON D.SITE_ID = S.ID " +
                        " LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID=P.ID ";

                // The type selects the column, ignoring case; an unknown type returns the empty
                // list from inside try, before anything has been opened.
                switch (enableType.toLowerCase()) {
                    case "monitor":
                        query += " WHERE D.ENABLE_MONITOR = ? ";
                        break;
                    case "compliance":
                        query += " WHERE D.ENABLE_COMPLIANCE = ? ";
                        break;
                    case "access":
                        query += " WHERE D.ENABLE_ACCESS = ? ";
                        break;
                    default:
                        return result;
                }
                if (site > 0) {
                    query += " AND D.SITE_ID = ? ";
                }

                logger.debug(query);

                connection = dbManager.getConnection();
                preparedStatement = connection.prepareStatement(query);
                // The flag is parameter 1 and the site, when given, is parameter 2.
                preparedStatement.setBoolean(1, enabled);
                if (site > 0) {
                    preparedStatement.setInt(2, site);
                }
                resultSet = preparedStatement.executeQuery();

                while (resultSet.next()) {
                    ItemInJob item = new ItemInJob();
                    item.setItemId(resultSet.getInt("DEVICE_ID"));
                    item.setItemName(resultSet.getString("DEVICE_NAME"));
                    item.setItemHost(resultSet.getString("HOST"));
                    // NAME here is the vendor name; the site name is aliased to SITE_NAME, so this
                    // label is unambiguous.
                    item.setVendorName(resultSet.getString("NAME"));
                    item.setSiteName(resultSet.getString("SITE_NAME"));
                    item.setItemProductType(resultSet.getString("PRODUCT_TYPE"));
                    item.setGroupName(resultSet.getString("GROUP_NAME"));

                    result.add(item);
                }
            } finally {
                dbManager.close(connection, preparedStatement, resultSet);
            }
        }
        return result;
    }

    /**
     * Change enablement of a list of devices
     *
     * @param site       Site ID of operator
     * @param devices    List of devices to turn on/off
     * @param enableType Switch feature
     * @param enable     On/off flag
     * @throws SQLException SQLException
     */
    @Override
    public void updateDevicesEnable(int site, List<Integer> devices, String enableType, boolean enable) throws SQLException {
        // A null or empty list changes nothing.
        if (devices != null && devices.size() != 0) {
            Connection connection = null;
            PreparedStatement preparedStatement = null;
            // The leading 0 lets every id be appended as " , id "; null ids are skipped, so [3,
            // null, 8] gives " 0  , 3  , 8 ".
            StringBuilder deviceInLimit = new StringBuilder(" 0 ");

            for (Integer eachDevice : devices) {
                if (eachDevice != null) {
                    deviceInLimit.append(" , ").append(eachDevice).append(" ");
                }
            }

            try {
                String query = " UPDATE DEVICES SET ";
                // An unknown type returns without any update; the type must not be null.
                switch (enableType.toLowerCase()) {
                    case "monitor":
                        query += " ENABLE_MONITOR ";
                        break;
                    case "compliance":
                        query += " ENABLE_COMPLIANCE ";
                        break;
                    case "access":
                        query += " ENABLE_ACCESS ";
                        break;
                    default:
                        return;
                }

                // The ids are written into the text as Integer values, while the flag and the site
                // are bound.
                query += " = ? WHERE DEVICE_ID IN ( " + deviceInLimit.toString() + " ) ";

                if (site > 0) {
                    query += " AND SITE_ID = ? ";
                }

                logger.debug(query);

                connection = dbManager.getConnection();
                preparedStatement = connection.prepareStatement(query);
                preparedStatement.setBoolean(1, enable);
                if (site > 0) {
                    preparedStatement.setInt(2, site);
                }
                preparedStatement.executeUpdate();
            } finally {
                dbManager.close(connection, preparedStatement);
            }
        }
    }
}
