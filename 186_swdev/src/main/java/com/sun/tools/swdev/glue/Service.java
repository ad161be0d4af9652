package com.sun.tools.swdev.glue;

import com.sun.tools.swdev.toolscommon.base.UnixProcess;

import java.util.LinkedList;
import java.util.ListIterator;

//===========================================================================
/**
 * Services can publish themselves with the 'sm'.
 * Services which derive from this need not do this themselves.
 * <p>
 * Instances of derivatives of this class become concurrently accessible via
 * a network interface which needn't be model with an X or spawned 'c'.
 */
public abstract class Service extends Listener implements NotifierListener
{
    //-----------------------------------------------------------------------
    /**
     * Settings a new Service gets.
     */
    public  Service(String svc_name, Notifier n)
    {
        // A null svc_name makes new String(...) throw, so a constructed Service always has a
        // non-null name and the anonymous branch in do_register is not reached through this
        // constructor.
        s_notifier = n;
        s_name = new String(svc_name);
    }

    //-----------------------------------------------------------------------
    /**
     * Service protocol version for messages _from_ peer.
     */
    public  abstract int version();

    //-----------------------------------------------------------------------
    /**
     * Service minimim protocol version for messages _to_ peer.
     * Default behavior:  report same min as _from_ peer.
     */
    public  int min_peer_version()                  { return version(); }

    //-----------------------------------------------------------------------
    /**
     * The Notifier object this Service interacts with.
     */
    public  Notifier notifier() { return s_notifier; }

    //-----------------------------------------------------------------------
    /**
     * Return the name of this Service.
     * More than one instance of the same Service can exist.
     */
    public  String name()       { return s_name; }

    //-----------------------------------------------------------------------
    /**
     * We register (w/ 'sm') only those services which have a name.
     */

    private boolean do_register(NetAddr addr, String cookie)
    {
            // anonymous instance??
        if(name() == null)
            return true;

            // Associate with 'sm'.
        if(s_sm == null)
           {
            // Created when no surrogate to 'sm' is held; later registrations reuse the same
            // surrogate and connection to 'sm'.
            s_sm = new SvcSurrogateSM(this, notifier(), 16);
            if(!s_sm.connect(null, 0, null))
               {
                // Callers return null (inet_address) or false (svc_register_as) on this failure.
                GErr.warn("Service.do_register(): could not connect to 'sm' -- " + s_sm.connect_fail_str());
                s_sm = null;
                return false;
               }
           }

            // Register w/ 'sm'.
        s_sm.svc_register(name(), UnixProcess.self().pid(), cookie, addr);
        return true;
    }
    /** Needs expansion of pid for UNIX socket */
    protected NetAddr convert_addr(NetAddr addr)
    {
        // Rewrites the requested address into one a server socket can bind. Type 0 is fatal, and
        // unknown types pass through unchanged.
        switch(addr.type())
           {
            case 0:     // no network type
                GErr.fatal("Service.convert_addr(): no network type");
                break;

            case 1:     // UNIX
                if(addr.full_path() == null)
                   {
                    // The path is unique per process and per serial number, e.g. pid 4242 and
                    // serialNumber() 3 give "glue.4242.3.socket" under Glue.base().
                    String buf =  "glue."
                                + UnixProcess.self().pid()
                                + "."
                                + serialNumber()
                                + ".socket";
                    // A caller-supplied full path is kept as is; only a path-less UNIX address
                    // gets the generated name.
                    addr = new NetAddrUnix(Glue.base(), buf);
                   }
                break;
                
            case 2:     // INET
                // Any INET address passed in is discarded and replaced by an empty host with port
                // 0.
                addr = new NetAddrInet("", 0);
                break;

            default:
                break;
           }
        return addr;
    }
    /** Create server sockets and register w/ platform */
    private WaitableServerSocket listen(NetAddr addr, NotifierListener cb_server)
    {
        // Returns null after a warning if the socket cannot be created, so callers must check
        // before storing it.
        addr = convert_addr(addr);
            
        WaitableServerSocket wss;
        try
           {
            wss = new WaitableServerSocket(addr);
           }
        catch(Exception x)
           {
            GErr.warn("Service.listen(): couldn't register -- " + x);
            return null;
           }
        // While suspended, the socket is created but not watched; resume() registers it with the
        // notifier later.
        if(!s_suspended)
            s_notifier.cb_register(wss, cb_server);
        return wss;
    }
    //-----------------------------------------------------------------------
    /**
     * Register a mechanism for this Service to accept peer requests for Servants.
     *
     * More than one anonymous instance of this Service can be registered.
     * However another Service with the same name is a fatal error.
     */
    public  boolean svc_register_as(NetAddr addr, String cookie)
    {
        if(addr == null)
           {
            GErr.warn("Service.svc_register_as(): no network type specified in address");
            return false;
           }

        // At most one server socket per address type; a second request for the same type is
        // rejected without touching the first.
        switch(addr.type())
           {
            case 1:     // UNIX
                if(s_serversocket_un != null)
                   {
                    GErr.warn("Service.svc_register_as(): NetType_UNIX service already registered");
                    return false;
                   }
                s_serversocket_un = listen(addr, this);
                if(s_serversocket_un != null)
                   {
                    // Only the UNIX socket is offered to 'sm' here; tell_parent always returns
                    // true, so registration always follows a successful listen.
                    boolean register_netaddr = tell_parent(s_serversocket_un.address());
                    if(register_netaddr && !do_register(s_serversocket_un.address(), cookie))
                        return false;
                    return true;
                   }
                else 
                    return false;

            case 2:     // INET
                if(s_serversocket_in != null)
                   {
                    GErr.warn("Service.svc_register_as(): NetType_INET service already registered");
                    return false;
                   }
                // The INET socket is not registered with 'sm' on this path; inet_address(true)
                // does that.
                s_serversocket_in = listen(addr, this);
                if(s_serversocket_in != null)
                    return true;
                else return false;
               
            default:
                return false;
           }
    }

