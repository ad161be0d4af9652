/*
 * Handle on a process by pid that sends signals through native calls. self() lazily builds the
 * handle for the current JVM.
 */
package com.sun.tools.swdev.common.base;

import java.io.IOException;

public class UnixProcess {
  static {
    InstallDir.loadLibrary("base");
    native_init();
  }
  
  public static UnixProcess self() {
    if (self == null) {
      self = new UnixProcess(native_getpid());
    }
    return self;
  }
  
  public int pid() {
    return pid;
  }
  
  public void kill(int signal) throws IOException {
    native_kill(signal);
  }
  
  public void killgrp(int signal) throws IOException {
    native_killgrp(signal);
  }
  
  /**
   * Sends signal 9, ignoring any IOException from the native kill.
   */
  public void destroy() {
    try {
      native_kill(9);
      
    } catch (IOException x) {
    }
    return;
    
  }
  
  /**
   * Queues a signal carrying an integer value.
   */
  public void sigqueue(int signo,int value) throws IOException {
    native_sigqueue(signo,value);
  }
  
  protected UnixProcess(int pid) {
    this.pid = pid;
  }
  
  private static native int native_getpid();
  private native void native_kill(int signal) throws IOException;
  private native void native_killgrp(int signal) throws IOException;
  private native void native_sigqueue(int signo,int value) throws IOException;
  private static native void native_init();
  
  private int pid;
  private static UnixProcess self;
};
