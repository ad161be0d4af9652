package com.dornerel.backbox.commons.crypto;

import org.apache.log4j.Logger;

/**
 * Holds the server's key store, read once from /backbox/default/conf/backbox.keystore.properties.
 */
public class KeyStoreManager {
	private static final Logger LOGGER = Logger.getLogger(KeyStoreManager.class);
	private static final String KEYSTORE_FILENAME = "/backbox/default/conf/backbox.keystore.properties";

	private static KeyStore keyStore = null;

	public static synchronized void LoadKeyStore() throws Exception {
		keyStore = KeyStore.Load(KEYSTORE_FILENAME);
	}

	/**
	 * Loads the key store on first use. A key store that cannot be read is logged and null is
	 * returned.
	 */
	public static synchronized KeyStore getKeyStore() {
		if (keyStore == null) {
			try {
				LoadKeyStore();
			} catch (Exception e) {
				LOGGER.error("Failed to load key store " + KEYSTORE_FILENAME, e);
			}
		}
		return keyStore;
	}
}
