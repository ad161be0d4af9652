/*
 * Creates a root cause provider of type T bound to a bug storage.
 */
package com.sun.tools.analytics.dataproviders.spi;

import com.sun.tools.analytics.management.AnalyticsBugStorage;

public interface RootCauseDataProviderFactory<T extends RootCauseDataProvider> {
    T create(AnalyticsBugStorage storage);
}
