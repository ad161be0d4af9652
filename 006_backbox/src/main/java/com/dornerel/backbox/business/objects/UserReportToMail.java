/*
 * Plain bean for one report line, filled by the seven-argument constructor in field order or by
 * setters. No value is checked on the way in.
 */
package com.dornerel.backbox.business.objects;

/**
 * A user as the users report lists it. The Excel report writes one column a field, in this order.
 */
public class UserReportToMail {

	private String userName;
	private String fullName;
	private String email;
	private String role;
	/**
	 * The only non-text field: a boolean, while the other six are strings.
	 */
	private boolean receiveNotifications;
	private String type;
	/**
	 * site is a single text value, not a list or an id.
	 */
	private String site;

	public UserReportToMail() {
	}

	/**
	 * Parameters follow the field order, which the class comment ties to the report's column
	 * order. When adding a field, keep the constructor, the fields and that order in step.
	 */
	public UserReportToMail(String userName, String fullName, String email, String role, boolean receiveNotifications, String type, String site) {
		this.userName = userName;
		this.fullName = fullName;
		this.email = email;
		this.role = role;
		this.receiveNotifications = receiveNotifications;
		this.type = type;
		this.site = site;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public boolean isReceiveNotifications() {
		return receiveNotifications;
	}

	public void setReceiveNotifications(boolean receiveNotifications) {
		this.receiveNotifications = receiveNotifications;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}
}
