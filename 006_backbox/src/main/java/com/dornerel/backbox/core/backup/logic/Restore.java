/*
 * Runs a restore session: it picks the restore session settings from the backup context, lets the
 * inherited run do the device work, then deletes the plain files left in the backup folder and
 * returns the inherited result. Any throwable along the way is logged to the trail log and turned
 * into a FAILURE result.
 */
package com.dornerel.backbox.core.backup.logic;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.core.backup.commons.BackupResult;
import com.dornerel.backbox.core.backup.commons.SessionType;
import com.dornerel.backbox.core.backup.configuration.SessionConfiguration;
import com.dornerel.backbox.core.logger.BackBoxLogger;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Restore is class to restore configuration files to devices
 */
public class Restore extends AbstractBackup
{
    private static final Logger traillogger = BackBoxLogger.getTrailLogger();

    @Override
    public SessionConfiguration getSessionConfiguration()
    {
        return backupContext.getBackupConfiguration().getSessionConfiguration(SessionType.restore);
    }

    /**
     * Returns the inherited result unless the cleanup throws; a missing or unreadable backup
     * folder makes listFiles return null, and the resulting exception is caught below as a restore
     * failure.
     */
    @Override
    public BackupResult run()
    {
        BackupResult backupResult = BackupResult.SUCCESS;
        try
        {            
            File folder = new File(backupContext.getRestoreFolder());

            backupResult = super.run();

            // Delete files
            folder = new File(backupContext.getBackupFolder());
            for (final File fileEntry : folder.listFiles())
            {
                // Only files directly in the folder are deleted; subfolders and their contents are
                // kept.
                if (!fileEntry.isDirectory())
                {
                    traillogger.info("Delete File: " + fileEntry.getAbsolutePath());
                    try
                    {
                        fileEntry.delete();
                    }
                    catch (Exception e)
                    {
                        traillogger.error("Backup[ID:" + this.internalBackupID + " Instance:" + this.hashCode() + "] Backup copying exception", e);
                    }
                }
                else
                    traillogger.info("Skipping Directory: " + fileEntry.getAbsolutePath());
            }
            return backupResult;
        }
        catch (Throwable t)
        {
            traillogger.error("Backup[ID:" + this.internalBackupID + " Instance:" + this.hashCode() + "] Failed to run restore", t);
            return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Failed to run restore");
        }
    }
}
