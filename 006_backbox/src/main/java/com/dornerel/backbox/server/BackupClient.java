/*
 * Queues backup, task, monitor and terminal work for an RMI client and reports only whether
 * queuing succeeded, not the outcome of the work. The constructor builds the shared RMI client.
 * StartClient must run before any queuing method, because both pools stay null until then; a call
 * made earlier ends in the catch block and returns FAILURE. Each method stamps the caller's
 * context with a run type and hands it to a pool. Monitor and terminate-monitor contexts go to a
 * separate monitor pool; all other work goes to the general pool. Listener calls are passed
 * straight to the RMI client, so both pools' work reports through the same listeners.
 */
package com.dornerel.backbox.server;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.core.backup.commons.BackupResult;
import com.dornerel.backbox.core.backup.configuration.ConfigurationManager;
import com.dornerel.backbox.core.backup.context.AggregatedMonitorBackupContext;
import com.dornerel.backbox.core.backup.context.BackupContext;
import com.dornerel.backbox.core.backup.logic.Device;
import com.dornerel.backbox.core.backup.threading.RmiClientBackupPool;
import com.dornerel.backbox.core.event.BackupEventListenerInterface;
import com.dornerel.backbox.server.core.rmi.AggregatedMonitor;
import com.dornerel.backbox.server.core.rmi.BackupRMIClient;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Set;

import javax.naming.ConfigurationException;

public class BackupClient {

	/**
	 * One RMI client is shared by both pools and by every listener registration; it is created in
	 * the constructor and never replaced.
	 */
	protected BackupRMIClient backupRMIClient = null;
	/**
	 * General queue for backups, tasks, terminals, tests, restores, uploads and terminations. It
	 * is null until StartClient runs.
	 */
	protected RmiClientBackupPool rmiClientBackupPool = null;
	/**
	 * Separate queue used only by RunMonitorAsync, RunAggregatedMonitorAsync and terminateMonitor,
	 * so monitor work does not share a queue with the general pool.
	 */
	protected RmiClientBackupPool rmiMonitorPool = null;

	/**
	 * Any of the declared exceptions from building the RMI client propagates, and no BackupClient
	 * is created.
	 */
	public BackupClient() throws NumberFormatException, RemoteException, MalformedURLException, FileNotFoundException, UnknownHostException, NotBoundException, ConfigurationException {
		backupRMIClient = new BackupRMIClient();

	}

	/**
	 * Both pools get the same queue capacity, read from configuration at this moment. A
	 * ConfigurationException propagates, and the pools that were not assigned stay null.
	 */
	public void StartClient() throws ConfigurationException {
		rmiClientBackupPool = new RmiClientBackupPool(backupRMIClient, ConfigurationManager.getInstance().getConfiguration().getQueueCapacityInt());
		rmiMonitorPool = new RmiClientBackupPool(backupRMIClient, ConfigurationManager.getInstance().getConfiguration().getQueueCapacityInt());
	}

	/**
	 * Synchronized on this client, like removeEventListener and getRMIClient; the listener list
	 * itself lives in the RMI client.
	 */
	public synchronized void addEventListener(BackupEventListenerInterface listener) {
		backupRMIClient.addEventListener(listener);
	}
	public synchronized void removeEventListener(BackupEventListenerInterface listener) {
		backupRMIClient.removeEventListener(listener);
	}

	public synchronized BackupRMIClient getRMIClient() {
		return this.backupRMIClient;
	}

	/**
	 * Changes the run type of the caller's context before queuing. SUCCESS means only that the
	 * pool accepted it. Any exception, including a rejection by a full queue or a null context,
	 * becomes a FAILURE result that carries the exception.
	 */
	public BackupResult RunBackupAsync(BackupContext context) {
		BackupResult backupResult = BackupResult.SUCCESS;
		try {
			context.setContextRunType(BackupContext.ContextRunType.BACKUP);
			rmiClientBackupPool.execute(context);
		}
		catch (Exception e) {
			backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error enqueuing backup in client queue", e, "", 0);
		}
		return backupResult;
	}

	/**
	 * Same queuing pattern as RunBackupAsync, with the TASK run type on the general pool.
	 */
	public BackupResult RunTaskAsync(BackupContext context) {
		BackupResult backupResult = BackupResult.SUCCESS;
		try {
			context.setContextRunType(BackupContext.ContextRunType.TASK);
			rmiClientBackupPool.execute(context);
		}
		catch (Exception e) {
			backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error enqueuing task in client queue", e, "", 0);
		}
		return backupResult;
	}
	
	/**
	 * Queues a NETWORK_INFO context on the general pool; failure handling matches the other Run
	 * methods.
	 */
	public BackupResult runNetowrkInfoAsync(BackupContext context) {
        BackupResult backupResult = BackupResult.SUCCESS;
        try {
            context.setContextRunType(BackupContext.ContextRunType.NETWORK_INFO);
            rmiClientBackupPool.execute(context);
        }
        catch (Exception e) {
            backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error enqueuing task in client queue", e, "", 0);
        }
        return backupResult;
    }

