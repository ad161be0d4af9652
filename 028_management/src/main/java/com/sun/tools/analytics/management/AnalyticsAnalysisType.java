package com.sun.tools.analytics.management;

/**
 * <p>
 * An analysis type is the 'type of bug' of an artifact.
 * </p>
 */
public interface AnalyticsAnalysisType {

    /**
     * <p>
     * The string representing the analysis type.
     * </p>
     * @return The string representation
     */
    public String getString();
}
