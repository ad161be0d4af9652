// Stand-in of the IDE host's API: stops the running program.
package org.netbeans.modules.debugger.support.actions;

import org.netbeans.modules.debugger.AbstractDebugger;

public class PauseAction extends DebuggerAction {
    void perform(AbstractDebugger d) {
        d.pause();
    }
}
