// Stand-in of the IDE host's API (native tools): MIMENames as its callers use it.
package org.netbeans.modules.cnd.utils;

public class MIMENames {
    public static boolean isBinary(boolean a0) { return false; }
    public static boolean isHeaderOrCppOrC(String a0) { return false; }
}
