// Stand-in of the IDE host's API: one debugging session: the engine that the core started for it.
package org.netbeans.modules.debugger.multisession;

import org.netbeans.modules.debugger.AbstractDebugger;
import org.openide.debugger.DebuggerException;

public class Session {
    private final EnterpriseDebugger core;
    private final AbstractDebugger debugger;

    Session(EnterpriseDebugger core, AbstractDebugger debugger) {
        this.core = core;
        this.debugger = debugger;
    }

    public AbstractDebugger getDebugger() {
        return debugger;
    }

    /** Ends the session: its engine is finished and the core forgets it. */
    public void finish() {
        try {
            if (debugger.getState() != AbstractDebugger.DEBUGGER_NOT_RUNNING) {
                debugger.finishDebugger();
            }
        } catch (DebuggerException e) {
            org.openide.ErrorManager.getDefault().notify(e);
        } finally {
            core.removeSession(this);
        }
    }
}
