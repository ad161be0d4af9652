/*
 * Creates the source-files view indicator, returning one shared instance built from the
 * configuration passed on the first call; configurations passed on later calls are ignored.
 */
package com.sun.tools.analytics.indicators.impl;

import com.sun.tools.analytics.indicators.SourceFilesViewIndicatorConfiguration;

import org.netbeans.modules.dlight.spi.indicator.Indicator;
import org.netbeans.modules.dlight.spi.indicator.IndicatorFactory;

public class SourceFilesViewIndicatorFactory implements IndicatorFactory<SourceFilesViewIndicatorConfiguration> {

    private static SourceFilesViewIndicator instance;

    @Override
    public synchronized Indicator<SourceFilesViewIndicatorConfiguration> create(SourceFilesViewIndicatorConfiguration configuration) {
        if (instance == null) {
            instance = new SourceFilesViewIndicator(configuration);
        }
        return instance;
    }

    public static SourceFilesViewIndicator getInstance() {
        return instance;
    }

    @Override
    public String getID() {
        // Taken from the accessor, so the factory reports the configuration's ID without access to
        // its private field.
        return SourceFilesViewIndicatorConfigurationAccessor.getDefault().getID();
    }
}
