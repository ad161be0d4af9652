package com.dornerel.backbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.crypto.KeyStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class PasswordToolsTest {
	private static final String CONF = "/backbox/default/conf/";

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

		String printed = run(() -> CreatePassword.main(new String[] { "s3cret" })).trim();
		String stored = FileUtils.LoadPropertiesFile(CONF + "backup.database.properties").getProperty("backup.database.password");
		assertEquals(printed, stored);
		assertNotEquals("s3cret", stored);

		assertTrue(run(() -> DecryptPassword.main(new String[0])).contains("decrypted password is: s3cret"));
		// The user password form is under another key: it does not decrypt as a database password.
		assertNotEquals("s3cret", DecryptPassword.Decrypt(org.apache.commons.codec.binary.Base64.decodeBase64(EncryptUserPassword.createPassword("s3cret"))));
	}
}
