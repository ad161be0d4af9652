// Stand-in for the diagnostics tool's string encryption: AES-GCM over javax.crypto with this
// stand-in's own key, output as Base64 of the nonce and the cipher text.
package oracle.rat.tfa.util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtil {

	private static final SecretKeySpec key = new SecretKeySpec(
			"stub-diagtool-encryption-key-256".getBytes(StandardCharsets.US_ASCII), "AES");

	public static String encrypt(String plain) throws Exception {
		byte[] nonce = new byte[12];
		new SecureRandom().nextBytes(nonce);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, nonce));
		byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(ByteBuffer.allocate(nonce.length + sealed.length).put(nonce).put(sealed).array());
	}

	public static String decrypt(String encrypted) throws Exception {
		byte[] all = Base64.getDecoder().decode(encrypted);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, all, 0, 12));
		return new String(cipher.doFinal(all, 12, all.length - 12), StandardCharsets.UTF_8);
	}
}
