/*
 * Read-side fifo: creates the pipe with write=false and opens input streams on its descriptor.
 */
package com.sun.tools.swdev.common.base;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UnixReadFifo extends UnixFifo {
  public UnixReadFifo() throws IOException {
    super(false);
  }
  
  /**
   * Each call wraps the same descriptor in a new FileInputStream.
   */
  public InputStream getInputStream() throws IOException {
    return new FileInputStream(fd());
  }
};
