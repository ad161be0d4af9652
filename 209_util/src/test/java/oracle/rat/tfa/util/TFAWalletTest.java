/*
 * Checks that TFAWallet creates ewallet.p12 and an owner-only .walletpass file in the given folder
 * and holds a 16-character walletPass. It also checks that properties added through one instance
 * are seen by a new instance over the same folder.
 */
package oracle.rat.tfa.util;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TFAWalletTest {

	@TempDir
	Path dir;

	@Test
	void walletKeepsSecretsAcrossOpens() throws Exception {
		TFAWallet wallet = new TFAWallet(dir.toString());
		assertTrue(Files.exists(dir.resolve("ewallet.p12")));
		assertEquals("rw-------", PosixFilePermissions.toString(Files.getPosixFilePermissions(dir.resolve(".walletpass"))));
		assertEquals(16, wallet.getPropertyValue("walletPass").length());

		assertTrue(wallet.addProperty("smtp.password", "s3cret"));
		assertTrue(wallet.addProperty("smtp.password", "n3w"));
		assertEquals("n3w", wallet.getProperty("smtp.password"));
		assertNull(wallet.getProperty("never.set"));

		TFAWallet again = new TFAWallet(dir.toString());
		assertEquals("n3w", again.getProperty("smtp.password"));
		// removeProperty returns how many entries it removed: 1 the first time, 0 once the key is
		// gone.
		assertEquals(1, again.removeProperty("smtp.password"));
		assertEquals(0, again.removeProperty("smtp.password"));
		assertNull(new TFAWallet(dir.toString(), "ignored").getProperty("smtp.password"));
	}
}
