package com.sun.tools.debugger.dbxgui.props;

/** Where a function breakpoint stops: on entry into the function or on its return. */
public final class FunctionSubEvent extends Enum {

    public static final FunctionSubEvent IN = new FunctionSubEvent("in"); // NOI18N
    public static final FunctionSubEvent OUT = new FunctionSubEvent("out"); // NOI18N

    private static final FunctionSubEvent[] values = { IN, OUT };

    private FunctionSubEvent(String tag) {
        super(tag);
    }

    public static String[] getTags() {
        return getTags(values);
    }

    public static FunctionSubEvent byTag(String tag) {
        return (FunctionSubEvent) byTag(values, tag);
    }
}
