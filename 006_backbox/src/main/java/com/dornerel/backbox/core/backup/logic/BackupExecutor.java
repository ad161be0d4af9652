/*
 * Runs one job per call for a device context. run() tags the context with the current thread ID
 * and a random jail user, then sends OPEN_TERMINAL to runDeviceTerminal and the other listed run
 * types to runBackup. Both paths work out the context's folders, register the context, create a
 * jail, fire RUNNING and FINISHED events (runBackup skips these for TEST), get an IBackup from
 * BackupFactory, run it and close it. Both unregister the context and remove the jail in a finally
 * block. stop() may be called from another thread: it sets the shared isClosed flag and stops the
 * current IBackup asynchronously.
 */
package com.dornerel.backbox.core.backup.logic;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.commons.system.OperatingSystem;
import com.dornerel.backbox.core.backup.BackupFactory;
import com.dornerel.backbox.core.backup.commons.BackupEvent;
import com.dornerel.backbox.core.backup.commons.BackupEventType;
import com.dornerel.backbox.core.backup.commons.BackupException;
import com.dornerel.backbox.core.backup.commons.BackupResult;
import com.dornerel.backbox.core.backup.commons.InventoryObject;
import com.dornerel.backbox.core.backup.configuration.ConfigurationManager;
import com.dornerel.backbox.core.backup.context.BackupContext;
import com.dornerel.backbox.core.backup.context.ContextRegistry;
import com.dornerel.backbox.core.backup.threading.RunnableBackup;
import com.dornerel.backbox.core.logger.BackBoxLogger;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.naming.ConfigurationException;

import org.apache.log4j.Logger;

/**
 * An instance holds one active IBackup at a time in currentBackup, and each later run replaces it.
 */
public class BackupExecutor {

    private static final Logger logger = BackBoxLogger.getLogger();
    /**
     * Not final because runBackup reassigns this static field from BackBoxLogger.getTrailLogger()
     * on every run. Being static, the new logger is shared by every BackupExecutor, including
     * runDeviceTerminal, which uses it without refreshing it.
     */
    private static Logger traillogger = BackBoxLogger.getTrailLogger();
    /**
     * Only stored and handed back by getRunnableBackup; no other method here reads it.
     */
    private RunnableBackup runnableBackup;
    /**
     * volatile because the run thread writes it while stop() reads it on the caller's thread and
     * again inside the executor task. It keeps the last IBackup after that backup has closed.
     */
    private volatile IBackup currentBackup = null;
    /**
     * Nothing in this class clears the flag once stop() sets it. Every later runBackup or
     * runDeviceTerminal on the same instance then returns the "Terminated by User" failure without
     * creating an IBackup.
     */
    private volatile boolean isClosed = false;
    /**
     * A single worker used only by stop(), so IBackup.stop() runs off the caller's thread; stop
     * requests made back to back run one after another.
     */
    private ExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public BackupExecutor(RunnableBackup runnableBackup) {
        this.runnableBackup = runnableBackup;
    }

