/*
 * Holds one process-wide AnalyticToolAccessor, through which tools are created and their state is
 * set. getDefault initializes the AnalyticTool class before reading the field again. The field is
 * filled only if something calls setDefault during that initialization.
 */
package com.sun.tools.analytics.management.impl;

import com.sun.tools.analytics.management.AnalyticTool;

/**
 * This is a factory for AnalyticTool which cares about consistencies
 * of the way instances are created.
 */
public abstract class AnalyticToolAccessor {

    private static volatile AnalyticToolAccessor DEFAULT;

    public static AnalyticToolAccessor getDefault() {
        AnalyticToolAccessor a = DEFAULT;
        if (a != null) {
            return a;
        }
        try {            
            Class.forName(AnalyticTool.class.getName(), true, AnalyticTool.class.getClassLoader());
        } catch (Exception e) {
            // ignore
        }
        return DEFAULT;
    }

    public static void setDefault(AnalyticToolAccessor accessor) {
        if (DEFAULT != null) {
            // A second registration is refused, so the first accessor that was set stays in place.
            throw new IllegalStateException();
        }
        DEFAULT = accessor;
    }

    public abstract AnalyticTool create(int kind, String location, String definesLocation);
    public abstract void setState(AnalyticTool analyticTool, String state);
}
