// Stand-in of the IDE host's API: saves everything that is modified.
package org.openide.actions;

import org.openide.LifecycleManager;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

/**
 * Always enabled here; the IDE's enables it only while something is modified.
 */
public final class SaveAllAction extends CallableSystemAction {

    @Override
    public void performAction() {
        LifecycleManager.getDefault().saveAll();
    }

    @Override
    protected boolean asynchronous() {
        return false;
    }

    @Override
    public String getName() {
        return "Save A&ll";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx(SaveAllAction.class);
    }
}
