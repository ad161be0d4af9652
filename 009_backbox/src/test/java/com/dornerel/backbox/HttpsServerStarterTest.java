/*
 * Runs HttpsServerStarter.main twice. With an unknown argument it must only print a message and
 * bind no port. With --getUpgradeLog it leaves an HTTPS endpoint on port 443 serving lines of
 * /var/log/upgrade.log as JSON. The key store, the log file and the port are fixed paths shared
 * with the server, so the test creates the key store and the log before starting it. The second
 * test pages through a long log by calling getLinesFromLogFile directly.
 */
package com.dornerel.backbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.codehaus.jettison.json.JSONObject;
import org.junit.jupiter.api.Test;

class HttpsServerStarterTest {
	/**
	 * The server's key comes from this path: the client below trusts only this store, and its
	 * handshake succeeds.
	 */
	private static final String KEY_STORE = "/backbox/backbox-3.0/app-server/apache-tomcat-7.0.37/bin/keystore.jks";

	@Test
	void upgradeLogIsServedOverHttpsAndAnUnknownArgumentBindsNothing() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Captures what main prints; the finally restores System.out even when main throws.
		System.setOut(new PrintStream(buffer, true));
		try {
			HttpsServerStarter.main(new String[] { "--getUpgradeLogs" });
		} finally {
			System.setOut(out);
		}
		assertEquals("unexpected param --getUpgradeLogs", buffer.toString().trim());
		// Binding 443 succeeds only if the rejected argument left the port free.
		new ServerSocket(443).close();

		File keyStore = new File(KEY_STORE);
		keyStore.getParentFile().mkdirs();
		// keytool -genkeypair fails on an alias that already exists, so a store from an earlier
		// run is removed.
		keyStore.delete();
		String keytool = System.getProperty("java.home") + "/bin/keytool";
		assertEquals(0, new ProcessBuilder(keytool, "-genkeypair", "-keystore", KEY_STORE, "-storetype", "JKS",
				"-storepass", "changeit", "-keypass", "changeit", "-alias", "tomcat", "-keyalg", "RSA",
				"-dname", "CN=localhost", "-ext", "san=ip:127.0.0.1").inheritIO().start().waitFor());
		File log = new File("/var/log/upgrade.log");
		log.deleteOnExit();
		Files.writeString(log.toPath(),
				"Stopping services...\nstep detail\nUpgrading database...\n", StandardCharsets.UTF_8);

		// main returns while the server keeps answering on its own.
		HttpsServerStarter.main(new String[] { "--getUpgradeLog" });

		KeyStore trusted = KeyStore.getInstance("JKS");
		try (FileInputStream in = new FileInputStream(KEY_STORE)) {
			trusted.load(in, "changeit".toCharArray());
		}
		// Trusting only the generated store proves the server presents that key.
		TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
		tmf.init(trusted);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(null, tmf.getTrustManagers(), null);
		HttpsURLConnection connection = (HttpsURLConnection) new URL("https://127.0.0.1/rest/version/getUpgradeLog?fromLine=1").openConnection();
		connection.setSSLSocketFactory(ssl.getSocketFactory());
		assertEquals(200, connection.getResponseCode());
		JSONObject body = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		assertEquals(3, body.getInt("lastLine"));
		assertEquals(1, body.getJSONArray("lines").length());
		assertTrue(body.getJSONArray("lines").getString(0).startsWith("Upgrading database"));

		// a request without the line to start from is answered, not left hanging
		HttpsURLConnection withoutFromLine = (HttpsURLConnection) new URL("https://127.0.0.1/rest/version/getUpgradeLog").openConnection();
		withoutFromLine.setSSLSocketFactory(ssl.getSocketFactory());
		// Ten seconds bound the wait, so a request that is never answered fails the test instead
		// of blocking it.
		withoutFromLine.setReadTimeout(10000);
		assertEquals(400, withoutFromLine.getResponseCode());
	}

	@Test
	void theNextPageStartsAfterTheLastLineOfAFullPage() throws Exception {
		File log = new File("/var/log/upgrade.log");
		log.deleteOnExit();
		StringBuilder text = new StringBuilder();
		for (int i = 1; i <= 1002; i++) {
			text.append("step ").append(i).append("...\n");
		}
		Files.writeString(log.toPath(), text, StandardCharsets.UTF_8);

		JSONObject first = new JSONObject(HttpsServerStarter.getLinesFromLogFile(0));
		assertEquals(1001, first.getJSONArray("lines").length());
		JSONObject next = new JSONObject(HttpsServerStarter.getLinesFromLogFile(first.getInt("lastLine")));
		assertEquals(1, next.getJSONArray("lines").length());
		assertEquals("step 1002...", next.getJSONArray("lines").getString(0));
	}
}
