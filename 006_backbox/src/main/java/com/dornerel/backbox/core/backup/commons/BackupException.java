package com.dornerel.backbox.core.backup.commons;

/**
 * A backup, task or monitor run that cannot go on; runType names the kind of run where known.
 */
public class BackupException extends Exception {

	private String runType;

	public BackupException(String message) {
		super(message);
	}

	public BackupException(String message, String runType) {
		super(message);
		this.runType = runType;
	}

	public BackupException(String message, Exception cause) {
		super(message, cause);
	}

	public String getRunType() {
		return runType;
	}

	public void setRunType(String runType) {
		this.runType = runType;
	}
}