    //-----------------------------------------------------------------------
    /**
     * Register a mechanism for this Service to accept peer requests for Servants.
     * The mechanism chosen is plaform dependent.
     *
     * More than one anonymous instance of this Service can be registered.
     * However another Service with the same name is a fatal error.
     */
    public  boolean svc_register(String cookie)
    {
        // The platform default is a UNIX domain socket at a generated path.
        return svc_register_as(NetAddrUnix.any, cookie);
    }

    //-----------------------------------------------------------------------
    /**
     * Deregister Service.  Close network interfaces.
     * The underlying OS also deregisters Service from 'sm'.
     */
    public void close_down()
    {
            // Disassociate from 'sm'.
        if(s_sm != null)
           {
            s_sm.disconnect();
            s_sm = null;
           }
        // Sockets are removed from the notifier before they are closed, so no callback arrives for
        // a closed socket. Close errors are ignored, and the fields are nulled so svc_register_as
        // can open new ones.
        suspend();
        if(s_serversocket_in != null)
           {
            try  { s_serversocket_in.close(); }
            catch(Exception x) {}
            s_serversocket_in = null;
           }
        if(s_serversocket_un != null)
           {
            try  { s_serversocket_un.close(); }
            catch(Exception x) {}
            s_serversocket_un = null;
           }
    }

