package com.sun.tools.swdev.glue;

import com.sun.tools.swdev.glue.remoteaccess.Failure;
import com.sun.tools.swdev.glue.remoteaccess.RemoteResourcesHandle;
import com.sun.tools.swdev.glue.remoteaccess.Tunnel;
import com.sun.tools.swdev.glue.remoteaccess.Tunneler;
import com.sun.tools.swdev.toolscommon.base.UnixChildProcess;

import java.net.InetAddress;
import java.util.EnumSet;

/**
 *  Surrogates are objects which control and communicate with Services.
 *
 *  You subclass Surrogate to create a specialised Surrogate. Typically,
 *  there is a one`-`one relationship between specialised Surrogates and
 *  Services, but nothing prevents one Surrogate controlling several
 *  Services, or maybe no Services at all!
 *
 *  Specialised Surrogates need to:
 *
 *      o:  constructor which allows SystemFlag to be controlled --
 *          ideally, they should inherit the SystemFlag of the creator.
 *
 *          Forward the SystemFlag to super() --
 *
 *      o:  implement svc_name():
 *          Return name of Service to be controlled.
 *
 *      o:  implement get... accessor functions for:
 *
 *          version():
 *              The version of the Surrogate class, see
 *              `min_peer_version()`.
 *
 *          min_peer_version():
 *              This is defined by default to be equal to the
 *              class version.
 */

public abstract class Surrogate extends Messenger implements NotifierListener {

/*------------------------------------------------------------ variables --*/

	// see NotifierListener.cb_workproc()
	public void cb_workproc() {
		// Handle the workproc first, then honour a delete requested during it.
		handle_workproc();
		if ( pending_delete() ) {
			delete();
		}
	}

	protected void wp_register_help() {
		// Registers the workproc at most once; a non-null cookie means it is already registered.
		if ( m_wp_cookie == null ) {
			m_wp_cookie = notifier().wp_register(this);
		}
	}

	/**
	 *  Flags which alter the behaviour of the Surrogate.
	 */

	// see the `flags` argument of the constructor
	public static final int CONNECT_CHILD		= 0x01;
	public static final int SYSTEM				= 0x02;
	public static final int CONNECT_WAIT		= 0x04;
	public static final int CONNECT_PRIVATE 	= 0x08;
	public static final int AUTO_START			= 0x10;
	public static final int CONNECT_ASYNC   	= 0x20;
	public static final int CONNECT_MASTER  	= 0x40;
	public static final int CONNECT_MASTER_IMPLICIT = 0x80;
	public static final int CONNECT_CALLBACK = 0x100;
	/**
	 * CONNECT_CALLBACK_CHILD is the same bit as CONNECT_CHILD (0x01), so testing either tests
	 * both.
	 */
	public static final int CONNECT_CALLBACK_CHILD  = CONNECT_CHILD;
	public static final int CONNECT_NOKEY = 0x200;

	/**
	 *  Codes for various faults connecting to Services.
	 */

	// see connect_fail() and connect_fail_str()
	public static final int
		ConnectFail_NONE		= 0,
		ConnectFail_WAIT 		= 1,
		ConnectFail_NOADDR 		= 2,
		ConnectFail_TRANSPORT 	= 3,
		ConnectFail_HANDSHAKE 	= 4,
		ConnectFail_DISCONNECT 	= 5,
		ConnectFail_RUDE_DISCONNECT 	= 6,
		ConnectFail_START 		= 7,
		ConnectFail_NOAUTH 		= 8,
		ConnectFail_NOADDRSVC 	= 9,
		ConnectFail_VMAJOR_MISMATCH			= 10,
		ConnectFail_SUR_TOO_OLD = 11,
		ConnectFail_SVC_TOO_OLD = 12,
		ConnectFail_NOTUNNEL = 13,
		ConnectFail_NOBEACHHEAD = 14;

	/**
	 *  Surrogates which listen on sockets can be in any of several
	 *  different states.
	 */

	static final int
		STATE_INIT          = 0,
		STATE_READY_SLAVE   = 1,
		STATE_WAITING       = 2,
		STATE_CONNECT       = 3,
		STATE_FAIL			= 4,
		STATE_FINISH	    = 5;
		
	private static int log_serial = 0;

	private volatile boolean registered;
	
	static StackTraceElement[] closeStackTrace;

/*------------------------------------------------------------- methods --*/

	protected Surrogate(
		 Notifier		notifier,
		 int 			fl,
		 Master			master
	) {
		// Flag combinations are checked before any state is built. Each conflict below panics.
		super(notifier);

		s_flags = fl;
		if ( fl_async() ) {
			if ( notifier == null ) {
				GErr.panic(
					  "Surrogate.Surrogate(): "
					+ "must have notifier with ASYNC"
				);
			}
		}
		if ( ! fl_master() && master != null ) {
			GErr.panic(  "Surrogate.Surrogate(): "
					   + "master only allowed with CONNECT_MASTER flag");
		}
		if ( fl_master() && master == null ) {
			GErr.panic(  "Surrogate.Surrogate(): "
					   + "Missing master with CONNECT_MASTER flag");
		}
		// CALLBACK_CHILD keys come from the child's pid, which NOKEY would discard.
		if ( fl_callback_child() && fl_nokey() ) {
			GErr.panic(  "Surrogate.Surrogate(): "
					   + "Cannot have a Surrogate which is both "
					   + "CONNECT_CHILD and CONNECT_NOKEY");
		}
		// The Master's key style (NOKEY or KEY) must match this Surrogate's CONNECT_NOKEY flag.
		if ( master != null && (master.keyStyle() == Master.KeyStyle.NOKEY) != fl_nokey() ) {
			GErr.panic(  "Surrogate.Surrogate(): "
					   + "Incompatible Master ansd Surrogate key styles");
		}

		s_exe = new ExeInfo();

		// CALLBACK_CHILD has a fixed security style and builds its master at once. CALLBACK and
		// MASTER_IMPLICIT defer the master until master() is first called, which needs
		// setSecurityStyle() first.
		if (fl_callback_child()) {
			/* We know how this surrogate will receive its attentions.
			 */
			needMaster = true;
			securityStyle = new SecurityStyle.None();
			master();
			
		}
		else if (fl_callback()) {
			needMaster = true;
		}
		else if (fl_master_implicit()) {
			needMaster = true;
		}
		else {
			// Copy the Master's security style before storing s_master, because setSecurityStyle()
			// panics once CONNECT_MASTER is set and s_master is non-null.
			if (master != null)
				setSecurityStyle(master.securityStyle());
			
			s_master = master;
			if ( s_master != null ) {
				s_master.add_surrogate(this);
			}
		}

		m_ready_to_send = true;
	}

