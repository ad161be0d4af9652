/*
 * Accepts connections from surrogate processes on a Unix-domain or inet server socket and turns
 * each accepted connection into a Servant, after a HELLO handshake, auth and version checks, and
 * an optional TYPEINFO exchange. The Notifier calls cb_message when a listening socket is ready,
 * and handle_connect passes the accepted socket and first message to handle_connect_help_post
 * through the s_cons_socket and s_init_msg fields. Unix addresses, and inet addresses when
 * inet_address is asked to, are registered with 'sm' through a lazily made SvcSurrogateSM. Live
 * servants sit in s_servants and rejected ones in s_zombies until finalize_servants disconnects
 * them. Reaching the soft limit suspends listening, and a requested shutdown waits until no
 * servants remain; setSecurityStyle must be called before inet_address is given a HostInfo.
 */
package com.sun.tools.swdev.glue;

import com.sun.tools.swdev.glue.remoteaccess.RemoteResourcesHandle;
import com.sun.tools.swdev.glue.remoteaccess.Tunnel;
import com.sun.tools.swdev.glue.remoteaccess.Tunneler;
import com.sun.tools.swdev.toolscommon.base.EWOULDBLOCKException;
import com.sun.tools.swdev.toolscommon.base.UnixProcess;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;

/** interprocess glue.
 */
public abstract class Service extends Listener implements NotifierListener {
  /**
   * The constructor only stores the notifier and a copy of the name; no socket exists until
   * svc_register_as or inet_address runs.
   */
  public Service(String svc_name, Notifier n) {
    s_notifier = n; s_name = new String(svc_name);
  }
  // specialization responsibilities
  //

  public abstract Servant Servant_new();

  public abstract int version();                // version of service
  /**
   * By default a surrogate must be at least this service's own version; handle_connect_help_post
   * compares against this value, so a subclass can override it to accept older surrogates.
   */
  public int min_peer_version() { return version(); }

  // my properties
  //
  public Notifier notifier() { return s_notifier; }
  public String name() { return s_name; }
  private String s_name;
  private final Notifier s_notifier;

  // registration -- don't call before constructor
  //
  private SvcSurrogateSM s_sm;
  /**
   * Type 0 is fatal. A type 1 address without a full path gets a generated name
   * "glue.<pid>.<serial>.socket" under Glue.base(). Any type 2 address is replaced by a new inet
   * address with port 0. Other types are returned unchanged.
   */
  protected NetAddr convert_addr(NetAddr addr) {
    switch (addr.type()) {
      case 0:
	GErr.fatal("Service.convert_addr(): no network type");
	break;
      case 1:
	if (addr.full_path() == null) {
          String buf =
            "glue." + UnixProcess.self().pid() + "." +
	      serialNumber() + ".socket";
          addr = new NetAddrUnix(Glue.base(),buf);
        }
        break;
      case 2:
          String bindAddress;
          // If no security style has been set, instanceof is false and the bind address stays
          // null.
          if (securityStyle instanceof SecurityStyle.JSch) {
              //only accept connections from localhost for Jsch (ssh tunnel should be used)
              bindAddress = "localhost";
          } else {
              bindAddress = null;
          }
          addr = new NetAddrInet(bindAddress, 0);
          break;
    }
    return addr;
  }
  /**
   * Returns null after a warning when the socket can't be created, and callers treat null as
   * failure.
   */
  private WaitableServerSocket listen(NetAddr addr, NotifierListener cb_server) {
    addr = convert_addr(addr);
    WaitableServerSocket wss;
    try {
      wss = new WaitableServerSocket(addr);
    } catch (Exception x) {
      GErr.warn("Service.listen(): couldn't register -- " + x);
      return null;
    }
    // While suspended, the socket is kept but not registered; resume() registers it later from the
    // s_serversocket_* fields.
    if (!s_suspended) s_notifier.cb_register(wss,cb_server);
    return wss;
  }

  private WaitableServerSocket s_serversocket_in;
  private WaitableServerSocket s_serversocket_un;

