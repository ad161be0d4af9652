/*
 * Plain carrier of license values with a getter and setter for each field and a constructor that
 * fills all of them at once. Unlike BackBoxLicense, it does not implement ILicense and has no
 * fields for a raw key or an any-device limit. Its fields start out null or zero instead of empty
 * strings, "0" or 1. Field names are capitalised, so each parameter differs from its field only in
 * the case of its first letter.
 */
package com.dornerel.backbox.commons.licensing;

public class LicenseEntry 
{
	
	/**
	 * Leaves every String field null and every int field 0, including MaxConcurrency, which
	 * BackBoxLicense starts at 1.
	 */
	public LicenseEntry() 
	{
		super();
	}
	
	/**
	 * Java names are case-sensitive, so LicenseID and a parameter named licenseID are different
	 * variables; that is why the setters can assign without this.
	 */
	private String LicenseID;
	private String LicenseType;
	private String CompanyName;
	private String FirstName;
	private String LastName;
	private String Country;
	private String City;
	private String ZipPostCode;
	private String Address;
	private String Email;
	private String Agreement;
	private String LicenseKey;
	private String ExpirationPeriod;
	private String MaintenancePeriod;
	private int    MaxConcurrency;
	private int    MaxAgents;
	private int    MaxSimpleDevices;
	private int    MaxComplexDevices;
	private int    MaxMonitorDevices;
	private int    MaxComplianceDevices;
	private String MonitorExpirationDate;
	private String ComplianceExpirationDate;
	
	
	public String getLicenseID() {
		return LicenseID;
	}

	/**
	 * The plain assignment goes to the field, because the parameter is spelled with a lowercase
	 * first letter.
	 */
	public void setLicenseID(String licenseID) {
		LicenseID = licenseID;
	}

	public String getLicenseType() {
		return LicenseType;
	}

	/**
	 * The this. prefix is optional here and behaves exactly like the plain assignments in the
	 * other setters.
	 */
	public void setLicenseType(String licenseType) {
		this.LicenseType = licenseType;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getFirstName() {
		return FirstName;
	}

	public void setFirstName(String firstName) {
		FirstName = firstName;
	}

	public String getLastName() {
		return LastName;
	}

	public void setLastName(String lastName) {
		LastName = lastName;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getZipPostCode() {
		return ZipPostCode;
	}

	public void setZipPostCode(String zipPostCode) {
		ZipPostCode = zipPostCode;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getAgreement() {
		return Agreement;
	}

	public void setAgreement(String agreement) {
		Agreement = agreement;
	}

	public String getLicenseKey() {
		return LicenseKey;
	}

	public void setLicenseKey(String licenseKey) {
		LicenseKey = licenseKey;
	}

	public String getExpirationPeriod() {
		return ExpirationPeriod;
	}

	public void setExpirationPeriod(String expirationPeriod) {
		ExpirationPeriod = expirationPeriod;
	}

	public String getMaintenancePeriod() {
		return MaintenancePeriod;
	}

	public void setMaintenancePeriod(String maintenancePeriod) {
		MaintenancePeriod = maintenancePeriod;
	}

	public int getMaxConcurrency() {
		return MaxConcurrency;
	}

	public void setMaxConcurrency(int maxConcurrency) {
		MaxConcurrency = maxConcurrency;
	}

	public int getMaxAgents() {
		return MaxAgents;
	}

	public void setMaxAgents(int maxAgents) {
		MaxAgents = maxAgents;
	}

	public int getMaxSimpleDevices() {
		return MaxSimpleDevices;
	}

	public void setMaxSimpleDevices(int maxSimpleDevices) {
		MaxSimpleDevices = maxSimpleDevices;
	}

	public int getMaxComplexDevices() {
		return MaxComplexDevices;
	}

	public void setMaxComplexDevices(int maxComplexDevices) {
		MaxComplexDevices = maxComplexDevices;
	}

	public int getMaxMonitorDevices() {
		return MaxMonitorDevices;
	}

	public void setMaxMonitorDevices(int maxMonitorDevices) {
		MaxMonitorDevices = maxMonitorDevices;
	}

	public int getMaxComplianceDevices() {
		return MaxComplianceDevices;
	}

	public void setMaxComplianceDevices(int maxComplianceDevices) {
		MaxComplianceDevices = maxComplianceDevices;
	}

	public String getMonitorExpirationDate() {
		return MonitorExpirationDate;
	}

	public void setMonitorExpirationDate(String monitorExpirationDate) {
		MonitorExpirationDate = monitorExpirationDate;
	}

	public String getComplianceExpirationDate() {
		return ComplianceExpirationDate;
	}

	public void setComplianceExpirationDate(String complianceExpirationDate) {
		ComplianceExpirationDate = complianceExpirationDate;
	}

	/**
	 * Arguments are positional: there are fifteen Strings and six ints, and after MaxConcurrency
	 * the ints run agents, simple, complex, monitor, compliance. Swapping two neighbours of the
	 * same type still compiles and silently stores values in the wrong fields. No argument is
	 * checked or copied, so a null passed in stays null.
	 */
	public LicenseEntry(String licenseID, String licenseType, String companyName, String firstName, String lastName,
			String country, String city, String zipPostCode, String address, String email, String agreement,
			String licenseKey, String expirationPeriod, String maintenancePeriod, int maxConcurrency, int maxAgents,
			int maxSimpleDevices, int maxComplexDevices, int maxMonitorDevices, int maxComplianceDevices,
			String monitorExpirationDate, String complianceExpirationDate) {
		
		// Calls Object's constructor, just as the implicit call would, before the fields are
		// assigned.
		super();
		
		this.LicenseID 					= 		licenseID;
		this.LicenseType				=		licenseType;
		this.CompanyName 				= 		companyName;
		this.FirstName 					= 		firstName;
		this.LastName 					= 		lastName;
		this.Country 					= 		country;
		this.City 						= 		city;
		this.ZipPostCode 				= 		zipPostCode;
		this.Address 					= 		address;
		this.Email 						= 		email;
		this.Agreement 					= 		agreement;
		this.LicenseKey 				= 		licenseKey;
		this.ExpirationPeriod 			= 		expirationPeriod;
		this.MaintenancePeriod 			=		maintenancePeriod;
		this.MaxConcurrency 			= 		maxConcurrency;
		this.MaxAgents 					= 		maxAgents;
		this.MaxSimpleDevices			= 		maxSimpleDevices;
		this.MaxComplexDevices 			=		maxComplexDevices;
		this.MaxMonitorDevices 			=		maxMonitorDevices;
		this.MaxComplianceDevices 		= 		maxComplianceDevices;
		this.MonitorExpirationDate 		= 		monitorExpirationDate;
		this.ComplianceExpirationDate   =       complianceExpirationDate;
		
	}
	
}
