// Stand-in of the IDE host's API: the Compile &All action, done by its performer or the active window's "compileAll" entry.
package org.openide.actions;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallbackSystemAction;

public class CompileAllAction extends CallbackSystemAction {

    @Override
    public Object getActionMapKey() {
        return "compileAll";
    }

    @Override
    public String getName() {
        return "Compile &All";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx(CompileAllAction.class);
    }
}
