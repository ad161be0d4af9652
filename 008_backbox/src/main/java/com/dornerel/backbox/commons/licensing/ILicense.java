/*
 * Read-only view of a license that exposes holder details, key text, periods, dates and numeric
 * limits through getters only, so code that holds an ILicense has no way to change it;
 * BackBoxLicense implements it and adds the setters.
 */
package com.dornerel.backbox.commons.licensing;

public interface ILicense
{
	public 	String 	getCompanyName							();
	public 	String 	getFirstName							();
	public 	String 	getLastName								();
	public 	String 	getCountry								();
	public 	String 	getCity									();
	public 	String 	getZipPostCode							();
	public 	String 	getAddress								();
	public 	String 	getEmail								();
	public 	String 	getAgreement							();
	public 	String 	getLicenseKey							();
	public 	String 	getRawLicenseKey						();
	public  String  getExpirationPeriod                     ();
    public 	String 	getMaintenancePeriod                    ();
    public	int 	getMaxConcurrency                       ();
	public 	String 	getLicenseID                            ();
	public  String  getLicenseType                          ();

    public	int 	getMaxSimpleDevices						();
	public 	int 	getMaxComplexDevices					();
    public  int     getMaxAnyDevices                        ();
	public 	int 	getMaxAgents							();

	public	int 	getMaxMonitorDevices 					();
	public	int 	getMaxComplianceDevices					();
	
	public 	String 	getMonitorExpirationDate				();
	public 	String 	getComplianceExpirationDate				();
	
	/**
	 * Declaring toString here adds no extra duty for implementers, because every class already
	 * inherits one from Object.
	 */
	public 	String 	toString								();
}