    /**
     * Sets the default backup folder
     *
     * @param context the context whose backup folder is set
     */
    private void SetDefaultBackupFolder(BackupContext context) {
        String backupFolder;
        String restoreFolder;
        String backupIDStr = String.valueOf(context.getBackupID());
        String workingFolderPath = null;
        restoreFolder = null;

        try {
            // Get parent folder
            workingFolderPath = ConfigurationManager.getInstance().getConfiguration().getWorkingFolder();

        } catch (ConfigurationException e) {
            // A configuration read failure is rethrown unchecked. In runBackup it passes through
            // the finally block; in runDeviceTerminal this call comes before the try, so nothing
            // is registered or jailed yet.
            throw new IllegalStateException("Working folder could not be read from configuration", e);
        }
        // Ensures a trailing slash so the suffixes below can be appended directly. For example,
        // /srv/bb becomes /srv/bb/, and a BACKUP for device 7 with ID 42 gets
        // /srv/bb/data/backups/7/backup_42.
        if (!workingFolderPath.endsWith("/")) {
            workingFolderPath += "/";

        }
        // Fallback for run types not listed below: the folder is the working folder itself.
        backupFolder = workingFolderPath;
        switch (context.getContextRunType()) {
            case BACKUP:
                backupFolder = workingFolderPath + "data/backups/" + context.getDevice().getId() + "/backup_" + backupIDStr;
                break;

            case TEST:
                backupFolder = workingFolderPath + "data/backups/" + context.getDevice().getId() + "/test";
                try {
                    // TEST always reuses the same per-device path, so its contents are emptied
                    // through a shell command before each test. Any exception from the command is
                    // ignored and the run continues.
                    OperatingSystem.runCommand("rm -rf " + backupFolder + "/*", true);
                } catch (Exception e) {
                }
                break;

            case RESTORE:
            case UPLOAD:
                // restoreFolder is overwritten two lines down with the same device directory keyed
                // by the restore ID. For example, backup 42 restoring from 40 reads backup_40 and
                // writes backup_42.
                restoreFolder = workingFolderPath;
                backupFolder = workingFolderPath + "data/backups/" + context.getDevice().getId() + "/backup_" + backupIDStr;
                restoreFolder = workingFolderPath + "data/backups/" + context.getDevice().getId() + "/backup_" + context.getRestoreBackupID();
                // Only RESTORE and UPLOAD set the restore folder; other run types do not touch it
                // here.
                context.setRestoreFolder(restoreFolder);

                break;

            case MONITOR:
            case AGGREGATED_MONITOR:
                backupFolder = workingFolderPath + "data/backups/" + context.getDevice().getId() + "/monitor_" + backupIDStr;
                break;

            case TASK:
                backupFolder = workingFolderPath + "data/backups/" + context.getDevice().getId() + "/task_" + backupIDStr;
                break;

            case NETWORK_INFO:
                backupFolder = workingFolderPath + "data/backups/" + context.getDevice().getId() + "/network_info_" + backupIDStr;
                break;
                
            case COMPLIANCE:
                backupFolder = workingFolderPath + "data/backups/" + context.getDevice().getId() + "/compliance_" + backupIDStr;
                break;

            case OPEN_TERMINAL:
                // Same formula as BACKUP, so a terminal session and a BACKUP with the same device
                // and ID resolve to the same folder.
                backupFolder = workingFolderPath + "data/backups/" + context.getDevice().getId() + "/backup_" + backupIDStr;
                break;

            default:
                break;

        }
        context.setBackupFolder(backupFolder);
    }

    /**
     * Create jail for the backup folder
     *
     * @param context the context to create the jail for
     */
    private void CreateBackupSymbolicLink(BackupContext context) {
        String backupFolder = context.getBackupFolder();
        String backupUser = context.getBackupUser();
        String host = context.getDevice().getHost();
        // The jail is keyed by folder, the random user set in run() and the device host. Both run
        // methods pass the same three values to OperatingSystem.RemoveJail in their finally
        // blocks.
        OperatingSystem.CreateJail(backupFolder, backupUser, host);

    }

