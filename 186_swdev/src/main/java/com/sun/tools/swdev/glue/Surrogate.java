/*
 * Client-side end of a service connection built on Messenger. The construction flags pick how to
 * connect: directly to an address from the address service (sm, reached through SurSurrogateSM),
 * optionally auto-starting the service, or through a Master that waits for the service to call
 * back. Connections complete in connect(NetAddr) or slave_available(), which open or adopt a
 * socket and run connect_help()'s HELLO/TYPEINFO handshake, then register with the Notifier and
 * the Master. Outcomes are reported through connect_fail() or svc_available(boolean). The state
 * field, the tunnel and the remote resources are shared by these paths, and close_socket()
 * releases them together.
 */
package com.sun.tools.swdev.glue;

import com.sun.tools.swdev.glue.remoteaccess.Failure;
import com.sun.tools.swdev.glue.remoteaccess.RemoteResourcesHandle;
import com.sun.tools.swdev.glue.remoteaccess.Tunnel;
import com.sun.tools.swdev.glue.remoteaccess.Tunneler;
import com.sun.tools.swdev.toolscommon.base.UnixChildProcess;

import java.net.InetAddress;
import java.util.EnumSet;

/**
 * Abstract: subclasses supply svc_name(), and must override svc_available(boolean) when
 * CONNECT_ASYNC is set, because the base version is fatal in that mode.
 */
public
abstract
class Surrogate extends Messenger implements NotifierListener
{
    //--------------------------------------------------------------------------------------------    
    public Surrogate(Notifier notifier, int fl, Master master)
    //--------------------------------------------------------------------------------------------
    {
        // Validates the flags against notifier and master, then picks the Master. For the
        // callback-child, callback and implicit-master flags, a shared default Master of the
        // matching kind replaces the one passed in; with CONNECT_MASTER alone the caller's Master
        // is kept. Any Master is told about this Surrogate before the constructor ends.
        super(notifier);
        s_flags = fl;
        s_master = master;

        // ASYNC results arrive through the Notifier, so one is required.
        if (fl_async() && notifier == null) {
            GErr.panic("Surrogate.Surrogate(): must have notifier with ASYNC");
        }

        // A caller-supplied Master is accepted only with CONNECT_MASTER, and CONNECT_MASTER
        // requires one, so master is non-null exactly when that flag is set.
        if (!fl_master() && master != null) {
            GErr.panic("Surrogate.Surrogate(): master only allowed with " +
                "CONNECT_MASTER flag"
            );
        }

        if (fl_master() && master == null) {
            GErr.panic("Surrogate.Surrogate(): Missing master with " +
                "CONNECT_MASTER flag"
            );
        }

        // CONNECT_CALLBACK_CHILD shares bit 0 with CONNECT_CHILD, and a child callback is keyed by
        // the child's pid (see callback_key()), which rules out NOKEY.
        if (fl_callback_child() && fl_nokey()) {
            GErr.panic("Surrogate.Surrogate(): Cannot have a Surrogate " +
                "which is both CONNECT_CHILD and CONNECT_NOKEY"
            );
        }

        // Example: a Master with KeyStyle.NOKEY given to a Surrogate without CONNECT_NOKEY makes
        // the left side true and fl_nokey() false, so the constructor panics.
        if (master != null &&
               (master.keyStyle() == Master.KeyStyle.NOKEY) != fl_nokey()) {
            GErr.panic("Surrogate.Surrogate(): Incompatible Master ansd " +
                "Surrogate key styles"
            );
        }

        s_exe = new ExeInfo();

        // The sync and key styles handed to the default Masters come straight from CONNECT_ASYNC
        // and CONNECT_NOKEY, and those Masters are asked to listen on both local and remote
        // addresses.
        Master.SyncStyle syncStyle = fl_async() ? Master.SyncStyle.ASYNC : Master.SyncStyle.SYNC;
        Master.KeyStyle keyStyle = fl_nokey() ? Master.KeyStyle.NOKEY : Master.KeyStyle.KEY;
        EnumSet<Master.ListenOn> listenOn = EnumSet.of(Master.ListenOn.LOCAL, Master.ListenOn.REMOTE);
        // Order matters: callback-child wins over callback, which wins over implicit master; if
        // none is set, s_master keeps the constructor argument.
        if (fl_callback_child()) {
            s_master = MasterCallbackChild.getDefault(notifier, syncStyle, keyStyle);
        }
        else if (fl_callback()) {
            s_master = MasterCallback.getDefault(notifier, syncStyle, keyStyle, listenOn);
        }
        else if (fl_master_implicit()){
            s_master = MasterImplicit.getDefault(notifier, syncStyle, keyStyle, listenOn);
        }
        if (s_master!=null) {
            s_master.add_surrogate(this);
        }

        // m_ready_to_send is an inherited field, set only after the Master registration above.
        m_ready_to_send = true;
    }

    //--------------------------------------------------------------------------------------------
    public void set_pid(int pid)
    //--------------------------------------------------------------------------------------------
    {
        // Records the child pid once; a later call while pid is non-zero returns without change.
        // notify() wakes a thread waiting in callback_key() for the pid.
        assert fl_callback_child() :
            "Can only set pid for CALLBACK_CHILD surrogates";
        synchronized (this) {
            if(this.pid!=0) // should only ever be called once
                return;
            this.pid = pid;
            this.notify();
        }
    }

    //--------------------------------------------------------------------------------------------
    public Master master()
    //--------------------------------------------------------------------------------------------
    {
        return s_master;
    }

    //--------------------------------------------------------------------------------------------
    int state()
    //--------------------------------------------------------------------------------------------
    {
        return state;
    }

    //--------------------------------------------------------------------------------------------
    void state(int state)
    //--------------------------------------------------------------------------------------------
    {
        // Every state change passes through here, so each transition is logged and READY_SLAVE is
        // latched into saw_ready_slave. That flag stays true after the state moves on and is read
        // only through _test_saw_ready_slave().
        this.state = state;
        if (Log.Glue.core) {
            System.out.printf("%s -> %s\n", this, stateString(state));
        }
        if (state==STATE_READY_SLAVE) saw_ready_slave = true;
    }

    //--------------------------------------------------------------------------------------------
    String stateString(int s)
    //--------------------------------------------------------------------------------------------
    {
        // Maps the STATE_ constants to names for logging; any value outside 0..5 prints as ???.
        switch (s) {
            case STATE_INIT:          return "INIT";
            case STATE_READY_SLAVE:   return "READY_SLAVE";
            case STATE_WAITING:       return "WAITING";
            case STATE_CONNECT:       return "CONNECT";
            case STATE_FAIL:          return "FAIL";
            case STATE_FINISH:        return "FINISH";
            default:                  return "???";
        }
    }

    String stateString() { return stateString(state); }

    //--------------------------------------------------------------------------------------------
    public boolean connected()
    //--------------------------------------------------------------------------------------------
    {
        // Messenger's own connected() is the value returned. The assertion checks that it agrees
        // with the state being CONNECT, so code that opens or closes m_socket must also move the
        // state, as connect(NetAddr), slave_available() and close_socket() do.
        boolean connected = super.connected();
        boolean connected2 = state()==STATE_CONNECT;
        assert connected == connected2 :
            "connected "+connected+"  connected2 "+connected2;

        return connected;
    }

