/*
 * Publishes version strings under "full", "jdk" and "release" as a list resource bundle.
 */
package com.sun.tools.javap.resources;

public final class version extends java.util.ListResourceBundle {
 @java.lang.Override protected final Object[][] getContents() {
  // ListResourceBundle turns these rows into its key lookup.
  return new Object[][] {
   {"full", "1.7.0-foreman_2015_04_14_09_58-b00"},
   {"jdk", "1.7.0"},
   {"release", "1.7.0-internal"},
  };
 }
}
