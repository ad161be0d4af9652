/*
 * Supplies three fixed version strings, keyed jdk, full and release, as a ListResourceBundle.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle
{
  private static final Object[][] contents = {
    { "jdk",
      "1.6.0" },
    { "full",
      "1.6.0-internal-jdoe_11_feb_2011_15_17-b00" },
    { "release",
      "1.6.0-internal" }
  };

  /**
   * Returns the array itself, not a copy; ListResourceBundle builds its key lookup from these
   * pairs.
   */
  @Override
  protected final Object[][] getContents()
  {
    return contents;
  }
}
