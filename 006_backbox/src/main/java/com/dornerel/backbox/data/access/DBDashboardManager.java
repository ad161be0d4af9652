package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.DashBoardProductTypeStatus;
import com.dornerel.backbox.business.objects.DateCpuRamUsage;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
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
 * DataBase methods for the DashBoard data object
 * 
 * @see com.dornerel.backbox.data.access.DBDashboardManager DBDashboardManager
 * @see com.dornerel.backbox.data.access.db.DBManager DBManager
 *
 */
@Repository(value = "dbDashboardManager")
public class DBDashboardManager {

	private final Logger logger = Logger.getLogger(DBDeviceManager.class);

	@Autowired
	private DBManager dbManager = null;

	/**
	 * Saves to DB the CPU, RAM and Network usage and then deletes, if needed,
	 * any record older than last 30 days
	 * 
	 * @param cpuUsage
	 *            - current CPU usage in percent.
	 * @param ramUsage
	 *            - current RAM usage in percent.
	 * @param txUsage
	 *            - transmitted network data.
	 * @param rxUsage
	 *            - received network data.
	 * @return success - true if everything went fine.
	 * 
	 * @throws SQLException -
	 *             error from DB
	 */
	public Boolean save_CPU_RAM_Network(int cpuUsage, int ramUsage, long txUsage, long rxUsage) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement1 = null;
		PreparedStatement preparedStatement2 = null;
		ResultSet resultSet = null;

