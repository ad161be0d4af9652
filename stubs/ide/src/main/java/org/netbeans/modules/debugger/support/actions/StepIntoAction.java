// Stand-in of the IDE host's API: steps into the current call.
package org.netbeans.modules.debugger.support.actions;

import org.netbeans.modules.debugger.AbstractDebugger;
import org.openide.debugger.DebuggerException;

public class StepIntoAction extends DebuggerAction {
    void perform(AbstractDebugger d) throws DebuggerException {
        d.traceInto();
    }
}
