package com.dornerel.backbox.business.objects;

/**
 * The vendor, product and version of a product option: a device can be backed up only when all
 * three are set.
 */
public class DeviceBTN {

	private int vendorID;
	private int productID;
	private int versionId;
	private int optionId;

	public DeviceBTN() {
	}

	public DeviceBTN(int vendorID, int productID, int versionId, int optionId) {
		this.vendorID = vendorID;
		this.productID = productID;
		this.versionId = versionId;
		this.optionId = optionId;
	}

	public int getVendorID() {
		return vendorID;
	}

	public void setVendorID(int vendorID) {
		this.vendorID = vendorID;
	}

	public int getProductID() {
		return productID;
	}

	public void setProductID(int productID) {
		this.productID = productID;
	}

	public int getVersionId() {
		return versionId;
	}

	public void setVersionId(int versionId) {
		this.versionId = versionId;
	}

	public int getOptionId() {
		return optionId;
	}

	public void setOptionId(int optionId) {
		this.optionId = optionId;
	}
}
