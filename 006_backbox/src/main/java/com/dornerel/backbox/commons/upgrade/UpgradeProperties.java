package com.dornerel.backbox.commons.upgrade;

/**
 * An uploaded upgrade: the file saved on the server and the form's parameter (the ids of the agents
 * to upgrade, separated by commas, or none for the server itself).
 */
public class UpgradeProperties {

	private String fileName;
	private String parameter;

	public UpgradeProperties() {
	}

	public UpgradeProperties(String fileName, String parameter) {
		this.fileName = fileName;
		this.parameter = parameter;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}
}
