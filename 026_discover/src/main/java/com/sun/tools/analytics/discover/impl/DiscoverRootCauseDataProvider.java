/*
 * Derives root causes for Discover diagnostic and memory-leak errors from an AnalyticsBugStorage.
 * getRootCauses merges diagnostic root causes, grouped by allocation call stack, with one root
 * cause per leak issue. Issues are found in two steps: the error-to-raw-data link table maps raw
 * rows of a Discover table to error IDs, then those IDs are checked in the error table and loaded
 * through storage.getIssue. getRootCauseForIssue filters the full recomputed list, and knowsIssue
 * checks the link table directly. Every query and issue load goes through the one storage passed
 * in at construction.
 */
package com.sun.tools.analytics.discover.impl;

import com.sun.tools.analytics.dataproviders.RootCause;
import com.sun.tools.analytics.dataproviders.spi.RootCauseDataProvider;
import com.sun.tools.analytics.management.AnalyticsBugStorage;
import com.sun.tools.analytics.management.AnalyticsIssue;
import com.sun.tools.analytics.management.AnalyticsSupport;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.modules.dlight.api.datafilter.support.NumericDataFilter;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata.Column;
import org.netbeans.modules.dlight.api.storage.DataTableMetadataFilter;
import org.netbeans.modules.dlight.core.stack.api.FunctionCall;
import org.netbeans.modules.dlight.discover.api.DiscoverDataDescription;
import org.netbeans.modules.dlight.management.api.DLightManager;
import org.netbeans.modules.dlight.management.api.SharedStorageDLightSession;
import org.netbeans.modules.dlight.spi.storage.ServiceInfoDataStorage;
import org.netbeans.modules.dlight.spi.support.SQLDataStorage;
import org.netbeans.modules.dlight.util.DLightLogger;
import org.netbeans.modules.dlight.util.Range;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.util.Exceptions;

public final class  DiscoverRootCauseDataProvider implements RootCauseDataProvider {

    /**
     * Source of every SQL query, call stack and issue; its unique key also locates the shared
     * session used to build file URIs.
     */
    private final AnalyticsBugStorage storage;
    /**
     * Raw-data table names whose link rows make knowsIssue answer true: diagnostic errors and leak
     * errors.
     */
    private final List<String> tableNames = Arrays.asList(new String[]{
                DiscoverDataDescription.DIAGNOSTIC_ERRORS.getName(),
                DiscoverDataDescription.LEAKS_ERRORS.getName()});
    private final static Logger log = DLightLogger.getLogger(DiscoverRootCauseDataProvider.class);

    /**
     * Package-private, so instances come from DiscoverRootCauseDataProviderFactory.
     */
    DiscoverRootCauseDataProvider(final AnalyticsBugStorage storage) {
        this.storage = storage;
    }

    /**
     * Builds SQL selecting error IDs from the link table for raw rows of the given table, matched
     * on table name with LIKE. An empty whereExpression adds no filter, so all of that table's
     * errors come back; "3,7" instead appends " AND <raw unique id column> IN (3,7)".
     */
    private static String getSelectErrorsIDsQuery(
            final DataTableMetadata table, final String whereExpression) {
        String selectErrorsIDS = new StringBuilder().append("SELECT ").
                append(AnalyticsSupport.ERROR_FK_ID.getColumnName()).append(
                " FROM ").append(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE.getName()).
                append(" WHERE ").
                append(AnalyticsSupport.RAW_DATA_TABLE_NAME.getColumnName()).
                append(" like '").append(table.getName()).append("'").
                append(whereExpression.isEmpty() ? "" : " AND " +
                AnalyticsSupport.RAW_DATA_UNIQUE_ID.getColumnName() + " IN (" +
                whereExpression + ")").toString();

        return selectErrorsIDS;
    }

