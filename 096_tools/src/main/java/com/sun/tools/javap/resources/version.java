/*
 * Resource bundle with the same three version entries, keyed full, jdk and release, as the javac
 * and javah bundles.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
  protected final Object[][] getContents() {
    return (new Object[][] { { "full", "1.7.0-builder_2015_03_17_09_05-b00" }, {
        "jdk", "1.7.0" }, { "release", "1.7.0-internal" } });
  }
}
