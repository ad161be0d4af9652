/*
 * Registers a tool configuration with id DiscoverReader in the Analytics category. One reader
 * collector configuration is wired in as the data collector and as the indicator data provider. A
 * source-files indicator shows the bug count and file columns.
 */
package com.sun.tools.analytics.discover;

import com.sun.tools.analytics.indicators.SourceFilesViewIndicatorConfiguration;
import com.sun.tools.analytics.management.AnalyticsSupport;

import java.util.Arrays;

import org.netbeans.modules.dlight.api.indicator.IndicatorConfiguration;
import org.netbeans.modules.dlight.api.indicator.IndicatorMetadata;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.api.tool.DLightToolConfiguration;
import org.netbeans.modules.dlight.discover.api.DiscoverOuputReaderCollectorConfiguration;
import org.netbeans.modules.dlight.spi.tool.DLightToolConfigurationProvider;
import org.openide.util.lookup.ServiceProvider;

/**
 * Position 26 orders this provider in the lookup just after the Discover tool provider, which is
 * registered at position 25.
 */
@ServiceProvider(service = DLightToolConfigurationProvider.class, position = 26)
public class DiscoverOuputReaderToolConfigurationProvider implements DLightToolConfigurationProvider {

    private static final String TOOL_ID = "DiscoverReader";

    public DLightToolConfiguration create() {
        DLightToolConfiguration conf = new DLightToolConfiguration(TOOL_ID, "Analytics");        
        DiscoverOuputReaderCollectorConfiguration collectorConfiguration = new DiscoverOuputReaderCollectorConfiguration();
        conf.addDataCollectorConfiguration(collectorConfiguration);
        // The same collector object is registered twice, so the one instance that gathers the data
        // also feeds the indicator added below.
        conf.addIndicatorDataProviderConfiguration(collectorConfiguration);
        // Column order here is bug count, then file; unlike the Discover tool, there is no path
        // column.
        IndicatorMetadata indicatorMetadata = new IndicatorMetadata(Arrays.asList(new DataTableMetadata.Column[]{AnalyticsSupport.BUGS_COUNT_COLUMN, AnalyticsSupport.FILE_COLUMN}));
        IndicatorConfiguration c = new SourceFilesViewIndicatorConfiguration(indicatorMetadata);
        conf.addIndicatorConfiguration(c);        
        return conf;
    }
}
