/*
 * Contract for sending one SNMP request to a host with its credentials and a request ID, and for
 * setting the listener that receives the asynchronous reply.
 */
package com.dornerel.backbox.discovery.snmp;

import org.snmp4j.event.ResponseListener;
import org.snmp4j.smi.OID;

public interface ISnmpWalk {

	// Send SNMP Request
	public void snmpWalk(String ip,int port, int timeout, String snmpCommunity, String username,String authenticationProtocolPassword
			,OID snmpAuthenticationProtocol,OID snmpPrivacyProtocol,String requestID) throws Exception ;
	
	public void setResponseListener(ResponseListener listener);
}
