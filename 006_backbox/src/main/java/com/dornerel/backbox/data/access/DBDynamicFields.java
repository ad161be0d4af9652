/*
 * Stores and reads the per-backup-type dynamic field definitions kept in the FIELD_LOCATION table,
 * using connections taken from the injected DBManager. All reads go through one private query
 * sorted by FIELD_LOCATION. Writes act on a single row, on every row of a backup type, or on a
 * batch that mixes inserts and updates in one transaction. Each method opens its own connection
 * and passes it, with its statement and any result set, to DBManager.close in a finally block, so
 * no connection is held between calls.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.DynamicFieldsConfiguration;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("dbDynamicFieldsManager")
public class DBDynamicFields implements IDBDynamicFields {
	private final Logger  logger       = Logger.getLogger(DBDeviceManager.class.getName());
	
	@Autowired
    private DBManager dbManager;
	
	/**
	 * Delegates to selectAll with 1 as the second argument; rows come back ordered by
	 * FIELD_LOCATION.
	 */
	@Override
	public List<DynamicFieldsConfiguration> selectActive(int BACKUPTYPE_ID) throws SQLException{
		return selectAll(BACKUPTYPE_ID, 1);
	}

	/**
	 * Delegates to selectAll with -1 as the second argument, returning the backup type's rows in
	 * FIELD_LOCATION order.
	 */
	@Override
	public List<DynamicFieldsConfiguration> Select(int BACKUPTYPE_ID) throws SQLException{
		return selectAll(BACKUPTYPE_ID, -1);
	}

	/**
	 * Inserts one field row, binding its nine values in the order of the column list, and returns
	 * the argument object as it was passed in, with its id left unchanged.
	 */
	@Override
	public DynamicFieldsConfiguration Insert(DynamicFieldsConfiguration DF_row)
			throws SQLException {
		Connection con                           = null;
		PreparedStatement preparedStatement      = null;
		ResultSet generatedKeys                  = null;
		String QUERY                             = null;
		DynamicFieldsConfiguration result        = null;
		
		try {
		
			con = dbManager.getConnection();
			QUERY = "INSERT INTO FIELD_LOCATION (BACKUPTYPEID, IS_FIELD_LABEL,DB_FIELD_NAME,USER_FIELD_NAME,FIELD_LOCATION,ENCRYPT_VALUE,HIDE_COMMAND,MANDATORY, DEFAULT_VALUE )" +
					"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
			preparedStatement = con.prepareStatement(QUERY,Statement.RETURN_GENERATED_KEYS);
			int i = 1;
			preparedStatement.setInt(i++,DF_row.getBACKUPTYPEID());	
			preparedStatement.setString(i++,DF_row.getIS_FIELD_LABEL());
			preparedStatement.setString(i++,DF_row.getDB_FIELD_NAME());
			preparedStatement.setString(i++,DF_row.getUSER_FIELD_NAME());
			preparedStatement.setInt(i++,DF_row.getFIELD_LOCATION());
			preparedStatement.setInt(i++,DF_row.getENCRYPT_VALUE());
			preparedStatement.setInt(i++,DF_row.getHIDE_COMMAND());
			preparedStatement.setInt(i++,DF_row.getMANDATORY());
			preparedStatement.setString(i++,DF_row.getDEFAULT_VALUE());
			// executeUpdate reports the inserted row count; zero becomes an SQLException, so
			// callers never get a result for a row that was not written.
			int affectedRows = preparedStatement.executeUpdate();
      	  	if (affectedRows == 0) 
      	  		throw new SQLException("Creating field failed, no rows affected.");
      	  	result=DF_row;
		} finally {
			dbManager.close(con, preparedStatement,generatedKeys);
		}
		return result;

	}

	/**
	 * Removes every field row of the given backup type in one statement; a backup type with no
	 * rows deletes nothing and does not throw. Failures are logged and rethrown unchanged, so the
	 * caller still sees the original SQLException.
	 */
	@Override
	public void Delete(int BACKUPTYPE_ID) throws SQLException {

		Connection con                      = null;
		PreparedStatement preparedStatement = null;

		try {
			String QUERY = "DELETE FROM FIELD_LOCATION WHERE BACKUPTYPEID=?";
			logger.debug(QUERY);

			con = dbManager.getConnection();
			preparedStatement = con.prepareStatement(QUERY);
			
			preparedStatement.setInt(1, BACKUPTYPE_ID);

			preparedStatement.executeUpdate();
		} catch (SQLException sqlE) {
			logger.error("trying to delete fieldLocation (dynamic fields) ", sqlE);

			sqlE.printStackTrace();
			throw sqlE;
		} finally {
			dbManager.close(con, preparedStatement);
		}

	}

	/**
	 * Rewrites all columns of every FIELD_LOCATION row whose BACKUPTYPEID equals the object's
	 * backup type id. That id is bound twice: as a new value at index 1 and again for the WHERE
	 * clause at index 10. If no row matches, the SQLException below is thrown.
	 */
	@Override
	public void Update(DynamicFieldsConfiguration DF_row) throws SQLException{
		Connection con = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys             = null;
		String QUERY                        = null;
		try {

			QUERY =
					"UPDATE FIELD_LOCATION SET "
							+ "BACKUPTYPEID=?,"
							+ "IS_FIELD_LABEL=?,"
							+ "DB_FIELD_NAME=?," + ""
							+ "USER_FIELD_NAME=?,"
							+ "FIELD_LOCATION=?,"
							+ "ENCRYPT_VALUE=?,"
							+ "HIDE_COMMAND=?,"
							+ "MANDATORY=? , "
							+"DEFAULT_VALUE=? "
							+ " WHERE BACKUPTYPEID=?";

			logger.debug(QUERY);
			con = dbManager.getConnection();
			preparedStatement = con.prepareStatement(QUERY);
			int i = 1;
			preparedStatement.setInt(i++, DF_row.getBACKUPTYPEID());
			preparedStatement.setString(i++, DF_row.getIS_FIELD_LABEL());
			preparedStatement.setString(i++, DF_row.getDB_FIELD_NAME());
			preparedStatement.setString(i++, DF_row.getUSER_FIELD_NAME());
			preparedStatement.setInt(i++, DF_row.getFIELD_LOCATION());
			preparedStatement.setInt(i++, DF_row.getENCRYPT_VALUE());
			preparedStatement.setInt(i++, DF_row.getHIDE_COMMAND());
			preparedStatement.setInt(i++, DF_row.getMANDATORY());
			preparedStatement.setString(i++, DF_row.getDEFAULT_VALUE());

			preparedStatement.setInt(i++, DF_row.getBACKUPTYPEID() );
			int affectedRows = preparedStatement.executeUpdate();
      	  	if (affectedRows == 0) {
      	  		throw new SQLException("Updating dynamicFieldConfiguration failed, no rows affected.");
      	  	}
		} finally {
			dbManager.close(con, preparedStatement,generatedKeys);
		}
	}

	/**
	 * Saves a list of fields in one transaction: autocommit is switched off, each field is written
	 * by its own statement, and commit runs only after the last one, so an exception on any row
	 * skips the commit. A field with id 0 is inserted with all nine columns. Any other id updates
	 * the six editable columns of that ID, leaving backup type, label flag and DB field name
	 * unchanged. An empty list commits nothing.
	 */
	@Override
	public void updateDynamicFields(List<DynamicFieldsConfiguration> allDynamicFields,int backupTypeId)throws SQLException{
		Connection con                         	 = null;
		PreparedStatement preparedStatement 	 = null;
		try {
			con = dbManager.getConnection();
			con.setAutoCommit(false);
			String QUERY = "";
			for (DynamicFieldsConfiguration field : allDynamicFields) {
				// fields without an id are new and get inserted
				if (field.getId() != 0)
					QUERY = " UPDATE FIELD_LOCATION  SET USER_FIELD_NAME = ?, FIELD_LOCATION = ?, ENCRYPT_VALUE = ?, HIDE_COMMAND = ?, MANDATORY = ?, " +
							"DEFAULT_VALUE = ?  WHERE ID = ? ";
				else
					QUERY = " INSERT INTO FIELD_LOCATION (BACKUPTYPEID, IS_FIELD_LABEL, DB_FIELD_NAME, USER_FIELD_NAME, FIELD_LOCATION, ENCRYPT_VALUE, HIDE_COMMAND, MANDATORY, " +
							"DEFAULT_VALUE)  VALUES (?,?,?,?,?,?,?,?,?) ";
				
				logger.debug(QUERY);
				// The previous row's statement is closed before a new one is prepared, so at most
				// one is open at a time; the last one is closed by DBManager.close.
				if (preparedStatement != null)
					preparedStatement.close();
				preparedStatement = con.prepareStatement(QUERY);
				int i = 1;
				// Parameter positions shift with the query. For an insert, indexes 1 to 3 take
				// backup type, label flag and DB field name, and the shared values fill 4 to 9.
				// For an update, the shared values fill 1 to 6 and the ID goes to 7.
				if (field.getId() == 0) {
					preparedStatement.setInt(i++, field.getBACKUPTYPEID());
					preparedStatement.setString(i++, field.getIS_FIELD_LABEL());
					preparedStatement.setString(i++, field.getDB_FIELD_NAME());
				}
				preparedStatement.setString(i++, field.getUSER_FIELD_NAME());
				preparedStatement.setInt(i++, field.getFIELD_LOCATION());
				preparedStatement.setInt(i++, field.getENCRYPT_VALUE());
				preparedStatement.setInt(i++, field.getHIDE_COMMAND());
				preparedStatement.setInt(i++, field.getMANDATORY());
				preparedStatement.setString(i++, field.getDEFAULT_VALUE());
				if (field.getId() != 0)
					preparedStatement.setInt(i++, field.getId());
				
				preparedStatement.executeUpdate();
			}
			con.commit();
		} finally {
			dbManager.close(con, preparedStatement);
		}
	}
	
	/**
	 * Deletes one field by ID together with the DEVICE_CUSTOM_FIELDS rows that point to it through
	 * FIELD_LOCATION_ID. The referencing rows go first, and both deletes share one transaction
	 * committed at the end.
	 */
	@Override
	public void delete(int dynamicFieldId) throws SQLException {
		Connection con                        = null;
		PreparedStatement preparedStatement   = null;
		String QUERY                          = "";
		try {
			con = dbManager.getConnection();
			con.setAutoCommit(false);
			QUERY = " DELETE FROM DEVICE_CUSTOM_FIELDS WHERE FIELD_LOCATION_ID = ? ";
			logger.debug(QUERY);
			preparedStatement = con.prepareStatement(QUERY);
			preparedStatement.setInt(1, dynamicFieldId);
			preparedStatement.executeUpdate();
			
			QUERY = " DELETE FROM FIELD_LOCATION WHERE ID = ? ";
			logger.debug(QUERY);
			preparedStatement.close();
			preparedStatement = con.prepareStatement(QUERY);
			preparedStatement.setInt(1, dynamicFieldId);
			preparedStatement.executeUpdate();
			
			con.commit();
		} finally {
			dbManager.close(con, preparedStatement);
		}
	}
	
	

	
	/**
	 * Fixed numbering of known DB field names, assigned from 1 upward in put order by the
	 * initializer: AUTHENTICATION_TYPE gets 1, PORT 11 and CUSTOM_FIELD10 23. Keys are
	 * case-sensitive, so snmp_community_string matches only that lower-case spelling.
	 */
	private final Map<String,Integer> fieldOrder = new HashMap<String,Integer>() {{
        int i = 1;

        put("AUTHENTICATION_TYPE", i++);
        put("AUTHENTICATION_TEMPLATE", i++);
        put("SERVER_IP", i++);
        put("USER_NAME",i++);
        put("PASSWORD", i++);
        put("SU_PASSWORD",i++);
        put("COMMAND_USER_NAME", i++);
        put("COMMAND_PASSWORD", i++);
        put("SNMP_VERSION", i++);
        put("snmp_community_string", i++);
        put("PORT", i++);
        put("BACKUP_CUSTOM_FIELD_1", i++);
        put("BACKUP_CUSTOM_FIELD_2", i++);
        put("CUSTOM_FIELD1", i++);
        put("CUSTOM_FIELD2", i++);
        put("CUSTOM_FIELD3", i++);
        put("CUSTOM_FIELD4", i++);
        put("CUSTOM_FIELD5", i++);
        put("CUSTOM_FIELD6", i++);
        put("CUSTOM_FIELD7", i++);
        put("CUSTOM_FIELD8", i++);
        put("CUSTOM_FIELD9", i++);
        put("CUSTOM_FIELD10", i++);
    }};
	
	
	/**
	 * Reads every FIELD_LOCATION row of one backup type, ordered by FIELD_LOCATION, and maps each
	 * column into a DynamicFieldsConfiguration. A backup type without rows yields an empty list,
	 * never null.
	 */
	private List<DynamicFieldsConfiguration> selectAll(int BACKUPTYPE_ID, int active) throws SQLException {

		Connection con                               = null;
		PreparedStatement preparedStatement          = null;
		String strQUERY                              = null;
		ResultSet resultSet                          = null;
		DynamicFieldsConfiguration dfc               = null;
		ArrayList<DynamicFieldsConfiguration> resultDF = new ArrayList<DynamicFieldsConfiguration>();// ordered as in
																										// DB!
		try {
			strQUERY = null;

			con = dbManager.getConnection();
			strQUERY = "SELECT ID, BACKUPTYPEID, IS_FIELD_LABEL, DB_FIELD_NAME, USER_FIELD_NAME, FIELD_LOCATION, ENCRYPT_VALUE, HIDE_COMMAND, MANDATORY, DEFAULT_VALUE FROM FIELD_LOCATION WHERE BACKUPTYPEID=? " +
					" ORDER BY FIELD_LOCATION";
			preparedStatement = con.prepareStatement(strQUERY);
			preparedStatement.setInt(1, BACKUPTYPE_ID);

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				dfc = new DynamicFieldsConfiguration(resultSet.getInt("ID"),
						resultSet.getInt("BACKUPTYPEID"),
					   resultSet.getString("IS_FIELD_LABEL"),
					   resultSet.getString("DB_FIELD_NAME"),
					   resultSet.getString("USER_FIELD_NAME"),
					   resultSet.getInt("FIELD_LOCATION"),
					   resultSet.getInt("ENCRYPT_VALUE"),
					   resultSet.getInt("HIDE_COMMAND"),
					   resultSet.getInt("MANDATORY"),
					   resultSet.getString("DEFAULT_VALUE"));

				resultDF.add(dfc);
			}

		} finally {
			dbManager.close(con, preparedStatement,resultSet);
		}

		return resultDF;
	}

}
