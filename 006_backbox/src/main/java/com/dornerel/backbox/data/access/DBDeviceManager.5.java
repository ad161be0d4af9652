package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.DeviceInGroupForJson;
import com.dornerel.backbox.business.objects.DeviceToShow;
import com.dornerel.backbox.business.objects.NotificationConfiguration;
import com.dornerel.backbox.business.objects.json.ComplexFilter;
import com.dornerel.backbox.business.objects.json.Devices;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Spring repository that reads devices from the DEVICES table with their vendor, product, group
 * and site names.
 */
@Repository("dbDeviceManager")
public class DBDeviceManager implements IDBDeviceManager {
	/** Logger */
	private final Logger logger = Logger.getLogger(DBDeviceManager.class);

	@Autowired
	private DBManager dbManager;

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
					+ "V.NAME AS VENDOR_NAME, PT.NAME AS PRODUCT_TYPE_NAME, GROUP_NAME, S.NAME AS SITE_NAME "
					+ " FROM DEVICES AS D"
					+ " LEFT JOIN VENDORS AS V ON D.VENDOR_ID = V.ID "
					+ " LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID = P.ID "
					+ " LEFT JOIN PRODUCT_TYPES AS PT ON P.PRODUCT_TYPE_ID = PT.ID "
					+ " LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID "
					+ " LEFT JOIN SITES AS S ON D.SITE_ID = S.ID ";
			// A siteId of 0 or less returns devices from all sites; the WHERE clause and its
			// parameter are added together.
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
						decryptDeviceToShow(device);
					} catch (Exception e) {
						logger.error("", e);
						// A decryption failure is wrapped in SQLException and aborts the whole
						// list, unlike the row-skipping in selectAllByComplexFilter.
						throw new SQLException(e);
					}
				}
				devicesList.add(device);
			}
		} finally {
			// Runs on every path, so the connection is released even when mapping or decryption
			// throws.
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return devicesList;
	}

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
			String query = createDeviceQuery(siteId, filter);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				device = null;
				try {
					// A row that fails to map is logged and skipped rather than failing the call,
					// so the list can hold fewer devices than the total count.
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
					device.setProductType(resultSet
							.getString("PRODUCTS.LICENSE_TYPE"));
					String compareExceptionsStr = resultSet
							.getString("COMPARE_EXCEPTIONS");
					if (compareExceptionsStr != null) {
						// Example: "a,b" gives ["a","b"]. String.split drops trailing empty
						// strings, and "" gives [""].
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
			// FOUND_ROWS() reports on the previous SELECT run on this same connection, so it must
			// use this connection and run right after the device query, before anything else is
			// executed.
			ResultSet rs = connection.createStatement().executeQuery(
					"SELECT FOUND_ROWS()");
			// FOUND_ROWS() always returns exactly one row.
			rs.next(); // position result set to first result
			count = rs.getLong(1);
			logger.debug("Found " + count + " rows");

		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		Devices devices = new Devices();
		devices.setDevices(devicesList);
		devices.setTotalCount(count);

		return devices;
	}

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
			// With the flag set, the query lists the devices linked to the template; otherwise it
			// lists the devices not linked to it.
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
			if (inAuthenticationTemplate) {
				where += " WHERE ATIN.AUTHENTICATION_TEMPLATE_ID = ? ";
			} else {
				where += " WHERE DEVICE_ID NOT IN (SELECT DEVICE_ID FROM"
						+ " AUTHENTICATION_TEMPLATES_IN_DEVICE WHERE AUTHENTICATION_TEMPLATE_ID = ?) ";
			}

			String query = select + from + where;
			if (siteId > 0) {
				// siteId is an int, so only digits are concatenated into the SQL, and the template
				// id stays the only placeholder at index 1.
				query += " AND D.SITE_ID = " + siteId;
			}

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			// Both branches of the WHERE clause use exactly one placeholder, the template id.
			preparedStatement.setInt(1, authenticationTemplateId);

			resultSet = preparedStatement.executeQuery();
			String vName;
			while (resultSet.next()) {
				// Tries the qualified vendor label first and then the plain NAME label; a null
				// vendor name becomes "".
				if (resultSet.getString("V.NAME") != null) {
					vName = resultSet.getString("V.NAME").trim();
				} else if (resultSet.getString("NAME") != null) {
					vName = resultSet.getString("NAME").trim();
				} else {
					vName = "";
				}
				// A null DEVICE_NAME makes trim() throw NullPointerException, which aborts the
				// whole call.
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

	@Override
	public NotificationConfiguration getNotificationConfigurationForSite(
			int siteID) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		NotificationConfiguration notificationCofiguration = new NotificationConfiguration();
		// Counts devices named in a backup job either directly (ITEM_TYPE 0, matched on DEVICE_ID)
		// or through their group (ITEM_TYPE 1, matched on GROUP_ID). DISTINCT makes a device in
		// several jobs count once, and the inner joins count only jobs that have a schedule row.
		String strQUERY = " SELECT COUNT(DISTINCT(D.DEVICE_ID)) AS RES "
				+ " FROM"
				+ " DEVICES AS D INNER JOIN ITEMS_IN_BACKUP_JOBS AS IIBJ"
				+ " ON (D.DEVICE_ID = IIBJ.ITEM_ID AND IIBJ.ITEM_TYPE = 0) OR (D.GROUP_ID = IIBJ.ITEM_ID AND IIBJ.ITEM_TYPE = 1) "
				+ " INNER JOIN BACKUP_JOBS AS BJ ON IIBJ.BACKUP_JOB_ID = BJ.BACKUP_JOB_ID "
				+ " INNER JOIN SCHEDULES AS S ON BJ.SCHEDULE_ID = S.ID ";
		if (siteID > 0) {
			// For an inner join a condition in ON filters like WHERE, so appending it here limits
			// the count to the site. This relies on SCHEDULES staying the last joined table.
			strQUERY += " AND D.SITE_ID=? ";
		}

		try {
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			if (siteID > 0) {
				preparedStatement.setInt(1, siteID);
			}
			resultSet = preparedStatement.executeQuery();
			int scheduled = 0;
			int total = 0;
			while (resultSet.next()) {
				try {
					// The COUNT query returns one row, and getInt would give 0 for SQL NULL.
					scheduled = resultSet.getInt("RES");
				} catch (Exception e) {
					logger.error("", e);
				}
			}
			// Counts every device with no site condition.
			strQUERY = "SELECT COUNT(*) AS TOTAL FROM DEVICES";
			preparedStatement = connection.prepareStatement(strQUERY);

			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				try {
					total = resultSet.getInt("TOTAL");
				} catch (Exception e) {
					logger.error("", e);
				}
			}
			notificationCofiguration.setScheduled(scheduled);
			// Example: total 10 and scheduled 4 give unscheduled 6.
			notificationCofiguration.setUnscheduled(total - scheduled);
			notificationCofiguration.setTotalSize(total);
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return notificationCofiguration;
	}

}
