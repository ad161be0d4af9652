/*
 * Supplies a resource bundle whose three keys, jdk, full and release, map to fixed version
 * strings.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        return contents;
    }
    /**
     * Each row pairs a lookup key with its value.
     */
    private static final Object[][] contents = {
    	{"jdk", "1.6.0_81"},
	{ "full", "1.6.0_81-b08" },
	{ "release", "1.6.0_81" },
    };
}
