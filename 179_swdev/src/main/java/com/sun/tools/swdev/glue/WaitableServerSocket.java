/*
 * Turns GlueServerSocket into a Waitable. waitForInput() blocks in accept() and keeps the new
 * connection, and the next accept() hands it over, so a waiter can notice an incoming connection
 * without losing it. detectedEof() always returns false.
 */
package com.sun.tools.swdev.glue;

import com.sun.tools.swdev.toolscommon.base.EWOULDBLOCKException;

import java.io.IOException;

//---------------------------------------------------------------------

public class WaitableServerSocket extends GlueServerSocket implements Waitable {
  
  //---------------------------------------------------------------------
  // CODE

  public WaitableServerSocket(NetAddr na) throws IOException {
    super(na);
  }

  public boolean detectedEof() {
    return false;
  }

  public synchronized boolean waitForInput()
    //   <- True       : a connection was accepted and is kept for accept()
    //   <- False      : accepting failed
  {
    try {
      
      // A later waitForInput() overwrites this field, so accept() should be called between waits
      // to collect each held connection.
      accepted_socket = super.accept();
      return true;
      
    } catch (Exception x) {
      return false;
    }
    
  }

  public GenericSocket accept() throws EWOULDBLOCKException, IOException
  {
    GenericSocket returnSocket = null;

    // With nothing held, it accepts directly, which may block or throw EWOULDBLOCKException.
    if(accepted_socket == null) {
      accepted_socket = super.accept();
    }
    returnSocket = accepted_socket;
    // Cleared so that each held connection is handed out only once.
    accepted_socket = null;
    
    return returnSocket;
  }

  public void setCancel(Cancel c)
  {
    cancel = c;
  }
  
  //---------------------------------------------------------------------
  // DATA

  private GenericSocket accepted_socket;

  private Cancel cancel = null; 
  private byte[] waitbuf = new byte[1];
  private boolean waitbuf_full = false;
}

//---------------------------------------------------------------------
// END OF FILE
