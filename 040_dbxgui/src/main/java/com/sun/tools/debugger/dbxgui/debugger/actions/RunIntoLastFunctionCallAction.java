package com.sun.tools.debugger.dbxgui.debugger.actions;

import com.sun.tools.debugger.dbxgui.debugger.Dbx;

/** Steps into the last function called on the current line. */
public class RunIntoLastFunctionCallAction extends DbxEngineAction {

    public RunIntoLastFunctionCallAction() {
	super("LBL_RunIntoLastFunctionCall", "stepIntoLast"); // NOI18N
    }

    protected void perform(Dbx dbx) {
	dbx.stepTo();
    }
}
