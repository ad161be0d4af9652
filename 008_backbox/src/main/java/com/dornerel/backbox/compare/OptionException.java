/*
 * Serializable holder of an option exception: an ID, the id of the option it belongs to, and a
 * NAME. Both constructors exist so it can be built empty and filled by setters.
 */
package com.dornerel.backbox.compare;

import java.io.Serializable;

public class OptionException implements Serializable {
	
	private static final long serialVersionUID = 6334671303711894377L;
	
	private int ID,OPTION_ID;
	/**
	 * findOptionExceptions in CompareLogic tries this first as a regex, then as a plain substring
	 * of a compared line.
	 */
	private String NAME;
	
	
	public OptionException() {
	}
	
	public OptionException(int iD, int oPTION_ID, String nAME) {
		ID = iD;
		OPTION_ID = oPTION_ID;
		NAME = nAME;
	}


	public int getID() {
		return ID;
	}


	public int getOPTION_ID() {
		return OPTION_ID;
	}


	public String getNAME() {
		return NAME;
	}
	


	public void setID(int iD) {
		ID = iD;
	}


	public void setOPTION_ID(int oPTION_ID) {
		OPTION_ID = oPTION_ID;
	}
	


	public void setNAME(String nAME) {
		NAME = nAME;
	}
	
	

}
