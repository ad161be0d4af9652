/*
 * Holds the per-run state of one backup-engine job: the kind of run, the target device and cluster
 * device, run IDs, configuration XML and parsed configuration, file and folder locations,
 * communication channels, terminal I/O buffers and child monitor contexts. The static Create
 * factories build a context for each run type by setting the run type and the few fields that type
 * needs; every other field keeps its declared default. Accessors for status, device, IDs,
 * configuration and terminal buffers are synchronized, so threads that share a context see one
 * another's writes to them. Clear drops the main references and recurses into child monitors, and
 * ContextRegistry indexes live contexts by backupID.
 */
package com.dornerel.backbox.core.backup.context;

import com.dornerel.backbox.core.backup.commons.CommandResult;
import com.dornerel.backbox.core.backup.commons.EnvironmentVariables;
import com.dornerel.backbox.core.backup.commons.ExecutionStatus;
import com.dornerel.backbox.core.backup.communication.CommunicationInterface;
import com.dornerel.backbox.core.backup.configuration.BackupConfiguration;
import com.dornerel.backbox.core.backup.logic.Device;
import com.dornerel.backbox.core.event.BackupEventSource;

import java.io.Serializable;
import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * 
 * BackupContext.java - Backup work context. Described all variables and states thread depended.
 */
public class BackupContext implements Serializable {

	/**
	 * Fixed version ID for Java serialization; changing it makes contexts serialized under the old
	 * value fail to deserialize.
	 */
	private static final long serialVersionUID = 4718928803516725200L;

	/**
	 * Kinds of job a context can drive; the factories set BACKUP, TEST, RESTORE, UPLOAD, MONITOR,
	 * COMPARE and SHA256, and AggregatedMonitorBackupContext reports AGGREGATED_MONITOR.
	 */
	public enum ContextRunType {
		BACKUP, CLEAN, NETWORK_INFO, TEST, RESTORE, UPLOAD, OPEN_TERMINAL, TERMINAL_COMMAND, CLOSE_TERMINAL, TERMINATE_BACKUP, TERMINATE_ALL, MONITOR, COMPARE, TASK, COMPLIANCE, TERMINATE_TASK, AGGREGATED_MONITOR, TERMINATE_MONITOR, TERMINATE_COMPLIANCE, SHA256
	}

	/**
	 * Defaults to BACKUP, so a context built without setContextRunType, such as one from
	 * CreateTerminalContext, reports BACKUP.
	 */
	private ContextRunType contextRunType = ContextRunType.BACKUP;
	/**
	 * Starts UNKNOWN; once it becomes CLOSING it can no longer change (see setExecutionStatus).
	 */
	private ExecutionStatus executionStatus = ExecutionStatus.UNKNOWN;
	/**
	 * Created eagerly so a fresh context never returns null from getEnvironmentVariables; Clear
	 * empties it and then sets it to null.
	 */
	private EnvironmentVariables environmentVariables = new EnvironmentVariables();
	/**
	 * Among the factories, only CreateBackupContext sets clusterDevice.
	 */
	private Device device = null, clusterDevice = null;

	private long internalBackupID = 0L;
	/**
	 * backupID is the key ContextRegistry files the context under; depending on the factory it
	 * holds a backup, test, terminal, monitor-history or compare/SHA256 history ID.
	 */
	private long backupID = 0L, backupThreadID = 0;

	private BackupEventSource backupEventSource = null;
	/**
	 * The factories store only the XML, so these parsed objects stay null until set separately.
	 */
	private BackupConfiguration backupConfiguration = null, backupClusterConfiguration = null;
	/**
	 * For COMPARE and SHA256 contexts backupConfigurationXml carries the exceptions XML rather
	 * than a backup configuration.
	 */
	private String backupConfigurationXml = null, remediationConfigurationXml = null;

	private CommandResult lastCommandResult = null;

	private long backupFileSize = 0L;

	private String backupFileName;

	private String backupFolder;
	/**
	 * Upload contexts reuse restoreFileName to hold the uploaded file name.
	 */
	private String restoreFolder, restoreFileName;
	private String previousBackupFolder;
	/**
	 * Filled by the compare and SHA256 factories with the previous and default history IDs.
	 */
	private int previousBackupID, defaultBackupID;
	private Object[] taskJobDynamicFields;
	private String backBoxVersion, backupUser;
	private DateTime contextStartTime;
	private String defaultBackupFolder;

