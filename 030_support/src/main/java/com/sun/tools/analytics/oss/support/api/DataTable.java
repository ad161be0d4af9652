/*
 * Immutable pairing of a table's metadata with a single data row, used as the element type of the
 * raw data list in AnalyticsOutputData.
 */
package com.sun.tools.analytics.oss.support.api;

import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;

public final class DataTable {

    private final DataTableMetadata tableDescription;
    private final DataRow row;

    /**
     * Both values are stored as given, and null is not rejected.
     */
    public DataTable(DataTableMetadata metadata, DataRow row) {
        this.tableDescription = metadata;
        this.row = row;
    }

    public final DataTableMetadata getTableDescription() {
        return tableDescription;
    }

    public DataRow getRow() {
        return row;
    }
}
