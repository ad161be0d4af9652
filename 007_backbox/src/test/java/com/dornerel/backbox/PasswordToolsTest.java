/*
 * Runs the password tools as a command line runs them, capturing what they print, and checks that
 * a database password encrypted by one is stored in the server's settings and decrypted by the
 * other. The settings file is saved first and put back afterwards, and a user password is checked
 * not to decrypt as a database password.
 */
package com.dornerel.backbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.crypto.KeyStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

class PasswordToolsTest {
	private static final String CONF = "/backbox/default/conf/";

	/**
	 * Swaps System.out for a buffer while main runs and restores it in finally, even when main
	 * throws, so later output is not lost.
	 */
	private static String run(Runnable main) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	void createdDatabasePasswordDecryptsBack() throws Exception {
		new File(CONF).mkdirs();
		if (!new File(CONF + "backbox.keystore.properties").exists()) {
			KeyStore.GenerateKeyStoreFile(CONF + "backbox.keystore.properties");
		}

		// the server's database settings, put back as they were found
		Path settings = Paths.get(CONF + "backup.database.properties");
		// Null records that the file was absent, so the finally block deletes it instead of
		// writing old bytes back.
		byte[] before = Files.exists(settings) ? Files.readAllBytes(settings) : null;
		try {
			String printed = run(() -> CreatePassword.main(new String[] { "s3cret" })).trim();
			String stored = FileUtils.LoadPropertiesFile(settings.toString()).getProperty("backup.database.password");
			assertEquals(printed, stored);
			assertNotEquals("s3cret", stored);

			assertTrue(run(() -> DecryptPassword.main(new String[0])).contains("decrypted password is: s3cret"));
		} finally {
			if (before == null) {
				Files.delete(settings);
			} else {
				Files.write(settings, before);
			}
		}
		// The user password form is under another key: it does not decrypt as a database password.
		assertNotEquals("s3cret", DecryptPassword.Decrypt(org.apache.commons.codec.binary.Base64.decodeBase64(EncryptUserPassword.createPassword("s3cret"))));
	}
}
