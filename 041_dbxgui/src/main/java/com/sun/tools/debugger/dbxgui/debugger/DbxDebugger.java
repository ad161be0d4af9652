/*
 * Connects the IDE debugger framework to a dbx engine. It starts dbx over two pseudo-terminals,
 * one for dbx itself and one for the debugged program's I/O, opens the console, program I/O,
 * access and memuse tabs, and forwards step, go, pause and stack commands to the current Dbx
 * engine. The engine reports back through makeCurrent, processRunning, processTerminated, error
 * and the enableStoppedActions/disableStoppedActions pair, and updateState turns the engine's
 * DbxDebuggerState into enabled flags on shared actions. Static tables keyed by debugger instance
 * hold each session's tabs, and a shared listener swaps tabs, editor markers, watches and
 * breakpoints when the current session changes. Startup runs startDebugger, continueStartup and
 * startDbx, later finishStartDebugger; the ignoreUpdates counter brackets bulk breakpoint and
 * state changes.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.debugger.actions.DbxRunToCursorAction;
import com.sun.tools.debugger.dbxgui.debugger.actions.DbxStepIntoAction;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.IpeBreakpointEvent;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.LineBreakpointDelegator;
import com.sun.tools.debugger.dbxgui.debugger.options.DebuggingOption;
import com.sun.tools.debugger.dbxgui.utils.IpeUtils;
import com.sun.tools.debugger.dbxgui.utils.Log;
import com.sun.tools.swdev.common.base.UnixPty;
import com.sun.tools.swdev.common.text.UnixTerm;
import com.sun.tools.swdev.glue.Notifier;
import com.sun.tools.swdev.glue.NotifierSwing;
import com.sun.tools.swdev.glue.dbx.DbxLocation;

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

/**
 * One instance per debugging session: each owns its DbxDebugSession, Dbx engine, markers and
 * thread group, while the output-tab tables, the keystroke set, the call-stack filter, the
 * notifier and the update counter are static and shared by every instance.
 */
