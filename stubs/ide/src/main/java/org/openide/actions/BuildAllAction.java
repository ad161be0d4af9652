// Stand-in of the IDE host's API: the B&uild All action, done by its performer or the active window's "buildAll" entry.
package org.openide.actions;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallbackSystemAction;

public class BuildAllAction extends CallbackSystemAction {

    @Override
    public Object getActionMapKey() {
        return "buildAll";
    }

    @Override
    public String getName() {
        return "B&uild All";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx(BuildAllAction.class);
    }
}
