/*
 * Stores SNMP credential records in SNMP_DETAILS and per-user discovered-device rows in
 * LAST_SCAN_DEVICES through plain JDBC. Each public method takes its own connection from the
 * injected DBManager, binds parameters with a running index that must follow the column order of
 * its SQL text, runs one statement and hands the connection, statement and any result set to
 * dbManager.close in a finally block. SQLExceptions are passed on to the caller; only the array
 * delete sets up a transaction of its own. addLastScanDevice first reads the user's stored devices
 * through selectLastScanDeviceByUserName so that one IP is not stored twice for the same user. The
 * two private overloads work on a connection supplied by the caller and leave its handling to that
 * caller.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.data.access.db.DBManager;
import com.dornerel.backbox.discovery.entity.LastScanDevices;
import com.dornerel.backbox.discovery.entity.SnmpDetails;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Registered with Spring under the bean name "dbDiscoveryManager" and used through the
 * IDBDiscoveryManager interface.
 */
@Repository("dbDiscoveryManager")
public class DBDiscoveryManager implements IDBDiscoveryManager {
	
	/**
	 * The debug calls below log only the SQL text with its placeholders, never the bound values.
	 */
	private final Logger logger = Logger.getLogger(DBDiscoveryManager.class.getName());
	/**
	 * Injected by Spring; every public method gets its connection here and returns it through
	 * dbManager.close, while the private overloads never touch it.
	 */
	@Autowired
	private DBManager dbManager;

