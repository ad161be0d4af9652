/*
 * Resource bundle whose getContents returns fixed key-value pairs mapping the keys full, jdk and
 * release to version strings.
 */
package com.sun.tools.javap.resources;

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
