/*
 * Lists the files of one device backup, from local disk or through a remote agent, and compares
 * two backups file by file. The public folderContent overloads first set the shared base path
 * field and then list the folder; they are synchronized, so on one instance the path assignment
 * and the listing that reads it run as one step. getCompareFoldersContent pairs the entries of two
 * listings, fetches missing files from an agent and passes each pair to checkIfIdentical.
 * checkIfIdentical copies the files to /tmp, decrypts what is encrypted and calls compareFiles.
 * compareFiles runs diff, filters the differing lines through option exceptions and falls back to
 * a modification-time verdict.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.agents.AgentDownloadManager;
import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.agents.DownloadFile;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.DualFolderContent;
import com.dornerel.backbox.business.objects.FileEntry;
import com.dornerel.backbox.business.system.runtime.OperatingSystem;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.compare.CompareLogic;
import com.dornerel.backbox.compare.OptionException;
import com.dornerel.backbox.core.backup.configuration.ConfigurationManager;
import com.dornerel.backbox.data.access.DBOptionExceptionManager;
import com.dornerel.backbox.data.access.IDBBackupHistory;
import com.dornerel.backbox.data.access.IDBDeviceInfo;
import com.dornerel.backbox.data.access.IDBDeviceManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.naming.ConfigurationException;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FolderManager {

	private final Logger logger = Logger.getLogger(FolderManager.class);
	
	@Autowired
	protected IDBBackupHistory dbBackupHistory;
	@Autowired
	protected DBOptionExceptionManager dbOptionExceptionManager;
	@Autowired
	private IDBDeviceInfo dbDeviceInfoManager;
	@Autowired
	private AgentDownloadManager agentDownloadManager;
	@Autowired
	private IDBDeviceManager dbDeviceManager;
	
	
	/**
	 * Base folder returned by getBackupPath. Each folderContent overload overwrites it, so it
	 * holds whatever the last call set. Path builders append the device ID directly after it, so a
	 * supplied path needs its own trailing separator.
	 */
	private String BACKUP_PATH = "/data/backups/";
	/**
	 * One instance serves every comparison. compareFiles hands it the exception list for the
	 * current pair before filtering.
	 */
	private CompareLogic compareLogic = null;
	
	public FolderManager(){
		compareLogic = new CompareLogic();
	}
	
	/**
	 * Resets the base path to the default and lists with agent lookup enabled. The int history ID
	 * widens to long.
	 */
	public synchronized List<FileEntry> folderContent(int deviceID, int deviceHistoryID){
		BACKUP_PATH = "/data/backups/";
		return getFolderContent(deviceID, deviceHistoryID, true);
	}

	
	/**
	 * Uses the caller's base path and passes retrieveFromAgent as false, so only local files are
	 * listed.
	 */
	public synchronized List<FileEntry> folderContent(String backupsPath, int deviceID, long deviceHistoryID){
		BACKUP_PATH = backupsPath;
		return getFolderContent(deviceID, deviceHistoryID, false);
	}
	
	/**
	 * Always reads the backup_<id> folder, whatever the execution type. The encryption flag comes
	 * from the caller instead of a history record.
	 */
	public synchronized List<FileEntry> folderContentOnAgent(String backupsPath, int deviceID, long deviceHistoryID, boolean isEncrypted){
		BACKUP_PATH = backupsPath;
		return getFolderContentOnAgent(deviceID, deviceHistoryID, isEncrypted);
	}
	
	protected String getBackupPath(){
		return BACKUP_PATH;
	}
	
	/**
	 * 5242880 bytes is 5 × 1024 × 1024. A size of exactly 5242880 passes and 5242881 fails.
	 * getCompareFoldersContent uses this to skip diffing large files.
	 */
	public boolean isComparableSize(long size) {
		// 5 MB limit
		if (size > 5242880L)
			return false;
		return true;
	}
	
	/**
	 * Throws IllegalStateException when the history record cannot be loaded or does not exist.
	 * Otherwise it returns local entries or agent entries. The list is empty when the folder, the
	 * agent or the remote listing is absent.
	 */
	private List<FileEntry> getFolderContent(int deviceID, long deviceHistoryID, boolean retrieveFromAgent) {
		DeviceHistory deviceHistory = null;
		ArrayList<FileEntry> result = new ArrayList<FileEntry>();

		try {
			deviceHistory = dbBackupHistory.SelectByID(0, deviceHistoryID);
		} catch (Exception e) {
			logger.error("", e);
			throw new IllegalStateException("Couldn't load device history " + deviceHistoryID, e);
		}
		if (deviceHistory == null) {
			throw new IllegalStateException("Device history " + deviceHistoryID + " doesn't exist");
		}

		// Folder name is base + device + "/" + kind + "_" + history + "/". Manual, snmp and syslog
		// runs map to "backup", types containing "terminal" map to "terminal", and any other type
		// is used lowercased. Example: type "SNMP", device 7, history 42 gives
		// "/data/backups/7/backup_42/".
		String directoryName = getBackupPath() + deviceID + "/" + ("manual".equals(deviceHistory.getEXECUTIONTYPE().toLowerCase()) || "snmp".equals(deviceHistory.getEXECUTIONTYPE().toLowerCase()) || "syslog".equals(deviceHistory.getEXECUTIONTYPE().toLowerCase()) ? "backup" : (deviceHistory.getEXECUTIONTYPE().toLowerCase().contains("terminal") ? "terminal"
				: deviceHistory.getEXECUTIONTYPE().toLowerCase())) + "_" + deviceHistoryID + "/";
		
		File localBackupFolder = new File(directoryName);
		
		// Disk is read when agent lookup is off, when the record has no agent (ID ≤ 0), or when
		// its agent download status is above zero. Otherwise the agent is asked.
		if(!retrieveFromAgent || deviceHistory.getAgentID() <= 0 || deviceHistory.getAgentDownloadStatus() > 0){
			// listFiles returns null for a missing folder or a non-directory, which leaves the
			// list empty. Subdirectories are skipped, and local files count as fully downloaded.
			File[] files = localBackupFolder.listFiles();
			if (files != null) {
				for (int fileInList = 0; fileInList < files.length; fileInList++) {
					if (files[fileInList].isFile()) {
						FileEntry fileEntry = new FileEntry(files[fileInList].getName(), files[fileInList].toString(),
								deviceHistory.getIsEncrypted(), files[fileInList].length());
						fileEntry.setDownloadPercentage(100);
						result.add(fileEntry);
					}
				}
			}
		}else{
			// The agent is looked up by ID in the pool's map. When it is absent or its remote
			// listing is null, the method falls through and returns the empty list.
			Agent agent = AgentPoolExecutor.getInstance().getAgents().get(deviceHistory.getAgentID());
			if (agent != null) {
				com.dornerel.backbox.server.core.rmi.File[] remoteFolderContent = agentDownloadManager.getRemoteFolderContent(agent, deviceID, deviceHistoryID);
				if(remoteFolderContent != null){
					for(com.dornerel.backbox.server.core.rmi.File file : remoteFolderContent){
						long fileSize = file.getSize();
						FileEntry fileEntry = new FileEntry(file.getName(), "", deviceHistory.getIsEncrypted(), fileSize);
						fileEntry.calcFileSize(fileSize);
						// With replication flag 1 the entry gets no path. Its progress comes from
						// the agent's download for this history when that download's name contains
						// the file name. A download for some other file makes the percentage
						// encode the record status instead: -2 gives -200, 0 gives -100 and 1
						// gives 100. With no download entry, no percentage is set here.
						if(agent.getFILE_REPLICATION() == 1){
							DownloadFile downloadFile = agent.getDownloads().get(deviceHistoryID);
							if(downloadFile != null){
								if (downloadFile.getName().contains(file.getName())) {
									fileEntry.setDownloadPercentage(downloadFile.getPercentage());
								} else {
									if (deviceHistory.getAgentDownloadStatus() == -2)
										fileEntry.setDownloadPercentage(-200);
									if (deviceHistory.getAgentDownloadStatus() == 0)
										fileEntry.setDownloadPercentage(-100);
									if (deviceHistory.getAgentDownloadStatus() == 1)
										fileEntry.setDownloadPercentage(100);
								}
							}
						}else{
							// Without replication, the entry carries the agent-side path and the
							// agent ID.
							fileEntry.setFullPath(file.getPath());
							fileEntry.setAgentId(agent.getID());
						}
						result.add(fileEntry);
					}
					return result;
				}
			}
		}
		return result;
	}

	
	/**
	 * Reads only the local backup_<id> folder and never touches the database. Each regular file is
	 * reported as fully downloaded with the caller's encryption flag.
	 */
	private List<FileEntry> getFolderContentOnAgent(int deviceID, long deviceHistoryID, boolean isEncrypted) {
		DeviceHistory deviceHistory = null;
		ArrayList<FileEntry> result = new ArrayList<FileEntry>();
		String directoryName = getBackupPath() + deviceID + "/backup_"+ deviceHistoryID + "/";
		File localBackupFolder = new File(directoryName);
		
		File[] files = localBackupFolder.listFiles();
		if (files != null) {
			for (int fileInList = 0; fileInList < files.length; fileInList++) {
				if (files[fileInList].isFile()) {
					FileEntry fileEntry = new FileEntry(files[fileInList].getName(), files[fileInList].toString(), isEncrypted,
							files[fileInList].length());
					fileEntry.setDownloadPercentage(100);
					result.add(fileEntry);
				}
			}
		}
		return result;
	}

	
	/**
	 * An SQLException is swallowed without logging and yields null.
	 */
	public List<OptionException> getOptionExceptionList(int productOptionID) {
		try {
			return dbOptionExceptionManager.SelectAllOptionsExceptions(productOptionID);
		} catch (SQLException e) {
		}
		return null;
	}

	/**
	 * Any exception is swallowed and yields null. compareFiles treats null the same as an empty
	 * list.
	 */
	public List<OptionException> getOptionExceptionListByDevicesAndOptionsIds(int devicesIds[], int[] productsOptionsIds) {
		try {
			return dbOptionExceptionManager.SelectOptionsExceptionsByDevicesAndByOptionsIds(devicesIds, productsOptionsIds);
		} catch (Exception e) {
		}
		return null;
	}
	/**
	 * Returns null for binary input or a failed diff run, and "identical" when diff reports no
	 * lines. It returns "differentBackupsTypes" when the two option IDs differ or either history
	 * record is unavailable. Otherwise it returns "identical" only if option exceptions account
	 * for every differing line, and else a modification-time verdict.
	 */
	private String compareFiles(File leftFile, File rightFile , int leftBackupID, int rightBackupID , int deviceIdLeft , int deviceIdRight ) {
		OperatingSystem os = new OperatingSystem();

		try {
			//Compare only non binary files
			if(FileUtils.isBinaryFile(leftFile)|| FileUtils.isBinaryFile(rightFile)){			
				return null;
			}			
		} catch (Exception e) {
			logger.error("", e);
			return null;
		}		
		try {
			// Side-by-side output with common lines suppressed gives one line per differing line
			// pair.
			os.runCommandWithOutWaitFor("diff --side-by-side --suppress-common-lines \"" + leftFile.getPath() + "\" \"" + rightFile.getAbsolutePath() + "\"");
		} catch (Throwable e) {
			logger.error("Compare failed",e);
			return null;
		}
		List<String> sideBySideDifferencesList = os.getListResult();

		// An empty output list is taken to mean the files match.
		if (sideBySideDifferencesList.size() == 0)
			return "identical";

		DeviceHistory leftHistory = null;
		DeviceHistory rightHistory = null;

		// An SQLException is only logged. A null record then leads to the final
		// "differentBackupsTypes".
		try {
			leftHistory = dbBackupHistory.SelectByID(0, leftBackupID);
			rightHistory = dbBackupHistory.SelectByID(0, rightBackupID);
		} catch (SQLException e) {
			logger.error("", e);
		}

		if ((leftHistory != null) && (rightHistory != null)) {
			int leftBackupTypeID = leftHistory.getOPTION_ID();
			int rightBackupTypeID = rightHistory.getOPTION_ID();

			if (leftBackupTypeID != rightBackupTypeID)
				return "differentBackupsTypes";

			// Exceptions are fetched for both devices, restricted to the shared option ID.
			List<OptionException> optionExceptions = getOptionExceptionListByDevicesAndOptionsIds(new int[] { deviceIdLeft, deviceIdRight }, new int[] { leftBackupTypeID });

			// With no exceptions, any difference goes straight to the timestamp check.
			if ((optionExceptions == null || optionExceptions.size() == 0) && (sideBySideDifferencesList.size() > 0)) {
				return fileModificationCheck(leftFile, rightFile);
			} else {
				compareLogic.setOptionExceptionList(optionExceptions);
				boolean res = false;
				// Tabs are stripped and blank lines skipped. The first line that
				// findOptionExceptions rejects ends the loop and marks the pair as modified. If
				// every line is blank after stripping, res stays false and the timestamp check
				// still runs.
				for (String text : sideBySideDifferencesList) {
					text = text.replaceAll("\\t", "");
					if (text == null || text.isEmpty()) {
						continue;
					}
					res = compareLogic.findOptionExceptions(text);
					if (res == false) {
						break;
					}
				}
				if (res == false)
					return fileModificationCheck(leftFile, rightFile);
				else
					return "identical";
			}
		}

		return "differentBackupsTypes";
	}

	/**
	 * Example: left modified at 2000 ms and right at 1000 ms gives "leftModified". Equal times
	 * give "bothModified".
	 */
	private String fileModificationCheck(File leftFile, File rightFile) {
		if (leftFile.lastModified() > rightFile.lastModified())
			return "leftModified";
		else if (leftFile.lastModified() < rightFile.lastModified())
			return "rightModified";
		else
			return "bothModified";
	}

	/**
	 * With a history record, the key is chosen by the record's end timestamp; without one, the
	 * current key is used. Failures are only logged, and the caller goes on to compare whatever
	 * the destination path holds.
	 */
	private void decryptFile(String sourcefileName, String destinationFileName, DeviceHistory dbh) {
		Encryptor enc = new Encryptor();
		try {
			//if device history not null , check the date and decrypt with the key from keystore
			if(dbh!= null){
				enc.decryptFileAES256(sourcefileName, destinationFileName, KeyStoreManager.getKeyStore().getFileSystemEncryptionKey(dbh.getENDTIMESTAMP()));
			}
			//else take the current key from keystore
			else{
				enc.decryptFileAES256(sourcefileName, destinationFileName, KeyStoreManager.getKeyStore().getFileSystemEncryptionKey());
			}
		} catch (Exception e) {
			logger.error("", e);
		}
	}

	/**
	 * Returns true only when the record has an agent, the agent's replication flag is 0, and the
	 * file exists after the download. getCompareFoldersContent treats true as a signal to delete
	 * the fetched copy afterwards. Missing parent folders are created first so the output stream
	 * can open.
	 */
	public boolean retrieveFileFromAgent(File file ,int deviceHistoryID){
		boolean retrieved = false;
		try {
			try {
				DeviceHistory deviceHistory = dbDeviceInfoManager.selectDeviceHistoryById(0, deviceHistoryID, true);
				if(deviceHistory.getAgentID() > 0){
					Agent agent = AgentPoolExecutor.getInstance().getAgents().get(deviceHistory.getAgentID());
					if(agent.getFILE_REPLICATION() == 0){
						File directory = file.getParentFile();
						if(!directory.exists())
							directory.mkdirs();
						FileOutputStream myOut = new FileOutputStream(file);
						agentDownloadManager.getfile(agent, deviceHistory.getDEVICE_ID(), deviceHistory.getID(), file.getName(), myOut);
						retrieved = file.exists();
					}
				}
			} catch (SQLException sqle){
				// Each failure is logged and leaves the result false.
				logger.error("Couldn't retrieve device history "+deviceHistoryID ,sqle);
			} catch (FileNotFoundException fnfe){
				logger.error(file.getPath()+"doesn't exist" ,fnfe);
			} catch (IOException ioe){
				logger.error("Couldn't write to "+file.getPath() ,ioe);
			}
		} finally {
		}
		return retrieved;
	}
	
	/**
	 * Throws only what checkIfIdentical or the listing throws; both listings use the default base
	 * path with agent lookup.
	 */
	public List<DualFolderContent> getCompareFoldersContent(String currentUserName, int deviceIDLeft, int deviceHistoryIDLeft, int deviceIDRight, int deviceHistoryIDRight) throws Exception {
		List<DualFolderContent> dualFolderList = new ArrayList<DualFolderContent>();
		
		HashMap<String, FileEntry> rightFolderContentAsHash = new HashMap<String, FileEntry>();

		// Across devices, entries are paired by list position with no content comparison, and
		// every row is marked "differentBackupsTypes". The shorter side is padded with empty
		// entries. Example: 3 left and 1 right give 3 rows, the last two with an empty right side.
		if (deviceIDLeft != deviceIDRight) {
			List<FileEntry> leftFolderContent = folderContent(deviceIDLeft, deviceHistoryIDLeft);
			List<FileEntry> rightFolderContent = folderContent(deviceIDRight, deviceHistoryIDRight);

			int leftFolderContentSize = leftFolderContent.size();
			int rightFolderContentSize = rightFolderContent.size();

			for (int i = 0; i < leftFolderContentSize || i < rightFolderContentSize; i++) {
				boolean leftFlag = false, rightFlag = false;

				if (i < leftFolderContentSize)
					leftFlag = true;

				if (i < rightFolderContentSize)
					rightFlag = true;

				if (leftFlag && rightFlag)
					dualFolderList.add(new DualFolderContent(leftFolderContent.get(i), "differentBackupsTypes", rightFolderContent.get(i)));
				else if ((!leftFlag) && rightFlag)
					dualFolderList.add(new DualFolderContent(new FileEntry(), "differentBackupsTypes", rightFolderContent.get(i)));
				else if (leftFlag && (!rightFlag))
					dualFolderList.add(new DualFolderContent(leftFolderContent.get(i), "differentBackupsTypes", new FileEntry()));
			}

			return dualFolderList;
		}

		////////// SAME DEVICE FOLDER//////////
		for (FileEntry entry : folderContent(deviceIDRight, deviceHistoryIDRight)) {
			// Same device: right entries are keyed by name up to the first ".enc", so
			// "run.cfg.enc" and "run.cfg" match each other. ".Nenc" files are skipped on both
			// sides, and a duplicate key keeps the later entry.
			if(entry.getFileName().endsWith(".Nenc"))
				continue;
			if (entry.getFileName().endsWith(".enc")){
				String tmpRightcuttedFileName = entry.getFileName().substring(0, entry.getFileName().indexOf(".enc"));
				rightFolderContentAsHash.put(tmpRightcuttedFileName, entry);
			} else {
				rightFolderContentAsHash.put(entry.getFileName(), entry);
			}
		}
		FileEntry RIGHT_fileEntry;
		for (FileEntry LEFT_fileEntry : folderContent(deviceIDLeft, deviceHistoryIDLeft)) {
			if(LEFT_fileEntry.getFileName().endsWith(".Nenc"))
				continue;
			RIGHT_fileEntry = null;
			if (LEFT_fileEntry.getFileName().endsWith(".enc")){
				String tmpLeftcuttedFileName = LEFT_fileEntry.getFileName().substring(0, LEFT_fileEntry.getFileName().indexOf(".enc"));
				RIGHT_fileEntry = rightFolderContentAsHash.get(tmpLeftcuttedFileName);
			} else {
				RIGHT_fileEntry = rightFolderContentAsHash.get(LEFT_fileEntry.getFileName());
			}
			// Left entries without a right match produce no row.
			if (RIGHT_fileEntry != null) {
				File leftFile = new File(LEFT_fileEntry.getFullPath());
				File rightFile = new File(RIGHT_fileEntry.getFullPath());
				boolean leftDeletionFlag = false, rightDeletionFlag = false;
				// A file missing locally is fetched from its agent. A true flag means this call
				// created it, so it is removed below together with its parent folder, which
				// File.delete removes only when empty.
				if (!leftFile.exists()) {
					leftDeletionFlag = retrieveFileFromAgent(leftFile, deviceHistoryIDLeft);
				}
				if (!rightFile.exists()) {
					rightDeletionFlag = retrieveFileFromAgent(rightFile, deviceHistoryIDRight);
				}
				// Both files must be within the 5 MB limit, or the pair yields no row. A null
				// result, for binary input or a failed diff, also yields no row.
				if ((isComparableSize(leftFile.length())) && isComparableSize(rightFile.length())) {
					String compareResult = checkIfIdentical(LEFT_fileEntry, RIGHT_fileEntry, deviceHistoryIDLeft, deviceHistoryIDRight, deviceIDLeft, deviceIDRight);
					if (compareResult != null)
						dualFolderList.add(new DualFolderContent(LEFT_fileEntry, compareResult, RIGHT_fileEntry));
				}
				if (leftDeletionFlag) {
					leftFile.delete();
					leftFile.getParentFile().delete();
				}
				if (rightDeletionFlag) {
					rightFile.delete();
					rightFile.getParentFile().delete();
				}
			}
		}

		return dualFolderList;
	}

	/**
	 * Returns the compareFiles verdict computed on temporary copies, or null when that verdict is
	 * null. On the unencrypted path, any exception also gives null. On the encrypted path,
	 * exceptions propagate to the caller.
	 */
	public String checkIfIdentical(FileEntry leftFileEntry, FileEntry rightFileEntry, int leftBackupID, int rightBackupID , int deviceIdLeft , int deviceIdRight) throws Exception {

		File leftFile, rightFile;
		File leftTempFile = null;
		File rightTempFile = null;
		File leftDecryptedFile = null;
		File rightDecryptedFile = null;
		Date date = new Date();
		try {

			leftFile = new File(leftFileEntry.getFullPath());
			rightFile = new File(rightFileEntry.getFullPath());

			// All four temp names share one millisecond timestamp and a random per-call suffix. Comparison and decryption work
			// on copies, and the finally block removes every temp file that exists.
			String tempSuffix = date.getTime() + "_" + UUID.randomUUID();
			leftTempFile = new File("/tmp/leftTempFile_" + tempSuffix);
			rightTempFile = new File("/tmp/rightTempFile_" + tempSuffix);

			leftDecryptedFile = new File("/tmp/leftDecryptedFile_" + tempSuffix);
			rightDecryptedFile = new File("/tmp/rightDecryptedFile_" + tempSuffix);

			// Files.copy without options fails when the target exists; the per-call suffix keeps
			// targets new.
			Files.copy(leftFile.toPath(), leftTempFile.toPath());
			Files.copy(rightFile.toPath(), rightTempFile.toPath());

			// History records are loaded only when a side is encrypted, and only to choose each
			// side's decryption key. Only encrypted sides are decrypted; plain sides are compared
			// from their copy.
			if (leftFileEntry.getIsEncrypted() || rightFileEntry.getIsEncrypted()) {
				
				DeviceHistory dbhLeft = dbBackupHistory.SelectByID(0, leftBackupID);
				DeviceHistory dbhRight = dbBackupHistory.SelectByID(0, rightBackupID);

				if (leftFileEntry.getIsEncrypted() && (!rightFileEntry.getIsEncrypted())) {
					decryptFile(leftTempFile.getPath(), leftDecryptedFile.getPath(), dbhLeft);
					return compareFiles(leftDecryptedFile, rightTempFile, leftBackupID, rightBackupID , deviceIdLeft , deviceIdRight );
				}
				else if ((!leftFileEntry.getIsEncrypted()) && rightFileEntry.getIsEncrypted()) {
					decryptFile(rightTempFile.getPath(), rightDecryptedFile.getPath(), dbhRight);
					return compareFiles(leftTempFile, rightDecryptedFile, leftBackupID, rightBackupID , deviceIdLeft , deviceIdRight);
				}
				 else if (leftFileEntry.getIsEncrypted() && rightFileEntry.getIsEncrypted()) {
					 decryptFile(leftTempFile.getPath(), leftDecryptedFile.getPath(), dbhLeft);
					 decryptFile(rightTempFile.getPath(), rightDecryptedFile.getPath(), dbhRight);
					 return compareFiles(leftDecryptedFile, rightDecryptedFile, leftBackupID, rightBackupID , deviceIdLeft , deviceIdRight);
				 }
				 else {
					return null;
				}
			} else {
				try{
					return compareFiles(leftTempFile, rightTempFile, leftBackupID, rightBackupID , deviceIdLeft , deviceIdRight);
				} catch (Exception e){
					return null;
				}
			}

		} finally {
			if (leftTempFile != null && leftTempFile.exists()) {
				leftTempFile.delete();
			}
			if (rightTempFile != null && rightTempFile.exists()) {
				rightTempFile.delete();
			}

			if (leftDecryptedFile != null && leftDecryptedFile.exists()) {
				leftDecryptedFile.delete();
			}
			if (rightDecryptedFile != null && rightDecryptedFile.exists()) {
				rightDecryptedFile.delete();
			}
		}
	}

	/**
	 * Joins the configured working folder with the fixed layout. Example: working folder
	 * "/opt/app", device 7 and history 42 give "/opt/app/data/backups/7/backup_42/". When the
	 * configuration throws, the working folder stays empty and the result starts with
	 * "/data/backups/".
	 */
	public String getBackupFolderFullPath(int deviceID ,int deviceHistoryID ){
		String workingDir = "";
		try {
			workingDir = ConfigurationManager.getInstance().getConfiguration().getWorkingFolder();
		} catch (ConfigurationException e3) {
			logger.error("", e3);
		}
		return workingDir + "/data/backups/"+deviceID+"/backup_"+deviceHistoryID+"/";
	}
	
}
