/*
 * Reads and writes compliance job data: the job rows, the devices and groups assigned to each job,
 * the history of each run, per-job overrides of signature dynamic fields, and report views built
 * from device run history. Each method that reaches the database gets a connection from the
 * injected DBManager, builds the SQL text, binds parameters in the order the clauses were
 * appended, maps rows to business objects, and closes everything through dbManager.close in a
 * finally block. A userSite argument above zero limits a read or write to that site; zero or less
 * lifts the limit. Two methods turn auto-commit off so that their statements commit together; the
 * others run each statement on its own. Dynamic field values flagged for encryption are AES-256
 * encrypted with the database key from KeyStoreManager and Base64 encoded when written, then
 * decoded and decrypted when read.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.logic.controller.ScheduleManager;
import com.dornerel.backbox.business.objects.ComplianceHistoryForReport;
import com.dornerel.backbox.business.objects.ComplianceJob;
import com.dornerel.backbox.business.objects.ComplianceJobDynamicField;
import com.dornerel.backbox.business.objects.ComplianceJobHistory;
import com.dornerel.backbox.business.objects.ComplianceJobToShow;
import com.dornerel.backbox.business.objects.DeviceHistoryForJason;
import com.dornerel.backbox.business.objects.DeviceInGroupForJson;
import com.dornerel.backbox.business.objects.ItemInComplianceJob;
import com.dornerel.backbox.business.objects.ItemInJob;
import com.dornerel.backbox.commons.BackBoxUtils;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.data.access.db.DBManager;
import com.dornerel.backbox.schedule.ScheduleCreator;
import com.dornerel.backbox.schedule.ScheduleType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 *         Provides interaction to BackBox Database in regard to Compliance
 *         Jobs utilization.
 */
@Repository("dbComplianceJobsManager")
public class DBComplianceJobsManager implements IDBComplianceJobsManager {

	/**
	 * Each SQL text is logged at debug level before it runs, and encryption, decryption and
	 * shutdown-update failures are logged at error level.
	 */
	private final Logger logger = Logger
			.getLogger(DBComplianceJobsManager.class);

	@Autowired
	private ScheduleManager scheduleManager;

	/**
	 * Gives out the JDBC connections and closes the connection, statement and result set groups;
	 * every statement in this class goes through it.
	 */
	@Autowired
	private DBManager dbManager;

	/**
	 * This function adds a new Compliance Job to the system.
	 * 
	 * @param complianceJob
	 *            , the compliance job to add.
	 * @return The Compliance Job, if the addition was successful with the id
	 *         set. Otherwise, null is returned.
	 */
	@Override
	public ComplianceJob addComplianceJob(int userSite,
			ComplianceJob complianceJob) throws SQLException {

		// A null job, or a site-scoped caller adding a job for another site, returns null without
		// touching the database. For example, userSite 3 with a job of site 5 gives null, while
		// userSite 0 may add a job for any site.
		if ((complianceJob == null)
				|| ((userSite > 0) && (userSite != complianceJob.getSiteId()))) {
			return null;
		}

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;

		ComplianceJob result = null;

		try {

			String query = " INSERT INTO COMPLIANCE_JOBS "
					+ "(SITE_ID, NAME, DESCRIPTION, COMPLIANCE_ID, "
					+ "SECTION_ID, SCHEDULE_ID, NOTIFICATION_ID, "
					+ "STATUS, RUN_ONCE_DATE_TIME, REMEDIATION_REQUIRED) "
					+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";

			logger.debug(query);

			connection = dbManager.getConnection();
			// Generated keys are requested so the new auto-increment ID can be read back and
			// written into the passed job.
			preparedStatement = connection.prepareStatement(query,
					Statement.RETURN_GENERATED_KEYS);

			// The running index keeps the bind positions in step with the column list, so each
			// branch below must use exactly one index.
			int statementIndex = 1;

			// A site id of zero or less is stored as NULL. The readers use getInt, which returns 0
			// for SQL NULL, so such a job comes back with site 0.
			if (complianceJob.getSiteId() > 0) {
				preparedStatement.setInt(statementIndex++,
						complianceJob.getSiteId());
			} else {
				preparedStatement.setNull(statementIndex++, Types.INTEGER);
			}

			preparedStatement.setString(statementIndex++,
					complianceJob.getName());
			preparedStatement.setString(statementIndex++,
					complianceJob.getDescription());
			preparedStatement.setInt(statementIndex++,
					complianceJob.getComplianceId());

			// a section id of zero is stored as null
			if (complianceJob.getSectionId() == 0) {
				preparedStatement.setNull(statementIndex++, Types.INTEGER);
			} else {
				preparedStatement.setInt(statementIndex++,
						complianceJob.getSectionId());
			}
			// A missing schedule is stored as NULL rather than 0. getAllComplianceJobsWithoutItems
			// filters with SCHEDULE_ID>0, which a NULL never satisfies, so these jobs count as
			// unscheduled there.
			if (complianceJob.getScheduleId() > 0) {
				preparedStatement.setInt(statementIndex++,
						complianceJob.getScheduleId());
			} else {
				preparedStatement.setNull(statementIndex++, Types.INTEGER);
			}
			// A notification id of zero or less is stored as NULL, following the same rule as
			// schedule and site.
			if (complianceJob.getNotificationId() > 0) {
				preparedStatement.setInt(statementIndex++,
						complianceJob.getNotificationId());
			} else {
				preparedStatement.setNull(statementIndex++, Types.INTEGER);
			}
			preparedStatement
					.setString(statementIndex++, complianceJob.getStatus());
			// The run-once date and hour are stored as the string the job carries. No parsing or
			// format check happens here.
			preparedStatement.setString(statementIndex++,
					complianceJob.getRunOnceDateAndHour());
			preparedStatement.setBoolean(statementIndex++,
					complianceJob.isRemediationRequired());

			// The return value depends on the row count and on a generated key being present. If
			// either is missing, result stays null and the job keeps its old id.
			int affectedRows = preparedStatement.executeUpdate();

			if (affectedRows > 0) {

				generatedKeys = preparedStatement.getGeneratedKeys();
				if (generatedKeys.next()) {
					// The id is set on the caller's own object, and that same instance is
					// returned. The caller therefore sees the new id even if it ignores the return
					// value.
					complianceJob.setJobId(generatedKeys.getInt(1));
					result = complianceJob;
				}
			}
		} finally {
			// The generated-keys result set may still be null here when no row was inserted; it is
			// handed to close together with the connection and statement.
			dbManager.close(connection, preparedStatement, generatedKeys);
		}

		return result;
	}

	/**
	 * This function retrieves all compliance jobs in a collection of Compliance
	 * Job objects with given name or id, but no items are included to them.
	 * 
	 * @param complianceJob
	 *            , the compliance job with id or name to retrieve.
	 * @return List of matching compliance jobs without items, empty if none
	 *         are found.
	 */
	@Override
	public List<ComplianceJob> getExistingComplianceJobsWithoutItems(
			ComplianceJob complianceJob) throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		ResultSet resultSet = null;

		List<ComplianceJob> result = new ArrayList<>();

