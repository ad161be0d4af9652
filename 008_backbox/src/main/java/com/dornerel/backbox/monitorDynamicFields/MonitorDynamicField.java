package com.dornerel.backbox.monitorDynamicFields;

/**
 * It defines the field of the dialog with custom values
 */
public class MonitorDynamicField {
	/**
	 * It is the ID of the DynamicField
	 */
	private int ID;
	/**
	 * It is the ID of the monitor that the field belongs to
	 */
	private int deviceMonitorID;
	/**
     * It is the ID of the session that the dynamic field belongs to
     */
	private int sessionID;
	/**
     * It is the enviroment variable name that the field belongs to
     */
	private String enviromentVariable;   
	/**
	 * It is the custom value that was set by the user 
	 */
	private String customValue;
	/**
	 * It determines if the custom value is enabled
	 */
	private int customEnabled;
	/**
     * It is the UI name that the field displays
     */
	private String uiName;      
	/**
	 * customEnabled is an int, not a boolean; no value range is checked here, so callers decide
	 * what counts as enabled.
	 */
	public int getCustomEnabled() {
		return customEnabled;
	}
	public void setCustomEnabled(int customEnabled) {
		this.customEnabled = customEnabled;
	}    
	public int getID() {
		return ID;
	}
	/**
	 * The parameter differs from the field only by case, so no "this" is needed.
	 */
	public void setID(int iD) {
		ID = iD;
	}
	public int getDeviceMonitorID() {
		return deviceMonitorID;
	}
	public void setDeviceMonitorID(int deviceMonitorID) {
		this.deviceMonitorID = deviceMonitorID;
	}
	public int getSessionID() {
		return sessionID;
	}
	public void setSessionID(int sessionID) {
		this.sessionID = sessionID;
	}
	public String getCustomValue() {
		return customValue;
	}
	public void setCustomValue(String customValue) {
		this.customValue = customValue;
	}
	public String getUiName() {
		return uiName;
	}
	public void setUiName(String uiName) {
		this.uiName = uiName;
	}   
	public String getEnviromentVariable() {
		return enviromentVariable;
	}
	public void setEnviromentVariable(String enviromentVariable) {
		this.enviromentVariable = enviromentVariable;
	}    
	/**
	 * String fields are quoted, so a null value prints as 'null' and an empty one as ''.
	 */
	@Override
	public String toString() {
		return "MonitorDynamicField{" +
		"ID=" + ID +
		", deviceMonitorID=" + deviceMonitorID +
		", sessionID=" + sessionID +
		", enviromentVariable='" + enviromentVariable + '\'' +
		", customValue='" + customValue + '\'' +
		", customEnabled=" + customEnabled +
		", uiName='" + uiName + '\'' +  
		'}';
	}
}
