// Stand-in of the IDE host's API: one shared instance per class, with properties shared by the class.
package org.openide.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public abstract class SharedClassObject implements java.io.Externalizable {

    private static final Map<Class<?>, SharedClassObject> INSTANCES = new HashMap<>();
    private static final Map<Class<?>, Map<Object, Object>> DATA = new HashMap<>();
    private static final Map<Class<?>, PropertyChangeSupport> SUPPORT = new HashMap<>();

    private boolean initialized;

    protected SharedClassObject() {
        synchronized (INSTANCES) {
            INSTANCES.putIfAbsent(getClass(), this);
        }
    }

    public static <T extends SharedClassObject> T findObject(Class<T> clazz) {
        return findObject(clazz, false);
    }

    public static <T extends SharedClassObject> T findObject(Class<T> clazz, boolean create) {
        SharedClassObject o;
        synchronized (INSTANCES) {
            o = INSTANCES.get(clazz);
        }
        if (o == null && create) {
            try {
                Constructor<T> c = clazz.getDeclaredConstructor();
                c.setAccessible(true);
                o = c.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
            }
            synchronized (INSTANCES) {
                o = INSTANCES.get(clazz);
            }
        }
        if (o != null) {
            o.ensureInitialized();
        }
        return clazz.cast(o);
    }

    private void ensureInitialized() {
        boolean first;
        synchronized (getLock()) {
            first = !initialized;
            initialized = true;
        }
        if (first) {
            initialize();
            initializeDone();
        }
    }

    protected void initialize() {
    }

    /** Called once initialize() has run; lets a stand-in subclass put back stored state over the defaults. */
    protected void initializeDone() {
    }

    protected final Object getLock() {
        synchronized (DATA) {
            return DATA.computeIfAbsent(getClass(), k -> new HashMap<>());
        }
    }

    private Map<Object, Object> data() {
        @SuppressWarnings("unchecked")
        Map<Object, Object> m = (Map<Object, Object>) getLock();
        return m;
    }

    protected final Object getProperty(Object key) {
        ensureInitialized();
        synchronized (getLock()) {
            return data().get(key);
        }
    }

    protected final Object putProperty(Object key, Object value) {
        synchronized (getLock()) {
            return value == null ? data().remove(key) : data().put(key, value);
        }
    }

    protected final Object putProperty(String name, Object value, boolean notify) {
        Object old = putProperty(name, value);
        if (notify) {
            firePropertyChange(name, old, value);
        }
        return old;
    }

    private PropertyChangeSupport support() {
        synchronized (SUPPORT) {
            return SUPPORT.computeIfAbsent(getClass(), k -> new PropertyChangeSupport(this));
        }
    }

    /**
     * Calls no addNotify here, while in NetBeans adding the first listener calls the object's
     * addNotify, and removing the last calls removeNotify.
     */
    public final void addPropertyChangeListener(PropertyChangeListener l) {
        support().addPropertyChangeListener(l);
    }

    public final void removePropertyChangeListener(PropertyChangeListener l) {
        support().removePropertyChangeListener(l);
    }

    protected void firePropertyChange(String name, Object oldValue, Object newValue) {
        support().firePropertyChange(name, oldValue, newValue);
    }

    /** Writes the properties whose keys and values serialize, as pairs ended by a null key. */
    @Override
    public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException {
        Map<Object, Object> copy;
        synchronized (getLock()) {
            copy = new HashMap<>(data());
        }
        for (Map.Entry<Object, Object> e : copy.entrySet()) {
            if (e.getKey() instanceof java.io.Serializable && e.getValue() instanceof java.io.Serializable) {
                out.writeObject(e.getKey());
                out.writeObject(e.getValue());
            }
        }
        out.writeObject(null);
    }

    @Override
    public void readExternal(java.io.ObjectInput in) throws java.io.IOException, ClassNotFoundException {
        for (Object key; (key = in.readObject()) != null;) {
            Object value = in.readObject();
            if (key instanceof String) {
                putProperty((String) key, value, true);
            } else {
                putProperty(key, value);
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass();
    }

    @Override
    public final int hashCode() {
        return getClass().hashCode();
    }
}
