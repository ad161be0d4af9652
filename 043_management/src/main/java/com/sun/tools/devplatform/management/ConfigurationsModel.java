/*
 * Keeps, for each execution environment, a list of configurations of one DevPlatformConfiguration
 * subtype, plus a separate default object whose data is copied from whichever configuration is
 * chosen as the default. Each default object starts as a clone of an unconfigured template with ID
 * 0. Choosing a base stores the negated base ID in the default, so a zero sum of IDs links a
 * configuration to the default. Reading an environment the model does not yet know creates its
 * empty entries, asks ConfigurationsRegistry to run autodetection into this model, and then
 * schedules a store. Mutations set a modified flag and fire change events to weakly held
 * listeners; the registry fills the model through setInitialData or replaceAutodetected.
 */
package com.sun.tools.devplatform.management;

import com.sun.tools.devplatform.management.access.DevPlatformConfigurationAccessor;
import com.sun.tools.devplatform.management.access.Factories;
import com.sun.tools.devplatform.management.spi.DevPlatformConfiguration;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.event.ChangeListener;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.util.ChangeSupport;
import org.openide.util.WeakListeners;

/**
 * Incapsulates model for storing and manipulating instancies of DevPlatformConfiguration.
 * Implements all kind of logic to handle intances of correspondent implementations of
 * DevPlatformConfiguration. 
 */
public final class ConfigurationsModel<T extends DevPlatformConfiguration> {

    /**
     * Configurations per environment; lists are created by initMaps, and access is guarded by
     * synchronizing on this map and, in public methods, on the model itself.
     */
    private final Map<ExecutionEnvironment, List<T>> model = new HashMap<ExecutionEnvironment, List<T>>();
    /**
     * Per-environment default object, never a member of the lists; setDefaultConfiguration
     * overwrites its data and ID in place rather than replacing it.
     */
    private final Map<ExecutionEnvironment, T> defaults = new HashMap<ExecutionEnvironment, T>();
    private final DevPlatformConfigurationAccessor cfgAccess = DevPlatformConfigurationAccessor.getDefault();
    /**
     * Template with ID 0 that stands for "no default chosen"; each environment's default object is
     * cloned from it.
     */
    private final T unconfiguredCfg;
    private final Class<T> instanceClass;
    private final ChangeSupport cs = new ChangeSupport(this);
    /**
     * Set by every mutation and latched to true by isModified when any listed configuration
     * reports itself modified; only clearModified resets it.
     */
    private boolean modified = false;
    /**
     * Read and written without a lock; setInitialData and replaceAutodetected set it to true.
     */
    private boolean initialized = false;

    /** Creates a new instance of ConfigurationsModel */
    public ConfigurationsModel(final Class<T> instanceClass) {
        this.instanceClass = instanceClass;
        // The template's ID 0 and its non-user flag are what addSilently, remove and
        // replaceAutodetected test to tell that no real default is set.
        unconfiguredCfg = Factories.createConfiguration(instanceClass);
        cfgAccess.setID(unconfiguredCfg, 0);
        cfgAccess.setDefinedByUser(unconfiguredCfg, false);
    }

    /**
     * Creates the empty list and the placeholder default for env when absent; a second call leaves
     * existing entries untouched, and afterwards defaults.get(env) is non-null.
     */
    private void initMaps(final ExecutionEnvironment env) {
        synchronized (model) {
            if (model.get(env) == null) {
                model.put(env, new ArrayList<T>());
            }
            if (defaults.get(env) == null) {
                T fake = Factories.cloneInstance(unconfiguredCfg);
                defaults.put(env, fake);
            }
        }
    }

    /**
     * Loads restored configurations and picks the default by name, falling back to the first
     * instance; with an empty list the placeholder stays the default. For example, names [a, b]
     * with defaultCfgName "b" make b the default, while "c" makes a the default.
     */
    void setInitialData(final ExecutionEnvironment env, final ArrayList<T> instances, final String defaultCfgName) {
        synchronized (model) {
            initMaps(env);
            model.get(env).addAll(instances);
            for (T inst : instances) {
                if (inst.getName().equals(defaultCfgName)) {
                    // The env entries already exist here, so the default check inside does not
                    // trigger discovery.
                    setDefaultConfiguration(env, inst);
                    setInitialized(true);
                    return;
                }
            }
            if (!instances.isEmpty()) {
                setDefaultConfiguration(env, instances.get(0));
            }
            setInitialized(true);
        }
    }


