/*
 * Holds the JDBC driver class, URL, user and password that the proxy driver needs, and maps them
 * to and from a properties file. The password is stored as Base64 of AES-256 ciphertext under the
 * keystore's database authentication key, the same key CreatePassword uses, so its output can be
 * placed in the file. Load decrypts and Save encrypts, so objects carry the plaintext. Both static
 * methods are synchronized on the class.
 */
package com.dornerel.backbox.security.server.jdbc;

import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;

import java.io.FileNotFoundException;
import java.util.Properties;

import org.apache.commons.codec.binary.Base64;

public class DatabaseConfiguration {
	/**
	 * One Encryptor, created when the class loads, is shared by Load and Save.
	 */
	private static Encryptor _encryptor = new Encryptor();

	private String databaseDriverClassName = null;
	private String databaseUrl = null;
	private String databaseUser = null;
	private String databasePassword = null;

	public String getDatabaseDriverClassName() {
		return databaseDriverClassName;
	}

	public void setDatabaseDriverClassName(String databaseDriverClassName) {
		this.databaseDriverClassName = databaseDriverClassName;
	}

	public String getDatabaseUrl() {
		return databaseUrl;
	}

	public void setDatabaseUrl(String databaseUrl) {
		this.databaseUrl = databaseUrl;
	}

	public String getDatabaseUser() {
		return databaseUser;
	}

	public void setDatabaseUser(String databaseUser) {
		this.databaseUser = databaseUser;
	}

	public String getDatabasePassword() {
		return databasePassword;
	}

	public void setDatabasePassword(String databasePassword) {
		this.databasePassword = databasePassword;
	}

	/**
	 * @param configurationFile
	 *            Configuration file path name
	 * @return Returns a loaded DatabaseConfiguration object
	 * @throws Exception
	 *             Thrown if there is a problem accessing file or file does not exist
	 */

	public static synchronized DatabaseConfiguration Load(String configurationFile) throws Exception {

		// Check if file exists
		if (!FileUtils.isFileExists(configurationFile)) {
			// The check comes before reading so a missing file is reported as
			// FileNotFoundException, which DatabaseProxyDriver logs under its own message.
			throw new FileNotFoundException("Configuration file not found " + configurationFile);
		}

		// Read configuration file
		Properties configurationProperties = FileUtils.LoadPropertiesFile(configurationFile);
		DatabaseConfiguration configuration = new DatabaseConfiguration();
		configuration.setDatabaseDriverClassName(configurationProperties.getProperty("backup.database.driverClassName"));
		configuration.setDatabaseUrl(configurationProperties.getProperty("backup.database.url"));
		// Missing keys come back from Properties as null and are kept as null here.
		configuration.setDatabaseUser(configurationProperties.getProperty("backup.database.user"));

		// Decrypt password
		String password = configurationProperties.getProperty("backup.database.password");
		// An empty or missing password is kept as is without decryption. For example, a line
		// backup.database.password= loads as the empty string, and Save writes it back unchanged.
		if (password != null && password.length() > 0) {
			password = new String(_encryptor.decryptAES256(Base64.decodeBase64(password), KeyStoreManager.getKeyStore().getDatabaseAuthenticationKey()));
		}
		configuration.setDatabasePassword(password);

		return configuration;
	}

	/**
	 * Save database configuration file
	 * 
	 * @param configuration
	 *            Reference to DatabaseConfiguration object
	 * @param fileName
	 *            Configuration file path name
	 * @throws Exception
	 */

	public static synchronized void Save(DatabaseConfiguration configuration, String fileName) throws Exception {
		Properties configurationProperties = new Properties();

		configurationProperties.setProperty("backup.database.driverClassName", configuration.getDatabaseDriverClassName());
		configurationProperties.setProperty("backup.database.url", configuration.getDatabaseUrl());
		configurationProperties.setProperty("backup.database.user", configuration.getDatabaseUser());

		// Encrypt password
		String password = configuration.getDatabasePassword();
		// This is the same guard as in Load: only a non-empty password is encrypted. A null
		// password, or any null field above, makes Properties.setProperty throw
		// NullPointerException.
		if (password != null && password.length() > 0) {
			password = Base64.encodeBase64String(_encryptor.encryptAES256(password.getBytes(), KeyStoreManager.getKeyStore().getDatabaseAuthenticationKey()));
		}
		configurationProperties.setProperty("backup.database.password", password);

		FileUtils.SavePropertiesFile(configurationProperties, fileName);
	}

}
