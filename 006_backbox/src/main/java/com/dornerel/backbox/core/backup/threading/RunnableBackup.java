/*
 * Wraps one backup context as a pool task that runs it through a BackupExecutor, unless a job is
 * already running on the same device host. Under the BackupRegistry class lock, it either hands
 * the context to BackupEngine's pending queue or registers the executor, so the check and the
 * registration happen together. After the run, or after any exception, it asks BackupEngine to
 * start a pending backup; an exception is reported as a FINISHED event with a FAILURE result.
 */
package com.dornerel.backbox.core.backup.threading;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.core.backup.BackupEngine;
import com.dornerel.backbox.core.backup.commons.BackupEvent;
import com.dornerel.backbox.core.backup.commons.BackupEventType;
import com.dornerel.backbox.core.backup.commons.BackupResult;
import com.dornerel.backbox.core.backup.context.BackupContext;
import com.dornerel.backbox.core.backup.logic.BackupExecutor;

import javax.naming.ConfigurationException;

import org.apache.log4j.Logger;

/**
 * Backup threading class, runnable under a thread pool
 * 
 */
public class RunnableBackup implements Runnable {

    Logger logger = Logger.getLogger(RunnableBackup.class);

    protected BackupContext context;
    protected Thread backupThread;

    protected boolean isStopped;

    /**
     * Creates a runnable backup instance
     * 
     * @param context
     *            The backup context
     */
    public RunnableBackup(BackupContext context) {
        this.context = context;
    }

    /**
     * Stops the backup thread
     */
    public void stop() {
        // The flag is read only once, at the start of run, so stopping has an effect only before
        // the task starts.
        isStopped = true;

    }

    @Override
    public void run() {
        // Run the executor
        try {
            // Recorded so that getBackupThread can expose the worker thread running this task.
            backupThread = Thread.currentThread();

            if (!isStopped) {
                BackupExecutor backupExecutor = new BackupExecutor(
                        this);

                // Register the backup executor for pause/resume/stop functions
                synchronized (BackupRegistry.class) {
                    // Monitor and aggregated monitor runs, and contexts without a device, skip the
                    // per-host check and can run alongside another job on that host.
                    if (context.getDevice() != null
                            && context.getContextRunType() != BackupContext.ContextRunType.MONITOR
                            && context.getContextRunType() != BackupContext.ContextRunType.AGGREGATED_MONITOR
                            && BackupEngine.getInstance().isDeviceIpRunning(context.getDevice().getHost())) {
                        BackupEngine.pendingQueue.add(this.context);
                        BackupEngine.getInstance().executePendingBackup();
                        // Returning here skips registration and the executor run, and leaves the
                        // context in the pending queue.
                        return;
                    }

                    BackupRegistry.RegisterBackupExecutor(context, backupExecutor);
                }

                try {
                    backupExecutor.run(context);
                } finally {
                    // Remove the executor from the registry
                    BackupRegistry.UnregisterBackupExecutor(context);
                }
                BackupEngine.getInstance().executePendingBackup();
            }
        } catch (Exception e) { // Catch all unhandled exceptions

            logger.fatal("Backup failed with exception", e);
            // The exception message becomes the failure text of the FINISHED event for this backup
            // ID.
            context.getBackupEventSource().fireEvent(
                    new BackupEvent(BackupEventType.FINISHED, context
                            .getBackupID(), new BackupResult(
                            ErrorResult.ErrorCode.FAILURE, e.getMessage())));
            try {
                BackupEngine.getInstance().executePendingBackup();
            } catch (ConfigurationException e1) {
                logger.error("", e1);
            }
        }
    }

    /**
     * @return the context
     */
    public BackupContext getContext() {
        return context;
    }

    /**
     * @return the backupThread
     */
    public Thread getBackupThread() {
        return backupThread;
    }
}
