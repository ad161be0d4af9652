/*
 * Holds a user record for a site: two ids, a name, a password and FTP and SCP paths. Validate runs
 * the fields through Validation checks and reports the first failure inside the object itself
 * rather than by exception or return value, and toString prints every field except the password,
 * which it replaces with fixed text.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.business.security.Validation;
import com.dornerel.backbox.server.sanitization.HidePassword;

public class UnixUser{
	
	private int ID;
	private int SITE_ID; 
	private String NAME;
	@HidePassword
	private String PASSWORD;
	private String FTP_PATH;
	private String SCP_PATH;
	
	public UnixUser(){}
	
	public UnixUser(int ID, int SITE_ID, String NAME, String PASSWORD, String FTP_PATH, String SCP_PATH) {
		super();
		this.ID = ID;
		this.SITE_ID = SITE_ID;
		this.NAME = NAME;
		this.PASSWORD = PASSWORD;
		this.FTP_PATH = FTP_PATH;
		this.SCP_PATH = SCP_PATH;
	}



	public int getID() {
		return ID;
	}



	public String getNAME() {
		return NAME;
	}



	public String getPASSWORD() {
		return PASSWORD;
	}



	public String getFTP_PATH() {
		return FTP_PATH;
	}



	public String getSCP_PATH() {
		return SCP_PATH;
	}



	public void setID(int iD) {
		ID = iD;
	}



	public void setNAME(String nAME) {
		NAME = nAME;
	}



	public void setPASSWORD(String pASSWORD) {
		PASSWORD = pASSWORD;
	}



	public void setFTP_PATH(String fTP_PATH) {
		FTP_PATH = fTP_PATH;
	}



	public void setSCP_PATH(String sCP_PATH) {
		SCP_PATH = sCP_PATH;
	}
	
	public int getSITE_ID() {
		return SITE_ID;
	}

	public void setSITE_ID(int sITE_ID) {
		SITE_ID = sITE_ID;
	}

	/**
	 * Checks fields in a fixed order and stops at the first failing check, setting ID to -100 and
	 * replacing NAME with a message; for example a bad FTP_PATH gives ID -100 and NAME "FTP path
	 * is not valid", and SCP_PATH is then never checked. It returns this in every case, so the
	 * only sign of failure is that ID and message, and the original NAME is lost.
	 */
	public UnixUser Validate(){
		if(!Validation.NumbersOnlyValidator(ID))
		{
			ID = -100;
			NAME = "ID is not valid";
			return this;
		}
		if(!Validation.NumbersOnlyValidator(SITE_ID))
		{
			ID = -100;
			NAME = "Site ID is not valid";
			return this;
		}
		if(!Validation.TextValidator(NAME))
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
		if(!Validation.TextWithAllSpatialCharactersValidator(FTP_PATH))
		{
			ID = -100;
			NAME = "FTP path is not valid";
			return this;
		}
		if(!Validation.TextWithAllSpatialCharactersValidator(SCP_PATH))
		{
			ID = -100;
			NAME = "SCP path is not valid";
			return this;
		}
		return this;
	}

	@Override
	public String toString() {
		return "UnixUser{" +
				"ID=" + ID +
				", SITE_ID=" + SITE_ID +
				", NAME='" + NAME + '\'' +
				", PASSWORD='" + "safeway_blank" + '\'' +
				", FTP_PATH='" + FTP_PATH + '\'' +
				", SCP_PATH='" + SCP_PATH + '\'' +
				'}';
	}
}
