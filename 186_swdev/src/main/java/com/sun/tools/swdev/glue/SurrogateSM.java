package com.sun.tools.swdev.glue;

import com.sun.tools.swdev.glue.remoteaccess.Beachhead;
import com.sun.tools.swdev.glue.remoteaccess.Failure;
import com.sun.tools.swdev.glue.remoteaccess.RemoteResourcesHandle;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Client-side surrogate for the tools_svc_mgr daemon. Locally it reaches the daemon over a unix
 * socket and may start it. Remotely it learns the daemon's address by running findsm through the
 * beachhead.
 */
public abstract class SurrogateSM extends Surrogate {
    private String hostname;		   // the one we want to spawn on
    private String logfile;		   // filename on that particular host
    private String attempted_rfindsm;
    private String attempted_sm;
    Failure beachheadFailure;

    /**
     * Only bits 0x02 and 0x10 reach Surrogate. The constructor drops any other bits with a
     * warning, and connect() asserts that none remain.
     */
    public static final int FLAG_MASK = 0x12;

    /**
     * start() compares the daemon process exit code against these constants, so they must match
     * the codes that program exits with.
     */
    class DaemonFail {			// element where we store status
	public static final int NONE = 3;
	public static final int EXEC = 4;
	public static final int FORK = 5;
	public static final int WAITPID = 6;
	public static final int SECONDARY_DEATH = 7;
	public static final int SETPGRP = 8;
	public static final int DUPSVC = 9;
	public static final int SVC_REGISTER = 10;
	public static final int HORRIBLE_DEATH = 11;
	public int value = NONE;	// start at neutral position
    }

    public SurrogateSM(Notifier n, int flags) {
	super(n,flags & FLAG_MASK, null);
	if (0 != (flags & ~FLAG_MASK))
	    GErr.warn("SurrogateSM(): inapplicable flags ignored");

	// The handler is named by a string, so renaming decode_svc_ready breaks delivery of
	// SM_SVC_ADDRESS messages.
	decoder_register(this, "SM_SVC_ADDRESS",
				    "decode_svc_ready");
    }

    public void logfile(String logfile) {
	this.logfile = logfile;
    }

    public void decode_svc_ready(MsgRcv msg) {
	NetAddr na = new NetAddr();
	na.decode( msg );
	svc_ready(na);
    }

    @Override
    public String svc_name() {		// called by address()
	return null;			// we don't have a "service"!!
    }

    /* Run the program findsm on the host "host" to get the address
       of the tools_svc_mgr daemon there.  The argument "host" must be
       a hostname or IP address of a remote host, or be the value null
       in which case "localhost" will be assumed. */

    private NetAddr rfindsm(String host)
	throws IOException, java.lang.InterruptedException
    {
	// Cleared so that connect() reports only the paths tried in this run.
	attempted_rfindsm = null;
	attempted_sm = null;

	String sm_path = null;
	String findsm_path = null;

	Glue.RemoteInfo remoteInfo = Glue.getRemoteInfoFor(host);

	// Precedence is _ST_GLUE_SM_PATH, then _DPGLUE_SM_PATH, then the install dir plus "/prod/lib".
	// For example, install dir /x gives /x/prod/lib.
	sm_path = System.getenv("_ST_GLUE_SM_PATH");
        if (sm_path == null)
               sm_path = System.getenv("_DPGLUE_SM_PATH");

	if ((sm_path == null) && (remoteInfo != null)) {
	    sm_path = remoteInfo.getInstallDir();
	    sm_path += "/prod/lib";
	}

	// findsm falls back to the sm path first, so the install dir is used here only when no sm path
	// was found at all.
	findsm_path = System.getenv("_ST_GLUE_FINDSM_PATH");
	if (findsm_path == null)
	    findsm_path = sm_path;
	if ((findsm_path == null) && (remoteInfo != null)) {
	    findsm_path = remoteInfo.getInstallDir();
	    findsm_path += "/prod/lib";
	}

	ArrayList<String> args =
	    new ArrayList<String>();

	// An empty path leaves a bare "findsm", to be found through the remote search path.
	if (findsm_path == null || findsm_path.length() == 0)
	{
	    attempted_rfindsm = "findsm";
	}
	else
	{
	    attempted_rfindsm = findsm_path + "/" + "findsm";
	}

	// A full command looks like "/x/prod/lib/findsm -q -s /x/prod/lib -log F -i -l", and each
	// option is present only when its condition holds.
	args.add(attempted_rfindsm);
	args.add("-q");

	if ((sm_path == null) || (sm_path.length() == 0))
	{
	    attempted_sm = null;
	}
	else
	{
	    args.add("-s");
	    args.add(sm_path);
	    attempted_sm = sm_path;
	}

	if ((logfile != null) && logfile.length() != 0)
	{
	    args.add("-log");
	    args.add(logfile);
	}

	if ( Log.Glue.sm )
	{
	    args.add("-i");
	}

	if ("jsch".equals(RemoteResourcesHandle.getSecurity()))
	    args.add("-l");

	host = (host == null) ? "localhost" : host;
	String username = "guest";
	if (remoteInfo != null)
	    username = remoteInfo.getLoginName();

	acquireRemoteResources(host);

	// Reset before the exec so that connect() sees only the failure of this run.
	beachheadFailure = Failure.none;

	Beachhead beachhead = getRemoteResources().beachhead();
	// rexec returns null on failure, and failure() then says why. A found address is replaced by
	// the local end of a tunnel to it.
	NetAddr na = beachhead.rexec( args );
	if (na == null)
	    beachheadFailure = beachhead.failure();
	else
	    na = getLocalTunnelFor( na ).addr();

	return na;
    }