    //-----------------------------------------------------------------------
    /**
     * Deregister Service.  Finalize all Servants and close-down network interoperablity.
     * The underlying OS deregisters Service from 'sm'.
     * NB: Always call this when overriding it.
     */
    public void svc_deregister()
    {
        // Listening stops first, so no new Servant can appear while existing ones are being
        // finalized.
        close_down();
            // Finalize our Servants.
        // Iteratively delete them.  Deletion may not take place at first
        // opportunity.  (See s_zombies.)
        ListIterator iter = servants().listIterator();
        while(iter.hasNext())
           {
            Servant s = (Servant) iter.next();
            // Finalizing from inside a Servant's own message handler is fatal. Code that runs in a
            // handler must call shutdown() or halt() instead.
            if(s.handling_message())
                GErr.panic("Service.svc_deregister(): Service is being deregistered from within a message handler.\nUse shutdown() or halt() instead");
           }
        finalize_servants();
    }
    /**
     * Same steps as svc_deregister, except that Servants are finalized before the server sockets
     * are closed.
     */
    public void OLD_svc_deregister()
    {
            // Disassociate from 'sm'.
        if(s_sm != null)
           {
            s_sm.disconnect();
            s_sm = null;
           }
        suspend();
            // Finalize our Servants.
        // Iteratively delete them.  Deletion may not take place at first
        // opportunity.  (See s_zombies.)
        ListIterator iter = servants().listIterator();
        while(iter.hasNext())
           {
            Servant s = (Servant) iter.next();
            if(s.handling_message())
                GErr.panic("Service.svc_deregister(): Service is being deregistered from within a message handler.\nUse shutdown() or halt() instead");
           }
        finalize_servants();
        if(s_serversocket_in != null)
           {
            try  { s_serversocket_in.close(); }
            catch(Exception x) {}
            s_serversocket_in = null;
           }
        if(s_serversocket_un != null)
           {
            try  { s_serversocket_un.close(); }
            catch(Exception x) {}
            s_serversocket_un = null;
           }
    }

    //-----------------------------------------------------------------------
    public  void limit_hard(int l)          { limit_hard = l; }
    public  int  limit_hard()               { return limit_hard; }
    public  void limit_soft(int l)          { limit_soft = l; }
    public  int  limit_soft()               { return limit_soft; }
    protected   void hard_limit_exceeded()      { }
    /**
     * Soft limit: reaching it suspends accepting (see handle_connect_help_post). Hard limit: a
     * connection arriving at or above it is closed and hard_limit_exceeded() is called.
     */
    private int limit_hard = 999;
    private int limit_soft = 999;

    //-----------------------------------------------------------------------
    /**
     * Suspend usefulness of this Service.
     * Peer access is prevented.
     * No effect on Servants.
     */
    public void suspend()
    { 
        // Idempotent. The flag is set even when no socket exists yet, which makes a later listen()
        // skip registration with the notifier.
        if(s_suspended)
            return; 
        if(s_serversocket_in != null)
            s_notifier.cb_deregister(s_serversocket_in);
        if(s_serversocket_un != null)
            s_notifier.cb_deregister(s_serversocket_un);
        s_suspended = true;
    }

    //-----------------------------------------------------------------------
    /**
     * Resume usefulness of this Service.
     * Peer access is allowed again.
     * No effect on Servants.
     */
    public void resume()
    { 
        // Re-registers only sockets that still exist; close_down nulls them, so resume after
        // close_down only clears the flag.
        if(!s_suspended)
            return; 
        if(s_serversocket_in != null)
            s_notifier.cb_register(s_serversocket_in, this);
        if(s_serversocket_un != null)
            s_notifier.cb_register(s_serversocket_un, this);
        s_suspended = false;
    }

    //-----------------------------------------------------------------------
    /**
     * nop
     * part of NotifierListener protocol
     */
    public  void cb_workproc() {}

    //-----------------------------------------------------------------------
    /**
     * Accept peer connections.
     * We may be accepting on more than one socket.
     */
    public  void cb_message(Waitable src)
    { 
        // The cast holds because listen and resume register only server sockets with this
        // listener.
        handle_connect((WaitableServerSocket) src);
    }

    //-----------------------------------------------------------------------
    private boolean cant_connect(WaitableServerSocket ss, boolean deregister_too) 
       {
        // The server socket is deregistered only when accept yielded nothing, so it is no longer
        // polled. Always returns false so callers can return its result directly.
        if(deregister_too)
            s_notifier.cb_deregister(ss);
        if(s_cons_socket != null)
           {
            try  { s_cons_socket.close(); }
            catch(Exception x) {}
            s_cons_socket = null;
           }
        return false;
       }

