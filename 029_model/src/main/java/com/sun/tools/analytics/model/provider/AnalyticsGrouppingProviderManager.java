/*
 * Keeps one shared grouping provider per storage key and builds the SQL WHERE filter for the error
 * table from the current view context. getNewFilters reads the view mode, the groups manager and
 * the status mode from the global context. It turns each group's selected SQL-based choices into
 * one OR-joined clause and adds the fixed mode and confidence filters. All the pieces are then
 * joined with AND into a single SQLWhereFilter. The manager is a single static instance, and its
 * provider map is concurrent, so callers on any thread share the same providers.
 */
package com.sun.tools.analytics.model.provider;

import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProvider;
import com.sun.tools.analytics.dataproviders.SQLWhereFilter;
import com.sun.tools.analytics.management.AnalyticsSupport;
import com.sun.tools.analytics.model.context.AnalyticsContextManager;
import com.sun.tools.analytics.model.context.AnalyticsViewMode;
import com.sun.tools.analytics.model.context.AnalyticsViewStatusMode;
import com.sun.tools.analytics.model.groupping.Group;
import com.sun.tools.analytics.model.groupping.GroupsManager;
import com.sun.tools.analytics.model.groupping.sql.SQLGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.netbeans.modules.dlight.api.datafilter.DataFilter;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.openide.util.Lookup;

public final class AnalyticsGrouppingProviderManager {

    /**
     * Because this constant is true, getNewFilters always takes the branch that drops the
     * binary-source and file-column groups from the filter.
     */
    private static final boolean excludeFilesRelatedFilters = true;

    private static final AnalyticsGrouppingProviderManager instance = new AnalyticsGrouppingProviderManager();

    public static AnalyticsGrouppingProviderManager getInstance() {
        return instance;
    }
    
    /**
     * Keyed by the shared storage key; the first provider stored for a key stays for the life of
     * the manager.
     */
    private final ConcurrentHashMap<String, AnalyticsGrouppingProvider> providers = 
                                                        new ConcurrentHashMap<String, AnalyticsGrouppingProvider>();

    public AnalyticsGrouppingProvider getProvider(
            final String sharedStorageUniqueKey,
            final List<DataTableMetadata.Column> columns,
            final Group.ChoiceSelectionMode groupsMode) {
        // A candidate is built on every call but kept only if the key is new. putIfAbsent makes
        // concurrent callers end up with the same instance, and the columns and groupsMode of
        // later calls for an existing key are ignored.
        AnalyticsGrouppingProvider provider = new AnalyticsGrouppingProvider(sharedStorageUniqueKey, columns, groupsMode);
        AnalyticsGrouppingProvider old = providers.putIfAbsent(sharedStorageUniqueKey, provider);
        if (old != null) {
            provider = old;
        }
        return provider;
    }
    
    /**
     * Returns a fresh mutable ArrayList, which getNewFilters relies on when it appends its extra
     * filters. A group is skipped when its id equals any excluded ID, and a group whose choices
     * give an empty clause adds nothing.
     */
    private static List<String> getFiltersExcludingGroups(
            Map<Group, Collection<Group.Choice>> filters, 
            List<String> excludedGroupsIDs) {
        List<String> strFilters = new ArrayList<String>();
        for (Map.Entry<Group, Collection<Group.Choice>> entry : filters.entrySet()) {
            boolean excluded = false;
            for (String columnID : excludedGroupsIDs) {
                if (entry.getKey().id().equals(columnID)) {
                    excluded = true;
                }
            }
            if (excluded) {
                continue;
            }
            String groupFilter = getChoicesFilter(entry.getValue());
            if (groupFilter.length() > 0) {
                strFilters.add(groupFilter);
            }
        }
        return strFilters;
    }
    
