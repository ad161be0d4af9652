// Stand-in of the IDE host's API (native tools): DiscoverDataDescription as its callers use it.
package org.netbeans.modules.dlight.discover.api;

public class DiscoverDataDescription {
    public static org.netbeans.modules.dlight.discover.api.DiscoverDataDescription DIAGNOSTIC_ERRORS;
    public static org.netbeans.modules.dlight.discover.api.DiscoverDataDescription LEAKS_ERRORS;
    public static Object allocation_size;
    public static Object allocation_stack_id;
    public static Object allocation_thread_id;
    public static Object free_size;
    public static Object free_stack_id;
    public static Object free_thread_id;
    public static Object id;
    public Object getColumns() { return null; }
    public String getName() { return null; }
}
