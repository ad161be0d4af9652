/*
 * Adapts one row of the analytics error table to an issue annotation. When an analytics issue can
 * be built from the row, it is wrapped in an IssueImpl that supplies the message and details.
 * Otherwise the message comes from the row's message column. Severity and line are always read
 * directly from the row.
 */
package com.sun.tools.ide.analysis.discover.hints;

import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProvider;
import com.sun.tools.analytics.management.AnalyticsIssue;
import com.sun.tools.analytics.management.AnalyticsSupport;
import com.sun.tools.analytics.model.annotations.IssuesAnnotation;
import com.sun.tools.analytics.model.results.Issue;
import com.sun.tools.analytics.model.results.ResultElement;

import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.api.storage.DataUtil;

public class DiscoverIssueAnnotation implements IssuesAnnotation {

    private final DataRow row;
    private final Issue issue;

    /**
     * If AnalyticsIssue.createFrom returns null, the annotation keeps the raw row only, and
     * getDetails returns null.
     */
    public DiscoverIssueAnnotation(final AnalyticsResultDataProvider detailsProvider, DataRow row) {
        this.row = row;
        final AnalyticsIssue ai = AnalyticsIssue.createFrom(row);
        if (ai != null) {
            issue = new IssueImpl(detailsProvider, ai);
        } else {
            issue = null;
        }
    }

    public ResultElement getDetails() {
        return issue;
    }

    @Override
    public String getMessage() {
        if (issue != null) {
            // The message is built as category text, a colon, then description text, for example
            // "Leak:Memory not freed".
            return issue.getCategory().getText() + ":" + issue.getDescription().getText();
        }
        return row.getStringValue(AnalyticsSupport.MESSAGE_COLUMN.getColumnName());
    }

    @Override
    public Severity getSeverity() {
        // Enum valueOf requires the column text to match a Severity constant name exactly; any
        // other value throws IllegalArgumentException.
        return Severity.valueOf(row.getStringValue(AnalyticsSupport.SEVERITY_COLUMN.getColumnName()));
    }

    @Override
    public int getLine() {
        return DataUtil.toInt(row.getData(AnalyticsSupport.LINE_COLUMN.getColumnName()));
    }
}
