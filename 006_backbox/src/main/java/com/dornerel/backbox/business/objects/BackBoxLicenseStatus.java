/*
 * Records, for one site, how many units of each licensed kind are allowed and how many are used,
 * with a Status verdict per module and one for maintenance. Backups, health and compliance each
 * carry a simple and a complex allowed/used pair plus one status; access carries a single pair and
 * status. The class only stores what it is given. It never compares used against allowed and never
 * sets a Status itself, so counts and status agree only if the code filling them keeps them in
 * step. Copies are made with the copy constructor, and toString prints every field.
 */
package com.dornerel.backbox.business.objects;

public class BackBoxLicenseStatus {
	private int siteId;
	private String siteName;
	/**
	 * Status fields default to null, not VALID, so a fresh object or a copy of null has no
	 * verdict; a switch on a null enum throws NullPointerException, so readers must check for null
	 * first.
	 */
	private Status maintenanceStatus;
	/**
	 * Each used count sits next to its allowed count. Nothing stops used from exceeding allowed,
	 * e.g. allowed 5 and used 7, and the matching status is not updated when either value changes.
	 */
	private int backupsSimpleAllowed;
	private int backupsSimpleUsed;
	private int backupsComplexAllowed;
	private int backupsComplexUsed;
	private Status backupsStatus;
	private int healthSimpleAllowed;
	private int healthSimpleUsed;
	private int healthComplexAllowed;
	private int healthComplexUsed;
	private Status healthStatus;
	private int complianceSimpleAllowed;
	private int complianceSimpleUsed;
	private int complianceComplexAllowed;
	private int complianceComplexUsed;
	private Status complianceStatus;
	/**
	 * Access has a single allowed/used pair instead of separate simple and complex pairs.
	 */
	private int accessAllowed;
	private int accessUsed;
	private Status accessStatus;

	/**
	 * Constants are declared in the order VALID, EXCEEDED, EXPIRED, MISSING. Reordering them
	 * changes ordinal() and compareTo results, which matters to any code that stores ordinals or
	 * sorts by status.
	 */
	public enum Status
	{
		VALID,
		EXCEEDED,
		EXPIRED,
		MISSING
	}

	public BackBoxLicenseStatus() {
	}

	/**
	 * Produces an independent copy: ints are copied by value, siteName is an immutable String and
	 * enum constants are singletons, so sharing those references is harmless.
	 */
	public BackBoxLicenseStatus(BackBoxLicenseStatus status)
	{
		// A null source returns at once, leaving siteId 0, siteName null, every count 0 and every
		// status null.
		if (status == null)
		{
			return;
		}
		this.siteId= status.siteId;
		this.siteName= status.siteName;
		this.maintenanceStatus= status.maintenanceStatus;
		this.backupsSimpleAllowed= status.backupsSimpleAllowed;
		this.backupsSimpleUsed= status.backupsSimpleUsed;
		this.backupsComplexAllowed= status.backupsComplexAllowed;
		this.backupsComplexUsed= status.backupsComplexUsed;
		this.backupsStatus= status.backupsStatus;
		this.healthSimpleAllowed= status.healthSimpleAllowed;
		this.healthSimpleUsed= status.healthSimpleUsed;
		this.healthComplexAllowed= status.healthComplexAllowed;
		this.healthComplexUsed= status.healthComplexUsed;
		this.healthStatus= status.healthStatus;
		this.complianceSimpleAllowed= status.complianceSimpleAllowed;
		this.complianceSimpleUsed= status.complianceSimpleUsed;
		this.complianceComplexAllowed= status.complianceComplexAllowed;
		this.complianceComplexUsed= status.complianceComplexUsed;
		this.complianceStatus= status.complianceStatus;
		this.accessAllowed= status.accessAllowed;
		this.accessUsed= status.accessUsed;
		this.accessStatus= status.accessStatus;
	}

	/**
	 * A long positional list in which allowed and used values alternate per kind, e.g.
	 * backupsSimpleAllowed then backupsSimpleUsed. Swapping two neighbouring ints compiles without
	 * error, so calls must follow the parameter order.
	 */
	public BackBoxLicenseStatus(int siteId, String siteName, Status maintenanceStatus,
	                            int backupsSimpleAllowed, int backupsSimpleUsed,
	                            int backupsComplexAllowed, int backupsComplexUsed, Status backupsStatus,
	                            int healthSimpleAllowed, int healthSimpleUsed,
	                            int healthComplexAllowed, int healthComplexUsed, Status healthStatus,
	                            int complianceSimpleAllowed, int complianceSimpleUsed,
	                            int complianceComplexAllowed, int complianceComplexUsed, Status complianceStatus,
	                            int accessAllowed, int accessUsed, Status accessStatus) {
		this.siteId = siteId;
		this.siteName = siteName;
		this.maintenanceStatus = maintenanceStatus;
		this.backupsSimpleAllowed = backupsSimpleAllowed;
		this.backupsSimpleUsed = backupsSimpleUsed;
		this.backupsComplexAllowed = backupsComplexAllowed;
		this.backupsComplexUsed = backupsComplexUsed;
		this.backupsStatus = backupsStatus;
		this.healthSimpleAllowed = healthSimpleAllowed;
		this.healthSimpleUsed = healthSimpleUsed;
		this.healthComplexAllowed = healthComplexAllowed;
		this.healthComplexUsed = healthComplexUsed;
		this.healthStatus = healthStatus;
		this.complianceSimpleAllowed = complianceSimpleAllowed;
		this.complianceSimpleUsed = complianceSimpleUsed;
		this.complianceComplexAllowed = complianceComplexAllowed;
		this.complianceComplexUsed = complianceComplexUsed;
		this.complianceStatus = complianceStatus;
		this.accessAllowed = accessAllowed;
		this.accessUsed = accessUsed;
		this.accessStatus = accessStatus;
	}

