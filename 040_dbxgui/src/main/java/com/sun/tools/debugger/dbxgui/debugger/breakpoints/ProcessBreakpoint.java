package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

/** Stops on an event of the process, such as its exit: <pre>stop exit [code]</pre> */
public class ProcessBreakpoint extends EventBreakpoint {

    public static final String TYPE_NAME = "FDProcess"; // NOI18N

    public String getTypeName() {
        return TYPE_NAME;
    }

    protected String getKeyStem() {
        return "Process"; // NOI18N
    }

    protected String getEventKeyword() {
        return null;
    }
}
