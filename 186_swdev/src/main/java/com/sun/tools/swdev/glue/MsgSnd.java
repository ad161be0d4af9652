package com.sun.tools.swdev.glue;

import java.io.OutputStream;

/**
 * A MsgSnd is a Msg object created with the intent to send it later.<br>
 * Data is stored into the buffer through <i>p_xxx()</i> calls and the receiving side
 * fetches data from the buffer through the associated MsgRcv <i>p_xxx()</i> calls again.
 * The buffer grows as needed.
 *
 * @see Msg
 * @see MsgRcv
 */
public class MsgSnd extends Msg {
  public
    MsgSnd (Messenger m, String n) {
    super (m);
    if (m != null)
      if (!m.ready_to_send())
        GErr.panic ("MsgSnd.MsgSnd(): cannot send messages from within Servant constructor" + " -- send them from your own overriden Servant.svc_available()");
    // record name
    m_name = n;
    // init MsgHeader
    m_hdr.vmajor = 1;  // one
    m_hdr.vminor = (short) ((m != null) ? m.vminor() : 0);
    mbuf = new byte[128];
    embuf = 128;
    cursor = 0;

    // Reserve essential pieces, filled in by wrapup()
    off_name = reserve_zstr (n);
    off_flags = reserve_short ((short) 0);
    off_version = reserve_short ((short) 0);
    p_int (0);
  }

  /**
   * Returns the current size of the /MsgSnd/ object's payload, measured in bytes.
   */
  public
  int
  size() { return cursor; }

  /**
   * Require the MsgSnd to be replied to.
   *
   * @see MsgRcv#reply_required
   */
  public void reply_required() {m_flags |= 1;}

  /**
   * Accept callbacks on the MsgSnd.
   */
  public void accept_callbacks() {m_flags |= 8;}

  /**
   * Set the response bit.
   *
   * @see MsgRcv#response
   */
  public void response() {m_flags |= 2;}

  /**
   * Set the error bit.
   *
   * @see MsgRcv#error
   */
  public void be_error() {m_flags |= 4;}

  /**
   * append string (_zstr) data (4 byte length, zero-terminated) to message.
   * @return true if data was appended okay.
   */
  public boolean p_zstr (
    String str
  ) {
    byte[] bytes = null;
    int len = 0;  // the _zstr protocol
    if (str != null) {
      bytes = str.getBytes();
      len = bytes.length + 1;  // + <nul>
    }

    // write the discriminator:
    if (p_int (len) == false)
      return false;

    // empty strings are done, don't fill in.
    if (len == 0) return true;

    extend_by (len);
    System.arraycopy (bytes, 0, mbuf, cursor, len - 1);
    cursor += len;
    mbuf[cursor - 1] = 0x00;

    return true;  // ok
  }

  /**
   * float, stored as its int bits.
   */
  public boolean p_float (
    float f
  ) {
    return p_int (Float.floatToIntBits (f));
  }

  /**
   * double, stored as its long bits.
   */
  public boolean p_double (
    double d
  ) {
    return p_long (Double.doubleToLongBits (d));
  }

  /**
   * primitive.
   */
  public boolean p_byte (byte b) {
    align (1);
    extend_by (1);  // allocator
    mbuf[cursor++] = b;
    return true;  // ok
  }

  /**
   * primitive, big-endian
   * @return true if the operation succeeded, false otherwise.
   */
  public boolean p_short (short b) {
    align (2);
    extend_by (2);  // allocator
    mbuf[cursor++] = (byte) (b >>> 8);
    mbuf[cursor++] = (byte) (b >>> 0);
    return true;  // ok
  }

  /**
   * primitive, big-endian
   * @return true if the operation succeeded, false otherwise.
   */
  public boolean p_int (int i) {
    align (4);
    extend_by (4);  // allocator
    mbuf[cursor++] = (byte) (i >>> 24);
    mbuf[cursor++] = (byte) (i >>> 16);
    mbuf[cursor++] = (byte) (i >>> 8);
    mbuf[cursor++] = (byte) (i >>> 0);
    return true;  // ok
  }

  /**
   * primitive, big-endian
   * @return true if the operation succeeded, false otherwise.
   */
  public boolean p_long (long l) {
    align (8);
    extend_by (8);  // allocator
    mbuf[cursor++] = (byte) (l >>> 56);
    mbuf[cursor++] = (byte) (l >>> 48);
    mbuf[cursor++] = (byte) (l >>> 40);
    mbuf[cursor++] = (byte) (l >>> 32);
    mbuf[cursor++] = (byte) (l >>> 24);
    mbuf[cursor++] = (byte) (l >>> 16);
    mbuf[cursor++] = (byte) (l >>>  8);
    mbuf[cursor++] = (byte) (l >>>  0);
    return true;  // ok
  }

