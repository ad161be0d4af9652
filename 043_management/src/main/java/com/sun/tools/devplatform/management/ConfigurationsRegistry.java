/*
 * Holds one ConfigurationsModel per configuration class in a lazily created singleton, restoring
 * the models from the module's NbPreferences on first use and writing them back asynchronously.
 * Reads go to the model for the class, and an empty model is created when none exists. Discovery
 * of an environment runs the class's factory discoverer, either directly into a model or, through
 * discover, into a copy that setModel then swaps in. setModel notifies listeners registered for
 * that class and schedules a store. Stores rebuild the whole preference tree under the map lock,
 * and restore reads it back into new models keyed by each factory's instance class.
 */
package com.sun.tools.devplatform.management;

import com.sun.tools.devplatform.management.access.DevPlatformConfigurationAccessor;
import com.sun.tools.devplatform.management.access.Factories;
import com.sun.tools.devplatform.management.spi.DevPlatformConfiguration;
import com.sun.tools.devplatform.management.spi.DevPlatformConfigurationFactory;
import com.sun.tools.devplatform.management.spi.DevPlatformDiscoverer;
import com.sun.tools.devplatform.management.util.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.event.ChangeListener;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.util.ChangeSupport;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbPreferences;
import org.openide.util.RequestProcessor;

/**
 * Singleton class implemented as registry for the storing of the DevPlatformConfiguration implementations.
 */
public final class ConfigurationsRegistry {

    private static final DevPlatformConfigurationAccessor cfgAccess = DevPlatformConfigurationAccessor.getDefault();
    private static final String VERSION_KEY = "version"; //NOI18N
    private static final String DEFAULT_KEY = "default"; //NOI18N
    /**
     * The host keys record the local machine's identity, so restore can tell data written on
     * another machine or account.
     */
    private static final String LOCAL_USER_KEY = "username"; //NOI18N
    private static final String LOCAL_HOST_IP = "hostAddress"; //NOI18N
    private static final String LOCAL_HOST_NAME = "hostName"; //NOI18N
    /**
     * Restore ignores stored data with any other version.
     */
    private static final String VERSION = "1.0"; //NOI18N

    /**
     * Throughput 1, so at most one write runs at a time.
     */
    private static final RequestProcessor RP = new RequestProcessor(ConfigurationsRegistry.class.getName(), 1);
    private static ConfigurationsRegistry registry;

    
    /**
     * Model per configuration class; this map's lock also serializes storeImpl and restore.
     */
    private final HashMap<Class<? extends DevPlatformConfiguration>, ConfigurationsModel<? extends DevPlatformConfiguration>> map =
            new HashMap<Class<? extends DevPlatformConfiguration>, ConfigurationsModel<? extends DevPlatformConfiguration>>();
    /**
     * Per-class change supports created on the first listener registration; guarded by
     * synchronizing on this map.
     */
    private final HashMap<Class<? extends DevPlatformConfiguration>, ChangeSupport> cs = new HashMap<Class<? extends DevPlatformConfiguration>, ChangeSupport>();
    private final RequestProcessor.Task writeTask;

    private ConfigurationsRegistry() {
        // Created finished, so it only runs when store schedules it.
        writeTask = RP.create(new Runnable() {

            @Override
            public void run() {
                storeImpl();
            }
        }, true);
    }

    public static synchronized ConfigurationsRegistry getInstance() {
        if (registry == null) {
            registry = new ConfigurationsRegistry();
            // Restore runs inside the static lock, so no caller sees the registry before the
            // stored models are loaded.
            registry.restore();
        }
        return registry;
    }

    public <T extends DevPlatformConfiguration> void discover(final Class<T> instanceClass, final ExecutionEnvironment env) {
        // Uses the static registry field. It works on a copy, so listeners see the discovered
        // result only when setModel swaps it in, together with one change event.
        ConfigurationsModel<T> modelClone = registry.getModelClone(instanceClass);
        resetAutoDetected(instanceClass, modelClone, env);
        registry.setModel(instanceClass, modelClone);
    }

    @SuppressWarnings("unchecked")
    private <T extends DevPlatformConfiguration> ConfigurationsModel<T> getModel(final Class<T> instanceClass) {
        synchronized (map) {
            ConfigurationsModel<? extends DevPlatformConfiguration> model = map.get(instanceClass);
            // An unknown class gets an empty model; its environments are discovered on first read.
            if (model == null) {
                model = new ConfigurationsModel<T>(instanceClass);
                map.put(instanceClass, model);
            }
            // Each key maps to a model built for that same class, both here and in restore.
            return (ConfigurationsModel<T>)model;
        }
    }

