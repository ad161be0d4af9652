/*
 * Input stream over a pty master descriptor whose read, skip, available and close are native. Java
 * code only validates the buffer and range before handing them to read_work_native. It also holds
 * an optional listener that the private activity() method notifies. UnixPty builds one in packet
 * mode and registers itself as that listener.
 */
package com.sun.tools.swdev.common.base;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

class PacketInputStream extends InputStream {
  private static native void native_init();
  
  static {
    InstallDir.loadLibrary("base");
    native_init();
  }
  
  /**
   * A null descriptor is refused here, so fd is never null afterwards.
   */
  public PacketInputStream(FileDescriptor fd) { 
    if (fd == null) {
      throw new NullPointerException();
    }
    
    this.fd = fd;
  }
  
  public void setActivityListener(PacketActivityListener activity_listener) {
    this.activity_listener = activity_listener;
  }
  
  private void activity() {
    activity_listener.packetActivity();
  }
  
  public native int read() throws IOException;
  
  public int read(byte[] b) throws IOException {
    return read_work(b,0,b.length);
  }
  
  public int read(byte[] b,int off,int len) throws IOException {
    return read_work(b,off,len);
  }
  
  public native long skip(long n) throws IOException;
  
  public native int available() throws IOException;
  
  public native void close() throws IOException;
  
  public final FileDescriptor getFD() throws IOException {
    if (fd != null) return fd;
    throw new IOException();
  }
  
  private int read_work(byte[] b,int off,int len) throws IOException,NullPointerException {
    if (b == null) throw new NullPointerException();
    
    int datalen = b.length;
    // The off+len < 0 test catches int overflow: off=1 with len=Integer.MAX_VALUE wraps to a
    // negative sum.
    if (off < 0 || off > datalen || len < 0 || off+len > datalen || off+len < 0)
      throw new IndexOutOfBoundsException();
    
    // A zero-length request returns 0 without reaching native code.
    if (len == 0) return 0;
    
    return read_work_native(b,off,len,datalen);
  }
  
  private native int read_work_native(byte[] b,int off,int len,int datalen) throws IOException;
  
  /**
   * Closes the descriptor when the stream is collected.
   */
  protected void finalize() throws IOException {
    if (fd != null) close();
    return;
  }
  
  private FileDescriptor fd;
  private PacketActivityListener activity_listener;
};
