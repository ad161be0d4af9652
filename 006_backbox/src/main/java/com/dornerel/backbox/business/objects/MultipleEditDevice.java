package com.dornerel.backbox.business.objects;

/**
 * The changes to apply to several devices at once, and their ids.
 */
public class MultipleEditDevice {

	private Device device;
	private String[] devicesIds;

	public MultipleEditDevice() {
	}

	public Device getDevice() {
		return device;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	public String[] getDevicesIds() {
		return devicesIds;
	}

	public void setDevicesIds(String[] devicesIds) {
		this.devicesIds = devicesIds;
	}
}
