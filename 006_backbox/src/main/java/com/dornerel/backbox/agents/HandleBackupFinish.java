/*
 * Processes the events a backup engine reports for one device history row and carries a finished
 * run through to its job's notifications. Intermediate events only record a status; a finished
 * event updates the history row, pulls agent files where needed, compares the backup against the
 * previous, baseline and running-vs-startup configurations, refreshes the device's last-backup
 * data and appends to the run's trail log. Every path then checks whether the enclosing backup,
 * task or compliance job has no rows still running, stores an aggregate job status, starts
 * follow-on tasks and sends email, syslog, SNMP, HTTP and in-app alerts. Comparisons copy or
 * decrypt files into temporary files, run an external compare script and pass its output to
 * CompareLogic with the device's option exceptions. The synchronized sentJobs set is shared by
 * concurrent callers so a job history ID triggers its non-task notification only once.
 */
package com.dornerel.backbox.agents;

import com.dornerel.backbox.business.enums.JobTypeEnum;
import com.dornerel.backbox.business.logic.controller.AgentManager;
import com.dornerel.backbox.business.logic.controller.AlertsManager;
import com.dornerel.backbox.business.logic.controller.BackupJobManager;
import com.dornerel.backbox.business.logic.controller.CompareManager;
import com.dornerel.backbox.business.logic.controller.DeviceInfoManager;
import com.dornerel.backbox.business.logic.controller.DeviceManager;
import com.dornerel.backbox.business.logic.controller.EmailManager;
import com.dornerel.backbox.business.logic.controller.FolderManager;
import com.dornerel.backbox.business.logic.controller.MonitorAggregationManager;
import com.dornerel.backbox.business.logic.controller.MonitorManager;
import com.dornerel.backbox.business.logic.controller.NotificationAlertsManager;
import com.dornerel.backbox.business.logic.controller.NotificationManager;
import com.dornerel.backbox.business.logic.controller.SNMPSender;
import com.dornerel.backbox.business.logic.controller.TaskManager;
import com.dornerel.backbox.business.logic.controller.TimeAndDateManager;
import com.dornerel.backbox.business.objects.BackupJob;
import com.dornerel.backbox.business.objects.BackupJobHistory;
import com.dornerel.backbox.business.objects.ComplianceHistoryForReport;
import com.dornerel.backbox.business.objects.ComplianceJob;
import com.dornerel.backbox.business.objects.ComplianceJobHistory;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.DeviceMonitorToShow;
import com.dornerel.backbox.business.objects.DeviceToShow;
import com.dornerel.backbox.business.objects.FileEntry;
import com.dornerel.backbox.business.objects.Items_IN_BackupJob;
import com.dornerel.backbox.business.objects.Notification;
import com.dornerel.backbox.business.objects.NotificationUser;
import com.dornerel.backbox.business.system.runtime.OperatingSystem;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.compare.CompareLogic;
import com.dornerel.backbox.compare.OptionException;
import com.dornerel.backbox.core.backup.BackupEngine;
import com.dornerel.backbox.core.backup.commons.BackupEvent;
import com.dornerel.backbox.core.backup.commons.BackupResult;
import com.dornerel.backbox.core.backup.commons.InventoryObject;
import com.dornerel.backbox.data.access.DBBackupJobsManager;
import com.dornerel.backbox.data.access.DBDeviceManager;
import com.dornerel.backbox.data.access.IDBBackupHistory;
import com.dornerel.backbox.data.access.IDBComplianceJobsManager;
import com.dornerel.backbox.data.access.IDBComplianceManager;
import com.dornerel.backbox.data.access.IDBDeviceInfo;
import com.dornerel.backbox.data.access.IDBGroupManager;
import com.dornerel.backbox.data.access.IDBMonitorManager;
import com.dornerel.backbox.data.access.IDBNotification;
import com.dornerel.backbox.dataStructures.Tree;
import com.dornerel.backbox.server.BackupServer;
import com.dornerel.backbox.server.core.rmi.File;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Collaborators are injected by Spring; the public entry point for engine events is
 * handleBackupFinish(BackupEvent), and the other handleBackupFinish overloads let callers supply
 * the finish data directly.
 */
public class HandleBackupFinish {
	
	private final static Logger logger = Logger.getLogger(HandleBackupFinish.class.getName());
	@Autowired
	private SNMPSender snmpSender;
	@Autowired
	private EmailManager emailManager;
	/**
	 * Same type as deviceInfoManager but kept as a separate field with its own setter; in this
	 * class it is used only to replace a repeated monitor history row.
	 */
	@Autowired
	protected DeviceInfoManager dim;
	@Autowired
	private MonitorManager monitorManager;
	@Autowired
	private BackupServer backupServer;
	@Autowired
	DeviceManager deviceManager;
	@Autowired
	protected MonitorAggregationManager monitorAggregationManager;
	@Autowired
	private DBBackupJobsManager dbBackupJobsManager;
	@Autowired
	private IDBComplianceJobsManager dbComplianceJobsManager;
	@Autowired
	private IDBGroupManager dbGroupManager;
	@Autowired
	private DBDeviceManager dbDeviceManager;
	@Autowired
	private IDBMonitorManager dbMonitorManager;
	@Autowired
	private IDBDeviceInfo dbDeviceInfoManager;
	@Autowired
	private IDBBackupHistory dbBackupHistory;
	/**
	 * May be null when the class is built outside Spring; sendAlert and sendAlertForCompliance
	 * then fetch it from the application context and keep it here.
	 */
	@Autowired
	private NotificationAlertsManager notificationAlertsManager;
	@Autowired
	private FolderManager folderManager;
	@Autowired
	private AgentDownloadManager agentDownloadManager;
	@Autowired
	private IDBComplianceManager dbComplianceManager;
	@Autowired
	private BackupJobManager backupJobManager;
	@Autowired
	private TaskManager taskManager;
	@Autowired
	private DeviceInfoManager deviceInfoManager;
	@Autowired
	private AlertsManager alertsManager;
	@Autowired
	private AgentManager agentManager;
	@Autowired
	private CompareManager compareManager;
	
	/**
	 * Shared across threads finishing the same job; Set.add returns false for an ID already
	 * present, which is what suppresses a second notification for the same job history.
	 */
	protected Set<Integer> sentJobs = Collections.synchronizedSet(new HashSet<Integer>());
	
	/**
	 * Used to decrypt ".enc" backup files into temporary files before they are compared.
	 */
	public Encryptor enc = new Encryptor();
	/**
	 * Read through getBackupPath, so a subclass overriding that method changes every backup,
	 * trail-log and containment path built here.
	 */
	public final String BACKUP_PATH = "/data/backups/";
	public final String TEMP_FOLDER = "/tmp/";
	/**
	 * Singleton captured when the object is built; fetchAgentBackupFiles calls getInstance() again
	 * instead of using this field.
	 */
	public AgentPoolExecutor agentPoolExecutor = AgentPoolExecutor.getInstance();
	
	public void setDim(DeviceInfoManager dim) {
		this.dim = dim;
	}
	
	public void setEmailManager(EmailManager emailManager) {
		this.emailManager = emailManager;
	}
	
	/**
	 * When the backup engine of the local server is finished the job, this event will handled by this method.
	 * This event will set calculate and set the different between the backups and fire the notification mechanisms.
	 * It will also updat the last backup status. 
	 * @param e The BackupEvent data object
	 */
	public void handleBackupFinish(BackupEvent e) {
		// Every event, whatever its type, first resolves and checks the history row before the
		// switch below runs.
		logger.debug("HandleBackupEvent:" + e.toString());
		DeviceHistory currentBackupHistory = null;
		int deviceHistoryID = -1;
		/////////////////////////////////////////////
		////////// DB MANIPULATION //////////////////
		/////////////////////////////////////////////
		try{
			// The engine reports the ID as a long; the cast keeps only its low 32 bits.
			deviceHistoryID = (int) e.getBackupID();

			// Loaded before the status check so the execution type decides both the last-backup
			// update and how a failed row finishes its job.
			currentBackupHistory = dbDeviceInfoManager.selectDeviceHistoryById(0,deviceHistoryID, false);
			// Only plain backup rows move the device's last-backup pointer; monitor, task, restore
			// and compliance rows leave it alone, and this happens on every event type, including
			// ENQUEUED.
			if(currentBackupHistory != null && !"Monitor".equalsIgnoreCase(currentBackupHistory.getEXECUTIONTYPE()) && !"Task".equalsIgnoreCase(currentBackupHistory.getEXECUTIONTYPE()) && !"Restore".equalsIgnoreCase(currentBackupHistory.getEXECUTIONTYPE()) && !"Compliance".equalsIgnoreCase(currentBackupHistory.getEXECUTIONTYPE()))
				dbDeviceManager.updateDeviceLastBackupId(currentBackupHistory.getDEVICE_ID(), deviceHistoryID);
		}catch(Exception ex){
			// A database failure here ends handling entirely, so no job completion check runs for
			// this event.
			logger.error("Handle backup finish with backupEvent failed to get backup ID or backup history from DB ", ex);
			return;
		}
		
		// An ID of 0 or below, or an ID with no row, means there is nothing to update.
		if(deviceHistoryID<=0 || currentBackupHistory == null)
		{
			logger.debug("Handle backup finish backup ID less then zero - ");
			return;
		}
		
		// A history already marked FAILURE is not updated by later events. Only the job completion
		// check runs, with agent rows still counted as running. Compliance rows are looked up under
		// their compliance job, every other row as a backup job, so a task job does not start its
		// next tasks a second time.
		if("FAILURE".equals(currentBackupHistory.getSTATUS())){
			logger.debug("Handle backup finish -  backupID "+ deviceHistoryID +" is can not be update its already failed");
			try {
				finishBackupJob(currentBackupHistory.getBACKUP_JOB_HISTORY_ID(), "Compliance".equalsIgnoreCase(currentBackupHistory.getEXECUTIONTYPE()) ? "Compliance" : "", false);
			} catch (Exception e1) {
				logger.error("",e1);
			}
			return;
		}
		try {
			// ENQUEUED, STARTED and RUNNING only overwrite the row's status with size 0 and empty
			// path and reason; the other three cases hand the engine's result to a worker method.
			switch(e.getBackupEventType()){
				case ENQUEUED:
					dbDeviceInfoManager.updateDeviceBackupHistoryOnFinish((int) e.getBackupID(), 0, "", "ENQUEUED", "","");
					break;
				case STARTED:
					dbDeviceInfoManager.updateDeviceBackupHistoryOnFinish((int) e.getBackupID(), 0, "", "STARTED", "","");
					break;
				case RUNNING:
					dbDeviceInfoManager.updateDeviceBackupHistoryOnFinish((int) e.getBackupID(), 0, "","RUNNING", "","");
					break;
				case COMPARED:
					// COMPARED arrives after the agent has compared the backup itself; the error
					// code becomes the status string passed on.
					handleCompareFinish((int) e.getBackupID(), e.getBackupResult().getErrorCode().toString(), e.getBackupResult().getErrorMessage(), currentBackupHistory, e.getBackupResult());
					break;
				case CALCULATED_SHA256:
					// The SHA-256 map is stored on its own; this event does not finish the job,
					// the COMPARED event does.
					handleSHA256Finish(currentBackupHistory, e.getBackupResult().getSHA256Map());
					break;
				case FINISHED:
					// FINISHED passes the row already loaded above, so manageBackupFinish does not
					// read it again.
					handleBackupFinish((int) e.getBackupID(), e.getBackupResult().getErrorCode().toString(), e.getBackupResult().getErrorMessage(), e.getBackupResult().getBackupFileSize(), e.getBackupResult().getBackupFileName(), e.getBackupResult().getInventoryObject(), currentBackupHistory);
				default: 
					break;
			}
		} catch (Exception ex) {
			logger.error("Error Handling BackupEvent", ex);
		}
	}

