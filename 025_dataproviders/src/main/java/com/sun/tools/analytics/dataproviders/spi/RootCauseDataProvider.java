/*
 * Root cause source; the collector checks knowsIssue before asking for an issue's causes.
 */
package com.sun.tools.analytics.dataproviders.spi;

import com.sun.tools.analytics.dataproviders.RootCause;

import java.util.Collection;

public interface RootCauseDataProvider {

    Collection<RootCause> getRootCauses();
    Collection<RootCause> getRootCauseForIssue(int issueID);
    boolean knowsIssue(int issueID);
}
