/*
 * Acts as the client side of a service manager connection. address() finds where the manager is.
 * On the local host that is a Unix socket named "glue.sm.socket" under Glue.base(). On a remote
 * host it is either the address cached in the remote resources or one found by running findsm
 * through the beachhead, reached through a local tunnel. connect() tries that address and, locally
 * and when auto start is allowed, launches a daemon between attempts; it then reports why it
 * failed from beachheadFailure and the attempted paths, which rfindsm() and address() record. Once
 * connected, svc_address(), svc_address_or_auto_start() and svc_register() exchange SM_* messages,
 * and prim_disconnect() clears the cached address so the next connect() looks it up again.
 */
package com.sun.tools.swdev.glue;

import com.sun.tools.swdev.glue.remoteaccess.Beachhead;
import com.sun.tools.swdev.glue.remoteaccess.Failure;
import com.sun.tools.swdev.glue.remoteaccess.RemoteResourcesHandle;

import java.io.IOException;
import java.util.ArrayList;

//----------------------------------------------------------------------

public abstract class SurrogateSM extends Surrogate {
    
    //----------------------------------------------------------------------
    // OBJECTS

    class DaemonFail {                                      // why the service manager daemon could not be started
        /**
         * NONE is the resting value; the other constants are compared with the daemon's exit code
         * in start(), so an exit code that matches none of them, such as 1 or 3, lands in the
         * default branch.
         */
        public static final int NONE = 3;
        public static final int EXEC = 4;                   // exec() failed
        public static final int FORK = 5;                   // fork() failed
        public static final int WAITPID = 6;                // waitpid() failed
        public static final int SECONDARY_DEATH = 7;        // secondary died unexpectedly
        public static final int SETPGRP = 8;                // setpgrp() failed
        public static final int DUPSVC = 9;                 // such a service already exists
        public static final int SVC_REGISTER = 10;          // svc_register() failed
        public static final int HORRIBLE_DEATH = 11;        // tools_svc_mgr died unexpectedly

        /**
         * start() resets this to NONE and sets it to the daemon's exit code on failure or on
         * DUPSVC; connect() reads it to decide whether to wait and retry.
         */
        public int value = NONE;
    }

    //----------------------------------------------------------------------
    // CODE

    public void logfile(String logfile) {
        // When non-empty, this path is passed as "-log" both to findsm on a remote host and to the
        // locally started daemon.
        this.logfile = logfile;
    }

    /**
     * Registered in the constructor as the decoder for incoming SM_SVC_ADDRESS messages; it
     * decodes the address and passes it to the subclass through svc_ready().
     */
    public void decode_svc_ready(MsgRcv msg) {              // UPCALL
        NetAddr na = new NetAddr();
        na.decode(msg);                                     // RECEIVE address
        svc_ready(na);                                      // PASS UP
    }

    @Override
    public String svc_name() {
        // The service manager has no service name of its own, and address() asserts this null.
        return null;
    }

