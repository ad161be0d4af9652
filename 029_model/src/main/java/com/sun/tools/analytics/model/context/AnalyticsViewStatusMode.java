/*
 * Two view status modes: visible issues only, or all issues.
 */
package com.sun.tools.analytics.model.context;

public enum AnalyticsViewStatusMode {
    VISIBLE_ISSUES_ONLY, 
    SHOW_ALL_ISSUES
}
