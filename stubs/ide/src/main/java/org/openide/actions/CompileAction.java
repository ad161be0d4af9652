// Stand-in of the IDE host's API: the &Compile action, done by its performer or the active window's "compile" entry.
package org.openide.actions;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallbackSystemAction;

public class CompileAction extends CallbackSystemAction {

    @Override
    public Object getActionMapKey() {
        return "compile";
    }

    @Override
    public String getName() {
        return "&Compile";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx(CompileAction.class);
    }
}
