/*
 * Holds one device monitor's settings and last result as a mutable value object, with fields named
 * in upper case. The seven-argument constructor fills every field but SEVERITY, which stays 0
 * until setSEVERITY is called. The accessors keep the upper-case names, so property names derived
 * from them match those spellings.
 */
package com.dornerel.backbox.business.objects;

public class DeviceMonitorHealthCheck {
	
	private int DEVICE_MONITOR_ID;
	
	private int DEVICE_ID;
	
	private int SESSION_ID;	
	
	private int INTERVAL_VALUE;
	
	private String INTERVAL_TYPE;
	
	private boolean ENABLE;
	
	private String LAST_STATUS;
	
	/**
	 * Not a constructor parameter; it starts at 0.
	 */
	private int SEVERITY;
	
    public DeviceMonitorHealthCheck() {
		
	}
    
    public DeviceMonitorHealthCheck(int DEVICE_MONITOR_ID, int DEVICE_ID, int SESSION_ID, int INTERVAL_VALUE, String INTERVAL_TYPE, 
    		 boolean ENABLE, String LAST_STATUS) {
		// Same effect as the implicit call to Object's constructor; the fields are assigned after
		// it.
		super();
		
		this.DEVICE_MONITOR_ID = DEVICE_MONITOR_ID;
		this.DEVICE_ID = DEVICE_ID;
		this.SESSION_ID = SESSION_ID;
		this.INTERVAL_VALUE = INTERVAL_VALUE;
		this.INTERVAL_TYPE = INTERVAL_TYPE;
		this.ENABLE = ENABLE;
		this.LAST_STATUS = LAST_STATUS;
	}

	public int getDEVICE_MONITOR_ID() {
		return DEVICE_MONITOR_ID;
	}

	public void setDEVICE_MONITOR_ID(int DEVICE_MONITOR_ID) {
		this.DEVICE_MONITOR_ID = DEVICE_MONITOR_ID;
	}

	public int getDEVICE_ID() {
		return DEVICE_ID;
	}

	public void setDEVICE_ID(int DEVICE_ID) {
		this.DEVICE_ID = DEVICE_ID;
	}

	public int getSESSION_ID() {
		return SESSION_ID;
	}

	public void setSESSION_ID(int SESSION_ID) {
		this.SESSION_ID = SESSION_ID;
	}

	public int getINTERVAL_VALUE() {
		return INTERVAL_VALUE;
	}

	public void setINTERVAL_VALUE(int INTERVAL_VALUE) {
		this.INTERVAL_VALUE = INTERVAL_VALUE;
	}

	public String getINTERVAL_TYPE() {
		return INTERVAL_TYPE;
	}

	public void setINTERVAL_TYPE(String INTERVAL_TYPE) {
		this.INTERVAL_TYPE = INTERVAL_TYPE;
	}

	/**
	 * Uses the is prefix for the boolean flag, so the accessor name is isENABLE.
	 */
	public boolean isENABLE() {
		return ENABLE;
	}

	public void setENABLE(boolean ENABLE) {
		this.ENABLE = ENABLE;
	}

	public String getLAST_STATUS() {
		return LAST_STATUS;
	}

	public void setLAST_STATUS(String LAST_STATUS) {
		this.LAST_STATUS = LAST_STATUS;
	}
	
	public int getSEVERITY() {
		return SEVERITY;
	}
	
	public void setSEVERITY(int SEVERITY) {
		this.SEVERITY = SEVERITY;
	}

	/**
	 * Includes SEVERITY, so an object built with the constructor shows SEVERITY=0 until it is set.
	 */
	@Override
	public String toString() {
		return "DeviceMonitorHealthCheck{" +
				"DEVICE_MONITOR_ID=" + DEVICE_MONITOR_ID +
				", DEVICE_ID=" + DEVICE_ID +
				", SESSION_ID=" + SESSION_ID +
				", INTERVAL_VALUE=" + INTERVAL_VALUE +
				", INTERVAL_TYPE='" + INTERVAL_TYPE + '\'' +
				", ENABLE=" + ENABLE +
				", LAST_STATUS='" + LAST_STATUS + '\'' +
				", SEVERITY=" + SEVERITY +
				'}';
	}
}
