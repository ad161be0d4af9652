/*
 * Pads or truncates values to a fixed width, filling with spaces or zeros.
 */
package com.sun.tools.swdev.glue;

public class	Fmt {

	public static String	pad(int what, int width) {
		// Concatenation with an empty string yields the decimal text, e.g. 7 at width 3 gives "
		// 7".
		return pad(new String() + what, width);
	}

	public static String	pad(byte what, int width) {
		// The byte is shown as a single character, not as its number.
		return pad(new String() + (char)what, width);
	}

	public static String	pad0(String what, int width) {
		return padwith(what, width, '0');
	}

	public static String	pad(String what, int width) {
		return padwith(what, width, ' ');
	}

	// negative width pads on the right, positive on the left
	private static String	padwith(String what, int width, char with) {
		boolean	left = false;
		if (width < 0) {
			left = true;
			width = -width;
		}
		String	sub;
		// Text longer than the width is cut to its first characters, e.g. "longerthanten" at width
		// 10 gives "longerthan". A width of 0 gives an empty string.
		if (what.length() > width) {
			sub = what.substring(0, width);
		} else {
			sub = what;
		}

		// After the cut, pad is never negative.
		int pad = width - sub.length();
		// we want a new string of length width
		StringBuffer	buf = new StringBuffer(sub);

		if (left) {
			while (pad-- > 0)
				buf.append(with);
		} else {
			while (pad-- > 0) 
				buf.insert(0, with);
		}
		return new String(buf);
	}

	static void	main(String argv[]) {
		System.out.println("'" + Fmt.pad("demo", 10) + "'");
		System.out.println("'" + Fmt.pad("demo", -10) + "'");
		System.out.println("'" + Fmt.pad("longerthanten", 10) + "'");
		System.out.println("'" + Fmt.pad((byte) 99, 3) + "'");
		System.out.println("'" + Fmt.pad((byte) 99, -3) + "'");
	}
}
// end of Fmt.java
