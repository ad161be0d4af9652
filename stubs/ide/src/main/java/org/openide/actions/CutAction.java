// Stand-in of the IDE host's API: the Cu&t action, done by its performer or the active window's "cut-to-clipboard" entry.
package org.openide.actions;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallbackSystemAction;

public class CutAction extends CallbackSystemAction {

    @Override
    public Object getActionMapKey() {
        return "cut-to-clipboard";
    }

    @Override
    public String getName() {
        return "Cu&t";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx(CutAction.class);
    }
}
