// Stand-in of the IDE host's API (native tools): CsmDisplayUtilities as its callers use it.
package org.netbeans.modules.cnd.modelutil;

public class CsmDisplayUtilities {
    public static String htmlize(Object a0) { return null; }
}
