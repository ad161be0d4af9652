// Stand-in of the IDE host's API: runs out of the current function.
package org.netbeans.modules.debugger.support.actions;

import org.netbeans.modules.debugger.AbstractDebugger;
import org.openide.debugger.DebuggerException;

public class StepOutAction extends DebuggerAction {
    void perform(AbstractDebugger d) throws DebuggerException {
        d.stepOut();
    }
}
