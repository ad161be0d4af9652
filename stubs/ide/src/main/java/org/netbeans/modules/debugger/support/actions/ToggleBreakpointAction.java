// Stand-in of the IDE host's API: ToggleBreakpointAction.
package org.netbeans.modules.debugger.support.actions;

public class ToggleBreakpointAction {
}
