package com.dornerel.backbox.core.backup;

import com.dornerel.backbox.core.backup.commons.BackupResult;
import com.dornerel.backbox.core.backup.commons.EnvironmentVariables;
import com.dornerel.backbox.core.backup.context.BackupContext;
import com.dornerel.backbox.core.backup.logic.Device;
import com.dornerel.backbox.core.event.BackupEventListenerInterface;
import com.dornerel.backbox.server.core.rmi.AggregatedMonitor;

import java.util.HashMap;

/**
 * Public interface for the backup engine. Keep in mind that the backup engine
 * runs multiple backups concurrently. A backup always takes backup context as
 * an argument.<br> Every backup when completed invokes an BackupCompletionEvent
 * that can be handled by anyone interested in the backup results by adding
 * himself as a listener.
 */
public interface BackupEngineInterface {

    /**
     * Backup for specific Device. Constructs the backup context and adds it to
     * the running backups queue
     *
     * @param device device to run the backup agent for
     * @param internalBackupID device internal (Database) id for the backup
     * @param isPrompt Indicates from which system user clicked or scheduler
     * @param remark Remark to describe the backup further (user describes).
     * @param backupConfigurationXml backup configuration for the old BYACO flow
     * if needed
     * @return If backup started successfully or not.
     */
    BackupResult runBackupAsync(Device device,
            long internalBackupID,
            boolean isPrompt,
            String remark,
            String backupConfigurationXml);

    /**
     * Run generic Task on the Vendor Device. Generic task does not need an
     * internal backupId (no database entry). Additionally allow for passing of
     * specific Environment Variables that can be used by the Commands to be
     * executed.
     *
     * @param device Device class used by the backup session for identification.
     * @param uniqueID unique task ID.
     * @param isPrompt if false, it is scheduled task.
     * @param remark Remark to describe the task further (user describes).
     * @param backupConfigurationXml backup configuration for the old BYACO flow
     * if needed.
     * @param commandVars special custom Environment Variables that might need
     * to be set or changed for thre task to execute.
     * @return If backup started successfully or not.
     */
    BackupResult runTaskAsync(Device device,
            long uniqueID,
            boolean isPrompt,
            String remark,
            String backupConfigurationXml,
            EnvironmentVariables commandVars);

    /**
     *
     * Run generic NetworkInfo on the
     * Vendor Device.Generic NetworkInfo does not need an internal backupId (no
     * database entry). Additionally allow for passing of specific Environment
     * Variables that can be used by the Commands to be executed.
     *
     * @param device Device class used by the backup session for identification.
     * @param uniqueID unique task ID.
     * @param isPrompt if false, it is scheduled task.
     * @param remark Remark to describe the task further (user describes).
     * @param backupConfigurationXml backup configuration for the old BYACO flow
     * if needed.
     * @param commandVars special custom Environment Variables that might need
     * to be set or changed for thre task to execute.
     * @return If the task started successfully or not.
     */
    BackupResult runNetowrkInfoAsync(Device device,
            long uniqueID,
            boolean isPrompt,
            String remark,
            String backupConfigurationXml,
            EnvironmentVariables commandVars);

    /**
     *
     * Run generic COMPLIANCE task on the
     * Vendor Device.Generic COMPLIANCE task does not need an internal backupId
     * (no database entry). Additionally allow for passing of specific
     * Environment Variables that can be used by the Commands to be executed.
     *
     * @param device Device class used by the backup session for identification.
     * @param uniqueID unique task ID.
     * @param isPrompt if false, it is scheduled task.
     * @param remark Remark to describe the task further (user describes).
     * @param backupConfigurationXml backup configuration for the old BYACO flow
     * if needed.
     * @param commands commands to be executed.
     * @param commandVars special custom Environment Variables that might need
     * to be set or changed for thre task to execute.
     * @return If the task started successfully or not.
     */
    BackupResult runComplianceAsync(Device device,
            long uniqueID,
            boolean isPrompt,
            String remark,
            String backupConfigurationXml,
            String commands,
            EnvironmentVariables commandVars);

    /**
     * Test connectivity to Device. Generic task does not need an internal
     * backupId (no database entry)
     *
     * @param device Device class used by the backup session for identification.
     * @param uniqueID unique task ID.
     * @param backupConfigurationXml backup configuration for the old BYACO flow
     * if needed.
     * @return If test started successfully or not.
     */
    BackupResult runTestAsync(Device device,
            long uniqueID,
            String backupConfigurationXml);

    /**
     * Run restore for the backup. Need info for the restored backup. More
     * information is needed for older backup configuration to work.
     *
     * @param device Device to run the backup for
     * @param internalBackupID device internal id for the backup
     * @param internalRestoreID id for the restore process
     * @param backupConfigurationXml xml configuration for protocol configuration
     * set
     * @return result telling me that backupID exists or not
     */
    BackupResult runRestoreAsync(Device device,
            long internalBackupID,
            long internalRestoreID,
            boolean isPrompt,
            String backupConfigurationXml,
            String comment);

    /**
     * Run upload for the backup. More information is needed for older backup
     * configuration to work.
     *
     * @param device Device to run the backup for
     * @param internalBackupID device internal id for the backup
     * @param internalUploadID id for the upload process
     * @param backupConfigurationXml xml configuration for protocol configuration
     * set
     * @param comment Comment to describe the backup further (user describes).
     * @return result telling me that backupID exists or not
     */
    BackupResult runUploadAsync(Device device,
            long internalBackupID,
            String backupConfigurationXml,
            long internalUploadID,
            boolean isPrompt,
            String comment);

