// Stand-in of the IDE host's API (native tools): EnvUtils as its callers use it.
package org.netbeans.modules.nativeexecution.api.util;

public class EnvUtils {
    public static String toHostID(Object a0) { return null; }
}