  /**
   * The style can be set once, or set again only to an equivalent style; any other change is
   * fatal.
   */
  public final void setSecurityStyle(SecurityStyle securityStyle) {
      if ((this.securityStyle != null) &&
              (! this.securityStyle.isSameStyleAs(securityStyle)))
          GErr.fatal("Service.setSecurityStyle(): cannot reset securityStyle");
      this.securityStyle = securityStyle;
  }
  /**
   * Get (and create) RemoteResourcesHandle for the specified HostInfo
   * @param hostInfo must have the same securityStyle as this service object
   */
  private final RemoteResourcesHandle acquireRemoteResources(HostInfo hostInfo) {
      // This path always prints 'null' in the warning, since hostInfo is null here.
      if (hostInfo == null) {
          GErr.warn("no remote info for '" + hostInfo + "'");
          return null;
      }
      if (securityStyle == null) {
          GErr.fatal("Service.acquireRemoteResources(): "
                  + "need to setSecurityStyle() first");
          return null;
      }
      if (! hostInfo.securityStyle().isSameStyleAs(securityStyle))  {
          GErr.fatal("Service and hostInfo SecurityStyles have to be of the same type"
                  + "\n\tService: " + securityStyle
                  + " hostInfo: " + hostInfo.securityStyle());
          return null;
      }

      // There is one handle per HostInfo key, using HostInfo equality, and it is reused until
      // close_down relinquishes it and clears the map.
      RemoteResourcesHandle rr = this.remoteResourcesMap.get(hostInfo);
      if (rr== null) {
          rr= new RemoteResourcesHandle(hostInfo.loginName(), hostInfo.hostName(),
                  hostInfo.securityStyle());
          this.remoteResourcesMap.put(hostInfo, rr);
      }
      return rr;
  }

  /**
   * Get a 'tunneled' RemoteAddr for the specified NetAddr, using the handle's Tunneler
   * Check result for validity using Tunnel.addr()
   * @param rr needs to be allocated
   * @param addr for the local server
   */
  private final Tunnel getRemoteTunnelFor(RemoteResourcesHandle rr, NetAddr addr) {
      Tunneler tunneler = rr.tunneler();
      // The tunnel is returned even when it has no address, so the caller receives a null address
      // in that case.
      Tunnel tunnel = tunneler.remoteAddrForLocalServer(addr);
      if (tunnel.addr() == null) {
         GErr.warn(String.format("Can't get tunnel for %s on %s -- %s",
             this.name(), "<host>",
             tunneler.failure().msg()));
      }
      return tunnel;
  }

  /**
   * May return null if not able to create inet address or register with master
   * @param hostInfo Remote host for tunneling these resources
   * @return NetAddr suitable for use in client component
   */
  public NetAddr inet_address(boolean doregister, HostInfo hostInfo) {
    // The inet listener is made on the first call and reused afterwards, so later calls return the
    // same local address.
    if (s_serversocket_in == null) {
      s_serversocket_in = listen(NetAddrInet.any,this);
      if (s_serversocket_in == null) return null;
    }
    NetAddr addr = s_serversocket_in.address();
    if (doregister) {
      // When registration fails the listener stays open, but the caller gets null.
      if (!do_register(addr,null)) { return null; }
    }
    if (hostInfo != null) {
        RemoteResourcesHandle rr = acquireRemoteResources(hostInfo);
        if (rr == null)
            return null;
        Tunnel tunnel = getRemoteTunnelFor(rr, addr);
        // With a HostInfo, the caller gets the tunnel's address instead of the local one, and it
        // may be null.
        addr = tunnel.addr();
    }
    return addr;
  }

  private SecurityStyle securityStyle;
  private Map<HostInfo, RemoteResourcesHandle> remoteResourcesMap;
  {
      // This instance initializer runs before the constructor body, so the map exists before any
      // other method can use it.
      remoteResourcesMap = new HashMap();
  }

