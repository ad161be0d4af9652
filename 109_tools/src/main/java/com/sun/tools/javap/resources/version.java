/*
 * Holds version text as a ListResourceBundle, so callers get each string by looking up full, jdk
 * or release.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
  /**
   * Overrides ListResourceBundle.
   */
  @Override
  protected final Object[][] getContents() {
    // Rows are key-value pairs; a lookup for any other key falls through to a parent bundle, if
    // one is set.
    return new Object[][]{
              {"full", "1.7.0-builduser_2014_12_17_14_28-b00"},
              {"jdk", "1.7.0"},
              {"release", "1.7.0-internal"}
    };
  }
}
