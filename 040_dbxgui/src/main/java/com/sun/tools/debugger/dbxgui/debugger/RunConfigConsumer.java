package com.sun.tools.debugger.dbxgui.debugger;

/** What a run configuration dialog works on: a debugger that takes the configuration. */
public interface RunConfigConsumer {

    /** Asks the debugger for its signal list; the answer comes as a "signals-ch" change. */
    public void signals_notify();

    /** Sends the configuration's environment (run folder, arguments, variables...) to the debugger. */
    public void applyEnvironment();

    public DbxDebugger getDebugger();
}
