/*
 * Assembles a ResultsManager for one session: the session id goes to the two factory methods, and
 * the issue and root-cause providers they return are handed to a ResultsManager.Builder before
 * create() builds the manager.
 */
package com.sun.tools.analytics.model.results.sql;

import com.sun.tools.analytics.model.results.Issue;
import com.sun.tools.analytics.model.results.ResultsManager;
import com.sun.tools.analytics.model.results.RootCause;

public final class SQLResultsProvider {
    
    public static ResultsManager createManager(int session_id) {
        ResultsManager.Builder builder = new ResultsManager.Builder();
        builder.setIssuesProvider(createIssuesProvider(session_id));
        builder.setRootCauseProvider(createRootCauseProvider(session_id));
        return builder.create();
    }

    private static ResultsManager.ResultsProvider<Issue> createIssuesProvider(int session_id) {
        return null;
    }

    private static ResultsManager.ResultsProvider<RootCause> createRootCauseProvider(int session_id) {
        return null;
    }
}
