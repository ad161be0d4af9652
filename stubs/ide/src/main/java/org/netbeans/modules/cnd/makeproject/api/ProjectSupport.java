// Stand-in of the IDE host's API (native tools): ProjectSupport as its callers use it.
package org.netbeans.modules.cnd.makeproject.api;

public class ProjectSupport {
    public static Object executeCustomAction(Object a0, Object a1) { return null; }
    public static String toProperPath(Object a0, String a1, String a2) { return null; }
}
