/*
 * Computes mobile dashboard figures from the DEVICES and DEVICE_BACKUP_HISTORY tables. Three
 * methods return a device total plus a count of devices with active jobs, for backup, monitoring
 * or compliance work. The other three tally devices into success, suspect and failure buckets.
 * Every method builds its SQL, adds a site filter only when userSite is positive, takes a
 * connection from the injected dbManager, binds parameters, walks the rows and closes everything
 * in a finally block. The methods share no state apart from the logger and dbManager, so they can
 * be called in any order.
 */
package com.dornerel.backbox.data.access.mobile;

import com.dornerel.backbox.business.objects.mobile.DashboardChartData;
import com.dornerel.backbox.business.objects.mobile.DashboardData;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("dbMobileDashboardManager")
public class DBMobileDashboardManager {

	// Create instance of logger
	private final Logger logger = Logger.getLogger(DBMobileDashboardManager.class);

	/**
	 * Every method gets its connection from this field and cleans up through it, so it must be
	 * injected before any method runs.
	 */
	@Autowired
	private DBManager dbManager;

	/**
	 * Retrieves backups devices data
	 */
	public DashboardData getBackupsDevicesData(int userSite) throws SQLException {

		DashboardData data = new DashboardData();

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			// Two single-row selects are joined by UNION, and each marks the column it does not
			// count with -1. COUNT is never negative, so the two rows never match and UNION cannot
			// merge them.
			String sql = " SELECT COUNT(DEVICE_ID) AS DEVICE_COUNT, -1 AS RUNNING_COUNT FROM DEVICES ";

			// A userSite of zero or below means no site filter, and the counts cover all sites.
			if (userSite > 0) {
				sql += " WHERE SITE_ID=? ";
			}

			// DISTINCT counts a device once even if it has several active history rows. Under the
			// site filter, history rows with no matching device have a NULL D.SITE_ID and drop
			// out. Without the filter they are still counted.
			sql += " UNION SELECT -1 AS DEVICE_COUNT, COUNT(DISTINCT(DBH.DEVICE_ID)) AS RUNNING_COUNT FROM DEVICE_BACKUP_HISTORY AS DBH LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID=D.DEVICE_ID "
					+ "WHERE DBH.STATUS IN ('STARTED', 'PENDING', 'ENQUEUED', 'RUNNING', 'TERMINATING') AND DBH.EXECUTIONTYPE NOT IN ('TASK', 'COMPLIANCE', 'MONITOR') ";

			if (userSite > 0) {
				sql += " AND D.SITE_ID=? ";
			}

			// Only the SQL text is logged, not the bound site values.
			logger.debug(sql);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(sql);

			// Both placeholders are bound together because both filters are appended under the
			// same condition. Index 1 belongs to the device-count branch and index 2 to the
			// running branch.
			if (userSite > 0) {
				preparedStatement.setInt(1, userSite);
				preparedStatement.setInt(2, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			// Each row holds -1 in the column it does not count
			while (resultSet.next()) {
				// Rows (12, -1) and (-1, 3) give devices=12 and running=3. If a row is missing,
				// its setter is not called.
				if (resultSet.getInt("RUNNING_COUNT") < 0) {
					data.setDevices(resultSet.getInt("DEVICE_COUNT"));
				} else if (resultSet.getInt("DEVICE_COUNT") < 0) {
					data.setRunning(resultSet.getInt("RUNNING_COUNT"));
				}
			}

		} finally {
			// This runs after a normal return and after an exception, and any SQLException still
			// reaches the caller.
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return data;
	}

	/**
	 * Retrieves monitoring devices data
	 */
	public DashboardData getMonitoringDevicesData(int userSite) throws SQLException {

		DashboardData data = new DashboardData();

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			// The pattern matches the backups query but counts only devices with monitoring
			// enabled and MONITOR history rows.
			String sql = " SELECT COUNT(DEVICE_ID) AS DEVICE_COUNT, -1 AS RUNNING_COUNT FROM DEVICES WHERE ENABLE_MONITOR IS TRUE ";

			if (userSite > 0) {
				sql += " AND SITE_ID=? ";
			}

			sql += " UNION SELECT -1 AS DEVICE_COUNT, COUNT(DISTINCT(DBH.DEVICE_ID)) AS RUNNING_COUNT FROM DEVICE_BACKUP_HISTORY AS DBH LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID=D.DEVICE_ID "
					+ "WHERE DBH.STATUS IN ('STARTED', 'PENDING', 'ENQUEUED', 'RUNNING', 'TERMINATING') AND DBH.EXECUTIONTYPE='MONITOR' ";

			if (userSite > 0) {
				sql += " AND D.SITE_ID=? ";
			}

			logger.debug(sql);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(sql);

			if (userSite > 0) {
				preparedStatement.setInt(1, userSite);
				preparedStatement.setInt(2, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				if (resultSet.getInt("RUNNING_COUNT") < 0) {
					data.setDevices(resultSet.getInt("DEVICE_COUNT"));
				} else if (resultSet.getInt("DEVICE_COUNT") < 0) {
					data.setRunning(resultSet.getInt("RUNNING_COUNT"));
				}
			}

		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return data;
	}

	/**
	 * Retrieves compliance devices data
	 */
	public DashboardData getComplianceDevicesData(int userSite) throws SQLException {

		DashboardData data = new DashboardData();

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			// The pattern matches the backups query but counts only compliance-enabled devices and
			// COMPLIANCE history rows.
			String sql = " SELECT COUNT(DEVICE_ID) AS DEVICE_COUNT, -1 AS RUNNING_COUNT FROM DEVICES WHERE ENABLE_COMPLIANCE IS TRUE ";

			if (userSite > 0) {
				sql += " AND SITE_ID=? ";
			}

			sql += " UNION SELECT -1 AS DEVICE_COUNT, COUNT(DISTINCT(DBH.DEVICE_ID)) AS RUNNING_COUNT FROM DEVICE_BACKUP_HISTORY AS DBH LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID=D.DEVICE_ID "
					+ "WHERE DBH.STATUS IN ('STARTED', 'PENDING', 'ENQUEUED', 'RUNNING', 'TERMINATING') AND DBH.EXECUTIONTYPE='COMPLIANCE' ";

			if (userSite > 0) {
				sql += " AND D.SITE_ID=? ";
			}

			logger.debug(sql);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(sql);

			if (userSite > 0) {
				preparedStatement.setInt(1, userSite);
				preparedStatement.setInt(2, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				if (resultSet.getInt("RUNNING_COUNT") < 0) {
					data.setDevices(resultSet.getInt("DEVICE_COUNT"));
				} else if (resultSet.getInt("DEVICE_COUNT") < 0) {
					data.setRunning(resultSet.getInt("RUNNING_COUNT"));
				}
			}

		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return data;
	}

	/**
	 * Retrieves backups chart data
	 */
	public DashboardChartData getBackupsChartData(int userSite) throws SQLException {

		DashboardChartData chartData = new DashboardChartData();

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			// Latest backup status per device
			String sql = " SELECT DBH.STATUS FROM DEVICES AS D "
					+ " LEFT JOIN (SELECT DBH1.DEVICE_ID, DBH1.STATUS FROM DEVICE_BACKUP_HISTORY AS DBH1 INNER JOIN (SELECT DEVICE_ID, MAX(ID) AS MAX_ID FROM "
					+ "(SELECT ID, DEVICE_ID, STATUS FROM DEVICE_BACKUP_HISTORY WHERE EXECUTIONTYPE NOT IN ('Terminal','Restore','Monitor','TASK','COMPLIANCE') AND EXECUTIONTYPE NOT LIKE 'Terminal%' ) AS DBH2 "
					+ "GROUP BY DEVICE_ID) AS DBH3 ON DBH1.DEVICE_ID=DBH3.DEVICE_ID AND DBH1.ID=DBH3.MAX_ID) AS DBH ON D.DEVICE_ID=DBH.DEVICE_ID ";

			// This WHERE filters after the join, so it limits which devices are listed, not which
			// history rows are considered.
			if (userSite > 0) {
				sql += " WHERE D.SITE_ID=? ";
			}
			
			logger.debug(sql);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(sql);

			if (userSite > 0) {
				preparedStatement.setInt(1, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				// equalsIgnoreCase is false for null, so devices with no qualifying history fall
				// through to success, as does any status other than SUSPECT or FAILURE.
				if ("SUSPECT".equalsIgnoreCase(resultSet.getString("DBH.STATUS"))) {
					chartData.setSuspect(chartData.getSuspect() + 1);
				} else if ("FAILURE".equalsIgnoreCase(resultSet.getString("DBH.STATUS"))) {
					chartData.setFailure(chartData.getFailure() + 1);
				} else {
					chartData.setSuccess(chartData.getSuccess() + 1);
				}
			}

		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return chartData;
	}

	/**
	 * Retrieves monitoring chart data
	 */
	public DashboardChartData getMonitoringChartData(int userSite) throws SQLException {

		DashboardChartData chartData = new DashboardChartData();

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			String sql = " SELECT MONITOR_STATUS FROM DEVICES WHERE ENABLE_MONITOR IS TRUE ";

			if (userSite > 0) {
				sql += " AND SITE_ID=? ";
			}

			logger.debug(sql);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(sql);

			if (userSite > 0) {
				preparedStatement.setInt(1, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				double percentage = 0D;

				// Unparsable status counts as 0%
				try {
					// A NULL column reaches parseDouble as null and throws. That is caught too, so
					// the device counts as a failure.
					percentage = Double.parseDouble(resultSet.getString("MONITOR_STATUS"));
				} catch (Exception e) {
				}

				// Only exactly 100 is success. A value from 65 up to just under 100 is suspect,
				// and anything lower is failure. For example, "80" is suspect and "64.9" is
				// failure, while "120" is suspect because it is at least 65 but not 100.
				if (percentage == 100D) {
					chartData.setSuccess(chartData.getSuccess() + 1);
				} else if (percentage >= 65D) {
					chartData.setSuspect(chartData.getSuspect() + 1);
				} else {
					chartData.setFailure(chartData.getFailure() + 1);
				}
			}

		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return chartData;
	}

	/**
	 * Retrieves compliance chart data
	 */
	public DashboardChartData getComplianceChartData(int userSite) throws SQLException {

		DashboardChartData chartData = new DashboardChartData();

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			// Unlike the monitoring chart, this status is compared as text, not parsed as a
			// number.
			String sql = " SELECT COMPLIANCE_STATUS FROM DEVICES WHERE ENABLE_COMPLIANCE IS TRUE ";

			if (userSite > 0) {
				sql += " AND SITE_ID=? ";
			}

			logger.debug(sql);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(sql);
			
			if (userSite > 0) {
				preparedStatement.setInt(1, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				// A NULL or unrecognised compliance status counts as success, because only SUSPECT
				// and FAILURE are matched (case-insensitive).
				if ("SUSPECT".equalsIgnoreCase(resultSet.getString("COMPLIANCE_STATUS"))) {
					chartData.setSuspect(chartData.getSuspect() + 1);
				} else if ("FAILURE".equalsIgnoreCase(resultSet.getString("COMPLIANCE_STATUS"))) {
					chartData.setFailure(chartData.getFailure() + 1);
				} else {
					chartData.setSuccess(chartData.getSuccess() + 1);
				}
			}

		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return chartData;
	}
}
