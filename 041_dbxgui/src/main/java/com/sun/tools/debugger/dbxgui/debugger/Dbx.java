/*
 * Acts as the IDE-side engine for one dbx back end. start spawns dbx on a pseudo-terminal,
 * connects through the inherited surrogate protocol and, if none is running, starts a daemon
 * thread that runs the notifier loop; dbx callbacks (prog_*, proc_*, stack, threads, display_*,
 * handler_*, mprof_*, rtc_*, fix_*, env_changed and others) then arrive here. Those callbacks
 * update the shared DbxDebuggerState, the cached locations, stack frames, threads, watches and the
 * handler array, and pass the changes to the owning DbxDebugger, the session and registered
 * property change listeners. IDE actions go the other way as dbx command strings sent through
 * sendCommand. Config edits reach dbx either at once from propertyChange or as dirty bits that
 * applyEnvironment sends and clears, while ignoreConfigChange keeps values that dbx itself
 * reported from being sent back.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.debugger.breakpoints.IpeBreakpointEvent;
import com.sun.tools.debugger.dbxgui.debugger.options.DebuggingOption;
import com.sun.tools.debugger.dbxgui.props.PropUndo;
import com.sun.tools.debugger.dbxgui.utils.ImageLabel;
import com.sun.tools.debugger.dbxgui.utils.IpeUtils;
import com.sun.tools.debugger.dbxgui.utils.ItemSelectorDialog;
import com.sun.tools.debugger.dbxgui.utils.Log;
import com.sun.tools.swdev.common.base.UnixChildProcess;
import com.sun.tools.swdev.common.base.UnixProcessFactory;
import com.sun.tools.swdev.common.base.UnixPty;
import com.sun.tools.swdev.common.base.UnixTty;
import com.sun.tools.swdev.common.text.UnixTerm;
import com.sun.tools.swdev.glue.GStr;
import com.sun.tools.swdev.glue.NetAddr;
import com.sun.tools.swdev.glue.Notifier;
import com.sun.tools.swdev.glue.dbx.DbxCapabilities;
import com.sun.tools.swdev.glue.dbx.DbxDisplayItem;
import com.sun.tools.swdev.glue.dbx.DbxDisplayItem0;
import com.sun.tools.swdev.glue.dbx.DbxError;
import com.sun.tools.swdev.glue.dbx.DbxEventRecord;
import com.sun.tools.swdev.glue.dbx.DbxFrame;
import com.sun.tools.swdev.glue.dbx.DbxHEvalResult;
import com.sun.tools.swdev.glue.dbx.DbxHandler;
import com.sun.tools.swdev.glue.dbx.DbxLocalItem;
import com.sun.tools.swdev.glue.dbx.DbxLocation;
import com.sun.tools.swdev.glue.dbx.DbxMprofHeader;
import com.sun.tools.swdev.glue.dbx.DbxMprofItem;
import com.sun.tools.swdev.glue.dbx.DbxMprofState;
import com.sun.tools.swdev.glue.dbx.DbxPathMap;
import com.sun.tools.swdev.glue.dbx.DbxPerfEventsStatus;
import com.sun.tools.swdev.glue.dbx.DbxPerfOptions;
import com.sun.tools.swdev.glue.dbx.DbxPropDeclaration;
import com.sun.tools.swdev.glue.dbx.DbxRList;
import com.sun.tools.swdev.glue.dbx.DbxRtcItem;
import com.sun.tools.swdev.glue.dbx.DbxRtcState;
import com.sun.tools.swdev.glue.dbx.DbxSignalInfo;
import com.sun.tools.swdev.glue.dbx.DbxSignalInfoInit;
import com.sun.tools.swdev.glue.dbx.DbxSurrogate;
import com.sun.tools.swdev.glue.dbx.DbxThread;
import com.sun.tools.swdev.glue.dbx.DbxThreadCapabilities;
import com.sun.tools.swdev.glue.dbx.DbxVItemDynamic;
import com.sun.tools.swdev.glue.dbx.DbxVItemStatic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.netbeans.lib.terminalemulator.ActiveTerm;
import org.netbeans.lib.terminalemulator.Term;
import org.netbeans.modules.debugger.AbstractDebugger;
import org.netbeans.modules.debugger.BreakpointProducer;
import org.netbeans.modules.debugger.CoreBreakpoint;
import org.netbeans.modules.debugger.Register;
import org.netbeans.modules.debugger.support.DebuggerSupport;
import org.netbeans.modules.debugger.support.actions.DebuggerWindowPerformer;
import org.netbeans.modules.debugger.support.nodes.DebuggerWindow;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.awt.Actions;
import org.openide.awt.StatusDisplayer;
import org.openide.debugger.Breakpoint;
import org.openide.debugger.Debugger;
import org.openide.execution.NbClassPath;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystemCapability;
import org.openide.loaders.DataObject;
import org.openide.loaders.FileEntry;
import org.openide.text.Line;
import org.openide.util.Lookup;

/**
 * A simple front-end interface class that mediates between the IPE
 * debugger and the actual debugger back-end.
 */
