/*
 * Holds two string keys that name analytics service info entries.
 */
package com.sun.tools.analytics.management;

public class AnalyticsServiceInfo {
    public static final String ANALYTICS_RUN = "analytics.run";
    public static final String ANALYTICS_EXECUTABLE = "analytics_executable";
}
