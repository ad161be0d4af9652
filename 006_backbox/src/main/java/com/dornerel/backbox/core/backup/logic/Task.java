/*
 * Runs a task session and post-processes its output: the inherited run executes the commands,
 * then, for encrypted backups, every plain file in the backup folder is replaced by an AES-256
 * encrypted copy. It then logs the result and any custom-field inventory values, and attaches an
 * inventory built from the context's environment variables to the result. Encryption failures turn
 * the result into FAILURE, and any other throwable is caught and reported as a FAILURE result.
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

/**
 * Task class executes commands on node and save result in text
 * file
 */
public class Task extends AbstractBackup
{
    private static final Logger logger = BackBoxLogger.getLogger();
    private static final Logger traillogger = BackBoxLogger.getTrailLogger();

 
    /**
     * Encrypts each file directly in the folder with the file-system key from the key store,
     * writing a sibling with an added suffix and deleting the original; subfolders are skipped.
     * Binary files and files above the size limit get the .Nenc suffix, other files .enc, so a 2
     * KB text file router.cfg becomes router.cfg.enc. The first exception stops the loop, leaving
     * already-processed files encrypted and the rest untouched.
     */
    private void EncryptBackupFiles(Encryptor encryptor, File folder) throws Exception
    {

        traillogger.info("Starting Encryption...");
        for (final File fileEntry : folder.listFiles())
        {
    
            if (fileEntry.isDirectory())
            {
                traillogger.info("Skipping Directory: " + fileEntry.getAbsolutePath());
                continue;
            }

            traillogger.info("Encrypting File: " + fileEntry.getAbsolutePath());
            if ((FileUtils.isBinaryFile(fileEntry) == true) || (isComparableBySize(fileEntry) == false))
            {
                encryptor.encryptFileAES256(fileEntry.getAbsolutePath(), fileEntry.getAbsolutePath() + ".Nenc", KeyStoreManager.getKeyStore().getFileSystemEncryptionKey());
            }
            else
            {
                encryptor.encryptFileAES256(fileEntry.getAbsolutePath(), fileEntry.getAbsolutePath() + ".enc", KeyStoreManager.getKeyStore().getFileSystemEncryptionKey());
            }

            // Reached only after encryption returned normally, so a file whose encryption threw is
            // not deleted here.
            fileEntry.delete();
        }

        traillogger.info("Finished Encryption.");
    }
    /**
     * Deletes every entry listed directly in the folder; after an IOException this removes both
     * finished encrypted copies and any originals still present.
     */
    private void deleteFilesOnEncryptionFailure(File folder){
    	for (final File fileEntry : folder.listFiles())
        {
            fileEntry.delete();
        }
    }
    /**
     * Returns false above 25 * 1024 * 1024 = 26,214,400 bytes; a file of exactly that size still
     * counts as comparable.
     */
    private boolean isComparableBySize(File fileEntry) throws Exception
    {
        long size = fileEntry.length();
        if (size > 25 * 1024 * 1024)
            return false;
        return true;
    }

   
  

    @Override
    public SessionConfiguration getSessionConfiguration()
    {
    return backupContext.getBackupConfiguration().getSessionConfiguration(SessionType.task);
    }

    @Override
    public BackupResult run()
    {
       
        try
        {
        	BackupResult backupResult = super.run();

            if (backupResult.getErrorCode() == ErrorResult.ErrorCode.FAILURE)
            {

            }
            
            // Encryption runs whatever the inherited result was, so files from a failed run are
            // encrypted too.
            if (backupContext.isEncryptedBackup())
            {
                Encryptor encryptor = new Encryptor();
                try
                {
                    EncryptBackupFiles(encryptor, new File(backupContext.getBackupFolder()));
                }
                catch(IOException e){
                	traillogger.error("Backup[ID:" + this.internalBackupID + " Instance:" + this.hashCode() + "] Backup encryption failed -  No space left on device");
                	 backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Backup encryption failed -  No space left on device");
                	 deleteFilesOnEncryptionFailure(new File(backupContext.getBackupFolder()));
                }
                catch (Exception e)
                {
                    traillogger.error("Backup[ID:" + this.internalBackupID + " Instance:" + this.hashCode() + "] Backup encryption failed - " + e.getMessage());
                    backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Backup encryption failed - " + e.getMessage());
                }
            }
            
            logger.info("Backup[ID:" + this.internalBackupID + " Instance:" + this.hashCode() + "]  finished [BackupResult:" + backupResult + "] for device " + backupContext.getDevice().getWorkingCredentials().getHost() + " [Instance:" + backupContext.getDevice().hashCode() + "]");
            
            for (String key : backupContext.getEnvironmentVariables().getKeys())
            {
                // indexOf == 0 means the key starts with %%CUSTOM_FIELD; only those variables are
                // logged as inventory lines.
                if (key.indexOf("%%CUSTOM_FIELD") == 0)
                    logger.info("Backup[ID:" + this.internalBackupID + " Instance:" + this.hashCode() + "]  finished [BackupResult:" + backupResult + "] for device " + backupContext.getDevice().getWorkingCredentials().getHost() + " [Instance:" + backupContext.getDevice().hashCode() + "] Inventory " + key + ":" + backupContext.getEnvironmentVariables().getVariable(key));
            }
            
            backupResult.setInventoryObject(new InventoryObject(backupContext.getEnvironmentVariables()));
            
            return backupResult;
        }
        catch (Throwable t)
        {
            logger.error("Backup Failed", t);
            return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Failed to create SSH connection to Backbox");
        }
    }
     
}
