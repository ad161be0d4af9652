/*
 * Runs an SNMP v3 agent built with SNMP4J on a free UDP port for the whole class, with users usera
 * and userb using SHA authentication and AES-128 privacy. Each test sends two walks, one per user,
 * with a tag as the last argument. A shared listener records each answer under the event's user
 * object. awaitTwoAnswers polls until both tags are in, and the sorted map's text is compared with
 * the expected pairs.
 */
package com.dornerel.backbox.discovery.snmp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dornerel.backbox.SendTrapSnmpVersion3;

import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Version 3 walks sent one after the other, for two users, against an agent on 127.0.0.1 that answers each
 * request with the user name it came under: each walk gets its own answer.
 */
class SnmpWalkVersion3Test {

	private static Snmp agent;
	private static int port;
	/**
	 * A TreeMap prints its keys sorted, so the compared text does not depend on which answer came
	 * first.
	 */
	private final Map<Object, String> answers = new TreeMap<>();
	private final ResponseListener listener = event -> {
		// The listener runs on SNMP4J's threads while awaitTwoAnswers reads from the test thread,
		// so both lock the map.
		synchronized (answers) {
			// putIfAbsent keeps the first answer for a tag so a later one cannot replace it, and a
			// null response is recorded as timeout.
			answers.putIfAbsent(event.getUserObject(), event.getResponse() == null ? "timeout" : event.getResponse().get(0).toValueString());
		}
	};

	@BeforeAll
	static void startAgent() throws Exception {
		USM usm = new USM(SecurityProtocols.getInstance(), new OctetString(MPv3.createLocalEngineID()), 0);
		for (String user : new String[] {"usera", "userb"}) {
			// Each user's authentication and privacy passwords are the user name plus Password,
			// the values the walks send.
			usm.addUser(new OctetString(user), new UsmUser(new OctetString(user), AuthSHA.ID, new OctetString(user + "Password"),
					PrivAES128.ID, new OctetString(user + "Password")));
		}
		MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
		dispatcher.addMessageProcessingModel(new MPv3(usm));
		// Port 0 lets the system pick a free port, which is read back after listen.
		DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/0"));
		agent = new Snmp(dispatcher, transport);
		agent.addCommandResponder(event -> {
			PDU pdu = event.getPDU();
			// The answer echoes the request's first binding with its value replaced by the
			// security name, which shows which user the request came under.
			pdu.get(0).setVariable(new OctetString(event.getSecurityName()));
			pdu.setType(PDU.RESPONSE);
			try {
				event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(),
						event.getSecurityName(), event.getSecurityLevel(), pdu, event.getMaxSizeResponsePDU(),
						event.getStateReference(), new StatusInformation());
			} catch (MessageException e) {
				// The responder lambda cannot throw a checked exception, so the exception is
				// wrapped.
				throw new IllegalStateException(e);
			}
		});
		agent.listen();
		port = transport.getListenAddress().getPort();
	}

	@AfterAll
	static void stopAgent() throws Exception {
		agent.close();
	}

	@Test
	void walksOfTwoUsersEachGetTheirAnswer() throws Exception {
		SnmpWalkVersion3 walk = new SnmpWalkVersion3();
		walk.setResponseListener(listener);
		walk.snmpWalk("127.0.0.1", port, 2000, null, "usera", "useraPassword", AuthSHA.ID, PrivAES128.ID, "a");
		walk.snmpWalk("127.0.0.1", port, 2000, null, "userb", "userbPassword", AuthSHA.ID, PrivAES128.ID, "b");
		assertEquals("{a=usera, b=userb}", awaitTwoAnswers());
	}

	@Test
	void discoveryWalksOfTwoUsersEachGetTheirAnswer() throws Exception {
		SendTrapSnmpVersion3 walk = new SendTrapSnmpVersion3();
		walk.setResponseListener(listener);
		walk.snmpWalk("127.0.0.1", port, 2000, null, "usera", true, "SHA", "useraPassword", true, "AES128", "useraPassword", "a");
		walk.snmpWalk("127.0.0.1", port, 2000, null, "userb", true, "SHA", "userbPassword", true, "AES128", "userbPassword", "b");
		assertEquals("{a=usera, b=userb}", awaitTwoAnswers());
	}

	private String awaitTwoAnswers() throws InterruptedException {
		// Polls up to 50 times, 100 ms apart, about five seconds in all; on timeout the partial
		// map is returned, so the failed assertion shows what arrived.
		for (int i = 0; i < 50; i++) {
			synchronized (answers) {
				if (answers.size() == 2) {
					return answers.toString();
				}
			}
			Thread.sleep(100);
		}
		return answers.toString();
	}
}
