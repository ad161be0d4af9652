/*
 * Presents one root cause from the results provider as a RootCause for the UI. Related issues are
 * wrapped as IssueImpl objects sharing the same provider, and code snippets are built one per file
 * entry of the root cause. Both collections are built on first request and cached. Description and
 * title use the hint icon, while the category uses the error icon. Equality and hashing follow the
 * wrapped root cause.
 */
package com.sun.tools.ide.analysis.discover.hints;

import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProvider;
import com.sun.tools.analytics.management.AnalyticsIssue;
import com.sun.tools.analytics.model.results.CodeSnippet;
import com.sun.tools.analytics.model.results.Description;
import com.sun.tools.analytics.model.results.Issue;
import com.sun.tools.analytics.model.results.RootCause;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.openide.util.ImageUtilities;

class RootCauseImpl implements RootCause {

    private final com.sun.tools.analytics.dataproviders.RootCause delegate;
    private final AnalyticsResultDataProvider detailsProvider;
    /**
     * Caches filled on first use; volatile so that other threads see the filled value. Neither is
     * guarded by a lock, so concurrent first calls may each build their own collection.
     */
    private volatile Collection<CodeSnippet> code;
    private volatile Collection<Issue> relatedIssues;

    RootCauseImpl(final AnalyticsResultDataProvider detailsProvider, final com.sun.tools.analytics.dataproviders.RootCause orig) {
        this.delegate = orig;
        this.detailsProvider = detailsProvider;
    }

    /**
     * Callers get a read-only view. When the root cause has no issues, the shared empty list is
     * cached; the loop does not run, so nothing is added to it.
     */
    public Collection<Issue> getRelatedIssues() {
        Collection<Issue> out = relatedIssues;
        if (out == null) {
            final List<AnalyticsIssue> issues = delegate.getIssues();
            out = issues.isEmpty() ? Collections.<Issue>emptyList() : new ArrayList<Issue>(issues.size());
            for (AnalyticsIssue issue : issues) {
                out.add(new IssueImpl(detailsProvider, issue));
            }
            relatedIssues = out;
        }
        return Collections.unmodifiableCollection(out);
    }

    public int id() {
        return delegate.getID();
    }

    public Description getDescription() {
        // The description uses the hint icon, while getCategory below uses the error icon for the
        // same root cause.
        return new Description(delegate.getDescription(), ImageUtilities.loadImage("com/sun/tools/analytics/model/resources/SeverityHINT.png"));
    }

    public Description getCategory() {
        return new Description(delegate.getShortName(), ImageUtilities.loadImage("com/sun/tools/analytics/model/resources/SeverityERROR.png"));
    }

    /**
     * Title and category carry the same short-name text and differ only in their icon.
     */
    public Description getTitle() {
        return new Description(delegate.getShortName(), ImageUtilities.loadImage("com/sun/tools/analytics/model/resources/SeverityHINT.png"));
    }

    /**
     * Always returns false, because nothing in the descriptions here needs a later rewrite.
     */
    public boolean prepareDescriptions() {
        return false;
    }

    public Collection<CodeSnippet> getCodeSnippets() {
        Collection<CodeSnippet> out = code;
        if (out == null) {
            out = createCodeSnippet(delegate);
            code = out;
        }
        return out;
    }

    /**
     * Produces one snippet per file entry, in the order the entries are returned, each at column 0
     * and labelled with the root cause's description. No entries give an empty list, never null.
     */
    static private Collection<CodeSnippet> createCodeSnippet(com.sun.tools.analytics.dataproviders.RootCause delegate) {
        Collection<CodeSnippet> result = new ArrayList<CodeSnippet>();
        Collection<com.sun.tools.analytics.dataproviders.RootCause.FileInfo> filesInfo = delegate.getFileInfo();
        for (com.sun.tools.analytics.dataproviders.RootCause.FileInfo fileInfo : filesInfo) {
            final int lineNumber = fileInfo.getLineNumber();
            final int column = 0;
            final String fileURI = fileInfo.getFileURI();
            final String filePath = fileInfo.getFilePath();
            CodeSnippet codeSnippet = new CodeSnippet(fileURI, filePath, lineNumber, column, new Description(delegate.getDescription()));
            result.add(codeSnippet);
        }
        return result;
    }

    @Override
    public String toString() {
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
        // Equality compares only the wrapped root causes, matching hashCode.
        return this.delegate.equals(other.delegate);
    }

    @Override
    public int hashCode() {
        return this.delegate.hashCode();
    }
}
