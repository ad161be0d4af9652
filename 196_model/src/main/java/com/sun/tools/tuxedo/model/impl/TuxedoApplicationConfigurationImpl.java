/*
 * Holds a Tuxedo application's runtime settings: its source directory, execution environment,
 * compiler set name, Tuxedo instance name and a sorted map of environment variables. The create
 * factory reads stored values from a data storage object, puts "default" in place of any missing
 * name, and then registers that storage as a change listener, so later notifications are delivered
 * back to it. Compiler set and Tuxedo instance lookups resolve the stored names against the
 * current execution environment and fall back to that environment's default. The listener list and
 * the variable map are guarded by separate locks; the scalar fields are read and written without
 * locking.
 */
package com.sun.tools.tuxedo.model.impl;

import com.sun.tools.devplatform.management.api.DevPlatforms;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;
import com.sun.tools.tuxedo.model.instances.api.Utils;
import com.sun.tools.tuxedo.model.spi.TuxedoAppdirProvider;
import com.sun.tools.tuxedo.model.spi.TuxedoApplicationConfigurationDataStorage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.api.toolchain.CompilerSetManager;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

public final class TuxedoApplicationConfigurationImpl implements TuxedoApplicationConfiguration {
    private static final String DEFAULT = "default"; //NOI18N
    /**
     * Guards the listener list; notifyListeners holds it while it calls each listener.
     */
    private final Object lock = "TuxedoApplicationConfiguration.listeners"; // NOI18N
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();
    private final Map<String, String> environmentVariables;
    /**
     * Set when the constructor filled in a missing value, so the next setEnvironment call notifies
     * listeners even if no argument differs; compareAndSet then clears it.
     */
    private final AtomicBoolean envModified = new AtomicBoolean();
    private final String tuxconfigFileName = "tuxconfig"; // NOI18N
    private final String saltconfigName = "saltconfig"; // NOI18N
    private FileObject sourceRoot;
    private String compilerSetName;
    private String tuxedoInstanceName;
    private ExecutionEnvironment execEnv;

    private TuxedoApplicationConfigurationImpl(FileObject appDir,
                                               ExecutionEnvironment env,
                                               String compilerSetName,
                                               String tuxedoInstanceName) {

        sourceRoot = appDir;
        // With no stored environment, the environment is taken from the file system that hosts the
        // application directory.
        execEnv = (env == null ? FileSystemProvider.getExecutionEnvironment(sourceRoot) : env);
        this.compilerSetName = (compilerSetName == null ? DEFAULT : compilerSetName);
        this.tuxedoInstanceName = (tuxedoInstanceName == null ? DEFAULT : tuxedoInstanceName);
        environmentVariables = new TreeMap<String, String>();
        // For example, a storage with an environment and compiler set but no instance name gives
        // tuxedoInstanceName "default" and envModified true.
        envModified.set((env == null) || (compilerSetName == null) || (tuxedoInstanceName == null));
    }

    /**
     * Create and initialize runtime configuration
     *
     * @param appDir Tuxedo application directory
     * @param dataStorage configuration data storage
     * @return application configuration
     */
    public static TuxedoApplicationConfigurationImpl create(FileObject appDir, TuxedoApplicationConfigurationDataStorage dataStorage) {
        ExecutionEnvironment execEnv = dataStorage.getExecutionEnvironment();
        String csName = dataStorage.getCompilerSetName();
        String tuxName = dataStorage.getTuxedoInstanceName();

        TuxedoApplicationConfigurationImpl configuration = new TuxedoApplicationConfigurationImpl(appDir, execEnv, csName, tuxName);
        Map<String, String> vars = dataStorage.getConfigurationEnvironmentVariables();
        if (vars != null) {
            // The listener list is still empty at this point, so loading the stored variables
            // notifies no one, the storage included.
            configuration.setEnvironmentVariables(vars);
        }
        configuration.addChangeListener(dataStorage);
        return configuration;
    }

    public void addChangeListener(ChangeListener l) {
        synchronized (lock) {
            // A listener that is already present is not added again, so it receives one event per
            // notification.
            if (listeners.contains(l)) {
                return;
            }
            listeners.add(l);
        }
    }

    @Override
    public String getSaltconfig() {
        return saltconfigName;
    }

    @Override
    public CompilerSet getCompilerSet() {
        CompilerSetManager csm = CompilerSetManager.get(execEnv);
        // Both the "default" name and a name this environment does not know resolve to the
        // manager's default compiler set.
        if (compilerSetName == null || DEFAULT.equals(compilerSetName)) {
            return csm.getDefaultCompilerSet();
        }
        CompilerSet cs = csm.getCompilerSet(compilerSetName);
        return (cs == null ? csm.getDefaultCompilerSet() : cs);
    }

