/*
 * Supplies per-file coverage and issue annotations taken from the latest analytics session. Both
 * paths take the file path from the SourceFile when one is given, and otherwise from the
 * FileObject. They ask the service info provider for the latest session, turn its session number
 * into a storage key, and have DLightManager create a data provider for that key. Coverage is
 * converted routine by routine into FunctionCoverage objects, while rows of the error table are
 * wrapped as IssuesAnnotationImpl. Whenever there is no session, no data provider or no data,
 * callers get an empty collection.
 */
package com.sun.tools.analytics.indicators.impl.providers;

import com.sun.tools.analytics.coverage.api.FileCoverage;
import com.sun.tools.analytics.coverage.spi.CoverageDataProvider;
import com.sun.tools.analytics.coverage.spi.CoverageDataProviderFactory;
import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProvider;
import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProviderFactory;
import com.sun.tools.analytics.dataproviders.FileNameDataFilter;
import com.sun.tools.analytics.management.AnalyticSessionInfo;
import com.sun.tools.analytics.management.AnalyticsIssue;
import com.sun.tools.analytics.management.AnalyticsServiceInfoProvider;
import com.sun.tools.analytics.management.AnalyticsServiceInfoProviderSupport;
import com.sun.tools.analytics.management.AnalyticsSupport;
import com.sun.tools.analytics.model.annotations.FunctionCoverage;
import com.sun.tools.analytics.model.annotations.IssuesAnnotation;
import com.sun.tools.analytics.model.provider.AnalyticsGrouppingProviderManager;
import com.sun.tools.analytics.model.provider.FileCoverageProvider;
import com.sun.tools.analytics.model.provider.FileErrorsProvider;
import com.sun.tools.analytics.model.results.Issue;
import com.sun.tools.analytics.model.results.ResultElement;
import com.sun.tools.analytics.model.source.SourceFile;
import com.sun.tools.analytics.ui.support.SourceUtilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;

import org.netbeans.modules.dlight.api.datafilter.DataFilter;
import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.api.storage.DataUtil;
import org.netbeans.modules.dlight.management.api.DLightManager;
import org.openide.filesystems.FileObject;
import org.openide.util.NbBundle;

/**
 * A <code>FileCoverageProvider</code> responsible for providing source annotations
 * per each file
 *
 */
