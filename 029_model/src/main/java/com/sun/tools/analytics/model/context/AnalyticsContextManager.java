package com.sun.tools.analytics.model.context;

import com.sun.tools.analytics.model.context.spi.AnalyticsGlobalContextProvider;

import java.util.Collection;

import org.openide.util.Lookup;
import org.openide.util.lookup.ProxyLookup;

/**
 * Access point to resolve {@link Lookup} supported as context by 
 * every node in Analytics module.
 * Context is resolved using {@link AnalyticsGlobalContextProvider} registered 
 * via META-INF.services annotations.
 *
 */

public class AnalyticsContextManager { 

    private AnalyticsContextManager() {
    }
    
    private static Lookup global; // lazily created
    
    /**
     * Provides {@code Lookup} that is supported as context for all the Analytics nodes.
     * 
     * Returned result may change in any moment depending on some asynchronous events.
     * 
     * @return  global context of this module
     */
    public static Lookup actionsGlobalContext() {
        // Fast path under the lock. Providers are looked up and asked for contexts outside it, so
        // their code never runs while the lock is held.
        synchronized(AnalyticsGlobalContextProvider.class) {
            if (global!=null)
                return global;
        }
        Collection<? extends AnalyticsGlobalContextProvider> providers = Lookup.getDefault().lookupAll(AnalyticsGlobalContextProvider.class);
        
        Lookup instance = Lookup.EMPTY;
        if (!providers.isEmpty()) {
            Lookup [] contexts = new Lookup[providers.size()];
            int index = 0;
            for (AnalyticsGlobalContextProvider p : providers) {
                contexts[index++] = p.createGlobalContext();
            }
            instance = new ProxyLookup(contexts); 
        }
        // If another thread stored a context meanwhile, that one wins and this instance is
        // dropped, so all callers share one Lookup. With no providers, Lookup.EMPTY is cached.
        synchronized(AnalyticsGlobalContextProvider.class) {
            if (global==null)
                global = instance;
            return global; // always non-null
        }
    }
    
}
