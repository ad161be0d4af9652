/*
 * Builds a fresh D-Light tool configuration on each create call, identified by TOOL_ID and shown
 * as Analytics. A single collector configuration object is registered both as the data collector
 * and as the indicator data provider, so the indicator draws from that same collector. The
 * indicator is a source-files view whose metadata lists the bug-count and file columns.
 */
package com.sun.tools.analytics.oss.support.ui;

import com.sun.tools.analytics.indicators.SourceFilesViewIndicatorConfiguration;
import com.sun.tools.analytics.management.AnalyticsSupport;
import com.sun.tools.analytics.oss.support.api.AnalyticsOutputReaderCollectorConfiguration;

import java.util.Arrays;

import org.netbeans.modules.dlight.api.indicator.IndicatorConfiguration;
import org.netbeans.modules.dlight.api.indicator.IndicatorMetadata;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.api.tool.DLightToolConfiguration;
import org.netbeans.modules.dlight.spi.tool.DLightToolConfigurationProvider;

public class AnalyticsOutputReaderToolConfigurationProvider implements DLightToolConfigurationProvider {
    private static final String TOOL_ID = "AnalyticsOutputReader";  // NOI18N

    @Override
    public DLightToolConfiguration create() {
        DLightToolConfiguration conf = new DLightToolConfiguration(
                TOOL_ID,
                "Analytics"); // NOI18N
        AnalyticsOutputReaderCollectorConfiguration collectorConfiguration = new AnalyticsOutputReaderCollectorConfiguration();
        conf.addDataCollectorConfiguration(collectorConfiguration);
        // The same object is added a second time here, in its role as the indicator's data
        // provider.
        conf.addIndicatorDataProviderConfiguration(collectorConfiguration);

        // The columns are listed with bug count first and file second.
        IndicatorMetadata indicatorMetadata = new IndicatorMetadata(Arrays.asList(new DataTableMetadata.Column[]{AnalyticsSupport.BUGS_COUNT_COLUMN, AnalyticsSupport.FILE_COLUMN}));
        IndicatorConfiguration c = new SourceFilesViewIndicatorConfiguration(indicatorMetadata);

        conf.addIndicatorConfiguration(c);
        return conf;
    }
}
