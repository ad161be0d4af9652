// Stand-in of the IDE host's API: the &Copy action, done by its performer or the active window's "copy-to-clipboard" entry.
package org.openide.actions;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallbackSystemAction;

public class CopyAction extends CallbackSystemAction {

    @Override
    public Object getActionMapKey() {
        return "copy-to-clipboard";
    }

    @Override
    public String getName() {
        return "&Copy";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx(CopyAction.class);
    }
}