public final class DbxDebugger extends SecondaryDebuggerSupport
	implements PropertyChangeListener, DebuggerListener, ThreadsRoot, ValidatorHolder, VariablesRoot, CallStackRoot
{
	//-------------------------------------------------------------------
	// public constants
	//-------------------------------------------------------------------
	/**
	* property name which fires property change notifications when a new
	* session is "switched to".
	*/
	public static final String PROP_SESSION = "DbxSession";

	//-------------------------------------------------------------------
	// package constants
	//-------------------------------------------------------------------
	final static int PARAM_NAMES = 0x01;
	/**
	 * Each PARAM constant is a distinct single bit, so callers can combine them with OR; for
	 * example PARAM_NAMES | PARAM_TYPES gives 5.
	 */
	final static int PARAM_VALUES = 0x02;
	final static int PARAM_TYPES = 0x04;

	/**
	 * Startup behaviours handed to Dbx.setStartupBehavior through DbxDebuggerInfo;
	 * convertToDbxDebuggerInfo, start and debugConfig all request LOADPROGRAM, and startDbx picks
	 * RUNPROGRAM when it is given no info.
	 */
	public final static int LOADPROGRAM = 0;
	public final static int STEPPROGRAM = 1;
	public final static int RUNPROGRAM = 2;

	//-------------------------------------------------------------------
	// private variables
	//-------------------------------------------------------------------
	private static AbstractDebugger currentDebugger;
	/**
	 * Maps each DbxDebugger to its program I/O tab; createOutputTabs fills it and switchOutput
	 * reads it to show only the current debugger's tabs.
	 */
	private static Hashtable debuggerToPIOTab = new Hashtable();
	/**
	 * Same keying as the program I/O table, holding each debugger's dbx console tab; getDbxTab
	 * exposes the live table itself.
	 */
	private static Hashtable debuggerToDbxTab = new Hashtable();
	/**
	 * Memuse tabs per debugger; unlike the console and program I/O tabs they are only closed,
	 * never re-shown, when createOutputTabs finds no live debuggers.
	 */
	private static Hashtable debuggerToMemUseTab = new Hashtable();
	private static Hashtable debuggerToAccessTab = new Hashtable();
	/**
	 * Created once by the first startDbx and then passed to every Dbx engine built afterwards.
	 */
	private static Notifier notifier;
	/**
	 * Set by the constructor and replaced only by OLD_switchTo; getConfig, setConfig,
	 * getSessionPid and getSessionCoreLocation all read through it.
	 */
	private DbxDebugSession currentSession;
	/**
	 * Assigned on the first createOutputTabs; createWatch, wipeoutWatch and switchWatch cast it to
	 * DebuggerSupport, so they need it set first.
	 */
	private static CoreDebugger cored;

	/** The debugger engine attached to this interface object */
	private Dbx engine = null;

	/**
	 * One-shot Swing timer created lazily by disableStoppedActions; when it fires it calls
	 * stoppedActionExpired after getRunDelay milliseconds.
	 */
	private Timer runTimer;
	private static CoreBreakpoint.Event[] breakpointEvents = null;
	private static CoreBreakpoint.Action[] breakpointActions = null;

	/** Should we log messages to console? */	
	private boolean msgio = false;

	/** The thing which pops up when we're loading a corefile/process */
	private ProgressMonitor popup = null;

	/** The hyperlink listener */
	EditorLinkListener editorListener = null;

	/** The element indicating the current point of execution in the editor. */
	private transient DebuggerAnnotation currentPCMarker = null;

	/** The element indicating the visit point */
	private transient DebuggerAnnotation visitMarker = null;
	
	/**
	 * Loaded from the FixExecutor bundle and read by getString, which is a different bundle from
	 * the one getText reads.
	 */
	private ResourceBundle bundle;
	
	/** The debugger change listener */
	private static DebuggerChangeListener listener;
	
	/**
	 * Turns the engine's local-variable updates on or off as the variables view enters or leaves a
	 * window; updateLocalViewState swaps in a fresh one.
	 */
	private LocalViewChangeListener lv_listener;

	/** Next debugger serial number */
	private static int nextSerialNumber = 0;
	
	/** This debugger's serial number (starting from 0) */
	private int serialNumber = 0;

	/**
	 * Built lazily by getKeyStrokeSet and shared by every read-only terminal; it is refilled in
	 * place when the global keymap changes.
	 */
	private static HashSet keyStrokeSet = null;
	
	private static final int QuitInitiatedFrom_UNKNOWN	= 0;
	private static final int QuitInitiatedFrom_GUI		= 1;
	private static final int QuitInitiatedFrom_DBX		= 2;
	/**
	 * Records who started shutdown: sessionExited sets DBX and finishDebugger sets GUI, each only
	 * while still UNKNOWN. It is never reset, so once it reads GUI a later finishDebugger call
	 * does nothing.
	 */
	private int quitInitiatedFrom = QuitInitiatedFrom_UNKNOWN;

	//-------------------------------------------------------------------
	// private stuff for update speed-ups
	//-------------------------------------------------------------------
	private boolean updateActionButtons = false;
	/**
	 * Engine whose state update is held back while the run timer is pending; applied and cleared
	 * by stoppedActionExpired or enableStoppedActions.
	 */
	private DbxDebuggerEngine delayedEngine = null;
	/**
	 * -1 means the delay has not been read yet; getRunDelay fills it once and caches it.
	 */
	private int runDelay = -1;

	/**
	 * Root of the thread tree shown in the views; bindThreadGroup subscribes it to the engine's
	 * thread, stack and local-variable events.
	 */
	protected transient DbxThreadGroup threadGroup = new DbxThreadGroup(this, "All Threads");
	protected transient IpeThread currentThread = null;

	/**
	 * Snapshot of the engine state last applied by updateState; all the is*Enabled queries, and so
	 * MyState, answer from it.
	 */
	private DbxDebuggerState lastState = DbxDebuggerState.EMPTY;
	/**
	 * Bits forced into the change set on the next updateState and then cleared; starting FULL
	 * makes the first update treat every bit as changed.
	 */
	private DbxDebuggerState debugStateDirty = new DbxDebuggerState(DbxDebuggerState.FULL);

	//-------------------------------------------------------------------
	// The toplevel menu.
	//-------------------------------------------------------------------

	// actions
	private SystemAction rerunA		= SystemAction.get(DbxDebugger.rerunActionClass == null ? DbxDebugger.rerunActionClass = DbxDebugger.loadClass("com.sun.tools.debugger.dbxgui.debugger.actions.RerunAction"): DbxDebugger.rerunActionClass);
	/**
	 * Each action field resolves its class once through the lazily filled static Class cache and
	 * takes the shared SystemAction instance, so enabling or disabling it here changes that action
	 * in every menu and toolbar that shows it.
	 */
	private SystemAction terminateA		= SystemAction.get(DbxDebugger.terminateProcessActionClass == null ? DbxDebugger.terminateProcessActionClass = DbxDebugger.loadClass("com.sun.tools.debugger.dbxgui.debugger.actions.TerminateProcessAction"): DbxDebugger.terminateProcessActionClass);
	private SystemAction detachA		= SystemAction.get(DbxDebugger.detachActionClass == null ? DbxDebugger.detachActionClass = DbxDebugger.loadClass("com.sun.tools.debugger.dbxgui.debugger.actions.DetachAction"): DbxDebugger.detachActionClass);
	private SystemAction pauseA		= SystemAction.get(DbxDebugger.pauseActionClass == null ? DbxDebugger.pauseActionClass = DbxDebugger.loadClass("org.netbeans.modules.debugger.support.actions.PauseAction"): DbxDebugger.pauseActionClass);
	private SystemAction continueA	= SystemAction.get(DbxDebugger.continueActionClass == null ? DbxDebugger.continueActionClass = DbxDebugger.loadClass("org.netbeans.modules.debugger.support.actions.ContinueAction"): DbxDebugger.continueActionClass);
	private SystemAction stepOverA	= SystemAction.get(DbxDebugger.stepOverActionClass == null ? DbxDebugger.stepOverActionClass = DbxDebugger.loadClass("org.netbeans.modules.debugger.support.actions.StepOverAction"): DbxDebugger.stepOverActionClass);
	private SystemAction stepIntoA	= SystemAction.get(DbxDebugger.stepIntoActionClass == null ? DbxDebugger.stepIntoActionClass = DbxDebugger.loadClass("org.netbeans.modules.debugger.support.actions.StepIntoAction"): DbxDebugger.stepIntoActionClass);
	private SystemAction stepOutA	= SystemAction.get(DbxDebugger.stepOutActionClass == null ? DbxDebugger.stepOutActionClass = DbxDebugger.loadClass("org.netbeans.modules.debugger.support.actions.StepOutAction"): DbxDebugger.stepOutActionClass);
	private SystemAction runToCursorA	= SystemAction.get(DbxDebugger.runToCursorActionClass == null ? DbxDebugger.runToCursorActionClass = DbxDebugger.loadClass("org.netbeans.modules.debugger.support.actions.RunToCursorAction"): DbxDebugger.runToCursorActionClass);
	private SystemAction fixA		= SystemAction.get(DbxDebugger.fixActionClass == null ? DbxDebugger.fixActionClass = DbxDebugger.loadClass("org.netbeans.modules.debugger.support.actions.FixAction"): DbxDebugger.fixActionClass);
	private SystemAction goToCallingMethodA	= SystemAction.get(DbxDebugger.goToCallingMethodActionClass == null ? DbxDebugger.goToCallingMethodActionClass = DbxDebugger.loadClass("org.netbeans.modules.debugger.support.actions.GoToCallingMethodAction"): DbxDebugger.goToCallingMethodActionClass);
	private SystemAction goToCalledMethodA	= SystemAction.get(DbxDebugger.goToCalledMethodActionClass == null ? DbxDebugger.goToCalledMethodActionClass = DbxDebugger.loadClass("org.netbeans.modules.debugger.support.actions.GoToCalledMethodAction"): DbxDebugger.goToCalledMethodActionClass);
	private SystemAction popTopmostA	= SystemAction.get(DbxDebugger.popTopmostFrameActionClass == null ? DbxDebugger.popTopmostFrameActionClass = DbxDebugger.loadClass("org.netbeans.modules.debugger.support.actions.PopTopmostFrameAction"): DbxDebugger.popTopmostFrameActionClass);
	private SystemAction popLastCallA	= SystemAction.get(DbxDebugger.popLastDebuggerCallActionClass == null ? DbxDebugger.popLastDebuggerCallActionClass = DbxDebugger.loadClass("com.sun.tools.debugger.dbxgui.debugger.actions.PopLastDebuggerCallAction"): DbxDebugger.popLastDebuggerCallActionClass);
	private SystemAction popToCurrentFrameA	= SystemAction.get(DbxDebugger.popToCurrentFrameActionClass == null ? DbxDebugger.popToCurrentFrameActionClass = DbxDebugger.loadClass("com.sun.tools.debugger.dbxgui.debugger.actions.PopToCurrentFrameAction"): DbxDebugger.popToCurrentFrameActionClass);
	private SystemAction toggleAccessChecksA	= SystemAction.get(DbxDebugger.toggleMemuseChecksActionClass == null ? DbxDebugger.toggleMemuseChecksActionClass = DbxDebugger.loadClass("com.sun.tools.debugger.dbxgui.debugger.actions.ToggleMemuseChecksAction"): DbxDebugger.toggleMemuseChecksActionClass);
	private SystemAction toggleMemuseChecksA	= SystemAction.get(DbxDebugger.toggleAccessChecksActionClass == null ? DbxDebugger.toggleAccessChecksActionClass = DbxDebugger.loadClass("com.sun.tools.debugger.dbxgui.debugger.actions.ToggleAccessChecksAction"): DbxDebugger.toggleAccessChecksActionClass);
	private SystemAction enableCollA	= SystemAction.get(DbxDebugger.startCollectorClass == null ? DbxDebugger.startCollectorClass = DbxDebugger.loadClass("com.sun.tools.debugger.dbxgui.debugger.actions.StartCollector"): DbxDebugger.startCollectorClass);
	private SystemAction disableCollA	= SystemAction.get(DbxDebugger.stopCollectorClass == null ? DbxDebugger.stopCollectorClass = DbxDebugger.loadClass("com.sun.tools.debugger.dbxgui.debugger.actions.StopCollector"): DbxDebugger.stopCollectorClass);
	private SystemAction addWatchA		= SystemAction.get(DbxDebugger.addWatchActionClass == null ? DbxDebugger.addWatchActionClass = DbxDebugger.loadClass("org.netbeans.modules.debugger.support.actions.AddWatchAction"): DbxDebugger.addWatchActionClass);

	//-------------------------------------------------------------------
	// local data definitions
	//-------------------------------------------------------------------
	
	/** Instance containing all run-related state info. */
	private State debuggerState = null;

	/** Whether we should ignore additional core.debuggers being added. */
	private boolean ignoreNewSession = false;

	/**
	 * Static, so setCallStackFilter on any instance replaces the filter seen by all of them.
	 */
	private static transient CallStackFilter csFilter = new NullStackFilter();
	/**
	 * Per-instance variables filter; the default passes the producer's variables through
	 * unchanged.
	 */
	private VariablesFilter filter = new NullVariablesFilter();
	
	private transient Validator validator = new ValidatorImpl();

	/**
	 * Nesting counter guarded by ignoreUpdatesSync; any value above zero makes ignoreUpdates()
	 * report true.
	 */
	private static int ignoreUpdates = 0;
	private static Object ignoreUpdatesSync = new Object();


	//-------------------------------------------------------------------
	// constructor
	//-------------------------------------------------------------------

	/** Creates new DbxDebugger.
	*/
	public DbxDebugger() {
		// The superclass is initialised before any local state is built.
		super();
				
		// setup local data
		debuggerState = new MyState(this);
		// MyState sends every enablement query back to this instance, so the framework's button
		// state follows lastState.
		setDebuggerState(debuggerState);
		// The session must exist before setConfig or startDbx runs, since both go through it.
		currentSession = new DbxDebugSession(this);


		// Listening to output settings lets terminal fonts and colours follow them: propertyChange
		// sends unrecognised properties to setTermSettings. finishDebugger removes this listener
		// during cleanup.
		OutputSettings os =
			(OutputSettings)OutputSettings.findObject(DbxDebugger.outputSettingsClass == null ? DbxDebugger.outputSettingsClass = DbxDebugger.loadClass("org.netbeans.core.output.OutputSettings"): DbxDebugger.outputSettingsClass, true);
		os.addPropertyChangeListener(this);

		// Used only by getString, for the running status text shown by the step and go commands.
		bundle = NbBundle.getBundle(DbxDebugger.fixExecutorClass == null ? DbxDebugger.fixExecutorClass = DbxDebugger.loadClass("com.sun.tools.debugger.dbxgui.debugger.FixExecutor"): DbxDebugger.fixExecutorClass);

		// listen to changes in list of sessions
		addDebuggerListener(this);
		// Listens to both this debugger and the global debugger; finishDebugger removes only the
		// global registration.
		CoreDebugger d = (CoreDebugger)Lookup.getDefault().lookup(DbxDebugger.debuggerClass == null ? DbxDebugger.debuggerClass = DbxDebugger.loadClass("org.openide.debugger.Debugger"): DbxDebugger.debuggerClass);
		d.addDebuggerListener(this);
		
		// The variables view component can be absent, so the listener is attached only when one is
		// found.
		DebuggerWindow dbw = DebuggerWindowPerformer.getDebuggerWindow();
		TopComponent tc = dbw.getComponent(DebuggerModule.VARIABLES_VIEW);
		lv_listener = new LocalViewChangeListener();
		if (tc != null)
			tc.addPropertyChangeListener(lv_listener);

		// Serial numbers go 0, 1, 2 in creation order; getSessionName appends them to tell apart
		// sessions of the same program.
		serialNumber = nextSerialNumber++;
		
		// Installs a comparator that orders breakpoints by handler id; every new instance installs
		// a fresh one.
		BreakpointsRootNode.setBreakpointsComparator(new BreakpointComparator());
	}

//-------------------------------------------------------------------
// DebuggerSupport overrides
//-------------------------------------------------------------------
	public Session getCurrentSession() {
		// Returns null when the registered debugger is not an EnterpriseDebugger, that is, when no
		// multi-session support is present.
		Debugger d = (Debugger)Lookup.getDefault().lookup(DbxDebugger.debuggerClass == null ? DbxDebugger.debuggerClass = DbxDebugger.loadClass("org.openide.debugger.Debugger"): DbxDebugger.debuggerClass);
		if (d instanceof EnterpriseDebugger) {
			return ((EnterpriseDebugger)d).getCurrentSession();
		}
		else return null;
	}

	public void makeWindowVisible (DebuggerWindow w) {
		w.getViews();
	}

	/** Walks the AWT hierarchy of the debugger window to find the toggle
	  * button for the given view, and fakes pushing it.
	  */
	private void pushViewButton_UglyHack (GUIManager.View view) {
		// Descends window, ToolbarView, JToolBar and toggle button, clicking the first toggle
		// whose tooltip equals the view's display name; returns at once if the view is already
		// visible or when a match is clicked.
		DebuggerWindow dbw = DebuggerWindowPerformer.getDebuggerWindow();
		if (dbw.isVisible(view)) return;

		String viewDesc = view.getDisplayName();
		int count = dbw.getComponentCount();
		Component c = null;
		for (int i=0; i<count; i++) {
			c = dbw.getComponent(i);
			if (c instanceof ToolbarView) {
				ToolbarView tbv = (ToolbarView)c;
				int itemCount = tbv.getComponentCount();
				for (int j=0; j<itemCount; j++) {
					c = tbv.getComponent(j);
					if (c instanceof JToolBar) {
						JToolBar toolbar = (JToolBar)c;
						int n = toolbar.getComponentCount();
						for (int l=0; l<n; l++) {
							c = toolbar.getComponentAtIndex(l);
							if (c instanceof ToolbarToggleButton) {
								ToolbarToggleButton tb = (ToolbarToggleButton)c;
								// Tooltips can be null, so the null check comes before equals.
								if ((tb.getToolTipText() != null)
										&& tb.getToolTipText().equals(viewDesc)) {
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
	 * Undoes the Hyperlink registration made in createOutputTabs; finishDebugger calls it during
	 * cleanup.
	 */
	public void close () {
		Hyperlink.removeEventListener(editorListener);
	}

	/**
	 * Returns a DbxDebuggerInfo as is; otherwise treats the class name as a path. It tries
	 * "<name>.class" in the repository, then the bare name; when neither is found the executable
	 * becomes the name with ".class" ensured, so "a/prog" becomes "a/prog.class".
	 */
	private DbxDebuggerInfo convertToDbxDebuggerInfo(DebuggerInfo info) {
		DbxDebuggerInfo dinfo = null;
		if (info instanceof DbxDebuggerInfo) {
			dinfo = (DbxDebuggerInfo)info;
		} else {
			// Find executable, dao from className.
			String className = info.getClassName();
			String executable = null;
			DataObject dao = null;
			// Try the name with ".class" appended first, then the bare name.
			FileObject fo = Repository.getDefault().findResource(className + ".class");
			if (fo == null) {
				fo = Repository.getDefault().findResource (className);
			}
			if (fo != null) {
				// Use CppUtils in the following to find the path on disk
				executable = CppUtils.getPath(fo);
				// A failed DataObject lookup leaves dao null, and startDbx then skips the picklist
				// entry.
				try {
					dao = DataObject.find(fo);
				} catch (DataObjectNotFoundException e) {}
			} else {
				if (className.endsWith(".class")) {
					executable = className;
				} else {
					executable = className + ".class";
				}
			}
			// Plain framework starts always load the program without running it; -1 and null stand
			// for no pid and no core file.
			int startupBehavior = DbxDebugger.LOADPROGRAM;
			dinfo = new DbxDebuggerInfo(startupBehavior, dao, executable, -1, null, className, info.getArguments(), null, null, null, null, className);
		}
		return dinfo;
	}

	/** Actually starts the debugger with the given information.
	* The debugger, of course, will automatically add itself to the
	* list of debuggers.
	*/
	public void startDebugger(DebuggerInfo info) throws DebuggerException {

		// Registers the start with the framework before any local setup.
		super.startDebugger(info);
		
		// Opens the debugging options so that finishDebugger can save them later.
		DebuggingOption.open();

		// Set up our markers
		currentPCMarker = new DebuggerAnnotation.CurrentPC();
		// Both markers must exist before setCurrentLine runs, since it attaches and detaches them
		// without null checks.
		visitMarker = new DebuggerAnnotation.CallSite();

		// Put up the "Starting dbg" message and put the debugger into the
		// STARTING state.
		updatePopup (getText("StartingDbg"), getText("StartingDbx"), 10);
		// State 2 is STARTING in the mapping printDebuggerState and getSessionState use.
		setState(2);
		setLastAction(6);

		// flesh out the barebones debuggerinfo from any debugger and
		// proceed with the start
		continueStartup (convertToDbxDebuggerInfo(info));
	}

	/** Continuing with the rest of the startup.
	*/
	public void continueStartup (DbxDebuggerInfo info) throws DebuggerException {
		// Get the name of the program.
		String exename = info.getExecutable();

		// See if a pid was provided.  (-1 is default value)
		long pid = info.getPid();

		// Was a corefile provided?  (null is default value)
		String corefile = info.getCorefile();

		// Were arguments provided?  (null is default value)
		String[] arguments = info.getArguments();

		// Stub up a DebuggedProgram instance, then look for a matching
		// run config.  If found, use it.  If not found, create a new one.
		DbxDebugProgram program = new DbxDebugProgram(exename, null);

		// A config carried in the info, as debugConfig supplies, wins; next a stored config
		// matching the program; otherwise a new one is built.
		RunConfig newConfig = info.getConfig();

		if (newConfig == null) newConfig = RunConfig.findConfig(program);

		if (newConfig == null) {
			// Make a new config.
			newConfig = RunConfig.createConfig(program.getExecutableName(), info.getDataObject(), program);
			if (arguments != null) newConfig.setArgsOnly(arguments);

			// Set the working directory
			if ((exename != null) && !exename.equals("-") && !exename.startsWith("jar:")) {
				String dirname = IpeUtils.getDirName(exename);
				if (dirname != null) newConfig.setRunDir(dirname);
			}
		} else {
			if (arguments != null) newConfig.setArgsOnly(arguments);
		}

		// setConfig moves this object's property listener onto the new config and invalidates
		// session data.
		setConfig(newConfig);
		// -1 is the default for no pid, so only a real pid reaches the session.
		if (pid != -1) {
			currentSession.setPid(pid);
		}
		if (corefile != null) {
			currentSession.setCorefile(corefile);
		}
		startDbx(currentSession, 0, null, info);
	}

	/**
	 * Builds the engine and its two pseudo-terminals. On a program-pty setup failure or when
	 * dbx.start fails it unwinds through the superclass finishDebugger, skipping this class's
	 * override, closes the popup and returns null; otherwise it returns the started engine.
	 */
	public Dbx startDbx(DbxDebugSession session, int dbxArgc, String[] dbxArgv, DbxDebuggerInfo info) {
		int flags = 0;
	
		// A null argument string becomes "" so the picklist element always gets text.
		String args = getConfig().getUnparsedArgs();
		if (args == null) args = "";

		// Add this run to the Load and Run Program picklist
		if ((info.getDataObject() != null) && !(info.getDataObject() instanceof CoreElfObject)) {
			LoadPicklist.getInstance().addElement(new LoadExecutablePicklistElement(info.getExecutable(),args, getConfig().getRunDir()));
			LoadPicklist.getInstance().savePicklist();
		}

		/* Create a Dbx object, which actually spawns dbx */
		if (msgio) flags += 16;
		// With msgio false as initialised, flags ends as 1; with msgio true it would be 17.
		flags++;

		if (notifier == null) {
			notifier = new NotifierSwing();
		}
		
		// The engine is stored on the session before start so the session already owns it while
		// dbx comes up.
		Dbx dbx = new Dbx(notifier, flags, this, session);
		session.setEngine(dbx);

		// Uses the info's startup behaviour, or RUNPROGRAM when there is no info.
		if (info != null)
			dbx.setStartupBehavior(info.getStartupBehavior());
		else
			dbx.setStartupBehavior(RUNPROGRAM);

		/* Dbx's I/O */
		UnixPty dbxPty = new UnixPty();

		/* On failure the user is notified and the pty is set to null */
		try { dbxPty.setup(); }
		catch (IOException e) { ErrorManager.getDefault().annotate(e, getText("DbxPtyFail")); ErrorManager.getDefault().notify(e); dbxPty = null; }
		// A failed dbx pty does not stop startup here: the term is built around a null pty and
		// dbx.start receives it; only the program pty failure returns early.
		UnixTerm dbxTerm = new UnixTerm(dbxPty);
		setupTerm(dbxTerm);

		/* Program I/O */
		UnixPty pioPty = new UnixPty();
		// Packet mode is set on the program pty only, before setup.
		pioPty.setPacketMode(true);

		/* Same failure handling as for the dbx pty */
		try { pioPty.setup(); }
		catch (IOException e) { ErrorManager.getDefault().annotate(e, getText("PioPtyFail")); ErrorManager.getDefault().notify(e); pioPty = null; }
		// Without a program pty there is no way to show program I/O, so startup is abandoned here.
		if (pioPty == null) {
			try {
				super.finishDebugger();
			} catch (DebuggerException e) {
				// shouldn't happen
			}
			cancelPopup ();
			return null;
		}
		UnixTerm pioTerm = new UnixTerm(pioPty);
		setupTerm(pioTerm);

		// Hook the PIO pty up to its (yet to be) tab
		OutputStream pin = pioPty.getOutputStream();
		InputStream pout = pioPty.getInputStream();
		// Ties the terminal to the pty: keystrokes go to the pty's output stream and the program's
		// output is read from its input stream.
		pioTerm.connect(pin, pout, null);

		/* Depending on how successful that was, make the dbx object */
		if (dbx.start(dbxTerm, dbxPty, pioTerm, pioPty, dbxArgc, dbxArgv) == false) {
			try {
				super.finishDebugger();
			} catch (DebuggerException e) {
				// shouldn't happen
			}
			cancelPopup ();
			return null;
		}
		return dbx;
	}
	
	/** Finishes the startup.
	*/
	public void finishStartDebugger(Dbx dbx) {
		// Progress 70 of 100; startDebugger began the popup at 10.
		updatePopup (null, getText("CreatingWin"), 70);
	
		// Tabs exist before the state moves on, so output from a starting session has a place to
		// appear.
		createOutputTabs(dbx);
		
		// mark going from not running to running, no need to fire the event
		ignoreUpdates(true);
		// Moves to state 3, RUNNING, inside an ignoreUpdates bracket; exceptions are dropped, and
		// the counter is still decremented after.
		try { setState(3); } catch (Exception x) {}
		ignoreUpdates(false);

		// setCurrentEngine must come before bindThreadGroup, which dereferences engine without a
		// check.
		setCurrentEngine(dbx);

		// start binding the thread group
		bindThreadGroup();
	}

	/**
	 * The first call on any instance sets cored and installs one static DebuggerChangeListener;
	 * being an inner class, it stays bound to that first instance. Each call registers four tabs
	 * under this instance and hooks the access and memuse tabs to the engine.
	 */
	private void createOutputTabs(final Dbx dbx) {
		if (listener == null) {
			cored = Register.getCoreDebugger();
			listener = new DebuggerChangeListener();
			cored.addPropertyChangeListener(listener);
		}
		/* Tell the Hyperlink class about the EditorLinkListener */
		editorListener = new EditorLinkListener();
		Hyperlink.addEventListener(editorListener);

		DbxWindow con_tab = new DbxWindow (dbx);
		debuggerToDbxTab.put(DbxDebugger.this, con_tab);
		con_tab.setTabVisible(true);

		ProgramIOWindow pio_tab = new ProgramIOWindow(dbx);
		debuggerToPIOTab.put(DbxDebugger.this, pio_tab);
		pio_tab.setTabVisible(true);

		AccessWindow access_tab = new AccessWindow(dbx);
		debuggerToAccessTab.put(DbxDebugger.this, access_tab);
		access_tab.setTabVisible(true);
		dbx.addAccessListener(access_tab);

		MemuseWindow memuse_tab = new MemuseWindow(dbx);
		debuggerToMemUseTab.put(DbxDebugger.this, memuse_tab);
		memuse_tab.setTabVisible(true);
		dbx.addMemuseListener(memuse_tab);
	
		// Runs on the event thread. The first debugger just becomes current; later ones look at
		// the previous current debugger's tabs, closing and forgetting them when no debugger is
		// registered with cored, or else keeping the console and program I/O tabs visible.
		SwingUtilities.invokeLater(new Runnable() {public void run() {
			if (currentDebugger == null) {
					// This is the first debugger launched; just store a
					// pointer to this debugger.
					currentDebugger = DbxDebugger.this;
					return;
			} else {
				UnixTabTerm tab = (UnixTabTerm)debuggerToDbxTab.get(currentDebugger);
				if (tab != null) {
					// A debugger count below 1 means no live sessions remain, so the old
					// debugger's tabs can be dropped.
					if (cored.getDebuggers().length < 1) {
						tab.closeTab();
						debuggerToDbxTab.remove(currentDebugger);
					} else
						tab.setTabVisible(true);
				}
				tab = (UnixTabTerm)debuggerToPIOTab.get(currentDebugger);
				if (tab != null) {
					if (cored.getDebuggers().length < 1) {
						tab.closeTab();
						debuggerToPIOTab.remove(currentDebugger);
					} else
						tab.setTabVisible(true);
				}
				tab = (UnixTabTerm)debuggerToMemUseTab.get(currentDebugger);
				if (tab != null && cored.getDebuggers().length < 1) {
					tab.closeTab();
					debuggerToMemUseTab.remove(currentDebugger);
				}
				tab = (UnixTabTerm)debuggerToAccessTab.get(currentDebugger);
				if (tab != null && cored.getDebuggers().length < 1) {
					tab.closeTab();
					debuggerToAccessTab.remove(currentDebugger);
				}
			}

			currentDebugger = DbxDebugger.this;
			
		}});

		// Brings the new console tab forward straight away, before the deferred tab bookkeeping
		// runs.
		con_tab.requestVisible();
	}

	/**
	 * Registers the key with each of the eight combinations of Shift, Ctrl and Alt; the last two
	 * adds repeat Shift and Ctrl alone, which the HashSet keeps only once.
	 */
	private void addKey(HashSet ksset, int key) {
		ksset.add(KeyStroke.getKeyStroke(key, 0));
		ksset.add(KeyStroke.getKeyStroke(key, InputEvent.SHIFT_MASK));
		ksset.add(KeyStroke.getKeyStroke(key, InputEvent.CTRL_MASK));
		ksset.add(KeyStroke.getKeyStroke(key, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		ksset.add(KeyStroke.getKeyStroke(key, InputEvent.ALT_MASK));
		ksset.add(KeyStroke.getKeyStroke(key, InputEvent.ALT_MASK | InputEvent.SHIFT_MASK));
		ksset.add(KeyStroke.getKeyStroke(key, InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
		ksset.add(KeyStroke.getKeyStroke(key, InputEvent.ALT_MASK | InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		ksset.add(KeyStroke.getKeyStroke(key, InputEvent.SHIFT_MASK));
		ksset.add(KeyStroke.getKeyStroke(key, InputEvent.CTRL_MASK));
	}

	public void setupTerm(Term t) {
		setupTerm(t, false);
	}
	
	/**
	 * Fixes the terminal at 7 rows by 80 columns without horizontal scrolling, emulates dtterm,
	 * disables click-to-type and adds F1 to F12 with every modifier combination to the terminal's
	 * key stroke set. Read-only terminals switch to the shared keymap-based set instead.
	 */
	public void setupTerm(Term t, boolean rdonly) {
		/* never scroll */
		t.setHorizontallyScrollable(false);

		t.setRowsColumns(7, 80);

		/* dtterm emulation */
		t.setEmulation("dtterm");

		t.setClickToType(false);

		/* Register the function keys with all modifier combinations */
		HashSet ksset = t.getKeyStrokeSet();
		addKey(ksset, KeyEvent.VK_F1);
		addKey(ksset, KeyEvent.VK_F2);
		addKey(ksset, KeyEvent.VK_F3);
		addKey(ksset, KeyEvent.VK_F4);
		addKey(ksset, KeyEvent.VK_F5);
		addKey(ksset, KeyEvent.VK_F6);
		addKey(ksset, KeyEvent.VK_F7);
		addKey(ksset, KeyEvent.VK_F8);
		addKey(ksset, KeyEvent.VK_F9);
		addKey(ksset, KeyEvent.VK_F10);
		addKey(ksset, KeyEvent.VK_F11);
		addKey(ksset, KeyEvent.VK_F12);

		if (rdonly) {
			ksset = getKeyStrokeSet();
			t.setKeyStrokeSet(ksset);
		}

		// Passing null makes applyTermSettings look up the global output settings.
		applyTermSettings(t, null);
	}
	
	/**
	 * Refills the shared set in place so every terminal holding it sees the change. It holds all
	 * keystrokes bound in the global Keymap, Alt+A through Alt+Z (26 strokes) and the two Ctrl-T
	 * strokes; keyStrokeSet must already exist, as getKeyStrokeSet ensures.
	 */
	private static void updateKeyStrokeSet()
	{
		keyStrokeSet.clear();
		keyStrokeSet.addAll( Arrays.asList(( (Keymap)Lookup.getDefault().lookup(DbxDebugger.keymapClass == null ? DbxDebugger.keymapClass = DbxDebugger.loadClass("javax.swing.text.Keymap"): DbxDebugger.keymapClass) ).getBoundKeyStrokes() ) );
		// Alt + A..Z
		for (int ks = KeyEvent.VK_A;  ks <= KeyEvent.VK_Z;  ks++)
			keyStrokeSet.add( KeyStroke.getKeyStroke( ks, InputEvent.ALT_MASK ) );

		// Ctrl-T character
		KeyStroke ks1 = KeyStroke.getKeyStroke(new Character( (char)0x14 ), InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK);
		KeyStroke ks2 = KeyStroke.getKeyStroke(new Character( (char)0x14 ), InputEvent.CTRL_MASK);
		keyStrokeSet.add( ks1 );
		keyStrokeSet.add( ks2 );
	}

	/**
	 * Builds the set on first use; when the global keymap is Observable, an observer added then
	 * refills the set on each keymap change.
	 */
	private static HashSet getKeyStrokeSet()
	{
		if (keyStrokeSet != null)
			return keyStrokeSet;
		keyStrokeSet = new HashSet();
		Keymap map = (Keymap)Lookup.getDefault().lookup(DbxDebugger.keymapClass == null ? DbxDebugger.keymapClass = DbxDebugger.loadClass("javax.swing.text.Keymap"): DbxDebugger.keymapClass);
		if (map instanceof Observable) {
			Observable o = (Observable) map;
			o.addObserver(new Observer() { public void update(Observable o, Object arg) {
				updateKeyStrokeSet();
			}});
		}
		updateKeyStrokeSet();
		return keyStrokeSet;
	}

	/**
	 * Null terminals are ignored and null settings mean the global ones. The font is replaced only
	 * when missing, not plain, or a different size: a plain 12-point font with a size setting of
	 * 12 is kept, a bold 12-point one becomes plain monospaced 12.
	 */
	public void applyTermSettings (Term t, OutputSettings os) {
		if (t == null) return;
		if (os == null) {
			os = (OutputSettings)OutputSettings.findObject(DbxDebugger.outputSettingsClass == null ? DbxDebugger.outputSettingsClass = DbxDebugger.loadClass("org.netbeans.core.output.OutputSettings"): DbxDebugger.outputSettingsClass, true);
		}
		Font font = t.getFont();
		if (font == null || !(font.isPlain()) || font.getSize() != os.getFontSize()) {
			Font nf = new Font("monospaced", Font.PLAIN, os.getFontSize());
			t.setFont(nf);
		}

		t.setForeground(os.getBaseForeground());
		t.setBackground(os.getBaseBackground());
		t.setActiveColor(os.getJumpCursorBackground());
		t.setHistorySize(os.getHistorySize());
		t.setTabSize(os.getTabSize());
	}

	/** Add all the breakpoints in the tree to the current dbx session.
	  */
	public void absorbBreakpointsIntoConfig () {
		// Suppresses core-debugger change handling while breakpoints are moved. IPE breakpoints
		// are set into the engine and their framework entries removed; plain line breakpoints are
		// replaced by a delegating proxy and set. Any exception ends the loop silently, but the
		// counter is still decremented after the catch.
		ignoreUpdates(true);
		try {
			Debugger d = (Debugger)Lookup.getDefault().lookup(DbxDebugger.debuggerClass == null ? DbxDebugger.debuggerClass = DbxDebugger.loadClass("org.openide.debugger.Debugger"): DbxDebugger.debuggerClass);
			Breakpoint[] b = d.getBreakpoints();
			for(int i=0, k=b.length; i<k; i++) {
				if (b[i] instanceof CoreBreakpoint) {
					CoreBreakpoint.Event be = ((CoreBreakpoint)b[i]).getEvent();
					if (be instanceof IpeBreakpointEvent) {
						IpeBreakpointEvent ev = (IpeBreakpointEvent)((CoreBreakpoint)b[i]).getEvent();
						ev.set(getEngine());
						b[i].remove();
					} else if (be instanceof LineBreakpointEvent) {
						LineBreakpointDelegator lb = createBreakpointProxy (b[i], (LineBreakpointEvent)be);
						lb.set();
					}
				}
			}
		} catch (Exception e) {}
		ignoreUpdates(false);
	}

	/**
	* Creates a breakpoint in the current dbx engine.  Returns false if
	* there is no engine.
	*/
	public boolean createHandler(IpeBreakpointEvent event, int routingToken) {
		// The routing token is passed through to the engine untouched; false tells the caller
		// nothing was created because no engine is attached.
		if (engine != null) {
			engine.createHandler(event, routingToken);
			return true;
		} else {
			return false;
		}
	}

	/**
	* Removes a breakpoint from the engine's list.
	*/
	public void removeBreakpoint(int hid) {
		// hid is the engine's handler id; without an engine the call does nothing.
		if (engine != null) {
			engine.deleteHandler(hid);
		}
	}

	/**
	* Used to get the name of the current function.
	*/
	public String getCurrentFunction() {
		// Null when no engine is attached.
		if (engine != null) {
			return engine.getCurrentFunction();
		} else {
			return null;
		}
	}

	public String getCurrentClass() {
		if (engine != null) {
			return engine.getCurrentClass();
		} else {
			return null;
		}
	}

	/** Called from DbxDebugSession when its gui is closed
	*/
	public void sessionExited(DbxDebugSession session) {
		// Finds the framework session for this debugger and finishes it. Marking DBX, unless
		// shutdown is already marked, makes a following finishDebugger save settings without
		// sending quit to an engine that has gone.
		EnterpriseDebugger e = (EnterpriseDebugger)Lookup.getDefault().lookup(DbxDebugger.debuggerClass == null ? DbxDebugger.debuggerClass = DbxDebugger.loadClass("org.openide.debugger.Debugger"): DbxDebugger.debuggerClass);
		Session s = e.findSession(this);
		if (s != null) {
			if (quitInitiatedFrom == QuitInitiatedFrom_UNKNOWN) {
				quitInitiatedFrom = QuitInitiatedFrom_DBX;
			}
			s.finish();
		}
	}

	/** Actually finishing debugger, i.e. tells dbx to quit and sets debugger state to
	  * not running.  Removes breakpoints from the breakpoint list.
	*/
	public void finishDebugger () throws DebuggerException {
		// UNKNOWN means the GUI started the quit: clean up and tell dbx. GUI means that work is
		// done: do nothing. DBX means clean up but dbx has already quit.
		boolean cleanup = false;
		boolean tellDbx = false;
		if (quitInitiatedFrom == QuitInitiatedFrom_UNKNOWN) {
			quitInitiatedFrom = QuitInitiatedFrom_GUI;
			// This means the gui initiated the quit, and we need to save the
			// settings and tell dbx to quit.
			cleanup = true;
			tellDbx = true;
		} else if (quitInitiatedFrom == QuitInitiatedFrom_GUI) {
			// QuitInitiatedFrom_GUI means nothing further is needed to be done.
			cleanup = false;
			tellDbx = false;
		} else if (quitInitiatedFrom == QuitInitiatedFrom_DBX) {
			// This means we need to save settings, but dbx already quit.
			cleanup = true;
			tellDbx = false;
		}

		// Kept before cleanup, because setCurrentEngine(null) clears engine and quit must still
		// reach the original engine.
		Dbx oldEngine = engine;
		if (cleanup) {
			// Cleanup order matters: options and config are saved first, breakpoints and watches
			// are deregistered while engine is still set, then listeners are removed, the
			// superclass finishes, and only then is the engine cleared.
			DebuggingOption.save();
	
			RunConfig config = getConfig();
			if (config != null)
				config.save();

			enableCollA.setEnabled(false);
			disableCollA.setEnabled(false);
			// Deregister all breakpoints
			deregisterBreakpoints();

			// Deregister all watches
			wipeoutWatch();

			close();

			OutputSettings os =
				(OutputSettings)OutputSettings.findObject(DbxDebugger.outputSettingsClass == null ? DbxDebugger.outputSettingsClass = DbxDebugger.loadClass("org.netbeans.core.output.OutputSettings"): DbxDebugger.outputSettingsClass, true);
			os.removePropertyChangeListener(this);
			CoreDebugger d = (CoreDebugger)Lookup.getDefault().lookup(DbxDebugger.debuggerClass == null ? DbxDebugger.debuggerClass = DbxDebugger.loadClass("org.openide.debugger.Debugger"): DbxDebugger.debuggerClass);
			d.removeDebuggerListener(this);

			// The superclass finish runs while updates are ignored; its exceptions are dropped.
			ignoreUpdates(true);
			try {
				super.finishDebugger();
			} catch (Exception x) {}
			ignoreUpdates(false);

			// updateState(null) while engine is still set takes the mismatch branch, which turns
			// most actions off but leaves step into and run to cursor on.
			updateState(null);
			setCurrentEngine(null);
		}

		if (tellDbx && oldEngine != null) oldEngine.quit();
	}

	//-------------------------------------------------------------------
	// Methods to implement abstract methods from superclasses.
	//-------------------------------------------------------------------

	public static void start() {
		// Reads spro.debugger.count sessions, each from spro.debugger.session<i>.type and .line.
		// Type A is "pid[:program]", C is "core[:program]", D is a program with an optional .extra
		// that is an existing core file or else a pid, and E is a command line whose first token
		// is the program. For example A with "1234:/bin/prog" gives pid 1234, program "/bin/prog"
		// and argv {"1234"}.
		int count = Integer.parseInt(System.getProperty( "spro.debugger.count"));
		String[] argv = null;

		for (int i = 0; i < count; i++) {
			String type     = System.getProperty("spro.debugger.session"+i+".type");
			String line     = System.getProperty("spro.debugger.session"+i+".line");
			int idx;
			String program  = null;
			String processName  = null;
			long   pid      = -1;
			String core     = null;
			String extra;
			
			switch(type.charAt(0)) {
			// Attach Process
			case 'A': 
				idx = line.indexOf(':');
				if (idx >= 0) {
					program = line.substring(idx+1);
					line = line.substring(0, idx);
				}

				try { pid = Long.parseLong(line); } catch(NumberFormatException nfe) {}
				argv = new String[] { line };
				break;
			// Core file
			case 'C': 
				idx = line.indexOf(':');
				if (idx >= 0) {
					program = line.substring(idx+1);
					core = line.substring(0, idx);
				} else {
					core = line;
				}
				argv = new String[] { core };
				break;
			// New Program
			case 'D':
				program = line; 
				argv    = new String[] { program }; 
				extra = System.getProperty("spro.debugger.session"+i+".extra");
				if (extra != null && extra.length() > 0) {
					File file = new File(extra);
					if (file.exists()) {
						core  = extra;
					} else {
						try { pid = Long.parseLong(extra); } catch(NumberFormatException nfe) {}
					}
				}
				break;
			// Execute Command Line
			case 'E': 
				argv = Utilities.parseParameters(line); 
				program = argv[0]; 
				break;
			}

			// An empty or missing program becomes "-" for both program and process name; otherwise
			// the process name is the part after the last separator, so "/usr/bin/ls" gives "ls".
			if (program == null || program.length() == 0) // no program is fine
				program = processName = "-";
			else {
				idx = program.lastIndexOf(File.separatorChar);
				if (idx >= 0) {
					processName = program.substring(idx + 1);
				} else
					processName = program;
			}
	
			// Convert paths from relative to absolute paths
			if (program.charAt(0) != '/') {
				File file = new File(program);
				if (file.exists())
					program = file.getAbsolutePath();
			}

			// Without spro.debugger.multisession only session 0 is started, although later entries
			// are still parsed first.
			if (i > 0 && System.getProperty("spro.debugger.multisession") == null)
				continue; // ignore all but first sessions

			DbxDebuggerInfo info = new DbxDebuggerInfo(
				LOADPROGRAM, null, program, pid, core, null, argv, null, null, null, null, processName);

			DebuggerModule.changeWorkspace();
			Debugger d = (Debugger)Lookup.getDefault().lookup(DbxDebugger.debuggerClass == null ? DbxDebugger.debuggerClass = DbxDebugger.loadClass("org.openide.debugger.Debugger"): DbxDebugger.debuggerClass);
			// Each session starts through the global debugger; a failing start is dropped and the
			// loop moves on.
			try { d.startDebugger(info); } catch (DebuggerException e) {}
		}
	}

	/** Trace into.<BR>
	*/
	public void traceInto() throws  DebuggerException {
		// The last action and running status are recorded even when no engine is attached; only
		// the engine call depends on it. The other step and go commands follow the same pattern.
		setLastAction(3);
		StatusDisplayer.getDefault().setStatusText(getString("CTL_Debugger_running"));
		if (engine != null)
			engine.stepInto();
	}

	/** Trace over.<BR>
	*/
	public void traceOver() throws  DebuggerException {
		setLastAction(2);
		StatusDisplayer.getDefault().setStatusText(getString("CTL_Debugger_running"));
		if (engine != null)
			engine.stepOver();
	}

	/** Go.<BR>
	*/
	public void go() throws  DebuggerException {
		setLastAction(5);
		StatusDisplayer.getDefault().setStatusText(getString("CTL_Debugger_running"));
		if (engine != null)
			engine.go();
	}

	/** Pause.<BR>
	*/
	public void pause() {
		// Pause only interrupts the engine; the state change arrives later through the engine's
		// callbacks.
		if (engine != null) {
			engine.interrupt();
		}
	}

	/** Run to cursor.<BR>
	*/
	public void runToCursor(Line l) {
		if (l == null) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		setLastAction(10);
		StatusDisplayer.getDefault().setStatusText(getString("CTL_Debugger_running"));
		if (engine != null)
		{
			DataObject dao = l.getDataObject();
			FileObject fo = dao.getPrimaryFile();
			String filename = CppUtils.getPath(fo);
			int number = l.getLineNumber() + 1;
			engine.goTo(filename, number);
		}
	}

	/** Step out.<BR>
	*/
	public void stepOut() throws  DebuggerException {
		setLastAction(4);
		StatusDisplayer.getDefault().setStatusText(getString("CTL_Debugger_running"));
		if (engine != null)
			engine.stepOut();
	}

	/**
	 * Records the same last action as traceInto before asking the engine for stepTo.
	 */
	public void stepTo() {
		setLastAction(3);
		StatusDisplayer.getDefault().setStatusText(getString("CTL_Debugger_running"));
		if (engine != null)
			engine.stepTo();
	}


	/** Creates new watch.<BR>
	*/
 	public Watch createWatch() {
 		return null;
	}
	
	/** Creates new watch.<BR>
	*     @param expr expression to be watched<BR>
	*     @param hidden if true, the watch is not added to dbx<BR>
	*/
 	public Watch createWatch(String expr, boolean hidden) {
 		// Scans the framework watches from the end and removes the first one with the same
 		// expression, so at most one duplicate goes. A hidden watch still removes the duplicate
 		// but is not sent to dbx; cored must be set, and the result is always null.
 		DebuggerSupport mux = (DebuggerSupport)cored;
 		Watch[] w = mux.getWatches();

		for(int i = w.length-1; i >= 0; i--) {
			AbstractWatch ww = (AbstractWatch)w[i];
			// remove an existing watch with the same expression
			String name = ww.getVariableName();
			if (name.equals(expr)) {
				mux.removeWatch(ww);
				break;
			}
		}

		if (!hidden && engine != null)
			engine.addWatch(expr, RoutingToken.TREETABLE);
 		return null;
	}


	
	/** Get all watches.<BR>
	*/
 	public Watch[] getWatches() {
 		return null;
	}
	
	/** Remove all watches.<BR>
	*/
 	public void removeAllWatches() {
	}
	 	 	
	/** Provides debugger own {@link CoreBreakpoint.Action} implementations
	* and descriptions. @return the breakpoint action implementations
	*/
	public CoreBreakpoint.Action[] getBreakpointActions () {
		return breakpointActions;
	}
	
	/** Provides debugger own {@link CoreBreakpoint.Event} implmentations
	* and descriptions. @return the breakpoint event implementations
	*/
	public CoreBreakpoint.Event[] getBreakpointEvents () {
		return breakpointEvents;
	}
	 
	/** Get debugged program's <I>CLASSPATH</I>.<BR>
	*/
	public String getClasspath() {
		return "";
	}

	/** Creates new connect panel.<BR>
	*/
	public JComponent getConnectPanel() {
		return null;
	}
	 
	/** Gets Java memory information.<BR>
	*/
	public int getFreeMemory() throws DebuggerException {
		return 0;
	}

	//-------------------------------------------------------------------
	// Method to indicate what this debugger supports.
	//-------------------------------------------------------------------
	public boolean supportsExpressions() { return true; }
	
//-------------------------------------------------------------------
// callbacks from dbx engine
//-------------------------------------------------------------------

	/** Sets the current debugger state and refreshes the step into and
	* run to cursor actions.
	*
	* @param newState new debugger&#8217;s state value
	*/
	public void setState(int newState) {

		// Entering 4, STOPPED, clears updateActionButtons and entering 3, RUNNING, sets it, so a
		// run timer that fires after a stop finds the flag clear and does nothing.
		if (newState == 4)
			updateActionButtons = false;
		else if (newState == 3)
			updateActionButtons = true;

		super.setState(newState);

		// The two custom actions recheck their enablement after every state change, once the
		// superclass has stored the new state.
		DbxStepIntoAction.getInstance().checkEnabled();
		DbxRunToCursorAction.getInstance().checkEnabled();
	}

	/**
	 * Values outside 1 to 4 print only the prefix, with no line end.
	 */
	public static void printDebuggerState(int state) {
		System.out.print("Debugger State (" + state + ") is now: ");
		switch(state) {
		case 1:
			System.out.println("DEBUGGER_NOT_RUNNING");
			break;

		case 2:
			System.out.println("DEBUGGER_STARTING");
			break;

		case 3:
			System.out.println("DEBUGGER_RUNNING");
			break;

		case 4:
			System.out.println("DEBUGGER_STOPPED");
			break;
		}
	}

	/**
	 * Resolves the name to a FileObject, then a DataObject, then an editor Line; each failure is
	 * logged and gives null. The line number goes to IpeUtils unchanged.
	 */
	public static Line getLine(String fileName, int lineNumber) {
		FileObject fo = IpeUtils.findFileObject(fileName, true);
		if (fo == null) {
			ErrorManager.getDefault().log("FileObject for " + fileName + " not found.");
			return null;
		}

		DataObject mdo = null;
		try {
			mdo = DataObject.find(fo);
		} catch (DataObjectNotFoundException e) {
			ErrorManager.getDefault().log("No data object could be found for file object " + fo);
			return null;
		}

		try {
			return IpeUtils.lineNumberToLine(mdo, lineNumber);
		} catch (Exception e) {
			ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
			return null;
		}
	}

	/** Shows the line in the editor, see showInEditor.
	*/
	public void showLine(Line l) {
		showInEditor(l);
	}

	/**
	* This function expects a file name, which can be either real or symbolic, and
	* a line number, and will cause that line to be shown in the editor.  Also,
	* depending on the setcurrent and visited flags, will display the current
	* line or the visit line.
	*/
	public void makeCurrent(String fileName, int lineNumber, String methodName, boolean hasSource,
			boolean setcurrent, boolean warnAboutNoSource, boolean visited) {

		// Any call forces the STOPPED state first. When the no-source warning applies and its
		// option is on, a dialog is shown instead of any line; with source but no file name the
		// current-line marker is only cleared.
		if (getState() != 4)
			setState(4);
		if (warnAboutNoSource && DebuggingOption.MAIN_FUNC_WARNING.isEnabled()) {
				DialogDisplayer.getDefault().notify(
					new NotifyDescriptor.Message(
						getText("MSG_NoSource")));
		} else
		if (hasSource && fileName != null) {
			Line l = getLine(fileName, lineNumber);

			if (l == null) return;

			// setcurrent places the current or visit marker, while otherwise the line is only
			// shown in the editor without moving either marker.
			if (setcurrent)
				setCurrentLine(l, visited);
			else
				showLine(l);
		} else if (hasSource && fileName == null) {
			// Just clear the previous current line.
			setCurrentLine(null);
		}

		DbxDebugger debugger = DbxDebugger.this;
		Integer.toString(lineNumber);
	}


	/** Callback from dbx indicating that the program is running. In some cases we want
	* to clear the current line and its annotation (e.g. when stepping into a function
	* without a source file) before leaving STOPPED state.
	*/
	public void processRunning() {
		// Clears the current-line marker and then the visit marker, so neither points at stale
		// code while the program runs.
		setCurrentLine(null);
		setCurrentLine(null, true);
	}

	/** Called from dbx on completion of program execution or when
	* the process has been killed or detached.
	*/
	public void processTerminated(String reason, int exitCode) {
		// Termination also puts the debugger into STOPPED and clears both markers. Reason "exit"
		// with code 3 gives ProgCompletedExit formatted with "3"; an unknown reason such as "foo"
		// gives ProgCompleted with "foo" and "3"; a null reason leaves the status line alone.
		setState(4);
		setCurrentLine(null);
		setCurrentLine(null, true);
		if (reason != null) {
			String msg = "";
			if(reason.equals("kill"))
				msg = getText("ProgTerminated");
			else if(reason.equals("detach"))
				msg = getText("ProgDetached");
			else if(reason.equals("signal")) {
				msg = MessageFormat.format
					(getText("ProgAborted"),
					 new String[] {Integer.toString(exitCode)}
					 );
			} else if(reason.equals("exit")) {
			    msg = MessageFormat.format
				( getText("ProgCompletedExit"),
				new String[] {Integer.toString(exitCode)}
				);
			} else {
			    msg = MessageFormat.format
				( getText("ProgCompleted"),
				  new String[] {reason, Integer.toString(exitCode)}
				);
		    	}

			StatusDisplayer.getDefault().setStatusText(msg);
		}
	}

	/** When dbx reports an error, enter stopped state and show the
	* error in the status line.
	*/
	public void error(String error) {
		// Errors put the debugger into STOPPED and show the text in the status line.
		setState(4);
		StatusDisplayer.getDefault().setStatusText(error);
	}
		
	public static String getText(String key) {
		// Reads this class's bundle; unlike getString it is static and can be used from static
		// helpers.
		return NbBundle.getMessage(DbxDebugger.dbxDebuggerClass == null ? DbxDebugger.dbxDebuggerClass = DbxDebugger.loadClass("com.sun.tools.debugger.dbxgui.debugger.DbxDebugger"): DbxDebugger.dbxDebuggerClass, key);
	}

	/**
	 * Makes s the current session, takes its engine and recomputes debugger state and action
	 * enablement; a pending delayed run update is dropped first.
	 */
	public void OLD_switchTo(DbxDebugSession s) {
		// Switches this debugger to the given session.
		RunConfig OLD_currentConfig = null;
		if (OLD_currentConfig != null)
			OLD_currentConfig.save();
		if (engine != null)
			cancelPopup();
			
		if (runTimer != null) {
			runTimer.stop();
			updateActionButtons = false;
			delayedEngine = null;
		}

		DbxDebugSession old = s;

		currentSession = s;
		if (currentSession != null) {
			setCurrentEngine((Dbx) currentSession.getEngine());
			OLD_currentConfig = currentSession.getConfig();
		} else {
			setCurrentEngine(null);
			OLD_currentConfig = null;
		}
		
		setDebuggerState(debuggerState);
		updateState(engine);
		updateActionStates();
	}

	/**
	* Stops the run timer and applies a delayed state update, if any,
	* before going to stopped state.
	*/
	public void enableStoppedActions(DbxDebuggerEngine actor) {
		// If a run was reported but the timer has not fired, the held-back state update is applied
		// now. The flag is cleared in every case, so a late timer event does nothing.
		if (runTimer != null) {
			runTimer.stop();
		}
		if (updateActionButtons && (delayedEngine != null)) {
			updateState(delayedEngine);
			delayedEngine =null;
		}
		updateActionButtons = false;
	}

	/**
	 * Default 250 ms, replaced by the spro.rundelay system property when it parses; "500" gives
	 * 500, while a non-number keeps 250. The value is cached after the first call.
	 */
	private int getRunDelay() {
		if (runDelay == -1) {
			runDelay = 250;

			String delay = System.getProperty("spro.rundelay");
			if (delay != null) {
				try { runDelay = Integer.parseInt(delay); } catch(NumberFormatException nfe) {}
			}
		}

		return runDelay ;
	}

	/**
	* Delays the switch of the action buttons to the running state by
	* starting (or restarting) the run timer.
	*/
	public void disableStoppedActions(DbxDebuggerEngine actor) {
		// Arms the timer once per running period instead of switching buttons straight away. With
		// the 250 ms default, a step that stops after 100 ms reaches enableStoppedActions first,
		// the timer is stopped, and the buttons never flip to running.
		if (updateActionButtons == false) {
			delayedEngine = actor;
			if (runTimer == null) {
				runTimer = new Timer(getRunDelay(), new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						stoppedActionExpired();
					}
				});
				runTimer.setRepeats(false);
				runTimer.setCoalesce(true);
				runTimer.start();
			} else {
				runTimer.restart();
			}

			updateActionButtons = true;
		}
	}

	/**
	* This method is called when the run timer fires.  It will check the
	* state to see that its in the 'running' state, then it will fake the
	* update to change the buttons.
	*/
	private void stoppedActionExpired() {
		// Acts only if no stop arrived meanwhile: goes to RUNNING, then applies the held-back
		// engine state.
		if (updateActionButtons) {
			setState(3);
			if (delayedEngine != null) {
				updateState(delayedEngine);
				delayedEngine = null;
			}
		}
	}

	/**
	 * Popup work is always done on the event thread, directly if already there and otherwise
	 * queued.
	 */
	public void updatePopup(final String message, final String note, final int progress) {
		if (SwingUtilities.isEventDispatchThread()) {
			updatePopupSameThread (message, note, progress);
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					updatePopupSameThread (message, note, progress);
				}
			});
		}
	}
	
	/**
	 * A null message falls back to the note for both status text and title. The monitor runs 0 to
	 * 100 and pops up at once; -1 means leave progress unchanged, or start at 0 for a new monitor.
	 */
	private void updatePopupSameThread(final String message, final String note, final int progress) {
		StatusDisplayer.getDefault().setStatusText(message != null ? message : note);
		if (popup == null) {
			popup = new ProgressMonitor(null, message != null ? message : note,
										note != null ? note : "", 0, 100);
			popup.setMillisToPopup(0);
			popup.setMillisToDecideToPopup(0);
			if (progress != -1)
				popup.setProgress(progress);
			else
				popup.setProgress(0);
		} else {
			if (progress != -1)
				popup.setProgress(progress);
			if (note != null)
				popup.setNote(note);
		}
	}

	/**
	 * Like updatePopup, runs on the event thread directly or queued.
	 */
	public void cancelPopup() {
		if (SwingUtilities.isEventDispatchThread()) {
			cancelPopupSameThread ();
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					cancelPopupSameThread ();
				}
			});
		}
	}

	/** Remove progress dialog if up */
	public void cancelPopupSameThread() {
		// Clears the status line even when no popup is up.
		StatusDisplayer.getDefault().setStatusText("");
		if (popup != null) {
			popup.close();
			popup = null;
		}
	}

	/** Passes an option setting on to the engine */
	public void setOption(String name, String value) {
		// Without an engine the option is silently dropped.
		if (engine != null)
			engine.setOption(name, value);
	}

	/**
	 * The session argument is not consulted; the option goes to this debugger's engine.
	 */
	public void OLD_setOption(DbxDebugSession session, String name, String value) {
		if (engine != null)
			engine.setOption(name, value);
	}

	/** Obtain the real debugger engine attached to this interface object */
	public Dbx getEngine() { return engine; }

	public void balloonEvaluate (int pos, String expr, Object result) {
		if (engine != null)
			engine.balloonEvaluate(pos, expr, result);
	}

	public DbxDebugSession getSession() { return currentSession; }
	public RunConfig getConfig() {
		if (currentSession == null) return null;
		return currentSession.getConfig();
	}

	/**
	 * Setting the same config is a no-op. Otherwise this object's property listener moves from the
	 * old config to the new one, so runargs-ch events come from the current config; currentSession
	 * must be non-null.
	 */
	public void setConfig(RunConfig newConfig) {
		if (getConfig() == newConfig) return;
		if (getConfig() != null) getConfig().removePropertyChangeListener(this);
		currentSession.setConfig(newConfig);
		if (getConfig() != null) getConfig().addPropertyChangeListener(this);
		invalidateSessionData();
	}

	/**
	 * Moves this object's access listener from the old engine to the new one; a null engine just
	 * detaches.
	 */
	private void setCurrentEngine (Dbx newEngine) {
		if (engine == newEngine) return;
		if (engine != null) {
			engine.removeAccessListener(this);
		}
		engine = newEngine;
		if (engine != null) {
			engine.addAccessListener(this);
		}
		// Always invalidate the session data after the engine changes
		invalidateSessionData();
	}

	/**
	 * Needs a non-null engine; finishStartDebugger calls it right after setCurrentEngine.
	 */
	private void bindThreadGroup() {
		engine.addThreadsListener(threadGroup);
		engine.addStackListener(threadGroup);
		engine.addLocalVarListener(threadGroup);
	}

	/**
	 * Re-registers a fresh listener on the variables view component, then tells the engine to send
	 * local-variable updates only while that view is visible. Needs an attached engine.
	 */
	public void updateLocalViewState() {
		GUIManager.View vs[] = GUIManager.getDefault().getViews();
		int i, k;
		for(i = 0, k = vs.length; i < k &&
			vs[i] != DebuggerModule.VARIABLES_VIEW; i++);
		TopComponent tc = vs[i].getComponent();
		if (tc != null)
			tc.removePropertyChangeListener(lv_listener);
		lv_listener = new LocalViewChangeListener();
		if (tc != null)
			tc.addPropertyChangeListener(lv_listener);
		if (((View2)vs[i]).isVisible()) {
			engine.sendLocalVarUpdates(true);
		} else {
			engine.sendLocalVarUpdates(false);
		}
	}
	
	DbxThreadGroup getThreadGroup() {
		return threadGroup;
	}

	public AbstractThread getThreadGroupRoot() { return getThreadGroup(); }

	/** Explicitly sets the current thread as known  by the debugger.
	  * This will cause a property change notification to be fired,
	  * the views on the client side will refresh.
	  */
	public void setCurrentThread(AbstractThread thread)
	{
		// Setting the same thread fires nothing; otherwise listeners get the old and new thread.
		Log.prf(1,"-----------------");
		if (currentThread == thread) return;
		Object old = currentThread;
		currentThread = (IpeThread)thread;
		firePropertyChange("currentThread", old, thread);
	}

	public void refreshThread(AbstractThread thread)
	{
		// A null old value makes the event fire even for the unchanged thread, forcing views to
		// refresh.
		firePropertyChange("currentThread", null, thread);
	}

	public AbstractThread getCurrentThread() {
		return currentThread;
	}
	
	public ThreadsProducer getThreadsRoot() { return getThreadGroup(); }

	/** Show the given line in the editor. Failures are reported to the
	 * user instead of being thrown.
	 */
	public static Line showInEditor (Line line) {
		// Returns the line whether or not showing it worked. ThreadDeath is logged and rethrown;
		// other failures are logged and reported in a dialog.
		if (line == null) return null;
		try {
			line.show (Line.SHOW_SHOW);
		} catch (Throwable e) {
			ErrorManager.getDefault().notify(ErrorManager.ERROR, e);
			if (e instanceof ThreadDeath) throw (ThreadDeath)e;
			org.openide.DialogDisplayer.getDefault().notify(new NotifyDescriptor.Exception(e, getText("EXC_Editor")));
		}
		return line;
	}

	public void setCurrentLine(Line l) {
		setCurrentLine(l, false);
	}

	/** Marks the line as the current line or, if visited, as the visit
	 * line.  A null line removes the corresponding marker.
	 */
	public void setCurrentLine(Line l, boolean visited) {
		if (l != null) {
			showInEditor(l);
			if(visited) {
				visitMarker.detachLine();
				visitMarker.attachLine(l);
			} else {
				visitMarker.detachLine();
				currentPCMarker.detachLine();
				currentPCMarker.attachLine(l);
			}
		} else {
			if(visited)
				visitMarker.detachLine();
			else
				currentPCMarker.detachLine();
		}
	}

	public boolean canBeCurrent(Line l, boolean onBreakpoint) {
		// On a breakpoint the line is judged as for last action 1, otherwise with the recorded
		// last action.
		return l.canBeMarkedCurrent(onBreakpoint ? 1 : getLastAction(), getCurrentLine());
	}
	//-------------------------------------------------------------------
	// Helpers
	//-------------------------------------------------------------------
	/** Execute the given command in the debugger's event loop.
	 */
	public static void executeCommand(String cmd) {

		// Acts on the debugger DbxDebuggerImpl reports as current, not on a given instance; a
		// missing debugger or engine makes it a no-op.
		DbxDebugger debugger = DbxDebuggerImpl.getCurrentDebugger();
		if (debugger == null) return;

		if (debugger.engine != null)
			debugger.engine.execute(cmd);
	}
	
	/**
	  * This is main interface associated with getting dbx state equal to
	  * net beans state.
	*/
	public void updateState(DbxDebuggerEngine statefulEngine) {
		// An engine other than the attached one, including null while one is attached, gets a
		// fixed reset layout. This returns before lastState is touched, so the next real update
		// still diffs against the old snapshot.
		if (statefulEngine != engine) {
			pauseA.setEnabled(false);
			stepIntoA.setEnabled(true);
			stepOverA.setEnabled(false);
			stepOutA.setEnabled(false);
			runToCursorA.setEnabled(true);
			continueA.setEnabled(false);
			addWatchA.setEnabled(false);
			detachA.setEnabled(false);
			terminateA.setEnabled(false);
			fixA.setEnabled(false);
			rerunA.setEnabled(false);
			enableCollA.setEnabled(false);
			return;
		}
		// A null engine is treated as the EMPTY state.
		DbxDebuggerState state = DbxDebuggerState.EMPTY;
		if (statefulEngine != null)
			state = statefulEngine.getState();

		// determine what has changed
		DbxDebuggerState changed = new DbxDebuggerState(lastState);
		changed.xor(state);
		changed.union(debugStateDirty);
		debugStateDirty.clear();
		lastState = new DbxDebuggerState(state);

		// tell everyone that the session data is dirty
		if (!changed.isEmpty())
			invalidateSessionData();
		// update stack action buttons.
		if (changed.isCore()) {
			if (state.isCore()) {
				boolean up = state.isUpAllowed();
				boolean down = state.isDownAllowed();
				goToCallingMethodA.setEnabled(up);
				goToCalledMethodA.setEnabled(down);
				addWatchA.setEnabled(true);
				// Invalid buttons
				pauseA.setEnabled(false);
				stepIntoA.setEnabled(false);
				stepOverA.setEnabled(false);
				stepOutA.setEnabled(false);
				runToCursorA.setEnabled(false);
				continueA.setEnabled(false);
				rerunA.setEnabled(true);
				terminateA.setEnabled(true);
				detachA.setEnabled(false);
				fixA.setEnabled(false);
				popTopmostA.setEnabled(false);
				popToCurrentFrameA.setEnabled(false);
			} else {
				changed.setLoaded(true);
				changed.setProcess(true);
				changed.setTerminated(true);
			}
		}
		// In core state nothing below applies, so the method ends.
		if (state.isCore())
			return;
		// check if running
		if (changed.isRunning()) {
			if (state.isRunning()) {
				pauseA.setEnabled(true);
				stepIntoA.setEnabled(false);
				stepOverA.setEnabled(false);
				stepOutA.setEnabled(false);
				runToCursorA.setEnabled(false);
				continueA.setEnabled(false);
				addWatchA.setEnabled(false);
				detachA.setEnabled(true);
				terminateA.setEnabled(true);
				fixA.setEnabled(false); // disabled while running
				rerunA.setEnabled(false);
				enableCollA.setEnabled(statefulEngine.isCollAvailable());
				setStackState(null);
			} else {
				changed.setLoaded(true);
				changed.setProcess(true);
				changed.setTerminated(true);
			}
		}
		// While running, the loaded and process blocks are skipped so they cannot re-enable step
		// actions.
		if (state.isRunning())
			return;
		// Loaded controls step, continue, watch, fix, rerun and checking actions; unloading also
		// turns off both collector actions.
		if (changed.isLoaded()) {
			if (state.isLoaded()) {
				stepIntoA.setEnabled(true);
				stepOverA.setEnabled(true);
				runToCursorA.setEnabled(true);
				continueA.setEnabled(true);
				addWatchA.setEnabled(true);
				fixA.setEnabled(true);
				rerunA.setEnabled(true);
				toggleMemuseChecksA.setEnabled(true);
				toggleAccessChecksA.setEnabled(true);
				enableCollA.setEnabled(statefulEngine.isCollAvailable());
			} else {
				stepIntoA.setEnabled(false);
				stepOverA.setEnabled(false);
				runToCursorA.setEnabled(false);
				continueA.setEnabled(false);
				addWatchA.setEnabled(false);
				fixA.setEnabled(false);
				rerunA.setEnabled(false);
				toggleMemuseChecksA.setEnabled(false);
				toggleAccessChecksA.setEnabled(false);
				enableCollA.setEnabled(false);
				disableCollA.setEnabled(false);
			}
		}
		// A live process enables step out, detach and terminate and recomputes stack actions from
		// the engine; losing it turns them off.
		if (changed.isProcess()) {
			if (state.isProcess()) {
				state.isUpAllowed();
				state.isDownAllowed();
				
				stepOutA.setEnabled(true);
				pauseA.setEnabled(false);

				detachA.setEnabled(true);
				terminateA.setEnabled(true);
				setStackState(statefulEngine);
			} else {
				stepOutA.setEnabled(false);
				pauseA.setEnabled(false);
				detachA.setEnabled(false);
				terminateA.setEnabled(false);
				setStackState(null);
			}
		}
	}
	
	/** Update the state of the actions, based on whether the dbx engine
	  * is currently running, or is currently stopped.
	  */
	public void updateActionStates() {
		// RUNNING only when an engine reports running; no engine or a null state counts as
		// STOPPED.
		boolean running = false;
		if (engine != null) {
			DbxDebuggerState st = engine.getState();
			if (st != null && st.isRunning()) {
				running = true;
			}
		}
		if (running)
			setState(3);
		else
			setState(4);
	}

	/**
	 * Stack actions are enabled only for an engine whose state is stopped and has a process or a
	 * core. Up enables go-to-calling and pop-topmost, down enables go-to-called and
	 * pop-to-current-frame, and pop-last-call follows the dbx call flag.
	 */
	public void setStackState(DbxDebuggerEngine statefulEngine) {
		DbxDebuggerState state = null;
		boolean enable = (statefulEngine != null)
			&& (((state = statefulEngine.getState()) != null)
			&& !state.isRunning()
			&& (state.isProcess() || state.isCore()));
		if (enable) {
			boolean down = state.isDownAllowed();
			boolean up = state.isUpAllowed();
			goToCalledMethodA.setEnabled(down);
			goToCallingMethodA.setEnabled(up);
			popTopmostA.setEnabled(up);
			popLastCallA.setEnabled(state.isDbxCall());
			popToCurrentFrameA.setEnabled(down);
		} else {
			goToCallingMethodA.setEnabled(false);
			goToCalledMethodA.setEnabled(false);
			popTopmostA.setEnabled(false);
			popLastCallA.setEnabled(false);
			popToCurrentFrameA.setEnabled(false);
		}
	}

	// This is the main method to call from the menu action "Debug
	// Configuration" in the .run/.debug files in the explorer.
	public static boolean debugConfig(DataObject xmldao) {
		// Starts a session from a saved run configuration. Each failure returns false, most with a
		// beep: no cookie, config creation failure (reported), no program, no executable or core
		// path, no file or DataObject, or no info. It returns true once the start is requested,
		// even if startDebugger throws.
		InstanceCookie ic =
			(InstanceCookie)xmldao.getCookie(DbxDebugger.instanceCookieClass == null ? DbxDebugger.instanceCookieClass = DbxDebugger.loadClass("org.openide.cookies.InstanceCookie"): DbxDebugger.instanceCookieClass);
		RunConfig config = null;

		if (ic == null) return false;

		try {
			config = (RunConfig)ic.instanceCreate();
		} catch (Exception e) {
			String emsg =  NbBundle.getMessage(DbxDebugger.dbxDebuggerClass == null ? DbxDebugger.dbxDebuggerClass = DbxDebugger.loadClass("com.sun.tools.debugger.dbxgui.debugger.DbxDebugger"): DbxDebugger.dbxDebuggerClass, "MSG_CREATE_CONFIG_ERROR", xmldao.getName());
			ErrorManager.getDefault().annotate(e, emsg);
			ErrorManager.getDefault().notify(ErrorManager.ERROR, e);
			return false;
		}

		DbxDebugProgram program = config.getProgram();

		if (program == null) {
			Toolkit.getDefaultToolkit().beep();
			return false;
		}

		// Find the executable, or else the core file.
		String path = program.getExecutableName();
		if (path == null) {
			path = program.getCorefileName();
			if (path == null) {
				Toolkit.getDefaultToolkit().beep();
				return false;
			}
		}
		FileObject fo = IpeUtils.findFileObject(path, true);
		if (fo == null) return false;
		DataObject mdo = null;
		try {
			mdo = DataObject.find(fo);
		} catch (DataObjectNotFoundException e) {
			return false;
		}

		DbxDebuggerType idt = (DbxDebuggerType)DbxDebuggerType.getDefault();
		DbxDebuggerInfo info = idt.getDbxDebuggerInfo(mdo, DbxDebugger.LOADPROGRAM);

		if (info == null) {
			Toolkit.getDefaultToolkit().beep();
			return false;
		}

		// The config rides on the info so continueStartup uses it instead of looking one up.
		info.setConfig(config);

		DebuggerModule.changeWorkspace();
			Debugger d = (Debugger)Lookup.getDefault().lookup(DbxDebugger.debuggerClass == null ? DbxDebugger.debuggerClass = DbxDebugger.loadClass("org.openide.debugger.Debugger"): DbxDebugger.debuggerClass);
			try { d.startDebugger(info); } catch (DebuggerException e) {}
		return true;
	}
	
	/**
	 * Stack navigation goes straight to the engine; with none attached the user hears a beep. The
	 * next two methods do the same.
	 */
	public void goToCallingMethod() {
		if (engine != null) {
			Dbx dbx = engine;
			dbx.upStack();
		} else
			Toolkit.getDefaultToolkit().beep();
	}

	public void goToCalledMethod() {
		if (engine != null) {
			Dbx dbx = engine;
			dbx.downStack();
		} else
			Toolkit.getDefaultToolkit().beep();
	}

	public void popTopmostFrame() {
		if (engine != null) {
			Dbx dbx = engine;
			dbx.pop();
		} else
			Toolkit.getDefaultToolkit().beep();
	}

	/**
	 * The enablement queries below answer from lastState, the snapshot updateState last stored;
	 * MyState passes them to the framework.
	 */
	public boolean isStepIntoEnabled() {
		return !lastState.isRunning() && !lastState.isCore() && lastState.isLoaded();
	}
	public boolean isStepOverEnabled() {
		return !lastState.isRunning() && !lastState.isCore() && lastState.isLoaded();
	}
	public boolean isStepOutEnabled() {
		return !lastState.isRunning() && !lastState.isCore() && lastState.isProcess();
	}
	public boolean isRunToCursorEnabled() {
		return !lastState.isRunning() && !lastState.isCore() && lastState.isLoaded();
	}
	public boolean isPauseEnabled() {
		return lastState.isRunning();
	}
	public boolean isContinueEnabled() {
		return !lastState.isRunning() && !lastState.isCore() && lastState.isLoaded();
	}
	public boolean isGoToCallingMethodEnabled() {
		return lastState.isUpAllowed();
	}
	public boolean isGoToCalledMethodEnabled() {
		return lastState.isDownAllowed();
	}
	/**
	 * Fix and pop-topmost are always reported as disabled to the framework, whatever updateState
	 * sets on fixA and popTopmostA.
	 */
	public boolean isFixEnabled() {
		return false;
	}
	public boolean isPopTopmostFrameEnabled() {
		return false;
	}


	/**
	 * Applies the global output settings to each of the engine's five terminals that exist.
	 */
	private void setTermSettings() {
		OutputSettings os =
			(OutputSettings)OutputSettings.findObject(DbxDebugger.outputSettingsClass == null ? DbxDebugger.outputSettingsClass = DbxDebugger.loadClass("org.netbeans.core.output.OutputSettings"): DbxDebugger.outputSettingsClass, true);
		if (engine != null) {
			Dbx dbx = engine;
			Term t = dbx.getTerm();
			if (t != null) {
				applyTermSettings (t, os);
			}
			t = dbx.getPioTerm();
			if (t != null) {
				applyTermSettings (t, os);
			}
			t = dbx.getAccessTerm();
			if (t != null) {
				applyTermSettings (t, os);
			}
			t = dbx.getLeaksTerm();
			if (t != null) {
				applyTermSettings (t, os);
			}
			t = dbx.getBlocksTerm();
			if (t != null) {
				applyTermSettings (t, os);
			}
		}
	}
	
	/**
	 * Run-argument, access and memuse changes only invalidate session data; views and ancestor
	 * events are ignored; every other property, which covers all output settings changes,
	 * reapplies terminal settings.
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
			// Leave - this is usually changed in the global options dialog
		} else if ("ancestor".equals(name) && !"activatedNodes".equals(name)) {
			// Leave - this seems to happen when a debugger tab gets made invisible... 
		} else {
			setTermSettings();
		}
	}

	/**
	 * Removes each of the engine's watches from the framework list, then empties the engine's map;
	 * needs cored and does nothing without an engine or map.
	 */
	public void wipeoutWatch() {
		int i = 0;
		Dbx dbx = getEngine();
		HashMap watches = null;

		if (dbx != null) {
			watches = dbx.getwatches();
			if (watches == null) return;
		} else
			return;
		int size = watches.size();

		Collection c = watches.values();

		DebuggerSupport mux = (DebuggerSupport)cored;

		for (Iterator iter = c.iterator(); iter.hasNext();) {
			DbxWatch w = (DbxWatch)iter.next();

			mux.removeWatch(w);
			i++;
		}
		watches.clear();
	}

//--------------------------------------------------------------------------------------------
// For the breakpoint update stuff
//--------------------------------------------------------------------------------------------
	/**
	 * Removes the annotations and the enclosing breakpoints of all the
	 * engine's handlers.
	 */
	private void deregisterBreakpoints() {
		// Removes annotations and the framework breakpoint for each of the engine's first
		// getNumHandlers handlers while updates are ignored. The handlers stay in the engine so
		// registerBreakpoints can put them back; an exception ends the loop silently.
		if (engine == null) return;
		IpeHandler handlers[];
		int nh;
		
		handlers = engine.getHandlers();
		nh = engine.getNumHandlers();
		IpeHandler h;

		int hx;

		// Avoid being notified when we tell the core.debugger to remove
		// breakpoints!
		ignoreUpdates(true);

		try {
			for (hx = 0; hx < nh; hx++) {
				h = handlers[hx];
				
				h.removeAnnotations();

				IpeBreakpointEvent ibe = (IpeBreakpointEvent)h.getEvent();
				CoreBreakpoint enclosing = ibe.getBreakpoint();
				enclosing.remove();
			}
		} catch (Exception x) {
		}
		ignoreUpdates(false);
	}

	/**
	 * Re-inserts the engine's breakpoints, keeping their enabled state,
	 * and restores their annotations.
	 */
	private void registerBreakpoints() {
		// Reinserts each handler's event into the engine. The enabled flag is read before
		// insertBreakpoint and written back after, so every breakpoint keeps the enabled state it
		// had; failures are reported and the counter is still decremented.
		if (engine == null) return;
		IpeHandler handlers[];
		int nh;
		
		handlers = engine.getHandlers();
		nh = engine.getNumHandlers();
		IpeHandler h;

		int hx;

		ignoreUpdates(true);
		try {
			for (hx = 0; hx < nh; hx++) {
				h = handlers[hx];
				boolean wasEnabled = h.getEvent().isEnabled();
				engine.insertBreakpoint( h.getEvent() );
				h.getEvent().setEnabled(wasEnabled);
				h.reinstateAnnotations();
			}
		} catch (Exception x) {
			ErrorManager.getDefault().notify(x);
		}
		ignoreUpdates(false);
	}

	/**
	 * Removes the original breakpoint while updates are ignored, then creates a new framework
	 * breakpoint that carries the delegator as its event. The delegator is returned so the caller
	 * can set it.
	 */
	private LineBreakpointDelegator createBreakpointProxy (Breakpoint brpt, LineBreakpointEvent be) {
		LineBreakpointDelegator lb = new LineBreakpointDelegator(be);
		ignoreUpdates(true);
		brpt.remove();
		ignoreUpdates(false);
		CoreBreakpoint.Event e = lb;
		Debugger debugger = (Debugger)Lookup.getDefault().lookup(DbxDebugger.debuggerClass == null ? DbxDebugger.debuggerClass = DbxDebugger.loadClass("org.openide.debugger.Debugger"): DbxDebugger.debuggerClass);
		CoreBreakpoint br = ((BreakpointProducer)debugger).createBreakpoint(false);
		br.setEvent(e);
		return lb;
	}

	/**
	 * This method is called when a breakpoint is added.  Plain line
	 * breakpoints are replaced by a delegating proxy.
	 */
	public void breakpointAdded(Breakpoint breakpoint) {
		// Nothing happens without an engine. The nested invokeLater runs the check two event-queue
		// turns later; delegator events are skipped so a proxy-carrying breakpoint is not wrapped
		// again.
		if (engine == null) return;
		SwingUtilities.invokeLater(new Runnable() {
		public void run() {
		SwingUtilities.invokeLater(new Runnable() {
		public void run() {
			if (!(breakpoint instanceof CoreBreakpoint)) return;
			CoreBreakpoint.Event be = ((CoreBreakpoint)breakpoint).getEvent();
			if (be != null && be instanceof LineBreakpointEvent && !(be instanceof LineBreakpointDelegator))
				createBreakpointProxy (breakpoint, (LineBreakpointEvent)be);
		}});
		}});
	}

	/**
	 * This method is called when a breakpoint is removed.
	 */
	public void breakpointRemoved(Breakpoint breakpoint) {
	}

	/**
	 * This method is called when a new debugger watch is created.
	 */
	public void watchAdded(AbstractWatch watch) {
		if (engine == null) return;
	}

	/**
	 * This method is called when a debugger watch is removed.
	 */
	public void watchRemoved(AbstractWatch watch) {
	}

	/**
	 * Null without an engine.
	 */
	public IpeBreakpointEvent locateBreakpoint(Line l) {
		if (engine != null)
			return engine.locateBreakpoint(l);
		return null;
	}

	public void fix() {
		Dbx dbx = engine;
		if (dbx != null)
			dbx.fix(0, null);
	}

	/* Return a string for a key.
	*/
	protected String getString(String s) {
		// ResourceBundle.getString throws MissingResourceException for an absent key, so the
		// running status keys must exist in the FixExecutor bundle.
		return bundle.getString(s);
	}

	/** Show the correct output window as the current one is changed */
	public static void switchOutput() {
		// Runs on the event thread. When the registry's current debugger differs from the one
		// showing tabs, the old tabs are hidden and the new debugger's tabs shown, console last
		// and brought forward. Switching A to B hides A's four tabs, shows B's and sets
		// currentDebugger to B; a null registry debugger changes nothing.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				AbstractDebugger cd = Register.getCurrentDebugger();

				if ((currentDebugger != null) && (currentDebugger != cd) && (cd != null)) {
					UnixTabTerm tab = (UnixTabTerm)debuggerToPIOTab.get(currentDebugger);
					if (tab != null)
						tab.setTabVisible(false);
					tab = (UnixTabTerm)debuggerToDbxTab.get(currentDebugger);
					if (tab != null)
						tab.setTabVisible(false);
					tab = (UnixTabTerm)debuggerToMemUseTab.get(currentDebugger);
					if (tab != null)
						tab.setTabVisible(false);
					tab = (UnixTabTerm)debuggerToAccessTab.get(currentDebugger);
					if (tab != null)
						tab.setTabVisible(false);
					currentDebugger = null;
				}
				if (cd != null) {
					UnixTabTerm tab = (UnixTabTerm)debuggerToPIOTab.get(cd);
					if (tab != null)
						tab.setTabVisible(true);
					tab = (UnixTabTerm)debuggerToMemUseTab.get(cd);
					if (tab != null) {
						tab.setTabVisible(true);
					}
					tab = (UnixTabTerm)debuggerToAccessTab.get(cd);
					if (tab != null) {
						tab.setTabVisible(true);
					}
					UnixTabTerm con_tab = (UnixTabTerm)debuggerToDbxTab.get(cd);
					currentDebugger = cd;
	
					if (con_tab != null) {
						con_tab.setTabVisible(true);
						con_tab.requestVisible();
					}
				}
			}
		});
	}

	/** Show the source location of the new session
	*/
	private void switchSource(final Session newSession) {
		// Prefers the current location, then the visited location with the visit marker, then the
		// start location shown without a marker, and otherwise clears the marker. makeCurrent and
		// setCurrentLine run on this instance, not on d.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (newSession != null) {
					DbxDebugger d = (DbxDebugger)newSession.getDebugger();
					if (d != null) {
						Dbx dbx = d.engine;
						if (dbx != null) {
							DbxLocation loc = dbx.getCurrentLocation();
							DbxLocation vloc = dbx.getVisitedLocation();
							DbxLocation sloc = dbx.getStartLocation();

							if ((loc != null && loc.src != null)) {
								// hasSource is true only when bit 2 of the location flags is clear
								// and a source name exists.
								makeCurrent(loc.src, loc.line, loc.func,
									(loc.flags & 2) == 0 && loc.src != null,
									true, false, false);
							} else if ((vloc != null && vloc.src != null)) {
								makeCurrent(vloc.src, vloc.line, vloc.func,
									(vloc.flags & 2) == 0 && vloc.src != null,
									true, false, true);
							} else if (sloc != null && sloc.src != null) {
								makeCurrent(sloc.src, sloc.line, sloc.func,
									(sloc.flags & 2) == 0 && sloc.src != null,
									false, false, false);
							} else
								setCurrentLine(null);
						}
					}
				}
			}
		});
	}

	/** Remove the watch from the dbx session
	 */
	public void removeWatch(Watch w) {
		// The watch must be a DbxWatch; dbx removes it by id, and nothing happens without an
		// engine.
		DbxWatch dw = (DbxWatch)w;
		Dbx dbx = getEngine();
		if (dbx != null)
			dbx.removeWatch(dw.getId());
	}
	
	/** Show the watches of the new session instead of the old one
	*/
	private void switchWatch(Session newSession, Session oldSession) {
		// Takes the old engine's watches out of the framework list and puts the new engine's in,
		// restoring each value display from the stored right-hand side. Both sessions must be
		// non-null, and the engines' own watch maps are left as they are.
		HashMap watches;
		Collection c;
		Iterator iter;

		DbxDebugger odd = (DbxDebugger)oldSession.getDebugger();
		DbxDebugger ndd = (DbxDebugger)newSession.getDebugger();
		DebuggerSupport mux = (DebuggerSupport)cored;
		int i;

		if (odd != null) {
			Dbx odbx = odd.engine;
			if (odbx != null) {
				watches = odbx.getwatches();
				if (watches != null) {
					c = watches.values();
					for (iter = c.iterator(), i = 0; iter.hasNext();) {
						DbxWatch w = (DbxWatch)iter.next();
						mux.removeWatch(w);
						i++;
					}
				}
			}
		}
		if (ndd != null) {
			Dbx ndbx = ndd.engine;
			if (ndbx != null) {
				watches = ndbx.getwatches();
				if (watches != null) {
					c = watches.values();
					for (iter = c.iterator(), i = 0; iter.hasNext();) {
						DbxWatch w = (DbxWatch)iter.next();
						mux.addWatch(w);
						// Restore the watch's value display
						w.getVar().setRHS(w.getRHS(), w.getRHS_VDL());
						i++;
					}
				}
			}
		}
	}

	/**
	 * Null-safe for a missing session or debugger; a session whose debugger is not a DbxDebugger
	 * fails the cast.
	 */
	private static DbxDebugger toDbxDebugger(Session session) {
		if (session == null) {
			return null;
		}
		AbstractDebugger debugger = session.getDebugger();
		if (debugger == null) {
			return null;
		}
		DbxDebugger dbxDebugger = (DbxDebugger)debugger;
		return dbxDebugger;
	}
	
	/**
	 * Swaps the breakpoints of the old session for those of the new one.
	 */
	private void switchBreakpoint(final Session newSession, final Session oldSession) {
		// Same session is a no-op. On the event thread the old debugger's breakpoints are
		// deregistered before the new one's are registered; exceptions are printed, not thrown.
		if (newSession == oldSession) return;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					DbxDebugger odebugger = toDbxDebugger(oldSession);
					if (odebugger != null) {
						odebugger.deregisterBreakpoints();
					}
					DbxDebugger ndebugger = toDbxDebugger(newSession);
					if (ndebugger != null) {
						ndebugger.registerBreakpoints();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** General refresh method. Let's refresh all that can be altered during debugging */
	private void updateStates() {
		// Drops any pending delayed run update, then recomputes debugger state and action
		// enablement from the current engine.
		if (runTimer != null) {
			runTimer.stop();
			updateActionButtons = false;
			delayedEngine = null;
		}
		
		setDebuggerState(debuggerState);
		updateState(engine);
		updateActionStates();
		
	}

	/** SECTION: call stack */
	public CallStackFilter getCallStackFilter() {
		return csFilter;
	}

	public void setCallStackFilter(CallStackFilter csFilter) {
		// The field is static, so a new filter applies to every instance, while only this instance
		// fires the change; identical or equal filters fire nothing.
		if (csFilter == DbxDebugger.csFilter) return;
		if (csFilter != null && csFilter.equals(DbxDebugger.csFilter)) return;
		CallStackFilter old = DbxDebugger.csFilter;
		DbxDebugger.csFilter = csFilter;
		firePropertyChange("callStackFilter", old, csFilter);
	}

	/** SECTION: variables */
	private static class NullVariablesFilter extends VariablesFilter {
		/**
		 * Pass-through filter: variables come straight from the producer, names are the variable
		 * names, and there are no properties or actions. The toolbar is an invisible dummy button,
		 * so callers always get a component.
		 */
		private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
		public JComponent getToolbar() {
			JComponent dummy = new JButton("dummy");
			dummy.setVisible(false);
			return dummy;
		}
		public JComponent getCustomizer() { return null; }
		public String getDisplayName(org.netbeans.modules.debugger.AbstractVariable v) {
			return v.getVariableName();
		}
		public Node.Property[] getProperties(org.netbeans.modules.debugger.AbstractVariable v) { return new Node.Property [0]; }
		public SystemAction[] getActions(org.netbeans.modules.debugger.AbstractVariable v) { return new SystemAction [0]; }
		public AbstractVariable[] getVariables (VariablesProducer v) {
			Log.prf(1);
			return v.getVariables();
		}
		public void addPropertyChangeListener(PropertyChangeListener listener) {
			pcs.addPropertyChangeListener(listener);
		}
	
		public void removePropertyChangeListener(PropertyChangeListener listener) {
			pcs.removePropertyChangeListener(listener);
		}
	}

	public VariablesFilter getVariablesFilter() {
		return filter;
	}
	
	/**
	 * Identical or equal filters are ignored; otherwise the change is fired with old and new
	 * filter.
	 */
	public void setVariablesFilter(VariablesFilter filter) {
		if (filter == this.filter) return;
		if (filter != null && filter.equals(this.filter)) return;
		VariablesFilter old = this.filter;
		this.filter = filter;
		firePropertyChange("variablesFilter", old, filter);
	}

	/**
	 * Finds the registered view matching target and returns its component only if it is a
	 * tree-table explorer view; otherwise, or for a null or unknown target, null.
	 */
	public static TreeTableExplorerViewSupport getView(View2 target) {
		if (target == null) return null;
		GUIManager.View vs[] = GUIManager.getDefault().getViews();
		DebuggerWindow dbw = DebuggerWindowPerformer.getDebuggerWindow();
		for (int i = 0; i < vs.length; i++) {
			if (vs[i] == target) {
	          	TopComponent c = dbw.getComponent(vs[i]);
	          	if (c instanceof TreeTableExplorerViewSupport)
		     	 		return (TreeTableExplorerViewSupport)c;
				else
					return null;
			}
		}
		return null;
	}
	
	public String getInfo() {
		return null;
	}

	/**
	* Returns the value of <code>validator</code> field.
	*
	* @return the value of field <code>validator</code>
	*/
	public Validator getValidator() {
		return validator;
	}

	/**
	* Sets the value of <code>validator</code> field.
	*
	* @param validator the new value of field <code>validator</code>
	*/
	public void setValidator(Validator validator) {
		this.validator = validator;
	}

	public Hashtable getDbxTab() {
		return debuggerToDbxTab;
	}

	public Hashtable getPioTab() {
		return debuggerToPIOTab;
	}
	/**
	 * Invalidates all the variable data currently in the tree and refreshes
	 * the explorer managers.
	 */
	public void invalidateSessionData() {
		// Null old and new values still fire, so every listener hears of each invalidation.
		firePropertyChange (PROP_SESSION, null, null);
	}

	public String getSessionState() {
		int state = getState();
		// Same 1 to 4 mapping as printDebuggerState; other values map to DEBUGGER_UNKNOWN.
		switch (state) {
			case 1: return getText("DEBUGGER_NOT_RUNNING");
			case 2: return getText("DEBUGGER_STARTING");
			case 3: return getText("DEBUGGER_RUNNING");
			case 4: return getText("DEBUGGER_STOPPED");
			default: return getText("DEBUGGER_UNKNOWN");
		}
	}

	/**
	 * Builds a space-separated mode list: multithreaded, access checking and memuse gives "MT
	 * Access MemUse". trim drops the leading space, and no engine gives "".
	 */
	public String getSessionMode() {
		StringBuffer mode = new StringBuffer();
		Dbx engine = getEngine();
		if (engine != null) {
			if (engine.getState().isMultiThreaded()) {
				mode.append(" MT");
			}
			if (engine.isAccessCheckingEnabled()) {
				mode.append(" Access");
			}
			if (engine.isMemuseEnabled()) {
				mode.append(" MemUse");
			}
		}
		return mode.toString().trim();
	}

	/**
	 * Uses the executable base name, adding the serial number when another debugger runs the same
	 * base name: two "a.out" sessions with serials 0 and 1 show "a.out # 0" and "a.out # 1".
	 */
	public String getSessionName() {
		RunConfig config = getConfig();
		if (config == null) return "";
		DbxDebugProgram pg = config.getProgram();
		String name = pg.getExecutableBaseName();

		// Compare this base name to those of all other debuggers - if
		// another one has the same base name, tack on the serial number
		// in the form " # n".
		boolean programUnique = true;
		AbstractDebugger[] debuggers = null;
		debuggers = Register.getCoreDebugger().getDebuggers();
		for (int dx = 0; dx < debuggers.length; dx++) {
			DbxDebugger dbxDebugger = (DbxDebugger)debuggers[dx];
			String thatName = dbxDebugger.getConfig().getProgram().getExecutableBaseName();
			if ((dbxDebugger != this) && (name.equals(thatName))) {
				programUnique = false;
				break;
			}
		}

		return programUnique ? name : name + " # " + serialNumber;
	}

	public String getSessionLocation() {
		RunConfig config = getConfig();
		if (config == null) return "";
		DbxDebugProgram pg = config.getProgram();
		return pg.getExecutableName();
	}

	public String getSessionArguments() {
		RunConfig config = getConfig();
		if (config == null) return "";
		String runargs = config.getUnparsedArgs();
		if (runargs == null) return "";
		return runargs;
	}

	/**
	 * Reads currentSession without a null check; the pid stays at its default unless one was set
	 * at startup.
	 */
	public long getSessionPid() {
		return currentSession.getPid();
	}

	public String getSessionCoreLocation() {
		return currentSession.getCorefile();
	}
	
	/**
	 * Calls nest: true, true, false leaves the count at 1, still ignoring. Extra false calls
	 * cannot push it below 0.
	 */
	public void ignoreUpdates(boolean ignore) {
		// Ignore the core.debuggers stuff if requested.  When nontrivial
		// operations are going on, for instance, it would be nice to
		// temporarily ignore these property changes.
		synchronized (ignoreUpdatesSync) {
			if (ignore) {
				ignoreUpdates++;
			} else {
				ignoreUpdates--;
				if (ignoreUpdates < 0) ignoreUpdates = 0;
			}
		}
	}
	public boolean ignoreUpdates() {
		boolean ignore;
		synchronized (ignoreUpdatesSync) {
			ignore = (ignoreUpdates > 0 ? true : false);
		}
		return ignore;
	}
	
	//-----------------------------------------------------------------------------------------------------
	// other methods
	//-------------------------------------------------------------------------------------

	/** Nested classes
	*/
	private static class NullStackFilter extends CallStackFilter {
		/**
		 * Pass-through call-stack filter that returns the producer's stack unchanged; its change
		 * support never fires.
		 */
		private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
		public Location[] filterCallStack(CallStackProducer producer) {
			return producer.getCallStack();
		}

		public void addPropertyChangeListener(PropertyChangeListener listener) {
			pcs.addPropertyChangeListener(listener);
		}
	
		public void removePropertyChangeListener(PropertyChangeListener listener) {
			pcs.removePropertyChangeListener(listener);
		}
	}

	/**
	 * Property names are compared by identity, so the firing side must pass the same interned
	 * string literals.
	 */
	private class DebuggerChangeListener implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent e) {
			if (e.getPropertyName() != null) {
				if(e.getPropertyName() == "currentDebugger") {
					switchOutput();
				}
				if (e.getPropertyName() == "currentSession") {
					Session oldSession = (Session)e.getOldValue();
					Session newSession = (Session)e.getNewValue();

					// Source and watches are swapped only when both sessions exist and differ;
					// breakpoints are swapped whenever the session changes, and the new debugger's
					// thread tree is refreshed.
					if (newSession != null && oldSession != null) {
						if (oldSession != newSession) {
							// Session has been switched
							switchSource(newSession);
							switchWatch(newSession, oldSession);
						}
					}
					switchBreakpoint(newSession, oldSession);
					
					// refresh view when switching
					DbxDebugger ndebugger = toDbxDebugger(newSession);
					if (ndebugger != null) {
						DbxThreadGroup tg = (DbxThreadGroup)ndebugger.getThreadGroupRoot();
						tg.refresh();
					}
				}
			}
		}
	}
	
	/**
	 * Adapter handing the framework's enablement queries to the owning DbxDebugger.
	 */
	static class MyState extends State {
		private DbxDebugger debugger;
		
		MyState(DbxDebugger d) {
			debugger = d;
		}

		public boolean isStepIntoEnabled() {
			return debugger.isStepIntoEnabled();
		}
		public boolean isStepOverEnabled() {
			return debugger.isStepOverEnabled();
		}
		public boolean isStepOutEnabled() {
			return debugger.isStepOutEnabled();
		}
		public boolean isRunToCursorEnabled() {
			return debugger.isRunToCursorEnabled();
		}
		public boolean isPauseEnabled() {
			return debugger.isPauseEnabled();
		}
		public boolean isContinueEnabled() {
			return debugger.isContinueEnabled();
		}
		public boolean isGoToCallingMethodEnabled() {
			return debugger.isGoToCallingMethodEnabled();
		}
		public boolean isGoToCalledMethodEnabled() {
			return debugger.isGoToCalledMethodEnabled();
		}
		public boolean isFixEnabled() {
			return debugger.isFixEnabled();
		}
		public boolean isPopTopmostFrameEnabled() {
			return debugger.isPopTopmostFrameEnabled();
		}
	}

	/**
	 * A null new ancestor means the variables view left its window, so local-variable updates
	 * stop; any other value turns them back on.
	 */
	private class LocalViewChangeListener implements PropertyChangeListener {

		public void propertyChange(PropertyChangeEvent evt) {
			if (getEngine() != null && evt.getPropertyName().equals("ancestor")) {
				if (evt.getNewValue() == null)
					getEngine().sendLocalVarUpdates(false);
				else
					getEngine().sendLocalVarUpdates(true);
			}
		}

	}

	/**
	 * Orders two IPE breakpoints by ascending handler id; a pair where either is not an IPE
	 * breakpoint compares as equal.
	 */
	class BreakpointComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			CoreBreakpoint.Event event1 = null;
			CoreBreakpoint.Event event2 = null;
			IpeBreakpointEvent ibe1 = null;
			IpeBreakpointEvent ibe2 = null;

			if (o1 instanceof CoreBreakpoint) {
				event1 = ((CoreBreakpoint)o1).getEvent();
				if (event1 instanceof IpeBreakpointEvent) {
					ibe1 = (IpeBreakpointEvent)event1;
				}
			}
			if (o2 instanceof CoreBreakpoint) {
				event2 = ((CoreBreakpoint)o2).getEvent();
				if (event2 instanceof IpeBreakpointEvent) {
					ibe2 = (IpeBreakpointEvent)event2;
				}
			}
			if (ibe1 != null && ibe2 != null) {
				return ibe1.getId() - ibe2.getId();
			} else {
				return 0;
			}
		}
	}

