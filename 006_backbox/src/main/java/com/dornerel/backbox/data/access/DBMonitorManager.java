/*
 * Reads and writes device monitors, their run history and monitor notifications through plain
 * JDBC. Each method takes its own connection from the injected DBManager. It builds an SQL string,
 * adding optional site, filter and sort clauses, and binds parameters in the same order those
 * clauses were added. It then maps rows onto business objects and passes connection, statement and
 * result set to dbManager.close in a finally block. Most site-aware methods narrow to one site
 * only when siteId is above zero. Multi-statement saves and deletes turn auto-commit off and
 * commit once at the end, so an exception before that point skips the commit. Some methods rethrow
 * SQL errors; others log them and return null, an empty or partial result, or a message string.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.DeviceMonitorHealthCheck;
import com.dornerel.backbox.business.objects.DeviceMonitorToShow;
import com.dornerel.backbox.business.objects.ItemInJob;
import com.dornerel.backbox.business.objects.ItemsInMonitorNotification;
import com.dornerel.backbox.business.objects.MonitorConfiguration;
import com.dornerel.backbox.business.objects.MonitorNotification;
import com.dornerel.backbox.business.objects.QueueObject;
import com.dornerel.backbox.business.objects.Site;
import com.dornerel.backbox.business.objects.User;
import com.dornerel.backbox.business.objects.json.ComplexFilter;
import com.dornerel.backbox.business.objects.json.FilterSortQuery;
import com.dornerel.backbox.commons.Key;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.core.backup.commons.BackupException;
import com.dornerel.backbox.data.access.db.DBManager;
import com.dornerel.backbox.monitorDynamicFields.MonitorDynamicField;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this repository under the bean name dbMonitorManager. Callers reach it through
 * IDBMonitorManager. Apart from dbManager it keeps no state between calls, so every method stands
 * alone and opens and releases its own connection.
 */
@Repository("dbMonitorManager")
public class DBMonitorManager implements IDBMonitorManager {

	private final Logger logger = Logger.getLogger(DBMonitorManager.class);
	/**
	 * Spring injects this field after construction, so an instance created with new has a null
	 * dbManager and every method would fail. All connections come from this manager, and all
	 * statements and result sets are handed back to it.
	 */
	@Autowired
	DBManager dbManager;

	/**
	 * Finds the device that owns a history row, then recomputes that device's monitor success
	 * percentage and writes it to DEVICES.MONITOR_STATUS. The value written comes from
	 * calculateLastStatusPercentage, not from the status argument.
	 */
	@Override
	public void updateLastMonitorStatus(int deviceHistoryId, String status) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		// deviceId stays 0 when no history row has the given ID. The percentage and the update
		// then run for device 0.
		int deviceId = 0;
		String statusToUpdate = null;

		String querySelect = "SELECT DEVICE_ID \n"
				+ "        FROM   DEVICE_BACKUP_HISTORY \n"
				+ "        WHERE  ID = ? ";

		String queryUpdate = "UPDATE DEVICES SET MONITOR_STATUS=? WHERE DEVICE_ID=?";

		try {
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(querySelect);
			preparedStatement.setInt(1, deviceHistoryId);
			resultSet = preparedStatement.executeQuery();

			if (resultSet.next()) {
				deviceId = resultSet.getInt("DEVICE_ID");
			}

			// calculateLastStatusPercentage opens a second connection of its own, so this method
			// holds two connections while it runs.
			statusToUpdate = calculateLastStatusPercentage(deviceId);

			// The select's result set and statement are closed here before the variable is reused
			// for the update. Only the objects the variables hold at the end reach dbManager.close
			// in the finally block.
			resultSet.close();
			preparedStatement.close();
			preparedStatement = connection.prepareStatement(queryUpdate);
			preparedStatement.setString(1, statusToUpdate);
			preparedStatement.setInt(2, deviceId);

			preparedStatement.executeUpdate();
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
	}

