// Stand-in of the IDE host's API: an element of the in-memory Java source model; its changes are told to
// property change listeners, its doc comment is empty until one is set, and its cookies are its own and
// those of the data object its source is of.
package org.openide.src;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import org.openide.nodes.Node;

public abstract class Element implements java.io.Serializable, ElementProperties, Node.Cookie {

    private final transient PropertyChangeSupport support = new PropertyChangeSupport(this);
    private JavaDoc javaDoc = new JavaDoc("");

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }

    protected final void firePropertyChange(String name, Object oldValue, Object newValue) {
        support.firePropertyChange(name, oldValue, newValue);
    }

    protected final void firePropertyChange(java.beans.PropertyChangeEvent ev) {
        support.firePropertyChange(ev);
    }

    /** The source element this one belongs to, or null. */
    abstract SourceElement source();

    public <T extends Node.Cookie> T getCookie(Class<T> type) {
        if (type.isInstance(this)) {
            return type.cast(this);
        }
        SourceElement s = source();
        return s == null || s == this ? null : s.getCookie(type);
    }

    public JavaDoc getJavaDoc() {
        return javaDoc;
    }

    public void setJavaDoc(JavaDoc doc) {
        JavaDoc old = javaDoc;
        javaDoc = doc;
        firePropertyChange(PROP_JAVADOC, old, doc);
    }

    /** Adds to or removes from a list property, telling the listeners with the index in the list. */
    final <E> void change(List<E> list, E item, boolean add, String prop, E[] empty) {
        Object[] old;
        int index;
        synchronized (list) {
            old = list.toArray(empty);
            if (add) {
                list.add(item);
                index = list.size() - 1;
            } else {
                index = list.indexOf(item);
                if (index < 0) {
                    return;
                }
                list.remove(index);
            }
        }
        firePropertyChange(new MultiPropertyChangeEvent(this, prop, old, new ArrayList<>(list).toArray(empty),
                add ? MultiPropertyChangeEvent.TYPE_ADD : MultiPropertyChangeEvent.TYPE_REMOVE, new int[] {index}));
    }
}
