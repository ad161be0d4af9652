package com.dornerel.backbox.server;

import static com.dornerel.backbox.server.BackBoxServerTest.call;
import static com.dornerel.backbox.server.BackBoxServerTest.login;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.http.HttpClient;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.Snmp;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * The alert channels over the running server's routes: an HTTP alert to a receiver in the test and SNMP
 * traps to a listener on 127.0.0.1:162.
 */
class NotificationsTest {

	private static final ObjectMapper JSON = new ObjectMapper();

	@BeforeAll
	static void start() throws Exception {
		BackBoxServerTest.start();
	}

	@AfterAll
	static void stop() throws Exception {
		BackBoxServerTest.stop();
	}

	@Test
	void testAlertsReachTheHttpReceiverAndTheTrapListener() throws Exception {
		BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
		HttpServer receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		receiver.createContext("/alert", exchange -> {
			bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		receiver.start();
		BlockingQueue<String> traps = new LinkedBlockingQueue<>();
		Snmp listener = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/162")));
		listener.addCommandResponder((CommandResponderEvent event) -> traps.add(event.getPDU().toString()));
		listener.listen();
		try {
			HttpClient admin = login("admin", "password");
			JsonNode httpAlert = JSON.readTree(call(admin, "POST", "/rest/data/settings/alerts/httpAlerts", "{\"alertName\":\"receiver\",\"type\":\"Post\",\"url\":\"http://127.0.0.1:"
					+ receiver.getAddress().getPort() + "/alert\",\"body\":\"alert: <<BackBox Text>>\",\"userName\":\"\",\"password\":\"\",\"enableNotifications\":true,\"site\":{\"id\":0},\"headers\":[]}"));
			ObjectNode alerts = (ObjectNode) JSON.readTree(call(admin, "GET", "/rest/data/settings/alerts", null));
			alerts.put("snmpTrapsHost", "127.0.0.1").put("snmpTrapsVersion", "SNMPv2").put("snmpTrapsROcommunity", "public")
					.put("syslogServerHost", "127.0.0.1");
			call(admin, "PUT", "/rest/data/settings/alerts", alerts.toString());

			String answer = call(admin, "POST", "/rest/data/notifications/sendTestAlerts/false/false/true/true/0", "[]");
			call(admin, "DELETE", "/rest/data/settings/alerts/httpAlerts", "[" + httpAlert.get("httpAlertId").asInt() + "]");
			assertTrue(answer.contains("Test notification was sent to : SNMP, HTTP"), answer);
			assertTrue(received(bodies, "alert: This a Test from BackBox"));
			assertTrue(received(traps, "This a Test from BackBox"));
		} finally {
			listener.close();
			receiver.stop(0);
		}
	}

	/** Audit records reach the same channels; waits for the one that holds the text. */
	private static boolean received(BlockingQueue<String> queue, String text) throws InterruptedException {
		for (String message = queue.poll(10, TimeUnit.SECONDS); message != null; message = queue.poll(10, TimeUnit.SECONDS)) {
			if (message.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
