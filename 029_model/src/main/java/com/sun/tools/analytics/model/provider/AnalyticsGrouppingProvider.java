package com.sun.tools.analytics.model.provider;

import com.sun.tools.analytics.model.groupping.Group;

import java.util.List;

import org.netbeans.modules.dlight.api.storage.DataTableMetadata;

/**
 * The grouping of one shared storage: the columns issues are grouped by and the selection mode
 * of their groups.
 */
public final class AnalyticsGrouppingProvider {

    /**
     * How filters are joined: the groups' filters with AND, the choices of one group with OR.
     */
    public static enum OpType {
        AND, OR
    }

    private final String sharedStorageUniqueKey;
    private final List<DataTableMetadata.Column> columns;
    private final Group.ChoiceSelectionMode groupsMode;

    AnalyticsGrouppingProvider(String sharedStorageUniqueKey, List<DataTableMetadata.Column> columns, Group.ChoiceSelectionMode groupsMode) {
        this.sharedStorageUniqueKey = sharedStorageUniqueKey;
        this.columns = columns;
        this.groupsMode = groupsMode;
    }
}
