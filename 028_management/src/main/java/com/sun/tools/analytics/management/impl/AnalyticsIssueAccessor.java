/*
 * Keeps a single AnalyticsIssueAccessor, used to put objects into an issue's lookup and to check
 * whether an issue is initialized. getDefault forces AnalyticsIssue to initialize before reading
 * the field and may still return null. setDefault accepts only one accessor.
 */
package com.sun.tools.analytics.management.impl;

import com.sun.tools.analytics.management.AnalyticsIssue;

public abstract class AnalyticsIssueAccessor {

    private static volatile AnalyticsIssueAccessor DEFAULT;

    public static AnalyticsIssueAccessor getDefault() {
        AnalyticsIssueAccessor a = DEFAULT;
        if (a != null) {
            return a;
        }
        try {
            // The true flag runs static initializers, and any failure here is swallowed.
            Class.forName(AnalyticsIssue.class.getName(), true, AnalyticsIssue.class.getClassLoader());
        } catch (Exception e) {
            // ignore
        }
        return DEFAULT;
    }

    public static void setDefault(AnalyticsIssueAccessor accessor) {
        if (DEFAULT != null) {
            throw new IllegalStateException();
        }
        DEFAULT = accessor;
    }

    public abstract void putToLookup(AnalyticsIssue analyticsIssue, Object object);
    public abstract boolean isInitialized(AnalyticsIssue analyticsIssue);
}