    /**
     * Run monitor for the backup. Need info for the monitored backup. More
     * information is needed for older backup configuration to work.
     *
     * @param device Device to run the backup for
     * @param internalBackupID device internal id for the backup
     * @param monitorInterval monitor interval in seconds for running repeatable
     * backups
     * @param monitorRemark this is comment for complince, the state of device.
     * @return result telling me that backupID exists or not
     */
    BackupResult runMonitorAsync(Device device,
            long internalBackupID,
            boolean isPrompt,
            String monitorRemark,
            int monitorInterval);

    /**
     * Run monitor for the backup. Need info for the monitored backup. More
     * information is needed for older backup configuration to work.
     *
     * @param aggregatedMonitor monitors to run together
     * @return result telling me that backupID exists or not
     */
    BackupResult runMonitorAggregatedAsync(AggregatedMonitor[] aggregatedMonitor);

    /**
     * Terminal for a backup to open a session and to add it to opened sessions.
     * Close that session with CloseTerminal method.
     *
     * @param device Device to run the backup for
     * @param terminalID device internal id for the backup
     * @param backupConfigurationXml backup configuration xml for
     * BYACO configuration
     * @return result telling me that backupID exists or not
     */
    BackupResult OpenTerminal(Device device,
            long terminalID,
            String backupConfigurationXml);

    /**
     * Terminal backup session for the device. Runs a command in same session
     * opened by OpenTerminal method. When no more commands are to be executed
     * use the CloseTerminal method.
     *
     * @param command command to be executed in the opened session for the
     * backup
     * @param terminalID device internal id for the backup
     * @return result telling me that backupID exists or not
     */
    BackupResult RunTerminalCommand(String command, long terminalID);

    /**
     * Close the terminal session and free resources.
     *
     * @param terminalID device internal id for the backup
     * @return result telling me that backupID exists or not
     */
    BackupResult CloseTerminal(long terminalID);

    /**
     * Stop running backup for the device
     *
     * @param internalBackupID device internal backup id for the backup
     * @return result telling me that backupID exists or not
     */
    BackupResult StopBackup(long internalBackupID);

    /**
     * Stop running backup for the device
     *
     * @param deviceId id of the device
     * @return result telling me that backupID exists or not
     */
    BackupResult TerminateDevice(int deviceId);

    /**
     * Stop running task for the device
     *
     * @param internalTaskID unique task ID
     * @return result telling me that backupID exists or not
     */
    BackupResult StopTask(long internalTaskID);

    /**
     * Stop running monitor for the device
     *
     * @param internalMonitorID device internal monitor id for the backup
     * @return result telling me that backupID exists or not
     */
    BackupResult StopMonitor(long internalMonitorID);

    /**
     * Stop running compliance task for the device
     *
     * @param internalComplianceID device internal compliance id for the backup
     * @return result telling me that backupID exists or not
     */
    BackupResult StopCompliance(long internalComplianceID);

    /**
     * Terminate all backups for the specified data server
     *
     * @param dsIDs data server id for terminating the backups
     */
    long[] terminateAll(int[] dsIDs);

    /**
     * CompareOnAgentAfterBackup
     *
     * @param deviceIP device ip
     * @param backupId internal backup id
     * @param currentFolderId current folder id
     * @param previousFolderID previous folder id
     * @param isPrompt if false, it is scheduled
     * @param isLocked is locked
     * @param comment remark
     */
    void CompareOnAgentAfterBackup(String deviceIP, long backupId,
            int currentFolderId, int previousFolderID, boolean isPrompt,
            boolean isLocked, String comment);

    /**
     * CalculateSHA256OnAgentAfterBackup
     */
    void CalculateSHA256OnAgentAfterBackup(String deviceIP, long backupId,
            boolean isPrompt, boolean isLocked, String comment);

    /**
     * CalculateSHA256OnAgentBeforeRestore
     */
    HashMap<String, String> CalculateSHA256OnAgentBeforeRestore(String deviceIP, long reviewId,
            boolean isPrompt, boolean isLocked, String comment);

    // THIS IS SHUTTING THE TIMER
    // ONLY USED ON CORE SHUTTING DOWN
    void stop();

    // CALLED ON DISPATCHER TO CHECK IF DEVICE ID IS ALIVE
    boolean isTerminated(long deviceId);

    // CALLED BY THE DISPATCHER TO ADD TO A QUEUE THE DEVICES THAT ARE IN NEED TO BACKUP
    void addToQueue(BackupContext backupContext);

    /**
     * Returns whether a run is currently active for the given device IP. The key is the IP
     * address, not a device id or backup id. Backups run concurrently, so the answer is only a
     * snapshot and can change as soon as the call returns.
     */
    boolean isDeviceIpRunning(String deviceIP);

    /**
     * The run*Async methods only report whether a run started. A backup's outcome reaches callers
     * as a completion event, and only through listeners registered here.
     */
    void addEventListener(BackupEventListenerInterface backupEventListener);

    /**
     * Pass the same listener instance that was given to addEventListener.
     */
    void removeEventListener(BackupEventListenerInterface backupEventListener);

}
