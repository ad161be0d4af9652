/*
 * Mutable holder for one NetAddr, whose value field is read and written directly.
 */
package com.sun.tools.swdev.glue;

class NetAddrRef {
  public NetAddr value;
}
