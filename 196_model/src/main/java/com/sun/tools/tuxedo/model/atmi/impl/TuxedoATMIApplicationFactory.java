/*
 * Creates, opens and caches ATMI Tuxedo applications, one per application folder path.
 * createApplication writes a new UBB file from the host name, the instance directory, a tuxconfig
 * path and a fresh IPC key. It then builds a configuration through the first data-storage factory
 * in the default Lookup that yields both a storage and a configuration. openApplication finds an
 * existing UBB file in the folder and builds the configuration the same way. Both store the result
 * in a static cache keyed by folder path, which isOpened and removeApplication also consult under
 * one static lock.
 */
package com.sun.tools.tuxedo.model.atmi.impl;

import com.sun.tools.devplatform.management.api.DevPlatforms;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProviderFactory;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.impl.TuxedoApplicationConfigurationImpl;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;
import com.sun.tools.tuxedo.model.runtime.TuxedoApplicationRegistry;
import com.sun.tools.tuxedo.model.spi.TuxedoApplicationConfigurationDataStorage;
import com.sun.tools.tuxedo.model.spi.TuxedoApplicationConfigurationDataStorageFactory;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.sf.ubb.api.UbbFile;

import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Lookup;
import org.openide.util.NbPreferences;

public class TuxedoATMIApplicationFactory extends TuxedoApplicationFactory<TuxedoATMIApplication> {

    private static final String UBBCONFIG = "ubbconfig";
    private static final String TUXCONFIG = "tuxconfig";
    /**
     * Static, so every factory instance shares one map from folder path, as given by
     * FileObject.getPath(), to the application built for that folder.
     */
    private static final ConcurrentHashMap<String, TuxedoATMIApplication> applicationsCache =
            new ConcurrentHashMap<String, TuxedoATMIApplication>();
    /**
     * Static monitor shared by all instances, so each lookup and insert on the shared cache runs
     * as one step with respect to the other locked methods.
     */
    private static final Object lock = TuxedoATMIApplicationFactory.class.getName() + "Lock";
    private final TuxedoATMIApplicationProviderFactory providerFactory;

    public TuxedoATMIApplicationFactory() {
        providerFactory = new TuxedoATMIApplicationProviderFactory();
    }

    /**
     * Returns the next IPC key from a counter kept in this module's preferences. With nothing
     * stored, the default 32769 is read, 32770 is stored and "32770" is returned; the next call
     * returns "32771". It is only called under the lock in createApplication.
     */
    private String getNextIpcKey() {
        Preferences prefs = NbPreferences.forModule(TuxedoATMIApplicationFactory.class);
        String key = "IPCKEY";
        int val = prefs.getInt(key, 32769) + 1;
        prefs.putInt(key, val);
        return Integer.toString(val);
    }

