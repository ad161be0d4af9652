/*
 * Serves the analysis issues held in an AnalyticsBugStorage to table views and issue navigation.
 * It builds SQL text and turns the result sets into DataRow or AnalyticsIssue objects.
 * attachTo(DataStorage) must run before any query, because nearly every method delegates to the
 * storage it sets and the root-cause collector is created there; attachTo(ServiceInfoDataStorage)
 * separately supplies the demangler. The current DataFilter list arrives through
 * dataFiltersChanged and is used by getIssues and the short queryData overloads. The visit and
 * count methods instead take raw SQL conditions and a working-directory prefix, which
 * appendWhereClause joins into one WHERE clause, and the grouped queries hand each result row to a
 * DataRowVisitor rather than returning a list.
 */
package com.sun.tools.analytics.dataproviders;

import com.sun.tools.analytics.management.AnalyticsBugStorage;
import com.sun.tools.analytics.management.AnalyticsExecutableInfo;
import com.sun.tools.analytics.management.AnalyticsIssue;
import com.sun.tools.analytics.management.AnalyticsSupport;
import com.sun.tools.analytics.utils.FunctionsDemanglerService;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.modules.dlight.api.datafilter.DataFilter;
import org.netbeans.modules.dlight.api.datafilter.support.TimeIntervalDataFilter;
import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata.Column;
import org.netbeans.modules.dlight.api.storage.DataTableMetadataFilter;
import org.netbeans.modules.dlight.api.storage.DataTableMetadataFilterSupport;
import org.netbeans.modules.dlight.core.stack.api.FunctionCall;
import org.netbeans.modules.dlight.core.stack.utils.FunctionNameUtils;
import org.netbeans.modules.dlight.spi.storage.DataStorage;
import org.netbeans.modules.dlight.spi.storage.ServiceInfoDataStorage;
import org.netbeans.modules.dlight.spi.support.TableDataProvider;
import org.openide.util.Exceptions;
import org.openide.util.RequestProcessor;

public class AnalyticsResultDataProvider implements TableDataProvider {
	/**
	 * Monitor guarding replacement of the filters list; it is distinct from the instance monitor
	 * used by the synchronized mark methods.
	 */
	private final Lock lock = new Lock();
	/**
	 * The DataFilter set last delivered by dataFiltersChanged. It is replaced in place, so it
	 * stays empty until the first non-adjusting change arrives.
	 */
	private final List<DataFilter> filters = new ArrayList<DataFilter>();
	
    /**
     * Columns listed, in this order, in the SELECT built by visitBugs.
     */
    private static final List<String> BUG_COLUMN_NAMES = Arrays.asList(
        AnalyticsSupport.ID_COLUMN.getColumnName(),
        AnalyticsSupport.SOURCE_COLUMN.getColumnName(),
        AnalyticsSupport.CONFIDENCE_COLUMN.getColumnName(),
        AnalyticsSupport.SEVERITY_COLUMN.getColumnName(),
        AnalyticsSupport.CATEGORY_COLUMN.getColumnName(),
        AnalyticsSupport.MESSAGE_COLUMN.getColumnName(),
        AnalyticsSupport.FILE_COLUMN.getColumnName(),
        AnalyticsSupport.LINE_COLUMN.getColumnName(),
        AnalyticsSupport.STACK_ID.getColumnName(),
        AnalyticsSupport.BINARY_SOURCE.getColumnName());   
    
    private AnalyticsBugStorage analyticsBugStorage;
    private RootCauseCollector rootCauseCollector;
    
    /**
     * Ready-made SQL condition strings that callers can put into the filters collection of the
     * visit and count methods. The surrounding spaces keep each one separated from the SQL it is
     * concatenated with.
     */
    public static final String VISIBLE_ISSUES_ONLY_FILTER = " " + AnalyticsSupport.HIDDEN_COLUMN.getColumnName() + "=" + 1 + " ";
    public static final String UNVISITED_ISSUES_ONLY_FILTER = " " + AnalyticsSupport.VISITED_COLUMN.getColumnName() + "=" + 1 + " ";
    public static final String PRIMARY_ISSUES_FILTER = " " + AnalyticsSupport.PARENT_ID.getColumnName() + " IS NULL ";
    /**
     * Keeps rows of category MemoryLeak only when they have a parent id, and keeps every row of
     * any other category; the outer parentheses let it be ANDed with other conditions without
     * changing precedence.
     */
    public static final String ALL_ISSUES_FILTER = "((" + AnalyticsSupport.CATEGORY_COLUMN.getColumnName() + " like 'MemoryLeak' AND " + AnalyticsSupport.PARENT_ID.getColumnName() + " IS NOT NULL ) OR (" +
                                                   AnalyticsSupport.CATEGORY_COLUMN.getColumnName() + " not like 'MemoryLeak' ))";
    /**
     * String concatenation renders 0.0F as 0.0, so this yields the confidence column name followed
     * by " > 0.0".
     */
    public static final String HIDE_LOW_CONFIDENCE_ISSUES = " " + AnalyticsSupport.CONFIDENCE_COLUMN.getColumnName() + " > " + 0.0F;
    
    
    private final static Logger log = Logger.getLogger("analytics.logger");
    
