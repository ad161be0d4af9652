// Stand-in of the IDE host's API: the modules the start registered (their ModuleInfo), enabled or disabled
// (a flag: the stand-in loads and unloads no code), with listeners told of the change.
package org.netbeans.core.modules;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.LinkedHashSet;
import java.util.Set;
import org.openide.modules.ModuleInfo;
import org.openide.util.Lookup;

public final class ModuleManager {

    public static final String PROP_ENABLED_MODULES = "enabledModules";

    private final Set<Module> modules = new LinkedHashSet<>();
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    ModuleManager() {
        for (ModuleInfo info : Lookup.getDefault().lookupAll(ModuleInfo.class)) {
            modules.add(new Module(info));
        }
    }

    public synchronized Set<Module> getModules() {
        return new LinkedHashSet<>(modules);
    }

    public void enable(Set<Module> toEnable) {
        set(toEnable, true);
    }

    public void disable(Set<Module> toDisable) {
        set(toDisable, false);
    }

    private void set(Set<Module> which, boolean enabled) {
        synchronized (this) {
            which.forEach(m -> m.enabled = enabled);
        }
        pcs.firePropertyChange(PROP_ENABLED_MODULES, null, null);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        pcs.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        pcs.removePropertyChangeListener(l);
    }
}
