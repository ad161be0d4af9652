/*
 * Runs EncryptUserPassword's main with one sample password and asserts nothing.
 */
package com.dornerel.backbox;

import org.junit.Test;

public class EncryptUserPasswordTest {
		
	@Test
	public void encryptPasswordTest() {
		EncryptUserPassword.main( new String[] {"examplePassword"} );
	}
}