    /**
     * Runs two queries: raw IDs to error IDs through the link table, then those error IDs against
     * the error table, loading each row found as an AnalyticsIssue. An SQLException is printed
     * rather than thrown, so callers get whatever was collected before it, possibly nothing.
     */
    private Collection<AnalyticsIssue> getIssues(
            final DataTableMetadata rawTable, final String rawIDsWherExpression) {
        Collection<AnalyticsIssue> result = new ArrayList<AnalyticsIssue>();

        try {
            final String selectErrorIds = getSelectErrorsIDsQuery(rawTable,
                    rawIDsWherExpression.toString());
            log.log(Level.FINE, "getIssues() selectErrorID{0}", selectErrorIds);

            final ResultSet errorIDsRS = storage.select(
                    AnalyticsSupport.ERROR_TO_RAWDATA_TABLE.getName(),
                    Arrays.asList(new Column[]{AnalyticsSupport.ERROR_FK_ID}),
                    selectErrorIds);

            final List<Integer> errorIDs = new ArrayList<Integer>();

            while (errorIDsRS.next()) {
                final int errorID = errorIDsRS.getInt(AnalyticsSupport.ERROR_FK_ID.getColumnName());
                log.log(Level.FINE, "errorID={0}", errorID);

                errorIDs.add(errorID);
            }

            // Turns the collected error IDs into the text placed inside the IN (...) clause below,
            // each Integer written by plain string concatenation.
            StringBuilder whereExpressionErrors = new StringBuilder();
            whereExpressionErrors.append(
                    new SQLDataStorage.EnumStringConstructor().
                    constructEnumString(errorIDs, new SQLDataStorage.Convertor<Integer>() {

                @Override
                public String toString(final Integer item) {
                    return item + "";
                }
            }));


            // Only ID rows present in the error table go on to storage.getIssue.
            final String selectErrors = "SELECT " +
                    AnalyticsSupport.ID_COLUMN.getColumnName() + " FROM " +
                    AnalyticsSupport.ERROR_TABLE.getName() + " WHERE " +
                    AnalyticsSupport.ID_COLUMN.getColumnName() + " IN (" + whereExpressionErrors.toString() + ")";

            log.log(Level.FINE, "selectErrors={0}", selectErrors);
            final ResultSet issuesRS = storage.select(
                    AnalyticsSupport.ERROR_TABLE.getName(),
                    Arrays.asList(new Column[]{AnalyticsSupport.ID_COLUMN}),
                    selectErrors);

            while (issuesRS.next()) {
                final int issueID = issuesRS.getInt(AnalyticsSupport.ID_COLUMN.getColumnName());
                log.log(Level.FINE, "issueID={0}", issueID);

                // One storage lookup per matching row.
                final AnalyticsIssue resultIssue = storage.getIssue(issueID);
                log.log(Level.FINE, "resultIssueID={0}", resultIssue.getID());
                result.add(resultIssue);
            }

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }

        return result;

    }

    /**
     * Returns nothing when the storage has no leak data; otherwise wraps each leak issue in its
     * own root cause, using the issue's file, line, confidence and message, the message serving
     * for both text arguments.
     */
    private Collection<RootCause> getMemoryLeaksRootCause() {
        if (!storage.hasData(DiscoverDataDescription.LEAKS_ERRORS)) {
            return Collections.emptyList();
        }

        Collection<RootCause> result = new ArrayList<RootCause>();
        // The empty expression removes the raw-ID restriction, so every leak row's errors are
        // included.
        final Collection<AnalyticsIssue> issues = getIssues(DiscoverDataDescription.LEAKS_ERRORS, "");

        final Iterator<AnalyticsIssue> iterator = issues.iterator();
        while (iterator.hasNext()) {
            AnalyticsIssue issue = iterator.next();
            DiscoverMemoryLeakRootCauseImpl rootCause =
                    new DiscoverMemoryLeakRootCauseImpl(issue,
                    issue.getFileURI(), issue.getFilePath(),
                    issue.getFileLineNumber(), issue.getMessage(),
                    issue.getMessage(), issue.getConfidence());
            result.add(rootCause);
        }
        return result;
    }

    /**
     * Always returns an empty collection, so the address search adds no root causes.
     */
    private Collection<RootCause> getSameDataAddressDiagnostic() {
        return Collections.emptyList();
    }

