package com.sun.tools.debugger.dbxgui.debugger;

import org.openide.awt.StatusDisplayer;

/**
 * The value of an expression under the mouse in the editor, as the debugger evaluated it: shown
 * as "expression = value" in the status line; an error shows nothing.
 */
public class EvalAnnotation {

    private EvalAnnotation() {
    }

    public static void postResult(int rt1, int rt2, int flags, String lhs, String rhs,
                                  String rhs2, String rhs3) {
        if (lhs == null || rhs == null)
            return;
        StatusDisplayer.getDefault().setStatusText(lhs + " = " + rhs); // NOI18N
    }
}
