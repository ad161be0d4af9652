/*
 * Caches ranked result responses from up to three providers (issues, primary issues and root
 * causes), and forwards hidden, viewed and tool queries to an optional status provider. Instances
 * come only from Builder, which requires at least one of the three result providers. getResults
 * loads each response lazily on first use and keeps it in an AtomicReference. refresh either
 * reloads these at once or clears them so the next getResults loads again. RankingResults wraps
 * one response for access by ranking range, ranking index or id.
 */
package com.sun.tools.analytics.model.results;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ResultsManager {

    /**
     * Null means the response has not been loaded yet or was cleared by refresh(false); the two
     * fields below work the same way.
     */
    private final AtomicReference<ResultsProvider.Response<? extends Issue>> lastIssuesResult = new AtomicReference<ResultsProvider.Response<? extends Issue>>(null);
    
    private final AtomicReference<ResultsProvider.Response<? extends PrimaryIssue>> lastPrimaryIssuesResult =
                                new AtomicReference<ResultsProvider.Response<? extends PrimaryIssue>>(null);
    
    private final AtomicReference<ResultsProvider.Response<? extends RootCause>> lastRootCausesResult = new AtomicReference<ResultsProvider.Response<? extends RootCause>>(null);

    private final ResultsProvider<? extends Issue> issuesProvider;
    private final ResultsProvider<? extends PrimaryIssue> primaryIssuesProvider;
    private final ResultsProvider<? extends RootCause> rcProvider;
    /**
     * Optional. When it is null, mark calls are ignored, elements report as not hidden and not
     * viewed, and the tool is UNKNOWN.
     */
    private final ResultsStatusProvider statusProvider;
    
    public void markAsHidden(ResultElement element, boolean hide) {
        if (statusProvider != null) {
            statusProvider.markAsHidden(element, hide);
        }
    }

    public boolean isHidden(ResultElement element) {
        if (statusProvider != null) {
            return statusProvider.isHidden(element);
        }
        return false;
    }

    public void markAsViewed(ResultElement element, boolean viewed) {
        if (statusProvider != null) {
            statusProvider.markAsViewed(element, viewed);
        }
    }

    public boolean isViewed(ResultElement element) {
        if (statusProvider != null) {
            return statusProvider.isViewed(element);
        }
        return false;
    }

    public OriginalTool getTool(ResultElement element) {
        if (statusProvider != null) {
            return statusProvider.getTool(element);
        }
        return OriginalTool.UNKNOWN;
    }
    
    /**
     * Each setter replaces any earlier value. The non-null asserts only fire when assertions are
     * enabled.
     */
    public final static class Builder {

        private ResultsProvider<? extends Issue> issuesProvider;
        private ResultsProvider<? extends PrimaryIssue> primaryIssuesProvider;
        private ResultsProvider<? extends RootCause> rcProvider;
        private ResultsStatusProvider statusProvider;

        public Builder setPrimaryIssuesProvider(ResultsProvider<? extends PrimaryIssue> provider) {
            assert provider != null;
            this.primaryIssuesProvider = provider;
            return this;
        }

        public Builder setIssuesProvider(ResultsProvider<? extends Issue> provider) {
            assert provider != null;
            this.issuesProvider = provider;
            return this;
        }

        public Builder setRootCauseProvider(ResultsProvider<? extends RootCause> provider) {
            assert provider != null;
            this.rcProvider = provider;
            return this;
        }

        public Builder setStatusProvider(ResultsStatusProvider provider) {
            assert provider != null;
            this.statusProvider = provider;
            return this;
        }

        public ResultsManager create() {
            // The status provider may be left unset; only the three result providers are checked
            // here.
            if (issuesProvider == null && rcProvider == null && primaryIssuesProvider == null) {
                throw new IllegalStateException("either issues or primary issues or root causes provider must be set");
            }
            return new ResultsManager(issuesProvider, primaryIssuesProvider, rcProvider, statusProvider);
        }
    }

    public static enum ResultKind {

        ISSUE, PRIMARY_ISSUE, ROOT_CAUSE
    }

    public static enum OriginalTool {

        STATIC, DYNAMIC, COVERAGE, UNKNOWN
    }

    /**
     * ISSUE wraps the issues response and PRIMARY_ISSUE the primary-issues response, so the wrapped
     * response is null when the matching provider is not set; ROOT_CAUSE needs the root-cause provider.
     */
    public RankingResults getResults(ResultKind kind) {
        switch (kind) {
            case ISSUE:
                return new RankingResults(getIssues());
            case PRIMARY_ISSUE:
                return new RankingResults(getPrimaryIssues());
            case ROOT_CAUSE:
                return new RankingResults(getRootCauses());
            default:
                // With assertions disabled, an unexpected kind falls through and null is returned.
                assert false : "unknown kind " + kind;
        }
        return null;
    }

    /**
     * Every method delegates directly to the wrapped response. A wrapper built for a kind without
     * a provider holds null and throws NullPointerException on use.
     */
    public final static class RankingResults {

        private final ResultsProvider.Response<? extends ResultElement> results;

        private RankingResults(ResultsProvider.Response<? extends ResultElement> items) {
            this.results = items;
        }

        public Collection<? extends ResultElement> get(int startRankingInd, int endRankingInd) {
            return results.get(startRankingInd, endRankingInd);
        }

        public int size() {
            return results.size();
        }

        public ResultElement getByID(int id) {
            return results.getByID(id);
        }

        public ResultElement getByRanking(int index) {
            return results.getByRanking(index);
        }
    }

    private ResultsProvider.Response<? extends Issue> getIssues() {
        // Lazy load: compareAndSet stores the fetched response only if no other thread stored one
        // first. A caller that loses the race still returns its own freshly fetched response. A
        // null from the provider leaves the cache empty, so the next call fetches again.
        ResultsProvider.Response<? extends Issue> out = lastIssuesResult.get();
        if (out == null && issuesProvider != null) {
            out = issuesProvider.get();
            lastIssuesResult.compareAndSet(null, out);
        }
        return out;
    }

    private ResultsProvider.Response<? extends PrimaryIssue> getPrimaryIssues() {
        // Same lazy, race-tolerant caching as getIssues, for primary issues.
        ResultsProvider.Response<? extends PrimaryIssue> out = lastPrimaryIssuesResult.get();
        if (out == null && primaryIssuesProvider != null) {
            out = primaryIssuesProvider.get();
            lastPrimaryIssuesResult.compareAndSet(null, out);
        }
        return out;
    }

    private ResultsProvider.Response<? extends RootCause> getRootCauses() {
        // Same lazy, race-tolerant caching as getIssues, for root causes.
        ResultsProvider.Response<? extends RootCause> out = lastRootCausesResult.get();
        if (out == null && rcProvider != null) {
            out = rcProvider.get();
            lastRootCausesResult.compareAndSet(null, out);
        }
        return out;
    }

    private ResultsManager(
            ResultsProvider<? extends Issue> issuesProvider,
            ResultsProvider<? extends PrimaryIssue> primaryIssuesProvider,
            ResultsProvider<? extends RootCause> rcProvider, ResultsStatusProvider statusProvider) {
        this.issuesProvider = issuesProvider;
        this.primaryIssuesProvider = primaryIssuesProvider;
        this.rcProvider = rcProvider;
        this.statusProvider = statusProvider;
    }

    /**
     * With sync true, each set provider is queried now and its result overwrites the cache
     * unconditionally. With false, the cache is cleared so the next getResults fetches lazily.
     * Kinds without a provider are left untouched.
     */
    public void refresh(boolean sync) {
        if (issuesProvider != null) {
            lastIssuesResult.set(sync ? issuesProvider.get() : null);
        }
        if (primaryIssuesProvider != null) {
            lastPrimaryIssuesResult.set(sync ? primaryIssuesProvider.get() : null);
        }
        if (rcProvider != null) {
            lastRootCausesResult.set(sync ? rcProvider.get() : null);
        }
    }

    /**
     * Supplied by the caller through Builder; it holds the per-element hidden and viewed state and
     * the producing tool.
     */
    public interface ResultsStatusProvider {

        void markAsHidden(ResultElement element, boolean hide);

        boolean isHidden(ResultElement element);

        void markAsViewed(ResultElement element, boolean viewed);

        boolean isViewed(ResultElement element);

        OriginalTool getTool(ResultElement element);
    }
    
    public interface ResultsProvider<T extends ResultElement> {

        Response<T> get();

        /**
         * The default methods describe an empty result: no items, size 0 and null for both
         * lookups. Subclasses override what they actually support.
         */
        abstract class Response<T> {

            public Collection<T> get(int startRankingInd, int endRankingInd) {
                return Collections.emptyList();
            }

            public int size() {
                return 0;
            }

            public T getByID(int id) {
                return null;
            }

            public T getByRanking(int index) {
                return null;
            }
        }
    }
}