	private int sessionIdToRun;
	private boolean encryptedBackup = false;
	/**
	 * Backup to restore from in RESTORE contexts; UPLOAD contexts reuse it for the upload backup
	 * ID.
	 */
	private long restoreBackupID = 0L;
	private int[] deviceIds, backupIds;

	private int agentId = 0;

	/**
	 * Both buffers start empty rather than null, so the add methods can concatenate straight away
	 * and the get methods return an empty string when nothing is pending.
	 */
	private String inputTerminalBufferText = "", outputTerminalBufferText = "";

	private CommunicationInterface communication = null;
	/**
	 * Local and remote channels kept next to the general communication field; nothing in this
	 * class links the three.
	 */
	private CommunicationInterface localCommunication = null, remoteCommunication = null;

	private String monitorFolder;

	/**
	 * Child contexts owned by this one: Clear recurses into them, and ContextRegistry registers
	 * and unregisters them under their own backup IDs together with the parent.
	 */
	private ArrayList<BackupContext> childMonitors = new ArrayList<BackupContext>();

	public int getPreviousBackupID() {
		return previousBackupID;
	}

	public void setPreviousBackupID(int previousBackupID) {
		this.previousBackupID = previousBackupID;
	}

	public String getBackupUser() {
		return backupUser;
	}

	public void setBackupUser(String backupUser) {
		this.backupUser = backupUser;
	}

	public String getPreviousBackupFolder() {
		return previousBackupFolder;
	}

	public void setPreviousBackupFolder(String previousBackupFolder) {
		this.previousBackupFolder = previousBackupFolder;
	}

	public String getBackBoxVersion() {
		return backBoxVersion;
	}

	public void setBackBoxVersion(String backBoxVersion) {
		this.backBoxVersion = backBoxVersion;
	}

	public long getBackupFileSize() {
		return backupFileSize;
	}

	public void setBackupFileSize(long backupFileSize) {
		this.backupFileSize = backupFileSize;
	}

	public String getBackupFolder() {
		return backupFolder;
	}

	public void setBackupFolder(String backupFolder) {
		this.backupFolder = backupFolder;
	}

	public String getBackupFileName() {
		return backupFileName;
	}

	public void setBackupFileName(String backupFileName) {
		this.backupFileName = backupFileName;
	}

	/**
	 * Returns the held instance itself, so callers change this context's variables directly; after
	 * Clear it returns null.
	 */
	public synchronized EnvironmentVariables getEnvironmentVariables() {
		return environmentVariables;
	}

	public synchronized Device getDevice() {
		return device;
	}

	public synchronized void setDevice(Device device) {
		this.device = device;
	}

	public synchronized ExecutionStatus getExecutionStatus() {
		return executionStatus;
	}

	public synchronized void setExecutionStatus(ExecutionStatus executionStatus) {
		// CLOSING is sticky: once it is set, every later call is ignored, so no thread can
		// overwrite a shutdown in progress with another status.
		if (this.executionStatus != ExecutionStatus.CLOSING) {
			this.executionStatus = executionStatus;
		}
	}

	public long getInternalBackupID() {
		return internalBackupID;
	}

	public synchronized void setInternalBackupID(long internalBackupID) {
		this.internalBackupID = internalBackupID;
	}

	public synchronized long getBackupID() {
		return backupID;
	}

	public synchronized void setBackupID(long backupID) {
		this.backupID = backupID;
	}

	public synchronized BackupEventSource getBackupEventSource() {
		return backupEventSource;
	}

	public synchronized void setBackupEventSource(BackupEventSource backupEventSource) {
		this.backupEventSource = backupEventSource;
	}

	public synchronized BackupConfiguration getBackupConfiguration() {
		return backupConfiguration;
	}

	public synchronized void setBackupConfiguration(BackupConfiguration backupConfiguration) {
		this.backupConfiguration = backupConfiguration;
	}

	public synchronized String getBackupConfigurationXml() {
		return backupConfigurationXml;
	}

	public synchronized void setBackupConfigurationXml(String backupConfigurationXml) {
		this.backupConfigurationXml = backupConfigurationXml;
	}

	public String getRemediationConfigurationXml() {
		return remediationConfigurationXml;
	}

