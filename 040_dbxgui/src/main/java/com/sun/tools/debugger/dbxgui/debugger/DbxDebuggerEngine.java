/*
 * Declares the operations a GUI layer uses to drive a dbx-based debugger engine, which also
 * consumes run configurations through RunConfigConsumer. An engine is first started with its
 * terminals, pseudo-terminals, verbosity and environment. After that it takes control commands
 * (stepping, stack moves, stop, restart, detach), expression and watch requests, and collector and
 * profiling settings. It also takes thread actions and handler edits, and answers queries about
 * its state, current function and class, session, and the breakpoint tied to an editor line.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.debugger.breakpoints.IpeBreakpointEvent;
import com.sun.tools.debugger.dbxgui.utils.ImageLabel;
import com.sun.tools.swdev.common.base.UnixPty;
import com.sun.tools.swdev.common.text.UnixTerm;

import org.netbeans.lib.terminalemulator.Term;
import org.openide.text.Line;

public interface DbxDebuggerEngine extends RunConfigConsumer {

    /**
     * Takes two terminal and pseudo-terminal pairs (term/pty and pioTerm/pioPty), an integer
     * verbosity and an environment array, and returns a boolean outcome.
     */
    public boolean start(UnixTerm term, UnixPty pty, UnixTerm pioTerm, UnixPty pioPty, int verbosity, String[] env);

    // interface from the main raw debugger to the GUI
    // BEGIN: Control
    public void stopIn(String func);

    /**
     * Handlers are identified by integers: createHandler pairs an IpeBreakpointEvent with bpNum,
     * while clearAt, deleteHandler and deleteHandlers refer to handlers only by number.
     */
    public void createHandler(IpeBreakpointEvent bp, int bpNum);

    public void clearAt(String filename, int lineno, int bpNum);

    public void deleteHandler(int id);

    public void stepInto();

    public void stepOver();

    public void stepOut();

    public void stepTo();

    public void go();

    public void goTo(String file_name, int line);

    public void restart();

    public void terminate();

    public void detach();

    public void quit();

    public void reload();

    public void interrupt();

    public void interruptQuietly();

    public void upStack();

    public void downStack();

    public void pop();

    public void pop2cur();

    public void popFromCall();

    /**
     * Each send*Updates method takes a single boolean mode flag for its kind of view data (stack,
     * threads, access, memuse, locals, displays, collector).
     */
    public void sendStackUpdates(boolean udpateMode);

    public void sendThreadUpdates(boolean udpateMode);

    public void sendAccessUpdates(boolean updateMode);

    public void sendMemuseUpdates(boolean updateMode);

    public void sendLocalVarUpdates(boolean updateMode);

    public void sendDisplayUpdates(boolean updateMode);

    public void sendCollectorUpdates(boolean updateMode);

    public ImageLabel getStateDesc();
    // END: Control

    // BEGIN: Data
    public void evaluate(RoutingToken token, String expression);

    public void assign(String lvalue, String rvalue);

    public void typeof(String var);

    public void addWatch(String expr, RoutingToken token);

    public void removeWatch(int watchnum);
    // END: Data

    // running, loaded, process, core, terminated, 64bit, ...
    public DbxDebuggerState getState();

    public void setCollectorEnabled(boolean en, boolean startPeriod);

    public void setPauseCollector(boolean on);

    public void setCollectorGroupFile(String gfile);

    public void setCollectorStoreLocation(String sdir, String targetName);

    public void setCollectorExpSizeLimit(String sizeLimit);

    public void setdbxsampleToggle(boolean audbxsample);

    public void setCollectorProfiling(boolean dataOn);

    /**
     * Timer period and sync-trace threshold are passed as int millisecond values, while
     * setCollectorExpSizeLimit takes its limit as a String.
     */
    public void setProfileTimerPeriod(int ms);

    public void setSyncTrace(boolean syncOn);

    public void calibrateSyncTrace();

    public void setSynctraceThreshold(int ms);

    public void setHardwareProfiling(boolean enabled);

    public void setHardwareCounter(String ctr);

    public void toggleHeapTrace(boolean bval);

    public void toggleMpiTrace(boolean bval);

    public void toggleFollowDescProcesses(boolean set);

    public void showHWCList(String onVal);

    public String getHWCList();

    public boolean isCollExptOpen();

    public boolean isCollAvailable();

    public boolean isRtcAvailable();

    public boolean isMemuseAvailable();

    public boolean isFixAvailable();

    public void collectAddressSpace(boolean set);

    public void setManualSampling(boolean on);

    public void recordManualSample(String name);

    public void setSamplePeriod(int sciVal);

    // Threads
    public long getProcessId();

    /**
     * Thread operations address threads by integer id; getProcessId returns a long.
     */
    public void suspendThread(int id);

    public void resumeThread(int id);

    public void selectThread(int id);

    // Stack
    public void setStackVerbosity(int val);

    /**
     * Two terminal slots, the main Term and the pio Term, each have their own getter and setter,
     * matching the two terminals given to start.
     */
    public Term getTerm();

    public void setTerm(Term t);

    public Term getPioTerm();

    public void setPioTerm(Term t);

    public void setOption(String line, String val);

    public void balloonEvaluate(int lineno, String var, Object context);

    public void execute(String cmd);

    /**
     * Handler count limits use a long, while handler ids stay int.
     */
    public void setHandlerCountLimit(int id, long num);

    public void resetHandlerCount(int id);

    public void setHandlerEnabled(int id, boolean enable);

    public void deleteHandlers(int[] ids);

    // State handling functions:
    public String getCurrentFunction();

    public String getCurrentClass();

    public DbxDebugSession getSession();

    /**
     * Maps an editor Line back to the breakpoint event set there.
     */
    public IpeBreakpointEvent locateBreakpoint(Line l);

    public void impStateChanged();
}
