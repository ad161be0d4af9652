/*
 * Named pipe created natively under /tmp, to be passed to a spawned child. The constructor flag
 * opens it for reading or writing.
 */
package com.sun.tools.swdev.common.base;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

public class UnixFifo {
  static {
    InstallDir.loadLibrary("base");
    native_init();
  }
  
  protected UnixFifo(boolean write) throws IOException {
    synchronized (UnixFifo.class) {
      // For pid 1234 and serial 0 the name is "/tmp/fifo.1234.0"; the class lock keeps serial
      // numbers unique across threads.
      name = "/tmp/fifo."+UnixProcess.self().pid()+"."+serial++;
    }
    fd = new FileDescriptor();
    native_create(name,fd,write);
  }
  
  /**
   * Removes only the file name; the descriptor stays open.
   */
  protected void delete() throws SecurityException {
    File file = new File(name);
    file.delete();
  }
  
  public String getName() {
    return name;
  }
  
  protected FileDescriptor fd() {
    return fd;
  }
  
  private native void native_create(String name,FileDescriptor fd,boolean write) throws IOException;
  
  private static native void native_init();
  
  private String name;
  private FileDescriptor fd;
  
  private static int serial = 0;
};