    public <T extends DevPlatformConfiguration> T getDefault(final Class<T> instanceClass,final ExecutionEnvironment env) {
        return getModel(instanceClass).getDefaultConfiguration(env);
    }

    public <T extends DevPlatformConfiguration> T get(
            final Class<T> instanceClass,
            final ExecutionEnvironment env, 
            final String name) {
        return getModel(instanceClass).getConfiguration(env, name);
    }


    public <T extends DevPlatformConfiguration> List<T> getConfigurations(Class<T> instanceClass,
            ExecutionEnvironment env) {
        return getModel(instanceClass).getConfigurations(env);
    }
    
    public <T extends DevPlatformConfiguration> ConfigurationsModel<T> getModelClone(final Class<T> instanceClass) {
        return getModel(instanceClass).copy();
    }

    public <T extends DevPlatformConfiguration> void resetAutoDetected(
            final Class<T> instanceClass,
            final ConfigurationsModel<T> model,
            final ExecutionEnvironment env) {
        DevPlatformConfigurationFactory<T> factory= Factories.findConfigurationFactoryFor(instanceClass);
        DevPlatformDiscoverer<T> discoverer = factory.getInstancesDiscoverer();
        // Without a discoverer, the model is left unchanged.
        if (discoverer != null) {
            // replaceAutodetected ignores a null result and environments not yet in the model.
            model.replaceAutodetected(env, discoverer.discoverConfigurations(env));
        }
    }

    public <T extends DevPlatformConfiguration> void addChangeListener(
            final Class<T> instanceClass,
            final ChangeListener listener) {
        ChangeSupport changeSupport;
        synchronized(cs) {
            changeSupport = cs.get(instanceClass);
            if ( changeSupport == null) {
                changeSupport = new ChangeSupport(this);
                cs.put(instanceClass, changeSupport);
            }
        }
        // Registration happens outside the map lock.
        changeSupport.addChangeListener(listener);
    }

    public <T extends DevPlatformConfiguration> void removeChangeListener(
            final Class<T> instanceClass,
            final ChangeListener listener) {
        ChangeSupport changeSupport;
        synchronized(cs) {
            changeSupport = cs.get(instanceClass);
        }
        if ( changeSupport != null) {
            changeSupport.removeChangeListener(listener);
        }
    }

    public <T extends DevPlatformConfiguration> void setModel(
            final Class<T> instanceClass,
            final ConfigurationsModel<T> model) {
        // A null model leaves everything unchanged and fires nothing.
        if (model == null) {
            return;
        }
        synchronized(map) {
            map.put(instanceClass, model);
        }
        ChangeSupport changeSupport;
        synchronized(cs) {
            changeSupport = cs.get(instanceClass);
        }
        if ( changeSupport != null) {
            // Only listeners for this class are notified; nothing fires if none registered.
            changeSupport.fireChange();
        }
        store();
    }

    public void store() {
        // Returns immediately; the write runs on the RequestProcessor thread.
        writeTask.schedule(0);
    }

