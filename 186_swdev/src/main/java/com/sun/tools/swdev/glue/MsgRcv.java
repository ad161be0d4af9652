package com.sun.tools.swdev.glue;

/**
 * A MsgRcv is a Msg object created when a message arrives.<br>
 * <p>
 * MsgRcv objects implement primitive-based <i>peek pointer</i>
 * access to the internal memory copy of the associated incoming message.
 * <P>
 * Fetches that would fall outside the message's fence mark the message
 * as too short and return zero values.
 * <P>
 * Calling MsgRcv.skip() marks the message as not having to be fully
 * consumed, so that underflow() no longer reports remaining data.
 */
public class MsgRcv extends Msg {

  public MsgRcv (Messenger m) {
    super (m);
    init();
  }

  public MsgRcv (MsgRcv msg) {
    super (msg);
    _will_reply_later = msg._will_reply_later;
    _skip = msg._skip;
    _rude_disconnect = msg._rude_disconnect;
    m_artificial = msg.m_artificial;
  }

  /**
   * Reset the Msg object to an empty message buffer, so that it can be
   * reused for receiving another message.
   */
  public void
  reset() {
    mbuf = null;
    super.init();
    init();
  }

  /**
   * Returns true if the current Msg is of the given name.
   *
   * @return true when this message is of the given name, false otherwise.
   * @see Msg#name
   */
  public boolean
  is (String n) {
    GErr.ASSERT ("MsgRcv.is(): name()", name() != null);
    return name().equals (n);
  }

  public int /* Msg overridden */
  size() {
    return embuf;  // de facto buffer size
  }

  /**
   * Returns true when fetching n more bytes would read past the end
   * of the received message.
   */
  public boolean
  overflow (int n) {
    return n > embuf - cursor;
  }

  /**
   * Mark this message as not having to be fully consumed, even though
   * there may still be data in the message fence.
   */
  public void
  skip() {
    _skip = true;
  }


  /**
   * Returns true while unread data remains in the message.
   */
  public boolean more() {return cursor < embuf;}


  public boolean
  underflow() {
    return more() && !_skip;
  }

  public boolean
  error() {
    return (m_flags & 4) == 4;
  }

  public boolean
  replies_later() {
    return _will_reply_later;
  }

  /**
   * Mark this (incoming) message as not requiring an immediate reply.
   */
  public void
  will_reply_later() {
    _will_reply_later = true;
  }

  /**
   * Returns true when the message discriminator marks the message as
   * unknown. Only evaluated for negotiated messages; false otherwise.
   */
  public boolean
  unknown_discrim() {
    // peek at the message discriminator:
    if (negotiated()) {
      return !p_bool();
    }
    return false;
  }

  /**
   * Returns true when the message was sent with the reply-required flag set.
   */
  public boolean reply_required() {return (m_flags & 1) == 1;}

  /**
   * Returns true when the message is a response.
   */
  public boolean response() {return (m_flags & 2) == 2;}

  /**
   * Replace the contents of this message with a copy of the given outgoing message.
   */
  public void
  copy (MsgSnd msg) {
    msg.wrapup();

    // body:
    byte d[] = msg.mbuf;
    m_hdr.length = msg.mbuf.length;
    mbuf = new byte[m_hdr.length];
    System.arraycopy (msg.mbuf, 0, mbuf, 0, m_hdr.length);
    // MsgRcv view of things:
    embuf = m_hdr.length;
    m_artificial = true;
  }

  private void
  prepare() {
    cursor = 0;
    // header:
    m_name = p_zstr();
    m_flags = p_short();
    m_version = p_short();
  }

  public void
  become_rude_disconnect () {
    MsgSnd rs = new MsgSnd (null, "RUDE_DISCONNECT");
    copy (rs);
    _rude_disconnect = true;
    skip(); // not obligated to fetch anything anymore
    prepare();
  }

  private final boolean send_receive_race = false;

