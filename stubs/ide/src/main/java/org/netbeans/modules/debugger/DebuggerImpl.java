// Stand-in of the IDE host's API: a debugger implementation that the core starts engines from.
package org.netbeans.modules.debugger;

public abstract class DebuggerImpl {
    public abstract String getDisplayName();

    public abstract AbstractDebugger createDebugger();
}