    private void storeImpl() {
        // Counter shared across all classes and environments, so each configuration node gets a
        // distinct name: the first written is 1, the next 2, independent of configuration IDs.
        int id = 0;
        synchronized(map) {
            Preferences data = null;
            try {
                // The whole module node is removed and rebuilt, so configurations deleted from the
                // models do not linger in storage.
                NbPreferences.forModule(ConfigurationsRegistry.class).removeNode();
                data = NbPreferences.forModule(ConfigurationsRegistry.class);
                data.put(VERSION_KEY, VERSION);
                for (Map.Entry<Class<? extends DevPlatformConfiguration>, ConfigurationsModel<? extends DevPlatformConfiguration>> entry : map.entrySet()) {
                    Class<?> instanceClass = entry.getKey();

                    // Class nodes use the simple class name, which restore matches factories
                    // against.
                    Preferences factoryData = data.node(instanceClass.getSimpleName());
                    ConfigurationsModel<? extends DevPlatformConfiguration> model = entry.getValue();
                    Set<ExecutionEnvironment> envs = model.getEnvironments();
                    for (ExecutionEnvironment env : envs) {
                        Preferences envData = factoryData.node(Utils.toFileName(env));
                        DevPlatformConfiguration defaultCfg = model.getDefaultConfiguration(env);
                        if (defaultCfg != null) {
                            // The default is stored by name; restore matches it against the loaded
                            // configuration names and falls back to the first.
                            envData.put(DEFAULT_KEY, defaultCfg.getName());
                        }
                        if (env.isLocal()) {
                            Utils.HostInfoEx info = Utils.HostInfoEx.getLocalInfo();
                            envData.put(LOCAL_HOST_IP, info.getHostAddress());
                            envData.put(LOCAL_HOST_NAME, info.getHostName());
                            envData.put(LOCAL_USER_KEY, info.getUserName());
                        }
                        // Environments come from the model itself, so this read does not trigger
                        // discovery.
                        List<? extends DevPlatformConfiguration> cfgs = model.getConfigurations(env);
                        for (DevPlatformConfiguration cfg : cfgs) {
                            id++;
                            Preferences cfgData = envData.node(Integer.toString(id));
                            for (Map.Entry<Object, Object> e : cfgAccess.getAllProperties(cfg).entrySet()) {
                                cfgData.put(e.getKey().toString(), e.getValue().toString());
                            }
                            // Each stored instance is marked unmodified; the model's own modified
                            // flag is not cleared here.
                            cfgAccess.setModified(cfg, false);
                        }
                    }
                }
            } catch (BackingStoreException ex) {
                // A failure stops the write at that point, and later classes and environments are
                // not written.
                Exceptions.printStackTrace(ex);
            } finally {
                // Flush runs even after a failure so whatever was written is kept. Flush errors
                // are reported.
                try {
                    if (data != null) {
                        data.flush();
                    }
                } catch (BackingStoreException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
    }

    public void restore() {
        synchronized(map) {
            // In-memory models are dropped before reading, even when the stored data turns out to
            // be unusable.
            map.clear();
            try {
                Preferences data = NbPreferences.forModule(ConfigurationsRegistry.class);
                String version = data.get(VERSION_KEY, null);
                // A missing or different version leaves the registry empty; models are then
                // created and discovered lazily.
                if (!VERSION.equals(version)) {
                    return;
                }

                Collection<? extends DevPlatformConfigurationFactory> factories = Lookup.getDefault().lookupAll(DevPlatformConfigurationFactory.class);

                for (String factoryClassName : data.childrenNames()) {
                    DevPlatformConfigurationFactory factory = null;
                    for (DevPlatformConfigurationFactory f : factories) {
                        // Matches on the simple name of each factory's instance class, mirroring
                        // the node names storeImpl writes; stored classes with no matching factory
                        // are reported and skipped.
                        if (factoryClassName.equals(Factories.getInstanceClass(f).getSimpleName())) {
                            factory = f;
                            break;
                        }
                    }
                    if (factory == null) {
                        System.err.println("Cannot find factory " + factoryClassName);
                        continue;
                    }
                    Preferences factoryData = data.node(factoryClassName);
                    @SuppressWarnings("unchecked")
                    ConfigurationsModel model = new ConfigurationsModel(Factories.getInstanceClass(factory));
                    for (String envName : factoryData.childrenNames()) {
                        Preferences envData = factoryData.node(envName);
                        ExecutionEnvironment env = Utils.fromFileName(envName);
                        // If all three stored host values exist and differ from the current local
                        // host, the data is filed under an environment built from the stored info
                        // instead, and a store is scheduled; that write waits until this method
                        // releases the map lock.
                        if (env.isLocal()) {
                            String hostAddress = envData.get(LOCAL_HOST_IP, null);
                            String hostName = envData.get(LOCAL_HOST_NAME, null);
                            String userName = envData.get(LOCAL_USER_KEY, null);
                            if (hostAddress != null && hostName != null && userName != null) {
                                Utils.HostInfoEx storedInfo = Utils.HostInfoEx.create(hostAddress, hostName, userName);
                                if (!storedInfo.equals(Utils.HostInfoEx.getLocalInfo())) {
                                    env = Utils.createEnvFrom(storedInfo);
                                    store();
                                }
                            }
                        }
                        String defaultCfgName = envData.get(DEFAULT_KEY, null);
                        ArrayList<DevPlatformConfiguration> instances = new ArrayList<DevPlatformConfiguration>();
                        for (String cfgID : envData.childrenNames()) {
                            Preferences cfgData = envData.node(cfgID);
                            DevPlatformConfiguration cfg = factory.createNewConfiguration();
                            Properties props = new Properties();
                            for (String prop : cfgData.keys()) {
                                // A key that vanishes between keys() and get reads as "Undefined".
                                props.put(prop, cfgData.get(prop, "Undefined")); //NOI18N
                            }
                            cfgAccess.setAllProperties(cfg, props);
                            instances.add(cfg);
                        }
                        // Picks the default by its stored name and marks the model initialized.
                        model.setInitialData(env, instances, defaultCfgName);
                    }
                    map.put(Factories.getInstanceClass(factory), model);
                }
            } catch (BackingStoreException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }
}
