// Stand-in of the IDE host's API: a debugger implementation with the breakpoint events its engines offer.
package org.netbeans.modules.debugger.support;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.netbeans.modules.debugger.DebuggerImpl;

public abstract class DebuggerImplSupport extends DebuggerImpl {
    private CoreBreakpoint.Event[] events;

    protected CoreBreakpoint.Event[] initEvents() {
        return new CoreBreakpoint.Event[0];
    }

    public synchronized CoreBreakpoint.Event[] getEvents() {
        if (events == null) {
            events = initEvents();
        }
        return events;
    }
}
