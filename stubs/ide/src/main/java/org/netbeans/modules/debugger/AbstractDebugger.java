// Stand-in of the IDE host's API: a debugger engine: its state, its stepping commands and property changes.
package org.netbeans.modules.debugger;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import org.openide.debugger.Debugger;
import org.openide.debugger.DebuggerException;
import org.openide.debugger.DebuggerInfo;
import org.openide.text.Line;

public abstract class AbstractDebugger extends Debugger {
    public static final String PROP_STATE = "state";

    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    private int state = DEBUGGER_NOT_RUNNING;

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }

    protected void firePropertyChange(String name, Object oldValue, Object newValue) {
        support.firePropertyChange(name, oldValue, newValue);
    }

    public int getState() {
        return state;
    }

    protected void setState(int newState) {
        int old = state;
        state = newState;
        firePropertyChange(PROP_STATE, old, newState);
    }

    public void startDebugger(DebuggerInfo info) throws DebuggerException {
        setState(DEBUGGER_STARTING);
    }

    public void finishDebugger() throws DebuggerException {
        setState(DEBUGGER_NOT_RUNNING);
    }

    public abstract void traceInto() throws DebuggerException;

    public abstract void traceOver() throws DebuggerException;

    public abstract void stepOut() throws DebuggerException;

    public abstract void go() throws DebuggerException;

    public abstract void pause();

    public abstract void runToCursor(Line line);

    public abstract void goToCallingMethod();

    public abstract void goToCalledMethod();

    public abstract void popTopmostFrame();

    public abstract void fix();
}
