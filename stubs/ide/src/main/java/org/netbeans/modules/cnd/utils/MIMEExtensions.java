// Stand-in of the IDE host's API (native tools): MIMEExtensions as its callers use it.
package org.netbeans.modules.cnd.utils;

public class MIMEExtensions {
    public static MIMEExtensions get(String a0) { return null; }
    public Object getDefaultExtension() { return null; }
}