    /**
     * Builds one root cause per distinct allocation stack. Rows come ordered by stack ID, so equal
     * stacks are adjacent: for stacks 5, 5, 9 the first 5 opens a root cause, the second 5 is
     * skipped, 9 adds the finished 5 cause to the result and opens a new one, and the 9 cause is
     * added after the loop.
     */
    private Collection<RootCause> getSameAllocationPointRootCause() {
        Collection<RootCause> result = new ArrayList<RootCause>();

        StringBuilder sqlSelect = new StringBuilder();

        // diagnostics with a known allocation stack, ordered so that equal stacks are adjacent
        sqlSelect.append("SELECT T.* FROM _DISCOVER_DIAGNOSTIC  T ");
        sqlSelect.append(" WHERE (SELECT COUNT(TX.ID) FROM _DISCOVER_DIAGNOSTIC TX ");
        // Each row counts itself in the subquery, so the condition keeps the rows whose own stack
        // ID is above -1.
        sqlSelect.append(" WHERE TX.ALLOCATION_STACK_ID > -1 AND  TX.ALLOCATION_STACK_ID=T.ALLOCATION_STACK_ID)>=1 ");
        sqlSelect.append(" ORDER BY T.ALLOCATION_STACK_ID; ");
        log.log(Level.FINE, "sql={0}", sqlSelect.toString());
        final ResultSet resultSet = storage.select(
                DiscoverDataDescription.DIAGNOSTIC_ERRORS.getName(),
                DiscoverDataDescription.DIAGNOSTIC_ERRORS.getColumns(),
                sqlSelect.toString());



        DiscoverDiagnosticRootCauseImpl rootCause = null;
        try {
            while (resultSet.next()) {
                final int allocationStackId = resultSet.getInt(
                        DiscoverDataDescription.allocation_stack_id.getColumnName());
                log.log(Level.FINE, "allocation stackID={0}", allocationStackId);
                // A new stack ID closes the current group; a repeated one falls to the else branch
                // and is skipped.
                if (rootCause == null || rootCause.getAllocationStackId() != allocationStackId) {
                    if (rootCause != null) {
                        log.log(Level.FINE, "rootCause is not null and it has different allocation stack");
                        result.add(rootCause);
                    }
                } else {
                    continue;
                }

                // The first call in the returned list supplies the source file and line for the
                // root cause.
                final List<FunctionCall> functionCalls =
                        storage.getCallStackFor(allocationStackId);
                if (functionCalls.isEmpty()) {
                    log.log(Level.FINE, "IMPOSSIBLE: No function calls for allocation stack={0}", allocationStackId);
                    continue;
                }
                final FunctionCall leafFunction = functionCalls.get(0);

                // The shared session for this storage holds the service info that names the
                // execution environment.
                final SharedStorageDLightSession session =
                        DLightManager.getDefault().getSharedSession(storage.getUniqueKey());
                final ServiceInfoDataStorage serviceStorage = session.getServiceInfoStorage();

                String execEnvID = serviceStorage.getValue(
                        "service.storage.execution.env.key");
                // A missing environment key means the data came from the local host.
                final ExecutionEnvironment execEnv =
                        (execEnvID == null) ? ExecutionEnvironmentFactory.getLocal() : ExecutionEnvironmentFactory.fromUniqueID(execEnvID);

                String uriScheme = "";

                // For a remote environment the path gets an "rfs:" prefix plus the environment and
                // a colon, e.g. environment text E and file /src/a.c give rfs:E:/src/a.c; local
                // paths stay unchanged.
                if (execEnv != null && !execEnv.isLocal()) {
                    uriScheme = "rfs:" + execEnv.toString() + ':';
                }
                final String sourceFile = leafFunction.getFunction().getSourceFile();
                final String fileURI = uriScheme + sourceFile;

                rootCause = new DiscoverDiagnosticRootCauseImpl(
                        allocationStackId, fileURI, sourceFile,
                        leafFunction.getLineNumber(), "The root cause for ",
                        "The  issues are ");

                //TODO: PERFORMCE - why we want to do one more query. Is it possible
                //have ids?
                final String selectDiscover = "SELECT " +
                        DiscoverDataDescription.id.getColumnName() + " FROM " +
                        DiscoverDataDescription.DIAGNOSTIC_ERRORS.getName() + " WHERE " +
                        DiscoverDataDescription.allocation_stack_id.getColumnName() + "=" +
                        allocationStackId;
                log.log(Level.FINE, "selectDIscover={0}", selectDiscover);
                final ResultSet diagnosticIdsRS =
                        storage.select(DiscoverDataDescription.DIAGNOSTIC_ERRORS.getName(),
                        Arrays.asList(new Column[]{DiscoverDataDescription.id}),
                        selectDiscover);

                final List<Integer> diagnosticIds = new ArrayList<Integer>();
                while (diagnosticIdsRS.next()) {
                    log.log(Level.FINE, "diagnostic id={0}", diagnosticIdsRS.getInt(
                            DiscoverDataDescription.id.getColumnName()));
                    diagnosticIds.add(diagnosticIdsRS.getInt(
                            DiscoverDataDescription.id.getColumnName()));
                }

                // The diagnostic IDs become the raw-ID IN list that getIssues uses to find the
                // linked errors.
                StringBuilder whereExpression = new StringBuilder();
                whereExpression.append(
                        new SQLDataStorage.EnumStringConstructor().
                        constructEnumString(diagnosticIds,
                        new SQLDataStorage.Convertor<Integer>() {

                    @Override
                    public String toString(final Integer item) {
                        return item + "";
                    }
                }));

                log.log(Level.FINE, "whereExpression={0}", whereExpression);
                Collection<AnalyticsIssue> issuesCollection = getIssues(DiscoverDataDescription.DIAGNOSTIC_ERRORS,
                        whereExpression.toString());

                final Iterator<AnalyticsIssue> iterator = issuesCollection.iterator();
                while (iterator.hasNext()) {
                    final AnalyticsIssue issue = iterator.next();
                    log.log(Level.FINE, "issueId={0}", issue.getID());
                    // Each issue linked to any diagnostic of this stack is attached to the current
                    // root cause.
                    rootCause.addIssue(issue);

                }
            }
            // The last group is never closed inside the loop, so it is added here.
            if (rootCause != null) {
                result.add(rootCause);
            }
        } catch (SQLException ex) {
            // On failure the causes completed so far are returned; a group still being built is
            // dropped.
            Exceptions.printStackTrace(ex);
        }


        return result;
    }

