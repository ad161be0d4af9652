/*
 * Holds one license's holder details, device and agent limits, term values and key text as a
 * mutable, serializable object that other code reads through ILicense and fills through the
 * setters declared here. The fields are independent: no setter checks its argument, checks another
 * field or requires a call order, so any mix of values can be stored. Two methods do more than
 * pass a field through: getAddress returns the address with its spaces removed, and toString
 * builds a labelled multi-line report. That report reads the fields directly and never calls the
 * getters.
 */
package com.dornerel.backbox.commons.licensing;

import com.dornerel.backbox.commons.StringUtils;

import java.io.Serializable;

public class BackBoxLicense implements ILicense, Serializable
{
	/**
	 * Fixed so that Java serialization can still read instances written before field changes;
	 * altering this number makes earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -827883131640959118L;

	/**
	 * String fields start as empty strings rather than null, so a fresh instance yields "" from
	 * every text getter; a setter can still store null, because none of them checks its argument.
	 */
	private String companyName			= "";
	private String firstName			= "";
	private String lastName				= "";
	private String country				= "";
	private String city				    = "";
	private String zipPostCode			= "";
	private String address				= "";
	private String email				= "";
	private String agreement			= "";
	private String licenseKey			= "";
	private String rawLicenseKey    	= "";
	/**
	 * Both periods are kept as text and start as "0"; nothing in this class parses or compares
	 * them.
	 */
	private String expirationPeriod		= "0";
	private String maintenancePeriod	= "0";
	/**
	 * Starts at 1, the only limit here with a default above zero.
	 */
	private int maxConcurrency			= 1;
	private String licenseID			= "";
	private String licenseType			= "";
	
	/**
	 * Device and agent limits start at zero until a setter changes them.
	 */
	private int maxSimpleDevices		= 0;
	private int maxComplexDevices		= 0;
	private int maxAnyDevices		    = 0;
	private int maxAgents				= 0;
	
	private int maxMonitorDevices		= 0;
	private int maxComplianceDevices	= 0;
	/**
	 * Stored as text with a default of "0", like the periods above; no date parsing happens in
	 * this class.
	 */
	private String monitorExpirationDate = "0";
	private String complianceExpirationDate = "0";

	public BackBoxLicense()
	{
    
	}

	public String getCompanyName()
	{
		return companyName;
	}

