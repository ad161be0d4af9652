/*
 * Holds the backup service's login settings (user, role, password) and maps them to and from a
 * properties file. On disk the password is kept as Base64 of AES-256 ciphertext under the
 * keystore's user authentication key. Load decrypts and Save encrypts, so a loaded object carries
 * the plaintext. All static methods except main are synchronized on the class, so loads, saves and
 * modification checks do not overlap. A static block picks the default file path by operating
 * system and creates the one shared Encryptor.
 */
package com.dornerel.backbox.security.server.authentication;

import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.commons.system.OperatingSystem;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Properties;

import org.apache.commons.codec.binary.Base64;

public class AuthenticationConfiguration {

	private static String defaultConfFile = "/backbox/default/conf/backup.authentication.properties";
	private static Encryptor _encryptor;
	static {
		if (OperatingSystem.isWindows()) {
			defaultConfFile = "C:\\backbox-v3.0\\conf\\backup.authentication.properties";
		}
		
		_encryptor = new Encryptor();
	}
	
	private String user = null;
	private String password = null;
	private String role = null;

	/**
	 * This is the file modification time the caller records through setLastModified; Load and Save
	 * leave it at 0.
	 */
	private long lastModified = 0L;

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * File.lastModified gives 0 for a missing file. With the default 0, a missing file therefore
	 * counts as unmodified and any existing file counts as modified.
	 */
	public static synchronized boolean IsModified(AuthenticationConfiguration configuration, String fileName) throws Exception {
		if (new File(fileName).lastModified() != configuration.getLastModified()) {
			return true;
		}

		return false;
	}

	/**
	 * Load configuration file
	 * 
	 * @param configurationFile
	 * @return Returns a loaded AuthenticationConfiguration object
	 * @throws Exception
	 *             Thrown if there is a problem accessing file or file does not exist
	 */


	public static synchronized AuthenticationConfiguration Load(String configurationFile) throws Exception {

		// Check if file exists
		if (!FileUtils.isFileExists(configurationFile)) {
			throw new FileNotFoundException("Configuration file not found " + configurationFile);
		}

		// Read configuration file
		Properties configurationProperties = FileUtils.LoadPropertiesFile(configurationFile);
		AuthenticationConfiguration configuration = new AuthenticationConfiguration();
		configuration.setRole(configurationProperties.getProperty("backup.authentication.role"));
		configuration.setUser(configurationProperties.getProperty("backup.authentication.user"));

		// Decrypt password
		String password = null;
		// Without the wizard flag file, the stored value is ignored and a fixed default is
		// returned. With the flag, an absent or empty value passes through as null or empty
		// without decryption.
		if(new File("/backbox/default/conf/firstTimeWizard.flag").exists()){
				password = configurationProperties.getProperty("backup.authentication.password");
				if (password != null && password.length() > 0) 
					password = new String(_encryptor.decryptAES256(Base64.decodeBase64(password), KeyStoreManager.getKeyStore().getUserAuthenticationKey()));

		}else{
				password = "password";
		}
		
		
		configuration.setPassword(password);

		return configuration;
	}

	/**
	 * Save authentication configuration file
	 * 
	 * @param configuration
	 *            Reference to AuthenticationConfiguration object
	 * @param fileName
	 *            Configuration file path name
	 * @throws Exception
	 */


	public static synchronized void Save(AuthenticationConfiguration configuration, String fileName) throws Exception {
		Properties configurationProperties = new Properties();

		configurationProperties.setProperty("backup.authentication.role", configuration.getRole());
		configurationProperties.setProperty("backup.authentication.user", configuration.getUser());
		String password = configuration.getPassword();
		// The keystore is loaded here before getKeyStore is used; Load does not call this and uses
		// getKeyStore directly.
		KeyStoreManager.LoadKeyStore();
		if (password != null && password.length() > 0) 
			password = Base64.encodeBase64String(_encryptor.encryptAES256(password.getBytes(), KeyStoreManager.getKeyStore().getUserAuthenticationKey()));
			// This line runs whether or not the if applies. An empty password is stored as is,
			// while a null one, like a null role or user above, makes Properties throw
			// NullPointerException.
			configurationProperties.setProperty("backup.authentication.password", password);

		FileUtils.SavePropertiesFile(configurationProperties, fileName);
	}


	/**
	 * Builds fixed administrator credentials and hands them to Save, which encrypts the password
	 * before writing.
	 */
	public static synchronized void CreateDefaultAuthentication(String fileName) throws Exception {
		AuthenticationConfiguration ac = new AuthenticationConfiguration();
		ac.setUser("admin");
		ac.setRole("administrator");
		ac.setPassword("backbox");

		Save(ac, fileName);
	}
	
	public static synchronized void CreateDefaultAuthentication() throws Exception {
		CreateDefaultAuthentication(defaultConfFile);
	}
	
	public static void main(String[] args) throws Exception{
		// Prints, without a trailing newline, the Base64 ciphertext of a fixed password under the
		// database encryption key. This is the same form AuthenticationCli puts into the USERS
		// update.
		String password = Base64.encodeBase64String(_encryptor.encryptAES256("backbox".getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
		System.out.print(password);
	}
	
}