//-----------------------------------------------------------------------------------------------------
// Cached class objects, loaded lazily by name.
//-----------------------------------------------------------------------------------------------------

    static Class outputSettingsClass;
    /**
     * Each cached Class starts null and is filled by the first expression that needs it; later
     * uses read the cached value.
     */
    static Class fixExecutorClass;
    static Class debuggerClass;
    static Class keymapClass;
    static Class dbxDebuggerClass;

    static Class rerunActionClass;
    static Class terminateProcessActionClass;
    static Class detachActionClass;
    static Class pauseActionClass;
    static Class continueActionClass;
    static Class stepOverActionClass;
    static Class stepIntoActionClass;
    static Class stepOutActionClass;
    static Class runToCursorActionClass;
    static Class fixActionClass;
    static Class goToCallingMethodActionClass;
    static Class goToCalledMethodActionClass;
    static Class popTopmostFrameActionClass;
    static Class popLastDebuggerCallActionClass;
    static Class popToCurrentFrameActionClass;
    static Class toggleMemuseChecksActionClass;
    static Class toggleAccessChecksActionClass;
    static Class startCollectorClass;
    static Class stopCollectorClass;
    static Class addWatchActionClass;
    static Class instanceCookieClass;

    /**
     * Resolves a class by name; ClassNotFoundException becomes NoClassDefFoundError, an unchecked
     * error, so field initialisers and expressions can call this without catching checked
     * exceptions.
     */
    static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
