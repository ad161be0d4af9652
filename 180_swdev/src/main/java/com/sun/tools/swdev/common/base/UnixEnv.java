/*
 * An Env preloaded with the current process environment: each native NAME=VALUE string goes
 * through putenv, which drops entries lacking '='.
 */
package com.sun.tools.swdev.common.base;

public class UnixEnv extends Env {
  public UnixEnv() {
    seed();
  }
  
  private void seed() {
    String[] table = native_environ();
    for (int tx = 0; tx < table.length; tx++) {
      String entry = table[tx];
      putenv(entry);
    }
    return;
  }
  
  private native String[] native_environ();
  
  private static native void native_init();
  
  static {
    InstallDir.loadLibrary("base");
    native_init();
  }
};
