package com.sun.tools.debugger.dbxgui.debugger.actions;

import com.sun.tools.debugger.dbxgui.debugger.CollectWindow;
import com.sun.tools.debugger.dbxgui.debugger.Dbx;

/** Opens the performance collector's settings, whose window sends them and turns it on. */
public class StartCollector extends DbxEngineAction {

    public StartCollector() {
	super("LBL_StartCollector", "startCollector"); // NOI18N
    }

    protected void perform(Dbx dbx) {
	CollectWindow win = dbx.getConfig().getCollectorInfo();
	if (win == null)
	    new CollectWindow(dbx.getConfig()).showWindow(true);
	else
	    win.showWindow(false);
    }
}
