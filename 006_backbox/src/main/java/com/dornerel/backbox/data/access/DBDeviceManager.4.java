package com.dornerel.backbox.data.access;
import com.dornerel.backbox.business.enums.EntityType;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceToShow;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean "dbDeviceManager". Each method takes a connection from DBManager and
 * hands it back through close in its finally block, on success or failure.
 */
@Repository("dbDeviceManager")
public class DBDeviceManager implements IDBDeviceManager{

	private final Logger logger = Logger.getLogger(DBDeviceManager.class);

	@Autowired
	private DBManager dbManager;

	@Override
	public List<Device> selectAllByEntityId(EntityType entityType, int entityId, int siteId) throws SQLException{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<Device> devicesList = new ArrayList<>();
		try {
			String query = "SELECT AGENT_GROUP_ID,DEVICE_ID,DEVICE_NAME,SITE_ID,HOST,PORT,USER_NAME,PASSWORD,PROMPT,SU,SU_PASSWORD,SU_PROMPT,COMMAND_USER_NAME,COMMAND_PASSWORD,GROUP_ID,DEVICES.VENDOR_ID,PRODUCT_ID,PRODUCT_VERSION_ID,PRODUCT_OPTION_ID,LAST_BACKUPDATE,LAST_BACKUP_ID,RETENTION_ID,AUTHENTICATION_TYPE,SNMP_COMMUNITY,SNMP_VERSION,DEBUG_MODE, SERVER_IP, AGENT_ID, NAT_HOST, BACKUP_SIZE_DEVIATION  FROM DEVICES ";

			// The filter column is the enum's toString plus "_ID", so each constant other than
			// NONE must name a column reachable from this FROM clause.
			if(entityType != EntityType.NONE){
				if(entityType ==  EntityType.PRODUCT_TYPE) {
					// PRODUCT_TYPE filters on a PRODUCTS column, so PRODUCTS is joined in only for
					// that case.
					query += " INNER JOIN PRODUCTS ON DEVICES.PRODUCT_ID = PRODUCTS.ID ";
				}
				query += " WHERE " + entityType.toString() + "_ID = ? ";
			}

			if(siteId > 0){
				// The site clause opens the WHERE only when no entity clause did, so the SQL stays
				// valid in all four combinations.
				query	= query + ((entityType==EntityType.NONE)?" WHERE ":" AND ") + " SITE_ID = ?";
			}

			conn = dbManager.getConnection();
			stmt = conn.prepareStatement(query);

			// Bind positions follow the clause order above. With an entity filter and a site
			// filter, entityId is 1 and siteId is 2. With the site filter alone, siteId is 1.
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
		} finally {
			dbManager.close(conn, stmt, rs);
		}
		return devicesList;
	}

	@Override
	public List<Device> selectAllByEntityIds(List<Integer> deviceIds, int siteId)  throws SQLException {
		// A null or empty list returns an empty list without opening a connection.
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
			// Null ids get no placeholder here and no bind below. Both loops must skip the same
			// entries or the bind positions shift.
			for (Integer id : deviceIds) {
				if(id!=null)
					query +=" , ? ";
			}
			query += " ) " ;

			if(siteId > 0){
				query += " AND SITE_ID = ? ";
			}

			stmt = conn.prepareStatement(query);
			// Example: ids [5, null, 7] with siteId 3 give "IN ( 0 , ? , ? ) AND SITE_ID = ?". The
			// binds are 1=5, 2=7 and 3=3.
			int i = 1;
			for (Integer id : deviceIds) {
				if(id!=null)
					stmt.setInt(i ++, id);
			}

			if(siteId > 0){
				// i is now one past the last id bound, which is the site placeholder's position.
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

			// One extra query per device loads its template ids, kept in PRIORITY order. It runs
			// on the same connection.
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

	@Override
	public List<Integer> selectDevicesByDeviceIdListAndEnable(List<Integer> deviceIds,boolean monitorEnable) throws SQLException{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<Integer> deviceIdsToChangeStatus = new ArrayList<>();
		String devices="";
		// deviceIds must not be null. Example: [4, 9] becomes "4,9". The ids are written into the
		// SQL text, and only the monitor flag is bound.
		int size = deviceIds.size();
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

	@Override
	public List<DeviceToShow> selectAllToShow(final List<Integer> deviceIds,final int siteId) throws SQLException{

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<DeviceToShow> devicesList = new ArrayList<>();

		// A null or empty list returns an empty list without touching the database.
		if(deviceIds == null || deviceIds.size() == 0){
			return devicesList;
		}

		try {
			String ids = " IN ( ";
			int i = 0;
			// A comma follows every position except the last in the whole list. For example, [3,
			// 8] gives " IN ( 3 , 8 )".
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

			// The id list is inlined twice, once in this subquery and once in the WHERE below.
			// Both must stay the same list.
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

			String where = " WHERE D.DEVICE_ID "+ids;

			if(siteId > 0){
				where=where + " AND D.SITE_ID=? ";
			}
			where = where + " GROUP BY D.DEVICE_ID ";

			String query = select + fields + from + where;

			conn = dbManager.getConnection();
			stmt = conn.prepareStatement(query);

			// siteId is the only bound parameter because the ids are inlined, so it is always
			// position 1.
			if(siteId > 0){
				stmt.setInt(1, siteId);
			}

			rs = stmt.executeQuery();
			while (rs.next()) {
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
}