	/**
	 * A secondary worker method for handleBackupFinish
	 * Handles the compare result reported by the agent: fetches the diff files if the backup differs,
	 * updates the backup data and completes the backup job.
	 * @param backupID
	 * @param status
	 * @param reason
	 * @param currentBackupHistory
	 * @param result
	 */
	private void handleCompareFinish(int backupID, String status, String reason,
			DeviceHistory currentBackupHistory, BackupResult result) {
		
		try {
			// The agent reports its difference result as a number using the same bits as
			// findDifferenceBetweenBackupsAndUpdateData: 0x01 previous backup, 0x02 baseline, 0x04
			// running vs startup; a non-numeric value throws into the catch below and the job is
			// not finished.
			int isDiffer = Integer.parseInt(result.getCustomInformation());
			
			// A backup counts as restorable when its option has at least one restore session
			// entry.
			boolean isRestorable = (deviceInfoManager.get_restoreSession_Size(currentBackupHistory.getOPTION_ID()) > 0);
			boolean isSendDiffFiles = dbBackupJobsManager.isSendDiffFilesInNotification(currentBackupHistory.getID());

			if (isDiffer != 0) {
				// Files are only pulled from the agent when some difference bit is set; the cast
				// keeps the low 8 bits, so 5 stays 0x05.
				fetchAgentBackupFiles((byte)isDiffer, currentBackupHistory, isSendDiffFiles);
			}

			// Update backup data
			dbBackupHistory.updateIsDiffer(currentBackupHistory.getID(), isDiffer);
			dbBackupHistory.updateIsRestorable(currentBackupHistory.getID(), isRestorable);
			dbBackupHistory.updateIsComparable(currentBackupHistory.getID(), result.getComparable());
			
			// Send notifications & complete backup job
			finishBackupJob(currentBackupHistory.getBACKUP_JOB_HISTORY_ID(), currentBackupHistory.getEXECUTIONTYPE(), true);
		} catch (Exception e) {
			logger.error("Handle Compare finish failed to update  in DB ", e);
		}
	}

	private void handleSHA256Finish(DeviceHistory currentBackupHistory, Map<String, String> SHA256Map) {
		try {
			// Update SHA-256 Data
			dbBackupHistory.updateSHA256Map(currentBackupHistory.getID(), SHA256Map);
		} catch (Exception e) {
			// Any failure storing the map is logged only; the job state is unaffected.
			logger.error("Handle Compare finish failed to update  in DB ", e);
		}
	}
	
	private void fetchAgentBackupFiles(byte isDiffer, DeviceHistory currentBackupHistory, boolean isSendDiffFiles) {
		// Filled with device ID then history ID to name the local copy of a backup folder that is
		// removed after comparing.
		String dirPath = "/data/backups/%d/backup_%d/";
		
		try {
			// The agent is looked up by the history row's agent ID; the download and delete calls
			// below all go to that agent.
			Agent agent = AgentPoolExecutor.getInstance().getAgentById(currentBackupHistory.getAgentID());
			// Lists the current backup folder on the agent; a null listing skips the current-file
			// download but the bit checks below still run.
			File[] currentBackupFiles = agentDownloadManager.getRemoteFolderContent(agent, currentBackupHistory.getDEVICE_ID(), currentBackupHistory.getID());
			Device device = dbDeviceManager.selectByID(currentBackupHistory.getDEVICE_ID(), 0);
			
			// Get remote current backup files from agent
			if (currentBackupFiles != null) {
				// Only files named tmp_diff... are pulled, then renamed locally without the
				// prefix.
				fetchRelevantFilesFromAgentBackupFolder(agent, currentBackupFiles, currentBackupHistory);
			}
			
			// Fetch Diff files with Previous Successful Backup
			if ((isDiffer & 0x01) == 0x01) {
				// Bit 0x01: the current backup differs from the previous successful one of the
				// same device.
				DeviceHistory previousHistory = dbBackupHistory.selectPreviousSuccessfulBackup(currentBackupHistory.getDEVICE_ID(), currentBackupHistory.getID());
			
				if (previousHistory != null) {
					// Get remote previous backup files from agent
					File[] previousBackupFiles = agentDownloadManager.getRemoteFolderContent(agent, previousHistory.getDEVICE_ID(), previousHistory.getID());
					
					if (previousBackupFiles != null) {
						fetchRelevantFilesFromAgentBackupFolder(agent, previousBackupFiles, previousHistory);
						
						// The boolean result is not used; the call writes the compare steps to the
						// trail log and, when isSendDiffFiles is set, produces the diff reports
						// from the downloaded files.
						ifBackupsAreIdentical(device, currentBackupHistory, previousHistory, "backup", "config-change", isSendDiffFiles);
					}
				}
			}
			
			// Fetch Diff files with Default Successful Backup
			if ((isDiffer & 0x02) == 0x02) {
				// Bit 0x02: the backup differs from the device's compare baseline.
				DeviceHistory defaultHistory = dbBackupHistory.getCompareDefaultHistory(0, currentBackupHistory.getDEVICE_ID());
				
				if (defaultHistory != null) {
					// Get remote default backup files from agent
					File[] defaultBackupFiles = agentDownloadManager.getRemoteFolderContent(agent, currentBackupHistory.getDEVICE_ID(), defaultHistory.getID());
					
					if (defaultBackupFiles != null) {
						fetchRelevantFilesFromAgentBackupFolder(agent, defaultBackupFiles, defaultHistory);
						
						
						ifBackupsAreIdentical(device, currentBackupHistory, defaultHistory, "backup", "baseline", isSendDiffFiles);
						
						// Delete local tmp diff files
						getOperatingSystemInstance().runCommand("rm -rf " + String.format(dirPath, device.getDEVICE_ID(), defaultHistory.getID()));
					}
				}				
			}
			
			// Fetch Diff files with Running-Startup Backup
			if ((isDiffer & 0x04) == 0x04) {
				// Bit 0x04 compares two files inside the current backup, so nothing extra is
				// downloaded.
				ifStartupRunningConfigIdentical(device, currentBackupHistory, "backup", "running-startup", isSendDiffFiles);
				
			}
			
			// Delete local tmp diff files
			getOperatingSystemInstance().runCommand("rm -rf " + String.format(dirPath, device.getDEVICE_ID(), currentBackupHistory.getID()));
			
		} catch (Exception e) {
			// Any exception skips the remaining diffs and the cleanup commands above.
			logger.error("Failed to retrieve backup files from agent for diff comparison. ", e);
		}
	}
	
	/**
	 * The agent's remote path is reused as the local path. Example:
	 * /data/backups/7/backup_12/tmp_diff_running-config.txt is stored there and renamed to
	 * /data/backups/7/backup_12/running-config.txt.
	 */
	private void fetchRelevantFilesFromAgentBackupFolder(Agent agent, File[] fileList, DeviceHistory relevantHistory) throws FileNotFoundException {
		for(File remoteFile : fileList) {
			if (remoteFile.getName().startsWith("tmp_diff")) {
			
				// Create tmp file in local server
				java.io.File  localFile = new java.io.File(remoteFile.getPath());
				// Keeps the directory part of the path and drops the first "tmp_diff_" from the
				// file name.
				String trimmedFileName = remoteFile.getPath().substring(0, remoteFile.getPath().length() - remoteFile.getName().length()) + remoteFile.getName().replaceFirst("tmp_diff_", "");
				java.io.File renamedFile = new java.io.File(trimmedFileName);
				// Both the download target and the renamed file must resolve under the backup
				// root; anything else reported by the agent is skipped with an error log.
				if (!isInsideBackupPath(localFile) || !isInsideBackupPath(renamedFile)) {
					logger.error("Skipping file outside of backup folder reported by agent " + agent.getNAME() + ": " + remoteFile.getPath());
					continue;
				}
				// The local backup folder may not exist yet, so its parent directories are created
				// before the stream is opened.
				localFile.getParentFile().mkdirs();
				// A FileNotFoundException here leaves this method and stops the remaining files
				// from being fetched.
				FileOutputStream outputStream = new FileOutputStream(localFile);
		
				// Fetch temp diff file from Agent
				agentDownloadManager.getfile(agent, relevantHistory.getDEVICE_ID(), relevantHistory.getID(), remoteFile.getName(), outputStream );	
				
				// The rename happens after the download call returns, so the final name only
				// appears once the content has been written.
				localFile.renameTo(renamedFile);
				
				try {
					// After downloading, the agent's tmp_diff copy is deleted over RMI; a
					// RemoteException is logged and the loop moves to the next file.
					agentPoolExecutor.getAgentsRMIClient(agent.getID()).deleteFile(relevantHistory.getDEVICE_ID(), relevantHistory.getID(), "backup", remoteFile.getName());
				} catch (RemoteException e) {
					logger.error("Error in fetchRelevantFilesFromAgentBackupFolder for agent " + agent.getNAME() + ": ", e);
				}
			}
		}
	}

	private boolean isInsideBackupPath(java.io.File file) {
		try {
			// The separator is appended so the root itself and sibling folders fail. Example:
			// /data/backups/../etc/x resolves to /data/etc/x and /data/backupsX/y does not start
			// with /data/backups/, so both return false.
			String base = new java.io.File(getBackupPath()).getCanonicalPath() + java.io.File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			logger.error("Failed to resolve path " + file.getPath(), e);
			// A path that cannot be resolved is treated as outside the backup folder.
			return false;
		}
	}

	public void handleBackupFinish(int deviceHistoryId, String status,String reason,long fileSize,String fullFilePath, InventoryObject inventory,DeviceHistory currentBackupHistory) {
		// Used when the caller already holds the history row, avoiding a second read.
		manageBackupFinish(deviceHistoryId, status, reason, fileSize, fullFilePath, inventory, currentBackupHistory);
	}
	
	public void handleBackupFinish(int deviceHistoryId, String status,String reason,long fileSize,String fullFilePath,InventoryObject inventory) {
		/////////////////////////////////////////////
		////////// DB MANIPULATION //////////////////
			DeviceHistory currentBackupHistory = null;
			try {
				// Loads the row itself; an SQLException ends handling before any update or job
				// completion check.
				currentBackupHistory = dbDeviceInfoManager.selectDeviceHistoryById(0,deviceHistoryId, false);
			} catch (SQLException ex) {
				logger.error("Handle backup finish failed to get backup ID or backup history from DB ", ex);
				return;
			}
		manageBackupFinish(deviceHistoryId, status, reason, fileSize, fullFilePath, inventory, currentBackupHistory);
	}
	
	/**
	 * A secondary worker method for handleBackupFinish
	 * This will calculate the differences between the successful configuration backups 
	 * @param device
	 * @param currentBackupHistory
	 * @param previousBackupHistory
	 * @param defaultBackuphistory
	 * @param status
	 * @param folderType
	 * @param isSendDiffFiles
	 * @throws Exception
	 */
	private void findDifferenceBetweenBackupsAndUpdateData(Device device,
			DeviceHistory currentBackupHistory, DeviceHistory previousBackupHistory, DeviceHistory defaultBackuphistory, String status,String folderType, boolean isSendDiffFiles) throws Exception {
		// The three flags start true, so any comparison that is skipped counts as identical and
		// adds no difference bit.
		boolean currentPreviousIdentical = true;
		boolean currentDefaultIdentical = true;
		boolean runningStartupConfigIdentical = true;
		boolean isComparable = false;
		
		// The SHA-256 map is computed for every execution type before the compare checks, and
		// stored at the end even when no compare runs.
		Map<String, String> SHA256Map = BackupEngine.calculateSHA256forAllFiles(currentBackupHistory.getDEVICE_ID(),currentBackupHistory.getID(),folderType, true);
		
		// Comparisons run only for rows that are not Restore, Monitor or any terminal type, and
		// only when the status is not FAILED.
		if(!"Restore".equals(currentBackupHistory.getEXECUTIONTYPE()) && !"Monitor".equals(currentBackupHistory.getEXECUTIONTYPE()) && !currentBackupHistory.getEXECUTIONTYPE().toLowerCase().contains("terminal"))
	        if(!status.equals("FAILED"))
	        {
	          	try
	          	{
	          		// Decides whether the folder has files worth comparing; an exception counts as
	          		// not comparable, leaving all three flags true.
	          		isComparable = BackupEngine.checkIfComparableFilesExist(currentBackupHistory.getDEVICE_ID(),currentBackupHistory.getID(),currentBackupHistory.getIsEncrypted(),folderType);
	          	}
	          	catch(Exception e)
	          	{
	          		isComparable = false;
	          		logger.error(e);
	          	}
	          	if(isComparable)
	              {
	                // Each baseline and previous compare runs only when that history exists; the
	                // running vs startup check runs whenever comparable.
	                if (previousBackupHistory != null)
	                    currentPreviousIdentical = ifBackupsAreIdentical(device, currentBackupHistory,
	    						previousBackupHistory, folderType, "config-change", isSendDiffFiles);
	                if (defaultBackuphistory != null)
	                	currentDefaultIdentical = ifBackupsAreIdentical(device, currentBackupHistory,
	    							defaultBackuphistory, folderType, "baseline", isSendDiffFiles);
	                if(currentBackupHistory!=null)
	                	runningStartupConfigIdentical = ifStartupRunningConfigIdentical(device, currentBackupHistory, folderType,"running-startup", isSendDiffFiles);
	              }
	         }
		// Each difference sets one bit. Example: previous differs and running vs startup differs,
		// baseline identical, gives 0x01 | 0x04 = 5.
		byte flags = 0;
		
		if(!currentPreviousIdentical)
			flags |= 0x01;
		if(!currentDefaultIdentical)
			flags |= 0x02;
		if(!runningStartupConfigIdentical)
			flags |= 0x04;
		
		// Written together with the SHA map, flags and comparable state, after all compares, so a
		// compare exception thrown above leaves all four unwritten.
		boolean isRestorable = (deviceInfoManager.get_restoreSession_Size(currentBackupHistory.getOPTION_ID()) > 0);
		dbBackupHistory.updateSHA256Map(currentBackupHistory.getID(), SHA256Map);
        dbBackupHistory.updateIsDiffer(currentBackupHistory.getID(), flags);
        dbBackupHistory.updateIsComparable(currentBackupHistory.getID(), isComparable);
        dbBackupHistory.updateIsRestorable(currentBackupHistory.getID(), isRestorable);
	}

