package com.lanronia.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class GDProSupportTest
{
	@Test
	void loginRefusesWithoutLicence()
	{
		GDProSupport support = GDProSupport.getGDProSupport();
		LicenseNotFoundException ex = assertThrows(LicenseNotFoundException.class, () -> support.logIn());
		assertEquals("No licence for the UML engine was found", ex.getMessage());
		assertTrue(GDProSupport.unlicensed);
		assertFalse(support.isConnected());
		assertFalse(Thread.getAllStackTraces().keySet().stream()
			.anyMatch(t -> t.getName().equals("RoundtripQueue") || t.getName().equals("DescribeMisc")));
	}

	@Test
	void textsComeFromTheBundle()
	{
		assertEquals("OK", GDProSupport.getString("labels.ok"));
		assertEquals("The UML tool is already running in process 42.",
			GDProSupport.getString("Errors.Connect.ProcessExists", new Object[] { 42 }));
		assertEquals("!!No.Such.Key!!", GDProSupport.getString("No.Such.Key"));
	}
}
