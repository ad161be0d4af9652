// Stand-in of the IDE host's API: the debugger core (the IDE's Debugger service): breakpoints and watches, and a session for each engine it starts.
package org.netbeans.modules.debugger.multisession;

import java.util.ArrayList;
import java.util.List;
import org.netbeans.modules.debugger.AbstractDebugger;
import org.netbeans.modules.debugger.CoreDebugger;
import org.netbeans.modules.debugger.DebuggerImpl;
import org.netbeans.modules.debugger.Register;
import org.netbeans.modules.debugger.support.ProcessDebuggerInfo;
import org.openide.debugger.DebuggerException;
import org.openide.debugger.DebuggerInfo;
import org.openide.text.Line;

public class EnterpriseDebugger extends CoreDebugger {
    public static final String PROP_CURRENT_SESSION = "currentSession";

    private final List<Session> sessions = new ArrayList<>();
    private Session current;

    /** Starts an engine of the info's implementation (the first registered one if it names none) in a new session. */
    public void startDebugger(DebuggerInfo info) throws DebuggerException {
        DebuggerImpl impl = info instanceof ProcessDebuggerInfo ? ((ProcessDebuggerInfo) info).getDebuggerImpl() : null;
        if (impl == null) {
            DebuggerImpl[] impls = Register.getDebuggerImpls();
            if (impls.length == 0) {
                throw new DebuggerException("No debugger is registered");
            }
            impl = impls[0];
        }
        AbstractDebugger engine = impl.createDebugger();
        Session s = new Session(this, engine);
        synchronized (this) {
            sessions.add(s);
        }
        setCurrentSession(s);
        engine.startDebugger(info);
    }

    /** Finishes every session. */
    public void finishDebugger() throws DebuggerException {
        for (Session s : getSessions()) {
            s.finish();
        }
    }

    public int getState() {
        AbstractDebugger d = getCurrentDebugger();
        return d == null ? DEBUGGER_NOT_RUNNING : d.getState();
    }

    public synchronized Session[] getSessions() {
        return sessions.toArray(new Session[0]);
    }

    public synchronized Session getCurrentSession() {
        return current;
    }

    public void setCurrentSession(Session s) {
        Session old;
        AbstractDebugger oldDebugger;
        synchronized (this) {
            old = current;
            current = s;
        }
        oldDebugger = old == null ? null : old.getDebugger();
        firePropertyChange(PROP_CURRENT_SESSION, old, s);
        firePropertyChange(PROP_CURRENT_DEBUGGER, oldDebugger, s == null ? null : s.getDebugger());
    }

    public synchronized Session findSession(AbstractDebugger debugger) {
        for (Session s : sessions) {
            if (s.getDebugger() == debugger) {
                return s;
            }
        }
        return null;
    }

    public AbstractDebugger getCurrentDebugger() {
        Session s = getCurrentSession();
        return s == null ? null : s.getDebugger();
    }

    public synchronized AbstractDebugger[] getDebuggers() {
        AbstractDebugger[] r = new AbstractDebugger[sessions.size()];
        for (int i = 0; i < r.length; i++) {
            r[i] = sessions.get(i).getDebugger();
        }
        return r;
    }

    void removeSession(Session s) {
        boolean wasCurrent;
        synchronized (this) {
            sessions.remove(s);
            wasCurrent = current == s;
        }
        if (wasCurrent) {
            Session[] rest = getSessions();
            setCurrentSession(rest.length == 0 ? null : rest[rest.length - 1]);
        }
    }

    public void traceInto() throws DebuggerException {
        AbstractDebugger d = getCurrentDebugger();
        if (d != null) {
            d.traceInto();
        }
    }

    public void traceOver() throws DebuggerException {
        AbstractDebugger d = getCurrentDebugger();
        if (d != null) {
            d.traceOver();
        }
    }

    public void stepOut() throws DebuggerException {
        AbstractDebugger d = getCurrentDebugger();
        if (d != null) {
            d.stepOut();
        }
    }

    public void go() throws DebuggerException {
        AbstractDebugger d = getCurrentDebugger();
        if (d != null) {
            d.go();
        }
    }

    public void pause() {
        AbstractDebugger d = getCurrentDebugger();
        if (d != null) {
            d.pause();
        }
    }

    public void runToCursor(Line line) {
        AbstractDebugger d = getCurrentDebugger();
        if (d != null) {
            d.runToCursor(line);
        }
    }

    public void goToCallingMethod() {
        AbstractDebugger d = getCurrentDebugger();
        if (d != null) {
            d.goToCallingMethod();
        }
    }

    public void goToCalledMethod() {
        AbstractDebugger d = getCurrentDebugger();
        if (d != null) {
            d.goToCalledMethod();
        }
    }

    public void popTopmostFrame() {
        AbstractDebugger d = getCurrentDebugger();
        if (d != null) {
            d.popTopmostFrame();
        }
    }

    public void fix() {
        AbstractDebugger d = getCurrentDebugger();
        if (d != null) {
            d.fix();
        }
    }
}
