/*
 * Lets this package read the target's private output file name and tool name; the target class
 * supplies the implementation through setDefault from its static initializer.
 */
package com.sun.tools.analytics.oss.support.impl;

import com.sun.tools.analytics.oss.support.api.AnalyticsOutputReaderDLightTarget;

public abstract class AnalyticsOutputReaderDLightTargetAccessor {

    private static volatile AnalyticsOutputReaderDLightTargetAccessor DEFAULT;

    /**
     * When no accessor is set yet, loading and initializing AnalyticsOutputReaderDLightTarget runs
     * its static block, which calls setDefault, and the field is then read again.
     */
    public static AnalyticsOutputReaderDLightTargetAccessor getDefault() {
        AnalyticsOutputReaderDLightTargetAccessor a = DEFAULT;
        if (a != null) {
            return a;
        }
        try {
            Class.forName(AnalyticsOutputReaderDLightTarget.class.getName(), true, AnalyticsOutputReaderDLightTarget.class.getClassLoader());
        } catch (Exception e){}
        return DEFAULT;
    }

    /**
     * May be set only once; a second call throws IllegalStateException.
     */
    public static void setDefault(AnalyticsOutputReaderDLightTargetAccessor accessor) {
        if (DEFAULT != null) {
            throw new IllegalStateException();
        }
        DEFAULT = accessor;
    }

    public abstract String getOutputFileName(AnalyticsOutputReaderDLightTarget target);

    public abstract String getTool(AnalyticsOutputReaderDLightTarget target);
}
