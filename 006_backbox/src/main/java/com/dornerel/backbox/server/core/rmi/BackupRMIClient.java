/*
 * Forwards backup, task, network-info, compliance, test, restore, upload, monitor, terminal,
 * terminate and compare requests to a backup server chosen for each call, and turns failures into
 * FINISHED events. Most request methods run under this object's lock and follow one path: they
 * probe the current target with isBound, clear it if the probe fails, pick a host, and call
 * LookupRMIServer. LookupRMIServer sets backupServer to the in-process BackupRMIServer singleton
 * or to a BackupRestClient, then registers this object for callbacks. Events pushed back through
 * HandleBackupEvent and failure events made here both go out through one BackupEventSource to the
 * listeners added with addEventListener.
 */
package com.dornerel.backbox.server.core.rmi;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.core.backup.commons.BackupEvent;
import com.dornerel.backbox.core.backup.commons.BackupEventType;
import com.dornerel.backbox.core.backup.commons.BackupResult;
import com.dornerel.backbox.core.backup.commons.EnvironmentVariables;
import com.dornerel.backbox.core.backup.configuration.ConfigurationManager;
import com.dornerel.backbox.core.backup.context.BackupContext;
import com.dornerel.backbox.core.backup.logic.Device;
import com.dornerel.backbox.core.event.BackupEventListenerInterface;
import com.dornerel.backbox.core.event.BackupEventSource;

import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.List;

import javax.naming.ConfigurationException;

import org.apache.log4j.Logger;

/**
 * Implements the remote callback interface, so a server that receives this object through
 * RegisterRemoteClient can push BackupEvents back into it.
 */
public class BackupRMIClient implements BackupRMIClientInterface {
    private static final long serialVersionUID = 2524323504369704491L;

    private static final Logger logger = Logger.getLogger(BackupRMIClient.class);

    /**
     * Target of the most recent lookup, shared by all operations and replaced by each lookup; it
     * is either the in-process server or a REST client for a remote agent. It is read and written
     * inside synchronized methods, so one operation's target cannot be swapped by another
     * mid-call.
     */
    protected BackupRMIServerInterface backupServer = null;

    /**
     * Fan-out point for events: failure events built here and events relayed from the server both
     * reach listeners through it.
     */
    private BackupEventSource eventSource = null;

    public BackupRMIClient() throws RemoteException {
        eventSource = new BackupEventSource();
    }

    /**
     * Chooses and installs the target for the next server call. With no device the host is the
     * configured RMI host, which matches the second test below, so a null device always yields the
     * in-process server. With a device, its agent IP decides: "localhost" or the configured RMI
     * host, in any letter case, gives the in-process server; any other value builds a REST client
     * from the device's agent IP, user name and password. Callers run this before using
     * backupServer, since an earlier call may have left a different target.
     */
    protected synchronized void LookupRMIServer(Device device) throws MalformedURLException, RemoteException, NotBoundException, ConfigurationException {
        String host = "";
        if (device == null) {
            host = ConfigurationManager.getInstance().getConfiguration().getRmiHost();
        } else {
            host = device.getAgentIP();
        }
        if (host.equalsIgnoreCase("localhost") || host.equalsIgnoreCase(ConfigurationManager.getInstance().getConfiguration().getRmiHost())) {
            backupServer = BackupRMIServer.getInstance();
        } else {
            try {
                backupServer = new BackupRestClient(device.getAgentIP(), device.getAgentUserName(), device.getAgentPassword());
            } catch (IOException e) {
                // On IOException the failure is passed on as a RemoteException, so no stale
                // target is used for this call.
                logger.error("", e);
                throw new RemoteException("", e);
            }
        }
        // Registration runs after every lookup, whichever target was chosen, so the current target
        // has this object as a callback client before the caller's request reaches it.
        backupServer.RegisterRemoteClient(this);
    }