	private void manageBackupFinish(int deviceHistoryId, String status, String reason, long fileSize,
			String fullFilePath, InventoryObject inventory, DeviceHistory currentBackupHistory) {
		// Chooses the folder prefix used in paths like <device>/<folderType>_<history>; rows other
		// than monitor, compliance and task use "backup".
		String folderType = "backup";
		boolean isComparedOnAgent = false;
		// Read before the null checks below, from the history ID of this row.
		boolean isSendDiffFiles = dbBackupJobsManager.isSendDiffFilesInNotification(currentBackupHistory.getID());
		
		if ("Monitor".equalsIgnoreCase(currentBackupHistory.getEXECUTIONTYPE())) {
			folderType = "monitor";
		} else if ("Compliance".equalsIgnoreCase(currentBackupHistory.getEXECUTIONTYPE())) {
			folderType = "compliance";
		} else if ("task".equalsIgnoreCase(currentBackupHistory.getEXECUTIONTYPE())) {
			folderType = "task";
		}
		
		// Null status, reason or path become empty strings so the string comparisons and database
		// writes below need no null checks.
		if(status==null) status = "";
		if(reason==null) reason = "";
		if(fullFilePath==null) fullFilePath = "";
		try {
			// This test is case-sensitive, unlike the folder selection above, so a row typed
			// "monitor" takes the non-monitor branch.
			if("Monitor".equals(currentBackupHistory.getEXECUTIONTYPE())){
				try{
					// Stays true unless the previous row for the same monitor is found to carry
					// the same status and reason.
					boolean statusChanged = true;
					dbDeviceInfoManager.updateDeviceBackupHistoryOnFinish(deviceHistoryId, fileSize, fullFilePath, status, reason,"");
					logger.info("Update all the relevant columns in the DEVICE_BACKUP_HISTORY table");
					DeviceHistory previousDeviceMonitorHistory =  dbDeviceInfoManager.getPreviousMonitorStatusInHistoryById(currentBackupHistory.getDEVICE_MONITOR_ID());
					//If the last history is for the same monitor and contains the same status,replace them
					if( previousDeviceMonitorHistory != null  && previousDeviceMonitorHistory.getID()!= currentBackupHistory.getID() && previousDeviceMonitorHistory.getSTATUS().equals(status) && previousDeviceMonitorHistory.getSTATUSREASON().equals(reason) ){
									
						// A repeated result replaces the previous monitor history row and
						// aggregates its files, and the status is reported to the aggregation
						// manager as unchanged.
						dim.replacePreviousMonitorHistory(previousDeviceMonitorHistory.getID());
						monitorManager.aggregateHistoryFiles(previousDeviceMonitorHistory);
						statusChanged = false;
					}								
					// Status is written both to the monitor's test row and to the device's monitor
					// status.
					dbMonitorManager.updateLastStatusInDeviceMonitorTest(deviceHistoryId,status);
					logger.info("Update the column LAST_STATUS in the DEVICE_MONITOR table");
					dbMonitorManager.updateLastMonitorStatus(deviceHistoryId,status);
					logger.info("Update the column MONITOR_STATUS in the DEVICES table");
					DeviceMonitorToShow monitor = dbMonitorManager.getMonitorById(currentBackupHistory.getDEVICE_MONITOR_ID());
	                
	                // The monitor is queued for aggregated notification and its changed or
	                // unchanged state recorded, whether or not any direct channel is enabled.
	                monitorAggregationManager.enterFinishedMonitorToNotificationMap(monitor);
	                monitorAggregationManager.updateMonitorStatusChangeMap(monitor, statusChanged);
	                // An immediate per-monitor notification is sent only when SNMP or syslog is
	                // enabled or at least one HTTP target exists.
	                if(monitorAggregationManager.isSnmpNotificationsEnabled() || monitorAggregationManager.isSyslogNotificationsEnabled() || monitorAggregationManager.getHttpNotifications().size() > 0)
	                	monitorManager.sendRelevantMonitorNotification(monitor, status);
				}
				catch(SQLException e){
					// A database failure in the monitor updates is logged, and the agent group
					// sync below still runs.
					logger.error("Failed to update the status of last monitor test in one of the next tables: DEVICES, DEVICE_BACKUP_HISTORY or DEVICE_MONITOR");	
				}
				// Monitor rows sync the agent group but skip the download, compare and inventory
				// steps of the else branch.
				agentManager.syncAgentsGroupWithSingleBackup(currentBackupHistory.getAgentID(), currentBackupHistory.getDEVICE_ID(), currentBackupHistory.getID(), folderType);
				
			}
			else
			{
				// A restore already marked "Restore Terminated" keeps that reason instead of the
				// one reported by the engine.
				if(currentBackupHistory.getEXECUTIONTYPE().equals("Restore")&&currentBackupHistory.getSTATUSREASON().equals("Restore Terminated"))
					dbDeviceInfoManager.updateDeviceBackupHistoryOnFinish(deviceHistoryId, fileSize, fullFilePath, status, "Restore Terminated","");
				else
					dbDeviceInfoManager.updateDeviceBackupHistoryOnFinish(deviceHistoryId, fileSize, fullFilePath, status, reason,"");
				
				// Download status starts at 0 and stays 0 unless the agent is connected and
				// replicates files; then it becomes 1 on a successful folder download or -2 on
				// failure.
				dbBackupHistory.updateAgentDownloadStatus(deviceHistoryId, 0);
				// The agent is taken from the pool's agent map by ID and may be null for local
				// runs or unknown agents.
				Agent agent = agentPoolExecutor.getAgents().get(currentBackupHistory.getAgentID());
				if (agent != null && "Connected".equals(agent.getSTATUS()) && agent.getFILE_REPLICATION()==1) {
					agentDownloadManager.downloadRemoteLogfFile(agent, currentBackupHistory.getDEVICE_ID(), currentBackupHistory.getID());
					if (agentDownloadManager.downloadRemoteFolderContent(agent, currentBackupHistory.getDEVICE_ID(), currentBackupHistory.getID())) {
						dbBackupHistory.updateAgentDownloadStatus(deviceHistoryId, 1);
					} else {
						dbBackupHistory.updateAgentDownloadStatus(deviceHistoryId, -2);	
					}
				}
					
				// The device is removed from the running set before the group sync, whatever the
				// outcome of the download.
				agentManager.removeRunningBackup(currentBackupHistory.getDEVICE_ID());
				agentManager.syncAgentsGroupWithSingleBackup(currentBackupHistory.getAgentID(), currentBackupHistory.getDEVICE_ID(), currentBackupHistory.getID(), folderType);
           
                // Previous and baseline rows are loaded for every non-monitor row, though only the
                // compare step below uses them.
                DeviceHistory previousBackupHistory  = dbBackupHistory.selectPreviousSuccessfulBackup(currentBackupHistory.getDEVICE_ID(),currentBackupHistory.getID());
				DeviceHistory defaultBackupHistory = dbBackupHistory.SelectByID(0, dbBackupHistory.getCompareDefaultHistoryId(0, currentBackupHistory.getDEVICE_ID()));
				// -1 tells the agent-side compare there is no baseline.
				int defaultBackupHistoryId = defaultBackupHistory == null ? -1 : defaultBackupHistory.getID();
				
				try {
					// Debug mode is switched off after every non-monitor run; a failure is logged
					// and does not stop the finish.
					dbDeviceManager.setDeviceDebugMode(0, currentBackupHistory.getDEVICE_ID(), 0);
				} catch (SQLException e) {
					logger.error("failed setting device debug mode for device id: "+currentBackupHistory.getDEVICE_ID(), e);
				}
				// Compares are skipped for compliance, task and network-info runs and for failed
				// runs.
				if(!"Compliance".equalsIgnoreCase(currentBackupHistory.getEXECUTIONTYPE()) && 
						!currentBackupHistory.getEXECUTIONTYPE().equalsIgnoreCase("Task") && 
						!currentBackupHistory.getEXECUTIONTYPE().equalsIgnoreCase("NETWORK_INFO") && 
						!"FAILURE".equals(status))
                {
					Device device = dbDeviceManager.selectByID(currentBackupHistory.getDEVICE_ID(), 0);
					// An agent run whose files are not replicated here is compared on the agent;
					// local runs and replicating agents are compared on this server from the local
					// files.
					if (currentBackupHistory.getAgentID() > 0 && (agent == null || agent.getFILE_REPLICATION() != 1)) {
						// The agent compare only starts for a connected agent with replication 0
						// and a SUCCESS status; otherwise an agent run gets no compare at all.
						if(agent != null && agent.getFILE_REPLICATION() == 0 && "Connected".equals(agent.getSTATUS()) && "SUCCESS".equals(status)){
							List<OptionException> optionExceptionsList = folderManager.getOptionExceptionListByDevicesAndOptionsIds(new int[] {currentBackupHistory.getDEVICE_ID()},new int[] {currentBackupHistory.getOPTION_ID()});
							int prevBackupId = previousBackupHistory == null ? 0 : previousBackupHistory.getID();
							// The compare and the SHA-256 calculation are requested on the agent;
							// their results come back later as COMPARED and CALCULATED_SHA256
							// events.
							backupServer.CompareOnAgentAfterBackup(agent.getIP(),agent.getPort(),agent.getID(),currentBackupHistory, prevBackupId, defaultBackupHistoryId ,optionExceptionsList,agent.getAgentGroupId());
							backupServer.CalculateSHA256OnAgentAfterBackup(agent.getIP(), agent.getPort(), agent.getID(), currentBackupHistory, prevBackupId, defaultBackupHistoryId ,optionExceptionsList, agent.getAgentGroupId());
							// Makes the finally block keep agent rows counted as running, so the
							// job is closed by the COMPARED event instead of now.
							isComparedOnAgent = true;
							
                        }
					} else {
						try
	                    {
							// Local compare errors are logged only; the difference flags may then
							// not be written for this row.
							findDifferenceBetweenBackupsAndUpdateData(device, currentBackupHistory, previousBackupHistory, defaultBackupHistory,status,folderType, isSendDiffFiles);
	                    }catch(Exception e)
	                    {
	                    	logger.error(e);
	                    }
					}
                }
			// Inventory is updated only for SUCCESS and never for monitor, restore, compliance or
			// terminal rows.
			boolean updateInventory = status.equals("SUCCESS") ? true : false;
            if("Monitor".equalsIgnoreCase(currentBackupHistory.getEXECUTIONTYPE()) || "Restore".equalsIgnoreCase(currentBackupHistory.getEXECUTIONTYPE()) || "Compliance".equalsIgnoreCase(currentBackupHistory.getEXECUTIONTYPE()) || currentBackupHistory.getEXECUTIONTYPE().toLowerCase().contains("terminal"))
            	updateInventory = false;
            
        	// Called for every non-monitor outcome, including failures; only the inventory part
        	// depends on updateInventory.
        	dbDeviceManager.updateLastBackupDate(0, currentBackupHistory.getENDTIMESTAMP(), currentBackupHistory.getDEVICE_ID(), updateInventory, inventory);
        	if(!"Monitor".equalsIgnoreCase(currentBackupHistory.getEXECUTIONTYPE()) && !"Restore".equalsIgnoreCase(currentBackupHistory.getEXECUTIONTYPE()) && !"Compliance".equalsIgnoreCase(currentBackupHistory.getEXECUTIONTYPE()) && !"Task".equalsIgnoreCase(currentBackupHistory.getEXECUTIONTYPE()) && !"NETWORK_INFO".equalsIgnoreCase(currentBackupHistory.getEXECUTIONTYPE()) && !currentBackupHistory.getEXECUTIONTYPE().toLowerCase().contains("terminal"))
        	{	
        		// Repeats the last-backup pointer update done for plain backup rows when the event
        		// first arrived.
        		dbDeviceManager.updateDeviceLastBackupId(currentBackupHistory.getDEVICE_ID(), currentBackupHistory.getID());
                // Tests the STATUS of the row as loaded before this finish was written, not the
                // status argument.
                if(currentBackupHistory.getSTATUS().equals("SUCCESS"))
				{
					dbDeviceManager.updateLastBackupDate(0, currentBackupHistory.getENDTIMESTAMP(), currentBackupHistory.getDEVICE_ID(),false,null);
				}
        	}
            // Failed runs and restores write no completion line to the trail log.
            if(!"SUCCESS".equals(status) || "Restore".equals(currentBackupHistory.getEXECUTIONTYPE())){
            
            }
            else{
            	// The completion line goes to the trail log only where the backup files are kept
            	// on this server: local runs (agent ID 0 or below) or agents that replicate. The log is
            	// opened for appending. If its folder is missing, the exception reaches the outer
            	// catch, and the finally block still finishes the job.
            	if ((currentBackupHistory.getAgentID() <= 0) || (agentPoolExecutor.getAgentById(currentBackupHistory.getAgentID()) != null && agentPoolExecutor.getAgentById(currentBackupHistory.getAgentID()).getFILE_REPLICATION() == 1)) {
					// Example: device 7, history 12, folder type backup gives <backup
					// root>7/backup_12/logs/trail_12.log.
					String trailLogFileName = getBackupPath()+currentBackupHistory.getDEVICE_ID()+"/"+folderType+"_"+currentBackupHistory.getID()+"/logs/trail_"+currentBackupHistory.getID()+".log";
					BufferedWriter output = new BufferedWriter(new FileWriter(trailLogFileName, true));
					if("Compliance".equalsIgnoreCase(currentBackupHistory.getEXECUTIONTYPE())){
						output.write("Harmonization Completed Successfully\n");
					}
					else if("task".equalsIgnoreCase(currentBackupHistory.getEXECUTIONTYPE())){
						output.write("Task Completed Successfully\n");
					}
					else if("monitor".equalsIgnoreCase(currentBackupHistory.getEXECUTIONTYPE())){
						output.write("Health Check Completed Successfully\n");
					}
					else{
						output.write("Backup Completed Successfully\n");
					}
					output.newLine();
					output.flush();
					output.close();
				}
            }
          //Update harmonization percentage in db if its compliance backup history
      		if("Compliance".equals(currentBackupHistory.getEXECUTIONTYPE()))
      		{
      			// Harmonization is the share of the device's compliance history rows with SUCCESS
      			// status.
      			List<ComplianceHistoryForReport> deviceSignatureReports = dbComplianceJobsManager.getAllComplianceHistoriesForReportByDeviceId(0, currentBackupHistory.getDEVICE_ID());
      			
      			if(deviceSignatureReports !=null )
      			{
      				Map<String, Map<String, Boolean>> devicesHarmonizationMap = new HashMap<String, Map<String,Boolean>>();
      				int successfulCompliances=0;
      				for(ComplianceHistoryForReport signatureReport : deviceSignatureReports)
					{
						if(signatureReport != null)
						{
      					String signatureStatus = signatureReport.getStatus(); 

							if ("SUCCESS".equals(signatureStatus)) successfulCompliances++;
						}
      				}
      				// Example: 3 SUCCESS out of 4 rows gives round(75.0) = "75"; an empty list
      				// divides 0 by 0 as a float, and rounding that NaN stores "0".
      				dbComplianceManager.updateLastComplianceStatus(0,currentBackupHistory.getDEVICE_ID(), Integer.toString(Math.round((successfulCompliances*100.0f/deviceSignatureReports.size()))));
      			}
      		}
          }
		} 
		catch (Exception e)
		{
			// Any failure above is logged and the job completion check in the finally block still
			// runs.
			logger.error("", e);
        } finally {
        	try {
				// Runs on every outcome so the job can be closed even when this device's updates
				// failed.
				finishBackupJob(currentBackupHistory,isComparedOnAgent);
			} catch (Exception e) {
				logger.error("Error while finishing job", e);
			}
        }
	}
	