    //--------------------------------------------------------------------------------------------
    public boolean _test_saw_ready_slave()
    //--------------------------------------------------------------------------------------------
    {
        // Reports false for a Surrogate without a Master, whatever saw_ready_slave holds.
        if (s_master!=null) {
            return saw_ready_slave;
        }

        return false;
    }

    //
    // public interface for registering callbacks
    //
    //--------------------------------------------------------------------------------------------
    public String callback_path()
    //--------------------------------------------------------------------------------------------
    {
        // Callback addresses come from the Master; without one there is nothing to call back to,
        // so this and callback_local_addr() return null.
        if (s_master!=null) {
            return s_master.callback_path();
        }

        return null;
    }

    //--------------------------------------------------------------------------------------------
    public NetAddr callback_local_addr()
    //--------------------------------------------------------------------------------------------
    {
        if (s_master!=null) {
            return s_master.callback_local_addr();
        }

        return null;
    }

    //--------------------------------------------------------------------------------------------
    public NetAddr callback_remote_addr(String host)
    //--------------------------------------------------------------------------------------------
    {
        // Child callbacks are only served locally, so asking for a remote address is fatal in that
        // mode.
        if (fl_callback_child()) {
            GErr.fatal("no remote callback address in CONNECT_CALLBACK_CHILD mode");
            return null;
        }

        if (s_master!=null) {
            // A remote callback needs a tunnel from the remote host back to the Master's listener.
            // Remote resources for host are acquired first, then the tunnel is created and cached
            // in the tunnel field. If the tunnel fails, tunnel.addr() is null and other_fail() has
            // recorded the reason.
            if (!acquireRemoteResources(host)) {
                return null;
            }
            tunnel = getRemoteTunnelFor(s_master.callback_remote_addr());
            return tunnel.addr();
        }

        return null;
    }

    //--------------------------------------------------------------------------------------------
    public synchronized int callback_key()
    //--------------------------------------------------------------------------------------------
    {
        // Returns 0 in NOKEY mode; otherwise assigns the key on the first call and returns the
        // same value afterwards. A child callback uses the child's pid and blocks until set_pid()
        // supplies it. Any other Surrogate takes the next value of a process-wide counter starting
        // at 1, so the first two such Surrogates get keys 1 and 2.
        assert s_master!=null :
            "Surrogate.callback_key(): Called for Surrogate without a Master";
        assert (master().keyStyle() == Master.KeyStyle.NOKEY) == fl_nokey();

        // Surrogate expects keyStyle to match:
        //    NOKEY given to Surrogate, NOKEY used by Master;
        // Surrogate expects keyStyle issue:
        //    KEY given to Surrogate, KEY used by Master;
        if (fl_nokey()) {
            return 0;
        }

        if (callback_key==0) {
            if (fl_callback_child()) {
                synchronized(this) {
                    // wait(50) releases this object's monitor, which set_pid() needs, and wakes
                    // either on its notify() or after 50 ms. Each timed-out round logs a warning
                    // and the loop retries, so it never gives up while pid stays 0.
                    while (pid == 0) {
                        try {
                            wait(50);
                        }
                        catch (InterruptedException x) {
                             GErr.warn("wait failed", x);
                        }
                        if (pid == 0) GErr.warn("timed out waiting for pid to be set");
                    };
                }
                assert pid!=0: "pid not assigned to Surrogate";

                if (Log.Glue.core) System.out.printf("Surrogate.callback_key(): pid %d\n", pid);
                callback_key = pid;
            }
            else
            {
                // The counter is static, so the class lock guards it rather than this instance's
                // lock.
                synchronized (Surrogate.class) {
                    callback_key = next_callback_key++;
                }
            }
        }

        if (Log.Glue.core) System.out.printf("Surrogate.callback_key(): callback %d\n", callback_key);
        return callback_key;
    }

    //
    // Lifetime
    //
    //--------------------------------------------------------------------------------------------
    public void delete()
    //--------------------------------------------------------------------------------------------
    {
        // we are NOT going to disconnect from sm here.

        relinquish_sm();
    }

    //
    // parameters to start_executable
    //
    //--------------------------------------------------------------------------------------------
    public void auto_start_executable(String executable)
    //--------------------------------------------------------------------------------------------
    {
        // set the executable to be started automatically

        if (!fl_auto_start()) {
            // The executable and argv are kept only when AUTO_START is set; environment entries
            // below are stored regardless.
            GErr.warn("Surrogate.auto_start_executable(): Surrogate not auto-starting -- executable ignored");
            return;
        }

        s_exe.set_executable(executable);
    }

    //--------------------------------------------------------------------------------------------
    public void auto_start_argv(String[] argv)
    //--------------------------------------------------------------------------------------------
    {
        // set the argv to be used for starting automatically

        if (!fl_auto_start()) {
            GErr.warn("Surrogate.auto_start_argv(): Surrogate not auto-starting -- argv ignored");
            return;
        }

        s_exe.set_argv(argv);
    }

    //--------------------------------------------------------------------------------------------
    public void auto_start_env(String name, String value)
    //--------------------------------------------------------------------------------------------
    {
        // Environment entries go into s_exe without the AUTO_START check that guards the
        // executable and argv.
        s_exe.add_env(name, value);
    }

    //
    // utility routines
    //
    //--------------------------------------------------------------------------------------------
    public abstract String svc_name();
    //--------------------------------------------------------------------------------------------

    //--------------------------------------------------------------------------------------------
    String name()
    //--------------------------------------------------------------------------------------------
    {
        // Used for logging; falls back to "SM" when the subclass returns no service name.
        String name = svc_name();
        return name!=null ? name : "SM";
    }

    //--------------------------------------------------------------------------------------------
    private boolean get_sm(String hostname)
    //--------------------------------------------------------------------------------------------
    {
        // The sm connection is created once per Surrogate and reused. When the Glue.sm.logfilebase
        // system property is set, each new one logs to that base plus a process-wide serial: for
        // example, base "sm.log" gives "sm.log0", then "sm.log1" for the next Surrogate.
        if (s_sm==null) {
            if(Log.Glue.core) System.out.printf("Surrogate.get_sm(): creating SurrogateSM\n");
            s_sm = new SurSurrogateSM(this, notifier(), 16);

            String logfilebase = System.getProperty("Glue.sm.logfilebase");
            if(null!=logfilebase) {
                String logfile = logfilebase + log_serial++;
                if(Log.Glue.core) System.out.printf("Surrogate.get_sm(): logfile '%s'\n", logfile);
                s_sm.logfile(logfile);
            }
        }

        if(Log.Glue.core) System.out.printf("Surrogate.get_sm(): Trying to connect to sm\n");
        // A connection attempt is made on every call, even when s_sm already exists. The outcome
        // is read back from s_sm.connected(); a failed attempt only warns, leaving the caller to
        // turn false into a failure code.
        if (!s_sm.connect(hostname, 0, null)) {
            if (hostname!=null) {
                GErr.warn("Surrogate.get_sm(): cannot connect to 'sm' on '"+hostname+"' -- "+s_sm.connect_fail_str());
            }
            else {
                GErr.warn("Surrogate.get_sm(): cannot connect to 'sm' -- "+s_sm.connect_fail_str());
            }
        }

        return s_sm.connected();
    }

