/*
 * Checks that the running server delivers alerts over HTTP, SNMP traps, syslog and mail by setting
 * up a receiver for each inside the test and reading what arrives there. Each receiver feeds a
 * BlockingQueue: the HTTP handler, the SNMP responder and the syslog and SMTP threads add to it,
 * and the tests poll it with a timeout. A test opens its receivers, points the server's alert
 * settings at them through saveAlertSettings, triggers an alert over the REST routes and only then
 * reads the queues. Its finally block closes each receiver, which frees the fixed UDP ports 162
 * and 514 for the next test. ReportsTest also uses smtpReceiver and saveAlertSettings.
 */
package com.dornerel.backbox.server;

import static com.dornerel.backbox.server.BackBoxServerTest.call;
import static com.dornerel.backbox.server.BackBoxServerTest.login;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornerel.backbox.business.logic.controller.AlertsManager;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.http.HttpClient;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.codec.binary.Base64;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.Snmp;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * The alert channels over the running server's routes: an HTTP alert to a receiver in the test, SNMP
 * traps to a listener on 127.0.0.1:162, syslog to a listener on 127.0.0.1:514 and mail to an SMTP
 * listener in the test.
 */
class NotificationsTest {

	/**
	 * One shared Jackson mapper reads every JSON answer and holds no per-test state.
	 */
	private static final ObjectMapper JSON = new ObjectMapper();

	@BeforeAll
	static void start() throws Exception {
		// Starts the shared server once for the whole class, before any test calls its routes.
		BackBoxServerTest.start();
	}

	@AfterAll
	static void stop() throws Exception {
		BackBoxServerTest.stop();
	}

	@Test
	void testAlertsReachTheHttpReceiverTheTrapListenerAndTheMailbox() throws Exception {
		// Each queue is filled by the receiver created on the next line and drained by received or
		// poll further down.
		BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
		HttpServer receiver = httpReceiver(bodies);
		BlockingQueue<String> traps = new LinkedBlockingQueue<>();
		Snmp listener = trapListener(traps);
		BlockingQueue<String> mails = new LinkedBlockingQueue<>();
		ServerSocket smtp = smtpReceiver(mails);
		BlockingQueue<String> syslog = new LinkedBlockingQueue<>();
		DatagramSocket syslogListener = syslogListener(syslog);
		try {
			HttpClient admin = login("admin", "password");
			// The millisecond clock modulo 1000000 gives a suffix of up to six digits, so names
			// from separate runs differ; for example, 1700000123456 gives mail123456.
			String name = "mail" + System.currentTimeMillis() % 1000000;
			// Creates a site 0 administrator with notification off; its id becomes the recipient
			// list of the test alert below.
			JsonNode user = JSON.readTree(call(admin, "POST", "/rest/data/authentication/bbusers/administrator", "{\"user_NAME\":\"" + name
					+ "\",\"password\":\"Secret123\",\"name\":\"" + name + "\",\"email\":\"" + name
					+ "@example.com\",\"user_TYPE\":\"local\",\"user_ROLE\":\"administrator\",\"sitesIds\":[0],\"notification\":false,\"domain\":\"\"}"));
			// The HTTP alert posts to the receiver's ephemeral port with a body template whose
			// placeholder the server fills in, which is why the receiver expects the text after
			// "alert: ".
			JsonNode httpAlert = JSON.readTree(call(admin, "POST", "/rest/data/settings/alerts/httpAlerts", "{\"alertName\":\"receiver\",\"type\":\"Post\",\"url\":\"http://127.0.0.1:"
					+ receiver.getAddress().getPort() + "/alert\",\"body\":\"alert: <<BackBox Text>>\",\"userName\":\"\",\"password\":\"\",\"enableNotifications\":true,\"site\":{\"id\":0},\"headers\":[]}"));
			saveAlertSettings(admin, smtp.getLocalPort());

			// The body is a JSON array holding one user id, the recipient of the test mail.
			String answer = call(admin, "POST", "/rest/data/notifications/sendTestAlerts/true/true/true/true/0",
					"[" + user.get("id").asInt() + "]");
			// The HTTP alert is deleted before any assertion, so a failing check does not leave it
			// behind to post during later tests.
			call(admin, "DELETE", "/rest/data/settings/alerts/httpAlerts", "[" + httpAlert.get("httpAlertId").asInt() + "]");
			assertTrue(answer.contains("Test notification was sent to : Syslog, SNMP, HTTP, E-mail"), answer);
			// Each check consumes messages from its own queue until one holds the text, so the
			// order of checks across different queues does not matter.
			assertTrue(received(syslog, "This a Test from BackBox"));
			assertTrue(received(bodies, "alert: This a Test from BackBox"));
			assertTrue(received(traps, "This a Test from BackBox"));
			// The queued mail is the whole SMTP conversation, so the address can match in the
			// envelope commands or in the headers.
			String mail = mails.poll(10, TimeUnit.SECONDS);
			assertTrue(mail != null && mail.contains(name + "@example.com") && mail.contains("Subject: BackBox - This is a Test from BackBox"), mail);
		} finally {
			// Closing every receiver, even after a failure, frees the fixed trap and syslog ports;
			// otherwise the next test's bind would fail.
			syslogListener.close();
			smtp.close();
			listener.close();
			receiver.stop(0);
		}
	}

