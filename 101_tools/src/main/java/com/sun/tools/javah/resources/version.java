/*
 * Provides version strings under the keys full, jdk and release for bundle lookups.
 */
package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

	@Override
	protected final Object[][] getContents() {
		// A fresh array is built on every call.
		return new Object[][] { { "full", "1.7.0-builder_2016_07_19_11_35-b00" }, { "jdk", "1.7.0" },
				{ "release", "1.7.0-internal" } };
	}

}
