// Stand-in of the IDE host's API (native tools): Util as its callers use it.
package org.netbeans.modules.dlight.util;

public class Util {
    public static boolean getBoolean(String a0, boolean a1) { return false; }
}
