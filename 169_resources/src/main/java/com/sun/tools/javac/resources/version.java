package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/** Resource bundle holding the compiler's version strings.
 */
public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
	// Returns the shared array itself, not a copy.
	return contents;
    }

    /**
     * Each row is a key/value pair; renaming a key makes lookups of the old key throw
     * MissingResourceException.
     */
    private static final Object[][] contents = {

	// The JDK version string:
	{"jdk", "1.6.0_85"},

	// The full version string, including the build number:
	{"full", "1.6.0_85-b13" },

	// The release version string:
	{"release", "1.6.0_85" },

    };
}
