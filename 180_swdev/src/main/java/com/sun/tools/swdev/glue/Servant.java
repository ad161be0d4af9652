package com.sun.tools.swdev.glue;

/*
 Handler for GLUE messages on the service side of a connection.

It decodes SHUTDOWN, HALT and INET_ADDRESS by default and lets
messages be sent "on the line" for a particular connection.

This class contains two flags:

+ s_pending_disconnect is set by disconnect() when the connection
should be ended but a group of messages may still be in progress;
disconnect_work() runs once sending is possible.

+ s_pending_delete is checked in ck_disconnect(); once it is set the
socket is deregistered and closed.
*/
public abstract class Servant extends Messenger implements NotifierListener
{
    public Servant(Service svc)
    {
        // handle_connect_help_pre() receives this servant before any socket is set.
        super(svc.notifier());

        s_service = svc;

    	s_pending_delete = false;
    	s_pending_disconnect = false;

    /* for first message disposition */
    	decoder_register(this, "SHUTDOWN", "decode_shutdown");
    	decoder_register(this, "HALT", "decode_halt");
        decoder_register(this, "INET_ADDRESS", "decode_inet_address");
        svc.handle_connect_help_pre( this );
    }

    public Service service()
    {
        return s_service;
    }

    public boolean is_sys()
    {
        return s_sys;
    }

    public int version()
    {
        return s_service.version();
    }

    public boolean pending_delete()
    {
	return s_pending_delete;
    }
    public void pending_delete(boolean v)
    {
	s_pending_delete = v;
    }

    public boolean pending_disconnect()
    {
	return s_pending_disconnect;
    }

    public void pending_disconnect(boolean v)
    {
	s_pending_disconnect = v;
    }

    public void cb_workproc()
    {
	handle_workproc();
        service().ck_disconnect();
    }

    protected void wp_register_help()
    {
	// Registers at most one work proc per servant; the cookie stays set after that.
	if (m_wp_cookie == null)
	    m_wp_cookie = notifier().wp_register(this);
    }

    public void socket(GlueSocket s)
    {
        if (m_socket != null)
	{
	    GErr.panic("Servant.socket(): setting the socket twice");
        }
        if (s_service == null)
	{
	    GErr.panic("Servant.socket(): no service");
        }
    
        m_socket = s;
	
        // Registering the same input stream twice is fatal in NotifierPoll, hence the panic on a
        // second socket.
        notifier().cb_register(m_socket.getInputStream(), this);
    }

/* Only disconnect once s_pending_delete has been set. */
    public boolean ck_disconnect()
    {
    	if (s_pending_delete)
	{
	    // m_socket is null after the first disconnect, so later calls only return true.
	    if (m_socket != null)
	    {
		notifier().cb_deregister(socket().getInputStream());
		try{ m_socket.close(); } catch(Exception x){}
		m_socket = null;
	    }
    
    	    return true;
    	}
    
	return false;
    }

    void disconnect_work()
    {
    	GErr.ASSERT("s_pending_disconnect == true", s_pending_disconnect == true);
	// Cleared before sending, so each disconnect() runs disconnect_work() at most once.
	s_pending_disconnect = false;

    /* tell client */
        MsgSnd msg = new MsgSnd(this, "DISCONNECT");
        msg.be_error();
        send(msg);
    
    	// The service deletes this servant only after DISCONNECT has been sent.
    	service().Servant_delete(this);
    }

    public void disconnect()
    {
        s_pending_disconnect = true;
        // If sending is not possible yet, only the flag is set and disconnect_work() runs later.
        if (ready_to_send())
            disconnect_work();
    }


/* *****************************************************************
The message method is called when the service's socket is in a readable
state; the pending message is handled while still connected */
    public void cb_message(Waitable initial_src)
    {
        WaitableInputStream src = (WaitableInputStream) initial_src;
    
    /* the connection may already have been dropped by an earlier
    callback */
        if (connected())
	{
            GErr.ASSERT("socket()._getInputStream() == src", socket().getInputStream() == src);
            handle_message();
        }
    
        // Runs even when not connected, so a pending delete is still acted on.
        service().ck_disconnect();
    }

/* *****************************************************************
    The default handles of SHUTDOWN and HALT messages */
    public void decode_shutdown(MsgRcv m)
    {
        shutdown();
    }

    protected void shutdown()
    {
	service().shutdown();
    }

/* *****************************************************************
HALT asks the service to halt this servant. */
    public void decode_halt(MsgRcv m)
    {
        halt();
    }

    protected void halt()
    {
        service().halt(this);
    }

/* *****************************************************************
Primitive disconnect: just have the service delete this servant. */
    protected void prim_disconnect()
    {
        // just kill the servant
    	service().Servant_delete(this);
    }

    public void decode_inet_address(MsgRcv msg)
    {
        // Only the value 1 requests registration; any other value means no.
        boolean doregister = ((msg.p_int() == 1));
        inet_address(doregister);
    }



    protected void svc_available(boolean success) { }
    protected void inet_address(boolean doregister)
    {
        NetAddr addr = service().inet_address(doregister);
        MsgSnd addr_reply = new MsgSnd(this, "INET_ADDRESS");
        addr.encode(addr_reply);
        reply(addr_reply);
    }


    private Service s_service;
    private boolean s_pending_delete;
    private boolean s_pending_disconnect;
    protected boolean s_sys;	/* service is a system process */

}
