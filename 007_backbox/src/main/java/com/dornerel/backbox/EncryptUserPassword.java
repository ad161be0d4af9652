package com.dornerel.backbox;

import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.crypto.InvalidCipherTextException;

/**
 * Encryption class for user password that is stored
 * in encrypted format.
 *  
 * If using command line, use the following
 * syntax for ease of use.
 * 
 * RECOMMENDED: use only on a secured computer
 * and not on any host or test linux server.
 * 
 * mvn exec:java -Dexec.mainClass="com.dornerel.backbox.EncryptUserPassword" -Dexec.args="mypassword" -Dmaven.test.skip=true -q 
 * 
 *
 */

public class EncryptUserPassword {

	/**
	 * Prints the encrypted form of the single argument. No file is written.
	 */
	public static void main(String[] args) {
		if (args.length != 1) {
			System.out.println( "Error: Usage should be java com.dornerel.backbox.EncryptUserPassword <mypassword>");
			return;
		}
		String password = args[0];
		
		password = createPassword(password);
		System.out.println(password);
	}

	protected static String createPassword(String pass) {

		// use encryption key from key store
		Encryptor _encryptor = new Encryptor();
		
		try {
			
			// Unlike EncryptPassword, this uses the database encryption key. Decrypting needs that
			// key, not the authentication key DecryptPassword uses. On InvalidCipherTextException
			// the plain input is returned unchanged.
			pass = Base64.encodeBase64String(
							_encryptor.encryptAES256(pass.getBytes(),
							KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));

		} catch (InvalidCipherTextException e) {
			e.printStackTrace();
		}
		return pass;

	}
}
