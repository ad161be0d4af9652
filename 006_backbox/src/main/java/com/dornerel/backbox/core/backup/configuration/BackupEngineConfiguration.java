/*
 * Holds the backup engine's settings, most of them passed in as strings and checked as they are
 * set. Numeric setters parse their argument and demand a positive value, except the reschedule
 * interval, which also allows zero. On a bad value they throw NumberFormatException. Host setters
 * first resolve the name and throw UnknownHostException if that fails, leaving the old host.
 * Numeric fields start at -1 to mark an unset value, and most have both a String getter and an int
 * getter.
 */
package com.dornerel.backbox.core.backup.configuration;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class BackupEngineConfiguration {

	private String agentUUID = null;
	private String agentName = null;
	private String agentMode = null;
	private String agentMC = null;

	/**
	 * -1 means never set; the String getters then return "-1" rather than null.
	 */
	private int concurrentBackups = -1;
	private int maxTotalThreads = -1;
	private int queueCapacity = -1;
	private int keepAliveTime = -1;

	private String workingFolder = null;
	private int backupRetention = -1;

	private String backupRetentionType = null;

	private String backupLog4jConfiguration = null;
	private String backupLog4jConfigurationFile = null;
	private int backupRescheduleInterval = -1;
	private boolean monitorEnable;
	private String proxyHost = null;
	private String proxyUserName = null;
	private String proxyPassword = null;
	private int proxyPort = -1;
	private String rmiHost = null;
	private int rmiPort = -1;
	/**
	 * Starts at 5, not -1. setDiskSpaceCheck parses without any range check, so negatives are
	 * accepted, and a non-numeric string throws NumberFormatException.
	 */
	private int diskSpaceCheck = 5;
	private boolean authenticateTerminal;

	public int getDiskSpaceCheck() {
		return diskSpaceCheck;
	}

	public void setDiskSpaceCheck(String diskSpaceCheck ) {
		this.diskSpaceCheck = Integer.parseInt(diskSpaceCheck);
	}

	/**
	 * Example: host h and port 1099 give //h:1099/BackupServer; an unset host appears as null and
	 * an unset port as -1.
	 */
	public String getRmiServerURL(){
		return "//" + getRmiHost() + ":" + getRmiPort() + "/" + "BackupServer";
	}

	public String getRmiHost() {
		return rmiHost;
	}

	public void setRmiHost(String rmiHost) throws UnknownHostException {
		// The resolved address is discarded: the call only checks that the name resolves, and it
		// throws before the field is assigned.
		InetAddress.getByName(rmiHost);
		this.rmiHost = rmiHost;
	}

	public String getRmiPort() {
		return Integer.toString(this.rmiPort);
	}

	public int getRmiPortInt() {
		return this.rmiPort;
	}

	public void setRmiPort(String rmiPort) {
		boolean valid = false;
		try {
			// The field is assigned before the range check, so "0" leaves 0 stored even though the
			// call throws; a non-numeric string leaves the old value.
			this.rmiPort = Integer.parseInt(rmiPort);
			valid = (this.rmiPort > 0);
		} catch (NumberFormatException ex) {
		}
		if (!valid) throw new NumberFormatException("Configuration(backup.engine.properties): Invalid proxy port");
	}

	public String getProxyHost() {
		return proxyHost;
	}

	public void setProxyHost(String proxyHost) throws UnknownHostException {
		// The same resolve-then-assign order as setRmiHost, so a host that fails to resolve is
		// never stored.
		InetAddress.getByName(proxyHost);
		this.proxyHost = proxyHost;
	}

	public String getProxyUserName() {
		return proxyUserName;
	}

	public void setProxyUserName(String proxyUserName) {
		this.proxyUserName = proxyUserName;
	}

	public String getProxyPassword() {
		return proxyPassword;
	}

	public void setProxyPassword(String proxyPassword) {
		this.proxyPassword = proxyPassword;
	}

	public String getProxyPort() {
		return Integer.toString(this.proxyPort);
	}

	public int getProxyPortInt() {
		return this.proxyPort;
	}

	/**
	 * Same rule as the RMI port: "8080" stores 8080, "-5" stores -5 and then throws, and "abc"
	 * keeps the previous port and throws.
	 */
	public void setProxyPort(String proxyPort) throws NumberFormatException {
		boolean valid = false;
		try {
			this.proxyPort = Integer.parseInt(proxyPort);
			valid = (this.proxyPort > 0);
		} catch (NumberFormatException ex) {
		}
		if (!valid) throw new NumberFormatException("Configuration(backup.engine.properties): Invalid proxy port");
	}

	public String getAgentMode() {
		return agentMode;
	}

	public void setAgentMode(String agentMode) {
		this.agentMode = agentMode;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getAgentUUID() {
		return agentUUID;
	}

	public void setAgentUUID(String agentUUID) {
		this.agentUUID = agentUUID;
	}

	public String getAgentMC() {
		return agentMC;
	}

	public void setAgentMC(String agentMC) {
		this.agentMC = agentMC;
	}

	public String getConcurrentBackups() {
		return Integer.toString(this.concurrentBackups);
	}

	public int getConcurrentBackupsInt() {
		return this.concurrentBackups;
	}

	/**
	 * Each positive-only setter here follows the same parse, assign, then check order, so a parsed
	 * value below 1 is stored before the exception.
	 */
	public void setConcurrentBackups(String concurrentBackups) throws NumberFormatException {
		boolean valid = false;
		try {
			this.concurrentBackups = Integer.parseInt(concurrentBackups);
			valid = (this.concurrentBackups > 0);
		} catch (NumberFormatException ex) {
		}
		if (!valid) throw new NumberFormatException("Configuration(backup.engine.properties): Invalid Concurrent Backups");
	}

	public String getMaxTotalThreads() {
		return Integer.toString(this.maxTotalThreads);
	}

	public int getMaxTotalThreadsInt() {
		return this.maxTotalThreads;
	}

	public void setMaxTotalThreads(String maxTotalThreads) throws NumberFormatException {
		boolean valid = false;
		try {
			this.maxTotalThreads = Integer.parseInt(maxTotalThreads);
			valid = (this.maxTotalThreads > 0);
		} catch (NumberFormatException ex) {
		}
		if (!valid) throw new NumberFormatException("Configuration(backup.engine.properties): Invalid Max Total Threads");
	}

	public String getQueueCapacity() {
		return Integer.toString(this.queueCapacity);
	}

	public int getQueueCapacityInt() {
		return this.queueCapacity;
	}

	public void setQueueCapacity(String queueCapacity) throws NumberFormatException {
		boolean valid = false;
		try {
			this.queueCapacity = Integer.parseInt(queueCapacity);
			valid = (this.queueCapacity > 0);
		} catch (NumberFormatException ex) {
		}
		if (!valid) throw new NumberFormatException("Configuration(backup.engine.properties): Invalid Queue Capacity");
	}

	public String getKeepAliveTime() {
		return Integer.toString(this.keepAliveTime);
	}

	public int getKeepAliveTimeInt() {
		return this.keepAliveTime;
	}

	public void setKeepAliveTime(String keepAliveTime) throws NumberFormatException {
		boolean valid = false;
		try {
			this.keepAliveTime = Integer.parseInt(keepAliveTime);
			valid = (this.keepAliveTime > 0);
		} catch (NumberFormatException ex) {
		}
		if (!valid) throw new NumberFormatException("Configuration(backup.engine.properties): Invalid KeepAlive Time");
	}

	public String getWorkingFolder() {
		return workingFolder;
	}

	public void setWorkingFolder(String workingFolder) {
		this.workingFolder = workingFolder;
	}

	/**
	 * Unlike the other numeric settings, retention has only a String getter.
	 */
	public String getBackupRetention() {
		return Integer.toString(backupRetention);
	}

	public void setBackupRetention(String backupRetention) throws NumberFormatException {
		boolean valid = false;
		try {
			this.backupRetention = Integer.parseInt(backupRetention);
			valid = (this.backupRetention > 0);
		} catch (NumberFormatException ex) {
		}
		if (!valid) throw new NumberFormatException("Configuration(backup.engine.properties): Invalid Backup Retention");
	}

    public String getBackupRetentionType(){
        return backupRetentionType;
    }

    public void setBackupRetentionType(String backupRetentionType){
        this.backupRetentionType = backupRetentionType;
    }

	public String getBackupLog4jConfiguration() {
		return backupLog4jConfiguration;
	}

	public void setBackupLog4jConfiguration(String backupLog4jConfiguration) {
		this.backupLog4jConfiguration = backupLog4jConfiguration;
	}

	public String getBackupLog4jConfigurationFile() {
		return backupLog4jConfigurationFile;
	}

	public void setBackupLog4jConfigurationFile(String backupLog4jConfigurationFile) {
		this.backupLog4jConfigurationFile = backupLog4jConfigurationFile;
	}

	public String getBackupRescheduleInterval() {
		return String.valueOf(this.backupRescheduleInterval);
	}

	/**
	 * Zero passes here: "0" stores 0, while "-1" stores -1 and then throws.
	 */
	public void setBackupRescheduleInterval(String backupRescheduleInterval) {
		boolean valid = false;
		try {
			this.backupRescheduleInterval = Integer.parseInt(backupRescheduleInterval);
			valid = (this.backupRescheduleInterval >= 0);
		} catch (NumberFormatException ex) {
		}
		if (!valid) throw new NumberFormatException("Configuration(backup.engine.properties): Invalid Backup Reschedule Interval");
	}


	public boolean isAuthenticateTerminal() {
		return authenticateTerminal;
	}

	/**
	 * authenticateTerminal and monitorEnable default to false until set, since they have no
	 * initializer.
	 */
	public void setAuthenticateTerminal(boolean authenticateTerminal) {
		this.authenticateTerminal = authenticateTerminal;
	}

	public boolean getMonitorEnable() {
		return monitorEnable;
	}

	public void setMonitorEnable(boolean monitorEnable) {
		this.monitorEnable = monitorEnable;
	}

}
