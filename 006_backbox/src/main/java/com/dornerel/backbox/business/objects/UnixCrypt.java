package com.dornerel.backbox.business.objects;

/**
 * The Unix crypt(3) hash of an operating-system user's password, as useradd -p takes it.
 */
public class UnixCrypt {

	public static String crypt(String password, String salt) {
		return org.apache.commons.codec.digest.Crypt.crypt(password, salt != null && salt.startsWith("$") ? salt : null);
	}
}
