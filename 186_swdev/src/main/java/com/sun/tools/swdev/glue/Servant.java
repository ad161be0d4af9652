package com.sun.tools.swdev.glue;

/**
 * Class representing servant objects that handle msgs arriving on a socket
 * on behalf of a Service.
 *
 * A disconnect request is deferred by setting a pending disconnect flag
 * until the servant is ready to send; the disconnect is then carried out.
 */
public abstract class Servant extends Messenger implements NotifierListener {

    /**
     * Create a new servant for the given service.
     *
     * @param svc the service this servant belongs to.
     */
    public Servant(Service svc) {
		// The servant runs on the service's notifier.
		super(svc.notifier());

		s_service = svc;
	
		// The method names are given as strings. Renaming a decode_ method needs the matching
		// string changed.
		decoder_register(this, "SHUTDOWN", "decode_shutdown");
		decoder_register(this, "HALT", "decode_halt");
		decoder_register(this, "INET_ADDRESS", "decode_inet_address");

		// The socket is not set yet at this point; message receipt is
		// registered later in socket().
		svc.handle_connect_help_pre(this);
    }
	
	public Service service() { return s_service; }
	public boolean is_sys() { return s_sys; }

	/** Return the service version number */
	public int version() { return s_service.version(); }

	public boolean pending_delete() { return s_pending_delete; }
	public void pending_delete(boolean v) { s_pending_delete = v; }

	public boolean pending_disconnect() { return s_pending_disconnect; }
	public void pending_disconnect(boolean v) { s_pending_disconnect = v; }

	String name() {
		if (s_service != null)
			return s_service.name();

		return "?";
	}


    /**
     * Workproc callback: handles pending work, then lets the service
     * check for disconnects.
     */
    public void cb_workproc() {
		handle_workproc();
		service().ck_disconnect();
    }
    

	protected void wp_register_help()
	{
	    // The workproc is registered at most once, and its cookie is kept for reuse.
	    if (m_wp_cookie == null)
			m_wp_cookie = notifier().wp_register(this);
	}


	public void socket(GlueSocket s)
    {
		// The socket may be set only once. Registering it makes cb_message() fire when data
		// arrives on it.
		if (m_socket != null)
			GErr.panic("Servant.socket(): setting the socket twice");

		if (s_service == null)
			GErr.panic("Servant.socket(): no service");

		m_socket = s;
		notifier().cb_register(m_socket.getInputStream(), this);
		registered = true; 
    }

	protected final boolean registered()
	{ return registered; }

	public boolean ck_disconnect()
    {
		// True is returned whenever a delete is pending, even if the socket was already released.
		// Close errors are ignored.
		if (s_pending_delete) {
			if (m_socket != null) {
				notifier().cb_deregister(socket().getInputStream());
				registered = false; 
				try { m_socket.close(); } catch (Exception x) { }
				m_socket = null;
			}
			return true;
		}
		return false;
    }
    
    /** Performs a pending disconnect and removes this servant from the service. */
    void disconnect_work() {
		// The flag is cleared before sending, so a disconnect is carried out once.
		GErr.ASSERT("s_pending_disconnect == true", s_pending_disconnect == true);
		s_pending_disconnect = false;

		// send the client a DISCONNECT error message when the server
		// disconnects the connection.
		MsgSnd msg = new MsgSnd(this, "DISCONNECT");
		msg.be_error();
		send(msg);

		service().Servant_delete(this);
    }

    public void disconnect()
    {
		s_pending_disconnect = true;
	
		// When the servant cannot send yet, the flag stays set and the disconnect happens later.
		if (ready_to_send())
			disconnect_work();
    }


    /**
     * Will be called when new data arrives on the socket
     * this object is registered on.
     */
    public void cb_message(Waitable initial_src) {
		// The cast holds because only socket input streams are registered with this listener.
		WaitableInputStream src = (WaitableInputStream) initial_src;

		if (connected()) {
			GErr.ASSERT("socket()._getInputStream() == src",
				socket().getInputStream() == src);

			handle_message();
		}

		// The service's disconnect check runs even when the message was not handled.
		service().ck_disconnect();
    }

    public void decode_shutdown(MsgRcv m) {
	shutdown();
    }

    protected void shutdown() {
	service().shutdown();
    }

	public void decode_halt(MsgRcv m) {
		halt();
    }

    protected void halt() {
		service().halt(this);
    }

	protected void prim_disconnect() {
		// The servant leaves the service before the base disconnect runs.
		service().Servant_delete(this);
		super.prim_disconnect();
    }


	public void decode_inet_address(MsgRcv msg)
    {
		// Only 1 means register; any other value is treated as false.
		boolean doregister = msg.p_int() == 1;
		inet_address(doregister);
    }

	protected void inet_address(boolean doregister)
	{
		NetAddr addr = service().inet_address(doregister);
		MsgSnd addr_reply = new MsgSnd(this, "INET_ADDRESS");
		addr.encode(addr_reply);
		reply(addr_reply);
	}

	protected void svc_available(boolean success) { }





	private boolean registered;
	private Service s_service;
	private boolean s_pending_delete;
	private boolean s_pending_disconnect;
	protected boolean s_sys;
};
