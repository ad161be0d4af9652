/*
 * Holds one license's data as a mutable bean: identity fields, owner fields, and for each of the
 * backups, health and compliance modules a simple count, a complex count and an expiration date,
 * plus one count and date for access. Values arrive through the all-arguments constructor, the
 * setters or the copy constructor, and are read back through getters. Nothing in the class checks,
 * parses or derives them. Dates are kept as raw strings, so callers must compare or validate them,
 * and toString dumps every field for logging.
 */
package com.dornerel.backbox.business.objects;

public class BackBoxLicense{

	private String filename;
	private String licenseId;
	private String type;
	/**
	 * A plain long with no unit or epoch fixed here; the no-arg constructor leaves it at 0.
	 */
	private long timestamp;

	private String companyName;
	private String host;
	/**
	 * Stored as given, with no format check; a null here stays null and prints as 'null' in
	 * toString.
	 */
	private String maintenanceExpirationDate;

	/**
	 * The allowed counts start at 0 explicitly, which is also the Java default for int fields, so
	 * an instance from the no-arg constructor or from a null source allows zero of every kind
	 * until a setter runs.
	 */
	private int backupsSimpleAllowed = 0;
	private int backupsComplexAllowed = 0;
	private String backupsExpirationDate;
	private int healthSimpleAllowed = 0;
	private int healthComplexAllowed = 0;
	private String healthExpirationDate;
	private int complianceSimpleAllowed = 0;
	private int complianceComplexAllowed = 0;
	private String complianceExpirationDate;
	/**
	 * Access has one count instead of a simple/complex pair, so it does not follow the pattern of
	 * the three modules above.
	 */
	private int accessAllowed = 0;
	private String accessExpirationDate;


	public BackBoxLicense() {
	}

	/**
	 * Copies every field of the source. Strings are immutable, so sharing them is harmless, and
	 * primitives are copied by value, so later setter calls on either object do not affect the
	 * other.
	 */
	public BackBoxLicense(BackBoxLicense license)
	{
		// A null source is tolerated: the copy keeps null strings, a 0 timestamp and all counts at
		// 0, the same as the no-arg constructor.
		if (license != null)
		{
			this.filename= license.filename;
			this.licenseId= license.licenseId;
			this.type= license.type;
			this.timestamp= license.timestamp;
			this.companyName= license.companyName;
			this.host= license.host;
			this.maintenanceExpirationDate= license.maintenanceExpirationDate;
			this.backupsSimpleAllowed= license.backupsSimpleAllowed;
			this.backupsComplexAllowed= license.backupsComplexAllowed;
			this.backupsExpirationDate= license.backupsExpirationDate;
			this.healthSimpleAllowed= license.healthSimpleAllowed;
			this.healthComplexAllowed= license.healthComplexAllowed;
			this.healthExpirationDate= license.healthExpirationDate;
			this.complianceSimpleAllowed= license.complianceSimpleAllowed;
			this.complianceComplexAllowed= license.complianceComplexAllowed;
			this.complianceExpirationDate= license.complianceExpirationDate;
			this.accessAllowed= license.accessAllowed;
			this.accessExpirationDate= license.accessExpirationDate;
		}
	}

	/**
	 * Arguments are positional and many neighbours share a type, with three int-int-String groups
	 * in a row. Swapping for example backupsSimpleAllowed and backupsComplexAllowed compiles
	 * without error, so call sites must follow the parameter order exactly.
	 */
	public BackBoxLicense(String filename, String licenseId, String type, long timestamp,
	                      String companyName, String host, String maintenanceExpirationDate,
	                      int backupsSimpleAllowed, int backupsComplexAllowed, String backupsExpirationDate,
	                      int healthSimpleAllowed, int healthComplexAllowed, String healthExpirationDate,
	                      int complianceSimpleAllowed, int complianceComplexAllowed, String complianceExpirationDate,
	                      int accessAllowed, String accessExpirationDate) {
		this.filename = filename;
		this.licenseId = licenseId;
		this.type = type;
		this.timestamp = timestamp;
		this.companyName = companyName;
		this.host = host;
		this.maintenanceExpirationDate = maintenanceExpirationDate;
		this.backupsSimpleAllowed = backupsSimpleAllowed;
		this.backupsComplexAllowed = backupsComplexAllowed;
		this.backupsExpirationDate = backupsExpirationDate;
		this.healthSimpleAllowed = healthSimpleAllowed;
		this.healthComplexAllowed = healthComplexAllowed;
		this.healthExpirationDate = healthExpirationDate;
		this.complianceSimpleAllowed = complianceSimpleAllowed;
		this.complianceComplexAllowed = complianceComplexAllowed;
		this.complianceExpirationDate = complianceExpirationDate;
		this.accessAllowed = accessAllowed;
		this.accessExpirationDate = accessExpirationDate;
	}

