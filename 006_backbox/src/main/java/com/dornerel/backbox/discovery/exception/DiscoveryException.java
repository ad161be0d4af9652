/*
 * Checked exception for the discovery module that carries a DiscoveryStatus; the message-only
 * constructor sets it to ERROR, while the other takes the status from the caller.
 */
package com.dornerel.backbox.discovery.exception;

import com.dornerel.backbox.core.backup.commons.DiscoveryStatus;

/**
 * DiscoveryException Class used to handle exception in the module
 */
public class DiscoveryException extends Exception{

	
	private DiscoveryStatus status = null;
	public DiscoveryStatus getDiscoveryStatus() {
		return status;
	}

	public DiscoveryException(String ex,DiscoveryStatus discoveryStatus) {
		super(ex);
		this.status = discoveryStatus;
	}
	
	public DiscoveryException(String ex) {
		super(ex);
		this.status = DiscoveryStatus.ERROR;
	}		
	
	
	
	
}