  /**
   * At most one listener per address type is allowed. A Unix listener is also registered with
   * 'sm', because tell_parent always returns true, whereas an inet listener made here is not
   * registered. Null or unknown types return false.
   */
  public boolean svc_register_as(NetAddr addr, String cookie) {
    if (addr == null) {
      GErr.warn("Service.svc_register_as(): no network type specified in address");
      return false;
    }
    boolean register_netaddr;
    switch (addr.type()) {
      case 1:
        if (s_serversocket_un != null) {
          GErr.warn("Service.svc_register_as(): NetType_UNIX service already registered");
          return false;
        }
        s_serversocket_un = listen(addr,this);
        if (s_serversocket_un == null) return false;
        register_netaddr = tell_parent(s_serversocket_un.address());
        if (register_netaddr && !do_register(s_serversocket_un.address(),cookie)) return false;
	return true;
      case 2:
        if (s_serversocket_in != null) {
	  GErr.warn("Service.svc_register_as(): NetType_INET service already registered");
          return false;
        }
        s_serversocket_in = listen(addr,this);
        if (s_serversocket_in == null) return false;
	return true;
      default:
        return false;
    }
  }
  public boolean svc_register(String cookie) {
    return svc_register_as(NetAddrUnix.any,cookie);
  }
  private boolean do_register(NetAddr addr, String cookie) {
    // A service with no name skips 'sm' registration and reports success.
    if (name() == null) return true;
    // The SvcSurrogateSM connection is made when none is held.
    if (s_sm == null) {
      // On a failed connect, s_sm is reset to null so that the next registration tries again.
      s_sm = new SvcSurrogateSM(this,notifier(),16);
      if (!s_sm.connect(null,0,null)) {
        GErr.warn("Service.do_register(): could not connect to 'sm' -- " + s_sm.connect_fail_str());
        s_sm = null;
	return false;
      }
    }
    s_sm.svc_register(name(),UnixProcess.self().pid(),cookie,addr);
    return true;
  }
  
  /**
   * 'sm' is disconnected first. suspend() then deregisters the listeners from the notifier before
   * they are closed, and close errors are ignored. Remote resource handles are released last.
   * Servants are left alone.
   */
  public void close_down() {
    if (s_sm != null) {                           s_sm.disconnect(); s_sm = null; }
    suspend();
    if (s_serversocket_in != null) {
      try { s_serversocket_in.close(); } catch (Exception x) {}
      s_serversocket_in = null;}
    if (s_serversocket_un != null) {
      try { s_serversocket_un.close(); } catch (Exception x) {}
      s_serversocket_un = null;}
    for (Iterator itr = remoteResourcesMap.values().iterator(); itr.hasNext();) {
        RemoteResourcesHandle rr = (RemoteResourcesHandle) itr.next();
        rr.relinquish();
    }
    remoteResourcesMap.clear();
  }
  // normal shutdown
  //
  public void svc_deregister() {
    // The listeners are closed before the check for a servant inside a message handler, so a panic
    // here happens after the service has already stopped listening.
    close_down();
    ListIterator iter = servants().listIterator();
    while (iter.hasNext()) {
      Servant s = (Servant) iter.next();
      if (s.handling_message()) {
	GErr.panic("Service.svc_deregister(): " +
                   "Service is being deregistered from within a message handler.\n" +
		   "Use shutdown() or halt() instead");
      }
    }

    finalize_servants();
  }
  /**
   * This variant finalizes servants before closing the listeners and never releases the remote
   * resource handles.
   */
  public void OLD_svc_deregister() {
    if (s_sm != null) {                           s_sm.disconnect(); s_sm = null; }
    suspend();
    ListIterator iter = servants().listIterator();
    while (iter.hasNext()) {
      Servant s = (Servant) iter.next();
      if (s.handling_message()) {
	GErr.panic("Service.svc_deregister(): " +
                   "Service is being deregistered from within a message handler.\n" +
		   "Use shutdown() or halt() instead");
      }
    }
    finalize_servants();
    if (s_serversocket_in != null) {
      try { s_serversocket_in.close(); } catch (Exception x) {}
      s_serversocket_in = null;}
    if (s_serversocket_un != null) {
      try { s_serversocket_un.close(); } catch (Exception x) {}
      s_serversocket_un = null;}
  }
  // suspension control
  // 
  private boolean s_suspended;
  /**
   * The hard limit rejects new connections in handle_connect, while the soft limit only suspends
   * listening until Servant_delete brings the count back below it.
   */
  private int limit_hard = 999;
  private int limit_soft = 999;
  public void limit_hard(int l) { limit_hard = l; }
  public int limit_hard() { return limit_hard; }
  public void limit_soft(int l) { limit_soft = l; }
  public int limit_soft() { return limit_soft; }
  protected void hard_limit_exceeded() {}
  /**
   * This is idempotent: the flag stops a second deregistration, and resume() uses the same guard.
   */
  public void suspend() {
    if (s_suspended) return;
    if (s_serversocket_in != null) {
      s_notifier.cb_deregister(s_serversocket_in); }
    if (s_serversocket_un != null) {
      s_notifier.cb_deregister(s_serversocket_un); }
    s_suspended = true;
  }
  public void resume() {
    if (!s_suspended) return;
    if (s_serversocket_in != null) {
      s_notifier.cb_register(s_serversocket_in,this); }
    if (s_serversocket_un != null) {
      s_notifier.cb_register(s_serversocket_un,this); }
    s_suspended = false;
  }

