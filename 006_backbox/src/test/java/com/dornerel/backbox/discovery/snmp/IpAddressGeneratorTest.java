/*
 * Checks how IpAddressGenerator splits a range into numbered lists and which ranges it refuses.
 */
package com.dornerel.backbox.discovery.snmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

class IpAddressGeneratorTest {

	@Test
	void rangeIsSplitIntoListsOfTenAcrossOctets() {
		HashMap<Integer, List<String>> lists = new IpAddressGenerator().generateHostsInRange("10.0.0.250", "10.0.1.18");
		assertEquals(3, lists.size());
		assertEquals(10, lists.get(1).size());
		assertEquals("10.0.0.250", lists.get(1).get(0));
		// The tenth address is the fourth after the rollover: 0, 1, 2, 3.
		assertEquals("10.0.1.3", lists.get(1).get(9));
		assertEquals(5, lists.get(3).size());
		assertEquals("10.0.1.18", lists.get(3).get(4));
	}

	@Test
	void badRangesAreRefused() {
		assertThrows(IllegalArgumentException.class, () -> new IpAddressGenerator().generateHostsInRange("10.0.0.9", "10.0.0.1"));
		assertThrows(IllegalArgumentException.class, () -> new IpAddressGenerator().generateHostsInRange("10.0.0.1", "10.0.0.300"));
	}
}
