// Stand-in of the IDE host's API (native tools): MIMESupport as its callers use it.
package org.netbeans.modules.cnd.utils;

public class MIMESupport {
    public static boolean getBinaryFileMIMEType(Object a0) { return false; }
}
