/*
 * Holds the same version strings as a ListResourceBundle for lookup by key.
 */
package com.sun.tools.javap.resources;

public final class version extends java.util.ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
    	// Keys must stay unique; each row maps one key to one string.
    	return new Object[][] {
			{ "full",    	"1.7.0-builduser_2017_04_20_04_57-b00" },
			{ "jdk",     	"1.7.0" },
			{ "release", 	"1.7.0-internal" },
		};
    }
}
