/*
 * Wraps an InputStream so that a thread can block in waitForInput() until data arrives. The one
 * byte that call reads is held in waitbuf and returned by the next read. End of stream or a
 * connection error while waiting sets detected_eof, and after that every read returns -1. Both
 * read(byte[],int,int) and waitForInput() are synchronized, so they never run at once.
 */
package com.sun.tools.swdev.glue;

import java.io.IOException;
import java.io.InputStream;

//---------------------------------------------------------------------

public class WaitableInputStream extends InputStream implements Waitable {
    
  //---------------------------------------------------------------------
  // CODE

  public boolean detectedEof() {
    return detected_eof;
  }

  public WaitableInputStream(InputStream s)
  {
    is = s;
  }

  public void close() throws IOException
  {
    is.close();
  }

  public int read() throws IOException      // OV
  {
    byte[] bbuf = new byte[1];
    // Goes through the array read so that a byte held in waitbuf is returned; & 0xff maps the
    // signed byte to 0..255.
    if (read(bbuf) == -1) {
      return -1;
    } else {
      return bbuf[0] & 0xff;
    }
  }

  public int read(byte[] bbuf) throws IOException // OV
  {
    return read(bbuf, 0, bbuf.length);
  }

  public synchronized int read(byte[] bbuf, int off, int len) throws IOException // OV
  {
    if (detected_eof) {
      if(Log.Glue.rcv) Log.printf("WIS.read() EOF on %s\n", Thread.currentThread().getName());
      return -1;
    }

    // ----- hand out the byte already consumed by waitForInput()
    if (waitbuf_full) {
      waitbuf_full = false;
      // Only the held byte is returned, even when len is larger; the next call reads from the
      // stream directly.
      bbuf[off] = waitbuf[0];
      // setCancel() must have been called before a byte can be held, because handing that byte out
      // calls cancel.cancel().
      cancel.cancel();
      if(Log.Glue.rcv) Log.printf("WIS.read() %d[%d] waitbuf on %s\n", off, len, Thread.currentThread().getName());
      return 1;
    }

    if(Log.Glue.rcv) Log.printf("WIS.read() %d[%d] direct on %s\n", off, len, Thread.currentThread().getName());
    return is.read(bbuf, off, len);
  }

  // Blocks until one byte is available and keeps it in waitbuf for the
  // next read(); EOF and connection errors are reported as input.
  public synchronized boolean waitForInput()
  {
    if (waitbuf_full) return true;
     
    try {
      int s = is.read(waitbuf, 0, 1);
      if (Log.Glue.rcv) Log.println("WIS.waitForInput(): normal return " + s);
      // A read of zero bytes is treated as end of stream too.
      if (s == -1 || s == 0) {
        detected_eof = true;
        return true;
      }
    } catch (java.io.IOException x) {

      // ---------- expected ways for a connection to go away

      String ECONNRESET = "Connection reset by peer";
      String EBADF = "Bad file number";
      String EBADF2 = "Bad file descriptor";
      String closed = "Socket closed";
      if (!ECONNRESET.equals(x.getMessage()) && 
          !EBADF.equals(x.getMessage()) && 
          !EBADF2.equals(x.getMessage()) && 
          !closed.equals(x.getMessage())) {
        GErr.warn("waitForInput():\n IOException -- Not ECONNRESET|EBADF|closed but " + x);
      }
          
      detected_eof = true;
      return true;

    } catch (Exception x) {
      // Any other exception returns false without marking end of stream.
      return false;
    }
    
    waitbuf_full = true;
    return true;
  }

  public void setCancel(Cancel c)
  {
    cancel = c;
  }

  //---------------------------------------------------------------------
  // DATA

  private InputStream is;

  private Cancel cancel = null;
  private byte[] waitbuf = new byte[1];
  private boolean waitbuf_full = false;
  private boolean detected_eof = false;

}
