/*
 * Creates, saves and loads the server's key set: four random 256-bit keys, an optional previous
 * file-system key and the time of the last key change. GenerateKeyStore fills a new instance. Save
 * wraps each non-null key with wrap and writes a properties file, and Load reads that file back
 * through unwrap, so a file written by Save loads the same keys. One shared encryptor does all key
 * generation and wrapping. The getter that takes a date chooses between the current and the
 * previous file-system key.
 */
package com.dornerel.backbox.commons.crypto;

import com.dornerel.backbox.commons.FileUtils;

import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Properties;

import org.apache.commons.codec.binary.Base64;

/**
 * The server's keys: random AES-256 keys for database values, database and user authentication and
 * the file system (backup files), kept in a properties file where each key is wrapped by AES-256
 * under _AESKEY and Base64 encoded. _AESKEY also encrypts secrets kept in the settings files.
 */
public class KeyStore {
	/**
	 * 32 ASCII bytes, the same 256-bit length as the keys it wraps.
	 */
	public static final byte[] _AESKEY = "BackBox.KeyStore.AES256.Wrapping".getBytes(StandardCharsets.US_ASCII);

	private static final int KEY_LENGTH = 256;
	private static final String DATABASE_ENCRYPTION_KEY = "keystore.database.encryption.key";
	private static final String DATABASE_AUTHENTICATION_KEY = "keystore.database.authentication.key";
	private static final String USER_AUTHENTICATION_KEY = "keystore.user.authentication.key";
	private static final String FILE_SYSTEM_ENCRYPTION_KEY = "keystore.filesystem.encryption.key";
	private static final String OLD_FILE_SYSTEM_ENCRYPTION_KEY = "keystore.filesystem.encryption.key.old";
	private static final String LAST_KEY_CHANGE = "keystore.filesystem.encryption.key.lastChange";

	private static final Encryptor _encryptor = new Encryptor();

	private byte[] databaseEncryptionKey;
	private byte[] databaseAuthenticationKey;
	private byte[] userAuthenticationKey;
	private byte[] fileSystemEncryptionKey;
	/**
	 * Null unless a key change stored the previous file-system key; Load leaves it null when the
	 * file has no such entry.
	 */
	private byte[] oldFileSystemEncryptionKey;
	private Date lastKeyChange;

	public static Encryptor getEncyptor() {
		return _encryptor;
	}

	public byte[] getDatabaseEncryptionKey() {
		return databaseEncryptionKey;
	}

	public byte[] getDatabaseAuthenticationKey() {
		return databaseAuthenticationKey;
	}

	public byte[] getUserAuthenticationKey() {
		return userAuthenticationKey;
	}

	public byte[] getFileSystemEncryptionKey() {
		return fileSystemEncryptionKey;
	}

	/**
	 * The file-system key a file ended at the given time was encrypted with: the old key for files
	 * written before the last key change, where an old key is kept.
	 */
	public byte[] getFileSystemEncryptionKey(Date fileDate) {
		// All three values must be present, otherwise the current key is returned. With a change
		// at time T, a file dated one second before T gets the old key. A file dated one second
		// after T, or exactly T, gets the current key, because before is strict.
		if (oldFileSystemEncryptionKey != null && lastKeyChange != null && fileDate != null && fileDate.before(lastKeyChange)) {
			return oldFileSystemEncryptionKey;
		}
		return fileSystemEncryptionKey;
	}

	public void setFileSystemEncryptionKey(byte[] fileSystemEncryptionKey) {
		this.fileSystemEncryptionKey = fileSystemEncryptionKey;
	}

	public void setOldFileSystemEncryptionKey(byte[] oldFileSystemEncryptionKey) {
		this.oldFileSystemEncryptionKey = oldFileSystemEncryptionKey;
	}

	public void setLastKeyChange(Date lastKeyChange) {
		this.lastKeyChange = lastKeyChange;
	}

