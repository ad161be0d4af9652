// Stand-in of the IDE host's API (native tools): DiscoverCollectorConfiguration as its callers use it.
package org.netbeans.modules.dlight.discover.api;

public class DiscoverCollectorConfiguration {
    public static final org.netbeans.modules.dlight.api.storage.DataTableMetadata.Column path = new org.netbeans.modules.dlight.api.storage.DataTableMetadata.Column("path", String.class);
}
