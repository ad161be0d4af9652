// Stand-in of the IDE host's API: toggles a breakpoint on the editor's line, through the performer the active editor sets.
package org.netbeans.modules.debugger.support.actions;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallbackSystemAction;

public class ToggleBreakpointAction extends CallbackSystemAction {
    public String getName() {
        return "Toggle Breakpoint";
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}
