/*
 * Resource bundle mapping the keys full, jdk and release to fixed version strings, with the same
 * entries as the javac bundle.
 */
package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
  protected final Object[][] getContents() {
    return (new Object[][] { { "full", "1.7.0-builder_2015_03_17_09_05-b00" }, {
        "jdk", "1.7.0" }, { "release", "1.7.0-internal" } });
  }
}
