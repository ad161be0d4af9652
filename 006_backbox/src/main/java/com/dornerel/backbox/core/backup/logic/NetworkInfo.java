/*
 * Runs the base backup with the networkinfo session and records the backup size, excluding the
 * logs subfolder. When the context asks for encryption, each top-level file is replaced by an
 * AES-256 encrypted copy made with the file-system key. All environment variables are then
 * attached to the result as an inventory object. Any Throwable along the way becomes a FAILURE
 * with a fixed message.
 */
package com.dornerel.backbox.core.backup.logic;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.commons.FileUtils;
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

public class NetworkInfo extends AbstractBackup {
	private static final Logger logger = BackBoxLogger.getLogger();
    private static final Logger traillogger = BackBoxLogger.getTrailLogger();
	
	/**
	 * Only top-level entries are handled, so subfolders such as logs stay unencrypted. Text files
	 * up to 25 MB become name.enc, while binary or larger files become name.Nenc. A null from
	 * listFiles, when the path is not a directory, throws here and surfaces as a failure in run.
	 */
	private void EncryptBackupFiles(Encryptor e,File rootfolder) throws Exception{
		traillogger.info("Starting Encryption...");
		for (final File fileEntry : rootfolder.listFiles()) {
			if (fileEntry.isDirectory()) {
				traillogger.info("Skipping Directory: "+fileEntry.getAbsolutePath());
			} 
			else {
				traillogger.info("Encrypting File: "+fileEntry.getAbsolutePath());
				if(!FileUtils.isBinaryFile(fileEntry)  && isComparableBySize(fileEntry))
					e.encryptFileAES256(fileEntry.getAbsolutePath(),fileEntry.getAbsolutePath()+".enc",KeyStoreManager.getKeyStore().getFileSystemEncryptionKey());
				else
					e.encryptFileAES256(fileEntry.getAbsolutePath(),fileEntry.getAbsolutePath()+".Nenc",KeyStoreManager.getKeyStore().getFileSystemEncryptionKey());
				// The original is removed only after its encryption returns; if encryption throws,
				// that file and all later ones stay in plain form.
				fileEntry.delete();
			}
		}
		traillogger.info("Finished Encryption.");
	}
	
	/**
	 * Deletes every top-level entry, both encrypted copies and originals; File.delete fails on a
	 * non-empty directory, so such folders remain.
	 */
	private void deleteFilesOnEncryptionFailure(File rootfolder){
		for (final File fileEntry : rootfolder.listFiles()) {
			fileEntry.delete();
		}
	}
	
	/**
	 * The limit is 26214400 = 25 × 1024 × 1024 bytes, inclusive: a file of exactly 26214400 bytes
	 * still counts as comparable, and one byte more does not.
	 */
	private boolean isComparableBySize(File file) throws Exception{
		long size = file.length();
		// 25 MB
		if(size > 26214400L)
			return false;
		else 
			return true;
	}

	@Override
	public SessionConfiguration getSessionConfiguration() {
		return backupContext.getBackupConfiguration().getSessionConfiguration(SessionType.networkinfo);
	}

	@Override
    public BackupResult run() {
    	try{
    		BackupResult backupResult = super.run();
    		
    		if(backupResult.getErrorCode() == ErrorResult.ErrorCode.FAILURE){
    		}
    		
            // Both sizes are recursive, so the logs content is subtracted from the total. Example:
            // a 10 MB folder holding 2 MB of logs records 8 MB.
            long backupFolderSize = org.apache.commons.io.FileUtils.sizeOfDirectory(new File(backupContext.getBackupFolder()));
            long logsFolderSize = org.apache.commons.io.FileUtils.sizeOfDirectory(new File(backupContext.getBackupFolder()+"/logs"));
            long backupSize = backupFolderSize - logsFolderSize;

            backupContext.setBackupFileSize(backupSize);
    		
    		if(backupContext.isEncryptedBackup()){
    			Encryptor e = new Encryptor();
    			try
    			{
    				EncryptBackupFiles(e,new File(backupContext.getBackupFolder()));					
    			}
    			catch(IOException ex){
                    traillogger.error("Backup[ID:" + this.internalBackupID + " Instance:"+this.hashCode()+ "] Backup encryption failed - " + " No space left on device");
                    backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Backup encryption failed - " + " No space left on device");
                    deleteFilesOnEncryptionFailure(new File(backupContext.getBackupFolder()));
    			}
    			catch(Exception ex){
                    traillogger.error("Backup[ID:" + this.internalBackupID + " Instance:"+this.hashCode()+ "] Backup encryption failed - " + ex.getMessage());
                    backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Backup encryption failed - " + ex.getMessage());
    			}
    		}
    		
    		logger.info("Backup[ID:" + internalBackupID + " Instance:"+this.hashCode()+"]  finished [BackupResult:" + backupResult + "] for device " + backupContext.getDevice().getWorkingCredentials().getHost() + " [Instance:" + backupContext.getDevice().hashCode() + "]");
    		// pass all custom fields as a part of inventoryObject object to Alerts database
            for(String key : backupContext.getEnvironmentVariables().getKeys()) {
                // An index of 0 means the key starts with "%%CUSTOM_FIELD"; such keys are only
                // logged here, since all variables go into the inventory below.
                if(key.indexOf("%%CUSTOM_FIELD") == 0){
                    logger.info("Backup[ID:" + internalBackupID + " Instance:"+this.hashCode()+"]  finished [BackupResult:" + backupResult + "] for device " + backupContext.getDevice().getWorkingCredentials().getHost() + " [Instance:" + backupContext.getDevice().hashCode() + "] Inventory "+key+":"+backupContext.getEnvironmentVariables().getVariable(key));

                }
            }
    		// The inventory is attached whatever the result, including after a failed backup or
    		// failed encryption.
    		backupResult.setInventoryObject(new InventoryObject(backupContext.getEnvironmentVariables()));
            return backupResult;
    	}
    	catch(Throwable t){
    		logger.error("Backup Failed", t);
            return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Failed to create SSH connection to Backbox");
    	}
    }
}