    // Runs findsm on the remote host through the beachhead and returns
    // a locally usable address of the service manager, or null.
    private NetAddr rfindsm(HostInfo hostInfo)
            throws IOException, InterruptedException {

        // Cleared first so that the paths shown in a NOBEACHHEAD report from connect() always come
        // from this call, not an earlier one.
        attempted_rfindsm = null;
        attempted_sm = null;

        String sm_path = null;

        // The environment variable overrides the default; otherwise, for a host whose install
        // directory is "/opt/t", the manager directory becomes "/opt/t/lib/dbx".
        sm_path = System.getenv("_ST_GLUE_SM_PATH");
        if (sm_path == null && hostInfo != null) {
            sm_path = hostInfo.installDir();
            sm_path += "/lib/dbx";
        }

        String findsm_path = null;

        // Precedence for the findsm directory: its own environment variable, then the manager
        // directory, then the install directory.
        findsm_path = System.getenv("_ST_GLUE_FINDSM_PATH");
        if (findsm_path == null) findsm_path = sm_path;
        if (findsm_path == null && hostInfo != null) {
            findsm_path = hostInfo.installDir();
            findsm_path += "/lib/dbx";
        }

        ArrayList<String> args = new ArrayList<String>();

        // For a directory "/opt/t/lib/dbx" the command becomes "/opt/t/lib/dbx/findsm"; with no
        // directory, bare "findsm" is run and left to the remote side to resolve.
        if (findsm_path != null && findsm_path.length() != 0) {
            attempted_rfindsm = (new StringBuilder()).append(findsm_path).append("/").append("findsm").toString();
        } else {
            attempted_rfindsm = "findsm";
        }

        // The full command line is findsm -q [-s smdir] [-log file] [-i] [-l], with each optional
        // part added only under the condition below it.
        args.add(attempted_rfindsm);
        args.add("-q");
        if (sm_path != null && sm_path.length() != 0) {
            args.add("-s");
            args.add(sm_path);
            // Recorded only so that connect() can show which manager directory was tried.
            attempted_sm = sm_path;
        } else {
            attempted_sm = null;
        }

        if (logfile != null && logfile.length() != 0) {
            args.add("-log");
            args.add(logfile);
        }

        if (Log.Glue.sm) {
            args.add("-i");
        }

        if (hostInfo != null & hostInfo.securityStyle() instanceof SecurityStyle.JSch) {
            args.add("-l");
        }

        String username = "guest";
        if (hostInfo != null) {
            username = hostInfo.loginName();
        }

        // ----------

        acquireRemoteResources(hostInfo);                               // result ignored

        // Reset before the remote exec, so a failure left over from an earlier call is never
        // reported for this one.
        beachheadFailure = Failure.none;                    // default
        Beachhead beachhead = getRemoteResources().beachhead();
        // A null result means the beachhead could not run findsm; failure() then says why, and
        // connect() turns that code into a ConnectFail value.
        NetAddr na = beachhead.rexec(args);
        if (na == null) {
            beachheadFailure = beachhead.failure();
        } else {
            // The address reported by the remote side is replaced by the local end of a tunnel to
            // it, because super.connect() connects from this host.
            na = getLocalTunnelFor(na).addr();         // get something locally usable
        }

        return na;
    }

    /**
     * Stores hostInfo, then resolves the manager address: a null host gives the local Unix socket;
     * otherwise it uses the cached remote address, or runs rfindsm() and caches the result.
     */
    private NetAddr address(HostInfo hostInfo, int pid, String cookie, int flags) {
        this.hostInfo = hostInfo;

        GErr.ASSERT("!svc_name()", svc_name() == null);

        // ----------

        if (hostInfo == null) {
            return new NetAddrUnix(Glue.base(), "glue.sm.socket");
        }

        // ----------

        beachheadFailure = Failure.none;                    // default
        // When the remote resources cannot be acquired, the null result makes connect() report a
        // failure chosen from beachheadFailure.code().
        if(!acquireRemoteResources(hostInfo)) {
            return null;
        }

        NetAddr na = getRemoteResources().getSMAddr();

        if (na == null) {
            if (Log.Glue.sm) Log.printf("SurrogateSM.address(): no RR.getSMAddr() for %s\n", hostInfo);

            // Any exception from rfindsm() is only warned about and leaves na null, so connect()
            // reports the failure and nothing is cached.
            try {
                na = rfindsm(hostInfo);
                // The result is cached even when it is null.
                getRemoteResources().setSMAddr(na);
            } catch (Exception x) {
                GErr.warn("SurrogateSM.address(): rfindsm failed");
                x.printStackTrace();
            }
        } else {
            if (Log.Glue.sm) Log.printf("SurrogateSM.address(): cached Glue.sm_addr\n");
        }

        if (Log.Glue.sm) Log.printf("SurrogateSM.address(): sm_addr = %s\n", na);

        return na;
    }

