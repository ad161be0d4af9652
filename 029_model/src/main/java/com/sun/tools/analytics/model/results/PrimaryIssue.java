/*
 * Issue that also exposes the issues that follow from it as consequential issues.
 */
package com.sun.tools.analytics.model.results;

import java.util.Collection;

public interface PrimaryIssue extends Issue {

    Collection<Issue> getConsequentialIssues();
    
}
