/*
 * Resets the administrator password to a fixed plaintext in two places: it rewrites the
 * authentication properties file through AuthenticationConfiguration, and it writes an SQL update
 * for user row 1 to a script file without running it. It prints both encrypted values to standard
 * output.
 */
package com.dornerel.backbox.security.server.authentication;

import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;

import org.apache.commons.codec.binary.Base64;

public class AuthenticationCli {

	private static void resetAdminPassword() throws Exception {
		Encryptor encryptor = new Encryptor();
		// The same plaintext is encrypted twice: the file copy uses the user authentication key,
		// the database copy the database encryption key, the one the realm reads USERS.PASSWORD with.
		String passwordFile = Base64.encodeBase64String(encryptor.encryptAES256("password".getBytes(), KeyStoreManager.getKeyStore().getUserAuthenticationKey()));
		String passwordDB = Base64.encodeBase64String(encryptor.encryptAES256("password".getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
		
		System.out.println("File password is: " + passwordFile);
		System.out.println("DB password is: " + passwordDB);
		
		// Load throws FileNotFoundException if the file is absent. main only prints that
		// exception, so nothing is saved or written in that case.
		AuthenticationConfiguration authConfig = AuthenticationConfiguration.Load("/backbox/default/conf/backup.authentication.properties");
		// The plaintext is set here because Save encrypts it itself, so passwordFile is only
		// printed and is not passed on.
		authConfig.setPassword("password");
		AuthenticationConfiguration.Save(authConfig, "/backbox/default/conf/backup.authentication.properties");
		
		String sql = "update USERS set PASSWORD = '" + passwordDB + "' where ID=1";
		FileUtils.WriteStringToFile("/tmp/reset_pass.sql",  sql,false);
	}
	

	public static void main(String[] args) {
			try {
		        resetAdminPassword();
			}
			
			catch (Exception e) {
				e.printStackTrace();
			}
	}
}