	@Test
	void refusedBackupSendsItsFailureThroughEveryChannelAndTheUsersAlerts() throws Exception {
		BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
		HttpServer receiver = httpReceiver(bodies);
		BlockingQueue<String> traps = new LinkedBlockingQueue<>();
		Snmp listener = trapListener(traps);
		BlockingQueue<String> mails = new LinkedBlockingQueue<>();
		ServerSocket smtp = smtpReceiver(mails);
		BlockingQueue<String> syslog = new LinkedBlockingQueue<>();
		DatagramSocket syslogListener = syslogListener(syslog);
		try {
			HttpClient admin = login("admin", "password");
			// The settings are saved first, so the run's alerts already point at this machine's
			// receivers.
			saveAlertSettings(admin, smtp.getLocalPort());
			String name = "notified" + System.currentTimeMillis() % 1000000;
			// These are the user's fields without the opening brace, so the same text serves the
			// create and, with an id put in front, the edit.
			String fields = "\"user_NAME\":\"" + name + "\",\"password\":\"Secret123\",\"name\":\"" + name + "\",\"email\":\"" + name
					+ "@example.com\",\"user_TYPE\":\"local\",\"user_ROLE\":\"administrator\",\"sitesIds\":[0],\"notification\":true,"
					+ "\"notification_TYPE\":\"details\",\"domain\":\"\"}";
			JsonNode user = JSON.readTree(call(admin, "POST", "/rest/data/authentication/bbusers/administrator", "{" + fields));
			// the kind of mail (details or summary) is kept by an edit of the user, as the users page saves it
			call(admin, "PUT", "/rest/data/authentication/bbusers/administrator", "{\"id\":" + user.get("id").asInt() + "," + fields);
			JsonNode httpAlert = JSON.readTree(call(admin, "POST", "/rest/data/settings/alerts/httpAlerts", "{\"alertName\":\"" + name
					+ "\",\"type\":\"Post\",\"url\":\"http://127.0.0.1:" + receiver.getAddress().getPort() + "/alert\",\"body\":\"<<BackBox Text>>\",\"userName\":\"\",\"password\":\"\",\"enableNotifications\":true,\"site\":{\"id\":0},\"headers\":[]}"));
			// A notification with every channel and the alerts flag on, naming the user in
			// usersIDS; the job below refers to it by id.
			JsonNode notification = JSON.readTree(call(admin, "POST", "/rest/data/notifications", "{\"name\":\"" + name
					+ "\",\"site_ID\":0,\"description\":\"test\",\"email\":true,\"http\":true,\"snmp\":true,\"syslog\":true,\"alerts\":true,\"usersIDS\":\"" + user.get("id").asInt() + "___\"}"));
			// addDevice from DevicesTest creates the device the job backs up; the mail and syslog
			// checks expect it at 127.0.0.1.
			int deviceId = DevicesTest.addDevice(admin, name, 0, "Backbox123").get("DEVICE_ID").asInt();
			// The job has schedule 0 and one device item, and it is started by hand on the next
			// line.
			JsonNode job = JSON.readTree(call(admin, "POST", "/rest/data/backups/jobs", "{\"name\":\"" + name + "\",\"description\":\"test\",\"site_ID\":0,"
					+ "\"schedule_ID\":0,\"notification_ID\":" + notification.get("id").asInt() + ",\"itemsIN_BackupJob\":[{\"item_TYPE\":0,\"item_ID\":" + deviceId + ",\"item_NAME\":\"x\"}]}"));
			call(admin, "GET", "/rest/data/backups/jobs/run/" + job.get("backup_JOB_ID").asInt(), null);
			// Waits for the device's first history entry; the FAILURE there is the run whose
			// notification the checks below look for.
			assertEquals("FAILURE", JobsTest.waitForHistory(admin, deviceId, 1).get(0).get("status").asText());

			// The result is kept and asserted only after the delete, so the HTTP alert is removed
			// even when nothing was posted.
			boolean posted = received(bodies, name);
			call(admin, "DELETE", "/rest/data/settings/alerts/httpAlerts", "[" + httpAlert.get("httpAlertId").asInt() + "]");
			assertTrue(posted);
			assertTrue(received(traps, name));
			assertTrue(received(syslog, "Device: " + name + " IP: 127.0.0.1 Status: FAILURE"));
			String mail = mails.poll(10, TimeUnit.SECONDS);
			// The detailed mail carries an HTML table whose row for the device holds its name, its
			// address and Failed.
			assertTrue(mail != null && mail.contains(name + "@example.com") && mail.contains(name + "</td><td>127.0.0.1</td><td>Failed</td>"), mail);
			// The in-app alerts are read as the notified user; after all of them are acknowledged,
			// the list must no longer name the job.
			HttpClient notified = login(name, "Secret123");
			String alerts = call(notified, "GET", "/rest/data/notifications/alerts", null);
			assertTrue(alerts.contains("Backup job '" + name + "' finished"), alerts);
			call(notified, "GET", "/rest/data/notifications/alerts/acknowledge/all", null);
			assertFalse(call(notified, "GET", "/rest/data/notifications/alerts", null).contains(name));
		} finally {
			syslogListener.close();
			smtp.close();
			listener.close();
			receiver.stop(0);
		}
	}

