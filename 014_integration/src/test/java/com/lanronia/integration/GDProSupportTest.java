/*
 * Tests the engine support singleton. A login without a licence throws, marks support unlicensed,
 * stays disconnected and leaves neither queue thread running. Texts come from the bundle with
 * their arguments filled in, and a missing key comes back wrapped in double exclamation marks.
 * Turning round trip off and on decides which source events the product's round-trip controller
 * keeps.
 */
package com.lanronia.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanronia.uml.ui.products.ad.applicationcore.IADProduct;
import com.lanronia.uml.ui.support.applicationmanager.RoundTripController;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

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

	@Test
	void roundTripTurnsOffAndOnAgain() throws Exception
	{
		// Behind the licence check: the product that the login would make.
		RoundTripController roundTrip = new RoundTripController();
		// The private product field is set by reflection to a proxy whose getRoundTripController
		// returns the test's controller and whose other methods return null; the finally block
		// clears it so later tests see no product.
		Field product = GDProSupport.class.getDeclaredField("mProduct");
		product.setAccessible(true);
		product.set(GDProSupport.getGDProSupport(), Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { IADProduct.class }, (p, m, a) -> m.getName().equals("getRoundTripController") ? roundTrip : null));
		try
		{
			GDProSupport.setRoundTripEnabled(false);
			roundTrip.handleSourceEvent("off");
			GDProSupport.setRoundTripEnabled(true);
			roundTrip.handleSourceEvent("live");
			// Only the event sent after round trip is enabled again is expected to be kept.
			assertEquals(List.of("live"), roundTrip.getSourceEvents());
		}
		finally
		{
			product.set(GDProSupport.getGDProSupport(), null);
		}
	}
}
