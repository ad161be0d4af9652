package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

/** Stops on entry into or return from a system call: <pre>stop sysin|sysout name</pre> */
public class SysCallBreakpoint extends EventBreakpoint {

    public static final String TYPE_NAME = "FDSysCall"; // NOI18N

    public String getTypeName() {
        return TYPE_NAME;
    }

    protected String getKeyStem() {
        return "SysCall"; // NOI18N
    }

    protected String getEventKeyword() {
        return null;
    }
}
