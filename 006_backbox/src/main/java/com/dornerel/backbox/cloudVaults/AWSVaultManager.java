/*
 * Manages cloud vaults stored through the database layer and pushes device backups to them. upload
 * asks the database for the backup folders of the given devices and reads the device id and
 * backup-history id from each folder path. It hands each transfer to the device's agent over RMI
 * or to the local RMI server, and records each non-empty result as a backup comment and an archive
 * entry. The other methods read, create, update, delete and reassign vaults, and saving a vault
 * also queues or replaces its cloud-upload schedule. Database errors are logged and swallowed, so
 * callers get null, an empty list or their own input list back.
 */
package com.dornerel.backbox.cloudVaults;

import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.business.logic.controller.DeviceManager;
import com.dornerel.backbox.business.logic.controller.ScheduleManager;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.data.access.IDBBackupHistory;
import com.dornerel.backbox.data.access.IDBCloudVaultManager;
import com.dornerel.backbox.schedule.ScheduleCreator;
import com.dornerel.backbox.schedule.ScheduleType;
import com.dornerel.backbox.server.core.rmi.BackupRMIServer;
import com.dornerel.backbox.server.core.rmi.BackupRMIServerInterface;
import com.dornerel.backbox.server.logging.Logged;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("awsVaultManager")
@Logged
public class AWSVaultManager implements IVaultManager {

	private static final Logger logger = Logger.getLogger(AWSVaultManager.class);
	@Autowired
	private IDBCloudVaultManager dbVaultManager;
	@Autowired
	private IDBBackupHistory dbBackupHistory;
	@Autowired
	private ScheduleManager scheduleManager;
	
	/**
	 * Holds the folder list of the most recent upload call and is replaced at the start of each
	 * call.
	 */
	protected List<String> foldersContentResult = null;
	
	
	
	@Override
	public boolean upload(List<Device> Devices, VaultCredentials credentials){

		try
		{
			logger.info("AWS fileTransfer - Starting uploading backups as zip files");
			// Fetched from the application context that BackBoxSpringController holds statically,
			// not injected like the fields above.
			DeviceManager deviceManager = (DeviceManager) BackBoxSpringController.appContext.getBean("deviceManager");
			
			int currentBackupDeviceId = -1;
			int currentBackupHistoryId = -1;
			boolean isGzipArchives = credentials.isGzipArchives();
			String uploadResult = "";
			String archiveToUpload = "";
			
			//Get the backup folders to upload for the given devices
			foldersContentResult = new ArrayList<String>();
			// The database picks the folders to return, based on the archive-all flag and the
			// number of backups in the credentials.
			foldersContentResult = dbVaultManager.getFolderListForUpload(Devices, credentials.isArchiveAllBackups(), credentials.getNumberOfBackups());
			logger.info("AWS fileTransfer - Found " + foldersContentResult.size() + " directories to upload");
			
			for (String localFile : foldersContentResult) {
				// The device id and the backup history id are taken from the folder path
				String[] splittedLocalFilePath = localFile.split("/");
				// The path must have at least five slash-separated parts: the fourth is the device
				// id, and the fifth holds the history id after an underscore. For example,
				// /a/b/42/x_17 gives device 42 and history 17. A path that does not fit throws
				// outside the inner try and ends the whole loop.
				currentBackupDeviceId = Integer.valueOf(splittedLocalFilePath[3]);
				currentBackupHistoryId = Integer.valueOf(splittedLocalFilePath[4].split("_")[1]);
				// These lookups run before the terminal check, so they also run for folders that
				// are then skipped. Any exception here ends the loop rather than skipping this
				// folder.
				Date currentBackupHistoryDate = dbBackupHistory.SelectByID(0, currentBackupHistoryId).getENDTIMESTAMP();
				Device requestedDevice = deviceManager.getDeviceById(0,
						currentBackupDeviceId);
				int agentId = requestedDevice.getAGENT_ID();
				if(localFile.contains("/terminal")){
					continue;
				}
				try{
					// A positive agent id sends the upload to that agent's RMI client; zero or a
					// negative id uses the local BackupRMIServer.
					if(agentId > 0) {
						BackupRMIServerInterface agentRmiClient = AgentPoolExecutor.getInstance().getAgentsRMIClient(agentId);
						uploadResult = agentRmiClient.awsUpload(currentBackupDeviceId, currentBackupHistoryId, credentials);
					} else{
						uploadResult = BackupRMIServer.getInstance().awsUpload(currentBackupDeviceId, currentBackupHistoryId, credentials);
					}
					// The archive name comes from the two ids. For example, device 42 and history
					// 17 give 42_17.tar.gz with gzip on and 42_17.tar otherwise.
					if(isGzipArchives) {
						archiveToUpload = currentBackupDeviceId + "_" + currentBackupHistoryId + ".tar.gz";
					} else {
						archiveToUpload = currentBackupDeviceId + "_" + currentBackupHistoryId + ".tar";
					}
					// An empty result records nothing. A non-empty result is stored as a backup
					// comment and again with the archive name and the backup's end time.
					if (!uploadResult.isEmpty()) {
						deviceManager.addComment(currentBackupHistoryId, uploadResult,0);
						deviceManager.addAWSArchive(currentBackupDeviceId, currentBackupHistoryId, uploadResult, archiveToUpload, currentBackupHistoryDate);
					}
				}catch (Exception e){

					// A failed upload for one folder is logged at info level, with its message
					// only, and the loop moves on to the next folder.
					logger.info(e.getMessage());
				}
			}
			logger.info("AWS_fileTransfer - Finished uploading files");
		}catch (Exception e)
		{
			logger.error("AWS_fileTransfer - failed to connect or transfer file to AWS", e);
		}
				
		// The method returns false on every path, including after successful uploads.
		return false;
	}

