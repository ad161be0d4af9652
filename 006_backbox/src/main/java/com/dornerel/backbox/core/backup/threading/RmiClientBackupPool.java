/*
 * Forwards a backup context to a BackupRMIClient, choosing the remote call by the context's run
 * type and passing the fields that call needs. Backup, task, network info and compliance runs also
 * pass whether /data has at least the configured share of free space. That share is measured with
 * df on each such call. A bounded queue is created at construction and is cleared only by
 * TERMINATE_ALL. Stop shuts down the scheduled executor only when one has been set.
 */
package com.dornerel.backbox.core.backup.threading;

import com.dornerel.backbox.core.backup.configuration.ConfigurationManager;
import com.dornerel.backbox.core.backup.context.AggregatedMonitorBackupContext;
import com.dornerel.backbox.core.backup.context.BackupContext;
import com.dornerel.backbox.core.backup.logic.OperatingSystem;
import com.dornerel.backbox.core.logger.BackBoxLogger;
import com.dornerel.backbox.server.core.rmi.BackupRMIClient;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import javax.naming.ConfigurationException;

import org.apache.log4j.Logger;

public class RmiClientBackupPool {
	protected static final Logger logger = BackBoxLogger.getLogger();
	protected ScheduledThreadPoolExecutor tpe;

	protected BlockingQueue<BackupContext> m_queue = null;
	protected BackupRMIClient client = null;

	/**
	 * queueCapacity must be positive, because LinkedBlockingQueue rejects zero or less.
	 */
	public RmiClientBackupPool(BackupRMIClient client, int queueCapacity) {

		logger.debug("Creating RMI Client");

		this.client = client;

		// Create queue
		m_queue = new LinkedBlockingQueue<BackupContext>(queueCapacity);
	}

	
	/**
	 * Dispatches the context to the RMI client according to its run type
	 * @param context
	 */
	public void execute(final BackupContext context) {
		// Run types without a case fall to default and are ignored without an error.
		switch (context.getContextRunType()) {
		case BACKUP: {
			client.RunBackupAsync(context.getDevice(), context.getBackupID(), context.isEncryptedBackup(), context.getBackupConfigurationXml(), isThereEnoughDiskSpace(), context.getBackBoxVersion());
			break;
		}
		case TASK: {
			client.RunTaskAsync(context.getDevice(), context.getBackupID(), context.isEncryptedBackup(), context.getBackupConfigurationXml(), isThereEnoughDiskSpace(),
                    context.getBackBoxVersion(), context.getEnvironmentVariables());
			break;
		}
		case NETWORK_INFO: {
			client.runNetowrkInfoAsync(context.getDevice(), context.getBackupID(), context.isEncryptedBackup(), context.getBackupConfigurationXml(), isThereEnoughDiskSpace(),
					context.getBackBoxVersion(), context.getEnvironmentVariables());
			break;
		}
		case COMPLIANCE:{
			
			client.RunComplianceAsync(context.getDevice(), context.getBackupID(), context.isEncryptedBackup(), context.getBackupConfigurationXml(), context.getRemediationConfigurationXml(), isThereEnoughDiskSpace(),context.getBackBoxVersion(), context.getEnvironmentVariables());
			break;
		}
		case RESTORE: {
			// Restore and upload pass the ID of the backup to restore ahead of this run's own
			// backup ID.
			client.RunRestoreAsync(context.getDevice(), context.getRestoreBackupID(), context.getBackupID(), context.isEncryptedBackup(), context.getBackupConfigurationXml(), context.getBackBoxVersion());
			break;
		}
		case UPLOAD: {
			client.RunUploadAsync(context.getDevice(), context.getRestoreBackupID(), context.getRestoreFileName(), context.getBackupID(), context.isEncryptedBackup(), context.getBackupConfigurationXml());
			break;
		}
		case MONITOR: {
			client.RunMonitorAsync(context.getDevice(), context.getBackupID(), context.isEncryptedBackup(), context.getBackupConfigurationXml(), context.getSessionIdToRun());
			break;
		}
		case AGGREGATED_MONITOR:{
			// The context must be an AggregatedMonitorBackupContext here, or the cast throws
			// ClassCastException.
			client.RunAggregatedMonitorAsync(((AggregatedMonitorBackupContext)context).getMonitors());
			break;			
		}
		case TEST: {
			client.RunTestAsync(context.getDevice(), context.getBackupID(), context.getBackupConfigurationXml());
			break;
		}
		case OPEN_TERMINAL: {
			client.OpenTerminal(context.getDevice(), context.getBackupID(), context.getBackupConfigurationXml());
			break;
		}
		case TERMINAL_COMMAND: {
			client.RunTerminalCommand(context.getInputTerminalBufferText(), context.getBackupID());
			break;
		}
		case CLOSE_TERMINAL: {
			client.CloseTerminal(context.getBackupID());
			break;
		}
		case TERMINATE_BACKUP: {
			client.TerminateBackup(context);
			break;
		}
		case TERMINATE_TASK: {
			client.TerminateTask(context);
			break;
		}
		case TERMINATE_MONITOR:{
			client.TerminateMonitor(context);
			break;
		}
		case TERMINATE_COMPLIANCE:{
			client.TerminateCompliance(context);
			break;
		}
		case COMPARE: {
			// Compare and SHA256 pass the current, previous and default backup IDs, in that order.
			client.CompareOnAgentAfterBackup(context.getDevice(), context.getBackupID(), context.getPreviousBackupID(), context.getDefaultBackupID(), context.isEncryptedBackup(), context.getBackupConfigurationXml());
			break;
		}
		case SHA256: {
			client.CalculateSHA256OnAgentAfterBackup(context.getDevice(), context.getBackupID(), context.getPreviousBackupID(), context.getDefaultBackupID(), context.isEncryptedBackup(), context.getBackupConfigurationXml());
			break;	
		}
		case TERMINATE_ALL: {
			client.TerminateAll(context);
			// The local queue is cleared only after the client call returns.
			m_queue.clear();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Stops the pool of threads
	 */
	public void Stop() {
		if (tpe != null)
			tpe.shutdown();
	}

	/**
	 * Returns false when the free share of /data is below the configured percentage. For example,
	 * df reports "83%", so free space is 100 - 83 = 17; a configured check of 20 gives false and a
	 * check of 15 gives true.
	 */
	protected boolean isThereEnoughDiskSpace() {
		OperatingSystem os = new OperatingSystem();
		int percentage = 0;
		try {
			// If the configuration cannot be read, the required percentage stays 0, so the check
			// passes.
			percentage = ConfigurationManager.getInstance().getConfiguration().getDiskSpaceCheck();
		} catch (ConfigurationException e) {
			logger.error(e);
		}
		// Free space stays 0 when the df output is "/" or cannot be parsed; the result is then
		// true only if the configured percentage is 0 or less.
		int available_disk_space = 0;

		// -P keeps each filesystem on one line, the last line is the one that holds /data, and awk
		// prints its use percentage, for example "83%".
		os.runCommand("df -Ph /data| tail -n 1  |awk '{ print $5 }'");
		// check if we need to parse the output
		if (!os.getListResult().get(0).toString().replace("%", "").equals("/")) {
			int persent = 0;
			try {
				persent = Integer.parseInt(os.getListResult().get(0).toString().replace("%", ""));
				available_disk_space = 100 - persent;
			} catch (NumberFormatException ne) {
				logger.error("Trying to parse disk space", ne);
			}
		}
		
		if (available_disk_space < percentage)
			return false;
		
		return true;
	}
}