	@Test
	void readOnlyCommunityOfTheAlertSettingsIsTheOneTheirFileHolds() throws Exception {
		// The test rewrites the real settings file, so its bytes are saved first and written back
		// in finally, whatever the outcome.
		String fileName = "/backbox/default/conf/settings.alerts.properties";
		byte[] saved = Files.readAllBytes(Paths.get(fileName));
		String community = "ro" + System.currentTimeMillis() % 1000000;
		try {
			// as saving the settings stores it, beside snmpd.conf's community
			Properties settings = FileUtils.LoadPropertiesFile(fileName);
			// The community is stored AES-256 encrypted with the keystore's user authentication
			// key and Base64 encoded, so the assertion passes only when the getter decrypts what
			// the file holds.
			settings.setProperty("alerts.snmp_rocommunity", Base64.encodeBase64String(new Encryptor().encryptAES256(community.getBytes(),
					KeyStoreManager.getKeyStore().getUserAuthenticationKey())));
			FileUtils.SavePropertiesFile(settings, fileName);
			assertEquals(community, BackBoxSpringController.appContext.getBean(AlertsManager.class).getAlerts().getSnmpMonitoringRoCommunity());
		} finally {
			Files.write(Paths.get(fileName), saved);
		}
	}

	@Test
	void userOfOneSiteNeitherChangesNorDeletesAnHttpAlertOfAnother() throws Exception {
		HttpClient admin = login("admin", "password");
		String name = "global" + System.currentTimeMillis() % 1000000;
		// These are the alert's fields without the opening brace, reused by the create and, with
		// an id in front, by the edit; notifications are off, so the alert never fires.
		String alert = "\"alertName\":\"" + name + "\",\"type\":\"Post\",\"url\":\"http://127.0.0.1:9/alert\",\"body\":\"b\",\"userName\":\"\","
				+ "\"password\":\"\",\"enableNotifications\":false,\"site\":{\"id\":0},\"headers\":[]}";
		int id = JSON.readTree(call(admin, "POST", "/rest/data/settings/alerts/httpAlerts", "{" + alert)).get("httpAlertId").asInt();
		// A user made by siteUser for a new site named after this test, not site 0.
		HttpClient user = BackBoxServerTest.siteUser(admin, "alertsite" + name);
		// The answers to the change and the delete are not checked; only the stored alert
		// afterwards counts.
		call(user, "PUT", "/rest/data/settings/alerts/httpAlerts", "{\"httpAlertId\":" + id + "," + alert.replace(name, "changed" + name));
		call(user, "DELETE", "/rest/data/settings/alerts/httpAlerts", "[" + id + "]");
		// The list is read before the cleanup delete and must still hold the alert under its first
		// name.
		String alerts = call(admin, "GET", "/rest/data/settings/alerts/httpAlerts", null);
		call(admin, "DELETE", "/rest/data/settings/alerts/httpAlerts", "[" + id + "]");
		assertTrue(alerts.contains("{\"httpAlertId\":" + id + ",\"alertName\":\"" + name + "\""), alerts);
	}

