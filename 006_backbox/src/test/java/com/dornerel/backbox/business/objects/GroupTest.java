/*
 * Checks Group.Validate on a name with an apostrophe and on a plain set of fields.
 */
package com.dornerel.backbox.business.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;

import org.junit.jupiter.api.Test;

class GroupTest {

	@Test
	void validateMarksAnApostropheInTheNameAndPassesPlainText() {
		Group bad = new Group(7, 0, "Global", "a'b", "core routers", new Date(), new Date(), 0, "");
		bad.Validate();
		// A failed check is reported by setting the ID to -100 and the name to the name of the
		// failing field.
		assertEquals(-100, bad.getID());
		assertEquals("name", bad.getGROUP_NAME());

		Group good = new Group(7, 0, "Global", "Core routers", "Site A, floor 2", new Date(), new Date(), 0, "");
		good.Validate();
		assertEquals(7, good.getID());
		assertEquals("Core routers", good.getGROUP_NAME());
	}
}