    /**
     * A null hostname means the local daemon at the unix socket "glue.sm.socket" under
     * Glue.base(). Otherwise the address comes from the remote-resources cache or from rfindsm.
     * The result is null when either fails.
     */
    private NetAddr address(String hostname, int pid, String cookie, int flags)
    {
	this.hostname = hostname;

	GErr.ASSERT("!svc_name()",
	    (svc_name() == null));

	if (hostname == null) {
	    return new NetAddrUnix(Glue.base(), "glue.sm.socket");
	}

	/*
	    Use the cached sm address of the remote resources if there
	    is one; otherwise run rfindsm(hostname) to get it and
	    store it in the cache.
	*/

	beachheadFailure = Failure.none;
	if (!acquireRemoteResources(hostname))
	{
	    return null;
	}

	NetAddr sm_addr = getRemoteResources().getSMAddr();

	if (sm_addr == null) {
	    if (Log.Glue.sm) System.out.printf(
		"SurrogateSM.address(): no RR.getSMAddr() for %s\n",
		hostname);
	    try {
		sm_addr = rfindsm(hostname);
		getRemoteResources().setSMAddr(sm_addr);
	    } catch (Exception x) {
		// The exception is not rethrown, so sm_addr stays null and the caller sees a null address.
		GErr.warn("SurrogateSM.address(): rfindsm failed");
		x.printStackTrace();
	    }
	}
	else
	{
	    if (Log.Glue.sm) System.out.printf(
		"SurrogateSM.address(): cached Glue.sm_addr\n");
	}

	if (Log.Glue.sm) System.out.printf(
		"SurrogateSM.address(): sm_addr = %s\n", sm_addr);

	return sm_addr;
    }

