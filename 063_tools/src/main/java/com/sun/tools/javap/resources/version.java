/*
 * Supplies a resource bundle of fixed version strings under the keys full, jdk and release, built
 * once per lookup.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
   protected final Object[][] getContents() {
      return new Object[][]{{"full", "11.0.30-internal+0-adhoc.pkgsrc.jdk11u-jdk-11.0.30-7-1"}, {"jdk", "11.0.30"}, {"release", "11.0.30-internal"}};
   }
}