    //-----------------------------------------------------------------------
    private boolean handle_connect(WaitableServerSocket ss)
    {
        // Handshake: receive HELLO, check the limit, create the Servant, then negotiate in
        // handle_connect_help_post. Both s_cons_socket and s_init_msg are fields so overrides
        // reached from here can see them.
        s_cons_socket = null;
        GenericSocket accepted_socket = ss.accepted_socket();
        if(accepted_socket == null)
           {
            GErr.warn("Service.handle_connect(): No accepted socket -- connection request denied");
            return cant_connect(ss, true);
           }
        s_cons_socket = new GlueSocket(accepted_socket);

        // we're quite helpless until this is successful
        MsgRcv m = new MsgRcv((Messenger) null);
        if(!m.rcv_via(s_cons_socket))
           {
            GErr.warn("Service.handle_connect(): rcv(SurrogateInfo) failed");
            return cant_connect(ss, false);
           }

        if(!m.is("HELLO"))
           {
            // A peer reporting a major-version mismatch gets a HELLO response before the
            // connection is dropped.
            if(m.is("VMAJOR_MISMATCH"))
               {
                MsgSnd ack = new MsgSnd(null, "HELLO");
                ack.response();
                if(!ack.snd_via(s_cons_socket))
                    GErr.warn("Service.handle_connect(): snd(HELLO) failed");
                return cant_connect(ss, false);
               }
            GErr.warn("Service.handle_connect(): expected msg 'HELLO' but got '" + m.name() + "'");
            return cant_connect(ss, false);
           }
        GErr.ASSERT("m.vminor() == 0", MsgRcv.vminor() == 0);

        // maximum number allowed to connect?
        if(nservants() >= limit_hard())
           {
            // Hitting the hard limit counts as handled, not as a failure, so the return value is
            // true.
            cant_connect(ss, false);
            hard_limit_exceeded();
            return true;
           }

        // Generate Servant.
        s_init_msg = m;
        // Set before Servant_new because handle_connect_help_post asserts that it is non-null.
        Servant s = Servant_new();
        if(s == null)
           {
            GErr.warn("Service.handle_connect(): service cannot create servant");
            return cant_connect(ss, false);
           }

        // Peer has not yet acknowledged us
        s.ready_to_send(true);
            
            // Immediate disconnect?
            //      Peer may have caused disconnect because of an existing service
            //      w/ this name.  Signal their requires queue.
        if(s.pending_disconnect())
            s.disconnect_work();
        else
            // We don't yet have complete communication -- e.g., no readOracle
            handle_connect_help_post(s);

        // These must be null before return.
        // Otherwise END-OF-FILE results b/c we deleted the sockets.
        s_cons_socket = null;
        // Both fields are cleared on every path past this point. A later connection must not reuse
        // the socket, which now belongs to the Servant.
        s_init_msg = null;

            // dispose of dead wood or let Servant run??
        if(s.pending_delete())
            return false;
            // Ready servant to work!  Some handlers will wait for this.
        s.svc_available(true);
        return true;
    }

    //-----------------------------------------------------------------------
    /**
     * Initial preparation of Servant 's' prior to SurrogateInfo exchange.
     * Default behavior: add 's' to the list of Servants
     * NB: These should always be called from the overridden implementation
     */
    public  boolean handle_connect_help_pre(Servant s)
    { 
        // Overrides must call this; otherwise nservants() undercounts and the limits and shutdown
        // checks go wrong.
        s_servants.add(s);
        return true; 
    }

