// Stand-in of the IDE host's API (native tools): NativeExecutionService as its callers use it.
package org.netbeans.modules.nativeexecution.api.execution;

public class NativeExecutionService {
    public static NativeExecutionService newService(Object a0, Object a1, String a2) { return null; }
    public java.util.concurrent.Future<Integer> run() { return null; }
}
