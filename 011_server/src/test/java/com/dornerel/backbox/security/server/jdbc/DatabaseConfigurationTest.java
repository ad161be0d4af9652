/*
 * Saves a DatabaseConfiguration for an in-memory H2 database and checks that the stored password
 * is encrypted yet loads back in plain form. It also checks that DatabaseProxyDriver opens a
 * connection from a jdbc:backbox: URL naming that properties file, and that an empty password is
 * stored as it is. The key store file in the shared conf directory is made once before all tests
 * and kept if present.
 */
package com.dornerel.backbox.security.server.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.crypto.KeyStore;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DatabaseConfigurationTest {

	@BeforeAll
	static void keyStore() throws Exception {
		new File("/backbox/default/conf").mkdirs();
		if (!new File("/backbox/default/conf/backbox.keystore.properties").exists()) {
			KeyStore.GenerateKeyStoreFile("/backbox/default/conf/backbox.keystore.properties");
		}
	}

	/**
	 * Each call writes a new temp file, so tests never share a configuration.
	 */
	private static File save(String password) throws Exception {
		File file = File.createTempFile("backup.database", ".properties");
		file.deleteOnExit();
		DatabaseConfiguration configuration = new DatabaseConfiguration();
		configuration.setDatabaseDriverClassName("org.h2.Driver");
		configuration.setDatabaseUrl("jdbc:h2:mem:backboxV3");
		configuration.setDatabaseUser("backbox");
		configuration.setDatabasePassword(password);
		DatabaseConfiguration.Save(configuration, file.getPath());
		return file;
	}

	@Test
	void savedPasswordIsEncryptedAndProxyConnectsWithIt() throws Exception {
		File file = save("s3cret");

		String stored = FileUtils.LoadPropertiesFile(file.getPath()).getProperty("backup.database.password");
		assertFalse(stored.contains("s3cret"));
		assertEquals("s3cret", DatabaseConfiguration.Load(file.getPath()).getDatabasePassword());

		// Loading the class registers the proxy driver with DriverManager, which the getDriver
		// lookup below relies on.
		Class.forName(DatabaseProxyDriver.class.getName());
		String url = "jdbc:backbox:" + file.getPath();
		Driver driver = DriverManager.getDriver(url);
		assertTrue(driver instanceof DatabaseProxyDriver);
		try (Connection connection = driver.connect(url, new Properties());
				ResultSet rs = connection.createStatement().executeQuery("SELECT CURRENT_USER()")) {
			rs.next();
			// H2 reports the user name in upper case.
			assertEquals("BACKBOX", rs.getString(1));
		}
		// The driver manager calls connect without acceptsURL, and on every driver for a URL.
		try (Connection connection = new DatabaseProxyDriver().connect(url, new Properties())) {
			assertNotNull(connection);
		}
		// JDBC expects connect to return null, not throw, for a URL the driver does not handle.
		assertNull(driver.connect("jdbc:h2:mem:backboxV3", new Properties()));
		assertFalse(new DatabaseProxyDriver().acceptsURL("jdbc:h2:mem:backboxV3"));
		// A backbox URL is refused when its properties file does not exist.
		assertFalse(new DatabaseProxyDriver().acceptsURL("jdbc:backbox:/no/such/file.properties"));
	}

	@Test
	void emptyPasswordIsStoredEmpty() throws Exception {
		File file = save("");
		assertEquals("", DatabaseConfiguration.Load(file.getPath()).getDatabasePassword());
		// The empty value is written without encryption, so the file holds an empty string too.
		assertEquals("", FileUtils.LoadPropertiesFile(file.getPath()).getProperty("backup.database.password"));
	}
}
