/*
 * Supplies fixed release, full build and platform version strings as a resource bundle looked up
 * by key.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    protected final Object[][] getContents() {
        return contents;
    }
    /**
     * Key and value pairs that getContents hands to ListResourceBundle.
     */
    private static final Object[][] contents = {
	{"release","1.6.0-internal"},
	{"full","1.6.0-internal-builduser_14_jul_2011_08_16-b00"},
	{"jdk", "1.6.0"},
    };
}