    @Override
    public TuxedoInstance getTuxedoInstance() {
        TuxedoInstance tuxedoInstance;

        // The instance is resolved the same way: the "default" name or an unknown name falls back
        // to the environment's default instance.
        if (tuxedoInstanceName == null || DEFAULT.equals(tuxedoInstanceName)) {
            tuxedoInstance = DevPlatforms.getDefault(TuxedoInstance.class, execEnv);
        } else {
            tuxedoInstance = DevPlatforms.get(TuxedoInstance.class, execEnv, tuxedoInstanceName);
            if (tuxedoInstance == null) {
                tuxedoInstance = DevPlatforms.getDefault(TuxedoInstance.class, execEnv);
            }
        }
        return tuxedoInstance;
    }

    @Override
    public ExecutionEnvironment getExecutionEnvironment() {
        return execEnv;
    }

    @Override
    public boolean isDefaultCompilerSet() {
        // Also true when the named set is missing from the environment, which matches the fallback
        // in getCompilerSet.
        return (DEFAULT.equals(compilerSetName) || (CompilerSetManager.get(execEnv).getCompilerSet(compilerSetName) == null));
    }

    @Override
    public FileObject getSourceRoot() {
        return sourceRoot;
    }

    @Override
    public String getAppdir() {
        // Providers are asked in lookup order, and the first non-null answer wins; with none, the
        // source root's path is used.
        Collection<? extends TuxedoAppdirProvider> providers = Lookup.getDefault().lookupAll(TuxedoAppdirProvider.class);
        for (TuxedoAppdirProvider p : providers) {
            String appdir = p.getAppdir(this);
            if (appdir != null) {
                return appdir;
            }
        }
        return sourceRoot.getPath();
    }

    public void setApplicationDir(FileObject applicationDir) {
        setApplicationDir(applicationDir, false);
    }

    /**
     * Only a call with notify set to true tells listeners about the new directory; the
     * one-argument overload stays silent.
     */
    public void setApplicationDir(FileObject applicationDir, boolean notify) {
        sourceRoot = applicationDir;
        if (notify) {
            notifyListeners();
        }
    }

    @Override
    public String getTuxconfig() {
        return tuxconfigFileName;
    }

    private void notifyListeners() {
        synchronized (lock) {
            for (ChangeListener l : listeners) {
                // Each listener gets its own ChangeEvent whose source is this configuration.
                l.stateChanged(new ChangeEvent(this));
            }
        }
    }

    @Override
    public final void setEnvironment(ExecutionEnvironment env, String tuxedoInstanceName, String compilerSetName) {
        boolean changed = false;

        // A null argument keeps the current value, and an equal value is not counted as a change.
        if (env != null && !env.equals(execEnv)) {
            execEnv = env;
            changed = true;
        }
        if (tuxedoInstanceName != null && !tuxedoInstanceName.equals(this.tuxedoInstanceName)) {
            this.tuxedoInstanceName = tuxedoInstanceName;
            changed = true;
        }
        if (compilerSetName != null && !compilerSetName.equals(this.compilerSetName)) {
            this.compilerSetName = compilerSetName;
            changed = true;
        }

        // When changed is true, the || short-circuits, so compareAndSet does not run and
        // envModified keeps its value.
        if (changed || envModified.compareAndSet(true, false)) {
            notifyListeners();
        }
    }

    @Override
    public Map<String, String> getEnvironmentVariables() {
        synchronized (environmentVariables) {
            // Returns a copy taken under the map's lock, so callers never see or alter the
            // internal map.
            return new TreeMap<String, String>(environmentVariables);
        }
    }

    @Override
    public void setEnvironmentVariables(Map<String, String> env) {
        // Works on a copy, leaving the caller's map untouched; for example {VIEWFILES=a.V} becomes
        // {VIEWDIR=${APPDIR}, VIEWFILES=a.V}, while a VIEWDIR the caller already supplied is kept.
        TreeMap<String, String> new_env = new TreeMap<String, String>(env);
        if (new_env.containsKey("VIEWFILES") && !new_env.containsKey("VIEWDIR")) {
            new_env.put("VIEWDIR", "${APPDIR}");
        }
        if (new_env.containsKey("VIEWFILES32") && !new_env.containsKey("VIEWDIR32")) {
            new_env.put("VIEWDIR32", "${APPDIR}");
        }
        if (new_env.containsKey("FIELDTBLS") && !new_env.containsKey("FLDTBLDIR")) {
            new_env.put("FLDTBLDIR", "${APPDIR}");
        }
        if (new_env.containsKey("FIELDTBLS32") && !new_env.containsKey("FLDTBLDIR32")) {
            new_env.put("FLDTBLDIR32", "${APPDIR}");
        }
        boolean changed = false;
        synchronized (environmentVariables) {
            // The map is replaced only when compareSortedMaps reports a difference, and listeners
            // are notified after the lock is released, so setting identical variables sends no
            // event.
            if (!Utils.compareSortedMaps(new_env, environmentVariables)) {
                environmentVariables.clear();
                environmentVariables.putAll(new_env);
                changed = true;
            }
        }
        if (changed) {
            notifyListeners();
        }
    }
}
