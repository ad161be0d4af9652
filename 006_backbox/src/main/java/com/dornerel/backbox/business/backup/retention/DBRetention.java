/*
 * Reads and deletes the database rows that drive backup retention: devices and sites with their
 * retention settings and policy counts, per-device backup history, and orphaned rows in job and
 * item tables. Each public method borrows a connection from the injected DBManager, runs plain
 * JDBC statements and hands everything back through dbManager.close in a finally block, so no
 * connection outlives a call. Most readers catch every exception, log it and return whatever they
 * collected so far, often an empty list; selectDeviceHistoryForDeletionByRetentionPolicy instead
 * lets SQLException reach its caller. Archived history rows (IS_ARCHIVE = 1) are dropped in Java
 * by every history reader except getEntriesForDeletionByMonitorId. DeleteHistory removes one entry
 * together with the device references and checksums that point at it.
 */
package com.dornerel.backbox.business.backup.retention;

import com.dornerel.backbox.business.enums.ScheduleIntervalType;
import com.dornerel.backbox.business.objects.Retention;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.data.access.db.DBManager;

import java.math.BigInteger;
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
 * Spring repository bean named dbRetentionManager. Besides the logger and a constant, its only
 * state is the injected DBManager, so nothing is carried from one call to the next.
 */
@Repository("dbRetentionManager")
public class DBRetention {

	/**
	 * Serves as the LIMIT in queries that only need an OFFSET, because the LIMIT ... OFFSET form
	 * requires a LIMIT; it is far above any row count. It is concatenated into the query text, not
	 * bound.
	 */
	private final BigInteger SQL_NO_LIMIT = new BigInteger("18446744073709551610");

	private final Logger logger = Logger.getLogger(DBRetention.class.getName());

	/**
	 * Supplies connections, and closes the connection, statement and result set in each method's
	 * finally block.
	 */
	@Autowired
	private DBManager dbManager;

