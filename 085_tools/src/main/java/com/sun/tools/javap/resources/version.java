/*
 * Supplies version text as a resource bundle, where ListResourceBundle looks up each string by the
 * key release, full or jdk.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each inner row pairs a key with its string value.
        return new Object[][] {
            {"release", "11.0.29-internal"},
            {"full",    "11.0.29-internal+0-adhoc.pkgsrc.jdk11u-jdk-11.0.29-7-1"},
            {"jdk",     "11.0.29"},

        };
    }
}
