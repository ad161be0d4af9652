// Stand-in of the IDE host's API (native tools): Executor as its callers use it.
package org.netbeans.modules.cnd.debugger.common2.utils;

public class Executor {
    public static Executor getDefault(String name, Object host, int a2) { return null; }
    public String readlink(Object path) { return null; }
}
