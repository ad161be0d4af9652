package com.sun.tools.debugger.dbxgui.props;

/** What a breakpoint does when it fires: stop, continue, or run a script ('when'). */
public final class Action extends Enum {

    public static final Action STOP = new Action("stop"); // NOI18N
    public static final Action CONT = new Action("cont"); // NOI18N
    public static final Action WHEN = new Action("when"); // NOI18N
    public static final Action WHENINSTR = new Action("wheni"); // NOI18N

    private static final Action[] values = { STOP, CONT, WHEN, WHENINSTR };

    private Action(String tag) {
        super(tag);
    }

    public static String[] getTags() {
        return getTags(values);
    }

    public static Action byTag(String tag) {
        return (Action) byTag(values, tag);
    }
}
