// Stand-in of the IDE host's API (native tools): HostInfoUtils as its callers use it.
package org.netbeans.modules.nativeexecution.api.util;

public class HostInfoUtils {
    public static boolean fileExists(Object a0, String a1) { return false; }
    public static org.netbeans.modules.nativeexecution.api.HostInfo getHostInfo(Object a0) { return null; }
    public static boolean isHostInfoAvailable(Object a0) { return false; }
    public static org.netbeans.modules.nativeexecution.api.ExecutionEnvironment isLocalhost(String a0) { return null; }
}
