/*
 * Creates analytics visualizers for the DLight framework under a fixed factory ID. create()
 * accepts only AnalyticsResultDataProvider providers, returns null for any other kind, and
 * refreshes the new visualizer once before handing it back.
 */
package com.sun.tools.ide.analysis.discover.details;

import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProvider;

import org.netbeans.modules.dlight.spi.visualizer.Visualizer;
import org.netbeans.modules.dlight.spi.visualizer.VisualizerDataProvider;
import org.netbeans.modules.dlight.spi.visualizer.VisualizerFactory;

public final class AnalyticsVisualizerFactory implements VisualizerFactory<AnalyticsVisualizerConfiguration> {
    /**
     * @return the ID of the factory, cannot be null
     */
    @Override
    public String getID() {
        return "analytics.visualizer";
    }


    @Override
    public  Visualizer<AnalyticsVisualizerConfiguration> create(AnalyticsVisualizerConfiguration configuration,
            VisualizerDataProvider provider) {
        // Null tells the caller this factory cannot serve the given provider.
        if (!(provider instanceof AnalyticsResultDataProvider)){
            return null;
        }
        AnalyticsVisualizer result = new AnalyticsVisualizer((AnalyticsResultDataProvider) provider, configuration);
        result.refresh();
        return result;
    }
}