    //--------------------------------------------------------------------------------------------
    private void relinquish_sm()
    //--------------------------------------------------------------------------------------------
    {
        // Only logs: in both branches the sm connection stays open, and only disconnect() or
        // prim_disconnect() close it.
        if (s_sm!=null) {
            // deliberately does not disconnect from sm

            if(Log.Glue.sm || Log.Glue.core) System.out.printf("Surrogate.relinquish_sm(): NOT disconnecting\n");
        }
        else {
            if(Log.Glue.sm || Log.Glue.core) System.out.printf("Surrogate.relinquish_sm(): no sm\n");
        }
    }

    //--------------------------------------------------------------------------------------------
    private NetAddr address(String hostname, int pid, String cookie, int flags)
    //--------------------------------------------------------------------------------------------
    {
        // Looks up the service address through sm; returns null when sm is unreachable or gives no
        // address for the service.
        if (!get_sm(hostname)) return null;

        NetAddr addr = s_sm.svc_address(svc_name(), pid, cookie, flags);
        // In ASYNC mode a null address is not final, since sm can later report the service through
        // svc_ready(). The relinquish call itself only logs.
        if (addr == null && (flags() & CONNECT_ASYNC) != CONNECT_ASYNC) {
            // if we're not waiting asynchronously for the service to be available
            // we release our reference on sm
            relinquish_sm();
        }
        return addr;
    }

    //--------------------------------------------------------------------------------------------
    void set_ready_slave(ConnectInfo ready_slave)
    //--------------------------------------------------------------------------------------------
    {
        // Called when a ready slave is handed over; the state becomes READY_SLAVE, so connect()
        // uses s_ready_slave. Storing a second non-null ConnectInfo while one is held fails the
        // assertion when assertions are enabled; otherwise it replaces the first.
        assert state()!=STATE_WAITING;
        state(STATE_READY_SLAVE);

        if (ready_slave == null || s_ready_slave == null) {
            s_ready_slave = ready_slave;
        }
        else {
            assert s_ready_slave == null :
                "Surrogate.set_ready_slave() called when already have one";
            s_ready_slave = ready_slave;
        }
    }

    //--------------------------------------------------------------------------------------------
    private boolean connect_master(ConnectInfo ci)
    //--------------------------------------------------------------------------------------------
    {
        // Only one wait on the Master is allowed per Surrogate: a second call is fatal. The flag
        // is set before waiting, so a failed wait still counts.
        if (s_connect_attempted) {
            GErr.fatal("Surrogate.connect(): should only be called once per construction");
        }

        s_connect_attempted = true;

        assert state() != STATE_WAITING;
        assert state() == STATE_INIT || state() == STATE_READY_SLAVE;
        // wait_for_slave is given ci; a false result is reported as ConnectFail_WAIT.
        if (!s_master.wait_for_slave(this, ci)) {
            connect_fail(ConnectFail_WAIT, null);
            return false;
        }

        return true;
    }



    //--------------------------------------------------------------------------------------------
    protected final boolean acquireRemoteResources(String hostname)
    //--------------------------------------------------------------------------------------------
    {
        // Idempotent: once a handle exists it is reused, so the user and host from the first call
        // stick until release_tunnel() clears it. A host without Glue remote info only warns and
        // returns false; the caller records any failure code.
        if (remoteResources != null) {
            return true;
        }

        Glue.RemoteInfo ri = Glue.getRemoteInfoFor(hostname);
        if (ri == null) {
            GErr.warn("no remote info for host '" + hostname + "'");
            return false;
        }

        String username = ri.getLoginName();
        remoteResources = new RemoteResourcesHandle(username, hostname);

        return true;
    }



    //--------------------------------------------------------------------------------------------
    protected final RemoteResourcesHandle getRemoteResources()
    //--------------------------------------------------------------------------------------------
    {
        return remoteResources;
    }



    //--------------------------------------------------------------------------------------------
    protected final Tunnel getRemoteTunnelFor(NetAddr addr)
    //--------------------------------------------------------------------------------------------
    {
        // getRemoteTunnelFor and getLocalTunnelFor share the single tunnel field, so whichever
        // runs first sets the direction, and later calls to either return the cached tunnel.
        // acquireRemoteResources() must have succeeded first, because the tunneler comes from the
        // remote resources handle. On failure the tunnel is still stored and returned with a null
        // addr(), and other_fail() records NOAUTH or NOTUNNEL without changing the state.
        if (tunnel == null) {
            Tunneler tunneler = getRemoteResources().tunneler();

            tunnel = tunneler.remoteAddrForLocalServer(addr);
            if (tunnel.addr() == null) {
                if (tunneler.failure().code() == Failure.Code.AUTH) {
                    other_fail(ConnectFail_NOAUTH, tunneler.failure().msg());
                }
                else {
                    other_fail(ConnectFail_NOTUNNEL, tunneler.failure().msg());
                }
            }
        }

        return tunnel;
    }



    //--------------------------------------------------------------------------------------------
    protected final Tunnel getLocalTunnelFor(NetAddr addr)
    //--------------------------------------------------------------------------------------------
    {
        // Mirror of getRemoteTunnelFor for the other direction: yields a local address that
        // reaches a server on the remote host, and records failures the same way.
        if (tunnel == null) {
            Tunneler tunneler = getRemoteResources().tunneler();

            tunnel = tunneler.localAddrForRemoteServer(addr);
            if (tunnel.addr() == null) {
                if (tunneler.failure().code() == Failure.Code.AUTH) {
                    other_fail(ConnectFail_NOAUTH, tunneler.failure().msg());
                }
                else {
                    other_fail(ConnectFail_NOTUNNEL, tunneler.failure().msg());
                }
            }
        }

        return tunnel;
    }



    //--------------------------------------------------------------------------------------------
    public boolean connect(String hostname, int pid)
    //--------------------------------------------------------------------------------------------
    {
        // Connects without a cookie.
        return connect(hostname, pid, null);
    }

