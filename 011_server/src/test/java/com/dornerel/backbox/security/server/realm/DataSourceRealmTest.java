/*
 * Runs AuthenticationCli with no arguments, which writes /tmp/reset_pass.sql, and applies that
 * script to a USERS table in an in-memory H2 database. It then checks that DataSourceRealm reads
 * the operator's credential as password. The authentication properties in the shared conf
 * directory are created if absent; afterwards they are deleted or rewritten with their earlier
 * bytes.
 */
package com.dornerel.backbox.security.server.realm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.crypto.KeyStore;
import com.dornerel.backbox.security.server.authentication.AuthenticationCli;
import com.dornerel.backbox.security.server.authentication.AuthenticationConfiguration;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.jupiter.api.Test;

class DataSourceRealmTest {
	private static final File CONF = new File("/backbox/default/conf/backup.authentication.properties");

	@Test
	void userRowHoldingTheCliResetPasswordReadsAsPassword() throws Exception {
		new File("/backbox/default/conf").mkdirs();
		if (!new File("/backbox/default/conf/backbox.keystore.properties").exists()) {
			KeyStore.GenerateKeyStoreFile("/backbox/default/conf/backbox.keystore.properties");
		}
		byte[] before = CONF.exists() ? Files.readAllBytes(CONF.toPath()) : null;
		if (before == null) {
			AuthenticationConfiguration.CreateDefaultAuthentication(CONF.getPath());
		}
		// Removing an old script makes sure the file read below comes from this run.
		new File("/tmp/reset_pass.sql").delete();
		// The in-memory database lives only while this connection is open, so everything happens
		// inside this try.
		try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:resetPassword")) {
			AuthenticationCli.main(new String[0]);
			connection.createStatement().execute("CREATE TABLE USERS (ID INT, USER_NAME VARCHAR(255), PASSWORD VARCHAR(255))");
			connection.createStatement().execute("INSERT INTO USERS VALUES (1, 'operator', NULL)");
			// The script runs only after the operator row, with its NULL credential, exists.
			connection.createStatement().execute(FileUtils.ReadFileAsString("/tmp/reset_pass.sql"));

			DataSourceRealm realm = new DataSourceRealm();
			realm.setUserTable("USERS");
			realm.setUserNameCol("USER_NAME");
			realm.setUserCredCol("PASSWORD");
			assertEquals("password", realm.getPassword(connection, "operator"));
		} finally {
			if (before == null) {
				CONF.delete();
			} else {
				Files.write(CONF.toPath(), before);
			}
		}
	}
}
