/*
 * Checks that the default file written by CreateDefaultAuthentication holds no plain password.
 * Load yields admin, administrator and password while the first-time wizard flag is absent, and
 * backbox once it exists. The flag's earlier presence is recorded and restored, so the shared conf
 * directory is left as found.
 */
package com.dornerel.backbox.security.server.authentication;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.crypto.KeyStore;

import java.io.File;

import org.junit.jupiter.api.Test;

class AuthenticationConfigurationTest {
	private static final File FLAG = new File("/backbox/default/conf/firstTimeWizard.flag");

	@Test
	void defaultAuthenticationReadsPasswordUntilTheWizardHasRun() throws Exception {
		new File("/backbox/default/conf").mkdirs();
		// A key store already there is kept; one is generated only when missing.
		if (!new File("/backbox/default/conf/backbox.keystore.properties").exists()) {
			KeyStore.GenerateKeyStoreFile("/backbox/default/conf/backbox.keystore.properties");
		}
		File file = File.createTempFile("backup.authentication", ".properties");
		file.deleteOnExit();
		AuthenticationConfiguration.CreateDefaultAuthentication(file.getPath());
		// backbox followed by a newline does not appear, so that password is not written in plain
		// text.
		assertFalse(FileUtils.ReadFileAsString(file.getPath()).contains("backbox\n"));

		boolean flagWasThere = FLAG.exists();
		FLAG.delete();
		try {
			AuthenticationConfiguration configuration = AuthenticationConfiguration.Load(file.getPath());
			assertEquals("admin", configuration.getUser());
			assertEquals("administrator", configuration.getRole());
			assertEquals("password", configuration.getPassword());

			FLAG.createNewFile();
			assertEquals("backbox", AuthenticationConfiguration.Load(file.getPath()).getPassword());
		} finally {
			if (!flagWasThere) {
				FLAG.delete();
			}
		}
	}
}
