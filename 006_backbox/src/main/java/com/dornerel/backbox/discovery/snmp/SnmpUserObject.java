/*
 * Mutable pair of an IP address string and its DiscoveryStatus. Both fields are set in the
 * constructor and can be replaced through plain setters, with no checks on either value.
 */
package com.dornerel.backbox.discovery.snmp;

import com.dornerel.backbox.core.backup.commons.DiscoveryStatus;

public class SnmpUserObject {

	private String ip;
	private DiscoveryStatus discoveryStatus;

	public SnmpUserObject(String ip, DiscoveryStatus discoveryStatus) {
		this.ip = ip;
		this.discoveryStatus = discoveryStatus;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public DiscoveryStatus getDiscoveryStatus() {
		return discoveryStatus;
	}

	public void setDiscoveryStatus(DiscoveryStatus discoveryStatus) {
		this.discoveryStatus = discoveryStatus;
	}

}
