/*
 * Checks that a generated key store file loads distinct 256-bit keys and survives a save and load
 * round trip. Also checks that after a key rotation the getter that takes a date returns the old
 * file-system key for earlier files and the new key for later files.
 */
package com.dornerel.backbox.commons.crypto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.Test;

class KeyStoreTest {

	@Test
	void generatedKeyStoreFileLoadsTheSameKeys() throws Exception {
		String fileName = "/backbox/default/conf/backbox.keystore.properties";
		new File(fileName).getParentFile().mkdirs();
		// the settings that other parts' tests leave are encrypted under the key store in place: it is put back below
		Path file = Paths.get(fileName);
		// Null means no store existed; the generated one is then left in place, since nothing is
		// restored.
		byte[] kept = Files.exists(file) ? Files.readAllBytes(file) : null;
		GenerateKeyStore.main(new String[] { fileName });

		KeyStore loaded = KeyStore.Load(fileName);
		// 32 bytes is the 256 bits requested from generateKey.
		assertEquals(32, loaded.getFileSystemEncryptionKey().length);
		assertFalse(Arrays.equals(loaded.getDatabaseEncryptionKey(), loaded.getDatabaseAuthenticationKey()));

		File copy = File.createTempFile("keystore", ".properties");
		copy.deleteOnExit();
		KeyStore.Save(loaded, copy.getPath());
		KeyStore again = KeyStore.Load(copy.getPath());
		assertArrayEquals(loaded.getDatabaseEncryptionKey(), again.getDatabaseEncryptionKey());
		assertArrayEquals(loaded.getDatabaseAuthenticationKey(), again.getDatabaseAuthenticationKey());
		assertArrayEquals(loaded.getUserAuthenticationKey(), again.getUserAuthenticationKey());
		assertArrayEquals(loaded.getFileSystemEncryptionKey(), again.getFileSystemEncryptionKey());
		// The manager reads the same fixed path, so its user key must match the file just
		// generated.
		assertArrayEquals(KeyStoreManager.getKeyStore().getUserAuthenticationKey(), loaded.getUserAuthenticationKey());
		if (kept != null) {
			Files.write(file, kept);
			// Reloads the manager so its cached store matches the restored file rather than the
			// keys generated above.
			KeyStoreManager.LoadKeyStore();
		}
	}

	@Test
	void filesWrittenBeforeAKeyChangeKeepTheOldKey() throws Exception {
		KeyStore keyStore = KeyStore.GenerateKeyStore();
		byte[] oldKey = keyStore.getFileSystemEncryptionKey();
		byte[] newKey = KeyStore.getEncyptor().generateKey(256);
		Date change = new Date();
		// the rotation an agent makes when the management server sends a new backup key
		keyStore.setOldFileSystemEncryptionKey(oldKey);
		keyStore.setFileSystemEncryptionKey(newKey);
		keyStore.setLastKeyChange(change);
		File file = File.createTempFile("keystore", ".properties");
		file.deleteOnExit();
		KeyStore.Save(keyStore, file.getPath());

		KeyStore loaded = KeyStore.Load(file.getPath());
		// One second before the change selects the old key, and one second after selects the new
		// one.
		assertArrayEquals(oldKey, loaded.getFileSystemEncryptionKey(new Date(change.getTime() - 1000)));
		assertArrayEquals(newKey, loaded.getFileSystemEncryptionKey(new Date(change.getTime() + 1000)));
		// a store that never changed its key has no old one
		KeyStore fresh = KeyStore.GenerateKeyStore();
		// Date 0 comes before any change, yet with no old key stored the current key is returned.
		assertArrayEquals(fresh.getFileSystemEncryptionKey(), fresh.getFileSystemEncryptionKey(new Date(0)));
	}
}
