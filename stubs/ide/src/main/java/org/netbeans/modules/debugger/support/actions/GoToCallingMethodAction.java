// Stand-in of the IDE host's API: shows the frame that called the current one.
package org.netbeans.modules.debugger.support.actions;

import org.netbeans.modules.debugger.AbstractDebugger;

public class GoToCallingMethodAction extends DebuggerAction {
    void perform(AbstractDebugger d) {
        d.goToCallingMethod();
    }
}
