package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

/** Stops on the given hardware fault: <pre>stop fault fault</pre> */
public class FaultBreakpoint extends EventBreakpoint {

    public static final String TYPE_NAME = "FDFault"; // NOI18N

    public String getTypeName() {
        return TYPE_NAME;
    }

    protected String getKeyStem() {
        return "Fault"; // NOI18N
    }

    protected String getEventKeyword() {
        return "fault"; // NOI18N;
    }
}