    //--------------------------------------------------------------------------------------------
    public boolean connect(String hostname, int pid, String cookie)
    //--------------------------------------------------------------------------------------------
    {
        // Chooses one route by flag, in this order: callback-child, callback, master or implicit
        // master, auto-start, then plain address lookup. Master routes wait on the Master and
        // finish through slave_available(); the other two obtain an address and finish through
        // connect(NetAddr). Returns true when connected, or when an ASYNC connect is still
        // pending.
        if(Log.Glue.core) System.out.printf("Surrogate.connect(%s, %d, %s)\n", hostname, pid, cookie );

        NetAddr na = null;
        ConnectInfo ci = new ConnectInfo();

        if (connected()) return true;

        // Clears the repeat-failure latch, so connect_fail() warns only about repeats within this
        // attempt.
        s_connectfailed = false;

        // check Enoughness for Master types
        if (fl_callback() || fl_master_implicit() || fl_master()) {
            // Masters that use keys need callback_key() to have been called before connect();
            // NOKEY Masters need the key still at 0. Callback-child Surrogates are not part of
            // this check.
            if (master().keyStyle() == Master.KeyStyle.KEY) {
                GErr.ASSERT("Surrogate.connect(): callback_key", callback_key != 0);
            }
            else {
                GErr.ASSERT("Surrogate.connect(): callback_key", callback_key == 0);
            }
        }

        // handle Master types
        tunnelTo = null;
        if (fl_callback_child())
        {
            if(Log.Glue.core) System.out.printf("Surrogate.connect() callback_child mode\n");

            // A non-zero pid is required. set_pid() releases any callback_key() waiter, and the
            // process must be a child that UnixChildProcess knows, so that is_slave_alive() can
            // check it later.
            if (pid==0) GErr.fatal("Surrogate.connect(): Need to provide a pid");
            set_pid(pid);

            child = UnixChildProcess.findByPid(pid);
            if(child==null) {
                GErr.warn("Surrogate.connect(): pid not my child");
                connect_fail(ConnectFail_WAIT, "pid not my child");
                return false;
            }

            if (!connect_master(ci)) return false;
        }
        else if (fl_callback() )
        {
            // The callback and master routes only wait for the slave here; the connection is made
            // further down, from the state the wait leaves.
            if (!connect_master(ci)) return false;
        }
        else if (fl_master_implicit() || fl_master())
        {
            if (!connect_master(ci)) return false;
        }
        else if (fl_auto_start())
        {
            // Auto-start route: sm must be reachable. Then the service name, pid, cookie and flags
            // go into s_exe alongside any executable, argv and environment set earlier, and
            // svc_address_or_auto_start returns an address or null.
            if (!get_sm(hostname)) {
                connect_fail(ConnectFail_NOADDRSVC, s_sm.connect_fail_str());
                return false;
            }

            s_exe.ei_name = svc_name();
            s_exe.ei_pid = pid;
            s_exe.ei_cookie = cookie;
            s_exe.ei_flags = flags();

            if(Log.Glue.core) {
                System.out.printf("Surrogate.connect() svc_address_or_auto_start\n");
                System.out.printf("                    name %s\n", s_exe.ei_name);
                System.out.printf("                    pid %s\n", s_exe.ei_pid);
                System.out.printf("                    cookie %s\n", s_exe.ei_cookie);
            }
            na = s_sm.svc_address_or_auto_start(s_exe);
            // tunnelTo, cleared before the route was chosen, is set only on the sm routes; it
            // tells connect(NetAddr) which host an INET address should be tunnelled to.
            tunnelTo = hostname;

            // see #address()
            if ((flags()&CONNECT_ASYNC)!=CONNECT_ASYNC) {
                // Outside ASYNC mode sm is relinquished as in address(), which only logs.
                if(Log.Glue.core) System.out.printf("Surrogate.connect() relinquishing sm\n");
                relinquish_sm();
            }
        }
        else {
            // Plain route: the address comes from an sm lookup, and tunnelTo is set so an INET
            // result is tunnelled to hostname.
            na = address(hostname, pid, cookie, flags());
            tunnelTo = hostname;
        }

        // we must be in either callback or direct connect mode
        if ((!fl_callback()) && (!fl_callback_child()) &&
            (!fl_master_implicit()) && (!fl_master()))
        {
            // direct connect
            if (na==null) {
                // A null address is final only without ASYNC. An ASYNC Surrogate returns true and
                // waits for sm's svc_ready(); otherwise the failure is START when auto-starting
                // and NOADDR when not.
                if(Log.Glue.core) System.out.printf("Surrogate.connect() no na\n");
                if ((flags() & CONNECT_ASYNC) == CONNECT_ASYNC) {
                    return true;
                }
                if ((flags() & AUTO_START)==AUTO_START) {
                    connect_fail(ConnectFail_START, null);
                    return false;
                }
                connect_fail(ConnectFail_NOADDR, null);
                return false;
            }

            // Example: a Surrogate with only AUTO_START set that gets a non-null address from sm
            // ends here, connecting and handshaking synchronously.
            return connect(na);
        }

        // WAITING_CONNECT callback connect mode
        assert na==null;

        // Master routes never set na. A synchronous connect must now be in READY_SLAVE, which uses
        // the slave handed over earlier, or in WAITING, which uses the ci passed to
        // wait_for_slave. Any other state fails the assertion and returns false.
        if (!fl_async()) {
            switch(state) {
                case STATE_READY_SLAVE: return slave_available(s_ready_slave);
                case STATE_WAITING:     return slave_available(ci);
                default:
                    assert false :
                        "Surrogate.connect(): bad state " + stateString();
                    return false;
            }
        }

        // In ASYNC mode only a slave already handed over is connected now; otherwise true means
        // the attempt is still pending.
        if (state==STATE_READY_SLAVE) {
            return slave_available(s_ready_slave);
        }

        return true;
    }

    //--------------------------------------------------------------------------------------------
    public boolean connect(NetAddr addr)
    //--------------------------------------------------------------------------------------------
    {
        // Opens the transport to addr and runs the handshake; m_socket must be null on entry. A
        // null addr fails with NOADDR. An INET addr while tunnelTo is set is swapped for a local
        // tunnel endpoint; a UNIX addr uses its path. On failure returns false, recorded by
        // connect_fail(), except a tunnel endpoint failure, which other_fail() has recorded.
        if(Log.Glue.core) System.out.printf("Surrogate.connect(): Trying to connect to %s\n", addr != null ? addr.str() : null);

        GErr.ASSERT("Surrogate.connect(): !m_socket", m_socket==null);
        s_connectfailed = false;

        if(addr==null) {
            connect_fail(ConnectFail_NOADDR, null);
            return false;
        }

        // type 2: inet address
        if (tunnelTo!=null && addr.type()==NetType.INET) {
            // Only INET addresses are tunnelled, and only while tunnelTo names a host; UNIX
            // addresses, and any address while tunnelTo is null, are used as given.
            if (!acquireRemoteResources(tunnelTo)) {
                connect_fail(ConnectFail_NOTUNNEL, null);
                return false;
            }
            tunnel = getLocalTunnelFor(addr);
            addr = tunnel.addr();
            // With no tunnel endpoint the resources are released and the state is left as it was.
            if (addr == null) {
                release_tunnel();
                return false;
            }
        }

        // connect to remote Service
        try {
            GenericSocket gs;
            // type 1: unix domain socket
            if (addr.type()==NetType.UNIX) {
                gs = new UnixSocketTramp(addr.full_path());
            }
            else {
                // Host name resolution through InetAddress.getByName can throw
                // UnknownHostException, which reaches the catch below as a TRANSPORT failure with
                // the address appended.
                gs = new SocketTramp(InetAddress.getByName(addr.host()), addr.port());
            }

            m_socket = new GlueSocket(gs);
        }
        catch (Exception x) {
            // The tunnel and remote resources are released here because close_socket() is not
            // reached on this path.
            connect_fail(ConnectFail_TRANSPORT, x.getMessage()+" ("+addr+")");
            release_tunnel();
            // cant_connect closes m_socket if the GlueSocket was built, and always yields false.
            return cant_connect(m_socket);
        }

        // The state moves to CONNECT only once m_socket is set, so the assertion in connected()
        // holds. A failed handshake then closes the socket, which moves the state to FINISH.
        state(STATE_CONNECT);
        GErr.ASSERT("Surrogate.connect(): connected()", connected());
        boolean success = connect_help();
        if (!success) close_socket();
        return success;
    }

