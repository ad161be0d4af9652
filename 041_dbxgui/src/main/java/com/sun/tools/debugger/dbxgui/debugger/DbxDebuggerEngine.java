/*
 * Declares the operations a dbx-backed debugger engine offers to the GUI. These cover starting a
 * session, breakpoint handlers, stepping and stack moves, process control, update streams,
 * evaluation and watches, and the performance collector and sampling settings. The interface
 * extends RunConfigConsumer, so every implementation must also meet that contract. Most methods
 * are commands that return nothing, and their outcome is read back through getState and
 * getStateDesc. The few getters, such as getHWCList, getProcessId, getCurrentFunction and
 * getSession, return values directly.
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
     * Starts a new debugging session from the given <code>term</code>
     *
     * @param term
     * @param pty
     * @param t
     * @param pt
     * @param marks
     * @param dbxArgs
     * @return boolean
     */
    public boolean start(final UnixTerm term, final UnixPty pty, final UnixTerm t, final UnixPty pt, final int marks, final String[] dbxArgs);

    /**
     * Causes dbx to stop in the given function
     * @param method
     */
    public void stopIn(final String method);

    /**
     * Creates a breakpoint from the given <code>bpEvent</code>
     *
     * @param bpEvent
     * @param column
     */
    public void createHandler(IpeBreakpointEvent bpEvent, int column);

    /**
     * Clears a breakpoint at the given file and line
     *
     * @param file
     * @param lineNo
     * @param handlerId
     */
    public void clearAt(String file, int lineNo, int handlerId);

    /**
     * Deletes handler with the given <code>handlerId</code>
     *
     * @param handlerId
     */
    public void deleteHandler(int handlerId);

    public void stepInto();

    public void stepOver();

    public void stepOut();

    public void stepTo();

    public void go();

    public void goTo(String file, int lineNo);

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
     * The update methods from here through sendCollectorUpdates share one shape, a single boolean
     * named on. Each kind of update is therefore switched by its own call, independently of the
     * others.
     */
    public void sendStackUpdates(final boolean on);

    public void sendThreadUpdates(final boolean on);

    public void sendAccessUpdates(final boolean on);

    public void sendMemuseUpdates(final boolean on);

    public void sendLocalVarUpdates(final boolean on);

    public void sendDisplayUpdates(final boolean on);

    public void sendCollectorUpdates(final boolean on);

    public ImageLabel getStateDesc();

    public void evaluate(final RoutingToken rtoken, String expr);

    public void assign(String var, String expr);

    public void typeof(String expr);

    public void addWatch(String var, RoutingToken rtoken);

    public void removeWatch(int watchId);

    public DbxDebuggerState getState();

    /*
     * Collector Calls (dbx)
     */
    public void setCollectorEnabled(boolean ok, boolean restartCheck);
    /**
     * The collector calls take either a boolean switch or one value. Period and threshold setters
     * here take an int, while group file, store location, size limit and counter names are passed
     * as strings.
     */
    public void setPauseCollector(boolean ok);
    public void setCollectorGroupFile(String expGroup);
    public void setCollectorStoreLocation(String expDir, String expName);
    public void setCollectorExpSizeLimit(String expLimit);
    public void setdbxsampleToggle(boolean on);
    public void setCollectorProfiling(boolean on);
    public void setProfileTimerPeriod(int value);
    public void setSyncTrace(boolean val);
    public void calibrateSyncTrace();
    public void setSynctraceThreshold(int value);
    public void setHardwareProfiling(boolean val);
    public void setHardwareCounter(String hwcStr);
    public void toggleHeapTrace(boolean val);
    public void toggleMpiTrace(boolean val);
    public void toggleFollowDescProcesses(boolean val);
    public void showHWCList(String hwcStr);
    public String getHWCList();

    /*
     * Analyzer/performance Calls
     */
    public boolean isCollExptOpen();
    public boolean isCollAvailable();
    public void collectAddressSpace(boolean ok);

    /*
     * Misc.
     */
    public void setManualSampling(boolean val);
    public void recordManualSample(String sampleType);
    /**
     * Like the other period setters in this interface, the sample period is passed as an int
     * rather than a string.
     */
    public void setSamplePeriod(int val);
    public long getProcessId();
    public void suspendThread(int threadId);
    public void resumeThread(int threadId);
    public void selectThread(int threadId);
    public void setStackVerbosity(int value);
    /**
     * The engine holds two terminals, one through getTerm and setTerm and one through getPioTerm
     * and setPioTerm. This matches start, which also receives two UnixTerm and UnixPty pairs.
     */
    public Term getTerm();
    public void setTerm(Term term);
    public Term getPioTerm();
    public void setPioTerm(Term pioTerm);
    public void setOption(String opt, String val);
    public void balloonEvaluate(int type, String expr, Object tip);
    public void execute(String cmd);
    public void setHandlerCountLimit(int handlerId, long count);
    public void resetHandlerCount(int handlerId);
    public void setHandlerEnabled(int handlerId, boolean val);
    /**
     * This is the array form of deleteHandler and takes several handler ids in one call. The other
     * per-handler methods each take a single int id.
     */
    public void deleteHandlers(int[] handlerIds);
    public String getCurrentFunction();
    public String getCurrentClass();
    public DbxDebugSession getSession();

    /**
     * This method and impStateChanged are declared without public. Interface members are
     * implicitly public and abstract, so they are exactly as visible as the other methods, and
     * implementations must declare them public.
     */
    IpeBreakpointEvent locateBreakpoint(Line line);

    /**
     * Notifies that the dbx state has changed.
     */
    void impStateChanged();
}
