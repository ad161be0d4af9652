package com.sun.tools.debugger.dbxgui.debugger.actions;

import com.sun.tools.debugger.dbxgui.debugger.Dbx;

/** Kills the process and loads the program again, ready to run. */
public class RerunAction extends DbxEngineAction {

    public RerunAction() {
	super("LBL_Rerun", "rerun"); // NOI18N
    }

    protected void perform(Dbx dbx) {
	dbx.reload();
    }
}