    //--------------------------------------------------------------------------------------------
    private boolean connect_help()
    //--------------------------------------------------------------------------------------------
    {
        // Sends HELLO carrying a SurrogateInfo and expects an acknowledgement. A refused HELLO is
        // mapped by reply name to a failure code, and an unrecognised reply becomes HANDSHAKE. On
        // success, the reply may add the peer's version and whether it has type info, which
        // triggers a TYPEINFO exchange. Then the input stream is registered with the Notifier, the
        // Master is told, and svc_available(true) reports success.
        SurrogateInfo si = new SurrogateInfo();
        // The fixed cookie characters and minor version 1 are encoded with the version numbers
        // below; si_sys mirrors the SYSTEM flag.
        si.si_cookie_0 = 'S';
        si.si_cookie_1 = 'I';
        si.si_vminor = 1;
        si.si_sys = (flags() & SYSTEM) == SYSTEM;
        si.si_version = version();
        si.si_min_peer_version = min_peer_version();
        si.si_typeinfo = true;

        MsgSnd m = new MsgSnd(this, "HELLO");
        si.encode(m);

        MsgRcv ack = new MsgRcv(this);
        if (!send_receive(m, ack)) {
            if (ack.is("DISCONNECT"))        connect_fail(ConnectFail_DISCONNECT, null);
            else if (ack.is("RUDE_DISCONNECT"))   connect_fail(ConnectFail_RUDE_DISCONNECT, null);
            else if (ack.is("VMAJOR_MISMATCH"))
            {
                // VMAJOR_MISMATCH carries two ints, this side's major version and then the peer's;
                // both are logged before the failure is recorded.
                int my_major = ack.p_int();
                int peer_major = ack.p_int();
                GErr.warn("Surrogate.connect(): my VMAJOR " + my_major + "  peer VMAJOR " + peer_major);
                connect_fail(ConnectFail_VMAJOR_MISMATCH, null);
            }
            else if (ack.is("NOAUTH"))       connect_fail(ConnectFail_NOAUTH, null);
            else if (ack.is("SUR_TOO_OLD"))
            {
                // Both TOO_OLD replies carry the peer's version, kept in m_peer_version so it can
                // still be read after the failure.
                GErr.ASSERT("Surrogate.connect(): ack.more()", ack.more());
                m_peer_version = ack.p_int();
                connect_fail(ConnectFail_SUR_TOO_OLD, null);
            }
            else if (ack.is("SVC_TOO_OLD"))
            {
                GErr.ASSERT("Surrogate.connect(): ack.more()", ack.more());
                m_peer_version = ack.p_int();
                connect_fail(ConnectFail_SVC_TOO_OLD, null);
            }
            else
            {
                connect_fail(ConnectFail_HANDSHAKE, null);
            }
            // cant_connect closes the socket and yields false; the caller then also runs
            // close_socket().
            return cant_connect(m_socket);
        }
        // The minor version in use is the lower of the two: for example, if Msg.vminor() is 2 and
        // MsgRcv.vminor() is 1, m_vminor becomes 1.
        m_vminor = Msg.vminor();

        if(MsgRcv.vminor() < m_vminor) {
            m_vminor = MsgRcv.vminor();
        }

        // Each extra field is read only if ack.more() says it is there; with a bare
        // acknowledgement, m_peer_version and m_typeversion are left untouched.
        if(ack.more()) {
            m_peer_version = ack.p_int();

            if(ack.more()) {
                boolean peer_has_typeinfo = ack.p_bool();

                // When the peer has type info, the result of combine_with becomes m_typeversion
                // and m_negotiated is set; a reply other than TYPEINFO fails the handshake.
                if(peer_has_typeinfo) {
                    MsgSnd tm = new MsgSnd(this, "TYPEINFO");
                    typeinfo().encode(tm);

                    MsgRcv stm = new MsgRcv(this);
                    send_receive(tm, stm);

                    if(!stm.is("TYPEINFO")) {
                        connect_fail(ConnectFail_HANDSHAKE, null);
                        return cant_connect(m_socket);
                    }

                    TypeInfo svnt_typeinfo = new TypeInfo(stm);
                    m_typeversion = typeinfo().combine_with(svnt_typeinfo);
                    m_negotiated = true;
                }
            }

            // A peer that sent a version but no type info gets the oldest type version.
            if(m_typeversion==null) {
                m_typeversion = typeinfo().oldest();
            }
        }

        // Registers the socket's input stream with the Notifier, with this Surrogate as listener.
        // registered tells Messenger this has happened; prim_disconnect() clears it before
        // deregistering.
        if (notifier()!=null && socket()!=null) {
            notifier().cb_register(socket().getInputStream(), this);
            registered = true;
        }

        // The Master is told of the new slave; prim_disconnect() calls slave_remove for the
        // reverse.
        if (s_master!=null) {
            s_master.slave_add(this);
        }

        svc_available(true);
        return true;
    }

    /**
     * Volatile, so a value written in connect_help() or prim_disconnect() is seen by any thread
     * calling registered().
     */
    private volatile boolean registered;
    @Override
    protected final boolean registered() {
        return registered;
    }

    //--------------------------------------------------------------------------------------------
    protected boolean is_slave_alive()
    //--------------------------------------------------------------------------------------------
    {
        // needs to be called from within #slave_available
        // todo: not sure how this will work for auto-start services

        if (fl_callback_child()) {
            // For a child callback, the process handle found in connect() shows whether the slave
            // still runs; an exited child is logged with its exit value and reported as dead.
            // Other modes have no process to check and always report alive.
            if(child.isAlive()) return true;
            GErr.warn("child (pid "+pid+") exited with "+child.exitValue());
            return false;
        }
        else {
            // not possible to see if any arbitrary PID has died, will have to rely
            // on socket disconnect messages and timeouts.
            return true;
        }
    }