	/**
	 * Loads every device, or only one site's devices when iSITEID is positive, with its retention
	 * and policy joined in. Zero or a negative id selects all sites. The method is synchronized,
	 * so concurrent callers run it one at a time on this bean. If a query or read fails, the
	 * devices read so far are returned.
	 */
	public synchronized List<RetentionDevice> GetAllDevicesBySite(int iSITEID) {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<RetentionDevice> devicesList = new ArrayList<RetentionDevice>();

		try {
			String strQUERY = "SELECT DEVICE_ID, DEVICE_NAME, SITE_ID, HOST, PORT, USER_NAME, "
					+ "PASSWORD, PROMPT, SU, SU_PASSWORD, SU_PROMPT, COMMAND_USER_NAME, COMMAND_PASSWORD,"
					+ "GROUP_ID, VENDOR_ID, PRODUCT_ID, PRODUCT_VERSION_ID, PRODUCT_OPTION_ID, LAST_BACKUPDATE, "
					+ "LAST_BACKUP_ID, RETENTION_ID, AUTHENTICATION_TYPE, SNMP_COMMUNITY, SNMP_VERSION, DEBUG_MODE, "
					+ "SERVER_IP, AGENT_ID, NAT_HOST, BACKUP_SIZE_DEVIATION, TYPE, VALUE, POLICY_ID, "
					+ " DAILY_BACKUPS, WEEKLY_BACKUPS, MONTHLY_BACKUPS, OTHER_BACKUPS, FAILED_BACKUPS, RESTORE, COMPLIANCE, TERMINAL, TASKS  FROM DEVICES AS D LEFT JOIN RETENTIONS AS R ON D.RETENTION_ID = R.ID  LEFT JOIN RETENTION_POLICIES AS RP ON R.POLICY_ID = RP.ID ";
			// The WHERE clause and its bind below depend on the same test, so placeholder 1 exists
			// exactly when it is set.
			if (iSITEID > 0) {
				strQUERY = strQUERY + " WHERE SITE_ID = ? ";
			}
			logger.debug(strQUERY);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			if (iSITEID > 0) {
				preparedStatement.setInt(1, iSITEID);
			}
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				Retention retention = null;
				// The LEFT JOIN yields a NULL RETENTION_ID for a device without retention, and
				// getInt reads that as 0, so such devices get a null Retention.
				if (resultSet.getInt("RETENTION_ID") > 0) {
					retention = new Retention(resultSet.getString("TYPE"), resultSet.getInt("VALUE"),
							resultSet.getInt("POLICY_ID"));
				}
				// Policy counts are attached only when the retention names a policy. With a
				// POLICY_ID of 0 or NULL, the joined count columns would read as 0, and they are
				// ignored.
				if (retention != null && retention.getPolicyId() > 0) {
					retention.setRetentionPolicy(retention.new RetentionPolicy(resultSet.getInt("DAILY_BACKUPS"),
							resultSet.getInt("WEEKLY_BACKUPS"), resultSet.getInt("MONTHLY_BACKUPS"),
							resultSet.getInt("OTHER_BACKUPS"), resultSet.getInt("FAILED_BACKUPS"),
							resultSet.getInt("RESTORE"), resultSet.getInt("COMPLIANCE"), resultSet.getInt("TERMINAL"),
							resultSet.getInt("TASKS")));
				}
				// The secret columns are read here in their stored, encrypted form; the block
				// below replaces them in place.
				RetentionDevice device = new RetentionDevice(resultSet.getInt("DEVICE_ID"),
						resultSet.getString("DEVICE_NAME"), resultSet.getInt("SITE_ID"), resultSet.getString("HOST"),
						resultSet.getInt("PORT"), resultSet.getString("USER_NAME"), resultSet.getString("PASSWORD"),
						resultSet.getString("PROMPT"), resultSet.getString("SU"), resultSet.getString("SU_PASSWORD"),
						resultSet.getString("SU_PROMPT"), resultSet.getString("COMMAND_USER_NAME"),
						resultSet.getString("COMMAND_PASSWORD"), resultSet.getInt("GROUP_ID"),
						resultSet.getInt("VENDOR_ID"), resultSet.getInt("PRODUCT_ID"),
						resultSet.getInt("PRODUCT_VERSION_ID"), resultSet.getInt("PRODUCT_OPTION_ID"),
						resultSet.getTimestamp("LAST_BACKUPDATE"), resultSet.getInt("LAST_BACKUP_ID"),
						resultSet.getString("AUTHENTICATION_TYPE"), resultSet.getString("SNMP_COMMUNITY"),
						resultSet.getString("SNMP_VERSION"), resultSet.getInt("DEBUG_MODE"),
						resultSet.getString("SERVER_IP"), resultSet.getInt("AGENT_ID"), resultSet.getString("NAT_HOST"),
						resultSet.getBoolean("BACKUP_SIZE_DEVIATION"), retention);
				if (device != null) {
					String aes256DecryptedPassword = null;
					try {
						// decrypt passwords
						Encryptor ec = new Encryptor();
						// Each stored secret is Base64 text of AES-256 ciphertext under the
						// database key from the key store. From the first one that is unset or
						// does not decrypt, the fields keep their stored text.
						aes256DecryptedPassword = new String(ec.decryptAES256(
								Base64.decodeBase64(device.getPASSWORD()), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
						device.setPASSWORD(aes256DecryptedPassword);

						aes256DecryptedPassword = new String(ec.decryptAES256(
								Base64.decodeBase64(device.getSU_PASSWORD()), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
						device.setSU_PASSWORD(aes256DecryptedPassword);

						aes256DecryptedPassword = new String(
								ec.decryptAES256(Base64.decodeBase64(device.getCOMMAND_PASSWORD()), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
						device.setCOMMAND_PASSWORD(aes256DecryptedPassword);

						aes256DecryptedPassword = new String(ec.decryptAES256(
								Base64.decodeBase64(device.getSNMP_COMMUNITY()), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
						device.setSNMP_COMMUNITY(aes256DecryptedPassword);
					} catch (Exception e) {
						// Logged, and the device is still added: retention does not use its
						// credentials, and the devices after it are still read.
						logger.error("", e);
					}
				}
				devicesList.add(device);
			}
		} catch (Exception e) {
			// A failure ends the scan, and the devices already added are still returned.
			logger.error("", e);
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return devicesList;
	}

	/**
	 * Returns a device's successful backup entries, newest first. It leaves out Task, Restore,
	 * Monitor, Compliance and Terminal runs, rows marked NOT_FOR_STATISTICS, and archived rows.
	 * When daysRetentionValue is positive, only entries that ended more than that many days ago
	 * are kept. For example, 30 keeps entries whose ENDTIMESTAMP is 31 or more calendar days back,
	 * because DATEDIFF counts whole days and the test is strict.
	 */
	public List<RetentionDeviceHistory> selectDeviceHistoryByID(int device_id, int daysRetentionValue)
			throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<RetentionDeviceHistory> allDeviceHistory = new ArrayList<RetentionDeviceHistory>();
		StringBuilder condition = new StringBuilder();
		// The condition begins with AND so it can follow the fixed WHERE terms. Its second
		// placeholder is bound further down under the same test.
		if (daysRetentionValue > 0) {
			condition.append("AND DATEDIFF(NOW(), ENDTIMESTAMP)>?");
		}
		try {
			String strQUERY = "SELECT ID, DEVICE_ID, DEVICE_MONITOR_ID, BACKUP_JOB_HISTORY_ID, BEGINTIMESTAMP,\nENDTIMESTAMP, "
					+ "EXECUTIONTYPE, STATUS, STATUSREASON, OPTION_ID, FILENAME, FILESIZE, ISENCRYPTED, IS_ARCHIVE, AGENT_ID\nFROM "
					+ "DEVICE_BACKUP_HISTORY WHERE DEVICE_ID=? AND EXECUTIONTYPE<>'Task' AND EXECUTIONTYPE<>'Restore' "
					+ "AND EXECUTIONTYPE<>'Monitor' " + "AND EXECUTIONTYPE<>'Compliance' AND EXECUTIONTYPE<>'Terminal'  AND STATUS='SUCCESS'"
					+ " AND NOT_FOR_STATISTICS=0 " + condition
					+ " ORDER BY ENDTIMESTAMP DESC";

			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, device_id);
			if (daysRetentionValue > 0) {
				preparedStatement.setInt(2, daysRetentionValue);
			}
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				// Archived entries are skipped here rather than in the WHERE clause.
				if (resultSet.getInt("IS_ARCHIVE") == 1) {
					continue;
				}

				RetentionDeviceHistory deviceHistory = new RetentionDeviceHistory(resultSet.getInt("ID"),
						resultSet.getInt("DEVICE_ID"), resultSet.getInt("DEVICE_MONITOR_ID"),
						resultSet.getInt("BACKUP_JOB_HISTORY_ID"), resultSet.getTimestamp("BEGINTIMESTAMP"),
						resultSet.getTimestamp("ENDTIMESTAMP"), resultSet.getString("EXECUTIONTYPE"),
						resultSet.getString("STATUS"), resultSet.getString("STATUSREASON"), 0, 0, 0,
						resultSet.getInt("OPTION_ID"),
						resultSet.getString("FILENAME"), resultSet.getLong("FILESIZE"),
						resultSet.getBoolean("ISENCRYPTED"));
				// AGENT_ID is not a constructor argument, so it is set on each entry afterwards.
				deviceHistory.setAGENTID(resultSet.getInt("AGENT_ID"));
				allDeviceHistory.add(deviceHistory);
			}
		} catch (Exception e) {
			logger.error("", e);
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return allDeviceHistory;
	}

	/**
	 * Returns a device's non-successful backup entries whose ID is below lastSuccessBackupId. It
	 * applies the same execution type and statistics exclusions as selectDeviceHistoryByID and
	 * skips archived rows. Age is judged by ID, not by timestamp: with a cut-off of 50, entry 49
	 * is returned and entry 50 is not. The query has no ORDER BY, so rows come in the database's
	 * own order.
	 */
	public List<RetentionDeviceHistory> SelectRemainingUnsuccessfulBackups(int device_id, int lastSuccessBackupId)
			throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<RetentionDeviceHistory> allDeviceHistory = new ArrayList<RetentionDeviceHistory>();

		try {
			String strQUERY = "SELECT ID, DEVICE_ID, DEVICE_MONITOR_ID, BACKUP_JOB_HISTORY_ID, BEGINTIMESTAMP,"
					+ "ENDTIMESTAMP, EXECUTIONTYPE, STATUS, STATUSREASON, OPTION_ID, FILENAME, FILESIZE, ISENCRYPTED, IS_ARCHIVE, AGENT_ID  FROM DEVICE_BACKUP_HISTORY WHERE "
					+ "DEVICE_ID=? AND STATUS<>'SUCCESS' AND ID < ?  "
					+ "AND EXECUTIONTYPE<>'Task' AND EXECUTIONTYPE<>'Restore' AND EXECUTIONTYPE<>'Monitor' "
					+ "AND EXECUTIONTYPE<>'Compliance' AND EXECUTIONTYPE<>'Terminal'  AND NOT_FOR_STATISTICS=0";
			logger.debug(strQUERY);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, device_id);
			preparedStatement.setInt(2, lastSuccessBackupId);

			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				if (resultSet.getInt("IS_ARCHIVE") == 1) {
					continue;
				}

				RetentionDeviceHistory deviceHistory = new RetentionDeviceHistory(resultSet.getInt("ID"),
						resultSet.getInt("DEVICE_ID"), resultSet.getInt("DEVICE_MONITOR_ID"),
						resultSet.getInt("BACKUP_JOB_HISTORY_ID"), resultSet.getTimestamp("BEGINTIMESTAMP"),
						resultSet.getTimestamp("ENDTIMESTAMP"), resultSet.getString("EXECUTIONTYPE"),
						resultSet.getString("STATUS"), resultSet.getString("STATUSREASON"), 0, 0, 0,
						resultSet.getInt("OPTION_ID"),
						resultSet.getString("FILENAME"), resultSet.getLong("FILESIZE"),
						resultSet.getBoolean("ISENCRYPTED"));
				deviceHistory.setAGENTID(resultSet.getInt("AGENT_ID"));
				allDeviceHistory.add(deviceHistory);
			}
		} catch (Exception e) {
			logger.error("", e);
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return allDeviceHistory;
	}

	/**
	 * Returns every non-archived entry of the device with an ID below lastSuccessBackupId,
	 * whatever its status or execution type. For example, with a cut-off of 50 and entries 12, 40
	 * and 50, it returns 12 and 40. Unlike the two readers above, it has no type, status or
	 * statistics filter.
	 */
	public List<RetentionDeviceHistory> SelectRemainingBackups(int device_id, int lastSuccessBackupId)
			throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<RetentionDeviceHistory> allDeviceHistory = new ArrayList<RetentionDeviceHistory>();

		try {
			String strQUERY = "SELECT ID, DEVICE_ID, DEVICE_MONITOR_ID, BACKUP_JOB_HISTORY_ID, BEGINTIMESTAMP,"
					+ "ENDTIMESTAMP, EXECUTIONTYPE, STATUS, STATUSREASON, OPTION_ID, FILENAME, FILESIZE, ISENCRYPTED, IS_ARCHIVE, AGENT_ID  FROM DEVICE_BACKUP_HISTORY WHERE "
					+ "DEVICE_ID=? AND ID < ?";
			logger.debug(strQUERY);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, device_id);
			preparedStatement.setInt(2, lastSuccessBackupId);

			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				if (resultSet.getInt("IS_ARCHIVE") == 1) {
					continue;
				}

				RetentionDeviceHistory deviceHistory = new RetentionDeviceHistory(resultSet.getInt("ID"),
						resultSet.getInt("DEVICE_ID"), resultSet.getInt("DEVICE_MONITOR_ID"),
						resultSet.getInt("BACKUP_JOB_HISTORY_ID"), resultSet.getTimestamp("BEGINTIMESTAMP"),
						resultSet.getTimestamp("ENDTIMESTAMP"), resultSet.getString("EXECUTIONTYPE"),
						resultSet.getString("STATUS"), resultSet.getString("STATUSREASON"), 0, 0, 0,
						resultSet.getInt("OPTION_ID"),
						resultSet.getString("FILENAME"), resultSet.getLong("FILESIZE"),
						resultSet.getBoolean("ISENCRYPTED"));
				deviceHistory.setAGENTID(resultSet.getInt("AGENT_ID"));
				allDeviceHistory.add(deviceHistory);
			}
		} catch (Exception e) {
			logger.error("", e);
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return allDeviceHistory;
	}

	/**
	 * Loads every site with its retention and optional policy counts, built the same way as in
	 * GetAllDevicesBySite. The zeros passed to RetentionSite fill constructor positions that this
	 * query does not read.
	 */
	public List<RetentionSite> GetAllSites() throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<RetentionSite> allSite = new ArrayList<RetentionSite>();

		try {
			String strQUERY = "SELECT S.ID, NAME, BACKUPS_SIMPLE, BACKUPS_COMPLEX, RETENTION_ID, "
					+ " TYPE, VALUE, POLICY_ID, "
					+ " DAILY_BACKUPS, WEEKLY_BACKUPS, MONTHLY_BACKUPS, OTHER_BACKUPS, FAILED_BACKUPS, RESTORE, COMPLIANCE, TERMINAL, TASKS  FROM SITES AS S LEFT JOIN RETENTIONS AS R ON S.RETENTION_ID = R.ID  LEFT JOIN RETENTION_POLICIES AS RP ON R.POLICY_ID = RP.ID ";

			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				Retention retention = null;
				// A site with no retention row reads RETENTION_ID as 0 and carries a null
				// Retention.
				if (resultSet.getInt("RETENTION_ID") > 0) {
					retention = new Retention(resultSet.getString("TYPE"), resultSet.getInt("VALUE"),
							resultSet.getInt("POLICY_ID"));
				}
				if (retention != null && retention.getPolicyId() > 0) {
					retention.setRetentionPolicy(retention.new RetentionPolicy(resultSet.getInt("DAILY_BACKUPS"),
							resultSet.getInt("WEEKLY_BACKUPS"), resultSet.getInt("MONTHLY_BACKUPS"),
							resultSet.getInt("OTHER_BACKUPS"), resultSet.getInt("FAILED_BACKUPS"),
							resultSet.getInt("RESTORE"), resultSet.getInt("COMPLIANCE"), resultSet.getInt("TERMINAL"),
							resultSet.getInt("TASKS")));
				}
				RetentionSite site = new RetentionSite(resultSet.getInt("ID"), resultSet.getString("NAME"), 0, 0,
						resultSet.getInt("BACKUPS_SIMPLE"), resultSet.getInt("BACKUPS_COMPLEX"), 0, 0, retention);
				allSite.add(site);
			}
		} catch (Exception e) {
			logger.error("", e);
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return allSite;
	}

	/**
	 * Removes one backup history entry in a single transaction. Devices whose LAST_BACKUP_ID
	 * points at the entry lose that reference, its checksum rows are deleted, and then the entry
	 * itself is deleted. Rows are matched by history_id alone. If any step throws, commit is not
	 * reached, and the error is logged rather than rethrown.
	 */
	public void DeleteHistory(int device_id, int history_id) {
		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {
			connection = dbManager.getConnection();
			// Auto-commit is turned off so that the three statements take effect together at the
			// commit below.
			connection.setAutoCommit(false);

			// Runs first so that no device still references the entry deleted below. The affected
			// devices also get LAST_BACKUPDATE set to the current time.
			String strQUERY = " UPDATE DEVICES SET LAST_BACKUP_ID = NULL, LAST_BACKUPDATE = NOW() WHERE LAST_BACKUP_ID = ? ";
			logger.debug(strQUERY);
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, history_id);
			preparedStatement.executeUpdate();

			preparedStatement.close();
			// Checksum rows keyed by HISTORY_ID are deleted before the history entry they belong
			// to.
			strQUERY = " DELETE FROM FILE_SHA256_CHECKSUM WHERE HISTORY_ID=? ";
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, history_id);
			preparedStatement.executeUpdate();

			preparedStatement.close();
			strQUERY = "DELETE FROM DEVICE_BACKUP_HISTORY WHERE ID=?";
			logger.debug(strQUERY);
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, history_id);
			preparedStatement.executeUpdate();

