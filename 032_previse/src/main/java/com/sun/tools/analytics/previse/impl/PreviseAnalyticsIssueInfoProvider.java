/*
 * Finds which raw-data table an analytics issue came from, then reads the stack IDs recorded for
 * that issue and wraps each one as a labelled stack descriptor. The first query uses the
 * error-to-raw-data mapping table to look up the table name by the issue's ID. The second query
 * joins that raw table to the mapping table and reads one stack column, or two when the table is
 * the diagnostic-errors table. The statement and result set are closed between the two queries and
 * again after the second. Instances are created by the factory in this package with a bug storage.
 */
package com.sun.tools.analytics.previse.impl;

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

import org.netbeans.modules.dlight.previse.api.PreviseDataDescription;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class PreviseAnalyticsIssueInfoProvider implements AnalyticsIssueInfoProvider {

    /**
     * Supplies the prepared statements for both queries. It is shared with the code that created
     * it and is never closed here.
     */
    private final AnalyticsBugStorage storage;

    /**
     * Package-private, so instances are made through the factory in this package.
     */
    PreviseAnalyticsIssueInfoProvider(AnalyticsBugStorage bugStorage) {
        storage = bugStorage;
    }

    /**
     * Returns an empty collection when the issue has no mapping row and null when any SQL call
     * fails. Otherwise it returns one descriptor for each stack ID that is not -1, in row order.
     */
    @Override
    public Collection<Object> getInfoFor(AnalyticsIssue issue) {
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            Collection<Object> result = new ArrayList<Object>();

            int issueID = issue.getID();
            StringBuilder sqlQuery = new StringBuilder();
            // Builds "SELECT mapping.tableNameColumn as tableName FROM mapping WHERE
            // mapping.fkId=?". The issue ID is bound as parameter 1 and is not written into the
            // SQL text.
            sqlQuery.append("SELECT ").append(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE.getName()).append(".").append(AnalyticsSupport.RAW_DATA_TABLE_NAME.getColumnName()); // NOI18N
            sqlQuery.append(" as tableName").append(" FROM ").append(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE.getName()); // NOI18N
            sqlQuery.append(" WHERE ").append(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE.getName()).append(".").append(AnalyticsSupport.ERROR_FK_ID.getColumnName()).append("=?");
            st = storage.prepareStatement(sqlQuery.toString());
            st.setInt(1, issueID);

            String tableName = null;
            rs = st.executeQuery();
            // Only the first matching mapping row is read. Any further rows for the same issue do
            // not affect which table is queried.
            if (rs.next()) {
                tableName = rs.getString(1);
            }
            // Closed here because rs and st are reassigned for the second query. The finally block
            // can only reach the second pair.
            rs.close();
            st.close();

            // With no mapping row there is no table to join, so the method returns an empty list,
            // not null.
            if (tableName == null) {
                return result;
            }
            sqlQuery = new StringBuilder();
            boolean hasStack2 = false;
            // Only the diagnostic-errors table also selects the free_stack_id column as stack2.
            // The table name is compared without regard to case.
            if (PreviseDataDescription.DIAGNOSTIC_ERRORS.getName().equalsIgnoreCase(tableName)) {
                hasStack2 = true;
                sqlQuery.append("SELECT  ").append(tableName).append(".").append(PreviseDataDescription.stack_id.getColumnName()).append(" as stack1,  "); // NOI18N
                sqlQuery.append(PreviseDataDescription.DIAGNOSTIC_ERRORS.getName()).append(".").append(PreviseDataDescription.free_stack_id.getColumnName()).append(" as stack2  "); // NOI18N
                // The RIGHT JOIN keeps mapping rows even when no raw row has a matching id.
                sqlQuery.append(" FROM ").append(tableName).append("  RIGHT JOIN "); // NOI18N
                sqlQuery.append(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE.getName()).append("  ON "); // NOI18N
                sqlQuery.append(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE.getName()).append(".").append(AnalyticsSupport.RAW_DATA_UNIQUE_ID.getColumnName()); // NOI18N
                sqlQuery.append("=").append(tableName).append(".").append(PreviseDataDescription.id.getColumnName());
                sqlQuery.append(" WHERE ").append(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE.getName()).append(".").append(AnalyticsSupport.RAW_DATA_TABLE_NAME.getColumnName()); // NOI18N
                // Both branches end with the same two placeholders: the table name for the LIKE
                // pattern and the issue ID for the foreign key.
                sqlQuery.append(" like ").append("?  AND "); // NOI18N
                sqlQuery.append(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE.getName()).append(".").append(AnalyticsSupport.ERROR_FK_ID.getColumnName()).append("=?"); // NOI18N
            } else {
                sqlQuery.append("SELECT  ").append(tableName).append(".").append(PreviseDataDescription.stack_id.getColumnName()).append(" as stack1  "); // NOI18N
                sqlQuery.append(" FROM ").append(tableName).append("  RIGHT JOIN "); // NOI18N
                sqlQuery.append(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE.getName()).append("  ON "); // NOI18N
                sqlQuery.append(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE.getName()).append(".").append(AnalyticsSupport.RAW_DATA_UNIQUE_ID.getColumnName()); // NOI18N
                sqlQuery.append("=").append(tableName).append(".").append(PreviseDataDescription.id.getColumnName()); // NOI18N
                sqlQuery.append(" WHERE ").append(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE.getName()).append(".").append(AnalyticsSupport.RAW_DATA_TABLE_NAME.getColumnName()); // NOI18N
                sqlQuery.append(" like ").append("?  AND "); // NOI18N
                sqlQuery.append(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE.getName()).append(".").append(AnalyticsSupport.ERROR_FK_ID.getColumnName()).append("=?"); // NOI18N
            }

            st = storage.prepareStatement(sqlQuery.toString());
            // The table name read from the mapping row appears twice: in the SQL text as the
            // joined table, and here as the LIKE parameter.
            st.setString(1, tableName);
            st.setInt(2, issueID);

            rs = st.executeQuery();
            while (rs.next()) {
                long problematic_stack = rs.getLong("stack1"); // NOI18N
                // -1 marks an absent stack and is skipped. For example, a row with stack1 = -1 and
                // stack2 = 17 yields only the free-stack descriptor, with ID 17.
                if (problematic_stack != -1) {
                    // The long ID is narrowed to int for the descriptor. The label is looked up in
                    // this class's message bundle under the key "stack".
                    StackDescriptor descriptor = new StackDescriptor(NbBundle.getMessage(PreviseAnalyticsIssueInfoProvider.class, "stack"), (int) problematic_stack);
                    result.add(descriptor);
                }
                // stack2 exists only in the diagnostic-errors query, so reading it for any other
                // table would fail.
                if (hasStack2) {
                    long free_stack = rs.getLong("stack2"); // NOI18N
                    if (free_stack != -1) {
                        StackDescriptor descriptor = new StackDescriptor(NbBundle.getMessage(PreviseAnalyticsIssueInfoProvider.class, "FreeStack"), (int) free_stack);
                        result.add(descriptor);
                    }
                }
            }
            return result;

        } catch (SQLException ex) {
            // The failure is reported and null is returned instead of a partial list, so callers
            // must handle a null result.
            Exceptions.printStackTrace(ex);
            return null;
        } finally {
            // Closes whichever result set and statement are current. A failure while closing is
            // only reported and does not change the returned value.
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            if (st != null) {
                try {
                    st.close();
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
    }
}
