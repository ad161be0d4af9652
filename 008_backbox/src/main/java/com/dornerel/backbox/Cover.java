package com.dornerel.backbox;

/**
 * Class to hold all covers for each ID
 * 
 * */

public class Cover {
	
	/**
	 * Each Cover pairs a coverString with its coverCk value; both stay null until their setters
	 * are called.
	 */
	String coverString;
	String coverCk;

	/**
	 * @return the coverString
	 */
	public String getCoverString() {
		return coverString;
	}

	/**
	 * @param coverString the coverString to set
	 */
	public void setCoverString(String coverString) {
		this.coverString = coverString;
	}

	/**
	 * @return the coverCk
	 */
	public String getCoverCk() {
		return coverCk;
	}

	/**
	 * @param coverCk the coverCk to set
	 */
	public void setCoverCk(String coverCk) {
		this.coverCk = coverCk;
	}

}
