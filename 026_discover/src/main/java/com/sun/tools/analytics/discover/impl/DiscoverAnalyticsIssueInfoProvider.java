/*
 * Fetches, for one analytics issue, the allocation and free call stacks stored in the diagnostic
 * errors table and turns them into stack descriptors with localized labels. One SQL query joins
 * the error-to-raw-data link table to that table, filtered by raw-data table name and issue id.
 * Each returned row can add up to two descriptors, allocation first. The storage given to the
 * constructor answers both the data check and the prepared statement.
 */
package com.sun.tools.analytics.discover.impl;

import com.sun.tools.analytics.dataproviders.spi.AnalyticsIssueInfoProvider;
import com.sun.tools.analytics.management.AnalyticsBugStorage;
import com.sun.tools.analytics.management.AnalyticsIssue;
import com.sun.tools.analytics.management.AnalyticsSupport;
import com.sun.tools.analytics.management.StackDescriptor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.netbeans.modules.dlight.discover.api.DiscoverDataDescription;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class DiscoverAnalyticsIssueInfoProvider implements AnalyticsIssueInfoProvider {

    private final AnalyticsBugStorage storage;

    public DiscoverAnalyticsIssueInfoProvider(AnalyticsBugStorage storage) {
        this.storage = storage;
    }

    public Collection<Object> getInfoFor(AnalyticsIssue issue) {
        // Returns null, not an empty collection, when the storage has no diagnostic error data, so
        // callers must treat null as no info.
        if (!storage.hasData(DiscoverDataDescription.DIAGNOSTIC_ERRORS)) {
            return null;
        }
        try {
            int issueID = issue.getID();
            StringBuilder sqlQuery = new StringBuilder();
            // Each selected column gets an alias (stack1, size1, thread1 for allocation; stack2,
            // size2, thread2 for free), and the row loop reads values back by these aliases, so a
            // rename must change both places.
            sqlQuery.append("SELECT  ").append(DiscoverDataDescription.DIAGNOSTIC_ERRORS.getName()).append(".").append(DiscoverDataDescription.allocation_stack_id.getColumnName()).append(" as stack1,  ");
            sqlQuery.append(DiscoverDataDescription.DIAGNOSTIC_ERRORS.getName()).append(".").append(DiscoverDataDescription.allocation_size.getColumnName()).append(" as size1,  ");
            sqlQuery.append(DiscoverDataDescription.DIAGNOSTIC_ERRORS.getName()).append(".").append(DiscoverDataDescription.allocation_thread_id.getColumnName()).append(" as thread1,  ");
            sqlQuery.append(DiscoverDataDescription.DIAGNOSTIC_ERRORS.getName()).append(".").append(DiscoverDataDescription.free_stack_id.getColumnName()).append(" as stack2,  ");
            sqlQuery.append(DiscoverDataDescription.DIAGNOSTIC_ERRORS.getName()).append(".").append(DiscoverDataDescription.free_size.getColumnName()).append("  as size2, ");
            sqlQuery.append(DiscoverDataDescription.DIAGNOSTIC_ERRORS.getName()).append(".").append(DiscoverDataDescription.free_thread_id.getColumnName()).append(" as thread2  ");
            // The right join keeps each matching link-table row even without a diagnostic error
            // row; its selected columns are then SQL NULL, which JDBC getLong and getInt read as
            // 0.
            sqlQuery.append(" FROM ").append(DiscoverDataDescription.DIAGNOSTIC_ERRORS.getName()).append("  RIGHT JOIN ");
            sqlQuery.append(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE.getName()).append("  ON ");
            sqlQuery.append(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE.getName()).append(".").append(AnalyticsSupport.RAW_DATA_UNIQUE_ID.getColumnName());
            sqlQuery.append("=").append(DiscoverDataDescription.DIAGNOSTIC_ERRORS.getName()).append(".").append(DiscoverDataDescription.id.getColumnName());
            sqlQuery.append(" WHERE ").append(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE.getName()).append(".").append(AnalyticsSupport.RAW_DATA_TABLE_NAME.getColumnName());
            // Two placeholders follow: the first is bound to the raw-data table name compared with
            // LIKE, the second to the issue id.
            sqlQuery.append(" like ").append("?  AND ");
            sqlQuery.append(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE.getName()).append(".").append(AnalyticsSupport.ERROR_FK_ID.getColumnName()).append("=?");

            PreparedStatement st = storage.prepareStatement(sqlQuery.toString());
            try {
            // Binding the diagnostic table's own name limits the link rows to those pointing into
            // that table.
            st.setString(1, DiscoverDataDescription.DIAGNOSTIC_ERRORS.getName());
            st.setInt(2, issueID);
            ResultSet rs = st.executeQuery();
            Collection<Object> result = new ArrayList<Object>();
            while (rs.next()) {
                long allocationStack = rs.getLong("stack1");
                int size = rs.getInt("size1");
                long allocation_thread = rs.getLong("thread1");
                // A stack id of -1 marks a missing allocation stack; any other id yields a
                // descriptor, with the long id narrowed to int.
                if (allocationStack != -1) {
                    String message = NbBundle.getMessage(DiscoverAnalyticsIssueInfoProvider.class, "AllocationStack");
                    // The label starts as the plain one, and at most one of the three exclusive
                    // checks replaces it: size 64 with thread 3 picks the size-and-thread label,
                    // size 64 with thread -1 the size-only one, and a size or thread of 0 keeps
                    // the plain label.
                    if (size > 0 && allocation_thread > 0) {
                        message = NbBundle.getMessage(DiscoverAnalyticsIssueInfoProvider.class, "AllocationStackSizeThreadID", size, allocation_thread);
                    }

                    if (size < 0 && allocation_thread > 0) {
                        message = NbBundle.getMessage(DiscoverAnalyticsIssueInfoProvider.class, "AllocationStackThreadID", allocation_thread);
                    }

                    if (size > 0 && allocation_thread < 0) {
                        message = NbBundle.getMessage(DiscoverAnalyticsIssueInfoProvider.class, "AllocationStackSize", size);
                    }
                    result.add(new StackDescriptor(message, (int) allocationStack));

                }
                long freeStack = rs.getLong("stack2");
                int freeSize = rs.getInt("size2");
                long free_thread = rs.getLong("thread2");
                // The free side is checked independently of the allocation side, so a row adds
                // zero, one or two descriptors; here a size of zero or less with a positive thread
                // picks the thread-only label.
                if (freeStack != -1) {
                    String message = NbBundle.getMessage(DiscoverAnalyticsIssueInfoProvider.class, "FreeStack");
                    if (freeSize > 0 && free_thread > 0) {
                        message = NbBundle.getMessage(DiscoverAnalyticsIssueInfoProvider.class, "FreeStackSizeThreadID", freeSize, free_thread);
                    }
                    if (freeSize <= 0 && free_thread > 0) {
                        message = NbBundle.getMessage(DiscoverAnalyticsIssueInfoProvider.class, "FreeStackThreadID", free_thread);
                    }
                    if (freeSize > 0 && free_thread < 0) {
                        message = NbBundle.getMessage(DiscoverAnalyticsIssueInfoProvider.class, "FreeStackSize", freeSize);
                    }
                    result.add(new StackDescriptor(message, (int) freeStack));
                }
            }
            // The finally block closes the statement after this collection is built, so the
            // returned descriptors hold copied values, not open result-set rows.
            return result;
            } finally {
                // Closing the statement also closes its result set.
                st.close();
            }
        } catch (SQLException ex) {
            // SQL failures are reported to the platform exception handler and the method falls
            // through to return null, the same value as for missing data.
            Exceptions.printStackTrace(ex);
        }

        return null;
    }
}
