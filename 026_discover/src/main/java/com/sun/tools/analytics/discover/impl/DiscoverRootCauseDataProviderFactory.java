/*
 * Supplies Discover root-cause providers: each create call returns a new
 * DiscoverRootCauseDataProvider bound to the given bug storage, through its package-private
 * constructor.
 */
package com.sun.tools.analytics.discover.impl;

import com.sun.tools.analytics.dataproviders.spi.RootCauseDataProviderFactory;
import com.sun.tools.analytics.management.AnalyticsBugStorage;

public class DiscoverRootCauseDataProviderFactory implements RootCauseDataProviderFactory<DiscoverRootCauseDataProvider> {
    @Override
    public DiscoverRootCauseDataProvider create(final AnalyticsBugStorage storage) {
        return new DiscoverRootCauseDataProvider(storage);
    }
}
