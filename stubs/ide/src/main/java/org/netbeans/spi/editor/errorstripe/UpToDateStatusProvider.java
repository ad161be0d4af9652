// Stand-in of the IDE host's API: tells an editor's error stripe whether its marks are up to date.
package org.netbeans.spi.editor.errorstripe;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class UpToDateStatusProvider {

    public static final String PROP_UP_TO_DATE = "upToDate";

    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    public abstract UpToDateStatus getUpToDate();

    public final void addPropertyChangeListener(PropertyChangeListener l) {
        pcs.addPropertyChangeListener(l);
    }

    public final void removePropertyChangeListener(PropertyChangeListener l) {
        pcs.removePropertyChangeListener(l);
    }

    protected final void firePropertyChange(String name, Object old, Object nue) {
        pcs.firePropertyChange(name, old, nue);
    }
}
