/*
 * Configuration for the source-files view indicator with a fixed ID string; its static block
 * registers a private accessor so the impl package can read that ID through
 * SourceFilesViewIndicatorConfigurationAccessor without an instance.
 */
package com.sun.tools.analytics.indicators;

import com.sun.tools.analytics.indicators.impl.SourceFilesViewIndicatorConfigurationAccessor;

import org.netbeans.modules.dlight.api.indicator.IndicatorConfiguration;
import org.netbeans.modules.dlight.api.indicator.IndicatorMetadata;

public final class SourceFilesViewIndicatorConfiguration extends IndicatorConfiguration {

    private final static String ID = "analytics.sources.files.view.indicator"; // NOI18N

    static {
        // Runs once, at class initialization; setDefault throws IllegalStateException if an
        // accessor is already registered.
        SourceFilesViewIndicatorConfigurationAccessor.setDefault(new SourceFilesViewIndicatorAccessorImpl());
    }    

    public SourceFilesViewIndicatorConfiguration(IndicatorMetadata metadata) {
        super(metadata);
    }

    @Override
    public String getID() {
        return ID;
    }

    private static final class SourceFilesViewIndicatorAccessorImpl extends SourceFilesViewIndicatorConfigurationAccessor {

        @Override
        public String getID() {
            return SourceFilesViewIndicatorConfiguration.ID;
        }
    }
}