	public void finishBackupJob(int historyId, String executionType, boolean isAfterCompareOnAgent) throws Exception{
		// A history ID of 0 or below means the row is not part of a job, so nothing is aggregated.
		if (historyId > 0){
	        List<DeviceHistory> backupJobsHistoryList = null;
			// Compliance rows are grouped under a compliance job history, every other execution
			// type under a backup job history.
			if("Compliance".equalsIgnoreCase(executionType)){
				backupJobsHistoryList = dbDeviceInfoManager.selectDeviceHistoryByComplianceJobHistoryId(historyId);
			}else{
				backupJobsHistoryList = dbDeviceInfoManager.selectDeviceHistoryByBackupJobHistoryId(historyId);
			}
	        boolean otherDevicesAreRunning = false;
	        int countFailedDevices = 0;
			int countSuspectDevices = 0;
	        int countSuccessDevices = 0;
	        Map<Integer, DeviceHistory> deviceHistoryMap = new HashMap<Integer, DeviceHistory>();
	        
        	Map<Integer,Map<Integer,DeviceHistory>> taskMapsForDeviceHistories = new HashMap<>();
        	for (DeviceHistory deviceHistoryRow : backupJobsHistoryList) {
	        	// The first row still running stops the scan, so nothing is written and the job
	        	// stays open; agent rows count as running unless this call comes after the agent
	        	// compare.
	        	if (deviceHistoryRow.getSTATUS().equals("RUNNING") || 
						deviceHistoryRow.getSTATUS().equals("PENDING") || 
						deviceHistoryRow.getSTATUS().equals("ENQUEUED") || 
						deviceHistoryRow.getSTATUS().equals("STARTED") || 
						(deviceHistoryRow.getAgentID() > 0 && !isAfterCompareOnAgent)) {
					otherDevicesAreRunning = true;
	        		break;
	        	}
	        	if (deviceHistoryRow.getSTATUS().equals("FAILURE")) {
					countFailedDevices++;
	        	}
	        	if (deviceHistoryRow.getSTATUS().equals("SUSPECT")) {
					countSuspectDevices++;
	        	}
	        	if (deviceHistoryRow.getSTATUS().equals("SUCCESS")) {
					countSuccessDevices++;
	        	}
	        	// Keyed by device ID, so a second row for the same device replaces the first.
	        	deviceHistoryMap.put(deviceHistoryRow.getDEVICE_ID(), deviceHistoryRow);
	        }
			// Non-task jobs send their per-device results under task key 0.
			taskMapsForDeviceHistories.put(0, deviceHistoryMap);
	        
	        if (!otherDevicesAreRunning) {
	        	String jobReason = "";
	        	String jobStatus = "";
	        	// FAILURE outranks SUSPECT, which outranks SUCCESS. Example: 1 failed, 2 suspect,
	        	// 5 successful gives FAILURE with reason "1 failed devices, 2 suspect, 5
	        	// successful"; a job with no counted rows gets SUCCESS, "Job success - 0 devices".
	        	if (countFailedDevices > 0) {
	        		jobStatus = "FAILURE";
					jobReason = countFailedDevices + " failed devices, " + countSuspectDevices + " suspect, " + countSuccessDevices +" successful";
	        	}
				if (countFailedDevices == 0 && countSuspectDevices > 0) {
					jobStatus = "SUSPECT";
					jobReason = countSuspectDevices + " suspect devices, " + countSuccessDevices +" successful";
				}
				if (countFailedDevices == 0 && countSuspectDevices == 0) {
					jobStatus = "SUCCESS";
	        		jobReason = "Job success - " + countSuccessDevices + " devices";
	        	}
	        	if("Compliance".equalsIgnoreCase(executionType)){
	        		dbComplianceJobsManager.updateComplianceJobHistoryOnFinish(0, historyId, jobStatus, jobReason);
	        		ComplianceJobHistory complianceJobHistory = dbComplianceJobsManager.getComplianceJobHistory(0, historyId);
					// Only the first caller to add this ID sends the compliance notification.
					if (sentJobs.add(historyId)) {
	    				sendNotification(complianceJobHistory, historyId,taskMapsForDeviceHistories);
					}
	        	}else{
	        		dbBackupJobsManager.updateBackupHistoryOnFinish(historyId, jobStatus, jobReason);
	        		BackupJobHistory backupJobHistory = dbBackupJobsManager.selectJobHistoryById(historyId);
	        		if("Task".equalsIgnoreCase(executionType)){
	        			BackupJob taskJob = dbBackupJobsManager.selectWithTasks(0, backupJobHistory.getBACKUP_JOB_ID());
						// The task job's tasks are turned into run trees keyed by root task; the
						// tree for this run's root gives the tasks that follow the one just
						// finished.
						Map<Integer,Tree> tasksTree = backupJobManager.calculateRunTrees(taskJob.getTasksInTaskJob());
						Tree relevantTree = tasksTree.get(backupJobHistory.getRootTaskId());
						Map<Integer, Tree> tasksToRun = backupJobManager.calculateNextTasks(relevantTree, backupJobHistory.getTaskId());
						for (Integer taskId : tasksToRun.keySet()) {
							// Each next task is started only with the devices that succeeded in
							// the task just finished; with none it is not started.
							List<Items_IN_BackupJob> succesfulDevices = backupJobManager.getSuccessfulDevicesFromLastTask(backupJobHistory.getTaskJobSessionHash(), backupJobHistory.getTaskId());
							if(succesfulDevices != null && succesfulDevices.size()>0){
								backupJobManager.taskJobRunNow(taskJob.getSITE_ID(), (ArrayList)succesfulDevices, taskJob.getNAME(),taskJob.getBACKUP_JOB_ID(),taskJob.getSCHEDULE_ID(), backupJobHistory.getScheduleIntervalType(), taskId, backupJobHistory.getRootTaskId(), backupJobHistory.getTaskJobSessionHash());
							}
						}
	        			
	        			//need to check if finish the whole task job and send notification if needed 
						if(dbBackupJobsManager.isWholeTaskJobDone(backupJobHistory.getTaskJobSessionHash())){
							Map<Integer,Map<Integer,DeviceHistory>> taskMapForDeviceHistories = dbBackupJobsManager.getDeviceHistoriesByTaskHash(backupJobHistory.getTaskJobSessionHash());
							sendNotification(backupJobHistory, historyId, taskMapForDeviceHistories );
						}
						
					}
	        		
	        		//in case if not part of Tasks
	        		if(!"Task".equalsIgnoreCase(executionType)){
	        			// Backup jobs outside task chains notify once per history ID.
	        			if(sentJobs.add(historyId)){
		        			sendNotification(backupJobHistory, historyId, taskMapsForDeviceHistories );
	        			}
	        		}
	        	}
        	}
	    }
	}
	
	public void finishBackupJob(DeviceHistory currentBackupHistory, boolean isComparedOnAgent) throws Exception{
		// The flag is inverted: a compare started on the agent makes agent rows count as running,
		// while no agent compare lets them count as finished.
		finishBackupJob(currentBackupHistory.getBACKUP_JOB_HISTORY_ID(), currentBackupHistory.getEXECUTIONTYPE(), !isComparedOnAgent);
	}

	/**
	 * Notification method for sending email alert for the completion of the job.
	 * @param backupJobHistory
	 * @param backup_job_historyId
	 * @param deviceHistoryMap
	 * @throws SQLException
	 */
	public void sendNotification(BackupJobHistory backupJobHistory, int backup_job_historyId, Map<Integer,Map<Integer,DeviceHistory>> deviceHistoryMap)throws SQLException {
		// Either argument null means there is nothing to report.
		if(backupJobHistory == null || deviceHistoryMap == null)
			return;
		
	    logger.debug("Preparing mail notification for job history "
	            + backup_job_historyId);
	    BackupJob backupJob = dbBackupJobsManager.selectWithTasks(0, backupJobHistory.getBACKUP_JOB_ID());
	    // Jobs without a notification ID send nothing; otherwise one email covers all tasks,
	    // followed by the other channels once per task map.
	    if (backupJob.getNOTIFICATION_ID() > 0) {
	        emailManager.send(backupJobHistory, backupJob, deviceHistoryMap);
	        
	        for (int taskId : deviceHistoryMap.keySet()) {
	   		    sendNotificationNeeded(backupJob, backupJobHistory, deviceHistoryMap.get(taskId), taskId);
			}
	    }
	}
	
