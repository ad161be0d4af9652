/*
 * Checks that strict escaping turns apostrophes, quotes, ampersands and angle brackets into HTML
 * entities and leaves other text unchanged.
 */
package com.dornerel.backbox.server.sanitization;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class OutputSanitizationUtilsTest {

	@Test
	void strictEscapingTurnsEachMarkOfTheTextIntoOneEntity() {
		assertEquals("router&#x27;s &quot;core&quot; &amp; edge &lt;b&gt;", OutputSanitizationUtils.stripXSSStrict("router's \"core\" & edge <b>"));
	}
}
