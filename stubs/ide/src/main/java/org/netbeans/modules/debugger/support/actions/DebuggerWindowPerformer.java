// Stand-in of the IDE host's API: opens the one debugger window.
package org.netbeans.modules.debugger.support.actions;

import org.netbeans.modules.debugger.support.nodes.DebuggerWindow;

public final class DebuggerWindowPerformer {
    private static DebuggerWindow window;

    private DebuggerWindowPerformer() {
    }

    public static synchronized DebuggerWindow getDebuggerWindow() {
        if (window == null) {
            window = new DebuggerWindow();
        }
        return window;
    }
}
