/*
 * Runs EncryptPassword's main with one sample password and asserts nothing.
 */
package com.dornerel.backbox;

import org.junit.Test;

public class EncryptPasswordTest {
		
	@Test
	public void encryptPasswordTest() {
		EncryptPassword.main( new String[] {"examplePassword"} );
	}
}