  /**
   * Receive a message from the given socket. A failed read turns the
   * message into a RUDE_DISCONNECT message.
   */
  public boolean
  rcv_via (GlueSocket s
  ) {
    GErr.ASSERT ("MsgRcv.rcv_via(): !m_err", !m_err);
    GErr.ASSERT ("MsgRcv.rcv_via(): mbuf == null", mbuf == null);
    GErr.ASSERT ("MsgRcv.rcv_via(): embuf == 0", embuf == 0);

    if (s == null) {
      if (!messenger().registered())
        GErr.warn ("MsgRcv.rcv_via(): msg received after a disconnect -- ignored");
      else {
        GErr.warn ("MsgRcv.rcv_via(): no socket -- msg not received");
        if (Surrogate.closeStackTrace != null) {
          System.out.printf ("====================================\n");
          StackTraceElement[] stes = Surrogate.closeStackTrace;
          for (StackTraceElement ste : stes)
            System.out.printf ("%s\n", ste);
        }
      }
      return false;
    }

    byte[] hbuf = new byte[8];
    int hx = 0;
    boolean failed = false;
    try {
      if (!s.rcv (hbuf))
        failed = true;
    } catch (Exception x) {
      failed = true;
    }
    if (failed) {
      MsgSnd rs = new MsgSnd (null, "RUDE_DISCONNECT");
      copy (rs);
      _rude_disconnect = true;
      skip(); // not obligated to fetch anything anymore
      if (messenger().registered() == false)
        return false;
    }

    // decode the header (big-endian):
    int b1, b2, b3, b4;
    if (!failed) {
      b1 = (hbuf[hx++] & 0xff);
      b2 = (hbuf[hx++] & 0xff);
      m_hdr.vmajor = (short) ((b1 << 8) | (b2 << 0));
      b1 = (hbuf[hx++] & 0xff);
      b2 = (hbuf[hx++] & 0xff);
      m_hdr.vminor = (short) ((b1 << 8) | (b2 << 0));
      b1 = (hbuf[hx++] & 0xff);
      b2 = (hbuf[hx++] & 0xff);
      b3 = (hbuf[hx++] & 0xff);
      b4 = (hbuf[hx++] & 0xff);
      m_hdr.length = ((b1 << 24) | (b2 << 16) | (b3 << 8) | (b4 << 0));
    }

    if (!failed && m_hdr.length < 0) {
      failed = true;
      MsgSnd rs = new MsgSnd (null, "RUDE_DISCONNECT");
      copy (rs);
      _rude_disconnect = true;
      skip(); // not obligated to fetch anything anymore
      if (messenger().registered() == false)
        return false;
    }

    if (!failed) {
      // [header done] handle incoming payload:
      if (m_hdr.vmajor != 1) {
        // read and discard the payload, then replace it with an error message
        try {
          mbuf = new byte[m_hdr.length];
        } catch (OutOfMemoryError x) {
          GErr.warn ("bOOM: m_hdr.length: " + m_hdr.length);
          throw x;
        }
        try {
          s.rcv (mbuf);  // read + discard
        } catch (Exception x) {
        }
        mbuf = null;
        MsgSnd mm = new MsgSnd (null, "VMAJOR_MISMATCH");
        mm.be_error();
        mm.p_int (1);
        mm.p_int (m_hdr.vmajor);
        this.copy (mm);  // overwrite current (read) msg in buffer
      }
      else {
        GErr.ASSERT ("MsgRcv.rcv_via(): !m_err", !m_err);
        GErr.ASSERT ("MsgRcv.rcv_via(): m_hdr.length > 0", m_hdr.length > 0);
        mbuf = new byte[m_hdr.length];
        embuf = m_hdr.length;

        GErr.ASSERT ("MsgRcv.rcv_via(): size() == m_hdr.length", size() == m_hdr.length);
        try {
          if (!s.rcv (mbuf))
            failed = true;
        } catch (Exception x) {
          failed = true;
        }
        if (failed) {
          MsgSnd rs = new MsgSnd (null, "RUDE_DISCONNECT");
          copy (rs);
          _rude_disconnect = true;
          skip(); // not obligated to fetch anything anymore
          if (messenger() == null || messenger().registered() == false)
            return false;
        }
      }
    }

    // decode message head:
    prepare();

    GErr.ASSERT ("MsgRcv.rcv_via(): !m_err", !m_err);

    if (Log.Glue.rcv)
      System.out.printf ("GLUE %-16s rcv: %s <- %s\n", Thread.currentThread().getName(), this.name(), (messenger() != null) ? messenger().name() : "null");

    return true;  // okay
  }

