/*
 * Progress counters for one retention run, stored per client ID: the total is set when the run
 * starts and currentDevices goes up by one as each device is processed.
 */
package com.dornerel.backbox.business.backup.retention;

public class RetentionStatus {

    protected int totalDevices;
    protected int currentDevices;

	public RetentionStatus() {
	}

	public RetentionStatus(int totalDevices, int currentDevices) {
		this.totalDevices = totalDevices;
		this.currentDevices = currentDevices;
	}

    public int getTotalDevices()
    {
        return totalDevices;
    }

    public void setTotalDevices(int devices)
    {
        this.totalDevices = devices;
    }

    public int getCurrentDevices()
    {
        return currentDevices;
    }

    public void setCurrentDevices(int counter)
    {
        this.currentDevices = counter;
    }

	@Override
	public String toString() {
		return "RetentionStatus{" +
				"totalDevices=" + totalDevices +
				", currentDevices=" + currentDevices +
				'}';
	}
}
