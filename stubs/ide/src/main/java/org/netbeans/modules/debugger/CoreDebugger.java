// Stand-in of the IDE host's API: the debugger core: the one debugger of the IDE, over the sessions of the engines.
package org.netbeans.modules.debugger;

import org.netbeans.modules.debugger.support.DebuggerSupport;

public abstract class CoreDebugger extends DebuggerSupport {
    public static final String PROP_CURRENT_DEBUGGER = "currentDebugger";

    public abstract AbstractDebugger[] getDebuggers();

    public abstract AbstractDebugger getCurrentDebugger();
}
