package com.sun.tools.swdev.glue;

// @attgroup: Glue, Messenger
//
//	Unix domain socket Messenger, includes
//		Auth
//		WpHandler ( Glue + message + workproc )
//		dispatcher ( Msg )
//		pr_msgs ( formal protocol primitive msgs )
//
//	Right now we use callbacks which means we have to allocate 
//	on the heap every time we do a request send.   A solution is
//	to have the choice of an iterative protocols using a single
//	send and frame variety of requests?  At glue_new's discretion
//	( callbacks or q ) ?  nah
//
//	Somewhere hidden is the concept that it is legal to have
//	servers and clients on both ends of the same "socket".
//

public abstract
class	Messenger	extends ProtoReceiver 
{
	private 	Notifier 	m_notifier;
	private		boolean		m_handling_message;

	/**
	 * Only means a socket has been set; nothing here checks that the peer is alive.
	 */
	public boolean		connected() {
		return (m_socket != null);
	}
	
	public  int		peer_version() { return m_peer_version; }
	public 	void		raw_snd(String str) {
		MsgSnd msg = new MsgSnd(this, "RAW");
		msg.p_zstr(str);
		send(msg);
	}
	public 	boolean		raw_snd_sync(String str) {
		MsgSnd msg = new MsgSnd(this, "RAW_SYNC");
		msg.p_zstr(str);
		MsgRcv reply = new MsgRcv(this);
		send_receive(msg, reply);
		if (!reply.is("RAW_SYNC")) {
			GErr.warn("Messenger.raw_snd_sync(): bad reply '"
				+ reply.name() + "'");
			return false;
		}
		return true;
	}

	public Notifier		notifier() { return m_notifier; }
	public int		vminor() { return m_vminor; }
	public GlueSocket		socket() { return m_socket; }

	public	boolean		handling_message() { return m_handling_message; }


	public boolean ready_to_send() { 
		return m_ready_to_send; 
	}

	/**
	 * Throws GlueException through panic if the table is not set.
	 */
	public TypeVersion	typeversion() {
		if (m_typeversion == null)
			GErr.panic("Messenger.typeversion():"+
				" table not setup yet");
		return m_typeversion;
	}

	public boolean		negotiated () {
		return m_negotiated;
	}


	// note: return value of send, receive, send_receive does not
	// indicate a problem with a given message, but instead a lower
	// level problem like a dead connection ... a bad value will
	// cause Glue to dump any following messages buffered up and
	// tell the client via an incoming ( not sent ) RUDE_DISCONNECT 
	// or primitive disconnect via callbacks and decode messages.

	//	return true if "successful", false because of a socket 
	//	disconnection which has caused the von to be deleted.
	public boolean	send(MsgSnd m) {
		// Counts as sent even when the write failed. reply, in contrast, records the real result.
		boolean sent = m.snd_via (socket());
		msg_sent (true);
		return sent;
	}
	public boolean	receive(MsgRcv m) {
		return m.rcv_via(socket());
	}

	/**
	 * Reads until a response arrives. RUDE_DISCONNECT and ERROR end with false. A nested
	 * synchronous request is handled inline only if ours accepts callbacks and theirs does not;
	 * otherwise it is refused with ERROR to avoid deadlock. Asynchronous messages are queued for a
	 * workproc.
	 */
	public boolean	send_receive(MsgSnd ms, MsgRcv mr) {
		ms.reply_required ();
		if (! ms.snd_via(socket()) ) {
			mr.become_rude_disconnect();
			return false; 
		}
		while (true) 
		{
			// A failed read turns mr into a RUDE_DISCONNECT, so callers see one form of
			// disconnect.
			if (! mr.rcv_via(socket()) ) {
				mr.become_rude_disconnect();
				return false;
			}
			if (mr.is("RUDE_DISCONNECT")) 
			{
				mr.skip();
				return false;
			} 
			if (mr.response()) 
			{
				if (!valid_msg(mr))
					return false;
				else
					return true;
			}
			if (mr.error()) 
			{
				mr.skip();
				return false;
			}
			if (mr.reply_required()) {
				if (ms.accepts_callbacks() &&
					!mr.accepts_callbacks()
					) 
				{
					handle_message_help (mr);
				}
				else
				{
					error("Messenger.send_receive(): Preventing "
						+ "Deadlock by discarding synch msg.");
				}
				
			} else {
				// it's a callback.
				if (m_queue == null)
					m_queue = new MsgQueue();
				// Copied because mr is reset and reused for the next read.
				MsgRcv	new_msg = new MsgRcv(mr);
				m_queue.add(new_msg);

				// register for work proc
				// Asynch callbacks arriving during sync receiving
				// when its already read the message

				wp_register_help ();
			}
			mr.reset();
		}
	}


	//	return true, false on error ( same implications as
	// 	do with other calls
	protected boolean	reply(MsgSnd msg) {
		msg.response();
		boolean sent = msg.snd_via(socket()) ;
		msg_sent( sent );
		return sent;
	}

	/**
	 * Dispatch finds these public decode_ methods by name through reflection, so renaming one only
	 * produces a warning and the message goes undecoded.
	 */
	protected Messenger(Notifier notifier) {
		m_vminor = 0;
		m_notifier = notifier;

		decoder_register ( this, "VMAJOR_MISMATCH",
			"decode_prim_vmajor_mismatch");
		decoder_register ( this, "RUDE_DISCONNECT",
			"decode_prim_rude_disconnect");
		decoder_register ( this, "DISCONNECT",
			"decode_prim_disconnected");
		decoder_register ( this, "RAW",
			"decode_raw_rcv");
		decoder_register ( this, "RAW_SYNC",
			"decode_raw_rcv_sync");
	}

