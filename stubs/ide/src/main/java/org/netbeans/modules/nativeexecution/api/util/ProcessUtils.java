// Stand-in of the IDE host's API (native tools): ProcessUtils as its callers use it.
package org.netbeans.modules.nativeexecution.api.util;

public class ProcessUtils {
    public static Object execute(Object a0) { return null; }
    public static org.netbeans.modules.nativeexecution.api.util.ProcessUtils.ExitStatus execute(Object a0, String a1, String[] a2) { return null; }
    public static void ignoreProcessError(Process a0) {  }
    public static Object readProcessError(Process a0) { return null; }
    public static Object readProcessOutput(Process a0) { return null; }
    public static class ExitStatus {
    }
}