    /**
     * Shared by all instances; throughput 8 lets up to eight getCallStackFor lookups run in
     * parallel.
     */
    private final static RequestProcessor RP = new RequestProcessor("AnalyticsResultDataProvider", 8); //NOI18N    
    private FunctionsDemanglerService demangler;
    private ServiceInfoDataStorage serviceInfoDataStorage;
    
    /**
     * Package-private, so instances are created only from within this package.
     */
    AnalyticsResultDataProvider() {
    }
    
    /**
     * The cast throws ClassCastException for any storage that is not an AnalyticsBugStorage. The
     * collector is bound to this storage, so calling attachTo again replaces both fields.
     */
    public void attachTo(DataStorage storage) {
        this.analyticsBugStorage = (AnalyticsBugStorage) storage;
        this.rootCauseCollector = RootCauseCollector.createCollectorFor(analyticsBugStorage);
    }
    
    public AnalyticsBugStorage getFunctionContextStorage() {
    	return this.analyticsBugStorage;
    }
    
    public void attachTo(ServiceInfoDataStorage serviceInfoDataStorage) {
        // A null info map gives a null key rather than a NullPointerException; the key is then
        // passed as-is to pick the demangler instance.
        String key = serviceInfoDataStorage.getInfo() == null ? null : serviceInfoDataStorage.getInfo().get("service.storage.execution.env.key");
        this.demangler = FunctionsDemanglerService.getInstance(key);
        this.serviceInfoDataStorage = serviceInfoDataStorage;
    }
    
    public ServiceInfoDataStorage getServiceInfoDataStorage() {
        return serviceInfoDataStorage;
    }
    
    /**
     * Depends on attachTo(DataStorage) having run; otherwise analyticsBugStorage is null and this
     * throws NullPointerException.
     */
    @Override
    public String getStorageUniqueKey() {
        return analyticsBugStorage.getUniqueKey();
        
    }

    
    /**
     * Intermediate updates, flagged by isAdjusting, are ignored, so only the final set of a change
     * replaces the stored filters.
     */
    public void dataFiltersChanged(List<DataFilter> newSet, boolean isAdjusting) {
        if (isAdjusting) {
            return;
        }
        
        synchronized (lock) {
            filters.clear();
            filters.addAll(newSet);
        }
    }
        
    public Collection<AnalyticsExecutableInfo> getExecutablesInfo() {        
        return analyticsBugStorage.getExecutablesInfo();
    }
    
    /**
     * Splits the input into name and offset with FunctionNameUtils. Without a demangler the parsed
     * name is returned, plus "+" and the offset when one was found.
     */
    public String getDemangledFunctionName(final String functionName) {
        String name = FunctionNameUtils.getFunctionName(functionName);
        String offset = FunctionNameUtils.getFunctionOffset(functionName); // offset is not demangled        
        if (demangler == null) {
            if(offset != null)
                return name + "+" + offset; // NOI18N
            return name;
        }
        // The demangler receives the full original string, not the parsed name, and the offset is
        // still appended afterwards.
        String demangledFunctionName = demangler.demangle(functionName);
        
        if(offset != null)
            return demangledFunctionName + "+" + offset; // NOI18N
        return demangledFunctionName;
    }

