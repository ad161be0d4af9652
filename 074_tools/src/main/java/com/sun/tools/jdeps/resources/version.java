/*
 * Serves version text through ListResourceBundle, which returns the string stored under the key
 * full, jdk or release.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    protected final Object[][] getContents() {
        return new Object[][] {
{"full", "11.0.32-internal+0-adhoc.pkgsrc.jdk11u-jdk-11.0.32-9-1"},
{"jdk", "11.0.32"},
{"release", "11.0.32-internal"},
        };
    }
}
