// Stand-in of the IDE host's API (native tools): CndTraceFlags as its callers use it.
package org.netbeans.modules.cnd.debug;

public enum CndTraceFlags {
    LANGUAGE_FLAVOR_CPP11, LANGUAGE_FLAVOR_CPP14
}