    /**
     * Builds a fresh collector over the attached storage on every call and lets it fill extra
     * details into the given issue.
     */
    public void initAdditionalInfoToIssue(AnalyticsIssue issue) {
        AnalyticsIssueInfoCollector.createCollectorFor(analyticsBugStorage).putInfo(issue);
    }
    
    
    /**
     * rootCauseCollector is set only by attachTo(DataStorage), so calling this first throws
     * IllegalArgumentException instead of returning an empty collection.
     */
    public Collection<RootCause> getRootCauses() {   
        if(rootCauseCollector == null) {
            throw new IllegalArgumentException("RootCauseCollector is not initialized which cannot be true as it means that storage was not attached." // NOI18N             
                    + " The storage is " + analyticsBugStorage); // NOI18N
        }
        return rootCauseCollector.getRootCauses();
    }
    
    /**
     * The storage lookup runs on the shared RequestProcessor, and the caller receives the Future
     * at once. A storage exception surfaces as an ExecutionException from Future.get().
     */
    public Future<List<FunctionCall>> getCallStackFor(final int stackId) {
        final Future<List<FunctionCall>> task = RP.submit( new Callable<List<FunctionCall>>(){
            @Override
            public List<FunctionCall> call() throws Exception {
                return analyticsBugStorage.getCallStackFor(stackId);
            }
            
        });
        return task;
    }
    
    /**
     * Synchronized on this instance, so it and markAsHidden never update the storage at the same
     * time. The third argument passed to the storage is always true here.
     */
    public synchronized  boolean markAsViewed(AnalyticsIssue deligate, boolean viewed) {               
        return analyticsBugStorage.markAsVisited(deligate, viewed, true);
    }
    
    public synchronized boolean markAsHidden(boolean hidden, AnalyticsIssue issue, boolean requirsive) {
        return analyticsBugStorage.markAsHidden(issue, hidden, requirsive);
    }
    
    
    public boolean isHidden(AnalyticsIssue issue) {
        return analyticsBugStorage.isHidden(issue);
    }
    
    public boolean isVisited(AnalyticsIssue issue) {
        return analyticsBugStorage.isVisited(issue);
    }

    public List<AnalyticsIssue> getConsequentialIssues(int issue_id) {
        return analyticsBugStorage.getConsequantialIssues(issue_id);
    }
    
    /**
     * startIndex and endIndex are 1-based and inclusive. For example, 1 and 10 become LIMIT 10
     * OFFSET 0, and no limit is applied when startIndex is not below endIndex.
     */
    public List<AnalyticsIssue> getIssues(int startIndex, int endIndex) {
        List<AnalyticsIssue> result = new ArrayList<AnalyticsIssue>();                
        // ID is passed as the ascending list and RANK as the descending one; appendOrderBy writes
        // descending columns first, giving "ORDER BY rank DESC, id ASC" by column name.
        List<DataRow> resultRows = queryData(AnalyticsSupport.ERROR_TABLE_VIEW, filters, 
                        Arrays.asList(AnalyticsSupport.ID_COLUMN), 
                        Arrays.asList(AnalyticsSupport.RANK_COLUMN), 
                        startIndex, endIndex);
        
        for(DataRow row: resultRows) {
            result.add(AnalyticsIssue.createFrom(row));   
        }      
        
        return result;
    }
    
    
    /**
     * Same query as the paged overload, but 0 and 0 leave out LIMIT, so every matching row is
     * returned.
     */
    public List<AnalyticsIssue> getIssues() {
    	log.log(Level.FINE, "AnalyticsResultDataProvider.getIssues");
        List<AnalyticsIssue> result = new ArrayList<AnalyticsIssue>();
        List<DataRow> resultRows = queryData(AnalyticsSupport.ERROR_TABLE_VIEW, filters, 
                        Arrays.asList(AnalyticsSupport.ID_COLUMN), 
                        Arrays.asList(AnalyticsSupport.RANK_COLUMN), 
                        0, 0);
        
        for(DataRow row: resultRows) {
            result.add(AnalyticsIssue.createFrom(row));   
        }      
        
        return result;
    }

    public Collection<RootCause> getRootCauseForIssue(int issueId) {
        if(rootCauseCollector == null) {
            throw new IllegalArgumentException("RootCauseCollector is not initialized which cannot be true as it means that storage was not attached." // NOI18N             
                    + " The storage is " + analyticsBugStorage); // NOI18N
        }
        return rootCauseCollector.getRootCauseForIssue(issueId); 
    }
    
