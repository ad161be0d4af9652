package com.dornerel.backbox.commons.crypto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class KeyStoreTest {

	@Test
	void generatedKeyStoreFileLoadsTheSameKeys() throws Exception {
		String fileName = "/backbox/default/conf/backbox.keystore.properties";
		new File(fileName).getParentFile().mkdirs();
		GenerateKeyStore.main(new String[] { fileName });

		KeyStore loaded = KeyStore.Load(fileName);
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
		assertArrayEquals(KeyStoreManager.getKeyStore().getUserAuthenticationKey(), loaded.getUserAuthenticationKey());
	}
}
