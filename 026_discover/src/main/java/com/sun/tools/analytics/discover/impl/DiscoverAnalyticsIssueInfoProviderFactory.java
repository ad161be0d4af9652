/*
 * Registers a factory that serves only issues whose source column reads discover, compared without
 * regard to case, and creates an issue info provider bound to the given bug storage.
 */
package com.sun.tools.analytics.discover.impl;

import com.sun.tools.analytics.dataproviders.spi.AnalyticsIssueInfoProvider;
import com.sun.tools.analytics.dataproviders.spi.AnalyticsIssueInfoProviderFactory;
import com.sun.tools.analytics.management.AnalyticsBugStorage;
import com.sun.tools.analytics.management.AnalyticsIssue;
import com.sun.tools.analytics.management.AnalyticsSupport;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service=AnalyticsIssueInfoProviderFactory.class)
public class DiscoverAnalyticsIssueInfoProviderFactory implements AnalyticsIssueInfoProviderFactory {

    public boolean canServe(AnalyticsIssue issue) {
        // Calling equalsIgnoreCase on the literal makes a null source value give false instead of
        // throwing.
        return "discover".equalsIgnoreCase(issue.getRow().getStringValue(AnalyticsSupport.SOURCE_COLUMN.getColumnName()));
    }

    public AnalyticsIssueInfoProvider create(AnalyticsBugStorage storage) {
        return new DiscoverAnalyticsIssueInfoProvider(storage);
    }
}
