// Stand-in of the IDE host's API (native tools): UncoverOutputReaderCollectorConfiguration as its callers use it.
package org.netbeans.modules.dlight.uncover.api;

public class UncoverOutputReaderCollectorConfiguration {
    public static final org.netbeans.modules.dlight.api.storage.DataTableMetadata.Column path = new org.netbeans.modules.dlight.api.storage.DataTableMetadata.Column("path", String.class);
}
