/*
 * Supplies the objects the issue info collector adds to an issue's lookup.
 */
package com.sun.tools.analytics.dataproviders.spi;

import com.sun.tools.analytics.management.AnalyticsIssue;

import java.util.Collection;

public interface AnalyticsIssueInfoProvider {
    Collection<Object> getInfoFor(AnalyticsIssue issue);
}
