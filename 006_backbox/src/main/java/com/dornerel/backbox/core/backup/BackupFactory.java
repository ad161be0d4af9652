/*
 * Turns a backup context into a ready-to-run IBackup. It loads the backup configuration from the
 * context's configuration XML through ConfigurationManager and stores it on the context and on
 * every child monitor context. It then picks the implementation that matches the context's run
 * type and initializes it with that same context. The one method is static and synchronized on the
 * class, so only one object is built at a time. Configuration failures come back as
 * BackupException, and a TERMINATE_BACKUP context yields null rather than an object.
 */
package com.dornerel.backbox.core.backup;

import com.dornerel.backbox.core.backup.commons.BackupException;
import com.dornerel.backbox.core.backup.configuration.BackupConfiguration;
import com.dornerel.backbox.core.backup.configuration.ConfigurationManager;
import com.dornerel.backbox.core.backup.context.BackupContext;
import com.dornerel.backbox.core.backup.logic.Backup;
import com.dornerel.backbox.core.backup.logic.BackupUpload;
import com.dornerel.backbox.core.backup.logic.Compliance;
import com.dornerel.backbox.core.backup.logic.DeviceInfo;
import com.dornerel.backbox.core.backup.logic.DeviceTerminal;
import com.dornerel.backbox.core.backup.logic.IBackup;
import com.dornerel.backbox.core.backup.logic.Monitor;
import com.dornerel.backbox.core.backup.logic.NetworkInfo;
import com.dornerel.backbox.core.backup.logic.Restore;
import com.dornerel.backbox.core.backup.logic.Task;
import com.dornerel.backbox.core.backup.logic.TestConnection;
import com.dornerel.backbox.core.logger.BackBoxLogger;

import org.apache.log4j.Logger;

/**
 * Creates the backup implementation matching the run type of the passed
 * backup context, after loading its backup configuration (and those of its
 * child monitors).
 */
public class BackupFactory {

    private static final Logger logger = BackBoxLogger.getLogger();

    /**
     * Returns null for TERMINATE_BACKUP and for any run type with no case below, so callers must
     * check the result before using it.
     */
    public static synchronized IBackup getBackupInterface(final BackupContext backupContext)
            throws BackupException {
        IBackup iBackup = null;
        BackupConfiguration configuration = null;

        DeviceInfo deviceInfo = backupContext.getDevice().getDeviceInfo();

        logger.info("Checking for backup configuration[ExId:" + backupContext.getBackupID() + "] for device " + deviceInfo);

        // Any exception from loading the parent or a child configuration is rethrown as the same
        // BackupException message with the cause attached. This includes a child failing after the
        // parent configuration is already set on its context.
        try {
            configuration = ConfigurationManager.getInstance().getBackupConfiguration(backupContext.getBackupConfigurationXml());
            backupContext.setBackupConfiguration(configuration);
            if (backupContext.hasChildMonitors()) {
                for (BackupContext childBackupContext : backupContext.getChildMonitors()) {
                    // Held apart from the parent's configuration, which the null check below sees.
                    BackupConfiguration childConfiguration = ConfigurationManager.getInstance().getBackupConfiguration(childBackupContext.getBackupConfigurationXml());
                    childBackupContext.setBackupConfiguration(childConfiguration);
                }
            }
        } catch (Exception e) {
            throw new BackupException("Invalid configuration xml", e);
        }

        logger.info("Creating Backup[ExId:" + backupContext.getBackupID() + "] for device " + deviceInfo);

        // Reached only when loading did not throw but returned no configuration; the message names
        // the device's backup type rather than the XML.
        if (null == configuration) {
            throw new BackupException("No configuration found for BackupType:[" + deviceInfo.getBackupType() + "]");
        }

        switch (backupContext.getContextRunType()) {
            case BACKUP:
                iBackup = new Backup();
                break;
            case TASK:
                iBackup = new Task();
                break;
            case NETWORK_INFO:
                iBackup = new NetworkInfo();
                break;
            case COMPLIANCE:
                iBackup = new Compliance();
                break;
            case RESTORE:
                iBackup = new Restore();
                break;
            case UPLOAD:
                iBackup = new BackupUpload();
                break;
            case MONITOR:
                iBackup = new Monitor();
                break;
            // Aggregated monitors use the same Monitor class as single monitors; their child
            // monitor contexts already carry their configurations from the loop above.
            case AGGREGATED_MONITOR:
                iBackup = new Monitor(); //monitor AggregateMonitor
                break;
            case TEST:
                iBackup = new TestConnection();
                break;
            case OPEN_TERMINAL:
                iBackup = new DeviceTerminal();
                break;
            case TERMINATE_BACKUP:
                iBackup = null;
                break;
        }

        // initialize gets the context that now holds the loaded configuration, so it must run
        // after the configuration step. A null result skips it, and the log line below prints
        // "null" for the instance.
        if (null != iBackup) {
            iBackup.initialize(backupContext);
        }
        logger.info("Backup[ExId:" + backupContext.getBackupID() + ",ID:" + backupContext.getInternalBackupID() + " Instance:" + (null != iBackup ? iBackup.hashCode() : "null") + "] successfully created for device " + deviceInfo);
        return iBackup;
    }
}