	/**
	 * Compliance runs share the general pool with backups and tasks.
	 */
	public BackupResult RunComplianceAsync(BackupContext context) {
		BackupResult backupResult = BackupResult.SUCCESS;
		try {
			context.setContextRunType(BackupContext.ContextRunType.COMPLIANCE);
			rmiClientBackupPool.execute(context);
		}
		catch (Exception e) {
			backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error enqueuing task in client queue", e, "", 0);
		}
		return backupResult;
	}
	
	/**
	 * TEST run type on the general pool; failures come back as FAILURE results and are not thrown.
	 */
	public BackupResult RunTestAsync(BackupContext context) {
		BackupResult backupResult = BackupResult.SUCCESS;
		try {
			context.setContextRunType(BackupContext.ContextRunType.TEST);
			rmiClientBackupPool.execute(context);
		}
		catch (Exception e) {
			backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error enqueuing test in client queue", e, "", 0);
		}
		return backupResult;
	}

	/**
	 * RESTORE run type on the general pool.
	 */
	public BackupResult RunRestoreAsync(BackupContext context) {
		BackupResult backupResult = BackupResult.SUCCESS;
		try {
			context.setContextRunType(BackupContext.ContextRunType.RESTORE);
			rmiClientBackupPool.execute(context);
		}
		catch (Exception e) {
			backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error enqueuing test in client queue", e, "", 0);
		}
		return backupResult;
	}

	/**
	 * UPLOAD run type on the general pool.
	 */
	public BackupResult RunUploadAsync(BackupContext context) {
		BackupResult backupResult = BackupResult.SUCCESS;
		try {
			context.setContextRunType(BackupContext.ContextRunType.UPLOAD);
			rmiClientBackupPool.execute(context);
		}
		catch (Exception e) {
			backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error enqueuing test in client queue", e, "", 0);
		}
		return backupResult;
	}
	
	/**
	 * This is the first of the methods that use the monitor pool instead of the general one.
	 */
	public BackupResult RunMonitorAsync(BackupContext context) {
		BackupResult backupResult = BackupResult.SUCCESS;
		try {
			context.setContextRunType(BackupContext.ContextRunType.MONITOR);
            rmiMonitorPool.execute(context);
		}
		catch (Exception e) {
			backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error enqueuing test in client queue", e, "", 0);
		}
		return backupResult;
	}
	
	/**
	 * Builds a new context around the whole list and takes the device from the first monitor only,
	 * so every monitor in the list is assumed to target that device. An empty or null list never
	 * reaches the pool; it ends in the catch and returns FAILURE. No run type is set here.
	 */
	public BackupResult RunAggregatedMonitorAsync(List<AggregatedMonitor> monitors) {
		BackupResult backupResult = BackupResult.SUCCESS;
		try {
			AggregatedMonitorBackupContext context = new AggregatedMonitorBackupContext(monitors);
			context.setDevice(monitors.get(0).getDevice());
            rmiMonitorPool.execute(context);
		}
		catch (Exception e) {
			backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error enqueuing test in client queue", e, "", 0);
		}
		return backupResult;
	}

	/**
	 * The terminal methods use the three-argument BackupResult constructor on failure. Otherwise
	 * they queue exactly as the Run methods do.
	 */
	public BackupResult OpenTerminal(BackupContext context) {
		BackupResult terminalResult = BackupResult.SUCCESS;
		try {
			context.setContextRunType(BackupContext.ContextRunType.OPEN_TERMINAL);
			rmiClientBackupPool.execute(context);
		}
		catch (Exception e) {
			terminalResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error enqueuing test in client queue", e);
		}
		return terminalResult;
	}

	public BackupResult RunTerminalCommand(BackupContext context) {
		BackupResult terminalResult = BackupResult.SUCCESS;
		try {
			context.setContextRunType(BackupContext.ContextRunType.TERMINAL_COMMAND);
			rmiClientBackupPool.execute(context);
		}
		catch (Exception e) {
			terminalResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error enqueuing test in client queue", e);
		}
		return terminalResult;
	}

	public BackupResult CloseTerminal(BackupContext context) {
		BackupResult terminalResult = BackupResult.SUCCESS;
		try {
			context.setContextRunType(BackupContext.ContextRunType.CLOSE_TERMINAL);
			rmiClientBackupPool.execute(context);
		}
		catch (Exception e) {
			terminalResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error enqueuing test in client queue", e);
		}
		return terminalResult;
	}