    /**
     * Run main backup
     */
    public BackupResult runBackup(BackupContext context) {

        BackupResult backupResult;
        InventoryObject inventoryObject;
        // Starts as a blank Device so the finally block can call getHost() even if an exception is
        // thrown before the context's device is assigned below. In that case jail removal receives
        // the blank device's host.
        Device device = new Device();
        try {
            // Renames the worker thread to show the run kind and ID. MONITOR is matched by enum
            // name, AGGREGATED_MONITOR by identity, and every other type, TEST included, is
            // labelled as a backup.
            if (context.getContextRunType() != null) {
                if (context.getContextRunType().name().equals("MONITOR")) {
                    Thread.currentThread().setName("BackBox Monitor: " + context.getBackupID());
                } else if (context.getContextRunType() == BackupContext.ContextRunType.AGGREGATED_MONITOR) {
                    Thread.currentThread().setName("BackBox Aggregated Monitor: " + context.getBackupID());
                } else {
                    Thread.currentThread().setName("BackBox Backup: " + context.getBackupID());
                }
            }

            if (context.getContextRunType() == BackupContext.ContextRunType.TEST) {
                // TEST runs always use ID 0. This is set before the folder is computed and the
                // context registered, since both read the ID.
                context.setBackupID(0L);
            }
            // Set backup folder - set default folder for backup in need
            SetDefaultBackupFolder(context);
            // Register context  
            ContextRegistry.RegisterContext(context);

            // Define default result
            backupResult = BackupResult.FAILURE;
            device = context.getDevice();
            // create jail for backup
            CreateBackupSymbolicLink(context);

            // Create specific trail log per device
            traillogger = BackBoxLogger.getTrailLogger();

            traillogger.info("BackBox Version: " + context.getBackBoxVersion());
            traillogger.info(context.getDevice().getAgentConnectionHistory());
            // Only BACKUP runs write the device's vendor, product, version and backup type to the
            // trail log.
            if (context.getContextRunType().equals(BackupContext.ContextRunType.BACKUP)) {
                traillogger.info("Starting " + context.getContextRunType() + " ID: " + context.getBackupID() + " of: "
                        + device.getDeviceInfo().getVendor() + " -> " + device.getDeviceInfo().getProduct() + " -> "
                        + device.getDeviceInfo().getVersion() + " -> " + device.getDeviceInfo().getBackupType());
            }

            // Log
            logger.info("Running " + context.getContextRunType() + "[ExId:" + context.getBackupID() + "] for device "
                    + device.getWorkingCredentials().getHost() + " [Instance:" + device.hashCode() + "]");

            // TEST runs fire neither RUNNING nor FINISHED. Child monitors only get their folders
            // computed here, each from its own ID; this method does not register or jail them.
            if (context.getContextRunType() != BackupContext.ContextRunType.TEST) {
                context.getBackupEventSource().fireEvent(new BackupEvent(BackupEventType.RUNNING, context.getBackupID(), BackupResult.SUCCESS));
                
                if (context.hasChildMonitors()) {
                    for(BackupContext childContext: context.getChildMonitors()) {
                        // Set backup folder - set default folder for backup in need
                        SetDefaultBackupFolder(childContext);
                    }
                }
                
            }
            inventoryObject = new InventoryObject();

            try {
                // Checked only once, before the IBackup exists. A stop() that arrives later
                // reaches the running backup through currentBackup instead.
                if (isClosed == false) {
                    // Stored in the volatile field before run() so stop() on another thread can
                    // reach it.
                    currentBackup = BackupFactory.getBackupInterface(context);
                    // close() runs only after a normal return from run(). A BackupException from
                    // run() skips it and goes to the catch; any other exception skips both and
                    // leaves through the finally block.
                    if (currentBackup != null) {
                        // Run backup interface processing
                        backupResult = currentBackup.run();
                        // Copy inventory custom fields
                        InventoryObject tempInv = backupResult.getInventoryObject();
                        // Custom fields are copied entry by entry into a new map on the local
                        // inventoryObject, which is what goes into the final result. When the
                        // IBackup returns no inventory, no custom-field map is set here.
                        if (tempInv != null) {
                            inventoryObject.setCustomFields(new HashMap<Integer, String>());
                            for (int i : tempInv.getCustomFields().keySet()) {
                                inventoryObject.getCustomFields().put(i, tempInv.getCustomFields().get(i));
                            }
                        }
                        // Run closing
                        currentBackup.close();
                    } else {
                        // Log  
                        logger.error("Backup[ExId:" + context.getBackupID() + "] for device "
                                + device.getWorkingCredentials().getHost() + " [Instance:" + device.hashCode()
                                + "] Invalid " + context.getContextRunType() + " instance");
                        // A null IBackup from the factory gives a failure result instead of an
                        // exception, so logging, the FINISHED event and cleanup still run.
                        backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE,
                                context.getContextRunType() + " failed. Invalid " + context.getContextRunType() + " instance");
                    }

                } else {
                    // Log  
                    logger.error("Backup[ExId:" + context.getBackupID() + "] for device "
                            + device.getWorkingCredentials().getHost() + " [Instance:" + device.hashCode()
                            + "] Invalid " + context.getContextRunType() + " instance");
                    // Reached after stop(). The error log text matches the missing-instance case;
                    // only the result message says the run was terminated.
                    backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE,
                            context.getContextRunType() + " failed. Terminated by User.");
                }

            } catch (BackupException exc) {

                // Log  
                logger.error("Backup[ExId:" + context.getBackupID() + "] for device "
                        + device.getWorkingCredentials().getHost() + " [Instance:" + device.hashCode() + "] General "
                        + context.getContextRunType() + " exception", exc);

                // Only BackupException becomes a failure result. Other exceptions skip the
                // logging, events and logger close below and propagate once the finally block has
                // run.
                backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE,
                        context.getContextRunType() + " failed. General " + context.getContextRunType() + " exception", exc);
            }

            // Log
            logger.info(context.getContextRunType() + "[ExId:" + context.getBackupID() + "] finished for device "
                    + device.getWorkingCredentials().getHost() + " [Instance:" + device.hashCode() + "]");

            // The trail log labels COMPLIANCE runs as HARMONIZATION; other run type names pass
            // through unchanged.
            traillogger.info(context.getContextRunType().toString().replace("COMPLIANCE", "HARMONIZATION") + " Finished. " + backupResult);

            // Update result with file name and size
            backupResult = new BackupResult(backupResult, context.getBackupFileName(), context.getBackupFileSize(), inventoryObject);

            // Just before this the result is rewrapped with the context's file name, file size and
            // copied inventory, so FINISHED listeners see those values. TEST runs still return
            // them but fire no event.
            if (context.getContextRunType() != BackupContext.ContextRunType.TEST) {
                // Fire event
                context.getBackupEventSource().fireEvent(
                        new BackupEvent(BackupEventType.FINISHED, context.getBackupID(), backupResult));
            }

            // Unregister context  
            ContextRegistry.UnregisterContext(context);
            // close backup context logger
            BackBoxLogger.close(context);
            // Clear() runs before the return, but the finally block still reads the backup folder
            // and user from this context to remove the jail, and unregisters it a second time.
            context.Clear();
            return backupResult;

        } finally {
            // Unregister context  
            ContextRegistry.UnregisterContext(context);
            // remove jail
            OperatingSystem.RemoveJail(context.getBackupFolder(), context.getBackupUser(), device.getHost());
        }
    }

    /**
     * Run device terminal
     */
    public BackupResult runDeviceTerminal(BackupContext context) {

        // Returned unchanged for every run type other than OPEN_TERMINAL.
        BackupResult backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Terminal Error");
        switch (context.getContextRunType()) {

            case OPEN_TERMINAL:
                // Set backup folder - set default folder for backup in need
                SetDefaultBackupFolder(context);
                // Register context  
                ContextRegistry.RegisterContext(context);
                // Read after registration and before the try, so the finally block uses the real
                // device host.
                Device device = context.getDevice();
                // A RuntimeException inside this try closes the context logger and is rethrown
                // unchanged. In every case the finally block unregisters the context and removes
                // the jail.
                try {

                traillogger.info("BackBox Version: " + context.getBackBoxVersion());
                traillogger.info("Starting " + context.getContextRunType() + " ID: " + context.getBackupID() + " of: "
                        + device.getDeviceInfo().getVendor() + " -> " + device.getDeviceInfo().getProduct() + " -> "
                        + device.getDeviceInfo().getVersion() + " -> " + device.getDeviceInfo().getBackupType());
                // create jail for backup
                CreateBackupSymbolicLink(context);

                // Log
                logger.info("Running " + context.getContextRunType() + "[ExId:" + context.getBackupID() + "] for device "
                        + device.getWorkingCredentials().getHost() + " [Instance:" + device.hashCode() + "]");

                // Here the run type is always OPEN_TERMINAL, so the RUNNING event is always fired,
                // and FINISHED below is fired without any check.
                if (context.getContextRunType() != BackupContext.ContextRunType.TEST) {
                    // Fire event
                    context.getBackupEventSource().fireEvent(
                            new BackupEvent(BackupEventType.RUNNING, context.getBackupID(), BackupResult.SUCCESS));
                }

                // Same guard and flow as in runBackup, but no inventory is copied. The enclosing
                // finally block unregisters the context and removes the jail.
                try {
                    if (isClosed == false) {
                        currentBackup = BackupFactory.getBackupInterface(context);
                        if (currentBackup != null) {
                            // Run backup interface processing
                            backupResult = currentBackup.run();
                            // Run closing
                            currentBackup.close();
                        } else {
                            // Log  
                            logger.error("Backup[ExId:" + context.getBackupID() + "] for device "
                                    + device.getWorkingCredentials().getHost() + " [Instance:" + device.hashCode()
                                    + "] Invalid " + context.getContextRunType() + " instance");
                            backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE,
                                    context.getContextRunType() + " failed. Invalid " + context.getContextRunType() + " instance");
                        }

                    } else {
                        // Log  
                        logger.error("Backup[ExId:" + context.getBackupID() + "] for device "
                                + device.getWorkingCredentials().getHost() + " [Instance:" + device.hashCode()
                                + "] Invalid " + context.getContextRunType() + " instance");
                        backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE,
                                context.getContextRunType() + " failed. Terminated by User.");
                    }

                } catch (BackupException exc) {

                    // Log  
                    logger.error("Backup[ExId:" + context.getBackupID() + "] for device "
                            + device.getWorkingCredentials().getHost() + " [Instance:" + device.hashCode() + "] General "
                            + context.getContextRunType() + " exception", exc);

                    backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE,
                            context.getContextRunType() + " failed. General " + context.getContextRunType() + " exception", exc);
                }

                // Log
                logger.info(context.getContextRunType() + "[ExId:" + context.getBackupID() + "] finished for device "
                        + device.getWorkingCredentials().getHost() + " [Instance:" + device.hashCode() + "]");

                traillogger.info(context.getContextRunType().toString().replace("COMPLIANCE", "HARMONIZATION") + " Finished. " + backupResult);
                // Unlike runBackup, the result wrapped below carries file name and size but no
                // inventory object.
                traillogger.info("Terminal Closed.");

                // Update result with file name and size
                backupResult = new BackupResult(backupResult, context.getBackupFileName(), context.getBackupFileSize());

                // Fire event
                context.getBackupEventSource().fireEvent(
                        new BackupEvent(BackupEventType.FINISHED, context.getBackupID(), backupResult));

                // Unregister context  
                ContextRegistry.UnregisterContext(context);
                BackBoxLogger.close(context);

                context.Clear();
                } catch (RuntimeException e) {
                    BackBoxLogger.close(context);
                    throw e;
                } finally {
                    // Unregister context  
                    ContextRegistry.UnregisterContext(context);
                    // remove jail
                    OperatingSystem.RemoveJail(context.getBackupFolder(), context.getBackupUser(), device.getHost());
                }

                break;
            default:
                break;
        }

        return backupResult;
    }

    /**
     * Run backup
     *
     * @param context the context to run
     * @return the result of the run
     */
    public BackupResult run(BackupContext context) {
        // Records the executing thread's ID on the context before any folder, registry or jail
        // work starts.
        context.setBackupThreadID(Thread.currentThread().getId());
        // Define default result
        BackupResult backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Invalid context type");
        // Create randomized backupUser for jailing backup process
        String random = "RAND" + Long.toString((long) Math.floor(Math.random() * 9000000000L) + 1000000000L);
        // The user is RAND plus a 10-digit number from 1000000000 to 9999999999. floor(random *
        // 9000000000) gives 0 to 8999999999 and the offset adds 1000000000, so a random value of
        // 0.5 gives RAND5500000000.
        context.setBackupUser(random);
        // Process
        switch (context.getContextRunType()) {
            case TEST:
                backupResult = runBackup(context);
                break;

            case BACKUP:
                backupResult = runBackup(context);
                break;

            case RESTORE:
                backupResult = runBackup(context);
                break;

            case UPLOAD:
                backupResult = runBackup(context);
                break;

            case OPEN_TERMINAL:
                backupResult = runDeviceTerminal(context);
                break;

            case MONITOR:
                backupResult = runBackup(context);
                break;
                
            case AGGREGATED_MONITOR:
                backupResult = runBackup(context);
                break;

            case TASK:
                backupResult = runBackup(context);
                break;

            case NETWORK_INFO:
                backupResult = runBackup(context);
                break;

            case COMPLIANCE:
                backupResult = runBackup(context);
                break;

            default:
                break;

        }

        return backupResult;
    }

    /**
     * Stop execution
     *
     * @return the future of the stop task, or null if nothing is running
     */
    public Future stop() {
        // Set first so a run that has not yet created its IBackup refuses to start one.
        isClosed = true;
        if (currentBackup != null) {

            // The task reads currentBackup when it executes, not when submitted. The caller may
            // wait on the returned Future or ignore it.
            Future future = executor.submit(new Runnable() {
                @Override
                public void run() {
                    currentBackup.stop();
                }
            });

            return future;
        }

        // Returned when currentBackup is null. isClosed is already set, so later runs on this
        // instance are still refused.
        return null;
    }

    /**
     * @return the runnableBackup
     */
    public RunnableBackup getRunnableBackup() {
        return runnableBackup;
    }
}