    //-----------------------------------------------------------------------
    /**
     * Additional actions on Servant 's' after SurrogateInfo exchange.
     * NB: These should always be called from the overridden implementation
     */
    public boolean handle_connect_help_post(Servant s)
    {
        GErr.ASSERT("s", s != null);
        GErr.ASSERT("s_init_msg", s_init_msg != null);
        MsgRcv msg = s_init_msg;
        
            // Hand the connection socket to the Servant.  Now valid to
            // process messages from this surrogate.
        s.socket(s_cons_socket);

            // Reject connection if not authorized;
            // but first, friendly word to attacker, hmmm.
        String err = new String();
        // Authentication happens before any SurrogateInfo field is trusted. A rejection sends an
        // error NOAUTH and deletes the Servant.
        if(!s.ck_auth(msg, err))
           {
            GErr.warn("Service.handle_connect_help_post(): " + err);
            MsgSnd noauth = new MsgSnd(s, "NOAUTH");
            noauth.be_error();
            if(!noauth.snd_via(s.socket()))
                GErr.warn("Service.handle_connect_help_post(): snd(NOAUTH) failed");
            Servant_delete(s);
            return false;
           }
            
            // Decode the peer's SurrogateInfo.
        SurrogateInfo si = new SurrogateInfo(msg);
        // Anything other than the 'S' 'I' cookie falls through to the bad-cookie rejection at the
        // end.
        if(si.si_cookie_0 == (byte)'S' && si.si_cookie_1 == (byte)'I')
           {
            // this is what we must treat as the SVMP
            s.m_vminor = Msg.vminor();
            // The negotiated minor version is the lower of the two, e.g. ours 3 and peer 1 give 1.
            if(si.si_vminor < s.m_vminor)
                s.m_vminor = si.si_vminor;

            // remember peer version and op sys
            s.s_sys = si.si_sys;
            s.m_peer_version = si.si_version;

            // what's the oldest version of this service the peer will accept?
            int peer_min_version;
            // -1 means the peer sent no minimum, so it is taken to accept only its own version.
            // For example, peer version 5 with -1 requires version() >= 5.
            if(si.si_min_peer_version == -1)
                peer_min_version = si.si_version;
            else
                peer_min_version = si.si_min_peer_version;
            int min_version = min_peer_version();
            // Two independent checks: the peer must meet our minimum, and we must meet the peer's.
            // Either rejection tells the peer our version().
            if(s.peer_version() < min_version)
               {
                GErr.warn("Service.handle_connect_help_post(): version of '"
                            + name() 
                            + "' surrogate " 
                            + "("
                            + s.peer_version()
                            + ") older than "
                            + "oldest this service can support ("
                            + min_version
                            + ")");
                MsgSnd too_old = new MsgSnd(s, "SUR_TOO_OLD");
                too_old.be_error();
                too_old.p_int(version());
                if(!s.send(too_old))
                    GErr.warn("Service.handle_connect_help_post(): snd(SUR_TOO_OLD) failed");
                Servant_delete(s);
                return false;
               }
            if(version() < peer_min_version)
               {
                GErr.warn("Service.handle_connect_help_post(): version of '"
                            + name() 
                            + "' service " 
                            + "("
                            + version()
                            + ") older than "
                            + "oldest this surrogate can support ("
                            + peer_min_version
                            + ")");
                MsgSnd too_old = new MsgSnd(s, "SVC_TOO_OLD");
                too_old.be_error();
                too_old.p_int(version());
                if(!s.send(too_old))
                    GErr.warn("Service.handle_connect_help_post(): snd(SVC_TOO_OLD) failed");
                Servant_delete(s);
                return false;
               }

            // tell the Surrogate the version of this Service protocol
            GErr.ASSERT("nservants() <= limit_hard()", nservants() <= limit_hard);
            // Reaching the soft limit stops accepting; Servant_delete resumes once the count drops
            // below it.
            if(nservants() >= limit_soft())
                suspend();

            // A Servant already marked for deletion gets no HELLO; the pending cleanup runs
            // instead.
            if(s.pending_delete())
                ck_disconnect();
            else
               {
                MsgSnd ack = new MsgSnd(s, "HELLO");
                ack.p_int(s.version());
                ack.p_bool(true);
                if(!s.reply(ack))
                   {
                    GErr.warn("Service.handle_connect_help_post(): snd(HELLO) failed");
                    Servant_delete(s);
                    return false;
                   }
               }

            // A TYPEINFO exchange happens only when the peer asked for it. The peer's message is
            // authenticated again before ours is sent and the two are combined.
            if(si.si_typeinfo)
               {
                MsgRcv stm = new MsgRcv(s);
                if(!stm.rcv_via(s_cons_socket))
                   {
                    GErr.warn("Service.handle_connect(): rcv(TYPEINFO) failed");
                    Servant_delete(s);
                    return false;
                   }
                if(!stm.is("TYPEINFO"))
                   {
                    GErr.warn("Service.handle_connect(): expected TYPEINFO but got " + stm.name());
                    Servant_delete(s);
                    return false;
                   }
                
                // Reject connection if not authorized;
                err = new String();
                if(!s.ck_auth(stm, err))
                   {
                    GErr.warn("Service.handle_connect_help_post(): " + err);
                    MsgSnd noauth = new MsgSnd(s, "NOAUTH");
                    noauth.be_error();
                    if(!noauth.snd_via(s.socket()))
                        GErr.warn("Service.handle_connect_help_post(): snd(NOAUTH) failed");
                    Servant_delete(s);
                    return false;
                   }

                // Send ourselves.
                MsgSnd tm = new MsgSnd(s, "TYPEINFO");
                s.typeinfo().encode(tm);
                tm.response();
                if(!tm.snd_via(s_cons_socket))
                   {
                    GErr.warn("Service.handle_connect(): snd(TYPEINFO) failed");
                    Servant_delete(s);
                    return false;
                   }
    
                // Compute the appropriate object type.
                TypeInfo sur_typeinfo = new TypeInfo(stm);
                s.m_typeversion = s.typeinfo().combine_with(sur_typeinfo);
                s.m_negotiated = true;
               }
            else
                s.m_typeversion = s.typeinfo().oldest();

            // With skip_shutdown set, the first non-system Servant to connect triggers shutdown().
            if(s_pending_skip_shutdown)
               {
                if(!s.is_sys())
                    shutdown();
               }
            return true;
           }

        // failure
        GErr.warn("Service.handle_connect_help_post(): bad SurrogateInfo cookie");
        Servant_delete(s);
        return false;
    }

