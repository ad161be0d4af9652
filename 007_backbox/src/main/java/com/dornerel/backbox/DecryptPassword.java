/*
 * Reads backup.database.password from the backup database properties file, Base64-decodes it,
 * decrypts it with AES-256 under the key store's database authentication key, and prints both
 * forms. Decrypt reverses CreatePassword.createPassword.
 */
package com.dornerel.backbox;

import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;

import java.util.Properties;

import org.apache.commons.codec.binary.Base64;

public class DecryptPassword {

	public static void main(String[] args) {
		System.out.println("start program");

		Properties configurationProperties = FileUtils.LoadPropertiesFile(
				"/backbox/default/conf/backup.database.properties" );

		try {
			byte[] password_bytes = Base64.decodeBase64(configurationProperties
					.getProperty("backup.database.password"));
			System.out.println("encrypted password is: "+configurationProperties
					.getProperty("backup.database.password"));
			String password=Decrypt(password_bytes);
			System.out.println("decrypted password is: "+password);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Any exception from the key lookup or decryption is printed and swallowed, which leaves the
	 * null result. The bytes become a string in the platform default charset.
	 */
	public static String Decrypt(byte[] encryptedPass) {
		String decryptedPass=null;
	
		Encryptor ec=new Encryptor();
		
		try {
			decryptedPass=new String( ec
					.decryptAES256(encryptedPass,
							KeyStoreManager.getKeyStore()
									.getDatabaseAuthenticationKey()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		
		return decryptedPass;
	}
}
