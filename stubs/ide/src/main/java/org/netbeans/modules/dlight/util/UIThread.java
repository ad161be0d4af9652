// Stand-in of the IDE host's API (native tools): UIThread as its callers use it.
package org.netbeans.modules.dlight.util;

public class UIThread {
    public static Object invoke(Runnable a0) { return null; }
}