			connection.commit();
		} catch (Exception e) {
			logger.error("", e);
		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Returns the ID of every DEVICE_MONITOR row in database order. On error it returns the IDs
	 * read so far.
	 */
	public List<Integer> getAllDeviceMonitorIds() {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<Integer> result = new ArrayList<>();
		try {
			String strQUERY = " SELECT ID FROM DEVICE_MONITOR ";
			logger.debug(strQUERY);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				result.add(resultSet.getInt("ID"));
			}
		} catch (Exception e) {
			logger.error("", e);
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}

	/**
	 * Collects one device's history entries that fall outside the given policy, one category at a
	 * time, into a single list. The categories are: daily, weekly and monthly scheduled backups;
	 * other backups (INTERVAL schedules plus manual, snmp and syslog runs); failed or suspect
	 * runs; restores; terminal sessions; tasks; and compliance runs. A row that matches more than
	 * one category, such as a failed restore, is added once per match. Nothing is caught here, so
	 * a SQLException ends the scan and propagates once the finally block has closed the
	 * connection.
	 */
	public List<RetentionDeviceHistory> selectDeviceHistoryForDeletionByRetentionPolicy(int deviceId,
			Retention.RetentionPolicy policy) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<RetentionDeviceHistory> result = new ArrayList<>();
		try {
			connection = dbManager.getConnection();

			// Finds the oldest of the N newest successful entries for one schedule interval type,
			// where N is the policy count; the column aliased MAX_HISTORY_ID holds the MIN of
			// those IDs. Example: with a daily count of 3 and successful daily IDs 10, 12, 15 and
			// 20, the top three are 20, 15 and 12, so the cut-off is 12.
			String queryForMaxHistoryId = " SELECT MIN(TOPMOST_SUCCESS.ID) AS MAX_HISTORY_ID " + " FROM ( "
					+ "SELECT DBH.ID " + " FROM DEVICE_BACKUP_HISTORY AS DBH " + " INNER JOIN "
					+ "BACKUP_JOB_HISTORY AS BJH ON DBH.BACKUP_JOB_HISTORY_ID = BJH.ID " + " WHERE DBH."
					+ "STATUS = 'SUCCESS' AND DEVICE_ID"
					+ " = " + deviceId + " AND BJH.SCHEDULE_INTERVAL_TYPE = ? "
					+ " ORDER BY DBH.ID DESC " + " LIMIT ? " + ") AS TOPMOST_SUCCESS ";

			// Selects the device's entries of that interval type whose ID is below the cut-off,
			// whatever their status. With the cut-off of 12 above, it returns entry 10 and also
			// any failed daily entry below 12. The INNER JOIN leaves out entries that have no
			// backup job.
			String backupsNumSelectionQuery = " SELECT DBH.ID, DBH.DEVICE_ID, DBH.DEVICE_MONITOR_ID,"
					+ " DBH.BACKUP_JOB_HISTORY_ID, DBH.BEGINTIMESTAMP, DBH.ENDTIMESTAMP, "
					+ "DBH.EXECUTIONTYPE, DBH.STATUS, DBH.STATUSREASON, DBH.IS_ARCHIVE, DBH.AGENT_ID " + " FROM "
					+ "DEVICE_BACKUP_HISTORY AS DBH " + " INNER JOIN BACKUP_JOB_HISTORY"
					+ " AS BJH ON DBH.BACKUP_JOB_HISTORY_ID = BJH.ID "
					+ " WHERE DBH.DEVICE_ID = " + deviceId + " AND BJH."
					+ "SCHEDULE_INTERVAL_TYPE = ? AND DBH.ID < ? ";

			// Keeps the newest N entries whose lower-cased execution type matches the LIKE pattern
			// and returns the rest via OFFSET N. For example, with a restore count of 2 and
			// restore IDs 30, 25, 21 and 9, it returns 21 and 9.
			String executionTypeSelectionQuery = " SELECT DBH.ID, DBH.DEVICE_ID, DBH.DEVICE_MONITOR_ID,"
					+ " DBH.BACKUP_JOB_HISTORY_ID, DBH.BEGINTIMESTAMP, DBH.ENDTIMESTAMP, DBH.EXECUTIONTYPE, DBH.STATUS,"
					+ " DBH.STATUSREASON, DBH.IS_ARCHIVE, DBH.AGENT_ID " + " FROM "
					+ "DEVICE_BACKUP_HISTORY AS DBH " + " WHERE DBH.DEVICE_ID = "
					+ deviceId + " AND LOWER(DBH.EXECUTIONTYPE) LIKE ? " + " ORDER BY DBH.ID DESC"
					+ " LIMIT " + SQL_NO_LIMIT + " OFFSET ? ";

			// daily
			preparedStatement = connection.prepareStatement(queryForMaxHistoryId);
			preparedStatement.setString(1, ScheduleIntervalType.DAILY.name());
			preparedStatement.setInt(2, policy.getDailyBackups());
			logger.debug(queryForMaxHistoryId);
			resultSet = preparedStatement.executeQuery();
			if (resultSet.next()) {
				// An aggregate query always returns one row. With no successful entries, or a
				// count of 0 (LIMIT 0), MIN is NULL and getInt reads it as 0. The following ID < 0
				// then selects nothing, so that category yields no deletions.
				int maxHistoryId = resultSet.getInt("MAX_HISTORY_ID");
				// The count query's result set and statement are closed before preparedStatement
				// is reassigned, because the variable is reused for every query.
				closeStatement(preparedStatement, resultSet);
				preparedStatement = connection.prepareStatement(backupsNumSelectionQuery);
				preparedStatement.setString(1, ScheduleIntervalType.DAILY.name());
				preparedStatement.setInt(2, maxHistoryId);

				logger.debug(backupsNumSelectionQuery);
				resultSet = preparedStatement.executeQuery();

				addResultsForRetentionPolicy(resultSet, result);
			}

			// weekly
			closeStatement(preparedStatement, resultSet);
			preparedStatement = connection.prepareStatement(queryForMaxHistoryId);
			preparedStatement.setString(1, ScheduleIntervalType.WEEKLY.name());
			preparedStatement.setInt(2, policy.getWeeklyBackups());
			logger.debug(queryForMaxHistoryId);
			resultSet = preparedStatement.executeQuery();
			if (resultSet.next()) {
				int maxHistoryId = resultSet.getInt("MAX_HISTORY_ID");
				closeStatement(preparedStatement, resultSet);
				preparedStatement = connection.prepareStatement(backupsNumSelectionQuery);
				preparedStatement.setString(1, ScheduleIntervalType.WEEKLY.name());
				preparedStatement.setInt(2, maxHistoryId);
				logger.debug(backupsNumSelectionQuery);
				resultSet = preparedStatement.executeQuery();

				addResultsForRetentionPolicy(resultSet, result);
			}

			// monthly
			closeStatement(preparedStatement, resultSet);
			preparedStatement = connection.prepareStatement(queryForMaxHistoryId);
			preparedStatement.setString(1, ScheduleIntervalType.MONTHLY.name());
			preparedStatement.setInt(2, policy.getMonthlyBackups());
			logger.debug(queryForMaxHistoryId);
			resultSet = preparedStatement.executeQuery();
			if (resultSet.next()) {
				int maxHistoryId = resultSet.getInt("MAX_HISTORY_ID");
				closeStatement(preparedStatement, resultSet);
				preparedStatement = connection.prepareStatement(backupsNumSelectionQuery);
				preparedStatement.setString(1, ScheduleIntervalType.MONTHLY.name());
				preparedStatement.setInt(2, maxHistoryId);
				logger.debug(backupsNumSelectionQuery);
				resultSet = preparedStatement.executeQuery();

				addResultsForRetentionPolicy(resultSet, result);
			}

			// other (includes manual, snmp, syslog backup executions)
			String query = " SELECT MIN(TOPMOST_SUCCESS.ID) AS MAX_HISTORY_ID " + " FROM ( " + "SELECT DBH.ID "
					+ " FROM DEVICE_BACKUP_HISTORY AS DBH " + " LEFT JOIN "
					+ "BACKUP_JOB_HISTORY AS BJH ON DBH.BACKUP_JOB_HISTORY_ID = BJH.ID "
					+ " WHERE DBH.STATUS = 'SUCCESS'"
					+ " AND DEVICE_ID = " + deviceId + " AND (BJH."
					+ "SCHEDULE_INTERVAL_TYPE = ?" + " OR LOWER(DBH.EXECUTIONTYPE"
					+ ") = 'manual' OR LOWER(DBH.EXECUTIONTYPE) = '"
					+ "snmp' OR LOWER(DBH.EXECUTIONTYPE) = '"
					+ "syslog') " + " ORDER BY DBH.ID DESC "
					+ " LIMIT ? ) AS TOPMOST_SUCCESS ";

			closeStatement(preparedStatement, resultSet);
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setString(1, ScheduleIntervalType.INTERVAL.name());
			preparedStatement.setInt(2, policy.getOtherBackups());
			logger.debug(query);
			resultSet = preparedStatement.executeQuery();
			if (resultSet.next()) {
				// The cut-off comes from the combined other-backups set, and the selection below
				// returns older entries from that same combined set, whatever their status.
				int maxHistoryId = resultSet.getInt("MAX_HISTORY_ID");
				query = " SELECT DBH.ID, DBH.DEVICE_ID, DBH.DEVICE_MONITOR_ID,"
						+ " DBH.BACKUP_JOB_HISTORY_ID, DBH.BEGINTIMESTAMP, DBH.ENDTIMESTAMP, DBH.EXECUTIONTYPE,"
						+ " DBH.STATUS, DBH.STATUSREASON, DBH.IS_ARCHIVE, DBH.AGENT_ID " + " FROM "
						+ "DEVICE_BACKUP_HISTORY AS DBH " + " LEFT JOIN BACKUP_JOB_HISTORY"
						+ " AS BJH ON DBH.BACKUP_JOB_HISTORY_ID = BJH.ID "
						+ " WHERE DBH.DEVICE_ID = " + deviceId + " AND" + "(BJH."
						+ "SCHEDULE_INTERVAL_TYPE = ?" + " OR LOWER(DBH.EXECUTIONTYPE"
						+ ") = 'manual' OR LOWER(DBH.EXECUTIONTYPE) = '"
						+ "snmp' OR LOWER(DBH.EXECUTIONTYPE) = '"
						+ "syslog') AND DBH.ID < ? ";

				closeStatement(preparedStatement, resultSet);
				preparedStatement = connection.prepareStatement(query);
				preparedStatement.setString(1, ScheduleIntervalType.INTERVAL.name());
				preparedStatement.setInt(2, maxHistoryId);

				resultSet = preparedStatement.executeQuery();

				addResultsForRetentionPolicy(resultSet, result);
			}

			// fail
			query = " SELECT DBH.ID, DBH.DEVICE_ID, DBH.DEVICE_MONITOR_ID," + " DBH.BACKUP_JOB_HISTORY_ID,"
					+ " DBH.BEGINTIMESTAMP, DBH.ENDTIMESTAMP, DBH.EXECUTIONTYPE, DBH.STATUS"
					+ ", DBH.STATUSREASON, DBH.IS_ARCHIVE, DBH.AGENT_ID " + " FROM DEVICE_BACKUP_HISTORY"
					+ " AS DBH " + " WHERE DBH.DEVICE_ID = " + deviceId + " AND DBH."
					+ "STATUS IN ('SUSPECT','FAILURE') " + " ORDER BY DBH.ID DESC"
					+ " LIMIT " + SQL_NO_LIMIT + " OFFSET ? ";
			closeStatement(preparedStatement, resultSet);
			preparedStatement = connection.prepareStatement(query);
			logger.debug(query);
			preparedStatement.setInt(1, policy.getFailedBackups());

			resultSet = preparedStatement.executeQuery();

			addResultsForRetentionPolicy(resultSet, result);

			// restore
			closeStatement(preparedStatement, resultSet);
			preparedStatement = connection.prepareStatement(executionTypeSelectionQuery);
			preparedStatement.setString(1, "restore");
			preparedStatement.setInt(2, policy.getRestore());
			logger.debug(executionTypeSelectionQuery);
			resultSet = preparedStatement.executeQuery();
			addResultsForRetentionPolicy(resultSet, result);

			// terminal
			closeStatement(preparedStatement, resultSet);
			preparedStatement = connection.prepareStatement(executionTypeSelectionQuery);
			// The trailing wildcard matches any execution type that starts with terminal. The
			// restore and task patterns have no wildcard, so they must equal the lower-cased type
			// exactly.
			preparedStatement.setString(1, "terminal%");
			preparedStatement.setInt(2, policy.getTerminal());
			logger.debug(executionTypeSelectionQuery);
			resultSet = preparedStatement.executeQuery();
			addResultsForRetentionPolicy(resultSet, result);

			// tasks
			closeStatement(preparedStatement, resultSet);
			preparedStatement = connection.prepareStatement(executionTypeSelectionQuery);
			preparedStatement.setString(1, "task");
			preparedStatement.setInt(2, policy.getTasks());
			logger.debug(executionTypeSelectionQuery);
			resultSet = preparedStatement.executeQuery();
			addResultsForRetentionPolicy(resultSet, result);

			// compliance
			query = " SELECT DBH.ID, DBH.DEVICE_ID, DBH.DEVICE_MONITOR_ID, DBH.BACKUP_JOB_HISTORY_ID,"
					+ " DBH.BEGINTIMESTAMP, DBH.ENDTIMESTAMP, DBH.EXECUTIONTYPE, DBH.STATUS, DBH.STATUSREASON, DBH.IS_ARCHIVE, DBH.AGENT_ID "
					+ " FROM DEVICE_BACKUP_HISTORY AS DBH " + " WHERE DBH.DEVICE_ID"
					+ " = " + deviceId + " AND LOWER(DBH.EXECUTIONTYPE) = '"
					+ "compliance' AND DATEDIFF(NOW(), DBH."
					+ "ENDTIMESTAMP) > ? ";

			closeStatement(preparedStatement, resultSet);
			preparedStatement = connection.prepareStatement(query);
			// Maps the policy's compliance setting to a day threshold: 0 gives 7 days, 1 gives 30
			// and 2 gives 365.
			if (policy.getCompliance() == 0) {
				preparedStatement.setInt(1, 7);
			} else if (policy.getCompliance() == 1) {
				preparedStatement.setInt(1, 30);
			} else if (policy.getCompliance() == 2) {
				preparedStatement.setInt(1, 365);
			}
			logger.debug(executionTypeSelectionQuery);
			resultSet = preparedStatement.executeQuery();

			addResultsForRetentionPolicy(resultSet, result);

		} finally {
			// This closes only the last statement and result set; each earlier pair was closed by
			// closeStatement before reassignment.
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return result;
	}

	/**
	 * Returns every entry of one monitor except the two newest by ID, filling in only ID,
	 * DEVICE_ID and AGENT_ID. For example, for IDs 9, 7, 4 and 2 it returns 4 and 2. Archived rows
	 * are not filtered here, and on error the entries read so far are returned.
	 */
	public List<RetentionDeviceHistory> getEntriesForDeletionByMonitorId(int monitorId) {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<RetentionDeviceHistory> result = new ArrayList<>();
		try {
			String strQUERY = " SELECT" + " ID," + " DEVICE_ID," + " AGENT_ID"
					+ " FROM DEVICE_BACKUP_HISTORY WHERE"
					+ " DEVICE_MONITOR_ID = ?"
					+ " ORDER BY ID DESC"
					+ " LIMIT " + SQL_NO_LIMIT
					+ " OFFSET 2";

			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, monitorId);
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				// id, device id, agent id
				RetentionDeviceHistory history = new RetentionDeviceHistory();
				history.setID(resultSet.getInt("ID"));
				history.setDEVICE_ID(resultSet.getInt("DEVICE_ID"));
				history.setAGENTID(resultSet.getInt("AGENT_ID"));
				result.add(history);
			}
		} catch (Exception e) {
			logger.error("", e);
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return result;
	}

	/**
	 * Deletes backup job history rows that no device history entry references any more, such as
	 * jobs whose entries were all removed through DeleteHistory.
	 */
	public void cleanBackupJobHistoryAfterRetention() {
		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {
			String strQUERY = " DELETE FROM BACKUP_JOB_HISTORY WHERE ID NOT IN (SELECT BACKUP_JOB_HISTORY_ID FROM DEVICE_BACKUP_HISTORY) ";

			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.executeUpdate();
		} catch (Exception e) {
			logger.error("", e);
		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Deletes rows in four item tables that point at a device (ITEM_TYPE 0) or a device group
	 * (ITEM_TYPE 1) that no longer exists. The eight DELETEs run in order with no explicit
	 * transaction. An error ends the sequence and is logged, and the deletes that already ran are
	 * not undone by this method.
	 */
	public void performDBCleanup(){
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		String query;

		try {
			connection = dbManager.getConnection();
			// remove device items of backup jobs whose device no longer exists
			query = "DELETE FROM ITEMS_IN_BACKUP_JOBS WHERE ITEM_TYPE = 0 " +
					"AND ITEM_ID NOT IN (SELECT DEVICE_ID FROM " +
					"DEVICES)";
			preparedStatement =  connection.prepareStatement(query);
			preparedStatement.executeUpdate();
			preparedStatement.close();
			// remove group items of backup jobs whose group no longer exists
			query = "DELETE FROM ITEMS_IN_BACKUP_JOBS WHERE ITEM_TYPE = 1 " +
					"AND ITEM_ID NOT IN (SELECT ID FROM " +
					"DEVICE_GROUPS)";
			preparedStatement =  connection.prepareStatement(query);
			preparedStatement.executeUpdate();
			preparedStatement.close();
			// remove device items of compliance jobs whose device no longer exists
			query = "DELETE FROM ITEMS_IN_COMPLIANCE_JOBS WHERE ITEM_TYPE = 0 " +
					"AND ITEM_ID NOT IN (SELECT DEVICE_ID FROM " +
					"DEVICES)";
			preparedStatement =  connection.prepareStatement(query);
			preparedStatement.executeUpdate();
			preparedStatement.close();
			// remove group items of compliance jobs whose group no longer exists
			query = "DELETE FROM ITEMS_IN_COMPLIANCE_JOBS WHERE ITEM_TYPE = 1 " +
					"AND ITEM_ID NOT IN (SELECT ID FROM " +
					"DEVICE_GROUPS)";
			preparedStatement =  connection.prepareStatement(query);
			preparedStatement.executeUpdate();
			preparedStatement.close();
			// remove device items of monitor notifications whose device no longer exists
			query = "DELETE FROM ITEMS_IN_MONITOR_NOTIFICATION WHERE ITEM_TYPE = 0 " +
					"AND ITEM_ID NOT IN (SELECT DEVICE_ID FROM " +
					"DEVICES)";
			preparedStatement =  connection.prepareStatement(query);
			preparedStatement.executeUpdate();
			preparedStatement.close();
			// remove group items of monitor notifications whose group no longer exists
			query = "DELETE FROM ITEMS_IN_MONITOR_NOTIFICATION WHERE ITEM_TYPE = 1 " +
					"AND ITEM_ID NOT IN (SELECT ID FROM " +
					"DEVICE_GROUPS)";
			preparedStatement =  connection.prepareStatement(query);
			preparedStatement.executeUpdate();
			preparedStatement.close();
			// remove device items of reports whose device no longer exists
			query = "DELETE FROM ITEMS_IN_REPORT WHERE ITEM_TYPE = 0 " +
					"AND ITEM_ID NOT IN (SELECT DEVICE_ID FROM " +
					"DEVICES)";
			preparedStatement =  connection.prepareStatement(query);
			preparedStatement.executeUpdate();
			preparedStatement.close();
			// remove group items of reports whose group no longer exists
			query = "DELETE FROM ITEMS_IN_REPORT WHERE ITEM_TYPE = 1 " +
					"AND ITEM_ID NOT IN (SELECT ID FROM " +
					"DEVICE_GROUPS)";
			preparedStatement =  connection.prepareStatement(query);
			preparedStatement.executeUpdate();
		} catch (Exception e){
			logger.error("", e);
		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Closes a finished result set and its statement before the statement variable is reused.
	 */
	private void closeStatement(PreparedStatement preparedStatement, ResultSet resultSet) throws SQLException {
		// Both arguments must be non-null. The result set is closed before its statement.
		resultSet.close();
		preparedStatement.close();
	}

	/**
	 * Drains one policy query's result set into the shared list, skipping archived rows. Only the
	 * columns these queries select are read: the timestamps come through getDate rather than
	 * getTimestamp, and the option, file name, size and encryption positions get 0, an empty
	 * string, 0L and false.
	 */
	private void addResultsForRetentionPolicy(ResultSet resultSet, List<RetentionDeviceHistory> deviceHistories)
			throws SQLException {
		while (resultSet.next()) {
			if (resultSet.getInt("IS_ARCHIVE") == 1) {
				continue;
			}
			RetentionDeviceHistory history = new RetentionDeviceHistory(resultSet.getInt("ID"),
					resultSet.getInt("DEVICE_ID"), resultSet.getInt("DEVICE_MONITOR_ID"),
					resultSet.getInt("BACKUP_JOB_HISTORY_ID"), resultSet.getDate("BEGINTIMESTAMP"),
					resultSet.getDate("ENDTIMESTAMP"), resultSet.getString("EXECUTIONTYPE"),
					resultSet.getString("STATUS"), resultSet.getString("STATUSREASON"),
				0, 0, 0, 0, "", 0L, false);
			history.setAGENTID(resultSet.getInt("AGENT_ID"));
			deviceHistories.add(history);
		}
	}
}
