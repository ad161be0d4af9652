/*
 * The engine's setCollectorEnabled is called with both flags false; DbxEngineAction runs this only
 * when an engine exists.
 */
package com.sun.tools.debugger.dbxgui.debugger.actions;

import com.sun.tools.debugger.dbxgui.debugger.Dbx;

/** Turns the performance collector off. */
public class StopCollector extends DbxEngineAction {

    public StopCollector() {
	super("LBL_StopCollector", "stopCollector"); // NOI18N
    }

    protected void perform(Dbx dbx) {
	dbx.setCollectorEnabled(false, false);
    }
}
