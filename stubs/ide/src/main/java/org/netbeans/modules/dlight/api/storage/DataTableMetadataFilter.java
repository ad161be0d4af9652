// Stand-in of the IDE host's API (native tools): DataTableMetadataFilter as its callers use it.
package org.netbeans.modules.dlight.api.storage;

public class DataTableMetadataFilter {
    public DataTableMetadataFilter() { }
    public DataTableMetadataFilter(Object a0, Object a1) { }
}
