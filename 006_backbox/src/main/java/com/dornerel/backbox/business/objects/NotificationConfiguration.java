package com.dornerel.backbox.business.objects;

/**
 * How many devices of a site are in a scheduled job, how many are not, and the total.
 */
public class NotificationConfiguration {

	private int scheduled;
	private int unscheduled;
	private int totalSize;

	public NotificationConfiguration() {
	}

	public int getScheduled() {
		return scheduled;
	}

	public void setScheduled(int scheduled) {
		this.scheduled = scheduled;
	}

	public int getUnscheduled() {
		return unscheduled;
	}

	public void setUnscheduled(int unscheduled) {
		this.unscheduled = unscheduled;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}
}
