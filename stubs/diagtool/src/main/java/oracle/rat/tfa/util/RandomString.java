// Stand-in for the diagnostics tool's random string maker, over SecureRandom.
package oracle.rat.tfa.util;

import java.security.SecureRandom;

public class RandomString {

	private static final String symbols = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	private final SecureRandom random = new SecureRandom();
	private final char[] buf;

	public RandomString(int length) {
		buf = new char[length];
	}

	public String nextString() {
		for (int i = 0; i < buf.length; i++)
			buf[i] = symbols.charAt(random.nextInt(symbols.length()));
		return new String(buf);
	}
}
