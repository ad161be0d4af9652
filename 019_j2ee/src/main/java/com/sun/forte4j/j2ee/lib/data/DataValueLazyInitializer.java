/*
 * Callback that lazyInitialize hands a flagged DataValue and its name to.
 */
package com.sun.forte4j.j2ee.lib.data;

public interface DataValueLazyInitializer extends Constants {
  void setDataValue(String name, DataValue dv);
}
