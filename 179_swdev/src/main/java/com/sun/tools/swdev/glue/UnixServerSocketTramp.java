/*
 * Adapts UnixServerSocket to GenericServerSocket by passing close and non_blocking straight
 * through, and wraps each accepted connection in a UnixSocketTramp.
 */
package com.sun.tools.swdev.glue;

import com.sun.tools.swdev.toolscommon.base.EWOULDBLOCKException;
import com.sun.tools.swdev.toolscommon.base.UnixServerSocket;

import java.io.IOException;

//---------------------------------------------------------------------

class UnixServerSocketTramp implements GenericServerSocket {

  //---------------------------------------------------------------------
  // CODE

  public UnixServerSocketTramp(String file) throws IOException { // SERVER
    impl = new UnixServerSocket(file);
  }

  public void close() throws IOException {          // OV
    impl.close();
  }

  public void non_blocking(boolean v) {             // OV
    impl.non_blocking(v);
  }

  public GenericSocket accept() throws IOException, EWOULDBLOCKException { // OV
    // Each accepted connection is returned as a GenericSocket, so callers never see the Unix
    // socket type.
    return new UnixSocketTramp(impl.accept());
  }


  //---------------------------------------------------------------------
  // DATA

  private UnixServerSocket impl;

}
