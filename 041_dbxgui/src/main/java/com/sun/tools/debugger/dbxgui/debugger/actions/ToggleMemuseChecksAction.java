/*
 * Menu action that turns memory use checking in the current debugger's engine on or off. The label
 * and the toggle both query the engine each time, so the label always names the change the next
 * click would make. When no debugger or engine exists, the toggle is skipped and the label offers
 * to enable.
 */
package com.sun.tools.debugger.dbxgui.debugger.actions;

import com.sun.tools.debugger.dbxgui.debugger.Dbx;
import com.sun.tools.debugger.dbxgui.debugger.DbxDebugger;
import com.sun.tools.debugger.dbxgui.debugger.DbxDebuggerImpl;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

public final class ToggleMemuseChecksAction extends CallableSystemAction {
    
    static final long serialVersionUID =-6814567172958445516L;
    
    public ToggleMemuseChecksAction() {
    }

    public void performAction() {
	DbxDebugger debugger = DbxDebuggerImpl.getCurrentDebugger();
	if (debugger != null) {
	    Dbx dbx = debugger.getEngine();
	    if (dbx != null) {
		// Negates the engine's present memuse flag, so a true flag is set to false. Nothing is
		// cached locally.
		dbx.setMemuseChecking(!dbx.isMemuseEnabled());
	    }
	}
    }

    public java.lang.String getName() {
	if (isMemuseCheckingEnabled())
	    return DbxDebugger.getText("CTL_DisableMemuseChecks"); // NOI18N
	else
	    return DbxDebugger.getText("CTL_EnableMemuseChecks"); // NOI18N
    }
    
    public HelpCtx getHelpCtx() {
	return new HelpCtx("Debugging_CheckingMemoryUsage"); // NOI18N
    }

    protected String iconResource() {
	return "com/sun/tools/debugger/dbxgui/icons/memuse.gif"; // NOI18N
    }

    public boolean isMemuseCheckingEnabled() {
	DbxDebugger debugger = DbxDebuggerImpl.getCurrentDebugger();
	if (debugger != null) {
	    Dbx dbx = debugger.getEngine();
	    if (dbx != null) {
		return dbx.isMemuseEnabled();
	    }
	}
	// No debugger or engine is reported as disabled, so getName falls back to the enable label.
	return false;
    }

    protected void initialize () {
	super.initialize ();
        // The action is disabled straight after base initialization.
        setEnabled (false);
    }
}
