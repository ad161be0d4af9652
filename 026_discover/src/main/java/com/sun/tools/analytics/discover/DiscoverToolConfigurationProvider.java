/*
 * Registers the Discover tool configuration in the Analytics category. It wires one collector
 * configuration as both data collector and indicator data provider, and attaches a source-files
 * indicator over the path, bug count and file columns.
 */
package com.sun.tools.analytics.discover;

import com.sun.tools.analytics.indicators.SourceFilesViewIndicatorConfiguration;
import com.sun.tools.analytics.management.AnalyticsSupport;

import java.util.Arrays;

import org.netbeans.modules.dlight.api.indicator.IndicatorConfiguration;
import org.netbeans.modules.dlight.api.indicator.IndicatorMetadata;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.api.tool.DLightToolConfiguration;
import org.netbeans.modules.dlight.discover.api.DiscoverCollectorConfiguration;
import org.netbeans.modules.dlight.spi.tool.DLightToolConfigurationProvider;
import org.openide.util.lookup.ServiceProvider;

/**
 * Configuration for Discover Analytics
 */
@ServiceProvider(service=DLightToolConfigurationProvider.class, position=25)
public final class DiscoverToolConfigurationProvider implements DLightToolConfigurationProvider {

    private static final String TOOL_ID = "Discover";

    public DLightToolConfiguration create() {
        DLightToolConfiguration conf = new DLightToolConfiguration(TOOL_ID, "Analytics");
        DiscoverCollectorConfiguration collectorConfiguration = new DiscoverCollectorConfiguration();
        conf.addDataCollectorConfiguration(collectorConfiguration);
        // Passing the same collector object again makes it the source of the indicator's data as
        // well as the collector.
        conf.addIndicatorDataProviderConfiguration(collectorConfiguration);
        // The collector's path column comes first, ahead of the shared bug count and file columns;
        // the reader tool omits this path column.
        IndicatorMetadata indicatorMetadata = new IndicatorMetadata(Arrays.asList(new DataTableMetadata.Column[]{DiscoverCollectorConfiguration.path, AnalyticsSupport.BUGS_COUNT_COLUMN, AnalyticsSupport.FILE_COLUMN}));
        IndicatorConfiguration c = new SourceFilesViewIndicatorConfiguration(indicatorMetadata);
        conf.addIndicatorConfiguration(c);

        return conf;
    }
}
