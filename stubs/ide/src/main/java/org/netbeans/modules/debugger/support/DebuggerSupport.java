// Stand-in of the IDE host's API: a debugger that keeps breakpoints and watches and tells its debugger listeners of them.
package org.netbeans.modules.debugger.support;

import java.util.ArrayList;
import java.util.List;
import org.netbeans.modules.debugger.AbstractDebugger;
import org.netbeans.modules.debugger.AbstractWatch;
import org.netbeans.modules.debugger.BreakpointProducer;
import org.netbeans.modules.debugger.CoreBreakpoint;
import org.netbeans.modules.debugger.DebuggerListener;
import org.openide.debugger.Breakpoint;
import org.openide.debugger.Watch;

public abstract class DebuggerSupport extends AbstractDebugger implements BreakpointProducer {
    private final List<Breakpoint> breakpoints = new ArrayList<>();
    private final List<Watch> watches = new ArrayList<>();
    private final List<DebuggerListener> listeners = new ArrayList<>();

    public void addDebuggerListener(DebuggerListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }
    }

    public void removeDebuggerListener(DebuggerListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }

    private DebuggerListener[] listeners() {
        synchronized (listeners) {
            return listeners.toArray(new DebuggerListener[0]);
        }
    }

    /** A new breakpoint, added to this debugger. */
    public CoreBreakpoint createBreakpoint(boolean hidden) {
        CoreBreakpoint b = new CoreBreakpoint(this, hidden);
        synchronized (breakpoints) {
            breakpoints.add(b);
        }
        for (DebuggerListener l : listeners()) {
            l.breakpointAdded(b);
        }
        return b;
    }

    public void removeBreakpoint(Breakpoint b) {
        synchronized (breakpoints) {
            if (!breakpoints.remove(b)) {
                return;
            }
        }
        if (b instanceof CoreBreakpoint && ((CoreBreakpoint) b).getEvent() != null) {
            ((CoreBreakpoint) b).getEvent().dispose();
        }
        for (DebuggerListener l : listeners()) {
            l.breakpointRemoved(b);
        }
    }

    public Breakpoint[] getBreakpoints() {
        synchronized (breakpoints) {
            return breakpoints.toArray(new Breakpoint[0]);
        }
    }

    public void addWatch(AbstractWatch w) {
        synchronized (watches) {
            watches.add(w);
        }
        for (DebuggerListener l : listeners()) {
            l.watchAdded(w);
        }
    }

    public void removeWatch(Watch w) {
        synchronized (watches) {
            if (!watches.remove(w)) {
                return;
            }
        }
        if (w instanceof AbstractWatch) {
            for (DebuggerListener l : listeners()) {
                l.watchRemoved((AbstractWatch) w);
            }
        }
    }

    public Watch[] getWatches() {
        synchronized (watches) {
            return watches.toArray(new Watch[0]);
        }
    }
}