    @Override
    public boolean isOpened(FileObject applicationFolder) {
        synchronized (lock) {
            // Checks by path string, so it sees entries made by either createApplication or
            // openApplication for the same folder.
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
    public TuxedoATMIApplication createApplication(final FileObject applicationFolder,
            String tuxedoInstanceName, ExecutionEnvironment env, String compilerSetName) {
        // The whole creation runs under the lock, so the IPC counter update and the cache insert
        // do not interleave with other locked calls.
        synchronized (lock) {
            UbbFile.UbbCreationParameters params = new UbbFile.UbbCreationParameters();
            params.appDir = applicationFolder.getPath();
            // The precise host lookup may return null, and the fast lookup is then used instead.
            params.machine = TuxedoUtils.getHostNamePrecise(env);
            if (params.machine == null) {
                params.machine = TuxedoUtils.getHostNameFast(env);
            }
            // When no instance name is given, or the lookup yields null, tuxDir becomes an empty
            // string.
            TuxedoInstance tuxedoInstance = (tuxedoInstanceName == null) ? null
                    : DevPlatforms.get(TuxedoInstance.class, env, tuxedoInstanceName);
            params.tuxDir = tuxedoInstance == null ? "" : tuxedoInstance.getDirectory();
            // The separator comes from the target environment, so a remote host gets its own; for
            // example appDir "/home/u/app" gives tuxConfig "/home/u/app/tuxconfig".
            char fs = FileSystemProvider.getFileSeparatorChar(env);
            params.tuxConfig = params.appDir + fs + TUXCONFIG;
            params.ipcKey = getNextIpcKey();
            UbbFile ubbModel = null;
            try {
                // DataObjectNotFoundException extends IOException, so it must be caught first; it
                // returns null silently, while other I/O errors are logged and leave ubbModel
                // null, which returns null below.
                ubbModel = UbbFile.create(applicationFolder, UBBCONFIG, params);
            } catch (DataObjectNotFoundException ex) {
                return null;
            } catch (IOException ex) {
                Logger.getLogger(TuxedoATMIApplicationFactory.class.getName()).log(Level.SEVERE,
                        null, ex);
            }
            if (ubbModel == null) {
                return null;
            }
            Lookup lkp = Lookup.getDefault();
            Collection<? extends TuxedoApplicationConfigurationDataStorageFactory> factories =
                    lkp.lookupAll(TuxedoApplicationConfigurationDataStorageFactory.class);
            // The first factory that yields both a storage and a configuration decides the result;
            // storage is requested with false here, whereas openApplication passes true.
            for (TuxedoApplicationConfigurationDataStorageFactory f : factories) {
                TuxedoApplicationConfigurationDataStorage dataStorage = f.
                        getDataStorage(applicationFolder, false);
                if (dataStorage != null) {
                    TuxedoApplicationConfigurationImpl configuration = TuxedoApplicationConfigurationImpl
                            .create(applicationFolder, dataStorage);

                    if (configuration != null) {
                        configuration.setApplicationDir(applicationFolder);
                        configuration.setEnvironment(env, tuxedoInstanceName, compilerSetName);
                        // The configuration is saved before the application object is built and
                        // cached.
                        dataStorage.save();
                        TuxedoATMIApplication application = TuxedoATMIApplicationAccessor.getDefault().
                                create(configuration, ubbModel.getFileObject());
                        // The application is cached but not added to the registry here; it is
                        // registered when openApplication is later called for this folder and
                        // finds it in the cache.
                        applicationsCache.put(applicationFolder.getPath(), application);
                        return application;
                    }
                }
            }
            // Reached when no factory is registered or none produces a storage and a
            // configuration; the UBB file created above stays in the folder.
            return null;
        }
    }

    @Override
    public TuxedoATMIApplication openApplication(FileObject applicationFolder) {
        synchronized (lock) {
            // A cached application is registered again on every open and returned as is, without
            // re-reading the folder.
            if (applicationsCache.containsKey(applicationFolder.getPath())) {
                TuxedoATMIApplication tuxedoApplication = applicationsCache.get(applicationFolder.
                        getPath());
                TuxedoApplicationRegistry.getRegistry().register(tuxedoApplication);
                return tuxedoApplication;
            }
            // Only direct children of the folder are scanned; if several have the UBB MIME type,
            // the last one enumerated is used.
            Enumeration<? extends FileObject> data = applicationFolder.getData(false);
            FileObject ubbFileObject = null;
            while (data.hasMoreElements()) {
                FileObject file = data.nextElement();
                if ("text/x-ubb".equals(file.getMIMEType())) {
                    ubbFileObject = file;
                }
            }
            if (ubbFileObject == null) {
                return null;
            }

            Lookup lkp = Lookup.getDefault();

            Collection<? extends TuxedoApplicationConfigurationDataStorageFactory> factories =
                    lkp.lookupAll(TuxedoApplicationConfigurationDataStorageFactory.class);
            TuxedoApplicationConfigurationDataStorage storage;
            for (TuxedoApplicationConfigurationDataStorageFactory f : factories) {
                storage = f.getDataStorage(applicationFolder, true);
                if (storage == null) {
                    continue;
                }
                TuxedoApplicationConfigurationImpl configuration = TuxedoApplicationConfigurationImpl
                        .create(applicationFolder, storage);
                if (configuration == null) {
                    continue;
                }
                TuxedoATMIApplication application = TuxedoATMIApplicationAccessor.getDefault().
                        create(configuration, ubbFileObject);
                // Registered and cached in the same step, whereas createApplication only caches.
                TuxedoApplicationRegistry.getRegistry().register(application);
                applicationsCache.put(applicationFolder.getPath(), application);
                return application;
            }
            return null;
        }
    }

    /**
     * Empties the shared cache for every folder, so later opens rebuild applications from the
     * folder contents.
     */
    public void clearCache() {
        applicationsCache.clear();
    }

    @Override
    public TuxedoApplicationProviderFactory<TuxedoATMIApplication> getApplicationProviderFactory() {
        // Returns the provider factory made in the constructor, one per factory instance.
        return providerFactory;
    }
}