    //--------------------------------------------------------------------------------------------
    boolean slave_available(ConnectInfo ci)
    //--------------------------------------------------------------------------------------------
    {
        // called by a Master to connect to a slave

        if (ci.svc_address!=null) {
            // A ConnectInfo either names an address, which is connected through connect(NetAddr)
            // like any other, or carries an open socket, which is adopted and handshaken directly.
            // The assertions tie the address form to callback Surrogates and the socket form to
            // master ones. s_ready_slave is cleared before connecting in the address case, but
            // only after a successful handshake in the socket case.
            if(Log.Glue.core) System.out.printf("Surrogate.slave_available(%s) %s\n", ci.svc_address, this);
            assert !fl_master();
            assert !fl_master_implicit();
            // clean_sync runs before connecting, so the held ready slave is dropped even if
            // connecting fails.
            clean_sync();

            boolean success = true;
            if (ci.svc_address==null) {
                svc_available(false);
            }
            else {
                success = connect(ci.svc_address);
            }

            // The result is that of the connect attempt. Its outcome is also reported through
            // connect_fail() or svc_available(true).
            return success;
        }
        else {
            if (Log.Glue.core) System.out.printf("Surrogate.slave_available(%s) %s\n", ci.socket, this);

            assert !fl_callback();
            assert !fl_callback_child();
            // The Master's socket becomes this Surrogate's socket. The state must reach CONNECT
            // before connect_help() so connected() stays consistent, and a failed handshake closes
            // the socket through close_socket().
            m_socket = ci.socket;
            state(STATE_CONNECT);
            boolean success = connect_help();
            if (success) {
                clean_sync();
            }
            else {
                close_socket();
            }
            return success;
        }
    }

    //
    // Lifetime
    //
    //--------------------------------------------------------------------------------------------
    public void disconnect()
    //--------------------------------------------------------------------------------------------
    {
        // Without a live connection only the sm link is closed. Otherwise the peer is sent
        // DISCONNECT, marked as an error message, before prim_disconnect() tears the connection
        // down.
        if (!connected()) {
            if (s_sm!=null) {
                if(Log.Glue.core || Log.Glue.sm) System.out.printf("Surrogate.prim_disconnect(): disconnecting from SM\n");
                s_sm.disconnect();
            }
            return;
        }

        MsgSnd msg = new MsgSnd(this, "DISCONNECT");
        msg.be_error();
        send(msg);
        prim_disconnect();
    }

    //--------------------------------------------------------------------------------------------
    private void clean_sync()
    //--------------------------------------------------------------------------------------------
    {
        // Drops the ready slave; prim_disconnect() asserts that none is outstanding.
        s_ready_slave = null;
    }

    //--------------------------------------------------------------------------------------------
    private void close_socket()
    //--------------------------------------------------------------------------------------------
    {
        // The state becomes FINISH even when there is no socket. A failed connect has released
        // the tunnel and remote resources already.
        state(STATE_FINISH);

        // Without a socket, there is nothing more to release here.
        if (m_socket==null) return;

        // Close errors are ignored because the socket is discarded either way.
        try { m_socket.close(); }
        catch (Exception x) { }
        m_socket = null;

        // The tunnel and remote resources live only as long as the socket, so they are released
        // with it.
        release_tunnel();

        // Stored in a static, so it holds the stack of the most recent close by any Surrogate,
        // overwriting earlier ones.
        closeStackTrace = Thread.currentThread().getStackTrace();
    }
    /**
     * Shared by all Surrogates and written only by close_socket().
     */
    static StackTraceElement[] closeStackTrace;

    private void release_tunnel()
    {
        // Closes the tunnel before relinquishing the remote resources it was made from, and nulls
        // both, so a second call does nothing.
        if (tunnel != null) {
            tunnel.close();
            tunnel = null;
        }
        if (remoteResources != null) {
            remoteResources.relinquish();
            remoteResources = null;
        }
    }

    //--------------------------------------------------------------------------------------------
    protected synchronized void prim_disconnect()
    //--------------------------------------------------------------------------------------------
    {
        // Tears down in order: deregister the input stream while the socket still exists, close
        // the socket, then detach from the Master and sm before Messenger's own teardown.
        // Synchronized on this object, which callback_key() also locks.
        if(Log.Glue.core) System.out.printf("Surrogate.prim_disconnect(): %s\n", svc_name());

        if (m_socket!=null) {
            if (notifier()!=null) {
                // registered is cleared before deregistering, so registered() stops reporting true
                // first.
                registered = false;
                notifier().cb_deregister(m_socket.getInputStream());
            }

            close_socket();
        }

        // These assertions require a disconnect only after any ready slave has been consumed and
        // never while in WAITING.
        assert (m_socket == null) :
            "Surrogate.prim_disconnect() have m_socket after closing";
        assert (state() != STATE_WAITING) :
            "Surrogate.prim_disconnect() called while in state WAITING";
        assert (s_ready_slave == null) :
            "Surrogate.prim_disconnect() called with an outstanding ReadySlave";
        assert (state() != STATE_READY_SLAVE) :
            "Surrogate.prim_disconnect() called while in state READY_SLAVE";

        if (s_master!=null) {
            s_master.slave_remove(this);
        }

        if (s_sm!=null) {
            if(Log.Glue.sm || Log.Glue.core) {
                System.out.printf("Surrogate.prim_disconnect(): disconnecting from SM\n");
            }
            s_sm.disconnect();
        }

        super.prim_disconnect();
    }

    //
    // some general service routines
    //
    //--------------------------------------------------------------------------------------------
    public void shutdown()
    //--------------------------------------------------------------------------------------------
    {
        // Sends SHUTDOWN without waiting for a reply; halt() does the same with HALT.
        MsgSnd msg = new MsgSnd(this, "SHUTDOWN");
        send(msg);
    }

    //--------------------------------------------------------------------------------------------
    public void halt()
    //--------------------------------------------------------------------------------------------
    {
        MsgSnd msg = new MsgSnd(this, "HALT");
        send(msg);
    }

    //--------------------------------------------------------------------------------------------
    public NetAddr inet_address(boolean doregister)
    //--------------------------------------------------------------------------------------------
    {
        // Asks the connected service for its INET address, passing 1 or 0 for doregister and
        // blocking for the reply. A reply with another name is skipped and yields null.
        MsgSnd msg = new MsgSnd(this, "INET_ADDRESS");
        msg.p_int(doregister ? 1 : 0);

        MsgRcv reply = new MsgRcv(this);
        send_receive(msg, reply);

        if (!reply.is("INET_ADDRESS")) {
            GErr.warn("Surrogate.inet_address(): bad reply " + reply.name());
            reply.skip();
            return null;
        }

        return new NetAddr(reply);
    }

    //
    // other callbacks -- for work-procs and reading messages
    //
    //--------------------------------------------------------------------------------------------
    void svc_available(NetAddr na)
    //--------------------------------------------------------------------------------------------
    {
        // invoked by the sm following a call from us
        relinquish_sm();
        // Called from SurSurrogateSM.svc_ready() when sm reports the service address. The sm link
        // is kept, since relinquish_sm() only logs, and the outcome of connect(na) arrives through
        // connect_fail() or svc_available(true).
        connect(na);
    }

    //--------------------------------------------------------------------------------------------
    public void cb_message(Waitable initial_src)
    //--------------------------------------------------------------------------------------------
    {
        // The cast and the assertion expect the Notifier to pass back this socket's input stream,
        // the one registered in connect_help(). Messages are handled only while connected.
        WaitableInputStream src = (WaitableInputStream) initial_src;

        // handle reads
        if (connected()) {
            GErr.ASSERT("socket().getInputStream() == src", socket().getInputStream() == src);
            handle_message();
        }

        // if we were invoked as a work proc -- and set ourself up for deletion
        if (pending_delete()) delete();
    }

