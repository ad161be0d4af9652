/*
 * Flattens the vendor, product, version and option chain into one bean, each level carrying an id
 * and a name side by side. The eight-argument constructor takes them as id-name pairs from vendor
 * down to option, and setters change any one later without checks.
 */
package com.dornerel.backbox.business.objects;

/**
 * A product option with the version, product and vendor it belongs to.
 */
public class VendorProductVersionOptionWrapper {

	/**
	 * The four id fields match DeviceBTN's four ids by name, but nothing here converts between the
	 * two classes.
	 */
	private int vendorId;
	private String vendorName;
	private int productId;
	private String productName;
	private int versionId;
	private String versionName;
	private int optionId;
	private String optionName;

	public VendorProductVersionOptionWrapper() {
	}

	/**
	 * Arguments alternate int and String. For example, (3, a, 8, b, 2, c, 11, d) sets vendorId 3,
	 * productId 8, versionId 2 and optionId 11. Swapping an id with a name fails to compile, but
	 * swapping two ids does not.
	 */
	public VendorProductVersionOptionWrapper(int vendorId, String vendorName, int productId, String productName, int versionId, String versionName, int optionId, String optionName) {
		this.vendorId = vendorId;
		this.vendorName = vendorName;
		this.productId = productId;
		this.productName = productName;
		this.versionId = versionId;
		this.versionName = versionName;
		this.optionId = optionId;
		this.optionName = optionName;
	}

	public int getVendorId() {
		return vendorId;
	}

	public void setVendorId(int vendorId) {
		this.vendorId = vendorId;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getVersionId() {
		return versionId;
	}

	public void setVersionId(int versionId) {
		this.versionId = versionId;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getOptionId() {
		return optionId;
	}

	public void setOptionId(int optionId) {
		this.optionId = optionId;
	}

	public String getOptionName() {
		return optionName;
	}

	public void setOptionName(String optionName) {
		this.optionName = optionName;
	}
}
