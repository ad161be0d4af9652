/*
 * Checks that createPassword output, once Base64-decoded and passed to DecryptPassword.Decrypt,
 * gives back the original text, and prints one encrypted value.
 */
package com.dornerel.backbox;

import org.apache.commons.codec.binary.Base64;
import org.junit.Assert;
import org.junit.Test;

public class CreatePasswordTest {
		
	@Test
	public void createPasswordTest(){
		try {
			byte[] password_bytes= Base64.decodeBase64(CreatePassword.createPassword("1"));
			Assert.assertEquals("1", DecryptPassword.Decrypt(password_bytes));
		} catch (Exception e) {
		e.printStackTrace();
		Assert.fail(e.toString());
		}
	}
	
	@Test
	public void createEncryptedPasswordTest(){
		// Only prints the value and asserts nothing.
		System.out.println(CreatePassword.createPassword("1"));
	}
}