    //
    // flag return routines
    //
    //--------------------------------------------------------------------------------------------
    public boolean fl_auto_start()
    //--------------------------------------------------------------------------------------------
    {
        // Each fl_ method checks that every bit of its constant is set in flags();
        // fl_callback_child() tests bit 0, which CONNECT_CHILD shares.
        return (flags() & AUTO_START) == AUTO_START;
    }

    //--------------------------------------------------------------------------------------------
    public boolean fl_callback_child()
    //--------------------------------------------------------------------------------------------
    {
        return (flags() & CONNECT_CALLBACK_CHILD) == CONNECT_CALLBACK_CHILD;
    }

    //--------------------------------------------------------------------------------------------
    public boolean fl_async()
    //--------------------------------------------------------------------------------------------
    {
        return (flags() & CONNECT_ASYNC) == CONNECT_ASYNC;
    }

    //--------------------------------------------------------------------------------------------
    public boolean fl_callback()
    //--------------------------------------------------------------------------------------------
    {
        return (flags() & CONNECT_CALLBACK) == CONNECT_CALLBACK;
    }

    //--------------------------------------------------------------------------------------------
    public boolean fl_master()
    //--------------------------------------------------------------------------------------------
    {
        return (flags() & CONNECT_MASTER) == CONNECT_MASTER;
    }

    //--------------------------------------------------------------------------------------------
    public boolean fl_nokey()
    //--------------------------------------------------------------------------------------------
    {
        return (flags() & CONNECT_NOKEY) == CONNECT_NOKEY;
    }

    //--------------------------------------------------------------------------------------------
    public boolean fl_master_implicit()
    //--------------------------------------------------------------------------------------------
    {
        return (flags() & CONNECT_MASTER_IMPLICIT) == CONNECT_MASTER_IMPLICIT;
    }

    //--------------------------------------------------------------------------------------------
    public boolean fl_private()
    //--------------------------------------------------------------------------------------------
    {
        return (flags() & CONNECT_PRIVATE) == CONNECT_PRIVATE;
    }

    //
    // failure return
    //
    //--------------------------------------------------------------------------------------------
    public int connect_fail()
    //--------------------------------------------------------------------------------------------
    {
        // Holds ConnectFail_NONE (0) until a failure is recorded.
        return s_connect_fail;
    }

    //--------------------------------------------------------------------------------------------
    public String connect_fail_str()
    //--------------------------------------------------------------------------------------------
    {
        // Turns the failure code into text and appends any detail: detail starting with a newline
        // is appended directly, other detail after " -- ". Example: NOADDR with detail "x" gives
        // "service not registered -- x"; a code outside 0..14 reads "unknown reason".
        String fail_str = null;
        switch(connect_fail()) {
            case ConnectFail_NONE:              fail_str = "no failure"; break;
            case ConnectFail_WAIT:              fail_str = "wait(2) failure"; break;
            case ConnectFail_NOADDR:            fail_str = "service not registered"; break;
            case ConnectFail_TRANSPORT:         fail_str = "network failure"; break;
            case ConnectFail_HANDSHAKE:         fail_str = "handshake failure"; break;
            case ConnectFail_DISCONNECT:        fail_str = "disconnect"; break;
            case ConnectFail_RUDE_DISCONNECT:   fail_str = "rude disconnect"; break;
            case ConnectFail_START:             fail_str = "cannot auto-start server"; break;
            case ConnectFail_NOAUTH:            fail_str = "no authorisation"; break;
            case ConnectFail_NOADDRSVC:         fail_str = "cannot get to 'sm'"; break;
            case ConnectFail_VMAJOR_MISMATCH:   fail_str = "GLUE version mismatch"; break;
            case ConnectFail_SUR_TOO_OLD:       fail_str = "Surrogates version < Services min_peer_version"; break;
            case ConnectFail_SVC_TOO_OLD:       fail_str = "Services version < Surrogates min_peer_version"; break;
            case ConnectFail_NOTUNNEL:          fail_str = "cannot create tunnel"; break;
            case ConnectFail_NOBEACHHEAD:       fail_str = "cannot get a beachhead"; break;
            default:                            fail_str = "unknown reason"; break;
        }

        if (s_connect_fail_x!=null) {
            if (s_connect_fail_x.startsWith("\n")) {
                return fail_str + s_connect_fail_x;
            }
            else {
                return fail_str + " -- " + s_connect_fail_x;
            }
        }

        return fail_str;
    }

    //--------------------------------------------------------------------------------------------
    protected void other_fail(int f, String fx)
    //--------------------------------------------------------------------------------------------
    {
        // Records a failure without the state change, repeat warning or svc_available(false) call
        // that connect_fail() performs; the tunnel getters use it.
        s_connect_fail = f;

        s_connect_fail_x = fx;
    }

    //--------------------------------------------------------------------------------------------
    protected void connect_fail(int f, String fx)
    //--------------------------------------------------------------------------------------------
    {
        // A repeat within one attempt warns, unless the new code is START.
        if (s_connectfailed && f!=ConnectFail_START) {
            GErr.warn("Surrogate.connect_fail(): called multiple times");
        }

        // Each connect failure ends in STATE_FAIL and a svc_available(false) call, so an ASYNC
        // subclass is told about every one.
        state(STATE_FAIL);

        s_connect_fail = f;
        s_connect_fail_x = fx;
        s_connectfailed = true;

        svc_available(false);
    }

    //--------------------------------------------------------------------------------------------
    protected void svc_available(boolean success)
    //--------------------------------------------------------------------------------------------
    {
        // Base behaviour: a no-op for synchronous Surrogates, which rely on the return value of
        // connect(), and fatal for ASYNC ones, which must override it.
        if (fl_async()) {
            // only have to define this routine in subclasses if CONNECT_ASYNC
            GErr.fatal("Surrogate.svc_available(): needs to be defined in subclass if CONNECT_ASYNC is used");
        }
    }


    //--------------------------------------------------------------------------------------------
    protected int version()
    //--------------------------------------------------------------------------------------------
    {
        // This value is sent in HELLO; because min_peer_version() returns it, a subclass that
        // overrides only version() also raises its minimum peer version.
        return 0;   /* for the moment */
    }

    //--------------------------------------------------------------------------------------------
    protected int min_peer_version()
    //--------------------------------------------------------------------------------------------
    {
        return version();
    }

    //--------------------------------------------------------------------------------------------
    protected int flags()
    //--------------------------------------------------------------------------------------------
    {
        // Fixed at construction.
        return s_flags;
    }

    //--------------------------------------------------------------------------------------------
    private boolean cant_connect(GlueSocket socket)
    //--------------------------------------------------------------------------------------------
    {
        // Closes quietly and always returns false, so callers can return its result directly.
        if (socket!=null) {
            try { socket.close(); }
            catch (Exception x) { }
        }

        return false;
    }

    //--------------------------------------------------------------------------------------------
    private boolean pending_delete()
    //--------------------------------------------------------------------------------------------
    {
        // When true, cb_message() and cb_workproc() call delete() after their work.
        return s_pending_delete;
    }