	public int getSiteId() {
		return siteId;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	/**
	 * Getters and setters pass values through unchanged, and setting a count never recomputes the
	 * matching status.
	 */
	public Status getMaintenanceStatus() {
		return maintenanceStatus;
	}

	public void setMaintenanceStatus(Status maintenanceStatus) {
		this.maintenanceStatus = maintenanceStatus;
	}

	public int getBackupsSimpleAllowed() {
		return backupsSimpleAllowed;
	}

	public void setBackupsSimpleAllowed(int backupsSimpleAllowed) {
		this.backupsSimpleAllowed = backupsSimpleAllowed;
	}

	public int getBackupsSimpleUsed() {
		return backupsSimpleUsed;
	}

	public void setBackupsSimpleUsed(int backupsSimpleUsed) {
		this.backupsSimpleUsed = backupsSimpleUsed;
	}

	public int getBackupsComplexAllowed() {
		return backupsComplexAllowed;
	}

	public void setBackupsComplexAllowed(int backupsComplexAllowed) {
		this.backupsComplexAllowed = backupsComplexAllowed;
	}

	public int getBackupsComplexUsed() {
		return backupsComplexUsed;
	}

	public void setBackupsComplexUsed(int backupsComplexUsed) {
		this.backupsComplexUsed = backupsComplexUsed;
	}

	public Status getBackupsStatus() {
		return backupsStatus;
	}

	public void setBackupsStatus(Status backupsStatus) {
		this.backupsStatus = backupsStatus;
	}

	public int getHealthSimpleAllowed() {
		return healthSimpleAllowed;
	}

	public void setHealthSimpleAllowed(int healthSimpleAllowed) {
		this.healthSimpleAllowed = healthSimpleAllowed;
	}

	public int getHealthSimpleUsed() {
		return healthSimpleUsed;
	}

	public void setHealthSimpleUsed(int healthSimpleUsed) {
		this.healthSimpleUsed = healthSimpleUsed;
	}

	public int getHealthComplexAllowed() {
		return healthComplexAllowed;
	}

	public void setHealthComplexAllowed(int healthComplexAllowed) {
		this.healthComplexAllowed = healthComplexAllowed;
	}

	public int getHealthComplexUsed() {
		return healthComplexUsed;
	}

	public void setHealthComplexUsed(int healthComplexUsed) {
		this.healthComplexUsed = healthComplexUsed;
	}

	public Status getHealthStatus() {
		return healthStatus;
	}

	public void setHealthStatus(Status healthStatus) {
		this.healthStatus = healthStatus;
	}

	public int getComplianceSimpleAllowed() {
		return complianceSimpleAllowed;
	}

	public void setComplianceSimpleAllowed(int complianceSimpleAllowed) {
		this.complianceSimpleAllowed = complianceSimpleAllowed;
	}

	public int getComplianceSimpleUsed() {
		return complianceSimpleUsed;
	}

	public void setComplianceSimpleUsed(int complianceSimpleUsed) {
		this.complianceSimpleUsed = complianceSimpleUsed;
	}

	public int getComplianceComplexAllowed() {
		return complianceComplexAllowed;
	}

	public void setComplianceComplexAllowed(int complianceComplexAllowed) {
		this.complianceComplexAllowed = complianceComplexAllowed;
	}

	public int getComplianceComplexUsed() {
		return complianceComplexUsed;
	}

	public void setComplianceComplexUsed(int complianceComplexUsed) {
		this.complianceComplexUsed = complianceComplexUsed;
	}

	public Status getComplianceStatus() {
		return complianceStatus;
	}

	public void setComplianceStatus(Status complianceStatus) {
		this.complianceStatus = complianceStatus;
	}

	public int getAccessAllowed() {
		return accessAllowed;
	}

	public void setAccessAllowed(int accessAllowed) {
		this.accessAllowed = accessAllowed;
	}

	public int getAccessUsed() {
		return accessUsed;
	}

	public void setAccessUsed(int accessUsed) {
		this.accessUsed = accessUsed;
	}

	public Status getAccessStatus() {
		return accessStatus;
	}

	public void setAccessStatus(Status accessStatus) {
		this.accessStatus = accessStatus;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	@Override
	public String toString() {
		// Status values print as their constant names, since Status does not override toString,
		// and a null status prints as null.
		return "BackBoxLicenseStatus{" +
				"siteId=" + siteId +
				", siteName='" + siteName + '\'' +
				", maintenanceStatus=" + maintenanceStatus +
				", backupsSimpleAllowed=" + backupsSimpleAllowed +
				", backupsSimpleUsed=" + backupsSimpleUsed +
				", backupsComplexAllowed=" + backupsComplexAllowed +
				", backupsComplexUsed=" + backupsComplexUsed +
				", backupsStatus=" + backupsStatus +
				", healthSimpleAllowed=" + healthSimpleAllowed +
				", healthSimpleUsed=" + healthSimpleUsed +
				", healthComplexAllowed=" + healthComplexAllowed +
				", healthComplexUsed=" + healthComplexUsed +
				", healthStatus=" + healthStatus +
				", complianceSimpleAllowed=" + complianceSimpleAllowed +
				", complianceSimpleUsed=" + complianceSimpleUsed +
				", complianceComplexAllowed=" + complianceComplexAllowed +
				", complianceComplexUsed=" + complianceComplexUsed +
				", complianceStatus=" + complianceStatus +
				", accessAllowed=" + accessAllowed +
				", accessUsed=" + accessUsed +
				", accessStatus=" + accessStatus +
				'}';
	}
}
