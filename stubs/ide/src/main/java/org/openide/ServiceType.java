// Stand-in of the IDE host's API: a configurable service (executor, compiler, ...) kept as a bean.
package org.openide;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import org.openide.util.HelpCtx;

/**
 * Has only the name property: unlike the IDE's ServiceType it has no hidden flag and no
 * createClone.
 */
public abstract class ServiceType implements Serializable, HelpCtx.Provider {

    public static final String PROP_NAME = "name";

    private String name;
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);

    /** The display name of the bean descriptor of the service's class. */
    protected String displayName() {
        try {
            return java.beans.Introspector.getBeanInfo(getClass()).getBeanDescriptor().getDisplayName();
        } catch (java.beans.IntrospectionException e) {
            return getClass().getName();
        }
    }

    public String getName() {
        return name == null ? displayName() : name;
    }

    public void setName(String name) {
        String old = getName();
        this.name = name;
        firePropertyChange(PROP_NAME, old, name);
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    public final void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public final void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }

    protected final void firePropertyChange(String name, Object o, Object n) {
        support.firePropertyChange(name, o, n);
    }

    /** Finds a service again by its class and name. */
    public static final class Handle implements Serializable {
        private final String className;
        private final String name;

        public Handle(ServiceType t) {
            className = t.getClass().getName();
            name = t.getName();
        }

        public ServiceType getServiceType() {
            for (ServiceType t : org.openide.util.Lookup.getDefault().lookupAll(ServiceType.class)) {
                if (t.getClass().getName().equals(className) && (name == null || name.equals(t.getName()))) {
                    return t;
                }
            }
            return null;
        }
    }
}
