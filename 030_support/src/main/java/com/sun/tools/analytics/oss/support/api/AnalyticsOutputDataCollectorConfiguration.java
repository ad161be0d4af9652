/*
 * Configuration that carries only an ID chosen by the caller, usable both as a data collector
 * configuration and as an indicator data provider configuration.
 */
package com.sun.tools.analytics.oss.support.api;

import org.netbeans.modules.dlight.api.collector.DataCollectorConfiguration;
import org.netbeans.modules.dlight.api.indicator.IndicatorDataProviderConfiguration;

public final class AnalyticsOutputDataCollectorConfiguration implements IndicatorDataProviderConfiguration, DataCollectorConfiguration {

    private final String id;

    /**
     * The ID is stored unchanged and returned as is by getID.
     */
    public AnalyticsOutputDataCollectorConfiguration(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }
    
}
