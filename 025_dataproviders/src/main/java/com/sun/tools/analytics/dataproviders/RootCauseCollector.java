/*
 * Gathers root causes from every RootCauseDataProviderFactory registered in the default Lookup.
 * Each factory creates a fresh provider bound to the collector's storage. getRootCauses
 * concatenates the results of all providers. getRootCauseForIssue asks only the providers that
 * report knowing the issue ID. Results follow lookup order, and duplicates across providers are
 * kept.
 */
package com.sun.tools.analytics.dataproviders;

import com.sun.tools.analytics.dataproviders.spi.RootCauseDataProvider;
import com.sun.tools.analytics.dataproviders.spi.RootCauseDataProviderFactory;
import com.sun.tools.analytics.management.AnalyticsBugStorage;

import java.util.ArrayList;
import java.util.Collection;

import org.openide.util.Lookup;

final class RootCauseCollector {

    private final AnalyticsBugStorage storage;

    private RootCauseCollector(AnalyticsBugStorage storage) {
        this.storage = storage;
    }

    public static RootCauseCollector createCollectorFor(AnalyticsBugStorage storage) {
        return new RootCauseCollector(storage);
    }

    Collection<RootCause> getRootCauses() {
        Collection<? extends RootCauseDataProviderFactory> rcDPFactories = Lookup.getDefault().lookupAll(
                RootCauseDataProviderFactory.class);
        Collection<RootCause> result = new ArrayList<RootCause>();
        for (RootCauseDataProviderFactory factory : rcDPFactories) {
            RootCauseDataProvider rcDP = factory.create(storage);
            // A provider that returns null makes addAll throw, which aborts the whole collection.
            result.addAll(rcDP.getRootCauses());
        }

        return result;
    }

    Collection<RootCause> getRootCauseForIssue(int issueID) {
        Collection<RootCause> result = new ArrayList<RootCause>();
        Collection<? extends RootCauseDataProviderFactory> rcDPFactories = Lookup.getDefault().lookupAll(
                RootCauseDataProviderFactory.class);
        for (RootCauseDataProviderFactory factory : rcDPFactories) {
            RootCauseDataProvider rcDP = factory.create(storage);
            // Only providers that know the ID are asked, so an ID that no provider knows yields an
            // empty list.
            if (rcDP.knowsIssue(issueID)) {
                result.addAll(rcDP.getRootCauseForIssue(issueID));
            }
        }

        return result;
    }

}
