/*
 * Supplies fixed version strings to ResourceBundle lookups under three keys.
 */
package com.sun.tools.javac.resources;

public final class version extends java.util.ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
    	// Each inner pair is a key followed by its string value.
    	return new Object[][] {
			{ "full",    	"1.7.0-builduser_2017_04_20_04_57-b00" },
			{ "jdk",     	"1.7.0" },
			{ "release", 	"1.7.0-internal" },
		};
    }
}
