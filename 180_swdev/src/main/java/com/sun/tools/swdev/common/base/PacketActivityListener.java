/*
 * Callback that PacketInputStream's activity hook invokes; UnixPty implements it.
 */
package com.sun.tools.swdev.common.base;

interface PacketActivityListener {
  void packetActivity();
}
