/*
 * Command-line tool that prints the Base64 AES-256 ciphertext of its single argument under the
 * database authentication key. This is the form DatabaseConfiguration.Load decrypts from
 * backup.database.password.
 */
package com.dornerel.backbox.security.server.jdbc;

import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.crypto.InvalidCipherTextException;

public class CreatePassword {

	public static void main(String[] args) {
		if (args.length != 1) {
			System.out.println("Error: Usage should be java com.dornerel.backbox.security.server.jdbc.CreatePassword mypassword");
			return;
		}

		String password = args[0];
		Encryptor _encryptor = new Encryptor();
		
		try {
			password = Base64.encodeBase64String(_encryptor.encryptAES256(password.getBytes(), KeyStoreManager.getKeyStore().getDatabaseAuthenticationKey()));
			System.out.println(password);
		}
		catch (InvalidCipherTextException e) {
			e.printStackTrace();
		}
	}

}