	public void setCompanyName(String companyName)
	{
		this.companyName = companyName;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	public String getCountry()
	{
		return country;
	}

	public void setCountry(String country)
	{
		this.country = country;
	}
	
	public String getCity()
	{
		return city;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public String getZipPostCode()
	{
		return zipPostCode;
	}

	public void setZipPostCode(String zipPostCode)
	{
		this.zipPostCode = zipPostCode;
	}

	/**
	 * Removes every ordinary space character but leaves tabs and other whitespace, since
	 * replaceAll is given a single literal space as its pattern; for example, "12 Main St" comes
	 * back as "12MainSt". When the field is null, null is returned and replaceAll is never
	 * reached.
	 */
	public String getAddress()
	{
		if(address != null)
			return this.address.replaceAll(" ", "");
		return this.address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getAgreement()
	{
		return agreement;
	}

	public void setAgreement(String agreement)
	{
		this.agreement = agreement;
	}

	public String getLicenseKey()
	{
		return licenseKey;
	}

	public void setLicenseKey(String licenseKey)
	{
		this.licenseKey = licenseKey;
	}

	public String getExpirationPeriod()
	{
		return expirationPeriod;
	}

	public void setExpirationPeriod(String expirationPeriod)
	{
		this.expirationPeriod = expirationPeriod;
	}

	public String getMaintenancePeriod()
	{
		return maintenancePeriod;
	}

	public void setMaintenancePeriod(String maintenancePeriod)
	{
		this.maintenancePeriod = maintenancePeriod;
	}

	public int getMaxConcurrency()
	{
		return maxConcurrency;
	}

	public void setMaxConcurrency(int maxConcurrency)
	{
		this.maxConcurrency = maxConcurrency;
	}

	public String getLicenseID()
	{
		return licenseID;
	}

	public void setLicenseID(String licenseID)
	{
		this.licenseID = licenseID;
	}

	public String getLicenseType() {
		return licenseType;
	}

	public void setLicenseType(String licenseType) {
		this.licenseType = licenseType;
	}

	public int getMaxSimpleDevices()
	{
		return maxSimpleDevices;
	}

	public void setMaxSimpleDevices(int maxSimpleDevices)
	{
		this.maxSimpleDevices = maxSimpleDevices;
	}

	public int getMaxComplexDevices()
	{
		return maxComplexDevices;
	}

	public void setMaxComplexDevices(int maxComplexDevices)
	{
		this.maxComplexDevices = maxComplexDevices;
	}
	
	public int getMaxAgents()
	{
		return maxAgents;
	}
	
	public void setMaxAgents(int maxAgents)
	{
		this.maxAgents = maxAgents;
	}
	
	public int getMaxMonitorDevices()
	{
		return maxMonitorDevices;
	}
	
	public void setMaxMonitorDevices(int maxMonitorDevices)
	{
		this.maxMonitorDevices = maxMonitorDevices;
	}
	
	public int getMaxComplianceDevices()
	{
		return maxComplianceDevices;
	}
	
	public void setMaxComplianceDevices(int maxComplianceDevices)
	{
		this.maxComplianceDevices = maxComplianceDevices;
	}
	
	public String getMonitorExpirationDate()
	{
		return monitorExpirationDate;
	}
	
	public void setMonitorExpirationDate(String monitorExpirationDate)
	{
		this.monitorExpirationDate = monitorExpirationDate;
	}
	
	public String getComplianceExpirationDate()
	{
		return complianceExpirationDate;
	}
	
	public void setComplianceExpirationDate(String complianceExpirationDate)
	{
		this.complianceExpirationDate = complianceExpirationDate;
	}
	
	/**
	 * Prints one "Label:value" line per field, joined by newlines with no trailing newline, and
	 * ends with the agreement. Each string field goes through StringUtils.isNull and is printed as
	 * "" when that check holds, while int fields are printed as numbers. The address is read from
	 * the field, not through getAddress, so its spaces stay in the report. Neither licenseKey nor
	 * rawLicenseKey appears in the returned text.
	 */
	@Override
	public String toString()
	{
		String tmpLicenseKey 	= "";
		String tmpLicenseKey2 	= "";
		
		if(!StringUtils.isNullOrEmpty(licenseKey))
		{
			tmpLicenseKey2 = licenseKey;
			while(tmpLicenseKey2.length() > 0)
			{
				if(!StringUtils.isNullOrEmpty(tmpLicenseKey))
					tmpLicenseKey += "            ";
				
				if(tmpLicenseKey2.length() >= 48)
				{
					tmpLicenseKey += tmpLicenseKey2.substring(0, 48);
					tmpLicenseKey2 = tmpLicenseKey2.substring(48);
				}
				else
				{
					tmpLicenseKey += tmpLicenseKey2;
					tmpLicenseKey2 = "";
				}
				if(tmpLicenseKey2.length() > 0)
					tmpLicenseKey += "\n";
			}
		}
		
		// The label order here sets the report's line order; it differs from the order in which
		// the fields are declared.
		return "License ID:" 				+ 	(StringUtils.isNull(licenseID)				? 	""					:	licenseID)				+
		       "\nLicense Type:"	            +   (StringUtils.isNull(licenseType)	        ?   ""                  :   licenseType)        +
		       "\nCompany Name:"				+	(StringUtils.isNull(companyName)			?	""					:	companyName)			+
			   "\nFirst Name:"					+	(StringUtils.isNull(firstName)				?	""					:	firstName)				+
			   "\nLast Name:"					+	(StringUtils.isNull(lastName)				?	""					:	lastName)				+
			   "\nCountry:"					+	(StringUtils.isNull(country)				?	""					:	country)				+
			   "\nCity:"						+	(StringUtils.isNull(city)					?	""					:	city)					+
		       "\nZipPostCode:"				+	(StringUtils.isNull(zipPostCode)			?	""					:	zipPostCode)			+
		       "\nAddress:"					+	(StringUtils.isNull(address)				?	""					:	address)				+
		       "\nEmail:"						+	(StringUtils.isNull(email)					?	""					:	email)					+
		       "\nExpiration Period:"			+	(StringUtils.isNull(expirationPeriod)		?	""					:	expirationPeriod)		+
		       "\nMaintenance Period:"			+	(StringUtils.isNull(maintenancePeriod)		?	""					:	maintenancePeriod)		+
		       "\nMax Simple Devices:"		    +	maxSimpleDevices                                                                      +
		       "\nMax Complex Devices:"		+	maxComplexDevices	                                                                        +
		       "\nMax Any Devices:"	        +	maxAnyDevices                                                                               +
               "\nMax Agents:"		        +	maxAgents                                                                               +
		       "\nMax Monitor Devices:"		+	maxMonitorDevices																				+
		       "\nMax Compliance Devices:"	+	maxComplianceDevices																			+
		       "\nMonitor Expiration Date:"	+	(StringUtils.isNull(monitorExpirationDate)		?	""				:	monitorExpirationDate)		+
		       "\nCompliance Expiration Date:"	+	(StringUtils.isNull(complianceExpirationDate)		?	""				:	complianceExpirationDate)		+
		       "\nMax Concurrency:"			+	(maxConcurrency)																			+
               "\nAgreement:"				+	(StringUtils.isNull(agreement)				?	""					:	agreement);
	}

    /**
     * Kept apart from licenseKey, with its own getter and setter; nothing in this class derives
     * one value from the other.
     */
    public String getRawLicenseKey() {
        return rawLicenseKey;
    }

    public void setRawLicenseKey(String rawLicenseKey) {
        this.rawLicenseKey = rawLicenseKey;
    }

    /**
     * Printed in toString under "Max Any Devices", between the complex-device and agent limits.
     */
    public int getMaxAnyDevices() {
        return maxAnyDevices;
    }

    public void setMaxAnyDevices(int maxAnyDevices) {
        this.maxAnyDevices = maxAnyDevices;
    }
}
