package com.dornerel.backbox.server.core.rmi;

import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

/**
 * The class <code>AgentAuthenticator</code> will authenticate the incoming requests to determine they are coming from
 * trusted sources. This class verifies the password with value thats stored
 */
public class AgentAuthenticator {

    private static final Logger logger = Logger.getLogger(AgentAuthenticator.class);

    /**
     * Constructor
     */
    public AgentAuthenticator() {
    }

    /**
     * Static method that validate incoming remote requests to Server
     *
     * @param key - {@code String}  the received authentication key value.
     * @throws SecurityException - if no shared key is found, the key does not match or the check fails
     */
    public static void authenticate(String key) throws SecurityException {

        // Every failure, including the explicit mismatch and no-key cases, is rethrown as "error
        // on authenticating user" with the original as the cause.
        try {
            String sharedKey = BackupRMIServer.getInstance().getRemoteSharedSecret();
            if (sharedKey == null) {
                throw new SecurityException("no shared key found");
            } else {

                Encryptor ec = new Encryptor();
                // The stored secret is Base64 text of AES-256 ciphertext, decrypted with the
                // database encryption key. The bytes become a String in the platform default
                // charset.
                String sharedSecret = new String(ec.decryptAES256(Base64.decodeBase64(sharedKey), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));

                // A null key never matches, because equals on a non-null string returns false for
                // null.
                if (sharedSecret.equals(key)) {
                    return;
                }else {
                    throw new SecurityException("invalid key - does not match admin password");
                }
            }
        }catch (Exception e) {
            throw new SecurityException("error on authenticating user", e);
        }


    }

}
