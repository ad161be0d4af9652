// Stand-in of the IDE host's API (native tools): Host as its callers use it.
package org.netbeans.modules.cnd.debugger.common2.debugger.remote;

public class Host {
    public static Host byName(Object name) { return null; }
    public Object getPlatform() { return null; }
}
