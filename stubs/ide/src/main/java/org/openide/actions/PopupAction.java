// Stand-in of the IDE host's API: the Show Popup action, done by its performer or the active window's "org.openide.actions.PopupAction" entry.
package org.openide.actions;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallbackSystemAction;

public class PopupAction extends CallbackSystemAction {

    @Override
    public Object getActionMapKey() {
        return "org.openide.actions.PopupAction";
    }

    @Override
    public String getName() {
        return "Show Popup";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx(PopupAction.class);
    }
}
