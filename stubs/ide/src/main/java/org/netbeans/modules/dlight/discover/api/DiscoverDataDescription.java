// Stand-in of the IDE host's API (native tools): the tables that the memory-error tool's collector fills.
// The diagnostics table is named as the root-cause query of 026_discover selects it.
package org.netbeans.modules.dlight.discover.api;

import java.util.Arrays;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata.Column;

public final class DiscoverDataDescription {

    public static final Column id = new Column("id", Integer.class); // NOI18N
    public static final Column allocation_stack_id = new Column("allocation_stack_id", Integer.class); // NOI18N
    public static final Column allocation_size = new Column("allocation_size", Long.class); // NOI18N
    public static final Column allocation_thread_id = new Column("allocation_thread_id", Integer.class); // NOI18N
    public static final Column free_stack_id = new Column("free_stack_id", Integer.class); // NOI18N
    public static final Column free_size = new Column("free_size", Long.class); // NOI18N
    public static final Column free_thread_id = new Column("free_thread_id", Integer.class); // NOI18N

    public static final DataTableMetadata DIAGNOSTIC_ERRORS = new DataTableMetadata("_DISCOVER_DIAGNOSTIC", Arrays.asList( // NOI18N
            id, allocation_stack_id, allocation_size, allocation_thread_id, free_stack_id, free_size, free_thread_id), null);
    public static final DataTableMetadata LEAKS_ERRORS = new DataTableMetadata("DiscoverLeaks", Arrays.asList( // NOI18N
            id, allocation_stack_id, allocation_size, allocation_thread_id), null);

    private DiscoverDataDescription() {
    }
}