    /**
     * Runs Glue.locate_sm() with "-daemon" and waits for that process to exit, then reads the exit
     * code as a DaemonFail value. It returns false with dfp left at NONE for a remote host or when
     * no executable is found.
     */
    private boolean start(DaemonFail dfp, HostInfo hostInfo) {
        // -> dfp          -> receives the failure reason
        //   <- False: could not start
        //   <- True: server started

        dfp.value = DaemonFail.NONE;
        if (hostInfo != null) {
            // only a local daemon can be started here
            return false;
        }

        // ----------

        String executable = Glue.locate_sm();
        if (executable == null) {
            return false;
        }

        ArrayList<String> cmd = new ArrayList<String>();
        cmd.add(executable);
        cmd.add("-daemon");
        if (logfile != null && logfile.length() != 0) {
            cmd.add("-log");
            cmd.add(logfile);
        }

        Runtime rt = Runtime.getRuntime();
        Process p;
        try {
            p = rt.exec(cmd.toArray(new String[0]));

        } catch (Exception x) {
            GErr.warn("SurrogateSM.start(): cannot start '" + executable + "'");
            dfp.value = DaemonFail.EXEC;
            return false;
        }

        // Preset so that an interrupted waitFor() is reported as a WAITPID failure.
        int exit_code = DaemonFail.WAITPID;
        try {
            exit_code = p.waitFor();

        } catch (InterruptedException e) {
            // Ignore
        }
        
        // ---------- the exit code tells why it failed

        String msg;
        switch (exit_code) {
            // Exit code 0 means the daemon was launched; dfp stays NONE.
            case 0:
                return true;
            case DaemonFail.EXEC:
                msg = "exec() failed";
                break;
                
            case DaemonFail.FORK:
                msg = "fork() failed";
                break;

            case DaemonFail.WAITPID:
                msg = "waitpid() failed";
                break;

            case DaemonFail.SECONDARY_DEATH:
                msg = "secondary died unexpectedly";
                break;

            case DaemonFail.SETPGRP:
                msg = "setpgrp() failed";
                break;

            // A duplicate service still counts as success, but dfp is set to DUPSVC so that
            // connect() waits and retries instead of connecting at once.
            case DaemonFail.DUPSVC:
                // a daemon is already running
                dfp.value = exit_code;
                return true;

            case DaemonFail.SVC_REGISTER:
                msg = "svc_register() failed";
                break;

            case DaemonFail.HORRIBLE_DEATH:
                msg = "tools_svc_mgr died unexpectedly";
                break;

            default:
                msg = "don't know";
                break;
        }
        // On failure dfp holds the raw exit code, which may be a value that none of the DaemonFail
        // constants names.
        dfp.value = exit_code;

        GErr.warn("SurrogateSM.start(): tools_svc_mgr exited with " + exit_code + " because " + msg);
        return false;
    }

    /**
     * ConnectFail_NOAUTH and ConnectFail_VMAJOR_MISMATCH stop the retries. connect() also sets
     * ConnectFail_NOAUTH when authorisation fails. Any other failure lets connect() try starting a
     * daemon.
     */
    private boolean worth_trying_again() {
        if (connect_fail() == ConnectFail_NOAUTH) {
            return false;
        }

        if (connect_fail() == ConnectFail_VMAJOR_MISMATCH) {
            return false;
        }

        return true;
    }

