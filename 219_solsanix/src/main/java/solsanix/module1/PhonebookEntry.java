package solsanix.module1;

/**
 * Bean with eleven string properties. Every constructed instance is filled with placeholder values
 * numbered by one static counter.
 */
public class PhonebookEntry
{
  /**
   * default constructor
   */
  public PhonebookEntry()
  {
    // The counter is incremented before use, so the first instance gets "C1", "Company-1",
    // "City-1" and so on, and the second gets "C2". The counter is static and public, is shared by
    // all instances, is never reset in this class, and can be changed from outside.
    this._objectCount++;

    // initialize content
    this.setCustomerID("C" + this._objectCount);
    this.setCompanyName("Company-" + this._objectCount);
    this.setContactName("Contact-" + this._objectCount);
    this.setContactTitle("Title-" + this._objectCount);
    this.setAddress("Address-" + this._objectCount);
    this.setCity("City-" + this._objectCount);
    this.setRegion("Region-" + this._objectCount);
    this.setPostalCode("PostalCode-" + this._objectCount);
    this.setCountry("Country-" + this._objectCount);
    this.setPhone("Phone-" + this._objectCount);
    this.setFax("Fax-" + this._objectCount);

  }


  /**
   * Getter for property customerID.
   * @return Value of property customerID.
   */
  public java.lang.String getCustomerID()
  {
    return customerID;
  }

  /**
   * Setter for property customerID.
   * @param customerID New value of property customerID.
   */
  public void setCustomerID(java.lang.String customerID)
  {
    this.customerID = customerID;
  }

  /**
   * Getter for property companyName.
   * @return Value of property companyName.
   */
  public java.lang.String getCompanyName()
  {
    return companyName;
  }

  /**
   * Setter for property companyName.
   * @param companyName New value of property companyName.
   */
  public void setCompanyName(java.lang.String companyName)
  {
    this.companyName = companyName;
  }

  /**
   * Getter for property contactName.
   * @return Value of property contactName.
   */
  public java.lang.String getContactName()
  {
    return contactName;
  }

  /**
   * Setter for property contactName.
   * @param contactName New value of property contactName.
   */
  public void setContactName(java.lang.String contactName)
  {
    this.contactName = contactName;
  }

  /**
   * Getter for property contactTitle.
   * @return Value of property contactTitle.
   */
  public java.lang.String getContactTitle()
  {
    return contactTitle;
  }

  /**
   * Setter for property contactTitle.
   * @param contactTitle New value of property contactTitle.
   */
  public void setContactTitle(java.lang.String contactTitle)
  {
    this.contactTitle = contactTitle;
  }

  /**
   * Getter for property address.
   * @return Value of property address.
   */
  public java.lang.String getAddress()
  {
    return address;
  }

  /**
   * Setter for property address.
   * @param address New value of property address.
   */
  public void setAddress(java.lang.String address)
  {
    this.address = address;
  }

  /**
   * Getter for property city.
   * @return Value of property city.
   */
  public java.lang.String getCity()
  {
    return city;
  }

  /**
   * Setter for property city.
   * @param city New value of property city.
   */
  public void setCity(java.lang.String city)
  {
    this.city = city;
  }

  /**
   * Getter for property region.
   * @return Value of property region.
   */
  public java.lang.String getRegion()
  {
    return region;
  }

  /**
   * Setter for property region.
   * @param region New value of property region.
   */
  public void setRegion(java.lang.String region)
  {
    this.region = region;
  }

  /**
   * Getter for property postalCode.
   * @return Value of property postalCode.
   */
  public java.lang.String getPostalCode()
  {
    return postalCode;
  }

  /**
   * Setter for property postalCode.
   * @param postalCode New value of property postalCode.
   */
  public void setPostalCode(java.lang.String postalCode)
  {
    this.postalCode = postalCode;
  }

  /**
   * Getter for property country.
   * @return Value of property country.
   */
  public java.lang.String getCountry()
  {
    return country;
  }

  /**
   * Setter for property country.
   * @param country New value of property country.
   */
  public void setCountry(java.lang.String country)
  {
    this.country = country;
  }

  /**
   * Getter for property phone.
   * @return Value of property phone.
   */
  public java.lang.String getPhone()
  {
    return phone;
  }

  /**
   * Setter for property phone.
   * @param phone New value of property phone.
   */
  public void setPhone(java.lang.String phone)
  {
    this.phone = phone;
  }

  /**
   * Getter for property fax.
   * @return Value of property fax.
   */
  public java.lang.String getFax()
  {
    return fax;
  }

  /**
   * Setter for property fax.
   * @param fax New value of property fax.
   */
  public void setFax(java.lang.String fax)
  {
    this.fax = fax;
  }

  // data
  public static int _objectCount = 0;

  /**
   * Fields start as null, but the constructor sets all eleven. Only a setter called with null can
   * make one null again.
   */
  private String customerID = null;
  private String companyName = null;
  private String contactName = null;
  private String contactTitle = null;
  private String address = null;
  private String city = null;
  private String region = null;
  private String postalCode = null;
  private String country = null;
  private String phone = null;
  private String fax = null;


}
