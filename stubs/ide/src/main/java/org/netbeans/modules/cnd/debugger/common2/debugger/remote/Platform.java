// Stand-in of the IDE host's API (native tools): Platform as its callers use it.
package org.netbeans.modules.cnd.debugger.common2.debugger.remote;

public class Platform {
    public static class MacOSX_x86 {
    }
    public static class Windows_x86 {
    }
}
