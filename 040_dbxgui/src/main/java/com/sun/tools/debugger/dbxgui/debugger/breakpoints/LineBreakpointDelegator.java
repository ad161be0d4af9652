package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.netbeans.modules.debugger.support.LineBreakpointEvent;
import org.openide.text.Line;

/**
 * Stands in for a line breakpoint that the IDE made (not this module): the IDE keeps showing a
 * line breakpoint, and a LineBreakpoint on the same line is set in the debugger.
 */
public class LineBreakpointDelegator extends CoreBreakpoint.Event implements LineBreakpointEvent {

    private final Line line;
    private final LineBreakpoint delegate;

    public LineBreakpointDelegator(LineBreakpointEvent event) {
        line = event.getLine();
        delegate = new LineBreakpoint(line);
    }

    public Line getLine() {
        return line;
    }

    /** Sets the breakpoint on this line in the debugger (or when one starts). */
    public boolean set() {
        return delegate.set();
    }
}