	public void setRemediationConfigurationXml(String remediationConfigurationXml) {
		this.remediationConfigurationXml = remediationConfigurationXml;
	}

	public CommandResult getLastCommandResult() {
		return lastCommandResult;
	}

	public void setLastCommandResult(CommandResult lastCommandResult) {
		this.lastCommandResult = lastCommandResult;
	}

	/**
	 * @return the contextRunType
	 */
	public ContextRunType getContextRunType() {
		return contextRunType;
	}

	/**
	 * @param contextRunType
	 *            the contextRunType to set
	 */
	public void setContextRunType(ContextRunType contextRunType) {
		this.contextRunType = contextRunType;
	}

	public CommunicationInterface getCommunication() {
		return communication;
	}

	public void setCommunication(CommunicationInterface communication) {
		this.communication = communication;
	}

	/**
	 * @return the encryptedBackup
	 */
	public boolean isEncryptedBackup() {
		return encryptedBackup;
	}

	/**
	 * @param encryptedBackup
	 *            the encryptedBackup to set
	 */
	public void setEncryptedBackup(boolean encryptedBackup) {
		this.encryptedBackup = encryptedBackup;
	}

	/**
	 * @return the restoreBackupID
	 */
	public long getRestoreBackupID() {
		return restoreBackupID;
	}

	/**
	 * @param restoreBackupID
	 *            the restoreBackupID to set
	 */
	public void setRestoreBackupID(long restoreBackupID) {
		this.restoreBackupID = restoreBackupID;
	}

	/**
	 * @return the restoreFolder
	 */
	public String getRestoreFolder() {
		return restoreFolder;
	}

	/**
	 * @param restoreFolder
	 *            the restoreFolder to set
	 */
	public void setRestoreFolder(String restoreFolder) {
		this.restoreFolder = restoreFolder;
	}

	/**
	 * @return the restoreFileName
	 */
	public String getRestoreFileName() {
		return restoreFileName;
	}

	/**
	 * @param restoreFileName
	 *            the restoreFileName to set
	 */
	public void setRestoreFileName(String restoreFileName) {
		this.restoreFileName = restoreFileName;
	}

	/**
	 * Drain-on-read: returns all text appended since the last call and empties the buffer under
	 * the same lock, so no piece is lost or returned twice. For example, adding "ls" and then "\n"
	 * yields "ls\n" on the next call and an empty string on the call after.
	 */
	public synchronized String getInputTerminalBufferText() {
		String temp = inputTerminalBufferText;
		inputTerminalBufferText = "";
		return temp;
	}

	public Object[] getTaskJobDynamicFields() {
		return taskJobDynamicFields;
	}

	public void setTaskJobDynamicFields(Object[] taskJobDynamicFields) {
		this.taskJobDynamicFields = taskJobDynamicFields;
	}

	/**
	 * Appends rather than replaces; by Java string concatenation a null argument is added as the
	 * four characters null.
	 */
	public synchronized void addInputTerminalBufferText(String inputTerminalBufferText) {
		this.inputTerminalBufferText = this.inputTerminalBufferText + inputTerminalBufferText;
	}

	/**
	 * Same drain-on-read contract as getInputTerminalBufferText, applied to the output buffer.
	 */
	public synchronized String getOutputTerminalBufferText() {
		String temp = outputTerminalBufferText;
		outputTerminalBufferText = "";
		return temp;
	}

	public synchronized void addOutputTerminalBufferText(String outputTerminalBufferText) {
		this.outputTerminalBufferText = this.outputTerminalBufferText + outputTerminalBufferText;
	}

	/**
	 * @return the sessionIdToRun
	 */
	public int getSessionIdToRun() {
		return sessionIdToRun;
	}

	/**
	 * @param sessionIdToRun
	 *            the sessionIdToRun to set
	 */
	public void setSessionIdToRun(int sessionIdToRun) {
		this.sessionIdToRun = sessionIdToRun;
	}

	/**
	 * BACKUP context; it is the only factory that sets a cluster device or remediation XML.
	 */
	public static BackupContext CreateBackupContext(Device device, Device clusterDevice, long backupID, boolean encryptedBackup, String backupConfigurationXml, String remediationConfigurationXml) {
		BackupContext context = new BackupContext();
		context.setContextRunType(BackupContext.ContextRunType.BACKUP);
		context.setDevice(device);
		context.setClusterDevice(clusterDevice);
		context.setBackupID(backupID);
		context.setEncryptedBackup(encryptedBackup);
		context.setBackupConfigurationXml(backupConfigurationXml);
		context.setRemediationConfigurationXml(remediationConfigurationXml);
		return context;
	}