    //-----------------------------------------------------------------------
    public void Servant_delete(Servant s)
    {
            // Some Servants delete themselves on a disconnect/deleteme event and
            // some are signaled to destroy themselves (i.e., here).
        if(s_servants.remove(s))
           {
            // Only a Servant still in the live list moves to the zombies, so deleting it twice is
            // harmless.
            s_zombies.add(s);
            s.pending_delete(true);
           }
        // The resume check runs on every call, even when s was not in the list.
        if(nservants() < limit_soft())
            resume();
    }

    //-----------------------------------------------------------------------
    public NetAddr inet_address(boolean doregister)
    {
        // Created lazily and reused. If 'sm' registration fails, null is returned but the socket
        // stays open.
        if(s_serversocket_in == null)
           {
            s_serversocket_in = listen(NetAddrInet.any, this);
            if(s_serversocket_in == null)
                return null;
           }
        NetAddr addr = s_serversocket_in.address();

        if(doregister && !do_register(addr, null))
            return null;
        return addr;
    }

    //-----------------------------------------------------------------------
    /**
     * NB: This is different from servant initiated shutdown (-- see skip_shutdown)
     * Hard shutdown -- no WORKPROC loop
     */
    public void stop()
    {
        // The sockets close now; svc_deregister runs later, through ck_shutdown, once no Servants
        // remain.
        close_down();
        shutdown();
    }

