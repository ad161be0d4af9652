package com.sun.tools.debugger.dbxgui.debugger.actions;

import com.sun.tools.debugger.dbxgui.debugger.Dbx;
import com.sun.tools.debugger.dbxgui.debugger.DbxDebugger;
import com.sun.tools.debugger.dbxgui.debugger.DbxDebuggerImpl;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

/**
 * An action of the Debug menu that asks the current debugger's engine for something; nothing
 * happens without one. The debugger enables it when its state allows.
 */
public abstract class DbxEngineAction extends CallableSystemAction {

    private final String nameKey;
    private final String icon;

    protected DbxEngineAction(String nameKey, String icon) {
	this.nameKey = nameKey;
	this.icon = icon;
    }

    protected abstract void perform(Dbx dbx);

    public void performAction() {
	DbxDebugger debugger = DbxDebuggerImpl.getCurrentDebugger();
	Dbx dbx = debugger == null ? null : debugger.getEngine();
	if (dbx != null)
	    perform(dbx);
    }

    public String getName() {
	return DbxDebugger.getText(nameKey);
    }

    public HelpCtx getHelpCtx() {
	return new HelpCtx("Welcome_fdide_home"); // NOI18N
    }

    protected String iconResource() {
	return "com/sun/tools/debugger/dbxgui/icons/" + icon + ".gif"; // NOI18N
    }

    protected void initialize() {
	super.initialize();
	setEnabled(false);
    }
}