	private File getBackupFileToUpload() {
		return null;
	}

	@Override
	public VaultCredentials getCloudVault(int vaultId) {
		VaultCredentials vault = null;
		try {
			// On SQLException the method logs and returns null.
			vault = dbVaultManager.selectVaultById(vaultId);
			// Mask the stored password before returning the vault
			if(vault != null) {
				vault.setPassword("safeway_blank");
			}
		} catch (SQLException e) {
			logger.error("Failed to get cloud vault with id " + vaultId,e);
		}

        return vault;
	}

	@Override
	public void createCloudVault(VaultCredentials credentials, Set<Integer> deviceIdsToAssign) {
		try {
			// Whether a vault with this id already exists decides between the create branch and
			// the update branch.
			VaultCredentials oldCredentials = dbVaultManager.selectVaultById(credentials.getId());
			if(oldCredentials == null){
				VaultCredentials newVault = dbVaultManager.createCloudVault(credentials);
				// Assign devices to vault
				dbVaultManager.assignDevicesToCloudVault(deviceIdsToAssign, newVault.getId());
				// A schedule is queued only when a scheduleManager is injected and the schedule
				// has a non-zero ID. The job is keyed to the new row's id, not the id in the
				// input.
				if(scheduleManager != null && credentials.getSchedule() != null && credentials.getSchedule().getID() != 0) {
					if (credentials.getSchedule() != null) {
						ScheduleCreator.getInstance().addToScheduleQueue(0, newVault.getId(), 0, credentials.getSchedule(), ScheduleType.cloudUpload);
					}
				}
			} else{
				dbVaultManager.updateVault(credentials);
				// An update replaces the assignments completely: every device now assigned is
				// removed before the requested set is assigned, so an empty set leaves the vault
				// with no devices.
				List<Device> oldAssignedDevices = dbVaultManager.getDevicesByCloudVault(credentials.getId(), false);
				dbVaultManager.removeDevicesFromCloudVault(oldAssignedDevices, credentials.getId());
				dbVaultManager.assignDevicesToCloudVault(deviceIdsToAssign, credentials.getId());

				if(scheduleManager != null) {
					// The old job is unscheduled before the new one is queued, so changing or
					// clearing the schedule drops the previous job.
					if(oldCredentials != null && oldCredentials.getSchedule() != null && oldCredentials.getSchedule().getID() != 0) {
						ScheduleCreator.getInstance().unscheduleJob(0, oldCredentials.getId(), oldCredentials.getSchedule().getID(), ScheduleType.cloudUpload);

					}
					if(credentials!=null && credentials.getSchedule() != null && credentials.getSchedule().getID() != 0) {
						ScheduleCreator.getInstance().addToScheduleQueue(0, credentials.getId(), 0, credentials.getSchedule(), ScheduleType.cloudUpload);
					}
				}


			}
		} catch (Exception e) {
			// Any failure, including one partway through the update steps, is only logged; steps
			// already done are not undone here.
			logger.error("Failed to create/update cloud vault with id " + credentials.getId(),e);
		}
	}

	@Override
	public void deleteCloudVault(int vaultId) {
		try {
			dbVaultManager.deleteVault(vaultId);
		} catch (SQLException e) {
			logger.error("Failed to delete cloud vault with id "+vaultId, e);
		}
	}

	@Override
	public List<Device> fetchDevicesFromCloudVault(int vaultId) {

		List<Device> devices = new ArrayList<>();
		try {
			// A vault id of zero or less skips the query and returns an empty list.
			if(vaultId > 0) {
				devices = dbVaultManager.getDevicesByCloudVault(vaultId, false);
			}
		} catch (SQLException e) {
			logger.error("Failed to fetch devices associated with cloud vault with id " + vaultId, e);
		}

		return devices;
	}

	@Override
	public List<Device> fetchDevicesNotAssignedToCloudVault(int vaultId) {
		List<Device> devices = new ArrayList<>();
		try {
			if(vaultId > 0) {
				// The flag true selects devices not assigned to this vault, the reverse of
				// fetchDevicesFromCloudVault.
				devices = dbVaultManager.getDevicesByCloudVault(vaultId, true);
			}
		} catch (SQLException e) {
			logger.error("Failed to fetch devices not associated with cloud vault with id " + vaultId, e);
		}

		return devices;
	}

	@Override
	public List<Device> fetchAllDevicesToCloudVault(int siteId) {
		List<Device> devices = new ArrayList<>();
		try {
			devices = dbVaultManager.getAllDevicesForCloudVault(siteId);
		} catch (SQLException e) {
			logger.error("Failed to fetch devices not associated with cloud vault with site id " + siteId, e);
		}

		return devices;
	}

	@Override
	public List<Device> assignDevicesToCloudVault(List<Device> devices, int vaultId) {
		try {
			// On failure the caller's own list is returned unchanged.
			devices = dbVaultManager.assignDevicesToCloudVault(devices, vaultId);
		} catch (Exception e) {
			logger.error("Failed to assign devices to cloud vault with id " + vaultId, e);
		}
		return devices;
	}

	@Override
	public List<Device> removeDevicesFromCloudVault(List<Device> devices, int vaultId) {
		try {
			// On failure the caller's own list is returned unchanged, just as in
			// assignDevicesToCloudVault.
			devices = dbVaultManager.removeDevicesFromCloudVault(devices, vaultId);
		} catch (Exception e) {
			logger.error("Failed to de-associate devices from cloud vault with id " + vaultId, e);
		}
		return devices;
	}


}