	/**
	 * Setters store the value as is, with no range or null check, so a negative count or a null id
	 * is accepted.
	 */
	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setLicenseId(String licenseId) {
		this.licenseId = licenseId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFilename() {
		return filename;
	}

	public String getLicenseId() {
		return licenseId;
	}

	public String getType() {
		return type;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getMaintenanceExpirationDate() {
		return maintenanceExpirationDate;
	}

	public void setMaintenanceExpirationDate(String maintenanceExpirationDate) {
		this.maintenanceExpirationDate = maintenanceExpirationDate;
	}

	public int getBackupsSimpleAllowed() {
		return backupsSimpleAllowed;
	}

	public void setBackupsSimpleAllowed(int backupsSimpleAllowed) {
		this.backupsSimpleAllowed = backupsSimpleAllowed;
	}

	public int getBackupsComplexAllowed() {
		return backupsComplexAllowed;
	}

	public void setBackupsComplexAllowed(int backupsComplexAllowed) {
		this.backupsComplexAllowed = backupsComplexAllowed;
	}

	public String getBackupsExpirationDate() {
		return backupsExpirationDate;
	}

	public void setBackupsExpirationDate(String backupsExpirationDate) {
		this.backupsExpirationDate = backupsExpirationDate;
	}

	public int getHealthSimpleAllowed() {
		return healthSimpleAllowed;
	}

	public void setHealthSimpleAllowed(int healthSimpleAllowed) {
		this.healthSimpleAllowed = healthSimpleAllowed;
	}

	public int getHealthComplexAllowed() {
		return healthComplexAllowed;
	}

	public void setHealthComplexAllowed(int healthComplexAllowed) {
		this.healthComplexAllowed = healthComplexAllowed;
	}

	public String getHealthExpirationDate() {
		return healthExpirationDate;
	}

	public void setHealthExpirationDate(String healthExpirationDate) {
		this.healthExpirationDate = healthExpirationDate;
	}

	public int getComplianceSimpleAllowed() {
		return complianceSimpleAllowed;
	}

	public void setComplianceSimpleAllowed(int complianceSimpleAllowed) {
		this.complianceSimpleAllowed = complianceSimpleAllowed;
	}

	public int getComplianceComplexAllowed() {
		return complianceComplexAllowed;
	}

	public void setComplianceComplexAllowed(int complianceComplexAllowed) {
		this.complianceComplexAllowed = complianceComplexAllowed;
	}

	public String getComplianceExpirationDate() {
		return complianceExpirationDate;
	}

	public void setComplianceExpirationDate(String complianceExpirationDate) {
		this.complianceExpirationDate = complianceExpirationDate;
	}

	public int getAccessAllowed() {
		return accessAllowed;
	}

	public void setAccessAllowed(int accessAllowed) {
		this.accessAllowed = accessAllowed;
	}

	public String getAccessExpirationDate() {
		return accessExpirationDate;
	}

	public void setAccessExpirationDate(String accessExpirationDate) {
		this.accessExpirationDate = accessExpirationDate;
	}

	@Override
	public String toString() {
		// Null string fields render inside the quotes, e.g. filename='null', which looks the same
		// as an actual string "null".
		return "BackBoxLicense{" +
				"filename='" + filename + '\'' +
				", licenseId='" + licenseId + '\'' +
				", type='" + type + '\'' +
				", timestamp=" + timestamp +
				", companyName='" + companyName + '\'' +
				", host='" + host + '\'' +
				", maintenanceExpirationDate='" + maintenanceExpirationDate + '\'' +
				", backupsSimpleAllowed=" + backupsSimpleAllowed +
				", backupsComplexAllowed=" + backupsComplexAllowed +
				", backupsExpirationDate='" + backupsExpirationDate + '\'' +
				", healthSimpleAllowed=" + healthSimpleAllowed +
				", healthComplexAllowed=" + healthComplexAllowed +
				", healthExpirationDate='" + healthExpirationDate + '\'' +
				", complianceSimpleAllowed=" + complianceSimpleAllowed +
				", complianceComplexAllowed=" + complianceComplexAllowed +
				", complianceExpirationDate='" + complianceExpirationDate + '\'' +
				", accessAllowed=" + accessAllowed +
				", accessExpirationDate='" + accessExpirationDate + '\'' +
				'}';
	}
}