    private Collection<RootCause> getDiagnosticRootCause() {
        // Without diagnostic data neither search runs.
        if (!storage.hasData(DiscoverDataDescription.DIAGNOSTIC_ERRORS)) {
            return Collections.emptyList();
        }

        final List<RootCause> result = new ArrayList<RootCause>();
        //perform jobs on diagnostich
        //1. Search by allocation
        final Collection<RootCause> sameAllocationRootCause = getSameAllocationPointRootCause();
        result.addAll(sameAllocationRootCause);

        //2. Search by address
        final Collection<RootCause> sameAddressRootCause = getSameDataAddressDiagnostic();
        result.addAll(sameAddressRootCause);

        return result;
    }

    /**
     * Synchronized, so concurrent callers run the query sequences one at a time; diagnostic causes
     * come before leak causes in the result.
     */
    @Override
    public synchronized Collection<RootCause> getRootCauses() {
        List<RootCause> result = new ArrayList<RootCause>();

        final Collection<RootCause> diagnosticRootCauses = getDiagnosticRootCause();
        result.addAll(diagnosticRootCauses);

        final Collection<RootCause> memoryLeaksRootCauses = getMemoryLeaksRootCause();
        result.addAll(memoryLeaksRootCauses);

        return result;
    }

    /**
     * Linear scan of the root cause's issues comparing IDs.
     */
    private static boolean hasIssue(final RootCause rootCause, final int issueID) {
        final List<AnalyticsIssue> issues = rootCause.getIssues();
        for (AnalyticsIssue issue : issues) {
            if (issue.getID() == issueID) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recomputes all root causes on each call and keeps those with any issue of the given ID; one
     * issue can appear under several root causes.
     */
    @Override
    public Collection<RootCause> getRootCauseForIssue(final int issueID) {
        Collection<RootCause> result = new ArrayList<RootCause>();
        Collection<RootCause> rootCauses = getRootCauses();
        Iterator<RootCause> iterator = rootCauses.iterator();
        while (iterator.hasNext()) {
            RootCause rootCause = iterator.next();
            if (hasIssue(rootCause, issueID)) {
                result.add(rootCause);
            }
        }
        return result;
    }

    /**
     * Selects link rows whose error ID lies in the single-value range [issueId, issueId] and
     * answers true as soon as one points at a Discover table; no match or an SQLException gives
     * false.
     */
    @Override
    public boolean knowsIssue(int issueId) {
        try {
            final ResultSet resultSet = storage.select(AnalyticsSupport.ERROR_TO_RAWDATA_TABLE,
                    Arrays.asList(new DataTableMetadataFilter[]{new DataTableMetadataFilter(AnalyticsSupport.ERROR_FK_ID, new NumericDataFilter() {

                    @Override
                    public Range getInterval() {
                        return new Range(issueId, issueId);
                    }
                })}));
            while (resultSet.next()) {
                final String tableName =
                        resultSet.getString(AnalyticsSupport.RAW_DATA_TABLE_NAME.getColumnName());
                if (tableNames.contains(tableName)) {
                    return true;
                }

            }

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        return false;

    }

    //TODO: make it configurable
    private static class ComparatorImpl implements Comparator<RootCause> {

        public ComparatorImpl() {
        }

        /**
         * Orders by ascending rank: ranks 3 and 1 compare positive, so rank 1 sorts first;
         * comparing boxed values avoids the overflow a subtraction of ranks could hit.
         */
        @Override
        public int compare(final RootCause o1, final RootCause o2) {
            return Integer.valueOf(o1.getRank()).compareTo(Integer.valueOf(o2.getRank()));
        }
    }
}
