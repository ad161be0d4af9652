package com.sun.tools.analytics.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The folder layouts that results may be found in, the current one first.
 */
public final class AnalyticsDirectoryStructureSupport {

    private static final List<AnalyticsDirectoryStructure> VARIANTS = Collections.unmodifiableList(Arrays.asList(
            AnalyticsDirectoryStructure.getDefault()));

    private AnalyticsDirectoryStructureSupport() {
    }

    public static List<AnalyticsDirectoryStructure> getDirectoryStructureVariants() {
        return VARIANTS;
    }
}
