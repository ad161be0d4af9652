/*
 * Exposes the header tool's version strings as a ListResourceBundle so callers can fetch them by
 * key.
 */
package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    protected final Object[][] getContents() {
        // Each row is a key/value pair; getString on this bundle returns the second element for a
        // matching first element.
        return new Object[][] {
            // NOI18N
            {"jdk", "1.7.0"},
            // NOI18N
            {"full", "1.7.0-internal-builder_2011_08_15_18_38-b00"},
            // NOI18N
            {"release", "1.7.0-internal"}
        };
    }
}
