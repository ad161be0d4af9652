/*
 * Called on a monitor thread after a UnixChildProcess ends.
 */
package com.sun.tools.swdev.common.base;

public interface UnixExitListener {
  void childExited(UnixChildProcess p);
}
