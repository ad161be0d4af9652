// Stand-in of the IDE host's API (native tools): PreviseDataDescription as its callers use it.
package org.netbeans.modules.dlight.previse.api;

public class PreviseDataDescription {
    public static org.netbeans.modules.dlight.previse.api.PreviseDataDescription DIAGNOSTIC_ERRORS;
    public static org.netbeans.modules.dlight.previse.api.PreviseDataDescription LEAKS_ERRORS;
    public static Object error_path;
    public static Object free_stack_id;
    public static Object id;
    public static Object stack_id;
    public String getName() { return null; }
}