	public void sendNotification(ComplianceJobHistory complianceJobHistory, int historyId, Map<Integer,Map<Integer,DeviceHistory>> deviceHistoryMap) throws Exception
	{
		if(complianceJobHistory == null || deviceHistoryMap == null)
			return;

	    logger.debug("Preparing mail notification for job history "  + historyId);
	    // Compliance notifications wait until the whole compliance job is finished, not just this
	    // history.
	    boolean jobFinished = dbComplianceJobsManager.isJobFinished(0,complianceJobHistory.getComplianceJobId());
	    
	    if(jobFinished)
		{
	    	ComplianceJob complianceJob = dbComplianceJobsManager.getComplianceJobWithoutItems(0, complianceJobHistory.getComplianceJobId());
			// A missing job or one without a notification ID sends nothing.
			if(complianceJob != null && complianceJob.getNotificationId() > 0)
			{
				complianceJob.setItemsInComplianceJob(dbComplianceJobsManager.getItemsInComplianceJob(0, complianceJobHistory.getComplianceJobId()));
				List<ComplianceHistoryForReport> histories = dbComplianceJobsManager.getAllComplianceHistoriesForReportByJobId(0, complianceJobHistory.getComplianceJobId());
				// Report data is nested compliance name, then category, then signature, then
				// device ID to its history row.
				Map<String,Map<String,Map<String,Map<Integer,ComplianceHistoryForReport>>>> complianceDataForReportMapping = new HashMap<String,Map<String,Map<String,Map<Integer,ComplianceHistoryForReport>>>>();
				
				for(ComplianceHistoryForReport history : histories)
				{
					// Rows without a compliance name, a category name or a positive device ID are
					// left out; a null signature name is still accepted as a map key.
					if(history != null && history.getComplianceName() != null && !"".equals(history.getComplianceName()) &&
					  history.getDeviceId() > 0 && history.getCategoryName() != null && !"".equals(history.getCategoryName()))
					{
						Map<String, Map<String, Map<Integer, ComplianceHistoryForReport>>> complianceData = complianceDataForReportMapping.get(history.getComplianceName());
						
						if(complianceData != null)
						{
							Map<String, Map<Integer, ComplianceHistoryForReport>> categoryData = complianceData.get(history.getCategoryName());
							
							if(categoryData != null)
							{
								Map<Integer, ComplianceHistoryForReport> signatureData = categoryData.get(history.getSignatureName());
								
								if(signatureData != null)
								{
									// A later row for the same device and signature replaces the
									// earlier one.
									signatureData.put(history.getDeviceId(), history);
								}
								else
								{
									Map<Integer, ComplianceHistoryForReport> newSignatureData = new HashMap<Integer, ComplianceHistoryForReport>();
									newSignatureData.put(history.getDeviceId(), history);
									categoryData.put(history.getSignatureName(), newSignatureData);
								}
							}
							else
							{
								Map<String, Map<Integer, ComplianceHistoryForReport>> newCategoryData = new HashMap<String, Map<Integer, ComplianceHistoryForReport>>();
								Map<Integer, ComplianceHistoryForReport> newSignatureData = new HashMap<Integer, ComplianceHistoryForReport>();
								newSignatureData.put(history.getDeviceId(), history);
								newCategoryData.put(history.getSignatureName(), newSignatureData);
								complianceData.put(history.getCategoryName(), newCategoryData);
							}
						}
						else
						{
							Map<String, Map<String, Map<Integer, ComplianceHistoryForReport>>> newComplianceData = new HashMap<String, Map<String,Map<Integer,ComplianceHistoryForReport>>>();
							Map<String, Map<Integer, ComplianceHistoryForReport>> newCategoryData = new HashMap<String, Map<Integer, ComplianceHistoryForReport>>();
							Map<Integer, ComplianceHistoryForReport> newSignatureData = new HashMap<Integer, ComplianceHistoryForReport>();
							newSignatureData.put(history.getDeviceId(), history);
							newCategoryData.put(history.getSignatureName(), newSignatureData);
							newComplianceData.put(history.getCategoryName(), newCategoryData);
							complianceDataForReportMapping.put(history.getComplianceName(), newComplianceData);
						}
					}	
				}
				
				// Email goes first; the other channels follow from the same report map.
				emailManager.sendAfterComplianceJob(complianceJob, complianceDataForReportMapping);
				sendSyslogAndSNMPAndHTTPNotification(complianceJob, complianceJobHistory, complianceDataForReportMapping);
			}
		}
	}

	/**
	 * For called from the backup/task sender/ will handle the SNMP/Syslog/HTTP/alert senders 
	 * @param backupJob
	 * @param backupJobHistory
	 * @param deviceHistoryMap
	 * @param taskId
	 */
	protected void sendNotificationNeeded(BackupJob backupJob, BackupJobHistory backupJobHistory, Map<Integer, DeviceHistory> deviceHistoryMap, int taskId) {
		logger.debug("Starting method sendNotificationNeeded");
		boolean sendSyslog = false;
		boolean sendSnmp = false;
		boolean sendHttp = false;
		boolean sendAlert = false;
		// The notification manager is looked up from the application context on each call; null
		// ends the method with no channel sent.
		NotificationManager notificationManager = (NotificationManager) BackBoxSpringController.appContext.getBean("notificationManager");
		if(notificationManager == null){
			return;
		}
		Notification notification = null;
		try{
			// A lookup failure leaves the notification null, so every channel flag stays false and
			// nothing is sent.
			notification = notificationManager.getNotificationById(0,backupJob.getNOTIFICATION_ID());
		}catch(Exception e){
			logger.error("",e);
		}
		if(notification != null){
			if(notification.getSYSLOG()){
				sendSyslog = true;
			}
			if(notification.getSNMP()){
				sendSnmp = true;
			}
			if(notification.getHTTP()){
				sendHttp = true;
			}
			if(notification.getALERTS()){
				sendAlert = true;
			}
		}
		logger.debug("Send SNMP = " + sendSnmp + " Send Syslog = " + sendSyslog + " Send Alert = " + sendAlert + " Send Http = " + sendHttp);
		// Each enabled channel is sent independently; a failure inside one is logged there and
		// does not stop the next.
		if (sendSyslog) {
			sendSyslog(backupJob, deviceHistoryMap);
		}
		if (sendSnmp) {
			sendSnmp(backupJob, deviceHistoryMap);
		}
		if(sendHttp){
			sendHttp(backupJob, deviceHistoryMap);
		}
		if(sendAlert){
			sendAlert(notification, backupJob,backupJobHistory, taskId);
		}
	}

	/**
	 * Syslog, SNMP and alerts are sent per category of each compliance, while HTTP builds one
	 * message per compliance.
	 */
	protected void sendSyslogAndSNMPAndHTTPNotification(ComplianceJob complianceJob, ComplianceJobHistory complianceJobHistory, Map<String, Map<String, Map<String, Map<Integer, ComplianceHistoryForReport>>>> dataMap) throws Exception
	{
		logger.debug("Starting method sendSyslogAndSNMPNotification");
		boolean sendSyslog = false;
		boolean sendSnmp = false;
		boolean sendHttp = false;
		boolean sendAlert = false;
		Notification notification = null;
		try{
			NotificationManager notificationsManager = (NotificationManager) BackBoxSpringController.appContext.getBean("notificationManager");
			// Any failure finding the notification leaves it null, so every channel stays
			// disabled.
			notification = notificationsManager.getNotificationById(0,complianceJob.getNotificationId());
		}
		catch(Exception e)
		{
			logger.error("",e);
		}
		
		if(notification != null)
		{
			if(notification.getSYSLOG())
			{
				sendSyslog = true;
			}
			
			if(notification.getSNMP())
			{
				sendSnmp = true;
			}
			
			if(notification.getHTTP())
			{
				sendHttp = true;
			}
			
			if(notification.getALERTS())
			{
				sendAlert = true;
			}
		}
		
		logger.debug("Send SNMP = " + sendSnmp + " Send Syslog = " + sendSyslog + " Send Alert = " + sendAlert + " Send Http = " + sendHttp);
		
		if (sendSyslog) 
		{
			for(String compliance : dataMap.keySet())
			{
				Map<String, Map<String, Map<Integer, ComplianceHistoryForReport>>> complianceData = dataMap.get(compliance);
				
				for(String category : complianceData.keySet())
					sendComplianceSyslog(complianceData.get(category));
			}
		}
		

		if (sendSnmp) 
		{
			for(String compliance : dataMap.keySet())
			{
				Map<String, Map<String, Map<Integer, ComplianceHistoryForReport>>> complianceData = dataMap.get(compliance);
				
				for(String category : complianceData.keySet())
					sendComplianceSNMP(complianceData.get(category));
			}
		}
		
		if(sendHttp)
		{
			for(String compliance : dataMap.keySet())
			{
				// One HTTP message per compliance, covering all its categories and signatures.
				sendComplianceHttp(compliance,dataMap.get(compliance), complianceJob.getSiteId());
			}
		}
		
		if(sendAlert)
		{
			for(String compliance : dataMap.keySet())
			{
				Map<String, Map<String, Map<Integer, ComplianceHistoryForReport>>> complianceData = dataMap.get(compliance);
				
				for(String category : complianceData.keySet())
					sendAlertForCompliance(notification, complianceJob, complianceData.get(category));
			}
		}
	}
	
	/**
	 * Will give the alerts notification  
	 * @param notification
	 * @param backupJob
	 * @param backupJobHistory
	 * @param taskId 
	 */
	private void sendAlert(Notification notification, BackupJob backupJob,BackupJobHistory backupJobHistory,int taskId) {
		// Any missing input means no alert.
		if(notification==null || backupJob==null || backupJobHistory==null){
			return;
		}
		
		if(notificationAlertsManager == null){
			notificationAlertsManager = (NotificationAlertsManager) BackBoxSpringController.appContext.getBean("notificationAlertsManager");
			if(notificationAlertsManager == null){
				return;
			}
		}
		
		// Also fetched from the application context; if it is missing no alert is raised.
		IDBNotification dbNotificationManager = (IDBNotification) BackBoxSpringController.appContext.getBean("dbNotificationManager");
		if(dbNotificationManager == null){
			return;
		}
		List<NotificationUser> notificationUsers = null;
		try {
			notificationUsers = dbNotificationManager.selectAll_inNotification_Users(0,notification.getID());
		} catch (SQLException sqle){
			logger.error("",sqle);
		}
		// A failed user lookup is logged and leaves the list null, which ends the method.
		if(notificationUsers == null){
			return;
		}
		for (NotificationUser user : notificationUsers) {
			if(user==null){
				continue;
			}
			try {
				// Example: backup job "Nightly" without a task gives "Backup job 'Nightly'
				// finished "; a task run gives "Task job 'Nightly': <task name> finished ". A null
				// job status is reported as SUCCESS, otherwise upper-cased; a failure for one user
				// is logged and the next user is still handled.
				notificationAlertsManager.addNotificationAlert(user.getUSER_ID(), backupJob.getSITE_ID(),backupJob.getType() == JobTypeEnum.BACKUP ? "BACKUP" : "TASK", backupJob.getBACKUP_JOB_ID(), (backupJob.getType() == JobTypeEnum.BACKUP ? "Backup" : "Task") + " job '" + backupJob.getNAME() + ((taskId > 0) ? "': "+taskManager.selectTaskById(taskId).getName() : "'") +" finished ", backupJobHistory.getSTATUSREASON() , backupJobHistory.getSTATUS() == null ? "SUCCESS" : backupJobHistory.getSTATUS().toUpperCase());
			}catch(Exception e){
				logger.error("",e);
			}
		}
	}
	
	private void sendAlertForCompliance(Notification notification, ComplianceJob complianceJob,	Map<String, Map<Integer, ComplianceHistoryForReport>> dataMap)
	{
		if(notification==null || complianceJob==null || dataMap==null)
		{
			return;
		}
		
		if(notificationAlertsManager == null)
		{
			notificationAlertsManager = (NotificationAlertsManager) BackBoxSpringController.appContext.getBean("notificationAlertsManager");
			
			if(notificationAlertsManager == null)
			{
				return;
			}
		}
		
		// Each signature in the category counts as one section and is classified by its worst
		// device status.
		int successSections = 0;
		int suspectSections = 0;
		int failureSections = 0;
		
		for(String section : dataMap.keySet())
		{
			Map<Integer, ComplianceHistoryForReport> deviceMap = dataMap.get(section);
			int successDevices = 0;
			int suspectDevices = 0;
			int failureDevices = 0;
			
			for(Integer history : deviceMap.keySet())
			{
				ComplianceHistoryForReport currHistory = deviceMap.get(history);
				
				if("SUCCESS".equals(currHistory.getStatus()))
					successDevices++;
				else if("SUSPECT".equals(currHistory.getStatus()))
					suspectDevices++;
				else if("FAILURE".equals(currHistory.getStatus()))
					failureDevices++;
			}
			
			// Example: devices FAILURE, SUCCESS make a failed section; SUSPECT, SUCCESS a suspect
			// one; a section whose rows have none of the three statuses is counted nowhere.
			if(failureDevices > 0)
				failureSections++;
			else if(suspectDevices > 0)
				suspectSections++;
			else if(successDevices > 0)
				successSections++;
		}
		
		IDBNotification dbNotificationManager = (IDBNotification) BackBoxSpringController.appContext.getBean("dbNotificationManager");
		
		if(dbNotificationManager == null)
		{
			return;
		}
		
		List<NotificationUser> notificationUsers = null;
		
		try 
		{
			notificationUsers = dbNotificationManager.selectAll_inNotification_Users(0,notification.getID());
		} 
		catch (SQLException sqle)
		{
			logger.error("",sqle);
		}
		
		if(notificationUsers == null)
		{
			return;
		}
		
		for (NotificationUser user : notificationUsers) 
		{
			if(user==null)
			{
				continue;
			}
			
			try 
			{
				// Example: 1 successful, 0 suspect and 2 failed sections give "1 successful
				// section, 0 suspect sections, 2 failed sections" with status FAILURE.
				notificationAlertsManager.addNotificationAlert(user.getUSER_ID(), complianceJob.getSiteId(), "COMPLIANCE", 
						complianceJob.getJobId(), "Compliance job '" + complianceJob.getName() + "' finished",
						(successSections + " successful section" + (successSections != 1 ? "s" : "") + ", "
								+ suspectSections + " suspect section" + (suspectSections != 1 ? "s" : "") + ", " 
								+ failureSections + " failed section" + (failureSections != 1 ? "s" : "")),
						failureSections > 0 ? "FAILURE" : (suspectSections > 0 ? "SUSPECT" : "SUCCESS"));
			}
			catch(Exception e)
			{
				logger.error("",e);
			}
		}
	}

