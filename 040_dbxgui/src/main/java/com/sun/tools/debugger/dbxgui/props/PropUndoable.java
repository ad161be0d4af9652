package com.sun.tools.debugger.dbxgui.props;

/** An object whose property edits the debugger may refuse; see PropUndo. */
public interface PropUndoable {

    /** Shows the property's value again as it was before the refused edit. */
    public void undo(String property);
}
