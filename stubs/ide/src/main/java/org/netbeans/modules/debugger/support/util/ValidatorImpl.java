// Stand-in of the IDE host's API: a validator: it validates the objects it holds each time it is told the data changed.
package org.netbeans.modules.debugger.support.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import org.netbeans.modules.debugger.Validator;

public class ValidatorImpl implements Validator {
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    private final List<Validator.Object> objects = new ArrayList<>();
    private boolean validated = true;

    public synchronized boolean isValidated() {
        return validated;
    }

    public synchronized void add(Validator.Object o) {
        objects.add(o);
    }

    public synchronized void remove(Validator.Object o) {
        objects.remove(o);
    }

    /** Marks the data stale, validates each held object and drops those that may go. */
    public void validate() {
        setValidated(false);
        Validator.Object[] os;
        synchronized (this) {
            os = objects.toArray(new Validator.Object[0]);
        }
        for (Validator.Object o : os) {
            o.validate();
            if (o.canRemove()) {
                remove(o);
            }
        }
        setValidated(true);
    }

    private void setValidated(boolean v) {
        boolean old;
        synchronized (this) {
            old = validated;
            validated = v;
        }
        support.firePropertyChange(PROP_VALIDATED, old, v);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }
}
