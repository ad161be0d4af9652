/*
 * Implemented by code that wants UnixPty packet-mode activity notifications.
 */
package com.sun.tools.swdev.common.base;

public interface UnixPtyActivityListener {
  void ptyActivity(UnixPtyActivityEvent event);
}