	/**
	 * Termination requests go through the same general queue as the work they target, so they wait
	 * behind contexts queued before them.
	 */
	public BackupResult TerminateBackup(BackupContext context) {
		BackupResult terminalResult = BackupResult.SUCCESS;
		try {
			context.setContextRunType(BackupContext.ContextRunType.TERMINATE_BACKUP);
			rmiClientBackupPool.execute(context);
		}
		catch (Exception e) {
			terminalResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error enqueuing test in client queue", e);
		}
		return terminalResult;
	}

	public BackupResult terminateTask(BackupContext context) {
		BackupResult terminalResult = BackupResult.SUCCESS;
		try {
			context.setContextRunType(BackupContext.ContextRunType.TERMINATE_TASK);
			rmiClientBackupPool.execute(context);
		}
		catch (Exception e) {
			terminalResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error enqueuing terminate task context in client queue", e);
		}
		return terminalResult;
	}


	/**
	 * Goes to the monitor pool, matching where RunMonitorAsync queued the monitor.
	 */
	public BackupResult terminateMonitor(BackupContext context) {
		BackupResult terminalResult = BackupResult.SUCCESS;
		try {
			context.setContextRunType(BackupContext.ContextRunType.TERMINATE_MONITOR);
            rmiMonitorPool.execute(context);
		}
		catch (Exception e) {
			terminalResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error enqueuing terminate monitor context in client queue", e);
		}
		return terminalResult;
	}
	

	/**
	 * TERMINATE_COMPLIANCE run type on the general pool.
	 */
	public BackupResult terminateCompliance(BackupContext context) {
		BackupResult terminalResult = BackupResult.SUCCESS;
		try {
			context.setContextRunType(BackupContext.ContextRunType.TERMINATE_COMPLIANCE);
			rmiClientBackupPool.execute(context);
		}
		catch (Exception e) {
			terminalResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error enqueuing terminate task context in client queue", e);
		}
		return terminalResult;
	}

	/**
	 * Queues one context with no device, then one fresh context per agent device, all carrying the
	 * same ids. For example, two agents give three queued contexts. Each is a new object, so no
	 * two queued contexts share state. If a queue call throws partway through, the contexts
	 * already queued stay queued, the rest are skipped, and FAILURE is returned.
	 */
	public BackupResult terminateAllBackups(int[] ids, Set<Device> agents) {
		BackupResult terminalResult = BackupResult.SUCCESS;
		try {
			BackupContext context = new BackupContext();
			context.setContextRunType(BackupContext.ContextRunType.TERMINATE_ALL);
			context.setBackupIds(ids);

			rmiClientBackupPool.execute(context);

			if (agents != null && agents.size() > 0) {
				for(Device deviceAgent: agents) {
					context = new BackupContext();
					context.setContextRunType(BackupContext.ContextRunType.TERMINATE_ALL);
					context.setBackupIds(ids);
					context.setDevice(deviceAgent);
					rmiClientBackupPool.execute(context);
				}
			}
		}
		catch (Exception e) {
			terminalResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error enqueuing terminate all in client queue", e);
		}
		return terminalResult;
	}

	/**
	 * Builds and queues the same sequence of TERMINATE_ALL contexts as terminateAllBackups: one
	 * without a device, then one per agent.
	 */
	public BackupResult terminateAllCompliances(int[] ids, Set<Device> agents) {
		BackupResult terminalResult = BackupResult.SUCCESS;
		try {
			BackupContext context = new BackupContext();
			context.setContextRunType(BackupContext.ContextRunType.TERMINATE_ALL);
			context.setBackupIds(ids);

			rmiClientBackupPool.execute(context);

			if (agents != null && agents.size() > 0) {
				for(Device deviceAgent: agents) {
					context = new BackupContext();
					context.setContextRunType(BackupContext.ContextRunType.TERMINATE_ALL);
					context.setBackupIds(ids);
					context.setDevice(deviceAgent);
					rmiClientBackupPool.execute(context);
				}
			}
		}
		catch (Exception e) {
			terminalResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error enqueuing terminate all in client queue", e);
		}
		return terminalResult;
	}
	
	/**
	 * The run type is not set here; the context is queued with whatever run type the caller gave
	 * it.
	 */
	public BackupResult compareOnAgentAfterBackup(BackupContext context) {
		BackupResult backupResult = BackupResult.SUCCESS;
		try {
			rmiClientBackupPool.execute(context);
		} catch (Exception e) {
			backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error enqueuing compare in client queue", e);
		}

		return backupResult;
	}
	
	/**
	 * Like compareOnAgentAfterBackup, this queues the context unchanged, so the caller must have
	 * set its run type.
	 */
	public BackupResult calculateSHA256OnAgentAfterBackup(BackupContext context) {
		BackupResult backupResult = BackupResult.SUCCESS;
		try {
			rmiClientBackupPool.execute(context);
		} catch (Exception e) {
			backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error enqueuing compare in client queue", e);
		}

		return backupResult;
	}
	
}
