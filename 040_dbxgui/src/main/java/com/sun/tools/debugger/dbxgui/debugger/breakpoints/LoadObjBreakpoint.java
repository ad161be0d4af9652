package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

/** Stops when a shared object is loaded or unloaded: <pre>stop dlopen|dlclose [object]</pre> */
public class LoadObjBreakpoint extends EventBreakpoint {

    public static final String TYPE_NAME = "FDLoadObj"; // NOI18N

    public String getTypeName() {
        return TYPE_NAME;
    }

    protected String getKeyStem() {
        return "LoadObj"; // NOI18N
    }

    protected String getEventKeyword() {
        return null;
    }
}