	/**
	 * Counts the device's enabled monitors and how many of them have LAST_STATUS exactly
	 * "SUCCESS". It returns the rounded share as a whole-number string. Example: 2 successes out
	 * of 3 monitors gives 2.0 / 3 * 100 = 66.67, which rounds to 67 and is returned as "67".
	 */
	@Override
	public String calculateLastStatusPercentage(int deviceId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		String statusToUpdate = "";

		// ENABLE=1 leaves disabled monitors out of both counts. The trailing semicolon is part of
		// the SQL text sent to the driver.
		String querySelect2 = "SELECT ID,LAST_STATUS FROM DEVICE_MONITOR WHERE DEVICE_ID=? AND ENABLE=1;";

		try {
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(querySelect2);
			preparedStatement.setInt(1, deviceId);

			resultSet = preparedStatement.executeQuery();

			int successStatusCounter = 0;
			int totalMonitors = 0;

			while (resultSet.next()) {
				if ("SUCCESS".equals(resultSet.getString("LAST_STATUS"))) {
					successStatusCounter++;
				}
				totalMonitors++;
			}
			// An empty string means the device has no enabled monitors. "0" means it has some, but
			// none succeeded. The two cases stay distinct for whoever reads MONITOR_STATUS.
			if (totalMonitors == 0)
				statusToUpdate = "";
			else if (successStatusCounter != 0) {
				// The cast to double comes before the division. Integer division would give 0 for
				// any partial success; with the cast, 1 out of 4 gives 25.
				statusToUpdate = "" + Math.round((double) successStatusCounter / totalMonitors * 100);
			} else {
				statusToUpdate = "0";
			}
			return statusToUpdate;
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
	}

	/*
	 * This function will set last status on deviceMonitor
	 *
	 */
	@Override
	public void updateLastStatusInDeviceMonitorTest(int deviceHistoryId, String status) throws SQLException {
		// Works in two steps on one connection. It reads DEVICE_MONITOR_ID from the history row,
		// then writes the given status into that DEVICE_MONITOR row's LAST_STATUS.
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		String querySelect = "SELECT DEVICE_MONITOR_ID FROM DEVICE_BACKUP_HISTORY WHERE ID=?";
		String queryUpdate = "UPDATE DEVICE_MONITOR SET LAST_STATUS=? WHERE ID=?";

		// Stays 0 if no history row matches. The update then targets monitor ID 0 and changes
		// nothing unless such a row exists.
		int deviceMonitorTestId = 0;

		try {
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(querySelect);
			preparedStatement.setInt(1, deviceHistoryId);
			resultSet = preparedStatement.executeQuery();

			if (resultSet.next()) {
				deviceMonitorTestId = resultSet.getInt("DEVICE_MONITOR_ID");
			}

			preparedStatement = connection.prepareStatement(queryUpdate);
			preparedStatement.setString(1, status);
			preparedStatement.setInt(2, deviceMonitorTestId);

			preparedStatement.executeUpdate();
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
	}

	/**
	 * Lists one device's monitors, each with its most recent Monitor run, filtered and sorted per
	 * deviceMonitorQuery. The siteId argument does not appear in the SQL built here.
	 */
	@Override
	public List<DeviceMonitorToShow> getDeviceMonitorList(int siteId, int deviceId, String condition,
			FilterSortQuery deviceMonitorQuery) throws SQLException {
		logger.debug("Starting getDeviceMonitorList by device ID: " + deviceId);

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		// A null query, or a query with a null filter list or null sort, gets an empty list and an
		// empty sort. The loop and sort checks below can then call getFilter and getSort without
		// null checks.
		if (deviceMonitorQuery == null) {
			deviceMonitorQuery = new FilterSortQuery();
			deviceMonitorQuery.setSort("");
			deviceMonitorQuery.setFilter(new ArrayList<ComplexFilter>());
		} else {
			if (deviceMonitorQuery.getFilter() == null) {
				deviceMonitorQuery.setFilter(new ArrayList<ComplexFilter>());
			}
			if (deviceMonitorQuery.getSort() == null) {
				deviceMonitorQuery.setSort("");
			}
		}

		List<DeviceMonitorToShow> deviceMonitorList = new ArrayList<>();

		try {
			// LAST_MONIT takes the highest history ID per monitor among this device's 'Monitor'
			// executions. The second join fetches that row's timestamp, status and reason. A
			// monitor that never ran keeps null DBH columns. The WHERE on DM.DEVICE_ID drops
			// device rows that have no monitor. Both placeholders take the device ID.
			String strQUERY = " SELECT DM.ID, DM.DEVICE_ID, D.DEVICE_NAME, D.HOST, DM.SESSION_ID, S.NAME, DBH.BEGINTIMESTAMP, DBH.STATUS, DBH.STATUSREASON, DBH.ID, DM.INTERVAL_VALUE, DM.INTERVAL_TYPE, DM.ENABLE, DM.SEVERITY " + " FROM DEVICES AS D " + " LEFT JOIN DEVICE_MONITOR AS DM ON D.DEVICE_ID = DM.DEVICE_ID " + " LEFT JOIN SESSIONS AS S ON DM.SESSION_ID = S.ID " + " LEFT JOIN (SELECT MAX(ID) AS ID, DEVICE_MONITOR_ID FROM DEVICE_BACKUP_HISTORY WHERE DEVICE_ID = ? AND EXECUTIONTYPE='Monitor' GROUP BY DEVICE_MONITOR_ID) AS LAST_MONIT ON DM.ID = LAST_MONIT.DEVICE_MONITOR_ID " + " LEFT JOIN DEVICE_BACKUP_HISTORY AS DBH ON LAST_MONIT.ID = DBH.ID " + " WHERE DM.DEVICE_ID = ? ";

			// Add filter to skip disable monitors:
			if ("report".equals(condition)) {
				// Only the condition value "report" excludes disabled monitors. Any other value,
				// including null, keeps them.
				strQUERY += " AND DM.ENABLE = 1 ";
			}

			// Check for filter and sort
			String filterByName = "";
			String filterByStatus = "";
			String nameFilterValue = null;
			List<String> statusFilterValues = new ArrayList<>();
			String[] splitFilterValue;

			// Filters with an empty value or inactive flag are ignored, and predicates match
			// case-insensitively. A second testName filter overwrites the first. A second status
			// filter replaces the first as well, because statusFilterValues is cleared before
			// refilling.
			for (ComplexFilter filter : deviceMonitorQuery.getFilter()) {
				if (!filter.getValue().equals("") && filter.getActive()) {
					if (filter.getPredicate().equalsIgnoreCase("testName")) {
						logger.debug("filter by test name ");

						filterByName = " AND S.NAME LIKE ?";
						nameFilterValue = filter.getValue();
					} else if (filter.getPredicate().equalsIgnoreCase("status")) {
						logger.debug("filter by status ");

						// Comma-separated statuses become one placeholder each. Example:
						// "FAILURE,SUSPECT" builds " AND DBH.STATUS IN (?,?) " and queues FAILURE,
						// then SUSPECT, for binding.
						splitFilterValue = filter.getValue().split(",");
						if (splitFilterValue != null) {

							statusFilterValues.clear();
							filterByStatus = " AND DBH.STATUS IN (";
							// A comma follows every placeholder except the last, so three values
							// produce "?,?,?".
							for (int i = 0; i < splitFilterValue.length; i++) {
								filterByStatus += "?";
								statusFilterValues.add(splitFilterValue[i]);
								if ((i + 1) < splitFilterValue.length) {
									filterByStatus += ",";
								}
							}
							filterByStatus += ") ";
						}
					}
				}
			}
			// The name clause goes before the status clause. The binding code below must keep this
			// order: name first at index 3, then the statuses.
			strQUERY += (filterByName +filterByStatus);

			// testName sorts by session name and status sorts by the last run's status. Any other
			// sort key falls back to monitor ID. The status sort adds its own DESC before the
			// DM.ID tie-breaker, so ties always stay in ascending monitor order.
			if (deviceMonitorQuery.getSort().equalsIgnoreCase("testName")) {
				strQUERY += " ORDER BY S.NAME ";
			}
			else if (deviceMonitorQuery.getSort().equalsIgnoreCase("status")) {
				strQUERY += " ORDER BY DBH.STATUS ";
				if (deviceMonitorQuery.getReverse()){
					strQUERY += " DESC ";
				}
				strQUERY +=", DM.ID";
			}
			else {
				strQUERY += " ORDER BY DM.ID ";
			}

			// For sorts other than status, reverse puts DESC after the single ordering column. The
			// status sort is excluded because its DESC was already placed before ", DM.ID".
			if (deviceMonitorQuery.getReverse() && !deviceMonitorQuery.getSort().equalsIgnoreCase("status")) {
				strQUERY += " DESC ";
			}

			logger.debug("" + strQUERY);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			// Placeholders 1 and 2 are the device ID inside the LAST_MONIT subquery and in the
			// outer WHERE. Optional filter values therefore start at index 3.
			preparedStatement.setInt(1, deviceId);
			preparedStatement.setInt(2, deviceId);

			// Example: a name filter plus statuses OK and FAILURE binds the name at 3, OK at 4 and
			// FAILURE at 5.
			int statementIndex = 3;
			if (nameFilterValue != null)
				preparedStatement.setString(statementIndex++, "%" + nameFilterValue + "%");
			for (String statusValue : statusFilterValues)
				preparedStatement.setString(statementIndex++, statusValue);

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
                // The constructor takes its values by position. Reordering or adding a column
                // means matching the DeviceMonitorToShow constructor's parameter order.
                DeviceMonitorToShow deviceMonitor = new DeviceMonitorToShow(
                        resultSet.getInt("ID"),
                        resultSet.getInt("DM.DEVICE_ID"),
                        resultSet.getString("DEVICE_NAME"),
                        resultSet.getInt("SESSION_ID"),
                        resultSet.getString("NAME"),
                        resultSet.getString("INTERVAL_TYPE"),
                        resultSet.getInt("INTERVAL_VALUE"),
                        resultSet.getBoolean("ENABLE"),
                        resultSet.getTimestamp("BEGINTIMESTAMP"),
                        resultSet.getString("HOST"),
                        resultSet.getString("STATUS"),
                        resultSet.getString("STATUSREASON"),
                        resultSet.getInt("DBH.ID"));

                // getInt returns 0 for SQL NULL, so nulls are detected with getString and
                // getObject. A monitor without an interval type is shown as "Minutes", and one
                // without an interval value as 0.
                if (resultSet.getString("INTERVAL_TYPE") == null)
                    deviceMonitor.setIntervalType("Minutes");


                if (resultSet.getObject("INTERVAL_VALUE") == null)
                    deviceMonitor.setIntervalValue(0);

                deviceMonitor.setSeverityAlerts(resultSet.getInt("SEVERITY"));

                deviceMonitorList.add(deviceMonitor);
            }
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		logger.debug("Ending getDeviceMonitorList by device ID: " + deviceId);
		return deviceMonitorList;
	}

	/**
	 * Builds a map from device ID to that device's monitors, each with its latest Monitor run. It
	 * covers all devices, or only one site's devices when userSite is above zero. Devices with no
	 * monitor still produce a row with null DM columns. getInt turns that into key 0, so all such
	 * devices collect in the list under 0.
	 */
	@Override
	public Map<Integer, List<DeviceMonitorToShow>> getAllDevicesMonitorList(int userSite) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		Map<Integer, List<DeviceMonitorToShow>> resultMap = new HashMap<>();

		try {
			// Unlike the per-device query, LAST_MONIT here spans the whole history table. It then
			// picks the newest Monitor row per monitor.
			String query = " SELECT DM.ID, DM.DEVICE_ID, D.DEVICE_NAME, D.HOST, DM.SESSION_ID, S.NAME, DBH.BEGINTIMESTAMP, DBH.STATUS, DBH.STATUSREASON, DBH.ID, DM.INTERVAL_VALUE, DM.INTERVAL_TYPE, DM.ENABLE, DM.SEVERITY " +
					" FROM DEVICES AS D " +
					" LEFT JOIN DEVICE_MONITOR AS DM ON D.DEVICE_ID = DM.DEVICE_ID " +
					" LEFT JOIN SESSIONS AS S ON DM.SESSION_ID = S.ID " +
					" LEFT JOIN (SELECT MAX(ID) AS ID, DEVICE_MONITOR_ID FROM DEVICE_BACKUP_HISTORY WHERE EXECUTIONTYPE='Monitor' GROUP BY DEVICE_MONITOR_ID) AS LAST_MONIT ON DM.ID = LAST_MONIT.DEVICE_MONITOR_ID " +
					" LEFT JOIN DEVICE_BACKUP_HISTORY AS DBH ON LAST_MONIT.ID = DBH.ID ";
			// The site condition is the only placeholder, so it binds at index 1 below whenever it
			// is added.
			if (userSite > 0)
				query += " WHERE D.SITE_ID = ? ";

			// sort
            query += " ORDER BY D.DEVICE_NAME, S.NAME ";

			logger.debug("" + query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			if (userSite > 0)
				preparedStatement.setInt(1, userSite);

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {

				// The list is fetched or created per device key. Consecutive rows for the same
				// device then append to the same list.
				List<DeviceMonitorToShow> deviceMonitorList = resultMap.get(resultSet.getInt("DM.DEVICE_ID"));
				if (deviceMonitorList == null) {
					deviceMonitorList = new ArrayList<>();
					resultMap.put(resultSet.getInt("DM.DEVICE_ID"), deviceMonitorList);
				}

                DeviceMonitorToShow deviceMonitor = new DeviceMonitorToShow(
                        resultSet.getInt("ID"),
                        resultSet.getInt("DM.DEVICE_ID"),
                        resultSet.getString("DEVICE_NAME"),
                        resultSet.getInt("SESSION_ID"),
                        resultSet.getString("NAME"),
                        resultSet.getString("INTERVAL_TYPE"),
                        resultSet.getInt("INTERVAL_VALUE"),
                        resultSet.getBoolean("ENABLE"),
                        resultSet.getTimestamp("BEGINTIMESTAMP"),
                        resultSet.getString("HOST"),
                        resultSet.getString("STATUS"),
                        resultSet.getString("STATUSREASON"),
                        resultSet.getInt("DBH.ID"));

                if (resultSet.getString("INTERVAL_TYPE") == null)
                    deviceMonitor.setIntervalType("Minutes");

                if (resultSet.getObject("INTERVAL_VALUE") == null)
                    deviceMonitor.setIntervalValue(0);

				deviceMonitor.setSeverityAlerts(resultSet.getInt("SEVERITY"));

                deviceMonitorList.add(deviceMonitor);
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return resultMap;
	}

	/**
	 * Lists the SESSIONS rows of type 'monitor' for one OPTION_ID as unassigned templates: monitor
	 * ID 0, enabled, and an empty failure reason. deviceMonitorQuery and its filter list and sort
	 * must be non-null, because no defaults are filled in here.
	 */
	@Override
	public List<DeviceMonitorToShow> getDeviceMonitorListByBackupType(int backupTypeId, FilterSortQuery deviceMonitorQuery) throws SQLException {
		logger.debug("Starting getDeviceMonitorListByBackupType by backupTypeId: " + backupTypeId);

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<DeviceMonitorToShow> deviceMonitorList = new ArrayList<>();
        String filterByName = "";
        String nameFilterValue = null;
        String isDesc = " DESC ";

		try {
			String strQUERY = "SELECT ID, NAME, MONITOR_INTERVAL_TYPE, MONITOR_RUN_INTERVAL \n" +
					" FROM SESSIONS \n" +
					" WHERE SESSION_TYPE='monitor' AND OPTION_ID=?";

			// The flag is set only when a testName filter is found, so " AND " is never added
			// without a clause after it.
			boolean filterFoundFlag = false;

		    for (ComplexFilter filter : deviceMonitorQuery.getFilter()) {
                if (!filter.getValue().equals("") && filter.getActive()) {
                    if (filter.getPredicate().equalsIgnoreCase("testName")) {
                        logger.debug("filter by test name ");

                        filterByName = " NAME LIKE ?" ;
                        nameFilterValue = filter.getValue();

                        filterFoundFlag = true;
                    }
                }
            }

			if (filterFoundFlag) {
			    strQUERY += " AND ";
                if (!filterByName.equals(""))
					strQUERY += filterByName;
            }

            // Only testName sorts by name; any other sort key orders by session ID.
            if (deviceMonitorQuery.getSort().equalsIgnoreCase("testName"))
                strQUERY += " ORDER BY NAME ";
            else
                strQUERY += " ORDER BY ID ";

            // DESC applies to whichever single ordering column was chosen just above.
            if (deviceMonitorQuery.getReverse())
			    strQUERY += isDesc ;

			logger.debug("" + strQUERY);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			// backupTypeId binds OPTION_ID, and the optional name pattern takes placeholder 2.
			preparedStatement.setInt(1, backupTypeId);
			if (nameFilterValue != null)
				preparedStatement.setString(2, "%" + nameFilterValue + "%");

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				DeviceMonitorToShow deviceMonitor = new DeviceMonitorToShow();

				deviceMonitor.setSessionId(resultSet.getInt("ID"));
				deviceMonitor.setTestName(resultSet.getString("NAME"));
				deviceMonitor.setIntervalType(resultSet
						.getString("MONITOR_INTERVAL_TYPE"));
				deviceMonitor.setIntervalValue(resultSet
						.getInt("MONITOR_RUN_INTERVAL"));
				deviceMonitor.setDeviceMonitorId(0);
				deviceMonitor.setFailureReason("");
				deviceMonitor.setEnable(true);

				// Here an empty interval type also falls back to "Minutes". The device-level lists
				// check only for null.
				if (resultSet.getString("MONITOR_INTERVAL_TYPE") == null
						|| resultSet.getString("MONITOR_INTERVAL_TYPE").equals("")) {
					deviceMonitor.setIntervalType("Minutes");
				}

				if (resultSet.getObject("MONITOR_RUN_INTERVAL") == null)
					deviceMonitor.setIntervalValue(0);

				deviceMonitorList.add(deviceMonitor);
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		logger.debug("Ending getDeviceMonitorListByBackupType by backup type ID: " + backupTypeId);
		return deviceMonitorList;
	}

	/**
	 * Lists the device assignments of the given sessions, limited to one site's devices when
	 * siteId is above zero. Each entry carries the monitor ID, device, session, host, enable flag
	 * and interval value.
	 */
	@Override
	public List<DeviceMonitorToShow> getDeviceMonitorListBySessionId(int siteId, int[] sessionIds) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		List<DeviceMonitorToShow> devicesPerMonitorList = new ArrayList<>();

		// The IN list is seeded with 0, so an empty array still yields valid SQL. Example: {4, 7}
		// gives " (0, 4, 7) ". The IDs are written into the SQL text, and only the site is bound.
		String sessionIdList = " (0";
		for (Integer id : sessionIds)
			sessionIdList += ", " + id;
		sessionIdList += ") ";

		try {
			// The inner join leaves out monitors whose device row no longer exists.
			String strQUERY = " SELECT DM.ID, D.DEVICE_ID, DM.SESSION_ID, D.DEVICE_NAME, D.HOST, DM.ENABLE, INTERVAL_VALUE " +
					" FROM DEVICE_MONITOR AS DM " +
					" INNER JOIN DEVICES AS D ON DM.DEVICE_ID = D.DEVICE_ID " +
					" WHERE SESSION_ID IN " + sessionIdList;
			if (siteId > 0)
				strQUERY += " AND D.SITE_ID = ? ";

			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			if (siteId > 0)
				preparedStatement.setInt(1, siteId);
			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				DeviceMonitorToShow device = new DeviceMonitorToShow();
				device.setDeviceMonitorId(resultSet.getInt("ID"));
				device.setDeviceId(resultSet.getInt("DEVICE_ID"));
				device.setSessionId(resultSet.getInt("SESSION_ID"));
				device.setDeviceName(resultSet.getString("DEVICE_NAME"));
				device.setDeviceIp(resultSet.getString("HOST"));
				device.setEnable(resultSet.getBoolean("ENABLE"));
				device.setIntervalValue(resultSet.getInt("INTERVAL_VALUE"));

				devicesPerMonitorList.add(device);
			}

		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return devicesPerMonitorList;
	}

	/**
	 * Returns one monitor's settings, or null when no row matches. With siteId above zero it also
	 * returns null when the device's SITE_ID is not that site. The returned monitor ID is the
	 * argument, not a column read back.
	 */
	@Override
	public DeviceMonitorHealthCheck getDeviceMonitorById(int siteId, int deviceMonitorId) throws SQLException {

		logger.debug("Starting getDeviceMonitorById by monitor device ID: " + deviceMonitorId);

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		DeviceMonitorHealthCheck deviceMonitor = null;

		try {
			String query = "SELECT DM.DEVICE_ID, SESSION_ID, INTERVAL_TYPE, INTERVAL_VALUE, ENABLE, SEVERITY, FAILURE_COUNT, LAST_STATUS " +
					" FROM DEVICE_MONITOR AS DM LEFT JOIN DEVICES AS D ON DM.DEVICE_ID=D.DEVICE_ID " +
					" WHERE ID=? ";

			// The site condition reads SITE_ID through the LEFT JOIN to DEVICES. A monitor whose
			// device row is missing has a null SITE_ID and is excluded whenever siteId is above
			// zero.
			if (siteId > 0)
				query += " AND SITE_ID=? ";

			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, deviceMonitorId);
			if (siteId > 0)
				preparedStatement.setInt(2, siteId);
			resultSet = preparedStatement.executeQuery();

			// Only the first matching row is used. Severity is set separately because the
			// constructor has no parameter for it.
			if (resultSet.next()) {
				deviceMonitor = new DeviceMonitorHealthCheck(
						deviceMonitorId,
						resultSet.getInt("DM.DEVICE_ID"),
						resultSet.getInt("SESSION_ID"),
						resultSet.getInt("INTERVAL_VALUE"),
						resultSet.getString("INTERVAL_TYPE"),
						resultSet.getBoolean("ENABLE"),
						resultSet.getString("LAST_STATUS"));

				deviceMonitor.setSEVERITY(resultSet.getInt("SEVERITY"));
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return deviceMonitor;
	}


	/**
	 * Returns every monitor of a device, enabled or not, with the device ID taken from the
	 * argument.
	 */
	@Override
	public List<DeviceMonitorHealthCheck> selectDeviceMonitorByDeviceId(int deviceId) {
		logger.debug("Starting selectDeviceMonitorByDeviceId: " + deviceId);
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		List<DeviceMonitorHealthCheck> deviceMonitors = new ArrayList<>();

		try {
			String strQUERY = "SELECT ID, DEVICE_ID, SESSION_ID, INTERVAL_TYPE, INTERVAL_VALUE, SEVERITY, ENABLE, LAST_STATUS FROM DEVICE_MONITOR WHERE DEVICE_ID=? ";

			logger.debug(strQUERY);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, deviceId);

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				DeviceMonitorHealthCheck deviceMonitorHealthCheck = new DeviceMonitorHealthCheck(
						resultSet.getInt("ID"),
						deviceId,
						resultSet.getInt("SESSION_ID"),
						resultSet.getInt("INTERVAL_VALUE"),
						resultSet.getString("INTERVAL_TYPE"),
						resultSet.getBoolean("ENABLE"),
						resultSet.getString("LAST_STATUS"));
				deviceMonitorHealthCheck.setSEVERITY(resultSet.getInt("SEVERITY"));
				deviceMonitors.add(deviceMonitorHealthCheck);
			}
		} catch (SQLException e) {
			// The error is logged and not rethrown. The caller gets the rows read before the
			// failure, or an empty list.
			logger.error("Exception in getDeviceMonitorByDeviceId: ", e);
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return deviceMonitors;
	}

	/**
	 * ENABLE and LAST_STATUS are not selected, so those fields of the result stay as the
	 * no-argument constructor leaves them.
	 */
	@Override
	public DeviceMonitorHealthCheck selectMonitorBySessionAndDeviceIds(int deviceId, int sessionId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		DeviceMonitorHealthCheck monitor = null;

		try {
			String strQUERY = "SELECT ID, DEVICE_ID, SESSION_ID, INTERVAL_TYPE, INTERVAL_VALUE, SEVERITY FROM DEVICE_MONITOR " +
					"WHERE DEVICE_ID = ? AND SESSION_ID = ?";

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, deviceId);
			preparedStatement.setInt(2, sessionId);

			resultSet = preparedStatement.executeQuery();

			// Only the first matching monitor is used. Returns null when none matches. An SQL
			// error is logged and rethrown.
			if (resultSet.next()) {
				monitor = new DeviceMonitorHealthCheck();
				monitor.setDEVICE_MONITOR_ID(resultSet.getInt("ID"));
				monitor.setDEVICE_ID(resultSet.getInt("DEVICE_ID"));
				monitor.setSESSION_ID(resultSet.getInt("SESSION_ID"));
				monitor.setINTERVAL_TYPE(resultSet.getString("INTERVAL_TYPE"));
				monitor.setINTERVAL_VALUE(resultSet.getInt("INTERVAL_VALUE"));
				monitor.setSEVERITY(resultSet.getInt("SEVERITY"));
			}
		} catch (SQLException e) {
			logger.error("Exception in getDeviceMonitorByDeviceId: ", e);
			throw e;
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return monitor;
	}

	/**
	 * Inserts one DEVICE_MONITOR row per entry, plus that entry's dynamic fields, all in one
	 * transaction. Generated IDs are written back into the passed objects: the monitor ID on each
	 * entry, and the monitor ID and own ID on each field. Returns "save" once everything is
	 * committed.
	 */
	@Override
	public String saveDeviceMonitorsWithDynamicFields(int deviceId, DeviceMonitorToShow[] deviceMonitorsToShow) throws Exception {

		logger.debug("Starting getDeviceMonitorById . ");

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;

		try {
			// Start Transaction
			connection = dbManager.getConnection();
			// With auto-commit off, no insert becomes visible to other connections until the
			// single commit after the loop.
			connection.setAutoCommit(false);

			for (int i = 0; i < deviceMonitorsToShow.length; i++) {
				DeviceMonitorToShow deviceMonitorToShow = deviceMonitorsToShow[i];
				// Insert monitor assign to device
				dbManager.close(null, preparedStatement, generatedKeys);
				preparedStatement = connection.prepareStatement(
						"INSERT INTO DEVICE_MONITOR ( DEVICE_ID, SESSION_ID, INTERVAL_TYPE, INTERVAL_VALUE, SEVERITY, ENABLE, FAILURE_COUNT, LAST_STATUS ) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
						Statement.RETURN_GENERATED_KEYS);

				int statementIndex = 1;

				preparedStatement.setInt(statementIndex++, deviceId);

				// A session ID of 0 is stored as SQL NULL rather than 0.
				if (deviceMonitorToShow.getSessionId() != 0)
					preparedStatement.setInt(statementIndex++, deviceMonitorToShow.getSessionId());
				else
					preparedStatement.setNull(statementIndex++, java.sql.Types.INTEGER);

				// This insert lists SEVERITY before ENABLE, the reverse of insertDeviceMonitor.
				// The bindings follow each statement's own column list.
				preparedStatement.setString(statementIndex++, deviceMonitorToShow.getIntervalType());
				preparedStatement.setInt(statementIndex++, deviceMonitorToShow.getIntervalValue());
				preparedStatement.setInt(statementIndex++, deviceMonitorToShow.getSeverityAlerts());
				preparedStatement.setBoolean(statementIndex++, deviceMonitorToShow.getEnable());
				// A new monitor starts with FAILURE_COUNT 0 and a NULL LAST_STATUS.
				preparedStatement.setInt(statementIndex++, 0);
				preparedStatement.setString(statementIndex++, null);

				int affectedRows = preparedStatement.executeUpdate();

				// An insert that affects no rows aborts the whole batch with an SQLException
				// before the commit.
				if (affectedRows == 0) {
					throw new SQLException("Error saving Device Monitor.");
				}

				generatedKeys = preparedStatement.getGeneratedKeys();

				// If the driver returns no key, the entry keeps whatever monitor ID it already
				// held, and its dynamic fields are linked to that value.
				if (generatedKeys.next()) {
					deviceMonitorToShow.setDeviceMonitorId(generatedKeys.getInt(1));
				}

				// getDynamicFields must not return null, because the loop iterates it directly.
				// Null entries inside it are skipped.
				for (MonitorDynamicField field : deviceMonitorToShow.getDynamicFields()) {
					if (field == null)
						continue;

					// Each field is linked to the monitor ID obtained just above. That is why
					// fields are inserted only after their monitor row.
					field.setDeviceMonitorID(deviceMonitorToShow.getDeviceMonitorId());

					dbManager.close(null, preparedStatement, generatedKeys);
					preparedStatement = connection.prepareStatement(
							"INSERT INTO MONITOR_DYNAMIC_FIELDS (deviceMonitorID, sessionID, environmentVariableName, customValue, customEnabled, uiName) VALUES (?, ?, ?, ?, ?, ?)",
							Statement.RETURN_GENERATED_KEYS);

					preparedStatement.setInt(1, field.getDeviceMonitorID());
					preparedStatement.setInt(2, field.getSessionID());
					preparedStatement.setString(3, field.getEnviromentVariable());
					preparedStatement.setString(4, field.getCustomValue());
					preparedStatement.setInt(5, field.getCustomEnabled());
					preparedStatement.setString(6, field.getUiName());

					affectedRows = preparedStatement.executeUpdate();
					if (affectedRows == 0) {
						// Field failures raise BackupException, while monitor failures raise
						// SQLException. Both end the method before the commit, which is why it
						// declares Exception.
						throw new BackupException("Insert new monitor dynamic field failed, no rows affected.");
					}

					generatedKeys = preparedStatement.getGeneratedKeys();

					if (generatedKeys.next()) {
						field.setID(generatedKeys.getInt(1));
					} else {
						// Unlike the monitor insert, a field insert that returns no generated key
						// is treated as a failure.
						throw new BackupException("Insert new monitor dynamic field failed, no generated key obtained.");
					}
				}
			}

			// The single commit covers every monitor and field inserted in the loop.
			connection.commit();
		} finally {
			dbManager.close(connection, preparedStatement, generatedKeys);
		}

		return "save";
	}


	/**
	 * Inserts one monitor on a connection used with its default commit mode. It returns the same
	 * object with its new ID, or null when no row is inserted or an SQL error occurs; the error is
	 * logged, not rethrown.
	 */
	@Override
	public DeviceMonitorToShow insertDeviceMonitor(int deviceId, DeviceMonitorToShow deviceMonitorToShow) throws SQLException {
		logger.debug("Starting getDeviceMonitorById . ");

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;

		try {
			connection = dbManager.getConnection();

			// Insert monitor assign to device
			preparedStatement = connection.prepareStatement(
					"INSERT INTO DEVICE_MONITOR ( DEVICE_ID, SESSION_ID, INTERVAL_TYPE, INTERVAL_VALUE, ENABLE, SEVERITY, FAILURE_COUNT, LAST_STATUS ) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
					Statement.RETURN_GENERATED_KEYS);

			int statementIndex = 1;

			preparedStatement.setInt(statementIndex++, deviceId);

			if (deviceMonitorToShow.getSessionId() != 0)
				preparedStatement.setInt(statementIndex++, deviceMonitorToShow.getSessionId());
			else
				preparedStatement.setNull(statementIndex++, java.sql.Types.INTEGER);

			preparedStatement.setString(statementIndex++, deviceMonitorToShow.getIntervalType());
			preparedStatement.setInt(statementIndex++, deviceMonitorToShow.getIntervalValue());
			preparedStatement.setBoolean(statementIndex++, deviceMonitorToShow.getEnable());
			preparedStatement.setInt(statementIndex++, deviceMonitorToShow.getSeverityAlerts());
			preparedStatement.setInt(statementIndex++, 0);
			preparedStatement.setString(statementIndex++, null);

			int affectedRows = preparedStatement.executeUpdate();

			// Zero affected rows returns null without reading keys. The finally block still
			// releases the connection and statement.
			if (affectedRows == 0) {
				return null;
			}

			generatedKeys = preparedStatement.getGeneratedKeys();
			if (generatedKeys.next()) {
				deviceMonitorToShow.setDeviceMonitorId(generatedKeys.getInt(1));
			}
		} catch (SQLException e) {
			// SQL errors are swallowed here. Callers see only the null return.
			logger.error("Saving DEVICE_MONITOR failed. Error: ", e);
			return null;
		} finally {
			dbManager.close(connection, preparedStatement, generatedKeys);
		}

		return deviceMonitorToShow;
	}

	/**
	 * Updates one monitor's enable flag, interval and severity, plus each dynamic field's custom
	 * value, in one transaction. Returns "save" after the commit.
	 */
	@Override
	public String updateDeviceMonitorWithDynamicFields(int siteId, DeviceMonitorToShow deviceMonitorToShow) throws Exception {
		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {
			// Start Transaction
			connection = dbManager.getConnection();
			connection.setAutoCommit(false);

			// Update monitor assigned to device
			String query = "UPDATE DEVICE_MONITOR SET ENABLE=?, INTERVAL_TYPE=?, INTERVAL_VALUE=?, SEVERITY=? WHERE ID=? ";
			// With a site, the update matches only when the monitor's device belongs to that site.
			// Otherwise zero rows change and the method throws below.
			if (siteId > 0)
				query += " AND DEVICE_ID IN ( SELECT DISTINCT DEVICE_ID FROM DEVICES WHERE SITE_ID=? ) ";

			logger.debug(query);

			int statementIndex = 1;

			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setBoolean(statementIndex++, deviceMonitorToShow.getEnable());
			preparedStatement.setString(statementIndex++, deviceMonitorToShow.getIntervalType());
			preparedStatement.setInt(statementIndex++, deviceMonitorToShow.getIntervalValue());
			preparedStatement.setInt(statementIndex++, deviceMonitorToShow.getSeverityAlerts());
			// The monitor ID binds after the four SET values, and the site follows it as the last
			// placeholder.
			preparedStatement.setInt(statementIndex++, deviceMonitorToShow.getDeviceMonitorId());
			if (siteId > 0)
				preparedStatement.setInt(statementIndex++, siteId);

			int affectedRows = preparedStatement.executeUpdate();

			// A missing monitor, or one outside the site, ends the method here, before any dynamic
			// field is touched.
			if (affectedRows == 0) {
				throw new SQLException("Error updating Device Monitor.");
			}

			// Only customValue changes, matched by each field's own ID. Fields must already exist,
			// since an update hitting no row throws BackupException and the commit is skipped.
			for (MonitorDynamicField field : deviceMonitorToShow.getDynamicFields()) {
				query = " UPDATE MONITOR_DYNAMIC_FIELDS SET customValue=? WHERE ID=? ";

				logger.debug(query);

				preparedStatement = connection.prepareStatement(query);
				preparedStatement.setString(1, field.getCustomValue());
				preparedStatement.setInt(2, field.getID());

				affectedRows = preparedStatement.executeUpdate();
				if (affectedRows == 0) {
					throw new BackupException("Error updating monitor dynamic field by id.");
				}
			}

			// Commit transaction
			connection.commit();
		} finally {
			dbManager.close(connection, preparedStatement);
		}

		return "save";
	}

	/**
	 * Removes the rows tied to one session: the run history of its device monitors, the session's
	 * commands, then its DEVICE_MONITOR rows. All three run in one transaction. The SESSIONS row
	 * itself is left in place.
	 */
	@Override
	public void deleteDeviceMonitorByMonitorId(int sessionId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {
			// Start Transaction
			connection = dbManager.getConnection();
			connection.setAutoCommit(false);

			// This multi-table DELETE removes only the DBH rows. It runs first because it finds
			// them by joining DEVICE_MONITOR, whose rows are deleted last.
			String strQUERY = " DELETE DBH FROM DEVICE_BACKUP_HISTORY AS DBH INNER JOIN DEVICE_MONITOR AS DM ON DBH.DEVICE_MONITOR_ID = DM.ID WHERE DM.SESSION_ID = ? ";

			logger.debug("" + strQUERY);

			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, sessionId);

			preparedStatement.executeUpdate();

			// Commands are keyed by session ID directly, so this delete does not depend on the
			// monitor rows.
			strQUERY = "DELETE FROM SESSIONCOMMANDS WHERE SESSION_ID=?";

			logger.debug("" + strQUERY);

			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, sessionId);

			preparedStatement.executeUpdate();

			// Deleting the monitor rows last keeps the history join above able to match them.
			strQUERY = "DELETE FROM DEVICE_MONITOR WHERE SESSION_ID=?";

			logger.debug("" + strQUERY);

			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, sessionId);

			preparedStatement.executeUpdate();

			// Commit transaction
			connection.commit();
		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Lists failed or suspect runs still flagged ACKNOWLEDGE=1, with their monitor, session and
	 * device, optionally for one site and paged. updateMonitorAcknowledge sets the flag to 0,
	 * which removes rows from this list.
	 */
	@Override
	public List<DeviceMonitorToShow> selectMonitoringList(int offset, int limit, int siteId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		List<DeviceMonitorToShow> result = new ArrayList<>();

		try {
			// The WHERE conditions on DBH turn the LEFT JOIN into a filter: devices with no such
			// history row produce no output.
			String query = " SELECT S.NAME AS SESSION_NAME, DM.ID AS MONITOR_ID, DBH.DEVICE_ID, DM.SESSION_ID, D.DEVICE_NAME, D.HOST, DBH.ID AS HISTORY_ID, DBH.BEGINTIMESTAMP, DBH.STATUS, DBH.STATUSREASON, DM.INTERVAL_TYPE, DM.INTERVAL_VALUE " +
					" FROM DEVICES AS D " +
					" LEFT JOIN DEVICE_BACKUP_HISTORY AS DBH ON D.DEVICE_ID = DBH.DEVICE_ID " +
					" LEFT JOIN DEVICE_MONITOR AS DM ON DBH.DEVICE_MONITOR_ID = DM.ID " +
					" LEFT JOIN SESSIONS AS S ON DM.SESSION_ID = S.ID " +
					" WHERE DBH.ACKNOWLEDGE = 1 AND DBH.STATUS IN ('FAILURE','SUSPECT') "; // Get all failure or suspect monitors that acknowledge = 1

			if (siteId > 0)
				query += " AND D.SITE_ID=? ";

			// Paging is added only for a positive limit. With a limit of 0 all rows come back and
			// offset is ignored. Example: offset 20 and limit 10 give "LIMIT 10 OFFSET 20".
			if (limit > 0) {
				query += " LIMIT ? OFFSET ? ";
			}

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			// The site binds first, then limit and offset, matching the order the clauses were
			// appended.
			int statementIndex = 1;

			if (siteId > 0)
				preparedStatement.setInt(statementIndex++, siteId);

			if (limit > 0) {
				preparedStatement.setInt(statementIndex++, limit);
				// offset takes the last placeholder, so the index is not advanced after it.
				preparedStatement.setInt(statementIndex, offset);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				DeviceMonitorToShow deviceMonitor = new DeviceMonitorToShow();
				deviceMonitor.setTestName(resultSet.getString("SESSION_NAME"));
				deviceMonitor.setDeviceMonitorId(resultSet.getInt("MONITOR_ID"));
				deviceMonitor.setDeviceId(resultSet.getInt("DBH.DEVICE_ID"));
				deviceMonitor.setSessionId(resultSet.getInt("DM.SESSION_ID"));
				deviceMonitor.setDeviceName(resultSet.getString("D.DEVICE_NAME"));
				deviceMonitor.setDeviceIp(resultSet.getString("D.HOST"));
				deviceMonitor.setDeviceBackupHistoryId(resultSet.getInt("HISTORY_ID"));
				deviceMonitor.setExecutionDate(resultSet.getTimestamp("DBH.BEGINTIMESTAMP"));
				deviceMonitor.setStatus(resultSet.getString("DBH.STATUS"));
				deviceMonitor.setFailureReason(resultSet.getString("DBH.STATUSREASON"));
				deviceMonitor.setIntervalType(resultSet.getString("DM.INTERVAL_TYPE"));
				deviceMonitor.setIntervalValue(resultSet.getInt("DM.INTERVAL_VALUE"));

				result.add(deviceMonitor);
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}

	/**
	 * Overwrites one monitor's interval type and value. Returns "save", or a fixed error message
	 * when no row matches or an SQL error occurs; it never throws SQLException.
	 */
	@Override
	public String saveOverrideInterval(int monitorDeviceId, String type, int value) {

		logger.debug("Starting saveOverrideInterval by monitor device ID: " + monitorDeviceId);

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;

		try {
			String strQUERY = "UPDATE DEVICE_MONITOR SET INTERVAL_TYPE=?, INTERVAL_VALUE=?  WHERE ID =? ";

			logger.debug(strQUERY);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setString(1, type);
			preparedStatement.setInt(2, value);
			preparedStatement.setInt(3, monitorDeviceId);

			int affectedRows = preparedStatement.executeUpdate();

			// An unknown monitor ID updates nothing and yields the same message as a database
			// error.
			if (affectedRows == 0) {
				return "Unable to save override interval";
			}
		} catch (SQLException e) {
			logger.error("Exception in saveOverrideInterval ", e);
			return "Unable to save override interval";
		} finally {
			dbManager.close(connection, preparedStatement, generatedKeys);
		}

		logger.debug("Ending saveOverrideInterval by monitor device ID: " + monitorDeviceId);

		return "save";
	}

	/**
	 * Returns every monitor that is enabled both on itself and on its device. An empty list means
	 * none qualify. On an SQL error it returns null, which callers must tell apart from empty.
	 */
	@Override
	public List<DeviceMonitorHealthCheck> selectAllEnabledMonitors() {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		List<DeviceMonitorHealthCheck> deviceMonitorHealthChecks = new ArrayList<>();

		logger.debug("Starting to extract all enabled monitors");

		try {
			// The inner join means a monitor whose device row is missing is never returned.
			String strQUERY = " SELECT ID, DM.DEVICE_ID, SESSION_ID, INTERVAL_TYPE, INTERVAL_VALUE, ENABLE, FAILURE_COUNT, LAST_STATUS, SEVERITY " +
					" FROM DEVICE_MONITOR AS DM INNER JOIN DEVICES AS D ON DM.DEVICE_ID = D.DEVICE_ID " +
					" WHERE DM.ENABLE = 1 AND D.ENABLE_MONITOR = 1 ";
			logger.debug(strQUERY);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				DeviceMonitorHealthCheck deviceMonitorHealthCheck = new DeviceMonitorHealthCheck(
						resultSet.getInt("ID"),
						resultSet.getInt("DEVICE_ID"),
						resultSet.getInt("SESSION_ID"),
						resultSet.getInt("INTERVAL_VALUE"),
						resultSet.getString("INTERVAL_TYPE"),
						resultSet.getBoolean("ENABLE"),
						resultSet.getString("LAST_STATUS"));
				deviceMonitorHealthCheck.setSEVERITY(resultSet.getInt("SEVERITY"));
				deviceMonitorHealthChecks.add(deviceMonitorHealthCheck);
			}
			logger.debug("Finished extraction all enabled monitors");
		} catch (SQLException e) {
			logger.error("Exception in selectAllEnabledMonitors", e);
			// The null return replaces the partly built list. The finally block still runs before
			// the method returns.
			return null;
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return deviceMonitorHealthChecks;
	}

	/**
	 * Same selection as selectAllEnabledMonitors, but for one device and optionally one site. SQL
	 * errors propagate here instead of becoming null.
	 */
	@Override
	public List<DeviceMonitorHealthCheck> selectAllEnabledMonitorsForDevice(int siteId, int deviceId) throws SQLException {
		List<DeviceMonitorHealthCheck> result = new ArrayList<>();

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			String query = " SELECT ID, DM.DEVICE_ID, SESSION_ID, INTERVAL_TYPE, INTERVAL_VALUE, ENABLE, FAILURE_COUNT, LAST_STATUS, SEVERITY " +
					" FROM DEVICE_MONITOR AS DM INNER JOIN DEVICES AS D ON DM.DEVICE_ID = D.DEVICE_ID " +
					" WHERE D.DEVICE_ID = ? AND DM.ENABLE = 1 AND D.ENABLE_MONITOR = 1 ";

			if (siteId > 0)
				query += " AND SITE_ID=? ";

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, deviceId);
			if (siteId > 0)
				preparedStatement.setInt(2, siteId);

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				DeviceMonitorHealthCheck deviceMonitorHealthCheck = new DeviceMonitorHealthCheck(
						resultSet.getInt("ID"),
						resultSet.getInt("DEVICE_ID"),
						resultSet.getInt("SESSION_ID"),
						resultSet.getInt("INTERVAL_VALUE"),
						resultSet.getString("INTERVAL_TYPE"),
						resultSet.getBoolean("ENABLE"),
						resultSet.getString("LAST_STATUS"));
				deviceMonitorHealthCheck.setSEVERITY(resultSet.getInt("SEVERITY"));

				result.add(deviceMonitorHealthCheck);
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return result;

	}

	/**
	 * Lists Monitor executions that have not finished: status PENDING, ENQUEUED, STARTED or
	 * RUNNING. Each entry carries history ID, device, monitor and status.
	 */
	@Override
	public List<DeviceHistory> selectAllRunningMonitors() {
		List<DeviceHistory> result = new ArrayList<>();

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			// The join to DEVICES keeps only history rows whose device still exists.
			String strQuery = "SELECT ID, D.DEVICE_ID, DEVICE_MONITOR_ID, STATUS " +
					" FROM DEVICE_BACKUP_HISTORY AS DBH JOIN DEVICES AS D ON D.DEVICE_ID = DBH.DEVICE_ID " +
					" WHERE EXECUTIONTYPE = 'Monitor' AND STATUS IN ('PENDING','ENQUEUED','STARTED','RUNNING') ";

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQuery);

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				DeviceHistory runningMonitor = new DeviceHistory();

				runningMonitor.setID(resultSet.getInt("ID"));
				runningMonitor.setDEVICE_ID(resultSet.getInt("DEVICE_ID"));
				runningMonitor.setDEVICE_MONITOR_ID(resultSet.getInt("DEVICE_MONITOR_ID"));
				runningMonitor.setSTATUS(resultSet.getString("STATUS"));

				result.add(runningMonitor);
			}
		} catch (SQLException e) {
			logger.error("Failed to get running monitor from device backup history");
			// An SQL error returns null here, while selectAllRunningMonitorsForDevice returns an
			// empty list in the same case.
			return null;
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}

	/**
	 * Lists one device's unfinished Monitor executions, with the same statuses as
	 * selectAllRunningMonitors. Unlike that query there is no DEVICES join. An SQL error yields an
	 * empty list.
	 */
	@Override
	public List<DeviceHistory> selectAllRunningMonitorsForDevice(int deviceId) {
		List<DeviceHistory> result = new ArrayList<>();

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			String query = " SELECT ID, DEVICE_ID, DEVICE_MONITOR_ID, STATUS FROM DEVICE_BACKUP_HISTORY " +
					" WHERE EXECUTIONTYPE = 'Monitor' AND STATUS IN ('PENDING','ENQUEUED','STARTED','RUNNING') AND DEVICE_ID=? ";

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, deviceId);

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				DeviceHistory runningMonitor = new DeviceHistory();

				runningMonitor.setID(resultSet.getInt("ID"));
				runningMonitor.setDEVICE_ID(resultSet.getInt("DEVICE_ID"));
				runningMonitor.setDEVICE_MONITOR_ID(resultSet.getInt("DEVICE_MONITOR_ID"));
				runningMonitor.setSTATUS(resultSet.getString("STATUS"));

				result.add(runningMonitor);
			}
		} catch (SQLException e) {
			logger.error("Failed to get running monitor from device backup history");
			// A failed query looks the same as a device with nothing running.
			return new ArrayList<>();
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}

