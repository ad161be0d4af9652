// Stand-in of the IDE host's API (native tools): the tables that the static memory-error tool's collector fills.
package org.netbeans.modules.dlight.previse.api;

import java.util.Arrays;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata.Column;

public final class PreviseDataDescription {

    public static final Column id = new Column("id", Integer.class); // NOI18N
    public static final Column stack_id = new Column("stack_id", Integer.class); // NOI18N
    public static final Column free_stack_id = new Column("free_stack_id", Integer.class); // NOI18N
    public static final Column error_path = new Column("error_path", String.class); // NOI18N

    public static final DataTableMetadata DIAGNOSTIC_ERRORS = new DataTableMetadata("PreviseErrors", Arrays.asList( // NOI18N
            id, stack_id, free_stack_id, error_path), null);
    public static final DataTableMetadata LEAKS_ERRORS = new DataTableMetadata("PreviseLeaks", Arrays.asList( // NOI18N
            id, stack_id, error_path), null);

    private PreviseDataDescription() {
    }
}