	/**
	 * TEST context; the test ID is stored in backupID, so ContextRegistry can look it up like any
	 * other run.
	 */
	public static BackupContext CreateTestContext(Device device, long testID, String backupConfigurationXml) {
		BackupContext context = new BackupContext();
		context.setContextRunType(ContextRunType.TEST);
		context.setDevice(device);
		context.setBackupID(testID);
		context.setBackupConfigurationXml(backupConfigurationXml);
		return context;
	}

	/**
	 * RESTORE context: restoreBackupID names the backup to restore from, backupID identifies this
	 * run, and version is stored as backBoxVersion.
	 */
	public static BackupContext CreateRestoreContext(Device device, long restoreBackupID, long backupID, boolean encryptedBackup, String backupConfigurationXml, String version) {
		BackupContext context = new BackupContext();
		context.setContextRunType(ContextRunType.RESTORE);
		context.setDevice(device);
		context.setRestoreBackupID(restoreBackupID);
		context.setBackupID(backupID);
		context.setEncryptedBackup(encryptedBackup);
		context.setBackBoxVersion(version);
		context.setBackupConfigurationXml(backupConfigurationXml);
		return context;
	}

	/**
	 * UPLOAD reuses the restore fields: uploadBackupID goes into restoreBackupID and uploadFile
	 * into restoreFileName.
	 */
	public static BackupContext CreateUploadContext(Device device, long uploadBackupID, String uploadFile, long backupID, boolean encryptedBackup, String backupConfigurationXml) {
		BackupContext context = new BackupContext();
		context.setContextRunType(ContextRunType.UPLOAD);
		context.setDevice(device);
		context.setRestoreBackupID(uploadBackupID);
		context.setRestoreFileName(uploadFile);
		context.setBackupID(backupID);
		context.setEncryptedBackup(encryptedBackup);
		context.setBackupConfigurationXml(backupConfigurationXml);
		return context;
	}

	/**
	 * MONITOR context: the monitor history ID goes into backupID and the session to run into
	 * sessionIdToRun.
	 */
	public static BackupContext CreateUMonitorContext(Device device, long currentMonitorHistoryID, boolean encryptedBackup, String backupConfigurationXml, int monitorSessionID_toRun) {
		BackupContext context = new BackupContext();
		context.setContextRunType(ContextRunType.MONITOR);
		context.setDevice(device);
		context.setBackupID(currentMonitorHistoryID);
		context.setEncryptedBackup(encryptedBackup);
		context.setSessionIdToRun(monitorSessionID_toRun);
		context.setBackupConfigurationXml(backupConfigurationXml);
		return context;
	}

	/**
	 * COMPARE context: the current, previous and default history IDs go into backupID,
	 * previousBackupID and defaultBackupID, and the exceptions XML goes into
	 * backupConfigurationXml; the int current ID widens to long, e.g. 17 becomes 17L.
	 */
	public static BackupContext CreateCompareContext(Device device, int currentBackupHistoryID, boolean encryptedBackup, int previousBackupHistoryID, int defaultBackupHistoryID, String exceptionsAsXML) {
		BackupContext context = new BackupContext();
		context.setContextRunType(ContextRunType.COMPARE);
		context.setDevice(device);
		context.setBackupID(currentBackupHistoryID);
		context.setPreviousBackupID(previousBackupHistoryID);
		context.setDefaultBackupID(defaultBackupHistoryID);
		context.setEncryptedBackup(encryptedBackup);
		context.setBackupConfigurationXml(exceptionsAsXML);
		return context;
	}

	/**
	 * Same field layout as CreateCompareContext; only the run type differs.
	 */
	public static BackupContext CreateSHA256Context(Device device, int currentBackupHistoryID, boolean encryptedBackup, int previousBackupHistoryID, int defaultBackupHistoryID, String exceptionsAsXML) {
		BackupContext context = new BackupContext();
		context.setContextRunType(ContextRunType.SHA256);
		context.setDevice(device);
		context.setBackupID(currentBackupHistoryID);
		context.setPreviousBackupID(previousBackupHistoryID);
		context.setDefaultBackupID(defaultBackupHistoryID);
		context.setEncryptedBackup(encryptedBackup);
		context.setBackupConfigurationXml(exceptionsAsXML);
		return context;
	}

