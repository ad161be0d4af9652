// Stand-in of the IDE host's API: the debugger the default lookup holds: sessions, breakpoints and watches.
package org.openide.debugger;

public abstract class Debugger {

    public static final int DEBUGGER_NOT_RUNNING = 1;
    public static final int DEBUGGER_STARTING = 2;
    public static final int DEBUGGER_RUNNING = 3;
    public static final int DEBUGGER_STOPPED = 4;

    public abstract void startDebugger(DebuggerInfo info) throws DebuggerException;

    public abstract void finishDebugger() throws DebuggerException;

    public abstract int getState();

    public abstract Breakpoint[] getBreakpoints();

    public abstract Watch[] getWatches();
}
