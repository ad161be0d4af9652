// Stand-in of the IDE host's API: the add-watch action, which an engine enables and answers through its own watches (the core makes none).
package org.netbeans.modules.debugger.support.actions;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

public class AddWatchAction extends CallableSystemAction {
    public void performAction() {
    }

    public String getName() {
        return "Add Watch";
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}
