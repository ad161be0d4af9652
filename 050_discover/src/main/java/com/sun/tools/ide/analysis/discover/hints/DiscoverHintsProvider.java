/*
 * Supplies C/C++ editor error marks drawn from the error results of the active profiling session.
 * Only file-based editor events are handled. For each such event, getAnnotations queries the
 * session's analytics error table, restricted by the current grouping filters, by the file's path
 * and by the primary-issues condition. getErrors then turns each annotation of ERROR severity into
 * an error that spans its source line. The nested error-info classes hold fixed offsets, a
 * severity and a message for the editor.
 */
package com.sun.tools.ide.analysis.discover.hints;

import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProvider;
import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProviderFactory;
import com.sun.tools.analytics.dataproviders.FileNameDataFilter;
import com.sun.tools.analytics.dataproviders.SQLWhereFilter;
import com.sun.tools.analytics.management.AnalyticsSupport;
import com.sun.tools.analytics.model.annotations.IssuesAnnotation;
import com.sun.tools.analytics.model.provider.AnalyticsGrouppingProviderManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.cnd.api.model.CsmOffsetable;
import org.netbeans.modules.cnd.api.model.services.CsmFileInfoQuery;
import org.netbeans.modules.cnd.api.model.syntaxerr.CsmErrorInfo;
import org.netbeans.modules.cnd.api.model.syntaxerr.CsmErrorProvider;
import org.netbeans.modules.cnd.utils.NamedOption;
import org.netbeans.modules.dlight.api.datafilter.DataFilter;
import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.management.api.DLightManager;
import org.netbeans.modules.dlight.management.api.DLightSession;
import org.openide.util.NbBundle;
import org.openide.util.lookup.Lookups;

public final class DiscoverHintsProvider extends CsmErrorProvider {

    /**
     * Name under which the provider is registered as a named hint option; getInstance matches on
     * it.
     */
    private static final String NAME = "discover-hints";

    /**
     * Searches the named options registered under "CND/options/hints" and returns the first whose
     * name equals NAME, cast to this class; returns null if none matches.
     */
    public static DiscoverHintsProvider getInstance() {
        for (NamedOption option : Lookups.forPath("CND/options/hints").lookupAll(NamedOption.class)) {
            if (NAME.equals(option.getName())) {
                return (DiscoverHintsProvider) option;
            }
        }
        return null;
    }

    public String getName() {
        return NAME;
    }

    public String getDisplayName() {
        return NbBundle.getMessage(DiscoverHintsProvider.class, "Show-discover-hints-annotations");
    }

    public String getDescription() {
        return NbBundle.getMessage(DiscoverHintsProvider.class, "Show-discover-hints-annotations-AD");
    }

    /**
     * Only file-based events are accepted, because errors are computed for a whole file at a time.
     */
    public boolean isSupportedEvent(CsmErrorProvider.EditorEvent kind) {
        return kind == EditorEvent.FileBased;
    }

    /**
     * Every error found for the requested file is added to the response; an empty result adds
     * nothing.
     */
    protected void doGetErrors(CsmErrorProvider.Request request, CsmErrorProvider.Response response) {

        Collection<CsmErrorInfo> errs = getErrors(request.getFile());
        for (CsmErrorInfo csmErrorInfo : errs) {
            response.addError(csmErrorInfo);
        }
    }

    /**
     * The file's absolute path selects its rows from the error table, and each matching annotation
     * is mapped onto offsets in that file.
     */
    private List<CsmErrorInfo> getErrors(CsmFile file) {
        List<CsmErrorInfo> res = new ArrayList<CsmErrorInfo>();
        Collection<IssuesAnnotation> annotations = getAnnotations(file.getAbsolutePath().toString());

        for (IssuesAnnotation annotation : annotations) {

            // The span runs from column 1 to column 1024 of the annotation's line, so it covers
            // the line's text, and the offsets are narrowed to int for the error info.
            long startOffset = CsmFileInfoQuery.getDefault().getOffset(file, annotation.getLine(), 1);
            long endOffset = CsmFileInfoQuery.getDefault().getOffset(file, annotation.getLine(), 1024);

            // Annotations of any other severity are dropped, so only errors reach the editor.
            if (annotation.getSeverity() == IssuesAnnotation.Severity.ERROR) {
                res.add(new MemoryErrorInfo(annotation, (int) startOffset, (int) endOffset, CsmErrorInfo.Severity.ERROR));
            }
        }
        return res;
    }

