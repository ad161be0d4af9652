/*
 * Resource bundle that maps the keys full, jdk and release to constant version strings, given as
 * key-value rows.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle
{
  @Override
  protected final Object[][] getContents() {

    return new Object[][] {
     { "full", "11.0.33+10" },
     { "jdk", "11.0.33" },
     { "release", "11.0.33" },
    };
  }
}
