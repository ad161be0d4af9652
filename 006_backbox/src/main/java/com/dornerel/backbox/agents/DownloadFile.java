package com.dornerel.backbox.agents;

/**
 * Progress of a file being downloaded from an agent: the local file written and the percentage done.
 */
public class DownloadFile {

	private String name = "";
	private int percentage;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPercentage() {
		return percentage;
	}

	public void setPercentage(int percentage) {
		this.percentage = percentage;
	}
}