		try {
			/* removes from DB, if needed, records older than 30 days */
			String timeDifference = "DELETE FROM CPU_RAM_USAGE WHERE DATEDIFF(NOW(), DATE_TIME) > 30; ";
			String strQUERY = "INSERT INTO CPU_RAM_USAGE (DATE_TIME, CPU_USAGE, RAM_USAGE, TX_USAGE, RX_USAGE) VALUES ( ? , ? , ?, ?, ?);";

			connection = dbManager.getConnection();
			preparedStatement1 = connection.prepareStatement(strQUERY);
			preparedStatement2 = connection.prepareStatement(timeDifference);
			preparedStatement1.setTimestamp(1, new Timestamp((new Date()).getTime()));
			preparedStatement1.setInt(2, cpuUsage);
			preparedStatement1.setInt(3, ramUsage);
			preparedStatement1.setLong(4, txUsage);
			preparedStatement1.setLong(5, rxUsage);
			logger.debug(strQUERY);

			// Old rows are deleted before the insert. The new row is dated now, so the delete
			// could never remove it anyway.
			preparedStatement2.executeUpdate();
			preparedStatement1.executeUpdate();

		} finally {
			dbManager.close(connection, preparedStatement2, resultSet);
			dbManager.close(connection, preparedStatement1, resultSet);
		}
		return true;
	}

	/**
	 * gets all CPU and Ram usages
	 *
	 * @return List<DateCpuRamUsage> - the list of usages
	 * @throws SQLException -
	 *             error from DB
	 *
	 */
	public List<DateCpuRamUsage> getCpuAndRamUsages() throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<DateCpuRamUsage> usagesList = new ArrayList<DateCpuRamUsage>();

		try {
			String strQUERY = "SELECT DATE_TIME, CPU_USAGE, RAM_USAGE FROM CPU_RAM_USAGE ORDER BY DATE_TIME;";

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			logger.debug(strQUERY);

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				Date date = resultSet.getTimestamp("DATE_TIME");
				// The int constructor of DateCpuRamUsage carries CPU and RAM percentages.
				DateCpuRamUsage usageObject = new DateCpuRamUsage(date, resultSet.getInt("CPU_USAGE"),
						resultSet.getInt("RAM_USAGE"));
				usagesList.add(usageObject);
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return usagesList;
	}

	/**
	 * gets all network usages
	 *
	 * @return List<DateCpuRamUsage> - the list of usages
	 * @throws SQLException -
	 *             error from DB
	 *
	 */
	public List<DateCpuRamUsage> getNetworkUsages() throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<DateCpuRamUsage> usagesList = new ArrayList<DateCpuRamUsage>();

		try {
			String strQUERY = "SELECT DATE_TIME, TX_USAGE, RX_USAGE FROM CPU_RAM_USAGE ORDER BY DATE_TIME;";

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			logger.debug(strQUERY);

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				Date date = resultSet.getTimestamp("DATE_TIME");
				// The long constructor of DateCpuRamUsage carries transmitted and received bytes.
				DateCpuRamUsage usageObject = new DateCpuRamUsage(date, resultSet.getLong("TX_USAGE"),
						resultSet.getLong("RX_USAGE"));
				usagesList.add(usageObject);
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return usagesList;
	}

	/**
	 * For each product type gets the number of success and and of failure
	 * devices.
	 * 
	 * @param siteId
	 *            - the site from which to retrieve the data. 0 or less for
	 *            all sites.
	 * @return result - list that contains the status of the relevant devices.
	 */
	public List<DashBoardProductTypeStatus> getStatusByProductType(int siteId) {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<DashBoardProductTypeStatus> result = new ArrayList<DashBoardProductTypeStatus>();
		Map<Integer, DashBoardProductTypeStatus> map = new HashMap<Integer, DashBoardProductTypeStatus>();

		try {
			/*
			 * per product type, counts the devices by the status of their
			 * latest backup history record
			 */
			String strQUERY = " SELECT PT.NAME, COUNT(D.DEVICE_ID), D.PRODUCT_TYPE_ID, "
					+ "STATUS, SUM(STATUS='SUCCESS'), SUM(STATUS='FAILURE'), SUM(STATUS='SUSPECT'), "
					+ "SUM(STATUS IS NULL AND D.DEVICE_ID IN (SELECT DEVICE_ID FROM DEVICE_BACKUP_HISTORY)) AS NULL_COUNT "
					+ " FROM DEVICES AS D INNER JOIN PRODUCT_TYPES AS PT ON D.PRODUCT_TYPE_ID = PT.ID  LEFT JOIN  "
					+ "(SELECT DBH.ID, DBH.DEVICE_ID, DBH.STATUS " + " FROM DEVICE_BACKUP_HISTORY AS DBH "
					+ " INNER JOIN " + " (SELECT MAX(ID) AS ID " + " FROM DEVICE_BACKUP_HISTORY "
					+ " WHERE EXECUTIONTYPE<>'Task' AND EXECUTIONTYPE<>'Restore' "
					+ "AND EXECUTIONTYPE<>'Monitor' AND EXECUTIONTYPE<>'Compliance' AND EXECUTIONTYPE<>'Terminal' AND NOT_FOR_STATISTICS = 0 AND (STATUS IN"
					+ " ('SUCCESS','FAILURE','SUSPECT') OR STATUS IS NULL) " + " GROUP BY DEVICE_ID) AS DBH_MAX_ID "
					+ "ON DBH.ID = DBH_MAX_ID.ID " + " ) AS LATEST_DBH ON D.DEVICE_ID = LATEST_DBH.DEVICE_ID ";

			// A siteId of 0 or less leaves out the site filter. The parameter is then not bound,
			// because the query has no placeholder.
			if (siteId > 0) {
				strQUERY += " WHERE D.SITE_ID=? ";
			}

			strQUERY += " GROUP BY D.PRODUCT_TYPE_ID ";
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			if (siteId > 0) {
				preparedStatement.setInt(1, siteId);
			}

			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				// Columns are read by their exact expression labels or aliases. Any change to the SELECT text
				// must be mirrored here. A NULL status, including a device whose history rows are all
				// excluded, counts as a failure.
				DashBoardProductTypeStatus dd = new DashBoardProductTypeStatus(resultSet.getString("PT.NAME"),
						resultSet.getInt("D.PRODUCT_TYPE_ID"), resultSet.getInt("SUM(STATUS='SUCCESS')"),
						resultSet.getInt("SUM(STATUS='FAILURE')") + resultSet.getInt("NULL_COUNT"),
						resultSet.getInt("SUM(STATUS='SUSPECT')"));
				map.put(dd.getProductTypeId(), dd);
			}

			/* devices without any backup history are counted as failures */
			strQUERY = " SELECT COUNT(D.DEVICE_ID) AS DEVICE_COUNT, PRODUCT_TYPE_ID, PT.NAME AS NAME "
					+ " FROM DEVICES AS D INNER JOIN PRODUCT_TYPES AS PT ON D.PRODUCT_TYPE_ID = PT.ID "
					+ " WHERE DEVICE_ID NOT IN (SELECT DISTINCT DEVICE_ID FROM DEVICE_BACKUP_HISTORY) "
					+ ((siteId > 0) ? " AND SITE_ID=? " : "") + " GROUP BY PRODUCT_TYPE_ID ";
			logger.debug(strQUERY);
			resultSet.close();
			preparedStatement.close();
			preparedStatement = connection.prepareStatement(strQUERY);

			if (siteId > 0) {
				preparedStatement.setInt(1, siteId);
			}

			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				DashBoardProductTypeStatus dd = new DashBoardProductTypeStatus(resultSet.getString("NAME"),
						resultSet.getInt("PRODUCT_TYPE_ID"), 0, resultSet.getInt("DEVICE_COUNT"), 0);
				// A product type already present has this count added to its failures. Otherwise a
				// new entry is created with 0 successes and 0 suspects.
				if (map.containsKey(dd.getProductTypeId())) {
					DashBoardProductTypeStatus dd1 = map.get(dd.getProductTypeId());
					dd1.setNumFauilre(dd1.getNumFauilre() + dd.getNumFauilre());
				} else {
					map.put(dd.getProductTypeId(), dd);
				}
			}

		} catch (Exception e) {
			logger.error("", e);
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		result.addAll(map.values());
		return result;
	}
}