  // status change from Notifier
  //
  public void cb_workproc() {}
  /**
   * The notifier callback is registered only for server sockets (listen and resume), which is why
   * the cast holds.
   */
  public void cb_message(Waitable src) { handle_connect((WaitableServerSocket)src); }

  private GlueSocket s_cons_socket;// socket to surrogate we're talking to
  /**
   * This always returns false so callers can return its result directly. Deregistration is
   * requested only when accept gave no socket, which stops further accept callbacks from that
   * listener.
   */
  private boolean cant_connect(WaitableServerSocket ss, boolean deregister_too) {
    if (deregister_too) s_notifier.cb_deregister(ss);
    if (s_cons_socket != null) {
      try { s_cons_socket.close(); } catch (Exception x) {}
      s_cons_socket = null;
    }
    return false;
  }
  // connect to service
  //
  private boolean handle_connect(WaitableServerSocket ss) {
    // Clears any connection left over from a previous accept before handling a new one.
    s_cons_socket = null;
    GenericSocket accepted_socket;
    try {
      accepted_socket = ss.accept();
    } catch (EWOULDBLOCKException x) {
      GErr.fatal("Service.handle_connect: EWOULDBLOCKException");
      return false;
    } catch (Exception x) {
      GErr.fatal("Service.handle_connect: Exception " + x);
      return false;
    }
    if (accepted_socket == null) {
      GErr.warn("Service.handle_connect(): No accepted socket -- connection request denied");
      return cant_connect(ss,true);
    }
    s_cons_socket = new GlueSocket(accepted_socket);

    MsgRcv m = new MsgRcv((Messenger)null);
    if (!m.rcv_via(s_cons_socket)) {
      GErr.warn("Service.handle_connect(): rcv(SurrogateInfo) failed");
      return cant_connect(ss,false);
    }
    if (!m.is("HELLO")) {
      // A major-version mismatch gets a HELLO response so the peer can learn of it, and then the
      // connection is dropped.
      if (m.is("VMAJOR_MISMATCH")) {
        MsgSnd ack = new MsgSnd(null,"HELLO");
        ack.response();
        if (!ack.snd_via(s_cons_socket))        { GErr.warn("Service.handle_connect(): snd(HELLO) failed"); }
        return cant_connect(ss,false);
      }
      GErr.warn("Service.handle_connect(): expected msg 'HELLO' but got '" + m.name() + "'");
      return cant_connect(ss,false);
    }
    GErr.ASSERT("m.vminor() == 0",MsgRcv.vminor() == 0);
    // With limit_hard at 999 and 999 servants, the next connection is closed and the hook is
    // called. The method still returns true because this is a deliberate refusal, not an error.
    if (nservants() >= limit_hard()) {
      cant_connect(ss,false);
      hard_limit_exceeded();
      return true;
    }
    
    // handle_connect_help_post reads s_init_msg and s_cons_socket, so both must be set before the
    // servant is created and cleared afterwards.
    s_init_msg = m;
    Servant s = Servant_new();
    if (s == null) {
      GErr.warn("Service.handle_connect(): service cannot create servant");
      return cant_connect(ss,false);
    }
    s.ready_to_send(true);
    // A servant that is already marked for disconnect skips the handshake and is just
    // disconnected.
    if (s.pending_disconnect()) {
        s.disconnect_work();
    } else {
        handle_connect_help_post(s);   //fully handle the new servant
    }
    s_cons_socket = null;
    s_init_msg = null;
    // pending_delete is set by Servant_delete, so a servant rejected during post handling ends
    // here without being told a service is available.
    if (s.pending_delete()) return false;
    
    // let surrogate know we have something for it
    s.svc_available(true);
    return true;
  }