	public void set_pid(int pid) {
		assert fl_callback_child():
			"Can only set pid for CALLBACK_CHILD surrogates";
		// Only the first non-zero pid is kept; later calls are ignored.
		synchronized(this) {
			if ( this.pid != 0 ) {
				return;
			}
			this.pid = pid;
			notify();  // for a possible callback_key() caller.
		}
	}

	private Master s_master;
	final public Master master() {
		// The master is created lazily, once, listening on both local and remote addresses.
		// needMaster is cleared whether or not a master results.
		if (needMaster) {
			if (securityStyle == null) {
				GErr.fatal("Surrogate.master(): need to setSecurityStyle() first");
				return null;
			}
			else {
				Master.SyncStyle syncStyle;
				Master.KeyStyle keyStyle;
				EnumSet<Master.ListenOn> listenOn =
					EnumSet.of(Master.ListenOn.LOCAL, Master.ListenOn.REMOTE);
				
				if (fl_async())
					syncStyle = Master.SyncStyle.ASYNC;
				else
					syncStyle = Master.SyncStyle.SYNC;
				
				if (fl_nokey())
					keyStyle = Master.KeyStyle.NOKEY;
				else
					keyStyle = Master.KeyStyle.KEY;
				if (fl_callback_child()) {
					s_master = MasterCallbackChild.getDefault(notifier(), syncStyle, keyStyle, getSecurityStyle());
				}
				else if (fl_callback()) {
					s_master = MasterCallback.getDefault(notifier(), syncStyle, keyStyle, listenOn, getSecurityStyle());
				}
				else if (fl_master_implicit()) {
					s_master = MasterImplicit.getDefault(notifier(), syncStyle, keyStyle, listenOn, getSecurityStyle());
				}
	
				needMaster = false;
				
				if ( s_master != null ) {
					s_master.add_surrogate(this);
				}
			}
		}

		return s_master;
	}

	private boolean needMaster = false;
	private boolean saw_ready_slave;
	
	int state() {
		return state;
	}

	void state(int state) {
		this.state = state;
		if ( Log.Glue.core ) {
			Log.printf("%s -> %s\n", this, stateString(state));
		}
		// saw_ready_slave is sticky: once READY_SLAVE has been entered it stays true.
		if ( state == STATE_READY_SLAVE ) {
			saw_ready_slave = true;
		}
	}

	String stateString(int s) {
		switch (s) {
			case  STATE_INIT         : return "INIT";
			case  STATE_READY_SLAVE  : return "READY_SLAVE";
			case  STATE_WAITING      : return "WAITING";
			case  STATE_CONNECT      : return "CONNECT";
			case  STATE_FAIL	     : return "FAIL";
			case  STATE_FINISH	     : return "FINISH";
			default                  : return "???";
		}
	}

	String stateString() {
		return stateString(state);
	}

	// see Messenger.connected()
	public boolean connected() {
		boolean connected = super.connected();
		boolean connected2 = (state() == STATE_CONNECT);
		// Messenger's view of the connection must agree with STATE_CONNECT.
		assert connected == connected2:
			"connected " + connected + "  connected2 " + connected2;
		return connected;
	}

	/** has trampolines been used by a child process?
	 */
	public boolean _test_saw_ready_slave() {
        if ( master () != null ) {
			return saw_ready_slave;
        } else {
            return false;
        }
	}

// CONTROLLING A MASTER

	/** The file path (minus a random suffix) used by a child process.
	 *
	 * Provided for polling the file system to see whether a child
	 * process is still running.  You need to check to see whether  
	 * <code>callback_path() + ".*"</code> (i.e. all files whose names
	 * start with <code>callback_path()</code>) exist.
	 *
	 * In case of a child process using the command-line (instead of
	 * Environment) for callback information, this method returns
	 * <code>null</code>.  In any case, if Surrogate is already connected
	 * to its service, this method is not needed.
	 *
	 * @return
	 *	The file path (minus a random suffix) used by a child process, or
	 *	<code>null</code> (if command-line was used).
	 */
	public String callback_path() {
        if ( master() != null ) {
			return master().callback_path();
        } else {
            return null;
        }
	}

	/**
	 *  The address of the local host.
	 *
	 *  This is used to pass the NetAddr of the local machine's
	 *  ServiceMonitor to a Service.
	 *
	 *  @return
	 *		NetAddr of the local host.
	 */
	public NetAddr callback_local_addr() {
		if ( master() != null ) {
			return master().callback_local_addr();
		} else {
			return null;
		}
	}

