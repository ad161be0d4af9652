package com.sun.tools.debugger.dbxgui.debugger.actions;

import com.sun.tools.debugger.dbxgui.debugger.Dbx;

/** Pops the stack up to the frame being looked at. */
public class PopToCurrentFrameAction extends DbxEngineAction {

    public PopToCurrentFrameAction() {
	super("LBL_PopToCurrentFrame", "popToCurrentFrame"); // NOI18N
    }

    protected void perform(Dbx dbx) {
	dbx.pop2cur();
    }
}
