/*
 * Finishes a device backup after the inherited run has produced its result, adjusting that result
 * from what is on disk. A failed run clears the plain files from the backup folder. The backup
 * size is then measured without the logs subfolder and compared with the previous backup to flag
 * SUSPECT or FAILURE results. The top-level files are encrypted when the context asks for it, and
 * the inventory variables are attached. Any Throwable along the way becomes a generic FAILURE
 * result.
 */
package com.dornerel.backbox.core.backup.logic;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.core.backup.commons.BackupResult;
import com.dornerel.backbox.core.backup.commons.InventoryObject;
import com.dornerel.backbox.core.backup.commons.SessionType;
import com.dornerel.backbox.core.backup.configuration.SessionConfiguration;
import com.dornerel.backbox.core.logger.BackBoxLogger;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

public class Backup extends AbstractBackup {

	private static final Logger logger = BackBoxLogger.getLogger();
	private static final Logger traillogger = BackBoxLogger.getTrailLogger();

	private OperatingSystem os = new OperatingSystem();
	
	/**
	 * Handles only the folder's top-level files, so subdirectories such as logs stay unencrypted.
	 * Each file is written to a new file beside it with a ".Nenc" or ".enc" suffix, using the
	 * file-system key from KeyStoreManager.
	 */
	private void EncryptBackupFiles(Encryptor e, File folder) throws Exception
	{
		traillogger.info("Starting Encryption...");
		File[] listOfFiles = folder.listFiles();
		for (final File fileEntry : listOfFiles) {
			if (fileEntry.isDirectory())
			{
				traillogger.info("Skipping Directory: "+fileEntry.getAbsolutePath());
			}
			else
			{
				traillogger.info("Encrypting File: "+fileEntry.getAbsolutePath());
				// Binary files and files too large for size comparison get the Nenc extension,
				// the rest get the enc extension.
				if (FileUtils.isBinaryFile(fileEntry) || !isComparableBySize(fileEntry))
					  e.encryptFileAES256(fileEntry.getAbsolutePath(), fileEntry.getAbsolutePath()+".Nenc", KeyStoreManager.getKeyStore().getFileSystemEncryptionKey());
				else
					e.encryptFileAES256(fileEntry.getAbsolutePath(), fileEntry.getAbsolutePath()+".enc", KeyStoreManager.getKeyStore().getFileSystemEncryptionKey());
				// The plaintext is deleted only after encryptFileAES256 returns; if it throws,
				// this file and every later one stay unencrypted and the exception reaches run.
				fileEntry.delete();
			}
		}
		traillogger.info("Finished Encryption." );
	}
	
	/**
	 * Deletes every entry of the folder; File.delete fails on a non-empty directory, so such
	 * subdirectories remain.
	 */
	private void deleteFilesOnEncryptionFailure(File folder){
		for (final File fileEntry : folder.listFiles()) {
			fileEntry.delete();
		}
	}
	
	/**
	 * The limit is 25 MiB, 26,214,400 bytes; a file of exactly that size still counts as
	 * comparable.
	 */
	private boolean isComparableBySize(File file) throws Exception
	{
		long bytes = file.length();
		if (bytes > 25l * 1024l *1024l ) //25MB
        	return false;
		return true;		
	}
	
	@Override
	public SessionConfiguration getSessionConfiguration()
	{
		// The backup runs the configuration's session of type SessionType.session.
		return backupContext.getBackupConfiguration().getSessionConfiguration(SessionType.session);
	}
	
