package com.dornerel.backbox.server;

import static com.dornerel.backbox.server.BackBoxServerTest.call;
import static com.dornerel.backbox.server.BackBoxServerTest.login;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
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
 * The alert channels over the running server's routes: an HTTP alert to a receiver in the test, SNMP
 * traps to a listener on 127.0.0.1:162 and mail to an SMTP listener in the test.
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
	void testAlertsReachTheHttpReceiverTheTrapListenerAndTheMailbox() throws Exception {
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
		BlockingQueue<String> mails = new LinkedBlockingQueue<>();
		ServerSocket smtp = smtpReceiver(mails);
		try {
			HttpClient admin = login("admin", "password");
			String name = "mail" + System.currentTimeMillis() % 1000000;
			JsonNode user = JSON.readTree(call(admin, "POST", "/rest/data/authentication/bbusers/administrator", "{\"user_NAME\":\"" + name
					+ "\",\"password\":\"Secret123\",\"name\":\"" + name + "\",\"email\":\"" + name
					+ "@example.com\",\"user_TYPE\":\"local\",\"user_ROLE\":\"administrator\",\"sitesIds\":[0],\"notification\":false,\"domain\":\"\"}"));
			JsonNode httpAlert = JSON.readTree(call(admin, "POST", "/rest/data/settings/alerts/httpAlerts", "{\"alertName\":\"receiver\",\"type\":\"Post\",\"url\":\"http://127.0.0.1:"
					+ receiver.getAddress().getPort() + "/alert\",\"body\":\"alert: <<BackBox Text>>\",\"userName\":\"\",\"password\":\"\",\"enableNotifications\":true,\"site\":{\"id\":0},\"headers\":[]}"));
			ObjectNode alerts = (ObjectNode) JSON.readTree(call(admin, "GET", "/rest/data/settings/alerts", null));
			alerts.put("snmpTrapsHost", "127.0.0.1").put("snmpTrapsVersion", "SNMPv2").put("snmpTrapsROcommunity", "public")
					.put("syslogServerHost", "127.0.0.1").put("smtpHost", "127.0.0.1").put("smtpPort", smtp.getLocalPort())
					.put("smtpSenderAddress", "backbox@example.com").put("useSmtpAuthentication", false);
			call(admin, "PUT", "/rest/data/settings/alerts", alerts.toString());

			String answer = call(admin, "POST", "/rest/data/notifications/sendTestAlerts/false/true/true/true/0",
					"[" + user.get("id").asInt() + "]");
			call(admin, "DELETE", "/rest/data/settings/alerts/httpAlerts", "[" + httpAlert.get("httpAlertId").asInt() + "]");
			assertTrue(answer.contains("Test notification was sent to : SNMP, HTTP, E-mail"), answer);
			assertTrue(received(bodies, "alert: This a Test from BackBox"));
			assertTrue(received(traps, "This a Test from BackBox"));
			String mail = mails.poll(10, TimeUnit.SECONDS);
			assertTrue(mail != null && mail.contains(name + "@example.com") && mail.contains("Subject: BackBox - This is a Test from BackBox"), mail);
		} finally {
			smtp.close();
			listener.close();
			receiver.stop(0);
		}
	}

	@Test
	void refusedBackupSendsItsFailureToTheHttpReceiverAndTheUsersAlerts() throws Exception {
		BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
		HttpServer receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		receiver.createContext("/alert", exchange -> {
			bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		receiver.start();
		try {
			HttpClient admin = login("admin", "password");
			String name = "notified" + System.currentTimeMillis() % 1000000;
			JsonNode user = JSON.readTree(call(admin, "POST", "/rest/data/authentication/bbusers/administrator", "{\"user_NAME\":\"" + name
					+ "\",\"password\":\"Secret123\",\"name\":\"" + name + "\",\"email\":\"" + name
					+ "@example.com\",\"user_TYPE\":\"local\",\"user_ROLE\":\"administrator\",\"sitesIds\":[0],\"notification\":false,\"domain\":\"\"}"));
			JsonNode httpAlert = JSON.readTree(call(admin, "POST", "/rest/data/settings/alerts/httpAlerts", "{\"alertName\":\"" + name
					+ "\",\"type\":\"Post\",\"url\":\"http://127.0.0.1:" + receiver.getAddress().getPort() + "/alert\",\"body\":\"<<BackBox Text>>\",\"userName\":\"\",\"password\":\"\",\"enableNotifications\":true,\"site\":{\"id\":0},\"headers\":[]}"));
			JsonNode notification = JSON.readTree(call(admin, "POST", "/rest/data/notifications", "{\"name\":\"" + name
					+ "\",\"site_ID\":0,\"description\":\"test\",\"http\":true,\"alerts\":true,\"usersIDS\":\"" + user.get("id").asInt() + "___\"}"));
			int deviceId = DevicesTest.addDevice(admin, name, 0, "Backbox123").get("DEVICE_ID").asInt();
			JsonNode job = JSON.readTree(call(admin, "POST", "/rest/data/backups/jobs", "{\"name\":\"" + name + "\",\"description\":\"test\",\"site_ID\":0,"
					+ "\"schedule_ID\":0,\"notification_ID\":" + notification.get("id").asInt() + ",\"itemsIN_BackupJob\":[{\"item_TYPE\":0,\"item_ID\":" + deviceId + ",\"item_NAME\":\"x\"}]}"));
			call(admin, "GET", "/rest/data/backups/jobs/run/" + job.get("backup_JOB_ID").asInt(), null);
			assertEquals("FAILURE", JobsTest.waitForHistory(admin, deviceId, 1).get(0).get("status").asText());

			assertTrue(received(bodies, name));
			call(admin, "DELETE", "/rest/data/settings/alerts/httpAlerts", "[" + httpAlert.get("httpAlertId").asInt() + "]");
			HttpClient notified = login(name, "Secret123");
			String alerts = call(notified, "GET", "/rest/data/notifications/alerts", null);
			assertTrue(alerts.contains("Backup job '" + name + "' finished"), alerts);
			call(notified, "GET", "/rest/data/notifications/alerts/acknowledge/all", null);
			assertFalse(call(notified, "GET", "/rest/data/notifications/alerts", null).contains(name));
		} finally {
			receiver.stop(0);
		}
	}

	/** A mail receiver: answers each SMTP command and keeps each message's envelope and data. */
	private static ServerSocket smtpReceiver(BlockingQueue<String> mails) throws Exception {
		ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket socket = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
					Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
					out.write("220 localhost\r\n");
					out.flush();
					StringBuilder mail = new StringBuilder();
					for (String line = in.readLine(); line != null; line = in.readLine()) {
						mail.append(line).append('\n');
						if (line.equalsIgnoreCase("DATA")) {
							out.write("354 go on\r\n");
							out.flush();
							for (line = in.readLine(); line != null && !line.equals("."); line = in.readLine()) {
								mail.append(line).append('\n');
							}
						} else if (line.equalsIgnoreCase("QUIT")) {
							out.write("221 bye\r\n");
							out.flush();
							break;
						}
						out.write("250 ok\r\n");
						out.flush();
					}
					mails.add(mail.toString());
				} catch (Exception e) {
					// closed
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
		return server;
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
