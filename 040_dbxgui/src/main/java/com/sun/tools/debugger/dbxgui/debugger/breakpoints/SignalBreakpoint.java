package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

/** Stops when the process gets the signal: <pre>stop sig signal [sub-code]</pre> */
public class SignalBreakpoint extends EventBreakpoint {

    public static final String TYPE_NAME = "FDSignal"; // NOI18N

    public String getTypeName() {
        return TYPE_NAME;
    }

    protected String getKeyStem() {
        return "Signal"; // NOI18N
    }

    protected String getEventKeyword() {
        return "sig"; // NOI18N;
    }
}
