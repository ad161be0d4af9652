/*
 * Serves two uses through two constructors. The eight-argument one builds a display row with names
 * but leaves id and monitorNotificationId at zero. The four-argument one builds a bare link from a
 * notification to an item and leaves every name field null. Code that reads this object must know
 * which form it got. Neither filling constructor sets id; only setId changes it.
 */
package com.dornerel.backbox.business.objects;

/**
 * A device or group in a monitor notification (a row of ITEMS_IN_MONITOR_NOTIFICATION), with
 * the details the notification pages show.
 */
public class ItemsInMonitorNotification {

	/**
	 * Zero unless setId is called, because neither filling constructor takes it.
	 */
	private int id;
	private int monitorNotificationId;
	private int siteId;
	private int itemId;
	private int itemType;
	private String itemName;
	private String itemHost;
	private String vendorName;
	private String siteName;
	private String groupName;

	public ItemsInMonitorNotification() {
	}

	/**
	 * Display form: the parameter order matches ItemInJob's constructor without the product type,
	 * starting with siteId, itemId and itemType.
	 */
	public ItemsInMonitorNotification(int siteId, int itemId, int itemType, String itemName, String itemHost, String vendorName, String siteName, String groupName) {
		this.siteId = siteId;
		this.itemId = itemId;
		this.itemType = itemType;
		this.itemName = itemName;
		this.itemHost = itemHost;
		this.vendorName = vendorName;
		this.siteName = siteName;
		this.groupName = groupName;
	}

	/**
	 * Link form: the notification id comes first, then the same three keys as the display form.
	 * For example, (7, 2, 15, 1) gives monitorNotificationId 7, siteId 2, itemId 15 and itemType
	 * 1.
	 */
	public ItemsInMonitorNotification(int monitorNotificationId, int siteId, int itemId, int itemType) {
		this.monitorNotificationId = monitorNotificationId;
		this.siteId = siteId;
		this.itemId = itemId;
		this.itemType = itemType;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMonitorNotificationId() {
		return monitorNotificationId;
	}

	public void setMonitorNotificationId(int monitorNotificationId) {
		this.monitorNotificationId = monitorNotificationId;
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

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