    /**
     * Returns probeName if unused, otherwise probeName_N. The outer loop repeats until a full pass
     * finds no clash: with existing names [gcc_1, gcc], probing gcc yields gcc_1 at the second
     * entry, the second pass hits gcc_1 and yields gcc_2, and the third pass is clean. For an
     * unknown environment, getConfigurations triggers discovery first.
     */
    public synchronized String getAvailableName(final ExecutionEnvironment env, final String probeName) {
        String ret = probeName;
        synchronized (model) {
            String prefix = ret.concat("_");
            int suffix = 1;
            boolean doloop = true;
            while (doloop) {
                doloop = false;
                for (T cfg : getConfigurations(env)) {
                    if (cfg.getName().equals(ret)) {
                        ret = prefix + suffix++;
                        doloop = true;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Replaces autodetected configurations according to supplied List
     * @param autodetected list of instances of DevPlatformConfiguration
     */
    public synchronized void replaceAutodetected(final ExecutionEnvironment env, final List<T> autodetected) {
        // A null list leaves the model untouched, including its autodetected entries.
        if (autodetected == null) {
            return;
        }

        synchronized (model) {
            List<T> data = model.get(env);
            // Only environments already present are refreshed; unlike the getters, this method
            // does not create entries.
            if (data == null) {
                return;
            }

            // User-defined configurations survive; every autodetected one is dropped before the
            // new set is added.
            for (Iterator<T> it = data.iterator(); it.hasNext();) {
                T cfg = it.next();
                if (!cfgAccess.isDefinedByUser(cfg)) {
                    it.remove();
                }
            }

            T defaultCfg = defaults.get(env);
            // A default based on an autodetected configuration is reset to the ID-0 placeholder,
            // so the first newly added configuration becomes the default in addSilently; a
            // user-defined default is kept.
            if (!cfgAccess.isDefinedByUser(defaultCfg)) {
                setDefaultConfiguration(env, unconfiguredCfg);
            }

            for (T cfg : autodetected) {
                // Marked as autodetected so the next replacement removes them again; names are
                // made unique against what is already in the list.
                cfgAccess.setDefinedByUser(cfg, false);
                addSilently(env, cfg);
            }

            setInitialized(true);
            cs.fireChange();
        }
    }

    /**
     * Adds a lestener to track changes in the model.
     */
    public ChangeListener addChangeListener(final ChangeListener l) {
        // The listener is held weakly, so the caller must keep a reference to l; the returned
        // wrapper is what gets registered, and it is what removeChangeListener needs.
        ChangeListener listener = WeakListeners.change(l, this);
        cs.addChangeListener(listener);
        return listener;
    }

    /**
     * initMaps runs first so that the re-entrant replaceAutodetected call from the registry finds
     * a list to fill; a store is then scheduled to persist the discovered result.
     */
    private List<T> getOrDiscoverModel(final ExecutionEnvironment env) {
        List<T> instances;

        synchronized (model) {
            instances = model.get(env);
            if (instances == null) {
                initMaps(env);
                ConfigurationsRegistry.getInstance().resetAutoDetected(getInstanceClass(), this, env);
                instances = model.get(env);
                if (instances != null) {
                    ConfigurationsRegistry.getInstance().store();
                }
            }
        }
        return instances;
    }

    public void removeChangeListener(final ChangeListener l) {
        cs.removeChangeListener(l);
    }

    /**
     * Adds without firing an event or setting modified. The name is changed to a free one before
     * adding, and if the current default still has ID 0 (the placeholder), this configuration
     * becomes the default.
     */
    private boolean addSilently(final ExecutionEnvironment env, final T cfg) {
        initMaps(env);
        List<T> instList = model.get(env);
        String orig = cfg.getName();
        cfgAccess.setName(cfg, getAvailableName(env, orig));
        boolean added = instList.add(cfg);
        if (cfgAccess.getID(defaults.get(env)) == 0) {
            setDefaultConfiguration(env, cfg);
        }
        return added;
    }

    public synchronized void add(final ExecutionEnvironment env, final T cfg) {
        if (addSilently(env, cfg)) {
            modified = true;
            cs.fireChange();
        }
    }

    /**
     * Removes instance from the model and assigns another default
     * if the instance was default one
     */
    public synchronized void remove(final ExecutionEnvironment env, final T cfg) {
        List<T> instList = model.get(env);
        if (instList == null) {
            return;
        }
        // When cfg is not in the list, neither the flag nor an event is touched.
        if (!instList.remove(cfg)) {
            return;
        }
        modified = true;

        T dflt = defaults.get(env);
        // With no configurations left, the default goes back to the placeholder; otherwise the
        // first remaining entry takes over only when the removed one was the default's base (IDs
        // summing to zero, e.g. 4 and -4).
        if (instList.isEmpty()) {
            setDefaultConfiguration(env, unconfiguredCfg);
        } else {
            if (cfgAccess.getID(cfg) + cfgAccess.getID(dflt) == 0) {
                setDefaultConfiguration(env, instList.iterator().next());
            }
        }
        cs.fireChange();
    }

    public synchronized Set<ExecutionEnvironment> getEnvironments() {
        // Returns the map's live key set, not a copy, so it reflects environments added later.
        return model.keySet();
    }

    /**
     * Returns list of all intstances available for particular env in the model.
     */
    public synchronized List<T> getConfigurations(final ExecutionEnvironment env) {
        List<T> data = getOrDiscoverModel(env);
        // A snapshot: later changes to the model do not show in it, and it cannot be modified.
        return Collections.unmodifiableList(new ArrayList<T>(data));
    }

    /**
     * Returns instances by name
     */
    public synchronized T getConfiguration(final ExecutionEnvironment env, final String name) {
        List<T> data = getOrDiscoverModel(env);
        // The reserved name "default" returns the default object itself rather than a list entry;
        // an unmatched name gives null.
        if ("default".equals(name)) { // NII18N
            return getDefaultConfiguration(env);
        }
        for (T cfg : data) {
            if (cfg.getName().equals(name)) {
                return cfg;
            }
        }
        return null;
    }

    public synchronized void setDefaultConfiguration(final ExecutionEnvironment env, final T cfg) {
        // Uses the configuration's own equals against the default object; on a match nothing is
        // copied and no event fires.
        if (isDefaultConfiguration(env, cfg)) {
            return;
        }
        T defCfg = defaults.get(env);
        // Copies into the existing default object, so references obtained earlier from
        // getDefaultConfiguration see the new data. The negated ID records the base: a
        // configuration with ID 7 gives the default ID -7.
        Factories.copyData(cfg, defCfg);
        cfgAccess.setID(defCfg, -cfgAccess.getID(cfg));
        cfgAccess.setDefinedByUser(defCfg, cfgAccess.isDefinedByUser(cfg));
        modified = true;
        cs.fireChange();
    }

    public synchronized T getDefaultConfiguration(final ExecutionEnvironment env) {
        getOrDiscoverModel(env);
        return defaults.get(env);
    }

    /**
     * Returns true if the configuration passed as the argument is really the default one.
     */
    public synchronized boolean isDefaultConfiguration(final ExecutionEnvironment env, final T configuration) {
        getOrDiscoverModel(env);
        return configuration.equals(defaults.get(env));
    }

    /**
     * Checks if the configuration passed as argument is used as a base for the selected default one.
     * This is really used for restore/store of the selected default configuration.
     */
    public synchronized boolean isBaseForDefault(final ExecutionEnvironment env, final T configuration) {
        getOrDiscoverModel(env);
        T defCfg = defaults.get(env);
        // The sum is zero when configuration is the default's base, e.g. 7 + -7; while the
        // placeholder (ID 0) is the default, any configuration with ID 0 also matches.
        return defCfg != null && cfgAccess.getID(defCfg) + cfgAccess.getID(configuration) == 0;
    }

    public synchronized ConfigurationsModel<T> copy() {
        // Builds an independent model from clones of every configuration. Adding through add
        // passes names through getAvailableName, makes the first clone the default and flags the
        // copy modified. The copy's default object is then overwritten with this model's default
        // data, ID and user flag, so the ID link to its base carries over.
        ConfigurationsModel<T> copy = new ConfigurationsModel<T>(getInstanceClass());
        for (Map.Entry<ExecutionEnvironment, List<T>> entry : model.entrySet()) {
            ExecutionEnvironment env = entry.getKey();
            copy.initMaps(env);
            for (T cfg : entry.getValue()) {
                copy.add(env, Factories.cloneInstance(cfg));
            }
            T dflt = getDefaultConfiguration(env);
            T copyDflt = copy.defaults.get(env);
            Factories.copyData(dflt, copyDflt);
            cfgAccess.setID(copyDflt, cfgAccess.getID(dflt));
            cfgAccess.setDefinedByUser(copyDflt, cfgAccess.isDefinedByUser(dflt));

        }
        return copy;
    }

    public synchronized void dump(final PrintStream out) {
        // Prints each environment header followed by its listed configurations; the default
        // objects are not printed.
        for (Map.Entry<ExecutionEnvironment, List<T>> entry : model.entrySet()) {
            out.println("--- " + entry.getKey().toString() + " ---"); //NOI18N
            for (T inst : entry.getValue()) {
                inst.dump(out);
                out.println("---"); //NOI18N
            }
        }
    }

    /**
     * Checks if the model is modified and if it is modified in any instance of the DevPlatformConfiguration.
     * If at least one of the instances is dirty the model is dirty also.
     */
    public synchronized boolean isModified() {
        if (modified) {
            return true;
        }
        DevPlatformConfigurationAccessor access = DevPlatformConfigurationAccessor.getDefault();
        for (Map.Entry<ExecutionEnvironment, List<T>> entry : model.entrySet()) {
            for (T inst : entry.getValue()) {
                // The first instance reporting itself modified latches the model flag, so the
                // answer stays true until clearModified even if that instance is later reset;
                // default objects are not checked.
                if (access.isModified(inst)) {
                    modified = true;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Marks the model dirty and notifies listeners even when no tracked mutation happened.
     */
    public synchronized void modified() {
        modified = true;
        cs.fireChange();
    }

    synchronized void clearModified() {
        modified = false;
        cs.fireChange();
    }

     public void setInitialized(boolean b) {
        initialized = b;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public final Class<T> getInstanceClass() {
       return instanceClass;
    }
}
