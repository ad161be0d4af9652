/*
 * Stands in for one running dbx process on the GUI side: start spawns dbx on a pseudo-terminal and
 * connects to it, after which dbx calls back the protected notification methods that update the
 * shared DbxDebuggerState, the RunConfig, cached frame, thread and handler arrays, and fire
 * property-change events for views. Public methods turn UI actions into dbx command strings, all
 * routed through sendCommand. RunConfig edits are collected as dirty bits in propertyChange and
 * pushed by applyEnvironment, while ignoreConfigChange keeps values that dbx itself reported from
 * being echoed back. The expected order is start, svc_available, prog_loading and prog_loaded,
 * then the end of the initialization busy period, which commits the options.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.capture.CaptureInfo;
import com.sun.tools.debugger.dbxgui.capture.ExternalStart;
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
import com.sun.tools.swdev.common.base.UnixPtyActivityEvent;
import com.sun.tools.swdev.common.base.UnixPtyActivityListener;
import com.sun.tools.swdev.common.base.UnixTty;
import com.sun.tools.swdev.common.nbtext.UnixTabTerm;
import com.sun.tools.swdev.common.text.UnixTerm;
import com.sun.tools.debugger.dbxgui.utils.UsageTracking;
import com.sun.tools.swdev.glue.GStr;
import com.sun.tools.swdev.glue.NetAddr;
import com.sun.tools.swdev.glue.Notifier;
import com.sun.tools.swdev.glue.dbx.GPDbxCapabilities;
import com.sun.tools.swdev.glue.dbx.GPDbxDisplayItem;
import com.sun.tools.swdev.glue.dbx.GPDbxDisplaySpec;
import com.sun.tools.swdev.glue.dbx.GPDbxDisplayItem0;
import com.sun.tools.swdev.glue.dbx.GPDbxError;
import com.sun.tools.swdev.glue.dbx.GPDbxEventRecord;
import com.sun.tools.swdev.glue.dbx.GPDbxFrame;
import com.sun.tools.swdev.glue.dbx.GPDbxHEvalResult;
import com.sun.tools.swdev.glue.dbx.GPDbxHandler;
import com.sun.tools.swdev.glue.dbx.GPDbxLocalItem;
import com.sun.tools.swdev.glue.dbx.GPDbxLocation;
import com.sun.tools.swdev.glue.dbx.GPDbxMprofHeader;
import com.sun.tools.swdev.glue.dbx.GPDbxMprofItem;
import com.sun.tools.swdev.glue.dbx.GPDbxMprofState;
import com.sun.tools.swdev.glue.dbx.GPDbxPathMap;
import com.sun.tools.swdev.glue.dbx.GPDbxPerfEventsStatus;
import com.sun.tools.swdev.glue.dbx.GPDbxPerfOptions;
import com.sun.tools.swdev.glue.dbx.GPDbxPropDeclaration;
import com.sun.tools.swdev.glue.dbx.GPDbxRList;
import com.sun.tools.swdev.glue.dbx.GPDbxRtcItem;
import com.sun.tools.swdev.glue.dbx.GPDbxRtcState;
import com.sun.tools.swdev.glue.dbx.GPDbxSignalInfo;
import com.sun.tools.swdev.glue.dbx.GPDbxSignalInfoInit;
import com.sun.tools.swdev.glue.dbx.GPDbxSurrogate;
import com.sun.tools.swdev.glue.dbx.GPDbxThread;
import com.sun.tools.swdev.glue.dbx.GPDbxThreadCapabilities;
import com.sun.tools.swdev.glue.dbx.GPDbxVItemDynamic;
import com.sun.tools.swdev.glue.dbx.GPDbxVItemStatic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.LayoutManager;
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
 * Receives dbx callbacks through its GPDbxSurrogate base, listens to its RunConfig for edits, and
 * acts as the button listener of the non-modal error dialog built in error().
 */
