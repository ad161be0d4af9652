// Stand-in of the IDE host's API: a breakpoint of the debugger core: an event (where and when it stops) and its actions.
package org.netbeans.modules.debugger;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import org.netbeans.modules.debugger.support.DebuggerSupport;
import org.netbeans.modules.debugger.support.LineBreakpointEvent;
import org.openide.debugger.Breakpoint;
import org.openide.text.Line;

public class CoreBreakpoint extends Breakpoint {
    public static final String PROP_EVENT = "event";
    public static final String PROP_HIT = "hit";

    private final DebuggerSupport debugger;
    private final boolean hidden;
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    private boolean enabled = true;
    private Event event;

    public CoreBreakpoint(DebuggerSupport debugger, boolean hidden) {
        this.debugger = debugger;
        this.hidden = hidden;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event newEvent) {
        Event old = event;
        if (old != null) {
            old.breakpoint = null;
        }
        event = newEvent;
        if (newEvent != null) {
            newEvent.breakpoint = this;
        }
        support.firePropertyChange(PROP_EVENT, old, newEvent);
    }

    public Line getLine() {
        return event instanceof LineBreakpointEvent ? ((LineBreakpointEvent) event).getLine() : null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        boolean old = this.enabled;
        this.enabled = enabled;
        support.firePropertyChange(PROP_ENABLED, old, enabled);
    }

    /** What the breakpoint does when it stops: its event's actions. */
    public Action[] getActions() {
        return event == null ? new Action[0] : event.getActions();
    }

    public boolean isHidden() {
        return hidden;
    }

    public void remove() {
        debugger.removeBreakpoint(this);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }

    /** Where and when a breakpoint stops; it belongs to one breakpoint at a time. */
    public abstract static class Event {
        private final PropertyChangeSupport support = new PropertyChangeSupport(this);
        private CoreBreakpoint breakpoint;

        public CoreBreakpoint getBreakpoint() {
            return breakpoint;
        }

        /** A new event of the same kind, for a new breakpoint. */
        public Event getNewInstance() {
            try {
                return getClass().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The breakpoint was hit: its listeners are told, if it is enabled. */
        protected void perform() {
            CoreBreakpoint b = breakpoint;
            if (b != null && b.isEnabled()) {
                b.support.firePropertyChange(PROP_HIT, null, this);
            }
        }

        /** The kind's name, as saved; by default its class. */
        public String getTypeName() {
            return getClass().getName();
        }

        /** The kind's name as the user reads it. */
        public String getTypeDisplayName() {
            return getTypeName();
        }

        /** The panel that edits a new breakpoint of this kind; none by default. */
        public javax.swing.JComponent getCustomizer() {
            return null;
        }

        /** The breakpoint's properties on its sheet; none by default. */
        public org.openide.nodes.Node.Property[] getProperties() {
            return new org.openide.nodes.Node.Property[0];
        }

        /** The lines the breakpoint stands on in the editor; none by default. */
        public Line[] getLines() {
            return null;
        }

        public String getIconBase() {
            return "org/netbeans/modules/debugger/resources/breakpoint"; // NOI18N
        }

        /** What the breakpoint does when it stops: none of its own. */
        public Action[] getActions() {
            return new Action[0];
        }

        /** Removes the breakpoint this event belongs to. */
        public void remove() {
            if (breakpoint != null) {
                breakpoint.remove();
            }
        }

        public void dispose() {
        }

        public void addPropertyChangeListener(PropertyChangeListener l) {
            support.addPropertyChangeListener(l);
        }

        public void removePropertyChangeListener(PropertyChangeListener l) {
            support.removePropertyChangeListener(l);
        }

        protected void firePropertyChange(String name, Object oldValue, Object newValue) {
            support.firePropertyChange(name, oldValue, newValue);
        }
    }

    /** Something a breakpoint does when it stops. */
    public abstract static class Action {
    }
}
