// Stand-in of the IDE host's API (native tools): NativeProjectSupport as its callers use it.
package org.netbeans.modules.cnd.api.project;

public class NativeProjectSupport {
    public static class NativeExitStatus {
        public NativeExitStatus() { }
        public NativeExitStatus(int exitCode, String output, String error) { }
    }
}