	protected void		ready_to_send(boolean v) {
		m_ready_to_send = v;
	}

	protected abstract void		wp_register_help();

	// chance for generic handling of authorization and other
	// issues, advances across the bytes
	protected void	handle_message() {

		if (!connected())
			return;

		GErr.ASSERT("socket()", socket() != null);
		MsgRcv msg = new MsgRcv(this);
		if (!receive(msg))
			return;

		handle_message_help(msg);
	}


	protected int		m_peer_version = -1;

	protected TypeVersion 	m_typeversion = null;
	protected	boolean		m_negotiated = false;
	protected boolean 	m_ready_to_send = false;

	protected int			m_vminor;
	protected GlueSocket	m_socket;
	protected boolean		m_msg_sent;
	protected MsgQueue		m_queue;
	private String			m_auth_err = "";

	/**
	 * Requires an auth style int, which must be 0. Artificial messages pass without the err check.
	 */
	public boolean		ck_auth(MsgRcv m, String err) {
		if (!m.more()) {
			err = "no Auth";
			m_auth_err = err;
			m.skip ();
			return false;
		}

		final int auth_style = m.p_int();
		// A non-zero style throws GlueException.
		GErr.ASSERT("auth_style == 0", auth_style == 0);

		if (m.artificial()) {
			return true;
		}

		if (m.err()) {
			m.skip();
			err = "bad Auth";
			m_auth_err = err;
			return false;
		}

		return true;
	}


	protected	Object	m_wp_cookie;


	/**
	 * Must run only while registered. It drains until empty, so callbacks queued while draining
	 * run in this same pass, and then it deregisters and clears the cookie.
	 */
	protected void	handle_workproc() {
		GErr.ASSERT("m_wp_cookie", m_wp_cookie != null);
		if (m_queue != null) {
			while (true) 
			{
				if (! m_queue.queue_is_not_empty())
					break;
			
				MsgRcv	trgt = (MsgRcv)m_queue.remove(); 
				if (trgt == null)
					break;
				handle_message_help(trgt);
			}
		}
		notifier().wp_deregister(m_wp_cookie);
		m_wp_cookie = null;
	}

	private boolean		valid_msg(MsgRcv msg) {
		String	err= new String();
		if (!ck_auth(msg, err)) {
			GErr.warn("Messenger.valid_msg(): " + m_auth_err);
			if (msg.reply_required())
				error("no authorisation");
			return false;
		}
		return true;
	}

	/**
	 * The sent flag is cleared before dispatch so only replies made by this handler count. A
	 * request needing a reply gets ERROR "unrecognized", "decode", or "no reply" when the handler
	 * sent nothing and did not set replies_later.
	 */
	private void		handle_message_help(MsgRcv msg) {
		if (!valid_msg(msg))
			return;

		msg_sent(false);
		m_handling_message = true;
		boolean dispatch_ok =
			pr_dispatcher.dispatch(this, msg);

		m_handling_message = false;

		if (msg.reply_required()) 
		{
			if (!dispatch_ok) {
				if (!msg.err() &&
					!msg.underflow())
					error("unrecognized");
				else
					error("decode");
			} else {
				if (!msg_sent() && !msg.replies_later()) {
					GErr.warn("Messenger.handle_message_help(): "
						+ "implementation of '" + msg.name()
						+ "' forgot to reply");
					error("no reply");
				}
			}
		}
	}

	protected abstract void		prim_disconnect();

	protected abstract TypeInfo 	typeinfo();

	protected void		vmajor_mismatch(int expected, int got) {
		GErr.warn("Messenger.vmajor_mismatch(expected " +
			expected + ", got " + got + ")");
	}
	/**
	 * The transport is torn down before the subclass hook runs.
	 */
	private void		prim_vmajor_mismatch(int expected, int got) {
		prim_disconnect();
		vmajor_mismatch(expected, got);
	}

	public void decode_prim_vmajor_mismatch(MsgRcv msg) {
		int expected = msg.p_int();
		int got = msg.p_int();
		prim_vmajor_mismatch(expected, got);
	}


	protected void		rude_disconnect() {
		// empty default impl
	}

	private void		prim_rude_disconnect() {
		prim_disconnect();
		rude_disconnect();
	}

	public void		decode_prim_rude_disconnect(MsgRcv msg) {
		prim_rude_disconnect();
	}

	protected void		raw_rcv(String str) {
		;
	}

	public void		decode_raw_rcv(MsgRcv msg) {
		String	str =  msg.p_zstr();
		raw_rcv(str);
	}

	/**
	 * The default answers with an empty RAW_SYNC so raw_snd_sync sees the expected name. An
	 * override must reply too, or the sender gets "no reply".
	 */
	protected void raw_rcv_sync(String str) {
		final MsgSnd    r = new MsgSnd(this, "RAW_SYNC");
		reply(r);
	}
	
	public void		decode_raw_rcv_sync(MsgRcv msg) {
		String	str =  msg.p_zstr();
		raw_rcv_sync(str);
	}


	// empty default impl
	protected void		disconnected() {
		;
	}

	private void		prim_disconnected() {
		prim_disconnect();
		disconnected();
	}

	public void		decode_prim_disconnected(MsgRcv msg) {
		prim_disconnected();
	}


	/**
	 * Goes through send, so an ERROR sent during dispatch counts as the reply.
	 */
	private void		error( String str) {
		MsgSnd msg = new MsgSnd(this, "ERROR" );
		msg.be_error();
		msg.p_zstr(str);
		send(msg);
	}

	private void		msg_sent( boolean v) {
		m_msg_sent = v;
	}
	private boolean	msg_sent() {
		return m_msg_sent;
	}
}
// end of Messenger.java
