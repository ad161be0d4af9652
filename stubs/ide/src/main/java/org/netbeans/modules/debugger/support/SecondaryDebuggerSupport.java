// Stand-in of the IDE host's API: an engine that runs in a session of the core: its state object and last action.
package org.netbeans.modules.debugger.support;

import org.netbeans.modules.debugger.State;

public abstract class SecondaryDebuggerSupport extends DebuggerSupport {
    public static final String PROP_DEBUGGER_STATE = "debuggerState";

    private State debuggerState;
    private int lastAction;

    public State getDebuggerState() {
        return debuggerState;
    }

    protected void setDebuggerState(State state) {
        State old = debuggerState;
        debuggerState = state;
        firePropertyChange(PROP_DEBUGGER_STATE, old, state);
    }

    public int getLastAction() {
        return lastAction;
    }

    public void setLastAction(int action) {
        lastAction = action;
    }

    /** The line the editor shows the caret on. */
    public org.openide.text.Line getCurrentLine() {
        return org.netbeans.modules.debugger.support.util.Utils.getCurrentLine();
    }
}