		try {

			// A row matches on either the ID or the NAME of the probe job. One call therefore
			// finds both the job itself and any other job already using that name.
			String query = " SELECT ID, SITE_ID, NAME, DESCRIPTION, COMPLIANCE_ID, "
					+ "SECTION_ID, SCHEDULE_ID, NOTIFICATION_ID, STATUS, RUN_ONCE_DATE_TIME, REMEDIATION_REQUIRED "
					+ "FROM COMPLIANCE_JOBS WHERE ID = ? OR NAME = ? ";

			// The site clause is chosen from the probe job's own site id, not from a caller site,
			// and its placeholder exists only when that id is positive.
			if (complianceJob.getSiteId() > 0) {
				query += " AND SITE_ID = ? ";
			}
			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			// Both the id and the name placeholders are always bound. A new job whose id is still
			// 0 is therefore matched mostly through its name.
			preparedStatement.setInt(1, complianceJob.getJobId());
			preparedStatement.setString(2, complianceJob.getName());

			if (complianceJob.getSiteId() > 0) {
				preparedStatement.setInt(3, complianceJob.getSiteId());
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {

				// The two null arguments are the related objects, which are not loaded here. NULL
				// foreign keys arrive as 0 through getInt.
				result.add(new ComplianceJob(resultSet.getInt("ID"), resultSet
						.getInt("SITE_ID"), resultSet.getString("NAME"),
						resultSet.getString("DESCRIPTION"), resultSet
								.getInt("COMPLIANCE_ID"), resultSet
								.getInt("SECTION_ID"), resultSet
								.getInt("SCHEDULE_ID"), resultSet
								.getInt("NOTIFICATION_ID"), resultSet
								.getString("STATUS"), null, null, resultSet
								.getString("RUN_ONCE_DATE_TIME"), resultSet
								.getBoolean("REMEDIATION_REQUIRED")));

			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return result;

	}

	/**
	 * This function retrieves compliance job from the database based on id.
	 * 
	 * @param jobId
	 *            , the id of the compliance job to retrieve.
	 * @return The Compliance Job, if found without items included, otherwise
	 *         null is returned.
	 */
	@Override
	public ComplianceJob getComplianceJobWithoutItems(int userSite,
			int jobId) throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		ResultSet resultSet = null;

		ComplianceJob result = null;

		try {

			String query = " SELECT ID, SITE_ID, NAME, DESCRIPTION, COMPLIANCE_ID, "
					+ "SECTION_ID, SCHEDULE_ID, NOTIFICATION_ID, STATUS, RUN_ONCE_DATE_TIME, REMEDIATION_REQUIRED "
					+ "FROM COMPLIANCE_JOBS WHERE ID=? ";

			// With a positive userSite, a job that belongs to another site is reported as not
			// found (null), the same as a missing id.
			if (userSite > 0) {
				query += " AND SITE_ID=? ";
			}
			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			preparedStatement.setInt(1, jobId);
			if (userSite > 0) {
				preparedStatement.setInt(2, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			// Only the first row is mapped. Any further rows are ignored.
			if (resultSet.next()) {

				result = new ComplianceJob(resultSet.getInt("ID"), resultSet
						.getInt("SITE_ID"), resultSet.getString("NAME"),
						resultSet.getString("DESCRIPTION"), resultSet
								.getInt("COMPLIANCE_ID"), resultSet
								.getInt("SECTION_ID"), resultSet
								.getInt("SCHEDULE_ID"), resultSet
								.getInt("NOTIFICATION_ID"), resultSet
								.getString("STATUS"), null, null, resultSet
								.getString("RUN_ONCE_DATE_TIME"), resultSet
								.getBoolean("REMEDIATION_REQUIRED"));
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return result;
	}

	/**
	 * This function retrieves compliance job from the database based on name.
	 * 
	 * @param jobName
	 *            , the name of the compliance job to retrieve.
	 * @return The Compliance Job, if found without items included, otherwise
	 *         null is returned.
	 */
	@Override
	public ComplianceJob getComplianceJobByNameWithoutItems(int userSite,
			String jobName) throws SQLException {

		// A null or empty name returns null at once, so no query runs for an empty lookup.
		if ((jobName == null) || jobName.equals("")) {
			return null;
		}

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		ResultSet resultSet = null;

		ComplianceJob result = null;

		try {

			String query = " SELECT ID, SITE_ID, NAME, DESCRIPTION, COMPLIANCE_ID, "
					+ "SECTION_ID, SCHEDULE_ID, NOTIFICATION_ID, STATUS, RUN_ONCE_DATE_TIME, REMEDIATION_REQUIRED "
					+ "FROM COMPLIANCE_JOBS WHERE NAME=? ";

			if (userSite > 0) {
				query += " AND SITE_ID=? ";
			}
			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			preparedStatement.setString(1, jobName);
			if (userSite > 0) {
				preparedStatement.setInt(2, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			// If several jobs share the name, for example across sites when userSite is 0, only
			// the first row the database returns is used. The query has no ORDER BY, so which row
			// that is is not fixed by this code.
			if (resultSet.next()) {

				result = new ComplianceJob(resultSet.getInt("ID"), resultSet
						.getInt("SITE_ID"), resultSet.getString("NAME"),
						resultSet.getString("DESCRIPTION"), resultSet
								.getInt("COMPLIANCE_ID"), resultSet
								.getInt("SECTION_ID"), resultSet
								.getInt("SCHEDULE_ID"), resultSet
								.getInt("NOTIFICATION_ID"), resultSet
								.getString("STATUS"), null, null, resultSet
								.getString("RUN_ONCE_DATE_TIME"), resultSet
								.getBoolean("REMEDIATION_REQUIRED"));
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return result;

	}

	/**
	 * This function retrieves all Compliance Jobs from the database in a list
	 * of Compliance Job objects.
	 * 
	 * @param onlyScheduled
	 *            , when true only jobs which have schedule will be returned.
	 * @return List of compliance jobs, empty if none are found.
	 */
	@Override
	public List<ComplianceJob> getAllComplianceJobsWithoutItems(int userSite,
			boolean onlyScheduled) throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		ResultSet resultSet = null;

		List<ComplianceJob> resultList = new ArrayList<>();

		try {

			String query = " SELECT ID, SITE_ID, NAME, DESCRIPTION, COMPLIANCE_ID, "
					+ "SECTION_ID, SCHEDULE_ID, NOTIFICATION_ID, STATUS, RUN_ONCE_DATE_TIME, REMEDIATION_REQUIRED "
					+ "FROM COMPLIANCE_JOBS ";

			// The WHERE clause has four forms. For example, userSite 2 with onlyScheduled true
			// gives "WHERE SITE_ID=? AND SCHEDULE_ID>0" with one parameter, and userSite 0 with
			// onlyScheduled false gives no WHERE and no parameters.
			if (userSite > 0) {
				query += " WHERE SITE_ID=? ";
				if (onlyScheduled) {
					query += " AND SCHEDULE_ID>0 ";
				}
			} else {
				if (onlyScheduled) {
					query += " WHERE SCHEDULE_ID>0 ";
				}
			}

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			// The only placeholder is the site, and it exists only in the scoped forms. The
			// onlyScheduled condition is a literal and binds nothing.
			if (userSite > 0) {
				preparedStatement.setInt(1, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {

				/*
				 * Only the ids of the related objects are read here; the
				 * object arguments are left null.
				 */
				resultList.add(new ComplianceJob(resultSet.getInt("ID"),
						resultSet.getInt("SITE_ID"), resultSet
								.getString("NAME"), resultSet
								.getString("DESCRIPTION"), resultSet
								.getInt("COMPLIANCE_ID"), resultSet
								.getInt("SECTION_ID"), resultSet
								.getInt("SCHEDULE_ID"), resultSet
								.getInt("NOTIFICATION_ID"), resultSet
								.getString("STATUS"), null, null, resultSet
								.getString("RUN_ONCE_DATE_TIME"), resultSet
								.getBoolean("REMEDIATION_REQUIRED")));
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return resultList;
	}

	/**
	 * This function retrieves all Compliance Jobs from the database in a list
	 * of Compliance Job objects for specific site.
	 * 
	 * @return List of compliance jobs, empty if none are found.
	 */
	@Override
	public List<ComplianceJob> getAllComplianceJobsForSiteWithoutItems(
			int userSite, int siteId) throws SQLException {

		// A site-scoped caller asking for another site gets an empty list without a query.
		// userSite 0 may ask for any site.
		if (userSite > 0 && userSite != siteId) {
			return new ArrayList<>();
		}

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		ResultSet resultSet = null;

		List<ComplianceJob> resultList = new ArrayList<>();

		try {

			String query = " SELECT ID, SITE_ID, NAME, DESCRIPTION, COMPLIANCE_ID, "
					+ "SECTION_ID, SCHEDULE_ID, NOTIFICATION_ID, STATUS, RUN_ONCE_DATE_TIME, REMEDIATION_REQUIRED "
					+ "FROM COMPLIANCE_JOBS WHERE SITE_ID=? ";

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			// The site id is compared with SITE_ID=?, which never matches a NULL column. Jobs
			// stored with no site are therefore not returned for any siteId.
			preparedStatement.setInt(1, siteId);

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {

				/*
				 * Only the ids of the related objects are read here; the
				 * object arguments are left null.
				 */
				resultList.add(new ComplianceJob(resultSet.getInt("ID"),
						resultSet.getInt("SITE_ID"), resultSet
								.getString("NAME"), resultSet
								.getString("DESCRIPTION"), resultSet
								.getInt("COMPLIANCE_ID"), resultSet
								.getInt("SECTION_ID"), resultSet
								.getInt("SCHEDULE_ID"), resultSet
								.getInt("NOTIFICATION_ID"), resultSet
								.getString("STATUS"), null, null, resultSet
								.getString("RUN_ONCE_DATE_TIME"), resultSet
								.getBoolean("REMEDIATION_REQUIRED")));
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return resultList;
	}

	/**
	 * This function retrieves all Compliance Jobs from the database in a list
	 * of Compliance Job To Show objects with additional information not present
	 * in Compliance Job object.
	 * 
	 * @return List of compliance jobs, empty if none are found.
	 */
	@Override
	public List<ComplianceJobToShow> getAllComplianceJobsToShowWithoutItemsOrDeviceNumOrNextExecution(
			int userSite) throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		ResultSet resultSet = null;

		List<ComplianceJobToShow> resultList = new ArrayList<>();

		try {

			// LEFT JOINs keep jobs that have no schedule, no notification or no site. Their joined
			// names come back null and are replaced below.
			String query = "SELECT CJ.ID, CJ.SITE_ID, CJ.NAME, CJ.DESCRIPTION, COMPLIANCE_ID, SECTION_ID, SCHEDULE_ID, NOTIFICATION_ID, STATUS, "
					+ "RUN_ONCE_DATE_TIME, REMEDIATION_REQUIRED, SC.NAME AS SCHEDULE_NAME, N.NAME AS NOTIFICATION_NAME, SI.NAME AS SITE_NAME "
					+ " FROM COMPLIANCE_JOBS AS CJ "
					+ "LEFT JOIN SCHEDULES AS SC ON CJ.SCHEDULE_ID = SC.ID "
					+ " LEFT JOIN NOTIFICATIONS AS N ON CJ.NOTIFICATION_ID = N.ID  LEFT JOIN SITES AS SI ON CJ.SITE_ID = SI.ID ";

			// The filter names CJ.SITE_ID because SITES and the other joined tables also take part
			// in the query.
			if (userSite > 0) {
				query += " WHERE CJ.SITE_ID=? ";
			}

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			if (userSite > 0) {
				preparedStatement.setInt(1, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {

				/*
				 * Items, the number of devices and the next execution are not
				 * filled in here.
				 */
				resultList.add(new ComplianceJobToShow(resultSet.getInt("ID"),
						resultSet.getInt("SITE_ID"),
						resultSet.getString("NAME") != null ? resultSet
								.getString("NAME") : "",
						resultSet.getString("DESCRIPTION") != null ? resultSet
								.getString("DESCRIPTION") : "", resultSet
								.getInt("COMPLIANCE_ID"), resultSet
								.getInt("SECTION_ID"), resultSet
								.getInt("SCHEDULE_ID"), resultSet
								.getInt("NOTIFICATION_ID"), resultSet
								.getString("STATUS") != null ? resultSet
								.getString("STATUS") : "", null, resultSet
								.getString("RUN_ONCE_DATE_TIME") != null ? resultSet
								.getString("RUN_ONCE_DATE_TIME") : "", 0,
						resultSet.getString("SCHEDULE_NAME") != null ? resultSet
								.getString("SCHEDULE_NAME") : "", resultSet
								.getString("NOTIFICATION_NAME") != null ? resultSet
								.getString("NOTIFICATION_NAME") : "", "",
						resultSet.getString("SITE_NAME") != null ? resultSet
								.getString("SITE_NAME") : "Global", resultSet
								.getBoolean("REMEDIATION_REQUIRED")));
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return resultList;
	}

	/**
	 * This function updates a compliance job in the database with items and
	 * dynamic fields.
	 * 
	 * @param complianceJob
	 *            , the compliance job to update.
	 * @return The Compliance Job, if the update was successful, otherwise null
	 *         is returned.
	 */
	@Override
	public ComplianceJob updateComplianceJobWithItemsAndDynamicFields(
			ComplianceJob complianceJob) throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		ComplianceJob result = null;

		try {

			connection = dbManager.getConnection();
			// With auto-commit off, the two deletes, the job update and all the inserts stay
			// pending until the single commit below. None of them is committed unless every
			// statement before the commit succeeds.
			connection.setAutoCommit(false);

			// Items and field overrides are replaced, not merged: all existing rows for the job
			// are deleted and the object's lists are inserted again. The lists must hold the full
			// wanted set. For example, stored items A and B with a list of B and C leave B and C,
			// both with new row ids.
			String query = " DELETE FROM ITEMS_IN_COMPLIANCE_JOBS WHERE JOB_ID = ? ";

			logger.debug(query);

			preparedStatement = connection.prepareStatement(query);

			preparedStatement.setInt(1, complianceJob.getJobId());

			preparedStatement.executeUpdate();

			query = " DELETE FROM COMPLIANCE_JOB_DYNAMIC_FIELDS WHERE COMPLIANCE_JOB_ID = ? ";

			logger.debug(query);

			// Each statement is closed before the variable is reassigned. Only the last one is
			// left for the finally block to close.
			preparedStatement.close();
			preparedStatement = connection.prepareStatement(query);

			preparedStatement.setInt(1, complianceJob.getJobId());

			preparedStatement.executeUpdate();

			query = " UPDATE COMPLIANCE_JOBS SET SITE_ID=?, NAME=?, DESCRIPTION=?, COMPLIANCE_ID=?, SECTION_ID=?, "
					+ "SCHEDULE_ID=?, NOTIFICATION_ID=?, STATUS=?, RUN_ONCE_DATE_TIME=?, REMEDIATION_REQUIRED=? "
					+ "WHERE ID=? ";

			logger.debug(query);

			preparedStatement.close();
			preparedStatement = connection.prepareStatement(query);

			int statementIndex = 1;

			if (complianceJob.getSiteId() > 0) {
				preparedStatement.setInt(statementIndex++,
						complianceJob.getSiteId());
			} else {
				preparedStatement.setNull(statementIndex++, Types.INTEGER);
			}
			preparedStatement.setString(statementIndex++,
					complianceJob.getName());
			preparedStatement.setString(statementIndex++,
					complianceJob.getDescription());
			preparedStatement.setInt(statementIndex++,
					complianceJob.getComplianceId());
			// A section id of zero or less is stored as NULL here. The insert path stores NULL
			// only for exactly zero.
			if (complianceJob.getSectionId() > 0) {
				preparedStatement.setInt(statementIndex++,
						complianceJob.getSectionId());
			} else {
				preparedStatement.setNull(statementIndex++, Types.INTEGER);
			}
			if (complianceJob.getScheduleId() > 0) {
				preparedStatement.setInt(statementIndex++,
						complianceJob.getScheduleId());
			} else {
				preparedStatement.setNull(statementIndex++, Types.INTEGER);
			}
			if (complianceJob.getNotificationId() > 0) {
				preparedStatement.setInt(statementIndex++,
						complianceJob.getNotificationId());
			} else {
				preparedStatement.setNull(statementIndex++, Types.INTEGER);
			}
			preparedStatement
					.setString(statementIndex++, complianceJob.getStatus());
			preparedStatement.setString(statementIndex++,
					complianceJob.getRunOnceDateAndHour());
			preparedStatement.setBoolean(statementIndex++,
					complianceJob.isRemediationRequired());
			// The job ID comes last because it binds the WHERE ID=? placeholder after the ten SET
			// columns.
			preparedStatement.setInt(statementIndex++, complianceJob.getJobId());

			// The row count of the job update is kept now because the statement is replaced in the
			// loops below. It decides whether the job is returned.
			int affectedRows = preparedStatement.executeUpdate();

			// The lists are iterated directly, so they must not be null. Each insert uses the
			// job's id rather than the item's own job id, so every item ends up attached to this
			// job.
			for (ItemInComplianceJob item : complianceJob
					.getItemsInComplianceJob()) {

				query = " INSERT INTO ITEMS_IN_COMPLIANCE_JOBS (JOB_ID, ITEM_TYPE, ITEM_ID) VALUES (?,?,?) ";

				preparedStatement.close();
				preparedStatement = connection.prepareStatement(query,
						Statement.RETURN_GENERATED_KEYS);
				preparedStatement.setInt(1, complianceJob.getJobId());
				preparedStatement.setInt(2, item.getItemType());
				preparedStatement.setInt(3, item.getItemId());

				preparedStatement.executeUpdate();

				ResultSet generatedKeys = preparedStatement.getGeneratedKeys();
				if (generatedKeys.next()) {
					// The new row id is written back into the caller's item, so the in-memory list
					// matches the database after the commit.
					item.setId(generatedKeys.getInt(1));
				}
				generatedKeys.close();
			}

			for (ComplianceJobDynamicField field : complianceJob
					.getDynamicFieldsOverrides()) {

				query = " INSERT INTO COMPLIANCE_JOB_DYNAMIC_FIELDS (COMPLIANCE_JOB_ID, COMPLIANCE_SIGNATURE_DYNAMIC_FIELD_ID, CUSTOM_VALUE) "
						+ "VALUES (?,?,?) ";

				preparedStatement.close();
				preparedStatement = connection.prepareStatement(query,
						Statement.RETURN_GENERATED_KEYS);
				preparedStatement.setInt(1, complianceJob.getJobId());
				preparedStatement.setInt(2,
						field.getComplianceSignatureDynamicFieldId());
				// Only flagged fields with a non-null value are encrypted. A flagged field with a
				// null value is stored as null. If encryption fails, the error is logged and an
				// empty string is stored in place of the value.
				if (field.isNeedsEncryption() && (field.getCustomValue() != null)) {
					String aes256EncryptedPassword = "";
					try {
						aes256EncryptedPassword = Base64
								.encodeBase64String(new Encryptor().encryptAES256(
										field.getCustomValue().getBytes(),
										KeyStoreManager.getKeyStore()
												.getDatabaseEncryptionKey()));
					} catch (InvalidCipherTextException e) {
						logger.error("Failed to encrypt password: ", e);
					}
					preparedStatement.setString(3, aes256EncryptedPassword);
				} else {
					preparedStatement.setString(3, field.getCustomValue());
				}
				preparedStatement.executeUpdate();

				ResultSet generatedKeys = preparedStatement.getGeneratedKeys();
				if (generatedKeys.next()) {
					field.setId(generatedKeys.getInt(1));
				}
				generatedKeys.close();
			}

			// The commit comes before the row count is checked. The item and field inserts are
			// therefore committed even when the job update matched no row, and null is then
			// returned.
			connection.commit();

			if (affectedRows > 0) {
				result = complianceJob;
			}
		} finally {
			dbManager.close(connection, preparedStatement);
		}

		return result;
	}

	/**
	 * This function updates a compliance job in the database without items.
	 * 
	 * @param complianceJob
	 *            , the compliance job to update.
	 * @return The Compliance Job, if the update was successful, otherwise null
	 *         is returned.
	 */
	@Override
	public ComplianceJob updateComplianceJob(int userSite,
			ComplianceJob complianceJob) throws SQLException {

		// Same guard as the insert: a null job, or a scoped caller updating a job that carries
		// another site's id, returns null with no query.
		if ((complianceJob == null)
				|| ((userSite > 0) && (userSite != complianceJob.getSiteId()))) {
			return null;
		}

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		ComplianceJob result = null;

		try {

			String query = " UPDATE COMPLIANCE_JOBS SET SITE_ID=?, NAME=?, DESCRIPTION=?, COMPLIANCE_ID=?, SECTION_ID=?, "
					+ "SCHEDULE_ID=?, NOTIFICATION_ID=?, STATUS=?, RUN_ONCE_DATE_TIME=?, REMEDIATION_REQUIRED=? "
					+ "WHERE ID=? ";

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			// Fixed positions are used here instead of a running index. The numbers must follow
			// the SET list, with ID at 11 for the WHERE clause.
			if (complianceJob.getSiteId() > 0) {
				preparedStatement.setInt(1, complianceJob.getSiteId());
			} else {
				preparedStatement.setNull(1, Types.INTEGER);
			}

			preparedStatement.setString(2, complianceJob.getName());
			preparedStatement.setString(3, complianceJob.getDescription());
			preparedStatement.setInt(4, complianceJob.getComplianceId());
			preparedStatement.setInt(5, complianceJob.getSectionId());

			// A schedule or notification id of zero or less is written as NULL, which clears the
			// link on the stored job.
			if (complianceJob.getScheduleId() > 0) {
				preparedStatement.setInt(6, complianceJob.getScheduleId());
			} else {
				preparedStatement.setNull(6, Types.INTEGER);
			}

			if (complianceJob.getNotificationId() > 0) {
				preparedStatement.setInt(7, complianceJob.getNotificationId());
			} else {
				preparedStatement.setNull(7, Types.INTEGER);
			}

			preparedStatement.setString(8, complianceJob.getStatus());
			preparedStatement.setString(9, complianceJob.getRunOnceDateAndHour());
			preparedStatement.setBoolean(10, complianceJob.isRemediationRequired());
			preparedStatement.setInt(11, complianceJob.getJobId());

			int affectedRows = preparedStatement.executeUpdate();

			// Null is returned when no row matched, for example an unknown job id. Otherwise the
			// passed object is returned unchanged.
			if (affectedRows > 0) {
				result = complianceJob;
			}
		} finally {
			dbManager.close(connection, preparedStatement);
		}

		return result;
	}

	/**
	 * This deletes a compliance job.
	 * 
	 * @param jobId
	 *            , the id of the compliance job to delete.
	 * 
	 */
	@Override
	public void deleteComplianceJob(int userSite, int jobId)
			throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {

			// Only the COMPLIANCE_JOBS row is deleted here. Items, dynamic field overrides and
			// history have their own delete methods, and deleteMultipleComplianceJob removes all
			// of them in one transaction.
			String query = " DELETE FROM COMPLIANCE_JOBS WHERE ID=? ";

			// The site condition makes deleting another site's job affect nothing. The method
			// returns no count, so that case cannot be told apart from success.
			if (userSite > 0) {
				query += " AND SITE_ID=? ";
			}

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			preparedStatement.setInt(1, jobId);

			if (userSite > 0) {
				preparedStatement.setInt(2, userSite);
			}

			preparedStatement.executeUpdate();
		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * This function adds an item in the Compliance Job. This could be device or
	 * group.
	 * 
	 * @param itemInComplianceJob
	 *            , the item in the Compliance Job to add.
	 */
	@Override
	public void addItemInComplianceJob(int userSite,
			ItemInComplianceJob itemInComplianceJob) throws SQLException {

		// A null item, or a scoped caller adding an item whose site differs, is ignored silently.
		if ((itemInComplianceJob == null)
				|| ((userSite > 0) && (userSite != itemInComplianceJob
						.getSiteId()))) {
			return;
		}

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {

			String query = " INSERT INTO ITEMS_IN_COMPLIANCE_JOBS "
					+ "(JOB_ID, ITEM_TYPE, ITEM_ID) VALUES (?, ?, ?) ";

			logger.debug(query);

			connection = dbManager.getConnection();
			// No generated keys are requested, so the item's id is not filled in after the insert.
			preparedStatement = connection.prepareStatement(query);

			preparedStatement.setInt(1,
					itemInComplianceJob.getComplianceJobId());
			preparedStatement.setInt(2, itemInComplianceJob.getItemType());
			preparedStatement.setInt(3, itemInComplianceJob.getItemId());

			preparedStatement.executeUpdate();
		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * This function retrieves all items included in a Compliance Job.
	 * 
	 * @param complianceJobId
	 *            , the id of the compliance job.
	 * @return A list of items in compliance job to return, otherwise it returns
	 *         an empty list.
	 */
	@Override
	public List<ItemInComplianceJob> getItemsInComplianceJob(int userSite,
			int complianceJobId) throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		ResultSet resultSet = null;
		List<ItemInComplianceJob> resultList = new ArrayList<>();

		try {

			// The site filter tests the site of the device or group itself, not the site of the
			// job.
			String whereSite = (userSite > 0 ? "AND D.SITE_ID=?" : "");

			// The two halves of the UNION ALL split on item type: type 0 rows join DEVICES and
			// take DEVICE_NAME, type 1 rows join DEVICE_GROUPS and take GROUP_NAME. The INNER
			// JOINs drop items whose device or group row no longer exists.
			String query = " SELECT IICJ.ID, D.SITE_ID, JOB_ID, ITEM_TYPE, ITEM_ID, D.DEVICE_NAME AS ITEM_NAME, S.NAME AS SITE_NAME "
					+ "FROM ITEMS_IN_COMPLIANCE_JOBS AS IICJ "
					+ "INNER JOIN DEVICES AS D ON IICJ.ITEM_ID = D.DEVICE_ID  "
					+ "LEFT JOIN SITES AS S ON D.SITE_ID = S.ID  "
					+ "WHERE JOB_ID=? AND ITEM_TYPE=0 "+whereSite
					+ " UNION ALL " + " SELECT IICJ.ID, D.SITE_ID, JOB_ID, ITEM_TYPE, ITEM_ID, D.GROUP_NAME AS ITEM_NAME, S.NAME AS SITE_NAME "
					+ "FROM ITEMS_IN_COMPLIANCE_JOBS AS IICJ "
					+ "INNER JOIN DEVICE_GROUPS AS D ON IICJ.ITEM_ID = D.ID  "
					+ "LEFT JOIN SITES AS S ON D.SITE_ID = S.ID  "
					+ "WHERE JOB_ID=? AND ITEM_TYPE=1 "+whereSite;

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			
			// Parameters follow the placeholder order: job id, optional site, job id, optional
			// site. For example, userSite 4 binds 1=job, 2=4, 3=job, 4=4, while userSite 0 binds
			// only 1=job and 2=job.
			int parameterIndex=1;

			preparedStatement.setInt(parameterIndex++, complianceJobId);
			
			if (userSite>0){
				preparedStatement.setInt(parameterIndex++, userSite);
			}
			
			preparedStatement.setInt(parameterIndex++, complianceJobId);
			
			if (userSite>0){
				preparedStatement.setInt(parameterIndex, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {

				ItemInComplianceJob result = new ItemInComplianceJob(resultSet.getInt("ID"),
						resultSet.getInt("SITE_ID"),
						resultSet.getInt("JOB_ID"), 
						resultSet.getInt("ITEM_TYPE"),
						resultSet.getInt("ITEM_ID"), 
						resultSet.getString("ITEM_NAME"));
				
				// The site name comes from a LEFT JOIN and may be null. It is not replaced with a
				// default here, unlike in other listings.
				result.setSiteName(resultSet.getString("SITE_NAME"));
				resultList.add(result);
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return resultList;
	}

	/**
	 * This function deletes all items in a compliance job.
	 * 
	 * @param jobId
	 *            , the id of the compliance job.
	 */
	@Override
	public void deleteItemsInComplianceJob(int userSite, int jobId) throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {

			String query = " DELETE FROM ITEMS_IN_COMPLIANCE_JOBS WHERE JOB_ID=? ";

			if (userSite > 0) {
				// Scoping goes through a subquery on the job's site. Items of a job in another
				// site are left in place.
				query += " AND JOB_ID IN (SELECT ID FROM COMPLIANCE_JOBS WHERE SITE_ID=?) ";
			}

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			preparedStatement.setInt(1, jobId);

			if (userSite > 0) {
				preparedStatement.setInt(2, userSite);
			}

			preparedStatement.executeUpdate();
		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Function to get all devices and groups from database.
	 * 
	 * @return List of itemsInJob for devices and groups
	 */
	@Override
	public List<ItemInJob> getAllDevicesAndGroupsToShow(int userSite, int siteId)
			throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		List<ItemInJob> resultList = new ArrayList<>();

		try {
			// The filter depends on siteId. When siteId is positive, each half of the union gets
			// its own WHERE with one placeholder.
			final String siteConditionGroups = siteId > 0 ? " WHERE DG.SITE_ID = ? "
					: " ";
			final String siteConditionDevices = siteId > 0 ? " WHERE D.SITE_ID = ? "
					: " ";
			// The literal ITEM_TYPE values '1' for groups and '0' for devices are read back with
			// getInt. Group rows carry empty host, vendor, product and group columns. The INNER
			// JOIN on VENDORS leaves out devices whose vendor row is missing.
			String query = " SELECT DG.SITE_ID, DG.ID AS ITEM_ID, '1' AS ITEM_TYPE, GROUP_NAME AS ITEM_NAME, '' AS ITEM_HOST, '' AS VENDOR_NAME, S.NAME AS SITE_NAME, '' AS PRODUCT_TYPE, '' AS GROUP_NAME "
					+ " FROM DEVICE_GROUPS AS DG "
					+ "LEFT JOIN SITES AS S ON DG.SITE_ID = S.ID "
					+ siteConditionGroups
					+ " UNION ALL "
					+ " SELECT D.SITE_ID, DEVICE_ID AS ITEM_ID, '0' AS ITEM_TYPE, DEVICE_NAME AS ITEM_NAME, "
					+ "HOST AS ITEM_HOST, V.NAME AS VENDOR_NAME, S.NAME AS SITE_NAME, P.LICENSE_TYPE AS PRODUCT_TYPE, DG.GROUP_NAME AS GROUP_NAME "
					+ " FROM DEVICES AS D "
					+ "LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID "
					+ "INNER JOIN VENDORS AS V ON D.VENDOR_ID = V.ID LEFT JOIN SITES AS S ON D.SITE_ID = S.ID "
					+ "LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID=P.ID "
					+ siteConditionDevices;

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			// Both placeholders take the same siteId, first for the group half and then for the
			// device half.
			if (siteId > 0) {
				preparedStatement.setInt(1, siteId);
				preparedStatement.setInt(2, siteId);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				ItemInJob item = new ItemInJob(resultSet.getInt("SITE_ID"),
						resultSet.getInt("ITEM_ID"),
						resultSet.getInt("ITEM_TYPE"),
						resultSet.getString("ITEM_NAME"),
						resultSet.getString("ITEM_HOST"),
						resultSet.getString("VENDOR_NAME"),
						resultSet.getString("SITE_NAME"),
						resultSet.getString("PRODUCT_TYPE"),
						resultSet.getString("GROUP_NAME"));
				resultList.add(item);
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return resultList;
	}

	/**
	 * Function to get all devices and groups that are included in a certain
	 * compliance job from the database.
	 * 
	 * @return List of itemsInJob for devices and groups included in the job
	 */
	@Override
	public List<ItemInJob> getAllDevicesAndGroupsInComplianceJobToShow(
			int userSite, int jobId) throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		List<ItemInJob> resultList = new ArrayList<>();

		try {

			// The same condition is appended to both halves. The alias D means DEVICE_GROUPS in
			// the first half and DEVICES in the second, so the filter always tests the item's own
			// site.
			String siteCondition = (userSite > 0) ? " AND D.SITE_ID = ? "
					: " ";

			// Groups are listed before devices. The device half uses LEFT JOINs for vendor and
			// product, so an assigned device with no vendor row is still listed with a null vendor
			// name.
			String query = " SELECT D.SITE_ID, ITEM_ID, ITEM_TYPE, GROUP_NAME AS ITEM_NAME, '' AS ITEM_HOST, '' AS VENDOR_NAME, S.NAME AS SITE_NAME, '' AS PRODUCT_TYPE, '' AS GROUP_NAME "
					+ " FROM ITEMS_IN_COMPLIANCE_JOBS AS IICJ "
					+ "INNER JOIN DEVICE_GROUPS AS D ON IICJ.ITEM_ID = D.ID  "
					+ "LEFT JOIN SITES AS S ON D.SITE_ID = S.ID "
					+ " WHERE ITEM_TYPE=1 AND JOB_ID=? "
					+ siteCondition
					+ " UNION ALL "
					+ " SELECT D.SITE_ID, ITEM_ID, ITEM_TYPE, DEVICE_NAME AS ITEM_NAME, HOST AS ITEM_HOST, V.NAME AS VENDOR_NAME, S.NAME AS SITE_NAME, P.LICENSE_TYPE AS PRODUCT_TYPE, DG.GROUP_NAME AS GROUP_NAME "
					+ " FROM ITEMS_IN_COMPLIANCE_JOBS AS IICJ "
					+ " INNER JOIN DEVICES AS D ON IICJ.ITEM_ID = D.DEVICE_ID "
					+ " LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID "
					+ " LEFT JOIN VENDORS AS V ON D.VENDOR_ID = V.ID LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID=P.ID "
					+ " LEFT JOIN SITES AS S ON D.SITE_ID = S.ID  "
					+ " WHERE ITEM_TYPE=0 AND JOB_ID=? " + siteCondition;

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			// The running index binds job id, optional site, job id, optional site, matching the
			// order of the two halves.
			int parameterIndex = 1;
			
			preparedStatement.setInt(parameterIndex++, jobId);
			if (userSite > 0) {
				preparedStatement.setInt(parameterIndex++, userSite);
			}

			preparedStatement.setInt(parameterIndex++, jobId);
			if (userSite > 0) {
				preparedStatement.setInt(parameterIndex++, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {

				ItemInJob result = new ItemInJob(resultSet.getInt("SITE_ID"),
						resultSet.getInt("ITEM_ID"),
						resultSet.getInt("ITEM_TYPE"),
						resultSet.getString("ITEM_NAME"),
						resultSet.getString("ITEM_HOST"),
						resultSet.getString("VENDOR_NAME"),
						resultSet.getString("SITE_NAME"),
						resultSet.getString("PRODUCT_TYPE"),
						resultSet.getString("GROUP_NAME"));
				resultList.add(result);
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return resultList;
	}

	/**
	 * Function to get all devices and groups that are NOT included in a certain
	 * Compliance Job from the database.
	 * 
	 * @return List of itemsInJob for devices and groups NOT included in the job
	 */
	@Override
	public List<ItemInJob> getAllDevicesAndGroupsOutComplianceJobToShow(int userSite,
			int jobId) throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		List<ItemInJob> resultList = new ArrayList<>();

		try {

			// A group is offered only when it is not yet in the job and all of its devices, at
			// least one, have ENABLE_COMPLIANCE=1. SUM(ENABLE_COMPLIANCE=1) counts the enabled
			// devices and COUNT(*) counts all of them. For example, 3 of 3 enabled is listed, 2 of
			// 3 is not, and a group without devices is dropped by the INNER JOIN.
			String query = " SELECT DG.SITE_ID, DG.ID AS ITEM_ID, '1' AS ITEM_TYPE, GROUP_NAME AS ITEM_NAME, '' AS ITEM_HOST, '' AS VENDOR_NAME, S.NAME AS SITE_NAME, SUM(ENABLE_COMPLIANCE=1) AS COMPLIANCE_COUNT, COUNT(*) AS TOTAL_COUNT, '' AS PRODUCT_TYPE, '' AS GROUP_NAME "
					+ " FROM DEVICE_GROUPS AS DG "
					+ "INNER JOIN DEVICES AS D ON DG.ID = D.GROUP_ID "
					+ "LEFT JOIN SITES AS S ON DG.SITE_ID = S.ID "
					+ "WHERE DG.ID NOT IN (SELECT ITEM_ID FROM ITEMS_IN_COMPLIANCE_JOBS WHERE ITEM_TYPE=1 AND JOB_ID=?) "
					+ " GROUP BY DG.ID HAVING COMPLIANCE_COUNT > 0 AND COMPLIANCE_COUNT = TOTAL_COUNT ";

			if (userSite > 0) {
				// This text is appended after the HAVING clause, so the site test becomes one more
				// HAVING condition on the grouped row.
				query += " AND DG.SITE_ID=? ";
			}

			// The device half offers enabled devices that are not yet in the job. Zero counts are
			// selected so both halves have the same column list for the UNION ALL.
			query += " UNION ALL "
					+ " SELECT D.SITE_ID, DEVICE_ID AS ITEM_ID, '0' AS ITEM_TYPE, DEVICE_NAME AS ITEM_NAME, HOST AS ITEM_HOST, V.NAME AS VENDOR_NAME, S.NAME AS SITE_NAME, 0 AS COMPLIANCE_COUNT, 0 AS TOTAL_COUNT, P.LICENSE_TYPE AS PRODUCT_TYPE, DG.GROUP_NAME AS GROUP_NAME "
					+ "FROM DEVICES AS D "
					+ "LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID LEFT JOIN VENDORS AS V ON D.VENDOR_ID = V.ID LEFT JOIN SITES AS S ON D.SITE_ID = S.ID LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID=P.ID  "
					+ "WHERE ENABLE_COMPLIANCE = 1 AND DEVICE_ID NOT IN (SELECT ITEM_ID FROM ITEMS_IN_COMPLIANCE_JOBS WHERE ITEM_TYPE=0 AND JOB_ID=?) ";

			if (userSite > 0) {
				query += " AND D.SITE_ID=? ";
			}

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			// The bind order follows the text: the job id of the group subquery, the group-half
			// site, the job id of the device subquery, and the device-half site.
			int parameterIndex = 1;
			preparedStatement.setInt(parameterIndex++, jobId);
			if (userSite > 0) {
				preparedStatement.setInt(parameterIndex++, userSite);
			}

			preparedStatement.setInt(parameterIndex++, jobId);
			if (userSite > 0) {
				preparedStatement.setInt(parameterIndex++, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {

				ItemInJob result = new ItemInJob(resultSet.getInt("SITE_ID"),
						resultSet.getInt("ITEM_ID"),
						resultSet.getInt("ITEM_TYPE"),
						resultSet.getString("ITEM_NAME"),
						resultSet.getString("ITEM_HOST"),
						resultSet.getString("VENDOR_NAME"),
						resultSet.getString("SITE_NAME"),
						resultSet.getString("PRODUCT_TYPE"),
						resultSet.getString("GROUP_NAME"));
				resultList.add(result);
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return resultList;
	}

	/**
	 * Function adds a new compliance job history entry to the database and
	 * sets its generated id.
	 * 
	 * @param complianceJobHistory
	 *            , the compliance job history to add.
	 * @return The compliance job history with the id set, otherwise null.
	 */
	@Override
	public ComplianceJobHistory addComplianceJobHistory(int userSite,
			ComplianceJobHistory complianceJobHistory) throws SQLException {

		// A null entry, or a scoped caller writing history for another site, returns null and no
		// row is inserted.
		if ((complianceJobHistory == null)
				|| ((userSite > 0) && (userSite != complianceJobHistory
						.getSiteId()))) {
			return null;
		}

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		ResultSet generatedKeys = null;

		ComplianceJobHistory result = null;

		try {

			String query = " INSERT INTO COMPLIANCE_JOB_HISTORY "
					+ "(SITE_ID, JOB_ID, COMPLIANCE_ID, SECTION_ID, "
					+ "SIGNATURE_ID, BEGINTIMESTAMP, ENDTIMESTAMP, STATUS, "
					+ "STATUSREASON) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?) ";

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query,
					Statement.RETURN_GENERATED_KEYS);

			if (complianceJobHistory.getSiteId() > 0) {
				preparedStatement.setInt(1, complianceJobHistory.getSiteId());
			} else {
				preparedStatement.setNull(1, Types.INTEGER);
			}

			// A job id of zero or less becomes NULL. The compliance, section and signature ids use
			// != 0 instead, so only exactly zero becomes NULL and a negative value is stored as
			// given.
			if (complianceJobHistory.getComplianceJobId() > 0) {
				preparedStatement.setInt(2,
						complianceJobHistory.getComplianceJobId());
			} else {
				preparedStatement.setNull(2, Types.INTEGER);
			}

			if (complianceJobHistory.getComplianceId() != 0) {
				preparedStatement.setInt(3,
						complianceJobHistory.getComplianceId());
			} else {
				preparedStatement.setNull(3, Types.INTEGER);
			}

			if (complianceJobHistory.getComplianceSectionId() != 0) {
				preparedStatement.setInt(4,
						complianceJobHistory.getComplianceSectionId());
			} else {
				preparedStatement.setNull(4, Types.INTEGER);
			}

			if (complianceJobHistory.getComplianceSignatureId() != 0) {
				preparedStatement.setInt(5,
						complianceJobHistory.getComplianceSignatureId());
			} else {
				preparedStatement.setNull(5, Types.INTEGER);
			}

			// The begin and end timestamps are required. getTime is called on both directly, so a
			// null date throws NullPointerException before any insert.
			preparedStatement.setTimestamp(6, new Timestamp(complianceJobHistory
					.getBeginTimestamp().getTime()));
			preparedStatement.setTimestamp(7, new Timestamp(complianceJobHistory
					.getEndTimestamp().getTime()));
			preparedStatement
					.setString(8, complianceJobHistory.getStatus());
			preparedStatement.setString(9,
					complianceJobHistory.getStatusReason());

			int affectedRows = preparedStatement.executeUpdate();

			// This early return still passes through the finally block, so the connection and
			// statement are closed.
			if (affectedRows == 0) {
				return null;
			}

			generatedKeys = preparedStatement.getGeneratedKeys();
			if (generatedKeys.next()) {
				result = complianceJobHistory;
				// The generated id is set on the passed entry, and that same object is returned.
				result.setId(generatedKeys.getInt(1));
			}
		} finally {
			dbManager.close(connection, preparedStatement, generatedKeys);
		}

		return result;
	}

	/**
	 * Function to get a concrete compliance job history from the database.
	 * 
	 * @return ComplianceJobHistory entity.
	 */
	@Override
	public ComplianceJobHistory getComplianceJobHistory(int userSite, int id)
			throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ComplianceJobHistory result = null;

		ResultSet resultSet = null;

		try {

			// LEFT JOINs keep history rows whose compliance, section or signature no longer
			// exists, with null names. Columns are read below by their table-qualified labels
			// because three of the joined tables each supply a NAME column.
			String query = " SELECT CJH.ID, CJH.SITE_ID, CJH.JOB_ID, CJH.COMPLIANCE_ID, "
					+ "C.NAME, CJH.SECTION_ID, CSEC.NAME, CJH.SIGNATURE_ID, CS.NAME, CJH.BEGINTIMESTAMP, CJH.ENDTIMESTAMP, "
					+ "CJH.STATUS, CJH.STATUSREASON "
					+ " FROM COMPLIANCE_JOB_HISTORY AS CJH "
					+ " LEFT JOIN COMPLIANCES AS C ON CJH.COMPLIANCE_ID=C.ID "
					+ " LEFT JOIN COMPLIANCE_SECTIONS AS CSEC ON CJH.SECTION_ID=CSEC.ID "
					+ " LEFT JOIN COMPLIANCE_SIGNATURES AS CS ON CJH.SIGNATURE_ID=CS.ID "
					+ " WHERE CJH.ID=? ";

			if (userSite > 0) {
				query += " AND CJH.SITE_ID=? ";
			}

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			preparedStatement.setInt(1, id);
			if (userSite > 0) {
				preparedStatement.setInt(2, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			// Null is returned when the id is unknown or, with a positive userSite, belongs to
			// another site.
			if (resultSet.next()) {

				result = new ComplianceJobHistory(resultSet.getInt("CJH.ID"),
						resultSet.getInt("CJH.SITE_ID"), resultSet
								.getInt("CJH.JOB_ID"), resultSet
								.getInt("CJH.COMPLIANCE_ID"), resultSet
								.getString("C.NAME"), resultSet
								.getInt("CJH.SECTION_ID"), resultSet
								.getString("CSEC.NAME"), resultSet
								.getInt("CJH.SIGNATURE_ID"), resultSet
								.getString("CS.NAME"), resultSet
								.getTimestamp("CJH.BEGINTIMESTAMP"), resultSet
								.getTimestamp("CJH.ENDTIMESTAMP"), resultSet
								.getString("CJH.STATUS"), resultSet
								.getString("CJH.STATUSREASON"));

			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return result;
	}

	/**
	 * Function to get all compliance job histories for a compliance job from
	 * the database.
	 * 
	 * @return List of compliance job histories.
	 */
	@Override
	public List<ComplianceJobHistory> getComplianceJobHistories(
			int userSite, int jobId) throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		ResultSet resultSet = null;
		List<ComplianceJobHistory> resultList = new ArrayList<>();

		try {

			String query = " SELECT CJH.ID, CJH.SITE_ID, CJH.JOB_ID, CJH.COMPLIANCE_ID, "
					+ "C.NAME, CJH.SECTION_ID, CSEC.NAME, CJH.SIGNATURE_ID, CS.NAME, CJH.BEGINTIMESTAMP, CJH.ENDTIMESTAMP, "
					+ "CJH.STATUS, CJH.STATUSREASON "
					+ " FROM COMPLIANCE_JOB_HISTORY AS CJH "
					+ " LEFT JOIN COMPLIANCES AS C ON CJH.COMPLIANCE_ID=C.ID "
					+ " LEFT JOIN COMPLIANCE_SECTIONS AS CSEC ON CJH.SECTION_ID=CSEC.ID "
					+ " LEFT JOIN COMPLIANCE_SIGNATURES AS CS ON CJH.SIGNATURE_ID=CS.ID "
					+ " WHERE JOB_ID=? ";

			if (userSite > 0) {
				query += " AND CJH.SITE_ID=? ";
			}

			// Descending ID puts the most recently inserted runs first.
			query += " ORDER BY CJH.ID DESC ";

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			preparedStatement.setInt(1, jobId);
			if (userSite > 0) {
				preparedStatement.setInt(2, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {

				resultList.add(new ComplianceJobHistory(resultSet
						.getInt("CJH.ID"), resultSet.getInt("CJH.SITE_ID"),
						resultSet.getInt("CJH.JOB_ID"), resultSet
								.getInt("CJH.COMPLIANCE_ID"),
						resultSet.getString("C.NAME"), resultSet
								.getInt("CJH.SECTION_ID"), resultSet
								.getString("CSEC.NAME"), resultSet
								.getInt("CJH.SIGNATURE_ID"), resultSet
								.getString("CS.NAME"), resultSet
								.getTimestamp("CJH.BEGINTIMESTAMP"), resultSet
								.getTimestamp("CJH.ENDTIMESTAMP"), resultSet
								.getString("CJH.STATUS"), resultSet
								.getString("CJH.STATUSREASON")));

			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return resultList;
	}

	/**
	 * Function to update status in the compliance job history table in the
	 * database.
	 * 
	 */
	@Override
	public void updateComplianceJobHistoryStatus(int userSite, int id,
			String status) throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {

			// Only the status changes. With a positive userSite, a row of another site is left
			// untouched without any error.
			String query = " UPDATE COMPLIANCE_JOB_HISTORY SET STATUS=? WHERE ID=? ";

			if (userSite > 0) {
				query += " AND SITE_ID=? ";
			}

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			preparedStatement.setString(1, status);
			preparedStatement.setInt(2, id);
			if (userSite > 0) {
				preparedStatement.setInt(3, userSite);
			}

			preparedStatement.executeUpdate();
		} finally {
			dbManager.close(connection, preparedStatement);
		}

	}

	/**
	 * Function to update status and status reason in the compliance job
	 * history table in the database.
	 * 
	 */
	@Override
	public void updateComplianceJobHistoryOnFinish(int userSite, int id,
			String status, String statusReason) throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {

			// Status and reason are set together. The end timestamp written at insert time is not
			// changed here.
			String query = " UPDATE COMPLIANCE_JOB_HISTORY SET STATUS=?, STATUSREASON=? WHERE ID=? ";

			if (userSite > 0) {
				query += " AND SITE_ID=? ";
			}

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			preparedStatement.setString(1, status);
			preparedStatement.setString(2, statusReason);
			preparedStatement.setInt(3, id);
			if (userSite > 0) {
				preparedStatement.setInt(4, userSite);
			}

			preparedStatement.executeUpdate();
		} finally {
			dbManager.close(connection, preparedStatement);
		}

	}

	/**
	 * Removes every history row of the job. When scoped, only rows whose own SITE_ID matches are
	 * removed.
	 */
	@Override
	public void deleteComplianceJobHistoryByJobId(int userSite, int jobId)
			throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {

			String query = " DELETE FROM COMPLIANCE_JOB_HISTORY WHERE JOB_ID=? ";

			if (userSite > 0) {
				query += " AND SITE_ID=? ";
			}

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			preparedStatement.setInt(1, jobId);
			if (userSite > 0) {
				preparedStatement.setInt(2, userSite);
			}

			preparedStatement.executeUpdate();
		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Function to check if specific compliance is assigned to a job.
	 * 
	 * @return true if compliance is assigned to a job, false otherwise
	 */
	@Override
	public boolean isComplianceAssignedToComplianceJob(int userSite,
			int complianceId) throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		ResultSet resultSet = null;

		boolean result = false;

		try {

			// Only whether a row exists matters, so the first row of the result decides the answer
			// and no count is taken.
			String query = " SELECT ID FROM COMPLIANCE_JOBS WHERE COMPLIANCE_ID=? ";

			if (userSite > 0) {
				query += " AND SITE_ID=? ";
			}

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			preparedStatement.setInt(1, complianceId);
			if (userSite > 0) {
				preparedStatement.setInt(2, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			if (resultSet.next()) {
				result = true;
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return result;

	}

	/**
	 * Function to get all devices ids for specific group ids from the database.
	 * 
	 * @param groupIds
	 *            , the ids of the groups, whose devices are sought
	 * @return List of device ids
	 */
	@Override
	public List<Integer> selectDeviceIdsByGroupIds(int userSite,
			List<Integer> groupIds) throws SQLException {

		// An empty or null list returns an empty result without a query, which also keeps the text
		// from ending up with an empty IN () list.
		if ((groupIds == null) || (groupIds.size() == 0)) {
			return new ArrayList<>();
		}

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		ResultSet resultSet = null;
		List<Integer> resultList = new ArrayList<>();

		try {

			String query = " SELECT DEVICE_ID FROM DEVICES WHERE GROUP_ID IN (";

			int size = groupIds.size();

			// The ids are joined with commas straight into the SQL text. For example, [4, 7] gives
			// "GROUP_ID IN (4,7) ".
			for (int i = 0; i < size; i++) {

				query += groupIds.get(i);

				if (i + 1 < size) {
					query += ",";
				}
			}
			query += ") ";

			// The site placeholder is the only bound parameter, so it is always position 1.
			if (userSite > 0) {
				query += " AND SITE_ID=? ";
			}

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			if (userSite > 0) {
				preparedStatement.setInt(1, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				resultList.add(resultSet.getInt("DEVICE_ID"));
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return resultList;
	}

	/**
	 * Function to get all devices ids for specific device ids filtered by
	 * options ids from the database.
	 * 
	 * @param deviceIds
	 *            , the ids of the devices to filter
	 * @param optionIds
	 *            , the ids of options which are used to filter the devices
	 * @return List of device ids
	 */
	@Override
	public List<Integer> selectDeviceIdsByDevicesAndOptions(
			int userSite, List<Integer> deviceIds, int[] optionIds,
			boolean onlyEnabled) throws SQLException {

		// Both lists must be non-empty. Otherwise an empty list is returned and no query runs.
		if ((deviceIds == null) || (deviceIds.size() == 0)
				|| (optionIds == null) || (optionIds.length == 0)) {
			return new ArrayList<>();
		}

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		ResultSet resultSet = null;

		List<Integer> resultList = new ArrayList<>();

		try {

			// Each list starts with 0 so every id can be added with a leading comma. For example,
			// devices [5, 9] and option [2] give "DEVICE_ID IN (0 , 5 , 9 ) AND PRODUCT_OPTION_ID
			// IN (0 , 2 )". The leading 0 is itself a member of each list.
			String query = " SELECT DEVICE_ID FROM DEVICES " +
					"WHERE DEVICE_ID IN (0 ";

			for (Integer deviceId : deviceIds) {
				query += " , " + deviceId + " ";
			}
			query += " ) AND PRODUCT_OPTION_ID IN (0 ";
			
			for (int optionId : optionIds) {
				query += " , " + optionId + " ";
			}
			query += " ) ";

			// With onlyEnabled, devices whose ENABLE_COMPLIANCE is false drop out of the result.
			if (onlyEnabled) {
				query += " AND ENABLE_COMPLIANCE=TRUE ";
			}

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				resultList.add(resultSet.getInt("DEVICE_ID"));
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return resultList;
	}

	/**
	 * Function to get all devices ids for specific group ids filtered by
	 * options ids from the database.
	 * 
	 * @param groupIds
	 *            , the ids of the groups, whose devices are sought
	 * @param optionIds
	 *            , the ids of options which are used to filter the devices
	 * @return List of device ids
	 */
	@Override
	public List<Integer> selectDeviceIdsByGroupsAndOptions(
			int userSite, List<Integer> groupIds, int[] optionIds,
			boolean onlyEnabled) throws SQLException {

		if ((groupIds == null) || (groupIds.size() == 0)
				|| (optionIds == null) || (optionIds.length == 0)) {
			return new ArrayList<>();
		}

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		ResultSet resultSet = null;

		List<Integer> resultList = new ArrayList<>();

		try {

			// The group list is built as in selectDeviceIdsByGroupIds: ids separated by commas,
			// with no leading 0.
			String query = " SELECT DEVICE_ID FROM DEVICES WHERE GROUP_ID IN (";

			int size = groupIds.size();

			for (int i = 0; i < size; i++) {

				query += groupIds.get(i);

				if (i + 1 < size) {
					query += ",";
				}
			}
			query += ") AND PRODUCT_OPTION_ID IN (";

			// size is reused for the option array, which is joined the same way. For example,
			// options [1, 3] give "PRODUCT_OPTION_ID IN (1,3) ".
			size = optionIds.length;

			for (int i = 0; i < size; i++) {

				query += optionIds[i];

				if (i + 1 < size) {
					query += ",";
				}
			}
			query += ") ";

			if (onlyEnabled) {
				query += " AND ENABLE_COMPLIANCE=TRUE ";
			}

			// The site filter comes last, after the optional enabled filter, so its placeholder is
			// still the only one.
			if (userSite > 0) {
				query += " AND SITE_ID=? ";
			}

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			if (userSite > 0) {
				preparedStatement.setInt(1, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				resultList.add(resultSet.getInt("DEVICE_ID"));
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return resultList;
	}

	/**
	 * Function terminates (marks as failed) the compliance jobs which are
	 * pending/enqueued/started/running.
	 * 
	 * @param jobIds
	 *            , the ids of the compliance jobs to terminate.
	 * @return List of ids of the terminated compliance job histories
	 */
	@Override
	public List<Integer> terminateComplianceJobs(
			int userSite, int[] jobIds) throws Exception {

		// No job ids means nothing to stop, so an empty list is returned with no query.
		if ((jobIds == null) || (jobIds.length == 0)) {
			return new ArrayList<>();
		}

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		ResultSet resultSet = null;

		try {

			// Each job id is added as " , id" after a leading 0. For example, jobs [3, 8] give "IN
			// (0 , 3 , 8)".
			String idsString = "";

			for (int id : jobIds) {
				idsString += " , " + id;
			}

			// The first step finds the history rows of the listed jobs that are still in an active
			// state. The INNER JOIN limits them to histories whose job row still exists.
			String query = " SELECT CJH.ID "
					+ " FROM COMPLIANCE_JOBS AS CJ INNER JOIN COMPLIANCE_JOB_HISTORY AS CJH ON CJ.ID = CJH.JOB_ID "
					+ " WHERE CJH.STATUS IN ('PENDING','ENQUEUED','STARTED','RUNNING') "
					+ "AND (JOB_ID IS NULL OR JOB_ID IN (0"
					+ idsString
					+ ")) ";

			if (userSite > 0) {
				query += " AND CJH.SITE_ID=? ";
			}

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			if (userSite > 0) {
				preparedStatement.setInt(1, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			// The same string is reused to collect the history ids found, and the same ids are
			// kept as integers for the return value.
			idsString = "";

			List<Integer> ids = new ArrayList<>();

			while (resultSet.next()) {

				idsString += " , " + resultSet.getInt("ID");
				ids.add(resultSet.getInt("ID"));
			}

			// The update repeats the status test, so a row that finished between the select and
			// the update keeps its final status. For example, histories 11 and 12 give "ID IN (0
			// , 11 , 12 )".
			query = " UPDATE COMPLIANCE_JOB_HISTORY SET STATUS='FAILURE' WHERE STATUS IN ('PENDING','ENQUEUED','STARTED','RUNNING') AND ID IN (0 "
					+ idsString + " ) ";
			
			logger.debug(query);
			preparedStatement = connection.prepareStatement(query);

			preparedStatement.executeUpdate();

			// The returned ids are the rows that were selected as active. A row that finished in
			// between is included even though the update left it alone.
			return ids;
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

	}

	/**
	 * Function gets all compliance history for all devices and groups from the
	 * database for compliance jobs and all compliance signatures, if
	 * combination unique is provided, without numbers. It is for the report
	 * shown.
	 * 
	 * @return List of compliance history for report
	 */
	@Override
	public List<ComplianceHistoryForReport> getAllComplianceHistoriesForReport(
			int userSite, boolean failedOnly) throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		ResultSet resultSet = null;

		List<ComplianceHistoryForReport> resultList = new ArrayList<>();

		try {

			// Finished device runs are joined to their compliance job history, ordered newest
			// first, and then grouped to one row per compliance, section, signature and device.
			// Which of a group's rows supplies the non-grouped columns, such as STATUS, is left to
			// the database. The SIGNATURES_FOR_COMPLIANCE_SECTION join keeps only signatures still
			// linked to their section.
			String query = " SELECT * FROM ( "
					+ " SELECT * FROM ( "
					+ " SELECT DBH.ID AS COMPLIANCE_HISTORY_ID, C.ID AS COMPLIANCE_ID, C.NAME AS COMPLIANCE_NAME, "
					+ " CSEC.ID AS SECTION_ID, CSEC.NAME AS SECTION_NAME, CS.ID AS SIGNATURE_ID, CS.NAME AS SIGNATURE_NAME, "
					+ " D.DEVICE_ID AS DEVICE_ID, D.DEVICE_NAME AS DEVICE_NAME, D.HOST AS HOST, S.NAME AS SITE_NAME, "
					+ " DBH.STATUS AS STATUS, DBH.STATUSREASON AS STATUSREASON "
					+ " FROM DEVICE_BACKUP_HISTORY AS DBH "
					+ " INNER JOIN COMPLIANCE_JOB_HISTORY AS CJH "
					+ "ON DBH.EXECUTIONTYPE='Compliance' AND DBH.BACKUP_JOB_HISTORY_ID=CJH.ID "
					+ "AND DBH.STATUS NOT IN ('STARTED','PENDING','ENQUEUED','RUNNING') "
					+ "AND CJH.SIGNATURE_ID IS NOT NULL "
					+ " INNER JOIN COMPLIANCES AS C ON CJH.COMPLIANCE_ID=C.ID "
					+ " INNER JOIN COMPLIANCE_SECTIONS AS CSEC ON CJH.SECTION_ID=CSEC.ID "
					+ " INNER JOIN COMPLIANCE_SIGNATURES AS CS ON CJH.SIGNATURE_ID=CS.ID "
					+ " INNER JOIN SIGNATURES_FOR_COMPLIANCE_SECTION AS SFCS ON CJH.SECTION_ID=SFCS.SECTION_ID AND CJH.SIGNATURE_ID=SFCS.SIGNATURE_ID "
					+ " LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID=D.DEVICE_ID "
					+ " LEFT JOIN SITES AS S ON D.SITE_ID=S.ID ";

			// A scoped query filters on the device's site. Runs whose device row is gone have a
			// null D.SITE_ID and are dropped.
			if (userSite > 0) {
				query += " WHERE D.SITE_ID=? ";
			}

			query += " ORDER BY DBH.ID DESC ) AS RESULT1 "
					+ "  GROUP BY RESULT1.COMPLIANCE_ID, RESULT1.SECTION_ID, RESULT1.SIGNATURE_ID, RESULT1.DEVICE_ID "
					+ "ORDER BY RESULT1.COMPLIANCE_NAME, RESULT1.SECTION_NAME, RESULT1.SIGNATURE_NAME, RESULT1.DEVICE_NAME ) AS RESULT2 ";

			// The failed-only filter is applied after grouping, so it tests the status of each
			// grouped row. A null status also fails the <> comparison and is left out.
			if (failedOnly) {
				query += " WHERE RESULT2.STATUS<>'SUCCESS'";
			}

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			if (userSite > 0) {
				preparedStatement.setInt(1, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {

				// A device without a site row is labelled "Global", the same label used in the
				// other listings.
				resultList.add(new ComplianceHistoryForReport(resultSet
						.getString("COMPLIANCE_NAME"), resultSet
						.getInt("DEVICE_ID"), resultSet
						.getString("DEVICE_NAME"), resultSet
						.getString("HOST"), resultSet.getString("SITE_NAME") == null ? "Global"
								: resultSet.getString("SITE_NAME"),
						resultSet.getString("SECTION_NAME"), resultSet
								.getString("SIGNATURE_NAME"), resultSet
								.getString("STATUS"), resultSet
								.getString("STATUSREASON"), resultSet
								.getInt("COMPLIANCE_HISTORY_ID")));

			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return resultList;
	}

	/**
	 * Function gets all compliance history for specific job from the database
	 * for compliance jobs and all compliance signatures, without numbers. It is
	 * for the report shown.
	 * 
	 * @return List of compliance history for report
	 */
	@Override
	public List<ComplianceHistoryForReport> getAllComplianceHistoriesForReportByJobId(
			int userSite, int jobId) throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		ResultSet resultSet = null;

		List<ComplianceHistoryForReport> resultList = new ArrayList<>();

		try {

			// The job filter sits inside the join condition, before the optional WHERE. That is
			// why the job id binds position 1 and the site binds position 2.
			String query = " SELECT * FROM ( "
					+ " SELECT * FROM ( "
					+ " SELECT DBH.ID AS COMPLIANCE_HISTORY_ID, C.ID AS COMPLIANCE_ID, C.NAME AS COMPLIANCE_NAME, "
					+ " CSEC.ID AS SECTION_ID, CSEC.NAME AS SECTION_NAME, CS.ID AS SIGNATURE_ID, CS.NAME AS SIGNATURE_NAME, "
					+ " D.DEVICE_ID AS DEVICE_ID, D.DEVICE_NAME AS DEVICE_NAME, D.HOST AS HOST, S.NAME AS SITE_NAME, "
					+ " DBH.STATUS AS STATUS, DBH.STATUSREASON AS STATUSREASON "
					+ " FROM DEVICE_BACKUP_HISTORY AS DBH "
					+ " INNER JOIN COMPLIANCE_JOB_HISTORY AS CJH "
					+ "ON DBH.EXECUTIONTYPE='Compliance' AND DBH.BACKUP_JOB_HISTORY_ID=CJH.ID "
					+ "AND DBH.STATUS NOT IN ('STARTED','PENDING','ENQUEUED','RUNNING') "
					+ "AND CJH.JOB_ID=? "
					+ " INNER JOIN COMPLIANCES AS C ON CJH.COMPLIANCE_ID=C.ID "
					+ " INNER JOIN COMPLIANCE_SECTIONS AS CSEC ON CJH.SECTION_ID=CSEC.ID "
					+ " INNER JOIN COMPLIANCE_SIGNATURES AS CS ON CJH.SIGNATURE_ID=CS.ID "
					+ " LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID=D.DEVICE_ID "
					+ " LEFT JOIN SITES AS S ON D.SITE_ID=S.ID ";

			if (userSite > 0) {
				query += " WHERE D.SITE_ID=? ";
			}

			query += " ORDER BY DBH.ID DESC ) AS RESULT1 "
					+ "  GROUP BY RESULT1.COMPLIANCE_ID, RESULT1.SECTION_ID, RESULT1.SIGNATURE_ID, RESULT1.DEVICE_ID "
					+ "ORDER BY RESULT1.COMPLIANCE_NAME, RESULT1.SECTION_NAME, RESULT1.SIGNATURE_NAME, RESULT1.DEVICE_NAME ) AS RESULT2 ";

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			preparedStatement.setInt(1, jobId);
			if (userSite > 0) {
				preparedStatement.setInt(2, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {

				// Rows whose device was deleted come from the LEFT JOIN with a null DEVICE_ID,
				// which getInt reads as 0. They are skipped, so only existing devices are
				// reported.
				if (resultSet.getInt("DEVICE_ID") <= 0) {
					continue;
				}

				resultList.add(new ComplianceHistoryForReport(resultSet
						.getString("COMPLIANCE_NAME"), resultSet
						.getInt("DEVICE_ID"), resultSet
						.getString("DEVICE_NAME"), resultSet
						.getString("HOST"), resultSet.getString("SITE_NAME") == null ? "Global"
								: resultSet.getString("SITE_NAME"),
						resultSet.getString("SECTION_NAME"), resultSet
								.getString("SIGNATURE_NAME"), resultSet
								.getString("STATUS"), resultSet
								.getString("STATUSREASON"), resultSet
								.getInt("COMPLIANCE_HISTORY_ID")));

			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return resultList;
	}

	/**
	 * Function gets all compliance history for specific device/group from the
	 * database for compliance jobs and all compliance signatures, without
	 * numbers. It is for the report shown.
	 * 
	 * @return List of compliance history for report
	 */
	@Override
	public List<ComplianceHistoryForReport> getAllComplianceHistoriesForReportByDeviceId(
			int userSite, int deviceId) throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		ResultSet resultSet = null;

		List<ComplianceHistoryForReport> resultList = new ArrayList<>();

		try {

			// The device filter is placed in the join on DBH.DEVICE_ID, so it binds position 1
			// ahead of the optional site.
			String query = " SELECT * FROM ( "
					+ " SELECT * FROM ( "
					+ " SELECT DBH.ID AS COMPLIANCE_HISTORY_ID, C.ID AS COMPLIANCE_ID, C.NAME AS COMPLIANCE_NAME, "
					+ " CSEC.ID AS SECTION_ID, CSEC.NAME AS SECTION_NAME, CS.ID AS SIGNATURE_ID, CS.NAME AS SIGNATURE_NAME, "
					+ " D.DEVICE_ID AS DEVICE_ID, D.DEVICE_NAME AS DEVICE_NAME, D.HOST AS HOST, S.NAME AS SITE_NAME, "
					+ " DBH.STATUS AS STATUS, DBH.STATUSREASON AS STATUSREASON "
					+ " FROM DEVICE_BACKUP_HISTORY AS DBH "
					+ " INNER JOIN COMPLIANCE_JOB_HISTORY AS CJH "
					+ "ON DBH.EXECUTIONTYPE='Compliance' AND DBH.BACKUP_JOB_HISTORY_ID=CJH.ID "
					+ "AND DBH.STATUS NOT IN ('STARTED','PENDING','ENQUEUED','RUNNING') "
					+ "AND DBH.DEVICE_ID=? "
					+ " INNER JOIN COMPLIANCES AS C ON CJH.COMPLIANCE_ID=C.ID "
					+ " INNER JOIN COMPLIANCE_SECTIONS AS CSEC ON CJH.SECTION_ID=CSEC.ID "
					+ " INNER JOIN COMPLIANCE_SIGNATURES AS CS ON CJH.SIGNATURE_ID=CS.ID "
					+ " LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID=D.DEVICE_ID "
					+ " LEFT JOIN SITES AS S ON D.SITE_ID=S.ID ";

			if (userSite > 0) {
				query += " WHERE D.SITE_ID=? ";
			}

			query += " ORDER BY DBH.ID DESC ) AS RESULT1 "
					+ "  GROUP BY RESULT1.COMPLIANCE_ID, RESULT1.SECTION_ID, RESULT1.SIGNATURE_ID, RESULT1.DEVICE_ID "
					+ "ORDER BY RESULT1.COMPLIANCE_NAME, RESULT1.SECTION_NAME, RESULT1.SIGNATURE_NAME, RESULT1.DEVICE_NAME ) AS RESULT2 ";

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			preparedStatement.setInt(1, deviceId);
			if (userSite > 0) {
				preparedStatement.setInt(2, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {

				resultList.add(new ComplianceHistoryForReport(resultSet
						.getString("COMPLIANCE_NAME"), resultSet
						.getInt("DEVICE_ID"), resultSet
						.getString("DEVICE_NAME"), resultSet
						.getString("HOST"), resultSet.getString("SITE_NAME") == null ? "Global"
								: resultSet.getString("SITE_NAME"),
						resultSet.getString("SECTION_NAME"), resultSet
								.getString("SIGNATURE_NAME"), resultSet
								.getString("STATUS"), resultSet
								.getString("STATUSREASON"), resultSet
								.getInt("COMPLIANCE_HISTORY_ID")));

			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return resultList;
	}

	/**
	 * Function gets all compliance history for all devices from the database for
	 * compliance jobs and all compliance signatures, without numbers. It is for
	 * the report shown.
	 * 
	 * @return List of compliance history assigned to their device id's
	 */
	@Override
	public Map<Integer, List<ComplianceHistoryForReport>> getAllComplianceHistoriesForReportForAllDevices(
			int userSite) throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		ResultSet resultSet = null;

		Map<Integer, List<ComplianceHistoryForReport>> resultMap = new HashMap<>();

		try {

			String query = " SELECT * FROM ( "
					+ " SELECT * FROM ( "
					+ " SELECT DBH.ID AS COMPLIANCE_HISTORY_ID, C.ID AS COMPLIANCE_ID, C.NAME AS COMPLIANCE_NAME, "
					+ " CSEC.ID AS SECTION_ID, CSEC.NAME AS SECTION_NAME, CS.ID AS SIGNATURE_ID, CS.NAME AS SIGNATURE_NAME, "
					+ " D.DEVICE_ID AS DEVICE_ID, D.DEVICE_NAME AS DEVICE_NAME, D.HOST AS HOST, S.NAME AS SITE_NAME, "
					+ " DBH.STATUS AS STATUS, DBH.STATUSREASON AS STATUSREASON "
					+ " FROM DEVICE_BACKUP_HISTORY AS DBH "
					+ " INNER JOIN COMPLIANCE_JOB_HISTORY AS CJH "
					+ "ON DBH.EXECUTIONTYPE='Compliance' AND DBH.BACKUP_JOB_HISTORY_ID=CJH.ID "
					+ "AND DBH.STATUS NOT IN ('STARTED','PENDING','ENQUEUED','RUNNING') "
					+ " INNER JOIN COMPLIANCES AS C ON CJH.COMPLIANCE_ID=C.ID "
					+ " INNER JOIN COMPLIANCE_SECTIONS AS CSEC ON CJH.SECTION_ID=CSEC.ID "
					+ " INNER JOIN COMPLIANCE_SIGNATURES AS CS ON CJH.SIGNATURE_ID=CS.ID "
					+ " LEFT JOIN DEVICES AS D ON DBH.DEVICE_ID=D.DEVICE_ID "
					+ " LEFT JOIN SITES AS S ON D.SITE_ID=S.ID ";

			if (userSite > 0) {
				query += " WHERE D.SITE_ID=? ";
			}

			// Here the rows are sorted by device name first, so each device's entries are grouped
			// together before being split into the map.
			query += " ORDER BY DBH.ID DESC ) AS RESULT1 "
					+ "  GROUP BY RESULT1.COMPLIANCE_ID, RESULT1.SECTION_ID, RESULT1.SIGNATURE_ID, RESULT1.DEVICE_ID "
					+ "ORDER BY RESULT1.DEVICE_NAME, RESULT1.COMPLIANCE_NAME, RESULT1.SECTION_NAME, RESULT1.SIGNATURE_NAME ) AS RESULT2 ";

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			if (userSite > 0) {
				preparedStatement.setInt(1, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {

				// Rows are grouped into a map keyed by device id, with a new list made for the
				// first row of each device. Each list keeps the query order, but the HashMap does
				// not keep the order of devices. Deleted devices end up under key 0.
				List<ComplianceHistoryForReport> deviceHistories = resultMap
						.get(resultSet.getInt("DEVICE_ID"));

				if (deviceHistories == null) {
					deviceHistories = new ArrayList<>();
					resultMap.put(resultSet.getInt("DEVICE_ID"),
							deviceHistories);
				}

				deviceHistories.add(new ComplianceHistoryForReport(resultSet
						.getString("COMPLIANCE_NAME"), resultSet
						.getInt("DEVICE_ID"), resultSet
						.getString("DEVICE_NAME"), resultSet
						.getString("HOST"), resultSet.getString("SITE_NAME") == null ? "Global"
								: resultSet.getString("SITE_NAME"),
						resultSet.getString("SECTION_NAME"), resultSet
								.getString("SIGNATURE_NAME"), resultSet
								.getString("STATUS"), resultSet
								.getString("STATUSREASON"), resultSet
								.getInt("COMPLIANCE_HISTORY_ID")));

			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return resultMap;
	}

	/**
	 * Function to determine if a compliance job has finished all of its
	 * compliance signatures executions.
	 * 
	 * @param jobId
	 *            , the id of the compliance job in question
	 * @return true if job has finished, false otherwise
	 */
	@Override
	public boolean isJobFinished(int userSite, int jobId) throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		ResultSet resultSet = null;

		boolean result = false;

		try {

			// The inner select takes the job's history rows that are still active. The job counts
			// as finished when no such row exists. Grouping does not change whether the result is
			// empty.
			String query = " SELECT * FROM "
					+ "(SELECT ID, COMPLIANCE_ID, SECTION_ID, SIGNATURE_ID, STATUS "
					+ "FROM COMPLIANCE_JOB_HISTORY WHERE JOB_ID=? ";

			if (userSite > 0) {
				query += " AND SITE_ID=? ";
			}

			query += " AND STATUS IN ('STARTED','PENDING','ENQUEUED','RUNNING') "
					+ "ORDER BY ID DESC) AS CJH  "
					+ " GROUP BY COMPLIANCE_ID, SECTION_ID, SIGNATURE_ID ";

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			preparedStatement.setInt(1, jobId);
			if (userSite > 0) {
				preparedStatement.setInt(2, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			// For example, one RUNNING row gives a first row and so false, while a job with no
			// history at all gives true.
			result = !resultSet.next();

		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return result;
	}

	/**
	 * Function to get dynamic fields and their overriden or default values if
	 * needed for Compliance Job for specific signature id.
	 * 
	 * @param signatureId
	 *            , the id of the signature
	 * @return List of Compliance Job Dynamic Fields, if found
	 */
	@Override
	public List<ComplianceJobDynamicField> getComplianceJobDynamicFields(int userSite,
			int jobId, int signatureId) throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		ResultSet resultSet = null;
		List<ComplianceJobDynamicField> resultList = new ArrayList<>();

		try {

			// The job's compliance leads to its sections, and the
			// SIGNATURES_FOR_COMPLIANCE_SECTION join keeps only fields whose signature belongs to
			// one of those sections. A signature linked to several of those sections yields one
			// row per section.
			String query = " SELECT CJDF.ID, CJDF.COMPLIANCE_JOB_ID, CSDF.ID, CSEC.NAME, CS.NAME, "
					+ "CSDF.ENVIRONMENT_VARIABLE_NAME, CSDF.UI_FIELD_NAME, CJDF.CUSTOM_VALUE, "
					+ "CSDF.DEFAULT_VALUE, CSDF.NEEDS_ENCRYPTION "
					+ " FROM COMPLIANCE_SIGNATURE_DYNAMIC_FIELDS AS CSDF "
					+ " INNER JOIN COMPLIANCE_JOB_DYNAMIC_FIELDS AS CJDF ON CSDF.ID=CJDF.COMPLIANCE_SIGNATURE_DYNAMIC_FIELD_ID"
					+ " LEFT JOIN COMPLIANCE_SIGNATURES AS CS ON CSDF.COMPLIANCE_SIGNATURE_ID=CS.ID "
					+ " LEFT JOIN COMPLIANCE_JOBS AS CJ ON CJDF.COMPLIANCE_JOB_ID=CJ.ID "
					+ " LEFT JOIN COMPLIANCE_SECTIONS AS CSEC ON CSEC.COMPLIANCE_ID=CJ.COMPLIANCE_ID "
					+ " INNER JOIN SIGNATURES_FOR_COMPLIANCE_SECTION AS SFCS ON CSEC.ID=SFCS.SECTION_ID AND SFCS.SIGNATURE_ID=CS.ID "
					+ " WHERE CJDF.COMPLIANCE_JOB_ID=? ";

			// The signature filter is optional. Parameters bind in the order job, optional
			// signature, optional site. For example, signatureId 0 with userSite 5 binds 1=job and
			// 2=5.
			if (signatureId > 0) {
				query += " AND CSDF.COMPLIANCE_SIGNATURE_ID=? ";
			}

			if (userSite > 0) {
				query += " AND CJ.SITE_ID=? ";
			}

			query += " ORDER BY CSEC.ID ";

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			int parameterIndex = 1;
			preparedStatement.setInt(parameterIndex++, jobId);
			if (signatureId > 0) {
				preparedStatement.setInt(parameterIndex++, signatureId);
			}
			if (userSite > 0) {
				preparedStatement.setInt(parameterIndex++, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			// The custom value is used when set, otherwise the default value
			while (resultSet.next()) {

				ComplianceJobDynamicField result = new ComplianceJobDynamicField(resultSet
						.getInt("CJDF.ID"), resultSet
						.getInt("CJDF.COMPLIANCE_JOB_ID"), resultSet
						.getInt("CSDF.ID"),
						resultSet.getString("CSEC.NAME"),
						resultSet.getString("CS.NAME"), resultSet
								.getString("CSDF.ENVIRONMENT_VARIABLE_NAME"),
						resultSet.getString("CSDF.UI_FIELD_NAME"),
						resultSet.getString("CJDF.CUSTOM_VALUE") != null ? resultSet
								.getString("CJDF.CUSTOM_VALUE") : resultSet
								.getString("CSDF.DEFAULT_VALUE"),
						resultSet.getBoolean("CSDF.NEEDS_ENCRYPTION"));

				// Decrypt value if needed
				if (result.isNeedsEncryption()) {

					// Decryption applies to whichever value was chosen, so a default value on a
					// flagged field must also be stored encrypted and Base64 encoded. If
					// decryption fails, the error is logged and the value becomes an empty string.
					Encryptor ec = new Encryptor();
					String passwordToDecrypt = result.getCustomValue();
					String aes256DecryptedPassword = "";
					try {
						aes256DecryptedPassword = new String(
								ec.decryptAES256(
										Base64.decodeBase64(passwordToDecrypt),
										KeyStoreManager.getKeyStore()
												.getDatabaseEncryptionKey()));
					} catch (Exception e) {
						logger.error("Failed to decrypt password: ", e);
					}
					result.setCustomValue(aes256DecryptedPassword);
				}

				resultList.add(result);
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return resultList;
	}

	/**
	 * Function to get dynamic fields and their default values for all compliance signatures in compliance.
	 * 
	 * @param complianceId, the id of the compliance
	 * @return List of Compliance Job Dynamic Fields, if found
	 */
	@Override
	public List<ComplianceJobDynamicField> getComplianceJobDynamicFieldsDefaults(
			int userSite, int complianceId) throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		ResultSet resultSet = null;
		List<ComplianceJobDynamicField> resultList = new ArrayList<>();

		try {

			// These rows come from the signature definitions only, with no job involved, so the
			// job-side ids are set to 0 below and the value is the default.
			String query = " SELECT CSDF.ID, CSEC.NAME, CS.NAME, CSDF.ENVIRONMENT_VARIABLE_NAME, CSDF.UI_FIELD_NAME, CSDF.DEFAULT_VALUE, CSDF.NEEDS_ENCRYPTION "
					+ " FROM COMPLIANCE_SIGNATURE_DYNAMIC_FIELDS AS CSDF "
					+ " LEFT JOIN COMPLIANCE_SIGNATURES AS CS ON CSDF.COMPLIANCE_SIGNATURE_ID=CS.ID "
					+ " LEFT JOIN SIGNATURES_FOR_COMPLIANCE_SECTION AS SFCS ON CS.ID=SFCS.SIGNATURE_ID "
					+ " LEFT JOIN COMPLIANCE_SECTIONS AS CSEC ON SFCS.SECTION_ID=CSEC.ID "
					+ " LEFT JOIN COMPLIANCES AS C ON CSEC.COMPLIANCE_ID=C.ID "
					+ " WHERE C.ID=? ";

			if (userSite > 0) {
				// A scoped call filters on the signature's own site, not on any job's site.
				query += " AND CS.SITE_ID=? ";
			}

			query += " ORDER BY CSEC.ID ";

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			preparedStatement.setInt(1, complianceId);
			if (userSite > 0) {
				preparedStatement.setInt(2, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {

				ComplianceJobDynamicField result = new ComplianceJobDynamicField(0, 0,
						resultSet.getInt("CSDF.ID"), resultSet
								.getString("CSEC.NAME"), resultSet
								.getString("CS.NAME"), resultSet
								.getString("CSDF.ENVIRONMENT_VARIABLE_NAME"),
						resultSet.getString("CSDF.UI_FIELD_NAME"), resultSet
								.getString("CSDF.DEFAULT_VALUE"), resultSet
								.getBoolean("CSDF.NEEDS_ENCRYPTION"));

				// Decrypt value if needed
				if (result.isNeedsEncryption()) {

					// Flagged defaults are decrypted the same way as job overrides. A failure
					// leaves an empty string and is logged.
					Encryptor ec = new Encryptor();
					String passwordToDecrypt = result.getCustomValue();
					String aes256DecryptedPassword = "";
					try {
						aes256DecryptedPassword = new String(
								ec.decryptAES256(
										Base64.decodeBase64(passwordToDecrypt),
										KeyStoreManager.getKeyStore()
												.getDatabaseEncryptionKey()));
					} catch (Exception e) {
						logger.error("Failed to decrypt password: ", e);
					}
					result.setCustomValue(aes256DecryptedPassword);
				}

				resultList.add(result);
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return resultList;
	}

	/**
	 * Function to add custom value for dynamic field of Compliance Job
	 * signature.
	 * 
	 * @param dynamicField
	 *            , the compliance job dynamic field object, which is added
	 */
	@Override
	public void addComplianceJobDynamicField(int userSite,
			ComplianceJobDynamicField dynamicField) throws SQLException {

		// A null field is ignored without touching the database.
		if (dynamicField == null) {
			return;
		}

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		ResultSet generatedKeys = null;

		try {

			String query = " INSERT INTO COMPLIANCE_JOB_DYNAMIC_FIELDS "
					+ " (COMPLIANCE_JOB_ID, COMPLIANCE_SIGNATURE_DYNAMIC_FIELD_ID, CUSTOM_VALUE) "
					+ " VALUES (?, ?, ?) ";

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query,
					Statement.RETURN_GENERATED_KEYS);

			preparedStatement.setInt(1, dynamicField.getComplianceJobId());
			preparedStatement.setInt(2,
					dynamicField.getComplianceSignatureDynamicFieldId());

			// Encrypt password value if needed
			if (dynamicField.isNeedsEncryption()) {

				// A flagged field must carry a non-null custom value, because getBytes is called
				// on it directly. If encryption fails, the error is logged and an empty string is
				// stored.
				Encryptor ec = new Encryptor();
				String passwordToEncrypt = dynamicField.getCustomValue();
				String aes256EncryptedPassword = "";
				try {
					aes256EncryptedPassword = Base64
							.encodeBase64String(ec.encryptAES256(
									passwordToEncrypt.getBytes(),
									KeyStoreManager.getKeyStore()
											.getDatabaseEncryptionKey()));
				} catch (InvalidCipherTextException e) {
					logger.error("Failed to encrypt password: ", e);
				}

				preparedStatement.setString(3, aes256EncryptedPassword);
			} else {
				preparedStatement.setString(3, dynamicField.getCustomValue());
			}

			int affectedRows = preparedStatement.executeUpdate();

			// When no row was inserted, the field keeps its old id and no generated keys are read.
			if (affectedRows == 0) {
				return;
			}

			generatedKeys = preparedStatement.getGeneratedKeys();
			// The new row id is written into the caller's field object.
			if (generatedKeys.next()) {
				dynamicField.setId(generatedKeys.getInt(1));
			}
		} finally {
			dbManager.close(connection, preparedStatement, generatedKeys);
		}
	}

	/**
	 * Function to update overriden dynamic field of Compliance Job signature.
	 * 
	 * @param dynamicField
	 *            , the compliance job dynamic field object, which is updated
	 */
	@Override
	public void updateComplianceJobDynamicField(int userSite,
			ComplianceJobDynamicField dynamicField) throws SQLException {

		if (dynamicField == null) {
			return;
		}

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {

			String query = " UPDATE COMPLIANCE_JOB_DYNAMIC_FIELDS SET " 
					+ " COMPLIANCE_JOB_ID=?, COMPLIANCE_SIGNATURE_DYNAMIC_FIELD_ID=?, CUSTOM_VALUE=? " 
					+ " WHERE ID=? ";

			// Scoping checks the job id currently stored in the row against the site's jobs. An
			// override belonging to another site's job is not changed.
			if (userSite > 0) {
				query += " AND COMPLIANCE_JOB_ID IN (SELECT ID FROM COMPLIANCE_JOBS WHERE SITE_ID=?) ";
			}

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			// Job and definition ids are rewritten from the object along with the value, so the
			// object must carry all three.
			preparedStatement.setInt(1, dynamicField.getComplianceJobId());
			preparedStatement.setInt(2,
					dynamicField.getComplianceSignatureDynamicFieldId());

			// Encrypt password value if needed
			if (dynamicField.isNeedsEncryption()) {

				Encryptor ec = new Encryptor();
				String passwordToEncrypt = dynamicField.getCustomValue();
				String aes256EncryptedPassword = "";
				try {
					aes256EncryptedPassword = Base64
							.encodeBase64String(ec.encryptAES256(
									passwordToEncrypt.getBytes(),
									KeyStoreManager.getKeyStore()
											.getDatabaseEncryptionKey()));
				} catch (InvalidCipherTextException e) {
					logger.error("Failed to encrypt password: ", e);
				}

				preparedStatement.setString(3, aes256EncryptedPassword);
			} else {
				preparedStatement.setString(3, dynamicField.getCustomValue());
			}

			// The row id binds WHERE ID=? at position 4, and the site, when present, binds the
			// subquery at position 5.
			preparedStatement.setInt(4, dynamicField.getId());
			if (userSite > 0) {
				preparedStatement.setInt(5, userSite);
			}

			preparedStatement.executeUpdate();
		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Function to delete dynamic fields.
	 * 
	 * @param dynamicFieldsIds
	 *            , the IDs of compliance job dynamic fields to be deleted
	 */
	@Override
	public void deleteComplianceJobDynamicFields(int userSite,
			int[] dynamicFieldsIds) throws SQLException {

		if ((dynamicFieldsIds == null) || (dynamicFieldsIds.length == 0)) {
			return;
		}

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {

			// The leading 0 lets each id be added as " , id". For example, [14, 15] give "IN (0  ,
			// 14 , 15 ) ".
			String query = " DELETE FROM COMPLIANCE_JOB_DYNAMIC_FIELDS WHERE ID IN (0 ";

			for (int id : dynamicFieldsIds) {
				query += " , " + id;
			}
			query += " ) ";

			// Scoped deletes remove only overrides whose job is in the caller's site. The others
			// in the list are kept.
			if (userSite > 0) {
				query += " AND COMPLIANCE_JOB_ID IN (SELECT ID FROM COMPLIANCE_JOBS WHERE SITE_ID=?) ";
			}

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			if (userSite > 0) {
				preparedStatement.setInt(1, userSite);
			}

			preparedStatement.executeUpdate();
		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Function to get a single dynamic field.
	 * 
	 * @param id
	 *            , the id used to look up the compliance job dynamic field
	 */
	@Override
	public ComplianceJobDynamicField getSingleComplianceJobDynamicField(int userSite,
			int id) throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		ComplianceJobDynamicField result = null;

		try {

			// The section name is given the alias CATEGORY_NAME and read by that alias. The
			// sections are reached through the job's compliance, and the final INNER JOIN keeps a
			// row only when the field's signature is linked to one of those sections.
			String query = " SELECT CJDF.ID, CJDF.COMPLIANCE_JOB_ID, CJDF.CUSTOM_VALUE, CSDF.ID, CSEC.NAME AS CATEGORY_NAME, CS.NAME, "
					+ "CSDF.ENVIRONMENT_VARIABLE_NAME, CSDF.UI_FIELD_NAME, "
					+ "CSDF.DEFAULT_VALUE, CSDF.NEEDS_ENCRYPTION "
					+ " FROM COMPLIANCE_SIGNATURE_DYNAMIC_FIELDS AS CSDF "
					+ " INNER JOIN COMPLIANCE_JOB_DYNAMIC_FIELDS AS CJDF ON CSDF.ID=CJDF.COMPLIANCE_SIGNATURE_DYNAMIC_FIELD_ID"
					+ " LEFT JOIN COMPLIANCE_SIGNATURES AS CS ON CSDF.COMPLIANCE_SIGNATURE_ID=CS.ID "
					+ " LEFT JOIN COMPLIANCE_JOBS AS CJ ON CJDF.COMPLIANCE_JOB_ID=CJ.ID "
					+ " LEFT JOIN COMPLIANCES AS C ON CJ.COMPLIANCE_ID=C.ID "
					+ " LEFT JOIN COMPLIANCE_SECTIONS AS CSEC ON C.ID=CSEC.COMPLIANCE_ID "
					+ " INNER JOIN SIGNATURES_FOR_COMPLIANCE_SECTION AS SFCS ON CSEC.ID=SFCS.SECTION_ID AND CS.ID=SFCS.SIGNATURE_ID AND CS.ID=CSDF.COMPLIANCE_SIGNATURE_ID "
					+ " WHERE CJDF.ID=? ";

			if (userSite > 0) {
				query += " AND CJ.SITE_ID=? ";
			}

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			preparedStatement.setInt(1, id);
			if (userSite > 0) {
				preparedStatement.setInt(2, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			// Only the first row is used. A signature linked to several sections would otherwise
			// give several rows for the same override id.
			if (resultSet.next()) {

				result = new ComplianceJobDynamicField(
						resultSet.getInt("CJDF.ID"), resultSet
								.getInt("CJDF.COMPLIANCE_JOB_ID"), resultSet
								.getInt("CSDF.ID"),
						resultSet.getString("CATEGORY_NAME"), resultSet
								.getString("CS.NAME"), resultSet
								.getString("CSDF.ENVIRONMENT_VARIABLE_NAME"),
						resultSet.getString("CSDF.UI_FIELD_NAME"),
						resultSet.getString("CJDF.CUSTOM_VALUE") != null ? resultSet
								.getString("CJDF.CUSTOM_VALUE") : resultSet
								.getString("CSDF.DEFAULT_VALUE"),
						resultSet.getBoolean("CSDF.NEEDS_ENCRYPTION"));

				// Decrypt value if needed
				if (result.isNeedsEncryption()) {

					Encryptor ec = new Encryptor();
					String passwordToDecrypt = result.getCustomValue();
					String aes256DecryptedPassword = "";
					try {
						aes256DecryptedPassword = new String(
								ec.decryptAES256(
										Base64.decodeBase64(passwordToDecrypt),
										KeyStoreManager.getKeyStore()
												.getDatabaseEncryptionKey()));
					} catch (Exception e) {
						logger.error("Failed to decrypt password: ", e);
					}
					result.setCustomValue(aes256DecryptedPassword);
				}

			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return result;
	}

	/**
	 * Gets the device histories of a compliance job history run.
	 * 
	 * @param complianceHistoryJobId
	 *            , the id of the compliance job history in question
	 * 
	 * 
	 * @return the list of device histories, empty if none are found
	 * @throws SQLException
	 */
	@Override
	public List<DeviceHistoryForJason> getDeviceHistoriesForComplianceJobHistoryId(
			int userSite, int complianceHistoryJobId) throws SQLException {

		List<DeviceHistoryForJason> devicesHistoryToShow = new ArrayList<>();

		Connection connection = null;

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			// A scoped call filters on the device's site, not on the site of the history row.
			final String siteString = (userSite > 0 ? " AND D.SITE_ID=? " : "");
			// For rows with EXECUTIONTYPE 'Compliance', BACKUP_JOB_HISTORY_ID holds the compliance
			// job history id, the same link the report queries join on. The INNER JOIN drops runs
			// of deleted devices, and rows come back in insertion order.
			final String sql = " SELECT DBH.DEVICE_ID, D.DEVICE_NAME, DBH.STATUS, D.HOST, DBH.STATUSREASON, DBH.IS_DIFFER, DBH.IS_BASELINE, DBH.ID "
					+ " FROM DEVICE_BACKUP_HISTORY AS DBH"
					+ " INNER JOIN DEVICES AS D ON DBH.DEVICE_ID = D.DEVICE_ID "
					+ " WHERE DBH.BACKUP_JOB_HISTORY_ID=? AND EXECUTIONTYPE='Compliance' "+siteString+" ORDER BY DBH.ID";

			connection = dbManager.getConnection();

			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setInt(1, complianceHistoryJobId);
			if (userSite > 0) {
				preparedStatement.setInt(2, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {

				// The differ status shown is computed by BackBoxUtils.analyseIsDifferStatus from
				// the raw IS_DIFFER flag and the baseline flag.
				devicesHistoryToShow
						.add(new DeviceHistoryForJason(
								resultSet.getInt("DEVICE_ID"), resultSet
										.getString("HOST"), resultSet
										.getString("DEVICE_NAME"), resultSet
										.getString("STATUSREASON"), resultSet
										.getString("STATUS"),
								resultSet.getInt("ID"), BackBoxUtils
										.analyseIsDifferStatus(
												resultSet.getInt("IS_DIFFER"),
												resultSet
														.getBoolean("IS_BASELINE"))));

			}

		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return devicesHistoryToShow;

	}

	/**
	 * Marks every active compliance run in every site as FAILURE, with a fixed reason and the
	 * current time as end timestamp. TERMINATING is included here, unlike the state list used by
	 * terminateComplianceJobs.
	 */
	@Override
	public void updateAfterSystemShutdown() throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		// The end time is taken from the local clock before the connection is opened, and all
		// updated rows get this same value.
		Calendar currentDate = Calendar.getInstance();

		try {

			String query = 	" UPDATE COMPLIANCE_JOB_HISTORY SET STATUS='FAILURE', STATUSREASON='Terminated By Server ShutDown', ENDTIMESTAMP=?  "
					+ "WHERE STATUS='PENDING' OR STATUS='ENQUEUED' OR STATUS='STARTED' OR STATUS='RUNNING' OR STATUS='TERMINATING' ";

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);

			preparedStatement.setTimestamp(1, new Timestamp(currentDate.getTimeInMillis()));

			preparedStatement.executeUpdate();

		} catch(SQLException e){
			logger.error("Exception",e);
		}
		finally {
			dbManager.close(connection, preparedStatement);
		}

	}

	/**
	 * This function gets all Compliance job items for all site jobs
	 * 
	 * @return Map of job items assigned by the job name
	 * @throws SQLException
	 */
	@Override
	public Map<String, List<DeviceInGroupForJson>> getAllComplianceJobItems(int userSite)
			throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		ResultSet resultSet = null;

		Map<String, List<DeviceInGroupForJson>> result = new HashMap<>();

		try {

			// Assigned groups and devices of all jobs are gathered into one list sorted by job
			// name. UNION, not UNION ALL, removes identical rows. The INNER JOIN after the LEFT
			// JOIN together with the ITEM_TYPE test leaves out jobs that have no items. Group rows
			// have an empty ITEM_NAME, and device rows have an empty GROUP_NAME.
			String query = " SELECT CJ.NAME AS JOB_NAME, IICJ.ITEM_TYPE AS ITEM_TYPE, DG.ID AS ITEM_ID, '' AS ITEM_NAME, "
					+ " '' AS ITEM_HOST, '' AS VENDOR_NAME, S.NAME AS ITEM_SITE, DG.GROUP_NAME AS GROUP_NAME "
					+ " FROM COMPLIANCE_JOBS AS CJ "
					+ " LEFT JOIN ITEMS_IN_COMPLIANCE_JOBS AS IICJ ON CJ.ID = IICJ.JOB_ID "
					+ " INNER JOIN DEVICE_GROUPS AS DG ON IICJ.ITEM_ID = DG.ID "
					+ " LEFT JOIN SITES AS S ON DG.SITE_ID = S.ID "
					+ " WHERE IICJ.ITEM_TYPE = 1 "
					+ (userSite > 0 ? " AND CJ.SITE_ID = ? AND DG.SITE_ID = ? "
							: "")
					+ " UNION "
					+ " SELECT CJ.NAME AS JOB_NAME, IICJ.ITEM_TYPE AS ITEM_TYPE, D.DEVICE_ID AS ITEM_ID, "
					+ "D.DEVICE_NAME AS ITEM_NAME, D.HOST AS ITEM_HOST, V.NAME AS VENDOR_NAME, S.NAME AS ITEM_SITE, "
					+ "'' AS GROUP_NAME "
					+ " FROM COMPLIANCE_JOBS AS CJ "
					+ " LEFT JOIN ITEMS_IN_COMPLIANCE_JOBS AS IICJ ON CJ.ID = IICJ.JOB_ID "
					+ " INNER JOIN DEVICES AS D ON IICJ.ITEM_ID = D.DEVICE_ID "
					+ " LEFT JOIN SITES AS S ON D.SITE_ID = S.ID "
					+ " LEFT JOIN VENDORS AS V ON D.VENDOR_ID = V.ID "
					+ " WHERE IICJ.ITEM_TYPE = 0 "
					+ (userSite > 0 ? " AND CJ.SITE_ID = ? AND D.SITE_ID = ? "
							: "")
					+ " ORDER BY JOB_NAME, ITEM_NAME, GROUP_NAME ";

			logger.debug(query);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			
			// A scoped query has four placeholders, all holding the same site: job site and item
			// site in the group half, then the same pair in the device half.
			if (userSite>0){
				preparedStatement.setInt(1,userSite);
				preparedStatement.setInt(2,userSite);
				preparedStatement.setInt(3,userSite);
				preparedStatement.setInt(4,userSite);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {

				String name = resultSet.getString("JOB_NAME");

				// Rows with a missing or empty job name are skipped, so they never become a map
				// key.
				if ((name == null) || name.equals("")) {
					continue;
				}

				/*
				 * Items are grouped by job name; a new list is created the
				 * first time a job is encountered.
				 */
				List<DeviceInGroupForJson> authenticationTemplateItems = result
						.get(name);

				if (authenticationTemplateItems == null) {
					authenticationTemplateItems = new ArrayList<>();
					result.put(name, authenticationTemplateItems);
				}

				// A device or group without a site row is labelled "Global".
				authenticationTemplateItems.add(new DeviceInGroupForJson(
						resultSet.getInt("ITEM_ID"), resultSet
								.getString("ITEM_NAME"), resultSet
								.getString("ITEM_HOST"), resultSet
								.getString("VENDOR_NAME"),
						(resultSet.getString("ITEM_SITE") != null ? resultSet
								.getString("ITEM_SITE") : "Global"), resultSet
								.getString("GROUP_NAME")));

			}
		} finally {

			dbManager.close(connection, preparedStatement, resultSet);

		}

		return result;
	}

	/**
	 * Function to select compliance jobs with specified ids for specified site.
	 * 
	 * @param jobsIds
	 *            , the compliance job Ids
	 * @param siteId
	 *            , the id of the site
	 * @return collection of compliance jobs
	 * @throws SQLException
	 */
	@Override
	public List<ComplianceJob> selectComplianceJobs(int[] jobsIds, int siteId)
			throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		ArrayList<ComplianceJob> resList = new ArrayList<>();

		// A null or empty id array returns an empty list without opening a connection.
		if ((jobsIds != null) && (jobsIds.length > 0)) {

			try {

				StringBuilder query = new StringBuilder();
				query.append(" SELECT * FROM COMPLIANCE_JOBS WHERE ID IN ( ");

				// One "?, " is added per id and setLength removes the last two characters. For
				// example, three ids give "IN ( ?, ?, ? ) ".
				for (int i : jobsIds) {
					query.append("?, ");
				}

				query.setLength(query.length() - 2);
				query.append(" ) ");
				
				if (siteId > 0) {
					query.append(" AND SITE_ID=? ");
				}

				logger.debug(query.toString());

				connection = dbManager.getConnection();
				preparedStatement = connection.prepareStatement(query
						.toString());
				int idx = 1;
				for (int id : jobsIds) {

					preparedStatement.setInt(idx++, id);

				}
				// The site placeholder follows all the id placeholders, so it binds at position
				// ids.length + 1.
				if (siteId > 0) {
					preparedStatement.setInt(idx++, siteId);
				}

				resultSet = preparedStatement.executeQuery();

				while (resultSet.next()) {
					// SELECT * is mapped column by column through setters, and null strings become
					// empty strings. NULL id columns come back as 0.
					ComplianceJob complianceJob = new ComplianceJob();
					complianceJob.setJobId(resultSet.getInt("ID"));
					complianceJob.setSiteId(resultSet.getInt("SITE_ID"));
					complianceJob.setName(resultSet.getString("NAME") != null ? resultSet
							.getString("NAME") : "");
					complianceJob
							.setDescription(resultSet.getString("DESCRIPTION") != null ? resultSet
									.getString("DESCRIPTION") : "");
					complianceJob.setComplianceId(resultSet
							.getInt("COMPLIANCE_ID"));
					complianceJob.setSectionId(resultSet.getInt("SECTION_ID"));
					complianceJob
							.setScheduleId(resultSet.getInt("SCHEDULE_ID"));
					complianceJob.setNotificationId(resultSet
							.getInt("NOTIFICATION_ID"));
					complianceJob
							.setStatus(resultSet.getString("STATUS") != null ? resultSet
									.getString("STATUS") : "");
					complianceJob
							.setRunOnceDateAndHour(resultSet.getString("RUN_ONCE_DATE_TIME") != null ? resultSet
									.getString("RUN_ONCE_DATE_TIME") : "");
					complianceJob.setRemediationRequired(resultSet.getBoolean("REMEDIATION_REQUIRED"));
					
					resList.add(complianceJob);
				}
			} finally {

				dbManager.close(connection, preparedStatement, resultSet);
			}
		}

		return resList;
	}

	/**
	 * Function to delete multiple compliance jobs with specified ids.
	 * 
	 * @param ids
	 *            , the compliance job Ids
	 * @throws SQLException
	 */
	@Override
	public void deleteMultipleComplianceJob(int userSite, int[] ids)
			throws SQLException {

		if ((ids != null) && (ids.length > 0)) {

			Connection connection = null;
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			// The set removes duplicate ids before the list is built.
			Set<Integer> idsSet = new HashSet<>(ids.length);

			for (int i = 0; i < ids.length; i++) {
				idsSet.add(ids[i]);
			}

			try {

				// The jobs are read first so their schedule ids are known for unscheduling after
				// the commit. When scoped, this read also finds which requested ids belong to the
				// caller's site.
				String query = " SELECT ID, SCHEDULE_ID FROM COMPLIANCE_JOBS WHERE ID IN ( ";

				String jobsIdsStr = "0";

				for (int id : idsSet) {
					jobsIdsStr += "," + id;
				}
				query += jobsIdsStr + ")";

				if (userSite > 0) {
					query += " AND SITE_ID=? ";
				}

				logger.debug(query);

				connection = dbManager.getConnection();
				// With auto-commit off, the select and all four deletes commit together at the
				// single commit below.
				connection.setAutoCommit(false);
				preparedStatement = connection.prepareStatement(query);

				if (userSite > 0) {
					preparedStatement.setInt(1, userSite);
				}

				resultSet = preparedStatement.executeQuery();

				Map<Integer, Integer> jobIdToScheduleIdMap = new HashMap<>(
						ids.length);

				while (resultSet.next()) {
					jobIdToScheduleIdMap.put(resultSet.getInt("ID"),
							resultSet.getInt("SCHEDULE_ID"));
				}

				// When scoped, the id list is rebuilt from the jobs actually found in the site, so
				// the deletes touch only those. For example, requested [3, 8] with only 3 in the
				// site gives "0,3". When not scoped, the requested list is used as it is.
				if (userSite > 0) {
					jobsIdsStr = "0";
					for (int id : jobIdToScheduleIdMap.keySet()) {
						jobsIdsStr += "," + id;
					}
				}

				// Rows that refer to a job are deleted in turn — dynamic fields, items, then
				// history — and the job rows themselves go last.
				query = " DELETE FROM COMPLIANCE_JOB_DYNAMIC_FIELDS WHERE COMPLIANCE_JOB_ID IN ("
						+ jobsIdsStr + ") ";

				logger.debug(query);

				preparedStatement = connection.prepareStatement(query);

				preparedStatement.executeUpdate();

				query = " DELETE FROM ITEMS_IN_COMPLIANCE_JOBS WHERE JOB_ID IN ("
						+ jobsIdsStr + ")";

				if (userSite > 0) {
					query += " AND JOB_ID IN (SELECT ID FROM COMPLIANCE_JOBS WHERE SITE_ID=?) ";
				}

				logger.debug(query);

				preparedStatement = connection.prepareStatement(query);

				if (userSite > 0) {
					preparedStatement.setInt(1, userSite);
				}
				preparedStatement.executeUpdate();

				query = " DELETE FROM COMPLIANCE_JOB_HISTORY WHERE JOB_ID IN ("
						+ jobsIdsStr + ")";
				if (userSite > 0) {
					query += " AND SITE_ID=? ";
				}

				logger.debug(query);

				preparedStatement = connection.prepareStatement(query);
				if (userSite > 0) {
					preparedStatement.setInt(1, userSite);
				}
				preparedStatement.executeUpdate();

				query = " DELETE FROM COMPLIANCE_JOBS WHERE ID IN( "
						+ jobsIdsStr + ")";

				if (userSite > 0) {
					query += " AND SITE_ID=? ";
				}

				logger.debug(query);

				preparedStatement = connection.prepareStatement(query);

				if (userSite > 0) {
					preparedStatement.setInt(1, userSite);
				}

				preparedStatement.executeUpdate();
				
				// The commit comes before unscheduling, so schedules are removed only for jobs
				// whose rows were deleted.
				connection.commit();
			

				// For each job found, both its recurring schedule and any run-once trigger are
				// removed. A job with a NULL schedule passes 0 as its schedule id.
				for (int jobId : jobIdToScheduleIdMap.keySet()) {
					ScheduleCreator
							.getInstance()
							.unscheduleJob(
									userSite,
									jobId,
									jobIdToScheduleIdMap.get(jobId),
									ScheduleType.complianceJobSchedule);
					ScheduleCreator.getInstance().unscheduleRunOnceJob(jobId,
							ScheduleType.complianceJobRunOnce);
				}

			} catch (SQLException e) {
				// The error is logged and then rethrown, so the caller still gets the original
				// SQLException.
				logger.error(e);
				throw e;
			} finally {

				dbManager.close(connection, preparedStatement, resultSet);
			}
			
			
		}

	}

}
