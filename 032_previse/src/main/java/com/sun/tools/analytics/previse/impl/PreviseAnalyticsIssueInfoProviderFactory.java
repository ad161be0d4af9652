/*
 * Decides which analytics issues the Previse info provider handles and creates that provider over
 * a given bug storage. It serves only issues whose source column holds exactly "previse".
 */
package com.sun.tools.analytics.previse.impl;

import com.sun.tools.analytics.dataproviders.spi.AnalyticsIssueInfoProvider;
import com.sun.tools.analytics.dataproviders.spi.AnalyticsIssueInfoProviderFactory;
import com.sun.tools.analytics.management.AnalyticsBugStorage;
import com.sun.tools.analytics.management.AnalyticsIssue;
import com.sun.tools.analytics.management.AnalyticsSupport;

public class PreviseAnalyticsIssueInfoProviderFactory implements AnalyticsIssueInfoProviderFactory{

    @Override
    public boolean canServe(AnalyticsIssue issue) {
        // The comparison is case-sensitive. Because it is called on the literal, a null source
        // value returns false instead of throwing.
        return "previse".equals(issue.getRow().getStringValue(AnalyticsSupport.SOURCE_COLUMN.getColumnName()));
    }

    @Override
    public AnalyticsIssueInfoProvider create(AnalyticsBugStorage storage) {
        return new PreviseAnalyticsIssueInfoProvider(storage);
    }
    
}
