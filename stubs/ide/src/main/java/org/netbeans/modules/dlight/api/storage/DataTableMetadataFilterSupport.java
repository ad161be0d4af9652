// Stand-in of the IDE host's API (native tools): turns a time filter into filters on a table's time columns.
package org.netbeans.modules.dlight.api.storage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.netbeans.modules.dlight.api.datafilter.support.TimeIntervalDataFilter;
import org.netbeans.modules.dlight.api.storage.types.Time;

public class DataTableMetadataFilterSupport {

    private static final DataTableMetadataFilterSupport INSTANCE = new DataTableMetadataFilterSupport();

    public static DataTableMetadataFilterSupport getInstance() {
        return INSTANCE;
    }

    /** A filter for each column of the table whose values are times. */
    public Collection<DataTableMetadataFilter> createFilters(DataTableMetadata table, TimeIntervalDataFilter filter) {
        List<DataTableMetadataFilter> result = new ArrayList<DataTableMetadataFilter>();
        for (DataTableMetadata.Column column : table.getColumns()) {
            if (Time.class.equals(column.getColumnClass())) {
                result.add(new DataTableMetadataFilter(column, filter));
            }
        }
        return result;
    }
}
