// Stand-in of the IDE host's API: runs the program to the editor's current line.
package org.netbeans.modules.debugger.support.actions;

import org.netbeans.modules.debugger.AbstractDebugger;
import org.netbeans.modules.debugger.support.util.Utils;

public class RunToCursorAction extends DebuggerAction {
    void perform(AbstractDebugger d) {
        d.runToCursor(Utils.getCurrentLine());
    }
}
