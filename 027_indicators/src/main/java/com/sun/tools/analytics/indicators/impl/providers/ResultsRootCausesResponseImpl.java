/*
 * Serves the root causes of an AnalyticsResultDataProvider by ranking index, index range or id.
 * The first call to get, getByID, getByRanking or size copies and wraps them once under a lock,
 * and their list position is the ranking index. Each RootCauseImpl exposes its delegate's id,
 * description and short name with fixed icons. It builds its code snippets and related issues
 * lazily, and wraps the related issues as IssueImpl objects that equal the issue response's
 * wrappers over the same AnalyticsIssue.
 */
package com.sun.tools.analytics.indicators.impl.providers;

import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProvider;
import com.sun.tools.analytics.management.AnalyticsIssue;
import com.sun.tools.analytics.model.results.CodeSnippet;
import com.sun.tools.analytics.model.results.Description;
import com.sun.tools.analytics.model.results.Issue;
import com.sun.tools.analytics.model.results.ResultsManager;
import com.sun.tools.analytics.model.results.RootCause;
import com.sun.tools.analytics.ui.support.SourceUtilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;

import org.openide.util.ImageUtilities;

public final class ResultsRootCausesResponseImpl extends ResultsManager.ResultsProvider.Response<RootCause> {


    /**
     * May be null; initialize then leaves allRootCauses empty.
     */
    private final AnalyticsResultDataProvider detailsProvider;
    private boolean initialized;
    private final ArrayList<RootCause> allRootCauses = new ArrayList(0);

    
    public ResultsRootCausesResponseImpl(AnalyticsResultDataProvider detailsProvider) {
        this.detailsProvider = detailsProvider;
    }

    /**
     * Read-only view with subList bounds, start inclusive and end exclusive.
     */
    public Collection<RootCause> get(int startRankingInd, int endRankingInd) {
        initialize();
        return Collections.unmodifiableCollection(allRootCauses.subList(startRankingInd, endRankingInd));
    }

    /**
     * Linear scan; returns null when no root cause has that id.
     */
    @Override
    public RootCause getByID(int id) {
        initialize();
        for (RootCause rootCause : allRootCauses) {
            if (rootCause.id() == id) {
                return rootCause;
            }
        }
        return null;

    }

    @Override
    public RootCause getByRanking(int index) {
        initialize();
        return allRootCauses.get(index);
    }

    public int size() {
        initialize();
        return allRootCauses.size();
    }

    
    /**
     * Set before the provider call, so the list is built at most once even if conversion fails
     * part way through.
     */
    private synchronized void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        if (detailsProvider != null) {
            // Copies the provider's root causes; each is logged with its rank at INFO level before
            // being wrapped.
            List<com.sun.tools.analytics.dataproviders.RootCause> rootCauses = new ArrayList<com.sun.tools.analytics.dataproviders.RootCause>(detailsProvider.getRootCauses());
            SourceUtilities.getLogger().log(Level.INFO, "Provider has info about {0} root causes", rootCauses.size());
            for (com.sun.tools.analytics.dataproviders.RootCause rootCause : rootCauses) {
                SourceUtilities.getLogger().log(Level.INFO, "rootCause Rank={0} {1}", new Object[]{rootCause.getRank(), rootCause.getDescription()});
                RootCause converted = new RootCauseImpl(detailsProvider, rootCause);
                allRootCauses.add(converted);
            }
        }
    }

    
    /**
     * Equality and hash code depend only on the delegate.
     */
    static final class RootCauseImpl implements RootCause {

        private final com.sun.tools.analytics.dataproviders.RootCause delegate;
        private volatile Collection<CodeSnippet> code;
        private volatile Collection<Issue> relatedIssues;
        private final AnalyticsResultDataProvider detailsProvider;

        RootCauseImpl(AnalyticsResultDataProvider detailsProvider, com.sun.tools.analytics.dataproviders.RootCause orig) {
            this.delegate = orig;
            this.detailsProvider = detailsProvider;
        }

        /**
         * Not synchronized: a race on the first call can build two lists, and the last one written
         * is kept. An empty delegate list becomes a shared immutable empty list, which the loop
         * then never touches. Each call on a fresh RootCauseImpl creates new IssueImpl objects,
         * whose descriptions must be prepared separately.
         */
        public Collection<Issue> getRelatedIssues() {
            if (relatedIssues == null) {
                List<AnalyticsIssue> issues = delegate.getIssues();
                Collection<Issue> out = issues.isEmpty() ? Collections.<Issue>emptyList() : new ArrayList<Issue>(issues.size());
                for (AnalyticsIssue issue : issues) {
                    out.add(new ResultsIssuesResponseImpl.IssueImpl(detailsProvider, issue));
                }
                relatedIssues = out;
            }
            return Collections.unmodifiableCollection(relatedIssues);
        }

        @Override
        public int id() {
            return delegate.getID();
        }

        /**
         * Description and title use the hint icon, and the category uses the error icon; each call
         * creates a new Description and reloads the image.
         */
        public Description getDescription() {
            return new Description(delegate.getDescription(), ImageUtilities.loadImage("com/sun/tools/analytics/model/resources/SeverityHINT.png"));
        }

        public Description getCategory() {
            return new Description(delegate.getShortName(), ImageUtilities.loadImage("com/sun/tools/analytics/model/resources/SeverityERROR.png"));
        }

        public Description getTitle() {
            return new Description(delegate.getShortName(), ImageUtilities.loadImage("com/sun/tools/analytics/model/resources/SeverityHINT.png"));
        }
        
        /**
         * The texts come straight from the delegate, so there is nothing to rewrite and the answer
         * is always false.
         */
        public boolean prepareDescriptions() {
            return false;
        }
        
        public Collection<CodeSnippet> getCodeSnippets() {
            // Read into a local first, as in the issue variant, so a concurrent writer cannot make
            // this return null.
            Collection<CodeSnippet> out = this.code;
            if (out == null) {
                out = createCodeSnippet(delegate);
                code = out;
            }
            return out;
        }

        /**
         * Produces one snippet per FileInfo in the delegate's order, each labelled with the root
         * cause's description. Unlike the issue variant, no path is filtered out, and no file info
         * gives an empty list rather than null.
         */
        private static Collection<CodeSnippet> createCodeSnippet(com.sun.tools.analytics.dataproviders.RootCause delegate) {
            Collection<CodeSnippet> result = new ArrayList<CodeSnippet>();
            Collection<com.sun.tools.analytics.dataproviders.RootCause.FileInfo> filesInfo = delegate.getFileInfo();
            for (com.sun.tools.analytics.dataproviders.RootCause.FileInfo fileInfo : filesInfo) {
                int lineNumber = fileInfo.getLineNumber();
                int column = 0; //column collection is not initialized for now
                String fileURI = fileInfo.getFileURI();
                String filePath = fileInfo.getFilePath();
                CodeSnippet codeSnippet = new CodeSnippet(fileURI, filePath, lineNumber, column, new Description(delegate.getDescription()));
                result.add(codeSnippet);
            }
            return result;
        }

        @Override
        public String toString() {
            // Shows code as null until getCodeSnippets has run.
            return "RootCauseImpl{" + "delegate=" + delegate + ", id=" + id() + ", code=" + code + '}';
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final RootCauseImpl other = (RootCauseImpl) obj;
            if (!this.delegate.equals(other.delegate)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return delegate.hashCode();
        }
    }
}
