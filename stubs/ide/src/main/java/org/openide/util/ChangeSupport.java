// Stand-in of the IDE host's API: keeps change listeners of a source and tells them of changes.
package org.openide.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class ChangeSupport {

    private final Object source;
    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();

    public ChangeSupport(Object source) {
        this.source = source;
    }

    public void addChangeListener(ChangeListener l) {
        if (l != null) {
            listeners.add(l);
        }
    }

    public void removeChangeListener(ChangeListener l) {
        listeners.remove(l);
    }

    public void fireChange() {
        ChangeEvent ev = new ChangeEvent(source);
        for (ChangeListener l : listeners) {
            l.stateChanged(ev);
        }
    }
}