    /**
     * Returns at once if already connected. A null address ends with a failure code taken from the
     * beachhead; otherwise the address is tried, with a local daemon start between attempts.
     */
    @Override
    public boolean connect(HostInfo hostInfo, int pid, String cookie) {
        //   <- True         : connected
        //   <- False        : connect() failure

        GErr.ASSERT("(flags() & ~FLAG_MASK) == 0", (flags() & ~FLAG_MASK) == 0);

        if (connected()) {
            return true;
        }

        NetAddr na = address(hostInfo, 0, null, 0);
        if (na == null) {
            if (hostInfo == null) {          //  i.e. local 
                connect_fail(ConnectFail_NOADDR, null);
            } else {                                            // REMOTE case
                String extra_error = null;

                // Beachhead reasons map to failure codes: ConnectFail_NOTUNNEL for no port, and
                // ConnectFail_NOBEACHHEAD for no beachhead, with the findsm and sm paths tried.
                // ConnectFail_NOAUTH is authorisation and ConnectFail_NOADDR covers everything else.
                switch (beachheadFailure.code()) {
                    case NONE:
                        connect_fail(ConnectFail_NOADDR, null);
                        break;
                    case NOPORT:
                        connect_fail(ConnectFail_NOTUNNEL, beachheadFailure.msg());
                        break;

                    // The detail text reads "\n<beachhead message>\nrfindsm: <command>\nsm dir:
                    // <dir>", and the dir shows as null when no -s was passed.
                    case NOBEACHHEAD:
                        extra_error = "\n" + beachheadFailure.msg();
                        extra_error += String.format("\nrfindsm: %s\nsm dir: %s", attempted_rfindsm, attempted_sm);
                        connect_fail(ConnectFail_NOBEACHHEAD, extra_error);
                        break;

                    case AUTH:
                        connect_fail(ConnectFail_NOAUTH, "Authorisation failed or cancelled -- " + beachheadFailure.msg());
                        break;
                        
                    default:
                    connect_fail(ConnectFail_NOADDR, beachheadFailure.msg());
                    break;
                }
                
            }
            
            return false;
        }

        // ----------

        final int NTRIES = 3;
        // Trace: attempt 0 connects and fails; if a retry is worthwhile, auto start is set and the
        // host is local, a daemon is started. On DUPSVC the loop sleeps and moves to attempt 1;
        // otherwise it connects once more and breaks. So only DUPSVC uses up all three passes.
        for (int attempt = 0; attempt < NTRIES; attempt += 1) {
            if (Log.Glue.sm) Log.printf("SurrogateSM.connect(): attempt %d\n", attempt);

            if (super.connect(na)) {
                return true;
            }

            if (!worth_trying_again()) {
                return false;
            }

            // Without the auto-start flag, a failed connect is final and no daemon is launched.
            if(!fl_auto_start()) {
                return false;
            }

            if (hostInfo != null) {
                // only a local daemon can be started
                return false;
            }

            if (Log.Glue.sm) {
                Log.printf("SurrogateSM.connect(): starting\n");
            }

            DaemonFail df = new DaemonFail();
            if (!start(df, hostInfo)) {
                connect_fail(ConnectFail_START, "start failed");
                return false;
            }

            if (df.value == DaemonFail.DUPSVC) {
                // another daemon exists already; give it time to register before retrying
                if (Log.Glue.sm) Log.printf("SurrogateSM.connect(): DUPSVC\n");

                try {
                    Thread t = Thread.currentThread();
                    // Waits 1000 ms for the daemon that already exists; an interruption only
                    // shortens the wait.
                    t.sleep(1000);
                } catch (InterruptedException e) {
                    // Ignore
                }
                continue;
            }

            // Here start() succeeded without DUPSVC, so df must still be NONE.
            GErr.ASSERT("df.value == DaemonFail.NONE", df.value == DaemonFail.NONE);

            if (super.connect(na)) {
                return true;
            }

            if (!worth_trying_again()) {
                return false;
            }

            // After a freshly started daemon refuses the connection, the loop ends and the "ran
            // out of iterations" failure is reported.
            break;
        }                                                       // FAIL: out of tries

        connect_fail(ConnectFail_START, "ran out of iterations");
        return false;
    }

    /**
     * Sends name, pid, cookie and flags in that order. When bit 0x20 of flags is set, it only
     * sends the request and returns null; otherwise it waits for a matching SM_SVC_ADDRESS reply.
     */
    public NetAddr svc_address(String name, int pid, String cookie, int flags) {
        //   <- null        : async request, bad reply or no address
        //   <- (NetAddr)

        MsgSnd msg = new MsgSnd(this, "SM_SVC_ADDRESS");
        msg.p_zstr(name);
        msg.p_int(pid);
        msg.p_zstr(cookie);
        msg.p_int(flags);

        if ((flags & 0x20) == 0x20) {
            send(msg);
            return null;
        }

        // ----------

        MsgRcv reply = new MsgRcv(this);
        send_receive(msg, reply);
       
        // Any other reply is skipped and reported as null, the same as having no address.
        if (!reply.is("SM_SVC_ADDRESS")) {
            GErr.warn("SurrogateSM.svc_address(): bad reply '" + reply.name() + "'");
            reply.skip();
            return null;
        }
        
        NetAddr candidate = new NetAddr(reply);
        // A "none" address from the manager is turned into null, so callers test only for null.
        if (candidate.is_none()) {
            return null;
        }

        return candidate;
   }