    //-----------------------------------------------------------------------
    /**
     * Shutdown policy:
     *
     * Service shutdown is quite likely when no Servants exist.
     * Servant shutdown  is different than System shutdown (-- see skip_shutdown)
     * Soft shutdown -- one MainLoop (for Servant, SDTMW States)
     */
    public void shutdown()          { s_pending_shutdown = true; }
    /**
     * shutdown() can be inhibited both at one's peril.
     * Specifically, the first Servants to connect must be prepared to deal
     * with this possibility.
     */
    public void skip_shutdown()     { s_pending_skip_shutdown = true; }
    /**
     * Hard shutdown -- disconnect Servants then WORKPROC loop
     */
    public void halt(Servant svnt)
    {
        // Iterates a copy so the live list can change while Servants disconnect. The caller's own
        // Servant is spared.
        LinkedList servants = (LinkedList) servants().clone();
        ListIterator iter = servants.listIterator();
        while(iter.hasNext())
           {
            Servant s = (Servant) iter.next();
            if(s == svnt)
                continue;
            s.disconnect();
           }
        s_pending_shutdown = true;
    }
    public boolean pending_shutdown()       { return s_pending_shutdown; }
    public boolean pending_skip_shutdown()  { return s_pending_skip_shutdown; }

    //-----------------------------------------------------------------------
    public  int nservants()                 { return s_servants.size(); }
    /**
     * Returns the live list, not a copy.
     */
    public  LinkedList servants()           { return s_servants; }

    //-----------------------------------------------------------------------
    /**
     * Pass on one's network address to one's parent process.
     * Default behavior:  nop
     */
    private boolean tell_parent(NetAddr addr) { return true; }

    //-----------------------------------------------------------------------
    public  abstract Servant Servant_new();

    //-----------------------------------------------------------------------
    private void ck_shutdown()
    {
            // Shutdown when no Servants.
        if(s_pending_shutdown  && nservants() == 0)
           {
            // Cleared before deregistering so each shutdown request deregisters at most once.
            s_pending_shutdown = false;
            svc_deregister();
           }
    }

    //-----------------------------------------------------------------------
    private void finalize_servants()
    { 
        // cleanup the dead
        ListIterator iter = s_zombies.listIterator();
        while(iter.hasNext())
           {
            Servant s = (Servant) iter.next();
            // A zombie leaves the list only when its disconnect has completed; the assertion below
            // requires that all of them have.
            if(s.ck_disconnect())
                iter.remove();
           }
        GErr.ASSERT("s_zombies.size() == 0", s_zombies.size() == 0);

    }
       
    //-----------------------------------------------------------------------
    /* This notification deals with several things:
        1.  Dead servants 
        2.  Shutdown notification
     */
    public void ck_disconnect()
    {
        // Zombies are purged before the shutdown check, so shutdown waits only on live Servants.
        finalize_servants();
            // Shutdown when no Servants.
        ck_shutdown();
    }

    //===========================================================================
    // DATA.
    //===========================================================================
    /** Name of this Service.
    **/
    private String s_name;

    /** Related Servants
    **/
    private LinkedList s_servants = new LinkedList();

    /** Servant waiting for deletion
    **/
    private LinkedList s_zombies = new LinkedList();

    /** Pending shutdown
    **/
    private boolean s_pending_shutdown;

    /**
     * Set by skip_shutdown and never cleared here.
     */
    private boolean s_pending_skip_shutdown;

    /** notifier object
    **/
    private Notifier s_notifier;

    /** socket to accept internet connections on.
    **/
    private WaitableServerSocket s_serversocket_in;

    /** socket to accept UNIX domain socket connections on.
    **/
    private WaitableServerSocket s_serversocket_un;

    /** Socket for estableshing connection.
    **/
    private GlueSocket s_cons_socket;

    /** This Service's surrogate back to 'sm'
    **/
    private SvcSurrogateSM s_sm;

    /**
     * True while the server sockets are not registered with the notifier.
     */
    private boolean s_suspended;

    /**
     * Holds the peer's HELLO only for the duration of handle_connect.
     */
    private MsgRcv s_init_msg;  /* for communication from Service to Servant */
}
