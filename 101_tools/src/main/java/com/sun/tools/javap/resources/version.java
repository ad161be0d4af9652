/*
 * Exposes fixed version text through a resource bundle, keyed by full, jdk and release.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

	@Override
	protected final Object[][] getContents() {
		// Keys must be unique within these pairs.
		return new Object[][] { { "full", "1.7.0-builder_2016_07_19_11_35-b00" }, { "jdk", "1.7.0" },
				{ "release", "1.7.0-internal" } };
	}

}
