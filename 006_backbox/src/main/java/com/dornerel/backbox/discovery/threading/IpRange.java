package com.dornerel.backbox.discovery.threading;

import com.dornerel.backbox.discovery.entity.SnmpDetails;

import java.util.List;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * This class holds an IP range with its SNMP details and request ID, as read by the Consumer class
 */
@Component
@Scope("prototype")
public class IpRange {

	private String startIP;
	private String endIP;
	private List<SnmpDetails> snmpDetailsList = null;
	private String requestID;

	/**
	 * Fields are never reassigned after construction, but the details list is held by reference,
	 * so later changes to it are seen here.
	 */
	public IpRange(String startIP, String endIP, List<SnmpDetails> snmpDetailsList, String requestID) {
		this.startIP = startIP;
		this.endIP = endIP;
		this.snmpDetailsList = snmpDetailsList;
		this.requestID = requestID;
	}

	public String getStartIP() {
		return this.startIP;
	}

	public String getEndIP() {
		return this.endIP;
	}

	public List<SnmpDetails> getSnmpDetailsList() {
		return this.snmpDetailsList;
	}
	
	public String getRequestID() {
		return this.requestID;
	}

}
