/*
 * Holds four values, an id, a product id, a name and a role, with getters, setters and a toString
 * that prints all of them; the no-arg constructor leaves both ids 0 and both strings null.
 */
package com.dornerel.backbox.business.objects;

public class Version {
	
	private int ID;
	private int PRODUCT_ID;
	private String NAME;
	private String ROLE;
	
	public Version() {}

	public Version(int ID, int PRODUCT_ID, String NAME, String ROLE) {
		super();
		this.ID = ID;
		this.PRODUCT_ID = PRODUCT_ID;
		this.NAME = NAME;
		this.ROLE = ROLE;
	}

	public int getID() {
		return ID;
	}

	public int getPRODUCT_ID() {
		return PRODUCT_ID;
	}

	public String getNAME() {
		return NAME;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setPRODUCT_ID(int pRODUCT_ID) {
		PRODUCT_ID = pRODUCT_ID;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getROLE() {
		return ROLE;
	}

	public void setROLE(String rOLE) {
		ROLE = rOLE;
	}

	@Override
	public String toString() {
		return "Version{" +
				"ID=" + ID +
				", PRODUCT_ID=" + PRODUCT_ID +
				", NAME='" + NAME + '\'' +
				", ROLE='" + ROLE + '\'' +
				'}';
	}
}
