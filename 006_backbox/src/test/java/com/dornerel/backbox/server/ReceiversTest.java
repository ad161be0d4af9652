/*
 * Sends a syslog line and SNMP v1 and v2c traps to the server's receivers, and checks that each
 * one starts a backup run for the device matching the sender, seen as a FAILURE entry in that
 * device's history. The BeforeAll saves MESSAGE as the receivers' only trigger text, so every test
 * message contains it; the AfterAll saves an empty list with both flags false before stopping the
 * server.
 */
package com.dornerel.backbox.server;

import static com.dornerel.backbox.server.BackBoxServerTest.call;
import static com.dornerel.backbox.server.BackBoxServerTest.login;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.http.HttpClient;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * The syslog (UDP 514) and SNMP trap (UDP 162) receivers, enabled with a trap receiver message over the
 * running server's routes: a message holding it starts a run, refused by the licence, for the sender's devices.
 */
class ReceiversTest {

	/**
	 * The text is unique per run, so a trigger saved by an earlier run does not match; its hash
	 * also makes the device names unique.
	 */
	private static final String MESSAGE = "config changed " + System.currentTimeMillis() % 1000000;

	@BeforeAll
	static void start() throws Exception {
		BackBoxServerTest.start();
		// Runs after the server starts, because saving the trigger goes through its routes.
		call(login("admin", "password"), "POST", "/rest/data/settings/administration/saveSnmpTrapReceiverMessages/true/true",
				"[{\"message\":\"" + MESSAGE + "\"}]");
	}

	@AfterAll
	static void stop() throws Exception {
		call(login("admin", "password"), "POST", "/rest/data/settings/administration/saveSnmpTrapReceiverMessages/false/false", "[]");
		BackBoxServerTest.stop();
	}

	@Test
	void syslogMessageStartsARunForTheDevicesOfItsHost() throws Exception {
		HttpClient admin = login("admin", "password");
		// The prefix differs per test and the hash per run, so each test waits on the history of
		// its own device.
		int deviceId = DevicesTest.addDevice(admin, "syslog" + MESSAGE.hashCode(), 0, "Backbox123").get("DEVICE_ID").asInt();
		byte[] line = ("<13>Dec 17 05:40:00 127.0.0.1 router: " + MESSAGE).getBytes(StandardCharsets.US_ASCII);
		try (DatagramSocket socket = new DatagramSocket()) {
			socket.send(new DatagramPacket(line, line.length, InetAddress.getLoopbackAddress(), 514));
		}
		assertEquals("FAILURE", JobsTest.waitForHistory(admin, deviceId, 1).get(0).get("status").asText());
	}

	@Test
	void trapStartsARunForTheDevicesOfItsAgent() throws Exception {
		HttpClient admin = login("admin", "password");
		int deviceId = DevicesTest.addDevice(admin, "trap" + MESSAGE.hashCode(), 0, "Backbox123").get("DEVICE_ID").asInt();
		PDUv1 trap = new PDUv1();
		trap.setType(PDU.V1TRAP);
		trap.setEnterprise(new OID("1.3.6.1.4.1.8072"));
		// In a v1 trap the agent address field names the sending device, here this machine.
		trap.setAgentAddress(new IpAddress("127.0.0.1"));
		trap.add(new VariableBinding(SnmpConstants.sysDescr, new OctetString("router: " + MESSAGE)));
		// The trap goes with community public to the fixed trap port on loopback.
		CommunityTarget target = new CommunityTarget(new UdpAddress("127.0.0.1/162"), new OctetString("public"));
		target.setVersion(SnmpConstants.version1);
		Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
		snmp.send(trap, target);
		snmp.close();
		assertEquals("FAILURE", JobsTest.waitForHistory(admin, deviceId, 1).get(0).get("status").asText());
	}

	@Test
	void v2cTrapStartsARunForTheDevicesOfItsSender() throws Exception {
		HttpClient admin = login("admin", "password");
		int deviceId = DevicesTest.addDevice(admin, "trap2c" + MESSAGE.hashCode(), 0, "Backbox123").get("DEVICE_ID").asInt();
		// A v2c PDU has no agent address field, so the test relies on the UDP sender, this
		// machine, to tie it to the device.
		PDU trap = new PDU();
		trap.setType(PDU.TRAP);
		trap.add(new VariableBinding(SnmpConstants.sysDescr, new OctetString("router: " + MESSAGE)));
		CommunityTarget target = new CommunityTarget(new UdpAddress("127.0.0.1/162"), new OctetString("public"));
		target.setVersion(SnmpConstants.version2c);
		Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
		snmp.send(trap, target);
		snmp.close();
		assertEquals("FAILURE", JobsTest.waitForHistory(admin, deviceId, 1).get(0).get("status").asText());
	}
}
