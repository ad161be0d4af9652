/*
 * Checks the static validators of Validation on accepted and refused samples, including text with
 * shell and SQL characters appended.
 */
package com.dornerel.backbox.business.security;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ValidationTest {

	@Test
	void addressesMustBeDottedQuadsOrIpv6() {
		assertTrue(Validation.IpValidator("192.168.0.254"));
		assertTrue(Validation.IpValidator("255.255.255.0"));
		assertFalse(Validation.IpValidator("256.1.1.1"));
		assertFalse(Validation.IpValidator("10.0.0"));
		// A valid address followed by a command separator must fail, so the whole string has to
		// match.
		assertFalse(Validation.IpValidator("10.0.0.1;reboot"));
		// Unlike the text checks below, the IP check refuses null.
		assertFalse(Validation.IpValidator(null));
		assertTrue(Validation.Ip6Validator("fe80::1"));
		assertFalse(Validation.Ip6Validator("10.0.0.1"));
		assertFalse(Validation.Ip6Validator("fe80::1 || id"));
	}

	@Test
	void textKeepsToItsWhiteList() {
		assertTrue(Validation.TextValidatorWithoutApos("p@ss$w0rd!"));
		assertFalse(Validation.TextValidatorWithoutApos("x' OR '1'='1"));
		assertTrue(Validation.TextWithAllSpatialCharactersValidator("router's #"));
		// This pair differs in the backslash: it is refused here and accepted by the next
		// validator.
		assertFalse(Validation.TextWithAllSpatialCharactersValidator("a\\b"));
		assertTrue(Validation.TextWithAllSpatialCharactersAndAllowBackslashValidator("DOMAIN\\user"));
		assertFalse(Validation.TextWithAllSpatialCharactersAndAllowBackslashValidator("line\nbreak"));
		assertTrue(Validation.TextValidator("admin_2.backup"));
		assertFalse(Validation.TextValidator("admin;rm"));
		// Text-only refuses digits.
		assertFalse(Validation.TextOnlyValidator("local1"));
		// optional fields may be left empty
		assertTrue(Validation.TextValidatorWithoutApos(null));
		assertTrue(Validation.TextOnlyValidator(""));
	}
}
