// Stand-in of the IDE host's API (native tools): DLightExecutorService as its callers use it.
package org.netbeans.modules.dlight.util;

public class DLightExecutorService {
    public static java.util.concurrent.Future<Boolean> submit(Object a0, String a1) { return null; }
    public static java.util.concurrent.Future<Boolean> submit(Runnable a0, String a1) { return null; }
}
