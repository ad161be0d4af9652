package com.sun.tools.debugger.dbxgui.debugger.actions;

import com.sun.tools.debugger.dbxgui.debugger.Dbx;

/** Pops the function call the debugger made (e.g. from an evaluated expression). */
public class PopLastDebuggerCallAction extends DbxEngineAction {

    public PopLastDebuggerCallAction() {
	super("LBL_PopLastDebuggerCall", "popLastCall"); // NOI18N
    }

    protected void perform(Dbx dbx) {
	dbx.popFromCall();
    }
}
