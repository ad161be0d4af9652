/*
 * Publishes three version strings as a fixed resource bundle, looked up by key.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    protected final Object[][] getContents() {
        // ListResourceBundle reads these rows to build its lookup; each row pairs a key with its
        // value.
        return new Object[][] {
            {"release", "1.7.0-internal"},
            {"full",    "1.7.0-builder_2014_10_04_07_55-b00"},
            {"jdk",     "1.7.0"},
        };
    }

}
