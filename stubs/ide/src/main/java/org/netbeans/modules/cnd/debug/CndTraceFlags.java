// Stand-in of the IDE host's API (native tools): CndTraceFlags as its callers use it.
package org.netbeans.modules.cnd.debug;

public class CndTraceFlags {
    public static final org.netbeans.modules.cnd.debug.CndTraceFlags LANGUAGE_FLAVOR_CPP11 = new org.netbeans.modules.cnd.debug.CndTraceFlags();
    public static final org.netbeans.modules.cnd.debug.CndTraceFlags LANGUAGE_FLAVOR_CPP14 = new org.netbeans.modules.cnd.debug.CndTraceFlags();
}
