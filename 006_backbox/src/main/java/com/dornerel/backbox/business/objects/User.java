/*
 * Holds a user account: id, user name, name, domain, password, email, notification settings, type
 * and role, plus parallel lists of site ids and site names in which position i of each refers to
 * the same site. The copy constructor and the full constructor both route the site lists through
 * handleSitesForCtors, which drops duplicate ids and stores its own copies. Validate checks fields
 * in order and marks the first bad one in the object, and getSitesNamesAsStringWithCommas joins
 * the site names.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.business.security.Validation;
import com.dornerel.backbox.server.sanitization.HidePassword;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class User{
	/**
	 * These fields have package access, so other classes in this package can read or change them
	 * without the setters.
	 */
	int ID;
	String USER_NAME;
	String NAME;
	String DOMAIN;
	@HidePassword
	String PASSWORD;
	String EMAIL;
	boolean  NOTIFICATION;
	String NOTIFICATION_TYPE;
	String USER_TYPE;
	String USER_ROLE;
	List<Integer> sitesIds;
	List<String> sitesNames;

	//constructors
	public User() {}

	/**
	 * A non-empty sitesIds and a non-null sitesNames come out as new lists, so later changes to
	 * them do not reach the source user's lists; every other field is assigned as is.
	 */
	public User(User user) // copy ctor
	{
		this.ID = user.getID();
		this.USER_NAME = user.getUSER_NAME();
		this.NAME = user.getNAME();
		this.DOMAIN = user.getDOMAIN();
		this.PASSWORD = user.getPASSWORD();
		this.EMAIL = user.getEMAIL();
		this.NOTIFICATION = user.getNOTIFICATION();
		this.NOTIFICATION_TYPE = user.getNOTIFICATION_TYPE();
		this.USER_TYPE = user.getUSER_TYPE();
		this.USER_ROLE = user.getUSER_ROLE();
		handleSitesForCtors(user.getSitesIds(), user.getSitesNames());
	}

	public User(int ID) {
		this.ID = ID;
	}

	public User(int ID, String USER_NAME) {
		this.ID = ID;
		this.USER_NAME = USER_NAME;
	}

	/**
	 * An empty or null id list leaves sitesIds unchanged, which is null from these constructors.
	 * Duplicate ids are dropped, keeping the first of each in input order. When the name list has
	 * the same size as the id list, the names at dropped positions are dropped too.
	 */
	private void handleSitesForCtors(List<Integer> sitesIds, List<String> sitesNames)
	{
		//allow there to be no sites at all, but if they are there, no duplicates are allowed
		if (sitesIds!=null && sitesIds.size() > 0) {
			HashSet<Integer> sitesIdsSet = new HashSet<Integer>();
			this.sitesIds = new ArrayList<Integer>();
			List<String> keptNames = new ArrayList<String>();
			for (int i = 0; i < sitesIds.size(); i++) {
				// HashSet.add returns false for an id already seen, which is how later duplicates
				// are skipped.
				if (sitesIdsSet.add(sitesIds.get(i))) {
					this.sitesIds.add(sitesIds.get(i));
					if (sitesNames != null && i < sitesNames.size()) {
						keptNames.add(sitesNames.get(i));
					}
				}
			}
			// For example ids [3, 5, 3] with names [a, b, c] give ids [3, 5] and names [a, b];
			// with names [a, b] the sizes differ, so the names are kept whole as [a, b] even
			// though the ids shrink to [3, 5].
			if (sitesNames != null && sitesNames.size() == sitesIds.size()) {
				sitesNames = keptNames;
			}
		}
		if(sitesNames!=null)
		{
			// Copied into a new ArrayList so the caller's list object is not stored.
			this.setSitesNames(new ArrayList<String>(sitesNames));
		}
	}

	public User(int ID, String USER_NAME, String NAME, String PASSWORD, String EMAIL, boolean NOTIFICATION, String NOTIFICATION_TYPE, String USER_TYPE, String USER_ROLE, ArrayList<Integer> sitesIds, ArrayList<String> sitesNames, String DOMAIN) {
				this.ID = ID;
				this.USER_NAME = USER_NAME;
				this.NAME = NAME;
				this.DOMAIN = DOMAIN;
				this.PASSWORD = PASSWORD;
				this.EMAIL = EMAIL;
				this.NOTIFICATION = NOTIFICATION;
				this.NOTIFICATION_TYPE = NOTIFICATION_TYPE;
				this.USER_TYPE = USER_TYPE;
				this.USER_ROLE = USER_ROLE;
				handleSitesForCtors(sitesIds, sitesNames);
	}

	public List<Integer> getSitesIds() {
		return sitesIds;
	}

	/**
	 * Stores the list as given, without the duplicate removal or copying the constructors apply.
	 */
	public void setSitesIds(List<Integer> sitesIds) {
		this.sitesIds = sitesIds;
	}

	public List<String> getSitesNames() {
		return sitesNames;
	}

	public void setSitesNames(List<String> sitesNames) {
		this.sitesNames = sitesNames;
	}

	//GETTERS/SETTERS
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getUSER_NAME() {
		return USER_NAME;
	}
	public void setUSER_NAME(String uSER_NAME) {
		USER_NAME = uSER_NAME;
	}
	public String getPASSWORD() {
		return PASSWORD;
	}
	public void setPASSWORD(String pASSWORD) {
		PASSWORD = pASSWORD;
	}
	public String getEMAIL() {
		return EMAIL;
	}
	public void setEMAIL(String eMAIL) {
		EMAIL = eMAIL;
	}
	public boolean getNOTIFICATION() {
		return NOTIFICATION;
	}
	public void setNOTIFICATION(boolean nOTIFICATION) {
		NOTIFICATION = nOTIFICATION;
	}
	public String getUSER_TYPE() {
		return USER_TYPE;
	}
	public void setUSER_TYPE(String uSER_TYPE) {
		USER_TYPE = uSER_TYPE;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public String getUSER_ROLE() {
		return USER_ROLE;
	}
	public void setUSER_ROLE(String uSER_ROLE) {
		USER_ROLE = uSER_ROLE;
	}

	public String getNOTIFICATION_TYPE() {
		return NOTIFICATION_TYPE;
	}

	public void setNOTIFICATION_TYPE(String NOTIFICATION_TYPE) {
		this.NOTIFICATION_TYPE = NOTIFICATION_TYPE;
	}

	public String getDOMAIN() {
		return DOMAIN;
	}

	public void setDOMAIN(String DOMAIN)  {
		this.DOMAIN = DOMAIN;
	}


	/**
	 * Stops at the first failing field check, setting ID to -100, putting a message in NAME and
	 * returning this; site ids are checked only when every field check passes. A bad site id
	 * neither stops the loop nor touches ID: its entry becomes -100 and, when names has that
	 * index, the name becomes "Site ID is not valid", so several sites can be marked in one call.
	 */
	public User Validate()
	{
		if(!Validation.NumbersOnlyValidator(ID))
		{
			ID = -100;
			NAME = "ID is not valid";
			return this;
		}
		// A null USER_TYPE takes the non-ldap branch.
		if ("ldap".equals(USER_TYPE)) {
			if (!Validation.TextValidatorWithoutApos(USER_NAME)) {
				ID = -100;
				NAME = "Username contains illegal characters";
				return this;
			}
		} else {
			if (!Validation.TextValidatorWithoutApos(USER_NAME)) {
				ID = -100;
				NAME = "Username contains illegal characters";
				return this;
			}
		}
		if(!Validation.TextValidatorWithoutApos(NAME))
		{
			ID = -100;
			NAME = "Name contains illegal characters";
			return this;
		}
		if(!Validation.TextValidatorWithoutApos(PASSWORD))
		{
			ID = -100;
			NAME = "Password contains illegal characters";
			return this;
		}
		if(!Validation.TextOnlyValidator(USER_TYPE))
		{
			ID = -100;
			NAME = "User type is not valid";
			return this;
		}
		if (getSitesIds()!=null) {
			for (int i = 0; i < getSitesIds().size(); i++) {
				if (!Validation.NumbersOnlyValidator(getSitesIds().get(i))) {
					// set changes the stored list in place and throws on an unmodifiable list; the
					// lists built by handleSitesForCtors are ArrayLists and allow it.
					getSitesIds().set(i, -100);
					if ((getSitesNames() != null) && (getSitesNames().size() > i)) {
						getSitesNames().set(i, "Site ID is not valid");
					}
				}
			}
		}
		return this;
	}

	/**
	 * Joins the names with ", " between them and none at either end, e.g. [A, B, C] gives "A, B,
	 * C"; a null or empty list gives "", and a null entry appears as "null".
	 */
	public String getSitesNamesAsStringWithCommas() {
		StringBuilder userSitesSb = new StringBuilder("");
		if (this.getSitesNames() != null) {
			String prefix = "";
			for (String siteName : this.getSitesNames()) {
				userSitesSb.append(prefix);
				prefix = ", ";
				userSitesSb.append(siteName);
			}
		}
		return userSitesSb.toString();
	}

	@Override
	public String toString() {
		return "User{" +
				"ID=" + ID +
				", USER_NAME='" + USER_NAME + '\'' +
				", NAME='" + NAME + '\'' +
				", DOMAIN='" + DOMAIN + '\'' +
				", PASSWORD='" + "safeway_blank" + '\'' +
				", EMAIL='" + EMAIL + '\'' +
				", NOTIFICATION=" + NOTIFICATION +
				", NOTIFICATION_TYPE='" + NOTIFICATION_TYPE + '\'' +
				", USER_TYPE='" + USER_TYPE + '\'' +
				", USER_ROLE='" + USER_ROLE + '\'' +
				", sitesIds=" + sitesIds +
				", sitesNames=" + sitesNames +
				'}';
	}
}