    /**
     * cwd and filters must be non-null, since appendWhereClause calls isEmpty on both. order is
     * copied verbatim after ORDER BY, and a null order leaves the row order to the database.
     */
    public void visitBugs(DataRowVisitor bugVisitor, String cwd, Collection<String> filters, String order) {
        StringBuilder buf = new StringBuilder("SELECT "); // NOI18N
        boolean first = true;
        for (String colname : BUG_COLUMN_NAMES) {
            if (first) {
                first = false;
            } else {
                buf.append(',');
            }
            buf.append(colname);
        }

        buf.append(" FROM ").append(AnalyticsSupport.ERROR_TABLE.getName()); // NOI18N
        appendWhereClause(buf, cwd, filters, " WHERE "); // NOI18N
        if (order != null) {
            buf.append(" ORDER BY ").append(order); // NOI18N
        }

        // A null result set means no rows are visited. An SQLException is printed and stops the
        // iteration, so the visitor may already have received some rows.
        ResultSet resultSet = analyticsBugStorage.select(null, null, buf.toString());
        if (resultSet != null) {

            try {
                try {
                	
                    while (resultSet.next()) {
                        DataRow row = getRow(resultSet, AnalyticsSupport.ERROR_TABLE);
                        bugVisitor.visit(row);
                    }
                } finally {
                    resultSet.close();
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
    }    
    
    /**
     * Produces one (value, count) row per distinct value of attrColumn, largest count first, and
     * passes it through visitBugGroups as a row with columns group and count.
     */
    public void visitBugCountsByAttrValue(
            DataRowVisitor visitor, Column attrColumn, String cwd, Collection<String> filters) {
        StringBuilder buf = new StringBuilder("SELECT "); // NOI18N
        buf.append(attrColumn.getColumnName()).append(", COUNT(*) AS count"); // NOI18N
        buf.append(" FROM ").append(AnalyticsSupport.ERROR_TABLE.getName()); // NOI18N
        appendWhereClause(buf, cwd, filters, " WHERE "); // NOI18N
        buf.append(" GROUP BY ").append(attrColumn.getColumnName()); // NOI18N
        buf.append(" ORDER BY count DESC"); // NOI18N

        visitBugGroups(visitor, buf.toString());
    }
    
    /**
     * Groups issues by the first path element below cwd, so a tree view can show per-directory and
     * per-file counts.
     */
    public void visitBugCountsByFile(
            DataRowVisitor visitor, final String cwd, Collection<String> filters) {
        StringBuilder buf = new StringBuilder("SELECT "); // NOI18N
        // A trailing slash is added so the regex strips the separator too. An empty cwd stays
        // empty, and cwd must not be null.
        String cwd2 = cwd.isEmpty() ? cwd : (cwd + "/");
        buf.append(" REGEXP_REPLACE(").append(AnalyticsSupport.FILE_COLUMN.getColumnName()); // NOI18N
        // With cwd "/src", the pattern becomes ^/src/([^/]*)((/).*)?$. "/src/util/a.c" maps to
        // "util/" and "/src/main.c" maps to "main.c", so directories keep a trailing slash and
        // files do not. Single quotes are doubled so cwd stays inside the SQL literal.
        buf.append(", '^").append(cwd2.replace("'", "''")).append("([^/]*)((/).*)?$', '$1$3')"); // NOI18N
        buf.append(" AS ").append(AnalyticsSupport.FILE_COLUMN.getColumnName()).append(", COUNT(*) AS count"); // NOI18N
        buf.append(" FROM ").append(AnalyticsSupport.ERROR_TABLE.getName()); // NOI18N
        appendWhereClause(buf, cwd, filters, " WHERE "); // NOI18N
        buf.append(" GROUP BY ").append(AnalyticsSupport.FILE_COLUMN.getColumnName()); // NOI18N
        buf.append(" ORDER BY count DESC, ").append(AnalyticsSupport.FILE_COLUMN.getColumnName()); // NOI18N

        visitBugGroups(visitor, buf.toString());
    }
    
    /**
     * An empty weight list returns without querying, so the visitor is never called.
     */
    public void visitBugCountsByWeight(
            DataRowVisitor visitor, List<Float> weights, String cwd, Collection<String> filters) {
        if (weights.isEmpty()) {
            return;
        }

        StringBuilder buf = new StringBuilder("SELECT * FROM ("); // NOI18N

        boolean first = true;
        for (float weight : weights) {
            if (first) {
                first = false;
            } else {
                buf.append(" UNION ");
            }
            // For weights 0.5 and 0.8 this builds "SELECT '0.5+' AS confidence, COUNT(*) ... WHERE
            // confidence >= 0.5 UNION SELECT '0.8+' ...". The counts are cumulative, since an
            // issue at 0.9 falls into both groups.
            buf.append("SELECT '").append(weight).append("+' AS ") // NOI18N
                    .append(AnalyticsSupport.CONFIDENCE_COLUMN.getColumnName()).append(", COUNT(*)"); // NOI18N
            buf.append(" FROM ").append(AnalyticsSupport.ERROR_TABLE.getName()); // NOI18N
            buf.append(" WHERE ").append(AnalyticsSupport.CONFIDENCE_COLUMN.getColumnName()).append(" >= ").append(weight); // NOI18N
            // The " AND " glue is used because every branch already has a WHERE for the confidence
            // threshold; cwd and filters are repeated in each branch of the UNION.
            appendWhereClause(buf, cwd, filters, " AND "); // NOI18N
        }

        buf.append(") ORDER BY ").append(AnalyticsSupport.CONFIDENCE_COLUMN.getColumnName()); // NOI18N

        visitBugGroups(visitor, buf.toString());
    }


    /**
     * Counts rows of the given table under only the SQLWhereFilter entries whose source table
     * matches the table name, ignoring case; the other filter kinds are not applied here.
     */
    public int countBugs(DataTableMetadata tableMetadata, List<DataFilter> filters) {
        StringBuilder buf = new StringBuilder("SELECT COUNT(*)"); // NOI18N
        buf.append(" FROM ").append(tableMetadata.getName()); // NOI18N

        Collection<SQLWhereFilter> sqlQueries = getDataFilters(filters, SQLWhereFilter.class);
        if(sqlQueries.isEmpty())
            log.log(Level.FINE, "AnalyticsResultDataProvider.queryData() NO SQL FILTERs"); // NOI18N      
        List<String> appliedFilters = new ArrayList<String>();
        // Filters aimed at another table are dropped, so with no match the count covers the whole
        // table.
        for(SQLWhereFilter f: sqlQueries) {
            if (tableMetadata.
                    getName().
                    equalsIgnoreCase(
                    f.getSourceTableName())) {
                log.log(Level.FINE, " AnalyticsResultDataProvider whereFilter={0}", f.getWhereQuery()); // NOI18N)
                appliedFilters.add(f.getWhereQuery());
            }
        }        
        
        appendWhereClause(buf, "", appliedFilters, " WHERE "); // NOI18N

        ResultSet resultSet = analyticsBugStorage.select(null, null, buf.toString());
        if (resultSet != null) {
            try {
                try {
                    // Returns the first column of the first row. An empty result, a null result
                    // set or a swallowed SQLException all give 0.
                    if (resultSet.next()) {
                        return resultSet.getInt(1);
                    }
                } finally {
                    resultSet.close();
                }
            } catch (SQLException e) {
            }
        }
        return 0;
    }
    
    /**
     * Same count over the error table, with cwd as a file-path prefix and filters as raw SQL
     * conditions. Failures print the exception and return 0.
     */
    public int countBugs(String cwd, Collection<String> filters) {
        StringBuilder buf = new StringBuilder("SELECT COUNT(*)"); // NOI18N
        buf.append(" FROM ").append(AnalyticsSupport.ERROR_TABLE.getName()); // NOI18N
        appendWhereClause(buf, cwd, filters, " WHERE "); // NOI18N
        log.log(Level.FINE, "counBugs sqlQuery={0}", buf.toString()); // NOI18N
        ResultSet resultSet = analyticsBugStorage.select(null, null, buf.toString());
        if (resultSet != null) {
            try {
                try {
                    if (resultSet.next()) {
                        return resultSet.getInt(1);
                    }
                } finally {
                    resultSet.close();
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }
    
    /**
     * The query must return a label in column 1 and an integer count in column 2. Every row is
     * rewrapped with the fixed column names group and count, whatever the SQL aliases were.
     */
    private void visitBugGroups(DataRowVisitor groupVisitor, String query) {
        ResultSet resultSet = analyticsBugStorage.select(null, null, query);
        if (resultSet != null) {

            try {
                try {
                    List<String> colnames = Arrays.asList("group", "count"); // NOI18N
                    while (resultSet.next()) {
                        String group = resultSet.getString(1);
                        int count = resultSet.getInt(2);
                        DataRow row = new DataRow(colnames, Arrays.<Serializable>asList(group, count));
                        groupVisitor.visit(row);
                    }
                } finally {
                    resultSet.close();
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Writes nothing for a null or empty list; otherwise every column is written with ASC,
     * separated by commas.
     */
    private static void appendOrderByAsc(StringBuilder buf, List<Column> columns) {
		if(columns == null || columns.isEmpty())
			return;
        boolean first = true;
		buf.append(" ORDER BY "); // NOI18N
		for (Column c : columns) {
			if (first) {
				first = false;
			} else {
				buf.append(", "); // NOI18N
			}
			buf.append(c.getColumnName()).append(" ASC "); //  NOI18N
		}        
    }
    
    /**
     * Descending columns are written before ascending ones, so they take priority in the sort.
     * Nothing is written when both lists are null or empty.
     */
    private static void appendOrderBy(StringBuilder buf, List<Column> ascColumns, List<Column> descColumns) {
        if((ascColumns == null || ascColumns.isEmpty()) && (descColumns == null || descColumns.isEmpty()))
            return;
        boolean first = true;
        buf.append(" ORDER BY "); // NOI18N
        if(descColumns != null)
            for (Column c : descColumns) {
                if (first) {
                    first = false;
                } else {
                    buf.append(", "); // NOI18N
                }
                buf.append(c.getColumnName()).append(" DESC "); //  NOI18N
            }
        if(ascColumns != null)
            for (Column c : ascColumns) {
                if (first) {
                    first = false;
                } else {
                    buf.append(", "); // NOI18N
                }
                buf.append(c.getColumnName()).append(" ASC "); //  NOI18N
            }
    }    
    
    private static void appendWhereClause(
		StringBuilder buf, String cwd, 
		Collection<String> filters, String initialGlue) {

		// The glue (" WHERE " or " AND ") is written only when a condition follows. cwd and
		// filters must be non-null; an empty cwd and an empty collection add nothing. The cwd test
		// is a prefix match via LIKE 'cwd%'. It and the filters are joined with AND.
		if (!cwd.isEmpty() || !filters.isEmpty()) {
		    buf.append(initialGlue);
		}
		if (!cwd.isEmpty()) {
		            buf.append(AnalyticsSupport.FILE_COLUMN.getColumnName()).append(" LIKE '") // NOI18N
		                    .append(cwd.replace("'", "''")).append("%'"); // NOI18N
		}

		// When the cwd condition was written, first starts false so the first filter is preceded
		// by AND. For example, cwd "/a" and filters x=1, y=2 with " WHERE " give " WHERE file LIKE
		// '/a%' AND x=1 AND y=2", using the file column name.
		boolean first = cwd.isEmpty();
		for (String filter : filters) {
		    if (first) {
		        first = false;
		    } else {
		        buf.append(" AND "); // NOI18N
		    }
		    buf.append(filter);
		}        
    }

    /**
     * Collects the filters whose runtime class equals clazz exactly; a subclass of clazz is not
     * picked up.
     */
    private static <T extends DataFilter> Collection<T> getDataFilters(List<DataFilter> filters, 
            Class<T> clazz) {
        Collection<T> result = new ArrayList<T>();
        for (DataFilter f : filters) {
            if (f.getClass() == clazz) {
                result.add(clazz.cast(f));
            }
        }
        return result;
    }
    /**
     * Uses the stored filters, with orderByColumns as the ascending sort and no paging.
     */
    @Override
    public List<DataRow> queryData(DataTableMetadata tableMetadata, List<Column/*order by cols in ascending order*/> orderByColumns) {
        return queryData(tableMetadata, filters, orderByColumns, null, 0, 0);
    }
    
    /**
     * Chooses exactly one of three query paths by filter kind: time-interval filters first, then
     * file-name filters, then SQL WHERE filters. The ordering and paging arguments apply only to
     * the two SQL-text paths.
     */
    public List<DataRow> queryData(DataTableMetadata tableMetadata, 
            List<DataFilter> filters, List<Column/*order by cols in ascending order*/> ascOrderByColumns, List<Column/*order by cols in descending order*/> descOrderColumns, int startIndex, int endIndex) {
        // A null table yields null, not an empty list.
        if (tableMetadata == null) {
            return null;
        }
        List<Column> columns = tableMetadata.getColumns();
        List<DataRow> result = new ArrayList<DataRow>();
        Collection<TimeIntervalDataFilter> timeFilters = getDataFilters(filters, TimeIntervalDataFilter.class);
        try {
            ResultSet rs = null;
            // Each time filter is turned into table filters by DataTableMetadataFilterSupport, and
            // the storage builds the query. The rows are read after the if-chain, and no ordering
            // or paging is applied on this path.
            if (!timeFilters.isEmpty()) {
                Collection<DataTableMetadataFilter> tableFilters = new ArrayList<DataTableMetadataFilter>();
                DataTableMetadataFilterSupport filtersSupport = DataTableMetadataFilterSupport.getInstance();
                for (TimeIntervalDataFilter timeFilter : timeFilters) {
                    tableFilters.addAll(filtersSupport.createFilters(tableMetadata, timeFilter));
                }
                rs = analyticsBugStorage.select(tableMetadata, tableFilters);
                
            }  else if(!getDataFilters(filters, FileNameDataFilter.class).isEmpty()) {                
                // Only the first FileNameDataFilter's path is used; any others are ignored.
                Collection<FileNameDataFilter> fnames = getDataFilters(filters, FileNameDataFilter.class);
                
                StringBuilder buf = new StringBuilder("SELECT "); // NOI18N
                boolean first = true;
                // the format of columns must be
                // <expr> AS columnName or columnName
                for (Column col : columns) {
                    if (first) {
                        first = false;
                    } else {
                        buf.append(','); // NOI18N
                    }
                    // Columns that have an expression are selected as "expression AS name", so
                    // getRow can still read them by column name.
                    buf.append(col.getExpression() == null ? col.getColumnName() : (col.getExpression() + " AS " + col.getColumnName())); // NOI18N
                }
                buf.append(" FROM ").append(tableMetadata.getName()); // NOI18N
                // The path is compared with LIKE using a literal file column, and its quotes are
                // doubled. SQLWhereFilter entries are not applied on this path.
                appendWhereClause(buf, "", Collections.singleton("file like '" + String.valueOf(fnames.iterator().next().getPath()).replace("'", "''") + "'"), " WHERE ");                
                appendOrderBy(buf, ascOrderByColumns, descOrderColumns);
                // Paging uses the same 1-based inclusive indices as getIssues: start 11 and end 20
                // give LIMIT 10 OFFSET 10.
                if(startIndex < endIndex)
                    buf.append(" LIMIT ").append(endIndex - startIndex + 1).append(" OFFSET ").append(startIndex -1);
                ResultSet resultSet = analyticsBugStorage.select(null, null, buf.toString());
                if (resultSet != null) {

                    try {
                        try {
                            while (resultSet.next()) {
                                DataRow row = getRow(resultSet, tableMetadata);
                                result.add(row);
                            }
                        } finally {
                            resultSet.close();
                        }
                        // Success returns here directly. After an SQLException, control falls
                        // through to the rs check below, which returns an empty list and drops any
                        // rows already read.
                        return result;
                    } catch (SQLException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            else {
                // The fallback path, used when there are neither time nor file-name filters; with
                // no SQL filters either it selects every row, sorted and paged as requested.
                Collection<SQLWhereFilter> sqlQueries = getDataFilters(filters, SQLWhereFilter.class);
                if(sqlQueries.isEmpty())
                    log.log(Level.FINE, "AnalyticsResultDataProvider.queryData() NO SQL FILTERs"); // NOI18N

                StringBuilder buf = new StringBuilder("SELECT "); // NOI18N
                boolean first = true;
                // the format of columns must be
                // <expr> AS columnName or columnName
                for (Column col : columns) {
                    if (first) {
                        first = false;
                    } else {
                        buf.append(','); // NOI18N
                    }
                    buf.append(col.getExpression() == null ? col.getColumnName() : (col.getExpression() + " AS " + col.getColumnName())); // NOI18N
                }
                buf.append(" FROM ").append(tableMetadata.getName()); // NOI18N
                List<String> appliedFilters = new ArrayList<String>();
                // As in countBugs, a filter applies only when its source table name equals this
                // table's name, ignoring case.
                for(SQLWhereFilter f: sqlQueries) {
                    if (tableMetadata.
                            getName().
                            equalsIgnoreCase(
                                f.getSourceTableName())) {
                        log.log(Level.FINE, " AnalyticsResultDataProvider whereFilter={0}", f.getWhereQuery()); // NOI18N)
                        appliedFilters.add(f.getWhereQuery());
                    }
                }
                appendWhereClause(buf, "", appliedFilters, " WHERE "); // NOI18N
                appendOrderBy(buf, ascOrderByColumns, descOrderColumns);
                if(startIndex < endIndex)
                    buf.append(" LIMIT ").append(endIndex - startIndex + 1).append(" OFFSET ").append(startIndex -1);
                log.log(Level.FINE, "queryData sql={0}", buf.toString()); // NOI18N
                ResultSet resultSet = analyticsBugStorage.select(null, null, buf.toString());
                if (resultSet != null) {

                    try {
                        try {
                            while (resultSet.next()) {
                                DataRow row = getRow(resultSet, tableMetadata);
                                result.add(row);
                            }
                        } finally {
                            resultSet.close();
                        }
                        // An SQLException on this path is swallowed with no log, and the method
                        // ends by returning an empty list.
                        return result;
                    } catch (SQLException e) {
                    }
                }
            }
            // Reached with rs still null by the file-name and SQL paths when the storage returned
            // no result set or reading failed, and by the time path when the storage select gave
            // null.
            if (rs == null) {
                return Collections.<DataRow>emptyList();
            }
            List<String> colnames = tableMetadata.getColumnNames();

            // Values are read by column name in metadata order. An SQLException is reported
            // through Exceptions, and the rows collected so far are returned.
            while (rs.next()) {
                ArrayList<Object> data = new ArrayList<Object>(columns.size());
                for (Column c : columns) {
                    data.add(rs.getObject(c.getColumnName()));
                }
                DataRow dataRow = new DataRow(colnames, data);
                result.add(dataRow);
            }
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        return result;
    }
    
    /**
     * Uses the given filters instead of the stored ones, with no ordering and no paging.
     */
    @Override
    public List<DataRow> queryFilteredData(DataTableMetadata tableMetadata, List<DataFilter> filters) {
        return queryData(tableMetadata, filters, null, null, 0, 0);
    }

    /**
     * The null goes to the overload taking an order-by list, so the stored filters apply and there
     * is no sort.
     */
    @Override
    public List<DataRow> queryData(DataTableMetadata tableMetadata) {
        return queryData(tableMetadata, null);        
    }
        
    /**
     * Throws SQLException if a metadata column is not present in the result set, because each
     * value is fetched by column name.
     */
    private static DataRow getRow(ResultSet resultSet, DataTableMetadata metadata) throws SQLException {
        List<Object> data = new ArrayList<Object>();
        for (Column c : metadata.getColumns()) {
            data.add(resultSet.getObject(c.getColumnName())); // NOI18N
        }
        return new DataRow(metadata.getColumnNames(), data);
    }
    
    /**
     * Reads the whole table through the storage with no filter list at all, ignoring both the
     * stored filters and any ordering; a null table returns null.
     */
    public List<DataRow> queryDataIgnoreFiltering(DataTableMetadata tableMetadata) {
        if (tableMetadata == null) {
            return null;
        }        
        log.log(Level.FINE, "AnalyticsResultDataProvider.queryDataIgnoringFilter");
        List<Column> columns = tableMetadata.getColumns();
        List<DataRow> result = new ArrayList<DataRow>();
            try {
                // A null result set yields an empty list. A read failure is reported and the rows
                // read so far are returned.
                ResultSet rs = analyticsBugStorage.select(tableMetadata, null);
                if (rs == null) {
                    return Collections.<DataRow>emptyList();
                }
                List<String> colnames = tableMetadata.getColumnNames();

                while (rs.next()) {
                    ArrayList<Object> data = new ArrayList<Object>(columns.size());      

                    for (Column c : columns) {
                        data.add(rs.getObject(c.getColumnName()));
                    }
                    DataRow dataRow = new DataRow(colnames, data);
                    result.add(dataRow);
                }
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        
        return result;
    }
    
    
    /**
     * These two reset state for every issue in the attached storage, not just the ones matched by
     * the current filters.
     */
    public void markAllAsUnhidden() {
        this.analyticsBugStorage.markAllAsUnhidden();
    }
    
    public void markAllAsUnviewed() {
        this.analyticsBugStorage.markAllAsUnviewed();
    }

    /**
     * Has no members; an instance exists only to be locked on in dataFiltersChanged.
     */
    private static final class Lock {
    }

    
}