	@Override
	public BackupResult run() {
		try {
			BackupResult backupResult = super.run();
			// Only plain files are removed, and subdirectories are kept; the sizes below are
			// measured after this deletion.
			if (backupResult.getErrorCode()==ErrorResult.ErrorCode.FAILURE)
				try {
					logger.info("Backup[ID:"+internalBackupID+" Instance:"+this.hashCode()+"]  failed [BackupResult:"+backupResult+"] for device "+backupContext.getDevice().getWorkingCredentials().getHost()+" [Instance:"+backupContext.getDevice().hashCode()+"] deleting files from "+backupContext.getBackupFolder());						
					File l_Backupdir = new File(backupContext.getBackupFolder());
					for (final File fileEntry : l_Backupdir.listFiles()) {
						if (fileEntry.isFile())
							fileEntry.delete();
					}
				} catch (Exception e) {
					logger.error("Backup[ID:"+internalBackupID+" Instance:"+this.hashCode()+"]  failed [BackupResult:"+backupResult+"] for device "+backupContext.getDevice().getWorkingCredentials().getHost()+" [Instance:"+backupContext.getDevice().hashCode()+"] deleting files from "+backupContext.getBackupFolder(),e);
				}
			long backupFolderSize = 0L;
			long logsFolderSize = 0l;

			backupFolderSize = org.apache.commons.io.FileUtils.sizeOfDirectory(new File(backupContext.getBackupFolder()));	
			logsFolderSize = org.apache.commons.io.FileUtils.sizeOfDirectory(new File(backupContext.getBackupFolder() + "/logs"));				
			// Log files are excluded from the size, e.g. a 5,000-byte folder with a 1,200-byte
			// logs subfolder counts as 3,800.
			long backupSize = backupFolderSize - logsFolderSize;
			backupContext.setBackupFileSize(backupSize);
			// A ±30% check runs only for a device with an earlier backup, a non-failed result and
			// the deviation flag set; e.g. with a previous size of 1,000, a new size below 700 or
			// above 1,300 becomes SUSPECT.
			if (backupContext.getPreviousBackupFolder()!=null) // This device was backed up before
				if (backupResult.getErrorCode() != ErrorResult.ErrorCode.FAILURE)
					if (backupContext.getDevice().getBACKUP_SIZE_DEVIATION()) // Flag for size deviation detection
					{		
						long previousBackupFolderSize = 0;
						long previousLogsFolderSize = 0;
						
						try {
							previousBackupFolderSize = org.apache.commons.io.FileUtils.sizeOfDirectory(new File(backupContext.getPreviousBackupFolder()));
							previousLogsFolderSize = org.apache.commons.io.FileUtils.sizeOfDirectory(new File(backupContext.getPreviousBackupFolder() + "/logs"));	
						} catch (Exception e)
						{
							e.printStackTrace();
						}
						// If measuring the previous folder throws, both sizes stay 0, so the
						// previous size is not positive and the check is skipped.
						final long previousBackupSize = previousBackupFolderSize - previousLogsFolderSize;
						if (previousBackupSize > 0){
							if (previousBackupSize * 0.7 > backupSize)
								backupResult = new BackupResult(ErrorResult.ErrorCode.SUSPECT, "Backup size deviation");
							if (previousBackupSize * 1.3 < backupSize)
								backupResult = new BackupResult(ErrorResult.ErrorCode.SUSPECT, "Backup size deviation");
						}
					}	
			
			// A deviation SUSPECT already has a message, so this check misses it; the next one
			// turns an empty SUSPECT backup into FAILURE, e.g. a previous size of 1,000 and a
			// current size of 0.
			if (backupSize==0 && StringUtils.isNullOrEmpty(backupResult.getErrorMessage()))
				backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "No backup data");			
			
			if (backupSize==0 && backupResult.getErrorCode()==ErrorResult.ErrorCode.SUSPECT)
				backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "No backup data");	

				// This runs after the zero-size checks, so finding this file resets the size to 0
				// without producing "No backup data".
				for (final File fileEntry : new File(backupContext.getBackupFolder()).listFiles()) {
					if ("selfBackupFolderIndifinder.sbfi".equals(fileEntry.getName()))
					{
						fileEntry.delete();
						backupSize=0;
						backupContext.setBackupFileSize(backupSize);
						break;
					}
				}		
			
			// An IOException clears the folder and reports a lack of space, while any other
			// exception only records its message and leaves the files in place.
			if (backupContext.isEncryptedBackup())
			{
				Encryptor e = new Encryptor();			
				try{
					EncryptBackupFiles(e, new File(backupContext.getBackupFolder()));
				}
				catch(IOException io)
				{
					traillogger.error("Backup[ID:"+internalBackupID+" Instance:"+this.hashCode()+"] Backup encryption failed -  No space left on device");
					logger.error("Backup[ID:"+internalBackupID+" Instance:"+this.hashCode()+"] Backup encryption failed -  No space left on device",io);
					backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Backup encryption failed -  No space left on device");
					deleteFilesOnEncryptionFailure(new File(backupContext.getBackupFolder()));
				}
				catch(Exception ex)
				{
					traillogger.error("Backup[ID:"+internalBackupID+" Instance:"+this.hashCode()+"] Backup encryption failed - "+ex.getMessage());
					backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Backup encryption failed - "+ex.getMessage());
				}
			}			
			
			logger.info("Backup[ID:"+internalBackupID+" Instance:"+this.hashCode()+"]  finished [BackupResult:"+backupResult+"] for device "+backupContext.getDevice().getWorkingCredentials().getHost()+" [Instance:"+backupContext.getDevice().hashCode()+"]");
				// Only environment variables whose key starts with "%%CUSTOM_FIELD" are written to
				// the log.
				for (String key: backupContext.getEnvironmentVariables().getKeys())
				{
					if(key.indexOf("%%CUSTOM_FIELD") == 0)
						logger.info("Backup[ID:"+internalBackupID+" Instance:"+this.hashCode()+"]  finished [BackupResult:"+backupResult+"] for device "+backupContext.getDevice().getWorkingCredentials().getHost()+" [Instance:"+backupContext.getDevice().hashCode()+"] Inventory "+key+":"+backupContext.getEnvironmentVariables().getVariable(key));
				}			
				// The inventory is attached to every result returned here, failures included.
				backupResult.setInventoryObject(new InventoryObject(backupContext.getEnvironmentVariables())) ;
			return backupResult; 
		} catch (Throwable e) {
			// This also catches errors from the size measurement and the logging above, so run
			// never throws.
			logger.error("Backup Failed",e);
			return new BackupResult(ErrorResult.ErrorCode.FAILURE,"General Backup error, please check the general.log");
		}
	}
}
