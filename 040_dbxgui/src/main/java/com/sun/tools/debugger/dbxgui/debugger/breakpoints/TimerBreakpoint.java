package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

/** Stops each time the given number of seconds has passed: <pre>stop timer seconds</pre> */
public class TimerBreakpoint extends EventBreakpoint {

    public static final String TYPE_NAME = "FDTimer"; // NOI18N

    public String getTypeName() {
        return TYPE_NAME;
    }

    protected String getKeyStem() {
        return "Timer"; // NOI18N
    }

    protected String getEventKeyword() {
        return "timer"; // NOI18N;
    }
}
