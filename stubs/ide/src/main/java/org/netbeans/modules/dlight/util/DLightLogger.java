// Stand-in of the IDE host's API (native tools): DLightLogger as its callers use it; the logger named by the class.
package org.netbeans.modules.dlight.util;

public class DLightLogger {
    public static void assertNonUiThread() {  }
    public static java.util.logging.Logger getLogger(Class<?> cls) { return java.util.logging.Logger.getLogger(cls.getName()); }
}
