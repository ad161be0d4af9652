/*
 * Two visited-status modes: unvisited only, or reviewed plus unvisited issues.
 */
package com.sun.tools.analytics.model.context;

public enum AnalyticsVisitedStatusMode {
    SHOW_UNVISITED_ISSUES_ONLY, 
    SHOW_REVIEWED_AND_UNVISITED_ISSUES
}
