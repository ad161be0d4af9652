/*
 * Holds one job member together with its display texts for a page row. The nine-argument
 * constructor takes the values in field order, and setters change each one later. It has no row id
 * of its own: siteId, itemId and itemType are the only numeric keys it holds.
 */
package com.dornerel.backbox.business.objects;

/**
 * A device or group in a job, with the details the job pages show.
 */
public class ItemInJob {

	private int siteId;
	private int itemId;
	private int itemType;
	private String itemName;
	private String itemHost;
	private String vendorName;
	private String siteName;
	/**
	 * The product type is kept as display text, not as an id.
	 */
	private String itemProductType;
	/**
	 * The name fields are plain text, and nothing here keeps them in step with the ids.
	 */
	private String groupName;

	public ItemInJob() {
	}

	/**
	 * The order is siteId, itemId, itemType, then the six texts. Swapping any of the first three
	 * ints, or any two texts, still compiles, so callers must keep this order.
	 */
	public ItemInJob(int siteId, int itemId, int itemType, String itemName, String itemHost, String vendorName, String siteName, String itemProductType, String groupName) {
		this.siteId = siteId;
		this.itemId = itemId;
		this.itemType = itemType;
		this.itemName = itemName;
		this.itemHost = itemHost;
		this.vendorName = vendorName;
		this.siteName = siteName;
		this.itemProductType = itemProductType;
		this.groupName = groupName;
	}

	public int getSiteId() {
		return siteId;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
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

	public void setItemHost(String itemHost) {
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

	public String getItemProductType() {
		return itemProductType;
	}

	public void setItemProductType(String itemProductType) {
		this.itemProductType = itemProductType;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
