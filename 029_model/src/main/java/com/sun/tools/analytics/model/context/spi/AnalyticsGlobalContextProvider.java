package com.sun.tools.analytics.model.context.spi;

import org.openide.util.Lookup;
import org.openide.util.RequestProcessor;

/**
 * Service interface that allows to create {@code GlobalContext} 
 * object and supply it to the Analytics framework.
 * 
 * Additional context is combined with the context 
 * provided by "Analytics framework".
 * 
 *
 */

public abstract class AnalyticsGlobalContextProvider {
    
    /**
     * A single thread runs queued notifications one at a time, in the order they were submitted.
     */
    protected final RequestProcessor notifier = new RequestProcessor("AnalyticsGlobalContext Notifier", 1); // NOI18N
    
    public abstract Lookup createGlobalContext();
}