	/**
	 * Sends the HTTP notification of the backup job
	 * @param backupJob
	 * @param deviceHistoryMap
	 */
	private void sendHttp(BackupJob backupJob, Map<Integer, DeviceHistory> deviceHistoryMap) {
		logger.debug("Starting method sendHttp");
		String httpMessage ="";
		// Job types other than task and backup get no header line.
		if (JobTypeEnum.TASK == backupJob.getType()) {
			httpMessage = "BackBox Task: " + backupJob.getNAME() + "\n";
		}else if (JobTypeEnum.BACKUP == backupJob.getType()){
			httpMessage = "BackBox Backup: " + backupJob.getNAME() + "\n";
		}
		try{
			BackupJobManager jobManager = (BackupJobManager) BackBoxSpringController.appContext.getBean("backupJobManager");
			List<Items_IN_BackupJob> items = jobManager.get_IN_BackupJob_Items(0,backupJob.getBACKUP_JOB_ID());
			List<Integer> deviceIds = new ArrayList<Integer>();
			for (Items_IN_BackupJob item : items){
				// Item type 1 is expanded to the devices of that group; every other item ID is
				// taken as a device ID. A failed group lookup is logged and that group is left
				// out.
				if (item.getITEM_TYPE() == 1){
					try{
						List<DeviceToShow> devices = dbGroupManager.SelectInGroupDevices(0,item.getITEM_ID());
						for (DeviceToShow d : devices){
							deviceIds.add(d.getDEVICE_ID());
						}
					}catch (SQLException e){
						logger.error(e);
					}
				}
				else deviceIds.add(item.getITEM_ID());
			}
			List<DeviceToShow> deviceToShows = dbDeviceManager.selectAllToShow(deviceIds,0);
			if(deviceToShows!= null){
				DeviceHistory deviceHistory;
				for(DeviceToShow deviceToShow : deviceToShows){
					// Devices of the job with no history row in this run are left out of the
					// message.
					deviceHistory = deviceHistoryMap.get(deviceToShow.getDEVICE_ID());
					if(deviceHistory!=null){
						// A change is reported whenever the previous-backup bit (0x01) of isDiffer
						// is set, whatever the other bits.
						if ((deviceHistory.getIsDiffer() & 0x01) == 0x01 && !"FAILURE".equals(deviceHistory.getSTATUS())){
							deviceToShow.setConfigurationChanged(("Yes"));
						}
						else{
							deviceToShow.setConfigurationChanged(("No"));
						}
					}
					else{
						// no history for this device in this run
						continue;
					}
					// Example line: "Device: sw1, host1, SUCCESS,  Configuration changed: No",
					// with the status reason inserted before it when not empty.
					httpMessage += "Device: "+deviceToShow.getDEVICE_NAME()+", "+deviceToShow.getHOST()+", "+deviceHistory.getSTATUS()+", ";
					if(deviceHistory.getSTATUSREASON()!= null && !deviceHistory.getSTATUSREASON().isEmpty())
						httpMessage += deviceHistory.getSTATUSREASON()+", ";
					httpMessage += " Configuration changed: " + deviceToShow.getConfigurationChanged()+"\n";
				}
				// One HTTP message for the whole job, sent even when no device line was added.
				alertsManager.sendHttp(httpMessage,backupJob.getSITE_ID());
			}
		}catch(Exception e){
			logger.error("sendHttp",e);
			logger.error("", e);
		}
		
	}

	/**
	 *Will handle the SNMP sender the job results 
	 * @param backupJob
	 * @param deviceHistoryMap
	 */
	private void sendSnmp(BackupJob backupJob, Map<Integer, DeviceHistory> deviceHistoryMap) {
		logger.debug("Starting method sendSnmp");
		// Only task jobs get a job name prefix; backup jobs send just the device details.
		String snmpMessagePrefix = "";
		if (JobTypeEnum.TASK == backupJob.getType()) {
			snmpMessagePrefix = "BackBox Task: " + backupJob.getNAME()+ " - ";
		}
		try {
			BackupJobManager jobManager = (BackupJobManager) BackBoxSpringController.appContext.getBean("backupJobManager");
			List<Items_IN_BackupJob> items = jobManager.get_IN_BackupJob_Items(0,backupJob.getBACKUP_JOB_ID());	
			List<Integer> deviceIds = new ArrayList<Integer>();
			for (int i=0; i<items.size(); i++) 
			{
				if (items.get(i).getITEM_TYPE() == 1) 
				{
					try 
					{
						List<DeviceToShow> devices = dbGroupManager.SelectInGroupDevices(0,items.get(i).getITEM_ID());
						for (DeviceToShow d : devices) 
						{
							deviceIds.add(d.getDEVICE_ID());
						}
					} catch (SQLException e) 
					{
						logger.error(e);
					}
				} 
				else 
					deviceIds.add(items.get(i).getITEM_ID());
			}
			
			List<DeviceToShow> deviceToShows = dbDeviceManager.selectAllToShow(deviceIds,0);
			if(deviceToShows!= null){
				DeviceHistory deviceHistory;
				for(DeviceToShow deviceToShow : deviceToShows)
				{
					deviceHistory = deviceHistoryMap.get(deviceToShow.getDEVICE_ID());
					if(deviceHistory!=null)
					{
						// Same rule as sendHttp: bit 0x01 set on a row that did not fail reports
						// the configuration as changed.
						if ((deviceHistory.getIsDiffer() & 0x01) == 0x01 && !"FAILURE".equals(deviceHistory.getSTATUS()))
							deviceToShow.setConfigurationChanged(("Yes"));
						else
							deviceToShow.setConfigurationChanged(("No"));
					}
					else
						// no history for this device in this run
						continue;
					// One SNMP message per device with a history row in this run.
					snmpSender.sendSnmp(snmpMessagePrefix + "Device: "+deviceToShow.getDEVICE_NAME()+" "+deviceToShow.getHOST()+" "+deviceHistory.getSTATUS()+" "
							+ deviceHistory.getSTATUSREASON() + " Configuration changed: "
							+ deviceToShow.getConfigurationChanged());
				}
			}
		} 
		catch (Exception e) 
		{
			logger.error("sand Snmp", e);
			logger.error("", e);
		}
	}

	/**
	 * Helper method for creating the SYSLOG part for existed backup job
	 * @param backupJob
	 * @param deviceHistoryMap
	 */
	private void sendSyslog(BackupJob backupJob, Map<Integer, DeviceHistory> deviceHistoryMap) {
		BackupJobManager jobManager = (BackupJobManager) BackBoxSpringController.appContext.getBean("backupJobManager");
		// Backup jobs use a fixed prefix; task jobs add the job name.
		String syslogMessagePrefix = "BackBox - ";
		if (JobTypeEnum.TASK == backupJob.getType()) {
			syslogMessagePrefix = "BackBox Task: " + backupJob.getNAME()+ " - Device: ";
		}
		
		try {
			List<Items_IN_BackupJob> items = jobManager.get_IN_BackupJob_Items(0,backupJob.getBACKUP_JOB_ID());
			
			List<Integer> deviceIds = new ArrayList<Integer>();
			// Messages go to this named log4j logger, so where they end up depends on the logging
			// configuration.
			Logger sysLogger = Logger.getLogger("com.dornerel.backbox.core.logger.SysLogger");
			
			for (int i=0; i<items.size(); i++) {
				if (items.get(i).getITEM_TYPE() == 1) {
					try {
						List<DeviceToShow> devices = dbGroupManager.SelectInGroupDevices(0,items.get(i).getITEM_ID());
						for (DeviceToShow d : devices) {
							deviceIds.add(d.getDEVICE_ID());
						}
					} catch (SQLException e) {
						logger.error(e);				
					}
				} else 
					deviceIds.add(items.get(i).getITEM_ID());
			}
			
			List<DeviceToShow> deviceToShows = dbDeviceManager.selectAllToShow(deviceIds,0);
			if(deviceToShows!= null)
			{
				DeviceHistory deviceHistory;
				for(DeviceToShow deviceToShow : deviceToShows)
				{
					deviceHistory = deviceHistoryMap.get(deviceToShow.getDEVICE_ID());
					if(deviceHistory!=null)
					{
						if ((deviceHistory.getIsDiffer() & 0x01) == 0x01 && !"FAILURE".equals(deviceHistory.getSTATUS()))
							deviceToShow.setConfigurationChanged(("Yes"));
						else
							deviceToShow.setConfigurationChanged(("No"));
					}
					else
						// no history for this device in this run
						continue;
					
					String message = syslogMessagePrefix + " Device: " + deviceToShow.getDEVICE_NAME() + " IP: "  + deviceToShow.getHOST(); 
					
					// The site is added only when the device has a non-empty site name.
					if(deviceToShow.getSITE_NAME() != null && !deviceToShow.getSITE_NAME().isEmpty() ){
						message += " Site: " + deviceToShow.getSITE_NAME();
					}
					
					message += " Status: " + deviceHistory.getSTATUS()  + " Reason: " + deviceHistory.getSTATUSREASON() + " Configuration changed: " + deviceToShow.getConfigurationChanged();

					// One syslog line per device with a history row in this run.
					sendToSysLog(message,sysLogger);
				}
			}
		} 
		catch (Exception e) 
		{
			logger.error("", e);
		}
	}
	
	/**
	 * Helper method for creating the SYSLOG part for existed compliance job
	 * @param dataMap
	 */
	private void sendComplianceSyslog(Map<String, Map<Integer, ComplianceHistoryForReport>> dataMap) {
		if(dataMap != null){
			for(String signature : dataMap.keySet()){
				Map<Integer, ComplianceHistoryForReport> historyData = dataMap.get(signature);
				if(historyData != null){
					for(Integer device : historyData.keySet())
					{
						ComplianceHistoryForReport history = historyData.get(device);
						
						if(history != null)
						{
							// One syslog line per device and signature, naming compliance,
							// category and signature.
							String message = "BackBox Compliance: " + history.getComplianceName() + " , Category: " + history.getCategoryName() + " , Signature: " + history.getSignatureName()  + " - Device: " + history.getDeviceName() + " IP: "  + history.getHost(); 
							
							if(history.getSiteName() != null && !history.getSiteName().isEmpty() )
							{
								message += " Site: " + history.getSiteName();
							}
							
							message += " Status: " + history.getStatus()  + " Reason: " + history.getStatusReason();

							sendToSysLog(message,Logger.getLogger("com.dornerel.backbox.core.logger.SysLogger"));
						}
					}
				}
			}
		}
		
	}

	/**
	 *Will handle the SNMP sender the compliance job results 
	 * @param dataMap
	 * @throws Exception
	 */
	private void sendComplianceSNMP(Map<String, Map<Integer, ComplianceHistoryForReport>> dataMap) throws Exception 
	{
		if(dataMap != null)
		{
			for(String category : dataMap.keySet())
			{
				Map<Integer, ComplianceHistoryForReport> historyData = dataMap.get(category);
				
				if(historyData != null)
				{
					for(Integer device : historyData.keySet())
					{
						ComplianceHistoryForReport history = historyData.get(device);
						
						// One SNMP message per device and signature; null history entries are
						// skipped.
						if(history != null)
							snmpSender.sendSnmp("BackBox Compliance: " + history.getComplianceName() + " , Category: " + history.getCategoryName() + " , Signature: " + history.getSignatureName() + " - Device: "+history.getDeviceName()+" "+history.getHost()+" "+history.getStatus()+" "+history.getStatusReason());	
					}
				}
			}
		}
	}