    /**
     * Returns an empty list when there is no active session or its storage has no
     * "storage.unique.key". Otherwise the session's error table is queried and one
     * DiscoverIssueAnnotation is built per returned row.
     */
    public Collection<IssuesAnnotation> getAnnotations(String path) {
        DLightSession currentSession = DLightManager.getDefault().getActiveSession();
        if (currentSession == null) {
            return Collections.EMPTY_LIST;
        }
        String storageUniqueKey = currentSession.getServiceInfoDataStorage().getValue("storage.unique.key");
        if (storageUniqueKey == null) {
            return Collections.EMPTY_LIST;
        }
        Collection<IssuesAnnotation> sourceAnnotations = new ArrayList<IssuesAnnotation>();
        AnalyticsResultDataProvider detailsProvider = (AnalyticsResultDataProvider)DLightManager.getDefault().createDataProvider(
                    storageUniqueKey, AnalyticsResultDataProviderFactory.DATA_SCHEME, AnalyticsSupport.ERROR_TABLE);
        
        List<DataFilter> filters = AnalyticsGrouppingProviderManager.getNewFilters();
        // The grouping filters are copied into a new list, so the additions below do not change
        // the list returned by getNewFilters.
        List<DataFilter> allFilters = new ArrayList<DataFilter>(filters);

        // Restricts the query to rows for the given file path.
        allFilters.add(new FileNameDataFilter(path).getSQLWhereFilter());

        List<String> allStringFilters = new ArrayList<String>();
        // With this single condition, appendFilters produces "(" + PRIMARY_ISSUES_FILTER + ")";
        // further entries would be joined with AND.
        allStringFilters.add(AnalyticsResultDataProvider.PRIMARY_ISSUES_FILTER);
        StringBuilder stringBuilder = new StringBuilder();

        appendFilters(stringBuilder, allStringFilters, OpType.AND);

        // The bracketed condition is applied as an SQL where clause on the error table, alongside
        // the other filters.
        List<DataFilter> extraFilters = Arrays.asList(new DataFilter[]{new SQLWhereFilter(AnalyticsSupport.ERROR_TABLE.getName(), stringBuilder.toString())});
        allFilters.addAll(extraFilters);

        // All filters are passed together, and the rows returned are the ones that meet the
        // filters, as applied by the provider.
        List<DataRow> errors = detailsProvider.queryFilteredData(AnalyticsSupport.ERROR_TABLE, allFilters);
        for (DataRow row : errors) {
            DiscoverIssueAnnotation annotation = new DiscoverIssueAnnotation(detailsProvider, row);
            sourceAnnotations.add(annotation);
        }
        return sourceAnnotations;
    }

    /**
     * Appends the filters in parentheses, joined by the operator's enum name with spaces around
     * it; for example ["a", "b"] with AND gives "(a AND b)". An empty collection appends nothing
     * at all, not even "()".
     */
    private static void appendFilters(StringBuilder buf, Collection<String> filters, OpType type) {
        boolean first = true;
        if (!filters.isEmpty()) {
            buf.append("("); // NOI18N
            for (String filter : filters) {
                if (first) {
                    first = false;
                } else {
                    buf.append(" ").append(type).append(" "); // NOI18N
                }
                buf.append(filter);
            }
            buf.append(")"); // NOI18N
        }
    }

    /**
     * The enum constant names are written straight into the SQL text, so they must stay valid SQL
     * operators.
     */
    static enum OpType {

        AND, OR
    }

    /**
     * Error info whose offsets and severity are fixed when it is created; later changes to the
     * source object are not reflected.
     */
    private static abstract class OffsetableErrorInfo implements CsmErrorInfo {

        private final int start;
        private final int end;
        private final CsmErrorInfo.Severity severity;

        /**
         * Reads the start and end offsets from the offsetable once, at construction.
         */
        public OffsetableErrorInfo(CsmOffsetable offsetable, CsmErrorInfo.Severity severity) {
            this.start = offsetable.getStartOffset();
            this.end = offsetable.getEndOffset();
            this.severity = severity;

        }

        public OffsetableErrorInfo(int start, int end, CsmErrorInfo.Severity severity) {
            this.start = start;
            this.end = end;
            this.severity = severity;
        }

        public int getEndOffset() {
            return end;
        }

        public int getStartOffset() {
            return start;
        }

        public Severity getSeverity() {
            return severity;
        }
    }

    /**
     * Error info for one issues annotation. The message is read from the annotation at
     * construction and kept, while the annotation itself is also retained.
     */
    private static class MemoryErrorInfo extends OffsetableErrorInfo implements CsmErrorInfo {

        private final String message;
        private final IssuesAnnotation hint;

        public MemoryErrorInfo(IssuesAnnotation hint, int startOffset, int endOffset, Severity severity) {
            super(startOffset, endOffset, severity);
            this.hint = hint;
            this.message = hint.getMessage();

        }

        public String getMessage() {
            return message;
        }

        public IssuesAnnotation getHint() {
            return hint;
        }
    }
}
