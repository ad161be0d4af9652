package com.sun.tools.swdev.glue;

/**
 * Base of MsgSnd and MsgRcv: the header, the payload buffer with its cursor, and the
 * name, flags and version fields at the head of each payload.
 * <p>
 * Payload data is big-endian and each primitive is aligned to its own size.
 * Flag bits: 1 reply required, 2 response, 4 error, 8 accepts callbacks.
 *
 * @see MsgSnd
 * @see MsgRcv
 */
public abstract class Msg {

  /** The fixed header sent before each payload. */
  static class Header {
    short vmajor;
    short vminor;
    int length;  // payload size in bytes
  }

  protected Msg (Messenger m) {
    m_messenger = m;
  }

  /** A copy of msg, sharing its (never modified) buffer. */
  protected Msg (Msg msg) {
    m_messenger = msg.m_messenger;
    m_hdr.vmajor = msg.m_hdr.vmajor;
    m_hdr.vminor = msg.m_hdr.vminor;
    m_hdr.length = msg.m_hdr.length;
    mbuf = msg.mbuf;
    embuf = msg.embuf;
    cursor = msg.cursor;
    m_name = msg.m_name;
    m_flags = msg.m_flags;
    m_version = msg.m_version;
    m_err = msg.m_err;
  }

  protected void
  init() {
    m_hdr = new Header();
    embuf = 0;
    cursor = 0;
    m_name = null;
    m_flags = 0;
    m_version = 0;
    m_err = false;
  }

  /**
   * The minor version of the message header this library speaks.
   */
  public static int vminor() {
    return 0;
  }

  public Messenger messenger() {
    return m_messenger;
  }

  public String name() {
    return m_name;
  }

  public abstract int size();

  /**
   * Returns true if a fetch fell outside the message.
   */
  public boolean err() {
    return m_err;
  }

  public boolean accepts_callbacks() {
    return (m_flags & 8) == 8;
  }

  /**
   * Returns true if the messenger agreed on type versions with its peer.
   */
  public boolean negotiated() {
    return m_messenger != null && m_messenger.negotiated();
  }

  /**
   * The version of type that both sides agreed on.
   */
  public int version_of (GType type) {
    return m_messenger.typeversion().version_of (type);
  }

  /**
   * Mark the message as erroneous: a fetch fell outside it.
   */
  protected void too_short() {
    m_err = true;
  }

  /**
   * Move the cursor to the next multiple of bytes.
   * @return the number of bytes skipped.
   */
  protected int prim_align (int bytes) {
    int pad = (bytes - cursor % bytes) % bytes;
    cursor += pad;
    return pad;
  }

  /**
   * A buffer size that holds n more bytes behind the cursor: at least double the current one.
   */
  protected int calc_new_size (int n) {
    return Math.max (2 * embuf, cursor + n);
  }

  protected Header m_hdr = new Header();
  protected byte[] mbuf;
  protected int embuf;     // end of the buffer: its usable size
  protected int cursor;    // offset of the next fetch or store
  protected String m_name;
  protected int m_flags;
  protected int m_version;
  protected boolean m_err;
  protected int off_name, off_flags, off_version;  // where MsgSnd.wrapup() writes them
  private final Messenger m_messenger;
}
