// Stand-in of the IDE host's API (native tools): CndTraceFlags as its callers use it; the language flavour flags are read from system properties.
package org.netbeans.modules.cnd.debug;

public class CndTraceFlags {
    public static final boolean LANGUAGE_FLAVOR_CPP11 = Boolean.getBoolean("cnd.language.flavor.cpp11");
    public static final boolean LANGUAGE_FLAVOR_CPP14 = Boolean.getBoolean("cnd.language.flavor.cpp14");
}
