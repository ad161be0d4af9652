// Stand-in of the IDE host's API: told of the breakpoints and watches that the debugger core adds and removes.
package org.netbeans.modules.debugger;

import org.openide.debugger.Breakpoint;

public interface DebuggerListener extends java.util.EventListener {
    void breakpointAdded(Breakpoint breakpoint);

    void breakpointRemoved(Breakpoint breakpoint);

    void watchAdded(AbstractWatch watch);

    void watchRemoved(AbstractWatch watch);
}
