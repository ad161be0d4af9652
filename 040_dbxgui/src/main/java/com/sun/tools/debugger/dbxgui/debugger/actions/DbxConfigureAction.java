/*
 * Menu action that opens the run-configuration dialog for the current dbx session and, when the
 * user confirms with OK, saves both that configuration and the global debugging options; it is
 * enabled only while a debugger with an engine exists.
 */
package com.sun.tools.debugger.dbxgui.debugger.actions;

import com.sun.tools.debugger.dbxgui.debugger.DbxDebugger;
import com.sun.tools.debugger.dbxgui.debugger.DbxDebuggerImpl;
import com.sun.tools.debugger.dbxgui.debugger.RunConfig;
import com.sun.tools.debugger.dbxgui.debugger.RunConfigDialog;
import com.sun.tools.debugger.dbxgui.debugger.options.DebuggingOption;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

/** Configure action to bring up the debugging properties for this session.
 */
public final class DbxConfigureAction extends CallableSystemAction {
    
    static final long serialVersionUID = -6883838382958445516L;
    
    public DbxConfigureAction () {
    }
    
    public boolean isEnabled () {
        DbxDebugger debugger = DbxDebuggerImpl.getCurrentDebugger();
        if ((debugger != null) && (debugger.getEngine() != null)){
            return true;
        } else {
            return false;
        }
    }
    
    public void performAction() {
        DbxDebugger debugger = DbxDebuggerImpl.getCurrentDebugger();
        // isEnabled checks the engine but this checks the configuration, so a debugger without a
        // config makes the action do nothing even when it shows as enabled.
        if (debugger == null || debugger.getConfig() == null) {
            // no configuration action may be done
            return;
        }
                
        RunConfig config = debugger.getConfig();
        int retValue = RunConfigDialog.showWindow(debugger.getSession(), config);
        // Any result other than OK leaves the configuration unsaved.
        if (retValue == RunConfigDialog.OK_OPTION) {
	    config.save();
	    DebuggingOption.save();
        }
    }
    
    public String getName () {
        return DbxDebugger.getText("CTL_DbxConfigure");
    }
    
    public HelpCtx getHelpCtx () {
        return new HelpCtx("Welcome_fdide_home");
    }
    
    protected String iconResource () {
        return "com/sun/tools/debugger/dbxgui/icons/config.gif"; // NOI18N
    }
}
