/*
 * Builds one shared visualizer configuration for the error table view and hands it to callers. The
 * private constructor runs once, when the class initializes. It passes the category column name
 * for both name parameters, hides eight detail columns, points severity icons at the discover
 * resource folder and sets localized messages for empty results. getConfiguration then returns
 * that same object on every call.
 */
package com.sun.tools.ide.analysis.discover;

import com.sun.tools.analytics.management.AnalyticsSupport;
import com.sun.tools.ide.analysis.discover.details.AnalyticsVisualizerConfiguration;

import java.util.Arrays;

import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.openide.util.NbBundle;

public class AnalyticsVisualizerConfigurationProvider {
    private final AnalyticsVisualizerConfiguration tableConfiguration;
    /**
     * Created eagerly during class initialization, so the configuration is complete before the
     * first getConfiguration call can read it.
     */
    private static final AnalyticsVisualizerConfigurationProvider INSTANCE = new AnalyticsVisualizerConfigurationProvider();
    
    private AnalyticsVisualizerConfigurationProvider() {
        DataTableMetadata detailsMetadata = AnalyticsSupport.ERROR_TABLE_VIEW;
        tableConfiguration = new AnalyticsVisualizerConfiguration(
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
        tableConfiguration.setNodeColumnIcon(AnalyticsSupport.SEVERITY_COLUMN.getColumnName(),
                "com/sun/tools/ide/analysis/discover/resources");//NOI18N
        tableConfiguration.setEmptyAnalyzeMessage(loc("Details.EmptyAnalyze"));//NOI18N
        tableConfiguration.setEmptyRunningMessage(loc("Details.EmptyRunning"));//NOI18N
    }
    
    public static AnalyticsVisualizerConfiguration getConfiguration(){
        return INSTANCE.tableConfiguration;
    }
    
    /**
     * Messages come from the bundle of DLightDiscoverToolConfigurationProvider, which sits in this
     * same package, so both providers read one set of keys.
     */
    private static String loc(String key, String... params){
        return NbBundle.getMessage(DLightDiscoverToolConfigurationProvider.class, key, params);
    }
    
    
    
}
