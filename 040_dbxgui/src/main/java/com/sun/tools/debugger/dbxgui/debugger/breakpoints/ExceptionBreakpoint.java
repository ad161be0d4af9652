package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

/** Stops when a C++ exception (of the given type, else any) is thrown: <pre>stop throw [type]</pre> */
public class ExceptionBreakpoint extends EventBreakpoint {

    public static final String TYPE_NAME = "FDException"; // NOI18N

    public String getTypeName() {
        return TYPE_NAME;
    }

    protected String getKeyStem() {
        return "Exception"; // NOI18N
    }

    protected String getEventKeyword() {
        return "throw"; // NOI18N;
    }
}