    /* ------------------------------------------------------------
	start()

	This routine is called when the tools_svc_mgr deamon is not
	running and we are allowed to start it.  We are only allowed
	to start it if this is the local machine.
     ------------------------------------------------------------ */
    private boolean start(DaemonFail dfp, String hostname)
    {
	// Only the local host may start the daemon. The method returns true on exit 0 or DUPSVC. On
	// failure, dfp.value holds the exit code, or EXEC when launching failed.
	dfp.value = DaemonFail.NONE;
	if (hostname != null)
	    return false;

	String executable = Glue.path_to_sm();
	if (executable == null)
	    return false;

	String[] cmd = ((logfile != null) && logfile.length() != 0)
	    ? new String[] { executable, "-daemon", "-log", logfile }
	    : new String[] { executable, "-daemon" };

	// start sm, which must be up and running, before attempting
	// our own connection

	int exit_code = DaemonFail.WAITPID;	// local problem

	Runtime rt = Runtime.getRuntime();
	Process p;
	try {
	    // Each argument is passed separately, so a path or logfile name containing spaces stays
	    // one argument.
	    p = rt.exec(cmd);
	} catch (Exception x) {
	    GErr.warn("SurrogateSM.start(): cannot start '" +
		      executable + "'");
	    dfp.value = DaemonFail.EXEC;
	    return false;
	}
	try {
	    exit_code = p.waitFor();
	} catch (InterruptedException x) {
	    // ERROR because we don't know what happened within SM
	}

	// the state of "sm" is unknown at this point

	String msg;
	switch(exit_code)
	{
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
	case DaemonFail.DUPSVC:
	    dfp.value = exit_code;
	    return true;	// enough already -- great success!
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
	dfp.value = exit_code;
	GErr.warn("SurrogateSM.start(): tools_svc_mgr exited with " +
		  exit_code + " because " + msg);
	return false;
    }

    /**
     * After codes 8 (authorisation, set in connect) or 10, further attempts are pointless.
     */
    private boolean worth_trying_again() // not after fail codes 8 and 10
    {
	if ((connect_fail() == ConnectFail_NOAUTH) ||
	    (connect_fail() == ConnectFail_VMAJOR_MISMATCH))
	    return false;

	return true;
    }

    @Override
    public boolean connect(String hostname, int pid, String cookie) {
	GErr.ASSERT("(flags() & ~FLAG_MASK) == 0",
		    (flags() & ~FLAG_MASK) == 0);

	if (connected())
	    return true;

	// Failure codes: 2 is generic, 13 means no port, 14 means no beachhead and lists the findsm
	// and sm paths tried, 8 means authorisation.
	NetAddr na = address(hostname,0,null,0);
	if (na == null) {
	    if (hostname == null)
		connect_fail( ConnectFail_NOADDR, null );
	    else {
		String extra_error = null;
		switch (beachheadFailure.code())
		{
		case NONE:
		    connect_fail( ConnectFail_NOADDR, null);
		    break;
		case NOPORT:
		    connect_fail(ConnectFail_NOTUNNEL, beachheadFailure.msg());
		    break;
		case NOBEACHHEAD:
		    extra_error = "\n" + beachheadFailure.msg();
		    extra_error =
			extra_error + 
			String.format("\nrfindsm: %s\nsm: %s",
				      attempted_rfindsm,
				      attempted_sm);
		    connect_fail( ConnectFail_NOBEACHHEAD, extra_error);
		    break;
		case AUTH:
		    connect_fail(ConnectFail_NOAUTH, "Authorisation failed or cancelled -- " +
						beachheadFailure.msg());
		    break;
		default:
		    connect_fail(ConnectFail_NOADDR, beachheadFailure.msg());
		    break;
		}
	    }
	    return false;
	}

	// Up to three attempts. A duplicate start sleeps and retries. After a fresh start only one
	// more connect is tried, and then the loop ends with ConnectFail_START.
	final int NTRIES = 3;		// number of repeated attempts
	for (int attempt = 0; attempt < NTRIES; ++attempt)
	{

	    if (Log.Glue.sm)
		System.out.printf("SurrogateSM.connect(): attempt %d\n",
				  attempt);


	    // we must presume that tools_svc_mgr is running and try an
	    // initial connection to it.
	    if (super.connect(na)) {
		return true;		// we are connected to sm !!
	    }

	    if (!worth_trying_again())
		return false;


	    // we weren't able to connect to tools_svc_mgr, possibly
	    // because it is not running

	    if (!fl_auto_start())
		return false;		// we cannot attempt to start the
					// tools_svc_mgr daemon, we fail

	    if (hostname != null)	// only for local hosts
		return false;

	    // now start tools_svc_mgr as a daemon

	    if (Log.Glue.sm) System.out.printf(
		"SurrogateSM.connect(): starting\n");

	    DaemonFail df = new DaemonFail();

	    if (!start(df,hostname)) {
		connect_fail(ConnectFail_START,"start failed");
		return false;
	    }

	    if (df.value == DaemonFail.DUPSVC) // somebody beat us to it
	    {
		if (Log.Glue.sm) System.out.printf(
		    "SurrogateSM.connect(): DUPSVC\n");

		// The one-second pause lets the other starter register before reconnecting. An interrupt
		// only shortens the wait.
		try { Thread.currentThread().sleep(1000L); }
		catch( InterruptedException x ) {};
		continue; // count another attempt, try connecting again
	    }

	    // we cannot get a fail code other than DaemonFail.NONE at this point

	    GErr.ASSERT("df.value == DaemonFail.NONE",
			df.value == DaemonFail.NONE);

	    // we must have _just_ started tools_svc_mgr as a daemon

	    if (super.connect(na))
		return true;

	    // return the failure code from connect().

	    if (!worth_trying_again())
		return false;

	    break;
	}

	connect_fail(ConnectFail_START,"ran out of iterations");
	return false;
    }

    public NetAddr svc_address(String name, int pid, String cookie, int flags)
    {
	MsgSnd msg = new MsgSnd(this, "SM_SVC_ADDRESS");
	msg.p_zstr(name);
	msg.p_int(pid);
	msg.p_zstr(cookie);
	msg.p_int(flags);

	// Flag 0x20 makes the call asynchronous. The method returns null, and the answer arrives later
	// as SM_SVC_ADDRESS through decode_svc_ready.
	if ((flags & 0x20) == 0x20) {		// async RPC

	    send(msg);				// send asynchronously
	    return null;

	} else {

	    MsgRcv reply = new MsgRcv(this);
	    send_receive(msg,reply);

	    // The unexpected reply is skipped so that the next message is read from its start.
	    if (!reply.is("SM_SVC_ADDRESS")) {
		GErr.warn("SurrogateSM.svc_address(): bad reply '" +
			  reply.name() + "'");
		reply.skip();
		return null;
	    }
	    NetAddr candidate = new NetAddr(reply);

	    // A "none" address means the daemon has no such service, and this is mapped to null.
	    if (candidate.is_none())
		return null;

	    return candidate;
	}
    }

    public void svc_register(String name, int pid, String cookie, NetAddr na) {
	MsgSnd msg = new MsgSnd(this, "SM_SVC_REGISTER");
	msg.p_zstr(name);
	// The field order (name, address, pid, cookie) differs from svc_address and must match what
	// the daemon decodes.
	na.encode(msg);
	msg.p_int(pid);
	msg.p_zstr(cookie);

	send(msg);
    }

    /**
     * Same protocol as svc_address, except that the daemon may start the service. Bit 0x20 of
     * ei_flags selects the asynchronous case.
     */
    public NetAddr svc_address_or_auto_start(ExeInfo ei) {
	MsgSnd msg = new MsgSnd(this,
				"SM_SVC_ADDRESS_OR_AUTO_START");
	ei.encode(msg);

	if ((ei.ei_flags & 0x20) == 0x20) {

	    if (Log.Glue.sm) System.out.printf(
		"SurrogateSM.svc_address_or_auto_start(): async case\n");

	    send(msg);
	    return null;

	} else {

	    if (Log.Glue.sm) System.out.printf(
		"SurrogateSM.svc_address_or_auto_start(): sync case\n");

	    MsgRcv reply = new MsgRcv(this);
	    send_receive(msg,reply);

	    if (!reply.is("SM_SVC_ADDRESS")) {
		GErr.warn("SurrogateSM.svc_address_or_auto_start():  bad reply '" +
			  reply.name() + "'");
		reply.skip();
		return null;
	    }
	    NetAddr candidate = new NetAddr(reply);

	    if (candidate.is_none())
		return null;

	    return candidate;
	}
    }


    protected abstract void svc_ready(NetAddr addr);

    @Override
    protected void prim_disconnect() {	// disable cache
	if (Log.Glue.sm) System.out.printf(
	    "SurrogateSM.prim_disconnect()\n");
 	// Drops the cached address so that the next remote connect runs rfindsm again.
 	RemoteResourcesHandle rr = getRemoteResources();
	if (rr != null)
	    rr.setSMAddr( null );

	super.prim_disconnect();
    }

    @Override
    protected TypeInfo typeinfo() {
	return OrdSM.typeinfo();
    }
}
