/*
 * Builds the DLight tool configuration with id UncoverOutputReader under the Analytics category.
 * One collector configuration object is registered twice, as data collector and as indicator data
 * provider, so the same instance fills both roles. The indicator is a source-files view whose
 * metadata lists bug count, file and coverage columns.
 */
package com.sun.tools.analytics.uncover;

import com.sun.tools.analytics.coverage.support.CoverageData;
import com.sun.tools.analytics.indicators.SourceFilesViewIndicatorConfiguration;
import com.sun.tools.analytics.management.AnalyticsSupport;

import java.util.Arrays;

import org.netbeans.modules.dlight.api.indicator.IndicatorConfiguration;
import org.netbeans.modules.dlight.api.indicator.IndicatorMetadata;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.api.tool.DLightToolConfiguration;
import org.netbeans.modules.dlight.spi.tool.DLightToolConfigurationProvider;
import org.netbeans.modules.dlight.uncover.api.UncoverOutputReaderCollectorConfiguration;

public class UncoverOutputReaderToolConfigurationProvider implements DLightToolConfigurationProvider{
    /**
     * Same string as the configuration name that UncoverOutputDLightSessionSupport returns.
     */
    private static final String TOOL_ID = "UncoverOutputReader"; //NOI18N
    @Override
    public DLightToolConfiguration create() {
        DLightToolConfiguration conf = new DLightToolConfiguration(TOOL_ID, "Analytics"); //NOI18N
        UncoverOutputReaderCollectorConfiguration collectorConfiguration = new UncoverOutputReaderCollectorConfiguration();
        conf.addDataCollectorConfiguration(collectorConfiguration);
        conf.addIndicatorDataProviderConfiguration(collectorConfiguration);

        // The column order here is the order handed to the indicator metadata, and the list from
        // Arrays.asList is fixed-size.
        IndicatorMetadata indicatorMetadata = new IndicatorMetadata(
                Arrays.asList(new DataTableMetadata.Column[]{
                    AnalyticsSupport.BUGS_COUNT_COLUMN,
                    AnalyticsSupport.FILE_COLUMN,
                    CoverageData.FILE,
                    CoverageData.ROUTINE,
                    CoverageData.UNCOVERAGE_WEIGHT
                }));
        IndicatorConfiguration c =
                new SourceFilesViewIndicatorConfiguration(indicatorMetadata);
        conf.addIndicatorConfiguration(c);
        return conf;
    }
}
