package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

/** Stops on an event of the debugger, such as an attach: <pre>stop attach</pre> */
public class DebuggerBreakpoint extends EventBreakpoint {

    public static final String TYPE_NAME = "FDDebugger"; // NOI18N

    public String getTypeName() {
        return TYPE_NAME;
    }

    protected String getKeyStem() {
        return "Debugger"; // NOI18N
    }

    protected String getEventKeyword() {
        return null;
    }
}
