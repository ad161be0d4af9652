/*
 * Encrypts a password given on the command line with AES-256 under the key store's database
 * authentication key, Base64-encodes it, stores it as backup.database.password in the backup
 * database properties file, and prints it.
 */
package com.dornerel.backbox;

import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;

import java.util.Properties;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.crypto.InvalidCipherTextException;

public class CreatePassword {

	public static void main(String[] args) {
		if (args.length != 1) {
			System.out.println( "Error: Usage should be java com.dornerel.backbox.CreatePassword mypassword");
			return;
		}
		String password = args[0];

		new Encryptor();

		password = createPassword(password);

		Properties configurationProperties = FileUtils.LoadPropertiesFile("/backbox/default/conf/backup.database.properties");		

		configurationProperties.setProperty("backup.database.password", password);

		FileUtils.SavePropertiesFile(configurationProperties, "/backbox/default/conf/backup.database.properties");		

		System.out.println(password);

	}

	/**
	 * The bytes come from the platform default charset, which DecryptPassword.Decrypt also uses to
	 * rebuild the string. On InvalidCipherTextException the stack trace is printed and the input
	 * is returned unchanged.
	 */
	protected static String createPassword(String pass) {
		Encryptor _encryptor = new Encryptor();
		
		try {
			pass = Base64.encodeBase64String(
							_encryptor.encryptAES256(pass.getBytes(),
							KeyStoreManager.getKeyStore().getDatabaseAuthenticationKey()));
		} catch (InvalidCipherTextException e) {
			e.printStackTrace();
		}
		return pass;

	}
}
