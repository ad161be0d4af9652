/*
 * Keeps the list of known execution environments and which one is active, firing a change event on
 * each edit. Remote hosts persist through module Preferences. The single instance is built in the
 * static block: the constructor registers the local environment and then loads saved hosts. The
 * static block then installs an accessor, so the module installer can reach the private store
 * method on shutdown. The local environment is the fallback whenever no active host is chosen.
 */
package com.sun.tools.dlight.connection.api;

import com.sun.tools.dlight.connection.HostsRegistryAccessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.event.ChangeListener;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.util.ChangeSupport;
import org.openide.util.Exceptions;
import org.openide.util.NbPreferences;

public final class HostsRegistry {

    private static final HostsRegistry instance;

    private final List<ExecutionEnvironment> registeredEnvironments;
    private final ChangeSupport changeSupport;
    /**
     * Set by load and never null afterwards, because setActive turns null into the local
     * environment.
     */
    private ExecutionEnvironment active;

    private HostsRegistry() {
        changeSupport = new ChangeSupport(this);
        registeredEnvironments = new ArrayList<ExecutionEnvironment>();
        // Added before load so the local host always comes first in the list.
        addEnvironment(ExecutionEnvironmentFactory.getLocal());
        load();
    }

    public void addChangeListener(ChangeListener listener) {
        changeSupport.addChangeListener(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        changeSupport.removeChangeListener(listener);
    }

    public void addEnvironment(ExecutionEnvironment env) {
        // There is no duplicate check, so adding an environment twice lists it twice.
        registeredEnvironments.add(env);
        changeSupport.fireChange();
    }

    public void removeEnvironment(ExecutionEnvironment env) {
        if (env == null) {
            return;
        }
        registeredEnvironments.remove(env);
        // Removing the active host makes local active, and setActive fires the event. Otherwise
        // the event fires here, so each call fires at most one event.
        if (env.equals(active)) {
            setActive(null);
        } else {
            changeSupport.fireChange();
        }
    }

    public void setActive(ExecutionEnvironment active) {
        ExecutionEnvironment toSet = (active == null) ? ExecutionEnvironmentFactory.getLocal() : active;

        // Choosing the current host again fires no event.
        if (this.active.equals(toSet)) {
            return;
        }

        this.active = toSet;
        changeSupport.fireChange();
    }

    public ExecutionEnvironment getActiveEnvironment() {
        return active;
    }

    public List<ExecutionEnvironment> getRegisteredEnvironments() {
        return Collections.unmodifiableList(registeredEnvironments);
    }

    public static HostsRegistry getInstance() {
        return instance;
    }

    private void load() {
        ExecutionEnvironment selected = null;

        try {
            Preferences registry = NbPreferences.forModule(HostsRegistry.class);

            // Each key is an environment's unique ID, and a true value marks the host that was
            // active. For keys A=false and B=true, B becomes active.
            String[] envKeys = registry.keys();
            for (String envKey : envKeys) {
                ExecutionEnvironment env =
                        ExecutionEnvironmentFactory.fromUniqueID(envKey);
                // Only the first key marked true is taken.
                if (selected == null && registry.getBoolean(envKey, false)) {
                    selected = env;
                }
                // Fires change events during construction, before any listener can be attached.
                addEnvironment(env);
            }
        } catch (BackingStoreException ex) {
            // On a read failure, hosts already added stay registered and active falls back to
            // local.
            Exceptions.printStackTrace(ex);
        }

        // Assigned here rather than through setActive, because setActive dereferences the field.
        active = (selected == null) ? ExecutionEnvironmentFactory.getLocal() : selected;
    }

    private void store() {
        try {
            Preferences registry = NbPreferences.forModule(HostsRegistry.class);
            // Cleared first so hosts removed this session are not loaded again.
            registry.clear();

            for (ExecutionEnvironment env : registeredEnvironments) {
                // Local is skipped because the constructor always adds it again.
                if (!env.isLocal()) {
                    registry.putBoolean(
                            ExecutionEnvironmentFactory.toUniqueID(env),
                            env.equals(active));
                }
            }

            // Writes the entries through to the backing store.
            registry.flush();
        } catch (BackingStoreException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    private static class Accessor extends HostsRegistryAccessor {

        @Override()
        protected void store() {
            // Works on the shared instance.
            HostsRegistry.instance.store();
        }
    }

    static {
        // The instance must exist before the accessor is installed, because the accessor's store
        // dereferences it.
        instance = new HostsRegistry();
        HostsRegistryAccessor.setDefault(new Accessor());
    }
}