public final class Dbx extends DbxSurrogate
						implements DbxDebuggerEngine, Runnable,
						PropertyChangeListener, ActionListener {
    /**
     * Owning debugger; nearly every callback passes its state changes, current location and action
     * enabling to this object.
     */
    private DbxDebugger debugger;
    /**
     * Property names fired on accesspcs (access items, state, end) and memusepcs (leak and memory
     * use reports). Listeners tell events apart by name; item callbacks pass this engine as old
     * value and the dbx item or header as new value.
     */
    public static final String PROP_ACCESS_ITEM		= "access-item";
    public static final String PROP_ACCESS_STATE	= "access-state";
    public static final String PROP_ACCESS_ENDED	= "access-end";
    public static final String PROP_LEAKS_STARTED	= "leaks-start";
    public static final String PROP_LEAKS_FINISHED	= "leaks-end";
    public static final String PROP_LEAK_ITEM		= "leak-item";
    public static final String PROP_MEMUSE_STARTED	= "memuse-start";
    public static final String PROP_MEMUSE_FINISHED	= "memuse-end";
    public static final String PROP_MEMUSE_ITEM		= "memuse-item";
    public static final String PROP_MEMUSE_STATE	= "memuse-state";
    public static final String PROP_OPTION_CHANGED	= "option-update";
    /**
     * Fired by dbxBusyChanged on dbxBusypcs, with this engine as the new value.
     */
    public static final String PROP_DBXBUSY_CHANGED	= "dbxbusy";
    /**
     * Static, so it holds the options most recently reported by any engine; perf_options
     * overwrites it on every report.
     */
    public static DbxPerfOptions CollectorOpts;
    /**
     * Set from the mt_collector capability reported by dbx and read back through isCollAvailable.
     */
    private boolean collAvailable;

    /*
     -- Resource bundle
     */
    private ResourceBundle bundle =  null;

    /**
     * Bit width reported by prog_datamodel; state.set64bit is derived from it being exactly 64.
     */
    private int data_model = 32; // assume 32 bit

    private DbxDebugSession session = null;
    /**
     * Set by newProcess and cleared by proc_gone. prog_loaded starts the program only when this is
     * null and debugeepid is -1, so a core or an attach is never auto-run.
     */
    private String corefile = null; // remember corefile, if any

    private int mode = 0;

    /**
     * Configuration, which persists per executable name, i.e. per debugger.
     */
    private RunConfig config = null;

    /**
     * State, which determines which actions are allowable.  The
     * possibilities are:
     * <ul>
     * <li>dead (no program loaded),</li>
     * <li>empty (program loaded),</li>
     * <li>stopped (program is attached to us),</li>
     * <li>terminated (program has finished, so it is detached),</li>
     * <li>core (like stopped, but we read state from a core file),</li>
     * <li>running (program is executing).</li>
     * </ul>
     */
    private DbxDebuggerState state = null;

    /**
     * The proc structure for dbx.
     */
    private UnixChildProcess proc = null;

    /**
     * Our terminal emulator.
     */
    private UnixTerm term = null;

    /**
     * Set to the terminal emulator for our i/o.
     */
    private Term pioTerm = null;

    /**
     * The terminal emulator for our own program i/o, as given at start.
     */
    private Term originalPioTerm = null;

    /**
     * Pseudo tty for the inferior.
     */
    private UnixPty pioPty = null;

    /**
     * Pseudo tty for dbx.
     */
    private UnixPty dbxPty = null;

    private DbxThread thread = null;

    /**
     * Pid of the debuggee, or -1 if there is no process.
     */
    private long debugeepid = -1;

    /**
     * Debugee's tty (terminal device).
     */
    private long debugeetty = 1;

    /**
     * Specifies the name of the most recent core file that was loaded.
     */
    private String previousCorefile = null;

    /**
     * True once a process has been started from the program; later
     * processes get a separator line in the program i/o terminal.
     */
    private boolean firstIOProc = false;

    /**
     * True if nothing has yet happened for pioTerm.
     */
    private boolean firstIO = true;

    /**
     * Remember the last command that (re)started the process.
     */
    private String lastRunCmd = null;

    /**
     * Shared by all engines: start creates the thread only while this is null, and run sets it
     * back to null when its loop ends, so a later start can spawn a fresh listener.
     */
    private static Thread listenerThread = null;

    /** Access terminal */
    private ActiveTerm accessTerm = null;

    /** Leaks terminal */
    private ActiveTerm leaksTerm = null;

    /** Blocks terminal */
    private ActiveTerm blocksTerm = null;

    /** Ignore the echo of the CLASSPATH we exported ourselves */
    private boolean ignoreClassPath = false;

    /** Ignore the echo of the JAVASRCPATH we exported ourselves */
    private boolean ignoreJavaSrcPath = false;

    /** FixExecutor for collecting fix output. */
    private FixExecutor fow;

    /** True once the program has finished, until the next program load. */
    private boolean isFinishing = false;

    /**
     * When true, the fix_* callbacks print their arguments to standard output.
     */
    private boolean fix_trace = false;
    private int usageTrackingStep = 0;

    private boolean sampling = false;

    /**
     * Values for startupBehavior. prog_loaded sends nothing for STOP, "step" for STEP and "run"
     * for RUN, and only when neither a core nor a pid is involved.
     */
    private static final int STOP    = 0;
    private static final int STEP    = 1;
    private static final int RUN     = 2;

    /** Behavior of dbx when program is loaded (see constants STOP, STEP, RUN) */
    private int startupBehavior = RUN;
    /**
     * Raised by prog_loading and lowered by prog_loaded, proc_go or a prog_visit that moves the
     * editor. While it is true and startupBehavior is not STOP, prog_visit leaves the editor alone
     * because the program is about to run or step.
     */
    private boolean loading = false;

    /** Status/message bar displayer */
    private static StatusDisplayer statusDisplayer;

    /*
     * Watches by display id.
     */

    private HashMap watches = new HashMap();
    /**
     * The IDE's core debugger seen as DebuggerSupport; every DbxWatch is added to it and removed
     * from it so that the watch views follow dbx's displays.
     */
    private DebuggerSupport mux = (DebuggerSupport) Register.getCoreDebugger();
    /**
     * Handed out as-is by getFuncList, so callers share and modify this same list.
     */
    private ArrayList func_list = new ArrayList();

    /** True if done */
    public boolean done = false;

    /** Error dialog and its text */
    Document errorDoc = null;
    /**
     * The non-modal error dialog and its text document are kept while the dialog is open, so later
     * severity-2 errors are appended to it. Closing it or pressing OK disposes it and nulls both
     * fields.
     */
    Dialog errorDialog = null;

    /**
     * Location where program was first visited after loading.
     */
    private DbxLocation startLoc = null;

    /**
     * Location at which procedure was visited.
     */
    private DbxLocation visitLoc = null;

    /**
     * Location of current frame of execution.
     */
    private DbxLocation currentLoc = null;

    private boolean supportsSuspend = false;

    private boolean supportsResume = false;

    /** True if the user cannot input into dbx interactively */
    private boolean blockInput = false;

    private Timer cursorTimer;

    private boolean guiBlocked = false;

    /** True while dbx is initializing. */
    private boolean dbxInitializing = false;

    /** Current "hitting events".  null if unavailable */
    private DbxEventRecord[] currentEvents = null;

    /** Maps routing tokens (used for variable evaluations) to the variable **/
    private HashMap varMap = new HashMap();

    /** Most recent display items, as received by display_update(..). */
    public DbxDisplayItem ditem[];

    private boolean warnOnlyOnce6 = true;

    /*
     -- Thread information.
     */

    private int totalThreads = 0;
    /**
     * Number of entries of dbxThreads that are turned into IpeThreads; it may be smaller than
     * totalThreads.
     */
    private int shownThreads = 0;

    /**
     * Dbx's description of the threads, as of the last threads(..) call.
     */
    private DbxThread[] dbxThreads = null;

    /**
     * Array of threads.
     */
    private IpeThread[] threads = null;

    /** Flags for thread info. */
    private int threadFlags = 0;

    /*
     -- Stack frame information.
     */

    private int dbxNFrames = 0;

    /** A copy of dbx's frames array. */
    private DbxFrame[] dbxStackFrames = null;

    /** GUI stack frames, including synthetic frames for user calls and signals */
    private DbxStackFrame[] guiStackFrames = null;

    /** Map of GUI frames to dbx frame numbers (-1 for hidden ranges, 0 for synthetic frames) */
    private int[] stackMap = null;

    /**
     * Set by mprof_state from gather_stacks and returned by isMemuseEnabled.
     */
    private boolean memuseOn = false;
    /**
     * Set by rtc_state from ck_access; proc_gone fires PROP_ACCESS_ENDED only while it is true.
     */
    private boolean accessOn = false;


    /**
     * Array of handlers.  null if no handler has been created yet.
     */
    private IpeHandler[] handlers = null;
    /**
     * Capacity of the handlers array. It starts at 20 on the first handler_new and doubles when
     * full; only the first numHandlers slots hold live handlers.
     */
    private int handlersSize = 0;
    /**
     * Count of live entries at the front of handlers. handler_new and removeHandler keep it in
     * step with the array, and every lookup loop stops here rather than at the array length.
     */
    private int numHandlers = 0;

    static int nextBreakpointToken = 1;

    /**
     * FIFO of breakpoint events whose handler commands were sent to dbx but not yet answered,
     * guarded by synchronized(this). handler_new takes the oldest entry, and error drops the head
     * when its routing token matches the failed command.
     */
    private LinkedList pendingBreakpoints = null;

    /**
     * If true, breakpoint requests are not sent to dbx.
     */
    boolean ignoreBreakpoint = false;

    /*
     * Toggles
     */
    private boolean warnOnlyOnce5 = true;

    /*
     * -- GUI state.
     */

    /**
     * Cached description of the overall "state" of this dbx.
     */
    private ImageLabel summary = null;

    /**
     * State hash that summary was built for; getStateDesc rebuilds the label only when
     * state.getHashCode() differs from it.
     */
    private int lastStateHash;

    /**
     * Icons are loaded lazily by the get*Icon methods and cached here for the rest of the engine's
     * life.
     */
    private ImageIcon runningIcon = null;
    private ImageIcon coreIcon = null;
    private ImageIcon stoppedIcon = null;
    private ImageIcon terminatedIcon = null;
    private ImageIcon loadedIcon = null;
    private ImageIcon emptyIcon = null;

    /*
     * -- Property change support.
     */
    private transient PropertyChangeSupport
	stackpcs = new PropertyChangeSupport(this);
    /**
     * Counts stack listener registrations: the first add turns dbx's stack notifications on and
     * the removal that brings the count to zero turns them off again.
     */
    private int stackListenerCount = 0;

    private transient PropertyChangeSupport
	localVarpcs = new PropertyChangeSupport(this);
    /**
     * Same counting scheme as stackListenerCount, driving locals_notify.
     */
    private int localVarListenerCount = 0;
    /**
     * Last locals array from dbx and its valid length; both are reset when the process goes away.
     */
    private DbxLocalItem[] localVars = null;
    private int numLocalVars = 0;
    static int local_count = 0;

    private transient PropertyChangeSupport
	threadspcs = new PropertyChangeSupport(this);
    /**
     * Same counting scheme as stackListenerCount, driving threads_notify.
     */
    int threadsListenerCount = 0;

    private transient PropertyChangeSupport
	memusepcs = new PropertyChangeSupport(this);

    private transient PropertyChangeSupport
	accesspcs = new PropertyChangeSupport(this);

    boolean accessNew = true;
    boolean blocksNew = true;
    boolean leaksNew = true;

    /*
     -- Signal delivery state.
     */
    private int deliverSignal = -1;
    /**
     * Result of the last signal dialog. When false, the preceding deliverSignal field keeps that
     * signal number until runProgram attaches it with -sig to the next cont, step or next, or
     * proc_go clears it.
     */
    private boolean signalDiscarded = true;

    private boolean warnOnlyOnce1 = true;
    private boolean warnOnlyOnce2 = true;
    private boolean warnOnlyOnce3 = true;

    private transient PropertyChangeSupport
	dbxBusypcs = new PropertyChangeSupport(this);
    int dbxBusyListenerCount = 0;

    /**
     * Target object of the most recent balloon evaluation.
     */
    private Object balloonResult = null;

    /**
     * Commands sent to dbx once it is available.
     */
    private static ArrayList startupCommands = null;

    /** Debugger events */
    private transient PropertyChangeSupport
        debuggerEventpcs = null;

    /**
     * Created on the first addDebuggerImpEventListener; impStateChanged fires on it only when the
     * running flag has flipped since the last event.
     */
    private transient PropertyChangeSupport
        debuggerImpEventpcs = null;

    /** property for dbx state.  */
    public static final String PROP_DBXSTATE = "dbx-state";
    /**
     * Running flag as of the last event fired on debuggerImpEventpcs; impStateChanged toggles it
     * each time it fires.
     */
    boolean lastRunning = false;

    /**
     * The pathmap as last reported by dbx.
     */
    private DbxPathMap pathmap[] = null;

    /**
     * Raised around config setters that record values reported by dbx itself (args, redirection,
     * environment, signals, pathmap, intercepts). propertyChange returns at once while it is set,
     * so those values are neither marked dirty nor sent back to dbx.
     */
    private boolean ignoreConfigChange = false;

    /**
     * Bit vector telling which parts of the debugging configuration
     * have changed since they were last sent to dbx.
     */
    private int dirty = 0;

    /**
     * Each bit names one part of the configuration that applyEnvironment sends. For example, dirty
     * == DIRTY_ARGS | DIRTY_ENVVARS (value 5) means the runargs and export commands are still
     * pending.
     */
    public static final int DIRTY_ARGS =	1 << 0;
    public static final int DIRTY_DIR =		1 << 1;
    public static final int DIRTY_ENVVARS =	1 << 2;
    public static final int DIRTY_PRELOAD =	1 << 3;
    public static final int DIRTY_PATHMAP =	1 << 4;
    public static final int DIRTY_BREAKPOINTS =	1 << 5;
    public static final int DIRTY_SIGNALS =	1 << 6;
    public static final int DIRTY_EXCEPTIONS =	1 << 7;
    public static final int DIRTY_CLASSPATH =	1 << 8;

    /** If you change the load command, you have to redo everything (i.e. all dirty bits). */
    private static final int DIRTY_PROG_APPLY = ~(0);

    /**
     * What to apply when a core file is loaded.
     */
    private static final int DIRTY_COREFILE_APPLY = DIRTY_DIR | DIRTY_PATHMAP;

    /**
     * What to apply when attaching to a process.
     */
    private static final int DIRTY_ATTACH_APPLY = DIRTY_DIR | DIRTY_PRELOAD | DIRTY_PATHMAP
	    | DIRTY_BREAKPOINTS | DIRTY_SIGNALS | DIRTY_EXCEPTIONS;

    /**
     * Class objects resolved once through classForName and cached, for the Lookup in
     * insertBreakpoint and the icon resources.
     */
    static java.lang.Class debuggerClass;
    static java.lang.Class dbxClass;


    /**
     * Constructor.
     */
    public Dbx(Notifier n, int notify_events, DbxDebugger debugger, DbxDebugSession session) {
	super(n, notify_events);
	this.debugger = debugger;
	this.session = session;
	this.config = session.getConfig();
	// The debugger's configuration replaces the one just read from the session and is the one this
	// object listens to. propertyChange then turns its edits into dirty bits or immediate dbx
	// commands.
	config = debugger.getConfig();
	config.addPropertyChangeListener(this);
	state = new DbxDebuggerState();
	// Cleared state describes a dead engine with no program until dbx reports a load.
	state.clear();
	// Static and overwritten by every constructor with the same default displayer.
	statusDisplayer = StatusDisplayer.getDefault();
    }

    /**
     * Every dbx command of this class passes through here. PropUndo is advanced first because
     * error() calls PropUndo.undo when dbx rejects a command. rt is the routing token dbx echoes
     * back with errors; with RoutingToken.BREAKPOINTS, error() removes the matching stashed
     * breakpoint.
     */
    public void sendCommand(int rt, int flags, String cmd) {
	PropUndo.advance();
	ksh_cmd(rt, flags, cmd);
    }

    public DbxDebugger getDebugger() {
	return debugger;
    }

    /**
     * Get the configuration for this debugger.
     */
    public RunConfig getConfig() {
	return config;
    }

    /**
     * Get arguments that would be passed to dbx, were it actually started.
     */
    public static String[] getArgv() {
        return DbxDebuggerType.getArgv();
    }

    /**
     * Start the actual dbx back-end.
     * @return true if successful
     */
    public boolean start(UnixTerm termEmulator, UnixPty pty,
			 UnixTerm pioTermEmulator, UnixPty pioPty,
			 int dbx_argc, String[] dbx_argv) {
	// pioTerm may later be replaced by findTerminal or cleared for a core. originalPioTerm keeps
	// the emulator given here, so that proc_new_from_prog and findTerminal can return to it.
	term = termEmulator;
	pioTerm = pioTermEmulator;
	originalPioTerm = pioTermEmulator;
	this.pioPty = pioPty;
	dbxPty = pty;

	// The final argument vector is the dbx path, an optional -s startup file, the entries of
	// getArgv from index 1, and then dbx_argv from index 1. Element 0 of both inputs is dropped;
	// e.g. getArgv {x,-g} and dbx_argv {y,prog} with no startup file give {dbxname,-g,prog}.
	String[] args = getArgv();
	String dbxname = DbxDebuggerType.getDbxPath();
	String host = null;

	// Append lists, so we don't have to guess how big the array is

	Vector avec = new Vector();
	avec.add(dbxname);

        // Add startup-file, if provided.
        String startupFile = IpeUtils.getenv("SPRO_DBX_INIT_FILE");
	// An empty SPRO_DBX_INIT_FILE is treated like an unset one, so no -s option is passed.
	if (startupFile != null && startupFile.length() > 0) {
		avec.add("-s");
		avec.add(startupFile);
	}

	for (int ix = 1; ix < args.length; ix++) {
	    avec.add(args[ix]);
	}

	for (int i = 1; i < dbx_argc; i++) {
	    avec.add(dbx_argv[i]);
	}

	String[] dbx_argv_final = new String[avec.size()];
	for (int vx = 0; vx < avec.size(); vx++) {
	    dbx_argv_final[vx] = (String)avec.elementAt(vx);
	}
	dbx_argv = dbx_argv_final;

	ignore_unrecognized_msgs(false);

	UnixProcessFactory factory= new UnixProcessFactory (dbxname);
	factory.setArgv(dbx_argv);
        // dbx's TERM is set to the emulation the IDE terminal implements, so escape sequences in
        // its output suit the emulator.
        factory.env().setValueOf("TERM", term.getEmulation());

	proc= null;
	try {
	    proc= factory.spawn (pty);
	} catch (Exception x) {
            // An "exec failed" message is reported as dbx not being found at dbxname; any other
            // spawn error goes to ErrorManager. In both cases start returns false without
            // connecting.
            if (x.getMessage().indexOf("exec failed") != -1) {
		DialogDisplayer.getDefault()
		    .notify(new NotifyDescriptor.Message(
			    MessageFormat.format(DbxDebugger.getText("MSG_NoDbxFound"), new String[] {dbxname})));
	    } else {
		ErrorManager.getDefault().notify(x);
	    }
	    return false;
	}
	// The pid stays 0 when no process object came back.
	int pid = 0;
	if (proc != null) {
	    pid = proc.pid();
	}

	// With a terminal, a missing process aborts the start; otherwise the child's stdin and stdout
	// are wired to the emulator. Without a terminal the connect below is tried with pid 0.
	if (term != null) {
	    if (proc == null) {
		return false;
	    }

	    // Now hook the IDE's pseudo tty
	    OutputStream pin = proc.getOutputStream();
	    InputStream pout =	proc.getInputStream();
            term.connect(pin, pout, null);
	}

	// connect comes from the surrogate base and sets up the protocol link. On failure, the
	// terminal showing dbx's own output is embedded in the error dialog, and disconnected() resets
	// the session before the dialog appears.
	if (!connect(null, pid)) {
	    String msg = connect_fail_str();

	    JPanel p = new JPanel();
	    ((JPanel)p).setLayout(new BorderLayout(0, 12));
	    ((JPanel)p).add(
		new JLabel(
		    MessageFormat.format(
			DbxDebugger.getText("DbxStartFailed"), new String[]{msg})),
		BorderLayout.NORTH);

	    p.add(term, BorderLayout.CENTER);
	    term.setBackground((Color)UIManager.getDefaults()
					.get("TextPane.background"));
	    term.setForeground((Color)UIManager.getDefaults()
					.get("TextPane.foreground"));
	    disconnected();

	    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(p));
	    return false;
	}

	// Only one listener thread serves all engines; it is created here only if none is running yet.
	if (listenerThread == null) {
	    listenerThread = new Thread(this, "GlueListener");
	    // As a daemon thread it does not keep the JVM running after the IDE's other threads end.
	    listenerThread.setDaemon(true);
	    listenerThread.start();
	}

	return true;
    }

    /*
     -- Methods that are called from the back-end.
     */

    /**
     * Called when we lost our connection to this debugging session.
     */
    public final void disconnected() {
	// Clearing state first makes later queries see a dead engine, before the session drops its
	// engine and the debugger is told that the session exited.
	state.clear();
	session.setEngine(null);
	busy("", true, false);

	term.setCursorVisible(false);
	String warning = DbxDebugger.getText("DbxTerminated");
	// The termination notice is written into dbx's own terminal character by character.
	for (int i = 0; i < warning.length(); i++) {
	    term.putChar(warning.charAt(i));
	}
	// The editor annotations of every live handler are removed, since their handlers no longer
	// exist in a back end.
	removeHandlerAnnotations();

	debugger.sessionExited(session);
    }

    /**
     * Handle un-graceful disconnect: tell the user dbx died.
     */
    public final void rude_disconnect() {
	JPanel panel = new JPanel();
	panel.setLayout(new BorderLayout(0, 12));
	panel.add(new JLabel(DbxDebugger.getText("DbxDiedInfo")), BorderLayout.NORTH);
	if (term != null) {
	    term.setBackground((Color)UIManager.getDefaults()
					.get("TextPane.background"));
	    term.setForeground((Color)UIManager.getDefaults()
					.get("TextPane.foreground"));
	    panel.add(term, BorderLayout.CENTER);

	    // The dialog panel and the embedded terminal are given a 600 by 400 size so dbx's last
	    // output is readable.
	    panel.setSize(600, 400);
	    term.setSize(600, 400);
	}

	String ok = DbxDebugger.getText("DbxDiedOK");
	DbxDebugger.getText("DbxDiedDetails");
	JButton okButton = new JButton(ok);
	okButton.getAccessibleContext().setAccessibleDescription(okButton.getText());
	DialogDescriptor dlg = new DialogDescriptor(
		panel, DbxDebugger.getText("MSG_DbxDied"),
		true, new JButton[] {okButton},
		ok, DialogDescriptor.BOTTOM_ALIGN, null, null);
	dlg.setMessageType(DialogDescriptor.ERROR_MESSAGE);
	Dialog dialog = DialogDisplayer.getDefault().createDialog(dlg);
	dialog.getAccessibleContext().setAccessibleDescription(DbxDebugger.getText("ACSD_DbxDiedDialog"));
	// The dialog is modal: show blocks until OK is pressed, and only then does disconnected()
	// clean up.
	dialog.show();

	disconnected();
    }

    /**
     * Once connection is established with the back-end, set the
     * initial properties and load the program, process or core.
     */
    public final void svc_available(boolean could_connect) {
	// Without a connection only the progress popup is closed; no properties are set and nothing is
	// loaded.
	if (!could_connect) {
	    debugger.cancelPopup();
	    return;
	}
        final Dbx dbx = this;
        // finishStartDebugger is queued on the event thread, while the property setup below goes
        // on in the calling thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                debugger.finishStartDebugger(dbx);
            }
        });

	// These properties are set before debug() below sends the load command.
	prop_set("DBX_vdl_mode", "lisp");
	prop_set("DBX_vdl_version", "3");

	prop_set("DBX_run_autostart", "on");

	prop_set("DBX_scope_look_aside", "on");
	prop_set("DBX_output_inherited_members", "off");

	/* DBX_run_* props can only be set after pty is created */
	if (pioPty.getSlaveName() != null && 
            DebuggingOption.RUN_IO.getCurrValue().equals("window")) {
	    prop_set("DBX_run_io", "pty");
	    prop_set("DBX_run_pty", pioPty.getSlaveName());
	}

	// The run directory is sent before the program is loaded, so dbx resolves it relative to that
	// directory.
	if (config.getRunDir() != null) {
	    this.sendCommand(0, 0,
			"cd " + config.getRunDir());
	}

        //Start Performance and Access data monitoring
	sendAccessUpdates(true);
	// Memory use and display notifications are turned on with the access ones, so their callbacks
	// start arriving for this session.
	sendMemuseUpdates(true);
	sendDisplayUpdates(true);

        String prog = config.getProgram().getExecutableName();
        long pid = session.getPid();
        String corefile = session.getCorefile();

        // Sends a single debug command built from the program, pid and core stored in the session
        // and its config.
        debug(prog, pid, corefile);

        // Commands queued with addStartupCommand are sent after the debug command, in insertion
        // order. The list is static and never cleared, so every later engine sends them too.
        if (startupCommands != null) {
            for (int i = 0; i < startupCommands.size(); i++) {
                this.sendCommand(0, 0,
                        startupCommands.get(i).toString());
            }
        }

	// For a core or an attach, startupBehavior becomes STOP so that prog_loaded neither runs nor
	// steps.
	if (corefile != null || pid != -1) {
	    /* Do not run -- no program to follow yet! */
	    startupBehavior = STOP;
	}
    }

    /**
     * Called when dbx reports that its initialization is over.
     */
    private final void dbxDoneInitializing() {
	//mark dirty all config items - make sure all config info has been sent to dbx
	dirty = DIRTY_PROG_APPLY;

	// Reached from busy when dbx's initialization period ends. DIRTY_PROG_APPLY has every bit set,
	// so the next applyEnvironment resends the whole configuration; the debugging options are then
	// marked and applied to the debugger.
	DebuggingOption.markChanges();
	DebuggingOption.applyTo(debugger);
    }

    protected final void output(String str, boolean is_stderr) {
	// dbx output goes straight to its terminal character by character; stdout and stderr are not
	// distinguished.
	for (int i = 0; i < str.length(); i++) {
	    term.putChar(str.charAt(i));
	}
    }

    protected final void error(int rt, int numerr, DbxError[] errors) {
	// Any error closes the progress popup and undoes PropUndo back to the point advanced by the
	// command that failed.
	debugger.cancelPopup();
	PropUndo.undo();

	// This message is dropped silently: it never reaches debugger.error or the dialog, and no
	// pending breakpoint is removed for it.
	if (numerr > 0 && errors[0].msg != null && errors[0].msg.startsWith("dbx: Already mapping path")) {
	    return;
	}

	// Severity is the maximum over all errors, the last non-null cookie wins, and messages are
	// joined with " / ". E.g. "a" at severity 1 followed by "b" at severity 2 gives "a / b" with
	// severity 2.
	int severity = 0;
	StringBuffer msg = new StringBuffer(numerr * 40);
	String errorToken = null;
	for (int ex = 0; ex < numerr; ex++) {
	    DbxError err = errors[ex];

	    // Aggregate all the severities and messages.

	    if (err.severity > severity) severity = err.severity;

	    if (err.cookie != null) errorToken = err.cookie;

	    // Separate multiple messages with a slash

	    if (ex > 0) msg.append(" / ");
	    msg.append(err.msg);
	}
	debugger.error(msg.toString());

	// Handle special situations based on cookie, then severity.

	boolean handled = false;
	// Known cookies get a dedicated dialog or action instead of the generic error dialog, whatever
	// the severity.
	if (errorToken != null) {
	    if ("badcore".equals(errorToken)) {
		handleBadCore(DbxDebugger.getText("CoreNameMismatch"), true);
		handled = true;
	    } else if ("badcore-timestamp".equals(errorToken)) {
		handleBadCore(DbxDebugger.getText("CoreOld"), true);
		handled = true;
	    } else if ("badcore-noprog".equals(errorToken)) {
		handleBadCore(DbxDebugger.getText("CoreNameExtract"), false);
		handled = true;
	    } else if ("source-modified".equals(errorToken)) {
		sourceModified();
		handled = true;
	    } else if ("run-failed".equals(errorToken)) {
		runFailed();
		handled = true;
	    }
	}

	// Only unhandled severity-2 errors reach the dialog; lower severities are just passed to
	// debugger.error above.
	if (!handled && severity == 2) {
	    // Show errors in a non-modal dialog, appending to it while it is open.

	    JTextArea textArea = null;
	
	    // A new text area and document are made only when no dialog document exists; while the
	    // dialog is open, new errors are appended to the existing document.
	    if (errorDoc == null) {
		textArea = new JTextArea();
		errorDoc = textArea.getDocument();
	    }

	    try {
		for (int ex = 0; ex < numerr; ex++) {
		    DbxError err = errors[ex];
		    errorDoc.insertString(errorDoc.getLength(),
			err.msg + "\n", null);
		}
	    } catch (BadLocationException x) {
		// Nothing to be done.
	    }

	    // The dialog is built once, non-modal, with just an OK option, and is reused for appends
	    // until it is closed.
	    if (errorDialog == null) {
		JPanel ev = new JPanel();
		ev.setLayout(new BorderLayout());
		textArea.setEditable(false);
		textArea.setWrapStyleWord(true);
		textArea.setLineWrap(true);
		textArea.setBackground((Color)UIManager.getDefaults().get("Label.background"));
		textArea.setBorder(BorderFactory.createEmptyBorder());
		JScrollPane scrollPane = new JScrollPane(textArea);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		ev.setPreferredSize(new Dimension(500, 100));
		ev.add(scrollPane, BorderLayout.CENTER);

		textArea.getAccessibleContext().setAccessibleName(DbxDebugger.getText("ACSN_DebuggerErrorDialogTxt")); //NOI18N
		textArea.getAccessibleContext().setAccessibleDescription(DbxDebugger.getText("ACSD_DebuggerErrorDialogTxt")); //NOI18N

		DialogDescriptor descriptor = new DialogDescriptor(ev, DbxDebugger.getText("DebuggerError")); // NOI18N
		descriptor.setOptionsAlign(DialogDescriptor.BOTTOM_ALIGN);
		descriptor.setModal(false);
		descriptor.setMessageType(DialogDescriptor.ERROR_MESSAGE);
		descriptor.setOptions(new Object[] {DialogDescriptor.OK_OPTION});
		// OK presses come to actionPerformed, which disposes the dialog and clears both fields,
		// just as the window listener below does for the close box.
		descriptor.setButtonListener((ActionListener)this);
                errorDialog = DialogDisplayer.getDefault().createDialog(descriptor);
                errorDialog.getAccessibleContext().setAccessibleDescription(DbxDebugger.getText("ACSD_DebuggerErrorDialog")); // NOI18N

		errorDialog.addWindowListener(new WindowAdapter() {
			    public void windowClosing(WindowEvent e) {
				errorDialog.dispose();
				errorDialog = null;
				errorDoc = null;
			    }
			});
		errorDialog.show();
	    }
	}

	// A failed breakpoint command is recognised by the subsystem of its routing token, and the
	// stashed breakpoint with that token is removed from the IDE.
	if (RoutingToken.BREAKPOINTS.isSameSubsystem(rt)) {
	    deletePendingBreakpoint(rt);
	}
    }

    /**
     * Handle button presses on the error dialog.
     */
    public void actionPerformed(java.awt.event.ActionEvent event) {
	// Presses other than OK or the close option leave the dialog open.
	if (event.getSource() != DialogDescriptor.OK_OPTION &&
	    event.getSource() != DialogDescriptor.CLOSED_OPTION) {
	    return;
	}
	errorDialog.dispose();
	errorDialog = null;
	errorDoc = null;
    }

    public DbxLocation getCurrentLocation() {
	return currentLoc;
    }

    public DbxLocation getVisitedLocation() {
	return visitLoc;
    }

    public DbxLocation getStartLocation() {
	return startLoc;
    }

    /**
     * The given location is the one first visited in the program.
     */
    protected final void prog_visit(DbxLocation loc) {
	// Kept as the last fallback for getCurrentFunction and cleared by deleteMarkLocations.
	startLoc = loc;
	// A missing-source warning is asked for only when the first visited location has no source and
	// the program is not yet marked loaded.
	boolean warnAboutNoSource = (false
		|| (loc.src == null && !state.isLoaded())
	);

	if (!loading || startupBehavior == STOP) {
	    // Flag bit 0x20 set leaves the editor where it is; bit 2 clear together with a source file
	    // makes the location interactive.
	    if ((loc.flags & 0x20) == 0) {
		debugger.makeCurrent(
		    loc.src, loc.line, loc.func,
		    (loc.flags & 2) == 0 && loc.src != null,
		    false, warnAboutNoSource, true);
	    }
	    loading = false;
	}

	// At the first visit, up and down are both disabled whatever the flags say; bit 0x40 sets the
	// dbx-call state.
	state.setDbxCall((loc.flags & 0x40) != 0);
	state.setUpAllowed(false);
	state.setDownAllowed(false);
	debugger.setStackState(this);
    }

    protected final void prog_runargs(int numargs, String[] args_flat) {
	// Only the first numargs entries are kept, and zero arguments become an empty array. E.g.
	// numargs 2 with {a,b,c} gives {a,b}.
	if (numargs > 0) {
	    String[] nargv = new String[numargs];
	    for (int i = 0; i < numargs; i++) nargv[i] = args_flat[i];
	    args_flat = nargv;
	} else if (args_flat.length != 0) {
	    args_flat = new String[0];
	}
	// dbx reported these arguments itself, so the config change must not be marked dirty and sent
	// back.
	ignoreConfigChange = true;
	config.setArgsOnly(args_flat);
	ignoreConfigChange = false;
    }

    protected final void prog_redir(String infile, String outfile,
						boolean append) {
	ignoreConfigChange = true;
	config.setRedirection(infile, outfile, append);
	ignoreConfigChange = false;
    }

    protected void prog_finished(String func) {
	// While true, handler_delete does not push handler list updates into the config; prog_loading
	// clears it for the next program.
	isFinishing = true;
    }

    protected final void prog_loading(String progname) {
	isFinishing = false;
	statusDisplayer.setStatusText(MessageFormat.format(
		DbxDebugger.getText("Loading"),
		new String[] {progname}));
	debugger.updatePopup(DbxDebugger.getText("LoadProg"), progname, -1);
	// The current config is saved before prog_loaded may switch to another one.
	if (config != null) config.save();

	loading = true;
    }

    protected final void prog_loaded(String progname, boolean got_name) {
	// A plain program resends every config part by default; a core or an attach narrows this
	// below.
	int applyWhat = DIRTY_PROG_APPLY;
	if (got_name) debugger.cancelPopup();
	// The classpath is resent for every loaded program, even when the config is new.
	dirty |= DIRTY_CLASSPATH; //always set the classpath for a new/loaded program
	
	state.setLoaded(got_name);
	// Without a name only the loaded flag is recorded, and the popup stays open.
	if (!got_name) return;

	// If the program name was not specified with a path, prefix the
	// working directory.

	if (progname.charAt(0) != File.separatorChar &&
	    !progname.equals("-") && config != null &&
	    config.getRunDir() != null) {
		progname = config.getRunDir() + File.separatorChar + progname;
	}

	loading = false;

	RunConfig targetConfig = null;
	DbxDebugProgram program = new DbxDebugProgram(progname, null);
	config.save();

	// "-" gets a throwaway config; any other name reuses the saved config for that executable, if
	// one is found.
	if (progname.equals("-")) {
	    targetConfig = new RunConfig("-", null, program);
	} else {
            // Determine if a config file already exists for this executable name.
	    targetConfig = RunConfig.findConfig(program);
	}

	// A new config copies signals and overrides from the current one and is switched to, but dirty
	// is left unchanged and nothing is resent here.
	if (targetConfig == null) {
	    // Create a new run configuration for this executable name.
	    targetConfig =
		RunConfig.createConfig(progname, program);
	    targetConfig.setSignals(config.getSignals());
	    targetConfig.setSignalOverrides(config.getSignalOverrides());
	    switchConfig(targetConfig);
	} else {
	    // An existing config's saved settings are resent: every part for a program, only dir and
	    // pathmap for a core, and dir, preload, pathmap, breakpoints, signals and exceptions for
	    // an attach.
	    targetConfig.setSignals(config.getSignals());
	    targetConfig.setSignalOverrides(config.getSignalOverrides());
	    // The existing config may have settings to apply.

	    switchConfig(targetConfig);
	    if (session.getCorefile() != null) applyWhat = DIRTY_COREFILE_APPLY;
	    else if (session.getPid() != -1) applyWhat = DIRTY_ATTACH_APPLY;
	    dirty = applyWhat;
	    // Environment commands are sent first, then every non-default option is written back
	    // through its setter.
	    applyEnvironment();
	    applyConfigurationOptions();
	}

	session.nameUpdated();
	debugger.updateState(this);
	debugger.updateActionStates();
	debugger.updateLocalViewState();

	statusDisplayer.setStatusText(DbxDebugger.getText("ReadyToRun"));

	pioPty.chargeActivityDetector();

	// When the FRONT_DBGWIN option is enabled, the debugger window is brought forward once the
	// program is loaded.
	if (DebuggingOption.FRONT_DBGWIN.isEnabled()) {
	    DebuggerWindow dw = DebuggerWindowPerformer.getDebuggerWindow();
	    if (dw instanceof org.netbeans.modules.debugger.support.nodes.DebuggerWindow) {
		((org.netbeans.modules.debugger.support.nodes.DebuggerWindow)dw).requestVisible();
	    }
	}

	UnixTabTerm tab = (UnixTabTerm)debugger.getDbxTab().get(debugger);
	tab.requestVisible();

	// If we would be running a process, run it.
	if (corefile == null && debugeepid == -1) {
	    // Only for a plain program: RUN sends run, STEP sends step and STOP sends nothing.
	    // startupBehavior then falls back to STOP, so later loads do not auto-run unless
	    // setStartupBehavior is called again.
	    if (startupBehavior == RUN) {
		runProgram("run");
	    } else if (startupBehavior == STEP) {
		runProgram("step");
	    }
	}
        startupBehavior = STOP;
    }

    protected final void prog_unloaded() {
	// Not used
    }

    protected final void prog_datamodel(int bit_width) {
	// dbx reports the debuggee's pointer width; only 64 sets the 64-bit state.
	data_model = bit_width;
	state.set64bit(data_model == 64);
    }

    public boolean isSuspendSupported() {
	return supportsSuspend;
    }

    public boolean isResumeSupported() {
	return supportsResume;
    }

    protected final void thread_capabilities(DbxThreadCapabilities cap) {
	// Not used.
    }

    /**
     * Remember whether the program is multithreaded and whether the
     * collector is available.
     */
    protected final void capabilities(DbxCapabilities c) {
	state.setMultithreaded(c.multi_threading);
	collAvailable = c.mt_collector;
    }

    /*
     -- Library loads are only shown in the popup and status bar.
     */

    protected final void loadobj_loading(String libname) {
	debugger.updatePopup(DbxDebugger.getText("LoadingLib"), libname, -1);
    }

    protected final void loadobj_loaded(String libname, boolean got_name) {
	// The status line shows the library only when dbx could name it.
	if (got_name) {
	    statusDisplayer.setStatusText(MessageFormat.format(
		    DbxDebugger.getText("Loaded"),
		    new String[] {libname}));
	}
    }

    protected final void clone(int numargs, String[] args_flat, boolean follow) {
	RunConfig newConfig;
	DbxDebugProgram program = config.getProgram();

        // Clone the configuration
        try {
            // The current config is cloned; if cloning is refused, a new config named after the
            // old one with " (cloned)" is created instead.
            newConfig = (RunConfig) config.clone();
        } catch (CloneNotSupportedException e) {
            newConfig = RunConfig.createConfig(
                config.getName() + " (cloned)", null, config.getProgram());
        }

	// For a SPRO_GUD_CONNECT request, args_flat[1] names the executable and args_flat[2] must be
	// numeric. A fresh config built for that program replaces the clone.
	if ( numargs >= 3 && args_flat[0].equals("SPRO_GUD_CONNECT")) {
	    Long.parseLong(args_flat[2]);
	    // args_flat[1] is the name of the executable
	    String progname = args_flat[1];
	    DbxDebugProgram p = null;
	    DbxDebugSession s = null;

	    if (progname.equals("-")) {
		program = new DbxDebugProgram(null, null);
		newConfig = RunConfig.createConfig(null, null, program);
	    } else {
		// The executable is looked up as an IDE file object so the new config can be tied to its
		// data object.
		FileObject fo = IpeUtils.findFileObject(progname, false);
		DataObject dao = (new FileEntry(null, fo)).getDataObject();
		program = new DbxDebugProgram(progname, null);
		newConfig = RunConfig.createConfig(null, dao, program);
	    }
	}

	// Start a new debugger for the cloned dbx.

	Dbx dbx = debugger.startDbx(debugger.getSession(),
			    numargs, args_flat, null);

	// When following, the new engine takes this engine's debuggee tty, so findTerminal on that tty
	// finds this program's i/o. It is marked loaded, and the debugging options are applied again.
	if (follow) dbx.debugeetty = debugeetty;

	if (follow) {
	    dbx.state.setLoaded(true);
	    DebuggingOption.markChanges();
	    DebuggingOption.applyTo(debugger);

	    debugger.updateState(this);
	}
    }

    public boolean isDbxBusy() {
	return blockInput;
    }

    /**
     * Track when dbx is busy with its initialization.
     */
    protected final void busy(String with_what, boolean starting, boolean after_this_ksh_cmd) {
	// Only the "initialization" busy period is tracked; the cheap length and first-character tests
	// rule out other strings before equals runs. When that period ends, dbxDoneInitializing runs,
	// and all other busy reports are ignored.
	if (with_what != null && with_what.length() == 14 &&
		with_what.charAt(0) == 'i' &&
		"initialization".equals(with_what)) {
	    dbxInitializing = starting;
	    if (!dbxInitializing) dbxDoneInitializing();
	}
    }

    /**
     * Translate a dbx frame number to a GUI frame number.  The
     * latter includes synthetic frames for user calls and signals,
     * and ranges of hidden frames.
     */
    private int dbxToGuiFrame(int frameno) {
	// Walks stackMap in GUI order: an entry equal to frameno returns its index; a -1 hidden-range
	// entry is returned unless frameno reaches the next entry's number; synthetic 0 entries only
	// match frameno 0. E.g. {1,0,-1,5} with frameno 3 returns 2, since 3 < 5. Otherwise 0.
	if (stackMap == null) return 0;
	for (int gfx = 0; gfx < stackMap.length; gfx++) {
	    if (stackMap[gfx] < 0) {
		if (gfx + 1 < stackMap.length && frameno >= stackMap[gfx+1]) {
		    // skip hidden frames
		} else {
		    return gfx;
		}
	    } else if (stackMap[gfx] == frameno) {
		return gfx;
	    }
	}
	return 0;
    }

    /**
     * Tell the IDE the location we are visiting.
     */
    protected final void proc_visit(DbxLocation loc, int pos) {
	Log.prf(1, loc.src + ", " + loc.line + ", " + loc.func + ", " + pos +
		", flags=" + loc.flags);
	visitLoc = loc;

	// pos is a dbx frame number and is mapped to the GUI index that the stack view uses.
	int guiFrame = dbxToGuiFrame(pos);
	IpeThread currentThread = (IpeThread) debugger.getCurrentThread();
	currentThread.changeCurrentCallStackFrameIndex(guiFrame);
	// visited stays true unless the new visited line equals the current line while both have
	// source; only line numbers are compared, not file names.
	boolean visited = true;
	if (visitLoc.src != null && currentLoc != null && currentLoc.src != null) {
	    if (visitLoc.line == currentLoc.line) visited = false;
	}

	// Bit 0x20 set leaves the editor where it is; bit 2 clear makes the location interactive.
	if ((loc.flags & 0x20) == 0)
	    debugger.makeCurrent(loc.src, loc.line, loc.func,
		(loc.flags & 2) == 0, true, false, visited);

	// Bit 4 set disables moving down the stack, bit 8 set disables moving up, and bit 0x40 sets
	// the dbx-call state.
	state.setDbxCall((loc.flags & 0x40) != 0);
	state.setDownAllowed((loc.flags & 4) == 0);
	state.setUpAllowed((loc.flags & 8) == 0);
	debugger.setStackState(this);
    }

    /**
     * Handle a change of the current thread.  hloc, if non-null, is
     * the new current location; vloc, if non-null, is the visited
     * location.
     */
    protected final void proc_thread(int tid,
				DbxLocation hloc,
				DbxLocation vloc) {
	Log.prf(1, "");
	Log.pr(1, "	tid " + tid);

	// hloc becomes the current location; without a source file it is never interactive.
	if (hloc != null) {
	    currentLoc = hloc;
	    boolean shouldBeInteractive = (hloc.flags & 2) == 0;
	    if (hloc.src == null) shouldBeInteractive = false;
	    if ((hloc.flags & 0x20) == 0)
		debugger.makeCurrent(hloc.src, hloc.line, hloc.func,
			shouldBeInteractive, true, false, false);
	}

	// Set information from the visited stack frame.
	if (vloc != null) {
	    visitLoc = vloc;
	    // A visited frame without interactive source (bit 2 set) moves the editor to no source
	    // while still naming the function.
	    if ((vloc.flags & 2) != 0 &&
		(vloc.flags & 0x20) == 0) {
		    debugger.makeCurrent(null, 0, vloc.func,
			    false, false, false, true);
	    }
	    state.setDbxCall((vloc.flags & 0x40) != 0);
	    state.setDownAllowed((vloc.flags & 4)== 0);
	    state.setUpAllowed((vloc.flags & 8)== 0);
	    debugger.setStackState(this);
	}
	IpeThread newCurrentThread = null;

	// tid is matched against the thread array last built by createThreads; if nothing matches,
	// null becomes the current thread.
	IpeThread[] threads = getThreads();
	for(int tx = 0; tx < threads.length; tx++) {
	    if (threads[tx].getId() == tid) {
		newCurrentThread = threads[tx];
		break;
	    }
	}

	debugger.setCurrentThread(newCurrentThread);

	// Tell threads window that a new thread is current.
	DbxThreadGroup tg = (DbxThreadGroup)debugger.getThreadGroupRoot();
	tg.refresh();
    }

    /**
     * Ask the user which process to follow when the debuggee forks.
     */
    protected final void proc_about_to_fork(int pid) {
	// The debuggee is marked stopped while the modal dialog waits for the user's choice.
	state.setRunning(false);
	debugger.updateState(this);

	JPanel panel = new JPanel();
	panel.setLayout(new BorderLayout());
	panel.add(new JLabel(DbxDebugger.getText("ProcForkQuestion")), BorderLayout.NORTH);
	JCheckBox jc = new JCheckBox(DbxDebugger.getText("ProcForkStop"));
        panel.add(jc, BorderLayout.SOUTH);
        jc.setSelected(false);

	JButton parentButton = new JButton();
        Actions.setMenuText(parentButton, DbxDebugger.getText("ProcForkParent"), true);
        JButton childButton = new JButton();
        Actions.setMenuText(childButton, DbxDebugger.getText("ProcForkChild"), true);
        JButton bothButton = new JButton();
        Actions.setMenuText(bothButton, DbxDebugger.getText("ProcForkBoth"), true);

	String title = MessageFormat.format(
			    DbxDebugger.getText("ProcForkHeader"),
			    new String[] {session.getShortName()});

	DialogDescriptor dlg = new DialogDescriptor(
		panel, title,
		true,
		new JButton[] {parentButton, childButton, bothButton},
		parentButton, DialogDescriptor.BOTTOM_ALIGN, null, null);
	Dialog dialog = DialogDisplayer.getDefault().createDialog(dlg);
	dlg.setMessageType(DialogDescriptor.INFORMATION_MESSAGE);
	dialog.show();

	// Parent and child map to their own mode; anything else, meaning Both or closing the dialog,
	// selects "both".
	Object pressedButton = dlg.getValue();
	if (pressedButton == parentButton) {
	    prop_set("DBX_follow_fork_mode_inner", "parent");
	} else if (pressedButton == childButton) {
	    prop_set("DBX_follow_fork_mode_inner", "child");
	} else {
	    prop_set("DBX_follow_fork_mode_inner", "both");
	}

	// With the stop box checked, execution goes on with step; otherwise the last run command is
	// repeated, except that run (or none) becomes cont. E.g. lastRunCmd "next" sends next; "run"
	// or null sends cont.
	if (jc.isSelected()) {
	    runProgram("step");
	} else {
		if ((lastRunCmd != null) &&
			(!"run".equals(lastRunCmd)))
	    runProgram(lastRunCmd);
		else
		runProgram("cont");
	}
    }

    protected final void proc_modified(DbxLocation hloc) {
	// Same flag handling as proc_visit: bit 0x20 leaves the editor alone, and bits 4, 8 and 0x40
	// set down, up and dbx-call state.
	currentLoc = hloc;
	if ((hloc.flags & 0x20) == 0)
	    debugger.makeCurrent(hloc.src, hloc.line, hloc.func,
			     (hloc.flags & 2) == 0, true, false, false);
	state.setDbxCall((hloc.flags & 0x40) != 0);
	state.setDownAllowed((hloc.flags & 4)== 0);
	state.setUpAllowed((hloc.flags & 8)== 0);

	debugger.setStackState(this);
    }

    public DbxEventRecord[] getEvents() {
	return currentEvents;
    }

    /**
     * Set the "fired" flag of every handler according to whether
     * it is among the given events.
     */
    private void updateFiredEvents(int numHits, DbxEventRecord[] events) {
	// Compares each live handler with each hit (handlers times hits). events may be null only when
	// numHits is 0, as in the call from proc_gone.
	int nh = getNumHandlers();
	for (int hx = 0; hx < nh; hx++) {
	    IpeHandler h = (IpeHandler)handlers[hx];
	    boolean match = false;
	    for (int ex = 0; ex < numHits; ex++) {
		if (h.getHid() == events[ex].hid) {
		    match = true;
		    break;
		}
	    }
	    h.setFired(match);
	}
    }

    /**
     * The process stopped at the given location.
     */
    protected final void proc_stopped(DbxLocation hloc,
					int numHits,
					DbxEventRecord[] events) {
	// Stopped actions are enabled before anything else, even for locations that are skipped below.
	state.setRunning(false);
	debugger.enableStoppedActions(this);
	debugger.updateState(this);

	// With bit 0x20 set, the stop only changes the run state; location, events, fired flags and
	// stack flags keep their old values.
	if ((hloc.flags & 0x20) != 0) return;
	currentLoc = hloc;

	// The location is interactive only when bit 2 is clear and a source file exists.
	boolean shouldBeInteractive = (hloc.flags & 2) == 0;
	if (hloc.src == null) shouldBeInteractive = false;
	debugger.makeCurrent(hloc.src, hloc.line, hloc.func,
		shouldBeInteractive, true, false, false);

	// The hit events are kept for getEvents, and every handler's fired flag is recomputed from
	// them.
	currentEvents = events;
	updateFiredEvents(numHits, events);
	if (numHits > 0) explainStop(numHits, events);

	state.setDbxCall((hloc.flags & 0x40) != 0);
	state.setDownAllowed((hloc.flags & 4)== 0);
	state.setUpAllowed((hloc.flags & 8)== 0);
	debugger.setStackState(this);

	// The listener set is created only by addDebuggerEventListener, so nothing is fired until
	// someone registers.
	if (debuggerEventpcs != null) {
		debuggerEventpcs.firePropertyChange(PROP_DBXSTATE, null, state);
	}

	// The dbx terminal tab is brought forward only when the FRONT_DBX option is enabled.
	if (DebuggingOption.FRONT_DBX.isEnabled()) {
	   UnixTabTerm tab = (UnixTabTerm)debugger.getDbxTab().get(debugger);
	   tab.requestVisible();
	}

    }

    protected final void proc_go() {
	// Locations from the previous stop are forgotten. Any pending signal is dropped too, so a
	// continue typed in dbx's terminal also discards it.
	state.setTerminated(false);
	state.setRunning(true);
	debugger.disableStoppedActions(this);
	debugger.processRunning();

	// Delete traversal marks.
	deleteMarkLocations();

	// A run or step here ends any load in progress, so prog_visit stops deferring to the startup
	// behavior.
	loading = false;
	deliverSignal = -1;
	if (debuggerEventpcs != null) {
		debuggerEventpcs.firePropertyChange(PROP_DBXSTATE, null, state);
	}

    }

    /**
     * Find the program i/o terminal belonging to the given terminal
     * device among the running debuggers.
     */

    private Term findTerminal(long ttydev) {
	// Scans every registered debugger, cast to DbxDebugger, for an engine whose debuggee tty
	// equals ttydev. No match with ttydev other than -1 gives null. A match on this engine gives
	// originalPioTerm; any other engine gives its current pioTerm.
	AbstractDebugger[] debuggers = null;
	Dbx dbx = null;
	boolean found =  false;

	debuggers = Register.getCoreDebugger().getDebuggers();
	for (int dx = 0; dx < debuggers.length; dx++) {
	    DbxDebugger dbxDebugger = (DbxDebugger)debuggers[dx];
	    dbx = dbxDebugger.getEngine();
	    if (dbx == null) continue;
	    if (dbx.debugeetty == ttydev) {
		found = true;
		break;
	    }
	}

	// With ttydev -1 and no match, dbx is whichever engine the loop visited last.
	if (!found && ttydev != -1) {
	    return null;
	}

       return dbx == this ? originalPioTerm : dbx.pioTerm;
    }

    /**
     * PID may be -1.
     */
    private void newProcess(long pid_arg, String corefile_arg) {
	// Shared by the three proc_new_* callbacks: records the pid and core in both this engine and
	// the session, marks a process, and sets terminated and core exactly when a core file is
	// given.
	debugeepid = pid_arg;
	corefile = corefile_arg;
	session.setPid(pid_arg);
	session.setCorefile(corefile_arg);
	state.setProcess(true);

	if (corefile_arg != null) {
	    state.setTerminated(true);
	    state.setCore(true);
	} else {
	    state.setTerminated(false);
	    state.setCore(false);
	}
	// Stack frames and threads are rebuilt from whatever dbx lists are cached, so the views are
	// refreshed for the new process.
	createStackFrames();
	createThreads();
	debugger.updateState(this);
    }

    protected final void proc_new_from_prog(
			    int pid_arg, long ttydev) {
	newProcess(pid_arg, null);
	debugeetty = ttydev;
    	// A program started by dbx always writes to this engine's own i/o terminal, which undoes
    	// any terminal that an earlier attach chose.
    	pioTerm = originalPioTerm;
	session.ttyChanged();
        // The first process gets no separator. Later ones get a row of underscores as wide as the
        // terminal, preceded and followed by a line break whenever the cursor is not at column 0;
        // e.g. 80 columns give 80 underscores.
        if (firstIOProc) {
            // Draw a separator line between the outputs of successive runs.
	    if (pioTerm.getCursorCol() != 0) {
		pioTerm.putChar('\r');
		pioTerm.putChar('\n');
	    }
	    int width = pioTerm.getColumns();
	    for (int i = 0; i < width; i++) {
		pioTerm.putChar('_');
	    }
	    if (pioTerm.getCursorCol() != 0) {
		pioTerm.putChar('\r');
		pioTerm.putChar('\n');
	    }
        } else firstIOProc = true;
        statusDisplayer.setStatusText(
	    MessageFormat.format(
		DbxDebugger.getText("ProgStarted"),new String[]{Integer.toString(pid_arg)}));
	firstIO = false;
	session.setPid(pid_arg);
	// Input typed before the process existed is flushed from the i/o pty so the new process does
	// not read it.
	flushInput();
	// Only when program i/o goes to the IDE window and FRONT_PIO is enabled.
	if (DebuggingOption.FRONT_PIO.isEnabled() &&
            DebuggingOption.RUN_IO.getCurrValue().equals("window")) {
		pioPty.chargeActivityDetector();
	}
    }

    /**
     * Flush pending input of the program i/o tty.
     */
    public void flushInput() {
	// Failures while flushing are logged as informational only and do not stop the caller.
	if (pioPty != null) {
	    UnixTty tty = pioPty.getTty();
	    try {
	    tty.flushi();
	    } catch (Exception x) {
		ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, x);
	    }
	}
    }

    protected final void proc_new_from_pid(
			    int pid_arg, long ttydev) {
	newProcess(pid_arg, null);
	// An attached process writes to the terminal of whichever engine has the same tty, or to none.
	pioTerm = findTerminal(ttydev);
	debugeetty = ttydev;
	session.ttyChanged();

        statusDisplayer.setStatusText(MessageFormat.format(
		    DbxDebugger.getText("AttachedToProc"),
		    new String[] {Integer.toString(pid_arg)}));
	session.setPid(pid_arg);
    }

    protected final void proc_new_from_core(String name) {
	newProcess(-1, name);
	// A core has no live input or output, so no program terminal is used.
	pioTerm = null;
	session.ttyChanged();

	statusDisplayer.setStatusText(MessageFormat.format(
		DbxDebugger.getText("LoadedCore"),
		new String[] {name}));
    }

    /**
     * Report the process pid for this program
     * @return pid, or -1 if none
     */
    public long getProcessId() {
	return this.debugeepid;
    }

    /**
     * Report that the process (or core) no longer exists: reset the
     * state, stack, threads and locals.  Ignored if there is neither a
     * process nor a core.
     */
    protected final void proc_gone(String reason, int exit_code) {
	Log.prfa(1, "reason " + reason + ", exitCode " + exit_code);
	// Nothing is reset when neither a process nor a core was recorded.
	if (!state.isProcess() && !state.isCore()) return;

	state.setProcess(false);
	state.setRunning(false);
	state.setCore(false);
	state.setTerminated(true);
	state.setLoaded(true); // allows attaches, core, etc.
	debugger.updateState(this);

	// The last run command is dropped, so a later fork prompt falls back to cont.
	lastRunCmd = null;
	debugeepid = -1;

	// Delete traversal marks.
	deleteMarkLocations();

	debugger.processTerminated(reason, exit_code);

	// Dropping dbx's frames makes createStackFrames fall back to a single empty frame. Threads and
	// locals are set to null rather than rebuilt, and their listeners are notified.
	dbxNFrames = 0;
	dbxStackFrames = null;
	stackMap = null;
	createStackFrames();
	stackUpdated();

	// Delete all threads and frames.
	totalThreads = 0;
	shownThreads = 0;
	threads = null;
	dbxThreads = null;
	threadsUpdated();

	localVars = null;
	numLocalVars = 0;
	localVarsUpdated();

	// Update annotations and GUI.
	currentEvents = null;
	// Passing no hits clears the fired flag on every handler.
	updateFiredEvents(0, null);

	if (accessOn && accesspcs != null) {
	   accesspcs.firePropertyChange(Dbx.PROP_ACCESS_ENDED,null, this);
	}

	debugger.enableStoppedActions(this);

	session.setPid(-1);
	session.setCorefile(null);
	debugeepid = -1;
	corefile = null;

	dirty |= DIRTY_CLASSPATH; //make sure classpath is sent again for the next attach
    }

    /*
     -- Expression evaluation results.
     */

    protected final void expr_eval_result(int rt, String result) {
	// Not used.
    }

    /**
     * Evaluate the given expression for the given variable; the
     * result arrives in expr_heval_result(..).
     */
    public final void expr_heval(DbxVariable var, String text) {
	if( text == null) {
		return;
	}
	// The variable's hashCode serves as the routing token, so expr_heval_result can find the
	// variable in varMap; entries stay in the map after the result. The expression is sent
	// prefixed with "-r".
	int hash = var.hashCode();
	varMap.put(new Integer(hash), var);
	expr_heval(hash, "-r " + text);
    }

    /**
     * Pass the evaluation result to the variable it was requested for.
     */
    protected final void expr_heval_result(int rt, DbxHEvalResult result) {
	// The routing token dbx echoes back is the hash stored by expr_heval; unknown tokens and
	// results without a structured value are ignored.
	DbxVariable var = (DbxVariable)varMap.get(new Integer(rt));
	if (var != null && result.rhs_vdl != null)
	    var.setChildren(result.rhs_vdl);
    }

    protected final void expr_type_result(
				int rt, String expr_str,
				String static_type, String dynamic_type) {
	session.typeResult(expr_str, static_type, dynamic_type);
    }

    protected final void expr_set_result(int rt, String result) {
	session.assignmentResult(rt, result);
    }

    protected final void type_info_result(int rt, String result) {
	// Not used.
    }

    /*
     -- Results of evaluations shown in the source.
     */
    protected final void expr_line_evalall_result(
			int rt1, int rt2, int errtype,
			String ltext, String rtext, String lfullval, String rfullval) {
	// Results of in-source evaluations go to EvalAnnotation, keyed by both routing tokens.
	EvalAnnotation.postResult(rt1, rt2, errtype, ltext, rtext, lfullval, rfullval);
    }

    protected final void expr_line_eval_result(int rt1, int rt2, int errtype, String ltext, String rtext) {
	// The short form has no full values, so nulls are passed to the full handler.
	expr_line_evalall_result(rt1, rt2, errtype, ltext, rtext, null, null);
    }

    /*
     -- Handle dbx watch displays.
     */

    protected final void display_item_new(
	int display_number,
	String plain_lhs,
	int type_id,
	String qualified_lhs,
	String static_type,
	int is_a_pointer,
	String reevaluable_lhs) {
	Log.prf(1, display_number + ", " + plain_lhs);

	// Each dbx display becomes a DbxWatch keyed by its display number. It starts as a non-leaf,
	// and its pointer flag follows is_a_pointer.
	DbxWatch w = new DbxWatch(debugger, display_number, plain_lhs, static_type);
	if (is_a_pointer != 0)
	    w.setPtr(true);
	else
	    w.setPtr(false);
	w.setLeaf(false);
	watches.put(new Integer(display_number), w);
	mux.addWatch(w);
    }

    protected final void display_item_dup(
				    int rt, int display_number) {
	// Not used.
    }

    protected final void display_item_delete(
			int display_number) {
	// The watch's variable is removed before the watch itself leaves mux.
	DbxWatch w = (DbxWatch)watches.remove(new Integer(display_number));
	((DbxVariable)w.getVar()).remove();
	mux.removeWatch(w);
    }

    protected final void display_update_0(
		int num_items, DbxDisplayItem0[] items) {
	// Not used.  The DbxDisplayItem gets more than enough info.
    }

    protected final void display_update(
			int num_items,
			DbxDisplayItem[] items) {
	Log.prfa(1, "" + num_items);

	// Kept publicly as the most recent array, even for items that match no watch.
	ditem = items; 

	for (int ix = 0; ix < num_items; ix++) {
	    DbxDisplayItem i = items[ix];
	    DbxWatch w = (DbxWatch)watches.get(new Integer(i.id));
	    if (w != null) {
		boolean is_leaf = w.isLeaf();
		// An item with no structured value or with any flag set becomes a leaf; removing the watch
		// from mux and adding it again makes the views rebuild it. Otherwise the value is set, and
		// if that changed leaf status the same remove and re-add happens.
		if (i.rhs_vdl == null || i.flags != 0) { 
		    w.setLeaf(true);
		    mux.removeWatch(w);
		    watches.remove(new Integer(i.id));
		    watches.put(new Integer(i.id), w);
		    mux.addWatch(w);
		} else {
		    w.setRHS(i.rhs, i.rhs_vdl); 
		    if(is_leaf != w.isLeaf()) {
			w.setLeaf(w.isLeaf());
			mux.removeWatch(w);
			watches.remove(new Integer(i.id));
			watches.put(new Integer(i.id), w);
			mux.addWatch(w);
		    }
		    // Open children are re-requested later, once setRHS has finished.
		    delayTraverseWatch(w);
		}
	    }
	}
    }

