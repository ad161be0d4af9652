/*
 * Bridges one dbx engine to the IDE debugger framework, acting both as a debugger and as its
 * session. Startup runs startDebugger, then continueStartup, then startDbx, which builds the Dbx
 * engine on two pseudo-terminals. finishStartDebugger then creates the output tabs, sets the
 * engine and binds the thread group. User commands are forwarded to the engine, and updateState
 * diffs engine state bits to enable or disable the shared IDE actions. Static tables map each
 * debugger to its output tabs. A shared listener on the core debugger swaps tabs, source markers,
 * watches and breakpoints when the current session changes, and finishDebugger shuts down
 * differently depending on whether the GUI or dbx started the exit.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.debugger.actions.DbxRunToCursorAction;
import com.sun.tools.debugger.dbxgui.debugger.actions.DbxStepIntoAction;
import com.sun.tools.debugger.dbxgui.debugger.actions.DetachAction;
import com.sun.tools.debugger.dbxgui.debugger.actions.PopLastDebuggerCallAction;
import com.sun.tools.debugger.dbxgui.debugger.actions.PopToCurrentFrameAction;
import com.sun.tools.debugger.dbxgui.debugger.actions.RerunAction;
import com.sun.tools.debugger.dbxgui.debugger.actions.RunIntoLastFunctionCallAction;
import com.sun.tools.debugger.dbxgui.debugger.actions.StartCollector;
import com.sun.tools.debugger.dbxgui.debugger.actions.StopCollector;
import com.sun.tools.debugger.dbxgui.debugger.actions.TerminateProcessAction;
import com.sun.tools.debugger.dbxgui.debugger.actions.ToggleAccessChecksAction;
import com.sun.tools.debugger.dbxgui.debugger.actions.ToggleMemuseChecksAction;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.IpeBreakpointEvent;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.LineBreakpointDelegator;
import com.sun.tools.debugger.dbxgui.debugger.options.DebuggingOption;
import com.sun.tools.debugger.dbxgui.utils.IpeUtils;
import com.sun.tools.debugger.dbxgui.utils.Log;
import com.sun.tools.swdev.common.base.UnixPty;
import com.sun.tools.swdev.common.nbtext.Hyperlink;
import com.sun.tools.swdev.common.nbtext.UnixTabTerm;
import com.sun.tools.swdev.common.text.UnixTerm;
import com.sun.tools.debugger.dbxgui.utils.UsageTracking;
import com.sun.tools.swdev.glue.Notifier;
import com.sun.tools.swdev.glue.NotifierSwing;
import com.sun.tools.swdev.glue.dbx.GPDbxLocation;

import java.awt.Component;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.Keymap;

import org.netbeans.core.output.OutputSettings;
import org.netbeans.lib.terminalemulator.Term;
import org.netbeans.modules.cpp.loaders.CoreElfObject;
import org.netbeans.modules.cpp.loadpicklist.LoadExecutablePicklistElement;
import org.netbeans.modules.cpp.loadpicklist.LoadPicklist;
import org.netbeans.modules.cpp.utils.CppUtils;
import org.netbeans.modules.debugger.AbstractDebugger;
import org.netbeans.modules.debugger.AbstractThread;
import org.netbeans.modules.debugger.AbstractVariable;
import org.netbeans.modules.debugger.AbstractWatch;
import org.netbeans.modules.debugger.BreakpointProducer;
import org.netbeans.modules.debugger.CallStackFilter;
import org.netbeans.modules.debugger.CallStackProducer;
import org.netbeans.modules.debugger.CallStackRoot;
import org.netbeans.modules.debugger.CoreBreakpoint;
import org.netbeans.modules.debugger.CoreDebugger;
import org.netbeans.modules.debugger.DebuggerListener;
import org.netbeans.modules.debugger.GUIManager;
import org.netbeans.modules.debugger.Location;
import org.netbeans.modules.debugger.Register;
import org.netbeans.modules.debugger.State;
import org.netbeans.modules.debugger.ThreadsProducer;
import org.netbeans.modules.debugger.ThreadsRoot;
import org.netbeans.modules.debugger.Validator;
import org.netbeans.modules.debugger.ValidatorHolder;
import org.netbeans.modules.debugger.VariablesFilter;
import org.netbeans.modules.debugger.VariablesProducer;
import org.netbeans.modules.debugger.VariablesRoot;
import org.netbeans.modules.debugger.multisession.EnterpriseDebugger;
import org.netbeans.modules.debugger.multisession.Session;
import org.netbeans.modules.debugger.support.DebuggerAnnotation;
import org.netbeans.modules.debugger.support.DebuggerModule;
import org.netbeans.modules.debugger.support.DebuggerSupport;
import org.netbeans.modules.debugger.support.LineBreakpointEvent;
import org.netbeans.modules.debugger.support.SecondaryDebuggerSupport;
import org.netbeans.modules.debugger.support.View2;
import org.netbeans.modules.debugger.support.actions.DebuggerWindowPerformer;
import org.netbeans.modules.debugger.support.actions.AddWatchAction;
import org.netbeans.modules.debugger.support.actions.ContinueAction;
import org.netbeans.modules.debugger.support.actions.FixAction;
import org.netbeans.modules.debugger.support.actions.GoToCalledMethodAction;
import org.netbeans.modules.debugger.support.actions.GoToCallingMethodAction;
import org.netbeans.modules.debugger.support.actions.PauseAction;
import org.netbeans.modules.debugger.support.actions.PopTopmostFrameAction;
import org.netbeans.modules.debugger.support.actions.RunToCursorAction;
import org.netbeans.modules.debugger.support.actions.StepIntoAction;
import org.netbeans.modules.debugger.support.actions.StepOutAction;
import org.netbeans.modules.debugger.support.actions.StepOverAction;
import org.netbeans.modules.debugger.support.nodes.BreakpointsRootNode;
import org.netbeans.modules.debugger.support.nodes.DebuggerWindow;
import org.netbeans.modules.debugger.support.nodes.ToolbarView;
import org.netbeans.modules.debugger.support.nodes.TreeTableExplorerViewSupport;
import org.netbeans.modules.debugger.support.util.ValidatorImpl;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.awt.StatusDisplayer;
import org.openide.awt.ToolbarToggleButton;
import org.openide.cookies.InstanceCookie;
import org.openide.debugger.Breakpoint;
import org.openide.debugger.Debugger;
import org.openide.debugger.DebuggerException;
import org.openide.debugger.DebuggerInfo;
import org.openide.debugger.Watch;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.Node;
import org.openide.text.Line;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;
import org.openide.windows.TopComponent;

///////////////////////////////////////////////////////////////////////////////
//// The class that represents a back end debugger.  This class also serves as
//// a debugger session.  Each DbxDebugger object is tied to exactly one
//// "config".
////
//// Null implementations of the filters and the validator are used.

public final class DbxDebugger extends SecondaryDebuggerSupport
		implements PropertyChangeListener,
		DebuggerListener,
		ThreadsRoot,
		ValidatorHolder,
                VariablesRoot, CallStackRoot {

    /**
     * Property name fired by invalidateSessionData with null old and new values, so listeners
     * refresh every session column rather than compare values.
     */
    public static final String PROP_SESSION = "DbxSession";

    static final int PARAM_NAMES    =   1;
    static final int PARAM_VALUES   =   2;
    static final int PARAM_TYPES    =   4;

    // startup behaviors
    public static final int LOADPROGRAM = 0;
    /**
     * convertToDbxDebuggerInfo and start() both pass LOADPROGRAM; startDbx falls back to
     * RUNPROGRAM when it is given no DbxDebuggerInfo.
     */
    public static final int STEPPROGRAM = 1;
    public static final int RUNPROGRAM  = 2;

    /**
     * Debugger whose tabs are on show; written by the two switchOutputWork methods and read by
     * openOutputTab to decide whether a tab belongs to the shown debugger.
     */
    private static AbstractDebugger currentDebugger;

    /**
     * When true, the class prints trace lines to standard output; no code in this class assigns
     * it.
     */
    private static boolean tabBug         = false;
    /**
     * Set during finishDebugger cleanup; NEW_switchOutputWork checks it on the outgoing debugger
     * to drop that debugger's entries from the tab tables.
     */
    private boolean gone = false;
    /**
     * Gate for openOutputTab; set under tabMutex by createOutputTabs and reset by finishDebugger
     * cleanup.
     */
    private boolean done_createOutputTabs = false;

    /**
     * Static tables, one for each tab kind, keyed by debugger. Entries are put in
     * NEW_createOutputTabs and removed in NEW_switchOutputWork once the outgoing debugger is gone.
     * Every instance shares them, so getDbxTab and getPioTab return the whole map.
     */
    private static Hashtable debuggerToPIOTab     = new Hashtable ();
    private static Hashtable debuggerToDbxTab     = new Hashtable ();
    private static Hashtable debuggerToMemUseTab  = new Hashtable ();
    private static Hashtable debuggerToAccessTab  = new Hashtable ();


    /**
     * Created lazily by getNotifier and shared by every Dbx this class starts; runNotifier drives
     * its loop on the one thread held in listenerThread.
     */
    private static Notifier notifier;
    private static Thread   listenerThread;
    /**
     * Session built in the constructor; getConfig, setConfig, getSessionPid and
     * getSessionCoreLocation all go through it.
     */
    private DbxDebugSession currentSession;

    /**
     * Core debugger cached at class load; the constructor replaces it when the lookup yields a
     * different instance, and the static watch and breakpoint helpers cast it to DebuggerSupport.
     */
    private static CoreDebugger cored  = Register.getCoreDebugger();
    /**
     * Dbx engine of this debugger; null until finishStartDebugger and again after finishDebugger
     * cleanup, so most command methods test it first.
     */
    private Dbx engine = null;
    /**
     * Single-shot timer made on the first disableStoppedActions call and reused via restart
     * afterwards.
     */
    private Timer runTimer;

    /**
     * When true, startDbx adds 16 to the flags handed to the Dbx constructor.
     */
    private boolean msgio = false;

    /**
     * Progress dialog made by the first updatePopupSameThread call and discarded by
     * cancelPopupSameThread; both run on the event thread.
     */
    private ProgressMonitor popup = null;

    /**
     * Registered with Hyperlink when the output tabs are created and removed again by close.
     */
    EditorLinkListener editorListener = null;

    // Used to mark the current PC location
    private transient DebuggerAnnotation currentPCMarker = null;

    // Used to annotate previously visited locations.
    private transient DebuggerAnnotation visitMarker = null;

    /**
     * Bundle of FixExecutor, read by getString for the status texts; getText reads this class's
     * own bundle instead.
     */
    private ResourceBundle bundle;

    /**
     * One listener for all instances; it is declared after cored, so static initialisation has
     * already filled cored when its constructor registers with it.
     */
    private final static DebuggerChangeListener listener = new
						      DebuggerChangeListener();
    /**
     * Watches the variables view's component; updateLocalViewState swaps it for a fresh instance.
     */
    private LocalViewChangeListener lv_listener;

    /**
     * Each constructor takes the next counter value; getSessionName appends it only when another
     * debugger shows the same program base name.
     */
    private static int nextSerialNumber = 0;
    private int serialNumber = 0;

    /**
     * Guards the tab tables and done_createOutputTabs between createOutputTabs and the
     * event-thread work queued by switchOutput.
     */
    private static Object tabMutex = new Object ();

    public DbxDebugger() {
	// MyState answers its enablement queries by calling back into this object, so it is built and
	// installed before anything asks the state.
	debuggerState = new MyState (this,this);
	setDebuggerState (debuggerState);
	// The session must exist before setConfig or getConfig run, as both go through it.
	currentSession = new DbxDebugSession ( this );

	OutputSettings os =
	    OutputSettings.findObject(OutputSettings.class, true);
	// Output setting changes reach propertyChange, which reapplies fonts and colours to the
	// terminals; finishDebugger removes this listener.
	os.addPropertyChangeListener (this);

	bundle = NbBundle.getBundle (FixExecutor.class);

	// If the registered core debugger differs from the cached one, the shared listener is added to
	// the new one and the cache is updated; the old instance keeps its registration.
	CoreDebugger new_cored =
	    (CoreDebugger)Lookup.getDefault ().lookup (Debugger.class);
	if (new_cored != cored) {
	    // we have a new debugger
	    if (tabBug) {
		System.out.println ("@@@@@@@ new_cored != cored");
	    }
	    new_cored.addPropertyChangeListener (listener);
	    cored = new_cored;
	} else {
	    if (tabBug) {
		System.out.println ("@@@@@@@ new_cored == cored");
	    }
	}
	// Listens both to its own events and to the core debugger's, so breakpointAdded and the watch
	// callbacks fire for IDE-wide changes.
	addDebuggerListener (this);
	CoreDebugger d =
	    (CoreDebugger)Lookup.getDefault ().lookup (Debugger.class);
	d.addDebuggerListener (this);

	// The variables view may not have a component yet; the listener is only attached when one
	// exists.
	DebuggerWindow dbw = DebuggerWindowPerformer.getDebuggerWindow();
	TopComponent tc = dbw.getComponent (DebuggerModule.VARIABLES_VIEW);
	lv_listener = new LocalViewChangeListener();
	if (tc != null) {
	    tc.addPropertyChangeListener(lv_listener);
	}

	serialNumber = nextSerialNumber ++;

	// Every construction installs a fresh comparator, so the breakpoints view sorts by dbx handler
	// id.
	BreakpointsRootNode.setBreakpointsComparator( new BreakpointComparator() );
    }

    /**
     * Returns null when the registered debugger is not an EnterpriseDebugger.
     */
    public Session getCurrentSession() {
	Debugger d =
	    Lookup.getDefault ().lookup (Debugger.class);

	if (d instanceof EnterpriseDebugger) {
	    return ((EnterpriseDebugger)d).getCurrentSession();
	}
	return null;
    }

    public void makeWindowVisible (DebuggerWindow w) {
	w.getViews ();
    }

    /**
     * Walks window, ToolbarView, JToolBar and ToolbarToggleButton in turn, and clicks the first
     * toggle whose tooltip equals the view's display name. It returns without clicking if the view
     * is already visible or if no button matches.
     */
    private void pushViewButton_UglyHack (GUIManager.View view) {
	DebuggerWindow dbw = DebuggerWindowPerformer.getDebuggerWindow();
	if (dbw.isVisible (view)) {
	    // only push button if it's not pushed already...
	    return;
	}
	String viewDesc = view.getDisplayName();
	int k = dbw.getComponentCount();
	Component c = null;
	// The three nested loops reuse c for each level's child and stop at the first matching button.
	for (int i = 0; i < k; i ++) {
	    c = dbw.getComponent (i);
	    if (c instanceof ToolbarView) {
		ToolbarView tbv = (ToolbarView)c;
		int k2 = tbv.getComponentCount();
		for (int j = 0; j < k2; j ++) {
		    c = tbv.getComponent (j);
		    if (c instanceof JToolBar) {
			JToolBar toolbar = (JToolBar)c;
			int n = toolbar.getComponentCount();
			for (int l = 0; l < n; l ++) {
			    c = toolbar.getComponentAtIndex (l);
			    if (c instanceof ToolbarToggleButton) {
				ToolbarToggleButton tb =
				    (ToolbarToggleButton)c;
				if (tb.getToolTipText() != null &&
				    tb.getToolTipText().equals (viewDesc)) {
				    tb.doClick();
				    return;
				}
			    }
			}
		    }
		}
	    }
	}
    }

    /**
     * Called from finishDebugger cleanup to stop editor hyperlink events reaching this debugger.
     */
    public void close () {
	Hyperlink.removeEventListener(editorListener);
    }

    /**
     * A DbxDebuggerInfo passes through unchanged. Any other info becomes a LOADPROGRAM info whose
     * executable is derived from the class name, with no pid and no core file.
     */
    private DbxDebuggerInfo convertToDbxDebuggerInfo(
                                        DebuggerInfo info) {
        DbxDebuggerInfo dinfo = null;
        if (info instanceof DbxDebuggerInfo) {
            dinfo = (DbxDebuggerInfo)info;
        } else {
                // Try to determine the executable to pass into DebuggerInfo
                // from the passed in name, which is often a class name.
                // If a file object is found for the passed in name plus
                // '.class', the file name is used, otherwise the name
                // passed in  with '.class' appended (if not already there).
                String className = info.getClassName();
                String executable = null;
                DataObject dao = null;
                // The name plus ".class" is tried first, then the bare name. For example "Foo"
                // tries "Foo.class" and then "Foo"; if neither resolves, the executable becomes
                // "Foo.class", and a name already ending in ".class" is kept as it is.
                FileObject fo = Repository.getDefault().findResource(
                        className + ".class");
                if (fo == null) {
                    fo = Repository.getDefault().findResource(className);
                }

                if (fo != null) {
                    // A missing DataObject is tolerated: dao stays null and startup carries on
                    // with only the path.
                    executable = CppUtils.getPath(fo);
                    try {
                        dao = DataObject.find(fo);
                    } catch (DataObjectNotFoundException e) {
                        // try to make it work anyway...
                    }
                } else {
                    if (className.endsWith(".class")) {
                        executable = className;
                    } else {
                        executable = className + ".class";
                    }
                }

                // There is no core or pid file presented, so leave
                // them blank

                int startupBehavior = LOADPROGRAM;

                // The pid of -1 and null core tell continueStartup to leave those session fields
                // untouched.
                dinfo = new DbxDebuggerInfo(startupBehavior,
					    dao,
					    executable,
					    -1,  // no pid
					    null,  // no corefile
					    className,
					    info.getArguments(),
					    null,
					    null,
					    null,
					    null,
					    className);
        }
        return dinfo;
    }

    public void startDebugger(DebuggerInfo info) throws DebuggerException {
        // The superclass starts first; the markers and popup below are set up before any engine
        // callback can reach makeCurrent or setCurrentLine, which rely on them.
        super.startDebugger(info);
	if (UsageTracking.enabled) {
	    UsageTracking.startTiming("debuggerstartup");
	}
        DebuggingOption.open ();
	currentPCMarker = new DebuggerAnnotation.CurrentPC ();
	visitMarker = new DebuggerAnnotation.CallSite ();
	updatePopup (getText ("StartingDbg"), getText ("StartingDbx"), 10);
	// DEBUGGER_STARTING is held until finishStartDebugger switches to DEBUGGER_RUNNING.
	setState (DEBUGGER_STARTING);
	setLastAction (6);
	continueStartup (convertToDbxDebuggerInfo(info));
    }

    /**
     * Resolves a RunConfig, first from the info, then by looking one up for the program, and
     * otherwise by creating a new one. It then records the pid and core file on the session and
     * hands off to startDbx with no extra dbx arguments.
     */
    public void continueStartup(DbxDebuggerInfo info) throws DebuggerException {

	String exename = info.getExecutable();

	long   pid = info.getPid();      // -1 if there is no process
	String corefile = info.getCorefile(); // core file name or null
	String[] arguments = info.getArguments();

	DbxDebugProgram program =
	    new DbxDebugProgram (exename, null);

	RunConfig newConfig = info.getConfig ();

	if (newConfig == null) {
	    newConfig =
		RunConfig.findConfig (program);
	}
	// See if we create a new config instance...
        if (newConfig == null) {
	    newConfig =
		RunConfig.createConfig(program.getExecutableName (),
				       info.getDataObject (),
				       program);
	    // A new config takes the loader's arguments and, unless the executable is "-" or a "jar:"
	    // URL, uses the executable's directory as its run directory.
	    if (arguments != null) {
		newConfig.setArgsOnly(arguments);
	    }
	    if (exename != null && !exename.equals ("-") &&
		!exename.startsWith ("jar:")) {
		String dirname = IpeUtils.getDirName(exename);
		if (dirname != null) {
		    newConfig.setRunDir (dirname);
		}
	    }
        } else {
	    // slap in the args from the loader if we have any
	    if (arguments != null) {
		// An existing config keeps its own arguments unless the loader supplied some.
		newConfig.setArgsOnly(arguments);
	    }
	}

	// setConfig moves this debugger's property listener to the new config and fires a session
	// change.
	setConfig (newConfig);

	// The value -1 and a null core mean none, so the session keeps its defaults.
	if (pid != -1) {
	    currentSession.setPid (pid);
	}
	if (corefile != null) {
	    currentSession.setCorefile (corefile);
	}
	startDbx (currentSession,
		  0,
		  null,
		  info);
    }

    /**
     * Returns at once if a listener thread already exists. Otherwise the thread loops on
     * notifier.loop; when fell_out is false it logs and stops, and any other return is logged and
     * looped again. It also stops when interrupted, and clears listenerThread on exit so a later
     * call can start a new thread. The notifier must already have been created by getNotifier.
     */
    public static void runNotifier () {
      if (listenerThread != null)
	  return;
      final Runnable r = new Runnable () {
	    public void run () {
	      boolean done = false;
	      while (done == false) {
		  if (Thread.interrupted())
		      break;
		  notifier.loop ();
		  if (notifier.fell_out () == false) {
		      ErrorManager.getDefault().log (
			 "DbxDebugger.run(): no more events from notifier");
		      break;
		  }
		  ErrorManager.getDefault().log (
			   "DbxDebugger.run(): unexpected fallout");
	      }
	      listenerThread = null;
	  }
      };
      listenerThread = new Thread (r, "GlueListener");
      // As a daemon thread it does not keep the JVM alive after the IDE exits.
      listenerThread.setDaemon (true);
      listenerThread.start ();
    }

    /**
     * The first call creates a NotifierSwing; later calls return the same one.
     */
    public static Notifier getNotifier () {
	if (notifier == null) {
	    notifier = new NotifierSwing();
	}
	return notifier;
    }

    /**
     * Records the program in the load picklist, creates the Dbx engine with its flags and startup
     * behaviour, and builds a terminal for dbx and a packet-mode one for program I/O. It returns
     * the started engine, or null after winding the debugger back if dbx fails to start. The
     * engine is not yet made current here; finishStartDebugger does that.
     */
    public Dbx startDbx(DbxDebugSession session,
			int dbxArgc,
			String[] dbxArgv,
			DbxDebuggerInfo info) {
	int flags = 0;

	// create and setup the debugger gui window
	String args = this.getConfig ().getUnparsedArgs ();
	// A config with no arguments records an empty argument string in the picklist.
	if (args == null)
	    args = "";

        // Only real executables are recorded; a missing DataObject or a core file object adds no
        // picklist entry.
        if ((info != null) &&  (info.getDataObject() != null) &&
			    !(info.getDataObject() instanceof CoreElfObject)) {
            LoadPicklist.getInstance ().addElement(
                new LoadExecutablePicklistElement (info.getExecutable(),
				args,
				getConfig().getRunDir()));
            LoadPicklist.getInstance().savePicklist ();
        }

	if (msgio)
	    flags += 16;
	// The flags end up as 1, or 17 when msgio is set.
	flags++;
	// The engine is attached to the session before start, so callbacks during start can find it.
	Dbx dbx = new Dbx (getNotifier (), flags, this, session);
	session.setEngine (dbx);
	if (info != null) {
	    dbx.setStartupBehavior(info.getStartupBehavior());
	    if (info.isCaptured()) {
		// This is set so dbx will start up with dbxload capture enabled
		dbx.setCaptureState(1);
	    }
	    dbx.setCaptureInfo(info.getCaptureInfo());
	} else {
	    dbx.setStartupBehavior(RUNPROGRAM);
	}
	// dbx main tty
	UnixPty dbxPty = new UnixPty ();
	// On pty setup failure the error is shown and the pty becomes null; a terminal is still built
	// on it, so the same code runs either way.
	try {
	    dbxPty.setup ();
	} catch (IOException e) {
	    ErrorManager.getDefault().annotate (e, getText ("DbxPtyFail"));
	    ErrorManager.getDefault().notify (e);
	    dbxPty = null;
	}
	UnixTerm dbxTerm = new UnixTerm (dbxPty);
	setupTerm (dbxTerm);

	// pio tty
	UnixPty pioPty = new UnixPty ();
	// Packet mode is enabled before setup; the program I/O terminal is connected to its pty
	// streams only when setup succeeded.
	pioPty.setPacketMode (true);
	try {
	    pioPty.setup ();
	} catch (IOException e) {
	    ErrorManager.getDefault().annotate (e, getText ("PioPtyFail"));
	    ErrorManager.getDefault().notify (e);
	    pioPty = null;
	}
	UnixTerm pioTerm = new UnixTerm (pioPty);
	setupTerm (pioTerm);

	if (pioPty != null) {
	    OutputStream pin = pioPty.getOutputStream ();
	    InputStream pout = pioPty.getInputStream ();
	    pioTerm.connect (pin, pout, null);
	}


	// On failure the superclass finish is called directly, so this class's own shutdown and quit
	// handshake are skipped; the timing is stopped and the popup closed.
	if (!dbx.start (dbxTerm, dbxPty, pioTerm, pioPty, dbxArgc, dbxArgv)) {
	    try {
		super.finishDebugger ();
	    } catch (DebuggerException e) {}
	    if (UsageTracking.enabled) {
		UsageTracking.stopTiming("debuggerstartup");
	     }
	    cancelPopup ();
	    return null;
	 }
	return dbx;
    }

    public void finishStartDebugger(Dbx dbx) {
	updatePopup (null, getText ("CreatingWin"), 70);
	// The tabs are created before the state change, so openOutputTab calls caused by it find
	// done_createOutputTabs set.
	createOutputTabs (dbx);
	// Updates are suppressed around the switch to running, and any exception from setState is
	// swallowed so engine binding still happens.
	ignoreUpdates(true);
	try {
	    setState (DEBUGGER_RUNNING);
	} catch (Exception x) {
	}
	ignoreUpdates(false);
	// The engine must be set before bindThreadGroup, which dereferences it.
	setCurrentEngine (dbx);
	bindThreadGroup();
    }

    /**
     * Shows a tab only after this debugger's tabs exist, and only when it is the table entry of
     * its kind for the shown debugger, so tabs of a debugger in the background stay hidden. The
     * first matching instanceof test decides the table.
     */
    public void openOutputTab(UnixTabTerm tab) {
	// Only show tabs once the output tabs have been created.
	if (done_createOutputTabs == false) {
	    return;
	}
	// Only show the tab if it belongs to the current debugger.
	if (tab instanceof ProgramIOWindow) {
	    UnixTabTerm local_tab =
		    (UnixTabTerm)debuggerToPIOTab.get (currentDebugger);
	    if (local_tab == tab) {
		    local_tab.setTabVisible(true);
	    }
	} else if (tab instanceof DbxWindow) {
	    UnixTabTerm local_tab =
		    (UnixTabTerm)debuggerToDbxTab.get (currentDebugger);
	    if (local_tab == tab) {
		    local_tab.setTabVisible(true);
	    }
	} else if (tab instanceof AccessWindow) {
	    UnixTabTerm local_tab =
		    (UnixTabTerm)debuggerToAccessTab.get (currentDebugger);
	    if (local_tab == tab) {
		    local_tab.setTabVisible(true);
	    }
	} else if (tab instanceof MemuseWindow) {
	    UnixTabTerm local_tab =
		    (UnixTabTerm)debuggerToMemUseTab.get (currentDebugger);
	    if (local_tab == tab) {
		    local_tab.setTabVisible(true);
	    }
	}
    }

    /**
     * Builds the console, program I/O, access and memory-use tabs, records each under this
     * debugger and makes it visible. The access and memuse tabs also subscribe to the engine's
     * events, and the console is brought forward last so it ends on top.
     */
    private void NEW_createOutputTabs (Dbx dbx) {
	DbxWindow con_tab;
	ProgramIOWindow pio_tab;
	AccessWindow access_tab;
	MemuseWindow memuse_tab;

	if (tabBug) {
	    System.out.println ("DbxDebugger.createOutputTabs()");
	}

	editorListener = new EditorLinkListener();
	Hyperlink.addEventListener(editorListener);

	con_tab = new DbxWindow (dbx);
	debuggerToDbxTab.put (this, con_tab);
	con_tab.setTabVisible(true);

	pio_tab = new ProgramIOWindow (dbx);
	debuggerToPIOTab.put (this, pio_tab);
	pio_tab.setTabVisible(true);

	access_tab = new AccessWindow (dbx);
	debuggerToAccessTab.put (this, access_tab);
	access_tab.setTabVisible(true);
	dbx.addAccessListener (access_tab);

	memuse_tab = new MemuseWindow (dbx);
	debuggerToMemUseTab.put (this, memuse_tab);
	memuse_tab.setTabVisible(true);
	dbx.addMemuseListener (memuse_tab);

	con_tab.requestVisible();
    }

    /**
     * Runs under tabMutex so the tables and the done flag change together relative to
     * NEW_switchOutputWork on the event thread.
     */
    private void createOutputTabs (Dbx dbx) {
	synchronized (tabMutex) {
	    NEW_createOutputTabs (dbx);
	    done_createOutputTabs = true;
	}
    }

    // Add KeyStrokes associated with a single function key.
    private void addKey (HashSet ksset, int key) {
	// Covers the key alone and with every combination of Shift, Ctrl and Alt; the set keeps one
	// entry per stroke.
	ksset.add (KeyStroke.getKeyStroke (key, 0));
	ksset.add (KeyStroke.getKeyStroke (key, InputEvent.SHIFT_MASK));
	ksset.add (KeyStroke.getKeyStroke (key, InputEvent.CTRL_MASK));
	ksset.add (KeyStroke.getKeyStroke (key,
					   InputEvent.SHIFT_MASK |
					   InputEvent.CTRL_MASK));
	ksset.add (KeyStroke.getKeyStroke (key, InputEvent.ALT_MASK));
	ksset.add (KeyStroke.getKeyStroke (key,
					   InputEvent.ALT_MASK |
					   InputEvent.SHIFT_MASK));
	ksset.add (KeyStroke.getKeyStroke (key,
					   InputEvent.ALT_MASK |
					   InputEvent.CTRL_MASK));
	ksset.add (KeyStroke.getKeyStroke (key,
					   InputEvent.ALT_MASK |
					   InputEvent.CTRL_MASK |
					   InputEvent.SHIFT_MASK));
	ksset.add (KeyStroke.getKeyStroke (key, InputEvent.SHIFT_MASK));
	ksset.add (KeyStroke.getKeyStroke (key, InputEvent.CTRL_MASK));
    }

    /**
     * Writable terminal: keeps the terminal's own key set with the function keys added.
     */
    public void setupTerm (Term t) {
	setupTerm (t, false);
    }

    /**
     * Sizes the terminal to 7 rows by 80 columns with dtterm emulation and no click-to-type. It
     * puts F1 to F12 with every modifier in the terminal's key stroke set, then applies the output
     * settings.
     */
    public void setupTerm (Term t, boolean rdonly) {
	t.setHorizontallyScrollable (false);
	t.setRowsColumns (7, 80);
	t.setEmulation ("dtterm");
	t.setClickToType (false);

	// OK, we want all function keys to end up in AWT/swing instead
	// of getting sent to the terminal.
	HashSet ksset = t.getKeyStrokeSet ();
	addKey (ksset, KeyEvent.VK_F1 );
	addKey (ksset, KeyEvent.VK_F2 );
	addKey (ksset, KeyEvent.VK_F3 );
	addKey (ksset, KeyEvent.VK_F4 );
	addKey (ksset, KeyEvent.VK_F5 );
	addKey (ksset, KeyEvent.VK_F6 );
	addKey (ksset, KeyEvent.VK_F7 );
	addKey (ksset, KeyEvent.VK_F8 );
	addKey (ksset, KeyEvent.VK_F9 );
	addKey (ksset, KeyEvent.VK_F10);
	addKey (ksset, KeyEvent.VK_F11);
	addKey (ksset, KeyEvent.VK_F12);
	// A read-only terminal is given the shared set built from the IDE keymap in place of its own
	// set.
	if (rdonly) {
	    ksset = getKeyStrokeSet ();
	    t.setKeyStrokeSet (ksset);
	}
	applyTermSettings (t, null);
    }

    /**
     * Rebuilds the shared set in place with clear and addAll, so terminals already holding this
     * object see the new bindings. It adds every keymap stroke, Alt with each letter A to Z, and
     * the two control strokes.
     */
    private static void updateKeyStrokeSet() {
	keyStrokeSet.clear();
	keyStrokeSet.addAll(
	    Arrays.asList( Lookup.getDefault().lookup(Keymap.class).getBoundKeyStrokes() )
	);

	// "alt+letter" keyboard strokes
	for (int ks = KeyEvent.VK_A; ks <= KeyEvent.VK_Z; ks++)
	    keyStrokeSet.add(KeyStroke.getKeyStroke(ks, InputEvent.ALT_MASK));
	KeyStroke ks1 = KeyStroke.getKeyStroke(new Character('\u0014'), InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK); //ctrl-shift-t
	KeyStroke ks2 = KeyStroke.getKeyStroke(new Character('\u0014'), InputEvent.CTRL_MASK); //ctrl-t

	keyStrokeSet.add (ks1);
	keyStrokeSet.add (ks2);
    }

    /**
     * Built lazily by getKeyStrokeSet and shared by every read-only terminal.
     */
    private static HashSet keyStrokeSet = null;

    /**
     * The first call creates the set and, when the keymap is Observable, subscribes so later
     * keymap changes rebuild it; every call returns the same object.
     */
    private static HashSet getKeyStrokeSet() {
	if (keyStrokeSet != null)
	    return keyStrokeSet;

	keyStrokeSet = new HashSet();

	Keymap map = Lookup.getDefault().lookup(Keymap.class);
	if (map instanceof Observable) {
	    Observable o = (Observable)map;
	    o.addObserver ( new Observer() {
		public void update(Observable o, Object arg) {
		    updateKeyStrokeSet();
		}
	    });
	}

	updateKeyStrokeSet();

	return keyStrokeSet;
    }

    /**
     * A null terminal is ignored and a null settings object is looked up. The font is replaced
     * only when missing, not plain, or of a different size: with a setting of 12, a plain 12 font
     * is kept and a bold 12 font becomes plain monospaced 12. Colours, history and tab size are
     * reapplied on every call.
     */
    public void applyTermSettings (Term t, OutputSettings os) {
	if (t == null) {
	    return;
	}
	if (os == null) {
	    os = OutputSettings.findObject(
				    OutputSettings.class, true);
	}
	Font font = t.getFont ();
	if (font == null || !font.isPlain () || font.getSize () != os.getFontSize ()) {
	    Font nf = new Font ("monospaced", Font.PLAIN, os.getFontSize ());
	    t.setFont (nf);
	}
	t.setForeground (os.getBaseForeground ());
	t.setBackground (os.getBaseBackground ());
	t.setActiveColor (os.getJumpCursorBackground ());
	t.setHistorySize (os.getHistorySize ());
	t.setTabSize (os.getTabSize ());
    }

    public void absorbBreakpointsIntoConfig () {

	// Updates are suppressed for the whole walk; an exception ends the loop silently, and the
	// counter is still lowered afterwards because the decrement follows the catch.
	ignoreUpdates(true);
	try {
	    Debugger d =
		Lookup.getDefault ().lookup (Debugger.class);
	    Breakpoint b [] = d.getBreakpoints ();

	    int k = b.length;
	    for (int i = 0; i < k; i ++) {
		// Breakpoints that are not CoreBreakpoints are skipped.
		if (b[i] instanceof CoreBreakpoint) {
		    CoreBreakpoint.Event be =
			((CoreBreakpoint)b[i]).getEvent ();
		    if (be instanceof IpeBreakpointEvent) {
			IpeBreakpointEvent ev = (IpeBreakpointEvent)
			    ((CoreBreakpoint)b[i]).getEvent();
			// dbx-native events are set into this engine and then dropped from the IDE list.
			ev.set (getEngine ());
			b[i].remove ();
		    } else if (be instanceof LineBreakpointEvent) {
			// IDE line breakpoints are replaced by delegator proxies, which are then set.
			LineBreakpointDelegator lb =
			createBreakpointProxy (b[i], (LineBreakpointEvent)be);
			lb.set ();
		    }
		}
	    }
	} catch (Exception e) {}
	ignoreUpdates(false);
    }

    /**
     * Returns false, creating nothing, when no engine is attached.
     */
    public boolean createHandler (IpeBreakpointEvent event, int routingToken) {
	if (engine != null) {
	        engine.createHandler (event, routingToken);
		return true;
	}
	return false;

    }

    /**
     * Does nothing without an engine; hid is the dbx handler id.
     */
    public void removeBreakpoint (int hid) {
	if (engine != null) {
	    engine.deleteHandler (hid);
	}

    }

    /**
     * Both queries return null when no engine is attached.
     */
    public String getCurrentFunction () {
	if (engine != null) {
	    return engine.getCurrentFunction ();
	}
	return null;
    }

    public String getCurrentClass () {
	if (engine != null) {
	    return engine.getCurrentClass ();
	}
	return null;
    }

    /**
     * Records which side began the shutdown: UNKNOWN until finishDebugger claims it for the GUI or
     * sessionExited claims it for dbx. Nothing here resets it, so a debugger goes through cleanup
     * at most once.
     */
    private int quitInitiatedFrom = QuitInitiatedFrom_UNKNOWN;
    private static final int QuitInitiatedFrom_UNKNOWN = 0;
    private static final int QuitInitiatedFrom_GUI = 1;
    private static final int QuitInitiatedFrom_DBX = 2;

    /** Called when the dbx session has exited; finishes the matching
     * session.
     */

    public void sessionExited (DbxDebugSession session) {
	// Expects the registered debugger to be an EnterpriseDebugger; when it has no session for this
	// debugger, nothing happens.
	EnterpriseDebugger e =
	    (EnterpriseDebugger)Lookup.getDefault ().lookup (Debugger.class);
	Session s = e.findSession (this);

	if (s != null) {
	    // A shutdown already claimed by the GUI keeps that mark, so a later finishDebugger call
	    // skips a second cleanup.
	    if (quitInitiatedFrom == QuitInitiatedFrom_UNKNOWN) {
		quitInitiatedFrom = QuitInitiatedFrom_DBX;
	    }
	    s.finish ();
	}
    }

    // quitInitiatedFrom tells whether the GUI or dbx started the shutdown;
    // it decides whether to clean up and whether dbx must be told to quit.
    public void finishDebugger () throws DebuggerException {
	// UNKNOWN means the GUI asked first, so both cleanup and the quit message run. GUI means
	// cleanup already ran, so nothing happens. DBX means dbx already exited, so cleanup runs
	// without telling dbx.
	boolean cleanup = false;
	boolean tellDbx = false;

	if (quitInitiatedFrom == QuitInitiatedFrom_UNKNOWN) {
	    // gui initiated finish
	    if (tabBug) {
		System.out.println ("DbxDebugger.finishDebugger() UNKNOWN");
	    }
	    quitInitiatedFrom = QuitInitiatedFrom_GUI;
	    cleanup = true;
	    tellDbx = true;
	} else if (quitInitiatedFrom == QuitInitiatedFrom_GUI) {
	    if (tabBug) {
		System.out.println ("DbxDebugger.finishDebugger() GUI");
	    }
	    // already cleaned up
	    cleanup = false;
	    tellDbx = false;
	} else if (quitInitiatedFrom == QuitInitiatedFrom_DBX) {
	    if (tabBug) {
		System.out.println ("DbxDebugger.finishDebugger() DBX");
	    }
	    // dbx has quit; clean up without telling it
	    cleanup = true;
	    tellDbx = false;
	}
	// The engine is saved because cleanup clears it through setCurrentEngine(null); the quit goes
	// to the saved engine afterwards.
	Dbx oldEngine = engine;
	if (cleanup) {
	    // Options and config are saved first, while the config is still reachable through the
	    // session.
	    DebuggingOption.save ();
	    RunConfig config = getConfig ();
	    if (config != null) {
		config.save ();
	    }
	    enableCollA.setEnabled (false);
	    disableCollA.setEnabled (false);

	    // Breakpoints are deregistered and watches wiped while the engine is still set, since both
	    // read from it.
	    deregisterBreakpoints ();

	    wipeoutWatch ();

	    // Clearing the flag makes openOutputTab ignore this debugger's tabs from now on.
	    done_createOutputTabs = false;
	    close ();

	    OutputSettings os =
		OutputSettings.findObject(OutputSettings.class, true);
	    os.removePropertyChangeListener (this);
	    CoreDebugger d =
		(CoreDebugger)Lookup.getDefault ().lookup (Debugger.class);
	    d.removeDebuggerListener (this);

	    if (tabBug) {
		System.out.println ("DbxDebugger.finishDebugger(): setting gone");
	    }
	    // Setting gone lets the next output switch drop this debugger's entries from the tab
	    // tables.
	    gone = true;
	    ignoreUpdates(true);
	    try {
		if (tabBug) {
		    System.out.println ("DbxDebugger.finishDebugger() -> super");
		    CoreDebugger newCoreDebugger = Register.getCoreDebugger();
		    if (cored != newCoreDebugger) {
			System.out.println ("##### cored changed in finishDebugger");
		    } else {
			System.out.println ("##### cored is fine in finishDebugger");
		    }
		}
		// The superclass finish runs with updates suppressed, and any exception from it is
		// swallowed.
		super.finishDebugger ();
	    } catch (Exception x) {
	    }
	    ignoreUpdates(false);
	    // This runs while the engine is still set, so updateState takes its stale-engine branch
	    // and applies its fixed defaults; clearing the engine first would send it down the full
	    // diff path instead.
	    updateState(null);
	    setCurrentEngine (null);
	}
	if (tellDbx && oldEngine != null)
	    oldEngine.quit ();
    }

    /**
     * Starts sessions described by system properties: spro.debugger.count gives the number, and
     * each index i has a .type and a .line property. The first character of the type picks the
     * format. The first session always starts; later ones start only when
     * spro.debugger.multisession is set. A missing or non-numeric count throws
     * NumberFormatException.
     */
    public static void start () {
	int count = Integer.parseInt (
	    System.getProperty ("spro.debugger.count"));
	String type;
	String line;
	String program;
	long pid = -1;
	String core;
	String[] argv = null;
	int i;
	String extra;
	File file;
	int idx;

	for (i = 0; i < count; i ++) {
	    // Program, core and pid are reset for each session, but argv is not.
	    program = core = null;
	    pid = -1;
	    type = System.getProperty ("spro.debugger.session" + i + ".type");
	    line = System.getProperty ("spro.debugger.session" + i + ".line");
	    switch (type.charAt(0)) {
	    // The line is split into words: "a.out -x 3" gives program "a.out" and argv ["-x", "3"].
	    case 'E': // Command line with arguments
		{
		    String[] tmp = Utilities.parseParameters (line);
		    program = tmp[0];
		    argv = new String[tmp.length - 1];
		    System.arraycopy (tmp, 1, argv, 0, tmp.length - 1);
		}
		break;
	    case 'D':
		program = line;
		argv = new String[1];
		argv[0] = program;
		// The optional .extra property names a core file if such a file exists; otherwise it is
		// parsed as a pid, and a non-numeric value leaves the pid at -1.
		extra = System.getProperty ("spro.debugger.session" + i +
					    ".extra");
		if (extra != null && extra.length () > 0) {
		    file = new File (extra);
		    if (file.exists ()) {
			core = extra;
		    } else {
			try {
			    pid = Long.parseLong (extra);
			} catch (NumberFormatException nfe) {
			}
		    }
		}
		break;
	    case 'C':
		// Core and program are split at the first colon: "core.1:/bin/ls" gives core "core.1" and
		// program "/bin/ls"; without a colon the whole line is the core.
		idx = line.indexOf (':');
		if (idx >= 0) {
		    program = line.substring (idx + 1);
		    core = line.substring (0, idx);
		} else {
		    core = line;
		}
		argv = new String[1];
		argv[0] = core;
		break;
	    // Pid and program are split the same way: "1234:/bin/ls" gives pid 1234 and program
	    // "/bin/ls"; an unparsable pid stays -1.
	    case 'A':
		idx = line.indexOf (':');
		if (idx >= 0) {
		    program = line.substring (idx + 1);
		    line = line.substring (0, idx);
		}
		try {
		    pid = Long.parseLong (line);
		} catch (NumberFormatException nfe) {
		}
		argv = new String[1];
		argv[0] = line;
		break;
	    default:
	    }
	    String processName;
	    // With no program, "-" is used for both program and process name; otherwise the process
	    // name is the part after the last separator, as in "/bin/ls" giving "ls".
	    if (program == null || program.length () == 0) {
		program = "-";
		processName = program;
	    } else {
		idx = program.lastIndexOf (File.separatorChar);
		if (idx >= 0) {
		    processName = program.substring (idx + 1);
		} else {
		    processName = program;
		}
	    }

	    // Relative names that exist on disk become absolute paths; names that do not exist are
	    // passed on as they are.
	    if (program.charAt (0) != '/') {
		file = new File (program);
		if (file.exists ()) {
		    program = file.getAbsolutePath ();
		}
	    }

	    if (i == 0 ||
		System.getProperty ("spro.debugger.multisession") != null) {
		DbxDebuggerInfo info =
		    new DbxDebuggerInfo (LOADPROGRAM,
					 null,
					 program,
					 pid,
					 core,
					 null,
					 argv,
					 null,
					 null,
					 null,
					 null,
					 processName);
		// Each session starts through the registered debugger, which reaches startDebugger; start
		// failures are shown and the loop carries on.
		DebuggerModule.changeWorkspace();
		Debugger d =
		  Lookup.getDefault ().lookup (Debugger.class);
		try {
		    d.startDebugger (info);
		} catch (DebuggerException e) {
		    ErrorManager.getDefault().notify(e);
		}
	    }
	}
    }

    /**
     * The status text and last action code are set even when no engine is attached; only the dbx
     * command itself needs one.
     */
    public void traceInto () throws DebuggerException {
	setLastAction (3);
	StatusDisplayer.getDefault().setStatusText (getString("CTL_Debugger_running")); // NOI18N
	if (engine != null)
	    engine.stepInto ();
    }
    public void traceOver () throws DebuggerException {
	setLastAction (2);
	StatusDisplayer.getDefault().setStatusText (getString("CTL_Debugger_running")); // NOI18N
	if (engine != null)
	    engine.stepOver ();
    }
    public void go () throws DebuggerException {
	setLastAction (5);
	StatusDisplayer.getDefault().setStatusText (getString("CTL_Debugger_running")); // NOI18N
	if (engine != null) {
	    engine.go ();
	}
    }
    public void pause () {
	if (engine != null)
	    engine.interrupt ();
    }
    public void runToCursor (Line l) {
	if (l == null) {
	    Toolkit.getDefaultToolkit ().beep ();
	    return;
	}
	setLastAction (10);
	StatusDisplayer.getDefault().setStatusText (getString("CTL_Debugger_running")); // NOI18N
	if (engine != null) {
		DataObject dao = l.getDataObject ();
		FileObject fo = dao.getPrimaryFile ();
		String filename = CppUtils.getPath (fo);
		int number = l.getLineNumber () + 1;
		engine.goTo (filename, number);
	}
    }
    public void stepOut () throws DebuggerException {
	setLastAction (4);
	StatusDisplayer.getDefault().setStatusText (getString("CTL_Debugger_running")); // NOI18N
	if (engine != null)
	    engine.stepOut ();
    }
