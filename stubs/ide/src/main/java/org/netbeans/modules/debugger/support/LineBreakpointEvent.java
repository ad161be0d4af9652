// Stand-in of the IDE host's API: a breakpoint event at a line.
package org.netbeans.modules.debugger.support;

import org.openide.text.Line;

public interface LineBreakpointEvent {
    Line getLine();
}
