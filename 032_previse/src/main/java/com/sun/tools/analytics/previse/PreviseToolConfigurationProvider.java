/*
 * Builds the Previse tool configuration, which holds one data collector configuration used in two
 * roles and one source-files indicator. Each call to create builds a fresh configuration and does
 * not reuse an earlier one. The indicator's metadata holds three columns: a path string, the
 * shared bug-count column and the shared file column.
 */
package com.sun.tools.analytics.previse;

import com.sun.tools.analytics.indicators.SourceFilesViewIndicatorConfiguration;
import com.sun.tools.analytics.management.AnalyticsSupport;

import java.util.Arrays;

import org.netbeans.modules.dlight.api.indicator.IndicatorConfiguration;
import org.netbeans.modules.dlight.api.indicator.IndicatorMetadata;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.api.tool.DLightToolConfiguration;
import org.netbeans.modules.dlight.previse.api.PreviseDataCollectorConfiguration;
import org.netbeans.modules.dlight.spi.tool.DLightToolConfigurationProvider;

public class PreviseToolConfigurationProvider implements DLightToolConfigurationProvider {

    /**
     * Passed as the tool's ID. The second constructor argument, "Analytics", is passed separately.
     */
    private static final String TOOL_ID = "Previse";
    
    @Override
    public DLightToolConfiguration create() {
        DLightToolConfiguration conf = new DLightToolConfiguration(TOOL_ID, "Analytics"); //NOI18N
        PreviseDataCollectorConfiguration previseDataCollectorConfiguration =
                new PreviseDataCollectorConfiguration();
        conf.addDataCollectorConfiguration(previseDataCollectorConfiguration);
        // The same collector configuration object is registered again as the indicator data
        // provider, so one object fills both roles.
        conf.addIndicatorDataProviderConfiguration(previseDataCollectorConfiguration);

        // The order of this list sets the indicator's column order: path first, then bug count,
        // then file.
        IndicatorMetadata indicatorMetadata = new IndicatorMetadata(Arrays.asList(new DataTableMetadata.Column[]{
                new DataTableMetadata.Column("path", String.class), // NOI18N
                AnalyticsSupport.BUGS_COUNT_COLUMN,
                AnalyticsSupport.FILE_COLUMN
                }));

        // The indicator reads its data through the metadata built above, so a column removed from
        // that list is no longer available to it.
        IndicatorConfiguration c = new SourceFilesViewIndicatorConfiguration(indicatorMetadata);
        conf.addIndicatorConfiguration(c);

        return conf;
    }
}
