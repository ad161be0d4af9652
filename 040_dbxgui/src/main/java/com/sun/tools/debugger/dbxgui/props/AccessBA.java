package com.sun.tools.debugger.dbxgui.props;

/** When an access breakpoint stops: before or after the access. */
public final class AccessBA extends Enum {

    public static final AccessBA BEFORE = new AccessBA("before"); // NOI18N
    public static final AccessBA AFTER = new AccessBA("after"); // NOI18N

    private static final AccessBA[] values = { BEFORE, AFTER };

    private AccessBA(String tag) {
        super(tag);
    }

    public static String[] getTags() {
        return getTags(values);
    }

    public static AccessBA byTag(String tag) {
        return (AccessBA) byTag(values, tag);
    }
}
