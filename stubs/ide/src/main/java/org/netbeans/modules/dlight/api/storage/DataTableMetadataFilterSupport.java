// Stand-in of the IDE host's API (native tools): DataTableMetadataFilterSupport as its callers use it.
package org.netbeans.modules.dlight.api.storage;

public class DataTableMetadataFilterSupport {
    public Object createFilters(Object a0, Object a1) { return null; }
    public static org.netbeans.modules.dlight.api.storage.DataTableMetadataFilterSupport getInstance() { return null; }
}
