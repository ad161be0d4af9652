/*
 * Callbacks keyed by name: start and end a DataValue, and ask whether any or more exist.
 */
package com.sun.forte4j.j2ee.lib.data;

public interface DataValueInitializer extends Constants {
  void startDataValue(String name, DataValue dv);
  void endDataValue(String name);
  boolean hasAnyDataValue(String name);
  boolean hasMoreDataValue(String name);
}