    /**
     * A one-way message; the wire order is name, address, pid, cookie, and no reply is awaited.
     */
    public void svc_register(String name, int pid, String cookie, NetAddr na) {
        MsgSnd msg = new MsgSnd(this, "SM_SVC_REGISTER");
        msg.p_zstr(name);
        na.encode(msg);
        msg.p_int(pid);
        msg.p_zstr(cookie);

        send(msg);
    }

    /**
     * Works like svc_address(), but the request body is the encoded ExeInfo, and its ei_flags bit
     * 0x20 decides whether the call returns at once.
     */
    public NetAddr svc_address_or_auto_start(ExeInfo ei) {
        //     <- null        : async request, bad reply or no address
        //     <- (NetAddr)

        MsgSnd msg = new MsgSnd(this, "SM_SVC_ADDRESS_OR_AUTO_START");
        ei.encode(msg);

        if ((ei.ei_flags & 0x20) == 0x20) {
            if (Log.Glue.sm) Log.printf("SurrogateSM.svc_address_or_auto_start(): async case\n");
            send(msg);
            return null;
        }

        if (Log.Glue.sm) Log.printf("SurrogateSM.svc_address_or_auto_start(): sync case\n");

        MsgRcv reply = new MsgRcv(this);
        send_receive(msg, reply);

        if (!reply.is("SM_SVC_ADDRESS")) {
            GErr.warn("SurrogateSM.svc_address_or_auto_start():  bad reply '" + reply.name() + "'");
            reply.skip();
            return null;
        }
        
        NetAddr candidate = new NetAddr(reply);
        if (candidate.is_none()) {
            return null;
        }

        return candidate;
    }

    /**
     * Receives each address decoded by decode_svc_ready().
     */
    protected abstract void svc_ready(NetAddr na);                      // UPCALL

    /**
     * Clears the cached manager address before disconnecting, so the next address() call runs
     * findsm again rather than reusing a stale address.
     */
    @Override
    protected void prim_disconnect() {                                  // OV Surrogate
        if (Log.Glue.sm) Log.printf("SurrogateSM.prim_disconnect()\n");

        RemoteResourcesHandle rr = getRemoteResources();
        if (rr != null) {
                rr.setSMAddr(null);
        }

        super.prim_disconnect();
    }

    
    //----------------------------------------------------------------------
    // DATA

    private HostInfo hostInfo;
    /**
     * Set through logfile() and read by rfindsm() and start().
     */
    private String logfile;

    /**
     * These are set by rfindsm() only so that connect() can describe a NOBEACHHEAD failure.
     */
    private String attempted_rfindsm;
    private String attempted_sm;

    /**
     * Holds the beachhead failure reason; address() and rfindsm() set it, and connect() maps it to
     * a ConnectFail code.
     */
    Failure beachheadFailure;



    //----------------------------------------------------------------------
    // FLAGS

    public static final int FLAG_MASK = 18;

    //----------------------------------------------------------------------
    // CONSTRUCTOR

    public SurrogateSM(Notifier n, int flags) {
        // Only bits within FLAG_MASK reach the Surrogate; any other bits are warned about and
        // dropped, and connect() asserts that none remain.
        super(n, flags & SurrogateSM.FLAG_MASK, (Master)null);

        if ((flags & ~SurrogateSM.FLAG_MASK) != 0) {
            GErr.warn("SurrogateSM(): inapplicable flags ignored");
        }


        // Routes SM_SVC_ADDRESS messages to decode_svc_ready by method name.
        decoder_register(this, "SM_SVC_ADDRESS", "decode_svc_ready");
    }


    //----------------------------------------------------------------------
    // TYPE INFO

    @Override
    protected TypeInfo typeinfo() {
        // Version negotiation for this surrogate uses the type table from OrdSM.
        return OrdSM.typeinfo();
    }
}
//----------------------------------------------------------------------
// END OF FILE
