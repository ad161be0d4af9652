// Stand-in of the IDE host's API: the &Build action, done by its performer or the active window's "build" entry.
package org.openide.actions;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallbackSystemAction;

public class BuildAction extends CallbackSystemAction {

    @Override
    public Object getActionMapKey() {
        return "build";
    }

    @Override
    public String getName() {
        return "&Build";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx(BuildAction.class);
    }
}
