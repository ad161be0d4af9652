/*
 * Mirrors one membership row with a display name and a site name added. The six-argument
 * constructor fills every field except siteName, which stays null until setSiteName is called.
 */
package com.dornerel.backbox.business.objects;

/**
 * A device or group in a compliance job (a row of ITEMS_IN_COMPLIANCE_JOBS).
 */
public class ItemInComplianceJob {

	/**
	 * id and itemId are separate values: id for this membership row, itemId for the member it
	 * points to.
	 */
	private int id;
	private int siteId;
	private int complianceJobId;
	/**
	 * itemType is a plain int with no range check here, so any value is accepted.
	 */
	private int itemType;
	private int itemId;
	private String itemName;
	private String siteName;

	public ItemInComplianceJob() {
	}

	public ItemInComplianceJob(int id, int siteId, int complianceJobId, int itemType, int itemId, String itemName) {
		this.id = id;
		this.siteId = siteId;
		this.complianceJobId = complianceJobId;
		this.itemType = itemType;
		this.itemId = itemId;
		this.itemName = itemName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSiteId() {
		return siteId;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	public int getComplianceJobId() {
		return complianceJobId;
	}

	public void setComplianceJobId(int complianceJobId) {
		this.complianceJobId = complianceJobId;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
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

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
}
