// Stand-in of the IDE host's API (native tools): HostInfoProvider as its callers use it.
package org.netbeans.modules.cnd.api.remote;

public class HostInfoProvider {
    public static PathMap getMapper(Object env) { return null; }
}
