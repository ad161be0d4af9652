/*
 * Base for one end of a glue connection. It sends MsgSnd messages on its socket, receives MsgRcv
 * messages and dispatches them to decoder methods registered by message name. send_receive sends a
 * request and loops until the reply comes, meanwhile handling, rejecting or queueing other
 * incoming messages. Queued messages are handled later in handle_workproc. A Detour is shared by
 * send_receive, handle_message and prim_rude_disconnect: while the detour is entered, those two
 * return after waiting instead of reading the socket.
 */
package com.sun.tools.swdev.glue;

public abstract class Messenger extends ProtoReceiver {

  public boolean connected() {
    return (m_socket != null);
  }

  public int peer_version() {
    return m_peer_version;
  }
  
  public void raw_snd(String str) {
    MsgSnd msg = new MsgSnd(this, "RAW");
    msg.p_zstr(str);
    send(msg);
  }

  /**
   * Returns true only if the peer answers with RAW_SYNC, which raw_rcv_sync sends by default.
   */
  public boolean raw_snd_sync(String str) {
    MsgSnd msg = new MsgSnd(this, "RAW_SYNC");
    msg.p_zstr(str);
    MsgRcv reply = new MsgRcv(this);
    send_receive(msg, reply);
    if (!reply.is("RAW_SYNC")) {
      GErr.warn("Messenger.raw_snd_sync(): bad reply '" + reply.name() + "'");
      return false;
    }
    return true;
  }

  public Notifier notifier() {
    return m_notifier;
  }

  public int vminor() {
    return m_vminor;
  }

  public GlueSocket socket() {
    return m_socket;
  }

  public boolean handling_message() {
    return m_handling_message;
  }
  
  public boolean ready_to_send() {
    return m_ready_to_send;
  }

  /**
   * Panics when called before m_typeversion has been set.
   */
  public TypeVersion typeversion() {
    if (m_typeversion == null) {
      GErr.panic("Messenger.typeversion(): table not setup yet");
    }
    return m_typeversion;
  }

  public boolean negotiated() {
    return m_negotiated;
  }

  abstract String name();

  public boolean send(MsgSnd m) {
    return m.snd_via(socket());
  }

  public boolean receive(MsgRcv m) {
    return m.rcv_via(socket());
  }

  protected abstract boolean registered();
  
  private final Detour detour = new Detour();
  
  public boolean send_receive(MsgSnd ms, MsgRcv mr) {
    // A detour is set up only for a registered messenger called off the notifier thread.
    if (registered() && !notifier().isNotifierThread()) {
      this.detour.establish();
    }
    // Marks the request so the peer must answer it.
    ms.reply_required();
    if (!ms.snd_via(this.socket())) {
      mr.become_rude_disconnect();
      this.detour.exit();
      return false;
    }
    // Each pass reads one message; the loop ends only on a response, an error message or a
    // disconnect, and every early return exits the detour first.
    for (;;) {
      if (!connected()) {
        mr.become_rude_disconnect();
        this.detour.exit();
        return false;
      }
      // wait for the Detour, if one was established
      this.detour.waitForEntry();
      if (!mr.rcv_via(socket())) {
        mr.become_rude_disconnect();
        this.detour.exit();
        return false;
      }
      this.detour.exit();
      // This can be the artificial RUDE_DISCONNECT that rcv_via builds when the header cannot be
      // read.
      if (mr.is("RUDE_DISCONNECT")) {
        // a rude disconnect ends the exchange
        mr.skip();
        return false;
      }
      else if (mr.response()) {
        // A response still has to pass the authorisation check before the call counts as
        // successful.
        if (!valid_msg(mr)) {
          return false;
        }
        return true;
      }
      else if (mr.error()) {
        mr.skip();
        return false;
      }
      else {
        if (mr.reply_required()) {
          // An incoming synchronous request is handled here only when our request accepts
          // callbacks and the incoming one does not; otherwise an ERROR is sent back instead of
          // answering.
          if (ms.accepts_callbacks() && !mr.accepts_callbacks()) {
            handle_message_help(mr);
          }
          else {
            error("Messenger.send_receive(): Preventing Deadlock by discarding synch msg.");
          }
        }
        else {
          // An asynchronous message is copied into the queue, created on first use, and the work
          // proc is registered to drain it.
          if (m_queue == null) {
            m_queue = new MsgQueue();
          }
          MsgRcv new_msg = new MsgRcv(mr); // copy, since mr is reset below
          m_queue.add(new_msg);
          if (Log.Glue.rcv) {
            System.out.printf("\tenqueued ...\n");
          }
          // queued messages are handled in handle_workproc(), so make
          // sure the work proc is registered
          wp_register_help();
        }
        // rcv_via asserts that mbuf is null on entry, so mr must be reset before the next pass.
        mr.reset();
      }
    }
  }

