/*
 * Supplies three version strings as a resource bundle, each looked up by its key.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

	@Override
	protected final Object[][] getContents() {
		// Each inner pair is key, then string value.
		return new Object[][] { { "full", "1.7.0-builder_2016_07_19_11_35-b00" }, { "jdk", "1.7.0" },
				{ "release", "1.7.0-internal" } };
	}

}
