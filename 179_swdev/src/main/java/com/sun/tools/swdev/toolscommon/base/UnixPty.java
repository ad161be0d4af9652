/*
 * Wraps a pseudo-terminal as a master and a slave file descriptor. setup passes both descriptors,
 * together with the raw and packet-mode flags, to native code once. Setters for those flags are
 * ignored after that. Master-side streams are created lazily: in packet mode, input goes through a
 * PacketInputStream that can report activity back to this object. After chargeActivityDetector
 * arms it, the next activity notifies every registered UnixPtyActivityListener and disarms it
 * again.
 */
package com.sun.tools.swdev.toolscommon.base;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.ListIterator;

public class UnixPty implements PacketActivityListener {

  static {
    InstallDir.loadLibrary( "base" );
    native_init();
  }

  private native void native_setup( FileDescriptor master, FileDescriptor slave,
                                                          boolean raw, boolean packet );

  private static native void native_init();

  // UnixPty
  public UnixTty getTty() {
    // Created once and cached; stays null while the slave descriptor is not valid.
    if ( tty == null && slave_fd.valid() ) tty = new UnixTty( slave_fd, slave_name );
    return tty;
  }

  // UnixPty
  public OutputStream getOutputStream() {
    open_streams();
    return output_stream;
  }

  // UnixPty
  public InputStream getInputStream() {
    open_streams();
    return input_stream;
  }

  private void open_streams() {
    // input_stream alone guards both streams, so both are created together on the first request.
    // Packet mode must be chosen before then.
    if ( input_stream == null ) {
      output_stream = new FileOutputStream( master_fd );

      if ( packet_mode ) {
        packet_input_stream = new PacketInputStream( master_fd );
        input_stream = packet_input_stream;
      } else {
        input_stream = new FileInputStream( master_fd );
      }
    }
  }

  public void setPacketMode( boolean is_set ) {
    if ( setup ) return;
    packet_mode = is_set;
  }

  public boolean isPacketMode() { 
    return packet_mode;
  }

  public void setRaw( boolean is_set ) {
    if ( setup ) return;
    raw = is_set;
  }

  public boolean isRaw() { 
    return raw;
  }

  // UnixPty
  public void setup() throws IOException {
    // setup is marked only after native_setup returns, so a call that throws can be retried.
    if ( setup ) return;
    native_setup( master_fd, slave_fd, raw, packet_mode );
    setup = true;
  }

  // UnixPty
  public String getSlaveName() { return slave_name; }

  // UnixPty
  public void close() throws IOException {
    (new FileOutputStream( slave_fd )).close();
  }

  public void addActivityListener( UnixPtyActivityListener listener ) {
    // Outside packet mode listeners are neither added nor removed, since no packet stream can
    // report activity.
    if ( ! packet_mode ) return;
    activity_listeners.add( listener );
  }

  public void removeActivityListener( UnixPtyActivityListener listener ) {
    if ( ! packet_mode ) return;
    activity_listeners.remove( listener );
  }

  /**
   * Does nothing unless the packet input stream exists, i.e. after a stream request in packet
   * mode.
   */
  public void chargeActivityDetector() {
    if ( packet_input_stream == null ) return;
    packet_input_stream.setActivityListener( this );
  }

  //PacketActivityListener
  public void packetActivity() {
    fireActivityEvent();
  }

  protected void fireActivityEvent() {
    // Disarming before notifying makes each arming yield at most one event; chargeActivityDetector
    // must be called again for the next one.
    packet_input_stream.setActivityListener( null );
    ListIterator iter = activity_listeners.listIterator();
    // One event object is shared by all listeners of this firing.
    UnixPtyActivityEvent event = new UnixPtyActivityEvent();
    while ( iter.hasNext() ) {
      UnixPtyActivityListener listener = (UnixPtyActivityListener) iter.next();
      listener.ptyActivity( event );
    }
  }

  private LinkedList activity_listeners = new LinkedList();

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
}
