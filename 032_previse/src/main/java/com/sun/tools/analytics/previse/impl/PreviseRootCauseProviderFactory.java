/*
 * Creates a root-cause provider bound to the given bug storage. Each call returns a new provider
 * instance.
 */
package com.sun.tools.analytics.previse.impl;

import com.sun.tools.analytics.dataproviders.spi.RootCauseDataProviderFactory;
import com.sun.tools.analytics.management.AnalyticsBugStorage;

public class PreviseRootCauseProviderFactory implements RootCauseDataProviderFactory<PreviseRootCauseProvider>{

    @Override
    public PreviseRootCauseProvider create(AnalyticsBugStorage storage) {
        return new PreviseRootCauseProvider (storage);
    }
    
}
