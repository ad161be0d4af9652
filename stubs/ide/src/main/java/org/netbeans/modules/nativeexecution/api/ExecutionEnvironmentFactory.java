// Stand-in of the IDE host's API (native tools): ExecutionEnvironmentFactory as its callers use it.
package org.netbeans.modules.nativeexecution.api;

public class ExecutionEnvironmentFactory {
    public static void createNew(String a0, String a1) {  }
    public static void createNew(String a0, String a1, int a2) {  }
    public static org.netbeans.modules.nativeexecution.api.ExecutionEnvironment createNew(String a0, String a1, Integer a2) { return null; }
    public static Object fromUniqueID(String a0) { return null; }
    public static Object getLocal() { return null; }
    public static boolean toUniqueID(Object a0) { return false; }
}