  protected boolean reply(MsgSnd msg) {
    // Sets the response flag and records whether sending worked. handle_message_help uses that
    // record to tell whether a handler replied.
    msg.response();
    boolean sent = msg.snd_via(socket());
    msg_sent(sent);
    return sent;
  }

  protected abstract TypeInfo typeinfo();

  protected Messenger(Notifier n) {
    m_vminor = 0;
    m_notifier = n;
    decoder_register(this, "VMAJOR_MISMATCH", "decode_prim_vmajor_mismatch");
    decoder_register(this, "RUDE_DISCONNECT", "decode_prim_rude_disconnect");
    decoder_register(this, "DISCONNECT", "decode_prim_disconnected");
    decoder_register(this, "RAW", "decode_raw_rcv");
    decoder_register(this, "RAW_SYNC", "decode_raw_rcv_sync");
  }

  private void msg_sent(boolean v) {
    m_msg_sent = v;
  }

  private boolean msg_sent() {
    return m_msg_sent;
  }

  protected void ready_to_send(boolean v) {
    m_ready_to_send = v;
  }

  protected void handle_message() {
    if (!connected()) { // could have disconnected in another thread
      return;
    }
    GErr.ASSERT("socket()", this.socket() != null);

    // When the detour is entered, this thread waits for it to exit and reads nothing itself.
    if (this.detour.enter()) {
      this.detour.waitForExit();
      return;
    }
    MsgRcv msg = new MsgRcv(this);
    if (!receive(msg)) {
      // nothing received
      return;
    }
    handle_message_help(msg);
  }

  // Returns true if the Auth has been successfully read, 
  // or if the message is artificial.
  public boolean ck_auth(MsgRcv m, String err) {
    // Reads an int auth style that must be 0. Artificial messages, built locally through
    // MsgRcv.copy, pass without the error check. The failure reason is stored in m_auth_err.
    if (!m.more()) {
      // no authorisation -- fail
      err = m_auth_err = "no Auth";
      m.skip();
      return false;
    }
    int auth_style = m.p_int();
    GErr.ASSERT("auth_style == 0", auth_style==0);
    if (m.artificial()) {
      // artificial messages need no authorisation
      return true;
    }
    if (m.err()) {
      m.skip();
      err = m_auth_err = "bad Auth";
      return false;
    }
    return true;
  }

  protected void handle_workproc() {
    // Must be called only while a work proc cookie is set; the queue is drained, then the work
    // proc is deregistered and the cookie cleared.
    GErr.ASSERT("m_wp_cookie", m_wp_cookie != null);
    if (m_queue != null) {
      while (m_queue.queue_is_not_empty()) {
        MsgRcv msg = (MsgRcv)m_queue.remove();
        if (msg == null) {
          break;
        }
        handle_message_help(msg);
      }
    }
    notifier().wp_deregister(m_wp_cookie);
    m_wp_cookie = null;
  }

