/*
 * Factory registered both as collector factory and as indicator data provider factory for the
 * output reader configuration, each time creating a collector with the fixed ID.
 */
package com.sun.tools.analytics.oss.support.impl;

import com.sun.tools.analytics.oss.support.api.AnalyticsOutputReaderCollectorConfiguration;

import org.netbeans.modules.dlight.spi.collector.DataCollectorFactory;
import org.netbeans.modules.dlight.spi.indicator.IndicatorDataProviderFactory;

/**
 * A factory provides a data collector for AnalyticsOutputReaderDLight
 */
public final class AnalyticsOuputReaderCollectorFactory
        implements DataCollectorFactory<AnalyticsOutputReaderCollectorConfiguration>,
        IndicatorDataProviderFactory<AnalyticsOutputReaderCollectorConfiguration> {

    /**
     * Ignores the configuration's contents and builds a new collector on every call; synchronized,
     * so concurrent calls run one after another.
     */
    @Override
    public synchronized AnalyticsOutputReaderDataCollector create(AnalyticsOutputReaderCollectorConfiguration configuration) {
        return new AnalyticsOutputReaderDataCollector(AnalyticsOutputReaderCollectorConfiguration.ID);
    }

    public String getID() {
        return AnalyticsOutputReaderCollectorConfiguration.ID;
    }

    /**
     * Keeps no state, so there is nothing to reset.
     */
    public void reset() {
    }
}
