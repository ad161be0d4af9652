// Stand-in of the IDE host's API: what the host knows of one module.
package org.openide.modules;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class ModuleInfo {

    public static final String PROP_ENABLED = "enabled";

    private final PropertyChangeSupport support = new PropertyChangeSupport(this);

    protected ModuleInfo() {
    }

    public abstract String getCodeNameBase();

    public abstract String getCodeName();

    /**
     * Unlike the real ModuleInfo, this never reads the OpenIDE-Module-Name attribute and always
     * falls back to the code name base.
     */
    public String getDisplayName() {
        return getCodeNameBase();
    }

    public abstract SpecificationVersion getSpecificationVersion();

    public String getImplementationVersion() {
        return null;
    }

    public abstract boolean isEnabled();

    public abstract Object getAttribute(String attr);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }

    protected final void firePropertyChange(String name, Object o, Object n) {
        support.firePropertyChange(name, o, n);
    }
}
