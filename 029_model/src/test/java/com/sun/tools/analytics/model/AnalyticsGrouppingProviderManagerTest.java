/*
 * Checks that, with no groups manager in the global context, the provider manager hands out an
 * empty collection of new filters.
 */
package com.sun.tools.analytics.model;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.model.provider.AnalyticsGrouppingProviderManager;

import org.junit.jupiter.api.Test;

class AnalyticsGrouppingProviderManagerTest {

    @Test
    void noGroupsManagerInTheGlobalContextGivesNoFilters() {
        assertTrue(AnalyticsGrouppingProviderManager.getNewFilters().isEmpty());
    }
}
