package com.dornerel.backbox.commons;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * String helpers of the server: null checks, display dates, terminal output clean-up and the
 * space encoding that keeps a value whole when a command line is split on spaces.
 */
public class StringUtils {
	private static final String ENCODED_SPACE = "%%SPACE%%";
	private static final String DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";

	public static boolean isNull(String value) {
		return value == null;
	}

	public static boolean isNullOrEmpty(String value) {
		return value == null || value.isEmpty();
	}

	public static boolean isNullOrBlank(String value) {
		return value == null || value.trim().isEmpty();
	}

	/**
	 * Drops control characters other than tab, carriage return and line feed. Null stays null.
	 */
	public static String filter(String value) {
		if (value == null) {
			return null;
		}
		return value.replaceAll("[\\p{Cntrl}&&[^\t\r\n]]", "");
	}

	/**
	 * Removes VT-100 escape sequences (CSI sequences, character set selections and other ESC pairs).
	 */
	public static String removeV100Chars(String value) {
		if (value == null) {
			return null;
		}
		return value.replaceAll("\u001B(\\[[0-9;?]*[ -/]*[@-~]|[()][0-9A-Za-z]|[^\\[()])", "");
	}

	/**
	 * A date for display, as dd/MM/yyyy HH:mm:ss; a timestamp is a date too. Null gives "".
	 */
	public static String formatDate(Date date) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(DATE_FORMAT).format(date);
	}

	public static byte[] hexStringToByteArray(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	public static String encodeSpaces(String value) {
		return value == null ? null : value.replace(" ", ENCODED_SPACE);
	}

	public static String decodeSpaces(String value) {
		return value == null ? null : value.replace(ENCODED_SPACE, " ");
	}

	/**
	 * Takes the first whole line (ended by a line feed) out of the buffer and returns it without its
	 * line end. Returns null while the buffer holds no whole line.
	 */
	public static String ExtractLine(StringBuffer buffer) {
		int end = buffer.indexOf("\n");
		if (end < 0) {
			return null;
		}
		String line = buffer.substring(0, end);
		buffer.delete(0, end + 1);
		return line.endsWith("\r") ? line.substring(0, line.length() - 1) : line;
	}
}
