/*
 * Builds root causes from two raw-data tables, diagnostic errors and memory leaks, by joining each
 * table with the error-to-raw-data mapping table in the bug storage. Each joined row becomes one
 * root cause for one issue, with one file location for each colon-separated entry in that row's
 * error path. Looking up by issue ID rebuilds the whole list and filters it. knowsIssue instead
 * checks whether any mapping row for the ID points into either table. Result sets are closed
 * together with their statements through one helper.
 */
package com.sun.tools.analytics.previse.impl;

import com.sun.tools.analytics.dataproviders.RootCause;
import com.sun.tools.analytics.dataproviders.spi.RootCauseDataProvider;
import com.sun.tools.analytics.management.AnalyticsBugStorage;
import com.sun.tools.analytics.management.AnalyticsIssue;
import com.sun.tools.analytics.management.AnalyticsSupport;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.netbeans.modules.dlight.api.datafilter.support.NumericDataFilter;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.api.storage.DataTableMetadataFilter;
import org.netbeans.modules.dlight.previse.api.PreviseDataDescription;
import org.netbeans.modules.dlight.util.Range;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public final class PreviseRootCauseProvider implements RootCauseDataProvider {

    private final AnalyticsBugStorage storage;
    /**
     * The names knowsIssue accepts. They are matched exactly and case-sensitively against the
     * mapping table's table-name column.
     */
    private final List<String> tableNames = Arrays.asList(new String[]{
                PreviseDataDescription.DIAGNOSTIC_ERRORS.getName(),
                PreviseDataDescription.LEAKS_ERRORS.getName(),
            });

    public PreviseRootCauseProvider(AnalyticsBugStorage storage) {
        this.storage = storage;
    }

    @Override
    public synchronized Collection<RootCause> getRootCauses() {
        List<RootCause> result = new ArrayList<>();

        // Diagnostic-error and memory-leak root causes are returned here.
        Collection<RootCause> diagnosticRootCauses = getDiagnosticRootCause();
        result.addAll(diagnosticRootCauses);
        Collection<RootCause> memoryLeaksRootCauses = getMemoryLeaksRootCause();
        result.addAll(memoryLeaksRootCauses);

        return result;
    }

    /**
     * Compares issue IDs by value, not by object identity.
     */
    private static boolean hasIssue(RootCause rootCause, int issueID) {
        List<AnalyticsIssue> issues = rootCause.getIssues();
        for (AnalyticsIssue issue : issues) {
            if (issue.getID() == issueID) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Collection<RootCause> getRootCauseForIssue(int issueID) {
        Collection<RootCause> result = new ArrayList<RootCause>();
        Collection<RootCause> rootCauses = getRootCauses();
        for (Iterator<RootCause> iterator = rootCauses.iterator(); iterator.hasNext();) {
            RootCause rootCause = iterator.next();
            if (hasIssue(rootCause, issueID)) {
                result.add(rootCause);
            }
        }
        return result;
    }

    @Override
    public boolean knowsIssue(final int issueId) {
        ResultSet resultSet = null;
        try {
            // The numeric filter's range runs from issueId to issueId, so only mapping rows whose
            // foreign-key ID equals issueId are returned.
            resultSet = storage.select(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE,
                    Arrays.asList(new DataTableMetadataFilter(AnalyticsSupport.ERROR_FK_ID, new NumericDataFilter() {

                public Range getInterval() {
                    return new Range(issueId, issueId);
                }
            })));
            while (resultSet.next()) {
                // Stops at the first mapping row whose table name is one of the two Previse
                // tables.
                if (tableNames.contains(resultSet.getString(AnalyticsSupport.RAW_DATA_TABLE_NAME.getColumnName()))) {
                    return true;
                }
            }
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            // SQL errors are reported and the issue is treated as unknown.
            return false;
        } finally {
            close(resultSet);
        }

        return false;
    }

    /*  -----------   Private implementation -------------------- */
    private Collection<RootCause> getRootCauses(DataTableMetadata rawTable) {
        // A table with no data returns an immutable empty list without running a query.
        if (!storage.hasData(rawTable)) {
            return Collections.EMPTY_LIST;
        }

        Collection<RootCause> result = new ArrayList<RootCause>();
        ResultSet errorIDsRS = null;
        try {
            StringBuilder sqlQuery = new StringBuilder();
            // Selects the issue ID and the raw row's error path from mapping rows that point at
            // this table, joined on the mapping unique ID equal to the raw row id.
            sqlQuery.append("SELECT ").append(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE.getName()).append(".").append(AnalyticsSupport.ERROR_FK_ID.getColumnName()); //NOI18N
            sqlQuery.append(" AS _issueID "); //NOI18N
            sqlQuery.append(", ").append(rawTable.getName()).append(".").append(PreviseDataDescription.error_path.getColumnName()); //NOI18N
            sqlQuery.append(" AS _rootCause_errorPath"); //NOI18N
            sqlQuery.append(" FROM ").append(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE.getName()).append(", ").append(rawTable.getName()); //NOI18N
            sqlQuery.append(" WHERE ").append(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE.getName()).append(".").append(AnalyticsSupport.RAW_DATA_TABLE_NAME.getColumnName()); //NOI18N
            // The table name is written into the SQL as a quoted LIKE literal, not bound as a
            // parameter.
            sqlQuery.append(" like '").append(rawTable.getName()).append("'"); //NOI18N
            sqlQuery.append(" AND "); //NOI18N
            sqlQuery.append(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE.getName()).append(".").append(AnalyticsSupport.RAW_DATA_UNIQUE_ID.getColumnName()); //NOI18N
            sqlQuery.append("=").append(rawTable.getName()).append(".").append(PreviseDataDescription.id.getColumnName()); //NOI18N

            errorIDsRS = storage.select(rawTable.getName(), null, sqlQuery.toString());
            while (errorIDsRS.next()) {
                int issueID = errorIDsRS.getInt("_issueID");//NOI18N
                // Each joined row creates a new root cause, so an issue mapped by two rows yields
                // two separate root causes.
                AnalyticsIssue issue = storage.getIssue(issueID);

                PreviseRootCauseImpl rootCause = new PreviseRootCauseImpl(
                        issue,
                        issue.getMessage(),
                        issue.getMessage(),
                        issue.getConfidence(),
                        (rawTable == PreviseDataDescription.LEAKS_ERRORS) ? NbBundle.getMessage(PreviseRootCauseProvider.class, "MemoryLeakedAnnotationCategory") : issue.getCategory()
                );
                String errorPath = errorIDsRS.getString("_rootCause_errorPath"); //NOI18N
                // For example, "12:15:x" gives three locations in the issue's file, with line
                // numbers 12, 15 and -1. Every entry adds a location, even one that cannot be
                // parsed.
                String[] path = errorPath.split(":"); //NOI18N
                for (String line : path) {
                    int lineNumber = -1;
                    try {
                        lineNumber = Integer.parseInt(line);
                    } catch (NumberFormatException e) {
                    }
                    rootCause.addFileInfo(issue.getFileURI(), issue.getFilePath(), lineNumber);
                }
                result.add(rootCause);
            }

        } catch (SQLException ex) {
            // An SQL error is reported, and the root causes built before it are still returned.
            Exceptions.printStackTrace(ex);
        } finally {
            close(errorIDsRS);
        }

        return result;
    }

    private Collection<RootCause> getDiagnosticRootCause() {
        return getRootCauses(PreviseDataDescription.DIAGNOSTIC_ERRORS);
    }

    private Collection<RootCause> getMemoryLeaksRootCause() {
        return getRootCauses(PreviseDataDescription.LEAKS_ERRORS);
    }

    /**
     * Closes a result set and the statement that produced it, reporting any failure. A null
     * argument does nothing.
     */
    private static void close(ResultSet rs) {
        if (rs == null) {
            return;
        }
        try {
            // The statement is fetched before the result set is closed, because JDBC does not
            // allow calling getStatement on a closed result set.
            Statement st = rs.getStatement();
            rs.close();
            if (st != null) {
                st.close();
            }
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    // -------------- Internal classes ------------------------
    private static class ComparatorImpl implements Comparator<RootCause> {

        public ComparatorImpl() {
        }

        @Override
        public int compare(RootCause o1, RootCause o2) {
            // Orders root causes by rank, lowest first. Equal ranks compare as 0.
            return (Integer.valueOf(o1.getRank())).compareTo(Integer.valueOf(o2.getRank()));
        }
    }
}