  /**
   * primitive.
   */
  public boolean p_bool (boolean b) {
    return p_int (b ? 1 : 0);
  }

  public boolean /*.sent */
  snd_via (GlueSocket /*.to*/ s
  ) {
    if (m_err) {
      GErr.warn ("MsgSnd.snd_via(): msg '" + name() + "' erroneous -- dropped");
      return false;
    }

    if (s == null) {
      GErr.warn ("MsgSnd.snd_via(): no socket -- msg '" + name() + " dropped");
      return false;
    }

    wrapup();

    // get socket's output stream:
    OutputStream os;
    try {
      os = s.getOutputStream();
    } catch (Exception x) {
      GErr.warn ("MsgSnd.snd_via(): no socket OutputStream -- msg '" + name() + " dropped");
      return false;
    }

    // write, hdr, payload
    try {
      byte[] hbuf = new byte[8]; int hx = 0;
      hbuf[hx++] = (byte) (m_hdr.vmajor >>> 8);
      hbuf[hx++] = (byte) (m_hdr.vmajor >>> 0);
      hbuf[hx++] = (byte) (m_hdr.vminor >>> 8);
      hbuf[hx++] = (byte) (m_hdr.vminor >>> 0);
      hbuf[hx++] = (byte) (m_hdr.length >>> 24);
      hbuf[hx++] = (byte) (m_hdr.length >>> 16);
      hbuf[hx++] = (byte) (m_hdr.length >>> 8);
      hbuf[hx++] = (byte) (m_hdr.length >>> 0);
      os.write (hbuf);
      os.write (mbuf, 0, m_hdr.length);
    } catch (Exception x) {
      // a broken pipe on HELLO is not reported
      if (!"HELLO".equals (name()) || !"Broken pipe".equals (x.getMessage())) {
        GErr.warn ("MsgSnd.snd_via(): socket write of msg '" + name() + "' failed -- " + x.getMessage());
      }
      return false;
    }

    if (Log.Glue.snd)
      System.out.printf ("GLUE %-16s snd: %s -> %s\n", Thread.currentThread().getName(), this.name(), messenger().name());

    return true;
  }

  private int reserve_short (
    short s
  ) {
    align (2);  // shorts are always aligned
    extend_by (2);
    int off = cursor;
    mbuf[cursor++] = (byte) (s >>> 8);
    mbuf[cursor++] = (byte) (s >>> 0);
    return off;
  }

  private int reserve_zstr (String str) {
    byte[] bytes = null;
    int len = 0;  // the _zstr protocol
    if (str != null) {
      bytes = str.getBytes();
      len = bytes.length + 1;  // + <nul>
    }

    // write the discriminator:
    if (p_int (len) == false)
      return -1;
    int off = cursor;  // offset BEHIND length

    extend_by (len);

    int bx;
    for (bx = 0; --len > 0; bx++)
      mbuf[cursor++] = bytes[bx];
    mbuf[cursor++] = (byte) 0;

    return off;
  }


  public void
  wrapup() {
    m_hdr.length = cursor;  // record payload size

    // (re)write name:
    byte[] nbytes = m_name.getBytes();
    System.arraycopy (nbytes, 0, mbuf, off_name, nbytes.length);
    mbuf[off_name + nbytes.length] = (byte) 0;  // nulterm

    // finalize flags:
    mbuf[off_flags + 0] = (byte) (m_flags >>> 8);
    mbuf[off_flags + 1] = (byte) (m_flags >>> 0);
    mbuf[off_version + 0] = (byte) (m_version >>> 8);
    mbuf[off_version + 1] = (byte) (m_version >>> 0);
  }

  /**
   * adjust buffer to deliver at least n bytes of memory
   **/
  private void
  extend_by (
    int n
  ) {
    GErr.ASSERT ("MsgSnd.extend_by(): n >= 0", n >= 0);

    // adjust maximum size:
    if (cursor + n <= embuf)
      return;

    // normal memory extension:
    int cx = cursor;  // save away
    int newsz = calc_new_size (n);
    mbuf = realloc (mbuf, newsz);
    cursor = cx;
    embuf = newsz;
  }


  private byte[]
  realloc (byte[] src, int newsz) {
    byte[] dst = new byte[newsz];
    System.arraycopy (src, 0, dst, 0, src.length);
    return dst;
  }


  /**
   * Align data to an offset of 'bytes'
   * @param bytes aligment size in bytes
   */
  private void
  align (int bytes) {
    extend_by (prim_align (bytes));
  }

}
