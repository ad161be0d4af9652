/*
 * Pseudo-terminal whose master and slave descriptors are filled by native_setup. Raw and packet
 * mode must be chosen before setup(), because the setters are ignored afterwards. The master side
 * is exposed as streams opened lazily, once. In packet mode the input is a PacketInputStream; once
 * charged, its activity hook fans one event out to the registered listeners and then disarms
 * itself.
 */
package com.sun.tools.swdev.common.base;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.ListIterator;

public class UnixPty implements PacketActivityListener {
  private static native void native_init();
  
  static {
    InstallDir.loadLibrary("base");
    native_init();
  }
  
  public UnixTty getTty() {
    // The tty exists only once the slave descriptor is valid, so before setup this returns null.
    if (tty == null && slave_fd.valid()) {
      tty = new UnixTty(slave_fd,slave_name);
    }
    return tty;
  }
  
  public void setPacketMode(boolean packet_mode) {
    if (setup) return;
    
    this.packet_mode = packet_mode;
  }
  
  public boolean isPacketMode() {
    return packet_mode;
  }
  
  public void setRaw(boolean raw) {
    if (setup) return;
    
    this.raw = raw;
  }
  
  public boolean isRaw() {
    return raw;
  }
  
  public void setup() throws IOException {
    // Repeat calls do nothing; the flag is set only after native_setup returns.
    if (setup) return;
    
    native_setup(master_fd,slave_fd,raw,packet_mode);
    setup = true;
  }
  
  public OutputStream getOutputStream() {
    open_streams();
    return output_stream;
  }
  
  public InputStream getInputStream() {
    open_streams();
    return input_stream;
  }
  
  private void open_streams() {
    // Both streams are built together on the first call, with packet_mode read at that moment.
    if (input_stream == null) {
      output_stream = new FileOutputStream(master_fd);
      if (packet_mode) {
	packet_input_stream = new PacketInputStream(master_fd);
	input_stream = packet_input_stream;
      } else {
	input_stream = new FileInputStream(master_fd);
      }
    }
    return;
  }
  
  public String getSlaveName() {
    return slave_name;
  }
  
  private native void native_setup(FileDescriptor master_fd,FileDescriptor slave_fd,boolean raw,boolean packet_mode);
  
  private FileDescriptor master_fd = new FileDescriptor();
  private String slave_name;
  private FileDescriptor slave_fd = new FileDescriptor();
  private UnixTty tty;
  
  private boolean setup;
  private OutputStream output_stream;
  private InputStream input_stream;
  private PacketInputStream packet_input_stream;
  private boolean packet_mode;
  private boolean raw;
  
  public void addActivityListener(UnixPtyActivityListener listener) {
    // Listeners are accepted or removed only while packet mode is on.
    if (!packet_mode) return;
    activity_listeners.add(listener);
  }
  
  public void removeActivityListener(UnixPtyActivityListener listener) {
    if (!packet_mode) return;
    activity_listeners.remove(listener);
    return;
  }
  
  public void chargeActivityDetector() {
    // Does nothing until the input stream has been opened in packet mode. It must be called again
    // after each firing, because firing disarms the detector.
    if (packet_input_stream == null) return;
    
    packet_input_stream.setActivityListener(this);
    return;
  }
  
  public void packetActivity() {
    fireActivityEvent();
    return;
  }
  
  protected void fireActivityEvent() {
    /*
     * dissarm the detector from future activity while we fire it...
     */
    packet_input_stream.setActivityListener(null);
    
    ListIterator iter = activity_listeners.listIterator();
    // One event object is shared by all listeners, which are called in registration order. The
    // list iterator is fail-fast, so ptyActivity must not add or remove listeners.
    UnixPtyActivityEvent event = new UnixPtyActivityEvent();
    while (iter.hasNext()) {
      UnixPtyActivityListener l = (UnixPtyActivityListener)iter.next();
      l.ptyActivity(event);
    }
  }
  
  private LinkedList activity_listeners = new LinkedList();
};
