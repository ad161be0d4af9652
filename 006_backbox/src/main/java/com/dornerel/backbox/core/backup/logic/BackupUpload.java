/*
 * Imports a backup file that was uploaded into the restore folder. run() cuts the restore file
 * name down to its bare name, then decrypts the file (encrypted backups) or copies it into the
 * backup folder, and exposes the resulting name as %%UPLOAD_FILE%%. Only if that step succeeded
 * does it continue with the inherited backup flow. It then deletes the plain files left in the
 * backup folder, whatever the outcome.
 */
package com.dornerel.backbox.core.backup.logic;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.core.backup.commons.BackupResult;
import com.dornerel.backbox.core.backup.commons.SessionType;
import com.dornerel.backbox.core.backup.configuration.SessionConfiguration;
import com.dornerel.backbox.core.logger.BackBoxLogger;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class BackupUpload extends AbstractBackup {

    private static final Logger traillogger = BackBoxLogger.getTrailLogger();

    @Override
    public SessionConfiguration getSessionConfiguration() {
        return backupContext.getBackupConfiguration().getSessionConfiguration(SessionType.upload);
    }

    @Override
    public BackupResult run() {

        // Starts as success; only a decrypt or copy failure changes it before the inherited run
        // decides the final result.
        BackupResult backupResult = BackupResult.SUCCESS;
        Encryptor encryptor = new Encryptor();
        // Log
        traillogger.info("Backup[ID:" + internalBackupID + " Instance:" + hashCode() + "] for device "
                + backupContext.getDevice().getWorkingCredentials().getHost() + " [Instance:" + backupContext.getDevice().hashCode()
                + "] Decrypting/Copying File:" + backupContext.getRestoreFileName());
        // Keep only the file name of the upload file
        File uploadFile = new File(backupContext.getRestoreFileName());
        // From here on the file is looked up by its bare name in the restore folder; for example,
        // a restore file name of /tmp/in/cfg.tar.enc becomes cfg.tar.enc.
        backupContext.setRestoreFileName(uploadFile.getName());
        if (backupContext.isEncryptedBackup()) {

            // Decrypt backup file in case backup is encrypted
            try {
                // The decrypted copy is written without .enc, so cfg.tar.enc becomes cfg.tar.
                // String.replace removes every occurrence of .enc in the name, not only a trailing
                // one.
                encryptor.decryptFileAES256(backupContext.getRestoreFolder() + "/" + backupContext.getRestoreFileName(),
                        backupContext.getBackupFolder() + "/" + backupContext.getRestoreFileName().replace(".enc", ""),
                        KeyStoreManager.getKeyStore().getFileSystemEncryptionKey());
            } catch (Exception exc) {
                // Log
                traillogger.error("Backup[ID:" + internalBackupID + " Instance:" + hashCode()
                        + "] Backup decryption exception", exc);

                // Update result
                backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE,
                        "Backup failed, DecryptFile upload exception", exc);
            }

        } else {

            // Copy backup file in case uploaded backup is not encrypted
            try {
                // Unencrypted uploads keep their name unchanged in the backup folder.
                FileUtils.copyFile(new File(backupContext.getRestoreFolder() + "/" + backupContext.getRestoreFileName()),
                        new File(backupContext.getBackupFolder() + "/" + backupContext.getRestoreFileName()));
            } catch (Exception exc) {
                // Log
                traillogger.error("Backup[ID:" + internalBackupID + " Instance:" + hashCode()
                        + "] Backup copying exception", exc);

                // Update result
                backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE,
                        "Backup failed, CopyFile upload exception", exc);
            }

        }

        // Add upload file path to variables
        backupContext.getEnvironmentVariables().UpdateVariable("%%UPLOAD_FILE%%", backupContext.getRestoreFileName().replace(".enc", ""));

        // Run regular backup
        if (backupResult.isSucceed()) {
            // The variable above is published even on failure, but then the inherited run is
            // skipped and the decrypt or copy failure is returned.
            backupResult = super.run();
        }

        // Remove local files
        File folder = new File(backupContext.getBackupFolder());
        // Cleanup runs after both success and failure and removes only top-level files;
        // subdirectories and their contents stay. File.delete() reports failure by returning
        // false, which is not checked, so only a thrown exception reaches the error log.
        for (final File fileEntry : folder.listFiles()) {
            if (fileEntry.isDirectory()) {
                traillogger.info("Skipping Directory: " + fileEntry.getAbsolutePath());
            } else {
                traillogger.info("Delete File: " + fileEntry.getAbsolutePath());
                try {
                    fileEntry.delete();
                } catch (Exception exc) {
                    // Log
                    traillogger.error("Backup[ID:" + internalBackupID + " Instance:" + hashCode()
                            + "] Backup copying exception", exc);

                }
            }
        }

        return backupResult;

    }

}