private void delayTraverseWatch (final DbxWatch watch) {    
    //delay the following until setRHS() has finished
    SwingUtilities.invokeLater(new Runnable() {
	public void run() {  
	    try {     
	    // Children are asked for again for every node that is both expanded and in the open list,
	    // so open subtrees show the new value. Any exception is printed, not propagated.
	    ArrayList openlist =((DbxVariable)watch.getVar()).getOpenNode();
	    int size = openlist.size();
	    if (openlist != null && size != 0) 
	    {
		DbxVariable[] ol = new DbxVariable[size];
		ol = (DbxVariable[])openlist.toArray(ol);
		for (int j = 0; j < size ; j++) {
		    if (ol[j].isExpanded() && ol[j].inOpenList()) 
			ol[j].requestChildren();
		}
	    }
	    }
	    catch (Exception e) 
	    {
		e.printStackTrace();
	    }
	}
    });       
}



    /*
     -- Visual items are not supported.
     */

    protected final void vitem_new(int rt, DbxVItemStatic item) {
    }

    protected final void vitem_replace(int rt, DbxVItemStatic item) {
    }

    protected final void vitem_add(DbxVItemStatic item, int refresh_col) {
    }

    protected final void vitem_delete(int refresh_col) {
    }

    protected final void vitem_update(
			int num_items,
			DbxVItemDynamic[] items) {
    }

    protected final void vitem_update_mode(
			int refresh_column,
			int routing_token) {
    }

    protected final void vitem_timer(float interval) {
	// timers not supported.
    }

    /*
     -- Set the updated dbx stack frame list.
     */
    protected final void stack(int frame, int numframes,
					DbxFrame[] frames,
					int status) {
	Log.prf(1, "nf=" + frame + ", nv=" + numframes + ", flags=" + status);
	// frame is stored as the number of dbx frames, and numframes is used as the current dbx frame
	// number passed to dbxToGuiFrame.
	dbxNFrames = frame;
	dbxStackFrames = frames;
	createStackFrames();

	// The debugger refreshes the current thread so the stack tool shows the new frames before the
	// current index is moved.
	IpeThread currentThread = (IpeThread) debugger.getCurrentThread();
	// update the stack tool
	debugger.refreshThread(currentThread);

	if (currentThread != null) {
	    // sync the stack tool with the editor
	    int guiFrame = dbxToGuiFrame(numframes);
	    currentThread.changeCurrentCallStackFrameIndex(guiFrame);
	}
	stackUpdated();
    }

    /*
     -- Set the updated thread list.
     */
    protected final void threads(int total_threads,
					int reported_threads,
					DbxThread[] list,
					int status) {
	// createThreads also assigns threads itself; it is assigned again here from its return value.
	this.totalThreads = total_threads;
	this.shownThreads = reported_threads;
	this.dbxThreads = list;
	this.threads = createThreads();
	this.threadFlags = status;
	threadsUpdated();
    }

    /**
     * Retrieve the total number of threads.
     */
    public int getTotalThreads() {
	return totalThreads;
    }

    /**
     * Retrieve the number of threads that are shown by the GUI.
     */
    public int getShownThreads() {
	return shownThreads;
    }

    /**
     * Create from the current list of DbxThread objects.  Ensure that
     * there is always at least one.
     */
    public IpeThread[] createThreads() {

    Log.prf(1, "-------- threads = " + threads);
    IpeThread currentThread = null;

    DbxThreadGroup tg = (DbxThreadGroup)debugger.getThreadGroupRoot();
    // The thread group root is emptied and refilled on every call.
    tg.removeAll();

    if (dbxThreads != null) {
	// Only the first shownThreads dbx entries are wrapped; the one flagged current becomes the
	// debugger's current thread, or null if none is flagged.
	threads = new IpeThread[shownThreads];
	for (int i = 0; i < shownThreads; i++) {
	    threads[i] = new IpeThread(debugger, dbxThreads[i]);
	    if (dbxThreads[i].current) currentThread = threads[i];
	    tg.addThread(threads[i]);
	}
    } else {
	// Without a dbx list, one placeholder thread built from an empty DbxThread becomes current; it
	// is not added to the group.
	threads = new IpeThread[1];
	threads[0] =  new IpeThread(debugger, new DbxThread());
	currentThread = threads[0];
    }

    tg.refresh();
    debugger.setCurrentThread(currentThread);
    return threads;
    }

    public IpeThread[] getThreads() {
	Log.prf(1, "-----------------");
	return threads;
    }

    /**
     * Retrieve flags specifying additional information about
     * the thread set.
     */
    public int getThreadFlags() {
	return threadFlags;
    }

    /**
     * Create from the current list of DbxFrame objects.  Ensure that
     * there is always at least one.
     */
    private void createStackFrames() {
	// Without dbx frames there is a single empty frame mapped to 0, so the views always have at
	// least one entry.
	if (dbxStackFrames == null) {
	    guiStackFrames = new DbxStackFrame[1];
	    stackMap = new int[1];
	    guiStackFrames[0] = new DbxStackFrame(this.debugger);
	    stackMap[0] = 0;
	    return;
	} else {
	    // First pass counts one GUI frame per dbx frame plus one more after each user-call frame
	    // or frame whose signal is neither 0 nor -1.
	    int actualFrames = 0;
	    for (int fx = 0; fx < dbxNFrames; fx++) {
		if (dbxStackFrames[fx].attr_user_call) {
		    actualFrames++;
		} else if (dbxStackFrames[fx].attr_sig != 0 && dbxStackFrames[fx].attr_sig != -1) {
		    actualFrames++;
		}
		actualFrames++;	// real frame
	    }
	    guiStackFrames = new DbxStackFrame[actualFrames];
	    stackMap = new int[actualFrames];
	    int fx = 0;
	    // Each dbx frame is copied with its user-call and signal attributes cleared, followed by a
	    // synthetic frame carrying only that attribute; stackMap gets frameno, -1 for hidden
	    // ranges or 0 for synthetic frames. E.g. frames 1 (attr_sig 5) and 2 give stackMap
	    // {1,0,2}.
	    for (int dx = 0; dx < dbxNFrames; dx++) {
		DbxFrame f = dbxStackFrames[dx];
		boolean attr_user_call = f.attr_user_call;
		// The attributes are cleared in dbx's own frame objects, so a second pass over the same
		// array adds no synthetic frames.
		f.attr_user_call = false;
		int attr_sig = f.attr_sig;
		String attr_signame = f.attr_signame;
		f.attr_sig = 0;
		f.attr_signame = null;
		guiStackFrames[fx] = new DbxStackFrame(this.debugger, f);
		if (f.range_of_hidden) {
		    stackMap[fx] = -1;
		} else {
		    stackMap[fx] = f.frameno;
		}
		fx++;
		if (attr_user_call) {
		    DbxFrame dummy = new DbxFrame();
		    dummy.attr_user_call = true;
		    guiStackFrames[fx] = new DbxStackFrame(this.debugger, dummy);
		    stackMap[fx] = 0;
		    fx++;
		} else if (attr_sig != 0 && attr_sig != -1) {
		    DbxFrame dummy = new DbxFrame();
		    dummy.attr_sig = attr_sig;
		    dummy.attr_signame = attr_signame;
		    guiStackFrames[fx] = new DbxStackFrame(this.debugger, dummy);
		    stackMap[fx] = 0;
		    fx++;
		}
	    }
	}
    }

    /**
     * Retrieve the GUI stack frames.
     */
    public DbxStackFrame[] getStackFrames() {
	Log.prf(1, "");
	return guiStackFrames;
    }

    /**
     * Dbx requests that we make the specified button appear; buttons
     * are not supported, so this is ignored.
     */
    protected final void button(String label, String command, String description) {
	// dbx button requests only produce a status message; no button is created.
	statusDisplayer.setStatusText(DbxDebugger.getText("ButtonIgnored"));
    }

    protected final void unbutton(String label) {
	// nothing to be done here.
    }

    protected final void manifest_mark(String mark, DbxLocation loc) {
	// Nothing to be done here.
    }

    ////////////////////////////////////////////////////////////////////////////
    // Profiling and access checking and callbacks
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Pass the experiment file information to the Collector window.
     */
    protected final void perf_file(String dir, String base, String group) {
	// Directory, base name and group are passed to the collector window as one three-element array
	// with null options.
	String[] cfiles = new String[3];
	cfiles[0] = dir;
	cfiles[1] = base;
	cfiles[2] = group;

	if (this.session != null) {
	    CollectWindow win = config.getCollectorInfo();
	    if (win != null) {
		win.getDbxCollState(null, cfiles);
	    }
	}
    }

    /**
     * Cache the collector options and pass them to the Collector window.
     */
    protected final void perf_options(DbxPerfOptions options) {
	// Cache the dbx options, in case the Collector starts soon.
	CollectorOpts = options;

	// The window comes from the config; without one, the options are only cached.
	if (this.session != null) {
	    CollectWindow win = config.getCollectorInfo();
	    if (win != null) {
		win.getDbxCollState(options, null);
	    }
	}

    }

    protected final void perf_events_status(DbxPerfEventsStatus status) {
	// Not used.
    }

    protected final void perf_open() {
    }

    protected final void perf_close() {
    }

    /**
     * Remember the access checking state and notify listeners.
     */
    protected final void rtc_state(DbxRtcState state) {
	// The parameter shadows the state field; only the access flag is read from it.
	accessOn = state.ck_access;
	accesspcs.firePropertyChange(PROP_ACCESS_STATE, null, this);
    }

    /**
     * Pass an access error item to the listeners.
     */
    protected final void rtc_access_item(DbxRtcItem item) {
	accesspcs.firePropertyChange(PROP_ACCESS_ITEM, this, item);
    }

    /**
     * Remember the memory use checking state and notify listeners.
     */
    protected final void mprof_state(DbxMprofState state) {
	// The parameter shadows the state field; gather_stacks alone decides whether memory use counts
	// as on.
	memuseOn = state.gather_stacks;
	memusepcs.firePropertyChange(PROP_MEMUSE_STATE, null, this);
    }

    public boolean isMemuseEnabled() {
        return memuseOn;
    }

    public boolean isAccessCheckingEnabled() {
        return accessOn;
    }

    /**
     * A leak report begins; mprof_leak_item messages follow until
     * mprof_leak_report_end.
     */
    protected final void mprof_leak_report_begin(DbxMprofHeader hdr) {
	memusepcs.firePropertyChange(PROP_LEAKS_STARTED, this, hdr);
    }

    protected final void mprof_leak_report_end() {
	memusepcs.firePropertyChange(PROP_LEAKS_FINISHED, null, this);
    }

    protected final void mprof_leak_report_stopped() {
	// Ignore this notification.
    }

    /**
     * Handle a new leak item.
     * @return true to continue receiving items
     */
    protected final boolean mprof_leak_item(DbxMprofItem item) {
	// Always returning true asks dbx to keep sending items until the report ends.
	memusepcs.firePropertyChange(PROP_LEAK_ITEM, this, item);
	return true;
    }

    /**
     * A memory use report begins; mprof_use_item messages follow until
     * mprof_use_report_end.
     */
    protected final void mprof_use_report_begin(DbxMprofHeader hdr) {
	memusepcs.firePropertyChange(PROP_MEMUSE_STARTED, this, hdr);
    }

    protected final void mprof_use_report_end() {
	memusepcs.firePropertyChange(PROP_MEMUSE_FINISHED, null, this);
    }

    protected final void mprof_use_report_stopped() {
	// Nothing to be done here.
    }

    /**
     * Handle a new memory use item.
     * @return true to continue receiving items
     */
    protected final boolean mprof_use_item(DbxMprofItem item) {
	memusepcs.firePropertyChange(PROP_MEMUSE_ITEM, this, item);
	return true;
    }

    /**
     * Fix of a file begins.
     */
    protected final void fix_start(String workdir, String compiler, String filename) {
	if (fix_trace) System.out.println("Dbx.fix_start(" + workdir +
	    ", " + compiler + ", " + filename + ")");

	// The FixExecutor is created on the first fix and reused after that; fix_status and fix_done
	// depend on fix_start having run first.
	if (fow == null) fow = new FixExecutor();
	fow.setFile(filename);

	statusDisplayer.setStatusText(MessageFormat.format(
		DbxDebugger.getText("FixBuildingFile"),
		new String[]{filename}));
    }

    protected final void fix_status(boolean success, String filename) {
	if (fix_trace) System.out.println("Dbx.fix_status(" + success + ", " + filename + ")");

	// Every per-file status is passed to the executor, whether the fix succeeded or not.
	fow.compile(filename);

	if (success) {
	    statusDisplayer.setStatusText(DbxDebugger.getText("FixSuccess"));
	} else {
	    statusDisplayer.setStatusText(DbxDebugger.getText("FixFailed"));
	}
    }

    protected final void fix_done(int attempted, int succeeded) {
	if (fix_trace) System.out.println("Dbx.fix_done(" + attempted + ", " + succeeded + ")");

	// The message arguments are succeeded first, then attempted.
	String msg = MessageFormat.format(
			DbxDebugger.getText("FixDone"),
			new String[]{
			    Integer.toString(succeeded),
			    Integer.toString(attempted)});

	fow.done(msg);
	statusDisplayer.setStatusText(msg);
    }

    protected final void fix_pending_build(String target, int numfiles, String[] file) {
	if (fix_trace) System.out.println("Dbx.fix_pending_build(" + target + ")");

	// Warn the user about the files pending a build.

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

	JTextArea textArea = new JTextArea();
	textArea.setWrapStyleWord(true);
	textArea.setLineWrap(true);
	textArea.setEditable(false);
	textArea.setRows(8);

	JScrollPane scrollPane = new JScrollPane();
	scrollPane.setViewportView(textArea);

	// The buffer is sized for about 100 characters per file plus 200 for the text around them;
	// each file goes on its own line, indented by three spaces.
	StringBuffer sb = new StringBuffer(numfiles * 100 + 200);

	sb.append(MessageFormat.format(
	    DbxDebugger.getText("FixPendingBuild"),
	    new String[] {target}));
	sb.append('\n');
	for (int i = 0; i < numfiles; i++) {
	    sb.append(' ');
	    sb.append(' ');
	    sb.append(' ');
	    sb.append(file[i]);
	    sb.append('\n');
	}
	sb.append('\n');
	sb.append(DbxDebugger.getText("FixPendingBuildWarn"));

	textArea.setText(sb.toString());

	DialogDisplayer.getDefault().notify(
	    new NotifyDescriptor.Message(scrollPane, NotifyDescriptor.WARNING_MESSAGE));
    }

    protected final void prop_decl(
			    int num_props, DbxPropDeclaration[] prop) {
    }

    protected final void prop_changed(String name, String new_val) {
	// Options are looked up by the property name without its "DBX_" prefix; unknown names are
	// ignored.
	if (name.startsWith("DBX_")) name = name.substring(4);

	DebuggingOption o = DebuggingOption.find(name);
	
	if (o != null) {
	    // A run pty equal to the IDE's own pty slave means i/o goes to the window, so RUN_IO is
	    // shown as window. Likewise, run_io "pty" while RUN_PTY is that slave is recorded as
	    // window.
	    if (o == DebuggingOption.RUN_PTY &&
                    new_val.equals(pioPty.getSlaveName()) ) {
                DebuggingOption.RUN_IO.setCurrValue("window");
            } else if (o == DebuggingOption.RUN_IO &&
                    new_val.equals("pty") && 
                    DebuggingOption.RUN_PTY.getCurrValue().equals(
                        pioPty.getSlaveName())) {
                new_val = "window";
            } 
            o.setCurrValue(new_val);
        }
    }

    protected final void dir_changed(String new_dir) {
	config.setRunDir(new_dir);
    }

    protected final void ksh_notify(int kshArgc, String[] kshArgv) {
    }

    protected final void env_changed(String name, String new_value) {
	// Skip this during initialization.
	if (dbxInitializing) return;
	// Our own CLASSPATH or JAVASRCPATH export is echoed back once; that one echo is skipped and
	// the flag drops.
	if (ignoreClassPath && name.equals("CLASSPATH")) {
		ignoreClassPath = false;
		return;
	}
	if (ignoreJavaSrcPath && name.equals("JAVASRCPATH")) {
		ignoreJavaSrcPath = false;
		return;
	}
	// Variables in this list are never recorded in the config, whatever dbx reports.
	if ("_".equals(name)) {
	    return;
	}
	if ("LD_LIBRARY_PATH".equals(name)) {
	    return;
	}
	if ("LD_PRELOAD".equals(name)) {
	    return;
	}
	if ("SPRO_EXPAND_ERRORS".equals(name)) {
	    return;
	}
	if ("PWD".equals(name)) {
	    return;
	}
	if ("PS1".equals(name)) {
	    return;
	}
	if ("SP_COLLECTOR_EXPNAME".equals(name)) {
	    return;
	}
	if ("SP_COLLECTOR_PARAMS".equals(name)) {
	    return;
	}
	// The config's NAME=value array is rebuilt: an unset removes the first entry starting with
	// name and "=", and a set replaces that entry or appends one. E.g. {A=1,B=2}: unset B gives
	// {A=1}, set C=3 gives {A=1,B=2,C=3}.
	String[] environment = config.getEnvVars();
	if (environment != null) {
	    if (new_value == null) {
		// The variable was unset, so remove it.
		int i;
		for (i = 0; i < environment.length; i++) {
		    if (environment[i].startsWith(name)) {
			if (environment[i].charAt(name.length()) == '=') break;
		    }
		}
		// Unsetting a variable that is not in the config leaves the config untouched.
		if (i == environment.length) {
		    return;
		}
		String[] new_environment = new String[environment.length - 1];
		int newi;
		for (newi = 0; newi < i; newi++) {
		    new_environment[newi] = environment[newi];
		}
		for (i++; i < environment.length; i++) {
		    new_environment[newi++] = environment[i];
		}
		environment = new_environment;
	    } else {
		int i;
		for (i = 0; i < environment.length; i++) {
		    if (environment[i].startsWith(name)) {
			if (environment[i].charAt(name.length()) == '=') {
			    environment[i] = name + '=' + new_value;
			    break;
			}
		    }
		}
		if (i == environment.length) {
		    String[] new_environment = new String[environment.length + 1];
		    for (i = 0; i < environment.length; i++) {
			new_environment[i] = environment[i];
		    }
		    new_environment[i] = name + '=' + new_value;
		    environment = new_environment;
		}
	    }
	} else {
	    // With no stored environment, an unset has nothing to remove and a set creates a one-entry
	    // array.
	    if (new_value == null) return;
	    environment = new String[1];
	    environment[0] = name + '=' + new_value;
	}
	// dbx reported this change itself, so it must not come back as a dirty environment.
	ignoreConfigChange = true;
	config.setEnvVars(environment);
	ignoreConfigChange = false;
    }

    protected final boolean load_symbols(int token) {
        // Modal question; true only when the load button was pressed, false for cancel or closing
        // the dialog.
        JButton loadokButton = new JButton();
        Actions.setMenuText(loadokButton, DbxDebugger.getText("LoadSymbolsOK"), true);
        JButton loadcancelButton = new JButton();
        Actions.setMenuText(loadcancelButton, DbxDebugger.getText("Cancel"), true);

	DialogDescriptor dlg = new DialogDescriptor(
		DbxDebugger.getText("LoadSymbolsQ"),
		DbxDebugger.getText("LoadSymbolsTitle"),
		true,
		new JButton[] {loadokButton, loadcancelButton},
		loadokButton, DialogDescriptor.BOTTOM_ALIGN, null, null);
	Dialog dialog = DialogDisplayer.getDefault().createDialog(dlg);
	dlg.setMessageType(DialogDescriptor.INFORMATION_MESSAGE);
	dialog.show();

	Object pressedButton = dlg.getValue();
	return pressedButton == loadokButton;
    }

    /*
     -- Remote processes are not supported.
     */

    protected final boolean rcmd(String machine, int pid, String arg) {
	return false; // not implemented here
    }

    protected final void rconnect(NetAddr addr, String tag) {
	// not implemented here
    }

    protected final void rgrab_attention() {
	// not implemented here
    }

    protected final void rlist(DbxRList l) {
	// not implemented here
    }

    protected final boolean rswitch(String machine, int pid) {
	// not implemented here
	return false;
    }

    protected final void rmove(boolean is_up) {
	// not implemented here
    }

    /**
     * Let the user choose among the given items, possibly several, and
     * report the selection to dbx.
     * @return always 0
     */
    protected final int popup2(int rt, String msg, int total_num_choices,
						String[] choice_flat,
						boolean can_be_cancelled,
						boolean take_multiple_choices) {
	// Modal selector. Cancelling or choosing nothing reports zero choices; otherwise every
	// selected index goes to popup2_selection.
	ItemSelectorDialog isd = new ItemSelectorDialog();
	isd.showWindow(msg, total_num_choices,
	    choice_flat, can_be_cancelled, take_multiple_choices);

        int selection = -1;
	if (isd.cancelled || isd.selected_item == -1) {
	    popup2_selection(0, null);
	} else {
            int numSelections = isd.selected_indices.length;
            int[] selections = new int[numSelections];
            popup2_selection(numSelections, isd.selected_indices);
	}
	return 0;
    }

    /**
     * Let the user choose one of the given items and report the
     * selection (-1 if none) to dbx.
     * @return always 0
     */
    protected final int popup(int rt, String msg, int num_choices,
						String[] choices,
						   boolean can_be_cancelled) {
	// Cancelling or choosing nothing reports -1; otherwise the chosen index goes to
	// popup_selection.
	ItemSelectorDialog isd = new ItemSelectorDialog();
	isd.showWindow(msg, num_choices,
	    choices, can_be_cancelled, false);

        int selection = -1;
	if (isd.cancelled || isd.selected_item == -1) {
	    ;
	} else {
            selection = isd.selected_item;
	}
	popup_selection(selection);
	return 0;
    }

    /*
     -- Handler Management Code
     */

    public IpeHandler[] getHandlers() {
	// The array can be longer than getNumHandlers; only that many leading entries are valid, and
	// it is null before the first handler.
	return handlers;
    }

    public int getNumHandlers() {
	return numHandlers;
    }

    protected final void bpt_set(int id, String filename, int line) {
	// Ids with no matching handler are ignored.
	IpeHandler h = getHandler(id);
	if (h != null) {
	    h.addAnnotation(filename, line);
	}
    }

    protected final void bpt_del(int id) {
	IpeHandler h = getHandler(id);
	if (h != null) {
	    h.removeAnnotations();
	}
    }

    /**
     * Linear search over the live entries only.
     */
    private IpeHandler getHandler(int hid) {
	if (handlers == null) {
	    return null;
	}
	for(int i=0;i<numHandlers;i++) {
	    if (handlers[i].getHid() == hid) {
		return handlers[i];
	    }
	}
	return null;
    }

    private void removeHandler(int hid) {
	if (handlers == null) {
	    return;
	}
	// Later entries are shifted down one slot and the count drops; the old last slot still holds a
	// reference but lies beyond numHandlers.
	for(int i=0;i<numHandlers;i++) {
	    if (handlers[i].getHid() == hid) {
		for(int j=i+1;j<numHandlers;j++) {
		    handlers[i] = handlers[j];
		    i++;
		}
		numHandlers--;
		return;
	    }
	}
    }

    /**
     * Remove the annotations of all handlers.
     */
    private void removeHandlerAnnotations() {
	for(int i=0;i<numHandlers;i++) {
	    handlers[i].removeAnnotations();
	}
    }

    public IpeBreakpointEvent locateBreakpoint(Line ln) {
	if (handlers == null) {
	    return null;
	}

	// The first handler whose line matches wins, even if later handlers match too.
	for(int i = 0; i < numHandlers; i++) {
	    if (handlers[i].matchesLine(ln)) {
		IpeBreakpointEvent ibe = handlers[i].getEvent();
		return (ibe != null) ? ibe : null;
	    }
	}

	return null;
    }

    protected final void handler_batch_begin( ) {
	// not implemented here
    }

    protected final void handler_batch_end( ) {
	// not implemented here
    }

    public final void insertBreakpoint(IpeBreakpointEvent ibe) {
	// Create an IDE breakpoint for the event without sending it back to dbx.

	ignoreBreakpoint = true;
	// ignoreBreakpoint is raised while the IDE breakpoint is created, so any stopIn, clearAt,
	// deleteHandler or createHandler called meanwhile returns at once. The Debugger is found
	// through Lookup with its class resolved once and cached.
	Debugger d = (Debugger)
		org.openide.util.Lookup.getDefault().lookup(debuggerClass == null ?
		    debuggerClass = classForName("org.openide.debugger.Debugger") : debuggerClass);
	CoreBreakpoint bp = ((BreakpointProducer)d).createBreakpoint(false);
	bp.setEvent(ibe);
	ignoreBreakpoint = false;
    }

    private void removeBreakpoint(IpeBreakpointEvent ibe) {
    }

    /**
     * Remember a breakpoint whose handler creation is pending in dbx.
     */
    private void stashBreakpoint(IpeBreakpointEvent ibe) {
	// The queue is created on first use; entries are appended in the order the commands are sent.
	synchronized (this) {
	    if (pendingBreakpoints == null) {
		pendingBreakpoints = new LinkedList();
	    }
	    pendingBreakpoints.addLast(ibe);
	}
    }

    /**
     * Returns the first pending breakpoint.  Unless intid is -1, only
     * if its routing token matches intid.
     */
    private IpeBreakpointEvent unstashBreakpoint(int intid) {
	IpeBreakpointEvent ibe = null;
	synchronized (this) {
	    if (pendingBreakpoints != null) {
		if (!pendingBreakpoints.isEmpty()) {
		    // With intid -1 the head is taken unconditionally; otherwise it is taken only when its
		    // routing token equals intid, else null is returned and the queue is unchanged. E.g.
		    // for [t5,t7], unstash(7) gives null and unstash(5) gives t5.
		    if (intid != -1) {
			ibe = (IpeBreakpointEvent)pendingBreakpoints.getFirst();
			if (ibe != null) {
			    int intid2 = ibe.getRoutingToken();
			    if (intid2 != intid) return null;
			}
		    }
		    ibe = (IpeBreakpointEvent)pendingBreakpoints.removeFirst();
		} else {
		    ibe = null;
		}
	    }
	    return ibe;
	}
    }

    /**
     * Delete the currently pending breakpoint (if any).
     */
    private void deletePendingBreakpoint(int intid) {
	IpeBreakpointEvent ibe = unstashBreakpoint(intid);
	if (ibe == null) return;

	// Debugger updates are suspended around the removal and resumed afterwards.
	debugger.ignoreUpdates(true);

	Breakpoint brpt = ibe.getBreakpoint();
        if (brpt != null) brpt.remove();
	
	debugger.ignoreUpdates(false);
    }

    protected final void handler_new(DbxHandler h) {
	// Remove the pending breakpoint; it is recreated from the handler below.
	IpeBreakpointEvent ibe = unstashBreakpoint(-1);
	// Pending events are matched to new handlers purely by order: the oldest stashed entry is
	// taken for this handler and its IDE breakpoint removed.
	if (ibe != null) {
	    debugger.ignoreUpdates(true);
	    Breakpoint brpt = ibe.getBreakpoint();
	    if (brpt != null) brpt.remove();
	    debugger.ignoreUpdates(false);
	}

	// When createIBE yields no event, the handler is not recorded at all.
	ibe = IpeHandler.createIBE(h);
	if (ibe == null) {
	    return;
	}

	IpeHandler ih = null;
	// An event already tied to an IpeHandler gets the new dbx handler in place rather than a
	// second wrapper.
	if (ibe.getHandler() == null) {
	   ih = new IpeHandler(debugger, h, ibe);
	} else {
	    ih = ibe.getHandler();
	    ih.setHandler(h);	// don't create duplicate
	}
	// The IDE breakpoint is created with ignoreBreakpoint raised, so it is not sent back to dbx.
	insertBreakpoint(ibe);
	ih.possiblyDisable();

	// Create a list if this is our first time.
	if (handlers == null) {
	    // Initial capacity of 20 slots; it doubles each time the array fills.
	    handlersSize = 20;
	    handlers = new IpeHandler[handlersSize];
	} else if (numHandlers == handlersSize) {
	    // Double the capacity.
	    int newSize = handlersSize * 2;
	    IpeHandler[] newHandlers = new IpeHandler[newSize];
	    for (int i= 0; i < handlersSize; i++) {
		newHandlers[i] = handlers[i];
	    }
	    handlers = newHandlers;
	    handlersSize = newSize;
	}

	handlers[numHandlers++] = ih;

        // The config receives the live count together with the array, which may have spare slots.
        config.handlerListUpdated(numHandlers, handlers);
    }

    protected final void handler_replace(DbxHandler dh) {
	IpeHandler h = getHandler(dh.id);
	if (h != null) {
	    h.setHandler(dh);
	}
    }

    /**
     * Delete the given handler and its breakpoint.
     */
    protected final void handler_delete(int id) {
	// The handler is taken out of the array before its annotations are removed, and the config
	// hears the shorter list unless the program is finishing.
	IpeHandler h = getHandler(id);
	if (h == null) return;
	removeHandler(id);
	h.removeAnnotations();
	if (! isFinishing)
	    config.handlerListUpdated(numHandlers, handlers);
	// The event's link to its handler is cleared before the IDE breakpoint is removed.
	if (h.getEvent() != null && 
            h.getEvent().getBreakpoint() != null) { 
            // Remove the breakpoint too.
            h.getEvent().setHandler(null);
            h.getEvent().getBreakpoint().remove();
        }
    }

    protected final void handler_defunct(int hid) {
	IpeHandler h = getHandler(hid);
	if (h != null) {
	    // The dbx handler is marked defunct and the IDE view refreshed; the handler stays in the
	    // array.
	    DbxHandler dh = h.getHandler();
	    dh.defunct = true;
	    h.refresh(true);
	}
    }

    protected final void handler_enable(int hid, boolean enable) {
	IpeHandler h = getHandler(hid);
	if (h != null) {
	    h.setEnabled(enable);
	}
    }

    protected final void handler_count( int hid, int count_value, int limit_value ) {
	IpeHandler h = getHandler( hid );
	if( h != null ) {
	    h.getEvent().setCount( count_value );
	    h.getEvent().setCountLimit( limit_value );
	}
    }

    protected final void handler_list( int num_handlers, DbxHandler[] dbx_handler_list ) {
	// not implemented here
    }

    /*
     -- Commands sent to dbx.
     */

    /**
     * Load the program, process or core into dbx.
     */
    public void debug(String prog_flat, long pid, String core) {
	// Nothing is sent when program, pid and core are all absent. A core wins over a pid and is
	// remembered for askToAttachCorefile. E.g. (null, 1234, null) sends "debug - 1234", and
	// ("a.out", -1, null) sends "debug a.out " with a trailing space.
	if (prog_flat != null || pid != -1 || core != null) {
	    String pid_or_core = "";
	    if (core != null) {
		pid_or_core = core;
		previousCorefile = core;
	    } else if (pid != -1) {
		pid_or_core = Long.toString(pid);
	    }
	    String cmd = "debug " + (prog_flat != null ? prog_flat : "-") + " " + pid_or_core;
	    sendCommand(0, 0, cmd);
	}
    }


    public void stopOnReturn(String funcname) {
	// Sent with the breakpoint routing token, so a failure removes the pending breakpoint.
	String cmd = "stop returns " + funcname;
	sendCommand(RoutingToken.BREAKPOINTS.getAsInt(), 0, cmd);
    }

    /**
     * Have the loaded program stop in the given function.
     */
    public void stopIn(String funcname) {
	if (ignoreBreakpoint) return;

	if (funcname == null) return;
	boolean stopRamp = state.isRunning();
	// A running program is interrupted quietly, the command is sent, and go() continues it.
	// Running is set false first because runProgram only sends while not running, and set true
	// again afterwards.
	if (stopRamp) {
	    interruptQuietly();
	}

	sendCommand(RoutingToken.BREAKPOINTS.getAsInt(), 0,
	    "stop in " + funcname);

	if (stopRamp) {
	    // -- Restart the program quietly, to restore its state.
	    state.setRunning(false); // because no updateState will occur
	    go();
	    state.setRunning(true);
	}
    }

    /**
     * Clear the breakpoints at the given lines of the file.
     */
    public void clearAt(String a_file, int start_line, int end_line) {
	if (ignoreBreakpoint) return;

	boolean stopRamp = state.isRunning();
	if (stopRamp) {
	    interruptQuietly();
	}
	// -- Clear the breaks at all of the given lines.
	for (int line = start_line; line <= end_line; line++) {
	    sendCommand(RoutingToken.BREAKPOINTS.getAsInt(), 0,
		"clear \"" + a_file + "\":" + line);
	}

	if (stopRamp) {
	    // -- Restart the program quietly, to restore its state.
	    state.setRunning(false); // because no updateState will occur
	    go();
	    state.setRunning(true);
	}
    }

    /**
     * Delete the given handler
     */
    public void deleteHandler(int hid) {
	if (ignoreBreakpoint) return;

	// Same interrupt, send and continue sequence as stopIn, but with routing token 0.
	boolean stopRamp = state.isRunning();
	if (stopRamp) {
	    interruptQuietly();
	}
	sendCommand(0, 0,
		"delete " + hid);
	if (stopRamp) {
	    // -- Restart the program quietly, to restore its state.
	    state.setRunning(false); // because no updateState will occur
	    go();
	    state.setRunning(true);
	}
    }

    public void createHandlerHelp(int rt, String cmd) {
	// Send the handler creation command, interrupting the program if needed.

 	boolean stopRamp = state.isRunning();
	if (stopRamp) interruptQuietly();
	sendCommand(rt, 0, cmd);
	if (stopRamp) {
	    // -- Restart the program quietly, to restore its state.
	    state.setRunning(false); // because no updateState will occur
	    go();
	    state.setRunning(true);
	}
    }

    /**
     * Create a handler according to the specified event.
     */
    public void createHandler(IpeBreakpointEvent ibe, int cookie) {
	ibe.getHandler();
	// Breakpoints being created on dbx's behalf are not sent back. Others are stashed before
	// IpeHandler.createHandler sends the command, so handler_new or error can match them in FIFO
	// order.
	if (ignoreBreakpoint) return;

	// Stash the breakpoint for possible later retraction.
	stashBreakpoint(ibe);
	IpeHandler.createHandler(this, ibe, cookie);
    }

    public void stepInto( ) {
	runProgram( "step" );
    }
    public void stepOver( ) {
	runProgram( "next" );
    }
    public void stepOut( ) {
	// step up is only sent when a process exists.
	if (state.isProcess()) runProgram( "step up" );
    }
    public void stepTo( ) {
	runProgram( "step to" );
    }
    public void go( ) {
	runProgram( "cont" );
    }
    public void goTo( String file, int line ) {
	// A temporary hidden breakpoint at file:line followed by a continue makes the program run to
	// that line.
	sendCommand(RoutingToken.BREAKPOINTS.getAsInt(), 0,
	    "stop at \"" + file + "\":" + line + " -temp -hidden"	);
	runProgram( "cont" );
    }
    public void restart( ) {
	// A live process is killed before run is sent.
	if (state.isProcess()) terminate();
	runProgram( "run" );
    }

    /**
     * Kill the current process, if any.
     */
    public void terminate() {
	// A running process is interrupted quietly before kill is sent.
	if (state.isProcess()) {
	    if (state.isRunning()) interruptQuietly();
	    sendCommand(0, 0, "kill");
	}
	if (state.isCore() && warnOnlyOnce5) {
	    Log.prf(1, "Do I need to workaround for bug 4187295?");
	    warnOnlyOnce5 = false;
	}
    }

    public void detach() {
	// detach is only sent when a process exists, interrupting it first if it runs.
	if (state.isProcess()) {
	    if (state.isRunning()) interruptQuietly();
	    sendCommand(0, 0,
			"detach");
	    }
    }

    public void quit() {
	// The program is interrupted first so dbx can take the quit command.
	if (state.isRunning())
	    interruptQuietly();
	sendCommand(0, 0, 
		"quit");
    }

    public void reload() {
	// Only with a loaded program: a running process is killed, a core is dropped through proc_gone
	// as if it had gone away, and dbx reloads the program with "debug -r $prog".
	if (state.isLoaded()) {
	    if (state.isRunning())
		terminate();
	    if (state.isCore())
		proc_gone(null, 0);
	    sendCommand(0, 0, 
			"debug -r $prog");
	}
    }

    /**
     * Send the dirty parts of the configuration to dbx.
     */
    public void applyEnvironment( ) {
	// Dirty bits map to commands in this order: cd, runargs, exports, classpath, pathmap,
	// intercepts, breakpoints, signals. notDirty then clears every bit, including ones whose block
	// sends nothing.
	if ((dirty & DIRTY_DIR) != 0) {
	    if (config.getRunDir() != null) {
		sendCommand(0, 0,
		    "cd " + config.getRunDir());
	    }
	}

	if ((dirty & DIRTY_ARGS) != 0) {
	    if (config.getUnparsedArgs() != null) {
		sendCommand(0, 0,
		    "runargs " + config.getUnparsedArgs());
	    }
	}

	if ((dirty & DIRTY_ENVVARS) != 0) {
	    String[] envvars = config.getEnvVars();
	    if (envvars != null) {
		for (int i = 0; i < envvars.length; i++) {
		    sendCommand(0, 0,
					"export " + envvars[i].toString());
		}
	    }
	}

	// The classpath is only exported in Java mode, meaning a Java mode other than 0. The ignore
	// flags swallow the env_changed echoes so they are not copied into the config, and JAVASRCPATH
	// is exported with the same value.
	if ((dirty & DIRTY_CLASSPATH) != 0 && session.getJavaMode() != 0) {
	    if (session.getJavaMode() != 0) {
            StringBuffer s = new StringBuffer(1000);
	    ignoreClassPath = true;	//don't save it back to the config 
	    ignoreJavaSrcPath = true;
	    s.append("export ");
	    s.append("CLASSPATH");
	    s.append('=');
	    s.append('"');
		s.append(NbClassPath.createRepositoryPath(org.openide.filesystems.FileSystemCapability.DEBUG).getClassPath());
	    s.append('"');
            
	    sendCommand(0, 0, s.toString());

		sendCommand(0, 0, "export JAVASRCPATH=\"$CLASSPATH\"");
	    }
	} 

	if ((dirty & DIRTY_PRELOAD) != 0) {
	    // Preloading is not handled.
	}

	// Reconciles the pathmap last reported by dbx with the config's pathmap, sending only the
	// differences.
	if ((dirty & DIRTY_PATHMAP) != 0) {
	    applyPathmap(pathmap, config.getPathmap());
	}

	// With no old list, every name in the config is sent, as intercept or as intercept -x.
	if ((dirty & DIRTY_EXCEPTIONS) != 0) {
	    applyInterceptList(null, config.getInterceptList(),false);
	    applyInterceptList(null, config.getInterceptExceptList(),true);
	}

	if ((dirty & DIRTY_BREAKPOINTS) != 0) {
	    // Saved breakpoint commands are replayed once with the breakpoint routing token and then
	    // cleared from the config.
	    if (DebuggingOption.SAVE_BREAKPOINTS.isEnabled()) {
		ArrayList brkpts = config.getPendingBreakpoints();
		if( brkpts != null ){
			int n = brkpts.size();
			for( int i=0; i<n; ++i ) {
				String cmd = brkpts.get( i ).toString( );
				int rt = RoutingToken.BREAKPOINTS.getAsInt();
				sendCommand(rt, 0, cmd);
			}
			config.clearPendingBreakpoints();
		}
	    }

	    // Absorb all of the existing breakpoints into the config.

	    debugger.absorbBreakpointsIntoConfig();
	}

	// Each override sends catch or ignore with its signal number.
	if ( (dirty & DIRTY_SIGNALS) != 0) {
	    // Send the signal overrides of the config.

		ArrayList overrides = config.getSignalOverrides();
		int n = 0;
		if( overrides != null ) n = overrides.size();
		for( int i = 0; i < n; i++ ){
			DbxSignalInfo dsi = (DbxSignalInfo) overrides.get(i);
			if ( dsi.caught ) {
				sendCommand(0, 0, "catch "+dsi.signo);
			} else {
				sendCommand(0, 0, "ignore "+dsi.signo);
			}
		}
	}

	notDirty();
    }

    /**
     * Reconcile the old and new pathmaps by sending the appropriate
     * commands.
     * @param oldMap the old pathmap (may be null)
     * @param pathmap the new pathmap (may be null)
     */
    private void applyPathmap(DbxPathMap oldMap[],
					DbxPathMap pathmap[]) {
	// Old entries without an identical new entry (same from and to) are deleted by their from
	// path; new entries without an identical old one are added, with or without a to path. E.g.
	// old {/a to /x}, new {/a to /y} send "pathmap -d /a", then "pathmap /a /y".
	if (oldMap != null) {
	    for (int i = 0; i < oldMap.length; i++) {
		int j;
		if (pathmap != null) {
		    for (j = 0; j < pathmap.length; j++) {
			if (!pathmap[j].from.equals(oldMap[i].from)) continue;
			if (IpeUtils.sameString(pathmap[j].to, oldMap[i].to)) {
			    break;
			}
		    }
		    if (j < pathmap.length) continue;
		}
		// Entry not in the new map: remove it.
		sendCommand(0, 0,
			"pathmap -d " + oldMap[i].from);
	    }
	}
	if (pathmap != null) {
	    for (int i = 0; i < pathmap.length; i++) {
		int j;
		if (oldMap != null) {
		    for (j = 0; j < oldMap.length; j++) {
			if (!pathmap[i].from.equals(oldMap[j].from)) continue;
			if (IpeUtils.sameString(pathmap[i].to, oldMap[j].to)) {
			    break;
			}
		    }
		    if (j < oldMap.length) continue;
		}
		// Create the entry in the backend
		if (pathmap[i].to != null) {
		    sendCommand(0, 0,
				"pathmap " + pathmap[i].from + " " + pathmap[i].to);
		} else {
		    sendCommand(0, 0,
				"pathmap " + pathmap[i].from);
		}
	    }
	}
	// The pathmap bit is cleared here too, so callers from propertyChange leave no pending pathmap
	// work.
	dirty &= ~DIRTY_PATHMAP;
    }

    /**
     * Reconcile the old and new intercept lists (the exception lists
     * if except is true) by sending the appropriate commands.  Either
     * list may be null.
     */
    private void applyInterceptList(String oldNames[], String newNames[],boolean applyToUnintercept)
 {
	// Reconciles by exact name: names only in the old list are unintercepted, names only in the
	// new list are intercepted, with -x when applyToUnintercept is set. E.g. old {A,B}, new {B,C}
	// send "unintercept A" and "intercept C".
	if (oldNames != null) {
	    for (int i = 0; i < oldNames.length; i++) {
		int j;
		if (newNames != null) {
		    for (j = 0; j < newNames.length; j++) {
			if (!newNames[j].equals(oldNames[i])) {
			    continue;
			}
			break;
		    }
		    if (j < newNames.length) continue;
		}
		// Entry not in the new list: remove it.
		if (applyToUnintercept)
		    sendCommand(0, 0,
			"unintercept -x " + oldNames[i]);
		else
		    sendCommand(0, 0,
		        "unintercept " + oldNames[i]);
	    }
	}
	if (newNames != null) {
	    for (int i = 0; i < newNames.length; i++) {
		if (oldNames != null) {
		    int j;
		    for (j = 0; j < oldNames.length; j++) {
			if (!newNames[i].equals(oldNames[j])) continue;
			break;
		    }
		    if (j < oldNames.length) continue;
		}
		// New entry not in the old list: add it
		if (applyToUnintercept) 
		    sendCommand(0, 0,
		                "intercept -x " + newNames[i]);
		else
		    sendCommand(0, 0,
			        "intercept " + newNames[i]);
	    }
	}
    } 

	/**
	 * Re-apply the configuration options that differ from their defaults.
	 */
	void applyConfigurationOptions( ) {
		// Each option that differs from its default is set again to its own value through the
		// config's setter.
		if( ! config.isDefaultAllowBreakDuringStep( ) ) 
			config.setAllowBreakDuringStep( config.getAllowBreakDuringStep( ) );

		if( ! config.isDefaultQuickMode( ) )
			config.setQuickMode(
				config.getQuickMode( ) );

		if( ! config.isDefaultExclusiveAttach( ) )
			config.setExclusiveAttach(
				config.getExclusiveAttach( ) );

		if( ! config.isDefaultTradeOffSpeedForResources( ) )
			config.setTradeOffSpeedForResources(
				config.getTradeOffSpeedForResources( ) );

		if( ! config.isDefaultShowFirstSourceFunc( ) )
			config.setShowFirstSourceFunc(
				config.getShowFirstSourceFunc( ) );

		if( ! config.isDefaultExecuteDestructors( ) )
			config.setExecuteDestructors(
				config.getExecuteDestructors( ) );

		if( ! config.isDefaultCheckFortranSubscripts( ) )
			config.setCheckFortranSubscripts(
				config.getCheckFortranSubscripts( ) );

		if( ! config.isDefaultInheritBreakpoints( ) )
			config.setInheritBreakpoints(
				config.getInheritBreakpoints( ) );

		if( ! config.isDefaultStepGranularity( ) )
			config.setStepGranularity(
				config.getStepGranularity( ) );

		if( ! config.isDefaultLanguage( ) )
			config.setLanguage(
				config.getLanguage( ) );

		if( ! config.isDefaultForkfollow( ) )
			config.setForkfollow(
				config.getForkfollow( ) );
	}

    /**
     * Send a command that makes the program run.
     * @param cmd e.g. run, cont, step or next.
     */
    private void runProgram( String cmd ) {
	// lastRunCmd is recorded even when the command is not sent because the program is already
	// running.
	lastRunCmd = cmd;
	statusDisplayer.setStatusText(DbxDebugger.getText("Running"));

	// Delete traversal marks.
	deleteMarkLocations();

	// Nothing is sent while the program runs.
	if (!state.isRunning()) {
	    // Deliver a pending signal with the next continue or step.

	    if (deliverSignal != -1 && (
		cmd.equals("cont") ||
		cmd.startsWith("step") ||
		cmd.equals("next"))) {
		// E.g. deliverSignal 15 with "next" sends "next -sig 15". run never carries the signal and
		// leaves it pending.
		cmd += " -sig " + deliverSignal;
		deliverSignal = -1;
	    }
	    sendCommand(0, 0, cmd);
	}
    }

    /**
     * Interrupt the running program.
     */
    public void interrupt( ) {
	// Only for a running process; a failure is annotated and reported through ErrorManager.
	if (state.isRunning() && state.isProcess()) {
	    try {
		proc.killgrp(2); // SIGINT
	    } catch (IOException e) {
		ErrorManager.getDefault().annotate(e, "Sending kill signal to process group failed");
		ErrorManager.getDefault().notify(e);
	    }
	}
    }

    /**
     * Interrupt the running program quietly.
     */
    public void interruptQuietly( ) {
	// Same conditions and error reporting as interrupt, but sent through sigqueue with these fixed
	// arguments.
	if (state.isRunning() && state.isProcess()) {
	    try {
		proc.sigqueue(3, 2);
	    } catch (IOException e) {
		ErrorManager.getDefault().annotate(e, "Sending kill signal to process group failed");
		ErrorManager.getDefault().notify(e);
	    }
	}
    }

    /*
     -- Moving around in the current process' stack.
     */

    public void gotoFrame(int guiIndex) {
	if (!state.isRunning() && state.isProcess()) {
	    if (stackMap == null) {
		ErrorManager.getDefault().log("gotoFrame() -- null stackMap");
		return;
	    }
	    // guiIndex counts GUI frames. Synthetic frames (0) and hidden ranges (-1) have no dbx
	    // frame, so nothing is sent for them. E.g. stackMap {1,0,2}: index 2 sends "frame 2",
	    // index 1 sends nothing.
	    if (guiIndex < 0 || guiIndex >= stackMap.length) {
		ErrorManager.getDefault().log("gotoFrame(" + guiIndex + ") out of range: [" +  0 + "-" + stackMap.length + "]");
		return;
	    }
	    int frameno = stackMap[guiIndex];
	    if (frameno <= 0) return;
	    String cmd;
	    cmd = "frame " + frameno;
	    sendCommand(0, 0, cmd);
	}
    }

    public void upStack() {
	if (!state.isRunning() && state.isProcess()) {
	    sendCommand(0, 0, "up");
	}
    }

    public void downStack() {
	if (!state.isRunning() && state.isProcess()) {
	    sendCommand(0, 0, "down");
	}
    }

    public void pop() {
	if (!state.isRunning() && state.isProcess()) {
	    sendCommand(0, 0, "pop");
	}
    }

    /*
     Pop the stack to current frame.
     */
    public void pop2cur( ) {
	if ( ! state.isRunning( ) && state.isProcess( ) ) {
		// dbx substitutes the current frame number for $(builtin frame).
		sendCommand( 0, 0, 
			     "pop -f $(builtin frame)" );
	}
    }

    /*
     Pop the stack to frame.
     */
    public void pop2frame( int frame ) {
	if ( ! state.isRunning( ) && state.isProcess( ) ) {
		sendCommand( 0, 0, 
			     "pop -f " + frame );
	}
    }

    public void popFromCall() {
	if (!state.isRunning() && state.isProcess()) {
	    sendCommand(0, 0, "pop -c");
	}
    }

    /**
     * Listener thread: runs the notifier loop.
     */
    public void run() {
	// Loops until done is set or the thread is interrupted. A normal end of the notifier loop
	// stops the thread; an unexpected fall-out is logged and the loop resumes. The static field is
	// cleared on exit so start can create a new thread.
	Notifier notifier = this.notifier();

	while (!this.done && !Thread.interrupted()) {
	    notifier.loop();
	    if (done) break;

	    if (!notifier.fell_out()) {
		ErrorManager.getDefault()
			.log("DbxDebugger.run(): no more events from notifier");
		break;
	    } else {
		ErrorManager.getDefault()
			.log("DbxDebugger.run(): unexpected fallout");
		// keep going
	    }
	}
	listenerThread = null;
    }

    public void selectThread(int tid) {
	sendCommand(0, 0,
			"thread t@" + tid);
    }

    public void suspendThread(int tid) {
	sendCommand(0, 0,
			"thread -suspend t@" + tid);
    }

    public void resumeThread(int tid) {
	sendCommand(0, 0,
			"thread -resume t@" + tid);
    }

    public void selectStackFrame(int frameIdx) {
	// frameIdx is sent unchanged, unlike gotoFrame, which maps a GUI index through stackMap.
	sendCommand(0, 0,
			"frame " + frameIdx);
    }


    public void sendStackUpdates(boolean notify) {
	// Routing token 0, flags 2 and a limit of 40 frames are passed to stack_notify; turning
	// notifications on while running also shows a status message.
	int routingToken = 0;
	int flags = 2;
	int max_frames = 40;
	stack_notify(routingToken, notify, max_frames, flags);
	if (notify && state.isRunning()) {
	    statusDisplayer.setStatusText(DbxDebugger.getText("NoStackWhileRunning"));
	}
    }

    public void sendAccessUpdates(boolean notify) {
	rtc_notify(0, notify);
	if (notify && state.isRunning()) {
	    statusDisplayer.setStatusText(DbxDebugger.getText("NoRTCWhileRunning"));
	}
    }

    public void sendMemuseUpdates(boolean notify) {
	mprof_notify(0, notify);
	if (notify && state.isRunning()) {
	    statusDisplayer.setStatusText(DbxDebugger.getText("NoRTCWhileRunning"));
	}
    }

    public final void sendThreadUpdates(boolean notify) {
	int routingToken = 0;
	int flags = 0;
	threads_notify(routingToken, notify, flags);
	if (notify && state.isRunning()) {
	    statusDisplayer.setStatusText(DbxDebugger.getText("NoThreadsWhileRunning"));
	}
    }

    public final void sendDisplayUpdates(boolean notify) {
	display_notify(0, notify);
	if (notify && state.isRunning()) {
	    statusDisplayer.setStatusText(DbxDebugger.getText("NoDisplayWhileRunning"));
	}
    }

    public final void sendCollectorUpdates(boolean notify) {
	perf_notify(0, notify);
	if (notify && state.isRunning()) {
	    statusDisplayer.setStatusText(DbxDebugger.getText("NoCollectorWhileRunning"));
	}
    }

    public final void sendLocalVarUpdates(boolean notify) {
	locals_notify(0, notify);
	if (notify && state.isRunning()) {
	    statusDisplayer.setStatusText(DbxDebugger.getText("NoLocalsWhileRunning"));
	}
    }

    public ImageLabel getStateDesc( ) {
	// Cache the result of the state computation.

	if (summary != null && lastStateHash == state.getHashCode()) return summary;

		String desc;
		ImageIcon icon;
	if (state.isRunning()) {
	    desc = DbxDebugger.getText("Dbx_State_Running");
		icon = getRunningIcon();
	} else if (state.isCore()) {
	    // This should be tested before isProcess.

	    desc = DbxDebugger.getText("Dbx_State_Core");
		icon = getCoreIcon();
	} else if (state.isProcess()) {
	    desc = DbxDebugger.getText("Dbx_State_Stopped");
		icon = getStoppedIcon();
	} else if (state.isTerminated()) {
	    desc = DbxDebugger.getText("Dbx_State_Done");
		icon = getTerminatedIcon();
	} else if (state.isLoaded()) {
	    desc = DbxDebugger.getText("Dbx_State_Loaded");
	    	icon = getLoadedIcon();
	} else {
	    desc = DbxDebugger.getText("Dbx_State_Empty");
	    	icon = getEmptyIcon();
	}

	// The new label and the hash are cached together for the next call.
	summary = new ImageLabel(desc, icon);
	lastStateHash = state.getHashCode();
	return summary;
    }

    /*
     -- Lazy instantiation of icons used to describe this component.
     */

    private final ImageIcon getRunningIcon( ) {
	// The Dbx class is resolved once through classForName and the icon loaded from the classpath;
	// later calls return the cached icon. The other icon getters below work the same way.
	if( runningIcon == null ) {
		runningIcon = new ImageIcon(
			(dbxClass == null ?
			(dbxClass = classForName("com.sun.tools.debugger.dbxgui.debugger.Dbx")) :
			dbxClass)
		.getResource( "/com/sun/tools/debugger/dbxgui/icons/running.gif" ) );
	}
	return runningIcon;
    }

    private final ImageIcon getCoreIcon( ) {
	if( coreIcon == null ) {
		coreIcon = new ImageIcon(
			(dbxClass == null ?
			(dbxClass = classForName("com.sun.tools.debugger.dbxgui.debugger.Dbx")) :
			dbxClass)
			.getResource( "/com/sun/tools/debugger/dbxgui/icons/core.gif" ) );
	}
	    return coreIcon;
    }

    private final ImageIcon getStoppedIcon( ) {
	if( stoppedIcon == null ) {
		stoppedIcon = new ImageIcon(
			(dbxClass == null ?
			(dbxClass = classForName("com.sun.tools.debugger.dbxgui.debugger.Dbx")) :
			dbxClass)
			.getResource( "/com/sun/tools/debugger/dbxgui/icons/stopped.gif" ) );
	}
	   return stoppedIcon;
    }

    private final ImageIcon getTerminatedIcon( ) {
	if( terminatedIcon == null ) {
		terminatedIcon = new ImageIcon(
			(dbxClass == null ?
			(dbxClass = classForName("com.sun.tools.debugger.dbxgui.debugger.Dbx")) :
			dbxClass)
		.getResource( "/com/sun/tools/debugger/dbxgui/icons/terminated.gif" ) );
	}
	    return terminatedIcon;
    }

    private final ImageIcon getLoadedIcon( ) {
	if( loadedIcon == null ) {
		loadedIcon = new ImageIcon(
			(dbxClass == null ?
			(dbxClass = classForName("com.sun.tools.debugger.dbxgui.debugger.Dbx")) :
			dbxClass)
		.getResource( "/com/sun/tools/debugger/dbxgui/icons/loaded.gif" ) );
	}
	    return loadedIcon;
    }

    private final ImageIcon getEmptyIcon( ) {
	if( emptyIcon == null ) {
		emptyIcon = new ImageIcon(
			(dbxClass == null ?
			(dbxClass = classForName("com.sun.tools.debugger.dbxgui.debugger.Dbx")) :
			dbxClass)
		.getResource( "/com/sun/tools/debugger/dbxgui/icons/empty.gif" ) );
	}
	   return emptyIcon;
    }


    /**
     * Evaluate the given expression string.
     */
    public void evaluate(RoutingToken routingToken, String expr) {
	// The routing token decides which subsystem receives the evaluation result.
	expr_heval(routingToken.getAsInt(), expr);
    }

    /**
     * Perform an assignment.
     */
    public void assign(String lhs, String rhs) {
	// The WATCH routing token routes the assignment result back to the watch subsystem.
	int routingToken = RoutingToken.WATCH.getAsInt();
	expr_set(routingToken, lhs, rhs);
    }

    /**
     * Ask dbx for the type of an expression.
     */
    public void typeof(String msg) {
	expr_type(0, msg);
    }

    public void addWatch(String expr, RoutingToken routingToken) {
	// The display created here comes back through display_item_new and display_update.
	sendCommand(routingToken.getAsInt(), 0,
				"display -r " + expr);
    }

    public void removeWatch(int id) {
	int routingToken = 0;
	// Sent with the WATCH routing token.
	sendCommand(RoutingToken.WATCH.getAsInt(), 0,
			"undisplay " + id);
    }

    public DbxDebuggerState getState() {
	return state;
    }

    /**
     * Enabling/disabling collection capability
     */
    public final void setCollectorEnabled(boolean enabled, boolean allruns) {
	if (enabled) {
		if (allruns) {
			sendCommand(0, 0,
						"collector enable");
		} else {
			sendCommand(0, 0, 
						"collector enable");
		}
	} else {
		sendCommand(0, 0, 
					"collector disable");
	}
    }

    /**
     * Pausing/resuming collection
     */
    public final void setPauseCollector( boolean enable ) {
	if ( enable ) {
		sendCommand( 0, 0,
					 "collector pause" );
	} else {
		sendCommand( 0, 0,
					 "collector resume" );
	}
    }

    /**
     * Set the experiment group file.
     */
    public final void setCollectorGroupFile(String gg) {
	// A null or empty group name is ignored.
	if ( ( gg == null ) || ( gg.equals("") ) ) return;
	sendCommand(0, 0, 
			"collector store group " + gg);
    }

    /**
     * Set the experiment directory and file name.
     */
    public final void setCollectorStoreLocation( String dir, String filename ) {
	// Directory and file name are each sent only when non-null.
	if ( dir != null ) {
		sendCommand(0, 0,
						"collector store directory " + dir);
	}
	if ( filename != null ) {
		sendCommand(0, 0,
						"collector store filename " + filename);
	}
	
    }

    /**
     * Set experiment size limit
     */
    public final void setCollectorExpSizeLimit( String expLimit ) {
	sendCommand(0, 0,
					"collector limit " + expLimit);
    }

    /**
     * Enabling dbxsample
     */
    public final void setdbxsampleToggle( boolean enable ) {
	sendCommand(0, 0, 
			"collector dbxsample " + (enable ? "on" : "off") );
    }

    /**
     * Turn profiling on/off
     */
    public final void setCollectorProfiling(boolean enable) {
    	sendCommand(0, 0, 
		    "collector profile " + (enable ? "on" : "off") );
    }

    /**
     * Set profiling timer period
     */ 
    public final void setProfileTimerPeriod( int period ) {
	sendCommand(0, 0,
					"collector profile timer " + period);
    }

    /**
     * Set profiling timer period
     */ 
    public final void setProfileTimerPeriod( String period ) {
	sendCommand(0, 0,
					"collector profile timer " + period);
    }

    /**
     * Turn sync tracing on/off
     */
    public final void setSyncTrace( boolean enable ) {
	sendCommand(0, 0, 
		    "collector synctrace " + (enable ? "on" : "off"));
    }

    /**
     * Calibrate sync threshold
     */
    public final void calibrateSyncTrace() {
	sendCommand(0, 0,
					"collector synctrace threshold calibrate");
    }

    /**
     * Set the sync threshold
     */
    public final void setSynctraceThreshold(int value) {
	sendCommand(0, 0,
		    "collector synctrace threshold " + value);
    }

    /**
     * Set the sync threshold
     */
    public final void setSynctraceThreshold(String value) {
	sendCommand(0, 0,
		    "collector synctrace threshold " + value);
    }

    /**
     * Turns hardware profiling on/off
     */
    public final void setHardwareProfiling(boolean enabled) {
	sendCommand(0, 0,
		    "collector hwprofile " + (enabled ? "on" : "off"));
    }

    /**
     * Set hardware profiling counters
     */
    public final void setHardwareCounter(String counter) {
	sendCommand(0, 0,
		    "collector hwprofile counter " + counter);
    }

    /**
     * Turns heap tracing on/off
     */
    public final void toggleHeapTrace(boolean enabled) {
	sendCommand(0, 0,
		    "collector heaptrace " + (enabled ? "on" : "off"));
    }

    public final void showHWCList(String value) {
	sendCommand(0, 0,
		    "collector hwprofile " + value);
    }

    public final String getHWCList() {
    	GStr result = null;
    	// ksh_scmd fills result with dbx's answer; it is only asked when a program is loaded and
    	// stopped, otherwise null is returned.
    	if (state.isLoaded() && !(state.isRunning()) ) {
    		    result = new GStr();
		    ksh_scmd(0,0,
		             result, "collector hwprofile list ");	
    	}

	return (result != null) ? result.value() : null;
    }

    public final boolean isCollAvailable() {
	return collAvailable;
    }

    public final boolean isCollExptOpen() {

	 GStr result = null;
	 if (state.isLoaded() && !(state.isRunning()) ) {
		 result = new GStr();
		 ksh_scmd(0,0, result, 
			   "collector status ");
	 }
	 // The experiment counts as open unless dbx answers exactly "No opened experiment" plus a
	 // newline; false when dbx could not be asked.
	 return (result != null) ? !result.value().equals("No opened experiment\n") : false;
    }

    /**
     * Turns MPI tracing on/off
     */
    public final void toggleMpiTrace(boolean enabled) {
	sendCommand(0, 0,
		    "collector mpitrace " + (enabled ? "on" : "off"));
    }

    /**
     * Turns descendant processes profiling on/off
     */
    public final void toggleFollowDescProcesses(boolean enabled) {
	sendCommand(0, 0,
		    "collector follow " + (enabled ? "on" : "off"));
    }

    /**
     * Toggles recording address space info
     */
    public final void collectAddressSpace(boolean enabled) {
	sendCommand(0, 0,
				"collector address_space " + (enabled? "on" : "off"));
    }

    /**
     * Set manual or periodic sampling
     */
    public final void setManualSampling(boolean enabled) {
	sendCommand(0, 0,
		    "collector sample " + (enabled ? "manual" : "periodic"));
    }

    /**
     * Set archive experiment
     */
    public final void setArchiveExp(String args) {
	sendCommand(0, 0,
        	"collector archive " + args);
    }

    /**
     * Record a sample
     */
    public final void recordManualSample(String message) {
	sendCommand(0, 0,
		   "collector sample record " + message);
    }

    /**
     * Set the sampling period
     */
    public final void setSamplePeriod(int seconds) {
	sendCommand(0, 0,
		    "collector sample period " + seconds);
    }

    /**
     * Set the sampling period
     */
    public final void setSamplePeriod(String seconds) {
	sendCommand(0, 0,
		    "collector sample period " + seconds);
    }

    /*
     -- Property change support for stack, locals and threads.
     */
    public void addStackListener( PropertyChangeListener l ) {
	if( l == null ) {
	    // A null listener is reported on stderr but still added and counted.
	    System.err.println("Dbx.addStackListener: Adding null listener");
	}
	stackpcs.addPropertyChangeListener( l );
	stackListenerCount++;
	// Only the first registration turns stack notifications on.
	if( stackListenerCount == 1 ) {
	    sendStackUpdates( true );
	}
    }

    public void removeStackListener( PropertyChangeListener l ) {
	stackpcs.removePropertyChangeListener( l );
	stackListenerCount--;
	if( stackListenerCount == 0 ) {
	    sendStackUpdates( false );
	}
    }

    public boolean hasStackListeners() {
	return stackListenerCount != 0;
    }

    /**
     * Fire updates to the stack of frames.
     */
    private void stackUpdated( ) {
	// A NullPointerException from a listener is printed and does not reach the caller.
	try {
		stackpcs.firePropertyChange( "stack-changed",null, this);
	} catch( NullPointerException ex ) {
		System.err.println("Dbx.stackUpdated: NPE");
    }
    }

    private void stackSelectionUpdated( ) {
	stackpcs.firePropertyChange( "sframe-changed", null, this );
    }

    public void addLocalVarListener( PropertyChangeListener l ) {
	localVarpcs.addPropertyChangeListener( l );
	localVarListenerCount++;
	if( localVarListenerCount == 1 ) {
	    sendLocalVarUpdates( true );
	}
    }


    public void removeLocalVarListener( PropertyChangeListener l ) {
	localVarpcs.removePropertyChangeListener( l );
	localVarListenerCount--;
	if( localVarListenerCount == 0 ) {
	    sendLocalVarUpdates( false );
	}
    }

    public boolean hasLocalVarListeners() {
	return localVarListenerCount != 0;
    }

    public void localVarsUpdated() {
	       // Refreshes the current thread in the debugger instead of firing on localVarpcs.
	       IpeThread currentThread = (IpeThread) debugger.getCurrentThread();
	        // update the local tool
		debugger.refreshThread(currentThread);
    }

    public DbxLocalItem[] getLocalVars() {
	return localVars;
    }

    public int getNumLocalVars() {
	return numLocalVars;
    }

    protected void locals(int numlocals, DbxLocalItem[] items) {
        Log.prfa(1, "" + numlocals);

	for (int i = 0; i < numlocals; i++) {
	    Log.pr(1, "Local " + i + ": " + items[i]);
	}

	// The array and its count are kept until the next report or proc_gone.
	this.localVars = items;
	this.numLocalVars = numlocals;
	localVarsUpdated();
    }

    public void addThreadsListener(PropertyChangeListener l) {
	threadspcs.addPropertyChangeListener(l);
	threadsListenerCount++;
	if (threadsListenerCount == 1) {
	    sendThreadUpdates(true);
	}
    }

    public void removeThreadsListener(PropertyChangeListener l) {
	threadspcs.removePropertyChangeListener(l);
	threadsListenerCount--;
	if (threadsListenerCount == 0) {
	    sendThreadUpdates(false);
	}
    }

    public boolean hasThreadsListeners() {
	return threadsListenerCount != 0;
    }

    public void threadsUpdated() {
	threadspcs.firePropertyChange("threads-changed", null, this);
    }

    public DbxDebugSession getSession() {
	return session;
    }
    public void setStackVerbosity( int verbosity ) {
	    System.out.println( "Dbx.setStackVerbosity(" + verbosity + ")" );
	    // Verbosity bits 1 and 2: off only when both are clear, on otherwise.
	    if( (verbosity & 1 ) == 0 &&
	        (verbosity & 2 ) == 0 ) {
	        this.prop_set( "DBX_stack_verbose", "off" );
	    } else {
	        this.prop_set( "DBX_stack_verbose", "on" );
	    }
    }

    /*
     -- Listeners for memory use and access checking
     */
    public void addMemuseListener( PropertyChangeListener l ) {
	memusepcs.addPropertyChangeListener( l );
    }

    public void removeMemuseListener( PropertyChangeListener l ) {
	memusepcs.removePropertyChangeListener( l );
    }

    public void addAccessListener( PropertyChangeListener l ) {
	accesspcs.addPropertyChangeListener( l );
    }

    public void removeAccessListener( PropertyChangeListener l ) {
	accesspcs.removePropertyChangeListener( l );
    }

    public void setMemuseChecking( boolean onoff ) {
	if( onoff )
	    sendCommand(0, 0, "check -memuse");
	else
	    sendCommand(0, 0, "uncheck -memuse");
    }

    public void setLeaksChecking( boolean onoff ) {
	if( onoff )
	    sendCommand(0, 0, "check -leaks");
	else
	    sendCommand(0, 0, "uncheck -leaks");
    }

    public void setAccessChecking( boolean onoff ) {
	if( onoff )
	    sendCommand(0, 0, "check -access");
	else
	    sendCommand(0, 0, "uncheck -access");
    }

    public void disableChecking() {
    	sendCommand(0, 0, "uncheck -all");
    }

    public void suppressLastError() {
	sendCommand(0, 0, "suppress -last");
    }

    public void showLeaks( boolean a, boolean v ) {
	// a adds -a and v adds -v; e.g. (true, false) sends "showleaks -a".
	sendCommand(0, 0, 
		  "showleaks" + (a ? " -a" : "") + (v ? " -v" : ""));
    }

    public void showBlocks( boolean a, boolean v ) {
	sendCommand(0, 0, 
		  "showmemuse" + (a ? " -a" : "") + (v ? " -v" : ""));
    }

    public org.netbeans.lib.terminalemulator.Term getTerm() {
	return term;
    }

    public void setTerm(org.netbeans.lib.terminalemulator.Term term) {
	this.term = (UnixTerm) term;
    }

    public org.netbeans.lib.terminalemulator.Term getPioTerm() {
	return pioTerm;
    }

    public void setPioTerm(org.netbeans.lib.terminalemulator.Term pioTerm) {
	this.pioTerm = pioTerm;
    }

    public UnixPty getPioPty() {
	return pioPty;
    }

    public UnixPty getDbxPty() {
	return dbxPty;
    }

    public void setAccessTerm( ActiveTerm term ) {
	this.accessTerm = term;
    }

    public void setupTerm( ActiveTerm atTerm, boolean rdonly ) {

	// A null terminal is ignored; otherwise it is set up by the debugger and anchored.
	if (atTerm != null) {
	    debugger.setupTerm(atTerm, rdonly);
	    atTerm.setAnchored(true);
	}
    }

    public void setupTerm( ActiveTerm atTerm) {	
	setupTerm(atTerm, false);
    }

    public ActiveTerm getAccessTerm() {
	return accessTerm;
    }

    public void setLeaksTerm( ActiveTerm term ) {
	leaksTerm = term;
    }

    public ActiveTerm getLeaksTerm() {
	return leaksTerm;
    }

    public void setBlocksTerm( ActiveTerm term ) {
	this.blocksTerm = term;
    }

    public ActiveTerm getBlocksTerm() {
	return blocksTerm;
    }

    public void setOption(String opt, String value) {
        // "window" is not passed to dbx as such: it is sent as pty, pointing at the IDE's pty
        // slave. A run_pty set while RUN_IO is window is forced to that slave.
        if ("DBX_run_io".equals(opt) && "window".equals(value)) {
	    value = "pty";
            prop_set("DBX_run_pty", pioPty.getSlaveName());
        } else if ("DBX_run_pty".equals(opt) &&
			    DebuggingOption.RUN_IO.getCurrValue().equals("window")) {
	    value = pioPty.getSlaveName();
        }
        prop_set(opt, value);
    }

    void handleBadCore(String msg, boolean forceable) {

        JButton forceButton = new JButton();
	    Actions.setMenuText(forceButton, DbxDebugger.getText("CoreLoadAnyway"), true);
        JButton selectButton = new JButton();
	    Actions.setMenuText(selectButton, DbxDebugger.getText("CoreSelect"), true);

	JButton def;
	JButton[] options;
	// When forceable, Load Anyway is offered and is the default. Forcing reloads the last core
	// with -f through askToAttachCorefile.
	if (forceable) {
	    def = forceButton;
	    options = new JButton[] {forceButton, selectButton};
	} else {
	    def = selectButton;
	    options = new JButton[] {selectButton};
	}

	DialogDescriptor dlg = new DialogDescriptor(msg,
		DbxDebugger.getText("CorefileError"),
		true, options,
		def, DialogDescriptor.BOTTOM_ALIGN, null, null);
	Dialog dialog = DialogDisplayer.getDefault().createDialog(dlg);
	dlg.setMessageType(DialogDescriptor.ERROR_MESSAGE);
	dialog.show();

	Object pressedButton = dlg.getValue();
	if (pressedButton == forceButton) {
	    askToAttachCorefile(0, session, null, true);
	}
    }

    /**
     * Returns false if there was no change.
     */
    boolean switchConfig(RunConfig newConfig) {
	// Moves this object's listener registration from the old config to the new one and tells the
	// debugger; marks are deleted first. Returns false without changes when the config is the
	// same.
	if (newConfig == config) return false;
	RunConfig oldConfig = config;
        if (config != null) {
	    deleteMarkLocations();
	    config.removePropertyChangeListener(this);
    	}
    	config = newConfig;
    	debugger.setConfig(config);
    	if (newConfig != null) config.addPropertyChangeListener(this);

	return true;
    }

    /**
     * Switch this engine to the given session.
     */
    void switchSession(DbxDebugSession newSession) {
	// The old session releases this engine only after the new one has it, and the config listener
	// follows the new session's config.
	if (session == newSession) return;
	DbxDebugSession oldSession = session;
	if (session != null) {
	    deleteMarkLocations();
	    session = null;
	}

	if (config != null) {
	    config.removePropertyChangeListener(this);
    	}

	session = newSession;
    	if (newSession != null) {
	    session.setEngine(this);
	    config = session.getConfig();
	    config.addPropertyChangeListener(this);
    	} else {
	    config = null;
	}

	if (oldSession != null) oldSession.setEngine(null);
    }

    void askToAttachCorefile(int rt, DbxDebugSession s, String name, boolean force) {
	// A null name reuses the last core given to debug or here; if there is none, a message is
	// shown and nothing is sent.
	if (name == null) {
	    name = previousCorefile;
	    if (name == null) {
		DialogDisplayer.getDefault().notify(
			new NotifyDescriptor.Message(DbxDebugger.getText("MSG_CorefileUnknown")));
		return;
	    }
	} else {
	    previousCorefile = name;
	}
	switchSession(s);
	session.setCorefile(name);
	// The state is set to core and terminated before dbx answers the load.
	state.setCore(true);
	state.setTerminated(true);

        DbxDebugProgram program = config.getProgram();
        String prog_flat = null;

        if (program.getExecutableName() != null) {
	    prog_flat = program.getExecutableName();
        } else {
            prog_flat = "-";
        }

	// E.g. program a.out, core core.1 and force give "debug -f a.out core.1"; without an
	// executable "-" is used.
	sendCommand(rt, 0, "debug " +
			    (force ? "-f " : "") + prog_flat + " " + name);
    }

    public void sourceModified() {
	JButton ignoreButton = new JButton();
	Actions.setMenuText(ignoreButton, DbxDebugger.getText("SourceOODIgnore"), true);
        JButton fixButton = new JButton();
	Actions.setMenuText(fixButton, DbxDebugger.getText("SourceOODFix"), true);
	ignoreButton.getAccessibleContext().setAccessibleDescription(DbxDebugger.getText("ACSD_SourceOODIgnore"));
	fixButton.getAccessibleContext().setAccessibleDescription(DbxDebugger.getText("ACSD_SourceOODFix"));

	DialogDescriptor dlg = new DialogDescriptor(
		DbxDebugger.getText("SourceOODMesg"),
		DbxDebugger.getText("SourceOODTitle"),
		true,
		new JButton[] {ignoreButton, fixButton},
		ignoreButton, DialogDescriptor.BOTTOM_ALIGN, null, null);
	Dialog d = DialogDisplayer.getDefault().createDialog(dlg);
	dlg.setMessageType(DialogDescriptor.WARNING_MESSAGE);
	dlg.setClosingOptions(null);
	d.show();

	Object pressedButton = dlg.getValue();
	// Only the fix button triggers "fix -a"; other choices do nothing.
	if (pressedButton == fixButton) askForFix(0, null);
    }

    private void askForFix(int rt, String fname) {
	fix(rt, fname);
    }

    public void fix(int rt, String filename) {
	// Without a file, all modified files are fixed; with a path, only the base name is sent. E.g.
	// /src/a.c sends "fix a.c".
	if (filename == null) {
	    sendCommand(rt, 0, "fix -a");
	} else {
	    // Remove path so backend attempts to use file in its cwd
	    int sep = filename.lastIndexOf(File.separatorChar);
	    if (sep != -1) filename = filename.substring(sep+1);
	    sendCommand(rt, 0, "fix " + filename);
	}
    }

    public void runFailed() {
	// The running state is reset only if it was still set; stopped actions are enabled either way.
	if (state.isRunning()) {
	    statusDisplayer.setStatusText(DbxDebugger.getText("RunFailed"));
	    state.setRunning(false);
	    debugger.updateState(this);
	}
	debugger.enableStoppedActions(this);
    }

    private void showSignalPopup(String desc) {
	String signame = "?";
	String signum = "?";
	String usercodename = "?";
	String usercodenum = "?";
	String senderpid = "?";

	// desc needs at least eight whitespace-separated tokens: 2 and 3 are signal number and name, 5
	// and 6 the user code number and name, and 8 the sender pid; tokens 1, 4 and 7 are skipped.
	StringTokenizer st = new StringTokenizer(desc);
	String dummy = st.nextToken();
	signum = st.nextToken();
	signame = st.nextToken();
	dummy = st.nextToken();
	usercodenum = st.nextToken();
	usercodename = st.nextToken();
	dummy = st.nextToken();
	senderpid = st.nextToken();

	SignalDialog sd = new SignalDialog();

	String fmt = DbxDebugger.getText("FMT_SignalInfo");
	String signalInfo = MessageFormat.format(fmt, new String[] {
	    signame, signum, usercodename, usercodenum});
	sd.setSignalInfo(signalInfo);
	sd.setSenderInfo(senderpid);
	String sessionName = session == null ? "" : session.getShortName();
	sd.setReceiverInfo(sessionName, session == null ? 0 : session.getPid());

        // Only let them change this for signals dbx actually manages

	int signo = 0;
	DbxSignalInfoInit dsii = null;
	// The signal number indexes config.getSignals(). A non-numeric number, a missing list or an
	// out-of-range index leaves dsii null, and the dialog's ignore choice disabled.
	try {
	    signo = Integer.parseInt(signum);
	    DbxSignalInfoInit[] signals = config.getSignals();
	    dsii = signals[signo];
	} catch (Exception x) {
	    // Unknown signal: leave it unchangeable.
	}
	boolean wasIgnored = false;
	if (dsii != null) {
	    wasIgnored = !dsii.caught;
	    sd.setIgnore(true, wasIgnored);
	} else {
	    sd.setIgnore(false, false);
	}

	sd.show();

	// ignore or catch is sent only when the user changed the choice.
	if (dsii != null && sd.isIgnore() != wasIgnored) {
	    if (sd.isIgnore()) {
		sendCommand(0, 0, 
				    "ignore " + dsii.signo);
	    } else {
		sendCommand(0, 0, 
				    "catch " + dsii.signo);
	    }
	}
	// A kept signal is stored for runProgram's next cont, step or next; e.g. keeping signal 15
	// makes the next continue "cont -sig 15".
	signalDiscarded = sd.discardSignal();
	if (signalDiscarded) {
	    deliverSignal = -1;
	} else {
	    deliverSignal = signo;
	}

	if (sd.shouldContinue()) {
	    go();
	}
    }

    /**
     * Show the reason of the stop in the status bar, and a popup for
     * signals and unhandled or unexpected throws.
     */
    public void explainStop(int nev, DbxEventRecord events[]) {
	if (nev == 0) return;

	// Only the first event is examined. Known prefixes are replaced by a localized label plus the
	// rest of the text, and "stepped" shows nothing. E.g. "signal 2 SIGINT" shows the signal label
	// followed by " 2 SIGINT".
	String desc = events[0].description;
	String stateMsg = desc;
	if ("stepped".equals(desc)) {
	    stateMsg = null;
	} else if ("function returned".equals(desc)) {
	    stateMsg = DbxDebugger.getText("Dbx_function_returned");
	} else if (desc.startsWith("throw unhandled ")) {
	    stateMsg = DbxDebugger.getText("Dbx_throw_unhandled") + desc.substring(15);
	} else if (desc.startsWith("throw unexpected ")) {
	    stateMsg = DbxDebugger.getText("Dbx_throw_unexpected") + desc.substring(16);
	} else if (desc.startsWith("throw caught ")) {
	    stateMsg = DbxDebugger.getText("Dbx_throw_caught") + desc.substring(12);
	} else if (desc.startsWith("signal ")) {
	    stateMsg = DbxDebugger.getText("Dbx_signal") + desc.substring(6);
	}
	if (stateMsg != null) {
	    statusDisplayer.setStatusText(stateMsg);
	}

	// Builtin signal stops open the signal dialog, except SIGINT when no program terminal exists.
	// Builtin unhandled or unexpected throws open a plain message dialog instead.
	boolean builtin = "builtin".equals(events[0].origin);

	if (builtin && events[0].description.startsWith("signal ")) {
	    if (getPioTerm() != null || !events[0].description.startsWith("signal 2 SIGINT")) {
		showSignalPopup(stateMsg);
	    }
	} else if (builtin &&  (events[0].description.startsWith("throw unhandled ") ||
				events[0].description.startsWith("throw unexpected "))) {
	    DialogDisplayer.getDefault().notify(
	    	new NotifyDescriptor.Message(events[0].description));
	}
    }

    /**
     * Forget the start, visited and current locations.
     */
    private void deleteMarkLocations() {
	// All three locations are forgotten, so getCurrentFunction returns null until dbx reports a
	// new one.
	startLoc = null;
	visitLoc = null;
	currentLoc = null;
    }

    public void addDbxBusyListener(PropertyChangeListener l) {
	dbxBusypcs.addPropertyChangeListener(l);
    }

    public void removeDbxBusyListener(PropertyChangeListener l) {
	dbxBusypcs.removePropertyChangeListener(l);
    }

    public void dbxBusyChanged() {
	dbxBusypcs.firePropertyChange(PROP_DBXBUSY_CHANGED, null, this);
    }

    /**
     * Request a balloon evaluation of the given expression, if balloon
     * evaluation is enabled.
     */
    public void balloonEvaluate(int frameno, String expr, Object target) {
	if (!DebuggingOption.BALLOON_EVAL.isEnabled()) return;

	// The target is remembered as the latest balloon request, and the expression is passed to
	// expr_line_eval with the given frame.
	balloonResult = target;
	expr_line_eval(0, 0, expr, frameno, null, 0, 3);
    }

    public void setStartupBehavior(int behavior) {
	startupBehavior = behavior;
    }

    public void execute(String cmd) {
	// The command is sent unchanged with routing token 0.
	sendCommand(0, 0, cmd);
    }

    /**
     * Set the count limit of a handler (-1 for infinity).
     */
    public void setHandlerCountLimit(int hid, long count) {
	// -1 becomes "infinity"; e.g. (3, 10) sends "handler -count 3 10".
	sendCommand(0, 0,
		"handler -count " + hid + " " + (count == -1 ? "infinity" : Long.toString(count)));
    }

    /**
     * Reset the count of a handler.
     */
    public void resetHandlerCount(int hid) {
	sendCommand(0, 0,
		"handler -reset " + hid);
    }

    /**
     * Enable or disable a handler.
     */
    public void setHandlerEnabled(int hid, boolean enable) {
	if (enable) {
	    sendCommand(0, 0,
		    "handler -enable " + hid);
	} else {
	    sendCommand(0, 0,
		    "handler -disable " + hid);
	}
    }

    /**
     * Delete the given handlers.
     */
    public void deleteHandlers(int[] ids) {
	// print the first element without whitespace
	StringBuffer sb = new StringBuffer(20);
	// ids must have at least one element; e.g. {2,5} sends "delete 2 5".
	sb.append("delete ");
	sb.append(Integer.toString(ids[0]));
	// print remaining with whitespace before
	for(int i = 1; i < ids.length; i++) {
	    sb.append(' ');
	    sb.append(Integer.toString(ids[i]));
	}
	sendCommand(0, 0, sb.toString());
    }

    /**
     * Get the name of the function at the visited, current or start
     * location, without its argument list.
     */
    public String getCurrentFunction() {
	String func = null;
	// Preference order is visited, then current, then start location; anything from the first '('
	// on is cut off, e.g. "foo(int)" gives "foo".
	if (visitLoc != null && visitLoc.func != null) {func = visitLoc.func;}
	else
	if (currentLoc != null && currentLoc.func != null) { func = currentLoc.func;}
	else
	if (startLoc != null && startLoc.func != null) { func = startLoc.func;}

	if (func != null) {
	    int n = func.indexOf('(');
	    if (n != -1) {return func.substring(0, n);}
	}
	return func;
    }

    /**
     * Get the current class, using 'kprint $vclass'.
     * @return current class name, or
     * 		null if no program is loaded, it is running, or there is no class
     */
    public String getCurrentClass() {
	if (!state.isLoaded() || state.isRunning()) return null;
	GStr result = new GStr();
	// ksh_scmd asks dbx synchronously; a trailing newline is stripped and an empty answer gives
	// null.
	ksh_scmd(0,0, result, "kprint $vclass");
	String c = result.value();
	if (c.charAt(c.length()-1) == '\n') c = c.substring(0, c.length()-1);
	if (c.length() == 0) return null;
	return c;
    }

    /**
     * Add a command to be sent to dbx once it is available.
     * @param cmd  command to be executed at the startup of dbx
     */
    public static void addStartupCommand(String cmd) {
	// The list is created on first use and is shared by every engine started later.
	if (startupCommands == null) {startupCommands = new ArrayList(5);}
	startupCommands.add(cmd);
    }

    /**
     * Add a dbx state event listener
     */
    public void addDebuggerEventListener(PropertyChangeListener listener) {
	// The listener set is created lazily on the first registration.
	if (debuggerEventpcs == null) debuggerEventpcs = new PropertyChangeSupport(this);
	debuggerEventpcs.addPropertyChangeListener(listener);
    }

    /**
     * Remove a dbx state event listener
     */
    public void removeDebuggerEventListener (PropertyChangeListener listener) {
	debuggerEventpcs.removePropertyChangeListener(listener);
    }

    /**
     * Add a dbx state event listener
     */
    public void addDebuggerImpEventListener(PropertyChangeListener listener) {
	if (debuggerImpEventpcs == null) debuggerImpEventpcs = new PropertyChangeSupport(this);
	debuggerImpEventpcs.addPropertyChangeListener(listener);
    }

    /**
     * Remove a dbx state event listener
     */
    public void removeDebuggerImpEventListener (PropertyChangeListener listener) {
	debuggerImpEventpcs.removePropertyChangeListener(listener);
    }

    public void impStateChanged() {
	if(debuggerImpEventpcs!=null){
		// Fires only when the running flag differs from the last event and a listener set exists;
		// lastRunning is flipped so the next call compares with the new value.
		if (state.isRunning() == lastRunning) return;
		lastRunning = !lastRunning;
		debuggerImpEventpcs.firePropertyChange(PROP_DBXSTATE, null, state);
	}
    }

    protected void signal_list( int num_signals,
				DbxSignalInfoInit initial_signal_list[] ){
	// dbx reported the signal list itself, so the change is not sent back.
	ignoreConfigChange = true;
	config.setSignals( initial_signal_list );
	ignoreConfigChange = false;
    }

    protected void signal_list_state( DbxSignalInfo updated_signal ){

	ignoreConfigChange = true;
	config.setSignalState( updated_signal );
	ignoreConfigChange = false;
    }

    protected void pathmap_list( int num_mapped_paths,
				 DbxPathMap updated_path_map[] ){

	/*
	 * Filter out /tmp_mnt from display or config caching.
	 */
	int source = 0;
	// A first entry mapping /tmp_mnt is skipped: the copy starts at index 1 and the count drops by
	// one. E.g. three entries with [0] = /tmp_mnt leave a pathmap of entries 1 and 2.
	if(updated_path_map[0].from.equals("/tmp_mnt") ){
		source++;
		num_mapped_paths--;
	}
	
	this.pathmap = new DbxPathMap[ num_mapped_paths ];
	for( int i=0; i<num_mapped_paths; ++i ){
		this.pathmap[ i ] = updated_path_map[ source++ ];
	}

	// During initialization the list is only cached; afterwards it also becomes the config's
	// pathmap and clears the pathmap dirty bit.
	if( dbxInitializing == false ){

		/*
		 * Once dbx has been initialized use the path map
		 * backend sends to us to set the current config.
		 */
		ignoreConfigChange = true;
		config.setPathmap( this.pathmap );
		this.dirty &= ~DIRTY_PATHMAP;
		ignoreConfigChange = false;
	}
    }

    protected void intercept_list( boolean update_default_intercepts,
				   boolean update_default_exintercepts,
				   int num_types,
				   String typenames[] ){

	// Only the first num_types names are copied before they are stored in the config.
	String newnames[] = new String[ num_types ];
	for( int i=0; i<num_types; ++i ){
		newnames[ i ] = typenames[ i ];
	}
	ignoreConfigChange = true;
	config.setInterceptList( newnames, update_default_intercepts, update_default_exintercepts );
	ignoreConfigChange = false;
    }

    protected void intercept_except_list( int num_types,
					  String typenames[] ){

	// Same copy-then-store scheme as intercept_list, for the exception list.
	String newnames[] = new String[ num_types ];
	for( int i=0; i<num_types; ++i ){
		newnames[ i ] = typenames[ i ];
	}
	ignoreConfigChange = true;
	config.setInterceptExceptList( newnames );
	ignoreConfigChange = false;
    }

    public void notDirty( ) {	this.dirty = 0; }

    public void propertyChange( java.beans.PropertyChangeEvent evt ) {
	// Changes made while dbx's own reports are being stored are ignored.
	if (ignoreConfigChange) return;

	String name = evt.getPropertyName();

	// Names are compared with ==, which only matches identical String instances such as the same
	// interned literal.
	if ("runargs-ch" == name) {
	    // Args, dir and env edits only mark dirty bits for applyEnvironment, while pathmap,
	    // option, signal and intercept edits are sent at once.
	    dirty |= DIRTY_ARGS;
	} else if ("rundir-ch" == name) {
	    dirty |= DIRTY_DIR;
	} else if ("envvars-ch" == name) {
	    dirty |= DIRTY_ENVVARS;
	} else if ("pathmap-ch" == name) {
	    DbxPathMap oldMap[] = (DbxPathMap[])evt.getOldValue();
	    DbxPathMap newMap[] = (DbxPathMap[])evt.getNewValue();
	    applyPathmap(oldMap, newMap);
	} else if ("signals-ch" == name) {
	    ErrorManager.getDefault().log("Dbx.propertyChange(" + name + "): ignore??");
	} else if ("option-ch" == name) {
		// option-ch carries the dbxenv name as old value and its setting as new value.
		String dbxenv = (String)evt.getOldValue();
		String value = (String)evt.getNewValue();
		sendCommand(0, 0, "dbxenv "+dbxenv+" "+value);
	} else if ("signal-ch" == name) {
		// signal-ch carries the signal number as old value and the ignore flag as new value.
		Integer signal = (Integer)evt.getOldValue();
		Boolean ignore =(Boolean)evt.getNewValue();
		if (ignore.booleanValue()){
			sendCommand(0, 0, "ignore "+signal);
		} else {
			sendCommand(0, 0, "catch "+signal);
		}
	} else if ("intrcpt-ch" == name) {
	    String oldNames[] = (String[])evt.getOldValue();
	    String newNames[] = (String[])evt.getNewValue();
	    applyInterceptList(oldNames, newNames, false);
	} else if ("exintrcpt-ch" == name) {
	    String oldNames[] = (String[])evt.getOldValue();
	    String newNames[] = (String[])evt.getNewValue();
	    applyInterceptList(oldNames, newNames, true);
	} else {
	    ErrorManager.getDefault().log("Unhandled Dbx.propertyChange: " +
	       evt.getPropertyName());
	}
    }

    public void jn_mode_update( int mode ) {
	// A change of Java mode marks the classpath for resending by the next applyEnvironment.
	session.setJavaMode( mode );
	dirty |= DIRTY_CLASSPATH;
    }

    public HashMap getwatches(){
	return this.watches;
    }

    public ArrayList getFuncList( ) {
	return this.func_list;
    }

    static java.lang.Class classForName(String className) {
        try {
	    // A missing class becomes NoClassDefFoundError, an unchecked Error, so callers need no
	    // checked exception handling.
	    return java.lang.Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
