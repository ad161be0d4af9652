// Stand-in of the IDE host's API: what makes breakpoints.
package org.netbeans.modules.debugger;

public interface BreakpointProducer {
    CoreBreakpoint createBreakpoint(boolean hidden);
}
