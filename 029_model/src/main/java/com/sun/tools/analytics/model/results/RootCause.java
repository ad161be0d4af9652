/*
 * Result element that lists the issues related to it.
 */
package com.sun.tools.analytics.model.results;

import java.util.Collection;

public interface RootCause extends ResultElement {
    
    Collection<Issue> getRelatedIssues();
    
}
