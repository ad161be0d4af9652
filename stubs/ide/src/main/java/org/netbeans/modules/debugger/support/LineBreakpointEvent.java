// Stand-in of the IDE host's API: LineBreakpointEvent.
package org.netbeans.modules.debugger.support;

public interface LineBreakpointEvent {
}
