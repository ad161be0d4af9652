/*
 * Holds one device row for a JSON list as plain fields. They are filled either all at once by the
 * six-argument constructor, in field order, or one by one through setters after the no-argument
 * constructor. No setter checks its input, so any text field may stay null and itemId may stay
 * zero.
 */
package com.dornerel.backbox.business.objects;

/**
 * A device as the group, job and template item lists show it.
 */
public class DeviceInGroupForJson {

	private int itemId;
	private String itemName;
	/**
	 * setHost writes this field and getItemHost reads it. The two accessor names differ, so a
	 * bean-based mapper sees a read property itemHost and a write property host.
	 */
	private String itemHost;
	private String vendorName;
	private String siteName;
	private String groupName;

	public DeviceInGroupForJson() {
	}

	/**
	 * Parameters follow the field order: the id first, then five texts. Two swapped texts still
	 * compile, so callers must keep this order.
	 */
	public DeviceInGroupForJson(int itemId, String itemName, String itemHost, String vendorName, String siteName, String groupName) {
		this.itemId = itemId;
		this.itemName = itemName;
		this.itemHost = itemHost;
		this.vendorName = vendorName;
		this.siteName = siteName;
		this.groupName = groupName;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemHost() {
		return itemHost;
	}

	/**
	 * The controllers store the cleaned host under this name.
	 */
	public void setHost(String itemHost) {
		this.itemHost = itemHost;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
