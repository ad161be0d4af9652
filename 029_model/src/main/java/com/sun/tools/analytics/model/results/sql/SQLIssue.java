/*
 * Represents an SQL analysis issue: it reuses the title, description and id handling of SQLResult,
 * adds a list of root causes filled on first request, and reports that no call stack is available.
 */
package com.sun.tools.analytics.model.results.sql;

import com.sun.tools.analytics.model.results.Description;
import com.sun.tools.analytics.model.results.Issue;
import com.sun.tools.analytics.model.results.RootCause;

import java.util.Collection;
import java.util.Collections;

import javax.swing.JComponent;

public class SQLIssue extends SQLResult implements Issue {
    
    private Collection<RootCause> rootCauses;
    
    public SQLIssue(Description resultTitle, Description resultDescription, int id) {
        super(resultTitle, resultDescription, id);
    }
    
    @Override
    public Collection<RootCause> getRootCauses() {
        // The list is built once and cached in rootCauses, so every later call returns the same
        // collection, the shared immutable empty list.
        if (rootCauses == null) {
            rootCauses = initRootCauses();
        }
        return rootCauses;
    }
    
    @Override
    public boolean isCallStackAvailable() {
        return false;
    }

    private Collection<RootCause> initRootCauses() {
        return Collections.emptyList();
    }
    @Override
    public JComponent getCallStackComponent() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