	/**
	 * A key store with four new random keys.
	 */
	public static KeyStore GenerateKeyStore() {
		KeyStore keyStore = new KeyStore();
		keyStore.databaseEncryptionKey = _encryptor.generateKey(KEY_LENGTH);
		keyStore.databaseAuthenticationKey = _encryptor.generateKey(KEY_LENGTH);
		keyStore.userAuthenticationKey = _encryptor.generateKey(KEY_LENGTH);
		keyStore.fileSystemEncryptionKey = _encryptor.generateKey(KEY_LENGTH);
		// A new store counts as changed now, but with no old key the getter that takes a date
		// still returns the current key for any date.
		keyStore.lastKeyChange = new Date();
		return keyStore;
	}

	public static void GenerateKeyStoreFile(String fileName) throws Exception {
		Save(GenerateKeyStore(), fileName);
	}

	/**
	 * Synchronized on the class, like Save, so within this JVM a load never runs while another
	 * thread is saving.
	 */
	public static synchronized KeyStore Load(String fileName) throws Exception {
		if (!FileUtils.isFileExists(fileName)) {
			throw new FileNotFoundException("Key store file not found " + fileName);
		}
		Properties properties = FileUtils.LoadPropertiesFile(fileName);
		KeyStore keyStore = new KeyStore();
		keyStore.databaseEncryptionKey = unwrap(properties.getProperty(DATABASE_ENCRYPTION_KEY));
		keyStore.databaseAuthenticationKey = unwrap(properties.getProperty(DATABASE_AUTHENTICATION_KEY));
		keyStore.userAuthenticationKey = unwrap(properties.getProperty(USER_AUTHENTICATION_KEY));
		keyStore.fileSystemEncryptionKey = unwrap(properties.getProperty(FILE_SYSTEM_ENCRYPTION_KEY));
		keyStore.oldFileSystemEncryptionKey = unwrap(properties.getProperty(OLD_FILE_SYSTEM_ENCRYPTION_KEY));
		String lastKeyChange = properties.getProperty(LAST_KEY_CHANGE);
		// Stored as milliseconds since the epoch, the form Save writes with getTime.
		keyStore.lastKeyChange = lastKeyChange == null ? null : new Date(Long.parseLong(lastKeyChange));
		return keyStore;
	}

	public static synchronized void Save(KeyStore keyStore, String fileName) throws Exception {
		Properties properties = new Properties();
		wrap(properties, DATABASE_ENCRYPTION_KEY, keyStore.databaseEncryptionKey);
		wrap(properties, DATABASE_AUTHENTICATION_KEY, keyStore.databaseAuthenticationKey);
		wrap(properties, USER_AUTHENTICATION_KEY, keyStore.userAuthenticationKey);
		wrap(properties, FILE_SYSTEM_ENCRYPTION_KEY, keyStore.fileSystemEncryptionKey);
		// wrap skips a null key, so a store without an old key writes no such entry and loads back
		// with null.
		wrap(properties, OLD_FILE_SYSTEM_ENCRYPTION_KEY, keyStore.oldFileSystemEncryptionKey);
		if (keyStore.lastKeyChange != null) {
			properties.setProperty(LAST_KEY_CHANGE, String.valueOf(keyStore.lastKeyChange.getTime()));
		}
		FileUtils.SavePropertiesFile(properties, fileName);
	}

	/**
	 * Encrypts the raw key under _AESKEY and Base64 encodes it so it fits in a properties value.
	 */
	private static void wrap(Properties properties, String name, byte[] key) throws Exception {
		if (key != null) {
			properties.setProperty(name, Base64.encodeBase64String(_encryptor.encryptAES256(key, _AESKEY)));
		}
	}

	private static byte[] unwrap(String value) throws Exception {
		// A missing entry yields null instead of an error.
		return value == null ? null : _encryptor.decryptAES256(Base64.decodeBase64(value), _AESKEY);
	}
}
