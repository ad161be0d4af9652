// Stand-in of the IDE host's API: steps over the current call.
package org.netbeans.modules.debugger.support.actions;

import org.netbeans.modules.debugger.AbstractDebugger;
import org.openide.debugger.DebuggerException;

public class StepOverAction extends DebuggerAction {
    void perform(AbstractDebugger d) throws DebuggerException {
        d.traceOver();
    }
}