  /**
   * Returns the message name of the /MsgRcv/ object.
   *
   * @return the name of the received message.
   * @see Msg#name
   */
  public String
  name() {
    return m_name;
  }

  /**
   * Returns true if the current message was artificially generated
   * by copying an outgoing message into it.
   *
   * @see MsgRcv#copy
   */
  public boolean artificial() {
    return m_artificial;
  }

  /**
   * Returns zstr-type data, i.e. a 4-byte length field followed
   * by a zero-terminated character string.
   * A null pointer is returned if the length is zero or the string
   * would extend past the end of the received message.
   *
   * @return the string, <br>or <code>null</code> if there is none or the operation failed.
   */
  public String
  p_zstr() {
    int len = p_int();  // as string
    if (len == 0) return null;
    if (len < 0 || overflow (len)) {
      too_short();
      return null;
    }
    String str = new String (mbuf, cursor, len - 1);  // no <nul>
    cursor += len;
    return str;
  }

  /**
   * Returns a standard IPC boolean type (int-sized, 0=false, otherwise true).
   *
   * @return a bool value, or <code>false</code> if the operation failed.
   */
  public boolean
  p_bool() {
    return p_int() != 0;
  }

  /**
   * Returns a primitive 'int' type.
   *
   * @return an int value, or 0 if the operation failed.
   */
  public int
  p_int() {  // network order
    prim_align (4);
    if (overflow (4)) {
      too_short();
      return 0/* ..bogus.. */;

    }
    int b1 = (mbuf[cursor++] & 0xff);
    int b2 = (mbuf[cursor++] & 0xff);
    int b3 = (mbuf[cursor++] & 0xff);
    int b4 = (mbuf[cursor++] & 0xff);
    return ((b1 << 24) | (b2 << 16) | (b3 << 8) | (b4 << 0));
  }

  /**
   * Get a primitive 'long' type - 8 bytes
   *
   * @return a long value, or 0 if the operation failed.
   */
  public long
  p_long() {  // network order
    prim_align (8);
    if (overflow (8)) {
      too_short();
      return 0L/* ..bogus.. */;

    }
    long v = 0;
    for (int i = 0; i < 8; i++) {
      v <<= 8;
      v |= (mbuf[cursor++] & 0xff);
    }
    return v;
  }

  /**
   * Get a primitive 'short' type - 2 bytes
   *
   * @return a short value, or 0 if the operation failed.
   */
  public short
  p_short() {  // network order
    prim_align (2);
    if (overflow (2)) {
      too_short();
      return 0/* ..bogus.. */;

    }
    int b1 = (mbuf[cursor++] & 0xff);
    int b2 = (mbuf[cursor++] & 0xff);
    return (short) ((b1 << 8) | (b2 << 0));
  }

  /**
   * Get a primitive byte type.
   *
   * @return a byte value, or 0 if the operation failed.
   */
  public byte
  p_byte() {
    prim_align (1);
    if (overflow (1)) {
      too_short();
      return 0/* ..bogus.. */;

    }
    return mbuf[cursor++];
  }

  /**
   * Get a primitive 'float' type -- 4 bytes.
   *
   * @return a float value, or 0 if the operation failed.
   */
  public float
  p_float() {
    return Float.intBitsToFloat (p_int());
  }

  /**
   * Get a primitive 'double' type - 8 bytes.
   *
   * @return a double value, or 0 if the operation failed.
   */
  public double
  p_double() {
    return Double.longBitsToDouble (p_long());
  }

  protected void
  init() {
    _will_reply_later = false;
    _skip = false;
    _rude_disconnect = false;
    m_artificial = false;
  }

  private boolean _will_reply_later;
  private boolean _skip;
  private boolean _rude_disconnect;
  private boolean m_artificial;
}
