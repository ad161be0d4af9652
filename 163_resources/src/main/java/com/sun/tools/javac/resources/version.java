package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/**
 * Version strings are read by the keys jdk, full and release; asking for any other key makes
 * getString throw MissingResourceException.
 */
public final class version extends ListResourceBundle {

    // This string literal represents the release version of the product.
    private static final String release = "1.6.0-internal";

    // This string literal represents the full version of the product.
    private static final String full = "1.6.0-internal-builduser_27_jul_2011_14_10-b00";

    // This string literal represents the major version of the product.
    private static final String jdk = "1.6.0";

    // The actual array of strings that define the keys to access the
    // various items of version info.
    private static final Object[][] contents = {
            {"jdk", jdk},
            {"full", full},
            {"release", release},
    };

    // Override ListResourceBundle:
    @Override
    protected final Object[][] getContents() {
        // This returns the shared static array itself, not a copy, so no caller may write into it.
        return contents;
    }

}
