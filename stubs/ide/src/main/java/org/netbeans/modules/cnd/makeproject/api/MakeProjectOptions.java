// Stand-in of the IDE host's API (native tools): MakeProjectOptions as its callers use it.
package org.netbeans.modules.cnd.makeproject.api;

public class MakeProjectOptions {
    public static String getPathMode() { return null; }
}