    private MsgRcv s_init_msg;
  /**
   * This adds the servant to the live list counted by nservants(); Servant_delete is what removes
   * it.
   */
  public boolean handle_connect_help_pre(Servant s) { s_servants.add(s); return true; }
  public boolean handle_connect_help_post(Servant s) {

    GErr.ASSERT("s",s != null);
    GErr.ASSERT("s_init_msg",s_init_msg != null);
    MsgRcv msg = s_init_msg;
    s.socket(s_cons_socket);
    String err = new String();
    // The warning prints s.m_auth_err rather than the err string passed in.
    if (!s.ck_auth(msg,err)) {
      GErr.warn("Service.handle_connect_help_post(): " + s.m_auth_err);
      MsgSnd noauth = new MsgSnd(s,"NOAUTH");
      noauth.be_error();
      if (!noauth.snd_via(s.socket())) {
	GErr.warn("Service.handle_connect_help_post(): snd(NOAUTH) failed");
      }
      Servant_delete(s);
      return false;
    }
    SurrogateInfo si = new SurrogateInfo(msg);
    if (si.si_cookie_0 != 'S' || si.si_cookie_1 != 'I') {
      GErr.warn("Service.handle_connect_help_post(): bad SurrogateInfo cookie");
      Servant_delete(s);
      return false;
    }

    // NOTE s.m_vminor is the smaller of the surrogate's and this node's vminor
    //
    s.m_vminor = Msg.vminor(); if (si.si_vminor < s.m_vminor) { s.m_vminor = si.si_vminor; }
    s.s_sys                 = si.si_sys;
    s.m_peer_version	    = si.si_version;

    // If the surrogate sends -1, it gave no minimum, so its own version is used; si_version 5 with
    // minimum -1 gives 5.
    int peer_min_version;
    if (si.si_min_peer_version == -1)	peer_min_version = si.si_version;
    else                                peer_min_version = si.si_min_peer_version;

    // version checks
    //
    int min_version = min_peer_version();
    // The check runs both ways. A surrogate at 3 against a service minimum of 4 gets SUR_TOO_OLD,
    // and a service at 4 against a surrogate minimum of 5 gets SVC_TOO_OLD. Both replies carry
    // this service's version.
    if (s.peer_version() < min_version) {
	GErr.warn    (
       	  "Service.handle_connect_help_post(): " +
       	  "version of '" + name()		+ "' surrogate " +
       	  "("      + s.peer_version()       + ") older than "    +
       	  "oldest this service can support ("  +  min_version      + ")"
	);
	MsgSnd too_old = new MsgSnd(s,"SUR_TOO_OLD");
	too_old.be_error();
	too_old.p_int(version());
	if (!s.send(too_old)) {
	  GErr.warn("Service.handle_connect_help_post(): snd(SUR_TOO_OLD) failed");
	}
	Servant_delete(s);
        return false;
    }
    if (version() < peer_min_version) {
	GErr.warn    (
       	  "Service.handle_connect_help_post(): " +
       	  "version of '" + name()		+ "' service " +
       	  "("      + version()		+ ") older than "   +
       	  "oldest this surrogate can support ("    +  peer_min_version    + ")"
	);
	MsgSnd too_old = new MsgSnd(s,"SVC_TOO_OLD");
	too_old.be_error();
	too_old.p_int(version());
	if (!s.send(too_old)) {
	  GErr.warn("Service.handle_connect_help_post(): snd(SVC_TOO_OLD) failed");
	}
	Servant_delete(s);
	return false;
    }
    
    // all auth and version checks passed, notify that surrogate
    //
    GErr.ASSERT("nservants() <= limit_hard()",nservants() <= limit_hard);
    // With limit_soft at 10, accepting the 10th servant suspends both listeners.
    if (nservants() >= limit_soft()) suspend();
    // A servant deleted while being set up gets no HELLO; it is cleaned up through ck_disconnect
    // instead.
    if (s.pending_delete()) { ck_disconnect(); }
    else {
	MsgSnd ack = new MsgSnd(s,"HELLO");
	ack.p_int(s.version());
	ack.p_bool(true); // might have TYPEINFO
	if (!s.reply(ack)) {
	  GErr.warn("Service.handle_connect_help_post(): snd(HELLO) failed");
	  Servant_delete(s);
	  return false;
	}
    }
    // When the surrogate announces type info, it sends TYPEINFO, which is authenticated like the
    // first message; the service replies with its own, and the two are combined into the
    // negotiated type version. Without announced type info, the oldest type version is used.
    if (si.si_typeinfo) {
	MsgRcv stm = new MsgRcv(s);
	if (!stm.rcv_via(s_cons_socket)) {
	  GErr.warn("Service.handle_connect(): rcv(TYPEINFO) failed");
	  Servant_delete(s);
	  return false;
	}
	if (!stm.is("TYPEINFO")) {
	  GErr.warn("Service.handle_connect(): expected TYPEINFO but got " + stm.name());
	  Servant_delete(s);
	  return false;
	}

	// check auth
	//
	err = new String();
	if (!s.ck_auth(stm,err)) {
	  GErr.warn("Service.handle_connect_help_post(): " + s.m_auth_err);
	  MsgSnd noauth = new MsgSnd(s,"NOAUTH");
	  noauth.be_error();
	  if (!noauth.snd_via(s.socket())) {
	    GErr.warn("Service.handle_connect_help_post(): snd(NOAUTH) failed");
	  }
	  Servant_delete(s);
	  return false;
	}
	// send service typeinfo
	//
        MsgSnd tm = new MsgSnd(s,"TYPEINFO");
        s.typeinfo().encode(tm);
        tm.response();
        if (!tm.snd_via(s_cons_socket)) {
	  GErr.warn("Service.handle_connect(): snd(TYPEINFO) failed");
	  Servant_delete(s);
	  return false;
        }
	TypeInfo sur_typeinfo = new TypeInfo(stm);
	s.m_typeversion = s.typeinfo().combine_with(sur_typeinfo);
	s.m_negotiated = true;
    }	
    else {
	s.m_typeversion = s.typeinfo().oldest();
    }
    // Once skip_shutdown has been requested, the first non-system servant to finish the handshake
    // triggers shutdown().
    if (s_pending_skip_shutdown && !s.is_sys()) shutdown();
    return true;
  }
  // destruction
  //
  public void Servant_delete(Servant s) {
    // Only servants still in the live list become zombies, so deleting one twice is harmless.
    // Every call resumes listening if the count is below the soft limit.
    if (s_servants.remove(s)) {
      s_zombies.add(s);
      s.pending_delete(true);
    }
    if (nservants() < limit_soft()) resume();
  }
  // connection control
  //
  public void stop() { close_down(); shutdown(); }
  // (wait for servants to exit before going inert)
  //
  public void shutdown() { s_pending_shutdown = true; }
  /**
   * This sets only a flag; the shutdown request happens in handle_connect_help_post.
   */
  public void skip_shutdown() { s_pending_skip_shutdown = true; }
  // suicide, disconnect from all but svnt
  //
  public void halt(Servant svnt) {
    // Iterates over a copy because disconnecting a servant may change the live list while the loop
    // runs.
    LinkedList servants = (LinkedList) servants().clone();
    ListIterator iter = servants.listIterator();
    while (iter.hasNext()) {
      Servant s = (Servant) iter.next();
      if (s == svnt) continue;
      s.disconnect();
    }
    // The actual deregistration waits for ck_shutdown to find no servants left.
    s_pending_shutdown = true;
  }
  private boolean s_pending_shutdown;
  private boolean s_pending_skip_shutdown;
  public boolean pending_shutdown() { return s_pending_shutdown; }
  public boolean pending_skip_shutdown() { return s_pending_skip_shutdown; }

