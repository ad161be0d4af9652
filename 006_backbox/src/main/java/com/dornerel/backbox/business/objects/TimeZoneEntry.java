package com.dornerel.backbox.business.objects;

/**
 * A time zone name the appliance offers.
 */
public class TimeZoneEntry {

	private String zone;

	public TimeZoneEntry() {
	}

	public TimeZoneEntry(String zone) {
		this.zone = zone;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}
}
