/*
 * Supplies a fixed resource bundle holding three version strings.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    public version() {
    }

    protected final Object[][] getContents() {
        // Each inner pair is a key followed by its string value.
        return new Object[][]{{"full", "17.0.13-internal+0-adhoc.pkgsrc.jdk17u-jdk-17.0.13-11-1"}, {"jdk", "17.0.13"}, {"release", "17.0.13-internal"}};
    }
}
