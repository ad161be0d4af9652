package com.dornerel.backbox.business.objects;

/**
 * Product record tied to a vendor by VENDOR_ID.
 */
public class Product {

	/**
	 * ID of Product
	 */
	private int ID;
	/**
	 * Vendor ID the Product belongs to
	 */
	private int VENDOR_ID;
	
	/**
	 * Filled from the third constructor argument, which is named VENDOR_TYPE_CODE.
	 */
	private int PRODUCT_TYPE_ID;
	/**
	 * Type of License
	 */
	private String LICENSE_TYPE;
	/**
	 * Name of Product
	 */
	private String NAME;

	private String ROLE;

	public Product() {
		super();
	}

	/**
	 * The third argument is stored in PRODUCT_TYPE_ID. LICENSE_TYPE, NAME and ROLE are all
	 * Strings, so their order must match exactly.
	 */
	public Product(int ID, int VENDOR_ID, int VENDOR_TYPE_CODE,
			String LICENSE_TYPE, String NAME, String ROLE) {
		super();
		this.ID = ID;
		this.VENDOR_ID = VENDOR_ID;
		this.PRODUCT_TYPE_ID = VENDOR_TYPE_CODE;
		this.LICENSE_TYPE = LICENSE_TYPE;
		this.NAME = NAME;
		this.ROLE = ROLE;
	}

	/**
	 * @return the iD
	 */
	public int getID() {
		return ID;
	}

	/**
	 * @return the vENDOR_ID
	 */
	public int getVENDOR_ID() {
		return VENDOR_ID;
	}

	/**
	 * @return the pRODUCT_TYPE_ID
	 */
	public int getPRODUCT_TYPE_ID() {
		return PRODUCT_TYPE_ID;
	}

	/**
	 * @return the lICENSE_TYPE
	 */
	public String getLICENSE_TYPE() {
		return LICENSE_TYPE;
	}

	/**
	 * @return the nAME
	 */
	public String getNAME() {
		return NAME;
	}

	/**
	 * @param iD
	 *            the iD to set
	 */
	public void setID(int iD) {
		ID = iD;
	}

	/**
	 * @param vENDOR_ID
	 *            the vENDOR_ID to set
	 */
	public void setVENDOR_ID(int vENDOR_ID) {
		VENDOR_ID = vENDOR_ID;
	}

	/**
	 * @param pRODUCT_TYPE_ID
	 *            the pRODUCT_TYPE_ID to set
	 */
	public void setPRODUCT_TYPE_ID(int pRODUCT_TYPE_ID) {
		PRODUCT_TYPE_ID = pRODUCT_TYPE_ID;
	}

	/**
	 * @param lICENSE_TYPE
	 *            the lICENSE_TYPE to set
	 */
	public void setLICENSE_TYPE(String lICENSE_TYPE) {
		LICENSE_TYPE = lICENSE_TYPE;
	}

	/**
	 * @param nAME
	 *            the nAME to set
	 */
	public void setNAME(String nAME) {
		NAME = nAME;
	}

	/**
	 * @return the rOLE
	 */
	public String getROLE() {
		return ROLE;
	}

	/**
	 * @param rOLE
	 *            the rOLE to set
	 */
	public void setROLE(String rOLE) {
		ROLE = rOLE;
	}

	@Override
	public String toString() {
		return "Product{" +
				"ID=" + ID +
				", VENDOR_ID=" + VENDOR_ID +
				", PRODUCT_TYPE_ID=" + PRODUCT_TYPE_ID +
				", LICENSE_TYPE='" + LICENSE_TYPE + '\'' +
				", NAME='" + NAME + '\'' +
				", ROLE='" + ROLE + '\'' +
				'}';
	}

}
