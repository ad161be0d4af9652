// Stand-in of the IDE host's API: the &Delete action, done by its performer or the active window's "delete" entry.
package org.openide.actions;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallbackSystemAction;

public class DeleteAction extends CallbackSystemAction {

    @Override
    public Object getActionMapKey() {
        return "delete";
    }

    @Override
    public String getName() {
        return "&Delete";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx(DeleteAction.class);
    }
}
