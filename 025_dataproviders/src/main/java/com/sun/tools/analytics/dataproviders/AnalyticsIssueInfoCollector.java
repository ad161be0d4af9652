/*
 * Attaches extra information objects to an analytics issue using factories registered in the
 * default Lookup. putInfo skips any issue the accessor already reports as initialized. Otherwise
 * it takes the first factory whose canServe accepts the issue and builds a provider bound to this
 * collector's storage. Each object that provider returns is then pushed into the issue's lookup
 * through the accessor.
 */
package com.sun.tools.analytics.dataproviders;

import com.sun.tools.analytics.dataproviders.spi.AnalyticsIssueInfoProviderFactory;
import com.sun.tools.analytics.management.AnalyticsBugStorage;
import com.sun.tools.analytics.management.AnalyticsIssue;
import com.sun.tools.analytics.management.impl.AnalyticsIssueAccessor;

import java.util.Collection;

import org.openide.util.Lookup;

public final class AnalyticsIssueInfoCollector {

    private final AnalyticsBugStorage storage;

    private AnalyticsIssueInfoCollector(AnalyticsBugStorage storage) {
        this.storage = storage;
    }

    public static AnalyticsIssueInfoCollector createCollectorFor(AnalyticsBugStorage storage) {
        return new AnalyticsIssueInfoCollector(storage);
    }

    void putInfo(AnalyticsIssue issue) {
        if (AnalyticsIssueAccessor.getDefault().isInitialized(issue)) {
            return; //already initialized
        }

        Collection<? extends AnalyticsIssueInfoProviderFactory> factories = Lookup.getDefault().lookupAll(AnalyticsIssueInfoProviderFactory.class);
        for (AnalyticsIssueInfoProviderFactory factory : factories) {
            if (factory.canServe(issue)) {
                // A new provider is created on every call, so nothing is cached between issues.
                Collection<Object> issueInfo = factory.create(storage).getInfoFor(issue);

                // A null or empty result adds nothing, but the loop still stops below, so later
                // factories never get a chance at this issue.
                if (issueInfo != null && !issueInfo.isEmpty()) {
                    for (Object obj : issueInfo) {
                        AnalyticsIssueAccessor.getDefault().putToLookup(issue, obj);
                    }
                }

                break; //only the first factory that can serve the issue is used
            }
        }
    }
}