public final class Dbx extends GPDbxSurrogate implements DbxDebuggerEngine,
        PropertyChangeListener, ActionListener {
    /**
     * Owning debugger; nearly every callback reports back through it to refresh actions, the
     * current line, stack state and the thread view.
     */
    private DbxDebugger debugger;

    /**
     * Property names fired on accesspcs and memusepcs; a single listener receives every kind, so
     * it tells items, states and report boundaries apart by these names.
     */
    public static final String PROP_ACCESS_ITEM = "access-item";
    public static final String PROP_ACCESS_STATE = "access-state";
    public static final String PROP_ACCESS_ENDED = "access-end";
    public static final String PROP_LEAKS_STARTED = "leaks-start";
    public static final String PROP_LEAKS_FINISHED = "leaks-end";
    public static final String PROP_LEAK_ITEM = "leak-item";
    public static final String PROP_MEMUSE_STARTED = "memuse-start";
    public static final String PROP_MEMUSE_FINISHED = "memuse-end";
    public static final String PROP_MEMUSE_ITEM = "memuse-item";
    public static final String PROP_MEMUSE_STATE = "memuse-state";
    public static final String PROP_OPTION_CHANGED = "option-update";
    public static final String PROP_DBXBUSY_CHANGED = "dbxbusy";

    /**
     * Static, so the collector options last reported by any Dbx instance are visible to all of
     * them; perf_options overwrites it each time dbx reports.
     */
    public static GPDbxPerfOptions CollectorOpts = null;
    
    /**
     * Both flags are filled in by capabilities() and read by isCollAvailable and isRtcAvailable;
     * rtcAvailable also feeds isMemuseAvailable.
     */
    private boolean collAvailable; //can collect be used  
    private boolean rtcAvailable; //can rtc be used
    
    private ResourceBundle bundle = null;
    /**
     * Bit width reported by prog_datamodel; 32 until dbx says otherwise, and a report of 64 also
     * sets the 64-bit flag in state.
     */
    private int data_model = 32;
    private DbxDebugSession session = null;
    private String corefile;
    private int mode;
    private RunConfig config = null;
    private DbxDebuggerState state = null;
    /**
     * Handle to the spawned dbx child itself, not the debuggee; interrupt and interruptQuietly
     * signal through it, so start must have set it before either is used.
     */
    private UnixChildProcess proc = null;
    // Output window
    private UnixTerm term = null;

    // Child I/O window
    //terminals: one for currently running process,  one for original terminal
    private Term pioTerm = null;
    /**
     * The I/O terminal handed to start. pioTerm may be switched to another engine's terminal by
     * findTerminal or set to null for a core file, and proc_new_from_prog puts this one back.
     */
    private Term originalPioTerm = null;
    //pty file descriptors for the above listed terminals
    private UnixPty pioPty = null;
    /**
     * Console pty that dbx was spawned on; pioPty is the separate pty offered to the debuggee when
     * run I/O goes to the window.
     */
    private UnixPty dbxPty = null;
    // activity listener on pioPty that brings the I/O tab forward; added once
    private UnixPtyActivityListener pioActivityListener = null;

    private GPDbxThread thread = null;

    /**
     * Debuggee pid, -1 when there is none. newProcess sets it and proc_gone resets it; prog_loaded
     * auto-starts the program only while it is -1 and no core is loaded.
     */
    private long debugeepid = -1;
    /**
     * Terminal device of the debuggee as reported by proc_new_from_prog or proc_new_from_pid.
     * findTerminal matches engines by this value, and a clone that follows the fork copies it.
     */
    private long debugeetty = 1;

    /**
     * Last core file named in debug or askToAttachCorefile, so a forced reload from the bad-core
     * dialog can reuse it when no name is passed.
     */
    private String previousCorefile = null;

    // True once a process has been started from the program
    private boolean firstIOProc = false;
    private boolean firstIO = true;
    /**
     * Last command passed to runProgram, recorded even when runProgram does not send it; proc_gone
     * clears it and the fork dialog reuses it to resume.
     */
    private String lastRunCmd = null;

    // Terminal output windows for perf tools
    private ActiveTerm accessTerm = null;
    private ActiveTerm leaksTerm = null;
    private ActiveTerm blocksTerm = null;

    /**
     * One-shot flags set by applyEnvironment just before it exports CLASSPATH and JAVASRCPATH;
     * env_changed swallows the next report of each, so dbx echoing the export does not rewrite the
     * config.
     */
    private boolean ignoreClassPath = false;
    private boolean ignoreJavaSrcPath = false;

    // created on the first fix
    private FixExecutor fow;
    /**
     * True from prog_finished until the next prog_loading; while set, handler_delete does not push
     * the shrinking handler list into the config.
     */
    private boolean isFinishing = false;

    // True to trace fix callbacks to stdout
    private boolean fix_trace = false;
    /**
     * Which step is being timed: 1 and 2 step into, 3 and 4 step over, 5 step out, 6 and 7 step
     * to, where 1, 3 and 6 mean the step also starts the process. proc_stopped reads it and resets
     * it to 0.
     */
    private int usageTrackingStep = 0;
    private boolean sampling = false;

    /**
     * What prog_loaded does once a plain executable is loaded: 2 sends run, 1 sends step, 0 does
     * nothing. svc_available sets 0 for cores and attaches, and prog_loaded resets it to 0 after
     * use.
     */
    private int startupBehavior = 2;
    /**
     * True between prog_loading and prog_loaded or proc_go; prog_visit uses it to hold back the
     * start location when a run is about to follow.
     */
    private boolean loading = false;

    //Status Bar code
    private static StatusDisplayer statusDisplayer = null;

    /**
     * Maps the dbx display item id, boxed as Integer, to its DbxWatch; every watch in here is also
     * registered with mux, and the callbacks update both together.
     */
    private HashMap watches = new HashMap();
    // relays watches to the debugger core
    private DebuggerSupport mux = (DebuggerSupport) Register.getCoreDebugger();
    private ArrayList func_list = new ArrayList();
    public boolean done=false;
    /**
     * Shared by successive error callbacks: while the error dialog is open, new messages are
     * appended to errorDoc; both fields go back to null when the dialog closes, so the next error
     * builds a fresh one.
     */
    Document errorDoc = null;
    Dialog errorDialog = null;

    /**
     * startLoc comes from prog_visit, visitLoc from proc_visit and proc_thread, currentLoc from
     * stops and thread or modify callbacks; deleteMarkLocations clears all three whenever the
     * process runs or ends or the config or session changes.
     */
    private GPDbxLocation startLoc = null;
    private GPDbxLocation visitLoc = null;
    private GPDbxLocation currentLoc = null;

    // whether this dbx/machine combination supports suspend
    private boolean supportsSuspend = false;

    // whether this dbx/machine combination supports resume
    private boolean supportsResume = false;

    // If true, dbx is blocking input.
    private boolean blockInput = false;
    private Timer cursorTimer;
    private boolean guiBlocked = false;

    /**
     * True while dbx reports itself busy with initialization; env_changed ignores environment
     * reports and pathmap_list does not copy into the config during that period.
     */
    private boolean dbxInitializing = false;

    /**
     * Events of the last stop, returned as-is by getEvents; proc_stopped replaces it and proc_gone
     * sets it to null.
     */
    private GPDbxEventRecord[] currentEvents = null;

    /**
     * map for stashing variables that are re-evaluating
     */
    private HashMap varMap = new HashMap();
    /**temporary holder for display_update info in handling leaf watches*/
    public GPDbxDisplayItem[] ditem;
    /* ------------------- begin pane data ------------------------ */

    private boolean warnOnlyOnce6 = true;
    /**
     * Counts from the last threads() callback; only the first shownThreads entries of dbxThreads
     * get wrapped.
     */
    private int totalThreads = 0;
    private int shownThreads = 0;

    private GPDbxThread[] dbxThreads = null;
    private IpeThread[] threads = null;
    private int threadFlags = 0;
    /**
     * Frame count from the last stack() callback; createStackFrames reads only that many entries
     * of dbxStackFrames.
     */
    private int dbxNFrames = 0;

    private GPDbxFrame[] dbxStackFrames = null;
    private DbxStackFrame[] guiStackFrames = null;
    /**
     * One entry per GUI frame: the dbx frame number, -1 for a row standing for a range of hidden
     * frames, or 0 for an added user-call or signal row and for the placeholder frame.
     * dbxToGuiFrame and gotoFrame translate through it.
     */
    private int[] stackMap = null;

    private boolean memuseOn = false;
    private boolean accessOn = false;

    /**
     * Handler array with spare capacity: handlersSize slots, of which the first numHandlers are
     * live. handler_new grows it and removeHandler shifts entries down.
     */
    private IpeHandler[] handlers = null;
    private int handlersSize = 0;
    private int numHandlers = 0;
    static int nextBreakpointToken = 1;
    /**
     * FIFO of breakpoint events sent to dbx but not yet answered; handler_new takes the oldest,
     * and a failed breakpoint request drops it. Access is synchronized on this.
     */
    private LinkedList pendingBreakpoints = null;
    /**
     * Raised while insertBreakpoint creates a core breakpoint, so any stopIn, clearAt,
     * deleteHandler or createHandler call made during that creation returns early instead of
     * sending a request to dbx.
     */
    boolean ignoreBreakpoint = false;

    private boolean warnOnlyOnce5 = true;

    /* ------------------- end pane data ------------------------ */

    /* ------------------- state data ------------------------ */
    private ImageLabel summary = null; //label
    private int lastStateHash; //so that we don't create a new image label every time we request one

    // icons (cached)
    private ImageIcon runningIcon = null;
    private ImageIcon coreIcon = null;
    private ImageIcon stoppedIcon = null;
    private ImageIcon terminatedIcon = null;
    private ImageIcon loadedIcon = null;
    private ImageIcon emptyIcon = null;

    /* ------------------- end state data ------------------------ */

    public static final int CaptureState_NONE = 0;
    public static final int CaptureState_INITIAL = 1;
    public static final int CaptureState_FINAL = 2;
    /**
     * Moves from NONE to INITIAL through setCaptureState, then to FINAL in prog_loaded; a failed
     * load returns it to NONE.
     */
    private int captureState; // is capture in progress?

    // Record what we're capturing, if we're currently capturing anything
    private CaptureInfo captureInfo;

    // Support for stack change events
    private transient PropertyChangeSupport stackpcs = new PropertyChangeSupport(this);
    /**
     * Counts added stack listeners; the first one switches dbx stack updates on and removing the
     * last switches them off.
     */
    private int stackListenerCount = 0;

    // Support for locals change events
    private transient PropertyChangeSupport localVarpcs = new PropertyChangeSupport(this);
    private int localVarListenerCount = 0;
    /**
     * Locals from the last locals() callback, with numLocalVars valid entries; proc_gone clears
     * both.
     */
    private GPDbxLocalItem[] localVars = null;
    private int numLocalVars = 0;
    static int local_count = 0;

    // Support for threads change events
    private transient PropertyChangeSupport threadspcs = new PropertyChangeSupport(this);
    int threadsListenerCount = 0;

    // Support for memuse and access events
    private transient PropertyChangeSupport memusepcs = new PropertyChangeSupport(this);
    private transient PropertyChangeSupport accesspcs = new PropertyChangeSupport(this);
    boolean accessNew = true;
    boolean blocksNew = true;
    boolean leaksNew = true;

    /**
     * Signal number chosen in the signal dialog, -1 for none. runProgram appends it to the next
     * cont, step or next and resets it; proc_go also resets it.
     */
    private int deliverSignal = -1; // set from the signal dialog

    /**
     * Whether the user chose in the signal dialog to discard the signal; when true deliverSignal
     * is cleared.
     */
    private boolean signalDiscarded = true;

    private boolean warnOnlyOnce1 = true;
    private boolean warnOnlyOnce2 = true;
    private boolean warnOnlyOnce3 = true;

    // Support for dbx busy events
    private transient PropertyChangeSupport dbxBusypcs = new PropertyChangeSupport(this);
    int dbxBusyListenerCount = 0;

    /**
     * Object passed to the latest balloonEvaluate call while balloon evaluation is enabled.
     */
    private Object balloonResult = null;

    /**
     * Commands queued with addStartupCommand; static, so every Dbx that becomes available later
     * sends them from svc_available.
     */
    private static ArrayList startupCommands = null;

    /**
     * Both supports are created lazily by the first add call; the firing code checks for null, so
     * nothing is fired before anyone listens.
     */
    private transient PropertyChangeSupport debuggerEventpcs=null;
    private transient PropertyChangeSupport debuggerImpEventpcs=null;
    public static final String PROP_DBXSTATE="dbx-state";
    /**
     * Running flag as last reported through impStateChanged, which fires only when
     * state.isRunning() differs from it.
     */
    boolean lastRunning=false;

    /**
     * Path map as last reported by dbx in pathmap_list, without a leading /tmp_mnt entry;
     * applyEnvironment diffs the config's map against it.
     */
    private GPDbxPathMap[] pathmap = null;

    /**
     * Raised around each config update that copies data reported by dbx, so propertyChange ignores
     * those events and neither marks them dirty nor sends them back.
     */
    private boolean ignoreConfigChange = false;
    /**
     * Bit set of DIRTY_ flags for config parts that still have to be sent to dbx; propertyChange
     * and several callbacks add bits, applyEnvironment sends and clears them.
     */
    private int dirty = 0;
    public static final int DIRTY_ARGS        = 0x00001;
    public static final int DIRTY_DIR         = 0x00002;
    public static final int DIRTY_ENVVARS     = 0x00004;
    public static final int DIRTY_PRELOAD     = 0x00008;
    public static final int DIRTY_PATHMAP     = 0x00010;
    public static final int DIRTY_BREAKPOINTS = 0x00020;
    public static final int DIRTY_SIGNALS     = 0x00040;
    public static final int DIRTY_EXCEPTIONS  = 0x00080;
    public static final int DIRTY_CLASSPATH   = 0x00100;

    /**
     * All bits set: a program loaded fresh gets every part of the config sent.
     */
    private static final int DIRTY_PROG_APPLY       = 0xffffffff;
    /**
     * A core file only takes the run directory and path map, 0x02 | 0x10 = 0x12.
     */
    private static final int DIRTY_COREFILE_APPLY   = DIRTY_DIR | DIRTY_PATHMAP;
    /**
     * An attach takes everything but arguments, environment variables and class path: 0x02 | 0x08
     * | 0x10 | 0x20 | 0x40 | 0x80 = 0xFA.
     */
    private static final int DIRTY_ATTACH_APPLY     = DIRTY_DIR | DIRTY_PRELOAD | DIRTY_PATHMAP | DIRTY_BREAKPOINTS | DIRTY_SIGNALS | DIRTY_EXCEPTIONS;

    /**
     * While stopUpdates has set them during a capture, the matching send*Updates call turns
     * updates off whatever it is asked; startUpdates clears them.
     */
    private boolean localsMasked = false;
    private boolean threadsMasked = false;
    private boolean stackMasked = false;

    /* ------------------- general data ------------------------ */

    /**
     * Construct a new Dbx, a surrogate for a dbx.
     *
     * @param n            notifier passed to the surrogate
     * @param surrogate_id flags passed to the surrogate
     * @param dbxDebugger  the debugger that owns this Dbx
     * @param session      the debug session
     */
    public Dbx(Notifier n, int surrogate_id, DbxDebugger dbxDebugger, DbxDebugSession session) {
        // The notifier and id go to the surrogate base; this object is only wired to dbx later, in
        // start().
        super(n, surrogate_id, null);

        debugger = dbxDebugger;
        this.session = session;
        config = session.getConfig();

        config = dbxDebugger.getConfig();
        // Registering here makes later config edits set dirty bits or send commands through
        // propertyChange.
        config.addPropertyChangeListener(this);

        state = new DbxDebuggerState();
        state.clear();
        // statusDisplayer is static, so every instance writes to the same status line.
        statusDisplayer = StatusDisplayer.getDefault();
    }

    /**
     * Send a DBX command.
     *
     * @param routingToken the routing token of this request
     * @param is_private   flags of this request
     * @param cmd          the command to be sent to the dbx
     */
    public void sendCommand(int routingToken, int is_private, String cmd) {
        // Every command advances PropUndo before ksh_cmd hands it on, and error() calls
        // PropUndo.undo, so the two pair up per failed request.
        PropUndo.advance();
        ksh_cmd(routingToken, is_private, cmd);
    }

    public DbxDebugger getDebugger() {
        return debugger;
    }

    public RunConfig getConfig() {
        return config;
    }


    public static String[] getArgv(){
        return DbxDebuggerType.getArgv();
    }

    /**
     * Spawns dbx on pty with the console emulator attached and connects to it. Returns false when
     * the spawn throws, when there is a terminal but no process, or when connect fails; each
     * failure stops the startup timer, and the connect failure also shows dbx's own output in a
     * dialog.
     */
    public boolean start(UnixTerm termEmulator, UnixPty pty, UnixTerm pioTermEmulator, UnixPty pioPty, int dbxArgc, String[] dbxArgv) {


        term = termEmulator;
        pioTerm = pioTermEmulator;
        originalPioTerm = pioTermEmulator;
        this.pioPty = pioPty;
        dbxPty = pty;

        // Entry 0 of the configured argv is skipped, since dbxname takes its place as argv[0].
        String[] args = getArgv();
        String dbxname = DbxDebuggerType.getDbxPath();
        String host = null;

        Vector avec = new Vector();
        avec.add(dbxname);
        // A non-empty SPRO_DBX_INIT_FILE is passed to dbx with -s ahead of all configured
        // arguments.
        String startupFile = IpeUtils.getenv("SPRO_DBX_INIT_FILE");
        if (startupFile != null && startupFile.length() > 0){
            avec.add("-s");
            avec.add(startupFile);
        }
        // Each -c is preceded by -xexec32 while OPTION_EXEC32 is enabled; for example {"dbx",
        // "-c", "cmd"} becomes {dbxname, "-xexec32", "-c", "cmd"} when no init file is set.
        for (int ix = 1; ix < args.length; ix++) {
            if (args[ix].equals("-c") && DebuggingOption.OPTION_EXEC32.isEnabled())
                avec.add("-xexec32");

            avec.add(args[ix]);
        }
        // Caller-supplied arguments follow, again skipping their entry 0.
        for (int i = 1; i < dbxArgc; i++){
            avec.add(dbxArgv[i]);
        }

        String[] dbx_argv = new String[avec.size()];
        for (int vx = 0; vx < avec.size(); vx++) {
            dbx_argv[vx] = (String) avec.elementAt(vx);
        }

        ignore_unrecognized_msgs(false);

        UnixProcessFactory factory = new UnixProcessFactory(dbxname);
        factory.setArgv(dbx_argv);
        // TERM is set to the console emulator's emulation name so dbx's output matches the
        // terminal it is drawn in.
        factory.env().setValueOf("TERM", term.getEmulation());
        // The callback path, when the surrogate has one, is exported to dbx in its environment.
        if (callback_path() != null) {
            factory.env().setValueOf("_ST_GLUE_CALLBACK_PATH", callback_path());
        }

        proc = null;
        try {
        	if( UsageTracking.enabled )
				UsageTracking.startTiming("startingdbx");
    
            // spawn attaches the child to the console pty; any exception ends startup here.
            proc = factory.spawn(pty);
        } catch (Exception x) {
        	if( UsageTracking.enabled )
				UsageTracking.stopTiming("startingdbx");
        
            // An "exec failed" message means the dbx binary could not be run and is shown with its
            // path; other exceptions go to the error manager.
            if (x.getMessage().indexOf("exec failed") != -1) {
            	DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
									MessageFormat.format( DbxDebugger.getText("MSG_NoDbxFound"),new String[]{dbxname})));
            } else
                ErrorManager.getDefault().notify(x);

        	if( UsageTracking.enabled )
				UsageTracking.stopTiming("debuggerstartup");

            // Give up...
            return false;
        }

        
        // Hook up process i/o
        int pid = 0;
        // pid stays 0 when there is no process.
        if (proc != null) {
            pid = proc.pid();
        }

        // Console input and output are wired to the child's streams before connecting, so whatever
        // dbx prints is visible even if connect fails.
        if (term != null) {
            if (proc == null) {
            	if( UsageTracking.enabled )
				{
					UsageTracking.sendFailure("DbxStartup: term but no proc", false);
					UsageTracking.stopTiming("debuggerstartup");
			    }
            	return false;
            }
            OutputStream pin = proc.getOutputStream();
            InputStream pout = proc.getInputStream();
            term.connect(pin, pout, null);
        }

        // connect(null, pid) ties the surrogate to the child; on failure the console terminal
        // itself is moved into the message panel, recoloured to match text panes, so the user sees
        // what dbx printed.
        if (!connect(null, pid)) {
            // dbx died; give up
            String msg = connect_fail_str();
            JPanel p = new JPanel();

            LayoutManager lm = new BorderLayout(0,12);
            p.setLayout(lm);

            JLabel text = new JLabel(MessageFormat.format( DbxDebugger.getText("DbxStartFailed"),new String[]{msg}));
            p.add(text, "North");
            
            p.add(term, "Center");
            term.setBackground((Color)UIManager.getDefaults().get( "TextPane.background" ));
            term.setForeground((Color)UIManager.getDefaults().get( "TextPane.foreground" ));
            
            // The session is torn down before the dialog is shown.
            disconnected();
           
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(p));
        	
        	if( UsageTracking.enabled )
				UsageTracking.stopTiming("debuggerstartup");

            return false;
        }
      
        // Reached only after a successful connect.
        DbxDebugger.runNotifier();

        return true;
    }

    /**
     * Announce that dbx has disconnected
     */
    public final void disconnected() {
        // State is cleared and the engine detached from its session first, so nothing further is
        // routed to this dbx while the console and annotations are cleaned up.
        state.clear();
        session.setEngine(null);

        busy("", true, false);

        term.setCursorVisible(false);

        String warning = DbxDebugger.getText("DbxTerminated");
        // The termination text goes in character by character through putChar, the same path
        // output() uses.
        for (int i = 0; i < warning.length(); i++) {
            term.putChar( warning.charAt( i ) );
        }

        // Annotations of all live handlers are removed from the editors before the debugger hears
        // that the session exited.
        removeHandlerAnnotations();
        debugger.sessionExited(session);
    }

    /**
     * Announce that dbx just died.
     */
    public final void rude_disconnect() {

		// Shows a modal error dialog holding the console terminal, then runs the normal disconnect
		// once the user dismisses it.
		JPanel panel = new JPanel();

		LayoutManager lm = new BorderLayout(0,12);
		panel.setLayout(lm);

		JLabel text = new JLabel(DbxDebugger.getText("DbxDiedInfo"));
		panel.add(text, "North");

		if (term != null) {
			term.setBackground((Color)UIManager.getDefaults().get( "TextPane.background" ));
			term.setForeground((Color)UIManager.getDefaults().get( "TextPane.foreground" ));
			panel.add(term, "Center");
			// Panel and terminal both get 600 by 400 so the console stays readable inside the
			// dialog.
			panel.setSize(600, 400);
			term.setSize(600, 400);
		}

		String ok = DbxDebugger.getText("DbxDiedOK");
		String details = DbxDebugger.getText("DbxDiedDetails");
		JButton okButton = new JButton(ok);
		okButton.getAccessibleContext().setAccessibleDescription(okButton.getText());

		DialogDescriptor dlg =  new DialogDescriptor(
									panel,
									DbxDebugger.getText("MSG_DbxDied"),
									true,
									new JButton[] {okButton},
									ok, //default
									DialogDescriptor.BOTTOM_ALIGN,
									null, // HelpCtx
									null // ActionListener
							 );
		dlg.setMessageType(DialogDescriptor.ERROR_MESSAGE);
    
		Dialog dialog = DialogDisplayer.getDefault().createDialog(dlg);
        dialog.getAccessibleContext().setAccessibleDescription(DbxDebugger.getText("ACSD_DbxDiedDialog"));
		dialog.show();

		disconnected();
	}

    /**
     * The dbx service is available, or failed to become so.
     *
     * @param success whether dbx became available
     */
    public final void svc_available(boolean success) {
        // On failure only the progress popup goes. On success the dbx tab is finished on the event
        // thread, properties are set, updates requested, the target loaded and the startup
        // commands sent.
        if (!success) {
            debugger.cancelPopup();
            return;
        } else
			if( UsageTracking.enabled )
				UsageTracking.readTime("startingdbx", "Start Dbx", false, null, true);

        // now the dbx tab exists
        Dbx dbx = this;
        // finishStartDebugger runs later on the Swing event thread, not inside this callback.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                debugger.finishStartDebugger(dbx);
            }
        });

        // These properties are set before any command, so they are in force for the cd, debug and
        // startup commands below.
        prop_set("DBX_vdl_mode", "lisp");
        prop_set("DBX_vdl_version", "3");
        prop_set("DBX_run_autostart", "on");
        prop_set("DBX_scope_look_aside", "on");
        prop_set("DBX_output_inherited_members", "off");

        // Debuggee I/O goes to the I/O window's pty only when RUN_IO is "window" and the pty has a
        // slave name; setOption and prop_changed translate between "window" and "pty" the same
        // way.
        if (pioPty != null && pioPty.getSlaveName() != null && DebuggingOption.RUN_IO.getCurrValue().equals("window")) {
            prop_set("DBX_run_io", "pty");
            prop_set("DBX_run_pty", pioPty.getSlaveName());
        }

        if (config.getRunDir() != null)
            sendCommand(0, 0, "cd " + config.getRunDir());

        // Access, memuse and display updates are requested up front; stack, thread and locals
        // updates wait for their first listener.
        sendAccessUpdates(true);    
        sendMemuseUpdates(true);
        sendDisplayUpdates(true);

        // Which of program, pid and core file the session holds decides the debug command built in
        // debug().
        String prog = config.getProgram().getExecutableName();
        long pid = session.getPid();
        String corefile = session.getCorefile();
        debug(prog, pid, corefile);

		if( UsageTracking.enabled ) {
			AbstractDebugger[] debuggers = null;
			debuggers = Register.getCoreDebugger().getDebuggers();
			if( debuggers.length <= 1 )
				UsageTracking.readTime("debuggerstartup", "Debugger Startup", false, null, true);
			else
				UsageTracking.readTime("debuggerstartup", "Debugger Startup (Reusing Existing Windows)", false, null, true);				
	    }


        // Now we send the initial startup commands

        if (startupCommands != null) {
            // Static startup commands go out after the debug command, in the order they were
            // added.
            for (int i = 0; i < startupCommands.size(); i++) {
                sendCommand(0, 0, startupCommands.get(i).toString());
            }
        }
	
        // With a core file or an attached process, don't start the program.
        if (corefile != null || pid != -1)
            startupBehavior = 0;
    }

    /**
     * Called from busy when the initialization period ends: every dirty bit is set and all
     * debugging options are marked changed, so the whole state is pushed to dbx once dbx can take
     * it.
     */
    private final void dbxDoneInitializing() {

        // Commit all options that the user may have changed to dbx
        dirty = DIRTY_PROG_APPLY;
        DebuggingOption.markChanges();
        DebuggingOption.applyTo(debugger);
    }


    //--------------------------------------------------------
    // callback notifications: frame
    //--------------------------------------------------------

    protected final void output(String str, boolean ready) {
        // Console output from dbx is written one character at a time into the console terminal.
        for (int i = 0; i < str.length(); i++) {
            term.putChar(str.charAt(i));
        }
    }

    /**
     * This function is invoked when errors occur in dbx.
     *
     * @param rt the routing token of the request that caused the errors
     * @param nerr number of errors reported in this call
     * @param errors nerr elements describing the errors
     */
    protected final void error(int rt, int nerr, GPDbxError[] errors) {

        // Any failure cancels the progress popup and undoes the PropUndo step taken by
        // sendCommand.
        debugger.cancelPopup();

        PropUndo.undo();

        // Ignore complaints about an already mapped path.
        if (nerr > 0 && errors[0].msg != null && errors[0].msg.startsWith("dbx: Already mapping path"))
            return;

        // Collect the messages and the highest severity.
        int severity = 0;
        // About 40 characters per message are reserved up front.
        StringBuffer msg = new StringBuffer(nerr * 40);
        String errorToken = null;

        // The highest severity wins and the last non-null cookie is kept; messages are joined with
        // " / ", so "a" and "b" become "a / b".
        for (int ex = 0; ex < nerr; ex++) {
            GPDbxError err = errors[ex];

            if (err.severity > severity)
                severity = err.severity;

            if (err.cookie != null)
                errorToken = err.cookie;

            if (ex > 0)
                msg.append(" / ");

            msg.append(err.msg);
        }

        // Every error that passed the mapped-path check is reported to the debugger, whether or
        // not a handler or popup follows.
        debugger.error(msg.toString());

        boolean handled = false;

        // If the cookie identifies the error, then hand it to the
        // matching handler.
        if (errorToken != null) {
            // Known cookies route to a dedicated dialog or recovery and suppress the generic
            // popup; the three badcore forms differ only in message and in whether loading anyway
            // is offered.
            if ("badcore".equals(errorToken)) {
                handleBadCore(DbxDebugger.getText("CoreNameMismatch"), true);
                handled = true;
            } else if ("badcore-timestamp".equals(errorToken)) {
                handleBadCore(DbxDebugger.getText("CoreOld"), true);
                handled = true;
            } else if ("badcore-noprog".equals(errorToken)) {
                handleBadCore(DbxDebugger.getText("CoreNameExtract"), false);
                handled = true;
            } else if ("xexec32".equals(errorToken)) {
                handleExec32();
                handled = true;
            } else if ("xexec64".equals(errorToken)) {
                handleExec64();
                handled = true;
            } else if ("source-modified".equals(errorToken)) {
                sourceModified();
                handled = true;
            } else if ("run-failed".equals(errorToken)) {
                runFailed();
                handled = true;
            }
        }

        // If the error was not already handled, then show a popup.
        if (!handled && severity == 2 /* SEVERITY_ERROR */) {
            JTextArea textArea = null;

            // A new text area is made only when no error dialog is open; otherwise errorDoc still
            // belongs to the open dialog's text area and messages are appended there.
            if (errorDoc == null) {
                textArea = new JTextArea();
                errorDoc = textArea.getDocument();
            }

            // Append the messages to the document of the open error dialog.
            try {
                // Each message goes on its own line at the end of the document.
                for (int ex = 0; ex < nerr; ex++) {
                    GPDbxError err = errors[ex];
                    errorDoc.insertString(errorDoc.getLength(), (err.msg + "\n"), null);
                }
            } catch (BadLocationException x) {
            }

            // The dialog is non-modal, so dbx callbacks keep flowing while it is up and later
            // errors land in the same text area.
            if (errorDialog == null) {
                JPanel ev = new JPanel();
                ev.setLayout(new BorderLayout());
                textArea.setEditable(false);
                textArea.setWrapStyleWord(true);
                textArea.setLineWrap(true);
                textArea.setBackground( (Color)UIManager.getDefaults().get( "Label.background" ) );
                textArea.setBorder(BorderFactory.createEmptyBorder());
                JScrollPane scrollPane = new JScrollPane(textArea);
                scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
                scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                ev.setPreferredSize(new Dimension(500, 100));
                ev.add(scrollPane, BorderLayout.CENTER);
                textArea.getAccessibleContext().setAccessibleName( DbxDebugger.getText( "ACSN_DebuggerErrorDialogTxt" ) );
                textArea.getAccessibleContext().setAccessibleDescription( DbxDebugger.getText( "ACSD_DebuggerErrorDialogTxt" ) );

                DialogDescriptor descriptor = new DialogDescriptor(ev, DbxDebugger.getText("DebuggerError"));

                descriptor.setOptionsAlign(DialogDescriptor.BOTTOM_ALIGN);
                descriptor.setModal(false);
                descriptor.setMessageType(DialogDescriptor.ERROR_MESSAGE);
                descriptor.setOptions(new Object[]{DialogDescriptor.OK_OPTION});
                // OK presses come to actionPerformed, which disposes the dialog and clears both
                // fields.
                descriptor.setButtonListener(this);

                errorDialog = DialogDisplayer.getDefault().createDialog(descriptor);
                errorDialog.getAccessibleContext().setAccessibleDescription( DbxDebugger.getText( "ACSD_DebuggerErrorDialog" ) );
                // Closing with the window button must also reset the fields, otherwise the next
                // error would append to a disposed dialog.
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

        // A failed breakpoint request drops its pending breakpoint.
        if (RoutingToken.BREAKPOINTS.isSameSubsystem(rt))
            deletePendingBreakpoint(rt);
    }

    public void actionPerformed(ActionEvent event) {

        // Only OK or a close event disposes the dialog; other button events are ignored.
        if (event.getSource() != DialogDescriptor.OK_OPTION &&
                event.getSource() != NotifyDescriptor.CLOSED_OPTION) {
            return;
        }

        errorDialog.dispose();
        errorDialog = null;
        errorDoc = null;
    }

    //--------------------------------------------------------
    // callback notifications: prog
    //--------------------------------------------------------

    /**
     * Return the current location, or null if none
     */
    public GPDbxLocation getCurrentLocation() {
        return currentLoc;
    }


    /**
     * Return the visited frame or null if none
     */
    public GPDbxLocation getVisitedLocation() {
        return visitLoc;
    }


    /**
     * Return the location where the loaded program starts
     */
    public GPDbxLocation getStartLocation() {
        return startLoc;
    }

    /**
     * The prog_visit message tells us the source location where dbx will
     * stop first [if any].
     *
     * @param loc the source-level location where dbx will stop.
     */
    protected final void prog_visit(GPDbxLocation loc) {
        // startLoc records where dbx will stop first. With no source file before anything is
        // loaded, makeCurrent is asked to warn about the missing source.
        startLoc = loc;
        boolean warnAboutNoSource = (loc.src == null && !state.isLoaded());

        // While loading, only show the location if no startup run follows.
        if (!loading || startupBehavior == 0) {
            // Bit 0x20 suppresses showing the location; bit 2 clear with a known source file means
            // it is shown with source.
            if ((loc.flags & 0x20) == 0)
                debugger.makeCurrent(loc.src, loc.line, loc.func,
                        ((loc.flags & 2) == 0) && loc.src != null,
                        false, warnAboutNoSource, true);
            loading = false;
        }

        // Bit 0x40 sets the dbx-call flag. Before the process runs there is no stack to move in,
        // so up and down are both disabled.
        state.setDbxCall((loc.flags & 0x40) != 0);
        state.setUpAllowed(false);
        state.setDownAllowed(false);
        debugger.setStackState(this);
    }

    /**
     * Copies the first argc entries: argc 2 with {"a", "b", "c"} gives {"a", "b"}; argc 0 yields
     * an empty array.
     */
    protected final void prog_runargs(int argc, String[] argv) {
        if (argc > 0) {
            String[] nargv = new String[argc];
            for (int i = 0; i < argc; i++) {
                nargv[i] = argv[i];
            }
            argv = nargv;
        } else {
            if (argv.length != 0)
                argv = new String[0];
        }

        // The arguments came from dbx, so the config change must not be marked dirty and sent
        // back.
        ignoreConfigChange = true;
        config.setArgsOnly(argv);
        ignoreConfigChange = false;
    }

    protected final void prog_redir(String infile, String outfile, boolean append) {
        // Same guard as prog_runargs: redirection reported by dbx is stored but not echoed back.
        ignoreConfigChange = true;
        config.setRedirection(infile, outfile, append);
        ignoreConfigChange = false;
    }

    protected void prog_finished(String progname) {
        // Mark that we're in the "finishing" period.
        isFinishing = true;
    }


    /**
     * The prog_loading message announces that dbx is loading the program.
     *
     * @param progname full pathname of the executable about to be loaded.
     */
    protected final void prog_loading(String progname) {
        // A new load ends the finishing period that prog_finished started.
        isFinishing = false;
        statusDisplayer.setStatusText( MessageFormat.format(DbxDebugger.getText("Loading"),new String[]{progname}) );
        debugger.updatePopup(DbxDebugger.getText("LoadProg"), progname, -1);
        // The current config is saved before the loaded program may switch to another config.
        if (config != null)
            config.save();
         loading = true;
    }


    /**
     * The prog_loaded message is sent when dbx has finished loading the
     * program.
     *
     * @param progname full pathname of the executable being loaded
     * @param load_successful true => success, false->FAIL
     */
    protected final void prog_loaded(String progname, boolean load_successful) {
        // On success the popup closes and dbx's program is matched to a RunConfig; an existing
        // config's settings are applied, capture advances, views and tabs are refreshed and the
        // program is started according to startupBehavior.
        RunConfig targetConfig = null;
        if (load_successful)
            debugger.cancelPopup();

        // Class path is marked dirty on every load so the next applyEnvironment exports it again
        // in Java mode.
        dirty |= DIRTY_CLASSPATH;
        state.setLoaded(load_successful);

        // A failed load also abandons any capture in progress.
        if (!load_successful) {
        	captureState = CaptureState_NONE;
        	return;
        }

        // Relative names are resolved against the run directory: "a.out" with run dir "/work"
        // becomes "/work/a.out". "-" stands for no program and is left alone.
        if (progname.charAt(0) != File.separatorChar &&
                !progname.equals("-") &&
                config != null && config.getRunDir() != null)
            progname = config.getRunDir() + File.separatorChar + progname;

        loading = false;

        DbxDebugProgram program = new DbxDebugProgram(progname, null);

        // save the previous config and look for an existing one

        config.save();
        // "-" gets a fresh unnamed config; a real path first looks for an existing config for that
        // program.
        if (progname.equals("-")) {
            targetConfig = new RunConfig("-", null, program);
        } else {
            targetConfig = RunConfig.findConfig(program);
        }

        // Both branches carry the current signal table and overrides over; only an existing config
        // has its settings applied here, with the dirty set chosen by whether the session holds a
        // core, a pid or neither.
        if (targetConfig == null) {
            targetConfig = RunConfig.createConfig(progname, program);
            targetConfig.setSignals(config.getSignals());
            targetConfig.setSignalOverrides(config.getSignalOverrides());
            switchConfig(targetConfig);
        } else {
            targetConfig.setSignals(config.getSignals());
            targetConfig.setSignalOverrides(config.getSignalOverrides());
            switchConfig(targetConfig);

            // Commit the settings of the existing config to dbx
            if ( session.getCorefile() != null ) /* was core */
                dirty = DIRTY_COREFILE_APPLY;
            else /* else exec/attach */
                if ( session.getPid() != -1 ) /* was attach */
                    dirty = DIRTY_ATTACH_APPLY;
                else
                    dirty = DIRTY_PROG_APPLY;

            applyEnvironment();
            applyConfigurationOptions();
        }

        // Capturing a program: continue it first, then set it up.
        if (captureState == CaptureState_INITIAL) {
            // First load under capture: dbx is told to quit when the program exits with 127 and
            // then continues it, and the next load takes the FINAL branch.
            captureState = CaptureState_FINAL;
            sendCommand(0, 0, "when exit 127 { quit; }");
            sendCommand(0, 0, "cont");
        } else if (captureState == CaptureState_FINAL) {
            // Second load: the updates masked by debug() are restored, then the captured working
            // directory and arguments are set.
            startUpdates();
            sendCommand(0, 0, "cd " + captureInfo.workingDirectory);
            sendCommand(0, 0, "runargs " + captureInfo.quotedArgvString());
        }


        session.nameUpdated();
        debugger.updateState(this);

        debugger.updateActionStates();
        debugger.updateLocalViewState();

        statusDisplayer.setStatusText( DbxDebugger.getText("ReadyToRun") );

        // Needed for "front pio" to work
        if (pioPty != null)
            pioPty.chargeActivityDetector();
        // The listener is added once per Dbx; later loads only recharge the activity detector.
        if (pioPty != null && pioActivityListener == null) {
        pioActivityListener = new UnixPtyActivityListener() {
            public void ptyActivity(UnixPtyActivityEvent unused) {
                // Bring the Child I/O tab to the front of the top component.
                if (DebuggingOption.FRONT_PIO.isEnabled()) {		
				    UnixTabTerm tab = (UnixTabTerm)debugger.getPioTab().get(debugger);
				    tab.requestVisible();
				}
            }
        };
        pioPty.addActivityListener(pioActivityListener);
        }

        if (DebuggingOption.FRONT_DBGWIN.isEnabled()) {
			DebuggerWindow debuggerWindow = DebuggerWindowPerformer.getDebuggerWindow();
			if(  debuggerWindow instanceof DebuggerWindow ) {
				debuggerWindow.requestVisible();
			}	
		}
		
        // Bring the Console tab to the front of the top component.
        UnixTabTerm tab = (UnixTabTerm)debugger.getDbxTab().get(debugger);
        // The console tab is brought forward on every successful load.
        tab.requestVisible();

        // start the process only if we have loaded an executable,
        // but not a core or an attached process
        if (corefile == null && debugeepid == -1) {
            // Only a plain executable is started: no core and no attached pid.
            if (startupBehavior == 2)
                runProgram("run");
            else if (startupBehavior == 1)
                runProgram("step");
        }

        // Reset so a later reload does not start the program again unless setStartupBehavior asks
        // for it.
        startupBehavior = 0;
    }

    protected final void prog_unloaded() {
    }

    protected final void prog_datamodel(int bit_width) {
        // Any width other than 64 clears the 64-bit flag.
        data_model = bit_width;
        state.set64bit(bit_width == 64);
    }

    /**
     * Tells whether suspend is supported for this debugging session.
     */
    public boolean isSuspendSupported() {
        return supportsSuspend;
    }

    /**
     * Tells whether resume is supported for this debugging session.
     */
    public boolean isResumeSupported() {
        return supportsResume;
    }

    protected final void thread_capabilities(GPDbxThreadCapabilities cap) {
    }

    protected final void capabilities(GPDbxCapabilities c) {
        state.setMultithreaded(c.multi_threading);
        collAvailable = c.mt_collector;
        rtcAvailable = c.rtc;
    }

    //--------------------------------------------------------
    // callback notifications: loadobj
    //--------------------------------------------------------


    protected final void loadobj_loading(String loadobj) {
        debugger.updatePopup(DbxDebugger.getText("LoadingLib"), loadobj, -1);
    }

    protected final void loadobj_loaded(String loadobj, boolean success) {
        if (!success)
            return;

        statusDisplayer.setStatusText(MessageFormat.format(DbxDebugger.getText("Loaded"), new String[]{loadobj}));
    }

    //--------------------------------------------------------
    // callback notifications: proc
    //--------------------------------------------------------

    protected final void clone(int argc, String[] argv, boolean cloned_to_follow) {
        // Starts another dbx engine through the debugger with the argv dbx passed; when
        // cloned_to_follow, that engine takes this one's debuggee terminal, is marked loaded, and
        // all debugging options are reapplied.
        DbxDebugProgram program = config.getProgram();

        RunConfig newConfig;

        try {
            newConfig = (RunConfig) config.clone();
        } catch (CloneNotSupportedException e) {
            newConfig = RunConfig.createConfig(config.getName() + " (cloned)", null, config.getProgram());
        }

        // For the connect form, argv[1] is the program path, "-" for none, and argv[2] a pid.
        if (argc >= 3 && argv[0].equals("SPRO_GUD_CONNECT")) {
            int pid = (int)Long.parseLong(argv[2]);
            String progname = argv[1];
            DbxDebugProgram p = null;

            DbxDebugSession s;
            if (progname.equals("-")) {
                program = new DbxDebugProgram(null, null);
                newConfig = RunConfig.createConfig(null, null, program);
            } else {
                FileObject fo = IpeUtils.findFileObject(progname, false);
                DataObject dao = new FileEntry (null, fo).getDataObject();

                program = new DbxDebugProgram(progname, null);
                newConfig = RunConfig.createConfig(null, dao, program);
            }
        }

        Dbx dbx = debugger.startDbx(debugger.getSession(), argc, argv, null);
        if (cloned_to_follow)
            dbx.debugeetty = debugeetty;
        if (cloned_to_follow) {
            dbx.state.setLoaded(true);
            DebuggingOption.markChanges();
            DebuggingOption.applyTo(debugger);
            debugger.updateState(this);
        }
    }

    /**
     * Is dbx currently blocking input?
     */
    public boolean isDbxBusy() {
        return blockInput;
    }

    /**
     * dbx reports that it is busy or no longer busy.
     *
     * @param with_what  the reason for busyness
     * @param on_off     whether dbx is busy
     * @param block_input whether input is blocked
     */
    protected final void busy(String with_what, boolean on_off, boolean block_input) {
        // Only the 14-character reason "initialization" is acted on; the length and first-letter
        // test skips the string comparison for other reasons. Its end triggers
        // dbxDoneInitializing.
        if (with_what != null) {
			if ( with_what.length() == 14 && with_what.charAt(0) == 'i') {
				if ("initialization".equals(with_what)) {
					this.dbxInitializing = on_off;
					if (!dbxInitializing)
						dbxDoneInitializing();
				}
			}
		}
    }

    // Convert a dbx frame number to the index of the GUI frame
    private int dbxToGuiFrame(int dbxFrame) {
        // Without a map every dbx frame maps to GUI frame 0.
        if (stackMap == null) {
            return 0;
        }

        // A hidden-range row covers each dbx frame below the next row's number; with stackMap {1,
        // 0, -1, 5}, dbx frame 5 maps to 3, frame 3 falls in the hidden range at 2 and frame 1
        // maps to 0. An unmatched frame gives 0.
        for (int gfx = 0; gfx < stackMap.length; gfx++) {
            if (stackMap[gfx] < 0) {
                // If it's the last range, then this is it.
                if (gfx + 1 >= stackMap.length ||
                        // Otherwise, this is it if it's in this range
                        dbxFrame < stackMap[gfx + 1]) {
                    return gfx;
                }
            } else if (stackMap[gfx] == dbxFrame) {
                return gfx;
            }
        }

        return 0;
    }

    /**
     * Records the visited frame, selects the matching GUI frame in the current thread and shows
     * the location.
     */
    protected final void proc_visit(GPDbxLocation loc, int vframe) {
        Log.prf(1, loc.src + ", " + loc.line + ", " + loc.func + ", " + vframe + ", flags=" + loc.flags);

        visitLoc = loc;

        int guiFrame = dbxToGuiFrame(vframe);
        IpeThread currentThread = (IpeThread)debugger.getCurrentThread();
        currentThread.changeCurrentCallStackFrameIndex(guiFrame);

        // A visit to the line of the current location is not marked as visited.
        boolean visited = true;
        // Visiting a frame on the same line as the current location is not marked as visited.
        if (visitLoc.src != null && currentLoc != null &&
                currentLoc.src != null && visitLoc.line == currentLoc.line)
            visited = false;

        if ((loc.flags & 0x20) == 0)
            debugger.makeCurrent(loc.src, loc.line, loc.func, (loc.flags & 2) == 0, true, false, visited);
        state.setDbxCall((loc.flags & 0x40) != 0);
        // Bit 4 set disables moving down and bit 8 set disables moving up.
        state.setDownAllowed((loc.flags & 4) == 0);
        state.setUpAllowed((loc.flags & 8) == 0);
        debugger.setStackState(this);
    }

    /**
     * Switches to thread tid: the stop location becomes current, the visited location drives stack
     * navigation, and the matching wrapper becomes the debugger's current thread.
     */
    protected final void proc_thread(int tid, GPDbxLocation hloc, GPDbxLocation vloc, int continuation) {
        Log.prf(1, "");
        Log.pr(1, "\ttid " + tid);

        if (hloc != null) {
            currentLoc = hloc;
            // Source is shown only when bit 2 is clear and a file name exists.
            boolean hasSource = (hloc.flags & 2) == 0;
            if (hloc.src == null)
                hasSource = false;
            if ((hloc.flags & 0x20) == 0)
                debugger.makeCurrent(hloc.src, hloc.line, hloc.func, hasSource, true, false, false);
        }

        if (vloc != null) {
            visitLoc = vloc;

            // visited frame without source
            if ((vloc.flags & 2) != 0 &&
                    (vloc.flags & 0x20) == 0) {
                debugger.makeCurrent(null, 0, vloc.func, false, false, false, true);
            }

            state.setDbxCall((vloc.flags & 0x40) != 0);
            state.setDownAllowed((vloc.flags & 4) == 0);
            state.setUpAllowed((vloc.flags & 8) == 0);
            debugger.setStackState(this);
        }

        // If no wrapper has id tid, the debugger's current thread is set to null.
        IpeThread[] threads = getThreads();
        IpeThread newCurrentThread = null;
        for (int tx = 0; tx < threads.length; tx++) {
            if (threads[tx].getId() == tid) {
                newCurrentThread = threads[tx];
                newCurrentThread.setCurrent(false);
                break;
            }
        }

        debugger.setCurrentThread(newCurrentThread);

        DbxThreadGroup tg = (DbxThreadGroup)debugger.getThreadGroupRoot();
        tg.refresh();
    }

    /**
     * Stops everything until the user chooses which side of the fork to follow; the answer is set
     * as a dbx property and execution resumes without waiting for another command.
     */
    protected final void proc_about_to_fork(int tid, int pid, String program) {

        // Mark the process as stopped
        state.setRunning(false);
        // Marking the process stopped first matters: runProgram below only sends its command while
        // state says not running.
        debugger.updateState(this);

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        JLabel label = new JLabel(DbxDebugger.getText("ProcForkQuestion"));
        panel.add(label, BorderLayout.NORTH);

        // Add the checkbox to stop after the fork
        JCheckBox jc = new JCheckBox(DbxDebugger.getText("ProcForkStop"));
        panel.add(jc, BorderLayout.SOUTH);
        jc.setSelected(false);

        // Handler buttons
        JButton parentButton = new JButton();
        Actions.setMenuText(parentButton, DbxDebugger.getText("ProcForkParent"), true);
        JButton childButton = new JButton();
        Actions.setMenuText(childButton, DbxDebugger.getText("ProcForkChild"), true);
        JButton bothButton = new JButton();
        Actions.setMenuText(bothButton, DbxDebugger.getText("ProcForkBoth"), true);

        // Dialog creation

        String title = MessageFormat.format( DbxDebugger.getText("ProcForkHeader"),new String[]{session.getShortName()});
        DialogDescriptor dlg =
                new DialogDescriptor(
                        panel,
                        title,
                        true,
                        new JButton[] {parentButton, childButton, bothButton},
                        parentButton,
                        DialogDescriptor.DEFAULT_ALIGN, null, null
                );
        Dialog dialog = DialogDisplayer.getDefault().createDialog(dlg);
        dlg.setMessageType(DialogDescriptor.INFORMATION_MESSAGE);
        dialog.show();
        // Closing the dialog without a button falls into the last branch, which follows both.
        Object pressedButton = dlg.getValue();

        if (pressedButton == parentButton) {
            prop_set("DBX_follow_fork_mode_inner", "parent");
            if( UsageTracking.enabled )
				UsageTracking.sendAction("Debugger: Fork Follow Parent", null);
        } else if (pressedButton == childButton) {
            prop_set("DBX_follow_fork_mode_inner", "child");
            if( UsageTracking.enabled )
				UsageTracking.sendAction("Debugger: Fork Follow Child", null);
        } else {
            prop_set("DBX_follow_fork_mode_inner", "both");
            if( UsageTracking.enabled )
				UsageTracking.sendAction("Debugger: Fork Follow Both", null);
        }

        // With the stop box ticked the process is stepped; otherwise the last run command is
        // repeated, except that a null or "run" command becomes "cont".
        if (jc.isSelected()) {
            runProgram("step");
        } else {
            if (lastRunCmd != null && !"run".equals(lastRunCmd))
                runProgram(lastRunCmd);
            else
                runProgram("cont");
        }
    }

    protected final void proc_modified(GPDbxLocation hloc) {
        currentLoc = hloc;
        if ((hloc.flags & 0x20) == 0)
            debugger.makeCurrent(hloc.src, hloc.line, hloc.func, (hloc.flags & 2) == 0, true, false, false);
        state.setDbxCall((hloc.flags & 0x40) != 0);
        state.setDownAllowed((hloc.flags & 4) == 0);
        state.setUpAllowed((hloc.flags & 8) == 0);

        debugger.setStackState(this);
    }

    // Returns the list of events that have fired since the last running command
    // If nothing has run, returns null
    public GPDbxEventRecord[] getEvents() {
        return currentEvents;
    }

    /**
     * Each handler is flagged fired when its hid appears among the first nevents records; with
     * nevents 0 every handler is cleared.
     */
    private void updateFiredEvents(int nevents, GPDbxEventRecord[] events) {
        int nh = getNumHandlers();
        // Mark each handler whether it is among the fired events.
        for (int hx = 0; hx < nh; hx++) {
            IpeHandler h = handlers[hx];
            boolean match = false;
            for (int ex = 0; ex < nevents; ex++) {
                if (h.getHid() == events[ex].hid) {
                    match = true;
                    break;
                }
            }

            h.setFired(match);
        }
    }

    /**
     * State and actions switch to stopped before the early return, so a stop with bit 0x20 still
     * re-enables the stopped actions but leaves location, events and stack state untouched.
     */
    protected final void proc_stopped(GPDbxLocation hloc, int nevents, GPDbxEventRecord[] events) {
        state.setRunning(false);
        debugger.enableStoppedActions(this);
        debugger.updateState(this);

        if ((hloc.flags & 0x20) != 0)
            return;

        currentLoc = hloc;
        boolean hasSource = (hloc.flags & 2) == 0;
        if (hloc.src == null)
            hasSource = false;
        debugger.makeCurrent(hloc.src, hloc.line, hloc.func, hasSource, true, false, false);

        // Always call update events -- this clears out the events from the
        // last run if nothing fired this time.
        currentEvents = events;
        updateFiredEvents(nevents, events);
        if (nevents > 0) {
            explainStop(nevents, events);
        }

        state.setDbxCall((hloc.flags & 0x40) != 0);
        state.setDownAllowed((hloc.flags & 4) == 0);
        state.setUpAllowed((hloc.flags & 8) == 0);
        debugger.setStackState(this);
        if (debuggerEventpcs != null)
            debuggerEventpcs.firePropertyChange(PROP_DBXSTATE,null,state);

        // Select the Console tab when the process stops.
        if( DebuggingOption.FRONT_DBX.isEnabled() ) {
			UnixTabTerm tab = (UnixTabTerm)debugger.getDbxTab().get(debugger);
            tab.requestVisible();
		}

        // Closes the step timing started by a step method, labelled by usageTrackingStep, then
        // resets it so an unrelated stop is not timed.
        if (UsageTracking.enabled && usageTrackingStep != 0) {
            if (usageTrackingStep == 1)
				UsageTracking.readTime("debuggerstep", "Debugger Step Into - Start Process", true, null, true);
			else if (usageTrackingStep == 2)
				UsageTracking.readTime("debuggerstep", "Debugger Step Into", true, null, true);
			else if (usageTrackingStep == 3)
				UsageTracking.readTime("debuggerstep", "Debugger Step Over - Start Process", true, null, true);
			else if (usageTrackingStep == 4)
				UsageTracking.readTime("debuggerstep", "Debugger Step Over", true, null, true);
			else if (usageTrackingStep == 5)
				UsageTracking.readTime("debuggerstep", "Debugger Step Out", true, null, true);
			else if (usageTrackingStep == 6)
				UsageTracking.readTime("debuggerstep", "Debugger Step To - Start Process", true, null, true);
			else if (usageTrackingStep == 7)
				UsageTracking.readTime("debuggerstep", "Debugger Step To", true, null, true);
            usageTrackingStep = 0;
        }
    }

    /**
     * Marks the process running, disables stopped-only actions and clears the displayed and
     * remembered locations.
     */
    protected final void proc_go() {

        state.setTerminated(false);
        state.setRunning(true);

        debugger.disableStoppedActions(this);

        // Clear the current location
        debugger.processRunning();
        deleteMarkLocations();

        if (UsageTracking.enabled && usageTrackingStep != 0) {
            if (usageTrackingStep == 1 || usageTrackingStep == 3)
				UsageTracking.readTime("debuggerstep", "Debugger Step - ProcGo Delay (started process)", false, null, false);
			else
				UsageTracking.readTime("debuggerstep", "Debugger Step - ProcGo Delay", false, null, false);
        }

        loading = false;
        // reset when the user continues.
        deliverSignal = -1;
        if( debuggerEventpcs != null )
            debuggerEventpcs.firePropertyChange(PROP_DBXSTATE,null,state);
    }

    /**
     * Finds the I/O terminal for a terminal device: an engine whose debugeetty equals ttydev lends
     * its pioTerm, this engine gives its original I/O terminal, and a device other than -1 that no
     * engine owns yields null, meaning no I/O window.
     */
    private Term findTerminal(long ttydev) {
        AbstractDebugger[] debuggers=null;
        Dbx dbx = null;
        boolean found = false;

        debuggers= Register.getCoreDebugger().getDebuggers();
        for (int dx = 0; dx < debuggers.length; dx++) {
            DbxDebugger dbxDebugger = (DbxDebugger)debuggers[dx];
            dbx=dbxDebugger.getEngine();

            if (dbx != null && dbx.debugeetty == ttydev) {
                found = true;
                break;
            }
        }

        if (!found && ttydev != -1)
            return null;

        if (dbx != this)
            return dbx.pioTerm;
        else
            return originalPioTerm;
    }

    /**
     * Shared by the three proc_new callbacks: a core file means terminated and core, anything else
     * a live process; stack and thread views are rebuilt from their current data.
     */
    private void newProcess(long pid, String coref) {
        debugeepid = pid;
        corefile = coref;
        session.setPid(pid);
        session.setCorefile(coref);
        state.setProcess(true);
        if (coref != null) {
            state.setTerminated(true);
            state.setCore(true);
        } else {
            state.setTerminated(false);
            state.setCore(false);
        }

        createStackFrames();
        createThreads();
        debugger.updateState(this);
    }

    /**
     * A process started from the program uses this engine's own I/O window.
     */
    protected final void proc_new_from_prog(int pid, long ttydev) {
        newProcess(pid, null);

        debugeetty = ttydev;
        pioTerm = originalPioTerm;
        session.ttyChanged();

        // From the second process on, an underscore rule separates the outputs: with 80 columns, a
        // CR LF if the cursor is mid-line, 80 underscores, and another CR LF unless the cursor is
        // back at column 0.
        if (firstIOProc) {

            // Separate the output of this process from the previous one.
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
        } else {
            firstIOProc = true;
        }

        statusDisplayer.setStatusText(MessageFormat.format(DbxDebugger.getText("ProgStarted"),new String[]{Integer.toString(pid)}));

        firstIO = false;

        session.setPid(pid);

        // Now make sure typeahead doesn't confuse things
        flushInput();

        // Recharging the detector lets the first output of the new process bring the I/O tab
        // forward through the listener added in prog_loaded.
        if (pioPty != null && DebuggingOption.FRONT_PIO.isEnabled() && DebuggingOption.RUN_IO.getCurrValue().equals("window"))
            pioPty.chargeActivityDetector();
    }

    /**
     * Discards input already typed into the I/O pty; failures are reported informationally and
     * otherwise ignored.
     */
    public void flushInput () {
        if ( pioPty != null ) {
            UnixTty tty = pioPty.getTty();
            try {
                tty.flushi();
            } catch (Exception x) {
                ErrorManager.getDefault ().notify(ErrorManager.INFORMATIONAL, x);
            }
        }
    }

    /**
     * @param ttydev -1 means I/O not diverted
     */
    protected final void proc_new_from_pid(int pid, long ttydev) {
        // Attached process: its I/O terminal is looked up by device, which may be another engine's
        // terminal or none.
        newProcess(pid, null);

        pioTerm = findTerminal(ttydev);
        debugeetty = ttydev;
        session.ttyChanged();

        statusDisplayer.setStatusText(MessageFormat.format( DbxDebugger.getText("AttachedToProc"), new String[]{Integer.toString(pid)}));
        session.setPid(pid);

		if( ExternalStart.attached( pid ) )
			prop_set("DBX_run_quick", "off");
    }


    /**
     * A core has no live I/O, so the I/O terminal is dropped.
     */
    protected final void proc_new_from_core(String corefilename) {
        newProcess(-1, corefilename);

        pioTerm = null;
        session.ttyChanged();

        statusDisplayer.setStatusText( MessageFormat.format(DbxDebugger.getText("LoadedCore"), new String[]{corefilename}));
    }

    /**
     * Returns the pid of the debuggee, or -1 if none.
     */
    public long getProcessId() {
        return debugeepid;
    }

    /**
     * The current process or core is gone.
     */
    protected final void proc_gone(String reason, int exitcode) {
        // Resets everything tied to the process or core: state flags, pid, locations, stack,
        // threads, locals and events, then re-enables the stopped actions.
        Log.prfa(1, "reason " + reason + ", exitCode " + exitcode);

        // Repeated notifications after the process or core is gone are ignored.
        if (!state.isProcess() && !state.isCore())
            return;

        state.setProcess(false);
        state.setRunning(false);
        state.setCore(false);
        state.setTerminated(true);
        // After the process goes the program stays loaded and terminated, which getStateDesc shows
        // as done.
        state.setLoaded(true);

        // Now we need to update the state, so that actions are disabled properly
        debugger.updateState(this);

        lastRunCmd = null;
        debugeepid = -1;

        deleteMarkLocations();

        debugger.processTerminated(reason, exitcode);

        // Clear the stack, threads, locals and events.
        dbxNFrames = 0;
        dbxStackFrames = null;
        stackMap = null;
        createStackFrames();
        stackUpdated();

        totalThreads = 0;
        shownThreads = 0;
        threads = null;
        dbxThreads = null;
        threadsUpdated();

        localVars = null;
        numLocalVars = 0;
        localVarsUpdated();

        currentEvents = null;
        updateFiredEvents(0, null);

        // Access-checking listeners hear that the run ended only when checking was on.
        if (accessOn && accesspcs != null)
            accesspcs.firePropertyChange(PROP_ACCESS_ENDED, null, this);

        debugger.enableStoppedActions(this);

        session.setPid(-1);
        session.setCorefile(null);
        debugeepid = -1;
        corefile = null;
        // The class path must be exported again before the next run.
        dirty |= DIRTY_CLASSPATH;
    }

    protected final void expr_eval_result(int rt, String value) {
    }

	/**
	 * Evaluates expr for a tree variable: the variable's hash code doubles as the routing token,
	 * so expr_heval_result can find the variable in varMap. A null expr sends nothing.
	 */
	public final void expr_heval( DbxVariable variable, String expr ) {

		if( expr != null) {

			int hash = variable.hashCode();
		
		    varMap.put(  new Integer( hash ),
		                 variable);
		        
			expr_heval( hash, "-r " + expr );
		}
	}

    /**
     * Each answer removes its map entry; an unknown token or a result without rhs_vdl leaves the
     * variable unchanged.
     */
    protected final void expr_heval_result(int rt, GPDbxHEvalResult result) {
    	
		DbxVariable variable = (DbxVariable) this.varMap.remove( new Integer(rt) );

		if( variable != null && result.rhs_vdl != null )
			variable.setChildren( result.rhs_vdl );
    }

    protected final void expr_type_result(int rt, String expr, String stype, String dtype) {
        session.typeResult(expr, stype, dtype);
    }

    protected final void expr_set_result(int rt, String value) {
        session.assignmentResult(rt, value);
    }

    protected final void type_info_result(int rt, String def) {
    }

    protected final void expr_line_evalall_result(int rt1, int rt2, int flags,
                                                  String lhs, String rhs,
                                                  String rhs2, String rhs3) {
        // Results are posted to EvalAnnotation under the two routing tokens; the single-value form
        // below passes null for the extra columns.
        EvalAnnotation.postResult(rt1, rt2, flags, lhs, rhs, rhs2, rhs3);
    }

    protected final void expr_line_eval_result(int rt1, int rt2, int flags,
                                               String lhs, String rhs) {
        expr_line_evalall_result(rt1, rt2, flags, lhs, rhs, null, null);
    }

    //--------------------------------------------------------
    // callback notifications: watch management
    //--------------------------------------------------------

    protected final void display_item_new(int id, String plain_lhs, int rt, String qualified_lhs, String static_type, int is_a_pointer, String reevaluable_lhs, boolean byname) {
        Log.prf(1, id + ", " + plain_lhs);

        // A new watch starts as a composite and is registered both in watches and with mux;
        // display_update later corrects the leaf flag.
        DbxWatch w = new DbxWatch(debugger, id, plain_lhs, static_type);
        if (is_a_pointer != 0)
            w.setPtr(true);
        else
            w.setPtr(false);

        w.setLeaf(false); // until proven otherwise

        watches.put(new Integer(id), w); // record the watch
        mux.addWatch(w);

    }

    protected final void display_item_dup(int rt, int id) {
    }

    protected final void display_item_delete(int id, int display_item_ID) {
        // Removing it from both the map and mux keeps the two in step.
        DbxWatch w = (DbxWatch) watches.remove(new Integer(id));
        ((DbxVariable)w.getVar()).remove();
        mux.removeWatch(w);
    }

    protected final void display_update_0(int nitems, GPDbxDisplayItem0[] items_0) {
    }

    protected final void display_update(int nitems, GPDbxDisplayItem[] items) {
        Log.prfa(1, "" + nitems);

        ditem = items;

        for (int ix = 0; ix < nitems; ix++) {
            GPDbxDisplayItem i = items[ix];
            DbxWatch w = (DbxWatch) watches.get(new Integer(i.id));

            // Items without a known watch are ignored.
            if (w != null) {
                boolean is_leaf = w.isLeaf();

                // Only a structured value with flags 0 counts as a good result; anything else
                // turns the watch into a leaf showing <ERROR>.
                if ( i.rhs_vdl != null && i.flags == 0) {

                    w.setRHS(i.rhs, i.rhs_vdl);

                    // If the watch changed between leaf and composite,
                    // re-register it.
                    if (is_leaf != w.isLeaf()) {
                        // The watch is removed and added again so mux sees the changed leaf state;
                        // the map entry is replaced under the same id.
                        w.setLeaf( w.isLeaf() );
                        mux.removeWatch(w);
                        watches.remove(new Integer(i.id));
                        watches.put(new Integer(i.id), w);
                        mux.addWatch(w);
                    }
                    delayTraverseWatch(w); // [re-]traverse the children of the watch
                } else {
                    // Erroneous items are leaves by definition
                    w.setLeaf( true );
                    w.setAsText( "<ERROR>" );

                    mux.removeWatch( w );
                    watches.remove( new Integer( i.id ) );
                    watches.put( new Integer( i.id ), w );
                    mux.addWatch( w );
                }
            }
        }
    }

    /**
     * Queued on the event thread so it runs after the new value is in place; failures are only
     * printed.
     */
    private void delayTraverseWatch(final DbxWatch watch) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    ArrayList openlist = ((DbxVariable)watch.getVar()).getOpenNode();
                    int size = openlist.size();

                    // request the children of the expanded nodes again
                    if (openlist != null && size != 0) {
                        DbxVariable[] ol = new DbxVariable[size];
                        ol = (DbxVariable[])openlist.toArray(ol);
                        for (int j = 0; j < size; j++) {
                            if (ol[j].isExpanded() && ol[j].inOpenList())
                                ol[j].requestChildren();
                        }
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    //--------------------------------------------------------
    // callback notifications: vitem
    //--------------------------------------------------------

    protected final void vitem_new(int rt, GPDbxVItemStatic sitem) {
    }

    protected final void vitem_replace(int rt, GPDbxVItemStatic sitem) {
    }

    protected final void vitem_add(GPDbxVItemStatic sitem, int parent) {
    }

    protected final void vitem_delete(int id, boolean delete_slot) {
    }

    // Messages of the protocol that this GUI does not act on.

    protected final void ksh_scmd_result(int err, String out) {
    }

    protected final void handler_undo_defunct(int id, int seq) {
    }

    protected final void display_item_new2(int flags, GPDbxDisplaySpec disp_spec) {
    }

    protected final void disassembly(GStr disassembly) {
    }

    protected final void memorys(GStr memorys) {
    }

    protected final void registers(GStr registers) {
    }

    protected final void expanded_nodes(boolean locals, int sz, GPDbxLocalItem[] items) {
    }

    protected final void expr_qualify_result(int seq, String expr, String qualifier, String res_name, int symbol_type) {
    }

    protected final void rtc_patching(byte code, String buffer, String err, int ok_or_cantfind, int lw_wr_cnt) {
    }

    /** Files are not saved from here: the answer is false. */
    protected final boolean save_file(String path) {
        return false;
    }

    protected final void vitem_update(int nitems, GPDbxVItemDynamic[] items) {
    }

    protected final void vitem_update_mode(int id, int mode) {
    }

    protected final void vitem_timer(float cycle) {
    }

    //--------------------------------------------------------
    // callback notifications: stack
    //--------------------------------------------------------

    /**
     * The stack message reports the call stack of the current thread.
     *
     * @param nf        number of call frames in call stack
     * @param nv        the visited frame
     * @param frames    data for each frame in call stack
     * @param verbosity various control flags
     */
    protected final void stack(int nf, int nv, GPDbxFrame[] frames, int verbosity) {
        // Stores dbx's frames, rebuilds the GUI frames, refreshes the current thread, selects the
        // GUI row for visited frame nv and fires stack-changed.
        Log.prf(1, "nf=" + nf + ", nv=" + nv + ", flags=" + verbosity);

        // Now, create our stored frames
        dbxNFrames = nf;
        dbxStackFrames = frames;
        createStackFrames();

        IpeThread currentThread = (IpeThread)debugger.getCurrentThread();
        debugger.refreshThread(currentThread);

        // Update the current stack frame.
        if (currentThread != null)
            currentThread.changeCurrentCallStackFrameIndex(dbxToGuiFrame(nv));

        stackUpdated();
    }

    /**
     * The threads message tells us the threads of the program.
     *
     * @param tot      the total number of threads
     * @param shown    the number of shown threads
     * @param dthreads elements describing the shown threads
     * @param flags    various control flags
     */

    protected final void threads(int tot, int shown, GPDbxThread[] dthreads, int flags) {
        // Keeps both the raw threads and freshly built wrappers, then fires threads-changed.
        totalThreads = tot;
        shownThreads = shown;
        // We maintain both the original dbx threads and the wrapped values
        dbxThreads = dthreads;
        threads = createThreads();
        threadFlags = flags;

        threadsUpdated();
    }

    public int getTotalThreads() {
        return totalThreads;
    }

    public int getShownThreads() {
        return shownThreads;
    }

    /**
     * Rebuilds the thread wrappers and refills the thread group root. Without thread data a single
     * placeholder made from an empty GPDbxThread becomes current, so views still have one entry.
     */
    public IpeThread[] createThreads() {
        Log.prf(1, "-------- threads = " + threads);

        IpeThread currentThread = null;


        DbxThreadGroup tg = (DbxThreadGroup)debugger.getThreadGroupRoot();
        // The group is emptied first so wrappers from the previous call do not remain.
        tg.removeAll();

        if (dbxThreads != null) {
            threads = new IpeThread[shownThreads];

            for (int i = 0; i < shownThreads; i++) {
                threads[i] = new IpeThread(debugger, dbxThreads[i]);

                if (dbxThreads[i].current)
                    currentThread = threads[i];

                tg.addThread(threads[i]);
            }
        } else {
            threads = new IpeThread[1];
            threads[0] = new IpeThread(debugger, new GPDbxThread());
            currentThread = threads[0];
        }

        tg.refresh();

        // If no shown thread is flagged current, the debugger's current thread becomes null.
        debugger.setCurrentThread(currentThread);

        return threads;
    }

    public IpeThread[] getThreads() {

        Log.prf(1, "-----------------");
        return threads;
    }

    public int getThreadFlags() {
        return threadFlags;
    }

    private void createStackFrames() {

        // Two passes, count then fill. Three dbx frames where the first has attr_user_call and the
        // second a non-zero attr_sig other than -1 give 3 + 2 = 5 GUI rows, mapped as {n1, 0, n2,
        // 0, n3}.
        if (dbxStackFrames != null) {
            // Count the GUI frames: an extra frame follows each user call
            // frame and each signal frame.
            int actualFrames = 0;
            for (int i = 0; i < dbxNFrames; i++) {
                if (dbxStackFrames[i].attr_user_call) {
                    actualFrames++;
                } else if (dbxStackFrames[i].attr_sig != 0 && dbxStackFrames[i].attr_sig != -1) {
                    actualFrames++;
                }
                actualFrames++;
            }

            guiStackFrames = new DbxStackFrame[actualFrames];
            stackMap = new int[actualFrames];
            int fx = 0;
            for (int i = 0; i < dbxNFrames; i++) {
                GPDbxFrame f = dbxStackFrames[i];
                // The user-call and signal attributes are read into locals and then cleared on the
                // frame itself, so they show only on the dummy row that follows and not twice.
                // This changes the GPDbxFrame objects held in dbxStackFrames.
                boolean attr_user_call = f.attr_user_call;
                f.attr_user_call = false;
                int attr_sig = f.attr_sig;
                String attr_signame = f.attr_signame;
                f.attr_sig = 0;
                f.attr_signame = null;
                guiStackFrames[fx] = new DbxStackFrame(debugger, f);
                // Hidden-range rows map to -1 so dbxToGuiFrame can place dbx frames below the next
                // row into them.
                if (f.range_of_hidden)
                    stackMap[fx] = -1;
                else
                    stackMap[fx] = f.frameno;
                fx++;

                // Add dummy frame values to hold userness and signalness
                if (attr_user_call) {
                    GPDbxFrame dummy = new GPDbxFrame();
                    dummy.attr_user_call = true;
                    guiStackFrames[fx] = new DbxStackFrame(debugger, dummy);
                    stackMap[fx] = 0;
                    fx++;
                } else if (attr_sig != 0 && attr_sig != -1) {
                    GPDbxFrame dummy = new GPDbxFrame();
                    dummy.attr_sig = attr_sig;
                    dummy.attr_signame = attr_signame;
                    guiStackFrames[fx] = new DbxStackFrame(debugger, dummy);
                    stackMap[fx] = 0;
                    fx++;
                }
            }
        } else {
            // No stack: a single placeholder frame.
            guiStackFrames = new DbxStackFrame[1];
            // A placeholder keeps views from seeing an empty array.
            stackMap = new int[1];
            guiStackFrames[0] = new DbxStackFrame(debugger);
            stackMap[0] = 0;
        }
    }

    public DbxStackFrame[] getStackFrames() {

        Log.prf(1, "");
        return guiStackFrames;
    }

    /**
     * Buttons sent by dbx are ignored.
     */
    protected final void button(String label, String cmd, String option) {
        statusDisplayer.setStatusText( DbxDebugger.getText("ButtonIgnored") );
    }

    protected final void unbutton(String label) {
    }

    protected final void manifest_mark(String mark, GPDbxLocation location) {
    }


    //--------------------------------------------------------
    // callback notifications: collector
    //--------------------------------------------------------

    /**
     * The perf_file message tells us where the collector stores its
     * experiment.
     */
    protected final void perf_file(String file1, String file2, String file3) {
        // The three experiment file names reach the collector window only when the config has one.
        String[] cfiles = new String[]{file1, file2, file3};

        if (session != null) {
            CollectWindow win = config.getCollectorInfo();
            if (win != null)
                win.getDbxCollState(null, cfiles);
        }
    }

    /**
     * The perf_options message reports the current collector options.
     */
    protected final void perf_options(GPDbxPerfOptions options) {
        // Saved in the static CollectorOpts before the window update.
        CollectorOpts = options;

        if (session != null) {
            CollectWindow win = config.getCollectorInfo();
            if (win != null)
                win.getDbxCollState(options, null);
        }
    }

    protected final void perf_events_status(GPDbxPerfEventsStatus stat) {
    }

    protected final void perf_open() {
    }

    protected final void perf_close() {
    }

    //--------------------------------------------------------
    // callback notifications: rtc
    //--------------------------------------------------------


    protected final void rtc_state(GPDbxRtcState state) {
        // The flag is stored before firing, so listeners can read it through
        // isAccessCheckingEnabled.
        this.accessOn = state.ck_access;
        accesspcs.firePropertyChange(PROP_ACCESS_STATE,null,this);
    }

    protected final void rtc_access_item(GPDbxRtcItem item) {
        accesspcs.firePropertyChange(PROP_ACCESS_ITEM,this,item);
    }

    //--------------------------------------------------------
    // callback notifications: mprof
    //--------------------------------------------------------


    protected final void mprof_state(GPDbxMprofState state) {
        // Stored before firing, so listeners can read it through isMemuseEnabled.
        this.memuseOn = state.gather_stacks;
        memusepcs.firePropertyChange(PROP_MEMUSE_STATE,null,this);
    }

    public boolean isMemuseEnabled() {
    	return memuseOn;
    }
    
    public boolean isAccessCheckingEnabled() {
    	return accessOn;
    }

    protected final void mprof_leak_report_begin(GPDbxMprofHeader hdr) {
        memusepcs.firePropertyChange(PROP_LEAKS_STARTED,this,hdr);
    }

    protected final void mprof_leak_report_end() {
        memusepcs.firePropertyChange(PROP_LEAKS_FINISHED,null,this);
    }

    protected final void mprof_leak_report_stopped() {
    }

    protected final boolean mprof_leak_item(GPDbxMprofItem item) {
        memusepcs.firePropertyChange(PROP_LEAK_ITEM,this,item);
        return true;
    }

    protected final void mprof_use_report_begin(GPDbxMprofHeader hdr) {
        memusepcs.firePropertyChange(PROP_MEMUSE_STARTED,this,hdr);
    }

    protected final void mprof_use_report_end() {
        memusepcs.firePropertyChange(PROP_MEMUSE_FINISHED,null,this);
    }

    protected final void mprof_use_report_stopped() {
    }

    protected final boolean mprof_use_item(GPDbxMprofItem item) {
        memusepcs.firePropertyChange(PROP_MEMUSE_ITEM,this,item);
        return true;
    }

    //--------------------------------------------------------
    // callback notifications: fix
    //--------------------------------------------------------

    /**
     * Indicates that a fix has started
     */
    protected final void fix_start(String tmpdir, String script, String name) {
        // Lazily creates the FixExecutor on the first fix and names the file being built;
        // fix_status and fix_done use it, so they rely on fix_start having come first.
        if (fix_trace) {
            System.out.println("Dbx.fix_start(" + tmpdir + ", " + script + ", " + name + ")");
        }

        if (fow == null) {
            fow = new FixExecutor();
        }
        fow.setFile(name);


        statusDisplayer.setStatusText(MessageFormat.format(DbxDebugger.getText("FixBuildingFile"),new String[]{name}));
    }

    /**
     * Indicates that a fix has completed
     */
    protected final void fix_status(boolean success, String fullname) {
        if (fix_trace) {
            System.out.println("Dbx.fix_status(" + success + ", " + fullname + ")");
        }

        fow.compile(fullname);

        if (success) {
            statusDisplayer.setStatusText(DbxDebugger.getText("FixSuccess"));
        } else {
            statusDisplayer.setStatusText(DbxDebugger.getText("FixFailed"));
        }
    }

    protected final void fix_done(int changed, int dirty) {
        if (fix_trace) {
            System.out.println("Dbx.fix_done(" + changed + ", " + dirty + ")");
        }

        // The message receives dirty as its first argument and changed as its second.
        String msg = MessageFormat.format(DbxDebugger.getText("FixDone"), new String[]{Integer.toString(dirty), Integer.toString(changed)});
        fow.done(msg);
        statusDisplayer.setStatusText(msg);
    }

    protected final void fix_pending_build(String target, int unsavedsize, String[] unsaved) {
        if (fix_trace) {
            System.out.println("Dbx.fix_pending_build(" + target + ")");
        }

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        JTextArea textArea = new JTextArea();

        textArea.setWrapStyleWord(true);
        textArea.setLineWrap(true);
        textArea.setEditable(false);
        textArea.setRows(8);

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setViewportView(textArea);

        // Buffer sized at about 100 characters per unsaved file plus 200 for the surrounding text.
        StringBuffer sb = new StringBuffer(unsavedsize * 100 + 200);

        sb.append(MessageFormat.format(DbxDebugger.getText("FixPendingBuild"),new String[]{target}));
        sb.append('\n');

        // Each unsaved file goes on its own line indented by three spaces.
        for (int i = 0; i < unsavedsize; i++) {
            sb.append(' ');
            sb.append(' ');
            sb.append(' ');
            sb.append(unsaved[i]);
            sb.append('\n');
        }

        sb.append('\n');
        sb.append(DbxDebugger.getText("FixPendingBuildWarn"));

        textArea.setText(sb.toString());

        DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(scrollPane, NotifyDescriptor.WARNING_MESSAGE));
    }

    //--------------------------------------------------------
    // callback notifications: prop
    //--------------------------------------------------------

    protected final void prop_decl(int nprop, GPDbxPropDeclaration[] prop) {
    }

    /**
     * Some dbx property has been changed
     *
     * @param name      the dbx property name
     * @param new_value the new string representation of that property's value
     */
    protected final void prop_changed(String name, String new_value) {
        // Drops the DBX_ prefix before looking up the option, so "DBX_run_io" becomes "run_io".
        // Names with no matching option are ignored.
        if (name.startsWith("DBX_")) {
            name = name.substring(4);
        }
        DebuggingOption o = DebuggingOption.find(name);
        if (o != null) {
            // The pty reported for run_pty is compared with the I/O window's own pty: a match sets
            // RUN_IO to "window", and a run_io of "pty" on that pty is stored as "window". This is
            // the reverse of setOption.
            if (o == DebuggingOption.RUN_PTY && pioPty != null &&
                    new_value.equals(pioPty.getSlaveName())) {
                // Our own pty means the I/O window
                DebuggingOption.RUN_IO.setCurrValue("window");
            } else if (o == DebuggingOption.RUN_IO && new_value.equals("pty") && pioPty != null &&
                    DebuggingOption.RUN_PTY.getCurrValue().equals(pioPty.getSlaveName())) {
                new_value = "window";
            }
            o.setCurrValue(new_value);
        }
    }

    protected final void dir_changed(String dirname) {
        config.setRunDir(dirname);
    }

    protected final void ksh_notify(int nargs, String[] arg) {
    }

    /**
     * The environment variable name has been changed to new_value.
     * If new_value is null, the variable has been removed.
     * @param name  environment variable name
     * @param new_value new value of the environment variable.
     */
    protected final void env_changed(String name, String new_value) {

        // Mirrors environment changes reported by dbx into the config, skipping those made during
        // initialization, one-shot echoes of exported paths, and the variables listed below.
        String[] environment = null;
		
		if( dbxInitializing ) 
			return;

        if (ignoreClassPath && name.equals("CLASSPATH")) {
            ignoreClassPath = false;
            return;
        }
        if (ignoreJavaSrcPath && name.equals("JAVASRCPATH")) {
            ignoreJavaSrcPath = false;
            return;
        }

        if ("_".equals(name))
            return;

        if ("LD_LIBRARY_PATH".equals(name))
            return;

        if ("LD_PRELOAD".equals(name))
            return;

        if ("SPRO_EXPAND_ERRORS".equals(name))
            return;

        if ("PWD".equals(name))
            return;

        if ("PS1".equals(name))
            return;

        // Do nothing with the following collector variables.
        if ("SP_COLLECTOR_EXPNAME".equals(name)) {
            return;
        }
        if ("SP_COLLECTOR_PARAMS".equals(name)) {
            return;
        }

        environment = config.getEnvVars();

        if (environment != null) {
            if (new_value != null) {
                // see if we have to update or append
                int i;
                // Entries are matched by a "name=" prefix. With {"A=1", "B=2"}, setting B to 3
                // replaces it in place, while setting C to 4 appends a third entry.
                for (i=0; i < environment.length; i++) {
                    if (environment[i].startsWith(name) &&
                            environment[i].charAt(name.length()) == '=') {
                        environment[i] = name + '=' + new_value;
                        break;
                    }
                }

                // if we ran to end of the list, append
                if (i == environment.length) {
                    String[] newEnv = new String[environment.length + 1];
                    for (i=0; i < environment.length; i++) {
                        newEnv[i] = environment[i];
                    }
                    newEnv[i] = name + '=' + new_value;
                    environment = newEnv;
                }

            } else {
                int i;
                for (i=0; i < environment.length; i++) {
                    if (environment[i].startsWith(name) &&
                            environment[i].charAt(name.length()) == '=') {
                        break;
                    }
                }

                // if we ran to end of the list, we dont have to do anything
                if (i == environment.length) {
                    return;
                } else {
                    // Removal copies every entry before and after the match: removing A from
                    // {"A=1", "B=2"} leaves {"B=2"}. Removing a name that is not there changes
                    // nothing.
                    String[] newEnv = new String[environment.length - 1];
                    int j;
                    for (j=0; j < i; j++) {
                        newEnv[j] = environment[j];
                    }
                    for (i=i+1; i < environment.length; i++) {
                        newEnv[j++] = environment[i];
                    }
                    environment = newEnv;
                }
            }

        } else {
            // there was no old list
            if (new_value == null)
                return;
            // With no list yet, only an assignment creates one; an unset does nothing.
            environment = new String[1];
            environment[0] = name + '=' + new_value;
        }

        // Guarded so the change does not set DIRTY_ENVVARS and go back to dbx.
        ignoreConfigChange = true;
        config.setEnvVars(environment);
        ignoreConfigChange = false;
    }

    /**
     * dbx asks whether symbols should be loaded.
     * @param rt the routing token
     */
    protected final boolean load_symbols(int rt) {

        // Asks modally whether dbx should load symbols; only the OK button yields true, so Cancel
        // or closing the dialog answers false.
        JButton loadokButton = new JButton();
        Actions.setMenuText(loadokButton, DbxDebugger.getText("LoadSymbolsOK"), true);
        JButton loadcancelButton = new JButton();
        Actions.setMenuText(loadcancelButton, DbxDebugger.getText("Cancel"), true);

        DialogDescriptor dlg =
                new DialogDescriptor(
                        DbxDebugger.getText("LoadSymbolsQ"),
                        DbxDebugger.getText("LoadSymbolsTitle"),
                        true, /* modal */
                        new JButton[] {loadokButton, loadcancelButton},
                        loadokButton, /* The default option */
                        DialogDescriptor.DEFAULT_ALIGN,
                        null, /* help */
                        null /* action listener */
                );
        Dialog dialog = DialogDisplayer.getDefault().createDialog(dlg);
        dlg.setMessageType(DialogDescriptor.INFORMATION_MESSAGE);
        dialog.show();
        Object pressedButton = dlg.getValue();

        return pressedButton == loadokButton;
    }

    //--------------------------------------------------------
    // callback notifications: rcmd
    //--------------------------------------------------------

    protected final boolean rcmd(String host, int pid, String cmd) {
        return false;
    }

    protected final void rconnect(NetAddr net_addr, String host_name) {
    }

    protected final void rgrab_attention() {
    }

    protected final void rlist(GPDbxRList rlist) {
    }

    protected final boolean rswitch(String host_name, int pid) {
        return false;
    }

    protected final void rmove(boolean to_remote) {
    }

    /**
     * Asks the user to select one or more of a list of items.
     */
    protected final int popup2(final int routing_token,final String message, final int nitems,final String[] items, boolean cancelable, final boolean multiple_selections, String no_btn_txt) {
        // Shows a selector, then reports the chosen indices, or zero selections if cancelled or
        // nothing chosen, through popup2_selection; the return value is 0 either way.
        ItemSelectorDialog isd = new ItemSelectorDialog();
        isd.showWindow(message, nitems, items, cancelable,multiple_selections);
        int selection = -1;
        if( !isd.cancelled && isd.selected_item != -1 ){
            int nselections = isd.selected_indices.length;
            int[] selections = new int[nselections];

            popup2_selection( nselections, isd.selected_indices, 0, null );
        } else
            popup2_selection( 0, null, 0, null );
        return 0;
    }

    /**
     * Asks the user to select one of a list of items.
     *
     * @param routing_token  the routing token
     * @param message        the title
     * @param nitems         the number of items
     * @param items          the items
     * @param need_selection whether the dialog can be cancelled
     */
    protected final int popup(final int routing_token, final String message,
        final int nitems, final String[] items, boolean need_selection) {
        // selection stays -1 when the dialog is cancelled or nothing is chosen, and that -1 is
        // what popup_selection receives.
        ItemSelectorDialog isd = new ItemSelectorDialog();
        isd.showWindow(message, nitems, items, need_selection, false);
        int selection = -1;
        if( !isd.cancelled ){
            if ( isd.selected_item != -1 )
                selection = isd.selected_item;
        }
        popup_selection(selection);
        return 0;
    }

    //--------------------------------------------------------
    // callback notifications: general data accessors
    //--------------------------------------------------------

    public IpeHandler[] getHandlers() {
        return handlers;
    }

    public int getNumHandlers() {

        return numHandlers;
    }

    protected final void bpt_set(int id, String filename, int line, GPDbxLocation locn) {
        // Unknown ids are ignored; otherwise the handler gets an editor annotation at file and
        // line.
        IpeHandler h = getHandler(id);
        if (h != null)
            h.addAnnotation(filename, line);
    }

    protected final void bpt_del(int id) {
        IpeHandler h = getHandler(id);
        if (h != null)
            h.removeAnnotations();
    }

    /**
     * Linear search of the live part of the array; null before any handler exists or for an
     * unknown id.
     */
    private IpeHandler getHandler(int id) {
        if (handlers == null) {
            return null;
        }
        for (int i = 0; i < numHandlers; i++) {
            if (handlers[i].getHid() == id) {
                return handlers[i];
            }
        }
        return null;             // could not locate the handler
    }

    private void removeHandler(int id) {
        if (handlers == null) {
            return;
        }
        // Shifts every later entry down one slot and decrements the count; an unknown id leaves
        // the array unchanged.
        for (int i = 0; i < numHandlers; i++) {
            if (handlers[i].getHid() == id) {
                for (int j = i + 1; j < numHandlers; j++) {
                    handlers[i] = handlers[j];
                    i++;
                }
                numHandlers--;
                return;
            }
        }
    }

    private void removeHandlerAnnotations() {
        for (int i = 0; i < numHandlers; i++) {
            handlers[i].removeAnnotations();
        }
    }

    /**
     * Locate a breakpoint.
     * @param l   Line to search for
     */
    public IpeBreakpointEvent locateBreakpoint(Line l) {

        // Returns the event of the first handler that matches the line, or null if that handler
        // has none or no handler matches.
        if (handlers == null) {
            return null;
        }
        for (int i = 0; i < numHandlers; i++) {
            if (handlers[i].matchesLine(l)) {
                IpeBreakpointEvent e = handlers[i].getEvent();
                if (e != null) {
                    return e;
                } else {
                    return null;
                }
            }
        }
        return null;             // could not locate the handler
    }

    protected final void handler_batch_begin() {
    }


    protected final void handler_batch_end() {
    }

    /**
     * Create a debugger breakpoint for a breakpoint event.
     */
    public final void insertBreakpoint(IpeBreakpointEvent be) {
        // Creates a core breakpoint for be through the debugger found in the default lookup, with
        // ignoreBreakpoint raised for the duration so this engine does not turn the new breakpoint
        // into another dbx request.
        ignoreBreakpoint = true;

        Debugger d = Lookup.getDefault().lookup(Debugger.class);
        CoreBreakpoint b = ((BreakpointProducer)d).createBreakpoint(false);
        b.setEvent(be);

        ignoreBreakpoint = false;
    }

    private void removeBreakpoint(IpeBreakpointEvent ibe) {
    }

    /**
     * Stash a pending (create) breakpoint on a list.  When dbx reports the
     * new handler, the pending breakpoint is removed.
     */
    private void stashBreakpoint(IpeBreakpointEvent b) {
        // The list is created on first use.
        synchronized (this) {
            if (pendingBreakpoints == null) {
                pendingBreakpoints = new LinkedList();
            }
            pendingBreakpoints.addLast(b);
        }
    }

    /**
     * Retrieve the oldest breakpoint on the list.  If id is not -1, then
     * verify that the id matches, and return null if it doesn't.
     */
    private IpeBreakpointEvent unstashBreakpoint(int id) {
        IpeBreakpointEvent ibe = null;

        synchronized (this) {
            // With id -1 the oldest entry is taken unconditionally; otherwise it is taken only if
            // its routing token equals id, and left in place if not.
            if (pendingBreakpoints != null && !pendingBreakpoints.isEmpty()) {
                if (id != -1) {
                    // Verify that the ids match.
                    ibe = (IpeBreakpointEvent) pendingBreakpoints.getFirst();
                    if (ibe != null) {
                        int intid = ibe.getRoutingToken();
                        if (intid != id) {
                            return null;
                        }
                    }
                }
                ibe = (IpeBreakpointEvent) pendingBreakpoints.removeFirst();
            }

            return ibe;
        }
    }

    /**
     * Delete a pending breakpoint whose creation failed.
     */
    private void deletePendingBreakpoint(int id) {
        // Retrieve the ibe from stash.
        IpeBreakpointEvent ibe = unstashBreakpoint(id);

        // Nothing stashed, or the oldest entry belongs to another request: nothing to delete.
        if (ibe == null)
            return;

        // Otherwise, delete it.
        debugger.ignoreUpdates(true);
        // The debugger ignores updates while the placeholder core breakpoint is removed, and
        // resumes them afterwards.
        Breakpoint brpt = ibe.getBreakpoint();
        if (brpt != null) {
            brpt.remove();
        }
        debugger.ignoreUpdates(false);
    }

    protected final void handler_new(GPDbxHandler h, int seq) {

        // dbx answered a request, so the oldest pending placeholder breakpoint is removed; the
        // handler is then rebuilt from dbx's data and registered as a fresh core breakpoint.
        IpeBreakpointEvent ibe = unstashBreakpoint(-1);
        if (ibe != null) {
            debugger.ignoreUpdates(true);
            Breakpoint brpt = ibe.getBreakpoint();
            if (brpt != null) {
                brpt.remove();
            }
            debugger.ignoreUpdates(false);
        }

        // Create the ibe.
        ibe = IpeHandler.createIBE(h);

        // Handlers that createIBE cannot represent are not tracked.
        if (ibe == null)
            return;

        // An event that already carries an IpeHandler keeps it and only swaps in the new dbx data.
        IpeHandler ih = null;
        if (ibe.getHandler() == null) {
            ih = new IpeHandler(debugger, h, ibe);
        } else {
            ih = ibe.getHandler();
            ih.setHandler(h);
        }

        // Register the breakpoint with the debugger.
        insertBreakpoint(ibe);
        ih.possiblyDisable();

        // Capacity starts at 20 and doubles when full, so the 21st handler grows the array to 40.
        if (handlers == null) {
            handlersSize = 20;
            handlers = new IpeHandler[handlersSize];
        } else if (numHandlers == handlersSize) {
            int newSize = 2 * handlersSize;
            IpeHandler[] newHandlers = new IpeHandler[newSize];
            for (int i = 0; i < handlersSize; i++) {
                newHandlers[i] = handlers[i];
            }
            handlers = newHandlers;
            handlersSize = newSize;
        }
        handlers[numHandlers++] = ih;

        // The config receives the updated count and array after each new handler.
        config.handlerListUpdated(numHandlers, handlers);
    }

    protected final void handler_replace(GPDbxHandler dh, int seq) {

        IpeHandler h = getHandler(dh.id);
        if (h != null) {
            h.setHandler(dh);
        }
    }

    /**
     * dbx has deleted the given handler.
     */
    protected final void handler_delete(int hid, int seq) {

        // The entry leaves the array before the null check; the editor annotations go next and the
        // core breakpoint last.
        IpeHandler h = getHandler(hid);
        removeHandler(hid);
        if (h == null)
            return;
        h.removeAnnotations();

        if (!isFinishing)
            config.handlerListUpdated(numHandlers, handlers);

        // setHandler(null) comes first so the event no longer points at the deleted handler when
        // its breakpoint is removed.
        if (h.getEvent() != null && h.getEvent().getBreakpoint() != null) {
            h.getEvent().setHandler(null);
            h.getEvent().getBreakpoint().remove();
        }
    }

    protected final void handler_defunct(int hid, int seq) {

        // Marks the dbx handler defunct in place and redraws it.
        IpeHandler h = getHandler(hid);
        if (h != null) {
            GPDbxHandler dh = h.getHandler();
            dh.defunct = true;
            h.refresh(true);
        }
    }

    /**
     * Notify that handler hid has been enabled or disabled
     */
    protected final void handler_enable(int hid, boolean enable) {

        IpeHandler h = getHandler(hid);
        if (h != null) {
            h.setEnabled(enable);
        }
    }

    protected final void handler_count(int hid, int value, int count) {

        // value is the current count and count the limit.
        IpeHandler h = getHandler(hid);
        if (h != null) {
            h.getEvent().setCount(value);
            h.getEvent().setCountLimit(count);
        }
    }

    protected final void handler_list(int nhandlers, GPDbxHandler[] handlers) {
    }


    //--------------------------------------------------------
    // callback notifications: general commands
    //--------------------------------------------------------

    /**
     * Load a program, attach to a process or load a core file.
     */
    public void debug(String program, long pid, String corefile) {
        // Builds "debug <program> <pid or core>", with "-" for no program and the core file
        // winning over the pid: program null and pid 1234 gives "debug - 1234". Nothing is sent
        // when all three are absent.
        if (program != null || pid != -1 || corefile != null) {

            String pidOrCore = "";
            if (corefile != null) {
                pidOrCore = corefile;
                previousCorefile = corefile;
            } else if (pid != -1)
                pidOrCore = Long.toString(pid);

            String cmd = "debug " + (program != null ? program : "-") + " " + pidOrCore;
            // At the start of a capture all view updates are masked and DBX_run_quick is set off
            // on Linux and on elsewhere, before the debug command goes out.
            if (captureState == CaptureState_INITIAL) {
                stopUpdates();
                if ( IpeUtils.isLinux())
                    prop_set("DBX_run_quick", "off");
                else
                    prop_set("DBX_run_quick", "on");
            }

            sendCommand(0, 0, cmd);
        }
    }

    /**
     * Set a breakpoint on the return of the named function.
     * @param function the function name
     */
    public void stopOnReturn(String function) {
        if (UsageTracking.enabled)
            UsageTracking.sendAction("Stop On Return", null);

        sendCommand(RoutingToken.BREAKPOINTS.getAsInt(), 0,"stop returns " + function);
    }

    /**
     * Set a breakpoint in the named function.
     *
     * If we are running, the process is interrupted and continued afterwards.
     *
     * @param function the function name
     */
    public void stopIn(String function) {
        // Returns early while insertBreakpoint is running, and for a null function.
        if (ignoreBreakpoint)
            return;

        if (function == null)
            return;
        
        // A running process is interrupted so dbx takes the command, then resumed. Running is
        // cleared around go() because runProgram only sends while not running, then set again for
        // the resumed process.
        boolean wasRunning = state.isRunning();
        if (wasRunning)
            interruptQuietly();

        sendCommand(RoutingToken.BREAKPOINTS.getAsInt(), 0,"stop in " + function);
        if (wasRunning) {
            state.setRunning(false);
            go();
            state.setRunning(true);
        }
    }

    /**
     * Clear the breakpoints on a range of lines.
     * If we are running, the process is interrupted and continued afterwards.
     *
     * @param file      the file
     * @param startLine first line
     * @param endLine   last line
     */
    public void clearAt(String file, int startLine, int endLine) {
        if (ignoreBreakpoint)
            return;

        boolean wasRunning = state.isRunning();
        if (wasRunning)
            interruptQuietly();

        for (int line = startLine; line <= endLine; line++)
            sendCommand(RoutingToken.BREAKPOINTS.getAsInt(), 0,"clear \"" + file + "\":" + line);
        if (wasRunning) {
            state.setRunning(false);
            go();
            state.setRunning(true);
        }
    }

    /**
     * Delete a particular handler; if we are running, the process is
     * interrupted and continued afterwards.
     */
    public void deleteHandler(int id) {
        if (ignoreBreakpoint)
            return;

        boolean wasRunning = state.isRunning();
        if (wasRunning)
            interruptQuietly();

        sendCommand( 0, 0, "delete " + id);
        if (wasRunning) {
            state.setRunning(false);
            go();
            state.setRunning(true);
        }
    }

    /**
     * Same interrupt, send and resume pattern as stopIn, using the caller's routing token for the
     * request.
     */
    public void createHandlerHelp(final int routingToken, String cmd) {
        boolean wasRunning = state.isRunning();
        if (wasRunning)
            interruptQuietly();
        sendCommand(routingToken, 0, cmd);
        if (wasRunning) {
            state.setRunning(false);
            go();
            state.setRunning(true);
        }
    }

    public void createHandler(IpeBreakpointEvent event, final int routingToken) {

        event.getHandler();

        if (ignoreBreakpoint)
            return;

        if (UsageTracking.enabled)
            UsageTracking.startTiming("createbreakpoint");

        // The event must be stashed before the request goes out, because the answer, handler_new
        // or a breakpoint error, unstashes it.
        stashBreakpoint(event);
        IpeHandler.createHandler(this, event, routingToken);

        if (UsageTracking.enabled)
            UsageTracking.readTime("createbreakpoint", "Debugger: Create Breakpoint: " + event.getTypeDisplayName(), true, null, true);
    }

    public void stepInto() {
        // The timing code is chosen by whether a process already exists; proc_stopped closes the
        // timing.
        if (UsageTracking.enabled) {
            if (state.isProcess()) {
                // The process already exists.
                usageTrackingStep = 2;
            } else {
                // The step also starts the process.
                usageTrackingStep = 1;
            }
            UsageTracking.startTiming("debuggerstep");
        }

        runProgram("step");
    }

    public void stepOver() {
        if (UsageTracking.enabled) {
            if (state.isProcess()) {
                // The process already exists.
                usageTrackingStep = 4;
            } else {
                // The step also starts the process.
                usageTrackingStep = 3;
            }
            UsageTracking.startTiming("debuggerstep");
        }

        runProgram("next");
    }

    public void stepOut() {
        // Step out needs a live process, so nothing is sent or timed without one.
        if (state.isProcess()) {
            if (UsageTracking.enabled) {
                usageTrackingStep = 5;
                UsageTracking.startTiming("debuggerstep");
            }

            runProgram("step up");
        }
    }

    public void stepTo() {
        if (UsageTracking.enabled) {
            if (state.isProcess()) {
                // The process already exists.
                usageTrackingStep = 7;
            } else {
                // The step also starts the process.
                usageTrackingStep = 6;
            }
            UsageTracking.startTiming("debuggerstep");
        }
        runProgram("step to");
    }

    public void go() {
        runProgram("cont");
    }

    public void goTo(String file, int line) {
        // A temporary hidden breakpoint at the target line followed by cont; the breakpoint
        // routing token makes its errors go through the pending-breakpoint path in error().
        sendCommand(RoutingToken.BREAKPOINTS.getAsInt(), 0,"stop at \"" + file + "\":" + line + " -temp -hidden");
        runProgram("cont");
    }

    public void restart() {
        // Killing the process and clearing the running flag lets runProgram send run.
        if (state.isProcess()) {
            terminate();
            state.setRunning(false);
        }
        runProgram("run");
    }

    /**
     * A running process is interrupted first so dbx takes the kill. A core is not killed.
     */
    public void terminate() {
        if (state.isProcess()) {
            if (state.isRunning())
                interruptQuietly();
            sendCommand( 0, 0, "kill");
        }

        if (state.isCore()) {
            if (warnOnlyOnce5) {
                Log.prf(1, "Do I need to workaround for bug 4187295?");
                warnOnlyOnce5 = false;
            }
        }
    }

    public void detach() {
        if (state.isProcess()) {
            if (state.isRunning())
                interruptQuietly();
            sendCommand(0, 0, "detach");
        }
    }

    public void quit() {
        if (state.isRunning())
            interruptQuietly();
        sendCommand( 0, 0, "quit");
    }

    public void reload() {
        // Only a loaded program is reloaded: a running process is terminated and a core first goes
        // through proc_gone, then dbx reloads $prog with -r.
        if (state.isLoaded()) {
            if (state.isRunning())
                terminate();

            if (state.isCore())
                proc_gone(null, 0);

            sendCommand( 0, 0, "debug -r $prog");
        }
    }

    // Sends the changed settings of the config to dbx.
    public void applyEnvironment() {
        // Sends one command group per dirty bit, then clears every bit, including bits no branch
        // here acts on.
        if ((dirty & DIRTY_DIR) != 0) {
            if (config.getRunDir() != null)
                sendCommand(0, 0, "cd " + config.getRunDir());
        }
        if ((dirty & DIRTY_ARGS) != 0) {
            String args = config.getUnparsedArgs();
            if (args != null)
                sendCommand(0, 0, "runargs " + args);
        }
        if ((dirty & DIRTY_ENVVARS) != 0) {
            String[] envvars = config.getEnvVars();
            if (envvars != null){
                for (int i=0; i<envvars.length; i++)
                    sendCommand(0, 0, "export " + envvars[i].toString());
            }

        }
        // The class path is exported only in Java mode; outside it the bit is still cleared at the
        // end.
        if ((dirty & DIRTY_CLASSPATH) != 0 &&
                session.getJavaMode() != 0) {
            if ((session.getJavaMode() != 0)) {
                StringBuffer s = new StringBuffer(1000);
                // Raised before the export so env_changed skips dbx's report of these two
                // variables once.
                ignoreClassPath = true;
                ignoreJavaSrcPath = true;
                s.append("export ");
                s.append("CLASSPATH");
                s.append('=');
                s.append('"');

                s.append(NbClassPath.createRepositoryPath( FileSystemCapability.DEBUG ).getClassPath());
                s.append('"');

                sendCommand( 0, 0, s.toString());
                // JAVASRCPATH gets the same value through dbx's own expansion of $CLASSPATH.
                sendCommand( 0, 0, "export JAVASRCPATH=\"$CLASSPATH\"");
            }
        }

        if ((dirty & DIRTY_PRELOAD) != 0) {
        }

        // The pathmap field, as last reported by dbx, is the old map, so only differences are
        // sent.
        if ((dirty & DIRTY_PATHMAP) != 0)
            applyPathmap(pathmap, config.getPathmap());

        // Intercept lists are sent with no old list, so every name is added.
        if ((dirty & DIRTY_EXCEPTIONS) != 0)
            applyInterceptList(null, config.getInterceptList(), false);
        if ((dirty & DIRTY_EXCEPTIONS) != 0)
            applyInterceptList(null, config.getInterceptExceptList(), true);

        // Saved breakpoint commands are replayed once and the pending list cleared, only when
        // breakpoint saving is enabled; the debugger absorbs the breakpoints into the config
        // either way.
        if ((dirty & DIRTY_BREAKPOINTS) != 0) {
            if (DebuggingOption.SAVE_BREAKPOINTS.isEnabled()) {
                ArrayList brkpts = config.getPendingBreakpoints();
                if (brkpts != null) {
                    int n = brkpts.size();
                    for (int i = 0; i < n; i++) {
                        String cmd = brkpts.get(i).toString();
                        int rt = RoutingToken.BREAKPOINTS.getAsInt();
                        sendCommand(rt, 0, cmd);
                    }
                    config.clearPendingBreakpoints();
                }
            }

            debugger.absorbBreakpointsIntoConfig();
        }

        // Each override becomes a catch or an ignore for its signal number.
        if ((dirty & DIRTY_SIGNALS) != 0) {
            ArrayList overrides = config.getSignalOverrides();
            int n = 0;
            if (overrides != null)
                n = overrides.size();
            for (int i = 0; i < n; i++) {
                GPDbxSignalInfo dsi = (GPDbxSignalInfo)overrides.get(i);
                if (dsi.caught)
                    sendCommand( 0,0,"catch " + dsi.signo);
                else
                    sendCommand(0, 0,"ignore " + dsi.signo);
            }
        }

        notDirty();
    }

    /**
     * Diffs two maps by from and to: entries only in the old map are deleted by their from path,
     * entries only in the new one are added. Old {/a to /b} and new {/a to /c} send "pathmap -d
     * /a", then "pathmap /a /c".
     */
    private void applyPathmap(GPDbxPathMap[] oldMap, GPDbxPathMap[] pathmap) {

        // For those in old map with no match in new map then remove
        if (oldMap != null) {
            for (int i = 0; i < oldMap.length; i++) {
                // Look for match in pathmap
                if (pathmap != null) {
                    int j;
                    for (j = 0; j < pathmap.length; j++) {
                        if (pathmap[j].from.equals(oldMap[i].from) &&
                                IpeUtils.sameString(pathmap[j].to, oldMap[i].to))
                            break;
                    }
                    if (j < pathmap.length)
                        continue;
                }

                // No matching pathmap in pathmap
                sendCommand(0,0,"pathmap -d " + oldMap[i].from);
            }
        }

        // For those in new map with no match in old then add
        if (pathmap != null) {
            for (int i = 0; i < pathmap.length; i++) {
                // Look for match in oldMap
                if (oldMap != null) {
                    int j;
                    for (j = 0; j < oldMap.length; j++) {
                        if (pathmap[i].from.equals(oldMap[j].from) &&
                                IpeUtils.sameString(pathmap[i].to, oldMap[j].to))
                            break;
                    }
                    if (j < oldMap.length)
                        continue;
                }

                // No matching pathmap in oldMap
                if (pathmap[i].to != null) {
                    sendCommand(0,0,"pathmap " + pathmap[i].from + " "
                            + pathmap[i].to);
                } else {
                    sendCommand(0,0,"pathmap " + pathmap[i].from);
                }
            }
        }

        // The map is now in sync with the config, so its dirty bit goes.
        dirty &= ~DIRTY_PATHMAP;
    }

    /**
     * Same diff on plain names; except selects the -x form for the exception list. A null old list
     * adds every new name.
     */
    private void applyInterceptList(String[] oldNames, String[] newNames, boolean except) {

        // For those in the old list with no match in the new list then remove
        if (oldNames != null) {
            for (int i = 0; i < oldNames.length; i++) {
                // Look for match in the new list
                if (newNames != null) {
                    int j;
                    for (j = 0; j < newNames.length; j++) {
                        if (newNames[j].equals(oldNames[i]))
                            break;
                    }
                    if (j < newNames.length)
                        continue;
                }

                // No matching entry in the new list
                if (except)
                    sendCommand(0,0,"unintercept -x " + oldNames[i]);
                else
                    sendCommand(0, 0,"unintercept " + oldNames[i]);
            }
        }

        // For those in the new list with no match in the old list then add
        if (newNames != null) {
            for (int i = 0; i < newNames.length; i++) {
                // Look for match in the old list
                if (oldNames != null) {
                    int j;
                    for (j = 0; j < oldNames.length; j++) {
                        if (newNames[i].equals(oldNames[j]))
                            break;
                    }
                    if (j < oldNames.length)
                        continue;
                }

                // No matching entry in the old list
                if (except)
                    sendCommand(0,0,"intercept -x " + newNames[i]);
                else
                    sendCommand(0,0,"intercept " + newNames[i]);
            }
        }
    }

    /**
     * Each option that differs from its default is passed back to its own setter with its current
     * value, so the setter runs again for the newly loaded program.
     */
    void applyConfigurationOptions() {

        // Re-apply every option that is not at its default value.
        if (!config.isDefaultAllowBreakDuringStep())
            config.setAllowBreakDuringStep(config.getAllowBreakDuringStep());
        if (!config.isDefaultQuickMode())
            config.setQuickMode(config.getQuickMode());
        if (!config.isDefaultExclusiveAttach())
          config.setExclusiveAttach(config.getExclusiveAttach());
        if (!config.isDefaultTradeOffSpeedForResources())
            config.setTradeOffSpeedForResources(config.getTradeOffSpeedForResources());
        if (!config.isDefaultShowFirstSourceFunc())
            config.setShowFirstSourceFunc(config.getShowFirstSourceFunc());
        if (!config.isDefaultExecuteDestructors())
            config.setExecuteDestructors(config.getExecuteDestructors());
        if (!config.isDefaultCheckFortranSubscripts())
            config.setCheckFortranSubscripts(config.getCheckFortranSubscripts());
        if (!config.isDefaultInheritBreakpoints())
            config.setInheritBreakpoints(config.getInheritBreakpoints());
        if (!config.isDefaultStepGranularity())
            config.setStepGranularity(config.getStepGranularity());
        if (!config.isDefaultLanguage())
            config.setLanguage(config.getLanguage());
        if (!config.isDefaultForkfollow())
            config.setForkfollow(config.getForkfollow());
    }


    /**
     * Send a run command to dbx unless the process is running.
     */
    private void runProgram(String cmd) {
        // The command is recorded and the locations cleared even when the process is running and
        // nothing is sent.
        lastRunCmd = cmd;
        statusDisplayer.setStatusText( DbxDebugger.getText("Running") );
        deleteMarkLocations();

        if (!state.isRunning()) {
            // deliver a signal chosen in the signal dialog
            if (deliverSignal != -1 &&
                    (cmd.equals("cont") || cmd.startsWith("step") || cmd.equals("next"))) {
                // cont with deliverSignal 15 becomes "cont -sig 15"; the value is then reset so
                // only one command carries it, and run never does.
                cmd = cmd + " -sig " + deliverSignal;
                deliverSignal = -1;
            }
            sendCommand( 0,0,cmd);
        }
    }


    /**
     * Interrupt the running process by signalling the process group.
     */
    public void interrupt() {

        // Signals the dbx process group with signal 2; only a running live process is interrupted.
        if (state.isRunning() && state.isProcess())
            try {
                proc.killgrp(2);
            } catch(IOException e) {
				ErrorManager.getDefault().annotate(e, "Sending kill signal to process group failed");
				ErrorManager.getDefault().notify(e);
            }
    }

    /**
     * Interrupt the running process quietly through the dbx process.
     */
    public void interruptQuietly() {
        // Unlike interrupt, this goes through sigqueue on the dbx child rather than to the whole
        // group.
        if (state.isRunning() && state.isProcess()) {
            try {
                proc.sigqueue(3, 2);
            } catch(IOException e) {
				ErrorManager.getDefault().annotate(e, "Sending kill signal to process group failed");
				ErrorManager.getDefault().notify(e);
            }
        }
    }

    /**
     * Make the given GUI stack frame current.
     */
    public void gotoFrame(int guiFrame) {
        // Only a stopped live process can change frames. The GUI row is range-checked against the
        // map, and rows whose map entry is 0 or less, which covers added rows and hidden ranges,
        // send nothing.
        if (!state.isRunning() && state.isProcess()) {
            if (stackMap == null) {
                ErrorManager.getDefault().log("gotoFrame() -- null stackMap");
                return;
            }

            if (guiFrame < 0 || guiFrame >= stackMap.length) {
                ErrorManager.getDefault().log("gotoFrame(" + guiFrame + ") out of range: [" +
                        0 + "-" + stackMap.length + "]");
                return;
            }

            int dbxFrame = stackMap[guiFrame];
            if (dbxFrame <= 0)
                return;

            String cmd = "frame " + dbxFrame;
            sendCommand( 0, 0,cmd);
        }
    }

    /**
     * Move up the stack.
     */
    public void upStack() {
        if (!state.isRunning() && state.isProcess())
            sendCommand(0, 0,"up");
    }

    /**
     * Move down the stack.
     */
    public void downStack() {
        if (!state.isRunning() && state.isProcess())
            sendCommand( 0, 0,"down");
    }

    /**
     * Pop one level of the callstack
     */
    public void pop() {
        if (!state.isRunning() && state.isProcess())
            sendCommand(0, 0,"pop");
    }

    /**
     * Pop to the current frame
     */
    public void pop2cur() {
        if (!state.isRunning() && state.isProcess())
            sendCommand( 0, 0,"pop -f $(builtin frame)");
    }

    /**
     * Request to pop to frame #
     */
    public void pop2frame(int frame) {
    	if( UsageTracking.enabled )
			UsageTracking.sendAction("Pop To Frame", null);
    	
        if (!state.isRunning() && state.isProcess())
            sendCommand(0, 0,"pop -f " + frame);
    }

    /**
     * Pop the current call
     */
    public void popFromCall() {
        if (!state.isRunning() && state.isProcess())
            sendCommand(0, 0,"pop -c");
    }

    /**
     * Request to set context to thread with given id.
     */
    public void selectThread(int tid) {

        sendCommand(0, 0,"thread t@" + tid);
        
        if( UsageTracking.enabled )
			UsageTracking.sendAction("Set Thread Context", null);
		
    }

    /**
     * Request to  suspend a thread with given id.
     */
    public void suspendThread(int tid) {
        sendCommand(0, 0,"thread -suspend t@" + tid);
        
        if( UsageTracking.enabled )
			UsageTracking.sendAction("Suspend Thread", null);
		
    }

    /**
     * Request to resume a thread with given id.
     */
    public void resumeThread(int tid) {
        sendCommand(0, 0,"thread -resume t@" + tid);
        
        if( UsageTracking.enabled )
			UsageTracking.sendAction("Resume Thread", null);
		
    }

    /**
     * Request to select the stack frame with the given number.
     */
    public void selectStackFrame(int frameno) {
        sendCommand(0, 0,"frame " + frameno);
        
		if( UsageTracking.enabled )
			UsageTracking.sendAction("Set Stack Frame", null);
		
    }

    //--------------------------------------------------------
    // update requests
    //--------------------------------------------------------

    /**
     * Turn stack updates from dbx on or off.
     */
    public void sendStackUpdates(boolean start_it) {
        // At most 40 frames are requested, and a masked stack forces updates off.
        int max_frames = 40;

        stack_notify(0, start_it && !stackMasked, max_frames, 0);


        if (start_it && state.isRunning())
            statusDisplayer.setStatusText( DbxDebugger.getText("NoStackWhileRunning") );
    }

    /**
     * Turn access checking updates from dbx on or off.
     */
    public void sendAccessUpdates(boolean start_it) {
        rtc_notify(0, start_it);

        if (start_it && state.isRunning())
            statusDisplayer.setStatusText( DbxDebugger.getText("NoRTCWhileRunning") );
    }

    /**
     * Turn memuse updates from dbx on or off.
     */
    public void sendMemuseUpdates(boolean start_it) {
        mprof_notify(0, start_it);

        if (start_it && state.isRunning())
            statusDisplayer.setStatusText( DbxDebugger.getText("NoRTCWhileRunning") );
    }

    /**
     * Turn thread updates from dbx on or off.
     */
    public final void sendThreadUpdates(boolean start_it) {

        threads_notify(0, start_it && !threadsMasked, 0);

        if (start_it && state.isRunning())
            statusDisplayer.setStatusText( DbxDebugger.getText("NoThreadsWhileRunning") );
    }

    public final void sendDisplayUpdates(boolean start_it) {
        display_notify(0, true); // always on for the watches
        if (start_it && state.isRunning())
            statusDisplayer.setStatusText( DbxDebugger.getText("NoDisplayWhileRunning") );
    }

    public final void sendCollectorUpdates(boolean start_it) {
        perf_notify(0, start_it);
        if (start_it && state.isRunning())
            statusDisplayer.setStatusText( DbxDebugger.getText("NoCollectorWhileRunning") );
    }

    public final void sendLocalVarUpdates(boolean enable) {
        // A masked locals view forces updates off whatever enable says.
        locals_notify(0, enable && !localsMasked);
        // A little warning if you can't do it now
        if (enable && state.isRunning())
            statusDisplayer.setStatusText( DbxDebugger.getText("NoLocalsWhileRunning") );
    }


    //--------------------------------------------------------
    // Bulleted list of top-level states
    //--------------------------------------------------------

    /**
     * Returns a label describing the current state.
     */
    public ImageLabel getStateDesc() {
        // Caching
        if (summary != null && lastStateHash == state.getHashCode()) {
            // The label is rebuilt only when the state's hash code changes.
            return summary;
        }

        String desc;
        ImageIcon icon;

        // The first matching state wins: running, core, stopped process, done, loaded, then empty.
        if (state.isRunning()) {
            desc = DbxDebugger.getText("Dbx_State_Running");
            icon = getRunningIcon();
        } else if (state.isCore()) {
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

        // The ImageLabel
        summary = new ImageLabel(desc, icon);
        lastStateHash = state.getHashCode();
        return summary;
    }

    private final ImageIcon getRunningIcon() {
        // Each icon is loaded from the class path on first use and cached in its field.
        if (runningIcon == null)
            runningIcon= new ImageIcon(Dbx.class.getResource( "/com/sun/tools/debugger/dbxgui/icons/running.gif" ));
        return runningIcon;
    }

    private final ImageIcon getCoreIcon() {
        if (coreIcon == null)
            coreIcon= new ImageIcon(Dbx.class.getResource( "/com/sun/tools/debugger/dbxgui/icons/core.gif" ));
        return coreIcon;
    }

    private final ImageIcon getStoppedIcon() {
        if (stoppedIcon == null)
            stoppedIcon= new ImageIcon(Dbx.class.getResource( "/com/sun/tools/debugger/dbxgui/icons/stopped.gif" ));
        return stoppedIcon;
    }

    private final ImageIcon getTerminatedIcon() {
        if (terminatedIcon == null)
            terminatedIcon= new ImageIcon(Dbx.class.getResource( "/com/sun/tools/debugger/dbxgui/icons/terminated.gif" ));
        return terminatedIcon;
    }

    private final ImageIcon getLoadedIcon() {
        if (loadedIcon == null)
            loadedIcon= new ImageIcon(Dbx.class.getResource( "/com/sun/tools/debugger/dbxgui/icons/loaded.gif" ));
        return loadedIcon;
    }

    private final ImageIcon getEmptyIcon() {
        if (emptyIcon == null)
            emptyIcon= new ImageIcon(Dbx.class.getResource( "/com/sun/tools/debugger/dbxgui/icons/empty.gif" ));
        return emptyIcon;
    }

    // ********************************************************
    //              Additional Commands
    // ********************************************************

    public void evaluate(RoutingToken rt, String expr) {
        // The routing token's value travels with the request so the result comes back under it.
        expr_heval(rt.getAsInt(), expr);
    }

    public void assign(final String lhs, final String rhs) {
        // The WATCH token marks the request whose answer expr_set_result passes to the session.
        final int cookie = RoutingToken.WATCH.getAsInt();
        expr_set(cookie, lhs, rhs);
    }

    public void typeof(final String expr) {
        expr_type(0, expr);
    }

    public void addWatch(String expr, final RoutingToken routingToken ) {
        
        sendCommand(routingToken.getAsInt(), 0, "display -r " + expr);
    }

    public void removeWatch(int id) {
        RoutingToken rt = RoutingToken.WATCH;

        sendCommand(rt.getAsInt(), 0,"undisplay " + id);
    }

    // ********************************************************
    //         Associated Abstractions and States
    // ********************************************************

    public DbxDebuggerState getState() {
        return state;
    }

    // ********************************************************
    //                    Capture
    // ********************************************************

    void setCaptureState(int state) {
        captureState = state;
    }

    int captureState() {
        return captureState;
    }

    void setCaptureInfo(CaptureInfo captureInfo) {
        this.captureInfo = captureInfo;
    }

    // ********************************************************
    //                    Collector
    // ********************************************************

    public final void setCollectorEnabled(boolean start, boolean for_all_experiments) {
        if (start) {
            if (for_all_experiments)
               sendCommand( 0, 0,"collector enable");
            else
               sendCommand( 0, 0,"collector enable");
        } else
            sendCommand( 0, 0,"collector disable");
    }

    /**
     * Pause or resume the collector.
     */
    public final void setPauseCollector(boolean pause_collector) {
        if (pause_collector)
            sendCommand( 0, 0,"collector pause");
        else
            sendCommand( 0, 0,"collector resume");
    }

    /**
     *"collector store group file.erg"
     */
    public final void setCollectorGroupFile(String groupfileName) {
        // Null or empty names send nothing.
        if (groupfileName != null && !groupfileName.equals("")) {
            sendCommand( 0, 0,"collector store group " + groupfileName);
        }
    }

    /**
     * collector store directory tmpdir
     * collector store filename d.$expid_$runid.er
     */
    public final void setCollectorStoreLocation(String st, String filename) {
        // Directory and file name are sent independently; a null skips its command.
        if (st != null) {
            sendCommand( 0, 0,"collector store directory " + st);
        }
        if (filename != null) {
            sendCommand( 0, 0,"collector store filename " + filename);
        }
    }

    /**
     * collector limit setting
     */
    public final void setCollectorExpSizeLimit(final String limit) {
        sendCommand( 0, 0,"collector limit "+ limit);
    }

    /**
     * collector dbxsample setting
     */
    public final void setdbxsampleToggle(boolean dbxsamplelist) {
        sendCommand( 0, 0,"collector dbxsample " + (dbxsamplelist ? "on" : "off"));
    }

    /**
     * collector profile settings
     */
    public final void setCollectorProfiling(boolean profiling) {
        sendCommand( 0, 0,"collector profile " + (profiling? "on" : "off"));
    }

    public final void setProfileTimerPeriod(int timer) {
        sendCommand( 0, 0,"collector profile timer " + timer);
    }

    public final void setProfileTimerPeriod(String timer) {
        sendCommand( 0, 0,"collector profile timer " + timer);
    }

    /**
     * collector synctrace setting
     */
    public final void setSyncTrace(boolean sync_on) {
        sendCommand( 0, 0,"collector synctrace " + (sync_on? "on" : "off"));
    }

    /**
     * collector synctrace calibrate setting
     */
    public final void calibrateSyncTrace() {
        sendCommand( 0, 0,"collector synctrace threshold calibrate");
    }

    /**
     * collector synctrace threshold setting
     */
    public final void setSynctraceThreshold(int clocks) {
        sendCommand( 0, 0,"collector synctrace threshold " + clocks );
    }

    public final void setSynctraceThreshold(String clocks) {
        sendCommand( 0, 0,"collector synctrace threshold " + clocks );
    }

    /**
     * collector hwprofile settings
     */
    public final void setHardwareProfiling(boolean hwprof_on) {
        sendCommand( 0, 0,"collector hwprofile " + (hwprof_on? "on" : "off"));
     }

    public final void setHardwareCounter(final String counter) {
        sendCommand( 0, 0,"collector hwprofile counter " + counter);
    }

    /**
     * collector heaptrace settings
     */
    public final void toggleHeapTrace(boolean turnon) {
        sendCommand( 0, 0,"collector heaptrace " + (turnon? "on" : "off"));
    }

    public final void showHWCList(final String defaultHwc) {
        sendCommand( 0, 0, "collector hwprofile " + defaultHwc);
    }

    // Returns the output of "collector hwprofile list", or null if dbx
    // can't be asked now.
    public final String getHWCList() {
        // Asked synchronously through ksh_scmd into a GStr, only when a program is loaded and
        // stopped; otherwise the answer is null.
        GStr result = null;
        if (state.isLoaded() && !state.isRunning()) {
            result = new GStr();
            ksh_scmd(0, 0, result, "collector hwprofile list ");
        }
        return result != null ?  result.value() : null;
    }

    
    public final boolean isMemuseAvailable(){
    	// Memuse checking is available with runtime checking or when the IpeUtils platform test
    	// passes.
    	return isRtcAvailable() || IpeUtils.is_intelS2();
    }
    
    public final boolean isRtcAvailable(){
    	return rtcAvailable;
    }
    
    public final boolean isFixAvailable(){
    	// Fix and continue is reported unavailable on Linux.
    	if (IpeUtils.isLinux())
    		return false;
    	return true; 
    }
    public final boolean isCollAvailable(){
    	return collAvailable;
    }
    
	public final boolean isCollExptOpen(){
		GStr result = null;
        if (state.isLoaded() && !state.isRunning()) {
            result = new GStr();
            ksh_scmd(0, 0, result, "collector status ");
        }
        // Any answer other than exactly "No opened experiment" plus newline counts as open; no
        // answer counts as closed.
        return result != null ? (!(result.value().equals("No opened experiment\n"))) : false;
	}
    /**
     * collector mpitrace setting
     */
    public final void toggleMpiTrace(boolean mpi_toggle_state) {
        sendCommand( 0, 0, "collector mpitrace " + (mpi_toggle_state ? "on" : "off"));
    }

    /**
     * collector follow setting
     */
    public final void toggleFollowDescProcesses(boolean follow_enabled) {
        sendCommand( 0, 0, "collector follow " + (follow_enabled? "on" : "off"));
    }

    /**
     * collector address_space setting
     */
    public final void collectAddressSpace(boolean collectASdata) {
        sendCommand(0, 0, "collector address_space " + (collectASdata ? "on" : "off"));
    }

    public final void setManualSampling(boolean isManual) {
        sendCommand(0, 0, "collector sample " + ((isManual ? "manual" : "periodic")));
    }
    
    public final void setArchiveExp(final String gnt) {
        sendCommand( 0, 0, "collector archive " + gnt);
    }

    public final void recordManualSample(String sampleName) {
        sendCommand( 0, 0, "collector sample record " + sampleName);
    }

    public final void setSamplePeriod(int secs) {
        sendCommand(0, 0, "collector sample period " + secs);
    }

    public final void setSamplePeriod(String secs) {
        sendCommand( 0, 0, "collector sample period " + secs);
    }

    // ********************************************************
    //                    General Accessors
    // ********************************************************

    public void addStackListener(PropertyChangeListener l) {
        // A null listener is reported on stderr but still added and counted.
        if (l == null)
            System.err.println("Dbx.addStackListener: Adding null listener");
        stackpcs.addPropertyChangeListener(l);
        stackListenerCount++;
        // Only the first listener turns stack updates on.
        if (stackListenerCount == 1)
            sendStackUpdates(true);
    }

    public void removeStackListener(PropertyChangeListener l) {
        stackpcs.removePropertyChangeListener(l);

        // Turn off stack updates when no one is listening.
        stackListenerCount--;
        if (stackListenerCount == 0)
            sendStackUpdates(false);
    }

    public boolean hasStackListeners() {
        return stackListenerCount != 0;
    }

    /**
     * event that signifies the Call Stack has changed
     */
    private void stackUpdated() {
        try {
            // A NullPointerException raised while firing is printed instead of reaching the dbx
            // callback.
            stackpcs.firePropertyChange("stack-changed", null, this);
        } catch (NullPointerException ex) {
            System.err.println("Dbx.stackUpdated: NPE");
        }
    }

    /**
     * event that signifies a new call-stack frame has been selected
     */
    private void stackSelectionUpdated() {
        stackpcs.firePropertyChange("sframe-changed", null, this);
    }

    public void addLocalVarListener(PropertyChangeListener l) {
        localVarpcs.addPropertyChangeListener(l);
        localVarListenerCount++;
        if (localVarListenerCount == 1)
            sendLocalVarUpdates(true);
    }

    public void removeLocalVarListener(PropertyChangeListener l) {
        localVarpcs.removePropertyChangeListener(l);

        localVarListenerCount--;
        if (localVarListenerCount == 0)
            sendLocalVarUpdates(false);
    }

    public boolean hasLocalVarListeners() {
        return localVarListenerCount != 0;
    }

    /**
     * event that signifies the Local Variables have changed
     */
    public void localVarsUpdated() {

        // Local changes are shown by refreshing the current thread in the debugger rather than
        // through localVarpcs.
        IpeThread currentThread = (IpeThread)debugger.getCurrentThread();
        debugger.refreshThread(currentThread);
    }

    /**
     * Returns the local variables of the current frame.
     **/
    public GPDbxLocalItem[] getLocalVars() {
        return localVars;
    }

    public int getNumLocalVars() {
        return numLocalVars;
    }

    /**
     * The locals message tells us the local variables of the current frame.
     * @param nitems number of local variables
     * @param items  the local variables
     */
    protected void locals(int nitems, GPDbxLocalItem[] items) {
        Log.prfa(1, "" + nitems);
        for (int i = 0; i < nitems; i++)
            Log.pr(1, "Local " + i + ": " + items[i]);
        localVars = items;
        numLocalVars = nitems;
        localVarsUpdated();
    }

    public void addThreadsListener(PropertyChangeListener l) {
        threadspcs.addPropertyChangeListener(l);
        // Turn on thread updates when the first listener registers
        threadsListenerCount++;
        if (threadsListenerCount == 1)
            sendThreadUpdates(true);
    }

    public void removeThreadsListener(PropertyChangeListener l) {
        threadspcs.removePropertyChangeListener(l);
        // Turn off thread updates when the last listener is gone
        threadsListenerCount--;
        if (threadsListenerCount == 0)
            sendThreadUpdates(false);
    }

    public boolean hasThreadsListeners() {
        return threadsListenerCount != 0;
    }

    /**
     * event that signifies the Threads have changed
     */
    public void threadsUpdated() {
        threadspcs.firePropertyChange("threads-changed", null, this);
    }

    // ********************************************************
    //                    Help Methods
    // ********************************************************

    public DbxDebugSession getSession() {
        return session;
    }

    public void setStackVerbosity(int newVerbosity) {
        // Verbose output is off only when bits 1 and 2 are both clear: 4 turns it off, 2 or 3 turn
        // it on.
        System.out.println("Dbx.setStackVerbosity(" + newVerbosity + ")");
        if ((newVerbosity & 1) == 0 &&
                (newVerbosity & 2) == 0)
            prop_set("DBX_stack_verbose", "off");
        else
            prop_set("DBX_stack_verbose", "on");
    }

    // ********************************************************
    //                    Memuse
    // ********************************************************

    public void addMemuseListener(PropertyChangeListener l) {
        memusepcs.addPropertyChangeListener(l);
    }

    public void removeMemuseListener(PropertyChangeListener l) {
        memusepcs.removePropertyChangeListener(l);
    }

    // ********************************************************
    //                 Access checking
    // ********************************************************

    public void addAccessListener(PropertyChangeListener l) {
        accesspcs.addPropertyChangeListener(l);
    }

    public void removeAccessListener(PropertyChangeListener l) {
        accesspcs.removePropertyChangeListener(l);
    }


    public void setMemuseChecking(boolean interactive) {
        if (interactive)
            sendCommand( 0, 0,"check -memuse");
        else
            sendCommand( 0, 0, "uncheck -memuse");
    }

    public void setLeaksChecking(boolean interactive) {
        if (interactive)
            sendCommand(0, 0,"check -leaks");
        else
            sendCommand(0, 0,"uncheck -leaks");
    }

    public void setAccessChecking(boolean interactive) {
        if (interactive)
            sendCommand( 0, 0,"check -access");
        else
            sendCommand( 0, 0,"uncheck -access");
    }

    public void disableChecking() {
        sendCommand(0, 0,"uncheck -all");
    }

    public void suppressLastError() {
        sendCommand( 0, 0,"suppress -last");
    }

    public void showLeaks(boolean showall, boolean showdetail) {
        sendCommand(0, 0, "showleaks" + ((showall) ? " -a" : "") +
                ((showdetail) ? " -v" : ""));
    }

    public void showBlocks(boolean showall, boolean showdetail) {
        sendCommand( 0,0,"showmemuse" + ((showall) ? " -a" : "") + ((showdetail) ? " -v" : ""));
    }

    public Term getTerm() {
        return term;
    }

    public void setTerm(Term term) {
        this.term = (UnixTerm)term;
    }

    public Term getPioTerm() {
        return pioTerm;
    }

    public void setPioTerm(Term pio) {
        pioTerm = pio;
    }

    public UnixPty getPioPty() {
        return pioPty;
    }

    public UnixPty getDbxPty() {
        return dbxPty;
    }

    /**
     * A null terminal is ignored; otherwise the debugger sets it up and it is anchored.
     */
    public void setupTerm(ActiveTerm aterm, boolean pio) {
        if (aterm == null)
            return;

        debugger.setupTerm(aterm, pio);
        aterm.setAnchored(true);
    }

    public void setupTerm(ActiveTerm aterm) {
        setupTerm(aterm, false);
    }

    public void setAccessTerm(ActiveTerm aterm) {
        accessTerm = aterm;
    }

    public ActiveTerm getAccessTerm() {
        return accessTerm;
    }

    public void setLeaksTerm(ActiveTerm aterm) {
        leaksTerm = aterm;
    }

    public ActiveTerm getLeaksTerm() {
        return leaksTerm;
    }

    public void setBlocksTerm(ActiveTerm aterm) {
        blocksTerm = aterm;
    }

    public ActiveTerm getBlocksTerm() {
        return blocksTerm;
    }

    public void setOption(String name, String value) {
        // Reverse of prop_changed: "window" is sent as run_io "pty" plus the I/O window's slave
        // name as run_pty, and a run_pty set while in window mode is replaced by that slave name.
        if ("DBX_run_io".equals(name) && "window".equals(value)) {
            // "window" means the pty of the I/O window
            value = "pty"; // real setting
            prop_set("DBX_run_pty", pioPty.getSlaveName());
        } else if ("DBX_run_pty".equals(name) &&
                DebuggingOption.RUN_IO.getCurrValue().equals("window"))
            value = pioPty.getSlaveName();
        prop_set(name, value);

    }

    /**
     * Modal dialog for a core that does not fit; loading anyway is offered only when canForceCore.
     * Choosing it reloads the remembered core with -f, and the select button sends nothing.
     */
    void handleBadCore(String reason, boolean canForceCore) {
        JButton forceButton = new JButton();
        Actions.setMenuText(forceButton, DbxDebugger.getText("CoreLoadAnyway"), true);
        JButton selectButton = new JButton();
        Actions.setMenuText(selectButton, DbxDebugger.getText("CoreSelect"), true);
        JButton def;
        JButton[] options;

        if (canForceCore) {
            def = forceButton;
            options = new JButton[] {forceButton, selectButton};
        } else {
            def = selectButton;
            options = new JButton[] {selectButton};
        }

        DialogDescriptor dlg =
                new DialogDescriptor(
                        reason,
                        DbxDebugger.getText("CorefileError"),
                        true, /* modal */
                        options,
                        def, /* The default option */
                        DialogDescriptor.DEFAULT_ALIGN,
                        null, /* help */
                        null /* action listener */
                );
        Dialog dialog = DialogDisplayer.getDefault().createDialog(dlg);
        dlg.setMessageType(DialogDescriptor.ERROR_MESSAGE);
        dialog.show();
        Object pressedButton = dlg.getValue();

        if (pressedButton == forceButton) {
            askToAttachCorefile(0, session, null, true);
        }
    }

    /**
     * Returns false when newConfig is already current. Listener registration moves to the new
     * config so its edits set dirty bits.
     */
    boolean switchConfig(RunConfig newConfig) {
        if (newConfig == config)
            return false;

        RunConfig oldConfig = config;

        if (config != null) {
            deleteMarkLocations();
            config.removePropertyChangeListener(this);
        }

        config = newConfig;
        debugger.setConfig(config);

        if (newConfig != null) {
            config.addPropertyChangeListener(this);
        }

        return true;
    }

    /**
     * The new session is attached to this engine and its config adopted before the old session is
     * detached; a null session leaves config null.
     */
    void switchSession(DbxDebugSession newSession) {
        if (session == newSession)
            return;

        DbxDebugSession oldSession = session;

        if (session != null) {
            deleteMarkLocations();
            session = null;
        }
        if (config != null)
            config.removePropertyChangeListener(this);

        session = newSession;

        if (newSession != null) {
            session.setEngine(this);
            config = session.getConfig();
            config.addPropertyChangeListener(this);
        } else {
            config = null;
        }

        if (oldSession != null)
            oldSession.setEngine(null);
    }

    /**
     * Load a corefile.
     *
     */
    void askToAttachCorefile(int cookie, DbxDebugSession _session, String corefileName, boolean force) {
        // A null name falls back to the remembered core; with none remembered the user is told and
        // nothing is sent. Program a.out, core core.1 and force give "debug -f a.out core.1"; no
        // executable gives "-".
        if (corefileName == null) {
            corefileName = previousCorefile;
            if (corefileName == null) {
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(DbxDebugger.getText("MSG_CorefileUnknown")));
                return;
            }
        } else {
            previousCorefile = corefileName;
        }
        switchSession(_session);
        session.setCorefile(corefileName);
        state.setCore(true);
        state.setTerminated(true);

        // Get the program executable from the config.
        DbxDebugProgram program = config.getProgram();
        String progName;
        if (program.getExecutableName() != null) {
            progName = program.getExecutableName();
        } else {
            progName = "-";
        }
        sendCommand(cookie, 0, "debug " + (force? "-f " : "") + progName + " " + corefileName);
    }

    /**
     * Warns about the 64-bit case; ticking the box turns OPTION_EXEC32 off, and the box starts
     * ticked when the option is off.
     */
    public void handleExec64() {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        JLabel jl = new JLabel(DbxDebugger.getText("EXEC64MSG"));
        panel.add(jl, BorderLayout.NORTH);

        JCheckBox jc = new JCheckBox(DbxDebugger.getText("OPTION_EXEC64"));

        jc.getAccessibleContext().setAccessibleDescription(DbxDebugger.getText("ACSD_OPTION_EXEC64"));
        panel.add(jc, BorderLayout.SOUTH);
        jc.setSelected(!DebuggingOption.OPTION_EXEC32.isEnabled());

        DialogDescriptor dlg =  new DialogDescriptor(
                panel,
                DbxDebugger.getText("DebuggerError"),
                true, /* modal */
                new Object[] {jc, DialogDescriptor.OK_OPTION},
                jc,
                DialogDescriptor.BOTTOM_ALIGN,
                null, /* HelpCtx */
                null  /* action listener) */
        );
        Dialog dialog = DialogDisplayer.getDefault().createDialog(dlg);
        dlg.setMessageType(DialogDescriptor.WARNING_MESSAGE);
        dlg.setClosingOptions(new Object[] {DialogDescriptor.OK_OPTION});

        dialog.show();

        if (jc.isSelected())
            DebuggingOption.OPTION_EXEC32.setCurrValue("off");
    }

    /**
     * Mirror of handleExec64: ticking the box turns OPTION_EXEC32 on, and the box starts ticked
     * when the option is on.
     */
    public void handleExec32() {

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        JLabel jl = new JLabel(DbxDebugger.getText("EXEC32MSG"));
        panel.add(jl, BorderLayout.NORTH);

        JCheckBox jc = new JCheckBox(DbxDebugger.getText("OPTION_EXEC32"));
        jc.getAccessibleContext().setAccessibleDescription(DbxDebugger.getText("ACSD_OPTION_EXEC32"));
        panel.add(jc, BorderLayout.SOUTH);
        jc.setSelected(DebuggingOption.OPTION_EXEC32.isEnabled());

        DialogDescriptor dlg =  new DialogDescriptor(
                panel,
                DbxDebugger.getText("DebuggerError"),
                true, /* modal */
                new Object[] {jc, DialogDescriptor.OK_OPTION},
                jc,
                DialogDescriptor.BOTTOM_ALIGN,
                null, /* HelpCtx */
                null  /* action listener) */
        );
        Dialog dialog = DialogDisplayer.getDefault().createDialog(dlg);
        dlg.setMessageType(DialogDescriptor.WARNING_MESSAGE);
        dlg.setClosingOptions(new Object[] {DialogDescriptor.OK_OPTION});

        dialog.show();

        if (jc.isSelected())
            DebuggingOption.OPTION_EXEC32.setCurrValue("on");
    }

    public void sourceModified () {

        JButton ignoreButton = new JButton();
        Actions.setMenuText(ignoreButton, DbxDebugger.getText("SourceOODIgnore"), true);
        JButton fixButton = new JButton();
        Actions.setMenuText(fixButton, DbxDebugger.getText("SourceOODFix"), true);

        ignoreButton.getAccessibleContext().setAccessibleDescription( DbxDebugger.getText( "ACSD_SourceOODIgnore" ) );
        fixButton.getAccessibleContext().setAccessibleDescription( DbxDebugger.getText( "ACSD_SourceOODFix" ) );

        DialogDescriptor dlg =  new DialogDescriptor(
                DbxDebugger.getText("SourceOODMesg"),
                DbxDebugger.getText("SourceOODTitle"),
                true, /* modal */
                new JButton[] {ignoreButton, fixButton},
                ignoreButton, /* The default option */
                DialogDescriptor.DEFAULT_ALIGN,
                null, /* HelpCtx */
                null  /* ActionListener */
        );
        Dialog dialog = DialogDisplayer.getDefault().createDialog(dlg);
        dlg.setMessageType(DialogDescriptor.WARNING_MESSAGE);
        // Null closing options let every button close the dialog.
        dlg.setClosingOptions(null);

        dialog.show();
        Object pressedButton = dlg.getValue();

        // Fixing here asks for all modified files through fix with a null name.
        if (pressedButton == fixButton) {
            askForFix(0, null);
        }
    }

    private void askForFix(int cookie,String filename) {
        this.fix(cookie, filename);
    }

    /**
     * A null filename sends "fix -a"; otherwise only the last path component is sent, so
     * "/src/main.c" gives "fix main.c".
     */
    public void fix(final int cookie, String filename) {

        if (filename == null) {
            sendCommand( cookie, 0,"fix -a");
        } else {
            int sep = filename.lastIndexOf(File.separatorChar);
            if (sep != -1)
                filename = filename.substring(sep + 1);
            sendCommand( cookie, 0,"fix " + filename);
        }
    }

    /**
     * Only a running state is reset, but the stopped actions are re-enabled in every case.
     */
    public void runFailed() {
        if (state.isRunning()) {
            statusDisplayer.setStatusText( DbxDebugger.getText("RunFailed") );
            state.setRunning(false);
            debugger.updateState(this);
        }

        debugger.enableStoppedActions(this);
    }

    /**
     * Expects at least eight whitespace-separated tokens and takes the signal number and name from
     * tokens 2 and 3, the user code number and name from 5 and 6, and the sender pid from 8; fewer
     * tokens throw NoSuchElementException.
     */
    private void showSignalPopup(String signalDesc) {
        String signame = "?";
        String signum = "?";
        String usercodename = "?";
        String usercodenum = "?";
        String senderpid = "?";
        String dummy;

        StringTokenizer st = new StringTokenizer(signalDesc);
        dummy = st.nextToken();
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

        // Find out whether the signal is ignored.
        GPDbxSignalInfoInit dsii = null;
        int signo = 0;
        // A bad number or a signal outside the config's table leaves dsii null, which disables the
        // ignore choice.
        try {
            signo = Integer.parseInt(signum);
            GPDbxSignalInfoInit[] signals = config.getSignals();
            dsii = signals[signo];
        } catch (Exception x) {
        }

        // Set the initial state
        boolean wasIgnored = false;
        if (dsii != null) {
            wasIgnored = !dsii.caught;
            sd.setIgnore(true, wasIgnored);
        } else {
            sd.setIgnore(false, false); // then it's not enabled
        }

        // Show me.
        sd.show();

        // Now see if user changed whether the signal is ignored.
        if (dsii != null && sd.isIgnore() != wasIgnored) {
            // Only a changed ignore choice sends catch or ignore.
            if (sd.isIgnore())
                sendCommand( 0,0,"ignore " + dsii.signo);
            else
                sendCommand( 0,0,"catch " + dsii.signo);
        }

        // Unless the signal is discarded, its number is held in deliverSignal for the next
        // continue or step.
        signalDiscarded = sd.discardSignal();
        if (signalDiscarded)
            deliverSignal = -1;
        else
            deliverSignal = signo;

        if (sd.shouldContinue())
            go();
    }

    /**
     * Turns the first event into a status message and, for builtin signal or uncaught throw
     * events, into a dialog.
     */
    public void explainStop(int nevents, GPDbxEventRecord[] events) {
        // Translate into UI feedback
        if (nevents == 0)
            return;

        String stateMsg;
        String desc = events[0].description;
        stateMsg = desc; // the original message if no better one

        if ("stepped".equals(desc)) {
            stateMsg = null;
        } else if ("function returned".equals(desc)) {
            stateMsg = DbxDebugger.getText("Dbx_function_returned");
        } else if (desc.startsWith("throw unhandled ")) {
            // The substring keeps the space after each prefix: "signal 2 SIGINT" yields the
            // localized text plus " 2 SIGINT".
            stateMsg = DbxDebugger.getText("Dbx_throw_unhandled") + desc.substring(15);
        } else if (desc.startsWith("throw unexpected ")) {
            stateMsg = DbxDebugger.getText("Dbx_throw_unexpected") + desc.substring(16);
        } else if (desc.startsWith("throw caught ")) {
            stateMsg = DbxDebugger.getText("Dbx_throw_caught") + desc.substring(12);
        } else if (desc.startsWith("signal ")) {
            stateMsg = DbxDebugger.getText("Dbx_signal") + desc.substring(6);
        }

        if (stateMsg != null)
            statusDisplayer.setStatusText(stateMsg);

        // The signal dialog gets the translated message, so its token layout depends on the
        // localized Dbx_signal text.
        boolean builtin = "builtin".equals(events[0].origin);
        if (builtin && events[0].description.startsWith("signal ")) {
            // Without an I/O window, don't show the signal dialog for SIGINT
            if (getPioTerm() == null) {
            	if ( events[0].description.startsWith("signal 2 SIGINT"))
            		return;
            }
        	
            showSignalPopup(stateMsg);
        } else if (builtin &&
                (events[0].description.startsWith("throw unhandled ") ||
                        events[0].description.startsWith("throw unexpected "))) {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(events[0].description));
        }
    }

    private void deleteMarkLocations() {
        startLoc = null;
        visitLoc = null;
        currentLoc = null;
    }

    // Dbx Busy Listeners

    public void addDbxBusyListener(PropertyChangeListener l) {
        dbxBusypcs.addPropertyChangeListener(l);
    }

    public void removeDbxBusyListener(PropertyChangeListener l) {
        dbxBusypcs.removePropertyChangeListener(l);
    }

    public void dbxBusyChanged() {
        dbxBusypcs.firePropertyChange("dbxbusy", null, this);
    }

    /**
     * Runs only when balloon evaluation is enabled; aptr is kept in balloonResult.
     */
    public void balloonEvaluate(int pos, String expr, Object aptr) {
        if (DebuggingOption.BALLOON_EVAL.isEnabled()) {
            balloonResult = aptr;
            expr_line_eval(0, 0, expr, pos, null, 0, 3);
        }
    }

    public void setStartupBehavior(int behavior) {
        startupBehavior = behavior;
    }

    public void execute(String cmd) {
        sendCommand( 0, 0, cmd);
    }

    /**
     * Handler 3 with limit 5 sends "handler -count 3 5"; limit -1 sends "infinity".
     */
    public void setHandlerCountLimit(int hid, long limit) {
        // -1 means no limit
        sendCommand( 0,0,"handler -count " + hid + " " +
                (limit == -1 ? "infinity" : Long.toString(limit)));
    }

    public void resetHandlerCount(int hid) {
        sendCommand( 0,0,"handler -reset " + hid);
    }

    public void setHandlerEnabled(int hid, boolean enabled) {
        if (enabled)
            sendCommand( 0,0,"handler -enable " + hid);
        else
            sendCommand( 0,0,"handler -disable " + hid);
    }

    public void deleteHandlers(int[] hids) {
        // Expects at least one id; {3, 7} becomes "delete 3 7".
        StringBuffer sb = new StringBuffer(20);
        sb.append("delete ");
        sb.append(Integer.toString(hids[0]));
        for (int i = 1; i < hids.length; i++) {
            sb.append(' ');
            sb.append(Integer.toString(hids[i]));
        }
        sendCommand( 0,0,sb.toString());
    }

    /**
     * The visited location is preferred, then current, then start; the name is cut at the first
     * '(' so "foo(int)" gives "foo".
     */
    public String getCurrentFunction() {
        String func = null;

        if (visitLoc != null && visitLoc.func != null)
            func = visitLoc.func;
        else if (currentLoc != null && currentLoc.func != null)
            func = currentLoc.func;
        else if (startLoc != null && startLoc.func != null)
            func = startLoc.func;

        if (func != null) {
            int n = func.indexOf('(');
            if (n != -1) {
                return func.substring(0, n);
            }
        }

        return func;
    }

    /**
     * Asks dbx synchronously for $vclass while loaded and stopped; a trailing newline is dropped
     * and an empty answer gives null.
     */
    public String getCurrentClass() {
        if (state.isLoaded() && !state.isRunning()) {
            GStr result = new GStr();
            ksh_scmd(0, 0, result, "kprint $vclass");
            String c = result.value();
            if (c.length() > 0 && c.charAt(c.length()- 1) == '\n') {
                c = c.substring(0, c.length() - 1);
            }
            if (c.length() == 0)
                return null;
            else
                return c;
        }
        return null;
    }

    // Commands sent to every new dbx once it is available.
    public static void addStartupCommand(String cmd) {
        if (startupCommands == null)
            startupCommands = new ArrayList(5);
        startupCommands.add(cmd);
    }

    /**
     * Support for debugger state events
     */
    public void addDebuggerEventListener(PropertyChangeListener l) {
        if (debuggerEventpcs == null)
            debuggerEventpcs = new PropertyChangeSupport(this);
        debuggerEventpcs.addPropertyChangeListener(l);
    }

    public void removeDebuggerEventListener(PropertyChangeListener l) {
        debuggerEventpcs.removePropertyChangeListener(l);
    }

    public void addDebuggerImpEventListener(PropertyChangeListener l) {
        if (debuggerImpEventpcs == null)
            debuggerImpEventpcs = new PropertyChangeSupport(this);
        debuggerImpEventpcs.addPropertyChangeListener(l);
    }

    public void removeDebuggerImpEventListener(PropertyChangeListener l) {
        debuggerImpEventpcs.removePropertyChangeListener(l);
    }

    /**
     * Fires a state event when the running state has changed.
     */
    public void impStateChanged() {
        // Fires only on a change: lastRunning flips to match state before firing, so two calls
        // with the process running fire once.
        if (debuggerImpEventpcs != null) {
            if (state.isRunning() == lastRunning)
                return;
            lastRunning = !lastRunning;
            debuggerImpEventpcs.firePropertyChange(PROP_DBXSTATE,null,state);
        }
    }

    /**
     * The signal_list message tells us the known set of signals.
     *
     * @param nsignals number of signals in the signal_list array
     * @param sig	   an array of GPDbxSignalInfoInit structures
     */
    protected void signal_list(int nsignals, GPDbxSignalInfoInit[] sig) {
        ignoreConfigChange = true;
        config.setSignals(sig);
        ignoreConfigChange = false;
    }

    protected void signal_list_state(GPDbxSignalInfo signals) {
        ignoreConfigChange = true;
        config.setSignalState(signals);
        ignoreConfigChange = false;
    }

    /**
     * The pathmap list message tells us the path mappings of dbx.
     */
    protected void pathmap_list(int npath, GPDbxPathMap[] pith) {
        // Skip a leading "/tmp_mnt" entry.
        int source = 0;
        // Expects at least one entry. A leading "/tmp_mnt" entry is skipped, so three entries
        // starting with it leave two, copied from index 1.
        if (pith[0].from.equals("/tmp_mnt")){
            source++;
            npath--;
        }

        // The copy is kept even during initialization, since applyEnvironment diffs the config's
        // map against it.
        pathmap = new GPDbxPathMap[npath];
        for (int i= 0; i < npath; i++)
            pathmap[i] = pith[source++];

        // Make sure we don't do this during initialization.
        if (!dbxInitializing) {
            // Clearing DIRTY_PATHMAP keeps the map just received from being sent back.
            ignoreConfigChange = true;
            config.setPathmap(pathmap);
            dirty &= ~DIRTY_PATHMAP;
            ignoreConfigChange = false;
        }
    }

    /**
     * The intercepted exception lists
     */
    protected void intercept_list(boolean caught, boolean uncaught, int nincpt, String[] incpt) {
        // Only the first nincpt names are copied.
        String[] newnames = new String[nincpt];
        for (int i = 0; i < nincpt; i++)
            newnames[i] = incpt[i];

        ignoreConfigChange = true;
        config.setInterceptList(newnames, caught, uncaught);
        ignoreConfigChange = false;
    }

    protected void intercept_except_list(int nexcept, String[] excpt) {
        String[] newnames = new String[nexcept];
        for (int i = 0; i < nexcept; i++)
            newnames[i] = excpt[i];

        ignoreConfigChange = true;
        config.setInterceptExceptList(newnames);
        ignoreConfigChange = false;
    }

    public void notDirty() {
        dirty = 0;
    }

    // Listens to config changes.
    public void propertyChange(PropertyChangeEvent evt) {

        // Names are compared by reference, so an event matches only when the firing side passes
        // the same interned string literal.
        if (ignoreConfigChange)
            return;

        String name = evt.getPropertyName();
        if ("runargs-ch" == name) {
            dirty |= DIRTY_ARGS;
        } else if ("rundir-ch" == name) {
            dirty |= DIRTY_DIR;
        } else if ("envvars-ch" == name) {
            dirty |= DIRTY_ENVVARS;
        } else if ("pathmap-ch" == name) {
            // Path map and intercept edits are sent right away as diffs, option and signal edits
            // as single commands; arguments, run directory and environment only set dirty bits for
            // applyEnvironment.
            GPDbxPathMap[] oldMap = (GPDbxPathMap[])evt.getOldValue();
            GPDbxPathMap[] newMap = (GPDbxPathMap[])evt.getNewValue();
            applyPathmap(oldMap, newMap);
        } else if ("signals-ch" == name) {
            ErrorManager.getDefault().log("Dbx.propertyChange("+name+"): ignore??");
        } else if ("option-ch" == name) {
            String dbxenv = (String)evt.getOldValue();
            String value = (String) evt.getNewValue();
            sendCommand( 0,0,"dbxenv " + dbxenv + " " + value);
        } else if ("signal-ch" == name) {
            Integer signal = (Integer) evt.getOldValue();
            Boolean ignore = (Boolean)evt.getNewValue();
            if (ignore)
                sendCommand(0,0,"ignore " + signal);
            else
                sendCommand(0,0,"catch " + signal);
        } else if ("intrcpt-ch" == name) {
            String[] oldNames = (String[])evt.getOldValue();
            String[] newNames = (String[])evt.getNewValue();
            applyInterceptList(oldNames, newNames, false);
        } else if ("exintrcpt-ch" == name) {
            String[] oldNames = (String[])evt.getOldValue();
            String[] newNames = (String[])evt.getNewValue();
            applyInterceptList(oldNames, newNames, true);
        } else
            ErrorManager.getDefault().log("Unhandled Dbx.propertyChange: " + evt.getPropertyName());
    }

    /**
     * A Java mode change marks the class path for export on the next applyEnvironment.
     */
    public void jn_mode_update(int new_mode){
        session.setJavaMode(new_mode);
        dirty |= DIRTY_CLASSPATH;
    }

    public HashMap getwatches(){
        return watches;
    }

    public ArrayList getFuncList(){
        return func_list;
    }

    /**
     * Masks are set first, so these calls and any later send*Updates keep stack, threads and
     * locals off until startUpdates.
     */
    private void stopUpdates()
    {
        localsMasked = true;
        threadsMasked = true;
        stackMasked = true;
        sendStackUpdates(false);
        sendThreadUpdates(false);
        sendLocalVarUpdates(false);
        sendDisplayUpdates(false);
    }

    /**
     * Unmasks and turns updates back on only for views that still have listeners; display updates
     * are requested in any case.
     */
    private void startUpdates() {
        localsMasked = false;
        threadsMasked = false;
        stackMasked = false;
        if (stackListenerCount > 0)
            sendStackUpdates(true);
        if (threadsListenerCount > 0)
            sendThreadUpdates(true);
        if (localVarListenerCount > 0)
            sendLocalVarUpdates(true);
        sendDisplayUpdates(true);
    }

}
