package com.dornerel.backbox.business.objects;

/**
 * Per-group counterpart of DeviceStatistics, with no total accessor; callers add SUCCESS, FAILURE
 * and SUSPECT themselves. Accessor names follow the upper-case fields, so renaming them changes
 * the bean property names they expose.
 */
public class DeviceStatusByGroup {
	
	/**
	 * Counts default to 0 and GROUP_NAME to null until set.
	 */
	private int GROUP_ID;
	private String GROUP_NAME;
	private int SUCCESS;
	private int FAILURE;
	private int SUSPECT;
	/**
	 * @return the gROUP_ID
	 */
	public int getGROUP_ID() {
		return GROUP_ID;
	}
	/**
	 * @param gROUP_ID the gROUP_ID to set
	 */
	public void setGROUP_ID(int gROUP_ID) {
		GROUP_ID = gROUP_ID;
	}
	/**
	 * @return the gROUP_NAME
	 */
	public String getGROUP_NAME() {
		return GROUP_NAME;
	}
	/**
	 * @param gROUP_NAME the gROUP_NAME to set
	 */
	public void setGROUP_NAME(String gROUP_NAME) {
		GROUP_NAME = gROUP_NAME;
	}
	/**
	 * @return the sUCCESS
	 */
	public int getSUCCESS() {
		return SUCCESS;
	}
	/**
	 * @param sUCCESS the sUCCESS to set
	 */
	public void setSUCCESS(int sUCCESS) {
		SUCCESS = sUCCESS;
	}
	/**
	 * @return the fAILURE
	 */
	public int getFAILURE() {
		return FAILURE;
	}
	/**
	 * @param fAILURE the fAILURE to set
	 */
	public void setFAILURE(int fAILURE) {
		FAILURE = fAILURE;
	}
	/**
	 * @return the sUSPECT
	 */
	public int getSUSPECT() {
		return SUSPECT;
	}
	/**
	 * @param sUSPECT the sUSPECT to set
	 */
	public void setSUSPECT(int sUSPECT) {
		SUSPECT = sUSPECT;
	}
	@Override
	public String toString() {
		return "DeviceStatusByGroup{GROUP_ID=" + GROUP_ID + ", GROUP_NAME='" + GROUP_NAME + '\'' + ", SUCCESS=" + SUCCESS
				+ ", FAILURE=" + FAILURE + ", SUSPECT=" + SUSPECT + '}';
	}

	
}
