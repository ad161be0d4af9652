/*
 * Creates a new key store, encrypts its file-system key under KeyStore._AESKEY with zero-padded
 * AES, and prints the result as Base64.
 */
package com.dornerel.backbox.commons.crypto;

import org.apache.commons.codec.binary.Base64;

public class GenerateKey {
	
	public static void main(String arg[]) {
		
		try {
			KeyStore ks = KeyStore.GenerateKeyStore();
			Encryptor e = new Encryptor();
			System.out.println(new String(Base64.encodeBase64(
					e.encryptAES256(ks.getFileSystemEncryptionKey(), KeyStore._AESKEY))));
			
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
}
