/*
 * Lets the impl package read the configuration's private ID through an abstract accessor, whose
 * single instance the configuration class registers from its static block.
 */
package com.sun.tools.analytics.indicators.impl;

import com.sun.tools.analytics.indicators.SourceFilesViewIndicatorConfiguration;

public abstract class SourceFilesViewIndicatorConfigurationAccessor {

    private volatile static SourceFilesViewIndicatorConfigurationAccessor DEFAULT;

    public static SourceFilesViewIndicatorConfigurationAccessor getDefault() {
        SourceFilesViewIndicatorConfigurationAccessor api = SourceFilesViewIndicatorConfigurationAccessor.DEFAULT;
        if (api != null) {
            return api;
        }
        // Forcing initialization of the configuration class runs its static block, which calls
        // setDefault; any exception is swallowed, so DEFAULT can still be null when returned.
        try {
            Class.forName(SourceFilesViewIndicatorConfiguration.class.getName(), true, SourceFilesViewIndicatorConfiguration.class.getClassLoader());
        } catch (Exception ex) {
        }
        return DEFAULT;
    }
    public static void setDefault(SourceFilesViewIndicatorConfigurationAccessor api) {
        // Only one registration is allowed; a second call throws.
        if (SourceFilesViewIndicatorConfigurationAccessor.DEFAULT != null) {
            throw new IllegalStateException();
        }
        SourceFilesViewIndicatorConfigurationAccessor.DEFAULT = api;
    }

    public SourceFilesViewIndicatorConfigurationAccessor() {
    }

    public abstract String getID();
}