    public static List<DataFilter> getNewFilters() {
        // The mode may be absent from the context. In that case neither the primary-issues filter
        // nor the all-issues filter is added below.
        AnalyticsViewMode mode = AnalyticsContextManager.actionsGlobalContext().lookup(AnalyticsViewMode.class);
        GroupsManager groupsManager = AnalyticsContextManager.actionsGlobalContext().lookup(GroupsManager.class);
        // Without a groups manager, no filter at all is returned, not even the low-confidence one.
        if (groupsManager == null) {
            return Collections.<DataFilter>emptyList();
        }
        Map<Group, Collection<Group.Choice>> filters = groupsManager.getCurrentFilters(mode);
        Lookup.Result<AnalyticsViewStatusMode> viewStatusMode = AnalyticsContextManager.actionsGlobalContext().lookupResult(AnalyticsViewStatusMode.class);
        // This takes the first status-mode instance and assumes one is registered; next() throws
        // NoSuchElementException on an empty result.
        AnalyticsViewStatusMode statusMode = viewStatusMode.allInstances().iterator().next();
        List<String> extraFilters = new ArrayList<String>(2);
        if (statusMode == AnalyticsViewStatusMode.VISIBLE_ISSUES_ONLY) {
            extraFilters.add(AnalyticsResultDataProvider.VISIBLE_ISSUES_ONLY_FILTER);
        }
        if (mode == AnalyticsViewMode.PRIMARY_ISSUES) {
            extraFilters.add(AnalyticsResultDataProvider.PRIMARY_ISSUES_FILTER);
        } else if (mode == AnalyticsViewMode.ISSUES) {
            extraFilters.add(AnalyticsResultDataProvider.ALL_ISSUES_FILTER);
        }
        List<String> allFilters = excludeFilesRelatedFilters ?
                getFiltersExcludingGroups(filters, Arrays.asList(AnalyticsSupport.BINARY_SOURCE.getColumnName(), AnalyticsSupport.FILE_COLUMN.getColumnName())) :
                getFiltersExcludingGroups(filters, Arrays.<String>asList());
        // The low-confidence filter is added in every mode, after the status and mode filters.
        extraFilters.add(AnalyticsResultDataProvider.HIDE_LOW_CONFIDENCE_ISSUES);
        // Group clauses come first, followed by the extra filters in the order they were added.
        allFilters.addAll(extraFilters);

        if (allFilters.isEmpty()) {
            return Collections.emptyList();
        }
        
        StringBuilder stringBuilder = new StringBuilder();
        // Example: with group clause "(a OR b)" and extras V and L, the result is "((a OR b) AND V
        // AND L)", with AND taken from the string form of the operator.
        appendFilters(stringBuilder, allFilters, AnalyticsGrouppingProvider.OpType.AND);

        // Everything is wrapped into a single filter on the error table.
        return Arrays.<DataFilter>asList(new SQLWhereFilter(AnalyticsSupport.ERROR_TABLE.getName(), stringBuilder.toString()));
    }
    
    /**
     * If the collection is empty, nothing is appended, so callers see an empty string. Otherwise
     * the filters are wrapped in one pair of parentheses, and a single filter x gives "(x)".
     */
    private static void appendFilters(StringBuilder buf, Collection<String> filters, AnalyticsGrouppingProvider.OpType type) {
        boolean first = true;
        if (!filters.isEmpty()) {
            buf.append("(");
            for (String filter : filters) {
                if (first) {
                    first = false;
                } else {
                    buf.append(" ").append(type).append(" ");
                }
                buf.append(filter);
            }
            buf.append(")");
        }
    }

    /**
     * Only DefaultSQLBasedChoice choices contribute their WHERE text; others are ignored. If none
     * qualify, an empty string is returned, and getFiltersExcludingGroups then drops it.
     */
    private static String getChoicesFilter(Collection<Group.Choice> selectedChoices) {
        List<String> groupFilters = new ArrayList<String>();
        for (Group.Choice c : selectedChoices) {
            if (c instanceof SQLGroup.DefaultSQLBasedChoice) {
                groupFilters.add(((SQLGroup.DefaultSQLBasedChoice)c).getWHERE());
            }                            
        }
        StringBuilder stringBuilder = new StringBuilder();
        appendFilters(stringBuilder, groupFilters, AnalyticsGrouppingProvider.OpType.OR);
        return stringBuilder.toString();
    }
}