  // connections
  //
  private LinkedList s_servants = new LinkedList();
  private LinkedList s_zombies = new LinkedList();
  public int nservants() { return s_servants.size(); }
  /**
   * This returns the live list itself, not a copy, so callers that change it alter the service's
   * bookkeeping.
   */
  public LinkedList servants() { return s_servants; }
  // always lets the address be registered with 'sm'
  //
  private boolean tell_parent(NetAddr addr) {
    // Because this always returns true, every Unix listener made in svc_register_as is registered
    // with 'sm'.
    return true;
  }

  private void ck_shutdown() {
    // The flag is cleared before deregistering, so svc_deregister runs at most once per shutdown
    // request.
    if (s_pending_shutdown && nservants()==0) {
      s_pending_shutdown = false;
      svc_deregister();
    }
  }
  // disconnect here may cause surrogate to call back to be deleted
  private void finalize_servants()                            {
    // A zombie leaves the list only when its ck_disconnect returns true, and the assertion
    // requires all of them to be gone afterwards.
    ListIterator iter = s_zombies.listIterator();
    while (iter.hasNext()) {
      Servant s= (Servant) iter.next();
      if (s.ck_disconnect()) iter.remove();
    }
    GErr.ASSERT("s_zombies.size() == 0",s_zombies.size() == 0);
  }
  // NOTE: check for disconnect here may cause surrogate to call Service.Servant_delete()...
  public void ck_disconnect() {
    // Zombies are finalized before the shutdown check, so the servant count that ck_shutdown sees
    // reflects the latest deletions.
    finalize_servants();
    ck_shutdown();
  }
}
