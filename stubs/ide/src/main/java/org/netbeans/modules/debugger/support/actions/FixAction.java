// Stand-in of the IDE host's API: applies the edited sources to the running program.
package org.netbeans.modules.debugger.support.actions;

import org.netbeans.modules.debugger.AbstractDebugger;

public class FixAction extends DebuggerAction {
    void perform(AbstractDebugger d) {
        d.fix();
    }
}
