// Stand-in of the IDE host's API (native tools): a filter on one column of a table.
package org.netbeans.modules.dlight.api.storage;

import org.netbeans.modules.dlight.api.datafilter.DataFilter;

public class DataTableMetadataFilter {

    private final DataTableMetadata.Column subject;
    private final DataFilter filter;

    public DataTableMetadataFilter(DataTableMetadata.Column subject, DataFilter filter) {
        this.subject = subject;
        this.filter = filter;
    }

    public DataTableMetadata.Column getSubject() {
        return subject;
    }

    public DataFilter getFilter() {
        return filter;
    }
}
