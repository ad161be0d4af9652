/*
 * Sends SNMPv3 GETNEXT requests for a device's name and description, using one UDP transport
 * shared by every call. Before each send it registers a USM user built from that call's
 * credentials. Replies arrive asynchronously on the ResponseListener held in the field at send
 * time. That listener and the request ID, passed as the user handle, are how a reply is matched to
 * its scan, so setResponseListener must be called before snmpWalk.
 */
package com.dornerel.backbox.discovery.snmp;

import java.io.IOException;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.TransportMapping;
import org.snmp4j.UserTarget;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.springframework.stereotype.Component;

@Component("snmpWalkVersion3")
public class SnmpWalkVersion3 implements ISnmpWalk {

	private static final Logger logger = Logger.getLogger(SnmpWalkVersion3.class);
	protected ResponseListener listener;

	protected TransportMapping transport = null;
	protected Snmp snmp = null;
	/**
	 * GETNEXT on each bare prefix returns the next object after it, so the prefixes need no
	 * instance suffix for one request to return both values.
	 */
	private final String OID_NAME = "1.3.6.1.2.1.1.5";
	private final String OID_DESCRIPTION = "1.3.6.1.2.1.1.1";

	/**
	 * The UDP transport starts listening once here and is shared by every request, as is the USM that
	 * holds the users of requests still waiting for their answer. If this fails, snmp stays null and
	 * later calls on it fail.
	 */
	public SnmpWalkVersion3() {
		USM usm = new USM(SecurityProtocols.getInstance(), new OctetString(MPv3.createLocalEngineID()), 0);
		SecurityModels.getInstance().addSecurityModel(usm);
		try {
			transport = new DefaultUdpTransportMapping();
			transport.listen();
			snmp = new Snmp(transport);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void snmpWalk(String ip, int port, int timeout, String snmpCommunity, String username,
			String authenticationProtocolPassword, OID snmpAuthenticationProtocol, OID snmpPrivacyProtocol,
			String requestID) throws Exception {

		logger.info("Sending SNMP Version 3");

		// The user is added to the shared USM on every call under its own name. The single
		// authenticationProtocolPassword is used as both the authentication and the privacy
		// passphrase.
		snmp.getUSM().addUser(new OctetString(username), new UsmUser(new OctetString(username),
				snmpAuthenticationProtocol, new OctetString(authenticationProtocolPassword), snmpPrivacyProtocol,
				new OctetString(authenticationProtocolPassword)));

		// create Address and UDP target address object
		Address targetAddress = GenericAddress.parse("udp:" + ip + "/" + port);

		UserTarget target = new UserTarget();
		target.setAddress(targetAddress);
		// With zero retries, one lost packet ends the request after timeout milliseconds, and the
		// listener then gets a response event with no PDU.
		target.setRetries(0);
		target.setTimeout(timeout);
		target.setVersion(SnmpConstants.version3);
		// AUTH_PRIV asks for a request that is both authenticated and encrypted, so the user must
		// carry both an authentication and a privacy protocol.
		target.setSecurityLevel(SecurityLevel.AUTH_PRIV);
		target.setSecurityName(new OctetString(username));

		ScopedPDU pdu = new ScopedPDU();
		pdu.addOID(new VariableBinding(new OID(OID_NAME)));
		pdu.addOID(new VariableBinding(new OID(OID_DESCRIPTION)));
		pdu.setType(PDU.GETNEXT);

		// The send returns at once. The reply or the timeout later reaches listener.onResponse,
		// with requestID as the event's user object.
		snmp.send(pdu, target, transport, requestID, listener);

	}

	@Override
	public void setResponseListener(ResponseListener listener) {
		// The listener is kept in a field of this singleton bean, so every later request from any
		// caller reports to the most recently set listener.
		this.listener = listener;

	}

}
