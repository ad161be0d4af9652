package com.sun.tools.debugger.dbxgui.props;

/**
 * Undo of a property edit that is posted to the debugger. An edit makes a PropUndo before it
 * sends its command; sending a command (advance) makes the latest PropUndo the one of the command
 * in flight, and when the debugger reports an error (undo) that property is shown as it was.
 */
public class PropUndo {

    /** Made for the command about to be sent. */
    private static PropUndo pending;
    /** Belongs to the command last sent. */
    private static PropUndo sent;

    private final PropUndoable owner;
    private final String property;

    public PropUndo(PropUndoable owner, String property) {
        this.owner = owner;
        this.property = property;
        pending = this;
    }

    /** A command is sent: the pending edit, if any, is now the one it carries. */
    public static synchronized void advance() {
        sent = pending;
        pending = null;
    }

    /** The last command failed: its edit is undone. */
    public static synchronized void undo() {
        PropUndo u = sent;
        sent = null;
        if (u != null)
            u.owner.undo(u.property);
    }
}
