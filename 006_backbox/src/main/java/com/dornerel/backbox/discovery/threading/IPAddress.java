/*
 * Holds an IPv4 address as an unsigned 32-bit value in a long, so ordering, stepping and printing
 * are plain arithmetic.
 */
package com.dornerel.backbox.discovery.threading;

/**
 * An IPv4 address as a number, for walking the addresses of a range in order.
 */
public class IPAddress {

	private final long value;

	/**
	 * Parses dotted text such as 10.0.0.1; anything else throws IllegalArgumentException.
	 */
	public IPAddress(String address) {
		// The -1 limit keeps trailing empty parts, so text such as 10.0.0.1. gives five parts and
		// is refused; null gives none.
		String[] parts = address == null ? new String[0] : address.trim().split("\\.", -1);
		if (parts.length != 4) {
			throw new IllegalArgumentException("Invalid IP address " + address);
		}
		long result = 0;
		for (String part : parts) {
			int octet;
			try {
				octet = Integer.parseInt(part);
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException("Invalid IP address " + address);
			}
			// The digit pattern refuses what parseInt would take, such as +1, and parts longer
			// than three digits such as 0010.
			if (octet < 0 || octet > 255 || !part.matches("\\d{1,3}")) {
				throw new IllegalArgumentException("Invalid IP address " + address);
			}
			result = (result << 8) | octet;
		}
		this.value = result;
	}

	private IPAddress(long value) {
		this.value = value;
	}

	public long getValue() {
		return value;
	}

	/**
	 * The following address; after 255.255.255.255 it wraps to 0.0.0.0.
	 */
	public IPAddress next() {
		return new IPAddress((value + 1) & 0xFFFFFFFFL);
	}

	public boolean greaterThan(IPAddress other) {
		return value > other.value;
	}

	public boolean smallerThan(IPAddress other) {
		return value < other.value;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof IPAddress && ((IPAddress) other).value == value;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(value);
	}

	@Override
	public String toString() {
		// Reverses the parse, taking each octet from its own byte of the value.
		return ((value >> 24) & 0xFF) + "." + ((value >> 16) & 0xFF) + "." + ((value >> 8) & 0xFF) + "." + (value & 0xFF);
	}
}