	/**
	 * Sets no run type, so the context reports the field default BACKUP until setContextRunType is
	 * called.
	 */
	public static BackupContext CreateTerminalContext(Device device, long terminalID, String backupConfigurationXml) {
		BackupContext context = new BackupContext();
		context.setDevice(device);
		context.setBackupID(terminalID);
		context.setBackupConfigurationXml(backupConfigurationXml);
		return context;
	}

	/**
	 * Drops the environment variables, device, event source, configuration, configuration XML and
	 * last command result, then clears each child monitor the same way. IDs, folders, terminal
	 * buffers and communication channels keep their values, and afterwards getEnvironmentVariables
	 * and getDevice return null.
	 */
	public void Clear() {
		environmentVariables.Clear();
		environmentVariables = null;
		device = null;
		backupEventSource = null;
		backupConfiguration = null;
		backupConfigurationXml = null;
		lastCommandResult = null;

		// The check also covers a null list installed through setChildMonitors.
		if (hasChildMonitors()) {
			for (BackupContext child : childMonitors) {
				child.Clear();
			}
		}
	}

	/**
	 * ContextRegistry stores the context itself as its log4j MDC value, so this text, e.g. Context
	 * BACKUP:42, is what appears where the log layout prints that MDC entry.
	 */
	public String toString() {
		return "Context " + contextRunType + ":" + backupID;
	}

	public long getBackupThreadID() {
		return backupThreadID;
	}

	public void setBackupThreadID(long backupThreadID) {
		this.backupThreadID = backupThreadID;
	}

	public void setEnvironmentVariables(EnvironmentVariables environmentVariables) {
		this.environmentVariables = environmentVariables;
	}

	public int[] getDeviceIds() {
		return deviceIds;
	}

	public void setDeviceIds(int[] deviceIds) {
		this.deviceIds = deviceIds;
	}

	public int[] getBackupIds() {
		return backupIds;
	}

	public void setBackupIds(int[] backupIds) {
		this.backupIds = backupIds;
	}

	public int getAgentId() {
		return agentId;
	}

	public void setAgentId(int agentId) {
		this.agentId = agentId;
	}

	public String getMonitorFolder() {
		return monitorFolder;
	}

	public void setMonitorFolder(String monitorFolder) {
		this.monitorFolder = monitorFolder;
	}

	public CommunicationInterface getLocalCommunication() {
		return localCommunication;
	}

	public void setLocalCommunication(CommunicationInterface localCommunication) {
		this.localCommunication = localCommunication;
	}

	public CommunicationInterface getRemoteCommunication() {
		return remoteCommunication;
	}

	public void setRemoteCommunication(CommunicationInterface remoteCommunication) {
		this.remoteCommunication = remoteCommunication;
	}

	public ArrayList<BackupContext> getChildMonitors() {
		return childMonitors;
	}

	public void setChildMonitors(ArrayList<BackupContext> childMonitors) {
		this.childMonitors = childMonitors;
	}

	/**
	 * True only when the list is non-null and non-empty.
	 */
	public boolean hasChildMonitors() {
		return childMonitors != null && childMonitors.size() > 0;
	}

	public String getDefaultBackupFolder() {
		return defaultBackupFolder;
	}

	public void setDefaultBackupFolder(String defaultBackupFolder) {
		this.defaultBackupFolder = defaultBackupFolder;
	}

	public int getDefaultBackupID() {
		return defaultBackupID;
	}

	public void setDefaultBackupID(int defaultBackupID) {
		this.defaultBackupID = defaultBackupID;
	}

	public Device getClusterDevice() {
		return clusterDevice;
	}

	public void setClusterDevice(Device clusterDevice) {
		this.clusterDevice = clusterDevice;
	}

	public BackupConfiguration getBackupClusterConfiguration() {
		return backupClusterConfiguration;
	}

	public void setBackupClusterConfiguration(BackupConfiguration backupClusterConfiguration) {
		this.backupClusterConfiguration = backupClusterConfiguration;
	}

	public DateTime getContextStartTime() {
		return contextStartTime;
	}

	public void setContextStartTime(DateTime contextStartTime) {
		this.contextStartTime = contextStartTime;
	}
}
