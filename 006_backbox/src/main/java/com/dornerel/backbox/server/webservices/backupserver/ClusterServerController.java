/*
 * Exposes HTTP endpoints under /cluster that a peer server calls to synchronise a secondary
 * server. They cover database contents, RSA keys, the administration file, the last sync date, and
 * the shared key and communication password, plus restart and disk-space queries. Most handlers
 * delegate to the BackupRMIServer singleton or to AdministrationManager and report results as
 * plain status strings rather than HTTP error codes. updateDatabase always returns an empty body
 * and reports its outcome only through the static databaseStatus field, which checkDatabaseStatus
 * returns.
 */
package com.dornerel.backbox.server.webservices.backupserver;

import com.dornerel.backbox.business.logic.controller.AdministrationManager;
import com.dornerel.backbox.business.objects.ClusterConfiguration;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.core.backup.configuration.ConfigurationManager;
import com.dornerel.backbox.data.access.IDBBackupHistory;
import com.dornerel.backbox.security.server.jdbc.DatabaseConfiguration;
import com.dornerel.backbox.server.core.rmi.BackupRMIServer;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.io.File;
import java.rmi.RemoteException;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/cluster")
public class ClusterServerController {

	private static Logger logger = Logger.getLogger(ClusterServerController.class);

	/**
	 * The import command below reads the dump from this path, and the final command removes it.
	 */
	private static final String DATABASE_FILENAME = "/tmp/database.sql";

	/**
	 * Properties file from which updateShredKey loads the proxy password sent as the communication
	 * password.
	 */
	private static final String BACKUP_ENGINE_FILENAME = "/backbox/backbox-3.0/conf/backup.engine.properties";

	/**
	 * Shared by all requests. It is null until the first updateDatabase call, "updating" while one
	 * runs, then either the RMI result or the last failure message.
	 */
	private static String databaseStatus;

	/**
	 * Returns the disk space of the secondary server in Actual Size.
	 */
	@RequestMapping(value = "/diskSpaceInActualSize", method = RequestMethod.GET, headers = "Accept=*/*")
	public @ResponseBody String getDiskSpaceActualSize(HttpServletRequest request) throws RemoteException {
		// A RemoteException is not caught here, so it propagates to Spring instead of becoming a
		// status string.
		return BackupRMIServer.getInstance().getActualDiskSpace();
	}

	/**
	 * Get the new DB file from primary server and set it in secondary server.
	 */
	@RequestMapping(value = "/updateDatabase", method = RequestMethod.POST, headers = "Accept=*/*")
	public @ResponseBody String updateDatabase(HttpServletRequest request, @RequestBody String databaseFile)
			throws RemoteException {
		// Set first so a poll during the update sees "updating"; every early return below
		// overwrites it with a specific failure message.
		databaseStatus = "updating";
		DatabaseConfiguration conf = null;
		try {
			conf = DatabaseConfiguration.Load("/backbox/backbox-3.0/conf/backup.database.properties");
		} catch (Exception e) {
			databaseStatus = "Failed to retrieve database configurations";
			return "";
		}

		// Four shell commands run in this order: drop the backboxV3 database, recreate it empty,
		// import the dump file with a 100M packet limit, then delete the dump. The credentials
		// come from the loaded configuration.
		String[] updateCommands = { "mysql -u" + conf.getDatabaseUser() + " -p" + conf.getDatabasePassword()
				+ " -e 'DROP DATABASE " + "backboxV3" + ";'", "mysql -u" + conf.getDatabaseUser() + " -p"
				+ conf.getDatabasePassword() + " -e 'CREATE DATABASE " + "backboxV3" + ";'",
				"mysql --max_allowed_packet=100M -u" + conf.getDatabaseUser() + " -p" + conf.getDatabasePassword()
						+ " " + "backboxV3" + " < " + DATABASE_FILENAME,
				"rm " + DATABASE_FILENAME };
		// The posted body, the dump path and the commands go to the RMI server, whose returned
		// string becomes the status seen by checkDatabaseStatus.
		try {
			databaseStatus = BackupRMIServer.getInstance().updateDatabase(databaseFile, DATABASE_FILENAME,
					updateCommands);
		} catch (RemoteException e) {
			databaseStatus = "Failed to update database";
			return "";
		}
		try {
			// After the import, running history entries are deleted through the Spring-managed
			// dbBackupHistory bean. A SQLException here replaces the RMI status with a failure
			// message.
			IDBBackupHistory dbBackupHistory = (IDBBackupHistory) BackBoxSpringController.appContext
					.getBean("dbBackupHistory");
			dbBackupHistory.deleteAllRunningHistoryEntries();
		} catch (SQLException e) {
			databaseStatus = "Failed to remove active history entries in database";
			return "";
		}
		return "";
	}

	/**
	 * Update the secondary server with the new primary saved keys.
	 */
	@RequestMapping(value = "/updateRsaKeys", method = RequestMethod.POST, headers = "Accept=*/*")
	public @ResponseBody String updateRsaKeys(HttpServletRequest request, @RequestParam String key,
			@RequestParam String secondaryServerUsername) throws RemoteException {
		try {
			BackupRMIServer.getInstance().applyRsaKey(key, secondaryServerUsername);
			return "Updated";
		} catch (RemoteException e) {
			return "Failed to update RSA Keys";
		}
	}

	/**
	 * Checks for database status.
	 */
	@RequestMapping(value = "/checkDatabaseStatus", method = RequestMethod.GET, headers = "Accept=*/*")
	public @ResponseBody String checkDatabaseStatus(HttpServletRequest request) throws RemoteException {
		return databaseStatus;
	}

