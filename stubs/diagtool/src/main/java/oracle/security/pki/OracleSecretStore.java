// Stand-in for the wallet library's secret store: secrets as secret-key entries of the wallet's
// PKCS12 key store.
package oracle.security.pki;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.spec.SecretKeySpec;

public class OracleSecretStore {

	final KeyStore store;
	private final KeyStore.PasswordProtection protection;

	OracleSecretStore(KeyStore store, char[] password) {
		this.store = store;
		protection = new KeyStore.PasswordProtection(password);
	}

	public boolean containsAlias(String alias) throws Exception {
		return store.containsAlias(alias);
	}

	public char[] getSecret(String alias) throws Exception {
		KeyStore.SecretKeyEntry entry = (KeyStore.SecretKeyEntry) store.getEntry(alias, protection);
		CharBuffer chars = StandardCharsets.UTF_8.decode(ByteBuffer.wrap(entry.getSecretKey().getEncoded()));
		char[] secret = new char[chars.remaining()];
		chars.get(secret);
		return secret;
	}

	public void setSecret(String alias, char[] secret) throws Exception {
		ByteBuffer bytes = StandardCharsets.UTF_8.encode(CharBuffer.wrap(secret));
		byte[] encoded = new byte[bytes.remaining()];
		bytes.get(encoded);
		store.setEntry(alias, new KeyStore.SecretKeyEntry(new SecretKeySpec(encoded, "AES")), protection);
	}

	public void deleteSecret(String alias) throws Exception {
		store.deleteEntry(alias);
	}
}
