/*
 * Runs the inherited backup flow for a compliance session, then post-processes its output. When
 * the context asks for encrypted backups, each top-level file in the backup folder is encrypted
 * with the file-system key and its clear copy deleted. The custom-field environment variables are
 * then logged and packed into an InventoryObject on the result. Any Throwable escaping this
 * sequence becomes a failure result instead of propagating.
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

public class Compliance extends AbstractBackup {

    private static final Logger logger = BackBoxLogger.getLogger();
    private static final Logger traillogger = BackBoxLogger.getTrailLogger();

    private void EncryptBackupFiles(Encryptor encryptor, File folder) throws Exception {

        traillogger.info("Starting Encryption...");
        // Only files directly in the folder are encrypted; subdirectories are logged and left as
        // they are. An exception on any file stops the loop, leaving earlier files encrypted and
        // later ones in clear.
        for (final File fileEntry : folder.listFiles()) {
            if (fileEntry.isDirectory()) {
                traillogger.info("Skipping Directory: " + fileEntry.getAbsolutePath());

            } else {
                traillogger.info("Encrypting File: " + fileEntry.getAbsolutePath());

                // Binary or oversized files get the .Nenc extension, others .enc
                if (FileUtils.isBinaryFile(fileEntry) || isComparableBySize(fileEntry) == false) {
                    // The original name is kept and a suffix appended, so config.txt becomes
                    // config.txt.enc; the clear file is deleted after either branch.
                    encryptor.encryptFileAES256(fileEntry.getAbsolutePath(), fileEntry.getAbsolutePath()
                            + ".Nenc", KeyStoreManager.getKeyStore().getFileSystemEncryptionKey());
                } else {
                    encryptor.encryptFileAES256(fileEntry.getAbsolutePath(), fileEntry.getAbsolutePath()
                            + ".enc", KeyStoreManager.getKeyStore().getFileSystemEncryptionKey());
                }

                // Delete clear file
                fileEntry.delete();

            }
        }
        traillogger.info("Finished Encryption.");
    }

    private void deleteFilesOnEncryptionFailure(File folder) {

        for (final File fileEntry : folder.listFiles()) {
            // Deletes every top-level entry. File.delete() cannot remove a non-empty directory, so
            // such directories and their contents remain.
            fileEntry.delete();
        }

    }

    private boolean isComparableBySize(File fileEntry) throws Exception {
        // 25 * 1024 * 1024 = 26214400 bytes. A file of exactly that size still counts as
        // comparable; one byte more does not, and it gets the .Nenc suffix.
        long maxFileSize = 25 * 1024 * 1024;

        long fileSize = fileEntry.length();
        if (fileSize > maxFileSize) {

            return false;
        } else {
            return true;
        }

    }

    @Override
    public SessionConfiguration getSessionConfiguration() {
        return backupContext.getBackupConfiguration().getSessionConfiguration(SessionType.compliance);
    }

    @Override
    public BackupResult run() {

        try {

            // Encryption and inventory loading below run whatever result the inherited flow
            // returned.
            BackupResult backupResult = super.run();

            /*
		 * Encrypt backup files
             */
            if (backupContext.isEncryptedBackup()) {

                // Defines the encryptor
                Encryptor encryptor = new Encryptor();

                // Encrypt files
                try {
                    EncryptBackupFiles(encryptor, new File(backupContext.getBackupFolder()));
                } catch (IOException exc) {

                    // Log
                    traillogger.error("Backup[ID:" + internalBackupID + " Instance:" + hashCode()
                            + "] Backup encryption failed -  No space left on device");

                    // Update result
                    backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE,
                            "Backup encryption failed -  No space left on device");
                    // Only an IOException clears the folder. Other encryption failures leave the
                    // partly encrypted files in place and only change the result.
                    deleteFilesOnEncryptionFailure(new File(backupContext.getBackupFolder()));
                } catch (Exception exc) {

                    // Log
                    traillogger.error("Backup[ID:" + internalBackupID + " Instance:" + hashCode()
                            + "] Backup encryption failed - " + exc.getMessage());

                    // Update result
                    backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE,
                            "Backup encryption failed - " + exc.getMessage());

                }
            }

            // Log
            logger.info("Backup[ID:" + internalBackupID + " Instance:" + hashCode() + "]  finished [BackupResult:"
                    + backupResult + "] for device " + backupContext.getDevice().getWorkingCredentials().getHost()
                    + " [Instance:" + backupContext.getDevice().hashCode() + "]");

            // Load inventory
            for (String key : backupContext.getEnvironmentVariables().getKeys()) {
                // indexOf == 0 is a prefix test, so any variable whose name starts with
                // %%CUSTOM_FIELD is logged.
                if (key.indexOf("%%CUSTOM_FIELD") == 0) {

                    // Log
                    logger.info("Backup[ID:" + internalBackupID + " Instance:" + hashCode() + "]  finished [BackupResult:"
                            + backupResult + "] for device " + backupContext.getDevice().getWorkingCredentials().getHost()
                            + " [Instance:" + backupContext.getDevice().hashCode() + "] Inventory " + key + ":"
                            + backupContext.getEnvironmentVariables().getVariable(key));
                }
            }

            // Update backupResultInventory object
            backupResult.setInventoryObject(new InventoryObject(backupContext.getEnvironmentVariables()));

            // The InventoryObject receives the whole environment variable set; its constructor
            // decides which entries it keeps.
            return backupResult;

        } catch (Throwable t) {
            logger.error("Backup Failed", t);
            // Every Throwable caught here, whether from the inherited run, logging or the
            // inventory step, gives the same fixed failure message and no inventory object.
            return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Failed to create SSH connection to Backbox");

        }

    }
}
