// Stand-in of the IDE host's API: the &Find... action, done by its performer or the active window's "find" entry.
package org.openide.actions;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallbackSystemAction;

public class FindAction extends CallbackSystemAction {

    @Override
    public Object getActionMapKey() {
        return "find";
    }

    @Override
    public String getName() {
        return "&Find...";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx(FindAction.class);
    }
}
