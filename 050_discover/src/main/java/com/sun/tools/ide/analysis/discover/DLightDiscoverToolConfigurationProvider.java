/*
 * Supplies the DLight tool definition for the discover tool through the
 * DLightToolConfigurationProvider service interface. Each create() call builds a fresh
 * configuration with a fixed ID, localized short and detailed names, a not-visible flag and one
 * discover collector. It also assembles an analytics table configuration for the error view with
 * category grouping, hidden detail columns, severity icons and localized empty messages.
 */
package com.sun.tools.ide.analysis.discover;

import com.sun.tools.analytics.management.AnalyticsSupport;
import com.sun.tools.ide.analysis.discover.details.AnalyticsVisualizerConfiguration;

import java.util.Arrays;

import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.api.tool.DLightToolConfiguration;
import org.netbeans.modules.dlight.discover.api.DiscoverCollectorConfiguration;
import org.netbeans.modules.dlight.spi.tool.DLightToolConfigurationProvider;
import org.openide.util.NbBundle;

public final class DLightDiscoverToolConfigurationProvider implements DLightToolConfigurationProvider {
    private final static String ID = "dlight.tool.discover"; //NOI18N
    /**
     * Both names are resolved from the package bundle once, when the class initializes, because
     * they are static final fields filled through loc.
     */
    private final static String TOOL_NAME = loc("DiscoverMonitor.ToolName"); // NOI18N
    private final static String DETAILED_TOOL_NAME = loc("DiscoverMonitor.DetailedToolName"); // NOI18N

    @Override
    public DLightToolConfiguration create() {
        DLightToolConfiguration conf = new DLightToolConfiguration(ID, TOOL_NAME);
        conf.setDescription(DETAILED_TOOL_NAME);
        conf.setVisible(false);
        DiscoverCollectorConfiguration collectorConfiguration = new DiscoverCollectorConfiguration();
        conf.addDataCollectorConfiguration(collectorConfiguration);
        // The same collector object is registered in both roles, so one instance both collects
        // data and feeds indicators.
        conf.addIndicatorDataProviderConfiguration(collectorConfiguration);
        DataTableMetadata detailsMetadata = AnalyticsSupport.ERROR_TABLE_VIEW;
        AnalyticsVisualizerConfiguration tableConfiguration = new AnalyticsVisualizerConfiguration(
                detailsMetadata,
                AnalyticsSupport.CATEGORY_COLUMN.getColumnName(),
                AnalyticsSupport.CATEGORY_COLUMN.getColumnName()
                );
        tableConfiguration.setHiddenColumnNames(Arrays.asList(
                new String[]{
                    AnalyticsSupport.STACK_ID.getColumnName(),
                    AnalyticsSupport.SEVERITY_COLUMN.getColumnName(),
                    AnalyticsSupport.ID_COLUMN.getColumnName(),
                    AnalyticsSupport.BINARY_SOURCE.getColumnName(),
                    AnalyticsSupport.MESSAGE_COLUMN.getColumnName(),
                    AnalyticsSupport.CONFIDENCE_COLUMN.getColumnName(),
                    AnalyticsSupport.FILE_COLUMN.getColumnName(),
                    AnalyticsSupport.LINE_COLUMN.getColumnName()
                }));
        // Severity icons here are taken from the com/sun/tools/analytics/indicators/impl resource
        // folder rather than from this package's resources.
        tableConfiguration.setNodeColumnIcon(AnalyticsSupport.SEVERITY_COLUMN.getColumnName(),
                "com/sun/tools/analytics/indicators/impl/resources");//NOI18N
        tableConfiguration.setEmptyAnalyzeMessage(loc("Details.EmptyAnalyze"));//NOI18N
        tableConfiguration.setEmptyRunningMessage(loc("Details.EmptyRunning"));//NOI18N
        return conf;
    }
    
    /**
     * Looks up key in this package's Bundle properties and substitutes any params into the
     * message's placeholders.
     */
    private static String loc(String key, String... params) {
        return NbBundle.getMessage(DLightDiscoverToolConfigurationProvider.class, key, params);
    }
}
