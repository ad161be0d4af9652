// Stand-in of the IDE host's API: the property sets of a node, by name.
package org.openide.nodes;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

public final class Sheet {

    public static final String PROPERTIES = "properties";
    public static final String EXPERT = "expert";

    private final List<Set> sets = new ArrayList<>();
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);

    public Sheet() {
    }

    public Node.PropertySet[] toArray() {
        synchronized (sets) {
            return sets.toArray(new Node.PropertySet[0]);
        }
    }

    public Set get(String name) {
        synchronized (sets) {
            for (Set s : sets) {
                if (s.getName().equals(name)) {
                    return s;
                }
            }
        }
        return null;
    }

    public Set put(Set set) {
        set.addPropertyChangeListener(e -> support.firePropertyChange(null, null, null));
        Set old;
        synchronized (sets) {
            old = get(set.getName());
            if (old != null) {
                sets.set(sets.indexOf(old), set);
            } else {
                sets.add(set);
            }
        }
        support.firePropertyChange(null, null, null);
        return old;
    }

    public Set remove(String name) {
        Set old;
        synchronized (sets) {
            old = get(name);
            sets.remove(old);
        }
        if (old != null) {
            support.firePropertyChange(null, null, null);
        }
        return old;
    }

    public static Sheet createDefault() {
        Sheet s = new Sheet();
        s.put(createPropertiesSet());
        return s;
    }

    public static Set createPropertiesSet() {
        Set s = new Set();
        s.setName(PROPERTIES);
        // This is fixed English text. The NetBeans API takes the display name of the default
        // properties set from its localized resource bundle.
        s.setDisplayName("Properties");
        return s;
    }

    public static Set createExpertSet() {
        Set s = new Set();
        s.setName(EXPERT);
        // This is fixed English text. The NetBeans API takes the display name of the expert set
        // from its localized resource bundle.
        s.setDisplayName("Expert");
        return s;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }

    /** A named set of properties. */
    public static final class Set extends Node.PropertySet {
        private final List<Node.Property<?>> props = new ArrayList<>();
        private final PropertyChangeSupport support = new PropertyChangeSupport(this);

        public Set() {
            setName("");
        }

        @Override
        public Node.Property<?>[] getProperties() {
            synchronized (props) {
                return props.toArray(new Node.Property<?>[0]);
            }
        }

        public Node.Property<?> get(String name) {
            synchronized (props) {
                for (Node.Property<?> p : props) {
                    if (name.equals(p.getName())) {
                        return p;
                    }
                }
            }
            return null;
        }

        public Node.Property<?> put(Node.Property<?> p) {
            Node.Property<?> old;
            synchronized (props) {
                old = get(p.getName());
                if (old != null) {
                    props.set(props.indexOf(old), p);
                } else {
                    props.add(p);
                }
            }
            support.firePropertyChange(null, null, null);
            return old;
        }

        public void put(Node.Property<?>[] ps) {
            for (Node.Property<?> p : ps) {
                put(p);
            }
        }

        public Node.Property<?> remove(String name) {
            Node.Property<?> old;
            synchronized (props) {
                old = get(name);
                props.remove(old);
            }
            if (old != null) {
                support.firePropertyChange(null, null, null);
            }
            return old;
        }

        public void addPropertyChangeListener(PropertyChangeListener l) {
            support.addPropertyChangeListener(l);
        }

        public void removePropertyChangeListener(PropertyChangeListener l) {
            support.removePropertyChangeListener(l);
        }
    }
}