	public NetAddr callback_remote_addr(HostInfo hostInfo) {
		if (fl_callback_child()) {
			GErr.fatal("no remote callback address in CONNECT_CALLBACK_CHILD mode");
			return null;
		}
        else if ( master() != null && acquireRemoteResources(hostInfo)) {
			tunnel = getRemoteTunnelFor(master().callback_remote_addr());
			return tunnel.addr();
		}
		else {
			return null;
		}
		

	}

	private int callback_key;
	private static int next_callback_key = 1;
	private int pid;
	public synchronized int callback_key() {
		assert master() != null:
			"Surrogate.callback_key(): Called for Surrogate without a Master";
		assert (master().keyStyle() == Master.KeyStyle.NOKEY) == fl_nokey();
		if ( fl_nokey() ) {
			return 0; // may be irrelevant
		}
		else if ( callback_key == 0 ) {
			if ( fl_callback_child() ) {
				synchronized (this) {
					// wait() releases this monitor, so set_pid() can store the pid and notify.
					// There is no limit on retries: each empty 50 ms slice only logs a warning and
					// waits again.
					while ( pid == 0 ) {
						try {
							// ??? should allow programmer to twiddle
							// the timeout value and # of retries.
							int timeout = 50;
							wait(timeout);
						} catch (InterruptedException x) {
							GErr.warn("wait failed", x);
							Thread.currentThread().interrupt();
							return callback_key;
						}
						if ( pid == 0 ) {
							// ??? should configure and return on this
							GErr.warn("timed out waiting for pid to be set");
						}
					}
				}
				assert pid != 0:"pid not assigned to Surrogate";
				if ( Log.Glue.core ) {
					Log.printf("Surrogate.callback_key(): pid %d\n", pid);
				}
				// In CALLBACK_CHILD mode the key is the child's pid. It is cached, because 0 means
				// "not yet assigned".
				callback_key = pid;
			} else {
				// Other modes take keys from a class-wide counter starting at 1, so successive
				// Surrogates get 1, 2, 3 and so on. A key is assigned once per Surrogate and kept.
				synchronized (Surrogate.class) {
					callback_key = next_callback_key++;
				}
			}
		}
		if ( Log.Glue.core ) {
			Log.printf("Surrogate.callback_key(): callback %d\n", callback_key);
		}
		return callback_key;
	}

	/**
	 *  Delete Surrogate properly.
	 */
	public void delete() {
		// relinquish_sm() only logs, so delete() leaves the connection to the sm in place.
		relinquish_sm();
	}

	/**
	 *  Specify the executable file for an auto-starting Surrogate.
	 *
	 *  @param
	 *		s  Full path name of the executable file.
	 */
	public void auto_start_executable(String s) {
		if ( ! fl_auto_start() ) {
			GErr.warn(
				  "Surrogate.auto_start_executable(): "
				+ "Surrogate not auto-starting -- executable ignored"
			);
			return;
		}
		s_exe.set_executable(s);
	}

	/**
	 *  Specify the argv[] to be passed to an auto-starting Surrogate.
	 *
	 *  @param
	 *		argv  argv[] array of Strings
	 */
	public void auto_start_argv(String[] argv) {
		if ( ! fl_auto_start() ) {
			GErr.warn(
				  "Surrogate.auto_start_argv(): "
				+ "Surrogate not auto-starting -- argv ignored"
			);
			return;
		}
		s_exe.set_argv(argv);
	}

	/**
	 *  Specify an environment variable for an auto-starting Surrogate.
	 *
	 *  @param
	 *      name  String name of the environment variable.
	 *
	 *      value String value of the environment variable.
	 */
	public void auto_start_env(String name, String value) {
        // Unlike the executable and argv setters, this is stored even when AUTO_START is not set.
        s_exe.add_env(name, value);
	}

	/**
	 *  Specify the service the Surrogate controls.
	 *
	 *  Must be implemented when writing a specialised Surrogate -- this
	 *  is the only per-Surrogate customisation necessary.
	 */
	public abstract String svc_name();

	String name () {
		String name = svc_name ();
		if ( name == null ) {
			// A null service name means this Surrogate addresses the sm itself.
			return "SM";
		}
		return name;
	}

	// This gets (and keeps, until relinquish_sm) a connection to the
	// sm.  It returns true or false depending on whether a connection
	// was possible.
	private boolean get_sm(HostInfo hostInfo) {
		if (s_sm == null) {
			if (Log.Glue.core) {
				Log.printf("Surrogate.get_sm(): creating SurrogateSM\n");
			}
			s_sm = new SurSurrogateSM(this, notifier(), AUTO_START);
			String logfilebase =
				System.getProperty("Glue.sm.logfilebase");
			if ( logfilebase != null ) {
				// Each SurSurrogateSM gets its own log file, numbered by a class-wide serial. A
				// base of "sm.log." gives "sm.log.0", then "sm.log.1".
				String logfile = logfilebase + log_serial++;
				if ( Log.Glue.core ) {
					Log.printf (
						"Surrogate.get_sm(): logfile '%s'\n", logfile
					);
				}
				s_sm.logfile(logfile);
			}
		}

		if ( Log.Glue.core ) {
			Log.printf("Surrogate.get_sm(): Trying to connect to sm\n");
		}

		// A failed connect only warns. The caller learns the outcome from the return value.
		if ( ! s_sm.connect(hostInfo, 0, null) ) {
			if (hostInfo != null) {
				GErr.warn(
					"Surrogate.get_sm(): "
					+ "cannot connect to 'sm' on '"
					+ hostInfo + "' -- "
					+ s_sm.connect_fail_str()
				);
			}
			else {
				GErr.warn("Surrogate.get_sm(): cannot connect to 'sm' -- " + s_sm.connect_fail_str());
			}
		}

		return s_sm.connected();
	}

