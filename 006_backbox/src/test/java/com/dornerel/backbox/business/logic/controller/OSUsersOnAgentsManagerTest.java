/*
 * Checks that UpdateOSUser throws when its HTTPS call to the agent fails, and that it never opened
 * a plain-text connection to the agent.
 */
package com.dornerel.backbox.business.logic.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dornerel.backbox.business.objects.UnixUser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class OSUsersOnAgentsManagerTest {

	@Test
	void userIsNotSentWhenTheAgentsHttpsCallFails() throws Exception {
		// Port 0 takes any free port on the loopback address, so the test needs no fixed port.
		try (ServerSocket agent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			// the agent's port closes each connection, and counts those that do not begin a TLS handshake (byte 22)
			AtomicInteger plain = new AtomicInteger();
			Thread port = new Thread(() -> {
				while (true) {
					try (Socket call = agent.accept()) {
						// A client that closes without sending anything yields -1 here, which also
						// counts as plain.
						if (call.getInputStream().read() != 22) {
							plain.incrementAndGet();
						}
					} catch (IOException e) {
						// Closing the server socket at the end of the try makes accept throw,
						// which ends this loop.
						return;
					}
				}
			});
			port.setDaemon(true);
			port.start();
			OSUsersOnAgentsManager manager = new OSUsersOnAgentsManager();
			manager.defaultTrustManager = new DefaultTrustManager();
			UnixUser user = new UnixUser(1, 0, "ftpuser", "Secret123", "/ftp", "/scp");
			assertThrows(Exception.class, () -> manager.UpdateOSUser(user, "127.0.0.1:" + agent.getLocalPort()));
			assertEquals(0, plain.get());
		}
	}
}