    //--------------------------------------------------------------------------------------------
    public void cb_workproc()
    //--------------------------------------------------------------------------------------------
    {
        // Work-proc callback: runs the inherited handle_workproc(), then the same pending-delete
        // check as cb_message().
        handle_workproc();
        if (pending_delete()) delete();
    }

    //--------------------------------------------------------------------------------------------
    protected void wp_register_help()
    //--------------------------------------------------------------------------------------------
    {
        // Registers this Surrogate as a Notifier work proc once; the cookie is kept in the
        // inherited m_wp_cookie, so later calls do nothing.
        if (m_wp_cookie == null) m_wp_cookie = notifier().wp_register(this);
    }

    /**
     * Gives the sm connection a back pointer, so that svc_ready() from sm is forwarded to the
     * owning Surrogate's svc_available(NetAddr).
     */
    private static class SurSurrogateSM extends SurrogateSM
    {
        //--------------------------------------------------------------------------------------------
        public SurSurrogateSM(Surrogate back_ptr, Notifier n, int flags)
        //--------------------------------------------------------------------------------------------
        {
            // n and flags are passed to SurrogateSM unchanged.
            super(n, flags);
            this.back_ptr = back_ptr;
        }

        //--------------------------------------------------------------------------------------------
        protected void svc_ready(NetAddr na)
        //--------------------------------------------------------------------------------------------
        {
            // if Service now registered, get address and connect up to it
            back_ptr.svc_available(na);
        }

        private final Surrogate back_ptr;
    }

    /**
     * Process-wide suffix counter for sm log files; it advances only when the Glue.sm.logfilebase
     * property is set and a new sm connection is made.
     */
    private static int log_serial = 0;

    /**
     * Construction flags are single bits combined with |: for example, CONNECT_CALLBACK |
     * CONNECT_NOKEY is 256 + 512 = 768.
     */
    public static final int CONNECT_CHILD             = (1<<0);
    public static final int SYSTEM                    = (1<<1);     // server should connect to driver
    public static final int CONNECT_WAIT              = (1<<2);     // connect() should wait if service not available
    public static final int CONNECT_PRIVATE           = (1<<3);     // dont register() Service
    public static final int  AUTO_START                = (1<<4);     // auto start Service if not available
    public static final int  CONNECT_ASYNC             = (1<<5);     // connect is asynchronous -- implement svc_available
    public static final int CONNECT_MASTER            = (1<<6);     // register as master
    public static final int CONNECT_MASTER_IMPLICIT   = (1<<7);

    public static final int CONNECT_CALLBACK          = (1<<8);

    /**
     * An alias, not a separate bit: setting CONNECT_CHILD turns on callback-child mode.
     */
    public static final int CONNECT_CALLBACK_CHILD    = CONNECT_CHILD;
    public static final int CONNECT_NOKEY             = (1<<9);

    //
    // connect() failure reasons
    //
    public static final int ConnectFail_NONE          = 0;
    /**
     * Failure codes run consecutively from NONE = 0 to NOBEACHHEAD = 14; connect_fail_str() names
     * each, and connect_fail() returns the last one recorded.
     */
    public static final int ConnectFail_WAIT          = ConnectFail_NONE + 1;
    public static final int ConnectFail_NOADDR        = ConnectFail_WAIT + 1;
    public static final int ConnectFail_TRANSPORT     = ConnectFail_NOADDR + 1;
    public static final int ConnectFail_HANDSHAKE     = ConnectFail_TRANSPORT + 1;
    public static final int ConnectFail_DISCONNECT    = ConnectFail_HANDSHAKE + 1;
    public static final int ConnectFail_RUDE_DISCONNECT = ConnectFail_DISCONNECT + 1;
    public static final int ConnectFail_START         = ConnectFail_RUDE_DISCONNECT + 1;    // auto start failed
    public static final int ConnectFail_NOAUTH        = ConnectFail_START + 1;               // no authorisation to talk to Service
    public static final int ConnectFail_NOADDRSVC     = ConnectFail_NOAUTH + 1;             // cannot find the address lookup Service
    public static final int ConnectFail_VMAJOR_MISMATCH = ConnectFail_NOADDRSVC + 1;         // GLUE VMAJOR differs
    public static final int ConnectFail_SUR_TOO_OLD   = ConnectFail_VMAJOR_MISMATCH + 1;    // Surrogate built to old spec to talk to this Service
    public static final int ConnectFail_SVC_TOO_OLD   = ConnectFail_SUR_TOO_OLD + 1;        // Service built to old spec to talk to this Surrogate
    public static final int ConnectFail_NOTUNNEL      = ConnectFail_SVC_TOO_OLD + 1;        // cannot create tunnel to the Service
    public static final int ConnectFail_NOBEACHHEAD   = ConnectFail_NOTUNNEL+1;             // cannot get a server beachhead


    //states
    static final int STATE_INIT = 0;
    /**
     * INIT is the zero default of state; READY_SLAVE follows a ready-slave hand-over, CONNECT
     * holds while a socket is open, FAIL follows connect_fail(), and FINISH follows
     * close_socket().
     */
    static final int STATE_READY_SLAVE = 1;
    static final int STATE_WAITING = 2;
    static final int STATE_CONNECT = 3;
    static final int STATE_FAIL = 4;
    static final int STATE_FINISH = 5;

    /**
     * Changed only through state(int), so every transition is logged and READY_SLAVE is latched.
     */
    private int state;
    private int s_flags;
    private ExeInfo s_exe;
    /**
     * Created lazily by get_sm() and kept for the Surrogate's lifetime.
     */
    private SurrogateSM s_sm;
    /**
     * Set in the constructor to either the caller's Master or a shared default one.
     */
    private Master s_master;
    private boolean s_connect_attempted;
    /**
     * The ready slave handed over by set_ready_slave(); clean_sync() clears it.
     */
    private ConnectInfo s_ready_slave;
    private boolean saw_ready_slave;

    /**
     * Last failure code and its optional detail text, which connect_fail_str() combines.
     */
    private int s_connect_fail;
    private String s_connect_fail_x;

    private boolean s_pending_delete;

    /**
     * True once connect_fail() has run since the current connect attempt began; used only for the
     * repeat warning.
     */
    private boolean s_connectfailed;

    /**
     * 0 means unassigned or NOKEY; see callback_key().
     */
    private int callback_key;
    /**
     * Next key for keyed Surrogates that are not child callbacks, guarded by the Surrogate.class
     * lock.
     */
    private static int next_callback_key = 1;

    /**
     * Host to tunnel to for INET addresses; set by connect() on the sm routes.
     */
    private String tunnelTo;
    /**
     * Single tunnel shared by callback_remote_addr() and connect(NetAddr), and released with the
     * remote resources in release_tunnel().
     */
    private Tunnel tunnel;
    private RemoteResourcesHandle remoteResources;

    /**
     * Child process handle for callback-child mode, looked up by pid in connect().
     */
    private UnixChildProcess child;

    /**
     * Guarded by this object's monitor; stays 0 until set_pid() records the child pid.
     */
    private int pid;
} // class Surrogate
