/*
 * Three history display modes for issues: all, new, or fixed ones.
 */
package com.sun.tools.analytics.model.context;

public enum AnalyticsHistoryStatusMode {
    
    SHOW_ISSUES, 
    SHOW_NEW_ISSUES, 
    SHOW_FIXED_ISSUES,
}
