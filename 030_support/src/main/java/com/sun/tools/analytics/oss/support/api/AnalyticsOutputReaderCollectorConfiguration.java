/*
 * Configuration for the output reader collector, identified by the fixed ID constant, the same
 * string the collector factory returns from getID and gives to the collectors it creates.
 */
package com.sun.tools.analytics.oss.support.api;

import org.netbeans.modules.dlight.api.collector.DataCollectorConfiguration;
import org.netbeans.modules.dlight.api.indicator.IndicatorDataProviderConfiguration;

public final class AnalyticsOutputReaderCollectorConfiguration implements DataCollectorConfiguration, IndicatorDataProviderConfiguration {

    public static final String ID = "AnalyticsOutputReader";

    public String getID() {
        return ID;
    }
}
