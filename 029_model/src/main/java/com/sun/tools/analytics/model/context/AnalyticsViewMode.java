/*
 * Three view modes; each Group records which ones it is enabled in.
 */
package com.sun.tools.analytics.model.context;

public enum AnalyticsViewMode {
    ROOT_CAUSES, 
    PRIMARY_ISSUES,
    ISSUES
}
