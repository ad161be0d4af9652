/*
 * Holds a notification recipient whose site names can be built up in pieces through
 * appendToSitesNamesStr.
 */
package com.dornerel.backbox.business.objects;

/**
 * A user who receives a notification, with the names of the user's sites as one comma-separated
 * text.
 */
public class NotificationUserDetails {

	private int id;
	private String userName;
	private String sitesNamesStr;
	private String email;

	public NotificationUserDetails() {
	}

	public NotificationUserDetails(int id, String userName, String sitesNamesStr, String email) {
		this.id = id;
		this.userName = userName;
		this.sitesNamesStr = sitesNamesStr;
		this.email = email;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSitesNamesStr() {
		return sitesNamesStr;
	}

	public void setSitesNamesStr(String sitesNamesStr) {
		this.sitesNamesStr = sitesNamesStr;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Joins text onto sitesNamesStr by string concatenation and adds no separator, so the caller
	 * supplies any commas. Call it only once sitesNamesStr holds text: a null value is turned into
	 * the word null by the concatenation.
	 */
	public void appendToSitesNamesStr(String text) {
		this.sitesNamesStr += text;
	}
}
