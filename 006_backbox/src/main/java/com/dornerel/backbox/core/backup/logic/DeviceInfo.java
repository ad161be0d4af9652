/*
 * Serializable holder of vendor, product, version and backup type. The fields are set only by the
 * four-argument constructor, and the no-argument form leaves all of them null.
 */
package com.dornerel.backbox.core.backup.logic;

import java.io.Serializable;

/**
 * Device detailed information. 
 */
public class DeviceInfo implements Serializable{
	private static final long serialVersionUID = 2177842436290538737L;
	private String vendor;
	private String product;
	private String version;
	private String backupType;
	
	public DeviceInfo(){}

	public DeviceInfo(String vendor,
			String product, String version,String backupType) {
		this.vendor = vendor;
		this.product = product;
		this.version = version;
		this.backupType = backupType;
	}
	
	public String getVendor() {
		return vendor;
	}

	public String getProduct() {
		return product;
	}

	public String getVersion() {
		return version;
	}
	
	public String getBackupType(){
		return this.backupType;
	}
	
	/**
	 * Unset fields print as the text "null", e.g. "Vendor:null, Product:null, Version:null,
	 * BackupType:null" for a default instance.
	 */
	public String toString(){
		return "Vendor:"+vendor+", Product:"+product+", Version:"+version+", BackupType:"+backupType;
	}
}
