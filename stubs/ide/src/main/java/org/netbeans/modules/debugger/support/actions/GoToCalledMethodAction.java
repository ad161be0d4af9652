// Stand-in of the IDE host's API: shows the frame the current one called.
package org.netbeans.modules.debugger.support.actions;

import org.netbeans.modules.debugger.AbstractDebugger;

public class GoToCalledMethodAction extends DebuggerAction {
    void perform(AbstractDebugger d) {
        d.goToCalledMethod();
    }
}