	/**
	 * Will give the http creation of all compliance job report data
	 * @param compliance
	 * @param complianceData
	 * @param complianceJobSiteId
	 * @throws Exception 
	 */
	private void sendComplianceHttp(String compliance, Map<String, Map<String, Map<Integer, ComplianceHistoryForReport>>> complianceData, int complianceJobSiteId) throws Exception 
	{
		String message ="";
		
		if(complianceData != null)
		{
			// Lines follow the map nesting: compliance header, then each category, each signature
			// and each device result.
			message += "BackBox Compliance: " + compliance + "\n";
			
			for(String category : complianceData.keySet())
			{
				Map<String, Map<Integer, ComplianceHistoryForReport>> categoryData = complianceData.get(category);
				
				if(categoryData != null)
				{
					message += "Category: " + category + "\n";
					
					for(String signature : categoryData.keySet())
					{
						Map<Integer, ComplianceHistoryForReport> signatureData = categoryData.get(signature);
						
						if(signatureData != null)
						{
							message += "Signature: " + signature + "\n";
							
							for(Integer deviceHistory : signatureData.keySet())
							{
								ComplianceHistoryForReport deviceData = signatureData.get(deviceHistory);
								
								if(deviceData != null)
								{
									message += "Device: " + deviceData.getDeviceName() + ", " + deviceData.getHost() + ", " + deviceData.getStatus();
									
									if(deviceData.getStatusReason() != null && !deviceData.getStatusReason().isEmpty())
										message += ", " + deviceData.getStatusReason();
								}
							}
						}
					}
				}
			}
		}
		
		// A null compliance map leaves the message empty, and nothing is sent.
		if(!message.isEmpty())
		{
			alertsManager.sendHttp(message,complianceJobSiteId);
		}
	}
	
	private void sendToSysLog(String message, Logger sysLogger) {
            // Sent at info level, so the logger's level must allow info for the line to be
            // written.
            sysLogger.info(message);
	}
	
	protected OperatingSystem getOperatingSystemInstance() {
		// A new instance per call; each caller reads getListResult from the same instance it ran
		// the command on. Protected so a subclass can supply another implementation.
		return new OperatingSystem();
	}

	/**
	 * @return the BACKUP_PATH
	 */
	protected String getBackupPath() {

		// Callers append device ID and folder names directly, so the value ends with a separator.
		String path = BACKUP_PATH;
		
		return path;
	}
	
