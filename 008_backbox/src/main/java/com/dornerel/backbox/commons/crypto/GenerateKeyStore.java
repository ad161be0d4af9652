/*
 * Passes the path given as first argument to KeyStore.GenerateKeyStoreFile and reports success;
 * without an argument it prints a usage message.
 */
package com.dornerel.backbox.commons.crypto;

public class GenerateKeyStore {
	
	public static void main(String arg[]) {
		
		if(arg == null || arg.length<1) {
			System.out.println("Must pass path as argument");
			return;
		}
		
		try {
			KeyStore.GenerateKeyStoreFile(arg[0]);
			System.out.println("Keystore successfully created at: " + arg[0]);
			 
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
}
