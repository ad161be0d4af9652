package com.dornerel.backbox.business.security;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * White lists for the values the server takes from users before they reach SQL or shell commands.
 * Text validators let a null or empty value pass (the fields they check are optional); each
 * allows letters, digits and spaces plus the characters its name gives, and never control
 * characters such as line breaks. The address validators need a value.
 */
public class Validation {

	/** Punctuation allowed in free text: all printable ASCII punctuation except ' and \. */
	private static final String SPECIAL = "!\"#$%&()*+,\\-./:;<=>?@\\[\\]^_`{|}~";

	private static final Pattern TEXT_ONLY = Pattern.compile("[\\p{L} ]*");
	private static final Pattern TEXT = Pattern.compile("[\\p{L}\\p{Nd} _.@-]*");
	private static final Pattern TEXT_WITHOUT_APOS = Pattern.compile("[\\p{L}\\p{Nd} " + SPECIAL + "]*");
	private static final Pattern TEXT_WITH_ALL_SPECIAL = Pattern.compile("[\\p{L}\\p{Nd} '" + SPECIAL + "]*");
	private static final Pattern TEXT_WITH_ALL_SPECIAL_AND_BACKSLASH = Pattern.compile("[\\p{L}\\p{Nd} '\\\\" + SPECIAL + "]*");
	private static final Pattern IP = Pattern.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
	private static final Pattern IP6_CHARACTERS = Pattern.compile("[0-9a-fA-F:.]*:[0-9a-fA-F:.]*");

	private static boolean matches(Pattern pattern, String value) {
		return value == null || pattern.matcher(value).matches();
	}

	/** Letters and spaces. */
	public static boolean TextOnlyValidator(String value) {
		return matches(TEXT_ONLY, value);
	}

	/** Letters, digits, spaces and _ . @ - (names such as user names and types). */
	public static boolean TextValidator(String value) {
		return matches(TEXT, value);
	}

	/** Any printable text but the apostrophe and the backslash. */
	public static boolean TextValidatorWithoutApos(String value) {
		return matches(TEXT_WITHOUT_APOS, value);
	}

	/** Any printable text but the backslash. */
	public static boolean TextWithAllSpatialCharactersValidator(String value) {
		return matches(TEXT_WITH_ALL_SPECIAL, value);
	}

	/** Any printable text. */
	public static boolean TextWithAllSpatialCharactersAndAllowBackslashValidator(String value) {
		return matches(TEXT_WITH_ALL_SPECIAL_AND_BACKSLASH, value);
	}

	/** A number is a number; kept for the fields that were once text. */
	public static boolean NumbersOnlyValidator(int value) {
		return true;
	}

	public static boolean NumbersOnlyValidator(Integer value) {
		return true;
	}

	public static boolean NumbersOnlyValidator(boolean value) {
		return true;
	}

	public static boolean DateOnlyValidator(Date value) {
		return true;
	}

	/** An IPv4 address in dotted form, such as 192.168.0.1 or the mask 255.255.255.0. */
	public static boolean IpValidator(String value) {
		return value != null && IP.matcher(value).matches();
	}

	/** An IPv6 address, such as fe80::1. */
	public static boolean Ip6Validator(String value) {
		if (value == null || !IP6_CHARACTERS.matcher(value).matches()) {
			return false;
		}
		try {
			return InetAddress.getByName(value) instanceof Inet6Address;
		} catch (Exception e) {
			return false;
		}
	}
}
