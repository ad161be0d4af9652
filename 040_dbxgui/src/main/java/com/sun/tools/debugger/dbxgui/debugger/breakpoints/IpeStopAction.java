package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

import com.sun.tools.debugger.dbxgui.props.Action;

import org.netbeans.modules.debugger.CoreBreakpoint;

/**
 * The action of a breakpoint that fired: it stops when its action is STOP. The debugger has
 * stopped the process already; the breakpoint is told so.
 */
public class IpeStopAction extends CoreBreakpoint.Action {

    public void performStopAction(IpeBreakpointEvent event) {
        event.stop(event.getAction() == Action.STOP);
    }
}
