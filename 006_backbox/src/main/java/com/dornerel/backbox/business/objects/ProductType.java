/*
 * Plain bean whose three fields are set by the constructor or by setters without checks. The
 * upper-case field names carry over into getID, getNAME, setID and setNAME.
 */
package com.dornerel.backbox.business.objects;

/**
 * A product type (a row of PRODUCT_TYPES).
 */
public class ProductType {

	private int ID;
	private String NAME;
	private String role;

	public ProductType() {
	}

	public ProductType(int ID, String NAME, String role) {
		this.ID = ID;
		this.NAME = NAME;
		this.role = role;
	}

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}
}
