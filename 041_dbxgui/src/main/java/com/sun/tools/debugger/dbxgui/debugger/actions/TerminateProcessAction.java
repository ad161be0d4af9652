/*
 * Menu action that ends the debugged process by asking the current debugger's engine to terminate.
 * It does nothing when there is no debugger or no engine, and it starts out disabled.
 */
package com.sun.tools.debugger.dbxgui.debugger.actions;

import com.sun.tools.debugger.dbxgui.debugger.Dbx;
import com.sun.tools.debugger.dbxgui.debugger.DbxDebugger;
import com.sun.tools.debugger.dbxgui.debugger.DbxDebuggerImpl;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

public class TerminateProcessAction extends CallableSystemAction {
    
    static final long serialVersionUID = -8705899978543961455L;
    
    public TerminateProcessAction() {
    }
    
    /**
     * Looks up the current debugger on every call instead of caching it, so the action targets
     * whichever session is current at that moment.
     */
    public void performAction() {
	DbxDebugger debugger = DbxDebuggerImpl.getCurrentDebugger();
	if (debugger != null) {
	    Dbx dbx = debugger.getEngine();
	    if (dbx != null)
		dbx.terminate();
	}
    }

    public java.lang.String getName() {
	return DbxDebugger.getText("LBL_TerminateProcess"); // NOI18N
    }
    
    public HelpCtx getHelpCtx() {
	return new HelpCtx("Welcome_fdide_home"); // NOI18N
    }

    protected String iconResource() {
	return "com/sun/tools/debugger/dbxgui/icons/terminate.gif"; // NOI18N
    }
    
    protected void initialize () {
	super.initialize ();
        // Disabled right after base initialization, so the action starts out unusable.
        setEnabled (false);
    }
}
