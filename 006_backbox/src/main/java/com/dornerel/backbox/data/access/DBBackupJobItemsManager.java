/*
 * Reads and writes the ITEMS_IN_BACKUP_JOBS link table, which ties backup jobs to devices
 * (ITEM_TYPE 0) and device groups (ITEM_TYPE 1), and joins it with jobs, devices, groups, sites,
 * vendors and products to build listing views. Every method borrows a connection from the injected
 * DBManager, runs prepared SQL, maps each row into a business object and hands the connection,
 * statement and any result set back through DBManager.close in a finally block. A positive site
 * argument usually adds a site filter and an extra bound parameter, so placeholder indexes shift
 * with it. Only the list insert runs as an explicit transaction with commit and rollback.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.enums.JobTypeEnum;
import com.dornerel.backbox.business.objects.BackupJob;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceInGroupForJson;
import com.dornerel.backbox.business.objects.ItemInJob;
import com.dornerel.backbox.business.objects.Items_IN_BackupJob;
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

/**
 * Spring registers this class under the bean name "dbBackupJobItemsManager", so it can be injected
 * by that name or through IDBBackupJobItemsManager; it keeps no per-call state beyond the injected
 * DBManager.
 */
@Repository("dbBackupJobItemsManager")
public class DBBackupJobItemsManager implements IDBBackupJobItemsManager
{
	/**
	 * The logger only records the SQL text at debug level before a statement is prepared; bound
	 * parameter values are not logged.
	 */
	private final Logger logger = Logger.getLogger(DBDeviceManager.class.getName());

	/**
	 * Injected by Spring; every method depends on it for connections and for closing resources, so
	 * the class cannot work outside the container without setting it.
	 */
	@Autowired
	private DBManager dbManager;