@org.openide.util.lookup.ServiceProvider(
    service = com.sun.tools.analytics.model.provider.FileCoverageProvider.class
)
public final class SourceFilesInfoProvider implements FileCoverageProvider,
        FileErrorsProvider {

    /**
     * Holds the first instance built, whether the service lookup or getInstance built it; later
     * constructions leave it unchanged.
     */
    private static volatile SourceFilesInfoProvider INSTANCE;
    /**
     * Created once per instance; every lookup in this class uses it, except the getCoverage
     * overload that is handed its own provider.
     */
    private final AnalyticsServiceInfoProvider provider = AnalyticsServiceInfoProviderSupport.create();

    /**
     * The service lookup creates instances through this public no-argument constructor, so
     * registration happens here rather than only in getInstance.
     */
    public SourceFilesInfoProvider() {
        synchronized (SourceFilesInfoProvider.class) {
            if (INSTANCE == null) {
                INSTANCE = this;
            }
        }
    }

    /**
     * Static synchronized methods lock the class object, the same monitor as the constructor's
     * block; the nested constructor call re-enters it, registers itself, and then the same object
     * is assigned again.
     */
    static synchronized SourceFilesInfoProvider getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SourceFilesInfoProvider();
        }
        return INSTANCE;
    }

    /**
     * A non-null sourceFile wins and fo is then ignored; passing both as null breaks the
     * assertion, or fails on fo.getPath() when assertions are off.
     */
    public Collection<FunctionCoverage> computeCoverage(FileObject fo, SourceFile sourceFile) {
        String path;
        if (sourceFile != null) {
            path = sourceFile.getPath();
        } else {
            assert fo != null;
            path = fo.getPath();
        }
        SourceUtilities.getLogger().log(Level.INFO, "computeCoverage [{3}] for {0} from ({1}\n", new Object[]{path, fo, sourceFile});
        FileCoverage fileCoverage = getFileCoverage(provider, path);
        if (fileCoverage != null) {
            Collection<FunctionCoverage> out = convertFileCoverage(fileCoverage);
            SourceUtilities.getLogger().log(Level.INFO, "computed Coverage for {0} {1}\n", new Object[]{path, out.size()});
            return out;
        }
        SourceUtilities.getLogger().log(Level.INFO, "NO COVERAGE for {0}\n", new Object[]{path});
        return Collections.emptyList();
    }

    /**
     * Path resolution matches computeCoverage; the result is never null, because getAnnotations
     * always returns a list.
     */
    public Collection<IssuesAnnotation> computeErrors(FileObject fo, SourceFile sourceFile) {
        String path;
        if (sourceFile != null) {
            path = sourceFile.getPath();
        } else {
            assert fo != null;
            path = fo.getPath();
        }
        SourceUtilities.getLogger().log(Level.INFO, "computeErrors [{3}] for {0} from ({1})\n",
                new Object[]{path, fo, sourceFile});
        Collection<IssuesAnnotation> fileErrors =  getAnnotations(path);
        SourceUtilities.getLogger().log(Level.INFO, "ERRORS for {0} {1}\n",
                new Object[]{path, fileErrors.size()});
        return fileErrors;
    }

    /**
     * Uses only the SourceFile's path, so file must not be null while fo may be anything.
     */
    public Collection<FunctionCoverage> getCoverage(FileObject fo, SourceFile file) {
        String path = file.getPath();
        FileCoverage fileCoverage = getFileCoverage(provider, path);
        if (fileCoverage != null) {
            return convertFileCoverage(fileCoverage);
        }
        return Collections.emptyList();
    }

     /**
      * Lets a caller read coverage from another provider's latest session; a null FileCoverage is
      * passed on and becomes an empty list in convertFileCoverage.
      */
     Collection<FunctionCoverage> getCoverage(AnalyticsServiceInfoProvider provider, SourceFile file) {
        String path = file.getPath();
        FileCoverage fileCoverage = getFileCoverage(provider, path);
        return convertFileCoverage(fileCoverage);
    }

    /**
     * Counts matching rows instead of loading them; it applies the same grouping and file-name
     * filters as getAnnotations, so the two agree on one path. It returns 0 when there is no
     * session or no data provider.
     */
    int getAnnotationsCount(String path) {
        AnalyticSessionInfo sessionInfo = provider.getLatestSessionInfo();
        if (sessionInfo != null) {
            String storageUniqueKey = provider.getUniqueStorageKey(sessionInfo.getSessionNumber());
            AnalyticsResultDataProvider detailsProvider = (AnalyticsResultDataProvider)  DLightManager.getDefault().createDataProvider(
                storageUniqueKey,
                AnalyticsResultDataProviderFactory.DATA_SCHEME,
                AnalyticsSupport.ERROR_TABLE);
            if (detailsProvider == null) {
                return 0;
            }
            // Copied so that the file-name filter is appended to a new list, leaving the list
            // returned by getNewFilters unchanged.
            final List<DataFilter> filters = AnalyticsGrouppingProviderManager.getNewFilters();
            List<DataFilter> allFilters = new ArrayList<DataFilter>(filters);
            allFilters.add(new FileNameDataFilter(path).getSQLWhereFilter());
            return detailsProvider.countBugs(AnalyticsSupport.ERROR_TABLE, allFilters);
        }
        return 0;
    }

    /**
     * Produces one annotation per error-table row that passes the current grouping filters and the
     * file-name filter for path.
     */
    Collection<IssuesAnnotation> getAnnotations(String path) {
        AnalyticSessionInfo sessionInfo = provider.getLatestSessionInfo();
        Collection<IssuesAnnotation> sourceAnnotations = new ArrayList<IssuesAnnotation>();

        if (sessionInfo != null) {
            String storageUniqueKey = provider.getUniqueStorageKey(sessionInfo.getSessionNumber());
            AnalyticsResultDataProvider detailsProvider = (AnalyticsResultDataProvider)  DLightManager.getDefault().createDataProvider(
                storageUniqueKey,
                AnalyticsResultDataProviderFactory.DATA_SCHEME,
                AnalyticsSupport.ERROR_TABLE);
            if (detailsProvider == null) {
                return Collections.emptyList();
            }
            final List<DataFilter> filters = AnalyticsGrouppingProviderManager.getNewFilters();
            List<DataFilter> allFilters = new ArrayList<DataFilter>(filters);
            allFilters.add(new FileNameDataFilter(path).getSQLWhereFilter());
            // Each wrapper keeps the data provider so that the issue built from its row can use it
            // later.
            List<DataRow> errors = detailsProvider.queryFilteredData(AnalyticsSupport.ERROR_TABLE, allFilters);
            for (DataRow row : errors) {
                IssuesAnnotation sourceAnnotation = new IssuesAnnotationImpl(detailsProvider, row);
                sourceAnnotations.add(sourceAnnotation);
            }
        }
        // Runs a second, separate count query for the same path; with no session it prints 0.
        System.err.println("AnnotationsCount out=" + getAnnotationsCount(path));
        return sourceAnnotations;
    }

    /**
     * Returns null in three cases: no latest session, no coverage data provider for the session's
     * storage key, or no coverage data for fileName.
     */
    private FileCoverage getFileCoverage(AnalyticsServiceInfoProvider provider,
            String fileName) {
        SourceUtilities.getLogger().log(Level.INFO, "SourceFilesViewIndicator.getFileCoverage() for {0}", fileName); // NOI18N
        AnalyticSessionInfo sessionInfo = provider.getLatestSessionInfo();
        if (sessionInfo == null) {
            return null;
        }
        String storageUniqueKey = provider.getUniqueStorageKey(sessionInfo.getSessionNumber());
        // Requested with the coverage data-model scheme and a null table name, unlike the
        // error-table requests above.
        CoverageDataProvider detailsProvider = (CoverageDataProvider) DLightManager.getDefault().createDataProvider(
                                                    storageUniqueKey,
                                                    CoverageDataProviderFactory.COVERAGE_DATA_MODEL_SCHEME,
                                                    null);
        if (detailsProvider == null) {
            return null;
        }

        //get data from a coverage data provider

        FileCoverage result = detailsProvider.getCoverageData(fileName);
        if (result != null) {
            SourceUtilities.getLogger().log(Level.FINE, "FileCoverage is not null for file {0} the number of routines is {1}\n", new Object[]{fileName, result.getRoutines().size()});
        }

        return result;
    }

    /**
     * Gives one FunctionCoverage per routine, in the iteration order of getRoutines, and an empty
     * list for null input.
     */
    private Collection<FunctionCoverage> convertFileCoverage(FileCoverage fileCoverage) {
        if (fileCoverage == null) {
            return Collections.emptyList();
        }
        Collection<? extends FileCoverage.RoutineCoverage> routines = fileCoverage.getRoutines();
        Collection<FunctionCoverage> out = new ArrayList<FunctionCoverage>(routines.size());
        for (FileCoverage.RoutineCoverage routineCoverage : routines) {
            out.add(convertRoutineCoverage(routineCoverage));
        }
        return out;
    }

    /**
     * The routine's line span is the smallest block start and the largest block end. For example,
     * blocks 10–12 and 5–7 give startLine 5 and endLine 12. With no blocks, the span stays
     * Integer.MAX_VALUE to Integer.MIN_VALUE.
     */
    private FunctionCoverage convertRoutineCoverage(FileCoverage.RoutineCoverage cov) {
        String routineName = cov.getRoutineName();
        double potentialCoverage = cov.getPotentialCoverage();
        List<FileCoverage.CoverageBlock> blocks = cov.getCoverageBlocks();
        Collection<FunctionCoverage.CoverageBlock> funIntervals = new ArrayList<FunctionCoverage.CoverageBlock>(blocks.size());
        int startLine = Integer.MAX_VALUE;
        int endLine = Integer.MIN_VALUE;
        for (FileCoverage.CoverageBlock coverageBlock : blocks) {
            // Block bounds arrive as Number and are narrowed with intValue.
            Number start = coverageBlock.getCoverageBlock().getStart();
            int startBlock = start.intValue();
            Number end = coverageBlock.getCoverageBlock().getEnd();
            int endBlock = end.intValue();
            SourceUtilities.getLogger().log(Level.FINE, "convertRoutineCoveragefor routine {0} start={1}; end={2}\n", new Object[]{routineName, start, end});
            // Checked only when assertions are enabled; otherwise an inverted block passes through
            // unchanged.
            assert (endBlock >= startBlock) : "start = " + startBlock + " end=" + endBlock;
            // Covered blocks get the CoveredInterval text filled with their execution count, and
            // uncovered blocks get the fixed UncoveredInterval text.
            String blockMessage = coverageBlock.isCovered() ?
                NbBundle.getMessage(SourceFilesInfoProvider.class, "CoveredInterval", coverageBlock.getExecutionTimes())
                : NbBundle.getMessage(SourceFilesInfoProvider.class, "UncoveredInterval");
            FunctionCoverage.CoverageBlock newBlock = new FunctionCoverage.CoverageBlock(startBlock, endBlock,
                    coverageBlock.getExecutionTimes(), coverageBlock.isCovered(), blockMessage);
            funIntervals.add(newBlock);
            if (startBlock < startLine) {
                startLine = startBlock;
            }
            if (endBlock > endLine) {
                endLine = endBlock;
            }
            
        }
        return new FunctionCoverage(funIntervals, routineName, startLine, endLine, potentialCoverage);
    }

    /**
     * Wraps one error-table row. When AnalyticsIssue can be built from the row, details and
     * message come from the issue; otherwise the message is read straight from the row's columns.
     */
    private static class IssuesAnnotationImpl implements IssuesAnnotation {

        private final DataRow row;
        private final Issue issue;

        public IssuesAnnotationImpl(AnalyticsResultDataProvider detailsProvider, DataRow row){
            this.row = row;
            AnalyticsIssue ai = AnalyticsIssue.createFrom(row);
            if (ai != null) {
                issue = new ResultsIssuesResponseImpl.IssueImpl(detailsProvider, ai);
            } else {
                issue = null;
            }
        }

        public ResultElement getDetails() {
            return issue;
        }

        /**
         * Returns the title, then ":" and the cleaned description when that is not empty. For
         * example, the description "<html>Leak<br></html>" gives "Title:Leak". prepareDescriptions
         * runs before the description is read.
         */
        public String getMessage() {
            if (issue != null) {
                issue.prepareDescriptions();
                String msg = cleanHTML(issue.getDescription().getText());
                return issue.getTitle().getText() + (msg.isEmpty() ? "" : ":" + msg);
            }
            return row.getStringValue(AnalyticsSupport.MESSAGE_COLUMN.getColumnName());
        }

        /**
         * Strips only the exact lowercase tags <html>, </html> and <br>, then trims; all other
         * markup stays.
         */
        private String cleanHTML(String text) {
            return text.replaceAll("<html>", "").replaceAll("</html>", "").replaceAll("<br>", "").trim();
        }

        /**
         * The stored severity string is passed directly to Severity.valueOf, so it has to be a
         * name that method accepts.
         */
        public Severity getSeverity() {
            return Severity.valueOf(row.getStringValue(AnalyticsSupport.SEVERITY_COLUMN.getColumnName()));
        }

        /**
         * The line number is read from the row's line column and converted with DataUtil.toInt.
         */
        public int getLine() {
            return DataUtil.toInt(row.getData(AnalyticsSupport.LINE_COLUMN.getColumnName()));
        }
    }
}