/**
 * Shares action code 3 with traceInto.
 */
public void stepTo() {
	setLastAction(3);
	StatusDisplayer.getDefault().setStatusText(getString("CTL_Debugger_running"));
	if(engine != null)
	    engine.stepTo();
    }

    /**
     * Returns null; watches are made through the expression overload.
     */
    public Watch createWatch () {
	return null;
    }

    /**
     * Drops the first existing watch, searching from the end, whose name equals expr. A hidden
     * request stops there; otherwise the engine is asked to add the watch. Returns null in every
     * case.
     */
    public Watch createWatch (String expr, boolean hidden) {

	// See if it's already here, and remove it.
	DebuggerSupport mux = (DebuggerSupport) cored;
	Watch [] w = mux.getWatches ();
	for (int i = w.length - 1; i >= 0; i --) {
	    AbstractWatch ww = (AbstractWatch)w[i];
	    if (ww.getVariableName().equals (expr)) {
		mux.removeWatch (ww);
		break;
	    }
	}
	if (hidden)
	    return null;
	if (engine != null) {
	    engine.addWatch (expr, RoutingToken.TREETABLE);
	}
	return null;
    }

    /**
     * Returns null; watches live in the core debugger's list, filled by the engine and by
     * switchWatch.
     */
    public Watch[] getWatches () {
	return null;
    }
    public void removeAllWatches () {
    }

    /**
     * Static and null here; getBreakpointEvents hands out whatever this field holds.
     */
    private static CoreBreakpoint.Event breakpointEvents[] = null;
    public CoreBreakpoint.Event[] getBreakpointEvents () {
	return breakpointEvents;
    }

    private static CoreBreakpoint.Action breakpointActions[] = null;
    public CoreBreakpoint.Action[] getBreakpointActions () {
	return breakpointActions;
    }

    public String getClasspath() {
	return "";
    }

    public JComponent getConnectPanel () {
	return null;
    }
    public int getFreeMemory() throws DebuggerException {
	return 0;
    }

    public boolean supportsExpressions() {
	return true;
    }

    /**
     * DEBUGGER_STOPPED clears updateActionButtons, so a pending run timer expires without
     * switching to running, and DEBUGGER_RUNNING sets it. After the superclass update, the
     * step-into and run-to-cursor actions re-check their enablement.
     */
    public void setState(int newState) {
	if (tabBug) {
	    System.out.println ("DbxDebugger.setState()");
	}
	if (newState == DEBUGGER_STOPPED) {
	    updateActionButtons = false;
	} else if (newState == DEBUGGER_RUNNING) {
	    updateActionButtons = true;
	}
	if (tabBug) {
	    System.out.println ("DbxDebugger.setState() calling super.setState()");
	}

	super.setState(newState);

	DbxStepIntoAction.getInstance().checkEnabled();
        DbxRunToCursorAction.getInstance().checkEnabled();
    }


    /**
     * Codes outside the four known states print only the prefix, with no line end.
     */
    public static void printDebuggerState(int st) {
	System.out.print("Debugger State (" + st + ") is now: ");
	switch (st) {
	case DEBUGGER_NOT_RUNNING:
	    System.out.println("DEBUGGER_NOT_RUNNING");
	    break;
	case DEBUGGER_STARTING:
	    System.out.println("DEBUGGER_STARTING");
	    break;
	case DEBUGGER_RUNNING:
	    System.out.println("DEBUGGER_RUNNING");
	    break;
	case DEBUGGER_STOPPED:
	    System.out.println("DEBUGGER_STOPPED");
	    break;
	}


    }

    /**
     * Returns null, after logging or an informational notice, when the file, its data object or
     * the line conversion fails.
     */
    public static Line getLine (String fileName, int lineNumber) {

	FileObject fo = IpeUtils.findFileObject (fileName,
						 true);
	if (fo == null) {
	    ErrorManager.getDefault().log ("FileObject for " + fileName +
				" not found.");
	    return null;
	}
	DataObject mdo = null;
	try {
	    mdo = DataObject.find (fo);
	} catch (DataObjectNotFoundException e) {
	    ErrorManager.getDefault().log (
		"No data object could be found for file object " +
		fo);
	    return null;
	}

	try {
	    return IpeUtils.lineNumberToLine (mdo, lineNumber);
	} catch (Exception e) {
	    ErrorManager.getDefault().notify (ErrorManager.INFORMATIONAL, e);
	    return null;
	}
    }

    public void showLine(Line l) {
	showInEditor (l);
    }

    /**
     * Forces DEBUGGER_STOPPED first. A missing-source warning, when enabled, shows a dialog and
     * marks no line. Otherwise, with source and a file name, the line becomes current (as the PC
     * or as a visited frame) or is only shown; with source but no file, the PC marker is cleared.
     * With hasSource false only the state changes.
     */
    public void makeCurrent (String fileName, int lineNumber,
			     String methodName,
			     boolean hasSource,
			     boolean setcurrent,
			     boolean warnAboutNoSource,
			     boolean visited) {
	if (getState () != DEBUGGER_STOPPED) {
	    setState (DEBUGGER_STOPPED);
	}
	if (warnAboutNoSource &&
	    DebuggingOption.MAIN_FUNC_WARNING.isEnabled()) {
		DialogDisplayer.getDefault ().notify (
		    new NotifyDescriptor.Message (getText ("MSG_NoSource")));
	} else if (hasSource && fileName != null) {
		Line l = getLine (fileName, lineNumber);
		if (l != null) {
			if (setcurrent) {
				setCurrentLine (l, visited);
			} else {
				showLine (l);
			}
		}
	} else if (hasSource && fileName == null){
		// The single-argument form clears only the PC marker and leaves the visited marker in
		// place.
		setCurrentLine (null);
	}
	DbxDebugger debugger = this;

	Integer.toString(lineNumber);

    }

    /**
     * Both markers are cleared, because the program counter and any visited frame are stale once
     * the process runs.
     */
    public void processRunning() {
	setCurrentLine (null);
	setCurrentLine (null, true);
    }


    /**
     * Stops the state and clears both markers. A null reason leaves the status bar unchanged.
     * "kill" and "detach" have fixed texts, "signal" and "exit" take the code as their one
     * argument, and any other reason is formatted with both the reason and the code.
     */
    public void processTerminated (String reason, int exitCode) {
	String msg;

	setState (DEBUGGER_STOPPED);
	setCurrentLine (null);
	setCurrentLine (null, true);

	if (reason != null) {
	    msg = "";
	    if (reason.equals ("kill")) {
		msg = getText ("ProgTerminated");
	    } else if (reason.equals ("detach")) {
		msg = getText ("ProgDetached");
	    } else if (reason.equals ("signal")) {
		msg = MessageFormat.format (getText ("ProgAborted"),
					new String [] { Integer.toString (exitCode) } );
	    } else if (reason.equals ("exit")) {
		msg = MessageFormat.format (getText ("ProgCompletedExit"),
			new String [] { Integer.toString (exitCode) } );
	    } else {
		msg = MessageFormat.format (getText ("ProgCompleted"),
			new String [] { reason, Integer.toString (exitCode) } );
	    }
	    StatusDisplayer.getDefault ().setStatusText (msg);
	}
    }

    /**
     * Stops the state and shows the dbx error text in the status bar.
     */
    public void error (String error) {
	setState (DEBUGGER_STOPPED);
	StatusDisplayer.getDefault ().setStatusText (error);
    }

    /**
     * Reads this class's own bundle; getString reads the FixExecutor bundle held in bundle.
     */
    public static String getText (String key) {
	return NbBundle.getMessage (DbxDebugger.class, key);
    }

    public void OLD_switchTo(DbxDebugSession s) {

	RunConfig OLD_currentConfig = null;

	// Save the current config
	if (OLD_currentConfig != null) {
	    OLD_currentConfig.save ();
	}
	// With an engine attached the progress popup is closed, and any pending running-state switch
	// is cancelled before the engine changes.
	if (engine != null) {
	    cancelPopup ();
	}
	if (runTimer != null) {
	    runTimer.stop ();
	    updateActionButtons = false;
	    delayedEngine = null;
	}
	DbxDebugSession old = s;
	currentSession = s;
	if (currentSession != null) {
	    setCurrentEngine ((Dbx)currentSession.getEngine());
	    OLD_currentConfig = currentSession.getConfig ();
	} else {
	    setCurrentEngine (null);
	    OLD_currentConfig = null;
	}
	// The state is reinstalled and recomputed from the new engine's state.
	setDebuggerState (debuggerState);
	updateState(engine);
	updateActionStates ();
    }

    /**
     * Stops the pending run timer and applies any delayed state update.
     */
    public void enableStoppedActions (DbxDebuggerEngine actor) {
	// If the process stops again before the delay expires, the engine state saved by
	// disableStoppedActions is applied now; the flag is cleared in every case.
	if (runTimer != null) {
	    runTimer.stop ();
	}
        if (updateActionButtons
            && delayedEngine != null) {
                updateState (delayedEngine);
                delayedEngine = null;
        }
        updateActionButtons = false;
    }

    /**
     * Computed once per instance, with -1 meaning not yet read: 250 ms by default, or the
     * spro.rundelay property when it parses; a bad number keeps 250.
     */
    private int getRunDelay() {
	if ( runDelay == -1 ) {
	    runDelay = 250;
	    String delay = System.getProperty ("spro.rundelay");
	    if (delay != null) {
		try {
		    runDelay = Integer.parseInt (delay);
		}
		catch (NumberFormatException e) {}
	    }
	}

	return runDelay;
    }

    /**
     * Schedules the switch to the running state after the run delay,
     * unless the process stops again before it expires.
     */
    public void disableStoppedActions (DbxDebuggerEngine actor) {
	// Only the first call after a stop records the engine and starts or restarts the timer; later
	// calls while the flag is set do nothing. For example, with the default 250 ms, a run followed
	// by a stop after 100 ms stops the timer, and the buttons never flip to running.
	if (!updateActionButtons) {
	    delayedEngine = actor;
	    if (runTimer == null) {
		runTimer = new Timer (getRunDelay(), new ActionListener () {
		    public void actionPerformed (ActionEvent evt) {
			stoppedActionExpired ();
		    }
		});
		// Single-shot and coalesced, so one expiry fires per start or restart.
		runTimer.setRepeats (false);
		runTimer.setCoalesce (true);
		runTimer.start ();
	    } else {
		runTimer.restart ();
	    }
	    updateActionButtons = true;
	}
    }

    /**
     * True while a switch to the running state is pending or in effect; setState and the
     * stopped/running handlers read and write it.
     */
    private boolean updateActionButtons = false;
    /**
     * Engine whose state is applied when the run timer expires or the process stops again; cleared
     * once applied.
     */
    private DbxDebuggerEngine delayedEngine = null;

    private int runDelay = -1;

    /**
     * Runs on the event thread when the Swing timer fires; it acts only if no stop has cleared the
     * flag in the meantime.
     */
    private void stoppedActionExpired () {
	if (updateActionButtons) {
	    setState (DEBUGGER_RUNNING);
	    if (delayedEngine != null) {
		updateState (delayedEngine);
		delayedEngine = null;
	    }
	}
    }

    /**
     * Runs the update on the event thread, directly or through invokeLater.
     */
    final public void updatePopup (final String message,
				     final String note,
				     final int progress) {
	if (SwingUtilities.isEventDispatchThread()) {
	    updatePopupSameThread (message, note, progress);
	} else {
	    SwingUtilities.invokeLater (new Runnable() {
		public void run () {
		    updatePopupSameThread (message, note, progress);
		}
	    });
	}
    }

    final private void updatePopupSameThread (final String message,
				     final String note,
				     final int progress) {

	// The status bar shows the message, or the note when there is no message.
	StatusDisplayer.getDefault().setStatusText (message != null ? message : note);
	// The first call builds the monitor with a 0 to 100 range and zero delays, so it appears at
	// once; a progress of -1 starts it at 0. Later calls change only the progress and the note, so
	// a new message reaches only the status bar. Startup uses 10 and then 70.
	if (popup == null) {
	    popup = new ProgressMonitor (null,
					 (message != null ? message : note),
					 (note != null ? note : ""),
					 0, // min
					 100); // max
	    popup.setMillisToPopup (0);
	    popup.setMillisToDecideToPopup (0);
	    if (progress != -1) {
		popup.setProgress (progress);
	    } else {
		popup.setProgress (0);
	    }
	} else {
	    if (progress != -1) {
		popup.setProgress (progress);
	    }
	    if (note != null) {
		popup.setNote (note);
	    }
	}
    }

    /**
     * Runs the close on the event thread, directly or through invokeLater.
     */
    public void cancelPopup () {
	if (SwingUtilities.isEventDispatchThread()) {
	    cancelPopupSameThread ();
	} else {
	    SwingUtilities.invokeLater (new Runnable() {
		public void run () {
		    cancelPopupSameThread ();
		}
	    });
	}

    }
    /**
     * Clears the status bar and drops the monitor, so the next updatePopup builds a new one.
     */
    public void cancelPopupSameThread () {
	StatusDisplayer.getDefault().setStatusText ("");

	if(popup != null) {
	    popup.close();
	    popup = null;
	}
    }

    public void setOption (String name, String value) {
	if (engine != null) {
	    engine.setOption (name, value);
	}
    }

	/**
	 * The session argument is ignored; the option goes to this debugger's engine.
	 */
	public void OLD_setOption (DbxDebugSession session,
			       String name,
			       String value) {
	if (engine != null) {
	    engine.setOption (name, value);
	}
    }

	public Dbx getEngine () {
	return engine;
	}

	public void balloonEvaluate (int pos, String expr, Object result) {
	if (engine != null) {
	    engine.balloonEvaluate (pos, expr, result);
	}
    }

    //
    // get/set methods
    //
    public DbxDebugSession getSession () {
	// Session built in the constructor; finishDebugger does not clear it.
	return currentSession;
    }

    /**
     * Returns null only when there is no session.
     */
    public RunConfig getConfig() {
	if (currentSession == null) {
	    return null;
	}
	return currentSession.getConfig ();
    }

    /**
     * Moves this debugger's property listener from the old config to the new one, so changes to
     * arguments and checking options reach propertyChange, then fires a session change. It needs
     * the session from the constructor.
     */
    public void setConfig(RunConfig newConfig) {
	if (getConfig() == newConfig) {
            return; // Nothing to do
    	}

	if ( getConfig () != null ) {
	    getConfig ().removePropertyChangeListener (this);
	}

	currentSession.setConfig( newConfig );
	if ( getConfig() != null ) {
	    getConfig ().addPropertyChangeListener (this);
	}

	// Make sure the session will be updated...
        invalidateSessionData();

    }

    /**
     * Does nothing if the engine is unchanged. Otherwise it moves the access listener from the old
     * engine to the new one and fires a session change.
     */
    private void setCurrentEngine (Dbx newEngine) {
	// Make sure we're really a change...
        if ( engine == newEngine ) {
            return;
	}
	if ( engine != null ) {
	    engine.removeAccessListener(this);
	}

	engine = newEngine;
	if ( engine != null ) {
	    engine.addAccessListener(this);
	}

	// Make sure the session will be updated...
        invalidateSessionData();
    }

    /**
     * Subscribes the thread group to the engine's thread, stack and local variable events; the
     * engine must be non-null.
     */
    private void bindThreadGroup() {
	engine.addThreadsListener (threadGroup);
	engine.addStackListener (threadGroup);
	engine.addLocalVarListener (threadGroup);
    }

    /**
     * Finds the variables view's index, re-attaches a fresh listener to its component, then tells
     * the engine whether to send local variable updates according to the view's visibility. It
     * expects the variables view among the registered views and an engine to be set.
     */
    public void updateLocalViewState() {
	GUIManager.View [] vs = GUIManager.getDefault ().getViews ();
	int k = vs.length;
	int i;
	for (i = 0; i < k && vs[i] != DebuggerModule.VARIABLES_VIEW; i ++) {
	    // empty body
	}
	TopComponent tc = DebuggerModule.VARIABLES_VIEW.getComponent();
	if (tc != null) {
	    tc.removePropertyChangeListener(lv_listener);
	}
	lv_listener = new LocalViewChangeListener();
	if (tc != null) {
	    tc.addPropertyChangeListener(lv_listener);
	}
	if (((View2)vs[i]).isVisible()) {
	    engine.sendLocalVarUpdates(true);
	} else {
	    engine.sendLocalVarUpdates(false);
	}
    }

    DbxThreadGroup getThreadGroup() {
	return threadGroup;
    }

    public AbstractThread getThreadGroupRoot () {
	return getThreadGroup();
    }

    /**
     * Fires only when the thread actually changes; the argument must be an IpeThread.
     */
    public void setCurrentThread (AbstractThread thread) {
	Log.prf(1, "-----------------");
	if (currentThread == thread)
	    return;
	Object old = currentThread;
	currentThread = (IpeThread)thread;
	firePropertyChange ("currentThread", old, thread);
    }

    /**
     * The null old value makes the property change fire even for the same thread, so views redraw
     * it.
     */
    public void refreshThread (AbstractThread thread) {
	firePropertyChange ("currentThread", null, thread);
    }

    public AbstractThread getCurrentThread () {
	return currentThread;
    }

    public ThreadsProducer getThreadsRoot () {
	return getThreadGroup ();
    }

    /**
     * A null line gives null. Errors are reported and shown in a dialog, except that ThreadDeath
     * is rethrown after being logged. The line is returned even when showing it failed.
     */
    public static Line showInEditor (Line line) {
	if (line == null) {
	    return null;
	}
	try {
	    line.show (1);
	} catch (Throwable e) {
	    ErrorManager.getDefault ().notify (ErrorManager.ERROR, e);
	    if (e instanceof ThreadDeath) {
		throw (ThreadDeath) e;
	    }
	    DialogDisplayer.getDefault ().notify (
		new NotifyDescriptor.Exception (e, getText ("EXC_Editor")));
	}
	return line;
    }

    public void setCurrentLine (Line l) {
	setCurrentLine (l, false);
    }

    /**
     * A line that is not a visited frame moves the PC marker and clears the visited marker. A
     * visited line moves only the visited marker and leaves the PC where it was. A null line
     * clears the visited marker when visited is true, and the PC marker otherwise.
     */
    public void setCurrentLine (Line l, boolean visited) {
	if (l != null) {
	    showInEditor (l);
	    if (visited) {
		visitMarker.detachLine ();
		visitMarker.attachLine (l);
	    } else {
		visitMarker.detachLine ();
		currentPCMarker.detachLine ();
		currentPCMarker.attachLine (l);
	    }
	} else if (visited) {
	    visitMarker.detachLine ();
	} else {
	    currentPCMarker.detachLine ();
	}
    }

    /**
     * On a breakpoint, action code 1 is used in place of the last recorded action.
     */
    public boolean canBeCurrent (Line l, boolean onBreakpoint) {
	return l.canBeMarkedCurrent (onBreakpoint ? 1 : getLastAction (),
				     getCurrentLine ());
    }

    /**
     * Static entry point: the command goes to whichever debugger DbxDebuggerImpl reports as
     * current, and is dropped if there is none or it has no engine.
     */
    public static void executeCommand (String cmd) {
	DbxDebugger debugger = DbxDebuggerImpl.getCurrentDebugger ();
	if (debugger == null) {
	    return;
	}
	if (debugger.engine != null) {
	    debugger.engine.execute (cmd);
	}
    }

    //-----------------------------------------------------------------------
    // State machine

    protected transient DbxThreadGroup threadGroup = new DbxThreadGroup (this, "All Threads");
    /**
     * Thread selected in the threads view; setCurrentThread fires currentThread when it changes.
     */
    protected transient IpeThread currentThread = null;
    /**
     * State bits that updateState last saw; setting it back to EMPTY makes the next diff treat
     * every set bit as changed.
     */
    private DbxDebuggerState lastState = DbxDebuggerState.EMPTY;
    /**
     * Bits that updateState must re-examine regardless of change; it starts FULL so the first
     * update touches every section, and it is cleared after each use.
     */
    private DbxDebuggerState debugStateDirty = new DbxDebuggerState(DbxDebuggerState.FULL);

    /**
     * Shared action singletons: every debugger toggles the same objects, so their enablement
     * reflects whichever engine last ran updateState.
     */
    private SystemAction rerunA = SystemAction.get(RerunAction.class);
    private SystemAction terminateA = SystemAction.get(TerminateProcessAction.class);
    private SystemAction detachA = SystemAction.get(DetachAction.class);
    private SystemAction pauseA = SystemAction.get(PauseAction.class);
    private SystemAction continueA = SystemAction.get(ContinueAction.class);
    private SystemAction stepOverA = SystemAction.get(StepOverAction.class);
    private SystemAction stepIntoA = SystemAction.get(StepIntoAction.class);
    private SystemAction stepOutA = SystemAction.get(StepOutAction.class);
    private SystemAction runToCursorA = SystemAction.get(RunToCursorAction.class);
    private SystemAction runIntoLastFunctionCallA = SystemAction.get(RunIntoLastFunctionCallAction.class);
    private SystemAction fixA = SystemAction.get(FixAction.class);
    private SystemAction goToCallingMethodA = SystemAction.get(GoToCallingMethodAction.class);
    private SystemAction goToCalledMethodA = SystemAction.get(GoToCalledMethodAction.class);
    private SystemAction popTopmostA = SystemAction.get(PopTopmostFrameAction.class);
    private SystemAction popLastCallA = SystemAction.get(PopLastDebuggerCallAction.class);
    private SystemAction popToCurrentFrameA = SystemAction.get(PopToCurrentFrameAction.class);
    private SystemAction toggleMemuseChecksA = SystemAction.get(ToggleMemuseChecksAction.class);
    private SystemAction toggleAccessChecksA = SystemAction.get(ToggleAccessChecksAction.class);
    private SystemAction enableCollA = SystemAction.get(StartCollector.class);
    private SystemAction disableCollA = SystemAction.get(StopCollector.class);
    private SystemAction addWatchA = SystemAction.get(AddWatchAction.class);

    private State debuggerState = null;

    private boolean ignoreNewSession = false;

    /**
     * These queries read lastState, so they reflect the most recent updateState call rather than
     * the live engine.
     */
    public boolean isStepIntoEnabled() {
	return (!lastState.isRunning() && !lastState.isCore()
	       && lastState.isLoaded());
    }

    public boolean isStepOverEnabled() {
	return (!lastState.isRunning() && !lastState.isCore()
	       && lastState.isLoaded());
    }

    /**
     * Stepping out needs a live process, not just a loaded program.
     */
    public boolean isStepOutEnabled() {
	return (!lastState.isRunning() && !lastState.isCore()
	 && lastState.isProcess());
    }

    public boolean isRunToCursorEnabled() {
	return (!lastState.isRunning() && !lastState.isCore()
	       && lastState.isLoaded());
    }

    /**
     * Pause is offered only while the program runs.
     */
    public boolean isPauseEnabled() {
	return lastState.isRunning();
    }

    public boolean isContinueEnabled() {
	return (!lastState.isRunning() && !lastState.isCore()
	       && lastState.isLoaded());
    }

    public boolean isGoToCallingMethodEnabled() {
	return lastState.isUpAllowed();
    }

    public boolean isGoToCalledMethodEnabled() {
	return lastState.isDownAllowed();
    }

    /**
     * Both report false on every call, whatever the engine supports.
     */
    public boolean isFixEnabled() {
	return false;
    }

    public boolean isPopTopmostFrameEnabled() {
	return false;
    }

    /**
     * State object installed with setDebuggerState; each query is answered by the debugger passed
     * as d.
     */
    static class MyState extends State {

	private DbxDebugger debugger;
    private final DbxDebugger owner;

	MyState(DbxDebugger outer, DbxDebugger d) {
        owner = outer;
	    debugger = d;
	}

	@Override
	public boolean isStepIntoEnabled() {
	    return debugger.isStepIntoEnabled();
	}

	@Override
	public boolean isStepOverEnabled() {
	    return debugger.isStepOverEnabled();
	}

	@Override
	public boolean isStepOutEnabled() {
	    return debugger.isStepOutEnabled();
	}

	@Override
	public boolean isRunToCursorEnabled() {
	    return debugger.isRunToCursorEnabled();
	}

	@Override
	public boolean isPauseEnabled() {
	    return debugger.isPauseEnabled();
	}

	@Override
	public boolean isContinueEnabled() {
	    return debugger.isContinueEnabled();
	}
       
	@Override
	public boolean isGoToCallingMethodEnabled() {
	    return debugger.isGoToCallingMethodEnabled();
	}

	@Override
	public boolean isGoToCalledMethodEnabled() {
	    return debugger.isGoToCalledMethodEnabled();
	}

	@Override
	public boolean isFixEnabled() {
	    return debugger.isFixEnabled();
	}

	@Override
	public boolean isPopTopmostFrameEnabled() {
	    return debugger.isPopTopmostFrameEnabled();
	}
    }

    /**
     * Sets the shared actions from the engine's state bits. Only bits that changed since the last
     * call, plus any marked dirty, are handled, in the order core, running, loaded, process. A
     * core or running state returns early, so the later sections see only a stopped, non-core
     * state.
     */
    public void updateState(DbxDebuggerEngine statefulEngine) {
	// just throw it away if it's not mine
	if (statefulEngine != engine) {
	    // A stale engine, such as one of an inactive session or during finishDebugger, gets fixed
	    // defaults: step into and run-to-cursor on, the other actions listed here off.
	    pauseA.setEnabled (false);
	    stepIntoA.setEnabled (true);
	    stepOverA.setEnabled (false);
	    stepOutA.setEnabled (false);
	    runToCursorA.setEnabled (true);
            runIntoLastFunctionCallA.setEnabled (true);
	    continueA.setEnabled (false);
	    addWatchA.setEnabled (false);
	    detachA.setEnabled (false);
	    terminateA.setEnabled (false);
	    fixA.setEnabled (false);
	    rerunA.setEnabled (false);
	    enableCollA.setEnabled(false);
	    return;
	}

    	// get the current engines saved state
	DbxDebuggerState state = DbxDebuggerState.EMPTY;
	// A null engine is treated as the EMPTY state.
	if (statefulEngine != null) {
	    state = statefulEngine.getState();
	}

	// create a copy of the last state..
	DbxDebuggerState changed = new DbxDebuggerState(lastState);
        // and find what changed.
	changed.xor(state);
	// add any other settings which need to be reexamined.
	changed.union(debugStateDirty);
	// and clear out these settings
	debugStateDirty.clear();

	// save this state as the last state to work from.
	lastState = new DbxDebuggerState(state);

	// Any change in the bits fires a session change so the sessions view refreshes.
	if(!changed.isEmpty()) {
	    invalidateSessionData( );
	}

	// Entering core mode enables stack navigation, watches, rerun and terminate, and disables
	// execution. Leaving it marks loaded, process and terminated so the stopped-state sections
	// below run again.
	if (changed.isCore()) {
	    if (state.isCore()) {
		boolean up = (state.isUpAllowed());
		boolean down = (state.isDownAllowed());
		goToCallingMethodA.setEnabled (up);
		goToCalledMethodA.setEnabled (down);
		addWatchA.setEnabled (true);
		pauseA.setEnabled (false);
		stepIntoA.setEnabled (false);
		stepOverA.setEnabled (false);
		stepOutA.setEnabled (false);
		runToCursorA.setEnabled (false);
		runIntoLastFunctionCallA.setEnabled (false);
		continueA.setEnabled (false);
		rerunA.setEnabled (true);
		terminateA.setEnabled (true);
		detachA.setEnabled (false);
		fixA.setEnabled (false);
		popTopmostA.setEnabled(false);
		popToCurrentFrameA.setEnabled(false);
	    } else {
		changed.setLoaded(true);
		changed.setProcess(true);
		changed.setTerminated(true);
	    }
	}

	// ==============================================================
	// handle core configs
	if (state.isCore()) {
	    // With a core file nothing below applies.
	    return;
	}
	// For example, going from {loaded, process, running} to {loaded, process} gives changed =
	// {running}. The running bit turned off, so loaded, process and terminated are marked and the
	// sections below run.
	if (changed.isRunning()) {
	    // While running, only pause, detach and terminate are on, availability decides the three
	    // checking and collector actions, and the stack actions are cleared.
	    if (state.isRunning()) {
		pauseA.setEnabled (true);
		stepIntoA.setEnabled (false);
		stepOverA.setEnabled (false);
		stepOutA.setEnabled (false);
		runToCursorA.setEnabled (false);
		runIntoLastFunctionCallA.setEnabled (false);
		continueA.setEnabled (false);
		addWatchA.setEnabled (false);
		detachA.setEnabled (true);
		terminateA.setEnabled (true);
		fixA.setEnabled (false);
		rerunA.setEnabled (false);
		enableCollA.setEnabled(statefulEngine.isCollAvailable());
		toggleAccessChecksA.setEnabled(statefulEngine.isRtcAvailable());
		toggleMemuseChecksA.setEnabled(statefulEngine.isMemuseAvailable());
		setStackState(null);
	    } else {
		// set updates for loaded, process and terminated
		changed.setLoaded(true);
		// Marking these makes the loaded and process sections re-enable execution actions after a
		// stop.
		changed.setProcess(true);
		changed.setTerminated(true);
	    }
	}

	// ==============================================================
	// handle running configs
	if (state.isRunning()) {
	    // A running program keeps the set just applied; the sections below are for a stopped
	    // program only.
	    return;
	}

	if (changed.isLoaded()) {
	    // A loaded program enables stepping, continue, watches and rerun; fix, the checks and the
	    // collector follow what the engine reports as available.
	    if (state.isLoaded()) {
		stepIntoA.setEnabled (true);
		stepOverA.setEnabled (true);
		runToCursorA.setEnabled (true);
		runIntoLastFunctionCallA.setEnabled (true);
		continueA.setEnabled (true);
		addWatchA.setEnabled (true);
		fixA.setEnabled (statefulEngine.isFixAvailable());
		rerunA.setEnabled (true);
		toggleAccessChecksA.setEnabled(statefulEngine.isRtcAvailable());
		toggleMemuseChecksA.setEnabled(statefulEngine.isMemuseAvailable());
		enableCollA.setEnabled(statefulEngine.isCollAvailable());
	    } else {
		// not loaded
		stepIntoA.setEnabled (false);
		stepOverA.setEnabled (false);
		runToCursorA.setEnabled (false);
		runIntoLastFunctionCallA.setEnabled (false);
		continueA.setEnabled (false);
		addWatchA.setEnabled (false);
		fixA.setEnabled (false);
		rerunA.setEnabled (false);
		toggleMemuseChecksA.setEnabled (false);
		toggleAccessChecksA.setEnabled (false);
		enableCollA.setEnabled(false);
		disableCollA.setEnabled(false);
	    }
	}

	// Step out, detach and terminate follow process presence, pause stays off here, and the stack
	// actions are recomputed.
	if (changed.isProcess()) {
	    if (state.isProcess()) {
		boolean up = (state.isUpAllowed());
		boolean down = (state.isDownAllowed());
		stepOutA.setEnabled (true);
		pauseA.setEnabled (false);
		detachA.setEnabled (true);
		terminateA.setEnabled (true);
		setStackState(statefulEngine);
	    } else {
		// not process
		stepOutA.setEnabled (false);
		pauseA.setEnabled (false);
		detachA.setEnabled (false);
		terminateA.setEnabled (false);
		setStackState(null);
	    }
	}
    }

    /**
     * A running engine state maps to DEBUGGER_RUNNING; a missing engine, missing state or stopped
     * program all map to DEBUGGER_STOPPED.
     */
    public void updateActionStates() {
	boolean running = false;
	if (engine != null) {
	    DbxDebuggerState st = engine.getState();
	    if (st != null && st.isRunning()) {
		running = true;
	    }
	}
	if (running) {
	    setState (DEBUGGER_RUNNING);
	} else {
	    setState (DEBUGGER_STOPPED);
	}
    }

    /**
     * Stack actions are enabled only for a stopped process or a core. Calling-method and
     * pop-topmost follow the up-allowed bit, called-method and pop-to-current-frame follow the
     * down-allowed bit, and pop-last-call follows the dbx-call bit. Anything else, including a
     * null engine, disables all five.
     */
    public void setStackState(DbxDebuggerEngine statefulEngine) {

	DbxDebuggerState state = null;
	boolean enable = ((statefulEngine != null)
			  && ((state = statefulEngine.getState()) != null)
			  && !state.isRunning()
			  && (state.isProcess() ||  state.isCore()));

	if (enable) {
	    boolean down = (state.isDownAllowed());
	    boolean up = (state.isUpAllowed());
	    goToCalledMethodA.setEnabled (down);
	    goToCallingMethodA.setEnabled (up);
	    popTopmostA.setEnabled (up);
	    popLastCallA.setEnabled (state.isDbxCall());
	    popToCurrentFrameA.setEnabled(down);
	} else {
	    goToCallingMethodA.setEnabled (false);
	    goToCalledMethodA.setEnabled (false);
	    popTopmostA.setEnabled (false);
	    popLastCallA.setEnabled (false);
	    popToCurrentFrameA.setEnabled (false);
	}
    }

    /**
     * Starts a debugger from a saved config. It returns false if the data object has no instance
     * cookie, if the instance cannot be made (an error is shown), if there is no program (beep),
     * if the program has neither executable nor core name (beep), if the file or data object
     * cannot be found (silent), or if no info results (beep). It returns true once startDebugger
     * has been tried, even if that call threw.
     */
    public static boolean debugConfig (DataObject xmldao) {
        // Load a debugger with this config.
        InstanceCookie ic = xmldao.getCookie (InstanceCookie.class);
        RunConfig config = null;
        if (ic == null) {
            return false;
        }

        try {
            Object instance = ic.instanceCreate();
            config = (RunConfig)instance;
        } catch (Exception e) {
            String emsg = NbBundle.getMessage(DbxDebugger.class,
                        "MSG_CREATE_CONFIG_ERROR",
                        xmldao.getName());
                ErrorManager.getDefault().annotate(e, emsg);
                ErrorManager.getDefault().notify(ErrorManager.ERROR, e);
                return false;
        }

	DbxDebugProgram program = config.getProgram ();
	if (program == null) {
	    Toolkit.getDefaultToolkit ().beep ();
	    return false;
	}
	// A program without an executable name falls back to its core file name.
	String path = program.getExecutableName();
	if (path == null) {
	    // try corefile,
	    path = program.getCorefileName ();
	    if (path == null) {
		Toolkit.getDefaultToolkit ().beep ();
		return false;
	    }
	}
	FileObject fo = IpeUtils.findFileObject (path,
						 true);
	if (fo == null) {
	    return false;
	}
	DataObject mdo = null;
	try {
	    mdo = DataObject.find (fo);
	} catch (DataObjectNotFoundException e) {
	    return false;
	}

	DbxDebuggerType idt = (DbxDebuggerType)
	    DbxDebuggerType.getDefault ();
	DbxDebuggerInfo info = idt.getDbxDebuggerInfo (mdo, 0);
        if (info == null) {
            Toolkit.getDefaultToolkit ().beep ();
            return false;
        }
	// With the config attached, continueStartup uses it instead of looking one up or making a new
	// one.
	info.setConfig(config);

	if (UsageTracking.enabled) {
		UsageTracking.startTiming("loadprogram");
	}
	DebuggerModule.changeWorkspace();
	Debugger d =
	    Lookup.getDefault ().lookup (Debugger.class);
	try {
	    d.startDebugger (info);
	} catch (DebuggerException e) {
	    ErrorManager.getDefault().notify(e);
	}
	return true;
    }


    /**
     * Timing is started before the command and read after it; without an engine the call beeps and
     * the timing is stopped instead. goToCalledMethod and popTopmostFrame follow the same pattern.
     */
    public void goToCallingMethod() {
	if (UsageTracking.enabled)
	    UsageTracking.startTiming ("upstackframe");
	if (engine != null) {
	   Dbx dbx = engine;
	   dbx.upStack();
	   if (UsageTracking.enabled)
		UsageTracking.readTime("upstackframe",
				       "Up Stack Frame",
				       true, null, true);

	} else {
	    Toolkit.getDefaultToolkit().beep();
	    if (UsageTracking.enabled)
		UsageTracking.stopTiming ("upstackframe");
	}
    }

    public void goToCalledMethod() {
	if (UsageTracking.enabled)
                UsageTracking.startTiming ("downstackframe");
	if (engine != null) {
	   Dbx dbx = engine;
	   dbx.downStack();
	   if (UsageTracking.enabled)
                UsageTracking.readTime("downstackframe",
				       "Down Stack Frame",
				       true, null, true);
	} else {
	    Toolkit.getDefaultToolkit().beep();
	    if (UsageTracking.enabled)
                UsageTracking.stopTiming ("downstackframe");
	}
    }

    public void popTopmostFrame(){
	if (UsageTracking.enabled)
		UsageTracking.startTiming ("popTopmostFrame");
	if (engine != null){
	   Dbx dbx = engine;
	   dbx.pop();
	   if (UsageTracking.enabled)
                UsageTracking.readTime("popTopmostFrame",
				       "Pop Topmost Stack Frame",
				       true, null, true);
	} else {
	    Toolkit.getDefaultToolkit().beep();
	    if (UsageTracking.enabled)
		UsageTracking.stopTiming ("popTopmostFrame");
	}
    }

    /**
     * Applies the output settings, looked up once, to each of the engine's five terminals that
     * exists.
     */
    private void setTermSettings () {
	OutputSettings os =
	    OutputSettings.findObject(OutputSettings.class, true);
	if (engine != null) {
	    Dbx dbx = engine;
	    Term t = dbx.getTerm ();
	    if (t != null) {
		applyTermSettings (t, os);
	    }
	    t = dbx.getPioTerm ();
	    if (t != null) {
		applyTermSettings (t, os);
	    }
	    t = dbx.getAccessTerm ();
	    if (t != null) {
		applyTermSettings (t, os);
	    }
	    t = dbx.getLeaksTerm ();
	    if (t != null) {
		applyTermSettings (t, os);
	    }
	    t = dbx.getBlocksTerm ();
	    if (t != null) {
		applyTermSettings (t, os);
	    }
	}
    }

    /**
     * Changes to run arguments, access checking or memory-use checking only refresh the session
     * data. "views" and "ancestor" events are ignored, and every other property, including output
     * setting changes, reapplies the terminal settings.
     */
    public void propertyChange (PropertyChangeEvent evt) {

	String name = evt.getPropertyName();
	if ("runargs-ch".equals(name)) {
	    invalidateSessionData();
	} else if ("access-state".equals(name)) {
	    invalidateSessionData();
	} else if ("memuse-state".equals(name)) {
	    invalidateSessionData();
	} else if ("views".equals(name)) {
			// no op.
	} else if ("ancestor".equals(name) && !"activatedNodes".equals(name)) {
	    // no op.
	} else {
	   setTermSettings ();
	}
    }

    /**
     * Remove any watches from the Variables tab which were defined
     * under this debugger (i.e. for the current dbx engine).
     */
    public void wipeoutWatch() {
      // Every watch in the engine's map is removed from the core debugger's list, and then the map
      // is cleared, so a later session switch finds none to restore.
      Dbx dbx = getEngine();
      HashMap watches = null;
      if ( dbx != null )
          watches = dbx.getwatches();
      if ( watches != null ) {
        // Get old watches:
        int wcount = watches.size();
        Collection c = watches.values();

        // Get all watches being monitored by any debugger in this VM
	DebuggerSupport mux = (DebuggerSupport) cored;

        // Go through the old watches
        int i = 0;
        Iterator iter = c.iterator();
        while (iter.hasNext()) {
          DbxWatch w = (DbxWatch)iter.next();
          mux.removeWatch(w);
          i++;
        }
        watches.clear();
      }
    }

    /**
     * For each of the engine's first getNumHandlers handlers, removes its editor annotations and
     * the IDE breakpoint around its event, with updates suppressed. The handlers stay in the
     * engine, so registerBreakpoints can rebuild them. An exception ends the loop silently.
     */
    private void deregisterBreakpoints() {
	if (engine == null) {
	    return;
	}
	IpeHandler[] handlers = engine.getHandlers();
	int nh = engine.getNumHandlers();

	ignoreUpdates(true);
	try {
	    for (int hx = 0; hx < nh; hx++) {
		IpeHandler h = handlers[hx];

		// Remove the handlers from the engine of this debugger:
		h.removeAnnotations();
		IpeBreakpointEvent ibe = h.getEvent();
		CoreBreakpoint enclosing = ibe.getBreakpoint();
                enclosing.remove();
	    }
	} catch (Exception x) {

	}
	ignoreUpdates(false);
    }

    /**
     * Re-creates IDE breakpoints for the engine's handlers, restores each event's enabled flag as
     * it was read before insertion, and reinstates the annotations. Updates are suppressed
     * throughout; an exception is reported and ends the loop.
     */
    private void registerBreakpoints() {

	if (engine == null)
	    return;
	// Create breakpoints in the present engine:
	IpeHandler[] handlers = engine.getHandlers();
	int nh = engine.getNumHandlers();

	ignoreUpdates(true);
	try {
	    for (int hx = 0; hx < nh; hx++) {
		IpeHandler h = handlers[hx];
		boolean wasEnabled = h.getEvent().isEnabled();
		// Create the breakpoints
		engine.insertBreakpoint (h.getEvent());
		// Reinstate the annotations
		h.getEvent().setEnabled(wasEnabled);
		h.reinstateAnnotations();
	    }
	} catch (Exception x) {
	    ErrorManager.getDefault().notify(x);
	}
	ignoreUpdates(false);
    }

    private LineBreakpointDelegator createBreakpointProxy (Breakpoint brpt,
				      LineBreakpointEvent be) {
	// Wraps the IDE line event so the new breakpoint's event is the delegator rather than the
	// plain line event.
	LineBreakpointDelegator lb = new LineBreakpointDelegator (be);

	// The original is removed with updates suppressed, so the removal is marked to be ignored
	// while it happens.
	ignoreUpdates(true);
	brpt.remove ();
	ignoreUpdates(false);

	CoreBreakpoint.Event e = lb;
	Debugger debugger =
	    Lookup.getDefault ().lookup (Debugger.class);
	// A fresh core breakpoint carries the delegator; the delegator is returned for the caller to
	// set if needed.
	CoreBreakpoint br = ((BreakpointProducer)debugger).createBreakpoint(false);
	br.setEvent(e);
	return lb;
    }

    /**
     * Ignored without an engine. Otherwise, after two nested trips through the event queue, a
     * plain line breakpoint is swapped for a delegator proxy. Events that are already delegators,
     * such as the one createBreakpointProxy installs, are skipped, so the swap does not repeat
     * itself.
     */
    public void breakpointAdded(final Breakpoint breakpoint) {
        if (engine == null)
            return;

        SwingUtilities.invokeLater( new Runnable () {
            public void run () {
                SwingUtilities.invokeLater( new Runnable () {
                    public void run () {
		        if (!(breakpoint instanceof CoreBreakpoint))
			    return;
		        CoreBreakpoint.Event be = ((CoreBreakpoint)breakpoint).getEvent();
		        if (be != null) {
			    if (be instanceof LineBreakpointEvent &&
                                !(be instanceof LineBreakpointDelegator)) {
                                createBreakpointProxy (breakpoint, (LineBreakpointEvent)be);
                            }
		        }
                    }
                });
            }
        });
    }

    public void breakpointRemoved(Breakpoint breakpoint) {
	//
	// We don't need to do anything
	//
    }

    public void watchAdded(AbstractWatch watch) {
	if (engine == null)
	    return;
    }

    public void watchRemoved(AbstractWatch watch) {
    }

    /**
     * Returns null when no engine is attached.
     */
    public IpeBreakpointEvent locateBreakpoint(Line l) {
	if (engine != null) {
	    return engine.locateBreakpoint(l);
	} else {
	    return null;
	}
    }

    public void fix() {
	Dbx dbx = engine;
	if (dbx != null) {
	    dbx.fix(0, null);
	}
    }


    // DebuggerSupport

    protected String getString(String s) {
	// Reads the FixExecutor bundle loaded in the constructor.
	return bundle.getString (s);
    }

    /**
     * Shows the new debugger's program I/O, memory-use and access tabs, makes it current, then
     * shows its console and brings it forward. It then hides the old debugger's four tabs and,
     * once that debugger is gone, drops its table entries. The old debugger must be a DbxDebugger.
     */
    private static void NEW_switchOutputWork(AbstractDebugger old,
					    AbstractDebugger newDebugger) {
	UnixTabTerm con_tab = null;
	if (tabBug) {
	    System.out.println ("DbxDebugger.NEW_switchOutputWork()");
	}
	if (newDebugger != null) {
	    if (tabBug) {
		System.out.println ("\tbringup new");
	    }
	    UnixTabTerm tab = (UnixTabTerm)debuggerToPIOTab.get (newDebugger);
	    if (tab != null) {
		tab.setTabVisible(true);
	    }
	    tab = (UnixTabTerm)debuggerToMemUseTab.get (newDebugger);
	    if (tab != null) {
		tab.setTabVisible(true);
	    }
	    tab = (UnixTabTerm)debuggerToAccessTab.get (newDebugger);
	    if (tab != null) {
		tab.setTabVisible(true);
	    }
	}
	// currentDebugger changes before the old tabs are hidden, so openOutputTab calls from here on
	// refer to the new debugger.
	currentDebugger = newDebugger;
	if (currentDebugger != null) {
	    con_tab = (UnixTabTerm)debuggerToDbxTab.get (currentDebugger);
	    if (con_tab != null) {
		con_tab.setTabVisible(true);
		con_tab.requestVisible();
	    }
	}
	if (old != null) {
	    if (tabBug) {
		System.out.println ("\thide old");
	    }
	    UnixTabTerm tab =
		(UnixTabTerm)debuggerToPIOTab.get(old);
	    if (tab != null) {
		tab.setTabVisible(false);
	    }
	    tab = (UnixTabTerm)debuggerToDbxTab.get (old);
	    if (tab != null) {
		tab.setTabVisible(false);
	    }
	    tab = (UnixTabTerm)debuggerToMemUseTab.get (old);
	    if (tab != null) {
		tab.setTabVisible(false);
	    }
	    tab = (UnixTabTerm)debuggerToAccessTab.get (old);
	    if (tab != null) {
		tab.setTabVisible(false);
	    }
	    if (((DbxDebugger)old).gone) {
		if (tabBug) {
		    System.out.println ("\tgone is set. clearing maps");
		}
		debuggerToPIOTab.remove(old);
		debuggerToDbxTab.remove(old);
		debuggerToMemUseTab.remove(old);
		debuggerToAccessTab.remove(old);
	    }
	}
    }

    /**
     * Reads the registered current debugger. The previously shown debugger's tabs are hidden only
     * when a different, non-null debugger is now current; that debugger's tabs are then shown and
     * its console brought forward.
     */
    private static void OLD_switchOutputWork() {
	AbstractDebugger cd = Register.getCurrentDebugger ();
	if (currentDebugger != null && currentDebugger != cd && cd != null) {
	    UnixTabTerm tab =
		    (UnixTabTerm)debuggerToPIOTab.get (currentDebugger);
	    if (tab != null) {
		tab.setTabVisible(false);
	    }
	    tab = (UnixTabTerm)debuggerToDbxTab.get (currentDebugger);
	    if (tab != null) {
		tab.setTabVisible(false);
	    }
	    tab = (UnixTabTerm)debuggerToMemUseTab.get (currentDebugger);
	    if (tab != null) {
		tab.setTabVisible(false);
	    }
	    tab = (UnixTabTerm)debuggerToAccessTab.get (currentDebugger);
	    if (tab != null) {
		tab.setTabVisible(false);
	    }
	    currentDebugger = null;
	}
	if (cd != null) {
	    UnixTabTerm tab;

	    tab = (UnixTabTerm)debuggerToPIOTab.get(cd);
	    if (tab != null) {
		tab.setTabVisible(true);
	    }

	    tab = (UnixTabTerm)debuggerToMemUseTab.get (cd);
	    if (tab != null) {
		tab.setTabVisible(true);
	    }

	    tab = (UnixTabTerm)debuggerToAccessTab.get (cd);
	    if (tab != null) {
		tab.setTabVisible(true);
	    }

	    UnixTabTerm con_tab = (UnixTabTerm)debuggerToDbxTab.get (cd);
	    currentDebugger = cd;
	    if (con_tab != null) {
		con_tab.setTabVisible(true);
		con_tab.requestVisible();
	    }
	}
    }

    /**
     * The switch runs later on the event thread under tabMutex, so it cannot interleave with
     * createOutputTabs.
     */
    public static void switchOutput(final AbstractDebugger old,
				    final AbstractDebugger newDebugger) {

	if (tabBug) {
	    System.out.println ("DbxDebugger.switchOutput()");
	}
	SwingUtilities.invokeLater (new Runnable() {
	    public void run () {
		synchronized (tabMutex) {
		    NEW_switchOutputWork (old, newDebugger);
		}
	    }
	});
    }

    /**
     * On the event thread, clears the old debugger's PC marker, then marks the new one's location.
     * It prefers the current location, then a visited location (marked as visited), then the start
     * location (shown only). With none of these, or none with a source name, the marker is
     * cleared. Debuggers without an engine are skipped.
     */
    private static void switchSource (final Session newSession,
				      final Session oldSession) {
	SwingUtilities.invokeLater (new Runnable () {
	    public void run () {
		if (oldSession != null)	{
		    DbxDebugger d = (DbxDebugger)oldSession.getDebugger();
		    if (d != null) {
			Dbx dbx = d.engine;
			if (dbx != null) {
			    d.setCurrentLine (null);
			}
		    }
		}
		if (newSession != null) {
		    DbxDebugger d = (DbxDebugger)newSession.getDebugger ();
		    if (d != null) {
			Dbx dbx = d.engine;
			if (dbx != null) {
			    GPDbxLocation loc = dbx.getCurrentLocation ();
			    GPDbxLocation vloc = dbx.getVisitedLocation ();
			    GPDbxLocation sloc = dbx.getStartLocation ();

			    // The hasSource argument is false whenever bit value 2 is set in flags: with flags
			    // 3, 3 & 2 = 2, so makeCurrent only changes the state.
			    if (loc != null && loc.src != null) {
				d.makeCurrent (loc.src,
					       loc.line,
					       loc.func,
					       (loc.flags & 2) == 0 &&
					       loc.src != null,
					       true, false, false);
			    } else if (vloc != null && vloc.src != null) {
				d.makeCurrent (vloc.src,
					       vloc.line,
					       vloc.func,
					       (vloc.flags & 2) == 0 &&
					       vloc.src != null,
					       true, false, true);
			    } else if (sloc != null && sloc.src != null) {
				// Start location: only show it, don't
				// make it current.
				d.makeCurrent (sloc.src,
					       sloc.line,
					       sloc.func,
					       (sloc.flags & 2) == 0 &&
					       sloc.src != null,
					       false, false, false);
			    } else {
				d.setCurrentLine (null);
			    }
			}
		    }
		}
	    }
	});
    }

    /**
     * The watch must be a DbxWatch; its id is sent to the engine, and nothing happens without one.
     */
    public void removeWatch(Watch w) {
	DbxWatch dw = (DbxWatch)w;
	Dbx dbx = getEngine ();
	if (dbx != null) {
	    dbx.removeWatch (dw.getId ());
	}
    }

    /**
     * Removes the old engine's watches from the core debugger's list and adds the new engine's,
     * restoring each variable's right-hand side from the values the watch kept. Both sessions must
     * be non-null.
     */
    private static void switchWatch (Session newSession, Session oldSession) {
	DbxDebugger odd = (DbxDebugger)oldSession.getDebugger();
	DbxDebugger ndd = (DbxDebugger)newSession.getDebugger();

	DebuggerSupport mux = (DebuggerSupport) cored;

	// First, turn off the old watches
	if (odd != null) {
	    Dbx odbx = odd.engine;
	    if (odbx != null) {
		HashMap watches = odbx.getwatches();
		if ( watches != null ) {
		    Collection c = watches.values();
		    DbxWatch w;
		    int i = 0;
		    Iterator iter = c.iterator();
		    while (iter.hasNext()) {
			w = (DbxWatch)iter.next();
			mux.removeWatch(w);
			i++;
		    }
		}
	    }
	}

	// Now turn on the new watches
	if (ndd != null) {
	    Dbx ndbx = ndd.engine;
	    if (ndbx != null) {
		HashMap watches = ndbx.getwatches();
		if ( watches != null ) {
		    Collection c = watches.values();
		    DbxWatch w;
		    int i = 0;
		    Iterator iter = c.iterator();
		    while (iter.hasNext()) {
			w = (DbxWatch)iter.next();
			mux.addWatch(w);
			w.getVar().setRHS(w.getRHS(), w.getRHS_VDL());
			i++;
		    }
		}
	    }
	}

    }

    /**
     * Returns null for a null session or a session without a debugger; any other debugger is cast
     * to DbxDebugger.
     */
    private static DbxDebugger toDbxDebugger (Session session) {
	if (session == null) {
	    return null;
	}
	AbstractDebugger debugger = session.getDebugger();
	if (debugger == null) {
	    return null;
	}
	return (DbxDebugger)debugger;
    }

    /**
     * Same session, or both null, does nothing. Otherwise the old debugger's breakpoints are
     * deregistered and the new one's registered later on the event thread, with errors printed.
     */
    private static void switchBreakpoint (final Session newSession,
					  final Session oldSession) {
	if (newSession == oldSession) {
	    return;
	}

	SwingUtilities.invokeLater( new Runnable () {
	    public void run() {
		try {
		    // Deregister breakpoints from the old debugger:
		    DbxDebugger odebugger = toDbxDebugger (oldSession);
		    if (odebugger != null) {
			odebugger.deregisterBreakpoints();
		    }

		    // Register the breakpoints for the new engine:
		    DbxDebugger ndebugger = toDbxDebugger (newSession);
		    if (ndebugger != null) {
			ndebugger.registerBreakpoints();
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	});
    }

    /**
     * Cancels a pending running switch, reinstalls the state and resets lastState to EMPTY, so the
     * diff against the engine covers every set bit before the actions are recomputed.
     */
    private void updateStates() {
	if (runTimer != null) {
	    runTimer.stop ();
	    updateActionButtons = false;
	    delayedEngine = null;
	}
	setDebuggerState (debuggerState);
	lastState = DbxDebuggerState.EMPTY;
	updateState (engine);
	updateActionStates ();
    }

    /**
     * Sorts dbx breakpoints by ascending handler id: ids 7 and 3 give 4, so id 3 comes first. Any
     * pair involving a breakpoint without a dbx event compares equal.
     */
    class BreakpointComparator implements Comparator {

	public int compare(Object o1, Object o2) {
	    CoreBreakpoint.Event event1 = null;
	    CoreBreakpoint.Event event2 = null;

	    IpeBreakpointEvent ibe1 = null;
	    IpeBreakpointEvent ibe2 = null;

	    if (o1 instanceof CoreBreakpoint) {
		event1 = ((CoreBreakpoint) o1).getEvent();
		if (event1 instanceof IpeBreakpointEvent) {
		    ibe1 = (IpeBreakpointEvent) event1;
		}
	    }
	    if (o2 instanceof CoreBreakpoint) {
		event2 = ((CoreBreakpoint) o2).getEvent();
		if (event2 instanceof IpeBreakpointEvent) {
		    ibe2 = (IpeBreakpointEvent) event2;
		}
	    }

	    if (ibe1 != null && ibe2 != null) {
		return ibe1.getId() - ibe2.getId();
	    }

	    return 0;
	}
    }

    /**
     * Static, so one call stack filter serves every debugger; a new filter fires its change event
     * only on the instance that set it.
     */
    private static transient CallStackFilter csFilter = new NullStackFilter ();
    
    public CallStackFilter getCallStackFilter() {
        return csFilter;
    }

    /**
     * Ignored when the filter is the same object or equal to the current one; null is accepted.
     */
    public void setCallStackFilter(CallStackFilter csFilter) {
        if (csFilter == DbxDebugger.csFilter)
            return;
        if (csFilter != null && csFilter.equals (DbxDebugger.csFilter))
            return;
        CallStackFilter old = DbxDebugger.csFilter;
        DbxDebugger.csFilter = csFilter;
        firePropertyChange ("callStackFilter", old, csFilter);
    }

    /**
     * Returns the producer's call stack unchanged; listeners are only stored.
     */
    private static class NullStackFilter extends CallStackFilter {
        private PropertyChangeSupport pcs = new PropertyChangeSupport (this);
        
        public Location[] filterCallStack(CallStackProducer producer) {
            return producer.getCallStack();
        }
        
        public void addPropertyChangeListener(PropertyChangeListener listener) {
            pcs.addPropertyChangeListener (listener);
        }
        
        public void removePropertyChangeListener(PropertyChangeListener listener) {
            pcs.removePropertyChangeListener (listener);
        }
    }

    /**
     * Per-instance filter, unlike the static call stack filter.
     */
    private VariablesFilter filter = new NullVariablesFilter();

    public VariablesFilter getVariablesFilter () {
        return filter;
    }

    public void setVariablesFilter(VariablesFilter filter) {
        if (filter == this.filter)
            return;
        if (filter != null && filter.equals (this.filter))
            return;
        VariablesFilter old = this.filter;
        this.filter = filter;
        firePropertyChange ("variablesFilter", old, filter);
    }

    /**
     * Adds nothing: a hidden placeholder toolbar, no customizer, the variable's own name, no
     * properties or actions, and the producer's variables unchanged.
     */
    private static class NullVariablesFilter extends VariablesFilter {
        private PropertyChangeSupport pcs = new PropertyChangeSupport (this);
        
        public JComponent getToolbar() {
            JComponent dummy = new JButton ("dummy");
            dummy.setVisible (false);
            return dummy;
        }
        
        public JComponent getCustomizer() {
            return null;
        }
        
        public String getDisplayName(AbstractVariable v) {
            return v.getVariableName();
        }
        
        public Node.Property[] getProperties(AbstractVariable v) {
            return new Node.Property[] { };
        }
        
        public SystemAction[] getActions(AbstractVariable v) {
            return new SystemAction[0];
        }
        
        public AbstractVariable[] getVariables(VariablesProducer v) {
            Log.prf(1);
            return v.getVariables();
        }
        
        // PropertyChangeListeners
        public void addPropertyChangeListener(PropertyChangeListener listener) {
            pcs.addPropertyChangeListener (listener);
        }
        
        public void removePropertyChangeListener(PropertyChangeListener listener) {
            pcs.removePropertyChangeListener (listener);
        }
    };
    
        /**
         * Returns the debugger window's component for the target view when it is a tree-table
         * view. It returns null for a null target, an unregistered view or any other component
         * type.
         */
        public static TreeTableExplorerViewSupport getView (View2 target) {
            if (target == null)
                return null;
            GUIManager.View [] vs = GUIManager.getDefault ().getViews ();
            DebuggerWindow dbw =
                DebuggerWindowPerformer.getDebuggerWindow();
            for (int i = 0; i < vs.length; i++) {
                if (vs[i] == target) {
                    TopComponent c = dbw.getComponent (vs[i]);
                    if (c instanceof TreeTableExplorerViewSupport) {
                        return (TreeTableExplorerViewSupport)c;
                    } else
                        return null;
                }
            }
            return null;
        }


        /**
         * Validator handed to the framework; setValidator can replace it.
         */
        private transient Validator validator = new ValidatorImpl ();

        public String getInfo () {
            return null;
        }

        public Validator getValidator() {
            return validator;
        }
        
        public void setValidator(Validator validator) {
            this.validator = validator;
        }

	/**
	 * Both return the static tables, covering every debugger and not just this one.
	 */
	public Hashtable getDbxTab () {
	    return debuggerToDbxTab;
	}
	public Hashtable getPioTab () {
	    return debuggerToPIOTab;
	}

	// Utilities
	/** Notifies interested components that the session data shown
	 * for this debugger has changed.
	 */
	public void invalidateSessionData() {
	    // Fired with null values so the change always reaches listeners, who then re-read every
	    // session field.
	    firePropertyChange(PROP_SESSION, null, null);
	}

	/** Returns the localized name of the debugger state.
	 */
	public String getSessionState() {
	    // Maps the four known states to localized text; any other code uses the unknown text.
	    int state = getState();

	    switch (state) {
		case DEBUGGER_NOT_RUNNING:
		    return getText("DEBUGGER_NOT_RUNNING"); // NOI18N
		case DEBUGGER_STARTING:
		    return getText("DEBUGGER_STARTING"); // NOI18N
		case DEBUGGER_RUNNING:
		    return getText("DEBUGGER_RUNNING"); // NOI18N
		case DEBUGGER_STOPPED:
		    return getText("DEBUGGER_STOPPED"); // NOI18N
		default:
		    return getText("DEBUGGER_UNKNOWN"); // NOI18N
	    }
	}

	/** The session mode is returned if applicable:
	 * MT, Access and MemUse.
	 */
	public String getSessionMode() {
	    // A multi-threaded program with memory-use checking gives "MT MemUse"; trim removes the
	    // leading space, and without an engine the result is "".
	    StringBuffer mode = new StringBuffer();

	    Dbx engine = getEngine();
	    if (engine != null) {
		if(engine.getState().isMultiThreaded()) mode.append(" MT");
		if(engine.isAccessCheckingEnabled()) mode.append(" Access");
		if (engine.isMemuseEnabled()) mode.append(" MemUse");
	    }

	    return mode.toString().trim();
	}

	/** The session name is returned; a serial number is added when
	 * another debugger has the same program name.
	 */
	public String getSessionName() {
	    // Two debuggers both on "a.out", this one with serial number 2, give "a.out # 2"; a unique
	    // name stays bare. Every registered debugger is cast to DbxDebugger and must have a config
	    // with a program.
	    RunConfig config = getConfig();
	    if (config == null) return "";
	    DbxDebugProgram pg =
		config.getProgram();
	    String name = pg.getExecutableBaseName();
	    boolean programUnique = true;
	    AbstractDebugger[] debuggers = null;
	    debuggers = Register.getCoreDebugger ().getDebuggers ();
		for (int dx = 0; dx < debuggers.length; ++dx) {
                DbxDebugger dbxDebugger = (DbxDebugger) debuggers[dx];
                String thatName =
		    dbxDebugger.getConfig().getProgram().getExecutableBaseName();
                if (dbxDebugger != this && name.equals(thatName)) {
                    programUnique = false;
                    break;
                }
            }
            if (!programUnique) {
                name += " # " + serialNumber;
            }
	    return name;
	}

	/** The session location is returned
	 * This is the full pathname to the executable.
	 */
	public String getSessionLocation() {
	    // Returns "" without a config, otherwise the program's full executable name.
	    RunConfig config = getConfig();
	    if (config == null) return "";
	    DbxDebugProgram pg =
		config.getProgram();
	    return pg.getExecutableName();
	}

	/** The session arguments are returned
	 * The arguments passed to the executable
	 */
	public String getSessionArguments() {
	    // Returns "" when there is no config or no argument string.
	    RunConfig config = getConfig();
	    if (config == null) return "";
	    String runargs = config.getUnparsedArgs();
	    if (runargs == null) return "";
	    return runargs;
	}

	public long getSessionPid() {
	    return currentSession.getPid();
	}

	public String getSessionCoreLocation() {
	    return currentSession.getCorefile();
	}

	/**
	 * Static nesting counter shared by all debuggers: a call with true raises it and a call with
	 * false lowers it, so the calls must pair. For example absorbBreakpointsIntoConfig raises it
	 * to 1, createBreakpointProxy to 2 and back to 1, and the walk ends at 0.
	 */
	private static int ignoreUpdates = 0;
	private static Object ignoreUpdatesSync = new Object();

	/**
	 * The floor at zero keeps an extra call with false from leaving the counter negative.
	 */
	public void ignoreUpdates (boolean ignore) {
	    synchronized (ignoreUpdatesSync) {
		if (ignore) {
		    ignoreUpdates ++;
		} else {
		    ignoreUpdates --;
		    if (ignoreUpdates < 0) {
			ignoreUpdates = 0;
		    }
		}
	    }
	}

	/**
	 * True while any caller, in any debugger, has updates suppressed.
	 */
	public boolean ignoreUpdates () {
	    synchronized (ignoreUpdatesSync) {
		return ignoreUpdates > 0;
	    }
	}

    /**
     * Registered once with the core debugger. It switches output tabs when the current debugger
     * changes, and switches source, watches, breakpoints, threads and action states when the
     * current session changes.
     */
    private static class DebuggerChangeListener implements PropertyChangeListener {
	public DebuggerChangeListener () {
	    cored.addPropertyChangeListener (this);
	    if (tabBug) {
		System.out.println ("DbxDebugger registered DebuggerChangeListener with\n\t" +
			    cored);
	    }
	}
	/**
	 * Events without a property name are ignored apart from an optional trace line.
	 */
	public void propertyChange (PropertyChangeEvent e) {
	    if (e.getPropertyName () != null) {
		if (tabBug) {
		    System.out.println ("DbxDebugger.propertyChange(): " +
				e.getPropertyName());
		}
		if (e.getPropertyName() ==  "currentDebugger") {
		    DbxDebugger.switchOutput ((AbstractDebugger)e.getOldValue(),
					      (AbstractDebugger)e.getNewValue());
		}
		if (e.getPropertyName() == "currentSession") {
		    Session oldSession = (Session)e.getOldValue();
		    Session newSession = (Session)e.getNewValue();

		    // Source and watches move only when both sessions exist and differ; switchBreakpoint
		    // makes its own same-session check.
		    if (newSession != null &&
			oldSession != null &&
			oldSession != newSession) {
			DbxDebugger.switchSource (newSession,
						  oldSession);
			DbxDebugger.switchWatch (newSession,
						 oldSession);
		    }
		    DbxDebugger.switchBreakpoint(newSession, oldSession);


		    // The new session's thread group is refreshed and its action states recomputed, so the
		    // shared actions match the new engine.
		    DbxDebugger ndebugger = DbxDebugger.toDbxDebugger (newSession);
		    if (ndebugger != null) {
			DbxThreadGroup tg =
			    (DbxThreadGroup)ndebugger.getThreadGroupRoot ();
			tg.refresh ();
		    }

		    DbxDebugger dbxDebugger = DbxDebugger.toDbxDebugger (newSession);
		    if (dbxDebugger != null) {
			dbxDebugger.updateStates();
		    }

		}
	    } else {
		if (tabBug) {
		    System.out.println ("DbxDebugger.propertyChange(): NO PROP NAME!");
		}
	    }
	}
    }

/**
 * Closing the variables view stops local variable updates from dbx and reopening it resumes them,
 * judged by whether the component's new ancestor is null; nothing happens without an engine.
 */
private class LocalViewChangeListener implements PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent evt) {
            // when the locals view is closed no more updates are sent
            // to dbx; when it's reopened, local var updates resume
        if ((getEngine() != null) && evt.getPropertyName().equals("ancestor")) {
            if (evt.getNewValue() == null) {
                getEngine().sendLocalVarUpdates(false); // view closed
            } else {
                getEngine().sendLocalVarUpdates(true); // view opened
            }
         }
    }
}
    }