	/**
	 * Inserts one link row and writes the database-generated ID back into the passed object, which
	 * is then returned, so the caller's instance and the result are the same object.
	 */
	@Override
	public Items_IN_BackupJob insert(Items_IN_BackupJob itemsInBackupJob) throws SQLException
	{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;
		Items_IN_BackupJob result = null;
		try
		{
			connection = this.dbManager.getConnection();

			// RETURN_GENERATED_KEYS is required here; without it getGeneratedKeys below would not
			// carry the new ID.
			preparedStatement = connection.prepareStatement("INSERT INTO ITEMS_IN_BACKUP_JOBS (BACKUP_JOB_ID, ITEM_TYPE, ITEM_ID ) VALUES (?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
			preparedStatement.setInt(1, itemsInBackupJob.getBACKUP_JOB_ID());
			preparedStatement.setInt(2, itemsInBackupJob.getITEM_TYPE());
			preparedStatement.setInt(3, itemsInBackupJob.getITEM_ID());
			int affectedRows = preparedStatement.executeUpdate();
			// An insert that reports zero rows is turned into an SQLException so callers never
			// receive an object without a stored row.
			if (affectedRows == 0)
			{
				throw new SQLException("Creating device in backup failed, no rows affected.");
			}

			generatedKeys = preparedStatement.getGeneratedKeys();
			// Only the first generated key is read, since exactly one row was inserted; a missing
			// key is also treated as a failure.
			if (generatedKeys.next())
			{
				itemsInBackupJob.setID(generatedKeys.getInt(1));
			}
			else
			{
				throw new SQLException("Creating device in backup failed, no generated key obtained.");
			}
			result = itemsInBackupJob;
		}
		finally
		{
			// Runs on success and on exception alike, so the connection is returned even when one
			// of the SQLExceptions above is thrown.
			this.dbManager.close(connection, preparedStatement, generatedKeys);
		}
		return result;
	}

	/**
	 * Inserts many link rows in a single multi-row INSERT inside one transaction, so either all
	 * rows are stored or none; unlike the single insert, the generated IDs are not read back into
	 * the objects.
	 */
	@Override
	public void insert(List<Items_IN_BackupJob> backupJoins) throws SQLException
	{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		StringBuilder query = new StringBuilder();
		query.append(" INSERT INTO ITEMS_IN_BACKUP_JOBS (BACKUP_JOB_ID, ITEM_TYPE, ITEM_ID) VALUES ");
		// One "(?, ?, ?)" tuple is appended per list element, each followed by a comma and space;
		// for two elements the tail reads "(?, ?, ?),  (?, ?, ?), ".
		for (int i = 0; i < backupJoins.size(); i++)
			query.append(" (?, ?, ?), ");
		// Drops the final ", " left after the last tuple so the statement ends with a closing
		// parenthesis.
		query.setLength(query.length() - 2);

		try
		{
			connection = this.dbManager.getConnection();
			// Auto-commit is switched off so the commit and rollback below control the whole
			// multi-row insert as one unit.
			connection.setAutoCommit(false);
			preparedStatement = connection.prepareStatement(query.toString(), Statement.RETURN_GENERATED_KEYS);
			// Placeholders are numbered across all tuples: element k (from 0) fills indexes 3k+1
			// to 3k+3, so with two elements the second job ID goes to index 4, its type to 5 and
			// its item ID to 6.
			int idx = 1;
			for (Items_IN_BackupJob join : backupJoins)
			{
				preparedStatement.setInt(idx++, join.getBACKUP_JOB_ID());
				preparedStatement.setInt(idx++, join.getITEM_TYPE());
				preparedStatement.setInt(idx++, join.getITEM_ID());
			}
			int affectedRows = preparedStatement.executeUpdate();
			if (affectedRows == 0)
			{
				throw new SQLException("Creating device in backup failed, no rows affected.");
			}
			connection.commit();
		}
		catch (Exception e)
		{
			// Any failure, including the zero-rows check, undoes the partial insert before the
			// original exception is rethrown to the caller.
			connection.rollback();
			throw e;
		}
		finally
		{
			this.dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Returns every link row of one job, both device and group entries, with ITEM_TYPE left as
	 * stored; an unknown job yields an empty list, not null.
	 */
	@Override
	public ArrayList<Items_IN_BackupJob> selectByBackupJobID(int backupJobId) throws SQLException
	{

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		ArrayList<Items_IN_BackupJob> resList = new ArrayList<Items_IN_BackupJob>();
		try
		{
			String query = " SELECT ID, BACKUP_JOB_ID, ITEM_TYPE, ITEM_ID FROM ITEMS_IN_BACKUP_JOBS WHERE BACKUP_JOB_ID=? ";
			logger.debug(query);
			connection = this.dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, backupJobId);

			resultSet = preparedStatement.executeQuery();
			while (resultSet.next())
			{
				// The fifth constructor argument has no column behind it in this query and is
				// always passed as an empty string.
				Items_IN_BackupJob itemsInJob = new Items_IN_BackupJob(resultSet.getInt("ID"), resultSet.getInt("BACKUP_JOB_ID"), resultSet.getInt("ITEM_TYPE"), resultSet.getInt("ITEM_ID"), "");
				resList.add(itemsInJob);
			}
		}
		finally
		{
			this.dbManager.close(connection, preparedStatement, resultSet);
		}
		return resList;
	}

	/**
	 * Gets all groups that are bound to this job
	 * 
	 * @param BACKUPJOB_ID
	 * @return
	 * @throws SQLException
	 */
	@Override
	public List<Items_IN_BackupJob> selectByBackupJobID_groupsOnly(int BACKUPJOB_ID) throws SQLException
	{
		// Same mapping as selectByBackupJobID but restricted to ITEM_TYPE 1, so only group links
		// are returned and the groups are not expanded into their devices.
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<Items_IN_BackupJob> resList = new ArrayList<Items_IN_BackupJob>();
		try
		{
			String strQUERY = "SELECT ID, BACKUP_JOB_ID, ITEM_TYPE, ITEM_ID FROM ITEMS_IN_BACKUP_JOBS WHERE BACKUP_JOB_ID=? AND ITEM_TYPE ='1'";
			logger.debug(strQUERY);
			connection = this.dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, BACKUPJOB_ID);

			resultSet = preparedStatement.executeQuery();
			while (resultSet.next())
			{
				Items_IN_BackupJob itemsInJob = new Items_IN_BackupJob(resultSet.getInt("ID"), resultSet.getInt("BACKUP_JOB_ID"), resultSet.getInt("ITEM_TYPE"), resultSet.getInt("ITEM_ID"), "");
				resList.add(itemsInJob);
			}
		}
		finally
		{
			this.dbManager.close(connection, preparedStatement, resultSet);
		}
		return resList;
	}

	/**
	 * Gets all device id's without any other additional info that are bound to this job
	 * 
	 * @param BACKUPJOB_ID
	 * @return
	 * @throws SQLException
	 */
	@Override
	public List<Integer> selectByBackupJobID_devicesOnlyThinAndFast(int BACKUPJOB_ID) throws SQLException
	{
		// Reads only the ITEM_ID column of direct device links (ITEM_TYPE 0); devices that belong
		// to the job only through a linked group are not included, and each ID appears as many
		// times as it is linked.
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<Integer> resList = new ArrayList<>();
		try
		{
			String strQUERY = "SELECT ITEM_ID FROM ITEMS_IN_BACKUP_JOBS WHERE BACKUP_JOB_ID=? AND ITEM_TYPE ='0'";
			logger.debug(strQUERY);
			connection = this.dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, BACKUPJOB_ID);

			resultSet = preparedStatement.executeQuery();
			while (resultSet.next())
			{
				resList.add(resultSet.getInt("ITEM_ID"));
			}
		}
		finally
		{
			this.dbManager.close(connection, preparedStatement, resultSet);
		}
		return resList;
	}