	/** The alert settings: traps, syslog and mail to receivers on this machine. */
	static void saveAlertSettings(HttpClient admin, int smtpPort) throws Exception {
		// Reads the full settings object and changes only the trap, syslog and SMTP fields, so the
		// PUT keeps every other setting as it was.
		ObjectNode alerts = (ObjectNode) JSON.readTree(call(admin, "GET", "/rest/data/settings/alerts", null));
		alerts.put("snmpTrapsHost", "127.0.0.1").put("snmpTrapsVersion", "SNMPv2").put("snmpTrapsROcommunity", "public")
				.put("syslogServerHost", "127.0.0.1").put("smtpHost", "127.0.0.1").put("smtpPort", smtpPort)
				.put("smtpSenderAddress", "backbox@example.com").put("useSmtpAuthentication", false);
		call(admin, "PUT", "/rest/data/settings/alerts", alerts.toString());
	}

	/** An HTTP receiver that keeps each body posted to /alert. */
	private static HttpServer httpReceiver(BlockingQueue<String> bodies) throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress; a
		// backlog of 0 means the system default.
		HttpServer receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		receiver.createContext("/alert", exchange -> {
			bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// A length of -1 sends the 200 with no body, and close ends the exchange so the
			// server's request completes.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		receiver.start();
		return receiver;
	}

	private static Snmp trapListener(BlockingQueue<String> traps) throws Exception {
		// Binds the fixed trap port on loopback, which fails if anything else already holds it.
		Snmp listener = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/162")));
		// Every PDU that arrives is queued in its text form, which includes the variable bindings
		// the checks search.
		listener.addCommandResponder((CommandResponderEvent event) -> traps.add(event.getPDU().toString()));
		listener.listen();
		return listener;
	}

	/** A syslog receiver on UDP 514 of this machine (the "loghost" of /etc/hosts). */
	private static DatagramSocket syslogListener(BlockingQueue<String> lines) throws Exception {
		// Port 514 is below 1024, so on Linux binding it normally needs privileges.
		DatagramSocket socket = new DatagramSocket(514, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> {
			byte[] buffer = new byte[4096];
			// Loops until the socket is closed: close makes the blocked receive throw, the catch
			// swallows it, and the loop test then ends the thread.
			while (!socket.isClosed()) {
				try {
					// One buffer is reused safely because each datagram is copied into a String
					// before the next receive; datagrams longer than 4096 bytes are cut off.
					DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
					socket.receive(packet);
					lines.add(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
				} catch (Exception e) {
					// closed
				}
			}
		});
		// The thread is a daemon, so if it is left blocked it never keeps the JVM alive.
		thread.setDaemon(true);
		thread.start();
		return socket;
	}

	/** A mail receiver: answers each SMTP command and keeps each message's envelope and data. */
	static ServerSocket smtpReceiver(BlockingQueue<String> mails) throws Exception {
		// Listens on an ephemeral loopback port with a backlog of 5; the single thread serves
		// connections one after another.
		ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket socket = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
					Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
					// The 220 greeting must come first, because an SMTP client waits for it before
					// its first command.
					out.write("220 localhost\r\n");
					out.flush();
					StringBuilder mail = new StringBuilder();
					// Every client line is kept, so the queued mail holds the commands, headers
					// and body in order.
					for (String line = in.readLine(); line != null; line = in.readLine()) {
						mail.append(line).append('\n');
						// After DATA the reply is 354, lines are read up to the lone dot, and then
						// the 250 below acknowledges the message.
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
						// Every other command, EHLO included, gets a bare 250, so the client sees
						// no extensions.
						out.write("250 ok\r\n");
						out.flush();
					}
					// One entry is queued per connection, when the connection ends.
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
		// Each poll waits up to 10 seconds; a message without the text is dropped, and a timeout
		// returns false. For example, with [audit, alert] queued and the text in alert, the first
		// is discarded and the second returns true.
		for (String message = queue.poll(10, TimeUnit.SECONDS); message != null; message = queue.poll(10, TimeUnit.SECONDS)) {
			if (message.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