	/**
	 * @return the TEMP_FOLDER
	 */
	protected String getTempFolderPath() {

		String path = TEMP_FOLDER;
		
		return path;
	}
	
	
	/**
	 * Check all the backup files of two backups - if identical return true otherwise return false
	 * @param currentBackupHistory The Device History Object of the current backup
	 * @param previuousBackupHistory The Device History Object of the previous backup
	 */
	public boolean ifBackupsAreIdentical(Device device, DeviceHistory currentBackupHistory,	DeviceHistory previuousBackupHistory, String folderType, String diffType, boolean isSendDiffFiles ) throws Exception {
		// Starts true; a missing previous file, a reported difference or a compare error sets it
		// false, while skipped files leave it unchanged.
		boolean isIdentical = true;
		OperatingSystem os = getOperatingSystemInstance();
		// The configured date format has slashes turned to dashes, spaces removed and DD lowered.
		// Example: "DD/MM/yyyy" becomes "dd-MM-yyyy", then " HH:mm:ss " is appended.
		String dateFormatString = (TimeAndDateManager.getDateEntry().getDATE_FORMAT().replaceAll("/", "-").replaceAll(" ", "")).replace("DD", "dd");
		DateFormat dateFormat = new SimpleDateFormat(dateFormatString + " HH:mm:ss ");
		// One timestamp serves the whole run, so every trail line shows the same time and all
		// temporary names share one number.
		Date date = new Date();
		// objects for handling the trail file creation.
		String trailLogFileName = getBackupPath()+currentBackupHistory.getDEVICE_ID()+"/"+folderType+"_"+currentBackupHistory.getID()+"/logs/trail_"+currentBackupHistory.getID()+".log";
		
		// check if the logs directory exists - if not - create it.
		java.io.File logFile = new java.io.File(trailLogFileName);
		// Creates the logs folder so the trail file can be opened for appending.
		logFile.getParentFile().mkdirs();
		
		// open the trail file and write the first message.
		BufferedWriter output = new BufferedWriter(new FileWriter(trailLogFileName, true));
		try {
		output.write(dateFormat.format(date) + " Starting compare process\n");
		output.newLine();
		output.flush();
		
		List<OptionException> optionExceptionsList = folderManager.getOptionExceptionListByDevicesAndOptionsIds(new int[] {currentBackupHistory.getDEVICE_ID()},new int[] {currentBackupHistory.getOPTION_ID()});
		boolean isCurrentBackupEncrypted = currentBackupHistory.getIsEncrypted();
		boolean isPreviousBackupEncrypted = previuousBackupHistory.getIsEncrypted();
		Random rand = new Random();
		// Lists the current backup's folder; each file is then matched by name in the previous
		// backup's folder.
		List<FileEntry> currentBackup_filesList = folderManager.folderContent(getBackupPath(), currentBackupHistory.getDEVICE_ID(), currentBackupHistory.getID());
		
		String previousBackupFolder = getBackupPath() + previuousBackupHistory.getDEVICE_ID()+ "/"+folderType+"_" +previuousBackupHistory.getID()+"/";
		String compareSource = "";
		String compareDest = "";
		
		for(FileEntry particularFile : currentBackup_filesList)
		{
			if(particularFile == null)
				continue;
			try{
				
				String currentFileFullPath = particularFile.getFullPath();
		    	String previousFileFullPath = previousBackupFolder + particularFile.getFileName();
		    	// The same temporary names are reused for every file; the finally block below
		    	// deletes them after each file.
		    	compareSource = "/data/tmp/src_" + date.getTime();
		    	compareDest = "/data/tmp/dest_" + date.getTime();
		    	if (isCurrentBackupEncrypted && compareSource.endsWith("Nenc"))
						continue;
		    	
				
		    	
		    	// Size strings decide the skip. Example: any "GB" size or "6.2 MB" (6.2 > 5) is
		    	// logged as too large; "4.8 MB" or a KB size goes on to comparison.
		    	if((particularFile.getFileSize().indexOf("GB") > 0) || (particularFile.getFileSize().indexOf("MB") > 0 && Double.parseDouble(particularFile.getFileSize().replace(" MB", "")) > 5))
		    	{
					output.write(dateFormat.format(date) + " File too large for comparison: " + particularFile.getFullPath() + "\n");
					output.newLine();
					output.flush();
					continue;
		    			
		    	}

		    	// The random suffix names the decrypted temporary files.
		    	int random = rand.nextInt();
	    		String[] filesName = {currentFileFullPath, previousFileFullPath};

			    try {
			    	if(isCurrentBackupEncrypted && currentFileFullPath.endsWith(".enc")){
						output.write(dateFormat.format(date) + " Decrypting current backup file - "+ currentFileFullPath + "\n");
						output.newLine();
						output.flush();
						// The current file is decrypted with the current file-system key, and the
						// previous one with the key for the previous backup's end timestamp.
						enc.decryptFileAES256(currentFileFullPath, "/data/tmp/currentDecryptedFile_" + random, KeyStoreManager.getKeyStore().getFileSystemEncryptionKey());
						compareSource = "/data/tmp/currentDecryptedFile_" + random;
			    	}else{
			    		FileUtils.copyFile(new java.io.File(currentFileFullPath), new java.io.File(compareSource));
			    	}
			    	
			    	java.io.File previousBackupFile = new java.io.File(previousFileFullPath);
					if(previousBackupFile.exists() && isPreviousBackupEncrypted && previousFileFullPath.endsWith(".enc")){
						output.write(dateFormat.format(date) + "Decrypting previous backup file - "+previousFileFullPath+"\n");
						output.newLine();
						output.flush();
			    		
						enc.decryptFileAES256(previousFileFullPath, "/data/tmp/previousDecryptedFile_" + random, KeyStoreManager.getKeyStore().getFileSystemEncryptionKey(previuousBackupHistory.getENDTIMESTAMP()));
						compareDest = "/data/tmp/previousDecryptedFile_" + random;
					}else if(previousBackupFile.exists()){
						FileUtils.copyFile(new java.io.File(previousFileFullPath), new java.io.File(compareDest));
					}
			    	output.write(dateFormat.format(date) + " Done \n");
					output.newLine();
					output.flush();
		    	}catch(FileNotFoundException fnfe){
		    		output.write(dateFormat.format(date) + fnfe.toString() +"\n");
		    		output.newLine();
					output.flush();
		    		logger.error("File not found",fnfe);
		    		continue;
		    	}catch(IOException e){
		    		logger.error("File write failed", e);
		    		continue;
		    	}catch(Exception e){
		    		output.write(dateFormat.format(date) + " File Decryption failed\n");
		    		output.newLine();
					output.flush();
		    		logger.error("File Decryption failed", e);
		    		continue;
		    	}
		    	if(!new java.io.File(compareDest).exists()){
		    		isIdentical = false;
		    		continue;
		    	}
		    	// Binary files are not compared and do not affect the result.
		    	if(com.dornerel.backbox.commons.FileUtils.isBinaryFile(new java.io.File(compareSource)))
		    		continue;
		    		
		    	java.io.File curFile = new java.io.File(compareSource);
		    	java.io.File prevFile = new java.io.File(compareDest);
		    	
		    	// 5120 * 1024 = 5,242,880 bytes; a larger temporary copy on either side is skipped
		    	// with a trail log entry.
		    	if (curFile.exists() && curFile.length() > 5120 * 1024){
		    		logger.debug("Source file to large for comparison: " + compareDest);
		    		output.write(dateFormat.format(date) + " File too large for comparison: " + particularFile.getFullPath() + "\n");
		    		output.newLine();
					output.flush();
		    		if(compareSource.startsWith("/tmp/currentDecryptedFile_") && curFile.exists())
	    				curFile.delete();
		    		continue;
		    	}
		    	else if (prevFile.exists() && prevFile.length() > 5120 * 1024)
		    	{
		    		logger.debug("Destination file to large for comparison: " + compareDest);
		    		output.write(dateFormat.format(date) + " File too large for comparison: " + particularFile.getFullPath() + "\n");
		    		output.newLine();
					output.flush();
					if(compareDest.startsWith("/tmp/previousDecryptedFile_") && prevFile.exists())
						prevFile.delete(); 
		    		continue;
		    	}
				

		    	output.write(dateFormat.format(date) + " Comparing " + filesName[0] + " VS " + filesName[1] + " ..." + "\n");
				output.newLine();
				output.flush();
				
				// The script receives both temporary files and the run's timestamp, and its output
				// lines are read back from the same OperatingSystem instance.
				os.runCommand("/backbox/default/scripts/compareScript.sh \"" + compareSource + "\" \"" + compareDest + "\" " + date.getTime());
				
				List<String> differencesBetwwenBackupFiles = os.getListResult();
					
				output.write(dateFormat.format(date) + " Done \n");
		    	output.newLine();
		    	output.flush();
				
	    		if(compareSource.startsWith("/tmp/currentDecryptedFile_") && curFile.exists())
    				curFile.delete();
	    		if(compareDest.startsWith("/tmp/previousDecryptedFile_") && prevFile.exists())
    				prevFile.delete();
    			
		    	// No output means identical; any output is taken as the longest line length needed
		    	// for the exception-aware compare.
		    	if(differencesBetwwenBackupFiles != null && differencesBetwwenBackupFiles.size() != 0){	
		    		output.write(dateFormat.format(date) + " Looking for compare exceptions..." + "\n");
		    		output.newLine();
					output.flush();
					
					String maxlineLengthTmp = "";
					for (String s : differencesBetwwenBackupFiles) {
						if(!s.isEmpty())
							maxlineLengthTmp += s;
					}
				
					maxlineLengthTmp = maxlineLengthTmp.replace(" ", "");
					// Example: output lines "120" and "" join to "120", giving 120; output that is
					// not a number throws out of the method.
					int maxLineLength = Integer.valueOf(maxlineLengthTmp);
					CompareLogic compLogic = new CompareLogic();
					
					try {
						compLogic.setOptionExceptionList(optionExceptionsList);
						// Writes its result under the run's timestamp and returns false only when
						// differences remain after the option exceptions are applied.
						boolean compareResult = compLogic.automaticCompare(maxLineLength,"/data/tmp/compareResult_" + date.getTime());
						if(compareResult==false){
				    		output.write(dateFormat.format(date) + " Backups are not identical.\n");
				    		output.newLine();
							output.flush();
							
							if (isSendDiffFiles) {
								// The same entry is passed as both files, so the diff name carries
								// only the one file name.
								createBackupDiffFiles(device, particularFile, particularFile, currentBackupHistory, previuousBackupHistory.getID(), previousFileFullPath, currentFileFullPath, diffType);
							}
							
							isIdentical = false;
						}
					} catch (Exception e) {
				    	logger.error("",e);
				    	output.write(dateFormat.format(date) + " An error occured during the compare process." + "\n");
	
						output.flush();
						isIdentical = false;
					}
			 	}
		    	else{
		    		output.write(dateFormat.format(date) + " Files are identical\n");
		    		output.newLine();
		    	}
		    }
			finally{
				// Temporary copies are removed after every file, including skipped ones.
				java.io.File src = new java.io.File(compareSource);
				if (src.exists()) {
		    		src.delete();
		    	}
				java.io.File dest = new java.io.File(compareDest);
				if (dest.exists()) {
					dest.delete();
				}
			}
		}
	
		output.write(dateFormat.format(date) + " Backups are identical\n");
		output.newLine();
		output.flush();
		return isIdentical;
		} finally {
			// The trail file is closed even when an exception leaves the loop.
			output.close();
		}
	}	
	
	
	/**
	 * Check the running-config and startup-config files of a backup - if identical return true otherwise return false
	 * @param currentBackupHistory The Device History Object of the current backup
	 */
	public boolean ifStartupRunningConfigIdentical(Device device, DeviceHistory currentBackupHistory, String folderType, String diffType, boolean isSendDiffFiles ) throws Exception
	{
		// Both configs come from the same backup, so one encryption flag and one key apply to
		// both.
		boolean isCurrentBackupEncrypted = currentBackupHistory.getIsEncrypted();
		OperatingSystem os = getOperatingSystemInstance();
		Random rand = new Random();
		int random = rand.nextInt();
		
		String dateFormatString = (TimeAndDateManager.getDateEntry().getDATE_FORMAT().replaceAll("/", "-").replaceAll(" ", "")).replace("DD", "dd");
		DateFormat dateFormat = new SimpleDateFormat(dateFormatString + " HH:mm:ss ");
		Date date = new Date();
		
		
		List<OptionException> optionExceptionsList = folderManager.getOptionExceptionListByDevicesAndOptionsIds(new int[] {currentBackupHistory.getDEVICE_ID()},new int[] {currentBackupHistory.getOPTION_ID()});
		
		// Replaced by the decrypted file names when the config files are encrypted.
		String compareSource = "/data/tmp/src_" + date.getTime();
    	String compareDest = "/data/tmp/dest_" + date.getTime();
		String trailLogFileName = getBackupPath()+currentBackupHistory.getDEVICE_ID()+"/"+folderType+"_"+currentBackupHistory.getID()+"/logs/trail_"+currentBackupHistory.getID()+".log";
		
		// check if the logs directory exists - if not - create it.
		java.io.File logFile = new java.io.File(trailLogFileName);
		// Creates the logs folder before the trail file is opened.
		logFile.getParentFile().mkdirs();
		
		// open the trail file
		BufferedWriter output = null;
		output = new BufferedWriter(new FileWriter(trailLogFileName, true));
		
		try
		{
			output.write(dateFormat.format(date) + " Starting compare process for running-config vs. startup-config\n");
			output.newLine();
			output.flush();
			
			List<FileEntry> currentBackup_filesList = folderManager.folderContent(getBackupPath(), currentBackupHistory.getDEVICE_ID(), currentBackupHistory.getID());
			FileEntry runningConfig = null;
			FileEntry startupConfig = null;
			String runningConfigFileFullPath = "";
			String startupConfigFileFullPath = "";
			// Each config may be plain or ".enc"; if both forms are present the later entry in the
			// listing wins.
			for(FileEntry particularFile : currentBackup_filesList)
			{
				if("running-config.txt".equalsIgnoreCase(particularFile.getFileName()) || "running-config.txt.enc".equalsIgnoreCase(particularFile.getFileName())){
					runningConfig = particularFile;
				}
				if("startup-config.txt".equalsIgnoreCase(particularFile.getFileName()) || "startup-config.txt.enc".equalsIgnoreCase(particularFile.getFileName())){
					startupConfig = particularFile;
				}
			}
			if(runningConfig == null || startupConfig == null){
				// A backup without both configs reports no running vs startup difference; the
				// finally block still closes the trail file.
				return true;
			}else{
				runningConfigFileFullPath = runningConfig.getFullPath();
				startupConfigFileFullPath = startupConfig.getFullPath();
			}
			
		    
		    try 
		    {
		    	java.io.File runningConfigFile = new java.io.File(runningConfigFileFullPath);
		    	
		    	if(runningConfigFile.exists() && isCurrentBackupEncrypted && runningConfigFileFullPath.endsWith(".enc"))
		    	{
					output.write(dateFormat.format(date) + " Decrypting runningConfig backup file - "+ runningConfigFileFullPath + "\n");
					output.newLine();
					output.flush();
					
					// Decrypted with the current file-system key, since both files belong to this
					// backup.
					enc.decryptFileAES256(runningConfig.getFullPath(), "/data/tmp/srcDecryptedFile_" + random, KeyStoreManager.getKeyStore().getFileSystemEncryptionKey());
					compareSource = "/data/tmp/srcDecryptedFile_" + random;
		    	}
		    	else
		    	{
		    		FileUtils.copyFile(new java.io.File(runningConfigFileFullPath), new java.io.File(compareSource));
		    	}
		    	
		    	java.io.File startupConfigFile = new java.io.File(startupConfigFileFullPath);
		    	
		    	if(startupConfigFile.exists() && isCurrentBackupEncrypted && startupConfigFileFullPath.endsWith(".enc"))
		    	{
					output.write(dateFormat.format(date) + "Decrypting startupConfig backup file - "+startupConfigFileFullPath+"\n");
					output.newLine();
					output.flush();
		    		
					enc.decryptFileAES256(startupConfigFileFullPath, "/data/tmp/destDecryptedFile_" + random, KeyStoreManager.getKeyStore().getFileSystemEncryptionKey());
					compareDest = "/data/tmp/destDecryptedFile_" + random;
		    	}
		    	else
		    	{
		    		FileUtils.copyFile(new java.io.File(startupConfigFileFullPath), new java.io.File(compareDest));
		    	}
		    	
		    	
		    	output.write(dateFormat.format(date) + " Done \n");
				output.newLine();
				output.flush();
		    }
		    catch(FileNotFoundException fnfe)
		    {
		    	// A copy or decryption failure is logged and the compare below still runs with
		    	// whatever temporary files exist.
		    	output.write(dateFormat.format(date) + fnfe.toString() +"\n");
		    	output.newLine();
				output.flush();
		    	logger.error("File not found",fnfe);
		    }
		    catch(Exception e)
		    {
		    	output.write(dateFormat.format(date) + " File Decryption failed\n");
		    	output.newLine();
				output.flush();
		    	logger.error("File Decryption failed", e);
		    }
		    
		    java.io.File startupFile = new java.io.File(startupConfigFileFullPath);
	    	java.io.File runningFile = new java.io.File(runningConfigFileFullPath);
	    	
	    	// Sizes are measured on the original files, and an oversized file only adds a trail
	    	// line; the compare still runs.
	    	if (startupFile.exists() && startupFile.length() > 5120 * 1024)
	    	{	
	    		output.write(dateFormat.format(date) + " Startup configuration too large for comparison" + "\n");
	    		output.newLine();
				output.flush();
	    	}
	    	else if (runningFile.exists() && runningFile.length() > 5120 * 1024)
	    	{
	    		output.write(dateFormat.format(date) + " Running configuration too large for comparison" + "\n");
	    		output.newLine();
				output.flush();
	    	}
			
			String identical = "";
			List<String> differencesBetwwenBackupFiles = null;
			if(runningConfig == null || startupConfig == null){
				identical = "identical";
			}
			else
			{
				// Running config is the source and startup config the destination; the script's
				// output is read back as in ifBackupsAreIdentical.
				os.runCommand("/backbox/default/scripts/compareScript.sh \"" + compareSource + "\" \"" + compareDest + "\" " + date.getTime());

		    	differencesBetwwenBackupFiles = os.getListResult();
		    	if(differencesBetwwenBackupFiles == null || differencesBetwwenBackupFiles.size() == 0)
		    	{
		    		identical = "identical";
		    	}
			}
			
		   
			if ("identical".equalsIgnoreCase(identical)){
				output.write(dateFormat.format(date) + " Backups are identical\n");
				output.newLine();
				return true;
			}else{
				output.write(dateFormat.format(date) + " Looking for compare exceptions..." + "\n");
	    		output.newLine();
				output.flush();
				
				String maxlineLengthTmp = "";
				if(differencesBetwwenBackupFiles!=null){
					for (String s : differencesBetwwenBackupFiles) {
						if(!s.isEmpty())
							maxlineLengthTmp += s;
					}
				}
				
				maxlineLengthTmp = maxlineLengthTmp.replace(" ", "");
				// The joined script output must be a number; otherwise this throws out of the
				// method after the finally block runs.
				int maxLineLength = Integer.valueOf(maxlineLengthTmp);
					
				CompareLogic compLogic = new CompareLogic();
				
				try {
					compLogic.setOptionExceptionList(optionExceptionsList);
					// Returns false when differences remain after the device's option exceptions
					// are applied.
					boolean compareResult = compLogic.automaticCompare(maxLineLength,"/data/tmp/compareResult_" + date.getTime());
					if(compareResult==false){
						output.write(dateFormat.format(date) + " Files are not identical.\n");
						output.newLine();
				
						if (isSendDiffFiles) {
							// Running config takes the current side and startup config the
							// previous side, both under the current history ID.
							createBackupDiffFiles(device, runningConfig, startupConfig, currentBackupHistory, currentBackupHistory.getID(), runningConfigFileFullPath, startupConfigFileFullPath, diffType);
						}
						
						return false;
					}
					else{
						return true;
					}	
				} catch (Exception e) {
			    	logger.error("",e);
			    	output.write(dateFormat.format(date) + " An error occured during the compare process.\n");
			    	// A failure inside the exception-aware compare counts as a difference.
			    	return false;
				}
			} 
	    		
		}
		finally
		{
			// Removes the temporary or decrypted copies and closes the trail file on every return
			// path.
			java.io.File src = new java.io.File(compareSource);
			
			if (src.exists()) {
	    		src.delete();
	    	}
			
			java.io.File dest = new java.io.File(compareDest);
			
			if (dest.exists()) {
				dest.delete();
			}
			
			output.flush();
			output.close();
		}
	}
	
	private void createBackupDiffFiles(Device device, FileEntry currFile, FileEntry prevFile, DeviceHistory currHistory, int prevHistoryId, String prevFilePath, String currFilePath, String diffType) throws Exception {
		// One folder per job history collects the diff reports of all its devices.
		String dirPath = "/data/tmp/backupjob_" + currHistory.getBACKUP_JOB_HISTORY_ID() + "_diff_tmp/";
		
		// Create directory for backup diff files 
		java.io.File directory = new java.io.File(dirPath);
		boolean dirExists = true;
		
		if (!directory.exists()) {
			// Only the last folder level is created, so the parent temporary folder must already
			// exist.
			dirExists = directory.mkdir();
		}
		
		if (dirExists) {
			// Example: device "Core SW", host "sw1", running-config.txt vs startup-config.txt,
			// diff type running-startup gives
			// "Core_SW-sw1-running-config.txt-startup-config.txt-running-startup"; when one entry
			// is compared with itself, only its name appears.
			String comparedFileName = currFile.getFileName() + ((currFile == prevFile) ? "" : ("-" + prevFile.getFileName()));
			String diffFileName = ((device.getDEVICE_NAME()).replace(" ", "_") + "-" + (device.getHOST()).replace(" ", "_") + "-" + (comparedFileName).replace(" ", "_") + "-" + diffType);
			
			try {
				// Any error, including running out of memory on large files, is logged so a failed
				// report does not change the compare result.
				compareManager.getComparePdf("allChangesExcludeExceptions", device.getDEVICE_ID(), prevHistoryId, currHistory.getID(), prevFilePath, currFilePath, 0, diffFileName);
			} catch (OutOfMemoryError oome) {
				logger.error("Too large files when comparing histories: " + prevFilePath + " , " + currFilePath, oome);
			} catch(Throwable t) {
				logger.error("Failure to generate compare diff" , t );
			}
			
		} else {
			// Without the folder no report is produced for this file.
			logger.error("Failed to create directory for backup [history-id: " + currHistory.getID() + "] file diffs.");
		}
	}
}