	/**
	 * Pages through link rows, optionally limited to jobs of one site; there is no ORDER BY, so
	 * the order across pages is whatever the database returns.
	 */
	@Override
	public List<Items_IN_BackupJob> selectAll(int siteId, int offset, int limit) throws SQLException
	{

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<Items_IN_BackupJob> resList = new ArrayList<Items_IN_BackupJob>();
		try
		{
			String query = " SELECT ID, BACKUP_JOB_ID, ITEM_TYPE, ITEM_ID FROM ITEMS_IN_BACKUP_JOBS ";
			// A positive siteId restricts rows to jobs whose BACKUP_JOBS.SITE_ID matches; zero or
			// negative means all sites.
			if (siteId > 0)
				query += " WHERE BACKUP_JOB_ID IN (SELECT BACKUP_JOB_ID FROM BACKUP_JOBS WHERE SITE_ID = ?) ";
			query += " LIMIT ? OFFSET ? ";
			logger.debug(query);
			connection = this.dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			// Placeholder order follows the query text: with siteId 3 the indexes are 1 = 3, 2 =
			// limit, 3 = offset; with siteId 0 limit is at 1 and offset at 2.
			int paramterIndex = 1;
			if (siteId > 0)
				preparedStatement.setInt(paramterIndex++, siteId);
			preparedStatement.setInt(paramterIndex++, limit);
			preparedStatement.setInt(paramterIndex, offset);

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next())
			{
				Items_IN_BackupJob itemsInBackupJob = new Items_IN_BackupJob(resultSet.getInt("ID"), resultSet.getInt("BACKUP_JOB_ID"), resultSet.getInt("ITEM_TYPE"), resultSet.getInt("ITEM_ID"),
						"");
				resList.add(itemsInBackupJob);
			}
		}
		finally
		{
			this.dbManager.close(connection, preparedStatement, resultSet);
		}
		return resList;
	}

	/**
	 * Lists BACKUP-type jobs that reach a device, first through direct device links and then
	 * through a link to the device's group; the second kind get " (Inherited)" appended to the
	 * name.
	 */
	@Override
	public List<BackupJob> selectAllBackupJobsForDevice(int deviceId, int siteId) throws SQLException
	{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<BackupJob> result = new ArrayList<>();
		try
		{
			String query = " SELECT BJ.BACKUP_JOB_ID, BJ.NAME ";
			query += " FROM ITEMS_IN_BACKUP_JOBS AS IIBJ ";
			query += " INNER JOIN BACKUP_JOBS AS BJ ON IIBJ.BACKUP_JOB_ID = BJ.BACKUP_JOB_ID ";
			// The ITEM_TYPE = 0 condition in the join matches ITEM_ID against DEVICE_ID only for
			// device links, so group links with the same numeric ID are not mistaken for devices.
			query += " INNER JOIN DEVICES AS D ON (D.DEVICE_ID = IIBJ.ITEM_ID AND IIBJ.ITEM_TYPE = 0) ";
			query += " WHERE D.DEVICE_ID = ? AND BJ.TYPE = 'BACKUP' ";

			// Here any nonzero siteId filters on the device's SITE_ID, and the same test decides
			// whether parameter 2 is bound, so the two checks must stay in step.
			if (siteId != 0)
			{
				query += " AND D.SITE_ID = ? ";
			}

			logger.debug(query);
			connection = this.dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, deviceId);

			if (siteId != 0)
			{
				preparedStatement.setInt(2, siteId);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next())
			{
				BackupJob job = new BackupJob();
				job.setBACKUP_JOB_ID(resultSet.getInt("BACKUP_JOB_ID"));
				job.setNAME(resultSet.getString("NAME"));
				result.add(job);
			}

			String query2 = " SELECT BJ.BACKUP_JOB_ID, BJ.NAME ";
			query2 += " FROM ITEMS_IN_BACKUP_JOBS AS IIBJ ";
			query2 += " INNER JOIN BACKUP_JOBS AS BJ ON IIBJ.BACKUP_JOB_ID = BJ.BACKUP_JOB_ID ";
			// For the inherited pass the link's ITEM_ID is matched against the device's GROUP_ID,
			// so a job linked to the group the device sits in is found here.
			query2 += " INNER JOIN DEVICES AS D ON (D.GROUP_ID = IIBJ.ITEM_ID AND IIBJ.ITEM_TYPE = 1) ";
			query2 += " WHERE D.DEVICE_ID = ? AND BJ.TYPE = 'BACKUP' ";

			if (siteId != 0)
			{
				query2 += " AND D.SITE_ID = ? ";
			}

			logger.debug(query2);
			// release the first query's resources and reuse the open connection
			resultSet.close();
			preparedStatement.close();
			// The second statement reuses the same connection; resultSet and preparedStatement are
			// reassigned so the finally block closes the second pair.
			preparedStatement = connection.prepareStatement(query2);
			preparedStatement.setInt(1, deviceId);

			if (siteId != 0)
			{
				preparedStatement.setInt(2, siteId);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next())
			{
				BackupJob job = new BackupJob();
				job.setBACKUP_JOB_ID(resultSet.getInt("BACKUP_JOB_ID"));
				// A job linked both directly and through the device's group appears twice in the
				// result, once plain and once with the suffix.
				job.setNAME(resultSet.getString("NAME") + " (Inherited)");
				result.add(job);
			}
		}
		finally
		{
			this.dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}

	/**
	 * Returns jobs of any type that link the device directly (ITEM_TYPE 0); group membership is
	 * not considered here.
	 */
	@Override
	public List<BackupJob> selectJobsByDeviceId(int siteId, int deviceId) throws SQLException
	{

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<BackupJob> resList = new ArrayList<BackupJob>();
		try
		{
			String query = " SELECT IIBJ.BACKUP_JOB_ID, SITE_ID, NAME, DESCRIPTION, SCHEDULE_ID, NOTIFICATION_ID, RUN_ONCE_DATE, TYPE ";
			query += " FROM BACKUP_JOBS AS BJ INNER JOIN ITEMS_IN_BACKUP_JOBS AS IIBJ ON BJ.BACKUP_JOB_ID = IIBJ.BACKUP_JOB_ID ";
			query += " WHERE ITEM_ID = ? AND ITEM_TYPE = 0 ";
			// A positive siteId adds the filter and the matching parameter at index 2; the siteId
			// argument itself, not a column value, is stored into each returned BackupJob.
			if (siteId > 0)
				query += " AND SITE_ID = ? ";
			logger.debug(query);
			connection = this.dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, deviceId);
			if (siteId > 0)
				preparedStatement.setInt(2, siteId);
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next())
			{
				// JobTypeEnum.valueOf requires TYPE to match an enum constant name exactly; any
				// other value throws IllegalArgumentException and a NULL TYPE throws
				// NullPointerException, ending the whole read.
				resList.add(new BackupJob(resultSet.getInt("IIBJ.BACKUP_JOB_ID"), siteId, resultSet.getString("NAME"), resultSet.getString("DESCRIPTION"), resultSet.getInt("SCHEDULE_ID"),
						resultSet.getInt("NOTIFICATION_ID"), "", null, JobTypeEnum.valueOf(resultSet.getString("TYPE"))));
			}
		}
		finally
		{
			this.dbManager.close(connection, preparedStatement, resultSet);
		}
		return resList;

	}

	/**
	 * Gets all devices bound to this job. (non-returned groups)
	 * 
	 * @param siteId
	 * @param backupJobId
	 * @return
	 * @throws SQLException
	 */
	@Override
	public List<Device> selectDevicesInJob(int siteId, int backupJobId) throws SQLException
	{

		// Builds full Device objects, including stored credentials, for each device linked
		// directly to the job; an empty list means no direct device links or none in the given
		// site.
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<Device> devicesList = new ArrayList<Device>();

		try
		{
			String strQUERY = " SELECT D.DEVICE_ID, DEVICE_NAME, SITE_ID, HOST, PORT, USER_NAME, PASSWORD, PROMPT, SU, SU_PASSWORD, SU_PROMPT, COMMAND_USER_NAME, COMMAND_PASSWORD, GROUP_ID, VENDOR_ID, PRODUCT_ID, PRODUCT_VERSION_ID, PRODUCT_OPTION_ID, LAST_BACKUPDATE, LAST_BACKUP_ID, AUTHENTICATION_TYPE, SNMP_COMMUNITY, SNMP_VERSION, DEBUG_MODE, SERVER_IP, AGENT_ID, NAT_HOST, BACKUP_SIZE_DEVIATION ";
			strQUERY += " FROM ITEMS_IN_BACKUP_JOBS AS IIBJ INNER JOIN DEVICES AS D ON (IIBJ.ITEM_ID = D.DEVICE_ID AND IIBJ.ITEM_TYPE = 0) ";
			strQUERY += " WHERE BACKUP_JOB_ID = ? ";
			// A positive siteId limits rows to devices whose SITE_ID matches, bound as parameter 2
			// after the job ID.
			if (siteId > 0)
				strQUERY += " AND SITE_ID=? ";

			connection = this.dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, backupJobId);
			if (siteId > 0)
				preparedStatement.setInt(2, siteId);

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next())
			{
				// Column reads follow the Device constructor's argument order; adding a column to
				// the SELECT also means adding it here in the same position.
				Device device = new Device(resultSet.getInt("DEVICE_ID"), resultSet.getString("DEVICE_NAME"), resultSet.getInt("SITE_ID"), resultSet.getString("HOST"), resultSet.getInt("PORT"),
						resultSet.getString("USER_NAME"), resultSet.getString("PASSWORD"), resultSet.getString("PROMPT"), resultSet.getString("SU"), resultSet.getString("SU_PASSWORD"),
						resultSet.getString("SU_PROMPT"), resultSet.getString("COMMAND_USER_NAME"), resultSet.getString("COMMAND_PASSWORD"), resultSet.getInt("GROUP_ID"), resultSet.getInt("VENDOR_ID"),
						resultSet.getInt("PRODUCT_ID"), resultSet.getInt("PRODUCT_VERSION_ID"), resultSet.getInt("PRODUCT_OPTION_ID"), resultSet.getTimestamp("LAST_BACKUPDATE"),
						resultSet.getInt("LAST_BACKUP_ID"), resultSet.getString("AUTHENTICATION_TYPE"), resultSet.getString("SNMP_COMMUNITY"), resultSet.getString("SNMP_VERSION"),
						resultSet.getInt("DEBUG_MODE"), resultSet.getString("SERVER_IP"), resultSet.getInt("AGENT_ID"), resultSet.getString("NAT_HOST"), resultSet.getBoolean("BACKUP_SIZE_DEVIATION"));
				devicesList.add(device);
			}
		}
		finally
		{
			this.dbManager.close(connection, preparedStatement, resultSet);
		}
		return devicesList;

	}

	/**
	 * Removes every link row of the job, devices and groups alike; a job with no links is not an
	 * error, since the update count is not checked.
	 */
	@Override
	public void deleteByBackupJobId(int backupJobId) throws SQLException
	{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		try
		{
			String query = " DELETE FROM ITEMS_IN_BACKUP_JOBS WHERE BACKUP_JOB_ID=? ";
			logger.debug(query);
			connection = this.dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, backupJobId);
			preparedStatement.executeUpdate();
		}
		finally
		{
			this.dbManager.close(connection, preparedStatement);
		}
	}

	@Override
	public void deleteByDeviceId(int deviceId, boolean deleteFromTaskJobs) throws SQLException
	{

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		try
		{
			// By default, link rows are removed only from jobs whose TYPE is not 'TASK'. With
			// deleteFromTaskJobs, the query is replaced so rows are removed from every job.
			// Both forms filter on ITEM_TYPE 0, so only device rows whose ITEM_ID equals deviceId
			// are deleted.
			String strQUERY = "DELETE IIBJ";
			strQUERY += " FROM ITEMS_IN_BACKUP_JOBS AS IIBJ ";
			strQUERY += " INNER JOIN BACKUP_JOBS AS BJ ON BJ.BACKUP_JOB_ID = IIBJ.BACKUP_JOB_ID ";
			strQUERY += " WHERE IIBJ.ITEM_ID = ? AND IIBJ.ITEM_TYPE = 0 AND BJ.TYPE <> 'TASK' ";

			if (deleteFromTaskJobs)
			{
				// The replacement statement drops the join entirely, and deviceId stays the only
				// placeholder at index 1, so the binding below fits both forms.
				strQUERY = "DELETE FROM ITEMS_IN_BACKUP_JOBS WHERE ITEM_ID = ? AND ITEM_TYPE = 0";
			}

			logger.debug(strQUERY);
			connection = this.dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, deviceId);
			preparedStatement.executeUpdate();
		}
		finally
		{
			this.dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Returns the job's linked groups and linked devices as one display list, group rows first
	 * then device rows, each with site, vendor and product details where they apply.
	 */
	@Override
	public List<ItemInJob> SelectAllItems_IN_BackupJob(int backupJobId, int siteId) throws SQLException
	{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		List<ItemInJob> items = new ArrayList<>();

		try
		{
			// The same site condition text is appended to both halves of the UNION ALL, so a
			// positive siteId needs two extra parameters, not one.
			String siteCondition = (siteId > 0) ? " AND S.ID = ? " : "";

			String query = " SELECT S.ID AS SITE_ID, ITEM_ID, ITEM_TYPE, GROUP_NAME AS ITEM_NAME, '' AS ITEM_HOST, '' AS VENDOR_NAME, S.NAME AS SITE_NAME, '' AS PRODUCT_TYPE, '' AS GROUP_NAME ";
			query += " FROM ITEMS_IN_BACKUP_JOBS AS IIBJ ";
			// Group rows carry empty strings for host, vendor, product type and group name, since
			// those columns only exist for devices.
			query += " INNER JOIN DEVICE_GROUPS AS DG ON (IIBJ.ITEM_ID = DG.ID AND IIBJ.ITEM_TYPE = '1') ";
			query += " LEFT JOIN SITES AS S ON DG.SITE_ID = S.ID ";
			query += " WHERE BACKUP_JOB_ID = ? " + siteCondition;
			query += " UNION ALL ";
			query += " SELECT S.ID AS SITE_ID, ITEM_ID, ITEM_TYPE, DEVICE_NAME AS ITEM_NAME, HOST AS ITEM_HOST, V.NAME AS VENDOR_NAME, S.NAME AS SITE_NAME, P.LICENSE_TYPE AS PRODUCT_TYPE, DG.GROUP_NAME ";
			query += " FROM ITEMS_IN_BACKUP_JOBS AS IIBJ ";
			query += " INNER JOIN DEVICES AS D ON (IIBJ.ITEM_ID = D.DEVICE_ID AND IIBJ.ITEM_TYPE = '0') ";
			query += " LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID ";
			// Vendors are joined with INNER JOIN, so a device without a matching vendor row is
			// left out of the result.
			query += " INNER JOIN VENDORS AS V ON D.VENDOR_ID = V.ID ";
			query += " LEFT JOIN SITES AS S ON D.SITE_ID = S.ID ";
			query += " LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID=P.ID ";
			query += " WHERE BACKUP_JOB_ID = ? " + siteCondition;

			logger.debug(query);

			connection = this.dbManager.getConnection();

			preparedStatement = connection.prepareStatement(query);

			// Parameters follow the two halves in order: with siteId 5 and job 9 the indexes are 1
			// = 9, 2 = 5, 3 = 9, 4 = 5; with siteId 0 they are only 1 = 9 and 2 = 9.
			int paramIndex = 1;
			preparedStatement.setInt(paramIndex++, backupJobId);
			if (siteId > 0)
			{
				preparedStatement.setInt(paramIndex++, siteId);
			}
			preparedStatement.setInt(paramIndex++, backupJobId);
			if (siteId > 0)
			{
				preparedStatement.setInt(paramIndex, siteId);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next())
			{
				ItemInJob item = new ItemInJob(resultSet.getInt("SITE_ID"), resultSet.getInt("ITEM_ID"), resultSet.getInt("ITEM_TYPE"), resultSet.getString("ITEM_NAME"), resultSet.getString("ITEM_HOST"),
						resultSet.getString("VENDOR_NAME"), resultSet.getString("SITE_NAME"), resultSet.getString("PRODUCT_TYPE"), resultSet.getString("GROUP_NAME"));
				items.add(item);
			}
		}
		finally
		{
			this.dbManager.close(connection, preparedStatement, resultSet);
		}
		return items;
	}

	/**
	 * Mirror of SelectAllItems_IN_BackupJob that lists every group and device not yet linked to
	 * the job, the candidates that could be added to it.
	 */
	@Override
	public List<ItemInJob> SelectAllItems_NOT_IN_BackupJob(int backupJobId, int siteId) throws SQLException
	{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		List<ItemInJob> items = new ArrayList<>();

		try
		{
			String siteCondition = (siteId > 0) ? " AND S.ID = ? " : "";

			// ITEM_TYPE is produced as a literal per half, '1' for groups and '0' for devices,
			// because these rows come from the group and device tables rather than the link table.
			String query = " SELECT S.ID AS SITE_ID, DG.ID AS ITEM_ID, '1' AS ITEM_TYPE, GROUP_NAME AS ITEM_NAME, '' AS ITEM_HOST, '' AS VENDOR_NAME, S.NAME AS SITE_NAME, '' AS PRODUCT_TYPE, '' AS GROUP_NAME ";
			query += " FROM DEVICE_GROUPS AS DG ";
			query += " LEFT JOIN SITES AS S ON DG.SITE_ID = S.ID ";
			// The NOT IN subquery excludes only links of the same item type, so a device whose ID
			// equals a linked group's ID is still offered.
			query += " WHERE DG.ID NOT IN (SELECT ITEM_ID FROM ITEMS_IN_BACKUP_JOBS WHERE BACKUP_JOB_ID = ? AND ITEM_TYPE = '1') " + siteCondition;
			query += " UNION ALL ";
			query += " SELECT S.ID AS SITE_ID, D.DEVICE_ID AS ITEM_ID, '0' AS ITEM_TYPE, DEVICE_NAME AS ITEM_NAME, HOST AS ITEM_HOST, V.NAME AS VENDOR_NAME, S.NAME AS SITE_NAME, P.LICENSE_TYPE AS PRODUCT_TYPE, GROUP_NAME ";
			query += " FROM DEVICES AS D ";
			query += " LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID ";
			query += " INNER JOIN VENDORS AS V ON D.VENDOR_ID = V.ID ";
			query += " LEFT JOIN SITES AS S ON D.SITE_ID = S.ID ";
			query += " LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID=P.ID ";
			query += " WHERE D.DEVICE_ID NOT IN (SELECT ITEM_ID FROM ITEMS_IN_BACKUP_JOBS WHERE BACKUP_JOB_ID = ? AND ITEM_TYPE = '0') " + siteCondition;

			logger.debug(query);
			connection = this.dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			// Binding order matches SelectAllItems_IN_BackupJob: job, optional site, job, optional
			// site.
			int paramIndex = 1;
			preparedStatement.setInt(paramIndex++, backupJobId);
			if (siteId > 0)
			{
				preparedStatement.setInt(paramIndex++, siteId);
			}
			preparedStatement.setInt(paramIndex++, backupJobId);
			if (siteId > 0)
			{
				preparedStatement.setInt(paramIndex, siteId);
			}
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next())
			{
				ItemInJob item = new ItemInJob(resultSet.getInt("SITE_ID"), resultSet.getInt("ITEM_ID"), resultSet.getInt("ITEM_TYPE"), resultSet.getString("ITEM_NAME"), resultSet.getString("ITEM_HOST"),
						resultSet.getString("VENDOR_NAME"), resultSet.getString("SITE_NAME"), resultSet.getString("PRODUCT_TYPE"), resultSet.getString("GROUP_NAME"));
				items.add(item);
			}

		}
		finally
		{
			this.dbManager.close(connection, preparedStatement, resultSet);
		}
		return items;
	}

	/**
	 * Lists every group and every device, optionally of one site, without reading the link table
	 * at all; the result does not depend on any job.
	 */
	@Override
	public List<ItemInJob> SelectAllBackUpJobsItems(int siteId) throws SQLException
	{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		List<ItemInJob> items = new ArrayList<>();

		try
		{
			String siteConditionGroups = "";
			String siteConditionDevices = "";
			// Each half of the union gets its own WHERE clause on its own table's SITE_ID, which
			// is why two parameters are bound with the same siteId.
			if (siteId > 0)
			{
				siteConditionGroups = " WHERE DG.SITE_ID = ? ";
				siteConditionDevices = " WHERE D.SITE_ID = ? ";
			}

			// selects all groups and all devices
			String query = " SELECT DG.SITE_ID AS SITE_ID, DG.ID AS ITEM_ID, '1' AS ITEM_TYPE, GROUP_NAME AS ITEM_NAME, '' AS ITEM_HOST, '' AS VENDOR_NAME, S.NAME AS SITE_NAME, '' AS PRODUCT_TYPE, '' AS GROUP_NAME ";
			query += " FROM DEVICE_GROUPS AS DG ";
			query += " LEFT JOIN SITES AS S ON DG.SITE_ID = S.ID " + siteConditionGroups;
			query += " UNION ALL ";
			query += " SELECT D.SITE_ID AS SITE_ID, DEVICE_ID AS ITEM_ID, '0' AS ITEM_TYPE, DEVICE_NAME AS ITEM_NAME, HOST AS ITEM_HOST, V.NAME AS VENDOR_NAME, S.NAME AS SITE_NAME, P.LICENSE_TYPE AS PRODUCT_TYPE, DG.GROUP_NAME ";
			query += " FROM DEVICES AS D ";
			query += " LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID ";
			query += " INNER JOIN VENDORS AS V ON D.VENDOR_ID = V.ID ";
			query += " LEFT JOIN SITES AS S ON D.SITE_ID = S.ID ";
			query += " LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID=P.ID " + siteConditionDevices;

			logger.debug(query);
			connection = this.dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			if (siteId > 0)
			{
				preparedStatement.setInt(1, siteId);
				preparedStatement.setInt(2, siteId);
			}
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next())
			{
				ItemInJob item = new ItemInJob(resultSet.getInt("SITE_ID"), resultSet.getInt("ITEM_ID"), resultSet.getInt("ITEM_TYPE"), resultSet.getString("ITEM_NAME"), resultSet.getString("ITEM_HOST"),
						resultSet.getString("VENDOR_NAME"), resultSet.getString("SITE_NAME"), resultSet.getString("PRODUCT_TYPE"), resultSet.getString("GROUP_NAME"));
				items.add(item);
			}

		}
		finally
		{
			this.dbManager.close(connection, preparedStatement, resultSet);
		}
		return items;
	}

	/**
	 * Groups the linked items of every BACKUP job, or every TASK job when isTaskItems is true,
	 * into a map keyed by job name, for output as JSON-ready objects.
	 */
	@Override
	public Map<String, List<DeviceInGroupForJson>> getAllBackupJobItems(int userSite, boolean isTaskItems) throws SQLException
	{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		Map<String, List<DeviceInGroupForJson>> result = new HashMap<>();

		try
		{
			String query = " SELECT BJ.NAME AS JOB_NAME, IIBJ.ITEM_TYPE AS ITEM_TYPE, DG.ID AS ITEM_ID, '' AS ITEM_NAME, '' AS ITEM_HOST, '' AS VENDOR_NAME, S.NAME AS ITEM_SITE, DG.GROUP_NAME AS GROUP_NAME ";
			query += " FROM BACKUP_JOBS AS BJ ";
			query += " LEFT JOIN ITEMS_IN_BACKUP_JOBS AS IIBJ ON BJ.BACKUP_JOB_ID = IIBJ.BACKUP_JOB_ID ";
			// The INNER JOIN after the LEFT JOIN, together with the ITEM_TYPE filter, drops jobs
			// with no items, so such jobs never get a map key.
			query += " INNER JOIN DEVICE_GROUPS AS DG ON IIBJ.ITEM_ID = DG.ID ";
			query += " LEFT JOIN SITES AS S ON DG.SITE_ID = S.ID ";
			// The job type is written into the SQL as a literal chosen by the boolean, not bound;
			// only the site filter adds placeholders, two per half.
			query += " WHERE BJ.TYPE = " + (isTaskItems ? " 'TASK' " : " 'BACKUP' ") + " AND IIBJ.ITEM_TYPE = 1 " + ((userSite > 0) ? " AND BJ.SITE_ID = ? AND DG.SITE_ID = ? " : "");

			// Plain UNION, not UNION ALL, so identical rows across or within the halves collapse
			// into one entry.
			query += " UNION ";

			query += " SELECT BJ.NAME AS JOB_NAME, IIBJ.ITEM_TYPE AS ITEM_TYPE, D.DEVICE_ID AS ITEM_ID, D.DEVICE_NAME AS ITEM_NAME, D.HOST AS ITEM_HOST, V.NAME AS VENDOR_NAME, S.NAME AS ITEM_SITE, '' AS GROUP_NAME ";
			query += " FROM BACKUP_JOBS AS BJ ";
			query += " LEFT JOIN ITEMS_IN_BACKUP_JOBS AS IIBJ ON BJ.BACKUP_JOB_ID = IIBJ.BACKUP_JOB_ID ";
			query += " INNER JOIN DEVICES AS D ON IIBJ.ITEM_ID = D.DEVICE_ID ";
			query += " LEFT JOIN SITES AS S ON D.SITE_ID = S.ID " + " LEFT JOIN VENDORS AS V ON D.VENDOR_ID = V.ID ";
			query += " WHERE BJ.TYPE = " + (isTaskItems ? " 'TASK' " : " 'BACKUP' ") + " AND IIBJ.ITEM_TYPE = 0 " + ((userSite > 0) ? " AND BJ.SITE_ID = ? AND D.SITE_ID = ? " : "");
			// The ORDER BY applies to the whole union, so each job's list is filled in item-name
			// then group-name order as rows arrive.
			query += " ORDER BY JOB_NAME, ITEM_NAME, GROUP_NAME ";

			logger.debug(query);
			connection = this.dbManager.getConnection();

			preparedStatement = connection.prepareStatement(query);
			// With a positive userSite four placeholders exist, BJ.SITE_ID and DG.SITE_ID in the
			// group half and BJ.SITE_ID and D.SITE_ID in the device half, all bound to the same
			// value.
			if (userSite > 0)
			{
				preparedStatement.setInt(1, userSite);
				preparedStatement.setInt(2, userSite);
				preparedStatement.setInt(3, userSite);
				preparedStatement.setInt(4, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next())
			{
				String name = resultSet.getString("JOB_NAME");
				// Rows whose job name is null or empty are skipped; jobs sharing one name are
				// merged into the same list because the name is the key.
				if (name != null && !name.equals(""))
				{
					List<DeviceInGroupForJson> authenticationTemplateItems = result.get(name);
					if (authenticationTemplateItems == null)
					{
						authenticationTemplateItems = new ArrayList<>();
						result.put(name, authenticationTemplateItems);
					}
					// A missing site name is shown as "Global"; group rows report an empty item
					// name and the group's name, device rows the reverse.
					authenticationTemplateItems.add(new DeviceInGroupForJson(resultSet.getInt("ITEM_ID"), resultSet.getString("ITEM_NAME"), resultSet.getString("ITEM_HOST"), resultSet.getString("VENDOR_NAME"),
							resultSet.getString("ITEM_SITE") != null ? resultSet.getString("ITEM_SITE") : "Global", resultSet.getString("GROUP_NAME")));
				}
			}
		}
		finally
		{
			this.dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}

	/**
	 * Maps each job ID of the chosen type to the number of device rows it reaches, counting
	 * devices linked directly and devices in linked groups.
	 */
	@Override
	public Map<Integer, Integer> getJobsAmountOfDevices(int userSite, boolean isTaskItems) throws SQLException
	{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Map<Integer, Integer> result = new HashMap<>();
		try
		{
			String query = " SELECT BJ.BACKUP_JOB_ID, RESULT.DEVICE_COUNT ";
			query += " FROM BACKUP_JOBS AS BJ ";
			query += " LEFT JOIN (SELECT BJ.BACKUP_JOB_ID, COUNT(*) AS DEVICE_COUNT ";
			query += " FROM BACKUP_JOBS AS BJ ";
			query += " LEFT JOIN ITEMS_IN_BACKUP_JOBS AS IIBJ ON BJ.BACKUP_JOB_ID = IIBJ.BACKUP_JOB_ID ";
			// AND binds tighter than OR, so the join reads (device link and matching DEVICE_ID) or
			// (group link and matching GROUP_ID); a job with one group of 3 devices plus 1 direct
			// device counts 4.
			query += " INNER JOIN DEVICES AS D ON IIBJ.ITEM_TYPE = 0 AND IIBJ.ITEM_ID = D.DEVICE_ID OR IIBJ.ITEM_TYPE = 1 AND IIBJ.ITEM_ID = D.GROUP_ID ";
			// The outer LEFT JOIN keeps jobs with no matching devices; their DEVICE_COUNT is SQL
			// NULL, which getInt returns as 0.
			query += " GROUP BY BJ.BACKUP_JOB_ID) AS RESULT ON BJ.BACKUP_JOB_ID = RESULT.BACKUP_JOB_ID ";
			if (isTaskItems)
			{
				query += " WHERE BJ.TYPE = 'TASK' ";
			}
			else
			{
				query += " WHERE BJ.TYPE = 'BACKUP' ";
			}
			// A positive userSite filters jobs by BJ.SITE_ID only; the device count itself is not
			// restricted by site.
			if (userSite > 0)
				query += " AND BJ.SITE_ID = ? ";
			logger.debug(query);
			connection = this.dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			if (userSite > 0)
				preparedStatement.setInt(1, userSite);

			resultSet = preparedStatement.executeQuery();
			while (resultSet.next())
			{
				result.put(resultSet.getInt("BJ.BACKUP_JOB_ID"), resultSet.getInt("RESULT.DEVICE_COUNT"));
			}
		}
		finally
		{
			this.dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}

	/**
	 * Returns the IDs of all devices a job reaches, directly or through a linked group, using the
	 * same OR join as the count above.
	 */
	@Override
	public List<Integer> getBackupJobDeviceIds(int userSite, int backupJobId) throws SQLException
	{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		List<Integer> result = new ArrayList<>();

		try
		{
			// DISTINCT makes a device that is both linked directly and inside a linked group
			// appear once.
			String query = " SELECT DISTINCT D.DEVICE_ID ";
			query += " FROM ITEMS_IN_BACKUP_JOBS AS IIBJ ";
			query += " INNER JOIN BACKUP_JOBS AS BJ ON IIBJ.BACKUP_JOB_ID = BJ.BACKUP_JOB_ID ";
			query += " INNER JOIN DEVICES AS D ON IIBJ.ITEM_TYPE = 0 AND IIBJ.ITEM_ID = D.DEVICE_ID OR IIBJ.ITEM_TYPE = 1 AND IIBJ.ITEM_ID = D.GROUP_ID ";
			query += " WHERE IIBJ.BACKUP_JOB_ID = ? ";
			// With a positive userSite both the job and each device must belong to that site,
			// bound as parameters 2 and 3; devices of other sites inside a linked group are
			// dropped.
			if (userSite > 0)
				query += " AND BJ.SITE_ID = ? AND D.SITE_ID = ? ";

			logger.debug(query);
			connection = this.dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setInt(1, backupJobId);

			if (userSite > 0)
			{
				preparedStatement.setInt(2, userSite);
				preparedStatement.setInt(3, userSite);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next())
			{
				result.add(resultSet.getInt("D.DEVICE_ID"));
			}
		}
		finally
		{
			this.dbManager.close(connection, preparedStatement, resultSet);
		}
		return result;
	}
}
