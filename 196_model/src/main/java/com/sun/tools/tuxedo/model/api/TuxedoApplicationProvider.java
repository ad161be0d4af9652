/*
 * Per-folder handle for an application model that may or may not be open, also listening to that
 * application's property changes. Listeners added here are remembered and forwarded to the
 * application while it is open; subclasses replay them with
 * addPropertyChangeListenersToApplication once it opens. A static cache shared by all provider
 * types holds providers, and lookups prune entries whose source root has become invalid. On a
 * removed event the provider evicts the cached entry and asks the matching factory to remove the
 * application.
 */
package com.sun.tools.tuxedo.model.api;

import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;

public abstract class TuxedoApplicationProvider<T extends TuxedoApplication> implements PropertyChangeListener {

    /**
     * Copy-on-write so the replay loop can iterate while other threads add or remove listeners;
     * add skips a listener already present.
     */
    private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<PropertyChangeListener>();
    
    private final FileObject applicationFolder;   
    private TuxedoInstance tuxedoInstance;
    private CompilerSet compilerSet;
    private ExecutionEnvironment execEnv;
    
    /**
     * Guarded by the class lock: every method touching it is static synchronized or synchronizes
     * on TuxedoApplicationProvider.class.
     */
    private static final List<TuxedoApplicationProvider> modelsCache = new ArrayList<TuxedoApplicationProvider>();
    
    private final boolean isInitialized;
    
    public abstract T getTuxedoApplication();    
    
    protected TuxedoApplicationProvider(final FileObject folder) {
        isInitialized = false;
        
        this.applicationFolder = folder;        
        // The execution environment is first taken from the folder's file system and later
        // replaced from the configuration on a configuration change event.
        this.execEnv = FileSystemProvider.getExecutionEnvironment(folder);
    }

    /**
     * Remembers l for an application opened later and, when one is open now, registers it there as
     * well.
     */
    public final void addPropertyChangeListener(final PropertyChangeListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
        if (getTuxedoApplicationInstance() != null) {
            getTuxedoApplicationInstance().addPropertyChangeListener(l);
        }
    }
    
    public final void removePropertyChangeListener(final PropertyChangeListener l) {
        listeners.remove(l);
        if (getTuxedoApplicationInstance() != null) {
            getTuxedoApplicationInstance().removePropertyChangeListener(l);
        }
    }
   
    public boolean isOpened() {
        return (getTuxedoApplicationInstance() != null) ? true : false;
    }
    
    protected abstract T getTuxedoApplicationInstance();    
    
    /**
     * Call only once getTuxedoApplicationInstance returns non-null; it replays every listener
     * added while nothing was open.
     */
    protected final void addPropertyChangeListenersToApplication() {
        for (PropertyChangeListener l : listeners) {
            getTuxedoApplicationInstance().addPropertyChangeListener(l);
        }
    }

    /**
     * Only the three application-level names are handled and all others are ignored; a
     * configuration change copies the environment, compiler set and instance from the open
     * application's configuration into this provider's fields.
     */
    @Override
    public final void propertyChange(final PropertyChangeEvent evt) {
        if (TuxedoApplicationChangeEvent.APPLICATION_CONFIGURATION_CHANGED.equals(evt.getPropertyName())) {
            execEnv = getTuxedoApplicationInstance().getConfiguration().getExecutionEnvironment();
            compilerSet = getTuxedoApplicationInstance().getConfiguration().getCompilerSet();
            tuxedoInstance = getTuxedoApplicationInstance().getConfiguration().getTuxedoInstance();
        } else if (TuxedoApplicationChangeEvent.APPLICATION_RENAMED.equals(evt.getPropertyName())) {
            cleanCache();                        
        } else if (TuxedoApplicationChangeEvent.APPLICATION_REMOVED.equals(evt.getPropertyName())) {
            // The event source must be the removed application; its source root locates the cached
            // provider, which need not be this one.
            T app = (T) evt.getSource();
            
            final FileObject appDir = app.getConfiguration().getSourceRoot();
            
            synchronized (TuxedoApplicationProvider.class) {
                TuxedoApplicationProvider provider = find(appDir);
                if (provider != null) {
                    modelsCache.remove(provider);
                }
            }
                        
            // getInstanceClass needs this provider's class to extend TuxedoApplicationProvider
            // directly with a concrete type argument; the factory then receives the folder path.
            TuxedoApplicationFactory.findFactoryFor(getInstanceClass(this)).removeApplication(appDir.getPath());
        }        
    }
    
    protected static <T extends TuxedoApplication> Class<T> getInstanceClass(final TuxedoApplicationProvider<T> factory) {        
        return (Class<T>) ((ParameterizedType)factory.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
    
    public static boolean isFor(final TuxedoApplicationProvider<? extends TuxedoApplication> factory, final Class<? extends TuxedoApplication> clazz) {
        return clazz.equals(getInstanceClass(factory));
    }
    
    protected final FileObject getApplicationFolder() {
        return applicationFolder;
    }
    
    public final FileObject getSourceRoot() {
        return applicationFolder;
    }
    
    /*
     * Working with cache. Used by providers.
     */
    
    protected synchronized static void addToCache(final TuxedoApplicationProvider provider) {
        modelsCache.add(provider);
    }
    
    /**
     * Matches by identity (==) on FileObject and returns the first valid match, pruning entries
     * with a null or invalid root in the same pass. Example: for cache [p1 invalid, p2 root fo, p3
     * root fo] it returns p2 and leaves [p2, p3].
     */
    protected synchronized static TuxedoApplicationProvider find(final FileObject fo) {
        final List<TuxedoApplicationProvider> toClean = new ArrayList<TuxedoApplicationProvider>();
        TuxedoApplicationProvider found = null;
        for (TuxedoApplicationProvider p : modelsCache) {
            if (p.getSourceRoot() == null || !p.getSourceRoot().isValid()) {
                toClean.add(p);
            } else {
                if (p.getSourceRoot() == fo && found == null) {
                    found = p;
                }
            }
        }
        
        modelsCache.removeAll(toClean);
        return found;
    }

    /**
     * Same pruning as find but without a lookup; run when an application is renamed.
     */
    private synchronized static void cleanCache() {
        final List<TuxedoApplicationProvider> toClean = new ArrayList<TuxedoApplicationProvider>();
        for (TuxedoApplicationProvider p : modelsCache) {
            if (p.getSourceRoot() == null || !p.getSourceRoot().isValid()) {
                toClean.add(p);
            } 
        }
        
        modelsCache.removeAll(toClean);
    }       
}