	/**
	 * Lists monitor notifications, optionally limited to one site and to names containing
	 * filterText. The offset and limit arguments do not appear in the query. SQL errors are logged
	 * and the rows read so far are returned.
	 */
	@Override
	public List<MonitorNotification> getMonitorNotificationsList(int offset, int limit, String filterText, int siteId) {
		logger.debug("Starting getMonitorNotificationsList with siteId: " + siteId);
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		List<MonitorNotification> monitorNotifications = new ArrayList<>();

		try {
			String query = "SELECT ID,NAME,EMAIL,SYSLOG,SNMP,ALERTS,CREATION_DATE,MODIFICATION_DATE,SITE_ID FROM MONITOR_NOTIFICATION";

			// The site ID is written into the SQL text. That keeps the name pattern as the only
			// placeholder, so it binds at index 1 in both branches.
			if (siteId > 0) {
				query += " WHERE SITE_ID=" + siteId;
				if (filterText != null && !filterText.isEmpty()) {
					query += " AND NAME LIKE ?";
				}
			} else {
				if (filterText != null && !filterText.isEmpty()) {
					query += " WHERE NAME LIKE ?";
				}
			}

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			// The same null-or-empty test decides both whether the LIKE clause was added and
			// whether its value is bound.
			int statementIndex = 1;

			if (filterText != null && !filterText.isEmpty()){
				preparedStatement.setString(statementIndex++, "%" + filterText + "%");
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				String siteName = "Global";
				// For each row with a nonzero SITE_ID, the site manager bean is fetched from the
				// static application context and queried separately. A stored NULL SITE_ID reads
				// as 0 and skips the lookup.
				Site site = resultSet.getInt("SITE_ID") == 0 ? null : ((IDBSiteManager) BackBoxSpringController.appContext.getBean("dbSiteManager")).selectById(resultSet.getInt("SITE_ID"));

				if (site != null && resultSet.getInt("SITE_ID") != 0)
					siteName = site.getName();

				MonitorNotification monitorNotification = new MonitorNotification(
						resultSet.getInt("ID"),
						resultSet.getString("NAME"),
						resultSet.getInt("EMAIL"),
						resultSet.getInt("SYSLOG"),
						resultSet.getInt("SNMP"),
						resultSet.getInt("ALERTS"),
						resultSet.getTimestamp("CREATION_DATE"),
						resultSet.getTimestamp("MODIFICATION_DATE"),
						resultSet.getInt("SITE_ID"),
						siteName);

				monitorNotifications.add(monitorNotification);
			}
		} catch (SQLException e) {
			logger.error("Exception in getMonitorNotificationsList: ", e);
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		logger.debug("Ending getMonitorNotificationsList with siteId: " + siteId);
		return monitorNotifications;
	}

	/**
	 * Deletes one notification. With siteId above zero it deletes only if the notification belongs
	 * to that site. Linked item and user rows are not touched here.
	 */
	@Override
	public void delete(int siteId, int monitorNotificationId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {
			String strQUERY = " DELETE FROM MONITOR_NOTIFICATION WHERE ID=? ";
			if (siteId > 0)
				strQUERY += " AND SITE_ID=? ";

			logger.debug(strQUERY);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, monitorNotificationId);
			if (siteId > 0)
				preparedStatement.setInt(2, siteId);

			preparedStatement.executeUpdate();

		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Deletes several notifications with their item and user links in one transaction. It is
	 * limited to one site's notifications when siteId is above zero.
	 */
	@Override
	public void deleteMonitorNotifications(int[] monitorNotificationIdList, int siteId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;

		// A null or empty array returns before any connection is opened.
		if (monitorNotificationIdList == null || monitorNotificationIdList.length == 0) {
			return;
		}

		try {
			connection = dbManager.getConnection();

			// Start Transaction
			connection.setAutoCommit(false);

			int size = monitorNotificationIdList.length;
			// Builds the shared IN list from the IDs. Example: {3, 8} gives "(3,8) ". The same
			// text is reused in all three deletes.
			String idIn = "(";

			for (int i = 0; i < size; i++) {
				idIn += monitorNotificationIdList[i];

				if ((i + 1) < size) {
					idIn += ",";
				}
			}
			idIn += ") ";

			// The link tables are cleared first. Their site check reads MONITOR_NOTIFICATION,
			// which must still hold the rows being deleted.
			String strQUERY = " DELETE FROM ITEMS_IN_MONITOR_NOTIFICATION WHERE MONITOR_NOTIFICATION_ID IN " + idIn;
			if (siteId > 0)
				strQUERY += " AND MONITOR_NOTIFICATION_ID IN ( SELECT ID FROM MONITOR_NOTIFICATION WHERE SITE_ID=? ) ";
			logger.debug(strQUERY);

			preparedStatement = connection.prepareStatement(strQUERY);
			if (siteId > 0)
				preparedStatement.setInt(1, siteId);

			preparedStatement.executeUpdate();

			strQUERY = " DELETE FROM USERS_IN_MONITOR_NOTIFICATION WHERE MONITOR_NOTIFICATION_ID IN " + idIn;
			if (siteId > 0)
				strQUERY += " AND MONITOR_NOTIFICATION_ID IN ( SELECT ID FROM MONITOR_NOTIFICATION WHERE SITE_ID=? ) ";

			logger.debug(strQUERY);

			preparedStatement = connection.prepareStatement(strQUERY);
			if (siteId > 0)
				preparedStatement.setInt(1, siteId);

			preparedStatement.executeUpdate();

			// The notifications go last, after both link tables no longer point at them. The
			// commit below applies all three deletes together.
			strQUERY = " DELETE FROM MONITOR_NOTIFICATION WHERE ID IN " + idIn;
			if (siteId > 0)
				strQUERY += " AND SITE_ID=? ";

			logger.debug(strQUERY);

			preparedStatement = connection.prepareStatement(strQUERY);
			if (siteId > 0)
				preparedStatement.setInt(1, siteId);

			preparedStatement.executeUpdate();
			connection.commit();

		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Counts notifications with the same site and name filters as getMonitorNotificationsList, but
	 * with the site bound as a parameter. Returns 0 when the query fails.
	 */
	@Override
	public int getMonitorNotificationSize(String filterText, int siteId) {
		logger.debug("Starting getMonitorNotificationSize with siteId: " + siteId);
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		int result = 0;
		try {
			String query = "SELECT COUNT(*) AS SIZE FROM MONITOR_NOTIFICATION";
			// A siteId above 0 adds the site condition. The parameter
			// positions shift by one when it does.
			if (siteId > 0) {
				query += " WHERE SITE_ID=?";
				if (filterText != null && !filterText.isEmpty())
					query += " AND NAME LIKE ?";
			} else {
				if (filterText != null && !filterText.isEmpty())
					query += " WHERE NAME LIKE ?";
			}

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			// Binding repeats the branch structure of the query, so each value lands on the
			// placeholder its clause added.
			if (siteId > 0) {
				preparedStatement.setInt(1, siteId);
				if (filterText != null && !filterText.isEmpty())
					preparedStatement.setString(2, "%" + filterText + "%");
			} else {
				if (filterText != null && !filterText.isEmpty())
					preparedStatement.setString(1, "%" + filterText + "%");
			}

			resultSet = preparedStatement.executeQuery();

			if (resultSet.next()) {
				result = resultSet.getInt("SIZE");
			}
		} catch (SQLException e) {
			logger.error("Exception in getMonitorNotificationSize", e);
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		logger.debug("Ending getMonitorNotificationSize with siteId: " + siteId);
		return result;
	}

	/**
	 * Inserts a notification and returns a copy made with the copy constructor, after the
	 * generated ID has also been set on the passed object. Zero affected rows or a missing key
	 * throws SQLException.
	 */
	@Override
	public MonitorNotification insertMonitorNotification(MonitorNotification monitorNotification) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;

		MonitorNotification result = null;

		try {
			connection = dbManager.getConnection();

			preparedStatement = connection
					.prepareStatement("INSERT INTO MONITOR_NOTIFICATION (NAME, EMAIL, SYSLOG , SNMP, ALERTS, CREATION_DATE, MODIFICATION_DATE, SITE_ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
							Statement.RETURN_GENERATED_KEYS);

			int statementIndex = 1;

			preparedStatement.setString(statementIndex++, monitorNotification.getName());
			preparedStatement.setInt(statementIndex++, monitorNotification.getEmail());
			preparedStatement.setInt(statementIndex++, monitorNotification.getSyslog());
			preparedStatement.setInt(statementIndex++, monitorNotification.getSnmp());
			preparedStatement.setInt(statementIndex++, monitorNotification.getAlerts());
			// Creation and modification dates both start as the current time. Each comes from its
			// own clock read, so they can differ by a millisecond.
			preparedStatement.setTimestamp(statementIndex++, new Timestamp(new Date().getTime()));
			preparedStatement.setTimestamp(statementIndex++, new Timestamp(new Date().getTime()));

			// A site ID of zero or less is stored as SQL NULL. List reads turn that back into 0,
			// which displays as "Global".
			if (monitorNotification.getSiteId() > 0)
				preparedStatement.setInt(statementIndex, monitorNotification.getSiteId());
			else
				preparedStatement.setNull(statementIndex, java.sql.Types.INTEGER);

			int affectedRows = preparedStatement.executeUpdate();

			if (affectedRows == 0) {
				throw new SQLException("Creating monitorNotification failed, no rows affected.");
			}

			generatedKeys = preparedStatement.getGeneratedKeys();
			if (generatedKeys.next()) {
				monitorNotification.setId(generatedKeys.getInt(1));

				// The caller's object and the returned copy both carry the new ID.
				result = new MonitorNotification(monitorNotification);
			} else {
				throw new SQLException("Creating monitorNotification failed, no generated key obtained.");
			}
		} finally {
			dbManager.close(connection, preparedStatement, generatedKeys);
		}
		return result;
	}

	/**
	 * Overwrites every editable column of one notification and sets MODIFICATION_DATE to now;
	 * CREATION_DATE is left alone. The affected-row count is not checked, so an unknown ID changes
	 * nothing and raises no error.
	 */
	@Override
	public void updateMonitorNotification(MonitorNotification monitorNotification) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;
		try {
			String strQUERY = "UPDATE MONITOR_NOTIFICATION SET NAME=? , " +
					"EMAIL=?, SYSLOG=?, SNMP=?, ALERTS=?, MODIFICATION_DATE=?, SITE_ID=? " +
					"WHERE ID=?";

			logger.debug(strQUERY);

			connection = dbManager.getConnection();

			preparedStatement = connection.prepareStatement(strQUERY);

			int statementIndex = 1;

			preparedStatement.setString(statementIndex++, monitorNotification.getName());
			preparedStatement.setInt(statementIndex++, monitorNotification.getEmail());
			preparedStatement.setInt(statementIndex++, monitorNotification.getSyslog());
			preparedStatement.setInt(statementIndex++, monitorNotification.getSnmp());
			preparedStatement.setInt(statementIndex++, monitorNotification.getAlerts());
			preparedStatement.setTimestamp(statementIndex++, new Timestamp(new Date().getTime()));

			// Only a site ID of exactly 0 becomes NULL here. A negative ID is written as given,
			// unlike the insert, which nulls anything not above zero.
			if (monitorNotification.getSiteId() == 0)
				preparedStatement.setNull(statementIndex++, java.sql.Types.INTEGER);
			else
				preparedStatement.setInt(statementIndex++, monitorNotification.getSiteId());
			preparedStatement.setInt(statementIndex, monitorNotification.getId());

			preparedStatement.executeUpdate();

		} catch (Exception e) {
			// The catch rethrows the same exception. Because the try body throws only SQLException
			// and unchecked exceptions, Java still lets the method declare just SQLException.
			logger.error("", e);
			throw e;
		} finally {
			dbManager.close(connection, preparedStatement, generatedKeys);
		}
	}

	/**
	 * Looks up a notification by exact name and returns the first match, or null when none exists.
	 * The site is not considered.
	 */
	@Override
	public MonitorNotification selectByName(String name) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		String strQUERY = "";
		MonitorNotification monitorNotification = null;
		try {

			strQUERY = "SELECT ID, NAME, EMAIL, SYSLOG , SNMP, ALERTS, CREATION_DATE, MODIFICATION_DATE, SITE_ID  " +
					"FROM MONITOR_NOTIFICATION WHERE NAME=?";

			logger.debug(strQUERY);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setString(1, name);

			resultSet = preparedStatement.executeQuery();

			// If several rows share the name, only the first row the database returns is used.
			if (resultSet.next()) {
				monitorNotification = new MonitorNotification(
						resultSet.getInt("ID"),
						resultSet.getString("NAME"),
						resultSet.getInt("EMAIL"),
						resultSet.getInt("SYSLOG"),
						resultSet.getInt("SNMP"),
						resultSet.getInt("ALERTS"),
						resultSet.getTimestamp("CREATION_DATE"),
						resultSet.getTimestamp("MODIFICATION_DATE"),
						resultSet.getInt("SITE_ID"));
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return monitorNotification;
	}

	/**
	 * Fetches one notification, limited to one site when siteId is above zero. It never returns
	 * null: when nothing matches, or on an SQL error, the caller gets the empty object created
	 * before the query.
	 */
	@Override
	public MonitorNotification selectById(int monitorNotificationId, int siteId) {
		logger.debug("Starting selectById with siteId: " + siteId);
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		// This placeholder object is what the caller receives when the loop reads no row.
		MonitorNotification monitorNotification = new MonitorNotification();

		try {
			String strQUERY = "SELECT ID, NAME, EMAIL, SYSLOG, SNMP, ALERTS, CREATION_DATE, MODIFICATION_DATE, SITE_ID  " +
					"FROM MONITOR_NOTIFICATION  WHERE ID=" + monitorNotificationId + " ";

			if (siteId > 0)
				strQUERY += " AND SITE_ID=" + siteId;

			logger.debug(strQUERY);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);

			resultSet = preparedStatement.executeQuery();

			// The loop keeps the last row read. An ID lookup is expected to give at most one row.
			while (resultSet.next()) {
				monitorNotification = new MonitorNotification(
						resultSet.getInt("ID"),
						resultSet.getString("NAME"),
						resultSet.getInt("EMAIL"),
						resultSet.getInt("SYSLOG"),
						resultSet.getInt("SNMP"),
						resultSet.getInt("ALERTS"),
						resultSet.getTimestamp("CREATION_DATE"),
						resultSet.getTimestamp("MODIFICATION_DATE"),
						resultSet.getInt("SITE_ID"));
			}
		} catch (SQLException e) {
			logger.error("Exception in getMonitorNotificationsList: ", e);
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		logger.debug("Ending getMonitorNotificationsList with siteId: " + siteId);
		return monitorNotification;
	}

	/**
	 * Lists the users attached to a notification, each with the IDs and names of the sites they
	 * belong to. With siteId above zero only that site's rows are read, so each user's lists hold
	 * just that site.
	 */
	@Override
	public List<User> selectAllInMonitorNotificationUsers(int siteId, int monitorNotificationId) throws SQLException {
		logger.debug("Starting selectAllInMonitorNotificationUsers with monitor_notification_id: " + monitorNotificationId);
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		List<User> monitorNotificationUserList = new ArrayList<>();

		try {

			// The inner join to USERS_TO_SITES drops users without any site row. The left join to
			// SITES keeps site IDs that have no SITES row, with a null name.
			String query = " SELECT N.ID, N.USER_ID, N.MONITOR_NOTIFICATION_ID, U.USER_NAME, U.EMAIL,UTS.SITE_ID,S.NAME " +
					" FROM USERS_IN_MONITOR_NOTIFICATION AS N " +
					" INNER JOIN USERS AS U ON N.USER_ID=U.ID " +
					" INNER JOIN USERS_TO_SITES AS UTS ON N.USER_ID=UTS.USER_ID " +
					" LEFT JOIN SITES AS S ON S.ID = UTS.SITE_ID " +
					" WHERE N.MONITOR_NOTIFICATION_ID = ? ";

			// Ordering by USER_ID is what the row merging below depends on. Removing it would
			// split one user into several entries.
			if (siteId > 0)
				query += " AND UTS.SITE_ID = ? ";
			query += " ORDER BY N.USER_ID ";

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, monitorNotificationId);
			if (siteId > 0)
				preparedStatement.setInt(2, siteId);

			resultSet = preparedStatement.executeQuery();

			User user = null;
			List<Integer> sitesIds = null;
			List<String> sitesNames = null;

			while (resultSet.next()) {
				// Rows are merged into one User while the same USER_ID appears on consecutive
				// rows, which the ORDER BY on USER_ID ensures. A user in several sites yields one
				// row per site.
				if (user == null || resultSet.getInt("USER_ID") != user.getID()){
					user = new User(resultSet.getInt("USER_ID"), resultSet.getString("USER_NAME"));
					user.setEMAIL(resultSet.getString("EMAIL"));

					// New site lists are attached to the user before they are filled. Additions
					// made on later rows of the same user therefore land in that user's object.
					sitesIds = new ArrayList<>(5);
					sitesNames = new ArrayList<>(5);
					monitorNotificationUserList.add(user);
					user.setSitesIds(sitesIds);
					user.setSitesNames(sitesNames);
				}

				sitesIds.add(resultSet.getInt("SITE_ID"));
				// A site ID of 0 gets a fixed label instead of the joined site name.
				sitesNames.add(sitesIds.get(sitesIds.size()-1) == 0 ? "Gloabl" : resultSet.getString("NAME"));
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return monitorNotificationUserList;
	}

	/**
	 * Removes every user link of one notification. With siteId above zero it removes them only if
	 * the notification belongs to that site, checked through MONITOR_NOTIFICATION.
	 */
	@Override
	public void deleteInMonitorNotificationUsers(int siteId, int monitorNotificationId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		try {

			String query = "DELETE FROM USERS_IN_MONITOR_NOTIFICATION WHERE MONITOR_NOTIFICATION_ID=? ";
			if (siteId > 0)
				query += " AND MONITOR_NOTIFICATION_ID IN ( SELECT ID FROM MONITOR_NOTIFICATION WHERE SITE_ID=? ) ";

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, monitorNotificationId);
			if (siteId > 0)
				preparedStatement.setInt(2, siteId);

			preparedStatement.executeUpdate();

		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Removes one user from every notification, with no site restriction.
	 */
	@Override
	public void deleteUsersFromMonitorNotificationByUserId(int userID) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {

			String strQUERY = "DELETE FROM USERS_IN_MONITOR_NOTIFICATION WHERE USER_ID = ?";
			logger.debug(strQUERY);

			connection = dbManager.getConnection();

			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, userID);

			preparedStatement.executeUpdate();
		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Adds a user to a notification and returns a copy of the User made after the generated key
	 * was stored on it. Zero affected rows or a missing key throws SQLException.
	 */
	@Override
	public User insertInMonitorNotificationUsers(User monitorNotificationUser, int monitorNotificationID) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;

		User result = null;

		try {
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement("INSERT INTO USERS_IN_MONITOR_NOTIFICATION " +
							"(USER_ID, MONITOR_NOTIFICATION_ID, USER_NAME) VALUES (?, ?, ?)",
					Statement.RETURN_GENERATED_KEYS);

			preparedStatement.setInt(1, monitorNotificationUser.getID());
			preparedStatement.setInt(2, monitorNotificationID);
			preparedStatement.setString(3, monitorNotificationUser.getUSER_NAME());

			int affectedRows = preparedStatement.executeUpdate();

			if (affectedRows == 0) {
				throw new SQLException("Creating monitorNotificationUser failed, no rows affected.");
			}

			generatedKeys = preparedStatement.getGeneratedKeys();
			if (generatedKeys.next()) {
				// The generated key is stored with setID on the passed User, so that object's ID
				// changes too.
				monitorNotificationUser.setID(generatedKeys.getInt(1));
			} else {
				throw new SQLException("Creating monitorNotificationUser failed, no generated key obtained.");
			}

			result = new User(monitorNotificationUser);
		} finally {
			dbManager.close(connection, preparedStatement, generatedKeys);
		}
		return result;
	}

	/**
	 * Returns Devices in/not in monitor notification string(as Items in monitor notification list) from database
	 */
	@Override
	public List<ItemsInMonitorNotification> selectDevicesInOrNotWithVendorNameInMonitorNotification(int monitorNotificationId, int siteId, boolean inMonitorNotification) throws SQLException {
		// Lists devices that are in, or not in, a notification, optionally limited to one site.
		// Asking for members of -1 returns null before any query runs.
		if (inMonitorNotification && monitorNotificationId == -1)
			return null;

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		List<ItemsInMonitorNotification> devicesList = new ArrayList<>();

		// Site, vendor and group are left-joined, so a device missing any of them is still listed,
		// with null names for what is missing.
		String strQUERY = " SELECT D.DEVICE_ID, S.ID AS SITE_ID, D.DEVICE_NAME, D.HOST, V.NAME AS VENDOR_NAME, S.NAME AS SITE_NAME, DG.GROUP_NAME AS GROUP_NAME " +
				" FROM DEVICES AS D " +
				" LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID " +
				" LEFT JOIN VENDORS AS V ON D.VENDOR_ID = V.ID " +
				" LEFT JOIN SITES AS S ON D.SITE_ID = S.ID ";

		// A monitor notification id of -1 means no membership condition is applied
		if (monitorNotificationId != -1) {
			if (inMonitorNotification)
				strQUERY += " INNER JOIN ITEMS_IN_MONITOR_NOTIFICATION AS IIMN ON (D.DEVICE_ID = IIMN.ITEM_ID AND IIMN.ITEM_TYPE = '0')" +
						" WHERE IIMN.MONITOR_NOTIFICATION_ID = " + monitorNotificationId;
			else
				strQUERY += " WHERE DEVICE_ID NOT IN (SELECT ITEM_ID FROM ITEMS_IN_MONITOR_NOTIFICATION WHERE ITEM_TYPE = '0' AND MONITOR_NOTIFICATION_ID = " + monitorNotificationId + ") ";
		}

		// The site condition starts with AND when a membership WHERE was already added, and with
		// WHERE otherwise. Example: ID 5, not-in mode, site 2 gives "WHERE DEVICE_ID NOT IN (... =
		// 5) AND S.ID = 2".
		if (siteId > 0)
			strQUERY += (monitorNotificationId != -1 ? " AND " : " WHERE ") + " S.ID = " + siteId;

		try {
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				// A missing vendor name becomes an empty string; otherwise it is trimmed. Each
				// item is built with item type 0, the same value the joins filter ITEM_TYPE on.
				String vName = "";
				if (resultSet.getString("VENDOR_NAME") != null) {
					vName = resultSet.getString("VENDOR_NAME").trim();
				}

				ItemsInMonitorNotification item = new ItemsInMonitorNotification(resultSet.getInt("SITE_ID"), resultSet.getInt("D.DEVICE_ID"), 0,
						resultSet.getString("D.DEVICE_NAME"), resultSet.getString("D.HOST"), vName, resultSet.getString("SITE_NAME"),
						resultSet.getString("GROUP_NAME"));
				devicesList.add(item);
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return devicesList;
	}

	/**
	 * Deletes all item links of one notification, with no site check.
	 */
	@Override
	public void deleteItemsInMonitorNotificationByMonitorNotificationId(int monitorNotificationId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {

			String query = " DELETE FROM ITEMS_IN_MONITOR_NOTIFICATION WHERE MONITOR_NOTIFICATION_ID=? ";

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, monitorNotificationId);

			preparedStatement.executeUpdate();

		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Inserts one item link and returns the same object, not a copy, with its generated ID set.
	 * Zero affected rows or a missing key throws SQLException.
	 */
	@Override
	public ItemsInMonitorNotification InsertItemInMonitorNotification(ItemsInMonitorNotification itemsInMonitorNotification) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;

		ItemsInMonitorNotification result = null;

		try {
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement("INSERT INTO ITEMS_IN_MONITOR_NOTIFICATION (MONITOR_NOTIFICATION_ID, ITEM_ID, ITEM_TYPE) VALUES (?, ?, ?)",
					Statement.RETURN_GENERATED_KEYS);

			preparedStatement.setInt(1, itemsInMonitorNotification.getMonitorNotificationId());
			preparedStatement.setInt(2, itemsInMonitorNotification.getItemId());
			preparedStatement.setInt(3, itemsInMonitorNotification.getItemType());

			int affectedRows = preparedStatement.executeUpdate();

			if (affectedRows == 0) {
				throw new SQLException("Creating item in monitor notification  failed, no rows affected.");
			}

			generatedKeys = preparedStatement.getGeneratedKeys();
			if (generatedKeys.next()) {
				itemsInMonitorNotification.setId(generatedKeys.getInt(1));
			} else {
				throw new SQLException("Creating item in monitor notification failed, no generated key obtained.");
			}

			// Unlike insertMonitorNotification, the caller's object itself is returned.
			result = itemsInMonitorNotification;
		} finally {
			dbManager.close(connection, preparedStatement, generatedKeys);
		}
		return result;
	}

	/**
	 * Returns the item links of the notification whose ID equals the itemId argument. With a
	 * nonzero siteId it keeps only links whose notification belongs to that site. Any exception is
	 * logged and turned into a null return.
	 */
	@Override
	public List<ItemsInMonitorNotification> getItemInMonitorNotificationListByItemId(int itemId, int siteId) throws SQLException {
		logger.debug("Starting getItemInMonitorNotificationListByItemId with itemId: " + itemId);
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<ItemsInMonitorNotification> itemsInMonitorNotificationList = new ArrayList<>();

		String strQUERY = "";
		try {
			// The item ID and site ID are written into the SQL text as integers. Nothing is bound
			// later.
			strQUERY = "SELECT MONITOR_NOTIFICATION_ID, ITEM_ID, ITEM_TYPE, MN.SITE_ID  " +
					"FROM ITEMS_IN_MONITOR_NOTIFICATION IIMN INNER JOIN MONITOR_NOTIFICATION AS MN ON IIMN.MONITOR_NOTIFICATION_ID = MN.ID  WHERE MONITOR_NOTIFICATION_ID=" + itemId + " ";
			if (siteId != 0)
				strQUERY += " AND MN.SITE_ID=" + siteId + " ";

			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				ItemsInMonitorNotification itemInMonitorNotification = new ItemsInMonitorNotification(
						resultSet.getInt("MONITOR_NOTIFICATION_ID"),
						resultSet.getInt("SITE_ID"),
						resultSet.getInt("ITEM_ID"),
						resultSet.getInt("ITEM_TYPE"));
				itemsInMonitorNotificationList.add(itemInMonitorNotification);
			}
		} catch (Exception e) {
			logger.error("Exception in getItemInMonitorNotificationListByItemId: ", e);
			// Returning null here differs from the empty list returned when the notification
			// simply has no items.
			return null;
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return itemsInMonitorNotificationList;
	}

	/**
	 * Loads one monitor with its latest Monitor run and its device's site ID and name. Returns
	 * null when the monitor is absent or its session is not of type 'monitor'.
	 */
	@Override
	public DeviceMonitorToShow getMonitorById(int deviceMonitorId) throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		DeviceMonitorToShow monitor = null;

		try {
			// The condition on S.SESSION_TYPE drops rows whose session is missing, despite the
			// LEFT JOIN. DEVICES is joined twice on the same key: D supplies name and host, and
			// DVC supplies the site.
			String strQUERY = " SELECT DVC.SITE_ID,DM.ID, DM.DEVICE_ID, D.DEVICE_NAME, D.HOST, DM.SESSION_ID, S.NAME, DBH.BEGINTIMESTAMP, DBH.STATUS, DBH.STATUSREASON, DBH.ID, DM.INTERVAL_VALUE, DM.INTERVAL_TYPE, DM.ENABLE, DM.SEVERITY, SITES.NAME AS SITE_NAME " +
					"FROM DEVICE_MONITOR AS DM LEFT JOIN DEVICES AS D ON D.DEVICE_ID = DM.DEVICE_ID " +
					" LEFT JOIN SESSIONS AS S ON DM.SESSION_ID = S.ID " +
					" LEFT JOIN (SELECT MAX(ID) AS ID, DEVICE_MONITOR_ID FROM DEVICE_BACKUP_HISTORY WHERE EXECUTIONTYPE='Monitor' GROUP BY DEVICE_MONITOR_ID) AS LAST_MONIT ON DM.ID = LAST_MONIT.DEVICE_MONITOR_ID " +
					" LEFT JOIN DEVICE_BACKUP_HISTORY DBH ON LAST_MONIT.ID = DBH.ID " +
					" LEFT JOIN DEVICES AS DVC ON DVC.DEVICE_ID = DM.DEVICE_ID " +
					" LEFT JOIN SITES ON DVC.SITE_ID = SITES.ID " +
					" WHERE DM.ID = ? AND S.SESSION_TYPE = 'monitor' ";

			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, deviceMonitorId);

			resultSet = preparedStatement.executeQuery();

			if (resultSet.next()) {
				monitor = new DeviceMonitorToShow();

				monitor.setDeviceMonitorId(resultSet.getInt("DM.ID"));
				monitor.setDeviceId(resultSet.getInt("DEVICE_ID"));
				monitor.setDeviceName(resultSet.getString("DEVICE_NAME"));
				monitor.setDeviceIp(resultSet.getString("HOST"));
				monitor.setSessionId(resultSet.getInt("SESSION_ID"));
				monitor.setTestName(resultSet.getString("NAME"));
				monitor.setExecutionDate(resultSet.getTimestamp("BEGINTIMESTAMP"));
				monitor.setStatus(resultSet.getString("STATUS"));
				monitor.setFailureReason(resultSet.getString("STATUSREASON"));
				monitor.setIntervalValue(resultSet.getInt("INTERVAL_VALUE"));
				monitor.setIntervalType(resultSet.getString("INTERVAL_TYPE"));
				monitor.setEnable(resultSet.getBoolean("ENABLE"));
				monitor.setSeverityAlerts(resultSet.getInt("SEVERITY"));
				monitor.setSiteId(resultSet.getInt("SITE_ID"));
				monitor.setSiteName(resultSet.getString("SITE_NAME"));
			}

			// The return inside try still lets the finally block release the connection first.
			return monitor;
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
	}

	/**
	 * Returns the ID of the first monitor for this device and session pair, or -1 when none exists
	 * or the query fails.
	 */
	public int getMonitorID(int deviceID, int sessionID) {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		// -1 is the not-found value because generated monitor IDs are what the caller expects
		// otherwise.
		int result = -1;
		try {
			String strQUERY = "SELECT ID FROM DEVICE_MONITOR WHERE DEVICE_ID=? AND SESSION_ID=? ";
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, deviceID);
			preparedStatement.setInt(2, sessionID);
			resultSet = preparedStatement.executeQuery();
			if (resultSet.next()) {
				result = resultSet.getInt("ID");
			}
		} catch (SQLException e) {
			logger.error("Exception in getMonitorIDs : ", e);
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}

	/**
	 * Inserts a monitor with an explicit failure count and severity. ENABLE and LAST_STATUS are
	 * not listed, so they take whatever the table supplies for omitted columns. Returns a
	 * populated object, or null on zero rows, a missing key or an SQL error.
	 */
	@Override
	public DeviceMonitorHealthCheck insertMonitorTestDetailsPerSession(int deviceId, int sessionID, String intervalType, int intervalValue, int failureCount, int severityAlert) throws SQLException {
		logger.debug("Starting getDeviceMonitorById . ");
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;

		DeviceMonitorHealthCheck deviceMonitor = null;

		try {
			connection = dbManager.getConnection();
			// Insert monitor assign to device
			preparedStatement = connection.prepareStatement(
					"INSERT INTO DEVICE_MONITOR ( DEVICE_ID, SESSION_ID, INTERVAL_TYPE, INTERVAL_VALUE,  FAILURE_COUNT, SEVERITY) VALUES (?, ?, ?, ?, ?, ?)",
					Statement.RETURN_GENERATED_KEYS);

			// A session ID of 0 is stored as NULL, but the returned object still carries 0.
			int statementIndex = 1;

			preparedStatement.setInt(statementIndex++, deviceId);

			if (sessionID != 0)
				preparedStatement.setInt(statementIndex++, sessionID);
			else
				preparedStatement.setNull(statementIndex++, java.sql.Types.INTEGER);

			preparedStatement.setString(statementIndex++, intervalType);
			preparedStatement.setInt(statementIndex++, intervalValue);
			preparedStatement.setInt(statementIndex++, failureCount);
			preparedStatement.setInt(statementIndex++, severityAlert);

			// Zero affected rows returns null straight away; the finally block still releases the
			// statement.
			int affectedRows = preparedStatement.executeUpdate();

			if (affectedRows == 0) {
				return null;
			}

			generatedKeys = preparedStatement.getGeneratedKeys();
			if (generatedKeys.next()) {
				deviceMonitor = new DeviceMonitorHealthCheck();
				deviceMonitor.setDEVICE_MONITOR_ID(generatedKeys.getInt(1));
				deviceMonitor.setDEVICE_ID(deviceId);
				deviceMonitor.setSESSION_ID(sessionID);
				deviceMonitor.setINTERVAL_TYPE(intervalType);
				deviceMonitor.setINTERVAL_VALUE(intervalValue);
				deviceMonitor.setSEVERITY(severityAlert);
			}
		} catch (SQLException e) {
			logger.error("Saving DEVICE_MONITOR failed. Error: ", e);
			return null;
		} finally {
			dbManager.close(connection, preparedStatement, generatedKeys);
		}

		return deviceMonitor;
	}


	/**
	 * Maps every monitor of one session by a Key of device ID and session ID. Since the session is
	 * fixed, keys differ only by device, and a later row for the same device replaces an earlier
	 * one. SQL errors are logged and the entries read so far are returned.
	 */
	@Override
	public Map<Key, DeviceMonitorHealthCheck> getMonitorsBySessionIDAsMap(int sessionID) {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		Map<Key, DeviceMonitorHealthCheck> result = new HashMap<>();
		try {
			String strQUERY = "SELECT ID , DEVICE_ID , SESSION_ID , INTERVAL_TYPE , INTERVAL_VALUE , ENABLE , SEVERITY, FAILURE_COUNT , LAST_STATUS " +
					" FROM DEVICE_MONITOR WHERE SESSION_ID=? ";
			logger.debug(strQUERY);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, sessionID);
			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				// Only an ENABLE value of exactly 1 counts as enabled; any other value reads as
				// false.
				boolean enabled = false;
				if (resultSet.getInt("ENABLE") == 1)
					enabled = true;
				Key key = new Key(resultSet.getInt("DEVICE_ID"), resultSet.getInt("SESSION_ID"));

				DeviceMonitorHealthCheck dmc = new DeviceMonitorHealthCheck(resultSet.getInt("ID"), resultSet.getInt("DEVICE_ID"), resultSet.getInt("SESSION_ID"),
						resultSet.getInt("INTERVAL_VALUE"), resultSet.getString("INTERVAL_TYPE"), enabled,
						resultSet.getString("LAST_STATUS"));
				dmc.setSEVERITY(resultSet.getInt("SEVERITY"));

				result.put(key, dmc);
			}
		} catch (SQLException e) {
			logger.error("Exception in getMonitorIDs : ", e);
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}

	/**
	 * Sets ACKNOWLEDGE to 0 on the given history rows. This removes them from
	 * selectMonitoringList, which selects only ACKNOWLEDGE = 1. With siteId above zero only rows
	 * of that site's devices change.
	 */
	@Override
	public void updateMonitorAcknowledge(int siteId, int[] deviceBackupHistoryIds) throws SQLException {
		if (deviceBackupHistoryIds == null || deviceBackupHistoryIds.length == 0) {
			return;
		}

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {

			// Example: {11, 12} produces " (11,12) ". The IDs go into the SQL text, and only the
			// site is bound.
			String inClause = " (";
			int size = deviceBackupHistoryIds.length;

			for (int i = 0; i < size; i++) {
				inClause += deviceBackupHistoryIds[i];
				if ((i + 1) < size)
					inClause += ",";
			}

			inClause += ") ";

			// A null or empty array has already returned, so the IN list always holds at least one
			// ID.
			String query = " UPDATE DEVICE_BACKUP_HISTORY SET ACKNOWLEDGE=0 WHERE ID IN " + inClause;
			if (siteId > 0)
				query += " AND DEVICE_ID IN ( SELECT DISTINCT DEVICE_ID FROM DEVICES WHERE SITE_ID=? ) ";

			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			if (siteId > 0)
				preparedStatement.setInt(1, siteId);

			preparedStatement.executeUpdate();

		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Sets ENABLE to 0 on one monitor, limited to the site's devices when siteId is above zero.
	 * The disabled monitor then drops out of selectAllEnabledMonitors and
	 * calculateLastStatusPercentage.
	 */
	@Override
	public void updateEnableByDeviceMonitorId(int siteId, int deviceMonitorId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {
			// The value is fixed at 0; this method can only disable.
			String query = " UPDATE DEVICE_MONITOR SET ENABLE=0 WHERE ID=? ";
			if (siteId > 0)
				query += " AND DEVICE_ID IN ( SELECT DISTINCT DEVICE_ID FROM DEVICES WHERE SITE_ID=? ) ";

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, deviceMonitorId);
			if (siteId > 0)
				preparedStatement.setInt(2, siteId);

			preparedStatement.executeUpdate();

		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Disables every device monitor of the session passed as monitorId, limited to one site's
	 * devices when siteId is above zero.
	 */
	@Override
	public void updateMonitorEnableForAllDevicesByMonitorId(int siteId, int monitorId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {

			// monitorId binds SESSION_ID, so all devices running that session are affected at
			// once.
			String query = " UPDATE DEVICE_MONITOR SET ENABLE=0 WHERE SESSION_ID=? ";
			if (siteId > 0)
				query += " AND DEVICE_ID IN ( SELECT DISTINCT DEVICE_ID FROM DEVICES WHERE SITE_ID=? ) ";

			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, monitorId);
			if (siteId > 0)
				preparedStatement.setInt(2, siteId);

			preparedStatement.executeUpdate();

		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Returns all monitors of a session, enabled or not, optionally limited to one site's devices.
	 */
	@Override
	public List<DeviceMonitorHealthCheck> selectAllDeviceMonitorsBySessionId(int siteId, int sessionId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		List<DeviceMonitorHealthCheck> result = new ArrayList<>();

		try {
			String query = " SELECT ID, DEVICE_ID, INTERVAL_TYPE, INTERVAL_VALUE, ENABLE, LAST_STATUS, SEVERITY " +
					" FROM DEVICE_MONITOR WHERE SESSION_ID=? ";
			if (siteId > 0)
				query += " AND DEVICE_ID IN ( SELECT DISTINCT DEVICE_ID FROM DEVICES WHERE SITE_ID=? ) ";

			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, sessionId);
			if (siteId > 0)
				preparedStatement.setInt(2, siteId);

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				DeviceMonitorHealthCheck monitor = new DeviceMonitorHealthCheck();

				monitor.setDEVICE_MONITOR_ID(resultSet.getInt("ID"));
				monitor.setDEVICE_ID(resultSet.getInt("DEVICE_ID"));
				// SESSION_ID is not selected, so it is copied from the argument.
				monitor.setSESSION_ID(sessionId);
				monitor.setINTERVAL_TYPE(resultSet.getString("INTERVAL_TYPE"));
				monitor.setINTERVAL_VALUE(resultSet.getInt("INTERVAL_VALUE"));
				monitor.setENABLE(resultSet.getBoolean("ENABLE"));
				monitor.setLAST_STATUS(resultSet.getString("LAST_STATUS"));
				monitor.setSEVERITY(resultSet.getInt("SEVERITY"));

				result.add(monitor);
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return result;
	}

	/**
	 * Loads one monitor, limited to one site when siteId is above zero. Unlike
	 * getDeviceMonitorById, it always returns an object: when nothing matches, the fields stay as
	 * the no-argument constructor sets them.
	 */
	@Override
	public DeviceMonitorHealthCheck selectMonitorsByDeviceMonitorId(int siteId, int deviceMonitorId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		// Callers cannot test this result for null. An unset monitor ID is what marks a miss.
		DeviceMonitorHealthCheck result = new DeviceMonitorHealthCheck();

		try {

			String query = " SELECT DM.DEVICE_ID, SESSION_ID, INTERVAL_TYPE, INTERVAL_VALUE, ENABLE, LAST_STATUS, SEVERITY " +
					" FROM DEVICE_MONITOR AS DM LEFT JOIN DEVICES AS D ON DM.DEVICE_ID=D.DEVICE_ID WHERE ID=? ";
			if (siteId > 0)
				query += " AND SITE_ID=? ";

			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, deviceMonitorId);
			if (siteId > 0)
				preparedStatement.setInt(2, siteId);
			resultSet = preparedStatement.executeQuery();

			if (resultSet.next()) {
				result.setDEVICE_MONITOR_ID(deviceMonitorId);
				result.setDEVICE_ID(resultSet.getInt("DM.DEVICE_ID"));
				result.setSESSION_ID(resultSet.getInt("SESSION_ID"));
				result.setINTERVAL_TYPE(resultSet.getString("INTERVAL_TYPE"));
				result.setINTERVAL_VALUE(resultSet.getInt("INTERVAL_VALUE"));
				result.setENABLE(resultSet.getBoolean("ENABLE"));
				result.setLAST_STATUS(resultSet.getString("LAST_STATUS"));
				result.setSEVERITY(resultSet.getInt("SEVERITY"));
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return result;
	}

	/**
	 * Writes enable flag, interval and severity for one monitor. Returns "update" when a row
	 * changed and a message string otherwise. SQL errors are logged and turned into a message
	 * instead of being thrown.
	 */
	@Override
	public String update(DeviceMonitorHealthCheck deviceMonitor) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;

		try {
			String strQUERY = "UPDATE DEVICE_MONITOR SET ENABLE=?, INTERVAL_TYPE=?,  INTERVAL_VALUE=?, SEVERITY=?  WHERE ID=? ";

			logger.debug(strQUERY);

			connection = dbManager.getConnection();

			// The boolean is stored as 1 or 0 with setInt.
			int enabled = 0;
			if (deviceMonitor.isENABLE())
				enabled = 1;

			int statementIndex = 1;

			preparedStatement = connection.prepareStatement(strQUERY);

			preparedStatement.setInt(statementIndex++, enabled);
			preparedStatement.setString(statementIndex++, deviceMonitor.getINTERVAL_TYPE());
			preparedStatement.setInt(statementIndex++, deviceMonitor.getINTERVAL_VALUE());
			preparedStatement.setInt(statementIndex++, deviceMonitor.getSEVERITY());
			preparedStatement.setInt(statementIndex++, deviceMonitor.getDEVICE_MONITOR_ID());

			int affectedRows = preparedStatement.executeUpdate();

			// Zero affected rows means no monitor has that ID; the caller gets the error text
			// instead.
			if (affectedRows != 0) {
				return "update";
			}
			return "Error updating Device Monitor.";
		} catch (SQLException e) {
			logger.error("Updating DEVICE_MONITORfailed. Error: ", e);
			return "Updating DEVICE_MONITOR failed, no rows affected.";
		} finally {
			dbManager.close(connection, preparedStatement, generatedKeys);
		}

	}

	/**
	 * Returns every history row, of any execution type or status, recorded for the given monitors.
	 * An empty list returns at once without a connection; the list itself must not be null.
	 */
	@Override
	public List<DeviceHistory> selectDeviceMonitorHistory(List<DeviceMonitorHealthCheck> deviceMonitors) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		List<DeviceHistory> result = new ArrayList<>();
		int size = deviceMonitors.size();
		// The connection is opened only inside this branch, so the empty case never touches the
		// database.
		if (size > 0) {
			try {
				// Example: monitors 4 and 9 give "... IN ( 4,9)". The IDs are written into the SQL
				// text.
				String strQUERY = " SELECT ID, DEVICE_ID, AGENT_ID FROM DEVICE_BACKUP_HISTORY WHERE DEVICE_MONITOR_ID IN ( ";
				for (int i=0; i<size; i++) {
					strQUERY += deviceMonitors.get(i).getDEVICE_MONITOR_ID();
					if ((i + 1) < size)
						strQUERY += ",";
				}
				strQUERY += ")";

				logger.debug(strQUERY);
				connection = dbManager.getConnection();
				preparedStatement = connection.prepareStatement(strQUERY);

				resultSet = preparedStatement.executeQuery();

				while (resultSet.next()){
					DeviceHistory history = new DeviceHistory();

					history.setID(resultSet.getInt("ID"));
					history.setDEVICE_ID(resultSet.getInt("DEVICE_ID"));
					history.setAgentID(resultSet.getInt("AGENT_ID"));

					result.add(history);
				}
			} finally {
				dbManager.close(connection, preparedStatement, resultSet);
			}
		}

		return result;
	}

	/**
	 * Deletes all history rows of the given monitors. An empty list returns before any connection
	 * is opened; the list must not be null.
	 */
	@Override
	public void deleteDeviceMonitorHistory(List<DeviceMonitorHealthCheck> deviceMonitors) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;

		int size = deviceMonitors.size();
		if (size == 0)
			return;
		String inClause = " (";
		for (int i = 0; i<size; i++) {
			inClause += deviceMonitors.get(i).getDEVICE_MONITOR_ID();
			if ((i+1) < size)
				inClause += ",";
		}
		inClause += ") ";

		try {
			connection = dbManager.getConnection();
			// Auto-commit is turned off even for this single delete; the commit below makes it
			// permanent.
			connection.setAutoCommit(false);

			String strQUERY = " DELETE FROM DEVICE_BACKUP_HISTORY WHERE DEVICE_MONITOR_ID IN " + inClause;

			logger.debug(strQUERY);

			preparedStatement = connection.prepareStatement(strQUERY);

			preparedStatement.executeUpdate();

			connection.commit();
		} finally {
			dbManager.close(connection, preparedStatement, generatedKeys);
		}
	}

	/**
	 * Lists devices whose ENABLE_MONITOR equals the given flag, optionally for one site, with
	 * vendor, site, product type and group names.
	 */
	@Override
	public List<ItemInJob> selectAllDevicesForMonitoringByEnable(boolean enableMonitoring, int userSiteId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		List<ItemInJob> result = new ArrayList<>();

		String siteCondition = "";

		try {
			if (userSiteId > 0) {
				siteCondition += " AND D.SITE_ID = ? ";
			}

			// VENDORS is inner-joined, so a device without a matching vendor row is never listed.
			// Site, group and product are left-joined and may be null.
			String strQuery = "SELECT D.DEVICE_ID, DEVICE_NAME, HOST, V.NAME AS VENDOR_NAME, S.NAME AS SITE_NAME, P.LICENSE_TYPE AS PRODUCT_TYPE, DG.GROUP_NAME " +
					" FROM DEVICES AS D " +
					" LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID " +
					" INNER JOIN VENDORS AS V ON D.VENDOR_ID = V.ID " +
					" LEFT JOIN SITES AS S ON D.SITE_ID = S.ID " +
					" LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID=P.ID " +
					" WHERE ENABLE_MONITOR = ? "+ siteCondition ;

			logger.debug(strQuery);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQuery);

			preparedStatement.setBoolean(1, enableMonitoring);

			if (userSiteId > 0) {
				preparedStatement.setInt(2, userSiteId);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				ItemInJob item = new ItemInJob();

				item.setItemId(resultSet.getInt("DEVICE_ID"));
				item.setItemName(resultSet.getString("DEVICE_NAME"));
				item.setItemHost(resultSet.getString("HOST"));
				item.setVendorName(resultSet.getString("VENDOR_NAME"));
				item.setSiteName(resultSet.getString("SITE_NAME"));
				item.setItemProductType(resultSet.getString("PRODUCT_TYPE"));
				item.setGroupName(resultSet.getString("GROUP_NAME"));

				result.add(item);
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return result;
	}

	/**
	 * Sets ENABLE_MONITOR on every listed device. The list must not be null.
	 */
	@Override
	public void updateMonitorEnableOfDevices(List<Integer> devicesIds, boolean enable) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;

		// The IN list is seeded with -1, so an empty list still gives valid SQL and matches no
		// device unless one has ID -1. Example: [5, 9] gives "IN (-1, 5, 9)".
		String devices = "-1";
		for (int id : devicesIds) {
			devices += ", " + id;
		}

		try {
			String strQUERY = "UPDATE DEVICES SET ENABLE_MONITOR = ? WHERE DEVICE_ID IN (" + devices + ")";
			logger.debug(strQUERY);

			connection = dbManager.getConnection();

			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setBoolean(1, enable);

			preparedStatement.executeUpdate();
		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Pages through Monitor executions that are still active: STARTED, RUNNING, ENQUEUED, PENDING
	 * or TERMINATING. Each entry carries device, session name, status, start time and elapsed
	 * duration. With siteId above zero only that site's devices are listed.
	 */
	@Override
	public List<QueueObject> getActiveMonitors(int siteId, int offset, int limit) throws SQLException {
		logger.debug("Starting method getActiveMonitors");
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet result = null;

		List<QueueObject> activeMonitors = new ArrayList<>();

		String siteCondition = "";

		try {
			if (siteId > 0) {
				siteCondition += " WHERE SITE_ID = ? ";
			}

			// timediff subtracts the start time from the application's current time, bound as
			// placeholder 1. The site, when present, is placeholder 2. Limit and offset are
			// written into the SQL text. Status is sorted in descending text order, so TERMINATING
			// rows come first and ENQUEUED rows last.
			String strQUERY = " SELECT DBH.ID, D.DEVICE_NAME, D.HOST, S.NAME, DBH.STATUS, DBH.BEGINTIMESTAMP, timediff(? , DBH.BEGINTIMESTAMP) AS DURATION " +
					" FROM DEVICES AS D INNER JOIN (SELECT * FROM DEVICE_BACKUP_HISTORY WHERE EXECUTIONTYPE = 'Monitor' AND STATUS IN ('STARTED','RUNNING','ENQUEUED','PENDING','TERMINATING')) AS DBH ON D.DEVICE_ID = DBH.DEVICE_ID " +
					" INNER JOIN DEVICE_MONITOR AS DM ON DBH.DEVICE_MONITOR_ID = DM.ID " +
					" INNER JOIN SESSIONS AS S ON DM.SESSION_ID = S.ID " + siteCondition +
					" ORDER BY DBH.STATUS DESC, D.DEVICE_NAME ASC LIMIT " + limit + " OFFSET " + offset;

			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);

			// The current time is taken from the application's clock, not the database's, so the
			// duration reflects the server running this code.
			preparedStatement.setTimestamp(1, new Timestamp(new Date().getTime()));
			if (siteId > 0) {
				preparedStatement.setInt(2, siteId);
			}

			result = preparedStatement.executeQuery();

			while (result.next()) {
				QueueObject monitor = new QueueObject();

				monitor.setDEVICE_BACKUP_HISTORY_ID(result.getInt("ID"));
				monitor.setDEVICE_NAME(result.getString("DEVICE_NAME"));
				monitor.setDEVICE_IP(result.getString("HOST"));
				monitor.setMonitorName(result.getString("NAME"));
				monitor.setSTATUS(result.getString("STATUS"));
				monitor.setBEGINTIMESTEMP(result.getTimestamp("BEGINTIMESTAMP"));
				monitor.setBEGINTIMESTEMPStr(StringUtils.formatDate(result.getTimestamp("BEGINTIMESTAMP")));
				// The duration is read as the string the database returns from timediff.
				monitor.setBackupDuration(result.getString("DURATION"));

				activeMonitors.add(monitor);
			}
		} finally {
			dbManager.close(connection, preparedStatement, result);
		}

		logger.debug("Ending method getActiveMonitors");
		return activeMonitors;
	}

	/**
	 * Returns the ID and name of each session of type 'monitor' under one OPTION_ID.
	 */
	@Override
	public List<MonitorConfiguration> selectMonitorConfByOptionId(int optionId) throws SQLException {
		logger.debug("Starting method selectMonitorConfByOptionId");
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet result = null;

		List<MonitorConfiguration> monitorsList = new ArrayList<>();

		try {
			String strQUERY = "SELECT ID, NAME FROM SESSIONS WHERE OPTION_ID = ? AND SESSION_TYPE = 'monitor'";

			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);

			preparedStatement.setInt(1, optionId);

			result = preparedStatement.executeQuery();

			while (result.next()) {
				MonitorConfiguration monitor = new MonitorConfiguration();

				monitor.setSessionId(result.getInt("ID"));
				monitor.setName(result.getString("NAME"));

				monitorsList.add(monitor);
			}
		} finally {
			dbManager.close(connection, preparedStatement, result);
		}

		logger.debug("Ending method selectMonitorConfByOptionId");
		return monitorsList;
	}

	/**
	 * Sets the enable flag on the monitor rows matching both the object's session ID and device
	 * ID. Every row with that pair changes.
	 */
	@Override
	public void updateEnableMonitorsByDeviceMonitor(DeviceMonitorToShow monitor) throws SQLException {

		logger.debug("Starting method updateEnableMonitorsByDeviceMonitorIds");
		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {
			// The monitor's own ID is not used; the session and device pair identifies the rows.
			String strQUERY = "UPDATE DEVICE_MONITOR SET ENABLE = ? WHERE SESSION_ID = ? AND DEVICE_ID = ?";

			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);

			preparedStatement.setBoolean(1, monitor.getEnable());
			preparedStatement.setInt(2, monitor.getSessionId());
			preparedStatement.setInt(3, monitor.getDeviceId());

			preparedStatement.executeUpdate();

			logger.debug("Ending method updateEnableMonitorsByDeviceMonitorIds");
		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Changes only INTERVAL_VALUE on the monitor rows matching the object's session and device
	 * IDs; the interval type stays as stored.
	 */
	@Override
	public void changeIntervalMonitorsByDeviceMonitor(DeviceMonitorToShow monitor) throws SQLException {
		logger.debug("Starting method changeIntervalMonitorsByDeviceMonitor");
		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {
			// Same session and device key as updateEnableMonitorsByDeviceMonitor.
			String strQUERY = "UPDATE DEVICE_MONITOR SET INTERVAL_VALUE = ? WHERE SESSION_ID = ? AND DEVICE_ID = ?";

			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);

			preparedStatement.setInt(1, monitor.getIntervalValue());
			preparedStatement.setInt(2, monitor.getSessionId());
			preparedStatement.setInt(3, monitor.getDeviceId());

			preparedStatement.executeUpdate();

			logger.debug("Ending method changeIntervalMonitorsByDeviceMonitor");
		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Removes all monitoring of one device in one transaction: dynamic fields, run history,
	 * monitor rows, and finally its MONITOR_STATUS. When siteId is above zero and the device is in
	 * another site, every step matches nothing and the commit applies no change.
	 */
	@Override
	public void unscheduleMonitorsForDevice(int deviceId, int siteId) throws SQLException {
		logger.debug("Starting method unscheduleMonitorsForDevice");
		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {
			connection = dbManager.getConnection();
			// Start transaction
			connection.setAutoCommit(false);

			// Dynamic fields go first. They are found through DEVICE_MONITOR, whose rows are
			// deleted in the third step.
			String query = " DELETE FROM MONITOR_DYNAMIC_FIELDS WHERE deviceMonitorID IN (SELECT ID FROM DEVICE_MONITOR WHERE DEVICE_ID = ?) ";
			if (siteId > 0)
				query += " AND deviceMonitorID IN ( SELECT ID FROM DEVICE_MONITOR WHERE DEVICE_ID IN ( SELECT DEVICE_ID FROM DEVICES WHERE SITE_ID = ? ) ) ";

			logger.debug(query);
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, deviceId);
			if (siteId > 0)
				preparedStatement.setInt(2, siteId);

			preparedStatement.executeUpdate();

			// History is deleted through a join to DEVICE_MONITOR, so it must also run before the
			// monitor rows disappear.
			query = " DELETE DBH FROM DEVICE_BACKUP_HISTORY AS DBH INNER JOIN DEVICE_MONITOR AS DM ON DBH.DEVICE_MONITOR_ID = DM.ID WHERE DM.DEVICE_ID = ?";
			if (siteId > 0)
				query += " AND DM.DEVICE_ID IN ( SELECT DEVICE_ID FROM DEVICES WHERE SITE_ID = ? ) ";

			logger.debug(query);
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, deviceId);
			if (siteId > 0)
				preparedStatement.setInt(2, siteId);

			preparedStatement.executeUpdate();

			query = " DELETE FROM DEVICE_MONITOR WHERE DEVICE_ID = ? ";
			if (siteId > 0)
				query += " AND DEVICE_ID IN ( SELECT DEVICE_ID FROM DEVICES WHERE SITE_ID = ? ) ";

			logger.debug(query);
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, deviceId);
			if (siteId > 0)
				preparedStatement.setInt(2, siteId);

			preparedStatement.executeUpdate();

			// Clearing MONITOR_STATUS to NULL undoes the percentage that updateLastMonitorStatus
			// writes.
			query = "UPDATE DEVICES SET MONITOR_STATUS = NULL WHERE DEVICE_ID = ? ";
			if (siteId > 0)
				query += " AND SITE_ID = ? ";

			logger.debug(query);
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, deviceId);
			if (siteId > 0)
				preparedStatement.setInt(2, siteId);

			preparedStatement.executeUpdate();
			connection.commit();

			logger.debug("Ending method unscheduleMonitorsForDevice");
		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Deletes, in one transaction, every monitor whose session's OPTION_ID differs from its
	 * device's PRODUCT_OPTION_ID. The monitors' dynamic fields and history are removed first. The
	 * userSite argument does not appear in the SQL.
	 */
	@Override
	public void fixDeviceMonitors(int userSite) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {
			connection = dbManager.getConnection();

			// Start Transaction
			connection.setAutoCommit(false);

			// HAVING without GROUP BY filters on the selected columns. A monitor whose device row
			// is missing has a NULL PRODUCT_OPTION_ID; the comparison is then not true, so that
			// monitor is kept.
			String query = " DELETE FROM MONITOR_DYNAMIC_FIELDS  WHERE deviceMonitorID IN  " +
					"(SELECT ID FROM  (SELECT DISTINCT DM.ID AS ID, D1.DEVICE_ID, S.OPTION_ID, D1.PRODUCT_OPTION_ID " +
					" FROM SESSIONS AS S  INNER JOIN DEVICE_MONITOR AS DM ON S.ID = DM.SESSION_ID " +
					" LEFT JOIN DEVICES AS D1 ON DM.DEVICE_ID = D1.DEVICE_ID " +
					" HAVING S.OPTION_ID != D1.PRODUCT_OPTION_ID) " +
					" AS DM_DELETE) ";

			preparedStatement = connection.prepareStatement(query);

			preparedStatement.executeUpdate();

			query = " DELETE FROM DEVICE_BACKUP_HISTORY  WHERE DEVICE_MONITOR_ID IN  " +
					"(SELECT ID FROM  (SELECT DISTINCT DM.ID AS ID, D1.DEVICE_ID, S.OPTION_ID, D1.PRODUCT_OPTION_ID " +
					" FROM SESSIONS AS S  INNER JOIN DEVICE_MONITOR AS DM ON S.ID "+
					"= DM.SESSION_ID  LEFT JOIN DEVICES AS D1 ON DM.DEVICE_ID = D1.DEVICE_ID  " +
					"HAVING S.OPTION_ID != D1.PRODUCT_OPTION_ID) " +
					"AS DM_DELETE) ";

			preparedStatement = connection.prepareStatement(query);

			preparedStatement.executeUpdate();

			// The monitors themselves go last, because the two earlier deletes find their targets
			// through these rows. Wrapping the select in the derived table DM_DELETE lets MySQL
			// read DEVICE_MONITOR while deleting from it, which a direct subquery on the target
			// table would not allow.
			query = " DELETE FROM DEVICE_MONITOR  WHERE ID IN  " +
					"(SELECT ID FROM  (SELECT DISTINCT DM.ID AS ID, D1.DEVICE_ID, S.OPTION_ID, D1.PRODUCT_OPTION_ID " +
					" FROM SESSIONS AS S  INNER JOIN DEVICE_MONITOR AS DM ON S.ID "+
					"= DM.SESSION_ID  LEFT JOIN DEVICES AS D1 ON DM.DEVICE_ID = D1.DEVICE_ID  " +
					"HAVING S.OPTION_ID != D1.PRODUCT_OPTION_ID) " +
					"AS DM_DELETE) ";

			preparedStatement = connection.prepareStatement(query);

			preparedStatement.executeUpdate();

			// Commit transaction
			connection.commit();
		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}

}
