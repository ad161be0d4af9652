/*
 * Wraps a Unix process id and sends it signals through native methods. The static initialiser
 * loads the "base" native library through InstallDir and initialises it before any method can run.
 * If Log.Base.noUnix is set, it throws instead, and the class cannot be initialised. self lazily
 * creates and caches the object for the current process.
 */
package com.sun.tools.swdev.toolscommon.base;

import java.io.IOException;

public class UnixProcess {

  public static UnixProcess self() {
    if ( self == null ) {
      self = new UnixProcess( native_getpid() );
    }
    return self;
  }

  public int pid() { return pid; }

  public void kill( int signal ) throws IOException { native_kill( signal ); }

  public void killgrp( int signal ) throws IOException { native_killgrp( signal ); }

  /**
   * Sends signal number 9, and any IOException is dropped, so a failed destroy gives no sign.
   */
  public void destroy() {
    try {
      native_kill( 9 );
    } catch ( IOException x ) {
    }
  }

  public void sigqueue( int signo, int value ) throws IOException {
    native_sigqueue( signo, value );
  }

  public UnixProcess( int pid ) { this.pid = pid; }

  static {
    if ( Log.Base.noUnix ) {
      throw new RuntimeException( "Fake failure of loading of libbase.so" );
    }
    InstallDir.loadLibrary( "base" );
    native_init();
  }

  private static native int native_getpid();
  private native void native_kill( int signal ) throws IOException;
  private native void native_killgrp( int signal ) throws IOException;
  private native void native_sigqueue( int signo, int value ) throws IOException;
  private static native void native_init();

  private int pid;
  private static UnixProcess self;
}
