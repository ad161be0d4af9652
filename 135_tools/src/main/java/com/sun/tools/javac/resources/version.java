/*
 * Supplies version strings as a list resource bundle, which ResourceBundle lookups read by the
 * keys full, release and jdk.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/** Resource bundle holding the tool's version strings.
 */
public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // The full value adds a build suffix to the release string.
        return new Object[][] {
            {"full", "1.6.0_39-b39"},
            {"release", "1.6.0_39"},
            {"jdk", "1.6.0_39"}
        };
    }
}
