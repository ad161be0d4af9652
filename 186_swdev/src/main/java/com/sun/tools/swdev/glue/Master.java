package com.sun.tools.swdev.glue;

import com.sun.tools.swdev.glue.remoteaccess.RemoteResourcesHandle;
import com.sun.tools.swdev.toolscommon.base.EWOULDBLOCKException;
import com.sun.tools.swdev.toolscommon.base.UnixProcess;

import java.io.File;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.EnumSet;

/**
 * An endpoint that enables {@link Surrogate}s to communicate with a
 * distributed {@link Slave}.  A {@link Master} instance listens on two
 * ports, one for local and one for network domain connections. As slave
 * processes connect (and identify themselves), the {@link Master} calls the
 * appropriate {@link Surrogate}'s {@link Surrogate#slave_available} method for
 * processing.
 */
public class Master
    extends Listener
    implements NotifierListener
{
  /**
   * Not usable: a master needs a {@link Notifier} and a {@link SyncStyle}.
   */
  public Master() {
    notifier = null;
    syncStyle = SyncStyle.SYNC;
    keyStyle = KeyStyle.KEY;
    remoteAlso = false;
    localAlso = false;
    GErr.fatal("Master.<init>(): need Notifier and SyncStyle params");
  }

  /**
   * Constructs a master that dispatches incoming slave connects.
   *
   * @param notifier
   *          {@link Notifier} on which the {@link Master} listens to make
   *          callbacks to {@link Surrogate}s.
   * @param syncStyle
   *          Whether callbacks to {@link Surrogate}s are made synchronously
   *          when slaves check-in or later.
   * @param keyStyle
   *          Whether or not {@link Surrogate}s or {@link Master}s send or
   *          receive callback keys with each glued message.
   * @param listenOn
   *          Whether to listen for local connects, remote connects or both.
   * @param securityStyle
   *          How the surrogates of this master reach remote hosts.
   */
  public Master(Notifier notifier,
                SyncStyle syncStyle,
                KeyStyle keyStyle,
                EnumSet<ListenOn> listenOn,
                SecurityStyle securityStyle) {
    if (Log.Glue.master) {
      System.out.printf("Master.<init>()\n");
    }

    this.notifier = notifier;
    this.syncStyle = syncStyle;
    this.keyStyle = keyStyle;
    this.remoteAlso = listenOn.contains(ListenOn.REMOTE);
    this.localAlso = listenOn.contains(ListenOn.LOCAL);
    this.securityStyle = securityStyle;

    if (localAlso && !Glue.supportsUnixSockets()) {
      GErr.fatal("Master.<init>(): Platform " + Platform.local() + " doesn't support local listens");
    }

    start_up();
  }

  public Notifier notifier() {
    return notifier;
  }

  public SyncStyle syncStyle() {
    return syncStyle;
  }

  public KeyStyle keyStyle() {
    return keyStyle;
  }

  public SecurityStyle securityStyle() {
    return securityStyle;
  }

  public boolean remoteAlso() {
    return remoteAlso;
  }

  public boolean localAlso() {
    return localAlso;
  }

  public EnumSet<ListenOn> listenOn() {
    if (localAlso && remoteAlso) {
      return EnumSet.of(ListenOn.LOCAL, ListenOn.REMOTE);
    }
    if (localAlso) {
      return EnumSet.of(ListenOn.LOCAL);
    }
    if (remoteAlso) {
      return EnumSet.of(ListenOn.REMOTE);
    }
    return EnumSet.noneOf(ListenOn.class);
  }

  //  +--------------------------------+
  //  | METHODS FROM NotifierListener: |
  //  +--------------------------------+

  public void cb_message(Waitable src) {
    if (Log.Glue.master) {
      System.out.printf("Master.cb_messge(Waitable)\n");
    }

    assert syncStyle == SyncStyle.ASYNC;

    //  NOTE:  Right now the Master hijacks the service socket from
    //    the Service.  IF we allow a Service to concurrently
    //    serve local and network domain clients, it will need to
    //    register both of its server sockets.  THEN it will need to
    //    notice which of its sockets is ready and then pass that
    //    along to the Master.  With that information the Master
    //    could call the proper slave_accepted() method to properly
    //    read the where-are-you-from message.

    //  Get the accepted socket from the listen socket.
    WaitableServerSocket ss = (WaitableServerSocket) src;

    if (Log.Glue.master) {
      System.out.printf("Master.cb_messge():\n");
      System.out.printf("\tm_local\t%s\n", m_local_listen_socket);
      System.out.printf("\tm_remote\t%s\n", m_remote_listen_socket);
      System.out.printf("\tss\t%s\n", ss);
    }
    assert ss == m_local_listen_socket || ss == m_remote_listen_socket;

    GenericSocket gsocket = ss.accepted_socket();

    //  Make sure we got it.
    if (gsocket == null) {
      GErr.fatal("Master.cb_message(): No accepted socket");
      return;
    }

    //  Make the accepted socket "blocking" -- recall that a
    //    "blocking" socket blocks on the call to {@link accept} but
    //    subsequent socket reads and writes go by the "real" state
    //    of the socket.
    gsocket.non_blocking(false);
    //  And now wrap it up in a glue socket -- the class provides
    //    the ability to get either input or output streams.
    GlueSocket socket = new GlueSocket(gsocket);

    //  So now we have the glue socket accepted.  Pass the slave info to the
    //    appropriate Surrogate.
    ConnectInfo ci = new ConnectInfo(socket);

    slave_accepted(ci);
  }

  public void cb_workproc() {
    //  Nothing to do.
  };

  /**
   * Finds the surrogate waiting for the slave described by <code>si</code>.
   */
  private Surrogate waiting_by_msg(SlaveInfo si) {
    if (Log.Glue.master) {
      System.out.printf("Master.waiting_by_msg(%s)\n", si);
    }

    assert (si.si_key != 0) == (keyStyle() == KeyStyle.KEY);

    for (Surrogate s : surrogates2) {
      assert s.fl_nokey() == (keyStyle() != KeyStyle.KEY);

      //  State 2: waiting for its slave.
      if (s.state() == 2 && s.callback_key() == si.si_key) {
        return s;
      }
    }
    return null;
  }

  /**
   * Finds the surrogate, still in its initial state, matching the slave
   * described by <code>si</code>.
   */
  private Surrogate init_by_msg(SlaveInfo si) {
    if (Log.Glue.master) {
      System.out.printf("Master.waiting_by_msg(%s)\n", si);
    }

    assert (si.si_key != 0) == (keyStyle() == KeyStyle.KEY);

    for (Surrogate s : surrogates2) {
      assert s.fl_nokey() == (keyStyle() != KeyStyle.KEY);

      //  State 0: initial state.
      if (s.state() == 0 && s.callback_key() == si.si_key) {
        return s;
      }
    }
    return null;
  }

  /**
   * Properly place the accepted slave on notifier's call-back list.
   */
  private void slave_accepted(ConnectInfo ci) {
    //  A new slave has connected.  Read the invitation message which will
    //    indicate who the new slave believes it is.
    SlaveInfo si = get_msg(ci);
    if (si == null) {
      //  The peer did not identify itself properly; drop the connection.
      try { ci.socket.close(); } catch (Exception x) {}
      return;
    }

    synchronized (this) {
      //  Did the slave identify itself as one we're interested in?
      Surrogate waiting = waiting_by_msg(si);
      if (waiting != null) {
        waiting.slave_available(ci);
      } else {
        Surrogate init = init_by_msg(si);
        if (init != null) {
          init.set_ready_slave(new ConnectInfo(ci));
        } else {
          assert false : "Master.slave_accepted(): no matching surrogate";
          try { ci.socket.close(); } catch (Exception x) {}
        }
      }
    }
  }

  /**
   * Returns the local (UNIX domain) call back path associated with this
   *         master.
   *
   * @return If the master is listening for local connects, a string built by
   *         concatenating {@link Glue#base()}, the "/glue." string,
   *         the current PID and a unique serial number produced by
   *         {@link Listener#serialNumber()} and the ".socket" string ---
   *         example "/tmp/glue.7131.0.socket".
   *         <p>
   *         If this master isn't listening for local connects, returns null.
   */
  public String callback_path() {
    if (callback_local_addr.is_none()) {
      return null;
    } else {
      return callback_local_addr.full_path();
    }
  }

  /**
   * Lets external parties know what addresses Slaves should call back to.
   *
   * @return If this master is set-up to listen for local connects, a prepared
   *         address is returned.
   * @see #callback_path
   */
  public NetAddr callback_local_addr() {
    if (callback_local_addr.is_none()) {
      return null;
    }
    return callback_local_addr;
  }

  /**
   * Lets external parties know what addresses Slaves should call back to.
   *
   * @return If this master is set-up to listen for remote connects, a prepared
   *         address is returned.
   */
  public NetAddr callback_remote_addr() {
    if (callback_remote_addr.is_none()) {
      if (Log.Glue.master) {
        System.out
            .printf("Master.callback_remote_addr() -> null\n");
      }
      return null;
    } else {
      if (Log.Glue.master) {
        System.out.printf("Master.callback_remote_addr() -> %s\n",
            callback_remote_addr);
      }
      return callback_remote_addr;
    }
  }

  protected NetAddr convert_addr(NetAddr addr) {
    switch (addr.type()) {
      case 0:
        //  No network type.
        GErr.fatal("Service.convert_addr(): no network type");
        break;

      case 1:
        //  UNIX domain.
        if (addr.full_path() == null) {
          String buf = "glue." + UnixProcess.self().pid() + "." + serialNumber() + ".socket";
          addr = new NetAddrUnix(Glue.base(), buf);
        }
        break;

      case 2:
        //  INET domain.
        String bindAddress;
        String security = RemoteResourcesHandle.getSecurity();
        if ("jsch".equals(security)) {
          bindAddress = "localhost";
        } else {
          bindAddress = null;
        }
        //  For testing purposes we want to make it so we can arrange things so
        //  we can force clients to connect on a well-known port.
          if (Log.Glue.master_port == 0) {
              addr = new NetAddrInet(bindAddress, 0);
          } else {
              addr = new NetAddrInet(bindAddress, Log.Glue.master_port);
          }
        break;

    }

    return addr;
  }

  private GlueSocket accept(WaitableServerSocket wait_socket, BooleanRef try_again) {
    GlueSocket socket;

    assert syncStyle == SyncStyle.SYNC;

    //  Wait for a slave to connect back.
    GenericSocket gsocket;
    try {
      gsocket = wait_socket.accept();
    } catch (EWOULDBLOCKException x) {
      if (Log.Glue.master) {
        System.out.printf("accept: EWOULDBLOCKException\n");
      }
      try_again.value = true;
      return null;
    } catch (Exception x) {
      if (Log.Glue.master) {
        System.out.printf("accept: Exception\n");
      }
      try_again.value = false;
      return null;
    }

    //  The accepted socket takes over the listening socket's state, so
    //    we turn off non-blocking mode on it.
    gsocket.non_blocking(false);

    socket = new GlueSocket(gsocket);

    if (Log.Glue.master) {
      System.out.printf("Master.accept: proceeding ...\n");
    }

    try_again.value = false;

    return socket;
  }

  //  TODO:  This belongs in one place ... excuse copy of it in Slave.
  private boolean ck_auth(MsgRcv m, String err) {
    if (!m.more()) {
      err = "no Auth";
      m.skip();
      return false;
    }

    int auth_style = m.p_int();

    //  FIXME:  Until Auth scheme is implemented treat all as none.
    GErr.ASSERT("auth_style == 0", auth_style == 0);

    if (m.artificial()) {
      return true;
    }

    if (m.err()) {
      //  Received some kind of error from the slave.
      m.skip();
      err = "bad Auth";
      return false;
    }

    return true;
  }

  protected SlaveInfo get_msg(ConnectInfo ci) {
    assert ci.socket != null;

    //  Expect the SLAVE identification message proper -- for which a
    //    SlaveInfo field's set is prepared.
    MsgRcv m = new MsgRcv((Messenger) null);
    if (!m.rcv_via(ci.socket)) {
      GErr.warn("Master.get_msg(): rcv(SlaveInfo) failed");
      return null;
    }

    if (!m.is("SLAVE")) {
      if (m.is("VMAJOR_MISMATCH")) {
        GErr.warn("Master.get_msg(): rcv(SlaveInfo) -> VMAJOR_MISMATCH");
      } else {
        GErr.warn("Master.get_msg(): rcv(SlaveInfo) expected msg 'SLAVE' but got '" + m.name() + "'");
      }
      return null;
    }

    //  The following is just a temparay hack until we begin propagation
    //    of vmajor and vminor numbers.
    GErr.ASSERT("m.vminor() == 0", m.vminor() == 0);

    //  FIXME:  There is authentication to do.
    String err = m.more() ? "bad Auth" : "no Auth";
    if (!ck_auth(m, err)) {
      GErr.warn("Master.get_msg(): " + err);

      //  Send a NOAUTH error back to the Slave and fail.
      MsgSnd noauth = new MsgSnd(null, "NOAUTH");
      noauth.be_error();
      if (!noauth.snd_via(ci.socket)) {
        GErr.warn("Master.get_msg(): snd(NOAUTH) failed");
      }
      return null;
    }

    SlaveInfo si = new SlaveInfo(m);
    if (si.si_cookie_0 != 'S' || si.si_cookie_1 != 'I') {
      GErr.warn("Master.get_msg(): bad SlaveInfo cookie: " + si);
      return null;
    }

    //  If the slave configured itself with a different service address,
    //    return that.  This is part of the magic whereby the INET
    //    domain detour gets supported by the master (which has no real
    //    idea of what a detour is -- at least it certainly shouldn't).
    if (si.si_svc_addr != null && !si.si_svc_addr.is_none()) {
      ci.svc_address = si.si_svc_addr;
    }

    return si;
  }

  private boolean wait_for_slave_prim(Surrogate surrogate,
                                      ConnectInfo ci) {
    BooleanRef try_again = new BooleanRef();

    //  The master can ask for a "blocking" accept, in which case we
    //    pause here and actually block on the accept, waiting for
    //    whatever slave we get.
    //  NOTE: If our surrogate happens to be cancelable we can check that each
    //    time around the loop.  What that ought to tell us is that the slave is
    //    no longer to be allowed to join this service after the cancel.
    int sleepTime = 10;
    int nsecs = 0;
    boolean gotit = false;
      while (!gotit) {
          if (Log.Glue.master) {
              System.out.printf("Master.wait_for_slave(): waiting for local slave ...\n");
          }
          if (localAlso) {
            ci.socket = accept(m_local_listen_socket, try_again);
          } else {
            ci.socket = null;
            try_again.value = true;
          }
          if (ci.socket != null) {
            //  We got one!
        gotit = true;
        continue;
          } else if (try_again.value) {
        //  Alow a remote slave to connect if we are cool with that.
        if (remoteAlso) {
                  if (Log.Glue.master) {
                      System.out.printf("Master.wait_for_slave(): waiting for remote slave ...\n");
                  }
                  ci.socket = accept(m_remote_listen_socket, try_again);
                  if (ci.socket != null) {
                      //  We got one!
            gotit = true;
            continue;
                  } else if (!try_again.value) {
            return false;
                  }
        }
          } else {
        return false;
          }
          if (!surrogate.is_slave_alive()) {
              //  The surrogate went away; there's no point in continuing to wait.
              return false;
          }

              try {
                  //  Let's not chew-up so many cycles.
                  Thread.currentThread();
                  Thread.sleep(sleepTime);
                  //  If the sleeping is getting too much, gimme an error.  k?
                  if (sleepTime < 1000) {
                      sleepTime *= 2;
                  } else {
            //  After more than ten long sleeps we give a warning.
            nsecs++;
            if (nsecs > 10) {
                GErr.warn("slave corresponding to surrogate with key " +
                  surrogate.callback_key() + " not responding");
                        nsecs = 0;
                      }
              }
              } catch (Exception x) {
                  ;
              }
      //  Otherwise try again below!
          }
    return true;
  }

  /**
   * Waits for a {@link Slave}'s connect on behalf of <code>surrogate</code>.
   *
   */
  boolean wait_for_slave(Surrogate surrogate, ConnectInfo ci) {
    if (Log.Glue.master) {
      System.out.printf("Master.wait_for_slave()\n");
    }

    assert enabled() : "Master is not enabled";

    if (localAlso)
      assert m_local_listen_socket != null;

    //  See if the surrogate has already been bitten by the
    //    asynchronous bug and already has a slave, if so,
    //    return true.
    synchronized (this) {
      //  State 1: the surrogate already has its slave.
      if (surrogate.state() == 1) {
        return true;
      }
      //  State 0: initial state.
      assert surrogate.state() == 0;

      //  It seems we're going to need to do some work.  On behalf
      //    of our caller.  Rubber meet road.  First we need to check
      //    the ASYNC-ness of _our_ surrogate and _our_ master and if
      //    there's a discrepancy then we fatal().  This wierd codification
      //    of our lack of ability to mix Surrogates and Masters of different
      //    kinds only exists as a way to get around not having implemented
      //    an intelligent partitioning of the surrogate list into those that
      //    are waiting for a sync slave versus those that are waiting for an
      //    async slave; with the former only being of interest to a SYNC master
      //    and the later only being of interest to an ASYNC master.
      if (surrogate.fl_async()) {
        if (syncStyle == SyncStyle.SYNC) {
          GErr.fatal("Cannot mix ASYNC Surrogates with SYNC masters");
        }
        if (Log.Glue.master) {
          System.out.printf("Master.wait_for_slave() async case\n");
        }
        //  Indicate that the surrogate is waiting (state 2).
        surrogate.state(2);

        //  For asynchronous slaves, the job of this method is finished.  We
        //    will be called back when the slave calls-in.
        return true;
      }
      //  Since the surrogate is not async we need to treat our slave in a
      //  special way.  If we're getting a asynch connect from a slave but the
      //  one _we_ finally retrieve is not the slave that was meant for our
      //  surrogate then we call the OTHER surrogate's slave_available() method.
      //  For this to be handled correctly it is crucial that the foreign
      //  surrogate is in the waiting state when the foreign connect is
      //  retrieved.
      if (syncStyle == SyncStyle.ASYNC) {
        GErr.fatal("Cannot mix SYNC Surrogates with ASYNC masters");
      }
      if (Log.Glue.master) {
        System.out.printf("Master.wait_for_slave() sync case\n");
      }
      //  Indicate that the surrogate is waiting (state 2).
      surrogate.state(2);
    }

    //  And YES we must do the wait_prim() OUTSIDE the synchronized block.
    assert surrogate.state() == 2;

    //  We keep trying to get gooood data out of wait_prim(), either
    //    erroneous-ly handling data that others may be waiting for or
    //    handling it right (giving it to our surrogate).
    boolean done = false;
    while (!done) {
      if (!wait_for_slave_prim(surrogate, ci)) {
        return false;
      }
      if (Log.Glue.master) {
        System.out.printf("Master.wait_for_slave(): getting msg ...\n");
      }
      SlaveInfo si = get_msg(ci);
      if (si == null) {
        //  The peer did not identify itself properly; drop it and keep waiting.
        try { ci.socket.close(); } catch (Exception x) {}
        ci.socket = null;
        continue;
      }

      //  So now we determine if we got the slave we want.
      //    If we got what we want we return true now.
      //    If we got another waiting async surrogate's slave we hand it over
      //      via slave_available() and keep looping.
      //    If we got another waiting sync surrogate's slave we close it.
      //    Otherwise we keep looping.
      //  NOTE: this does NOT look in the surrogates list !!!

      Surrogate waiting = waiting_by_msg(si);
      if (waiting != null) {
        if (surrogate == waiting) {
          if (Log.Glue.master) {
            System.out.printf("Master.wait_for_slave(): got our slave\n");
          }
          done = true;
          return true;
        } else if (waiting.fl_async()) {
          if (Log.Glue.master) {
            System.out.printf("Master.wait_for_slave(): other async\n");
          }
          waiting.slave_available(ci);
        } else {
          if (Log.Glue.master) {
            System.out.printf("Master.wait_for_slave(): other sync");
          }
          //  Its own wait cannot take this connection over, so close it and
          //    keep going until we find our slave.
          try { ci.socket.close(); } catch (Exception x) {}
        }
      } else {
        Surrogate init = init_by_msg(si);
        if (init != null) {
          if (Log.Glue.master) {
            System.out.printf("Master.wait_for_slave(): no match\n");
          }
          init.set_ready_slave(new ConnectInfo(ci));
        } else {
          assert false : "Master.wait_for_slave(): no matching Surrogate in state WAITING or INIT for key " + si.si_key;
          try { ci.socket.close(); } catch (Exception x) {}
        }
      }
    }

    return true;
  }
    
    void slave_add(Surrogate s) {
        if (Log.Glue.master) {
            System.out.printf("Master.slave_add()\n");
        }
        surrogates.add(s);
    }
    
    void slave_remove(Surrogate s) {
        if (Log.Glue.master) {
            System.out.printf("Master.slave_remove()\n");
        }
        surrogates.remove(s);
        possibly_close_down();
    }

  void add_surrogate(Surrogate s) {
        assert s.master() == this;
        assert ! surrogates2.contains(s);
        surrogates2.add(s);
        
  }

  //  +-------------------+
  //  | Startup/shutdown: |
    //  +-------------------+
    /**
     * This method is called automatically during object construction.
     * Change with caution.
     */
    public boolean start_up() {
    if (enabled) {
      return true;
    }

        if (Log.Glue.master) {
            System.out.printf("Master.start_up()\n");
        }

    //  Build the address slaves will connect back to.
        NetAddr local_listen_addr = null;
        if (localAlso) {
            try {
                //  Create a listen socket for listen port files:
                local_listen_addr = convert_addr(NetAddrUnix.any);
                m_local_listen_socket = new WaitableServerSocket(local_listen_addr);
            } catch (Error x) {
                GErr.warn("Master.<init>(): couldn't register -- " + x);
            } catch (RuntimeException x) {
                GErr.warn("Master.<init>(): couldn't register -- " + x);
            } catch (Exception x) {
                GErr.warn("Master.<init>(): couldn't register -- " + x);
            }
        }

    if (remoteAlso) {
      //  Create a listen socket for listen port files:
      //    Though we provide an INET addr for binding, we expect the
      //      underlying code (i.e. NetAddr{Inet}/WaitableServerSocket)
      //      to expect that when no INET addr is explicitly given
      //      that the INADDR_ANY value is suitable.
      //  FIXME:  We could let the environment dictate the listening
      //    interface set dynamically.
      NetAddr remote_listen_addr = convert_addr(NetAddrInet.any);
      try {
        m_remote_listen_socket = new WaitableServerSocket(remote_listen_addr);
              } catch (Exception x) {
            GErr.warn("Master.<init>(): couldn't register -- " + x);
        }
    }

    //  If a listen socket couldn't be created we report failure rather than
    //    throw, and leave it to the caller to decide what to do.
    if ((localAlso && m_local_listen_socket == null) ||
      (remoteAlso && m_remote_listen_socket == null)) {

      //  Close any objects that were created.
      if (m_local_listen_socket != null) {
        try { m_local_listen_socket.close(); } catch (Exception x) {}
      }
      if (m_remote_listen_socket != null) {
        try { m_remote_listen_socket.close(); } catch (Exception x) {}
      }

        if (Log.Glue.master) {
            System.out.printf("Master.<init>(): failed\n");
        }
      return false;
    }

    //  Build the connection strings for those who will call back.
    //  For LOCAL callbacks it's just the local full path.
    if (localAlso) {
      callback_local_addr = local_listen_addr;
    }
    //  Get the remote address of the remote listener.
    if (remoteAlso) {
      callback_remote_addr = m_remote_listen_socket.address();
    }
    if (Log.Glue.master) {
      System.out.printf("Master.<init>() callback to\n\t%s\n\t%s\n",
          callback_local_addr, callback_remote_addr);
    }

    //  If we've been configured for synchronous check-ins,
    //    we make the listen socket(s) non-blocking and do the accept
    //    inline.
    //    TODO: how do we do multiple slaves of DIFFERENT classes?!
    //    TODO: what if the remote callback socket isn't the same as
    //      local listen socket?  Does this matter?
    //    TODO: should the slave die if it can't get to the same machine?
    if (syncStyle == SyncStyle.SYNC) {
      if (localAlso) {
        m_local_listen_socket.non_blocking(true);
      }
      if (remoteAlso) {
        m_remote_listen_socket.non_blocking(true);
      }
    } else {
      //  If we've been configured for asynchronous call-ins, go ahead and
      //    set-up the listen socket(s) now.
      startListening();

      //  Make the listening socket blocking in this case.
      if (localAlso) {
        m_local_listen_socket.non_blocking(false);
      }
      if (remoteAlso) {
        m_remote_listen_socket.non_blocking(false);
      }
    }
    enabled = true;

    //  The life of this instance is bound to this VM.  Add a shutdown hook
    //    to clean-up listening sockets and their associated resources.
    Runtime.getRuntime().addShutdownHook(shutdownThread);
    return true;
  }

  boolean enabled() {
    return enabled;
  }

    /**
     * Requests that the Master close down once no surrogates are left.
     * If there are none, it closes down right away.
     */
    public void shutdown() {
        m_pending_shutdown = true;
        if (Log.Glue.master) {
            System.out.println("Master.shutdown()\n");
        }
        possibly_close_down();
    }

    public boolean pending_shutdown() {
        return m_pending_shutdown;
    }

  /**
   * Closes down the Master if a shutdown is pending and no surrogates
   * are left.
   */
  private void possibly_close_down() {
    if ((surrogates.size() == 0) && pending_shutdown()) {
      m_pending_shutdown = false;
      close_down();
    }
  }
    
    /**
     * Autonomous shut-down hook reduces the need for client applications
     * to worry themselves about shutting down a Master.  So if something goes
     * bump in the night, at least Master resources will be cleaned-up.
     */
    private final Thread shutdownThread = new Thread() {
        @Override public void run() {
            close_down_help();
        }
    };

    /**
     * Shuts down a master.
     */
    public void close_down() {
        if (!enabled) {
            return;
        }
        if (Log.Glue.master) {
            System.out.printf("Master.close_down()\n");
        }
        //  Remove the shutdown hook, otherwise we double-close.
        Runtime.getRuntime().removeShutdownHook(shutdownThread);
        //  Now we do the actual closeing, this code doesn't have to worry
        //    about closing twice.
        close_down_help();
    }
    
    private void close_down_help() {
        stopListening();
        freeResources();
        
    //  Now close the remaining sockets.
        if (m_local_listen_socket != null) {
            try {
                m_local_listen_socket.close();
            } catch(Exception x) {
                ; // Swallow silently.
            }
            m_local_listen_socket = null;
        }
        if (m_remote_listen_socket != null) {
            try {
                m_remote_listen_socket.close();
            } catch(Exception x) {
                ; // Swallow silently.
            }
            m_remote_listen_socket = null;
        }
        //  Clean up other details of this instance.
        enabled = false;
        
    }

    //  +-------------+
  //  | Listening:  |
  //  +-------------+
    private void startListening() {
        if (m_listening) {
            return;
        }

        if (Log.Glue.master) {
            System.out.printf("Master.startListening()\n");
        }

    if (localAlso) {
        //  Register the local listen socket with the notifier that handles
        //    our callbacks.  Virtually all the rest of the class work will
        //    be done in the context of callback methods (e.g. cb_message(), et. al.).
        notifier.cb_register(m_local_listen_socket, this);
    }
    if (remoteAlso) {
        //  Register the remote listen socket with the notifier that handles
        //    our callbacks.  Virtually all the rest of the class work will
        //    be done in the context of callback methods (e.g. cb_message(), et. al.).
        notifier.cb_register(m_remote_listen_socket, this);
    }
    
    m_listening = true;
    }
    
    private void freeResources() {
        //  Cleanup resources; a UNIX domain (type 1) socket leaves a file behind.
        if (!callback_local_addr.is_none() && callback_local_addr.type() == NetType.UNIX) {
                (new File(callback_local_addr.full_path())).delete();
        }
    if (!callback_remote_addr.is_none()) {
        //  Nothing we can do (that I know of) ...
    }
    }
    
    private void stopListening() {

        if (! m_listening) {
            return;
        }

        if (Log.Glue.master) {
            System.out.printf("Master.stopListening()\n");
        }

    if (localAlso) {
        //  De-register the listen sockets.
        notifier.cb_deregister(m_local_listen_socket);
    }
    if (remoteAlso) {
        //  De-register the listen sockets.
        notifier.cb_deregister(m_remote_listen_socket);
    }
    
    m_listening = false;
    }
    
    private final Notifier notifier;
    private final SyncStyle syncStyle;
    private final KeyStyle keyStyle;
    private final boolean remoteAlso;
    private final boolean localAlso;
    private SecurityStyle securityStyle;
    private final boolean alwaysListen = true;

    //  Address local slaves call back to.
    private NetAddr callback_local_addr = new NetAddr();
    //  Address remote slaves call back to over the network.
    private NetAddr callback_remote_addr = new NetAddr();

    //  The listen sockets provided by the process which owns the Master and
    //    Surrogates.
    private WaitableServerSocket m_local_listen_socket;
    private WaitableServerSocket m_remote_listen_socket;

  private boolean m_listening;

    //  Set once the Master has started up; cleared when it is closed down.
    private boolean enabled;

    //  This is the shutdown-pending flag. If there are still active surrogates,
    //    then this flag controls whether the Master will be shutdown after
    //    the last surrogate is removed.
    private boolean m_pending_shutdown = false;
    
    private ArrayList<Surrogate> surrogates2 = new ArrayList<Surrogate>();

    public enum SyncStyle {
        SYNC,
        ASYNC,
    };

    public enum KeyStyle {
        KEY,
        NOKEY,
    };

    public enum ListenOn {
        LOCAL,
        REMOTE
    };

    // Configuration: sync style, key style, listening domains and security style.
    protected static class Config {
        private final SyncStyle syncStyle;
        private final KeyStyle keyStyle;
        private final EnumSet<ListenOn> listenOn;
        private final SecurityStyle securityStyle;

        public Config(SyncStyle syncStyle, KeyStyle keyStyle, EnumSet<ListenOn>listenOn, SecurityStyle securityStyle) {
            this.syncStyle = syncStyle;
            this.keyStyle = keyStyle;
            this.listenOn = listenOn;
            this.securityStyle = securityStyle;
        }

        @Override
        public boolean equals(Object thatObj) {
            if (!(thatObj instanceof Config))
                return false;

            Config that = (Config)thatObj;
            return this.syncStyle == that.syncStyle &&
                this.keyStyle == that.keyStyle &&
                this.listenOn.equals(that.listenOn) &&
                this.securityStyle.equals(that.securityStyle);
        }

        @Override
        public int hashCode() {
            return syncStyle.hashCode() + keyStyle.hashCode() << 2 + listenOn.hashCode() << 3;
        }
    };

  /**
    * Returns the surrogates added to this master with slave_add().
    */
  public AbstractList<Surrogate> surrogates() {
      return surrogates;
  }
  
  private ArrayList<Surrogate> surrogates = new ArrayList<Surrogate>();

}