	// Counterpart of get_sm; the connection to sm is currently kept
	// and only logged here.
	private void relinquish_sm() {
		if ( s_sm != null ) {
			if ( Log.Glue.core || Log.Glue.sm ) {
				Log.printf(
					  "Surrogate.relinquish_sm(): "
					+ "NOT disconnecting\n"
				);
			}
		} else {
			if ( Log.Glue.core || Log.Glue.sm ) {
				Log.printf( "Surrogate.relinquish_sm(): no sm\n");
			}
		}
	}

	// Could take an arguments list so that this could also be used by
	// the Messengers which are made as a result of an
	// svc_available(success==true)
	private NetAddr address(HostInfo hostInfo, int pid, String cookie, int flags) {
		if (!get_sm(hostInfo)) {
			return null;
		}
		NetAddr addr = s_sm.svc_address(svc_name(), pid, cookie, flags);
		// A synchronous lookup that found nothing relinquishes the sm. Async keeps it for the
		// later svc_ready().
		if (addr == null && (flags() & CONNECT_ASYNC) != Surrogate.CONNECT_ASYNC) {
			relinquish_sm();
		}
		return addr;
	}

	void set_ready_slave(ConnectInfo ready_slave) {
		assert  state() != STATE_WAITING;
		state(STATE_READY_SLAVE);
		// Clearing with null is always allowed. A non-null slave may be set only when none is
		// stored.
		assert ready_slave == null || s_ready_slave == null:
			"Surrogate.set_ready_slave() called when already have one";
		s_ready_slave = ready_slave;
	}

	// Asks the master for a slave; returns false (after recording a
	// ConnectFail_WAIT failure) if waiting for the slave failed.
	private boolean connect_master(ConnectInfo ci) {
		// Master-based connects may be attempted only once per Surrogate.
		if ( s_connect_attempted ) {
			GErr.fatal(
				  "Surrogate.connect(): "
				+ "should only be called once per construction"
			);
		}
		s_connect_attempted = true;
		assert state() != STATE_WAITING;
		assert state() == STATE_INIT || state() == STATE_READY_SLAVE;
		if ( ! master().wait_for_slave(this, ci) ) {
			connect_fail(ConnectFail_WAIT, null);
			return false;
		}
		return true;
	}

       protected final boolean acquireRemoteResources (HostInfo hostInfo) {
               // Remote resources are acquired once and reused until close_socket() releases them.
               if ( remoteResources != null ) {
                       return true;
               }
               if ( hostInfo == null ) {
                       GErr.warn("no remote info for '" + hostInfo + "'");
                       return false;
               }
			   // The Master's and Surrogate's security styles must be the same type.
			   if (    master() != null
				    && ! master().securityStyle().isSameStyleAs(getSecurityStyle())) {
				   GErr.fatal("Master and Surrogate SecurityStyles have to be of the same type\n" +
														  "\tMaster: " + master().securityStyle() +
														  " Surrogate: " + getSecurityStyle());
				return false;
			   }
			   remoteResources = new RemoteResourcesHandle(
				   hostInfo.loginName(),
				   hostInfo.hostName(),
				   hostInfo.securityStyle()
			   );

			return true;
       }

       protected final RemoteResourcesHandle getRemoteResources () {

               return remoteResources;
       }

