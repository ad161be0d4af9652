/*
 * Supplies three version strings as a resource bundle, each fetched by its key.
 */
package com.sun.tools.javac.resources;

public final class version extends java.util.ListResourceBundle {
 @java.lang.Override protected final Object[][] getContents() {
  // Each row pairs a key with its string value.
  return new Object[][] {
   {"full", "1.7.0-foreman_2015_04_14_09_58-b00"},
   {"jdk", "1.7.0"},
   {"release", "1.7.0-internal"},
  };
 }
}
