/*
 * canServe decides whether this factory handles an issue, and create binds a provider to a bug
 * storage.
 */
package com.sun.tools.analytics.dataproviders.spi;

import com.sun.tools.analytics.management.AnalyticsBugStorage;
import com.sun.tools.analytics.management.AnalyticsIssue;

public interface AnalyticsIssueInfoProviderFactory {
    boolean canServe(AnalyticsIssue issue);

    AnalyticsIssueInfoProvider create(AnalyticsBugStorage storage);
}
