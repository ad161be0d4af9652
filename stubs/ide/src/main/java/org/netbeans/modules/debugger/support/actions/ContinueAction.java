// Stand-in of the IDE host's API: lets the program run on.
package org.netbeans.modules.debugger.support.actions;

import org.netbeans.modules.debugger.AbstractDebugger;
import org.openide.debugger.DebuggerException;

public class ContinueAction extends DebuggerAction {
    void perform(AbstractDebugger d) throws DebuggerException {
        d.go();
    }
}
