/*
 * Holds one incoming message and decodes it. rcv_via reads an 8-byte big-endian header (major
 * version, minor version, body length), then the body; prepare then reads the name, flags and
 * version from the body start. Unreadable headers and bad lengths become a locally built
 * RUDE_DISCONNECT, and a different major version becomes a VMAJOR_MISMATCH error. Both are copied
 * in from a MsgSnd, so callers handle them like received messages. The p_ methods read aligned
 * big-endian values at cursor and call too_short rather than read past embuf.
 */
package com.sun.tools.swdev.glue;

public class MsgRcv extends Msg {

  public MsgRcv(Messenger p) {
    super(p);
    init();
  }

  /**
   * Only the four receive-side flags are copied here; everything else is left to the Msg
   * constructor.
   */
  public MsgRcv(MsgRcv msg) {
    super(msg);
    this.m_will_reply_later = msg.m_will_reply_later;
    this.m_skip = msg.m_skip;
    this.m_rude_disconnect = msg.m_rude_disconnect;
    this.m_artificial = msg.m_artificial;
  }

  public void reset() {
    mbuf = null;
    super.init();
    init();
  }

  public boolean is(String n) {
    GErr.ASSERT("MsgRcv.is(): name()", name()!=null);
    return name().equals(n);
  }

  @Override
  public int size() {
    return embuf;
  }
   
  /**
   * True for a negative count or when fewer than n bytes remain; e.g. embuf 10 and cursor 8 make
   * overflow(4) true.
   */
  public boolean overflow(int n) {
    return n < 0 || n > embuf - cursor;
  }
 
  public void skip() {
    m_skip = true;
  }
  
  public boolean more() {
    return cursor < embuf;
  }

  /**
   * Unread bytes in a message not marked skipped; handle_message_help reports this as a decode
   * error.
   */
  public boolean underflow() {
    return (more() && !m_skip);
  }

  /**
   * Flag bits: 1 means reply required, 2 response, 4 error.
   */
  public boolean error() {
    return (m_flags & 4) == 4;
  }

  public boolean replies_later() {
    return m_will_reply_later;
  }

  public void will_reply_later() {
    m_will_reply_later = true;
  }

  public boolean unknown_discrim() {
    // Reads a bool only after negotiation; a false value means the discriminant was unknown.
    if (negotiated()) {
      return !p_bool();
    }
    return false;
  }
 
  public boolean reply_required() {
    return (m_flags & 1) == 1;
  }

  public boolean response() {
    return (m_flags & 2) == 2;
  }

  public void copy(MsgSnd msg) {
    // Finishes the sender's buffer and copies its bytes as if received; artificial makes ck_auth
    // skip its error check.
    msg.wrapup();
    byte[] d = msg.mbuf; 
    m_hdr.length = msg.mbuf.length;
    mbuf = new byte[m_hdr.length];
    System.arraycopy(msg.mbuf, 0, this.mbuf, 0, m_hdr.length);
    embuf = m_hdr.length;
    m_artificial = true;
  }

  public boolean rcv_via(GlueSocket socket) {
    GErr.ASSERT("MsgRcv.rcv_via(): !m_err", !m_err);
    GErr.ASSERT("MsgRcv.rcv_via(): mbuf == null", mbuf == null);
    GErr.ASSERT("MsgRcv.rcv_via(): embuf == 0", embuf == 0);
    if (socket == null) {
      if (!messenger().registered()) {
        GErr.warn("MsgRcv.rcv_via(): msg received after a disconnect -- ignored");
      } else {
        GErr.warn("MsgRcv.rcv_via(): no socket -- msg not received");
        if (Surrogate.closeStackTrace != null) {
          System.out.printf("====================================\n");
          for (StackTraceElement ste : Surrogate.closeStackTrace) {
            System.out.printf("%s\n", ste);
          }
        }
      }
      return false;
    }
    if (Log.Glue.rcv) Log.printf("MsgRcv.rcv_via on %s\n", Thread.currentThread().getName());
    byte[] hbuf = new byte[8];
    boolean failed = false;
    try {
      if (!socket.rcv(hbuf)) {
        failed = true;
      }
    } 
    catch (Exception x) {
      failed = true;
    }
    // For a registered messenger the artificial RUDE_DISCONNECT is prepared and true is returned,
    // so send_receive sees it as a message; otherwise false is returned.
    if (failed) {
      // If the header can't be read,
      // then return a RUDE_DISCONNECT message
      MsgSnd rs = new MsgSnd(null, "RUDE_DISCONNECT");
      copy(rs);
      m_rude_disconnect = true;
      skip();
      // this return status is used by send_receive()
      if (!messenger().registered()) {
        return false;
      }
    }
    if (!failed) {
      int hIndex = 0;
      int b1, b2;
      // Example: header bytes 00 01 00 02 00 00 00 20 give vmajor 1, vminor 2 and length 32.
      b1 = (hbuf[hIndex++] & 0xFF); b2 = (hbuf[hIndex++] & 0xFF); m_hdr.vmajor = (short)(((b1 << 8) | (b2 << 0)));
      b1 = (hbuf[hIndex++] & 0xFF); b2 = (hbuf[hIndex++] & 0xFF); m_hdr.vminor = (short)(((b1 << 8) | (b2 << 0)));
      b1 = (hbuf[hIndex++] & 0xFF); b2 = (hbuf[hIndex++] & 0xFF); int b3 = (hbuf[hIndex++] & 0xFF); int b4 = (hbuf[hIndex++] & 0xFF); m_hdr.length = (((b1 << 24) | (b2 << 16) | (b3 << 8) | (b4 << 0))); 
      if (Log.Glue.rcv) Log.printf("GLUE %-16s rcv: %d <- %s\n", Thread.currentThread().getName(), hbuf.length, messenger() != null ? messenger().name() : "null");
      // A zero length is rejected only for major version 1; other versions may carry an empty
      // body.
      if (m_hdr.length < 0 || (m_hdr.vmajor == 1 && m_hdr.length == 0)) {
        GErr.warn("MsgRcv.rcv_via(): bad message length " + m_hdr.length);
        // a header with an unusable length is handled like an unreadable one
        become_rude_disconnect();
        return messenger().registered();
      }
      // The body of a different major version is read and discarded, and the message becomes a
      // VMAJOR_MISMATCH error holding 1 and the peer's vmajor.
      if (m_hdr.vmajor != 1) {
        try {
          mbuf = new byte[m_hdr.length];
        }
        catch (OutOfMemoryError x) {
          GErr.warn("bOOM: m_hdr.length: " + m_hdr.length);
          throw x;
        }
        // the peer speaks another major version, so read the
        // body and throw the message away.
        try {
          socket.rcv(mbuf);
        } catch (Exception x) {
        }
        mbuf = null;
        MsgSnd mm = new MsgSnd(null, "VMAJOR_MISMATCH");
        mm.be_error();
        mm.p_int(1);
        mm.p_int(m_hdr.vmajor);
        copy(mm);
      }
      else {
        GErr.ASSERT("MsgRcv.rcv_via(): !m_err", !m_err);
        GErr.ASSERT("MsgRcv.rcv_via(): m_hdr.length > 0", m_hdr.length > 0);
        mbuf = new byte[m_hdr.length];
        embuf = m_hdr.length;
        GErr.ASSERT("MsgRcv.rcv_via(): size() == m_hdr.length", size() == m_hdr.length);
        try {
          socket.rcv(mbuf);
        }
        catch (Exception x) {
          GErr.warn("MsgRcv.rcv_via(): %s\n", x);
          return false;
        }
      }
    }

    prepare();

    GErr.ASSERT("MsgRcv.rcv_via(): !m_err", !m_err);
    if (Log.Glue.rcv) Log.printf("GLUE %-16s rcv: %s <- %s\n", Thread.currentThread().getName(), name(), messenger()!=null ? messenger().name() : "null");
    return true;
  }

