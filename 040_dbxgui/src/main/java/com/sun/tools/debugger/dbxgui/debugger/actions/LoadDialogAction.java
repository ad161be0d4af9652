/*
 * Loads a program from one of two sources: the dialog, through performAction, or a picklist
 * element, through actionPerformed. Both go to load(), which splits the argument string into argv
 * and builds debugger info plus a run configuration named after the executable's base name. It
 * then asks the Debugger in the default lookup to start. A DebuggerException is handed to the
 * error manager instead of being thrown.
 */
package com.sun.tools.debugger.dbxgui.debugger.actions;

import com.sun.tools.debugger.dbxgui.debugger.DbxDebugger;
import com.sun.tools.debugger.dbxgui.debugger.DbxDebuggerInfo;
import com.sun.tools.debugger.dbxgui.debugger.RunConfig;
import com.sun.tools.debugger.dbxgui.debugger.loadpicklist.LoadActionDialog;
import com.sun.tools.debugger.dbxgui.utils.IpeUtils;

import java.util.StringTokenizer;

import org.netbeans.modules.cpp.loadpicklist.LoadExecutablePicklistElement;
import org.netbeans.modules.cpp.picklist.ActionDialog;
import org.openide.ErrorManager;
import org.openide.debugger.Debugger;
import org.openide.debugger.DebuggerException;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.actions.CallableSystemAction;

/**
 * Loads a program into the debugger: the one chosen in the load dialog, or a recent one. Its
 * arguments and run folder go into its run configuration.
 */
public class LoadDialogAction extends CallableSystemAction {

    public void performAction() {
	LoadActionDialog dialog = LoadActionDialog.getInstance();
	// Only the ACTION_OPTION answer loads a program; any other answer, such as a cancel, does
	// nothing.
	if (dialog.showDialog() == ActionDialog.ACTION_OPTION)
	    load(dialog.getExecutable(), dialog.getArguments(), dialog.getRunDirectory());
    }

    public void actionPerformed(LoadExecutablePicklistElement element) {
	load(element.getExecutable(), element.getArguments(), element.getRunDirectory());
    }

    private void load(String executable, String arguments, String runDir) {
	// The tokenizer splits on whitespace and ignores quotes, so "a 'b c'" becomes three arguments:
	// a, 'b and c'. Null arguments give an empty argv.
	StringTokenizer st = new StringTokenizer(arguments == null ? "" : arguments); // NOI18N
	String[] argv = new String[st.countTokens()];
	for (int i = 0; i < argv.length; i++)
	    argv[i] = st.nextToken();
	DbxDebuggerInfo info = new DbxDebuggerInfo(2, null, executable, -1L, null, executable,
						   argv, executable, null, null, null,
						   IpeUtils.getBaseName(executable));
	RunConfig config = new RunConfig(IpeUtils.getBaseName(executable), null, null);
	config.setArgsOnly(argv);
	// With no run directory, the config keeps whatever its constructor set.
	if (runDir != null)
	    config.setRunDir(runDir);
	info.setConfig(config);
	try {
	    Lookup.getDefault().lookup(Debugger.class).startDebugger(info);
	} catch (DebuggerException ex) {
	    // The action returns normally after the error is shown.
	    ErrorManager.getDefault().notify(ex);
	}
    }

    public String getName() {
	return DbxDebugger.getText("LBL_LoadDialog"); // NOI18N
    }

    public HelpCtx getHelpCtx() {
	return new HelpCtx("LoadProgramDialogBox"); // NOI18N
    }
}
