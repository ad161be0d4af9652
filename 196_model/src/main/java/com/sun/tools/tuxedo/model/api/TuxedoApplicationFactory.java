/*
 * Abstract factory per application type, found through the global Lookup. findFactoryFor picks the
 * registered factory whose declared type argument equals the requested class, read by reflection
 * from the factory subclass's generic superclass. The findApplicationProviderFor variants ask a
 * factory's provider factory whether a folder holds a supported model and return its provider, or
 * null otherwise.
 */
package com.sun.tools.tuxedo.model.api;

import java.lang.reflect.ParameterizedType;
import java.util.Collection;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

/**
 * Platform dependent application and service lookup.
 *
 */
public abstract class TuxedoApplicationFactory<G extends TuxedoApplication> {

    public abstract TuxedoApplicationProviderFactory<G> getApplicationProviderFactory();
    
    /**
     * Create new application.
     */
    public abstract G createApplication(FileObject applicationDir, String appFolderPath, ExecutionEnvironment execEnvr, String appDir);
       
    /**
     * Open an existing application.
     */
    public abstract G openApplication(FileObject applicationDir);
    
    public abstract boolean isOpened(final FileObject applicationDir);
    
    public abstract void removeApplication(final String projectDir);
    
    /**
     * Returns the first registered factory whose class directly extends TuxedoApplicationFactory
     * with exactly clazz as its argument, or null when none matches; factories must extend it
     * directly with a concrete type argument so the reflection read works.
     */
    public static <T extends TuxedoApplication> TuxedoApplicationFactory<T> findFactoryFor(final Class<T> clazz) {
                
        final Collection<? extends TuxedoApplicationFactory> factories = Lookup.getDefault().lookupAll(TuxedoApplicationFactory.class);
        for (TuxedoApplicationFactory f : factories) {
            if (clazz.equals(getInstanceClass(f))) {
                return f;
            }
        }
        
        return null;
    }
    
    /**
     * Looks up only the factory for clazz, then returns its provider for fo when that factory
     * supports fo, else null.
     */
    public static <T extends TuxedoApplication> TuxedoApplicationProvider<T> findApplicationProviderFor(final FileObject fo, final Class<T> clazz) {
        TuxedoApplicationFactory<T> applicationFactory = findFactoryFor(clazz);
        
        TuxedoApplicationProviderFactory<T> f = applicationFactory.getApplicationProviderFactory();
        if (f.isSupportedModel(fo)) {
            return f.getModelProvider(fo);
        }
        return null;
    }
         
    /**
     * Tries factories in Lookup order and returns the provider from the first one whose provider
     * factory supports fo, or null when none does.
     */
    public static <T extends TuxedoApplication> TuxedoApplicationProvider<T> findApplicationProviderFor(final FileObject fo) {
        
        final Collection<? extends TuxedoApplicationFactory> factories = Lookup.getDefault().lookupAll(TuxedoApplicationFactory.class);
        for (TuxedoApplicationFactory f : factories) {
            if (f.getApplicationProviderFactory().isSupportedModel(fo)) {
                return f.getApplicationProviderFactory().getModelProvider(fo);
            }
        }
        
        return null;
    }
        
    
    private static <T extends TuxedoApplication> Class<T> getProviderInstanceClass(final TuxedoApplicationProviderFactory<T> factory) {
        return (Class<T>) ((ParameterizedType)factory.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
    
    /**
     * Example: for class F extends TuxedoApplicationFactory<A>, the generic superclass is
     * TuxedoApplicationFactory<A> and argument 0 is A.class.
     */
    private static <T extends TuxedoApplication> Class<T> getInstanceClass(final TuxedoApplicationFactory<T> factory) {
        return (Class<T>) ((ParameterizedType)factory.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
