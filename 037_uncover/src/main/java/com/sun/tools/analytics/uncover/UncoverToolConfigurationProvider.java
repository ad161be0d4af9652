/*
 * Builds the DLight tool configuration with id Uncover under the Analytics category, backed by the
 * uncover output-reader collector. A single collector configuration is registered both as data
 * collector and as indicator data provider. Its indicator is a source-files view whose metadata
 * puts the collector's path column first, followed by bug count, file and coverage columns.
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

public final class UncoverToolConfigurationProvider implements DLightToolConfigurationProvider{
    /**
     * Distinct from the id in UncoverOutputReaderToolConfigurationProvider, though both build the
     * same collector configuration type.
     */
    private static final String TOOL_ID = "Uncover"; //NOI18N
    public DLightToolConfiguration create() {
        DLightToolConfiguration conf = new DLightToolConfiguration(TOOL_ID, "Analytics"); //NOI18N
        UncoverOutputReaderCollectorConfiguration collectorConfiguration = new UncoverOutputReaderCollectorConfiguration();
        conf.addDataCollectorConfiguration(collectorConfiguration);
        conf.addIndicatorDataProviderConfiguration(collectorConfiguration);

        IndicatorMetadata indicatorMetadata = new IndicatorMetadata(
                Arrays.asList(new DataTableMetadata.Column[]{
                    UncoverOutputReaderCollectorConfiguration.path,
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
