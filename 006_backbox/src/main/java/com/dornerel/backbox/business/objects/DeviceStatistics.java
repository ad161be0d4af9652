/*
 * Counts devices by outcome (success, suspect, failure) under a name and numeric ID, with the
 * total derived rather than stored.
 */
package com.dornerel.backbox.business.objects;

public class DeviceStatistics {
	public int successDevices=0;
	public int suspectDevices=0;
	public int failureDevices=0;
	public String Name="";
	public int ID=0;
	public int getFailureDevices() {
		return failureDevices;
	}
	public void setFailureDevices(int failureDevices) {
		this.failureDevices = failureDevices;
	}
	public int getSuccessDevices() {
		return successDevices;
	}
	public void setSuccessDevices(int successDevices) {
		this.successDevices = successDevices;
	}
	public int getSuspectDevices() {
		return suspectDevices;
	}
	public void setSuspectDevices(int suspectDevices) {
		this.suspectDevices = suspectDevices;
	}
	/**
	 * Recomputed on each call from the three public counters, so it stays in step even when they
	 * are written directly; e.g. 3 + 1 + 2 gives 6. The int sum wraps if it passes
	 * Integer.MAX_VALUE.
	 */
	public int getTotal_devices() {
		return this.successDevices + this.suspectDevices+ this.failureDevices;
	}
	
	public String getName() {
		return Name;
	}
	public void setName(String Name) {
		this.Name = Name;
	}
	
	public int getID() {
		return ID;
	}
	public void setID(int ID) {
		this.ID = ID;
	}
	
	@Override
	public String toString() {
		return "DeviceStatistics{successDevices=" + successDevices + ", suspectDevices=" + suspectDevices
				+ ", failureDevices=" + failureDevices + ", Name='" + Name + '\'' + ", ID=" + ID + '}';
	}
}