	/**
	 * Sync administration.
	 */
	@RequestMapping(value = "/syncAdministrationFile", method = RequestMethod.POST, headers = "Accept=*/*")
	public @ResponseBody String syncAdministrationFile(HttpServletRequest request,
			@RequestBody String primaryAdministrationFile) throws RemoteException {
		String secondaryAdministrationIp;
		try {
			secondaryAdministrationIp = AdministrationManager.getAdministration().getSERVER_IP();
		} catch (Exception e) {
			return "Failed to retrieve administration";
		}
		if (secondaryAdministrationIp != null) {
			// Keep the secondary server's own IP in the synced administration file
			primaryAdministrationFile = primaryAdministrationFile.replaceFirst(
					"administration.SERVER_IP=([01]?\\d\\d?|2[0-4]\\d|25[0-5]).([01]?\\d\\d?|2[0-4]\\d|25[0-5]).([01]?\\d\\d?|2[0-4]\\d|25[0-5]).([01]?\\d\\d?|2[0-4]\\d|25[0-5])(\\n|\\r\\n|\\n\\r)",
					"administration.SERVER_IP=" + secondaryAdministrationIp + "\n");
			return BackupRMIServer.getInstance().syncAdministrationFile(primaryAdministrationFile);
		} else {
			return "Secondary server IP not found on remote machine";
		}
	}

	/**
	 * Update last sync date to secondary server.
	 */
	@RequestMapping(value = "/updateSuccessfulSyncDate", method = RequestMethod.POST, headers = "Accept=*/*")
	public @ResponseBody String updateLastSuccessfulSync(HttpServletRequest request,
			@RequestBody String lastSuccessfulSync) throws RemoteException {
		ClusterConfiguration clusterConfiguration;
		try {
			clusterConfiguration = AdministrationManager.loadClusterConfiguration();
		} catch (Exception e) {
			return "Cluster sync error: Failed to retrieve administration file";
		}
		// A null configuration is reported as an alert rather than an error, and nothing is saved.
		if (clusterConfiguration != null) {
			// The posted body is stored as LAST_SYNC verbatim, without parsing.
			clusterConfiguration.setLAST_SYNC(lastSuccessfulSync);
			try {
				AdministrationManager.saveClusterConfiguration(clusterConfiguration, false);
				return "Updated";
			} catch (Exception e) {
				logger.error("Failed to update last successful sync date", e);
				return "Cluster sync error: Failed to save changes on administration file on secondary server";
			}
		} else {
			return "Cluster sync alert: Failed to update last successful sync date on secondary server";
		}
	}

	/**
	 * Restart secondary server.
	 */
	@RequestMapping(value = "/restartSecondaryServer", method = RequestMethod.GET, headers = "Accept=*/*")
	public @ResponseBody String restartSecondaryServer(HttpServletRequest request) throws RemoteException {
		try {
			// Any failure here, including a null cluster configuration, is only logged, so the
			// restart below still runs. A null shared secret is simply not saved.
			String sharedKey = AdministrationManager.loadClusterConfiguration().getSHARED_SECRET();
			if (sharedKey != null) {
				BackupRMIServer.getInstance().saveSharedKey(sharedKey);
			}
		} catch (Exception e) {
			logger.error("Failed to save shared key before restart");
		}
		// Returns an empty body once the RMI restart call returns; a RemoteException from it
		// propagates to Spring.
		BackupRMIServer.getInstance().restartSecondaryServer();
		return "";
	}

	/**
	 * Update the shared key and communication password of secondary server.
	 */
	@RequestMapping(value = "/updateSharedKeyAndCommunicationPassword", method = RequestMethod.GET, headers = "Accept=*/*")
	public @ResponseBody String updateShredKey(HttpServletRequest request) throws RemoteException {
		try {
			ClusterConfiguration cluster = AdministrationManager.loadClusterConfiguration();
			String sharedKey = "";
			// The new shared key is read from this temporary file and stored as SHARED_SECRET. The
			// file is deleted only after the configuration saves, so a failure leaves it in place
			// and skips the password step.
			File keyFile = new File("/tmp/clusterTemp.txt");
			sharedKey = FileUtils.ReadFileAsString(keyFile);
			cluster.setSHARED_SECRET(sharedKey);
			AdministrationManager.saveClusterConfiguration(cluster, false);
			keyFile.delete();
		} catch (Exception e) {
			logger.error("Failed to update shared key in secondary server", e);
			return "Failed to update shared key in secondary server";
		}

		try {
			// Second step: the proxy password from the backup engine properties is sent to the RMI
			// server as the communication password, and the caller gets back the RMI status
			// string.
			String communicationPassword = ConfigurationManager.getInstance().Load(BACKUP_ENGINE_FILENAME)
					.getProxyPassword();
			String updateStatus = BackupRMIServer.getInstance().updateCommunicationPassword(communicationPassword);
			if ("Updated".equals(updateStatus)) {
				return "Updated";
			} else {
				return updateStatus;
			}
		} catch (Exception e) {
			logger.error("Failed to update communication password in secondary server", e);
			return "Failed to update communication password in secondary server";
		}
	}

	/**
	 * Get the partition data.
	 */
	@RequestMapping(value = "/PartitionData", method = RequestMethod.GET, headers = "Accept=*/*")
	public @ResponseBody String getPartitionData(HttpServletRequest request) throws RemoteException {
		// Passes the RMI server's string through unchanged, like the disk-space endpoint; a
		// RemoteException propagates.
		return BackupRMIServer.getInstance().getPartitionData();
	}

	/**
	 * Get the free space for database rebuilding.
	 */
	@RequestMapping(value = "/spaceForDatabaseFile", method = RequestMethod.GET, headers = "Accept=*/*")
	public @ResponseBody String getFreeSpaceForDatabase(HttpServletRequest request) throws RemoteException {
		return BackupRMIServer.getInstance().getFreeSpaceForDatabase();
	}
}
