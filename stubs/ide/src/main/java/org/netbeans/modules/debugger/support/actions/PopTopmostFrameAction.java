// Stand-in of the IDE host's API: pops the topmost frame of the call stack.
package org.netbeans.modules.debugger.support.actions;

import org.netbeans.modules.debugger.AbstractDebugger;

public class PopTopmostFrameAction extends DebuggerAction {
    void perform(AbstractDebugger d) {
        d.popTopmostFrame();
    }
}
