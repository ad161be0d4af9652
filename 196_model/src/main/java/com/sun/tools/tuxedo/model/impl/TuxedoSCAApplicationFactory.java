/*
 * Creates and opens Tuxedo SCA applications in a folder and caches each one by the folder's path
 * in a static map shared by all factory instances. createApplication writes a UBB file and a root
 * composite into the folder, then builds the configuration from the first storage factory found
 * through Lookup that yields one. openApplication returns the cached application when present;
 * otherwise it finds the UBB and root composite files by MIME type and builds the application the
 * same way. Create, open, isOpened and removeApplication run under one static lock; clearCache
 * does not take it.
 */
package com.sun.tools.tuxedo.model.impl;

import com.sun.tools.devplatform.management.api.DevPlatforms;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProviderFactory;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;
import com.sun.tools.tuxedo.model.runtime.TuxedoApplicationRegistry;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.spi.TuxedoApplicationConfigurationDataStorage;
import com.sun.tools.tuxedo.model.spi.TuxedoApplicationConfigurationDataStorageFactory;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.model.support.utilities.ScatuxgenUtil;
import com.sun.tools.tuxedo.sf.sca.api.ScaRootCompositeFile;
import com.sun.tools.tuxedo.sf.ubb.api.UbbFile;

import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class TuxedoSCAApplicationFactory extends TuxedoApplicationFactory<TuxedoSCAApplication> {

    static private final String UBBCONFIG = "ubbconfig";
    static private final String TUXCONFIG = "tuxconfig";
    /**
     * Keyed by FileObject.getPath() of the application folder, so removeApplication must be given
     * that same path string.
     */
    static private final ConcurrentHashMap<String, TuxedoApplicationImpl> applicationsCache = new ConcurrentHashMap<String, TuxedoApplicationImpl>();
    /**
     * A single static string object serves as the monitor, so every instance of this factory
     * synchronizes on the same object.
     */
    static private final Object lock = TuxedoSCAApplicationFactory.class.getName() + "Lock";
    private final TuxedoSCAApplicationProviderFactory providerFactory = new TuxedoSCAApplicationProviderFactory();

    @Override
    public boolean isOpened(FileObject applicationFolder) {
        synchronized (lock) {
            return applicationsCache.containsKey(applicationFolder.getPath());
        }
    }

    @Override
    public void removeApplication(String applicationFolder) {
        synchronized (lock) {
            applicationsCache.remove(applicationFolder);
        }
    }

    @Override
    public TuxedoSCAApplication createApplication(FileObject applicationFolder, String tuxedoInstallationName, ExecutionEnvironment env, String toolchain) {
        synchronized (lock) {
            UbbFile.UbbCreationParameters params = new UbbFile.UbbCreationParameters();
            params.appDir = applicationFolder.getPath();
            // The precise host-name lookup may return null, in which case the fast lookup supplies
            // the name.
            params.machine = TuxedoUtils.getHostNamePrecise(env);

            if(params.machine == null) {
                params.machine = TuxedoUtils.getHostNameFast(env);
            }

            // When no installation name is given, or none of that name is found for the
            // environment, tuxDir is left empty.
            TuxedoInstance tuxedoInstance = tuxedoInstallationName == null ? null : DevPlatforms.get(TuxedoInstance.class, env, tuxedoInstallationName);
            params.tuxDir = tuxedoInstance == null ? "" : tuxedoInstance.getDirectory();
            // The separator is taken from the environment, which may differ from the local one;
            // for example appDir /home/app with '/' gives /home/app/tuxconfig.
            final char fs = FileSystemProvider.getFileSeparatorChar(env);
            params.tuxConfig = params.appDir + fs + TUXCONFIG;
            params.ipcKey = ScatuxgenUtil.getNextIpcKey();
            UbbFile ubbModel = null;
            try {
                ubbModel = UbbFile.create(applicationFolder, UBBCONFIG, params);
            } catch (DataObjectNotFoundException ex) {
                return null;
            } catch (IOException ex) {
                Logger.getLogger(TuxedoSCAApplicationFactory.class.getName()).log(Level.SEVERE, null, ex);
            }

            if (ubbModel == null) {
                return null;
            }
            ScaRootCompositeFile rootComposite = null;
            try {
                rootComposite = ScaRootCompositeFile.create(applicationFolder, "root.composite", "root");
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
                return null;
            }

            // Storage factories are tried in Lookup order, and here getDataStorage is called with
            // false, whereas openApplication passes true.
            final Collection<? extends TuxedoApplicationConfigurationDataStorageFactory> factories = Lookup.getDefault().lookupAll(TuxedoApplicationConfigurationDataStorageFactory.class);

            // The first factory that yields both a storage and a configuration is used; factories
            // returning null for either are skipped, and if none succeeds the method returns null.
            for (TuxedoApplicationConfigurationDataStorageFactory f : factories) {
                TuxedoApplicationConfigurationDataStorage storage = f.getDataStorage(applicationFolder, false);
                if (storage == null) {
                    continue;
                }
                TuxedoApplicationConfigurationImpl configuration = TuxedoApplicationConfigurationImpl.create(applicationFolder, storage);
                if (configuration == null) {
                    continue;
                }

                configuration.setApplicationDir(applicationFolder);
                configuration.setEnvironment(env, tuxedoInstallationName, toolchain);

                // Directory and environment settings are saved before the application is built and
                // cached.
                storage.save();

                // Only this path passes the root composite object; openApplication uses the
                // two-argument constructor.
                TuxedoApplicationImpl application = new TuxedoApplicationImpl(configuration, ubbModel.getFileObject(), rootComposite);
                applicationsCache.put(applicationFolder.getPath(), application);
                return application;
            }
            return null;
        }
    }

    @Override
    public TuxedoSCAApplication openApplication(final FileObject applicationFolder) {
        synchronized (lock) {
            // A cached application is registered with the registry again on every open, not only
            // on the first.
            if (applicationsCache.containsKey(applicationFolder.getPath())) {
                TuxedoApplicationImpl tuxedoApplication = applicationsCache.get(applicationFolder.getPath());
                TuxedoApplicationRegistry.getRegistry().register(tuxedoApplication);
                return tuxedoApplication;
            }

            // getData(false) lists only direct children; if several files share a MIME type, the
            // last one enumerated is kept.
            Enumeration<? extends FileObject> data = applicationFolder.getData(false);
            FileObject ubbFileObject = null;
            FileObject scaRootFileObject = null;
            while (data.hasMoreElements()) {
                FileObject file = data.nextElement();
                if ("text/x-ubb".equals(file.getMIMEType())) {
                    ubbFileObject = file;
                }
                if ("text/x-sca-root-composite".equals(file.getMIMEType())) {
                    scaRootFileObject = file;
                }
            }
            // The folder opens only when both a UBB file and a root composite file are present.
            if ((ubbFileObject == null) || (scaRootFileObject == null)) {
                return null;
            }

            final Collection<? extends TuxedoApplicationConfigurationDataStorageFactory> factories = Lookup.getDefault().lookupAll(TuxedoApplicationConfigurationDataStorageFactory.class);

            for (TuxedoApplicationConfigurationDataStorageFactory f : factories) {
                TuxedoApplicationConfigurationDataStorage storage = f.getDataStorage(applicationFolder, true);
                if (storage == null) {
                    continue;
                }
                TuxedoApplicationConfigurationImpl configuration = TuxedoApplicationConfigurationImpl.create(applicationFolder, storage);
                if (configuration == null) {
                    continue;
                }

                // Unlike createApplication, this path registers the new application with
                // TuxedoApplicationRegistry before caching it.
                TuxedoApplicationImpl application = new TuxedoApplicationImpl(configuration, ubbFileObject);
                TuxedoApplicationRegistry.getRegistry().register(application);
                applicationsCache.put(applicationFolder.getPath(), application);
                return application;
            }
            return null;
        }
    }
    
    public void clearCache() {
        // Runs without the lock, so it can interleave with a create or open in progress.
        applicationsCache.clear();
    }

    @Override
    public TuxedoApplicationProviderFactory<TuxedoSCAApplication> getApplicationProviderFactory() {
        return providerFactory;
    }
}