    /**
     * Probes the target; false when there is none or when the probe throws anything, including
     * runtime exceptions.
     */
    private synchronized boolean isBound() {
        try {
            if (backupServer == null) {
                return false;
            }
            // The probe's return value is ignored: only whether the call throws counts as unbound.
            backupServer.isBound();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Starts a backup on the chosen server. The returned value is the server's result on success
     * and FAILURE otherwise; each failure is also announced as a FINISHED event keyed by backupID,
     * so listeners learn of it even when the caller ignores the return. The device must be
     * non-null, since its agent IP is read to pick the target.
     */
    public synchronized BackupResult RunBackupAsync(Device device, long backupID, boolean encryptBackup, String configurationXml, boolean thereEnoughDiskSpace, String version) {
        BackupResult backupResult = BackupResult.FAILURE;
        // A false disk-space flag ends the call here with a FINISHED failure event, before any
        // target is probed or looked up.
        if (!thereEnoughDiskSpace) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, backupID, new BackupResult(ErrorResult.ErrorCode.FAILURE, "There Not Enough disk space")));
            return backupResult;
        }
        try {
            // Clearing a dead target matters when the lookup below fails before assigning a new
            // one: backupServer stays null, so stopScan, which reuses any existing target, looks
            // up again instead of calling the dead one.
            if (!isBound()) {
                backupServer = null;
            }
            // A non-empty agent IP routes the call by the device; a null or empty one falls back
            // to the configured RMI host, which gives the in-process server.
            if ((device.getAgentIP() != null) && (!device.getAgentIP().isEmpty()))
                LookupRMIServer(device);
            else {
                LookupRMIServer(null);
            }
            backupResult = backupServer.RunBackupAsync(device, backupID, encryptBackup, configurationXml, version);
        } catch (ConfigurationException e) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, backupID, new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in Backup Server call", e)));
        } catch (MalformedURLException e) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, backupID, new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in Backup Server call", e)));
        } catch (RemoteException e) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, backupID, new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in Backup Server call", e)));
        } catch (NotBoundException e) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, backupID, new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in Backup Server call", e)));

        }

        return backupResult;
    }

    /**
     * Same flow as RunBackupAsync, also forwarding environmentVariables to the server's
     * RunTaskAsync; failures fire FINISHED events keyed by backupID.
     */
    public synchronized BackupResult RunTaskAsync(Device device, long backupID, boolean encryptBackup, String configurationXml, boolean thereEnoughDiskSpace, String version,
                                     EnvironmentVariables environmentVariables) {
        BackupResult backupResult = BackupResult.FAILURE;
        if (!thereEnoughDiskSpace) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, backupID, new BackupResult(ErrorResult.ErrorCode.FAILURE, "There Not Enough disk space")));
            return backupResult;
        }
        try {
            if (!isBound()) {
                backupServer = null;
            }
            if ((device.getAgentIP() != null) && (!device.getAgentIP().isEmpty()))
                LookupRMIServer(device);
            else {
                LookupRMIServer(null);
            }
            backupResult = backupServer.RunTaskAsync(device, backupID, encryptBackup, configurationXml, version,
                    environmentVariables);
        } catch (ConfigurationException e) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, backupID, new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in Backup Server call", e)));
        } catch (MalformedURLException e) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, backupID, new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in Backup Server call", e)));
        } catch (RemoteException e) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, backupID, new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in Backup Server call", e)));
        } catch (NotBoundException e) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, backupID, new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in Backup Server call", e)));
        }

        return backupResult;
    }

    /**
     * Same flow as RunBackupAsync, forwarding to the server's RunNetowrkInfoAsync together with
     * environmentVariables.
     */
    public synchronized BackupResult runNetowrkInfoAsync(Device device, long backupID, boolean encryptBackup, String configurationXml, boolean thereEnoughDiskSpace, String version,
                                            EnvironmentVariables environmentVariables) {
        BackupResult backupResult = BackupResult.FAILURE;
        if (!thereEnoughDiskSpace) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, backupID, new BackupResult(ErrorResult.ErrorCode.FAILURE, "There Not Enough disk space")));
            return backupResult;
        }
        try {
            if (!isBound()) {
                backupServer = null;
            }
            if ((device.getAgentIP() != null) && (!device.getAgentIP().isEmpty()))
                LookupRMIServer(device);
            else {
                LookupRMIServer(null);
            }
            backupResult = backupServer.RunNetowrkInfoAsync(device, backupID, encryptBackup, configurationXml, version, environmentVariables);
        } catch (ConfigurationException e) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, backupID, new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in Backup Server call", e)));
        } catch (MalformedURLException e) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, backupID, new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in Backup Server call", e)));
        } catch (RemoteException e) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, backupID, new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in Backup Server call", e)));
        } catch (NotBoundException e) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, backupID, new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in Backup Server call", e)));
        }

        return backupResult;
    }

    /**
     * Same flow as RunBackupAsync, also carrying the remediation configuration XML; the single
     * multi-catch below behaves like the four separate catches in the other run methods.
     */
    public synchronized BackupResult RunComplianceAsync(Device device, long backupID, boolean encryptBackup, String configurationXml, String remediationConfigurationXml,
                                           boolean thereEnoughDiskSpace, String version, EnvironmentVariables environmentVariables) {
        BackupResult backupResult = BackupResult.FAILURE;
        if (!thereEnoughDiskSpace) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, backupID, new BackupResult(ErrorResult.ErrorCode.FAILURE, "There Not Enough disk space")));
            return backupResult;
        }
        try {
            if (!isBound()) {
                backupServer = null;
            }
            if ((device.getAgentIP() != null) && (!device.getAgentIP().isEmpty()))
                LookupRMIServer(device);
            else {
                LookupRMIServer(null);
            }
            backupResult = backupServer.RunComplianceAsync(device, backupID, encryptBackup, configurationXml,
                    remediationConfigurationXml, version, environmentVariables);
        } catch (ConfigurationException | MalformedURLException | RemoteException | NotBoundException e) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, backupID, new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in Backup Server call", e)));
        }
        return backupResult;
    }

    /**
     * Runs a test on the server. Unlike the backup-style methods it fires no event: any exception,
     * checked or not, becomes a FAILURE result without the exception attached.
     */
    public synchronized BackupResult RunTestAsync(Device device, long testID, String configurationXml) {
        BackupResult backupResult = BackupResult.FAILURE;
        try {
            if (!isBound())
                backupServer = null;
            // The target is always the configured RMI host, which is the in-process server; the
            // device only travels to the server as an argument.
            LookupRMIServer(null);
            backupResult = backupServer.RunTestAsync(device, testID, configurationXml);
        } catch (Exception e) {
            backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error in Backup Server call");
        }

        return backupResult;
    }

    /**
     * Starts a restore. There is no disk-space check here, and failure events are keyed by
     * restoreBackupID rather than backupID, so listeners must match on the restore's own ID.
     */
    public synchronized BackupResult RunRestoreAsync(Device device, long restoreBackupID, long backupID, boolean decryptBackup, String configurationXml, String version) {
        BackupResult backupResult = BackupResult.FAILURE;
        try {
            if (!isBound()) {
                backupServer = null;
            }
            if ((device.getAgentIP() != null) && (!device.getAgentIP().isEmpty())) {
                LookupRMIServer(device);
            } else {
                LookupRMIServer(null);
            }
            backupResult = backupServer.RunRestoreAsync(device, restoreBackupID, backupID, decryptBackup, configurationXml, version);
        } catch (ConfigurationException e) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, restoreBackupID, new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in Backup Server call", e)));
        } catch (MalformedURLException e) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, restoreBackupID, new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in Backup Server call", e)));
        } catch (RemoteException e) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, restoreBackupID, new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in Backup Server call", e)));
        } catch (NotBoundException e) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, restoreBackupID, new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in Backup Server call", e)));
        }

        return backupResult;
    }

    /**
     * Starts an upload of uploadFile. The target is always the configured RMI host, whatever the
     * device's agent IP, and failure events are keyed by restoreBackupID.
     */
    public synchronized BackupResult RunUploadAsync(Device device, long restoreBackupID, String uploadFile, long backupID, boolean decryptBackup, String configurationXml) {
        BackupResult backupResult = BackupResult.FAILURE;
        try {
            if (!isBound())
                backupServer = null;
            LookupRMIServer(null);
            backupResult = backupServer.RunUploadAsync(device, restoreBackupID, uploadFile, backupID, decryptBackup, configurationXml);
        } catch (ConfigurationException e) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, restoreBackupID, new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in Backup Server call", e)));
        } catch (MalformedURLException e) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, restoreBackupID, new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in Backup Server call", e)));
        } catch (RemoteException e) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, restoreBackupID, new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in Backup Server call", e)));
        } catch (NotBoundException e) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, restoreBackupID, new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in Backup Server call", e)));
        }
        return backupResult;
    }

    /**
     * Starts one monitor run on the device's agent or the configured host; failure events are
     * keyed by currentMonitorHistoryID, and sessionIdToRun is forwarded unchanged.
     */
    public synchronized BackupResult RunMonitorAsync(Device device, long currentMonitorHistoryID, boolean decryptBackup, String configurationXml, int sessionIdToRun) {
        BackupResult backupResult = BackupResult.FAILURE;
        try {
            if (!isBound()) {
                backupServer = null;
            }
            if ((device.getAgentIP() != null) && (!device.getAgentIP().isEmpty())) {
                LookupRMIServer(device);
            } else {
                LookupRMIServer(null);
            }
            backupResult = backupServer.RunMonitorAsync(device, currentMonitorHistoryID, decryptBackup, configurationXml, sessionIdToRun);
        } catch (ConfigurationException e) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, currentMonitorHistoryID, new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in Backup Server call", e)));
        } catch (MalformedURLException e) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, currentMonitorHistoryID, new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in Backup Server call", e)));
        } catch (RemoteException e) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, currentMonitorHistoryID, new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in Backup Server call", e)));
        } catch (NotBoundException e) {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, currentMonitorHistoryID, new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in Backup Server call", e)));
        }
        return backupResult;
    }

    /**
     * Sends a batch of monitors to one server in a single call. Only the first monitor's device
     * chooses the target, so every monitor in the list goes to that server.
     */
    public synchronized BackupResult RunAggregatedMonitorAsync(List<AggregatedMonitor> monitors) {
        BackupResult backupResult = BackupResult.FAILURE;
        // A null or empty list returns FAILURE at once, with no event and no server contact.
        if (monitors == null || monitors.size() == 0) {
            return backupResult;
        }
        try {
            if (!isBound()) {
                backupServer = null;
            }
            Device device = monitors.get(0).getDevice();
            if ((device.getAgentIP() != null) && (!device.getAgentIP().isEmpty())) {
                LookupRMIServer(device);
            } else {
                LookupRMIServer(null);
            }
            // Passing an empty array lets toArray allocate one sized to the list, keeping the
            // list's order.
            backupResult = backupServer.RunMonitorsAsync(monitors.toArray(new AggregatedMonitor[0]));
        } catch (Exception e) {
            // Any exception fails the whole batch: one FINISHED event is fired per monitor, keyed
            // by its history ID, so a list of three monitors gives three events while the return
            // stays FAILURE.
            for (AggregatedMonitor monitor : monitors) {
                eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, monitor.getMonitorHistoryID(), new BackupResult(ErrorResult.ErrorCode.FAILURE,
                        "Error in Backup Server call", e)));
            }
        }
        return backupResult;
    }

    /**
     * Opens a terminal session through the configured RMI host. On any exception the failure
     * result, with the exception attached, is both fired as a FINISHED event keyed by terminalID
     * and returned.
     */
    public synchronized BackupResult OpenTerminal(Device device, long terminalID, String configurationXml) {
        BackupResult terminalResult = BackupResult.FAILURE;
        try {
            if (!isBound()) {
                backupServer = null;
            }
            LookupRMIServer(null);
            terminalResult = backupServer.OpenTerminal(device, terminalID, configurationXml);
        } catch (Exception e) {
            terminalResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error in Backup Server call", e);
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, terminalID, terminalResult));
        }
        return terminalResult;
    }

    /**
     * Same pattern as OpenTerminal: sends one command to the terminal terminalID on the configured
     * host.
     */
    public synchronized BackupResult RunTerminalCommand(String command, long terminalID) {
        BackupResult terminalResult = BackupResult.FAILURE;
        try {
            if (!isBound()) {
                backupServer = null;
            }
            LookupRMIServer(null);
            terminalResult = backupServer.RunTerminalCommand(command, terminalID);
        } catch (Exception e) {
            terminalResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error in Backup Server call", e);
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, terminalID, terminalResult));
        }
        return terminalResult;
    }

    /**
     * Same pattern as OpenTerminal, closing the terminal terminalID.
     */
    public synchronized BackupResult CloseTerminal(long terminalID) {
        BackupResult terminalResult = BackupResult.FAILURE;
        try {
            if (!isBound()) {
                backupServer = null;
            }
            LookupRMIServer(null);
            terminalResult = backupServer.CloseTerminal(terminalID);
        } catch (Exception e) {
            terminalResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error in Backup Server call", e);
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, terminalID, terminalResult));
        }
        return terminalResult;
    }

    /**
     * Stops a running backup. Listeners get a FINISHED event with a FAILURE "Terminated by User"
     * result whether or not the server call succeeded; only the attached exception differs. The
     * method returns null in every case, so callers learn the outcome only through that event.
     */
    public synchronized BackupResult TerminateBackup(BackupContext context) {
        long backupID = context.getBackupID();
        BackupResult terminalResult = BackupResult.FAILURE;
        try {
            if (!isBound()) {
                backupServer = null;
            }

            // The context's device goes straight to the lookup, so its agent IP, or the configured
            // host when the device is null, picks the target.
            LookupRMIServer(context.getDevice());
            // The long backup ID is narrowed to int, keeping only the low 32 bits: an ID of
            // 4294967297 becomes 1.
            backupServer.TerminateAll(new int[] {
                    (int) context.getBackupID()
            });
            terminalResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Terminated by User");
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, backupID, terminalResult));
        } catch (Exception e) {
            terminalResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Terminated by User", e);
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, backupID, terminalResult));
        }
        return null;
    }

    /**
     * Stops a task. The result is the server's answer on success, or a "Failed to terminate Task"
     * failure, also when the lookup itself fails; that same result is fired as a FINISHED event
     * keyed by the context's backup ID and returned.
     */
    public synchronized BackupResult TerminateTask(BackupContext context) {
        long backupID = context.getBackupID();
        BackupResult terminalResult = BackupResult.FAILURE;
        try {
            if (!isBound()) {
                backupServer = null;
            }
            Device device = context.getDevice();
            if ((device.getAgentIP() != null) && (!device.getAgentIP().isEmpty())) {
                LookupRMIServer(device);
            } else {
                LookupRMIServer(null);
            }
            terminalResult = backupServer.TerminateTask(backupID);
        } catch (Exception e) {
            terminalResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Failed to terminate Task", e);
        } finally {
            // Runs on success and on failure, so each call that reaches the try block fires
            // exactly one event.
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, backupID, terminalResult));
        }
        return terminalResult;
    }

    /**
     * Same pattern as TerminateTask, calling the server's TerminateMonitor and reporting "Failed
     * to terminate Monitor" on error.
     */
    public synchronized BackupResult TerminateMonitor(BackupContext context) {
        long backupID = context.getBackupID();
        BackupResult terminalResult = BackupResult.FAILURE;
        try {
            if (!isBound()) {
                backupServer = null;
            }
            Device device = context.getDevice();
            if ((device.getAgentIP() != null) && (!device.getAgentIP().isEmpty())) {
                LookupRMIServer(device);
            } else {
                LookupRMIServer(null);
            }
            terminalResult = backupServer.TerminateMonitor(backupID);
        } catch (Exception e) {
            terminalResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Failed to terminate Monitor", e);
        } finally {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, backupID, terminalResult));
        }
        return terminalResult;
    }

    /**
     * Same pattern as TerminateTask for compliance runs, reporting "Failed to terminate
     * Compliance" on error.
     */
    public synchronized BackupResult TerminateCompliance(BackupContext context) {
        long backupID = context.getBackupID();
        BackupResult terminalResult = BackupResult.FAILURE;
        try {
            if (!isBound()) {
                backupServer = null;
            }
            Device device = context.getDevice();
            if ((device.getAgentIP() != null) && (!device.getAgentIP().isEmpty())) {
                LookupRMIServer(device);
            } else {
                LookupRMIServer(null);
            }
            terminalResult = backupServer.TerminateCompliance(backupID);
        } catch (Exception e) {
            terminalResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Failed to terminate Compliance", e);
        } finally {
            eventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, backupID, terminalResult));
        }
        return terminalResult;
    }

    /**
     * Stops every backup whose ID is in the context's list, using the context's device to choose
     * the target. No event is fired on either path: success returns SUCCESS, and any exception
     * returns a FAILURE result carrying it.
     */
    public synchronized BackupResult TerminateAll(BackupContext context) {
        try {
            int[] deviceIds = context.getBackupIds();
            if (!isBound()) {
                backupServer = null;
            }
            LookupRMIServer(context.getDevice());
            backupServer.TerminateAll(deviceIds);
            return BackupResult.SUCCESS;
        } catch (Exception e) {
            return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Terminated by User", e);
        }
    }

    /**
     * Asks the agent to compare the current backup against earlier ones. The device's numeric ID,
     * not the Device object, is sent, while the device itself goes to the lookup as is. Any
     * exception becomes a FAILURE with an empty message and the exception attached; no event is
     * fired.
     */
    public synchronized BackupResult CompareOnAgentAfterBackup(Device device, long currentBackupID, int previousBackupID, int defaultBackupID, boolean isEncrypted, String exceptions) {
        try {
            if (!isBound()) {
                backupServer = null;
            }
            LookupRMIServer(device);
            return backupServer.CompareOnAgentAfterBackup(device.getId(), currentBackupID, previousBackupID, defaultBackupID, isEncrypted, exceptions);
        } catch (Exception e) {
            return new BackupResult(ErrorResult.ErrorCode.FAILURE, "", e);
        }
    }

    /**
     * Asks the agent for a SHA-256 computation on the current backup, with the same lookup and
     * error handling as CompareOnAgentAfterBackup; it forwards the device ID, current backup ID,
     * encryption flag and exceptions string.
     */
    public synchronized BackupResult CalculateSHA256OnAgentAfterBackup(Device device, long currentBackupID, int previousBackupID, int defaultBackupID, boolean isEncrypted, String exceptions) {
        try {
            if (!isBound()) {
                backupServer = null;
            }
            LookupRMIServer(device);
            return backupServer.CalculateSHA256OnAgentAfterBackup(device.getId(), currentBackupID, isEncrypted, exceptions);
        } catch (Exception e) {
            return new BackupResult(ErrorResult.ErrorCode.FAILURE, "", e);
        }
    }

    /**
     * Listener registration shares the object's lock with the request methods, so it waits for any
     * call in progress.
     */
    public synchronized void addEventListener(BackupEventListenerInterface listener) {
        eventSource.addEventListener(listener);
    }

    public synchronized void removeEventListener(BackupEventListenerInterface listener) {
        eventSource.removeEventListener(listener);
    }

    /**
     * Entry point for events the server pushes to this registered client; each is re-fired to
     * local listeners. It is not synchronized, so a server thread delivering an event is not held
     * up by a request method running on another thread.
     */
    @Override
    public void HandleBackupEvent(BackupEvent e) {
        try {
            eventSource.fireEvent(e);
        } catch (Exception ex) {
            logger.error("HandleBackupEvent Exception: ", ex);
        }

    }

    /**
     * The call uses whatever target an earlier operation left. Only when there is none is the
     * configured host looked up.
     */
    public synchronized void stopScan(String loggedUserName) {
        try {
            // No isBound probe is made here; a dead target is cleared only by another operation's
            // probe, after which this branch looks up the configured host.
            if (backupServer == null) {
                LookupRMIServer(null);
            }
            backupServer.stopScan(loggedUserName);
        } catch (RemoteException e) {
            logger.error("StopScan Exception: ", e);
        } catch (MalformedURLException | NotBoundException | ConfigurationException e) {
            logger.error("StopScan Exception: ", e);
        }
    }
}
