package com.sun.tools.debugger.dbxgui.debugger.actions;

import com.sun.tools.debugger.dbxgui.debugger.Dbx;

/** Detaches the debugger from the process, which runs on. */
public class DetachAction extends DbxEngineAction {

    public DetachAction() {
	super("LBL_Detach", "detach"); // NOI18N
    }

    protected void perform(Dbx dbx) {
	dbx.detach();
    }
}