  private boolean valid_msg(MsgRcv msg) {
    String err = new String();
    if (!ck_auth(msg, err)) {
      GErr.warn("Messenger.valid_msg(): " + m_auth_err);
      if (msg.reply_required()) {
        error("no authorisation");
      }
      return false;
    }
    return true;
  }

  /**
   * Unauthorised messages are dropped before dispatch. For a message that needs a reply, a failed
   * dispatch sends ERROR "decode" if decoding erred or bytes were left unread, else
   * "unrecognized". A handler that neither replied nor called will_reply_later gets "no reply".
   */
  private void handle_message_help(MsgRcv msg) {
    if (!valid_msg(msg)) {
      return;
    }
    msg_sent(false);

    // Stays true only while the decoder runs, for callers of handling_message().
    m_handling_message = true;
    boolean dispatch_ok = pr_dispatcher.dispatch(this, msg);
    m_handling_message = false;

    if (msg.reply_required()) {
      if (!dispatch_ok) {
        if (msg.err() || msg.underflow()) {
          error("decode");
        }
        else {
          error("unrecognized");
        }
      }
      else if (!msg_sent() && !msg.replies_later()) {
        GErr.warn("Messenger.handle_message_help(): implementation of '" + msg.name() + "' forgot to reply");
        error("no reply");
      }
    }
  }

  /**
   * Sent without waiting for any answer, so it can be used from inside dispatch and send_receive.
   */
  private void error(String str) {
    MsgSnd msg = new MsgSnd(this, "ERROR");
    msg.be_error();
    msg.p_zstr(str);
    send(msg); // always asynchronous
  }

  // called on disconnects and major version mismatches
  protected void prim_disconnect() {
    // Shared by disconnects and major version mismatches before the overridable hooks run.
    detour.enter();
  }

  protected abstract void wp_register_help();

  protected void vmajor_mismatch(int expected, int got) {
    GErr.warn("Messenger.vmajor_mismatch(expected " + expected + ", got " + got + ")");
  }

  private void prim_vmajor_mismatch(int expected, int got) {
    prim_disconnect();
    vmajor_mismatch(expected, got);
  }

  public void decode_prim_vmajor_mismatch(MsgRcv msg) {
    int expected = msg.p_int();
    int got = msg.p_int();
    prim_vmajor_mismatch(expected, got);
  }

  protected void rude_disconnect() {}

  private void prim_rude_disconnect() {
    /**
     * If send_receive will handle the RUDE_DISCONNECT, then 
     * let it do so. Otherwise handle it here and now by calling
     * rude_disconnect().
     */
    if (this.detour.enter()) {
      this.detour.waitForExit();
      return;
    }
    prim_disconnect();
    rude_disconnect();
  }

  public void decode_prim_rude_disconnect(MsgRcv msg) {
    prim_rude_disconnect();
  }

  protected void raw_rcv(String str) {}

  public void decode_raw_rcv(MsgRcv msg) {
    String str = msg.p_zstr();
    raw_rcv(str);
  }

  /**
   * raw_rcv_sync() replies with a RAW_SYNC message.
   */
  protected void raw_rcv_sync(String str) {
    MsgSnd r = new MsgSnd(this, "RAW_SYNC");
    reply(r);
  }

  public void decode_raw_rcv_sync(MsgRcv msg) {
    String str = msg.p_zstr();
    raw_rcv_sync(str);
  }

  protected void disconnected() {}

  private void prim_disconnected() {
    prim_disconnect();
    disconnected();
  }

  public void decode_prim_disconnected(MsgRcv msg) {
    prim_disconnected();
  }

  protected int m_peer_version = -1;
  
  protected TypeVersion m_typeversion = null;
  
  protected boolean m_negotiated = false;
  
  protected boolean m_ready_to_send = false;

  protected MsgQueue m_queue;

  protected Object m_wp_cookie;
  protected GlueSocket m_socket;
  protected int m_vminor;

  private boolean m_handling_message;

  String m_auth_err = "";

  protected boolean m_msg_sent;
  private Notifier m_notifier;
}
