// Stand-in of the IDE host's API: an action on the current debugger, enabled while one runs.
package org.netbeans.modules.debugger.support.actions;

import org.netbeans.modules.debugger.AbstractDebugger;
import org.netbeans.modules.debugger.Register;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.debugger.DebuggerException;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

abstract class DebuggerAction extends NodeAction {
    protected boolean enable(Node[] activatedNodes) {
        AbstractDebugger d = Register.getCurrentDebugger();
        return d != null && d.getState() != AbstractDebugger.DEBUGGER_NOT_RUNNING;
    }

    /** Enables the action as the current debugger's state allows now. */
    public void checkEnabled() {
        setEnabled(enable(getActivatedNodes()));
    }

    protected void performAction(Node[] activatedNodes) {
        AbstractDebugger d = Register.getCurrentDebugger();
        if (d == null) {
            return;
        }
        try {
            perform(d);
        } catch (DebuggerException e) {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(e.getMessage(), NotifyDescriptor.ERROR_MESSAGE));
        }
    }

    abstract void perform(AbstractDebugger d) throws DebuggerException;

    /**
     * This stub builds the name from the class name, so StepIntoAction gives "Step Into", where
     * the IDE's actions read localized names from their resource bundles.
     */
    public String getName() {
        return getClass().getSimpleName().replaceAll("Action$", "").replaceAll("(?<=[a-z])(?=[A-Z])", " ");
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}