	   protected final Tunnel getRemoteTunnelFor (NetAddr addr) {
		   
		   // The tunnel field is shared with getLocalTunnelFor(), so whichever is called first
		   // decides the tunnel both return. On failure the returned tunnel's addr() is null and
		   // the reason is recorded through other_fail().
		   if ( tunnel == null ) {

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

	   protected final Tunnel getLocalTunnelFor (NetAddr addr) {
		   
		   if ( tunnel == null ) {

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

	public boolean connect(HostInfo hostInfo, int pid) {
		return connect(hostInfo, pid, null);
	}

	public boolean connect(HostInfo hostInfo, int pid, String cookie) {
		if ( Log.Glue.core ) {
			Log.printf(
				  "Surrogate.connect(%s, %d, %s)\n",
				  hostInfo, pid, cookie
			);
		}
		NetAddr na = null;
		ConnectInfo ci = new ConnectInfo();

        if ( connected() ) {
            return true;
        }
		s_connectfailed = false;

        if ( fl_callback() || fl_master_implicit() || fl_master() ) {
			// With KEY style, callback_key() must already have been called before connect(). With
			// NOKEY style it must never have produced a key.
			if (master().keyStyle() == Master.KeyStyle.KEY) {
				GErr.ASSERT("Surrogate.connect(): callback_key", callback_key != 0);
			}
			else { // Never mind the master/slave compatibility, this is a Surrogate property
				GErr.ASSERT("Surrogate.connect(): callback_key", callback_key == 0);
			}
        }
		// Only the direct (non-master) paths below set tunnelTo, so master and callback modes
		// never tunnel in connect(NetAddr).
		tunnelTo = null;

        if ( fl_callback_child() ) {
			if ( Log.Glue.core ) {
				Log.printf("Surrogate.connect() callback_child mode\n");
			}
            if ( pid == 0 ) {
                GErr.fatal("Surrogate.connect(): Need to provide a pid");
            }
            set_pid(pid);
			child = UnixChildProcess.findByPid(pid);
			if ( child == null ) {
				GErr.warn("Surrogate.connect(): pid not my child");
				connect_fail(ConnectFail_WAIT, "pid not my child");
				return false;
			}
			if ( ! connect_master(ci) ) {
				return false;
            }
        } else if ( fl_callback() ) {
            if ( ! connect_master(ci) ) {
                return false;
            }
        } else if ( fl_master_implicit() || fl_master() ) {
			if ( ! connect_master(ci) ) {
				return false;
			}
		} else {
			if ( fl_auto_start() ) {
				if (!get_sm(hostInfo)) {
					connect_fail(ConnectFail_NOADDRSVC, s_sm.connect_fail_str());
					return false;
				}
				s_exe.ei_name = svc_name();
				s_exe.ei_pid = pid;
				s_exe.ei_cookie = cookie;
				s_exe.ei_flags = flags();

				if ( Log.Glue.core ) {
					Log.printf(
						  "Surrogate.connect() "
						+ "svc_address_or_auto_start\n"
					);
					Log.printf(
						  "                    "
						+ "name %s\n", s_exe.ei_name
					);
					Log.printf(
						  "                    "
						+ "pid %s\n", s_exe.ei_pid
					);
					Log.printf(
						  "                    "
						+ "cookie %s\n", s_exe.ei_cookie
					);
				}
				na = s_sm.svc_address_or_auto_start(s_exe);
				tunnelTo = hostInfo;
				if ( (flags() & CONNECT_ASYNC) != CONNECT_ASYNC ) {
					if ( Log.Glue.core ) {
						Log.printf(
							  "Surrogate.connect() "
							+ "relinquishing sm\n"
						);
					}
					// relinquish_sm() only logs. The sm connection itself is dropped by
					// disconnect() or prim_disconnect().
					relinquish_sm();
				}
			} else {
				na = address(hostInfo, pid, cookie, flags());
				tunnelTo = hostInfo;
			}
		}

		if ( ! fl_callback() && ! fl_callback_child() &&
		     ! fl_master_implicit() && ! fl_master()) {
			if ( na == null ) {
				if ( Log.Glue.core ) {
					Log.printf(
						  "Surrogate.connect() "
						+ "no na\n"
					);
				}
				// In async mode the address may arrive later through SurSurrogateSM.svc_ready(),
				// so a missing address is not yet a failure.
				if ( (flags() & CONNECT_ASYNC) == CONNECT_ASYNC ) {
					return true;
				}
				if ( (flags() & AUTO_START) == AUTO_START ) {
					connect_fail(ConnectFail_START, null);
					return false;
				}
				connect_fail(ConnectFail_NOADDR, null);
				return false;
			}
			return connect(na);
		}
		assert na == null;

		// After connect_master(), a synchronous connect expects either a slave that was already
		// handed over (READY_SLAVE) or one that has just been waited for (WAITING). Any other
		// state is a bug.
		if ( ! fl_async() ) {
			switch (state) {
                case STATE_READY_SLAVE :
                    return slave_available(s_ready_slave);
				case STATE_WAITING :
					return slave_available(ci);
				default :
					assert false:
						"Surrogate.connect(): bad state " + stateString();
						return false;
			}
		} else {
			// Async mode finishes now only if a slave is already waiting. Otherwise it returns
			// true and the master delivers the slave later.
			if ( state == STATE_READY_SLAVE ) {
                return slave_available(s_ready_slave);
            }
			return true;
		}
	}

	public boolean connect(NetAddr addr) {
		if ( Log.Glue.core ) {
			Log.printf(
				  "Surrogate.connect(): Trying to connect to %s\n",
				   addr != null ? addr.str() : null
			);
		}
		GErr.ASSERT("Surrogate.connect(): !m_socket", m_socket == null);
		s_connectfailed = false;

		if ( addr == null ) {
			connect_fail(ConnectFail_NOADDR, null);
			return false;
		}

		// type 2: internet address, reached through a tunnel
		if ( ! (tunnelTo == null) && addr.type() == NetType.INET ) {
			if (!acquireRemoteResources(tunnelTo)) {
				connect_fail(ConnectFail_NOTUNNEL, null);
					return false;
			}
			tunnel = getLocalTunnelFor(addr);
			addr = tunnel.addr();
			// A null address here means tunnel setup failed; getLocalTunnelFor() has already
			// recorded the reason through other_fail().
			if (addr == null) {
				release_tunnel();
				return false;
			}
		}

		try {
			GenericSocket gs;
			// type 1: Unix-domain address
			if (addr.type() == NetType.UNIX) {
				gs = new UnixSocketTramp( addr.full_path() );
			}
			else {
				gs = new SocketTramp( InetAddress.getByName(addr.host()) , addr.port() );
			}
			m_socket = new GlueSocket(gs);
		} catch (Exception x) {
			connect_fail(
				ConnectFail_TRANSPORT,
				x.getMessage() + " (" + addr + ")"
			);
			release_tunnel();
			return cant_connect(m_socket);
		}

		state(STATE_CONNECT);
		GErr.ASSERT("Surrogate.connect(): connected()", connected());
		boolean success = connect_help();
		if ( ! success ) {
			close_socket();
		}
		return success;
	}

	private boolean connect_help() {
		SurrogateInfo si = new SurrogateInfo();
		si.si_cookie_0 = 'S';
		si.si_cookie_1 = 'I';
		si.si_vminor = 1;
		si.si_sys = (flags()&SYSTEM) == SYSTEM;
		si.si_version = version();
		si.si_min_peer_version = min_peer_version();
		si.si_typeinfo = true;

		MsgSnd m = new MsgSnd(this, "HELLO");
		si.encode(m);

		MsgRcv ack = new MsgRcv(this);
		if ( ! send_receive(m, ack) ) {
			if ( ack.is("DISCONNECT") ) {
				connect_fail(ConnectFail_DISCONNECT, null);
			} else if ( ack.is("RUDE_DISCONNECT") ) {
				connect_fail(ConnectFail_RUDE_DISCONNECT, null);
			} else if ( ack.is("VMAJOR_MISMATCH") ) {
				int my_major = ack.p_int();
				int peer_major = ack.p_int();
				GErr.warn(
					  "Surrogate.connect(): "
					+ "my VMAJOR " + my_major
					+ "  peer VMAJOR " + peer_major
				);
				connect_fail(ConnectFail_VMAJOR_MISMATCH, null);
			} else if ( ack.is("NOAUTH") ) {
				connect_fail(ConnectFail_NOAUTH, null);
			} else if ( ack.is("SUR_TOO_OLD") ) {
				GErr.ASSERT("Surrogate.connect(): ack.more()", ack.more());
				m_peer_version = ack.p_int();
				connect_fail(ConnectFail_SUR_TOO_OLD, null);
			} else if ( ack.is("SVC_TOO_OLD") ) {
				GErr.ASSERT("Surrogate.connect(): ack.more()", ack.more());
				m_peer_version = ack.p_int();
				connect_fail(ConnectFail_SVC_TOO_OLD, null);
			} else {
				connect_fail(ConnectFail_HANDSHAKE, null);
			}
			return cant_connect(m_socket);
		}
		// The negotiated minor version is the lower of the two sides, so local 3 against peer 2
		// gives 2.
		m_vminor = Msg.vminor();
		if ( MsgRcv.vminor() < m_vminor ) {
			m_vminor = MsgRcv.vminor();
		}
		// The reply's payload is optional. It may hold the peer version, then a flag saying
		// whether the peer exchanges type information. Without that exchange, the oldest local
		// type version is used.
		if ( ack.more() ) {
			m_peer_version = ack.p_int();

			if ( ack.more() ) {
				boolean peer_has_typeinfo = ack.p_bool();
				if ( peer_has_typeinfo ) {
					MsgSnd tm = new MsgSnd(this, "TYPEINFO");
					typeinfo().encode(tm);
					MsgRcv stm = new MsgRcv(this);
					// Success is judged by the reply name below, not by the return value.
					send_receive(tm, stm);

					if ( ! stm.is("TYPEINFO") ) {
						connect_fail(ConnectFail_HANDSHAKE, null);
						return cant_connect(m_socket);
					}

					TypeInfo svnt_typeinfo = new TypeInfo(stm);
					m_typeversion =
						typeinfo().combine_with(svnt_typeinfo);
					m_negotiated = true;
				}
			}

			if ( m_typeversion == null ) {
				m_typeversion = typeinfo().oldest();
			}


		}
		// Register for incoming messages and join the master before svc_available(true), so the
		// subclass callback sees a fully connected Surrogate.
		if ( notifier() != null && socket() != null) {
            notifier().cb_register(socket(), this);
			registered = true;
		}
		if ( master() != null ) {
			master().slave_add(this);
		}
		svc_available( true );

		return true;
	}

	protected final boolean registered() 
	{
		return registered;
	}
	
	protected boolean is_slave_alive() {
		// Only CALLBACK_CHILD tracks a child process. Other modes are always reported alive.
		if ( fl_callback_child() ) {
			if ( child.isAlive() ) {
				return true;
			}
			GErr.warn(
				  "child (pid " + pid + ") "
				+ "exited with " + child.exitValue()
			);
			return false;
		}
		return true;
	}

	/**
	 * A child started asynchronously has reported the address it serves on.
	 */
	void child_available(NetAddr addr) {
		connect(addr);
	}

	boolean slave_available(ConnectInfo ci) {
		// A ConnectInfo carries either a service address (callback modes) or an already-open
		// socket (master modes).
		if (ci.svc_address != null) {
			if ( Log.Glue.core ) {
				Log.printf(
					  "Surrogate.slave_available(%s) %s\n",
					  ci.svc_address, this
				);
			}
			assert ! fl_master();
			assert ! fl_master_implicit();
			clean_sync();
			if (ci.svc_address == null)
				svc_available(false);
			else
				connect(ci.svc_address);
			return true;
		}
		else { // socket != null
			if ( Log.Glue.core ) {
				Log.printf(
					  "Surrogate.slave_available(%s) %s\n",
					  ci.socket,
					  this
				);
			}
			assert ! fl_callback();
			assert ! fl_callback_child();

			// Adopt the socket handed over by the master instead of opening a new one.
			m_socket = ci.socket;
			state(STATE_CONNECT);
			boolean success = connect_help();
			if ( success ) {
				clean_sync();
			} else {
				close_socket();
			}
			return success;
		}
	}

	public void disconnect() {
		// When not connected, only the sm connection, if any, is dropped.
		if ( ! connected() ) {
			if ( s_sm != null ) {
				if ( Log.Glue.core || Log.Glue.sm ) {
					Log.printf(
						  "Surrogate.prim_disconnect(): "
						+ "disconnecting from SM\n"
					);
				}
				s_sm.disconnect();
			}
			return;
		}
		// The DISCONNECT message is sent as an error before the socket is torn down.
		MsgSnd msg = new MsgSnd(this, "DISCONNECT");
		msg.be_error();
		send(msg);

		prim_disconnect();
	}

	private void clean_sync() {
		s_ready_slave = null;
	}

	private void release_tunnel() {
		if (tunnel != null) {
			tunnel.close();
			tunnel = null;
		}
		if (remoteResources != null) {
			remoteResources.relinquish();
			remoteResources = null;
		}
	}

	private void close_socket() {
		// The state becomes FINISH even when there is no socket to close.
		state(STATE_FINISH);
		if ( m_socket == null ) {
			return;
		}

		try {
			m_socket.close();
		} catch (Exception x) {
		}
		m_socket = null;

		// A failed connect has released the tunnel and remote resources already.
		release_tunnel();

		// Keeps the stack of the most recent close by any Surrogate, since the field is static.
		closeStackTrace = Thread.currentThread().getStackTrace();
	}

	// see Messenger.prim_disconnect()
	synchronized protected void prim_disconnect() {
		if ( Log.Glue.core ) {
			Log.printf("Surrogate.prim_disconnect(): %s\n", svc_name());
		}
		if ( m_socket != null ) {
			// Deregister from the notifier before closing, so no callback fires on a closed
			// socket.
			if ( notifier() != null ) {
			   registered = false;
				notifier().cb_deregister(m_socket);
			}
			close_socket();
		}
		assert m_socket == null:
			"Surrogate.prim_disconnect() have m_socket after closing";
		assert state() != STATE_WAITING:
			"Surrogate.prim_disconnect() called while in state WAITING";
		assert s_ready_slave == null:
			"Surrogate.prim_disconnect() called with an outstanding ReadySlave";
		assert state() != STATE_READY_SLAVE:
			"Surrogate.prim_disconnect() called while in state READY_SLAVE";
		if ( master() != null ) {
			master().slave_remove(this);
		}
		if ( s_sm != null ) {
			if ( Log.Glue.core || Log.Glue.sm ) {
				Log.printf(
					  "Surrogate.prim_disconnect(): "
					+ "disconnecting from SM\n"
				);
			}
			s_sm.disconnect();
		}
		super.prim_disconnect();
	}

	public void shutdown() {
		MsgSnd msg = new MsgSnd(this, "SHUTDOWN");
		send(msg);
	}

	public void halt() {
		MsgSnd msg = new MsgSnd(this, "HALT");
		send(msg);
	}

	/**
	 *  Get a Surrogate's inet address.
	 *
	 *  @param doregister
	 *		if true, Surrogate can register a callback address
	 */
	public NetAddr inet_address(boolean doregister) {
		MsgSnd msg = new MsgSnd(this, "INET_ADDRESS");
		// The flag is sent as 1 or 0.
		msg.p_int(doregister ? 1 : 0);

		MsgRcv reply = new MsgRcv(this);
		send_receive(msg, reply);

		if ( ! reply.is("INET_ADDRESS") ) {
			GErr.warn(
				"Surrogate.inet_address(): " + "bad reply " + reply.name()
			);
			// Discards the rest of the unexpected reply.
			reply.skip();
			return null;
		}
		return new NetAddr (reply);
	}

	// This is called when an svc_address is available. It relinquishes
	// the connection to sm and then connects to its server.
	//
	void svc_available(NetAddr na) {
		relinquish_sm();
		connect(na);
	}

	//--------------------------------------------------- NotifierListener --*/

	public void cb_message(Waitable initial_src) {
		// Messages that arrive after disconnecting are not handled, but a pending delete still
		// runs.
		if ( connected() ) {
			GErr.ASSERT("socket().getInputStream() == src",
				   	     socket() == initial_src);
			handle_message();
		}

		if ( pending_delete() ) {
			delete();
		}
	}

	public boolean fl_auto_start() {
		return (flags() & AUTO_START) == AUTO_START;
	}

	public boolean fl_callback_child() {
		return (flags() & CONNECT_CALLBACK_CHILD) == CONNECT_CALLBACK_CHILD;
	}

	public boolean fl_async() {
		return (flags() & CONNECT_ASYNC) == CONNECT_ASYNC;
	}
	
	
	public boolean fl_callback() {
		return (flags() & CONNECT_CALLBACK) == CONNECT_CALLBACK;
	}
	
	
	public boolean fl_master() {
		return (flags() & CONNECT_MASTER) == CONNECT_MASTER;
	}

	
	public boolean fl_nokey() {
		return (flags() & CONNECT_NOKEY) == CONNECT_NOKEY;
	}


	public boolean fl_master_implicit() {
		return (flags()&CONNECT_MASTER_IMPLICIT) == CONNECT_MASTER_IMPLICIT;
	}
	
	public boolean fl_private() {
		return (flags()&CONNECT_PRIVATE) == CONNECT_PRIVATE;
	}

	public int connect_fail() {
		return s_connect_fail;
	}

	public String connect_fail_str() {
		String fail_str = null;
		switch ( connect_fail() ) {
			case ConnectFail_NONE :
				fail_str="no failure";
				break;
			case ConnectFail_WAIT :
				fail_str="wait(2) failure";
				break;
			case ConnectFail_NOADDR :
				fail_str="service not registered";
				break;
			case ConnectFail_TRANSPORT :
				fail_str="network failure";
				break;
			case ConnectFail_HANDSHAKE :
				fail_str="handshake failure";
				break;
			case ConnectFail_DISCONNECT :
				fail_str="disconnect";
				break;
			case ConnectFail_RUDE_DISCONNECT :
				fail_str="rude disconnect";
				break;
			case ConnectFail_START :
				fail_str="cannot auto-start server";
				break;
			case ConnectFail_NOAUTH :
				fail_str="no authorisation";
				break;
			case ConnectFail_NOADDRSVC :
				fail_str="cannot get to 'sm'";
				break;
			case ConnectFail_VMAJOR_MISMATCH :
				fail_str="GLUE version mismatch";
				break;
			case ConnectFail_SUR_TOO_OLD :
				fail_str=
					  "Surrogates version < Services min_peer_version";
				break;
			case ConnectFail_SVC_TOO_OLD :
				fail_str=
					  "Services version < Surrogates min_peer_version";
				break;
            case ConnectFail_NOTUNNEL :
                fail_str=
                      "cannot create tunnel";
                break;
			case ConnectFail_NOBEACHHEAD :
				fail_str=
					  "cannot get a beachhead";
				break;
			default :
				fail_str = "unknown reason";
		}
		if ( s_connect_fail_x != null ) {
			// Extra text starting with a newline is appended as is. Otherwise " -- " separates it,
			// as in "service not registered -- reason".
			if ( s_connect_fail_x.startsWith("\n") ) {
				return fail_str + s_connect_fail_x;
			} else {
				return fail_str + " -- " + s_connect_fail_x;
			}
		}
		return fail_str;
	}

	/**
	 * Records a failure code and text without changing state or calling svc_available(false),
	 * unlike connect_fail().
	 */
	protected void other_fail(int f, String fx) {
		s_connect_fail = f;
		s_connect_fail_x = fx;
	}

	//*** Should replace with enum{}
	//*** maybe return code to allow calling function to know when to
	//*** bail out of processing a request
	protected void connect_fail(int f, String fx) {
		// A second failure in the same attempt is only warned about, except ConnectFail_START,
		// which may follow another failure without a warning.
		if ( s_connectfailed && f != ConnectFail_START ) {
			GErr.warn(
				"Surrogate.connect_fail(): called multiple times"
			);
		}
		state(STATE_FAIL);
		s_connect_fail = f;
		s_connect_fail_x = fx;
		s_connectfailed = true;
		// Every connect failure is reported to the subclass as svc_available(false).
		svc_available(false);
	}

	// Must be overridden by subclasses which use CONNECT_ASYNC.
	protected void svc_available(boolean success) {
		// Sync Surrogates may keep this empty default. Async ones must override it.
		if ( fl_async() ) {
			GErr.fatal(
				  "Surrogate.svc_available(): "
				+ "needs to be defined in subclass if CONNECT_ASYNC is used"
			);
		}
	}


	//------------------------------------------------------------- versions --*/

	/**
	 *  Surrogate's version. Override for specialised Surrogates.
	 *
	 *  If you modify either `version()` or `min_peer_version()`,
	 *  you should consider updating the version number and
	 *  recompiling the whole system.
	 *
	 *  @return
	 *      Surrogate's version number
	 */
	protected   int version()   	  { return 0; }

	/**
	 *  Minimum version of Service to which this Surrogate can connect.
	 *
	 *  Override for specialised Surrogates when, for example,
	 *  a new request is added to Service which did not exist
	 *  before. New Surrogates check the Service version before
	 *  trying to send a Notification which was not supported
	 *  in an earlier version of Service.
	 *
	 *  @return
	 *      Service's min_peer_version number
	 */
	protected   int min_peer_version() { return version(); }

	/**
	 *  Return this Surrogate's flags.
	 *
	 *  A complete list of flag bits can be found under the class
	 *  definition.
	 *
	 * @return
	 *      int representing the set bits.
	 */
	protected   int flags()		  { return s_flags; }

	/**
	 *  Close the socket, if any, and report the failure to connect.
	 *
	 *  @return  always false
	 */

	private boolean cant_connect(GlueSocket socket) {
		if ( socket != null ) {
		  try {
		    socket.close();
		  } catch (Exception e) {
		  }
		}
		return false;
	}

	private boolean pending_delete() {
		return s_pending_delete;
	}

    public final void setSecurityStyle(SecurityStyle securityStyle) {
        // For CONNECT_MASTER the style may be set only before s_master is stored. For CALLBACK and
        // MASTER_IMPLICIT it must be set before master() is first called.
        if (fl_master() && s_master != null)
            GErr.panic("Surrogate.setSecurityStyle(): too late/redundant to set SecurityStyle");
		if (fl_callback_child())
			GErr.panic("Surrogate.setSecurityStyle(): securityStyle not applicable to CONNECT_CALLBACK_CHILD mode");
        this.securityStyle = securityStyle;
    }

    public final SecurityStyle getSecurityStyle() {
        return securityStyle;
    }

	/*--------------------------------------------------------- variables --*/

	private SecurityStyle securityStyle;
	
	private int s_flags;
	private ExeInfo s_exe;
	private SurrogateSM s_sm;

	private boolean s_connect_attempted;
	private ConnectInfo s_ready_slave;
	private int state = STATE_INIT;

	private int s_connect_fail;
	private String s_connect_fail_x;

	private boolean s_pending_delete;

	private boolean s_connectfailed;
	
	private UnixChildProcess child;

        private HostInfo tunnelTo;

	private Tunnel tunnel;

        private RemoteResourcesHandle remoteResources;

	/*----------------------------------------------------- inner classes --*/

	private static class SurSurrogateSM extends SurrogateSM {

		private final Surrogate back_ptr;

		public SurSurrogateSM(
			Surrogate sur, Notifier notifier, int flags
		) {
			super(notifier, flags);
			back_ptr = sur;
		}

		// overrides SurrogateSM.svc_ready
		protected void svc_ready(NetAddr addr) {
			// Forwards the address found by the sm to the owning Surrogate, which then connects to
			// it.
			back_ptr.svc_available(addr);
		}

	}
}
