/*
 * An SQL root cause that, besides the SQLResult data, lists the issues it relates to; the list
 * starts empty and is created on first request.
 */
package com.sun.tools.analytics.model.results.sql;

import com.sun.tools.analytics.model.results.Description;
import com.sun.tools.analytics.model.results.Issue;
import com.sun.tools.analytics.model.results.RootCause;

import java.util.Collection;
import java.util.Collections;

public class SQLRootCause extends SQLResult implements RootCause {
    
    private Collection<Issue> issues;
    
    public SQLRootCause(Description resultTitle, Description resultDescription, int id) {
        super(resultTitle, resultDescription, id);
    }

    @Override
    public Collection<Issue> getRelatedIssues() {
        if (issues == null) {
            issues = initIssues();
        }
        // Each call wraps the cached list in a fresh read-only view, so callers cannot change it.
        return  Collections.unmodifiableCollection(issues);
    }
    
    private Collection<Issue> initIssues() {
        return Collections.emptyList();
    }
}
