/*
 * One class serves several event types, so most fields matter only for some of them and otherwise
 * keep their defaults: null strings, 0 for groupId and false for terminate. The constructors
 * choose what BackupEvent receives, and the rest is filled through setters after construction.
 */
package com.dornerel.backbox.core.backup.commons;

/**
 * An event an agent reports beside backup results: its version and disk space (AGENT_INFO), upgrade
 * status (UPDATE_AGENT), group synchronisation (STARTED/ENDED_SYNC_AGENTS) and SNMP discovery
 * answers (DISCOVERY, keyed by the user who started the scan).
 */
public class AgentInfoEvent extends BackupEvent {

	private String version;
	private String diskSpace;
	private String updateStatus;
	/**
	 * 0 until set, so a missing group reads the same as group 0.
	 */
	private int groupId;
	private String groupName;
	/**
	 * One string, not a list; no splitting into separate addresses happens here.
	 */
	private String syncedAgentsIps;
	private String loggedInUserName;
	private String ip;
	private String deviceName;
	private String deviceDescription;
	private DiscoveryStatus status;
	/**
	 * Defaults to false; this class only stores the flag and never acts on it.
	 */
	private boolean terminate;

	/**
	 * Leaves the BackupEvent part to that class's own empty constructor, with every field here at
	 * its default.
	 */
	public AgentInfoEvent() {
	}

	public AgentInfoEvent(BackupEventType backupEventType, long backupID) {
		super(backupEventType, backupID);
	}

	/**
	 * Same as the two-argument form but also sets updateStatus.
	 */
	public AgentInfoEvent(BackupEventType backupEventType, long backupID, String updateStatus) {
		super(backupEventType, backupID);
		this.updateStatus = updateStatus;
	}

	/**
	 * Fixes the type to DISCOVERY and passes -1 as the backup ID, so only the stored user name
	 * varies between events made this way.
	 */
	public AgentInfoEvent(String loggedInUserName) {
		super(BackupEventType.DISCOVERY, -1);
		this.loggedInUserName = loggedInUserName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDiskSpace() {
		return diskSpace;
	}

	public void setDiskSpace(String diskSpace) {
		this.diskSpace = diskSpace;
	}

	public String getUpdateStatus() {
		return updateStatus;
	}

	public void setUpdateStatus(String updateStatus) {
		this.updateStatus = updateStatus;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getSyncedAgentsIps() {
		return syncedAgentsIps;
	}

	public void setSyncedAgentsIps(String syncedAgentsIps) {
		this.syncedAgentsIps = syncedAgentsIps;
	}

	public String getLoggedInUserName() {
		return loggedInUserName;
	}

	public void setLoggedInUserName(String loggedInUserName) {
		this.loggedInUserName = loggedInUserName;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceDescription() {
		return deviceDescription;
	}

	public void setDeviceDescription(String deviceDescription) {
		this.deviceDescription = deviceDescription;
	}

	public DiscoveryStatus getStatus() {
		return status;
	}

	public void setStatus(DiscoveryStatus status) {
		this.status = status;
	}

	public boolean isTerminate() {
		return terminate;
	}

	public void setTerminate(boolean terminate) {
		this.terminate = terminate;
	}
}