  @Override
  public String name() {
    return m_name;
  }
  
  public boolean artificial() {
    return m_artificial;
  }

  /**
   * The length counts the terminating NUL: "abc" is sent as length 4, and the cursor moves past
   * all 4 bytes. A length of 0 stands for null.
   */
  public String p_zstr() {
    int len = p_int();
    if (len == 0) {
      return null;
    }
    if (len < 0 || overflow(len)) {
      too_short();
      return null;
    }
    String str = new String(mbuf, cursor, len-1);
    cursor += len;
    return str;
  }

  public boolean p_bool() {
    return (p_int()==0) ? false : true;
  }

  /**
   * After prim_align(4), four bytes are read big-endian; e.g. 00 00 01 02 gives 258. On overflow
   * it returns 0 after too_short.
   */
  public int p_int() {
    prim_align(4);
    if (overflow(4)) {
      too_short();
      return 0;
    }
    int b1 = (mbuf[cursor++] & 0xFF); int b2 = (mbuf[cursor++] & 0xFF); int b3 = (mbuf[cursor++] & 0xFF); int b4 = (mbuf[cursor++] & 0xFF); int v = (((b1 << 24) | (b2 << 16) | (b3 << 8) | (b4 << 0))); 
    return v;
  }

  public long p_long() {
    prim_align(8);
    if (overflow(8)) {
      too_short();
      return 0;
    }
    long v = 0;
    // Shifts in eight bytes, most significant first.
    for (int i=0; i<8; i++) {
      v <<= 8;
      v |= (mbuf[cursor++] & 0xFF);
    }
    return v;
  }

  public short p_short() {
    prim_align(2);
    if (overflow(2)) {
      too_short();
      return 0;
    }
    int b1 = (mbuf[cursor++] & 0xFF); int b2 = (mbuf[cursor++] & 0xFF); short v = (short)(((b1 << 8) | (b2 << 0)));
    return v;
  }

  public byte p_byte() {
    prim_align(1);
    if (overflow(1)) {
      too_short();
      return 0;
    }
    return mbuf[cursor++];
  }

  public float p_float() {
    return Float.intBitsToFloat(p_int());
  }

  public double p_double() {
    return Double.longBitsToDouble(p_long());
  }
  
  @Override
  protected void init() {
    m_will_reply_later = false;
    m_skip = false;
    m_rude_disconnect = false;
    m_artificial = false;
  }

  private void prepare() {
    // The cursor restarts at 0, and the fields are read in this order: name, flags, then version.
    cursor = 0;
    m_name = p_zstr();
    m_flags = p_short();
    m_version = p_short();
  }
  
  public void become_rude_disconnect() {
    MsgSnd rs = new MsgSnd(null, "RUDE_DISCONNECT");
    copy(rs);
    m_rude_disconnect = true;
    this.skip();
    // Preparing at once makes name() return RUDE_DISCONNECT for the caller's is() checks.
    prepare();
  }

  private final boolean send_receive_race = false;

  private boolean m_will_reply_later;
  private boolean m_skip;
  private boolean m_rude_disconnect;
  private boolean m_artificial;
}
