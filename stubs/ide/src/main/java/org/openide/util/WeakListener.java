// Stand-in of the IDE host's API: the older name of WeakListeners' factories.
package org.openide.util;

import java.beans.PropertyChangeListener;
import java.util.EventListener;
import javax.swing.event.ChangeListener;

public abstract class WeakListener {

    private WeakListener() {
    }

    public static PropertyChangeListener propertyChange(PropertyChangeListener l, Object source) {
        return WeakListeners.propertyChange(l, source);
    }

    public static org.openide.filesystems.FileChangeListener fileChange(org.openide.filesystems.FileChangeListener l, Object source) {
        return WeakListeners.create(org.openide.filesystems.FileChangeListener.class, l, source);
    }

    public static ChangeListener change(ChangeListener l, Object source) {
        return WeakListeners.change(l, source);
    }

    public static <T extends EventListener> T create(Class<T> type, T l, Object source) {
        return WeakListeners.create(type, l, source);
    }
}
