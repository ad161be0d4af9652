/*
 * Checks RoutingEntry.Validate, which returns the entry and reports a bad field through its Use
 * and Destination values.
 */
package com.dornerel.backbox.business.system.route;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RoutingEntryTest {

	private static RoutingEntry route(String destination, String genmask, String gateway) {
		RoutingEntry entry = new RoutingEntry();
		entry.setDestination(destination);
		entry.setGenmask(genmask);
		entry.setGateway(gateway);
		entry.setIface("eth0");
		return entry;
	}

	@Test
	void validateReportsTheFirstBadFieldInUseAndDestination() {
		RoutingEntry good = route("10.20.0.0", "255.255.0.0", "192.168.1.1").Validate();
		// Use stays null when every field passes.
		assertEquals(null, good.getUse());
		assertEquals("10.20.0.0", good.getDestination());

		RoutingEntry badGateway = route("10.20.0.0", "255.255.0.0", "192.168.1.1; reboot").Validate();
		assertEquals("ERROR", badGateway.getUse());
		// On failure, Use holds ERROR and the destination is replaced by the message.
		assertEquals("Gateway contains illegal characters", badGateway.getDestination());

		// an IPv6 route is added with a bare prefix length
		assertEquals(null, route("2001:db8::", "64", "fe80::1").Validate().getUse());
		// A leading slash on the prefix length is refused.
		assertEquals("ERROR", route("2001:db8::", "/64", "fe80::1").Validate().getUse());
	}
}