	/**
	 * Returns the same object it was given, with its id set from the generated key, or null when
	 * the insert reports zero affected rows.
	 */
	@Override
	public SnmpDetails addSnmpDetails(SnmpDetails discoverySnmpDetails) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;
		try{
			
			String query = " INSERT INTO SNMP_DETAILS "
					+ " (loggedInUser, authenticationTemplateId, credentialName, description, snmpVersion, snmpCommunity, userName, password, port, "
					+ " timeout, snmpAuthenticationProtocolEnum, snmpPrivacyProtocolEnum, authenticationProtocolPassword, privacyProtocolPassword) "
					+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			logger.debug(query);
			connection = dbManager.getConnection();
			// RETURN_GENERATED_KEYS is requested so the database-assigned id can be copied back
			// onto the object after the insert.
			preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
			// The 14 placeholders are filled strictly in the order of the column list above, so a
			// setter added or dropped out of place shifts every later value into the wrong column.
			int statementIndex =1;
			preparedStatement.setString(statementIndex++, discoverySnmpDetails.getLoggedInUser());
			// A template id of zero or below is stored as SQL NULL; reading it back with getInt
			// yields 0 again, so an object saved with id 0 (or -5) comes back with 0.
			if(discoverySnmpDetails.getAuthenticationTemplateId() > 0 ){
				preparedStatement.setInt(statementIndex++, discoverySnmpDetails.getAuthenticationTemplateId());
			}else{
				preparedStatement.setNull(statementIndex++, Types.INTEGER);
			}
			preparedStatement.setString(statementIndex++, discoverySnmpDetails.getCredentialName());
			preparedStatement.setString(statementIndex++, discoverySnmpDetails.getDescription());
			preparedStatement.setInt(statementIndex++, discoverySnmpDetails.getSnmpVersion());
			preparedStatement.setString(statementIndex++, discoverySnmpDetails.getSnmpCommunity());
			preparedStatement.setString(statementIndex++, discoverySnmpDetails.getUserName());
			preparedStatement.setString(statementIndex++, discoverySnmpDetails.getPassword());
			preparedStatement.setInt(statementIndex++, discoverySnmpDetails.getPort());
			
			preparedStatement.setInt(statementIndex++, discoverySnmpDetails.getTimeout());
			preparedStatement.setString(statementIndex++, discoverySnmpDetails.getSnmpAuthenticationProtocolEnum());
			preparedStatement.setString(statementIndex++, discoverySnmpDetails.getSnmpPrivacyProtocolEnum());
			preparedStatement.setString(statementIndex++, discoverySnmpDetails.getAuthenticationProtocolPassword());
			preparedStatement.setString(statementIndex++, discoverySnmpDetails.getPrivacyProtocolPassword());


			int affectedRows = preparedStatement.executeUpdate();

			// Callers must check for null, because zero affected rows is reported by return value
			// rather than by exception.
			if (affectedRows == 0) {
				return null;
			}
			generatedKeys = preparedStatement.getGeneratedKeys();

			// If the driver returns no key row, the id keeps whatever value the caller set.
			if (generatedKeys.next()) {
				discoverySnmpDetails.setId(generatedKeys.getInt(1));
			}
		}finally{
			dbManager.close(connection, preparedStatement, generatedKeys);
		}
		return discoverySnmpDetails;
	}

	/**
	 * Overwrites all 14 data columns of the row whose id equals the object's id, so fields left
	 * null on the object are written as NULL.
	 */
	@Override
	public void updateSnmpDetails(SnmpDetails discoverySnmpDetails) throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		try{

			// 15 placeholders: the same 14 columns as the insert, in the same order, followed by
			// the id for the WHERE clause.
			String query = " UPDATE SNMP_DETAILS SET "
					+ "loggedInUser=?, authenticationTemplateId=?, credentialName=?, description=?, snmpVersion=?, snmpCommunity=?, userName=?, password=?, port=?, "
					+ " timeout=?, snmpAuthenticationProtocolEnum=?, snmpPrivacyProtocolEnum=?, authenticationProtocolPassword=?, privacyProtocolPassword=? " 
					+ " WHERE id = ? ";
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
			int statementIndex =1;
			preparedStatement.setString(statementIndex++, discoverySnmpDetails.getLoggedInUser());
			// Same rule as the insert: a template id of zero or below is written as NULL.
			if(discoverySnmpDetails.getAuthenticationTemplateId() > 0 ){
				preparedStatement.setInt(statementIndex++, discoverySnmpDetails.getAuthenticationTemplateId());
			}else{
				preparedStatement.setNull(statementIndex++, Types.INTEGER);
			}
			preparedStatement.setString(statementIndex++, discoverySnmpDetails.getCredentialName());
			preparedStatement.setString(statementIndex++, discoverySnmpDetails.getDescription());
			preparedStatement.setInt(statementIndex++, discoverySnmpDetails.getSnmpVersion());
			preparedStatement.setString(statementIndex++, discoverySnmpDetails.getSnmpCommunity());
			preparedStatement.setString(statementIndex++, discoverySnmpDetails.getUserName());
			preparedStatement.setString(statementIndex++, discoverySnmpDetails.getPassword());
			preparedStatement.setInt(statementIndex++, discoverySnmpDetails.getPort());
			
			preparedStatement.setInt(statementIndex++, discoverySnmpDetails.getTimeout());
			
			
			preparedStatement.setString(statementIndex++, discoverySnmpDetails.getSnmpAuthenticationProtocolEnum());
			preparedStatement.setString(statementIndex++, discoverySnmpDetails.getSnmpPrivacyProtocolEnum());
			preparedStatement.setString(statementIndex++, discoverySnmpDetails.getAuthenticationProtocolPassword());
			preparedStatement.setString(statementIndex++, discoverySnmpDetails.getPrivacyProtocolPassword());
			// The id is bound last because it fills the WHERE placeholder that follows the SET
			// list; an id matching no row changes nothing and raises no error.
			preparedStatement.setInt(statementIndex++, discoverySnmpDetails.getId());
			
			//Assuming that Id is primary equality which will always be unique.. So no need to check for affected rows...
			preparedStatement.executeUpdate();

		}finally{
			dbManager.close(connection, preparedStatement);
		}
	
	
	}

	/**
	 * Removes the single SNMP_DETAILS row with this id; an unknown id simply deletes nothing.
	 */
	@Override
	public void deleteSnmpDetails(int id) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		try{
			String query = " DELETE FROM SNMP_DETAILS WHERE id = ? ";
			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, id);
			//Assuming that Id is primary equality which will always be unique.. So no need to check for affected rows...
			preparedStatement.executeUpdate();
		}finally{
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Deletes several SNMP_DETAILS rows in one statement inside a transaction; a null or empty
	 * array returns at once without opening a connection.
	 */
	@Override
	public void deleteSnmpDetails(int[] deleteArr) throws SQLException {
		if(deleteArr != null && deleteArr.length > 0){

			Connection connection = null;
			PreparedStatement preparedStatement = null;
			try{
				StringBuilder query = new StringBuilder();
				query.append("DELETE FROM SNMP_DETAILS WHERE id IN (");
				// One placeholder per id is appended, so for {4, 7, 9} the text becomes "IN
				// (?,?,?," before trimming.
				for(int id : deleteArr){
					query.append("?,");
				}
				// Drops the trailing comma left by the loop, turning "IN (?,?,?," into "IN (?,?,?"
				// before the closing bracket is added.
				query.setLength(query.length()-1);
				query.append(")");
				logger.debug(query.toString());
				connection = dbManager.getConnection();
				// Auto-commit is switched off so the delete is committed only by the explicit
				// commit below or undone by the rollback in the catch block.
				connection.setAutoCommit(false);
				preparedStatement = connection.prepareStatement(query.toString());
				int statementIndex = 1;
				// Values are bound in array order, matching the placeholder count built above;
				// duplicate ids only repeat a value in the IN list.
				for(int id : deleteArr){
					preparedStatement.setInt(statementIndex++, id);
				}
				preparedStatement.executeUpdate();
				connection.commit();
				
			}catch(SQLException e){
				if(connection != null){
					connection.rollback();
				}
				throw e;
			}finally{
				dbManager.close(connection, preparedStatement);
			}
		}
	}

	/**
	 * Returns every SNMP_DETAILS row of all users as a new list, which is empty rather than null
	 * when the table has no rows.
	 */
	@Override
	public List<SnmpDetails> selectAll() throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<SnmpDetails> result = new ArrayList<SnmpDetails>();
		
		try{
			
			String query = " SELECT id, loggedInUser, authenticationTemplateId, credentialName, description, snmpVersion, snmpCommunity, userName, password, port, "
					+ " timeout, snmpAuthenticationProtocolEnum, snmpPrivacyProtocolEnum, authenticationProtocolPassword, privacyProtocolPassword " 
					+ " FROM SNMP_DETAILS ";
			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()){
				// This uses the 13-argument constructor, so neither protocol-password column is
				// read from the row even though both are selected.
				SnmpDetails snmpDetails = new SnmpDetails(resultSet.getInt("id"),  resultSet.getInt("timeout"), resultSet.getInt("port"), 
						resultSet.getString("userName"), resultSet.getString("password"), resultSet.getInt("snmpVersion"),
						resultSet.getString("snmpAuthenticationProtocolEnum"), resultSet.getString("snmpPrivacyProtocolEnum"), resultSet.getInt("authenticationTemplateId"),
						resultSet.getString("credentialName"), resultSet.getString("description"), resultSet.getString("loggedInUser"), resultSet.getString("snmpCommunity"));
	
				result.add(snmpDetails);
			}
			
			
		}finally{
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
		
	}

	/**
	 * Returns the row with this id built with the 15-argument constructor, including both protocol
	 * passwords, or null when no row matches.
	 */
	@Override
	public SnmpDetails selectSnmpDetailsById(int id) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		SnmpDetails result = null;
		try{
			
			String query = " SELECT id, loggedInUser, authenticationTemplateId, credentialName, description, snmpVersion, snmpCommunity, userName, password, port,  timeout, "
					+ "snmpAuthenticationProtocolEnum, snmpPrivacyProtocolEnum, authenticationProtocolPassword, privacyProtocolPassword " 
					+ " FROM SNMP_DETAILS WHERE id = ? ";
			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1,id);
			resultSet = preparedStatement.executeQuery();
			// Only the first row is read; the id lookup is expected to match at most one.
			if(resultSet.next()){
				SnmpDetails snmpDetails = new SnmpDetails(resultSet.getInt("id"),  resultSet.getInt("timeout"), resultSet.getInt("port"), 
						resultSet.getString("userName"), resultSet.getString("password"), resultSet.getInt("snmpVersion"),
						resultSet.getString("snmpAuthenticationProtocolEnum"), resultSet.getString("snmpPrivacyProtocolEnum"), resultSet.getInt("authenticationTemplateId"),
						resultSet.getString("credentialName"), resultSet.getString("description"), resultSet.getString("loggedInUser"), resultSet.getString("snmpCommunity"),
						resultSet.getString("authenticationProtocolPassword"), resultSet.getString("privacyProtocolPassword"));
	
				result = snmpDetails;
			}
			
		}finally{
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}

	/**
	 * Filters on the loggedInUser column, the owner of the record, not on the SNMP userName
	 * column.
	 */
	@Override
	public List<SnmpDetails> selectSnmpDetailsByUserName(String name) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<SnmpDetails> result = new ArrayList<SnmpDetails>();
		
		try{
			
			String query = " SELECT id, loggedInUser, authenticationTemplateId, credentialName, description, snmpVersion, snmpCommunity, userName, password, port, "
					+ " timeout, snmpAuthenticationProtocolEnum, snmpPrivacyProtocolEnum, authenticationProtocolPassword, privacyProtocolPassword " 
					+ " FROM SNMP_DETAILS WHERE loggedInUser = ? ";
			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setString(1,name);
			resultSet = preparedStatement.executeQuery();
			
			while(resultSet.next()){
				// The 13-argument constructor leaves out the protocol passwords, so both are
				// copied onto the object through their setters below.
				SnmpDetails snmpDetails = new SnmpDetails(resultSet.getInt("id"),  resultSet.getInt("timeout"), resultSet.getInt("port"), 
						resultSet.getString("userName"), resultSet.getString("password"), resultSet.getInt("snmpVersion"),
						resultSet.getString("snmpAuthenticationProtocolEnum"), resultSet.getString("snmpPrivacyProtocolEnum"), resultSet.getInt("authenticationTemplateId"),
						resultSet.getString("credentialName"), resultSet.getString("description"), resultSet.getString("loggedInUser"), resultSet.getString("snmpCommunity"));
				snmpDetails.setPrivacyProtocolPassword(resultSet.getString("privacyProtocolPassword"));
				snmpDetails.setAuthenticationProtocolPassword(resultSet.getString("authenticationProtocolPassword"));
				result.add(snmpDetails);
			}
			
		}finally{
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}

	/**
	 * Returns the stored device instead of inserting when the same user already has a row with an
	 * equal IP; otherwise behaves like the SNMP insert, giving back the argument with its
	 * generated id or null on zero affected rows.
	 */
	@Override
	public LastScanDevices addLastScanDevice(LastScanDevices lastScanDevice) throws SQLException {
		// an already stored device of the same user with the same IP is returned instead of inserting a new one
		LastScanDevices foundEntity=null;
		// An exception from the lookup is logged and passed on to the caller, so nothing is
		// inserted when it fails.
		try {
			// Both filter flags are false so every stored device of the user is compared, whatever
			// its isExists or snmpResponse values.
			for (LastScanDevices stored : this.selectLastScanDeviceByUserName(lastScanDevice.getUserName(), false, false)) {
				// Matching is an exact, case-sensitive string comparison; stored rows with a null
				// IP are skipped, and a new device with a null IP matches nothing.
				if (stored.getDeviceIp() != null && stored.getDeviceIp().equals(lastScanDevice.getDeviceIp())) {
					foundEntity = stored;
					break;
				}
			}
		} catch (SQLException e) {
			logger.error("Last scan device lookup failed", e);
			throw e;
		}
		if(foundEntity!=null){
			return foundEntity;
		}
		

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;
		try{
			
			// Seven columns, bound in this order; the id is left to the database and read back as
			// a generated key.
			String query = " INSERT INTO LAST_SCAN_DEVICES "
					+ " (snmpResponse, deviceName, deviceIp, userName, description, dnsResponse, isExists) "
					+ " VALUES (?, ?, ?, ?, ?, ?, ?)";
			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
			int statementIndex =1;
			preparedStatement.setBoolean(statementIndex++, lastScanDevice.getSnmpResponse());
			preparedStatement.setString(statementIndex++, lastScanDevice.getDeviceName());
			preparedStatement.setString(statementIndex++, lastScanDevice.getDeviceIp());
			preparedStatement.setString(statementIndex++, lastScanDevice.getUserName());
			preparedStatement.setString(statementIndex++, lastScanDevice.getDescription());
			preparedStatement.setBoolean(statementIndex++, lastScanDevice.getDnsResponse());
			// No increment here because isExists fills the seventh and last placeholder.
			preparedStatement.setBoolean(statementIndex, lastScanDevice.isExists());


			int affectedRows = preparedStatement.executeUpdate();

			// Zero affected rows yields null, as in addSnmpDetails.
			if (affectedRows == 0) {
				return null;
			}
			generatedKeys = preparedStatement.getGeneratedKeys();

			// The generated id is written onto the argument, so the caller's own object is what
			// gets returned.
			if (generatedKeys.next()) {
				lastScanDevice.setId(generatedKeys.getInt(1));
			}
		}finally{
			dbManager.close(connection, preparedStatement, generatedKeys);
		}
		return lastScanDevice;
	}

	/**
	 * Removes the single LAST_SCAN_DEVICES row with this id.
	 */
	@Override
	public void deleteLastScanDevice(int id) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		try{
			String query = " DELETE FROM LAST_SCAN_DEVICES WHERE id = ? ";
			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, id);
			//Assuming that Id is primary equality which will always be unique.. So no need to check for affected rows...
			preparedStatement.executeUpdate();
		}finally{
			dbManager.close(connection, preparedStatement);
		}
		
	}

	/**
	 * Removes every stored device of the given user in one statement; deleting for a user with no
	 * rows is not an error.
	 */
	@Override
	public void deleteLastScanDevice(String loggedInUserName) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		try{
			String query = " DELETE FROM LAST_SCAN_DEVICES WHERE userName = ? ";
			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setString(1, loggedInUserName);
			preparedStatement.executeUpdate();
		}finally{
			dbManager.close(connection, preparedStatement);
		}
		
	}

	/**
	 * Returns the device row with this id, or null when there is none.
	 */
	@Override
	public LastScanDevices selectLastScanDeviceById(int id) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		LastScanDevices result = null;
		
		try{
			
			String query = " SELECT id, snmpResponse, deviceName, deviceIp, userName, description, dnsResponse, isExists "
					+ " FROM LAST_SCAN_DEVICES WHERE id = ?";
			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1,id);
			resultSet = preparedStatement.executeQuery();
			if(resultSet.next()){
				LastScanDevices lastScanDevices = new LastScanDevices(resultSet.getInt("id"), resultSet.getBoolean("snmpResponse"),
						resultSet.getString("deviceName"), resultSet.getString("deviceIp"), resultSet.getString("userName"),
						resultSet.getString("description"), resultSet.getBoolean("dnsResponse"), resultSet.getBoolean("isExists"));
	
				result = lastScanDevices;
			}
			
		}finally{
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}
	
	/**
	 * Looks up a device by exact IP across all users, not only the caller's own rows; returns null
	 * when nothing matches.
	 */
	@Override
	public LastScanDevices selectLastScanDeviceByIp(String ip) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		LastScanDevices result = null;
		
		try{
			
			String query = " SELECT id, snmpResponse, deviceName, deviceIp, userName, description, dnsResponse, isExists "
					+ " FROM LAST_SCAN_DEVICES WHERE deviceIp = ?";
			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setString(1,ip);
			resultSet = preparedStatement.executeQuery();
			// Only the first matching row is used if several share the IP, which can happen when
			// several users stored the same device.
			if(resultSet.next()){
				LastScanDevices lastScanDevices = new LastScanDevices(resultSet.getInt("id"), resultSet.getBoolean("snmpResponse"),
						resultSet.getString("deviceName"), resultSet.getString("deviceIp"), resultSet.getString("userName"),
						resultSet.getString("description"), resultSet.getBoolean("dnsResponse"), resultSet.getBoolean("isExists"));
	
				result = lastScanDevices;
			}
			
		}finally{
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}

	/**
	 * Returns the user's stored devices as a new list, empty when none match; the two flags narrow
	 * the result further in SQL.
	 */
	@Override
	public List<LastScanDevices> selectLastScanDeviceByUserName(String loggedInUserName, boolean hideExisting, boolean hideNotSnmp) 
			throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<LastScanDevices> result = new ArrayList<LastScanDevices>();
		
		try{
			
			String query = " SELECT id, snmpResponse, deviceName, deviceIp, userName, description, dnsResponse, isExists "
					+ " FROM LAST_SCAN_DEVICES WHERE userName = ?";
			// With hideExisting true, rows whose isExists flag is 1 are left out.
			if(hideExisting){
				query += " AND isExists <> 1 ";
			}
			// With hideNotSnmp true, rows whose snmpResponse flag is 0 are left out; with both
			// flags set the query ends in "AND isExists <> 1 AND snmpResponse <> 0".
			if( hideNotSnmp ){
				query += " AND snmpResponse <> 0 ";
			}
			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			// Only fixed text is appended above, so the user name is still the single bound
			// parameter at index 1.
			preparedStatement.setString(1,loggedInUserName);
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()){
				LastScanDevices lastScanDevices = new LastScanDevices(resultSet.getInt("id"), resultSet.getBoolean("snmpResponse"),
						resultSet.getString("deviceName"), resultSet.getString("deviceIp"), resultSet.getString("userName"),
						resultSet.getString("description"), resultSet.getBoolean("dnsResponse"), resultSet.getBoolean("isExists"));
	
				result.add(lastScanDevices);
			}
			
		}finally{
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}
	

	/**
	 * Inserts with a connection owned by the caller and never closes or commits it; unlike the
	 * public insert it reads no generated key, so the object's id is not updated.
	 */
	private void addSnmpDetails(SnmpDetails discoverySnmpDetails, Connection connection) throws SQLException {

		PreparedStatement preparedStatement = null;
		
		String query = " INSERT INTO SNMP_DETAILS "
				+ " (loggedInUser, authenticationTemplateId, credentialName, description, snmpVersion, snmpCommunity, userName, password, port, "
				+ " timeout, snmpAuthenticationProtocolEnum, snmpPrivacyProtocolEnum, authenticationProtocolPassword, privacyProtocolPassword) "
				+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(query);
		// Prepared without RETURN_GENERATED_KEYS because no key is read back in this variant.
		preparedStatement = connection.prepareStatement(query);
		int statementIndex =1;
		preparedStatement.setString(statementIndex++, discoverySnmpDetails.getLoggedInUser());
		// Same NULL rule for template ids of zero or below as the public methods.
		if(discoverySnmpDetails.getAuthenticationTemplateId() > 0 ){
			preparedStatement.setInt(statementIndex++, discoverySnmpDetails.getAuthenticationTemplateId());
		}else{
			preparedStatement.setNull(statementIndex++, Types.INTEGER);
		}
		preparedStatement.setString(statementIndex++, discoverySnmpDetails.getCredentialName());
		preparedStatement.setString(statementIndex++, discoverySnmpDetails.getDescription());
		preparedStatement.setInt(statementIndex++, discoverySnmpDetails.getSnmpVersion());
		preparedStatement.setString(statementIndex++, discoverySnmpDetails.getSnmpCommunity());
		preparedStatement.setString(statementIndex++, discoverySnmpDetails.getUserName());
		preparedStatement.setString(statementIndex++, discoverySnmpDetails.getPassword());
		preparedStatement.setInt(statementIndex++, discoverySnmpDetails.getPort());
		
		preparedStatement.setInt(statementIndex++, discoverySnmpDetails.getTimeout());
		preparedStatement.setString(statementIndex++, discoverySnmpDetails.getSnmpAuthenticationProtocolEnum());
		preparedStatement.setString(statementIndex++, discoverySnmpDetails.getSnmpPrivacyProtocolEnum());
		preparedStatement.setString(statementIndex++, discoverySnmpDetails.getAuthenticationProtocolPassword());
		preparedStatement.setString(statementIndex++, discoverySnmpDetails.getPrivacyProtocolPassword());


		int affectedRows = preparedStatement.executeUpdate();

		// Zero affected rows is turned into an SQLException here, not a null return, so the
		// caller's error handling sees it.
		if (affectedRows == 0) {
			throw new SQLException("Snmp Details insert failed");
		}
		

	}


	/**
	 * Updates by id with a connection owned by the caller, which stays open and uncommitted after
	 * this method returns.
	 */
	private void updateSnmpDetails(SnmpDetails discoverySnmpDetails, Connection connection) throws SQLException {

		PreparedStatement preparedStatement = null;
		
		String query = " UPDATE SNMP_DETAILS SET "
				+ "loggedInUser=?, authenticationTemplateId=?, credentialName=?, description=?, snmpVersion=?, snmpCommunity=?, userName=?, password=?, port=?, "
				+ " timeout=?, snmpAuthenticationProtocolEnum=?, snmpPrivacyProtocolEnum=?, authenticationProtocolPassword=?, privacyProtocolPassword=? " 
				+ " WHERE id = ? ";
		preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
		int statementIndex =1;
		preparedStatement.setString(statementIndex++, discoverySnmpDetails.getLoggedInUser());
		if(discoverySnmpDetails.getAuthenticationTemplateId() > 0 ){
			preparedStatement.setInt(statementIndex++, discoverySnmpDetails.getAuthenticationTemplateId());
		}else{
			preparedStatement.setNull(statementIndex++, Types.INTEGER);
		}
		preparedStatement.setString(statementIndex++, discoverySnmpDetails.getCredentialName());
		preparedStatement.setString(statementIndex++, discoverySnmpDetails.getDescription());
		preparedStatement.setInt(statementIndex++, discoverySnmpDetails.getSnmpVersion());
		preparedStatement.setString(statementIndex++, discoverySnmpDetails.getSnmpCommunity());
		preparedStatement.setString(statementIndex++, discoverySnmpDetails.getUserName());
		preparedStatement.setString(statementIndex++, discoverySnmpDetails.getPassword());
		preparedStatement.setInt(statementIndex++, discoverySnmpDetails.getPort());
		
		preparedStatement.setInt(statementIndex++, discoverySnmpDetails.getTimeout());
		
		
		// Unlike the public update, these four text fields are written as an empty string when
		// null, so such a column ends up empty rather than NULL.
		preparedStatement.setString(statementIndex++, discoverySnmpDetails.getSnmpAuthenticationProtocolEnum() != null ? discoverySnmpDetails.getSnmpAuthenticationProtocolEnum():"");
		preparedStatement.setString(statementIndex++, discoverySnmpDetails.getSnmpPrivacyProtocolEnum()!= null ? discoverySnmpDetails.getSnmpPrivacyProtocolEnum() : "");
		preparedStatement.setString(statementIndex++, discoverySnmpDetails.getAuthenticationProtocolPassword()!= null ? discoverySnmpDetails.getAuthenticationProtocolPassword() : "");
		preparedStatement.setString(statementIndex++, discoverySnmpDetails.getPrivacyProtocolPassword()!= null ? discoverySnmpDetails.getPrivacyProtocolPassword() : "");
		// No increment needed since the id is the 15th and last placeholder, used by the WHERE
		// clause.
		preparedStatement.setInt(statementIndex, discoverySnmpDetails.getId());
		
		//Assuming that Id is primary equality which will always be unique.. So no need to check for affected rows...
		preparedStatement.executeUpdate();

	}

}
