// Stand-in of the IDE host's API (native tools): OSSComponentUsages as its callers use it.
package org.netbeans.modules.cnd.utils;

public class OSSComponentUsages {
    public static void countDesktopDistributionUsage() {  }
}
